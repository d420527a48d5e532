/*
 * Lazily builds one shared controller owning a single JniSignBean, so all callers read and write
 * the same native handle.
 */
package com.fenberex.common.sign;

public class SignController {

    private static volatile SignController instance;

    private JniSignBean signBean = new JniSignBean();

    public static SignController getInstance() {
        // Double-checked locking; volatile makes the fully built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (SignController.class) {
                if (instance == null) {
                    instance = new SignController();
                }
            }
        }
        return instance;
    }

    public void setSign(String sn) {
        signBean.setCurrentSign(sn);
    }

    public String getSign() {
        return signBean.getCurrentSign();
    }
}
