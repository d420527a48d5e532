/*
 * Shows a panel of share targets for a ShareNewModel passed in the intent, then hands the chosen
 * target to ShareSDK's OnekeyShare, the WeChat SDK, the clipboard or another routed screen.
 * onCreate reads the model and an optional bundle. initView builds the target list from shareType,
 * login state and a preference flag, and removes every type named in hidePlatform. It then either
 * selects the only remaining target at once or shows a grid that slides in. onPlatformSelected
 * stores currentPosition and a platform name in the shared shareModel, reports the channel, and
 * calls doShare or routes to another screen; configureMiniProgram and doShare read and rewrite the
 * same shareModel fields, so they must run in that order. Share results return through ShareSDK
 * callbacks and reach the user as toasts through myHandler.
 */
package com.selvarix.soyoungapp.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.NetworkUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.PlatformModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.manager.TaskNetManager;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.ShareEvent;
import com.selvarix.soyoungapp.main.adapter.sharePlatformAdapter;
import com.selvarix.soyoungapp.utils.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under the same path that start and startWithBundle navigate to.
 */
@Route(path = "/app/share_info")
public class ShareInfoActivity extends BaseActivity {
    private LinearLayout shareLayout;
    private RelativeLayout mainLayout;
    private RelativeLayout titleLayout;
    private RelativeLayout platformLayout;
    private ImageView closeButton;
    private SyTextView titleView;
    private SyTextView cancelButton;
    private SyTextView cancelLine;
    private RecyclerView platformList;
    /**
     * Targets in display order; adapter positions and currentPosition index into this list.
     */
    private List<PlatformModel> platformModels = new ArrayList<>();
    private sharePlatformAdapter platformAdapter;
    /**
     * Read from the "sharemodel" extra and then mutated by target selection and mini-program
     * setup; when the extra is missing the activity finishes before anything uses it.
     */
    private ShareNewModel shareModel = null;
    /**
     * Set only when launched through startWithBundle; while it is null the pictorial target is
     * hidden and cannot be used.
     */
    private Bundle shareBundle;
    /**
     * Grid column cap; initView raises it to 5 for shareType 10 before the layout manager is
     * built.
     */
    private int maxColumns = 4;
    private ObjectAnimator slideAnimator;
    /**
     * Last selected index; doShare reads it to detect the QQ case for shareType 10, so
     * onPlatformSelected sets it first.
     */
    private int currentPosition = 0;
    private ImmersionBar mImmersionBar;

    /**
     * Bound to the looper of the thread that constructs the activity, so toasts requested from
     * share callbacks are shown there; what 1 means failure, 2 means success, and any other value
     * is ignored.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtils.showShortToast(ShareInfoActivity.this, "分享失败");
                    break;
                case 2:
                    ToastUtils.showShortToast(ShareInfoActivity.this, "分享成功");
                    break;
            }
        }
    };

    /**
     * Portrait bitmaps only: the crop starts at (height - 4/5 width) / 2 and runs to near the
     * bottom, while landscape or square bitmaps are returned unchanged. Example: 100x200 gives
     * resize 80, a top of 60 and a height of 140, a 100x140 result ending at row 200.
     */
    private Bitmap cropBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width < height) {
            int resize = width * 4 / 5;
            bitmap = Bitmap.createBitmap(bitmap, 0, (height - resize) / 2, width, (height - resize) / 2 + resize, null, false);
        }
        return bitmap;
    }

    /**
     * Builds platformModels in three passes: base targets by shareType, extra targets by login
     * state and type, then removal of hidden types. It also finds the views that onCreate uses
     * afterwards, so it must run before them.
     */
    private void initView() {
        PlatformModel platformModel = new PlatformModel();
        // shareType 16 starts with only Moments and WeChat friends; the WeChat entry is appended
        // by the shared add after the branch.
        if (16 == shareModel.shareType) {
            platformModel = new PlatformModel();
            platformModel.type = PlatformModel.Platform.WechatMoments;
            platformModel.title = "朋友圈";
            platformModels.add(platformModel);
            platformModel = new PlatformModel();
            platformModel.type = PlatformModel.Platform.Wechat;
            platformModel.title = "微信好友";
        } else {
            platformModel.type = PlatformModel.Platform.FENBEREX_MAGA;
            platformModel.title = "新氧画报";
            platformModels.add(platformModel);
            platformModel = new PlatformModel();
            platformModel.type = PlatformModel.Platform.WechatMoments;
            platformModel.title = "朋友圈";
            platformModels.add(platformModel);
            platformModel = new PlatformModel();
            platformModel.type = PlatformModel.Platform.Wechat;
            platformModel.title = "微信好友";
            platformModels.add(platformModel);
            platformModel = new PlatformModel();
            platformModel.type = PlatformModel.Platform.QZone;
            platformModel.title = "QQ空间";
            platformModels.add(platformModel);
            platformModel = new PlatformModel();
            platformModel.type = PlatformModel.Platform.QQ;
            platformModel.title = "QQ好友";
            platformModels.add(platformModel);
            platformModel = new PlatformModel();
            platformModel.type = PlatformModel.Platform.SinaWeibo;
            platformModel.title = "新浪微博";
            platformModels.add(platformModel);
            // Facebook is offered only when the "TW" boolean preference is true.
            if (SharedPreferenceUtils.getBoolean2(context, "TW", false)) {
                platformModel = new PlatformModel();
                platformModel.type = PlatformModel.Platform.FacebookMessenger;
                platformModel.title = "facebook";
                platformModels.add(platformModel);
            }
            platformModel = new PlatformModel();
            platformModel.type = PlatformModel.Platform.Copy;
            platformModel.title = "复制链接";
        }
        // Appends the last model built in either branch: WeChat friends for type 16, Copy
        // otherwise.
        platformModels.add(platformModel);
        // bLogin is false for shareTypes 2, 3, 4, 6, 8, 9, 15, 16 and 17, which never get the
        // private-message target.
        boolean bLogin = (9 != shareModel.shareType && 2 !=
                shareModel.shareType && 3 != shareModel.shareType && 4 != shareModel.shareType && 8 !=
                shareModel.shareType && 6 != shareModel.shareType && 15 != shareModel.shareType && 16 !=
                shareModel.shareType && 17 != shareModel.shareType);
        if (10 == shareModel.shareType) {
            maxColumns = 5;
        }
        // Private messaging also needs shareType above 0 and a uid that is neither empty nor "0";
        // for example, shareType 1 with uid "0" gets no SyChat entry.
        if (bLogin && shareModel.shareType > 0 && !"0".equals(UserDataSource.getInstance().getUid()) &&
                !TextUtils.isEmpty(UserDataSource.getInstance().getUid())) {
            platformModel = new PlatformModel();
            platformModel.type = PlatformModel.Platform.SyChat;
            platformModel.title = "新氧私信";
            platformModels.add(platformModel);
        }
        // Complaint appears for shareType 4, or for shareType 1 when isPostOrDiary equals "0"
        // ignoring case.
        if (4 == shareModel.shareType || (1 == shareModel.shareType && "0".equalsIgnoreCase(shareModel.isPostOrDiary))) {//举报
            platformModel = new PlatformModel();
            platformModel.type = PlatformModel.Platform.COMPLAINT;
            platformModel.title = "投诉";
            platformModels.add(platformModel);
        }
        if(17 == shareModel.shareType){
            platformModel = new PlatformModel();
            platformModel.type = PlatformModel.Platform.SyEdit;
            platformModel.title = "编辑";
            platformModels.add(platformModel);
        }
        // Created when missing so the adds below never hit null.
        if (null == shareModel.hidePlatform) {
            shareModel.hidePlatform = new ArrayList<>();
        }
        if (null == shareBundle) {
            shareModel.hidePlatform.add(PlatformModel.Platform.FENBEREX_MAGA);
        }
        // The two literals always differ, so this branch always runs and Sina Weibo, WeChat
        // friends and Moments are always added to the hidden set.
        if(!"com.selvarix.soyoungapp".equals("com.selvarix.soyoungapp.diary")){//只有产品新日记的时候才开放以下几个按钮
            shareModel.hidePlatform.add(PlatformModel.Platform.SinaWeibo);//微博分享不让用
            shareModel.hidePlatform.add(PlatformModel.Platform.Wechat);//微信好友
            shareModel.hidePlatform.add(PlatformModel.Platform.WechatMoments);//微信朋友圈
        }
        if (shareModel.shareType == 14) {
            shareModel.hidePlatform.add(PlatformModel.Platform.QZone);
            shareModel.hidePlatform.add(PlatformModel.Platform.Copy);
            shareModel.hidePlatform.add(PlatformModel.Platform.SyChat);
        }

        // The iterator allows removal while walking, and duplicate hidden entries are harmless.
        // Example: shareType 1, no bundle, logged in, TW off leaves QZone, QQ, Copy and SyChat,
        // plus COMPLAINT when isPostOrDiary is "0".
        if (null != shareModel.hidePlatform && shareModel.hidePlatform.size() > 0) {
            for (Iterator<PlatformModel> it = platformModels.iterator(); it.hasNext(); ) {
                PlatformModel item = it.next();
                if (shareModel.hidePlatform.contains(item.type)) {
                    it.remove();
                }
            }
        }
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        titleLayout = (RelativeLayout) findViewById(R.id.share_title_rl);
        platformLayout = (RelativeLayout) findViewById(R.id.platform_rl);
        // Needs platformLayout, so it comes after that lookup.
        setLayoutHeight(shareModel.height);
        closeButton = (ImageView) findViewById(R.id.close);
        titleView = (SyTextView) findViewById(R.id.share_title);
        cancelButton = (SyTextView) findViewById(R.id.cancel);
        cancelLine = (SyTextView) findViewById(R.id.cancel_line);
        platformList = (RecyclerView) findViewById(R.id.platform);
        platformAdapter = new sharePlatformAdapter(context, platformModels);
        platformAdapter.setShareClickListener(new sharePlatformAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(int position) {
                onPlatformSelected(position);
            }
        });
        // A single target is chosen at once and the grid is never shown; on that path the cancel
        // and close buttons get no listeners and no slide runs.
        if (platformModels.size() == 1) {
            onPlatformSelected(0);
        } else {
            platformList.setAdapter(platformAdapter);
            // Columns are capped at maxColumns and kept at 1 or more. For example, 6 platforms with
            // maxColumns 4 give 4 columns in 2 rows, 3 platforms give 3 columns in one row, and an
            // empty list gives 1 column and no rows.
            platformList.setLayoutManager(new GridLayoutManager(this, platformModels.size() > maxColumns ? maxColumns :
                    Math.max(1, platformModels.size())));
            cancelButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    finish();
                }
            });
            closeButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    finish();
                }
            });
            // Slides the panel from 600 pixels below its layout position up to that position over
            // 500 ms, speeding up as it goes.
            slideAnimator = ObjectAnimator.ofFloat(shareLayout, "translationY", 600f, 0f);
            slideAnimator.setDuration(500);
            slideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (null == context) {

                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            slideAnimator.setInterpolator(new AccelerateInterpolator());
            slideAnimator.start();
        }
    }

    /**
     * A height of 0 keeps the layout's own size; any other value is taken as dp, converted to
     * pixels and applied with match-parent width.
     */
    private void setLayoutHeight(int height) {
        if (height == 0) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, SystemUtils.dip2px(context, (float)height));
        platformLayout.setLayoutParams(params);
    }

    @Override
    public boolean getNeedCancelToast() {
        return false;
    }

    /**
     * Passes the model under "sharemodel", the key onCreate reads; no bundle is sent, so the
     * pictorial target is hidden.
     */
    public static void start(Context context, ShareNewModel shareNewBean) {
        new Router("/app/share_info").build().
                withSerializable("sharemodel", shareNewBean).withTransition(-1, -1).navigation(context);
    }

    /**
     * Same as start, but it also passes a bundle under "bundle", which enables the pictorial
     * target and is forwarded to that screen.
     */
    public static void startWithBundle(Context context, ShareNewModel shareModelstr, Bundle shareBundle) {
        new Router("/app/share_info").build().
                withBundle("bundle", shareBundle).withTransition(-1, -1).
                withSerializable("sharemodel", shareModelstr).navigation(context);
    }

    /**
     * Only the WeChat friends case calls this. It turns the share into a mini-program share when
     * shareType is 1, 2, 3, 4, 5, 7, 11 or 18 and share_miniprograms_url is non-empty; otherwise
     * shareModel and ShareSDK are left untouched.
     */
    private void configureMiniProgram(ShareNewModel shareModel) {
        boolean shoudAddProgress = false;
        switch (shareModel.shareType) {
            case 5:
            case 2:
            case 3:
            case 4:
            case 11:
            case 7:
            case 1:
            case 18:
                shoudAddProgress = true;
                break;
        }
        if (shoudAddProgress && !TextUtils.isEmpty(shareModel.share_miniprograms_url)) {
            // doShare passes 11 to OnekeyShare.setShareType, and with a local miniprograms_img it
            // sends through shareMiniProgram instead.
            shareModel.mParamsShareType = 11;//小程序分享微信分享类型

            HashMap<String, Object> keyMaps = new HashMap<>();
            keyMaps.put("Id", "4");    //分享渠道Id 4
            keyMaps.put("SortId", "2");  //这个是排序
            keyMaps.put("AppId", "YOUR_WECHAT_APP_ID"); //公众号小程序 appId.
            keyMaps.put("ShortLinkConversationEnable", true);

            //前面几个是微信开发平台的信息，下面两个是小程序ID与要跳转到页面的URL
            keyMaps.put("userName", "YOUR_MINI_PROGRAM_ID"); //小程序 Id
            keyMaps.put("path", shareModel.share_miniprograms_url); //小程序路径

            // The mini-program image and title overwrite the regular fields in shareModel itself,
            // so doShare's image and title choices pick up these values.
            if (!TextUtils.isEmpty(shareModel.miniprograms_img)) {
                shareModel.imgurl = shareModel.miniprograms_img;
                shareModel.post_imgUrl = shareModel.miniprograms_img;
            }
            if (!TextUtils.isEmpty(shareModel.miniprograms_title)) {
                shareModel.title = shareModel.miniprograms_title;
                shareModel.shareTitle = shareModel.miniprograms_title;
            }
            // Registers these keys as WeChat platform info in ShareSDK, so they stay in effect
            // after this share too.
            ShareSDK.setPlatformDevInfo(Wechat.NAME, keyMaps);
        }
    }

    /**
     * A null or empty title hides the whole title bar rather than showing it blank.
     */
    private void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The channel codes come from onPlatformSelected: 1 Weibo, 2 QZone, 3 WeChat friends, 4
     * Moments, 5 QQ, 6 private message, 7 Facebook, 8 copy, 9 pictorial, 10 complaint.
     */
    private void reportShare(String callTobType, String contenttype) {
        statisticBuilder.setFromAction("share:share_channel").setIsTouchuan("1").setFromActionExt("share_contenttype", contenttype, "share_channeltype",
                callTobType);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Only hides the buttons; false leaves their layout visibility as it is.
     */
    private void hideCancelButtons(boolean hide) {
        if (hide) {
            cancelButton.setVisibility(View.GONE);
            cancelLine.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and sends one OnekeyShare request from shareModel, or takes the direct WeChat route
     * for local mini-program images, then finishes the activity.
     */
    private void doShare() {
        // When NetworkUtils.isConnected() is false, nothing is shared and the activity stays open.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if ("SinaWeibo".equals(shareModel.platform)) {
            OnekeyShare oks = new OnekeyShare();
            oks.setImageUrl(shareModel.post_imgUrl);
            oks.setText(shareModel.wxStr);
        }
        // A mini-program image without an "http" prefix is treated as a file path, so it goes
        // through the WeChat SDK, where it can be decoded as a thumbnail.
        if (shareModel.mParamsShareType == 11 && !TextUtils.isEmpty(shareModel
                .miniprograms_img) && !shareModel.miniprograms_img
                .startsWith("http")) {// 本地图片的小程序分享直接走微信 SDK
            shareMiniProgram(shareModel);
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        // -1 keeps OnekeyShare's default share type; any other value, such as 11 from
        // configureMiniProgram, is passed on.
        if (shareModel.mParamsShareType != -1) {//小程序分享类型
            oks.setShareType(shareModel.mParamsShareType);
        }

        // shareType 10 sent to QQ carries only imgurl as a local image path, with no title, link,
        // text or site fields.
        if (10 == shareModel.shareType && platformModels.get(currentPosition).type == PlatformModel.Platform.QQ) {
            oks.setImagePath(shareModel.imgurl);
        } else {
            // Each optional field is set only when non-empty, so empty model fields keep
            // OnekeyShare's own defaults.
            oks.setAddress(context.getString(R.string.web_url));
            if (TextUtils.isEmpty(shareModel.shareTitle)) {
            } else {
                oks.setTitle(shareModel.shareTitle);
            }
            if (TextUtils.isEmpty(shareModel.titleUrl)) {
            } else {
                oks.setTitleUrl(shareModel.titleUrl);
                oks.setUrl(shareModel.titleUrl);
            }
            if (TextUtils.isEmpty(shareModel.wxStr)) {
            } else {
                oks.setText(shareModel.wxStr);
            }
            if (TextUtils.isEmpty(shareModel.content)) {
            } else {
                oks.setUrlcontent(shareModel.content);
            }

            if (!TextUtils.isEmpty(shareModel.post_imgUrl)
                    && (shareModel.post_imgUrl.startsWith("http://") || shareModel.post_imgUrl.startsWith("https://"))) {
                oks.setImageUrl(shareModel.post_imgUrl);
            } else if (TextUtils.isEmpty(shareModel.imgurl)) {
                oks.setImageUrl("http://img.example/upload/20170906/3/20170906152341822.jpg");
            } else {
                if (shareModel.imgurl.startsWith("http://") || shareModel.imgurl.startsWith("https://")) {
                    oks.setImageUrl(shareModel.imgurl);
                } else {
                    oks.setImagePath(shareModel.imgurl);
                }
            }

            oks.setComment(context.getString(R.string.share));
            oks.setSite(context.getString(R.string.app_name));
            oks.setSiteUrl(context.getString(R.string.web_url));
        }

        // Silent mode with a platform name set sends straight to that platform, using the name
        // chosen in onPlatformSelected.
        oks.setSilent(true);
        if (null != shareModel.platform) {
            oks.setPlatform(shareModel.platform);
        }
        // Outcomes arrive after show; errors and successes post messages 1 and 2 to myHandler for
        // toasts, while a cancel is only logged.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                LogUtils.d("====share..cancel");
                myHandler.sendEmptyMessage(1);
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                myHandler.sendEmptyMessage(2);
                // A completed share also broadcasts ShareEvent and, for logged-in users, sends the
                // task request with shareType, post_id and "6".
                EventBus.getDefault().post(new ShareEvent());
                LogUtils.d("====share..onComplete");
                if (Tools.getIsLogin(ShareInfoActivity.this)) {
                    TaskNetManager.requestTaskWithSign(ShareInfoActivity.this, shareModel.shareType + "", shareModel
                            .post_id, "6", "");
                }
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                LogUtils.d("====share..cancel");
            }
        });
        oks.setDialogMode();
        oks.show(context);
        // Finishes right after handing off, without waiting for the callback.
        finish();
    }

    /**
     * Share targets return after doShare, which finishes by itself, while the other targets break
     * to the shared finish at the end; the early returns in private messaging and default keep the
     * activity open.
     */
    private void onPlatformSelected(int position) {
        currentPosition = position;
        switch (platformModels.get(position).type) {
            case Wechat:// 微信好友
                shareModel.platform = "Wechat";
                // Only WeChat friends can become a mini-program share; Moments never calls
                // configureMiniProgram.
                configureMiniProgram(shareModel);
                reportShare("3", shareModel.share_contenttype);
                doShare();
                return;
            case WechatMoments:// 朋友圈
                shareModel.platform = "WechatMoments";
                reportShare("4", shareModel.share_contenttype);
                doShare();
                return;
            case QZone:// qq空间
                shareModel.platform = "QZone";
                reportShare("2", shareModel.share_contenttype);
                doShare();
                return;
            case QQ:// qq好友
                shareModel.platform = "QQ";
                reportShare("5", shareModel.share_contenttype);
                doShare();
                return;
            case SinaWeibo:// 新浪微博
                shareModel.platform = "SinaWeibo";
                reportShare("1", shareModel.share_contenttype);
                doShare();
                return;
            case FacebookMessenger:
                shareModel.platform = "FacebookMessenger";
                reportShare("7", shareModel.share_contenttype);
                doShare();
                return;
            case Copy:// 复制链接
                // Copies titleUrl to the clipboard and confirms with a toast; nothing is sent to
                // any share SDK.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context
                        .CLIPBOARD_SERVICE);
                cm.setText(shareModel.titleUrl);
                ToastUtils.showShortToast(context, context.getResources().getString(R.string.copy_msg_success));
                reportShare("8", shareModel.share_contenttype);
                break;
            case SyChat:// 新氧私信
                reportShare("6", shareModel.share_contenttype);
                // The attention screen receives six strings in this fixed order: title, text,
                // image URL, post id, waterfall type and host name.
                ArrayList<String> dataString = new ArrayList<>();
                dataString.add(shareModel.shareTitle);
                dataString.add(shareModel.wxStr);
                dataString.add(shareModel.post_imgUrl);
                dataString.add(shareModel.post_id);
                dataString.add(shareModel.waterfall_type);
                dataString.add(shareModel.postHostName);

                String uid = UserDataSource.getInstance().getUid();
                // Without a valid uid nothing is opened and the activity stays open, although the
                // channel was already reported.
                if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                    return;
                }
                Postcard postcard = new Router("/app/attention")
                        .build()
                        .withStringArrayList("post_list", dataString)
                        .withInt("share_from", shareModel.shareType);
                if (!TextUtils.isEmpty(shareModel.price_online)) {
                    postcard.withString("price_online", shareModel.price_online);
                }
                // Content type "13" replaces share_from with 10, because the second withInt uses
                // the same key.
                if ("13".equals(shareModel.share_contenttype)) {
                    postcard.withInt("share_from", 10);
                }
                postcard.navigation(context);
                TongJiUtils.onEvent("community.share.letter");
                break;
            case COMPLAINT://举报
                shareModel.platform = "COMPLAINT";
                // Logged-out users get no complaint screen and no report, only the finish below.
                if (Tools.isLogin(this)) {
                    String complaint_type = "3";
                    // complaint_type is "2" for shareType 1 and "3" otherwise.
                    if (4 == shareModel.shareType) {
                        complaint_type = "3";
                    } else if (1 == shareModel.shareType) {
                        complaint_type = "2";
                    }

                    new Router("/app/complaint_add")
                            .build()
                            .withString("type", complaint_type)
                            .withString("order_id", shareModel.post_id)
                            .navigation(context);
                    reportShare("10", shareModel.share_contenttype);
                }
                break;
            case FENBEREX_MAGA://画报
                // FENBEREX_MAGA needs the bundle from startWithBundle. Without it, a failure toast
                // shows and the activity finishes.
                if (null == shareBundle) {
                    ToastUtils.showShortToast(context, "分享失败");
                    break;
                }
                shareModel.platform = "FenberexMaga";
                new Router("/app/share_magazines")
                        .build()
                        .withBundle("bundle", shareBundle)
                        .withString("from_action", "pictorial.create")
                        .navigation(context);
                reportShare("9", shareModel.share_contenttype);
                break;
            // Finishes before posting, so the edit event goes out as this screen closes.
            case SyEdit:// 编辑
                finish();
                EventBus.getDefault().post(new BaseEventMessage<Object>("/app/short_comment_details"));
                return;
            // Unhandled types do nothing and leave the activity open.
            default:
                return;
        }
        finish();
    }

    /**
     * Sends a mini-program card to a WeChat chat through the WeChat SDK, registering the app id
     * first; titleUrl is the web page fallback and the image file, if present, becomes the
     * thumbnail.
     */
    private void shareMiniProgram(ShareNewModel shareModel) {//分享小程序
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // 兼容低版本的网页链接
        miniProgramObj.webpageUrl = shareModel.titleUrl;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";       // 小程序原始ID
        miniProgramObj.path = shareModel.share_miniprograms_url; //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

        String title = shareModel.shareTitle;
        if (!TextUtils.isEmpty(title)) {
            msg.title = title;              // 小程序消息title
        }
        String description = shareModel.content;
        if (!TextUtils.isEmpty(description)) {
            msg.description = description; // 小程序消息desc
        }
        msg.mediaObject = miniProgramObj;

        // When the file is missing, the first decode is never used and the card goes without a
        // thumbnail.
        Bitmap bmp = BitmapFactory.decodeFile(shareModel.miniprograms_img);
        File file = new File(shareModel.miniprograms_img);
        if (file.exists()) {
            FileInputStream imageSize;
            try {
                imageSize = new FileInputStream(file);
                // available() on a fresh FileInputStream is the file size, so files over 131072
                // bytes are decoded with inSampleSize 2. Example: a 200 KB 1000x2000 image decodes
                // at 500x1000, which shareType 18 then crops to 500x700.
                if (imageSize.available() > 128 * 1024) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    bmp = BitmapFactory.decodeFile(shareModel.miniprograms_img, options);
                    if (bmp != null) {
                        // Only shareType 18 crops tall images before they are used as thumbnails.
                        if (18 != shareModel.shareType) {
                            msg.setThumbImage(bmp);
                        } else {
                            bmp = cropBitmap(bmp);
                            msg.setThumbImage(bmp);
                        }
                    }
                } else if (bmp != null) {
                    if (18 != shareModel.shareType) {
                        msg.setThumbImage(bmp);
                    } else {
                        bmp = cropBitmap(bmp);
                        msg.setThumbImage(bmp);
                    }
                }
                imageSize.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Session scene sends to a single chat, not to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话

        api.sendReq(req);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_layout);

        shareModel = (ShareNewModel) getIntent().getSerializableExtra("sharemodel");
        shareBundle = getIntent().getBundleExtra("bundle");

        if (null == shareModel) {
            finish();
            return;
        }

        initView();

        // 0 means no background override and keeps the layout's background.
        if (0 != shareModel.bgClockRes) {
            mainLayout.setBackgroundResource(shareModel.bgClockRes);
        }

        // Tapping the backdrop outside the panel closes the screen.
        mainLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        setTitleText(shareModel.title);
        hideCancelButtons(shareModel.hideCancel);
    }

    @Override
    protected void onDestroy() {
        // Cancels the slide animation and releases the status bar helper when the activity is
        // destroyed.
        super.onDestroy();

        if (null != slideAnimator) {
            slideAnimator.cancel();
            slideAnimator = null;
        }

        if (null != mImmersionBar) {
            mImmersionBar.destroy();
        }
    }

    /**
     * Sets up ImmersionBar with light status bar text and keeps it in mImmersionBar so onDestroy
     * can release it.
     */
    @Override
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false, 0.1f).init();
    }


}
