/*
 * A RecyclerView adapter for a vertical feed of video posts, where each row is a video player that
 * a payload bind can expand into a post page. A plain bind resets the player to full size and
 * calls onClickStart() on the first row. An integer payload of 1 or 11 shrinks the player, builds
 * the detail and reply tab pages, and wires the author, follow, like, favorite, comment, share and
 * close controls. Load-more and comment deletion call back into PostVideoActivity.fetchPostVideos.
 * Reply pages arrive as BeautyContentModel payloads. One set of tab views, refreshLayout,
 * replyAdapter, postId, pageIndex and isFollowed is shared by the whole adapter, so a 1/11 payload
 * must come before any reply-page payload.
 */
package com.selvarix.soyoungapp.main.post.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.imagework.ImageWorkUtils;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.DateDistance;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.common_api.PostsFavoritesRequest;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.beauty.CommentActivity;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.event.PersonFrefreshEvent;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.adapter.ViewPagerForViewsAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyContentBottomAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyContentContentAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyContentReplyAdapter;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.BeautyPostModel;
import com.selvarix.soyoungapp.model.ReplyModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.comment.DelCommentRequest;
import com.selvarix.soyoungapp.ui.main.model.ImageShowDataModel;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PostVideoListAdapter extends RecyclerView.Adapter {

  /**
   * Cast to Activity for login checks, starting the comment screen and finishing the page, so it
   * must be an Activity.
   */
  private Context context;

  /**
   * Receives load-more fetches and comment screen starts from the reply list; each use checks it
   * for null.
   */
  private PostVideoActivity videoActivity;

  /**
   * Follow state of the author of the last expanded post. followAuthor reads it to choose follow
   * ("1") or unfollow ("2"), and flips it after a successful request.
   */
  private boolean isFollowed = false;

  /**
   * Indexed by adapter position. appendContentList replaces it or appends to it, and the collect,
   * reply and refresh callbacks write models back into it.
   */
  public List<BeautyContentModel> contentList;

  /**
   * Created on the first bind. The click handlers change and rebuild this shared builder before
   * each track call.
   */
  public FenberexStatistic.Builder statisticBuilder;

  /**
   * Detail tab page. initReplyView creates a new one on each expansion, and bindPostContent fills
   * it.
   */
  private RecyclerView detailView;

  private RecyclerView replyRecyclerView;

  /**
   * Reply tab page, inflated from view_post_video_reply. It holds the reply list and
   * refreshLayout.
   */
  private View replyView;

  /**
   * Id of the post most recently expanded by a 1/11 payload. Load-more, delete, comment intents,
   * the like listener and sharing all use it.
   */
  public String postId;

  /**
   * Null until the first expansion. Reply-page payloads check it for null before they change
   * load-more state.
   */
  private SmartRefreshLayout refreshLayout;

  /**
   * Reply page counter. Load-more raises it, and a deleted comment sets it back to 0. While it is
   * 0, bindReplies clears the existing replies before it adds new ones.
   */
  public int pageIndex;

  /**
   * Passed to the comment screen as "event_id"; exposureExt is passed unchanged to
   * fetchPostVideos.
   */
  private String eventId = "";
  private String exposureExt;

  /**
   * Null means the reply list has no adapter yet. bindReplies builds it on its first call and only
   * swaps data afterwards. Each expansion sets it back to null so a new adapter attaches to the
   * newly inflated list.
   */
  private VlayoutBeautyContentReplyAdapter replyAdapter=null;

  /**
   * Stores its arguments as they are. contentList is kept by reference, not copied.
   */
  public PostVideoListAdapter(Context context, List<BeautyContentModel> contentList, String eventId, PostVideoActivity videoActivity) {
    this.context = context;
    this.eventId = eventId;
    this.contentList = contentList;
    this.videoActivity = videoActivity;
  }


  /**
   * Removes paragraph tags and turns newlines into <br>. Triple newlines are replaced first so
   * they become one break: "a\n\n\nb" gives "a<br>b", while "a\n\nb" gives "a<br><br>b".
   */
  private String cleanHtmlText(String string) {
    return string.replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("\n\n\n", "<br>").replaceAll("\n", "<br>");
  }

  /**
   * Builds new views for both tab pages. It must run before setupTabs, which adds detailView and
   * replyView, and before bindReplies and bindPostContent, which fill them.
   */
  private void initReplyView() {
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    detailView = new RecyclerView(context);
    detailView.setLayoutParams(params);
    replyView = LayoutInflater.from(context).inflate(R.layout.view_post_video_reply, null);
    replyRecyclerView = replyView.findViewById(R.id.lv_reply);
    refreshLayout = (SmartRefreshLayout) replyView.findViewById(R.id.refreshLayout);
    // Pull-down refresh is off; only the bottom load-more gesture fetches more replies.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The counter is raised before the fetch so the request asks for the next page, for
        // example page 1 after the first page 0.
        pageIndex++;
        if (videoActivity != null) {
          videoActivity.fetchPostVideos(postId, exposureExt, pageIndex);
        }
      }
    });
  }

  /**
   * Pairs the two pages with the two titles in the same order, so index 0 is detail and index 1 is
   * replies. currStatus selects both the tab and the page.
   */
  private void setupTabs(ViewPager viewPager, SlidingTabLayout tabLayout, int currStatus) {
    List<View> views = new ArrayList<>();
    List<String> tabs = new ArrayList<>();
    views.add(detailView);
    views.add(replyView);
    tabs.add("详情");
    tabs.add("评论");
    viewPager.setAdapter(new ViewPagerForViewsAdapter(views, tabs));
    tabLayout.setViewPager(viewPager);
    // The tab indicator and the pager page are both set to currStatus so they start in sync.
    tabLayout.setCurrentTab(currStatus);
    tabLayout.notifyDataSetChanged();
    viewPager.setCurrentItem(currStatus);

    tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        // Every tab selection records the same event; the selected position is not recorded.
        statisticBuilder.setFromAction("video_post_content:tab").setCurrPageExt().setStatus("0");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
      }

      @Override
      public void onTabReselect(int position) {
      }
    });
  }

  /**
   * Pixel height of the shrunk player. It is read from d_260 the first time status 1 is used, then
   * reused.
   */
  private int smallVideoHeight;

  /**
   * Status 0 fills the row with the player and hides the bottom action bar. Status 1 places the
   * player under the top bar at smallVideoHeight and shows the bar. Any other status only sets the
   * width.
   */
  private void updateVideoLayout(LinearLayout bottomLayout, JZVideoPlayerPostVideo videoView, int status) {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    switch(status) {
      case 0:
        // The BELOW rule added by status 1 is dropped, or the player would stay anchored under the
        // top bar.
        params.removeRule(RelativeLayout.BELOW);
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        // When textureViewContainer is present it gets the same size as the player.
        if (videoView.textureViewContainer != null) {
          RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) videoView.textureViewContainer.getLayoutParams();
          param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
          param.height = RelativeLayout.LayoutParams.MATCH_PARENT;
          videoView.textureViewContainer.requestLayout();
        }
        bottomLayout.setVisibility(View.GONE);
        break;

      case 1:
        // Anchors the player under topLayout, whose top padding is the status bar height.
        params.addRule(RelativeLayout.BELOW, R.id.top_ll_small);
        if (smallVideoHeight == 0) {
          // Read only once, while the cached value is still 0.
          smallVideoHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.d_260);
        }
        // The texture container gets the same height below so the picture matches the shrunk
        // player.
        params.height = smallVideoHeight;

        if (videoView.textureViewContainer != null) {
          RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) videoView.textureViewContainer.getLayoutParams();
          param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
          param.height = smallVideoHeight;
          videoView.textureViewContainer.requestLayout();
        }
        bottomLayout.setVisibility(View.VISIBLE);
        break;
      default:
    }
  }

  /**
   * Always restores the full-size layout first, so a recycled row that was expanded shows a
   * full-size player again before setUp loads this post's video.
   */
  private void bindVideo(LinearLayout bottomLayout, JZVideoPlayerPostVideo videoView, BeautyPostModel post, BeautyContentModel contentModel, int position, boolean isPayload) {
    updateVideoLayout(bottomLayout, videoView, 0);
    videoView.setUp(post.post_video_url, 2, "", post.videoDuration, contentModel, true);
    videoView.setSilencePattern(false);
    videoView.setBrightnessEnable(false); //播放时候是否允许亮度滑动
    videoView.setVoiceEnable(false); // 播放时候是否允许音量滑动

    // onClickStart() runs only for the first row on a plain bind, or for any row rebound with payload flag 3.
    if (position == 0 || isPayload) {
      videoView.onClickStart();
    }
  }

  /**
   * Counts below 1 show the plain label; others go through formatCount, for example 1234 is shown
   * as formatCount("1234").
   */
  private void setCollectText(SyTextView collectText, int number) {
    if (number < 1) {
      collectText.setText("收藏");
    } else {
      collectText.setText(NumberUtils.formatCount(number + ""));
    }
  }

  /**
   * Runs only when Tools.isLogin returns true. On errorCode "0" it raises the local count
   * (collect_cnt "9" becomes "10"), switches the icon, sets is_collect to 1 and writes the model
   * back to contentList.
   */
  private void collectPost(SyTextView collectIcon, BeautyContentModel contentModel, BeautyPostModel item, int position) {
    if (Tools.isLogin((Activity) context)) {
      HttpManager.send(new PostsFavoritesRequest(item.getPost_id(), "8", new HttpResponse.Listener<ResponseDataModel>() {
        @Override
        public void onResponse(HttpResponse<ResponseDataModel> response) {
          ResponseDataModel responseDataModel = response.result;
          if (response.isSuccess() && responseDataModel != null) {
            if (responseDataModel.getErrorCode().equals("0")) {
              int collectNum = NumberUtils.toInt(item.collect_cnt);
              item.collect_cnt = (collectNum + 1) + "";
              setCollectText(collectIcon, collectNum + 1);
              collectIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collected_icon, 0, 0, 0);
              item.setIs_collect(1);
              // The position is checked against the current size because contentList may have been
              // replaced while the request was running.
              if (position <= getItemCount() - 1) {
                contentModel.setPost(item);
                contentList.set(position, contentModel);
              }

              ToastUtils.showShortToast(context, "收藏成功");
            } else {
              // A server-side refusal shows the server's message. A failed or empty response shows
              // the weak-network text instead.
              ToastUtils.showShortToast(context, responseDataModel.getErrorMsg());
            }
          } else {
            ToastUtils.showShortToast(context, R.string.net_weak);
          }
        }
      }));
    }
  }

  /**
   * An empty or null count shows the plain label; any other value, including "0", goes through
   * formatCount.
   */
  private void setCommentText(SyTextView commentText, BeautyPostModel item) {
    String commentCnt;
    if (item != null && TextUtils.isEmpty(item.getComment_cnt()) && !"0".equals(item.getComment_cnt())) {
      commentCnt = "评论";
    } else {
      commentCnt = NumberUtils.formatCount(item.getComment_cnt());
    }
    commentText.setText(commentCnt);
  }

  /**
   * Collects image URLs and their descriptions from every non-video HTML block, then fills
   * detailView. The page uses a VirtualLayoutManager with two delegate adapters: the post content
   * and a bottom section with 40dp of bottom padding.
   */
  private void bindPostContent(JZVideoPlayerPostVideo videoView, final BeautyContentModel model, Context context) {
    // One-element arrays let the click listener below reach the lists from inside the anonymous
    // class.
    final ArrayList<String>[] imageList = new ArrayList[]{new ArrayList<String>()};
    final ArrayList<String>[] imageDescList = new ArrayList[]{new ArrayList<String>()};
    String html = "";
    String imgDescs = "";
    // collect the image urls and their descriptions from every non-video html block
    for (int i = 0; i < model.getContent_new().size(); i++) {
      if (!TextUtils.isEmpty(model.getContent_new().get(i).getHtml()) && !model.getContent_new().get(i).getHtml().startsWith("<video")) {
        html = model.getContent_new().get(i).getHtml();
        // Each pass takes the text between `src="` and `" style="width`. For `<img src="a.jpg"
        // style="width:1">`, "src=" is at 5, the URL starts at 10 and the marker is at 15, which
        // gives "a.jpg".
        while (html.contains("src=") && html.contains("\" style=\"width")) {
          // Skips a match whose marker comes before the URL start or exactly at it, for example an
          // empty src.
          if (html.indexOf("\" style=\"width") > html.indexOf("src=") + 5) {
            String imgurl = html.substring(html.indexOf("src=") + 5, html.indexOf("\" style=\"width"));
            imageList[0].add(imgurl);
          }
          // Cuts the text from just past the marker start, so the next pass finds the following
          // image.
          html = html.substring(html.indexOf("\" style=\"width") + 5, html.length());
        }
        // One description is added per block that holds at least one image, however many images
        // that block holds.
        if (model.getContent_new().get(i).getHtml().contains("src=") && model.getContent_new().get(i).getHtml().contains("\" style=\"width")) {
          imgDescs = model.getContent_new().get(i).img_str;
          if (!TextUtils.isEmpty(imgDescs)) {
            imgDescs = cleanHtmlText(imgDescs);
          }
          imageDescList[0].add(imgDescs);
        }
      }
    }
    // The player's image list is replaced with this post's URLs in scan order.
    videoView.imageUrls.clear();
    videoView.imageUrls.addAll(imageList[0]);
    if (model.getDianping_new() != null && model.getDianping_new().getItems() != null && model.getDianping_new().getItems().size() > 0) {
      for (int i = 0; i < model.getDianping_new().getItems().size(); i++) {
        ImageShowDataModel.Items items = new ImageShowDataModel.Items();
        items.item_id = model.getDianping_new().getItems().get(i).getItem_id();
        items.item_name = model.getDianping_new().getItems().get(i).getItem_name();
      }
    }
    VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
    detailView.setLayoutManager(layoutManager);
    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    detailView.setRecycledViewPool(viewPool);
    final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
    detailView.setAdapter(delegateAdapter);
    // Caps the shared pool at 5 recycled views for view type 1; type 2 gets the same cap below.
    viewPool.setMaxRecycledViews(1, 5);
    VlayoutBeautyContentContentAdapter adapter = new VlayoutBeautyContentContentAdapter(context, model, new LinearLayoutHelper());
    adapter.setClickImgListener(new VlayoutBeautyContentContentAdapter.ClickImgListener() {
      @Override
      public void onImageClick(String imgurl, View view) {
        // Finds the clicked URL's index in the scanned list. With duplicate URLs the last match
        // wins, and an unknown URL (-1) opens nothing.
        int currentIndex = -1;
        for (int i = 0; i < imageList[0].size(); i++) {
          if (imgurl.equals(imageList[0].get(i))) {
            currentIndex = i;
          }
        }
        if (currentIndex != -1) {
          // The thumbnail's screen position and size go to the image viewer, and the scale-up
          // animation starts from the view's centre.
          int[] location = new int[2];
          view.getLocationOnScreen(location);
          int x = location[0];// 获取图片相对于屏幕左上的 x 坐标
          int y = location[1];// 获取图片相对于屏幕左上的 y 坐标
          int width = view.getWidth();
          int height = view.getHeight();
          new Router("/app/image_showe").build().withInt("index", currentIndex).withString("from_action", "diary.lightbox").withStringArrayList("simple_list", imageList[0]).withStringArrayList("imageDesclist", imageDescList[0]).withInt("x", x).withInt("y", y).withInt("w", width).withInt("h", height).withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0)).navigation(context);
        }
      }
    });
    List<DelegateAdapter.Adapter> adapters = new ArrayList<>(1);
    adapters.add(adapter);

    viewPool.setMaxRecycledViews(2, 5);
    LinearLayoutHelper helper = new LinearLayoutHelper();
    helper.setPaddingBottom(SystemUtils.dip2px(context, 40));
    // The content adapter comes first and the bottom adapter second, which fixes their order on
    // the page.
    adapters.add(new VlayoutBeautyContentBottomAdapter(context, model, helper));
    delegateAdapter.setAdapters(adapters);
  }

  /**
   * Bound to the close icon of an expanded row. It allows vertical scrolling in the activity again
   * and returns the player to full size.
   */
  private void onPlayVideoClick(@NonNull PostVideoListAdapter.ViewHolder holder, BeautyContentModel model, Object obj) throws Exception {
    if (videoActivity != null) {
      videoActivity.setCanScrollVertically(true);
    }
    updateVideoLayout(holder.bottomLayout, holder.videoView, 0);
    holder.videoView.setUpContent(model, 2);
  }

  /**
   * Looks up the cached share image path on the io scheduler, then builds the share on the main
   * thread.
   */
  private void shareCurrentPost(final BeautyContentModel model) {
    Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(ObservableEmitter<String> e) throws Exception {
        String path = ImageWorkUtils.getCachedFilePath(context, model.getPost().getShare_image());
        e.onNext(path);
        e.onComplete();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
      @Override
      public void accept(@NonNull String imgurl) throws Exception {
        shareWithImage(imgurl, model);
      }
    });
  }

  /**
   * The first call after an expansion builds the reply list and its callbacks. Those callbacks
   * keep the model and position from that first call. Later calls only write the new model into
   * contentList and give it to the existing adapter.
   */
  private void bindReplies(BeautyContentModel model, Context context, int position) {
    if(replyAdapter==null){
    VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
    replyRecyclerView.setLayoutManager(layoutManager);
    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    replyRecyclerView.setRecycledViewPool(viewPool);
    final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
    replyRecyclerView.setAdapter(delegateAdapter);
    // Caps the reply pool at 5 recycled views for view type 0.
    viewPool.setMaxRecycledViews(0, 5);
      LinearLayoutHelper helper = new LinearLayoutHelper();
      helper.setPaddingBottom(SystemUtils.dip2px(context, 40));
       replyAdapter = new VlayoutBeautyContentReplyAdapter(model, context, new VlayoutBeautyContentReplyAdapter.IReply() {

        @Override
        public void showDel(String reply_id) {
          // After a successful delete it shows the server text, resets pageIndex to 0 and fetches
          // again. Because pageIndex is 0, the next bindReplies clears the old replies before
          // adding the new page.
          HttpManager.send(new DelCommentRequest(postId, reply_id, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
              if (response.isSuccess() && response != null) {
                ToastUtils.showShortToast(context, response.result);
                pageIndex = 0;
                if (videoActivity != null) {
                  videoActivity.fetchPostVideos(postId, exposureExt, pageIndex);
                }
              }
            }
          }));
        }

        @Override
        public void showReply(int type, String commentId, String replyName, String parentCommentId, int position, String isShenSu) {
          // Users under a reply ban get the ban dialog. A complaint reply with isShenSu "1" is the
          // only case that bypasses it.
          if ("1".equals(SiXinController.getInstance().reply_gag_yn) && !"1".equals(isShenSu)) {
            AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().reply_gag_str);
            return;
          }
          if (videoActivity == null) {
            return;
          }
          // Type 1 replies to a comment, type 0 comments on the post, and type 2 replies inside a
          // thread by also passing the parent comment id. All three use request code 20.
          if (type == 1) {

            videoActivity.startActivityForResult(new Intent(context, CommentActivity.class).putExtra("post_id", postId).putExtra("reply_id", commentId).putExtra("post_type", "2").putExtra("type", type).putExtra("reply_hit", context.getText(R.string.reply) + " " + replyName + ":"), 20);

          } else if (type == 0) {
            // When currentTabId is "1", a server check runs first. errorCode "0" opens the comment
            // screen, "403" opens verification with the raw JSON, and "112" shows the message.
            // checkFail and any other code do nothing.
            if ("1".equals(Constant.currentTabId)) {
              SecurityVerificationPresenter securityVerificationPresenter = new SecurityVerificationPresenter();
              securityVerificationPresenter.checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                @Override
                public void checkFail() {

                }

                @Override
                public void checkSuccess(JSONObject result) {
                  String errorCode = result.optString("errorCode");
                  String errorMessage = result.optString("errorMsg");
                  switch (errorCode) {
                    case "0":
                      startCommentActivity(model, postId, type, eventId, isShenSu);
                      break;
                    case "403":
                      SecurityVerificationActivity.launchActivity(videoActivity, result.toString());
                      break;
                    case "112":
                      ToastUtils.showShortToast(videoActivity, errorMessage);
                      break;
                  }
                }
              });
            } else {
              startCommentActivity(model, postId, type, eventId, isShenSu);
            }


          } else if (type == 2) {

            videoActivity.startActivityForResult(new Intent(context, CommentActivity.class).putExtra("post_id", postId).putExtra("type", type).putExtra("post_type", "2").putExtra("reply_id", commentId).putExtra("comment_id", parentCommentId).putExtra("reply_hit", context.getText(R.string.reply) + " " + replyName + ":"), 20);
          }
          // The transition runs for any type, including the case where the comment screen waits on
          // the asynchronous check.
          videoActivity.overridePendingTransition(0, R.anim.fade_in);
        }

        @Override
        public void refresh() {
          try {
            model.setReply(replyAdapter.getReplies());
            contentList.set(position, model);
          } catch (Exception e) {

          }
        }
      }, (Activity) context, helper);
      replyAdapter.setClickLikeListener(new VlayoutBeautyContentReplyAdapter.ClickLike() {
        @Override
        public void onLike(int position) {
          List<ReplyModel> replys = model.getReply();
          // Indexes past the end of the reply list are ignored. Only the captured model is marked
          // as favored; nothing is redrawn here.
          if (replys != null && replys.size() > 0 && position <= replys.size() - 1) {
            ReplyModel replyModel = replys.get(position);
            replyModel.setIs_favor(1);
            replys.set(position, replyModel);
            model.setReply(replys);
          }
        }
      });

      replyAdapter.extraText = model.getPost().getPost_type();
      // Post type "6" switches the reply adapter into answer mode. extraText carries the raw type
      // for every post.
      if (model.getPost().getPost_type().equalsIgnoreCase( "6" )){
        replyAdapter.setAnswerMode(true);
      }

    List<DelegateAdapter.Adapter> adapters = new ArrayList<>(1);
    adapters.add(replyAdapter);
    delegateAdapter.setAdapters(adapters);
    }else{
      // Follow-up pages land here. While pageIndex is 0 the old replies are cleared so the page
      // replaces them; otherwise setData receives them with the old list intact. Exceptions are
      // swallowed.
      try {
        contentList.set(position, model);
        if (pageIndex == 0) {
          replyAdapter.getReplies().clear();
        }
        replyAdapter.setData(model);
        replyAdapter.notifyDataSetChanged();
      }catch (Exception e){

      }
    }

  }

  /**
   * With no network it returns silently; otherwise it records the share action and starts the
   * share flow.
   */
  private void onMoreClick(BeautyContentModel model, Object obj) throws Exception {
    if (!SystemUtils.isNetworkAvailable(context)) {
      return;
    }

    statisticBuilder.setFromAction("post_info:morepost").setFromActionExt().setStatus("0");
    FenberexStatistic.getInstance().track(statisticBuilder.build());
    shareCurrentPost(model);
  }

  /**
   * Opens the comment screen only when the post has dianping_new, because hospital_id is read from
   * it. In every other case nothing happens.
   */
  private void startCommentActivity(BeautyContentModel model, String postId, int type, String eventId, String isShenSu) {
    if (model != null && model.getDianping_new() != null) {
      ((Activity) context).startActivityForResult(new Intent(context, CommentActivity.class).putExtra("post_id", postId).putExtra("type", type).putExtra("post_type", "2").putExtra("event_id", eventId).putExtra("shensu_yn", isShenSu).putExtra("hospital_id", model.getDianping_new().getHospital_id()), 20);
    }
  }


  /**
   * A null post does nothing. Otherwise it records the head click and routes to the author's
   * profile with the certification type and id.
   */
  private void openUserProfile(BeautyPostModel item) {
    if (item == null) {
      return;
    }
    statisticBuilder.setFromAction("video_post_content:head").setCurrPageExt().setStatus("1");
    FenberexStatistic.getInstance().track(statisticBuilder.build());
    new Router("/app/user_profile").build().withString("type", item.getCertified_type()).withString("uid", item.getUid()).withString("type_id", item.getCertified_id()).withBoolean("focus", true).navigation(context);
  }

  /**
   * Toggles on is_collect: 1 removes the favorite, and any other value adds it. The 900 ms
   * throttle on the click stream limits repeat requests.
   */
  void onCollectClick(BeautyPostModel item, @NonNull PostVideoListAdapter.ViewHolder holder, BeautyContentModel contentModel, int position, Object obj) throws Exception {
    if (item.getIs_collect() == 1) {
      cancelCollectPost(holder.collectText, contentModel, item, position);
    } else {
      collectPost(holder.collectText, contentModel, item, position);
    }
  }

  /**
   * Needs login. An unliked post (is_favor 0) raises up_cnt locally, for example "41" to "42",
   * sends the new count through likeView and broadcasts event "1001" with the post id. An already
   * liked post only replays the animation.
   */
  private void onLikeClick(BeautyPostModel item, @NonNull PostVideoListAdapter.ViewHolder holder, Object obj) throws Exception {
    if (Tools.isLogin((Activity) context)) {
      if ("0".equals("" + item.getIs_favor())) {

        item.setIs_favor(1);
        int num = NumberUtils.toInt(item.getUp_cnt());
        // Pre-increment makes the stored count and the count sent to likeView the same value.
        item.setUp_cnt(++num + "");
        holder.likeView.onLikeClick(item.getPost_id(), num + "", "7");
        EventBus.getDefault().post(new BaseEventMessage("1001", item.getPost_id()));
      } else {
        holder.likeView.playZanAnimation();
      }
    }
  }

  private void onNameClick(BeautyPostModel item, Object obj) throws Exception {
    openUserProfile(item);
  }

  private void onLoginClick(Object obj) throws Exception {
    // The return value is discarded; the call is kept only for what Tools.isLogin does beyond
    // returning.
    Tools.isLogin((Activity) context);
  }

  /**
   * Builds the share model from the post's share fields and a bundle of extra card data for
   * ShareInfoActivity. If building the bundle throws, the bundle becomes null and the share screen
   * still opens with the share model.
   */
  private void shareWithImage(String imgurl, final BeautyContentModel model) {
    String content = model.getPost().getShare_desc();
    ShareNewModel share = new ShareNewModel();
    share.content = content;
    share.imgurl = imgurl;
    share.title = "";
    share.shareTitle = model.getPost().getShare_title();
    share.titleUrl = model.getPost().getShare_url();
    share.wxStr = model.getPost().getShare_timeline_content();
    share.post_id = postId;
    share.post_imgUrl = model.getPost().getShare_image();
    if (!TextUtils.isEmpty(model.getPost().getShareMiniprogramsUrl())) {
      share.share_miniprograms_url = model.getPost().getShareMiniprogramsUrl();
      share.miniprograms_img = TextUtils.isEmpty(model.getPost().share_miniprograms_image) ?
          model.getPost().getShare_image()
          : model.getPost().share_miniprograms_image;
    }
    share.shareType = 1;
    share.postHostName = model.getPost().getUser_name();
    share.share_contenttype = "2";
    Bundle mdbankbundle = new Bundle();
    try {
      // Video posts switch to share type 6 and content type "3" and add the video cover and URL.
      // Other posts keep content type "2".
      if ("1".equals(model.getPost().post_video_yn)) {
        share.mParamsShareType = 6;
        share.share_contenttype = "3";
        mdbankbundle.putString("video_yn", "1");
        mdbankbundle.putString("video_img", model.getPost().post_video_img);
        mdbankbundle.putString("video_path", model.getPost().post_video_url);
      } else {
        mdbankbundle.putString("video_yn", "0");
      }

      ArrayList<String> shopUrl = new ArrayList<>();
      mdbankbundle.putString("maga_type", "2");
      mdbankbundle.putString("post_id", model.getPost().getPost_id());
      // A PGC post shares its single PGC image. Other posts collect image URLs from their
      // non-video HTML blocks using the same src/style markers.
      if ("1".equals(model.getPost().pgc_yn)) {
        shopUrl.add(model.getPost().pgc_img);
      } else {
        for (int i = 0; i < model.getContent_new().size(); i++) {
          if (!TextUtils.isEmpty(model.getContent_new().get(i).getHtml()) && !model.getContent_new().get(i).getHtml().startsWith("<video")) {
            String html = model.getContent_new().get(i).getHtml();
            while (html.contains("src=") && html.contains("\" style=\"width")) {
              if (html.indexOf("\" style=\"width") > html.indexOf("src=") + 5) {
                String htmlImgUrl = html.substring(html.indexOf("src=") + 5, html.indexOf("\" style=\"width"));
                html = html.substring(html.indexOf("\" style=\"width") + 5, html.length());
                shopUrl.add(htmlImgUrl);
              }
            }
          }
        }
      }

      mdbankbundle.putStringArrayList("shop_url", shopUrl);
      // When dianping_new has items, the first item's name is the project title. If dianping_new
      // or its item list is null, the first tag name is used, or "" when there are no tags.
      if (model.getDianping_new() != null && model.getDianping_new().getItems() != null) {
        List<CommonItem> items = model.getDianping_new().getItems();
        if (items != null && items.size() > 0) {
          mdbankbundle.putString("project_title", items.get(0).getItem_name());
        }

      } else {
        String projectStr = "";
        if (model.getTag() != null && model.getTag().size() > 0) {
          projectStr = model.getTag().get(0).getName();
        }
        mdbankbundle.putString("project_title", projectStr);
      }
      // Anonymous posts use the fixed anonymous name and icon instead of the author's avatar and
      // name.
      if ("1".equals(model.getPost().getAnonymous())) {
        mdbankbundle.putString("user_name", ResUtils.getString(R.string.anonymity_name));
        mdbankbundle.putString("user_img_url", "Res+//R.drawable.icon_anonymity");
      } else {
        String headUrl = "";
        if (model.getPost() != null && model.getPost().getAvatar() != null) {
          headUrl = model.getPost().getAvatar().getU();
        }
        mdbankbundle.putString("user_img_url", headUrl);
        mdbankbundle.putString("user_name", model.getPost().getUser_name());
      }
      mdbankbundle.putString("user_cnt", model.getPost().getView_cnt());
      mdbankbundle.putString("content_text", model.getPost().summary);
    } catch (Exception e) {
      mdbankbundle = null;
    }

    ShareInfoActivity.startWithBundle(this.context, share, mdbankbundle);
  }

  /**
   * Same flow as collectPost, but the request carries an extra "1" and the count goes down. For
   * example "10" becomes "9", and "0" becomes "-1", which setCollectText shows as the plain label.
   */
  private void cancelCollectPost(SyTextView collectIcon, BeautyContentModel contentModel, BeautyPostModel item, int position) {
    if (Tools.isLogin((Activity) context)) {
      HttpManager.send(new PostsFavoritesRequest(item.getPost_id(), "8", "1", new HttpResponse.Listener<ResponseDataModel>() {
        @Override
        public void onResponse(HttpResponse<ResponseDataModel> response) {
          ResponseDataModel responseDataModel = response.result;
          if (response.isSuccess() && responseDataModel != null) {
            if (responseDataModel.getErrorCode().equals("0")) {
              int collectNum = NumberUtils.toInt(item.collect_cnt);
              item.collect_cnt = (collectNum - 1) + "";
              setCollectText(collectIcon, collectNum - 1);
              collectIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_deepblack, 0, 0, 0);
              item.setIs_collect(0);
              if (position <= getItemCount() - 1) {
                contentModel.setPost(item);

                contentList.set(position, contentModel);
              }
              ToastUtils.showShortToast(context, "取消收藏成功");
            } else {
              ToastUtils.showShortToast(context, responseDataModel.getErrorMsg());
            }
          } else {
            ToastUtils.showShortToast(context, R.string.net_weak);
          }
        }
      }));
    }
  }

  /**
   * Needs login. isShenSu is "0" unless the post allows complaints. In that case it is "3" when
   * earlier complaint replies exist and "1" otherwise, and only "1" bypasses the reply ban in
   * startReplyAction.
   */
  private void onCommentClick(BeautyContentModel model, Object obj) throws Exception {
    String isShenSu = "0";
    if (Tools.isLogin((Activity) context)) {
      if (model != null && "1".equals(model.can_complain)) {
        if (model.reply_shensu != null && model.reply_shensu.size() != 0) {
          isShenSu = "3";
        } else {
          isShenSu = "1";
        }
      }
      startReplyAction(model, 0, null, "", "", 0, isShenSu);
    }
  }

  private void onHeadClick(BeautyPostModel item, Object obj) throws Exception {
    openUserProfile(item);
  }


  /**
   * Inflates one feed row. The holder constructor looks up every child view.
   */
  @NonNull
  public PostVideoListAdapter.ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.post_video_list_item, parent, false));
  }

  /**
   * A full bind only sets up the statistics builder and the player at full size. Tabs, counts and
   * click handlers are bound only by a 1/11 payload.
   */
  public void bindItem(@NonNull PostVideoListAdapter.ViewHolder holder, int position) {
    if (statisticBuilder == null) {
      statisticBuilder = FenberexStatisticHelper.createBuilder();
    }
    final BeautyContentModel contentModel = this.contentList.get(position);
    final BeautyPostModel item = contentModel.getPost();
    bindVideo(holder.bottomLayout, holder.videoView, item, contentModel, position, false);
  }


  /**
   * Only the first payload is read. Integer 1 or 11 expands the row with the detail (1) or reply
   * (11) tab selected. 2 refreshes only the login-dependent views. 3 rebinds the player and runs
   * onClickStart(). Other integers are ignored. A BeautyContentModel payload carries a fetched reply page. An
   * empty payload list falls back to a full bind.
   */
  public void bindItemPayloads(@NonNull PostVideoListAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
    // True for any non-empty list. Only the first payload is read.
    if(!(payloads.isEmpty() || payloads.size() <= 0)){
      Object payload = payloads.get(0);
      if (payload instanceof Integer) {
        int flag = (int) payload;
        if (flag == 1 || flag == 11) {
          if (statisticBuilder == null) {
            statisticBuilder = FenberexStatisticHelper.createBuilder();
          }
          // The player shrinks before the reply check, so a post whose reply list is null ends the
          // bind here with only the layout changed.
          updateVideoLayout(holder.bottomLayout, holder.videoView, 1);
          final BeautyContentModel contentModel = this.contentList.get(position);
          final BeautyPostModel item = contentModel.getPost();
          if (contentModel.getReply() == null) {
            return;
          }
          // Records the expanded post so load-more, delete and comment actions use this post's id.
          postId = item.getPost_id();
          initReplyView();
          // Flag 1 opens the detail tab (0), and flag 11 opens the reply tab (1).
          int tabId = flag == 1 ? 0 : 1;
          setupTabs(holder.viewPager, holder.tabLayout, tabId);
          // Clearing the adapter sends bindReplies into its build branch for the newly inflated
          // reply list.
          if(replyAdapter!=null){
            replyAdapter=null;
          }
          bindReplies(contentModel, context, position);
          bindPostContent(holder.videoView, contentModel, context);
          setCommentText(holder.commentText, item);
          // Leaves the favorite text as it was when collect_cnt is empty.
          if (!TextUtils.isEmpty(item.collect_cnt)) {
            int num = NumberUtils.toInt(item.collect_cnt);
            setCollectText(holder.collectText, num);
          }
          if (item.getIs_collect() == 1) {
            holder.collectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collected_icon, 0, 0, 0);
          } else {
            holder.collectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_icon, 0, 0, 0);
          }
          // Listeners that act on the post are replaced on every bind. The close-page and login
          // listeners, which capture no post, are attached only once per holder view.
          RxView.clicks(holder.collectLayout).throttleFirst(900,TimeUnit.MILLISECONDS).subscribe((click) -> {
            this.onCollectClick(item, holder, contentModel, position, click);
          });
          if (!holder.closeGreenIcon.hasOnClickListeners()) {
            holder.closeGreenIcon.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                ((Activity) context).finish();
              }
            });
          }
          if (contentModel != null && contentModel.getPost() != null && contentModel.getPost().getAvatar() != null) {
            Avatar avatar = contentModel.getPost().getAvatar();
            String headUrl = avatar.getU();
            Tools.displayImageHead(context, headUrl, holder.headIcon);
          }

          holder.nameText.setText(contentModel.getPost().getUser_name());
          holder.timeText.setText(DateDistance.getTimeDistance(contentModel.getPost().create_date_new));

          RxView.clicks(holder.headIcon).throttleFirst(900,TimeUnit.MILLISECONDS).subscribe((click) -> {
            this.onHeadClick(item, click);
          });
          RxView.clicks(holder.nameText).throttleFirst(900,TimeUnit.MILLISECONDS).subscribe((click) -> {
            this.onNameClick(item, click);
          });

          // The viewer's own post hides the follow button. For other authors the icon and
          // isFollowed are both set from this post's follow flag.
          if (item.getUid().equals(UserDataSource.getInstance().getUid())) {
            holder.focusIcon.setVisibility(View.GONE);
          } else {
            holder.focusIcon.setVisibility(View.VISIBLE);
            if (1 == item.getFollow()) {
              holder.focusIcon.setImageResource(R.drawable.mainpage_focused);
            } else {
              holder.focusIcon.setImageResource(R.drawable.mainpage_unfocused);
            }
            isFollowed = (item.getFollow() == 1);

            holder.focusIcon.setOnClickListener(new BaseOnClickListener() {
              @Override
              public void onViewClick(View v) {
                followAuthor(item, holder.focusIcon, holder.videoView);
              }
            });
          }
          AdapterData.setCertificateIconByLevel(context, holder.levelIcon, contentModel.getPost().institution_type,
              contentModel.getPost().getCertified_type(), contentModel.getPost().getUser_level(), contentModel.getPost()
                  .daren_level);


          // A post of type "6" by certified type "10" shows the research badge and limits the name
          // to 6 ems, otherwise 7. Visibility is checked first so the width only changes when the
          // badge changes.
          if (contentModel.getPost().getPost_type().equals("6") && contentModel.getPost().getCertified_type().equals("10")) {
            if (holder.researchIcon.getVisibility() != View.VISIBLE) {
              holder.researchIcon.setVisibility(View.VISIBLE);
              holder.nameText.setMaxEms(6);
            }
          } else {
            if (holder.researchIcon.getVisibility() != View.GONE) {
              holder.researchIcon.setVisibility(View.GONE);
              holder.nameText.setMaxEms(7);
            }
          }

          if (!holder.loginIcon.hasOnClickListeners()) {
            RxView.clicks(holder.loginIcon).throttleFirst(900,TimeUnit.MILLISECONDS).subscribe((click) -> {
              this.onLoginClick(click);
            });
          }

          // Logged-out users see the login button in place of the reply bar.
          if (!Tools.getIsLogin(context)) {
            holder.loginIcon.setVisibility(View.VISIBLE);
            holder.replyLayout.setVisibility(View.GONE);
          } else {
            holder.loginIcon.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(View.VISIBLE);
          }

          RxView.clicks(holder.closeIcon).throttleFirst(900,TimeUnit.MILLISECONDS).subscribe((click) -> {
            this.onPlayVideoClick(holder, contentModel, click);
          });

          RxView.clicks(holder.moreIcon).throttleFirst(900,TimeUnit.MILLISECONDS).subscribe((click) -> {
            this.onMoreClick(contentModel, click);
          });

          RxView.clicks(holder.commentLayout).throttleFirst(900,TimeUnit.MILLISECONDS).subscribe((click) -> {
            this.onCommentClick(contentModel, click);
          });

          // The like view takes its state and count from the post. Its zan listener broadcasts a
          // refresh for the current postId.
          holder.likeView.updateLikeState(String.valueOf(item.getIs_favor()));
          holder.likeView.showLikeUp(item.getUp_cnt());
          holder.likeView.setLikeCntTextColor(ResUtils.getColor(R.color.col_333333));
          holder.likeView.setZanListener(new SyZanView.zanListener() {
            @Override
            public void onZan() {
              EventBus.getDefault().post(new PersonFrefreshEvent(postId));
            }
          });

          RxView.clicks(holder.likeView).throttleFirst(900,TimeUnit.MILLISECONDS).subscribe((click) -> {
            this.onLikeClick(item, holder, click);
          });

        } else if (flag == 2) {
          // Flag 2 changes only the login button and reply bar, for example after the login state
          // changes.
          if (!Tools.getIsLogin(context)) {
            holder.loginIcon.setVisibility(View.VISIBLE);
            holder.replyLayout.setVisibility(View.GONE);
          } else {
            holder.loginIcon.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(View.VISIBLE);
          }

        } else if (flag == 3) {
          // Flag 3 rebinds the player with isPayload=true, so it starts even when the row is not
          // the first.
          final BeautyContentModel contentModel = this.contentList.get(position);
          final BeautyPostModel item = contentModel.getPost();
          bindVideo(holder.bottomLayout, holder.videoView, item, contentModel, position, true);
        }
      } else {

        // Reply-page payload. A missing or empty reply list sets no-more-data and binds nothing.
        // Otherwise an opening load-more is finished, and no-more-data follows has_more == 0.
        BeautyContentModel model = null;
        if (payload instanceof BeautyContentModel) {
          model = (BeautyContentModel) payload;
          if (model == null) {
            if (refreshLayout != null) {
              refreshLayout.setNoMoreData(true);
            }
            return;
          }
          if (model != null && model.getReply() == null) {
            if (refreshLayout != null) {
              refreshLayout.setNoMoreData(true);
            }
            return;
          }
          if (model != null && model.getReply() != null && model.getReply().size() <= 0) {
            if (refreshLayout != null) {
              refreshLayout.setNoMoreData(true);
            }
            return;
          }
          // A load-more still in progress is finished; then no-more-data is set when has_more is
          // 0.
          if (refreshLayout != null && refreshLayout.getState().isOpening) {
            refreshLayout.finishLoadMore();
          }
          if (refreshLayout != null) {
            refreshLayout.setNoMoreData(model.getHas_more() == 0);
          }
          // Hands the page to the reply list. bindReplies also writes the model back at this row's
          // position.
          bindReplies(model, context, position);
        }

      }
    }else{
      // An empty payload list means a normal full bind.
      bindItem(holder, position);
    }

  }


  /**
   * Copies only comment_yn and the replies into the stored model in place. A null list or
   * out-of-range position is ignored, and nothing here tells the RecyclerView to redraw.
   */
  public void updateItem(BeautyContentModel sourceModel, int position) {
    if (contentList != null && position < contentList.size()) {
      BeautyContentModel model = contentList.get(position);
      model.comment_yn = sourceModel.comment_yn;
      model.setReply(sourceModel.getReply());
      contentList.set(position, model);
    }
  }


  /**
   * Applies the same reply-ban rule as the reply list's showReply, but starts the comment screen
   * through context and always goes straight to it for type 0.
   */
  public void startReplyAction(BeautyContentModel contentModel, int type, String commentId, String reply_name, String parent_comment_id, int position, String isShenSu) {
    if ("1".equals(SiXinController.getInstance().reply_gag_yn) && !"1".equals(isShenSu)) {
      AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().reply_gag_str);
      return;
    }

    if (type == 1) {
      ((Activity) context).startActivityForResult(new Intent(context, CommentActivity.class).putExtra("post_id", postId).putExtra("reply_id", commentId).putExtra("post_type", "2").putExtra("type", type).putExtra("reply_hit", context.getText(R.string.reply) + " " +
          reply_name + ":"), 20);

    } else if (type == 0) {
      Constant.currentTabId.equals("1");
      startCommentActivity(contentModel, postId, type, eventId, isShenSu);
    } else if (type == 2) {
      ((Activity) context).startActivityForResult(new Intent(context, CommentActivity.class).putExtra("post_id", postId).putExtra("type", type).putExtra("post_type", "2").putExtra("reply_id", commentId).putExtra("comment_id", parent_comment_id).putExtra("reply_hit", context.getText(R.string.reply) + " " +
          reply_name + ":"), 20);
    }

    ((Activity) context).overridePendingTransition(0, R.anim.fade_in);
  }

  /**
   * Needs login. Sends "1" to follow or "2" to unfollow based on isFollowed. Post type "7" also
   * logs a doctor-circle event, but only when following. A result of "0" flips isFollowed, the
   * icon and the post's follow flag, and broadcasts a FocusChangeEvent.
   */
  public void followAuthor(BeautyPostModel item, ImageView followImage, JZVideoPlayerPostVideo jzvideo) {
    if (Tools.isLogin((Activity) context)) {
      final String mTypeOnce = isFollowed ? "2" : "1";
      if (item != null && !TextUtils.isEmpty(item.getPost_type())) {
        if ("7".equals(item.getPost_type()) && mTypeOnce.equals("1")) {
          TongJiUtils.onEvent("doctorcircle.attention");
        }
      }


      StatisticModel followstm = FenberexStatisticHelper.createBuilder().setStatus("0").setFromAction("post_info:attention").setFromActionExt().build();
      FenberexStatistic.getInstance().track(followstm);
      AddFollowUtils.followByType(context, mTypeOnce, item.getUid(), 0, true, new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> response) {
          if (response.isSuccess() && response != null) {
            String result = response.result;
            if ("0".equals(result)) {
              if (isFollowed) {
                ToastUtils.showShortToast(context, R.string.cancelfollow_msg_succeed);
                followImage.setImageResource(R.drawable.mainpage_unfocused);
                isFollowed = false;
                item.setFollow(0);
                EventBus.getDefault().post(new FocusChangeEvent(item.getUid(), false));
              } else {
                // A follow sent through UserFollowUserRequest shows the task toast with its
                // mission status; other senders show the plain success toast.
                if (response.sender instanceof UserFollowUserRequest) {
                  TaskToastMode taskToastMode = ((UserFollowUserRequest) response.sender).missionStatus;
                  TaskToastUtils.showTaskToast(context, taskToastMode, ResUtils.getString(R.string.follow_msg_succeed));
                } else {
                  ToastUtils.showShortToast(context, R.string.follow_msg_succeed);
                }
                followImage.setImageResource(R.drawable.mainpage_focused);
                isFollowed = true;
                item.setFollow(1);
                EventBus.getDefault().post(new FocusChangeEvent(item.getUid(), true));
              }

            } else {
              // Any result other than "0" shows the failure toast and leaves the follow state
              // unchanged.
              ToastUtils.showShortToast(context, R.string.control_fail);
            }
          }
        }
      }, null);
    }
  }

  /**
   * Page 0 or a null list replaces the list reference. Other pages append at the end, so 10 rows
   * plus a 10-row page gives 20. The caller must notify the RecyclerView.
   */
  public void appendContentList(List<BeautyContentModel> contentList, int pageindex) {
    if (this.contentList == null || pageindex == 0) {
      this.contentList = contentList;
    } else {
      this.contentList.addAll(getItemCount(), contentList);
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so appendContentList and the bound checks work before any data
    // arrives.
    return contentList != null ? contentList.size() : 0;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindItem((ViewHolder) holder, position);
  }

  /**
   * Every payload bind, including an empty payload list, goes through bindItemPayloads.
   */
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
    bindItemPayloads((ViewHolder) holder, position, payloads);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  /**
   * Inner class, so it uses the adapter's context for padding and dimensions. Every child view is
   * looked up once per inflated row.
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout rootLayout;

    private LinearLayout topLayout;

    private ImageView closeGreenIcon;

    private ImageView headIcon;

    private SyTextView nameText;

    private ImageView levelIcon;

    private SyImageView researchIcon;

    private SyTextView timeText;

    private ImageView focusIcon;

    private ImageView moreIcon;

    private JZVideoPlayerPostVideo videoView;

    private SlidingTabLayout tabLayout;

    private ImageView closeIcon;

    private ViewPager viewPager;

    private LinearLayout bottomLayout;

    private ImageView loginIcon;

    private LinearLayout replyLayout;

    private SyZanView likeView;

    private LinearLayout commentLayout;

    private SyTextView commentText;

    private LinearLayout collectLayout;

    private SyTextView collectText;

    public ViewHolder(View view) {
      super(view);
      this.rootLayout = ((RelativeLayout) view.findViewById(R.id.root_layout));
      this.topLayout = ((LinearLayout) view.findViewById(R.id.top_ll_small));
      this.closeGreenIcon = ((ImageView) view.findViewById(R.id.close_green));
      this.headIcon = ((ImageView) view.findViewById(R.id.head_green));
      this.nameText = ((SyTextView) view.findViewById(R.id.name_black));
      this.levelIcon = ((ImageView) view.findViewById(R.id.iv_level));
      this.researchIcon = ((SyImageView) view.findViewById(R.id.iv_yanjiusheng));
      this.timeText = ((SyTextView) view.findViewById(R.id.time_black));
      this.focusIcon = ((ImageView) view.findViewById(R.id.focus_green));
      this.moreIcon = ((ImageView) view.findViewById(R.id.more_green));
      this.videoView = ((JZVideoPlayerPostVideo) view.findViewById(R.id.video_view));
      this.tabLayout = ((SlidingTabLayout) view.findViewById(R.id.tablayout));
      this.closeIcon = ((ImageView) view.findViewById(R.id.close));
      this.viewPager = ((ViewPager) view.findViewById(R.id.viewpager));
      this.bottomLayout = ((LinearLayout) view.findViewById(R.id.bottom_ll));
      this.loginIcon = ((ImageView) view.findViewById(R.id.login_iv));
      this.replyLayout = ((LinearLayout) view.findViewById(R.id.reply_ll_content));
      this.likeView = ((SyZanView) view.findViewById(R.id.like_cnt_layout_content));
      this.commentLayout = ((LinearLayout) view.findViewById(R.id.comment_ll));
      this.commentText = ((SyTextView) view.findViewById(R.id.comment_icon));
      this.collectLayout = ((LinearLayout) view.findViewById(R.id.collect_ll));
      this.collectText = ((SyTextView) view.findViewById(R.id.collect_icon));

      // The top padding is set to the status bar height so the top bar sits below it. The bottom
      // padding is d_3, and the side padding is kept.
      topLayout.setPadding(topLayout.getPaddingLeft(),
          SystemUtils.getStatusBarHeight(context),
          topLayout.getPaddingRight(),
          context.getResources().getDimensionPixelOffset(R.dimen.d_3));
    }
  }
}
