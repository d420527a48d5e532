/*
 * Shows a list of answers as one vlayout section, one row per ListBean, each inflated and bound
 * through MyAnswerViewHolder. Every row is bound with the answer type given at construction, and
 * only the last row hides its bottom divider. setAnswers either appends with targeted change and
 * insert notices or replaces the list and refreshes everything.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.module_ask.MyAnswerViewHolder;
import com.fenberex.module_ask.bean.ListBean;
import com.selvarix.soyoungapp.R;

import java.util.ArrayList;
import java.util.List;

public class VlayoutDoctorAnswerListAdapter extends DelegateAdapter.Adapter {
    public static int initialIndex;
    public static int viewType = 1;
    private List<ListBean> answers = new ArrayList<>();
    /**
     * Starts from the static initialIndex, then the constructor replaces it with the given type.
     */
    private int answerType = initialIndex;
    private Context context;
    private LayoutHelper layoutHelper;

    public VlayoutDoctorAnswerListAdapter(Context mContext, List<ListBean> list, int type, LayoutHelper layoutHelper) {
        context = mContext;
        // The caller's list is kept by reference, so later appends and clears in setAnswers change
        // that same list.
        answers = list;
        answerType = type;
        this.layoutHelper = layoutHelper;
    }

    @NonNull
    public MyAnswerViewHolder createAnswerViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyAnswerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.recyclerview_answer_item, parent, false), this.context);
    }

    public void bindAnswer(@NonNull MyAnswerViewHolder viewHolder, int listPosition) {
        ListBean answer = this.answers.get(listPosition);
        // The statistic fields are left empty and the holder is marked as part of a comment list.
        viewHolder.setStatisticParams("", "", "", MyAnswerViewHolder.COMMENT_LIST);
        viewHolder.bindData(viewHolder, answer, listPosition, this.answerType);
        // Only the final row hides its divider, so after an append the old last row must be
        // rebound.
        if (listPosition == this.answers.size() - 1) {
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    public void setAnswers(List<ListBean> answers, boolean isAddData) {
        if (isAddData) {
            // Example: with 10 answers and 5 added, positionStart is 10, row 9 is rebound and 5
            // rows are inserted from 10.
            int positionStart = 0;
            if (this.answers != null && this.answers.size() > 0)
                positionStart = this.answers.size();
            this.answers.addAll(answers);
            // The former last row is rebound so its divider shows again, and the new rows are
            // inserted after it.
            if (positionStart != 0) {
                notifyItemChanged(positionStart - 1);
                notifyItemRangeInserted(positionStart, this.answers.size() - positionStart);
            } else notifyDataSetChanged();
        } else {
            // Clearing empties the previous list object before the new one takes its place.
            if (this.answers != null && this.answers.size() > 0)
                this.answers.clear();
            this.answers = answers;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // One row per held answer.
        return this.answers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindAnswer((MyAnswerViewHolder) holder, position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAnswerViewHolder(parent, viewType);
    }
}
