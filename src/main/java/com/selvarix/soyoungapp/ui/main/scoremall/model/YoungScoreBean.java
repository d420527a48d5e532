/*
 * Holds the mall's top-level response: login_yn and xymoney as strings, plus a list of
 * ScoreMallContentBean, each pairing a module type with its section data.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.model;

import java.util.List;

/**
 * @Description 小悠
 */
public class YoungScoreBean {

    /**
     * login_yn : 1
     * xymoney : 100
     * data
     */

    private String login_yn;
    private String xymoney;
    /**
     * Null until setData is called, unlike the wrappers' lists, which start empty.
     */
    private List<ScoreMallContentBean> data;

    public String getLogin_yn() {
        return login_yn;
    }

    public void setLogin_yn(String login_yn) {
        this.login_yn = login_yn;
    }

    public String getXymoney() {
        return xymoney;
    }

    public void setXymoney(String xymoney) {
        this.xymoney = xymoney;
    }

    public List<ScoreMallContentBean> getData() {
        return data;
    }

    public void setData(List<ScoreMallContentBean> data) {
        this.data = data;
    }
}
