/*
 * Loads an order's nursing list into the view model and routes each tapped row to a detail, create
 * or confirm screen. getData fills model.items, and the click listener reads those same items, so
 * taps only act after a load has succeeded. The row's confirm flag and product type choose which
 * activity opens.
 */
package com.selvarix.soyoungapp.ui.main.calendar.listener;

import android.view.View;
import android.widget.AdapterView;

import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.databinding.ActivityCalendarNursingListBinding;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarNursingListEntity;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarNursingListItemEntity;
import com.selvarix.soyoungapp.ui.main.calendar.req.CalendarNursingListRequest;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarCreateComfireActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingConfirmActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingDetailActivity;
import com.selvarix.soyoungapp.ui.main.calendar.viewmodel.CalendarNursingListViewModel;

public class CalendarNursingListListener {
    private ActivityCalendarNursingListBinding mbinding;
    private CalendarNursingListViewModel model;
    private BaseActivity baseActivity;

    public CalendarNursingListListener(ActivityCalendarNursingListBinding mbinding, CalendarNursingListViewModel model) {
        this.mbinding = mbinding;
        this.model = model;
        // The context cast assumes the binding lives inside a BaseActivity.
        baseActivity = (BaseActivity) this.mbinding.getRoot().getContext();
    }


    public void getData(String order_id, boolean showDialog) {
        // Passing false refreshes without the loading indicator. A failed request still calls
        // onLoadFail.
        if(showDialog){
            baseActivity.onLoading();
        }
        HttpManager.send(new CalendarNursingListRequest(order_id, new HttpResponse.Listener<CalendarNursingListEntity>() {
            @Override
            public void onResponse(HttpResponse<CalendarNursingListEntity> responseBean) {
                if (!responseBean.isSuccess()) {
                    baseActivity.onLoadFail();
                } else {
                    baseActivity.onLoadingSucc();

                    CalendarNursingListEntity entity = responseBean.result;
                    // The items are cleared on every successful load, so an empty or missing list
                    // leaves the screen with no rows.
                    model.items.clear();

                    if (entity.list != null && entity.list.size() > 0) {
                        model.items.addAll(entity.list);
                    }
                }
            }
        }));
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions are shifted down by one, so position 0 maps to no item and position 3
            // reads items[2]. The bounds check ignores taps outside the loaded items.
            position--;
            if(position>=0 && position<model.items.size()){
                CalendarNursingListItemEntity listItemEntity = model.items.get(position);
                // Confirmed entries always open the detail page. Unconfirmed entries with
                // product_type "4" open the create page, and all other unconfirmed entries open
                // the confirm page.
                if (listItemEntity.is_confirm) {
                    CalendarNursingDetailActivity.toCalendarPostNursingActivity(mbinding.getRoot().getContext(), listItemEntity.order_id);
                } else {
                    if ("4".equals(listItemEntity.product_type)) {
                        CalendarCreateComfireActivity.toActivity(mbinding.getRoot().getContext(), listItemEntity.order_id);
                    } else {
                        CalendarNursingConfirmActivity.toCalendarNursingConfirmActivity(mbinding.getRoot().getContext(), listItemEntity.order_id);
                    }
                }
            }
        }
    };

}
