/*
 * Share text, image and link that the share button copies into a share model.
 */
package com.selvarix.soyoungapp.ui.main.ranklist;

import java.io.Serializable;

public class ShareInfo implements Serializable{

    public String  title;
    public String  content;
    public String  url;
    public String  img;
}
