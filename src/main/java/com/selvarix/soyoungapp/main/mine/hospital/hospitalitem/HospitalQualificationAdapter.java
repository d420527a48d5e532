/*
 * Binds an album's items as a vertical list of full-width images, each with a caption from info
 * and a divider under every row but the last. Image height follows the item's width and height
 * strings and falls back to a square. Tapping an image opens the "/app/image_showe" viewer with
 * the tapped URL and the image-only URLs gathered in setmContentData. Binding casts mContext to
 * Activity, so mContext must be one.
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

/**
 * 资质荣誉
 */
public class HospitalQualificationAdapter extends HospitalOfficialPictureBaseAdapter<HospitalQualificationAdapter.ViewHolder> {


    private Context mContext;
    private List<HospitalOfficialPictureItemBean> mContentData;
    private LayoutInflater inflater;
    private static final String DEFAULT_HEIGHT = "0";
    private ArrayList<String> bigImgUrls = new ArrayList<>();

    public HospitalQualificationAdapter(Context context) {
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
        LinearLayout.LayoutParams imgLP = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        imgLP.width = Tools.getScreenWidth((Activity) mContext);
        // The image is square (screen width) when width or height is empty or either is "0"; the
        // width check also keeps the division away from zero. Otherwise height = screenWidth *
        // height / width. For example, a 720 px screen with width "1000" and height "500" gives
        // 720 * 500 / 1000 = 360 px, and multiplying first keeps integer division from losing
        // precision.
        imgLP.height = (TextUtils.isEmpty(bean.width) || TextUtils.isEmpty(bean.height)) || DEFAULT_HEIGHT.equals(bean.height) || "0".equals(bean.width) ? Tools.getScreenWidth((Activity) mContext) : (Tools.getScreenWidth((Activity) mContext) * Integer.parseInt(bean.height)) / (Integer.parseInt(bean.width));
        Tools.displayImage(mContext, bean.img_url, viewHolder.imageView);
        // The caption from info goes into the view held as name.
        viewHolder.name.setText(bean.info);


        // position is fixed at bind time, and the URL is read from mContentData when the tap
        // happens.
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

                // Gives the viewer the tapped view's screen x, y, width and height, with a
                // scale-up animation from its centre.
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
            // Puts the divider back on a holder recycled from the last row.
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same hospital_qualification_item layout as HospitalHonorDisplayAdapter. This
        // holder skips that layout's bottom text view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hospital_qualification_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void setmContentData(List<HospitalOfficialPictureItemBean> contentData) {
        // A null list changes nothing. Otherwise mContentData is replaced, and the img_url of each
        // item with no video_url and a non-empty img_url is added to bigImgUrls in list order.
        if (contentData != null) {
            mContentData.clear();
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
        private View bottomView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.official_picture_item_img);
            name = itemView.findViewById(R.id.hospital_star_photo_tv);
            bottomView = itemView.findViewById(R.id.view1);
        }
    }
}
