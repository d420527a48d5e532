/*
 * Shows a horizontal strip of recommendation rows in one of two modes fixed at construction. When
 * type is 1, each row shows a brand logo; otherwise each row shows a project name. A tap posts a
 * click statistic through a reused builder and then routes to "/app/main_page_item_second",
 * passing brand data or an item_id depending on the mode. The inner ViewHolder reads the same type
 * to hide whichever child view the mode does not use.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemSecondActivity;
import com.fenberex.component_data.entity.ArrScreen;
import com.fenberex.component_data.entity.Personas;

import java.util.ArrayList;

/**
 * @describe 品牌推荐（type 为 1）和推荐项目的adapter
 */

public class ShopListRecommendAdapter extends RecyclerView.Adapter<ShopListRecommendAdapter.ViewHolder> {
    /**
     * Both lists are held, but only the one picked by type is ever read: brandList when type is 1,
     * personasList otherwise. This holds for binding, clicks and the item count.
     */
    private ArrayList<ArrScreen.Brand> brandList;
    private ArrayList<Personas> personasList;
    private Context context;
    /**
     * Fixed at construction; it decides which list backs the rows and which child view each holder
     * hides.
     */
    private int type;
    /**
     * One builder instance is reused for every click event this adapter posts.
     */
    private FenberexStatistic.Builder statisticBuilder;

    public ShopListRecommendAdapter(Context context, ArrayList<ArrScreen.Brand> brandList, ArrayList<Personas> personasList, int type) {
        this.context = context;
        this.brandList = brandList;
        this.personasList = personasList;
        this.type = type;
        statisticBuilder = new FenberexStatistic.Builder();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recommend_shop_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (type == 1) {
            // Brand rows show only the logo image, because the holder hid the name view when it
            // was created.
            ImageWorker.loadImage(context, brandList.get(position).getImg(), holder.shopLogo, 50);
        } else {
            holder.shopName.setText(personasList.get(position).getName());
        }

        // position is captured at bind time; serial_num reports it one-based, so the first row
        // sends "1".
        holder.recommendShopItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    statisticBuilder.setAction("item_level_two:top_brand")
                            .setParams("serial_num", (position + 1) + "", "brand_id", brandList.get(position).getValue()).setFlag("1");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    // Brand clicks forward MainpageItemSecondActivity.bundle along with the brand
                    // id, brand name and a flag marking the brand-recommend origin. Project clicks
                    // send only item_id to the same route.
                    new Router("/app/main_page_item_second").build().with(MainpageItemSecondActivity.bundle)
                            .withString("brand_id", brandList.get(position).getValue())
                            .withString("brand_name", brandList.get(position).getName())
                            .withBoolean("from_brand_recommend", true).navigation(context);

                } else {
                    statisticBuilder.setAction("product_list:recommend_project")
                            .setParams("serial_num", (position + 1) + "", "content", personasList.get(position).getName(), "item_id", personasList.get(position).getItem_id()).setFlag("1");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    new Router("/app/main_page_item_second").build().withString("item_id", personasList.get(position).getItem_id()).navigation(context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (type == 1) {
            return brandList.size();
        }
        return personasList.size();
    }


    /**
     * Non-static so the constructor can read the adapter's type. Because type never changes after
     * construction, hiding one view here stays correct for every later bind of a recycled holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout recommendShopItemLayout;
        private TextView shopName;
        private ImageView shopLogo;

        public ViewHolder(View view) {
            super(view);
            recommendShopItemLayout = (LinearLayout) view.findViewById(R.id.recommend_shop_item_layout);
            shopName = (TextView) view.findViewById(R.id.shop_name);
            shopLogo = (ImageView) view.findViewById(R.id.shop_logo);
            if (type == 1) {
                shopName.setVisibility(View.GONE);
            } else {
                shopLogo.setVisibility(View.GONE);
            }
        }
    }
}
