/*
 * Shows a product review as a shareable card with the reviewer's avatar and name, a star score,
 * converted post text and a QR code for the review. onAttach copies the arguments into fields,
 * onCreateView binds the views, and onActivityCreated fills them, sizes the QR image and posts a
 * ZXingTask to a main-looper Handler. The task renders the QR bitmap and sends a message back
 * through the same handler. That handler ends the loading state and reports the result with a
 * ShareMagaStatueEvent. shareImage hands a finished image url to ShareInfoActivity.
 */
package com.selvarix.soyoungapp.main.sharemagazines.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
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

/**
 * Describe:分享杂志购买的fragment
 */
public class ShareMagaBuyFragment extends BaseFragment implements ShareMagazinesActivity.IFragmentShare {
    private ImageView userHeader;
    private SyTextView titleView;
    private SyTextView contentView;
    private LinearLayout nativeLayout;
    private ImageView zxingImage;
    private ImageView bottomIcon;
    private RatingBar scoresView;
    private View zxingTopView;
    private Handler handler;
    private String userImgUrl;
    private String userName;
    private String contentText;
    private Bitmap logoBitmap;
    private Bitmap qrBitmap;
    /**
     * Parsed as a double in onActivityCreated. This initial value survives only when no arguments
     * bundle was set, because onAttach falls back to "0" when the key is missing.
     */
    private String scores = "5.0";
    /**
     * Replaced in onAttach whenever arguments exist. ZXingTask encodes whatever value this holds
     * when it runs.
     */
    private String shareUrl = "http://www.baidu.com";
    /**
     * Side length of the QR image in pixels, set in onActivityCreated. ZXingTask falls back to 70
     * dp only while it is still zero.
     */
    private int qrSize = 0;

    public static ShareMagaBuyFragment newInstance(Bundle bundle) {
        ShareMagaBuyFragment fragment = new ShareMagaBuyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void shareImage(String imgurl) {
        // Both image fields carry the same url. The list assigned to hidePlatform holds seven
        // platforms, and the filled model is passed to ShareInfoActivity.start with the fragment's
        // context.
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
        model.share_contenttype = "14";
        ShareInfoActivity.start(context, model);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Registering needs the @Subscribe methods declared below, because EventBus rejects a
        // subscriber class that declares none. The matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        // The result is assigned to an int, so getScreenHeight yields an integer and each division
        // truncates. A height of 1920 gives 1920 / 5 = 384, then 384 / 5 = 76, then 76 * 3 = 228
        // pixels for both sides.
        int size = Tools.getScreenHeight(getActivity()) / 5 / 5 * 3;
        zxingImage.getLayoutParams().height = size;
        zxingImage.getLayoutParams().width = size;
        qrSize = size;
        // The score is passed to the rating bar with its fraction, so "4.5" shows four and a half
        // stars. A value that is not a number throws NumberFormatException here.
        float rating = (float) Double.parseDouble(scores);
        scoresView.setRating(rating);
        Tools.displayImageHead(context, userImgUrl, userHeader, R.drawable.my_user_noral_bg);
        // The content may wrap but stays between three and seven lines. The same limits are
        // applied again after setText.
        contentView.setSingleLine(false);
        contentView.setMaxLines(7);
        contentView.setMinLines(3);
        titleView.setText(userName);
        // The raw text is converted by FaceConversionUtil using the view's current text size, and
        // the view shows the converted result.
        contentView.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, contentView.getTextSize(), contentText));
        contentView.setMaxLines(7);
        contentView.setMinLines(3);
        // The handler runs on the main looper, so the result can touch views. A message that
        // arrives after the fragment has lost its activity is dropped without clearing the loading
        // state.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (ShareMagaBuyFragment.this.getActivity() == null) {
                    return;
                }
                ShareMagaBuyFragment.this.onLoadingSucc();
                // When what is 1 but the bitmap is null, loading ends and no status event is
                // posted. Any other value posts status "2" and shows a failure toast.
                if (message.what == 1) {
                    if (ShareMagaBuyFragment.this.qrBitmap != null) {
                        ShareMagaBuyFragment.this.zxingImage.setImageBitmap(ShareMagaBuyFragment.this.qrBitmap);
                        EventBus.getDefault().post(new ShareMagaStatueEvent("1"));
                    }
                } else {
                    EventBus.getDefault().post(new ShareMagaStatueEvent("2"));
                    ToastUtils.showToast(ShareMagaBuyFragment.this.context,
                            "\u751f\u6210\u4e8c\u7ef4\u7801\u5931\u8d25\uff01\uff01\uff01");
                }
            }
        };
        // Posting to a main-looper handler defers the task until this method returns. onLoading()
        // below therefore runs first, and the QR code is built on the main thread.
        this.handler.post(new ZXingTask());
        onLoading();
    }

    @Override
    public void onAttach(Activity activity) {
        // onAttach runs before onCreateView and onActivityCreated, so these fields are set before
        // any view reads them. Missing keys fall back to empty strings, or to "0" for the score.
        super.onAttach(activity);
        Bundle arguments = getArguments();
        if (arguments != null) {
            userImgUrl = arguments.getString("user_img_url", "");
            userName = arguments.getString("user_name", "");
            contentText = arguments.getString("content_text", "");
            scores = arguments.getString("scores", "0");
            // The share url is the main url for the review path with product_comment_id appended.
            // With no id, it ends at the path's trailing slash.
            shareUrl = String.valueOf(new StringBuffer(AppBaseUrlConfig.getInstance()
                    .getMmainUrl("/shortPosts/GetShortPostsInfo/product_comment_id/"))
                    .append(arguments.getString("product_comment_id", "")));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Only binds the views. onActivityCreated fills them later and needs these references to
        // be non-null.
        View view = inflater.inflate(R.layout.fragment_buy_magaines, null);
        userHeader = (ImageView) view.findViewById(R.id.user_header);
        titleView = (SyTextView) view.findViewById(R.id.title_view);
        contentView = (SyTextView) view.findViewById(R.id.content);
        nativeLayout = (LinearLayout) view.findViewById(R.id.ll_native);
        zxingTopView = view.findViewById(R.id.iv_zxing_top_view);
        scoresView = (RatingBar) view.findViewById(R.id.scores_view);
        zxingImage = (ImageView) view.findViewById(R.id.iv_zxing);
        bottomIcon = (ImageView) view.findViewById(R.id.bottom_fenberex_icon_iv);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both handlers are empty. They are the subscriber methods that let register(this) succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareMagaAfterEvent event) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareMagaBeforeEvent event) {}

    /**
     * Builds the QR code bitmap for the share url with the logo in the middle.
     */
    class ZXingTask implements Runnable {
        @Override
        public void run() {
            // The message comes from the handler, so the handler field must already be assigned
            // when the task runs.
            Message message = ShareMagaBuyFragment.this.handler.obtainMessage();
            try {
                ShareMagaBuyFragment.this.logoBitmap = BitmapFactory.decodeResource(ShareMagaBuyFragment.this.getResources(),
                        R.drawable.share_maga_logo);
                // qrSize is zero only if the screen-based size truncated to zero. For example, a
                // height of 24 gives 24 / 5 = 4, then 4 / 5 = 0.
                if (ShareMagaBuyFragment.this.qrSize == 0) {
                    ShareMagaBuyFragment.this.qrSize = SystemUtils.dip2px(ShareMagaBuyFragment.this.context, 70.0F);
                }
                // Width and height both pass qrSize through dip2px, so the bitmap is square. An
                // exception from decoding the logo or encoding the url sets what to 0.
                ShareMagaBuyFragment.this.qrBitmap = ZxingUtils.createQRCodeWithLogo(ShareMagaBuyFragment.this.shareUrl,
                        SystemUtils.dip2px(ShareMagaBuyFragment.this.context, (float) ShareMagaBuyFragment.this.qrSize),
                        SystemUtils.dip2px(ShareMagaBuyFragment.this.context, (float) ShareMagaBuyFragment.this.qrSize),
                        ShareMagaBuyFragment.this.logoBitmap);
                message.what = 1;
            } catch (Exception e) {
                message.what = 0;
            }
            ShareMagaBuyFragment.this.handler.sendMessage(message);
        }
    }
}
