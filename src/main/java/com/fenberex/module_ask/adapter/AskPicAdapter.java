/*
 * Shows thumbnails for guide items in two view types: type 0 is an image cell and any other value
 * is a video cell. Every cell is a square of imageSize pixels. A local upload path, when present,
 * is loaded instead of the item url. Taps are throttled to one per second and passed to the
 * AllClickLisener with the bound position. The close buttons stay hidden in both cell types.
 */
package com.fenberex.module_ask.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.bean.AskGuideItemBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AskPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * The constructor replaces this default with the caller's list, so later changes to that list
     * change what is shown.
     */
    private List<AskGuideItemBean> items = new ArrayList<>();

    private AllClickLisener clickListener;
    private int imageSize;

    public void setClickListener(AllClickLisener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A size of zero or less falls back to 80 dp converted to pixels for this device.
     */
    public AskPicAdapter(Context context, List<AskGuideItemBean> items, int size) {
        this.items = items;
        this.context = context;
        imageSize = size;
        if (imageSize <= 0) {
            imageSize = SystemUtils.dip2px(context, 80.0f);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type field decides the cell; onCreateViewHolder maps 0 to the image layout
        // and anything else to the video layout.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImgViewHolder) {
            ImgViewHolder viewHolder = (ImgViewHolder) holder;
            // Width and height are set on every bind because holders are recycled between items.
            viewHolder.image.getLayoutParams().height = imageSize;
            viewHolder.image.getLayoutParams().width = imageSize;
            AskGuideItemBean.UploadBean upload = items.get(position).uploadBean;
            viewHolder.image.setBackgroundResource(0);
            if (upload != null && !TextUtils.isEmpty(upload.img_local_url)) {
                ImageWorker.loadBottomRoundedCropImage(context, "file://" + upload.img_local_url, viewHolder.image, R.drawable.picture_image_placeholder, 5);
            } else {
                ImageWorker.loadBottomRoundedCropImage(context, items.get(position).url, viewHolder.image, R.drawable.picture_image_placeholder, 5);
            }
            viewHolder.imageCloseImage.setVisibility(View.GONE);
            // The position is captured when the cell is bound, and a new subscription is added on
            // each bind; if clickListener is null the tap is ignored.
            RxView.clicks(viewHolder.image).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (clickListener != null) {
                        clickListener.onImageClick(position);
                    }
                }
            });
        } else {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            viewHolder.videoImage.getLayoutParams().height = imageSize;
            viewHolder.videoImage.getLayoutParams().width = imageSize;
            viewHolder.videoCloseImage.setVisibility(View.GONE);
            viewHolder.videoImage.setBackgroundResource(0);

            RxView.clicks(viewHolder.videoImage).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (clickListener != null) {
                        clickListener.onVideoClick(position);
                    }
                }
            });

            RxView.clicks(viewHolder.videoCloseImage).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (clickListener != null) {
                        clickListener.onImageClick(position);
                    }
                }
            });
            AskGuideItemBean.UploadBean uploadBean = items.get(position).uploadBean;
            // The play icon is shown only when the item has a local upload path; otherwise the
            // item url is loaded and the icon is hidden.
            if (uploadBean != null && !TextUtils.isEmpty(uploadBean.img_local_url)) {
                viewHolder.videoPlayImage.setVisibility(View.VISIBLE);
                ImageWorker.loadBottomRoundedCropImage(context, "file://" + uploadBean.img_local_url, viewHolder.videoImage, R.drawable.picture_image_placeholder, 5);

            } else {
                viewHolder.videoPlayImage.setVisibility(View.GONE);
                ImageWorker.loadBottomRoundedCropImage(context, items.get(position).url, viewHolder.videoImage, R.drawable.picture_image_placeholder, 5);
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must agree with getItemViewType: only 0 gives an image cell.
        if (viewType == 0) {
            View image = LayoutInflater.from(context).inflate(R.layout.ask_shor_comment_pic_item, parent, false);
            return new ImgViewHolder(image);

        } else {
            View video = LayoutInflater.from(context).inflate(R.layout.ask_shor_comment_video_item, parent, false);
            return new VideoViewHolder(video);
        }
    }


    class VideoViewHolder extends RecyclerView.ViewHolder {


        ImageView videoImage, videoPlayImage, videoCloseImage;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoImage = (ImageView) itemView.findViewById(R.id.video_img);
            videoPlayImage = (ImageView) itemView.findViewById(R.id.video_play_img);
            videoCloseImage = (ImageView) itemView.findViewById(R.id.img_close);

        }
    }


    public static class ImgViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView imageCloseImage;

        public ImgViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
            imageCloseImage = (ImageView) itemView.findViewById(R.id.img_close);
        }


    }

    /**
     * Each callback gets the adapter position the cell had when it was bound.
     */
    public interface AllClickLisener {
        void onImageClick(int i); // 图片点击事件

        void onVideoClick(int i); // 视频点击事件
    }
}
