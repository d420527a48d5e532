/*
 * Renders a mixed home feed as one vlayout DelegateAdapter sub-adapter, laid out by the
 * LayoutHelper passed to its constructor. Rows are read by position from the shared
 * MainPageHomeModel: from docList when isDoc is set, otherwise from diaryList. A diaryList row's
 * info_type picks the layout, and onBindViewHolder sends each holder class to its own gen…View
 * method. Those methods fill views, rebuild tag chips, and attach click handlers that log tracking
 * events and then open a Router path. The row count comes only from setCount, and like taps change
 * model entries in place.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZSoyoungUtils;
import cn.jzvd.JZUserLisener;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.BigBitmapHandle;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.DateDistance;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.MyDoctorSayGridView;
import com.fenberex.common.widget.ScrollListView;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.DoctorImgsAdapter;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.DiaryCalendarImgs;
import com.fenberex.component_data.entity.DiaryCalendarModel;
import com.fenberex.component_data.entity.DiaryImageNew;
import com.fenberex.component_data.entity.DiaryUserInfo;
import com.fenberex.component_data.entity.ImgCover;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.SpannUtils;
import com.fenberex.component_data.widget.CenterAlignImageSpan;
import com.fenberex.component_data.widget.MyCenterImgSpa;
import com.fenberex.component_data.widget.WxUpPopView;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.JcVideoPointMode;
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.PostReply;
import com.selvarix.soyoungapp.model.zone.ZoneEventModel;
import com.selvarix.soyoungapp.projecttreasures.videodetail.VideoDetailActivity;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.ReadDiaryActivity;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.DoctorSayMainFragment;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.adapter.DoctorReplayAdapter;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;
import com.selvarix.soyoungapp.ui.main.model.MainPageHomeModel;
import com.selvarix.soyoungapp.ui.main.viewholder.DiaryViewHolder;
import com.selvarix.soyoungapp.userinfo.bean.DiaryEndModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryImgModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The view type of each row is the info_type of its diaryList entry, or the fixed marker 110 in
 * doctor-say mode. The adapter keeps no copy of the data, so edits the caller makes to the shared
 * model show up on the next bind. Like handlers also write back into the model, so a rebound row
 * keeps the liked state.
 */
public class VlayoutHomeFeedAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned unchanged from onCreateLayoutHelper. vlayout therefore arranges these rows with
     * whichever helper the caller built, such as a linear one.
     */
    private LayoutHelper mLayoutHelper;

    /**
     * The TYPE_ values are matched against info_type. Several of them share one holder class; for
     * example TYPE_POST, TYPE_PGC_POST, TYPE_PGC_YUNYING and TYPE_PGC_SAIL_PGC all use
     * PostViewHolder. Any value not listed here also falls through to the post layout in
     * onCreateViewHolder.
     */
    private static final int TYPE_DIARY = 0;

    private static final int TYPE_HUODONG = 1;

    private static final int TYPE_POST = 2;

    private static final int TYPE_ZHUANCHANG = 4;

    private static final int TYPE_LIVE = 11;

    private static final int TYPE_PGC_HUODONG = 21;

    private static final int TYPE_PGC_ZHUANCHANG = 22;

    private static final int TYPE_PGC_POST = 23;

    private static final int TYPE_PGC_YUNYING = 24;

    private static final int TYPE_PGC_LIVE = 25;

    private static final int TYPE_PGC_SAIL_PGC = 27;

    private static final int TYPE_PGC_BANGDAN = 28;

    private static final int TYPE_PGC_MOTE = 29;

    private static final int TYPE_PGC_HUIFANG = 30;

    private static final int TYPE_VIDEO = 31;

    /**
     * The shared feed data. diaryList and docList are indexed directly by adapter position, so
     * each list must hold at least count entries for the rows that are shown.
     */
    private MainPageHomeModel model;

    /**
     * Public fields that the hosting screen sets for its tab. They are copied into every tracking
     * call and into the exposure tags on post and diary item views. The defaults are tab 1 and the
     * text "推荐".
     */
    public int tabNum = 1;
    public String tabName = "推荐";

    /**
     * When true, getItemViewType returns 110 for every row, and the rows are bound from docList
     * through genDocSayView instead of from diaryList.
     */
    public boolean isDoc = false;

    /**
     * Checked only by the tag chips that genDocTags creates. While it is null, tapping a tag
     * always opens the doctor-say list.
     */
    private DoctorSayMainFragment.FragmentCheckTag fragmentCheckTag;

    /**
     * Used for inflating, resources, routing and login checks. Several handlers cast it to
     * Activity, so the adapter needs an Activity context.
     */
    private Context context;

    /**
     * The only source for getItemCount. It starts at 0, so the list stays empty until setCount is
     * called.
     */
    private int count = 0;

    /**
     * Receives the row position when a follow button is tapped in a post or diary card. The
     * constructor installs a no-op, so these taps do nothing until the caller supplies a listener.
     */
    private AllFocusOnListener allFocusOnListener = null;

    /**
     * Created lazily by the first post or diary bind, then shared by all later rows to format post
     * times and the view, like and comment counters.
     */
    private PostAdapterImgLogic postAdapterImgLogic;

    /**
     * Maps a doctor-say post id to the line count of its measured summary. A missing entry or 0
     * means the summary has not been measured yet. A rebound row reuses the cached count to
     * restore its folded or truncated layout without waiting for another pre-draw pass.
     */
    private ArrayMap<String, Integer> mTextStateMap;

    /**
     * Callback for the follow button. The position passed is the adapter position of the card
     * whose button was tapped.
     */
    public interface AllFocusOnListener {
        void clickAllFocusOn(int position);
    }

    /**
     * Replaces the no-op listener from the constructor. Passing null turns follow taps off,
     * because both call sites check for null first.
     */
    public void setAllFocusOnListener(AllFocusOnListener allFocusOnListener) {
        this.allFocusOnListener = allFocusOnListener;
    }


    /**
     * Stores the context, the layout helper and the model reference without copying the data. The
     * text-state cache starts empty.
     */
    public VlayoutHomeFeedAdapter(Context context, MainPageHomeModel model, LayoutHelper layoutHelper) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.model = model;
        this.mTextStateMap = new ArrayMap<>();
        // A do-nothing default, so a follow tap before setAllFocusOnListener is ignored.
        allFocusOnListener = new AllFocusOnListener() {
            @Override
            public void clickAllFocusOn(int position) {
            }
        };
    }

    /**
     * Sets the number of rows that RecyclerView will request. The value must not be larger than
     * the list being read, because getItemViewType and every binder index that list by position
     * and would throw IndexOutOfBoundsException.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 全角转半角
     */
    public static String ToDBC(String input) {
        // Works on a char array copy and returns a new String, so the input is left unchanged. A
        // null input throws a NullPointerException when toCharArray is called.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is U+3000, the ideographic (full-width) space, which becomes the ASCII space
            // 32. The continue skips the range check below for that char.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // The bounds are exclusive, so only 65281 to 65374 (U+FF01 to U+FF5E) are shifted down
            // by 65248 to ASCII 33 to 126. For example, full-width 'Ａ' (65313) becomes 65, 'A'.
            // Every other char is kept as it is.
            if (c[i] > 65280 &&
                    c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        // Builds the result from the changed array.
        return new String(c);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Doctor-say mode ignores diaryList completely. 110 is matched in onCreateViewHolder to
        // inflate the doctor-say layout.
        if (isDoc) {
            return 110;
        }
        // If the list is null or empty, the result is -1, which onCreateViewHolder turns into the
        // default post layout. Otherwise the entry at this position supplies its own info_type.
        if (model.diaryList != null && model.diaryList.size() > 0) {
            return model.diaryList.get(position).getInfo_type();

        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The order of the branches does not matter, because each view type appears in only one of
        // them. Unknown types, including -1, reach the final else and get the post layout with
        // PostViewHolder.
        if (viewType == TYPE_DIARY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mian_home_diary_item, parent, false);

            return new DiaryViewHolder(view);
        } else if (viewType == TYPE_HUODONG || viewType == TYPE_PGC_HUODONG || viewType == TYPE_PGC_MOTE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_home_huodong_item, parent, false);

            return new HuodongViewHolder(view);
        } else if (viewType == TYPE_POST || viewType == TYPE_PGC_POST || viewType == TYPE_PGC_YUNYING || viewType == TYPE_PGC_SAIL_PGC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_home_post_item, parent, false);

            return new PostViewHolder(view);
        } else if (viewType == TYPE_ZHUANCHANG || viewType == TYPE_PGC_ZHUANCHANG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_home_zhuanchang_item, parent, false);

            return new ZhuanchangViewHolder(view);
        } else if (viewType == TYPE_LIVE || viewType == TYPE_PGC_LIVE) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_home_live_item, parent, false);

            return new LiveViewHolder(view);
        } else if (viewType == 110) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_doctorsay_main_item, parent, false);
            return new DocSayViewHolder(view);
        } else if (viewType == TYPE_PGC_BANGDAN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_bangdan_item, parent, false);
            return new BangdanViewHolder(view);
        } else if (viewType == TYPE_PGC_HUIFANG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_item_replay, parent, false);
            return new ReplayViewHolder(view);
        } else if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_item_video, parent, false);
            return new VideoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_home_post_item, parent, false);

            return new PostViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DiaryViewHolder) {
            genDiaryView((DiaryViewHolder) holder, position);
        } else if (holder instanceof HuodongViewHolder) {
            genHuodongView((HuodongViewHolder) holder, position);
        } else if (holder instanceof PostViewHolder) {
            genPostView((PostViewHolder) holder, position);
        } else if (holder instanceof ZhuanchangViewHolder) {

        } else if (holder instanceof LiveViewHolder) {
            genLiveView((LiveViewHolder) holder, position);
        } else if (holder instanceof GameViewHolder) {
            genGameView((GameViewHolder) holder, position);
        } else if (holder instanceof DocSayViewHolder) {
            genDocSayView(((DocSayViewHolder) holder), position);
        } else if (holder instanceof BangdanViewHolder) {
            genBangDanView((BangdanViewHolder) holder, position);
        } else if (holder instanceof ReplayViewHolder) {
            genReplayView((ReplayViewHolder) holder, position);
        } else if (holder instanceof VideoViewHolder) {
            genVideoView((VideoViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Builds the ranking card. The card holds one inflated tile per entry in the row's bangdan
     * list, followed by a trailing "more" tile. Because the tiles are rebuilt on every bind, a
     * recycled holder shows only the current row's entries.
     */
    private void genBangDanView(final BangdanViewHolder holder, final int position) {
        final ArrayList<CommonItem> bangdan = model.diaryList.get(position).bangdan;

        // The divider is hidden for the first row and shown for every other row. The other card
        // binders use the same rule.
        holder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // The header's "view all" tap logs two tracking events with type "12" and a 1-based
        // post_num, then opens the ranking list. For the third row, post_num is "3".
        holder.mBangdanMoreSy.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View currentView) {
                TongJiUtils.onFeedEvent("home.feed" + (position + 1) + ".all", "12", "", true);

                StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("home:diary_feed_viewall")
                        .setParams("post_num", String.valueOf(position + 1),
                                "type", "12",
                                "content", tabName,
                                "tab_num", tabNum + "")
                        .build();
                FenberexStatistic.getInstance().track(model);

                new Router("/app/rank_list").build().navigation(context);
            }
        });

        // Clears the tiles left from the holder's previous bind. Without this, tiles from recycled
        // rows would keep piling up.
        holder.mBangdanLayout.removeAllViews();

        for (int i = 0; i < bangdan.size(); i++) {
            final CommonItem item = bangdan.get(i);

            // Inflated without a parent, so the root's layout_ attributes are dropped. addView
            // then gives the tile the container's default layout parameters.
            View v = LayoutInflater.from(context).inflate(R.layout.yuehui_public_bangdan_item, null);

            final LinearLayout content_item_layout = v.findViewById(R.id.bangdan_content_item_layout);

            ImageView img = v.findViewById(R.id.img);
            SyTextView instr = v.findViewById(R.id.instr_sy);
            SyTextView name_sy = v.findViewById(R.id.name_sy);
            // The 1-based index of the tile, for example "1" for the first. It is stored as the
            // view tag and sent as branch_num when the tile is tapped.
            final String content = String.valueOf(i + 1);
            content_item_layout.setTag(content);

            content_item_layout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View currentView) {
                    Router router = new Router("/app/web_common");
                    // The bangdan name is appended with a leading '&', so the result is a valid
                    // query only when item.url already contains a '?' part.
                    router.build().withString("url", item.url + "&content=" + item.bangdan_name).navigation(context);

                    //排行榜feed流
                    TongJiUtils.onFeedEvent("home.feed" + (position + 1), "12", item.id, true);

                    StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("home:diary_tab_feed")
                            .setParams("post_id", item.id,
                                    "post_num", String.valueOf(position + 1),
                                    "type", "12",
                                    "content", tabName,
                                    "tab_num", tabNum + "",
                                    "branch_num", content)
                            .build();
                    FenberexStatistic.getInstance().track(model);
                }
            });

            instr.setText(item.introduct_str);
            name_sy.setText(item.bangdan_name);

            // Loads the tile background with 3 as the corner radius argument.
            Tools.displayRadius(context, item.back_img, img, 3);

            holder.mBangdanLayout.addView(v);
        }

        // The trailing "more" tile opens the same ranking list as the header link, but logs no
        // tracking event.
        View vv = LayoutInflater.from(context).inflate(R.layout.yuehui_public_bangdan_item_more, null);
        final ImageView m = vv.findViewById(R.id.hasmore);
        m.setOnClickListener(view -> {
            new Router("/app/rank_list").build().navigation(context);
        });

        holder.mBangdanLayout.addView(vv);
    }

    /**
     * Binds a doctor-say card from docList. The whole body is inside one try/catch that only
     * prints the stack trace, so a null field such as user or summary stops binding partway
     * through and leaves the row partly filled instead of crashing.
     */
    private void genDocSayView(final DocSayViewHolder holder, final int position) {
        try {
            if (position == 0) {
                holder.top_divider.setVisibility(View.GONE);
            } else {
                holder.top_divider.setVisibility(View.VISIBLE);
            }

            // Doctor-say rows come from docList, not diaryList, so getItemViewType must have
            // returned 110 for this position.
            final DoctorMainBeanMode.ContentMode item = model.docList.get(position);

            final DoctorMainBeanMode.DoctorUserInfo userInfo = item.user;

            Avatar portraitModel = userInfo.avatar;

            List<Tag> itemsList = item.tags;//标签列表

            // Null tag, reply and image lists are replaced with empty lists so the size checks and
            // loops below can run. The like list keeps its null and is checked where it is used.
            if (itemsList == null) {
                itemsList = new ArrayList<>();
            }

            List<DoctorMainBeanMode.DoctorReplyMode> commentList = item.reply;//评论列表

            if (commentList == null) {
                commentList = new ArrayList<>();
            }

            List<Avatar> listCommendImgsModel = item.imgs;//多图列表

            if (listCommendImgsModel == null) {
                listCommendImgsModel = new ArrayList<>();//多图列表
            }

            final List<DoctorMainBeanMode.DingInfo> dingInfoList = item.ding_info;//点赞人列表

            // The avatar and the tap that opens the doctor profile are set only when the avatar
            // has a URL.
            if (portraitModel != null && portraitModel.getU() != null) {
                Tools.displayImageHead(context, portraitModel.getU(), holder.user_head, R.drawable.my_user_noral_bg);
                holder.user_head.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View currentView) {
                        Router router = new Router("/app/doctor_profile");
                        router.build().withString("doctor_id", userInfo.certified_id + "").navigation(context);
                    }
                });
            }
            holder.user_name.setText(userInfo.user_name);

            // Clears the level icon and hides it, because doctor-say cards do not show a level.
            holder.iv_level.setImageResource(0);
            holder.iv_level.setVisibility(View.GONE);

            // Lifts the cap before the new text is set, so the pre-draw measurement below sees the
            // full line count and not a limit left from the previous bind.
            holder.user_title.setMaxLines(100);
            //添加emoji表情
            holder.user_title.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.user_title.getTextSize(), item.summary.replaceAll("\n", "<br>")));

            holder.title_show.setVisibility(View.GONE);
            holder.user_title.setBackgroundColor(Color.WHITE);

            // The text is measured only when this post id has no usable cached line count (none
            // stored, or 0). Otherwise the else branch applies the folding straight from the
            // cache.
            if (mTextStateMap.size() == 0 || mTextStateMap.get(item.getPost_id()) == null || mTextStateMap.get(item.getPost_id()) == 0) {
                // The line count is known only after layout, so the fold is decided just before
                // the first draw. The listener removes itself at once so it runs a single time per
                // registration.
                holder.user_title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        holder.user_title.getViewTreeObserver().removeOnPreDrawListener(this);
                        final int lineCount = holder.user_title.getLineCount();

                        // Caches the measured count so that the next bind of this post takes the
                        // cached path.
                        mTextStateMap.put(item.getPost_id(), lineCount);

                        // Folding rules. Up to 8 lines are shown in full under an 8-line cap. 9 or
                        // 10 lines show 6 lines plus a toggle that expands to 10. More than 10
                        // lines are cut down to the first line plus "...". For example, a 9-line
                        // summary starts with 6 lines shown and a "全文" link.
                        if (lineCount > 8) {
                            if (lineCount <= 10) {
                                holder.user_title.setMaxLines(6);
                                holder.title_show.setVisibility(View.VISIBLE);
                                holder.title_show.setText("全文");
                                holder.title_show.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The toggle keeps its state only in its own label. "全文"
                                        // means folded, so a tap expands to 10 lines and changes
                                        // the label to "收起"; a tap on "收起" folds back to 6.
                                        if ("全文".equals(String.valueOf(holder.title_show.getText())))
                                        {
                                            holder.title_show.setText("收起");
                                            holder.user_title.setMaxLines(10);
                                        } else
                                        {
                                            holder.user_title.setMaxLines(6);
                                            holder.title_show.setText("全文");
                                        }

                                    }
                                });
                            }
                            if (lineCount > 10)
                            {
                                try {
                                    // Copies only the characters of the rendered text. Spans are
                                    // lost here and rebuilt afterwards by toHtmlSpannable.
                                    StringBuffer stringBuffer = new StringBuffer(holder.user_title.getText());
                                    // getLayout can be null, and the offsets can be out of range;
                                    // both cases throw and end in the catch fallback below.
                                    int lineEnd = holder.user_title.getLayout().getLineEnd(0);//第一行末尾的位置
                                    int length = stringBuffer.length();

                                    if (length > lineEnd - 3)
                                    {
                                        // Keeps the text up to three characters before the end of
                                        // the first line and replaces the rest with "...". For
                                        // example, if the first line ends at offset 20, the first
                                        // 17 characters remain.
                                        stringBuffer.delete(lineEnd - 3, stringBuffer.length());
                                        stringBuffer.append("...");
                                        holder.user_title.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.user_title.getTextSize(), stringBuffer.toString().replaceAll("\n", "<br>")));
                                    }

                                    // The single-line background marks a summary that has been
                                    // truncated.
                                    holder.user_title.setBackground(context.getResources().getDrawable(R.drawable.doctorsay_singline_title_bg));
                                } catch (Exception e)
                                {
                                    // If truncation fails, the view is set to a single line that
                                    // the platform ellipsizes at the end.
                                    holder.user_title.setSingleLine();
                                    holder.user_title.setEllipsize(TextUtils.TruncateAt.END);
                                    holder.user_title.setBackground(context.getResources().getDrawable(R.drawable.doctorsay_singline_title_bg));
                                }
                            }


                        } else {
                            holder.user_title.setMaxLines(8);
                        }
                        return true;
                    }
                });
            } else
            {
                // Unboxes the cached count. The check above ensures the entry is present and not
                // 0.
                final int lineCount = mTextStateMap.get(item.getPost_id());
                if (lineCount > 8)
                {
                    if (lineCount <= 10) {
                        holder.title_show.setVisibility(View.VISIBLE);

                        // Picks 6 or 10 lines from the label that the recycled toggle currently
                        // shows, so the folded or expanded state follows that label.
                        if ("全文".equals(String.valueOf(holder.title_show.getText()))) {
                            holder.user_title.setMaxLines(6);
                        } else {
                            holder.user_title.setMaxLines(10);
                        }
                    }
                    if (lineCount > 10)
                    {
                        try {
                            // Limits the view to one line before reading the layout offsets. A
                            // null layout or a bad offset lands in the catch, which applies the
                            // same single-line fallback as the measuring path.
                            holder.user_title.setMaxLines(1);
                            StringBuffer stringBuffer = new StringBuffer(holder.user_title.getText());
                            int lineEnd = holder.user_title.getLayout().getLineEnd(0);//第一行末尾的位置
                            int length = stringBuffer.length();

                            if (length > lineEnd - 3)
                            {
                                stringBuffer.delete(lineEnd - 3, stringBuffer.length());
                                stringBuffer.append("...");
                                holder.user_title.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.user_title.getTextSize(), stringBuffer.toString().replaceAll("\n", "<br>")));
                            }

                            holder.user_title.setBackground(context.getResources().getDrawable(R.drawable.doctorsay_singline_title_bg));
                        } catch (Exception e)
                        {
                            holder.user_title.setSingleLine();
                            holder.user_title.setEllipsize(TextUtils.TruncateAt.END);
                            holder.user_title.setBackground(context.getResources().getDrawable(R.drawable.doctorsay_singline_title_bg));
                        }
                    }
                } else
                {
                    holder.user_title.setMaxLines(8);
                }
            }


            //主条目点击事件
            holder.rl_main.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View currentView) {
                    if (!CanClick.isFastClick()) {
                        if (context instanceof MainActivity) {
                            //总体条目点击统计
                            TongJiUtils.onEvent("home.classification.tab"+tabNum+".feed" + (position + 1));

                            StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("doctorsay:tab_post_list")
                                    .setParams("content", "医生说",
                                            "post_id", item.getPost_id(),
                                            "post_num", String.valueOf(position + 1),
                                            "tab_num", String.valueOf(tabNum))
                                    .build();
                            FenberexStatistic.getInstance().track(model);
                        }


                        new Router("/app/beauty_content_new").build().withString("post_id", item.getPost_id()).withString("uid", item.getUid()).withString("type_id", item.getCertified_id()).withString("type", item.getCertified_type()).navigation(context);
                    }
                }
            });
            /**
             * 标签
             */
            genDocTags(itemsList, holder.items);
            // The bottom area is shown when there is at least one reply or at least one like.
            if((commentList != null && commentList.size() != 0) || (dingInfoList != null && dingInfoList.size() != 0)) {
                holder.rl_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.rl_bottom.setVisibility(View.GONE);
            }
            /**
             * 评论列表
             */
            if (commentList != null && commentList.size() > 0 ) {
                // The replies go into a nested list view through DoctorReplayAdapter.
                holder.comment_layout.setVisibility(View.VISIBLE);
                DoctorReplayAdapter commonListAdapter = null;
                // When the author's certified_type is not 3, the uid is passed as the author id;
                // for type 3 the certified_id is passed instead.
                if (3 != userInfo.certified_type) {
                    commonListAdapter = new DoctorReplayAdapter(context,userInfo.uid,userInfo.user_name,commentList, item);
                } else {
                    commonListAdapter = new DoctorReplayAdapter(context,userInfo.certified_id,userInfo.user_name,commentList, item);
                }
                holder.commonListView.setAdapter(commonListAdapter);

                // Five or more replies also show the "more comments" link.
                if (commentList.size() >= 5) {
                    holder.bottom_more_comm.setVisibility(View.VISIBLE);
                } else {
                    holder.bottom_more_comm.setVisibility(View.GONE);
                }
            } else {
                holder.comment_layout.setVisibility(View.GONE);
                holder.bottom_more_comm.setVisibility(View.GONE);
            }

            /**
             * 点赞
             */

            if (dingInfoList != null && dingInfoList.size() > 0) {
                // Builds the like line. The placeholder text "img" carries an icon span, followed
                // by two spaces and the liker names separated by "，". For likers A and B the text
                // is "img  A，B", with the icon drawn over "img".
                final SpannableStringBuilder spannableStringBuilderParent = new SpannableStringBuilder();
                //拼装"img"，代替图片
                SpannableString spImg = new SpannableString("img");
                // The drawable is drawn in place of the "img" text, which is why the span covers
                // exactly those three characters.
                MyCenterImgSpa span = new MyCenterImgSpa(context, R.drawable.doctorsay_reply_item_img_up);
                spImg.setSpan(span, 0, "img".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilderParent.append(spImg);
                spannableStringBuilderParent.append("  ");
                SpannableString spReplyUserName;
                DingNameClickSpan spUserNameClick;
                // Every name except the last is followed by "，".
                for (int i = 0; i < dingInfoList.size(); i++) {
                    DoctorMainBeanMode.DingInfo replyInfo = dingInfoList.get(i);
                    if (i < dingInfoList.size() - 1) {
                        spReplyUserName = new SpannableString(new StringBuffer().append(replyInfo.user_name).append("，"));
                        spUserNameClick = new DingNameClickSpan(replyInfo.user_name, replyInfo);
                    } else {
                        spReplyUserName = new SpannableString(new StringBuffer().append(replyInfo.user_name));
                        spUserNameClick = new DingNameClickSpan(replyInfo.user_name, replyInfo);
                    }

                    // The click span covers only the name, so the separating comma cannot be
                    // tapped.
                    spReplyUserName.setSpan(spUserNameClick, 0, replyInfo.user_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableStringBuilderParent.append(spReplyUserName);
                }

                // After the next layout, if the line runs past two lines, it is cut at the last
                // comma that fits within the end of line two and a grey "等N人点赞" is appended. N is
                // the full liker count, not the number of names still shown. The listener removes
                // itself on its first call.
                holder.bottom_up_sy.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.bottom_up_sy.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // getLineCount reflects the text set below, because this listener fires
                        // after the layout pass that the setText call triggers.
                        if (holder.bottom_up_sy.getLineCount() > 2) {
                            SpannableString spMoreStart = new SpannableString(new StringBuffer().append("等").append(String.valueOf(dingInfoList.size())).append("人点赞"));
                            spMoreStart.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_9f9f9f)), 0, spMoreStart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            int lineEnd = holder.bottom_up_sy.getLayout().getLineEnd(1);              //第二行末尾的位置
                            // The text is cut only when it is too long to fit the suffix before
                            // the end of the second line.
                            if (spannableStringBuilderParent.length() > lineEnd - spMoreStart.length()) {
                                holder.bottom_up_sy.setText(SpannUtils.truncateAtLastComma(spannableStringBuilderParent, lineEnd, spMoreStart, lineEnd).append(spMoreStart));
                            }
                        }

                    }
                });

                holder.common_list_top_divider.setVisibility(View.VISIBLE);
                holder.bottom_up_sy.setVisibility(View.VISIBLE);
                // Setting the text after registering the listener means the listener sees the new
                // text on the next layout pass.
                holder.bottom_up_sy.setText(spannableStringBuilderParent);
            } else {
                holder.common_list_top_divider.setVisibility(View.GONE);
                holder.bottom_up_sy.setVisibility(View.GONE);
            }

            /**
             *
             * 视频与多图分开展示
             */

            if (!"1".equals(item.post_video_yn)) {
                // Posts without a video show images. The player is hidden and the URLs are
                // gathered for the full-screen viewer.
                holder.videoPlay.setVisibility(View.GONE);
                // Collects each image's u_z URL in order, for the full-screen viewer.
                ArrayList<String> imgList = new ArrayList<>();
                for (int i = 0; i < listCommendImgsModel.size(); i++) {
                    imgList.add(listCommendImgsModel.get(i).u_z);
                }

                // A single image is shown alone at a size from Tools.getWxOneImgWh, computed from
                // the image's width and height and the screen size. It is loaded at exactly that
                // size.
                if (listCommendImgsModel.size() == 1) {
                    Avatar imgModel = listCommendImgsModel.get(0);

                    holder.images.setVisibility(View.GONE);
                    holder.image_one.setVisibility(View.VISIBLE);

                    PointF wxOneImgWh = Tools.getWxOneImgWh(imgModel.getW(), imgModel.getH(), SystemUtils.getScreenWidth(context), SystemUtils.getScreenHeight(context));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image_one.getLayoutParams();
                    layoutParams.height = (int) wxOneImgWh.y;
                    layoutParams.width = (int) wxOneImgWh.x;

                    BigBitmapHandle.displayImage(context, imgModel.getU(), holder.image_one, R.drawable.default_load_img, (int) wxOneImgWh.x, (int) wxOneImgWh.y);

                    holder.image_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击动画
                            int[] startLoc = new int[2];
                            // Records the image's screen position and size. They are passed as the
                            // x, y, w and h extras and also drive the scale-up animation from the
                            // image's center.
                            view.getLocationOnScreen(startLoc);
                            int startX = startLoc[0];
                            int startY = startLoc[1];
                            int width = view.getWidth();
                            int height = view.getHeight();

                            new Router("/app/image_showe").build()
                                    .withInt("x", startX).withInt("y", startY).withInt("w", width).withInt("h", height)
                                    .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(
                                            view,
                                            view.getWidth() / 2,
                                            view.getHeight() / 2,
                                            0,
                                            0))
                                    .withStringArrayList("simple_list", imgList).navigation(context);
                        }
                    });

                } else {
                    holder.images.setVisibility(View.VISIBLE);
                    // A touch on an empty part of the grid opens the post detail when the grid
                    // reports the value 1, after the fast-click check. It logs the same events as
                    // a tap on the card.
                    holder.images.setOnTouchInvalidPositionListener(new MyDoctorSayGridView.OnTouchInvalidPositionListener() {
                        @Override
                        public boolean onTouchInvalidPosition(int motionEvent) {
                            if (motionEvent == 1) {
                                if (!CanClick.isFastClick()) {//进入详情页
                                    StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("doctorsay:tab_post_list")
                                            .setParams("content", "医生说",
                                                    "post_id", item.getPost_id(),
                                                    "post_num", String.valueOf(position + 1),
                                                    "tab_num", String.valueOf(tabNum))
                                            .build();
                                    FenberexStatistic.getInstance().track(model);
                                    TongJiUtils.onEvent("home.classification.tab"+tabNum+".feed" + (position + 1));

                                    new Router("/app/beauty_content_new").build().withString("post_id", item.getPost_id()).withString("uid", item.getUid()).withString("type_id", item.getCertified_id()).withString("type", item.getCertified_type()).navigation(context);
                                }

                            }
                            // Returns false, so the touch still reaches the grid.
                            return false;
                        }
                    });
                    holder.image_one.setVisibility(View.GONE);

                    // Two, three or more images are shown in the grid, which uses the full model
                    // list and URL list.
                    DoctorImgsAdapter adapter = new DoctorImgsAdapter(context, listCommendImgsModel, imgList);

                    // Four images use a 2-column grid two thirds as wide as the 3-column grid, so
                    // the cells keep the same size. For example, with a 1080px screen and 120dp
                    // equal to 360px, the 3-column width is 720 (240 per cell) and the 2-column
                    // width is 480 (still 240 per cell).
                    if (listCommendImgsModel.size() == 4) {
                        int imgWidth = (SystemUtils.getScreenWidth(context) - SystemUtils.dip2px(context, 120)) / 3 * 2;
                        holder.images.getLayoutParams().width = imgWidth;

                        holder.images.setNumColumns(2);

                    } else {
                        int imgWidth = SystemUtils.getScreenWidth(context) - SystemUtils.dip2px(context, 120);
                        holder.images.getLayoutParams().width = imgWidth;

                        holder.images.setNumColumns(3);
                    }

                    holder.images.setAdapter(adapter);
                }
            } else {
                holder.images.setVisibility(View.GONE);
                holder.image_one.setVisibility(View.GONE);

                // The video height is half of the screen width minus 35dp. For example, with
                // 1080px and 35dp equal to 105px, the height is (1080 − 105) / 2 = 487 after
                // integer division.
                int imgHeight = (SystemUtils.getScreenWidth(context) - SystemUtils.dip2px(context, 35)) / 2;

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);

                holder.videoPlay.setLayoutParams(lp);

                // The 60dp left padding lines the player up with the text column. The right and
                // bottom padding are 15dp and 10dp.
                holder.videoPlay.setPadding(SystemUtils.dip2px(context, 60), 0, SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 10));

                // Prepares the player with the post's URL, a 1 as the player's second argument, an
                // empty title and the duration. The thumbnail is loaded separately below.
                holder.videoPlay.setUp(item.post_video_url, 1, "", item.videoDuration);
                holder.videoPlay.setVisibility(View.VISIBLE);
                // When the player switches between full screen and the small window, any open
                // like/comment popup is closed.
                JZSoyoungUtils.setUserLisener(holder.videoPlay, new JZUserLisener() {
                    @Override
                    public void onWindowToBigOrTiny() {
                        WxUpPopView.dismissPopup();
                    }
                });

                // Loads the video cover into the player's own thumbnail view.
                Tools.displayImage(context, item.post_video_img, holder.videoPlay.thumbImageView);
            }
            /**
             * 操作
             */

            holder.user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Router("/app/doctor_profile").build().withString("doctor_id", userInfo.certified_id).navigation(context);
                }
            });

            //时间
            holder.content_time.setText(DateDistance.getTimeDistance(item.getCreate_date()));

            // The "more comments" link opens the video post screen when the post is in mode "1"
            // and has a video. Otherwise it opens the content page with reply_lou "1", scrolled to
            // the bottom.
            holder.bottom_more_comm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("1".equals(item.mode) && "1".equals(item.post_video_yn)) {
                        PostVideoActivity.start(context, item.getPost_id(), item.post_video_img);
                    } else {
                        new Router("/app/beauty_content_new").build().withString("post_id", item.getPost_id()).withString("reply_lou", "1").withBoolean("scrolltobottom", true).withString("uid", item.getUid()).withString("type_id", item.getCertified_id()).withString("type", item.getCertified_type()).navigation(context);
                    }
                }
            });


            // Opens the like/comment popup above the button, offset by −170dp and −32dp, only for
            // a logged-in user. The popup gets the post's current favor flag.
            holder.up_common_btn_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login is checked again inside the comment callback before the comment screen
                    // opens, with request code 21.
                    if (Tools.isLogin((Activity) context)) {
                        //评论显示列表
                        WxUpPopView.showPopup(context, holder.up_common_btn_layout, -SystemUtils.dip2px(context, 170), -SystemUtils.dip2px(context, 32), false, item.getIs_favor(), new WxUpPopView.UpCommBack() {
                            @Override
                            public void common() {
                                if (Tools.isLogin((Activity) context)) {
                                    new Router("/app/comment").setAnimations(0, R.anim.fade_in).build().withBoolean("doctorsay", true).withString("post_id", item.getPost_id()).withInt("type", 0).withString("event_id", "").withString("shensu_yn", "0").withString("feed_doctorsay",  "1").withString("post_type", "7").navigation((Activity) context, 21);
                                }
                            }

                            @Override
                            public void up() {
                                // up() marks the post as liked in the model, shows the bottom area
                                // if it was hidden, sends the favorite request with type "7", and
                                // puts the user's own name at the front of the like line.
                                item.setIs_favor(1);
                                if (holder.rl_bottom.getVisibility() == View.GONE) {
                                    holder.rl_bottom.setVisibility(View.VISIBLE);
                                    if (holder.bottom_up_sy.getVisibility() == View.GONE) {
                                        holder.bottom_up_sy.setVisibility(View.VISIBLE);
                                    }
                                }
                                // The false argument is passed unchanged to
                                // Tools.addPostFavorites.
                                Tools.addPostFavorites(context, item.getPost_id(), "7",false);
                                // Redraws the like line right away from the model, without waiting
                                // for a rebind.
                                genMyselfUpCommon(position, holder);
                            }
                        });
                    }
                }
            });

        } catch (Exception e) {
            // Any exception during binding ends up here. The row keeps whatever was set before the
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * 自己点赞后直接在当前列表显示
     */

    private void genMyselfUpCommon(int position, DocSayViewHolder holder) {
        // Reads the row again from docList by position. The like list must still belong to the
        // same post that the holder shows.
        List<DoctorMainBeanMode.DingInfo> dingInfoList = model.docList.get(position).ding_info;

        // Creates and stores an empty list when the post had no likes, so the insert below has a
        // list to add to.
        if (dingInfoList == null) {
            model.docList.get(position).ding_info = new ArrayList<>();
            dingInfoList = model.docList.get(position).ding_info;
        }
        DoctorMainBeanMode.DingInfo dingInfo = new DoctorMainBeanMode.DingInfo();
        dingInfo.uid = UserDataSource.getInstance().getUid();
        dingInfo.user_name = UserDataSource.getInstance().getUser().getNickname();
        dingInfo.certified_id = UserDataSource.getInstance().getUser().getCertified_id();
        dingInfo.certified_type = UserDataSource.getInstance().getUser().getCertified_type();

        // Puts the current user first, so a post with likers A and B now reads "me，A，B". The uid,
        // nickname and certification come from UserDataSource.
        model.docList.get(position).ding_info.add(0, dingInfo);

        final SpannableStringBuilder spannableStringBuilderParent = new SpannableStringBuilder();
        //拼装"img"，代替图片
        SpannableString spImg = new SpannableString("img");
        MyCenterImgSpa span = new MyCenterImgSpa(context, R.drawable.doctorsay_reply_item_img_up);
        spImg.setSpan(span, 0, "img".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilderParent.append(spImg);
        spannableStringBuilderParent.append("  ");
        SpannableString spReplyUserName;
        DingNameClickSpan spUserNameClick;
        // dingInfoList may be reassigned above, so it cannot be captured by the anonymous
        // listener. This copy is effectively final and gives the listener the list size for the
        // "等N人点赞" suffix.
        List<DoctorMainBeanMode.DingInfo> finalDingInfoList = dingInfoList;
        for (int i = 0; i < dingInfoList.size(); i++) {
            DoctorMainBeanMode.DingInfo replyInfo = dingInfoList.get(i);
            if (i < dingInfoList.size() - 1) {
                spReplyUserName = new SpannableString(new StringBuffer().append(replyInfo.user_name).append("，"));
                spUserNameClick = new DingNameClickSpan(replyInfo.user_name, replyInfo);
            } else {
                spReplyUserName = new SpannableString(new StringBuffer().append(replyInfo.user_name));
                spUserNameClick = new DingNameClickSpan(replyInfo.user_name, replyInfo);
            }

            spReplyUserName.setSpan(spUserNameClick, 0, replyInfo.user_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilderParent.append(spReplyUserName);
        }

        // Uses the same two-line cut and the same "等N人点赞" suffix as genDocSayView, so a like added
        // by the user looks like one loaded from the server.
        holder.bottom_up_sy.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.bottom_up_sy.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (holder.bottom_up_sy.getLineCount() > 2) {
                    SpannableString spMoreStart = new SpannableString(new StringBuffer().append("等").append(String.valueOf(finalDingInfoList.size())).append("人点赞"));
                    spMoreStart.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_9f9f9f)), 0, spMoreStart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int lineEnd = holder.bottom_up_sy.getLayout().getLineEnd(1);              //第二行末尾的位置
                    if (spannableStringBuilderParent.length() > lineEnd - spMoreStart.length()) {
                        holder.bottom_up_sy.setText(SpannUtils.truncateAtLastComma(spannableStringBuilderParent, lineEnd, spMoreStart, lineEnd).append(spMoreStart));
                    }
                }

            }
        });

        holder.common_list_top_divider.setVisibility(View.VISIBLE);
        holder.bottom_up_sy.setVisibility(View.VISIBLE);
        holder.bottom_up_sy.setText(spannableStringBuilderParent);


    }

    private void genLiveView(final LiveViewHolder holder, final int position) {
        // This local model shadows the adapter's model field, which is why the field is reached as
        // this.model.
        final LiveContentModel model = this.model.diaryList.get(position).live;

        holder.top_more.setVisibility(View.VISIBLE);

        // Without an avatar, the placeholder drawable is loaded through a res-scheme URI built
        // from its resource id.
        if (model.create_user_info.avatar != null) {
            Tools.displayImageHead(context, model.create_user_info.avatar.getU(), holder.user_head);
        } else {
            // The URI path is the numeric resource id of the placeholder.
            holder.user_head.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.default_load_img)).build());
        }

        // The "all lives" link logs type "5" with the live id, then opens the live list.
        holder.all_live.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View currentView) {
                //直播
                TongJiUtils.onFeedEvent("home.feed" + (position + 1) + ".all", "5", model.zhibo_id, true);

                StatisticModel statisticModel = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("home:diary_feed_viewall")
                        .setParams("post_id", model.zhibo_id,
                                "post_num", String.valueOf(position + 1),
                                "type", "5",
                                "content", tabName,
                                "tab_num", tabNum + "")
                        .build();
                FenberexStatistic.getInstance().track(statisticModel);

                new Router("/app/live_list").build().navigation(context);
            }
        });

        holder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // A tap on the head opens a profile based on certified_type. "2" opens the hospital page
        // and "3" the doctor page, both with certified_id. Any other value opens the user profile,
        // with an empty type_id when certified_id is empty.
        holder.user_head.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View currentView) {
                String certified_id;

                Postcard postcard;

                // Appending "" turns certified_type into a String whatever its declared type, and
                // a null becomes "null", which then falls to the user profile branch.
                if ("2".equals(model.create_user_info.certified_type + "")) {
                    certified_id = model.create_user_info.certified_id;

                    postcard = new Router("/app/hospital_detail").build().withString("hospital_id", certified_id + "");
                } else if ("3".equals(model.create_user_info.certified_type + "")) {
                    certified_id = model.create_user_info.certified_id;
                    postcard = new Router("/app/doctor_profile").build().withString("doctor_id", certified_id + "");
                } else {
                    certified_id = TextUtils.isEmpty(model.create_user_info.certified_id) ? "" : model.create_user_info.certified_id;

                    postcard = new Router("/app/user_profile").build().withString("type", model.create_user_info.certified_type + "")
                            .withString("uid", model.create_user_info.uid + "")
                            .withString("type_id", certified_id);
                }

                postcard.navigation(context);

            }
        });

        // The cover is a square as wide as the screen minus 30dp, with 15dp margins on both sides.
        // For example, 1080 − 90 = 990, giving a 990×990 cover.
        int imgWidth = SystemUtils.getScreenWidth(context) - SystemUtils.dip2px(context, 30);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
        layoutParams.setMargins(SystemUtils.dip2px(context, 15), 0, SystemUtils.dip2px(context, 15), 0);
        holder.img_rl.setLayoutParams(layoutParams);

        // An empty cover URL shows the placeholder from a res URI instead of starting a load.
        if (!TextUtils.isEmpty(model.cover_img)) {
            Tools.displayImage(context, model.cover_img, holder.img, R.drawable.placeholder_bg);
        } else {
            holder.img.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.placeholder_bg)).build());
        }

        holder.img.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View currentView) {
                TongJiUtils.onFeedEvent("home.feed" + (position + 1), "5", model.zhibo_id, true);

                StatisticModel statisticModel = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("home:diary_tab_feed")
                        .setParams("post_id", model.zhibo_id,
                                "post_num", String.valueOf(position + 1),
                                "type", "5",
                                "content", tabName,
                                "tab_num", tabNum + "",
                                "branch_num", "1")
                        .build();
                FenberexStatistic.getInstance().track(statisticModel);

                // 主播点击自己正在进行的直播
                if (UserDataSource.getInstance().getUid().equals(model.create_uid) && "1".equals(model.status)) {
                    // When the streamer taps their own live that is still running (status "1"), a
                    // toast is shown and nothing opens. Any other case opens the live details with
                    // the room id and the live id.
                    ToastUtils.showToast(context, "请使用原开播设备继续直播");
                } else {
                    new Router("/app/live_details").build()
                            .withString("hx_room_id", model.hx_room_id)
                            .withString("zhibo_id", model.zhibo_id)
                            .navigation(context);
                }
            }
        });

        holder.user_name.setText(model.create_user_info.user_name);

        holder.iv_level.setImageResource(0);
        holder.iv_level.setVisibility(View.GONE);

        holder.iv_certificed.setVisibility(View.VISIBLE);
        holder.iv_certificed.setImageResource(0);

        // Badge selection. certified_type "1" uses daren_level "2", "3" or "4" for the three level
        // badges and the plain badge otherwise. "2" and "3" share one badge, "4" and "5" have
        // their own, and any other type hides the badge and shows a level icon.
        int certifiedRes = 0;

        if ("1".equals(model.create_user_info.certified_type)) {
            if ("2".equals(model.create_user_info.daren_level)) {
                certifiedRes = R.drawable.certificed_daren_lever1;
            } else if ("3".equals(model.create_user_info.daren_level)) {
                certifiedRes = R.drawable.certificed_daren_lever2;
            } else if ("4".equals(model.create_user_info.daren_level)) {
                certifiedRes = R.drawable.certificed_daren_lever3;
            } else {
                certifiedRes = R.drawable.certificed_daren;
            }
        } else if ("2".equals(model.create_user_info.certified_type) || "3".equals(model.create_user_info.certified_type)) {
            certifiedRes = R.drawable.certificed_hos_doc;
        } else if ("4".equals(model.create_user_info.certified_type)) {
            certifiedRes = R.drawable.certificed_teacher;
        } else if ("5".equals(model.create_user_info.certified_type)) {
            certifiedRes = R.drawable.certificed_offical;
        } else {
            // For users without a badge, the level icon takes the place of the certification
            // badge.
            holder.iv_level.setVisibility(View.VISIBLE);
            holder.iv_certificed.setVisibility(View.GONE);

            int iconRes = 0;
            Resources resources = context.getResources();
            String pkg = context.getPackageName();
            // Looks up a drawable by the name "level" followed by the level, for example "level3".
            // An unknown name makes getIdentifier return 0, and setImageResource(0) then clears
            // the icon.
            iconRes = resources.getIdentifier("level" + model.create_user_info.level, "drawable", pkg);
            holder.iv_level.setImageResource(iconRes);
        }

        // certifiedRes is still 0 in the fallback branch, which clears the hidden badge.
        holder.iv_certificed.setImageResource(certifiedRes);

        if (!TextUtils.isEmpty(model.create_user_info.zizhi)) {
            holder.user_title.setVisibility(View.VISIBLE);

            holder.user_title.setText(model.create_user_info.zizhi);
        } else {
            holder.user_title.setVisibility(View.GONE);
        }

        // Shows province and city together, the city alone when the province is empty, or the
        // fixed "在火星" text when both are empty.
        if (!TextUtils.isEmpty(model.province_name) || !TextUtils.isEmpty(model.city_name)) {
            holder.lbs.setText(TextUtils.isEmpty(model.province_name) ? model.city_name : (model.province_name + model.city_name));
        } else {
            holder.lbs.setText("在火星");
        }

        // Status "1" shows the count as current viewers ("人在看"); any other status shows it as past
        // views ("人看过").
        holder.view_cnt.setText("1".equals(model.status) ? (model.user_cnt + "人在看") : (model.user_cnt + "人看过"));

        // A running live (status "1") gets a 30dp animated icon in the top-right corner. Any other
        // status gets the replay icon at its natural size, with the same margins.
        if ("1".equals(model.status)) {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(SystemUtils.dip2px(context, 30), SystemUtils.dip2px(context, 30));
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams1.setMargins(0, SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 15), 0);
            holder.live_replay.setLayoutParams(layoutParams1);
            holder.live_replay.setImageResource(R.drawable.live_icon_animation);
            // The cast requires live_icon_animation to be an animation-list drawable. start() runs
            // its frames.
            AnimationDrawable drawable = (AnimationDrawable) holder.live_replay.getDrawable();

            drawable.start();
        } else {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams1.setMargins(0, SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 15), 0);
            holder.live_replay.setLayoutParams(layoutParams1);
            holder.live_replay.setImageResource(R.drawable.replay);
        }

        // The replay duration is shown only for status "2" with a video_time value.
        if ("2".equals(model.status) && !TextUtils.isEmpty(model.video_time)) {
            holder.reply_time.setVisibility(View.VISIBLE);
            // video_time must be an integer string, otherwise Integer.parseInt throws
            // NumberFormatException.
            holder.reply_time.setText(TimeFormatUtils.formatDuration(Integer.parseInt(model.video_time)));
        } else {
            holder.reply_time.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.item_name)) {
            holder.live_item.setVisibility(View.VISIBLE);
            holder.live_item.setText(model.item_name);
        } else {
            holder.live_item.setVisibility(View.GONE);
        }

        holder.share_text.setText(model.title);
    }

    private void genVideoView(VideoViewHolder holder, int position) {
        // The row's video list holds up to two entries shown as two slots. Slot one is filled when
        // the list is not empty, and slot two only when it has more than one entry.
        final ArrayList<Post> video = model.diaryList.get(position).video;


        holder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // The "more videos" link logs type "16" and opens the video index page.
        holder.more_video.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View currentView) {
                StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("home:diary_feed_viewall")
                        .setParams("post_num", String.valueOf(position + 1),
                                "type", "16",
                                "content", tabName,
                                "tab_num", tabNum + "")
                        .build();
                FenberexStatistic.getInstance().track(model);
                //变美视频跳转
                Router router = new Router("/app/video_index");

                router.build().navigation(context);
            }
        });

        // With a null or empty list, neither slot is bound in this call.
        if (video != null && video.size() > 0) {

            holder.first_view.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View currentView) {
                    StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("home:diary_tab_feed")
                            .setParams("post_id", video.get(0).getPost_id(),
                                    "post_num", String.valueOf(position + 1),
                                    "type", "16",
                                    "content", tabName,
                                    "tab_num", tabNum + "",
                                    "branch_num", "1")
                            .build();
                    FenberexStatistic.getInstance().track(model);

                    VideoDetailActivity.newInstence(context, video.get(0).getPost_id());
                }
            });

            holder.duration1.setText(video.get(0).videoDuration);
            Tools.displayRadius(context, video.get(0).post_video_img, holder.videoPlay1, 5);
            holder.item_title1.setText(video.get(0).getTitle());
            holder.view_cnt1.setText(video.get(0).view_cnt_str);

            // A second entry fills the second slot; a list of one hides it.
            if (video.size() > 1) {
                holder.second_view.setVisibility(View.VISIBLE);

                holder.second_view.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View currentView) {
                        StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("home:diary_tab_feed")
                                .setParams("post_id", video.get(1).getPost_id(),
                                        "post_num", String.valueOf(position + 1),
                                        "type", "16",
                                        "content", tabName,
                                        "tab_num", tabNum + "",
                                        "branch_num", "1")
                                .build();
                        FenberexStatistic.getInstance().track(model);

                        VideoDetailActivity.newInstence(context, video.get(1).getPost_id());
                    }
                });

                holder.duration2.setText(video.get(1).videoDuration);
                Tools.displayRadius(context, video.get(1).post_video_img, holder.videoPlay2, 5);
                holder.item_title2.setText(video.get(1).getTitle());
                holder.view_cnt2.setText(video.get(1).view_cnt_str);

            } else {
                holder.second_view.setVisibility(View.GONE);
            }
        }

    }

    private void genReplayView(ReplayViewHolder holder, final int position) {
        // Builds a row of live-replay tiles from the replay list. Fresh tiles are inflated on
        // every bind.
        final ArrayList<LiveContentModel> replay = this.model.diaryList.get(position).replay;

        holder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        if (replay != null) {
            // Removes the tiles from the previous bind before adding new ones.
            holder.live_ll.removeAllViews();

            // 最多展示 3 个
            int count = 3;

            // Caps the number of tiles at three. A list of 5 gives 3 tiles; a list of 2 gives 2.
            if (replay.size() <= count) {
                count = replay.size();
            }

            for (int i = 0; i < count; i++) {
                View v = LayoutInflater.from(context).inflate(R.layout.mainpage_item_live_item, null);
                final LinearLayout total = v.findViewById(R.id.total);
                final ImageView cover = v.findViewById(R.id.cover);
                final LinearLayout bottom = v.findViewById(R.id.mainpage_item_live_item_bottom_ll);
                final RelativeLayout top = v.findViewById(R.id.mainpage_item_live_item_top_rl);
                final ImageView head = v.findViewById(R.id.head);
                final SyTextView view_cnt = v.findViewById(R.id.view_cnt);
                final SyTextView name = v.findViewById(R.id.name);
                final SyTextView item_title = v.findViewById(R.id.item_title);
                final SyTextView item_info = v.findViewById(R.id.item_info);
                final ImageView live = v.findViewById(R.id.like);

                // Status "1" shows the live icon and "人在看". Because each tile is newly inflated,
                // the icon needs no reset for other statuses.
                if ("1".equals(replay.get(i).status)) {
                    live.setVisibility(View.VISIBLE);
                    view_cnt.setText(replay.get(i).view_cnt + "人在看");
                } else {
                    view_cnt.setText(replay.get(i).view_cnt + "人看过");
                }

                // Each tile is a third of the screen width after 40dp. For example, with 1080px
                // and 40dp equal to 120px, each tile is 320px. The cover and the top area are
                // square at that size.
                int width = (SystemUtils.getScreenWidth(context) - SystemUtils.dip2px(context, 40)) / 3;
                ViewGroup.LayoutParams lp1 = cover.getLayoutParams();
                cover.getLayoutParams().height = width;
                lp1.width = width;

                ViewGroup.LayoutParams lp = top.getLayoutParams();
                top.getLayoutParams().height = width;
                lp.width = width;

                bottom.getLayoutParams().width = width;

                // The cover is loaded with ImageWorker.loadCircleImage.
                ImageWorker.loadCircleImage(context, replay.get(i).cover_img, cover);

                if (replay.get(i).create_user_info.avatar != null) {
                    Tools.displayImageHead(context, replay.get(i).create_user_info.avatar.getU(), head);
                }

                name.setText(replay.get(i).create_user_info.user_name);
                item_title.setText(replay.get(i).item_name);
                item_info.setText(replay.get(i).title);

                // Only the tiles after the first get a 10dp left margin, so the first tile starts
                // flush with the row.
                if (i != 0) {
                    LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    l.setMargins(SystemUtils.dip2px(context, 10), 0, 0, 0);
                    total.setLayoutParams(l);
                }

                final String content = String.valueOf(i + 1);
                // The index is copied into a final local so the click handler can look up its own
                // replay entry.
                final int index = i;
                total.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View currentView) {
                        TongJiUtils.onFeedEvent("home.feed" + (position + 1), "14", replay.get(index).zhibo_id, true);

                        StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("home:diary_tab_feed")
                                .setParams("post_id", replay.get(index).zhibo_id,
                                        "post_num", String.valueOf(position + 1),
                                        "type", "14",
                                        "content", tabName,
                                        "tab_num", tabNum + "",
                                        "branch_num", content)
                                .build();
                        FenberexStatistic.getInstance().track(model);

                        new Router("/app/live_details").build()
                                .withString("hx_room_id", replay.get(index).hx_room_id)
                                .withString("zhibo_id", replay.get(index).zhibo_id)
                                .navigation(context);

                    }
                });

                holder.live_ll.addView(v);
            }
        }

        // The "all lives" link logs type "14" and opens the live list.
        holder.all_live.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View currentView) {
                TongJiUtils.onFeedEvent("home.feed" + (position + 1) + ".all", "14", "", true);

                StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("home:diary_feed_viewall")
                        .setParams("post_num", String.valueOf(position + 1),
                                "type", "14",
                                "content", tabName,
                                "tab_num", tabNum + "")
                        .build();
                FenberexStatistic.getInstance().track(model);

                new Router("/app/live_list").build().navigation(context);
            }
        });
    }

    private void genGameView(GameViewHolder holder, int position) {

    }

    private void genHuodongView(final HuodongViewHolder holder, final int position) {
        // Binds an event card from the row's event. The event and its image must be non-null,
        // because both are read without checks.
        final ZoneEventModel event = this.model.diaryList.get(position).event;

        holder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        holder.top_title_rl.setVisibility(View.VISIBLE);
        // Rows of type 29 (TYPE_PGC_MOTE) show the fixed title "模特招募" instead of the event title.
        holder.title.setText(model.diaryList.get(position).getInfo_type() == 29 ? "模特招募" : event.title);
        // The header tap logs the feed event as "13" for type 29 rows and "2" for others, then
        // opens the event zone with a fixed tag_id.
        holder.top_title_rl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View currentView) {
                //变美活动
                TongJiUtils.onFeedEvent("home.feed" + (position + 1) + ".all", model.diaryList.get(position).getInfo_type() == 29 ? "13" : "2", event.getEvent_id(), true);

                StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("home:diary_feed_viewall")
                        .setParams("post_id", event.getEvent_id(),
                                "post_num", String.valueOf(position + 1),
                                "type", "13",
                                "content", tabName,
                                "tab_num", tabNum + "")
                        .build();
                FenberexStatistic.getInstance().track(model);

                // The tag_id is a fixed value, so the link does not depend on the event.
                new Router("/app/zone_event").build().withString("tag_id", "974").navigation(context);
            }
        });

        // Loads the event image with the placeholder and 5 as the corner radius argument.
        Tools.displayRadius(context, event.getImg().getUrl(), holder.imgPgc, R.drawable.placeholder_bg, 5);
        holder.imgPgc.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View currentView) {
                //变美活动
                TongJiUtils.onFeedEvent("home.feed" + (position + 1), "13", event.getEvent_id(), true);

                StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("home:diary_tab_feed")
                        .setParams("post_id", event.getEvent_id(),
                                "post_num", String.valueOf(position + 1),
                                "type", "13",
                                "content", tabName,
                                "tab_num", tabNum + "",
                                "branch_num", "1")
                        .build();
                FenberexStatistic.getInstance().track(model);

                new Router("/app/web_event_detail").build()
                        .withString("event_id", event.getEvent_id())
                        .withString("from_action", "circle.activity.details" + (position + 1))
                        .navigation(context);
            }
        });

        // The tag label is always "热门活动". A tap opens the zone redirector with the event id and
        // tag_type "5".
        holder.event_tag.setText("热门活动");

        holder.event_tag.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View currentView) {
                new Router("/app/zone_redirector").build().withString("tag_id", event.getEvent_id()).withString("tag_type", "5").navigation(context);
            }
        });

        // Status "1", "2" and "3" each set their own label and background; the case of the text is
        // ignored. Any other value leaves the status label as it was.
        String status = event.getStatus();

        if ("1".equalsIgnoreCase(status)) {
            holder.status.setText(R.string.starting_text);
            holder.status.setBackgroundResource(R.drawable.event_status_going);
        } else if ("3".equalsIgnoreCase(status)) {
            holder.status.setText(R.string.end_text);
            holder.status.setBackgroundResource(R.drawable.event_status_over);
        } else if ("2".equalsIgnoreCase(status)) {
            holder.status.setText(R.string.will_start_text);
            holder.status.setBackgroundResource(R.drawable.event_status_notbegin);
        }

        // Puts the event total into the sign-up format string.
        holder.mans.setText(String.format(context.getString(R.string.signups_text_new), event.getTotal()));
    }

    private void genPostView(final PostViewHolder holder, final int position) {
        // Binds a post card. The post must be non-null, as must its user.
        final Post post;

        // Rows of type 27 (TYPE_PGC_SAIL_PGC) take their content from sold_pgc; all other
        // post-layout rows use post.
        if (model.diaryList.get(position).getInfo_type() == 27) {
            post = model.diaryList.get(position).sold_pgc;
        } else {
            post = model.diaryList.get(position).post;
        }

        holder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // The helper is created on first use and shared with genDiaryView.
        if (postAdapterImgLogic == null) {
            postAdapterImgLogic = new PostAdapterLogicImpl();
        }

        if (!TextUtils.isEmpty(post.getCreate_date())) {
            postAdapterImgLogic.setPostTime(post.getCreate_date(), holder.userTime);
            holder.userTime.setVisibility(View.VISIBLE);
        } else {
            holder.userTime.setVisibility(View.GONE);
        }

        // post.user is read without a null check here and below.
        Avatar avatar = post.user.getAvatar();

        if (avatar != null && avatar.getU() != null) {
            Tools.displayImageHead(context, avatar.getU(), holder.user_head);
            holder.user_head.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View currentView) {
                    Postcard postcard;
                    if ("2".equals(post.user.getCertified_type())) {
                        if(context.getClass().equals(MainActivity.class)){
                            TongJiUtils.onEvent("hospital.shouye.tuijian");
                        }
                        postcard = new Router("/app/hospital_detail").build().withString("hospital_id", post.user.getUid());
                        postcard.navigation(context);
                    } else if ("3".equals(post.user.getCertified_type())) {
                        postcard = new Router("/app/doctor_profile").build().withString("doctor_id", post.user.getUid());
                        postcard.navigation(context);
                    } else {
                        String certified_id = TextUtils.isEmpty(post.user.getCertified_id()) ? "" : post.user.getCertified_id();
                        new Router("/app/user_profile").build().withString("type", post.user.getCertified_type()).withString("uid", post.user.getUid()).withString("type_id", certified_id).navigation(context);
                    }
                }
            });
        } else {
            holder.user_head.setImageDrawable(null);
            holder.user_head.setOnClickListener(null);
        }

        holder.user_name.setText(post.user.getUser_name());
        AdapterData.setCertificateIcon(context, holder.iv_level, post.user.getCertified_type(), post.user.getLevel(), post.user.daren_level);

        // The follow button is hidden on the user's own posts. For other posts it shows the
        // followed or unfollowed icon from follow "1" and passes the row position to
        // allFocusOnListener.
        if (post != null && !post.getUid().equals(UserDataSource.getInstance().getUid())) {
            holder.focus_on.setVisibility(View.VISIBLE);
            if (post.follow != null && "1".equals(post.follow))
                holder.focus_on.setImageResource(R.drawable.mainpage_focused);
            else
                holder.focus_on.setImageResource(R.drawable.mainpage_unfocused);
            holder.focus_on.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View currentView) {
                    if(allFocusOnListener != null) {
                        allFocusOnListener.clickAllFocusOn(position);
                    }
                }
            });
        } else {
            holder.focus_on.setVisibility(View.GONE);
        }

        // Both answer lines are hidden first, and the reply loop below shows only the ones it
        // fills. A recycled card therefore never keeps a stale second answer. The visibility
        // checks skip calls that would change nothing.
        if (holder.tv_qa1.getVisibility() != View.GONE) {
            holder.tv_qa1.setVisibility(View.GONE);
        }
        if (holder.tv_qa2.getVisibility() != View.GONE) {
            holder.tv_qa2.setVisibility(View.GONE);
        }
        String comment_cnt = post.getComment_cnt();
        // The "查看全部N条回答" link is shown for any comment count other than empty, "0", "1" or "2".
        // For example, "7" gives "查看全部7条回答".
        if (!TextUtils.isEmpty(comment_cnt)
                && !"0".equals(comment_cnt)
                && !"1".equals(comment_cnt)
                && !"2".equals(comment_cnt)) {
            if (holder.tv_see_all_qa.getVisibility() != View.VISIBLE) {
                holder.tv_see_all_qa.setVisibility(View.VISIBLE);
            }
            holder.tv_see_all_qa.setText("查看全部" + comment_cnt + "条回答");
        } else {
            if (holder.tv_see_all_qa.getVisibility() != View.GONE) {
                holder.tv_see_all_qa.setVisibility(View.GONE);
            }
        }
        // post_type "6" shows the selected-question icon. Within that case, an author with
        // certified_type "10" also gets a second icon.
        if ("6".equals(post.getPost_type())) {
            if (holder.iv_selected_ask.getVisibility() != View.VISIBLE) {
                holder.iv_selected_ask.setVisibility(View.VISIBLE);
            }
            if ("10".equals(post.user.getCertified_type())) {
                if (holder.iv_yanjiusheng.getVisibility() != View.VISIBLE) {
                    holder.iv_yanjiusheng.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.iv_yanjiusheng.getVisibility() != View.GONE) {
                    holder.iv_yanjiusheng.setVisibility(View.GONE);
                }
            }
        } else {
            if (holder.iv_selected_ask.getVisibility() != View.GONE) {
                holder.iv_selected_ask.setVisibility(View.GONE);
            }
        }

        // throttleFirst keeps the first tap and drops further taps for 900ms. The link opens the
        // content page scrolled to the bottom.
        RxView.clicks(holder.tv_see_all_qa).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(ignore -> {
            Router router = new Router("/app/beauty_content_new");
            router.build().withString("post_id", post.getPost_id())
                    .withString("from", "diary_model")
                    .withBoolean("scrolltobottom", true)
                    .withString("from_action", "diary.singledDiary").navigation(context);
        });
        // At most two replies are shown: index 0 in the first line and index 1 in the second,
        // where the loop stops.
        List<PostReply> replies = post.reply;
        if (replies != null && replies.size() > 0) {
            if (holder.qa_layout.getVisibility() != View.VISIBLE) {
                holder.qa_layout.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < replies.size(); i++) {
                PostReply reply = replies.get(i);
                String userName = reply.getUser_name();
                String content = reply.getContent();
                String certifiedType = reply.getCertified_type();

                // For certified_type "10", "icon" is put after the name and later covered by an
                // image span. With name "Li" and content "ok", the text is "Liicon: ok". Otherwise
                // it is "Li: ok".
                String userContent = (!TextUtils.isEmpty(certifiedType) && "10".equals(certifiedType)) ?
                        userName + "icon: " + content :
                        userName + ": " + content;
                // Each http link inside an href attribute is rewritten to pass through an in-app
                // html URL scheme, which carries the original link as its url parameter.
                if (userContent.contains("href=\"http")) {
                    userContent = userContent.replaceAll("href=\"http", "href=\"app.fenberex://html?url=http");
                }

                // 用户名字设置黑色
                SpannableString spannableString = new SpannableString(userContent);

                // Dark color over the name, "icon" and the colon (0 to name length + 5, "Liicon:"
                // for "Li"). The image span covers exactly the four letters of "icon", from 2 to 6
                // for "Li".
                if (!TextUtils.isEmpty(certifiedType) && "10".equals(certifiedType)) {
                    spannableString.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(context, R.color.col_333333)),
                            0,
                            userName.length() + 5,
                            0);
                    //添加drawable
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.yanjiusheng_icon);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    //对齐方式
                    CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
                    spannableString.setSpan(span, userName.length(), userName.length() + 4, 1);

                } else {
                    // Without the icon, the dark color covers the name and the colon, 0 to 3 for
                    // "Li".
                    spannableString.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(context, R.color.col_333333)),
                            0,
                            userName.length() + 1,
                            0);
                }

                // The grey color runs from just after the name to the end of the text.
                spannableString.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_9f9f9f)),
                        userName.length() + 1,
                        userContent.length(),
                        0);

                // Emoji spans are added on top of the color and image spans before the text is
                // set.
                if (i == 0) {
                    if (holder.tv_qa1.getVisibility() != View.VISIBLE) {
                        holder.tv_qa1.setVisibility(View.VISIBLE);
                    }

                    SpannableString spannableText = FaceConversionUtil.getInstance().addEmojiSpans(context, holder.tv_qa1.getTextSize(), spannableString);
                    holder.tv_qa1.setText(spannableText);

                } else {
                    if (holder.tv_qa2.getVisibility() != View.VISIBLE) {
                        holder.tv_qa2.setVisibility(View.VISIBLE);
                    }

                    SpannableString spannableText = FaceConversionUtil.getInstance().addEmojiSpans(context, holder.tv_qa1.getTextSize(), spannableString);
                    holder.tv_qa2.setText(spannableText);

                    // Stops after the second reply, so any further replies are ignored.
                    break;
                }
            }
        } else {
            if (holder.qa_layout.getVisibility() != View.GONE) {
                holder.qa_layout.setVisibility(View.GONE);
            }
        }

        // Shows the like count and sets the liked state from is_favor as a string.
        holder.like_cnt_layout.showLikeUp(post.getUp_cnt());
        holder.like_cnt_layout.updateLikeState(String.valueOf(post.getIs_favor()));

        // Questions (post_type "6") use the ask counter style. "答案" is removed from the comment
        // count before it is shown.
        postAdapterImgLogic.setPostComment(context
                , "6".equals(post.getPost_type()) ? PostCommonType.POST_ASK_TYPE : PostCommonType.POST_COMMON_TYPE
                , post.getView_cnt()
                , post.getUp_cnt()
                , post.getComment_cnt().replace("答案", "")
                , holder.view_cnt, holder.like_cnt_layout.likeCntText, holder.comment_cnt);

        // Tracking is sent before the login check, so taps by logged-out users are counted too.
        RxView.clicks(holder.like_cnt_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(ignored -> {
            TongJiUtils.onEvent("home.like");

            StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("0").setPointName("home:like")
                    .setParams("feed_num", String.valueOf(position + 1),
                            "group_id", post.getPost_id())
                    .build();
            FenberexStatistic.getInstance().track(model);

            // Logged-out users stop here, after the tracking call.
            if (!Tools.isLogin((Activity) context)) return;

            // The first like sets is_favor to 1, adds one to up_cnt and sends the like with type
            // "7"; for example "12" becomes "13". A post that is already liked only replays the
            // animation.
            if (post.getIs_favor() == 0) {
                post.setIs_favor(1);
                int cnt = NumberUtils.toInt(post.getUp_cnt()) + 1;
                post.setUp_cnt(cnt + "");
                holder.like_cnt_layout.onLikeClick(post.getPost_id(), cnt + "", "7");
            } else {
                holder.like_cnt_layout.playZanAnimation();
            }
        });

        // Video posts in mode "1" open the video post screen. Other posts open the content page
        // scrolled to the bottom with request code 111.
        holder.comment_cnt.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View currentView) {
                if ("1".equals(post.mode) && "1".equals(post.post_video_yn)) {
                    PostVideoActivity.start(context, post.getPost_id(), post.post_video_img);
                } else {
                    Router router = new Router("/app/beauty_content_new");
                    router.build().withString("post_id", post.getPost_id())
                            .withString("from", "diary_model")
                            .withBoolean("scrolltobottom", true)
                            .withString("from_action", "diary.singledDiary").navigation((Activity) context, 111);
                }
            }
        });

        // The item view carries the exposure data in view tags: tab, id, 1-based position, type
        // "15" for type 27 rows or "3" otherwise, and ext.
        holder.itemView.setTag(R.id.not_upload, true);
        holder.itemView.setTag(R.id.content, tabName);
        holder.itemView.setTag(R.id.id, post.getPost_id());
        holder.itemView.setTag(R.id.post_num, String.valueOf(position + 1));
        holder.itemView.setTag(R.id.tab_num, tabNum + "");
        holder.itemView.setTag(R.id.type, model.diaryList.get(position).getInfo_type() == 27 ? "15" : "3");
        // An empty ext is stored as the literal "server null".
        holder.itemView.setTag(R.id.exposure_ext, TextUtils.isEmpty(post.ext) ? "server null" : post.ext);

        // The card tap skips fast repeats, logs the same type as the exposure tags, and then opens
        // the video post screen or the content page in the same way as the comment tap.
        holder.normal_layout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View currentView) {
                if (!CanClick.isFastClick()) {
                    TongJiUtils.onFeedEvent("home.feed" + (position + 1), model.diaryList.get(position).getInfo_type() == 27 ? "15" : "3", post.getPost_id(), true);
                    StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("home:diary_tab_feed")
                            .setParams("post_id", post.getPost_id(),
                                    "post_num", String.valueOf(position + 1),
                                    "type", VlayoutHomeFeedAdapter.this.model.diaryList.get(position).getInfo_type() == 27 ? "15" : "3",
                                    "content", tabName,
                                    "tab_num", tabNum + "",
                                    "exposure_ext", post.ext,
                                    "branch_num", "1")
                            .build();
                    FenberexStatistic.getInstance().track(model);

                    //跳转视频文章
                    if ("1".equals(post.mode) && "1".equals(post.post_video_yn)) {
                        PostVideoActivity.start(context, post.getPost_id(), post.post_video_img);
                    } else {
                        Router router = new Router("/app/beauty_content_new");
                        router.build()
                                .withString("post_id", post.getPost_id())
                                .withString("from", "diary_model")
                                .withString("from_action", "diary.singledDiary")
                                .navigation((Activity) context, 111);
                    }
                }
            }
        });

        // Returning true consumes the long press, so no other long-click handling happens on the
        // card.
        holder.normal_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        List<Tag> tags = post.tags;
        // Tag chips are rebuilt from post.tags and the row is hidden when there are none.
        if (tags != null && tags.size() > 0) {
            holder.ll_tags.setVisibility(View.VISIBLE);
            // The 7dp top padding is added only when Tools.getSystemVersion() is above 19.
            if (Tools.getSystemVersion() > 19) {
                holder.ll_tags.setPadding(0, SystemUtils.dip2px(context, 7), 0, 0);
            }
            VlayoutHomeFeedAdapter.this.genTags(tags, holder.items, false);
        } else {
            holder.ll_tags.setVisibility(View.GONE);
        }

        // Image layout by count: 0 images hide both areas, 1 or 2 show only the first image, and 3
        // or more show three equal tiles.
        if (post.getImgs() == null || post.getImgs().size() <= 0) {
            holder.single_pic.setVisibility(View.GONE);
            holder.multi_pics.setVisibility(View.GONE);
        } else if (post.getImgs().size() == 1 || post.getImgs().size() == 2) {
            holder.single_pic.setVisibility(View.VISIBLE);
            holder.multi_pics.setVisibility(View.GONE);
            Tools.displayRadiusFeed(context, post.getImgs().get(0).getU(), holder.single_pic, 5);
        } else {
            holder.single_pic.setVisibility(View.GONE);
            holder.multi_pics.setVisibility(View.VISIBLE);
            // The tile size is a third of the display width after 42dp, square. For example, with
            // 1080px and 42dp equal to 126px, each tile is 318px. The second and third tiles have
            // a 6dp left gap.
            int width = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 42)) / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, width);
            params.setMargins(0, 0, 0, 0);
            params2.setMargins(SystemUtils.dip2px(context, 6), 0, 0, 0);
            holder.multi_pic1.setLayoutParams(params);
            holder.multi_pic2.setLayoutParams(params2);
            holder.multi_pic3.setLayoutParams(params2);
            // Shown again here because the PGC branch hides them on a recycled view.
            holder.multi_pic2.setVisibility(View.VISIBLE);
            holder.multi_pic3.setVisibility(View.VISIBLE);
            Tools.displayRadiusFeed(context, post.getImgs().get(0).getU(), holder.multi_pic1, 5);
            Tools.displayRadiusFeed(context, post.getImgs().get(1).getU(), holder.multi_pic2, 5);
            Tools.displayRadiusFeed(context, post.getImgs().get(2).getU(), holder.multi_pic3, 5);
        }

        /**
         * 视频与多图分开展示
         */
        if ("1".equals(post.post_video_yn)) {
            // A video post hides both image areas, even when it also has images.
            holder.single_pic.setVisibility(View.GONE);
            holder.multi_pics.setVisibility(View.GONE);
            holder.iv_video.setVisibility(View.VISIBLE);
            holder.videoPlay.setVisibility(View.VISIBLE);

            // The player fills the width at the height from Tools.getFeedVideoHeitgh, with a 10dp
            // bottom margin.
            LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) Tools.getFeedVideoHeitgh(context));
            videoParams.setMargins(0, 0, 0, SystemUtils.dip2px(context, 10));

            holder.videoPlay.setLayoutParams(videoParams);
            // Inside ReadDiaryActivity, the player gets a tracking point with the 1-based row as
            // calendar_num and the post id.
            if (context instanceof ReadDiaryActivity) {
                JcVideoPointMode jcVideoPointMode = new JcVideoPointMode();
                jcVideoPointMode.pointName = "calendar_list:play_video";
                jcVideoPointMode.isTouchuan = "0";
                jcVideoPointMode.name1 = "calendar_num";
                jcVideoPointMode.value1 = String.valueOf(position + 1);
                jcVideoPointMode.name2 = "post_id";
                jcVideoPointMode.value2 = post.getPost_id();

                holder.videoPlay.setUp(post.post_video_url, 1, jcVideoPointMode, "", post.videoDuration);
            } else {
                holder.videoPlay.setUp(post.post_video_url, 1, "", post.videoDuration);
            }

            Tools.displayImage(context, post.post_video_img, holder.videoPlay.thumbImageView);

            // A video in the first row starts playing as soon as it is bound.
            if (position == 0) {
                holder.videoPlay.startVideo();
            }
        } else {
            holder.iv_video.setVisibility(View.GONE);
            holder.videoPlay.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(post.getTitle())) {
            holder.title_text.setVisibility(View.VISIBLE);
            SpannableString spannableString;
            spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.title_text.getTextSize(), post.getTitle());
            holder.title_text.setText(spannableString);
        } else {
            holder.title_text.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(post.getSummary())) {
            holder.share_text.setVisibility(View.VISIBLE);
            SpannableString spannableString;
            spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.share_text.getTextSize(), post.getSummary());
            holder.share_text.setText(spannableString);
        } else {
            holder.share_text.setVisibility(View.GONE);
        }

        // pgc 大图展示
        if ("1".equals(post.pgc_yn) && !TextUtils.isEmpty(post.pgc_img) && !"1".equals(post.post_video_yn)) {
            // PGC posts with pgc_yn "1", a pgc_img and no video reuse multi_pic1 as a 2:1 banner
            // and hide the other images, the title and the follow button. This runs last, so it
            // overrides the image layout chosen above.
            holder.multi_pics.setVisibility(View.VISIBLE);
            holder.multi_pic2.setVisibility(View.GONE);
            holder.multi_pic3.setVisibility(View.GONE);
            holder.single_pic.setVisibility(View.GONE);
            holder.title_text.setVisibility(View.GONE);
            holder.focus_on.setVisibility(View.GONE);
            // The banner is as wide as the display minus 30dp and half as tall. For example, 1080
            // − 90 = 990 wide and 495 high.
            int width = SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 30);
            int height = width * 1 / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            holder.multi_pic1.setLayoutParams(params);
            Tools.displayRadiusFeed(context, post.pgc_img, holder.multi_pic1, 5);
        }
    }

    /**
     * Makes one liker's name tappable. It opens the doctor, hospital or user profile for that
     * liker.
     */
    private class DingNameClickSpan extends ClickableSpan {
        String text;
        DoctorMainBeanMode.DingInfo userInfo;

        public DingNameClickSpan(String text, DoctorMainBeanMode.DingInfo userInfo) {
            super();
            this.text = text;
            this.userInfo = userInfo;
        }

        @Override
        public void onClick(View widget) {
            // Nothing happens unless the user is logged in. certified_type "3" opens the doctor
            // page and "2" the hospital page, both with certified_id. Any other type opens the
            // user profile.
            if (Tools.isLogin((Activity) context)) {
                if ("3".equals(userInfo.certified_type)) {
                    new Router("/app/doctor_profile").build().withString("doctor_id", userInfo.certified_id).navigation(context);

                } else if ("2".equals(userInfo.certified_type)) {
                    new Router("/app/hospital_detail").build().withString("hospital_id", userInfo.certified_id).navigation(context);

                } else {
                    new Router("/app/user_profile").build().withString("uid", userInfo.uid).withString("type", userInfo.certified_type).withString("type_id", userInfo.certified_id).navigation(context);

                }
            }

        }


        /**
         * Colors the name with a fixed color resource and removes the default link underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.color_2cc7c5));
            ds.setUnderlineText(false);
        }
    }

    private void genDiaryView(final DiaryViewHolder holder, final int position) {
        // Binds a diary card from the row's diary object.
        DiaryListModelNew listModel = model.diaryList.get(position).diary;

        // When the row has no nested diary, the row entry itself is used as the diary.
        if (listModel == null) {
            listModel = model.diaryList.get(position);
        }
        final DiaryListModelNew finalListModel = listModel;

        holder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // The height of each before/after image is half the display width after 35dp. For example,
        // (1080 − 105) / 2 = 487.
        final int imgHeight = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35)) / 2;


        if (postAdapterImgLogic == null) {
            postAdapterImgLogic = new PostAdapterLogicImpl();
        }

        if (!TextUtils.isEmpty(finalListModel.getCreate_date())) {
            postAdapterImgLogic.setPostTime(finalListModel.getCreate_date(), holder.userTime);
            holder.userTime.setVisibility(View.VISIBLE);
        } else {
            holder.userTime.setVisibility(View.GONE);
        }


        Avatar avatar = finalListModel.getAvatar();

        // The avatar tap is set only when there is an avatar URL. Otherwise the head is cleared
        // and its listener removed.
        if (avatar != null && avatar.getU() != null) {
            Tools.displayImageHead(context, avatar.getU(), holder.user_head);
            holder.user_head.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View currentView) {
                    Postcard postcard;
                    // Hospital and doctor authors open their pages with the ids from the diary's
                    // end record. Any other author opens the user profile.
                    if ("2".equals(finalListModel.certified_type)) {
                        if(context.getClass().equals(MainActivity.class)){
                            TongJiUtils.onEvent("hospital.shouye.tuijian");
                        }
                        postcard = new Router("/app/hospital_detail").build().withString("hospital_id", finalListModel.getEnd().getHospital_id() + "");
                        postcard.navigation(context);
                    } else if ("3".equals(finalListModel.certified_type)) {
                        postcard = new Router("/app/doctor_profile").build().withString("doctor_id", finalListModel.getEnd().getDoctor_id() + "");
                        postcard.navigation(context);
                    } else {
                        String certified_id = TextUtils.isEmpty(finalListModel.getCertified_id()) ? "" : finalListModel.getCertified_id();
                        new Router("/app/user_profile").build().withString("type", finalListModel.certified_type).withString("uid", finalListModel.getUid() + "").withString("type_id", certified_id).navigation(context);
                    }
                }
            });
        } else {
            holder.user_head.setImageDrawable(null);
            holder.user_head.setOnClickListener(null);
        }

        holder.user_name.setText(finalListModel.getUser_name());
        AdapterData.setCertificateIcon(context, holder.iv_level, finalListModel.certified_type, finalListModel.user_level, finalListModel.daren_level);

        // The follow button is shown only when the diary has a uid that is not the current user's.
        if (finalListModel != null && !TextUtils.isEmpty(finalListModel.getUid()) && !finalListModel.getUid().equals(UserDataSource.getInstance().getUid())) {
            holder.focus_on.setVisibility(View.VISIBLE);
            if (finalListModel.getFollow() != null && "1".equals(finalListModel.getFollow()))
                holder.focus_on.setImageResource(R.drawable.mainpage_focused);
            else
                holder.focus_on.setImageResource(R.drawable.mainpage_unfocused);
            holder.focus_on.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View currentView) {
                    if(allFocusOnListener != null) {
                        allFocusOnListener.clickAllFocusOn(position);
                    }

                }
            });
        } else {
            holder.focus_on.setVisibility(View.GONE);
        }

        // end is read without a null check below.
        final DiaryEndModel end = finalListModel.getEnd();

        holder.like_cnt_layout.updateLikeState(finalListModel.is_favor);

        // A comment count that contains "答案" selects the ask counter style, and "答案" is removed
        // before the count is shown.
        postAdapterImgLogic.setPostComment(context
                , end.getComment_cnt().contains("答案") ? PostCommonType.POST_ASK_TYPE : PostCommonType.POST_COMMON_TYPE
                , end.getView_cnt()
                , end.getFavor_cnt()
                , end.getComment_cnt().replace("答案", "")
                , holder.view_cnt, holder.like_cnt_layout.likeCntText, holder.comment_cnt);

        RxView.clicks(holder.like_cnt_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(ignored -> {
            // Without a network only a toast is shown.
            if(!SystemUtils.isNetworkAvailable((Activity) context)) {
                ToastUtils.showShortToast(context, R.string.network_isnot_available);
                return;
            }

            // Tracking runs only after the network check, and before the login check.
            TongJiUtils.onEvent("home.like");

            StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("0").setPointName("home:like")
                    .setParams("feed_num", String.valueOf(position + 1),
                            "group_id", finalListModel.getGroup_id(),
                            "tab_num", tabNum + "",
                            "content", tabName)
                    .build();
            FenberexStatistic.getInstance().track(model);

            // Logged-out users stop here.
            if (!Tools.isLogin((Activity) context)) return;

            // A first like ("0") sets is_favor to "1", stores the new favor count in end and sends
            // the like with type "10"; for example "4" becomes "5". A diary that is already liked
            // only replays the animation.
            if ("0".equals(finalListModel.is_favor)) {
                finalListModel.is_favor = "1";
                int favorCnt = NumberUtils.toInt(end.getFavor_cnt()) + 1;
                end.setFavor_cnt(favorCnt + "");
                holder.like_cnt_layout.onLikeClick(finalListModel.getGroup_id(), favorCnt + "", "10");
            } else {
                holder.like_cnt_layout.playZanAnimation();
            }
        });

        // The comment link opens the top post of the diary, scrolled to the bottom, with request
        // code 111.
        holder.comment_cnt.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View currentView) {
                Router router = new Router("/app/beauty_content_new");
                router.build().withString("post_id", finalListModel.getTop().getPost_id())
                        .withString("from", "diary_model")
                        .withBoolean("scrolltobottom", true)
                        .withString("from_action", "diary.singledDiary").navigation((Activity) context, 111);
            }
        });

        // Serialized once per bind and passed as head_model when the diary page is opened, so the
        // page can show its header from this data.
        final String tempModelStr = converToDiaryModelStr(finalListModel);

        // A tap on the view counter opens the diary page. Its tracking uses the top post id as
        // post_id.
        holder.view_cnt.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View currentView) {
                if (!CanClick.isFastClick()) {
                    //日记本条目
                    TongJiUtils.onFeedEvent("home.feed" + (position + 1), "1", finalListModel.getGroup_id(), true);
                    StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("home:diary_tab_feed")
                            .setParams("post_id", finalListModel.getTop().getPost_id(),
                                    "post_num", String.valueOf(position + 1),
                                    "type", "1",
                                    "content", tabName,
                                    "tab_num", tabNum + "",
                                    "branch_num", "1")
                            .build();
                    FenberexStatistic.getInstance().track(model);

                    Router router = new Router("/app/diary_model");
                    router.build().withString("head_model", tempModelStr).withString("group_id", finalListModel.getGroup_id()).withBoolean("isEditModel", false).navigation(context);
                }
            }
        });

        // Same exposure tags as post cards, with the group id and type "1".
        holder.itemView.setTag(R.id.not_upload, true);
        holder.itemView.setTag(R.id.content, tabName);
        holder.itemView.setTag(R.id.id, finalListModel.getGroup_id());
        holder.itemView.setTag(R.id.post_num, String.valueOf(position + 1));
        holder.itemView.setTag(R.id.tab_num, tabNum + "");
        holder.itemView.setTag(R.id.type, "1");
        holder.itemView.setTag(R.id.exposure_ext, TextUtils.isEmpty(finalListModel.ext) ? "server null" : finalListModel.ext);

        // A tap on the card opens the diary page. Its tracking uses the group id as post_id and
        // adds exposure_ext.
        holder.normal_layout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View currentView) {
                if (!CanClick.isFastClick()) {
                    //日记本条目
                    TongJiUtils.onFeedEvent("home.feed" + (position + 1), "1", finalListModel.getGroup_id(), true);
                    StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("home:diary_tab_feed")
                            .setParams("post_id", finalListModel.getGroup_id(),
                                    "post_num", String.valueOf(position + 1),
                                    "type", "1",
                                    "content", tabName,
                                    "tab_num", tabNum + "",
                                    "exposure_ext", finalListModel.ext,
                                    "branch_num", "1")
                            .build();
                    FenberexStatistic.getInstance().track(model);

                    Router router = new Router("/app/diary_model");
                    router.build().withBoolean("isEditModel", false).withString("head_model", tempModelStr).withString("group_id", finalListModel.getGroup_id()).navigation(context);
                }
            }
        });

        // The long press is consumed, as on post cards.
        holder.normal_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        ArrayList<CommonItem> card = finalListModel.getItem();

        ArrayList<Tag> tags = finalListModel.getTags();

        // Item cards take priority over tags. When both are present, only genBtn chips are shown.
        if (card != null && card.size() > 0) {
            holder.ll_tags.setVisibility(View.VISIBLE);

            if (Tools.getSystemVersion() > 19) {
                holder.ll_tags.setPadding(0, SystemUtils.dip2px(context, 7), 0, 0);
            }

            VlayoutHomeFeedAdapter.this.genBtn(card, holder.items);
        } else if (tags != null && tags.size() > 0) {
            holder.ll_tags.setVisibility(View.VISIBLE);

            if (Tools.getSystemVersion() > 19) {
                holder.ll_tags.setPadding(0, SystemUtils.dip2px(context, 7), 0, 0);
            }

            VlayoutHomeFeedAdapter.this.genTags(tags, holder.items, false);
        } else {
            holder.ll_tags.setVisibility(View.GONE);
        }

        /**
         * 视频与多图分开展示
         */
        if ("1".equals(finalListModel.getTop().post_video_yn)) {
            // A top post with a video hides the image row and shows the player, with 15dp margins
            // on the sides and 10dp at the bottom.
            holder.img_ll.setVisibility(View.GONE);
            holder.iv_video.setVisibility(View.VISIBLE);
            holder.videoPlay.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) Tools.getFeedVideoHeitgh(context));
            videoParams.setMargins(SystemUtils.dip2px(context, 15), 0, SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 10));

            holder.videoPlay.setLayoutParams(videoParams);

            if (context instanceof ReadDiaryActivity) {
                JcVideoPointMode jcVideoPointMode = new JcVideoPointMode();
                jcVideoPointMode.pointName = "calendar_list:play_video";
                jcVideoPointMode.isTouchuan = "0";
                jcVideoPointMode.name1 = "calendar_num";
                jcVideoPointMode.value1 = String.valueOf(position + 1);
                jcVideoPointMode.name2 = "post_id";
                jcVideoPointMode.value2 = finalListModel.getTop().getPost_id();

                holder.videoPlay.setUp(finalListModel.getTop().post_video_url, 1, jcVideoPointMode, "", finalListModel.getTop().videoDuration);
            } else {
                holder.videoPlay.setUp(finalListModel.getTop().post_video_url, 1, "", finalListModel.getTop().videoDuration);
            }

            Tools.displayImage(context, finalListModel.getTop().post_video_img, holder.videoPlay.thumbImageView);

            // A video in the first row starts playing when bound.
            if (position == 0) {
                holder.videoPlay.startVideo();
            }

            // The summary of the top post is shown under the video when it is not empty.
            DiaryImgModel imgDataTop = finalListModel.getTop();
            if (imgDataTop != null && !TextUtils.isEmpty(imgDataTop.getSummary())) {
                holder.share_text.setVisibility(View.VISIBLE);
                SpannableString spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.share_text.getTextSize(), imgDataTop.getSummary());
                holder.share_text.setText(spannableString);
            } else {
                holder.share_text.setVisibility(View.GONE);
            }
        } else {
            // Without a video on the top post, the card shows two images. The video badge is shown
            // when group_video_yn is "1".
            holder.img_ll.setVisibility(View.VISIBLE);
            // The badge appears over the images even though no player is shown.
            holder.iv_video.setVisibility("1".equals(finalListModel.group_video_yn) ? View.VISIBLE : View.GONE);
            holder.videoPlay.setVisibility(View.GONE);

            holder.img_left.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .MATCH_PARENT, imgHeight));
            holder.img_right.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .MATCH_PARENT, imgHeight));

            boolean bleft = false;
            boolean bright = false;
            DiaryImgModel imgDataTop = finalListModel.getTop();
            // A day_num of "0" shows "当天". Other values show "D+N天", for example "7" gives "D+7天".
            holder.tv_after.setText("0".equals(imgDataTop.day_num) ? "当天" : String.format("D+%s天", imgDataTop.day_num));

            // The left image comes from the top post. Without a URL, a placeholder image is shown.
            if (imgDataTop != null && imgDataTop.getImg() != null && !TextUtils.isEmpty(imgDataTop.getImg().getU_n())) {
                holder.rl_left.setVisibility(View.VISIBLE);
                Tools.displayRadiusFeed(context, imgDataTop.getImg().getU_n(), holder.img_left, 5);
                bleft = true;
            } else {
                holder.img_left.setImageResource(R.drawable.zhanweitu);
            }

            if (imgDataTop != null && !TextUtils.isEmpty(imgDataTop.getSummary())) {
                holder.share_text.setVisibility(View.VISIBLE);
                SpannableString spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.share_text.getTextSize(), imgDataTop.getSummary());
                holder.share_text.setText(spannableString);
            } else {
                holder.share_text.setVisibility(View.GONE);
            }

            // The right image comes from the middle record, or the placeholder when it has no URL.
            DiaryImgModel imgDataMiddle = finalListModel.getMiddle();

            if (imgDataMiddle != null && imgDataMiddle.getImg() != null && !TextUtils.isEmpty(imgDataMiddle.getImg().getU_n())) {
                Tools.displayRadiusFeed(context, imgDataMiddle.getImg().getU_n(), holder.img_right, 5);
                bright = true;
            } else {
                holder.img_right.setImageResource(R.drawable.zhanweitu);
            }

            // When neither image loaded, the whole image row is hidden instead of showing two
            // placeholders.
            if (!bleft && !bright) {
                holder.img_ll.setVisibility(View.GONE);
            }
        }

        //商品
        if (finalListModel.hot_product != null && !TextUtils.isEmpty(finalListModel.hot_product.item_title) && !TextUtils.isEmpty(finalListModel.hot_product.getHospital_name()) && !TextUtils.isEmpty(finalListModel.hot_product.getPrice_online())) {
            // The product strip is shown only when the title, hospital name and online price are
            // all non-empty.
            holder.hot_product.setVisibility(View.VISIBLE);
            holder.product_title.setText(finalListModel.hot_product.item_title + "·" + finalListModel.hot_product.getHospital_name());
            // When both is_vip and is_vip_user are "1", the VIP price is shown in its own color
            // with a card icon on the right and the price icon is hidden. Otherwise the online
            // price is shown and the drawables are cleared.
            if ("1".equals(finalListModel.hot_product.getIs_vip()) && "1".equals(finalListModel.hot_product.getIs_vip_user())) {//黑卡限定
                holder.product_price_icon.setVisibility(View.GONE);
                holder.product_price.setText("￥" + finalListModel.hot_product.getVip_price_online());
                holder.product_price.setTextColor(ResUtils.getColor(R.color.color_A97831));
                holder.product_price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.black_card_vip_icon, 0);
                holder.product_price.setCompoundDrawablePadding(SizeUtils.dp2px(3));
            } else {
                holder.product_price_icon.setVisibility(View.VISIBLE);
                holder.product_price.setText("￥" + finalListModel.hot_product.getPrice_online());
                holder.product_price.setTextColor(ResUtils.getColor(R.color.color_ff527f));
                holder.product_price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }

            // A product tap skips fast repeats, logs the product id, and opens the product page.
            holder.hot_product.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View currentView) {
                    if (!CanClick.isFastClick()) {
                        //商品点击
                        StatisticModel model = FenberexStatisticHelper.getInstance().setIsTouchuan("1").setPointName("home:feed_product")
                                .setParams("post_id", finalListModel.getTop().getPost_id(),
                                        "post_num", String.valueOf(position + 1),
                                        "product_id", finalListModel.hot_product.getPid(),
                                        "content", tabName,
                                        "tab_num", tabNum + "")
                                .build();
                        FenberexStatistic.getInstance().track(model);

                        Router router = new Router("/app/yue_huinfo_new");
                        router.build().withString("pid", finalListModel.hot_product.getPid()).withString("from_action", "home.recommend.goods").navigation(context);
                    }
                }
            });
        } else {
            holder.hot_product.setVisibility(View.GONE);
        }
    }

    /**
     * 转换为日记模型的 JSON 字符串
     */
    public String converToDiaryModelStr(DiaryListModelNew dlmn) {
        // Returns "" when any step throws, e.g. with no top post.
        String resultStr = "";

        try {
            // Copies the diary fields into a DiaryCalendarModel. The post count is read from the
            // top post, so a diary without a top post throws at that point.
            DiaryCalendarModel dcm = new DiaryCalendarModel();
            dcm.setGroup_id(dlmn.group_id);
            dcm.format_group_create_date = dlmn.group_create_date;
            dcm.setGroup_notice(dlmn.group_notice);
            dcm.post_cnt = dlmn.getTop().post_cnt;
            dcm.level = dlmn.level;
            dcm.create_date = dlmn.create_date;
            dcm.imgCnt = dlmn.img_total_cnt;

            // Only items with a name, tag_type "9" or "10" and a non-empty item_id are copied. The
            // list is set whenever item is non-empty, even if nothing passed the filter.
            if (dlmn.item != null && dlmn.item.size() > 0) {
                List<CommonItem> sdlist = new ArrayList<>();
                for (int i = 0; i < dlmn.item.size(); i++) {
                    if (!TextUtils.isEmpty(dlmn.item.get(i).getItem_name())
                            && (("9".equals(dlmn.item.get(i).getTag_type()))
                            || ("10".equals(dlmn.item.get(i).getTag_type())))) {

                        if (!TextUtils.isEmpty(dlmn.item.get(i).getItem_id())) {
                            CommonItem sd = new CommonItem();
                            sd.setItem_name(dlmn.item.get(i).getItem_name());
                            sd.setItem_id(dlmn.item.get(i).getItem_id());
                            sd.setTag_id(dlmn.item.get(i).getTag_id());
                            sd.setTag_type(dlmn.item.get(i).getTag_type());
                            sdlist.add(sd);
                        }
                    }
                }
                dcm.setItems(sdlist);
            }
            //多图item
            if (dlmn.before_img_list != null && dlmn.before_img_list.size() > 0) {
                // Copies each before image with its cover flag and its u and u_j URLs.
                List<DiaryCalendarImgs> listai = new ArrayList<>();
                for (int i = 0; i < dlmn.before_img_list.size(); i++) {
                    DiaryCalendarImgs ii = new DiaryCalendarImgs();
                    ii.setCover_yn(dlmn.before_img_list.get(i).cover_yn);
                    DiaryImageNew iimg = new DiaryImageNew();
                    iimg.setU(dlmn.before_img_list.get(i).u);
                    iimg.setU_j(dlmn.before_img_list.get(i).u_j);
                    ii.setImg_new(iimg);
                    listai.add(ii);
                }
                dcm.setImgs(listai);
            }

            // afterImageURL holds the top image's u_n URL, or an empty string.
            DiaryImgModel imgData = dlmn.getTop();

            if (imgData != null && imgData.getImg() != null && !TextUtils.isEmpty(imgData.getImg().getU_n())) {
                dcm.afterImageURL = imgData.getImg().getU_n();
            } else {
                dcm.afterImageURL = "";
            }

            // The diary author is copied into a DiaryUserInfo. The avatar URL becomes null when
            // there is no avatar.
            dcm.setIs_collect(dlmn.isCollect);
            dcm.setUid(dlmn.uid);

            DiaryUserInfo userInfo = new DiaryUserInfo();
            userInfo.daren_level = dlmn.daren_level;
            userInfo.setUid(dlmn.uid);
            userInfo.setUser_name(dlmn.user_name);
            userInfo.setCertified_type(dlmn.certified_type);
            userInfo.setCertified_id(dlmn.certified_id);
            Avatar avatar = new Avatar();
            avatar.setU(dlmn.getAvatar() != null ? dlmn.getAvatar().getU() : null);
            userInfo.setAvatar(avatar);
            userInfo.setLevel(dlmn.user_level);
            userInfo.setGender(dlmn.gender);
            dcm.setUser_info(userInfo);


            // The hot product fields are copied only when a product is present.
            if (dlmn.hot_product != null) {
                ProductInfo product_new = new ProductInfo();
                product_new.setPid(dlmn.hot_product.getPid());
                product_new.setHospital_id(dlmn.hot_product.getHospital_id());
                product_new.related_hospital_name = dlmn.hot_product.getHospital_name();
                product_new.related_doctor_name = dlmn.hot_product.doctor_name;
                product_new.setPrice_online(dlmn.hot_product.getPrice_online());
                product_new.setPrice_origin(dlmn.hot_product.getPrice_origin());
                ImgCover img_cover = new ImgCover();
                // getImg_cover() is read without a null check.
                img_cover.setU(dlmn.hot_product.getImg_cover().getU());
                product_new.setImg_cover(img_cover);
                product_new.setIs_vip(dlmn.hot_product.getIs_vip());
                product_new.setIs_vip_user(dlmn.hot_product.getIs_vip_user());
                product_new.setVip_price_online(dlmn.hot_product.getVip_price_online());
                product_new.setTitle(dlmn.hot_product.getTitle());
                product_new.item_title = dlmn.hot_product.item_title;
                product_new.setOrder_cnt(dlmn.hot_product.getOrder_cnt());
                // The fan_xian amount and a "1" flag are set only when fan_xian is not empty.
                if (!TextUtils.isEmpty(dlmn.hot_product.fan_xian)) {
                    product_new.fenberexFanMoney = dlmn.hot_product.fan_xian;
                    product_new.fenberexFanYn = "1";
                }
                dcm.setProduct_new(product_new);
            }
            // fastjson's JSON.toJSONString serializes the assembled model to a string.
            resultStr = JSON.toJSONString(dcm);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultStr;
    }

    /**
     * Rebuilds the chips for CommonItem cards, one SyTextView per entry, in list order.
     */
    public void genBtn(List<CommonItem> tags, FlowLayout tagFlowLayout) {
        tagFlowLayout.removeAllViews();
        // The pixel size of 12sp, passed to toHtmlSpannable for sizing emoji.
        float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            CommonItem tag = tags.get(i);
            final SyTextView mtv = new SyTextView(context);
            // Tag type "12" gets a post-tag icon and a leading space. Type "10" with an item_id
            // gets an item icon. Any other tag gets a "# " prefix. A null tag or an empty name
            // still adds a chip with empty text.
            if (tag != null && !TextUtils.isEmpty(tag.getItem_name())) {
                if ("12".equals(tag.getTag_type())) {
                    mtv.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, tag.getItem_name().replaceAll("\n", "<br>"))));
                    mtv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);
                } else if ("10".equals(tag.getTag_type()) && !TextUtils.isEmpty(tag.getItem_id())) {
                    mtv.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, tag.getItem_name().replaceAll("\n", "<br>"))));
                    mtv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    mtv.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, tag.getItem_name().replaceAll("\n", "<br>"))));
                    mtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                mtv.setText("");
            }
            // Each chip is one line, ellipsized at the end and centered, with a 12sp text size.
            mtv.setSingleLine(true);
            mtv.setEllipsize(TextUtils.TruncateAt.END);
            mtv.setGravity(Gravity.CENTER);
            mtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mtv.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 10px margins and padding are raw pixels, not dp.
            params.setMargins(10, 10, 10, 10);
            mtv.setLayoutParams(params);
            mtv.setPadding(0, 0, 10, 0);
            // A tap on a chip calls AdapterData.openTopic with the tag's type, tag id and item id.
            mtv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View currentView) {
                    AdapterData.openTopic(context, tag.getTag_type(), tag.getTag_id(), tag.getItem_id());
                }
            });
            tagFlowLayout.addView(mtv);
        }
    }

    /**
     * Simpler chips for CommonItem lists. They show the item name in a fixed color with no icon or
     * prefix and open the topic for the tag's type, tag id and item id.
     */
    public void genDocBtn(List<CommonItem> tags, FlowLayout tagFlowLayout) {
        tagFlowLayout.removeAllViews();
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            final CommonItem tag = tags.get(i);
            SyTextView mtv = new SyTextView(context);
            mtv.setText(tag.getItem_name());
            mtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mtv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            mtv.setLayoutParams(params);
            mtv.setPadding(0, 0, 10, 0);
            mtv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View currentView) {
                    AdapterData.openTopic(context, tag.getTag_type(), tag.getTag_id(), tag.getItem_id());
                }
            });
            tagFlowLayout.addView(mtv);
        }
    }

    /**
     * Builds the tag chips on doctor-say cards. A tap opens the doctor-say list for that tag.
     */
    public void genDocTags(List<Tag> tags, FlowLayout tagFlowLayout) {
        tagFlowLayout.removeAllViews();
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            final Tag tag = tags.get(i);
            SyTextView mtv = new SyTextView(context);
            mtv.setText(tag.getName());
            mtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mtv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            mtv.setLayoutParams(params);
            mtv.setPadding(0, 0, 10, 0);
            mtv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View currentView) {
                    // The navigation is skipped when fragmentCheckTag reports the tag as already
                    // selected.
                    if (fragmentCheckTag != null) {
                        if (fragmentCheckTag.getCheckTab(tag.getId())) {
                            return;
                        }

                    }
                    // The screen title is a string resource followed by the tag name.
                    new Router("/app/doctor_say_list").build().withString("tag_id", tag.getId()).withString("tag_name", context.getResources().getText(R.string.doctor_speak_title_with_line) + tag.getName()).navigation(context);

                }
            });
            tagFlowLayout.addView(mtv);
        }
    }

    /**
     * Same chip logic as genBtn, applied to Tag objects: type, name and team_related_id take the
     * place of tag_type, item_name and item_id. isLive does not affect the result.
     */
    public void genTags(List<Tag> tags, FlowLayout tagFlowLayout, boolean isLive) {
        tagFlowLayout.removeAllViews();
        float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());

        int size = tags.size();

        for (int i = 0; i < size; i++) {
            final Tag tag = tags.get(i);

            final SyTextView mtv = new SyTextView(context);

            // The same three styles as genBtn: type "12" with a post-tag icon, type "10" with a
            // team_related_id and an item icon, and "# " for all other tags.
            if (tag != null && !TextUtils.isEmpty(tag.getName())) {
                if ("12".equals(tag.getType())) {
                    mtv.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, tag.getName().replaceAll("\n", "<br>"))));
                    mtv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);
                } else if ("10".equals(tag.getType()) && !TextUtils.isEmpty(tag.getTeam_related_id())) {
                    mtv.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, tag.getName().replaceAll("\n", "<br>"))));
                    mtv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    mtv.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, tag.getName().replaceAll("\n", "<br>"))));
                    mtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                mtv.setText("");
            }

            mtv.setSingleLine(true);
            mtv.setEllipsize(TextUtils.TruncateAt.END);
            mtv.setGravity(Gravity.CENTER);
            mtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mtv.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            mtv.setLayoutParams(params);
            mtv.setPadding(0, 0, 10, 0);
            // A tap on a chip calls AdapterData.openTopic with the type, the tag id and the
            // team-related id.
            mtv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View currentView) {
                    AdapterData.openTopic(context, tag.getType(), tag.getId(), tag.getTeam_related_id());
                }
            });
            tagFlowLayout.addView(mtv);
        }
    }

    /**
     * Holds the views of the event card, looked up once when the holder is created.
     */
    class HuodongViewHolder extends RecyclerView.ViewHolder {

        private View top_divider;
        private ImageView imgPgc;
        private RelativeLayout bottom_info;
        private SyTextView event_tag;
        private SyTextView status;
        private SyTextView mans;
        private RelativeLayout top_title_rl;
        private SyTextView title;

        public HuodongViewHolder(View itemView) {
            super(itemView);

            top_divider = itemView.findViewById(R.id.top_divider);
            imgPgc = itemView.findViewById(R.id.imgPgc);
            bottom_info = itemView.findViewById(R.id.bottom_info);
            event_tag = itemView.findViewById(R.id.event_tag);
            status = itemView.findViewById(R.id.status);
            mans = itemView.findViewById(R.id.mans);
            top_title_rl = itemView.findViewById(R.id.top_title_rl);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Holds the views of the post card. genPostView sets the visibility of most of them on every
     * bind, because a holder may be reused for a different post.
     */
    class PostViewHolder extends RecyclerView.ViewHolder {

        View top_divider;
        LinearLayout normal_layout;
        RelativeLayout head_focus_layout;
        ImageView focus_on;
        ImageView user_head;
        SyTextView user_name;
        ImageView iv_level;
        SyTextView share_text;
        SyTextView title_text;//标题
        FlowLayout items;
        ImageView multi_pic1;
        ImageView multi_pic2;
        ImageView multi_pic3;
        ImageView single_pic;
        SyTextView comment_cnt;
        SyTextView view_cnt;
        SyTextView lastLine;
        SyTextView userTime;
        LinearLayout ll_tags, multi_pics;
        SyTextView product_title, product_price;
        View bottom_info_topline;
        RelativeLayout bottom_info;
        JZVideoPlayerStandard videoPlay;
        ImageView iv_video;
        SyZanView like_cnt_layout;
        LinearLayout qa_layout;
        SyTextView tv_see_all_qa;
        SyTextView tv_qa1;
        SyTextView tv_qa2;
        SyImageView iv_yanjiusheng;
        SyImageView iv_selected_ask;

        /**
         * Every view is looked up by id once. A missing id in the layout leaves that field null.
         */
        public PostViewHolder(View itemView) {
            super(itemView);

            top_divider = itemView.findViewById(R.id.top_divider);
            normal_layout = itemView.findViewById(R.id.normal_layout);
            head_focus_layout = itemView.findViewById(R.id.head_focus_layout);
            focus_on = itemView.findViewById(R.id.focus_on);
            user_head = itemView.findViewById(R.id.user_head);
            user_name = itemView.findViewById(R.id.user_name);
            iv_level = itemView.findViewById(R.id.iv_level);
            share_text = itemView.findViewById(R.id.share_text);
            title_text = itemView.findViewById(R.id.title_text);
            items = itemView.findViewById(R.id.items);
            multi_pic1 = itemView.findViewById(R.id.multi_pic1);
            multi_pic2 = itemView.findViewById(R.id.multi_pic2);
            multi_pic3 = itemView.findViewById(R.id.multi_pic3);
            single_pic = itemView.findViewById(R.id.single_pic);
            comment_cnt = itemView.findViewById(R.id.comment_cnt);
            view_cnt = itemView.findViewById(R.id.view_cnt);
            lastLine = itemView.findViewById(R.id.last_line);
            ll_tags = itemView.findViewById(R.id.ll_tags);
            multi_pics = itemView.findViewById(R.id.multi_pics);
            bottom_info_topline = itemView.findViewById(R.id.bottom_info_topline);
            bottom_info = itemView.findViewById(R.id.bottom_info);
            userTime = itemView.findViewById(R.id.userTime);
            product_title = itemView.findViewById(R.id.product_title);
            product_price = itemView.findViewById(R.id.product_price);
            videoPlay = itemView.findViewById(R.id.videoPlay);
            iv_video = itemView.findViewById(R.id.iv_video);

            like_cnt_layout = itemView.findViewById(R.id.like_cnt_layout);

            qa_layout = itemView.findViewById(R.id.qa_layout);
            tv_see_all_qa = itemView.findViewById(R.id.tv_see_all_qa);
            tv_qa1 = itemView.findViewById(R.id.tv_qa1);
            tv_qa2 = itemView.findViewById(R.id.tv_qa2);

            iv_yanjiusheng = itemView.findViewById(R.id.iv_yanjiusheng);
            iv_selected_ask = itemView.findViewById(R.id.iv_selected_ask);
        }
    }

    /**
     * Holds the special-topic card views. onBindViewHolder binds nothing into them.
     */
    class ZhuanchangViewHolder extends RecyclerView.ViewHolder {

        private View top_divider;
        private SyTextView title;
        private ImageView img_zhuanchang;

        public ZhuanchangViewHolder(View itemView) {
            super(itemView);

            top_divider = itemView.findViewById(R.id.top_divider);
            title = itemView.findViewById(R.id.title);
            img_zhuanchang = itemView.findViewById(R.id.img_zhuanchang);
        }
    }

    /**
     * Holds the live card views that genLiveView fills.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {

        View top_divider;
        ImageView user_head, img;
        RelativeLayout img_rl, top_more;
        SyTextView user_name, user_title, lbs, view_cnt, reply_time, live_item, share_text, all_live;
        ImageView iv_level, iv_certificed, live_replay;

        public LiveViewHolder(View itemView) {
            super(itemView);

            top_divider = itemView.findViewById(R.id.top_divider);
            user_head = itemView.findViewById(R.id.user_head);
            img = itemView.findViewById(R.id.img);
            img_rl = itemView.findViewById(R.id.img_rl);
            top_more = itemView.findViewById(R.id.top_more);
            user_name = itemView.findViewById(R.id.user_name);
            user_title = itemView.findViewById(R.id.user_title);
            iv_level = itemView.findViewById(R.id.iv_level);
            iv_certificed = itemView.findViewById(R.id.iv_certificed);
            lbs = itemView.findViewById(R.id.lbs);
            view_cnt = itemView.findViewById(R.id.view_cnt);
            live_replay = itemView.findViewById(R.id.live_replay);
            reply_time = itemView.findViewById(R.id.reply_time);
            live_item = itemView.findViewById(R.id.live_item);
            share_text = itemView.findViewById(R.id.share_text);
            all_live = itemView.findViewById(R.id.all_live);
        }
    }

    /**
     * A holder with no views of its own.
     */
    class GameViewHolder extends RecyclerView.ViewHolder {

        public GameViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the doctor-say card views, including the like line, the reply list, the image grid and
     * the player.
     */
    class DocSayViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rl_main;
        ImageView user_head;
        SyTextView user_name;
        ImageView iv_level;
        ImageView iv_certificed;
        FlowLayout items;
        JZVideoPlayerStandard videoPlay;//视频

        SyTextView user_title;

        MyDoctorSayGridView images;
        ScrollListView commonListView;
        SyTextView bottom_up_sy;
        ImageView up_common_btn;
        ImageView image_one;//单图
        SyTextView title_show;
        LinearLayout rl_bottom;//底部的评论与点赞的群
        LinearLayout up_common_btn_layout;//点赞和评论容器
        SyTextView bottom_more_comm;
        LinearLayout comment_layout;
        SyTextView content_time;

        View top_divider;
        View common_list_top_divider;

        public DocSayViewHolder(View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            user_head = itemView.findViewById(R.id.user_head);
            user_name = itemView.findViewById(R.id.user_name);
            iv_level = itemView.findViewById(R.id.iv_level);
            iv_certificed = itemView.findViewById(R.id.iv_certificed);
            items = itemView.findViewById(R.id.tags_flow);
            videoPlay = itemView.findViewById(R.id.videoPlay);
            user_title = itemView.findViewById(R.id.title);
            images = itemView.findViewById(R.id.images);
            commonListView = itemView.findViewById(R.id.common_list);
            bottom_up_sy = itemView.findViewById(R.id.bottom_up_sy);
            // LinkMovementMethod is needed for the DingNameClickSpan names in the like line to
            // receive taps.
            bottom_up_sy.setMovementMethod(LinkMovementMethod.getInstance());
            up_common_btn = itemView.findViewById(R.id.up_common_btn);
            image_one = itemView.findViewById(R.id.image_one);
            title_show = itemView.findViewById(R.id.title_show);
            rl_bottom = itemView.findViewById(R.id.rl_bottom);//底部的评论与点赞的群
            up_common_btn_layout = itemView.findViewById(R.id.up_common_btn_layout);//点赞和评论容器
            bottom_more_comm = itemView.findViewById(R.id.bottom_more_comm);
            comment_layout = itemView.findViewById(R.id.comment_layout);
            content_time = itemView.findViewById(R.id.content_time);

            top_divider = itemView.findViewById(R.id.top_divider);
            common_list_top_divider = itemView.findViewById(R.id.common_list_top_divider);
        }
    }

    /**
     * Holds the live-replay row views. live_ll receives the tiles that genReplayView inflates.
     */
    class ReplayViewHolder extends RecyclerView.ViewHolder {

        View top_divider;

        SyTextView live_item_name;

        SyTextView all_live;

        SyTextView all_diary;

        HorizontalScrollView horizontal_live;

        LinearLayout live_ll;

        LinearLayout total_live_ll;

        public ReplayViewHolder(View itemView) {
            super(itemView);

            top_divider = itemView.findViewById(R.id.top_divider);
            live_item_name = itemView.findViewById(R.id.live_item_name);
            all_live = itemView.findViewById(R.id.all_live);
            all_diary = itemView.findViewById(R.id.all_diary);
            horizontal_live = itemView.findViewById(R.id.horizontal_live);
            live_ll = itemView.findViewById(R.id.live_ll);
            total_live_ll = itemView.findViewById(R.id.total_live_ll);
        }

    }

    /**
     * Holds the two-slot video card views. Each slot has a cover, duration, title and view count.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        View top_divider;

        LinearLayout first_view;

        LinearLayout second_view;

        SyTextView duration1;

        SyTextView duration2;

        SyTextView more_video;

        ImageView videoPlay1;

        ImageView videoPlay2;

        SyTextView item_title1;

        SyTextView view_cnt1;

        SyTextView view_cnt2;

        SyTextView item_title2;

        public VideoViewHolder(View itemView) {
            super(itemView);

            top_divider = itemView.findViewById(R.id.top_divider);
            first_view = itemView.findViewById(R.id.first_view);
            second_view = itemView.findViewById(R.id.second_view);
            duration1 = itemView.findViewById(R.id.duration1);
            duration2 = itemView.findViewById(R.id.duration2);
            more_video = itemView.findViewById(R.id.more_video);
            videoPlay1 = itemView.findViewById(R.id.videoPlay1);
            videoPlay2 = itemView.findViewById(R.id.videoPlay2);
            item_title1 = itemView.findViewById(R.id.item_title1);
            item_title2 = itemView.findViewById(R.id.item_title2);
            view_cnt1 = itemView.findViewById(R.id.view_cnt1);
            view_cnt2 = itemView.findViewById(R.id.view_cnt2);


        }
    }

    /**
     * Holds the ranking card views. mBangdanLayout receives the tiles that genBangDanView
     * inflates.
     */
    class BangdanViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mBangdanLayout;
        private SyTextView mBangdanMoreSy;
        View top_divider;

        public BangdanViewHolder(View itemView) {
            super(itemView);

            top_divider = itemView.findViewById(R.id.top_divider);
            mBangdanLayout = itemView.findViewById(R.id.bangdan_layout);
            mBangdanMoreSy = itemView.findViewById(R.id.more_bangdan_sy);
        }
    }

}
