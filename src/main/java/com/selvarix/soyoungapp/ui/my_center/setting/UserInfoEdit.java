/*
 * Runs a profile editing screen. Each time it resumes it logs a page view and fetches the profile,
 * which infoListener shows in the views and copies into the cached UserInfo held by
 * UserDataSource. Tapping a text field opens a separate screen for that field, and the next resume
 * fetches the profile again. Tapping the avatar asks for storage permission and opens a picture
 * picker; onActivityResult crops the picked image to a square with UCrop (except on Meizu) and
 * keeps it in protraitFile. Save calls submit, which sends the picture and intro, and addListener
 * updates the cache, posts events and closes the screen.
 */
package com.selvarix.soyoungapp.ui.my_center.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.luck.picture.lib.PictureSelector;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.ModifyPersonalDataEvent;
import com.selvarix.soyoungapp.event.UserInfoChangedEvent;
import com.selvarix.soyoungapp.model.net.UserInfoEditModel;
import com.selvarix.soyoungapp.net.AddUserInfoRequest;
import com.selvarix.soyoungapp.net.EditUserInfoRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.PictureJumpUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.TopBar;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@Route(a = "/app/user_info_edit")
public class UserInfoEdit extends BaseActivity {

    /**
     * Set to this activity in onCreate and used by listeners and toasts.
     */
    private Context context;
    ScrollView scroll;
    TopBar topBar;
    /**
     * Set to true in setViewHide only when the cached user's complet_profile is "1".
     */
    boolean isComplet = false;

    private SyTextView gender,age,location,nick,describe;
    private ImageView user_head;
    private RelativeLayout head_layout;
    /**
     * Holds the money value from the last profile response.
     */
    String money = "";

    /**
     * Request code that onActivityResult checks for picker results.
     */
    public static final int SELECT_PIC = 10;
    /**
     * True when the avatar counts as set. submit refuses to send while it is false.
     */
    boolean setHead = false;
    /**
     * Picture sent as the avatar. It stays null until a picked or cropped image is accepted.
     */
    private File protraitFile;
    private String protraitPath;
    private Uri cropUri;

    private RxPermissions mRxPermissions;
    /**
     * Handles the save response. A body containing "errorCode" is read as
     * errorCode/errorMsg/responseData. Any other body is read as a "code" object whose error_msg
     * is shown. JSON errors are only printed.
     */
    private HttpResponse.Listener<PostResult> addListener = new HttpResponse.Listener<PostResult>() {
        @Override
        public void onResponse(HttpResponse<PostResult> httpResponse) {
            onLoadingSucc();
            if (!httpResponse.isSuccess() || httpResponse == null) {
                ToastUtils.showWithResId(context, R.string.try_again_later);
                return;
            }
            String response = httpResponse.result.content;
            LogUtils.e("===EditUserInfo", response);
            if (response.contains("errorCode")) {
                try {
                    JSONObject json = new JSONObject(response);
                    String errorCode = json.getString("errorCode");
                    String errorMsg = json.getString("errorMsg");

                    // 判断返回结果的errorCode是否为0
                    if ("0".equals(errorCode)) {
                        // Tells a caller that started this screen for a result that the save
                        // succeeded.
                        setResult(Activity.RESULT_OK);
                        EventBus.getDefault().post(new UserInfoChangedEvent());
                        JSONObject responseData = json.getJSONObject("responseData");
                        TaskToastMode taskToastMode = null;
                        // A mission_status that fails to parse is ignored, so the plain toast with
                        // errorMsg is shown instead.
                        if (responseData.has("mission_status")) {
                            try {
                                String taskInfo = responseData.optString("mission_status");
                                taskToastMode = JSON.parseObject(taskInfo, TaskToastMode.class);
                            } catch (Exception e) {
                            }
                        }
                        if (taskToastMode != null) {
                            TaskToastUtils.show(context, taskToastMode, errorMsg);
                        } else {
                            ToastUtils.show(context, errorMsg);
                        }

                        // Updates the cached user after the save. The nickname comes from the
                        // screen, the avatar only when the response has one, and the profile is
                        // marked complete with "1".
                        UserInfo userInfo = UserDataSource.getInstance().getUser();
                        userInfo.setNickname(nick.getText().toString());

                        String url = responseData.optString("avatar");
                        if (!TextUtils.isEmpty(url)) {
                            userInfo.setAvatar(url);
                        }
                        userInfo.setComplet_profile("1");
                        UserDataSource.getInstance().setUser(userInfo);
                        EventBus.getDefault().post(new ModifyPersonalDataEvent());

                        // A nonzero money value is stored as a string under "complete_score"
                        // before the screen closes. With zero the screen closes without storing
                        // it.
                        if (responseData.optInt("money") != 0) {
                            SharedPreferenceUtils.put(context, "complete_score", "" + responseData.optInt("money"));

                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        ToastUtils.show(context, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject object = json.getJSONObject("code");
                    String msg = object.getString("error_msg");
                    ToastUtils.show(context, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfoedit_layout);
        context = this;
        // initView must run first, because setViewHide uses the topBar it looks up.
        initView();
        setViewHide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends one page-view record per resume, tagged with the class name and user token. It
        // then fetches the profile again so edits made in the field screens show on return.
        statisticBuilder.setPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userToken).setParams();
        FenberexStatistic.getInstance().send(statisticBuilder.build());
        getUserinfo();
    }

    private void setViewHide() {
        Intent intent = getIntent();
        // Only the exact value "1" sets isComplet. Null, empty or any other value leaves it false.
        String comple = UserDataSource.getInstance().getUser().getComplet_profile();
        if (!TextUtils.isEmpty(comple)) {
            if ("1".equals(comple)) {
                isComplet = true;
            }
        }
        topBar.setRightText(R.string.save_userinfo);
        topBar.showRightBtn();
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                submit();
            }
        });
        topBar.showLeftBtn();
        topBar.setTitle(R.string.userinfo_edit);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends the avatar file and current intro text. It shows a toast and stops if no avatar is
     * set. The loading state started here is ended by addListener.
     */
    public void submit() {
        try {
            if (!setHead) {
                ToastUtils.showWithResId(context, R.string.edit_head_null);
                return;
            }

            onLoading(R.color.transparent);
            // Only the portrait file and intro are filled. Every other field of the request is an
            // empty string.
            sendRequest(new AddUserInfoRequest(protraitFile, "", "", "", "", "", "", describe.getText().toString(), "", "", addListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Created here so the avatar click handler can request permissions.
        mRxPermissions = new RxPermissions(this);
        topBar = (TopBar) findViewById(R.id.topBar);
        scroll = (ScrollView) findViewById(R.id.scroll);
        scroll.setLongClickable(true);
        user_head = (ImageView) findViewById(R.id.user_head);
        head_layout = (RelativeLayout) findViewById(R.id.head_layout);
        nick = (SyTextView) findViewById(R.id.nick);
        age = (SyTextView) findViewById(R.id.age);
        location = (SyTextView) findViewById(R.id.location);
        describe = (SyTextView) findViewById(R.id.describe);
        gender = (SyTextView) findViewById(R.id.gender);
        //修改昵称
        nick.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(new Intent(context, ChangeNameActivity.class));
            }
        });
        //更改简介
        describe.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Passes the current intro to the editor, or "" while the profile has not loaded
                // yet.
                startActivity(new Intent(context, ChangeDetailsActivity.class).putExtra("intro", info == null ? "" : info.getIntro()));
            }
        });
        //修改性别
        gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ChangeGenderActivity.class));

            }
        });
        // The avatar image and its row share one handler.
        user_head.setOnClickListener(click);
        head_layout.setOnClickListener(click);
        //修改年龄
        age.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(new Intent(context, ChangeAgeActivity.class));
            }
        });


        //修改位置
        location.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(new Intent(context, ChangeAreaActivity.class));

            }
        });
    }

    /**
     * Handles back and avatar taps by view id.
     */
    BaseOnClickListener click = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;

                case R.id.user_head:
                case R.id.head_layout:
                    // The result is true only when both storage permissions are granted. A denial
                    // shows a dialog whose settings button opens the app settings.
                    mRxPermissions
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {

                                    if (granted) {
                                        PictureJumpUtils.toSelectPic(UserInfoEdit.this, 1, 10, null);
                                    } else {
                                        AlertDialogUtil.show((Activity) context, R.string.help_text, R.string.permission_read_external_hint, R.string.exit, R.string.seetings, null, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                AlertDialogUtilImpl.openSetting((Activity) context);
                                            }
                                        }, false);
                                    }
                                }
                            });
                    break;
            }
        }
    };

    @Override
    protected int getContentID() {
        return R.id.ll_content;
    }

    private UserInfoEditModel info;
    /**
     * Fills the screen from the profile response and writes its fields into the cached user. A
     * failed response is ignored without a message. Exceptions while filling are only printed.
     */
    private HttpResponse.Listener<UserInfoEditModel> infoListener = new HttpResponse.Listener<UserInfoEditModel>() {
        @Override
        public void onResponse(HttpResponse<UserInfoEditModel> httpResponse) {
            onLoadingSucc();
            if (!httpResponse.isSuccess() || httpResponse == null) {
                return;
            }
            try {
                info = httpResponse.result;
                String gender = info.getGender();
                String url = info.getAvatar();
                UserInfo user = UserDataSource.getInstance().getUser();

                // Gender "0" shows 女. Any other value, including null, shows 男.
                UserInfoEdit.this.gender.setText("0".equalsIgnoreCase(gender) ? "女" : "男");
                // Shows "province-city", or only the province when the city is empty. With no
                // province the location text is left unchanged.
                if (!TextUtils.isEmpty(info.getProvince_name())){
                    if (!TextUtils.isEmpty(info.getCity_name())) {
                        location.setText(info.getProvince_name()+"-"+info.getCity_name());
                    }else {
                        location.setText(info.getProvince_name());
                    }
                }
                // Shown as year-month-day joined by hyphens, and only when the year is non-empty.
                if (!TextUtils.isEmpty(info.birth_year)){
                    age.setText(info.birth_year+"-"+info.birth_month+"-"+info.birth_day);
                }
                describe.setText(info.getIntro());
                nick.setText(info.getUser_name());

                money = info.getMoney();

                // Copies location and birth fields into the cached user so other screens read the
                // fetched values.
                user.province_name = info.getProvince_name();
                user.city_name = info.getCity_name();
                user.province_id = info.getProvince_id();
                user.city_id = info.getCity_id();
                user.birth_year = info.birth_year;
                user.birth_month = info.birth_month;
                user.birth_day = info.birth_day;

                user.setNickname(info.getUser_name());
                user.setGender(gender);
                if (!TextUtils.isEmpty(url)) {
                    // Keeps only the file name after the last "/", so the default-avatar check
                    // ignores the path.
                    String name = url.substring(url.lastIndexOf("/") + 1, url.length());
                    // The avatar counts as set only when its file name is not the default
                    // "avatar2_100_100.png", or when a new picture has been picked. For example,
                    // ".../avatar2_100_100.png" leaves setHead false, so submit() refuses until a
                    // new picture is picked. A picked picture stays on screen.
                    setHead = protraitFile != null || !name.equalsIgnoreCase("avatar2_100_100.png");
                    // Keeps a freshly picked picture on screen instead of the server avatar when
                    // the profile reloads on resume.
                    if (protraitFile == null) {
                        Tools.displayImageHead(context, url, user_head);
                    }
                    user.setAvatar(url);
                }
                // Writes the updated user back to the cache even when the avatar URL is empty.
                UserDataSource.getInstance().setUser(user);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Starts the profile fetch. Its result arrives in infoListener.
     */
    private void getUserinfo() {
        sendRequest(new EditUserInfoRequest(infoListener));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK or a crop error returns here. The picked file is cleared only
        // while no avatar is set, so an earlier pick survives a cancelled second pick.
        if (resultCode != Activity.RESULT_OK && resultCode != UCrop.RESULT_ERROR) {
            if (!setHead) {
                protraitFile = null;
            }
            return;
        }
        // Only the first selected path is used.
        if (requestCode == SELECT_PIC && data != null) {
            ArrayList<String> selectMediaPaths = PictureSelector.obtainMultipleResultMy(data);

            if (null != selectMediaPaths) {
                try {
                    protraitPath = selectMediaPaths.get(0);
                    // Meizu devices skip cropping. The picked file is used as-is and shown as a
                    // 125dp circle.
                    if ("Meizu".equals(Build.MANUFACTURER)) {
                        setHead = true;
                        protraitFile = new File(protraitPath);
                        Tools.displayOverImage(context, protraitFile, user_head, new CircleCrop(), SystemUtils.dp2px(context, 125), SystemUtils.dp2px(context, 125));
                    } else {
                        // Other devices crop first. The cropped file arrives in a later call with
                        // UCrop.REQUEST_CROP.
                        cropUri =Uri.fromFile(new File(protraitPath));
                        beginCrop(cropUri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //accept crop file
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            setHead = true;
            user_head.setImageURI(resultUri);
            protraitFile = new File(resultUri.getPath());
        } else if (resultCode == UCrop.RESULT_ERROR) {
            setHead = false;
            Toast.makeText(this, UCrop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the crop into the app cache directory under a name built from
     * ImageUtils.getTimestamp(). UCrop returns its result to this activity's onActivityResult.
     */
    private void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped" + ImageUtils.getTimestamp() + ".jpg"));
        UCrop.of(source, destination)
                .withAspectRatio(1, 1)  //图片是正方形
                .start(this);
    }
}
