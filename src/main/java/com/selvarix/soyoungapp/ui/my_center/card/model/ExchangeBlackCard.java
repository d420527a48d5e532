/*
 * Image URL and jump link for the black-card exchange promotion entry.
 */
package com.selvarix.soyoungapp.ui.my_center.card.model;

import java.io.Serializable;

public class ExchangeBlackCard implements Serializable{
    public String exchange_blackcard_img; // 「兑换黑卡更多小惊喜」图片
    public String exchange_blackcard_link; // 「兑换黑卡更多小惊喜」跳转url
}
