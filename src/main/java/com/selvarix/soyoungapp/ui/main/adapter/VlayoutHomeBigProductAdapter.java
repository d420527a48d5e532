/*
 * Lists large product cards, one row per HomeProductModel. The first row also shows a section
 * header with the first model's title. The last row swaps the white divider for a grey one and
 * shows a trailing title block. Each picture spans the screen width at an 80:375 height ratio. A
 * tap logs the action through two statistics channels, then navigates through Router to a route
 * and key chosen by the model's type.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.zone.model.HomeProductModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class VlayoutHomeBigProductAdapter extends DelegateAdapter.Adapter {

    private Context context;

    private LayoutHelper mLayoutHelper;

    /**
     * May be null, which getItemCount treats as no rows.
     */
    private List<HomeProductModel> bigHomeProduct;


    public VlayoutHomeBigProductAdapter(Context context, LayoutHelper layoutHelper, List<HomeProductModel> list) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.bigHomeProduct = list;

    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewholder(LayoutInflater.from(context).inflate(R.layout.mainpage_home_big_product, parent, false));
    }


    @Override
    public int getItemCount() {
        return bigHomeProduct == null ? 0 : bigHomeProduct.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hold, final int position) {
        MyViewholder holder = (MyViewholder) hold;
        final HomeProductModel model = bigHomeProduct.get(position);
        // The header shows only on the first row, and its text is set only there; a recycled row
        // bound at another position hides it again.
        holder.title.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.next_title.setVisibility(position == bigHomeProduct.size() - 1 ? View.VISIBLE : View.GONE);
        if (position == 0) {
            holder.big_product_title.setText(model.getTitle());
        }
        // Exactly one divider shows per row: white between cards, grey after the last one.
        holder.white_divider.setVisibility(position == bigHomeProduct.size() - 1 ? View.GONE : View.VISIBLE);
        holder.grey_divider.setVisibility(position == bigHomeProduct.size() - 1 ? View.VISIBLE : View.GONE);
        // The 375f / 375f factor is 1, so the width is the full screen width.
        int width = (int) (Tools.getScreenWidth((Activity) context) * (375f / 375f));
        // A 1080-pixel screen gives 1080 * 80 / 375 = 230.4, truncated to 230 pixels.
        int height = (int) (width * (80f / 375f));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        holder.pic.setLayoutParams(params);
        Tools.displayImageLong(context, model.getImg_src(), holder.pic);
        // One-based tag, so the card at position 2 becomes "home.projectbig3"; it serves as both
        // the TongJi event name and the from_action passed on navigation.
        final String fromAction = "home.projectbig" + (position + 1);
        holder.pic.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onEvent(fromAction);
                // The detailed statistic reports the card under home:operation, with the same
                // 1-based serial number and type big.
                StatisticModel statisticModel = FenberexStatisticHelper.newStatisticBuilder()
                        .setStatus("1")
                        .setFromAction("home:operation")
                        .setFromActionExt("serial_num", String.valueOf(position + 1), "type", "big")
                        .build();
                FenberexStatistic.getInstance().track(statisticModel);
                // Type strings "1", "2" and "3" open the same project route with menu1_id,
                // menu2_id or item_id, and "4" opens a different route keyed by pid. Any other
                // value, including null, logs the click but navigates nowhere. Calling equals on
                // the literal makes a null type fall through without an exception.
                if ("1".equals(model.getType())) {
                    new Router("/app/medical_beauty_project")
                            .build()
                            .withString("menu1_id", model.getProduct_id())
                            .withString("from_action", fromAction)
                            .navigation(context);
                } else if ("2".equals(model.getType())) {
                    new Router("/app/medical_beauty_project")
                            .build()
                            .withString("menu2_id", model.getProduct_id())
                            .withString("from_action", fromAction)
                            .navigation(context);
                } else if ("3".equals(model.getType())) {
                    new Router("/app/medical_beauty_project")
                            .build()
                            .withString("item_id", model.getProduct_id())
                            .withString("from_action", fromAction)
                            .navigation(context);
                } else if ("4".equals(model.getType())) {
                    new Router("/app/yue_huinfo_new")
                            .build()
                            .withString("pid", model.getProduct_id())
                            .withString("from_action", fromAction)
                            .navigation(context);
                }
            }
        });

    }


    /**
     * Binds the header, trailing title, picture and both dividers from mainpage_home_big_product.
     */
    class MyViewholder extends RecyclerView.ViewHolder {
        SyTextView     big_product_title;
        RelativeLayout title, next_title;
        ImageView      pic;
        SyTextView     white_divider, grey_divider;

        public MyViewholder(View itemView) {
            super(itemView);
            big_product_title = (SyTextView) itemView.findViewById(R.id.big_product_title);
            title = (RelativeLayout) itemView.findViewById(R.id.title);
            next_title = (RelativeLayout) itemView.findViewById(R.id.next_title);

            pic = (ImageView) itemView.findViewById(R.id.pic);
            white_divider = (SyTextView) itemView.findViewById(R.id.white_divider);
            grey_divider = (SyTextView) itemView.findViewById(R.id.grey_divider);
        }

    }
}
