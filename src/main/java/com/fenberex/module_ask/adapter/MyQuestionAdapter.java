/*
 * Backs a RecyclerView of question rows, each drawn by a QaViewHolder inflated from one item
 * layout. Setters store the owning fragment, the tab index and three statistic strings, and
 * bindItem pushes all of them into the holder before binding each row, so they should be set
 * before rows are bound. updateItems appends to or replaces the list, and removeItem deletes one
 * row and then reports the remaining count back to the fragment.
 */
package com.fenberex.module_ask.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenberex.module_ask.QaViewHolder;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.bean.AskListBean;
import com.fenberex.module_ask.fragment.MyQuestionFragment;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionAdapter extends RecyclerView.Adapter{

    /**
     * Holds the constructor's list by reference, so appends in updateItems also change the
     * caller's list, while replace mode swaps the reference itself.
     */
    public List<AskListBean.ResponseDataBean.QuestionListBean> questions=new ArrayList<>();
    private Context context;
    private MyQuestionFragment fragment;
    private String content;
    private String tabTag;
    private String sourceTag;
    private int tabIndex;

    public MyQuestionAdapter(Context context, ArrayList<AskListBean.ResponseDataBean.QuestionListBean> data){
        this.context = context;
        this.questions = data;
    }

    @NonNull
    public QaViewHolder inflateHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new QaViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_qa_item, viewGroup, false), context);
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void bindItem(@NonNull QaViewHolder holder, int position) {
        AskListBean.ResponseDataBean.QuestionListBean questionListBean = questions.get(position);
        // Holders are recycled across positions, so the adapter-wide fragment, tab index and
        // statistic values are set again on every bind rather than once at creation.
        holder.setFragment(fragment);
        holder.setType(tabIndex);
        holder.setStatisticParams(content, tabTag, sourceTag);
        holder.bind(holder, position, questionListBean);
    }

    public void setFragment(MyQuestionFragment fragment) {
        this.fragment = fragment;
    }

    public void setTags(String content, String tabTag, String sourceTag) {
        this.content = content;
        this.tabTag = tabTag;
        this.sourceTag = sourceTag;
    }

    /**
     * toTop true appends data after the current rows, and false swaps in data as the whole list.
     * For example, 10 old rows plus 5 new gives notifyItemRangeInserted(10, 5).
     */
    public void updateItems(ArrayList<AskListBean.ResponseDataBean.QuestionListBean> data, boolean toTop) {
        if (toTop) {
            int oldSize = 0;
            if (questions != null && questions.size() > 0) {
                oldSize = questions.size();
            }
            questions.addAll(data);
            if (oldSize != 0) {
                notifyItemRangeInserted(oldSize, questions.size() - oldSize);
                return;
            }
        } else {
            // The identity check keeps a caller who passes the current list back in from clearing
            // the very data being installed.
            if (questions != null && questions.size() > 0 && questions != data) {
                questions.clear();
            }
            questions = data;
        }
        notifyDataSetChanged();
    }

    //删除指定位置的问题，并把剩余数量告知页面
    public void removeItem(int position) {
        // Removes only when position is in range; with 3 rows, position 2 passes (3 >= 3) and
        // position 3 does not.
        if (questions != null && questions.size() >= (position + 1)) {
            questions.remove(position);
        }
        //删除动画
        notifyItemRemoved(position);
        //刷新后续位置
        notifyItemRangeChanged(position, questions.size());

        if (fragment != null) {
            // The fragment receives the size left after removal, for example 0 once the last
            // question is deleted.
            fragment.updateEmptyState(questions.size());
        }

    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns QaViewHolder instances.
        bindItem((QaViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return inflateHolder(viewGroup, viewType);
    }
}
