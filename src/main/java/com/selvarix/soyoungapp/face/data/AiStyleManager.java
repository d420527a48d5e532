/*
 * Keeps one process-wide AiStyleBean, made lazily with double-checked locking on a volatile field.
 * The style is null until setStyle runs, and getStyle returns the last object stored.
 */
package com.selvarix.soyoungapp.face.data;

import com.selvarix.soyoungapp.face.bean.AiStyleBean;

public class AiStyleManager {
      
    private static volatile AiStyleManager instance;
    private AiStyleBean style;
   
    public static AiStyleManager getInstance() {   
        if (instance == null) {  
            synchronized (AiStyleManager.class) {   
                if (instance == null) {  
                    instance = new AiStyleManager();
                }   
            }   
        }   
        return instance;   
    }   
   
    public void setStyle(AiStyleBean style) {
        this.style = style;
    }   
   
    public AiStyleBean getStyle() {
        return style;   
    }   
}
