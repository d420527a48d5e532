/*
 * Shows a diary post as a shareable card. The card carries the author's avatar, name and view
 * count, the project title, the post text with a content image, and either a video thumbnail or
 * the shopUrls images. It can also hold a product block with docTitle, hosTitle and a price, and
 * it ends with a QR code for the post. onAttach copies the arguments into fields, onCreateView
 * binds the views, and onActivityCreated chooses which layouts are visible, fills them and posts a
 * ZXingTask to a main-looper Handler. The task renders the QR bitmap and messages the same
 * handler, which ends loading and posts a ShareMagaStatueEvent with the result.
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
import android.widget.RelativeLayout;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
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

/**
 * Describe:分享杂志日记内容的fragment
 */
public class ShareMagaContentFragment extends BaseFragment implements ShareMagazinesActivity.IFragmentShare {
    private String userName;
    private String userCount;
    private String contentText;
    private String contentImgUrl;
    private String contentShopTitle;
    private String docTitle;
    private String hosTitle;
    private String contentPrice;
    private String videoImg;
    private String videoPath;
    private Bitmap logoBitmap;
    private Bitmap qrBitmap;
    private LinearLayout mainLayout;
    private LinearLayout nativeLayout;
    private ImageView topImg;
    private ImageView userImg;
    private ImageView contentImg;
    private ImageView topImg1;
    private ImageView topImg2;
    private ImageView videoImgView;
    private SyTextView titleView;
    private SyTextView userNameView;
    private SyTextView userCountView;
    private SyTextView contentView;
    private SyTextView contentShopTitleView;
    private SyTextView docTitleView;
    private SyTextView contentPriceView;
    private ImageView zxingImage;
    private ImageView bottomIcon;
    private LinearLayout imgOtherLayout;
    private LinearLayout contentNoImgLayout;
    private LinearLayout contentImgMoreLayout;
    private RelativeLayout contentVideoLayout;
    private View zxingTopView;
    private Handler handler;
    /**
     * Null when the argument is missing. Its size picks the image layout in onActivityCreated: no
     * urls shows the no-image layout, one or two show a single image, and three or more show
     * three.
     */
    private List<String> shopUrls;
    private String userImgUrl;
    /**
     * An empty value hides the title view.
     */
    private String projectTitle = "";
    /**
     * Stays "0" unless the video_yn argument is exactly "1", so only these two values reach
     * onActivityCreated. There, "1" selects the video layout.
     */
    private String videoYn = "0";
    /**
     * Overwritten in onAttach whenever arguments exist. This is the text the QR code encodes.
     */
    private String shareUrl = "http://www.baidu.com";
    /**
     * Side length of the QR image in pixels, set in onActivityCreated. ZXingTask replaces it with
     * 70 dp only when it is still zero.
     */
    private int qrSize = 0;

    public static ShareMagaContentFragment newInstance(Bundle bundle) {
        ShareMagaContentFragment fragment = new ShareMagaContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void shareImage(String imgurl) {
        // The model matches the buy card: one url for both image fields, seven platforms in
        // hidePlatform and content type "14". ShareInfoActivity is then started with it.
        ShareNewModel model = new ShareNewModel();
        model.imgurl = imgurl;
        model.post_imgUrl = imgurl;
        model.title = "";
        model.titleUrl = "";
        model.content = "";
        model.wxStr = "\u793a\u4f8b\u753b\u62a5";
        model.shareTitle = "";
        model.shareType = 9;
        model.share_contenttype = "14";
        List<PlatformModel.Platform> list = new ArrayList<>();
        list.add(PlatformModel.Platform.QQ);
        list.add(PlatformModel.Platform.QZone);
        list.add(PlatformModel.Platform.SinaWeibo);
        list.add(PlatformModel.Platform.FacebookMessenger);
        list.add(PlatformModel.Platform.SyChat);
        list.add(PlatformModel.Platform.Copy);
        list.add(PlatformModel.Platform.FENBEREX_MAGA);
        model.hidePlatform = list;
        ShareInfoActivity.start(context, model);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // getScreenHeight returns an integer, so the division by 5 truncates before the result is
        // widened. A height of 1920 gives 384.0, then 384.0 / 4.0 * 3.0 = 288 pixels per side.
        double fifth = Tools.getScreenHeight(getActivity()) / 5;
        int size = (int) (fifth / 4.0 * 3.0);
        zxingImage.getLayoutParams().height = size;
        zxingImage.getLayoutParams().width = size;
        qrSize = size;
        Tools.displayImageHead(this.context, userImgUrl, this.userImg, R.drawable.default_load_img);
        Tools.displayRadius(this.context, contentImgUrl, contentImg, R.drawable.default_load_img, 3);
        // A non-video post shows either the image grid or the no-image layout, never both. A video
        // post hides both and shows only the thumbnail layout.
        if ("0".equals(videoYn)) {
            contentVideoLayout.setVisibility(View.GONE);
            if (shopUrls == null || shopUrls.size() <= 0) {
                contentImgMoreLayout.setVisibility(View.GONE);
                contentNoImgLayout.setVisibility(View.VISIBLE);
            } else {
                contentImgMoreLayout.setVisibility(View.VISIBLE);
                contentNoImgLayout.setVisibility(View.GONE);
                // With one or two urls, only the first is shown and the side column is hidden; two
                // urls still show a single image. With three or more, the first three fill topImg,
                // topImg1 and topImg2, and any urls after the third are not shown.
                if (shopUrls.size() <= 2) {
                    Tools.displayImageHxWithWidth(shopUrls.get(0), topImg, this.context);
                    topImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgOtherLayout.setVisibility(View.GONE);
                } else {
                    Tools.displayImage(this.context, shopUrls.get(0), topImg, R.drawable.default_load_img);
                    topImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgOtherLayout.setVisibility(View.VISIBLE);
                    Tools.displayImage(this.context, shopUrls.get(1), topImg1, R.drawable.default_load_img);
                    Tools.displayImage(this.context, shopUrls.get(2), topImg2, R.drawable.default_load_img);
                }
            }
        } else {
            contentImgMoreLayout.setVisibility(View.GONE);
            contentNoImgLayout.setVisibility(View.GONE);
            contentVideoLayout.setVisibility(View.VISIBLE);
            Tools.displayImage(this.context, videoImg, videoImgView, R.drawable.default_load_img);
        }
        if (!TextUtils.isEmpty(projectTitle)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(projectTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // The count is set with a fixed suffix first and hidden afterwards when empty. A null or
        // empty count therefore hides the view instead of showing the suffix alone.
        userNameView.setText(userName);
        userCountView.setText(userCount + "\u4eba\u6d4f\u89c8");
        if (TextUtils.isEmpty(userCount)) {
            userCountView.setVisibility(View.GONE);
        }
        contentView.setText(FaceConversionUtil.getInstance().toHtmlSpannable(this.context, contentView.getTextSize(), contentText));
        // The product block appears only when contentShopTitle is non-empty. docTitle and hosTitle
        // are joined by one space, and the price gets a fixed prefix sign.
        if (!TextUtils.isEmpty(contentShopTitle)) {
            contentShopTitleView.setText(contentShopTitle);
            docTitleView.setText(docTitle + " " + hosTitle);
            contentPriceView.setText("\uffe5" + contentPrice);
            nativeLayout.setVisibility(View.VISIBLE);
        } else {
            nativeLayout.setVisibility(View.GONE);
        }
        // The view above the QR code is hidden on this card.
        zxingTopView.setVisibility(View.GONE);
        // Main-looper handler for the QR result. Once the fragment has no activity, messages are
        // ignored and loading is not cleared. A success with a null bitmap posts no status event,
        // while a failure posts "2" and shows a toast.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (ShareMagaContentFragment.this.getActivity() == null) {
                    return;
                }
                ShareMagaContentFragment.this.onLoadingSucc();
                if (message.what == 1) {
                    if (ShareMagaContentFragment.this.qrBitmap != null) {
                        ShareMagaContentFragment.this.zxingImage.setImageBitmap(ShareMagaContentFragment.this.qrBitmap);
                        EventBus.getDefault().post(new ShareMagaStatueEvent("1"));
                    }
                } else {
                    EventBus.getDefault().post(new ShareMagaStatueEvent("2"));
                    ToastUtils.showToast(ShareMagaContentFragment.this.context,
                            "\u751f\u6210\u4e8c\u7ef4\u7801\u5931\u8d25\uff01\uff01\uff01");
                }
            }
        };
        // The task runs on the main thread after this method returns, so onLoading() below is
        // called first.
        handler.post(new ZXingTask());
        onLoading();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before the view is built, so every field onActivityCreated reads is ready
        // by then. Keys that are absent become empty strings.
        Bundle arguments = getArguments();
        if (arguments != null) {
            shopUrls = arguments.getStringArrayList("shop_url");
            projectTitle = arguments.getString("project_title", "");
            userImgUrl = arguments.getString("user_img_url", "");
            userName = arguments.getString("user_name", "");
            userCount = arguments.getString("user_cnt", "");
            contentText = arguments.getString("content_text", "");
            contentImgUrl = arguments.getString("content_img_url", "");
            contentShopTitle = arguments.getString("content_shop_title", "");
            docTitle = arguments.getString("doc_title", "");
            hosTitle = arguments.getString("hos_title", "");
            contentPrice = arguments.getString("content_price", "");
            // The video fields are read only when video_yn is "1". Otherwise videoImg and
            // videoPath stay null and the video layout is not chosen.
            if ("1".equals(arguments.getString("video_yn", "0"))) {
                videoYn = arguments.getString("video_yn", "0");
                videoImg = arguments.getString("video_img", "");
                videoPath = arguments.getString("video_path", "");
            }
            // The default share url is the main url for the post path with post_id appended. A
            // non-empty share_url argument replaces it; an empty share_url keeps the post url.
            shareUrl = String.valueOf(new StringBuffer(AppBaseUrlConfig.getInstance().getMmainUrl("/post/info/post_id/"))
                    .append(arguments.getString("post_id", "")));
            // an explicit share url overrides the post url
            if (!TextUtils.isEmpty(arguments.getString("share_url", ""))) {
                shareUrl = arguments.getString("share_url", "");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Binds every view that onActivityCreated fills. The layout is inflated without a parent.
        View view = inflater.inflate(R.layout.fragment_diary_content_magaines, null);
        topImg = (ImageView) view.findViewById(R.id.top_img);
        userImg = (ImageView) view.findViewById(R.id.user_img_sv);
        contentImg = (ImageView) view.findViewById(R.id.content_img);
        topImg1 = (ImageView) view.findViewById(R.id.top_img1);
        topImg2 = (ImageView) view.findViewById(R.id.top_img2);
        videoImgView = (ImageView) view.findViewById(R.id.video_img);
        titleView = (SyTextView) view.findViewById(R.id.title_view);
        userNameView = (SyTextView) view.findViewById(R.id.user_name_sy);
        userCountView = (SyTextView) view.findViewById(R.id.user_count_sy);
        contentView = (SyTextView) view.findViewById(R.id.content);
        contentShopTitleView = (SyTextView) view.findViewById(R.id.content_shop_title);
        docTitleView = (SyTextView) view.findViewById(R.id.doc_title);
        contentPriceView = (SyTextView) view.findViewById(R.id.content_price);
        imgOtherLayout = (LinearLayout) view.findViewById(R.id.img_other_ll);
        nativeLayout = (LinearLayout) view.findViewById(R.id.ll_native);
        contentNoImgLayout = (LinearLayout) view.findViewById(R.id.content_no_img_layout);
        contentImgMoreLayout = (LinearLayout) view.findViewById(R.id.content_img_more_img_layout);
        contentVideoLayout = (RelativeLayout) view.findViewById(R.id.content_video_layout);
        zxingTopView = view.findViewById(R.id.iv_zxing_top_view);
        zxingImage = (ImageView) view.findViewById(R.id.iv_zxing);
        mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
        bottomIcon = (ImageView) view.findViewById(R.id.bottom_fenberex_icon_iv);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds the QR code bitmap for the share url with the logo in the middle.
     */
    class ZXingTask implements Runnable {
        @Override
        public void run() {
            // The message is taken from the handler field, so that field must be assigned before
            // the task runs.
            Message message = ShareMagaContentFragment.this.handler.obtainMessage();
            try {
                ShareMagaContentFragment.this.logoBitmap = BitmapFactory.decodeResource(ShareMagaContentFragment.this.getResources(),
                        R.drawable.share_maga_logo);
                // qrSize is zero only when the screen-based size truncated to zero. A height under
                // 10 gives fifth 1.0 or 0.0, and (int) (1.0 / 4.0 * 3.0) = 0.
                if (ShareMagaContentFragment.this.qrSize == 0) {
                    ShareMagaContentFragment.this.qrSize = SystemUtils.dip2px(ShareMagaContentFragment.this.context, 70.0F);
                }
                // Width and height both come from dip2px(qrSize), so the bitmap is square. Any
                // exception sets what to 0, and the handler then reports failure.
                ShareMagaContentFragment.this.qrBitmap = ZxingUtils.createQRCodeWithLogo(ShareMagaContentFragment.this.shareUrl,
                        SystemUtils.dip2px(ShareMagaContentFragment.this.context, (float) ShareMagaContentFragment.this.qrSize),
                        SystemUtils.dip2px(ShareMagaContentFragment.this.context, (float) ShareMagaContentFragment.this.qrSize),
                        ShareMagaContentFragment.this.logoBitmap);
                message.what = 1;
            } catch (Exception e) {
                message.what = 0;
            }
            ShareMagaContentFragment.this.handler.sendMessage(message);
        }
    }
}
