/*
 * Holds the two URLs returned when certification starts; fastjson fills the private fields through
 * the setters.
 */
package com.fenberex.module_setting.entity;

public class AuthenticationInitBean {

    private String alipay_download_url;
    private String url;

    public String getAlipay_download_url() {
        return alipay_download_url;
    }

    public String getUrl() {
        return url;
    }

    public void setAlipay_download_url(String alipay_download_url) {
        this.alipay_download_url = alipay_download_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns true when either URL is null or empty; for example, url set with alipay_download_url
     * "" still gives true.
     */
    public boolean isEmpty() {
        return this.url == null || "".equals(this.url)
                || alipay_download_url == null
                || "".equals(alipay_download_url);
    }
}
