/*
 * Callback-based data contract: getData hands back one loaded object or a failure message through
 * GetDataCallBack, while LoadDataCallBack carries a list.
 */
package com.selvarix.soyoungapp.projecttreasures.main.data;

import java.util.List;

public interface DataSource {

    interface LoadDataCallBack {

        void onDataLoaded(List<Object> entity);

        void onDataLoadFail(String msg);

    }

    interface GetDataCallBack {

        void onDataLoaded(Object entity);

        void onDataLoadFail(String msg);
    }

    void getData(GetDataCallBack callBack);

}
