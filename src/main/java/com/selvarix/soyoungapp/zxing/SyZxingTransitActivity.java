/*
 * Routed screen that shows the capture layout while RxPermissions asks for the camera permission,
 * and on grant forwards its own launching intent to SyZxingActivity and closes. A denial that may
 * be asked again offers cancel or retry, where retry calls requestCameraPermission again. A
 * permanent denial offers exit or the app settings page. The status-bar handle set up in onCreate
 * is released in onDestroy.
 */
package com.selvarix.soyoungapp.zxing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;

import io.reactivex.functions.Consumer;

/**
 * 二维码扫描跳转Activity
 * 先获取相机权限，通过之后再正式进入{@link SyZxingActivity}
 */
@Route(path = "/app/sy_zxing_transit")
public class SyZxingTransitActivity extends BaseAppCompatActivity {
    private ImmersionBar immersionBar;

    /**
     * requestEach emits one Permission per requested name, so with a single name the consumer runs
     * once per call; each retry creates a new RxPermissions and a new subscription.
     */
    public void requestCameraPermission() {
        new RxPermissions(this).requestEach("android.permission.CAMERA")
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {//同意
                            Intent intent = getIntent();                    // 将当前Activity中的Intent赋给SyZxingActivity
                            intent.setClass(SyZxingTransitActivity.this, SyZxingActivity.class);    // 将intent中的信息赋给SyZxingActivity的Intent
                            SyZxingTransitActivity.this.startActivity(intent);     // 转到SyZxingActivity
                            // Finishing removes this transit screen, so pressing back in the
                            // scanner does not return to it.
                            SyZxingTransitActivity.this.finish();
                        } else if (permission.shouldShowRequestPermissionRationale) { //拒绝，可再次申请
                            AlertDialogCommonUtil.showTwoButtonDialog(SyZxingTransitActivity.this, R.string.help_text, R.string.permission_camera_hint, R.string.cancel, R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //finish
                                    finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //重新申请权限
                                    requestCameraPermission();
                                }
                            }, false);
                        } else {//拒绝并选中不再提示
                            AlertDialogCommonUtil.showTwoButtonDialog(SyZxingTransitActivity.this, R.string.help_text, R.string.permission_camera_hint, R.string.exit, R.string.seetings, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //finish
                                    finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The settings page opens but this screen finishes
                                    // immediately, so after granting there the user must start the
                                    // scan again.
                                    AlertDialogUtil.openAppSettings(SyZxingTransitActivity.this);
                                    finish();
                                }
                            }, false);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false, 0.1f).init();
        requestCameraPermission();                              //申请相机权限
    }

    @Override
    protected void onDestroy() {
        if (null != immersionBar) {
            immersionBar.destroy();
        }
        super.onDestroy();
    }
}
