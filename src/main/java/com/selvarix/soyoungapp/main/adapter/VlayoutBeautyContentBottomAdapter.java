/*
 * Renders the single-item bottom block of a content page inside a vlayout DelegateAdapter: topic
 * tags, a link to related diaries, a view count and a reward section. onCreateViewHolder inflates
 * the layout, MainViewHolder looks up its views once, and onBindViewHolder reads the current
 * BeautyContentModel to set visibility, text and click handlers for each part. bindTags fills a
 * FlowLayout with one text view per tag, and the reward section shows rewarder avatars capped at
 * eight plus a trailing "more" avatar. Most click handlers read the contentModel field when
 * clicked, so a model swapped in through setContentModel is seen by listeners already attached.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.BeautyTagModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHotList;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

/**
 * Adapter for exactly one item, laid out by whatever LayoutHelper the caller supplies.
 */
public class VlayoutBeautyContentBottomAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private BeautyContentModel contentModel;
    private LayoutHelper layoutHelper;
    /**
     * Overwritten on every bind, so it always refers to the most recently bound holder.
     */
    private MainViewHolder holder;

    public VlayoutBeautyContentBottomAdapter(Context context, BeautyContentModel contentModel, LayoutHelper layoutHelper) {
        this.context = context;
        this.contentModel = contentModel;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Clears the flow layout and adds one new text view per tag in list order; mTags must be
     * non-null. A null or nameless tag still gets a view, with empty text and a click that does
     * nothing.
     */
    public void bindTags(final Context mcontext, List<BeautyTagModel> mTags, FlowLayout flowLayout) {
        flowLayout.removeAllViews();
        // 12sp converted to pixels for the spannable conversion, e.g. 36px at a scaled density of
        // 3; it matches the text size set further down.
        float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, mcontext.getResources().getDisplayMetrics());
        for (int i = 0; i < mTags.size(); i++) {
            BeautyTagModel tag = mTags.get(i);
            final SyTextView view = new SyTextView(mcontext);

            if (tag == null || TextUtils.isEmpty(tag.getName())) {
                view.setText("");
            } else {
                // Type "12" gets a leading space and the post tag icon; type "10" with a non-empty
                // team_related_id gets a space and the item tag icon; every other case, including
                // "10" without that id, gets a "# " prefix.
                if ("12".equals(tag.getType())) {
                    // Newlines become <br> before the HTML spannable conversion so line breaks
                    // survive it.
                    view.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(mcontext, tagTextSize, tag.getName().replaceAll("\n", "<br>"))));
                    view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);
                } else if ("10".equals(tag.getType()) && !TextUtils.isEmpty(tag.getTeam_related_id())) {
                    view.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(mcontext, tagTextSize, tag.getName().replaceAll("\n", "<br>"))));
                    view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    view.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(mcontext, tagTextSize, tag.getName().replaceAll("\n", "<br>"))));
                    // Zeros for all four positions leave the view with no compound drawable.
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
            // Long tag names are cut to one line with an ellipsis at the end.
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            view.setTextColor(mcontext.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins and the right padding below are raw pixels, not dp, so spacing varies with
            // screen density.
            param.setMargins(10, 10, 10, 10);
            view.setLayoutParams(param);
            view.setPadding(0, 0, 10, 0);
            // Final copy so the anonymous listener can capture the tag.
            final BeautyTagModel beautyTagModel = tag;
            view.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {//属于‘标签’条目的点击事件
                    // Ignores clicks on views created for null tags; otherwise opens the topic by
                    // type, id and team_related_id.
                    if (beautyTagModel == null) return;
                    AdapterData.openTopic(mcontext, beautyTagModel.getType(), beautyTagModel.getId(), beautyTagModel.getTeam_related_id());
                }
            });
            flowLayout.addView(view);
        }
    }

    /**
     * Only swaps the reference; views change when onBindViewHolder runs again, though listeners
     * that read the field pick up the new model at once.
     */
    public void setContentModel(BeautyContentModel contentModel) {
        this.contentModel = contentModel;
    }

    @Override
    public int getItemCount() {
        // The whole section is a single RecyclerView item.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe cast because onCreateViewHolder only builds MainViewHolder.
        this.holder = (MainViewHolder) holder;
        // Hidden on the video post screen; this method never sets it back to visible.
        if (context instanceof PostVideoActivity) this.holder.bottomLineText.setVisibility(View.GONE);
        // The diary link is handled only when calendar_type is not "1", a dianping object exists
        // and post_type is "4" or "5"; otherwise the layout keeps whatever visibility it already
        // had.
        if (!"1".equals(contentModel.getPost().getCalendar_type())) {
            final RemarkHotList dianping = contentModel.getDianping_new();
            if (dianping != null && ("4".equals(contentModel.getPost().getPost_type()) || "5".equals(contentModel.getPost().getPost_type()))) {
                // The count string is shown as given; an empty one hides the whole link.
                if (!TextUtils.isEmpty(dianping.getStr_item_group_cnt())) {
                    this.holder.relativeDiaryLayout.setVisibility(View.VISIBLE);
                    this.holder.relativeDiaryLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TongJiUtils.onEvent("content.belongDiary");
                            // With no items the click only logs the event; otherwise it opens the
                            // diary reader for the first item's id and name.
                            if (dianping.getItems() != null && dianping.getItems().size() > 0) {
                                new com.fenberex.arouter.Router("/app/read_diary")
                                        .build()
                                        .withString("item_id", dianping.getItems().get(0).getItem_id())
                                        .withString("item_name", dianping.getItems().get(0).getItem_name())
                                        .navigation(context);
                            }

                        }
                    });
                    this.holder.relativeDiaryNumText.setText(dianping.getStr_item_group_cnt());
                } else {
                    this.holder.relativeDiaryLayout.setVisibility(View.GONE);
                }
            }
        }
        // String concatenation, so a null view_cnt would display as "null" before the fixed
        // suffix.
        this.holder.commentCountText.setText(contentModel.getPost().getView_cnt() + "人已看");
        // Tags appear only when group_id is "0" or empty; the visibility checks skip redundant
        // setVisibility calls.
        if ("0".equals(contentModel.getPost().getGroup_id()) || TextUtils.isEmpty(contentModel.getPost().getGroup_id())) {
            List<BeautyTagModel> mTags = contentModel.getTag();
            if (mTags != null && mTags.size() > 0) {
                if (this.holder.topicFlowLayout.getVisibility() != View.VISIBLE) {
                    this.holder.topicFlowLayout.setVisibility(View.VISIBLE);
                }
                bindTags(this.context, mTags, this.holder.topicFlowLayout);
            } else {
                if (this.holder.topicFlowLayout.getVisibility() != View.GONE) {
                    this.holder.topicFlowLayout.setVisibility(View.GONE);
                }
            }
        } else {
            this.holder.topicFlowLayout.setVisibility(View.GONE);
        }

        // contentModel.reward must be non-null here; reward_yn "1" turns the whole reward section
        // on.
        if ("1".equals(contentModel.reward.reward_yn)) {
            this.holder.rewardLayout.setVisibility(View.VISIBLE);
            // Opens the reward list for this post, with source_type "doctor_circle" for post_type
            // "7" and "post" otherwise.
            this.holder.titleLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    new Router("/app/reward_list")
                            .build()
                            .withString("source_id", contentModel.getPost().getPost_id())
                            .withString("source_type", "7".equals(contentModel.getPost().getPost_type()) ? "doctor_circle" : "post")
                            .navigation(context);
                }
            });
            // A "1" in do_i_reward shows the already-rewarded image and removes any listener left
            // from an earlier bind.
            if ("1".equals(contentModel.reward.do_i_reward)) {
                this.holder.rewardButton.setImageResource(R.drawable.has_reward);
                this.holder.rewardButton.setOnClickListener(null);
            } else {
                this.holder.rewardButton.setImageResource(R.drawable.to_reward);
                // Post uid must be non-null since equals is called on it; rewarding one's own post
                // only shows a toast.
                if (contentModel.getPost().getUid().equals(UserDataSource.getInstance().getUid())) {
                    this.holder.rewardButton.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            ToastUtils.showShortToast(context, "不能给自己打赏哦~");
                        }
                    });
                } else {
                    this.holder.rewardButton.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            // Casts context to Activity, so the adapter must be built with an
                            // Activity context; nothing happens when the login check fails.
                            if (Tools.isLogin((Activity) context)) {
                                String groupId = contentModel.getPost().getGroup_id();
                                String tongJiEventKey;
                                // Same group_id test as the tag section, inverted: a real group id
                                // means a diary post.
                                if (!"0".equals(groupId) && !TextUtils.isEmpty(groupId)) {
                                    tongJiEventKey = "diary_info:reward";
                                } else {
                                    tongJiEventKey = "post_info:reward";
                                }
                                TongJiUtils.onEvent("content.reward");
                                // Statistic event sent with page id "0" and no parameters,
                                // alongside the older TongJi event above.
                                StatisticModel model = FenberexStatisticHelper.createBuilder().setPageId("0").setEventName(tongJiEventKey).setParams(new String[0]).build();
                                FenberexStatistic.getInstance().track(model);
                                // Opens the reward screen with source_type "3" for post_type "7"
                                // and "1" otherwise, plus the author's uid, avatar url and name.
                                new Router("/app/reward")
                                        .build()
                                        .withString("source_id", contentModel.getPost().getPost_id())
                                        .withString("source_type", "7".equals(contentModel.getPost().getPost_type()) ? "3" : "1")
                                        .withString("reward_uid", contentModel.getPost().getUid())
                                        .withString("avatar", contentModel.getPost().getAvatar().getU())
                                        .withString("name", contentModel.getPost().getUser_name())
                                        .navigation(context);
                            }
                        }
                    });
                }

            }
            // Cleared first because rebinding would otherwise stack new avatars on the old ones.
            this.holder.rewardPersonLayout.removeAllViews();
            // The title row with its list click only shows when there is at least one rewarder.
            if (contentModel.reward.list != null && contentModel.reward.list.size() > 0) {
                this.holder.titleLayout.setVisibility(View.VISIBLE);
                // Under eight rewarders each gets an avatar, e.g. 3 give 3 views; eight or more
                // give the first eight plus a "more" avatar, e.g. 12 give 9 views.
                if (contentModel.reward.list.size() < 8) {
                    for (int i = 0; i < contentModel.reward.list.size(); i++) {
                        View headView = LayoutInflater.from(context).inflate(R.layout.reward_headview_roundimg, null);
                        RelativeLayout headLayout = (RelativeLayout) headView.findViewById(R.id.user_head_layout);
                        ImageView userHead = (ImageView) headView.findViewById(R.id.user_head);
                        // Each avatar is 40dp square; every one after the first gets a negative
                        // 8dp left margin so the row overlaps.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SystemUtils.dip2px(context, 40f), SystemUtils.dip2px(context, 40f));
                        if (i != 0) {
                            params.setMargins(-SystemUtils.dip2px(context, 8f), 0, 0, 0);
                        }
                        headLayout.setLayoutParams(params);
                        Tools.displayImageHead(context, contentModel.reward.list.get(i).avatar, userHead);
                        this.holder.rewardPersonLayout.addView(headView);
                    }
                } else {
                    // Only the first eight entries are read; the rest of the list is not shown.
                    for (int i = 0; i < 8; i++) {
                        View headView = LayoutInflater.from(context).inflate(R.layout.reward_headview_roundimg, null);
                        RelativeLayout headLayout = (RelativeLayout) headView.findViewById(R.id.user_head_layout);
                        ImageView userHead = (ImageView) headView.findViewById(R.id.user_head);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SystemUtils.dip2px(context, 40f), SystemUtils.dip2px(context, 40f));
                        if (i != 0) {
                            params.setMargins(-SystemUtils.dip2px(context, 8f), 0, 0, 0);
                        }
                        headLayout.setLayoutParams(params);
                        Tools.displayImageHead(context, contentModel.reward.list.get(i).avatar, userHead);
                        this.holder.rewardPersonLayout.addView(headView);
                    }
                    // trailing "more" avatar after the first eight rewarders
                    View headView = LayoutInflater.from(context).inflate(R.layout.reward_headview_roundimg, null);
                    RelativeLayout headLayout = (RelativeLayout) headView.findViewById(R.id.user_head_layout);
                    ImageView userHead = (ImageView) headView.findViewById(R.id.user_head);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SystemUtils.dip2px(context, 40f), SystemUtils.dip2px(context, 40f));
                    // Overlaps by 10dp rather than 8dp, pulling the "more" avatar closer to the
                    // last face.
                    params.setMargins(-SystemUtils.dip2px(context, 10f), 0, 0, 0);
                    headLayout.setLayoutParams(params);
                    // Loads the daren_more drawable passed as the last argument instead of a
                    // rewarder avatar.
                    Tools.displayImageHead(context, "", userHead, R.drawable.daren_more);
                    this.holder.rewardPersonLayout.addView(headView);
                }
            } else {
                this.holder.titleLayout.setVisibility(View.GONE);
            }
        } else {
            // No reward section at all when reward_yn is anything but "1".
            this.holder.rewardLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper passed to the constructor, so vlayout places this item however the
        // caller configured it.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the view itself while the parent's
        // layout params still apply.
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_beauty_content_bottom, parent, false));
    }

    /**
     * Caches the view lookups once per inflated item so binds do not repeat findViewById.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {

        FlowLayout topicFlowLayout;
        RelativeLayout relativeDiaryLayout;
        SyTextView relativeDiaryNumText;
        LinearLayout rewardPersonLayout;
        LinearLayout rewardLayout;
        RelativeLayout titleLayout;
        ImageView rewardButton;
        SyTextView commentCountText;
        SyTextView bottomLineText;


        public MainViewHolder(View itemView) {
            super(itemView);
            topicFlowLayout = (FlowLayout) itemView.findViewById(R.id.topic_fl);
            relativeDiaryLayout = (RelativeLayout) itemView.findViewById(R.id.rl_relative_diary);
            relativeDiaryNumText = (SyTextView) itemView.findViewById(R.id.relative_diary_num_content);
            rewardPersonLayout = (LinearLayout) itemView.findViewById(R.id.reward_person_ll);
            rewardLayout = (LinearLayout) itemView.findViewById(R.id.reward_ll);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.rl_title);
            rewardButton = (ImageView) itemView.findViewById(R.id.reward_button);
            commentCountText = (SyTextView) itemView.findViewById(R.id.comment_cnt);
            bottomLineText = (SyTextView) itemView.findViewById(R.id.bottom_line);
        }

    }
}
