/*
 * Shows a list of time-slot groups in a RecyclerView, where each row holds a time label and its
 * own nested vertical list of products drawn by SecKillSpecialFieldAdapter. Each view holder
 * builds its nested list and inner adapter once, when it is created, starting from an empty
 * product list. Binding only swaps the group's products into that existing inner adapter. The
 * context and statistic builder given to the constructor are shared with every inner adapter.
 * setList replaces the whole outer list and redraws every row.
 */
package com.selvarix.soyoungapp.ui.yuehui.shortcomment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.yuehui.SecKillSpecialFieldAdapter;
import com.selvarix.soyoungapp.ui.yuehui.model.SecKillProductBean;

import java.util.ArrayList;

public class SeckillProductListAdapter  extends  RecyclerView.Adapter<SeckillProductListAdapter.ProductListViewHolder> {
    private Context context;
    private FenberexStatistic.Builder statisticBuilder;
    /**
     * Must not be null, because getItemCount calls size() on it with no check.
     */
    private ArrayList<SecKillProductBean.ProductList> list;
    public SeckillProductListAdapter(Context context, FenberexStatistic.Builder statisticBuilder, ArrayList<SecKillProductBean.ProductList> list) {
        this.context=context;
        this.statisticBuilder=statisticBuilder;
        this.list=list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProductListViewHolder holder, int position) {
        SecKillProductBean.ProductList productList=list.get(position);
        holder.time.setText(productList.getTime());
        // Reuses the holder's inner adapter instead of creating a new one, so a recycled row only
        // receives the new group's products.
        holder.adapter.setProductList(productList.getProduct());
    }

    @NonNull
    @Override
    public ProductListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params, while
        // RecyclerView does the attaching itself.
        View view= LayoutInflater.from(context).inflate(R.layout.seckill_product_list_item,parent,false);
        ProductListViewHolder productListViewHolder=new ProductListViewHolder(view);
        return productListViewHolder;
    }
    public class ProductListViewHolder extends RecyclerView.ViewHolder{

        private SyTextView time;
        private RecyclerView product_list;
        private SecKillSpecialFieldAdapter adapter;
        public ProductListViewHolder(View itemView) {
            super(itemView);
            time=(SyTextView) itemView.findViewById(R.id.time);
            product_list=(RecyclerView)itemView.findViewById(R.id.product_list);
            // Each holder needs its own LinearLayoutManager, because one layout manager cannot be
            // shared by several RecyclerViews.
            product_list.setLayoutManager(new LinearLayoutManager(context));
            // The list starts empty and is filled by onBindViewHolder through setProductList.
            ArrayList<SecKillProductBean.Product> list=new ArrayList<>();
            adapter=new SecKillSpecialFieldAdapter(context, statisticBuilder, list);
            product_list.setAdapter(adapter);

        }
    }

    public void setList(ArrayList<SecKillProductBean.ProductList> list){
        this.list=list;
        // Redraws every row, since no diff between the old and new lists is computed.
        this.notifyDataSetChanged();
    }
}
