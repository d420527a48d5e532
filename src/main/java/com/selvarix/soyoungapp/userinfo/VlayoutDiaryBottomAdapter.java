/*
 * Renders a list of DiaryListModelNew feed entries as one vlayout DelegateAdapter section. Every
 * row inflates the same item layout, and onBindViewHolder shows or hides its sub-layouts by
 * info_type: 11 live stream, 1 event, 12 circle, 2 commerce slot, 4 special, and anything else a
 * diary group drawn as a video player or a two-image strip. Click handlers post statistics and
 * then navigate through Router paths. Like clicks pass a 900 ms throttle into likePost, likeGroup
 * or likeGroupDiary, which raise counters on the model in place. bindCommonItemTags and bindTags
 * fill the tag FlowLayout, and buildDiaryJson serialises a group for the diary detail route.
 */
package com.selvarix.soyoungapp.userinfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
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

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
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
import com.selvarix.soyoungapp.model.JcVideoPointMode;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.ReadDiaryActivity;
import com.selvarix.soyoungapp.userinfo.bean.DiaryEndModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryImgModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.pocket.CashBackView;
import com.selvarix.soyoungapp.utils.JcVideoPointUtils;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VlayoutDiaryBottomAdapter extends DelegateAdapter.Adapter{

    /**
     * Event-name prefix for feed clicks made from MainActivity. When non-empty and usePrefixStat
     * is false, the event is prefix + ".feed" + (position + 1); for example "x" at position 2
     * gives "x.feed3". When empty, "home.feed" + (position + 1) is logged instead.
     */
    public  String statPrefix="";
    public StopOtherVideoView otherVideoView = null;
    /**
     * tabNum and contentTag must both be non-empty for a commerce-slot (info_type 2) click in
     * MainActivity to also post the home:diary_tab_feed statistic.
     */
    public String tabNum = "";
    public String contentTag = "";
    /**
     * When true, diary groups shown as image pairs push their cash-back status and group id into
     * the row's CashBackView. When false, that view keeps whatever the layout or an earlier bind
     * gave it.
     */
    public boolean cashBackEnabled = false;
    private Context context;
    /**
     * With a non-empty statPrefix, true makes clicks log statPrefix unchanged and also call
     * reportHomeTab; false logs the per-position ".feedN" event instead.
     */
    private boolean usePrefixStat=false;
    /**
     * Receives the row position when a follow icon is clicked. The constructor installs a default
     * that forwards to placeholderAction, and setAllFocusOnListener replaces it.
     */
    private AllFocusOnListener allFocusOnListener = null;
    /**
     * Receives the row position on a long press of a diary group row. When it is null, the long
     * press is still consumed but nothing else happens.
     */
    private NewMyDiaryAdapterOnLongClickListener longClickListener = null;
    private boolean showFollow = false;//是否显示关注按钮
     /**
      * Only the value "1" turns on autoplay, and only for the row at position 0 when that row is a
      * video diary group.
      */
     public String autoPlayTag = "";
    /**
     * Created on the first bind as a PostAdapterLogicImpl and then reused for every row, to format
     * post times and the view, like and comment counts.
     */
    private PostAdapterImgLogic imgLogic;
    /**
     * Returned by onCreateLayoutHelper, so it decides how DelegateAdapter lays out this section.
     */
    private LayoutHelper layoutHelper;
    /**
     * The caller's list object itself, not a copy. getItemCount and onBindViewHolder read it
     * directly, so any change the caller makes is seen on the next count or bind.
     */
    List<DiaryListModelNew> diaryList;
    /**
     * Pixel height of each image in the two-image strip, computed once in the constructor.
     */
    private int halfWidth;


    /**
     * The context is cast to Activity here and in several click handlers, so a Context that is not
     * an Activity causes a ClassCastException.
     */
    public VlayoutDiaryBottomAdapter(Context context, boolean showFollowOn, List<DiaryListModelNew>list,String autoPlay,LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper= layoutHelper;
        diaryList = list;
        showFollow = showFollowOn;
        autoPlayTag = autoPlay;

        allFocusOnListener = new AllFocusOnListener() {
            @Override
            public void clickAllFocusOn(int groupPosition) {
                placeholderAction(groupPosition);
            }
        };




        // Half of the screen width after 35 dp of gutters, in pixels. For a 1080 px screen at
        // density 3, 35 dp is about 105 px, and (1080 - 105) / 2 = 487 after integer division.
        int halfSrc = (SystemUtils.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 35)) / 2;
        halfWidth = halfSrc;

    }


    /**
     * Like handler for diary groups shown as image pairs. Unlike likeGroup, it posts the
     * diary_list:like statistic before the login check, so that statistic goes out even when the
     * user is not logged in. group_num is the 1-based row number.
     */
    private void likeGroupDiary(final int parentPosition, final DiaryListModelNew data, final DiaryEndModel dem, final MainViewHolder childHolder, Object v) throws Exception {
        TongJiUtils.onEvent("home.like");
        FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
        builder.setIsTouchuan("0").setFromAction("diary_list:like").setFromActionExt("group_num",String.valueOf(parentPosition + 1),"group_id",data.getGroup_id());
        FenberexStatistic.getInstance().postStatistic(builder.build());

        if (Tools.isLogin((Activity) context)) {
            // The like goes through only when is_favor is exactly "0"; any other value, null
            // included, only replays the animation. is_favor is flipped first, so a second click
            // on the same data only animates. The count lives on the end model: favor_cnt "12"
            // becomes "13", and that string goes to the like view.
            if ("0".equals(data.is_favor)) {
                data.is_favor = "1";
                int favorCnt = NumberUtils.toInt(dem.getFavor_cnt()) + 1;
                dem.setFavor_cnt("" + favorCnt);
                childHolder.likeView.onLikeClick(data.getGroup_id(), "" + favorCnt, "10");
            } else {
                childHolder.likeView.playZanAnimation();
            }
        }
    }


    /**
     * Target of the default AllFocusOnListener; it receives the clicked row's position.
     */
    private static void placeholderAction(int groupPosition){};

    /**
     * Only the first callback argument, the event type, reaches jcPointDo. The remaining arguments
     * are not used.
     */
    private void reportVideoPoint(final JcVideoPointMode pointMode,int eventType,Object url,int screenState, Object[] objects) {
        JcVideoPointUtils.jcPointDo(context,pointMode,eventType);
    }


    /**
     * Like handler for commerce-slot posts (info_type 2). The counter is the post's own ding_cnt
     * rather than an end model's favor_cnt, and the post id, not a group id, goes to the like
     * view. No statistic is posted here beyond the TongJiUtils event.
     */
    private void likePost(final DiaryListModelNew data, final MainViewHolder childHolder, Object v) throws Exception {
        TongJiUtils.onEvent("home.like");
        if (Tools.isLogin((Activity) context)) {
            if ("0".equals(data.is_favor)) {
                data.is_favor = "1";
                int favorCnt = NumberUtils.toInt(data.getDing_cnt()) + 1;
                data.setDing_cnt("" + favorCnt);
                childHolder.likeView.onLikeClick(data.getPost_id(), "" + favorCnt, "7");
            } else {
                childHolder.likeView.playZanAnimation();
            }
        }

    }


    /**
     * Like handler for video diary groups. It follows the same like rules as likeGroupDiary, but
     * posts the diary_list:like statistic only after a successful login check. group_num is pos +
     * 1, so pos 0 is sent as "1".
     */
    private void likeGroup(final DiaryListModelNew data, final DiaryEndModel dem, final MainViewHolder childHolder, final int pos, Object v) throws Exception {
        TongJiUtils.onEvent("home.like");
        if (Tools.isLogin((Activity) context)) {
            if ("0".equals(data.is_favor)) {
                data.is_favor = "1";
                int favorCnt = NumberUtils.toInt(dem.getFavor_cnt()) + 1;
                dem.setFavor_cnt("" + favorCnt);
                childHolder.likeView.onLikeClick(data.getGroup_id(), "" + favorCnt, "10");
            } else {
                childHolder.likeView.playZanAnimation();
            }
            FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
            builder.setIsTouchuan("0").setFromAction("diary_list:like").setFromActionExt("group_num",String.valueOf(pos + 1),"group_id",data.getGroup_id());
            FenberexStatistic.getInstance().postStatistic(builder.build());

        }
    }

    /**
     * Posts a home_tab:diary statistic. Its extras are the pair (element_id, element_content) plus
     * post_num. Callers pass "event_id" or "post_id" as the key and position + 1 as post_num, for
     * example ("post_id", id, "3") for the third row.
     */
    private void reportHomeTab(String element_id,String element_content,String post_num){
        StatisticModel model= FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setFromAction("home_tab:diary").setFromActionExt(element_id,element_content,"post_num",post_num).build();
        FenberexStatistic.getInstance().postStatistic(model);


    }


    /**
     * Inflates against the parent with attachToRoot false, so the root gets layout params suited
     * to RecyclerView while RecyclerView does the attaching. viewType is ignored, so every row
     * uses new_my_diary_item.
     */
    public MainViewHolder createHolder(ViewGroup parent, int viewType){
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.new_my_diary_item,parent,false));
    }








    /**
     * Flattens one diary group into the DiaryCalendarModel shape and serialises it with fastjson.
     * Any exception while copying is printed and swallowed, and the method then returns "". This
     * includes a null getTop() or a null product cover.
     */
    public String buildDiaryJson(DiaryListModelNew entity) {
        String postInfo = "";
        try {
            DiaryCalendarModel diaryCalendarModel = new DiaryCalendarModel();
            diaryCalendarModel.setGroup_id(entity.group_id);
            diaryCalendarModel.format_group_create_date=entity.group_create_date;
            diaryCalendarModel.setGroup_notice(entity.group_notice);
            diaryCalendarModel.post_cnt = entity.getTop().post_cnt;
            diaryCalendarModel.level = entity.level;
            diaryCalendarModel.create_date = entity.create_date;
            diaryCalendarModel.imgCnt = entity.img_total_cnt;

            //处理标签集合
            if (entity.item != null && entity.item.size() > 0) {
                List<CommonItem> items = new ArrayList<>();
                for (int i = 0; i < entity.item.size(); i++) {
                    // Only tag types 9 and 10 that have both a name and an item id are kept; items
                    // of types 9, 10 and 12 yield two CommonItems. If none are kept, an empty list
                    // is still set, whereas a null or empty source list leaves items unset.
                    if (!TextUtils.isEmpty(entity.item.get(i).getItem_name()) && ("9".equals(entity.item.get(i).getTag_type()) || "10".equals(entity.item.get(i).getTag_type())) && !TextUtils.isEmpty(entity.item.get(i).getItem_id())) {//只传角色和项目
                        CommonItem item = new CommonItem();
                        item.setItem_name(entity.item.get(i).getItem_name());
                        item.setItem_id(entity.item.get(i).getItem_id());
                        item.setTag_id(entity.item.get(i).getTag_id());
                        item.setTag_type(entity.item.get(i).getTag_type());
                        items.add(item);
                    }
                }
                diaryCalendarModel.setItems(items);
            }

            // Each before image is copied with its cover flag, and only its u and u_j URLs go into
            // a new DiaryImageNew.
            if (entity.before_img_list != null && entity.before_img_list.size() > 0) {
                List<DiaryCalendarImgs> diaryImgs = new ArrayList<>();
                for (int i = 0; i < entity.before_img_list.size(); i++) {
                    DiaryCalendarImgs diaryImg = new DiaryCalendarImgs();
                    diaryImg.setCover_yn(entity.before_img_list.get(i).cover_yn);
                    DiaryImageNew imgNew = new DiaryImageNew();
                    imgNew.setU(entity.before_img_list.get(i).u);
                    imgNew.setU_j(entity.before_img_list.get(i).u_j);
                    diaryImg.setImg_new(imgNew);
                    diaryImgs.add(diaryImg);
                }
                diaryCalendarModel.setImgs(diaryImgs);
            }
            DiaryImgModel itemTop = entity.getTop();
            String afterImage = "";
            // afterImageURL ends up as the top entry's u_n URL, or "" when there is none, so it is
            // never null.
            if (itemTop.getImg() != null && !TextUtils.isEmpty(itemTop.getImg().getU_n())) {
                afterImage = itemTop.getImg().getU_n();
            }
            diaryCalendarModel.afterImageURL = afterImage;
            diaryCalendarModel.setIs_collect(entity.isCollect);
            diaryCalendarModel.setUid(entity.uid);
            DiaryUserInfo userInfo = new DiaryUserInfo();
            userInfo.daren_level = entity.daren_level;
            userInfo.setUid(entity.uid);
            userInfo.setUser_name(entity.user_name);
            userInfo.setCertified_type(entity.certified_type);
            userInfo.setCertified_id(entity.certified_id);
            Avatar avatar = new Avatar();
            // A missing avatar still yields an Avatar object, but with a null URL.
            avatar.setU(entity.getAvatar() != null ? entity.getAvatar().getU() : null);
            userInfo.setAvatar(avatar);
            userInfo.setLevel(entity.user_level);
            userInfo.setGender(entity.gender);
            diaryCalendarModel.setUser_info(userInfo);

            //处理推荐项目
            if (entity.hot_product != null) {
                ProductInfo productInfo = new ProductInfo();
                productInfo.setPid(entity.hot_product.getPid());
                productInfo.setHospital_id(entity.hot_product.getHospital_id());
                productInfo.related_hospital_name=entity.hot_product.getHospital_name();
                productInfo.related_doctor_name= entity.hot_product.doctor_name;
                productInfo.setPrice_online(entity.hot_product.getPrice_online());
                productInfo.setPrice_origin(entity.hot_product.getPrice_origin());
                ImgCover imgCover = new ImgCover();
                imgCover.setU(entity.hot_product.getImg_cover().getU());
                productInfo.setImg_cover(imgCover);
                productInfo.setIs_vip(entity.hot_product.getIs_vip());
                productInfo.setIs_vip_user(entity.hot_product.getIs_vip_user());
                productInfo.setVip_price_online(entity.hot_product.getVip_price_online());
                productInfo.setTitle(entity.hot_product.getTitle());
                productInfo.item_title=entity.hot_product.item_title;
                productInfo.setOrder_cnt(entity.hot_product.getOrder_cnt());
                // Cash-back data is copied only when fan_xian is non-empty. fenberexFanYn is then
                // set to "1"; otherwise it keeps ProductInfo's default.
                if(!TextUtils.isEmpty(entity.hot_product.fan_xian)){
                    productInfo.fenberexFanMoney=entity.hot_product.fan_xian;
                    productInfo.fenberexFanYn = "1";
                }

                diaryCalendarModel.setProduct_new(productInfo);
            }
            // The serialised model is the string later passed as head_model to the diary_model
            // route.
            postInfo = JSON.toJSONString(diaryCalendarModel);
        }catch (Exception e){
            e.printStackTrace();
        }

        return postInfo;
    }


    /**
     * Long-press callback; it receives the row position captured when the row was bound.
     */
    public interface NewMyDiaryAdapterOnLongClickListener {
        public void onItemLongClick(int position);
    }

    /**
     * Follow-icon callback; it receives the position, captured at bind time, of the row whose icon
     * was clicked.
     */
    public interface AllFocusOnListener {
        public void clickAllFocusOn(int groupPosition);
    }

    public interface StopOtherVideoView {

    }

    /**
     * Replaces the constructor's default listener. Passing null makes follow clicks do nothing,
     * because the click handler checks for null before calling it.
     */
    public void setAllFocusOnListener(AllFocusOnListener l) {
        allFocusOnListener = l;
    }


    /**
     * Rebuilds the FlowLayout with one SyTextView chip per CommonItem, and data must be non-null
     * because its size is read first. Type "12" gets a leading space and the activity icon. Type
     * "10" with an item id gets the project icon. Every other item is prefixed "# " with no icon.
     * A null or nameless item still gets an empty chip.
     */
    public void bindCommonItemTags(List<CommonItem> data, FlowLayout layout) {
        SyTextView tv;
        LinearLayout.LayoutParams params;
        // Clearing first matters because the FlowLayout belongs to a recycled row and would
        // otherwise keep the previous entry's chips.
        layout.removeAllViews();
        int counts = data.size();
        for (int i = 0; i < counts; i++) {
            final CommonItem item = data.get(i);
            tv = new SyTextView(context);
            if (item != null && !TextUtils.isEmpty(item.getItem_name())) {
                if ("12".equals(item.getTag_type())) {
                    // Newlines become <br> and 12 sp is converted to pixels (36 px at a scaled
                    // density of 3) before the name goes through
                    // FaceConversionUtil.toHtmlSpannable.
                    tv.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), item.getItem_name().replaceAll("\n", "<br>"))));
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);//活动
                } else if ("10".equals(item.getTag_type()) && !TextUtils.isEmpty(item.getItem_id())) {
                    tv.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), item.getItem_name().replaceAll("\n", "<br>"))));//项目
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    tv.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), item.getItem_name().replaceAll("\n", "<br>"))));//话题
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

            } else {
                tv.setText("");

            }
            // Single line with an end ellipsis keeps a long name inside one chip instead of
            // letting it wrap in the FlowLayout.
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER);
            // The margins and padding below are raw pixels.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            tv.setLayoutParams(params);
            tv.setPadding(0, 0, 10, 0);
            // Each chip captures its own final item, so a click opens the topic for that chip's
            // tag type, tag id and item id.
            tv.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    AdapterData.openTopic(context, item.getTag_type(), item.getTag_id(), item.getItem_id());
                }
            });
            layout.addView(tv);
        }
    }


    /**
     * Builds chips the same way as bindCommonItemTags but from Tag objects. The project icon needs
     * a non-empty team_related_id, and a click opens the topic with the tag's type, id and
     * team_related_id.
     */
    public void bindTags(List<Tag> data, FlowLayout layout,boolean clickAble) {
        SyTextView tv;
        LinearLayout.LayoutParams params;
        layout.removeAllViews();
        int counts = data.size();
        for (int i = 0; i < counts; i++) {
            final Tag tag = data.get(i);
            tv = new SyTextView(context);
            if (tag != null && !TextUtils.isEmpty(tag.getName())) {
                if ("12".equals(tag.getType())) {
                    tv.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tag.getName().replaceAll("\n", "<br>") )));
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);//活动
                } else if ("10".equals(tag.getType()) && !TextUtils.isEmpty(tag.getTeam_related_id())) {
                    tv.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tag.getName().replaceAll("\n", "<br>"))));//项目
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    tv.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tag.getName().replaceAll("\n", "<br>"))));//话题
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

            } else {
                tv.setText("");

            }
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            tv.setLayoutParams(params);
            tv.setPadding(0, 0, 10, 0);

                tv.setOnClickListener(new BaseOnClickListener() {

                    @Override
                    public void onViewClick(View v) {
                        AdapterData.openTopic(context, tag.getType(), tag.getId(), tag.getTeam_related_id());
                    }
                });

            layout.addView(tv);
        }
    }




    /**
     * Shorthand used for plain diary group tags; it forwards clickAble as false.
     */
    public void bindTagsSimple(List<Tag> data, FlowLayout layout) {
        bindTags(data, layout,false);
    }



    @Override
    public int getItemCount() {
        // One row per list entry; this section has no header or footer rows.
        return diaryList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates MainViewHolder.
        MainViewHolder p =  (MainViewHolder)holder;

        // The whole bind sits in one try. Any exception is printed, and the parts of the row not
        // yet bound keep what the recycled view last showed, visibilities and listeners included.
        try {
            if (imgLogic == null) {
                imgLogic = new PostAdapterLogicImpl();
            }
            final DiaryListModelNew data = diaryList.get(position);
            DiaryEndModel dem = null;
            // Reset on every bind because rows are recycled; only the circle branch turns it back
            // on.
            p.cicleLayout.setVisibility(View.GONE);

            // The first row has no divider above it.
            p.topDivider.setVisibility(position==0?View.GONE:View.VISIBLE);
            // The post time is shown only when create_date is non-empty; imgLogic formats it into
            // userTime.
            if (!TextUtils.isEmpty(data.getCreate_date())) {
                imgLogic.setPostTime(data.getCreate_date(),p.userTime);
                p.userTime.setVisibility(View.VISIBLE);
            }else{
                p.userTime.setVisibility(View.GONE);
            }
            // info_type 11 switches the row to the live layout and hides the normal layout and the
            // bottom bar. Every other type uses the normal layout.
            if(data.getInfo_type() == 11){//直播
                p.zhiboLayout.setVisibility(View.VISIBLE);
                p.normalLayout.setVisibility(View.GONE);
                p.bottomTopLine.setVisibility(View.GONE);
                p.bottomInfo.setVisibility(View.GONE);
                // create_user_info must be non-null for live items. A null avatar falls back to
                // the placeholder drawable, loaded through a res-scheme URI built from its
                // resource id.
                if(data.create_user_info.avatar != null){
                    Tools.displayImageHead(context,data.create_user_info.avatar.getU(), p.zhiboUserHead);
                } else {
                    p.zhiboUserHead.setImageURI(new Uri.Builder()
                            .scheme("res")
                            .path(String.valueOf(R.drawable.placeholder_bg))
                            .build());
                }
                p.zhiboUserHead.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        TongJiUtils.onEvent("livevideo.videolist.anchorhead");
                        // certified_type is joined with "" so any type compares as text, and null
                        // becomes "null", which falls through to the user profile branch. For "2",
                        // navigation happens only when the context's class is exactly
                        // MainActivity; subclasses and other screens return without acting.
                        if("2".equals(data.create_user_info.certified_type+"")){
                            if(!context.getClass().equals(MainActivity.class)){
                                return;
                            }
                            new Router("/app/hospital_detail").build().withString("hospital_id", data.create_user_info.certified_id+"").navigation(context);
                        }else if("3".equals(data.create_user_info.certified_type+"")){
                            new Router("/app/doctor_profile").build().withString("doctor_id", data.create_user_info.certified_id+"").navigation(context);
                        }else {
                            String certified_id = "";
                            if(!TextUtils.isEmpty(data.create_user_info.certified_id)){
                                certified_id = data.create_user_info.certified_id;
                            }
                            new Router("/app/user_profile").build()
                                    .withString("type", data.create_user_info.certified_type+"")
                                    .withString("uid", data.create_user_info.uid+"")
                                    .withString("type_id", certified_id)
                                    .navigation(context);
                        }
                    }
                });
                // The live cover area is fixed at full width and 167 dp high.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(context,167));
                p.imgRelative.setLayoutParams(lp);
                if(!TextUtils.isEmpty(data.cover_img)){
                    Tools.displayImage(context, data.cover_img, p.zhiboImg , R.drawable.placeholder_bg);
                }else{
                    p.zhiboImg.setImageURI(new Uri.Builder()
                            .scheme("res")
                            .path(String.valueOf(R.drawable.placeholder_bg))
                            .build());
                }
                p.zhiboImg.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Opens the live detail with both the room id and the live id taken from
                        // the model.
                        new Router("/app/live_details").build()
                                .withString("hx_room_id", data.hx_room_id)
                                .withString("zhibo_id", data.zhibo_id)
                                .navigation(context);
                    }
                });
                p.zhiboUserName.setText(data.create_user_info.user_name);

                AdapterData.setCertificateIcon(context,p.zhiboLevelIcon,  data.create_user_info.certified_type, data.create_user_info.level,data.create_user_info.daren_level);
                if(!TextUtils.isEmpty(data.create_user_info.zizhi)){
                    p.zhiboUserTitle.setVisibility(View.VISIBLE);
                    p.zhiboUserTitle.setText(data.create_user_info.zizhi);
                }else{
                    p.zhiboUserTitle.setVisibility(View.GONE);
                }

                // A null province or city counts as empty, so province "A" with a null city shows
                // "A". When both are missing, the fixed fallback text is shown.
                String location = (data.province_name == null ? "" : data.province_name) + (data.city_name == null ? "" : data.city_name);
                if(!TextUtils.isEmpty(location)){
                    p.lbsText.setText(location);
                }else{
                    p.lbsText.setText("在火星");
                }

                // status_zhibo "1" shows the current viewer count user_cnt; any other status shows
                // the total view_cnt.
                p.zhiboViewCnt.setText("1".equals(data.status_zhibo)?data.user_cnt+"人在看":data.getView_cnt()+"人看过");
                // While live, the icon is a fixed 30 dp square whose drawable is started as an
                // AnimationDrawable, so live_icon_animation must be an animation-list. Otherwise
                // the static replay icon is sized to its content. Both keep the top-right
                // alignment with 10 dp top and 15 dp right margins.
                if("1".equals(data.status_zhibo)){
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SystemUtils.dip2px(context, 30), SystemUtils.dip2px(context, 30));
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.setMargins(0, SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 15), 0);
                    p.liveReplayIcon.setLayoutParams(params);
                    p.liveReplayIcon.setImageResource(R.drawable.live_icon_animation);
                    AnimationDrawable animationDrawable = (AnimationDrawable)p.liveReplayIcon.getDrawable();
                    animationDrawable.start();
                }else{
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.setMargins(0, SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 15), 0);
                    p.liveReplayIcon.setLayoutParams(params);
                    p.liveReplayIcon.setImageResource(R.drawable.replay);
                }
                // The replay duration is shown only for status "2" with a non-empty video_time,
                // read as whole seconds. A non-numeric value makes parseInt throw, which ends this
                // bind in the outer catch.
                if("2".equals(data.status_zhibo) && !TextUtils.isEmpty(data.video_time)){
                    p.replayTime.setVisibility(View.VISIBLE);
                    p.replayTime.setText(TimeFormatUtils.formatSeconds(Integer.parseInt(data.video_time)));
                }else{
                    p.replayTime.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(data.item_name)){
                    p.liveItem.setVisibility(View.VISIBLE);
                    p.liveItem.setText(data.item_name);
                }else{
                    p.liveItem.setVisibility(View.GONE);
                }
                p.zhiboShareText.setText(data.getTitle());
            }else {
                p.zhiboLayout.setVisibility(View.GONE);
                p.normalLayout.setVisibility(View.VISIBLE);
                p.bottomTopLine.setVisibility(View.VISIBLE);
                p.bottomInfo.setVisibility(View.VISIBLE);
                // Non-live types other than 12 show the author header here; the special branch for
                // type 4 hides it again further down.
                if(data.getInfo_type() != 12){
                    Avatar avatar = data.getAvatar();
                    // Without an avatar URL, the image is cleared and the click listener removed,
                    // so a recycled row cannot open the previous author's profile.
                    if (avatar != null && avatar.getU() != null) {
                        Tools.displayImageHead(context,avatar.getU(), p.userHead);
                        p.userHead.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                // certified_type "2" opens the hospital from the end model and "3"
                                // opens the doctor from the end model. Anything else, null
                                // included, opens the user profile, with an empty type_id when
                                // there is no certified id.
                                if (!"2".equals(data.certified_type)) {
                                    if (!"3".equals(data.certified_type)) {
                                        String certified_id = "";
                                        if(!TextUtils.isEmpty(data.getCertified_id())){
                                            certified_id = data.getCertified_id();
                                        }
                                        new Router("/app/user_profile").build()
                                                .withString("type", data.certified_type)
                                                .withString("uid", data.getUid() + "")
                                                .withString("type_id", certified_id)
                                                .navigation(context);
                                    }else {
                                        new Router("/app/doctor_profile").build()
                                                .withString("doctor_id", data.getEnd().getDoctor_id()+"")
                                                .navigation(context);
                                    }
                                } else {
                                    // The hospital click statistic is sent only from MainActivity,
                                    // but navigation happens from any screen.
                                    if(context.getClass().equals(MainActivity.class)){
                                        TongJiUtils.onEvent("hospital.shouye.tuijian");
                                    }
                                    new Router("/app/hospital_detail").build()
                                            .withString("hospital_id", data.getEnd().getHospital_id()+"")
                                            .navigation(context);
                                }
                            }
                        });
                    } else {
                        p.userHead.setImageDrawable(null);
                        p.userHead.setOnClickListener(null);
                    }
                    p.userName.setText(data.getUser_name());
                    AdapterData.setCertificateIcon(context,p.levelIcon,  data.certified_type, data.user_level,data.daren_level);

                    //设置关注的显示切换
                    if (showFollow == true && data != null && !data.getUid().equals(UserDataSource.getInstance().getUid())) {
                        // This point is reached only when the adapter was built with showFollowOn
                        // and the row's uid is not the logged-in user's. follow "1" picks the
                        // followed drawable; anything else picks the unfollowed one.
                        p.focusOnView.setVisibility(View.VISIBLE);
                        if ((data.getFollow() != null) && "1".equals(data.getFollow())) {
                            p.focusOnView.setImageResource(R.drawable.mainpage_focused);
                        } else {
                            p.focusOnView.setImageResource(R.drawable.mainpage_unfocused);
                        }
                        p.focusOnView.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (allFocusOnListener != null) {
                                    // Passes the position captured at bind time, not one looked up
                                    // at click time.
                                    allFocusOnListener.clickAllFocusOn(position);
                                }
                            }
                        });
                    } else {
                        p.focusOnView.setVisibility(View.GONE);
                    }
                    // Set again on each bind because the special branch hides the header and shows
                    // zhuanchangTopLayout on a view that may be reused for another type.
                    p.headFocusLayout.setVisibility(View.VISIBLE);
                    p.bottomTopLine.setVisibility(View.VISIBLE);
                    p.zhuanchangTopLayout.setVisibility(View.GONE);
                    p.zhuanchangImg.setVisibility(View.GONE);
                }else{//热门圈子
                    p.focusOnView.setVisibility(View.GONE);
                    p.headFocusLayout.setVisibility(View.GONE);
                    p.bottomTopLine.setVisibility(View.VISIBLE);
                    p.zhuanchangTopLayout.setVisibility(View.GONE);
                    p.zhuanchangImg.setVisibility(View.GONE);
                }


                // Each branch below sets the visibility of every part it toggles, because a
                // recycled row may still carry the layout of any other type.
                if (data.getInfo_type() == 1) {//社区活动
                    p.huodongImg.setVisibility(View.VISIBLE);
                    p.tagsLayout.setVisibility(View.GONE);
                    p.imgLayout.setVisibility(View.GONE);
                    p.bottomInfo.setVisibility(View.GONE);
                    p.paddingText.setVisibility(View.VISIBLE);
                    p.videoIcon.setVisibility(View.GONE);
                    p.videoPlayer.setVisibility(View.GONE);


                    //分享/话题描述信息
                    if (!TextUtils.isEmpty(data.getSummary())) {
                        p.shareText.setVisibility(View.VISIBLE);
                        SpannableString summary = FaceConversionUtil.getInstance().toHtmlSpannable(context, p.shareText.getTextSize(), data.getSummary());
                        p.shareText.setText(summary);
                    } else {
                        p.shareText.setVisibility(View.GONE);
                    }

                    // The event banner uses the single img; a missing or empty URL hides it.
                    Img img = data.getImg();
                    if (img != null && !TextUtils.isEmpty(img.getU())) {
                        p.huodongImg.setVisibility(View.VISIBLE);
                        Tools.displayImageLong(context,img.getU(), p.huodongImg);
                    } else {
                        p.huodongImg.setVisibility(View.GONE);
                    }


                    p.normalLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {

                            // Clicks are dropped whenever CanClick.isFastClick() returns true.
                            if (!CanClick.isFastClick()) {
                                // Feed statistics are posted only when the host is exactly
                                // MainActivity; with no prefix, a click on position 4 logs
                                // "home.feed5". Navigation to the event detail happens from any
                                // host.
                                if (context.getClass().equals(MainActivity.class)) {
                                    if(!TextUtils.isEmpty(statPrefix)) {
                                        if (usePrefixStat){
                                            TongJiUtils.onEvent(statPrefix);
                                            reportHomeTab("event_id",data.getEvent_id(),String.valueOf(position+1));
                                        }else{
                                            TongJiUtils.onEvent(statPrefix + ".feed" + (position + 1));
                                        }
                                    }
                                    else{
                                        TongJiUtils.onEvent("home.feed" + (position + 1));
                                    }

                                }

                                new Router("/app/web_event_detail").build()
                                        .withString("event_id", data.getEvent_id())
                                        .navigation(context);
                            }
                        }
                    });
                } else if (data.getInfo_type() == 12) {//热门圈子
                    p.cicleLayout.setVisibility(View.VISIBLE);
                    p.cicleImg.setVisibility(View.VISIBLE);
                    p.huodongImg.setVisibility(View.GONE);
                    p.tagsLayout.setVisibility(View.VISIBLE);
                    p.imgLayout.setVisibility(View.GONE);
                    p.bottomInfo.setVisibility(View.GONE);
                    p.paddingText.setVisibility(View.GONE);
                    p.videoIcon.setVisibility(View.GONE);
                    p.videoPlayer.setVisibility(View.GONE);

                    //分享/话题描述信息
                    if (!TextUtils.isEmpty(data.getSummary())) {
                        p.shareText.setVisibility(View.VISIBLE);
                        SpannableString summary = FaceConversionUtil.getInstance().toHtmlSpannable(context, p.shareText.getTextSize(), data.getSummary());
                        p.shareText.setText(summary);
                    } else {
                        p.shareText.setVisibility(View.GONE);
                    }

                    // The circle picture comes from circle_img.getUrl(), not from the getU() URL
                    // used for other images.
                    Avatar img = data.circle_img;
                    if (img != null && !TextUtils.isEmpty(img.getUrl())) {
                        p.cicleImg.setVisibility(View.VISIBLE);
                        Tools.displayImageLong(context,img.getUrl(), p.cicleImg);
                    } else {
                        p.cicleImg.setVisibility(View.GONE);
                    }

                    // Builds one Tag of type "5" carrying circle_id so that bindTags draws it as
                    // an ordinary "# " chip, since type 5 is neither 12 nor 10.
                    ArrayList<Tag> tagsList  = new ArrayList<>();
                    Tag tag = new Tag();
                    tag.setTag_id(data.circle_id);
                    tag.setName("热门圈子");
                    tag.setType("5");
                    tagsList.add(tag);
                    // The 7 dp top padding is applied only when Tools.getSystemVersion() returns
                    // more than 19; otherwise the padding from the layout or an earlier bind
                    // stays.
                    if (Tools.getSystemVersion() > 19) {
                        p.tagsLayout.setPadding(0, SystemUtils.dip2px(context,7), 0, 0);
                    }
                    bindTags(tagsList, p.itemsFlow,true);
                    p.normalLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {

                            if (!CanClick.isFastClick()) {
                                // Circle clicks use the event detail route, passing circle_id as
                                // event_id, and post no statistics.
                                new Router("/app/web_event_detail").build()
                                        .withString("event_id", data.circle_id)
                                        .navigation(context);
                            }
                        }
                    });
                } else if (data.getInfo_type() == 2) {//电商运营位
                    p.huodongImg.setVisibility(View.VISIBLE);
                    p.tagsLayout.setVisibility(View.GONE);
                    p.imgLayout.setVisibility(View.GONE);
                    p.bottomInfo.setVisibility(View.VISIBLE);
                    p.paddingText.setVisibility(View.GONE);
                    p.videoIcon.setVisibility(View.GONE);
                    p.videoPlayer.setVisibility(View.GONE);
                    //分享/话题描述信息
                    if (!TextUtils.isEmpty(data.getSummary())) {
                        p.shareText.setVisibility(View.VISIBLE);
                        SpannableString summary = FaceConversionUtil.getInstance().toHtmlSpannable(context, p.shareText.getTextSize(), data.getSummary());
                        p.shareText.setText(summary);
                    } else {
                        p.shareText.setVisibility(View.GONE);
                    }

                    // Only the first image is shown. With none, the banner becomes INVISIBLE and
                    // keeps its space, while the event branch uses GONE.
                    ArrayList<Img> imgs = data.getImgs();
                    if (imgs != null && !imgs.isEmpty() && imgs.get(0) != null) {
                        p.huodongImg.setVisibility(View.VISIBLE);
                        Tools.displayImageLong(context,imgs.get(0).getU(), p.huodongImg);
                    } else {
                        p.huodongImg.setVisibility(View.INVISIBLE);
                    }


                    p.normalLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {

                            if (!CanClick.isFastClick()) {

                                if (context.getClass().equals(MainActivity.class)) {
                                    if(!TextUtils.isEmpty(statPrefix) ) {
                                        if (usePrefixStat){
                                            TongJiUtils.onEvent(statPrefix);
                                            reportHomeTab("post_id",data.getPost_id(),String.valueOf(position+1));
                                        }else{
                                            TongJiUtils.onEvent(statPrefix + ".feed" + (position + 1));
                                        }
                                    }
                                    else {
                                        TongJiUtils.onEvent("home.feed" + (position + 1));
                                    }
                                    // The diary_tab_feed statistic needs both tabNum and
                                    // contentTag; it carries the content tag, post id, 1-based
                                    // position and tab number.
                                    if(!TextUtils.isEmpty(tabNum)&&!TextUtils.isEmpty(contentTag)){
                                        FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                        builder.setIsTouchuan("1").setFromAction("home:diary_tab_feed").setFromActionExt("content", contentTag, "post_id", data.getPost_id(), "post_num", String.valueOf(position + 1), "tab_num", tabNum);
                                        FenberexStatistic.getInstance().postStatistic(builder.build());
                                    }
                                }

                                // Search results post their own statistic. This is separate from
                                // the MainActivity block above, since a host cannot be exactly
                                // both classes.
                                if(context.getClass().equals(SearchIndexActivity.class)){
                                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                    builder.setIsTouchuan("1").setFromAction("search_result:composite_diary");
                                    FenberexStatistic.getInstance().postStatistic(builder.build());
                                }

                                // video diary
                                if ("1".equals(data.mode) && "1".equals(data.post_video_yn)) {
                                    PostVideoActivity.start(context, data.getPost_id(), data.post_video_img);
                                } else {
                                    new Router("/app/beauty_content_new").build()
                                            .withString("post_id", data.getPost_id())
                                            .navigation(context);
                                }
                            }
                        }
                    });
                    p.likeView.updateLikeState(data.is_favor);
                    // The literal 答案 is removed from comment_cnt before imgLogic writes the view,
                    // like and comment counts into the three text views. getComment_cnt() must be
                    // non-null for replace to run.
                    imgLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE, data.getView_cnt(), data.getDing_cnt(), data.getComment_cnt().replace("答案", ""), p.viewCnt, p.likeView.likeCntText, p.commentCnt);
                    // Only the first click in each 900 ms window reaches likePost. A new
                    // subscription is made every time this row is bound.
                    RxView.clicks(p.likeView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(v -> {
                        likePost(data, p,v);
                    });
                    p.commentCnt.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {

                            // video diary
                            if ("1".equals(data.mode) && "1".equals(data.post_video_yn)) {
                                PostVideoActivity.start(context, data.getPost_id(), data.post_video_img);
                            } else {
                                // Opens the post scrolled to its comments, started for a result
                                // with request code 111 on the host Activity.
                                new Router("/app/beauty_content_new").build()
                                        .withString("post_id", data.getPost_id())
                                        .withString("from", "diary_model")
                                        .withBoolean("scrolltobottom", true)
                                        .withString("from_action", "diary.singledDiary")
                                        .navigation((Activity) context, 111);
                            }
                        }
                    });
                } else if (data.getInfo_type() == 4) {//专场
                    // The special layout hides the author header and bottom bar and shows its own
                    // top block. Its picture goes into zhuanchangImg and is loaded as a GIF.
                    p.headFocusLayout.setVisibility(View.GONE);
                    p.zhuanchangTopLayout.setVisibility(View.VISIBLE);
                    p.huodongImg.setVisibility(View.VISIBLE);
                    p.tagsLayout.setVisibility(View.GONE);
                    p.imgLayout.setVisibility(View.GONE);
                    p.bottomTopLine.setVisibility(View.GONE);
                    p.bottomInfo.setVisibility(View.GONE);
                    p.paddingText.setVisibility(View.VISIBLE);
                    p.shareText.setVisibility(View.GONE);
                    p.huodongImg.setVisibility(View.GONE);
                    p.videoIcon.setVisibility(View.GONE);
                    p.videoPlayer.setVisibility(View.GONE);

                    ArrayList<Img> imgs = data.getImgs();
                    if (imgs != null && !imgs.isEmpty() && imgs.get(0) != null) {
                        p.zhuanchangImg.setVisibility(View.VISIBLE);
                        Tools.displayGif(context,imgs.get(0).getU(), p.zhuanchangImg);
                    } else {
                        p.zhuanchangImg.setVisibility(View.INVISIBLE);
                    }

                    p.normalLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // Opens the model's url in the common web route.
                            new Router("/app/web_common").build()
                                    .withString("url", data.getUrl())
                                    .navigation(context);
                        }
                    });
                }  else {
                    // Diary groups split on the top entry's post_video_yn: "1" shows an inline
                    // player, and anything else shows the two-image strip. getTop() must be
                    // non-null here.
                    if ("1".equals(data.getTop().post_video_yn)) {
                        p.tagsLayout.setVisibility(View.VISIBLE);
                        p.imgLayout.setVisibility(View.GONE);
                        p.huodongImg.setVisibility(View.GONE);
                        p.bottomInfo.setVisibility(View.VISIBLE);
                        p.paddingText.setVisibility(View.GONE);
                        p.videoIcon.setVisibility(View.VISIBLE);
                        p.videoPlayer.setVisibility(View.VISIBLE);

                        // Player height uses the halfWidth formula but starts from
                        // getDisplayWidth; a 1080 px width at density 3 gives (1080 - 105) / 2 =
                        // 487 px.
                        int halfHeight = (SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 35)) / 2;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, halfHeight );
                        p.videoPlayer.setLayoutParams(params);

                        p.videoPlayer.setPadding(SystemUtils.dip2px(context, 15), 0, SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 10));
                        // Play statistics are wired only inside ReadDiaryActivity, checked with
                        // instanceof so subclasses count too. The point carries the 1-based
                        // position as calendar_num and the top post id.
                        if (context instanceof ReadDiaryActivity) {
                            final JcVideoPointMode pointMode = new JcVideoPointMode();
                            pointMode.pointName = "calendar_list:play_video";
                            pointMode.isTouchuan = "0";
                            pointMode.name1 = "calendar_num";
                            pointMode.value1 = String.valueOf(position + 1);
                            pointMode.name2 = "post_id";
                            pointMode.value2 = data.getTop().getPost_id();
                            p.videoPlayer.setUp(data.getTop().post_video_url, 1, "", data.getTop().videoDuration);
                            // The player calls back on user actions, and reportVideoPoint sends
                            // the event type with this row's pointMode.
                            p.videoPlayer.setJzUserAction((eventType, url, screenState, objects) -> {
                                reportVideoPoint(pointMode,eventType,url,screenState,objects);
                            });
                        }else{
                            p.videoPlayer.setUp(data.getTop().post_video_url, 1, "", data.getTop().videoDuration);

                        }
                        Tools.displayImage(context, data.getTop().post_video_img, p.videoPlayer.thumbImageView);
                        // Autoplay starts only for the first row, and only when autoPlayTag is
                        // "1".
                        if (position == 0 && "1".equals(autoPlayTag)) {
                                p.videoPlayer.startVideo();
                        }

                        // dem is the group's end model. It supplies the counts and is what
                        // likeGroup increments, so getEnd() and its comment count must be
                        // non-null.
                        dem = data.getEnd();
                        p.likeView.updateLikeState(data.is_favor);


                        imgLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE, dem.getView_cnt(), dem.getFavor_cnt(), dem.getComment_cnt().replace("答案", ""), p.viewCnt, p.likeView.likeCntText, p.commentCnt);
                        // Copied into a final local because dem is assigned more than once and so
                        // cannot be captured by the lambda.
                        final DiaryEndModel dem2 = dem;
                        RxView.clicks(p.likeView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe( v -> likeGroup(data, dem2, p,position, v));

                        p.commentCnt.setOnClickListener(new BaseOnClickListener() {

                            @Override
                            public void onViewClick(View v) {
                                new Router("/app/beauty_content_new").build()
                                        .withString("post_id", data.getTop().getPost_id())
                                        .withString("from", "diary_model")
                                        .withBoolean("scrolltobottom", true)
                                        .withString("from_action", "diary.singledDiary")
                                        .navigation((Activity) context, 111);
                            }
                        });

                        // Row tags store not_upload as true, the group id, the 1-based position
                        // and the exposure ext on the item view under fixed ids. The ext is stored
                        // as "server null" when it is empty.
                        p.itemView.setTag(R.id.not_upload, true);
                        p.itemView.setTag(R.id.id, data.getGroup_id());
                        p.itemView.setTag(R.id.post_num, String.valueOf(position + 1));
                        p.itemView.setTag(R.id.exposure_ext, TextUtils.isEmpty(data.ext)?"server null" : data.ext);
                        // The JSON is built once per bind, not once per click. If building it
                        // fails, the route receives an empty head_model.
                        final String imgURL = buildDiaryJson(data);
                        p.normalLayout.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {

                                if (!CanClick.isFastClick()) {
                                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                    builder.setIsTouchuan("1").setFromAction("diary_list:samekind_diary").setFromActionExt("group_id", data.getGroup_id(), "group_num", String.valueOf(position + 1), "exposure_ext", data.ext);
                                    FenberexStatistic.getInstance().postStatistic(builder.build());
                                    TongJiUtils.onEventWithParam("diary.diary", "group", data.getGroup_id());

                                    new Router("/app/diary_model").build()
                                            .withBoolean("isEditModel", false).withString("head_model", imgURL)
                                            .withString("group_id", data.getGroup_id()).withString("exposure_ext", data.ext)
                                            .navigation(context);
                                }
                            }
                        });

                        // Returning true consumes the long press, so the normal click does not
                        // also fire.
                        p.normalLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (longClickListener != null) {
                                    longClickListener.onItemLongClick(position);
                                }
                                return true;
                            }
                        });
                        DiaryImgModel map = data.getTop();
                        // day_num "0" shows the same-day label, and anything else shows "D+n天";
                        // day_num "5" gives "D+5天".
                        p.afterText.setText("0".equals(map.day_num) ? "当天" : (String.format("D+%s天", map.day_num)));
                        if (!TextUtils.isEmpty(map.getSummary())) {
                            p.shareText.setVisibility(View.VISIBLE);
                            SpannableString summary = FaceConversionUtil.getInstance().toHtmlSpannable(context, p.shareText.getTextSize(), map.getSummary());
                            p.shareText.setText(summary);
                        } else {
                            p.shareText.setVisibility(View.GONE);
                        }

                        // Item tags take precedence over plain tags, and if both are null or empty
                        // the tag row is hidden.
                        ArrayList<CommonItem> items = data.getItem();
                        ArrayList<Tag> tags = data.getTags();
                        if (items != null && items.size() > 0) {
                            p.tagsLayout.setVisibility(View.VISIBLE);
                            if (Tools.getSystemVersion() > 19) {
                                p.tagsLayout.setPadding(0, SystemUtils.dip2px(context,7), 0, 0);
                            }
                            bindCommonItemTags(items, p.itemsFlow);
                        } else if (tags != null && tags.size() > 0) {
                            p.tagsLayout.setVisibility(View.VISIBLE);
                            if (Tools.getSystemVersion() > 19) {
                                p.tagsLayout.setPadding(0, SystemUtils.dip2px(context,7), 0, 0);
                            }
                            bindTagsSimple(tags, p.itemsFlow);
                        } else {
                            p.tagsLayout.setVisibility(View.GONE);
                        }
                    }
                    else {

                        p.tagsLayout.setVisibility(View.VISIBLE);
                        p.imgLayout.setVisibility(View.VISIBLE);
                        p.huodongImg.setVisibility(View.GONE);
                        p.bottomInfo.setVisibility(View.VISIBLE);
                        p.paddingText.setVisibility(View.GONE);
                        p.videoIcon.setVisibility(View.GONE);
                        p.videoPlayer.setVisibility(View.GONE);
                        // Cash-back status is updated only when enabled; otherwise CashBackView
                        // keeps what the layout or an earlier bind set.
                        if (cashBackEnabled) {
                            p.cashBackView.updateStatus(data.getDiary_cash_back_status(), data.getGroup_id());
                        }


                        dem = data.getEnd();
                        p.likeView.updateLikeState(data.is_favor);
                        imgLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE, dem.getView_cnt(), dem.getFavor_cnt(), dem.getComment_cnt().replace("答案", ""), p.viewCnt, p.likeView.likeCntText, p.commentCnt);
                        final DiaryEndModel dem2 = dem;
                        // Image-pair groups use likeGroupDiary, which posts its statistic even
                        // before the login check.
                        RxView.clicks(p.likeView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(v -> likeGroupDiary(position, data, dem2, p,  v));

                        p.commentCnt.setOnClickListener(new BaseOnClickListener() {

                            @Override
                            public void onViewClick(View v) {
                                new Router("/app/beauty_content_new").build()
                                        .withString("post_id", data.getTop().getPost_id())
                                        .withString("from", "diary_model")
                                        .withBoolean("scrolltobottom", true)
                                        .withString("from_action", "diary.singledDiary")
                                        .navigation((Activity) context, 111);
                            }
                        });

                        p.itemView.setTag(R.id.not_upload, true);
                        p.itemView.setTag(R.id.id, data.getGroup_id());
                        p.itemView.setTag(R.id.post_num, String.valueOf(position + 1));
                        p.itemView.setTag(R.id.exposure_ext, TextUtils.isEmpty(data.ext)?"server null" : data.ext);
                        final String imgURL = buildDiaryJson(data);
                        p.normalLayout.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {

                                if (!CanClick.isFastClick()) {
                                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                    builder.setIsTouchuan("1").setFromAction("diary_list:samekind_diary").setFromActionExt("group_id", data.getGroup_id(), "group_num", String.valueOf(position + 1), "exposure_ext", data.ext);
                                    FenberexStatistic.getInstance().postStatistic(builder.build());
                                    TongJiUtils.onEventWithParam("diary.diary", "group", data.getGroup_id());

                                    new Router("/app/diary_model").build()
                                            .withBoolean("isEditModel", false).withString("head_model", imgURL)
                                            .withString("group_id", data.getGroup_id()).withString("exposure_ext", data.ext)
                                            .navigation(context);
                                }
                            }
                        });

                        p.normalLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (longClickListener != null) {
                                    longClickListener.onItemLongClick(position);
                                }
                                return true;
                            }
                        });


                        ArrayList<CommonItem> items = data.getItem();
                        ArrayList<Tag> tags = data.getTags();
                        if (items != null && items.size() > 0) {
                            p.tagsLayout.setVisibility(View.VISIBLE);
                            if (Tools.getSystemVersion() > 19) {
                                p.tagsLayout.setPadding(0, SystemUtils.dip2px(context,7), 0, 0);
                            }
                            bindCommonItemTags(items, p.itemsFlow);
                        } else if (tags != null && tags.size() > 0) {
                            p.tagsLayout.setVisibility(View.VISIBLE);
                            if (Tools.getSystemVersion() > 19) {
                                p.tagsLayout.setPadding(0, SystemUtils.dip2px(context,7), 0, 0);
                            }
                            bindTagsSimple(tags, p.itemsFlow);
                        } else {
                            p.tagsLayout.setVisibility(View.GONE);
                        }

//                   ========= 图片加载
                        p.imgLayout.setVisibility(View.VISIBLE);
                        // Both tags are reset to "" first, because recycled image views may still
                        // carry "null" from an earlier row.
                        p.imgLeft.setTag(R.id.tag_first,"");
                        p.imgRight.setTag(R.id.tag_first,"");
                        // Both images are forced to halfWidth pixels high, so the strip's height
                        // does not depend on the pictures.
                        p.imgLeft.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, halfWidth));
                        p.imgRight.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, halfWidth));
                        // The left image is the top entry's u_n and the right image is the middle
                        // entry's. A missing URL shows the placeholder and marks that view with
                        // "null".
                        DiaryImgModel map = data.getTop();
                        p.afterText.setText("0".equals(map.day_num) ? "当天" : (String.format("D+%s天", map.day_num)));

                        if (map != null && map.getImg() != null && !TextUtils.isEmpty(map.getImg().getU_n())) {
                            // Only this branch makes rlLeft visible; the placeholder branch leaves
                            // its visibility as it was.
                            p.rlLeft.setVisibility(View.VISIBLE);


                            Tools.displayRadius(context,map.getImg().getU_n(), p.imgLeft,5);
                        } else {

                            p.imgLeft.setImageResource(R.drawable.zhanweitu);
                            p.imgLeft.setTag(R.id.tag_first,"null");
                        }

                        if (map != null && !TextUtils.isEmpty(map.getSummary())) {
                            p.shareText.setVisibility(View.VISIBLE);
                            SpannableString summary = FaceConversionUtil.getInstance().toHtmlSpannable(context, p.shareText.getTextSize(), map.getSummary());
                            p.shareText.setText(summary);
                        } else {
                            p.shareText.setVisibility(View.GONE);
                        }

                        DiaryImgModel maps = data.getMiddle();
                        if (maps != null && maps.getImg() != null && !TextUtils.isEmpty(maps.getImg().getU_n())) {
                            maps.getImg().getW();
                            maps.getImg().getH();

                            Tools.displayRadius(context,maps.getImg().getU_n(), p.imgRight,5);


                        } else {
                            p.imgRight.setImageResource(R.drawable.zhanweitu);
                            p.imgRight.setTag(R.id.tag_first,"null");
                        }
                        // If both sides got placeholders, the whole strip is hidden; a group whose
                        // top and middle have no u_n shows only text and tags.
                        if("null".equals(p.imgLeft.getTag(R.id.tag_first))&&"null".equals(p.imgRight.getTag(R.id.tag_first))){
                            p.imgLayout.setVisibility(View.GONE);
                        }

                        //end == 图片加载






                    }
                }
            }
            // The bottom line appears only under the last row, and never in SearchIndexActivity,
            // where the later check overrides it.
            if(position == diaryList.size()-1){
                p.lastLine.setVisibility(View.VISIBLE);
            } else {
                p.lastLine.setVisibility(View.GONE);
            }
            if(context.getClass().equals(SearchIndexActivity.class)){
                p.lastLine.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, the same instance each time.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * Looks up each sub-view once by id, so onBindViewHolder can toggle them without searching on
     * every bind. A field stays null if its id is absent from the layout.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {

        LinearLayout cicleLayout;
        ImageView cicleImg;
        /**
         * Like button with its own count text, likeCntText, which all three like handlers update
         * through onLikeClick.
         */
        SyZanView likeView;

        SyTextView afterText;

        SyTextView userTime;
        View topDivider;
        LinearLayout normalLayout;
        RelativeLayout headFocusLayout;
        RelativeLayout zhuanchangTopLayout;

        //头像控件
        ImageView focusOnView;
        ImageView userHead;
        SyTextView userName;
        ImageView levelIcon;
        SyTextView shareText;


        FlowLayout itemsFlow;


        ImageView imgLeft;
        ImageView imgRight;


        //底部信息控件
        SyTextView commentCnt,viewCnt;

        SyTextView lastLine;
        LinearLayout tagsLayout,imgLayout;
        RelativeLayout rlLeft;
        RelativeLayout rlRight;

        //火星频道活动
        ImageView huodongImg;



        //专场
        ImageView zhuanchangImg;


        View bottomTopLine;
        RelativeLayout bottomInfo;
        SyTextView paddingText;


        //视频
        JZVideoPlayerStandard videoPlayer;
        /**
         * Shown together with the player in video diary groups and hidden by every other branch of
         * the normal layout.
         */
        ImageView videoIcon;

        CashBackView cashBackView;
        //直播层
        LinearLayout zhiboLayout;
        ImageView zhiboUserHead;
        ImageView zhiboImg;
        RelativeLayout imgRelative;
        SyTextView zhiboUserName;
        SyTextView zhiboUserTitle;
        ImageView zhiboLevelIcon;
        SyTextView lbsText;
        SyTextView zhiboViewCnt;
        ImageView liveReplayIcon;
        SyTextView replayTime;
        SyTextView liveItem;
        SyTextView zhiboShareText;


        public MainViewHolder(View convertView) {

            super(convertView);


            likeView=convertView.findViewById(R.id.like_cnt_layout);
            afterText = convertView.findViewById(R.id.tv_after);

            topDivider=convertView.findViewById(R.id.top_divider);
            normalLayout = convertView.findViewById(R.id.normal_layout);
            headFocusLayout = convertView.findViewById(R.id.head_focus_layout);
            zhuanchangTopLayout = convertView.findViewById(R.id.zhuanchang_top_rl);
            //头像控件
            focusOnView = convertView.findViewById(R.id.focus_on);
            userHead = convertView.findViewById(R.id.user_head);
            userName = convertView.findViewById(R.id.user_name);
            levelIcon = convertView.findViewById(R.id.iv_level);
            shareText = convertView.findViewById(R.id.share_text);

            itemsFlow = convertView.findViewById(R.id.items);


            imgLeft = convertView.findViewById(R.id.img_left);
            imgRight = convertView.findViewById(R.id.img_right);
            //底部信息控件
            commentCnt = convertView.findViewById(R.id.comment_cnt);
            viewCnt = convertView.findViewById(R.id.view_cnt);
            lastLine=convertView.findViewById(R.id.last_line);
            rlLeft= convertView.findViewById(R.id.rl_left);
            rlRight= convertView.findViewById(R.id.rl_right);
            tagsLayout = convertView.findViewById(R.id.ll_tags);
            imgLayout= convertView.findViewById(R.id.img_ll);


            //火星频道活动
            huodongImg = convertView.findViewById(R.id.img_huodong);


            //专场
            zhuanchangImg = convertView.findViewById(R.id.img_zhuanchang);

            bottomTopLine = convertView.findViewById(R.id.bottom_info_topline);
            bottomInfo =convertView.findViewById(R.id.bottom_info);
            paddingText = convertView.findViewById(R.id.padding);

            //视频
            videoPlayer = convertView.findViewById(R.id.videoPlay);
            videoIcon = convertView.findViewById(R.id.iv_video);
            cashBackView = convertView.findViewById(R.id.cashView);
            //直播层
            zhiboLayout = convertView.findViewById(R.id.ll_zhibo);
            zhiboUserHead = convertView.findViewById(R.id.user_head_zhibo);
            zhiboImg = convertView.findViewById(R.id.img_zhibo);
            imgRelative = convertView.findViewById(R.id.img_rl);
            zhiboUserName = convertView.findViewById(R.id.user_name_zhibo);
            zhiboUserTitle = convertView.findViewById(R.id.user_title);
            zhiboLevelIcon = convertView.findViewById(R.id.iv_level_zhibo);
            lbsText = convertView.findViewById(R.id.lbs);
            zhiboViewCnt = convertView.findViewById(R.id.view_cnt_zhibo);
            liveReplayIcon = convertView.findViewById(R.id.live_replay);
            replayTime = convertView.findViewById(R.id.reply_time);
            liveItem = convertView.findViewById(R.id.live_item);
            zhiboShareText = convertView.findViewById(R.id.share_text_zhibo);
            userTime = convertView.findViewById(R.id.userTime);

            //热门圈子
            cicleLayout=convertView.findViewById(R.id.cicle_layout);
            cicleImg=convertView.findViewById(R.id.img_cicle);


        }
    }
}
