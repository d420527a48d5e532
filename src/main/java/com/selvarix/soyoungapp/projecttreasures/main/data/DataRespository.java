/*
 * Implements the DataSource contract with a no-argument constructor.
 */
package com.selvarix.soyoungapp.projecttreasures.main.data;

public class DataRespository implements DataSource {


    public DataRespository() {

    }

    @Override
    public void getData(GetDataCallBack getDataCallBack) {

    }

}
