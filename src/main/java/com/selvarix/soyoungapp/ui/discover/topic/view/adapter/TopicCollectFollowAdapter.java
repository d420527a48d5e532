/*
 * Lists recommended topics as rows, each with a logo, a "#"-prefixed title, counts, an intro, a
 * follow icon and a type badge. The list is held by reference from the constructor, so changes to
 * it come from the caller. Tapping a row opens DiscoverTopicActivity for its theme id. Tapping the
 * follow icon goes through focusOnClick, which asks the presenter to change the follow state. One
 * statistics builder serves both kinds of tap and is set again before each track call.
 */
package com.selvarix.soyoungapp.ui.discover.topic.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicRecommendItem;
import com.selvarix.soyoungapp.ui.discover.topic.presenter.DiscoverTopicCollectPresenter;
import com.selvarix.soyoungapp.ui.discover.topic.view.DiscoverTopicActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class TopicCollectFollowAdapter extends RecyclerView.Adapter<TopicCollectFollowAdapter.ViewHolder> {

    private Context mContext;
    private DiscoverTopicCollectPresenter mMvpPresenter;
    private List<TopicRecommendItem> list;
    /**
     * Reused for every tracked tap; each click sets the action and extras again before build().
     */
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();

    public TopicCollectFollowAdapter(Context context,List<TopicRecommendItem> list, DiscoverTopicCollectPresenter mvpPresenter){
        this.mContext=context;
        this.list=list;
        this.mMvpPresenter=mvpPresenter;
    }

    @Override
    public int getItemCount() {
        // The list must not be null; it is the constructor argument, held unchanged.
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // A null item returns early, leaving the recycled holder's views and click listeners from
        // its previous binding.
        final TopicRecommendItem item = list.get(position);

        if(item==null){
            return;
        }

        // The first row hides its divider, so dividers appear only between rows.
        holder.divider_view.setVisibility(position==0?View.GONE:View.VISIBLE);
        //点击话题
        holder.topic_recommend_item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Topics without an id neither open a page nor record a statistic. topic_num is
                // one-based: the row at position 0 is reported as "1".
                if(!TextUtils.isEmpty(item.getTheme_id())) {
                    DiscoverTopicActivity.toActivity(mContext, item.getTheme_id());
                    statisticBuilder.setFromAction("topic_sets:topic_info")
                            .setFromActionExt("topic_id",item.getTheme_id(),"topic_num",String.valueOf(position + 1));
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            }
        });

        //图标
        ImageWorker.loadCroppedRoundedImage(mContext,item.getTheme_logo(),holder.iv_head,R.drawable.topic_head_icon, SystemUtils.dip2px(mContext,18.0F),0);

        // When the name is empty, tv_title is not set here and keeps its last text.
        if(!TextUtils.isEmpty(item.getTheme_name())){
            StringBuilder sb = new StringBuilder("# ");
            sb.append(item.getTheme_name());
            holder.tv_title.setText(sb);
        }

        // The builder is created from getUser_cnt(); then the discussion phrase, the post count
        // and the posts suffix are appended.
        StringBuilder data = new StringBuilder(item.getUser_cnt());
        data.append(" 人在讨论 · ").append(item.getPost_cnt()).append("帖子");
        holder.tv_data.setText(data);

        holder.tv_content.setText(item.getIntro());

        // An empty follow flag hides the icon. "1" shows the followed drawable, and any other
        // non-empty value shows the unfollowed one.
        if(!TextUtils.isEmpty(item.getIs_follow())){
            holder.iv_follow.setImageResource("1".equals(item.getIs_follow())?R.drawable.mainpage_focused:R.drawable.mainpage_unfocused);
            holder.iv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound, not read again at
                    // tap time.
                    focusOnClick(position,item);
                }
            });
            holder.iv_follow.setVisibility(View.VISIBLE);
        }else{
            holder.iv_follow.setVisibility(View.GONE);
        }

        // Only theme type "12" shows the tv_icon badge.
        if("12".equals(item.getTheme_type())){
            holder.tv_icon.setVisibility(View.VISIBLE);
        }else{
            holder.tv_icon.setVisibility(View.GONE);
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.topic_set_item_type,viewGroup,false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ConstraintLayout topic_recommend_item_root;

        ImageView iv_head;

        TextView tv_data, tv_title,tv_content;

        ImageView iv_follow,tv_icon;

        View divider_view;

        public ViewHolder(View itemView) {
            super(itemView);

            topic_recommend_item_root = (ConstraintLayout) itemView.findViewById(R.id.topic_recommend_item_root);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_data = (TextView) itemView.findViewById(R.id.tv_data);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            iv_follow = (ImageView) itemView.findViewById(R.id.iv_follow);
            tv_icon = (ImageView) itemView.findViewById(R.id.tv_icon);

            divider_view =  itemView.findViewById(R.id.divider_view);
        }
    }

    /**
     * Requires mContext to be an Activity, since it is cast for both the login check and the
     * dialog. If the login check fails, the method does nothing more. A topic flagged "1" first
     * asks for confirmation, and only the positive button requests status "2"; cancel has no
     * listener, so nothing changes. Any other flag requests status "1" at once. Both paths track
     * "topic_sets:topic_attention" with the one-based row number.
     */
    private void focusOnClick(final int position, final TopicRecommendItem item) {
        boolean islogin = Tools.isLogin((Activity) mContext);
        if (islogin) {
            if (TextUtils.equals("1", item.getIs_follow())) {
                AlertDialogCommonUtil.showTwoButtonDialogRes((Activity)mContext, R.string.follow_msg_cancel, R.string.cancel,
                        R.string.ok,
                        null, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mMvpPresenter.getFollowTopicStatus(item, "2",position);

                                statisticBuilder.setFromAction("topic_sets:topic_attention")
                                        .setFromActionExt("topic_id",item.getTheme_id(),"topic_num",String.valueOf(position + 1));

                                FenberexStatistic.getInstance().track(statisticBuilder.build());
                            }
                        }, false);
            } else {
                mMvpPresenter.getFollowTopicStatus(item, "1",position);

                statisticBuilder.setFromAction("topic_sets:topic_attention")
                        .setFromActionExt("topic_id",item.getTheme_id(),"topic_num",String.valueOf(position + 1));

                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        }
    }
}
