/*
 * Supplies the click handlers that a goods-list view binds. The three button listeners each close
 * the GoodListView, and the confirm button first asks the shared GoodListController to run
 * dealTemp. The item listener toggles a row's selection. The view model's items list supplies the
 * rows, and each toggle keeps the controller's picks and the entity's isChoosed flag in step.
 */
package com.selvarix.soyoungapp.widget.goodlist.listener;

import android.view.View;
import android.widget.AdapterView;

import com.fenberex.common.listener.BaseOnClickListener;
import com.selvarix.soyoungapp.databinding.GoodListViewBinding;
import com.selvarix.soyoungapp.widget.goodlist.GoodListController;
import com.selvarix.soyoungapp.widget.goodlist.GoodListView;
import com.selvarix.soyoungapp.widget.goodlist.entity.GoodEntity;
import com.selvarix.soyoungapp.widget.goodlist.viewmodel.GoodListViewModel;

public class GoodListViewListener {
    private GoodListViewModel mModel;
    private GoodListViewBinding mBinding;
    private GoodListView goodListView;


    public GoodListViewListener(GoodListView goodListView, GoodListViewBinding binding, GoodListViewModel viewModel) {
        mBinding = binding;
        mModel = viewModel;
        this.goodListView = goodListView;
    }


    /**
     * Cancel and the "all" button only hide the view and leave the controller's picks as they are.
     */
    public View.OnClickListener cancelLitener = new BaseOnClickListener() {


        @Override
        public void onViewClick(View v) {
            goodListView.hide();
        }
    };

    public View.OnClickListener allLitener = new BaseOnClickListener() {

        @Override
        public void onViewClick(View v) {
            goodListView.hide();
        }
    };

    public View.OnClickListener okLitener = new BaseOnClickListener() {


        @Override
        public void onViewClick(View v) {
            // dealTemp is called before hide, so the controller acts on the picks before the view
            // closes.
            GoodListController.getInstance().dealTemp();
            goodListView.hide();
        }
    };

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The position indexes straight into mModel.items, so the adapter's rows must match
            // that list one to one; a tap on row 2 toggles items.get(2).
            GoodEntity entity=mModel.items.get(i);
            // The current flag decides the direction: a chosen row is removed from the controller
            // and cleared, and an unchosen row is added and set. Two taps on the same row
            // therefore return it to where it started.
            if(entity.isChoosed.get()){
                GoodListController.getInstance().remove(entity);
                entity.isChoosed.set(false);
            }else {
                GoodListController.getInstance().addItem(entity);
                entity.isChoosed.set(true);
            }
        }
    };
}
