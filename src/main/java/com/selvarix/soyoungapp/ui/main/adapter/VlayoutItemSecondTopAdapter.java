/*
 * Renders the one header cell of a vlayout page for a treatment item. Depending on the flag set
 * through setHasModel, the cell shows either an autoplaying video with a tappable title bar, or a
 * banner image with a text panel. The text panel shows the first child item's name, summary,
 * duration and price range. Below that it builds a horizontal row of shortcut entries, one for
 * each flag in the item's more_info that equals "1". Each entry and each banner/title click logs
 * analytics before navigating through the router or starting an activity. The setters for the mode
 * flag and the video model must be called before the cell is bound.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZSoyoungUtils;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Item;
import com.fenberex.component_data.entity.ItemInfo;
import com.fenberex.component_data.entity.ItemVideoModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.zone.DiscoverKepuActivity;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Single-cell delegate adapter; its layout helper is supplied from outside, so it can be placed in
 * any vlayout section.
 */
public class VlayoutItemSecondTopAdapter extends DelegateAdapter.Adapter {
    private Context context;
    /**
     * menu_background is the image loaded into the banner in image mode; hasModel selects video
     * mode only when it equals "1" and stays null until setHasModel is called.
     */
    private String menu_background, hasModel;
    private LayoutHelper mLayoutHelper;
    /**
     * Holds the most recently bound holder and is overwritten on every bind.
     */
    private MainViewHolder holder;
    /**
     * Item whose id, name, first child and more_info flags drive the text panel, the shortcut row
     * and all navigation; null suppresses all of them.
     */
    private ItemInfo item_info;//项目
    /**
     * Source of the video URL, thumbnail and title in video mode; it is read without a null check,
     * so it must be set before binding when hasModel is "1".
     */
    private ItemVideoModel itemVideoModel;

    /**
     * The context must be an Activity, because onBindViewHolder casts it to read the screen width,
     * and it is also used for inflation, resources and navigation.
     */
    public VlayoutItemSecondTopAdapter(Context context, String menu_background, ItemInfo item_info, LayoutHelper layoutHelper) {
        this.context = context;
        this.menu_background = menu_background;
        this.mLayoutHelper = layoutHelper;
        this.item_info = item_info;
    }


    /**
     * Always exactly one cell, whatever data was passed in.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * The same inflated layout serves both modes; binding only toggles visibility, so no view type
     * is needed.
     */
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.mainpage_item_second_top, parent, false));
    }

    /**
     * Binding runs four stages in order: it sizes the media area, picks video or image mode, fills
     * the text panel, and then rebuilds the shortcut row from scratch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder ho, int position) {
        holder = (MainViewHolder) ho;
        // The banner takes the full screen width, and its height is 48% of that width truncated to
        // an int; for example, width 1080 gives 1080 * 0.48 = 518.4, so the height is 518.
        int width = Tools.getScreenWidth((Activity) context);
        int mHeight = (int) (width * 0.48f);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, mHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, mHeight);
        // The same params object goes to the image and the text overlay so that both cover an
        // identical width by height box; this happens in both modes, even though video mode hides
        // them.
        holder.top_img.setLayoutParams(layoutParams);
        holder.text_rl.setLayoutParams(layoutParams);
        // Video mode: the image and text overlay are hidden and the video block is shown, so no
        // banner image is loaded.
        if (!TextUtils.isEmpty(hasModel) && "1".equals(hasModel)) {
            holder.main_page_second_white_view.setVisibility(View.VISIBLE);
            holder.main_page_second_video_ll.setVisibility(View.VISIBLE);
            holder.top_img.setVisibility(View.GONE);
            holder.text_rl.setVisibility(View.GONE);
            // The player is configured before setUp: silence mode is turned off and fullscreen is
            // set to landscape, both through the player utility.
            JZSoyoungUtils.setSilencePattern(holder.videoPlay, false);
            JZSoyoungUtils.setisWindowFullLand(holder.videoPlay, true);
            // Only the URL from the video model is passed; the two trailing title arguments are
            // empty strings.
            holder.videoPlay.setUp(itemVideoModel.video_url, 1,
                    "", "");
            Tools.displayImageLong(context, itemVideoModel.video_img, holder.videoPlay.thumbImageView);
            // Playback starts on every bind; afterwards the state is checked, and if the player is
            // still idle, preparing, in error or finished, startVideo is called a second time.
            holder.videoPlay.startVideo();
            if (holder.videoPlay.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL ||
                    holder.videoPlay.currentState == JZVideoPlayerStandard.CURRENT_STATE_PREPARING ||
                    holder.videoPlay.currentState == JZVideoPlayerStandard.CURRENT_STATE_ERROR ||
                    holder.videoPlay.currentState == JZVideoPlayerStandard.CURRENT_STATE_AUTO_COMPLETE) {
                holder.videoPlay.startVideo();
            }
           holder.mainpage_item_second_video_title.setText(itemVideoModel.name);
            // Clicks on the video title bar are throttled, so only the first click in any 1000 ms
            // window reaches the handler; later taps in that window are dropped.
            RxView.clicks(holder.mainpage_item_second_video_title_rl)
                    .throttleFirst(1000,
                            TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Each accepted tap sends the legacy event and the tracked statistic
                            // before navigating, and the legacy event uses the same key as the
                            // banner tap below.
                            TongJiUtils.postTongji("home.project.science");

                            StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setEventType("1").setFromAction("item_level_two:science").setFromActionExt().build();
                            FenberexStatistic.getInstance().track(statisticModel);
                            // Navigates to the common web page for this item's detail URL, built
                            // by appending item_id to the main-site path; with no item_info the
                            // tap is only logged.
                            if (item_info != null) {
                                new Router("/app/web_common").build().withBoolean("isPK", true).withString("from_action", "item_level_two:science").withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + item_info.item_id + "").withString("type", "0").navigation(context);
                            }
                        }
                    });
        } else {
            // Image mode: the video block is hidden, and img_rl gets the same width by height
            // size, using LinearLayout params here.
            holder.main_page_second_white_view.setVisibility(View.GONE);
            holder.img_rl.setLayoutParams(parms);
            holder.main_page_second_video_ll.setVisibility(View.GONE);
            holder.top_img.setVisibility(View.VISIBLE);
            // The player view itself is made visible here, even though its containing block is
            // hidden just above.
            holder.videoPlay.setVisibility(View.VISIBLE);
            holder.text_rl.setVisibility(View.VISIBLE);
            // Loads the background image into the banner, using the long default image as the
            // placeholder while loading or on failure.
            Tools.displayImage(context, menu_background, holder.top_img, R.drawable.default_load_img_long);
        }
        // Only the first entry of son feeds the text panel; an empty or null list leaves whatever
        // text the views already hold.
        if (item_info != null && item_info.son != null && item_info.son.size() > 0) {
            Item item = item_info.son.get(0);
            holder.title.setText(item.name);
            TextPaint tp = holder.title.getPaint();
            // Bolds the title by setting fake-bold on the paint that its text is drawn with, not
            // by changing the typeface.
            tp.setFakeBoldText(true);
            holder.summary.setText(item.summary);
            // Labels are concatenated with the raw values, so a null field prints as the text
            // "null".
            String time = "效果持续：" + item.effect_duration;
            holder.effect_duration.setText(time);
            // Builds the price range text; for example, price_min 100 and price_max 500 give
            // "价格区间：100~500元".
            String price = "价格区间：" + item.price_min + "~" + item.price_max + "元";
            holder.price.setText(price);
        }
        // The banner area reuses the video title's logging and navigation, but without throttling,
        // and it stays clickable in both modes.
        holder.img_rl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.postTongji("home.project.science");
                StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setEventType("1").setFromAction("item_level_two:science").setFromActionExt().build();
                FenberexStatistic.getInstance().track(statisticModel);
                if (item_info != null) {
                    new Router("/app/web_common").build().withBoolean("isPK", true).withString("from_action", "item_level_two:science").withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + item_info.item_id + "").withString("type", "0").navigation(context);
                }
            }
        });
        // number of tool entries shown so far, also used as their serial number
        int len = 0;
        // Clears the entries from any earlier bind, so a rebind does not duplicate shortcuts.
        holder.tools_ll.removeAllViews();
        // Nine flags are checked in a fixed order: before, after, q_a, drug, instrument, material,
        // professor, doctor, live_list; each one equal to "1" appends one entry, and len counts
        // them.
        if (item_info != null && item_info.more_info != null && "1".equals(item_info.more_info.before)) {
            len++;

            // The entry is inflated with a null parent, so the root's XML layout attributes are
            // not applied, and addView gives it default LinearLayout params.
            View tools_view = LayoutInflater.from(context).inflate(R.layout.item_tools_layout, null);
            SyTextView tools_name = (SyTextView) tools_view.findViewById(R.id.tool_name);
            tools_view.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    TongJiUtils.postTongji("home.project.commonsense");
                    // This entry hardcodes serial number 1, which matches len because it is always
                    // the first entry when present.
                    StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setEventType("1").setFromAction("item_level_two:tag").setFromActionExt("serial_num", String.valueOf(1), "content", "项目介绍").build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    new Router("/app/web_common").build().withBoolean("isPK", true).withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + item_info.item_id + "").withString("type", "0").navigation(context);
                }
            });
            tools_name.setText("项目介绍");
            tools_name.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5));
            tools_name.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.icon_third_explain), null, null);
            holder.tools_ll.addView(tools_view);
        }
        if (item_info != null && item_info.more_info != null && "1".equals(item_info.more_info.after)) {
            len++;
            View tools_view = LayoutInflater.from(context).inflate(R.layout.item_tools_layout, null);

            SyTextView tools_name = (SyTextView) tools_view.findViewById(R.id.tool_name);
            // Copies len into a final local so the click handler reports this entry's position at
            // creation time; for example, with before off and after and q_a on, after logs 1 and
            // q_a logs 2.
            final int serial_num = len;
            tools_view.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    TongJiUtils.postTongji("home.project.repair");
                    StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setEventType("1").setFromAction("item_level_two:tag").setFromActionExt("serial_num", String.valueOf(serial_num), "content", "术后护理").build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    // Opens the same item detail page, with scroll_type=surgery_after appended to
                    // the URL.
                    new Router("/app/web_common").build().withBoolean("isPK", true).withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + item_info.item_id + "&scroll_type=surgery_after").withString("type", "0").navigation(context);
                }
            });
            tools_name.setText("术后护理");
            tools_name.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5));
            tools_name.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.icon_third_huli), null, null);
            holder.tools_ll.addView(tools_view);
        }
        // Unlike the two entries above, this one and the next three send only the tracked
        // statistic, with no legacy event.
        if (item_info != null && item_info.more_info != null && "1".equals(item_info.more_info.q_a)) {
            len++;
            View tools_view = LayoutInflater.from(context).inflate(R.layout.item_tools_layout, null);

            SyTextView tools_name = (SyTextView) tools_view.findViewById(R.id.tool_name);
            final int serial_num = len;
            tools_view.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setEventType("1").setFromAction("item_level_two:tag").setFromActionExt("serial_num", String.valueOf(serial_num), "content", "常见问题").build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    // Opens the item detail page with scroll_type=q_a appended.
                    new Router("/app/web_common").build().withBoolean("isPK", true).withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + item_info.item_id + "&scroll_type=q_a").withString("type", "0").navigation(context);
                }
            });
            tools_name.setText("常见问题");
            tools_name.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5));
            tools_name.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.icon_third_quesion), null, null);
            holder.tools_ll.addView(tools_view);
        }
        // Related-drug entry; it and the next two route to the native item detail screen and
        // differ only in the type string passed: "2" here, "1" for instruments and "4" for
        // materials.
        if (item_info != null && item_info.more_info != null && "1".equals(item_info.more_info.drug)) {
            len++;
            View tools_view = LayoutInflater.from(context).inflate(R.layout.item_tools_layout, null);

            SyTextView tools_name = (SyTextView) tools_view.findViewById(R.id.tool_name);
            final int serial_num = len;
            tools_view.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setEventType("1").setFromAction("item_level_two:tag").setFromActionExt("serial_num", String.valueOf(serial_num), "content", "相关药品").build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    new Router("/app/item_detail").build().withString("item_id", item_info.item_id).withString("type", "2").navigation(context);
                }
            });
            tools_name.setText("相关药品");
            tools_name.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5));
            tools_name.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.icon_third_drug), null, null);
            holder.tools_ll.addView(tools_view);
        }
        // Related-instrument entry; it uses the same item_detail route with type "1".
        if (item_info != null && item_info.more_info != null && "1".equals(item_info.more_info.instrument)) {
            len++;
            View tools_view = LayoutInflater.from(context).inflate(R.layout.item_tools_layout, null);

            SyTextView tools_name = (SyTextView) tools_view.findViewById(R.id.tool_name);
            final int serial_num = len;
            tools_view.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setEventType("1").setFromAction("item_level_two:tag").setFromActionExt("serial_num", String.valueOf(serial_num), "content", "相关仪器").build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    new Router("/app/item_detail").build().withString("item_id", item_info.item_id).withString("type", "1").navigation(context);
                }
            });
            tools_name.setText("相关仪器");
            tools_name.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5));
            tools_name.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.icon_third_yiqi), null, null);
            holder.tools_ll.addView(tools_view);
        }
        // Related-material entry; it uses the same item_detail route with type "4".
        if (item_info != null && item_info.more_info != null && "1".equals(item_info.more_info.material)) {
            len++;
            View tools_view = LayoutInflater.from(context).inflate(R.layout.item_tools_layout, null);

            SyTextView tools_name = (SyTextView) tools_view.findViewById(R.id.tool_name);
            final int serial_num = len;
            tools_view.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setEventType("1").setFromAction("item_level_two:tag").setFromActionExt("serial_num", String.valueOf(serial_num), "content", "相关材料").build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    new Router("/app/item_detail").build().withString("item_id", item_info.item_id).withString("type", "4").navigation(context);
                }
            });
            tools_name.setText("相关材料");
            tools_name.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5));
            tools_name.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.icon_third_cailiao), null, null);
            holder.tools_ll.addView(tools_view);
        }
        // Expert entry; its handler opens the discover activity with the fixed mode 3, the tag id,
        // and a title made of the label plus the item name.
        if (item_info != null && item_info.more_info != null && "1".equals(item_info.more_info.professor)) {
            len++;
            View tools_view = LayoutInflater.from(context).inflate(R.layout.item_tools_layout, null);

            SyTextView tools_name = (SyTextView) tools_view.findViewById(R.id.tool_name);
            final int serial_num = len;
            tools_view.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    TongJiUtils.postTongji("home.project.expert");
                    StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setEventType("1").setFromAction("item_level_two:tag").setFromActionExt("serial_num", String.valueOf(serial_num), "content", "专家科普").build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    // Without tag_info the tap is logged but nothing opens.
                    if (item_info.more_info.tag_info != null) {
                        DiscoverKepuActivity.startKePuActivity(context, 3, item_info.more_info.tag_info.getTag_id(), "专家科普-" + item_info.name);
                    }
                }
            });
            tools_name.setText("专家科普");
            tools_name.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5));
            tools_name.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.icon_third_doctor), null, null);
            holder.tools_ll.addView(tools_view);
        }
        // Interview entry; it also depends on tag_info, and routes to the doctor training page by
        // tag id.
        if (item_info != null && item_info.more_info != null && "1".equals(item_info.more_info.doctor)) {
            len++;
            View tools_view = LayoutInflater.from(context).inflate(R.layout.item_tools_layout, null);

            SyTextView tools_name = (SyTextView) tools_view.findViewById(R.id.tool_name);
            final int serial_num = len;
            tools_view.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    TongJiUtils.postTongji("home.project.visit");
                    StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setEventType("1").setFromAction("item_level_two:tag").setFromActionExt("serial_num", String.valueOf(serial_num), "content", "名医访谈").build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    if (item_info.more_info.tag_info != null) {
                        new Router("/app/doc_train").build().withString("tag", item_info.more_info.tag_info.getTag_id()).navigation(context);
                    }
                }
            });
            tools_name.setText("名医访谈");
            tools_name.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5));
            tools_name.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.icon_third_doctor2), null, null);
            holder.tools_ll.addView(tools_view);
        }
        // Live entry; it routes to the live-menu page with the item id, menu level "3" and the
        // item name.
        if (item_info != null && item_info.more_info != null && "1".equals(item_info.more_info.live_list)) {
            len++;
            View tools_view = LayoutInflater.from(context).inflate(R.layout.item_tools_layout, null);

            SyTextView tools_name = (SyTextView) tools_view.findViewById(R.id.tool_name);
            final int serial_num = len;
            tools_view.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    TongJiUtils.postTongji("home.project.video");
                    StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setEventType("1").setFromAction("item_level_two:tag").setFromActionExt("serial_num", String.valueOf(serial_num), "content", "精彩直播").build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    new Router("/app/menu_live").build().withString("item_id", item_info.item_id).withString("menu_level", "3").withString("item_name", item_info.name).navigation(context);
                }
            });
            tools_name.setText("精彩直播");
            tools_name.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5));
            tools_name.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.icon_third_live), null, null);
            holder.tools_ll.addView(tools_view);
        }
        // With five or more entries, the row's params are replaced by FrameLayout params, which
        // suits HorizontalScrollView as a FrameLayout subclass: the row fills the parent, aligns
        // left and gets a 10 dp left margin. With four or fewer, the params already on the row are
        // kept.
        if (len > 4) {
            FrameLayout.LayoutParams tempParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            tempParams.gravity = Gravity.LEFT;
            tempParams.setMargins(SystemUtils.dip2px(context, 10), 0, 0, 0);
            holder.tools_ll.setLayoutParams(tempParams);
        }
    }

    /**
     * Returns the helper passed to the constructor, so its placement is decided by the caller.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {

        return mLayoutHelper;
    }

    /**
     * Caches every view the binder touches, so binding does no lookups; the title view is found by
     * the id main_page_item_title.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView top_img;
        JZVideoPlayerStandard videoPlay;
        RelativeLayout img_rl, mainpage_item_second_video_title_rl, text_rl;
        LinearLayout tools_ll, main_page_second_video_ll;
        HorizontalScrollView horizontal_tools;
        SyTextView title, summary, effect_duration, price, mainpage_item_second_video_title;
        View main_page_second_white_view;

        /**
         * All casts assume the view types declared in the item layout; a mismatch fails here, at
         * creation, rather than during binding.
         */
        public MainViewHolder(View view) {
            super(view);
            top_img = (ImageView) view.findViewById(R.id.top_img);
            videoPlay = (JZVideoPlayerStandard) view.findViewById(R.id.videoPlay);
            img_rl = (RelativeLayout) view.findViewById(R.id.img_rl);
            main_page_second_video_ll = (LinearLayout) view.findViewById(R.id.main_page_second_video_ll);
            mainpage_item_second_video_title_rl = (RelativeLayout) view.findViewById(R.id.mainpage_item_second_video_title_rl);
            text_rl = (RelativeLayout) view.findViewById(R.id.text_rl);
            horizontal_tools = (HorizontalScrollView) view.findViewById(R.id.horizontal_tools);
            tools_ll = (LinearLayout) view.findViewById(R.id.tools_ll);
            title = (SyTextView) view.findViewById(R.id.main_page_item_title);
            summary = (SyTextView) view.findViewById(R.id.summary);
            effect_duration = (SyTextView) view.findViewById(R.id.effect_duration);
            price = (SyTextView) view.findViewById(R.id.price);
            mainpage_item_second_video_title = (SyTextView) view.findViewById(R.id.mainpage_item_second_video_title);
            main_page_second_white_view = view.findViewById(R.id.main_page_second_white_view);
        }
    }

    /**
     * Only "1" switches the next bind to video mode; any other value, or null, selects image mode.
     */
    public void setHasModel(String hasModel) {
        this.hasModel = hasModel;
    }

    /**
     * Must be set before a video-mode bind, because its URL, image and name are read without a
     * null check.
     */
    public void setItemVideoModel(ItemVideoModel itemVideoModel) {
        this.itemVideoModel = itemVideoModel;
    }


}
