/*
 * Shows products in a RecyclerView with one trailing footer row whose click is forwarded to an
 * optional listener. Product rows are bound into the shared ProductViewHolder: tapping one routes
 * to the product info page by pid, and the row shows the cover, corner badge, special or online
 * price, a struck-through original price, a doctor and hospital line and the order count. Titles
 * pass through ToDBC, which turns full-width characters into their ASCII forms before display.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.date.TimeCount;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.viewholder.ProductViewHolder;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;
import java.util.Map;

public class ShopListViewAdapter4RecyView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;  //表示item为普通类型
    private static final int TYPE_FOOTER = 1;  //表示item为脚部类型

    private Context context;
    private List<ProductInfo> list;
    private OnFooterItemClickLitener mOnFooterItemClickLitener;

    /**
     * Maps the ideographic space (12288) to an ASCII space and shifts each full-width character
     * from 65281 to 65374 down by 65248 onto ASCII 33 to 126; for example full-width 'Ａ' (65313)
     * becomes 'A' (65). Other characters stay unchanged, and a null input throws.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    private Map<String, TimeCount> timeMap = new ArrayMap<String, TimeCount>();

    public ShopListViewAdapter4RecyView(Context context, List<ProductInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.yuehui_shop_listview_item, parent, false);
            return new ProductViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View foot = LayoutInflater.from(context).inflate(R.layout.project_detail_yuehui_footer, parent, false);
            return new FooterViewHolder(foot);
        }
        return null;
    }

    //set the data in items
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProductViewHolder) {
            bindView((ProductViewHolder) holder, position);
        } else if (mOnFooterItemClickLitener != null) {
            holder.itemView.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    mOnFooterItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }

    //how many items displayed
    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer; with 5 products the count is 6 and position 5 is
        // the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        SyTextView footer;

        public FooterViewHolder(View itemView) {
            super(itemView);
            footer = (SyTextView) itemView.findViewById(R.id.footer);
        }
    }


    public void setOnFooterItemClickLitener(OnFooterItemClickLitener mOnFooterItemClickLitener) {
        this.mOnFooterItemClickLitener = mOnFooterItemClickLitener;
    }


    public interface OnFooterItemClickLitener {
        void onItemClick(View view, int position);
    }

    private void bindView(ProductViewHolder holder, final int position) {
        final ProductInfo bean = list.get(position);
        holder.itemLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // isFastClick filters rapid repeat taps so one tap opens the product page once;
                // pid is turned into a string for the route.
                if(!CanClick.isFastClick()){
                    new Router("/app/yue_huinfo_new").build().withString("pid", bean.getPid() + "").navigation(context);
                }
            }
        });

        // The corner badge is hidden explicitly so recycled rows do not keep a previous product's
        // badge.
        if (1 == bean.getProduct_icon_yn()) {
            holder.leftTopCover.setVisibility(View.VISIBLE);
            Tools.displayImage(context, bean.getProduct_icon(), holder.leftTopCover);
        } else {
            holder.leftTopCover.setVisibility(View.GONE);
        }
        try{
            // Clearing the image first stops a recycled row from showing the previous cover while
            // the new one loads or when this product has none; a missing cover object throws and
            // is caught here.
            holder.topImage.setImageDrawable(null);
            if (!TextUtils.isEmpty(bean.getImg_cover().getU())) {
                Tools.displayRadius(context, bean.getImg_cover().getU(), holder.topImage, 5);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Special products (flag 1) show the special price with the sales badge; all others show
        // the online price.
        if (bean.getSpecial_yn() == 1) {
            holder.salesFlag.setVisibility(View.VISIBLE);
            holder.priceText.setText(bean.getPrice_special() + "");
        } else {
            holder.salesFlag.setVisibility(View.GONE);
            holder.priceText.setText(bean.getPrice_online() + "");
        }

        holder.costPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.costPriceText.getPaint().setAntiAlias(true);
        holder.costPriceText.setText(String.format(context.getResources().getString(R.string.yuan), bean.getPrice_origin()+""));
        holder.titleText.setText(ToDBC(bean.getTitle()));
        String countStr = "";

        String doctorNameStr = "";
        // One doctor gives "A " and two or more give "A等 " using the first doctor's name, none
        // gives nothing; the hospital name follows, so two doctors at hospital H yields "A等 H".
        if (bean.getDoctor() != null && bean.getDoctor().size() > 0) {
            doctorNameStr = bean.getDoctor().get(0).getName_cn() + " ";
        }
        if (bean.getDoctor() != null && bean.getDoctor().size() > 1) {
            doctorNameStr = bean.getDoctor().get(0).getName_cn() + "等 ";

        }

        countStr = doctorNameStr + bean.getHospital_name();

        holder.hospitalNameText.setText(countStr);
        holder.orderCountText.setText("" + bean.getOrder_cnt() + "");


        // The badge shows when either the deposit flag or the money flag equals the string "1".
        if ("1".equals(bean.getXy_money_deposit_yn()) || "1".equals(bean.getXy_money_yn())) {
            holder.xyMoneyFlag.setVisibility(View.VISIBLE);
        } else {
            holder.xyMoneyFlag.setVisibility(View.GONE);
        }
    }
}
