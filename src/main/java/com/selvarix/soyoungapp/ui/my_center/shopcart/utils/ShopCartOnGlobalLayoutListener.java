/*
 * Listens for global layout on behalf of one View given at construction, which callers read back
 * through the getter; the layout callback itself runs no code.
 */
package com.selvarix.soyoungapp.ui.my_center.shopcart.utils;

import android.view.View;
import android.view.ViewTreeObserver;

public class ShopCartOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View mView;

    public ShopCartOnGlobalLayoutListener(View view) {
        mView=view;
    }

    public View getmView() {
        return mView;
    }

    @Override
    public void onGlobalLayout() {
    }
}
