package com.selvarix.soyoungapp.ui.yuehui.model;

/**
 * A picture of a product or hospital in the product detail payload. Nothing reads its fields, so it declares none.
 */
public class InfoImgs {
}
