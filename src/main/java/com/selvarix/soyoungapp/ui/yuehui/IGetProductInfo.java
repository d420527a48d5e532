/*
 * Callback receiving a chosen product, with either a tab or source, page and tab position.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import com.fenberex.component_data.entity.ProductInfoModel;

public interface IGetProductInfo {
    void getProduct(ProductInfoModel.ProductList product, String tab);
    void getProduct(ProductInfoModel.ProductList product, String source, int page, int tabPos);
}
