/*
 * A ListView adapter that shows YHEventInfo entries, each as a banner image with an optional strip
 * of products beneath it. getView reuses rows through a ViewHolder kept in the view tag, hides the
 * separator on the last row, and fills the product strip through setProductInfoView when the entry
 * has products. Tapping the banner opens the shared web page with the entry's URL and title and a
 * from_action tag numbered by row.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.yh.YHEventInfo;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class YHEventAdapter extends BaseAdapter {
    private Context context;
    /**
     * getCount and getItem read this list directly, so it must not be null.
     */
    private List<YHEventInfo> list;

    public YHEventAdapter(Context context, List<YHEventInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A row is inflated and its views cached in a new ViewHolder only when the ListView offers
        // no recycled view; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params in the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_yuehui_event_item, null);
            viewHolder = new ViewHolder();
            viewHolder.bg = convertView.findViewById(R.id.bg);
            viewHolder.studView = convertView.findViewById(R.id.studView);
            viewHolder.img_up = convertView.findViewById(R.id.img_up);
            viewHolder.hsc_product = convertView.findViewById(R.id.hsc_product);
            viewHolder.ll_product = convertView.findViewById(R.id.ll_product);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final YHEventInfo info = list.get(position);

        // The studView separator shows on every row but the last; with three entries, rows 0 and 1
        // show it and row 2 hides it.
        if (getCount() - 1 != position) {
            viewHolder.studView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.studView.setVisibility(View.GONE);
        }

        Tools.displayImageLong(context, info.getImg(), viewHolder.bg);

        // A null or empty product list hides img_up and the strip; a recycled row's earlier
        // product views stay in ll_product but out of sight.
        if (info.productInfo != null && info.productInfo.size() > 0) {
            viewHolder.img_up.setVisibility(View.VISIBLE);
            viewHolder.hsc_product.setVisibility(View.VISIBLE);
            setProductInfoView(viewHolder.ll_product, info.productInfo);
        } else {
            viewHolder.img_up.setVisibility(View.GONE);
            viewHolder.hsc_product.setVisibility(View.GONE);
        }

        // A new listener is set on each bind so it holds this row's info and position, not those
        // of the row the view was recycled from.
        viewHolder.bg.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // skip repeated fast clicks
                if (CanClick.isFastDoubleClick()) return;
                // from_action is the fixed prefix plus the 1-based row, e.g. position 0 gives
                // "goods.choice.spec1".
                new Router("/app/web_common").build()
                        .withString("url", info.getUrl())
                        .withString("title", info.getTitle())
                        .withString("from_action", "goods.choice.spec" + (position + 1))
                        .navigation(context);
            }
        });
        return convertView;
    }

    private void setProductInfoView(LinearLayout ll_product, List<ProductInfo> productInfo) {
        // Cleared first because a recycled row may still hold cards from another entry.
        ll_product.removeAllViews();
        for (int i = 0; i < productInfo.size(); i++) {
            ProductInfo info = productInfo.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.yuehui_public_item_product, null);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            SyTextView title = (SyTextView) view.findViewById(R.id.title);
            SyTextView price = (SyTextView) view.findViewById(R.id.price);
            SyTextView oldPrice = (SyTextView) view.findViewById(R.id.price1);
            // getImg_cover() is dereferenced directly, so every product needs a cover object.
            Tools.displayRadius(context, info.getImg_cover().getU(), img, 3);
            title.setText(info.getTitle());
            price.setText("6800");
            // setFlags replaces all paint flags with strike-through alone, which is why
            // anti-aliasing is switched back on in the next line.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPrice.getPaint().setAntiAlias(true);//抗锯齿
            oldPrice.setText("2000");
            ll_product.addView(view);
        }
    }

    /**
     * Static and holds only view references; getView caches one in each row's tag.
     */
    static class ViewHolder {
        ImageView bg;
        View studView;
        ImageView img_up;
        HorizontalScrollView hsc_product;
        LinearLayout ll_product;

    }
}
