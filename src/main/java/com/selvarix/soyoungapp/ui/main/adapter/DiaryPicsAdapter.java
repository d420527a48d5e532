/*
 * Shows a diary as a RecyclerView whose position 0 is a header and whose later positions each show
 * one entry of result.getList(), shifted by one. The header sets titles based on gender, a
 * sort-order toggle, up to three square preview images from result.getInfo().getImgs(), and an
 * empty state. Each row shows a day label and a grid of that entry's video and image thumbnails.
 * genBigImgList flattens the header images and then every post image into bigImgList, which each
 * row's DiaryPicsImgsAdapter and the header's full-screen image route share. The constructor and
 * setResult rebuild that list, so the model is swapped through setResult.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.DiaryCalendarImgs;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.adapter.DiaryPicsImgsAdapter;
import com.selvarix.soyoungapp.main.adapter.Imgs;
import com.selvarix.soyoungapp.model.PersonPhotoMode;
import com.selvarix.soyoungapp.ui.main.model.DiaryModelList;
import com.selvarix.soyoungapp.ui.main.model.DiaryNewPostModel;
import com.selvarix.soyoungapp.ui.main.model.GetRecoverPostNewModel;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiaryPicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns TYPE_TOP only for position 0 and TYPE_ITEM for every other position,
     * and onCreateViewHolder inflates a different layout for each.
     */
    private static final int TYPE_ITEM = 1;  //普通Item View
    private static final int TYPE_TOP = 0;     //显示头部Item标题View
    private Context context;
    private GetRecoverPostNewModel result;
    /**
     * Maps each header slot index to its small-image URL and is refilled on each header bind. An
     * empty string marks a slot with no big image, which clickImg treats as not clickable.
     */
    private ArrayList<String> imgUrls = new ArrayList(3);
    /**
     * Only the header's order toggle flips this, and TimeOrderListener receives its new value; the
     * adapter itself never reorders result.
     */
    public boolean mOrder_time_flag = false; //false 时间小的在前
    /**
     * Data for the full-screen viewer: header images first, then post images in list and post
     * order; rebuilt by genBigImgList.
     */
    ArrayList<PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean> bigImgList = new ArrayList<>();
    private TimeOrderListener timeOrderListener = null;

    /**
     * context must be an Activity, because setHeadView casts it to one when sizing the preview
     * images.
     */
    public DiaryPicsAdapter(Context context , GetRecoverPostNewModel result) {
        this.context = context;
        this.result = result;
        genBigImgList();
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header, so a null or empty list still gives a count of 1 and
        // shows the header with its empty view.
        return  result.getList() != null ? result.getList().size()+1 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type, not the position, picks the binding; getItemViewType guarantees that
        // position 0 gets the header holder.
        if (holder instanceof PhotoViewHolder) {
            bindPhotoView((PhotoViewHolder) holder, position);
        } else {
            setHeadView((viewHolder) holder);
        }
    }

    /**
     * Rows map to result.getList().get(position - 1), so position 1 binds the first entry. Any
     * exception while reading the model, such as a null post list, leaves the row with an empty
     * grid instead of crashing.
     */
    private void bindPhotoView(PhotoViewHolder holder, int position) {
        try {
            DiaryModelList modelList = result.getList().get(position -1);
            // Only entries with data_type "0" show content. Every other type hides the day label
            // and the grid and returns, so the row shows nothing.
            if ("0".equals(modelList.getData_type())) {
                holder.day_num.setVisibility(View.VISIBLE);
                holder.photo_list.setVisibility(View.VISIBLE);
                holder.day_num.setText(modelList.getDay_num() + "天");
            } else {
                holder.day_num.setVisibility(View.GONE);
                holder.photo_list.setVisibility(View.GONE);

                return;
            }
            
            ArrayList<Imgs> photoImgs = new ArrayList<>();
            // For each post, a video entry (mediaType 1, with cover image, video URL and duration)
            // goes first when post_video_yn is "1". One mediaType 0 entry per image follows, with
            // small URL u and larger URL u_z. A post with a video and two images adds three
            // entries in that order.
            for (int j = 0; j < modelList.getPost().size(); j++) {

                String post_video_yn = modelList.getPost().get(j).post_video_yn;
                if (!TextUtils.isEmpty(post_video_yn) && "1".equals(post_video_yn)) {
                    Imgs imgs = new Imgs();
                    imgs.mediaType = 1;
                    imgs.imageUrl = modelList.getPost().get(j).post_video_img;
                    imgs.videoPath = modelList.getPost().get(j).post_video_url;
                    imgs.description = modelList.getPost().get(j).videoDuration;


                    photoImgs.add(imgs);
                }
                for (Img img : modelList.getPost().get(j).getImgs()) {
                    Imgs imgs = new Imgs();
                    imgs.mediaType = 0;
                    imgs.imageUrl = img.getU(); //小图
                    imgs.currentUrl = img.getU_z();
                    photoImgs.add(imgs);
                }

            }

            // A new grid adapter is created on every bind. bigImgList is passed whole so the
            // viewer can page across all diary images.
            DiaryPicsImgsAdapter diaryPicsImgsAdapter = new DiaryPicsImgsAdapter(photoImgs,bigImgList,context);
            holder.photo_list.setAdapter(diaryPicsImgsAdapter);
        } catch (Exception e) {
            holder.photo_list.setAdapter(new DiaryPicsImgsAdapter(new ArrayList<Imgs>(), bigImgList, context));
            
        }
    }

    private void setHeadView(final viewHolder holder) {
        // Gender 0 and gender 1 each pick their own title pair, and any other value picks a
        // neutral pair. A null info or user_info throws, and the exception is swallowed, keeping
        // the layout's default text.
        try {
            if (result.getInfo().getUser_info().getGender() == 0) {
                holder.opear_befroe_text.setText("过去的她");
                holder.video_title.setText("变美过程");
            } else if(1 == result.getInfo().getUser_info().getGender()){
                holder.opear_befroe_text.setText("过去的他");
                holder.video_title.setText("变帅过程");
            }else {
                holder.opear_befroe_text.setText("过去的TA");
                holder.video_title.setText("变美过程");
            }
        } catch (Exception e) {

        }
        
        // Each tap flips mOrder_time_flag, swaps the label and arrow to match, then reports the
        // new value. The adapter does not reorder result, so any reordering happens in the
        // listener.
        holder.order_time_ll.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!mOrder_time_flag) {
                    holder.order_time.setText(context.getResources().getString(R.string.diary_select2));
                    holder.order_time_img.setImageDrawable(context.getResources().getDrawable(R.drawable.video_up));
                    mOrder_time_flag = true;
                } else {
                    holder.order_time.setText(context.getResources().getString(R.string.diary_select1));
                    holder.order_time_img.setImageDrawable(context.getResources().getDrawable(R.drawable.video_down));
                    mOrder_time_flag = false;
                }
                
                if (null != timeOrderListener ) {
                    timeOrderListener.timeOrder(mOrder_time_flag);
                }
            }
        });
        // Three equal square cells fit across the screen width less 40dp. On a 1080px-wide screen
        // at density 3, that is (1080 - 120) / 3 = 320px. The cast throws unless context is an
        // Activity.
        int width = (Tools.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 40.0F)) / 3;
        RelativeLayout.LayoutParams relay = new RelativeLayout.LayoutParams(width, width);
        holder.diary_img1.setLayoutParams(relay);
        RelativeLayout.LayoutParams relay2 = new RelativeLayout.LayoutParams(width, width);
        holder.diary_img2.setLayoutParams(relay2);
        RelativeLayout.LayoutParams relay3 = new RelativeLayout.LayoutParams(width, width);
        holder.diary_img3.setLayoutParams(relay3);

        // Entries with an empty small-image path are removed from the list that getImgs()
        // returned, so later indexes count only real images. The i-- re-checks the element that
        // shifted into the removed slot: paths ["a", "", "b"] become ["a", "b"].
        List<DiaryCalendarImgs> imgs = result.getInfo() != null ? result.getInfo().getImgs() : null;
        imgUrls.clear();
        if (imgs != null) {
            for (int i = 0; i < imgs.size(); i++) {
                if (TextUtils.isEmpty(imgs.get(i).getImg())) {
                    imgs.remove(i);
                    i--;
                }
            }
        } else {
            // A null image list hides the whole preview area.
            holder.diary_layout.setVisibility(View.GONE);
        }

        // After the removal pass, i equals imgUrls.size() before each add, so imgUrls stays
        // aligned with imgs and with the slot index passed to clickImg. A null getImg_new() stores
        // "" and leaves that slot's image unset and unclickable. Only the first three images get
        // views.
        for (int i = 0; imgs != null && i < imgs.size(); i++) {
            if (TextUtils.isEmpty(imgs.get(i).getImg())) {
                imgs.remove(i);
                i--;
            }
            else if (imgs.get(i).getImg_new() == null) { //过滤没有大图的图片
                imgUrls.add(i, "");
            } else {
                imgUrls.add(i, imgs.get(i).getImg()); //小图
                // A cover_yn of "1", in any case, shows the tip icon over that slot.
                if ("1".equalsIgnoreCase(imgs.get(i).getCover_yn())) {
                    if (i == 0) {
                        holder.diary_img1_tip.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        holder.diary_img2_tip.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        holder.diary_img3_tip.setVisibility(View.VISIBLE);
                    }
                }
                // Each slot listener passes its fixed index so that clickImg can look up imgUrls
                // and open the viewer at the same position.
                if (i == 0) {
                    String path = imgs.get(i).getImg();  //小图
                    Tools.displayRadius(context, path, holder.diary_img1, R.drawable.diary_no_pic, 5);
                    holder.diary_img1.setVisibility(View.VISIBLE);
                    holder.diary_img1.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            clickImg(0,v);
                        }
                    });
                } else if (i == 1) {
                    String path = imgs.get(i).getImg();  //小图
                    Tools.displayRadius(context, path, holder.diary_img2, R.drawable.diary_no_pic, 5);
                    holder.diary_img2.setVisibility(View.VISIBLE);
                    holder.diary_img2.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            clickImg(1,v);
                        }
                    });
                } else if (i == 2) {
                    String path = imgs.get(i).getImg();  //小图
                    Tools.displayRadius(context, path, holder.diary_img3, R.drawable.diary_no_pic, 5);
                    holder.diary_img3.setVisibility(View.VISIBLE);
                    holder.diary_img3.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            clickImg(2,v);
                        }
                    });
                }
            }
        }
        // With no diary entries, the header shows its empty view and hides the order toggle, since
        // there is nothing to sort.
        if (result.getList() == null || result.getList().size() < 1) { //无日记数据
            holder.empty_view.setVisibility(View.VISIBLE);
            holder.order_time_ll.setVisibility(View.GONE);
        } else {
            holder.empty_view.setVisibility(View.GONE);
            holder.order_time_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the full-screen viewer for the given header slot. It does nothing when imgUrls has no
     * entry for that slot or stores "" there.
     */
    private void clickImg(int position,View v) {
        if (imgUrls == null || imgUrls.size() == 0 || imgUrls.size() < (position+1) || TextUtils.isEmpty(imgUrls.get(position))) {

        } else {
            // Records the lightbox event in both statistics helpers, tagging it with the diary's
            // group id as post_id.
            TongJiUtils.onEvent("diary.lightbox");
            FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
            builder.setStatus("1").setFromAction("diary_list:lightbox")
                    .setFromActionExt(new String[]{"post_id", result.getInfo().getGroup_id()});
            FenberexStatistic.getInstance().track(builder.build());

            // The clicked view's screen position and size go to the viewer route together with
            // bigImgList, the slot URL and its index. genBigImgList and setHeadView skip the same
            // empty-path header images, so that index also points at the same image in bigImgList.
            // The scale-up animation starts from the view's centre.
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int mX = location[0];
            int mY = location[1];
            int mWidth = v.getWidth();
            int mHeight = v.getHeight();
            new Router("/app/person_image_show").build()
                    .withSerializable("samplelist",(Serializable) bigImgList).withString("current_url",imgUrls.get(position)).withInt("mainposition",position).withInt("x",mX).withInt("y",mY).withInt("w",mWidth)
                    .withInt("h",mHeight).withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0))
                    .navigation(context);
        }
    }

    /******************************  bigImgList ************************/
    private void genBigImgList() {
        // The list is cleared first so that repeated calls from setResult do not duplicate
        // entries. Header images come first; only those with a non-empty small path are kept, and
        // that path serves as both thumbnail and full URL.
        bigImgList.clear();

        if (null != result.getInfo()) {
            List<DiaryCalendarImgs> diaryCalendarImgs = result.getInfo().getImgs();
            DiaryCalendarImgs  calendarImgs = null;
            for (int m = 0; diaryCalendarImgs != null && m < diaryCalendarImgs.size(); m++) {
                calendarImgs = diaryCalendarImgs.get(m);
                if (TextUtils.isEmpty(calendarImgs.getImg())) {
                    continue;
                }
                
                PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean photolistBean = new PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean();
                photolistBean.image_thumb_url = calendarImgs.getImg();
                photolistBean.image_url = calendarImgs.getImg();
                bigImgList.add(photolistBean);
            }
        }

        // Then every image of every post is added, in list order. An image is skipped only when
        // both u and u_z are empty. Each entry copies its post's id, title and counts, with
        // ding_cnt and up_cnt both taken from getUp_cnt. An entry whose post list is null or empty
        // adds nothing.
        if (null != result.getList()) {
            for (int j = 0; j < result.getList().size(); j++) {
                DiaryModelList modelList = result.getList().get(j);
                List<DiaryNewPostModel> diaryNewPosts = modelList.getPost();
                if (null != diaryNewPosts && diaryNewPosts.size() > 0) {
                    for (int i = 0; i < diaryNewPosts.size(); i++) {
                        /******** 设置postid begin *********/
                        List<Img> imgs = diaryNewPosts.get(i).getImgs();
                        for (Img img : imgs) {
                            if (TextUtils.isEmpty(img.getU()) && TextUtils.isEmpty(img.getU_z())) { //过滤没有图片的图片
                                continue;
                            }
                            PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean photolistBean = new PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean();
                            photolistBean.image_thumb_url = img.getU();
                            photolistBean.image_url = img.getU_z();
                            photolistBean.comment_cnt = modelList.getPost().get(i).getComment_cnt();
                            photolistBean.ding_cnt = modelList.getPost().get(i).getUp_cnt();
                            photolistBean.is_favorite = "" + modelList.getPost().get(i).getIs_favor();
                            photolistBean.post_id = modelList.getPost().get(i).getPost_id();
                            photolistBean.title = modelList.getPost().get(i).title;
                            photolistBean.view_cnt = modelList.getPost().get(i).getView_cnt();
                            photolistBean.up_cnt = modelList.getPost().get(i).getUp_cnt();
                            bigImgList.add(photolistBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the model and rebuilds bigImgList but does not notify the RecyclerView; callers
     * refresh it themselves.
     */
    public void setResult(GetRecoverPostNewModel result){
        this.result = result;
        genBigImgList();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.diary_pics_item, parent, false);
            return new PhotoViewHolder(itemView);
        } else if (viewType == TYPE_TOP) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.diary_pics_head, parent, false);
            return new viewHolder(itemView);
        }

        // getItemViewType yields only TYPE_ITEM or TYPE_TOP, so this return is not reached through
        // it.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOP;
        }
        return TYPE_ITEM;
    }

    /**
     * day_num shows the "N天" label and photo_list hosts the row's thumbnail grid.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private SyTextView day_num;        
        private MyGridView photo_list;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            photo_list = (MyGridView) itemView.findViewById(R.id.photo_list);
            day_num = (SyTextView) itemView.findViewById(R.id.day_num);
        }
    }
    
    /**
     * The three diary_img and tip pairs correspond to imgUrls slots 0 to 2.
     */
    class viewHolder extends RecyclerView.ViewHolder {
        LinearLayout diary_layout;
        LinearLayout order_time_ll;
        ImageView diary_img1;
        ImageView diary_img1_tip;
        ImageView diary_img2;
        ImageView diary_img2_tip;
        ImageView diary_img3;
        ImageView diary_img3_tip;
        RelativeLayout rl_image1;
        RelativeLayout rl_image2;
        RelativeLayout rl_image3;
        ImageView order_time_img;
        SyTextView order_time;
        SyTextView opear_befroe_text;
        SyTextView video_title;
        RelativeLayout empty_view;


        public viewHolder(View view) {
            super(view);
            diary_layout = (LinearLayout) view.findViewById(R.id.diary_layout);
            order_time_ll = (LinearLayout) view.findViewById(R.id.order_time_ll);
            diary_img1 = (ImageView) view.findViewById(R.id.diary_img1);
            diary_img1_tip = (ImageView) view.findViewById(R.id.diary_img1_tip);
            diary_img2 = (ImageView) view.findViewById(R.id.diary_img2);
            diary_img2_tip = (ImageView) view.findViewById(R.id.diary_img2_tip);
            diary_img3 = (ImageView) view.findViewById(R.id.diary_img3);
            diary_img3_tip = (ImageView) view.findViewById(R.id.diary_img3_tip);
            rl_image1 = (RelativeLayout) view.findViewById(R.id.rl_image1);
            rl_image2 = (RelativeLayout) view.findViewById(R.id.rl_image2);
            rl_image3 = (RelativeLayout) view.findViewById(R.id.rl_image3);
            order_time_img = (ImageView) view.findViewById(R.id.order_time_img);
            order_time = (SyTextView) view.findViewById(R.id.order_time);
            opear_befroe_text = (SyTextView) view.findViewById(R.id.opear_befroe_text);
            video_title = (SyTextView) view.findViewById(R.id.video_title);
            empty_view = (RelativeLayout) view.findViewById(R.id.empty_view);
        }
    }

    /**
     * Called after each order toggle with the new mOrder_time_flag value.
     */
    public interface TimeOrderListener {
        void timeOrder(boolean time_order_flag);
    }
    /**
     * Optional; without a listener the toggle only changes the header's label and arrow.
     */
    public void setTimeOrderListener(TimeOrderListener timeOrderListener) {
        this.timeOrderListener = timeOrderListener;
    }
}
