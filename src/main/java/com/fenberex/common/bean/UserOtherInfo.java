package com.fenberex.common.bean;

import java.io.Serializable;

/**
 * @Description: 获取用户其他信息model
 */
public class UserOtherInfo {

    private ShopCart shopCart;
    private int live_yn;
    private int video_yn;

    public int getLive_yn() {
        return live_yn;
    }

    public ShopCart getShopCart() {
        return shopCart;
    }

    public int getVideo_yn() {
        return video_yn;
    }

    public void setLive_yn(int live_yn) {
        this.live_yn = live_yn;
    }

    public void setShopCart(ShopCart shopCart) {
        this.shopCart = shopCart;
    }

    public void setVideo_yn(int video_yn) {
        this.video_yn = video_yn;
    }

    /**
     * 购物车
     */
    public static class ShopCart implements Serializable{

        /**
         * allnum : 8
         * product_count : 5
         */

        private String allnum;
        private String product_count;


        public String getAllnum() {
            return allnum;
        }


        public String getProduct_count() {
            return product_count;
        }

        public void setAllnum(String allnum) {
            this.allnum = allnum;
        }


        public void setProduct_count(String product_count) {
            this.product_count = product_count;
        }

    }
}
