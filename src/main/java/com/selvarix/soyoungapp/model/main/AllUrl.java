/*
 * Serializable wrapper around one public list of InfoUrl entries, with no accessors.
 */
package com.selvarix.soyoungapp.model.main;

import java.io.Serializable;
import java.util.List;

public class AllUrl implements Serializable {

    public List<InfoUrl> url;

}
