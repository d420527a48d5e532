/*
 * Renders the single bottom block of an answer detail page inside a vlayout DelegateAdapter: the
 * post's creation date, its view count and, when the post allows rewards, a reward section. Every
 * value comes from the BeautyContentModel held by the adapter, and it is read afresh on each bind.
 * onCreateViewHolder inflates one layout into MainViewHolder, and onBindViewHolder fills it.
 * Clicks either route to the reward list or reward screens, or show a toast. The layout is placed
 * by the LayoutHelper supplied to the constructor.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.utils.Tools;

/**
 * Always exposes exactly one item, so all content for the block is bound in one onBindViewHolder
 * call.
 */
public class VlayoutAnswerDetailBottomAdapter extends DelegateAdapter.Adapter {

    private Context context;
    /**
     * Read only inside onBindViewHolder and the click listeners, so listeners created earlier see
     * whatever model is current when they fire.
     */
    private BeautyContentModel contentModel;
    private LayoutHelper layoutHelper;
    /**
     * Overwritten on every bind; it always points at the most recently bound holder.
     */
    private MainViewHolder viewHolder;

    public VlayoutAnswerDetailBottomAdapter(Context context, BeautyContentModel contentModel, LayoutHelper layoutHelper) {
        this.context = context;
        this.contentModel = contentModel;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Only swaps the reference; the view shows the new data after the caller triggers a rebind
     * through the usual RecyclerView notify calls.
     */
    public void setContentModel(BeautyContentModel contentModel) {
        this.contentModel = contentModel;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns a MainViewHolder.
        viewHolder = (MainViewHolder) holder;

        viewHolder.createDate.setText(contentModel.getPost().getCreate_date());

        // The view count is concatenated with a fixed text suffix; a count of 12 gives "12"
        // followed by that suffix.
        viewHolder.viewCount.setText(contentModel.getPost().getView_cnt()+"人已看");

        // The whole reward section is shown only when reward_yn is exactly "1"; any other value,
        // including null, hides it in the else branch below.
        if("1".equals(contentModel.reward.reward_yn)){
            viewHolder.rewardLayout.setVisibility(View.VISIBLE);

            // The title row opens the reward list with source_type "doctor_circle" when post_type
            // is "7", and "post" otherwise.
            viewHolder.titleLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/reward_list")
                            .build()
                            .withString("source_id", contentModel.getPost().getPost_id())
                            .withString("source_type", "7".equals(contentModel.getPost().getPost_type())?
                                    "doctor_circle":"post")
                            .navigation(context);
                }
            });
            // The amount row is hidden when the total is null, empty or "0", so a post with total
            // "0" shows no amount line at all.
            if(TextUtils.isEmpty(contentModel.reward.total) || "0".equals(contentModel.reward.total)){
                viewHolder.amountLayout.setVisibility(View.GONE);
            }else{
                viewHolder.amountLayout.setVisibility(View.VISIBLE);
                viewHolder.totalAmount.setText(contentModel.reward.total);
            }

            // Already rewarded by this user: the button shows has_reward and its listener is
            // cleared, so a click listener from an earlier bind cannot fire.
            if("1".equals(contentModel.reward.do_i_reward)){
                viewHolder.rewardButton.setImageResource(R.drawable.has_reward);
                viewHolder.rewardButton.setOnClickListener(null);
            }else{
                viewHolder.rewardButton.setImageResource(R.drawable.to_reward);
                // The author of the post cannot reward it, so the button shows to_reward but only
                // raises a short toast.
                if(contentModel.getPost().getUid().equals(UserDataSource.getInstance().getUid())){
                    viewHolder.rewardButton.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            ToastUtils.showShortToast(context, "不能给自己打赏哦~");
                        }
                    });
                }else{
                    viewHolder.rewardButton.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // Casts context to Activity, so the adapter must be built with an
                            // Activity for this click to work; nothing happens unless
                            // Tools.isLogin returns true.
                            if (Tools.isLogin((Activity) context)) {
                                TongJiUtils.onEvent("content.reward");
                                String group_id = contentModel.getPost().getGroup_id();
                                String current_page_name;
                                // A group_id of "0" or empty marks a plain post, so the page name
                                // is "post_info:reward"; any other id, such as "15", gives
                                // "diary_info:reward".
                                if ("0".equals(group_id)||TextUtils.isEmpty(group_id)) {
                                    current_page_name = "post_info:reward";
                                } else {
                                    current_page_name = "diary_info:reward";
                                }
                                StatisticModel statisticModel = FenberexStatisticHelper.createBuilder()
                                        .setFlag("0")
                                        .setCurrentPageName(current_page_name)
                                        .setPageParams()
                                        .build();
                                FenberexStatistic.getInstance().track(statisticModel);
                                // Opens the reward screen with source_type "3" for post_type "7"
                                // and "1" otherwise. Avatar and name fall back to "" when the
                                // post's user, or that user's avatar, is null.
                                new Router("/app/reward")
                                        .build()
                                        .withString("source_id", contentModel.getPost().getPost_id())
                                        .withString("source_type", "7".equals(contentModel.getPost().getPost_type())?
                                                "3":"1")
                                        .withString("reward_uid", contentModel.getPost().getUid())// 被打赏人
                                        .withString("avatar", contentModel.getPost().user==null||contentModel.getPost().user.avatar==null?
                                                "":contentModel.getPost().user.avatar.getU())
                                        .withString("name", contentModel.getPost().user==null?
                                                "":contentModel.getPost().user.user_name)
                                        .navigation(context);
                            }
                        }
                    });
                }
            }

            // Cleared first so that rebinding the same holder does not stack extra avatar views
            // onto the ones from the previous bind.
            viewHolder.rewardPersonLayout.removeAllViews();
            // The title row, which is also the entry to the reward list, is only visible when at
            // least one rewarder exists.
            if(contentModel.reward.list!=null && contentModel.reward.list.size()>0){
                viewHolder.titleLayout.setVisibility(View.VISIBLE);
                // Fewer than 8 rewarders: one avatar each. For 5 entries, 5 heads are added and no
                // "more" tile.
                if(contentModel.reward.list.size()< 8){
                    for(int i=0;i<contentModel.reward.list.size();i++){
                        View has_img_header = LayoutInflater.from(context).inflate(R.layout.reward_headview_roundimg, null);
                        RelativeLayout user_head_layout = (RelativeLayout)has_img_header.findViewById(R.id.user_head_layout);
                        ImageView user_head_img = (ImageView)has_img_header.findViewById(R.id.user_head);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                SystemUtils.dip2px(context,40),
                                SystemUtils.dip2px(context,40));//大小
                        // Every head after the first gets a -8dp left margin, so the 40dp avatars
                        // overlap into a compact row.
                        if(i!=0){
                            params.setMargins(-SystemUtils.dip2px(context,8), 0, 0, 0);
                        }
                        user_head_layout.setLayoutParams(params);
                        Tools.displayImageHead(context, contentModel.reward.list.get(i).avatar, user_head_img);
                        viewHolder.rewardPersonLayout.addView(has_img_header);
                    }

                }else{
                    // 8 or more rewarders: only the first 8 are drawn. A list of exactly 8 or of
                    // 20 both end up with 8 heads plus the trailing tile.
                    for(int i=0;i<8;i++){
                        View has_img_header = LayoutInflater.from(context).inflate(R.layout.reward_headview_roundimg, null);
                        RelativeLayout user_head_layout = (RelativeLayout)has_img_header.findViewById(R.id.user_head_layout);
                        ImageView user_head_img = (ImageView)has_img_header.findViewById(R.id.user_head);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                SystemUtils.dip2px(context,40),
                                SystemUtils.dip2px(context,40));//大小
                        if(i!=0){
                            params.setMargins(-SystemUtils.dip2px(context,8), 0, 0, 0);
                        }
                        user_head_layout.setLayoutParams(params);
                        Tools.displayImageHead(context, contentModel.reward.list.get(i).avatar, user_head_img);
                        viewHolder.rewardPersonLayout.addView(has_img_header);
                    }


                    // Builds a ninth, trailing tile in the same 40dp frame as the avatars.
                    View has_img_header = LayoutInflater.from(context).inflate(R.layout.reward_headview_roundimg, null);
                    RelativeLayout user_head_layout = (RelativeLayout)has_img_header.findViewById(R.id.user_head_layout);
                    ImageView user_head_img = (ImageView)has_img_header.findViewById(R.id.user_head);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            SystemUtils.dip2px(context,40),
                            SystemUtils.dip2px(context,40));//大小
                    // Overlaps the previous head by 10dp rather than 8dp.
                    params.setMargins(-SystemUtils.dip2px(context,10), 0, 0, 0);
                    user_head_layout.setLayoutParams(params);
                    // Passes an empty image address together with the daren_more drawable, so this
                    // tile uses the drawable rather than a rewarder's avatar.
                    Tools.displayImageHead(context,"",user_head_img,R.drawable.daren_more);
                    viewHolder.rewardPersonLayout.addView(has_img_header);

                }
            }else{
                viewHolder.titleLayout.setVisibility(View.GONE);
            }

        }else{
            // Reward section hidden entirely; the listeners, amount and head row inside it are
            // left as they were.
            viewHolder.rewardLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, which decides where vlayout places this
        // one-item block.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with parent but attachToRoot false, so the parent's layout params apply while
        // RecyclerView still adds the view itself.
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_answer_detail_bottom, parent, false));
    }

    /**
     * Caches the views of vlayout_answer_detail_bottom once per holder, so binds avoid repeated
     * findViewById lookups.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {

        SyTextView createDate;
        SyTextView viewCount;
        SyTextView bottomLine;
        LinearLayout rewardPersonLayout;
        LinearLayout rewardLayout;
        RelativeLayout titleLayout;
        ImageView rewardButton;
        LinearLayout amountLayout;
        SyTextView totalAmount;

        public MainViewHolder(View itemView) {
            super(itemView);
            rewardPersonLayout = (LinearLayout) itemView.findViewById(R.id.reward_person_ll);
            rewardLayout = (LinearLayout) itemView.findViewById(R.id.reward_ll);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.rl_title);
            rewardButton = (ImageView) itemView.findViewById(R.id.reward_button);
            createDate = (SyTextView) itemView.findViewById(R.id.create_date);
            viewCount = (SyTextView) itemView.findViewById(R.id.view_cnt);
            bottomLine = (SyTextView) itemView.findViewById(R.id.bottom_line);
            amountLayout = (LinearLayout) itemView.findViewById(R.id.amount_ll);
            totalAmount = (SyTextView) itemView.findViewById(R.id.total_amount);
        }
    }
}
