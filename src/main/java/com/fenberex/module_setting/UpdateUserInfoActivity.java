/*
 * Lets the signed-in user view and edit their profile. On start it fetches the profile from the
 * server, merges it into the user cached in UserDataSource and renders it, and each onResume
 * redraws from that cache. Tapping the nickname, gender, age, area or description rows opens
 * separate routed screens. Tapping the head row asks for storage permission, opens a picture
 * picker and, on most devices, a square UCrop crop, and keeps the result in avatarFile. The title
 * bar's right button uploads that file, updates the cache, posts UserInfoChangedEvent and closes;
 * if no file was picked it just closes.
 */
package com.fenberex.module_setting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.event.UserInfoChangedEvent;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.PictureJumpUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_setting.api.SettingNetWork;
import com.fenberex.module_setting.entity.UserInfoEditModel;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Registered under this ARouter path so other modules can open it by path rather than by class.
 */
@Route(path = "/setting/user_info_edit")
public class UpdateUserInfoActivity extends BaseActivity {
    private Context context;
    private ImageView avatarView;
    private LinearLayout headLayout, describeLayout;
    private SyTextView nicknameText, ageText, describeText, locationText, genderText;
    /**
     * Avatar chosen in this session, either the picked file or the UCrop output. It stays null
     * until a pick succeeds, and saveUserInfo uploads only when it is set.
     */
    private File avatarFile;

    /**
     * Created in initView, so the permission request in the head-row listener depends on initView
     * having run first.
     */
    private RxPermissions rxPermissions;

    @Override
    protected int setLayoutId() {
        return R.layout.userinfoedit_layout;
    }

    private void cropImage(Uri uri) {
        // Writes the crop into the cache directory under a name with a unique suffix, so each crop
        // gets its own file. The 1:1 ratio keeps the avatar square for the circle transform, and
        // UCrop reports back through onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "cropped" + ImageUtils.getUniqueSuffix() + ".jpg")))
                .withAspectRatio(1, 1)
                .start(this);
    }

    private void showUserInfo(UserInfo info) {
        if (info == null) return;
        String gender = info.getGender();
        // Only the string "0" maps to 女; any other value, including null or empty, shows 男.
        genderText.setText("0".equalsIgnoreCase(gender) ? "女" : "男");
        if (!TextUtils.isEmpty(info.province_name)) {
            // A province alone is shown as is; with a city the two are joined, e.g. province "A"
            // and city "B" give "A-B". With no province the previous text stays.
            locationText.setText(!TextUtils.isEmpty(info.city_name) ? (info.province_name + "-" + info.city_name) : info.province_name);
        }
        if (!TextUtils.isEmpty(info.birth_year)) {
            // Only birth_year is checked here; year "1990", month "5" and day "3" render as
            // "1990-5-3".
            ageText.setText(info.birth_year + "-" + info.birth_month + "-" + info.birth_day);
        }
        describeText.setText(info.intro);
        nicknameText.setText(info.getNickname());
        String avatarStr = info.getAvatar();
        // A locally picked avatar wins over the server URL, so the redraw in onResume after
        // returning from the picker or cropper does not swap the unsaved image back to the stored
        // one. Both sizes are 125 dp converted to pixels for the screen density.
        if (avatarFile != null) {
            ImageWorker.loadFileTransformedImage(context, avatarFile, avatarView, new CircleCrop(), SystemUtils.dip2px(context, 125), SystemUtils.dip2px(context, 125));
        } else {
            ImageWorker.loadUserAvatar(context, avatarStr, avatarView);
        }
    }

    private void initTitleBar() {
        titleLayout.setRightTitle(R.string.save_userinfo);
        titleLayout.setMiddleTitle(R.string.userinfo_edit);
        titleLayout.setLeftImage(R.drawable.top_back_b);

        titleLayout.setRightTextColor(ContextCompat.getColor(this, R.color.col_2cc7c5));
        titleLayout.setRightTextSize(16);
        titleLayout.setLineVisibility(View.VISIBLE);
    }

    /**
     * Fetches the profile on an IO thread and always emits a UserInfo. Server fields are copied
     * onto the cached user only when errorCode is "0" and responseData is present; otherwise the
     * cached user is shown unchanged.
     */
    private void requestUserInfo() {
        SettingNetWork.getInstance()
                .getUserInfo()
                .flatMap(new Function<JSONObject, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(JSONObject json) throws Exception {
                        UserInfo user = UserDataSource.getInstance().getUser();
                        String errorCode = json.optString("errorCode");
                        if ("0".equals(errorCode)) {
                            JSONObject responseData = json.optJSONObject("responseData");
                            if (responseData != null) {
                                JSONObject user_info = responseData.optJSONObject("user_info");
                                Gson gson = new Gson();
                                // The JSON is parsed with Gson into UserInfoEditModel, and its
                                // user_name becomes the nickname. The merged user is written back
                                // to UserDataSource before it is emitted, so onResume and other
                                // readers see the same values.
                                UserInfoEditModel info = gson.fromJson(user_info.toString(), UserInfoEditModel.class);
                                user.province_name = info.province_name;
                                user.city_name = info.city_name;
                                user.province_id = info.province_id;
                                user.city_id = info.city_id;
                                user.birth_year = info.birth_year;
                                user.birth_month = info.birth_month;
                                user.birth_day = info.birth_day;
                                user.setNickname(info.user_name);
                                user.setGender(info.gender);
                                user.setAvatar(info.avatar);
                                user.intro = info.intro;

                                user.province_name = info.province_name;
                                user.city_name = info.city_name;
                                user.province_id = info.province_id;
                                user.city_id = info.city_id;
                                UserDataSource.getInstance().setUser(user);
                            }
                        }
                        return Observable.just(user);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo info) throws Exception {
                        showUserInfo(info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // errors are ignored; the cached user info stays on screen
                    }
                });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initTitleBar();
        requestUserInfo();
    }

    @Override
    public void initView() {
        rxPermissions = new RxPermissions(this);
        avatarView = findViewById(R.id.user_head);
        headLayout = findViewById(R.id.head_layout);
        nicknameText = findViewById(R.id.nick);
        ageText = findViewById(R.id.age);
        locationText = findViewById(R.id.location);
        describeText = findViewById(R.id.describe);
        describeLayout = findViewById(R.id.ll_describe);
        genderText = findViewById(R.id.gender);

        // context is this activity, and showUserInfo, the listeners and onResume all read it, so
        // they rely on initView having set it.
        context = this;
    }

    @Override
    protected void setListener() {
        titleLayout.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                saveUserInfo();
            }
        });

        headLayout.setOnClickListener(new View.OnClickListener() {//修改头像
            @Override
            public void onClick(View v) {
                // RxPermissions emits a single Boolean that is true only when both storage
                // permissions are granted.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).
                        subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // 10 is the request code that onActivityResult checks for the
                                    // picker result.
                                    PictureJumpUtils.jumpToPictureSelector(UpdateUserInfoActivity.this, 1, 10, null);
                                } else {
                                    // On denial a two-button dialog is shown. Only the settings
                                    // button has a listener, and it opens the app's system
                                    // settings so the user can grant access there.
                                    AlertDialogCommonUtil.showTwoButtonDialog((Activity) context, R.string.help_text, R.string.permission_read_external_hint,
                                            R.string.exit, R.string.seetings, null, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    AlertDialogUtil.openAppSettings((Activity) context);
                                                }
                                            }, false);
                                }
                            }
                        });

            }

        });
        nicknameText.setOnClickListener(new BaseOnClickListener() {//修改昵称
            @Override
            public void onViewClick(View v) {
                // Each row opens its own edit screen by ARouter path, and this activity reads no
                // result from it. What the screen shows afterwards comes from the onResume redraw
                // from UserDataSource.
                new Router("/setting/change_name").build().navigation(context);
            }
        });
        describeLayout.setOnClickListener(new BaseOnClickListener() {//修改一句话描述
            @Override
            public void onViewClick(View v) {
                new Router("/setting/change_details").build().navigation(context);
            }
        });

        genderText.setOnClickListener(new View.OnClickListener() {//修改性别

            @Override
            public void onClick(View v) {
                new Router("/setting/change_gender").build().navigation(context);
            }
        });

        ageText.setOnClickListener(new BaseOnClickListener() {//修改年龄
            @Override
            public void onViewClick(View v) {
                new Router("/setting/change_age").build().navigation(context);
            }
        });
        locationText.setOnClickListener(new BaseOnClickListener() {//修改地区
            @Override
            public void onViewClick(View v) {
                new Router("/setting/change_area").build().navigation(context);
            }
        });
    }

    public void saveUserInfo() {//保存用户信息以及图片
        // With no newly chosen avatar nothing is sent, so the button just closes the screen.
        if (avatarFile == null) {
            finish();
        } else {
            showLoadingDialog();
            SettingNetWork.getInstance().uploadAvatar(avatarFile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject json) throws Exception {
                            hideLoadingDialog();
                            LogUtils.e("accept(UpdateUserInfoActivity.java:353)上传头像" + json.toString());
                            // getString throws when errorCode or errorMsg is missing. RxJava
                            // passes that exception to the error consumer below, which shows the
                            // failure message.
                            String errorCode = json.getString("errorCode");
                            String errorMsg = json.getString("errorMsg");
                            if (!"0".equals(errorCode)) {
                                ToastUtils.showShortToast(context, errorMsg);
                            } else {
                                TaskToastMode toastMode = null;
                                JSONObject jsonObject = json.getJSONObject("responseData");
                                // mission_status is optional. If it is absent or fastjson cannot
                                // parse it, toastMode stays null and the plain errorMsg toast is
                                // used instead.
                                if (jsonObject.has("mission_status")) {
                                    JSONObject mission_status = jsonObject.optJSONObject("mission_status");
                                    try {
                                        toastMode = JSON.parseObject(mission_status.toString(), TaskToastMode.class);
                                    } catch (Exception e) {
                                    }
                                }
                                if (toastMode != null) {
                                    TaskToastUtils.showTaskToast(context, toastMode, errorMsg);
                                } else {
                                    ToastUtils.showShortToast(context, errorMsg);
                                }

                                UserInfo user = UserDataSource.getInstance().getUser();
                                // The nickname is taken from the on-screen text, not from the
                                // server reply.
                                String nickname = nicknameText.getText().toString();
                                user.setNickname(nickname);
                                String avatar = jsonObject.optString("avatar");
                                // An empty or missing avatar in the reply keeps the previous URL
                                // in the cache.
                                if (!TextUtils.isEmpty(avatar))
                                    user.setAvatar(avatar);
                                user.setComplet_profile("1");
                                UserDataSource.getInstance().setUser(user);
                                // The cache is saved first, so EventBus subscribers that reload on
                                // UserInfoChangedEvent read the new values before this screen
                                // closes.
                                EventBus.getDefault().post(new UserInfoChangedEvent());
                                finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("accept(UpdateUserInfoActivity.java:255)" + throwable.getMessage());
                            hideLoadingDialog();
                            // The loading dialog is hidden here too, so a network or parse failure
                            // leaves the screen open and usable for another attempt.
                            showMessage("保存用户信息失败!");
                        }
                    });

        }

    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // The picker result is handled for request code 10 whatever resultCode is. A null Intent
        // or a null path list means nothing was picked.
        if (requestCode == 10) {
            if (data != null) {
                ArrayList<String> pathList = PictureSelector.obtainMultipleResultMy(data);
                if (pathList != null) {
                    try {
                        // Only the first selected path is used. An empty list throws here and is
                        // caught below, which leaves avatarFile unchanged.
                        String path = pathList.get(0);
                        // On devices whose Build.MANUFACTURER equals this exact string, the picked
                        // file is used as is without cropping. On every other device it goes
                        // through cropImage first.
                        if ("Meizu".equals(Build.MANUFACTURER)) {
                            avatarFile = new File(path);
                            ImageWorker.loadFileTransformedImage(context, avatarFile, avatarView, new CircleCrop(), SystemUtils.dip2px(context, 125), SystemUtils.dip2px(context, 125));
                        } else {
                            cropImage(Uri.fromFile(new File(path)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                // The output URI points at the cache file named in cropImage, and that file
                // becomes avatarFile for upload.
                Uri resultUri = UCrop.getOutput(data);
                avatarView.setImageURI(resultUri);
                avatarFile = new File(resultUri.getPath());
                ImageWorker.loadFileTransformedImage(context, avatarFile, avatarView, new CircleCrop(), SystemUtils.dip2px(context, 125), SystemUtils.dip2px(context, 125));
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(data);
            Toast.makeText(UpdateUserInfoActivity.this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen becomes visible it records a page view keyed by the class's simple
        // name and the user key. It then redraws from the cached user, so values stored while the
        // screen was away are shown.
        statisticBuilder.setCurrPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey)
                .buildExtJson(new String[0]);
        FenberexStatistic.getInstance()
                .track(statisticBuilder.build());
        showUserInfo(UserDataSource.getInstance().getUser());

    }
}
