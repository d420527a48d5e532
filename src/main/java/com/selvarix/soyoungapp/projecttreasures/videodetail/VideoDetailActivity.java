/*
 * Shows one video post: a player sized to the screen width at the top, then a list whose header
 * holds the title, tags, linked item, author and recommended product, followed by paged comments
 * inside a pull-to-refresh layout. onCreate reads the post id, wires the views in initViews,
 * creates the presenter and asks it for page 0; the presenter answers through showData, which
 * rebuilds the header and comment adapter for page 0 and appends replies for later pages. The
 * static fields set by newInstence let a caller pass in a video that is already playing, with its
 * position; initViews reads them when the activity starts. Writing a comment goes through
 * showReply, which opens the comment screen for a result, and onActivityResult reloads page 0 when
 * that screen returns result 21 or 22.
 */
package com.selvarix.soyoungapp.projecttreasures.videodetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZSoyoungUtils;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.common_api.PostsFavoritesRequest;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.component_data.zan.SyZanView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.event.PersonFrefreshEvent;
import com.selvarix.soyoungapp.main.BeautyContentNewAdapter;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.BeautyPostModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.videodetail.model.VideoDetailBean;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoChannelListActivity;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers this activity under the path that every newInstence overload navigates to.
 */
@Route(path = "/app/video_detail")
public class VideoDetailActivity extends BaseAppCompatActivity implements BeautyContentNewAdapter.IReply, VideoDetailContract.View {
    /**
     * Static hand-over values shared by all instances: newInstence (or onCreate for a VIEW intent)
     * writes them before the activity starts, and initViews reads them. A second launch overwrites
     * them.
     */
    private static String URL;
    private static String DURATION;
    private static int PLAYPOSITION;
    private static String VIDEO_IMG;
    private SmartRefreshLayout mRefreshLayout;
    TopBar mTopBar;
    SyZanView like_cnt_layout;
    SyTextView product_title;
    LinearLayout ll_tags;
    FlowLayout items;


    /**
     * Whether the current user follows the post author. genHeader sets it from user_info.is_follow
     * and focusListener flips it after a successful call. It picks the follow type sent on the
     * next tap.
     */
    boolean isFollow = false;
    /**
     * Share data from page 0. The share button does nothing while this is still null, before the
     * first load.
     */
    VideoDetailBean.ShareInfoBean mShareInfoBean;
    private LinearLayout mVideoLayout;
    public JZVideoPlayerStandard mPlayer;
    BeautyContentNewAdapter adapter;


    /**
     * List position of the comment being answered, stored by showReply. After a reload showData
     * scrolls back to it and resets it to 0.
     */
    int commentPosition = 0;
    int type = 0;
    String reply_id = "";
    /**
     * True while the comment screen is open. onPause then leaves the player alone, and
     * onActivityResult clears the flag.
     */
    private boolean showReply = false;
    String post_id = "11121720";
    /**
     * Comment page number. 0 means a full rebuild in showData, a pull refresh or result 21/22
     * resets it to 0, and onLoadMore increments it.
     */
    private int index = 0;
    /**
     * True until page 0 has been shown once. While true, showData may start the video from the
     * loaded data and skips the scroll back to a comment. onRefresh sets it again.
     */
    private boolean firstLoad = true;
    private boolean fromLifeCosmetology = false;
    SyTextView input_commit;
    private SyTextView title, title_tips, title_tips_right;
    private ImageView head;
    private ImageView iv_level;
    private ImageView is_authen;
    private ImageView focus;
    private SyTextView name;
    private SyTextView details;
    private RelativeLayout mItemLayout;
    private ImageView item_image;
    private SyTextView item_tips;
    private LinearLayout mProductLayout;
    private LinearLayout product_new_ll;
    View header;
    private ListView mListView;
    private View doctor_bottom_view;
    private View product_bottom_view;
    private RelativeLayout doctor_layout;
    boolean isLike = false;
    private View item_bottom_view;
    private ImageView no_sound_show;
    /**
     * Width-to-height ratio of the player. initViews sets the height to screen width divided by
     * this, so a 1080 px wide screen gives (int) (1080 / 1.7857143) = 604 px.
     */
    private float videoScale = 1.7857143F;
    VideoDetailContract.Presenter mPresenter;
    private SyTextView mCommentCnt;
    /**
     * Playback position captured in onPause just before the player is paused.
     */
    private long currentPositionWhenPlaying;
    private String isBottomLike = "0";
    /**
     * Server flag for further comment pages. Only "1" lets onLoadMore request the next page, and
     * showData overwrites it on each page.
     */
    private String has_more = "0";
    /**
     * @param context     跳转上下文
     * @param post_id     必传
     * @param playUrl     必传
     * @param duration    必传
     * @param playPositon 必传
     * @param videoImg    必传
     * @param imageView   必传
     */
    public static void newInstence(Context context, String post_id, String playUrl, String duration, int playPositon, String videoImg, View imageView) {
        // Marks the video as handed over, so initViews starts it at once from playUrl at
        // playPositon with videoImg as the thumbnail, without waiting for the post data. The
        // statics must be set before navigation because the new instance reads them in initViews.
        needContinue = true;
        URL = playUrl;
        DURATION = duration;
        PLAYPOSITION = playPositon;
        VIDEO_IMG = videoImg;
        new Router("/app/video_detail").build().withString("post_id",post_id).navigation(context);
    }

    /**
     * Clears the hand-over state, so showData starts the video from the loaded data instead. Also
     * passes a title and flag; with the flag set, genHeader shows this title in place of the post
     * title.
     */
    public static void newInstence(Context context, String post_id, String videoTitle, boolean fromLifeCosmetology) {
        needContinue = false;
        URL = null;
        DURATION = "";
        PLAYPOSITION = 0;
        VIDEO_IMG = "";
        new Router("/app/video_detail").build().withString("post_id",post_id).withString("video_title",videoTitle).withBoolean("fromLifeCosmetology",fromLifeCosmetology).navigation(context);
    }

    /**
     * Same as the plain launch above but without a title: no hand-over, so the video starts only
     * once the post data arrives.
     */
    public static void newInstence(Context context, String post_id) {
        needContinue = false;
        URL = null;
        DURATION = "";
        PLAYPOSITION = 0;
        VIDEO_IMG = "";
        new Router("/app/video_detail").build().withString("post_id",post_id).navigation(context);
    }

    /**
     * Wraps the top replies, the reply list and the appeal list in a BeautyContentModel whose post
     * uid is the current user's uid. It then builds a new adapter and sets it on the list,
     * replacing any earlier one. Called only for page 0; later pages are appended through
     * addReplies in showData.
     */
    private void genCommentList(VideoDetailBean bean){
        BeautyPostModel beautyPostModel = new BeautyPostModel();
        beautyPostModel.setUid(UserDataSource.getInstance().getUid());
        BeautyContentModel beautyContentModel = new BeautyContentModel();
        beautyContentModel.setReply_top(bean.getReplyTop());
        beautyContentModel.setReply(bean.getReplyList());
        beautyContentModel.reply_shensu = bean.getShensuList();
        beautyContentModel.setPost(beautyPostModel);
        adapter = new BeautyContentNewAdapter(beautyContentModel, context, this,this);
        adapter.setStatistic(statisticBuilder);
        mListView.setAdapter(adapter);
    }

    /**
     * Inflates a new header for every page-0 load and fills each section from the bean, hiding
     * sections whose data is missing. The previous header is removed first, so repeated refreshes
     * do not stack headers.
     */
    private void genHeader(VideoDetailBean bean) {
        if (header != null) {
            mListView.removeHeaderView(header);
        }
        header = LayoutInflater.from(this).inflate(R.layout.video_detail_header, null);
        ll_tags = header.findViewById(R.id.ll_tags);
        items = header.findViewById(R.id.items);
        List<Tag> tags = bean.getTags();
        // An empty or null tag list hides the tag row entirely.
        if (tags != null && tags.size() > 0){
            ll_tags.setVisibility(View.VISIBLE);
            genTags(items,tags);
        }else {
            ll_tags.setVisibility(View.GONE);
        }
        product_title = header.findViewById(R.id.product_title);
        is_authen = header.findViewById(R.id.is_authen);
        doctor_bottom_view = header.findViewById(R.id.doctor_bottom_view);
        product_bottom_view = header.findViewById(R.id.product_bottom_view);
        item_bottom_view = header.findViewById(R.id.item_bottom_view);
        mCommentCnt = header.findViewById(R.id.comment_cnt);
        // Builds "label count" and styles from fixed offset 3 to the end at 14dp in gray. Which
        // characters get styled therefore depends on the label's length: with a two-character
        // label, offset 2 is the space and the count starts at offset 3.
        String comment = getString(R.string.myhome_news_comment) + " " + bean.getComment_count();
        SpannableString comment_ss = new SpannableString(comment);
        comment_ss.setSpan(new AbsoluteSizeSpan(14, true), 3, comment.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        comment_ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.normal_color_ae_gray)), 3, comment.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCommentCnt.setText(comment_ss);
        LinearLayout comment_empty_word_ll = header.findViewById(R.id.comment_empty_word_ll);
        // Only the exact string "0" counts as no comments. It shows the empty hint and turns off
        // load-more; any other value turns load-more back on.
        if ("0".equals(bean.getComment_count())) {
            comment_empty_word_ll.setVisibility(View.VISIBLE);
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            comment_empty_word_ll.setVisibility(View.GONE);
            mRefreshLayout.setEnableLoadMore(true);
        }
        //帖子标题位置
        title = header.findViewById(R.id.title);
        title_tips = header.findViewById(R.id.title_tips);
        title_tips_right = header.findViewById(R.id.title_tips_right);
        // When opened with the fromLifeCosmetology flag, the title comes from the launch intent
        // and the section heading changes. Otherwise the post title is used.
        if (fromLifeCosmetology){
            title.setText(video_title);
            product_title.setText(R.string.video_detail_video_title);
        }else {
            title.setText(bean.getPost_info().getTitle());
        }
        title_tips.setText(bean.getPost_info().getPost_date());
        title_tips_right.setText(bean.getPost_info().getView_count_cnt());
        //商品模块
        mItemLayout = header.findViewById(R.id.item_layout);
        item_image = header.findViewById(R.id.item_image);
        item_tips = header.findViewById(R.id.item_tips);
        // The item block appears only when item_info exists with a non-empty item id. A tap logs
        // the click and opens a web page at the main URL plus that item id.
        if (null != bean.getItem_info() && !TextUtils.isEmpty(bean.getItem_info().getItem_id())) {
            mItemLayout.setVisibility(View.VISIBLE);
            item_bottom_view.setVisibility(View.VISIBLE);
            mItemLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    VideoStatistic.itemClick(statisticBuilder, bean.getItem_info().getItem_id(), bean.getItem_info().getItem_level());
                    String h5Url = AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + bean.getItem_info().getItem_id();
                    new Router("/app/web_common").build().withString("url", h5Url).withString("type", "0").navigation(context);
                }
            });
            Tools.displayImage(this, bean.getItem_info().getItem_image(), item_image);
            item_tips.setText(String.format(context.getString(R.string.video_detail_item_name), bean.getItem_info().getItem_name()));
        } else {
            mItemLayout.setVisibility(View.GONE);
            item_bottom_view.setVisibility(View.GONE);
        }
        //用户信息模块
        doctor_layout = header.findViewById(R.id.doctor_layout);
        // The author block needs a non-empty avatar URL. Without one, the whole block and its
        // divider are hidden.
        if (null != bean.getUser_info() && !TextUtils.isEmpty(bean.getUser_info().getAvatar_url())) {
            head = header.findViewById(R.id.head);//医生头像
            final String id = bean.getUser_info().getCertified_id();
            head.setOnClickListener(getDocClick(id));
            iv_level = header.findViewById(R.id.iv_level);//医生类型
            focus = header.findViewById(R.id.focus);//医生关注
            // Follow state is "1", compared case-insensitively; any other value shows the
            // unfollowed icon.
            isFollow = "1".equalsIgnoreCase(bean.getUser_info().getIs_follow());
            focus.setImageResource(isFollow ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);
            doctor_layout.setVisibility(View.VISIBLE);
            doctor_bottom_view.setVisibility(View.VISIBLE);
            // Requires login. It sends type "2" when already following and "1" otherwise;
            // focusListener handles the answer and updates isFollow and the icon.
            focus.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    VideoStatistic.attentionClick(statisticBuilder);
                    if (Tools.isLogin((Activity) context)) {
                        String followType;
                        if (isFollow) {
                            followType = "2";
                        } else {
                            followType = "1";
                        }
                        AddFollowUtils.followByType(context, followType, bean.getUser_info().getUid(), 0, true, focusListener, null);
                    }
                }
            });
            name = header.findViewById(R.id.name);//用户名
            details = header.findViewById(R.id.details);
            Tools.displayImageHead(this, bean.getUser_info().getAvatar_url(), head);
            name.setText(bean.getUser_info().getUser_name());
            // The verification badge shows only for is_authen "1".
            if ("1".equalsIgnoreCase(bean.getUser_info().getIs_authen())) {
                is_authen.setVisibility(View.VISIBLE);
            } else {
                is_authen.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getUser_info().getHospital_name())) {
                details.setText(bean.getUser_info().getHospital_name());
                details.setVisibility(View.VISIBLE);
            } else {
                details.setVisibility(View.GONE);
            }
        } else {
            doctor_layout.setVisibility(View.GONE);
            doctor_bottom_view.setVisibility(View.GONE);
        }
        //推荐商品模块
        mProductLayout = header.findViewById(R.id.product_layout);
        product_new_ll = header.findViewById(R.id.product_new_ll);
        // The recommended product shows only when order_num is non-empty. Its fields are copied
        // into a ProductInfo for the shared list-item view.
        if (null != bean.getProduct_info() && !TextUtils.isEmpty(bean.getProduct_info().getOrder_num())) {
            mProductLayout.setVisibility(View.VISIBLE);
            product_bottom_view.setVisibility(View.VISIBLE);
            ProductInfo productInfoModel = new ProductInfo();
            productInfoModel.setPrice_origin(bean.getProduct_info().getPrice_origin());
            productInfoModel.setPrice_online(bean.getProduct_info().getPrice_online());
            productInfoModel.setVip_price_online(bean.getProduct_info().getVip_price_online());
            // Integer.valueOf throws NumberFormatException if order_num is not a plain integer,
            // for example "1.2k".
            productInfoModel.setOrder_cnt(Integer.valueOf(bean.getProduct_info().getOrder_num()));
            productInfoModel.setProduct_icon(bean.getProduct_info().getP_image());
            productInfoModel.setTitle(bean.getProduct_info().getPname());
            productInfoModel.setPid(bean.getProduct_info().getPid());
            productInfoModel.setIs_vip(bean.getProduct_info().getIs_vip());
            // Clears the container first, so a rebuilt header holds exactly one product view.
            product_new_ll.removeAllViews();
            product_new_ll.addView(getProductItemView(productInfoModel));
        } else {
            mProductLayout.setVisibility(View.GONE);
            product_bottom_view.setVisibility(View.GONE);
        }
        if (mListView.getHeaderViewsCount() != 0) {
            mListView.removeHeaderView(header);
        }
        // The old header was removed at the top of this method, so after this call the list
        // carries this single new header.
        mListView.addHeaderView(header);
    }

    /**
     * Opens the author's page by certified_type, read from the bean field at tap time: "2" opens
     * hospital detail and "3" opens the doctor profile, both with the certified id. Any other
     * value opens the user profile with uid and type.
     */
    private View.OnClickListener getDocClick(final String id) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                VideoStatistic.headClick(statisticBuilder);
                if ("2".equalsIgnoreCase(bean.getUser_info().getCertified_type())) {//机构  跳转到机构详情页面
                    HospitalDetailActivity.start(context, id, "");
                } else if ("3".equalsIgnoreCase(bean.getUser_info().getCertified_type())) {//医生
                    DoctorProfileActivity.launch(context, id, "");
                } else {
                    new Router("/app/user_profile").build().withString("uid",bean.getUser_info().getUid()).withString("type_id",bean.getUser_info().getCertified_type()).navigation(context);//type_id	用户类型
                }
            }
        };
    }

    /**
     * Inflates the shop list-item layout and fills it from the ProductInfo. Parts of the layout
     * that this screen does not use (hospital name, push row, top spacer, sold count, order text,
     * flash sale) are hidden.
     */
    private View getProductItemView(final ProductInfo productInfoModel) {
        View convertView  = LayoutInflater.from(context).inflate( R.layout.yuehui_shop_listview_item, null);
        View top_view = convertView.findViewById(R.id.top_view);
        LinearLayout ll_native = (LinearLayout) convertView.findViewById(R.id.ll_native);
        LinearLayout ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
        ImageView img_product = (ImageView) convertView.findViewById(R.id.img_top);
        ImageView left_top_cover = (ImageView) convertView.findViewById(R.id.left_top_cover);
        ImageView sales_flag = (ImageView) convertView.findViewById(R.id.sales_flag);
        ImageView xy_money = (ImageView) convertView.findViewById(R.id.xy_money_flag);
        ImageView branchpay_flag = (ImageView) convertView.findViewById(R.id.branchpay_flag);
        ImageView security_flag = (ImageView) convertView.findViewById(R.id.security_flag);
        ImageView tj_order_flag = (ImageView) convertView.findViewById(R.id.tj_order_flag);
        ImageView public_flag = (ImageView) convertView.findViewById(R.id.public_flag);
        SyTextView tvPrice = (SyTextView) convertView.findViewById(R.id.price);
        SyTextView tvCostPrice = (SyTextView) convertView.findViewById(R.id.cost_price);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        SyTextView hospital_name = (SyTextView) convertView.findViewById(R.id.hospital_name);
        SyTextView tv_orderCount = (SyTextView) convertView.findViewById(R.id.order_cnt);
        SyTextView tv_sold_cnt_title = (SyTextView) convertView.findViewById(R.id.sold_cnt_title);
        SyTextView tv_soldCount = (SyTextView) convertView.findViewById(R.id.sold_cnt);
        SyTextView tv_orderCount_v = (SyTextView) convertView.findViewById(R.id.order_cnt_video);
        SyTextView video_order_text = (SyTextView) convertView.findViewById(R.id.order_text);
        RelativeLayout isPushLayout = (RelativeLayout) convertView.findViewById(R.id.rl_isPush);
        SyTextView str_notice = (SyTextView) convertView.findViewById(R.id.str_notice);
        RelativeLayout zengqiang = (RelativeLayout) convertView.findViewById(R.id.rl_zengqiang);
        RelativeLayout not_black_cart_layout = (RelativeLayout) convertView.findViewById(R.id.not_black_cart_layout);
        RelativeLayout black_cart_layout = (RelativeLayout) convertView.findViewById(R.id.black_cart_layout);
        RelativeLayout flash_sell = (RelativeLayout) convertView.findViewById(R.id.sell_layout);
        SyTextView is_vir_old_price = (SyTextView) convertView.findViewById(R.id.original_price);
        SyTextView is_vir_fenberex_price = (SyTextView) convertView.findViewById(R.id.fenberex_price);
        LinearLayout payRangeLL = (LinearLayout) convertView.findViewById(R.id.book_layout);
        payRangeLL.setVisibility(View.VISIBLE);
        video_order_text.setVisibility(View.GONE);
        flash_sell.setVisibility(View.GONE);


        // is_vip "1" shows the VIP price block; anything else shows the normal one.
        if ("1".equals(productInfoModel.getIs_vip())){
            black_cart_layout.setVisibility(View.VISIBLE);
            not_black_cart_layout.setVisibility(View.GONE);
        }else {
            black_cart_layout.setVisibility(View.GONE);
            not_black_cart_layout.setVisibility(View.VISIBLE);
        }
        is_vir_old_price.setText(productInfoModel.getPrice_online());
        // Prefixes the VIP price with the full-width currency sign U+FFE5 and adds the VIP icon
        // after it.
        is_vir_fenberex_price.setText("\uffe5"+productInfoModel.getVip_price_online());
        is_vir_fenberex_price.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.black_card_vip_icon,0);
        is_vir_fenberex_price.setCompoundDrawablePadding(3);
        hospital_name.setVisibility(View.GONE);
        ll_native.setVisibility(View.VISIBLE);
        isPushLayout.setVisibility(View.GONE);
        top_view.setVisibility(View.GONE);
        zengqiang.setVisibility(View.GONE);
        // Logs the tap, then opens the product page only when CanClick.isFastClick() returns
        // false.
        ll_native.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                VideoStatistic.recommendproductClick(statisticBuilder, productInfoModel.getPid());
                boolean canClick = CanClick.isFastClick();
                if (!canClick) {
                    new Router("/app/yue_huinfo_new").build()
                            .withString("pid", productInfoModel.getPid())
                            .withString("from_action", "content.belongGoods")
                            .navigation(context);
                }
            }
        });
        // A corner cover image appears only when product_icon_yn is 1. It loads the same
        // product_icon URL as the main image.
        if (1 == productInfoModel.getProduct_icon_yn()) {
            left_top_cover.setVisibility(View.VISIBLE);
            Tools.displayImage(context, productInfoModel.getProduct_icon(), left_top_cover);
        } else {
            left_top_cover.setVisibility(View.GONE);
        }


        // Image loading errors are caught and printed, so the item view is still returned without
        // its picture.
        try {
            if (!TextUtils.isEmpty(productInfoModel.getProduct_icon()))
                Tools.displayRadius(context, productInfoModel.getProduct_icon(), img_product, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(productInfoModel.getStr_notice())) {
            str_notice.setVisibility(View.VISIBLE);
            str_notice.setText(productInfoModel.getStr_notice());
        } else {
            str_notice.setVisibility(View.GONE);
        }
        // special_yn 1 shows the sale flag and the special price; otherwise the online price is
        // shown.
        if (productInfoModel.getSpecial_yn() == 1) {
            sales_flag.setVisibility(View.VISIBLE);
            tvPrice.setText("" + productInfoModel.getPrice_special());
        } else {
            sales_flag.setVisibility(View.GONE);
            tvPrice.setText("" + productInfoModel.getPrice_online());
        }
        tv_sold_cnt_title.setVisibility(View.GONE);
        tv_soldCount.setVisibility(View.GONE);
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has to be
        // turned back on afterwards.
        tvCostPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvCostPrice.getPaint().setAntiAlias(true);


        tvCostPrice.setText(String.format(context.getResources().getString(R.string.yuan), "" + productInfoModel.getPrice_origin()));
        // Converts full-width characters in the title to half-width before display.
        title.setText(ToDBC(productInfoModel.getTitle()));
        tv_orderCount_v.setText(productInfoModel.getOrder_cnt()+"");
        // The credit-money flag shows when either xy_money_deposit_yn or xy_money_yn is "1".
        if("1".equals(productInfoModel.getXy_money_deposit_yn())||"1".equals(productInfoModel.getXy_money_yn())){
            xy_money.setVisibility(View.VISIBLE);
        }else{
            xy_money.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Title passed at launch. genHeader uses it only when fromLifeCosmetology is set.
     */
    private String video_title="";
    /**
     * Converts full-width characters to half-width. 12288 (U+3000, ideographic space) becomes 32,
     * and 65281–65374 (U+FF01–U+FF5E) shift down by 65248 into ASCII 33–126; for example 'Ａ'
     * (65313) becomes 'A' (65). All other characters are unchanged, and a null input throws
     * NullPointerException.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Clears the flow layout and adds one 12sp text view per tag. Each view's id is its list
     * index, with 10 px margins and 10 px right padding. Each view captures its own tag id, name
     * and type, so a tap opens the channel list for that tag.
     */
    public void genTags(FlowLayout items, List<Tag> tagList) {
        items.removeAllViews();
        int size = tagList.size();
        for (int i = 0; i < size; i++) {
            final SyTextView item = new SyTextView(context);
            item.setId(i);
            item.setText(tagList.get(i).getTag_name());
            item.setGravity(Gravity.CENTER);

            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            item.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            // The margins and padding are in pixels.
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll.setMargins(10, 10, 10, 10);
            item.setLayoutParams(ll);
            item.setPadding(0, 0, 10, 0);
            final String id = tagList.get(i).getTag_id();
            final String type = tagList.get(i).tag_type;
            final String name = tagList.get(i).getTag_name();
            item.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    VideoChannelListActivity.toVideoChannelsList(context, id, name, type);
                }
            });

            items.addView(item);
        }
    }

    @Override
    protected int getContentID() {
        return R.id.lv_post;
    }

    /**
     * Must run after setContentView, since it looks up every view. Besides wiring the top bar,
     * refresh, comment and like controls, it sizes the player and, for a handed-over video, starts
     * playback immediately.
     */
    @Override
    public void initViews() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        int maxDistance = SizeUtils.dp2px(2000f);
        mRefreshLayout.setHeaderMaxDragRate((float) maxDistance);
        mTopBar = (TopBar) findViewById(R.id.topBar);
        no_sound_show = (ImageView) findViewById(R.id.no_sound_show);
        // A fully transparent top bar, so the video shows through behind it.
        mTopBar.setTopBarBg(Color.parseColor("#00000000"));
        mTopBar.hideTopBarLine();
        mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b_new));
        mTopBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        mTopBar.setRightImg(getResources().getDrawable(R.drawable.video_detail_share));
        // Sharing is skipped until page 0 has provided share info. The click is still logged.
        mTopBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (mShareInfoBean != null) {
                    share(mShareInfoBean);
                }
                VideoStatistic.shareClick(statisticBuilder);
            }

        });
        mTopBar.setRight2Img(getResources().getDrawable(R.drawable.video_detail_like_no));
        // Requires login. It sends "1" when the post is already collected and "0" otherwise. On
        // any response it shows the server's message, swaps the icon and flips isLike; the
        // response's result does not change the flip.
        mTopBar.setRight2Click(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                VideoStatistic.collectionClick(statisticBuilder);
                if (Tools.isLogin(VideoDetailActivity.this)) {
                    HttpManager.send(new PostsFavoritesRequest(post_id, "11", isLike?"1":"0", response -> {
                        ToastUtils.showShortToast(context, response.result.getErrorMsg());
                        if (isLike) {
                            mTopBar.setRight2Img(getResources().getDrawable(R.drawable.video_detail_like_no));
                        } else {
                            mTopBar.setRight2Img(getResources().getDrawable(R.drawable.video_detail_like_yes));
                        }
                        isLike =! isLike;
                    }));
                }
            }
        });
        mListView = (ListView) findViewById(R.id.lv_post);
        // Load-more asks for the next page only when has_more is "1". Otherwise it stops the
        // spinner and marks that there is no more data.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                if ("1".equalsIgnoreCase(has_more)) {
                    index = index + 1;
                    mPresenter.loadData(false, post_id, index);
                } else {
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.setNoMoreData(true);
                }
            }

            // Pull refresh reloads from page 0 and clears the replies in place. It sets
            // needContinue so showData does not restart the video that is already playing.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                firstLoad = true;
                needContinue = true;
                if (adapter != null) {
                    adapter.getReplies().clear();
                }
                index = 0;
                mPresenter.loadData(false, post_id, index);
            }
        });
        input_commit = (SyTextView) findViewById(R.id.input_commit);
        like_cnt_layout = (SyZanView) findViewById(R.id.like_cnt_layout);
        // Requires login. It opens a new top-level comment (type 0) with list position 0, so
        // nothing is scrolled afterwards.
        input_commit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VideoStatistic.commentClick(statisticBuilder);
                if (Tools.isLogin(VideoDetailActivity.this)) {
                    int type = 0;
                    showReply(type, null, "", "", type, "0");
                }

            }
        });
        // After a like succeeds, posts a PersonFrefreshEvent carrying this post id.
        like_cnt_layout.setZanListener(new SyZanView.zanListener() {
            @Override
            public void onZan() {
               EventBus.getDefault().post(new PersonFrefreshEvent(post_id));
            }
        });
        // throttleFirst drops further taps within 900 ms of an accepted one. The count passed on
        // is up_cnt plus one, so "12" is shown as "13".
        RxView.clicks(like_cnt_layout)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(unused -> {
                    VideoStatistic.upClick(statisticBuilder);
                    if (Tools.isLogin((Activity) context)) {
                        int count = NumberUtils.toInt(bean.getUp_cnt()) + 1;
                        like_cnt_layout.onLikeClick(bean.getPost_id(), count + "","7");
                    }
                });
        //获取手机宽度来设置 videoview 高度
        int w = SystemUtils.getScreenWidth(context);

        mPlayer = (JZVideoPlayerStandard) findViewById(R.id.videoPlay);
        JZSoyoungUtils.setSilencePattern(mPlayer, false);
        JZSoyoungUtils.setisWindowFullLand(mPlayer, true);
        // Height comes from screen width and videoScale, so the player keeps the same shape on
        // every screen width.
        mPlayer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (w / videoScale)));
        // Hand-over path: plays the URL and thumbnail set by newInstence and seeks to the passed
        // position once playback begins.
        if (needContinue) {
            Tools.displayImage(context, VIDEO_IMG, mPlayer.thumbImageView);
            LogUtils.e("========width==" + w + "     " + (w / videoScale));
            mPlayer.setVisibility(View.VISIBLE);
            mPlayer.setUp(URL, 1, "", DURATION);
            mPlayer.seekToInAdvance = PLAYPOSITION;
            mPlayer.startVideo();
        }
    }

    private int range = 20;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        showReply = false;
        try {
            // A position at or past 20 sets range to the position plus 5 (for example 32 gives
            // 37); smaller positions reset it to 20.
            if (commentPosition >= range) {
                range = commentPosition + 5;
            } else {
                range = 20;
            }
            switch (resultCode) {
                case 21:
                    index = 0;
                    adapter.getReplies().clear();
                    mListView.setAdapter(adapter);
                    mPresenter.loadData(true, post_id, index);
                    break;
                case 22:
                    index = 0;
                    adapter.getReplies().clear();
                    mListView.setAdapter(adapter);
                    mPresenter.loadData(true, post_id, index);
                    break;
                default:
                    commentPosition = 0;
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void refresh() {
    }


    @Override
    public void showDel(String title) {

    }

    /**
     * Sent with new top-level comments; nothing shown here changes it from "".
     */
    private String event_id="";
    @Override
    public void showReply(int type, String reply_id, String reply_hit, String comment_id, int commentPosition, String shensu_yn) {//shensu_yn 是1  表示 申诉状态也支持评论
        if ("1".equals(SiXinController.getInstance().reply_gag_yn) && !"1".equals(shensu_yn)) {
            AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().reply_gag_str);
            return;
        }
        this.commentPosition = commentPosition;
        showReply = true;
        this.type = type;
        this.reply_id = reply_id;
        if (type == 1) {
            new Router("/app/comment").build()
                    .withString("post_id",post_id).withString("reply_id",reply_id).withInt("type",type)
                    .withString("reply_hit",context.getText(R.string.reply) + " " + reply_hit + ":")
                    .navigation((Activity) context,20);
        } else if (type == 0) {
            // Reads the user uid from bean when bean and its user_info are loaded.
            String hospitalId = (bean != null && bean.getUser_info() != null) ? bean.getUser_info().getUid() : null;
            new Router("/app/comment").build()
                    .withString("post_id",post_id).withInt("type",type).withString("event_id",event_id).withString("shensu_yn",shensu_yn).withString("hospital_id",hospitalId)
                    .navigation((Activity) context,20);
        } else if (type == 2) {
            new Router("/app/comment").build()
                    .withString("post_id",post_id).withInt("type",type).withString("reply_id",reply_id).withString("comment_id",comment_id)
                    .withString("reply_hit",context.getText(R.string.reply) + " " + reply_hit + ":")
                    .navigation((Activity) context,20);
        }
        // Runs for every type that passed the mute check, even one that opened no screen.
        overridePendingTransition(0, R.anim.fade_in);

    }

    /**
     * True when playback was handed over and started in initViews, or after a pull refresh.
     * showData starts the video from the loaded data only while this is false.
     */
    private static boolean needContinue;

    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            JZUtils.scanForActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            JZVideoPlayer.showSupportActionBar(context);
           
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.e("=============" + newConfig.getLayoutDirection());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        post_id = getIntent().getStringExtra("post_id");
        if (TextUtils.isEmpty(post_id)){
            post_id = getIntent().getStringExtra("postId");
        }
        video_title = getIntent().getStringExtra("video_title");
        fromLifeCosmetology = getIntent().getBooleanExtra("fromLifeCosmetology",false);
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            post_id = uri.getQueryParameter("post_id");
            if (TextUtils.isEmpty(post_id)){
                post_id = uri.getQueryParameter("postId");
            }
            needContinue = false;
            URL = null;
            DURATION = "";
            PLAYPOSITION = 0;
            VIDEO_IMG = "";
        }
        initViews();
        mPresenter = new VideoDetailPresenter(this);
        mPresenter.loadData(true, post_id, index);
        onLoading();
    }



    /**
     * Returns on a failed response. Result "0" means the follow call succeeded: the icon and
     * isFollow flip and a FocusChangeEvent with the author uid and new state is posted. Any other
     * result shows a failure toast.
     */
    private HttpResponse.Listener<String> focusListener = new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> response) {
            if (!response.isSuccess() || response == null) {
                return;
            }
            if ("0".equals(response.result)) {
                if (isFollow) {
                    ToastUtils.showShortToast(context, R.string.cancelfollow_msg_succeed);
                    focus.setImageResource(R.drawable.mainpage_unfocused);
                    isFollow = false;
                    EventBus.getDefault().post(new FocusChangeEvent(bean.getUser_info().getUid(), false));
                } else {
                    // A follow made through UserFollowUserRequest shows a task toast using its
                    // mission status; other senders get a plain success toast.
                    if (response.sender instanceof UserFollowUserRequest) {
                        TaskToastMode taskToastMode = ((UserFollowUserRequest) response.sender).missionStatus;
                        TaskToastUtils.showTaskToast(context, taskToastMode, getResources().getString(R.string.follow_msg_succeed));
                    } else {
                        ToastUtils.showShortToast(context, R.string.follow_msg_succeed);
                    }
                    focus.setImageResource(R.drawable.mainpage_focused);
                    isFollow = true;
                    EventBus.getDefault().post(new FocusChangeEvent(bean.getUser_info().getUid(), true));
                }
            } else {
                ToastUtils.showShortToast(context, R.string.control_fail);
            }
        }
    };
    /**
     * The most recent page from the presenter, replaced on every page including load-more pages.
     * Click handlers and share read it at tap time.
     */
    private VideoDetailBean bean;

    @Override
    public void share(VideoDetailBean.ShareInfoBean shareInfo) {
        ShareNewModel shareModel = new ShareNewModel();
        shareModel.content = shareInfo.getShare_desc();
        shareModel.imgurl = shareInfo.getShareImage();
        shareModel.shareTitle = shareInfo.getShare_title();
        shareModel.titleUrl = shareInfo.getShare_url();
        shareModel.wxStr = shareInfo.getShare_title();
        shareModel.post_id = "";
        shareModel.post_imgUrl = shareInfo.getShareImage();
        shareModel.shareType = 9;
        shareModel.share_contenttype = "16";
        Bundle bundle = new Bundle();
        String project ;
        if ("1".equals(bean.video_type)){
            bundle.putString("maga_type", "5");// 分享内容样式代码
            if (null != bean.getPost_info()){
                bundle.putString("content_text", shareInfo.getShare_item_desc());// 正文
            }
            if (null != bean.getItem_info()){
                project = bean.getItem_info().getItem_name();
                bundle.putString("project_title",project);// 关联的项目
            }
        }else {
            bundle.putString("maga_type", "4");// 分享内容样式代码
            if (null != bean.getUser_info()){
                bundle.putString("user_img_url", bean.getUser_info().getAvatar_url());// 用户头像
                bundle.putString("user_name", bean.getUser_info().getUser_name());// 用户名
            }
            if (null != bean.getProduct_info()){
                bundle.putString("content_img_url", bean.getProduct_info().getP_image());// 商品图
                bundle.putString("content_shop_title", bean.getProduct_info().getPname());// 商品名
                bundle.putString("doc_title", bean.getProduct_info().doctor_name);// 关联的医生
                bundle.putString("hos_title", bean.getProduct_info().hospital_name);// 关联的机构
                bundle.putString("content_price", bean.getProduct_info().getPrice_online());// 商品价
            }
            if (null != bean.getItem_info()){
                project = ToDBC(bean.getPost_info().getTitle());
                bundle.putString("project_title",project);
            }
        }
        if (null != bean.getVideo_info()){
            bundle.putString("video_img", bean.getVideo_info().getVideo_cover());// 视频预览图
            bundle.putString("video_path", bean.getVideo_info().getVideo_url());// 视频路径
        }
        if (null != bean.getPost_info()) {
            bundle.putString("video_cnt",bean.getPost_info().getView_count());// 视频播放次数
        }
        bundle.putString("post_id", post_id);
        ShareInfoActivity.startWithBundle(context, shareModel, bundle);
    }

    @Override
    public void showData(VideoDetailBean bean) {
        onLoadingSucc();
        onRefreshComplete();
        this.bean = bean;
        isBottomLike = bean.getIs_favor();
        has_more = bean.getHas_more();
        like_cnt_layout.updateLikeState(bean.getIs_favor());
        like_cnt_layout.showLikeUp(bean.getUp_cnt());
        if ("1".equalsIgnoreCase(bean.getVideo_type())){
            no_sound_show.setVisibility(View.VISIBLE);
        }else {
            no_sound_show.setVisibility(View.GONE);
        }
        if (index == 0) {
            mShareInfoBean = bean.getShare_info();

            String likeCount = bean.getUp_cnt();
            // The like count shows only when it is non-empty and not "0"; otherwise the text is
            // hidden.
            if (!TextUtils.isEmpty(likeCount) && !"0".equals(likeCount)) {
                if (like_cnt_layout.likeCntText.getVisibility() != View.VISIBLE)
                    like_cnt_layout.likeCntText.setVisibility(View.VISIBLE);
                like_cnt_layout.likeCntText.setText(likeCount);
            } else if (like_cnt_layout.likeCntText.getVisibility() != View.GONE) {
                like_cnt_layout.likeCntText.setVisibility(View.GONE);
            }
            isLike = "1".equalsIgnoreCase(bean.getIs_collection());
            if (isLike) {
                mTopBar.setRight2Img(getResources().getDrawable(R.drawable.video_detail_like_yes));
            } else {
                mTopBar.setRight2Img(getResources().getDrawable(R.drawable.video_detail_like_no));
            }
            // Starts the video from the loaded data only when nothing was handed over and this is
            // the first load, so a refresh never restarts playback. seekToInAdvance -1 is set
            // where the hand-over path sets a saved position.
            if (!needContinue && firstLoad && bean.getVideo_info() != null) {
                mPlayer.setVisibility(View.VISIBLE);
                JZSoyoungUtils.setSilencePattern(mPlayer, false);
                JZSoyoungUtils.setisWindowFullLand(mPlayer, true);
                Tools.displayImage(context, bean.getVideo_info().getVideo_cover(), mPlayer.thumbImageView);
                mPlayer.setUp(bean.getVideo_info().getVideo_url(), 1, "", bean.getVideo_info().getVideo_duration());
                mPlayer.seekToInAdvance = -1;
                mPlayer.startVideo();
            }
            // The header is built before the adapter is set, which keeps addHeaderView ahead of
            // setAdapter as ListView requires on older platform versions.
            genHeader(bean);
            genCommentList(bean);
            // On a reload after the first one, scrolls to the saved comment. The +1 skips the
            // header row: a position of 4 selects row 5.
            if (!firstLoad) {
                mListView.setSelection(commentPosition + 1);
                commentPosition = 0;
            }
            firstLoad = false;
        } else {
            adapter.addReplies(bean.getReplyList());
            adapter.notifyDataSetChanged();
        }
        // Covers later pages, where the page-0 scroll above did not run.
        if (commentPosition != 0) {
            mListView.setSelection(commentPosition);
            commentPosition = 0;
        }
    }

    /**
     * Ends both the load-more and refresh animations. The null check covers a call before
     * initViews has found the layout.
     */
    public void onRefreshComplete() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false, 0.0F).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoStatistic.page(context, statisticBuilder, post_id);
        if (mPlayer != null && mPlayer.currentState == JZVideoPlayer.CURRENT_STATE_PAUSE) {
            LogUtils.e("=======onResume======CURRENT_STATE_PAUSE==");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!showReply) {
            if (mPlayer != null && !showReply) {
                currentPositionWhenPlaying=mPlayer.getCurrentPositionWhenPlaying();
                JZVideoPlayer.goOnPlayOnPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("=======videodetail====onDestroy=========");
        if (mPlayer != null) {
            mPlayer.release();
        }
    }
}
