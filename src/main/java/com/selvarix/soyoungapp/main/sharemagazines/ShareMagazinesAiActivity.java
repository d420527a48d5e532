/*
 * Shows an AI result page (picture, icon, title, percentage and text from the launching intent)
 * and turns its scrolling content into a shareable picture with a QR code. onCreate runs readArgs,
 * initViews and initListeners in that order, because the views use the sizes and strings that
 * readArgs stores, and then installs the main-thread handler that receives the QR result. The
 * first time the window gains focus with no saved picture, QR creation is posted to that handler
 * and a screenshot is scheduled 1.5 s later. shareImagePath is the shared state: empty means there
 * is no picture yet, and both the focus callback and the share button use it to decide whether to
 * capture.
 */
package com.selvarix.soyoungapp.main.sharemagazines;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.PlatformModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.zxing.ZxingUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/share_magazines_ai")
public class ShareMagazinesAiActivity extends BaseAppCompatActivity {

    private String iconUrl;
    private String imagePath;
    private String titleStr;
    private String percentStr;
    /**
     * Pixel size for the content image, set in readArgs from the screen width and the picture's
     * aspect ratio.
     */
    private float contentWidth;
    private float contentHeight;
    private String contentStr;

    private ImageView backBtn;
    private ImageView shareBtn;
    private SyImageView contentImage;
    private SyImageView iconImage;
    private SyTextView shareYourText;
    private SyTextView titleText;
    private SyTextView beyondPercentText;
    private SyTextView contentText;

    private Handler handler;
    /**
     * Stays empty until a capture succeeds, because saveScreenshot returns an empty string on
     * failure; a later focus change or share tap then tries again.
     */
    private String shareImagePath = "";
    private String shareUrl = "http://www.baidu.com";
    private NestedScrollView scrollView;
    private Bitmap logoBitmap;
    private Bitmap qrBitmap;
    private ImageView qrImage;

    /**
     * Runs on the UI thread because it is posted to the main-looper handler. It reports what 1 on
     * success and 0 on any exception, and the handler built in onCreate turns these into a shown
     * QR code or a toast.
     */
    class ZXingTask implements Runnable {
        @Override
        public void run() {
            Message msg = handler.obtainMessage();
            try {
                logoBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.share_maga_logo);
                // An 80dp square converted to pixels for the current density, built with no logo
                // overlay.
                qrBitmap = ZxingUtils.createQRCode(shareUrl, SystemUtils.dipToPixel(context, 80f), SystemUtils.dipToPixel(context, 80f), null);
                msg.what = 1;
            } catch (Exception e) {
                msg.what = 0;
            }
            handler.sendMessage(msg);
        }
    }

    /**
     * Captures synchronously if the delayed capture has not yet produced a picture, then records
     * the share statistic. It posts the share screen launch so that it runs after this click is
     * handled; nothing opens if the path is still empty after a failed capture.
     */
    private void onShareClicked(View view) {
        if (TextUtils.isEmpty(shareImagePath)) {
            shareImagePath = saveScreenshot();
        }
        TongJiUtils.onEvent("pictorial.share");
        statisticBuilder.setFromAction("photos_pictorial:share").setEventFlag("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareImagePath)) {
                    ShareNewModel shareNewModel = new ShareNewModel();
                    shareNewModel.imgurl = shareImagePath;
                    shareNewModel.post_imgUrl = shareImagePath;
                    shareNewModel.title = "";
                    shareNewModel.titleUrl = "";
                    shareNewModel.content = "";
                    shareNewModel.wxStr = "悦颜画报";
                    shareNewModel.shareTitle = "";
                    shareNewModel.shareType = 9;
                    shareNewModel.share_contenttype = "14";
                    List<PlatformModel.Platform> hidePlatform = new ArrayList<>();
                    hidePlatform.add(PlatformModel.Platform.QQ);
                    hidePlatform.add(PlatformModel.Platform.QZone);
                    hidePlatform.add(PlatformModel.Platform.SinaWeibo);
                    hidePlatform.add(PlatformModel.Platform.FacebookMessenger);
                    hidePlatform.add(PlatformModel.Platform.SyChat);
                    hidePlatform.add(PlatformModel.Platform.Copy);
                    hidePlatform.add(PlatformModel.Platform.FENBEREX_MAGA);
                    shareNewModel.hidePlatform = hidePlatform;
                    ShareInfoActivity.start(context, shareNewModel);
                }
            }
        });
    }

    private void readArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            iconUrl = intent.getStringExtra("ai_reslt_icon");
            imagePath = intent.getStringExtra("ai_reslt_img");
            percentStr = intent.getStringExtra("beyond_percent");
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, so only
            // the picture's dimensions are read from the file.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            float screenWidth = SystemUtils.getDisplayWidth(context) - SystemUtils.dipToPixel(ShareMagazinesAiActivity.this, 114f);
            contentWidth = screenWidth;
            // Height is the width divided by the width/height ratio. For example, a 720px width
            // with a 1080x1440 picture gives 720 / 0.75 = 960px, which keeps the picture's
            // proportions.
            float aspectRatio = contentWidth * 1.0f / (options.outWidth * 1.0f / options.outHeight);
            contentHeight = aspectRatio;
            contentStr = intent.getStringExtra("ai_reslt_content");
            titleStr = intent.getStringExtra("ai_reslt_title");

        }
        // The share link is set to the same fixed address whatever the intent carried.
        StringBuffer uriBuilder = new StringBuffer("https://a.app.qq.com/o/simple.jsp?pkgname=com.selvarix.soyoungapp&fromcase=40002");
        shareUrl = uriBuilder.toString();
    }

    private void initViews() {
        backBtn = findViewById(R.id.back);
        shareBtn = findViewById(R.id.share_btn);
        contentImage = findViewById(R.id.ai_result_content_img);
        iconImage = findViewById(R.id.ai_result_content_icon);
        shareYourText = findViewById(R.id.share_your);
        titleText = findViewById(R.id.ai_result_title);
        beyondPercentText = findViewById(R.id.beyond_percent);
        contentText = findViewById(R.id.ai_result_content);
        qrImage = findViewById(R.id.iv_zxing);
        scrollView = findViewById(R.id.scrollview);
        // onCreate replaces this handler with the one that handles QR messages once initViews
        // returns.
        handler = new Handler(Looper.getMainLooper());
        ImageWorker.loadBitmapImage(context, imagePath, contentImage);
        ImageWorker.loadImageSkipMemory(context, iconUrl, iconImage);
        titleText.setText(titleStr);
        beyondPercentText.setText(percentStr);
        contentText.setText(contentStr);
        // This relies on readArgs having run first, and on the image's parent being a
        // LinearLayout, since otherwise the cast fails.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentImage.getLayoutParams();
        lp.height = (int) contentHeight;
        lp.width = (int) contentWidth;
    }

    private void initListeners() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareBtn.setOnClickListener(view -> onShareClicked(view));
    }

    private void showShareUi() {
        backBtn.setVisibility(View.VISIBLE);
        shareBtn.setVisibility(View.VISIBLE);
    }

    private void hideShareUi() {
        backBtn.setVisibility(View.INVISIBLE);
        shareBtn.setVisibility(View.INVISIBLE);
    }

    private void generateShareImage() {
        if (TextUtils.isEmpty(shareImagePath)) {
            shareImagePath = saveScreenshot();
        }
    }

    /**
     * Renders the scroll view to a timestamped PNG in the temp directory, hiding the back and
     * share buttons during the render so they stay out of the picture. On success it announces the
     * file to the media scanner, posts a saved toast to the main thread and returns the path. On
     * failure it posts an error toast and returns an empty string, which callers read as no
     * picture yet.
     */
    public String saveScreenshot() {
        String shareImagPath = FenbeRexSDCardUtil.getTempDir() + File.separator +
                System.currentTimeMillis() + "yueyan_maga.png";
        hideShareUi();
        boolean succ = ImageUtils.saveViewToFile(scrollView, shareImagPath);
        showShareUi();
        if (succ) {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri uri = Uri.fromFile(new File(shareImagPath));
            intent.setData(uri);
            context.sendBroadcast(intent);
            Global.postMain( new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showLongToast(ShareMagazinesAiActivity.this.context, R.string.share_maga_save_toast_text);
                }
            });
        } else {
            Global.postMain(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showLongToast(ShareMagazinesAiActivity.this.context, R.string.share_maga_bottom_error_text);
                }
            });
            return "";
        }
        return shareImagPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window _window = getWindow();
        // Hardware acceleration is enabled on the window before setContentView, since the flag has
        // to be in place before the views are attached.
        _window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // 全屏设置，隐藏窗口所有装饰
        _window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_magazines_ai_layout);
        readArgs();
        initViews();
        initListeners();
        // Messages from ZXingTask arrive here; each one ends the loading state and then either
        // shows the QR bitmap or toasts a failure.
        handler = new Handler(Looper.getMainLooper()) {
            private void showQrImage() {
                qrImage.setImageBitmap(qrBitmap);
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onLoadingSucc();
                if (msg.what == 1) {
                    if (qrBitmap != null) {
                        runOnUiThread( () -> showQrImage());
                    }
                } else {
                    ToastUtils.showShortToast(context, "生成二维码失败！！！");
                }
            }
        };

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 1.5 s capture posted through Global and any queued QR task or message,
        // so none of them run against a destroyed activity.
        Global.removeAllCallbacks();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setCurrPage("photos_pictorial", LoginDataCenterController.getInstance().userKey).setCurrPageExt(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs only while no picture has been saved, so regaining focus after a successful capture
        // does nothing, while focus after a failed capture repeats both QR creation and capture.
        // The 1.5 s delay gives the QR task queued just before it time to finish and be shown
        // before the screenshot.
        if (hasFocus && shareImagePath.isEmpty()) {
            onLoading();
            handler.post(new ZXingTask());
            Global.postMainDelayed( () -> generateShareImage(), 1500);
        }

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false, 0.2f).init();
    }
}
