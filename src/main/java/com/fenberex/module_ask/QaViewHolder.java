/*
 * Binds one question entry of a RecyclerView list: its emoji-converted title, creation date,
 * answer count, up to three thumbnails and click handlers. bind chooses which URLs go into the
 * left, middle and right image slots from the video cover, the video gif and the image list, based
 * on the value from NetUtils.getNetworkType. It then calls updateImageLayout to show, hide and
 * size the slots for that count. A tap is reported through FenberexStatistic and then routes to
 * the question detail page. A long press is enabled only when action is "2", and it asks the
 * attached MyQuestionFragment to confirm deletion. action is read during bind, while type,
 * content, tabNum and fragment are read only when a click is handled.
 */
package com.fenberex.module_ask;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.util.NetUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.EllipsizedTextView;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.module_ask.bean.AskListBean;
import com.fenberex.module_ask.fragment.MyQuestionFragment;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Holds the row's views plus per-bind state that the asynchronous cover callback and the click
 * handlers read later.
 */
public class QaViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private LinearLayout rootLayout;
    /**
     * Gif URL of the item currently bound. It is reset to empty at the start of each bind and
     * filled only on network type 1. The cover preload callback compares against it so that a
     * callback for an earlier item does not draw into this row.
     */
    private String videoGifUrl;
    private LinearLayout imageLayout;
    private SyImageView imageLeft;
    private SyImageView imageMiddle;
    private SyImageView imageRight;
    private EllipsizedTextView title;
    public View bottomLine;
    private SyTextView sendTime;
    private SyTextView answerNumber;
    /**
     * One builder shared by every click on this holder; reportItemClick sets its from-action,
     * extras and status before each build.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newBuilder();
    /**
     * Values from setStatisticParams; content and tabNum go into the click report, and action
     * equal to "2" enables the long-press handler in bind.
     */
    private String action, content, tabNum;
    private MyQuestionFragment fragment;
    /**
     * Selects the report source in reportItemClick: 1 gives personal_home:tab_feed, and any other
     * value, including the default 0, gives my_qa:qa_list.
     */
    private int type;
    private RelativeLayout imageLeftLayout;
    /**
     * Display width captured once in the constructor; updateImageLayout derives every thumbnail
     * size from it.
     */
    private int screenWidth;
    private SyImageView imageLeftVideoTag;
    /**
     * Number of thumbnail slots to show, from 0 to 3. The network type 0 and 1 paths of bind
     * compute it afresh, and any other network type leaves the value from the previous bind.
     */
    private int imageCount;
    /**
     * Cover URL of the current item, reset on each bind; when it is empty, bind takes the branches
     * that may put the first image in the left slot.
     */
    private String videoCoverUrl;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads the display width once and looks up each child view by id, so the inflated layout must
     * contain all of these ids with the view types cast here.
     */
    public QaViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        screenWidth = SystemUtils.getDisplayWidth(this.context);
        rootLayout = (LinearLayout) itemView.findViewById(R.id.root_layout);
        imageLayout = (LinearLayout) itemView.findViewById(R.id.image_layout);
        imageLeft = (SyImageView) itemView.findViewById(R.id.image_left);
        imageMiddle = (SyImageView) itemView.findViewById(R.id.image_middle);
        imageRight = (SyImageView) itemView.findViewById(R.id.image_right);
        title = (EllipsizedTextView) itemView.findViewById(R.id.title);
        bottomLine = itemView.findViewById(R.id.bottom_line);
        sendTime = (SyTextView) itemView.findViewById(R.id.send_time);
        answerNumber = (SyTextView) itemView.findViewById(R.id.answer_number);
        imageLeftLayout = (RelativeLayout) itemView.findViewById(R.id.image_left_layout);
        imageLeftVideoTag = (SyImageView) itemView.findViewById(R.id.image_left_video_tag);
    }

    public  void bind(QaViewHolder holder, final int position, final AskListBean.ResponseDataBean.QuestionListBean item) {
        final String titleStr = item.getQuestion_content();
        // A null or empty title clears the text, so a recycled view never keeps the previous
        // item's title.
        if (!TextUtils.isEmpty(titleStr)) {
            CharSequence span = FaceConversionUtil.getInstance().toEmojiSpannable(context, titleStr);
            title.setText(span);
        } else {
            title.setText("");
        }
        sendTime.setText(item.getCreate_date_str());
        answerNumber.setText("已有" + item.getAnswer_cnt() +"条回答");
        AskListBean.ResponseDataBean.QuestionListBean.VideoCoverBean videoCover = item.getVideo_cover();
        AskListBean.ResponseDataBean.QuestionListBean.VideoGifBean videoGif = item.getVideo_gif();
        List<AskListBean.ResponseDataBean.QuestionListBean.ImgsBean> imgs = item.getImgs();
        // Both URLs are cleared first because the holder is recycled; without this, an item with
        // no video would inherit the previous item's cover or gif.
        videoCoverUrl = "";
        videoGifUrl = "";
            if (videoCover != null && videoCover.getU() != null) {
                videoCoverUrl = videoCover.getU();
            }
            //如果视频封面图或gif存在，左边图显示视频标记
        if((videoCover != null && videoCover.getU() != null) || (videoGif !=null && videoGif.getU() !=null)){
            if(imageLeftVideoTag.getVisibility() != View.VISIBLE){
                imageLeftVideoTag.setVisibility(View.VISIBLE);
            }
            }else{
            if (imageLeftVideoTag.getVisibility() != View.GONE) {
                imageLeftVideoTag.setVisibility(View.GONE);
            }
        }
           // Only types 0 and 1 are handled below; any other value skips all image loading and the
           // updateImageLayout call, leaving the slots as the previous bind set them.
           int netWorkType =  NetUtils.getNetworkType(context);
          if(netWorkType ==0){
              //此网络类型下不播放Gif，直接展示封面图
              if(!TextUtils.isEmpty(videoCoverUrl)){
                  // videoCover is non-null here, because videoCoverUrl only becomes non-empty
                  // after the null checks above.
                  GlideApp.with(context).load(videoCover.getU())
                          .placeholder(R.drawable.default_load_img)
                          .error(R.drawable.default_load_img)
                          .transforms(new CenterCrop(),
                                  new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                          .into(imageLeft);

                  if (imgs !=null){
                      // The cover takes one slot, so the count is the image count plus one, capped
                      // at 3: 0 images give 1, 1 image gives 2, and 2 or more give 3.
                      imageCount = imgs.size() < 3 ? imgs.size() +1 :3;
                  } else {
                      imageCount = 1;
                  }

                  updateImageLayout(context,screenWidth,imageCount);

                  // With the cover in the left slot the images shift right: index 0 goes to middle
                  // and index 1 to right, and further images are not shown.
                  for (int i = 0; imgs != null && i < imgs.size(); i++) {
                      String url = imgs.get(i).getU();
                      switch (i) {
                          case 0:
                              GlideApp.with(context).load(url)
                                      .placeholder(R.drawable.default_load_img)
                                      .error(R.drawable.default_load_img)
                                      .transforms(new CenterCrop(),
                                              new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                                      .into(imageMiddle);
                              break;
                          case 1:
                              GlideApp.with(context).load(url).placeholder(R.drawable.default_load_img)
                                      .error(R.drawable.default_load_img)
                                      .transforms(new CenterCrop(),
                                              new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                                      .into(imageRight);
                              break;
                          default:
                              break;
                      }

                  }
              }else{
                  if (imgs !=null){
                      // Without a cover the count is the image count capped at 3; a null or empty
                      // list gives 0, which hides the whole image row.
                      imageCount = imgs.size() < 3 ? imgs.size() :3;
                  } else {
                      imageCount = 0;
                  }
                   updateImageLayout(context,screenWidth,imageCount);
                  // Images map directly: index 0 to left, 1 to middle and 2 to right; index 3 and
                  // later match no case and are skipped.
                  for (int i = 0; imgs != null && i < imgs.size(); i++) {
                      String url = imgs.get(i).getU();
                      switch (i) {
                          case 0:
                              GlideApp.with(context).load(url).placeholder(R.drawable.default_load_img)
                                      .error(R.drawable.default_load_img)
                                      .transforms(new CenterCrop(),
                                              new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                                      .into(imageLeft);
                              break;
                          case 1:
                              GlideApp.with(context).load(url).placeholder(R.drawable.default_load_img)
                                      .error(R.drawable.default_load_img)
                                      .transforms(new CenterCrop(),
                                              new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                                      .into(imageMiddle);
                              break;
                          case 2:
                              GlideApp.with(context).load(url).placeholder(R.drawable.default_load_img)
                                      .error(R.drawable.default_load_img)
                                      .transforms(new CenterCrop(),
                                              new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                                      .into(imageRight);
                              break;
                      }

                  }
              }

          }else if(1 == netWorkType){
                    //此网络类型下先展示封面图，再播放Gif
                    if (videoGif != null && videoGif.getU() != null) {
                        videoGifUrl = videoGif.getU();
                    }
                    // Cover without gif is handled like network type 0. The cover goes into the
                    // left slot, and the layout and remaining images are handled after this
                    // if-chain.
                    if (!TextUtils.isEmpty(videoCoverUrl) && TextUtils.isEmpty(videoGifUrl)) {
                        if (imgs !=null){
                            imageCount = imgs.size() < 3 ? imgs.size() +1 :3;
                        } else {
                            imageCount = 1;
                        }
                        GlideApp.with(context).load(videoCover.getU())
                                .placeholder(R.drawable.default_load_img)
                                .error(R.drawable.default_load_img)
                                .transforms(new CenterCrop(),
                                        new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                                .into(imageLeft);

                    } else if (!TextUtils.isEmpty(videoCoverUrl) && !TextUtils.isEmpty(videoGifUrl)) {
                        // Cover and gif are both present but share the left slot, so the count is
                        // computed as for a cover alone.
                        if (imgs !=null){
                            imageCount = imgs.size() < 3 ? imgs.size() +1 :3;
                        } else {
                            imageCount = 1;
                        }
                        // Local copy captured by the callback, so the callback can later tell
                        // whether the videoGifUrl field has since changed to another item's gif.
                        final String gifUrl = videoGifUrl;
                        // The cover is preloaded with high priority instead of being loaded into
                        // the view. Only when it is ready does the callback set it on the left
                        // slot and start the gif load. If the cover fails, onLoadFailed touches no
                        // view and the gif is never requested.
                        GlideApp.with(context).load(videoCover.getU())
                                .priority(Priority.HIGH)
                                .transforms(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                                .listener(new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        // The listener is raw, so Glide hands over plain objects;
                                        // this cast assumes the preloaded resource is a Drawable.
                                        return applyResource((Drawable) resource, model, target, dataSource, isFirstResource);
                                    }

                                    // Sets the already loaded cover drawable on the left slot,
                                    // then loads the gif into the same view with the default image
                                    // on error. Any exception is printed and swallowed, so it does
                                    // not reach Glide's callback.
                                    private void showGifFallback(Drawable resource, String gifUrl) {
                                        try {
                                            imageLeft.setImageDrawable(resource);
                                            GlideApp.with(context).load(gifUrl)
                                                    .error(R.drawable.default_load_img)
                                                    .transforms(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                                                    .into(imageLeft);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    public boolean applyResource(final Drawable resource, Object model, Target target,
                                                                 DataSource dataSource, boolean isFirstResource) {
                                        // View work is posted to the main thread. It runs only if
                                        // videoGifUrl still equals the URL captured for this
                                        // request, which keeps a late callback from drawing into a
                                        // row that was rebound to a different gif.
                                        new Handler(Looper.getMainLooper()).post(() -> {
                                            if (gifUrl.equals(videoGifUrl)) {
                                                showGifFallback(resource, gifUrl);
                                            }
                                        });
                                        // Returning false leaves Glide's normal handling of the
                                        // loaded resource in place.
                                        return false;
                                    }
                                }).preload();

                    } else {
                        // No cover: the count comes from the images, plus the left slot when a gif
                        // URL exists, and the gif then goes straight into the left slot.
                        int videoSlot = TextUtils.isEmpty(videoGifUrl) ? 0 : 1;
                        int imgTotal = (imgs == null ? 0 : imgs.size()) + videoSlot;
                        // For example, 2 images plus a gif give 3 slots, 1 image plus a gif gives
                        // 2, and no images with no gif give 0, which hides the image row.
                        imageCount = imgTotal < 3 ? imgTotal :3;
                        if (videoSlot == 1) {
                            GlideApp.with(context).load(videoGifUrl).placeholder(R.drawable.default_load_img)
                                    .error(R.drawable.default_load_img)
                                    .transforms(new CenterCrop(),
                                            new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                                    .into(imageLeft);
                        }
                    }


                    // One layout update serves all three branches above, and it runs after the
                    // chosen branch has set imageCount.
                    updateImageLayout(context,screenWidth,imageCount);
                    // Without a cover or gif, the images fill left, middle and right. Otherwise
                    // the video holds the left slot and the images move to middle and right, so at
                    // most two images show.
                    if(TextUtils.isEmpty(videoCoverUrl) && TextUtils.isEmpty(videoGifUrl)){
                        for (int i = 0; imgs != null && i < imgs.size(); i++) {
                            String url = imgs.get(i).getU();
                            switch (i) {
                                case 0:
                                    GlideApp.with(context).load(url).placeholder(R.drawable.default_load_img)
                                            .error(R.drawable.default_load_img)
                                            .transforms(new CenterCrop(),
                                                    new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                                            .into(imageLeft);
                                    break;
                                case 1:
                                    GlideApp.with(context).load(url)
                                            .placeholder(R.drawable.default_load_img)
                                            .error(R.drawable.default_load_img)
                                            .transforms(new CenterCrop(),
                                                    new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                                            .into(imageMiddle);
                                    break;
                                case 2:
                                    GlideApp.with(context).load(url).placeholder(R.drawable.default_load_img)
                                            .error(R.drawable.default_load_img)
                                            .transforms(new CenterCrop(),
                                                    new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                                            .into(imageRight);
                                    break;
                            }
                        }
                    }else {

                        // Index 2 and later match no case here, because the left slot is already
                        // taken by the video.
                        for (int i = 0; imgs != null && i < imgs.size(); i++) {
                            String url = imgs.get(i).getU();
                            switch (i) {
                                case 0:
                                    GlideApp.with(context).load(url).placeholder(R.drawable.default_load_img)
                                            .error(R.drawable.default_load_img)
                                            .transforms(new CenterCrop(),
                                                    new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                                            .into(imageMiddle);
                                    break;
                                case 1:
                                    GlideApp.with(context).load(url).placeholder(R.drawable.default_load_img)
                                            .error(R.drawable.default_load_img)
                                            .transforms(new CenterCrop(),
                                                    new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                                            .into(imageRight);
                                    break;
                            }
                        }
                    }
                }
            // Taps are throttled to the first one in each 900 ms window, so a fast double tap
            // reports and navigates once; position and item are captured from this bind.
            RxView.clicks(rootLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(v ->{
                reportItemClick(position,item,v);
            });

        // Only when action was set to "2" through setStatisticParams before this bind does the row
        // get the long-press handler.
        if(!TextUtils.isEmpty(action) && ("2").equals(action)){
            RxView.longClicks(rootLayout).subscribe(v -> {
                notifyFragmentClick(item,position,v);
            });
        }
    }

    /**
     * resideWidth is the screen width minus d_5 and twice d_15. With one or two slots each visible
     * slot gets half of that. With three slots, the width minus a further d_5 is split in three.
     * Height always equals width, so slots are square. For example, with a 1080 px screen and d_5
     * and d_15 at 10 and 30 px, resideWidth is 1010, giving 505 px per slot for one or two slots
     * and 333 px for three.
     */
    private void updateImageLayout(Context context,int screenWidth,int imageCount) {
            // A zero or negative count hides the whole image row and returns before any slot sizes
            // are touched.
            if (imageCount <= 0){
                if(imageLayout.getVisibility() != View.GONE){
                    imageLayout.setVisibility(View.GONE);
                }
                return;
            }
            if (imageLayout.getVisibility() != View.VISIBLE){
                imageLayout.setVisibility(View.VISIBLE);
            }
        int resideWidth = (screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.d_5)) - (context.getResources().getDimensionPixelOffset(R.dimen.d_15) * 2);
        switch (imageCount){
            case 1:
                if(imageMiddle.getVisibility() != View.GONE){
                    imageMiddle.setVisibility(View.GONE);
                }
                if(imageRight.getVisibility() != View.GONE){
                    imageRight.setVisibility(View.GONE);
                }
                int singleSize = resideWidth >>1;
                // The left slot is sized through its container imageLeftLayout, while the middle
                // and right slots are sized on the image views themselves. The casts require each
                // parent to be a LinearLayout.
                LinearLayout.LayoutParams singleImageParams = (LinearLayout.LayoutParams)imageLeftLayout.getLayoutParams();
                singleImageParams.width = singleSize ;
                singleImageParams.height = singleSize ;
                return;
            case 2:
                if(imageMiddle.getVisibility() != View.VISIBLE){
                    imageMiddle.setVisibility(View.VISIBLE);
                }
                if(imageRight.getVisibility() != View.GONE){
                    imageRight.setVisibility(View.GONE);
                }
                int twoSize = resideWidth >> 1;
                LinearLayout.LayoutParams twoLeftImageParams = (LinearLayout.LayoutParams)imageLeftLayout.getLayoutParams();
                twoLeftImageParams.width = twoSize ;
                twoLeftImageParams.height = twoSize ;

                LinearLayout.LayoutParams twoMiddleImageParams2 = (LinearLayout.LayoutParams)imageMiddle.getLayoutParams();
                twoMiddleImageParams2.width = twoSize ;
                twoMiddleImageParams2.height = twoSize ;
                return;
            case 3:

                if(imageMiddle.getVisibility() != View.VISIBLE){
                    imageMiddle.setVisibility(View.VISIBLE);
                }
                if(imageRight.getVisibility() != View.VISIBLE){
                    imageRight.setVisibility(View.VISIBLE);
                }
                // One more d_5 is subtracted before dividing by 3, and integer division drops the
                // remainder: 1000 / 3 gives 333.
                int threeSize = (resideWidth - context.getResources().getDimensionPixelOffset(R.dimen.d_5)) / 3;
                LinearLayout.LayoutParams threeLeftImageParams = (LinearLayout.LayoutParams)imageLeftLayout.getLayoutParams();
                threeLeftImageParams.width = threeSize;
                threeLeftImageParams.height =threeSize;
                LinearLayout.LayoutParams threeMiddleImageParams = (LinearLayout.LayoutParams) imageMiddle.getLayoutParams();
                threeMiddleImageParams.width = threeSize;
                threeMiddleImageParams.height =threeSize;
                LinearLayout.LayoutParams threeRightImageParams = (LinearLayout.LayoutParams) imageRight.getLayoutParams();
                threeRightImageParams.width = threeSize;
                threeRightImageParams.height =threeSize;
                return;
            // Counts above 3 change nothing. bind caps imageCount at 3, so this case is not
            // reached from there.
            default:
                return;
        }

    }

    /**
     * Needed only for the long-press path; while no fragment is set, notifyFragmentClick does
     * nothing.
     */
    public void setFragment(MyQuestionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Call this before bind, because action is read there to decide on the long-press handler;
     * content and tabNum are read later, when a tap is reported.
     */
    public void setStatisticParams(String action, String content, String tabNum) {
        this. action =  action;
         this.content  = content;
         this.tabNum  = tabNum;
    }
    /**
     * 上报item点击事件
     * **/
    private void reportItemClick(int position, AskListBean.ResponseDataBean.QuestionListBean item,Object o) throws Exception {
        int postNum = position + 1;
        //上报后跳转详情
        if(type == 1){
            statisticBuilder.setFromAction("personal_home:tab_feed")
                    .setFromActionExt(new String[]{"content", content, "tab_num", tabNum, "post_num", String.valueOf(postNum), "post_id", item.getQuestion_id()})
                    .setStatus("1");

        }else{
            statisticBuilder.setFromAction("my_qa:qa_list")
                    .setFromActionExt(new String[]{"content", content, "tab_num", tabNum, "post_num", String.valueOf(postNum), "post_id", item.getQuestion_id()})
                    .setStatus("1");
        }

        // The report is tracked first, and navigation to the detail route follows with the
        // question id as questionId.
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        new Router("/app/question_detail").build()
                .withString("questionId", item.getQuestion_id())
                .navigation(context);
    }
    /**
     * Passes the question id and adapter position to the fragment's confirmDelete; with no
     * fragment set, the long press is ignored.
     */
    private void notifyFragmentClick(AskListBean.ResponseDataBean.QuestionListBean item, int position,Object o) throws  Exception {
        if (null != fragment) {
            fragment.confirmDelete(item.getQuestion_id(), position);
        }
    }
}
