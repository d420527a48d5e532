/*
 * Shows one post as a single scrolling list. A content request keyed by the post id fills a
 * BeautyContentModel. On the first page, that model builds a chain of section adapters under one
 * DelegateAdapter: an optional image banner, then head, content, bottom, reply header and replies.
 * A second, paged request adds a post-head row and a two-column grid of recommended posts, and the
 * grid grows on load-more. Intent extras or a deep link choose the post and whether to open the
 * composer, share or jump to the replies once data arrives. Like, collect, comment, delete, login
 * and reward events each update the bound model in place or reload the first page.
 */
package com.selvarix.soyoungapp.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shamanland.fab.FloatingActionButton;
import com.shamanland.fab.ShowHideOnScroll;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.imagework.ImageWorkUtils;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.CircularImage;
import com.fenberex.common.widget.RealtimeBlurView;
import com.fenberex.common.widget.SyImage;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.common_api.PostsFavoritesRequest;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.beauty.CommentActivity;
import com.selvarix.soyoungapp.event.RewardSuccessEvent;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyContentBottomAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyContentContentAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyContentHeadAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyContentReplyAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyContentTopImgsAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyPostHeadAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyReplyHeadAdapter;
import com.selvarix.soyoungapp.mall.info.YueHuiInfoNewActivity;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.BeautyContentRecommondPostModel;
import com.selvarix.soyoungapp.model.BeautyPostModel;
import com.selvarix.soyoungapp.net.PostRecommendRequest;
import com.selvarix.soyoungapp.net.PostnewinfoRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.comment.DelCommentRequest;
import com.selvarix.soyoungapp.ui.discover.adapter.DiscoverRecommendAdapter1;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.discover.topic.view.MStaggeredLayoutHelper;
import com.selvarix.soyoungapp.ui.main.model.ImageShowDataModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHotList;
import com.selvarix.soyoungapp.ui.my_center.profile.UserProfileActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.CommonHeader;
import com.selvarix.soyoungapp.widget.DiaryAngleOfView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/app/beauty_content_new")
public class BeautyContentNewActivity extends BaseActivity implements VlayoutBeautyContentReplyAdapter.IReply {

    /**
     * Starts empty and is overwritten with the post's video cover image on every successful
     * content response.
     */
    public String videoImage = "";
    private SmartRefreshLayout refreshLayout;
    /**
     * 头像
     */
    CircularImage topUserImage;
    /**
     * 姓名
     */
    SyTextView topUserName;
    /**
     * 头像外边框
     */
    LinearLayout topUserLayout;
    LinearLayout replyLayout;
    SyTextView commentCountText;
    private ImageView headerImage;
    /**
     * savedPostId, savedShensuYn and savedReplyType keep the arguments of the last type 0
     * showReply call. onActivityResult reopens the comment screen with them when request code 100
     * comes back with result code 101.
     */
    private String savedPostId;
    private String savedShensuYn;
    private int savedReplyType;
    LinearLayout nativeLayout;
    /**
     * 产品图片
     */
    ImageView topImage;

    DiaryAngleOfView angleOfView;
    /**
     * 产品标题
     */
    TextView title;

    LinearLayout productLayout;
    /**
     * Gives the scroll offset that drives the title bar fade and the product strip. It also
     * performs the jump to scrollTargetIndex after comment results.
     */
    private VirtualLayoutManager layoutManager;

    /**
     * Shared by every section adapter. Each init method caps one view type number at five recycled
     * views, counting up through viewTypeIndex.
     */
    private RecyclerView.RecycledViewPool recycledPool;
    private VlayoutBeautyContentHeadAdapter headAdapter;
    private VlayoutBeautyContentBottomAdapter bottomAdapter;
    private DelegateAdapter delegateAdapter;
    /**
     * Copied from each content response and forwarded unchanged to the image viewer.
     */
    private String richImage;
    private String replyLou;

    private RelativeLayout titleLayout;
    private SyImage titleBgImage;
    private RealtimeBlurView blurView;
    /**
     * Read from the intent extra or the deep link query and then trimmed. The content, recommend,
     * favorite and delete requests are all keyed by it.
     */
    String postId;
    View footerView;
    SyTextView footMoreText;
    ProgressBar footProgress;
    CommonHeader topBar;
    FloatingActionButton fab;
    LinearLayout noDisplayLayout;
    SyTextView noDisplayText;
    LinearLayout bottomLayout;
    LinearLayout commentLayout;
    SyTextView collectIcon;
    ImageView loginImage;
    private SyZanView zanView;
    RelativeLayout topLayout;
    SyTextView nameText, timeText;
    ImageView headImage;
    FrameLayout cheatHintLayout;
    TextView cheatHintText;
    /**
     * Assigned to this in onCreate before readIntentExtras and initViews. Listeners and callbacks
     * use it as their Context.
     */
    BeautyContentNewActivity selfActivity;
    RecyclerView recyclerView;
    JZVideoPlayerStandard videoPlayer;
    private SyTextView backButton;
    private ImageView moreInfoButton;
    View statusBar;
    /**
     * 内容
     */
    BeautyContentModel contentModel;
    /**
     * Sent as extInfo on the first content request, on the reload after login and on a reload
     * click. Refresh, comment results and deletions pass an empty string instead.
     */
    private String exposureExt = "";

    /**
     * 回复
     */
    VlayoutBeautyContentReplyAdapter replyAdapter = null;
    /**
     * Created by initReplyHead on the first page. Later responses only push the new model into it.
     */
    VlayoutBeautyReplyHeadAdapter replyHeadAdapter = null;
    String postTitle = "";
    /**
     * 是否显示分享按钮
     */
    boolean showShare = false;
    String relatedId = "";
    /**
     * lastReplyType and replyId record the type and reply id of the most recent showReply call.
     */
    int lastReplyType = 0;
    String replyId;

    String cacheKey = null;
    int isFavor = 0;
    String displayYn = "";
    String keywordYn = "";


    // 简单解析的list
    ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * imageUrls and imageDescs are rebuilt from the content html by bindPostData on every
     * response. The viewer receives both lists, and the share sheet falls back to imageUrls when
     * there is no pgc or banner image.
     */
    ArrayList<String> imageDescs = new ArrayList<String>();
    /**
     * Set by showReply to the tapped position plus 2. onActivityResult uses it to size the next
     * reply page. After results 21 or 22, handleContentResponse smooth-scrolls to it once and
     * resets it to 0.
     */
    int scrollPosition = 0;

    private boolean isLoading = false;
    /**
     * Holds the source action from the intent or deep link. It is sent as the first argument of
     * every content request.
     */
    private String fromAction = "";
    /**
     * Comes from the to_share extra. The first successful response clears it and opens the share
     * sheet after 200 ms.
     */
    private boolean shouldShare = false;
    /**
     * Rebuilt from dianping_new on each response and handed to the image viewer as a Serializable
     * extra.
     */
    private ImageShowDataModel imageShowData = new ImageShowDataModel();
    private String eventId = "";
    /**
     * When set, the first response that finds the user logged in opens the reply composer once. A
     * non-empty event id forces it on.
     */
    private boolean commonUp = false;
    /**
     * Defaults to "0" and is replaced by the response field meng_ceng_big_pic_yn; it is only
     * passed on to the image viewer.
     */
    private String mengCengBigPicYn = "0";

    /**
     * Runs the delayed share. onDestroy removes its pending callbacks, so a share queued near exit
     * is dropped.
     */
    private Handler handler = new Handler();
    /**
     * Blocks repeated taps on the login image until onResume sees the user still logged out.
     */
    private boolean loginClicked = false;
    /**
     * Ensures postType is derived and the page stat is sent only for the first successful
     * response.
     */
    private boolean firstLoad = true;
    /**
     * Empty until the first response. It becomes "1" when the post's group_id is empty or "0", and
     * "0" otherwise. It selects the stat page name, the comment post_type and the recommend page
     * source.
     */
    private String postType = "";

    private View stubLayout;
    private boolean headerVisible = true;
    /**
     * Set to 70 dp in pixels in initViews. While the banner is still mostly visible, the user
     * strip in the title bar is pushed down by this amount.
     */
    int headerOffset = 0;
    /**
     * Height reported by the banner adapter's blur callback. It stays 0 until that callback fires,
     * which disables the title fade in onScrolled.
     */
    int topImgsHeight = 0;
    /**
     * Banner images, taken first from the head_imgs extra and otherwise from the post's
     * header_imgs on the first page. A non-empty list swaps the plain top bar for the transparent
     * title layout and sets the header margin.
     */
    private ArrayList<DiscoverMainModel.ResponseDataBean.DataBean.DataItem.ImageItem> headerImgs = null;
    /**
     * List index the screen jumps to when scrollToBottom is set. It counts 1 for the banner when
     * present, 1 for each content_new entry, plus 2. With a banner and three entries the target is
     * 6.
     */
    private int scrollTargetIndex = 0;
    /**
     * Set by the scrolltobottom or iscomment extras, by an event id, and by comment results 21 and
     * 22. The delayed jump in handleContentResponse clears it.
     */
    private boolean scrollToBottom = false;


    /**
     * Six hints for the reply header. initReplyHead picks one with nextInt(6), which covers
     * indexes 0 to 5, so the bound has to track the array length.
     */
    private String[] replyHints = new String[]{
            "喜欢TA就留下评论吧",
            "矜持点赞也不错，知音聊一句",
            "点赞套路，评论真心",
            "走心的评论最有爱",
            "你不评一句，更新没动力",
            "沙发板凳都准备好了，就等你入座"
    };

    /**
     * Ordered list given to delegateAdapter.setAdapters. The order of the adds is the order of the
     * sections on screen, and the adapters are appended as the pages arrive.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<DelegateAdapter.Adapter>();
    /**
     * Next view type number to cap in recycledPool. Every init method takes one and advances it.
     */
    int viewTypeIndex = 0;

    /**
     * hasMore comes from the response; a value of 0 marks the footer text as complete.
     */
    int hasMore = 0;
    /**
     * Set from the index the answering request carried. Reloads reset it to 0.
     */
    int pageIndex = 0;
    /**
     * Starts at 5. onActivityResult replaces it with 20, or with scrollPosition plus 5, before any
     * comment-driven reload.
     */
    int pageSize = 5;

    private VlayoutBeautyContentTopImgsAdapter topImgsAdapter = null;
    private DiscoverRecommendAdapter1 recommendAdapter = null;
    /**
     * Recommendation paging, 20 items per page. The counter rises on load-more and is rolled back
     * on failure. A has_more of 0 turns load-more off.
     */
    int recommendHasMore = 0;
    int recommendPage = 0;
    int recommendPageSize = 20;
    /**
     * Holds only the most recent recommendation page. initRecommend reads its list to create the
     * grid or append to it.
     */
    BeautyContentRecommondPostModel recommendModel = null;
    /**
     * Created at most once, when the first recommendation page has items or the post has more than
     * five comments.
     */
    VlayoutBeautyPostHeadAdapter postHeadAdapter = null;

    /**
     * Converts full-width characters one char at a time. 12288 becomes 32. Any value strictly
     * between 65280 and 65375 drops by 65248, so 65313 becomes 65 and 65281 becomes 33. All other
     * chars are kept. A null input throws at toCharArray.
     */
    public static String toHalfWidth(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }


    /**
     * Requests one page of recommended posts for postId and the current uid. The response adds the
     * post-head row and the grid through initPostHead and initRecommend, and updates the load-more
     * state of refreshLayout.
     */
    private void loadRecommend(final int page) {

        sendRequest(
                new PostRecommendRequest(postId, UserDataSource.getInstance().getUid(), page, recommendPageSize, new HttpResponse.Listener<BeautyContentRecommondPostModel>() {
                    @Override
                    public void onResponse(HttpResponse<BeautyContentRecommondPostModel> response) {
                        // Covers a null response and a transport failure. Both show the
                        // weak-network toast and end the load-more spinner.
                        if (response == null || !response.isSuccess()) {
                            ToastUtils.showShortToast(selfActivity, R.string.net_weak);
                            // Rolls back only if no later load-more has moved the counter. For
                            // example, load-more raises it from 2 to 3 and this page fails, so it
                            // returns to 2 and the next scroll asks for page 3 again.
                            if (recommendPage == page) {
                                recommendPage = page - 1;
                            }
                            refreshLayout.finishLoadMore();
                            return;

                        } else {
                            recommendModel = response.result;
                            if ("0".equals(recommendModel.getErrorCode())) {

                                // Takes the page from the request that answered, not from the
                                // counter, which a newer load-more may already have changed.
                                recommendPage = ((PostRecommendRequest) response.sender).index;
                                recommendHasMore = recommendModel.getHas_more();
                                int commentCount = 0;
                                // A missing or non-numeric comment_cnt counts as 0.
                                try {
                                    commentCount = Integer.parseInt(contentModel.getPost().getComment_cnt());
                                } catch (Exception e) {
                                }
                                // Adds the post-head row when there are recommendations or more
                                // than five comments. For example, 6 comments and an empty list
                                // still add it.
                                if (recommendModel.list != null && recommendModel.list.size() > 0 || commentCount > 5) {
                                    initPostHead();
                                }

                                // The first non-empty page creates the grid, and later pages are
                                // appended to it.
                                if (recommendModel.list != null && recommendModel.list.size() > 0) {
                                    initRecommend();
                                }
                                refreshLayout.finishLoadMore();
                                refreshLayout.setNoMoreData(recommendHasMore == 0 ? true : false);
                            } else {
                                // A non-zero error code stops further load-more for this screen.
                                refreshLayout.finishLoadMore();
                                refreshLayout.setNoMoreData(true);
                            }
                            // finishRefresh runs only on this path; the failure and null-response
                            // path returns before it.
                            refreshLayout.finishRefresh();
                        }
                    }
                })
        );
    }

    /**
     * Chooses the result handed back to the caller. With a group_id extra, RESULT_OK carries that
     * id back. With a create_date extra and a null data, an empty intent is returned as RESULT_OK.
     * With a non-null data, RESULT_OK is set only when create_date falls on today. With neither
     * extra, no result is set.
     */
    private void notifyResult(Intent data) {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("group_id")) {
            if (data == null) {
                data = new Intent();
            }
            data.putExtra("group_id", intent.getStringExtra("group_id"));
        } else if (intent.hasExtra("create_date") && intent != null) {
            if (data != null) {
                // Both dates go through the same yyyy-MM-dd format, so only the calendar day is
                // compared. 2020-01-05 matches any time today only if today is that day.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    String time = sdf.format(sdf.parse(intent.getStringExtra("create_date")));
                    String nowTime = sdf.format(new Date());
                    if (time.equals(nowTime)) {
                        setResult(RESULT_OK, data);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Returns here so the unconditional setResult below does not override the date
                // check.
                return;
            } else {
                data = new Intent();
            }
        } else {
            return;
        }
        setResult(RESULT_OK, data);
    }

    /**
     * Binds the sticky product strip and sets its click to open the product detail page. It also
     * assigns nativeLayout, whose non-null value enables the strip's show/hide logic in
     * onScrolled.
     */
    private void showProductInfo(ProductInfo product) {
        nativeLayout = (LinearLayout) findViewById(R.id.ll_native);
        topImage = (ImageView) findViewById(R.id.img_top);
        ImageView img_flag = (ImageView) findViewById(R.id.sales_flag);
        title = (TextView) findViewById(R.id.title);
        angleOfView = (DiaryAngleOfView) findViewById(R.id.angle_of_view);

        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap opens one
        // detail page.
        RxView.clicks(nativeLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    /**
                     * 统计
                     */
                    statisticBuilder.setFromAction("diary_info:ceilingproduct").setFromActionExt(new String[]{"product_id",product.getPid()}).setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());

                    Intent intent = new Intent(selfActivity, YueHuiInfoNewActivity.class);
                    intent.putExtra("pid", product.getPid() + "");
                    intent.putExtra("from_action", "diary.ceilingbelongGoods");
                    selfActivity.startActivity(intent);
                    TongJiUtils.postTongji("diary.ceilingbelongGoods.calibration");

                });


        // A missing img_cover throws here and only skips the image; the rest of the strip is still
        // bound.
        try {
            if (!TextUtils.isEmpty(product.getImg_cover().getU())) {
                Tools.displayRadius(selfActivity, product.getImg_cover().getU(), topImage, 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A special_yn of 1 shows the sale flag and the special price; otherwise the online price
        // is shown with the flag hidden.
        if (product.getSpecial_yn() == 1) {
            img_flag.setVisibility(View.VISIBLE);
            angleOfView.setCurrentPrice(product.getPrice_special() + "");
        } else {
            img_flag.setVisibility(View.GONE);
            angleOfView.setCurrentPrice(product.getPrice_online() + "");
        }
        // 黑卡是否显示
        angleOfView.isBlackCartAngle("1".equals(product.getIs_vip()));
        // The member price rows are filled only when is_vip is "1"; otherwise the black-card angle
        // is turned off above.
        if ("1".equals(product.getIs_vip())) {
            angleOfView.setBlackCardPrice("￥" + product.getVip_price_online());
            angleOfView.setBlackCardOriginalPrice(product.getPrice_online());
        }
        // Formats the original price into the yuan string resource.
        angleOfView.setOriginalCost(String.format(selfActivity.getResources().getString(R.string.yuan), product.getPrice_origin() + ""));
        // Product titles are normalized with toHalfWidth before display, as in the share bundle.
        title.setText(toHalfWidth(product.getTitle()));
    }

    /**
     * Handles every content response. On error code 0 it stores the model, binds the bottom bar
     * through bindPostData, and then either builds all list sections (first page, no reply adapter
     * yet) or refreshes the existing ones. It then runs any pending scroll, composer or share
     * requested by the intent. Code 301 shows the not-found state, other codes toast the server
     * message, and a failed request shows the load-failure view.
     */
    private void handleContentResponse(HttpResponse<BeautyContentModel> response) {
        // Clears the loading state before any branch, so the spinner stops on success and on
        // failure alike.
        isLoading = false;
        onLoadingSucc();
        if (response != null && response.isSuccess()) {
            if ("0".equals(response.result.getErrorCode())) {
                pageIndex = ((PostnewinfoRequest) response.sender).index;
                contentModel = response.result;


                // Rebinds the top user strip on every response to the poster's certified type,
                // certified id and uid.
                topUserLayout.setOnClickListener(new GotoInfoCenter(
                        contentModel.getPost().getCertified_type(),
                        contentModel.getPost().getCertified_id(),
                        contentModel.getPost().getUid()));

                // Decides postType from group_id only once, and sends the page stat, which
                // reportPostStat skips while postType is empty.
                if (firstLoad) {
                    if ("0".equals(contentModel.getPost().getGroup_id()) || TextUtils.isEmpty(contentModel.getPost().getGroup_id())) {
                        postType = "1";
                    } else {
                        postType = "0";
                    }
                    reportPostStat();
                    firstLoad = false;
                }

                mengCengBigPicYn = contentModel.meng_ceng_big_pic_yn;
                hasMore = contentModel.getHas_more();
                relatedId = contentModel.getPost().getRelated_id();
                postTitle = contentModel.getPost().getTitle();
                richImage = contentModel.rich_image;


                // Doctor, hospital and product details for the image viewer are copied only when
                // dianping_new exists. Product fields also need a non-empty product title.
                if (contentModel.getDianping_new() != null) {
                imageShowData.doctor_name = contentModel.getDianping_new().getDoctor_name();
                imageShowData.doctor_id = contentModel.getDianping_new().getDoctor_id();
                imageShowData.hospital_name = contentModel.getDianping_new().getHospital_name();
                imageShowData.hospital_id = contentModel.getDianping_new().getHospital_id();
                if (contentModel.getDianping_new().getProduct_new() != null &&
                        !TextUtils.isEmpty(contentModel.getDianping_new().getProduct_new().getTitle())) {
                    imageShowData.price_origin = contentModel.getDianping_new().getProduct_new().getPrice_origin();
                    imageShowData.price_online = contentModel.getDianping_new().getProduct_new().getPrice_online();
                    imageShowData.title = contentModel.getDianping_new().getProduct_new().getTitle();
                    if (contentModel.getDianping_new().getProduct_new().getImg_cover() != null) {
                        imageShowData.u = contentModel.getDianping_new().getProduct_new().getImg_cover().getU();
                    }
                    imageShowData.pid = contentModel.getDianping_new().getProduct_new().getPid();
                }
                }
                // A fresh list on each response, so items from an earlier page never leak into the
                // viewer.
                imageShowData.items = new ArrayList<>();
                if (contentModel.getDianping_new() != null && contentModel.getDianping_new().getItems() != null && contentModel.getDianping_new().getItems().size() > 0) {
                    imageShowData.items.clear();
                    for (int i = 0; i < contentModel.getDianping_new().getItems().size(); i++) {
                        ImageShowDataModel.Items items = new ImageShowDataModel.Items();
                        items.item_id = contentModel.getDianping_new().getItems().get(i).getItem_id();
                        items.item_name = contentModel.getDianping_new().getItems().get(i).getItem_name();
                        imageShowData.items.add(items);
                    }
                }

                this.videoImage = contentModel.getPost().post_video_img;
                // An empty string is stored when there is no ad image, which overwrites any
                // earlier value under that key.
                String advertisement = "";
                if (contentModel.yunying_adpic != null) {
                    advertisement = contentModel.yunying_adpic.img;
                }
                SharedPreferenceUtils.putString(selfActivity, Tools.DISCOVER_ADVERTISEMENT_KEY, advertisement);

                // Must run before the sections are built, because it refills imageUrls, which the
                // content adapter's image clicks search.
                bindPostData();


                // Set only by a comment that returned 21 or 22. It scrolls once and is then
                // cleared.
                if (scrollPosition != 0) {
                    recyclerView.smoothScrollToPosition(scrollPosition);
                    scrollPosition = 0;
                    footerView.setVisibility(View.GONE);
                }
                headerImage.setVisibility(View.GONE);

                // The sections are built only when no reply adapter exists on page 0. After that,
                // a login, delete, reward or comment reload keeps replyAdapter and takes the
                // update branch.
                if (pageIndex == 0 && replyAdapter == null) {
                    // Banner images from the intent take precedence, and the post's header_imgs
                    // are used only when none were passed.
                    if (headerImgs == null || headerImgs.size() < 1) {

                        headerImgs = contentModel.getPost().header_imgs;
                        if (headerImgs != null && headerImgs.size() > 0) {
                            initTopImages();
                        }
                    }
                    Tools.displayImageHead(selfActivity, contentModel.getPost().getAvatar().getU(), topUserImage);
                    topUserName.setText(contentModel.getPost().getUser_name());
                    // Section order on screen comes from this call order: head, content, bottom,
                    // reply header, replies, with the banner before them and the recommend rows
                    // appended later.
                    initHeadAdapter();
                    initContentAdapter();
                    initBottomAdapter();

                    initReplyHead();
                    initReplyAdapter();

                    // Adds one per content entry and 2 more to the banner count from
                    // initTopImages. See scrollTargetIndex for a worked value.
                    scrollTargetIndex += contentModel.getContent_new().size();
                    scrollTargetIndex += 2;
                    // Recommendations are fetched only after the base sections exist, so their
                    // rows land at the end of adapters.
                    loadRecommend(recommendPage);
                    delegateAdapter.setAdapters(adapters);
                    playVideoIfVisible();
                } else {

                    // Later pages and reloads reuse the adapters and only swap in the new model.
                    if (bottomAdapter != null) {
                        bottomAdapter.setContentModel(contentModel);
                        bottomAdapter.notifyDataSetChanged();
                    }
                    if (replyHeadAdapter != null) {
                        replyHeadAdapter.updateContent(contentModel);

                    }
                    // A page 0 reload replaces the replies instead of appending to the old list.
                    if (pageIndex == 0) {
                        replyAdapter.getReplies().clear();
                    }
                    // The reply adapter is refilled from the model with a limit argument of 5.
                    replyAdapter.setDataLimited(contentModel, 5);
                    replyAdapter.notifyDataSetChanged();
                }

                // The 200 ms delay gives the rebuilt list time to lay out before
                // scrollToPositionWithOffset runs.
                if (scrollToBottom) {
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    // When the banner layout is active, the title bar is put into
                                    // its scrolled-past state before the jump, since onScrolled
                                    // may not see the intermediate offsets.
                                    if (titleLayout.getVisibility() == View.VISIBLE) {
                                        topUserLayout.setVisibility(View.VISIBLE);
                                        if (titleBgImage != null) {
                                            titleBgImage.setVisibility(View.VISIBLE);
                                            blurView.setVisibility(View.VISIBLE);
                                        }
                                        topUserLayout.setTranslationY(0);
                                    }
                                    layoutManager.scrollToPositionWithOffset(scrollTargetIndex, 0);
                                    scrollToBottom = false;

                                }
                            }, 200);
                }
                // commonUp is cleared only when the login check passes, so a logged-out user gets
                // the composer on the first response after logging in.
                if (commonUp && Tools.isLogin(this)) {
                    commonUp = false;
                    showReply(0, null, "", "", 0, "0");
                }
                // The share sheet opens once, 200 ms later, through the field handler that
                // onDestroy clears.
                if (shouldShare) {
                    shouldShare = false;

                    try {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sharePost();

                            }
                        }, 200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The forbid notice is shown only for posts that have a group id; its text comes
                // from forbid_content.
                if ("0".equals(postType)) {
                    if (TextUtils.isEmpty(contentModel.getForbid_content())) {
                        cheatHintLayout.setVisibility(View.GONE);
                    } else {
                        cheatHintLayout.setVisibility(View.VISIBLE);
                        cheatHintText.setText(contentModel.getForbid_content());
                    }
                }
            } else if ("301".equals(response.result.getErrorCode())) {
                // Code 301 means the post is treated as not found, the same state bindPostData
                // uses for hidden posts.
                showError(null);
            } else {
                ToastUtils.showToast(this.selfActivity, response.result.getErrorMsg());

            }
        } else {
            // A null response or a failed request ends in the base activity's failure view.
            onLoadFail();
        }
    }

    /**
     * Likes the post through zanView when the user is logged in and has not liked it yet. It
     * passes the current up_cnt plus 1, for example "12" becomes "13", and posts bus event "1001"
     * with the post id. An already liked post only replays the animation.
     */
    private void onZanClick(Object click) throws Exception {
        if (contentModel == null) {
            return;
        }
        BeautyPostModel beautyPostModel = contentModel.getPost();
        if (Tools.isLogin(selfActivity)) {
            String is_like = String.valueOf(beautyPostModel.getIs_favor());
            if ("0".equals(is_like)) {
                int like = NumberUtils.stringToInt(beautyPostModel.getUp_cnt()) + 1;
                zanView.onLikeClick(beautyPostModel.getPost_id(), like + "", "7");
                EventBus.getDefault().post(new BaseEventMessage<String>("1001", beautyPostModel.getPost_id()));
            } else {
                zanView.playZanAnimation();
            }
        }

    }

    /**
     * Opens the comment screen with request code 20. It does nothing until a model with
     * dianping_new is loaded, because that object supplies the hospital id.
     */
    private void openComment(String postId, int type, String eventId, String shensuYn) {
        if (contentModel == null || contentModel.getDianping_new() == null) {
            return;
        }
        // post_type maps postType "1" to "2" and everything else to "5", the same mapping the
        // Router paths in showReply use. The hint text is set only when an event id is present.
        startActivityForResult(new Intent(selfActivity, CommentActivity.class)
                .putExtra("post_id", postId)
                .putExtra("type", type)
                .putExtra("event_id", eventId)
                .putExtra("post_type", "1".equals(postType) ? "2" : "5")
                .putExtra("reply_hit", TextUtils.isEmpty(eventId) ? "" : "亲爱的，参与评论才算报名成功哦~")
                .putExtra("reply_hit", TextUtils.isEmpty(eventId) ? "" : "亲爱的，参与评论才算报名成功哦~")
                .putExtra("shensu_yn", shensuYn)
                .putExtra("hospital_id", contentModel.getDianping_new().getHospital_id())

                , 20);

    }

    /**
     * A count below 1, including 0 or a negative value after a cancel, shows the text label
     * instead of a number.
     */
    private void updateCollectCount(int count) {
        if (count < 1) {
            collectIcon.setText("收藏");
        } else {
            collectIcon.setText(NumberUtils.formatCount(count + ""));
        }
    }

    /**
     * Collects launch parameters in a fixed precedence. A VIEW deep link's post_id, event_id and
     * from_action override the plain extras. Explicit event_id and from_action extras then
     * override the deep link. An iscomment of "1" from either source, or any non-empty event id,
     * sets scrollToBottom.
     */
    private void readIntentExtras() {
        postId = getIntent().getStringExtra("post_id");
        exposureExt = getIntent().getStringExtra("exposure_ext");
        fromAction = getIntent().getStringExtra("from_action");
        // Any non-zero goto_type sends the push stat, with push_id appended when present.
        if (getIntent().getIntExtra("goto_type", 0) != 0) {
            TongJiUtils.postTongji(!TextUtils.isEmpty(getIntent().getStringExtra("push_id")) ? "push.content&push_id=" + getIntent().getStringExtra("push_id") : "push.content");
        }
        cacheKey = getIntent().getStringExtra("cacheKey");
        getIntent().hasExtra("from");
        if (getIntent().hasExtra("scrolltobottom")) {
            scrollToBottom = getIntent().getBooleanExtra("scrolltobottom", false);
        }

        // Deep link parameters replace postId even when the extra was set; a missing post_id query
        // parameter leaves postId null.
        if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
            Uri data = getIntent().getData();
            if (data != null) {
                postId = data.getQueryParameter("post_id");
                eventId = data.getQueryParameter("event_id");
                fromAction = data.getQueryParameter("from_action");
                String iscomment = data.getQueryParameter("iscomment");
                if (iscomment != null && "1".equals(iscomment)) {
                    scrollToBottom = true;
                }
            }
        }

        // Trimming happens after the deep link override, so both sources are trimmed.
        if (postId != null) {
            postId = postId.trim();
        }

        if (getIntent().hasExtra("event_id")) {
            eventId = getIntent().getStringExtra("event_id");
        }

        if (getIntent().hasExtra("from_action")) {
            fromAction = getIntent().getStringExtra("from_action");
        }


        String iscomment = getIntent().getStringExtra("iscomment");
        if (iscomment != null && "1".equals(iscomment)) {
            scrollToBottom = true;
        }

        // Any non-null show_share value, even "0", turns the share layout on.
        if (getIntent().getStringExtra("show_share") != null) {
            showShare = true;
        }

        if (getIntent().hasExtra("reply_lou")) {
            replyLou = getIntent().getStringExtra("reply_lou");
        }
        if (getIntent().hasExtra("is_common_up")) {
            commonUp = getIntent().getBooleanExtra("is_common_up", false);
        }
        // Coming from an event forces both the jump to replies and the composer.
        if (!TextUtils.isEmpty(eventId)) {
            scrollToBottom = true;
            commonUp = true;
        }

        shouldShare = getIntent().getBooleanExtra("to_share", false);


        // Read before initViews, which calls adjustHeaderMargin and initTopImages with this list.
        headerImgs = getIntent().getParcelableArrayListExtra("head_imgs");

    }

    /**
     * Builds the share model and an extra Bundle for the share screen from the loaded post. imgurl
     * is the cached local path from sharePost. Any exception while filling the Bundle sends a null
     * bundle, while the model itself is still shared.
     */
    private void shareContent(String imgurl) {
        String content = contentModel.getPost().getShare_desc();

        ShareNewModel shareNewModel = new ShareNewModel();
        shareNewModel.content = content;
        shareNewModel.imgurl = imgurl;
        shareNewModel.title = "";
        shareNewModel.shareTitle = contentModel.getPost().getShare_title();
        shareNewModel.titleUrl = contentModel.getPost().getShare_url();
        shareNewModel.wxStr = contentModel.getPost().getShare_timeline_content();
        shareNewModel.post_id = postId;
        shareNewModel.post_imgUrl = contentModel.getPost().getShare_image();
        if (!TextUtils.isEmpty(contentModel.getPost().getShareMiniprogramsUrl())) {
            shareNewModel.share_miniprograms_url = contentModel.getPost().getShareMiniprogramsUrl();
            shareNewModel.miniprograms_img = TextUtils.isEmpty(contentModel.getPost().share_miniprograms_image) ? contentModel.getPost().getShare_image() : contentModel.getPost().share_miniprograms_image;
        }

        shareNewModel.shareType = 1;
        shareNewModel.postHostName = contentModel.getPost().getUser_name();
        // Defaults to share type 1 and content type "2"; a video post switches these to 6 and "3"
        // below.
        shareNewModel.share_contenttype = "2";
        shareNewModel.isPostOrDiary = postType;
        Bundle data = null;
        try {
            Bundle bundle = new Bundle();
            if ("1".equals(contentModel.getPost().post_video_yn)) {
                shareNewModel.mParamsShareType = 6;
                shareNewModel.share_contenttype = "3";
                bundle.putString("video_yn", "1");
                bundle.putString("video_img", contentModel.getPost().post_video_img);
                bundle.putString("video_path", contentModel.getPost().post_video_url);
            } else {
                bundle.putString("video_yn", "0");
            }
            bundle.putString("maga_type", "2");
            bundle.putString("post_id", contentModel.getPost().getPost_id());


            // Chooses the shop_url images in this order: the pgc image when pgc_yn is "1", then
            // every banner url, then the urls parsed from the content html.
            if ("1".equals(contentModel.getPost().pgc_yn)) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(contentModel.getPost().pgc_img);
                bundle.putStringArrayList("shop_url", list);
            } else if (headerImgs != null && headerImgs.size() > 0) {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < headerImgs.size(); i++) {
                    list.add(headerImgs.get(i).getU());
                }
                bundle.putStringArrayList("shop_url", list);
            } else {
                bundle.putStringArrayList("shop_url", imageUrls);
            }

            // With a dianping item list present, project_title is its first item name, and an
            // empty list leaves the key unset. Without the list, the first tag name or an empty
            // string is used.
            if (contentModel.getDianping_new() != null && contentModel.getDianping_new().getItems() != null) {
                List<CommonItem> commonItems = contentModel.getDianping_new().getItems();
                if (commonItems != null && commonItems.size() > 0) {
                    bundle.putString("project_title", commonItems.get(0).getItem_name());

                }
            } else {
                String tagsStr = "";
                if (contentModel.getTag() != null && contentModel.getTag().size() > 0) {
                    tagsStr = contentModel.getTag().get(0).getName();
                }
                bundle.putString("project_title", tagsStr);
            }
            // Anonymous posts share a fixed name and a drawable reference instead of the poster's
            // avatar and name.
            if ("1".equals(contentModel.getPost().getAnonymous())) {
                bundle.putString("user_name", getResources().getString(R.string.anonymity_name));
                bundle.putString("user_img_url", "Res+//R.drawable.icon_anonymity");
            } else {
                bundle.putString("user_img_url", contentModel.getPost() != null && contentModel.getPost().getAvatar() != null ? contentModel.getPost().getAvatar().getU() : "");
                bundle.putString("user_name", contentModel.getPost().getUser_name());
            }
            bundle.putString("user_cnt", contentModel.getPost().getView_cnt());
            bundle.putString("content_text", contentModel.getPost().summary);

            // Product, doctor and hospital fields are added only under the same conditions that
            // show the product strip in bindPostData.
            if (!"1".equals(contentModel.getPost().getCalendar_type())) {
                RemarkHotList remarkHotList = contentModel.getDianping_new();
                if (remarkHotList != null && ("4".equals(contentModel.getPost().getPost_type()) || "5".equals(contentModel.getPost().getPost_type()))) {
                    ProductInfo product = remarkHotList.getProduct_new();
                    if (product != null && !TextUtils.isEmpty(product.getTitle())) {
                        bundle.putString("content_img_url", product.getImg_cover() != null ? product.getImg_cover().getU() : "");
                        bundle.putString("content_shop_title", toHalfWidth(product.getTitle()));
                        bundle.putString("content_price", product.getPrice_online() + "");
                        bundle.putString("doc_title", remarkHotList.getDoctor_name());
                        bundle.putString("hos_title", remarkHotList.getHospital_name());
                    }
                }
            }

            data = bundle;
        } catch (Exception e) {
            data = null;
        }
        ShareInfoActivity.startWithBundle(selfActivity, shareNewModel, data);
    }

    /**
     * Removes p tags and turns newlines into br tags. Triple newlines are replaced first, so
     * "a\n\n\nb\nc" becomes "a<br>b<br>c". Reversing the order would give three br tags for the
     * triple.
     */
    private String replaceHtmlBreaks(String html) {
        return html.replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("\n\n\n", "<br>").replaceAll("\n", "<br>");
    }


    /**
     * Sets the header image's top margin. With banner images it is 1.5 times the display width,
     * for example 1620 px on a 1080 px screen. Otherwise it is 75 dp on KitKat and later, and 50
     * dp before that. The LayoutParams object is edited in place.
     */
    private void adjustHeaderMargin() {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) headerImage.getLayoutParams();
        if (headerImgs != null && headerImgs.size() > 0) {// 如果有多图，改变图片上边距
            p.topMargin = SystemUtils.getDisplayWidth(selfActivity) * 3 / 2;

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                p.topMargin = SystemUtils.dip2px(selfActivity, 75);
            } else {
                p.topMargin = SystemUtils.dip2px(selfActivity, 50);
            }
        }

    }

    /**
     * Hides the share stub layout, then, when logged in, sends the collect request with type "8".
     * On success it switches the icon and the click handler to cancelFavorite and raises
     * collect_cnt, so "0" becomes 1. Server errors toast their message.
     */
    private void addFavorite() {
        stubLayout.setVisibility(View.GONE);
        if (Tools.isLogin(selfActivity)) {
            sendRequest(
                    new PostsFavoritesRequest(
                            contentModel.getPost().getPost_id(), "8",
                            new HttpResponse.Listener<ResponseDataModel>() {
                                public void onResponse(HttpResponse<ResponseDataModel> response) {
                                    ResponseDataModel res = response.result;
                                    if (response.isSuccess() && res != null) {
                                        if ("0".equals(res.getErrorCode())) {
                                            collectIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collected_icon, 0, 0, 0);
                                            int collect = NumberUtils.stringToInt(contentModel.getPost().collect_cnt) + 1;
                                            contentModel.getPost().collect_cnt = collect + "";
                                            updateCollectCount(collect);
                                            contentModel.getPost().setIs_collect(1);
                                            // The listener is swapped only after the server
                                            // confirms, so a failed request keeps the add action
                                            // on the icon.
                                            collectIcon.setOnClickListener(new BaseOnClickListener() {
                                                @Override
                                                public void onViewClick(View v) {
                                                    cancelFavorite();
                                                    reportCollectionStat();
                                                }
                                            });
                                            ToastUtils.showToast(selfActivity, "收藏成功");
                                        } else {
                                            ToastUtils.showToast(selfActivity, res.getErrorMsg());
                                        }
                                    } else {
                                        ToastUtils.showShortToast(selfActivity, R.string.net_weak);
                                    }
                                }
                            })
            );
        }
    }

    /**
     * Loads the blur image that the banner adapter produced into the title background.
     */
    private void loadBlurImage(String url) {
        LogUtils.debug("devBlur", "裁切请求");
        Tools.displayImage(selfActivity, url, titleBgImage);
    }

    /**
     * 统计收藏
     */
    private void reportCollectionStat() {
        // Sent on every tap of the collect icon, before the request result is known.
        statisticBuilder.setFromAction("diary_info:collection").setFromActionExt(new String[]{}).setStatus("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Mirror of addFavorite. The extra "1" argument makes the request a removal, and success
     * lowers collect_cnt, so "1" becomes 0 and the label text returns.
     */
    private void cancelFavorite() {
        if (Tools.isLogin(selfActivity)) {
            sendRequest(
                    new PostsFavoritesRequest(contentModel.getPost()
                            .getPost_id(), "8",
                            "1", new HttpResponse.Listener<ResponseDataModel>() {
                        public void onResponse(
                                HttpResponse<ResponseDataModel> response) {
                            ResponseDataModel res = response.result;
                            if (response.isSuccess() && res != null) {
                                if ("0".equals(res.getErrorCode())) {
                                    int collect = NumberUtils.stringToInt(contentModel.getPost().collect_cnt) - 1;
                                    contentModel.getPost().collect_cnt = collect + "";
                                    updateCollectCount(collect);
                                    collectIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_deepblack, 0, 0, 0);
                                    collectIcon.setOnClickListener(new BaseOnClickListener() {
                                        @Override
                                        public void onViewClick(View v) {
                                            addFavorite();
                                            reportCollectionStat();
                                        }
                                    });
                                    contentModel.getPost().setIs_collect(0);
                                    ToastUtils.showToast(selfActivity, "取消收藏成功");
                                } else {
                                    ToastUtils.showToast(selfActivity, res.getErrorMsg());
                                }
                            } else {
                                ToastUtils.showShortToast(selfActivity, R.string.net_weak);
                            }
                        }
                    })
            );
        }
    }

    /**
     * Resolves the cached file path of the share image on an io thread and then calls shareContent
     * on the main thread. Without a loaded post the observable completes without a value, and
     * nothing is shared.
     */
    private void sharePost() {
        Observable.create(
                new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        if (contentModel != null && contentModel.getPost() != null) {
                            e.onNext(ImageWorkUtils.getCachedFilePath(selfActivity, contentModel.getPost().getShare_image()));
                        }
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String imgurl) throws Exception {
                                shareContent(imgurl);
                            }
                        });

    }

    /**
     * Called from finish with no data, so notifyResult decides from the launch extras alone.
     */
    private void finishWithResult() {
        notifyResult(null);
    }

    /**
     * Plays the video only when the player is fully on screen (visible rect top 0 and bottom equal
     * to its height) and its state is 0, 1, 6 or 7, by clicking its start button. Any partial
     * visibility releases every player instead.
     */
    private void playVideoIfVisible() {
        if (videoPlayer != null) {
            Rect localVisibleRect = new Rect();
            videoPlayer.getLocalVisibleRect(localVisibleRect);
            int surfaceHeight = videoPlayer.getHeight();

            if (localVisibleRect.top == 0 && localVisibleRect.bottom == surfaceHeight) {
                if (videoPlayer.currentState == 0
                        || videoPlayer.currentState == 1
                        || videoPlayer.currentState == 7
                        || videoPlayer.currentState == 6) {
                    videoPlayer.startButton.performClick();
                }
            } else {
                JZVideoPlayer.releaseAllVideos();
            }
        }
    }

    /**
     * Shows the formatted comment count, or the text label when the count is empty or "0".
     */
    private void updateCommentCount() {
        if (contentModel.getPost() != null && !TextUtils.isEmpty(contentModel.getPost().getComment_cnt()) && !"0".equals(contentModel.getPost().getComment_cnt())) {
            commentCountText.setText(NumberUtils.formatCount(contentModel.getPost().getComment_cnt()));
        } else {
            commentCountText.setText("评论");
        }

    }

    /**
     * 初始化顶部banner
     */
    private void initTopImages() {
        // Adds the banner as the first section when banner images exist, switching from the plain
        // top bar to the transparent title layout. Without images it restores the plain bar. It
        // can run from initViews with intent images or from the first response, but a non-empty
        // headerImgs prevents the second call.
        if (headerImgs != null && headerImgs.size() > 0) {
            // Counts the banner row toward the reply jump target.
            scrollTargetIndex++;
            topBar.setVisibility(View.GONE);
            statusBar.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);

            recycledPool.setMaxRecycledViews(viewTypeIndex++, 5);

            topImgsAdapter = new VlayoutBeautyContentTopImgsAdapter(selfActivity, headerImgs, new LinearLayoutHelper());
            // The callback supplies both the blur image and the banner height, which onScrolled
            // needs before it fades the title.
            topImgsAdapter.setGenBlurListener(new VlayoutBeautyContentTopImgsAdapter.GenBlurListener() {
                @Override
                public void onBlurGenerated(String blurUrl, int topImgsHeight) {
                    loadBlurImage(blurUrl);
                    BeautyContentNewActivity.this.topImgsHeight = topImgsHeight;
                }
            });

            adapters.add(topImgsAdapter);
            delegateAdapter.setAdapters(adapters);
        } else {
            topBar.setVisibility(View.VISIBLE);
            statusBar.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Adds the reply header with a random hint. Tapping its input opens the composer for logged-in
     * users, using the same shensu rule as the bottom comment bar.
     */
    private void initReplyHead() {
        recycledPool.setMaxRecycledViews(viewTypeIndex++, 5);
        Random random = new Random();
        int index = random.nextInt(6);

        replyHeadAdapter = new VlayoutBeautyReplyHeadAdapter(selfActivity, replyHints[index], contentModel, new LinearLayoutHelper());
        replyHeadAdapter.setInputListener(new VlayoutBeautyReplyHeadAdapter.ClickInputListener() {
            @Override
            public void onInputClick() {
                if (Tools.isLogin(BeautyContentNewActivity.this)) {
                    // shensuYn is "0" by default, "1" when can_complain is "1", and "3" when there
                    // are also reply_shensu entries. showReply lets only "1" past an active gag.
                    String shensuYn = "0";
                    if (contentModel != null && "1".equals(contentModel.can_complain)) {
                        shensuYn = "1";
                        if (contentModel.reply_shensu != null && contentModel.reply_shensu.size() != 0) {
                            shensuYn = "3";
                        }
                    }
                    showReply(0, null, "", "", 0, shensuYn);
                }
            }
        });
        adapters.add(replyHeadAdapter);
    }

    /**
     * The null check keeps later recommendation pages from adding a second head row.
     */
    private void initPostHead() {
        if (postHeadAdapter == null) {
            recycledPool.setMaxRecycledViews(viewTypeIndex++, 5);
            postHeadAdapter = new VlayoutBeautyPostHeadAdapter(selfActivity, contentModel, recommendModel, new LinearLayoutHelper());
            adapters.add(postHeadAdapter);
            delegateAdapter.setAdapters(adapters);
        }

    }

    /**
     * The first call adds a two-column staggered grid with white background, d_15 padding and 10
     * dp gaps. Later calls only append the latest page's items.
     */
    private void initRecommend() {
        if (recommendAdapter == null) {
            recycledPool.setMaxRecycledViews(viewTypeIndex++, 5);

            MStaggeredLayoutHelper staggeredGridLayoutHelper = new MStaggeredLayoutHelper(2);
            staggeredGridLayoutHelper.setBgColor(ResUtils.getColor(R.color.white));
            int vGap = SystemUtils.dip2px(this, 10);
            int padding = getResources().getDimensionPixelOffset(R.dimen.d_15);
            staggeredGridLayoutHelper.setPadding(padding, padding, padding, padding);
            staggeredGridLayoutHelper.setHGap(vGap);
            staggeredGridLayoutHelper.setVGap(vGap);

            recommendAdapter = new DiscoverRecommendAdapter1(selfActivity, false, staggeredGridLayoutHelper);

            recommendAdapter.setData(false, recommendModel.list);
            // The page source is 5 for posts without a group and 4 for posts with one.
            if ("1".equals(postType)) {
                recommendAdapter.setPageFrom(5);

            } else {
                recommendAdapter.setPageFrom(4);

            }
            adapters.add(recommendAdapter);
            delegateAdapter.setAdapters(adapters);


        } else {
            if (recommendModel != null && recommendModel.list != null && recommendModel.list.size() > 0) {
                recommendAdapter.addData(recommendModel.list);
            }
        }

    }

    /**
     * Adds the reply list section; this activity is passed as its IReply, which receives showReply
     * and showDel.
     */
    private void initReplyAdapter() {
        recycledPool.setMaxRecycledViews(viewTypeIndex++, 5);
        replyAdapter = new VlayoutBeautyContentReplyAdapter(contentModel, selfActivity, this, this, new LinearLayoutHelper());
        replyAdapter.extraText = contentModel.getPost().getPost_type();
        // A post type of "6", compared case-insensitively, turns on answer mode.
        if ("6".equalsIgnoreCase(contentModel.getPost().getPost_type())) {
            replyAdapter.setAnswerMode(true);
        }
        adapters.add(replyAdapter);
    }

    /**
     * Adds the content section. Image taps go to openImageViewer with the tapped source url and
     * view.
     */
    private void initContentAdapter() {
        recycledPool.setMaxRecycledViews(viewTypeIndex++, 5);
        VlayoutBeautyContentContentAdapter contentAdapter = new VlayoutBeautyContentContentAdapter(selfActivity, contentModel, new LinearLayoutHelper());
        contentAdapter.setClickImgListener(new VlayoutBeautyContentContentAdapter.ClickImgListener() {
            @Override
            public void onImageClick(String str, View view) {
                openImageViewer(str, view);
            }
        });

        adapters.add(contentAdapter);
    }

    /**
     * Adds the head section. Before that, a diagnosis report exposure stat is sent when
     * diagnosis_yn is "1" and diagnosis_info exists.
     */
    private void initHeadAdapter() {

        if ("1".equals(contentModel.diagnosis_yn) && contentModel.diagnosis_info != null) {
            FenberexStatistic.Builder difBuilder = FenberexStatisticHelper.createBuilder().setFromAction("diary_info:doctor_report_adexposure").setFromActionExt(new String[]{"report_id", contentModel.diagnosis_info.diagnosis_id}).setStatus("0");
            FenberexStatistic.getInstance().track(difBuilder.build());

        }

        recycledPool.setMaxRecycledViews(viewTypeIndex++, 5);
        headAdapter = new VlayoutBeautyContentHeadAdapter(selfActivity, contentModel, new LinearLayoutHelper());
        adapters.add(headAdapter);
    }

    private void initBottomAdapter() {
        recycledPool.setMaxRecycledViews(viewTypeIndex++, 5);
        bottomAdapter = new VlayoutBeautyContentBottomAdapter(selfActivity, contentModel, new LinearLayoutHelper());
        adapters.add(bottomAdapter);
    }

    /**
     * Sends the page view stat as post_info or diary_info with the post id. Before the first
     * response postType is empty, so the early onResume call sends nothing.
     */
    private void reportPostStat() {
        if (TextUtils.isEmpty(postType)) {
            return;
        }
        statisticBuilder.setPage("1".equals(postType) ? "post_info" : "diary_info", LoginDataCenterController.getInstance().userKey).setCurrPageExt("post_id", postId);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }


    /**
     * Finds and wires all views, sets up the RecyclerView with a VirtualLayoutManager, a shared
     * pool and a DelegateAdapter, and hooks up the scroll effects and load-more. titleLayout,
     * recycledPool and delegateAdapter are all assigned before the final initTopImages call that
     * uses them.
     */
    public void initViews() {
        headerImage = (ImageView) findViewById(R.id.beauty_content_new_iv);
        // Runs after readIntentExtras has set headerImgs, which picks the margin branch.
        adjustHeaderMargin();
        statusBar = findViewById(R.id.topStatusBar);
        backButton = (SyTextView) findViewById(R.id.back);
        moreInfoButton = (ImageView) findViewById(R.id.more_info);
        titleBgImage = (SyImage) findViewById(R.id.title_bg_img);
        blurView = (RealtimeBlurView) findViewById(R.id.realtimeBlurView);
        blurView.setOverlayColor(ResUtils.getColor(R.color.color_B3000000));
        blurView.setAlpha(1);
        backButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topUserImage = (CircularImage) findViewById(R.id.top_user_img);
        topUserName = (SyTextView) findViewById(R.id.top_user_name);
        topUserLayout = (LinearLayout) findViewById(R.id.top_user_ll);


        // The stub is inflated at once; showShare only controls its visibility.
        stubLayout = ((ViewStub) findViewById(R.id.view_stub_ll_main)).inflate();
        stubLayout.setVisibility(showShare ? View.VISIBLE : View.GONE);

        topBar = (CommonHeader) findViewById(R.id.topBar);
        topBar.setMiddleText(R.string.neirong);
        topBar.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        topBar.setRightImage(R.drawable.top_more_b);
        // The top bar's more button and moreInfoButton do the same thing: check the network, send
        // the share stats and open the share flow.
        topBar.setRightImageListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!SystemUtils.checkNetWork((Context) selfActivity)) return;
                try {
                    TongJiUtils.postTongji("dairy.detail.share");
                    /**
                     * 统计
                     */
                    statisticBuilder.setFromAction("1".equals(postType) ? "post_info:share" : "diary_info:share").setCurrPageExt(new String[]{}).setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    sharePost();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        moreInfoButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!SystemUtils.checkNetWork((Context) selfActivity)) return;
                try {
                    TongJiUtils.postTongji("dairy.detail.share");
                    /**
                     * 统计
                     */
                    statisticBuilder.setFromAction("1".equals(postType) ? "post_info:share" : "diary_info:share").setCurrPageExt(new String[]{}).setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    sharePost();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        noDisplayLayout = (LinearLayout) findViewById(R.id.ll_nodisplay);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);
        commentLayout = (LinearLayout) findViewById(R.id.comment_ll);
        commentCountText = (SyTextView) findViewById(R.id.comment_cnt_tv);
        replyLayout = (LinearLayout) findViewById(R.id.reply_ll);
        loginImage = (ImageView) findViewById(R.id.login_iv);
        loginImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // loginClicked keeps one tap per resume from sending the stat and login check
                // twice.
                if (!loginClicked) {
                    loginClicked = true;
                    TongJiUtils.postTongji("content.comment.log");
                    // 统计
                    statisticBuilder.setFromAction("diary_info:comment_login").setFromActionExt(new String[]{}).setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    // Called only for its side effects; the returned flag is ignored.
                    Tools.isLogin(BeautyContentNewActivity.this);

                }
            }
        });
        // Initial bar state from the stored login flag. bindPostData re-evaluates it per response,
        // also taking is_forbid into account.
        if (Tools.getIsLogin(selfActivity)) {
            loginImage.setVisibility(View.GONE);
            replyLayout.setVisibility(View.VISIBLE);
        } else {
            loginImage.setVisibility(View.VISIBLE);
            replyLayout.setVisibility(View.GONE);
        }
        noDisplayText = (SyTextView) findViewById(R.id.tvNoDisplay);
        zanView = (SyZanView) findViewById(R.id.like_cnt_layout);
        collectIcon = (SyTextView) findViewById(R.id.collect_icon);
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isLogin(BeautyContentNewActivity.this)) {
                    String shensuYn = "0";
                    if (contentModel != null && "1".equals(contentModel.can_complain)) {
                        shensuYn = "1";
                        if (contentModel.reply_shensu != null && contentModel.reply_shensu.size() != 0) {
                            shensuYn = "3";
                        }

                    }
                    showReply(0, null, "", "", 0, shensuYn);
                }
            }
        });
        // The 900 ms throttle drops rapid repeat taps on the like view.
        RxView.clicks(zanView)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    onZanClick(click);
                });
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        productLayout = (LinearLayout) findViewById(R.id.product_new_ll_main);
        nameText = (SyTextView) findViewById(R.id.name);
        timeText = (SyTextView) findViewById(R.id.time);
        headImage = (ImageView) findViewById(R.id.head);
        cheatHintLayout = (FrameLayout) findViewById(R.id.fl_cheat_hint);
        cheatHintText = (TextView) findViewById(R.id.tv_cheat_hint);

        recyclerView = (RecyclerView) findViewById(R.id.lv_post);
        layoutManager = new VirtualLayoutManager(selfActivity);
        recyclerView.setLayoutManager(layoutManager);
        recycledPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledPool);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        // Inflated with a null parent; its text and progress are updated in bindPostData.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        footMoreText = (SyTextView) footerView.findViewById(R.id.listview_foot_more);
        footProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
        // Shows or hides the floating button according to touch scrolling on the list.
        recyclerView.setOnTouchListener(new ShowHideOnScroll(fab));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Re-checks video visibility only when scrolling settles; errors from the player
                // are ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        playVideoIfVisible();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The title fade runs only with the banner layout, near the top (first visible
                // item at most 2), and after the banner height is known.
                if (titleLayout.getVisibility() == View.VISIBLE && layoutManager.findFirstVisibleItemPosition() <= 2 && topImgsHeight != 0) {
                    // Until the list has scrolled within headerOffset of the banner's bottom, the
                    // title stays transparent and the user strip stays pushed down.
                    if (layoutManager.getOffsetToStart() < topImgsHeight - headerOffset) {

                        titleLayout.setBackgroundColor(ResUtils.getColor(R.color.transparent));
                        titleBgImage.setVisibility(View.GONE);
                        blurView.setVisibility(View.GONE);
                        topUserLayout.setTranslationY(headerOffset);
                        headerVisible = true;
                    } else {
                        // Slides the user strip up as the banner leaves. With a banner height of
                        // 1000 and an offset to start of 900, the strip sits 100 px down. From
                        // 1000 on it is clamped to 0.
                        int offset = topImgsHeight - layoutManager.getOffsetToStart();
                        if (offset < 0) {
                            offset = 0;
                        }
                        headerVisible = false;


                        if (titleBgImage != null) {
                            titleBgImage.setVisibility(View.VISIBLE);
                            blurView.setVisibility(View.VISIBLE);
                        } else {
                            titleLayout.setBackgroundColor(ResUtils.getColor(R.color.topbar_btn));

                        }
                        topUserLayout.setTranslationY(offset);

                        LogUtils.debug("devPosition", layoutManager.findFirstVisibleItemPosition());
                    }
                }


                // The product strip appears once the list is scrolled more than 210 dp. It is only
                // handled after showProductInfo has set nativeLayout.
                if (nativeLayout != null) {
                    if (layoutManager.getOffsetToStart() > SystemUtils.dip2px(selfActivity, 210)) {
                        productLayout.setVisibility(View.VISIBLE);
                    } else {
                        productLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The strip starts pushed down by this offset, matching the unscrolled state in
        // onScrolled.
        headerOffset = SystemUtils.dip2px(selfActivity, 70);
        topUserLayout.setTranslationY(headerOffset);

        titleLayout = (RelativeLayout) findViewById(R.id.title_rl);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so only load-more drives recommendation paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances before the request; loadRecommend rolls it back if the page
                // fails.
                recommendPage++;
                loadRecommend(recommendPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                recommendPage = 0;
                loadRecommend(recommendPage);
            }
        });

        initTopImages();

    }

    /**
     * Requests one content page for postId with the current location, the source action and the
     * page size. It passes an image width of screen width minus 20 dp, for example 1080 minus 60
     * on a 3x screen gives 1020. contentListener handles every result.
     */
    public void loadPostInfo(int pageIndex, String extInfo) {
        String lat = LocationHelper.getInstance().latitude;
        String lon = LocationHelper.getInstance().longitude;

        int width = Tools.getScreenWidth(this) - SystemUtils.dip2px(selfActivity, 20);

        sendRequest(new PostnewinfoRequest(fromAction, lon, lat, postId, extInfo, "0", pageIndex, pageSize, width, contentListener));
    }

    /**
     * Opens the image viewer at the tapped image's index in imageUrls. With duplicate urls the
     * loop keeps the last match. A url that is not in the list opens nothing.
     */
    public void openImageViewer(String src, View view) {
        int index = -1;
        for (int i = 0; i < imageUrls.size(); i++) {
            if (src.equals(imageUrls.get(i))) {
                index = i;
            }
        }
        if (index != -1) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            int x = location[0];
            int y = location[1];
            int w = view.getWidth();
            int h = view.getHeight();
            // Passes the view's screen position and size, and scales the transition from the
            // view's center.
            new Router("/app/image_showe")
                    .build()
                    .withInt("index", index)
                    .withString("from_action","diary.lightbox")
                    .withStringArrayList("simple_list", imageUrls)
                    .withStringArrayList("imageDesclist", imageDescs)
                    .withString("rich_image", richImage)
                    .withString("meng_ceng_big_pic_yn", mengCengBigPicYn)
                    .withSerializable("imagedata", imageShowData)
                    .withInt("x", x).withInt("y", y).withInt("w", w).withInt("h", h)
                    .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0))
                    .navigation(selfActivity);
        }
    }

    /**
     * Binds the bottom bar (reply, collect, like, comment count) from the post. It stops on hidden
     * posts, shows the product strip when present, and re-parses image urls and descriptions from
     * the content html for the viewer and share.
     */
    public void bindPostData() {
        BeautyPostModel beautyPostModel = this.contentModel.getPost();
        final boolean isLogin = Tools.getIsLogin(this.selfActivity);
        // A forbidden post shows the reply bar to everyone but removes the comment tap. A
        // logged-out user on a normal post sees the login image instead.
        if ((isLogin) || ("1".equals(beautyPostModel.is_forbid))) {
            this.loginImage.setVisibility(View.GONE);
            this.replyLayout.setVisibility(View.VISIBLE);
            if ("1".equals(beautyPostModel.is_forbid)) {
                commentLayout.setOnClickListener(null);
            }
        } else {
            loginImage.setVisibility(View.VISIBLE);
            replyLayout.setVisibility(View.GONE);
        }

        isFavor = beautyPostModel.getIs_favor();

        // The icon and listener follow is_collect, so each tap calls the opposite action.
        if (beautyPostModel.getIs_collect() == 1) {
            collectIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collected_icon, 0, 0, 0);
            collectIcon.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    cancelFavorite();
                    reportCollectionStat();
                }
            });
        } else {
            collectIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_deepblack, 0, 0, 0);
            collectIcon.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    addFavorite();
                    reportCollectionStat();
                }
            });
        }
        updateCommentCount();

        updateCollectCount(NumberUtils.stringToInt(contentModel.getPost().collect_cnt));
        displayYn = beautyPostModel.getDisplay_yn();
        keywordYn = beautyPostModel.getKeyword_yn();


        zanView.updateLikeState(String.valueOf(beautyPostModel.getIs_favor()));
        zanView.showLikeUp(beautyPostModel.getUp_cnt());
        zanView.setLikeCntTextColor(ResUtils.getColor(R.color.col_333333));

        // Hidden posts with no keyword flag show the not-found state and skip the image parsing. A
        // keyword-flagged hidden post shows its message and still parses the content.
        if ("0".equals(displayYn) && "0".equals(keywordYn)) {
            showError(null);
            return;
        }
        if ("0".equals(displayYn) && "1".equals(keywordYn)) {
            showError("keyword");
        }


        try {
            // The product strip is used only for calendar_type other than "1", post types 4 and 5,
            // and a product with a title.
            if (!"1".equals(beautyPostModel.getCalendar_type())) {
                RemarkHotList remarkHotList = this.contentModel.getDianping_new();
                if (remarkHotList != null && ("4".equals(beautyPostModel.getPost_type()) || "5".equals(beautyPostModel.getPost_type()))) {
                    ProductInfo postProductInfo = remarkHotList.getProduct_new();
                    if (postProductInfo != null && !TextUtils.isEmpty(postProductInfo.getTitle())) {
                        showProductInfo(postProductInfo);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Both lists are cleared before parsing, since every response reparses all content
        // sections.
        imageUrls.clear();
        imageDescs.clear();
        for (int i = 0; i < this.contentModel.getContent_new().size(); i++) {
            // Sections with empty html or html starting with a video tag are skipped.
            if ((!TextUtils.isEmpty(contentModel.getContent_new().get(i).getHtml())) && (!this.contentModel.getContent_new().get(i).getHtml().startsWith("<video"))) {
                String html = this.contentModel.getContent_new().get(i).getHtml();
                // Cuts each url between src=" and the following " style="width marker. It stops
                // when either marker is gone or the marker comes first.
                while ((html.contains("src=")) && (html.contains("\" style=\"width"))) {
                    if (html.indexOf("\" style=\"width") > html.indexOf("src=") + 5) {
                        // The +5 skips the src=" prefix. In <img src="a.jpg" style="width:1"> src=
                        // is at 5 and the marker at 15, so the substring from 10 to 15 is a.jpg.
                        String img_u = html.substring(html.indexOf("src=") + 5, html.indexOf("\" style=\"width"));
                        // The rest of the html starts 5 chars into the marker, so the next search
                        // finds the next image.
                        html = html.substring(html.indexOf("\" style=\"width") + 5, html.length());
                        imageUrls.add(img_u);
                    } else {
                        // the remaining markup does not match the expected order, stop scanning
                        break;
                    }
                }
                // Adds one description per matching section, whatever number of urls it produced.
                // The text is img_str with its breaks converted, or img_str as is when empty.
                if ((this.contentModel.getContent_new().get(i).getHtml().contains("src=")) && (this.contentModel.getContent_new().get(i).getHtml().contains("\" style=\"width"))) {
                    String img_str = this.contentModel.getContent_new().get(i).img_str;
                    if (!TextUtils.isEmpty(img_str)) {
                        img_str = replaceHtmlBreaks(img_str);
                    }
                    imageDescs.add(img_str);
                }
            }
        }
        // With no more reply pages, the footer shows the load-complete text and hides its progress
        // bar.
        if (this.hasMore == 0) {
            this.footMoreText.setText(R.string.load_complete);
            this.footProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the content with the no-display view and removes the top bar share action. A null
     * type shows and toasts the not-found message, and any other value shows the keyword message.
     */
    protected void showError(String errorType) {
        bottomLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);

        noDisplayLayout.setVisibility(View.VISIBLE);
        topBar.setRightImageListener(null);
        int msg_id = R.string.post_has_keyword;
        if (errorType == null) {
            noDisplayText.setText(R.string.post_not_found);
            msg_id = R.string.post_not_found;
        } else {
            noDisplayText.setText(R.string.post_has_keyword);
            msg_id = R.string.post_has_keyword;
        }
        ToastUtils.showShortToast(selfActivity, msg_id);
    }

    /**
     * Sets the result before super.finish, so the caller receives it with the back press as well
     * as the buttons.
     */
    @Override
    public void finish() {
        finishWithResult();
        super.finish();
    }

    @Override
    protected int getContentID() {
        return R.id.lv_post;
    }

    /**
     * Sizes the next reply page and reloads page 0 with a jump to the replies when the comment
     * screen returns 21 or 22. A scrollPosition of 7 against a pageSize of 5 gives 12, and a
     * smaller position gives 20. Other result codes reset scrollPosition.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        try {
            if (scrollPosition >= pageSize) {
                pageSize = scrollPosition + 5;
            } else {
                pageSize = 20;
            }
            switch (resultCode) {

                case 21:
                    pageIndex = 0;
                    scrollToBottom = true;
                    loadPostInfo(pageIndex, "");
                    break;
                case 22:
                    pageIndex = 0;
                    scrollToBottom = true;
                    loadPostInfo(pageIndex, "");
                    break;
                default:
                    scrollPosition = 0;
                    break;
            }
        } catch (Exception e) {
        }
        // Reopens the comment screen with the values saved by the last type 0 showReply.
        if (requestCode == 100 && resultCode == 101) {
            openComment(savedPostId, savedReplyType, eventId, savedShensuYn);
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the video player consume the back press first.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * Sets up transitions and layout and registers for bus events. It then reads the launch extras
     * before initViews, which depends on headerImgs and showShare, and starts the first content
     * load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setAllowEnterTransitionOverlap(false);
            getWindow().setReturnTransition(null);
        }
        setContentView(R.layout.beauty_content_normal);
        EventBus.getDefault().register(this);

        selfActivity = this;
        readIntentExtras();
        initViews();

        // An event id opens the composer right away, before any content has loaded.
        if (!TextUtils.isEmpty(eventId)) {
            showReply(0, null, "", "", 0, "0");
        }
        onLoading(R.color.transparent);
        loadPostInfo(pageIndex, exposureExt);

    }

    /**
     * Unregisters from the bus and drops pending share callbacks before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        BeautyContentNewAdapter.clearPools();
    }

    /**
     * After login, clears the replies and reloads page 0 so per-user fields such as like and
     * collect state are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        if (replyAdapter != null) {
            replyAdapter.getReplies().clear();
        }
        loadPostInfo(0, exposureExt);
    }

    /**
     * Source types "2" and "4" mark the matching reply as rewarded and raise its counter in place.
     * Types "1" and "3" clear the replies and reload page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RewardSuccessEvent event) {
        if (event != null) {
            if ("2".equals(event.source_type) || "4".equals(event.source_type)) {
                for (int i = 0; i < replyAdapter.getReplies().size(); i++) {
                    if (event.id.equals(replyAdapter.getReplies().get(i).getReply_id())) {
                        replyAdapter.getReplies().get(i).do_i_reward = 1;
                        try {
                            String rewardCounter = replyAdapter.getReplies().get(i).reward_counter;
                            // An empty counter becomes "1", and "4" becomes "5". A non-numeric
                            // counter keeps its text while do_i_reward is still set.
                            if (TextUtils.isEmpty(rewardCounter)) {
                                replyAdapter.getReplies().get(i).reward_counter = "1";
                            } else {
                                int counter = Integer.parseInt(rewardCounter);
                                counter++;
                                replyAdapter.getReplies().get(i).reward_counter = "" + counter;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                replyAdapter.notifyDataSetChanged();
            } else if ("1".equals(event.source_type) || "3".equals(event.source_type)) {
                replyAdapter.getReplies().clear();
                loadPostInfo(0, "");
            }
        }
    }

    /**
     * Returning false keeps the options menu from opening.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hands the paused state to the video player library.
        JZVideoPlayer.goOnPlayOnPause();

    }

    @Override
    protected void onReloadClick() {
        loadPostInfo(0, exposureExt);
    }

    /**
     * Sends the page stat on each resume and re-arms the login tap while the user is still logged
     * out. It also hides the soft keyboard left from the comment screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reportPostStat();
        if (!Tools.getIsLogin(selfActivity)) {
            loginClicked = false;
        }

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                View localView = getCurrentFocus();
                if (localView != null) {
                    // HIDE_NOT_ALWAYS keeps a keyboard the user opened explicitly up.
                    imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reloads page 0 without the exposure info.
     */
    @Override
    public void refresh() {
        pageIndex = 0;
        loadPostInfo(pageIndex, "");
    }

    /**
     * Uses a dark status bar font when supported, and otherwise a solid status bar color without
     * fitsSystemWindows.
     */
    @Override
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true, 0.1f).init();
        } else {
            mImmersionBar.statusBarColor(R.color.status_bar_color).fitsSystemWindows(false).init();
        }
    }

    /**
     * Deletes the comment through the request; delCommentListener reloads the replies on success.
     */
    @Override
    public void showDel(String commentId) {
        sendRequest(
                new DelCommentRequest(postId, commentId, delCommentListener));
    }

    /**
     * Opens the right comment flow for a reply type. Type 1 replies to a reply, type 0 comments on
     * the post (with the phone check on tab "1"), and type 2 replies within a comment. A gag
     * blocks every shensuYn except "1", and comment_yn other than "1" toasts comment_notice.
     * Before any model has loaded, commenting is allowed.
     */
    @Override
    public void showReply(int type, String reply_Id, String replyName, String commentId, int position, String shensuYn) {
        if ("1".equals(SiXinController.getInstance().reply_gag_yn) && !"1".equals(shensuYn)) {
            AlertDialogUtilImpl.showBanDialog(selfActivity, SiXinController.getInstance().reply_gag_str);
            return;
        }
        if (contentModel == null || "1".equals(contentModel.comment_yn)) {
            // The stored position is the tapped position plus 2, so position 3 gives 5, which
            // handleContentResponse later scrolls to.
            scrollPosition = position + 2;

            lastReplyType = type;
            replyId = reply_Id;

            if (type == 1) {

                new Router("/app/comment")
                        .build()
                        .withString("post_id", postId)
                        .withString("reply_id", reply_Id)
                        .withString("post_type", "1".equals(postType) ? "2" : "5")
                        .withInt("type", type)
                        .withString("reply_hit", this.selfActivity.getText(R.string.reply) + " " + replyName + ":")
                        .navigation(this.selfActivity, 20);
            } else if (type == 0) {
                // Saved so onActivityResult can reopen the comment screen after request 100
                // returns 101.
                savedPostId = postId;
                savedShensuYn = shensuYn;
                savedReplyType = type;
                if ("1".equals(Constant.currentTabId)) {
                    new SecurityVerificationPresenter().checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                        @Override
                        public void checkFail() {
                        }

                        @Override
                        public void checkSuccess(JSONObject data) {
                            String errorCode = data.optString("errorCode");
                            String errorMsg = data.optString("errorMsg");
                            // Code "0" opens the comment screen, "403" launches the verification
                            // screen with the raw response, and "112" toasts the message. Other
                            // codes and checkFail do nothing.
                            switch (errorCode) {
                                case "0":
                                    openComment(postId, type, eventId, shensuYn);
                                    break;
                                case "403":
                                    SecurityVerificationActivity.launchActivity(BeautyContentNewActivity.this, data.toString());
                                    break;
                                case "112":
                                    ToastUtils.showToast(BeautyContentNewActivity.this, errorMsg);
                                    break;
                            }
                        }
                    });
                } else {
                    openComment(postId, type, eventId, shensuYn);
                }
            } else if (type == 2) {

                new Router("/app/comment").build()
                        .withString("post_id", postId)
                        .withInt("type", type)
                        .withString("post_type", "1".equals(postType) ? "2" : "5")
                        .withString("reply_id", reply_Id)
                        .withString("comment_id", commentId)
                        .withString("reply_hit", this.selfActivity.getText(R.string.reply) + " " + replyName + ":")
                        .navigation(this.selfActivity, 20);
            }


            // The fade transition applies to every type branch, including the asynchronous type 0
            // check.
            overridePendingTransition(0, R.anim.fade_in);
        } else {
            // Reached only when a loaded model has comment_yn other than "1".
            ToastUtils.showToast(this.selfActivity, contentModel.comment_notice);
        }

    }

    /**
     * 内容返回
     */
    public HttpResponse.Listener<BeautyContentModel> contentListener = new HttpResponse.Listener<BeautyContentModel>() {
        // Every content response, including failures, goes to handleContentResponse.
        @Override
        public void onResponse(HttpResponse<BeautyContentModel> response) {
            handleContentResponse(response);
        }
    };

    /**
     * 删除评论
     */
    private HttpResponse.Listener<String> delCommentListener = new HttpResponse.Listener<String>() {
        // A successful delete toasts the server text, clears the replies and reloads page 0
        // without exposure info.
        public void onResponse(HttpResponse<String> response) {
            if (response.isSuccess() && response != null) {
                ToastUtils.showToast(selfActivity, response.result);
                pageIndex = 0;
                replyAdapter.getReplies().clear();
                loadPostInfo(pageIndex, "");
            }
        }
    };

    /**
     * Click listener for the top user strip. It opens the profile screen with the poster's
     * certified type as type, certified id as type_id, and uid, with focus set to true.
     */
    class GotoInfoCenter extends BaseOnClickListener {
        private String type, id, uid;

        public GotoInfoCenter(String productType, String productId, String uid) {
            this.type = productType;
            this.id = productId;
            this.uid = uid;
        }

        @Override
        public void onViewClick(View v) {
            selfActivity.startActivity(new Intent(selfActivity, UserProfileActivity.class).
                    putExtra("type", this.type).putExtra("uid", this.uid).
                    putExtra("type_id", this.id).putExtra("focus", true));

        }

    }

}
