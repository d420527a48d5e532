/*
 * Shows a flash-sale block with a countdown, a "view all" entry and one row per product, all
 * filled in by setData from a YueHUiTopInfoModel. The constructor inflates the layout and styles
 * the countdown once. setData hides the view when the model or its ms_topic is null. Otherwise it
 * rebuilds the product rows and wires the clicks. Each row links to its product detail page. The
 * "view all" container and the last row's "more" icon both open activity_url in a web page, or the
 * flash-sale screen by topic_id when that URL is empty. The clicks read fromActivity only when
 * they fire, so setFromActivity may be called before or after setData.
 */
package com.fenberex.component_data.widget;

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
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.YueHUiTopInfoModel;
import com.fenberex.component_data.utils.LifeStatisticUtil;

import java.util.List;

public class FlashSaleView extends RelativeLayout {


    /**
     * Kept for inflating product rows and as the navigation context inside the click listeners.
     */
    private Context context;

    private View itemView;

    private CountDownTimer countDownTimer;

    /**
     * Starts empty, so the "life" checks fail and no statistics are sent until setFromActivity
     * sets that value.
     */
    private String fromActivity="";

    private LinearLayout productContainer;
    private LinearLayout rightContainer;
    private View dividerLine;

    public FlashSaleView(Context context) {

        this(context, null);
    }

    public FlashSaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Because a root is passed, the layout is attached to this view, and inflate returns that
        // root, so itemView is this view itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.yuehui_choice_flashsale_item, this);
        productContainer = (LinearLayout) itemView.findViewById(R.id.ll_product);
        rightContainer = (LinearLayout) itemView.findViewById(R.id.flash_sale_right_ll);
        countDownTimer = (CountDownTimer) itemView.findViewById(R.id.tuan_item_downTime);
        countDownTimer.applyMedicalBeautyStyle();
        countDownTimer.setDotColor(R.color.yuehui_count_down);
        countDownTimer.setBackground(R.drawable.corner_grey_line);
        dividerLine=itemView.findViewById(R.id.line10);
    }

    /**
     * GONE also removes the divider's space from the layout.
     */
    public void hideDivider(){
        dividerLine.setVisibility(View.GONE);
    }

    public void setData(YueHUiTopInfoModel info) {
        if (info != null && info.ms_topic != null) {
            setVisibility(VISIBLE);
            // Clearing first makes repeated setData calls replace the rows instead of appending to
            // them.
            productContainer.removeAllViews();
            //看全部
            rightContainer.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Taps rejected by CanClick.isFastClick do nothing, so no duplicate navigation
                    // or statistics are sent.
                    if (!CanClick.isFastClick()) {
                        // A non-empty activity_url takes precedence; topic_id is used only when
                        // the URL is empty or null.
                        if (!TextUtils.isEmpty(info.ms_topic.activity_url)) {
                            new Router("/app/web_common")
                                    .build()
                                    .withString("url", info.ms_topic.activity_url)
                                    .navigation(context);
                        } else {
                            new Router("/app/flash_sale")
                                    .build()
                                    .withString("topic_id", info.ms_topic.topic_id)
                                    .navigation(context);
                        }

                        // Only a "life" source, compared without case, records the view-all click.
                        if ("life".equalsIgnoreCase(fromActivity)) {
                            LifeStatisticUtil.trackSeckillViewAllClick(FenberexStatisticHelper.getStatisticModel());

                        }
                    }

                }
            });
            // An empty or "0" last_time leaves the timer unstarted; any other value must be an
            // integer string, e.g. "3600" gives startCountDown(3600, true), or Integer.parseInt
            // throws.
            if (!TextUtils.isEmpty(info.ms_topic.last_time) && !"0".equals(info.ms_topic.last_time)) {
                if (countDownTimer != null) {
                    // The reset runs before each start, so a new setData counts from the new
                    // last_time.
                    countDownTimer.reset();
                }
                countDownTimer.startCountDown(Integer.parseInt(info.ms_topic.last_time), true);
                countDownTimer.startTimer();
            }
            // Held in a final local so the row listeners can index it by position when clicked.
            final List<ProductInfo> productInfo = info.productInfo;
            for (int i = 0; i < productInfo.size(); i++) {
                // Inflated without a parent, so the row root's layout attributes are not applied
                // and addView uses default layout params.
                final View item = LayoutInflater.from(context).inflate(R.layout.yuehui_public_item_product, null);

                RelativeLayout contextLayout = (RelativeLayout) item.findViewById(R.id.rl_context);
                ImageView img = (ImageView) item.findViewById(R.id.img);
                SyTextView title = (SyTextView) item.findViewById(R.id.title);
                SyTextView address = (SyTextView) item.findViewById(R.id.address);
                SyTextView price = (SyTextView) item.findViewById(R.id.price);
                SyTextView originPrice = (SyTextView) item.findViewById(R.id.price1);
                ImageView moreView = (ImageView) item.findViewById(R.id.hasmore);
                // Every row starts with the icon hidden; the check below then shows it on one row
                // only.
                moreView.setVisibility(GONE);
                ImageWorker.loadRoundedWithDefault(context, productInfo.get(i).getImg_cover().getU(), img, 3);
                title.setText(productInfo.get(i).getTitle());
                address.setText(productInfo.get(i).getHospital_name());
                // Concatenating with "" makes the argument a String, so the CharSequence overload
                // of setText is chosen.
                price.setText(productInfo.get(i).getPrice_online() + "");
                originPrice.setText("￥" + productInfo.get(i).getPrice_origin());
                // setFlags replaces every paint flag with strike-through and so clears
                // anti-aliasing, which the next line turns back on.
                originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                originPrice.getPaint().setAntiAlias(true);
                productContainer.addView(item);
                // only the last product shows the "more" entry
                if (i == productInfo.size() - 1) {

                    // With three products, only i == 2 passes the check.
                    moreView.setVisibility(VISIBLE);
                } else {
                    moreView.setVisibility(GONE);

                }
                // The routing and the "life" tracking here match the view-all click, so the icon
                // and the container lead to the same screen.
                moreView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        if (!CanClick.isFastClick()) {
                            if (!TextUtils.isEmpty(info.ms_topic.activity_url)) {
                                new Router("/app/web_common")
                                        .build()
                                        .withString("url", info.ms_topic.activity_url)
                                        .navigation(context);
                            } else {
                                new Router("/app/flash_sale")
                                        .build()
                                        .withString("topic_id", info.ms_topic.topic_id)
                                        .navigation(context);
                            }

                            if ("life".equalsIgnoreCase(fromActivity)) {
                                LifeStatisticUtil.trackSeckillViewAllClick(FenberexStatisticHelper.getStatisticModel());

                            }
                        }

                    }
                });
                // A final copy of i, because the anonymous listener cannot capture the changing
                // loop variable.
                final int position=i;
                contextLayout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        // Opens the product detail page with the clicked row's pid.
                        Postcard postcard =  new Router("/app/yue_huinfo_new")
                                .build()
                                .withString("pid", productInfo.get(position).getPid());
                        if ("life".equalsIgnoreCase(fromActivity)) {
                            // For a "life" source, clicking the third row sends position "2" to
                            // the statistics and adds from_action 2 to the route.
                            LifeStatisticUtil.trackSeckillProductClick(FenberexStatisticHelper.getStatisticModel(),productInfo.get(position).getPid(),position+"");
                            postcard.withInt("from_action",position);
                        }
                        // Navigation runs after the optional extra is added, so from_action is
                        // present only for "life".
                        postcard.navigation(context);
                    }
                });

            }
        } else {
            // The view is hidden when there is no model or no ms_topic.
            setVisibility(GONE);
        }

    }

    public void setFromActivity(String fromActivity){
        this.fromActivity=fromActivity;
    }



}
