package com.selvarix.soyoungapp.ui.yuehui.model;

/**
 * A project (item) a product belongs to, in the product detail payload. Nothing reads its fields, so it declares none.
 */
public class InfoItem {
}
