/*
 * Shows one question and its paged answers in a single RecyclerView assembled from delegate
 * adapters: a head adapter for the question, an empty-state adapter and an answer list adapter.
 * onCreate reads the question id, builds the views and requests page 0. A page-0 response rebuilds
 * the head, the answer-permission bar and the empty state and replaces the answers; later pages
 * only append answers. Pull-to-refresh, a posted-answer event and accepting an answer all reload
 * page 0, while load-more advances the shared page counter, which a failed load rolls back.
 * Sharing resolves a cached image on a background thread, then builds the share data from the last
 * loaded response.
 */
package com.selvarix.soyoungapp.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shamanland.fab.FloatingActionButton;
import com.shamanland.fab.ShowHideOnScroll;
import com.fenberex.arouter.Router;
import com.fenberex.common.event.AnswerPostEvent;
import com.fenberex.common.imagework.ImageWorkUtils;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_ask.bean.ListBean;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.adapter.VlayoutAnswerEmptyAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutQuestionDetailHeadAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutQuestionDetailListAdapter;
import com.selvarix.soyoungapp.model.QuestionDetailModel;
import com.selvarix.soyoungapp.net.AnswerAcceptRequest;
import com.selvarix.soyoungapp.net.QuestionDetailRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.widget.CommonHeader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问题详情
 */
@Route(path = "/app/question_detail")
public class QuestionDetailActivity extends BaseActivity {

    /**
     * Set from the "questionId" intent extra in readIntent; sent with every page request and used
     * as the post id when sharing.
     */
    String                  questionId;//问题ID
    /**
     * Replaced by every successful response, so sharing and accepting read whichever page arrived
     * last, not necessarily page 0.
     */
    QuestionDetailModel     questionDetail;
    CommonHeader            header;
    RecyclerView            recyclerView;
    FloatingActionButton    floatingButton;

    /**
     * Copied from has_more on each success; 0 makes the refresh layout show that no more data
     * exists.
     */
    int hasMore = 0;
    /**
     * Index of the page last requested or loaded: onLoadMore raises it before requesting,
     * onPageLoadFailed lowers it again, and a success overwrites it with the request's own index.
     */
    int page = 0;
    int pageSize = 20;

    private SmartRefreshLayout        refreshLayout;
    private VirtualLayoutManager      layoutManager;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private DelegateAdapter delegateAdapter;
    /**
     * Head and empty adapters are added on the first page-0 response and the list adapter once a
     * response brings answers, so the answer list is always placed after them.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private LinearLayout answerLayout;
    private ImageView writeAnswerButton;
    private View bottomGradientView;

    /**
     * All three adapters are created lazily on first need and then updated in place, so none is
     * added to adapters twice.
     */
    VlayoutQuestionDetailListAdapter listAdapter = null;
    VlayoutQuestionDetailHeadAdapter headAdapter = null;
    VlayoutAnswerEmptyAdapter emptyAdapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_answer_list);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        context = this;
        readIntent();
        initView();

        // Loading overlay; onLoadingSucc removes it when any response arrives.
        onLoading(R.color.transparent);
        loadPage(page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnswerPostEvent event) {
        // A newly posted answer reloads from page 0, so the new answer and the updated
        // already-answered state appear.
        page = 0;
        loadPage(page);
    }

    private void trackQuestionInfo(){
        // Records a page view with the user key and question id; runs on every resume and every
        // pull-to-refresh.
        statisticBuilder.setCurrentPage("question_info", LoginDataCenterController.getInstance().userKey).setCurrentPageExt("question_id", questionId);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected void onResume() {
        super.onResume();

        trackQuestionInfo();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void onPageLoadFailed(int index) {
        // Rolls back only when the failed index is still the current page and above 0; e.g. page 2
        // fails while page is 2, page becomes 1, and the next load-more retries page 2. A failed
        // page 0 leaves page at 0.
        if (index > 0 && page == index) {
            page = index - 1;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    private void loadPage(final int index) {
        QuestionDetailRequest request = new QuestionDetailRequest(questionId, index,
                pageSize, new HttpResponse.Listener<QuestionDetailModel>() {

            @Override
            public void onResponse(HttpResponse<QuestionDetailModel> response) {
                onLoadingSucc();
                if (response!=null&&response.isSuccess()) {
                    // Any errorCode other than "0" shows the server message, leaves the current
                    // data unchanged and puts the page counter back.
                    if (!"0".equals(response.result.errorCode)) {
                        ToastUtils.showShortToast(context, response.result.errorMsg);
                        onPageLoadFailed(index);
                        return;
                    }
                    // The page counter is taken from the index stored on the request that produced
                    // this response.
                    page = ((QuestionDetailRequest) response.sender).index;
                    questionDetail = response.result;
                    hasMore = questionDetail.has_more;

                    // Page 0 rebuilds the header, answer bar and empty state and replaces the
                    // list; any other page only appends answers.
                    if (page == 0) {
                        bindAnswerPermission();
                        updateHeadAdapter();
                        updateEmptyAdapter();
                        updateAnswers(false);
                    } else {
                        updateAnswers(true);
                    }

                    // The whole adapter list is passed again on each success because this response
                    // may have added new adapters to it.
                    delegateAdapter.setAdapters(adapters);
                    delegateAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(hasMore == 0);
                    refreshLayout.finishRefresh();
                } else {
                    // A null or unsuccessful response shows the failure state and restores the
                    // page counter.
                    onLoadFail();
                    onPageLoadFailed(index);
                }
            }
        });
        sendRequest(request);
    }

    /**
     * imageUrl is the local cached path found by shareWithImage; every other value comes from
     * share_info of the last loaded response.
     */
    private void shareQuestion(String  imageUrl){
        String content  =questionDetail.share_info.share_desc;
        ShareNewModel shareModel = new ShareNewModel();
        shareModel.content = content;
        shareModel.imgurl = imageUrl;
        shareModel.title="";
        shareModel.shareTitle = questionDetail.share_info.share_title;
        shareModel.titleUrl = questionDetail.share_info.share_url;
        shareModel.wxStr = questionDetail.share_info.share_desc;
        shareModel.post_id = questionId;
        // When share_post_video_yn is "1" the video cover is used as the post image, otherwise
        // share_image.
        shareModel.post_imgUrl = "1".equals(questionDetail.share_info.share_post_video_yn) ? questionDetail.share_info.share_post_video_img
                : questionDetail.share_info.share_image;
        shareModel.shareType=15;
        shareModel.postHostName=questionDetail.share_info.share_pictorial_user_name;
        shareModel.share_contenttype = "22";
        shareModel.isPostOrDiary = "1";


        // If filling the bundle throws, it is dropped and null is passed, so sharing still starts
        // with the model alone.
        Bundle bundle=null;
        try {
            bundle = new Bundle();
            // For a pictorial video, the first pictorial image becomes the video image, falling
            // back to the post video cover when that list is null or empty.
            if ("1".equals(questionDetail.share_info.share_pictorial_post_video_yn)) {
                shareModel.mParamsShareType = 6;
                bundle.putString("video_yn", "1");
                bundle.putString("video_img",
                        questionDetail.share_info.share_pictorial_image != null && questionDetail.share_info.share_pictorial_image.size() > 0 ? questionDetail.share_info.share_pictorial_image.get(0)
                                : questionDetail.share_info.share_post_video_img);
                bundle.putString("video_path","");
            } else {
                bundle.putString("video_yn", "0");
            }
            bundle.putString("maga_type", "2");
            bundle.putString("post_id", questionId);

            ArrayList<String> listImaegS= new ArrayList<String>();
            if (questionDetail.share_info.share_pictorial_image != null && questionDetail.share_info.share_pictorial_image.size() > 0) {
                listImaegS.addAll(questionDetail.share_info.share_pictorial_image);
            }

            bundle.putStringArrayList("shop_url",listImaegS);

            bundle.putString("project_title",questionDetail.share_info.share_pictorial_title);
            bundle.putString("user_img_url", questionDetail.share_info.share_pictorial_user_avatar);
            bundle.putString("user_name",questionDetail.share_info.share_pictorial_user_name);
            bundle.putString("share_url",questionDetail.share_info.share_url);
            bundle.putString("content_text",questionDetail.share_info.share_pictorial_content);

        }catch(Exception e){
            bundle=null;
        }


        ShareInfoActivity.startWithBundle(context, shareModel, bundle);
    }


    /**
     * 跟新回答人列表
     * @param append
     */

    private void updateAnswers(boolean append) {
        ArrayList<ListBean.AnswerInfoBean> listUserAnswer = (ArrayList<ListBean.AnswerInfoBean>)questionDetail.list;
        // With no answers the method returns before touching the list adapter, so answers already
        // shown stay as they are; the empty item is handled separately by updateEmptyAdapter.
        if(listUserAnswer == null  || listUserAnswer.size() < 1){
            //空的回答列表在这个界面并没有显示
            return;
        }

        // The first response that brings answers creates the adapter and caps pooled views of view
        // type 1 at 5.
        if(listAdapter == null) {
            // 初次加载,第一页数据
            recycledViewPool.setMaxRecycledViews(1, 5);
            listAdapter = new VlayoutQuestionDetailListAdapter(context,
                    listUserAnswer, questionDetail.question_info.is_adopt,new LinearLayoutHelper());
            // A successful accept (errorCode "0") reloads page 0; any other result shows the
            // server message, and a null response is ignored.
            listAdapter.setAcceptListener(new VlayoutQuestionDetailListAdapter.AccecptAnswerListener() {
                @Override
                public void onAccept(String answer_id) {

                    AnswerAcceptRequest request = new AnswerAcceptRequest(answer_id,questionDetail.question_info.question_id, new HttpResponse.Listener<ResponseDataModel>() {

                        @Override
                        public void onResponse(HttpResponse<ResponseDataModel> response) {
                            if(response != null && "0".equals(response.result.getErrorCode())){
                                //采纳成功,重新刷新页面
                                loadPage(0);
                            }else if (response != null) {
                                ToastUtils.showShortToast(context,response.result.getErrorMsg());
                            }
                        }
                    });
                    sendRequest(request);
                }
            });

            adapters.add(listAdapter);
        }else{

            // The accept status changes only when is_adopt is non-empty, so an empty value keeps
            // the previous status.
            if(questionDetail.question_info != null && !TextUtils.isEmpty(questionDetail.question_info.is_adopt)){
                listAdapter.setAcceptStatus(questionDetail.question_info.is_adopt);
            }
            listAdapter.updateAnswers(listUserAnswer,append);

        }
    }

    private void initView() {
        header = (CommonHeader) findViewById(R.id.topBar);
        header.setMiddleText("问题详情");
        header.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.lv_post);

        floatingButton = (FloatingActionButton) findViewById(R.id.fab);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the floating button scrolls back to the first item.
                recyclerView.smoothScrollToPosition(0);
            }
        });

        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        // Touch scrolling on the list shows and hides the floating button.
        recyclerView.setOnTouchListener(new ShowHideOnScroll(floatingButton));

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is raised before the request; a failure rolls it back through
                // onPageLoadFailed.
                page += 1;
                loadPage(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets to page 0 and also records another page view.
                page = 0;
                loadPage(page);
                trackQuestionInfo();
            }
        });

        header.setRightImage(R.drawable.top_share_b);
        header.setRightImageListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Without a network connection the tap does nothing.
                if (!SystemUtils.checkNetwork(context)) {
                    return;
                }
                // Any exception from tracking or starting the share is caught and printed, so the
                // tap cannot end the screen.
                try {
                    statisticBuilder.setFromAction("question_info:share").setCurrentPageExt(new String[0]).setPassThrough("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    shareWithImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // answerLayout is null when the user has no answer permission, so the bar is never
                // shown then.
                if (answerLayout==null){
                    return;
                }

                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // The answer bar and gradient appear once the first item has scrolled out of view
                // and hide again when it returns.
                if (firstVisibleItem > 0) {
                    answerLayout.setVisibility(View.VISIBLE);
                    bottomGradientView.setVisibility(View.VISIBLE);
                } else {
                    answerLayout.setVisibility(View.GONE);
                    bottomGradientView.setVisibility(View.GONE);
                }

            }
        });

    }

    private void readIntent() {
        questionId = getIntent().getStringExtra("questionId");
    }


    private void shareWithImage() {
        // The cached-file lookup runs on the io scheduler and shareQuestion runs on the main
        // thread; errors are only printed.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String imagePath = ImageWorkUtils.getCachedFilePath
                        (context, questionDetail.share_info.share_image);
                e.onNext(imagePath);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                shareQuestion(path);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }


    /**
     * Runs on every page-0 response; the views are looked up again each time because a previous
     * call may have set answerLayout to null.
     */
    private void bindAnswerPermission(){
        bottomGradientView = findViewById(R.id.product_bottom_gradient);
        answerLayout = (LinearLayout) findViewById(R.id.ll_answer);
        writeAnswerButton = (ImageView) findViewById(R.id.write_answer);
        //是否有权限显示回答佛版
        if("1".equals(questionDetail.question_info.question_permissions)){
            answerLayout.setVisibility(View.VISIBLE);
            writeAnswerButton.setVisibility(View.VISIBLE);
            writeAnswerButton.setImageResource(R.drawable.write_answer);
            //回答问题
            writeAnswerButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Records the write-answer tap, then routes to the answer-post screen with
                    // this question's id.
                    StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFromAction("question_info:write_answer").setCurrentPage(new String[0]).setPassThrough("1").build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    new Router("/app/ask_answer_post")
                            .build().withString("question_id",questionDetail.question_info.question_id).navigation(context);
                }
            });
            //已回答
            if("1".equals(questionDetail.question_info.is_answer_already)){
                writeAnswerButton.setImageResource(R.drawable.has_write_answer);
                writeAnswerButton.setOnClickListener(null);
            }
            // The bar starts hidden; the scroll listener shows it once the first item leaves the
            // screen.
            answerLayout.setVisibility(View.GONE);
            bottomGradientView.setVisibility(View.GONE);

        }else{
            answerLayout.setVisibility(View.GONE);
            writeAnswerButton.setVisibility(View.GONE);
            // Null makes the scroll listener return early, so the bar stays hidden for users
            // without permission.
            answerLayout = null;
        }
    }

    private void  updateHeadAdapter(){
        if(headAdapter == null){
            // On first creation, pooled views of view type 0 are capped at 5.
            recycledViewPool.setMaxRecycledViews(0, 5);
            headAdapter = new VlayoutQuestionDetailHeadAdapter(context,
                    questionDetail.question_info, new LinearLayoutHelper());
            adapters.add(headAdapter);
        }else{
            headAdapter.setQuestion(questionDetail.question_info);
        }
    }

    private void  updateEmptyAdapter(){
        if(emptyAdapter == null){
            emptyAdapter = new VlayoutAnswerEmptyAdapter(context,new LinearLayoutHelper());
            adapters.add(emptyAdapter);
        }
        // Only page 0 calls this, so the empty item reflects whether the first page has no answers
        // (list null or empty).
        emptyAdapter.setItemShown(questionDetail.list == null || questionDetail.list.size() < 1);

    }

}
