/*
 * Binds one vlayout block of promo images, one image per slot. Each image opens a web page, or the
 * advisor screen, when tapped. onCreateViewHolder inflates each cell and onBindViewHolder picks
 * its frame params from the layout helper's item count. If a topic is given, slot 0 of a
 * multi-item list becomes a flash-sale banner with a live countdown, and it skips the normal
 * product path. Clicks report a statistic chosen by the exact class of the hosting context. They
 * then route a URL built by getUrl plus a from_action query. The OnTimeListener is told when the
 * countdown ends.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity.BeautyAdvisorMainActivity;
import com.fenberex.module_lifecosmetology.mvp.ui.activity.LifeCosmetoLogyActivity;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.fenberex.component_data.entity.TopicModel;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemFirstActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.items.ui.activity.ToothMainActivity;
import com.fenberex.component_data.entity.ListWzProduct;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.CountDownTimer;

import java.util.List;

public class VlayoutWzProductAdapter extends DelegateAdapter.Adapter<VlayoutWzProductAdapter.MainViewHolder> {

    private Context context;
    private List<ListWzProduct> products;
    private LayoutHelper mLayoutHelper;
    private FrameLayout.LayoutParams lpLeft;
    private FrameLayout.LayoutParams lpRight;
    private FrameLayout.LayoutParams lpLast;
    private String order;
    /**
     * Only the first constructor assigns this, so the topic constructor leaves it as "". It is the
     * project number placed after "home.project" in the from_action of the item-level screens.
     */
    private String project_index = "";
    /**
     * Only the second constructor sets this; with the first it stays null, so the countdown banner
     * is never shown.
     */
    private TopicModel topic = null;
    /**
     * Checked for null when the countdown fires rather than when it is bound, so it may be set
     * before or after binding.
     */
    private OnTimeListener onTimeListener = null;


    public VlayoutWzProductAdapter(Context context, LayoutHelper layoutHelper, FrameLayout.LayoutParams lpLeft, FrameLayout.LayoutParams lpRight, FrameLayout.LayoutParams lpLast, String order, String index, List<ListWzProduct> products) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.products = products;
        this.lpLeft = lpLeft;
        this.lpRight = lpRight;
        this.lpLast = lpLast;
        this.order = order;
        this.project_index = index;
    }

    public void setOnTimeListener(OnTimeListener listener) {
        this.onTimeListener = listener;
    }

    public VlayoutWzProductAdapter(Context context, LayoutHelper layoutHelper, FrameLayout.LayoutParams lpLeft, FrameLayout.LayoutParams lpRight, FrameLayout.LayoutParams lpLast, String order, TopicModel topic, List<ListWzProduct> products) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.products = products;
        this.lpLeft = lpLeft;
        this.lpRight = lpRight;
        this.lpLast = lpLast;
        this.order = order;
        this.topic = topic;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The helper's item count also drives getItemCount and the choice of frame params, so it
        // must agree with the size of products.
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.mainpage_home_wzproduct, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        // Uses the position from the helper's count; the list is indexed directly.
        final ListWzProduct product = products.get(position);
        // Slot 0 always takes lpLeft. With 3 or 5 items every other slot takes lpRight. With 4
        // items slot 1 takes lpRight and slots 2 and 3 take lpLast. With any other count the
        // non-first slots keep whatever params the view already had.
        if (position == 0) {
            holder.iv_wz.setLayoutParams(lpLeft);
        } else if (mLayoutHelper.getItemCount() == 3 || mLayoutHelper.getItemCount() == 5) {
            holder.iv_wz.setLayoutParams(lpRight);
        } else if (mLayoutHelper.getItemCount() == 4) {
            if (position == 1) {
                holder.iv_wz.setLayoutParams(lpRight);
            } else {
                holder.iv_wz.setLayoutParams(lpLast);
            }
        }

        holder.iv_wz.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The banner needs more than one product, slot 0, a topic, and either a topic id or an
        // activity URL. Otherwise it falls through to the plain product image.
        if (products.size() > 1 && position == 0 && topic != null) {
            if (!TextUtils.isEmpty(topic.getTopic_id())||!TextUtils.isEmpty(topic.activity_url)) {
                holder.limit_time_rl.setVisibility(View.VISIBLE);
                // A startorend of "1" picks the first label (the countdown runs to the start); any
                // other value, empty included, picks the second (it runs to the end).
                if (!TextUtils.isEmpty(topic.getStartorend()) && topic.getStartorend().equals("1")) {
                    holder.limit_divider.setText("距开始");
                } else {
                    holder.limit_divider.setText("距结束");
                }
                Tools.displayImage(context, topic.getBanner_app(), holder.iv_wz, R.color.color_F6F6F6);
                holder.mainpage_countdown.setBackground(R.drawable.corners_black_down_time);
                // The timestamp string is parsed as an int, so a non-numeric or empty value throws
                // NumberFormatException here.
                holder.mainpage_countdown.setTotalTime(Integer.parseInt(topic.getTimestamp()));
                holder.mainpage_countdown.startCountDown();
                holder.mainpage_countdown.setTimeUpListener(new CountDownTimer.TimeUpListener() {
                    @Override
                    public void timeUp() {
                        if (onTimeListener != null)
                            onTimeListener.time();
                    }
                });

                holder.iv_wz.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        TongJiUtils.reportAction("home.timelimit.special");
                        // An activity URL takes priority. Only when it is empty does the tap open
                        // the flash-sale route with the topic id.
                        if (TextUtils.isEmpty(topic.activity_url)) {
                            new Router("/app/flash_sale").build().withString("topic_id", topic.getTopic_id()).navigation(context);
                        } else {
                            new Router("/app/web_common").build().withString("url", topic.activity_url).navigation(context);
                        }

                    }
                });
                // Returning here leaves the banner image and click listener in place and skips the
                // product image below.
                return;
            }
        }
        // Recycled holders may still show the countdown from an earlier banner bind, so it is
        // hidden on every non-banner bind.
        holder.limit_time_rl.setVisibility(View.GONE);

        // Only URLs ending in ".gif" go through the GIF loader; everything else, including other
        // animated formats, loads as a still image.
        if (product.img.getU().endsWith(".gif")) {
            Tools.displayGif(context, product.img.getU(), holder.iv_wz, R.color.color_F6F6F6);
        } else {
            Tools.displayImage(context, product.img.getU(), holder.iv_wz, R.color.color_F6F6F6);
        }


        // Falls back to product.target when the product URL is empty or null.
        final String url = TextUtils.isEmpty(product.getUrl()) ? product.target : product.getUrl();
        holder.iv_wz.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Fast repeat taps are dropped before any statistic is posted.
                if (CanClick.isFastDoubleClick()) {
                    return;
                }

                // Exact class equality, so a subclass of these activities falls to the last
                // branch.
                if (context.getClass().equals(MainpageItemFirstActivity.class) || context.getClass().equals(ToothMainActivity.class)) {
                    StatisticModel model = FenberexStatisticHelper.createStatisticBuilder()
                            .setFromAction("item_level_one:activity")
                            .setFromActionExt("serial_num", String.valueOf(position + 1), "tofu_num", order)
                            .setEventType("1")
                            .build();
                    FenberexStatistic.getInstance().postStatistic(model);

                    // For example, project_index "2", order "1" and position 0 append
                    // "from_action=home.project2.cube1.1".
                    String url1 = getUrl(url) + "from_action=home.project" + project_index + ".cube" + order + "." + (position + 1);
                    new Router("/app/web_common").build().withString("url", url1).navigation(context);
                } else if (context.getClass().equals(LifeCosmetoLogyActivity.class)) {
                    LifeStatisticUtil.trackActivityClick(FenberexStatisticHelper.createStatisticBuilder(), String.valueOf(position + 1), order);

                    String url1 = getUrl(url) + "from_action=home.activity.left";
                    new Router("/app/web_common").build().withString("url", url1).navigation(context);
                } else {
                    StatisticModel model = FenberexStatisticHelper.createStatisticBuilder()
                            .setFromAction("home:activity")
                            .setFromActionExt("serial_num", String.valueOf(position + 1), "tofu_num", order)
                            .setEventType("1")
                            .build();
                    FenberexStatistic.getInstance().postStatistic(model);
                    //跳转顾问页
                    if (url.contains("builtyadvisor")){
                        if (Tools.isLogin(((Activity)context),"/app/beauty_advisor_main")) {
                            BeautyAdvisorMainActivity.start(context);
                        }
                        return;
                    }
                    String url1 = getUrl(url) + "from_action=home.activity.left";
                    new Router("/app/web_common").build().withString("url", url1).navigation(context);
                }
            }
        });
    }

    /**
     * Trims the URL and appends "?" when it has no query yet, or "&" when it does, so a parameter
     * can follow. "a/b" becomes "a/b?" and "a/b?id=3" becomes "a/b?id=3&".
     */
    private String getUrl(String url) {
        url = url.trim();
        if (url.contains("?")) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        return url;
    }

    @Override
    public int getItemCount() {
        return mLayoutHelper.getItemCount();
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_wz;
        RelativeLayout limit_time_rl;
        SyTextView limit_time_title;
        SyTextView limit_divider;
        CountDownTimer mainpage_countdown;

        public MainViewHolder(View itemView) {
            super(itemView);
            iv_wz = (ImageView) itemView.findViewById(R.id.iv_wz);
            limit_time_rl = (RelativeLayout) itemView.findViewById(R.id.limit_time_rl);
            limit_time_title = (SyTextView) itemView.findViewById(R.id.limit_time_title);
            limit_divider = (SyTextView) itemView.findViewById(R.id.limit_divider);
            mainpage_countdown = (CountDownTimer) itemView.findViewById(R.id.mainpage_countdown);
        }
    }


    public interface OnTimeListener {
        void time();
    }
}
