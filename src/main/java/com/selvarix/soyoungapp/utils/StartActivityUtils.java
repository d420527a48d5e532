/*
 * Starts activities with a fallback to an update check, and routes post-composition URLs to the
 * matching screen. withActionView and withActionViewForResult catch any exception from starting
 * the intent, such as no app handling it, and call getVersion instead of failing. getVersion
 * fetches version info on an IO thread, parses it, and on the main thread either starts the
 * download check or resets the alert count. widthActionViewTempFilterPost matches the URL text
 * directly, launches a compose screen itself, and returns whether the caller should treat the URL
 * as handled.
 */
package com.selvarix.soyoungapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenberex.common.bean.NewVersionModel;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.Constant;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_ask.activity.AskProjectChooseActivity;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.main.writeask.AnswerPostActivity;
import com.selvarix.soyoungapp.ui.main.writepost.picture.PictureSelectorPostActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class StartActivityUtils {

    public static void withActionView(Activity context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // The intent is dropped here; the user is offered an app update only if the server
            // reports one.
            getVersion(context);
        }
    }
    public static void withActionViewForResult(Activity context, Intent intent,int requestCode) {
        try {
            context.startActivityForResult(intent,requestCode);
        } catch (Exception e) {
            getVersion(context);
        }
    }

    private static void getVersion(Context context) {
            /***
             * 检查更新
             */
            AppNetWorkHelper.getHelper().getVersionInfo().flatMap(new Function<JSONObject, ObservableSource<NewVersionModel>>() {
                @Override
                public ObservableSource<NewVersionModel> apply(JSONObject jsonObject) throws Exception {
                    LogUtils.e("apply(MainActivity.java:891)"+"版本更新:" + jsonObject.toString());
                    // Any errorCode other than 0 leaves the model default-constructed, and the
                    // subscriber then acts only if is_update is non-empty.
                    NewVersionModel newVersionModel = new NewVersionModel();
                    if ("0".equals(jsonObject.optString("errorCode"))) {
                        JSONObject responseData = jsonObject.optJSONObject("responseData");
                        // optJSONObject returns null when responseData is missing, and the
                        // resulting exception reaches the empty error consumer, so no update
                        // prompt appears.
                        newVersionModel = new Gson().fromJson(responseData.toString(), NewVersionModel.class);
                    }
                    return Observable.just(newVersionModel);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NewVersionModel>() {
                @Override
                public void accept(NewVersionModel version) throws Exception {
                    if (!TextUtils.isEmpty(version.getIs_update())) {
                        String update = version.getIs_update();
                        String content = version.getContent();
                        String latest = version.getVersion();
                        String newUrl = version.getDownload_url();
                        // Only 1 means an update is available, and the download is forced when
                        // is_enforce is also 1. Any other non-empty value resets the alert count
                        // instead.
                        if ("1".equals(update)) {
                            Constant.isSplashShown=true;
                            DownloadApkUtil.checkApkIsDownload(context, content, newUrl, latest, "1".equals(version.getIs_enforce()));
                        } else {
                            DownloadApkUtil.resetAlertCount(context);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                // Failures of the request or of parsing are swallowed without feedback.
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }

    private static void showDownloadDialog(final Activity context) {
        AlertDialogCommonUtil.showTwoButtonDialogTitleText(context, "更新提示", "当前版本需要更新，可能会影响您的正常使用", "不同意", "同意",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Agreeing re-runs the version check rather than starting a download
                        // directly.
                        getVersion(context);
                    }
                },
                false);
    }


    /***
     * 过滤处理发帖入口
     */
    public  static boolean widthActionViewTempFilterPost(Activity context, String url) {
        // An empty or null url skips all matching and still returns true.
        if(!TextUtils.isEmpty(url)){
            Intent intent=null;
            Uri uri = Uri.parse(url);
            // This check comes first, so any url containing addthread/post opens the picture
            // selector with a null intent, whatever else it contains.
            if(url.contains("addthread/post")){ //发日志
                PictureSelectorPostActivity.startPostPicture(context, intent);

            }else if (url.contains("compose/post") || (url.contains("content/establish/compose"))) { //发帖
                String type = uri.getQueryParameter("type");
                // Example: compose/post?type=2 opens the picture selector, type=6 opens project
                // choice, and any other type launches nothing but still returns true.
                if ("2".equals(type)) {
                    intent = new Intent();
                    PictureSelectorPostActivity.startPostPicture(context, intent);
                } else if ("6".equals(type)) {
                    AskProjectChooseActivity.launch(context);
                }
            }else if (url.contains("compose/answer?")) {
                String type=uri.getQueryParameter("type");
                // isAsk counts as true unless it is absent, false or 0.
                boolean is_ask = uri.getBooleanQueryParameter("isAsk", false);  //跳转选择项目
                if ("6".equals(type) || is_ask) {
                    AskProjectChooseActivity.launch(context);
                } else {
                    //回答问题
                    String questionId = uri.getQueryParameter("questionId");
                    // A missing questionId is passed on as a null extra.
                    context.startActivity(new Intent(context, AnswerPostActivity.class).putExtra("question_id", questionId));
                }
            } else {
                return false;
            }
        }
        return true;
    }

}
