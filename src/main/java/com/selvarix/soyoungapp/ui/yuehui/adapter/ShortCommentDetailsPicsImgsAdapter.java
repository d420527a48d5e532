/*
 * Lists every image and video attached to a short comment's detail view, deciding per Img item
 * whether it is a video or a picture. A video item shows its thumbnail and a play icon, and
 * tapping either one routes to "/app/plvideo_texture" with the item's video URL. A picture item
 * routes to "/app/image_showe" with strList, the full list of picture URLs supplied by the caller,
 * plus the item's index in that list and the thumbnail's on-screen bounds. Both lists are kept by
 * reference, so they must stay in step with each other.
 */
package com.selvarix.soyoungapp.ui.yuehui.adapter;

import android.content.Context;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.entity.Img;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShortCommentDetailsPicsImgsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Img> list = new ArrayList<Img>();
    /**
     * Handed in full to the picture viewer. Each picture's getU() value must appear here for its
     * index lookup to find it.
     */
    private ArrayList<String> strList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public ShortCommentDetailsPicsImgsAdapter(Context context, List<Img> list, ArrayList<String> mAllSelectedPicture) {
        this.list = list;
        this.strList = mAllSelectedPicture;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // An item counts as a video only when both video_img and video_url are non-empty. For
        // example, a thumbnail without a URL falls through to the picture branch.
        if (!TextUtils.isEmpty(list.get(position).video_img) && !TextUtils.isEmpty(list.get(position).video_url)) {
            // Visibility is set in both branches because holders are reused: a row that once
            // showed a video would otherwise keep its play icon.
            mHolder.start_iv.setVisibility(View.VISIBLE);
            Tools.displayImage(context, list.get(position).video_img, mHolder.img);

            // throttleFirst passes the first tap and drops further taps for 1000 ms, so a quick
            // double tap opens the player only once.
            RxView.clicks(mHolder.img).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object obj) throws Exception {

                    new Router("/app/plvideo_texture")
                            .build()
                            .withString("videoPath", list.get(position).video_url)
                            .withInt("mediaCodec", 0)
                            .withInt("liveStreaming", 0)
                            .navigation(context);
                }
            });
            // The play icon opens the same player with the same arguments as the thumbnail, so
            // either tap target works.
            RxView.clicks(mHolder.start_iv).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object obj) throws Exception {

                    new Router("/app/plvideo_texture")
                            .build()
                            .withString("videoPath", list.get(position).video_url)
                            .withInt("mediaCodec", 0)
                            .withInt("liveStreaming", 0)
                            .navigation(context);
                }
            });

        } else {
            mHolder.start_iv.setVisibility(View.GONE);
            // The grid shows the getU_z image, while the viewer index below is looked up with
            // getU(). The two fields name different values of the same picture.
            Tools.displayImage(context, list.get(position).getU_z(), mHolder.img);

            mHolder.img.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // The thumbnail's screen position and size are sent as x, y, w and h, so the
                    // viewer receives where on screen the tapped image sits.
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    int w = view.getWidth();
                    int h = view.getHeight();
                    // The index is the position of this item's getU() value in strList, and
                    // indexOf returns -1 when that value is absent. The scale-up animation starts
                    // from the centre of the tapped view with a zero starting size.
                    new Router("/app/image_showe")
                            .build()
                            .withInt("index", (strList.indexOf(list.get(position).getU())))
                            .withStringArrayList("simple_list", strList)
                            .withInt("x", x)
                            .withInt("y", y)
                            .withInt("w", w)
                            .withInt("h", h)
                            .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0))
                            .navigation(context);

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.diary_pics_album, null));
    }

    /**
     * start_iv is the play icon. Binding shows it for videos and hides it for pictures.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        ImageView start_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.image);
            start_iv = (ImageView) itemView.findViewById(R.id.start_iv);

        }
    }
}
