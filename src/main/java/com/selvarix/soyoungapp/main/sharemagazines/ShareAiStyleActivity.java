/*
 * Shows an AI style result from intent extras (title, description, rating and rounded image), adds
 * a QR code for a fixed link, and lets the user share a screenshot of the scroll content. The
 * first time the window gains focus with no saved image, loading is shown and QR generation is
 * posted to the main-looper handler. A capture of the scroll view to a temp PNG is then scheduled
 * 1.5 s later. The handler's message ends loading and sets the QR bitmap on success. Sharing
 * reuses the saved path and captures again only if that path is still empty.
 */
package com.selvarix.soyoungapp.main.sharemagazines;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.component_data.entity.PlatformModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.zxing.ZxingUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/share_ai_style")
public class ShareAiStyleActivity extends BaseActivity implements BaseMvpView {
    private RatingBar ratingBar;
    private SyImageView contentImage;
    private TextView titleView, descView;
    private String title;
    private String desc;
    private String ratingText;
    private String imageUrl;
    private RelativeLayout headerLayout;
    private ImageView backBtn;
    private ImageView shareBtn;
    /**
     * Path of the last saved screenshot. Empty means nothing has been saved yet, and both the
     * focus callback and the share click check for that before capturing.
     */
    private String shareImagePath = "";
    private NestedScrollView scrollView;
    /**
     * When extras are present, initData overwrites this with the link that is encoded into the QR
     * code.
     */
    private String shareUrl = "http://www.baidu.com";
    /**
     * Created in initData only when extras are present. It runs ZXingTask and the share runnable
     * on the main thread and receives the QR result message.
     */
    private Handler handler;
    private Paint paint;
    private ImageView qrImageView;
    /**
     * Written by ZXingTask and read by the handler when the message has what == 1.
     */
    private Bitmap qrBitmap, logoBitmap;

    /**
     * Captures first if no image exists yet, so sharing still works before the delayed capture has
     * run or after it failed; then it logs the share action. The share is queued behind messages
     * already on the main looper, and nothing opens if the path is still empty after a failed
     * save.
     */
    private void onShareClicked(View view) {
        if (TextUtils.isEmpty(shareImagePath)) {
            shareImagePath = saveScreenshot();
        }
        statisticBuilder.setAction("AI_share_recommend:share").setActionFlag("1");
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareImagePath)) {
                    ShareNewModel snModel = new ShareNewModel();
                    snModel.imgurl = shareImagePath;
                    snModel.post_imgUrl = shareImagePath;
                    snModel.title = "";
                    snModel.titleUrl = "";
                    snModel.content = "";
                    snModel.wxStr = "悦颜画报";
                    snModel.shareTitle = "";
                    snModel.shareType = 9;
                    snModel.share_contenttype = "14";
                    // Platforms listed here are left out of the share sheet; only the rest are
                    // offered.
                    List<PlatformModel.Platform> notShowPlatformList = new ArrayList<PlatformModel.Platform>();
                    notShowPlatformList.add(PlatformModel.Platform.QQ);
                    notShowPlatformList.add(PlatformModel.Platform.QZone);
                    notShowPlatformList.add(PlatformModel.Platform.SinaWeibo);
                    notShowPlatformList.add(PlatformModel.Platform.FacebookMessenger);
                    notShowPlatformList.add(PlatformModel.Platform.SyChat);
                    notShowPlatformList.add(PlatformModel.Platform.Copy);
                    notShowPlatformList.add(PlatformModel.Platform.FENBEREX_MAGA);

                    snModel.hidePlatform = notShowPlatformList;
                    ShareInfoActivity.start(context, snModel);
                }
            }
        });
    }

    /**
     * Builds a QR code of shareUrl, 75 dp square converted to pixels, with the logo bitmap passed
     * in. It reports what = 1 on success or 0 if any exception is thrown. Because it is posted to
     * the main-looper handler, it runs on the main thread.
     */
    class ZXingTask implements Runnable {

        @Override
        public void run() {
            //生成二维码
            Message msg = handler.obtainMessage();
            try {
                logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_maga_logo);
                qrBitmap = ZxingUtils.createQRCode(shareUrl, SystemUtils.dip2px(context, 75), SystemUtils.dip2px(context, 75), logoBitmap);
                msg.what = 1;
            } catch (Exception e) {
                msg.what = 0;
            }
            handler.sendMessage(msg);
        }
    }

    private void showShareButtons() {
        shareBtn.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
    }

    private void hideShareButtons() {
        shareBtn.setVisibility(View.INVISIBLE);
        backBtn.setVisibility(View.INVISIBLE);
    }

    private void refreshShareImage() {
        shareImagePath = saveScreenshot();
    }

    /**
     * Saves the scroll view as a PNG in the temp dir and returns its path, or an empty string when
     * saving fails; a toast reports the result either way. The millisecond timestamp gives each
     * capture a new file name.
     */
    public String saveScreenshot() {
        String shareImagePath = FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + "share_maga.png";
        // The buttons are hidden only for the capture, so they stay out of the image, and are
        // shown again whether or not it succeeded.
        hideShareButtons();
        boolean success = ImageUtils.saveViewImage(scrollView, shareImagePath);
        showShareButtons();
        if (success) {
            // Asks the media scanner to index the new file so it appears in galleries.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(shareImagePath));
            intent.setData(uri);
            context.sendBroadcast(intent);
            Global.postMain(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showLongToast(context, R.string.share_maga_save_toast_text);
                }
            });
            return shareImagePath;
        }
        Global.postMain(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongToast(context, R.string.share_maga_bottom_error_text);
            }
        });
        return "";
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        // Without extras the screen closes, and handler, ratingBar text and the other fields stay
        // unset.
        if (intent.getExtras() == null) {
            finish();
        } else {
            title = intent.getStringExtra("ai_reslt_title");
            imageUrl = intent.getStringExtra("ai_reslt_img");
            desc = intent.getStringExtra("desc");
            ratingText = intent.getStringExtra("ratingbar");
            // An empty rating shows 0 stars; otherwise the text is parsed as a float, so "3.5"
            // gives three and a half stars.
            ratingBar.setRating(TextUtils.isEmpty(ratingText) ? 0 : Float.parseFloat(ratingText));
            descView.setText(desc);
            titleView.setText(title);
            ImageWorker.loadRoundedWithDefault(this, imageUrl, contentImage, SizeUtils.dp2px(4f));
            shareUrl = String.valueOf(new StringBuffer("https://a.app.qq.com/o/simple.jsp?pkgname=com.selvarix.soyoungapp&fromcase=40002"));
            // Loading is hidden for every message. what 1 means the QR code was built, and a null
            // bitmap is then ignored; any other value shows an error toast.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    hideLoading();
                    if (msg.what == 1) {
                        if (qrBitmap == null) return;
                        runOnUiThread(() -> qrImageView.setImageBitmap(qrBitmap));
                    } else {
                        ToastUtils.showLongToast(context, "生成二维码失败！！！");
                    }
                }
            };
        }
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar().titleBar(headerLayout).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).keyboardEnable(true).init();
    }

    @Override
    protected void initView() {
        contentImage = ((SyImageView) findViewById(R.id.ai_result_content_img));
        headerLayout = ((RelativeLayout) findViewById(R.id.header));
        titleView = ((TextView) findViewById(R.id.ai_result_title));
        descView = ((TextView) findViewById(R.id.sharea_desc));
        ratingBar = ((RatingBar) findViewById(R.id.style_ratingbar));
        backBtn = ((ImageView) findViewById(R.id.back));
        shareBtn = ((ImageView) this.findViewById(R.id.share_btn));
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        qrImageView = findViewById(R.id.zxing);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);//去锯齿
        paint.setTextSize(SizeUtils.dp2px(28f));
    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setCurrentPage("AI_share_recommend", LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This only runs while no image is saved, so every focus gain before the first successful
        // capture repeats QR generation and schedules another capture. The capture runs 1500 ms
        // after the QR task that was posted just before it.
        if (hasFocus && TextUtils.isEmpty(shareImagePath)) {
            showLoading();
            handler.post(new ZXingTask());
            Global.postMainDelayed(() -> refreshShareImage(), 1500);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share_ai_style;
    }

    @Override
    protected void setListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareBtn.setOnClickListener(view -> {
            onShareClicked(view);
        });
    }

}
