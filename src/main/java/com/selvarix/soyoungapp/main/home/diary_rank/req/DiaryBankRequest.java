/*
 * Builds the HTTP request for the diary ranking. The server URL comes from the shared base URL
 * config. Index and range go in as parameters, with range fixed at 20. A successful JSON body is
 * parsed into a new instance of the given class.
 */
package com.selvarix.soyoungapp.main.home.diary_rank.req;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.common.BaseRsp;
import com.selvarix.soyoungapp.main.home.diary_rank.rsp.RspDiaryBank;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class DiaryBankRequest<T extends BaseRsp> extends HttpJsonRequest<RspDiaryBank> {

    private Class<T> targetClass;
    public int index;
    private int range;

    public DiaryBankRequest(int index,HttpResponse.Listener<RspDiaryBank> listener,Class<T> targetClass) {
        super(listener);
        this.targetClass = targetClass;
        this.index = index;
        this.range = 20;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Teams/CalendarSortList?index=0&range=10");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("index", String.valueOf(index));
        parameter.put("range", String.valueOf(range));
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // targetClass must be RspDiaryBank or a subclass with an accessible no-argument
        // constructor; otherwise newInstance or the cast throws, and the exception leaves this
        // method through its throws clause.
        RspDiaryBank entity = (RspDiaryBank) targetClass.newInstance();
        entity.parse(jsonObject);
        return HttpResponse.success(this, entity);
    }
}
