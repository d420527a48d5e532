package com.selvarix.soyoungapp.ui.yuehui;

import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.selvarix.soyoungapp.main.home.search.view.INetResponse;
import com.selvarix.soyoungapp.model.TuanMode;
import com.selvarix.soyoungapp.net.TuanIndexListRequest;
import com.selvarix.soyoungapp.net.YueHuiFilterRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

/**
 * Sends the group-buy screen's requests and passes the answers to netResponse: code 0 is the
 * filter metadata, code 1 a page of group-buy products.
 */
public class PintuanIndexDo implements IPintuanIndexDo {
    private INetResponse netResponse;
    private IPinTuanView pinTuanView;

    public PintuanIndexDo(INetResponse netResponse, IPinTuanView pinTuanView) {
        this.netResponse = netResponse;
        this.pinTuanView = pinTuanView;
    }

    /**
     * The arguments are the district, menu1, menu2, item and effect ids and the group-buy flag, in
     * the order YueHuiFilterRequest takes them.
     */
    @Override
    public void onFilterIndexRequest(String cateId, String hosId, String sort, String attr,
                                     String priceLable, String amountLabel) {
        HttpManager.send(new YueHuiFilterRequest(cateId, hosId, sort, attr, priceLable, new HttpResponse.Listener<YuehuiFilterModel>() {
            @Override
            public void onResponse(HttpResponse<YuehuiFilterModel> response) {
                netResponse.getResponse(0, response);
            }
        }, "", amountLabel));
    }

    /**
     * The arguments follow TuanIndexListRequest: sort, menu1, menu2, item, effect, district, page,
     * icon type, service, coupon, min and max price, group, brand, from_action and hospital type.
     */
    @Override
    public void onPinTuanIndexRequest(String cateId, String hosId, String sort, String attr,
                                      String priceLable, String amountLabel, int page,
                                      String pTag, String zTag, String secondTag,
                                      String attr_str, String attr_id, String attr_str_id,
                                      String city, String project_id, String marketing_id) {
        HttpManager.send(new TuanIndexListRequest(cateId, hosId, sort, attr, priceLable, amountLabel, page,
                pTag, zTag, secondTag, attr_str, attr_id, attr_str_id, city, project_id, marketing_id,
                new HttpResponse.Listener<TuanMode>() {
                    @Override
                    public void onResponse(HttpResponse<TuanMode> response) {
                        netResponse.getResponse(1, response);
                    }
                }));
    }

    /**
     * 吸顶：the screen pins its filter bar.
     */
    @Override
    public void xidingDo() {
        pinTuanView.showXiding();
    }
}
