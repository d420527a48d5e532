/*
 * Binds one feed row to a ZoneItemModel and wires the row's clicks to navigation, likes and
 * statistics. The constructor inflates the row layout into the base class's mLayout and caches its
 * child views. setData then takes one of two paths: pinned posts show only an icon-marked title,
 * while normal posts fill the author header, counters, tag chips and exactly one media area (PGC
 * image, video player or image grid). genTags rebuilds the tag chips on each call, and
 * postAdapterImgLogic formats counters, time and images; it is created lazily on the first setData
 * unless setPostCommon supplied one earlier.
 */
package com.selvarix.soyoungapp.ui.main.zone.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.zone.BaseZoneData;
import com.selvarix.soyoungapp.model.zone.ZoneItemModel;
import com.selvarix.soyoungapp.ui.main.zone.base.BaseZoneItemView;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Row view for a zone feed whose child views are reused across setData calls, so every call sets
 * each visibility it depends on rather than relying on the layout defaults.
 */
public class ZonePostItemView extends BaseZoneItemView{



       private View     top_divider;//置顶灰线
       private SyTextView  userName; // 用户名
       private SyTextView  text_name_right;//发帖时间
       private ImageView userHead; //头像
       private ImageView iv_level;// 达人等级图标
       private ImageView iv_certificed;//皇冠图标

       /**
        * Author header row; setData hides it for pinned posts and gives it the profile-opening
        * click listener when the post has a user.
        */
       private LinearLayout llHead;
       /**
        * Block hidden for pinned posts and shown for all others.
        */
       private LinearLayout llHideTop;
       private SyTextView   title; //标题
       private SyTextView   content;//内容
       private LinearLayout imgs;//图片
       private ImageView    imgPgc;// PGC 图片

       private LinearLayout ll_tags; //标签布局
       private FlowLayout items;//标签容器
       private RelativeLayout bottom_info;//点赞回复信息布局
       private SyTextView  view_cnt; //浏览数
       private SyTextView  comment_cnt; //回复数量
       private ImageView iv_video; //视频播放按钮
       private JZVideoPlayerStandard videoPlay; //视频布局
       private SyZanView like_cnt_layout;// 点赞布局

    /**
     * Root of the inflated row; it receives the whole-row click listener that opens the post.
     */
    private View mView;

    /**
     * Inflates the row without a parent, adds it to mLayout (inherited from BaseZoneItemView), and
     * looks up every child once so setData can reuse the references.
     */
    public ZonePostItemView(Activity context) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.zone_post_item, null);
        mLayout.addView(mView);
        top_divider =  mView.findViewById(R.id.top_divider);
        userName =  mView.findViewById(R.id.userName);
        text_name_right =  mView.findViewById(R.id.text_name_right);
        userHead =  mView.findViewById(R.id.userHead);
        iv_level =  mView.findViewById(R.id.iv_level);
        iv_certificed =  mView.findViewById(R.id.iv_certificed);

        llHead = (LinearLayout)mView.findViewById(R.id.llHead);
        llHideTop = (LinearLayout)mView.findViewById(R.id.llHideTop);
        title =  mView.findViewById(R.id.title);
        content =  mView.findViewById(R.id.content);
        imgs = (LinearLayout)mView.findViewById(R.id.imgs);
        imgPgc = (ImageView)mView.findViewById(R.id.imgPgc);

        ll_tags = (LinearLayout)mView.findViewById(R.id.ll_tags);
        items = mView.findViewById(R.id.items);
        bottom_info = (RelativeLayout)mView.findViewById(R.id.bottom_info);
        view_cnt =  mView.findViewById(R.id.view_cnt);
        comment_cnt =  mView.findViewById(R.id.comment_cnt);
        iv_video =  mView.findViewById(R.id.iv_video);
        videoPlay = (JZVideoPlayerStandard) mView.findViewById(R.id.videoPlay);
        like_cnt_layout =  mView.findViewById(R.id.like_cnt_layout);

    }


    /**
     * Clears flowlayout and adds one text chip per entry in strings, so calling it again for a
     * reused row never leaves old chips behind.
     */
    public void genTags(final Context context, FlowLayout flowlayout, List<Tag> strings) {
        flowlayout.removeAllViews();
        for (int i = 0, len = strings.size(); i < len; i++) {
            final Tag tag = strings.get(i);
            SyTextView tv = new SyTextView(context);
            // A null tag or one with an empty name still yields a chip, but with empty text, so
            // the chip count always equals the list size.
            if (tag!=null &&! TextUtils.isEmpty(tag.getName())) {

               // Tag type "12" gets its own leading icon; type "10" gets a different icon only
               // when it has a team related id, and every other tag gets a "# " prefix and no
               // icon.
               if("12".equals(tag.getType())){
                   // Newlines become "<br>" before HTML conversion so line breaks survive it; 12
                   // sp is converted to pixels for the size of any inline face images.
                   tv.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tag.getName().replaceAll("\n", "<br>"))));
                   tv.setCompoundDrawablesWithIntrinsicBounds( R.drawable.post_tag_activity_green_icon,0,0,0);

               }else if("10".equals(tag.getType()) && !TextUtils.isEmpty(tag.getTeam_related_id())){
                   tv.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tag.getName().replaceAll("\n", "<br>"))));
                   tv.setCompoundDrawablesWithIntrinsicBounds( R.drawable.item_tag_activity_green_icon,0,0,0);
               }else {
                   tv.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tag.getName().replaceAll("\n", "<br>"))));
                   tv.setCompoundDrawablesWithIntrinsicBounds( 0,0,0,0);
               }
            } else {
                tv.setText("");
            }
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins and setPadding take raw pixels here, so the 10-unit spacing is not scaled
            // by screen density.
            params.setMargins(10, 10, 10, 10);
            tv.setLayoutParams(params);
            tv.setPadding(0,0,10,0);
            // A null tag gets no click listener; a non-null tag with an empty name still gets one
            // below.
            if (tag == null) {
                flowlayout.addView(tv);
                continue;
            }
            // id, type and related id are copied into finals so each chip's listener opens the
            // topic of its own tag.
            final String id = tag.getId();

            final String type = tag.getType();
           final String related_id=tag.getTeam_related_id();
            tv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    AdapterData.openTopic(context,type,id,related_id);
                }
            });

            flowlayout.addView(tv);
        }
    }



    public View getmView() {
        return mView;
    }
    /**
     * Shared formatter for counters, post time and image grids; setData creates a
     * PostAdapterLogicImpl only while this is still null.
     */
    private PostAdapterImgLogic postAdapterImgLogic;

    /**
     * Rebinds the whole row to data, which must be a ZoneItemModel because every access casts it;
     * listeners capture data, so a reused row always acts on the item last bound.
     */
    @Override
    public void setData(final BaseZoneData data) {
        super.setData(data);

        if(postAdapterImgLogic == null ){
            postAdapterImgLogic = new PostAdapterLogicImpl();
        }


        boolean isTopMsg = false;
        // top_yn of "1" or "2" marks a pinned post; any other value, including null, counts as a
        // normal post.
        if ("1".equals(((ZoneItemModel)data).getTop_yn())|| "2".equals(((ZoneItemModel)data).getTop_yn())) { //置顶消息
            isTopMsg = true;
        }

        //置顶消息头部隐藏
        llHideTop.setVisibility(isTopMsg?View.GONE:View.VISIBLE);
        content.setVisibility(isTopMsg ? View.GONE : View.VISIBLE);
        llHead.setVisibility(isTopMsg ? View.GONE : View.VISIBLE);
        bottom_info.setVisibility(isTopMsg ? View.GONE : View.VISIBLE);
        // The divider is hidden on the first row (position 0) and on pinned rows, for example
        // shown at position 3 only if that row is not pinned.
        top_divider.setVisibility(position == 0||isTopMsg ? View.GONE: View.VISIBLE);

        // Pinned branch: title with a leading pin drawable and 15 dp vertical margins, with
        // header, content and bottom info already hidden above.
        if (isTopMsg) {
            title.setVisibility(View.VISIBLE);
            title.setText(((ZoneItemModel)data).getTitle());

            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zone_top,0,0,0);
           LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,  SystemUtils.dpToPx(mContext, 15),0,  SystemUtils.dpToPx(mContext, 15));
            title.setLayoutParams(params);

        } else {
        // Any NullPointerException thrown in the normal branch is logged and ends that branch
        // early; the whole-row click listener after the try is still set.
        try{


            // Header, title, summary, avatar and badge are filled only when the post has a user.
            if(((ZoneItemModel)data).getUser()!=null) {
                llHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty certified id is sent as "" so the profile route always receives
                        // a type_id value; type and uid are turned into strings by appending "".
                        String certified_id = TextUtils.isEmpty(((ZoneItemModel)data).getUser().getCertified_id())?"":((ZoneItemModel)data).getUser().getCertified_id();
                        new Router("/app/user_profile").build().withString("type", ((ZoneItemModel)data).getUser().getCertified_type()+"").withString("uid", ((ZoneItemModel)data).getUser().getUid()+"")
                                .withString("type_id", certified_id).navigation(mContext);
                    }
                });

                if (!TextUtils.isEmpty(((ZoneItemModel)data).getUser().getUser_name())) {
                    userName.setText(((ZoneItemModel)data).getUser().getUser_name());
                } else {
                    userName.setText("");
                }
                // Clears the pin drawable and resets the title margins that a pinned post may have
                // left on this reused view.
                title.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, SystemUtils.dpToPx(mContext, 10));
                title.setLayoutParams(params);


                //标题
                if (!TextUtils.isEmpty(((ZoneItemModel)data).getSys_ver()) && "1".equals(((ZoneItemModel)data).getSys_ver())) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(((ZoneItemModel)data).getTitle());}
                else { title.setVisibility(View.GONE);}

                //内容
                if (!TextUtils.isEmpty(((ZoneItemModel)data).getSummary())) {
                    content.setVisibility(View.VISIBLE);
                    // The summary is converted with the content view's own text size so inline
                    // face images match the surrounding text.
                    SpannableString spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(mContext, content.getTextSize(), ((ZoneItemModel)data).getSummary());
                    content.setText(spannableString);
                } else {
                    content.setVisibility(View.GONE);
                }

                int width = Tools.getScreenWidth(mContext);
                List<Tag> tags = ((ZoneItemModel)data).getTags();
                //头像
                if (((ZoneItemModel)data).getUser().getAvatar() != null) {
                    Tools.displayImageHead(mContext, ((ZoneItemModel)data).getUser().getAvatar().getU(), userHead);
                }

                //清空皇冠图标
                iv_certificed.setImageResource(0);
                //达人图标
                AdapterData.setCertificateIcon(mContext,iv_level,((ZoneItemModel)data).getUser().getCertified_type(),((ZoneItemModel)data).getUser().getLevel(),((ZoneItemModel)data).getUser().daren_level);
            }
                //点赞、评论、浏览、时间布局显示
            ll_tags.setVisibility(View.VISIBLE);
            bottom_info.setVisibility(View.VISIBLE);

                //回复数量
            comment_cnt.setText(((ZoneItemModel)data).getComment_cnt().replace("答案", ""));
            // 点赞数和是否点过赞
            like_cnt_layout.showLikeUp(((ZoneItemModel)data).getUp_cnt());
            like_cnt_layout.updateLikeState(String.valueOf(((ZoneItemModel)data).getIs_favor()));

                // A comment count containing the marker text is treated as a question post, which
                // uses the ask type and the answer icon; otherwise the common type and the comment
                // icon are used.
                if (((ZoneItemModel)data).getComment_cnt().contains("答案")){
                    postAdapterImgLogic.setPostComment(mContext,PostCommonType.POST_ASK_TYPE,((ZoneItemModel)data).getView_cnt(),((ZoneItemModel)data).getUp_cnt(),((ZoneItemModel)data).getComment_cnt().replace("答案", ""),view_cnt ,like_cnt_layout.likeCntText,comment_cnt);
                    comment_cnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_list_answer_icon,0,0,0);

                }else{
                    postAdapterImgLogic.setPostComment(mContext,PostCommonType.POST_COMMON_TYPE,((ZoneItemModel)data).getView_cnt(),((ZoneItemModel)data).getUp_cnt(),((ZoneItemModel)data).getComment_cnt().replace("答案", ""),view_cnt ,like_cnt_layout.likeCntText,comment_cnt);
                    comment_cnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_comment,0,0,0);
                }
                // 时间显示
                postAdapterImgLogic.setPostTime(((ZoneItemModel)data).getCreate_date(),text_name_right);




            // Tapping the view count opens the post: in video mode, when mode and post_video_yn
            // are both "1", it starts PostVideoActivity, otherwise it routes to the detail page
            // scrolled to the bottom with request code 111.
            view_cnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(((ZoneItemModel)data).mode) && "1".equals(((ZoneItemModel)data).post_video_yn)) {
                        PostVideoActivity.start(mContext, ((ZoneItemModel)data).getPost_id(), ((ZoneItemModel)data).post_video_img);
                    } else {
                        Router router = new Router("/app/beauty_content_new");
                        router.build().withString("post_id", ((ZoneItemModel)data).getPost_id()).withString("from", "diary_model")
                                .withBoolean("scrolltobottom", true)
                                .withString("from_action", "diary.singledDiary")
                                .navigation(mContext,111);
                    }
                }
            });



            // throttleFirst keeps the first click and drops any others for 900 ms, so a double tap
            // 300 ms apart sends one like.
            RxView.clicks(like_cnt_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(click -> {
                if (SystemUtils.isNetworkAvailable(mContext)) {
                    // When logged in, the model is marked liked and its count raised before the
                    // request, so up_cnt "12" becomes "13" both in the model and in the view.
                    if (Tools.isLogin(mContext)) {
                        ((ZoneItemModel) data).setIs_favor(1);
                        int num = NumberUtils.parseIntOrZero(((ZoneItemModel) data).getUp_cnt()) + 1;
                        ((ZoneItemModel)data).setUp_cnt((num + ""));
                        like_cnt_layout.onLikeClick(((ZoneItemModel) data).getPost_id(), num + "", "7");
                    } else {
                        // Without login only the animation plays; the model and count stay
                        // unchanged.
                        like_cnt_layout.playZanAnimation();
                    }
                } else {
                    ToastUtils.showShortToast(mContext, R.string.network_isnot_available);
                }

            });

                // Same destination rule as the view-count click, so either counter leads to the
                // same screen.
                comment_cnt.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if ("1".equals(((ZoneItemModel)data).mode) && "1".equals(((ZoneItemModel)data).post_video_yn)) {
                            PostVideoActivity.start(mContext, ((ZoneItemModel)data).getPost_id(), ((ZoneItemModel)data).post_video_img);
                        } else {
                            Router router = new Router("/app/beauty_content_new");
                            router.build().withString("post_id", ((ZoneItemModel)data).getPost_id()).withString("from", "diary_model")
                                    .withBoolean("scrolltobottom", true)
                                    .withString("from_action", "diary.singledDiary")
                                    .navigation(mContext,111);
                        }
                    }
                });



                List<Tag> tags = ((ZoneItemModel)data).getTags();


                // An empty or null tag list hides the tag row; otherwise the chips are rebuilt
                // through genTags.
                if (tags != null && tags.size() > 0) {
                    ll_tags.setVisibility(View.VISIBLE);
                    // Extra 7 dp top padding is applied only when Tools.getSystemVersion() reports
                    // above 19.
                    if (Tools.getSystemVersion() > 19) {
                        ll_tags.setPadding(0, SystemUtils.dpToPx(mContext, 7), 0, 0);
                    }


                    genTags(mContext,items,tags);

                } else {
                    ll_tags.setVisibility(View.GONE);
                }


                    // Exactly one media mode is chosen: pgc_yn "1" wins over video, and video
                    // (post_video_yn "1") wins over the image grid.
                    if("1".equals(((ZoneItemModel)data).getPgc_yn())){
                        // A PGC post hides title and content and shows only its long image,
                        // overriding the visibilities set earlier.
                        title.setVisibility(View.GONE);
                        content.setVisibility(View.GONE);
                        //显示pgc 图片布局
                        imgs.setVisibility(View.GONE);
                        videoPlay.setVisibility(View.GONE);
                        iv_video.setVisibility(View.GONE);
                        imgPgc.setVisibility(View.VISIBLE);
                        Tools.displayImageLong(mContext,((ZoneItemModel)data).getPgc_img(),imgPgc);


                    }else if ("1".equals(((ZoneItemModel)data).post_video_yn))// 视频
                    {
                        imgs.setVisibility(View.GONE);
                        imgPgc.setVisibility(View.GONE);
                        content.setVisibility(View.VISIBLE);
                        bottom_info.setVisibility(View.VISIBLE);
                        videoPlay.setVisibility(View.VISIBLE);
                        iv_video.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(((ZoneItemModel)data).getSys_ver()) && "1".equals(((ZoneItemModel)data).getSys_ver())) {
                            title.setVisibility(View.VISIBLE);

                        } else {
                            title.setVisibility(View.GONE);
                        }
                        // Player height is half the screen width minus 35 dp; for example on a
                        // 1080 px screen at density 3, (1080 - 105) / 2 gives 487 px.
                        int marginWidth = SystemUtils.dpToPx(mContext, 35);
                        int cntLeftWidth = (SystemUtils.getScreenWidth(mContext) - marginWidth) / 2;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, cntLeftWidth);
                        videoPlay.setLayoutParams(layoutParams);
                        videoPlay.setPadding(0, 0, 0, SystemUtils.dpToPx(mContext, 10));
                        // Prepares the player with the post's video url, an empty title and the
                        // post's duration; the thumbnail is then loaded into the player's own
                        // thumb view.
                        videoPlay.setUp(((ZoneItemModel)data).post_video_url, 1
                                , "", ((ZoneItemModel)data).videoDuration);

                        Tools.displayImageLong(mContext,((ZoneItemModel)data).post_video_img,videoPlay.thumbImageView);


                    } else{
                    imgs.setVisibility(View.VISIBLE);
                    content.setVisibility(View.VISIBLE);

                    bottom_info.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(((ZoneItemModel)data).getSys_ver()) && "1".equals(((ZoneItemModel)data).getSys_ver())) {
                        title.setVisibility(View.VISIBLE);

                    } else {
                        title.setVisibility(View.GONE);
                    }

                    // Runs after the sys_ver check so an empty title stays hidden even when
                    // sys_ver is "1".
                    if (TextUtils.isEmpty(((ZoneItemModel)data).getTitle())){
                        title.setVisibility(View.GONE);
                    }

                        imgPgc.setVisibility(View.GONE);
                        videoPlay.setVisibility(View.GONE);
                        iv_video.setVisibility(View.GONE);
                        // The image grid is filled by postAdapterImgLogic from the post's image
                        // list.
                        postAdapterImgLogic.showImgAdapter(mContext,imgs,((ZoneItemModel)data).getImgs());
                    }

            }catch (NullPointerException e){
                Log.e("ZonePostItem",e.toString());
            }
        }

        // Set for pinned and normal posts alike, so every row opens its post when tapped anywhere
        // outside its own clickable children.
        mView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The event name is from_action plus the one-based position, for example
                // "circle.hot.feed" at position 2 gives "circle.hot.feed3".
                if (!TextUtils.isEmpty(from_action)) {
                    TongJiUtils.trackEvent(from_action + (position + 1));
                }
                String from_page = ""; //热门 视频 科普 最新 问答
                String tab_num = "";
                // Maps the feed's from_action to a tab label and number 1 to 5; an unknown action
                // leaves both as empty strings.
                if ("circle.hot.feed".equals(from_action)) {
                    from_page = "热门";
                    tab_num = "1";
                } else if ("circle.video.feed".equals(from_action)) {
                    from_page = "视频";
                    tab_num = "2";
                } else if ("circle.science.pgc".equals(from_action)) {
                    from_page = "科普";
                    tab_num = "3";
                } else if ("circle.new.feed".equals(from_action)) {
                    from_page = "最新";
                    tab_num = "4";
                } else if ("circle.ask.feed".equals(from_action)) {
                    from_page = "问答";
                    tab_num = "5";
                }

                // post_num and branch_num both carry the one-based position, so position 0 is
                // reported as "1".
                StatisticModel statisticModel = FenberexStatisticHelper.getInstance().withTypeAction("1")
                        .withPage("discover:tab_feed")
                        .withExtras("post_id", ((ZoneItemModel)data).getPost_id(), "post_num", String.valueOf(position + 1),"content", from_page, "tab_num", tab_num, "branch_num", String.valueOf(position + 1))
                        .build();
                FenberexStatistic.getInstance().track(statisticModel);
                // Video-mode posts open the video screen; others open the detail page with only
                // post_id, unlike the counter clicks, which also ask it to scroll to the bottom.
                if ("1".equals(((ZoneItemModel)data).mode) && "1".equals(((ZoneItemModel)data).post_video_yn)) {
                    PostVideoActivity.start(mContext, ((ZoneItemModel)data).getPost_id(), ((ZoneItemModel)data).post_video_img);
                } else {
                    Router router = new Router("/app/beauty_content_new");
                    router.build().withString("post_id", ((ZoneItemModel)data).getPost_id()).navigation(mContext);
                }
            }
        });
    }

    /**
     * Replaces the formatter used by setData; it takes effect on the next setData call, and
     * setting it before the first call stops the default from being created.
     */
    public void setPostCommon(PostAdapterImgLogic postAdapterImgLogic){
        this.postAdapterImgLogic = postAdapterImgLogic;
    }
}
