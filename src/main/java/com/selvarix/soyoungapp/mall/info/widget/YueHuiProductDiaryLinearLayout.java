/*
 * Builds the "diaries" section of a product page: up to three diary rows, taken from the post_info
 * list of a YuehuiInfoBottomMode and stacked in this vertical LinearLayout. loadDiaries stores the
 * Handler and the data, then starts a worker thread running MyRunable. That thread inflates each
 * row and posts the row's binding and its addView to the Handler. Each posted row picks a
 * text-only, video or two-image look and wires clicks to routes, likes and the follow icon.
 * toDiaryJson turns a diary into the head_model string sent to the diary page, and showTags fills
 * a row's FlowLayout with the same worker-thread-then-post pattern.
 */
package com.selvarix.soyoungapp.mall.info.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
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
import com.fenberex.component_data.entity.ImgCover;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.JcVideoPointMode;
import com.selvarix.soyoungapp.model.YuehuiInfoBottomMode;
import com.selvarix.soyoungapp.ui.main.ReadDiaryActivity;
import com.selvarix.soyoungapp.userinfo.bean.DiaryEndModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryImgModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.SpuUtils;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class YueHuiProductDiaryLinearLayout extends LinearLayout {
    /**
     * Used for inflating, resources, image loading and routing. The like click and the image-row
     * width cast it to Activity, so this view needs an Activity context for those paths.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set by loadDiaries before the worker starts. MyRunable posts every row binding through it
     * and hands it on to showTags, so it must run on the UI thread that owns this view.
     */
    private Handler handler;
    /**
     * Holds the data source for the worker thread; only its post_info list is read.
     */
    private YuehuiInfoBottomMode bottomInfo;
    /**
     * Read only when a follow icon is clicked, so a listener set after loadDiaries still gets the
     * calls.
     */
    private FocusChangedListener focusListener;

    /**
     * Upper bound on rows built per load. getMaxChilld exposes it.
     */
    private int maxChild = 3;


    public YueHuiProductDiaryLinearLayout(Context context) {
        this(context, null);
    }

    public YueHuiProductDiaryLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so each added row stacks under the previous one.
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 生成日记本页面所需的 head_model JSON，出错时返回空串
     */
    public String toDiaryJson(DiaryListModelNew diaryListModelNew) {
        // Stays "" if anything in the try throws, because the assignment from the JSON call at the
        // end is then skipped.
        String head_model = "";
        try {
            DiaryCalendarModel diaryCalendarModel = new DiaryCalendarModel();
            diaryCalendarModel.setGroup_id(diaryListModelNew.group_id);
            diaryCalendarModel.format_group_create_date = diaryListModelNew.group_create_date;
            diaryCalendarModel.setGroup_notice(diaryListModelNew.group_notice);
            // getTop() is dereferenced directly here, so a diary without a top entry ends in the
            // catch and yields "".
            diaryCalendarModel.post_cnt = diaryListModelNew.getTop().post_cnt;
            diaryCalendarModel.level = diaryListModelNew.level;
            diaryCalendarModel.create_date = diaryListModelNew.create_date;
            diaryCalendarModel.imgCnt = diaryListModelNew.img_total_cnt;
            // Items are kept only when all three checks pass: a non-empty name, a tag_type of "9"
            // or "10", and a non-empty item_id. For example, [{A, "9", "5"}, {B, "12", "6"}, {"",
            // "10", "7"}] keeps only A.
            if (diaryListModelNew.item != null && diaryListModelNew.item.size() > 0) {
                List<CommonItem> items = new ArrayList<>();
                for (int i = 0; i < diaryListModelNew.item.size(); i++) {
                    if (!TextUtils.isEmpty(diaryListModelNew.item.get(i).getItem_name())) {
                        // A named item whose tag_type is neither "9" nor "10" is skipped before
                        // its id is looked at.
                        if (!("9".equals(diaryListModelNew.item.get(i).getTag_type())
                                || "10".equals(diaryListModelNew.item.get(i).getTag_type()))) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(diaryListModelNew.item.get(i).getItem_id())) {
                            CommonItem item = new CommonItem();
                            item.setItem_name(diaryListModelNew.item.get(i).getItem_name());
                            item.setItem_id(diaryListModelNew.item.get(i).getItem_id());
                            item.setTag_id(diaryListModelNew.item.get(i).getTag_id());
                            item.setTag_type(diaryListModelNew.item.get(i).getTag_type());
                            items.add(item);
                        }
                    }
                }
                // An empty result list is still set whenever the source list had entries. An empty
                // or null source leaves setItems uncalled.
                diaryCalendarModel.setItems(items);
            }
            // Each before image is copied into a new DiaryCalendarImgs, carrying only its cover
            // flag and its u and u_j URLs.
            if (diaryListModelNew.before_img_list != null && diaryListModelNew.before_img_list.size() > 0) {
                List<DiaryCalendarImgs> imgs = new ArrayList<>();
                for (int i = 0; i < diaryListModelNew.before_img_list.size(); i++) {
                    DiaryCalendarImgs diaryCalendarImgs = new DiaryCalendarImgs();
                    diaryCalendarImgs.setCover_yn(diaryListModelNew.before_img_list.get(i).cover_yn);
                    DiaryImageNew imgNew = new DiaryImageNew();
                    imgNew.setU(diaryListModelNew.before_img_list.get(i).u);
                    imgNew.setU_j(diaryListModelNew.before_img_list.get(i).u_j);
                    diaryCalendarImgs.setImg_new(imgNew);
                    imgs.add(diaryCalendarImgs);
                }
                diaryCalendarModel.setImgs(imgs);
            }
            DiaryImgModel topDiaryImgModel = diaryListModelNew.getTop();
            // The "after" image is the top entry's u_n URL, or "" when that image or URL is
            // missing.
            diaryCalendarModel.afterImageURL = topDiaryImgModel.getImg() != null && !TextUtils.isEmpty(topDiaryImgModel.getImg().getU_n()) ? topDiaryImgModel.getImg().getU_n() : "";
            diaryCalendarModel.setIs_collect(diaryListModelNew.isCollect);
            diaryCalendarModel.setUid(diaryListModelNew.uid);
            DiaryUserInfo diaryUserInfo = new DiaryUserInfo();
            diaryUserInfo.daren_level = diaryListModelNew.daren_level;
            diaryUserInfo.setUid(diaryListModelNew.uid);
            diaryUserInfo.setUser_name(diaryListModelNew.user_name);
            diaryUserInfo.setCertified_type(diaryListModelNew.certified_type);
            diaryUserInfo.setCertified_id(diaryListModelNew.certified_id);
            Avatar avatar = new Avatar();
            // A missing avatar still gives an Avatar object, with a null URL.
            avatar.setU(diaryListModelNew.getAvatar() != null ? diaryListModelNew.getAvatar().getU() : null);
            diaryUserInfo.setAvatar(avatar);
            diaryUserInfo.setLevel(diaryListModelNew.user_level);
            diaryUserInfo.setGender(diaryListModelNew.gender);
            diaryCalendarModel.setUser_info(diaryUserInfo);
            // Product data is copied only when a hot product exists. A diary without one
            // serializes with no product_new set here.
            if (diaryListModelNew.hot_product != null) {
                ProductInfo productNew = new ProductInfo();
                productNew.setPid(diaryListModelNew.hot_product.getPid());
                productNew.setHospital_id(diaryListModelNew.hot_product.getHospital_id());
                productNew.related_hospital_name = diaryListModelNew.hot_product.getHospital_name();
                productNew.related_doctor_name = diaryListModelNew.hot_product.doctor_name;
                productNew.setPrice_online(diaryListModelNew.hot_product
                        .getPrice_online());
                productNew.setPrice_origin(diaryListModelNew.hot_product
                        .getPrice_origin());
                ImgCover imgCover = new ImgCover();
                imgCover.setU(diaryListModelNew.hot_product
                        .getImg_cover().getU());
                productNew.setImg_cover(imgCover);
                productNew.setIs_vip(diaryListModelNew.hot_product.getIs_vip());
                productNew.setIs_vip_user(diaryListModelNew.hot_product.getIs_vip_user());
                productNew.setVip_price_online(diaryListModelNew.hot_product.getVip_price_online());
                productNew.setTitle(diaryListModelNew.hot_product.getTitle());
                productNew.item_title = diaryListModelNew.hot_product.item_title;
                productNew.setOrder_cnt(diaryListModelNew.hot_product.getOrder_cnt());
                // A non-empty fan_xian fills both cashback fields, with the flag as "1". Otherwise
                // neither field is set.
                if (!TextUtils.isEmpty(diaryListModelNew.hot_product.fan_xian)) {
                    productNew.fenberexFanMoney = diaryListModelNew.hot_product.fan_xian;
                    productNew.fenberexFanYn = "1";
                }
                diaryCalendarModel.setProduct_new(productNew);
            }
            // fastjson serializes the model's properties into the string that the diary-page route
            // receives as head_model.
            head_model = JSON.toJSONString(diaryCalendarModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return head_model;
    }

    /**
     * Only stores the inputs and starts a new thread each time. Rows already in this layout are
     * not removed, so a second call appends another set below them.
     */
    public void loadDiaries(Handler handler, YuehuiInfoBottomMode bottomMode) {
        this.handler = handler;
        this.bottomInfo = bottomMode;
        MyRunable myRunable = new MyRunable();
        new Thread(myRunable).start();
    }

    /**
     * 显示标签
     */
    public void showTags(final Handler handler, final List<CommonItem> items,
                         final FlowLayout flowlayout) {
        // Runs on the caller's thread, which is the Handler's thread when called from a row
        // binding. Old tags go away before any new one is posted.
        flowlayout.removeAllViews();
        // The size is taken now, but the list is read later on the worker thread, so the list must
        // not change until every tag is posted.
        final int size = items.size();
        // 12sp in pixels, passed to toHtmlSpannable so inline spans match the 12sp text size set
        // below.
        final float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        // The text views are built off the UI thread. Each is handed over through handler.post and
        // is not touched here after that.
        Thread showTagThread = new Thread() {
            @Override
            public void run() {
                super.run();
                for (int i = 0; i < size; i++) {
                    final CommonItem item = items.get(i);
                    final SyTextView textView = new SyTextView(context);

                    // A null item or one with an empty name still produces a blank, clickable tag
                    // view.
                    if (item != null
                            && !TextUtils.isEmpty(item.getItem_name())) {
                        // Type "12" gets a leading space and the post-tag icon. Type "10" with an
                        // item_id gets the item-tag icon. Every other case gets a "# " prefix and
                        // no icon.
                        if ("12".equals(item.getTag_type())) {
                            // Newlines are turned into <br> before the HTML-style span conversion,
                            // which would otherwise fold them into spaces.
                            textView.setText(TextUtils.concat(" ",
                                    FaceConversionUtil.getInstance().toHtmlSpannable(
                                    context, tagTextSize, item.getItem_name()
                                            .replaceAll("\n", "<br>"))));

                            textView.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.post_tag_activity_green_icon, 0, 0, 0);
                        } else if ("10".equals(item.getTag_type()) && !TextUtils.isEmpty(item.getItem_id())) {
                            textView.setText(TextUtils.concat(" ",
                                    FaceConversionUtil.getInstance().toHtmlSpannable(context,
                                    tagTextSize, item.getItem_name().replaceAll(
                                                    "\n", "<br>"))));

                            textView.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.item_tag_activity_green_icon,
                                    0, 0, 0);
                        } else {
                            textView.setText(TextUtils.concat("# ",
                                    FaceConversionUtil.getInstance().toHtmlSpannable(
                                    context, tagTextSize, item.getItem_name()
                                            .replaceAll("\n", "<br>"))));

                            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    } else {
                        textView.setText("");
                    }
                    // Single line with an end ellipsis, so a long name can't wrap inside the flow
                    // layout.
                    textView.setSingleLine(true);
                    textView.setEllipsize(TruncateAt.END);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
                    LayoutParams params = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    // Margins and the right padding below are raw pixels, not dp, so spacing
                    // shrinks visually on denser screens.
                    params.setMargins(10, 10, 10, 10);
                    textView.setLayoutParams(params);
                    textView.setPadding(0, 0, 10, 0);
                    textView.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            // Opens the topic from the item's tag type, tag id and item id, read
                            // from the item captured for this tag.
                            AdapterData.openTopic(context, item.getTag_type(),
                                    item.getTag_id(), item.getItem_id());

                        }
                    });

                    // Posts are run in the order queued, so tags appear in list order even though
                    // each is added in its own Runnable.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            flowlayout.addView(textView);
                        }
                    });
                }
            }
        };
        showTagThread.start();
    }


    /**
     * Runs on the worker thread started by loadDiaries. It reads the shared handler and bottomInfo
     * fields, which must already be set.
     */
    private class MyRunable implements Runnable {
        @Override
        public void run() {
            final List<DiaryListModelNew> diaryListModels = bottomInfo.post_info;
            // Caps the rows at maxChild. For example, five diaries give three rows and two diaries
            // give two. post_info is read outside the per-row try, so a null list would throw on
            // this worker thread and take the app down; the caller passes it only when non-empty.
            int size = diaryListModels.size() >= maxChild ? maxChild : diaryListModels.size();
            for (int i = 0; i < size; i++) {
                // This catch only covers the inflation and view lookups on this thread. The posted
                // binding runs later on the Handler's thread, outside it, so a failure there is
                // not caught here.
                try {
                    final DiaryListModelNew diaryListModel = diaryListModels.get(i);
                    final int index = i;
                    // Inflated with no parent, so the row gets this LinearLayout's default params
                    // (full width, wrapped height) when added.
                    final View itemView = inflater.inflate(R.layout.yuehui_bottom_list_item, null);
                    itemView.findViewById(R.id.top_divider);
                    final LinearLayout normalLayout = (LinearLayout) itemView.findViewById(R.id.normal_layout);
                    final RelativeLayout head_focus_layout = (RelativeLayout) itemView.findViewById(R.id.head_focus_layout);
                    final RatingBar ratingBar = (RatingBar) itemView.findViewById(R.id.ratingbar_view);
                    final ImageView user_head = (ImageView) itemView.findViewById(R.id.user_head);
                    final SyTextView user_name = (SyTextView) itemView.findViewById(R.id.user_name);
                    final ImageView iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
                    final SyTextView share_text = (SyTextView) itemView.findViewById(R.id.share_text);
                    final ImageView img_left = (ImageView) itemView.findViewById(R.id.img_left);
                    final ImageView img_right = (ImageView) itemView.findViewById(R.id.img_right);
                    LinearLayout img_ll = (LinearLayout) itemView.findViewById(R.id.img_ll);
                    RelativeLayout rl_left = (RelativeLayout) itemView.findViewById(R.id.rl_left);
                    RelativeLayout rl_right = (RelativeLayout) itemView.findViewById(R.id.rl_right);
                    SyTextView padding = (SyTextView) itemView.findViewById(R.id.padding);
                    JZVideoPlayerStandard videoPlay = (JZVideoPlayerStandard) itemView.findViewById(R.id.videoPlay);
                    ImageView iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
                    LinearLayout ll_tag = (LinearLayout) itemView.findViewById(R.id.ll_tags);
                    FlowLayout tags = (FlowLayout) itemView.findViewById(R.id.items);
                    SyTextView commentCnt = (SyTextView) itemView.findViewById(R.id.comment_cnt);
                    SyTextView viewCnt = (SyTextView) itemView.findViewById(R.id.view_cnt);
                    SyTextView tv_spu_title = (SyTextView) itemView.findViewById(R.id.spu_title);
                    SyTextView userTime = (SyTextView) itemView.findViewById(R.id.userTime);
                    ImageView focusImg = (ImageView) itemView.findViewById(R.id.focus_on);
                    SyZanView zanLayout = (SyZanView) itemView.findViewById(R.id.like_cnt_layout);
                    final SyTextView tvAfter = (SyTextView) itemView.findViewById(R.id.tv_after);
                    // All binding and the final addView happen on the Handler's thread. A row
                    // appears only when it is fully bound, and rows are appended in index order.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            PostAdapterLogicImpl adapterLogic = new PostAdapterLogicImpl();
                            if (index == diaryListModels.size() - 1) {
                                padding.setVisibility(View.GONE);
                            } else {
                                padding.setVisibility(View.VISIBLE);
                            }
                            normalLayout.setVisibility(View.VISIBLE);
                            // PostAdapterLogicImpl formats the create date into the userTime text.
                            adapterLogic.setPostTime(diaryListModel.getCreate_date(), userTime);
                            final DiaryEndModel diaryEnd = diaryListModel.getEnd();
                            // Every info_type except 12 shows avatar, name and certificate icon.
                            // Type 12 hides the whole head-and-follow block.
                            if (diaryListModel.getInfo_type() != 12) {
                                final Avatar avatar = diaryListModel.getAvatar();
                                // The avatar and its profile click are set only when an avatar URL
                                // exists. The name and icon below are set regardless.
                                if (avatar != null && avatar.getU() != null) {
                                    Tools.displayImageHead(context, avatar.getU(), user_head);
                                    user_head.setOnClickListener(new BaseOnClickListener() {
                                        @Override
                                        public void onViewClick(View view) {
                                            // The certified_type picks the target. "2" opens the
                                            // hospital page with the end entry's hospital_id, and
                                            // "3" opens the doctor page with its doctor_id. Any
                                            // other value opens the user profile with type, uid
                                            // and certified_id (or "").
                                            if ("2".equals(diaryListModel.certified_type)) {
                                                new Router("/app/hospital_detail").build()
                                                        .withString("hospital_id", diaryListModel.getEnd().getHospital_id() + "")
                                                        .navigation(context);
                                            } else if ("3".equals(diaryListModel.certified_type)) {
                                                new Router("/app/doctor_profile").build()
                                                        .withString("doctor_id", diaryListModel.getEnd().getDoctor_id() + "")
                                                        .navigation(context);
                                            } else {
                                                String userId = TextUtils.isEmpty(diaryListModel.getCertified_id()) ? "" : diaryListModel.getCertified_id();
                                                new Router("/app/user_profile").build()
                                                        .withString("type", diaryListModel.certified_type)
                                                        .withString("uid", diaryListModel.getUid() + "")
                                                        .withString("type_id", userId)
                                                        .navigation(context);
                                            }
                                        }
                                    });
                                }
                                user_name.setText(diaryListModel.getUser_name());
                                AdapterData.setCertificateIcon(context, iv_level,
                                        diaryListModel.certified_type, diaryListModel.user_level, diaryListModel.daren_level);
                            } else {
                                head_focus_layout.setVisibility(View.GONE);
                            }


                            if (diaryListModel.getEnd() != null) {
                                // The rating starts at 5.0 and keeps it when parsing fails. For
                                // example, myd "4.5" gives 4.5, while a null myd becomes the text
                                // "null", which throws, so the bar shows 5.
                                float rating = 5.0f;
                                try {
                                    rating = Float.parseFloat(
                                            String.valueOf(diaryListModel.getEnd()
                                                    .myd));
                                } catch (Exception e) {
                                }
                                ratingBar.setRating(rating);
                            }

                            // The SPU label comes from the diary's productProp and is hidden when
                            // that yields an empty string.
                            String spuName = SpuUtils.getSpuProperty(diaryListModel.productProp);
                            if (!TextUtils.isEmpty(spuName)) {
                                tv_spu_title.setText(spuName);
                                tv_spu_title.setVisibility(View.VISIBLE);
                            } else {
                                tv_spu_title.setVisibility(View.GONE);
                            }

                            ArrayList<CommonItem> commonItems = diaryListModel
                                    .getItem();
                            // Tags are built only when the diary has items. Otherwise ll_tag keeps
                            // its layout-defined visibility.
                            if (commonItems != null && commonItems.size() > 0) {
                                ll_tag.setVisibility(View.VISIBLE);
                                // The extra 7dp top padding is applied only when
                                // Tools.getSystemVersion() is above 19.
                                if (Tools.getSystemVersion() > 19) {
                                    ll_tag.setPadding(0, SystemUtils.dip2px(
                                            context, 7f), 0, 0);
                                }
                                showTags(handler, commonItems,
                                        tags);
                            }
                            // The like view first shows the diary's is_favor state. The counts
                            // below are filled only when an end entry exists.
                            zanLayout.updateLikeState(diaryListModel.is_favor);
                            if (diaryEnd != null) {
                                // The comment count has the literal 答案 stripped out before it is
                                // displayed.
                                adapterLogic.setPostComment(
                                        context,
                                        PostCommonType.POST_COMMON_TYPE,
                                        diaryEnd.getView_cnt(), diaryEnd.getFavor_cnt(),
                                        diaryEnd.getComment_cnt().replace("答案", ""),
                                        viewCnt, zanLayout.likeCntText, commentCnt);
                            }

                            // throttleFirst passes the first click and drops any further clicks
                            // for the next 900 ms.
                            RxView.clicks(zanLayout)
                                    .throttleFirst(900, TimeUnit.MILLISECONDS)
                                    .subscribe(new Consumer<Object>() {
                                        @Override
                                        public void accept(@NonNull Object o) throws Exception {
                                            // Nothing happens without an end entry. Tools.isLogin
                                            // gets the context cast to Activity.
                                            if (diaryEnd != null && Tools.isLogin((Activity) context)) {
                                                // Only a "0" state registers a like. For example, a
                                                // favor count of "12" becomes 13, is stored back as
                                                // "13" and is sent with the group id and type "7".
                                                // Any other state, including null, just replays the
                                                // animation, so there is no unlike path.
                                                if ("0".equals(diaryListModel.is_favor)) {
                                                    diaryListModel.is_favor = "1";
                                                    final int count = NumberUtils.toInt(diaryEnd.getFavor_cnt()) + 1;
                                                    diaryEnd.setFavor_cnt(count + "");
                                                    zanLayout.onLikeClick(diaryListModel.getGroup_id(), count + "", "7");
                                                } else {
                                                    zanLayout.playZanAnimation();
                                                }
                                            }
                                        }
                                    });
                            commentCnt.setOnClickListener(new BaseOnClickListener() {

                                @Override
                                public void onViewClick(View view) {
                                    // The comment count opens the post page for the diary's top
                                    // post, not for the diary group.
                                    new Router("/app/beauty_content_new").build()
                                            .withString("post_id", diaryListModel.getTop().getPost_id())
                                            .navigation(context);
                                }
                            });

                            // Info type 2 is a text-only row: images and video are hidden and only
                            // the summary is shown.
                            if (diaryListModel.getInfo_type() == 2) {
                                img_ll.setVisibility(View.GONE);
                                iv_video.setVisibility(View.GONE);
                                videoPlay.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(diaryListModel.getSummary())) {
                                    share_text.setVisibility(View.VISIBLE);
                                    SpannableString ss = FaceConversionUtil.getInstance().toHtmlSpannable(context,
                                            share_text.getTextSize(), diaryListModel.getSummary());
                                    share_text.setText(ss);
                                } else {
                                    share_text.setVisibility(View.GONE);
                                }
                                normalLayout.setOnClickListener(new BaseOnClickListener() {
                                    @Override
                                    public void onViewClick(View view) {
                                        // Returns early on rapid repeat taps, so one tap opens one
                                        // screen.
                                        if (CanClick.isFastClick()) {
                                            return;
                                        }
                                        // The video screen opens only when both mode and
                                        // post_video_yn are "1". Otherwise the plain post page
                                        // opens for the same post_id.
                                        if ("1".equals(diaryListModel.mode) && "1".equals(diaryListModel.post_video_yn)) {
                                            PostVideoActivity.start(context, diaryListModel.getPost_id(), diaryListModel.post_video_img);
                                        } else {

                                            new Router("/app/beauty_content_new").build()
                                                    .withString("post_id", diaryListModel.getPost_id())
                                                    .navigation(context);
                                        }
                                    }
                                });
                            } else if ("1".equals(diaryListModel.getTop().post_video_yn)) {
                                // Reached when info_type isn't 2 and the top entry is flagged as a
                                // video. This branch plays the top entry's video instead of
                                // showing images.
                                img_ll.setVisibility(View.GONE);
                                iv_video.setVisibility(View.VISIBLE);
                                videoPlay.setVisibility(View.VISIBLE);
                                // The player height is half the screen width minus 35dp. For
                                // example, a 1080px screen at density 3 gives (1080 - 105) / 2 =
                                // 487px.
                                int w = (SystemUtils.getDisplayWidth(context) -
                                        SystemUtils.dip2px(YueHuiProductDiaryLinearLayout.this.context, 35f)) / 2;
                                videoPlay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, w));
                                videoPlay.setPadding(SystemUtils.dip2px(context, 15f), 0,
                                        SystemUtils.dip2px(context, 15f), SystemUtils.dip2px(context, 10f));
                                //设置视频播放
                                if (YueHuiProductDiaryLinearLayout.this.context instanceof ReadDiaryActivity) {
                                    // Inside a ReadDiaryActivity the player gets a statistics
                                    // point carrying the row number (index + 1) and the top post
                                    // id. Other hosts get no point.
                                    JcVideoPointMode mode = new JcVideoPointMode();
                                    mode.pointName = "calendar_list:play_video";
                                    mode.isTouchuan = "0";
                                    mode.name1 = "calendar_num";
                                    mode.value1 = String.valueOf(index + 1);
                                    mode.name2 = "post_id";
                                    mode.value2 = diaryListModel.getTop().getPost_id();
                                    videoPlay.setUp(diaryListModel.getTop().post_video_url, 1,
                                            new Object[]{mode, "", diaryListModel.getTop().videoDuration});
                                } else {
                                    videoPlay.setUp(diaryListModel.getTop().post_video_url, 1,
                                            "", diaryListModel.getTop().videoDuration);
                                }
                                Tools.displayImage(context, diaryListModel.getTop().post_video_img, videoPlay.thumbImageView);
                                // Built once when the row binds, so a later change to the diary
                                // object does not change what a click sends.
                                final String head_model = YueHuiProductDiaryLinearLayout.this.toDiaryJson(diaryListModel);
                                normalLayout.setOnClickListener(new BaseOnClickListener() {
                                    @Override
                                    public void onViewClick(View view) {
                                        if (CanClick.isFastClick()) {
                                            return;
                                        }
                                        // Each click is tracked with the group id and the 1-based
                                        // row number before the diary page opens.
                                        FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                        builder.setStatus("1").setFromAction("product_info:diary")
                                                .setFromActionExt("post_id", diaryListModel.getGroup_id(), "post_num ", String.valueOf(index + 1));

                                        FenberexStatistic.getInstance().track(builder.build());
                                        // Opens the diary page in read mode, with the prebuilt
                                        // head_model and the group id.
                                        new Router("/app/diary_model").build()
                                                .withBoolean("isEditModel", false)
                                                .withString("head_model", head_model)
                                                .withString("group_id", diaryListModel.getGroup_id())
                                                .navigation(context);
                                    }
                                });
                                DiaryImgModel topDiaryImgModel_top = diaryListModel.getTop();
                                if (topDiaryImgModel_top != null && !TextUtils.isEmpty(topDiaryImgModel_top.getSummary())) {
                                    share_text.setVisibility(View.VISIBLE);
                                    SpannableString ss = FaceConversionUtil.getInstance().toHtmlSpannable(context,
                                            share_text.getTextSize(), topDiaryImgModel_top.getSummary());
                                    share_text.setText(ss);
                                } else {
                                    share_text.setVisibility(View.GONE);
                                }

                            } else {
                                // The default row shows the top entry's image on the left and the
                                // middle entry's image on the right.
                                img_ll.setVisibility(View.VISIBLE);
                                iv_video.setVisibility(View.GONE);
                                videoPlay.setVisibility(View.GONE);
                                final String head_model = YueHuiProductDiaryLinearLayout.this.toDiaryJson(diaryListModel);

                                normalLayout.setOnClickListener(new BaseOnClickListener() {
                                    @Override
                                    public void onViewClick(View view) {
                                        // Here a fast repeat tap is ignored by wrapping the work
                                        // in the check rather than returning early. Otherwise the
                                        // click tracks and routes like the video row.
                                        if (!CanClick.isFastClick()) {


                                            FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                            builder.setStatus("1").setFromAction("product_info:diary")
                                                    .setFromActionExt("post_id", diaryListModel.getGroup_id(), "post_num ", String.valueOf(index + 1));

                                            FenberexStatistic.getInstance().track(builder.build());
                                            new Router("/app/diary_model").build()
                                                    .withBoolean("isEditModel", false)
                                                    .withString("head_model", head_model)
                                                    .withString("group_id", diaryListModel.getGroup_id())
                                                    .navigation(context);
                                        }
                                    }
                                });

                                img_ll.setVisibility(View.VISIBLE);
                                // tag_first marks a side with no image. Both sides start as "" and
                                // are set to "null" only when their image is missing.
                                img_left.setTag(R.id.tag_first, "");
                                img_right.setTag(R.id.tag_first, "");
                                // Both images use the same square-ish height as the video row:
                                // (screen width − 35dp) / 2.
                                int w = (SystemUtils.getDisplayWidth((Activity) context) -
                                        SystemUtils.dip2px(YueHuiProductDiaryLinearLayout.this.context, 35f)) / 2;
                                img_left.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, w));
                                img_right.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, w));
                                final DiaryImgModel topDiaryImgModel = diaryListModel.getTop();

                                // A day_num of "0" shows 当天. Any other value fills the D+%s天
                                // pattern, so "30" gives D+30天.
                                tvAfter.setText("0".equals(topDiaryImgModel.day_num) ? "当天" : String.format("D+%s天", topDiaryImgModel.day_num));

                                // Loads the left image with a corner radius of 3 when a URL
                                // exists. Otherwise it shows the placeholder and marks the side
                                // with "null".
                                if (topDiaryImgModel != null && topDiaryImgModel.getImg() != null && !TextUtils.isEmpty(topDiaryImgModel.getImg().getU_n())) {
                                    rl_left.setVisibility(View.VISIBLE);
                                    Tools.displayRadius(context, topDiaryImgModel.getImg().getU_n(), img_left, 3);
                                } else {
                                    img_left.setImageResource(R.drawable.zhanweitu);
                                    img_left.setTag(R.id.tag_first, "null");
                                }
                                if (topDiaryImgModel != null && !TextUtils.isEmpty(topDiaryImgModel.getSummary())) {
                                    share_text.setVisibility(View.VISIBLE);
                                    SpannableString ss = FaceConversionUtil.getInstance().toHtmlSpannable(context,
                                            share_text.getTextSize(), topDiaryImgModel.getSummary());
                                    share_text.setText(ss);
                                } else {
                                    share_text.setVisibility(View.GONE);
                                }

                                // The right image comes from the middle entry, with the same
                                // placeholder-and-mark fallback as the left.
                                final DiaryImgModel middleDiaryImgModel = diaryListModel.getMiddle();
                                if (middleDiaryImgModel != null && middleDiaryImgModel.getImg() != null && !TextUtils.isEmpty(middleDiaryImgModel.getImg().getU_n())) {
                                    middleDiaryImgModel.getImg().getW();
                                    middleDiaryImgModel.getImg().getH();
                                    Tools.displayRadius(context, middleDiaryImgModel.getImg().getU_n(), img_right, 3);
                                } else {
                                    img_right.setImageResource(R.drawable.zhanweitu);
                                    img_right.setTag(R.id.tag_first, "null");
                                }

                                // The image strip is hidden only when both sides were marked
                                // missing. One real image keeps it visible next to a placeholder.
                                if ("null".equals(img_left.getTag(R.id.tag_first))
                                        && "null".equals(img_right.getTag(R.id.tag_first))) {
                                    img_ll.setVisibility(View.GONE);
                                }
                            }

                            // The follow icon is hidden for a diary without a uid and for the
                            // logged-in user's own diary.
                            if (TextUtils.isEmpty(diaryListModel.getUid()) ||
                                    diaryListModel.getUid().equals(UserDataSource.getInstance().getUid())) {
                                focusImg.setVisibility(View.GONE);
                            } else {
                                focusImg.setVisibility(View.VISIBLE);
                                // Only a follow value of "1" shows the followed icon. A null or
                                // any other value shows unfollowed.
                                if (diaryListModel.getFollow() != null && "1".equals(diaryListModel.getFollow())) {
                                    focusImg.setImageResource(R.drawable.mainpage_focused);
                                } else {
                                    focusImg.setImageResource(R.drawable.mainpage_unfocused);
                                }
                                // The row view and its index go to the listener, which is looked
                                // up at click time and may be null.
                                focusImg.setOnClickListener(new BaseOnClickListener() {
                                    @Override
                                    public void onViewClick(View view) {
                                        if (focusListener != null) {
                                            focusListener.onFocusClick(itemView, index);
                                        }
                                    }
                                });
                            }
                            // Added last, after every branch above has set its views, so the row
                            // never shows half-bound.
                            YueHuiProductDiaryLinearLayout.this.addView(itemView);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the row cap used by MyRunable, so callers can tell how many rows a load shows at
     * most.
     */
    public int getMaxChilld() {
        return maxChild;
    }

    /**
     * May be called before or after loadDiaries, since follow clicks read the field when they
     * happen.
     */
    public void setOnFocusChangedListener(FocusChangedListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * Receives follow-icon taps with the tapped row view and its 0-based position in post_info.
     */
    public interface FocusChangedListener {
        public void onFocusClick(View itemView, int itemIndex);
    }
}
