/*
 * Vertical list of doctor rows, each inflated from one item layout. configureDoctorList stores the
 * display mode and rebuilds the rows, and a tap on a row hands that row's view and DoctorBean to
 * the listener set by setOnItemClickListener.
 */
package com.selvarix.soyoungapp.mall.info.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfoModel;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class DoctorInfoLinearLayout extends LinearLayout {

    private Context context;
    private ItemClickListener itemClickListener;
    private LayoutInflater inflater;
    /**
     * showExpert and fallbackName are read when each row is built, so changing them affects only
     * rows added afterwards.
     */
    private boolean showExpert;
    private String fallbackName;
    private FenberexStatistic.Builder statisticBuilder;

    public DoctorInfoLinearLayout(Context context) {
        this(context, null);

    }

    public DoctorInfoLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        statisticBuilder=FenberexStatisticHelper.createBuilder();
    }



    /**
     * Appends a row without clearing earlier ones. With showExpert the row shows name_cn and "擅长："
     * followed by expert; otherwise every row shows the same fallbackName and hides the expert
     * line.
     */
    public void addDoctorView(ProductInfoModel.DoctorBean doctor) {
        final View view = inflater.inflate(R.layout.vertical_fragment1_doctor_item, null, false);
        final LinearLayout root_layout=(LinearLayout)view.findViewById(R.id.root_layout);
        root_layout.setFocusable(true);//设置能否聚焦
        SyTextView item_name = (SyTextView) view.findViewById(R.id.item_name);
        SyTextView item_expert = (SyTextView) view.findViewById(R.id.item_expert);
        if (showExpert) {
            item_name.setText(doctor.name_cn);
            item_expert.setText("擅长："+doctor.expert);
        } else {
            item_name.setText(fallbackName);
            item_expert.setVisibility(GONE);
        }
        addView(view);
        root_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the rows were built still
                // receives taps; with none set, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view,doctor);
                }
            }
        });
    }

    /**
     * The fields are stored before the rebuild because addDoctorView reads them; an empty list
     * leaves the layout empty.
     */
    public void configureDoctorList(List<ProductInfoModel.DoctorBean> sortList, String fallbackName, boolean showExpert) {
        this.fallbackName = fallbackName;
        this.showExpert = showExpert;
        setDoctorInfoList(sortList);
    }




    /**
     * Replaces all rows with a single one that uses the current display mode.
     */
    public void setDoctorInfo(ProductInfoModel.DoctorBean doctor) {
        removeAllViews();
        addDoctorView(doctor);
    }

    public void setDoctorInfoList(List<ProductInfoModel.DoctorBean> list) {
        removeAllViews();
        for (ProductInfoModel.DoctorBean doctorBean : list) {
            addDoctorView(doctorBean);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface ItemClickListener {
        void onItemClick(View v, ProductInfoModel.DoctorBean doctor);
    }

}
