/*
 * Shows a list of diary search results in a RecyclerView, drawing each row in one of several
 * layouts chosen by the item's info_type, with one extra footer row at the end that shows the
 * load-more state. getItemCount reports one more than the list size, so getItemViewType maps the
 * last position to the footer. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends data rows to bindView and the footer to setFootView. bindView shows or
 * hides the shared row views, sets the text and images, and wires click handlers that open pages
 * through Router paths and record statistics events; it calls converToDiaryModelStr, genBtn and
 * genTags for the detail-page payload and the tag chips. Callers set the footer state with
 * setFooterStatus and the listeners with the setters, and the list they pass in is read directly
 * on every bind.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.DiaryCalendarImgs;
import com.fenberex.component_data.entity.DiaryCalendarModel;
import com.fenberex.component_data.entity.DiaryImageNew;
import com.fenberex.component_data.entity.DiaryUserInfo;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.entity.ImgCover;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.userinfo.NewMyDiaryAdapter;
import com.selvarix.soyoungapp.userinfo.bean.DiaryEndModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryImgModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * RecyclerView adapter with two view types. The constructors need an Activity context, because
 * each one casts it to compute the shared image width, and bindView casts it again for login
 * checks and for starting pages that expect a result.
 */
public class SearchDiaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 点击关注的回调接口
     */
    public interface AllFocusOnListener {
        void clickAllFocusOn(int position);
    }

    /**
     * View type for diary rows; getItemViewType returns it for every position except the last one.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * View type for the single trailing row that shows loading, end-of-list or no-data state
     * depending on mHasMore and the list size.
     */
    private static final int TYPE_FOOTER = 1;
    /**
     * Used for inflating layouts, loading images, converting dp to px and as the navigation
     * origin. Click handlers compare its class with MainActivity or SearchIndexActivity to decide
     * which statistics events to send.
     */
    Context context;
    /**
     * The constructors store the caller's list reference as is. bindView and getItemCount read it
     * directly, so changes the caller makes show up on the next bind, once the RecyclerView is
     * told about them.
     */
    List<DiaryListModelNew> list;
    /**
     * Prefix for the click event name sent when the host is MainActivity. When it is empty the
     * event becomes "home.feed" plus the 1-based position. Only the first and third constructors
     * set it.
     */
    public String from_action = "";
    /**
     * When this equals "1", a video diary bound at position 0 starts playing as soon as it is
     * bound. The third and fourth constructors leave it null, so autoplay never happens with them.
     */
    public String flag;


    //视频播放的监听事件
    public interface StopOtherVideoView{
        public void stopOther(int position);
    }
    /**
     * Holds a listener typed by NewMyDiaryAdapter's interface; setStopListener replaces it.
     */
    public NewMyDiaryAdapter.StopOtherVideoView stopListener = null;

    public void setStopListener(NewMyDiaryAdapter.StopOtherVideoView listener) {
        stopListener = listener;
    }


    /**
     * When true and from_action is not empty, click events use from_action unchanged, without the
     * ".feed" position suffix. Only the third constructor sets it.
     */
    private boolean isFromChannel = false;
    /**
     * Every constructor installs a do-nothing listener here, so a focus click does nothing until
     * setAllFocusOnListener supplies a real one. The setter may also pass null, which the click
     * handler checks for.
     */
    private NewMyDiaryAdapter.AllFocusOnListener allFocusOnListener = null;
    /**
     * Only the list-only constructor installs a do-nothing default. With the other constructors it
     * stays null until the setter is called, and the long-click handlers check for null before
     * calling it.
     */
    private NewMyDiaryAdapter.NewMyDiaryAdapterOnLongClickListener newMyDiaryAdapterOnLongClickListener = null;
    /**
     * Turns on the focus button for diary, post and banner rows. Even when it is on, rows whose
     * uid matches the logged-in user hide the button.
     */
    private boolean showFocused = false;
    /**
     * Created lazily on the first bindView call and then reused for every row, to fill in the
     * count texts and the post time.
     */
    private PostAdapterImgLogic postAdapterImgLogic;
    /**
     * Height in px of each of the two side-by-side diary images: half of what is left of the
     * display width after 35dp. Example: a 1080px display at density 3 gives 35dp = 105px, and
     * (1080 - 105) / 2 = 487 after integer division.
     */
    private int width;
    /**
     * Starts as true so the footer shows the loading spinner until the caller reports the end with
     * setFooterStatus(0).
     */
    private boolean mHasMore = true;// 默认还有更多

    private String mKeyWord = "";

    /**
     * Constructor that sets from_action and flag. isFromChannel stays false and the long-click
     * listener stays null.
     */
    public SearchDiaryAdapter(Context context, boolean showFocused, String from_action, List<DiaryListModelNew> list, String flag) {
        this.context = context;
        this.list = list;
        this.showFocused = showFocused;
        this.from_action = from_action;
        this.flag = flag;

        // The field is still null at this point in a fresh instance, so this always installs the
        // do-nothing focus listener. setAllFocusOnListener can replace it later.
        if (allFocusOnListener == null) {
            allFocusOnListener = new NewMyDiaryAdapter.AllFocusOnListener() {
                @Override
                public void clickAllFocusOn(int position) {
                }
            };
        }

        // The cast throws ClassCastException if the context is not an Activity. The result is
        // later used as the image height in image diary rows.
        width = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35)) / 2;
    }
    
    /**
     * Constructor without from_action, so it keeps its "" default and MainActivity click events
     * fall back to "home.feed" plus the 1-based position.
     */
    public SearchDiaryAdapter(Context context, boolean showFocused, List<DiaryListModelNew> list, String flag) {
        this.context = context;
        this.list = list;
        this.showFocused = showFocused;
        this.flag = flag;

        if (allFocusOnListener == null) {
            allFocusOnListener = new NewMyDiaryAdapter.AllFocusOnListener() {
                @Override
                public void clickAllFocusOn(int position) {
                }
            };
        }

        width = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35)) / 2;
    }

    /**
     * Constructor that sets the channel mode. flag stays null, so no video row autoplays, and the
     * long-click listener stays null.
     */
    public SearchDiaryAdapter(Context context, boolean showFocused, String from_action, boolean isFromChannel, List<DiaryListModelNew> list) {
        this.context = context;
        this.list = list;
        this.showFocused = showFocused;
        this.from_action = from_action;
        this.isFromChannel = isFromChannel;

        if (allFocusOnListener == null) {
            allFocusOnListener = new NewMyDiaryAdapter.AllFocusOnListener() {
                @Override
                public void clickAllFocusOn(int position) {
                }
            };
        }

        width = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35)) / 2;
    }

    /**
     * Smallest constructor. It is the only one that installs a do-nothing long-click listener, so
     * long presses on diary rows reach a non-null listener even before the setter is called.
     */
    public SearchDiaryAdapter(Context context, List<DiaryListModelNew> list) {
        this.context = context;
        this.list = list;

        if (allFocusOnListener == null) {
            allFocusOnListener = new NewMyDiaryAdapter.AllFocusOnListener() {
                @Override
                public void clickAllFocusOn(int position) {
                }
            };
        }

        if (newMyDiaryAdapterOnLongClickListener == null) {
            newMyDiaryAdapterOnLongClickListener = new NewMyDiaryAdapter.NewMyDiaryAdapterOnLongClickListener() {
                @Override
                public void NewMyDiaryAdapterOnLongClick(int position) {
                }
            };
        }

        width = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35)) / 2;

    }

    /**
     * getItemViewType only produces the two known types, so the final null return is reached only
     * if some other type value arrives.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Data rows share one layout, and bindView shows or hides its sections per info_type.
        // Because of that, a recycled holder may carry the visibility left by a different type,
        // and bindView resets it.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_my_diary_item, parent, false);
            return new DiaryViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_search_footer, parent, false);
            return new SearchDiaryAdapter.FooterViewHolder(view);
        }
        return null;
    }

    /**
     * Dispatches on the holder class instead of the view type. Anything that is not a
     * DiaryViewHolder is cast to FooterViewHolder, which relies on onCreateViewHolder returning
     * only these two classes.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DiaryViewHolder) {
            bindView((DiaryViewHolder) holder, position);
        } else {
            setFootView((SearchDiaryAdapter.FooterViewHolder) holder);
        }
    }

    /**
     * Fills one data row. info_type 11 uses the separate live block; 1, 2 and 4 use the shared
     * block with a single image; any other value is treated as a diary, which is either a video
     * diary or an image diary. Any exception is caught and printed, so a malformed item leaves the
     * row with whatever was set before the failure instead of stopping the list.
     */
    private void bindView(final DiaryViewHolder holder, final int position) {
        try {

            // Created here instead of in the constructors, so every constructor gets it without
            // repeating the line.
            if (postAdapterImgLogic == null) {
                postAdapterImgLogic = new PostAdapterLogicImpl();
            }

            // position is below list.size() here, because the last adapter position belongs to the
            // footer and never reaches bindView.
            final DiaryListModelNew item = list.get(position);
            // Hides the divider above the first row so the list starts without a separator line.
            holder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // info_type 11 shows the ll_zhibo block and hides the normal block and the bottom info
            // bar, which the other branches turn back on.
            if (item.getInfo_type() == 11) {
                holder.ll_zhibo.setVisibility(View.VISIBLE);
                holder.normal_layout.setVisibility(View.GONE);
                holder.bottom_info_topline.setVisibility(View.GONE);
                holder.bottom_info.setVisibility(View.GONE);
                // If the creator has no avatar, the head falls back to a bundled drawable given as
                // a res: URI, so a recycled view does not keep an old face.
                if (item.create_user_info.avatar != null) {
                    Tools.displayImageHead(context, item.create_user_info.avatar.getU(), holder.user_head_zhibo);
                } else {
                    holder.user_head_zhibo.setImageURI(new Uri.Builder()
                            .scheme("res")
                            .path(String.valueOf(R.drawable.default_load_img))
                            .build());
                }
                // The target page depends on the creator's certified_type, compared as text. "2"
                // opens the hospital page, "3" opens the doctor page, and any other value,
                // including null (which becomes "null"), opens the user profile.
                holder.user_head_zhibo.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        TongJiUtils.onEvent("livevideo.videolist.anchorhead");
                        // Prepending "" turns the field into a string, so the comparison gives the
                        // same result whether the value is stored as a number or as text.
                        if (("" + item.create_user_info.certified_type).equals("2")) {
                            // For type "2", navigation happens only when the host is MainActivity;
                            // from any other activity the click returns after logging the event
                            // and does nothing else.
                            if (context.getClass().equals(MainActivity.class)) {

                            } else {
                                return;
                            }
                            new Router("/app/hospital_detail").build().withString("hospital_id", item.create_user_info.certified_id + "").navigation(context);
                        } else if (("" + item.create_user_info.certified_type).equals("3")) {
                            new Router("/app/doctor_profile")
                                .build()
                                .withString("doctor_id", item.create_user_info.certified_id + "")
                                .navigation(context);
                        } else {
                            // A null or empty certified_id is sent as "", so the profile page
                            // always gets a type_id value.
                            String type_id="";
                            if (TextUtils.isEmpty(item.create_user_info.certified_id)) {
                                type_id = "";
                            } else {
                                type_id = item.create_user_info.certified_id;
                            }
                            new Router("/app/user_profile")
                                .build()
                                .withString("type", item.create_user_info.certified_type + "")
                                .withString("uid", item.create_user_info.uid + "")
                                .withString("type_id", type_id)
                                .navigation(context);
                        }
                    }
                });

                // The cover container gets a fixed height of 167dp in this layout, whatever the
                // image size.
                holder.img_rl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(context, 167)));
                // Without a cover URL, the cover falls back to the placeholder drawable as a res:
                // URI, replacing any image from an earlier row.
                if (!TextUtils.isEmpty(item.cover_img)) {
                    Tools.displayImage(context, item.cover_img, holder.img_zhibo, R.drawable.placeholder_bg);
                } else {
                    holder.img_zhibo.setImageURI(new Uri.Builder()
                            .scheme("res")
                            .path(String.valueOf(R.drawable.placeholder_bg))
                            .build());
                }
                // Tapping the cover opens the live details page with the room id and zhibo_id
                // taken from the item.
                holder.img_zhibo.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        new Router("/app/live_details").build()
                            .withString("hx_room_id", item.hx_room_id)
                            .withString("zhibo_id", item.zhibo_id)
                            .navigation(context);
                    }
                });

                SyTextUtils.setText(context, holder.user_name_zhibo, item.create_user_info.user_name);

                // The certified type comes from the item itself, while the level values come from
                // create_user_info.
                AdapterData.setCertificateIcon(context, holder.iv_level_zhibo, item.certified_type, item.create_user_info.level, item.create_user_info.daren_level);
                // The qualification line is shown only when zizhi is non-empty. Otherwise it is
                // hidden, so no stale text from a recycled row stays visible.
                if (!TextUtils.isEmpty(item.create_user_info.zizhi)) {
                    holder.user_title.setVisibility(View.VISIBLE);
                    SyTextUtils.setText(context, holder.user_title, item.create_user_info.zizhi);
                } else {
                    holder.user_title.setVisibility(View.GONE);
                }

                // The location fallback applies only when the concatenation is empty, meaning both
                // names are null or empty.
                String lbsText = (item.province_name == null ? "" : item.province_name) + (item.city_name == null ? "" : item.city_name);
                // Example: province "A" with a null city shows "A". Both null shows the fixed
                // fallback text.
                if (!TextUtils.isEmpty(lbsText)) {
                    holder.lbs.setText(lbsText);
                } else {
                    holder.lbs.setText("在火星");
                }

                // status_zhibo "1" shows user_cnt with one suffix; any other status shows the view
                // count with a different suffix.
                holder.view_cnt_zhibo.setText("1".equals(item.status_zhibo) ? (item.user_cnt + "人在看") : (item.getView_cnt() + "人看过"));
                // For status "1", a 30dp square animated icon is placed 10dp from the top and 15dp
                // from the right, and its animation starts at bind time. For other statuses, a
                // static icon at its own size gets the same margins.
                if ("1".equals(item.status_zhibo)) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(SystemUtils.dip2px(context, 30), SystemUtils.dip2px(context, 30));
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    lp.setMargins(0, SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 15), 0);
                    holder.live_replay.setLayoutParams(lp);
                    // The cast on the next line only works if this drawable resource is an
                    // animation list.
                    holder.live_replay.setImageResource(R.drawable.live_icon_animation);
                    ((AnimationDrawable) holder.live_replay.getDrawable()).start();
                } else {
                    // The replay icon keeps its own size.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    lp.setMargins(0, SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 15), 0);
                    holder.live_replay.setLayoutParams(lp);
                    holder.live_replay.setImageResource(R.drawable.replay);
                }

                // The duration is shown only for status "2" with a video_time. Integer.parseInt
                // throws on non-numeric text, and the outer catch then skips the rest of this
                // row's binding.
                if ("2".equals(item.status_zhibo) && !TextUtils.isEmpty(item.video_time)) {
                    holder.reply_time.setVisibility(View.VISIBLE);
                    holder.reply_time.setText(TimeFormatUtils.formatDuration(Integer.parseInt(item.video_time)));
                } else {
                    holder.reply_time.setVisibility(View.GONE);
                }

                // The item name label is hidden when empty, so a recycled row does not show the
                // previous name.
                if (!TextUtils.isEmpty(item.item_name)) {
                    holder.live_item.setVisibility(View.VISIBLE);
                    holder.live_item.setText(item.item_name);
                } else {
                    holder.live_item.setVisibility(View.GONE);
                }

                // 直播描述处理
                SyTextUtils.setText(context, holder.share_text_zhibo, item.getTitle());
            } else {
                // Undoes the live-branch visibility, because this holder may have been used for a
                // live row before.
                holder.ll_zhibo.setVisibility(View.GONE);
                holder.normal_layout.setVisibility(View.VISIBLE);
                holder.bottom_info_topline.setVisibility(View.VISIBLE);
                holder.bottom_info.setVisibility(View.VISIBLE);
                Avatar avatar = item.getAvatar();
                // The old image and click listener are cleared first. If the new avatar or its URL
                // is null, the head stays blank and does nothing when tapped, instead of showing
                // the previous row's user.
                holder.user_head.setImageDrawable(null);
                holder.user_head.setOnClickListener(null);
                if (avatar != null) {
                    if (avatar.getU() != null) {
                        Tools.displayImageHead(context, avatar.getU(), holder.user_head);
                        holder.user_head.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                // Same routing rule as the live head, but the type and ids come
                                // from the diary item, and the hospital and doctor ids come from
                                // getEnd(), which must be non-null here.
                                if (("" + item.certified_type).equals("2")) {
                                    if (context.getClass().equals(MainActivity.class)) {
                                        TongJiUtils.onEvent("hospital.shouye.tuijian");
                                    }
                                    new Router("/app/hospital_detail").build().withString("hospital_id", item.getEnd().getHospital_id() + "").navigation(context);
                                } else if (("" + item.certified_type).equals("3")) {
                                    new Router("/app/doctor_profile")
                                        .build()
                                        .withString("doctor_id", item.getEnd().getDoctor_id() + "")
                                        .navigation(context);
                                } else {
                                    String type_id="";
                                    // A null or empty certified id is sent as "" type_id.
                                    if (TextUtils.isEmpty(item.getCertified_id())) {
                                        type_id = "";
                                    } else {
                                        type_id = item.getCertified_id();
                                    }
                                    new Router("/app/user_profile")
                                        .build()
                                        .withString("type", item.certified_type)
                                        .withString("uid", item.getUid() + "")
                                        .withString("type_id", type_id)
                                        .navigation(context);
                                }
                            }
                        });
                    }

                }
                holder.user_name.setText(item.getUser_name());
                AdapterData.setCertificateIcon(context, holder.iv_level, item.certified_type, item.user_level, item.daren_level);
                // The focus button appears only when showFocused is on and the item's uid differs
                // from the logged-in user's. A null item uid throws here, and the outer catch ends
                // binding for this row.
                if (showFocused) {
                    if (!item.getUid().equals(UserDataSource.getInstance().getUid())) {
                        holder.focus_on.setVisibility(View.VISIBLE);
                        // follow "1" shows the followed icon; null or any other value shows the
                        // not-followed icon.
                        if (item.getFollow() != null) {
                            if ("1".equals(item.getFollow())) {
                                holder.focus_on.setImageResource(R.drawable.mainpage_focused);
                            } else {
                                holder.focus_on.setImageResource(R.drawable.mainpage_unfocused);
                            }
                        } else {
                            holder.focus_on.setImageResource(R.drawable.mainpage_unfocused);
                        }
                        // The handler passes the position captured when the row was bound, so it
                        // refers to the list index as it was at that time.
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
                } else {
                    holder.focus_on.setVisibility(View.GONE);
                }
                // These are the defaults for non-live rows. The info_type branches below override
                // the ones that differ, for example info_type 4 hides the head bar and shows the
                // zhuanchang header.
                holder.head_focus_layout.setVisibility(View.VISIBLE);
                holder.bottom_info_topline.setVisibility(View.VISIBLE);
                holder.zhuanchang_top_rl.setVisibility(View.GONE);
                holder.img_zhuanchang.setVisibility(View.GONE);
                // Cleared here because only the two diary branches set a long-click handler.
                // Without this, a recycled post or banner row would keep a diary's long-press
                // behavior.
                holder.normal_layout.setOnLongClickListener(null);
                // info_type 1 shows a single image with summary text and the padding view, hides
                // the bottom info bar and tags, and opens the event page when tapped.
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
                        SyTextUtils.setText(context, holder.share_text, item.getSummary());
                    } else {
                        holder.share_text.setVisibility(View.GONE);
                    }

                    Img img = item.getImg();
                    // The image is shown only when the item has an image with a non-empty URL.
                    // Otherwise it is hidden completely.
                    if (img != null && !TextUtils.isEmpty(img.getU())) {
                        holder.img_huodong.setVisibility(View.VISIBLE);
                        Tools.displayImageLong(context, img.getU(), holder.img_huodong);
                    } else {
                        holder.img_huodong.setVisibility(View.GONE);
                    }

                    holder.normal_layout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // The click is ignored when CanClick.isFastClick() reports true. The
                            // event logging and navigation below run only otherwise.
                            if (!CanClick.isFastClick()) {
                                if (context.getClass().equals(MainActivity.class)) {
                                    String afterFix;
                                    // Event name example with from_action "search": isFromChannel
                                    // false at position 2 gives "search.feed3", while
                                    // isFromChannel true gives just "search". With an empty
                                    // from_action the same position gives "home.feed3".
                                    if (!TextUtils.isEmpty(from_action)) {
                                        if (isFromChannel) {
                                            afterFix = from_action;
                                        } else {
                                            afterFix = from_action + ".feed" + (position + 1);
                                        }
                                    } else {
                                        afterFix = "home.feed" + (position + 1);
                                    }

                                    TongJiUtils.onEvent(afterFix);
                                }
                                new Router("/app/web_event_detail").build().withString("event_id", item.getEvent_id()).navigation(context);
                            }
                        }
                    });

                } else if (item.getInfo_type() == 2) {
                    // info_type 2 shows the first image with summary text, the bottom count bar
                    // and the like control. A tap opens either the video player or the post
                    // content page.
                    holder.img_huodong.setVisibility(View.VISIBLE);
                    holder.ll_tags.setVisibility(View.GONE);
                    holder.img_ll.setVisibility(View.GONE);
                    holder.bottom_info.setVisibility(View.VISIBLE);
                    holder.padding.setVisibility(View.GONE);
                    holder.iv_video.setVisibility(View.GONE);
                    holder.videoPlay.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.getSummary())) {
                        holder.share_text.setVisibility(View.VISIBLE);
                        SyTextUtils.setText(context, holder.share_text, item.getSummary());
                    } else {
                        holder.share_text.setVisibility(View.GONE);
                    }

                    ArrayList<Img> img = item.getImgs();
                    // Only the first image in the list is used. The view becomes INVISIBLE rather
                    // than GONE when there is none, so the row keeps its height.
                    if (img != null && !img.isEmpty() && img.get(0) != null) {
                        holder.img_huodong.setVisibility(View.VISIBLE);
                        Tools.displayImageLong(context, img.get(0).getU(), holder.img_huodong);
                    } else {
                        holder.img_huodong.setVisibility(View.INVISIBLE);
                    }

                    holder.normal_layout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (!CanClick.isFastClick()) {
                                if (context.getClass().equals(MainActivity.class)) {
                                    String afterFix;
                                    if (!TextUtils.isEmpty(from_action)) {
                                        if (isFromChannel) {
                                            afterFix = from_action;
                                        } else {
                                            afterFix = from_action + ".feed" + (position + 1);
                                        }
                                    } else {
                                        afterFix = "home.feed" + (position + 1);
                                    }
                                    TongJiUtils.onEvent(afterFix);
                                }
                                
                                // Records the tap through diaryClick with the group id and 1-based
                                // position before navigating. It runs for every host, not only in
                                // search.
                                diaryClick(item.getGroup_id(), String.valueOf(position + 1), item.ext);
                                
                                // Only when both mode and post_video_yn are "1" does the tap open
                                // the video player with the cover image. Any other combination
                                // opens the regular post page.
                                if ("1".equals(item.mode) && "1".equals(item.post_video_yn)) {
                                    PostVideoActivity.start(context, item.getPost_id(), item.post_video_img);
                                } else {
                                    new Router("/app/beauty_content_new").build().withString("post_id", item.getPost_id()).navigation(context);
                                }
                            }

                        }
                    });

                    // The like icon is restored from is_favor on every bind, because a click
                    // updates the item itself and a later bind must show the new state.
                    holder.like_cnt_layout.updateLikeState(item.is_favor);
                    // A fixed literal is stripped from the comment count before display. A null
                    // comment count throws here, and the outer catch skips the rest of the row.
                    postAdapterImgLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE, item.getView_cnt(), item.getDing_cnt(), item.getComment_cnt().replace("答案", ""), holder.view_cnt,
                            holder.like_cnt_layout.likeCntText, holder.comment_cnt);
                    // Only the first click in any 900ms window gets through. The like event is
                    // logged before the login check. A first like turns is_favor into "1" and adds
                    // one to the count, for example ding_cnt "12" becomes "13". If the item is
                    // already liked, only the animation plays and nothing is changed.
                    RxView.clicks(holder.like_cnt_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
                        TongJiUtils.onEvent("home.like");
                        if (Tools.isLogin((Activity) context)) {
                            int count;
                            if ("0".equals(item.is_favor)) {
                                item.is_favor = "1";
                                count = NumberUtils.toInt(item.getDing_cnt()) + 1;
                                item.setDing_cnt("" + count);
                                holder.like_cnt_layout.onLikeClick(item.post_id, "" + count, "7");
                            } else {
                                holder.like_cnt_layout.playZanAnimation();
                            }
                        }
                    });

                    // Tapping the comment count opens the post with scrolltobottom set and request
                    // code 111. That requires the context to be an Activity, as the cast shows.
                    holder.comment_cnt.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if ("1".equals(item.mode) && "1".equals(item.post_video_yn)) {
                                PostVideoActivity.start(context, item.getPost_id(), item.post_video_img);
                            } else {
                                new Router("/app/beauty_content_new").build()
                                    .withString("post_id", item.getPost_id())
                                    .withString("from", "diary_model")
                                    .withBoolean("scrolltobottom",true)
                                    .withString("from_action", "diary.singledDiary")
                                    .navigation((Activity) context,111);
                            }
                        }
                    });

                } else if (item.getInfo_type() == 4) {
                    // info_type 4 hides the head bar, the text, the bottom bar and the single
                    // image, and shows the zhuanchang header with the first image loaded as a GIF.
                    // A tap opens the item's URL in the common web page.
                    holder.head_focus_layout.setVisibility(View.GONE);
                    holder.zhuanchang_top_rl.setVisibility(View.VISIBLE);
                    holder.img_huodong.setVisibility(View.VISIBLE);
                    holder.ll_tags.setVisibility(View.GONE);
                    holder.img_ll.setVisibility(View.GONE);
                    holder.bottom_info_topline.setVisibility(View.GONE);
                    holder.bottom_info.setVisibility(View.GONE);
                    holder.padding.setVisibility(View.VISIBLE);
                    holder.share_text.setVisibility(View.GONE);
                    holder.img_huodong.setVisibility(View.GONE);
                    holder.iv_video.setVisibility(View.GONE);
                    holder.videoPlay.setVisibility(View.GONE);
                    ArrayList<Img> img = item.getImgs();
                    if (img != null && !img.isEmpty() && img.get(0) != null) {
                        holder.img_zhuanchang.setVisibility(View.VISIBLE);
                        Tools.displayGif(context, img.get(0).getU(), holder.img_zhuanchang);
                    } else {
                        // As with the post branch, a missing first image makes the view INVISIBLE,
                        // so the row keeps its size.
                        holder.img_zhuanchang.setVisibility(View.INVISIBLE);
                    }
                    holder.normal_layout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            new Router("/app/web_common").build().withString("url", item.getUrl()).navigation(context);
                        }
                    });
                } else {
                    // All other info_type values are treated as diaries, split by whether the top
                    // entry has a video. A null getTop() throws here, and the outer catch skips
                    // the row.
                    if ("1".equals(item.getTop().post_video_yn)) {
                        holder.ll_tags.setVisibility(View.VISIBLE);
                        holder.img_ll.setVisibility(View.GONE);
                        holder.img_huodong.setVisibility(View.GONE);
                        holder.bottom_info.setVisibility(View.VISIBLE);
                        holder.padding.setVisibility(View.GONE);
                        holder.iv_video.setVisibility(View.VISIBLE);
                        holder.videoPlay.setVisibility(View.VISIBLE);

                        // The player height uses the same half-width formula as the width field,
                        // but starts from getScreenWidth, and the player's 15dp side and 10dp
                        // bottom padding is set right after.
                        int w = (SystemUtils.getScreenWidth(context) - SystemUtils.dip2px(context, 35)) / 2;
                        holder.videoPlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,w));
                        holder.videoPlay.setPadding(SystemUtils.dip2px(context, 15), 0, SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 10));
                        // Gives the player the top entry's video URL and duration. The thumbnail
                        // image is loaded separately into the player's thumb view.
                        holder.videoPlay.setUp(item.getTop().post_video_url, 1, "", item.getTop().videoDuration);
                        Tools.displayImage(context, item.getTop().post_video_img, holder.videoPlay.thumbImageView);
                        //首次进入时播视频
                        if (position==0&&"1".equals(flag)) {
                            holder.videoPlay.startVideo();
                        }
                        
                        // The counts for diaries come from getEnd(), not from the item. A null end
                        // or a null comment count throws, and the outer catch skips the rest of
                        // the row.
                        DiaryEndModel end = item.getEnd();
                        holder.like_cnt_layout.updateLikeState(item.is_favor);
                        postAdapterImgLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE, end.getView_cnt(), end.getFavor_cnt(), end.getComment_cnt().replace("答案", ""), holder.view_cnt,
                                holder.like_cnt_layout.likeCntText, holder.comment_cnt);
                        // Same throttled like flow as the post branch, but the count comes from
                        // end.getFavor_cnt(), and the like is sent for the group id with type
                        // "10".
                        RxView.clicks(holder.like_cnt_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
                            TongJiUtils.onEvent("home.like");
                            if (Tools.isLogin((Activity) context)) {
                                int count;
                                if ("0".equals(item.is_favor)) {
                                    item.is_favor = "1";
                                    count = NumberUtils.toInt(end.getFavor_cnt()) + 1;
                                    end.setFavor_cnt("" + count);
                                    holder.like_cnt_layout.onLikeClick(item.getGroup_id(), "" + count, "10");
                                } else {
                                    holder.like_cnt_layout.playZanAnimation();
                                }
                            }
                        });

                        // The comment tap opens the top entry's post, not the diary, scrolled to
                        // the bottom, with request code 111.
                        holder.comment_cnt.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                new Router("/app/beauty_content_new").build()
                                    .withString("post_id", item.getTop().getPost_id())
                                    .withString("from", "diary_model")
                                    .withBoolean("scrolltobottom",true)
                                    .withString("from_action", "diary.singledDiary")
                                    .navigation((Activity) context, 111);
                            }
                        });

                        // The payload is serialized once per bind, so the detail page gets the
                        // item's values as they were when the row was bound. It is "" if
                        // conversion failed.
                        final String tempModelStr = converToDiaryModelStr(item);
                        holder.normal_layout.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (!CanClick.isFastClick()) {
                                    if (context.getClass().equals(MainActivity.class)) {
                                        String afterFix;
                                        if (!TextUtils.isEmpty(from_action)) {
                                            if (isFromChannel) {
                                                afterFix = from_action;
                                            } else {
                                                afterFix = from_action + ".feed" + (position + 1);
                                            }
                                        } else {
                                            afterFix = "home.feed" + (position + 1);
                                        }

                                        TongJiUtils.onEvent(afterFix);
                                    }
                                    // In SearchIndexActivity a search event is logged and
                                    // diaryClick records the tap. In MainActivity only the feed
                                    // event from the block above is sent.
                                    if (context.getClass().equals(SearchIndexActivity.class)) {
                                        TongJiUtils.onEvent("search.dairy.dairylist");
                                        diaryClick(item.getGroup_id(), String.valueOf(position + 1), item.ext);
                                    }

                                    new Router("/app/diary_model").build()
                                        .withBoolean("isEditModel", false)
                                        .withString("head_model", tempModelStr)
                                        .withString("group_id", item.getGroup_id())
                                        .navigation(context);
                                }
                            }
                        });

                        // Returning true consumes the long press, so the normal click handler does
                        // not also fire when the user lifts their finger.
                        holder.normal_layout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (newMyDiaryAdapterOnLongClickListener != null) {
                                    newMyDiaryAdapterOnLongClickListener.NewMyDiaryAdapterOnLongClick(position);
                                }
                                return true;
                            }
                        });

                        // The summary text comes from the top entry. It is hidden when the top
                        // entry is null or has no summary.
                        DiaryImgModel diaryImgModel = item.getTop();
                        if (diaryImgModel != null && !TextUtils.isEmpty(diaryImgModel.getSummary())) {
                            holder.share_text.setVisibility(View.VISIBLE);
                            SyTextUtils.setText(context, holder.share_text, diaryImgModel.getSummary());
                        } else {
                            holder.share_text.setVisibility(View.GONE);
                        }
                        ArrayList<CommonItem> items = item.getItem();
                        ArrayList<Tag> tags = item.getTags();
                        // Item chips take priority over tags, and the tag area is hidden when both
                        // lists are empty. The 7dp top padding is applied only when
                        // Tools.getSystemVersion() is above 19.
                        if (items != null && items.size() > 0) {
                            holder.ll_tags.setVisibility(View.VISIBLE);
                            if (Tools.getSystemVersion() > 19) {
                                holder.ll_tags.setPadding(0, SystemUtils.dip2px(context, 7), 0, 0);
                            }
                            // genBtn clears the FlowLayout first, so chips left by a recycled row
                            // do not pile up.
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
                        // Image diary: two images side by side, shown as before and after, with
                        // the day label, counts, like control and tags.
                        holder.ll_tags.setVisibility(View.VISIBLE);
                        holder.img_ll.setVisibility(View.VISIBLE);
                        holder.img_huodong.setVisibility(View.GONE);
                        holder.bottom_info.setVisibility(View.VISIBLE);
                        holder.padding.setVisibility(View.GONE);
                        holder.iv_video.setVisibility(View.GONE);
                        holder.videoPlay.setVisibility(View.GONE);
                        DiaryEndModel end = item.getEnd();
                        holder.like_cnt_layout.updateLikeState(item.is_favor);
                        postAdapterImgLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE, end.getView_cnt(), end.getFavor_cnt(), end.getComment_cnt().replace("答案", ""), holder.view_cnt,
                                holder.like_cnt_layout.likeCntText, holder.comment_cnt);
                        RxView.clicks(holder.like_cnt_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
                            TongJiUtils.onEvent("home.like");
                            if (Tools.isLogin((Activity) context)) {
                                int count;
                                if ("0".equals(item.is_favor)) {
                                    item.is_favor = "1";
                                    count = NumberUtils.toInt(end.getFavor_cnt()) + 1;
                                    end.setFavor_cnt("" + count);
                                    // The diary branches pass "10" to onLikeClick, while the post
                                    // branch passes "7". The target id here is the group id.
                                    holder.like_cnt_layout.onLikeClick(item.getGroup_id(), "" + count, "10");
                                } else {
                                    holder.like_cnt_layout.playZanAnimation();
                                }
                            }
                        });

                        holder.comment_cnt.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                new Router("/app/beauty_content_new").build()
                                    .withString("post_id", item.getTop().getPost_id())
                                    .withString("from", "diary_model")
                                    .withBoolean("scrolltobottom",true)
                                    .withString("from_action", "diary.singledDiary")
                                    .navigation((Activity) context, 111);
                            }
                        });

                        // Same payload and navigation as the video diary, except this route also
                        // passes the item's ext as exposure_ext.
                        final String tempModelStr = converToDiaryModelStr(item);
                        holder.normal_layout.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (!CanClick.isFastClick()) {

                                    if (context.getClass().equals(MainActivity.class)) {
                                        String afterFix;
                                        if (!TextUtils.isEmpty(from_action)) {
                                            if (isFromChannel) {
                                                afterFix = from_action;
                                            } else {
                                                afterFix = from_action + ".feed" + (position + 1);
                                            }
                                        } else {
                                            afterFix = "home.feed" + (position + 1);
                                        }

                                        TongJiUtils.onEvent(afterFix);
                                    }
                                    if (context.getClass().equals(SearchIndexActivity.class)) {
                                        TongJiUtils.onEvent("search.dairy.dairylist");
                                        diaryClick(item.getGroup_id(), String.valueOf(position + 1), item.ext);
                                    }

                                    new Router("/app/diary_model").build()
                                        .withBoolean("isEditModel", false)
                                        .withString("head_model", tempModelStr)
                                        .withString("group_id", item.getGroup_id())
                                        .withString("exposure_ext", item.ext)
                                        .navigation(context);
                                }
                            }
                        });

                        holder.normal_layout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (newMyDiaryAdapterOnLongClickListener != null) {
                                    newMyDiaryAdapterOnLongClickListener.NewMyDiaryAdapterOnLongClick(position);
                                }
                                return true;
                            }
                        });

                        ArrayList<CommonItem> items = item.getItem();
                        ArrayList<Tag> tags = item.getTags();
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
                        // tag_first marks an image that fell back to a placeholder. It is reset to
                        // "" on every bind and set to "null" below when an image is missing, so
                        // the check that hides the image row reads only this row's state.
                        holder.img_left.setTag(R.id.tag_first, "");
                        holder.img_right.setTag(R.id.tag_first, "");
                        // Both images get the precomputed width value as their height, with the
                        // width filling their container.
                        holder.img_left.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width));
                        holder.img_right.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width));
                        DiaryImgModel topDiaryImg = item.getTop();
                        // day_num为0时显示“当天”
                        holder.tv_after.setText(("0".equals(topDiaryImg.day_num)) ? "当天" : String.format("D+%s天", topDiaryImg.day_num));

                        // The left image uses the top entry's U_n URL. With no top image it shows
                        // the placeholder and is marked "null".
                        if (topDiaryImg != null && topDiaryImg.getImg() != null) {
                            holder.rl_left.setVisibility(View.VISIBLE);
                            int iw = topDiaryImg.getImg().getW();
                            int ih = topDiaryImg.getImg().getH();
                            Tools.displayImage(context, topDiaryImg.getImg().getU_n(), holder.img_left);
                        } else {
                            holder.img_left.setImageResource(R.drawable.zhanweitu);
                            holder.img_left.setTag(R.id.tag_first, "null");
                        }
                        if (topDiaryImg != null && !TextUtils.isEmpty(topDiaryImg.getSummary())) {
                            holder.share_text.setVisibility(View.VISIBLE);
                            SyTextUtils.setText(context, holder.share_text, topDiaryImg.getSummary());
                        } else {
                            holder.share_text.setVisibility(View.GONE);
                        }
                        // The right image comes from the middle entry, with the same placeholder
                        // and marker rule as the left image.
                        DiaryImgModel middleDiaryImg = item.getMiddle();
                        if (middleDiaryImg != null && middleDiaryImg.getImg() != null) {
                            int iwb = middleDiaryImg.getImg().getW();
                            int ihb = middleDiaryImg.getImg().getH();
                            Tools.displayImage(context, middleDiaryImg.getImg().getU_n(), holder.img_right);
                        } else {
                            holder.img_right.setImageResource(R.drawable.zhanweitu);
                            holder.img_right.setTag(R.id.tag_first, "null");
                        }

                        // The whole image row is hidden only when both sides fell back to
                        // placeholders. One real image keeps the row visible next to a
                        // placeholder.
                        if ("null".equals(holder.img_left.getTag(R.id.tag_first)) && "null".equals(holder.img_right.getTag(R.id.tag_first))) {
                            holder.img_ll.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Runs for every row type, including live rows, and fills the time label from the
            // item's create date.
            postAdapterImgLogic.setPostTime(item.getCreate_date(), holder.userTime);
            // The VIP price panel replaces the normal one only when hot_product exists and both
            // is_vip and is_vip_user are "1". Otherwise the normal panel is shown.
            if (item.hot_product != null && "1".equals(item.hot_product.getIs_vip()) && "1".equals(item.hot_product.getIs_vip_user())) {
                holder.not_black_card_layout.setVisibility(View.GONE);
                holder.black_card_layout.setVisibility(View.VISIBLE);
                holder.black_card_price.setText("￥" + item.hot_product.getVip_price_online());
            } else {
                holder.not_black_card_layout.setVisibility(View.VISIBLE);
                holder.black_card_layout.setVisibility(View.GONE);
            }

            // The product bar is shown only when hot_product has a non-empty item_title. Its title
            // joins the item title and hospital name with a middle dot, and the price gets a
            // currency sign in front.
            if (!(item.hot_product != null && !TextUtils.isEmpty(item.hot_product.item_title))) {
                holder.hot_product.setVisibility(View.GONE);
            } else {
                holder.hot_product.setVisibility(View.VISIBLE);
                String title = item.hot_product.item_title + "·" + item.hot_product.getHospital_name();
                SyTextUtils.setText(context, holder.product_title, title);
                holder.product_price.setText("￥" + item.hot_product.getPrice_online());
                // Product taps are throttled to the first one per 900ms and open the product page
                // with the pid and a fixed from_action.
                RxView.clicks(holder.hot_product).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
                    new Router("/app/yue_huinfo_new").build()
                        .withString("pid", item.hot_product.getPid())
                        .withString("from_action", "home.recommend.goods")
                        .navigation(context);
                });
            }

            // The closing line is shown only under the last data row. The footer is not counted,
            // so this compares with list.size() - 1.
            if (position == list.size() - 1) {
                holder.lastLine.setVisibility(View.VISIBLE);
            } else {
                holder.lastLine.setVisibility(View.GONE);
            }

            // The row's view is tagged with not_upload = true, the group id, the 1-based position
            // and the ext value, which becomes the literal "server null" when empty, so code
            // holding the view can read these ids without the item.
            holder.itemView.setTag(R.id.not_upload, true);
            holder.itemView.setTag(R.id.post_id,item.getGroup_id());
            holder.itemView.setTag(R.id.post_num,String.valueOf(position + 1));
            holder.itemView.setTag(R.id.exposure_ext,TextUtils.isEmpty(item.ext) ? "server null" : item.ext);
        } catch (Exception e) {
            // Binding errors are printed, not thrown, so one bad item does not stop the
            // RecyclerView from laying out the other rows.
            e.printStackTrace();
        }
    }

    /**
     * 日记点击事件埋点
     */
    private void diaryClick(String post_id, String post_num, String exposureExt) {
        // Builds a statistics model with a fixed search-result from action and the three values as
        // extra params, then sends it through FenberexStatistic.
        StatisticModel build = FenberexStatisticHelper.getStatisticModel()
            .setFlag("1")
            .setFlag("1")
            .setFromAction("search_result:diary_DiaryList")
            .setExtParams(
                "post_id", post_id,
                "post_num", post_num,
                "exposure_ext", exposureExt
            )
            .build();
        
        FenberexStatistic.getInstance().track(build);
    }

    /**
     * Three footer states. While mHasMore is true it shows the loading spinner and text. When
     * there is no more data, an empty or null list shows only the no-data panel, and a non-empty
     * list shows only the end-of-list text.
     */
    private void setFootView(SearchDiaryAdapter.FooterViewHolder holder) {
        if (mHasMore) {
            holder.noDataRl.setVisibility(View.GONE);
            holder.refreshView.setVisibility(View.VISIBLE);
            holder.pull_to_refresh_text.setVisibility(View.VISIBLE);
            holder.pull_to_refresh_text.setText(R.string.pull_to_refresh_refreshing_label);
        } else {
            if (list == null || list.size() == 0) {
                holder.noDataRl.setVisibility(View.VISIBLE);
                holder.refreshView.setVisibility(View.GONE);
                holder.pull_to_refresh_text.setVisibility(View.GONE);
            } else {
                holder.noDataRl.setVisibility(View.GONE);
                holder.refreshView.setVisibility(View.GONE);
                holder.pull_to_refresh_text.setVisibility(View.VISIBLE);
                holder.pull_to_refresh_text.setText(R.string.pull_to_refresh_from_bottom_complete_label);
            }
        }

    }

    /**
     * Finds each subview once when the row is created, so bindView can set views without looking
     * them up again. All lookups use ids from R.layout.new_my_diary_item.
     */
    static class DiaryViewHolder extends RecyclerView.ViewHolder {
        public SyTextView tv_after;
        SyZanView like_cnt_layout;
        View top_divider;
        LinearLayout normal_layout;
        RelativeLayout head_focus_layout;
        RelativeLayout zhuanchang_top_rl;
        ImageView focus_on;
        ImageView user_head;
        SyTextView user_name;
        ImageView iv_level;
        SyTextView share_text;
        FlowLayout items;
        ImageView img_left;
        ImageView img_right;
        SyTextView comment_cnt;
        SyTextView view_cnt;
        SyTextView lastLine;
        LinearLayout ll_tags;
        LinearLayout img_ll;
        RelativeLayout rl_left;
        RelativeLayout rl_right;
        ImageView img_huodong;
        ImageView img_zhuanchang;
        View bottom_info_topline;
        RelativeLayout bottom_info;
        SyTextView padding;
        ImageView iv_video;
        JZVideoPlayerStandard videoPlay;
        LinearLayout ll_zhibo;
        ImageView user_head_zhibo;
        ImageView img_zhibo;
        RelativeLayout img_rl;
        SyTextView user_name_zhibo;
        SyTextView user_title;
        ImageView iv_level_zhibo;
        SyTextView lbs;
        SyTextView view_cnt_zhibo;
        SyTextView share_text_zhibo;
        ImageView live_replay;
        SyTextView reply_time;
        SyTextView live_item;
        LinearLayout hot_product;
        SyTextView product_title;
        SyTextView product_price;

        LinearLayout not_black_card_layout;
        RelativeLayout black_card_layout;
        SyTextView black_card_price;
        SyTextView userTime;

        /**
         * Every field is looked up here, including the views used only by the live block. So one
         * holder can show any info_type, and bindView switches between them with visibility
         * changes.
         */
        public DiaryViewHolder(View itemView) {
            super(itemView);
            like_cnt_layout = (SyZanView) itemView.findViewById(R.id.like_cnt_layout);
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
            ll_zhibo = (LinearLayout) itemView.findViewById(R.id.ll_zhibo);
            user_head_zhibo = (ImageView) itemView.findViewById(R.id.user_head_zhibo);
            img_zhibo = (ImageView) itemView.findViewById(R.id.img_zhibo);
            img_rl = (RelativeLayout) itemView.findViewById(R.id.img_rl);
            user_name_zhibo = (SyTextView) itemView.findViewById(R.id.user_name_zhibo);
            user_title = (SyTextView) itemView.findViewById(R.id.user_title);
            iv_level_zhibo = (ImageView) itemView.findViewById(R.id.iv_level_zhibo);
            lbs = (SyTextView) itemView.findViewById(R.id.lbs);
            view_cnt_zhibo = (SyTextView) itemView.findViewById(R.id.view_cnt_zhibo);
            share_text_zhibo = (SyTextView) itemView.findViewById(R.id.share_text_zhibo);
            live_replay = (ImageView) itemView.findViewById(R.id.live_replay);
            reply_time = (SyTextView) itemView.findViewById(R.id.reply_time);
            live_item = (SyTextView) itemView.findViewById(R.id.live_item);

            userTime = (SyTextView) itemView.findViewById(R.id.userTime);
            tv_after = (SyTextView) itemView.findViewById(R.id.tv_after);
            hot_product = (LinearLayout) itemView.findViewById(R.id.hot_product);
            product_title = (SyTextView) itemView.findViewById(R.id.product_title);
            product_price = (SyTextView) itemView.findViewById(R.id.product_price);

            not_black_card_layout = (LinearLayout) itemView.findViewById(R.id.not_black_card_layout);
            black_card_layout = (RelativeLayout) itemView.findViewById(R.id.black_card_layout);
            black_card_price = (SyTextView) itemView.findViewById(R.id.black_card_price);
        }
    }

    /**
     * Footer holder. Its spinner animation starts in the constructor and keeps running;
     * setFootView only shows or hides the views.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout noDataRl;
        ImageView refreshView;
        SyTextView pull_to_refresh_text;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noDataRl = (RelativeLayout) itemView.findViewById(R.id.rl_no_product);
            refreshView = (ImageView) itemView.findViewById(R.id.refreshView);
            pull_to_refresh_text = (SyTextView) itemView.findViewById(R.id.pull_to_refresh_text);
            // The cast on the next line needs this drawable resource to be an animation list.
            refreshView.setImageResource(R.drawable.refresh_animation);
            ((AnimationDrawable) refreshView.getDrawable()).start();
        }
    }

    /**
     * 设置上拉加载状态
     *
     * @param hasMore
     * 1，表示有更多数据 0，表示无更多数据
     */
    public void setFooterStatus(int hasMore) {
        // Only 1 means more data; 0 or any other value switches the footer to the end or no-data
        // state on its next bind.
        mHasMore = hasMore == 1;
    }

    public void setKeyWord(String mKeyWord) {
        this.mKeyWord = mKeyWord;
    }

    /**
     * Replaces the default do-nothing listener. Passing null is allowed, because the focus click
     * checks for null.
     */
    public void setAllFocusOnListener(NewMyDiaryAdapter.AllFocusOnListener allFocusOnListener) {
        this.allFocusOnListener = allFocusOnListener;
    }

    /**
     * Example: a list of 3 gives a count of 4, so positions 0 to 2 are diary rows and position 3
     * is the footer. An empty list gives just the footer at position 0.
     */
    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size, so the footer row exists even when the list is empty.
        return list.size() + 1;
    }

    /**
     * 长按某个Item的回调接口
     */
    public interface NewMyDiaryAdapterOnLongClickListener {
        void NewMyDiaryAdapterOnLongClick(int position);
    }

    /**
     * Replaces any long-click listener, including the do-nothing default from the list-only
     * constructor. Passing null is allowed because the handlers check for null.
     */
    public void setNewMyDiaryAdapterOnLongClickListener(NewMyDiaryAdapter.NewMyDiaryAdapterOnLongClickListener newMyDiaryAdapterOnLongClickListener) {
        this.newMyDiaryAdapterOnLongClickListener = newMyDiaryAdapterOnLongClickListener;
    }

    /**
     * Builds a DiaryCalendarModel from a list item and serializes it with fastjson for the
     * diary_model page. It returns "" if any step throws, for example on a null top image or
     * product cover.
     */
    public String converToDiaryModelStr(DiaryListModelNew diaryItem) {
        // Starts as "", which is what the caller gets back if any step below throws before
        // serialization finishes.
        String tempModelStr = "";

        try {
            DiaryCalendarModel diaryModel = new DiaryCalendarModel();

            diaryModel.setGroup_id(diaryItem.group_id);
            diaryModel.format_group_create_date = diaryItem.group_create_date;
            diaryModel.setGroup_notice(diaryItem.group_notice);
            DiaryImgModel  topDiaryImg = diaryItem.getTop();
            // The top entry is dereferenced here without a null check. A null top sends control
            // straight to the catch block.
            diaryModel.post_cnt = topDiaryImg.post_cnt;
            diaryModel.level = diaryItem.level;
            diaryModel.create_date = diaryItem.create_date;
            diaryModel.imgCnt = diaryItem.img_total_cnt;
            if (diaryItem.item != null && diaryItem.item.size() > 0) {
                List<CommonItem> itemList = new ArrayList<CommonItem>();
                for (int i = 0; i < diaryItem.item.size(); i++) {

                    // Keeps only items that have a name and an id and whose tag_type is "9" or
                    // "10". Example: items typed "9", "12" and "10", all with names and ids, give
                    // a two-element list.
                    if (!TextUtils.isEmpty(diaryItem.item.get(i).getItem_name()) && ("9".equals(diaryItem.item.get(i).getTag_type()) || "10".equals(diaryItem.item.get(i).getTag_type())) && !TextUtils.isEmpty(diaryItem.item.get(i).getItem_id())) {
                        CommonItem commonItem = new CommonItem();
                        commonItem.setItem_name(diaryItem.item.get(i).getItem_name());
                        commonItem.setItem_id(diaryItem.item.get(i).getItem_id());
                        commonItem.setTag_id(diaryItem.item.get(i).getTag_id());
                        commonItem.setTag_type(diaryItem.item.get(i).getTag_type());
                        itemList.add(commonItem);
                    }

                }
                
                // Set whenever the source list was non-empty, even if the filter removed every
                // entry, in which case the model gets an empty list.
                diaryModel.setItems(itemList);
            }

            // Each before image becomes a calendar entry holding its cover flag and the u and u_j
            // URLs. The order matches before_img_list.
            if (diaryItem.before_img_list != null && diaryItem.before_img_list.size() > 0) {
                List<DiaryCalendarImgs> imgs_new = new ArrayList<DiaryCalendarImgs>();
                for (int i = 0; i < diaryItem.before_img_list.size(); i++) {
                    DiaryCalendarImgs calendarImgs = new DiaryCalendarImgs();
                    calendarImgs.setCover_yn(diaryItem.before_img_list.get(i).cover_yn);
                    DiaryImageNew diaryImg = new DiaryImageNew();
                    diaryImg.setU(diaryItem.before_img_list.get(i).u);
                    diaryImg.setU_j(diaryItem.before_img_list.get(i).u_j);
                    calendarImgs.setImg_new(diaryImg);
                    imgs_new.add(calendarImgs);
                }

                diaryModel.setImgs(imgs_new);
            }

            // Uses the top entry's U_n URL as the after image, or "" when the image or URL is
            // missing, so the field is never null.
            diaryModel.afterImageURL = (topDiaryImg.getImg() != null && !TextUtils.isEmpty(topDiaryImg.getImg().getU_n())) ? topDiaryImg.getImg().getU_n() : "";

            diaryModel.setIs_collect(diaryItem.isCollect);
            diaryModel.setUid(diaryItem.uid);

            // The user block is built from the item's own fields, including certified type, id,
            // level and gender, so the detail page can show the author without another lookup.
            DiaryUserInfo userInfo = new DiaryUserInfo();
            userInfo.daren_level = diaryItem.daren_level;
            userInfo.setUid(diaryItem.uid);
            userInfo.setUser_name(diaryItem.user_name);
            userInfo.setCertified_type(diaryItem.certified_type);
            userInfo.setCertified_id(diaryItem.certified_id);
            Avatar avatar = new Avatar();
            // An Avatar object is always attached, with a null URL when the item has no avatar.
            avatar.setU(diaryItem.getAvatar() != null ? diaryItem.getAvatar().getU() : null);
            userInfo.setAvatar(avatar);
            userInfo.setLevel(diaryItem.user_level);
            userInfo.setGender(diaryItem.gender);
            diaryModel.setUser_info(userInfo);

            // Product fields are copied only when hot_product exists. The cover image is
            // dereferenced without a check, so a null cover sends control to the catch block.
            if (diaryItem.hot_product != null) {
                ProductInfo productInfo = new ProductInfo();
                productInfo.setPid(diaryItem.hot_product.getPid());
                productInfo.setHospital_id(diaryItem.hot_product.getHospital_id());
                productInfo.related_hospital_name = diaryItem.hot_product.getHospital_name();
                productInfo.related_doctor_name = diaryItem.hot_product.doctor_name;
                productInfo.setPrice_online(diaryItem.hot_product.getPrice_online());
                productInfo.setPrice_origin(diaryItem.hot_product.getPrice_origin());
                ImgCover imgCover = new ImgCover();
                imgCover.setU(diaryItem.hot_product.getImg_cover().getU());
                productInfo.setImg_cover(imgCover);
                productInfo.setIs_vip(diaryItem.hot_product.getIs_vip());
                productInfo.setIs_vip_user(diaryItem.hot_product.getIs_vip_user());
                productInfo.setVip_price_online(diaryItem.hot_product.getVip_price_online());
                productInfo.setTitle(diaryItem.hot_product.getTitle());
                productInfo.item_title = diaryItem.hot_product.item_title;
                productInfo.setOrder_cnt(diaryItem.hot_product.getOrder_cnt());

                // The fan-money amount and the "1" flag are set only together, and only when
                // fan_xian is non-empty. Otherwise both keep their defaults.
                if (!TextUtils.isEmpty(diaryItem.hot_product.fan_xian)) {
                    productInfo.fenberexFanMoney = diaryItem.hot_product.fan_xian;
                    productInfo.fenberexFanYn = "1";
                }

                diaryModel.setProduct_new(productInfo);
            }

            // fastjson serializes the whole model to one JSON string, which the diary pages pass
            // as the head_model extra.
            tempModelStr = JSON.toJSONString(diaryModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempModelStr;
    }

    /**
     * Rebuilds the FlowLayout with one text chip per CommonItem. A null item or an empty name
     * still adds an empty chip, so the chip count always matches the list size.
     */
    public void genBtn(List<CommonItem> list, FlowLayout layout) {
        layout.removeAllViews();
        // The 12sp text size converted to px for this screen, passed to toHtmlSpannable along with
        // the name text.
        float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        int msize = list.size();
        for (int i = 0; i < msize; i++) {
            final CommonItem tag = list.get(i);
            SyTextView tv = new SyTextView(context);
            if (tag == null || TextUtils.isEmpty(tag.getItem_name())) {
                tv.setText("");
            } else {
                // Type "12" gets a leading space and one icon. Type "10" with an item id gets a
                // leading space and a different icon. Everything else gets a "# " prefix and no
                // icon.
                if ("12".equals(tag.getTag_type())) {
                    // Newlines are changed to <br> before the text is turned into HTML, because
                    // HTML parsing treats a bare newline as plain whitespace.
                    tv.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, tag.getItem_name().replaceAll("\n", "<br>"))));
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0); // 设置左图标
                } else {
                    if ("10".equals(tag.getTag_type()) && !TextUtils.isEmpty(tag.getItem_id())) {
                        tv.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, tag.getItem_name().replaceAll("\n", "<br>"))));
                        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0); // 设置左图标
                    } else {
                        tv.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, tag.getItem_name().replaceAll("\n", "<br>"))));
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                }
            }

            // Chips stay on one line and are cut off with an ellipsis at the end, so a long name
            // cannot make a chip wrap inside the FlowLayout.
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            // The 10px margins and padding below are raw pixels, not dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 10, 10, 10);
            tv.setLayoutParams(lp);
            tv.setPadding(0, 0, 10, 0);
            tv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Opens the topic page for the chip using its tag type, tag id and item id.
                    AdapterData.openTopic(context, tag.getTag_type(), tag.getTag_id(), tag.getItem_id());
                }
            });
            layout.addView(tv);
        }
    }

    /**
     * Same chip building as genBtn, but it reads a Tag's name, type and team_related_id, and the
     * click handler returns early for a null tag.
     */
    public void genTags(List<Tag> list, FlowLayout layout) {
        layout.removeAllViews();
        float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        int msize = list.size();
        for (int i = 0; i < msize; i++) {
            final Tag tag = list.get(i);
            SyTextView tv = new SyTextView(context);
            if (tag == null || TextUtils.isEmpty(tag.getName())) {
                tv.setText("");
            } else {
                if ("12".equals(tag.getType())) {
                    tv.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, tag.getName().replaceAll("\n", "<br>"))));
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0); // 设置左图标
                } else {
                    // As in genBtn, type "10" gets the item icon only when a related id is
                    // present. Without one it falls through to the "#" style.
                    if ("10".equals(tag.getType()) && !TextUtils.isEmpty(tag.getTeam_related_id())) {
                        tv.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, tag.getName().replaceAll("\n", "<br>"))));

                        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0); // 设置左图标
                    } else {
                        tv.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, tag.getName().replaceAll("\n", "<br>"))));
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }

            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER);

            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Same raw-pixel margins and right padding as genBtn.
            lp.setMargins(10, 10, 10, 10);
            tv.setLayoutParams(lp);
            tv.setPadding(0, 0, 10, 0);
            tv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // A null tag made an empty chip above; this return makes tapping it do
                    // nothing.
                    if (tag == null) return;
                    // Opens the topic using the tag's type, its id and its team_related_id.
                    AdapterData.openTopic(context, tag.getType(), tag.getId(), tag.getTeam_related_id());
                }
            });
            layout.addView(tv);
        }
    }

}
