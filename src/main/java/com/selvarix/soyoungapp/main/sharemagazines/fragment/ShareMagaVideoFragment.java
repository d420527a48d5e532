/*
 * Renders a shareable poster for a video post from its arguments Bundle and fills in a QR code
 * that links to the post's video info page. onAttach copies the arguments into fields and builds
 * qrUrl, and onCreateView looks up the views. onActivityCreated then sizes the QR view, fills the
 * texts and images, creates a main-looper Handler and posts ZXingTask to it. ZXingTask builds the
 * QR bitmap with a logo and sends a message with what 1 (success) or 0 (failure) back to that
 * handler. The handler hides the loading state, shows the bitmap and posts a ShareMagaStatueEvent
 * of "1" on success, or "2" and a toast on failure.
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
import com.selvarix.soyoungapp.event.ShareMagaStatueEvent;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.sharemagazines.ShareMagazinesActivity;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.zxing.ZxingUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//视频贴内容的二维码生成
public class ShareMagaVideoFragment extends BaseFragment implements ShareMagazinesActivity.IFragmentShare {
    private  LinearLayout layoutMain;
    /**
     * Empty means no title was supplied, so the title view is left unset and the content text is
     * given a fixed three lines.
     */
    private String projectTitle = "";
    private String userImgUrl;
    private String userName;
    private String videoCount;
    private String contentText;
    private String contentImgUrl;
    private String shopTitleText;
    private String docTitleText;
    private String hosTitle;
    private String priceText;
    private String videoImg;
    private String videoPath;
    private ImageView userImage;
    private ImageView contentImage;
    private SyTextView titleView;
    private SyTextView userNameView;
    private SyTextView userCountView;
    private SyTextView contentView;
    private SyTextView shopTitleView;
    private SyTextView docTitleView;
    private SyTextView priceView;
    private LinearLayout nativeLayout;
    private ImageView zxingImage;
    private View zxingTopView;
    private ImageView videoImage;
    /**
     * Kept only when no arguments Bundle is set, because onAttach replaces it otherwise.
     */
    private String qrUrl = "http://www.baidu.com";
    private ImageView bottomIcon;
    private Handler handler;
    private Bitmap logoBitmap;
    private Bitmap qrBitmap;
    /**
     * QR edge length fed to the QR builder; it is set in onActivityCreated and is zero only when
     * that computed size is zero.
     */
    private int qrSize = 0;

    public ShareMagaVideoFragment(){
        //Required empty public constructor
    }

    public static ShareMagaVideoFragment newInstance(Bundle arguments){
        ShareMagaVideoFragment fragment = new ShareMagaVideoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_magaines, null);
        userImage = (ImageView) view.findViewById(R.id.user_img_sv);
        contentImage = (ImageView) view.findViewById(R.id.content_img);
        titleView = (SyTextView) view.findViewById(R.id.title_view);
        userNameView = (SyTextView) view.findViewById(R.id.user_name_sy);
        userCountView = (SyTextView) view.findViewById(R.id.user_count_sy);
        contentView = (SyTextView) view.findViewById(R.id.content);
        shopTitleView = (SyTextView) view.findViewById(R.id.content_shop_title);
        docTitleView = (SyTextView) view.findViewById(R.id.doc_title);
        priceView = (SyTextView) view.findViewById(R.id.content_price);
        nativeLayout = (LinearLayout) view.findViewById(R.id.ll_native);
        zxingTopView  = view.findViewById(R.id.iv_zxing_top_view);
        videoImage = (ImageView) view.findViewById(R.id.video_img);
        zxingImage = (ImageView) view.findViewById(R.id.iv_zxing);
        layoutMain = (LinearLayout) view.findViewById(R.id.main_layout);
        bottomIcon = (ImageView)view.findViewById(R.id.bottom_fenberex_icon_iv);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The arguments are read here, before onCreateView and onActivityCreated, so every field
        // is filled by the time the views are bound; any missing key becomes "".
        Bundle bundle = getArguments();
        if(bundle != null){
            projectTitle = bundle.getString("project_title", "");
            userImgUrl = bundle.getString("user_img_url", "");
            userName = bundle.getString("user_name", "");
            videoCount = bundle.getString("video_cnt", "");
            contentText = bundle.getString("content_text", "");
            contentImgUrl = bundle.getString("content_img_url", "");
            shopTitleText = bundle.getString("content_shop_title", "");
            docTitleText = bundle.getString("doc_title", "");
            hosTitle = bundle.getString("hos_title", "");
            priceText = bundle.getString("content_price", "");
            videoImg = bundle.getString("video_img", "");
            videoPath = bundle.getString("video_path", "");
            // Appends post_id to the main-site path; if post_id is missing the URL ends in
            // "post_id=".
            qrUrl = new StringBuffer(AppBaseUrlConfig.getInstance().getMmainUrl("/shortPosts/GetVideoInfo?post_id=")).append(bundle.getString("post_id", "")).toString();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Integer division runs left to right, so a 1920 px tall screen gives 1920/5=384,
        // 384/5=76, 76*3=228. Any screen under 25 px tall gives 0.
        int imgSize = Tools.getScreenHeight(getActivity()) / 5 / 5 * 3;
        zxingImage.getLayoutParams().height = imgSize;
        zxingImage.getLayoutParams().width = imgSize;
        qrSize = imgSize;
        Tools.displayImageHead(context, userImgUrl, userImage, R.drawable.my_user_noral_bg);
        Tools.displayRadius(context, contentImgUrl, contentImage, R.drawable.default_load_img, 3);
        Tools.displayImage(context, videoImg, videoImage, R.drawable.default_load_img);
        // With no title, the content is fixed at exactly three lines so the poster keeps its
        // height.
        if(!TextUtils.isEmpty(projectTitle)) {
            titleView.setText(projectTitle);
            TextViewUtils.applyTitleStyle(titleView);
        }else{
            contentView.setSingleLine(false);
            contentView.setMaxLines(3);
            contentView.setMinLines(3);
        }
        userNameView.setText(userName);
        // Appends the "times played" suffix to the raw count string.
        userCountView.setText(videoCount + "次播放");
        // Converts the content's face codes and HTML into a spannable sized to the view's current
        // text size.
        contentView.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, contentView.getTextSize(), contentText));
        // A shop title selects the product block (shop, doctor plus hospital, price) and hides the
        // view above the QR code. Without one, the content takes three lines and the visibilities
        // are reversed.
        if(!TextUtils.isEmpty(shopTitleText)) {
            shopTitleView.setText(shopTitleText);
            docTitleView.setText(docTitleText + " " + hosTitle);
            priceView.setText("￥" + priceText);
            nativeLayout.setVisibility(View.VISIBLE);
            zxingTopView.setVisibility(View.GONE);
        }else{
            contentView.setSingleLine(false);
            contentView.setMaxLines(3);
            contentView.setMinLines(3);
            nativeLayout.setVisibility(View.GONE);
            zxingTopView.setVisibility(View.VISIBLE);
        }
        // Bound to the main looper, so both ZXingTask and handleMessage run on the UI thread.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // If the fragment is detached, the message is dropped: loading is not hidden and
                // no status event is posted.
                if(getActivity() != null) {
                    onLoadingSucc();//隐藏loading框
                    switch (msg.what) {
                        //处理二维码结果
                        case 1:
                            // If what is 1 but qrBitmap is null, nothing is shown and no event is
                            // posted.
                            if (qrBitmap != null) {
                                zxingImage.setImageBitmap(qrBitmap);
                                ShareMagaStatueEvent event = new ShareMagaStatueEvent("1");
                                EventBus.getDefault().post(event);
                            }
                            break;
                        // Reached for what 0, which ZXingTask sends when QR creation throws.
                        default:
                            ShareMagaStatueEvent event = new ShareMagaStatueEvent("2");
                            EventBus.getDefault().post(event);
                            ToastUtils.showShortToast(context, "生成二维码失败！！！");
                            break;
                    }
                }
            }
        };
        // The task is queued rather than run, so onLoading below executes first and onLoadingSucc
        // in the handler closes it afterwards.
        handler.post(new ZXingTask());
        onLoading();//显示laoding
    }

    @Override
    public void shareImage(String imageUrl) {
        ShareNewModel shareNewModel = new ShareNewModel();
        shareNewModel.imgurl = imageUrl;
        shareNewModel.post_imgUrl = imageUrl;
        shareNewModel.title = "";
        shareNewModel.titleUrl = "";
        shareNewModel.content = "" ;
        shareNewModel.wxStr = "新氧画报"  ;
        shareNewModel.shareTitle   = "";
        shareNewModel.shareType = 9;
        shareNewModel.share_contenttype = "14";
        List<PlatformModel.Platform>platformList = new ArrayList<>();
        platformList.add(PlatformModel.Platform.QQ);
        platformList.add(PlatformModel.Platform.QZone);
        platformList.add(PlatformModel.Platform.SinaWeibo);
        platformList.add(PlatformModel.Platform.FacebookMessenger);
        platformList.add(PlatformModel.Platform.SyChat);
        platformList.add(PlatformModel.Platform.Copy);
        platformList.add(PlatformModel.Platform.FENBEREX_MAGA);
        shareNewModel.hidePlatform = platformList;
        shareNewModel.share_contenttype = "14";
        ShareInfoActivity.start(context,shareNewModel);
    }

    /**
     * Posted through handler, so it runs on the main thread and reports back by sending a message
     * to the same handler.
     */
    class ZXingTask implements Runnable{
        @Override
        public void run() {
            // obtainMessage sets handler as the target, so sendMessage below delivers the result
            // to handleMessage.
            Message msg = handler.obtainMessage();
            try {
                // The logo is decoded again on every run and embedded in the centre of the QR code
                // by createQRCodeWithLogo.
                logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_maga_logo);
                //进行二维码处理
                if(qrSize == 0){
                    // Fallback of 70 dp converted to pixels, used only when onActivityCreated
                    // produced a zero size.
                    qrSize = SystemUtils.dpToPx(context, 70.0F);
                }
                // qrSize goes through dpToPx once more here before it becomes the bitmap width and
                // height.
                qrBitmap = ZxingUtils.createQRCodeWithLogo(qrUrl,
                        SystemUtils.dpToPx(context, (float) qrSize), SystemUtils.dpToPx(context, (float) qrSize), logoBitmap);
                msg.what = 1;
            } catch (Exception e) {
                // Any exception while decoding or encoding becomes what 0, which the handler
                // reports as a failure.
                msg.what = 0;
            }
            handler.sendMessage(msg);
        }
    }

}
