/*
 * Shows one vlayout DelegateAdapter section of search results as a single-column list that mixes
 * post rows, diary rows and rows holding a horizontal strip of live items. getItemViewType maps
 * each bean's type field to one of three view types, and onCreateViewHolder inflates the matching
 * layout and holder. onBindViewHolder then picks bindPost, bindDiary or bindLive by the holder's
 * class. Binding sets visibility in every branch because holders are recycled, stores statistics
 * tags on the row, and subscribes throttled clicks that navigate, like content or track events.
 * One statistics builder and one nested live adapter are created lazily and reused across binds.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.util.dicimal.NumberUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.CircularImage;
import com.fenberex.common.widget.EllipsizedTextView;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.BeautyContentNewActivity;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.model.SearchAllFeedStaggeredModel;
import com.selvarix.soyoungapp.model.SearchAllMode;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Supplies rows to a DelegateAdapter. Every row uses the same data list, and the row kind is
 * chosen per position from the bean's type field.
 */
public class SearchAllFeedListAdapter extends DelegateAdapter.Adapter {
    /**
     * Holds the caller's list reference, not a copy, so addItems appends into the list the caller
     * passed in.
     */
    private List<SearchAllFeedStaggeredModel.ListBean> items;
    private Context context;
    /**
     * Read once in the constructor. The image sizes in bindPost are derived from it, so they do
     * not follow later width changes.
     */
    private int screenWidth;
    /**
     * Created on first use and shared by reportFeedExposure and the live exposure loop. Each use
     * overwrites its action and extras before calling build().
     */
    private FenberexStatistic.Builder statisticBuilder;
    private String searchKeyword;
    /**
     * Stays null until the first live row binds. After that the same instance serves every live
     * row.
     */
    private SearchLiveListViewItemAdapter liveAdapter;

    public SearchAllFeedListAdapter(Context context, List<SearchAllFeedStaggeredModel.ListBean> items) {
        this.context = context;
        this.items = items;

        screenWidth = SystemUtils.getScreenWidth(context);
    }

    /**
     * The keyword is only passed to the live adapter when a live row binds, so a change made here
     * reaches already bound live rows at their next bind.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * Three cases. With no list yet, the given list becomes the backing list. With a non-empty
     * list, the new items are appended and only the inserted range is announced: 10 existing plus
     * 5 new gives notifyItemRangeInserted(10, 5). With an empty list, a full refresh is announced.
     */
    public void addItems(List<SearchAllFeedStaggeredModel.ListBean> itemsAdd) {
        if (items == null) {
            items = itemsAdd;
        } else {
            int size = items.size();
            if (size > 0) {
                items.addAll(size, itemsAdd);
                notifyItemRangeInserted(size, itemsAdd.size());
            } else {
                items.addAll(itemsAdd);
                notifyDataSetChanged();
            }
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so a null list passed to the constructor is allowed.
        return items != null ? items.size() : 0;
    }
    /**
     * These values link getItemViewType and onCreateViewHolder. The holder created for each value
     * then decides the bind path in onBindViewHolder.
     */
    private final static int VIEW_TYPE_DIARY = 0;
    private final static int VIEW_TYPE_LIVE = 1;
    private final static int VIEW_TYPE_POST = 2;
    @Override
    public int getItemViewType(int position) {
        // A bean type of 1 becomes a post row, 3 becomes a live row, and any other value, such as
        // 2 or 0, becomes a diary row. The size check guards the empty case, which falls back to
        // the diary type.
        if (items != null && items.size() > 0) {
            int type = items.get(position).getType();
            if (type == 1) {
                return VIEW_TYPE_POST;
            } else if (type == 3) {
                return VIEW_TYPE_LIVE;
            } else {
                return VIEW_TYPE_DIARY;
            }
        }
        return VIEW_TYPE_DIARY;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class rather than by the bean's type. A post or diary
        // holder whose bean lacks that part is not bound. A live holder is always bound, even with
        // a null live mode, because bindLive handles null itself.
        SearchAllFeedStaggeredModel.ListBean listBean = items.get(position);
        if (holder instanceof  PostViewHolder) {
            SearchAllFeedStaggeredModel.ListBean.Post post = listBean.getPost();
            if (post != null) {
                bindPost((PostViewHolder) holder, post, position);
            }
        } else if (holder instanceof  DiaryViewHolder) {
            SearchAllFeedStaggeredModel.ListBean.Diary diary = listBean.getDiary();
            if (diary != null) {
                bindDiary((DiaryViewHolder) holder, diary, position);
            }
        } else if (holder instanceof  LiveViewHolder) {
            SearchAllMode.LiveMode liveMode = listBean.getLiveList();
            bindLive((LiveViewHolder) holder, liveMode, position);
        }
    }

    /**
     * Holds two versions of the post card. The more-pic group has a title, a grid or wide image,
     * and user/like views. The single-pic group has its own title, user and like views. bindPost
     * shows exactly one group per bind.
     */
    class PostViewHolder extends RecyclerView.ViewHolder {
        private EllipsizedTextView title;
        private LinearLayout imgLayout, rootLayout;
        private SyImageView img1, img2, img3,pgcImg,videoImg,videoFlag;
        private CircularImage userHeadImg,userHeadImgSingle;
        private SyTextView userName,viewCount,userNameSingle,viewCountSingle;
        private SyZanView likeView,likeViewSingle;
        private EllipsizedTextView content,titleSingle;
        private RelativeLayout  videoImgLayout,singlePicLayout;
        private LinearLayout morePicLayout;

        public PostViewHolder(View itemView) {
            super(itemView);
            title = (EllipsizedTextView) itemView.findViewById(R.id.title);
            imgLayout = (LinearLayout) itemView.findViewById(R.id.img_layout);
            img1 = itemView.findViewById(R.id.img1);
            img2 = itemView.findViewById(R.id.img2);
            img3 = itemView.findViewById(R.id.img3);
            userName = itemView.findViewById(R.id.user_name);
            userHeadImg = itemView.findViewById(R.id.user_headimg);
            likeView = itemView.findViewById(R.id.like_cnt_layout);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root_layout);
            content = itemView.findViewById(R.id.content);
            pgcImg = itemView.findViewById(R.id.pgc_img);
            viewCount = itemView.findViewById(R.id.view_cnt);
            videoImg = itemView.findViewById(R.id.video_img);
            videoImgLayout = itemView.findViewById(R.id.video_img_layout);
            singlePicLayout = itemView.findViewById(R.id.single_pic_layout);
            morePicLayout = itemView.findViewById(R.id.more_pic_layout);
            videoFlag = itemView.findViewById(R.id.video_flag);

            userHeadImgSingle = itemView.findViewById(R.id.user_headimg_single);
            titleSingle = itemView.findViewById(R.id.title_single);
            userNameSingle = itemView.findViewById(R.id.user_name_single);
            viewCountSingle = itemView.findViewById(R.id.view_cnt_single);
            likeViewSingle = itemView.findViewById(R.id.like_cnt_layout_single);
        }
    }

    /**
     * Picks one of four layouts. A post with pgc_yn "1" gets a wide image. Otherwise a post gets a
     * grid for 2 or 3 images, a single image for 1 image, or a text summary when there are no
     * images. The code then fills the group left visible and wires its clicks. type is "11" or "3"
     * and is also stored as the row's type tag.
     */
    private void bindPost(PostViewHolder postViewHolder, SearchAllFeedStaggeredModel.ListBean.Post post, int position) {

        List<SearchAllFeedStaggeredModel.ListBean.Post.ImgsBean> imgs = post.getImgs();
        String pgcYn = post.getPgc_yn();
        String type;
        // Each branch sets every visibility it relies on, because a recycled holder may still
        // carry the state of a different layout from its previous item.
        if (!TextUtils.isEmpty(pgcYn) && "1".equals(pgcYn)) {
            //内容
            type = "11";
            if (postViewHolder.morePicLayout.getVisibility() != View.VISIBLE) {
                postViewHolder.morePicLayout.setVisibility(View.VISIBLE);
            }
            if (postViewHolder.singlePicLayout.getVisibility() != View.GONE) {
                postViewHolder.singlePicLayout.setVisibility(View.GONE);
            }
            if (postViewHolder.pgcImg.getVisibility() != View.VISIBLE) {
                postViewHolder.pgcImg.setVisibility(View.VISIBLE);
            }
            if (postViewHolder.imgLayout.getVisibility() != View.GONE) {
                postViewHolder.imgLayout.setVisibility(View.GONE);
            }
            if (postViewHolder.content.getVisibility() != View.GONE) {
                postViewHolder.content.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams imgLayout = (LinearLayout.LayoutParams) postViewHolder.pgcImg.getLayoutParams();
            // Width minus R.dimen.d_30, scaled by 170/345 with integer math. With a 1080 px screen
            // and d_30 of 90 px, the height is (1080 - 90) * 170 / 345 = 487 px after truncation.
            // The params object is changed in place.
            int imgHeight = (screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.d_30)) * 170 / 345;
            imgLayout.height = imgHeight;
            // Only the first image is shown in this layout. With no images, the pgc view keeps
            // whatever it last displayed.
            if (imgs != null && imgs.size() > 0) {
                Tools.displayRadiusFeed(context, imgs.get(0).getU_z(), postViewHolder.pgcImg, 4);
            }
        } else {
            type = "3";
            if (postViewHolder.pgcImg.getVisibility() != View.GONE) {
                postViewHolder.pgcImg.setVisibility(View.GONE);
            }
            if (imgs != null && imgs.size() > 0) {
                //直接有图片
                if (postViewHolder.imgLayout.getVisibility() != View.VISIBLE) {
                    postViewHolder.imgLayout.setVisibility(View.VISIBLE);
                }
                if (postViewHolder.content.getVisibility() != View.GONE) {
                    postViewHolder.content.setVisibility(View.GONE);
                }
                // Capped at three because the grid has only the views img1 to img3.
                int imgsSize = 0;
                if (imgs.size() > 3) {
                    imgsSize = 3;
                } else {
                    imgsSize = imgs.size();
                }
                String postVideoYn = post.getPost_video_yn();
                if (imgsSize > 1) {
                    if (postViewHolder.morePicLayout.getVisibility() != View.VISIBLE) {
                        postViewHolder.morePicLayout.setVisibility(View.VISIBLE);
                    }
                    if (postViewHolder.singlePicLayout.getVisibility() != View.GONE) {
                        postViewHolder.singlePicLayout.setVisibility(View.GONE);
                    }
                    // Three equal cells: two d_15 side paddings and two d_8 gaps are removed, then
                    // the rest is split by three. With a 1080 px screen, d_15 of 45 px and d_8 of
                    // 24 px, the width is (1080 - 90 - 48) / 3 = 314 and the height is 314 * 73 /
                    // 110 = 208.
                    int imgWidth = (screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.d_15) * 2 - context.getResources().getDimensionPixelOffset(R.dimen.d_8) * 2) / 3;
                    int imgHeight = imgWidth * 73 / 110;
                    LinearLayout.LayoutParams img1 = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                    postViewHolder.img1.setLayoutParams(img1);
                    LinearLayout.LayoutParams img2 = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                    int margin = context.getResources().getDimensionPixelOffset(R.dimen.d_8);
                    // Only the middle cell gets side margins, and these give the two d_8 gaps
                    // subtracted in the width formula.
                    img2.setMargins(margin, 0, margin, 0);
                    postViewHolder.img2.setLayoutParams(img2);
                    LinearLayout.LayoutParams img3 = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                    postViewHolder.img3.setLayoutParams(img3);
                    // imgsSize is 2 or 3 here. img3 has to be shown again for 3 because a recycled
                    // holder may have hidden it for a two-image post.
                    switch (imgsSize) {
                        case 2:
                            if (postViewHolder.img3.getVisibility() != View.GONE) {
                                postViewHolder.img3.setVisibility(View.GONE);
                            }
                            break;
                        case 3:
                            if (postViewHolder.img3.getVisibility() != View.VISIBLE) {
                                postViewHolder.img3.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                    // The image index matches the cell, so image 0 goes to img1, image 1 to img2
                    // and image 2 to img3.
                    for (int i = 0; i < imgsSize; i++) {
                        String imgUrl = imgs.get(i).getU_z();
                        switch (i) {
                            case 0:
                                Tools.displayRadiusFeed(context, imgUrl, postViewHolder.img1, 4);
                                break;
                            case 1:
                                Tools.displayRadiusFeed(context, imgUrl, postViewHolder.img2, 4);
                                break;
                            case 2:
                                Tools.displayRadiusFeed(context, imgUrl, postViewHolder.img3, 4);
                                break;
                        }
                    }

                } else {
                    //单图
                    if (postViewHolder.morePicLayout.getVisibility() != View.GONE) {
                        postViewHolder.morePicLayout.setVisibility(View.GONE);
                    }
                    if (postViewHolder.singlePicLayout.getVisibility() != View.VISIBLE) {
                        postViewHolder.singlePicLayout.setVisibility(View.VISIBLE);
                    }
                    if (imgsSize > 0) {
                        if (postViewHolder.videoImgLayout.getVisibility() != View.VISIBLE) {
                            postViewHolder.videoImgLayout.setVisibility(View.VISIBLE);
                        }
                        // The one image goes into the video-style frame, and videoFlag below
                        // decides whether the play marker appears over it.
                        Tools.displayRadiusFeed(context, imgs.get(0).getU_z(), postViewHolder.videoImg, 4);
                    } else {
                        if (postViewHolder.videoImgLayout.getVisibility() != View.GONE) {
                            postViewHolder.videoImgLayout.setVisibility(View.GONE);
                        }
                    }
                    // The marker is shown only when post_video_yn is exactly "1". An empty or null
                    // value hides it.
                    if (!TextUtils.isEmpty(postVideoYn) && "1".equals(postVideoYn)) {
                        if (postViewHolder.videoFlag.getVisibility() != View.VISIBLE) {
                            postViewHolder.videoFlag.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (postViewHolder.videoFlag.getVisibility() != View.GONE) {
                            postViewHolder.videoFlag.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Text-only card: it reuses the more-pic group with the image area hidden and the
                // summary shown in its place.
                if (postViewHolder.singlePicLayout.getVisibility() != View.GONE) {
                    postViewHolder.singlePicLayout.setVisibility(View.GONE);
                }
                if (postViewHolder.morePicLayout.getVisibility() != View.VISIBLE) {
                    postViewHolder.morePicLayout.setVisibility(View.VISIBLE);
                }
                if (postViewHolder.imgLayout.getVisibility() != View.GONE) {
                    postViewHolder.imgLayout.setVisibility(View.GONE);
                }
                if (postViewHolder.content.getVisibility() != View.VISIBLE) {
                    postViewHolder.content.setVisibility(View.VISIBLE);
                }
                String summary = post.getSummary();
                // Newlines become <br> before the HTML and emoticon conversion so line breaks
                // survive the conversion. The text size is taken from the target view so emoticons
                // scale with the text.
                postViewHolder.content.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, postViewHolder.content.getTextSize(), summary.replaceAll("\n", "<br>")));
            }
        }
        // Row tags carry the statistics fields for this post: its id, the 1-based position as
        // serial_num (position 0 gives "1"), and the type worked out above.
        postViewHolder.itemView.setTag(R.id.not_upload, true);
        postViewHolder.itemView.setTag(R.id.post_id, post.getPost_id());
        postViewHolder.itemView.setTag(R.id.model, "1");
        postViewHolder.itemView.setTag(R.id.serial_num, String.valueOf(position + 1));
        postViewHolder.itemView.setTag(R.id.type, type);
        postViewHolder.itemView.setTag(R.id.branch_num, "1");

        // After the branches above, exactly one of the two groups is visible. Traced case by case,
        // pgc, grid and text-only leave morePicLayout visible, and single image leaves
        // singlePicLayout visible. So exactly one of these two blocks runs.
        if (postViewHolder.morePicLayout.getVisibility() == View.VISIBLE) {
            String title = post.getTitle();
            // An empty title skips setting the text.
            if (!TextUtils.isEmpty(title)) {
                SyTextUtils.setTextWithEmoticons(context, postViewHolder.title, title.replaceAll("\n", "<br>"));
            }
            SearchAllFeedStaggeredModel.ListBean.Post.UserBean userBean = post.getUser();
            if (userBean != null) {
                postViewHolder.userName.setText(userBean.getUser_name());
                if (userBean.getAvatar() != null)
                    Tools.displayImageHead(context, userBean.getAvatar().getU(), postViewHolder.userHeadImg);
                String certifiedType = userBean.getCertified_type();

                // throttleFirst lets the first click through and drops further clicks for the next
                // 900 ms. The certified type is captured when the row binds.
                RxView.clicks(postViewHolder.userHeadImg).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
                    onUserHeadClick(certifiedType,userBean,v);
                });
                RxView.clicks(postViewHolder.userName).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
                    onUserNameClick(certifiedType,userBean,v);
                });
            }
            // View count and like state come from the post bean. onPostLikeClick updates the same
            // bean, so a later rebind shows the new count.
            postViewHolder.viewCount.setText(NumberUtils.formatNumber(post.getView_cnt()));
            postViewHolder.likeView.updateLikeState(post.getIs_favor());
            postViewHolder.likeView.showLikeUp(post.getUp_cnt());
            RxView.clicks(postViewHolder.likeView).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
                onPostLikeClick(post, postViewHolder,v);
            });
        }
        // Same filling as the block above, but for the single-pic views, whose like clicks go
        // through onPostSingleLikeClick.
        if (postViewHolder.singlePicLayout.getVisibility() == View.VISIBLE) {
            String title = post.getTitle();
            if (!TextUtils.isEmpty(title)) {
                SyTextUtils.setTextWithEmoticons(context, postViewHolder.titleSingle, title.replaceAll("\n", "<br>"));
            }
            SearchAllFeedStaggeredModel.ListBean.Post.UserBean userBean = post.getUser();
            if (userBean != null) {
                postViewHolder.userNameSingle.setText(userBean.getUser_name());
                if (userBean.getAvatar() != null)
                    Tools.displayImageHead(context, userBean.getAvatar().getU(), postViewHolder.userHeadImgSingle);
                String certifiedType = userBean.getCertified_type();
                RxView.clicks(postViewHolder.userHeadImgSingle).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
                    onSingleHeadClick(certifiedType,userBean,v);
                });
                RxView.clicks(postViewHolder.userNameSingle).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
                    onSingleNameClick(certifiedType,userBean,v);
                });
            }
            postViewHolder.viewCountSingle.setText(NumberUtils.formatNumber(post.getView_cnt()));
            postViewHolder.likeViewSingle.updateLikeState(post.getIs_favor());
            postViewHolder.likeViewSingle.showLikeUp(post.getUp_cnt());
            RxView.clicks(postViewHolder.likeViewSingle).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
                onPostSingleLikeClick(post, postViewHolder, v);
            });
        }
        // A click anywhere on the card opens the post. pgcYn is passed along so openPost can work
        // out the same type value for its report.
        RxView.clicks(postViewHolder.rootLayout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
            openPost(post, pgcYn, position,v);
        });



    }

    /**
     * Holds one diary card: an after picture that is always shown, an optional before picture, a
     * tag line, a title and user/like views.
     */
    class DiaryViewHolder extends RecyclerView.ViewHolder {

        private SyImageView afterPic,beforePic;
        private LinearLayout rootLayout;
        private EllipsizedTextView title;
        private CircularImage userHeadImg;
        private SyTextView viewCount,userName,tagText;
        private SyZanView likeView;

        public DiaryViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            afterPic = itemView.findViewById(R.id.after_pic);
            beforePic = itemView.findViewById(R.id.before_pic);
            title = itemView.findViewById(R.id.title);
            tagText = itemView.findViewById(R.id.tag_tv);
            userHeadImg = itemView.findViewById(R.id.user_headimg);
            userName = itemView.findViewById(R.id.user_name);
            viewCount = itemView.findViewById(R.id.view_cnt);
            likeView = itemView.findViewById(R.id.like_cnt_layout);
        }
    }
    /**
     * Tags use type "1" and the diary's group_id as post_id. serial_num is again the 1-based
     * position.
     */
    private void bindDiary(DiaryViewHolder holder, SearchAllFeedStaggeredModel.ListBean.Diary diary, int position) {
        holder.itemView.setTag(R.id.not_upload, true);
        holder.itemView.setTag(R.id.post_id,  diary.getGroup_id());
        holder.itemView.setTag(R.id.model, "1");
        holder.itemView.setTag(R.id.serial_num, String.valueOf(position+1));
        holder.itemView.setTag(R.id.type, "1");
        holder.itemView.setTag(R.id.branch_num, "1");

        holder.userName.setText(diary.getUser_name());
        // Count and like values are read from the diary's end block, so end must be present for
        // the row to bind.
        holder.viewCount.setText(NumberUtils.formatNumber(diary.getEnd().getView_cnt()));
        holder.likeView.updateLikeState(diary.getIs_favor());
        String favor_cnt = diary.getEnd().getFavor_cnt();
        // An empty favor count is shown as "0".
        favor_cnt = TextUtils.isEmpty(favor_cnt) ? "0" : favor_cnt;
        holder.likeView.showLikeUp(favor_cnt);
        RxView.clicks(holder.likeView).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
            onDiaryLikeClick(diary,holder,v);
        });
        // Only the first item's name is shown. With no items the tag reads just "# ".
        String itemName = "";
        if(diary.getItem()!=null&&diary.getItem().size()>0){
            itemName = diary.getItem().get(0).getItem_name();
        }
        holder.tagText.setText("# " + itemName);
        Tools.displayImageHead(context, diary.getAvatar().getU(), holder.userHeadImg);
        String title = diary.getTitle();
        if (!TextUtils.isEmpty(title)) {
            SyTextUtils.setTextWithEmoticons(context, holder.title, title.replaceAll("\n", "<br>"));
        }
        // The before picture appears only when the middle block has an image with a non-empty u_n
        // URL. Otherwise it is hidden, so the card shows only the top image.
        if(diary.getMiddle()!=null&&diary.getMiddle().getImg()!=null&&!TextUtils.isEmpty(diary.getMiddle().getImg().getU_n())){
            if (holder.beforePic.getVisibility() != View.VISIBLE) {
                holder.beforePic.setVisibility(View.VISIBLE);
            }
            Tools.displayRadius(context,diary.getMiddle().getImg().getU_n(),holder.beforePic,4);
        }else{
            if (holder.beforePic.getVisibility() != View.GONE) {
                holder.beforePic.setVisibility(View.GONE);
            }
        }
        Tools.displayRadius(context,diary.getTop().getImg().getU_n(),holder.afterPic,4);
        // The card, the tag line and the avatar each get their own throttled target: the diary
        // page, the first item's topic, and the author's profile.
        RxView.clicks(holder.rootLayout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
            openDiary(diary,position,v);
        });
        RxView.clicks(holder.tagText).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
            openDiaryItem(diary,v);
        });
        RxView.clicks(holder.userHeadImg).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
            openCertifiedProfile(diary,v);
        });
    }

    /**
     * Holds a row that contains a horizontal RecyclerView. That RecyclerView is filled by the
     * shared live adapter.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private RecyclerView recyclerView;
        public LiveViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            recyclerView = itemView.findViewById(R.id.recyclerview_horizontal);
        }
    }

    /**
     * A null live mode hides the whole row, and the method returns without touching the adapter or
     * the statistics.
     */
    private void bindLive(LiveViewHolder holder, SearchAllMode.LiveMode liveMode, int position) {
        if (liveMode == null) {
            if (holder.rootLayout.getVisibility() != View.GONE) {
                holder.rootLayout.setVisibility(View.GONE);
            }
            return;
        }

        if (holder.rootLayout.getVisibility() != View.VISIBLE) {
            holder.rootLayout.setVisibility(View.VISIBLE);
        }

        // has_more counts as true only when it is exactly "1".
        boolean hasMore = false;
        if (!TextUtils.isEmpty(liveMode.has_more) && "1".equals(liveMode.has_more)) {
            hasMore = true;
        }

        // A new horizontal LinearLayoutManager is set on every bind, which replaces the one from
        // the previous bind of this holder.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        // One live adapter is shared by the whole list. It is created on the first bind and
        // attached to each live row's RecyclerView; later binds also replace its data and settings.
        if (liveAdapter==null) {
            liveAdapter = new SearchLiveListViewItemAdapter(context, liveMode.live_arr);
            liveAdapter.setSearchKeyword(searchKeyword);
            liveAdapter.setHasMore(hasMore);
            holder.recyclerView.setAdapter(liveAdapter);
        } else {
            liveAdapter.setSearchKeyword(searchKeyword);
            liveAdapter.setHasMore(hasMore);
            liveAdapter.setContentList(liveMode.live_arr);
            // setAdapter runs only when this RecyclerView is not already showing the shared
            // adapter, so a row already attached just picks up the new content list.
            if (holder.recyclerView.getAdapter() != liveAdapter) {
                holder.recyclerView.setAdapter(liveAdapter);
            }
        }
        // Gives the live adapter this row's 1-based position as a string, for example "4" for
        // position 3.
        liveAdapter.setSerialNum(""+(position+1));
        // Exposure is reported only when the row view carries a live_flag tag that is not "1". If
        // the tag is null or "1", the method stops here.
        Object live_flag = holder.itemView.getTag(R.id.live_flag);
        if (live_flag == null || "1".equals((String) live_flag)) {
            //未设置标记或直播已经上报过了曝光
            return;
        }
        //曝光上报
        if (liveMode.live_arr != null && liveMode.live_arr.size() > 0) {
            // Each live item is reported once, with branch_num as its 1-based index within the
            // strip. The loop stops at the first null entry, so items after it are not reported.
            for (int i = 0; i < liveMode.live_arr.size(); i++) {
                if (statisticBuilder == null) {
                    statisticBuilder = FenberexStatisticHelper.createBuilder();
                }
                LiveContentModel liveContentModel = liveMode.live_arr.get(i);
                if (liveContentModel == null) {
                    break;
                }
                String type = "";
                // A status of "1" gives type "5" and a status of "2" gives type "14". Any other or
                // empty status sends an empty type.
                if (!TextUtils.isEmpty(liveContentModel.status)) {
                    switch (liveContentModel.status) {
                        case "1":
                            type = "5";
                            break;
                        case "2":
                            type = "14";
                            break;
                    }
                }
                statisticBuilder.setFromAction("search_result:composite_product_adexposure").setFromActionExt("post_id", liveContentModel.zhibo_id, "serial_num",
                        "" + (position + 1), "model", "1", "type", type,
                        "branch_num", "" + (i + 1))
                ;

                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
            // Marks this row view as reported so later binds return early at the live_flag check.
            // The flag is set only when the list had at least one entry.
            holder.itemView.setTag(R.id.live_flag,"1");
        }
    }

    /**
     * Opens the diary page in view mode by group_id, then sends the composite_feed event with type
     * "1" and the row's position.
     */
    private void openDiary(SearchAllFeedStaggeredModel.ListBean.Diary diary, int position,Object object) throws Exception {
        String group_id = diary.getGroup_id();
        new Router("/app/diary_model").build().withBoolean("isEditModel", false).withString("group_id", group_id).navigation(context);
        String type = "1";
        reportFeedExposure(group_id,position,type);
    }

    /**
     * Does nothing unless the user is logged in, and assumes the context is an Activity because of
     * the cast. An already liked diary only plays the animation. Otherwise the bean is marked
     * liked and its count is raised locally (for example "12" becomes 13) before the like view is
     * told.
     */
    private void onDiaryLikeClick(SearchAllFeedStaggeredModel.ListBean.Diary diary, DiaryViewHolder holder, Object v) throws Exception {
        if (Tools.isLogin((Activity) context)) {
            if ("0".equals(diary.getIs_favor())) {
                diary.setIs_favor("1");
                int like_cnt = com.fenberex.common.utils.NumberUtils.toInt(diary.getEnd().getFavor_cnt()) + 1;
                diary.getEnd().setFavor_cnt(""+like_cnt);
                holder.likeView.onLikeClick(diary.getGroup_id(),""+like_cnt,"10");
            } else {
                holder.likeView.playZanAnimation();
            }
        }
    }

    /**
     * Routes by certified type: "2" opens a hospital page and "3" a doctor page, both with ids
     * from the end block. Any other value opens a user profile with uid and certified_id, where an
     * empty certified_id is sent as "".
     */
    private void openCertifiedProfile(SearchAllFeedStaggeredModel.ListBean.Diary diary, Object v) throws Exception {
        if ("2".equals(diary.getCertified_type())) {
            new Router("/app/hospital_detail").build().withString("hospital_id",diary.getEnd().getHospital_id() + "").navigation(context);
        } else if ("3".equals(diary.getCertified_type())) {
            new Router("/app/doctor_profile").build().withString("doctor_id",diary.getEnd().getDoctor_id() + "").navigation(context);
        } else {
            String certified_id = TextUtils.isEmpty(diary.getCertified_id()) ? "" : diary.getCertified_id();
            new Router("/app/user_profile").build().withString("type", diary.getCertified_type()).withString("uid", diary.getUid()).withString("type_id", certified_id).navigation(context);
        }
    }



    /**
     * Same flow as onDiaryLikeClick but for posts. It raises up_cnt, passes "7" to the like view,
     * and updates only the more-pic likeView.
     */
    private void onPostLikeClick(SearchAllFeedStaggeredModel.ListBean.Post post, PostViewHolder postViewHolder, Object v) throws Exception {
        if (Tools.isLogin((Activity) context)) {
            if ("0".equals(post.getIs_favor())) {
                post.setIs_favor("1");
                int upCnt = com.fenberex.common.utils.NumberUtils.toInt(post.getUp_cnt()) + 1;
                post.setUp_cnt(""+upCnt);
                postViewHolder.likeView.onLikeClick(post.getPost_id(),""+ upCnt,"7");
            } else {
                postViewHolder.likeView.playZanAnimation();
            }
        }
    }

    /**
     * Sends the click event before navigating, with type rebuilt from pgcYn just as in bindPost. A
     * post with mode "1" and post_video_yn "1" opens PostVideoActivity with the post id and video
     * image URL and returns. Every other post opens BeautyContentNewActivity with the post_id
     * extra.
     */
    private void openPost(SearchAllFeedStaggeredModel.ListBean.Post post,String pgcYn,int position,Object v) throws Exception {
        String post_id = post.getPost_id();
        String type;
        if (!TextUtils.isEmpty(pgcYn) && "1".equals(pgcYn)) {
            //内容
            type = "11";
        } else {
            type = "3";
        }
        reportFeedExposure(post_id,position,type);

        // The intent is built first but not used on the video path, which returns before
        // startActivity.
        Intent intent = new Intent(context, BeautyContentNewActivity.class);
        if ("1".equals(post.getMode())) {
            if ("1".equals(post.getPost_video_yn())) {
                String videoUrl = post.getVideo_img_url();
                PostVideoActivity.start(context,post_id,videoUrl);
                return;
            }
            intent.putExtra("post_id", post_id);
            int sdkInt = Build.VERSION.SDK_INT;
        } else {
            intent.putExtra("post_id", post_id);
        }
        context.startActivity(intent);
    }

    /**
     * Reuses the shared builder and sets the composite_feed action, a fixed model and branch_num
     * of "1", a 1-based serial_num and status "1", then tracks the built event. openDiary and
     * openPost both call it on click.
     */
    private void reportFeedExposure(String postId,int position,String type) {
        if (statisticBuilder == null) {
            statisticBuilder = FenberexStatisticHelper.createBuilder();
        }
        statisticBuilder.setFromAction("search_result:composite_feed")
                .setFromActionExt("model", "1", "post_id", postId, "serial_num",
                        ""+(position + 1), "type", type, "branch_num",
                        "1")
                .setStatus("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Routes by certified type: "2" gives a hospital page and "3" a doctor page, both using the
     * user's certified_id. Any other value opens a user profile with uid and a certified_id that
     * falls back to "".
     */
    private void onUserHeadClick(String certifiedType, SearchAllFeedStaggeredModel.ListBean.Post.UserBean userBean, Object v) throws Exception {
        if ("2".equals(certifiedType)) {
            new Router("/app/hospital_detail").build().withString("hospital_id", userBean.getCertified_id()).navigation(context);
        } else if ("3".equals(certifiedType)) {
            new Router("/app/doctor_profile").build().withString("doctor_id", userBean.getCertified_id()).navigation(context);
        } else {
            String cid = TextUtils.isEmpty(userBean.getCertified_id()) ? "" : userBean.getCertified_id();
            new Router("/app/user_profile").build().withString("type", certifiedType).withString("uid", userBean.getUid()).withString("type_id", cid).navigation(context);
        }

    }

    /**
     * Same routing as onUserHeadClick, bound to the user name in the single-pic group.
     */
    private void onSingleNameClick(String certifiedType, SearchAllFeedStaggeredModel.ListBean.Post.UserBean userBean, Object v) throws Exception {
        if ("2".equals(certifiedType)) {
            new Router("/app/hospital_detail").build().withString("hospital_id", userBean.getCertified_id()).navigation(context);
        } else if ("3".equals(certifiedType)) {
            new Router("/app/doctor_profile").build().withString("doctor_id", userBean.getCertified_id()).navigation(context);
        } else {
            String cid = TextUtils.isEmpty(userBean.getCertified_id()) ? "" : userBean.getCertified_id();
            new Router("/app/user_profile").build().withString("type", certifiedType).withString("uid", userBean.getUid()).withString("type_id", cid).navigation(context);
        }
    }

    /**
     * Opens the topic of the diary's first item and does nothing when the diary has no items.
     */
    private void openDiaryItem(SearchAllFeedStaggeredModel.ListBean.Diary diary,Object v) throws Exception {
        if (diary.getItem() == null || diary.getItem().size() == 0) {
            return;
        }
        SearchAllFeedStaggeredModel.ListBean.Diary.ItemBean itemBean = diary.getItem().get(0);
        AdapterData.openTopic(context, itemBean.getTag_type(),itemBean.getTag_id(),itemBean.getItem_id());
    }

    /**
     * Same like flow as onPostLikeClick, but it updates likeViewSingle, the like view of the
     * single-pic group.
     */
    private void onPostSingleLikeClick(SearchAllFeedStaggeredModel.ListBean.Post post, PostViewHolder postViewHolder, Object v) throws Exception {
        if (Tools.isLogin((Activity) context)) {
            if ("0".equals(post.getIs_favor())) {
                post.setIs_favor("1");
                int likeCnt = com.fenberex.common.utils.NumberUtils.toInt(post.getUp_cnt()) + 1;
                post.setUp_cnt(""+likeCnt);
                postViewHolder.likeViewSingle.onLikeClick(post.getPost_id(),""+ likeCnt,"7");
            } else {
                postViewHolder.likeViewSingle.playZanAnimation();
            }
        }
    }

    /**
     * Same routing as onUserHeadClick, bound to the avatar in the single-pic group.
     */
    private void onSingleHeadClick(String certifiedType, SearchAllFeedStaggeredModel.ListBean.Post.UserBean userBean, Object v) throws Exception {
        if ("2".equals(certifiedType)) {
            new Router("/app/hospital_detail").build().withString("hospital_id", userBean.getCertified_id()).navigation(context);
        } else if ("3".equals(certifiedType)) {
            new Router("/app/doctor_profile").build().withString("doctor_id", userBean.getCertified_id()).navigation(context);
        } else {
            String cid = TextUtils.isEmpty(userBean.getCertified_id()) ? "" : userBean.getCertified_id();
            new Router("/app/user_profile").build().withString("type", certifiedType).withString("uid", userBean.getUid()).withString("type_id", cid).navigation(context);
        }
    }

    /**
     * Same routing as onUserHeadClick, bound to the user name in the more-pic group.
     */
    private void onUserNameClick(String certifiedType, SearchAllFeedStaggeredModel.ListBean.Post.UserBean userBean, Object v) throws Exception {
        if ("2".equals(certifiedType)) {
            new Router("/app/hospital_detail").build().withString("hospital_id", userBean.getCertified_id()).navigation(context);
        } else if ("3".equals(certifiedType)) {
            new Router("/app/doctor_profile").build().withString("doctor_id", userBean.getCertified_id()).navigation(context);
        } else {
            String cid = TextUtils.isEmpty(userBean.getCertified_id()) ? "" : userBean.getCertified_id();
            new Router("/app/user_profile").build().withString("type", certifiedType).withString("uid", userBean.getUid()).withString("type_id", cid).navigation(context);
        }
    }

    /**
     * Asks vlayout to lay this section out as a plain single-column list, with one row per
     * position.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linear = new LinearLayoutHelper();
        return linear;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DIARY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_all_feed_list_diay_item, parent, false);
            return new DiaryViewHolder(view);
        } else if (viewType == VIEW_TYPE_LIVE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_all_feed_list_live_item, parent, false);
            return new LiveViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_all_feed_list_post_item, parent, false);
            return new PostViewHolder(view);
        }
    }
}
