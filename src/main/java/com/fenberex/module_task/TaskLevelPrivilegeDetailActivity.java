/*
 * Shows one privilege from a level model passed in through the intent: its name, level label,
 * formatted detail and description, plus a per-level table chosen by the privilege type. initView
 * finds the views and then reads the extras. initData binds them afterwards, so the model and
 * position are set before bindPrivilegeDetail runs. The inner DetailAdapter renders each
 * MoneyAddpercentList row as a level label and a description, with alternating backgrounds.
 */
package com.fenberex.module_task;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_task.entity.MoneyAddpercentList;
import com.fenberex.module_task.entity.MyLevelModel;
import com.fenberex.module_task.utils.NewTaskUtil;

import java.util.List;

@Route(path = "/task/task_level_privilege_detail")
public class TaskLevelPrivilegeDetailActivity extends BaseActivity {
    private SyTextView currentVip;
    private SyTextView levelText;
    private SyTextView detailText;
    private LinearLayout imageBg;
    private ListView detailList;
    private SyTextView detailDesc;
    private SyTextView specialFlagText;
    private String nameParam;
    private String levelParam;
    private String detailParam;
    private MyLevelModel levelModel;
    /**
     * Index into levelModel.privilegelist of the privilege to show; it is -1 when the extra is
     * missing.
     */
    private int position;

    @Override
    public void initView() {
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setMiddleTitle(context.getResources().getString(R.string.task_level_privilege_tv));
        imageBg = findViewById(R.id.img_bg);
        currentVip = findViewById(R.id.tv_current_vip);
        levelText = findViewById(R.id.tv_level);
        detailText = findViewById(R.id.tv_detail);
        specialFlagText = findViewById(R.id.special_flag_text);
        detailList = findViewById(R.id.new_task_level_detail_list);
        detailDesc = findViewById(R.id.task_detail_desc);
        readIntentExtras();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        bindPrivilegeDetail();
    }

    private void bindPrivilegeDetail() {
        // Without a model extra nothing is bound, and the views keep their layout contents.
        if (levelModel == null) {
            return;
        }
        specialFlagText.setText(levelModel.privilegelist.get(position).name);
        // The level label is V followed by the level id, e.g. a level_id of 3 shows as V3.
        levelText.setText("V" + levelModel.privilegelist.get(position).level_id);
        // NewTaskUtil builds the styled summary from the privilege type and its info.
        CharSequence privilegeDetail = NewTaskUtil.createPrivilegeDetail(levelModel.privilegelist.get(position).privilege_type, levelModel.privilegelist.get(position).privilegeinfo, context);
        currentVip.setText(privilegeDetail);
        detailText.setText(levelModel.privilegelist.get(position).privilegedesc);
        BaseAdapter adapter = null;
        // The type picks which per-level list from the model fills the table and which heading
        // goes above it. Any other type leaves adapter null, so setAdapter clears the list and the
        // heading keeps its layout text.
        switch (levelModel.privilegelist.get(position).privilege_type) {
            case "1":
                adapter = new DetailAdapter(levelModel.money_discount_list);
                detailDesc.setText("抵扣预约金比例");
                break;
            case "2":
                adapter = new DetailAdapter(levelModel.money_addpercent_list);
                detailDesc.setText("成长加成");
                break;
            case "3":
                adapter = new DetailAdapter(levelModel.experience_addpercent_list);
                detailDesc.setText("氧分加成");
                break;
        }
        detailList.setAdapter(adapter);
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("name"))
            nameParam = intent.getStringExtra("name");
        if (intent.hasExtra("level"))
            levelParam = intent.getStringExtra("level");
        if (intent.hasExtra("detail"))
            detailParam = intent.getStringExtra("detail");
        if (intent.hasExtra("model")) {
            // Read through the extras bundle and cast, so the sender must put a MyLevelModel under
            // this key.
            levelModel = (MyLevelModel) intent.getExtras().get("model");
        }
        position = intent.getIntExtra("position", -1);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_task_privilege_detail;
    }

    class DetailAdapter extends BaseAdapter {
        private List<MoneyAddpercentList> items;

        public DetailAdapter(List<MoneyAddpercentList> list) {
            this.items = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so a type whose list is absent shows no rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through a holder stored in the view tag: a new row is inflated and
            // its views are looked up once, while a reused row gets them back from getTag.
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.new_task_detail_list_item, null);
                holder.levelText = convertView.findViewById(R.id.task_detail_level);
                holder.descText = convertView.findViewById(R.id.task_item_detail_desc);
                holder.container = convertView.findViewById(R.id.new_task_detail_out_ll);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.levelText.setText("V" + items.get(position).level_id);
            holder.descText.setText(items.get(position).desc);
            // Odd positions get the pink background and even ones white, e.g. rows 1 and 3 are
            // pink. Both branches set a colour, so a recycled row never keeps the previous row's
            // background.
            if ((position & 1) != 0) {
                holder.container.setBackgroundResource(R.color.task_level_detail_item_pink);
            } else {
                holder.container.setBackgroundResource(R.color.white);
            }
            return convertView;
        }

        class Holder {
            SyTextView levelText;
            SyTextView descText;
            LinearLayout container;
        }
    }
}
