/*
 * Shows one product review (author, scores, text, images, linked product, counters and a paged
 * reply list) and lets the reader like, share or reply to it, and lets the author edit or delete
 * it. onCreate reads the review id from a deep-link URI or from extras, binds views and listeners,
 * then asks the presenter for page 0. The presenter answers through showDetails, showImages,
 * showProduct or hideProductCard, showComments and finishRefreshing. Those callbacks fill
 * detailsData, productId and imageUrls, which click handlers, sharing and editing read later, so
 * those actions expect the first load to have arrived. After a reply, an edit or a delete, every
 * path resets pageIndex to 0 and requests again, sometimes with a larger pageSize so the new reply
 * lands on the first page.
 */
package com.selvarix.soyoungapp.ui.main.yuehui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.shamanland.fab.FloatingActionButton;
import com.fenberex.common.utils.AppUtils;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.utils.display.DensityUtils;
import com.fenberex.common.utils.log.LogUtils;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.network.base.ApiResponse;
import com.selvarix.soyoungapp.network.request.DeleteCommentRequest;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.base.SiXinController;
import com.selvarix.soyoungapp.beauty.CommentActivity;
import com.selvarix.soyoungapp.event.YuYueSuccessEvent;
import com.selvarix.soyoungapp.main.MainStateCleaner;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.mine.userinfo.UserProfileActivity;
import com.selvarix.soyoungapp.mall.info.YueHuiInfoNewActivity;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.RecordBean;
import com.selvarix.soyoungapp.model.ShareNewModel;
import com.selvarix.soyoungapp.model.beauty.Img;
import com.selvarix.soyoungapp.projecttreasures.videodetail.model.VideoDetailBean;
import com.selvarix.soyoungapp.ui.main.model.DoctorModel;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;
import com.selvarix.soyoungapp.ui.main.yuehui.adapter.CommentListAdapter;
import com.selvarix.soyoungapp.ui.main.yuehui.adapter.ImageGridAdapter;
import com.selvarix.soyoungapp.ui.main.yuehui.decoration.GridSpacingDecoration;
import com.selvarix.soyoungapp.ui.main.yuehui.model.ShortCommentDetailsData;
import com.selvarix.soyoungapp.ui.main.yuehui.model.ShortCommentSaveMode;
import com.selvarix.soyoungapp.ui.main.yuehui.shortcomment.ShortCommentContract;
import com.selvarix.soyoungapp.ui.main.yuehui.shortcomment.presenter.ShortCommentPresenterImpl;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.DialogUtils;
import com.selvarix.soyoungapp.utils.SpuUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.CommonHeader;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShortCommentDetailsActivity extends BaseAppCompatActivity implements CommentListAdapter.CommentActionListener, ShortCommentContract.ShortCommentView {
    /**
     * Kind of reply last opened by openReplyEditor: 0 replies to the review itself, while 1 and 2
     * reply to a user and send a reply id and hint text to the reply screen.
     */
    private int replyType = 0;
    /**
     * Latest reply page from the presenter. It starts as an empty model so the adapter built in
     * initViews has a model before any data arrives. The write-comment handlers also read it to
     * pick the complain type.
     */
    private BeautyContentModel contentModel = new BeautyContentModel();
    /**
     * Copied from detailsData in showDetails, and sent to the reply screen and the reply delete
     * request.
     */
    private String postId = "";
    /**
     * Review id taken from the intent. It keys every requestData call and the review delete call,
     * and stays "" if the intent carries none.
     */
    private String productCommentId = "";
    /**
     * Set only by showProduct. shareComment checks that it is non-empty before choosing the
     * product share layout.
     */
    private String productId = "";
    /**
     * Set to the clicked adapter position plus 2 in openReplyEditor. After a reply returns, it
     * enlarges pageSize and tells the jump how far into the list to scroll, and it goes back to 0
     * once the jump has run or when the reply screen returns any other code.
     */
    private int replyPosition = 0;
    private String extraText = "";


    /**
     * Index of the last page rendered. showComments stores the index the presenter reports,
     * load-more asks for this value plus one, and refresh and every reload set it back to 0.
     */
    private int pageIndex = 0;
    /**
     * Starts at 20. onActivityResult raises it when the reply row lies beyond one page and
     * restores 20 otherwise.
     */
    private int pageSize = 20;
    /**
     * Turned on by the deep-link parameter iskeybroad=1 or the is_reply extra. showComments opens
     * the reply editor once for it and then clears it.
     */
    private boolean replyOnOpen = false;
    /**
     * Turned on by the intent or by a reply screen returning code 21. showComments uses it once to
     * scroll down to the reply list, then clears it.
     */
    private boolean jumpToComment = false;
    private String replyId;
    /**
     * Review image links copied in showImages. The edit flow hands this same list to the edit
     * screen.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private ShortCommentContract.ShortCommentPresenter presenter;
    /**
     * Null until showDetails runs. Handlers that read its fields assume the first load has
     * finished.
     */
    private ShortCommentDetailsData detailsData;
    private RecyclerView commentListView;
    private CommentListAdapter commentAdapter;
    private SmartRefreshLayout refreshLayout;
    private Dialog dialog;
    private NestedScrollView scrollView;

    //top bar
    private CommonHeader header;
    //body
    private SyTextView titleText;
    private SyTextView contentText;
    private SyTextView inputCommitText;
    private SyTextView moreText;

    private ImageView userHeadView;
    private SyTextView userNameText;
    private SyTextView timeText;
    private SyTextView recordText;
    private RatingBar ratingBar;

    /**
     * Non-null once the image ViewStub has been inflated. showImages uses it to set up the grid
     * only the first time.
     */
    private View picsView;
    private RecyclerView imageListView;
    private ImageView usefulIcon;

    private LinearLayout productItemLayout;
    private LinearLayout productView;

    private ImageView productImage;
    private SyTextView productTitleText;
    private SyTextView hospitalNameText;
    private SyTextView priceText;
    private SyTextView costPriceText;
    private SyTextView orderCountText;

    private SyTextView viewCountText;
    private SyTextView likeCountText;
    private SyTextView commentCountText;
    private ImageView likeIcon;
    //operation
    private FloatingActionButton scrollTopButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_comment_details);

        // readIntent must run before the request because it fills productCommentId. initViews
        // creates the presenter, so it must come before bindListeners and requestData.
        readIntent();
        initViews();
        bindListeners();
        //load data
        showLoadingState();
        presenter.requestData(getUniqueId(), pageIndex, pageSize, productCommentId);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // For a deep link, all values come from the URI query string, and a flag turns on only
            // when its parameter equals exactly "1".
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    productCommentId = uri.getQueryParameter("product_comment_id");
                    String is_key_board = uri.getQueryParameter("iskeybroad");
                    if ("1".equals(is_key_board)) {
                        replyOnOpen = true;
                    }
                    String isJumpComment = uri.getQueryParameter("isJumpComment");
                    if ("1".equals(isJumpComment)) {
                        jumpToComment = true;
                    }
                }
            } else {
                // For an explicit launch, productCommentId keeps its "" default when the extra is
                // absent, and both flags default to false.
                if (intent.hasExtra("product_comment_id"))
                    productCommentId = intent.getStringExtra("product_comment_id");
                replyOnOpen = intent.getBooleanExtra("is_reply", false);
                jumpToComment = intent.getBooleanExtra("isJumpComment", false);
            }
        } else {
            // Without an intent there is no review id to load, so the screen closes.
            finish();
        }

    }


    private void initViews() {
        // The presenter gets this activity as its view, so all of its results come back through
        // the ShortCommentView methods below.
        presenter = new ShortCommentPresenterImpl(this);
        //header
        header = (CommonHeader) findViewById(R.id.top_bar);
        header.setMiddleText(R.string.short_comment_details);
        header.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        header.setRightImage(R.drawable.topic_icon_share);
        header.setRightImageListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Sharing and its statistics event happen only when the network is available;
                // otherwise the tap does nothing.
                if (DensityUtils.isNetworkAvailable(context)) {
                    shareComment();
                    statisticBuilder.setFromAction("evaluate_info:share").setEventFlag("1");
                    FenberexStatistic.getInstance().postEvent(statisticBuilder.build());

                }
            }
        });
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        //body
        userHeadView = (ImageView) findViewById(R.id.user_head);
        usefulIcon = (ImageView) findViewById(R.id.userful_iv);
        titleText = (SyTextView) findViewById(R.id.title);
        contentText = (SyTextView) findViewById(R.id.content);
        userNameText = (SyTextView) findViewById(R.id.user_name);
        recordText = (SyTextView) findViewById(R.id.stores_details_sv);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar_view);

        timeText = (SyTextView) findViewById(R.id.time_sv);

        productItemLayout = (LinearLayout) findViewById(R.id.ll_item);
        productImage = (ImageView) findViewById(R.id.img_top);
        productTitleText = (SyTextView) findViewById(R.id.product_title);
        hospitalNameText = (SyTextView) findViewById(R.id.hospital_name);
        priceText = (SyTextView) findViewById(R.id.price);
        costPriceText = (SyTextView) findViewById(R.id.cost_price);
        orderCountText = (SyTextView) findViewById(R.id.order_cnt);
        productView = (LinearLayout) findViewById(R.id.product_view);

        viewCountText = (SyTextView) findViewById(R.id.view_cnt);
        likeCountText = (SyTextView) findViewById(R.id.like_cnt);
        likeIcon = (ImageView) findViewById(R.id.like_cnt_iv);
        commentCountText = (SyTextView) findViewById(R.id.comment_cnt);
        inputCommitText = (SyTextView) findViewById(R.id.input_commit);

        commentListView = (RecyclerView) findViewById(R.id.comment_list_view);
        // The list sits inside the NestedScrollView with nested scrolling turned off, so the outer
        // view does all the scrolling. That is why the jump-to-comment code scrolls scrollView,
        // not the list.
        commentListView.setLayoutManager(new LinearLayoutManager(context));
        commentListView.setHasFixedSize(true);
        commentListView.setNestedScrollingEnabled(false);
        // The adapter is built here but attached to the list only in showComments, when page 0
        // arrives.
        commentAdapter = new CommentListAdapter(contentModel, context, this, this);


        scrollTopButton = (FloatingActionButton) findViewById(R.id.fab);
        moreText = (SyTextView) findViewById(R.id.bottom_more);

    }

    private void bindListeners() {
        //header
        header.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        // Load-more asks for the next page without changing pageIndex. The field advances only
        // when showComments stores the index the presenter passes back. Refresh starts again from
        // page 0.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                presenter.requestData(getUniqueId(), pageIndex + 1, pageSize, productCommentId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                presenter.requestData(getUniqueId(), pageIndex, pageSize, productCommentId);
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The scroll-to-top button hides at the very top. It appears only while scrolling
                // down past one screen height: with a 1920px screen, moving down to scrollY 2000
                // shows it. Scrolling up below that height leaves it as it was.
                if (scrollY <= 0) {
                    scrollTopButton.setVisibility(View.GONE);
                } else if (scrollY > oldScrollY && scrollY > DensityUtils.getScreenHeight((Activity) context)) {
                    scrollTopButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // throttleFirst keeps only the first tap in each 500ms window, so a quick double tap acts
        // once. The other click streams in this class follow the same pattern.
        RxView.clicks(scrollTopButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        scrollView.scrollTo(0, 0);
                    }
                });

        //底部写评论
        RxView.clicks(inputCommitText)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Writing a comment needs a logged-in user and a post id other than "0".
                        // The complain type is "1" when can_complain is "1" with no reply_shensu
                        // entries, "3" when can_complain is "1" with entries, and "0" otherwise.
                        if (Tools.isLogin(ShortCommentDetailsActivity.this) && !"0".equals(detailsData.post_id)) {
                            String complainType;
                            if (contentModel != null) {
                                if ("1".equals(contentModel.can_complain)) {
                                    if (contentModel.reply_shensu == null || contentModel.reply_shensu.size() == 0) {
                                        complainType = "1";
                                    } else {
                                        complainType = "3";
                                    }
                                } else {
                                    complainType = "0";
                                }
                            } else {
                                complainType = "0";
                            }
                            // Type 0 with position 0 opens a reply to the review itself, so
                            // replyPosition becomes 2.
                            openReplyEditor(0, null, "", "", 0, complainType);
                        }
                    }
                });
        RxView.clicks(moreText)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Author menu: the first listener edits the review and the second deletes
                        // it. The last argument passes whether comment_yn is "0".
                        Dialog dialog = DialogUtils.createThreeDialog(context, "", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.dismissDialog();
                                        // The edit screen gets the order, the review id, product
                                        // fields (only when the product has a non-empty pid), the
                                        // text, images, video and scores. It starts with request
                                        // code 1, and onActivityResult reloads when it returns
                                        // RESULT_OK.
                                        Intent intent_edit_comment = new Intent(context, MyProductCommentActivity.class);
                                        intent_edit_comment.putExtra("order_id", detailsData.order_id);
                                        intent_edit_comment.putExtra("product_comment_id", detailsData.product_comment_id);
                                        if (detailsData.product_new != null) {
                                            String pid = detailsData.product_new.getPid();
                                            if (!TextUtils.isEmpty(pid)) {
                                                intent_edit_comment.putExtra("pid", pid);
                                                if (detailsData.product_new.getImg_cover() != null) {
                                                    intent_edit_comment.putExtra("url", detailsData.product_new.getImg_cover().getU());
                                                }
                                                intent_edit_comment.putExtra("price", detailsData.product_new.getPrice_online());
                                                intent_edit_comment.putExtra("origin", detailsData.product_new.getPrice_origin());
                                                intent_edit_comment.putExtra("num", String.valueOf(detailsData.product_new.getOrder_cnt()));
                                                intent_edit_comment.putExtra("name", detailsData.product_new.getTitle());
                                                intent_edit_comment.putExtra("hosName", detailsData.product_new.getHospital_name());
                                                intent_edit_comment.putExtra("hosId", String.valueOf(detailsData.product_new.getHospital_id()));
                                                if (detailsData.product_new.getDoctor() != null && detailsData.product_new.getDoctor().size() > 0) {
                                                    // Sends the first doctor's Chinese name, or "" when
                                                    // that name is empty.
                                                    intent_edit_comment.putExtra("docName", TextUtils.isEmpty(((DoctorModel) detailsData.product_new.getDoctor().get(0)).getName_cn()) ? "" : ((DoctorModel) detailsData.product_new.getDoctor().get(0)).getName_cn());
                                                }
                                            }

                                        }
                                        intent_edit_comment.putExtra("content", detailsData.content);

                                        // Carries the current images, video and text so the edit
                                        // screen can fill its fields. The video fields are set
                                        // only when the video URL is non-empty.
                                        ShortCommentSaveMode shortCommentSaveMode = new ShortCommentSaveMode();
                                        // This assigns a reference, so shortCommentSaveMode.imgs
                                        // and imageUrls are the same list object.
                                        ArrayList<String> img_list = imageUrls;
                                        shortCommentSaveMode.imgs = img_list;
                                        if (detailsData.video != null && !TextUtils.isEmpty(detailsData.video.video_url)) {
                                            shortCommentSaveMode.video_duration = detailsData.video.video_duration;
                                            shortCommentSaveMode.video_upload_path = detailsData.video.video_url;
                                            shortCommentSaveMode.video_upload_cover = detailsData.video.video_cover;
                                        }
                                        shortCommentSaveMode.content = detailsData.content;
                                        intent_edit_comment.putExtra("edit_flag", true);
                                        intent_edit_comment.putExtra("scores", (Serializable) detailsData.record);
                                        intent_edit_comment.putExtra("edit_mode", shortCommentSaveMode);
                                        intent_edit_comment.putExtra("comment_yn", detailsData.comment_yn);
                                        startActivityForResult(intent_edit_comment, 1);
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.dismissDialog();
                                        // After confirmation, the presenter deletes the review
                                        // itself by productCommentId. Reply deletion goes through
                                        // confirmDelete instead.
                                        AlertDialogUtils.show2BtnImg(context, "确定删除这条评价吗?", new android.view.View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                AlertDialogUtils.dissDialog();
                                                presenter.deleteComment(getUniqueId(), productCommentId);
                                            }
                                        });
                                    }
                                }, "0".equals(detailsData.comment_yn));

                        dialog.show();
                    }
                });


        // Tapping the comment count opens the same review-level reply editor as the bottom input,
        // with the same complain-type rule but without the post id check.
        RxView.clicks(commentCountText)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (Tools.isLogin(ShortCommentDetailsActivity.this)) {
                            String complainType;
                            if (contentModel != null) {
                                if ("1".equals(contentModel.can_complain)) {
                                    if (contentModel.reply_shensu == null || contentModel.reply_shensu.size() == 0) {
                                        complainType = "1";
                                    } else {
                                        complainType = "3";
                                    }
                                } else {
                                    complainType = "0";
                                }
                            } else {
                                complainType = "0";
                            }
                            openReplyEditor(0, null, "", "", 0, complainType);
                        }
                    }
                });
        RxView.clicks(likeIcon)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (Tools.isLogin(ShortCommentDetailsActivity.this)) {
                            // The tag is "0" when not liked and "1" when liked; showDetails sets
                            // it. Tapping only adds a like, and an already-liked icon just shows a
                            // toast. like_cnt must be a decimal integer string: "12" becomes "13"
                            // and is written back into detailsData.
                            if (likeIcon.getTag().equals("0")) {
                                likeIcon.setTag("1");
                                likeIcon.setImageResource(R.drawable.liked_content);
                                likeCountText.setTextColor(ContextCompat.getColor(context, R.color.meitao_price_color));
                                String heartCount = "" + (Integer.parseInt(detailsData.like_cnt) + 1);
                                likeCountText.setText(heartCount);
                                detailsData.like_cnt = heartCount;
                                detailsData.is_favor = "1";

                                // The icon scales from 1 to 1.4 around its own centre over 500ms,
                                // then snaps back because the animation does not keep its end
                                // state.
                                ScaleAnimation animation = new ScaleAnimation(1, 1.4f,
                                        1, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                                animation.setDuration(500);
                                likeIcon.startAnimation(animation);
                                // Records the like on the server as a favorite of kind "7", then
                                // broadcasts YuYueSuccessEvent so other screens can refresh.
                                Tools.addPostFavorites(context, detailsData.post_id, "7");
                                EventBus.getDefault().post(new YuYueSuccessEvent());
                            } else {
                                ToastUtils.showToast(context, R.string.has_uped);
                            }
                        }
                    }
                });
        RxView.clicks(userHeadView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (Tools.isLogin(ShortCommentDetailsActivity.this)) {
                            // Opens the author's profile, passing the certification type and id
                            // along with the uid.
                            startActivity(new Intent(context, UserProfileActivity.class).putExtra("type", detailsData.user_info.getCertified_type()).putExtra("uid", "" + detailsData.user_info.getUid())
                                    .putExtra("type_id", detailsData.user_info.getCertified_id()));
                        }
                    }
                });
    }


    private void shareComment() {
        // Nothing happens when the loaded details carry no share_info.
        VideoDetailBean.ShareInfoBean info = detailsData.share_info;
        if (info != null) {
            ShareNewModel shareModel = new ShareNewModel();
            shareModel.content = info.getShare_desc();
            shareModel.imgurl = info.getShareImage();
            shareModel.shareTitle = info.getShare_title();
            shareModel.titleUrl = info.getShare_url();
            shareModel.wxStr = info.getShare_timeline_content();

            shareModel.post_id = detailsData.post_id;
            shareModel.post_imgUrl = info.getShareImage();
            shareModel.shareType = 9;
            shareModel.share_contenttype = "17";

            shareModel.shareType = 9;
            // The bundle feeds the share card with the author avatar and name, the review text and
            // the first score entry.
            Bundle bundle = new Bundle();
            bundle.putString("product_comment_id", detailsData.product_comment_id);
            bundle.putString("user_img_url", detailsData.user_info.avatar.getU());
            bundle.putString("user_name", detailsData.user_info.user_name);
            bundle.putString("content_text", detailsData.content);
            bundle.putString("scores", detailsData.record.get(0).record_value);
            // Layout "6" (product card) needs both product_new and a productId from showProduct.
            // Without them the layout is "7". Even under "6", the product fields are added only
            // when the product has a title.
            if (detailsData.product_new != null && !TextUtils.isEmpty(productId)) {
                bundle.putString("maga_type", "6");
                ProductInfo product_new = detailsData.product_new;
                if (product_new != null && !TextUtils.isEmpty(product_new.getTitle())) {
                    bundle.putString("product_id", productId);
                    if (product_new.getImg_cover() != null)
                        bundle.putString("content_img_url", product_new.getImg_cover().getU());
                    bundle.putString("content_shop_title", product_new.getTitle());
                    bundle.putString("content_price", "" + product_new.getPrice_online());
                    bundle.putString("hos_title", product_new.getHospital_name());
                    if (product_new.getDoctor() != null && product_new.getDoctor().size() > 0)
                        bundle.putString("doc_title", ((DoctorModel) product_new.getDoctor().get(0)).getName_cn());
                }
            } else {
                bundle.putString("maga_type", "7");
            }
            ShareInfoActivity.startShare(this.context, shareModel,bundle);
        }
    }


    @Override
    public void finishRefreshing() {
        // Ends the loading overlay and both the refresh and load-more animations, whichever one
        // was running.
        onLoadingSucc();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showLoadingState() {
        onLoading(R.color.transparent);
    }

    @Override
    public void showLoadError() {
        // The retry button repeats the request with the current pageIndex and pageSize.
        ToastUtils.showToast(context, "请求失败，请重试");
        onLoadFail(R.string.error_load_faile, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestData(getUniqueId(), pageIndex, pageSize, productCommentId);
            }
        });
    }

    @Override
    protected int getContentID() {
        // View id this activity reports to its base class through getContentID.
        return R.id.parent_layout;
    }

    @Override
    public void showDetails(ShortCommentDetailsData data) {
        // Stores the data that the like, share, edit, profile and reply handlers read later.
        this.detailsData = data;

        postId = detailsData.post_id;
        userNameText.setText(detailsData.user_info.user_name);
        Tools.displayImageHead(context, detailsData.user_info.avatar.getU(), userHeadView);
        // The more menu (edit/delete) shows only when the logged-in user's uid equals the author's
        // uid.
        if (Tools.getUserInfo(context).getUid().equals(detailsData.user_info.getUid())) {
            moreText.setVisibility(View.VISIBLE);
        } else {
            moreText.setVisibility(View.GONE);
        }

        List<RecordBean> record = detailsData.record;
        if (record != null && record.size() > 0) {
            // The first score entry drives the rating bar, so "4.5" gives four and a half stars.
            // The other entries are listed as "notice:value  ": entries overall 4, effect 5 and
            // service 4 give rating 4 and the text "effect:5  service:4  ".
            ratingBar.setRating(Float.parseFloat(record.get(0).record_value));
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < record.size(); i++) {

                if (i != 0) {
                    stringBuffer.append(record.get(i).record_notice + ":" + record.get(i).record_value + "  ");
                }
            }
            recordText.setText(stringBuffer.toString());
        }

        if ("1".equals(detailsData.isUserFul)) {
            usefulIcon.setVisibility(View.VISIBLE);
        } else {
            usefulIcon.setVisibility(View.GONE);
        }
        // The SPU property line shows only when SpuUtils yields a non-empty string.
        String spuProperty = SpuUtils.getSpuProperty(detailsData.productProp);
        if (!TextUtils.isEmpty(spuProperty)) {
            titleText.setText(spuProperty);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        // An empty review text is replaced by a placeholder string resource.
        if (TextUtils.isEmpty(detailsData.content)) {
            contentText.setText(getResources().getString(R.string.short_comment_details_no_content));
        } else {
            contentText.setText(detailsData.content);
        }
        timeText.setText(detailsData.create_date_str);
        viewCountText.setText("浏览" + data.view_cnt);
        likeCountText.setText(formatCount(data.like_cnt));
        commentCountText.setText(formatCount(data.comment_cnt));
        // Sets the icon, its tag and the count colour together, because the like handler reads the
        // tag to decide whether a tap can still add a like.
        if ("1".equals(data.is_favor)) {
            likeIcon.setImageResource(R.drawable.liked_content);
            likeIcon.setTag("1");
            likeCountText.setTextColor(ContextCompat.getColor(context, R.color.meitao_price_color));
        } else {
            likeIcon.setImageResource(R.drawable.my_like);
            likeIcon.setTag("0");
            likeCountText.setTextColor(ContextCompat.getColor(context, R.color.normal_color_7));
        }
    }

    /**
     * Caps a count by its length: "999" shows as is, while "1000" or longer shows "999+". This
     * assumes a plain digit string.
     */
    private String formatCount(String count) {
        if (count.length() >= 4) {
            return "999+";
        } else {
            return count;
        }
    }

    @Override
    public void showImages(List<Img> list, ArrayList<String> links) {
        // The image ViewStub is inflated on the first call only. It sets up a three-column grid
        // with 10dp spacing; later calls just swap the adapter.
        if (picsView == null) {
            ViewStub picsViewStub = (ViewStub) findViewById(R.id.pics_view_stub);
            picsView = picsViewStub.inflate();
            imageListView = (RecyclerView) findViewById(R.id.img_list_view);
            imageListView.setLayoutManager(new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false));
            imageListView.addItemDecoration(new GridSpacingDecoration(3, DensityUtils.dp2px(context, 10), false));
            imageListView.setNestedScrollingEnabled(false);
        }
        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(context, list, links);
        imageListView.setAdapter(imageGridAdapter);
        // Clearing and refilling keeps the same list instance that the edit flow passes on, now
        // holding only the latest links.
        imageUrls.clear();
        imageUrls.addAll(links);
    }

    @Override
    public void showProduct(final ProductInfo product) {
        // The cover, with 2dp rounded corners, loads only when the product has one.
        if (product.getImg_cover() != null)
            Tools.displayRadius(context, product.getImg_cover().getU(), productImage, DensityUtils.dp2px(context, 2));
        productTitleText.setText(product.getTitle());
        // Builds "doctor hospital" from the first doctor's name and the hospital, or just the
        // hospital when there are no doctors.
        StringBuffer doctorBuffer = new StringBuffer();
        if (product.getDoctor() != null && product.getDoctor().size() > 0) {
            doctorBuffer.append(((DoctorModel) product.getDoctor().get(0)).getName_cn()).append(" ");
        }
        doctorBuffer.append(product.getHospital_name());
        hospitalNameText.setText(doctorBuffer.toString());
        priceText.setText(product.getPrice_online());
        orderCountText.setText(product.getOrder_cnt() + "预约");
        // The original price is drawn struck through, next to the online price.
        costPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        costPriceText.getPaint().setAntiAlias(true);
        costPriceText.setText(String.format(context.getResources().getString(R.string.yuan), product.getPrice_origin() + ""));
        // Tapping the product card opens the product page, and taps within one second of the first
        // are dropped.
        RxView.clicks(productItemLayout)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(context, YueHuiInfoNewActivity.class);
                        intent.putExtra("pid", product.getPid() + "");
                        intent.putExtra("from_action", "diary.ceilingbelongGoods");
                        startActivity(intent);
                    }
                });
        // Remembered for shareComment's choice of share layout.
        productId = product.getPid();
        productItemLayout.setVisibility(View.VISIBLE);

        productView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProductCard() {
        // Hides both product containers that showProduct makes visible.
        productItemLayout.setVisibility(View.GONE);
        productView.setVisibility(View.GONE);
    }

    @Override
    public void showComments(BeautyContentModel result, int hasNext, int pageIndex) {
        // The editor opens once, after the first reply page arrives, so detailsData is already
        // loaded. A post id of "0" ends the handling here.
        if (replyOnOpen) {
            replyOnOpen = false;
            if (Tools.isLogin(this)) {
                if ("0".equals(detailsData.post_id)) {
                    return;
                }
                String complainType;
                // Uses the same complain-type rule as the write-comment button, applied to the
                // page just received.
                if (result != null) {
                    if ("1".equals(result.can_complain)) {
                        if (result.reply_shensu == null || result.reply_shensu.size() == 0) {
                            complainType = "1";
                        } else {
                            complainType = "3";
                        }
                    } else {
                        complainType = "0";
                    }
                } else {
                    complainType = "0";
                }
                openReplyEditor(0, null, "", "", 0, complainType);
            }
        }

        // The list is hidden when there is no result, or when its replies, complaint replies and
        // top replies are all empty.
        if (result == null || ((result.getReply() == null || result.getReply().size() == 0)
                && (result.reply_shensu == null || result.reply_shensu.size() == 0)
                && (result.getReply_top() == null || result.getReply_top().size() == 0))) {
            commentListView.setVisibility(View.GONE);
            refreshLayout.setEnableHeaderTranslationContent(true);
        } else {
            commentListView.setVisibility(View.VISIBLE);
            // Page 0 builds a fresh adapter and scrolls to the top. Post type "6" also sets the
            // adapter's flag. Later pages append to the current adapter and refresh it.
            contentModel = result;
            this.pageIndex = pageIndex;
            if (this.pageIndex == 0) {
                commentAdapter = new CommentListAdapter(contentModel, context, this, this);
                if (contentModel.getPost() != null) {
                    commentAdapter.postType = contentModel.getPost().getPost_type();
                    if (contentModel.getPost().getPost_type().equalsIgnoreCase("6")) {
                        commentAdapter.setPostTypeFlag(true);
                    }
                }

                commentListView.setAdapter(commentAdapter);
                commentListView.scrollToPosition(0);
            } else {
                commentAdapter.addData(contentModel);
                commentAdapter.notifyDataSetChanged();
            }
            // Header content translation is enabled only when the presenter reports hasNext as 0.
            refreshLayout.setEnableHeaderTranslationContent(hasNext == 0);
            if (jumpToComment) {
                jumpToComment = false;
                LogUtils.e("dadsadadasds" + commentListView.getTop());
                // Posting to the main thread lets the list lay out first. Then the outer view
                // scrolls to the list's top and the list scrolls to replyPosition + 1.
                AppUtils.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // 滚动到评论位置
                        scrollView.scrollTo(0, commentListView.getTop());

                        // 滚动回复的位置 如果有
                        commentListView.getLayoutManager().scrollToPosition(ShortCommentDetailsActivity.this.replyPosition + 1);
                        replyPosition = 0;
                    }
                });
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onCommentPosted(String message) {
        // After a post, a message is shown and YuYueSuccessEvent is broadcast before this screen
        // closes.
        ToastUtils.showToast(context, message);
        EventBus.getDefault().post(new YuYueSuccessEvent());
        finish();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(context, message);

    }

    @Override
    public void openReplyEditor(int curReplyType, String open_replyId, String user_name, String complain_reply_id, int position, String complainType) {
        // When replies are gagged (reply_gag_yn "1"), the ban dialog shows instead, unless
        // complainType is "1".
        if ("1".equals(SiXinController.getInstance().reply_gag_yn) && !"1".equals(complainType)) {
            //评论被禁言
            AlertDialogUtils.showBanDialog(context, SiXinController.getInstance().reply_gag_str);
        } else {
            // Example: a tap on adapter position 25 stores 27. onActivityResult later uses this to
            // size the reload and the jump.
            replyPosition = position + 2;
            replyType = curReplyType;
            replyId = open_replyId;
            // Type 1 replies to a user with the hint "reply name:". Type 0 replies to the review
            // and needs detailsData, passing shensu_yn. Type 2 sends the reply id and comment_id.
            // All three use request code 20, and any other type starts nothing but still plays the
            // transition.
            if (curReplyType == 1) {
                startActivityForResult(new Intent(context, CommentActivity.class)
                                .putExtra("post_id", postId)
                                .putExtra("reply_id", open_replyId)
                                .putExtra("type", curReplyType)
                                .putExtra("reply_hit", context.getText(R.string.reply) + " " + user_name + ":"), 20);
            } else if (curReplyType == 0) {

                if (detailsData != null) {
                    startActivityForResult(new Intent(context, CommentActivity.class)
                                    .putExtra("post_id", postId)
                                    .putExtra("type", curReplyType)
                                    .putExtra("shensu_yn", complainType), 20);
                }
            } else if (curReplyType == 2) {

                startActivityForResult(new Intent(context, CommentActivity.class)
                                .putExtra("post_id", postId)
                                .putExtra("type", curReplyType)
                                .putExtra("reply_id", open_replyId)
                                .putExtra("comment_id", complain_reply_id)
                                .putExtra("reply_hit", context.getText(R.string.reply) + " " + user_name + ":"), 20);
            }
            overridePendingTransition(0, R.anim.fade_in);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the edit screen, and RESULT_OK reloads from page 0. Every other
        // request code, such as 20 from the reply screen, goes to the branch below.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                pageIndex = 0;
                presenter.requestData(getUniqueId(), pageIndex, pageSize, productCommentId);
            }
        } else {
            try {
                // Example: replyPosition 27 is at least 20, so pageSize becomes 31 and page 0 of
                // the reload contains the new reply row. A replyPosition of 2 restores 20.
                if (replyPosition >= pageSize) {
                    pageSize = replyPosition + 4;
                } else {
                    pageSize = 20;
                }
                // Result 21 reloads and then jumps to the reply. Result 22 reloads without
                // jumping. Any other result drops the stored reply position.
                switch (resultCode) {
                    case 21:
                        pageIndex = 0;
                        // Clearing the adapter data and reattaching it blanks the list until the
                        // new page arrives through showComments.
                        commentAdapter.getDataList().clear();
                        commentListView.setAdapter(commentAdapter);
                        jumpToComment = true;
                        presenter.requestData(getUniqueId(), pageIndex, pageSize, productCommentId);
                        EventBus.getDefault().post(new YuYueSuccessEvent());
                        break;
                    case 22:
                        pageIndex = 0;
                        commentAdapter.getDataList().clear();
                        commentListView.setAdapter(commentAdapter);
                        presenter.requestData(getUniqueId(), pageIndex, pageSize, productCommentId);
                        EventBus.getDefault().post(new YuYueSuccessEvent());
                        break;
                    default:
                        replyPosition = 0;
                        break;
                }

            } catch (Exception e) {
            }
        }

    }

    @Override
    public void confirmDelete(final String commentId) {
        // Deletes a single reply, commentId under postId, with a direct request instead of the
        // presenter. deleteCallback reloads the list on success.
        dialog = AlertDialogUtils.show2BtnImg(context, getString(R.string.isdel), new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                DeleteCommentRequest request = new DeleteCommentRequest(postId, commentId, deleteCallback);
                sendRequest(request);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void reloadComments() {
        // Same reset as after a reply: back to page 0 with an empty list, then a new request.
        pageIndex = 0;
        commentAdapter.getDataList().clear();
        commentListView.setAdapter(commentAdapter);
        presenter.requestData(getUniqueId(), pageIndex, pageSize, productCommentId);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Posts a page-view event on every resume, not only on the first.
        statisticBuilder.setCurrentPage("evaluate_info", LoginDataCenterController.getInstance().entry_num).setPageParams(new String[0]);
        FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, every time this screen is destroyed.
        MainStateCleaner.clear();
    }


    /**
     * On success, shows the server's result text and reloads from page 0. Any other response
     * leaves the list unchanged.
     */
    private ApiResponse.ResponseCallback<String> deleteCallback = new ApiResponse.ResponseCallback<String>() {
        @Override
        public void onResponse(ApiResponse<String> response) {
            if (response.isSuccess() && response != null) {
                ToastUtils.showToast(context, response.result);
                pageIndex = 0;
                commentAdapter.getDataList().clear();
                commentListView.setAdapter(commentAdapter);
                presenter.requestData(getUniqueId(), pageIndex, pageSize, productCommentId);
            }
        }
    };


}
