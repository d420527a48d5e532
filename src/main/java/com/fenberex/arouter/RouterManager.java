/*
 * Starts ARouter with the application; this has to happen before any Router.build().navigation()
 * call.
 */
package com.fenberex.arouter;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouterManager {
    public static void init(Application application){
        ARouter.init(application);
    }
}
