package com.selvarix.soyoungapp.utils;

import com.selvarix.soyoungapp.model.main.SpuPropertyModel;

import java.util.List;

/**
 * Text for the properties (size, colour, ...) of the product variant a diary or comment is about.
 */
public class SpuUtils {

    /**
     * The property names in order, separated by spaces; "" when there are none.
     */
    public static String getSpuProperty(List<SpuPropertyModel> properties) {
        if (properties == null || properties.isEmpty())
            return "";
        StringBuilder builder = new StringBuilder();
        for (SpuPropertyModel property : properties) {
            if (property == null || property.propName == null || property.propName.length() == 0)
                continue;
            if (builder.length() > 0)
                builder.append(' ');
            builder.append(property.propName);
        }
        return builder.toString();
    }
}
