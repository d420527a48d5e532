/*
 * Shows a like icon and count for one of many unrelated data models, and turns a tap into a like
 * request. setData stores the model, and notifyView finds its type with instanceof checks. It then
 * fills the count through changeZanNumber and the liked state through initZanImageStatus, which
 * also records that state as a "0"/"1" tag on the count text. onClick(flag) reads that tag (or,
 * for one type, the model itself), marks the model liked, plays the animation and calls
 * zanNetworkOpreation, whose success callback redraws the count. setData must run before any
 * click, and onClick only ever likes, never unlikes.
 */
package com.selvarix.soyoungapp.widget.zan;

import com.fenberex.component_data.zan.ZanImageView;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenberex.common.util.NetUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.BeautyPostModel;
import com.selvarix.soyoungapp.model.PersonPhotoMode;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.ReplyModel;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.selvarix.soyoungapp.model.main.FocusPostModel;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentModel;
import com.selvarix.soyoungapp.model.zone.ZoneItemModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.comment.PostsFavoritesRequest;
import com.selvarix.soyoungapp.projecttreasures.videodetail.model.VideoDetailBean;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.discover.topic.model.DiscoverTopicListBean;
import com.selvarix.soyoungapp.ui.main.adapter.PostAdapterImgLogic;
import com.selvarix.soyoungapp.ui.main.adapter.PostAdapterLogicImpl;
import com.selvarix.soyoungapp.ui.main.model.DiaryNewPostModel;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelListData;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentDetailsData;
import com.selvarix.soyoungapp.userinfo.bean.DiaryEndModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;

/**
 * 使用步骤：
 * 1,xml中使用
 * 2,再调用{@link #setData(Object)}
 * 3,设置点赞监听{@link #setZanListener}
 */

public class SyZanView<T> extends FrameLayout {
    /**
     * Values for the flag of onClick(int). Only DiaryListModelNew data reads them, to choose which
     * id, counter and request type a like uses; any other flag value makes a DiaryListModelNew
     * click do nothing.
     */
    public static final int SAME_MODEL_DIFF_PURPOSE_default = 0;
    public static final int SAME_MODEL_DIFF_PURPOSE_1 = 1;
    public static final int SAME_MODEL_DIFF_PURPOSE_2 = 2;

    public static final int ZAN_WINDOW_DURATION = 900;

    public LinearLayout zan_root_layout;
    public ZanImageView like_cnt_img;
    /**
     * Besides showing the count, its tag holds the liked state as "1" or "0". initZanImageStatus
     * writes the tag and onClick reads it; the tag stays null until initZanImageStatus has run.
     */
    public SyTextView like_cnt;
    /**
     * The bound model. Only its runtime type decides how notifyView and onClick treat it, since T
     * carries no bound.
     */
    private T mData;
    /**
     * Used for toasts, resources and the login check. onClick casts it to Activity, so clicks need
     * the view to be built with an Activity context.
     */
    private Context mContext;
    /**
     * Read from the first SyZanView attribute. 1 selects the vertical layout; any other value,
     * including the default -1, selects the horizontal one.
     */
    private int mOrientation;
    /**
     * Created on first use in changeZanNumber and reused after that.
     */
    private PostAdapterImgLogic postAdapterImgLogic;
    /**
     * onClick notifies it only for ShortCommentDetailsData, VideoDetailBean and BeautyPostModel,
     * right after the request is sent rather than after it succeeds.
     */
    private zanListener mZanListener;

    public SyZanView(Context context) {
        this(context, null);
    }

    public SyZanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * All constructors end here. The layout is chosen once from the attribute and does not change
     * afterwards.
     */
    public SyZanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SyZanView);
        mOrientation = typedArray.getInt(0, -1);
        typedArray.recycle();
        if (mOrientation == 1) {
            initViewVertical();
        } else {
            initView();
        }
    }

    private void initView() {
        // Inflating with this as root attaches the layout to the view and returns the view itself,
        // so the lookups below search the attached content.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.syzan_content, this);
        like_cnt_img = (ZanImageView) inflate.findViewById(R.id.like_cnt_img);
        like_cnt = (SyTextView) inflate.findViewById(R.id.like_cnt);
        if (getChildCount() == 0) {
            addView(inflate);
        }

    }

    private void initViewVertical() {
        // Works like initView but with the vertical layout. Both layouts must contain like_cnt_img
        // and like_cnt, because the casts and later calls rely on them.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.syzan_content_vertical, this);
        like_cnt_img = (ZanImageView) inflate.findViewById(R.id.like_cnt_img);
        like_cnt = (SyTextView) inflate.findViewById(R.id.like_cnt);
        if (getChildCount() == 0) {
            addView(inflate);
        }
    }

    /**
     * Replaces the model and redraws at once. The model is kept by reference, so onClick's changes
     * write back into the caller's object.
     */
    public void setData(T data) {
        this.mData = data;
        notifyView();
    }

    private void notifyView() {
        // This first check stands apart from the else-if chain below, so the chain still runs
        // whatever this check finds.
        if (mData != null && mData instanceof DiscoverMainModel.ResponseDataBean.DataBean.DataItem) {
            DiscoverMainModel.ResponseDataBean.DataBean.DataItem dataItem = (DiscoverMainModel.ResponseDataBean.DataBean.DataItem) mData;
            changeZanNumber(dataItem.getUp_cnt());
            initZanImageStatus(dataItem.getIs_favor());
        }
        if (mData != null && mData instanceof DiscoverTopicListBean) {
            DiscoverTopicListBean discoverTopicListBean = (DiscoverTopicListBean) mData;
            changeZanNumber(discoverTopicListBean.up_cnt);
            initZanImageStatus(discoverTopicListBean.is_favor);
        } else if (mData != null && mData instanceof Post) {
            Post mModel = (Post) mData;
            changeZanNumber(mModel.getUp_cnt());
            initZanImageStatus(String.valueOf(mModel.getIs_favor()));
        } else if (mData != null && mData instanceof VideoChannelListData) {
            VideoChannelListData mModel = (VideoChannelListData) mData;
            changeZanNumber(mModel.up_cnt);
            initZanImageStatus(mModel.is_favor);
        } else if (mData != null && mData instanceof ZoneItemModel) {
            ZoneItemModel mModel = (ZoneItemModel) mData;
            changeZanNumber(mModel.getUp_cnt());
            initZanImageStatus(String.valueOf(mModel.getIs_favor()));
        } else if (mData != null && mData instanceof DiaryListModelNew) {
            DiaryListModelNew mModel = (DiaryListModelNew) mData;
            initZanImageStatus(mModel.is_favor);
        } else if (mData != null && mData instanceof FocusPostModel) {
            FocusPostModel mModel = (FocusPostModel) mData;
            changeZanNumber(mModel.getUp_cnt());
            initZanImageStatus(String.valueOf(mModel.getIs_favor()));
        } else if (mData != null && mData instanceof ReplyModel) {
            ReplyModel mModel = (ReplyModel) mData;
            changeZanNumber(mModel.getDing_cnt());
            initZanImageStatus(String.valueOf(mModel.getIs_favor()));
        } else if (mData != null && mData instanceof ShopBottomShortCommentModel) {
            ShopBottomShortCommentModel mModel = (ShopBottomShortCommentModel) mData;
            initZanImageStatus(mModel.is_favor);
        } else if (mData != null && mData instanceof DiaryNewPostModel) {
            DiaryNewPostModel mModel = (DiaryNewPostModel) mData;
            initZanImageStatus(String.valueOf(mModel.getIs_favor()));
        } else if (mData != null && mData instanceof ShortCommentDetailsData) {
            ShortCommentDetailsData mModel = (ShortCommentDetailsData) mData;
            initZanImageStatus(mModel.is_favor);
            changeZanNumber(mModel.like_cnt);
        } else if (mData != null && mData instanceof VideoDetailBean) {
            VideoDetailBean mModel = (VideoDetailBean) mData;
            initZanImageStatus(mModel.getIs_favor());
            changeZanNumber(mModel.getUp_cnt());
        } else if (mData != null && mData instanceof BeautyPostModel) {
            BeautyPostModel mModel = (BeautyPostModel) mData;
            initZanImageStatus(String.valueOf(mModel.getIs_favor()));
            changeZanNumber(mModel.getUp_cnt());
        } else if (mData != null && mData instanceof PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean) {
            PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean mModel = (PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean) mData;
            initZanImageStatus(mModel.is_favorite);
            changeZanNumber(mModel.up_cnt);
            // White text is set after initZanImageStatus, so it overrides the liked or unliked
            // color that method chose.
            like_cnt.setTextColor(ResUtils.getColor(R.color.white));
        }
    }


    /**
     * 作用：初始化点赞的状态
     */
    public void initZanImageStatus(String isFavor) {
        // Anything other than exactly "1", including null, empty and "0", counts as not liked. The
        // tag written here is the state onClick later checks.
        if (!TextUtils.isEmpty(isFavor) && "1".equals(isFavor)) {
            like_cnt_img.setImageResource(R.drawable.liked_content);
            like_cnt.setTextColor(ResUtils.getColor(R.color.color_333333));
            like_cnt.setTag("1");
        } else {
            like_cnt_img.setImageResource(R.drawable.my_like);
            like_cnt.setTag("0");
            like_cnt.setTextColor(ResUtils.getColor(R.color.col_777777));
        }
    }


    /**
     * 作用：改变点赞的数量
     */
    public void changeZanNumber(String upCnt) {
        // The helper is built lazily, so a view that never receives a count never creates one.
        if (postAdapterImgLogic == null) {
            postAdapterImgLogic = new PostAdapterLogicImpl();
        }
        // A null or empty count leaves the text as it was. Formatting the number is left to
        // setPostCommonUp.
        if (like_cnt != null && !TextUtils.isEmpty(upCnt)) {
            postAdapterImgLogic.setPostCommonUp(mContext, upCnt, like_cnt);
        }

    }


    /**
     * 作用：处理点赞的动画效果
     */
    public void onClick() {
        // Flag 0 is the default, which for DiaryListModelNew selects the post_id and ding_cnt
        // path.
        onClick(SAME_MODEL_DIFF_PURPOSE_default);// 默认为0
    }

    /**
     * @param flag 说明：当使用同一个Head视图显示的页面,共有几种特殊用途:用flag区分开SAME_MODEL_DIFF_PURPOSE_1/SAME_MODEL_DIFF_PURPOSE_2
     *             作用：处理点赞的动画效果
     */
    public void onClick(int flag) {
        // Only the types tested below respond to a click, and only when the network is available
        // and Tools.isLogin returns true. Other types and null data do nothing.
        if (!NetUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showShortToast(mContext, R.string.network_break);
            return;
        }
        // Like the one in notifyView, this check is a separate if, so the chain below also runs
        // after it.
        if (mData != null && mData instanceof DiscoverMainModel.ResponseDataBean.DataBean.DataItem) {
            DiscoverMainModel.ResponseDataBean.DataBean.DataItem dataItem = (DiscoverMainModel.ResponseDataBean.DataBean.DataItem) mData;
            // Tools.isLogin receives the context cast to Activity. When it returns false, nothing
            // at all changes here.
            if (Tools.isLogin((Activity) mContext)) {
                // Tag "0" means not yet liked. The tag switches to "1" before the request is sent,
                // so a second tap before the reply plays the liked animation instead of sending
                // again.
                if (like_cnt.getTag().equals("0")) {
                    like_cnt.setTag("1");
                    dataItem.setIs_favor("1");
                    // Integer.parseInt needs a numeric count and throws NumberFormatException
                    // otherwise. For example, "12" becomes 13, which is stored back as "13" and
                    // sent as the new count.
                    int upCntInt = Integer.parseInt(dataItem.getUp_cnt());
                    upCntInt = upCntInt + 1;
                    dataItem.setUp_cnt("" + upCntInt);
                    like_cnt_img.setImageResource(R.drawable.liked_content);
                    like_cnt_img.playLikeAnimation();
                    // The new count appears only when the request succeeds, through
                    // changeZanNumber in the response callback.
                    zanNetworkOpreation(mContext,dataItem.getId(), "7",String.valueOf(upCntInt));
                } else {
                    // Already liked: only an animation plays, no request is sent and the model is
                    // left alone.
                    like_cnt_img.playLikedAnimation();
                }
            }
        }

        // The public fields of DiscoverTopicListBean are changed directly, and its id is what the
        // request likes.
        if (mData != null && mData instanceof DiscoverTopicListBean) {
            DiscoverTopicListBean discoverTopicListBean = (DiscoverTopicListBean) mData;
            if (Tools.isLogin((Activity) mContext)) {
                if (like_cnt.getTag().equals("0")) {
                    like_cnt.setTag("1");
                    int zanNumber = Integer.parseInt(discoverTopicListBean.up_cnt);
                    String upCutStr = "" + (zanNumber + 1);
                    discoverTopicListBean.is_favor = "1";
                    discoverTopicListBean.up_cnt = upCutStr;
                    like_cnt_img.setImageResource(R.drawable.liked_content);
                    like_cnt_img.playLikeAnimation();
                    zanNetworkOpreation(mContext,discoverTopicListBean.id, "7", upCutStr);
                } else {
                    like_cnt_img.playLikedAnimation();
                }
            }
        } else if (mData != null && mData instanceof Post) {
            Post mModel = (Post) mData;
            if (Tools.isLogin((Activity) mContext)) {
                if (like_cnt.getTag().equals("0")) {
                    like_cnt.setTag("1");
                    mModel.setIs_favor(1);
                    String upCntStr = "" + (Integer.parseInt(mModel.getUp_cnt()) + 1);
                    mModel.setUp_cnt(upCntStr);
                    like_cnt_img.setImageResource(R.drawable.liked_content);
                    like_cnt_img.playLikeAnimation();

                    zanNetworkOpreation(mContext,mModel.getPost_id(), "7", upCntStr);
                } else {
                    like_cnt_img.playLikedAnimation();
                }
            }

        } else if (mData != null && mData instanceof VideoChannelListData) {
            VideoChannelListData mModel = (VideoChannelListData) mData;
            if (Tools.isLogin((Activity) mContext)) {
                if (like_cnt.getTag().equals("0")) {
                    like_cnt.setTag("1");
                    like_cnt_img.setImageResource(R.drawable.liked_content);
                    like_cnt_img.playLikeAnimation();
                    mModel.is_favor = "1";
                    int zan = Integer.parseInt(mModel.up_cnt);
                    mModel.up_cnt = "" + (zan + 1);
                    String upCntStr = mModel.up_cnt;
                    zanNetworkOpreation(mContext,mModel.post_id, "7", upCntStr);
                } else {
                    like_cnt_img.playLikedAnimation();
                }
            }
        } else if (mData != null && mData instanceof ZoneItemModel) {
            ZoneItemModel mModel = (ZoneItemModel) mData;
            if (Tools.isLogin((Activity) mContext)) {
                if (like_cnt.getTag().equals("0")) {
                    like_cnt.setTag("1");
                    like_cnt_img.setImageResource(R.drawable.liked_content);
                    like_cnt_img.playLikeAnimation();
                    mModel.setIs_favor(1);
                    String upCntStr = "" + (Integer.parseInt(mModel.getUp_cnt()) + 1);
                    mModel.setUp_cnt(upCntStr);
                    zanNetworkOpreation(mContext,mModel.getPost_id(), "7", upCntStr);
                } else {
                    like_cnt_img.playLikedAnimation();
                }
            }
        } else if (mData != null && mData instanceof DiaryListModelNew) {
            DiaryListModelNew mModel = (DiaryListModelNew) mData;
            // The same model is liked in three ways. Flag 1 likes the diary group by group_id and
            // its end favor_cnt, flag 2 does the same with request type "10", and flag 0 likes the
            // post by post_id and ding_cnt.
            if (flag == SAME_MODEL_DIFF_PURPOSE_1) {
                if (Tools.isLogin((Activity) mContext)) {
                    if (like_cnt.getTag().equals("0")) {
                        like_cnt.setTag("1");
                        like_cnt_img.setImageResource(R.drawable.liked_content);
                        like_cnt_img.playLikeAnimation();
                        mModel.is_favor = "1";
                        // getEnd must not return null here. The count lives on the end model: for
                        // example, favor_cnt "4" becomes "5".
                        DiaryEndModel end = mModel.getEnd();
                        int upCnt = Integer.parseInt(end.getFavor_cnt()) + 1;
                        String upCntStr = "" + upCnt;
                        end.setFavor_cnt(upCntStr);
                        zanNetworkOpreation(mContext,mModel.getGroup_id(), "7", upCntStr);
                    } else {
                        like_cnt_img.playLikedAnimation();
                    }
                }
            } else if (flag == SAME_MODEL_DIFF_PURPOSE_2) {
                if (Tools.isLogin((Activity) mContext)) {
                    if (like_cnt.getTag().equals("0")) {
                        like_cnt.setTag("1");
                        like_cnt_img.setImageResource(R.drawable.liked_content);
                        like_cnt_img.playLikeAnimation();
                        mModel.is_favor = "1";
                        DiaryEndModel end = mModel.getEnd();
                        int upCnt = Integer.parseInt(end.getFavor_cnt()) + 1;
                        String upCntStr = "" + upCnt;
                        end.setFavor_cnt(upCntStr);
                        zanNetworkOpreation(mContext,mModel.getGroup_id(), "10", upCntStr);
                    } else {
                        like_cnt_img.playLikedAnimation();
                    }
                }
            } else if (flag == SAME_MODEL_DIFF_PURPOSE_default) {
                if (Tools.isLogin((Activity) mContext)) {
                    if (like_cnt.getTag().equals("0")) {
                        like_cnt.setTag("1");
                        like_cnt_img.setImageResource(R.drawable.liked_content);
                        like_cnt_img.playLikeAnimation();
                        mModel.is_favor = "1";
                        String upCntStr = "" + (Integer.parseInt(mModel.getDing_cnt()) + 1);
                        mModel.setDing_cnt(upCntStr);
                        zanNetworkOpreation(mContext,mModel.getPost_id(), "7", upCntStr);
                    } else {
                        like_cnt_img.playLikedAnimation();
                    }
                }
            }


        } else if (mData != null && mData instanceof FocusPostModel) {
            FocusPostModel mModel = (FocusPostModel) mData;
            if (Tools.isLogin((Activity) mContext)) {
                if (like_cnt.getTag().equals("0")) {
                    like_cnt.setTag("1");
                    like_cnt_img.setImageResource(R.drawable.liked_content);
                    like_cnt_img.playLikeAnimation();
                    mModel.setIs_favor(1);
                    String upCntStr = "" + (Integer.parseInt(mModel.getUp_cnt()) + 1);
                    mModel.setUp_cnt(upCntStr);
                    zanNetworkOpreation(mContext,mModel.getPost_id(), "7", upCntStr);
                } else {
                    like_cnt_img.playLikedAnimation();
                }
            }
        } else if (mData != null && mData instanceof ShopBottomShortCommentModel) {
            ShopBottomShortCommentModel mModel = (ShopBottomShortCommentModel) mData;
            if (Tools.isLogin((Activity) mContext)) {
                // This branch decides on the model's is_favor instead of the view's tag and never
                // writes the tag. Any value other than "0", null included, plays the liked
                // animation.
                if ("0".equals(mModel.is_favor)) {
                    like_cnt_img.setImageResource(R.drawable.liked_content);
                    like_cnt_img.playLikeAnimation();
                    mModel.is_favor = "1";
                    // Inside this block the local String named like_cnt hides the like_cnt field.
                    // It holds the new count: for example, up_cnt "5" gives "6".
                    String like_cnt = "" + (Integer.parseInt(mModel.up_cnt) + 1);
                    mModel.up_cnt = like_cnt;
                    zanNetworkOpreation(mContext,mModel.post_id, "7", like_cnt);
                } else {
                    like_cnt_img.playLikedAnimation();
                }
            }
        } else if (mData != null && mData instanceof DiaryNewPostModel) {
            DiaryNewPostModel mModel = (DiaryNewPostModel) mData;
            if (Tools.isLogin((Activity) mContext)) {
                if (like_cnt.getTag().equals("0")) {
                    like_cnt.setTag("1");
                    String upCntStr = "" + (Integer.parseInt(mModel.getUp_cnt()) + 1);
                    mModel.setUp_cnt(upCntStr);
                    mModel.setIs_favor(1);
                    like_cnt_img.setImageResource(R.drawable.liked_content);
                    like_cnt_img.playLikeAnimation();

                    // Passing false suppresses the task toast on success for this type.
                    zanNetworkOpreation(mContext,mModel.getPost_id(), "7", false, upCntStr);
                } else {
                    like_cnt_img.playLikedAnimation();
                }
            }
        } else if (mData != null && mData instanceof ShortCommentDetailsData) {
            ShortCommentDetailsData mModel = (ShortCommentDetailsData) mData;
            if (Tools.isLogin((Activity) mContext)) {
                if (like_cnt.getTag().equals("0")) {
                    like_cnt.setTag("1");
                    like_cnt_img.setImageResource(R.drawable.liked_content);
                    like_cnt_img.playLikeAnimation();
                    // The count is increased before the request, and the listener fires right
                    // after the request is sent, whatever the response turns out to be.
                    mModel.like_cnt = "" + (Integer.parseInt(mModel.like_cnt) + 1);
                    mModel.is_favor = "1";
                    zanNetworkOpreation(mContext,mModel.post_id, "7", mModel.like_cnt);
                    if (mZanListener != null) {
                        mZanListener.onZan();
                    }
                } else {
                    like_cnt_img.playLikedAnimation();
                }
            }
        } else if (mData != null && mData instanceof VideoDetailBean) {
            VideoDetailBean mModel = (VideoDetailBean) mData;
            if (Tools.isLogin((Activity) mContext)) {
                if (like_cnt.getTag().equals("0")) {
                    like_cnt.setTag("1");
                    like_cnt_img.setImageResource(R.drawable.liked_content);
                    like_cnt_img.playLikeAnimation();
                    // The model is not changed here. The request gets video id "0", shows the task
                    // toast and carries up_cnt plus one, so "8" sends "9"; Integer.valueOf throws
                    // on a non-numeric count.
                    zanNetworkOpreation(mContext,mModel.getPost_id(), "7","0",true, String.valueOf(Integer.valueOf(mModel.getUp_cnt())+1));
                    if (mZanListener != null) {
                        mZanListener.onZan();
                    }
                } else {
                    like_cnt_img.playLikedAnimation();
                }
            }
        }else if (mData != null && mData instanceof BeautyPostModel) {
            BeautyPostModel mModel = (BeautyPostModel) mData;
            if (Tools.isLogin((Activity) mContext)) {
                if (like_cnt.getTag().equals("0")) {
                    like_cnt.setTag("1");
                    like_cnt_img.setImageResource(R.drawable.liked_content);
                    like_cnt_img.playLikeAnimation();
                    // As with VideoDetailBean, the model keeps its old count and liked flag; only
                    // the view and the request reflect the like.
                    zanNetworkOpreation(mContext,mModel.getPost_id(), "7", String.valueOf(Integer.valueOf(mModel.getUp_cnt())+1));
                    if (mZanListener != null) {
                        mZanListener.onZan();
                    }
                } else {
                    like_cnt_img.playLikedAnimation();
                }
            }
        }

    }

    /**
     * Only one listener is kept: a new call replaces the old one, and passing null turns
     * notification off.
     */
    public void setZanListener(zanListener zanListener) {
        this.mZanListener = zanListener;
    }

    public interface zanListener {
        void onZan();
    }

    /**
     * Shows the task toast on success and sends an empty video id.
     */
    public void zanNetworkOpreation(final Context context, String post_id, String ftype, final String upCnt) {
       zanNetworkOpreation(context,post_id,ftype,true,upCnt);
    }

    /**
     * Sends an empty video id.
     */
    public void zanNetworkOpreation(final Context context, String post_id, String ftype, final boolean isShowToast, final String upCnt) {
        zanNetworkOpreation(context,post_id,ftype,"",isShowToast,upCnt);
    }

    /**
     * Checks the network itself as well, so a direct call while offline shows a toast and sends
     * nothing.
     */
    public void zanNetworkOpreation(final Context context, String post_id, String ftype, String video_id, final boolean isShowToast, final String upCnt) {
        // When offline, the request is skipped after a toast.
        if (!NetUtils.isNetworkAvailable(context)) {
            ToastUtils.showShortToast(context, R.string.network_break);
            return;
        } else {
            // The anonymous listener captures context, upCnt and isShowToast, which is why those
            // parameters are final. It also holds this view, so the redraw targets the view's
            // current text when the reply arrives.
            HttpManager.send(new PostsFavoritesRequest(post_id, ftype, video_id, new HttpResponse.Listener<ResponseDataModel>() {
                @Override
                public void onResponse(HttpResponse<ResponseDataModel> response) {
                    // On failure only a weak-network toast appears. The model and tag stay as
                    // onClick left them, and the count text is not updated.
                    if (!response.isSuccess() || null == response) {
                        ToastUtils.showShortToast(context, R.string.network_weak);
                        return;
                    }
                    // The count sent with the request is the one shown, so the text matches what
                    // onClick stored in the model.
                    changeZanNumber(upCnt);
                    if (like_cnt != null) {
                        // Dark text matches the liked color that initZanImageStatus uses.
                        like_cnt.setTextColor(ResUtils.getColor(R.color.color_333333));
                    }
                    if (isShowToast) {
                        // Shows the task toast built from the mission_status in the response
                        // result.
                        TaskToastUtils.showTaskToast(context, response.result.mission_status, "");
                    }
                }
            }));
        }
    }
}
