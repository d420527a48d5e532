/*
 * Renders privilege cards for the horizontal list inside MyNewTaskMiddleAdapter. Each card shows
 * the privilege name, an icon chosen from the lock flag and the type, the level as "V" plus
 * level_id, a span that NewTaskUtil builds from the type and info, and the next-level text. Taps
 * go to an optional ItemClickListener with the card's position and are then reported to
 * FenberexStatistic.
 */
package com.fenberex.module_task.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_task.R;
import com.fenberex.module_task.entity.MyLevelPrivilegeBean;
import com.fenberex.module_task.utils.NewTaskUtil;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.List;

public class NewTaskMiddleRecycleAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MyLevelPrivilegeBean> privileges;
    private ItemClickListener itemClickListener;
    /**
     * One builder is shared by all item clicks, and each click overwrites its action, status and
     * extras before building the event.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

    public NewTaskMiddleRecycleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMainViewHolder((MainViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return privileges == null ? 0 : privileges.size();
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        SyTextView titleText;
        private SyTextView topText;
        private SyTextView bottomText;
        private ImageView iconImage;
        private SyTextView levelText;
        private LinearLayout itemLayout;
        private View leftView;

        public MainViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.new_task_item_list_title);
            topText = itemView.findViewById(R.id.new_task_level_middle_top);
            bottomText = itemView.findViewById(R.id.new_task_level_middle_bottom);
            iconImage = (ImageView) itemView.findViewById(R.id.new_task_item_img);
            levelText = (SyTextView) itemView.findViewById(R.id.new_task_level_tv);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.new_task_item_list_out_ll);
            leftView = itemView.findViewById(R.id.task_level_middle_item_left_view);
        }
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        View createView = LayoutInflater.from(context).inflate(R.layout.task_level_middle_recyle_item, null);
        return new MainViewHolder(createView);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindMainViewHolder(MainViewHolder holder, final int position) {
        // The item is read by the holder's adapter position rather than the position argument, and
        // the same index drives the first-card check and the click callback.
        final MyLevelPrivilegeBean privilege = privileges.get(holder.getAdapterPosition());
        holder.titleText.setText(privilege.name);
        holder.iconImage.setImageResource(resolveIconRes(privilege.islock, privilege.privilege_type));
        holder.levelText.setText("V" + privilege.level_id);
        holder.topText.setText(NewTaskUtil.createPrivilegeSpan(privilege.privilege_type, privilege.privilegeinfo, context));
        holder.bottomText.setText(privilege.next_desc);
        // Only the first card shows the left spacer, so recycled holders must hide it again at
        // later positions.
        if (holder.getAdapterPosition() == 0) {
            holder.leftView.setVisibility(View.VISIBLE);
        } else {
            holder.leftView.setVisibility(View.GONE);
        }
        holder.itemLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Without a listener a tap does nothing, and nothing is tracked. The tracked
                // serial_num is the zero-based adapter position, so the first card reports 0.
                if (itemClickListener != null) {
                    itemClickListener.itemClick(holder.getAdapterPosition());

                    statisticBuilder.setFromAction("my_level:privilege")
                            .setStatus("1")
                            .setFromActionExt("content", privilege.name, "serial_num", holder.getAdapterPosition() + "");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            }
        });
    }


    /**
     * Maps the lock flag and privilege type to an icon. Any islock other than "1" gives the
     * new_task_unlock drawable. With "1", types "1", "2" and "3" each pick their own drawable, and
     * any other type returns 0, which leaves no image.
     */
    private int resolveIconRes(String islock, String type) {
        if (!"1".equals(islock)) return R.drawable.new_task_unlock;
        switch (type) {
            case "1":
                return R.drawable.new_task_score_deduction;
            case "2":
                return R.drawable.new_task_addition;
            case "3":
                return R.drawable.new_task_technology_accelerators;
        }
        return 0;
    }

    public void setPrivileges(List<MyLevelPrivilegeBean> privileges) {
        this.privileges = privileges;
    }

    /**
     * Receives the adapter position of a tapped card; MyNewTaskMiddleAdapter supplies a method
     * reference here.
     */
    public interface ItemClickListener {
        void itemClick(int position);
    }
}
