/*
 * Binds a list of followed-feed posts into recycled list rows. Each row shows the author, title,
 * summary, counts and post time, and then either a video player, an image strip or neither.
 * getView reuses row views through a ViewHolder stored as the view tag and lazily creates one
 * image helper that every row shares. Like taps go through onLikeClick, which changes the post
 * model itself, so a later rebind shows the new count. Follow taps are passed by position to
 * whatever listener setFocusListener installed; the constructor installs a no-op one, and other
 * taps navigate through the router.
 */
package com.selvarix.soyoungapp.userinfo;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.Postcard;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.main.FocusPostModel;
import com.selvarix.soyoungapp.projecttreasures.videodetail.VideoDetailActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainpageFocusAdapter extends BaseAdapter {
    private Context context;
    private List<FocusPostModel> focusPosts;
    private int itemWidth;
    private PostAdapterImgLogic postImgLogic;
    private FocusedFocusOnListener focusListener = null;
    /**
     * Holds the large-size image URLs of the most recently bound image post; each such bind
     * replaces it, so it is shared by all rows.
     */
    ArrayList<String> imageUrls;

    public MainpageFocusAdapter(Context average, List<FocusPostModel> oncomedata) {
        this.context = average;
        this.focusPosts = oncomedata;
        // A third of the display width minus 30dp, in pixels; for example, a 1080px display at
        // density 3 gives (1080 - 90) / 3 = 330. The cast means the context must be an Activity.
        itemWidth = (SystemUtils.getDisplayWidth((Activity)average) - SystemUtils.dip2px(average, 30.0F)) / 3;
        // The default listener ignores follow taps until setFocusListener replaces it; if null is
        // set, the check in the follow tap handler stops the call.
        focusListener = new FocusedFocusOnListener() {
            @Override
            public void clickFocusedFocusOn(int positon) {

            }
        };
    }

    /**
     * The first like marks the post favored and adds one to its count, for example "12" becomes
     * "13", which is written back as a string and sent to the like view with the post id and type
     * "7". A post that is already liked only replays the animation, so there is no unlike. When
     * the user is not logged in, nothing changes.
     */
    private void onLikeClick(FocusPostModel post,ViewHolder holder,Object o) throws Exception{
        if (!Tools.isLogin((Activity) context)) {
            return;
        }
        if (post.getIs_favor() == 0) {
            post.setIs_favor(1);
            int goodCount = NumberUtils.toInt(post.getUp_cnt()) + 1;
            post.setUp_cnt(goodCount + "");
            holder.likeLayout.onLikeClick(post.getPost_id(), String.valueOf(goodCount), "7");
        } else {
            holder.likeLayout.playZanAnimation();
        }
    }

    public void setFocusListener(FocusedFocusOnListener listener) {
        this.focusListener = listener;
    }

    @Override
    public int getCount() {
        return focusPosts.size();
    }

    @Override
    public Object getItem(int position) {
        return focusPosts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View mainView = convertView;
        // The first bind inflates the row and caches every child view in a holder; recycled rows
        // skip the lookups and reuse the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            mainView = LayoutInflater.from(context).inflate(R.layout.adapter_mainpage_focus, null);
            holder.rootLayout = (LinearLayout) mainView.findViewById(R.id.rl_main);
            holder.userHead = (ImageView) mainView.findViewById(R.id.user_head);
            holder.userName = (SyTextView) mainView.findViewById(R.id.user_name);
            holder.levelIcon = (ImageView) mainView.findViewById(R.id.iv_level);
            holder.certifiedIcon = (ImageView) mainView.findViewById(R.id.iv_certificed);
            holder.focusIcon = (ImageView) mainView.findViewById(R.id.focus_on);
            holder.content = (SyTextView) mainView.findViewById(R.id.content);
            holder.focusTitle = (SyTextView) mainView.findViewById(R.id.focus_title);
            holder.viewCount = (SyTextView) mainView.findViewById(R.id.view_cnt);
            holder.commentCount = (SyTextView) mainView.findViewById(R.id.comment_cnt);
            holder.imagesLayout = (LinearLayout) mainView.findViewById(R.id.images);
            holder.fromZone = (SyTextView) mainView.findViewById(R.id.from_zone);
            holder.videoPlayer = (JZVideoPlayerStandard) mainView.findViewById(R.id.videoPlay);
            holder.userTime = (SyTextView) mainView.findViewById(R.id.userTime);
            holder.likeLayout = (SyZanView) mainView.findViewById(R.id.like_cnt_layout);
            mainView.setTag(holder);
        } else {
            holder = (ViewHolder) mainView.getTag();
        }

        // Captured as final so the click handlers below act on this row's post. Each bind replaces
        // those handlers, so a recycled row never acts on its previous post.
        final FocusPostModel post = focusPosts.get(position);
        // Created on the first bind and then reused for every row.
        if (postImgLogic == null) {
            postImgLogic = new PostAdapterLogicImpl();
        }

        // Assumes post.user is set. With no avatar URL, the image and the click handler are both
        // cleared, so a recycled row does not keep the previous author's face or link.
        Avatar avatar = post.user.getAvatar();
        if (avatar != null && avatar.getU() != null) {
            Tools.displayImageHead(context, avatar.getU(), holder.userHead);
            holder.userHead.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // An empty certified type makes the tap do nothing. Type "2" opens the
                    // hospital page and logs an event, "3" opens the doctor page, and any other
                    // type opens the user profile with the type and uid.
                    if (!TextUtils.isEmpty(post.user.getCertified_type())) {
                        Postcard cd;
                        if ("2".equals(post.user.getCertified_type())) {
                            TongJiUtils.onEvent("hospital.shouye.guanzhu");
                            cd = new Router("/app/hospital_detail").build()
                                    .withString("hospital_id", post.user.getCertified_id() + "");
                        } else if ("3".equals(post.user.getCertified_type())) {
                            cd = new Router("/app/doctor_profile").build()
                                    .withString("doctor_id", post.user.getCertified_id() + "");
                        } else {
                            cd = new Router("/app/user_profile").build()
                                    .withString("type", post.user.getCertified_type())
                                    .withString("uid", post.user.getUid() + "");
                        }
                        cd.navigation(context);
                    }
                }
            });
        } else {
            holder.userHead.setImageDrawable(null);
            holder.userHead.setOnClickListener(null);
        }
        holder.userName.setText(post.user.getUser_name());
        // A follow value of "1" shows the followed icon; any other value, including null, shows
        // the unfollowed one.
        holder.focusIcon.setImageResource("1".equals(post.getFollow()) ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);
        holder.focusIcon.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (focusListener != null) {
                    focusListener.clickFocusedFocusOn(position);
                }
            }
        });
        // The title row is hidden only when both title_api and the plain title are empty.
        holder.focusTitle.setVisibility(TextUtils.isEmpty(post.title_api) && TextUtils.isEmpty(post.getTitle()) ? View.GONE : View.VISIBLE);
        SyTextView syTextView = holder.focusTitle;
        // title_api takes priority over the plain title whenever it is non-empty.
        String title = !TextUtils.isEmpty(post.title_api) ? post.title_api : post.getTitle();
        syTextView.setText(title);
        AdapterData.setCertificateIcon(context, holder.levelIcon, post.user.getCertified_type(), post.getUser_level(), post.user.daren_level);
        // The summary is turned into a spannable, with its inline images sized to the content text
        // size.
        SpannableString content = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.content.getTextSize(), post.getSummary());
        holder.content.setText(content);
        // The count and the liked state come from the model on each bind, which is how changes
        // made by onLikeClick appear after scrolling.
        holder.likeLayout.showLikeUp(post.getUp_cnt());
        holder.likeLayout.updateLikeState(String.valueOf(post.getIs_favor()));
        if (!TextUtils.isEmpty(post.getCreate_date())) {
            postImgLogic.setPostTime(post.getCreate_date(), holder.userTime);
            holder.userTime.setVisibility(View.VISIBLE);
        } else {
            holder.userTime.setVisibility(View.GONE);
        }
        // The literal suffix text is removed from the comment count before it is shown; this
        // assumes getComment_cnt is not null.
        postImgLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE, post.getView_cnt(), post.getUp_cnt(), post.getComment_cnt().replace("答案", ""), holder.viewCount, holder.likeLayout.likeCntText, holder.commentCount);


        // Ignore repeated like taps within 900 ms
        RxView.clicks(holder.likeLayout)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // The lambda captures this bind's post and holder. onLikeClick may throw,
                    // which the RxJava consumer type allows.
                    onLikeClick(post,holder,o);
                });
        holder.commentCount.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Video posts with mode "1" open the video post screen. Type "9" opens video
                // detail. Any other post opens the content page scrolled to the comments, with
                // request code 111, so the result comes back to the hosting Activity.
                if ("1".equals(post.mode) && "1".equals(post.post_video_yn)) {
                    PostVideoActivity.start(context, post.getPost_id(), post.post_video_img);
                    return;
                }
                if ("9".equals(post.getPost_type())) {
                    VideoDetailActivity.newInstence(context, post.getPost_id());
                } else {
                    new Router("/app/beauty_content_new").build().withString("post_id", post.getPost_id()).withString("from", "diary_model").withBoolean("scrolltobottom", true).navigation((Activity)context, 111);
                }
            }
        });

        // Video takes priority over images. The player height is half of (screen width - 35dp);
        // for example, 1080px at density 3 gives (1080 - 105) / 2 = 487. The player also gets 15dp
        // side padding and 10dp bottom padding.
        if ("1".equals(post.post_video_yn)) {
            holder.videoPlayer.setVisibility(View.VISIBLE);
            holder.imagesLayout.setVisibility(View.GONE);
            int videoHeight = (SystemUtils.getScreenWidth(context) - SystemUtils.dip2px(context, 35.0F)) / 2;
            holder.videoPlayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight));
            holder.videoPlayer.setPadding(SystemUtils.dip2px(context, 15.0F), 0, SystemUtils.dip2px(context, 15.0F), SystemUtils.dip2px(context, 10.0F));
            holder.videoPlayer.setUp(post.post_video_url, 1, "", post.videoDuration);
            Tools.displayImage(context, post.post_video_img, holder.videoPlayer.thumbImageView);
        } else if (post.getImgs() != null && post.getImgs().size() > 0) {
            holder.videoPlayer.setVisibility(View.GONE);
            holder.imagesLayout.setVisibility(View.VISIBLE);
            // Collects both URL sizes from the images; only the large list outlives this bind,
            // through the field.
            imageUrls = new ArrayList<>();
            ArrayList<String> imageYUrls = new ArrayList<>();
            for (Img img : post.getImgs()) {
                imageUrls.add(img.getU_j());
                imageYUrls.add(img.getU_y());
            }
            postImgLogic.showFouseImgAdapter(context, holder.imagesLayout, post.getImgs());
        } else {
            // With neither a video nor images, both the player and the image layout are hidden.
            holder.videoPlayer.setVisibility(View.GONE);
            holder.imagesLayout.setVisibility(View.GONE);
        }
        // The circle label appears only when the tag id, tag name and team type are all non-empty;
        // tapping it opens the zone redirector with the team type and tag id.
        if (TextUtils.isEmpty(post.getTag_id()) ||
                TextUtils.isEmpty(post.getTag_name()) ||
                TextUtils.isEmpty(post.getTeam_type())) {
            holder.fromZone.setVisibility(View.GONE);
        } else {
            holder.fromZone.setVisibility(View.VISIBLE);
            holder.fromZone.setText("来自你关注的" + post.getTag_name() + "圈子");
            holder.fromZone.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/zone_redirector").build().withString("tag_type", post.getTeam_type()).withString("tag_id", post.getTag_id()).navigation(context);
                }
            });
        }
        // A row tap follows the same routing as a comment tap, but for normal posts it passes the
        // create date and a source action instead of scrolling to the comments.
        holder.rootLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if ("1".equals(post.mode) && "1".equals(post.post_video_yn)) {
                    PostVideoActivity.start(context, post.getPost_id(), post.post_video_img);
                    return;
                }
                if ("9".equals(post.getPost_type())) {
                    VideoDetailActivity.newInstence(context, post.getPost_id());
                } else {
                    Postcard cd = new Router("/app/beauty_content_new").build();
                    cd.withString("post_id", post.getPost_id())
                            .withString("create_date", post.getCreate_date())
                            .withString("from", "diary_model")
                            .withString("from_action", "diary.singledDiary")
                            .navigation((Activity)context,111);
                }
            }
        });
        return mainView;
    }

    /**
     * Receives the row position, not the post; the listener can look up the post with getItem.
     */
    public interface FocusedFocusOnListener {
        void clickFocusedFocusOn(int positon);
    }

    /**
     * One holder per inflated row, stored as its tag, so its fields always belong to that row's
     * views.
     */
    static class ViewHolder {
        LinearLayout rootLayout;
        ImageView userHead;
        SyTextView userName;
        ImageView levelIcon;
        ImageView certifiedIcon;
        ImageView focusIcon;
        SyTextView content;
        SyTextView viewCount;
        SyTextView commentCount;
        LinearLayout imagesLayout;
        SyTextView fromZone;
        JZVideoPlayerStandard videoPlayer;
        SyTextView userTime;
        SyTextView focusTitle;
        SyZanView likeLayout;
    }
}
