/*
 * Fixed shopping-cart-empty page; onReloadEvent returns true, so clicks on it are treated as
 * handled and no reload starts.
 */
package com.fenberex.common.state_page;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.fenberex.common.R;

/**
 *
 * <p/>
 * 购物车空页面
 */
public class ShoppingCartEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.shopping_cart_empty_layout;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
