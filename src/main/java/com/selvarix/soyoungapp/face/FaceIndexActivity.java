/*
 * Entry screen for the face feature. It reads "from" and "type" from the launching intent, clears
 * the temp directory and the shared face-record data, starts two background services, and asks for
 * the camera permission before routing to /face/ai with the chosen type. When "from" is "erlou" it
 * also inflates the icon layout, shows the entry icons that the FaceCameraSeqManager list enables,
 * and runs the permission request after a five-second timer or on an icon tap. With an empty
 * "from" the request runs at once from initPage, and a grant closes this screen. faceType is the
 * state that the intent, the icon listeners and the permission callback share.
 */
package com.selvarix.soyoungapp.face;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.arouter.Router;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.util.PermissonUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.entity.FaceCameraSeq;
import com.fenberex.component_data.manager.FaceCameraSeqManager;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.face.data.FaceRecordLIstDataCentermanager;
import com.selvarix.soyoungapp.face.service.FaceMenuService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("ResultOfMethodCallIgnored")
@Route(path = "/face/face_index")
public class FaceIndexActivity extends AppCompatActivity {

    /**
     * These views are looked up only in the "erlou" branch of onCreate; for any other launch no
     * layout is set and they stay null.
     */
    private ImageView faceEnterIcon,aiEnterIcon,simulationEnterIcon,backgroundView;  //模拟  智能面诊
    private LinearLayout bottomLayout;
    /**
     * Delayed permission request for the "erlou" menu; it is disposed in onPause and onDestroy so
     * it cannot fire once the screen has lost the foreground.
     */
    private Disposable timerDisposable;
    public Context context;
    /**
     * Sent as the "type" extra to /face/ai. onCreate overwrites it from the intent, falling back
     * to TYPE_AI when empty, and each icon tap sets it again before the permission request.
     */
    private String faceType = "1";
    private RxPermissions permissions;
    private ImmersionBar immersionBar;//沉浸式管理类
    /**
     * Launch source from the "from" extra: empty means the direct path in initPage, "erlou" means
     * the icon-menu path.
     */
    private String from;

    public static boolean supportsOpenGlEs2(final Context context) {
        // reqGlEsVersion packs the major version in the upper 16 bits and the minor in the lower
        // 16, so 0x20000 is 2.0; a 3.1 device reports 0x30001 and passes.
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    private void requestCameraPermission() {
        // requestEach emits one Permission per requested name, so this consumer runs once per call
        // with the camera result; the dialog buttons that call this method again start a fresh
        // request.
        permissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {

                if (permission.granted) {
                    // `permission.name` is granted !
                    if ("Meitu".equals(SystemUtils.getDeviceBrand()) && !PermissonUtils.isCameraAvailable()) {
                        AlertDialogCommonUtil.showTwoButtonDialog(FaceIndexActivity.this, R.string.help_text,
                                R.string.permission_camera_setting_meitu, R.string.exit, R.string.seetings,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AlertDialogUtil.openAppSettings(FaceIndexActivity.this);
                                        finish();
                                    }
                                }, false);
                        return;
                    }
                    // Routing needs GLES 2.0; without it only a toast shows, but the finish below
                    // still runs for launches other than "erlou".
                    if (supportsOpenGlEs2(FaceIndexActivity.this)) {
                        new Router("/face/ai").build()
                                .withString("type",faceType).navigation(FaceIndexActivity.this);
                    } else {
                        ToastUtils.showShortToast(context, "您的手机不支持");
                    }
                    // For "erlou" the icon menu stays under the opened route so another icon can
                    // be picked later; every other launch closes this screen, whether it routed or
                    // not.
                    if (!"erlou".equals(FaceIndexActivity.this.from)) {
                        finish();
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    Constant.currentIndex = -1;
                    // currentIndex is reset to -1 before the dialog; OK calls
                    // requestCameraPermission again so the system prompt can reappear, while
                    // cancel finishes.
                    AlertDialogCommonUtil.showTwoButtonDialog(FaceIndexActivity.this, R.string.help_text,
                            R.string.permission_camera_hint, R.string.cancel, R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestCameraPermission();
                                }
                            }, false);
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    Constant.currentIndex = -1;
                    // The system prompt will not show again in this state, so the dialog can only
                    // send the user to app settings or exit; both buttons finish this activity.
                    AlertDialogCommonUtil.showTwoButtonDialog(FaceIndexActivity.this, R.string.help_text,
                            R.string.permission_camera_setting, R.string.exit, R.string.seetings,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AlertDialogUtil.openAppSettings(FaceIndexActivity.this);
                                    finish();
                                }
                            }, false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors from the permission stream are only reported to the crash service; no
                // dialog shows and the screen stays as it is.
                CrashReport.postCatchedException(throwable);
            }
        });
    }

    /**
     * Uses backgroundView as the title bar, so it must run after the view lookups in the "erlou"
     * branch, which is the only place it is called.
     */
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar()
                .titleBar(backgroundView)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .init();

    }

    /**
     * Runs on every creation, including recreation, so the temp directory and the shared face
     * record are cleared each time. With a non-empty "from" the request is left to the timer or
     * the icons.
     */
    protected void initPage(@Nullable Bundle savedInstanceState) {
        FenbeRexSDCardUtil.clearTempDir();
        if (TextUtils.isEmpty(from)) {
            requestCameraPermission();
        }

        //将数据记录集中管理类清空，初始化
        FaceRecordLIstDataCentermanager.getInstance().clearFaceMain();

        //开启面诊菜单的服务
        startService(new Intent(this, FaceMenuService.class));
        // Both services are started on every entry; startService on a service that is already
        // running only delivers another onStartCommand.
        startService(new Intent(this, AiFaceTypeService.class));
    }

    /**
     * Each icon only sets faceType and reuses the permission flow, which routes to /face/ai with
     * that type once granted.
     */
    protected void bindClickListeners() {

        simulationEnterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                faceType = FaceCameraSeq.TYPE_SIMULATION;
                requestCameraPermission();
            }
        });

        aiEnterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceType = FaceCameraSeq.TYPE_AI;
                // Tracks the AI icon tap with type "1" before the permission request.
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setEventName("intelligent_simulation_home:icons").setEventParams(new String[]{"type", "1"})
                        .setSerialNum("0").setExposureFlag("0");

                FenberexStatistic.getInstance().track(builder.build());
                requestCameraPermission();
            }
        });

        faceEnterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                faceType = FaceCameraSeq.TYPE_FACE;
                // GLES 2.0 is checked before asking for the camera, so an unsupported device gets
                // the toast without a permission prompt.
                if (supportsOpenGlEs2(FaceIndexActivity.this)) {
                    FenberexStatisticHelper.createBuilder().setEventName("intelligent_simulation_home:icons").setEventParams(new String[]{"type", "2"})
                            .setSerialNum("0").setExposureFlag("0");
                    requestCameraPermission();
                } else {
                    ToastUtils.showShortToast(context, "您的手机不支持");
                }
            }
        });

        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        from = intent.getStringExtra("from");
        faceType = intent.getStringExtra("type");

        // A missing or empty "type" extra falls back to TYPE_AI.
        if (TextUtils.isEmpty(faceType)) {
            faceType = FaceCameraSeq.TYPE_AI;
        }

        if (!TextUtils.isEmpty(from) && "erlou".equals(from)) {
            // Asks for the permission five seconds after creation; the result is observed on the
            // main thread because the callback can show dialogs and start activities.
            timerDisposable = Observable.timer(5L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext((Consumer<Long>) aLong -> requestCameraPermission()).subscribe();
            setContentView(R.layout.activity_face_index);
            simulationEnterIcon = (ImageView) findViewById(R.id.face_enter_ai_tyle);
            aiEnterIcon = (ImageView) findViewById(R.id.face_enter_ai);
            faceEnterIcon = (ImageView) findViewById(R.id.face_enter_face);
            backgroundView = (ImageView) findViewById(R.id.face_index_bg);
            bottomLayout = (LinearLayout) findViewById(R.id.botton);
            // Fades the bottom bar from fully transparent to opaque over 1500 ms.
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(1500);
            // Only the types found in the sequence list are made visible, and duplicate entries
            // just set the same icon again. If the list is null or empty, the simulation and face
            // icons are shown and the AI icon is left unchanged.
            List<FaceCameraSeq> list = FaceCameraSeqManager.getInstance().getSeqList();
            if (list != null && list.size() > 0) {
                for (FaceCameraSeq seq : list) {
                    if (FaceCameraSeq.TYPE_AI.equals(seq.type)) {
                        aiEnterIcon.setVisibility(View.VISIBLE);
                    }
                    if (FaceCameraSeq.TYPE_SIMULATION.equals(seq.type)) {
                        simulationEnterIcon.setVisibility(View.VISIBLE);
                    }
                    if (FaceCameraSeq.TYPE_FACE.equals(seq.type)) {
                        faceEnterIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                simulationEnterIcon.setVisibility(View.VISIBLE);
                faceEnterIcon.setVisibility(View.VISIBLE);
            }
            bottomLayout.startAnimation(animation);
            bindClickListeners();
            initImmersionBar();
        }
        // permissions and context must be set before initPage, which can call
        // requestCameraPermission at once. The timer callback runs on a later main-thread pass, so
        // both are assigned by then.
        permissions = new RxPermissions(this);
        context = this;
        initPage(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A launch that is paused within five seconds never fires the delayed request, and
        // onResume does not restart it.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles only request code 1 with exactly one permission and one result; any other shape
        // throws. A denial shows a hint toast, a grant routes to /face/ai without the type extra,
        // and either way the screen finishes.
        if (requestCode == 1) {
            if (permissions.length != 1 || grantResults.length != 1) {
                throw new RuntimeException("Error on requesting camera permission.");
            }
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.permission_camera_hint, Toast.LENGTH_SHORT).show();
            } else {
                if (supportsOpenGlEs2(FaceIndexActivity.this)) {
                    new Router("/face/ai").build().navigation(this);
                } else {
                    ToastUtils.showShortToast(context, "您的手机不支持");
                }
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the menu entry on every resume of the "erlou" screen, including returns from the
        // routed screen.
        if (!TextUtils.isEmpty(from) && "erlou".equals(from)) {
            FaceStatisticUtils.reportHomeEnter(FenberexStatisticHelper.createBuilder());
        }
    }
}
