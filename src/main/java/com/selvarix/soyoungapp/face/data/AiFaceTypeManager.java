/*
 * Keeps one process-wide list of face type strings, made lazily with double-checked locking on a
 * volatile field. setFaceTypes keeps the caller's list itself, so later edits to it show through
 * getFaceTypes; the list starts empty.
 */
package com.selvarix.soyoungapp.face.data;

import java.util.ArrayList;
import java.util.List;

public class AiFaceTypeManager {
      
    private static volatile AiFaceTypeManager instance;
    private List<String> faceTypes = new ArrayList<>();
   
    public static AiFaceTypeManager getInstance() {   
        if (instance == null) {  
            synchronized (AiFaceTypeManager.class) {   
                if (instance == null) {  
                    instance = new AiFaceTypeManager();   
                }   
            }   
        }   
        return instance;   
    }   
   
    public void setFaceTypes(List<String> styles) {
        this.faceTypes = styles;
    }   
   
    public List<String> getFaceTypes() {
        return faceTypes;   
    }   
}
