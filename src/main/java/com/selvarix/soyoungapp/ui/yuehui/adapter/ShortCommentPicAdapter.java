/*
 * Backs the media grid where a short comment's pictures and video are edited. Each
 * ShortCommentPicModel carries a type that getItemViewType returns as-is, and onCreateViewHolder
 * maps that type to one of four holders and layouts. onBindViewHolder fills each holder and
 * forwards every tap, long press and delete to the AllClickLisener set through
 * setOnAllClickLisener. The adapter itself never changes allList, so the listener owner must edit
 * the list and notify the adapter. mAllSelectedPicture, supplied through setImgsList, feeds only
 * the counter shown on the add-picture tile.
 */
package com.selvarix.soyoungapp.ui.yuehui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentPicModel;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShortCommentPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These four values must match the type field stored in each model. In onCreateViewHolder any
     * value other than 1, 2 or 3 falls through to the picture holder.
     */
    public static final int IMG_TYPE = 0;
    public static final int VIDEO_TYPE=1;
    public static final int IMG_ADD_TYPE=2;
    public static final int VIDEO_ADD_TYPE=3;

    /**
     * Here it only forms the denominator of the "n/9" counter; this adapter does not enforce it as
     * a limit.
     */
    public static final int IMG_SIZE=9;

    /**
     * Shared with the caller, and getDataList hands back the same list object for the caller to
     * edit.
     */
    private List<ShortCommentPicModel> allList;
    private Context context;
    private ArrayList<String> mAllSelectedPicture = new ArrayList<String>();

    private AllClickLisener allClickLisener;

    public ShortCommentPicAdapter(Context context, List<ShortCommentPicModel> list) {
        allList = list;
        this.context = context;
    }
    public List<ShortCommentPicModel> getDataList(){
        return allList;
    }

    /**
     * Returns the same list object given to setImgsList, not a copy.
     */
    public ArrayList<String> getDateStrList() {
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

        // The holder class is checked rather than the view type, and it always agrees with the
        // type onCreateViewHolder used to create it.
        if (holder instanceof ImgViewHolder) {
            final ImgViewHolder imgViewHolder=(ImgViewHolder)holder;
            Tools.displayImage(context, allList.get(position).url, imgViewHolder.img);
            imgViewHolder.img_close.setTag(position);
            // position is captured when the row is bound. After an item is removed, the rows must
            // be rebound so that later callbacks report current indexes.
            imgViewHolder.img_close.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {

                    if (null != allClickLisener) {
                        allClickLisener.delImg(position);
                    }

                }
            });
            // Returning true consumes the long press, so releasing the finger does not also count
            // as a normal tap.
            imgViewHolder.img.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {

                    allClickLisener.clickLongMyChannel(imgViewHolder);
                    return true;
                }
            });
            // Throttled to one tap per 1000 ms, so a double tap reports a single imgClick.
            RxView.clicks(imgViewHolder.img).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object obj) throws Exception {
                    if (null != allClickLisener) {
                        allClickLisener.imgClick(position,imgViewHolder.img);
                    }

                }
            });
        }
        else if(holder instanceof VideoViewHolder){
            final VideoViewHolder videoViewHolder=(VideoViewHolder)holder;
            Tools.displayImage(context, allList.get(position).url, videoViewHolder.img);
            // Tapping the video thumbnail and tapping its close button are throttled separately
            // and report videoClick and delVideo respectively.
            RxView.clicks(videoViewHolder.img).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object obj) throws Exception {
                    if (null != allClickLisener) {
                        allClickLisener.videoClick(position);
                    }
                }
            });
            RxView.clicks(videoViewHolder.img_close).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object obj) throws Exception {
                    if (null != allClickLisener) {
                        allClickLisener.delVideo(position);
                    }
                }
            });

        }
        else if(holder instanceof ImgAddViewHolder){
            ImgAddViewHolder imgAddViewHolder=(ImgAddViewHolder)holder;
            imgAddViewHolder.img.setImageResource(R.drawable.short_comment_camera_icon);
            // With no selected pictures the tile shows a fixed add-picture label. With three
            // selected it shows "3/9".
            if(0==mAllSelectedPicture.size()) {
                imgAddViewHolder.img_text.setText("添加图片");
            }else{
                // Builds the "selected/IMG_SIZE" counter text.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(mAllSelectedPicture.size());
                stringBuffer.append("/");
                stringBuffer.append(IMG_SIZE);
                imgAddViewHolder.img_text.setText(stringBuffer.toString());
            }

            RxView.clicks(imgAddViewHolder.img).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object obj) throws Exception {
                    if (null != allClickLisener) {
                        allClickLisener.imgAddClick();
                    }
                }
            });
        }else if(holder instanceof VideoAddViewHolder){
            VideoAddViewHolder videoAddViewHolder=(VideoAddViewHolder)holder;
            // The video add tile always shows a fixed icon and label, with no counter.
            videoAddViewHolder.img.setImageResource(R.drawable.short_comment_video_icon);
            videoAddViewHolder.img_text.setText("添加视频");
            RxView.clicks(videoAddViewHolder.img).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object obj) throws Exception {

                    if (null != allClickLisener) {
                        allClickLisener.videoAddClick();
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both add types share one layout and differ only in the icon and text set during binding.
        if(viewType==IMG_ADD_TYPE){
            return new ImgAddViewHolder(LayoutInflater.from(context).inflate(R.layout.ask_shor_comment_pic_video_add_item, parent, false));
        }else if(viewType==VIDEO_ADD_TYPE){
            return new VideoAddViewHolder(LayoutInflater.from(context).inflate(R.layout.ask_shor_comment_pic_video_add_item, parent, false));
        }else if(viewType==VIDEO_TYPE){
            // Video rows use their own layout, whose thumbnail has the id video_img instead of
            // img.
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.shor_comment_video_item, parent, false));
        }
        else {
            // Covers IMG_TYPE and any unrecognised type value.
            return new ImgViewHolder(LayoutInflater.from(context).inflate(R.layout.ask_shor_comment_pic_item, parent, false));
        }
    }

    /**
     * ImgHolder.
     */
    public static class ImgViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView img_close;

        public ImgViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            img_close = view.findViewById(R.id.img_close);
        }
    }

    class ImgAddViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        SyTextView img_text;
        public ImgAddViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            img_text = view.findViewById(R.id.img_text);
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView img_close;
        public VideoViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.video_img);
            img_close = view.findViewById(R.id.img_close);
        }
    }

    class VideoAddViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        SyTextView img_text;
        public VideoAddViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            img_text = view.findViewById(R.id.img_text);
        }
    }

    /**
     * Receives every user action from the grid. The positions passed are the ones captured when
     * each row was last bound.
     */
    public interface AllClickLisener{

        void clickLongMyChannel(RecyclerView.ViewHolder viewHolder);

        void imgClick(int position,View view);

        void videoClick(int position);

        void imgAddClick();

        void videoAddClick();

        void delImg(int position);

        void delVideo(int position);
    }

    /**
     * Replaces the list reference without notifying the adapter, so the counter changes only when
     * the add tile is next bound.
     */
    public void setImgsList(ArrayList<String> mAllSelectedPicture){
        this.mAllSelectedPicture=mAllSelectedPicture;
    }

    /**
     * Until a listener is set, taps on images, videos, add tiles and close buttons do nothing.
     */
    public void setOnAllClickLisener(AllClickLisener allClickLisener){
        this.allClickLisener=allClickLisener;
    }


}
