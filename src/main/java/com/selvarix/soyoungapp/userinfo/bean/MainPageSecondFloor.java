/*
 * Serializable holder of a title, link type, target and two photos; its toString prints title,
 * url_type and normal_photo but leaves out target and x_photo.
 */
package com.selvarix.soyoungapp.userinfo.bean;

import java.io.Serializable;

public class MainPageSecondFloor  implements Serializable {

    public  String title;

   public String url_type;


   public String target;

   public String x_photo;

   public String normal_photo;

    @Override
    public String toString() {
        return "titile++++"+this.title+
                "====url_type======="+this.url_type
                +"++++++++normal_photo======="+this.normal_photo;
    }
}
