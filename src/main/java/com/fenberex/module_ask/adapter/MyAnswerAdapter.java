/*
 * Shows answer items through MyAnswerViewHolder. Each bind gives the holder a long-click listener
 * that forwards to the adapter's listener. It also passes the long-click switch, the statistic
 * parameters from setQueryParams and the display mode. updateAnswers either appends a page of
 * items or replaces the whole list.
 */
package com.fenberex.module_ask.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.module_ask.MyAnswerViewHolder;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<ListBean> answers = new ArrayList<>();
    /**
     * defaultViewType is never assigned here, so it is 0, and the constructor's mode overwrites
     * the field that starts from it.
     */
    public static int defaultMode = 0x01;
    public static int defaultViewType;

    private int mode = defaultViewType;
    private MyAnswerViewHolder.longClickListener longClickListener;
    /**
     * Passed to each holder as its long-click switch; it starts false.
     */
    private boolean expanded = false;

    private String userType, typeId, tabId;
    private int pageIndex;

    public MyAnswerAdapter(Context context, List<ListBean> data, int mode) {
        this.context = context;
        this.answers = data;
        this.mode = mode;
    }

    @NonNull
    public MyAnswerViewHolder createAnswerHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.recyclerview_answer_item, parent, false);
        MyAnswerViewHolder holder = new MyAnswerViewHolder(item, context);
        return holder;
    }

    public void bindAnswer(@NonNull MyAnswerViewHolder holder, int position) {
        ListBean answerInfos = answers.get(position);
        // A new forwarding listener is set on each bind; a long click does nothing while the
        // adapter's listener is null.
        holder.setLongClickListener(new MyAnswerViewHolder.longClickListener() {
            @Override
            public void onItemLongClick(ListBean.AnswerInfoBean o, int mode) {
                if (longClickListener != null) longClickListener.onItemLongClick(o, mode);
            }
        });
        holder.setLongClickEnabled(expanded);
        // Holders copy these values when bound, so after setQueryParams only holders bound later
        // carry the new values.
        holder.setStatisticParams(userType, typeId, tabId, pageIndex);
        holder.bindData(holder, answerInfos, position, mode);
    }

    public void setQueryParams(String userType, String typeId, String tabId, int pageIndex) {
        this.userType = userType;
        this.typeId = typeId;
        this.tabId = tabId;
        this.pageIndex = pageIndex;
    }

    /**
     * On load-more the new items are appended. With 20 old and 20 new items, the range inserted
     * starts at 20 and covers 20 items. If the list was empty, a full refresh is done instead.
     * Otherwise the old list is cleared and replaced by the given list.
     */
    public void updateAnswers(ArrayList<ListBean> answers, boolean isLoadMore) {
        if (isLoadMore) {
            int lastPosition = 0;
            if (this.answers != null && this.answers.size() > 0) {
                lastPosition = this.answers.size();
            }
            this.answers.addAll(answers);
            // lastPosition stays 0 when the old list was empty, so the code falls through to a
            // full refresh.
            if (lastPosition != 0) {
                super.notifyItemRangeInserted(lastPosition, this.answers.size() - lastPosition);
                return;
            }
        } else {
            if (this.answers != null && this.answers.size() > 0) {
                // This empties the old list object, which may be the caller's list given to the
                // constructor.
                this.answers.clear();
            }
            // The adapter keeps the caller's list from here on, so later changes by the caller
            // show up in this adapter.
            this.answers = answers;
        }
        super.notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {
        return answers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int viewType) {
        MyAnswerViewHolder answerHolder = (MyAnswerViewHolder) holder;
        bindAnswer(answerHolder, viewType);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAnswerHolder(parent, viewType);
    }
}
