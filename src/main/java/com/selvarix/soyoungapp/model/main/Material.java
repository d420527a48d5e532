/*
 * Describes one material item entirely with public string fields and no methods or validation.
 * Values such as display_order, is_new and authtime are text as well, so callers must parse them,
 * and unlike most models here the class does not implement Serializable.
 */
package com.selvarix.soyoungapp.model.main;

public class Material {
    public String   item_product_id;
    public String   name              ;
    public String   cfda_ico          ;
    public String   company           ;
    public String   display_order     ;
    public String   summary           ;
    public String   img                ;
    public String   authtime           ;
    public String   is_new              ;
    public String   is_hot              ;
    public String   time_to_market        ;
    public String   feature               ;
    public String   is_cfda_auth          ;
    public String   type                  ;
}
