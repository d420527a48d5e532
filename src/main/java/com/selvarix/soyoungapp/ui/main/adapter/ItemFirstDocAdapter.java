/*
 * Shows doctor cards in a RecyclerView, each with an avatar, a booking count, the doctor's name
 * and the hospital name, and opens the doctor's profile when a card is tapped. Card width is fixed
 * by the caller through the constructor rather than taken from the layout. A tap logs a legacy
 * event and a statistic model before launching the profile screen, and project_index is used only
 * inside the event name.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.menuui.project.bean.Doctor;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ItemFirstDocAdapter extends RecyclerView.Adapter<ItemFirstDocAdapter.FilterHolder> {
    List<Doctor> faceMenu1BeanList;
    private Context context;
    /**
     * Width in pixels applied to the root of every card.
     */
    private int width;
    private String project_index;


    public ItemFirstDocAdapter(Context context, List<Doctor> faceMenu1BeanList, int width,String project_index) {
        this.faceMenu1BeanList = faceMenu1BeanList;
        this.context = context;
        this.project_index=project_index;
        this.width = width;
    }

    @Override
    public ItemFirstDocAdapter.FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mainpage_item_doc_item, parent, false);
        return new ItemFirstDocAdapter.FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        final Doctor doctor = faceMenu1BeanList.get(position);

        Tools.displayImageHead(context, doctor.img.getU(), holder.head);
        // The count is shown with a fixed text suffix appended by string concatenation.
        holder.view_cnt.setText(doctor.count_menu1 + "人预约过");
        // 医生名字
        holder.doc_name.setText(doctor.getName_cn());
        holder.hos_name.setText(doctor.getHospital_name());

        // Each bind builds fresh params: the caller's width, wrapped height, and a 10 dp right
        // margin on every card, the last one included.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, SystemUtils.dip2px(context, 10.0F), 0);
        holder.total.setLayoutParams(params);
        holder.total.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // The event name uses the 1-based position, e.g. project_index "1" at position 2
                // gives "home.project1.doctor3".
                TongJiUtils.onEvent("home."+ "project"+project_index+".doctor" + (position + 1));
                // doctor_id is turned into text by concatenation here and by String.valueOf for
                // the launch below.
                StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setType("1").setAction("item_level_one:doctor").setParams("serial_num",String.valueOf(position+1),"doctor_id",doctor.getDoctor_id()+"").build();
                FenberexStatistic.getInstance().track(statisticModel);
                // The third argument is passed as an empty string.
                DoctorProfileActivity.launch(context, String.valueOf(doctor.getDoctor_id()), "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return faceMenu1BeanList == null ? 0 : faceMenu1BeanList.size();
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        RelativeLayout total;
        ImageView head;
        SyTextView doc_name, hos_name, view_cnt;

        public FilterHolder(View view) {
            super(view);
            // Views are looked up once per holder, so each bind only sets content and params.
            total = (RelativeLayout) view.findViewById(R.id.total);
            head = (ImageView) view.findViewById(R.id.head);
            doc_name = (SyTextView) view.findViewById(R.id.doc_name);
            hos_name = (SyTextView) view.findViewById(R.id.hos_name);
            view_cnt = (SyTextView) view.findViewById(R.id.view_cnt);

        }
    }
}
