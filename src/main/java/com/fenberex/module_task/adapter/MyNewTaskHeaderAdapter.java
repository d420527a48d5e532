/*
 * Renders the header block of the level page: the user's avatar, the current level badge,
 * level-dependent backgrounds, the levels at both ends of the progress area, and a sentence with
 * the current experience, next level and missing experience picked out in one colour. The host
 * creates it with a LayoutHelper and a fixed row count, then supplies data through setLevelModel.
 * Binding reads every value from that model and parses currentlevel as an integer. Taps on the
 * level block open a web page for levels.
 */
package com.fenberex.module_task.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_task.R;
import com.fenberex.module_task.entity.MyLevelModel;

public class MyNewTaskHeaderAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private MyLevelModel levelModel;
    private LayoutHelper layoutHelper;
    /**
     * The row count comes only from the constructor and does not depend on whether a level model
     * is present.
     */
    private int itemCount;

    public MyNewTaskHeaderAdapter(Context context, LayoutHelper layoutHelper, int itemCount) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = itemCount;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((HeaderViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarImage;
        private RelativeLayout headLayout;
        private ImageView levelImage;
        private RelativeLayout levelBgLayout;
        private SyTextView titleText;
        private SyTextView levelLeftText;
        private SyTextView levelRightText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headLayout = itemView.findViewById(R.id.rl_head);
            avatarImage = itemView.findViewById(R.id.img);
            levelBgLayout = itemView.findViewById(R.id.rl_level_bg);
            levelImage = itemView.findViewById(R.id.tv_level);
            titleText = itemView.findViewById(R.id.tv_title);
            levelLeftText = itemView.findViewById(R.id.level_left);
            levelRightText = itemView.findViewById(R.id.level_right);
        }
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View createView = LayoutInflater.from(context).inflate(R.layout.new_task_level_header_view, null);
        return new HeaderViewHolder(createView);
    }

    public void bindHeaderViewHolder(HeaderViewHolder holder, final int position) {
        // Until setLevelModel is called, the row keeps what the inflated layout shows, and no
        // click listener is set.
        if (levelModel != null) {
            // The badge is looked up by name, so level 7 loads the drawable named my_level_7;
            // getIdentifier returns 0 when no such drawable exists, which leaves the badge with no
            // background.
            holder.levelImage.setBackgroundResource(context.getResources().getIdentifier(("my_level_" + levelModel.currentlevel), "drawable", context.getPackageName()));
            ImageWorker.loadImageWithDefault(context, levelModel.avatar, holder.avatarImage);
            int level = Integer.parseInt(levelModel.currentlevel);
            int headItemBgID;
            int headBgID1;
            // Levels pick a background pair in bands of five: 6–10 use pair 2, 11–15 pair 3 and
            // 16–20 pair 4. Everything else, including 1–5, 0, negatives and levels above 20,
            // falls back to pair 1; level 12, for example, fails the first test and matches the
            // second.
            if (10 >= level && level > 5) {
                headBgID1 = R.drawable.my_task_level_bg2;
                headItemBgID = R.drawable.my_task_level_bg_item2;
            } else if (15 >= level && level > 10) {
                headBgID1 = R.drawable.my_task_level_bg3;
                headItemBgID = R.drawable.my_task_level_bg_item3;
            } else if (20 >= level && level > 15) {
                headBgID1 = R.drawable.my_task_level_bg4;
                headItemBgID = R.drawable.my_task_level_bg_item4;
            } else {
                headBgID1 = R.drawable.my_task_level_bg1;
                headItemBgID = R.drawable.my_task_level_bg_item1;
            }
            holder.headLayout.setBackgroundResource(headBgID1);
            holder.levelBgLayout.setBackgroundResource(headItemBgID);
            holder.levelLeftText.setText("V" + levelModel.currentlevel);
            holder.levelRightText.setText("V" + levelModel.nextlevel);
            // The four strings are successive prefixes of the same sentence, so their lengths give
            // the offsets where each highlighted value starts and ends.
            String tempStrQ = "当前经验值" + levelModel.experience + "，距离";
            String tempStrW = "当前经验值" + levelModel.experience + "，距离V" + levelModel.nextlevel;
            String tempStrE = "当前经验值" + levelModel.experience + "，距离V" + levelModel.nextlevel + "还差";
            String tempStrT = "当前经验值" + levelModel.experience + "，距离V" + levelModel.nextlevel + "还差" + levelModel.need + "经验值";
            SpannableStringBuilder tempSSBuilder = new SpannableStringBuilder();
            tempSSBuilder.append(tempStrT);
            // The experience value is found with indexOf, and the fixed prefix holds no digits, so
            // for experience "120" the span runs from 5 to 8.
            tempSSBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff527f)), tempSSBuilder.toString().indexOf(levelModel.experience), tempSSBuilder.toString().indexOf(levelModel.experience) + levelModel.experience.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // With experience "120" and next level "6", tempStrQ is 11 characters long and
            // tempStrW is 13, so this span colours "V6".
            tempSSBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff527f)), tempStrQ.length(), tempStrW.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The shortfall span starts at the length of tempStrE, which is 15 in that example,
            // and runs for the length of need.
            tempSSBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff527f)), tempStrE.length(), tempStrE.length() + levelModel.need.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.titleText.setText(tempSSBuilder);
            holder.levelBgLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Tapping the level block opens the common web page route with the H5 level
                    // page address as its url.
                    Router router = new Router("/app/web_common");
                    router.build().withString("url", AppBaseUrlConfig.getInstance().getH5Url("/level/level")).navigation(context);
                }
            });
        }
    }

    public void setLevelModel(MyLevelModel levelModel) {
        this.levelModel = levelModel;
    }
}
