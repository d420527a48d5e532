/*
 * Binds an album's items as a vertical list of full-width images, each with an optional name line,
 * a caption from info, and a divider under every row but the last. The fragment passes items in
 * through setmContentData, which also builds bigImgUrls. onBindViewHolder sizes each image from
 * the item's width and height strings. Tapping an image routes to "/app/image_showe" with that URL
 * list and the tapped view's on-screen bounds. onBindViewHolder casts mContext to Activity, so
 * mContext has to be an Activity.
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

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class HospitalHonorDisplayAdapter extends HospitalOfficialPictureBaseAdapter<HospitalHonorDisplayAdapter.ViewHolder> {


    private Context mContext;
    /**
     * Owned by the adapter and changed only through setmContentData. Binding reads it, and each
     * click handler reads it again by position at tap time.
     */
    private List<HospitalOfficialPictureItemBean> mContentData;
    private LayoutInflater inflater;
    /**
     * Holds the img_url of each item that has no video_url and a non-empty img_url, in list order,
     * and is sent as the gallery list on tap. Video items are skipped, so an index here can differ
     * from the adapter position.
     */
    private ArrayList<String> bigImgUrls = new ArrayList<>();

    public HospitalHonorDisplayAdapter(Context context) {
        mContext = context;
        mContentData = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mContentData.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final HospitalOfficialPictureItemBean bean = mContentData.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // This cast works only if the image's parent in hospital_qualification_item gives it
        // LinearLayout params.
        LinearLayout.LayoutParams imgLP = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        imgLP.width = Tools.getScreenWidth((Activity) mContext);
        // The image is as wide as the screen, and its height keeps the item's aspect ratio. For
        // example, a 1080 px screen with width "800" and height "600" gives 1080 * 600 / 800 = 810
        // px. When either string is empty or width is "0", the image is square.
        imgLP.height = (TextUtils.isEmpty(bean.width) || TextUtils.isEmpty(bean.height)) || "0".equals(bean.width) ? Tools.getScreenWidth((Activity) mContext) : (Tools.getScreenWidth((Activity) mContext) * Integer.parseInt(bean.height)) / (Integer.parseInt(bean.width));
        Tools.displayImage(mContext, bean.img_url, viewHolder.imageView);
        // Both branches set visibility because holders are recycled. Otherwise a row reused from a
        // named item would keep its name line.
        if (TextUtils.isEmpty(bean.merlinName)) {
            viewHolder.name.setVisibility(View.GONE);
        } else {
            viewHolder.name.setText(bean.merlinName);
            viewHolder.name.setVisibility(View.VISIBLE);
        }
        viewHolder.desc.setVisibility(View.VISIBLE);
        viewHolder.desc.setText(bean.info);

        // position is fixed when the row is bound, and the URL is looked up in mContentData only
        // when the tap happens.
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

                // The viewer gets the tapped URL, the image-only list, and the tapped view's
                // screen x, y, width and height. The scale-up animation grows from a zero-size
                // point at the view's centre.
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

        // 最后一项不显示底部分隔
        if (position == mContentData.size() - 1) {
            viewHolder.bottomView.setVisibility(View.GONE);
        } else {
            // This branch puts the divider back on a holder recycled from the last row.
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hospital_qualification_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void setmContentData(List< HospitalOfficialPictureItemBean > contentData) {
        // A null list leaves the items and bigImgUrls as they were; otherwise both are replaced.
        // The caller still has to notify the adapter, as HospitalOfficialPictureFragment does.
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
        private SyTextView name;
        private SyTextView desc;
        private View bottomView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.official_picture_item_img);
            name = itemView.findViewById(R.id.hospital_star_photo_tv);
            desc = itemView.findViewById(R.id.hospital_star_photo_bottom_tv);
            bottomView = itemView.findViewById(R.id.view1);
        }
    }
}
