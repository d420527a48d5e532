/*
 * Shows a single header row above replies with the comment count, the user's avatar, and a comment
 * prompt showing the given title. When the count is anything but "0", clicking the more area
 * tracks a statistic and routes to the reply page for this post. The bound holder is kept in a
 * field so updateContent can refresh the count text later without a rebind. A click on the prompt
 * is passed to the optional input listener.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.AnswerDetailActivity;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.utils.Tools;

public class VlayoutBeautyReplyHeadAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private BeautyContentModel content;
    private LayoutHelper layoutHelper;
    /**
     * Holds the latest bound holder; null until the first bind.
     */
    private MainViewHolder mainViewHolder;
    private ClickInputListener inputListener = null;
    private String title;

    public VlayoutBeautyReplyHeadAdapter(Context context, String title, BeautyContentModel content, LayoutHelper layoutHelper) {
        this.context = context;
        this.content = content;
        this.layoutHelper = layoutHelper;
        this.title = title;
    }

    public void setInputListener(ClickInputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Only the count text is refreshed here; visibility and the click handler keep the state of
     * the last bind until the row is bound again.
     */
    public void updateContent(BeautyContentModel content) {
        this.content = content;
        if (mainViewHolder!=null && mainViewHolder.postNumView!=null) {
            mainViewHolder.postNumView.setText(content.getPost().getComment_cnt() + "条");
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_beauty_reply_head, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mainViewHolder = (MainViewHolder) holder;

        int diaryNumIconVisible = View.GONE;
        // Any value other than exactly "0", including null or empty, enables the more area and
        // shows the count.
        if (!"0".equals(content.getPost().getComment_cnt())) {
            mainViewHolder.moreLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // On the answer detail screen the action is answer_info; otherwise a group id
                    // that is empty or "0" gives post_info:morecomment, and any other group id
                    // gives diary_info:morecomment.
                    String action = context instanceof AnswerDetailActivity ?"answer_info:all_comment": "1".equals(!"0".equals(content.getPost().getGroup_id()) && !TextUtils.isEmpty(content.getPost().getGroup_id()) ?"0":"1")? "post_info:morecomment" : "diary_info:morecomment";
                    StatisticModel model = FenberexStatisticHelper.createBuilder().setFromAction(action).setFromActionExt(new String[0]).setStatisticFlag("1").build();
                    FenberexStatistic.getInstance().track(model);
                    new Router("/app/post_reply").build()
                            .withString("post_id", content.getPost().getPost_id())
                            .withBoolean("from_answer",context instanceof AnswerDetailActivity)
                            .navigation(context);
                }
            });
            diaryNumIconVisible = View.VISIBLE;
        }

        // The count icon and count text share one visibility, so both appear or both are removed
        // together.
        mainViewHolder.diaryNumIconView.setVisibility(diaryNumIconVisible);
        mainViewHolder.postNumView.setVisibility(diaryNumIconVisible);
        // The count text is set even while hidden, so a later visibility change shows a current
        // value.
        mainViewHolder.postNumView.setText(content.getPost().getComment_cnt() + "条");

        // The avatar path assumes content.user and its avatar are non-null.
        Tools.displayImageHead(context, content.user.avatar.getU(), mainViewHolder.headView);
        mainViewHolder.inputCommitView.setText(title);

        mainViewHolder.inputCommitView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Without a listener the prompt click does nothing.
                if (inputListener!=null) {
                    inputListener.onInputClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout moreLayout;
        SyTextView postNumView;
        ImageView headView;
        SyTextView inputCommitView;
        SyTextView diaryNumIconView;

        public MainViewHolder(View itemView) {
            super(itemView);

            moreLayout = (RelativeLayout) itemView.findViewById(R.id.more_post);
            postNumView = (SyTextView) itemView.findViewById(R.id.post_num);
            headView = (ImageView) itemView.findViewById(R.id.head);
            inputCommitView = (SyTextView) itemView.findViewById(R.id.input_commit);
            diaryNumIconView = (SyTextView) itemView.findViewById(R.id.diary_num_icon);
        }
    }

    public interface ClickInputListener {
        void onInputClick();
    }
}
