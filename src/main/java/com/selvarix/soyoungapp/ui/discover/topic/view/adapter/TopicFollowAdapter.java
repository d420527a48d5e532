/*
 * A multi-type list for the topic follow screen, with an empty-state row, a title row, and
 * followed and recommended topic rows. FOLLOW and RECOMMEND rows are filled by initItemView from
 * the wrapped TopicRecommendItem. The empty and title types only inflate their layouts. A follow
 * tap goes to focusOnClick, which asks the presenter to change the state, posts a
 * "YanXiSheFocusFragment" message on the default EventBus and records a statistic.
 */
package com.selvarix.soyoungapp.ui.discover.topic.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicFollowItem;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicRecommendItem;
import com.selvarix.soyoungapp.ui.discover.topic.presenter.TopicFollowPresenter;
import com.selvarix.soyoungapp.ui.discover.topic.view.DiscoverTopicActivity;
import com.selvarix.soyoungapp.utils.Tools;

import org.greenrobot.eventbus.EventBus;

public class TopicFollowAdapter extends BaseMultiItemQuickAdapter<TopicFollowItem, BaseViewHolder> {

    private Context mContext;
    private TopicFollowPresenter mMvpPresenter;
    private FenberexStatistic.Builder mStatisticBuilder = FenberexStatisticHelper.getStatisticBuilder();

    public TopicFollowAdapter(Context context, TopicFollowPresenter presenter) {

        // Starts with no data; rows are supplied later through the base adapter.
        super(null);
        mContext = context;
        mMvpPresenter = presenter;

        // Followed and recommended rows share topic_follow_item_type, and convert binds both the
        // same way.
        addItemType(TopicFollowItem.FOLLOW_EMPTY, R.layout.topic_follow_empty_item_type);
        addItemType(TopicFollowItem.FOLLOW, R.layout.topic_follow_item_type);
        addItemType(TopicFollowItem.TEXT, R.layout.topic_follow_title_item_type);
        addItemType(TopicFollowItem.RECOMMEND, R.layout.topic_follow_item_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicFollowItem item) {

        // Dispatches on the holder's view type; FOLLOW_EMPTY and TEXT rows get no per-item binding
        // here.
        switch (helper.getItemViewType()) {
            case TopicFollowItem.FOLLOW:
            case TopicFollowItem.RECOMMEND:
                initItemView(helper, item.getData());
                break;
            default:
                break;
        }
    }

    private void initItemView(final BaseViewHolder helper, final TopicRecommendItem topicRecommendItem) {

        // A null TopicRecommendItem returns early, leaving the row and its click listeners as last
        // bound.
        if(topicRecommendItem==null){
            return;
        }

        helper.getView(R.id.topic_follow_item_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a theme id do not navigate, and this tap records no statistic.
                if(!TextUtils.isEmpty(topicRecommendItem.getTheme_id())) {
                    DiscoverTopicActivity.toActivity(mContext, topicRecommendItem.getTheme_id());
                }
            }
        });

        ImageWorker.loadCroppedRoundedImage(mContext,topicRecommendItem.getTheme_logo(),
                (ImageView) helper.getView(R.id.tv_head),R.drawable.topic_head_icon, SystemUtils.dip2px(mContext,18.0F),0);

        // When the name is empty, tv_title is not set here and keeps its last text.
        if(!TextUtils.isEmpty(topicRecommendItem.getTheme_name())){
            StringBuilder sb = new StringBuilder("# ");
            sb.append(topicRecommendItem.getTheme_name());
            helper.setText(R.id.tv_title, sb);
        }

        // The builder is created from getUser_cnt(); then the discussion phrase, the post count
        // and the posts suffix are appended.
        StringBuilder data = new StringBuilder(topicRecommendItem.getUser_cnt());
        data.append(" 人在讨论 · ").append(topicRecommendItem.getPost_cnt()).append("帖子");
        helper.setText(R.id.tv_data, data);

        ImageView imageView = (ImageView) helper.getView(R.id.tv_focus);
        // An empty follow flag hides the icon. "1" shows the followed drawable, and any other
        // non-empty value shows the unfollowed one.
        if(!TextUtils.isEmpty(topicRecommendItem.getIs_follow())){
            imageView.setImageResource("1".equals(topicRecommendItem.getIs_follow())?R.drawable.mainpage_focused:R.drawable.mainpage_unfocused);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the icon is tapped, not when the row was
                    // bound, so it reflects the row's current place in the layout.
                    focusOnClick(helper.getLayoutPosition(),topicRecommendItem);
                }
            });
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }

        if("12".equals(topicRecommendItem.getTheme_type())){
            helper.getView(R.id.tv_icon).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_icon).setVisibility(View.GONE);
        }
    }

    /**
     * Requires mContext to be an Activity for the login check and the dialog; if the check fails,
     * nothing else happens here. A topic flagged "1" needs confirmation before status "2" is
     * requested, and cancel does nothing. Any other flag requests status "1" directly. The
     * EventBus message is posted right after the presenter call. The "type" extra repeats the
     * requested status.
     */
    private void focusOnClick(final int position, final TopicRecommendItem topicRecommendItem) {
        boolean islogin = Tools.isLogin((Activity) mContext);
        if (islogin) {
            if (TextUtils.equals("1", topicRecommendItem.getIs_follow())) {
                AlertDialogCommonUtil.showTwoButtonDialogRes((Activity)mContext, R.string.follow_msg_cancel, R.string.cancel,
                        R.string.ok,
                        null, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mMvpPresenter.getFollowTopicStatus(topicRecommendItem, "2",position);
                                EventBus.getDefault().post(new BaseEventMessage<>("YanXiSheFocusFragment"));

                                mStatisticBuilder.setFromAction("topic_square:focus_attention")
                                        .setFromActionExt("type","2");

                                FenberexStatistic.getInstance().track(mStatisticBuilder.build());
                            }
                        }, false);
            } else {
                mMvpPresenter.getFollowTopicStatus(topicRecommendItem, "1",position);
                EventBus.getDefault().post(new BaseEventMessage<>("YanXiSheFocusFragment"));

                mStatisticBuilder.setFromAction("topic_square:focus_attention")
                        .setFromActionExt("type","1");

                FenberexStatistic.getInstance().track(mStatisticBuilder.build());
            }
        }
    }
}
