/*
 * Bundles one cart item's state into a single object: a TextView, a type code, several count and
 * message strings, the goods entry and its parent and child positions. The constructor copies
 * every argument into the matching public field, so the zero defaults of the two indexes are
 * always overwritten.
 */
package com.selvarix.soyoungapp.event.shopcart;

import android.widget.TextView;

import com.selvarix.soyoungapp.model.yh.ShoppingCartBean;

public class ShopCartOutSaleEvent {


    public TextView tvFalg;
    public int mType;
    public String totalCnt,eachCnt,mCnt,subtract,code,alertMsg;
    public ShoppingCartBean.Goods goods;
    public int parentIndex=0,childIndex=0;

    public ShopCartOutSaleEvent(int mType, TextView tvFalg, String code, String totalCnt, String mCnt, String eachCnt, String subtract, String alertMsg, ShoppingCartBean.Goods goods, int parentIndex, int childIndex) {
        this.tvFalg = tvFalg;
        this.mCnt = mCnt;
        this.totalCnt = totalCnt;
        this.eachCnt = eachCnt;
        this.mType = mType;
        this.subtract = subtract;
        this.code = code;
        this.alertMsg = alertMsg;
        this.goods = goods;
        this.parentIndex=parentIndex;
        this.childIndex=childIndex;
    }
}
