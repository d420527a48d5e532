/*
 * Loads an image URL into an ImageView at a requested size, shows GIFs as a static frame, and
 * falls back to a plain load if the sized load throws. An empty or null URL does nothing.
 */
package com.selvarix.soyoungapp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fenberex.common.utils.LogUtils;

public class BigBitmapHandle {

    /**
     * 按指定宽高加载图片，gif只显示静态图；加载出错时按原图加载
     */
    public static void displayImage(Context context , String url, ImageView imageView , int type , int width, int height){
        if (TextUtils.isEmpty(url)){
            return;
        }

        // The suffix check is case-sensitive, so ".GIF" takes the sized path.
        if (url.endsWith(".gif")){//gif不过高宽处理
            Tools.displayStaticImage(context,url,imageView);
        }else{
            try {
                Tools.displayOverImage(context,url,imageView,null,width,height);
            }catch (Exception e){
                LogUtils.e("APostParent displayImage is error");
                Tools.displayImage(context,url,imageView);
            }
        }

    }

}
