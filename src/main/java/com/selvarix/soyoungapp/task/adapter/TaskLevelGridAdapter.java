/*
 * Feeds a grid with one cell per level privilege, showing a gray icon when the item's lock flag is
 * "0" and a colored icon otherwise; both icons are found by building a drawable name at runtime.
 * Cells are recycled through a holder stored in the view tag. Tapping a cell records the action in
 * two analytics channels with a 1-based serial number, then routes to the privilege detail page
 * with the item's name, unlock condition and description.
 */
package com.selvarix.soyoungapp.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.task.MyLevelPrivilegeBean;

import java.util.List;

public class TaskLevelGridAdapter extends BaseAdapter {
    private Context context;
    private List<MyLevelPrivilegeBean> privileges;
    /**
     * Shared by every cell's click handler; each click overwrites the action and extras before
     * building, so the builder holds only the latest click's values.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    public TaskLevelGridAdapter(Context context, List<MyLevelPrivilegeBean> privileges){
        this.context = context;
        this.privileges = privileges;
    }

    @Override
    public int getCount() {
        // The list is kept by reference from the constructor, so the caller's later changes show
        // on the next refresh; the list must not be null.
        return privileges.size();
    }

    @Override
    public Object getItem(int position) {
        return privileges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when none is offered for reuse; the holder set as its tag lets
        // recycled views skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.task_level_grid_item, null);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        final MyLevelPrivilegeBean  bean = privileges.get(position);
        // Only the exact string "0" picks the gray style; null or any other value shows the
        // unlocked icon.
        if("0".equals(bean.islock)){
            bindLockedItem(holder,bean);
        }else{
            bindUnlockedItem(holder,bean);
        }
        convertView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Serial numbers are 1-based: the third cell reports "My.level.privilege3" and
                // serial_num "3".
                TongJiUtils.reportAction("My.level.privilege" + String.valueOf(position + 1));
                statisticBuilder.setAction("my_level:privilege").setActionExtras("content",bean.name, "serial_num", String.valueOf(position + 1))
                        .setPassThrough("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/app/task_level_privilege_detail")
                        .build()
                        .withString("name",bean.name).withString("level",bean.unlockcondition)
                        .withString("detail",bean.privilegedesc)
                        .navigation(context);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        SyTextView title;
    }

    /**
     * 绑定已解锁项
     */
    private void bindUnlockedItem(ViewHolder holder, MyLevelPrivilegeBean param){
        // Type and level are joined with no separator, so privilege_type "2" and level_id "3" look
        // up privilege_icon_23; a name with no matching drawable yields id 0.
        int icon_id = context.getResources().getIdentifier("privilege_icon_"+param.privilege_type+param.level_id, "drawable", context.getPackageName());
        holder.icon.setImageResource(icon_id);
        holder.title.setText(param.name);
    }
    /**
     * 绑定未解锁项（灰色图标）
     */
    private void bindLockedItem(ViewHolder holder, MyLevelPrivilegeBean param){
        // Locked icons depend only on the level, e.g. level_id "3" gives privilege_ash_icon3, so
        // all locked privileges of one level share an icon.
        String locked_ic_name = "privilege_ash_icon"+param.level_id;
        int loceked_ic_id = context.getResources().getIdentifier(locked_ic_name, "drawable" ,context.getPackageName());
        holder.icon.setImageResource(loceked_ic_id);
        holder.title.setText(param.name);
    }

}
