/*
 * Binds search results into one staggered two-column feed section of a vlayout DelegateAdapter,
 * where each row is a post, a live stream or a diary, told apart by ListBean.getType(). bindHolder
 * first resets the shared row layout to a default visibility state and then hands the row to
 * bindPost, bindLive or bindDiary. Those methods size the cover from the image's width-to-height
 * ratio, load images with Glide and attach throttled RxBinding click handlers. The click handlers
 * route to detail or profile screens, toggle likes and report a statistic event built from the
 * same fields that setTags stores on the row view.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.CircularImage;
import com.fenberex.common.widget.EllipsizedTextView;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.BeautyContentNewActivity;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.SearchAllFeedStaggeredModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @description 搜索结果-瀑布流-适配器
 */

public class SearchAllFeedStaggeredAdapter extends DelegateAdapter.Adapter {

    private Context context;
    /**
     * Backing list for every row; setItems appends to this same list object rather than replacing
     * it once it is set.
     */
    private List<SearchAllFeedStaggeredModel.ListBean> items;
    private LayoutHelper layoutHelper;
    private String source;
    /**
     * itemWidth is the pixel width of one column, worked out from screenWidth; each bind method
     * recomputes it if it reads 0.
     */
    private int screenWidth, itemWidth;
    /**
     * Created lazily by reportStatistic and reused for every event afterwards.
     */
    private FenberexStatistic.Builder statBuilder;
    /**
     * Scratch values for the post being bound; bindPost clears them on each call so a recycled row
     * never shows the previous post's image.
     */
    private String imageUrl, imageWidth, imageHeight;
    public SearchAllFeedStaggeredAdapter(Context ct, List<SearchAllFeedStaggeredModel.ListBean> items, LayoutHelper layoutHelper) {
        this.context = ct;
        this.items = items;
        this.layoutHelper = layoutHelper;
        screenWidth = SystemUtils.getDisplayWidth(ct);
        // Two columns share the screen minus 40dp of gaps; for example, a 1080px screen at density
        // 3 gives (1080 - 120) >> 1 = 480px per column.
        itemWidth = (screenWidth - SystemUtils.dip2px(ct, 40)) >> 1;
    }

    /**
     * 统计
     *
     * @param holder
     * @param model_id
     * @param position
     * @param type
     */
    private void setTags(RecyclerView.ViewHolder holder, String model_id, int position, String type) {
        // Stores on the row view the same fields that reportStatistic sends: fixed model "2" and
        // branch_num "1", the content id, a 1-based serial number (position 4 becomes "5") and the
        // content type code.
        holder.itemView.setTag(R.id.not_upload, true);
        holder.itemView.setTag(R.id.post_id, model_id);
        holder.itemView.setTag(R.id.model, "2");
        holder.itemView.setTag(R.id.serial_num, String.valueOf(position + 1));
        holder.itemView.setTag(R.id.type, type);
        holder.itemView.setTag(R.id.branch_num, "1");
    }

    /**
     * Shows the day counter, tag, before picture and like view for a diary, then sizes the cover
     * and wires clicks; diaries report type "1".
     */
    private void bindDiary(final ViewHolder holder, final SearchAllFeedStaggeredModel.ListBean.Diary diary, final int position) {
        setTags(holder, diary.getGroup_id(), position, "1");
        if (holder.dayTv.getVisibility() != View.VISIBLE) {
            holder.dayTv.setVisibility(View.VISIBLE);
        }
        if (holder.tagTv.getVisibility() != View.VISIBLE) {
            holder.tagTv.setVisibility(View.VISIBLE);
        }
        if (holder.beforePic.getVisibility() != View.VISIBLE) {
            holder.beforePic.setVisibility(View.VISIBLE);
        }
        if (holder.likeCntLayout.getVisibility() != View.VISIBLE) {
            holder.likeCntLayout.setVisibility(View.VISIBLE);
        }
        // The model's is_favor string sets the like state, and the count falls back to "0" when
        // the model has none.
        holder.likeCntLayout.updateLikeState(diary.getIs_favor());
        String favortCnt = diary.getEnd().getFavor_cnt();
        if (TextUtils.isEmpty(favortCnt)) {
            favortCnt = "0";
        }
        holder.likeCntLayout.showLikeUp(favortCnt);
        // throttleFirst passes only the first tap in each 900 ms window, so a double tap cannot
        // fire the like twice.
        RxView.clicks(holder.likeCntLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onDiaryFavor(diary, holder, o));
        // Pins the before picture to the bottom of its RelativeLayout parent.
        RelativeLayout.LayoutParams ttmLayoutParams = (RelativeLayout.LayoutParams) holder.beforePic.getLayoutParams();
        ttmLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        holder.dayTv.setText(diary.getStr_day_num());
        holder.userName.setText(diary.getUser_name());
        // The tag shows "#" plus the first item's name, or just "#" when the diary has no items.
        String item_name = "";
        if (diary.getItem() != null && diary.getItem().size() > 0) {
            item_name = diary.getItem().get(0).getItem_name();
        }
        holder.tagTv.setText("#" + item_name);
        // Cover size comes from the top image; with no top image, w stays 0 and the cover falls
        // back to a square.
        int h = 0;
        int w = 0;
        if (diary.getTop() != null && diary.getTop().getImg() != null) {
            h = diary.getTop().getImg().getH();
            w = diary.getTop().getImg().getW();
        }
        if (itemWidth == 0) {
            itemWidth = (screenWidth - SystemUtils.dip2px(context, 40)) >> 1;
        }
        int itemHeight = 0;
        // Height keeps the image's aspect ratio with integer division; for example, w 600 and h
        // 800 at itemWidth 480 give 480 * 800 / 600 = 640.
        if (w == 0) {
            itemHeight = itemWidth;
        } else {
            itemHeight = itemWidth * h / w;
        }
        // The container and the image both get the computed size, so the staggered column heights
        // follow each image's ratio.
        LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) holder.headLayout.getLayoutParams();
        rootParams.width = itemWidth;
        rootParams.height = itemHeight;
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) holder.headImg.getLayoutParams();
        topParams.width = itemWidth;
        topParams.height = itemHeight;
        // The cover is center-cropped and only its top corners are rounded by 4dp, so it joins the
        // text block below without a seam.
        GlideApp.with(context)
                .load(diary.getTop() != null && diary.getTop().getImg() != null ? diary.getTop().getImg().getU_n() : null)
                .transforms(new CenterCrop(), new RoundedCornersTransformation(SystemUtils.dip2px(context, 4), 0, RoundedCornersTransformation.CornerType.TOP))
                .placeholder(R.drawable.default_load_img)
                .into(holder.headImg);
        // The before picture is shown only when the middle image has a non-empty URL and is hidden
        // otherwise; only its top-left corner is rounded.
        if (diary.getMiddle() != null && diary.getMiddle().getImg() != null && !TextUtils.isEmpty(diary.getMiddle().getImg().getU_n())) {
            if (holder.beforePic.getVisibility() != View.VISIBLE) {
                holder.beforePic.setVisibility(View.VISIBLE);
            }
            GlideApp.with(context)
                    .load(diary.getMiddle().getImg().getU_n())
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(SystemUtils.dip2px(context, 4), 0, RoundedCornersTransformation.CornerType.TOP_LEFT))
                    .into(holder.beforePic);
        } else {
            if (holder.beforePic.getVisibility() != View.GONE) {
                holder.beforePic.setVisibility(View.GONE);
            }
        }
        Tools.displayImageHead(context, diary.getAvatar().getU(), holder.userHeadimg);
        // The whole row opens the diary, while the tag, avatar and name each have their own
        // throttled target.
        RxView.clicks(holder.rootLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onDiaryClick(diary, position, o));
        RxView.clicks(holder.tagTv).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openTagItem(diary, o));
        RxView.clicks(holder.userHeadimg).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openDiaryAvatarProfile(diary, o));
        RxView.clicks(holder.userName).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openDiaryNameProfile(diary, o));
    }

    /**
     * Opens the diary screen in view mode for this group id and then reports the click with type
     * "1".
     */
    private void onDiaryClick(SearchAllFeedStaggeredModel.ListBean.Diary diary, int position, Object s) throws Exception {
        Router router = new Router("/app/diary_model");
        router.build().withBoolean("isEditModel", false).withString("group_id", diary.getGroup_id()).navigation(context);
        reportStatistic(diary.getGroup_id(), position, "1");
    }

    /**
     * Acts only when Tools.isLogin is true. An unliked diary ("0") is set to "1" and its count
     * goes up by one in the model (for example "12" becomes 13), so a later rebind shows the new
     * count; an already liked diary only replays the animation.
     */
    private void onDiaryFavor(SearchAllFeedStaggeredModel.ListBean.Diary diary, ViewHolder holder, Object o) throws Exception {
        if (Tools.isLogin((Activity) context)) {
            if ("0".equals(diary.getIs_favor())) {
                diary.setIs_favor("1");
                int up_cnt = NumberUtils.toInt(diary.getEnd().getFavor_cnt()) + 1;
                diary.getEnd().setFavor_cnt(up_cnt + "");
                // Diaries pass kind "10" to the like view; posts pass "7".
                holder.likeCntLayout.onLikeClick(diary.getGroup_id(), up_cnt + "", "10");
            } else {
                holder.likeCntLayout.playZanAnimation();
            }
        }
    }

    /**
     * Certified type "2" opens a hospital page and "3" opens a doctor page, each taking its id
     * from the diary's end block; any other type opens a user profile.
     */
    private void openDiaryAvatarProfile(SearchAllFeedStaggeredModel.ListBean.Diary diary, Object o) throws Exception {
        if ("2".equals(diary.getCertified_type())) {
            new Router("/app/hospital_detail").build().withString("hospital_id", diary.getEnd().getHospital_id() + "").navigation(context);
        } else if ("3".equals(diary.getCertified_type())) {
            new Router("/app/doctor_profile").build().withString("doctor_id", diary.getEnd().getDoctor_id() + "").navigation(context);
        } else {
            // A null or empty certified id is sent as "" so that type_id is always a string.
            String certifiedId = TextUtils.isEmpty(diary.getCertified_id()) ? "" : diary.getCertified_id();
            new Router("/app/user_profile").build().withString("type", diary.getCertified_type()).withString("uid", diary.getUid()).withString("type_id", certifiedId).navigation(context);
        }
    }

    /**
     * Same routing as the avatar tap, so the name and the avatar lead to the same page.
     */
    private void openDiaryNameProfile(SearchAllFeedStaggeredModel.ListBean.Diary diary, Object o) throws Exception {
        if ("2".equals(diary.getCertified_type())) {
            new Router("/app/hospital_detail").build().withString("hospital_id", diary.getEnd().getHospital_id() + "").navigation(context);
        } else if ("3".equals(diary.getCertified_type())) {
            new Router("/app/doctor_profile").build().withString("doctor_id", diary.getEnd().getDoctor_id() + "").navigation(context);
        } else {
            String certifiedId = TextUtils.isEmpty(diary.getCertified_id()) ? "" : diary.getCertified_id();
            new Router("/app/user_profile").build().withString("type", diary.getCertified_type()).withString("uid", diary.getUid()).withString("type_id", certifiedId).navigation(context);
        }
    }

    /**
     * Does nothing when the diary has no items; otherwise opens the topic for the first item, the
     * same one whose name the tag shows.
     */
    private void openTagItem(SearchAllFeedStaggeredModel.ListBean.Diary diary, Object o) throws Exception {
        if (diary.getItem() == null || diary.getItem().isEmpty()) {
            return;
        }
        SearchAllFeedStaggeredModel.ListBean.Diary.ItemBean mTagItem = diary.getItem().get(0);
        AdapterData.openTopic(context, mTagItem.getTag_type(), mTagItem.getTag_id(), mTagItem.getItem_id());
    }

    /**
     * bindHolder has already made typeIv visible, and here the like view is hidden because live
     * rows show no like count.
     */
    private void bindLive(final ViewHolder holder, final SearchAllFeedStaggeredModel.ListBean.Live live, int position) {
        if (holder.title.getVisibility() != View.VISIBLE) {
            holder.title.setVisibility(View.VISIBLE);
        }
        if (holder.likeCntLayout.getVisibility() != View.GONE) {
            holder.likeCntLayout.setVisibility(View.GONE);
        }
        // Status "1" maps to statistic type "5" with the live icon and "2" to type "14" with the
        // replay icon; any other status leaves the type as "".
        String isPlayback = live.getStatus();
        String type = "";
        if (!TextUtils.isEmpty(isPlayback)) {
            switch (isPlayback) {
                case "1":
                    type = "5";
                    holder.typeIv.setImageResource(R.drawable.discover_recommed_live_icon);
                    break;
                case "2":
                    type = "14";
                    holder.typeIv.setImageResource(R.drawable.replay_video_icon);
                    break;
            }
        }
        // The tags are set only after the status switch because the type code depends on it.
        setTags(holder, live.getId(), position, type);
        int videoImgHeight = 0;
        // Size strings must be numeric when non-empty, since Integer.valueOf throws
        // NumberFormatException otherwise; an empty value counts as 0.
        if (!TextUtils.isEmpty(live.getVideo_img_height())) {
            videoImgHeight = Integer.valueOf(live.getVideo_img_height());
        }
        int videoImgWidth = 0;
        if (!TextUtils.isEmpty(live.getVideo_img_width())) {
            videoImgWidth = Integer.valueOf(live.getVideo_img_width());
        }
        if (itemWidth == 0) {
            itemWidth = (screenWidth - SystemUtils.dip2px(context, 40)) >> 1;
        }
        int itemHeight = 0;
        // A missing width gives a square cover, the same fallback diaries use.
        if (videoImgWidth == 0) {
            itemHeight = itemWidth;
        } else {
            itemHeight = itemWidth * videoImgHeight / videoImgWidth;
        }
        LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) holder.headLayout.getLayoutParams();
        rootParams.width = itemWidth;
        rootParams.height = itemHeight;
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) holder.headImg.getLayoutParams();
        topParams.width = itemWidth;
        topParams.height = itemHeight;
        GlideApp.with(context)
                .load(live.getVideo_img_url())
                .transforms(new CenterCrop(), new RoundedCornersTransformation(SystemUtils.dip2px(context, 4), 0, RoundedCornersTransformation.CornerType.TOP))
                .placeholder(R.drawable.default_load_img)
                .into(holder.headImg);
        // An empty title is set to "" so that text from a recycled row does not remain.
        final String title = live.getTitle();
        if (!TextUtils.isEmpty(title)) {
            SyTextUtils.setTextWithEmoticons(context, holder.title, title);
        } else {
            holder.title.setText("");
        }
        final SearchAllFeedStaggeredModel.ListBean.Live.UserBean user = live.getUser();
        if (user != null) {
            holder.userName.setText(user.getUser_name());
            SearchAllFeedStaggeredModel.ListBean.Live.UserBean.AvatarBean avatar = user.getAvatar();
            if (avatar != null && !TextUtils.isEmpty(avatar.getU())) {
                Tools.displayImageHead(context, avatar.getU(), holder.userHeadimg);
            }
            RxView.clicks(holder.userHeadimg).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openLiveAvatarProfile(user, o));
            RxView.clicks(holder.userName).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openLiveNameProfile(user, o));
        }
        // isPlayback is passed in so the click can recompute the statistic type without reading
        // the model again.
        RxView.clicks(holder.rootLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onLiveClick(live, isPlayback, holder, position, o));
    }

    /**
     * Opens live details by id, then repeats the status-to-type mapping from bindLive before it
     * reports the click.
     */
    private void onLiveClick(SearchAllFeedStaggeredModel.ListBean.Live live, String finalTypeEnd, ViewHolder holder, int position, Object o) throws Exception {
        new Router("/app/live_details").build().withString("zhibo_id", live.getId()).navigation(context);
        String type = "";
        if (!TextUtils.isEmpty(finalTypeEnd)) {
            switch (finalTypeEnd) {
                case "1":
                    type = "5";
                    holder.typeIv.setImageResource(R.drawable.discover_recommed_live_icon);
                    break;
                case "2":
                    type = "14";
                    holder.typeIv.setImageResource(R.drawable.replay_video_icon);
                    break;
            }
        }
        reportStatistic(live.getId(), position, type);
    }

    /**
     * Unlike the diary routing, the hospital and doctor ids come straight from the user's
     * certified_id.
     */
    private void openLiveAvatarProfile(SearchAllFeedStaggeredModel.ListBean.Live.UserBean user, Object o) throws Exception {
        if ("2".equals(user.getCertified_type())) {
            new Router("/app/hospital_detail").build().withString("hospital_id", user.getCertified_id()).navigation(context);
        } else if ("3".equals(user.getCertified_type())) {
            new Router("/app/doctor_profile").build().withString("doctor_id", user.getCertified_id()).navigation(context);
        } else {
            String certifiedId = TextUtils.isEmpty(user.getCertified_id()) ? "" : user.getCertified_id();
            new Router("/app/user_profile").build().withString("type", user.getCertified_type()).withString("uid", user.getUid()).withString("type_id", certifiedId).navigation(context);
        }
    }

    private void openLiveNameProfile(SearchAllFeedStaggeredModel.ListBean.Live.UserBean user, Object o) throws Exception {
        if ("2".equals(user.getCertified_type())) {
            new Router("/app/hospital_detail").build().withString("hospital_id", user.getCertified_id()).navigation(context);
        } else if ("3".equals(user.getCertified_type())) {
            new Router("/app/doctor_profile").build().withString("doctor_id", user.getCertified_id()).navigation(context);
        } else {
            String certifiedId = TextUtils.isEmpty(user.getCertified_id()) ? "" : user.getCertified_id();
            new Router("/app/user_profile").build().withString("type", user.getCertified_type()).withString("uid", user.getUid()).withString("type_id", certifiedId).navigation(context);
        }
    }

    /**
     * Posts report type "3", or "11" when pgc_yn is "1".
     */
    private void bindPost(final ViewHolder holder, final SearchAllFeedStaggeredModel.ListBean.Post post, int position) {
        String pgc_yn = post.getPgc_yn();
        String type = "3";
        if (!TextUtils.isEmpty(pgc_yn) && "1".equals(pgc_yn)) {
            type = "11";
        }
        setTags(holder, post.getPost_id(), position, type);
        if (holder.likeCntLayout.getVisibility() != View.VISIBLE) {
            holder.likeCntLayout.setVisibility(View.VISIBLE);
        }
        if (holder.title.getVisibility() != View.VISIBLE) {
            holder.title.setVisibility(View.VISIBLE);
        }
        if (holder.headLayout.getVisibility() != View.VISIBLE) {
            holder.headLayout.setVisibility(View.VISIBLE);
        }
        if (holder.noHeadContent.getVisibility() != View.GONE) {
            holder.noHeadContent.setVisibility(View.GONE);
        }
        // Reset before reading the first image, because these fields outlive each bind.
        imageUrl = "";
        imageWidth = "";
        imageHeight = "";
        List<SearchAllFeedStaggeredModel.ListBean.Post.ImgsBean> imgs = post.getImgs();
        if (imgs != null && imgs.size() > 0) {
            SearchAllFeedStaggeredModel.ListBean.Post.ImgsBean imgsBean = imgs.get(0);
            if (imgsBean != null) {
                imageUrl = imgsBean.getU_z();
                imageWidth = imgsBean.getW();
                imageHeight = imgsBean.getH();
            }
        }
        // The cover is sized only when both dimensions are present; otherwise the URL is cleared,
        // which moves the row to its text-only layout below.
        if (!TextUtils.isEmpty(imageWidth) && !TextUtils.isEmpty(imageHeight)) {
            // Both values must be numeric strings, since Integer.valueOf throws
            // NumberFormatException on other text.
            int h = Integer.valueOf(imageHeight);
            int w = Integer.valueOf(imageWidth);
            if (itemWidth == 0) {
                itemWidth = (screenWidth - SystemUtils.dip2px(context, 40)) >> 1;
            }
            int itemHeight = 0;
            if (w == 0) {
                itemHeight = itemWidth;
            } else {
                itemHeight = itemWidth * h / w;
            }
            LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) holder.headLayout.getLayoutParams();
            rootParams.width = itemWidth;
            rootParams.height = itemHeight;
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) holder.headImg.getLayoutParams();
            topParams.width = itemWidth;
            topParams.height = itemHeight;
        } else {
            // Clearing the URL here sends a post with an image but no size to the no-image branch.
            imageUrl = "";
        }
        // dontAnimate stops the Glide fade-in from running again when recycled rows rebind.
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideApp.with(context)
                    .load(imageUrl)
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(SystemUtils.dip2px(context, 4), 0, RoundedCornersTransformation.CornerType.TOP))
                    .placeholder(R.drawable.default_load_img)
                    .dontAnimate()
                    .into(holder.headImg);
        } else {
            // Posts with no usable image hide the cover container and show the text-only block
            // instead.
            if (holder.noHeadContent.getVisibility() != View.VISIBLE) {
                holder.noHeadContent.setVisibility(View.VISIBLE);
            }
            if (holder.headLayout.getVisibility() != View.GONE) {
                holder.headLayout.setVisibility(View.GONE);
            }
        }
        final String title = post.getTitle();
        if (!TextUtils.isEmpty(title)) {
            SyTextUtils.setTextWithEmoticons(context, holder.title, title);
        } else {
            holder.title.setText("");
        }

        // With no user, the name, avatar and profile clicks are not bound.
        SearchAllFeedStaggeredModel.ListBean.Post.UserBean user = post.getUser();
        if (user != null) {
            holder.userName.setText(user.getUser_name());
            if (null != user.getAvatar()) {
                Tools.displayImageHead(context, user.getAvatar().getU(), holder.userHeadimg);
            }
            final String certified_type = user.getCertified_type();
            // certified_type is read once at bind time and passed into the handler.
            RxView.clicks(holder.userHeadimg).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openPostAvatarProfile(certified_type, user, o));
            RxView.clicks(holder.userName).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openPostNameProfile(certified_type, user, o));
        }
        // The like state and the up count come straight from the model; onPostFavor updates both,
        // so a rebind after a like stays consistent.
        holder.likeCntLayout.updateLikeState(post.getIs_favor());
        holder.likeCntLayout.showLikeUp(post.getUp_cnt());
        RxView.clicks(holder.likeCntLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onPostFavor(post, holder, o));
        RxView.clicks(holder.rootLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onPostClick(pgc_yn, post, position, o));
    }

    /**
     * Same flow as onDiaryFavor, but it uses up_cnt and post kind "7".
     */
    private void onPostFavor(SearchAllFeedStaggeredModel.ListBean.Post post, ViewHolder holder, Object o) throws Exception {
        if (Tools.isLogin((Activity) context)) {
            if ("0".equals(post.getIs_favor())) {
                post.setIs_favor("1");
                int up_cnt = NumberUtils.toInt(post.getUp_cnt()) + 1;
                post.setUp_cnt(up_cnt + "");
                holder.likeCntLayout.onLikeClick(post.getPost_id(), up_cnt + "", "7");
            } else {
                holder.likeCntLayout.playZanAnimation();
            }
        }
    }

    /**
     * The statistic is reported before navigation. Mode "1" with post_video_yn "1" opens the video
     * player and returns early; every other case opens BeautyContentNewActivity with the post id.
     */
    private void onPostClick(String pgc_yn, SearchAllFeedStaggeredModel.ListBean.Post post, int position, Object o) throws Exception {
        String type = "3";
        if (!TextUtils.isEmpty(pgc_yn) && "1".equals(pgc_yn)) {
            type = "11";
        }
        reportStatistic(post.getPost_id(), position, type);
        Intent intent = new Intent(context, BeautyContentNewActivity.class);
        if ("1".equals(post.getMode())) {
            if ("1".equals(post.getPost_video_yn())) {
                PostVideoActivity.start(context, post.getPost_id(), post.getVideo_img_url());
                return;
            } else {
                intent.putExtra("post_id", post.getPost_id());
                int sdkInt = Build.VERSION.SDK_INT;
            }
        } else {
            intent.putExtra("post_id", post.getPost_id());
        }
        context.startActivity(intent);
    }

    /**
     * Every call overwrites the action, the extension pairs and the status on the shared builder
     * before building and tracking, so earlier values never carry over.
     */
    private void reportStatistic(String model_id, int position, String type) {
        if (statBuilder == null) {
            statBuilder = FenberexStatisticHelper.createBuilder();
        }
        // These extension pairs mirror the tags set in setTags, with the serial number also
        // 1-based.
        statBuilder.setFromAction("search_result:composite_feed").setFromActionExt("model", "2", "post_id", model_id, "serial_num", String.valueOf(position + 1), "type", type, "branch_num", "1").setStatus("1");
        FenberexStatistic.getInstance().track(statBuilder.build());
    }

    /**
     * Routing matches openLiveAvatarProfile and uses the certified_type captured when the row was
     * bound.
     */
    private void openPostAvatarProfile(String certified_type, SearchAllFeedStaggeredModel.ListBean.Post.UserBean user, Object o) throws Exception {
        if ("2".equals(certified_type)) {
            new Router("/app/hospital_detail").build().withString("hospital_id", user.getCertified_id()).navigation(context);
        } else if ("3".equals(certified_type)) {
            new Router("/app/doctor_profile").build().withString("doctor_id", user.getCertified_id()).navigation(context);
        } else {
            String certifiedId = TextUtils.isEmpty(user.getCertified_id()) ? "" : user.getCertified_id();
            new Router("/app/user_profile").build().withString("type", certified_type).withString("uid", user.getUid()).withString("type_id", certifiedId).navigation(context);
        }
    }

    /**
     * Same routing as openPostAvatarProfile, for taps on the user name.
     */
    private void openPostNameProfile(String certified_type, SearchAllFeedStaggeredModel.ListBean.Post.UserBean user, Object o) throws Exception {
        if ("2".equals(certified_type)) {
            new Router("/app/hospital_detail").build().withString("hospital_id", user.getCertified_id()).navigation(context);
        } else if ("3".equals(certified_type)) {
            new Router("/app/doctor_profile").build().withString("doctor_id", user.getCertified_id()).navigation(context);
        } else {
            String certifiedId = TextUtils.isEmpty(user.getCertified_id()) ? "" : user.getCertified_id();
            new Router("/app/user_profile").build().withString("type", certified_type).withString("uid", user.getUid()).withString("type_id", certifiedId).navigation(context);
        }
    }

    /**
     * viewType is ignored because posts, lives and diaries share one layout and differ only in
     * which views are visible.
     */
    @NonNull
    public ViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType){
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.search_all_feed_staggered_item, parent, false));
    }

    /**
     * Recycled holders keep the visibility of whatever they showed last, so every optional view is
     * reset first: the type icon, day, title, tag, like view and before picture are hidden, and
     * the cover is shown with the text-only block hidden.
     */
    public void bindHolder(@NonNull ViewHolder holder, int position) {
        SearchAllFeedStaggeredModel.ListBean mListBean = items.get(position);
        int type = mListBean.getType();
        if (holder.typeIv.getVisibility() != View.GONE) {
            holder.typeIv.setVisibility(View.GONE);
        }
        if (holder.dayTv.getVisibility() != View.GONE) {
            holder.dayTv.setVisibility(View.GONE);
        }
        if (holder.title.getVisibility() != View.GONE) {
            holder.title.setVisibility(View.GONE);
        }
        if (holder.tagTv.getVisibility() != View.GONE) {
            holder.tagTv.setVisibility(View.GONE);
        }
        if (holder.likeCntLayout.getVisibility() != View.GONE) {
            holder.likeCntLayout.setVisibility(View.GONE);
        }
        if (holder.beforePic.getVisibility() != View.GONE) {
            holder.beforePic.setVisibility(View.GONE);
        }
        if (holder.headLayout.getVisibility() != View.VISIBLE) {
            holder.headLayout.setVisibility(View.VISIBLE);
        }
        if (holder.noHeadContent.getVisibility() != View.GONE) {
            holder.noHeadContent.setVisibility(View.GONE);
        }
        // Type 1 is a post, 3 is a live and 10 is a diary; any other value leaves only the reset
        // state.
        switch (type) {
            case 1:
                bindPost(holder, mListBean.getPost(), position);
                break;
            case 3:
                if (holder.typeIv.getVisibility() != View.VISIBLE) {
                    holder.typeIv.setVisibility(View.VISIBLE);
                }
                bindLive(holder, mListBean.getLive(), position);
                break;
            case 10:
                bindDiary(holder, mListBean.getDiary(), position);
                break;
        }
        // After binding, a visible type icon is pinned to the bottom of its parent.
        if (holder.typeIv.getVisibility() == View.VISIBLE){
            RelativeLayout.LayoutParams typeLayoutParams = (RelativeLayout.LayoutParams) holder.typeIv.getLayoutParams();
            typeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Appends a page of results. If no list is held yet, the given list becomes the backing list
     * and a full refresh follows.
     */
    public void setItems(List<SearchAllFeedStaggeredModel.ListBean> items) {
        if (this.items == null) {
            this.items = items;
            notifyDataSetChanged();
            return;
        }
        int previousItemSize = this.items.size();
        // Appending to a non-empty list notifies only the new range; for example, 20 existing rows
        // plus 10 new ones give notifyItemRangeInserted(20, 10).
        if (previousItemSize > 0) {
            this.items.addAll(previousItemSize, items);
            notifyItemRangeInserted(previousItemSize, items.size());
        } else {
            // An empty list takes the new rows and then gets a full refresh.
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of one row, looked up once so binds can toggle them without searching the
     * layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout, noHeadContent;
        RelativeLayout headLayout;
        SyImageView headImg, beforePic, typeIv;
        SyTextView dayTv, tagTv, userName;
        CircularImage userHeadimg;
        EllipsizedTextView title;
        SyZanView likeCntLayout;

        /**
         * Each cast must match the view type declared for that id in
         * search_all_feed_staggered_item.
         */
        public ViewHolder(View view) {
            super(view);
            rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
            headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
            dayTv = (SyTextView) view.findViewById(R.id.day_tv);
            headImg = (SyImageView) view.findViewById(R.id.head_img);
            beforePic = (SyImageView) view.findViewById(R.id.before_pic);
            typeIv = (SyImageView) view.findViewById(R.id.type_iv);
            tagTv = (SyTextView) view.findViewById(R.id.tag_tv);
            userHeadimg = (CircularImage) view.findViewById(R.id.user_headimg);
            userName = (SyTextView) view.findViewById(R.id.user_name);
            likeCntLayout = (SyZanView) view.findViewById(R.id.like_cnt_layout);
            title = (EllipsizedTextView) view.findViewById(R.id.title);
            noHeadContent = (LinearLayout) view.findViewById(R.id.no_head_content);
        }
    }

    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Casts to this adapter's holder type, which onCreateViewHolder always creates through
     * inflateHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ViewHolder) viewHolder, i);
    }

    /**
     * Returns the helper given to the constructor, which DelegateAdapter uses to lay out this
     * section.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Delegates to inflateHolder so that every row gets the same holder type.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup, i);
    }

}
