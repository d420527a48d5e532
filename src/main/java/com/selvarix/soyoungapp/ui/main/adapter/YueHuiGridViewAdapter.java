/*
 * Binds a grid of products, each cell showing a cover, prices, title, hospital and counts. getView
 * inflates yuehui_gridview_item only when there is no view to recycle, caches the children in a
 * ViewHolder stored as the view's tag, then overwrites each field from the Product4Gridview at
 * that position. width is computed in the constructor from the screen width and becomes the
 * cover's height. showLast decides whether a zero last_num shows the over overlay, and ToDBC
 * normalizes full-width characters in the title.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.common.util.date.TimeCount;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.yuehui.Product4Gridview;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;
import java.util.Map;

public class YueHuiGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<Product4Gridview> list;
    private Map<String,TimeCount> timeMap= new ArrayMap<>();
    private int width;
    private boolean showLast=false;
    public YueHuiGridViewAdapter(Context context, List<Product4Gridview> pictures) {
        this.list = pictures;
        this.context = context;
        // Casts context to Activity, so this constructor needs an Activity. Example: on a
        // 1080-pixel-wide display where 35dp is 105 pixels, (1080 - 105) / 2 gives 487, since
        // integer division drops the half.
        width = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35.0F)) / 2;
    }
    /**
     * This constructor computes the cover height from the resources' display metrics, so any
     * Context works.
     */
    public YueHuiGridViewAdapter(Context context, List<Product4Gridview> pictures,boolean showLast) {
        this.list = pictures;
        this.context = context;
        this.showLast=showLast;
        width = (context.getResources().getDisplayMetrics().widthPixels - SystemUtils.dip2px(context, 35.0F)) / 2;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new view has its children looked up once. A recycled view reuses the holder from its
        // tag, so every field below must be set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yuehui_gridview_item, null);
            holder = new ViewHolder();
            holder.img_top =  convertView.findViewById(R.id.img_top);
            holder.img_top_over =  convertView.findViewById(R.id.img_top_over);
            holder.sales_flag =  convertView.findViewById(R.id.sales_flag);
            holder.xy_money_flag =  convertView.findViewById(R.id.xy_money_flag);
            holder.rl_sales = (RelativeLayout)convertView.findViewById(R.id.rl_sales);
            holder.tv_only_num =  (SyTextView)convertView.findViewById(R.id.tv_only_num);
            holder.tv_time =  (SyTextView)convertView.findViewById(R.id.tv_time);
            holder.price =  (SyTextView)convertView.findViewById(R.id.price);
            holder.cost_price =  (SyTextView)convertView.findViewById(R.id.cost_price);
            holder.title =  (SyTextView)convertView.findViewById(R.id.title);
            holder.hospital_name =  (SyTextView)convertView.findViewById(R.id.hospital_name);
            holder.order_cnt =  (SyTextView)convertView.findViewById(R.id.order_cnt);
            holder.case_cnt =  (SyTextView)convertView.findViewById(R.id.case_cnt);
            holder.tv_time.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Product4Gridview item = list.get(position);

        // Any exception while reading or loading the cover, such as a null cover, is printed and
        // swallowed, so the text fields below still bind.
        try {
            // Only a non-empty cover URL sets the cover height to width; the width stays
            // MATCH_PARENT.
            if (!TextUtils.isEmpty(item.getImg_cover().getU()))
                holder.img_top.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width));
            Tools.displayImage(context, item.getImg_cover().getU(), holder.img_top);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The overlay shows only when showLast is set and last_num is exactly "0"; any other
        // value, including null, hides it.
        if(showLast&& "0".equalsIgnoreCase(item.getLast_num())){
            holder.img_top_over.setVisibility(View.VISIBLE);
        }else {
            holder.img_top_over.setVisibility(View.GONE);
        }
        // Only special_yn of 1 counts as on sale and shows price_special; any other value shows
        // price_online and hides rl_sales.
        if(item.getSpecial_yn() == 1){
            holder.sales_flag.setVisibility(View.VISIBLE);
            holder.price.setText(item.getPrice_special()+"");

        }else{
            holder.sales_flag.setVisibility(View.GONE);
            holder.rl_sales.setVisibility(View.GONE);
            holder.price.setText(item.getPrice_online()+"");
        }
        // setFlags replaces all paint flags, which also clears anti-aliasing, so anti-aliasing is
        // switched back on right after.
        holder.cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.cost_price.getPaint().setAntiAlias(true);

        // The original price is passed to the yuan format string as its single argument.
        holder.cost_price.setText(String.format(context.getResources().getString(R.string.yuan),item.getPrice_origin()+""));
        holder.title.setText(ToDBC(item.getTitle()));
        holder.hospital_name.setText(item.getHospital_name());
        holder.order_cnt.setText(item.getOrder_cnt()+"");
        holder.case_cnt.setText(item.getCase_cnt()+"");

        // The badge shows when either the deposit flag or the plain flag equals "1".
        if("1".equals(item.getXy_money_deposit_yn()) || "1".equals(item.getXy_money_yn())){
            holder.xy_money_flag.setVisibility(View.VISIBLE);
        }else{
            holder.xy_money_flag.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView img_top,img_top_over,sales_flag,xy_money_flag;
        SyTextView tv_only_num,tv_time,price,cost_price,title,hospital_name,
                order_cnt,case_cnt;
        RelativeLayout rl_sales;
    }
    // Converts full-width characters to their half-width equivalents
    public static String ToDBC(String input) {
        // input must not be null, or toCharArray throws NullPointerException; the changes are made
        // on the char array, not on input.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Char 12288 becomes 32, a plain space, and skips the range check.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Chars strictly between 65280 and 65375 move down by 65248, so 65281 becomes 33 and
            // 65374 becomes 126; all other chars stay as they are.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
}
