/*
 * Shows recommended topics from a single layout, filling in the logo, a "#"-prefixed title,
 * counts, the intro and a type badge from each TopicRecommendItem. A row tap opens
 * DiscoverTopicActivity for the theme id and records a "topic_square:topic" statistic. One builder
 * is reused across all taps and set again before each track call.
 */
package com.selvarix.soyoungapp.ui.discover.topic.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicRecommendItem;
import com.selvarix.soyoungapp.ui.discover.topic.view.DiscoverTopicActivity;

public class TopicRecommendAdapter extends BaseQuickAdapter<TopicRecommendItem, BaseViewHolder> {

    private Context mContext;
    private FenberexStatistic.Builder mStatisticBuilder = FenberexStatisticHelper.getStatisticBuilder();

    public TopicRecommendAdapter(Context context){

        // Starts with no data; items are supplied later through the base adapter.
        super(R.layout.topic_recommend_item_type,null);
        mContext=context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TopicRecommendItem item) {

        helper.getView(R.id.topic_recommend_item_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on topics without an id do nothing. topic_num is the row's layout position
                // at tap time plus one, so the first row reports "1".
                if(!TextUtils.isEmpty(item.getTheme_id())) {
                    DiscoverTopicActivity.toActivity(mContext, item.getTheme_id());

                    mStatisticBuilder.setFromAction("topic_square:topic")
                            .setFromActionExt("topic_id",item.getTheme_id(),"topic_num",String.valueOf(helper.getLayoutPosition() + 1));

                    FenberexStatistic.getInstance().track(mStatisticBuilder.build());
                }
            }
        });

        ImageWorker.loadCroppedRoundedImage(mContext,item.getTheme_logo(),
                (ImageView) helper.getView(R.id.iv_head),R.drawable.topic_head_icon, SystemUtils.dip2px(mContext,18.0F),0);

        // When the name is empty, tv_title is not set here and keeps whatever text the recycled
        // row last had.
        if(!TextUtils.isEmpty(item.getTheme_name())){
            StringBuilder sb = new StringBuilder("# ");
            sb.append(item.getTheme_name());
            helper.setText(R.id.tv_title, sb);
        }

        // The builder is created from getUser_cnt(); then the discussion phrase, the post count
        // and the posts suffix are appended.
        StringBuilder data = new StringBuilder(item.getUser_cnt());
        data.append(" 人在讨论 · ").append(item.getPost_cnt()).append("帖子");
        helper.setText(R.id.tv_data, data);

        helper.setText(R.id.tv_content,item.getIntro());

        // Only theme type "12" shows the tv_icon badge; every other value, including null, hides
        // it.
        if("12".equals(item.getTheme_type())){
            helper.getView(R.id.tv_icon).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_icon).setVisibility(View.GONE);
        }
    }
}
