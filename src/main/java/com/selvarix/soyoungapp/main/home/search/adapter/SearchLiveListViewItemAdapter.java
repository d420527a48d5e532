/*
 * Fills a list of fixed-width live-show cards for search results, optionally followed by one
 * "more" cell. The caller hands in the list and flags through the setters. getItemCount and
 * getItemViewType decide whether the extra cell exists, and onCreateViewHolder inflates the layout
 * that matches the type. onBindViewHolder then sizes each card, loads its images and wires its
 * clicks. The grayLevel flag, read once from preferences, chooses between two paths for cover
 * images, card clicks and the more cell: direct routing with a feed statistic, or a liveshow
 * statistic with a callback to the listener.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.SearchLiveActivity;
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchLiveListViewItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Read once in the constructor from the "search_gray_level" preference, defaulting to "0".
     * Only the exact value "1" selects the alternate image, click and more-cell behaviour, so a
     * later change to the preference takes effect only in a new adapter.
     */
    private String grayLevel;
    private List<LiveContentModel> contentList;
    /**
     * These pixel sizes are cached at construction and used by onBindViewHolder to compute each
     * card's width and side margins.
     */
    private int screenWidth;
    private int edgeMargin;
    private int itemMargin;
    /**
     * When true, getItemCount reports one extra position at index contentList.size() for the more
     * cell.
     */
    private boolean hasMore = false;
    private SearchAllLisener listener;
    /**
     * Created on the first tracked click and then reused by every later card and more-cell click
     * of this adapter.
     */
    private FenberexStatistic.Builder statisticBuilder;
    private String searchKeyword;
    /**
     * Sent as serial_num in the gray-mode card statistic; it stays null until setSerialNum is
     * called.
     */
    private String serialNum;

    public SearchLiveListViewItemAdapter(Context context, List<LiveContentModel> contentList) {
        this.context = context;
        this.contentList = contentList;
        this.grayLevel = AppPreferencesHelper.getString("search_gray_level","0");
        screenWidth = SystemUtils.getDisplayWidth(context);
        edgeMargin = context.getResources().getDimensionPixelOffset(R.dimen.d_15);
        itemMargin = context.getResources().getDimensionPixelOffset(R.dimen.d_10);
    }

    public void setListener(SearchAllLisener listener) {
        this.listener = listener;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    /**
     * Replaces the whole list and redraws every row; there is no per-item diff.
     */
    public void setContentList(List<LiveContentModel> contentList){
        this.contentList = contentList;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, so the more cell appears or disappears on the next
     * refresh, for example one made by setContentList.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows even when hasMore is set, so the more cell never shows without
        // data. With 5 items and hasMore set, the count is 6.
        if (hasMore){
            return contentList != null ? contentList.size() + 1 : 0;
        } else {
            return contentList != null ? contentList.size() : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the more cell at the index just past the data, for example index 5 of a
        // 5-item list. Every other position is a live card of type 1, which onCreateViewHolder
        // matches.
        if (hasMore && position == contentList.size()){
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof SearchLiveViewHolder){
            SearchLiveViewHolder holder = (SearchLiveViewHolder) viewHolder;
            // Integer division runs before the multiply, so the card width is two fifths of the
            // space left after one edge margin and two item margins, rounded down to an even
            // number. A 1080 px screen with margins 45 and 30 gives (1080 - 45 - 60) / 5 * 2 = 195
            // * 2 = 390.
            int width = (screenWidth - edgeMargin - itemMargin * 2) / 5 * 2;
            LinearLayout.LayoutParams contentLayoutLP = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
            contentLayoutLP.width = width;
            // The first card gets the edge margin on its left. The last card also gets an edge
            // margin on its right, but only when no more cell follows it. Every other card gets
            // the item margin on its left. A single card with no more cell takes the first branch,
            // so it has no right margin.
            if(position==0)
                contentLayoutLP.setMargins(edgeMargin,0,0,0);
            else if(!hasMore&&position==contentList.size()-1){
                contentLayoutLP.setMargins(itemMargin,0,edgeMargin,0);
            }else{
                contentLayoutLP.setMargins(itemMargin,0,0,0);
            }
            LinearLayout.LayoutParams imageLyParams = (LinearLayout.LayoutParams) holder.imageLayout.getLayoutParams();
            imageLyParams.width = width;
            imageLyParams.height = width; // 视频直播封面图采用正方形大图
            RelativeLayout.LayoutParams livePicParam = (RelativeLayout.LayoutParams) holder.livePic.getLayoutParams();
            livePicParam.width = width;
            livePicParam.height = width; // 视频直播封面图采用正方形大图
            // Pins the status tag to the bottom-right corner of the cover.
            RelativeLayout.LayoutParams videoTagParam = (RelativeLayout.LayoutParams) holder.videoTag.getLayoutParams();
            videoTagParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            videoTagParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            final LiveContentModel item = contentList.get(position);
            // Titles are held to two lines and cut with an ellipsis at the end.
            holder.titleView.setLines(2);
            holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            String title = item.title;
            if (!TextUtils.isEmpty(title)) {
                SyTextUtils.setTextWithEmoticons(context,holder.titleView,title);
            }
            if(item.create_user_info != null && item.create_user_info.avatar != null){
                Tools.displayImageHead(context,item.create_user_info.avatar.getU(), holder.headImage);
            }else{
                // Without an avatar, the head image falls back to the placeholder_bg drawable,
                // addressed through a res-scheme URI built from its resource id.
                Uri uri = new Uri.Builder().scheme(
                        "res").path(
                        String.valueOf(R.drawable.placeholder_bg)).build();
                holder.headImage.setImageURI(uri);
            }
            // throttleFirst lets the first tap through and drops further taps for 900 ms, so a
            // quick double tap opens the profile only once.
            RxView.clicks(holder.nameView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openNameProfile(item, o));
            RxView.clicks(holder.headImage).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openAvatarProfile(item, o));

            final String status = item.status;
            // A non-empty status shows the tag: "1" uses the live icon and "2" the replay icon. An
            // empty status hides the tag.
            if (!TextUtils.isEmpty(status)) {
                if (holder.videoTag.getVisibility() != View.VISIBLE) {
                    holder.videoTag.setVisibility(View.VISIBLE);
                }
                switch (status) {
                    case "1":
                        holder.videoTag.setImageResource(R.drawable.discover_recommed_live_icon);
                        break;
                    case "2":
                        holder.videoTag.setImageResource(R.drawable.replay_video_icon);
                        break;
                }
            } else {
                if (holder.videoTag.getVisibility() != View.GONE) {
                    holder.videoTag.setVisibility(View.GONE);
                }
            }

            // Like the avatar above, a null create_user_info is handled here.
            holder.nameView.setText(item.create_user_info != null ? item.create_user_info.user_name : "");

            if (!TextUtils.isEmpty(item.cover_img)) {
                // In gray mode the cover is center-cropped with only its top corners rounded by 4
                // dp, and default_load_img shows while it loads. Otherwise Tools.displayRadius
                // rounds it by 2 dp.
                if ("1".equals(grayLevel)) {
                    GlideApp.with(context).load(item.cover_img)
                            .transforms(new Transformation[]{new CenterCrop(), new RoundedCornersTransformation(SystemUtils.dp2px(context, 4), 0, RoundedCornersTransformation.CornerType.TOP)})
                            .placeholder(R.drawable.default_load_img)
                            .into(holder.livePic);
                } else {
                    Tools.displayRadius(context, item.cover_img, holder.livePic, SystemUtils.dp2px(context, 2));
                }
            } else {
                Uri uri = new Uri.Builder().scheme(
                        "res").path(
                        String.valueOf(R.drawable.placeholder_bg)).build();
                holder.livePic.setImageURI(uri);
            }
            holder.nativeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Gray mode routes straight to the live details page with the room and show
                    // ids. It then tracks a composite_feed event whose type is "5" for status "1",
                    // "14" for status "2" and empty otherwise, and whose branch_num is the 1-based
                    // position.
                    if ("1".equals(grayLevel)) {
                        new Router("/app/live_details").build().withString("hx_room_id", item.hx_room_id).withString("zhibo_id", item.zhibo_id).navigation(context);
                        if (statisticBuilder == null) {
                            statisticBuilder = FenberexStatisticHelper.createBuilder();
                        }
                        String typeStr = "";
                        if (!TextUtils.isEmpty(status)) {
                            switch (status) {
                                case "1":
                                    typeStr = "5";
                                    break;
                                case "2":
                                    typeStr = "14";
                                    break;
                            }
                        }
                        statisticBuilder
                                .setFromAction("search_result:composite_feed")
                                .setFromActionExt("model", "1","post_id",item.zhibo_id,"serial_num",serialNum,"type",typeStr,"branch_num",(position+1)+"")
                                .setStatus("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    } else {
                        // The normal path does nothing without a listener. With one, it tracks a
                        // composite_liveshow event carrying the 1-based position and passes the
                        // position to onIndexSelected.
                        if (listener != null) {
                            if (statisticBuilder == null) {
                                statisticBuilder = FenberexStatisticHelper.createBuilder();
                            }
                            statisticBuilder.setStatus("1")
                                            .setFromAction("search_result:composite_liveshow")
                                            .setFromActionExt("live_num",""+(position+1),"live_id",item.zhibo_id);
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                            listener.onIndexSelected(position);
                        }
                    }
                }
            });
        } else if (viewHolder instanceof MoreViewHolder) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) viewHolder;
            moreViewHolder.moreLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View arg0) {

                    // Gray mode opens SearchLiveActivity for the current keyword. Otherwise the
                    // click is tracked and the listener is asked to switch to the "live_arr" tag.
                    if ("1".equals(grayLevel)) {
                        SearchLiveActivity.start(context, searchKeyword);
                    } else {
                        if (statisticBuilder == null) {
                            statisticBuilder = FenberexStatisticHelper.createBuilder();
                        }
                        statisticBuilder.setStatus("1").setFromAction("search_result:composite_allliveshow");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        listener.onTagSelected("live_arr");
                    }

                }
            });
        }
    }


    /**
     * Opens the creator's page from the avatar and expects create_user_info to be non-null.
     * Certified type "2" goes to the hospital page and "3" to the doctor page, both keyed by
     * certified_id. Any other type goes to the user profile with type, uid and certified_id, where
     * an empty id is sent as "". Appending "" turns the type into a string before it is compared.
     */
    private void openAvatarProfile(LiveContentModel item, Object o) throws Exception {
        if("2".equals(item.create_user_info.certified_type+"")){
            new Router("/app/hospital_detail").build().withString("hospital_id", item.create_user_info.certified_id+"").navigation(context);
        }else if("3".equals(item.create_user_info.certified_type+"")){
            new Router("/app/doctor_profile").build().withString("doctor_id", item.create_user_info.certified_id + "").navigation(context);
        }else {
            String id=TextUtils.isEmpty(item.create_user_info.certified_id)?"":item.create_user_info.certified_id;
            new Router("/app/user_profile").build()
                    .withString("type", item.create_user_info.certified_type+"").withString("uid", item.create_user_info.uid+"").withString("type_id", id).navigation(context);
        }

    }

    /**
     * Routes the same way as openAvatarProfile, but for taps on the name view.
     */
    private void openNameProfile(LiveContentModel item, Object o) throws Exception {
        if("2".equals(item.create_user_info.certified_type+"")){
            new Router("/app/hospital_detail").build().withString("hospital_id", item.create_user_info.certified_id+"").navigation(context);
        }else if("3".equals(item.create_user_info.certified_type+"")){
            new Router("/app/doctor_profile").build().withString("doctor_id", item.create_user_info.certified_id + "").navigation(context);
        }else {
            String id=TextUtils.isEmpty(item.create_user_info.certified_id)?"":item.create_user_info.certified_id;
            new Router("/app/user_profile").build()
                    .withString("type", item.create_user_info.certified_type+"").withString("uid", item.create_user_info.uid+"").withString("type_id", id).navigation(context);
        }

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 from getItemViewType inflates the more cell; any other type inflates a live card.
        if (viewType == 0){
            View view = LayoutInflater.from(context).inflate(
                    R.layout.search_all_live_more_add_item, parent,
                    false);
            return new MoreViewHolder(view);
        } else{
            return new SearchLiveViewHolder(LayoutInflater.from(context).inflate(R.layout.search_all_live_listview_item, parent, false));
        }
    }

    /**
     * Holds the views of one live card, looked up once by id when the holder is created.
     */
    static class SearchLiveViewHolder extends RecyclerView.ViewHolder {

        ImageView livePic;
        ImageView headImage;
        SyImageView videoTag;
        SyTextView titleView;
        SyTextView nameView;
        LinearLayout nativeLayout;
        LinearLayout textLayout;
        RelativeLayout imageLayout;
        LinearLayout contentLayout;

        public SearchLiveViewHolder(View itemView) {
            super(itemView);
            livePic = (ImageView) itemView.findViewById(R.id.live_pic);
            headImage = (ImageView) itemView.findViewById(R.id.head);
            nameView = (SyTextView) itemView.findViewById(R.id.name);
            titleView = (SyTextView) itemView.findViewById(R.id.item_title);
            nativeLayout = (LinearLayout) itemView.findViewById(R.id.ll_native);
            videoTag = (SyImageView) itemView.findViewById(R.id.video_tag);
            textLayout = (LinearLayout) itemView.findViewById(R.id.text_ll);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.img_layout);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
        }
    }

    /**
     * Holds the clickable container of the more cell.
     */
    static class MoreViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout moreLayout;
        public MoreViewHolder(View itemView) {
            super(itemView);
            moreLayout = (RelativeLayout) itemView.findViewById(R.id.more_layout);
        }
    }
}
