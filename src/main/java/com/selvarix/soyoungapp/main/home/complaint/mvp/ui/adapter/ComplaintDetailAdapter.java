/*
 * Binds each entry of a complaint's detail history as a timeline row. A row holds connector lines,
 * an avatar, a role-name-plus-message title whose URL spans TextViewAutoLinkUtil replaces, and a
 * time. Below these come name-value field rows with the name coloured, then a three-column grid of
 * attached images. Tapping an image routes to the image viewer with its index, the entry's full
 * URL list and the tapped view's screen bounds, plus a scale-up animation.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.arouter.Router;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ComplaintDetailBean;
import com.fenberex.component_data.entity.ComplaintImageBean;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.widget.SpacingItemdecoration;
import com.selvarix.soyoungapp.main.home.complaint.utils.TextViewAutoLinkUtil;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ComplaintDetailAdapter extends BaseQuickAdapter {
    List<ComplaintDetailBean.DetailsArrBean> details; 
    private Context context;

    public ComplaintDetailAdapter(Context context, List<ComplaintDetailBean.DetailsArrBean> detailsArrBeans) {
        super(R.layout.complaint_detail_item_layout, detailsArrBeans);
        this.details = detailsArrBeans;
        this.context = context;
    }

    protected void bindItem(BaseViewHolder holder, final ComplaintDetailBean.DetailsArrBean bean) {
        // A single entry shows neither connector line. Otherwise adapter position 1 hides the top
        // line, position details.size() hides the bottom line, and any other position shows both.
        // With 3 entries at positions 1, 2 and 3 this gives bottom only, both, then top only.
        if (details.size() == 1) {
            holder.getView(R.id.top_line).setVisibility(View.INVISIBLE);
            holder.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
        } else {
            if (1 == holder.getAdapterPosition()) {
                holder.getView(R.id.top_line).setVisibility(View.INVISIBLE);
                holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
            } else if (details.size() == holder.getAdapterPosition()) {
                holder.getView(R.id.top_line).setVisibility(View.VISIBLE);
                holder.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.top_line).setVisibility(View.VISIBLE);
                holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
            }
        }
        Tools.displayImageHead(context, bean.getHeader_url(), (ImageView) holder.getView(R.id.header));
        holder.setText(R.id.title, bean.getRole_name() + bean.getMessage());
        TextView title = holder.getView(R.id.title);
        TextViewAutoLinkUtil.replaceUrlSpans(title);
        holder.setText(R.id.time, bean.getTime());
        LinearLayout fieldsView = holder.getView(R.id.fields_ll);
        RecyclerView pictures = holder.getView(R.id.recycler_view);
        // Views are recycled, so field rows from an earlier binding are removed before new ones
        // are inflated.
        fieldsView.removeAllViews();
        // getFields() must not be null, since its size is read on each pass.
        for (int i = 0; i < bean.getFields().size(); i++) {
            SyTextView syTextView = (SyTextView) LayoutInflater.from(context).inflate(R.layout.activity_complaint_detail_fields_item, null);
            String field_name = bean.getFields().get(i).getField_name();
            String fieldname_value = field_name + bean.getFields().get(i).getField_value();
            SpannableString ss = new SpannableString(fieldname_value);
            // Only the field name is coloured. For name "Size: " and value "2" the text is "Size:
            // 2", and the first 6 characters get the colour.
            ss.setSpan(new ForegroundColorSpan( ContextCompat.getColor(context, R.color.color_333333)), 0, field_name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            syTextView.setText(ss);
            fieldsView.addView(syTextView);
        }
        ArrayList<String> imgUrls = bean.getDec_img_url();
        final List<ComplaintImageBean> images = new ArrayList<>();
        // Each URL becomes a ComplaintImageBean marked as having an image; getDec_img_url() must
        // not be null, or the for-each throws.
        for (String imageUrl : imgUrls) {
            ComplaintImageBean imageBean = new ComplaintImageBean();
            imageBean.hasImage = true;
            imageBean.imageUrl = imageUrl;
            images.add(imageBean);
        }
        // A new image adapter is built on every bind, replacing whatever the recycled grid showed
        // before.
        ComplaintDetaildImageAdapter detaildImageAdapter = new ComplaintDetaildImageAdapter(context,images);
        pictures.setLayoutManager(new GridLayoutManager(context, 3));
        // The spacing decoration is added only on a grid's first binding, because adding it on
        // each rebind would stack the spacing.
        if (pictures.getItemDecorationCount() == 0) {
            pictures.addItemDecoration(new SpacingItemdecoration(3, ScreenUtils.dip2px(context, 3f), false));
        }

        pictures.setAdapter(detaildImageAdapter);
        detaildImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped thumbnail's screen position and size go to the viewer as x, y, w and
                // h.
                int[] locations = new int[2];
                view.getLocationOnScreen(locations);
                int x = locations[0];
                int y = locations[1];
                int w = view.getWidth();
                int h = view.getHeight();
                // The viewer gets the bean's raw URL list, with position as the starting index.
                new Router("/app/image_showe").build().withInt("index", position)
                        .withStringArrayList("simple_list", bean.getDec_img_url()).
                                withInt("x", x).withInt("y", y).withInt("w", w).withInt("h", h).
                                withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view
                                        , view.getWidth() / 2
                                        , view.getHeight() / 2
                                        , 0, 0))
                                .navigation(context);
            }
        });

    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (ComplaintDetailBean.DetailsArrBean) o);
    }

}
