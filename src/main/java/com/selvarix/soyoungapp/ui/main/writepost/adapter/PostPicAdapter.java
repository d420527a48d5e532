/*
 * Binds a RecyclerView of post media, where each PostPicModel's type picks one of three cells: an
 * image thumbnail, a video thumbnail or an add button. The model list is kept by reference from
 * the constructor and exposed through getDataList. A separate LocalMedia list of selected pictures
 * is exposed through getDateStrList, so PostRecyItemTouchHelperCallback can reorder the first list
 * and rebuild the second in place. Taps are throttled and forwarded with their position to the
 * single AllClickLisener, and a long press on an image hands its holder to clickLongMyChannel.
 */
package com.selvarix.soyoungapp.ui.main.writepost.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.entity.PostPicModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PostPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int IMG_SIZE = 9;
    /**
     * These view type codes are compared against PostPicModel.type, which getItemViewType returns
     * unchanged. Any other value falls through to the image cell in onCreateViewHolder.
     */
    public static final int IMG_TYPE = 0;
    public static final int VIDEO_TYPE = 1;
    public static final int IMG_ADD_TYPE = 2;
    private List<PostPicModel> allList;
    private Context context;

    /**
     * Starts empty and is replaced wholesale by setImgsList. The adapter's own code only stores
     * and returns this list; it never reads it.
     */
    private ArrayList<LocalMedia> mAllSelectedPicture = new ArrayList<>();

    public PostPicAdapter(Context context, List<PostPicModel> allList) {
        this.allList = allList;
        this.context = context;
    }

    /**
     * Both getters return the live lists, not copies. A caller that changes them must notify the
     * adapter itself, as the touch callback does after swapping.
     */
    public List<PostPicModel> getDataList() {
        return allList;
    }

    public ArrayList<LocalMedia> getDateStrList() {
        return mAllSelectedPicture;
    }


    @Override
    public int getItemCount() {
        return allList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return allList.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImgViewHolder) {
            final ImgViewHolder imgHolder = (ImgViewHolder) holder;
            // Holders are recycled, so the background and close icon are reset on every bind
            // before the new image is drawn.
            imgHolder.img.setBackgroundColor(Color.TRANSPARENT);
            imgHolder.img_close.setVisibility(View.GONE);//每个都不显示close
            // Images are drawn from the LocalMedia tempPath with 2dp corners converted to pixels,
            // while video cells load from getPath instead.
            Tools.displayRadius(context, allList.get(position).url.tempPath, imgHolder.img, SystemUtils.dip2px(context, 2.0F));
            // throttleFirst keeps only the first tap in each 1000 ms window, so a double tap gives
            // one callback. The position captured here is the one at bind time, which is why a
            // reorder must rebind the range to refresh it.
            RxView.clicks(imgHolder.img)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (allClickLisener != null) {
                                allClickLisener.imgClick(position);
                            }
                        }
                    });
            // Returning true consumes the long press. The holder itself is passed on because the
            // touch callback turns off built-in long-press dragging, and ItemTouchHelper.startDrag
            // needs a holder to start a drag by hand.
            imgHolder.img.setOnLongClickListener(view -> {

                allClickLisener.clickLongMyChannel(imgHolder);

                return true;
            });
        } else if (holder instanceof VideoViewHolder) {
            final VideoViewHolder videoHolder = (VideoViewHolder) holder;

            Tools.displayImage(context, allList.get(position).url.getPath(), videoHolder.img);

            RxView.clicks(videoHolder.img)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                        if (allClickLisener != null) {
                            allClickLisener.videoClick(position);
                        }
                    });

        } else if (holder instanceof ImgAddViewHolder) {
            RxView.clicks(((ImgAddViewHolder) holder).img)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                        if (allClickLisener != null) {
                            allClickLisener.imgAddClick();
                        }
                    });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates with attachToRoot set to false, since RecyclerView attaches the view itself.
        // The final branch covers IMG_TYPE and any unknown type.
        if (viewType == IMG_ADD_TYPE) {

            return new ImgAddViewHolder(LayoutInflater.from(context).inflate(R.layout.post_pic_video_add_item, parent, false));

        } else if (viewType == VIDEO_TYPE) {

            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.shor_comment_video_item, parent, false));
        } else {
            return new ImgViewHolder(LayoutInflater.from(context).inflate(R.layout.ask_shor_comment_pic_item, parent, false));
        }
    }


    /**
     * Replaces the reference rather than copying, so the caller's list and the adapter's list
     * become the same object.
     */
    public void setImgsList(ArrayList<LocalMedia> mAllSelectedPicture) {
        this.mAllSelectedPicture = mAllSelectedPicture;
    }

    private AllClickLisener allClickLisener;

    public void setOnAllClickLisener(AllClickLisener allClickLisener) {
        this.allClickLisener = allClickLisener;
    }


    /**
     * img_close is looked up here, but every bind hides it.
     */
    public static class ImgViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        ImageView img_close;

        public ImgViewHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.img);
            img_close = itemView.findViewById(R.id.img_close);

        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView img;

        public VideoViewHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.video_img);
        }
    }

    class ImgAddViewHolder extends RecyclerView.ViewHolder {

        ImageView img;

        public ImgAddViewHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.img);
        }
    }

    /**
     * One listener serves every cell; the tap handlers check it for null before calling.
     */
    public interface AllClickLisener {
        void clickLongMyChannel(RecyclerView.ViewHolder viewHolder);

        void imgClick(int position);

        void videoClick(int position);

        void imgAddClick();
    }
}
