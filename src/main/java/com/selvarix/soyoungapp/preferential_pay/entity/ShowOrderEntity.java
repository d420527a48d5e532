/*
 * Holds one hospital's order display data as an observable bean; only the discount rate and
 * balance-payment list setters notify bound views.
 */
package com.selvarix.soyoungapp.preferential_pay.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.widget.goodlist.entity.GoodEntity;

import java.util.List;

/**
 * 闪惠展示实体
 */

public class ShowOrderEntity extends BaseObservable implements BaseMode {

    public String hospital_id;

    public String hospital_name;


    public String discount_rate;

    public List<GoodEntity> balancepayment_info;


    @Bindable
    public List<GoodEntity> getBalancepayment_info() {
        return balancepayment_info;
    }
    @Bindable
    public String getDiscount_rate() {
        return discount_rate;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setBalancepayment_info(List<GoodEntity> balancepayment_info) {
        this.balancepayment_info = balancepayment_info;
        // The number is the property id given to notifyPropertyChanged; it must match the id data
        // binding assigns this property, or bound views will not refresh.
        notifyPropertyChanged(84);
    }

    public void setDiscount_rate(String discount_rate) {
        this.discount_rate = discount_rate;
        notifyPropertyChanged(7);
    }

    /**
     * Sets the field without notifying, so bound views keep their old value until rebound.
     */
    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }
}
