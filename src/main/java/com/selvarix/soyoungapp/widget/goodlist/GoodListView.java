/*
 * Full-width dialog anchored to the bottom that lists balance-payment goods through data binding.
 * setDate copies the incoming goods, marks those already committed in the GoodListController
 * singleton as chosen, and seeds the controller's temporary selection and temporary discount from
 * them. onCreate, which Dialog runs when the dialog is first shown, copies that list and the
 * first-show flag into the view model and binds a listener built from the dialog, binding and
 * model. The list reaches the model only in onCreate, so setDate needs to be called before the
 * first show.
 */
package com.selvarix.soyoungapp.widget.goodlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.fenberex.common.utils.SizeUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.databinding.GoodListViewBinding;
import com.selvarix.soyoungapp.widget.goodlist.entity.GoodEntity;
import com.selvarix.soyoungapp.widget.goodlist.listener.GoodListViewListener;
import com.selvarix.soyoungapp.widget.goodlist.viewmodel.GoodListViewModel;

import java.util.ArrayList;
import java.util.List;

public class GoodListView extends Dialog {

    private Context context;

    private GoodListViewBinding mBinding;
    private GoodListViewListener mListener;
    private GoodListViewModel mModel;
    private List<GoodEntity> balancepayment_info = new ArrayList<>();
    private boolean isFirst;

    public GoodListView(Activity context) {
        this(context, R.style.Dialog_Fullscreen);
    }

    private GoodListView(Activity context, int themeResId) {
        this(context, themeResId, 0);
    }

    private GoodListView(Activity context, int themeResId, int retainTask) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        getWindow().setGravity(Gravity.BOTTOM);// 设置dialog底部弹入
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Returns true only when the dialog was showing and has been closed.
     */
    public boolean close() {
        if (isShowing()) {
            hide();
            return true;
        }
        return false;
    }

    @Override
    public void hide() {
        // hide is routed to dismiss, so closing removes the dialog window instead of just making
        // it invisible.
        dismiss();
    }

    public void isFirtShow(boolean isFirst) {
        this.isFirst = isFirst;
        // Before onCreate there is no model, so the flag is kept in the field and applied in
        // onCreate.
        if (mModel!=null) {
            mModel.isFirst.set(isFirst);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = GoodListViewBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, false);
        // An existing model is reused, but its items are always replaced with the current list.
        if (mModel == null) {
            mModel = new GoodListViewModel();
        }
        mModel.items.clear();
        mModel.items.addAll(balancepayment_info);
        mModel.isFirst.set(isFirst);
        mListener = new GoodListViewListener(this, mBinding, mModel);
        mBinding.setListener(mListener);
        mBinding.setModel(mModel);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Full screen width plus bottom gravity makes the dialog a bottom sheet; the animation
        // style supplies the slide-in.
        lp.width = SizeUtils.getScreenWidth();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animation);
        dialogWindow.setContentView(mBinding.getRoot());
        dialogWindow.setAttributes(lp);
    }


    public void setDate(List<GoodEntity> data) {

        // Null or empty data leaves the previous list and its chosen flags unchanged.
        if (data!=null&&data.size() > 0) {
            balancepayment_info.clear();
            balancepayment_info.addAll(data);

            // Chosen state comes from GoodEntity equality against the committed list.
            if (GoodListController.getInstance().choosedGoods.size() > 0) {
                for (GoodEntity bean : balancepayment_info) {
                    if (GoodListController.getInstance().choosedGoods.contains(bean)) {
                        bean.isChoosed.set(true);
                        // Seeding the temporary list lets the dialog start from the committed
                        // selection, which dealTemp can commit again.
                        GoodListController.getInstance().tempGoods.add(bean);
                    } else {
                        bean.isChoosed.set(false);
                    }
                }
                // The temporary discount is copied from the committed total instead of being
                // summed over the matched items.
                GoodListController.getInstance().tempDiscountNum.set(GoodListController.getInstance().discountNum.get());
            } else {
                for (GoodEntity bean : balancepayment_info) {
                    bean.isChoosed.set(false);
                }
                GoodListController.getInstance().tempDiscountNum.set(0);
            }
        }
    }
}
