/*
 * Binds an album's items as square grid cells. An image cell shows a rounded image that opens the
 * full-screen viewer on tap; a video cell shows an inline player whose thumbnail is the item's
 * img_url. setmContentData copies the items and collects the image-only URLs the viewer pages
 * through, and onBindViewHolder picks the cell kind by whether video_url is empty. Cell size comes
 * from the screen width, so mContext has to be an Activity.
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
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构-官方认证-各个分类中的网格适配器（图片与视频）
 */
public class HospitalOfficialPictureAdapter extends HospitalOfficialPictureBaseAdapter<HospitalOfficialPictureAdapter.ViewHolder> {


    private Context mContext;
    private List< HospitalOfficialPictureItemBean > mContentData;
    private LayoutInflater inflater;
    /**
     * Rebuilt on every non-null setmContentData. Only image items are added, so its indices need
     * not match adapter positions.
     */
    private ArrayList<String> bigImgUrls = new ArrayList<>();

    public HospitalOfficialPictureAdapter(Context context) {
        mContext = context;
        mContentData = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mContentData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HospitalOfficialPictureItemBean bean = mContentData.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // An empty video_url makes an image cell. Each branch sets both views' visibility because
        // a recycled holder may last have shown the other kind.
        if (TextUtils.isEmpty(bean.video_url)) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.video.setVisibility(View.GONE);

            LinearLayout.LayoutParams imgLP = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
            // Two cells share the screen width minus dp2px(mContext, 35). For example, a 1080 px
            // screen where that call returns 105 gives (1080 - 105) / 2 = 487 px, because integer
            // division drops the half pixel. The next line makes the cell square.
            imgLP.width = (Tools.getScreenWidth((Activity) mContext) - SystemUtils.dp2px(mContext, 35)) / 2;
            imgLP.height = imgLP.width;
            Tools.displayRadius(mContext, bean.img_url, viewHolder.imageView, 5);
            // Only image cells get a click listener. The handler reads the URL from mContentData
            // by the position captured at bind time.
            viewHolder.imageView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    //设置动画
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int startEdge = location[0];
                    int topEdge = location[1];
                    int selectImgWidth = v.getWidth();
                    int selectImgHeight = v.getHeight();
                    // Sends the tapped URL, the image-only list, and the view's screen position
                    // and size. The animation scales up from the view's centre.
                    new Router("/app/image_showe").build()
                            .withString("selectImgUrl", mContentData.get(position).img_url)
                            .withStringArrayList("simple_list", bigImgUrls)
                            .withInt("x", startEdge)
                            .withInt("y", topEdge)
                            .withInt("w", selectImgWidth)
                            .withInt("h", selectImgHeight)
                            .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0))
                            .navigation(mContext);

                }
            });

        } else {
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.video.setVisibility(View.VISIBLE);
            // The video player gets the same square size as an image cell.
            LinearLayout.LayoutParams imgLP = (LinearLayout.LayoutParams) viewHolder.video.getLayoutParams();
            imgLP.width = (Tools.getScreenWidth((Activity) mContext) - SystemUtils.dp2px(mContext, 35)) / 2;
            imgLP.height = imgLP.width;
            viewHolder.video.setUp(bean.video_url, 1, "", "");
            Tools.displayImage(mContext, bean.img_url, viewHolder.video.thumbImageView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hospital_official_picture_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void setmContentData(List<HospitalOfficialPictureItemBean> contentData) {
        // A null list is ignored; otherwise the items and bigImgUrls are both replaced. The caller
        // must notify the adapter afterwards.
        if (contentData != null) {
            mContentData.clear();
            bigImgUrls.clear();
            mContentData.addAll(contentData);
            for (int i = 0; i < mContentData.size(); i++) {
                if (TextUtils.isEmpty(mContentData.get(i).video_url) && !TextUtils.isEmpty(mContentData.get(i).img_url)) {
                    bigImgUrls.add(mContentData.get(i).img_url);
                }
            }
        }

    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private JZVideoPlayerStandard video;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.official_picture_item_img);
            video = itemView.findViewById(R.id.video);
        }
    }
}
