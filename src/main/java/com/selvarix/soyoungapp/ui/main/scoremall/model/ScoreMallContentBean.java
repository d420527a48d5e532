/*
 * Tags a ScoreMallBaseBean with an int module type; both are fixed in the constructor and there
 * are no setters.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.model;

/**
 * @Description 封装列表可选内容(数据实体类)
 */
public class ScoreMallContentBean {

    private int type;//模块标示

    private ScoreMallBaseBean baseBean;


    public ScoreMallContentBean(int type, ScoreMallBaseBean baseBean) {
        this.type = type;
        this.baseBean = baseBean;
    }

    public ScoreMallBaseBean getBaseBean() {
        return baseBean;
    }

    public int getType() {
        return type;
    }

}
