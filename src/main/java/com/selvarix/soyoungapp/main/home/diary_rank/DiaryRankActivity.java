/*
 * Screen that inflates its layout through data binding and wires a view model and a listener into
 * the binding. It asks the listener to load data on creation and cancels it on destroy. The top
 * bar's left button closes the screen.
 */
package com.selvarix.soyoungapp.main.home.diary_rank;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.fenberex.common.listener.BaseOnClickListener;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.databinding.ActivityDiaryRankBinding;
import com.selvarix.soyoungapp.main.home.diary_rank.listener.DiaryBankListener;
import com.selvarix.soyoungapp.main.home.diary_rank.viewmodel.DiaryBankViewModel;

public class DiaryRankActivity extends BaseActivity {
    private ActivityDiaryRankBinding binding;
    private DiaryBankListener listener;
    private DiaryBankViewModel viewModel;


    private void setupViews() {
        binding.topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        viewModel = new DiaryBankViewModel();
        // The listener receives the same binding and view model that are set on the layout below.
        listener = new DiaryBankListener(binding, viewModel);
        binding.setListener(listener);
        binding.setModel(viewModel);
    }


    private void loadData() {
        listener.loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_diary_rank);

        // setupViews must run first, because it creates the listener that loadData and onDestroy
        // call.
        setupViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listener.cancel();
    }
}
