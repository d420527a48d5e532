/*
 * Shows one row with a horizontal doctor list built by ItemFirstDocAdapter and a view-all link to
 * a doctor list page filtered by menu1_id and item_name. No emptiness check is made, so the link
 * and inner adapter are set up whatever the doctor list holds. width is not used here and is
 * passed straight to the inner adapter.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.menuui.project.bean.Doctor;

import java.util.List;

public class VlayoutItemDocAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper mLayoutHelper;
    private List<Doctor> doctor;
    private int width;
    /**
     * The default is always replaced by the constructor argument, even when that argument is null.
     */
    private String project_index = "";
    private String menu1_id;
    private String item_name;

    public VlayoutItemDocAdapter(Context context,int width, List<Doctor> doctor, String menu1_id
                                ,String item_name,String project_index,LayoutHelper mLayoutHelper) {
        this.context = context;
        this.mLayoutHelper = mLayoutHelper;
        this.doctor = doctor;
        this.width = width;
        this.menu1_id = menu1_id;
        this.item_name = item_name;
        this.project_index=project_index;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).
                inflate(R.layout.mainpage_item_doc, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder= (MainViewHolder) holder;

        this.holder.all_doc.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The event name embeds project_index, so "2" gives "home.project2.doctorall".
                TongJiUtils.onEvent("home.project" + project_index + ".doctorall");
                StatisticModel model = FenberexStatisticHelper.newBuilder()
                        .setFlag("1")
                        .setAction("item_level_one:doctor_viewall")
                        .setParams(new String[]{})
                        .build();
                FenberexStatistic.getInstance().track(model);

                // type is sent as an int extra, while the two flags are sent as the string "1".
                new Router("/app/doctor_hos_list").build()
                        .withInt("type", 2)
                        .withString("item_id", menu1_id)
                        .withString("item_name", item_name)
                        .withString("search_yn", "1")
                        .withString("split_wz", "1")
                        .navigation(context);

            }
        });


        // A fresh inner adapter is built on every bind from the same list reference;
        // setLayoutManager replaces any manager from an earlier bind.
        ItemFirstDocAdapter itemFirstDocAdapter=new ItemFirstDocAdapter(context, doctor, width, project_index);
        this.holder.horizontal_doc.setAdapter(itemFirstDocAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.holder.horizontal_doc.setLayoutManager(layoutManager);
    }

    @Override
    public int getItemCount() {
        // The link and the horizontal list form a single adapter item.
        return 1;
    }

    /**
     * Assigned in onBindViewHolder and used only during that bind.
     */
    private MainViewHolder holder;

    class MainViewHolder extends RecyclerView.ViewHolder {
        RecyclerView horizontal_doc;
        SyTextView all_doc;

        public MainViewHolder(View itemView) {
            super(itemView);
            all_doc = (SyTextView) itemView.findViewById(R.id.all_doc);
            horizontal_doc = (RecyclerView) itemView.findViewById(R.id.horizontal_doc);
        }
    }
}
