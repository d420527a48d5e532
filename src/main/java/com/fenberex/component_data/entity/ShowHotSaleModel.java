/*
 * Pairs a title with a url, both public Strings with no accessors or checks.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class ShowHotSaleModel implements Serializable {
    public String title;
    public String url;
}
