/*
 * Feeds one section of a vlayout DelegateAdapter with diary posts for a doctor or hospital page,
 * with a row of filter tags above the diaries and an optional "see all" footer below them. setData
 * supplies the tag list, the first page of cases, the target id and the page type before the
 * section is shown. getItemCount and getItemViewType then lay out a tag header at position 0, one
 * diary row per list entry, and a footer only when caseList.has_more is "1". Picking a tag either
 * passes the request to an OnGetDataListener or calls loadData, which replaces caseList and
 * diaryList and refreshes. The fields tagId, styleType, showHeader and pageType are read by every
 * bind method and by the click handlers they install, so a later change to them reaches listeners
 * that were bound earlier.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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

import cn.jzvd.JZUserAction;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.selvarix.soyoungapp.userinfo.AddFollowUtils;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.DiaryTagItemEntity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.HotCaseListBean;
import com.selvarix.soyoungapp.main.mine.doctor.req.DiaryRequest;
import com.selvarix.soyoungapp.main.mine.hospital.view.FlowTagViewHolder;
import com.selvarix.soyoungapp.main.mine.hospital.view.OnGetDataListener;
import com.selvarix.soyoungapp.main.mine.hospital.view.TagAdatperUtils;
import com.selvarix.soyoungapp.main.mine.hospital.view.ViewHolderFooter;
import com.selvarix.soyoungapp.mall.info.adapter.YuehuiProductAdapter;
import com.selvarix.soyoungapp.model.JcVideoPointMode;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.ReadDiaryActivity;
import com.selvarix.soyoungapp.ui.main.viewholder.DiaryViewHolder;
import com.selvarix.soyoungapp.userinfo.bean.DiaryEndModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryImgModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.JcVideoPointUtils;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HospitalDetailDiaryOldAdapter extends DelegateAdapter.Adapter {
    /**
     * Returned as-is by onCreateLayoutHelper, so where this section sits in the vlayout is fixed
     * when the adapter is built.
     */
    private LayoutHelper layoutHelper;
    private Context context;
    /**
     * Filter tags for the header row; bindTagHeader builds buttons only when this list is non-null
     * and non-empty.
     */
    public List<DiaryTagItemEntity> tagItems;
    /**
     * Source of has_more, which decides whether a footer row exists; while it is null the adapter
     * reports zero rows.
     */
    private HotCaseListBean caseList;
    /**
     * Replaced by setData and loadData with the list object taken from the bean, so appendList
     * grows that same list object.
     */
    private List<DiaryListModelNew> diaryList = new ArrayList<>();
    /**
     * Recomputed on every getItemCount call; it only caches the last result.
     */
    private int itemCount = 0;
    /**
     * Thumbnail side length computed once in the constructor; bindDiaryItem computes its own local
     * value of the same name.
     */
    private int itemWidth;
    /**
     * Copied from the response in loadData and exposed through getHasMore/setHasMore; the row
     * layout reads caseList.has_more instead, so setHasMore does not add or remove the footer.
     */
    private String hasMore = "0";
    /**
     * "1" to "4" select alternate backgrounds, text colours and icons; the tag icons also have
     * variants for "6" and "7"; any other value uses the default look.
     */
    private String styleType = "0";
    public String targetId;
    /**
     * 0 labels statistics as a doctor page and any other value as a hospital page; it is also sent
     * with data requests and passed to the full diary list.
     */
    private int pageType;
    /**
     * "1" makes thumbnails narrower by using a 65dp inset instead of 35dp.
     */
    private String displayType = "0";
    private OnGetDataListener dataListener;
    /**
     * Set by setTagState; when true the header title, the expand toggle, the footer and the diary
     * divider rule apply, and follow buttons stay hidden unless alwaysShowFollow is set.
     */
    private boolean showHeader = true;
    private boolean alwaysShowFollow = false;
    /**
     * Id of the currently selected filter tag; compared with each tag button's view tag and sent
     * with every request.
     */
    private String tagId = "0";
    /**
     * Index of the checked button in the flow layout; it is the one unchecked when a different tag
     * is picked.
     */
    private int selectedIndex = 0;
    private YuehuiProductAdapter.AllFocusOnListener focusListener = null;
    /**
     * Created lazily on the first diary bind and reused for all rows.
     */
    private PostAdapterImgLogic postLogic;
    /**
     * The context is cast to Activity here and in many click paths, so it must be an Activity.
     */
    public HospitalDetailDiaryOldAdapter(Context context, LayoutHelper layoutHelper) {
        this.context=context;
        this.layoutHelper=layoutHelper;
        // Two columns with a 35dp total inset: on a 1080px screen at density 3, 35dp is 105px,
        // giving (1080 - 105) / 2 = 487px per thumbnail.
        itemWidth = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35.0f)) / 2;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Diary rows are bound with position - 1 because position 0 is the tag header, so the
        // first diary row uses diaryList index 0.
        if(getItemViewType(position)==5){
            bindDiaryItem((DiaryViewHolder)holder,position-1);
        }else if(getItemViewType(position)==4){
            bindTagHeader((FlowTagViewHolder)holder,position);
        }else{
            bindFooter((ViewHolderFooter)holder,position);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 5 is a diary row, 4 the tag header, and anything else the footer; the first two are
        // inflated without a parent, so their XML root layout attributes are not applied, while
        // the footer is inflated against the parent.
        if(viewType==5){
            View view= LayoutInflater.from(context).inflate(R.layout.hos_home_diary_item,null);
            return new DiaryViewHolder(view);
        }else if(viewType==4){
            View view= LayoutInflater.from(context).inflate(R.layout.layout_flow_two_or_more,null);
            return new FlowTagViewHolder(view);
        }else {
            View view= LayoutInflater.from(context).inflate(R.layout.item_more_footer_old,parent,false);
            return new ViewHolderFooter(view);
        }
    }

    @Override
    public int getItemCount() {
        // With no data, zero rows are reported, so getItemViewType, which reads caseList directly,
        // is not reached before setData.
        if(caseList==null){
            return 0;
        }
        // Header plus diaries plus footer: with 3 diaries and has_more "1" this gives 1 + 1 + 3 =
        // 5 rows; with has_more "0" it gives 4.
        if("1".equals(caseList.has_more)){
            if(diaryList!=null){
                itemCount=1+1+diaryList.size();
            }else {
                itemCount=0;
            }
        }else{
            if(diaryList!=null){
                itemCount=1+diaryList.size();
            }else {
                itemCount=0;
            }
        }
        return itemCount;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the tag header.
        if(position==0){
            return 4;
        }
        // With has_more "1" and 3 diaries, positions 1 to 3 are diaries (type 5) and position 4 is
        // the footer (type 6); without more data every non-zero position is a diary.
        if("1".equals(caseList.has_more)){
            if(position<diaryList.size()+1){
                return 5;
            }else {
                return 6;
            }
        }else{
            return 5;
        }
    }

    /**
     * Binds one diary; position is the index into diaryList, which is the adapter position minus
     * one. It is also used 1-based in statistics and to auto-start video on the first row.
     */
    private void bindDiaryItem(final DiaryViewHolder holder, final int position) {
        final DiaryListModelNew diary = diaryList.get(position);
        if(showHeader){
            // The divider under the last diary is hidden only when a footer follows it; when
            // showHeader is false the divider keeps whatever visibility the layout or a previous
            // bind left.
            holder.bottom_line.setVisibility("1".equals(caseList.has_more)&&position==(diaryList.size()-1) ? View.GONE : View.VISIBLE);
        }
        int itemWidth;
        // Local width shadows the field: "1" uses a 65dp inset, so on a 1080px screen at density 3
        // the value is (1080 - 195) / 2 = 442px.
        if("1".equals(displayType)){
            itemWidth = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 65.0f)) / 2;
        }else {
            itemWidth = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35.0f)) / 2;
        }
        if(postLogic==null){
            postLogic=new PostAdapterLogicImpl();
        }
        // The post time is shown only when a create date is present; otherwise the view is hidden,
        // so a recycled row does not keep an old time.
        if (!TextUtils.isEmpty(diary.getCreate_date())) {
            postLogic.setPostTime(diary.getCreate_date(), holder.userTime);
            holder.userTime.setVisibility(View.VISIBLE);
        } else {
            holder.userTime.setVisibility(View.GONE);
        }


        //用户信息及等级关注信息
        Avatar avatar = diary.getAvatar();
        // Avatar clicks route by certified_type: "2" to the hospital page, "3" to the doctor page,
        // and anything else to a user profile.
        if (avatar != null && avatar.getU() != null) {
            Tools.displayImageHead(context, avatar.getU(), holder.user_head);
            holder.user_head.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if ("2".equals(diary.certified_type)) {
                        // The hospital route only opens when the context's class is exactly
                        // MainActivity; a subclass does not match, and in any other screen the tap
                        // does nothing.
                        if (!context.getClass().equals(MainActivity.class)) return;
                        new Router("/app/hospital_detail").build().withString("hospital_id", diary.getEnd().getHospital_id() + "").navigation(context);
                    } else if ("3".equals(diary.certified_type)) {
                        new Router("/app/doctor_profile").build().withString("doctor_id", diary.getEnd().getDoctor_id() + "").navigation(context);
                    } else {
                        // An empty certified id is sent as "" rather than null.
                        String certifiedID = TextUtils.isEmpty(diary.getCertified_id()) ? "" : diary.getCertified_id();
                        new Router("/app/user_profile").build().withString("type", diary.certified_type).withString("uid", diary.getUid() + "").withString("type_id", certifiedID).navigation(context);
                    }
                }
            });
        } else {
            // Clears the image and the listener so a recycled holder does not keep another user's
            // avatar or click target.
            holder.user_head.setImageDrawable(null);
            holder.user_head.setOnClickListener(null);
        }
        holder.user_name.setText(diary.getUser_name());
        AdapterData.setCertificateIcon(context, holder.iv_level, diary.certified_type, diary.user_level, diary.daren_level);

        // The follow button is hidden for posts without a uid and for the signed-in user's own
        // posts.
        if (diary == null || TextUtils.isEmpty(diary.getUid()) || diary.getUid().equals(UserDataSource.getInstance().getUid())) {
            holder.focus_on.setVisibility(View.GONE);
        } else {
            // The header-style layout hides the follow button and the plain layout shows it;
            // alwaysShowFollow then forces it visible in either case.
            if(showHeader){
                if (holder.focus_on.getVisibility() != View.GONE)
                    holder.focus_on.setVisibility(View.GONE);
            }else {
                if (holder.focus_on.getVisibility() != View.VISIBLE)
                    holder.focus_on.setVisibility(View.VISIBLE);
            }
            if(alwaysShowFollow){
                if (holder.focus_on.getVisibility() != View.VISIBLE)
                    holder.focus_on.setVisibility(View.VISIBLE);
            }
            setFocusIcon(holder.focus_on, diary.is_follow);
            holder.focus_on.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (!Tools.isLogin((Activity) context)) {
                        return;
                    }
                    // The request sends "2" when already following (unfollow) and "1" otherwise
                    // (follow).
                    String followState = "1".equals(diary.is_follow) ? "2" : "1";//是否关注1关注
                    AddFollowUtils.followByType(context, followState, diary.getUid(), 0, true, new HttpResponse.Listener<String>() {
                        @Override
                        public void onResponse(HttpResponse<String> response) {
                            String s = response.result;
                            // On a "0" result the local flag flips, the icon is redrawn and the
                            // matching toast is shown; any other result only shows the failure
                            // toast and leaves the flag unchanged.
                            if ("0".equals(s)) {//关注成功/或取消关注成功
                                diary.is_follow = "1".equals(diary.is_follow) ? "0" : "1";
                                setFocusIcon(holder.focus_on, diary.is_follow);
                                ToastUtils.showToast(context, "0".equals(diary.is_follow) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                            } else {
                                ToastUtils.showToast(context, R.string.control_fail);
                            }
                        }
                    }, null);
                }
            });
        }
        // Holds the view, like and comment counts used by the counters below and by likeDiary.
        final DiaryEndModel end = diary.getEnd();
        //点赞 评论等
        holder.like_cnt_layout.updateLikeState(diary.is_favor);
        // A comment-count text that contains the marker string marks an ask-type post; the marker
        // is stripped before the count is displayed. Any other text uses the POST_KEPU type.
        postLogic.setPostComment(context,
                end.getComment_cnt().contains("答案") ? PostCommonType.POST_ASK_TYPE : PostCommonType.POST_KEPU,
                end.getView_cnt(), end.getFavor_cnt(),end.getComment_cnt().replace("答案", ""), holder.view_cnt, holder.like_cnt_layout.likeCntText,
                holder.comment_cnt);

        // throttleFirst drops taps that come within 900ms of the last accepted tap, so a double
        // tap triggers likeDiary once.
        RxView.clicks(holder.like_cnt_layout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
            likeDiary(diary,end,holder,v);
        });

        holder.comment_cnt.setOnClickListener(new BaseOnClickListener() {//评论
            @Override
            public void onViewClick(View v) {
                // Opened with request code 111 so the Activity can receive a result; the flags ask
                // the content screen to scroll to the bottom, where the comments are.
                new Router("/app/beauty_content_new").build().withString("post_id", diary.getTop().getPost_id())
                        .withString("from", "diary_model").withBoolean("scrolltobottom", true)
                        .withString("from_action", "diary.singledDiary").navigation((Activity)context, 111);
            }
        });
        holder.view_cnt.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Both the view counter and the whole row open the diary and send the same
                // statistic.
                if (!CanClick.isFastClick()) { // 防重复点击
                    new Router("/app/diary_model").build().withBoolean("isEditModel", false).withString("group_id", diary.getGroup_id()).navigation(context);
                    FenberexStatistic.Builder builder = null;
                    //统计浏览日记
                    if (pageType==0) {
                        // group_num is position + 1, so the first diary reports "1"; the action
                        // name depends on pageType.
                        builder = FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setFromAction("doctor_info:calender").setFromActionExt("group_id", diary.getGroup_id(),"group_num",String.valueOf(position + 1));
                    }else {
                        builder = FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setFromAction("hospital_info:calendar").setFromActionExt("group_id", diary.getGroup_id(),"group_num",String.valueOf(position + 1));
                    }
                    StatisticModel statisticModel = builder.build();
                    FenberexStatistic.getInstance().track(statisticModel);
                }
            }
        });

        holder.normal_layout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if (!CanClick.isFastClick()) { // 防重复点击
                    new Router("/app/diary_model").build().withBoolean("isEditModel", false).withString("group_id", diary.getGroup_id()).navigation(context);
                    FenberexStatistic.Builder builder = null;
                    //统计浏览日记
                    if (pageType==0) {
                        builder = FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setFromAction("doctor_info:calender").setFromActionExt("group_id", diary.getGroup_id(),"group_num",String.valueOf(position + 1));
                    }else {
                        builder = FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setFromAction("hospital_info:calendar").setFromActionExt("group_id", diary.getGroup_id(),"group_num",String.valueOf(position + 1));
                    }
                    StatisticModel statisticModel = builder.build();
                    FenberexStatistic.getInstance().track(statisticModel);
                }
            }
        });

        holder.normal_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no other long-click handling runs for
                // this row.
                return true;
            }
        });
        ArrayList<CommonItem> item = diary.getItem();
        ArrayList<Tag> tags = diary.getTags();
        // Item tags take priority; plain tags are used only when there are no items, and with
        // neither the tag row is hidden.
        if(item!=null&&item.size()>0){
            holder.ll_tags.setVisibility(View.VISIBLE);
            // The 7dp top padding is applied only when Tools.getSystemVersion() reports above 19.
            if(Tools.getSystemVersion()>19){
                holder.ll_tags.setPadding(0, SystemUtils.dip2px(context, 7.0f), 0, 0);
            }
            addItemTags(item,holder.items);
        }else if(tags!=null&&tags.size()>0){
            holder.ll_tags.setVisibility(View.VISIBLE);
            if(Tools.getSystemVersion()>19){
                holder.ll_tags.setPadding(0, SystemUtils.dip2px(context, 7.0f), 0, 0);
            }
            addTags(tags,holder.items,false);
        }else {
            holder.ll_tags.setVisibility(View.GONE);
        }
        // A top post with video replaces the two thumbnails with a single player.
        if ("1".equals(diary.getTop().post_video_yn)) { //如果有视频，只显示一个
            holder.img_ll.setVisibility(View.GONE);
            holder.iv_video.setVisibility(View.VISIBLE);
            holder.videoPlay.setVisibility(View.VISIBLE);
            // Full width with the height from Tools.getFeedVideoHeitgh, inset 15dp on each side
            // and 10dp at the bottom.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Tools.getFeedVideoHeitgh(context));
            linearParams.setMargins(SystemUtils.dip2px(context, 15.0f), 0, SystemUtils.dip2px(context, 15.0f), SystemUtils.dip2px(context, 10.0f));
            holder.videoPlay.setLayoutParams(linearParams);
            // Inside ReadDiaryActivity every player event is forwarded to JcVideoPointUtils with
            // the 1-based row number and the post id; elsewhere the player is set up without
            // tracking.
            if(context instanceof ReadDiaryActivity){
                final JcVideoPointMode mode = new JcVideoPointMode();
                mode.pointName = "calendar_list:play_video";
                mode.isTouchuan="0";
                mode.name1 = "calendar_num";
                mode.value1 = String.valueOf(position + 1);
                mode.name2 = "post_id";
                mode.value2 = diary.getTop().getPost_id();
                holder.videoPlay.setUp(diary.getTop().post_video_url, 1, "", diary.getTop().videoDuration);
                holder.videoPlay.setJzUserAction(new JZUserAction() {
                    @Override
                    public void onEvent(int type, Object url, int screen, Object... objects) {
                        JcVideoPointUtils.jcPointDo(context, mode, type);
                    }
                });
            }else {
                holder.videoPlay.setUp(diary.getTop().post_video_url, 1, "", diary.getTop().videoDuration);
            }
            Tools.displayImage(context,diary.getTop().post_video_img,holder.videoPlay.thumbImageView);
            // Only the first diary starts playing on bind, by simulating a tap on the start
            // button.
            if (position == 0) {
                holder.videoPlay.startButton.performClick();
            }
            DiaryImgModel top = diary.getTop();
            if (top != null && !TextUtils.isEmpty(top.getSummary())) {
                holder.share_text.setVisibility(View.VISIBLE);
                SpannableString sp = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.share_text.getTextSize(), top.getSummary());
                holder.share_text.setText(sp);
            } else {
                holder.share_text.setVisibility(View.GONE);
            }
        } else {
            holder.img_ll.setVisibility(View.VISIBLE);
            // The small video marker shows when the diary group has video even though the top post
            // is shown as an image.
            holder.iv_video.setVisibility("1".equals(diary.group_video_yn) ? View.VISIBLE : View.GONE);
            holder.videoPlay.setVisibility(View.GONE);
            // Both thumbnails are squares of the computed itemWidth.
            holder.img_left.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
            holder.img_right.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
            boolean hasLeft,hasRight;
            hasLeft=hasRight=false;
            DiaryImgModel top = diary.getTop();
            // A day_num of "0" shows the same-day label; any other value is placed into the "D+%s"
            // template, so "5" becomes D+5 with the suffix.
            holder.tv_after.setText("0".equals(top.day_num) ? "当天" : String.format("D+%s天", top.day_num));
            if (top != null && top.getImg() != null && !TextUtils.isEmpty(top.getImg().getU_n())) {
                holder.rl_left.setVisibility(View.VISIBLE);
                hasLeft=true;
                Tools.displayRadiusFeed(context, top.getImg().getU_n(), holder.img_left, 5);
            }else{
                // A placeholder is set so a recycled row does not show the previous diary's image.
                holder.img_left.setImageResource(R.drawable.zhanweitu);
            }

            if (top != null && !TextUtils.isEmpty(top.getSummary())) {
                holder.share_text.setVisibility(View.VISIBLE);
                SpannableString sp = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.share_text.getTextSize(), top.getSummary());
                holder.share_text.setText(sp);
            } else {
                holder.share_text.setVisibility(View.GONE);
            }
            DiaryImgModel middle = diary.getMiddle();
            if (middle != null && middle.getImg() != null && !TextUtils.isEmpty(middle.getImg().getU_n())) {
                hasRight=true;
                Tools.displayRadiusFeed(context, middle.getImg().getU_n(), holder.img_right, 5);
            }else{
                holder.img_right.setImageResource(R.drawable.zhanweitu);
            }
            // The whole image row is hidden only when neither image is present; a single missing
            // image shows the placeholder.
            if(!hasLeft&&!hasRight){
                holder.img_ll.setVisibility(View.GONE);
            }
        }
        // The product strip shows only when the title, hospital name and online price are all
        // non-empty.
        if ( diary.hot_product != null
                && !TextUtils.isEmpty(diary.hot_product.item_title)
                && !TextUtils.isEmpty(diary.hot_product.getHospital_name())
                && !TextUtils.isEmpty(diary.hot_product.getPrice_online())) {
            holder.hot_product.setVisibility(View.VISIBLE);
            // The title and hospital name are joined with a middle dot, and the price gets a yuan
            // sign.
            holder.product_title.setText(diary.hot_product.item_title + "·" + diary.hot_product.getHospital_name());
            holder.product_price.setText("￥" + diary.hot_product.getPrice_online());
            holder.hot_product.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (!CanClick.isFastClick()) {
                        new Router("/app/yue_huinfo_new").build().withString("pid", diary.hot_product.getPid()).withString("from_action","home.recommend.goods").navigation(context);
                    }
                }
            });
        } else {
            holder.hot_product.setVisibility(View.GONE);
        }
        }

    /**
     * Likes a diary after network and login checks; it only likes and never unlikes. The counter
     * is updated locally before onLikeClick is called.
     */
    private void likeDiary(final DiaryListModelNew dlmn, final DiaryEndModel model, DiaryViewHolder holder, Object v) throws Exception{
        if (!SystemUtils.isNetworkAvailable((Activity) context)) { //判断网络是否可用
            ToastUtils.showToast(context, R.string.network_isnot_available);
            return;
        }
        if (Tools.isLogin((Activity) context)) {
            if ("0".equals(dlmn.is_favor)) {
                dlmn.is_favor = "1";
                // The favour count is parsed and increased by one: a count of "12" becomes "13",
                // which is written back to the model and passed to the like view.
                int favCount = NumberUtils.toInt(model.getFavor_cnt())+1;
                model.setFavor_cnt(favCount+"");
                // The literal "10" is passed through as the third argument to onLikeClick.
                holder.like_cnt_layout.onLikeClick(dlmn.getGroup_id(),favCount+"","10");
            } else {
                // An already-liked diary plays the animation only; the count and the flag stay
                // unchanged.
                holder.like_cnt_layout.playZanAnimation();
            }
        }
    }

    /**
     * "1" shows the followed icon; any other value, including null, shows the unfollowed one.
     */
    public void setFocusIcon(ImageView iv, String is_follow) {
        int res = "1".equals(is_follow) ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused;
        iv.setImageResource(res);
    }

    /**
     * Requests page "1" for the current target and tagId, with the same arguments as
     * dataListener.onDataReceived, and replaces the shown data on success.
     */
    private void loadData() {
        HttpManager.send(new DiaryRequest("1", pageType, targetId, "0", tagId, new HttpResponse.Listener<HotCaseListBean>() {
            @Override
            public void onResponse(HttpResponse<HotCaseListBean> response) {
                final HotCaseListBean bean = response.result;
                // Only errorCode "0" updates state; any other code leaves the previous list on
                // screen.
                if ("0".equals(bean.errorCode)) {
                    caseList=bean;
                    hasMore=caseList.has_more;
                    diaryList=bean.list;
                    notifyDataSetChanged();
                }
            }
        }));
    }

    /**
     * Adds the next page to diaryList, which after setData or loadData is the bean's own list
     * object, so caseList.list grows as well; nothing is refreshed here, so the caller must notify
     * the adapter.
     */
    public void appendList(HotCaseListBean bean){
        diaryList.addAll(bean.list);
    }

    /**
     * Binds the header row: the title and "more" link when showHeader is set, then the tag buttons
     * and the expand/collapse toggle.
     */
    public void bindTagHeader( final FlowTagViewHolder holder, int position){
        if (showHeader) {
            holder.header.setVisibility(View.VISIBLE);
            holder.headerTitle.setText("精华日记");
            holder.header.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    openMoreDiary();
                }
            });
        } else {
            holder.header.setVisibility(View.GONE);
        }
        if (showHeader) {
            holder.moreLayout.setVisibility(View.VISIBLE);
            // With the header, the toggle is shown and a DiaryFlowAdapter.FlowLineNum built around
            // moreLayout is attached to the flow layout.
            holder.flowLayout.setLineNum(new DiaryFlowAdapter.FlowLineNum(holder.moreLayout));
        }else{
            holder.moreLayout.setVisibility(View.GONE);
            // Without the header there is no toggle, so every line of tags is shown.
            holder.flowLayout.setTwoLine(false);
        }

        // Buttons are rebuilt only when there are tags; addTagButtons clears the layout first.
        if (tagItems != null && tagItems.size() > 0) {
            addTagButtons(holder,tagItems, holder.flowLayout);
        }
        // The tag marks the flow state: "0" is collapsed to two lines and "1" is expanded. A new
        // holder starts at "0"; a rebind keeps it.
        if (holder.moreLayout.getTag() == null) {
            holder.moreLayout.setTag("0");
        }
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf guards against a non-String tag; "0" expands to all lines and any
                // other value collapses back to two.
                if ("0".equals(String.valueOf(holder.moreLayout.getTag()))) {
                    holder.moreLayout.setTag("1");
                    holder.moreImage.setImageResource(R.drawable.up_arrow_project);
                    holder.flowLayout.setTwoLine(false);
                } else {
                    holder.moreLayout.setTag("0");
                    holder.moreImage.setImageResource(R.drawable.down_arrow_project);
                    holder.flowLayout.setTwoLine(true);
                }
                // requestLayout makes the flow layout measure again with its new line limit.
                holder.flowLayout.requestLayout();
            }
        });
    }

    /**
     * Rebuilds one radio-style button per tag and records which index matches tagId. Each click
     * handler reads the shared fields at click time rather than at build time.
     */
    public void addTagButtons(FlowTagViewHolder holder,List<DiaryTagItemEntity> tags, final FlowLayout flowLayout) {
        holder.flowLayout.removeAllViews();
        int length = tags.size();
        for (int i = 0; i < length; i++) {
            final DiaryTagItemEntity entity = tags.get(i);//标签item实体类
            // If several tags share the id, the last match wins; if none match, selectedIndex
            // keeps its previous value.
            if(tagId.equals(entity.menu1_id)){
                selectedIndex=i;
            }
            SyRadioButton rb = TagAdatperUtils.createTagButton(context,i,
                    tagId,entity.count,
                    entity.name,entity.menu1_id,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the already selected tag does nothing; otherwise the
                            // previously checked button, found by selectedIndex, is unchecked
                            // before the selection moves.
                            if(!tagId.equals(v.getTag())){
                                ((SyRadioButton)flowLayout.getChildAt(selectedIndex)).setChecked(false);
                                // The new index comes from the button's view id and the new tag id
                                // from its view tag.
                                selectedIndex = v.getId();
                                tagId = String.valueOf(v.getTag());
                                // A registered listener takes over loading; only without one does
                                // the adapter fetch and refresh by itself.
                                if(dataListener != null){
                                    dataListener.onDataReceived("1", pageType, targetId
                                            , "0", tagId);
                                }else {
                                    loadData();
                                }
                            }
                        }
                    });
            // Button background chosen by styleType; values other than "1" to "4" use the common
            // selector.
            if ("1".equals(styleType)) {
                rb.setBackgroundResource(R.drawable.hos_btn_selector_drawable2);
            } else if ("2".equals(styleType)) {
                rb.setBackgroundResource(R.drawable.hos_btn_selector_drawable3);
            } else if ("3".equals(styleType)) {
                rb.setBackgroundResource(R.drawable.hos_btn_selector_drawable4);
            } else if ("4".equals(styleType)) {
                rb.setBackgroundResource(R.drawable.hos_btn_selector_drawable5);
            } else {
                rb.setBackgroundResource(R.drawable.detail_info_tag_common_selector);
            }

            holder.flowLayout.addView(rb);
        }
    }

    /**
     * Once a listener is set, tag clicks no longer call loadData.
     */
    public void setDataListener(OnGetDataListener dataListener){
        this.dataListener=dataListener;
    }

    /**
     * Styles the "see all" footer by styleType and shows it only when the header is on and more
     * data exists.
     */
    public void bindFooter(ViewHolderFooter holder, int position){
        if ("1".equals(styleType)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color2));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more2), null);
        } else if ("2".equals(styleType)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color3));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more3), null);
        } else if ("3".equals(styleType)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color4));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more4), null);
        } else if ("4".equals(styleType)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color5));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more5), null);
        } else {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.topbar_btn));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more), null);
        }
        // Puts a 5dp gap between the text and the trailing arrow.
        holder.moreDes.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5.0f));
        // Hiding the footer's contents keeps the row in place but empty, since the row itself
        // exists whenever has_more is "1".
        if(showHeader&&"1".equals(caseList.has_more)){
            holder.moreDes.setText("查看全部日记");
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.moreDes.setVisibility(View.VISIBLE);
            holder.itemLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    openMoreDiary();
                }
            });
        }else{
            holder.itemLayout.setVisibility(View.GONE);
            holder.moreDes.setVisibility(View.GONE);
        }
    }

    public String getHasMore() {
        return hasMore;
    }

    public void setHasMore(String has_more) {
        this.hasMore = has_more;
    }

    /**
     * Fills the flow layout with one text tag per common item, replacing any tags from a previous
     * bind.
     */
    public void addItemTags(List<CommonItem> commonItems, FlowLayout itemsView) {
        itemsView.removeAllViews();
        // 12sp converted to pixels for the current display; it is passed to toHtmlSpannable so
        // inline faces match the text size.
        float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        final int len = commonItems.size();
        for (int i = 0; i < len; i++) {
            final CommonItem item = commonItems.get(i);
            SyTextView textView = new SyTextView(context);
            if (item != null && !TextUtils.isEmpty(item.getItem_name())) {
                // tag_type "12" gets a leading space and a styleType flag icon; "10" with an item
                // id gets an item icon; anything else, including "10" without an item id, gets a
                // "# " prefix and no icon.
                if ("12".equals(item.getTag_type())) {
                    // Newlines are turned into <br> before the name is passed to toHtmlSpannable.
                    textView.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, item.getItem_name().replaceAll("\n", "<br>"))));
                    int rids = R.drawable.post_tag_activity_green_icon;
                    if ("1".equals(styleType)) {
                        rids = R.drawable.hos_flag_icon2;
                    } else if ("2".equals(styleType)) {
                        rids = R.drawable.hos_flag_icon3;
                    } else if ("3".equals(styleType)) {
                        rids = R.drawable.hos_flag_icon4;
                    } else if ("4".equals(styleType)) {
                        rids = R.drawable.hos_flag_icon5;
                    } else if ("6".equals(styleType)) {
                        rids = R.drawable.hos_flag_icon6;
                    } else if ("7".equals(styleType)) {
                        rids = R.drawable.hos_flag_icon7;
                    }
                    textView.setCompoundDrawablesWithIntrinsicBounds(rids, 0, 0, 0);
                } else if ("10".equals(item.getTag_type()) && !TextUtils.isEmpty(item.getItem_id())) {
                    int res = R.drawable.item_tag_activity_green_icon;
                    textView.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, item.getItem_name().replaceAll("\n", "<br>"))));
                    if ("1".equals(styleType)) {
                        res = R.drawable.item_hos_flag_icon2;
                    } else if ("2".equals(styleType)) {
                        res = R.drawable.item_hos_flag_icon3;
                    } else if ("3".equals(styleType)) {
                        res = R.drawable.item_hos_flag_icon4;
                    } else if ("4".equals(styleType)) {
                        res = R.drawable.item_hos_flag_icon5;
                    } else if ("6".equals(styleType)) {
                        res = R.drawable.item_hos_flag_icon6;
                    } else if ("7".equals(styleType)) {
                        res = R.drawable.item_hos_flag_icon7;
                    }
                    textView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
                } else {
                    textView.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, item.getItem_name().replaceAll("\n", "<br>"))));
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                // A null item or empty name still adds an empty view, so the number of views
                // matches the list.
                textView.setText("");
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Text colour follows styleType "1" to "4"; styles "6" and "7" get their own icons but
            // the default colour.
            int colorid=R.color.topbar_btn;
            if ("1".equals(styleType)) {
                colorid=R.color.col_hos_text_color2;
            } else if ("2".equals(styleType)) {
                colorid=R.color.col_hos_text_color3;
            } else if ("3".equals(styleType)) {
                colorid=R.color.col_hos_text_color4;
            } else if ("4".equals(styleType)) {
                colorid=R.color.col_hos_text_color5;
            }
            textView.setTextColor(context.getResources().getColor(colorid));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins and this padding are raw pixels, not dp.
            layoutParams.setMargins(10, 10, 10, 10);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(0, 0, 10, 0);
            textView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Opens the topic for the item's tag type, tag id and item id.
                    AdapterData.openTopic(context, item.getTag_type(), item.getTag_id(), item.getItem_id());
                }
            });
            itemsView.addView(textView);
        }
    }

    /**
     * Same layout as addItemTags but for plain tags, using team type and team related id.
     * morelabel only changes where a tap on an ordinary tag goes.
     */
    public void addTags(List<Tag> tags, FlowLayout itemsView, boolean morelabel) {
        itemsView.removeAllViews();
        float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        final int len = tags.size();
        for (int i = 0; i < len; i++) {
            final Tag tag = tags.get(i);
            SyTextView textView = new SyTextView(context);
            if (tag != null && !TextUtils.isEmpty(tag.getTag_name())) {
                // Team type "12" and "10" (with a related id) pick icons exactly as tag_type does
                // in addItemTags.
                if ("12".equals(tag.getTeam_type())) {
                    textView.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, tag.getTag_name().replaceAll("\n", "<br>"))));
                    int rids = R.drawable.post_tag_activity_green_icon;
                    if ("1".equals(styleType)) {
                        rids = R.drawable.hos_flag_icon2;
                    } else if ("2".equals(styleType)) {
                        rids = R.drawable.hos_flag_icon3;
                    } else if ("3".equals(styleType)) {
                        rids = R.drawable.hos_flag_icon4;
                    } else if ("4".equals(styleType)) {
                        rids = R.drawable.hos_flag_icon5;
                    } else if ("6".equals(styleType)) {
                        rids = R.drawable.hos_flag_icon6;
                    } else if ("7".equals(styleType)) {
                        rids = R.drawable.hos_flag_icon7;
                    }
                    textView.setCompoundDrawablesWithIntrinsicBounds(rids, 0, 0, 0);
                } else if ("10".equals(tag.getTeam_type()) && !TextUtils.isEmpty(tag.getTeam_related_id())) {
                    int res = R.drawable.item_tag_activity_green_icon;
                    textView.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, tag.getTag_name().replaceAll("\n", "<br>"))));
                    if ("1".equals(styleType)) {
                        res = R.drawable.item_hos_flag_icon2;
                    } else if ("2".equals(styleType)) {
                        res = R.drawable.item_hos_flag_icon3;
                    } else if ("3".equals(styleType)) {
                        res = R.drawable.item_hos_flag_icon4;
                    } else if ("4".equals(styleType)) {
                        res = R.drawable.item_hos_flag_icon5;
                    } else if ("6".equals(styleType)) {
                        res = R.drawable.item_hos_flag_icon6;
                    } else if ("7".equals(styleType)) {
                        res = R.drawable.item_hos_flag_icon7;
                    }
                    textView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
                } else {
                    textView.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, tag.getTag_name().replaceAll("\n", "<br>"))));
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                textView.setText("");
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            int colorid=R.color.topbar_btn;
            if ("1".equals(styleType)) {
                colorid=R.color.col_hos_text_color2;
            } else if ("2".equals(styleType)) {
                colorid=R.color.col_hos_text_color3;
            } else if ("3".equals(styleType)) {
                colorid=R.color.col_hos_text_color4;
            } else if ("4".equals(styleType)) {
                colorid=R.color.col_hos_text_color5;
            }
            textView.setTextColor(context.getResources().getColor(colorid));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 10, 10, 10);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(0, 0, 10, 0);

            textView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Team types "1", "9" and "10" open a topic; every other type goes through the
                    // zone routes below.
                    if ("1".equals(tag.getTeam_type()) || "9".equals(tag.getTeam_type()) || "10".equals(tag.getTeam_type())) {
                        AdapterData.openTopic(context, tag.getTeam_type(), tag.getTag_id(), tag.getTeam_related_id());
                    } else {
                        // the zone list opens without extras; the redirector gets the tag
                        (morelabel ? new Router("/app/all_zone_list").build()
                                : new Router("/app/zone_redirector").build().withString("tag_id", tag.getTag_id()).withString("tag_type", tag.getTeam_type()))
                                .navigation(context);
                    }
                }
            });
            itemsView.addView(textView);
        }
    }

    /**
     * caseList must be non-null because its list is read here; diaryList becomes that same list
     * object. Call this before the section is shown, since getItemCount and getItemViewType read
     * these fields.
     */
    public void setData(List<DiaryTagItemEntity> tagItems, HotCaseListBean caseList, String targetId, int pageType) {
        this.tagItems = tagItems;
        this.caseList = caseList;
        this.diaryList=caseList.list;
        this.targetId = targetId;
        this.pageType = pageType;
    }

    /**
     * Set before binding: showHeader changes the header, footer and follow-button layout, and
     * defaultTagId decides which tag button starts checked.
     */
    public void setTagState(boolean showHeader, String defaultTagId) {
        this.showHeader = showHeader;
        this.tagId = defaultTagId;
    }

    /**
     * Opens the full diary list for the same target, page type and current tag, then records a
     * statistic.
     */
    public void openMoreDiary() {
        Bundle data = new Bundle();
        data.putString("id", targetId);
        data.putString("mBottomDiaryBottomTagids", tagId);
        data.putInt("type", pageType);
        CommonListActivity.open(context, data, CommonListActivity.TYPE_DIARY);
        FenberexStatistic.Builder builder;
        // pageType 0 records the doctor action name and any other value the hospital one.
        if (pageType == 0) {
            builder = FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setFromAction("doctor_info:morecalender");
        } else {
            builder = FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setFromAction("hospital_info:morecalendar");
        }
        StatisticModel statisticModel = builder.build();
        FenberexStatistic.getInstance().track(statisticModel);
    }

    /**
     * Returns the current filter tag, which changes each time a different tag button is tapped.
     */
    public String getTagId(){
        return tagId;
    }
}
