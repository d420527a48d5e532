/*
 * Serializable tag entry: title, id and parent id, all strings.
 */
package com.fenberex.module_ask.bean;

import java.io.Serializable;

public class AskTagItemBean implements Serializable {
    public String title;
    public String id;
    public String parent_id;
}
