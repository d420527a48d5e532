/*
 * Adapter for a list or grid of rounded image thumbnails built from URL strings. Tapping a
 * thumbnail logs an optional TongJi event and a lightbox statistic that carries the post id. It
 * then opens the "/app/image_showe" screen with the tapped index, the caption and sample lists,
 * the image data, and the thumbnail's screen bounds. The constructor stores every list and model
 * as given. Only images determines how many thumbnails there are; the other lists are passed
 * through unchanged to the image screen.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.content.Context;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.ImageShowDataModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;

public class DiaryImgsAdapter extends BaseAdapter {
    Context context;

    /**
     * The TongJi event is sent only when this is non-empty. It is also passed to the image screen
     * as "from_action".
     */
    String fromAction = "";
    LayoutInflater inflater;
    ArrayList<String> images;
    /**
     * Overwritten from imageData.rich_image on every tap just before navigating.
     */
    String richImage;
    ArrayList<String> simpleList;
    ArrayList<String> imageDescList;
    String postId;
    /**
     * Read on every tap, so it must be non-null by the time a thumbnail is clicked.
     */
    private ImageShowDataModel imageData;

    public DiaryImgsAdapter(ArrayList<String> images,
                            ArrayList<String> simpleList,
                            ArrayList<String> imageDescList,
                            Context context, String fromAction,
                            ImageShowDataModel imageData,
                            String postId
    ) {
        this.fromAction = fromAction;
        this.images = images;
        this.simpleList = simpleList;
        this.context = context;
        this.imageData = imageData;
        this.imageDescList = imageDescList;
        this.postId = postId;
        inflater = LayoutInflater.from(context);
    }


    static class ViewHolder {
        ImageView image;

    }

    @Override
    public int getCount() {
        // images must be non-null; an empty list shows no thumbnails.
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DiaryImgsAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.diary_imageview_album, null);
            holder = new DiaryImgsAdapter.ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (DiaryImgsAdapter.ViewHolder) convertView.getTag();
        }


        // The view id stores the position, and the click handler reads it back as "index". It is
        // reset on every bind because a recycled view may now stand for another item, for example
        // a view reused at position 3 gets id 3.
        holder.image.setId(position);

        holder.image.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!TextUtils.isEmpty(fromAction)) {
                    TongJiUtils.onEvent(fromAction);
                }
                // The statistic records the city, the location as "longitude,latitude", the
                // device, the user id and the post id, with the fixed action
                // "diary_list:lightbox".
                FenberexStatistic.Builder builder = new FenberexStatistic.Builder();
                builder.setCityId(LocationHelper.getInstance().cityId)
                        .setJwd(LocationHelper.getInstance().longitude + "," + LocationHelper.getInstance().latitude)
                        .setDeviceId(Tools.getDevice_id())
                        .setStatus("1")
                        .setFromAction("diary_list:lightbox")
                        .setFromActionExt(new String[]{"post_id", postId})
                        .setUid(UserDataSource.getInstance().getUid());
                FenberexStatistic.getInstance().track(builder.build());
                // get current view location
                int[] location = new int[2];
                // The thumbnail's on-screen position and size go to the image screen as x, y, w
                // and h. The scale-up options start from the view's centre at zero size.
                v.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int w = v.getWidth();
                int h = v.getHeight();
                richImage = imageData.rich_image;

                new Router("/app/image_showe").build()
                        .withInt("index", v.getId())
                        .withString("from_action", fromAction)
                        .withStringArrayList("simple_list", simpleList)
                        .withString("rich_image", richImage)
                        .withSerializable("imagedata", imageData)
                        .withStringArrayList("imageDesclist", imageDescList)
                        .withString("post_id", postId)
                        .withInt("x", x)
                        .withInt("y", y)
                        .withInt("w", w)
                        .withInt("h", h)
                        .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0))
                        .navigation(context);
            }
        });
        Tools.displayRadius(context, images.get(position), holder.image, 4);

        return convertView;
    }

}
