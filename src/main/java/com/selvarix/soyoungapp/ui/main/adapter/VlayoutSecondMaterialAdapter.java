/*
 * Renders one row that lists SecondMaterial products under a title, with a header link to the full
 * item page. The number of entries picks the layout: none hides the whole block, one or two fill
 * fixed side-by-side slots, and three or more go into a horizontal strip built again on each bind.
 * Every product tap routes to the shared web page with the product detail URL for that entry's id
 * plus the adapter's type, while the header link routes to the item detail page with item_id and
 * type. Each branch sets the visibility of the title bar, strip and fixed slots, so a rebind with
 * a different count switches layout.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.SecondMaterial;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

/**
 * 主页面cell
 */

public class VlayoutSecondMaterialAdapter extends DelegateAdapter.Adapter {
    private LayoutHelper mLayoutHelper;
    private Context context;
    /**
     * The most recently bound holder; it is overwritten on each bind.
     */
    private MainViewHolder holder;
    private List<SecondMaterial> list;
    /**
     * item_id and type feed the header link; type is also passed on every product link, and title
     * is the header text.
     */
    private String item_id;
    private String type;
    private String title;

    public VlayoutSecondMaterialAdapter(Context context, List<SecondMaterial> list, String title, String item_id, String type, LayoutHelper layoutHelper) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.list = list;
        this.title = title;
        this.item_id = item_id;
        this.type = type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.mainpage_second_material, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (MainViewHolder) holder;
        // A null or empty list hides the title bar, the strip and the fixed slots together.
        if (list != null && list.size() > 0) {
            this.holder.band_title_rl.setVisibility(View.VISIBLE);
            // The strip is cleared even on the one- and two-item paths, which hide it; otherwise
            // old cards would still be there when a later bind shows the strip again.
            this.holder.band_ll.removeAllViews();
            this.holder.title_name.setText(title);
            // The header listener is replaced on each bind with one carrying this adapter's
            // item_id and type.
            this.holder.all_brand.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/item_detail").build()
                            .withString("item_id", item_id)
                            .withString("type", type)
                            .navigation(context);
                }
            });
            // With exactly one entry only the first fixed slot is used; material2 is hidden so a
            // slot filled by an earlier two-item bind does not stay visible.
            if (list.size() == 1) {
                this.holder.horizontal_band.setVisibility(View.GONE);
                this.holder.material_ll.setVisibility(View.VISIBLE);
                this.holder.material2.setVisibility(View.GONE);
                Tools.displayImage(context, list.get(0).img_url, this.holder.material_pic1);
                this.holder.material_title1.setText(list.get(0).name);
                this.holder.material_sub1.setText(list.get(0).feature);
                this.holder.material1.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The URL is the main base URL for the product detail path with the
                        // entry's id appended, e.g. id 42 gives that base followed by 42.
                        // list.get(0) is read when the tap happens, not at bind time, so it uses
                        // whatever the list holds then.
                        new Router("/app/web_common").build()
                                .withBoolean("isPK", true)
                                .withString("type", type)
                                .withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=") + list.get(0).id)
                                .navigation(context);
                    }
                });
            } else if (list.size() == 2) {
                // Two entries fill both fixed slots: entry 0 goes to slot one and entry 1 to slot
                // two, each with its own click target.
                this.holder.horizontal_band.setVisibility(View.GONE);
                this.holder.material_ll.setVisibility(View.VISIBLE);
                this.holder.material2.setVisibility(View.VISIBLE);
                Tools.displayImage(context, list.get(0).img_url, this.holder.material_pic1);
                Tools.displayImage(context, list.get(1).img_url, this.holder.material_pic2);
                this.holder.material_title1.setText(list.get(0).name);
                this.holder.material_title2.setText(list.get(1).name);
                this.holder.material_sub1.setText(list.get(0).feature);
                this.holder.material_sub2.setText(list.get(1).feature);
                this.holder.material1.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        new Router("/app/web_common").build()
                                .withBoolean("isPK", true)
                                .withString("type", type)
                                .withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=") + list.get(0).id)
                                .navigation(context);
                    }
                });
                this.holder.material2.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        new Router("/app/web_common").build()
                                .withBoolean("isPK", true)
                                .withString("type", type)
                                .withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=") + list.get(1).id)
                                .navigation(context);
                    }
                });
            } else {
                // Three or more entries use the scrolling strip, with one inflated card per entry;
                // the fixed slots are hidden.
                this.holder.horizontal_band.setVisibility(View.VISIBLE);
                this.holder.material_ll.setVisibility(View.GONE);


                for (int i = 0; i < list.size(); i++) {
                    // material is a new local on each pass, so each card's listener opens its own
                    // product's id.
                    SecondMaterial material = list.get(i);
                    // Inflated with a null root and attachToRoot false, so the item's root params
                    // from the XML are not applied; band_ll supplies default params when the card
                    // is added.
                    View view = LayoutInflater.from(context).inflate(R.layout.material_item, null, false);
                    ImageView imageView = view.findViewById(R.id.material_pic);
                    // This local title hides the field of the same name; inside the loop it is the
                    // card's text view.
                    SyTextView title = view.findViewById(R.id.material_title);
                    Tools.displayImage(context, material.img_url, imageView);
                    title.setText(material.name);
                    view.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            new Router("/app/web_common").build()
                                    .withBoolean("isPK", true)
                                    .withString("type", type)
                                    .withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=") + material.id)
                                    .navigation(context);
                        }
                    });
                    this.holder.band_ll.addView(view);
                }
            }
        } else {
            // band_ll is not cleared here, only hidden; the next non-empty bind clears it at the
            // top.
            this.holder.band_title_rl.setVisibility(View.GONE);
            this.holder.horizontal_band.setVisibility(View.GONE);
            this.holder.material_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row whatever the list size; an empty list still yields the row, with its
        // parts hidden.
        return 1;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        HorizontalScrollView horizontal_band;
        LinearLayout band_ll;
        SyTextView all_brand;
        RelativeLayout band_title_rl;
        SyTextView title_name;
        LinearLayout material_ll;
        RelativeLayout material1, material2;
        ImageView material_pic1, material_pic2;
        SyTextView material_title1, material_title2, material_sub1, material_sub2;

        public MainViewHolder(View itemView) {
            super(itemView);
            horizontal_band = itemView.findViewById(R.id.horizontal_band);
            band_ll = itemView.findViewById(R.id.band_ll);
            all_brand = itemView.findViewById(R.id.all_brand);
            band_title_rl = itemView.findViewById(R.id.band_title_rl);
            title_name = itemView.findViewById(R.id.title_name);
            material_ll = itemView.findViewById(R.id.material_ll);
            material1 = itemView.findViewById(R.id.material1);
            material2 = itemView.findViewById(R.id.material2);
            material_pic1 = itemView.findViewById(R.id.material_pic1);
            material_pic2 = itemView.findViewById(R.id.material_pic2);
            material_title1 = itemView.findViewById(R.id.material_title1);
            material_title2 = itemView.findViewById(R.id.material_title2);
            material_sub1 = itemView.findViewById(R.id.material_sub1);
            material_sub2 = itemView.findViewById(R.id.material_sub2);
        }
    }

}
