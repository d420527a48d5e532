/*
 * Shows up to three hospital images or videos as fixed-size tiles. When there are three, a footer
 * tile follows that opens the full hospital picture screen. setImages collects every non-empty
 * image URL into imageUrls before trimming the tile list, so the full-screen viewer opened from a
 * tile can page through all images, not just the three shown. getItemCount and getItemViewType
 * together place the footer at index images.size(), and onCreateViewHolder builds a FooterHolder
 * for view type -2. The footer's colours and target read styleType, hospitalId and hospitalName,
 * so those setters must be called before binding or clicking.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.hospital.hospitalitem.HospitalDetailPictureActivity;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalInfo;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HospitalInfoBusinessPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only "6" and "7" change the footer's look; every other value gets the default look.
     */
    private String styleType = "0";
    private String hospitalId;
    private String hospitalName;
    private List<HospitalInfo.HospitalImage> images;
    /**
     * Holds every non-empty img_url from the last setImages input, in input order, and is handed
     * to the image viewer as the full list.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private Context context;

    public HospitalInfoBusinessPicAdapter(Context context) {
        this.context = context;
        this.images = new ArrayList<>();
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public void setHospitalInfo(String hospitalId, String hospitalName) {
        this.hospitalId = hospitalId;
        this.hospitalName = hospitalName;
    }

    /**
     * With 5 images, imageUrls gets up to 5 URLs while images keeps only the first 3. getItemCount
     * then returns 4, and position 3 is the footer.
     */
    public void setImages(List<HospitalInfo.HospitalImage> images) {
        this.images.clear();
        this.images.addAll(images);
        imageUrls.clear();
        if (null != images && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                if (!TextUtils.isEmpty(images.get(i).img_url))
                    imageUrls.add(images.get(i).img_url);
            }
        }
        // keep at most three images in the list
        int i = 0;
        Iterator<HospitalInfo.HospitalImage> iterator = this.images.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            if (i > 2) {
                iterator.remove();
            }
            i++;
        }
    }

    @Override
    public int getItemCount() {
        // Fewer than three images means no footer; three images, the most setImages keeps, add one
        // footer slot.
        return images == null ? 0 : (images.size() < 3 ? images.size() : images.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // -2 marks the trailing footer item
        if (images.size() > 2 && position == images.size()) {
            return -2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Tiles are a fixed dip2px(96) square. The picture's params object is reused for the
            // video player when a video URL is present.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewHolder.picture.getLayoutParams();
            int padding = SystemUtils.dip2px(context, 96);
            param.width = padding;
            param.height = padding;
            // A non-empty video_url shows the player with img_url as its thumbnail and hides the
            // picture. Otherwise the picture is shown through displayRadius with a radius argument
            // of 4.
            if (!TextUtils.isEmpty(images.get(position).video_url)) {
                viewHolder.videoPlayer.setVisibility(View.VISIBLE);
                viewHolder.picture.setVisibility(View.GONE);
                viewHolder.videoPlayer.setLayoutParams(param);
                viewHolder.videoPlayer.setUp(
                        images.get(position).video_url,
                        1, "", "");
                Tools.displayImage(context, images.get(position).img_url, viewHolder.videoPlayer.thumbImageView);
            } else {
                viewHolder.videoPlayer.setVisibility(View.GONE);
                viewHolder.picture.setVisibility(View.VISIBLE);
                Tools.displayRadius(context, images.get(position).img_url, viewHolder.picture, 4);
            }

            // Only the picture view is wired for clicks. It is gone on video tiles, so taps there
            // never reach onPictureClick.
            RxView.clicks(viewHolder.picture)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(o -> onPictureClick(viewHolder, position, o));

        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            ConstraintLayout.LayoutParams layout = (ConstraintLayout.LayoutParams) footerHolder.container.getLayoutParams();
            int padding = SystemUtils.dip2px(context, 96);
            layout.width = padding;
            layout.height = padding;
            // White is set first; styles "6" and "7" then remove the background entirely, while
            // other styles keep white.
            footerHolder.container.setBackgroundResource(R.color.white);
            if ("6".equals(styleType)) {
                footerHolder.container.setBackground(null);
                footerHolder.label.setTextColor(ResUtils.getColor(R.color.col_hos_text_color6));
            } else if ("7".equals(styleType)) {
                footerHolder.container.setBackground(null);
                footerHolder.label.setTextColor(ResUtils.getColor(R.color.col_hos_text_color7));
            } else {
                footerHolder.label.setTextColor(ResUtils.getColor(R.color.main_item_title));
            }

            RxView.clicks(footerHolder.container)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(o -> onFooterClick(o));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (-2 == viewType) {
            // The footer layout is inflated without a parent, unlike the picture tiles, and its
            // size is set later through its ConstraintLayout params in onBindViewHolder.
            View view = LayoutInflater.from(context).inflate(R.layout.rank_list_item_footer, null);
            return new FooterHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.hospital_official_business_picture_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView picture;
        private JZVideoPlayerStandard videoPlayer;


        public ViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.official_picture_item_img);
            videoPlayer = itemView.findViewById(R.id.videoPlay);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout container;
        private SyTextView label;

        public FooterHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.rank_list_item_constrain_layout1);
            label = itemView.findViewById(R.id.item_top);
        }
    }

    /**
     * Sends the tapped URL, all URLs, and the picture's on-screen position and size to the image
     * route. The scale-up animation starts from the picture's centre with zero starting size.
     */
    private void onPictureClick(ViewHolder holder, int position, Object o) throws Exception {
        int[] location = new int[2];
        holder.picture.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int width = holder.picture.getWidth();
        int height = holder.picture.getHeight();
        new Router("/app/image_showe").build()
                .withString("selectImgUrl", images.get(position).img_url)
                .withStringArrayList("simple_list", imageUrls)
                .withInt("x", x)
                .withInt("y", y)
                .withInt("w", width)
                .withInt("h", height)
                .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(
                        holder.picture,
                        holder.picture.getWidth() / 2,
                        holder.picture.getHeight() / 2,
                        0, 0))
                .navigation(context);
    }

    private void onFooterClick(Object o) throws Exception {
        // Opens the hospital picture screen with the stored id and name. Both stay null until
        // setHospitalInfo is called.
        HospitalDetailPictureActivity.startHospitalPictureActivity(context, hospitalId, "12", hospitalName, "1");
    }
}
