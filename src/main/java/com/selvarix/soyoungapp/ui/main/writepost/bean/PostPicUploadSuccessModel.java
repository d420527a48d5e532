/*
 * Serializable record of Strings u, h and w plus an int position.
 */
package com.selvarix.soyoungapp.ui.main.writepost.bean;

import java.io.Serializable;

public class PostPicUploadSuccessModel implements Serializable {
    public String u;
    public String h;
    public String w;
    public int position;
}
