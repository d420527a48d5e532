/*
 * Shows the details of one level privilege, chosen by index from a MyLevelModel passed in the
 * launching intent. onCreate must call readIntent before initViews, because bindDetail, run at the
 * end of initViews, reads levelModel and position. bindDetail fills the header texts from that
 * privilege and uses its type to pick one of three per-level lists. The inner DetailAdapter draws
 * that list with alternating row colours.
 */
package com.selvarix.soyoungapp.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.model.task.MoneyAddpercentList;
import com.selvarix.soyoungapp.model.task.MyLevelModel;
import com.selvarix.soyoungapp.task.newtask.NewTaskUtil;
import com.fenberex.component_data.widget.TopBar;

import java.util.List;

@Route(path = "/app/task_level_privilege_detail")
public class TaskLevelPrivilegeDetailActivity extends BaseAppCompatActivity {

    private Context context;
    private TopBar topBar;
    private LinearLayout bgLayout;
    private SyTextView currentVipText;
    private SyTextView levelText;
    private SyTextView detailText;
    private SyTextView specialFlagText;
    private String name;
    private String levelValue;
    private String detailValue;
    private ListView detailList ;
    private SyTextView descText;
    private int position;
    private MyLevelModel levelModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_privilege_detail);
        context=this;
        // readIntent must run first; bindDetail, reached through initViews, dereferences the model
        // and index it sets.
        readIntent();
        initViews();
    }

    private void initViews() {
        topBar= (TopBar) findViewById(R.id.topbar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setCenterTitle(context.getResources().getString(R.string.task_level_privilege_tv));
        bgLayout= (LinearLayout) findViewById(R.id.img_bg);
        currentVipText= (SyTextView) findViewById(R.id.tv_current_vip);
        levelText= (SyTextView) findViewById(R.id.tv_level);
        detailText= (SyTextView) findViewById(R.id.tv_detail);
        specialFlagText= (SyTextView) findViewById(R.id.special_flag_text);
        detailList= (ListView) findViewById(R.id.new_task_level_detail_list);
        descText= (SyTextView) findViewById(R.id.task_detail_desc);
        bindDetail();
    }

    /**
     * Lists one row per level entry; a null list yields zero rows.
     */
    class DetailAdapter extends BaseAdapter {
        private List<MoneyAddpercentList> items;
        public DetailAdapter(List<MoneyAddpercentList> items){
            this.items=items;
        }
        @Override
        public int getCount() {
            return null==items?0:items.size();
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
            Holder holder;
            // A new row is inflated only when there is no recycled view; recycled rows reuse the
            // Holder stored in their tag.
            if(convertView==null){
                holder=new Holder();
                convertView= LayoutInflater.from(context).inflate(R.layout.new_task_detail_list_item,null);
                holder.levelText= (SyTextView) convertView.findViewById(R.id.task_detail_level);
                holder.descText= (SyTextView) convertView.findViewById(R.id.task_item_detail_desc);
                holder.bgLayout= (LinearLayout) convertView.findViewById(R.id.new_task_detail_out_ll);
                convertView.setTag(holder);
            }else{
                holder= (Holder) convertView.getTag();
            }

            holder.levelText.setText("V"+items.get(position).level_id);
            holder.descText.setText(items.get(position).desc);
            // Odd positions are pink and even ones white, e.g. row 0 white and row 1 pink. Both
            // branches set a colour, so a recycled row never keeps a stale background.
            if((position & 1) !=0){
                holder.bgLayout.setBackgroundResource(R.color.task_level_detail_item_pink);
            }else {
                holder.bgLayout.setBackgroundResource(R.color.white);

            }
            return convertView;
        }

        class Holder{
            SyTextView levelText;
            SyTextView descText;
            LinearLayout bgLayout;
        }
    }

    private void bindDetail() {
        // Requires the "model" and "position" extras. Without "position" the index is -1, and get
        // throws IndexOutOfBoundsException.
        specialFlagText.setText(levelModel.privilegelist.get(position).name);
        levelText.setText("V"+ levelModel.privilegelist.get(position).level_id);
        currentVipText.setText(NewTaskUtil.getPrivilegeDetail(levelModel.privilegelist.get(position).privilege_type,levelModel.privilegelist.get(position).privilegeinfo,context));
        detailText.setText(levelModel.privilegelist.get(position).privilegedesc);
        DetailAdapter adapter=null;
        // Types "1", "2" and "3" pick the discount, money and experience per-level lists. Any
        // other type leaves the adapter null, giving an empty list and an unchanged description. A
        // null type makes the switch throw NullPointerException.
        switch (levelModel.privilegelist.get(position).privilege_type){
            case "1":
                adapter=new DetailAdapter(levelModel.money_discount_list);
                descText.setText("抵扣预约金比例");
                break;
            case "2":
                adapter=new DetailAdapter(levelModel.money_addpercent_list);
                descText.setText("成长加成");
                break;
            case "3":
                adapter=new DetailAdapter(levelModel.experience_addpercent_list);
                descText.setText("氧分加成");
                break;

        }
        detailList.setAdapter(adapter);
    }

    public void readIntent() {
        Intent intent=getIntent();
        if(intent.hasExtra("name")){
            name=intent.getStringExtra("name");
        }
        if(intent.hasExtra("level")){
            levelValue=intent.getStringExtra("level");

        }
        if(intent.hasExtra("detail")){
            detailValue=intent.getStringExtra("detail");

        }
        if(intent.hasExtra("model")){
            // The extra must hold a MyLevelModel, otherwise the cast throws ClassCastException.
            // The name, level and detail extras are stored only when present; bindDetail reads the
            // model instead.
            levelModel= (MyLevelModel) intent.getExtras().get("model");
        }
        position=intent.getIntExtra("position",-1);


    }
}
