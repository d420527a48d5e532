/*
 * Shows a single header row of a post: a title and its line appear only when recommended posts
 * exist, and a link to all comments appears only when the post has more than five comments.
 * Clicking that link, with repeat clicks throttled, opens the reply screen with the post id and
 * whether the host is the answer detail screen. In that case a statistic is tracked before the
 * screen opens. The adapter always reports one item.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.AnswerDetailActivity;
import com.selvarix.soyoungapp.main.post.reply.PostReplyActivity;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.BeautyContentRecommondPostModel;

import java.util.concurrent.TimeUnit;

public class VlayoutBeautyPostHeadAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private BeautyContentModel content;
    private BeautyContentRecommondPostModel recommendPosts;
    private LayoutHelper layoutHelper;

    public VlayoutBeautyPostHeadAdapter(Context context, BeautyContentModel content, BeautyContentRecommondPostModel recommendPosts, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.content = content;
        this.recommendPosts = recommendPosts;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_beauty_post_head, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mainViewHolder = (MainViewHolder) holder;

        // Title and line are shown only for a non-null recommendation model with a non-empty list;
        // otherwise both are removed from layout.
        if (recommendPosts!=null && recommendPosts.list!=null && recommendPosts.list.size()>0) {
            mainViewHolder.titleLineView.setVisibility(View.VISIBLE);
            mainViewHolder.titleView.setVisibility(View.VISIBLE);
        } else {
            mainViewHolder.titleLineView.setVisibility(View.GONE);
            mainViewHolder.titleView.setVisibility(View.GONE);
        }

        // The count stays 0 when the comment count is not a number or when content or its post is
        // null, since the catch takes any exception; the link then stays hidden.
        int comments = 0;
        try {
            comments = Integer.parseInt(content.getPost().getComment_cnt());
        } catch (Exception e) {

        }

        // Strictly more than five, e.g. "12" shows the link and "5" hides it.
        if (comments>5) {
            mainViewHolder.replyLineView.setVisibility(View.VISIBLE);
            mainViewHolder.replyView.setVisibility(View.VISIBLE);
            // The raw count string is put into the label, not the parsed number.
            mainViewHolder.replyView.setText(String.format("查看全部%s条评论", content.getPost().getComment_cnt()));
            // throttleFirst lets the first click through and drops any further clicks within the
            // next 900 ms.
            RxView.clicks(mainViewHolder.replyView).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                openReplyPage(aVoid);
            });
        } else {
            mainViewHolder.replyLineView.setVisibility(View.GONE);
            mainViewHolder.replyView.setVisibility(View.GONE);
        }
    }

    /**
     * The context is cast to Activity to build the Intent, so this adapter expects an Activity
     * context.
     */
    private void openReplyPage(Object aVoid) throws Exception {
        if(context instanceof AnswerDetailActivity){
            // Only on the answer detail screen is the all-comment action tracked, with no extra
            // parameters.
            StatisticModel model = FenberexStatisticHelper.createBuilder().setFromAction("answer_info:all_comment").setFromActionExt(new String[0]).setStatisticFlag("1").build();
            FenberexStatistic.getInstance().track(model);
        }
        context.startActivity(new Intent((Activity) context, PostReplyActivity.class)
                .putExtra("post_id", content.getPost().getPost_id())
                .putExtra("from_answer",context instanceof AnswerDetailActivity));
    }

    @Override
    public int getItemCount() {
        // The header is one vlayout item.
        return 1;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        SyTextView replyLineView;
        SyTextView replyView;
        SyTextView titleLineView;
        SyTextView titleView;

        public MainViewHolder(View itemView) {
            super(itemView);

            replyLineView = (SyTextView) itemView.findViewById(R.id.more_reply_line);
            replyView = (SyTextView) itemView.findViewById(R.id.more_reply);
            titleLineView = (SyTextView) itemView.findViewById(R.id.post_title_line);
            titleView = (SyTextView) itemView.findViewById(R.id.post_title);
        }
    }
}
