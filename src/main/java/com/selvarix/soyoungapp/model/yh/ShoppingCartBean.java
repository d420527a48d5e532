/*
 * Models one shopping-cart group: a hospital id and name, a list of valid goods, a separate list
 * of invalid goods, and flags for group selection, an all-invalid group and a group that is itself
 * the invalid list. The nested Goods type keeps per-item selection and display flags beside
 * prices, counts, coupon, installment and insurance values, nearly all as strings. Every accessor
 * only reads or writes its own field, with no checks and no side effects. As a result,
 * isGroupSelected and the items' isChildSelected flags are kept in step only by the caller.
 */
package com.selvarix.soyoungapp.model.yh;

import com.fenberex.component_data.entity.DoctorModel;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable covers only this object; writing a group succeeds only if the list
 * instances and every Goods in them, with all their fields, are serializable too.
 */
public class ShoppingCartBean implements Serializable {

    /**
     * The status codes are Strings, so comparisons must use equals; == compares references and can
     * be false for equal text read from a reply.
     */
    public static final String GOOD_INVALID = "0";
    public static final String GOOD_VALID = "1";
    public static final String GOOD_OUT = "-1";
    public static final String GOOD_LIMIT = "-2";
    /**
     * 标记该组是否完全选择
     */
    private boolean isGroupSelected;
    /**
     * is_bind_vip and bind_vip_flag are separate ints, both 0 until set; nothing in the class
     * derives one from the other.
     */
    private int is_bind_vip;
    private String hospitalId;
    private String hospitalName;

    /**
     * goods and inValidgoods are null until their setters run; the getters return the stored list
     * itself, so adding or removing through it changes this group.
     */
    private List<Goods> goods;
    private List<Goods> inValidgoods;
    private boolean isAllGoodsInvalid;// 该组item都失效
    /**
     * isValid is the group's only public instance field; it is read and written directly and
     * starts false at construction.
     */
    public boolean isValid = false;
    private boolean isInvalidList; // 该列表是都是失效商品列表

    private int bind_vip_flag;

    public int getBind_vip_flag() {
        return bind_vip_flag;
    }

    public void setBind_vip_flag(int bind_vip_flag) {
        this.bind_vip_flag = bind_vip_flag;
    }

    public boolean isGroupSelected() {
        return isGroupSelected;
    }

    public int getIs_bind_vip() {
        return is_bind_vip;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public boolean isAllGoodsInvalid() {
        return isAllGoodsInvalid;
    }

    /**
     * Returns null when setInValidgoods was never called, so callers must check for null before
     * iterating.
     */
    public List<Goods> getInValidgoods() {
        return inValidgoods;
    }

    /**
     * isInvalidList and isAllGoodsInvalid are set independently; no method derives either one from
     * the contents of goods or inValidgoods.
     */
    public boolean isInvalidList() {
        return isInvalidList;
    }

    /**
     * Only stores the flag; it does not change isChildSelected on any Goods, so selecting a group
     * and selecting its items are separate calls.
     */
    public void setIsGroupSelected(boolean isGroupSelected) {
        this.isGroupSelected = isGroupSelected;
    }

    public void setIs_bind_vip(int is_bind_vip) {
        this.is_bind_vip = is_bind_vip;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * Stores the caller's list, not a copy, so later changes the caller makes to that list show up
     * through getGoods.
     */
    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    public void setInValidgoods(List<Goods> inValidgoods) {
        this.inValidgoods = inValidgoods;
    }

    /**
     * The flag is not recomputed from the lists; it keeps the last value set even if goods is
     * replaced afterwards.
     */
    public void setIsAllGoodsInvalid(boolean isAllGoodsInvalid) {
        this.isAllGoodsInvalid = isAllGoodsInvalid;
    }

    public void setIsInvalidList(boolean isInvalidList) {
        this.isInvalidList = isInvalidList;
    }

    /**
     * Goods implements Serializable, as the outer class does, so a group with items can be
     * serialized.
     */
    public static class Goods implements Serializable {
        /**
         * alertMsg is public with no accessor, so it is read and written directly.
         */
        public String alertMsg;
        /**
         * The per-item selection flag starts false; changing it does not touch the owning group's
         * isGroupSelected.
         */
        private boolean isChildSelected;
        /**
         * showDel starts true at construction, so a new Goods reports isShowDel() as true until
         * setShowDel(false) is called.
         */
        private boolean showDel = true;
        /**
         * status and shop_status are separate text codes with their own accessors; neither is
         * checked against the GOOD_ constants in this class.
         */
        private String status;
        private String shop_status;
        /**
         * id and pid are distinct fields; setId never changes pid, and setPid never changes id.
         */
        private String id;
        /**
         * 美购ID
         */
        private String pid;
        /**
         * 美购名称
         */
        private String name;
        private String title;
        /**
         * 美购图片的链接
         */
        private String img;
        private String img_cover;
        /**
         * 优惠券的张数
         */
        private String couponCnt;
        /**
         * 优惠券的总钱数
         */
        private String couponMoney;
        /**
         * 优惠券的Id
         */
        private String code_id;
        /**
         * 美购总价
         */
        private String price;

        private String pdtDesc;

        /**
         * 增加产品数
         */
        private String get_count;

        /**
         * 当前购物车产品数
         */
        private String product_count;

        /***
         * 立减金额
         */
        private String reduction_price;

        /**
         * 立减是否显示
         */
        private String reduction_yn;

        /**
         * 美购商标
         **/
        private String sale_type;

        /**
         * 预约数
         **/
        private String total_cnt;

        /**
         * 每人多少件美购
         **/
        private String each_cnt;


        /**
         * 原价
         **/
        private String price_online;

        /**
         * 定金
         **/
        private String price_deposit;

        /**
         * 折后价
         **/
        private String price_product_to_pay;

        /**
         * 会员原价
         **/
        private String vip_price_online;

        /**
         * 会员定金
         **/
        private String vip_price_deposit;

        /**
         * 会员折后价
         **/
        private String vip_price_product_to_pay;

        /**
         * (1,单品)（2,套包）(3,)分期购，支持花呗分期 0：非定金
         */
        private String product_type;
        /**
         * 是否是vip美购0或1
         */
        private String isVipProduct;

        /**
         * Like the other amounts, productOnline and finalTopay are stored as given, with no
         * parsing, rounding or range check.
         */
        private String productOnline;

        private String finalTopay;

        /**
         * 是否是vip0或1
         */
        private String is_vip;

        private String isXyFen;

        /**
         * Unlike the int maxAmount in OrderSubmitModel, this is text. Turning "3" into a number
         * with Integer.parseInt gives 3, but parseInt throws NumberFormatException on null or
         * empty text.
         */
        private String maxAmount;

        private String cnt;

        /**
         * 2 分期购参数，1，非分期，（2||3）花呗，（4，5）信用卡
         */
        private String pay_stages_yn;
        /**
         * android花呗支付备注
         */
        private String paystages_notice_android;
        /**
         * paystages_notice_android_new is separate from paystages_notice_android; each has its own
         * accessors, and setting one leaves the other unchanged.
         */
        private String paystages_notice_android_new;


        /**
         * doctorName is a plain string kept beside the doctor object; this class does not keep the
         * two in step.
         */
        private String doctorName;

        /**
         * 商户id
         */
        private String hospitalId;

        /**
         * Goods has its own hospitalId and hospitalName, separate from the group's fields of the
         * same names; setting one level does not update the other.
         */
        private String hospitalName;

        /**
         * If the object held here is not serializable at runtime, serializing a Goods with a
         * non-null doctor throws NotSerializableException.
         */
        private DoctorModel doctor;

        /**
         * 判断是否显示是否购保险 0：无保险 1：多规格或活动 2：无需选择规格 3：有保单描述 4：无需购保险
         */
        private String isBuyFlag;

        /**
         * 是否默认购买0：不购买 1：购买 2：赠送
         */
        private String isDefaultBuyInsurance;
        /**
         * 保险：是否有保单描述，告知用户 0：无 1：有
         */
        private String isHasInsuranceInfo;

        /**
         * 是否选择保险
         */
        private String isBuyInsurance;

        /**
         * 是否使用保险代金券
         */
        private String isCoupon;
        /**
         * 保险选择规格code_id
         */
        private String insurance_id;

        /**
         * 保险免费 1 赠送 2购买
         */
        private String insurance_free;
        /**
         * 保险类型 0 无(默认) 1 活动 2 有保险（用户可以自己选择0或1 ） 3 赠送 4 赠送（拖动不允许）
         */
        private String insurance_flag = "0";

        /**
         * 保险的拖动状态 -1隐藏 0未选择 1, 选择
         */
        private String insurance_toggle_state;
        /**
         * 满减因子
         */
        private String man_jian_yn;

        /**
         * 闭包因子
         */
        private String close_yn;

        /**
         * topayTotal is text and is the one amount here with both a getter and a setter placed
         * next to each other; it is stored as given.
         */
        private String topayTotal;

        /**
         * 是否属于失效列表
         */
        private boolean isBelongInvalidList;

        /**
         * 是否失效商品
         */
        private boolean isInvalidItem;

        /**
         * loadImg is public and starts false; unlike the private fields, it is read and written
         * directly, with no accessor.
         */
        public boolean loadImg = false;

        /**
         * The accessors below are one-line reads and writes in no fixed order, so a field's getter
         * and setter can sit far apart.
         */
        public String getEach_cnt() {
            return each_cnt;
        }

        public String getPdtDesc() {
            return pdtDesc;
        }

        public String getGet_count() {
            return get_count;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getId() {
            return id;
        }


        public String getImg() {
            return img;


        }

        public String getCouponCnt() {
            return couponCnt;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public String getCode_id() {
            return code_id;
        }

        public String getIsVipProduct() {
            return isVipProduct;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getName() {
            return name;
        }


        public String getPid() {
            return pid;
        }

        /**
         * The price getters return the raw strings and apply no VIP rule; choosing between
         * price_product_to_pay and vip_price_product_to_pay is left to the caller.
         */
        public String getPrice() {
            return price;
        }

        public String getPrice_deposit() {
            return price_deposit;
        }

        public String getPrice_online() {
            return price_online;
        }

        public String getPrice_product_to_pay() {
            return price_product_to_pay;
        }

        public String getProductOnline() {
            return productOnline;
        }


        public String getProduct_count() {
            return product_count;
        }


        public String getReduction_price() {
            return reduction_price;
        }

        public String getReduction_yn() {
            return reduction_yn;
        }

        public String getSale_type() {
            return sale_type;
        }

        public String getShop_status() {
            return shop_status;
        }


        public String getStatus() {
            return status;
        }

        public String getTopayTotal() {
            return topayTotal;
        }

        public void setTopayTotal(String topayTotal) {
            this.topayTotal = topayTotal;
        }

        public String getTotal_cnt() {
            return total_cnt;
        }

        public String getVip_price_deposit() {
            return vip_price_deposit;
        }

        public String getVip_price_online() {
            return vip_price_online;
        }

        public String getVip_price_product_to_pay() {
            return vip_price_product_to_pay;
        }

        /**
         * isBelongInvalidList and isInvalidItem are separate flags, both false at construction;
         * either can be true while the other is false.
         */
        public boolean isBelongInvalidList() {
            return isBelongInvalidList;
        }

        public boolean isChildSelected() {
            return isChildSelected;
        }

        public boolean isInvalidItem() {
            return isInvalidItem;
        }

        public boolean isShowDel() {
            return showDel;
        }

        public void setEach_cnt(String each_cnt) {
            this.each_cnt = each_cnt;
        }

        public void setPdtDesc(String pdtDesc) {
            this.pdtDesc = pdtDesc;
        }

        public void setGet_count(String get_count) {
            this.get_count = get_count;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setCouponCnt(String couponCnt) {
            this.couponCnt = couponCnt;
        }

        public void setCouponMoney(String couponMoney) {
            this.couponMoney = couponMoney;
        }

        public void setCode_id(String code_id) {
            this.code_id = code_id;
        }

        public void setIsVipProduct(String isVipProduct) {
            this.isVipProduct = isVipProduct;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_deposit(String price_deposit) {
            this.price_deposit = price_deposit;
        }

        public void setPrice_online(String price_online) {
            this.price_online = price_online;
        }

        public void setPrice_product_to_pay(String price_product_to_pay) {
            this.price_product_to_pay = price_product_to_pay;
        }

        public void setProductOnline(String productOnline) {
            this.productOnline = productOnline;
        }


        public void setProduct_count(String product_count) {
            this.product_count = product_count;
        }

        public void setReduction_price(String reduction_price) {
            this.reduction_price = reduction_price;
        }

        public void setReduction_yn(String reduction_yn) {
            this.reduction_yn = reduction_yn;
        }

        public void setSale_type(String sale_type) {
            this.sale_type = sale_type;
        }

        public void setShop_status(String shop_status) {
            this.shop_status = shop_status;
        }

        /**
         * Setting false here is the only way to change showDel from its true starting value.
         */
        public void setShowDel(boolean showDel) {
            this.showDel = showDel;
        }

        public void setStatus(String status) {
            this.status = status;
        }


        public void setTotal_cnt(String total_cnt) {
            this.total_cnt = total_cnt;
        }

        public void setVip_price_deposit(String vip_price_deposit) {
            this.vip_price_deposit = vip_price_deposit;
        }

        public void setVip_price_online(String vip_price_online) {
            this.vip_price_online = vip_price_online;
        }

        public void setVip_price_product_to_pay(String vip_price_product_to_pay) {
            this.vip_price_product_to_pay = vip_price_product_to_pay;
        }

        public void setIsBelongInvalidList(boolean isBelongInvalidList) {
            this.isBelongInvalidList = isBelongInvalidList;
        }

        public void setIsChildSelected(boolean isChildSelected) {
            this.isChildSelected = isChildSelected;
        }

        public void setIsInvalidItem(boolean isInvalidItem) {
            this.isInvalidItem = isInvalidItem;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getPay_stages_yn() {
            return pay_stages_yn;
        }

        /**
         * Any text is stored, including null or codes outside those listed on the field; no value
         * is rejected.
         */
        public void setPay_stages_yn(String pay_stages_yn) {
            this.pay_stages_yn = pay_stages_yn;
        }

        public String getPaystages_notice_android() {
            return paystages_notice_android;
        }

        public void setPaystages_notice_android(String paystages_notice_android) {
            this.paystages_notice_android = paystages_notice_android;
        }

        public String getPaystages_notice_android_new() {
            return paystages_notice_android_new;
        }

        public void setPaystages_notice_android_new(String paystages_notice_android_new) {
            this.paystages_notice_android_new = paystages_notice_android_new;
        }

        public String getProduct_type() {
            return product_type;
        }

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }

        public String getIsBuyFlag() {
            return isBuyFlag;
        }

        /**
         * Stores the code as given; a value outside the documented 0 to 4 range is kept unchanged.
         */
        public void setIsBuyFlag(String isBuyFlag) {
            this.isBuyFlag = isBuyFlag;
        }

        public String getIsDefaultBuyInsurance() {
            return isDefaultBuyInsurance;
        }

        public void setIsDefaultBuyInsurance(String isDefaultBuyInsurance) {
            this.isDefaultBuyInsurance = isDefaultBuyInsurance;
        }

        public String getIsBuyInsurance() {
            return isBuyInsurance;
        }

        public void setIsBuyInsurance(String isBuyInsurance) {
            this.isBuyInsurance = isBuyInsurance;
        }

        public String getInsurance_id() {
            return insurance_id;
        }

        public void setInsurance_id(String insurance_id) {
            this.insurance_id = insurance_id;
        }

        public String getIsHasInsuranceInfo() {
            return isHasInsuranceInfo;
        }

        public void setIsHasInsuranceInfo(String isHasInsuranceInfo) {
            this.isHasInsuranceInfo = isHasInsuranceInfo;
        }

        /**
         * isCoupon is text, so testing the flag means comparing strings with equals, for example
         * "1".equals(getIsCoupon()), which is false when the field is null.
         */
        public String getIsCoupon() {
            return isCoupon;
        }

        public void setIsCoupon(String isCoupon) {
            this.isCoupon = isCoupon;
        }

        public String getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(String maxAmount) {
            this.maxAmount = maxAmount;
        }

        public String getFinalTopay() {
            return finalTopay;
        }

        public void setFinalTopay(String finalTopay) {
            this.finalTopay = finalTopay;
        }

        public String getMan_jian_yn() {
            return man_jian_yn;
        }

        public void setMan_jian_yn(String man_jian_yn) {
            this.man_jian_yn = man_jian_yn;
        }

        public String getClose_yn() {
            return close_yn;
        }

        public void setClose_yn(String close_yn) {
            this.close_yn = close_yn;
        }

        /**
         * The accessor names are camel case while the field keeps the name insurance_free; code
         * that reads fields by name sees insurance_free, not insuranceFree.
         */
        public String getInsuranceFree() {
            return insurance_free;
        }

        public void setInsuranceFree(String insurance_free) {
            this.insurance_free = insurance_free;
        }

        /**
         * Returns null until set, and null is not one of the documented -1, 0 or 1 states, so
         * readers must handle null separately.
         */
        public String getInsurance_toggle_state() {
            return insurance_toggle_state;
        }

        public void setInsurance_toggle_state(String insurance_toggle_state) {
            this.insurance_toggle_state = insurance_toggle_state;
        }

        /**
         * Returns "0" for a Goods never given another value, because the field starts as "0", the
         * documented no-insurance default.
         */
        public String getInsurance_flag() {
            return insurance_flag;
        }

        /**
         * Accepts any string, including null, which replaces the "0" starting value.
         */
        public void setInsurance_flag(String insurance_flag) {
            this.insurance_flag = insurance_flag;
        }

        public String getBalancePayRedCodeId() {
            return balancePayRedCodeId;
        }

        public void setBalancePayRedCodeId(String balancePayRedCodeId) {
            this.balancePayRedCodeId = balancePayRedCodeId;
        }

        public String getBalancePayRedCount() {
            return balancePayRedCount;
        }

        public void setBalancePayRedCount(String balancePayRedCount) {
            this.balancePayRedCount = balancePayRedCount;
        }

        public String getBalanceRedCutPrice() {
            return balanceRedCutPrice;
        }

        public void setBalanceRedCutPrice(String balanceRedCutPrice) {
            this.balanceRedCutPrice = balanceRedCutPrice;
        }

        /**
         * These three fields sit after their accessors; in Java, the order of declarations in a
         * class does not affect how methods reach its fields.
         */
        private String balancePayRedCodeId;
        private String balancePayRedCount;
        private String balanceRedCutPrice;

        public String getInsuranceName() {
            return insuranceName;
        }

        public void setInsuranceName(String insuranceName) {
            this.insuranceName = insuranceName;
        }

        public String getInsurancePayer() {
            return insurancePayer;
        }

        public void setInsurancePayer(String insurancePayer) {
            this.insurancePayer = insurancePayer;
        }

        public String getInsurancePrice() {
            return insurancePrice;
        }

        public void setInsurancePrice(String insurancePrice) {
            this.insurancePrice = insurancePrice;
        }

        public String getInsuranceCouponPrice() {
            return insuranceCouponPrice;
        }

        public void setInsuranceCouponPrice(String insuranceCouponPrice) {
            this.insuranceCouponPrice = insuranceCouponPrice;
        }

        public String getInsuranceCouponId() {
            return insuranceCouponId;
        }

        public void setInsuranceCouponId(String insuranceCouponId) {
            this.insuranceCouponId = insuranceCouponId;
        }

        public String getCanUseInsuranceCouponCount() {
            return canUseInsuranceCouponCount;
        }

        public void setCanUseInsuranceCouponCount(String canUseInsuranceCouponCount) {
            this.canUseInsuranceCouponCount = canUseInsuranceCouponCount;
        }

        /**
         * insuranceName and insurancePayer are declared after their accessors, like the balance
         * fields above, and are null until set.
         */
        private String insuranceName;

        private String insurancePayer;

        /**
         * insuranceYn is null until set; no code here relates it to isBuyFlag, insurance_flag or
         * insurance_toggle_state.
         */
        private String insuranceYn;

        public String getInsuranceYn() {
            return insuranceYn;
        }

        public void setInsuranceYn(String insuranceYn) {
            this.insuranceYn = insuranceYn;
        }

        private String insurancePrice;

        private String insuranceCouponPrice;

        private String insuranceCouponId;

        private String canUseInsuranceCouponCount;

        public String getInsuranceNotice() {
            return insuranceNotice;
        }

        public void setInsuranceNotice(String insuranceNotice) {
            this.insuranceNotice = insuranceNotice;
        }

        /**
         * The last insurance field, declared after its accessors; it is null until
         * setInsuranceNotice runs.
         */
        private String insuranceNotice;

    }

}
