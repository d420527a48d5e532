/*
 * Holds the hosts of the API server and the web pages, and builds full URLs by appending a path to
 * them. API URLs always start from getBaseUrl, which lets a system property replace the API host
 * at run time; the web page URLs use the fixed hosts. One shared instance is created lazily.
 */
package com.fenberex.common.network;

/**
 * The hosts of the app's HTTP API and web pages, and the URLs built on them.
 */
public class AppBaseUrlConfig {

    /** API server. */
    public static final String SERVER_ON_LINE = "https://api.app.example";
    /** In-app H5 pages. */
    public static final String MAIN_ON_LINE = "https://h5inapp.app.example";
    /** Mobile web site. */
    public static final String M_MAIN_ON_LINE = "http://m.app.example";
    /** Contact / topic pages. */
    public static final String H5_ON_LINE = "http://y.app.example";

    /** The setting that points the API at another server (a run or test on this machine): its base URL. */
    public static final String SERVER_SETTING = "soyoung.api.server";

    /**
     * volatile so that a thread seeing the instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile AppBaseUrlConfig instance;

    /**
     * Hosts the getters append paths to; they start at the public constants.
     */
    private String server = SERVER_ON_LINE;
    private String main = MAIN_ON_LINE;
    private String mMain = M_MAIN_ON_LINE;
    private String h5Contact = H5_ON_LINE;

    private AppBaseUrlConfig() {
    }

    public static AppBaseUrlConfig getInstance() {
        if (instance == null) {
            synchronized (AppBaseUrlConfig.class) {
                if (instance == null) {
                    instance = new AppBaseUrlConfig();
                }
            }
        }
        return instance;
    }

    // ---------------------------------------------------------------- API server

    public String getBaseUrl() {
        return System.getProperty(SERVER_SETTING, server);
    }

    public String getServerUrl(String path) {
        return getBaseUrl() + path;
    }

    /**
     * Like getServerUrl, these append the path straight to the base URL with no version segment.
     */
    public String getNoVServerUrl(String path) {
        return getBaseUrl() + path;
    }

    public String getMServerUrl(String path) {
        return getBaseUrl() + path;
    }

    public String getUrl(String path) {
        return getBaseUrl() + path;
    }

    public String getAppUrl(String path) {
        return getBaseUrl() + path;
    }

    public String getV8ServerUrl(String path) {
        // Inserts a version segment, so "/user" becomes base + "/v8/user"; nothing is added
        // between the parts, so the path should begin with a slash. getApiUrl uses this form, and
        // getUserApiUrl uses the /v4 form below.
        return getBaseUrl() + "/v8" + path;
    }

    public String getApiUrl(String path) {
        return getV8ServerUrl(path);
    }

    public String getV4ServerUrl(String path) {
        return getBaseUrl() + "/v4" + path;
    }

    public String getUserApiUrl(String path) {
        return getV4ServerUrl(path);
    }

    // ---------------------------------------------------------------- web pages

    public String getH5Url() {
        return main;
    }

    public String getH5Url(String path) {
        // Plain concatenation onto the H5 host; buildUrl gives the same result.
        return main + path;
    }

    public String buildUrl(String path) {
        return getH5Url(path);
    }

    public String getMUrl() {
        return mMain;
    }

    public String getMmainUrl(String path) {
        // getMmainUrl and getWebUrl(path) both append to the mobile site host, while getMUrl,
        // getWebUrl and getWebBaseUrl return it bare.
        return mMain + path;
    }

    public String getWebUrl() {
        return mMain;
    }

    public String getWebUrl(String path) {
        return mMain + path;
    }

    public String getWebBaseUrl() {
        return mMain;
    }

    public String getH5Contract(String path) {
        return h5Contact + path;
    }
}
