/*
 * Plain RecyclerView version of the answer list, reusing the same item layout and
 * YanXiSheQaChildViewHolder as the vlayout child adapter. Besides the statistic tags and the tab
 * index passed as view type, it lets the page turn long-press selection on and receive long
 * presses through one adapter-level listener.
 */
package com.fenberex.module_ask.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenberex.module_ask.R;
import com.fenberex.module_ask.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

public class YanXiSheQaChildRvAdapter extends RecyclerView.Adapter {

    private List<ListBean> items;
    private Context context;
    private String pageTag;
    private String sourceTag;
    /**
     * Passed to every holder as its view type, and stays 0 until setTabIndex is called.
     */
    private int tabIndex=0;
    /**
     * Read during bindItem, so a change through setSelectable reaches rows only as they are bound
     * again; the setter does not notify.
     */
    private boolean selectable = false;
    /**
     * Every holder forwards to this field at press time, so replacing or clearing it takes effect
     * without a rebind.
     */
    private YanXiSheQaChildViewHolder.longClickListener longClickListener;

    public YanXiSheQaChildRvAdapter(Context context, ArrayList<ListBean> data){
        this.context = context;
        this.items = data;
    }

    @NonNull
    public YanXiSheQaChildViewHolder inflateHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new YanXiSheQaChildViewHolder(LayoutInflater.from(context).inflate(R.layout.recycleriew_yanxishe_qa_child_item, viewGroup, false), context);
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * 设置长按事件回调
     *
     * @param listener
     */
    public void setLongClickListener(YanXiSheQaChildViewHolder.longClickListener listener) {
        this.longClickListener = listener;
    }

    public void bindItem(@NonNull YanXiSheQaChildViewHolder holder, int position) {
        ListBean answerInfoBean = items.get(position);
        //参数设置
        holder.setLongClickEnabled(selectable);
        holder.setStatisticParams(pageTag, sourceTag);
        holder.setViewType(tabIndex);
        holder.bindData(holder, answerInfoBean, position);
        // A fresh forwarding listener is attached on each bind and checks the adapter field when
        // pressed, so a null listener makes long presses do nothing here.
        holder.setLongClickListener(new YanXiSheQaChildViewHolder.longClickListener() {
            @Override
            public void onLongClick(ListBean.AnswerInfoBean answerInfoBean, int position) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(answerInfoBean, position);
                }
            }
        });
    }

    public void setTags(String pageTag, String sourceTag) {
        this.pageTag = pageTag;
        this.sourceTag = sourceTag;
    }

    /**
     * toTop true appends data after the current rows, and false swaps in data as the whole list.
     * For example, 8 old rows plus 2 new gives notifyItemRangeInserted(8, 2). An empty old list
     * gets a full refresh.
     */
    public void updateItems(ArrayList<ListBean> data, boolean toTop) {
        if (toTop) {
            int oldSize = 0;
            if (items != null && items.size() > 0) {
                oldSize = items.size();
            }
            items.addAll(data);
            if (oldSize != 0) {
                notifyItemRangeInserted(oldSize, items.size() - oldSize);
                return;
            }
        } else {
            // Skips the clear when the caller passes the current list back, which would otherwise
            // empty the data being installed.
            if (items != null && items.size() > 0 && items != data) {
                items.clear();
            }
            items = data;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置是否可长按选择
     *
     * @param selectable 是否可选择
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only returns YanXiSheQaChildViewHolder
        // instances.
        bindItem((YanXiSheQaChildViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return inflateHolder(viewGroup, viewType);
    }

}
