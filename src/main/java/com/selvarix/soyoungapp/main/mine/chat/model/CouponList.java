/*
 * Holds the coupon list of a response, with Coupon as a Parcelable holder of ten string fields.
 * Parcelable lets it travel through an Intent or Bundle. writeToParcel and CREATOR keep the fields
 * in one fixed order.
 */
package com.selvarix.soyoungapp.main.mine.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CouponList {
	/**
	 * Null until setResponseData is called.
	 */
	private List<Coupon> responseData;

	public List<Coupon> getResponseData() {
		return responseData;
	}

	public void setResponseData(List<Coupon> responseData) {
		this.responseData = responseData;
	}

	public static class Coupon implements Parcelable {
		public String money_min;
		public String id;
		public String name;
		public String cutdown;
		public String start_date;
		public String end_date;
		// 有效期
		public String valid_date;
		// 医院头像
		public String hospital_icon;
		// 医院名字
		public String hospital_name;
		// 注意事项
		public String str_notice;

		/**
		 * Fields are read in the order writeToParcel writes them, which differs from the
		 * declaration order: id, name, then money_min. Reordering only one side shifts every later
		 * value into the wrong field.
		 */
		public static final Parcelable.Creator<Coupon> CREATOR = new Creator<Coupon>() {

			@Override
			public Coupon[] newArray(int size) {

				return new Coupon[size];
			}

			@Override
			public Coupon createFromParcel(Parcel source) {

				Coupon coupon = new Coupon();

				coupon.id = source.readString();
				coupon.name = source.readString();
				coupon.money_min = source.readString();
				coupon.cutdown = source.readString();
				coupon.start_date = source.readString();
				coupon.end_date = source.readString();
				coupon.valid_date = source.readString();
				coupon.hospital_icon = source.readString();
				coupon.hospital_name = source.readString();
				coupon.str_notice = source.readString();

				return coupon;

			}
		};

		@Override
		public int describeContents() {
			// Zero means the parcel holds no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Null strings are written as null and come back as null in createFromParcel.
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
	}
}
