/*
 * Runs the second step of opening a live broadcast: the user can attach an optional product, item,
 * hospital and doctor, each picked in a child activity, and can pick at most one share target.
 * Pressing start checks the network and shows a loading mask. It then compresses the cover image
 * given in the arguments and uploads it. With the returned image URL it sends the live-open
 * request built from the picked ids. On success the resulting model goes either through a share
 * dialog or straight to the host activity's StartBtnClickListener. The id/name fields, shareViewId
 * and model are the state these steps share.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.NetUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.AppIsInstallUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.image.BitmapUtil;
import com.fenberex.common.widget.CommonMaskView;
import com.fenberex.common.widget.LoadingInitFour;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.common_api.AddPicRequest;
import com.fenberex.component_data.manager.TaskNetManager;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.menuui.project.SearchDetail;
import com.selvarix.soyoungapp.model.LiveOpenModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.net.mainpage.LiveOpenRequest;
import com.selvarix.soyoungapp.ui.main.dochosabout.dochos.DoctorHosListActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Needs an Activity host, because the click handlers cast context to Activity. The final live
 * handoff only reaches the host if it implements StartBtnClickListener.
 */
public class OpenZhiboSecondFragment extends Fragment {

    /**
     * Set from getActivity() in both onAttach and onCreateView, so it is non-null once the view
     * exists.
     */
    private Context context;

    /**
     * Root of the inflated layout; initView and hookViewToContent look up children under it.
     */
    private View view;

    /**
     * Share target icons; at most one is highlighted at a time, and shareViewId records which.
     */
    private ImageView qq_circle, weixin_circle, qq, weibo, weixin, back;

    /**
     * Each selection row pairs an icon with a content text; the icon's click behaviour changes as
     * rows are filled and cleared.
     */
    private ImageView title_pic, hospital_icon, doctor_icon, product_icon, item_icon;
    private SyTextView name;

    private SyTextView doctor_content, start, hospital_content, product_content, item_content;

    /**
     * An empty string means nothing is chosen. Values copied from result intents may be null,
     * which TextUtils.isEmpty also treats as empty. switchStartStatus reads the names and
     * startLive sends the ids.
     */
    private String hos_id = "";

    private String hos_name_str = "";

    private String doc_id = "";

    private String doc_name_str = "";

    private String item_id = "";

    private String item_name = "";

    private String product_id = "";

    private String product_name = "";

    /**
     * Filled from the fragment arguments in onAttach and defaulting to empty; title, notice and
     * district_2 go into the live-open request.
     */
    private String title = "";

    private String notice = "";

    /**
     * Cover image source that ZoomPicAsyncTask compresses before upload.
     */
    private String pic_url = "";

    private String district_2 = "";

    /**
     * Holds the R.id of the highlighted share icon, or 0 for none; initView preselects
     * weixin_circle.
     */
    private int shareViewId = 0;

    /**
     * Reset in onResume and used in the compressed file name; two starts without a resume in
     * between write to the same path.
     */
    String timeStamp = "";
    /**
     * Written by doInBackground and read by onPostExecute of the same task.
     */
    String newPath = "";

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int SEARCH_PRODUCT = 5;

    private static final int SEARCH_ITEM = 6;

    private static final int SEARCH_HOS = 7;

    private static final int SEARCH_DOC = 8;

    /**
     * Result of the live-open request; jumpToShare and jumpToLive both read their fields from it.
     */
    LiveOpenModel model;

    /**
     * Overlay attached over the parent_layout view to host the loading view; created lazily and
     * reused.
     */
    private CommonMaskView mCommonMask;

    private LoadingInitFour loadingInit;

    /**
     * Implemented by the host activity to receive the created room. The seven-argument form is
     * used when the "is_can_conference" preference is true, the four-argument form otherwise.
     */
    public interface StartBtnClickListener {
        void onStartBtnClick(String room_id, String zhibo_id, String video_url, String stream_id,String meetingToken,String zhibo_user_id,String zhibo_homename);

        void onStartBtnClick(String room_id, String zhibo_id, String video_url, String stream_id);
    }

    /**
     * Shared by every clickable view in the layout, so an icon and its text open the same picker.
     * Clicks are ignored once the activity is finishing.
     */
    View.OnClickListener listener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            if (!((Activity) context).isFinishing()) {
                switch (v.getId()) {
                    case R.id.back:
                        ((Activity) context).onBackPressed();
                        break;
                    case R.id.product_icon:
                    case R.id.product_content:
                        getProduct();
                        break;
                    case R.id.item_icon:
                    case R.id.item_content:
                        getItem();
                        break;
                    case R.id.hospital_icon:
                    case R.id.hospital_content:
                        getHos();
                        break;
                    case R.id.doctor_icon:
                    case R.id.doctor_content:
                        getDoc();
                        break;
                    case R.id.weixin_circle:
                        switchShare(R.id.weixin_circle);
                        break;
                    case R.id.weixin:
                        switchShare(R.id.weixin);
                        break;
                    case R.id.weibo:
                        switchShare(R.id.weibo);
                        break;
                    case R.id.qq:
                        switchShare(R.id.qq);
                        break;
                    case R.id.qq_circle:
                        switchShare(R.id.qq_circle);
                        break;
                    case R.id.start:
                        gotoNext();
                        break;
                    default:
                        break;
                }
            }

        }
    };

    /**
     * Clears the id, name and displayed text of the row whose icon was clicked. The icon image and
     * its visibility are left as they are.
     */
    private View.OnClickListener cancelClickListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v == hospital_icon) {
                hos_id = "";
                hos_name_str = "";
                hospital_content.setText(hos_name_str);
            } else if (v == doctor_icon) {
                doc_id = "";
                doc_name_str = "";
                doctor_content.setText(doc_name_str);
            } else if (v == product_icon) {
                product_id = "";
                product_name = "";
                product_content.setText(product_name);
            } else if (v == item_icon) {
                item_id = "";
                item_name = "";
                item_content.setText(item_name);
            }
        }
    };

    /**
     * Gives single choice with deselection. The old highlight is always reset to white first, then
     * the new icon is highlighted unless it was the one already chosen. For example, with
     * weixin_circle chosen, tapping weixin_circle leaves nothing chosen, while tapping weibo
     * resets weixin_circle and turns weibo red.
     */
    private void switchShare(int resId) {
        switch (shareViewId) {
            case R.id.weixin:
                weixin.setImageResource(R.drawable.weixin_white);
                break;
            case R.id.weixin_circle:
                weixin_circle.setImageResource(R.drawable.weixin_circle_white);
                break;
            case R.id.weibo:
                weibo.setImageResource(R.drawable.weibo_white);
                break;
            case R.id.qq:
                qq.setImageResource(R.drawable.qq_white);
                break;
            case R.id.qq_circle:
                qq_circle.setImageResource(R.drawable.qq_circle_white);
                break;
        }

        if (resId == shareViewId) {//当前选择是取消选择
            shareViewId = 0;
            return;
        } else {
            shareViewId = resId;
        }

        // Only reached for a new choice; each platform has its own coloured image.
        switch (resId) {
            case R.id.weixin:
                weixin.setImageResource(R.drawable.weixin_green);
                break;
            case R.id.weixin_circle:
                weixin_circle.setImageResource(R.drawable.weixin_circle_green);
                break;
            case R.id.weibo:
                weibo.setImageResource(R.drawable.weibo_red);
                break;
            case R.id.qq:
                qq.setImageResource(R.drawable.qq_blue);
                break;
            case R.id.qq_circle:
                qq_circle.setImageResource(R.drawable.qq_circle_yellow);
                break;
        }
    }


    /**
     * Does nothing unless a live-open response with a non-empty video_url has been stored in model
     * and the host implements StartBtnClickListener. The same preference that startLive sends as
     * the multi flag chooses the overload here.
     */
    private void jumpToLive() {
        if (model != null && !TextUtils.isEmpty(model.video_url)) {
            if (getActivity() instanceof StartBtnClickListener) {
                if(!SharedPreferenceUtils.getBoolean2(context, "is_can_conference", false)){
                    ((StartBtnClickListener) getActivity()).onStartBtnClick(model.room_id, model.zhibo_id, model.video_url, model.stream_id);
                }else{
                    ((StartBtnClickListener) getActivity()).onStartBtnClick(model.room_id, model.zhibo_id, model.video_url, model.stream_id,model.meeting_token,model.zhibo_user_id,model.zhibo_homename);

                }

            }
        }
    }

    /**
     * Called only from startLive when a share target is chosen. It maps the highlighted icon to
     * the platform name given to the share SDK. If that platform's client app is missing, it shows
     * a toast and goes straight to the live, so sharing is skipped rather than blocking the
     * broadcast.
     */
    private void jumpToShare() {
        TongJiUtils.onEvent("livevideo.livefrontsharing");
        String shareTo = "";
        switch (shareViewId) {
            case R.id.weixin:
                shareTo = "Wechat";
                if (!AppIsInstallUtils.isWeChatInstalled(context)) {
                    ToastUtils.showToast(context, "您没有安装微信客户端,请安装后再试");
                    jumpToLive();

                    return;
                }

                break;
            case R.id.weixin_circle:
                shareTo = "WechatMoments";
                if (!AppIsInstallUtils.isWeChatInstalled(context)) {
                    ToastUtils.showToast(context, "您没有安装微信客户端,请安装后再试");
                    jumpToLive();

                    return;
                }
                break;
            case R.id.weibo:
                shareTo = "SinaWeibo";
                if (!AppIsInstallUtils.isSinaWeiboInstalled(context)) {
                    jumpToLive();

                    ToastUtils.showToast(context, "您没有安装新浪微博客户端,请安装后再试");

                    return;
                }

                break;
            case R.id.qq_circle:
                shareTo = "QZone";
                if (!AppIsInstallUtils.isQQInstalled(context)) {
                    jumpToLive();

                    ToastUtils.showToastWithDuration(context, 1, "您没有安装QQ客户端,请安装后再试");

                    return;
                }
                break;
            case R.id.qq:
                shareTo = "QQ";
                if (!AppIsInstallUtils.isQQInstalled(context)) {
                    jumpToLive();

                    ToastUtils.showToastWithDuration(context, 1, "您没有安装QQ客户端,请安装后再试");

                    return;
                }

                break;
            default:
                break;

        }
        // share_content is passed both as the URL content and as the text, and share_img both as
        // the image path and the image URL; showShare picks one of the two images by prefix.
        String shareContent = model.share_content;
        showShare(context, true, shareTo, shareContent, model.share_img, model.share_title, model.share_url, model.share_content, "", model.share_img, 9, "");

    }

    /**
     * Builds and shows a silent share dialog for one platform. If SystemUtils.isAvailable fails,
     * it returns before anything is shown, so neither the share nor the live handoff happens from
     * here.
     */
    private void showShare(final Context context, boolean silent, String platform, String urlContent, String imagePath, String name, String url, String text, String post_id, String imageUrl,
                          final int shareType, String isShowTask) {
        if (!SystemUtils.isAvailable(context)) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        List<String> staticsValues = new ArrayList<String>();
        staticsValues.add(name);
        staticsValues.add(text);
        staticsValues.add(imageUrl);
        staticsValues.add(post_id);
        staticsValues.add(isShowTask);
        oks.setAddress(context.getString(R.string.web_url));
        oks.setTitle(name);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setUrlcontent(urlContent);
        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            oks.setImageUrl(imageUrl);
        } else {
            oks.setImagePath(imagePath);
        }

        oks.setUrl(url);
        oks.setComment(context.getString(R.string.share));
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(context.getString(R.string.web_url));

        oks.setSilent(silent);
        // With a null platform none is forced; jumpToShare always passes a non-null string.
        if (platform != null) {
            oks.setPlatform(platform);
        }

        // After a completed or cancelled share, the live is opened one second later. On error only
        // a toast is shown and the live is not opened from this callback.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                ToastUtils.showToast(context, "网络问题，分享失败");
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                // Reports the completed share as a task, using shareType as a string and post_id;
                // the fixed "6" is passed as it stands.
                TaskNetManager.requestTaskWithSign(context, shareType + "", post_id, "6", "");
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        jumpToLive();
                    }
                }, 1000);

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        jumpToLive();
                    }
                }, 1000);
            }
        });
        oks.setDialogMode();
        oks.show(context);
    }

    /**
     * Binds the views, shows the current user's avatar and nickname, and preselects weixin_circle
     * as the share target. The start button gets no listener here, so it stays inert until
     * switchStartStatus sees a selection. UserDataSource must already hold a user, because
     * getUser() is dereferenced directly.
     */
    private void initView() {
        back = (ImageView) view.findViewById(R.id.back);
        product_icon = (ImageView) view.findViewById(R.id.product_icon);
        item_icon = (ImageView) view.findViewById(R.id.item_icon);
        hospital_icon = (ImageView) view.findViewById(R.id.hospital_icon);
        doctor_icon = (ImageView) view.findViewById(R.id.doctor_icon);

        title_pic = (ImageView) view.findViewById(R.id.title_pic);
        name = (SyTextView) view.findViewById(R.id.name);
        product_content = (SyTextView) view.findViewById(R.id.product_content);
        item_content = (SyTextView) view.findViewById(R.id.item_content);
        hospital_content = (SyTextView) view.findViewById(R.id.hospital_content);
        doctor_content = (SyTextView) view.findViewById(R.id.doctor_content);
        weixin_circle = (ImageView) view.findViewById(R.id.weixin_circle);
        weixin = (ImageView) view.findViewById(R.id.weixin);
        weibo = (ImageView) view.findViewById(R.id.weibo);
        qq = (ImageView) view.findViewById(R.id.qq);
        qq_circle = (ImageView) view.findViewById(R.id.qq_circle);
        start = (SyTextView) view.findViewById(R.id.start);

        Tools.displayImageHead(context, UserDataSource.getInstance().getUser().getAvatar(), title_pic, R.drawable.add_pic);
        name.setText(UserDataSource.getInstance().getUser().getNickname());

        weixin_circle.setImageResource(R.drawable.weixin_circle_green);
        shareViewId = R.id.weixin_circle;
        back.setOnClickListener(listener);

        product_content.setOnClickListener(listener);
        item_content.setOnClickListener(listener);
        hospital_content.setOnClickListener(listener);
        doctor_content.setOnClickListener(listener);
        product_icon.setOnClickListener(listener);
        item_icon.setOnClickListener(listener);
        hospital_icon.setOnClickListener(listener);
        doctor_icon.setOnClickListener(listener);
        weixin_circle.setOnClickListener(listener);
        weixin.setOnClickListener(listener);
        weibo.setOnClickListener(listener);
        qq.setOnClickListener(listener);
        qq_circle.setOnClickListener(listener);
        start.setOnClickListener(null);
    }

    /**
     * The product picker's result may also fill hospital, doctor and item; see onActivityResult.
     */
    private void getProduct() {
        Intent mIntent = new Intent(context, SearchProductActivity.class);
        startActivityForResult(mIntent, SEARCH_PRODUCT);
    }

    private void getItem() {
        // Passes isChoose so the search screen is opened for picking an item.
        Intent mIntent = new Intent(context, SearchDetail.class);
        mIntent.putExtra("isChoose", true);
        startActivityForResult(mIntent, SEARCH_ITEM);
    }

    private void getHos() {
        Intent mIntent = new Intent(context, DoctorHosListActivity.class);
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mIntent.putExtra("type", 3);
        mIntent.putExtra("flag", "hos");
        // Sends the currently displayed hospital text, which may be placeholder text rather than a
        // chosen name.
        mIntent.putExtra("name", hospital_content.getText().toString());
        startActivityForResult(mIntent, SEARCH_HOS);
    }

    private void getDoc() {
        Intent mIntent = new Intent(context, DoctorHosListActivity.class);
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mIntent.putExtra("type", 2);
        mIntent.putExtra("flag", "doc");
        // Passes the current hospital id, which may be empty, so the doctor list can be tied to
        // it.
        mIntent.putExtra("hosId", hos_id);
        startActivityForResult(mIntent, SEARCH_DOC);
    }

    /**
     * Handles only RESULT_OK. Any exception inside, for example a null data intent, is caught and
     * printed. Updates made before the failure stay, and switchStartStatus is then skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            try {
                switch (requestCode) {
                    // Besides the product, the result may carry a hospital, doctor and item. Each
                    // of those that arrives is shown and locked by hiding its icon and removing
                    // the content listener. The hospital fields are overwritten even when absent,
                    // becoming null.
                    case SEARCH_PRODUCT:
                        product_id = data.getStringExtra("product_id");
                        product_name = data.getStringExtra("product_name");
                        //如果传了hos_id doc_id item_id会显示在页面上
                        hos_id = data.getStringExtra("hosId");
                        hos_name_str = data.getStringExtra("hosName");
                        hospital_content.setText(hos_name_str);

                        if (!TextUtils.isEmpty(data.getStringExtra("docId")) && !TextUtils.isEmpty(data.getStringExtra("docName"))) {
                            doc_id = data.getStringExtra("docId");
                            doc_name_str = data.getStringExtra("docName");
                            doctor_content.setText(doc_name_str);
                            doctor_icon.setVisibility(View.INVISIBLE);
                            doctor_content.setOnClickListener(null);
                        }
                        if (!TextUtils.isEmpty(data.getStringExtra("item_id")) && !TextUtils.isEmpty(data.getStringExtra("item_name"))) {
                            item_id = data.getStringExtra("item_id");
                            item_name = data.getStringExtra("item_name");
                            item_content.setText(item_name);
                            item_icon.setVisibility(View.INVISIBLE);
                            item_content.setOnClickListener(null);
                        }
                        product_content.setText(product_name);
                        // Gives the product row its remove icon and handler.
                        changeRightImageStatus(product_content, true);
                        if (!TextUtils.isEmpty(hos_name_str)) {
                            hospital_icon.setVisibility(View.INVISIBLE);
                            hospital_content.setOnClickListener(null);
                        }
                        break;
                    case SEARCH_ITEM:
                        item_id = data.getStringExtra("item_id");
                        item_name = data.getStringExtra("item_name");
                        item_content.setText(item_name);
                        if (!TextUtils.isEmpty(item_name)) {
                            changeRightImageStatus(item_content, true);
                        }
                        break;
                    case SEARCH_HOS:
                        // A doctor belongs to a hospital, so picking a different hospital drops
                        // the doctor. For example, hos_id "12" replaced by "15" resets the doctor
                        // to the add_doc_info text, while re-picking "12" keeps it.
                        // TextUtils.equals also handles null.
                        if (!TextUtils.equals(hos_id, data.getStringExtra("hosId"))) {
                            doc_id = "";
                            doc_name_str = "";
                            doctor_content.setText(R.string.add_doc_info);
                        }
                        hos_id = data.getStringExtra("hosId");
                        hos_name_str = data.getStringExtra("hosName");
                        hospital_content.setText(hos_name_str);

                        if (!TextUtils.isEmpty(hos_name_str)) {
                            changeRightImageStatus(hospital_content, true);
                        }
                        break;
                    // A doctor result carries its hospital too, which replaces whatever hospital
                    // was picked before.
                    case SEARCH_DOC:
                        doc_id = data.getStringExtra("docId");
                        doc_name_str = data.getStringExtra("docName");
                        hos_id = data.getStringExtra("hosId");
                        hos_name_str = data.getStringExtra("hosName");
                        doctor_content.setText(doc_name_str);
                        hospital_content.setText(hos_name_str);
                        if (!TextUtils.isEmpty(doc_name_str)) {
                            changeRightImageStatus(doctor_content, true);
                        }
                        if (!TextUtils.isEmpty(hos_name_str)) {
                            changeRightImageStatus(hospital_content, true);
                        }
                        break;

                    default:
                        break;
                }
                // Re-evaluates whether start can be pressed after any change above.
                switchStartStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Puts the row for clickView into its "filled" state. With add true the icon shows the remove
     * image, and the text stops opening the picker. The last line then replaces the icon's
     * listener with the row-specific clearer built below. Each clearer ends with
     * switchStartStatus. A view that is not one of the four rows returns with no change.
     */
    private void changeRightImageStatus(View clickView, boolean add) {
        ImageView view = null;
        BaseOnClickListener iconListener = null;
        if (clickView == hospital_content) {
            view = hospital_icon;
            hospital_icon.setImageResource(add ? R.drawable.diarymodel_cancel : R.drawable.beauty_shuru);
            hospital_icon.setOnClickListener(add ? cancelClickListener : listener);
            hospital_content.setOnClickListener(null);
            // Clearing the hospital also clears the doctor and restores both rows to their
            // placeholder text and picker listeners.
            iconListener = new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    hos_id = "";
                    hos_name_str = "";
                    doc_id = "";
                    doc_name_str = "";
                    hospital_icon.setImageResource(R.drawable.beauty_shuru);
                    doctor_icon.setImageResource(R.drawable.beauty_shuru);
                    hospital_icon.setVisibility(View.VISIBLE);
                    doctor_icon.setVisibility(View.VISIBLE);
                    hospital_content.setText(R.string.zhibo_add_hos);
                    doctor_content.setText(R.string.zhibo_add_doc);
                    hospital_content.setOnClickListener(listener);
                    doctor_content.setOnClickListener(listener);
                    hospital_icon.setOnClickListener(listener);
                    doctor_icon.setOnClickListener(listener);
                    switchStartStatus();
                }
            };
        } else if (clickView == doctor_content) {
            view = doctor_icon;
            doctor_icon.setImageResource(add ? R.drawable.diarymodel_cancel : R.drawable.beauty_shuru);
            doctor_icon.setOnClickListener(add ? cancelClickListener : listener);
            doctor_content.setOnClickListener(null);
            // Clearing the doctor leaves the hospital untouched.
            iconListener = new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    doc_id = "";
                    doc_name_str = "";
                    doctor_icon.setImageResource(R.drawable.beauty_shuru);
                    doctor_icon.setVisibility(View.VISIBLE);
                    doctor_content.setText(R.string.zhibo_add_doc);
                    doctor_content.setOnClickListener(listener);
                    doctor_icon.setOnClickListener(listener);
                    switchStartStatus();
                }
            };
        } else if (clickView == product_content) {
            view = product_icon;
            product_icon.setImageResource(add ? R.drawable.diarymodel_cancel : R.drawable.beauty_shuru);
            product_icon.setOnClickListener(add ? cancelClickListener : listener);
            product_content.setOnClickListener(null);
            // Clearing the product resets all four rows, because a product result may have filled
            // and locked hospital, doctor and item.
            iconListener = new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    hos_id = "";
                    hos_name_str = "";
                    doc_id = "";
                    doc_name_str = "";
                    item_id = "";
                    item_name = "";
                    product_id = "";
                    product_name = "";
                    hospital_icon.setImageResource(R.drawable.beauty_shuru);
                    doctor_icon.setImageResource(R.drawable.beauty_shuru);
                    product_icon.setImageResource(R.drawable.beauty_shuru);
                    item_icon.setImageResource(R.drawable.beauty_shuru);
                    hospital_icon.setVisibility(View.VISIBLE);
                    doctor_icon.setVisibility(View.VISIBLE);
                    product_icon.setVisibility(View.VISIBLE);
                    item_icon.setVisibility(View.VISIBLE);
                    product_content.setText(R.string.zhibo_add_product);
                    item_content.setText(R.string.zhibo_add_item);
                    hospital_content.setText(R.string.zhibo_add_hos);
                    doctor_content.setText(R.string.zhibo_add_doc);
                    product_content.setOnClickListener(listener);
                    item_content.setOnClickListener(listener);
                    hospital_content.setOnClickListener(listener);
                    doctor_content.setOnClickListener(listener);
                    product_icon.setOnClickListener(listener);
                    item_icon.setOnClickListener(listener);
                    hospital_icon.setOnClickListener(listener);
                    doctor_icon.setOnClickListener(listener);
                    switchStartStatus();
                }
            };
        } else if (clickView == item_content) {
            view = item_icon;
            item_icon.setImageResource(add ? R.drawable.diarymodel_cancel : R.drawable.beauty_shuru);
            item_icon.setOnClickListener(add ? cancelClickListener : listener);
            item_content.setOnClickListener(null);
            // Clearing the item affects only the item row.
            iconListener = new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    item_id = "";
                    item_name = "";
                    item_icon.setImageResource(R.drawable.beauty_shuru);
                    item_icon.setVisibility(View.VISIBLE);
                    item_content.setText(R.string.zhibo_add_item);
                    item_content.setOnClickListener(listener);
                    item_icon.setOnClickListener(listener);
                    switchStartStatus();
                }
            };
        } else {
            return;
        }
        // Overrides the listener set on the icon a few lines above, so the clearer is what runs on
        // a click.
        view.setOnClickListener(iconListener);
    }

    /**
     * Start is enabled when at least one of the four names is non-empty; title and notice are not
     * checked. For example, with only item_name set, the button turns active and gets the shared
     * listener.
     */
    private void switchStartStatus() {
        if (TextUtils.isEmpty(hos_name_str) && TextUtils.isEmpty(doc_name_str) && TextUtils.isEmpty(item_name) && TextUtils.isEmpty(product_name)) {
            start.setBackgroundResource(R.drawable.round_button_9f_bg);
            start.setOnClickListener(null);
        } else {
            start.setBackgroundResource(R.drawable.round_button_73_bg);
            start.setOnClickListener(listener);
        }
    }

    /**
     * Reads the four arguments with empty-string defaults, so missing keys never leave the fields
     * null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
        if (getArguments() != null) {
            title = getArguments().getString("title", "");
            notice = getArguments().getString("notice", "");
            pic_url = getArguments().getString("pic_url", "");
            district_2 = getArguments().getString("district_2", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Inflated without attaching; the return value becomes the fragment's view, which
        // getView() later returns.
        view = inflater.inflate(R.layout.open_zhibo_second_layout, container, false);
        initView();
        return view;
    }

    /**
     * Compresses the image at url to a timestamped JPEG under the external storage "sypaster"
     * folder off the main thread. It then starts the upload from onPostExecute on the main thread.
     */
    public class ZoomPicAsyncTask extends AsyncTask<Integer, Integer, String> {

        String url;

        public ZoomPicAsyncTask(String url) {
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // The name follows the yyyyMMdd_HHmmss pattern set in onResume, as
            // sy_paster<stamp>.jpg.
            newPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sypaster/sy_paster" + timeStamp + ".jpg";
            BitmapUtil.saveCompressedImage(url, newPath);
            // The result string is unused; the path travels through the newPath field instead.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Uploads the compressed file; mAddPicListener continues the chain to startLive.
            HttpManager.send(new AddPicRequest(newPath, "0", mAddPicListener));
        }
    }

    /**
     * 上传图片
     */
    private HttpResponse.Listener<List<PostResult>> mAddPicListener = new HttpResponse.Listener<List<PostResult>>() {
        // Hides the loading mask first, so it goes away on every outcome, including null data. On
        // overall success every result is used. Otherwise only results with statusCode 200 are
        // kept: of two results with 200 and 500, only the first is parsed. Each kept body with
        // error 0 calls startLive with its "url".
        @Override
        public void onResponse(HttpResponse<List<PostResult>> response) {
            onLoadingSucc();
            if (response.data == null) {
                return;
            }
            boolean isSuccess = false;

            List<PostResult> successResponse;
            if (response.isSuccess()) {
                isSuccess = true;
                successResponse = response.data;
            } else {
                successResponse = new ArrayList<PostResult>();
                for (PostResult postResult : response.data) {
                    if (postResult.statusCode == 200) {
                        isSuccess = true;
                        successResponse.add(postResult);
                    }
                }
            }
            if (isSuccess) {
                for (PostResult result : successResponse) {
                    try {
                        // Parse errors are caught per result, so one bad body does not stop the
                        // others.
                        JSONObject object = JSON.parseObject(result.body);
                        int errorcode = object.getIntValue("error");
                        String error_msg = object.getString("error_msg");
                        if (errorcode == 0) {
                            startLive(object.getString("url"));
                        } else {
                            ToastUtils.showShortToast(context, errorcode + ":" + error_msg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    };

    /**
     * Entry point of the start button. Without a network it shows a dialog with no button handlers
     * and stops. Otherwise it shows a transparent loading mask and begins the compress, upload and
     * live-open chain.
     */
    private void gotoNext() {
        if (!NetUtils.isNetworkAvailable(context)) {
            AlertDialogCommonUtil.showTwoButtonDialogText(getActivity(), "网络问题，开播失败...", "取消", "重连", null, null, false);
            return;
        }
        onLoading(R.color.transparent);
        new ZoomPicAsyncTask(pic_url).execute();
    }

    /**
     * Sends the uploaded image URL, the user id, the arguments and the picked ids, any of which
     * may be empty. The conference preference is sent as "1" or "0". On errorCode "0" it shares
     * first if a share target is chosen, otherwise it goes straight to the live.
     */
    private void startLive(final String imageUrl) {
        LiveOpenRequest request = null;
        boolean isMulti=SharedPreferenceUtils.getBoolean2(context, "is_can_conference", false);
         request = new LiveOpenRequest(imageUrl,
                UserDataSource.getInstance().getUid(), title, notice, product_id, hos_id, doc_id, item_id,district_2,isMulti?"1":"0", new HttpResponse.Listener<LiveOpenModel>() {
            @Override
            public void onResponse(HttpResponse<LiveOpenModel> response) {
                onLoadingSucc();
                if (!response.isSuccess() || response == null) {
                    ToastUtils.showShortToast(context, R.string.try_again_later);
                } else {
                    model = response.data;
                    if (model != null && "0".equals(model.errorCode)) {
                        if (shareViewId != 0) {
                            jumpToShare();
                        } else {
                            jumpToLive();
                        }
                    } else {
                        // With no model, the generic retry text is shown; otherwise the server's
                        // errorMsg.
                        ToastUtils.showShortToast(context, model == null ? context.getString(R.string.try_again_later) : model.errorMsg);
                    }
                }
            }
        });
        HttpManager.send(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh stamp per resume keeps compressed files from separate visits apart.
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }


    /**
     * Id of the view the loading mask is attached over.
     */
    protected int getContentID() {
        return R.id.parent_layout;
    }

    /**
     * Starts the loading view with its own background and puts it in the mask.
     */
    protected void onLoading() {
        if (loadingInit == null) {
            loadingInit = new LoadingInitFour(context);
        }
        loadingInit = new LoadingInitFour(context);
        loadingInit.startLoading();
        hookViewToContent(loadingInit.contentView);
    }

    /**
     * Reuses one loading view, giving it the requested background, here transparent, before
     * hooking it in.
     */
    protected void onLoading(int colorRes) {
        if (loadingInit == null) {
            loadingInit = new LoadingInitFour(context);
        }
        loadingInit.contentView.setBackgroundResource(colorRes);
        loadingInit.startLoading();
        hookViewToContent(loadingInit.contentView);
    }

    /**
     * Does nothing if the mask was never created. Otherwise it detaches and empties the mask and
     * stops the loading animation.
     */
    protected void onLoadingSucc() {
        if (mCommonMask == null) {
            return;
        }
        mCommonMask.detach();
        mCommonMask.removeAllViews();
        mCommonMask.destroyDrawingCache();
        if (loadingInit != null) {
            loadingInit.stopLoading();
        }
    }

    /**
     * Attaches the shared mask over the content view once and replaces its only child with hook. A
     * missing content view is logged and skipped. Any exception, such as getView() being null,
     * leaves the mask emptied.
     */
    protected void hookViewToContent(View hook) {
        try {
            View content_view = getView().findViewById(getContentID());

            if (content_view == null) {
                Log.e(getClass().getName(), "can't find content view!!");
                return;
            }

            if (mCommonMask == null) {
                mCommonMask = new CommonMaskView(getActivity());
            }

            if (!mCommonMask.isAttached()) {
                mCommonMask.attachTo(content_view);
            }
            // Emptying first keeps a single child in the mask and frees the hook view's parent
            // before it is added again.
            mCommonMask.removeAllViews();
            mCommonMask.addView(hook);

        } catch (Exception e) {
            if (mCommonMask != null) {
                mCommonMask.removeAllViews();
            }
            e.printStackTrace();
        }

    }
}
