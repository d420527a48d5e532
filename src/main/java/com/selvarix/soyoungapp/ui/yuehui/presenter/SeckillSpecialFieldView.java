/*
 * View contract for the seckill screen. On top of the base MVP states, it receives the result of
 * the follow call and the loaded product list.
 */
package com.selvarix.soyoungapp.ui.yuehui.presenter;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.ui.yuehui.model.SecKillProductBean;

import java.util.ArrayList;

public interface SeckillSpecialFieldView extends BaseMvpView {
    /**
     * 取消添加提醒的结果
     */
    void cancelNotice(String result);
    /**
     * 获取秒杀产品列表
     */
    void seckillProductList(ArrayList<SecKillProductBean.ProductList> list);

}
