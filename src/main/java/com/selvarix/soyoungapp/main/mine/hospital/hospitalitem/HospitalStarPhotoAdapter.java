/*
 * Binds hospital star photo entries to a RecyclerView grid where each cell shows either a rounded
 * image or a video player, chosen by whether the entry has a video_url. setmContentData replaces
 * the entry list and rebuilds bigImgUrls. That list is the image-only URL list that an image click
 * hands to the "/app/image_showe" route, along with the tapped view's screen bounds. Both branches
 * size the cell from the screen width through an Activity cast, so the adapter's context must be
 * an Activity.
 */
package com.selvarix.soyoungapp.main.mine.hospital.hospitalitem;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 艺人照片
 */
public class HospitalStarPhotoAdapter extends HospitalOfficialPictureBaseAdapter<HospitalStarPhotoAdapter.ViewHolder> {
    /**
     * Image URLs of entries with no video and a non-empty img_url, in list order. The viewer gets
     * this as its browsable list, so video entries never appear in it.
     */
    private ArrayList<String> bigImgUrls = new ArrayList<>();
    private Context mContext;
    private List<HospitalOfficialPictureItemBean> mContentData;
    private LayoutInflater inflater;

    public HospitalStarPhotoAdapter(Context context) {
        this.mContext = context;
        this.mContentData = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mContentData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HospitalOfficialPictureItemBean itemBean = mContentData.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // An empty or null video_url selects the image branch, and anything else shows the player.
        // Each branch sets the visibility of both views because a recycled holder may still carry
        // the other state.
        if (TextUtils.isEmpty(itemBean.video_url)) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.video.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
            // The square side is half the screen width minus 17 px, e.g. a 1080 px screen gives
            // 540 - 17 = 523 px. The cast throws ClassCastException if the context is not an
            // Activity.
            layoutParams.width = layoutParams.height = Tools.getScreenWidth((Activity) mContext) / 2 - 17;
            Tools.displayRadius(mContext, itemBean.img_url, viewHolder.imageView, 5);
            viewHolder.name.setText(itemBean.info);
            viewHolder.imageView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The tapped image's screen position and size go to the viewer as x, y, w and
                    // h. The scale-up animation starts from the view's center at zero size.
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);//获取视图在屏幕上的位置
                    int x = location[0];//绝对坐标值
                    int y = location[1];
                    int w = v.getWidth();
                    int h = v.getHeight();
                    // The selected URL is read from the current list at the bound position when
                    // the click happens.
                    new Router("/app/image_showe")
                            .build()
                            .withString("selectImgUrl", mContentData.get(position).img_url)
                            .withStringArrayList("simple_list", bigImgUrls)
                            .withInt("x",x)
                            .withInt("y",y)
                            .withInt("w",w)
                            .withInt("h",h)
                            .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0))
                            .navigation(mContext);
                }
            });
        } else {
            // The hidden image keeps any listener from an earlier bind, but a GONE view receives
            // no clicks.
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.video.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.video.getLayoutParams();
            layoutParams.width = layoutParams.height = Tools.getScreenWidth((Activity) mContext) / 2 - 17;
            viewHolder.video.setUp(itemBean.video_url, 1, "", "");
            // The thumbnail uses plain displayImage, without the radius value 5 that the image
            // branch passes.
            Tools.displayImage(mContext, itemBean.img_url, viewHolder.video.thumbImageView);
            viewHolder.name.setText(itemBean.info);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hospital_star_photo_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void setmContentData(List<HospitalOfficialPictureItemBean> itemEntityList) {
        // A null list is ignored and the previous entries stay, while an empty list clears both
        // lists. No observers are notified here.
        if (itemEntityList != null) {
            mContentData.clear();
            bigImgUrls.clear();
            mContentData.addAll(itemEntityList);
            for (int i = 0; i < mContentData.size(); i++) {
                // Example: entries [image A, video V, image with empty img_url] leave bigImgUrls
                // as [A].
                if (TextUtils.isEmpty(mContentData.get(i).video_url) && !TextUtils.isEmpty(mContentData.get(i).img_url)) {
                    bigImgUrls.add(mContentData.get(i).img_url);
                }
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private SyTextView name;
        private JZVideoPlayerStandard video;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.official_picture_item_img);
            name = itemView.findViewById(R.id.hospital_star_photo_tv);
            video = itemView.findViewById(R.id.video);
        }
    }

}
