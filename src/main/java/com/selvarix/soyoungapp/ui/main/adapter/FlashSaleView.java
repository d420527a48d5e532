/*
 * A RelativeLayout that inflates a flash-sale card made of a countdown timer, a "see all" area and
 * a row of product items. setData is the entry point. It hides the card when the model or its
 * ms_topic is null. Otherwise it rebuilds the product row, restarts the countdown and wires the
 * click handlers. "See all" clicks open activity_url in a web page when that URL is non-empty, and
 * the flash-sale list by topic_id otherwise. fromActivity is read when a click happens, and only
 * the value "life" adds statistics tracking.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.selvarix.soyoungapp.model.yh.YueHUiTopInfoModel;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.CountDownTimer;

import java.util.List;

/**
 * 限时特价 view
 */
public class FlashSaleView extends RelativeLayout {
    private Context mContext;
    private LinearLayout ll_product;
    private View mView;
    private LinearLayout flash_sale_right_ll;
    private CountDownTimer tuan_item_downTime;
    private View line10;
    /**
     * The empty default never matches "life", so no statistics are sent unless setFromActivity is
     * called.
     */
    private String fromActivity = "";


    public void setFromActivity(String fromActivity){
        this.fromActivity = fromActivity;
    }



    public FlashSaleView(Context context) {
        this(context, null);
    }

    public FlashSaleView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        // Inflating with this as the root attaches the layout as this view's children.
        mView = LayoutInflater.from(mContext).inflate(R.layout.yuehui_choice_flashsale_item, this);
        ll_product = (LinearLayout) mView.findViewById(R.id.ll_product);
        flash_sale_right_ll = (LinearLayout) mView.findViewById(R.id.flash_sale_right_ll);
        tuan_item_downTime = (CountDownTimer) mView.findViewById(R.id.tuan_item_downTime);
        // The timer style is set once here, and setData only changes the time.
        tuan_item_downTime.setLimitSalePinkStyle();
        tuan_item_downTime.setDotColor(R.color.yuehui_count_down);
        tuan_item_downTime.setBackground(R.drawable.corner_grey_line);
        line10 = mView.findViewById(R.id.line10);
    }

    public void hideLine10() {
        line10.setVisibility(View.GONE);
    }

    public void setData(final YueHUiTopInfoModel model) {
        if (model != null && model.ms_topic != null) {
            final List<ProductInfo> list = model.productInfo;
            setVisibility(View.VISIBLE);
            // Clearing first means that calling setData again replaces the products rather than
            // appending them.
            ll_product.removeAllViews();

            flash_sale_right_ll.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (!CanClick.isFastClick()) {

                        // A non-empty activity_url takes precedence over topic_id.
                        if (!TextUtils.isEmpty(model.ms_topic.activity_url)) {
                            new Router("/app/web_common")
                                    .build()
                                    .withString("url", model.ms_topic.activity_url)
                                    .navigation(mContext);
                        } else {
                            new Router("/app/flash_sale")
                                    .build()
                                    .withString("topic_id", model.ms_topic.topic_id)
                                    .navigation(mContext);
                        }

                        // 仅生活美容首页统计
                        if("life".equalsIgnoreCase(fromActivity)) {
                            LifeStatisticUtil.trackSeckillViewAllClick(FenberexStatisticHelper.createStatisticBuilder());
                        }
                    }
                }
            });
            // Only a non-empty last_time other than "0" starts the countdown. The value must be an
            // integer string, because it goes through Integer.parseInt.
            if (!TextUtils.isEmpty(model.ms_topic.last_time) && !"0".equals(model.ms_topic.last_time)) {
                if (tuan_item_downTime != null) {
                    // The running countdown is stopped before the new total is set, so a rebind
                    // does not leave the old one counting.
                    tuan_item_downTime.stopCountDown();
                }
                tuan_item_downTime.setTotalTime(Integer.parseInt(model.ms_topic.last_time), true);
                tuan_item_downTime.startCountDown();
            }
            // Only ms_topic is null-checked above, so productInfo must be non-null here.
            for (int i = 0; i < list.size(); i++) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.yuehui_public_item_product, null);
                RelativeLayout mRelativeLayout = (RelativeLayout) v.findViewById(R.id.rl_context);
                ImageView img = (ImageView) v.findViewById(R.id.img);
                SyTextView title = (SyTextView) v.findViewById(R.id.title);
                SyTextView address = (SyTextView) v.findViewById(R.id.address);
                SyTextView price = (SyTextView) v.findViewById(R.id.price);
                SyTextView price1 = (SyTextView) v.findViewById(R.id.price1);
                ImageView hasmore = (ImageView) v.findViewById(R.id.hasmore);
                // The arrow starts hidden and is shown below only for the last item.
                hasmore.setVisibility(View.GONE);
                Tools.displayRadius(mContext, list.get(i).getImg_cover().getU(), img, 3);
                title.setText(list.get(i).getTitle());
                address.setText(list.get(i).getHospital_name());
                price.setText(list.get(i).getPrice_online() + "");
                price1.setText("￥" + list.get(i).getPrice_origin());
                // setFlags replaces every paint flag with strike-through alone, so anti-aliasing
                // is switched back on in the next line.
                price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间线
                price1.getPaint().setAntiAlias(true);// 抗锯齿
                ll_product.addView(v);
                //最后一项显示更多view
                if (i == list.size() - 1) {
                    hasmore.setVisibility(View.VISIBLE);
                } else {
                    hasmore.setVisibility(View.GONE);
                }
                // Each item's arrow gets the same destinations as the "see all" area, but only the
                // last arrow is visible.
                hasmore.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (!CanClick.isFastClick()) {
                            if (!TextUtils.isEmpty(model.ms_topic.activity_url)) {
                                new Router("/app/web_common")
                                        .build()
                                        .withString("url", model.ms_topic.activity_url)
                                        .navigation(mContext);
                            } else {
                                new Router("/app/flash_sale")
                                        .build()
                                        .withString("topic_id", model.ms_topic.topic_id)
                                        .navigation(mContext);
                            }
                            // 仅生活美容首页统计
                            if("life".equalsIgnoreCase(fromActivity)) {
                                LifeStatisticUtil.trackSeckillViewAllClick(FenberexStatisticHelper.createStatisticBuilder());
                            }

                        }
                    }
                });
                // A final copy of i that the anonymous listener can capture.
                final int index=i;
                mRelativeLayout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {

                        Postcard postcard=new Router("/app/yue_huinfo_new")
                                .build()
                                .withString("pid", list.get(index).getPid());
                        // For the "life" page, the click is tracked and the item's position is
                        // passed as from_action. Other pages open the detail page with the pid
                        // alone.
                        if("life".equalsIgnoreCase(fromActivity)) {
                            LifeStatisticUtil.trackSeckillProductClick(FenberexStatisticHelper.createStatisticBuilder(),list.get(index).getPid(),index+"");
                            postcard.withInt("from_action",index);
                        }
                        postcard.navigation(mContext);
                    }
                });

            }
        } else {
            setVisibility(View.GONE);
        }
    }


}
