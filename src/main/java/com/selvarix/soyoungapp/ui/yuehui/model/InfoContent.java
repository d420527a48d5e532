package com.selvarix.soyoungapp.ui.yuehui.model;

/**
 * A content block of the product detail payload. Nothing reads its fields, so it declares none.
 */
public class InfoContent {
}
