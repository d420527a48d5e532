/*
 * Static dialog and navigation helpers: opening this app's or the system settings screen, a side
 * choice dialog, a phone-call flow and a user-certification prompt, plus thin wrappers over
 * AlertDialogCommonUtil. The call flow starts at confirmCall, whose call button runs callPhone.
 * callPhone asks for CALL_PHONE through RxPermissions, then either dials or offers this app's
 * settings page through openAppSettings. The "call_phone_finish" event goes out on EventBus when
 * the user cancels in confirmCall or the permission is granted. requireAuthentication combines the
 * boot config flag and the user's flag to decide whether to prompt.
 */
package com.fenberex.common.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenberex.arouter.Router;
import com.fenberex.common.R;
import com.fenberex.common.data.AppBootDataSource;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.AppBootEntity;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.dialog.common.AlertDialogCommon;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.dialog.side.AlertDialogSideUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class AlertDialogUtil {

    /**
     * 打开权限设置页面
     */
    public static void openAppSettings(@NonNull Activity context) {
        // Opens this app's details page in system settings. The data URI is "package:" plus this
        // app's package name, which tells the settings screen which app to show.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        //下面这种方案是直接跳转到当前应用的设置界面。
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 显示侧边选择弹窗：positiveHasColor 大于0时只显示第一个按钮，
     * 否则 neutralHasColor 大于0时只显示第二个按钮，都不满足时两个按钮都显示
     */
    public static void showSideDialogChoice(Activity mContext, String positiveText, DialogInterface.OnClickListener positiveClickListener, String netText,
                                            DialogInterface.OnClickListener netClickListener, int positiveHasColor, int neutralHasColor) {
        // Example: positiveHasColor 1 with neutralHasColor 1 gives positiveText plus "取消"; 0 with
        // 2 gives netText plus "取消"; 0 with 0 gives all three. The "取消" button always gets a null
        // listener.
        String btnTxt;
        DialogInterface.OnClickListener onClickListener;
        if (positiveHasColor > 0) {
            btnTxt = positiveText;
            onClickListener = positiveClickListener;
        } else if (neutralHasColor > 0) {
            btnTxt = netText;
            onClickListener = netClickListener;
        } else {
            AlertDialogSideUtil.showThreeButtonDialog(mContext, positiveText, positiveClickListener, netText, netClickListener, "取消"
                    , null, true);
            return;
        }
        AlertDialogSideUtil.showTwoButtonDialog(mContext, btnTxt, onClickListener, "取消", null, true);
    }

    /**
     * 打开系统设置页面
     */
    public static void openSystemSettings(Context context) {
        // Opens the top-level system settings screen, not this app's page.
        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * 申请拨打电话权限，并跳转拨打电话
     */
    public static void callPhone(@NonNull final Context context, final String phone){
        // An empty or null number shows a toast and requests no permission.
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showShortToast(context,"尚未录入电话");
            return;
        }
        // The context must be an Activity. It is cast here and again in the denial dialog, so any
        // other Context throws ClassCastException.
        RxPermissions rxPermission = new RxPermissions((Activity) context);
        rxPermission.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
            @SuppressLint("MissingPermission")
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // aBoolean is the RxPermissions result, true when CALL_PHONE is granted.
                if (aBoolean){
                    //拨打电话
                    Intent intent=new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:"+phone));
                    // The call starts only if some activity handles ACTION_CALL, but the finish
                    // event below is posted either way.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                    EventBus.getDefault().post("call_phone_finish");
                }else {
                    // Permission denied: by the wrapper's parameter order, the exit button gets no
                    // listener. The settings button opens this app's settings page, where the
                    // permission can be granted.
                    AlertDialogCommonUtil.showTwoButtonDialog((Activity) context, R.string.help_text, R.string.permission_call_phone_hint,
                            R.string.exit, R.string.seetings, null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openAppSettings((Activity) context);
                                }
                            }, false);
                }
            }
        });
    }

    /**
     * 判断用户是否认证，false--未认证，true--已认证
     */
    private static boolean isUserCertified(){
        UserInfo user = UserDataSource.getInstance().getUser();
        // A null user, a null flag or "0" count as not certified; any other value, such as "1",
        // counts as certified.
        if(user == null || user.getIs_certified() == null || "0".equals(user.getIs_certified()))
            return false;
        else
            return true;
    }

    /**
     * 拨打电话前明确告知弹框
     */
    public static void confirmCall(@NonNull final Context context,final String phone){
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showShortToast(context,"尚未录入电话");
            return;
        }
        // The phone number is the message. The cancel button posts "call_phone_finish", and the
        // more_about_call button goes on to callPhone, which asks for the permission.
        AlertDialogCommonUtil.showTwoButtonDialogText((Activity)context, phone, context.getString(R.string.cancel),
                context.getString(R.string.more_about_call), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post("call_phone_finish");
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogUtil.callPhone(context,phone);
            }
        }, false);
    }

    private static boolean isCertificationEnabled() {
        AppBootEntity appBootEntity = AppBootDataSource.getInstance().getAppBootEntity();
        // Missing boot data, a missing certification block or is_show "0" turn the prompt off; any
        // other is_show value turns it on.
        if (appBootEntity == null || appBootEntity.user_certification == null || "0".equals(appBootEntity.user_certification.is_show))
            return false;
        else
            return true;
    }

    /**
     * 弹窗引导用户去完成用户认证
     */
    public static boolean requireAuthentication(Context context) {
        // Returns true only when the prompt is shown, that is, when certification is enabled and
        // the user is not certified. Confirming navigates to the authentication route; cancelling
        // does nothing.
        if (isCertificationEnabled() && !isUserCertified()) {
            AlertDialogCommonUtil.showTwoButtonDialogTitleText((Activity) context, context.getString(R.string.authentication), context.getString(R.string.auth_reason),
                    context.getString(R.string.cancel), "确定认证", null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new Router("/setting/authentication").build().navigation(context);
                        }
                    }, false);
            return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ the common dialogs
    // (AlertDialogCommonUtil) under the names callers use here

    /** Two buttons, title and message from string resources. */
    public static AlertDialogCommon showDialog(Activity activity, int title, int message, int positiveButton, int nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {
        // Passes the arguments through unchanged and returns the helper's dialog.
        return AlertDialogCommonUtil.showTwoButtonDialog(activity, title, message, positiveButton, nagetiveButton, positiveListener, nagetivelistener, cancelable);
    }

    /**
     * Alias of the resource-id showDialog with a title.
     */
    public static AlertDialogCommon show(Activity activity, int title, int message, int positiveButton, int nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {
        return showDialog(activity, title, message, positiveButton, nagetiveButton, positiveListener, nagetivelistener, cancelable);
    }

    public static AlertDialogCommon showTwoButtonDialog(Activity activity, int title, int message, int positiveButton, int nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {
        return showDialog(activity, title, message, positiveButton, nagetiveButton, positiveListener, nagetivelistener, cancelable);
    }

    /** Two buttons, a message only, from string resources. */
    public static AlertDialogCommon showDialog(Activity activity, int message, int positiveButton, int nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {
        return AlertDialogCommonUtil.showTwoButtonDialog(activity, message, positiveButton, nagetiveButton, positiveListener, nagetivelistener, cancelable);
    }

    /**
     * Alias of the message-only resource-id showDialog.
     */
    public static AlertDialogCommon showConfirmDialog(Activity activity, int message, int positiveButton, int nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {
        return showDialog(activity, message, positiveButton, nagetiveButton, positiveListener, nagetivelistener, cancelable);
    }

    /** Two buttons, a message only. */
    public static AlertDialogCommon showDialog(Activity activity, String message, String positiveButton, String nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {
        return AlertDialogCommonUtil.showTwoButtonDialogText(activity, message, positiveButton, nagetiveButton, positiveListener, nagetivelistener, cancelable);
    }

    /** One button, a message only. */
    public static AlertDialogCommon showOneButtonDialog(Activity activity, String message, String positiveButton, DialogInterface.OnClickListener positiveListener, boolean cancelable) {
        return AlertDialogCommonUtil.showOneButtonDialogMessage(activity, message, positiveButton, positiveListener, cancelable);
    }

    /**
     * Alias of showOneButtonDialog.
     */
    public static AlertDialogCommon showSingleButtonDialog(Activity activity, String message, String positiveButton, DialogInterface.OnClickListener positiveListener, boolean cancelable) {
        return showOneButtonDialog(activity, message, positiveButton, positiveListener, cancelable);
    }
}
