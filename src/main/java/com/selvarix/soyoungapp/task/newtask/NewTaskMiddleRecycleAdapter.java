/*
 * Binds a list of level privilege beans into item rows, each showing a name, an icon that depends
 * on the lock flag and privilege type, a level prefixed with "V", a colored description built by
 * NewTaskUtil, and a next-level text. The list is stored by reference in setData and read again on
 * every bind and count, so the caller must refresh the adapter after replacing it. A tap goes to
 * the ItemClickListener registered through setOnItemClickListener. A statistics event is posted
 * through the shared builder only when such a listener is registered.
 */
package com.selvarix.soyoungapp.task.newtask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.task.MyLevelPrivilegeBean;

import java.util.List;

public class NewTaskMiddleRecycleAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This builder is public and reused for every tap, so each click sets the action, event type
     * and params on the same builder before building the event.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    private ItemClickListener itemClickListener;
    /**
     * The list is stored by reference and stays null until setData is called; while it is null,
     * getItemCount reports zero rows.
     */
    private List<MyLevelPrivilegeBean> levelList;

    public NewTaskMiddleRecycleAdapter(Context context) {
        this.context = context;

    }


    /**
     * This does not notify the adapter, so the caller must trigger a refresh after swapping lists.
     */
    public void setData(List<MyLevelPrivilegeBean> dataList) {
        this.levelList = dataList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup v, int viewType) {
        return createMainViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItemView((MainViewHolder) holder, position);
    }

    public MainViewHolder createMainViewHolder(ViewGroup v, int viewType) {
        // The item is inflated with a null parent, so the layout params on the item's XML root are
        // not resolved against the RecyclerView.
        View layout = LayoutInflater.from(context).inflate(R.layout.task_level_middle_recyle_item, null);
        return new MainViewHolder(layout);
    }

    public void bindItemView(final MainViewHolder holder,final int position) {
        final MyLevelPrivilegeBean bean=levelList.get(position);
        holder.titleTv.setText(bean.name);
        // When islock is "1" the icon is chosen per privilege type; getPrivilegeIcon has the full
        // mapping.
        holder.imageView.setImageResource(getPrivilegeIcon(bean.islock, bean.privilege_type));
        // For example, a level_id of 3 renders as "V3".
        holder.levelTv.setText("V" + bean.level_id);
        holder.topTv.setText(NewTaskUtil.getPrivilegeSpannable(bean.privilege_type,bean.privilegeinfo,context));
        holder.bottomTv.setText(bean.next_desc);
        holder.itemLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Without a registered listener the tap does nothing, and no statistics event is
                // posted either.
                if (itemClickListener != null) {
                    // getAdapterPosition reflects inserts and moves made since binding, while
                    // serial_num below uses the position captured at bind time.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                    statisticBuilder.setAction("my_level:privilege").setEventType("1")
                            .addParams("content", bean.name,"serial_num",position+"");
                    FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
                }
            }
        });
        // Only the first row shows the left view. Every other row hides it, which also resets a
        // recycled holder that was once bound at position 0.
        if (position != 0) {
            holder.leftView.setVisibility(View.GONE);
        } else {
            holder.leftView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {

        return levelList == null ? 0 : levelList.size();
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        SyTextView titleTv;
        private ImageView imageView;
        private SyTextView bottomTv;
        private SyTextView topTv;
        private SyTextView levelTv;
        private LinearLayout itemLayout;
        private View leftView;

        public MainViewHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.new_task_item_list_title);
            topTv = view.findViewById(R.id.new_task_level_middle_top);
            bottomTv = view.findViewById(R.id.new_task_level_middle_bottom);
            imageView = view.findViewById(R.id.new_task_item_img);
            levelTv = view.findViewById(R.id.new_task_level_tv);
            itemLayout = view.findViewById(R.id.new_task_item_list_out_ll);
            leftView = view.findViewById(R.id.task_level_middle_item_left_view);
        }
    }

    /**
     * Returns a drawable id. When islock is "1", types "1", "2" and "3" each get their own icon
     * and any other type leaves 0. Any islock other than "1", null included, gets new_task_unlock;
     * for example, islock "0" with type "2" gives the unlock drawable.
     */
    private int getPrivilegeIcon(String islock, String privilege_type) {
        int iconId = 0;
        if ("1".equals(islock)) {
            switch (privilege_type) {
                case "1":
                    iconId = R.drawable.new_task_score_deduction;
                    break;
                case "2":
                    iconId = R.drawable.new_task_addition;
                    break;
                case "3":
                    iconId = R.drawable.new_task_technology_accelerators;
                    break;
            }
        } else {
            iconId = R.drawable.new_task_unlock;
        }

        return iconId;

    }

    /**
     * The listener receives the adapter position of the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(int pos);

    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;

    }
}
