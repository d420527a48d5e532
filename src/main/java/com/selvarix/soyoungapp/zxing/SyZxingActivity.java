/*
 * Specializes the library's CaptureActivity for the app: dealWith receives each decoded QR string,
 * from the camera or from a picked image, and routes it by prefix and content. WeChat links get an
 * explanation dialog, order-check codes go either to a coupon lookup or to a plain result screen,
 * payment links open the preferential pay screen, and other web or app-scheme links open the
 * in-app web page. Any other text is shown on the result screen. Dialog buttons call
 * restartPreviewAfterDelay(0L) so scanning resumes, and the shared statisticBuilder is filled per
 * branch and tracked at the end of dealWith except where a branch returns early.
 */
package com.selvarix.soyoungapp.zxing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.google.zxing.client.android.CaptureActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.fenberex.arouter.Router;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.PictureJumpUtils;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.work.GetCouponInfoRequest;
import com.selvarix.soyoungapp.preferential_pay.PreferentialPayActivity;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.work.ui.OrderVerifyInfoActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SyZxingActivity extends CaptureActivity {
    /**
     * Path of the first image returned by the picture selector.
     */
    private String picturePath;
    /**
     * Reused across scans; each tracking branch of dealWith sets its action, status and extras
     * before it is built and tracked.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    private ImmersionBar immersionBar;

    /**
     * Handles the coupon-info response for an order-check code. Status "0" builds the order
     * verification postcard from the data field and navigates only if Tools.isLogin passes for
     * that route; any other status shows msg in a one-button dialog. Unparseable JSON or a failed
     * request shows a toast, and these cases and the dialog button restart the preview
     * immediately.
     */
    private HttpResponse.Listener<String> responseListener = new HttpResponse.Listener<String>() {

        @Override
        public void onResponse(HttpResponse<String> response) {
            if (null != response && response.isSuccess()) {
                try {
                    JSONObject obj = new JSONObject(response.result);
                    if ("0".equals(obj.optString("status"))) {
                        Postcard postcard = OrderVerifyInfoActivity.buildPostcard(SyZxingActivity.this, obj.optString("data"));
                        if (Tools.isLogin(SyZxingActivity.this, "/app/order_verify_info")) {
                            postcard.navigation(SyZxingActivity.this);
                        }

                    } else {
                        AlertDialogCommonUtil.showOneButtonDialogMessage(SyZxingActivity.this, obj.optString("msg"), getString(R.string.konw_new_remark), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                restartPreviewAfterDelay(0L);
                            }
                        }, false);
                    }
                } catch (JSONException e) {
                    ToastUtils.showShortToast(SyZxingActivity.this, "不能识别的二维码");
                    restartPreviewAfterDelay(0L);
                }

            } else {
                ToastUtils.showShortToast(SyZxingActivity.this, "网络请求失败，请重试");
                restartPreviewAfterDelay(0L);
            }
        }
    };

    public void showNotFoundDialog() {
        AlertDialogCommonUtil.showOneButtonDialogMessageRes(SyZxingActivity.this, R.string.img_not_find_zxing, R.string.konw_new_remark, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                restartPreviewAfterDelay(0L);
            }
        }, false);
    }

    /**
     * Sets light status-bar text and keeps the instance so destroySet can release it.
     */
    public void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false, 0.1f).init();
    }

    @Override
    protected void dealWith(String resultString) {
        // An empty result shows the not-found dialog and skips tracking.
        if (TextUtils.isEmpty(resultString)) {
            showNotFoundDialog();
        } else {
            // Only the app's own URL scheme and http(s) URLs are treated as links; any other text
            // goes to ZxingResultActivity for display.
            if (resultString.startsWith("app.fenberex://") || resultString.startsWith("http://") || resultString.startsWith("https://")) {
                // weixin.qq.com and mp.weixin.qq.com links, over either scheme, get an explanation
                // dialog instead of navigation, and its button resumes scanning.
                if (resultString.startsWith("http://weixin.qq.com") || resultString.startsWith("http://mp.weixin.qq.com") || resultString.startsWith("https://weixin.qq.com") || resultString.startsWith("https://mp.weixin.qq.com")) {
                    AlertDialogCommonUtil.showOneButtonDialogMessageRes(SyZxingActivity.this, R.string.capture_weixin, R.string.konw_new_remark, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            restartPreviewAfterDelay(0L);
                        }
                    }, false);
                    TongJiUtils.trackEvent("My.scan.popup");
                    statisticBuilder.setFromAction("my_scan_popup")
                            .setStatus("0")
                            .setFromActionExt(new String[]{});
                } else if (resultString.contains("h5inapp.fenberex.com/order/ordercheckqr") || resultString.contains("order/ordercheckqr")) {
                    // Order-check QR codes: the code query parameter goes to the coupon lookup
                    // only when a certified id flag is stored; otherwise it is just displayed. For
                    // example "...ordercheckqr?code=123" yields "123", and a URL without code
                    // yields null.
                    String code = Uri.parse(resultString).getQueryParameter("code");
                    boolean isCertifiedId = FlagSpUtils.hasCertifiedId(this);
                    if (isCertifiedId) {
                        HttpManager.send(new GetCouponInfoRequest(code, responseListener));
                    } else {
                        ZxingResultActivity.start(this, code);
                    }
                    // Returns early, so no statistic is tracked and the scanner stays open while
                    // the request runs.
                    return;
                } else if (resultString.contains("payment/shanhuiindex")) {
                    // Payment links carry hospital_id; the postcard is followed only when the user
                    // is logged in and buildPostcard returned non-null, and the branch returns
                    // without tracking.
                    Uri uri = Uri.parse(resultString);
                    String hospitalId = uri.getQueryParameter("hospital_id");
                    Postcard postcard = PreferentialPayActivity.buildPostcard(this, hospitalId);
                    if (Tools.isLogin(this, "/app/preferential_pay")) {
                        if (null != postcard) {
                            postcard.navigation(this);
                        }
                    }
                    return;
                } else {

                    //app内部跳转
                    new Router("/app/web_common").build()
                            .withString("url", resultString)
                            .withBoolean("from_QrCode", true)
                            .navigation(this);
                    // Only this generic-link branch finishes the scanner; the other branches leave
                    // it open.
                    finish();
                    TongJiUtils.trackEvent("My.scan.success");
                    statisticBuilder.setFromAction("my_scan_success")
                            .setStatus("0")
                            .setFromActionExt(new String[]{});
                }
            } else {
                // Plain text results are shown as-is on the result screen.
                ZxingResultActivity.start(this, resultString);
                TongJiUtils.trackEvent("My.scan.popup");
                statisticBuilder.setFromAction("my_scan_popup")
                        .setStatus("0")
                        .setFromActionExt(new String[]{});
            }
            // Tracks whatever action the branch set; reached by the WeChat, generic-link and
            // plain-text branches.
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void selectPic(int selectPicNum) {
        PictureJumpUtils.openPictureSelector(this, 1, selectPicNum, null, false);

    }

    @Override
    protected void dealWithSelectPic(Intent data) {
        // Only the first selected image is decoded. ZxingUtils.decodeImage runs on the computation
        // scheduler and the result is handled on the main thread: empty text shows the not-found
        // dialog, otherwise it goes through dealWith like a camera scan.
        if (data != null) {
            ArrayList<String> listImage = PictureSelector.obtainMultipleResultMy(data);
            if (listImage != null) {
                picturePath = listImage.get(0);
                Flowable.just(picturePath)
                        .subscribeOn(Schedulers.computation())
                        .map(new Function<String, String>() {
                            @Override
                            public String apply(String path) throws Exception {
                                String string = ZxingUtils.decodeImage(path);
                                return string;
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String result) throws Exception {
                                if (TextUtils.isEmpty(result)) {
                                    showNotFoundDialog();
                                } else {
                                    dealWith(result);
                                }
                            }
                        })
                        .subscribe(new Consumer<String>() {
                            // All handling happens in doOnNext, so this consumer has nothing left
                            // to do; an exception thrown in doOnNext or in decoding reaches the
                            // error consumer below and shows the not-found dialog.
                            @Override
                            public void accept(String result) throws Exception {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showNotFoundDialog();
                            }
                        });

            }

        }

    }

    /**
     * Releases the status-bar handle created in initImmersionBar, if one was created.
     */
    @Override
    public void destroySet() {
        if (null != immersionBar) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void displayFrameworkBugMessageAndExit() {
        // deliberately left empty
    }

    @Override
    public void oncreateInit() {
        initImmersionBar();
    }

    /**
     * 相机无权限弹窗
     */
    @Override
    public void otherCameraDo() {
        // Exit just closes the scanner; the settings button opens the app's system settings page
        // and also closes the scanner.
        AlertDialogCommonUtil.showTwoButtonDialog(SyZxingActivity.this, R.string.help_text, R.string.permission_camera_hint, R.string.exit, R.string.seetings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogUtil.openAppSettings(SyZxingActivity.this);
                finish();
            }
        }, false);
    }

}
