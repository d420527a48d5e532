/*
 * Binds TopicItem rows into the topicitem_type layout: logo, title, coloured fan and post counts,
 * and a follow button. A row click opens DiscoverTopicActivity for the topic id. The follow button
 * passes the row position to focusOnClick, which hands the change to
 * TopicPresenter.getFollowTopicStatus. The adapter itself never changes follow state, so redrawing
 * after the request is up to the presenter.
 */
package com.selvarix.soyoungapp.ui.my_center.adater;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.topic.view.DiscoverTopicActivity;
import com.selvarix.soyoungapp.ui.my_center.follow_fans.TopicItem;
import com.selvarix.soyoungapp.ui.my_center.follow_fans.TopicPresenter;
import com.selvarix.soyoungapp.utils.Tools;

public class TopicAdapter extends BaseQuickAdapter<TopicItem, BaseViewHolder> {

    /**
     * Cast to Activity when the confirmation dialog is shown.
     */
    private Context mContext;
    private TopicPresenter mMvpPresenter;
    /**
     * Both colours are parsed once in the constructor and reused for every row's spans.
     */
    @ColorInt
    private int colorText;
    @ColorInt
    private int colorNum;

    public TopicAdapter(Context context, TopicPresenter mvpPresenter) {
        super(R.layout.topicitem_type, null);
        this.mContext = context;
        this.mMvpPresenter = mvpPresenter;
        colorText = Color.parseColor("#B8B8B8");
        colorNum = Color.parseColor("#777777");
    }

    /**
     * 关注和取消关注点击事件
     */
    private void focusOnClick(final int position) {
        // Following ("1") asks for confirmation first. Only the dialog listener given here sends
        // "2" to unfollow, and the other button's listener is null. Any other is_follow sends "1"
        // straight away.
        final TopicItem item = getData().get(position);
        if (TextUtils.equals("1", item.getIs_follow())) {
            AlertDialogCommonUtil.showTwoButtonDialogRes((Activity) mContext, R.string.follow_msg_cancel, R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mMvpPresenter.getFollowTopicStatus(item, "2", position);
                }
            }, false);
        } else {
            mMvpPresenter.getFollowTopicStatus(item, "1", position);
        }


    }

    @Override
    protected void convert(final BaseViewHolder helper, final TopicItem item) {

        helper.getView(R.id.topic_item_root).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                DiscoverTopicActivity.toActivity(mContext, item.getId());
            }
        });
        Tools.displayImageHead(mContext, item.getTheme_logo(), ((ImageView) helper.getView(R.id.tv_head)));
        helper.setText(R.id.tv_title, item.getTitle());

        // The two-character label gets colorText over 0 to 2, and the space and count get
        // colorNum. For example, fans_cnt 12 gives "粉丝 12" with length 5, so colorNum covers 2 to
        // 5.
        SpannableString spanFans = new SpannableString("粉丝 " + item.getFans_cnt());
        spanFans.setSpan(new ForegroundColorSpan(colorText), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanFans.setSpan(new ForegroundColorSpan(colorNum), 2, spanFans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_fans, spanFans);

        // Same split as the fan count, applied to the post count.
        SpannableString spanPost = new SpannableString("帖子 " + item.getPost_cnt());
        spanPost.setSpan(new ForegroundColorSpan(colorText), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPost.setSpan(new ForegroundColorSpan(colorNum), 2, spanPost.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_post, spanPost);

        ImageView focusOn = (ImageView) helper.getView(R.id.tv_focus);
        // Visibility depends on getStatus being non-empty, while the icon and the click branch
        // depend on getIs_follow.
        String follow = item.getStatus();
        if (!TextUtils.isEmpty(follow)) {
            focusOn.setImageResource("1".equals(item.getIs_follow()) ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);
            focusOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click fires, so it matches the row's current
                    // place in the list.
                    focusOnClick(helper.getLayoutPosition());
                }
            });
            focusOn.setVisibility(View.VISIBLE);
        } else {
            focusOn.setVisibility(View.GONE);
        }
    }
}
