/*
 * Renders one card of the hospital detail page with a title, a horizontally scrolling doctor list
 * and a "more" link showing the doctor total. The host fills in the data through the setters, and
 * each value is read only when the card is bound, so a change shows up on the next bind. Binding
 * builds a new HospitalDoctorItemAdapter from the doctor list, hospital id, filter and background
 * style. A throttled click on the "more" text routes to the hospital's doctor list page.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalDoctor;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HospitalDetailDoctorNewAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private List<HospitalDoctor> doctors;
    private String hospitalId,doctorTotal;
    /**
     * These "0" defaults are what the item adapter and the background logic receive when the host
     * never calls the matching setter; a bgStyle of "0" keeps the default background.
     */
    private String doctorFilter="0";
    private String bgStyle="0";

    public HospitalDetailDoctorNewAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * The parameter is the click event emitted by RxView and is ignored; only the hospitalId last
     * set is passed on as "hospital_id".
     */
    private void openDoctorList(Object e) throws Exception {
        new Router("/app/hospital_doctor_list").build().withString("hospital_id",hospitalId).navigation(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public ViewHolder inflateHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.hospital_detail_doctor_list_new,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder)holder, position);
    }

    public void bindHolder(ViewHolder holder, int position){
        // The default background is applied first so that a recycled holder never keeps an
        // alternate drawable; only "6" and "7" replace it, and any other value, including null,
        // keeps the default.
        holder.totalView.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new));
        if ("6".equals(bgStyle)) {
            holder.totalView.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new6));
        } else if ("7".equals(bgStyle)) {
            holder.totalView.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new7));
        }
        // A new item adapter and layout manager are created on every bind, so the inner list
        // always reflects the current doctors, hospitalId and doctorFilter.
        HospitalDoctorItemAdapter itemAdapter = new HospitalDoctorItemAdapter(this.context);
        itemAdapter.updateDoctors(doctors,hospitalId,doctorFilter);
        itemAdapter.setLevel(bgStyle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recycler.setLayoutManager(linearLayoutManager);
        holder.recycler.setAdapter(itemAdapter);

        holder.title.getPaint().setFakeBoldText(true);
        holder.title.setText("医师团队");
        holder.title.setTextSize(16);
        holder.moreView.setTextColor(ContextCompat.getColor(this.context, R.color.normal_color_7));
        // The total is inserted into a string resource through String.format, so doctorTotal fills
        // whatever placeholder that resource defines.
        holder.moreView.setText(String.format(this.context.getString(R.string.hospital_detail_doctor_total_doctor),doctorTotal));
        // throttleFirst keeps only the first click in each 500 ms window, so a quick double tap
        // opens the doctor list once.
        RxView.clicks(holder.moreView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((observer) -> {
                    openDoctorList(observer);
                });
    }

    public void setBgStyle(String bgStyle) {
        this.bgStyle = bgStyle;
    }

    public void setDoctors(List<HospitalDoctor> doctors) {
        this.doctors = doctors;
    }

    public void setDoctorFilter(String doctorFilter) {
        this.doctorFilter = doctorFilter;
    }

    public void setDoctorTotal(String doctorTotal) {
        this.doctorTotal = doctorTotal;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title,moreView;
        private RecyclerView recycler;
        private View topDivider, topSecondDivider;
        LinearLayout totalView;
        public ViewHolder(View itemView) {
            super(itemView);
            topDivider = itemView.findViewById(R.id.top_divider);
            topSecondDivider = itemView.findViewById(R.id.top_second_divider);
            title = (TextView) itemView.findViewById(R.id.discover_doc_item_title);
            moreView = (TextView) itemView.findViewById(R.id.discover_doc_item_more);
            recycler = (RecyclerView) itemView.findViewById(R.id.discover_doc_item_recycle);
            totalView = itemView.findViewById(R.id.total_view);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * The card is always exactly one item in the delegate layout, however many doctors there are,
     * because the doctors scroll inside the nested RecyclerView.
     */
    @Override
    public int getItemCount() {
        return 1;
    }
}
