/*
 * Opens the quick-pay screen for one hospital, reached by its router path from either an app link
 * or in-app navigation. onCreate binds the layout and creates the view model and listener.
 * handleIntent then takes the hospital id and name from the link's query or from intent extras and
 * hands them to the listener to load the order. open and buildPostcard set those extras; onResume
 * reports a page view, and onDestroy cancels the listener's requests.
 */
package com.selvarix.soyoungapp.preferential_pay;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.databinding.ActivityPreferentialPayBinding;
import com.selvarix.soyoungapp.preferential_pay.listener.PreferentialPayListener;
import com.selvarix.soyoungapp.preferential_pay.viewmodel.PreferentialPayViewModel;

@Route(path = "/app/preferential_pay")
public class PreferentialPayActivity extends BaseAppCompatActivity {

    private ActivityPreferentialPayBinding binding;

    private PreferentialPayViewModel viewModel;
    private PreferentialPayListener listener;


    private void initViewModel() {
        viewModel = new PreferentialPayViewModel();
        listener = new PreferentialPayListener(binding, viewModel);

        binding.setListener(listener);
        binding.setModel(viewModel);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preferential_pay);
        initViewModel();
        handleIntent();


    }


    /**
     * Navigates with both extras set; handleIntent reads these same key names, so renaming one
     * here needs the same change there.
     */
    public static void open(Context context, String hospital_id, String hospital_name) {
        new Router("/app/preferential_pay").build().withString("hospital_id", hospital_id).withString("hospital_name", hospital_name).navigation(context);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // An ACTION_VIEW intent carries its values in the data URI query, e.g.
        // ?hospital_id=12&hospital_name=A gives id 12; any other action reads extras. With no URI
        // or an empty id the screen finishes without loading.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {


            if (uri != null) {
                String hospital_id = uri.getQueryParameter("hospital_id");
                String hospital_name = uri.getQueryParameter("hospital_name");

                if (TextUtils.isEmpty(hospital_id)) {
                    finish();
                } else
                    listener.loadOrder(hospital_id, hospital_name);
            } else finish();
        } else {
            String hospital_id = intent.getStringExtra("hospital_id");
            String hospital_name = intent.getStringExtra("hospital_name");
            if (TextUtils.isEmpty(hospital_id)) {
                finish();
            } else
                listener.loadOrder(hospital_id, hospital_name);
        }


    }

    /**
     * Builds the same route as open but sets only hospital_id and leaves navigation to the caller;
     * the context parameter is not used.
     */
    public static Postcard buildPostcard(Context context, String hospital_id) {
        Postcard postcard = new Router("/app/preferential_pay").build();


        return postcard.withString("hospital_id", hospital_id);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        listener.cancelRequests();
        LogUtils.e("GoodListController==", "onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume sets the page name and current user key on the inherited statistic builder,
        // with an empty extension array, before tracking the event.
        statisticBuilder.setCurrentPage("quickpay", LoginDataCenterController.getInstance().userKey)

                .setCurrentPageExt(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
