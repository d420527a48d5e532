/*
 * Gives screens one shared entry point for the quick-discount order calls; each method forwards
 * its arguments unchanged to the matching static call in ShanHuiNetManager and returns the request
 * id that call generated.
 */
package com.selvarix.soyoungapp.preferential_pay;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.preferential_pay.rsp.RspShanHuiSaveOrder;
import com.selvarix.soyoungapp.preferential_pay.rsp.RspShanHuiShowOrder;
import com.selvarix.soyoungapp.ui.yuehui.model.YuehuiOrderinfo;

public class ShanHuiDataCenterManager {

    /**
     * Created lazily with double-checked locking; volatile makes the fully built instance visible
     * to threads that skip the synchronized block.
     */
    private static volatile ShanHuiDataCenterManager instance;

    public static ShanHuiDataCenterManager getInstance() {
        if (instance == null) {
            synchronized (ShanHuiDataCenterManager.class) {
                if (instance == null) {
                    instance = new ShanHuiDataCenterManager();
                }
            }
        }

        return instance;
    }


    /**
     * @param id 医院id
     */
    public CommonUniqueId requestShowOrder(String id, HttpResponse.Listener<RspShanHuiShowOrder> response){
        return ShanHuiNetManager.requestShowOrder(id,response);
    }

    /**
     * activate_third_pay is passed on as given, null included.
     */
    public CommonUniqueId requestOrderInfo(String id , String activate_third_pay, HttpResponse.Listener<YuehuiOrderinfo> listener){
        return ShanHuiNetManager.requestOrderInfo(id, activate_third_pay,listener);
    }

    /**
     * The amounts go through as strings, in this parameter order, with no parsing or checks here.
     */
    public CommonUniqueId saveOrder(String hospital_id,
                                    String input_original_money,
                                    String balance_original_money,
                                    String real_pay_money,
                                    String discount_money,
                                    String remark,
                                    HttpResponse.Listener<RspShanHuiSaveOrder> listener){

        return ShanHuiNetManager.saveOrder(hospital_id,input_original_money,balance_original_money,real_pay_money,discount_money,remark,listener);

    }

}
