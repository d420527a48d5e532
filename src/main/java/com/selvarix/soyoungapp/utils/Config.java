/*
 * Holds the base addresses for the API server, in-app pages, mobile site and contact pages in one
 * lazily created shared instance, and builds request URLs by appending a path to one of them.
 * SERVER starts from a system property and falls back to the production host. init reassigns all
 * four public address fields, then applies that property override again so it wins over the chosen
 * host. URLs built before init use the field initializers.
 */
package com.selvarix.soyoungapp.utils;

public class Config {
	/**
	 * 生产环境
	 */
	static public final String SERVER_ON_LINE = "https://api.app.example";

	static public final String MAIN_ON_LINE = "http://h5inapp.app.example";

	static public final String M_MAIN_ON_LINE = "http://m.app.example";
	static public final String H5_ON_LINE = "http://y.app.example";

	/**
	 * 测试环境
	 */
	final static public String SERVER_OFF_LINE = "https://devapi.app.example";
	final static public String MAIN_OFF_LINE = "http://devh5inapp.app.example";
	final static public String M_MAIN_OFF_LINE = "http://dev.m.app.example";
	final static public String H5_OFF_LINE = "http://dev.app.example";
	// 域名 -- 只是用来切换测试和生产
	public String MAIN = "https://h5inapp.app.example";

	//接口请求连接
	public String SERVER = System.getProperty(com.fenberex.common.network.AppBaseUrlConfig.SERVER_SETTING, SERVER_ON_LINE);
	private boolean mToDev=false;

	static public final String WEBSOCKET_SERVER = "ws://devim.app.example:7272";
	/**
	 * 请求长连接，返回ws地址
	 */
	static final public String WEBSOCKET_CONNECT="connection/info";
	/**
	 * 登录
	 */
	static final public String WEBSOCKET_LOGIN="user/login";
	/**
	 * 发送心跳请求
	 */
	static final public String WEBSOCKET_PING="heartbeat/ping";
	/**
	 * 接收心跳返回
	 */
	static final public String WEBSOCKET_PONG="heartbeat/pong";
	
	/**
	 * volatile lets the double-checked locking in getInstance hand other threads a fully built
	 * instance.
	 */
	private static volatile Config singleton = null;
	
    private Config(){
    }
    
    public static Config getInstance() {
    	// The outer check skips locking once the instance exists; the inner check stops two
    	// threads that both passed the outer one from each creating an instance.
    	if (singleton == null) {
    		synchronized (Config.class) { 
    			if (singleton == null) {
    				singleton = new Config(); 
    			}
		    }
    	}
    	return singleton;
    }
	/**
	 * M站
	 */
	public String M_MAIN = M_MAIN_ON_LINE;
	public String H5_CONTACT = H5_ON_LINE;

	public void init(boolean toDev){
		mToDev=toDev;
		// The no-argument overload passes false, so the production set is chosen.
		getOffLineOnLineServiceUrl();
	}
    
	private void getOffLineOnLineServiceUrl() {
		getOffLineOnLineServiceUrl(false);
	}
	
    private  void getOffLineOnLineServiceUrl(boolean isOffLine) {
    	if(isOffLine) {
    		if(mToDev){
    			SERVER = SERVER_OFF_LINE;
    			MAIN = MAIN_OFF_LINE;
    			M_MAIN = M_MAIN_OFF_LINE;
    			H5_CONTACT = H5_OFF_LINE;
    		}else{
    			SERVER = SERVER_ON_LINE;
    			MAIN = MAIN_ON_LINE;
    			M_MAIN = M_MAIN_ON_LINE;
    			H5_CONTACT=H5_ON_LINE;
    		}
    	} else {
    		SERVER = SERVER_ON_LINE;
    		MAIN = "https://h5inapp.app.example";
    		M_MAIN = M_MAIN_ON_LINE;
    		H5_CONTACT=H5_ON_LINE;
    	}
    	// Applied last, so a system property override beats whichever branch ran above.
    	SERVER = System.getProperty(com.fenberex.common.network.AppBaseUrlConfig.SERVER_SETTING, SERVER);
    }
    
    public String getServerUrl(String str) {
    	return new StringBuilder(SERVER).append(str).toString();
    }

	public String getV8ServerUrl(String str) {
		return new StringBuilder(SERVER).append("/v8").append(str).toString();
	}
    
    public String getNoVServerUrl(String str) {
    	return new StringBuilder(SERVER).append(str).toString();
    }

	public String getH5Contract(String str) {
		return new StringBuilder(H5_CONTACT).append(str).toString();
	}
	public String getMServerUrl(String str) {
		return new StringBuilder(SERVER).append(str).toString();
	}
    
    public String getV4ServerUrl(String str) {
		return new StringBuilder(SERVER).append("/v4").append(str).toString();
	}

    public String getH5Url(String str) {
    	return new StringBuilder(MAIN).append(str).toString();
    }

	public String getMmainUrl(String str) {
		return new StringBuilder(M_MAIN).append(str).toString();
	}
}
