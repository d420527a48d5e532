/*
 * Data-binding adapters that set the tip and confirm-button text of the goods list. One fills a
 * tip string with the controller's discount rate. The other chooses a label from the first-show
 * flag and the temporary discount.
 */
package com.selvarix.soyoungapp.widget.goodlist.bindmethod;

import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.util.dicimal.FenAndYuanUtils;
import com.fenberex.common.util.dicimal.NumberUtils;
import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.widget.goodlist.GoodListController;

public class GoodListBindMethod {


    @BindingAdapter({"goodlistDiscountNum"})
    public static void goodlistDiscountNum(TextView view,String moneyOld) {
        String discountRate = NumberUtils.formatThousands(GoodListController.getInstance().discount_rate);
        String money = FenAndYuanUtils.parseFenToYuan(moneyOld);
         String moneyNew = DecimalUtil.floorString(money);
        // The shown text is the tip string filled with the discount rate formatted from the
        // controller singleton.
        view.setText(String.format(ResUtils.getString(R.string.preferential_weikuan_tip2),discountRate));
    }

    @BindingAdapter({"isFirstShow","chooseMoney","tempDiscountNum"})
    public static void  isFirstShowChooseMoney(TextView view,boolean isFirstShow, int chooseMoney,int tempDiscountNum) {
        if (isFirstShow){
            if (tempDiscountNum>0){
                // The discount is converted from fen to yuan and trailing zeros are stripped
                // before going into the confirm label.
                String old = FenAndYuanUtils.fenToYuan(tempDiscountNum);
                String money = NumberUtils.stripTrailingZeros(old);
                view.setText(String.format(ResUtils.getString(R.string.money_queren),money));
            }else {
                view.setText(R.string.queren);
            }

        }else {
            // When it is not the first show, a fixed label is shown no matter what the amounts
            // are.
            view.setText(R.string.preferential_not_choose_weikuan_ok);
        }
    }


}
