/*
 * Renders a shareable short-comment poster with the user's avatar and name, the comment text and
 * image, a score bar, an optional product block and a QR code that links to the comment's page.
 * onAttach reads the arguments, onCreateView binds the views, and onActivityCreated fills them in.
 * onActivityCreated then queues ZXingTask on a main-looper Handler, which builds the QR bitmap and
 * sends back a message. handleMessage ends the loading state and either shows the bitmap and posts
 * ShareMagaStatueEvent "1", or posts "2" with a toast when generation failed. shareImage sends a
 * finished poster image to ShareInfoActivity with seven platforms hidden.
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
import com.selvarix.soyoungapp.event.ShareMagaStatueEvent;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.sharemagazines.ShareMagazinesActivity;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.zxing.ZxingUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Events are only posted from here and the class never registers with EventBus, so it needs no
 * subscriber methods and no unregister call.
 */
public class ShareMagaShortCommentFragment extends BaseFragment implements ShareMagazinesActivity.IFragmentShare {

    private ImageView userHeader, contentImage;
    private SyTextView userNameView, contentView, shopTitleView, hosTitleView, priceView;
    private LinearLayout nativeLayout;
    private ImageView qrImageView, bottomIcon;
    private RatingBar ratingBar;
    private View qrTopView;
    /**
     * Main-looper handler that both runs ZXingTask and receives its result message.
     */
    private Handler handler;
    private String userImgUrl;
    private String userName;
    private String contentText;
    private String contentImgUrl;
    /**
     * An empty value hides the whole product block, whatever hosTitle and price contain.
     */
    private String shopTitle;
    private String hosTitle;
    private String price;
    private Bitmap logoBitmap;
    /**
     * Written by ZXingTask and read in handleMessage, both on the main looper, so the write always
     * comes before the read.
     */
    private Bitmap qrBitmap;
    /**
     * Used only without an arguments bundle; with a bundle, a missing "scores" key yields "0".
     */
    private String scores = "5.0";
    /**
     * onAttach replaces this with the short-post URL, so this value is encoded only when there are
     * no arguments.
     */
    private String qrContent = "http://www.baidu.com";
    /**
     * Pixel side length from onActivityCreated; ZXingTask substitutes dip2px(70) only while it is
     * still 0.
     */
    private int qrSize = 0;

    /**
     * 创建画报页面
     * @param bundle 传数据
     * @return 新实例
     */
    public static ShareMagaShortCommentFragment newInstance(Bundle bundle) {
        ShareMagaShortCommentFragment fragment = new ShareMagaShortCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void shareImage(String imgUrl) {
        // The share model carries only the poster image, with empty title, link and content,
        // shareType 9 and content type "14".
        ShareNewModel mShare = new ShareNewModel();
        mShare.imgurl = imgUrl;
        mShare.post_imgUrl = imgUrl;
        mShare.title = "";
        mShare.titleUrl = "";
        mShare.content = "";
        mShare.wxStr = "新氧画报";
        mShare.shareTitle = "";
        mShare.shareType = 9;
        mShare.share_contenttype = "14";

        // These seven platforms are marked hidden in the model passed to ShareInfoActivity.
        List<PlatformModel.Platform> hidePlatform = new ArrayList<>();
        hidePlatform.add(PlatformModel.Platform.QQ);
        hidePlatform.add(PlatformModel.Platform.QZone);
        hidePlatform.add(PlatformModel.Platform.SinaWeibo);
        hidePlatform.add(PlatformModel.Platform.FacebookMessenger);
        hidePlatform.add(PlatformModel.Platform.SyChat);
        hidePlatform.add(PlatformModel.Platform.Copy);
        hidePlatform.add(PlatformModel.Platform.FENBEREX_MAGA);
        mShare.hidePlatform = hidePlatform;
        mShare.share_contenttype = "14";

        ShareInfoActivity.start(context, mShare);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Integer division truncates at each step. A 1920-pixel screen gives 1920/5 = 384, then
        // 384/5 = 76, then 76*3 = 228 pixels. Any height below 25 gives 0.
        int qrSize = (Tools.getScreenHeight(getActivity()) / 5) / 5 * 3;
        qrImageView.getLayoutParams().height = qrSize;
        qrImageView.getLayoutParams().width = qrSize;
        // The local variable shadows the field, so it is copied here for ZXingTask.
        this.qrSize = qrSize;

        // The score is scaled to the bar's progress range before rounding. A score that is not
        // numeric throws here.
        int progress = (int) Math.round(Double.parseDouble(scores) * ratingBar.getMax() / ratingBar.getNumStars());
        // With a max of 10 and 5 stars, "4.5" gives 4.5*10/5 = 9, and "4.3" gives 8.6, which
        // rounds to 9.
        ratingBar.setProgress(progress);
        Tools.displayImageHead(context, userImgUrl, userHeader, R.drawable.my_user_noral_bg);
        Tools.displayRadius(context, contentImgUrl, contentImage, R.drawable.default_load_img, 3);
        // By default the content spans 3 to 7 lines; the else branch below narrows it to exactly 3
        // when there is no product.
        contentView.setSingleLine(false);
        contentView.setMaxLines(7);
        contentView.setMinLines(3);
        userNameView.setText(userName);
        // contentText passes through FaceConversionUtil together with the view's current text size
        // before it is displayed.
        contentView.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, contentView.getTextSize(), contentText));
        // Only shopTitle decides whether the product block is shown; an empty hosTitle or price
        // still shows the block.
        if (!TextUtils.isEmpty(shopTitle)) {
            shopTitleView.setText(shopTitle);
            hosTitleView.setText(hosTitle);
            priceView.setText("￥" + price);
            nativeLayout.setVisibility(View.VISIBLE);
        } else {
            // 没有商品信息时内容限制为三行
            contentView.setSingleLine(false);
            contentView.setMaxLines(3);
            contentView.setMinLines(3);
            nativeLayout.setVisibility(View.GONE);
        }

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // When the fragment is already detached, the method returns before touching any
                // view.
                if(getActivity() == null)
                    return ;
                // The loading state ends before the branch, so it ends on success and failure
                // alike.
                onLoadingSucc();
                if (msg.what == 1) {
                    // 生成二维码
                    if (qrBitmap != null) {
                        qrImageView.setImageBitmap(qrBitmap);
                        EventBus.getDefault().post(new ShareMagaStatueEvent("1"));
                    }
                } else {
                    // 二维码生成失败
                    EventBus.getDefault().post(new ShareMagaStatueEvent("2"));
                    ToastUtils.showShortToast(context, "生成二维码失败！！！");
                }
            }
        };
        // post only queues the task, so onLoading below runs first and the QR code is built
        // afterwards on the main thread.
        handler.post(new ZXingTask());

        onLoading();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView and onActivityCreated. A missing key becomes an empty
        // string, except scores, which becomes "0".
        Bundle arguments = getArguments();
        if (arguments != null) {
            userImgUrl = arguments.getString("user_img_url", "");
            userName = arguments.getString("user_name", "");
            contentText = arguments.getString("content_text", "");
            contentImgUrl = arguments.getString("content_img_url", "");
            scores = arguments.getString("scores", "0");
            shopTitle = arguments.getString("content_shop_title", "");
            hosTitle = arguments.getString("hos_title", "");
            price = arguments.getString("content_price", "");
            // The main URL plus the short-post path, followed by product_comment_id. A missing id
            // leaves the URL ending in the path's trailing slash.
            qrContent = String.valueOf(new StringBuffer(AppBaseUrlConfig.getInstance().getMmainUrl("/shortPosts/GetShortPostsInfo/product_comment_id/")).append(arguments.getString("product_comment_id", "")));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_short_comment_magaines, null);
        userHeader = (ImageView) inflate.findViewById(R.id.user_header);
        contentImage = (ImageView) inflate.findViewById(R.id.content_img);
        userNameView = (SyTextView) inflate.findViewById(R.id.title_view);
        contentView = (SyTextView) inflate.findViewById(R.id.content);
        shopTitleView = (SyTextView) inflate.findViewById(R.id.content_shop_title);
        hosTitleView = (SyTextView) inflate.findViewById(R.id.hos_title);
        priceView = (SyTextView) inflate.findViewById(R.id.content_price);
        nativeLayout = (LinearLayout) inflate.findViewById(R.id.ll_native);
        qrTopView = inflate.findViewById(R.id.iv_zxing_top_view);
        ratingBar = (RatingBar) inflate.findViewById(R.id.scores_view);
        qrImageView = (ImageView) inflate.findViewById(R.id.iv_zxing);
        bottomIcon = (ImageView) inflate.findViewById(R.id.bottom_fenberex_icon_iv);
        return inflate;
    }

    class ZXingTask implements Runnable {
        @Override
        public void run() {
            // The message is obtained before the try block, so a result is always sent back.
            Message msgInfo = handler.obtainMessage();
            try {
                logoBitmap = BitmapFactory.decodeResource(ShareMagaShortCommentFragment.this.getResources(), R.drawable.share_maga_logo);
                // This is 0 only when the screen-height formula truncated to 0.
                if (qrSize == 0) {
                    qrSize = SystemUtils.dip2px(context, 70.0F);
                }
                // qrSize passes through dip2px again before it becomes the bitmap width and
                // height.
                qrBitmap = ZxingUtils.createQRCodeWithLogo(qrContent, SystemUtils.dip2px(context, qrSize), SystemUtils.dip2px(context, qrSize), logoBitmap);
                msgInfo.what = 1;
            } catch (Exception e) {
                // Any exception from decoding the logo or encoding the code marks the result as
                // what 0.
                msgInfo.what = 0;
            }
            handler.sendMessage(msgInfo);
        }
    }
}
