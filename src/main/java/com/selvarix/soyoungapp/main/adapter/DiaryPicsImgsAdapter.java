/*
 * Adapter for a grid of media thumbnails where each Imgs entry is a picture (mediaType 0) or a
 * video (mediaType 1). A bound cell shows the rounded image and shows the play icon only for
 * videos. A tap on a picture opens "/app/person_image_show" with the whole sample list, the tapped
 * URL, its position and its screen bounds. A tap on a video opens "/app/plvideo_texture" with the
 * video path. Any other media type draws the cell but ignores taps.
 */
package com.selvarix.soyoungapp.main.adapter;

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
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.PersonPhotoMode;
import com.selvarix.soyoungapp.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;

public class DiaryPicsImgsAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument. It is sent whole to the image screen, and the cast to
     * Serializable holds because ArrayList is Serializable.
     */
    private ArrayList<PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean> sampleList = new
            ArrayList<>();

    Context context;
    LayoutInflater inflater;
    /**
     * Drives the cell count and each cell's URL, type and targets.
     */
    ArrayList<Imgs> imgs;

    public DiaryPicsImgsAdapter(ArrayList<Imgs> imgs,
                                ArrayList<PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean> sampleList,
                                Context context) {

        this.imgs = imgs;
        this.sampleList = sampleList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    static class ViewHolder {
        ImageView image;
        ImageView startIcon;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public Object getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DiaryPicsImgsAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.diary_pics_album, null);
            holder = new DiaryPicsImgsAdapter.ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.startIcon = (ImageView) convertView.findViewById(R.id.start_iv);
            convertView.setTag(holder);
        } else {
            holder = (DiaryPicsImgsAdapter.ViewHolder) convertView.getTag();
        }

        Tools.displayRadius(context, imgs.get(position).imageUrl, holder.image,4);

        // The position is kept as the view id and sent as "mainposition" when the picture screen
        // opens.
        holder.image.setId(position);
        // The icon is changed only for types 0 and 1; for any other type a recycled view keeps the
        // icon visibility it had before.
        if (imgs.get(position).mediaType == 0) {
            holder.startIcon.setVisibility(View.GONE);
        } else if (imgs.get(position).mediaType == 1) {
            holder.startIcon.setVisibility(View.VISIBLE);
        }

        holder.image.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Postcard postcard;
                // Every branch either assigns postcard or returns, which Java's
                // definite-assignment rule needs before postcard.navigation can be reached.
                if (imgs.get(position).mediaType == 0) {
                    // get current view location
                    int[] location = new int[2];
                    // The screen location and size go with a scale-up animation that starts at the
                    // view's centre from zero size.
                    v.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    int w = v.getWidth();
                    int h = v.getHeight();

                    postcard = new Router("/app/person_image_show").build()
                            .withSerializable("samplelist", (Serializable) sampleList)
                            .withString("current_url", imgs.get(position).currentUrl)
                            .withInt("mainposition", v.getId())
                            .withInt("x", x)
                            .withInt("y", y)
                            .withInt("w", w)
                            .withInt("h", h)
                            .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0));
                } else if (imgs.get(position).mediaType == 1) {

                    // The video route gets only the path and two integer flags, each set to 0.
                    postcard = new Router("/app/plvideo_texture").build()
                            .withString("videoPath", imgs.get(position).videoPath)
                            .withInt("mediaCodec", 0)
                            .withInt("liveStreaming", 0);
                } else {
                    return;
                }
                postcard.navigation(context);
            }
        });

        return convertView;
    }

}
