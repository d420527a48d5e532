/*
 * Renders a shareable product poster. The arguments read in onAttach fill the shop image, the
 * rating bar, the title, hosName and the price once the activity exists. A QR code with a logo is
 * built for the product's page. onActivityCreated sizes the QR view from the screen height,
 * creates a main-looper Handler and queues ZXingTask on it, so the code is generated on the main
 * thread after the loading state starts. The task reports back through one message: what 1 puts
 * the bitmap in place and posts ShareMagaStatueEvent "1", and anything else posts "2" and shows a
 * toast. shareImage passes a finished poster image to ShareInfoActivity.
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
 * Lifecycle order matters here: onAttach fills the string fields, onCreateView binds the views,
 * and onActivityCreated needs both, because it writes the arguments into the views and starts QR
 * generation.
 */
public class ShareMagaShopFragment extends BaseFragment implements ShareMagazinesActivity.IFragmentShare{

    private SyTextView titleView,hosTitleView, priceView;
    private ImageView topImage,qrImageView,bottomIcon;
    private RatingBar ratingBar;
    private LinearLayout mainLayout;
    private String shopUrl = "";
    /**
     * This initial value is used only when there is no arguments bundle; with a bundle, a missing
     * "scores" key yields "0" instead.
     */
    private String scores = "5.0";
    /**
     * Main-looper handler that both runs ZXingTask and receives its result message; its queue is
     * cleared in onDestroy.
     */
    private Handler handler;
    private Bitmap logoBitmap;
    /**
     * onAttach replaces this with the main URL plus "/normal/cpwap" plus the product_id argument,
     * so this initial value is encoded only when there are no arguments.
     */
    private String qrContent = "http://www.baidu.com";
    /**
     * ZXingTask writes this field and handleMessage reads it; both run on the main looper, so the
     * result message is always handled after the write.
     */
    private Bitmap qrBitmap;
    private String title ,hosName,price;
    /**
     * Side length in pixels, taken from the screen height in onActivityCreated; ZXingTask
     * substitutes dip2px(70) only while it is still 0.
     */
    private int qrSize = 0;

    /**
     * 创建画报页面
     * @param bundle 传数据
     * @return 新实例
     */
    public static ShareMagaShopFragment newInstance(Bundle bundle) {
        ShareMagaShopFragment fragment = new ShareMagaShopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void shareImage(String imgUrl) {
        // The share model carries only the poster image, with title, link and content left empty,
        // shareType 9 and content type "14", before ShareInfoActivity opens with it.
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

        // These seven platforms go into hidePlatform, so ShareInfoActivity receives the model with
        // them marked hidden.
        List<PlatformModel.Platform> hidePlatform = new ArrayList<>();
        hidePlatform.add(PlatformModel.Platform.QQ);
        hidePlatform.add(PlatformModel.Platform.QZone);
        hidePlatform.add(PlatformModel.Platform.SinaWeibo);
        hidePlatform.add(PlatformModel.Platform.FacebookMessenger);
        hidePlatform.add(PlatformModel.Platform.SyChat);
        hidePlatform.add(PlatformModel.Platform.Copy);
        hidePlatform.add(PlatformModel.Platform.FENBEREX_MAGA);
        mShare.hidePlatform = hidePlatform;

        ShareInfoActivity.start(context,mShare);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView and onActivityCreated, so these fields are set before
        // they are written into views. Each missing key falls back to an empty string, except
        // scores, which falls back to "0".
        Bundle arguments = getArguments();
        if(arguments != null){
            shopUrl = arguments.getString("shop_url","");
            scores = arguments.getString("scores","0");
            title = arguments.getString("product_name","");
            hosName = arguments.getString("hos_name","");
            price = arguments.getString("shop_price","");
            // A missing product_id appends nothing, so the URL ends at the /normal/cpwap path.
            qrContent = String.valueOf(new StringBuffer(AppBaseUrlConfig.getInstance().getMmainUrl("/normal/cpwap")).append(arguments.getString("product_id","")));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_product_magaines, null);
        topImage = (ImageView) inflate.findViewById(R.id.top_img);
        ratingBar = (RatingBar) inflate.findViewById(R.id.scores_view);
        titleView = (SyTextView) inflate.findViewById(R.id.title);
        hosTitleView =(SyTextView) inflate.findViewById(R.id.hos_title);
        priceView = (SyTextView) inflate.findViewById(R.id.product_price);
        qrImageView = (ImageView) inflate.findViewById(R.id.iv_zxing);
        mainLayout = (LinearLayout) inflate.findViewById(R.id.main_layout);
        bottomIcon = (ImageView) inflate.findViewById(R.id.bottom_fenberex_icon_iv);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registration is paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // Integer division truncates at each step. A 1920-pixel screen gives 1920/5 = 384, then
        // 384/3 = 128, then 128*2 = 256 pixels. Any height below 15 gives 0.
        int qrSize = (Tools.getScreenHeight(getActivity()) / 5) / 3 * 2;
        qrImageView.getLayoutParams().height = qrSize;
        qrImageView.getLayoutParams().width = qrSize;
        // The local variable shadows the field, so its value is copied here for ZXingTask to read.
        this.qrSize = qrSize;

        Tools.displayImage(context, shopUrl, topImage, R.drawable.default_load_img);
        // The score is passed as a star rating, so the fraction is kept: "4.5" gives 4.5 stars,
        // subject to the bar's step size. A score that is not numeric throws NumberFormatException here.
        float rating = (float) Double.parseDouble(scores);
        ratingBar.setRating(rating);
        titleView.setText(title);
        hosTitleView.setText(hosName);
        // An empty price still shows the currency sign on its own.
        priceView.setText("￥" + price);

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
                    if (qrBitmap != null && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                qrImageView.setImageBitmap(qrBitmap);
                                EventBus.getDefault().post(new ShareMagaStatueEvent("1"));
                            }
                        });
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

    class ZXingTask implements Runnable {
        @Override
        public void run() {
            // The message is obtained before the try block, so a result is sent back on success
            // and on failure.
            Message msgInfo = handler.obtainMessage();
            try {
                logoBitmap = BitmapFactory.decodeResource(ShareMagaShopFragment.this.getResources(), R.drawable.share_maga_logo);
                // This is 0 only when the screen-height formula truncated to 0.
                if (qrSize == 0) {
                    qrSize = SystemUtils.dip2px(context,70.0F);
                }
                // qrSize passes through dip2px once more before it is used as the bitmap width and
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This drops a queued ZXingTask or an unhandled result, so neither runs after destruction.
        // handler is null if onActivityCreated never ran.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareMagaBeforeEvent shareMagaBeforeEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareMagaAfterEvent shareMagaAfterEvent) {
    }

}
