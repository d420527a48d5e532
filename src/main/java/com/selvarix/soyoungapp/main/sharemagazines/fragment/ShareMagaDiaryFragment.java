/*
 * Renders a diary-style share poster, then builds a QR code for the post's group page and reports
 * the result over EventBus. onAttach copies the arguments into string fields, onCreateView binds
 * the views, and onActivityCreated fills the views and posts ZXingTask to a Handler on the main
 * looper. The task stores qrBitmap and sends a message back to the same Handler. That Handler
 * shows the code and posts ShareMagaStatueEvent "1" on success, or posts "2" and shows a toast on
 * failure. shareImage, the IFragmentShare method, passes an already-rendered image URL to the
 * share screen.
 */
package com.selvarix.soyoungapp.main.sharemagazines.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.TextViewUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.PlatformModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.event.ShareMagaAfterEvent;
import com.selvarix.soyoungapp.event.ShareMagaBeforeEvent;
import com.selvarix.soyoungapp.event.ShareMagaStatueEvent;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.sharemagazines.ShareMagazinesActivity;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.zxing.ZxingUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareMagaDiaryFragment extends BaseFragment implements ShareMagazinesActivity.IFragmentShare {
    private ImageView userImage;
    private String userImgUrl;
    private ImageView contentImage;
    private String contentImgUrl;
    private ImageView topImage1;
    private String beforeImg;
    private ImageView topImage2;
    private String afterImg;

    private SyTextView titleView;
    private String projectTitle = "";

    private SyTextView userNameView;
    private String userName;
    private SyTextView userCountView;
    private String userCount;
    private SyTextView contentView;
    private String contentText;

    private SyTextView shopTitleView;
    private String shopTitle;
    private SyTextView docTitleView;
    private String docTitle;
    private String hosTitle;
    private SyTextView priceView;
    private String price;

    private LinearLayout nativeLayout;
    private ImageView qrImage;
    private View qrTopView;

    private LinearLayout mainLayout;



    private ImageView bottomIcon;


    /**
     * Default QR target, kept only when getArguments() returns null; otherwise onAttach overwrites
     * it with the group page URL.
     */
    private String shareUrl = "http://www.baidu.com";
    //二维码logo
    private Bitmap logoBitmap;
    /**
     * Written by ZXingTask and read by the Handler; it stays null until the task succeeds.
     */
    private Bitmap qrBitmap;


    /**
     * Attaches the bundle as arguments; onAttach reads its keys, so every value the poster shows
     * must be in this bundle.
     */
    public static ShareMagaDiaryFragment newInstance(Bundle bundle) {
        ShareMagaDiaryFragment fragment = new ShareMagaDiaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary_magaines, null);
        userImage = (ImageView) view.findViewById(R.id.user_img_sv);
        contentImage = (ImageView) view.findViewById(R.id.content_img);
        topImage1 = (ImageView) view.findViewById(R.id.top_img1);
        topImage2 = (ImageView) view.findViewById(R.id.top_img2);
        titleView = (SyTextView) view.findViewById(R.id.title_view);
        userNameView = (SyTextView) view.findViewById(R.id.user_name_sy);
        userCountView = (SyTextView) view.findViewById(R.id.user_count_sy);
        contentView = (SyTextView) view.findViewById(R.id.content);
        shopTitleView = (SyTextView) view.findViewById(R.id.content_shop_title);
        docTitleView = (SyTextView) view.findViewById(R.id.doc_title);
        priceView = (SyTextView) view.findViewById(R.id.content_price);
        nativeLayout = (LinearLayout) view.findViewById(R.id.ll_native);
        qrTopView = view.findViewById(R.id.iv_zxing_top_view);
        qrImage = (ImageView) view.findViewById(R.id.iv_zxing);
        mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
        bottomIcon = (ImageView) view.findViewById(R.id.bottom_fenberex_icon_iv);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // The QR view is a square three quarters of a fifth of the screen height: a 1920 px screen
        // gives 384, then 288 px.
        int quarterheight = (Tools.getScreenHeight(getActivity()) / 5);
        int qr_width = (int) (quarterheight / 4.0 * 3.0);
        qrImage.getLayoutParams().height = qr_width;
        qrImage.getLayoutParams().width = qr_width;
        // ZXingTask reuses this value and passes it through dip2px when sizing the bitmap.
        qrSize = qr_width;

        Tools.displayImageHead(context, userImgUrl, userImage, R.drawable.my_user_noral_bg);
        Tools.displayRadius(context, contentImgUrl, contentImage, R.drawable.default_load_img, 3);

        Tools.displayImage(context, beforeImg, topImage1, R.drawable.default_load_img);
        Tools.displayImage(context, afterImg, topImage2, R.drawable.default_load_img);

        // With a project title the title is styled; without one the content view is fixed at
        // exactly three lines.
        if (!TextUtils.isEmpty(projectTitle)) {
            titleView.setText(projectTitle);

            TextViewUtils.applyTextStyle(titleView);
        } else {
            contentView.setSingleLine(false);
            contentView.setMaxLines(3);
            contentView.setMinLines(3);
        }
        userNameView.setText(userName);
        userCountView.setText(userCount + "人浏览");
        // Emoji and HTML in the content are turned into a spannable, sized by the view's current
        // text size.
        contentView.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, contentView.getTextSize(), contentText));


        // A shop title shows the product block (shop, doctor plus hospital, price) and hides
        // qrTopView. Without one, the block is gone, qrTopView shows and the content is fixed at
        // three lines.
        if (!TextUtils.isEmpty(shopTitle)) {
            shopTitleView.setText(shopTitle);
            docTitleView.setText(docTitle + " " + hosTitle);
            priceView.setText("￥" + price);
            nativeLayout.setVisibility(View.VISIBLE);
            qrTopView.setVisibility(View.GONE);
        } else {
            contentView.setSingleLine(false);
            contentView.setMaxLines(3);
            contentView.setMinLines(3);
            nativeLayout.setVisibility(View.GONE);
            qrTopView.setVisibility(View.VISIBLE);
        }

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Drops a result that arrives after the fragment has left its activity.
                if (getActivity() == null) return;

                // Loading ends for both outcomes before the result is handled.
                onLoadingSucc();

                if (msg.what == 1) {
                    // A success message with a null bitmap posts no status event at all.
                    if (qrBitmap != null) {
                        qrImage.setImageBitmap(qrBitmap);
                        EventBus.getDefault().post(new ShareMagaStatueEvent("1"));
                    }
                } else {
                    EventBus.getDefault().post(new ShareMagaStatueEvent("2"));
                    ToastUtils.showShortToast(context, "生成二维码失败！！！");
                }
            }
        };
        // The Handler uses the main looper, so the task runs later on the main thread; onLoading
        // below therefore runs before any QR work.
        handler.post(new ZXingTask());


        onLoading();
    }

    private Handler handler;
    /**
     * 0 means the size was never set; ZXingTask then falls back to 75 dp converted to px.
     */
    private int qrSize = 0;
    /**
     * Decodes the logo, builds qrBitmap for shareUrl and replies with what 1, or with 0 if
     * anything throws. It calls handler.obtainMessage(), so it must run only after handler is
     * assigned.
     */
    class ZXingTask implements Runnable {
        @Override
        public void run() {
            Message message = handler.obtainMessage();
            try {
                logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_maga_logo);
                if (qrSize == 0) qrSize = SystemUtils.dip2px(context, 75);
                qrBitmap = ZxingUtils.createQRCodeWithLogo(shareUrl, SystemUtils.dip2px(context, qrSize), SystemUtils.dip2px(context, qrSize), logoBitmap);
                message.what = 1;
            } catch (Exception e) {
                message.what = 0;
            }
            handler.sendMessage(message);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This runs before onCreateView and onActivityCreated, so the fields are set before the
        // views are filled; each missing key becomes an empty string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            beforeImg = bundle.getString("befor_img", "");
            afterImg = bundle.getString("after_img", "");
            projectTitle = bundle.getString("project_title", "");
            userImgUrl = bundle.getString("user_img_url", "");
            userName = bundle.getString("user_name", "");
            userCount = bundle.getString("user_cnt", "");
            contentText = bundle.getString("content_text", "");
            contentImgUrl = bundle.getString("content_img_url", "");
            shopTitle = bundle.getString("content_shop_title", "");
            docTitle = bundle.getString("doc_title", "");
            hosTitle = bundle.getString("hos_title", "");
            price = bundle.getString("content_price", "");
            // The base URL comes from AppBaseUrlConfig for /post/group/id/, with group_id
            // appended; a missing id leaves the path ending at the slash.
            shareUrl = String.valueOf(new StringBuffer(AppBaseUrlConfig.getInstance().getMmainUrl("/post/group/id/")).append(bundle.getString("group_id", "")));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated, so each created view has exactly one
        // registration.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void shareImage(String imgurl) {
        // Both image fields carry imgurl, the text fields are blank, and shareType 9 with content
        // type "14" are passed to the share screen unchanged.
        ShareNewModel shareModel = new ShareNewModel();
        shareModel.imgurl = imgurl;
        shareModel.post_imgUrl = imgurl;
        shareModel.title = "";
        shareModel.titleUrl = "";
        shareModel.content = "";
        shareModel.wxStr = "示例画报";
        shareModel.shareTitle = "";
        shareModel.shareType = 9;
        shareModel.share_contenttype = "14";

        // The share screen hides these seven platforms for this poster.
        List<PlatformModel.Platform> hidePlatform = new ArrayList<PlatformModel.Platform>();
        hidePlatform.add(PlatformModel.Platform.QQ);
        hidePlatform.add(PlatformModel.Platform.QZone);
        hidePlatform.add(PlatformModel.Platform.SinaWeibo);
        hidePlatform.add(PlatformModel.Platform.FacebookMessenger);
        hidePlatform.add(PlatformModel.Platform.SyChat);
        hidePlatform.add(PlatformModel.Platform.Copy);
        hidePlatform.add(PlatformModel.Platform.FENBEREX_MAGA);
        shareModel.hidePlatform = hidePlatform;
        shareModel.share_contenttype = "14";

        ShareInfoActivity.start(context, shareModel);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareMagaBeforeEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareMagaAfterEvent event) {
    }
}
