package com.fenberex.common.bean;

/**
 * 类描述：升级信息
 */

public class NewVersionModel {
    /**
    * is_update	String	是否提示升级
    is_enforce	String	是否强制升级
    content	String	提示内容
    is_test	String	是否测试版本
    version	String	升级版本
    download_url	String	apk
     */
    private String is_update;
    private String is_enforce;
    private String content;
    private String is_test;
    private String version;
    private String download_url;

    public String getContent() {
        return content;
    }


    public String getDownload_url() {
        return download_url;
    }


    public String getIs_enforce() {
        return is_enforce;
    }

    public String getIs_test() {
        return is_test;
    }

    public String getIs_update() {
        return is_update;
    }

    public String getVersion() {
        return version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

   public void setIs_enforce(String is_enforce) {
        this.is_enforce = is_enforce;
    }

    public void setIs_test(String is_test) {
        this.is_test = is_test;
    }

    public void setIs_update(String is_update) {
        this.is_update = is_update;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
