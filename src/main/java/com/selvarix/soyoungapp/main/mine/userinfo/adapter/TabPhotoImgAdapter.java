/*
 * Adapts a list of profile media entries into thumbnail cells for an AdapterView. Each cell shows
 * a thumbnail; any entry whose type is not "image" is treated as a video and gets a play badge.
 * Tapping an image opens the image viewer with the shared sample list, the outer position and the
 * cell's on-screen bounds. Tapping a video opens the video player with its URL. The lists are the
 * caller's own references, so edits to them show up when the adapter is refreshed.
 */
package com.selvarix.soyoungapp.main.mine.userinfo.adapter;

import android.content.Context;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.PersonPhotoMode;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class TabPhotoImgAdapter extends BaseAdapter {
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    /**
     * Forwarded unchanged to the image viewer as "mainposition".
     */
    int mainPosition = 0;
    LayoutInflater inflater;
    private List<PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean> photoList = new ArrayList<>();
    /**
     * Kept as an ArrayList because it travels to the viewer through withSerializable; it is passed
     * along and never drawn as cells.
     */
    private ArrayList<PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean> sampleList = new ArrayList<>();
    Context context;


    /**
     * The initial empty lists are replaced by the caller's lists, not copied.
     */
    public TabPhotoImgAdapter(Context context, int mainPosition, List<PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean> photolist, ArrayList<PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean> samplelist) {
        this.photoList = photolist;
        this.sampleList = samplelist;
        this.context = context;
        this.mainPosition = mainPosition;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Only photoList sets the cell count; an empty list shows no cells.
        return photoList.size();
    }


    @Override
    public Object getItem(int i) {
        return photoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new view is inflated only when there is none to recycle; recycled views get their
        // cached holder back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.diary_imageview_album, null);
            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.videoPlay = (ImageView) view.findViewById(R.id.video_play);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean photo = photoList.get(i);
        // Replaces the ImageView's layout id with the position; later access goes through the
        // holder, not through R.id.image.
        holder.image.setId(i);
        // Images get corners rounded with radius 4 and no badge. Every other type shows the badge
        // and a plain thumbnail, and the badge is reset each bind because the cell may be
        // recycled.
        if ("image".equals(photo.type)) {
            holder.videoPlay.setVisibility(View.GONE);
            Tools.displayRadius(context, photo.image_thumb_url, holder.image, 4);
        } else {
            holder.videoPlay.setVisibility(View.VISIBLE);
            Tools.displayImage(context, photo.image_thumb_url, holder.image);
        }
        // A fresh listener on each bind captures this cell's own photo, so a recycled view never
        // opens the previous entry.
        holder.image.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Postcard card;
                if ("image".equals(photo.type)) {
                    // The bounds are read at tap time, so they match the cell's current scroll
                    // position. The scale-up animation starts at the view's centre with zero size;
                    // a 200×200 cell grows from (100, 100).
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    int w = v.getWidth();
                    int h = v.getHeight();
                    card = new Router("/app/person_image_show").build()
                            .withString("current_url", photo.image_url)
                            .withInt("mainposition", mainPosition)
                            .withSerializable("samplelist", sampleList)
                            .withInt("x", x).withInt("y", y).withInt("w", w).withInt("h", h)
                            .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0));
                } else {
                    //播放视频
                    card = new Router("/app/plvideo_texture").build().withString("videoPath", photo.video_url)
                            .withInt("mediaCodec", 0)
                            .withInt("liveStreaming", 0);
                }
                card.navigation(context);


            }
        });
        return view;
    }

    static class ViewHolder {
        ImageView image;
        ImageView videoPlay;
    }
}
