/*
 * A bottom-anchored popup lets the user pick a product variant from an SPU property list, shows
 * the chosen variant's cover, price and number, and tracks a quantity from a cart view. The
 * property list reports each selection through an internal callback. Complete selections update
 * the header and VIP styling, and incomplete ones go on to the outer IGetProductInfo. The click
 * type sets the button labels and the result code sent on confirm, and it can be changed after
 * construction. showPopupWindow resets quantity and scroll, dims the activity window and shows the
 * popup at the bottom; dismissing restores full opacity.
 */
package com.selvarix.soyoungapp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfoModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.yuehui.IGetProductInfo;
import com.selvarix.soyoungapp.utils.Tools;

public class SpuSupportPopupWindow extends PopupWindow {

    private Activity context;

    private View conentView;

    private SpuYuehuiInfoProductView property_list;
    private ImageView spu_header;
    private SyTextView price;
    private SyTextView price_icon;
    private SyTextView product_num;

    private CartViewSecond cartView;

    private SyTextView ok, cancle;
    private View top_view;

    private NestedScrollView mScrollView;

    private IGetProductInfo iGetProductInfo;

    /**
     * Holds the last selection that had a pid; it starts as an empty ProductList so the
     * constructor's first report and the button handlers have a non-null model before any
     * selection arrives.
     */
    private ProductInfoModel.ProductList mProductMode = new ProductInfoModel.ProductList();

    private ImageView close_iv;

    private ProductInfoModel.SpuProperty property;

    /**
     * Quantity from cartView, kept in step by its change listener and reset to 1 each time the
     * popup is shown.
     */
    private int mCount = 1;
    private int maxAmount = 20;

    /**
     * Result codes passed as the last argument of the four-argument getProduct callback.
     */
    public static final int RESUlT_FRESH_TYPE = 0;
    public static final int RESUlT_BUG_TYPE = 1;// 跳转到收银台 结算
    public static final int RESUlT_SHOPCAR_TYPE = 2;// 跳转到购物车

    public static final int RESUlT_ERROR_TYPE = -1;

    public static final int BANNER_CLICK_TYPE = 0; //点击banner
    public static final int SHOPCAR_CLICK_TYPE = 1;
    public static final int BUY_CLICK_TYPE = 2;

    /**
     * Chooses the button labels in changeClickTypeUi and which result code the ok button sends.
     */
    private int mClickType = BANNER_CLICK_TYPE;
    /**
     * Compared with "1" in renderVipView; VIP styling applies only when this and the product's
     * is_vip are both "1".
     */
    private String mIsVipUser;


    public SpuSupportPopupWindow(Activity context, IGetProductInfo iGetProductInfo, ProductInfoModel.SpuProperty property, int clickType,String isVipUser) {
        this.context = context;
        this.iGetProductInfo = iGetProductInfo;
        this.property = property;
        this.mClickType = clickType;
        this.mIsVipUser = isVipUser;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.spu_yuehui_product_pop_layout, null);

        property_list = conentView.findViewById(R.id.property_list);
        spu_header = conentView.findViewById(R.id.spu_header);
        price = conentView.findViewById(R.id.price);
        price_icon = conentView.findViewById(R.id.price_icon);
        product_num = conentView.findViewById(R.id.product_num);
        close_iv = conentView.findViewById(R.id.close_iv);
        cartView = conentView.findViewById(R.id.cartView);
        // Caps the selectable quantity at maxAmount, 20 here.
        cartView.setmMaxMount(maxAmount);//TODO 最大值
        cartView.setMountChangeListener(new CartViewSecond.IMountChange() {
            @Override
            public void mountChange(int mCount, int surplus_amount) {
                // Only the count is kept; surplus_amount is ignored.
                SpuSupportPopupWindow.this.mCount = mCount;
            }
        });
        cancle = conentView.findViewById(R.id.cancle);
        ok = conentView.findViewById(R.id.ok);
        top_view = conentView.findViewById(R.id.top_view);
        mScrollView = conentView.findViewById(R.id.property_scrollview);

        // Registered before setData, so any selection the list reports while loading its data
        // already reaches this callback.
        property_list.setIGetProduct(new IGetProductInfo() {
            @Override
            public void getProduct(ProductInfoModel.ProductList mProductList, String showItem) {
                // A selection counts as usable only when it is non-null and has a non-empty pid.
                if (mProductList != null && !TextUtils.isEmpty(mProductList.pid)) {

                    mProductMode = mProductList;

                    // Kept so later confirm callbacks send the same display text that came with
                    // this selection.
                    mShowItem = showItem;

                    Tools.displayRadius(context, mProductList.img_cover, SpuSupportPopupWindow.this.spu_header, 4);
                    SpuSupportPopupWindow.this.price.setText(mProductList.price_online);
                    product_num.setText("商品编号：" + mProductList.pid);

                    // Runs after the plain price is set and may replace it with vip_price_online.
                    renderVipView(mProductList);
                } else {
                    // This uses the field, so a later setIGetProduct call changes where invalid
                    // selections are forwarded.
                    if (SpuSupportPopupWindow.this.iGetProductInfo != null) {
                        SpuSupportPopupWindow.this.iGetProductInfo.getProduct(mProductList, showItem);
                    }
                }
            }

            @Override
            public void getProduct(ProductInfoModel.ProductList mProductList, String showItem, int amount, int resultType) {

            }
        });

        property_list.setData(property,mIsVipUser);

        // Reports the starting state to the caller: the current model with its show text when the
        // selection is complete, otherwise the list's error message in place of the show text.
        if (iGetProductInfo != null && mProductMode != null) {
            if (isCanUpload()) {
                iGetProductInfo.getProduct(mProductMode,mShowItem);
            }else{
                iGetProductInfo.getProduct(mProductMode,getErrorMsg());
            }
        }

        changeClickTypeUi();

        addLisener();

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Lets the popup take keyboard input, and SOFT_INPUT_ADJUST_RESIZE resizes its content
        // when the keyboard appears.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体可点击
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // A non-null background is what lets outside touches and the back key dismiss a
        // PopupWindow on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.choosephotodialogstyle);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 dimming applied in showPopupWindow.
                backgroundAlpha(1);
            }
        });
    }

    /**
     * In banner mode the two buttons become add-to-cart and commit-order; any other mode shows
     * plain ok and cancel.
     */
    private void changeClickTypeUi() {
        if (mClickType == BANNER_CLICK_TYPE) {
            cancle.setText(context.getResources().getString(R.string.add_cart));
            ok.setText(context.getResources().getString(R.string.yuehui_commit_order));
        } else {
            ok.setText(context.getResources().getString(R.string.ok));
            cancle.setText(context.getResources().getString(R.string.cancle));
        }
    }

    private void addLisener() {

        // In banner mode this adds to cart with RESUlT_SHOPCAR_TYPE only when the selection is
        // complete; otherwise it shows the error and keeps the popup open. In shop-car or buy mode
        // it just dismisses, and any other mode does nothing.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickType == BANNER_CLICK_TYPE) {
                    //加入购物车
                    if (isCanUpload()) {
                        iGetProductInfo.getProduct(mProductMode, mShowItem, mCount, RESUlT_SHOPCAR_TYPE);
                    } else {
                        ToastUtils.showLongToast(context, getErrorMsg());
                        return;
                    }
                } else if (mClickType != SHOPCAR_CLICK_TYPE && mClickType != BUY_CLICK_TYPE) {
                    return;
                }
                SpuSupportPopupWindow.this.dismiss();
            }

        });

        // On a complete selection, banner and buy modes send RESUlT_BUG_TYPE, shop-car mode sends
        // RESUlT_SHOPCAR_TYPE, and the popup closes. An incomplete selection shows the list's
        // error and leaves the popup open.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isCanUpload()) {
                    if (iGetProductInfo != null) {
                        if (mClickType == BANNER_CLICK_TYPE) {
                            //立即下单
                            iGetProductInfo.getProduct(mProductMode, mShowItem, mCount, RESUlT_BUG_TYPE);
                        } else if (mClickType == SHOPCAR_CLICK_TYPE) {
                            //添加至购物车
                            iGetProductInfo.getProduct(mProductMode, mShowItem, mCount, RESUlT_SHOPCAR_TYPE);
                        } else if (mClickType == BUY_CLICK_TYPE) {
                            //立即购买
                            iGetProductInfo.getProduct(mProductMode, mShowItem, mCount, RESUlT_BUG_TYPE);
                        }
                    }
                    SpuSupportPopupWindow.this.dismiss();
                } else {
                    ToastUtils.showLongToast(context, getErrorMsg());
                }
            }
        });

        // Touching the area above the sheet reports the current selection with code 0 when it is
        // complete, then closes the popup either way.
        top_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isCanUpload()) {
                    iGetProductInfo.getProduct(mProductMode, mShowItem, mCount, BANNER_CLICK_TYPE);
                }

                SpuSupportPopupWindow.this.dismiss();
            }
        });

        // Behaves the same as the top area: report a complete selection with code 0, then dismiss.
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanUpload()) {
                    iGetProductInfo.getProduct(mProductMode, mShowItem, mCount, BANNER_CLICK_TYPE);
                }

                SpuSupportPopupWindow.this.dismiss();
            }
        });
    }

    private String getErrorMsg() {
        return property_list.getErrorMsg();
    }

    /**
     * The VIP branch colours the ok button, price and price symbol gold and shows
     * vip_price_online. The other branch restores the default button background and colours and
     * shows price_online. A null price_icon ends the method early after the button and price are
     * styled.
     */
    private void renderVipView(ProductInfoModel.ProductList mProductList) {
        if ("1".equals(mIsVipUser) && "1".equals(mProductList.is_vip)) {
            if (ok != null) {
                ok.setBackgroundColor(ContextCompat.getColor(context, R.color.color_DBB276));
            }

            if (price != null) {
                price.setTextColor(ContextCompat.getColor(context, R.color.color_DBB276));
                price.setText(mProductList.vip_price_online);
            }

            if (price_icon == null)
                return;
            price_icon.setTextColor(ContextCompat.getColor(context, R.color.color_DBB276));
        } else {
            if (ok != null) {
                ok.setBackgroundResource(R.drawable.activity_spu_dialog_ok_btn_bg);
            }

            if (price != null) {
                price.setTextColor(ContextCompat.getColor(context, R.color.medical_beauty_header_tv_color));
                price.setText(mProductList.price_online);
            }

            if (price_icon == null)
                return;
            price_icon.setTextColor(ContextCompat.getColor(context, R.color.medical_beauty_header_tv_color));
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // A value of exactly 1 clears FLAG_DIM_BEHIND and any other value sets it; then the value
        // becomes the activity window's alpha. For example, showPopupWindow passes 0.7, and
        // dismissal passes 1.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        }
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * Labels are rebuilt only when the mode really changes; passing the current mode does nothing.
     */
    public void changeClickType(int clickType) {
        if (this.mClickType != clickType) {
            this.mClickType = clickType;
            changeClickTypeUi();
        }
    }

    /**
     * The property list alone decides whether every required property has been chosen.
     */
    public boolean isCanUpload() {
        return property_list.isCanUpload();
    }

    /**
     * Replaces the callback for all later actions, including incomplete selections forwarded by
     * the internal callback, since that reads this field.
     */
    public void setIGetProduct(IGetProductInfo iGetProduct) {
        this.iGetProductInfo = iGetProduct;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later the height becomes the screen space below the anchor. For example, a
        // 1920-pixel screen with the anchor's bottom at 400 gives 1520. This replaces the
        // MATCH_PARENT height and stays in effect for later shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Same height rule as the single-argument overload, applied before the offset show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Acts as a toggle: calling it while the popup is showing dismisses it instead.
     */
    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            if(cartView != null){
                // Quantity is reset only when the cart view exists, so mCount stays equal to the
                // displayed amount.
                cartView.setmMount(1);
                mCount = 1;
            }
            if(mScrollView != null){
                mScrollView.scrollTo(0, 0);
            }
            backgroundAlpha(0.7f);
            // 在底部显示
            this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Display text of the last complete selection; it stays null until the list reports one.
     */
    private String mShowItem;

}
