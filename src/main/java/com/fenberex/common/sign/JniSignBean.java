/*
 * Wraps a native sign library loaded once per class: the constructor gets a handle from CreatSign,
 * and every instance method passes that handle to the native getter or setter.
 */
package com.fenberex.common.sign;

public class JniSignBean {

    static {
        System.loadLibrary("sign-lib");
    }

    public  native String getSign(long signHandle);//获取现在的签名结果

    public  native void setSign(long signHandle,String sn);//设置原始数据

    public native String getDefaultSign(long signHandle);//获取默认签名结果

    public native long CreatSign();

    public long signHandle;

    public JniSignBean() {
        signHandle = CreatSign();
    }

    public String getCurrentSign() {
        return getSign(signHandle);
    }

    public void setCurrentSign(String sn) {
        setSign(signHandle,sn);
    }
}
