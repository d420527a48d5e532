/*
 * Stores whether the app uses the offline (dev) environment as a cached boolean, and builds a
 * long-press listener that asks the user to switch it. Confirming the dialog saves the opposite
 * flag, clears the user info, logs out if a user is logged in, and closes the dialog. The dialog
 * message tells the user to restart the app for the switch to take effect.
 */
package com.selvarix.soyoungapp.base;

import android.content.Context;
import android.view.View;

import com.fenberex.common.utils.CacheUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.Tools;

/**
 * 版本控制相关manager
 */

public class VersionControlManager {


    /**
     * 离线版本
     */
    public static final String VERSION_OFFLINE_ONLINE = "offlineon";

    //保存是否使用线下环境
    public static boolean setDev(Context context,boolean  value){
         // Returns the value read back after saving, with the new value as the default, so the
         // caller sees what is actually stored.
         CacheUtils.saveBoolean(context,VersionControlManager.VERSION_OFFLINE_ONLINE,value);
         return  getIsDev(context,value);
    }

    //获取是否使用线下环境
    public static boolean  getIsDev(Context context,boolean def){
       return  CacheUtils.getBoolean(context,VersionControlManager.VERSION_OFFLINE_ONLINE,def);
    }

    //长按弹窗切换线上/线下环境
    public static View.OnLongClickListener OnLongClick(final Context context) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // With nothing saved, the flag falls back to whether the API base URL starts with
                // the dev prefix. For these two literals that is false, so the default is online.
                boolean isDev = getIsDev(context,"https://api.app.example".startsWith("https://devapi.app.example"));
                final String message = isDev == false ?
                        "当前是线上，是否切换到线下（切换之后请重启app）" : "当前是线下，是否切换到线上（切换之后请重启app）";
                // This is captured when the long press happens, so confirming always saves the
                // opposite of the state shown in the message.
                final boolean changeDev = isDev == false;
                AlertDialogUtils.show2BtnImg(context, message, context.getResources()
                        .getString(R.string.delete_post_cancle), context.getResources()
                        .getString(R.string.delete_post_ok), new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        setDev(context,changeDev);
                        Tools.cleanUserInfo(context);
                        if (Tools.getIsLogin(context)) {
                            LoginDataCenterController.getInstance().logout();
                        }
                        AlertDialogUtils.dissDialog();
                    }
                });
                return false;
            }
        };
    }
}
