/*
 * Binds a list of DiaryListModelNew entries to RecyclerView rows that all inflate one layout
 * holding both a live-stream section and a regular post or diary section. onBindViewHolder reads
 * each entry's info type and shows or hides the matching views, fills images, text and counts, and
 * wires click handlers that report analytics events through TongJiUtils and open pages through
 * Router or activity starters. Rows are recycled, so every bind resets the state a previous row
 * may have left on the holder. Focus taps and long presses go to listener interfaces that callers
 * can set. genBtn and genTags fill the tag FlowLayout, preferring items over tags.
 */
package com.selvarix.soyoungapp.ui.yuehui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.entity.CommonItem;
import com.selvarix.soyoungapp.reply.face.FaceConversionUtil;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.adapter.PostAdapterImgLogic;
import com.selvarix.soyoungapp.ui.main.adapter.PostAdapterLogicImpl;
import com.selvarix.soyoungapp.ui.main.adapter.PostCommonType;
import com.selvarix.soyoungapp.userinfo.bean.DiaryEndModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryImgModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.AdapterData;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.FlowLayout;
import com.selvarix.soyoungapp.widget.zan.SyZanView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CaseDiaryRecycleAdapter extends RecyclerView.Adapter<CaseDiaryRecycleAdapter.ViewHolder> {
    /**
     * Used for inflating, loading images and navigating. The constructors cast it to Activity, and
     * the comment-count handlers navigate with (Activity) context and request code 111, so it has
     * to be an Activity.
     */
    Context context;
    /**
     * The constructors store this reference as it is, so later changes the caller makes to the
     * same list show up on the next bind or count. getItemCount returns 0 when it is null.
     */
    List<DiaryListModelNew> list;
    /**
     * Analytics prefix for row clicks, and the start of a route name. When it is empty, the home
     * fallback label "home.feed" plus the 1-based position is used, but only inside MainActivity.
     */
    public String from_action = "";
    public StopOtherVideoView stopListener = null;
    /**
     * Only the third constructor sets this. When it is true, click reports use from_action alone
     * and leave out the ".feed" plus position suffix.
     */
    private boolean isFromChannel = false;
    /**
     * Every constructor sets this to a no-op so focus taps never reach null. setAllFocusOnListener
     * may still store null, which the click handler checks for.
     */
    private AllFocusOnListener allFocusOnListener = null;
    /**
     * Only the first constructor gives this a no-op default. In the other constructors it stays
     * null until the setter runs, and the long-click handlers check for that.
     */
    private NewMyDiaryAdapterOnLongClickListener newMyDiaryAdapterOnLongClickListener = null;
    /**
     * When false, the focus button is hidden on every row. Only the constructors that take it can
     * turn it on.
     */
    private boolean showFocused = false;//关注
    /**
     * Computed once per adapter in each constructor. The two-image diary layout reads it as the
     * height of both thumbnails. The video branch uses its own local value instead.
     */
    private int width;
    /**
     * Only the second and fourth constructors assign this. The video branch compares it with "1"
     * to decide whether to autoplay.
     */
    public String flag;

    /**
     * Builds a plain adapter: showFocused stays false, so focus buttons are hidden, and
     * from_action stays empty. Both listener fields get no-op defaults, so long presses are
     * consumed even before a caller sets a real listener.
     */
    public CaseDiaryRecycleAdapter(Context context, List<DiaryListModelNew> list) {
        this.context = context;
        this.list = list;
        allFocusOnListener = new AllFocusOnListener() {
            @Override
            public void clickAllFocusOn(int pos) {

            }
        };
        newMyDiaryAdapterOnLongClickListener = new NewMyDiaryAdapterOnLongClickListener() {
            @Override
            public void NewMyDiaryAdapterOnLongClick(int pos) {

            }
        };
        // Field width is half of (SystemUtils.getDisplayWidth of the activity minus SystemUtils.dip2px(context, 35));
        // it sets the height of both diary thumbnails. For example, 1080 and 105 give (1080 - 105)
        // / 2 = 487. The cast requires context to be an Activity.
        width = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35)) / 2;
    }

    /**
     * Used when focus buttons, an analytics prefix and the autoplay flag are needed. The
     * long-click listener is not defaulted here, so it stays null until
     * setNewMyDiaryAdapterOnLongClickListener is called.
     */
    public CaseDiaryRecycleAdapter(Context context, boolean showFocused, String from_action, List<DiaryListModelNew> list, String flag) {
        this.context = context;
        this.list = list;
        this.showFocused = showFocused;
        this.from_action = from_action;
        this.flag = flag;
        allFocusOnListener = new AllFocusOnListener() {
            @Override
            public void clickAllFocusOn(int pos) {

            }
        };
        width = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35)) / 2;
    }

    /**
     * The channel variant: isFromChannel switches click reports to the bare from_action. flag
     * stays null, so the first video row never autoplays with this constructor.
     */
    public CaseDiaryRecycleAdapter(Context context, boolean showFocused, String from_action, boolean isFromChannel, List<DiaryListModelNew> list) {
        this.context = context;
        this.list = list;
        this.showFocused = showFocused;
        this.from_action = from_action;
        this.isFromChannel = isFromChannel;
        allFocusOnListener = new AllFocusOnListener() {
            @Override
            public void clickAllFocusOn(int pos) {

            }
        };
        width = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35)) / 2;
    }

    /**
     * Sets focus display and the autoplay flag but no analytics prefix. from_action keeps its ""
     * default, so in MainActivity clicks report the home fallback label.
     */
    public CaseDiaryRecycleAdapter(Context context, boolean showFocused, List<DiaryListModelNew> list, String flag) {
        this.context = context;
        this.list = list;
        this.showFocused = showFocused;
        this.flag = flag;
        allFocusOnListener = new AllFocusOnListener() {
            @Override
            public void clickAllFocusOn(int pos) {

            }
        };
        width = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35)) / 2;
    }

    /**
     * Stores the video-stop callback. Nothing in onBindViewHolder or the other methods here reads
     * this field.
     */
    public void setStopListener(StopOtherVideoView stopListener) {
        this.stopListener = stopListener;
    }

    /**
     * A null argument is accepted; the focus click handler skips the call in that case.
     */
    public void setAllFocusOnListener(AllFocusOnListener allFocusOnListener) {
        this.allFocusOnListener = allFocusOnListener;
    }

    /**
     * Replaces the long-press callback. Diary rows keep returning true from onLongClick whether or
     * not a listener is set, so the press is always consumed.
     */
    public void setNewMyDiaryAdapterOnLongClickListener(NewMyDiaryAdapterOnLongClickListener newMyDiaryAdapterOnLongClickListener) {
        this.newMyDiaryAdapterOnLongClickListener = newMyDiaryAdapterOnLongClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used: every row inflates the same layout, and onBindViewHolder picks a
        // section by toggling visibility.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.new_my_diary_item, parent, false));
    }

    /**
     * Formats post times and view, like and comment counts. It is created lazily in
     * onBindViewHolder when no one has injected one.
     */
    private PostAdapterImgLogic postAdapterImgLogic;

    /**
     * Must be called before the first bind to take effect. Otherwise onBindViewHolder installs a
     * PostAdapterLogicImpl and keeps using it.
     */
    public void setPostCommon(PostAdapterImgLogic postAdapterImgLogic) {
        this.postAdapterImgLogic = postAdapterImgLogic;
    }

    /**
     * Fills one recycled holder. It first clears state left by a previous row, then branches on
     * info type: 11 is live, 1 is an event, 2 is a post, 4 is a special image, and anything else
     * is a diary. A diary row then splits again into video or two-image layouts. Every handler
     * captures the final position and item of this bind. Any exception thrown while binding is
     * caught at the end and hides the row.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            try {
                // Lazy default, so setPostCommon can override it before the first bind and every
                // later bind reuses the same instance.
                if (postAdapterImgLogic == null) {
                    postAdapterImgLogic = new PostAdapterLogicImpl();
                }
                // Recycled holders keep the visibility, long-click listener and INVISIBLE state
                // from their previous row. These resets stop that from leaking in. Without the
                // VISIBLE reset, a row hidden by the catch block would stay blank after rebinding
                // with valid data.
                holder.img_huodong.setVisibility(View.GONE);
                holder.img_zhuanchang.setVisibility(View.GONE);
                holder.itemView.setVisibility(View.VISIBLE);
                holder.normal_layout.setOnLongClickListener(null);

                // Throws for an out-of-range position; the catch block below absorbs that.
                final DiaryListModelNew item = list.get(position);
                // The time and the like widget's data are set before branching, so both the live
                // and the regular layouts get them.
                postAdapterImgLogic.setPostTime(item.getCreate_date(), holder.userTime);
                holder.like_cnt_layout.setData(item);
                // Live rows show ll_zhibo and hide the normal section and the bottom bar.
                // Everything in this branch reads create_user_info and the zhibo fields.
                if (item.getInfo_type() == 11) {
                    holder.ll_zhibo.setVisibility(View.VISIBLE);
                    holder.normal_layout.setVisibility(View.GONE);
                    holder.bottom_info_topline.setVisibility(View.GONE);
                    holder.bottom_info.setVisibility(View.GONE);

                    //头像
                    if (item.create_user_info.avatar != null) {
                        // With no avatar object, the head falls back to placeholder_bg through a
                        // res: scheme URI whose path is the drawable's resource id.
                        Tools.displayImageHead(context, item.create_user_info.avatar.getU(), holder.user_head_zhibo);
                    } else {
                        Uri uri = new Uri.Builder()
                                .scheme("res")
                                .path(String.valueOf(R.drawable.placeholder_bg))
                                .build();
                        holder.user_head_zhibo.setImageURI(uri);
                    }
                    // Tapping the anchor's head reports an action first, then routes by
                    // certified_type, turned into a String by concatenation. For example, type 3
                    // opens the doctor profile with certified_id.
                    holder.user_head_zhibo.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            TongJiUtils.reportAction("livevideo.videolist.anchorhead");
                            String uid =  item.create_user_info.certified_type + "";
                            if (uid.equals("2")) {
                                // For type "2", the hospital page opens only when the context's
                                // class is exactly MainActivity; this is a getClass equality
                                // check, so subclasses do not match. In any other host the tap
                                // reports but does not navigate.
                                if (context.getClass().equals(MainActivity.class))
                                    HospitalDetailActivity.start(context, item.create_user_info.certified_id + "","");
                            } else if (uid.equals("3")) {
                                DoctorProfileActivity.launch(context, item.create_user_info.certified_id,"");
                            } else {
                                // A null or empty certified_id becomes "" so the user-profile
                                // route always gets a non-null type_id. uid and type are sent as
                                // Strings built by concatenation.
                                String type_id = TextUtils.isEmpty(item.create_user_info.certified_id) ? "" : item.create_user_info.certified_id;
                                new Router("/app/user_profile")
                                        .build()
                                        .withString("type", item.create_user_info.certified_type + "")
                                        .withString("uid", item.create_user_info.uid + "")
                                        .withString("type_id", type_id)
                                        .navigation(context);
                            }
                        }
                    });

                    //图片
                    holder.img_rl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(context, 167)));
                    // With no cover, the image shows placeholder_bg through the same res: URI used
                    // for the avatar. The container above is fixed at 167 dp high whatever the
                    // image is.
                    if (!TextUtils.isEmpty(item.cover_img)) {
                        Tools.displayImage(context, item.cover_img, holder.img_zhibo, R.drawable.placeholder_bg);
                    } else {
                        Uri uri = new Uri.Builder()
                                .scheme("res")
                                .path(String.valueOf(R.drawable.placeholder_bg))
                                .build();
                        holder.img_zhibo.setImageURI(uri);
                    }
                    holder.img_zhibo.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // Opens the live-details route with both the room id and the zhibo id.
                            // There is no fast-click guard on this handler.
                            new Router("/app/live_details").build().withString("hx_room_id",item.hx_room_id).withString("zhibo_id",item.zhibo_id).navigation(context);
                        }
                    });

                    holder.user_name_zhibo.setText(item.create_user_info.user_name);
                    // Shows the user level icon based on the certified type, level and daren
                    // level.
                    AdapterData.showLevel(context, holder.iv_level_zhibo, item.create_user_info.certified_type, item.create_user_info.level, item.create_user_info.daren_level);

                    //滋质
                    if (!TextUtils.isEmpty(item.create_user_info.zizhi)) {
                        // The title line appears only when the zizhi text is non-empty, and is
                        // hidden otherwise so no empty row is left.
                        holder.user_title.setVisibility(View.VISIBLE);
                        holder.user_title.setText(item.create_user_info.zizhi);
                    } else {
                        holder.user_title.setVisibility(View.GONE);
                    }

                    //地址
                    String lbsText = (item.province_name == null ? "" : item.province_name) + (item.city_name == null ? "" : item.city_name);
                    // lbsText joins province and city, treating each null part as "". For example,
                    // province "A" with a null city gives "A". When both are null or empty, a
                    // fixed fallback text is shown instead.
                    if (!TextUtils.isEmpty(lbsText)) {
                        holder.lbs.setText(lbsText);
                    } else {
                        holder.lbs.setText("在火星");
                    }

                    //直播几人看
                    holder.view_cnt_zhibo.setText("1".equals(item.status_zhibo) ? item.user_cnt + "人在看" : item.getView_cnt() + "人看过");


                    //在播返场
                    if ("1".equals(item.status_zhibo)) {
                        // status_zhibo "1" gets a 30 dp square holding the animated icon. Any
                        // other status gets a wrap_content static replay image. Both are pinned
                        // top-right with a 10 dp top and 15 dp right margin, so the icon sits in
                        // the same corner either way.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SystemUtils.dip2px(context, 30), SystemUtils.dip2px(context, 30));
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.setMargins(0, SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 15), 0);
                        holder.live_replay.setLayoutParams(layoutParams);
                        holder.live_replay.setImageResource(R.drawable.live_icon_animation);

                        // The cast relies on live_icon_animation being an animation drawable.
                        // start() has to follow setImageResource, because it acts on the drawable
                        // just loaded.
                        AnimationDrawable animationDrawable = (AnimationDrawable) holder.live_replay.getDrawable();
                        animationDrawable.start();
                    } else {
                        // New LayoutParams are built on every bind, so a recycled holder that last
                        // showed the 30 dp animated icon is shrunk back to wrap_content.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.setMargins(0, SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 15), 0);
                        holder.live_replay.setLayoutParams(layoutParams);
                        holder.live_replay.setImageResource(R.drawable.replay);
                    }

                    //是否在播
                    if ("2".equals(item.status_zhibo) && !TextUtils.isEmpty(item.video_time)) {
                        // The duration is shown only for status "2" with a non-empty video_time.
                        // The other live status shows the current viewer count instead, through
                        // the view count line above.
                        holder.reply_time.setVisibility(View.VISIBLE);
                        // video_time must be an integer string, for example "125" goes to
                        // formatDuration(125). Text that does not parse throws
                        // NumberFormatException, which the outer catch turns into an invisible
                        // row.
                        holder.reply_time.setText(TimeFormatUtils.formatDuration(Integer.parseInt(item.video_time)));
                    } else {
                        holder.reply_time.setVisibility(View.GONE);
                    }

                    //项目
                    if (!TextUtils.isEmpty(item.item_name)) {
                        // The project label is shown only when item_name is non-empty.
                        holder.live_item.setVisibility(View.VISIBLE);
                        holder.live_item.setText(item.item_name);
                    } else {
                        holder.live_item.setVisibility(View.GONE);
                    }

                    //直播标题
                    holder.share_text_zhibo.setText(item.getTitle());
                } else {
                    // Normal rows reverse the live branch's visibility: the live block is hidden,
                    // and the post section and bottom bar are shown again. The sub-type branches
                    // below then adjust these.
                    holder.ll_zhibo.setVisibility(View.GONE);
                    holder.normal_layout.setVisibility(View.VISIBLE);
                    holder.bottom_info_topline.setVisibility(View.VISIBLE);
                    holder.bottom_info.setVisibility(View.VISIBLE);

                    // The avatar and its click handler are set only when both the Avatar object
                    // and its URL exist. Otherwise the placeholder is shown and the listener is
                    // cleared, so a recycled row cannot keep the previous user's handler.
                    Avatar avatar = item.getAvatar();
                    if (avatar != null && avatar.getU() != null) {
                        Tools.displayImage(context, avatar.getU(), holder.user_head);
                        holder.user_head.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                // Unlike the live branch, here the MainActivity check only gates
                                // the analytics report; the hospital page opens in any host. The
                                // hospital and doctor ids come from getEnd(), not from
                                // certified_id.
                                if ("2".equals(item.certified_type)) {
                                    if (context.getClass().equals(MainActivity.class))
                                        TongJiUtils.reportAction("hospital.shouye.tuijian");
                                    HospitalDetailActivity.start(context, String.valueOf(item.getEnd().getHospital_id()),"");
                                } else if ("3".equals(item.certified_type)) {
                                    DoctorProfileActivity.launch(context, String.valueOf(item.getEnd().getDoctor_id()),"");
                                } else {
                                    // Same fallback as the live branch: an empty certified_id
                                    // becomes "" for type_id.
                                    String type_id = TextUtils.isEmpty(item.getCertified_id()) ? "" : item.getCertified_id();
                                    new Router("/app/user_profile").build().withString("type", item.certified_type).withString("uid", item.getUid()+"").withString("type_id", type_id).navigation(context);
                                }

                            }
                        });
                    } else {
                        // The placeholder is set as a resource here, not through the res: URI the
                        // live branch uses.
                        holder.user_head.setImageResource(R.drawable.placeholder_bg);
                        holder.user_head.setOnClickListener(null);
                    }


                    holder.user_name.setText(item.getUser_name());
                    AdapterData.showLevel(context, holder.iv_level, item.certified_type, item.user_level, item.daren_level);
                    // The focus button appears only when showFocused is on and the row's uid
                    // differs from the logged-in uid in UserDataSource.
                    if (showFocused && (!item.getUid().equals(UserDataSource.getInstance().getUid()))) {//是自己的不用设置关注
                        holder.focus_on.setVisibility(View.VISIBLE);
                        // A follow value of "1" selects the focused icon. null or any other value
                        // shows the unfocused one.
                        if (item.getFollow() != null && item.getFollow().equals("1")) {
                            holder.focus_on.setImageResource(R.drawable.mainpage_focused);
                        } else {
                            holder.focus_on.setImageResource(R.drawable.mainpage_unfocused);
                        }
                        // The listener gets the position captured at bind time, not a fresh
                        // adapter position.
                        holder.focus_on.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (allFocusOnListener != null) {
                                    allFocusOnListener.clickAllFocusOn(position);
                                }
                            }
                        });
                    } else {
                        holder.focus_on.setVisibility(View.GONE);
                    }

                    // These are the defaults for every normal sub-type: the regular head is shown
                    // and the special header and image are hidden. Only type 4 overrides them
                    // below.
                    holder.head_focus_layout.setVisibility(View.VISIBLE);
                    holder.bottom_info_topline.setVisibility(View.VISIBLE);
                    holder.zhuanchang_top_rl.setVisibility(View.GONE);
                    holder.img_zhuanchang.setVisibility(View.GONE);
                    // Event rows show only the summary and a single image, with the padding view
                    // instead of the bottom bar.
                    if (item.getInfo_type() == 1) {
                        holder.img_huodong.setVisibility(View.VISIBLE);
                        holder.ll_tags.setVisibility(View.GONE);
                        holder.img_ll.setVisibility(View.GONE);
                        holder.bottom_info.setVisibility(View.GONE);
                        holder.padding.setVisibility(View.VISIBLE);
                        holder.iv_video.setVisibility(View.GONE);
                        holder.videoPlay.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(item.getSummary())) {
                            holder.share_text.setVisibility(View.VISIBLE);
                            // The summary goes through FaceConversionUtil with the text view's
                            // current size, so converted inline content is scaled to match the
                            // text.
                            SpannableString sp = FaceConversionUtil.getInstance().convertHtml(context, holder.share_text.getTextSize(), item.getSummary());
                            holder.share_text.setText(sp);
                        } else {
                            holder.share_text.setVisibility(View.GONE);
                        }

                        // Uses the single getImg() image. A missing image hides the view (GONE)
                        // and gives up its space, where type 2 uses INVISIBLE instead.
                        Img img = item.getImg();
                        if (img != null && !TextUtils.isEmpty(img.getU())) {
                            holder.img_huodong.setVisibility(View.VISIBLE);
                            Tools.displayImageLong(context, img.getU(), holder.img_huodong);
                        } else {
                            holder.img_huodong.setVisibility(View.GONE);
                        }
                        // Clicks are dropped when CanClick.isFastClick reports a rapid repeat. The
                        // click rate is reported only inside MainActivity, and then the event page
                        // opens with event_id.
                        holder.normal_layout.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (CanClick.isFastClick()) {
                                    return;
                                }
                                // Label selection, for example with from_action "home" and
                                // position 0: in channel mode it is "home", otherwise
                                // "home.feed1". With an empty from_action it is "home.feed1" as
                                // well.
                                if (context.getClass().equals(MainActivity.class)) {//判断来源
                                    if (!TextUtils.isEmpty(from_action)) {
                                        //获得点击率
                                        if (isFromChannel) {
                                            TongJiUtils.reportAction(from_action);
                                        } else {
                                            TongJiUtils.reportAction(from_action + ".feed" + (position + 1));
                                        }
                                    } else {
                                        TongJiUtils.reportAction("home.feed" + (position + 1));
                                    }
                                }
                                new Router("/app/web_event_detail").build().withString("event_id", item.getEvent_id()).navigation(context);
                            }
                        });

                    } else if (item.getInfo_type() == 2) {
                        // Post rows show the bottom bar with counts, the summary, and the first
                        // image from getImgs().
                        holder.img_huodong.setVisibility(View.VISIBLE);
                        holder.ll_tags.setVisibility(View.GONE);
                        holder.img_ll.setVisibility(View.GONE);
                        holder.bottom_info.setVisibility(View.VISIBLE);
                        holder.padding.setVisibility(View.GONE);
                        holder.iv_video.setVisibility(View.GONE);
                        holder.videoPlay.setVisibility(View.GONE);

                        //内容
                        if (!TextUtils.isEmpty(item.getSummary())) {
                            holder.share_text.setVisibility(View.VISIBLE);
                            SpannableString sp = FaceConversionUtil.getInstance().convertHtml(context, holder.share_text.getTextSize(), item.getSummary());
                            holder.share_text.setText(sp);
                        } else {
                            holder.share_text.setVisibility(View.GONE);
                        }

                        //图片
                        ArrayList<Img> imgs = item.getImgs();
                        // Only the first list element is shown. A null or empty list, or a null
                        // first element, leaves the view INVISIBLE so the row keeps its height.
                        if (imgs != null && !imgs.isEmpty() && imgs.get(0) != null) {
                            holder.img_huodong.setVisibility(View.VISIBLE);
                            Tools.displayImageLong(context, imgs.get(0).getU(), holder.img_huodong);
                        } else {
                            holder.img_huodong.setVisibility(View.INVISIBLE);
                        }

                        // Uses the same analytics rules as event rows. The destination depends on
                        // whether mode and post_video_yn are both "1": if so the video post screen
                        // opens, otherwise the regular post route opens with post_id.
                        holder.normal_layout.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (CanClick.isFastClick()) {
                                    return;
                                }
                                if (context.getClass().equals(MainActivity.class)) {//判断来源
                                    if (!TextUtils.isEmpty(from_action)) {
                                        //获得点击率
                                        if (isFromChannel) {
                                            TongJiUtils.reportAction(from_action);
                                        } else {
                                            TongJiUtils.reportAction(from_action + ".feed" + (position + 1));
                                        }
                                    } else {
                                        TongJiUtils.reportAction("home.feed" + (position + 1));

                                    }
                                }

                                if ("1".equals(item.mode) && "1".equals(item.post_video_yn))
                                    PostVideoActivity.start(context, item.getPost_id(), item.post_video_img);
                                else
                                    new Router("/app/beauty_content_new").build().withString("post_id", item.getPost_id()).navigation(context);
                            }
                        });

                        // The counts come from the item itself, using ding_cnt for likes, where
                        // diary rows read from getEnd(). The replace call removes that word from
                        // the comment count text before display.
                        postAdapterImgLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE, item.getView_cnt(),
                                item.getDing_cnt(), item.getComment_cnt().replace("答案", ""), holder.view_cnt,
                                holder.like_cnt_layout.like_cnt, holder.comment_cnt
                        );

                        // throttleFirst passes the first tap and drops any more taps within 900
                        // ms. Each bind adds a new subscription to the same view.
                        RxView.clicks(holder.like_cnt_layout)
                                .throttleFirst(900, TimeUnit.MILLISECONDS)
                                .subscribe(o -> {
                                    TongJiUtils.reportAction("home.like");
                                    holder.like_cnt_layout.onClick();
                                });
                        // Comment taps follow the same video test. Non-video posts open with
                        // scrolltobottom set and request code 111, so the result returns to the
                        // hosting Activity.
                        holder.comment_cnt.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if ("1".equals(item.mode) && "1".equals(item.post_video_yn))
                                    PostVideoActivity.start(context, item.getPost_id(), item.post_video_img);
                                else
                                    new Router("/app/beauty_content_new").build().withString("post_id", item.getPost_id()).withString("from", "diary_model").withBoolean("scrolltobottom", true).withString("from_action", "diary.singledDiary").navigation((Activity) context, 111);
                            }
                        });
                    } else if (item.getInfo_type() == 4) {//专场图
                        // Special-image rows swap the regular head for the special header and hide
                        // every post part except the image area.
                        holder.head_focus_layout.setVisibility(View.GONE);
                        holder.zhuanchang_top_rl.setVisibility(View.VISIBLE);
                        holder.img_huodong.setVisibility(View.VISIBLE);
                        holder.ll_tags.setVisibility(View.GONE);
                        holder.img_ll.setVisibility(View.GONE);
                        holder.bottom_info_topline.setVisibility(View.GONE);
                        holder.bottom_info.setVisibility(View.GONE);
                        holder.padding.setVisibility(View.VISIBLE);
                        holder.share_text.setVisibility(View.GONE);
                        // This overrides the VISIBLE set a few lines up, so img_huodong ends up
                        // GONE for this type.
                        holder.img_huodong.setVisibility(View.GONE);
                        holder.iv_video.setVisibility(View.GONE);
                        holder.videoPlay.setVisibility(View.GONE);

                        // The first image is loaded as a GIF into img_zhuanchang. Without one, the
                        // view stays INVISIBLE so the header keeps its size.
                        ArrayList<Img> imgs = item.getImgs();
                        if (imgs != null && !imgs.isEmpty() && imgs.get(0) != null) {
                            holder.img_zhuanchang.setVisibility(View.VISIBLE);
                            Tools.displayGif(context, imgs.get(0).getU(), holder.img_zhuanchang);
                        } else {
                            holder.img_zhuanchang.setVisibility(View.INVISIBLE);
                        }

                        // Opens the web route with the item's url. This handler has no fast-click
                        // guard and sends no analytics.
                        holder.normal_layout.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                new Router("/app/web_common").build().withString("url", item.getUrl()).navigation(context);
                            }
                        });

                    } else {
                        // Any other type is a diary. A top entry with post_video_yn "1" gets the
                        // inline player, otherwise the two-image layout. getTop() is dereferenced
                        // directly here.
                        if ("1".equals(item.getTop().post_video_yn)) {
                            holder.ll_tags.setVisibility(View.VISIBLE);
                            holder.img_ll.setVisibility(View.GONE);
                            holder.img_huodong.setVisibility(View.GONE);
                            holder.bottom_info.setVisibility(View.VISIBLE);
                            holder.padding.setVisibility(View.GONE);

                            // The player and iv_video are shown only in this branch; every other
                            // branch hides them, so recycled rows stay consistent.
                            holder.iv_video.setVisibility(View.VISIBLE);
                            holder.videoPlay.setVisibility(View.VISIBLE);
                            // This local width shadows the field and is computed from
                            // SystemUtils.getDisplayWidth(context) without the Activity cast; the video player
                            // gets it as its height.
                            int width = (SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 35)) / 2;
                            holder.videoPlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width));
                            holder.videoPlay.setPadding(SystemUtils.dip2px(context, 15), 0, SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 10));
                            // Prepares the player with the top entry's URL and duration, then
                            // loads the thumbnail separately into the player's thumbImageView.
                            holder.videoPlay.setUp(item.getTop().post_video_url,
                                    1, "", item.getTop().videoDuration);
                            Tools.displayImage(context, item.getTop().post_video_img, holder.videoPlay.thumbImageView);
                            // videoPlay.startVideo() is called only for the first row, and only when flag
                            // is "1". Constructors without a flag leave it null, which "1".equals
                            // tolerates.
                            if (position == 0 && "1".equals(flag)) {
                                holder.videoPlay.startVideo();
                            }

                            // Diary counts come from getEnd(), using favor_cnt for likes. A null
                            // end throws when getView_cnt is read, and the catch block then hides
                            // the row.
                            final DiaryEndModel end = item.getEnd();
                            postAdapterImgLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE, end.getView_cnt(),
                                    end.getFavor_cnt(), end.getComment_cnt().replace("答案", ""), holder.view_cnt,
                                    holder.like_cnt_layout.like_cnt, holder.comment_cnt
                            );

                            RxView.clicks(holder.like_cnt_layout)
                                    .throttleFirst(900, TimeUnit.MILLISECONDS)
                                    .subscribe(o -> {
                                        TongJiUtils.reportAction("home.like");
                                        // Diary rows call the like widget with an argument of 1,
                                        // while post rows call the no-argument onClick.
                                        holder.like_cnt_layout.onClick(1);
                                    });

                            // The comment tap always opens the top entry's post with
                            // scrolltobottom and request code 111. There is no video check here.
                            holder.comment_cnt.setOnClickListener(new BaseOnClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    new Router("/app/beauty_content_new").build().withString("post_id", item.getTop().getPost_id()).withString("from", "diary_model").withBoolean("scrolltobottom", true).withString("from_action", "diary.singledDiary").navigation((Activity) context, 111);
                                }
                            });

                            // Diary clicks use reportClick with a "group" key and the group id.
                            // Outside MainActivity, only the bare from_action is reported, and
                            // only when it is non-empty. A search host also gets a separate action
                            // before the diary page opens in view mode.
                            holder.normal_layout.setOnClickListener(new BaseOnClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    if (CanClick.isFastClick()) {
                                        return;
                                    }
                                    if (context.getClass().equals(MainActivity.class)) {//判断来源
                                        if (!TextUtils.isEmpty(from_action)) {
                                            //获得点击率
                                            if (isFromChannel) {
                                                TongJiUtils.reportClick(from_action, "group", item.getGroup_id());
                                            } else {
                                                TongJiUtils.reportClick(from_action + ".feed" + (position + 1), "group", item.getGroup_id());
                                            }

                                        } else {
                                            TongJiUtils.reportClick("home.feed" + (position + 1), "group", item.getGroup_id());
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(from_action)) {
                                            TongJiUtils.reportClick(from_action, "group", item.getGroup_id());
                                        }
                                    }
                                    if (context.getClass().equals(SearchIndexActivity.class)) {
                                        TongJiUtils.reportAction("search.composite.dairy");
                                    }
                                    new Router("/app/diary_model").build().withBoolean("isEditModel", false).withString("group_id", item.getGroup_id()).navigation(context);
                                }
                            });
                            // Returning true consumes the long press, so no click fires after it.
                            // The callback gets the bind-time position.
                            holder.normal_layout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    if (newMyDiaryAdapterOnLongClickListener != null) {
                                        newMyDiaryAdapterOnLongClickListener.NewMyDiaryAdapterOnLongClick(position);
                                    }
                                    return true;
                                }
                            });

                            // The video branch shows the top entry's summary. There is no image
                            // pair here.
                            DiaryImgModel dim = item.getTop();
                            if (dim != null && !TextUtils.isEmpty(dim.getSummary())) {
                                holder.share_text.setVisibility(View.VISIBLE);
                                SpannableString sp = FaceConversionUtil.getInstance().convertHtml(context, holder.share_text.getTextSize(), dim.getSummary());
                                holder.share_text.setText(sp);
                            } else {
                                holder.share_text.setVisibility(View.GONE);
                            }

                            // Items take precedence: tags are drawn only when the item list is
                            // null or empty. The section is hidden when both are empty.
                            final ArrayList<CommonItem> items = item.getItem();//项目
                            final ArrayList<Tag> tags = item.getTags();//标签
                            if (items != null && items.size() > 0) {
                                holder.ll_tags.setVisibility(View.VISIBLE);
                                // The 7 dp top padding is added only when Tools.getSystemVersion()
                                // is above 19. On older versions the padding is not touched here.
                                if (Tools.getSystemVersion() > 19) {
                                    holder.ll_tags.setPadding(0, SystemUtils.dip2px(context, 7), 0, 0);
                                }
                                genBtn(items, holder.items);
                            } else if (tags != null && tags.size() > 0) {
                                holder.ll_tags.setVisibility(View.VISIBLE);
                                if (Tools.getSystemVersion() > 19) {
                                    holder.ll_tags.setPadding(0, SystemUtils.dip2px(context, 7), 0, 0);
                                }
                                genTags(tags, holder.items);
                            } else {
                                holder.ll_tags.setVisibility(View.GONE);
                            }
                        } else {
                            // The two-image diary layout: tags, the image pair and the bottom bar
                            // are shown, and the player and single image are hidden.
                            holder.ll_tags.setVisibility(View.VISIBLE);
                            holder.img_ll.setVisibility(View.VISIBLE);
                            holder.img_huodong.setVisibility(View.GONE);
                            holder.bottom_info.setVisibility(View.VISIBLE);
                            holder.padding.setVisibility(View.GONE);
                            holder.iv_video.setVisibility(View.GONE);
                            holder.videoPlay.setVisibility(View.GONE);

                            // Same count source, like behavior and comment route as the video
                            // branch. Here too a null getEnd() ends in the catch block.
                            final DiaryEndModel end = item.getEnd();
                            postAdapterImgLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE, end.getView_cnt(),
                                    end.getFavor_cnt(), end.getComment_cnt().replace("答案", ""), holder.view_cnt,
                                    holder.like_cnt_layout.like_cnt, holder.comment_cnt
                            );

                            RxView.clicks(holder.like_cnt_layout)
                                    .throttleFirst(900, TimeUnit.MILLISECONDS)
                                    .subscribe(o -> {
                                        TongJiUtils.reportAction("home.like");
                                        holder.like_cnt_layout.onClick(1);
                                    });

                            holder.comment_cnt.setOnClickListener(new BaseOnClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    new Router("/app/beauty_content_new").build().withString("post_id", item.getTop().getPost_id()).withString("from", "diary_model").withBoolean("scrolltobottom", true).withString("from_action", "diary.singledDiary").navigation((Activity) context, 111);
                                }
                            });
                            // Click analytics and navigation are the same as in the video diary
                            // branch, including the search action and the view-mode diary route.
                            holder.normal_layout.setOnClickListener(new BaseOnClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    if (CanClick.isFastClick()) {
                                        return;
                                    }
                                    if (context.getClass().equals(MainActivity.class)) {//判断来源
                                        if (!TextUtils.isEmpty(from_action)) {
                                            //获得点击率
                                            if (isFromChannel) {
                                                TongJiUtils.reportClick(from_action, "group", item.getGroup_id());
                                            } else {
                                                TongJiUtils.reportClick(from_action + ".feed" + (position + 1), "group", item.getGroup_id());
                                            }

                                        } else {
                                            TongJiUtils.reportClick("home.feed" + (position + 1), "group", item.getGroup_id());
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(from_action)) {
                                            TongJiUtils.reportClick(from_action, "group", item.getGroup_id());
                                        }
                                    }
                                    if (context.getClass().equals(SearchIndexActivity.class)) {
                                        TongJiUtils.reportAction("search.composite.dairy");
                                    }
                                    new Router("/app/diary_model").build().withBoolean("isEditModel", false).withString("group_id", item.getGroup_id()).navigation(context);
                                }
                            });
                            // Consumes the long press and passes the bind-time position, as in the
                            // video branch.
                            holder.normal_layout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    if (newMyDiaryAdapterOnLongClickListener != null) {
                                        newMyDiaryAdapterOnLongClickListener.NewMyDiaryAdapterOnLongClick(position);
                                    }
                                    return true;
                                }
                            });

                            // The same rule as above: items first, then tags, and the section is
                            // hidden when both are empty.
                            final ArrayList<CommonItem> items = item.getItem();//项目
                            final ArrayList<Tag> tags = item.getTags();//标签
                            if (items != null && items.size() > 0) {
                                holder.ll_tags.setVisibility(View.VISIBLE);
                                if (Tools.getSystemVersion() > 19) {
                                    holder.ll_tags.setPadding(0, SystemUtils.dip2px(context, 7), 0, 0);
                                }
                                genBtn(items, holder.items);
                            } else if (tags != null && tags.size() > 0) {
                                holder.ll_tags.setVisibility(View.VISIBLE);
                                if (Tools.getSystemVersion() > 19) {
                                    holder.ll_tags.setPadding(0, SystemUtils.dip2px(context, 7), 0, 0);
                                }
                                genTags(tags, holder.items);
                            } else {
                                holder.ll_tags.setVisibility(View.GONE);
                            }

                            holder.img_ll.setVisibility(View.VISIBLE);
                            // tag_first marks which side fell back to a placeholder. It is reset
                            // to "" on each bind because recycled holders keep their tags. Without
                            // the reset, an old "null" could hide the pair even when both images
                            // now load.
                            holder.img_left.setTag(R.id.tag_first, "");
                            holder.img_right.setTag(R.id.tag_first, "");
                            // Both thumbnails take the constructor-computed width field as their
                            // height, for example 487 px on a 1080 px screen when 35 dp is 105 px.
                            holder.img_left.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width));
                            holder.img_right.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width));
                            final DiaryImgModel dim = item.getTop();
                            // The left image uses the top entry's u_n URL, and rl_left is made
                            // visible only when it loads. Without a URL, the placeholder is set
                            // and tag_first is marked "null".
                            if (dim != null && dim.getImg() != null && !TextUtils.isEmpty(dim.getImg().getU_n())) {
                                holder.rl_left.setVisibility(View.VISIBLE);
                                dim.getImg().getW();
                                dim.getImg().getH();
                                Tools.displayImage(context, dim.getImg().getU_n(), holder.img_left);
                            } else {
                                // The placeholder keeps the slot visible, and the "null" tag lets
                                // the check below hide the whole pair when both sides are missing.
                                holder.img_left.setImageResource(R.drawable.zhanweitu);
                                holder.img_left.setTag(R.id.tag_first, "null");
                            }

                            if (dim != null && !TextUtils.isEmpty(dim.getSummary())) {
                                holder.share_text.setVisibility(View.VISIBLE);
                                SpannableString sp = FaceConversionUtil.getInstance().convertHtml(context, holder.share_text.getTextSize(), dim.getSummary());
                                holder.share_text.setText(sp);
                            } else {
                                holder.share_text.setVisibility(View.GONE);
                            }

                            // The right image comes from the middle entry, with the same
                            // placeholder and tag rule as the left.
                            final DiaryImgModel dim2 = item.getMiddle();
                            if (dim2 != null && dim2.getImg() != null && !TextUtils.isEmpty(dim2.getImg().getU_n())) {
                                dim2.getImg().getW();
                                dim2.getImg().getH();

                                Tools.displayImage(context, dim2.getImg().getU_n(), holder.img_right);
                            } else {
                                holder.img_right.setImageResource(R.drawable.zhanweitu);
                                holder.img_right.setTag(R.id.tag_first, "null");
                            }

                            // Both tags were set to non-null values above, so equals is called on
                            // a String. The pair is hidden only when both sides fell back, for
                            // example when the top and middle entries both lack an image URL.
                            if (holder.img_left.getTag(R.id.tag_first).equals("null") && holder.img_right.getTag(R.id.tag_first).equals("null")) {
                                holder.img_ll.setVisibility(View.GONE);
                            }
                        }


                    }
                }

                // The closing line appears only on the last row, for example position 4 in a
                // five-entry list. Every other row hides it, so recycling cannot carry it over.
                if (position == list.size() - 1) {
                    holder.lastLine.setVisibility(View.VISIBLE);
                } else {
                    holder.lastLine.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // Any exception during binding leaves the row INVISIBLE, so it keeps its space but
                // shows nothing, and prints the stack trace. The next successful bind sets it
                // VISIBLE again.
                holder.itemView.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            }
        }
    }

    /**
     * The id equals the adapter position, so an entry's id changes whenever entries before it are
     * inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Rebuilds the FlowLayout with one text view per item in list order. An empty list just clears
     * it. Each view's tap passes the item's tag type, tag id and item id to AdapterData.tagToTurn.
     */
    public void genBtn(List<CommonItem> data, FlowLayout llTem) {
        // Clearing first matters because the FlowLayout belongs to a recycled holder. Without it,
        // the previous row's chips would stay in front of the new ones.
        llTem.removeAllViews();
        int len = data.size();
        for (int i = 0; i < len; i++) {
            final CommonItem item = data.get(i);
            SyTextView tv = new SyTextView(context);
            tv.setText(item.getItem_name());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins and right padding are raw pixel values, not dp, so their size on screen
            // changes with density.
            layParam.setMargins(10, 10, 10, 10);
            tv.setLayoutParams(layParam);
            tv.setPadding(0, 0, 10, 0);
            tv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    AdapterData.tagToTurn(context, item.getTag_type(), item.getTag_id(), item.getItem_id());
                }
            });
            llTem.addView(tv);
        }
    }

    /**
     * Builds the same chip layout as genBtn from Tag objects. The tap passes the tag's type, tag
     * id and team-related id to AdapterData.tagToTurn.
     */
    public void genTags(List<Tag> data, FlowLayout llTem) {
        llTem.removeAllViews();
        int len = data.size();
        for (int i = 0; i < len; i++) {
            final Tag tag = data.get(i);
            SyTextView tv = new SyTextView(context);
            tv.setText(tag.getName());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layParam.setMargins(10, 10, 10, 10);
            tv.setLayoutParams(layParam);
            tv.setPadding(0, 0, 10, 0);
            tv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Each listener captures its own final tag, so every chip routes to its own
                    // entry, not the last one in the loop.
                    AdapterData.tagToTurn(context, tag.getType(), tag.getTag_id(), tag.getTeam_related_id());
                }
            });
            llTem.addView(tv);
        }
    }

    /**
     * A null list counts as empty, so the RecyclerView shows no rows instead of failing.
     */
    @Override
    public int getItemCount() {
        if (list == null)
            return 0;
        return list.size();
    }


    /**
     * Holds every view of the shared layout, for both the regular and the live sections.
     * onBindViewHolder shows only the set that fits the row type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View top_divider;
        LinearLayout normal_layout;
        RelativeLayout head_focus_layout, zhuanchang_top_rl;
        ImageView focus_on;
        ImageView user_head;
        SyTextView user_name;
        ImageView iv_level;

        SyTextView share_text;
        FlowLayout items;

        ImageView img_left, img_right;
        private SyZanView like_cnt_layout;
        SyTextView comment_cnt, view_cnt;
        SyTextView lastLine;
        LinearLayout ll_tags, img_ll;
        RelativeLayout rl_left, rl_right;
        ImageView img_huodong, img_zhuanchang;
        View bottom_info_topline;
        RelativeLayout bottom_info;
        SyTextView padding;
        JZVideoPlayerStandard videoPlay;
        ImageView iv_video;
        SyTextView userTime;

        //直播
        LinearLayout ll_zhibo;
        ImageView user_head_zhibo;
        ImageView img_zhibo;
        RelativeLayout img_rl;
        SyTextView user_name_zhibo;
        SyTextView user_title;
        ImageView iv_level_zhibo;
        SyTextView lbs;
        SyTextView view_cnt_zhibo;
        ImageView live_replay;
        SyTextView reply_time;
        SyTextView live_item;
        SyTextView share_text_zhibo;


        /**
         * All lookups run once per inflated view, so the views are not searched for again on each
         * bind. The casts assume the layout ids have these widget types.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            top_divider = itemView.findViewById(R.id.top_divider);
            normal_layout = (LinearLayout) itemView.findViewById(R.id.normal_layout);
            head_focus_layout = (RelativeLayout) itemView.findViewById(R.id.head_focus_layout);
            zhuanchang_top_rl = (RelativeLayout) itemView.findViewById(R.id.zhuanchang_top_rl);
            focus_on = (ImageView) itemView.findViewById(R.id.focus_on);
            user_head = (ImageView) itemView.findViewById(R.id.user_head);
            user_name = (SyTextView) itemView.findViewById(R.id.user_name);
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
            share_text = (SyTextView) itemView.findViewById(R.id.share_text);
            items = (FlowLayout) itemView.findViewById(R.id.items);
            img_left = (ImageView) itemView.findViewById(R.id.img_left);
            img_right = (ImageView) itemView.findViewById(R.id.img_right);
            like_cnt_layout = (SyZanView) itemView.findViewById(R.id.like_cnt_layout);
            comment_cnt = (SyTextView) itemView.findViewById(R.id.comment_cnt);
            view_cnt = (SyTextView) itemView.findViewById(R.id.view_cnt);
            lastLine = (SyTextView) itemView.findViewById(R.id.last_line);
            ll_tags = (LinearLayout) itemView.findViewById(R.id.ll_tags);
            img_ll = (LinearLayout) itemView.findViewById(R.id.img_ll);
            rl_left = (RelativeLayout) itemView.findViewById(R.id.rl_left);
            rl_right = (RelativeLayout) itemView.findViewById(R.id.rl_right);
            img_huodong = (ImageView) itemView.findViewById(R.id.img_huodong);
            img_zhuanchang = (ImageView) itemView.findViewById(R.id.img_zhuanchang);
            bottom_info_topline = itemView.findViewById(R.id.bottom_info_topline);
            bottom_info = (RelativeLayout) itemView.findViewById(R.id.bottom_info);
            padding = (SyTextView) itemView.findViewById(R.id.padding);
            videoPlay = (JZVideoPlayerStandard) itemView.findViewById(R.id.videoPlay);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);

            //直播
            ll_zhibo = (LinearLayout) itemView.findViewById(R.id.ll_zhibo);
            user_head_zhibo = (ImageView) itemView.findViewById(R.id.user_head_zhibo);
            img_zhibo = (ImageView) itemView.findViewById(R.id.img_zhibo);
            img_rl = (RelativeLayout) itemView.findViewById(R.id.img_rl);
            user_name_zhibo = (SyTextView) itemView.findViewById(R.id.user_name_zhibo);
            user_title = (SyTextView) itemView.findViewById(R.id.user_title);
            iv_level_zhibo = (ImageView) itemView.findViewById(R.id.iv_level_zhibo);
            lbs = (SyTextView) itemView.findViewById(R.id.lbs);
            view_cnt_zhibo = (SyTextView) itemView.findViewById(R.id.view_cnt_zhibo);
            live_replay = (ImageView) itemView.findViewById(R.id.live_replay);
            reply_time = (SyTextView) itemView.findViewById(R.id.reply_time);
            live_item = (SyTextView) itemView.findViewById(R.id.live_item);
            share_text_zhibo = (SyTextView) itemView.findViewById(R.id.share_text_zhibo);
            userTime = (SyTextView) itemView.findViewById(R.id.userTime);
        }
    }

    /**
     * Receives the bound position when the focus button is tapped. The adapter only reports the
     * tap and does not change the icon.
     */
    public interface AllFocusOnListener {
        void clickAllFocusOn(int pos);
    }

    /**
     * Receives the bound position on a long press of a diary row. It is called only from the two
     * diary branches.
     */
    public interface NewMyDiaryAdapterOnLongClickListener {
        void NewMyDiaryAdapterOnLongClick(int pos);
    }

    /**
     * Callback type held in stopListener; takes a position.
     */
    public interface StopOtherVideoView {
        void stopOther(int pos);
    }
}
