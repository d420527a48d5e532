/*
 * Draws the single header card of the task level page: a level badge and tinted backgrounds chosen
 * from the current level, the avatar, the current and next level labels, and a progress sentence
 * with its numbers highlighted. The item count is fixed at construction, while the level data
 * arrives later through setLevelModel followed by a refresh, so binding before then leaves the
 * inflated defaults. Tapping the level area opens the level rules web page.
 */
package com.selvarix.soyoungapp.task.newtask;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.task.MyLevelModel;
import com.selvarix.soyoungapp.utils.Tools;

public class MyNewTaskHeaderAdapter extends DelegateAdapter.Adapter {
    private Context context;
    /**
     * Fixed by the caller; the page passes 1, so the header row exists even before data loads.
     */
    private int itemCount;
    private LayoutHelper layoutHelper;
    private MyLevelModel levelModel;

    public MyNewTaskHeaderAdapter(Context context, LayoutHelper layoutHelper, int itemCount) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = itemCount;
    }

    public void setLevelModel(MyLevelModel levelModel) {
        this.levelModel = levelModel;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((HeaderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(context).inflate(R.layout.new_task_level_header_view, null);
        return new HeaderViewHolder(view);
    }

    public void bindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // Before the first response there is nothing to show, so the row stays as inflated.
        if (levelModel == null) return;
        // 顶部等级
        String levelBgName = "my_level_" + levelModel.currentlevel;
        Resources res = context.getResources();
        // The badge name is built from the level text, e.g. currentlevel "7" gives my_level_7.
        int icon_id = res.getIdentifier(levelBgName, "drawable", context.getPackageName());
        holder.levelImage.setBackgroundResource(icon_id);
        // 头像
        Tools.displayImageHead(context, levelModel.avatar, holder.avatar);
        // currentlevel must be an integer string; anything else makes parseInt throw.
        int level = Integer.parseInt(levelModel.currentlevel);
        // Levels 16 to 20 use set 4, 11 to 15 set 3, 6 to 10 set 2; every other value, including 0
        // to 5, negatives and anything above 20, falls to set 1.
        if (20 >= level && level > 15) {
            holder.headLayout.setBackgroundResource(R.drawable.my_task_level_bg4);
            holder.levelBgLayout.setBackgroundResource(R.drawable.my_task_level_bg_item4);
        } else if (15 >= level && level > 10) {
            holder.headLayout.setBackgroundResource(R.drawable.my_task_level_bg3);
            holder.levelBgLayout.setBackgroundResource(R.drawable.my_task_level_bg_item3);
        } else if (10 >= level && level > 5) {
            holder.headLayout.setBackgroundResource(R.drawable.my_task_level_bg2);
            holder.levelBgLayout.setBackgroundResource(R.drawable.my_task_level_bg_item2);
        } else {
            holder.headLayout.setBackgroundResource(R.drawable.my_task_level_bg1);
            holder.levelBgLayout.setBackgroundResource(R.drawable.my_task_level_bg_item1);
        }
        // 底部等级
        holder.leftLevelText.setText("V" + levelModel.currentlevel);
        holder.rightLevelText.setText("V" + levelModel.nextlevel);

        //进度及文字描述
        String beforeTitleStr = "当前经验值" + levelModel.experience + "，距离";
        // These prefixes exist only to measure offsets: with experience "120", next level "5" and
        // need "30", beforeTitleStr has length 11, afterJindu 13 and levelTitle 15.
        String afterJindu = "当前经验值" + levelModel.experience + "，距离V" + levelModel.nextlevel;
        String levelTitle = "当前经验值" + levelModel.experience + "，距离V" + levelModel.nextlevel + "还差";
        String total = "当前经验值" + levelModel.experience + "，距离V" + levelModel.nextlevel + "还差" + levelModel.need + "经验值";
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(total);

        // indexOf finds the experience value right after the five-character prefix, since that
        // prefix holds no digits, so with "120" characters 5 to 8 are colored.
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff527f)), ssb.toString().indexOf(levelModel.experience), ssb.toString().indexOf(levelModel.experience) + levelModel.experience.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // With the example values this colors characters 11 to 13, the "V5" label.
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff527f)), beforeTitleStr.length(), afterJindu.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // With the example values this colors characters 15 to 17, the need value "30"; need must
        // be non-null here.
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff527f)), levelTitle.length(), levelTitle.length() + levelModel.need.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.titleText.setText(ssb);
        holder.levelBgLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/web_common")
                        .build()
                        .withString("url",AppBaseUrlConfig.getInstance().buildUrl("/level/level")).navigation(context);
            }
        });

    }


    @Override
    public int getItemCount() {
        return itemCount;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout headLayout;
        private ImageView avatar;
        private RelativeLayout levelBgLayout;
        private ImageView levelImage;
        private SyTextView titleText;
        private SyTextView leftLevelText;
        private SyTextView rightLevelText;

        public HeaderViewHolder(View view) {
            super(view);
            headLayout = view.findViewById(R.id.rl_head);
            avatar = view.findViewById(R.id.img);
            levelBgLayout = view.findViewById(R.id.rl_level_bg);
            levelImage = view.findViewById(R.id.tv_level);
            titleText = view.findViewById(R.id.tv_title);
            leftLevelText = view.findViewById(R.id.level_left);
            rightLevelText = view.findViewById(R.id.level_right);
        }
    }

}
