/*
 * Supplies one vlayout block showing a horizontal list of a hospital's doctors under a bold title,
 * plus a link text that shows the doctor count and opens the full doctor list. Callers set
 * doctors, count, hospital id, source type and style type first. Each bind then builds a new
 * HospitalDoctorItemAdapter from those values and subscribes a throttled click handler to the
 * link.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalDoctor;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HospitalDetailDoctorAdapter extends DelegateAdapter.Adapter {
    /**
     * Both type fields default to "0" and are handed to the item adapter on each bind, styleType
     * through setLevel.
     */
    private String sourceType = "0";
    private String styleType = "0";
    private String doctorCount, hospitalId;

    public HospitalDetailDoctorAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Stored by reference in setDoctors rather than copied, so later changes to the caller's list
     * are seen on the next bind.
     */
    private List<HospitalDoctor> doctors;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hospital_detail_doctor_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }


    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    /**
     * Position is ignored because the block always has exactly one item, rebuilt in full on each
     * bind.
     */
    public void bindViewHolder(final ViewHolder holder, int position) {
        HospitalDoctorItemAdapter adapter = new HospitalDoctorItemAdapter(context);
        adapter.updateDoctors(doctors, hospitalId, sourceType);
        adapter.setLevel(styleType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation( LinearLayoutManager.HORIZONTAL );
        holder.doctorRecycler.setLayoutManager(layoutManager);
        holder.doctorRecycler.setAdapter(adapter);
        holder.titleView.getPaint().setFakeBoldText(true);
        holder.titleView.setText("医师团队");
        holder.titleView.setTextSize(16);
        holder.moreView.setTextColor(ContextCompat.getColor(context,R.color.normal_color_7));
        // Fills the count into the hospital_detail_doctor_total_doctor format resource, so
        // setDoctorCount must run before binding for the count to show.
        holder.moreView.setText(String.format(context.getString(R.string.hospital_detail_doctor_total_doctor), doctorCount));


        // throttleFirst passes the first click and drops any further clicks within the next 500
        // ms, so a double tap opens the list once.
        RxView.clicks(holder.moreView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> openDoctorList(o));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View topDivider;
        private View topSecondDivider;
        private TextView titleView;
        private TextView moreView;
        private RecyclerView doctorRecycler;


        public ViewHolder(View itemView) {
            super(itemView);
            topDivider = itemView.findViewById(R.id.top_divider);
            topSecondDivider = itemView.findViewById(R.id.top_second_divider);
            titleView = (TextView) itemView.findViewById(R.id.discover_doc_item_title);
            moreView = (TextView) itemView.findViewById(R.id.discover_doc_item_more);
            doctorRecycler = (RecyclerView) itemView.findViewById(R.id.discover_doc_item_recycle);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Keeps the given list itself, so null is stored as is and passed on to updateDoctors.
     */
    public void setDoctors(List<HospitalDoctor> doctors)
    {
        this.doctors=doctors;
    }

    public void setDoctorCount(String doctorCount) {
        this.doctorCount = doctorCount;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    /**
     * Opens the doctor list of the hospital.
     */
    private void openDoctorList(Object o) throws Exception {
        // The click value is ignored, and only hospitalId is sent, as the hospital_id extra of the
        // doctor list route.
        new Router("/app/hospital_doctor_list")
            .build()
                .withString("hospital_id", hospitalId)
                .navigation(context);
    }
}
