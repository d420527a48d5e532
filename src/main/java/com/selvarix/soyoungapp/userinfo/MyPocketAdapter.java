/*
 * Supplies a list widget with account detail rows, one per entry of the list given at
 * construction. Each row shows the entry's type, time, a signed amount and the balance. Row views
 * are recycled through a ViewHolder stored in each row's tag. The list is held by reference and
 * must not be null, because getCount reads its size directly.
 */
package com.selvarix.soyoungapp.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.userinfo.bean.MyPocketListModel;

import java.util.List;

public class MyPocketAdapter extends BaseAdapter {

    private Context context;
    private List<MyPocketListModel.AccountDetailListBean> list_data;

    public MyPocketAdapter(Context context, List<MyPocketListModel.AccountDetailListBean> list) {
        this.context = context;
        this.list_data = list;
    }

    @Override
    public int getCount() {
        return list_data.size();
    }

    @Override
    public Object getItem(int position) {
        return list_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row view is inflated and its child views cached in a holder. A recycled row
        // returns its holder from the tag, so the lookups run once per view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mypocket_new, null);

            holder.container = convertView.findViewById(R.id.item_view);
            holder.name = (SyTextView) convertView
                    .findViewById(R.id.item_name);
            holder.time = (SyTextView) convertView
                    .findViewById(R.id.item_time);
            holder.price = (SyTextView) convertView
                    .findViewById(R.id.item_price);
            holder.allPrice = (SyTextView) convertView
                    .findViewById(R.id.item_all_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The container of row 0 is always hidden. Both branches set visibility because a recycled
        // view may still carry the state of its previous row.
        if(position==0){
            holder.container.setVisibility(View.GONE);
        }else{
            holder.container.setVisibility(View.VISIBLE);
        }
        holder.name.setText(list_data.get(position).type);
        holder.time.setText(list_data.get(position).ctime);
        // An in_or_out of "1" gives a "+" sign, and any other value, including null, gives "-".
        // Example: "1" with an amount of "20.00" displays "+20.00".
        String aue = "-";
        if("1".equals(list_data.get(position).in_or_out)){
            aue = "+";
        }
        holder.price.setText(aue +list_data.get(position).in_or_out_amount);
        // The balance is shown after a fixed label prefix.
        holder.allPrice.setText("余额: "+list_data.get(position).amount);
        return convertView;
    }

    static class ViewHolder {
        View container;
        SyTextView name;
        SyTextView time;
        SyTextView price;
        SyTextView allPrice;

    }
}
