package com.selvarix.soyoungapp.model.yh.shopcart;

import com.fenberex.common.bean.AddressModel;
import com.selvarix.soyoungapp.model.yh.OrderSubmitModel;
import com.selvarix.soyoungapp.model.yh.ShoppingCartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Order-submit data for the shopping cart. Prices, amounts and 1/0 flags are held as strings.
 */
public class ShopCommitModel {
    public List<AddressModel> addressInfo;

    public List<ShoppingCartBean> productInfo;

    public String allInsurancePrice;

    public String allDeposit;

    public String final_deposit;

    public String tw_final_deposit;

    public String loginMobile;

    public String isHasSupportStagePayProduct;

    public String stagePayNotice;

    public List<String> statePayRule;

    public ArrayList<OrderSubmitModel.VipBenefitMessage> vip_benefit_msg;

    public String bind_vip_free_price;

    public String bind_vip_price;//减免金额

    public String default_bindvip_min_price;//指定入vip起始金额

    public String isVipUser;//山雀vip 1是 0不是

    public String isVipFirstOrder;//首次下单 1是 0不是

    public String vipFirstOrderFreePrice;//体验运费金额

    public String fullCutPrice;//满减金额

    public String xy_money_exchange;//使用悠币减去金额

    public String can_use_xy;//	当前可用悠币值

    public String is_use_xy;//	是否使用悠值 0，1

    public String xy_money;//	抵扣金额

    public String xy_str_notice;//	悠购台下单使用悠币时提示给用户的文档，需“了解详情”

    public String product_xy_yn;// 是否参加悠购台商品 1是，0否

    /**
     * Defaults to 0, so a model that never gets this value reads as "not chosen".
     */
    public int is_bind_vip = 0;//用户手动绑定或解绑vip信息 0未选择 1绑定vip 2 解绑vip

    /**
     * Defaults to 1, so binding counts as allowed unless another value is assigned.
     */
    public int bind_vip_flag = 1;//是否可以绑定vip 0 否 1 是

    public String show_bind_vip;//是否显示 绑定vip开关 0不显示 1显示

    public String product_type;//绑定vip必备 1整形 3大输出 4 其他
}
