/*
 * Shows a list of products, each with a name, a feature line prefixed by a category label, an
 * image and a company, and opens a web detail page for the tapped product. The constructor turns
 * the incoming type code into two things: the label kept in special and the type code passed on to
 * the router. onBindViewHolder fills each row from the bean at its position. It also wires a
 * throttled click that navigates first and then reports a statistics event.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectDrugSecondBean;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProjectDrugsSecondAdapter extends RecyclerView.Adapter<ProjectDrugsSecondAdapter.ViewHolder> {

    private Context context;
    private List<ProjectDrugSecondBean.ProductListBean> list;
    private String type;
    private String special = "";

    public ProjectDrugsSecondAdapter(Context context, List<ProjectDrugSecondBean.ProductListBean> list,String type) {
        this.context = context;
        this.list = list;
        // changeType reads strings through context, so context must already be assigned when this
        // runs.
        this.type = changeType(type);
    }

    /**
     * Maps the incoming code and sets special as a side effect: "1" gives "2" with the instrument
     * label, "2" gives "1" with the drug label, "4" stays "4" with the material label, and any
     * other code gives "1" with the instrument label. A null type throws NullPointerException,
     * since a String switch dereferences its argument.
     */
    private String changeType(String type){
        switch (type) {
            case "1":
                special = context.getString(R.string.project_menu2list_instrument_special);
                return "2";
            case "2":
                special = context.getString(R.string.project_menu2list_drug_special);
                return "1";
            case "4":
                special = context.getString(R.string.project_menu2list_material_special);
                return "4";
            default:
                special = context.getString(R.string.project_menu2list_instrument_special);
                return "1";
        }
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one row layout, so the viewType handed to ViewHolder is always 0.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.project_instrument_item_layout, parent, false);
        return new ViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());
        // The label from changeType comes first, so the coloured span below starts at the label.
        SpannableString spannableString = new SpannableString(special+list.get(position).getFeature());
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333));
        // The span covers characters 0 to 4 of the combined text, because the end index 5 is
        // exclusive. setSpan rejects the range if label plus feature is shorter than five
        // characters.
        spannableString.setSpan(span,0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.info.setText(spannableString);
        Tools.displayImage(context,list.get(position).getImg(),holder.image);
        holder.company.setText(context.getString(R.string.project_menu2list_company)+list.get(position).getCompany());
        TextUtils.isEmpty(list.get(position).getTime_to_market());
        // the market time is never shown
        holder.time.setVisibility(View.GONE);
        // throttleFirst lets the first click in each 1.5-second window through and drops the rest,
        // so a fast double tap opens the page once.
        RxView.clicks(holder.llMain).throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The detail URL is the main base URL for the product-detail path with this row's
                // item_product_id appended. The mapped type and isPK=true go along as extras.
                new Router("/app/web_common").build().withBoolean("isPK",true).withString("type",type).
                        withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=")+list.get(position).getItem_product_id()).navigation(context);
                statisticClick();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView name;
        SyTextView info;
        SyTextView company;
        SyTextView time;
        ImageView image;

        LinearLayout llMain;
        public ViewHolder(int viewType, View view) {
            super(view);
            llMain = (LinearLayout) view.findViewById(R.id.llMain);
            name = (SyTextView) view.findViewById(R.id.name);
            info = (SyTextView)view.findViewById(R.id.info);
            company = (SyTextView)view.findViewById(R.id.company);
            time = (SyTextView)view.findViewById(R.id.time);
            image = (ImageView)view.findViewById(R.id.image);
        }
    }

    /**
     * Sends click event "related_canon:goods" with event type "1". It carries no row data, so
     * every product click reports the same event.
     */
    private void statisticClick(){
        StatisticModel model = FenberexStatisticHelper.createBuilder()
                .setEventType("1")
                .setEventName("related_canon:goods")//埋点标识
                .build();
        FenberexStatistic.getInstance().track(model);//埋点上报
    }
}
