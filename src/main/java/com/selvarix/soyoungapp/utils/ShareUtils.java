/*
 * Opens a share dialog for a post through OnekeyShare, adding a copy-link button and, in some
 * cases, a private-message button. The shorter overloads fill in defaults of shareType 1 and empty
 * shareFrom and price_online, and every overload ends in the full showShare. A completed share
 * posts a ShareEvent and reports a share task for the post; errors and cancels are only logged.
 */
package com.selvarix.soyoungapp.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.manager.TaskNetManager;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.ShareEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ShareUtils {
    public static void showShare(Context context, boolean silent, String platform,
                                 String urlContent, String imagePath, String title,
                                 String titleUrl, String text, final String postId, String imageUrl
                               ) {
        // Share type 1 matches none of the excluded channel codes, so logged-in users get the
        // private-message button.
        showShare(context, silent, platform, urlContent, imagePath, title, titleUrl, text, postId, imageUrl, 1,"");
    }

    public static void showShare(Context context, boolean silent, String platform,
                                 String urlContent, String imagePath, String title,
                                 String titleUrl, String text, final String postId, String imageUrl,int shareType,  String shareFrom) {
        showShare(context, silent, platform, urlContent, imagePath, title, titleUrl, text, postId, imageUrl, shareType, shareFrom, "");
    }
      public static void showShare(Context context, boolean silent, String platform,
                                 String urlContent, String imagePath, String title,
                                 String titleUrl, String text, final String postId, String imageUrl,int shareType,  String shareFrom,String price_online) {
           // Returns before any resource lookup when the context is not usable, so nothing is
           // shown.
           if(!SystemUtils.isContextValid(context))
               return;
        final OnekeyShare oks = new OnekeyShare();

        //复制链接
        Bitmap copyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ssd_copy_icon);
        String copystrMsg = context.getResources().getString(R.string.copy_msg);
        oks.setCustomerLogo(copyBitmap, copystrMsg, new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                // Copies titleUrl, which is also the link handed to the share platforms.
                cmb.setText(titleUrl);
                ToastUtils.showToast(context, context.getResources().getString(R.string.copy_msg_success));
            }
        });

        //私信
        Bitmap xyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.xinyang_msg_new);
        String strtmp = context.getResources().getString(R.string.xinyang_msg);
        // The list order is title, text, imageUrl, postId, shareFrom, and it travels as the single
        // post_list extra, so that order is part of what the target route receives.
        final ArrayList<String> postList = new ArrayList<>();
        postList.add(title);
        postList.add(text);
        postList.add(imageUrl);
        postList.add(postId);
        postList.add(shareFrom);
        BaseOnClickListener onClickListener = new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                String uid = UserDataSource.getInstance().getUid();
                // Login is rechecked when the button is clicked; a uid that is empty or 0 does
                // nothing.
                if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
                    Postcard postcard=new Router("/app/attention").build().withStringArrayList("post_list", postList)
                            .withInt("share_from", shareType);
                    // price_online is attached only when non-empty, so the default overloads send
                    // no such extra.
                    if(!TextUtils.isEmpty(price_online))
                        postcard.withString("price_online",price_online);
                    postcard.navigation(context);
                    TongJiUtils.onEvent("community.share.letter");
                }
            }
        };

        // hideSendMsg is true when shareType is none of 9, 2, 3, 4, 8 or 6; only then is the
        // private-message button considered. Example: showShareDiaryList passes 4, so the button
        // is never added, while the default 1 passes this test.
        boolean hideSendMsg=  !(PointConstants.SHARE_CHANNEL_TYPE_MAGA.equals(shareType+"")||
                                PointConstants.SHARE_CHANNEL_TYPE_QQ.equals(shareType+"")||
                                PointConstants.SHARE_CHANNEL_TYPE_WX.equals(shareType+"")||
                                PointConstants.SHARE_CHANNEL_TYPE_WECHATMOMENTS.equals(shareType+"")||
                                PointConstants.SHARE_CHANNEL_TYPE_COPY.equals(shareType+"")||
                                PointConstants.SHARE_CHANNEL_TYPE_SYCHAT.equals(shareType+"")
                                );
        if(hideSendMsg) {
            // The button also needs a positive shareType and a logged-in user, meaning a uid that
            // is neither empty nor 0.
            if ((shareType > 0) && !"0".equals(UserDataSource.getInstance().getUid()) && !TextUtils.isEmpty(UserDataSource.getInstance().getUid())) {
                oks.setCustomerLogo(xyBitmap, strtmp, onClickListener);
            }
        }
        oks.setAddress(context.getString(R.string.web_url));
        oks.setTitle(title);
        oks.setTitleUrl(titleUrl);

        oks.setText(text);
        oks.setUrlcontent(urlContent);
        if(imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))
            oks.setImageUrl(imageUrl);
        else
            oks.setImagePath(imagePath);
        oks.setUrl(titleUrl);
        oks.setComment(context.getString(R.string.share));
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(context.getString(R.string.web_url));
        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setCallback(new PlatformActionListener() {
			@Override
			public void onError(Platform sharePlatform, int action, Throwable throwable) {
				LogUtils.debug("====share..cancel");
			}
			
			@Override
			public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
				// The task request passes shareType as a string, the post id and the fixed value
				// 6.
				EventBus.getDefault().post(new ShareEvent());
                TaskNetManager.requestTaskWithToast(context,shareType+"", postId,"6","");
			}
			
			@Override
			public void onCancel(Platform sharePlatform, int action) {
				LogUtils.debug("====share..cancel");
			}
		}); 
        oks.setDialogMode();

        // Both sides are differing constant literals, so the condition is always true and these
        // three platforms are always hidden from the dialog.
        if (!"com.selvarix.soyoungapp".equals("com.selvarix.soyoungapp.diary")) {
            oks.addHiddenPlatform("Wechat");
            oks.addHiddenPlatform("WechatMoments");
            oks.addHiddenPlatform("SinaWeibo");
        }
        
        // 启动分享GUI
        oks.show(context);
    }


    public static void showShareDiaryList(Context context, boolean silent, String platform,
                                 String urlContent, String imagePath, String title,
                                 String titleUrl, String text, final String postId, String imageUrl
                               ) {
        // Uses share type 4, which equals SHARE_CHANNEL_TYPE_WECHATMOMENTS, so the private-message
        // button is left out.
        showShare(context, silent, platform, urlContent, imagePath, title, titleUrl, text, postId, imageUrl, 4,"");

    }
}
