/*
 * Binds answer rows inside a vlayout DelegateAdapter section that lays them out as a single linear
 * column. A full bind tags each row view with exposure data when mode is 0 and then hands the row
 * to YanXiSheQaChildViewHolder, while a bind carrying payloads only refreshes the like view.
 * likePost feeds that partial path: it marks the matching answer as liked in the data and notifies
 * that row with a payload.
 */
package com.fenberex.module_ask.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 医美问答沿用VirtualLayoutManager中的DelegateAdapter方式
 * 二级列表
 */
public class YanXiSheQaChildAdapter extends DelegateAdapter.Adapter{

    private List<ListBean> items;
    private Context context;
    /**
     * Decides whether bindItem writes exposure tags (only at 0) and is also the view type handed
     * to the holder.
     */
    private int mode = 0;
    private String pageTag;
    private String sourceTag;

    public YanXiSheQaChildAdapter(Context context, ArrayList<ListBean> items){
        this.context = context;
        this.items = items;
    }

    @NonNull
    public YanXiSheQaChildViewHolder inflateHolder(@NonNull ViewGroup viewGroup, int i) {
        return new YanXiSheQaChildViewHolder(LayoutInflater.from(context).inflate(R.layout.recycleriew_yanxishe_qa_child_item, viewGroup, false), context);
    }

    public void bindItem(@NonNull YanXiSheQaChildViewHolder holder, int position) {
        ListBean listBean = items.get(position);
        //参数设置
        if (mode == 0) {
            ListBean.AnswerInfoBean answerInfoBean = listBean.getAnswer_info();
            // These view tags feed exposure statistics: the row is flagged as not yet reported,
            // with its post id, its 1-based position as text (position 0 gives "1") and a fixed
            // extension value.
            holder.itemView.setTag(R.id.not_upload, true);
            holder.itemView.setTag(R.id.post_id, answerInfoBean.getPost_id());
            holder.itemView.setTag(R.id.post_num, String.valueOf(position + 1));
            holder.itemView.setTag(R.id.exposure_ext, "\"server null\"");
        }

        holder.setViewType(mode);
        holder.setStatisticParams(pageTag, sourceTag);
        holder.bindData(holder, listBean, position);

    }

    public void bindPartial(@NonNull YanXiSheQaChildViewHolder viewHolder, int i, @NonNull List<Object> payloads) {
        // With no payloads the whole row is rebound; any payload, such as the one sent by
        // likePost, takes the lighter branch below.
        if (payloads.isEmpty() || payloads.size() <= 0) {
            bindItem(viewHolder, i);
        } else {
            //刷新指定布局
            ListBean listBean = items.get(i);
            ListBean.AnswerInfoBean answerInfoBean = listBean.getAnswer_info();
            // Only the like state and count are reapplied from the already updated bean, and the
            // rest of the row is left as it is.
            viewHolder.likeView.updateLikeState(answerInfoBean.getIs_favor());
            viewHolder.likeView.showLikeUp(answerInfoBean.getUp_cnt());
        }
    }

    /**
     * 点赞
     * @param post_id
     */
    public void likePost(String post_id) {
        if (items != null && items.size() > 0 && !TextUtils.isEmpty(post_id)) {
            for (int i = 0, size = items.size(); i < size; i++) {
                ListBean listBean = items.get(i);
                ListBean.AnswerInfoBean answerInfoBean = listBean.getAnswer_info();
                String postId = answerInfoBean.getPost_id();

                if (!TextUtils.isEmpty(postId) && postId.equals(post_id)) {

                    String isFavor = answerInfoBean.getIs_favor();
                    // An answer already marked favored is left alone, so repeated calls never add
                    // a second like.
                    if (!TextUtils.isEmpty(isFavor) && "1".equals(isFavor)) {
                        break;
                    }
                    answerInfoBean.setIs_favor("1");
                    // The stored count is a string, so it is parsed, incremented and turned back
                    // into text; for example, "12" becomes "13".
                    answerInfoBean.setUp_cnt("" + (NumberUtils.toInt(answerInfoBean.getUp_cnt()) + 1));
                    // The payload is passed on to the three-argument onBindViewHolder, which
                    // routes to bindPartial and redraws only the like view.
                    notifyItemChanged(i, 1);
                    // Stops at the first row whose post id matches.
                    break;
                }
            }
        }
    }

    /**
     * Set Statistic params
     */
    public void setTags(String pageTag, String sourceTag) {
        this.pageTag = pageTag;
        this.sourceTag = sourceTag;
    }

    /**
     * toTop true appends data after the current rows, and false swaps in data as the whole list.
     * For example, 4 old rows plus 6 new gives notifyItemRangeInserted(4, 6). An empty old list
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
            if (items != null && items.size() > 0) {
                items.clear();
            }
            // After this the adapter holds the caller's list itself, so later appends go into that
            // list.
            items = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((YanXiSheQaChildViewHolder) viewHolder, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i, @NonNull List payloads) {
        // Payload notifications arrive here and go through bindPartial instead of bindItem.
        bindPartial((YanXiSheQaChildViewHolder) viewHolder, i, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return inflateHolder(parent, i);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }
}
