/*
 * Shows a full-screen publish menu in which three or four shortcut icons fan out around a rotating
 * close button, and each shortcut opens another screen. initView takes the close icon from boot
 * config, wires every handler and plays the opening animation; the live-stream icon and its wider
 * four-icon layout appear only when the user's live flag is 1. Backdrop touches, the close button
 * and Back all go through out(), which plays the fan animation in reverse and finishes when the
 * slowest icon's animation ends. Each shortcut posts a statistic event through the inherited
 * statisticBuilder before it navigates, and finish() always applies a fade-out.
 */
package com.selvarix.soyoungapp.ui.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.Constant;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.mine.order.ShortCommentActivity;
import com.selvarix.soyoungapp.ui.diary.activity.ChooseDiaryActivity;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.DoctorSpeakActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.OpenLiveActivity;
import com.selvarix.soyoungapp.ui.main.writediary.NewWriteDiaryPostActivity;
import com.selvarix.soyoungapp.ui.main.writepost.picture.PictureSelectorPostActivity;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.FenberexPermissionUtils;
import com.selvarix.soyoungapp.utils.TabDownloadUtils;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.Date;

@Route(path = "/app/main_photo")
public class MainPhotoActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Duration in milliseconds of the close icon's rotation, both opening and closing.
     */
    private final int ANIMATION_DURATION = 400;
    private RelativeLayout all_layout;
    private ImageView new_zhibo;
    private ImageView new_diary;
    private ImageView new_post;
    private ImageView new_ask;
    private ImageView new_short;
    private ImageView close;
    private ImageView close_bg;
    private RxPermissions mRxPermissions;
    private ImmersionBar mImmersionBar;
    /**
     * Close button image: a configured icon URL, or a drawable-prefix URL built from
     * R.drawable.addicon, passed to TabDownloadUtils.displayGif.
     */
    private String mClosePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainphoto);
        initView();
    }

    @Override
    public void setStatusBar() {
        // Kept in a field so onDestroy can release the ImmersionBar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen is reported as a new page view.
        statisticBuilder.setCurrentPage("post_shortcut", LoginDataCenterController.getInstance().userToken).setPageExt();
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mRxPermissions = new RxPermissions(this);
        close_bg = (ImageView) findViewById(R.id.close_bg);
        // The configured close icon is read from menu_icon index 2, but only when the list has at
        // least five entries; missing or shorter config falls back to the bundled add icon.
        if (Constant.bootModel != null && Constant.bootModel.responseData != null && Constant.bootModel.responseData.menu_icon != null && Constant.bootModel.responseData.menu_icon.size() >= 5) {
            mClosePhoto = Constant.bootModel.responseData.menu_icon.get(2).selected.icon;
            // close_bg is hidden only when a configured icon exists; an empty configured icon
            // leaves its visibility as laid out.
            if(!TextUtils.isEmpty(mClosePhoto)){
                close_bg.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isEmpty(mClosePhoto)) {
                mClosePhoto = Constant.drawableUrlPrefix + R.drawable.addicon;
            }
        } else {
            close_bg.setVisibility(View.VISIBLE);
            mClosePhoto = Constant.drawableUrlPrefix + R.drawable.addicon;
        }
        all_layout = (RelativeLayout) findViewById(R.id.all_layout);
        all_layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.all_layout:
                        all_layout.setEnabled(false);
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            out();
                        }
                        break;
                }
                return false;
            }
        });
        new_zhibo = (ImageView) findViewById(R.id.new_zhibo);
        new_diary = (ImageView) findViewById(R.id.new_diary);
        new_post = (ImageView) findViewById(R.id.new_post);
        new_ask = (ImageView) findViewById(R.id.new_ask);
        new_short = (ImageView) findViewById(R.id.new_short);

        // A stored doctor profile changes the ask icon's image here and its target screen on tap.
        if (FlagSpUtils.getDoctorInfo(context) != null) {
            new_ask.setImageResource(R.drawable.doctor_say_publish_icon);
        }

        new_ask.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // serial_num values 1 to 5 tag the shortcuts in the statistic event; this shortcut
                // is 3.
                statisticBuilder.setFromAction("bottom_nagv_write").setActionFlag("1").setFromActionExt("content", "问医生", "serial_num", "3");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                if (FlagSpUtils.getDoctorInfo(context) != null) {
                    TongJiUtils.reportAction("takePhoto.doctorcircle");


                    startActivity(new Intent(context, DoctorSpeakActivity.class));
                } else {
                    TongJiUtils.reportAction("takePhoto.newquestion");
                    // Only the exact value "1" of post_gag_yn blocks posting: the ban dialog
                    // shows, and the return skips finish() so the menu stays open.
                    if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                        AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().post_gag_str);
                        return;
                    }

                    startActivity(new Intent(context, NewWriteDiaryPostActivity.class).putExtra("isAsk", true));
                }

                finish();
            }
        });
        // The permission check runs on each tap and emits true only when all five permissions are
        // granted.
        RxView.clicks(new_zhibo).compose(mRxPermissions.ensure(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isGranted) throws Exception {
                if (isGranted) {
                    statisticBuilder.setFromAction("bottom_nagv_write").setActionFlag("1").setFromActionExt("content", "开直播", "serial_num", "4");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    Date d = new Date(System.currentTimeMillis());
                    // Uses local time: at hour 8 or 23 the dialog shows and the handler returns,
                    // while hours 9 to 22 go on to the camera and audio check.
                    if (d.getHours() < 9 || d.getHours() >= 23) {
                        AlertDialogUtil.showOneButtonDialog(MainPhotoActivity.this, "亲爱哒，每天的开播时间为9 :00-23:00 哦 ~", getString(R.string.ok), null, false);
                        return;
                    }
                    // If either check fails, nothing happens and the menu stays open.
                    if (Tools.isHasCameraPermission(context) && Tools.isHasAudioPermission(context)) {
                        TongJiUtils.reportAction("nagv.takePhoto.video");
                        Intent intent = new Intent(context, OpenLiveActivity.class);
                        // The activity is started from a background thread, so the finish() below
                        // can run before that start happens.
                        startStreamingActivity(intent);
                        finish();
                    }
                } else {
                    // On denial the second dialog button opens app settings; the first button has
                    // a null listener.
                    AlertDialogUtil.showTwoButtonDialog((Activity) context, R.string.help_text, R.string.splash_permission_multi_hint, R.string.exit, R.string.seetings, null, (dialog, which) -> FenberexPermissionUtils.openSetting((Activity) context), false);

                }
            }
        });
        new_post.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.reportAction("takePhoto.newrelease");
                statisticBuilder.setFromAction("bottom_nagv_write").setActionFlag("1").setFromActionExt("content", "随便聊", "serial_num", "2");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                    AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().post_gag_str);
                    return;
                }
                PictureSelectorPostActivity.startPostPicture(MainPhotoActivity.this, null);
                finish();
            }
        });
        new_diary.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View arg0) {
                statisticBuilder.setFromAction("bottom_nagv_write").setActionFlag("1").setFromActionExt("content", "写日记", "serial_num", "1");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                    AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().post_gag_str);
                    return;
                }
                TongJiUtils.reportAction("takePhoto.newdairy");
                startActivity(new Intent(context, ChooseDiaryActivity.class));
                finish();
            }
        });
        // Unlike the other shortcuts, this one has no ban check and takes no part in the fan
        // animation.
        new_short.setOnClickListener(v -> {
            statisticBuilder.setFromAction("bottom_nagv_write").setActionFlag("1").setFromActionExt("content", "写评价", "serial_num", "5");
            FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            startActivity(new Intent(context, ShortCommentActivity.class));
            finish();
        });
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                out();
            }
        });

        // Live users get four icons 36° apart on a 150 dp radius (144°, 108°, 72°, 36°); others
        // get three icons 45° apart on 120 dp (135°, 90°, 45°). Durations rise by 100 ms per icon,
        // so they arrive one after another.
        if (UserDataSource.getInstance().getUser().getLive_yn() == 1) {
            new_zhibo.setVisibility(View.VISIBLE);
            showIcon(new_diary, 200, 90 + 54, 150);
            showIcon(new_post, 300, 90 + 18, 150);
            showIcon(new_ask, 400, 90 - 18, 150);
            showIcon(new_zhibo, 500, 90 - 54, 150);

        } else {
            new_zhibo.setVisibility(View.GONE);
            showIcon(new_diary, 200, 90 + 45, 120);
            showIcon(new_post, 300, 90, 120);
            showIcon(new_ask, 400, 90 - 45, 120);

        }
        TabDownloadUtils.displayGif(context, mClosePhoto, close);
        // Opening turns the close icon to 45°; out() turns it back to 0°.
        rotateAnimation(0, 45);

    }

    /**
     * Moves the icon from its laid-out spot to a point on a circle of radius rjz at the given
     * angle, counted counter-clockwise from the right, while growing from 20% to full size. Y is
     * negated because screen Y grows downward. For example, angle 135 at 120 dp ends near (-85 dp,
     * -85 dp), up and to the left.
     */
    private void showIcon(ImageView imageview, int duration, float angle, float rjz) {
        // rjz arrives in dp and is converted to pixels before the trigonometry.
        rjz = SystemUtils.dip2px(context, rjz);

        PropertyValuesHolder tranX = PropertyValuesHolder.ofFloat("TranslationX", 0, (float) (rjz * Math.cos((float) (angle * Math.PI / 180))));
        PropertyValuesHolder tranY = PropertyValuesHolder.ofFloat("TranslationY", 0, -(float) (rjz * Math.sin((float) (angle * Math.PI / 180))));
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1.0f);
        //定义一个ObjectAnimator 对象
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(imageview, new PropertyValuesHolder[] { tranX, tranY, scaleX, scaleY }).setDuration(duration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
    }

    /**
     * Adds the pub_url extra and calls startActivity on a new thread instead of the caller's
     * thread.
     */
    private void startStreamingActivity(final Intent i) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String pubkey = "URL:";
                i.putExtra("pub_url", pubkey);
                startActivity(i);
            }

        }).start();
    }

    private void out() {
        rotateAnimation(45, 0);
        // Disabling the close button and removing its listener stops repeated taps from starting
        // another closing sequence.
        close.setEnabled(false);
        close.setOnClickListener(null);
        // The live flag is read again here to pick the matching layout; the icon marked isClose
        // has the longest duration (500 ms with the live icon, 400 ms without), so finish waits
        // for the last icon to return.
        if (UserDataSource.getInstance().getUser().getLive_yn() == 1) {
            hideIcon(new_diary, 200, 90 + 54, 150, false);
            hideIcon(new_post, 300, 90 + 18, 150, false);
            hideIcon(new_ask, 400, 90 - 18, 150, false);
            hideIcon(new_zhibo, 500, 90 - 54, 150, true);
        } else {
            hideIcon(new_diary, 200, 90 + 45, 120, false);
            hideIcon(new_post, 300, 90, 120, false);
            hideIcon(new_ask, 400, 90 - 45, 120, true);
        }
    }

    /**
     * Mirrors showIcon: the same angle and radius math runs from the fanned-out point back to the
     * origin while the icon shrinks to 20%, and when isClose is set the end of this animation
     * finishes the activity.
     */
    private void hideIcon(ImageView imageview, int duration, float angle, float rjz, final boolean isClose) {
        rjz = SystemUtils.dip2px(context, rjz);

        PropertyValuesHolder tranX = PropertyValuesHolder.ofFloat("TranslationX", (float) (rjz * Math.cos((float) (angle * Math.PI / 180))), 0);
        PropertyValuesHolder tranY = PropertyValuesHolder.ofFloat("TranslationY", -(float) (rjz * Math.sin((float) (angle * Math.PI / 180))), 0);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.2f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.2f);
        //定义一个ObjectAnimator 对象
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(imageview, new PropertyValuesHolder[] { tranX, tranY, scaleX, scaleY }).setDuration(duration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                if (isClose) {
                    finish();
                }

            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        anim.start();
    }

    @Override
    public void onBackPressed() {
        // Back does not close at once; the activity finishes when the reverse animation's last
        // icon ends.
        out();
    }

    public void rotateAnimation(float fromDegrees, float toDegrees) {
        // The pivot is the icon's centre, and fillAfter keeps the final angle after the animation,
        // so the icon stays at 45° while the menu is open.
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(ANIMATION_DURATION);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setFillAfter(true);
        close.startAnimation(rotate);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        finish();
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path ends here: no enter animation for the screen underneath and a fade-out
        // for this one.
        overridePendingTransition(0, R.anim.fade_out);
    }

}
