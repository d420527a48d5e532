package com.fenberex.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 返回优惠券列表数据
 */
public class CouponList {
    private List<Coupon> responseData;

    public List<Coupon> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<Coupon> responseData) {
        this.responseData = responseData;
    }

    public static class Coupon  implements Parcelable{
        public  String id;//优惠券id
       public String name;//优惠券名称
      public   String money_min;//优惠券面额
       public String cutdown;//折扣数
        public String start_date;//起始有效期
        public String end_date;//截至有效期
    public String valid_date;//有效时间
    public String hospital_icon;//医院图片链接
        public String hospital_name;//医院名称
        public String str_notice;//优惠券最后有效时间提示

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(money_min);
            dest.writeString(cutdown);
            dest.writeString(start_date);
            dest.writeString(end_date);
            dest.writeString(valid_date);
            dest.writeString(hospital_icon);
            dest.writeString(hospital_name);
            dest.writeString(str_notice);
        }

        public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
            @Override
            public Coupon createFromParcel(Parcel source) {
                Coupon coupon= new Coupon();
                coupon.id=source.readString();
                coupon.name=source.readString();
                coupon.money_min=source.readString();
                coupon.cutdown=source.readString();
                coupon.start_date=source.readString();
                coupon.end_date=source.readString();
                coupon.valid_date=source.readString();
                coupon.hospital_icon=source.readString();
                coupon.hospital_name=source.readString();
                coupon.str_notice=source.readString();
                return coupon;
            }

            @Override
            public Coupon[] newArray(int size) {
                return null;
            }
        };
    }
}
