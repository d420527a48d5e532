/*
 * Holds the web page's picture-viewer request after parsing. index is meant to point into img, and
 * each ImgBean carries one picture url.
 */
package com.selvarix.soyoungapp.ui.web.bean;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

/**
 * The page's "show pictures" call: the pictures and the index of the one tapped.
 */
public class ImageBroweBean implements BaseMode {
    /**
     * Nothing here checks that index lies within img. It stays 0 when never set.
     */
    private int index;
    private List<ImgBean> img;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    public static class ImgBean implements BaseMode {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
