/*
 * Carries the four integer fields of a score response through getter/setter pairs that only read
 * or write them, with no checks between the amounts.
 */
package com.selvarix.soyoungapp.ui.main.model;

public class ScoreResponseData {
    /**
     * An int that defaults to 0, which is neither documented value, so an object whose field was
     * never set cannot be read as 1 or as 2.
     */
    private int post_yn;    // 是否可评论  1:可以   2:不可以
    private int money;    // 奖励积分数
    private int less_money;  // 免付款可付款的积分数
    private int limit_post_money;  // 限制的积分数
    public int getPost_yn() {
        return post_yn;
    }

    public void setPost_yn(int post_yn) {
        this.post_yn = post_yn;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getLess_money() {
        return less_money;
    }

    public void setLess_money(int less_money) {
        this.less_money = less_money;
    }

    public int getLimit_post_money() {
        return limit_post_money;
    }

    public void setLimit_post_money(int limit_post_money) {
        this.limit_post_money = limit_post_money;
    }
}
