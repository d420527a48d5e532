/*
 * Shows a doctor's or hospital's products as list rows, collapsed to at most two rows until
 * setShow(true) expands it. getView reuses row views through a ViewHolder tag and fills in price,
 * booking count and an icon-prefixed title. It also wires each row to the product route. The
 * isDoctor flag only picks which statistics event name a click records. An optional
 * DocHosShopClick, set through setShopClick, is told of each click after navigation starts.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.MyCenterImgSpa;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class MainDocHosShopListViewAdapter extends BaseAdapter {
    private Context context;
    private List<ProductInfo> list;
    /**
     * False means collapsed; setShow flips it and refreshes the list.
     */
    private boolean show = false;
    /**
     * Stays true when the two-argument constructor is used.
     */
    private boolean isDoctor = true;

    public MainDocHosShopListViewAdapter(Context context, List<ProductInfo> list) {
        this.context = context;
        this.list = list;
    }

    public MainDocHosShopListViewAdapter(Context context, boolean isDoctor, List<ProductInfo> list) {
        this.context = context;
        this.list = list;
        this.isDoctor = isDoctor;
    }

    @Override
    public int getCount() {
        // Collapsed count is min(size, 2): five products give 2 rows and one gives 1. An empty
        // list, or show set to true, returns the full size, so an empty list always yields 0.
        if (list.size() > 0 && !show) {
            if (list.size() < 2) {
                return 1;
            }
            return 2;
        } else {
            return list.size();
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_search_dochos_product_listview_item, null);
            holder = new ViewHolder();
            holder.price = (SyTextView) convertView.findViewById(R.id.product_price);
            holder.title = (SyTextView) convertView.findViewById(R.id.product_name);
            holder.order_cnt = (SyTextView) convertView.findViewById(R.id.product_order_cnt);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.shop_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProductInfo bean = list.get(position);
        holder.price.setText("￥" + bean.getPrice_online());
        holder.order_cnt.setText("预约数：" + bean.getOrder_cnt());

        // The span built from dochos_more_item_icon covers exactly the six-character prefix before
        // the title. The prefix length and the span end must stay in step, or the icon would cover
        // part of the title.
        SpannableString spannableString = new SpannableString("easya " + bean.getTitle());
        MyCenterImgSpa imgSpa = new MyCenterImgSpa(context, R.drawable.dochos_more_item_icon);
        spannableString.setSpan(imgSpa, 0, "easya ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.title.setText(spannableString);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name depends on isDoctor, and the route receives the product pid. The
                // optional listener then gets the pid and a 1-based position string, so row 0
                // reports "1".
                TongJiUtils.onEvent(isDoctor ? "doctorlist.goods" : "hospitallist.goods");
                new Router("/app/yue_huinfo_new").build().withString("pid", bean.getPid()).navigation(context);
                if (null != docHosShopClick) {
                    docHosShopClick.onShopClick(bean.getPid(), String.valueOf(position + 1));
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout layout;
        SyTextView title;
        SyTextView price;
        SyTextView order_cnt;
    }

    /**
     * notifyDataSetChanged makes the list re-read getCount, so rows appear or disappear at once.
     */
    public void setShow(boolean show) {
        this.show = show;
        notifyDataSetChanged();
    }

    public void setShopClick(DocHosShopClick docHosShopClick) {
        this.docHosShopClick = docHosShopClick;
    }

    /**
     * Null until setShopClick is called; the click handler checks it before use.
     */
    DocHosShopClick docHosShopClick;

    public interface DocHosShopClick {
        void onShopClick(String pid, String position);
    }
}
