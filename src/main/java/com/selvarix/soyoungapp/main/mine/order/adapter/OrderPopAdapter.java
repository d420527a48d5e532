/*
 * Fills a RecyclerView with an order's buttons. Each item shows a ShowButtonList entry's name, and
 * OrderBtnControl.bindButtonAction attaches the action for that entry's type, using the shared
 * model and btnArgs. onCreateViewHolder and onBindViewHolder only delegate to createItemViewHolder
 * and bindItemViewHolder.
 */
package com.selvarix.soyoungapp.main.mine.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;

import java.util.ArrayList;
import java.util.List;

public class OrderPopAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this with its argument, which may be null; getItemCount treats null
     * as empty.
     */
    private  List<MyYuyueModel.ShowButtonList> buttons = new ArrayList<>();
    private Context context;
    private MyYuyueModel yuyueModel;

    private String[]btnArgs;

    public OrderPopAdapter(Context context, List<MyYuyueModel.ShowButtonList> list,MyYuyueModel yuyueModel,String[]btnArgs) {
        this.context = context;
        this.buttons = list;
        this.yuyueModel = yuyueModel;
        this.btnArgs = btnArgs;
    }

    @NonNull
    public  ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent,int viewType) {
        // Inflated against parent without attaching, so RecyclerView adds the view itself and the
        // parent's layout params apply.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.order_list_pop_adapter,parent, false));
    }

    public void bindItemViewHolder(@NonNull ItemViewHolder holder,int position) {

        // Every row gets the same yuyueModel and btnArgs; only the button's name and type differ.
        MyYuyueModel.ShowButtonList showButtonList=buttons.get(position);

        holder.label.setText(showButtonList.name);
        //按钮跳转类型
        OrderBtnControl.bindButtonAction(context,holder.label,showButtonList.type,yuyueModel,btnArgs);

    }

    @Override
    public int getItemCount() {
        // A null list gives zero items instead of failing.
        if (buttons == null) return 0;

        return buttons.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder)holder,  position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        SyTextView label;
        public ItemViewHolder(View view) {
            super(view);
            label=(SyTextView)view.findViewById(R.id.tvPop);
        }
    }
}
