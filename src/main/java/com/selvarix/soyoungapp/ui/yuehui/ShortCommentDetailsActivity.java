/*
 * Shows the detail screen for one short review: the top media, the review body and a paged list of
 * replies, all stacked in a single RecyclerView through vlayout delegate adapters. On creation it
 * reads the review id and the jump/reply flags from the intent, then asks the presenter for page
 * 0. The presenter calls back into showDataView for the review and showBottomComment for each
 * reply page, and those callbacks create each adapter once and update it afterwards. Replying,
 * editing and sharing open other routes; replies and edits return through onActivityResult, which
 * reloads from page 0. Scroll offset and a blurred copy of the top image drive a custom title bar
 * that fades in over the media.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shamanland.fab.FloatingActionButton;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.CircularImage;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.event.YuYueSuccessEvent;
import com.selvarix.soyoungapp.main.BeautyContentNewAdapter;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.adapter.VlayoutAnswerEmptyAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyContentReplyAdapter;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.comment.DelCommentRequest;
import com.selvarix.soyoungapp.projecttreasures.videodetail.model.VideoDetailBean;
import com.selvarix.soyoungapp.ui.yuehui.adapter.VlayoutShortCommentContentAdapter;
import com.selvarix.soyoungapp.ui.yuehui.adapter.VlayoutShortCommentTopImgsAdapter;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentDetailsData;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentSaveMode;
import com.selvarix.soyoungapp.ui.yuehui.model.VideoData;
import com.selvarix.soyoungapp.ui.yuehui.shortcomment.ShortCommentConstract;
import com.selvarix.soyoungapp.ui.yuehui.shortcomment.presenter.ShortCommentDetailsImpl;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.CommonHeader;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.blur.StackBlur;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 短口碑评论详情
 */

@Route(path = "/app/short_comment_details")
public class ShortCommentDetailsActivity  extends BaseAppCompatActivity implements VlayoutBeautyContentReplyAdapter.IReply,
        ShortCommentConstract.ShortCommentDetailsView{
    /**
     * Request code for the edit screen opened by shareEdit; its result is handled in
     * onActivityResult.
     */
    public static final int EDIT_REQUEST_CODE = 1;

    /**
     * Pull-to-refresh container; its refresh reloads page 0 and its load-more asks for index + 1.
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Shared recycled-view pool; each adapter created here gets a cap of 5 recycled views under
     * its own viewPoolIndex slot.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private CommonHeader topBar;
    View topStatusBar;
    private RecyclerView recyclerView;
    private FloatingActionButton mFabView;
    private VirtualLayoutManager layoutManager;
    /**
     * Holds the ordered adapters list; the list only reaches the RecyclerView when setAdapters is
     * called in showBottomComment.
     */
    private DelegateAdapter delegateAdapter;
    VlayoutShortCommentContentAdapter contentAdapter = null;
    VlayoutBeautyContentReplyAdapter replyAdapter = null;
    VlayoutShortCommentTopImgsAdapter topImgsAdapter = null;
    VlayoutAnswerEmptyAdapter answerEmptyAdapter = null;

    private LinearLayout comment_ll;
    /**
     * Thread id taken from the loaded review data; reply routes and delete requests send it.
     */
    private String post_id = "";
    /**
     * Id of the review to load, from a deep-link query or an intent extra; stays empty if a VIEW
     * intent has no URI.
     */
    private String mPostCommentId = "";
    /**
     * Never assigned in the code shown, so the product branch in jumpShare needs it to be set
     * before it can run.
     */
    private String mProductId = "";
    /**
     * Set by showReply to the tapped reply position plus 2; onActivityResult uses it to widen
     * range so the reload still reaches that reply.
     */
    private int commentPosition = 0;
    /**
     * Page index of the last reply page shown; 0 means the first page.
     */
    private int index = 0;
    /**
     * Count sent to the presenter with each request; 20 unless onActivityResult raises it.
     */
    private int range = 20;

    /**
     * When true, the main-floor reply composer opens once, 300 ms after the first reply page
     * arrives.
     */
    private boolean mIsReply = false;
    /**
     * When true, the list scrolls to the first reply 100 ms after a reply page arrives, and the
     * flag is then cleared.
     */
    private boolean mIsJumpComment = false;
    private String activity_id;
    private String event_id = "";
    private String pid;

    /**
     * Picture list that showPicsView fills; shareEdit sends it to the edit screen.
     */
    private ArrayList<String> mAllSelectPictures = new ArrayList<>();
    /**
     * Latest reply page from the presenter; genEmpty and the comment-bar click read it.
     */
    private BeautyContentModel model = new BeautyContentModel();

    /**
     * Vertical offset of the title-bar user row while it is hidden, equal to 70dp in pixels and
     * set in initView.
     */
    int topTrans = 0;
    /*标题栏*/
    private ImageView more_info;
    private SyTextView back;
    CircularImage top_user_img;
    SyTextView top_user_name;
    LinearLayout top_user_ll;
    private RelativeLayout title_rl;
    /**
     * Blurred strip of the top image built by getCurrentBlur; stays null until that load succeeds.
     */
    private Drawable topbar_bg;

    /**
     * Height of the top image, reported by the top-images adapter; 0 disables the title-bar scroll
     * effect.
     */
    int topImgHeight=0;

    /**
     * Next free slot number in the shared view pool; it goes up by one for each adapter created.
     */
    int viewPoolIndex=0;

    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    private ShortCommentDetailsData mShortCommentDetailsData;

    private ShortCommentConstract.ShortCommentDetailsPresenter mPresenter;

    private String reply_id;
    private String reply_lou;

    /**
     * Declared but not read or written by any code in this class.
     */
    private ImageView mVieoView;
    private ImageView mPlayImg;
    private SyZanView like_cnt_layout;

    /**
     * Type of the last reply started through showReply: 0 main floor, 1 reply to a reply, 2 floor
     * reply.
     */
    private int type = 0;
    // 回复位置
    private int replyPosition = 0;

    /**
     * Creates the empty-state adapter only once and appends it to adapters. On every call it shows
     * the placeholder only when the current reply page has no entries, counting a null reply list
     * as empty.
     */
    private void genEmpty(){
        if(answerEmptyAdapter==null){
            viewPool.setMaxRecycledViews(viewPoolIndex++, 5);
            answerEmptyAdapter = new VlayoutAnswerEmptyAdapter(context,"目前还没有评论哦~",new LinearLayoutHelper());
            adapters.add(answerEmptyAdapter);
        }

        boolean itemShown = true;
        if(model.getReply()!=null && model.getReply().size() >= 1 ){
            itemShown = false;
        }else{
            itemShown = true;
        }

        answerEmptyAdapter.setItemShown(itemShown);
        answerEmptyAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the top media list, with the video first (its cover URL and cover width and height)
     * when a video URL exists, followed by all images. A non-empty list switches to the custom
     * title bar with the author's avatar and name and hides the plain header. An empty list keeps
     * the plain header. The adapter is created once and gets new data on later calls.
     */
    private void genTopImgs() {
        List<Img> list = new ArrayList<>();

        if(mShortCommentDetailsData.video != null && !TextUtils.isEmpty(mShortCommentDetailsData.video.video_url)){
            Img img = new Img();
            img.video_url = mShortCommentDetailsData.video.video_url;
            img.video_img = mShortCommentDetailsData.video.video_cover;
            img.setU(mShortCommentDetailsData.video.video_cover);
            img.setW(mShortCommentDetailsData.video.video_cover_width);
            img.setH(mShortCommentDetailsData.video.video_cover_height);
            list.add(img);
        }

        List<String> allImgs = new ArrayList<>();

        if(mShortCommentDetailsData.imgs!=null && mShortCommentDetailsData.imgs.size()>0){
            for (int i = 0; i < mShortCommentDetailsData.imgs.size(); i++) {
                allImgs.add(mShortCommentDetailsData.imgs.get(i).getU());
            }
            list.addAll(mShortCommentDetailsData.imgs);
        }

        if (list.size() > 0) {
            Tools.displayImageHead(context, mShortCommentDetailsData.user_info.avatar.getU(), top_user_img);
            top_user_name.setText(mShortCommentDetailsData.user_info.user_name);
            // Only the first build with media moves replyPosition and takes a pool slot, so
            // refreshes do not shift the scroll target.
            if (topImgsAdapter == null) {
                replyPosition++;
                viewPool.setMaxRecycledViews(viewPoolIndex++, 5);
            }
            topBar.setVisibility(View.GONE);
            topStatusBar.setVisibility(View.GONE);
            title_rl.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.VISIBLE);
            topStatusBar.setVisibility(View.VISIBLE);
            title_rl.setVisibility(View.GONE);
        }
        if (topImgsAdapter == null) {
            topImgsAdapter = new VlayoutShortCommentTopImgsAdapter(context,list,new LinearLayoutHelper());
            // The adapter reports the image URL to blur and its displayed height; the scroll
            // listener needs both.
            topImgsAdapter.setGenBlurListener(new VlayoutShortCommentTopImgsAdapter.GenBlurListener() {

                @Override
                public void blurUrl(String url,int hight) {
                    getCurrentBlur(url);
                    topImgHeight=hight;
                }
            });
            adapters.add(topImgsAdapter);
        } else {
            topImgsAdapter.setData(list);
            topImgsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Preloads the image through Glide with no view target and keeps a blurred 70dp strip of it as
     * the title-bar background. If the drawable is not a BitmapDrawable, the cast throws, the
     * exception is swallowed and topbar_bg keeps its old value. Both callbacks return false so
     * that Glide finishes the request the normal way.
     */
    private void getCurrentBlur(String url){
        GlideApp.with(context).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    topbar_bg = new BitmapDrawable(imageCropAndBlur(bitmap, SystemUtils.dip2px(context, 70.0F)));
                } catch (Exception e) { }
                return false;
            }
        }).preload();
    }

    /**
     * 获取参数
     */
    private void getIntentdata() {
        // A missing intent finishes the activity; the rest of onCreate still runs with empty ids.
        Intent data = getIntent();
        if (data != null) {
            activity_id = data.getStringExtra("activity_id");
            pid = data.getStringExtra("pid");

            //外部启动
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri == null) {
                    return;
                }
                mPostCommentId = uri.getQueryParameter("product_comment_id");
                if("1".equals(uri.getQueryParameter("isJumpComment"))){
                    mIsJumpComment = true;
                }
                if ("1".equals(uri.getQueryParameter("iskeybroad"))) {
                    mIsReply = true;
                    mIsJumpComment = true;
                }
            } else {
                // 内部启动

                if (data.hasExtra("product_comment_id")) {
                    mPostCommentId = data.getStringExtra("product_comment_id");
                }
                mIsJumpComment = data.getBooleanExtra("isJumpComment", false);
                mIsReply = data.getBooleanExtra("is_reply", false);

                if("1".equals(data.getStringExtra("isJumpComment"))){
                    mIsJumpComment = true;
                }

                if ("1".equals(data.getStringExtra("iskeybroad"))) {
                    mIsReply = true;
                    mIsJumpComment = true;
                }
                if (mIsReply) {
                    mIsJumpComment = true;
                }
            }

        } else {
            finish();
        }
    }

    /**
     * 对图片进行虚化处理
     *
     * @param pSource      原图
     * @param pLineAtPixel 截取线
     * @return 虚化处理后的图片
     */
    private Bitmap imageCropAndBlur(Bitmap pSource, int pLineAtPixel) {
        if (pSource == null) {
            return null;
        }

        final int width = pSource.getWidth();
        final int height = pSource.getHeight();
        try {
            if (height > (pLineAtPixel * 2)) {
                // 取中
                Bitmap target = Bitmap.createBitmap(pSource, 0, (height - pLineAtPixel) / 2,
                        width, pLineAtPixel);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    target = StackBlur.blurNatively(target, 80, true);
                } else {
                    target = StackBlur.blur(target, 80, true);
                }
                return target;
            } else {
                Bitmap target = pSource;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    target = StackBlur.blurNatively(target, 80, true);
                } else {
                    target = StackBlur.blur(target, 80, true);
                }
                return target;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Wires the header back button, refresh and load-more, the scroll-driven title bar and the
     * bottom comment bar. It needs initView to have run first, because every view and the
     * presenter are created there.
     */
    private void initLisener() {
        topBar.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets index before the request so that showBottomComment treats the
                // result as the first page.
                index = 0;
                mPresenter.getShortCommentDetails(getUniqueId(), index, range, mPostCommentId);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks for the next page without changing index; showBottomComment
                // stores the new curIndex when the page arrives.
                mPresenter.getShortCommentDetails(getUniqueId(), index + 1, range, mPostCommentId);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The effect only runs when the custom title bar shows and the image height is
                // known. While the offset is below topImgHeight - topTrans, the bar stays
                // transparent and the user row stays pushed down by topTrans. Past that point the
                // row moves up as the image leaves the screen. Example: image 600, topTrans 210,
                // offset 500 gives trans 100; offset 700 gives -100, which is clamped to 0.
                if (title_rl.getVisibility() == View.VISIBLE&&topImgHeight!=0) {
                    if(layoutManager.getOffsetToStart()<topImgHeight-topTrans){
                        title_rl.setBackgroundColor(ResUtils.getColor(R.color.transparent));
                        top_user_ll.setTranslationY(topTrans);
                    }else{
                        int trans = topImgHeight - layoutManager.getOffsetToStart();
                        LogUtils.e("trans",trans);
                        if(trans<=0){
                            trans = 0;
                        }
                        title_rl.setBackground(topbar_bg);
                        top_user_ll.setTranslationY(trans);
                    }
                }
            }
        });

        // throttleFirst drops any taps that come within 500 ms of an accepted tap, so one tap
        // cannot open the composer twice.
        RxView.clicks(comment_ll).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (Tools.isLogin(ShortCommentDetailsActivity.this)) {
                            // A post_id of "0" means there is no thread to reply to, so the tap
                            // does nothing.
                            if ("0".equals(mShortCommentDetailsData.post_id)) {
                                return;
                            }
                            String shensu_yn;
                            // Complaint state: "1" when the user may complain and has none on
                            // file, "3" when one already exists, "0" otherwise. showReply skips
                            // the ban dialog only for "1".
                            if (model != null && "1".equals(model.can_complain)) {
                                if (model.reply_shensu == null || model.reply_shensu.size() == 0) {
                                    shensu_yn = "1";
                                } else {
                                    shensu_yn = "3";
                                }
                            } else {
                                shensu_yn = "0";
                            }
                            showReply(0, null, "", "", 0, shensu_yn);
                        }
                    }
                });

    }

    private void initView() {
        // The presenter is created before any listener can fire a request, because initLisener and
        // onCreate call it right after this method.
        mPresenter = new ShortCommentDetailsImpl(this);
        like_cnt_layout = (SyZanView) findViewById(R.id.like_cnt_layout);

        topBar = (CommonHeader) findViewById(R.id.top_bar);
        topBar.setMiddleText(R.string.short_comment_details);
        topBar.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setRightImage(R.drawable.top_share_b);
        topBar.setRightImageListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Both share buttons do nothing when offline, and they record a share statistic
                // after opening the share screen.
                if(!SystemUtils.isNetworkAvailable(context)){
                    return;
                }
                jumpShare();
                statisticBuilder.setAction("evaluate_info:share").setActionFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

        topStatusBar = findViewById(R.id.topStatusBar);


        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        top_user_ll = (LinearLayout) findViewById(R.id.top_user_ll);
        top_user_img = (CircularImage) findViewById(R.id.top_user_img);
        top_user_name = (SyTextView) findViewById(R.id.top_user_name);
        back = (SyTextView) findViewById(R.id.back);
        more_info = (ImageView) findViewById(R.id.more_info);
        back.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        more_info.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if(!SystemUtils.isNetworkAvailable(context)){
                    return;
                }
                jumpShare();
                statisticBuilder.setAction("evaluate_info:share").setActionFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
        // Starts the title-bar user row 70dp lower, hidden until scrolling reveals it.
        topTrans = SystemUtils.dip2px(context, 70.0F);
        top_user_ll.setTranslationY(topTrans);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        comment_ll = (LinearLayout) findViewById(R.id.comment_ll);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // vlayout wiring: the layout manager, the shared pool and one DelegateAdapter that later
        // hosts every section adapter in list order.
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        mFabView = (FloatingActionButton) findViewById(R.id.fab);

    }

    /**
     * Builds a share model and a Bundle from the loaded review and opens the share screen; it
     * returns at once when the data has no share info.
     */
    private void jumpShare(){
        VideoDetailBean.ShareInfoBean share_info = mShortCommentDetailsData.share_info;
        if(share_info==null){
            return;
        }
        ShareNewModel shareNewModel = new ShareNewModel();



        shareNewModel.content = share_info.getShare_desc();
        shareNewModel.imgurl = share_info.getShareImage();
        shareNewModel.shareTitle = share_info.getShare_title();
        shareNewModel.titleUrl = share_info.getShare_url();
        shareNewModel.wxStr = share_info.getShare_timeline_content();
        shareNewModel.post_id = mShortCommentDetailsData.post_id;
        shareNewModel.post_imgUrl = share_info.getShareImage();
        shareNewModel.shareType = 9;
        shareNewModel.share_contenttype = "17";

        // Share type 17 applies when the logged-in user wrote the review, and 9 otherwise; this
        // decides the value that gets sent.
        shareNewModel.shareType = UserDataSource.getInstance().getUid().equals(mShortCommentDetailsData.user_info.getUid()) ?
                17 : 9;

        Bundle data = new Bundle();
        data.putString("product_comment_id", mShortCommentDetailsData.product_comment_id);
        data.putString("user_img_url", mShortCommentDetailsData.user_info.avatar.getU());
        data.putString("user_name", mShortCommentDetailsData.user_info.user_name);
        data.putString("content_text", mShortCommentDetailsData.content);
        data.putString("scores", mShortCommentDetailsData.record.get(0).record_value);

        // Type "6" shares the review together with its product card (title, cover, price, hospital
        // and first doctor). Type "7" shares the review on its own.
        if (mShortCommentDetailsData.product_new!=null && !TextUtils.isEmpty(mProductId)) {
            data.putString("maga_type", "6");
            ProductInfo _record = mShortCommentDetailsData.product_new;
            if (_record!=null && !TextUtils.isEmpty(_record.getTitle())) {
                data.putString("product_id", mProductId);
                if (_record.getImg_cover() != null) {
                    data.putString("content_img_url", _record.getImg_cover().getU());
                }
                data.putString("content_shop_title", _record.getTitle());
                data.putString("content_price", "" + _record.getPrice_online());
                data.putString("hos_title", _record.getHospital_name());
                if (_record.getDoctor()!=null && _record.getDoctor().size() > 0) {
                    data.putString("doc_title", _record.getDoctor().get(0).getName_cn());
                }
            }
        } else {
            data.putString("maga_type", "7");
        }

        ShareInfoActivity.startWithBundle(context, shareNewModel, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Order matters here: the intent is read before the first request so that mPostCommentId
        // is set, and views exist before listeners attach.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_short_comment_details);
        // Registered here and unregistered in onDestroy, so edit events reach the screen only
        // while it exists.
        EventBus.getDefault().register(this);
        getIntentdata();

        initView();
        initLisener();

        onStartLoading();
        mPresenter.getShortCommentDetails(getUniqueId(), index, range, mPostCommentId);
    }

    @Override
    protected int getContentID() {
        return R.id.parent_layout;
    }

    /**
     * Handles bus messages by name. Only a name equal to this screen's route string sets c to 0
     * and opens the edit flow through shareEdit; any other name leaves c at 65535, and nothing
     * happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage event) {
        String name = event.getName();
        char c = 65535;
        switch (name.hashCode()) {
            case -500278302:
                if (name.equals("/app/short_comment_details")) {
                    c = 0;
                }
                break;
            default:
                break;
        }
        switch (c) {
            case 0:
                shareEdit();
                break;
            default:
                break;
        }
    }

    /**
     * After a confirmed delete it shows the server message and reloads the first page so that the
     * deleted reply goes away.
     */
    private HttpResponse.Listener<String> delCommentListener = new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> arrayHttpResponse) {
            if (arrayHttpResponse.isSuccess() && arrayHttpResponse != null) {
                ToastUtils.showShortToast(context, arrayHttpResponse.result);
                index=0;
                mPresenter.getShortCommentDetails(getUniqueId(), index, range, mPostCommentId);
            }
        }
    };

    /**
     * Closes the loading state and stops both the refresh and load-more spinners, whichever of
     * them started the request.
     */
    @Override
    public void onLoadingSucess() {
        onLoadingSucc();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoaingFail() {
        ToastUtils.showShortToast(context, "请求失败，请重试");
        // The retry button asks again for the same index and range that failed.
        onLoadFail(R.string.error_load_faile, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.getShortCommentDetails(getUniqueId(), index, range, mPostCommentId);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Widens range when the reply being answered lies past it, so the reload still includes
        // it. Example: replying at position 30 sets commentPosition to 32; 32 >= 20 gives range
        // 36. Positions under 20 set range back to 20.
        try {
            if (commentPosition >= range) {
                range = commentPosition + 4;
            } else if (commentPosition < 20) {
                range = 20;
            }
            switch (resultCode) {
                // Code 21 reloads from page 0 and also turns on the jump so the list scrolls back
                // to the replies; RESULT_OK and 22 reload without scrolling. All three notify
                // other screens through YuYueSuccessEvent.
                case 21:
                    index = 0;
                    mIsJumpComment = true;
                    mPresenter.getShortCommentDetails(getUniqueId(), index, range, mPostCommentId);
                    EventBus.getDefault().post(new YuYueSuccessEvent());
                    break;
                case Activity.RESULT_OK:
                    index = 0;
                    mPresenter.getShortCommentDetails(getUniqueId(), index, range, mPostCommentId);
                    EventBus.getDefault().post(new YuYueSuccessEvent());
                    break;
                case 22:
                    index = 0;
                    mPresenter.getShortCommentDetails(getUniqueId(), index, range, mPostCommentId);
                    EventBus.getDefault().post(new YuYueSuccessEvent());
                    break;

                default:
                    // Any other result, for example a cancel, only resets the stored position.
                    commentPosition = 0;
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Records a page view for each resume, tagged with the review id.
        statisticBuilder.setPage("evaluate_info", LoginDataCenterController.getInstance().userKey)
                .setPageExt("post_id", mPostCommentId);

        FenberexStatistic.getInstance().track(statisticBuilder.build());

    }

    @Override
    public void onStartLoading() {
        onLoading(R.color.transparent);
    }

    @Override
    public void hideProduct() {

    }

    @Override
    public void showReply(int type, String reply_id, String name, String lou_num, int commentPosition, String shensuyn) {
        if ("1".equals(SiXinController.getInstance().reply_gag_yn) && !"1".equals(shensuyn)) {
            AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().reply_gag_str);
        } else {
            this.commentPosition = commentPosition + 2;
            this.type = type;
            this.reply_id =reply_id;
            if (type == 1) {
                new Router("/app/comment").build().withString("post_id", post_id).withString("reply_id", reply_id)
                        .withString("post_type", "8")
                        .withInt("type", type)
                        .withString("reply_hit", context.getText(R.string.reply) + " " + name + ":")
                        .navigation((Activity) context, 20);

            } else if (type == 0) {//主楼回复
                // A main-floor reply waits for the review data, because post_id comes from it.
                if(mShortCommentDetailsData!=null) {
                    new Router("/app/comment").build().withString("post_id", post_id).withInt("type", type)
                            .withString("post_type", "8")
                            .withString("shensu_yn",shensuyn)
                            .navigation((Activity) context, 20);
                }

            } else if (type == 2) {//楼层回复
                new Router("/app/comment").build().withString("post_id", post_id).withInt("type", type).withString("reply_id", reply_id)
                        .withString("comment_id", lou_num)
                        .withString("post_type", "8")
                        .withString("reply_hit", context.getText(R.string.reply) + " " + name + ":")
                        .navigation((Activity) context, 20);
            }
            // This transition runs even when type is not 0, 1 or 2 and no screen was opened.
            overridePendingTransition(0, R.anim.fade_in);
        }
    }

    @Override
    public void showPicsView(List<Img> images, ArrayList<String> mAddPictures) {
        mAllSelectPictures.clear();
        mAllSelectPictures.addAll(mAddPictures);
    }

    @Override
    public void showVideoView(VideoData mVideoData) {

    }

    @Override
    public void showProduct(ProductInfo _record) {

    }

    @Override
    public void showBottomComment(BeautyContentModel bottomMode, int pageNum, int curIndex) {
        // A null page means there is nothing more to load, so load-more is turned off.
        if (bottomMode == null) {
            mRefreshLayout.setNoMoreData(true);
            return;
        }
        model = bottomMode;
        this.index = curIndex;
        // Page 0 rebuilds the empty-state and reply sections. The reply adapter is created once,
        // and setAdapters is called at that point, which attaches every section collected so far.
        // Later first pages clear the old replies before they set the new ones.
        if (index == 0) {
            genEmpty();
            if (replyAdapter == null) {
                viewPool.setMaxRecycledViews(viewPoolIndex++, 5);
                replyAdapter = new VlayoutBeautyContentReplyAdapter(model, context,this,this, new LinearLayoutHelper());
                adapters.add(replyAdapter);
                delegateAdapter.setAdapters(adapters);
            } else {
                replyAdapter.getReplies().clear();
                replyAdapter.setData(model);
                replyAdapter.notifyDataSetChanged();
            }
        } else {
            replyAdapter.setData(model);
            replyAdapter.notifyDataSetChanged();
        }
        // A pageNum of 0 from the presenter marks the end of the replies.
        mRefreshLayout.setNoMoreData(pageNum == 0);
        if (mIsJumpComment) {
            // The 100 ms delay lets the new items lay out before the scroll. When the custom title
            // bar shows, it also shows the user row at once with the blurred background.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (title_rl.getVisibility() == View.VISIBLE) {
                        top_user_ll.setVisibility(View.VISIBLE);
                        title_rl.setBackground(topbar_bg);
                        top_user_ll.setTranslationY(0);
                    }
                    layoutManager.scrollToPositionWithOffset(replyPosition, 0);
                    mIsJumpComment = false;
                }
            }, 100);
        }
        if (mIsReply) {
            // Runs once, 300 ms after the page arrives, and opens the main-floor reply composer
            // with the same complaint-state rule as the comment bar, using the page just received.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsReply = false;
                    if (Tools.isLogin(ShortCommentDetailsActivity.this)) {
                        if ("0".equals(mShortCommentDetailsData.post_id)) {
                            return;
                        }
                        //引导评论权限
                        String shensu_yn;
                        if (bottomMode != null && "1".equals(bottomMode.can_complain)) {
                            if (bottomMode.reply_shensu == null || bottomMode.reply_shensu.size() == 0) {
                                shensu_yn = "1";
                            } else {
                                shensu_yn = "3";
                            }
                        } else {
                            shensu_yn = "0";
                        }
                        showReply(0, null, "", "", 0, shensu_yn);
                    }
                }
            }, 300);
        }
    }

    @Override
    public void showDataView(ShortCommentDetailsData data) {
        // Stores the review and its post_id, which every later reply, share and edit action reads.
        mShortCommentDetailsData = data;
        post_id = mShortCommentDetailsData.post_id;

        like_cnt_layout.updateLikeState(mShortCommentDetailsData.is_favor);
        like_cnt_layout.showLikeUp(mShortCommentDetailsData.like_cnt);
        like_cnt_layout.setLikeCntTextColor(ResUtils.getColor(R.color.col_333333));


        like_cnt_layout.setZanListener(new SyZanView.zanListener() {
            @Override
            public void onZan() {
                EventBus.getDefault().post(new YuYueSuccessEvent());
            }
        });
        // A like is applied locally: the count goes up by one (for example "12" becomes 13), the
        // review is marked favoured and the server call gets kind "7". A review that is already
        // liked only plays the animation. Taps within 900 ms of an accepted tap are ignored.
        RxView.clicks(like_cnt_layout).throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(Tools.isLogin((Activity) context)){
                            if("0".equals(mShortCommentDetailsData.is_favor)){
                                int like = NumberUtils.toInt(mShortCommentDetailsData.like_cnt);
                                like += 1;
                                mShortCommentDetailsData.like_cnt=""+like;
                                mShortCommentDetailsData.is_favor="1";
                                like_cnt_layout.onLikeClick(mShortCommentDetailsData.post_id,""+like,"7");
                            }else{
                                like_cnt_layout.playZanAnimation();
                            }
                        }
                    }
                });

        // The top images are rebuilt only when the first page is current, so loading more replies
        // does not reset the media.
        if(index==0){
            genTopImgs();
        }

        // The content section is created once; its creation also moves replyPosition and takes a
        // pool slot.
        if (contentAdapter == null) {
            replyPosition++;
            viewPool.setMaxRecycledViews(viewPoolIndex++, 5);
            contentAdapter = new VlayoutShortCommentContentAdapter(context, mShortCommentDetailsData, new LinearLayoutHelper());
            adapters.add(contentAdapter);
        } else {
            contentAdapter.setData(mShortCommentDetailsData);
        }
    }

    @Override
    public void showDel(final String comment_id) {

        // Asks for confirmation before sending the delete request for the given reply; the result
        // goes to delCommentListener.
        AlertDialogCommonUtil.showTwoButtonDialogRes(ShortCommentDetailsActivity.this, R.string.isdel,
                R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DelCommentRequest delCommentReq = new DelCommentRequest(post_id, comment_id, delCommentListener);
                        sendRequest(delCommentReq);
                    }
                }, false);
    }

    @Override
    public void deleteError(String msg) {

        ToastUtils.showShortToast(context, msg);
    }

    @Override
    public void deleteDetailsSuccess(String tip) {
        ToastUtils.showShortToast(context, tip);
        EventBus.getDefault().post(new YuYueSuccessEvent());
        finish();
    }

    /**
     * Opens the review editor filled with the current content, scores, pictures, video and, when a
     * product id exists, the product card. CLEAR_TOP is set, and request code EDIT_REQUEST_CODE
     * sends the result back to onActivityResult.
     */
    private void shareEdit() {
        Postcard router = new Router("/app/my_product_comment")
                .build()
                .withString("order_id", mShortCommentDetailsData.order_id)
                .withString("product_comment_id", mShortCommentDetailsData.product_comment_id);
        if (mShortCommentDetailsData.product_new!=null && !TextUtils.isEmpty(mShortCommentDetailsData.product_new.getPid())) {
            router.withString("pid", mShortCommentDetailsData.product_new.getPid());
            if (mShortCommentDetailsData.product_new.getImg_cover()!=null) {
                router.withString("url", mShortCommentDetailsData.product_new.getImg_cover().getU());
            }
            router.withString("price", mShortCommentDetailsData.product_new.getPrice_online())
                    .withString("origin", mShortCommentDetailsData.product_new.getPrice_origin())
                    .withString("num", String.valueOf(mShortCommentDetailsData.product_new.getOrder_cnt()))
                    .withString("name", mShortCommentDetailsData.product_new.getTitle())
                    .withString("hosName", mShortCommentDetailsData.product_new.getHospital_name())
                    .withString("hosId", String.valueOf(mShortCommentDetailsData.product_new.getHospital_id()));

            if (mShortCommentDetailsData.product_new.getDoctor() != null && mShortCommentDetailsData.product_new.getDoctor().size() > 0) {
                router.withString("docName", TextUtils.isEmpty(mShortCommentDetailsData.product_new.getDoctor().get(0).getName_cn())?"":mShortCommentDetailsData.product_new.getDoctor().get(0).getName_cn());
            }

        }
        router.withString("content", mShortCommentDetailsData.content);
        ShortCommentSaveMode mShortCommentSaveMode = new ShortCommentSaveMode();
        mShortCommentSaveMode.imgs = mAllSelectPictures;
        if(mShortCommentDetailsData.video!=null && !TextUtils.isEmpty(mShortCommentDetailsData.video.video_url)){
            mShortCommentSaveMode.video_duration = mShortCommentDetailsData.video.video_duration;
            mShortCommentSaveMode.video_upload_path=mShortCommentDetailsData.video.video_url;
            mShortCommentSaveMode.video_upload_cover=mShortCommentDetailsData.video.video_cover;
        }
        mShortCommentSaveMode.content = mShortCommentDetailsData.content;
        router.withBoolean("edit_flag", true)
                .withSerializable("scores", (Serializable) mShortCommentDetailsData.record)
                .withSerializable("edit_mode",mShortCommentSaveMode)
                .withString("comment_yn", mShortCommentDetailsData.comment_yn)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation((Activity) context, EDIT_REQUEST_CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared adapter pools and stops bus delivery when the screen goes away.
        BeautyContentNewAdapter.clearPools();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refresh() {
        index = 0;
        mPresenter.getShortCommentDetails(getUniqueId(), index, range, mPostCommentId);
    }

    @Override
    public void setStatusBar() {
        this.mImmersionBar = ImmersionBar.with(this);
        // Uses dark status-bar icons where the system supports them; otherwise it falls back to a
        // coloured bar with light icons.
        if(ImmersionBar.isSupportStatusBarDarkFont()){
            mImmersionBar.statusBarDarkFont(true, 0.1f);
        }else{
            mImmersionBar.statusBarColor(R.color.status_bar_color).statusBarDarkFont(false);
        }
        mImmersionBar.init();
    }
}
