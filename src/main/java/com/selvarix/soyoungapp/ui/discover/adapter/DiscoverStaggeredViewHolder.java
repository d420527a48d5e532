/*
 * Binds one discover-feed record to a card in a two-column staggered RecyclerView and wires up its
 * taps. The constructor measures the column width and looks up the card's views once.
 * bindDataToView then picks a cover image from the record (on network type 1, also an animated
 * one), sizes the cover to the image's aspect ratio, shows or hides the parts each type needs, and
 * sets click handlers that open the matching screen and send statistics. The setters change
 * page-origin, search-mode and statistic-label state that the bind and the click handlers read. A
 * like made while logged out is carried through Constant.orderType and applied when an unliked
 * item with that id is bound again.
 */
package com.selvarix.soyoungapp.ui.discover.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.imagework.GlideRequest;
import com.fenberex.common.util.NetUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.CircularImage;
import com.fenberex.common.widget.EllipsizedTextView;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.utils.WxTool;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.BeautyContentNewActivity;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.projecttreasures.videodetail.VideoDetailActivity;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.discover.topic.view.DiscoverTopicActivity;
import com.selvarix.soyoungapp.ui.my_center.profile.UserProfileActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * One instance serves one card view. The cover fields are cleared on every bind, while page
 * origin, search mode and statistic labels persist across binds until their setters change them.
 */
public class DiscoverStaggeredViewHolder extends RecyclerView.ViewHolder {

    /**
     * Created on the first successful cover load and bound to the main looper, so the follow-up
     * animated-image load is posted to the UI thread after the static cover is delivered.
     */
    Handler gifLoadHandler;

    /**
     * Card root: its tag carries maidianType, and taps on it open the detail screen for the card's
     * type.
     */
    private LinearLayout root_layout;
    public CircularImage    user_headimg;
    public SyImageView headimg_iv;//封面图
    public SyImageView icon;
    public SyImageView headimg_type_iv;
    public EllipsizedTextView title_tv;
    public RelativeLayout         operator_rl;
    public SyTextView             user_name;
    public SyImageView            feed_identity;
    public SyZanView              zan_layout;

    Context mContext;
    private SyTextView           head_img_topic_title;
    private RelativeLayout       discover_fragment_recommed_img_layout;
    private RelativeLayout       head_img_topic_title_layout;
    private RelativeLayout       head_img_topic_info_layout;
    private SyTextView           head_img_topic_daren_doc;
    private SyTextView           head_img_topic_discuss;
    private View                 head_img_topic_line;
    public  SyImageView          head_img_topic_watermark;

    //招募
    public RelativeLayout    recruit_layout;
    private SyTextView       recruit_cnt;//招募数
    private SyTextView       apply_cnt;//已报名数
    /**
     * Avatar container: taps on it open the author's hospital, doctor or user profile.
     */
    private RelativeLayout   head_img_layout;//头像layout
    private String           mKeyWord;

    //统计相关
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newBuilder();
    private String img_url = "";

    /**
     * Animated cover URL. It is set only on network type 1 when the record carries a complete gif
     * entry, and the load listener reads this field later, once the static cover is ready.
     */
    String imgGifUrl;
    private String img_width = "";
    private String img_height = "";
    /**
     * When true, titles are rendered as emoticon text instead of HTML, and discover feed-click
     * statistics are skipped.
     */
    private boolean isComeSearch = false;
    /**
     * One of the *_PAGE codes below, read when likes and card taps are handled to pick which
     * statistic to send; it defaults to DISCOVER_PAGE.
     */
    private int mPageFrom = 1;
    /**
     * Labels set by setTongjiParams and sent as content and tab_num in discover-page statistics.
     */
    private String mTypeName;
    private String mType;
    /**
     * Per-type code stored as root_layout's tag and sent as the type parameter in statistics. A
     * type that matches no switch case keeps the code from the previous bind.
     */
    private String maidianType = "0";//动态埋点相关

    /**
     * 8dp in pixels, used as the radius of the cover's rounded top corners.
     */
    int d_8;
    /**
     * Screen width in pixels, read once in the constructor and again if width has to be
     * recomputed.
     */
    private int mScreenWidth;
    /**
     * width is the column width in pixels. height is the cover height derived from the image's
     * aspect ratio; when a record gives no size it is left unchanged and holds the previous bind's
     * value, which the Glide override and the image box height then use.
     */
    int width;
    int height;
    /**
     * Origin codes compared against mPageFrom.
     */
    public static final int DISCOVER_PAGE = 1;
    public static final int SEARCH_PAGE   = 2;
    public static final int TOPIC_PAGE    = 3;
    public static final int DIARY_PAGE    = 4;
    public static final int POST_PAGE     = 5;//更多帖子专用
    /**
     * 帖子
     */
    public static final String POST       = "1";
    /**
     * 视频
     */
    public static final String VIDEO      = "2";
    /**
     * 直播
     */
    public static final String LIVE       = "3";
    /**
     * 招聘
     */
    public static final String RECRUIT    = "4";
    /**
     * 专题
     */
    public static final String TOPIC      =  "5";
    /**
     * 回答
     */
    public static final String QA         = "6";
    /**
     * 短评
     */
    public static final String SHORT_COMMENT = "7";
    /**
     * 微信体验
     */
    public static final String WX_EXPERIENCE = "8";
    /**
     * 体验
     */
    public static final String EXPERIENCE = "9";

    /**
     * Measures once per holder. With a 1080px screen at density 3, 40dp is 120px, so width is
     * (1080 - 120) >> 1 = 480. The context must be an Activity, because the like and transition
     * code casts it.
     */
    public DiscoverStaggeredViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        mScreenWidth = SystemUtils.getDisplayWidth(mContext);
        d_8 = SystemUtils.dip2px(mContext, 8.0F);
        width = (mScreenWidth - SystemUtils.dip2px(mContext, 40.0F)) >> 1;

        // Looks up every child view once so each bind only reuses references. Ids missing from the
        // inflated layout leave the field null.
        root_layout = (LinearLayout) itemView.findViewById(R.id.root_layout);
        title_tv = (EllipsizedTextView) itemView.findViewById(R.id.discover_fragment_recommed_rv_item_title_tv);
        icon = (SyImageView) itemView.findViewById(R.id.icon);
        headimg_iv = (SyImageView) itemView.findViewById(R.id.discover_fragment_recommed_rv_item_headimg_iv);
        headimg_type_iv = itemView.findViewById(R.id.discover_fragment_recommed_rv_item_headimg_type_iv);
        user_name = itemView.findViewById(R.id.discover_fragment_recommed_rv_item_user_name);
        user_headimg = (CircularImage) itemView.findViewById(R.id.discover_fragment_recommed_rv_item_user_headimg);
        operator_rl = (RelativeLayout) itemView.findViewById(R.id.discover_fragment_recommed_rv_item_operator_rl);
        zan_layout = itemView.findViewById(R.id.zan_layout);

        // Topic overlay views (title, info row with counts and divider, watermark), adjusted only
        // for TOPIC cards.
        head_img_topic_title = itemView.findViewById(R.id.head_img_topic_title);
        discover_fragment_recommed_img_layout = itemView.findViewById(R.id.discover_fragment_recommed_img_layout);
        head_img_topic_title_layout = itemView.findViewById(R.id.head_img_topic_title_layout);
        head_img_topic_info_layout = itemView.findViewById(R.id.head_img_topic_info_layout);
        head_img_topic_daren_doc = itemView.findViewById(R.id.head_img_topic_daren_doc);
        head_img_topic_discuss = itemView.findViewById(R.id.head_img_topic_discuss);
        head_img_topic_line = itemView.findViewById(R.id.head_img_topic_line);
        head_img_topic_watermark = itemView.findViewById(R.id.head_img_topic_watermark);

        //招募
        recruit_layout = (RelativeLayout) itemView.findViewById(R.id.recruit_layout);
        recruit_cnt = (SyTextView) itemView.findViewById(R.id.recruit_cnt);
        apply_cnt = itemView.findViewById(R.id.apply_cnt);
        head_img_layout = itemView.findViewById(R.id.head_img_layout);
        feed_identity = (SyImageView) itemView.findViewById(R.id.feed_identity);

    }

    /**
     * 绑定数据
     */
    public void bindDataToView(DiscoverStaggeredViewHolder mHolder, final int position, final DiscoverMainModel.ResponseDataBean.DataBean mData) {
        // type must not be null: it is compared with equals and later switched on, and both throw
        // on null.
        String type = mData.getType();
        img_url = "";
        imgGifUrl = "";
        img_width = "";
        img_height = "";
        // Topic cards use only the record's image entry, ignoring the operator cover and any
        // animated image.
        if (type.equals(TOPIC)) {
            DiscoverMainModel.ResponseDataBean.DataBean.DataItem.ImageItem imgBean = mData.getData().getImgs();
            if (imgBean != null) {
                img_url = imgBean.getU();
                img_width = imgBean.getW();
                img_height = imgBean.getH();
            }
        } else {
            //专题封面取单独参数 无视运营封面
            int netWorkState = NetUtils.getNetworkType(mContext);
            // Network type 0: the operator cover is used when its URL is non-empty; otherwise the
            // record's image entry is used. No animated cover is picked.
            if (netWorkState == 0) {//非wifi网络
                if (mData.getData().getVideo_img_url() == null || "".equals(mData.getData().getVideo_img_url())) {
                    DiscoverMainModel.ResponseDataBean.DataBean.DataItem.ImageItem imgBean = mData.getData().getImgs();
                    if (imgBean != null) {
                        img_url = imgBean.getU();
                        img_width = imgBean.getW();
                        img_height = imgBean.getH();
                    }
                } else
                // 运营封面地址不为空
                {
                    img_url = mData.getData().getVideo_img_url();
                    img_width = mData.getData().getVideo_img_width();
                    img_height = mData.getData().getVideo_img_height();
                }

            } else if (1 == netWorkState) {
                // Network type 1: an animated cover is taken only when its URL, width and height
                // are all present, and its size is then overwritten by whichever static cover is
                // chosen below. For any other network type nothing is picked, so the card falls
                // back to the no-picture icon.
                DiscoverMainModel.ResponseDataBean.DataBean.DataItem.VideoGifItem videoGifBean = mData.getData().getVideo_gif
                        ();

                if (videoGifBean != null && videoGifBean.getUrl() != null && videoGifBean.getWidth() != null &&
                        videoGifBean.getHeight() != null) {
                    imgGifUrl = videoGifBean.getUrl();

                    img_width = videoGifBean.getWidth();
                    img_height = videoGifBean.getHeight();
                }
                //运营封面地址或尺寸无效时取图片封面
                if (mData.getData().getVideo_img_url() == null || "".equals(mData.getData().getVideo_img_url()) ||
                        "0".equals(mData.getData().getVideo_img_width()) || "0".equals(mData.getData()
                        .getVideo_img_height())) {
                    // Reached when the operator cover has no URL, or has a width or height of "0".
                    // If the image entry is null too, img_url stays empty while img_width and
                    // img_height may still hold the gif's size.
                    DiscoverMainModel.ResponseDataBean.DataBean.DataItem.ImageItem imgBean = mData.getData().getImgs();
                    if (imgBean != null) {
                        img_url = imgBean.getU();
                        img_width = imgBean.getW();
                        img_height = imgBean.getH();
                    }
                } else
                // 运营封面地址不为空
                {
                    img_url = mData.getData().getVideo_img_url();
                    img_width = mData.getData().getVideo_img_width();
                    img_height = mData.getData().getVideo_img_height();
                }
            }
        }
        // The cover is sized only when both dimensions are present. They must be decimal integer
        // strings, because Integer.valueOf throws NumberFormatException otherwise.
        if (!TextUtils.isEmpty(img_width) && !TextUtils.isEmpty(img_height)) {
            // The names are crossed: w holds the image height and h the image width, so height =
            // width * imageHeight / imageWidth. Example: a 750x1000 image in a 480px column gives
            // 480 * 1000 / 750 = 640.
            int w = Integer.valueOf(img_height);
            int h = Integer.valueOf(img_width);
            // Recomputes the column width with the constructor's formula if it has become zero.
            if (width == 0) {
                width = (mScreenWidth - SystemUtils.dip2px(mContext, 40.0F)) >> 1;
            }
            // An image width of 0 would divide by zero, so the cover falls back to a square the
            // width of the column.
            if (h == 0) {
                height = width;
            } else {
                height = (width * w) / h;
            }
            int hh = height;

            // The cover's parent must be a RelativeLayout for this cast to hold.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHolder.headimg_iv.getLayoutParams();
            params.width = width;
            params.height = hh;
            mHolder.headimg_iv.setLayoutParams(params);
        }
        // Three cases: a static cover plus an animated follow-up, no cover URL at all, or a static
        // cover only.
        if (!TextUtils.isEmpty(img_url) && !TextUtils.isEmpty(imgGifUrl)) {
            mHolder.headimg_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The static cover loads first at high priority, sized to the column, center-cropped
            // with rounded top corners and cross-faded in.
            GlideRequest<Drawable> build = GlideApp.with(mContext)
                    .load(img_url)    //高优先级
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.staggered_placeholder_top_selector)
                    .error(R.drawable.staggered_placeholder_top_selector).override(width, height)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(d_8, 0, RoundedCornersTransformation.CornerType
                            .TOP))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // Returning false lets Glide show the error placeholder as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
                                dataSource, boolean isFirstResource) {
                            // Once the static cover arrives, a second load of the animated URL
                            // into the same view is posted to the main thread. It uses the same
                            // crop, corners and size, so the animated image replaces the static
                            // one when it has loaded.
                            if (null == gifLoadHandler) {
                                gifLoadHandler = new Handler(Looper.getMainLooper());
                            }
                            gifLoadHandler.post(() ->
                                GlideApp.with(mContext)
                                        .load(imgGifUrl)
                                        .transforms(new CenterCrop(),
                                                new RoundedCornersTransformation(d_8, 0, RoundedCornersTransformation.CornerType
                                                        .TOP))
                                        .override(width, height)
                                        .into(mHolder.headimg_iv));
                            // Returning false lets Glide still set the static drawable on the view
                            // before the posted load runs.
                            return false;
                        }
                    });

            build.into(mHolder.headimg_iv);

        } else if (TextUtils.isEmpty(img_url) || !TextUtils.isEmpty(imgGifUrl)) {
            // Here img_url is empty, because a non-empty URL with an animated cover took the first
            // branch. The view gets full width, its natural height and the no-picture icon. These
            // new RelativeLayout params replace the sized ones, and a later bind with a size casts
            // them back.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            mHolder.headimg_iv.setLayoutParams(params);
            mHolder.headimg_iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mHolder.headimg_iv.setImageResource(R.drawable.discover_fragment_recommed_item_nopicture_icon);
        } else {
            // Static cover only: the same request as the first branch, without the cross-fade or
            // the animated follow-up.
            mHolder.headimg_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            GlideRequest<Drawable> build = GlideApp.with(mContext)
                    .load(img_url).priority(Priority.HIGH)    //高优先级
                    .placeholder(R.drawable.staggered_placeholder_top_selector)
                    .error(R.drawable.staggered_placeholder_top_selector).override(width, height).
                            transforms(new CenterCrop(), new RoundedCornersTransformation(d_8, 0, RoundedCornersTransformation.CornerType
                                    .TOP));

            build.into(mHolder.headimg_iv);
        }

        // Experience, recruit and topic cards show no author row. Hiding operator_rl here also
        // skips the avatar, name, click and like wiring below, which is gated on its visibility.
        if (type.equals(WX_EXPERIENCE) || type.equals(EXPERIENCE) || type.equals(RECRUIT) || type.equals(TOPIC)) {
            if (mHolder.operator_rl.getVisibility() != View.GONE) {
                mHolder.operator_rl.setVisibility(View.GONE);
            }
        } else {
            if (mHolder.operator_rl.getVisibility() != View.VISIBLE) {
                mHolder.operator_rl.setVisibility(View.VISIBLE);
            }
        }

        // Only the two experience types show the recruit box, with the applicant and recruit
        // counts.
        if (type.equals(WX_EXPERIENCE) || type.equals(EXPERIENCE)) {
            if (mHolder.recruit_layout.getVisibility() != View.VISIBLE) {
                mHolder.recruit_layout.setVisibility(View.VISIBLE);
            }
            mHolder.apply_cnt.setText(mData.getData().getApply_cnt() + "人申请");
            // The colour span starts at index 2, just after the two-character prefix, and is as
            // long as the count. For a count of "15" it covers indices 2 to 4, exactly the digits;
            // an empty count gets no span.
            String formatString = "招募" + mData.getData().getRecruit_cnt() + "名";
            SpannableString spannableString = new SpannableString(formatString);
            if (!TextUtils.isEmpty(mData.getData().getRecruit_cnt())) {
                ForegroundColorSpan mSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fc5d7b));
                spannableString.setSpan(mSpan, 2, +2 + mData.getData().getRecruit_cnt().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mHolder.recruit_cnt.setText(spannableString);

        } else {
            if (mHolder.recruit_layout.getVisibility() != View.GONE) {
                mHolder.recruit_layout.setVisibility(View.GONE);
            }
        }
        //直播隐藏点赞
        if (type.equals(LIVE)) {
            if (mHolder.zan_layout.getVisibility() != View.GONE) {
                mHolder.zan_layout.setVisibility(View.GONE);
            }
        } else {
            if (mHolder.zan_layout.getVisibility() != View.VISIBLE) {
                mHolder.zan_layout.setVisibility(View.VISIBLE);
            }
        }

        //专题
        if (type.equals(TOPIC)) {
            if (mHolder.head_img_topic_title_layout.getVisibility() != View.VISIBLE) {
                mHolder.head_img_topic_title_layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (mHolder.head_img_topic_title_layout.getVisibility() != View.GONE) {
                mHolder.head_img_topic_title_layout.setVisibility(View.GONE);
            }
        }

        //封面右侧悬停图标默认隐藏
        if (mHolder.headimg_type_iv.getVisibility() != View.GONE) {
            // The type icon is reset to hidden on every bind so a recycled view doesn't keep the
            // previous card's icon. The switch below shows it only for types that have one.
            mHolder.headimg_type_iv.setVisibility(View.GONE);
        }
        // Each case sets the statistics code and, where there is one, the type icon. QA, short
        // comment and experience cards set only the code.
        switch (type) {
            case POST://帖子
                maidianType = "3";
                String post_video_yn = mData.getData().getPost_video_yn();
                // Posts show the video icon only when post_video_yn is "1".
                if (!TextUtils.isEmpty(post_video_yn) && "1".equals(post_video_yn)) {
                    if (mHolder.headimg_type_iv.getVisibility() != View.VISIBLE) {
                        mHolder.headimg_type_iv.setVisibility(View.VISIBLE);
                    }
                    mHolder.headimg_type_iv.setImageResource(R.drawable.discover_fragment_recommd_video_icon);
                }
                break;
            case VIDEO://漂亮视频
                maidianType = "16";
                if (mHolder.headimg_type_iv.getVisibility() != View.VISIBLE) {
                    mHolder.headimg_type_iv.setVisibility(View.VISIBLE);
                }
                mHolder.headimg_type_iv.setImageResource(R.drawable.discover_fragment_recommd_video_icon);
                break;
            case LIVE://直播
                maidianType = "5";
                if (mHolder.headimg_type_iv.getVisibility() != View.VISIBLE) {
                    mHolder.headimg_type_iv.setVisibility(View.VISIBLE);
                }
                mHolder.headimg_type_iv.setImageResource(R.drawable.discover_recommed_live_icon);
                break;
            case RECRUIT://招聘
                maidianType = "2";
                if (mHolder.headimg_type_iv.getVisibility() != View.VISIBLE) {
                    mHolder.headimg_type_iv.setVisibility(View.VISIBLE);
                }
                mHolder.headimg_type_iv.setImageResource(R.drawable.discover_recommed_zhaomu_icon);
                break;

            case TOPIC:
                maidianType = "17";
                if (mHolder.headimg_type_iv.getVisibility() != View.VISIBLE) {
                    mHolder.headimg_type_iv.setVisibility(View.VISIBLE);
                }
                mHolder.headimg_type_iv.setImageResource(R.drawable.yanxishe_recommend_topic_topic_icon);
                // Builds the participants line from the talent and doctor counts. Empty or "0"
                // counts are skipped, and the middle dot is added only when both are present:
                // talent "3" and doctor "2" give 3位达人·2位医生, while talent "0" and doctor "2" give
                // just 2位医生.
                DiscoverMainModel.ResponseDataBean.DataBean.DataItem info = mData.getData();
                StringBuilder countBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(info.getTalent_cnt()) && !"0".equals(info.getTalent_cnt())) {
                    countBuilder.append(info.getTalent_cnt());
                    countBuilder.append("位达人");
                }
                if (!TextUtils.isEmpty(info.getDoctor_cnt()) && !"0".equals(info.getDoctor_cnt())) {
                    if (countBuilder.toString().length() > 0) {
                        countBuilder.append("·");//中间点
                    }
                    countBuilder.append(info.getDoctor_cnt());
                    countBuilder.append("位医生");
                }
                if (countBuilder.toString().length() > 0) {
                    if (mHolder.head_img_topic_daren_doc.getVisibility() != View.VISIBLE) {
                        mHolder.head_img_topic_daren_doc.setVisibility(View.VISIBLE);
                    }
                    mHolder.head_img_topic_daren_doc.setText(countBuilder.toString());
                } else {
                    if (mHolder.head_img_topic_daren_doc.getVisibility() != View.GONE) {
                        mHolder.head_img_topic_daren_doc.setVisibility(View.GONE);
                    }
                }
                //讨论
                if (!TextUtils.isEmpty(info.getUser_cnt()) && !"0".equals(info.getUser_cnt())) {
                    // The discussion count shows only when it is non-empty and not "0".
                    if (mHolder.head_img_topic_discuss.getVisibility() != View.VISIBLE) {
                        mHolder.head_img_topic_discuss.setVisibility(View.VISIBLE);
                    }
                    head_img_topic_discuss.setText(info.getUser_cnt() + "人讨论");
                } else {
                    if (mHolder.head_img_topic_discuss.getVisibility() != View.GONE) {
                        mHolder.head_img_topic_discuss.setVisibility(View.GONE);
                    }
                }

                // The two counts give three states: both shown, neither shown, or one shown. The
                // non-short-circuit & only reads visibility on each side, so it gives the same
                // result as &&.
                boolean isAllVisible = (mHolder.head_img_topic_daren_doc.getVisibility() == View.VISIBLE
                        & (mHolder.head_img_topic_discuss.getVisibility() == View.VISIBLE));
                boolean isAllGone = (mHolder.head_img_topic_daren_doc.getVisibility() == View.GONE
                        & (mHolder.head_img_topic_discuss.getVisibility() == View.GONE));
                boolean mixed = (mHolder.head_img_topic_daren_doc.getVisibility() == View.VISIBLE && mHolder.head_img_topic_discuss.getVisibility
                        () == View.GONE) || (mHolder.head_img_topic_daren_doc.getVisibility() == View.GONE && mHolder
                        .head_img_topic_discuss.getVisibility() == View.VISIBLE);
                // With both counts shown the divider is d_25 tall, and with one it is d_13; with
                // neither, the whole info row is hidden.
                if (isAllVisible) {//两个都显示了
                    RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) mHolder.head_img_topic_line
                            .getLayoutParams();
                    lineParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.d_25);
                    if (mHolder.head_img_topic_info_layout.getVisibility() != View.VISIBLE) {
                        mHolder.head_img_topic_info_layout.setVisibility(View.VISIBLE);
                    }

                } else if (isAllGone) {//两个都没显示
                    if (mHolder.head_img_topic_info_layout.getVisibility() != View.GONE) {
                        mHolder.head_img_topic_info_layout.setVisibility(View.GONE);
                    }
                } else if (mixed) {//显示了一个
                    RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) mHolder.head_img_topic_line
                            .getLayoutParams();
                    lineParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.d_13);
                    if (mHolder.head_img_topic_info_layout.getVisibility() != View.VISIBLE) {
                        mHolder.head_img_topic_info_layout.setVisibility(View.VISIBLE);
                    }
                }


                //动态修改text上下边距
                RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) head_img_topic_title.getLayoutParams();
                // Without the info row the topic title gets d_20 above and below; with it, d_10
                // above and nothing below.
                if (mHolder.head_img_topic_info_layout.getVisibility() == View.GONE) {
                    int padding_vertical = mContext.getResources().getDimensionPixelOffset(R.dimen.d_20);
                    textParams.setMargins(textParams.leftMargin, padding_vertical, textParams.rightMargin, padding_vertical);
                } else {
                    int padding_vertical = mContext.getResources().getDimensionPixelOffset(R.dimen.d_10);
                    textParams.setMargins(textParams.leftMargin, padding_vertical, textParams.rightMargin, 0);
                }

                //动态修改水印位置
                RelativeLayout.LayoutParams watermarkParams = (RelativeLayout.LayoutParams) mHolder.head_img_topic_watermark
                        .getLayoutParams();
                // Pins the watermark to the bottom of its parent. The rule is added on every topic
                // bind.
                watermarkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


                break;
            case QA: // 问答
                maidianType = "18";
                break;
            case SHORT_COMMENT://短评
                maidianType = "21";
                break;
            case WX_EXPERIENCE://微信体验
                maidianType = "19";
                if (mHolder.headimg_type_iv.getVisibility() != View.VISIBLE) {
                    mHolder.headimg_type_iv.setVisibility(View.VISIBLE);
                }
                mHolder.headimg_type_iv.setImageResource(R.drawable.experience_wx_icon);
                break;
            case EXPERIENCE://体验
                maidianType = "20";
                break;
        }
        // The tag carries the code to the like and item-click handlers, which read it at tap time
        // as the statistics type.
        mHolder.root_layout.setTag(maidianType);
        //封面高度
        LinearLayout.LayoutParams mRecommed_img_layout_paramsLayoutParams =
                (LinearLayout.LayoutParams) discover_fragment_recommed_img_layout
                        .getLayoutParams();
        // With a type icon, the image box is fixed at the computed cover height so the icon can
        // sit at its bottom; without one, the box wraps its content.
        if (mHolder.headimg_type_iv.getVisibility() == View.VISIBLE) {
            mRecommed_img_layout_paramsLayoutParams.height = height;
            /**
             * 显示封面icon
             */
            RelativeLayout.LayoutParams paramsLayoutParams = (RelativeLayout.LayoutParams) mHolder.headimg_type_iv.getLayoutParams();
            // The icon's bottom margin copies its right margin, so it sits the same distance from
            // the bottom and right edges; left and top margins are cleared.
            paramsLayoutParams.setMargins(0, 0, paramsLayoutParams.rightMargin, paramsLayoutParams.rightMargin);
            paramsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            mRecommed_img_layout_paramsLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }

        // An empty title hides title_tv. Topic titles go to the overlay title instead, and
        // title_tv is hidden for them.
        String title = mData.getData().getTitle();
        if (!TextUtils.isEmpty(title)) {//有标题时
            if (TOPIC.equals(type)) {//专题标题用#包裹
                if (mHolder.title_tv.getVisibility() != View.GONE) {
                    mHolder.title_tv.setVisibility(View.GONE);
                }
                // Outside search, newlines become <br> because the text is parsed as HTML with
                // emoticons, and topic titles are wrapped in # marks. In search mode the topic
                // title is set as emoticon text without # marks or <br> conversion.
                if(!isComeSearch){
                    mHolder.head_img_topic_title.setText(FaceConversionUtil.getInstance().toHtmlSpannable(mContext, mHolder.head_img_topic_title.getTextSize(), "#" + title.replaceAll("\n", "<br>") + "#"));
                }else {
                    SyTextUtils.setTextWithEmoticons(mContext ,mHolder.head_img_topic_title ,title);
                }

            } else {
                if (mHolder.title_tv.getVisibility() != View.VISIBLE) {
                    mHolder.title_tv.setVisibility(View.VISIBLE);
                }
                // Non-topic titles in search mode still get <br> for newlines, even though they go
                // through the emoticon setter.
                if(!isComeSearch){
                    mHolder.title_tv.setText(FaceConversionUtil.getInstance().toHtmlSpannable(mContext, mHolder.title_tv.getTextSize(), title.replaceAll("\n", "<br>")));
                }else {
                    SyTextUtils.setTextWithEmoticons(mContext ,mHolder.title_tv ,title.replaceAll("\n", "<br>"));
                }

            }

        } else {//无标题时
            if (mHolder.title_tv.getVisibility() != View.GONE) {
                mHolder.title_tv.setVisibility(View.GONE);
            }
        }
        //标题下边距，招募类型使用d_11
        if (mHolder.title_tv.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams textParamsLayoutParams = (LinearLayout.LayoutParams) mHolder.title_tv
                    .getLayoutParams();
            // Only the bottom margin changes; the other margins are kept from the current params.
            if (type.equals(RECRUIT)) {
                textParamsLayoutParams.setMargins(textParamsLayoutParams.leftMargin, textParamsLayoutParams.topMargin,
                        textParamsLayoutParams.rightMargin, mContext.getResources().getDimensionPixelOffset(R.dimen.d_11));
            } else {
                textParamsLayoutParams.setMargins(textParamsLayoutParams.leftMargin, textParamsLayoutParams.topMargin,
                        textParamsLayoutParams.rightMargin, mContext.getResources().getDimensionPixelOffset(R.dimen.d_7));
            }
        }

        // The author row, its click handlers and the like binding all depend on operator_rl being
        // visible, which the type check above decided.
        if (mHolder.operator_rl.getVisibility() == View.VISIBLE) {
            DiscoverMainModel.ResponseDataBean.DataBean.DataItem.UserBean userBean = mData.getData().getUser();
            // The avatar loads only when both the user and avatar entries exist; otherwise the
            // view keeps whatever it showed before.
            if (mData != null && userBean != null && userBean.getAvatar() != null) {
                Tools.displayImageHead(mContext, userBean.getAvatar().getU(), mHolder.user_headimg);
            }
            if (userBean != null) {
                mHolder.user_name.setText(userBean.getUser_name());

                // certified_type "1", "2", "3" and "10" show an identity badge: "1" gets the
                // talent icon, "2" and "3" share the doctor-or-hospital icon, and "10" has its
                // own. Any other or empty value hides the badge.
                String certified_type = userBean.getCertified_type();
                if (!TextUtils.isEmpty(certified_type)) {
                    if ("1".equals(certified_type) || "2".equals(certified_type) || "3".equals(certified_type) || "10".equals
                            (certified_type)) {
                        if (mHolder.feed_identity.getVisibility() != View.VISIBLE) {
                            mHolder.feed_identity.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mHolder.feed_identity.getVisibility() != View.GONE) {
                            mHolder.feed_identity.setVisibility(View.GONE);
                        }
                    }
                    if ("1".equals(certified_type)) {
                        mHolder.feed_identity.setImageResource(R.drawable.identification_talent_icon);
                    }
                    if ("2".equals(certified_type) || "3".equals(certified_type)) {
                        mHolder.feed_identity.setImageResource(R.drawable.identification_doc_or_hos_icon);
                    }
                    if ("10".equals(certified_type)) {
                        mHolder.feed_identity.setImageResource(R.drawable.identification_yanjiusheng_icon);
                    }
                } else {
                    if (mHolder.feed_identity.getVisibility() != View.GONE) {
                        mHolder.feed_identity.setVisibility(View.GONE);
                    }
                }


            }
            //头像点击
            RxView.clicks(mHolder.head_img_layout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(void1 -> {
                        // Avatar taps route by certified_type: "2" opens hospital detail with
                        // certified_id, "3" opens the doctor profile, and anything else opens the
                        // user profile with type, uid and certified_id (an empty string when
                        // missing). throttleFirst drops further taps within 900 ms of the first.
                        if (userBean == null) {
                            return;
                        }
                        if ("2".equals(userBean.getCertified_type())) {
                            new Router("/app/hospital_detail").build().withString("hospital_id", userBean
                                            .getCertified_id()).navigation
                                            (mContext);
                        } else if ("3".equals(userBean.getCertified_type())) {
                            new Router("/app/doctor_profile").build().withString("doctor_id", userBean
                                            .getCertified_id()).navigation
                                            (mContext);
                        } else {
                            new Router("/app/user_profile").build().withString("type", userBean
                                    .getCertified_type()).withString("uid", userBean
                                    .getUid()).withString("type_id",TextUtils.isEmpty(userBean
                                    .getCertified_id())?"":userBean
                                    .getCertified_id()).navigation(mContext);
                        }
                    });
            //用户名点击
            RxView.clicks(mHolder.user_name).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(void1 -> {
                        // Name taps route exactly as avatar taps do, but start the activities
                        // directly by class and re-read the user from mData at tap time.
                        if (mData.getData().getUser() == null) {
                            return;
                        }
                        if ("2".equals(mData.getData().getUser().getCertified_type())) {
                            mContext.startActivity(new Intent(mContext, HospitalDetailActivity.class)
                                    .putExtra("hospital_id", mData.getData().getUser().getCertified_id()));
                        } else if ("3".equals(mData.getData().getUser().getCertified_type())) {
                            mContext.startActivity(new Intent(mContext, DoctorProfileActivity.class)
                                    .putExtra("doctor_id", mData.getData().getUser().getCertified_id()));
                        } else {
                            mContext.startActivity(new Intent(mContext, UserProfileActivity.class)
                                    .putExtra("type", mData.getData().getUser().getCertified_type())
                                    .putExtra("uid", mData.getData().getUser().getUid()).putExtra("type_id",TextUtils
                                            .isEmpty(mData.getData().getUser().getCertified_id())?"":mData.getData().getUser().getCertified_id()));
                        }
                    });

            //绑定点赞数据
            mHolder.zan_layout.updateLikeState(mData.getData().getIs_favor());
            // The like view first shows the record's own liked flag and count; the pending-like
            // check below may then override them.
            mHolder.zan_layout.showLikeUp(mData.getData().getUp_cnt());
            String orderType = Constant.orderType;
            // Constant.orderType holds the id of an item a logged-out user tried to like. When
            // this record matches, isn't liked yet, and the marker is neither empty nor "0", the
            // like is applied once: the marker resets to "0", the record is marked liked, and the
            // count goes from "12" to "13" through onLikeClickWithoutRequest.
            if (!TextUtils.isEmpty(orderType) && !"0".equals(orderType) && "0".equals(mData.getData().getIs_favor()) && orderType.equals(mData.getData().getId())) {
                Constant.orderType = "0";
                mData.getData().setIs_favor("1");
                int like_count = NumberUtils.stringToInt(mData.getData().getUp_cnt());
                mData.getData().setUp_cnt(like_count + 1 + "");
                mHolder.zan_layout.onLikeClickWithoutRequest(mData.getData().getId(), "" + (like_count + 1), "7");
            }
            // Each tap first sends a thumbs_up statistic when the page is discover or diary, then
            // acts. Logged in and not yet liked: mark the record liked, raise the count and call
            // onLikeClick. Already liked: just replay the animation. Logged out: store the item id
            // as the pending like. Tools.isLogin casts mContext, so the context must be an
            // Activity.
            RxView.clicks(mHolder.zan_layout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(void1 -> {
                        // post_num is position + 1, so the first card reports 1; position is the
                        // value captured at bind time.
                        if (mPageFrom == DISCOVER_PAGE) {//发现页
                            statisticBuilder.setAction("discover:thumbs_up")
                                    .setParams(
                                            "content", mTypeName,
                                            "tab_num", mType,
                                            "post_num", String.valueOf(position + 1),
                                            "post_id", mData.getData().getId(),
                                            "type", (String) mHolder.root_layout.getTag())
                                    .setFlag("1");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        } else if (mPageFrom == DIARY_PAGE) {//日记本
                            statisticBuilder.setAction("diary_info:thumbs_up")
                                    .setParams(
                                            "post_num", String.valueOf(position + 1),
                                            "post_id", mData.getData().getId(), "type", (String) mHolder.root_layout.getTag())
                                    .setFlag("1");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        }
                        if (Tools.isLogin((Activity) mContext)) {
                            // getIs_favor must not be null here, since equals is called on it.
                            if (mData.getData().getIs_favor().equals("0")) {
                                mData.getData().setIs_favor("1");
                                int like_count = NumberUtils.stringToInt(mData.getData().getUp_cnt());
                                mData.getData().setUp_cnt(like_count + 1 + "");
                                mHolder.zan_layout.onLikeClick(mData.getData().getId(), "" + (like_count + 1), "7");
                            } else {
                                mHolder.zan_layout.playZanAnimation();
                            }
                        } else {
                            Constant.orderType = mData.getData().getId();
                        }

                    });
        }

        //处理item点击
        RxView.clicks(mHolder.root_layout).throttleFirst(900L,TimeUnit.MILLISECONDS).subscribe(void1 -> {
            // break leaves only the switch, so the statistics code after it still runs for every
            // type, including the video-post and transition paths.
            switch (type) {
                case POST://帖子
                    // Mode "1" posts may first report diary or more-posts statistics. They then
                    // open either the video post screen or the post screen with header images and,
                    // on Lollipop and later, a shared-element transition.
                    Intent intent = new Intent(mContext, BeautyContentNewActivity.class);
                    //帖子
                    if ("1".equals(mData.getData().getMode())) {
                        if (mPageFrom == DIARY_PAGE) {//日记本
                            statisticBuilder.setAction("diary_info:post_info")
                                    .setParams(
                                            "post_num", String.valueOf(position + 1),
                                            "post_id", mData.getData().getId(), "type", (String) mHolder.root_layout
                                                    .getTag()).setFlag("1");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        } else if (mPageFrom == POST_PAGE) {//发现页-更多帖子
                            StatisticModel statisticModel = FenberexStatisticHelper.newBuilder()
                                    .setAction("post_info:morepost")
                                    .setParams(new String[0])
                                    .setFlag("1")
                                    .build();
                            FenberexStatistic.getInstance().track(statisticModel);
                        }


                        if ("1".equals(mData.getData().getPost_video_yn())) {
                            //视频帖
                            PostVideoActivity.startWithExposure(mContext, mData.getData().getId(), mData.getExt(), mData
                                    .getData().getVideo_img_url());
                            break;
                        }
                        intent.putExtra("post_id", mData.getData().getId());//帖子id
                        intent.putExtra("exposure_ext", mData.getExt());
                        intent.putParcelableArrayListExtra("head_imgs", mData.getData().getHeader_imgs());

                        //共享元素转场
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // mContext is cast to Activity for the scene transition. The cover
                            // pairs with the "shareimg" transition name, and the title with a name
                            // read from a string resource.
                            ActivityOptions transitionActivityOptions = ActivityOptions
                                    .makeSceneTransitionAnimation((Activity) mContext,
                                            Pair.create(mHolder.headimg_iv, "shareimg"),
                                            Pair.create(mHolder.title_tv, mContext.getString(R.string.share_default_img)));
                            mContext.startActivity(intent, transitionActivityOptions.toBundle());
                            // After starting with the transition the case ends, so the plain
                            // startActivity below runs only below Lollipop or for other modes.
                            break;
                        }
                    } else {
                        // Other modes pass only the post id and exposure data, with no header
                        // images and no transition.
                        intent.putExtra("post_id", mData.getData().getId());//帖子id
                        intent.putExtra("exposure_ext", mData.getExt());
                    }

                    mContext.startActivity(intent);
                    break;
                case VIDEO://漂亮视频
                    VideoDetailActivity.newInstence(mContext, mData.getData().getId());
                    break;
                case LIVE://直播
                    new Router("/app/live_details").build().withString("zhibo_id", mData
                            .getData().getId()).navigation
                            (mContext);
                    break;
                case RECRUIT://招聘
                    new Router("/app/web_event_detail").build().withString("event_id", mData.getData().getId()).navigation(mContext);
                    break;
                case TOPIC:
                    String topicId = mData.getData().getId();
                    DiscoverTopicActivity.toActivity(mContext, topicId);

                    break;
                case QA: // 问答
                    new Router("/app/answer_detail").build()
                            .withString("answerId", mData.getData().getId()).navigation(mContext);
                    break;
                case SHORT_COMMENT://短评
                    new Router("/app/short_comment_details").build()
                            .withString("product_comment_id", mData.getData().getId()).navigation(mContext);
                    break;
                case WX_EXPERIENCE://微信体验
                    // WX_EXPERIENCE cards pass the jump address to WxTool.launchMiniProgram
                    // instead of routing by id.
                    WxTool.launchMiniProgram(mData.getData().getJump_address());
                    break;
                case EXPERIENCE://体验
                    new Router("/app/experience_details").build().withString("free_id", mData.getData().getId())
                            .withString("pid", mData.getData().getPid()).navigation(mContext);
                    break;
            }


            //发现页和专题页点击内容需要统计
            if (mPageFrom == DISCOVER_PAGE) {

                //发现页
                if (isComeSearch || mContext instanceof BeautyContentNewActivity) {//来自搜索，或者来自post
                    // Discover feed taps are not counted when the holder is in search mode or sits
                    // inside BeautyContentNewActivity.
                    return;
                }
                // Reuses the holder's builder. The type parameter is the maidianType tag set
                // during bind, and post_num is one-based.
                statisticBuilder.setAction("discover:tab_feed")
                        .setParams(
                                "branch_num", "1",
                                "content", mTypeName,
                                "post_id", mData.getData().getId(),
                                "post_num", String.valueOf(position + 1),
                                "tab_num", mType,
                                "type", (String) mHolder.root_layout.getTag(),
                                "exposure_ext", mData.getExt()
                        ).setFlag("1");
            } else if (mPageFrom == TOPIC_PAGE) {//专题页
                // Topic-page taps report the card's id as topic_id; no flag is set on this action.
                statisticBuilder.setAction("topic_info:post")
                        .setParams(
                                "topic_id", mData.getData().getId(),
                                "topic_num", String.valueOf(position + 1),
                                "exposure_ext", mData.getExt()
                        );

            } else {
                // Other page origins send no click statistic.
                return;
            }
            // Sends whichever event the branch above prepared.
            FenberexStatistic.getInstance().track(statisticBuilder.build());

        });


        //头部小图标
        if (TextUtils.isEmpty(mData.getData().getIcon())) {
            // The small header icon is hidden when the record has none and loaded otherwise, so
            // recycled views don't keep a stale icon.
            if (mHolder.icon.getVisibility() != View.GONE) {
                mHolder.icon.setVisibility(View.GONE);
            }
        } else {
            if (mHolder.icon.getVisibility() != View.VISIBLE) {
                icon.setVisibility(View.VISIBLE);
            }
            Tools.displayImage(mContext, mData.getData().getIcon(), icon);
        }
    }

    /**
     * Read during bind for title rendering and at tap time for discover statistics, so it should
     * be set before bindDataToView.
     */
    public void setIsComeSerach(boolean isComeSerach) {
        this.isComeSearch = isComeSerach;
    }

    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }

    /**
     * Read only inside the like and item click handlers, so a change takes effect on the next tap
     * even without rebinding.
     */
    public void setPageFrom(int pageFrom) {
        this.mPageFrom = pageFrom;
    }

    /**
     * typeName and type are sent as content and tab_num in discover-page like and feed-click
     * statistics.
     */
    public void setTongjiParams(String typeName, String type) {
        this.mTypeName = typeName;
        this.mType = type;
    }


}
