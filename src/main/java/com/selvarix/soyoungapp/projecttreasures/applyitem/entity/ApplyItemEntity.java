package com.selvarix.soyoungapp.projecttreasures.applyitem.entity;

import com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity;
import java.util.List;

/**
 * The items a product applies to (responseData of the apply-item request). errorCode and errorMsg
 * are copied from the response envelope.
 */
public class ApplyItemEntity {
    public String errorCode;
    public String errorMsg;
    public String product_name;
    public List<ItemEffectEntity> item_list;
}
