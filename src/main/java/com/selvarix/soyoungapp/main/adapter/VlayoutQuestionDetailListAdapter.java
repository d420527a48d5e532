/*
 * Shows the answers of a question as one section of a vlayout DelegateAdapter, binding each row
 * through QuestionDetailViewHolder. At bind time the acceptStatus string decides whether a row
 * gets an accept icon. Tapping that icon logs a statistic event, asks for confirmation in a
 * dialog, and then passes the answer's post id to the registered AccecptAnswerListener.
 * updateAnswers either appends a page or replaces the list, and sends the matching RecyclerView
 * change notice.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_ask.QuestionDetailViewHolder;
import com.fenberex.module_ask.bean.ListBean;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;

import java.util.ArrayList;
import java.util.List;

public class VlayoutQuestionDetailListAdapter extends DelegateAdapter.Adapter  {

    /**
     * Backing rows; the constructor and a non-paged updateAnswers store the caller's list object
     * itself instead of copying it.
     */
    private List<ListBean.AnswerInfoBean> answers = new ArrayList<>();
    private Context context;
    private AccecptAnswerListener acceptListener;
    /**
     * Only "0" (hide the icon) and "1" (show a clickable icon) are acted on; any other value, null
     * included, leaves the icon as the holder already has it.
     */
    private String acceptStatus;

    /**
     * Receives the post id of the answer whose acceptance the user confirmed in the dialog.
     */
    public interface AccecptAnswerListener {
        void onAccept(String answerId);
    }

    @NonNull
    public QuestionDetailViewHolder  createDetailViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuestionDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_question_detail_item, parent, false), context);
    }

    public void bindDetailViewHolder(@NonNull QuestionDetailViewHolder holder, int position) {
        final ListBean.AnswerInfoBean bean = answers.get(position);
        holder.bind(holder, bean, position);
        // Only the last row hides its bottom divider.
        if (position == this.answers.size()-1) {
            holder.bottomLine.setVisibility(View.GONE);
        }
        //处理采纳按钮
        if ("0".equals(this.acceptStatus)) {
            holder.acceptIcon.setVisibility(View.GONE);
        } else if ("1".equals(this.acceptStatus)){
            holder.acceptIcon.setVisibility(View.VISIBLE);
            holder.acceptIcon.setImageResource(R.drawable.accept_icon);
            holder.acceptIcon.setTag(bean.getPost_id());
            holder.acceptIcon.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(final View view) {
                    StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setEventName("question_info:agree_answer").setParams(new String[0]).setFlag("1").build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    // context is cast to Activity here, so the adapter must be built with an
                    // Activity whenever acceptStatus is "1".
                    AlertDialogCommonUtil.showTwoButtonDialogText((Activity) context, "采纳后将不可进行修改哦～", "取消", "确定", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (VlayoutQuestionDetailListAdapter.this.acceptListener != null) {
                                // Reads the id from the clicked view's tag, which was set above
                                // from bean.getPost_id(); nothing is sent when no listener is
                                // registered.
                                VlayoutQuestionDetailListAdapter.this.acceptListener.onAccept((String) view.getTag());
                            }
                        }
                    }, true);
                }
            });
        }
    }

    public void setAcceptListener(AccecptAnswerListener accecptListener) {
        this.acceptListener = accecptListener;
    }

    public void setAcceptStatus(String acceptStatus) {
        this.acceptStatus = acceptStatus;
    }
    @Override
    public int getItemCount() {
        return this.answers.size();
    }

    public VlayoutQuestionDetailListAdapter(Context context, List<ListBean.AnswerInfoBean> answers, String acceptStatus, LayoutHelper layoutHelper) {
        this.context = context;
        this.answers = answers;
        this.acceptStatus = acceptStatus;
        this.layoutHelper = layoutHelper;
    }

    /**
     * With isLoadMore, list is appended: with 5 existing rows and 3 new ones, startPosition is 5,
     * the size becomes 8 and notifyItemRangeInserted(5, 3) is sent. If the list was empty,
     * startPosition stays 0 and a full refresh is sent instead. Otherwise the current contents are
     * cleared and list itself becomes the backing list.
     */
    public void updateAnswers(ArrayList<ListBean.AnswerInfoBean> list, boolean isLoadMore) {
        if (isLoadMore) {
            int startPosition = 0;
            if (this.answers != null && this.answers.size()>0) {
                startPosition = this.answers.size();
            }
            this.answers.addAll(list);
            if (startPosition != 0) {
                notifyItemRangeInserted(startPosition, this.answers.size()-startPosition);
            } else {
                notifyDataSetChanged();
            }

        } else {
            if (this.answers != null && this.answers.size() >0)
                this.answers.clear();
            this.answers = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindDetailViewHolder((QuestionDetailViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDetailViewHolder(parent, viewType);
    }



    /**
     * Layout helper supplied by the caller; vlayout asks for it through onCreateLayoutHelper to
     * place this section.
     */
    private LayoutHelper layoutHelper;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }
}
