/*
 * Helpers for handling permissions: a toast, non-cancelable alert dialogs with exit and settings
 * buttons, opening this app's system details page, ending the process, and a call flow that asks
 * for the phone permission through RxPermissions before dialing. The three
 * noFenberexPermissionDialogDo overloads fill in a default title and message from string resources
 * and pass them to the five-argument version. When no settings listener is given, its positive
 * button opens the app settings. callPhoneDialog is the entry to calling: its confirm button
 * starts the permission request, which dials on grant and shows the denial dialog otherwise.
 */
package com.selvarix.soyoungapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenberex.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.selvarix.soyoungapp.R;
import com.fenberex.common.AppManager;

import io.reactivex.functions.Consumer;

/**
 * 权限相关工具
 */
public class FenberexPermissionUtils {

    /**
     * Aliases holding the same strings as the platform permission names.
     */
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSION_GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;


    /**
     * 没有系统中的权限
     *
     * @param activity
     */
    public static void noFenberexPermissionDo(Activity activity) {

        // A null activity shows nothing.
        if (activity != null) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.permission_multi_hint));
        }

    }

    /**
     * 没有系统中的权限,弹窗
     *
     * @param activity
     */
    public static void noFenberexPermissionDialogDo(@NonNull final Activity activity, final DialogInterface.OnClickListener exit, final DialogInterface.OnClickListener toSetting) {

        // Title comes from help_text and message from splash_permission_multi_hint.
        noFenberexPermissionDialogDo(activity, activity.getResources().getString(R.string.help_text), activity.getResources().getString(R.string.splash_permission_multi_hint), exit, toSetting);

    }
    /**
     * 没有系统中的权限,弹窗
     *
     * @param activity
     * @param title 描述
     */
    public static void noFenberexPermissionDialogDo(@NonNull final Activity activity, String title, final DialogInterface.OnClickListener exit, final DialogInterface.OnClickListener toSetting) {

        // The parameter named title becomes the dialog message; the title is always the help_text
        // string.
        noFenberexPermissionDialogDo(activity, activity.getResources().getString(R.string.help_text), title, exit, toSetting);

    }

    public static void noFenberexPermissionDialogDo(@NonNull final Activity activity, String title, String mesage, final DialogInterface.OnClickListener exit, final DialogInterface.OnClickListener toSetting) {

        // Despite the @NonNull annotation, a null activity returns without showing anything.
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(mesage);
            // Back press and outside taps cannot close it, so the user must pick one of the two
            // buttons.
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismissed before the callback runs, so the listener sees the dialog already
                    // closed.
                    dialog.dismiss();
                    if (exit != null) {
                        exit.onClick(dialog, which);
                    }
                }
            });
            builder.setPositiveButton(R.string.seetings, new DialogInterface.OnClickListener()

            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (toSetting != null) {
                        toSetting.onClick(dialog, which);
                    } else {
                        // With no listener supplied, the settings button falls back to this app's
                        // details page.
                        openSetting(activity);

                    }
                }
            });
            builder.show();
        }
    }

    /**
     * 打开权限设置界面
     */
    public static void openSetting(@NonNull Activity activity) {
        Intent intent = new Intent();
        // This action string together with a "package" URI carrying this app's own package name
        // opens this app's details page in system settings.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * 关闭应用程序
     */
    public static void killApplication(Activity activity) {
        // If exiting throws, the analytics agent is told the process ends and the same exit is tried
        // once more. A second failure propagates to the caller.
        try {
            AppManager.getInstance().killAppProcess(activity);
            activity.finish();
        } catch (Exception e) {
            MobclickAgent.onKillProcess(activity);
            AppManager.getInstance().killAppProcess(activity);
            activity.finish();
        }

    }


    /**
     * The context is cast to Activity both here and in the denial branch, so passing any other
     * Context throws ClassCastException.
     */
    private static void callPhone(@NonNull final Context context, final String mobile) {

        // The request completes asynchronously; the consumer runs later with true when the
        // permission is granted and false when it is refused.
        new RxPermissions((Activity) context).request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {

                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // For mobile "10086" this builds "tel:10086"; ACTION_CALL dials at once
                    // instead of opening the dialer.
                    Uri data = Uri.parse("tel:" + mobile);
                    intent.setData(data);

                    // If no app can handle the call intent, nothing starts, and startActivity is
                    // never reached.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }


                } else {
                    // Uses the call-permission hint as the message; with both listeners null, the
                    // exit button only closes and the settings button opens app details.
                    noFenberexPermissionDialogDo((Activity) context, context.getResources().getString(R.string.permission_call_phone_hint), null, null);


                }
            }
        });
    }

    /**
     * 拨打电话dialog
     */
    public static void callPhoneDialog(@NonNull final Context context, final String mobile) {

        AlertDialogUtils.show2BtnImg(context, mobile, context.getString(R.string.more_about_call), context.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The permission request is asynchronous, so the dialog below closes
                        // before the grant result arrives.
                        callPhone(context, mobile);
                        AlertDialogUtils.dissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialogUtils.dissDialog();
                    }
                });
    }


    /**
     * Same flow as noFenberexPermissionDialogDo, but with fixed button labels instead of string
     * resources.
     */
    public static void fenberexPermissionDialogDo(@NonNull final Activity activity, String title, String mesage, final DialogInterface.OnClickListener exit, final DialogInterface.OnClickListener toSetting) {

        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(mesage);
            builder.setCancelable(false);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (exit != null) {
                        exit.onClick(dialog, which);
                    }
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (toSetting != null) {
                        toSetting.onClick(dialog, which);
                    } else {
                        openSetting(activity);
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * A single "next" button calls onConfirm with no null check, so onConfirm must not be null;
     * the dialog stays cancelable, and closing it with back never reaches onConfirm.
     */
    public static void fisstFenberexPermissionDialog(@NonNull final Activity activity, String title, String mesage, final DialogInterface.OnClickListener onConfirm) {

        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(mesage);
            builder.setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onConfirm.onClick(dialog, which);
                }
            });
            builder.show();
        }
    }

}
