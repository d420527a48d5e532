/*
 * Contract pairing a view that shows a tab count, product name and bottom bar with a presenter
 * that loads detail by product id.
 */
package com.selvarix.soyoungapp.mall.info;

import com.selvarix.soyoungapp.base.BasePresenter;
import com.selvarix.soyoungapp.model.YuehuiInfoBottomMode;

public interface YueHuiInfoActivityConstarct {



    interface IyueHuiInfoActivityView extends  BasePresenter{
        void  initTabCountName(String pCount,String prdName);
        void  genBottonView(YuehuiInfoBottomMode bm);
    }

    interface IyueHuiInfoActivityPresenter extends  BasePresenter{
        void loadDetail(String mProductId);
    }
}
