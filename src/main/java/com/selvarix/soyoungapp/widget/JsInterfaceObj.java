/*
 * Bridges web page script and the hosting screen. A WebView exposes to page JavaScript only the
 * methods marked @JavascriptInterface. Most of those methods forward their string argument, with a
 * fixed negative type code, to the single ICallBack set through setiCallBack, and do nothing while
 * none is set. The share setters and setRightBtn only store strings, which native code reads back
 * through the getters. addOrder opens a payment route for a result; app_vipCode_callback fetches
 * invite data, loads its background image, composes a share picture and reports the saved path
 * through the callback.
 */
package com.selvarix.soyoungapp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.utils.ShareBitmapUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class JsInterfaceObj {

    /**
     * Must be an Activity when addOrder runs, since it is cast to one there; it is also used to
     * load the invite background image.
     */
    private Context context;
    private ICallBack iCallBack;
    private String shareTitle, shareContent, shareUrl, shareImgurl;
    /**
     * Starts as "2" and afterwards holds whatever the page last passed to setRightBtn, null
     * included.
     */
    private String rightBtnStatus = "2";
    private int GO_PAY = 20; //跳转支付宝下单后，返回接收结果

    public JsInterfaceObj(Context context) {
        this.context = context;
    }

    public interface ICallBack {
        void jsCallBack(int type, String result);
    }

    @JavascriptInterface
    public void addOrder(String order_id) {
        // Null or empty ids are ignored; otherwise the route starts with the id, and its result
        // comes back under the GO_PAY request code.
        if (!TextUtils.isEmpty(order_id)) {
            new Router("/app/yue_hui_zhi_fu_bao").build().withString("order_id", order_id).navigation((Activity) context, GO_PAY);
        }
    }

    @JavascriptInterface
    public void event(String reservation) {
        // The bridge calls in this class that report to the callback follow this pattern: the type
        // code tells the receiver which page action arrived, and the call is dropped when no
        // callback has been registered.
        if (iCallBack != null) {
            iCallBack.jsCallBack(-19, reservation);
        }
    }

    //领红包
    @JavascriptInterface
    public void hbresouse(String str) {
        if (iCallBack != null) {
            iCallBack.jsCallBack(-16, str);
        }
    }

    //红包
    @JavascriptInterface
    public void red(String str) {
        if (iCallBack != null) {
            iCallBack.jsCallBack(-12, str);
        }
    }

    //分享
    @JavascriptInterface
    public void share(String str) {
        if (iCallBack != null) {
            iCallBack.jsCallBack(-11, str);
        }
    }

    //分享title:
    @JavascriptInterface
    public void shareTitle(String str) {
        // The share setters only cache values and forward nothing, so the page must call them
        // before native code reads the matching getters.
        shareTitle = str;
    }

    @JavascriptInterface
    public void shareContent(String str) {
        shareContent = str;
    }

    @JavascriptInterface
    public void shareUrl(String str) {
        shareUrl = str;
    }

    @JavascriptInterface
    public void shareImgurl(String str) {
        shareImgurl = str;
    }

    //设置右侧按钮字眼
    @JavascriptInterface
    public void setRightBtn(String controll) {
        rightBtnStatus = controll;
    }


    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImgurl() {
        return shareImgurl;
    }

    public String getRightBtnStatus() {
        return rightBtnStatus;
    }


    //加入圈子
    @JavascriptInterface
    public void wGroup(String str) {
        if (iCallBack != null) {
            iCallBack.jsCallBack(-13, "gruup_id");
        }
    }

    //获取topBar高度
    @JavascriptInterface
    public void getTopBarHeight() {
        if (iCallBack != null) {
            iCallBack.jsCallBack(-14, "getTopBarHeight");
        }
    }

    //保险
    @JavascriptInterface
    public void insurance(String str) {
        if (iCallBack != null) {
            iCallBack.jsCallBack(-15, str);
        }
    }

    @JavascriptInterface
    public void page(String str) {
        if (iCallBack != null) {
            iCallBack.jsCallBack(-18, str);
        }
    }

    //分享回调
    @JavascriptInterface
    public void app_share_callback(String str) {
        if (iCallBack != null) {
            iCallBack.jsCallBack(-17, str);
        }
    }


    //图片浏览
    @JavascriptInterface
    public void image_browser(String str) {
        if (iCallBack != null) {
            iCallBack.jsCallBack(-21, str);
        }
    }

    @JavascriptInterface
    public void seckill_notify(String str) {
        if (iCallBack != null) {
            iCallBack.jsCallBack(-22, str);
            // The static flag is set only when a callback exists, so nothing is flagged if the
            // page calls this before setiCallBack.
            WebCommonActivity.needCheckNotice = true;
        }
    }

    public void setiCallBack(ICallBack iCallBack) {
        // Replaces any earlier receiver; a null value stops all forwarding.
        this.iCallBack = iCallBack;
    }

    /**
     * 请求邀请有礼的数据，根据数据生成图片分享
     */
    @JavascriptInterface
    public void app_vipCode_callback(String str) {
        // The argument is only logged; the share data itself comes from the network request below.
        LogUtils.e("app_vipCode_callback(JsInterfaceObj.java:180)邀请分享回调" + str);
        // The request runs on the IO scheduler and the result is handled on the main thread, where
        // the image load starts.
        AppNetWorkHelper.getHelper().getInviteVipShare().flatMap((Function<JSONObject, ObservableSource<ShareBitmapUtil.ShareImageInfo>>) object -> {
            // One info object is emitted in every case and stays empty unless the response passes
            // each check below, so the subscriber decides by imageUrl alone.
            ShareBitmapUtil.ShareImageInfo info = new ShareBitmapUtil.ShareImageInfo();
            // optInt returns 0 for a missing key, so a response with no errorCode is treated as
            // success.
            if (object.optInt("errorCode") == 0) {
                JSONObject responseData = object.optJSONObject("responseData");
                if (responseData != null) {
                    String bg_img = responseData.optString("bg_img");
                    // This local shadows the shareUrl field, which stays unchanged here.
                    String shareUrl = responseData.optString("share_link");
                    // Both the background image and the link are required; if either is empty,
                    // none of the size fields is copied.
                    if (!TextUtils.isEmpty(bg_img) && !TextUtils.isEmpty(shareUrl)) {
                        String bg_img_w = responseData.optString("bg_img_w");
                        String bg_img_h = responseData.optString("bg_img_h");
                        String bg_img_x = responseData.optString("bg_img_x");
                        String bg_img_y = responseData.optString("bg_img_y");
                        String qr_w = responseData.optString("qr_w");
                        String qr_h = responseData.optString("qr_h");
                        info.imageUrl = bg_img;
                        info.shareUrl = shareUrl;
                        info.imageWidth = bg_img_w;
                        info.imageHeight = bg_img_h;
                        // The bg_img_x and bg_img_y values become the code position, and qr_w and
                        // qr_h become the code size.
                        info.codeX = bg_img_x;
                        info.codeY = bg_img_y;
                        info.codeWidth = qr_w;
                        info.codeHeight = qr_h;
                    }
                }
            }
            return Observable.just(info);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShareBitmapUtil.ShareImageInfo>() {
            @Override
            public void accept(ShareBitmapUtil.ShareImageInfo shareImageInfo) throws Exception {
                // An empty imageUrl means the response failed one of the checks, so no bitmap is
                // built.
                if (!TextUtils.isEmpty(shareImageInfo.imageUrl)) {
                    createBitmap(shareImageInfo);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Loads the background image, then draws the share picture from it using the stored size and
     * position values. Once ShareBitmapUtil reports success, the file path goes to the callback
     * with code -20.
     */
    private void createBitmap(ShareBitmapUtil.ShareImageInfo shareImageInfo) {
        ImageWorker.loadBitmapIntoSimpleTarget(context, shareImageInfo.imageUrl, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> arg1) {
                new ShareBitmapUtil(shareImageInfo).setRootBitmap(bitmap).setOnShareBitmapListener(new ShareBitmapUtil.OnShareBitmapListener() {
                    @Override
                    public void onSuccess(String path) {
                        LogUtils.e("onSuccess(JsInterfaceObj.java:240)图片路径:" + path);
                        if (iCallBack != null) {
                            iCallBack.jsCallBack(-20, path);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                }).create();
            }
        });
    }


}
