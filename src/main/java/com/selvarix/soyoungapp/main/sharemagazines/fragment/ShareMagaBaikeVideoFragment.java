/*
 * Displays a video's cover, title, play count and text alongside a QR code linking to the video's
 * info page, and builds the share request for a picture handed in by the host activity. onAttach
 * reads the arguments and the link, onCreateView finds the views, and onActivityCreated fills
 * them, registers with EventBus and starts QR creation; that last step needs both the argument
 * values and the views. The QR outcome is announced to other listeners as a ShareMagaStatueEvent,
 * "1" when the code is shown and "2" on failure.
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
 * 这个类的作用：百科视频二维码对应
 */
public class ShareMagaBaikeVideoFragment extends BaseFragment implements ShareMagazinesActivity.IFragmentShare {
    private ImageView bottomIcon;
    private ImageView videoImage;
    private SyTextView titleView;
    private SyTextView userCountView;
    private SyTextView contentView;
    private View zxingTopView;
    private Handler handler;
    private Bitmap logoBitmap;
    private Bitmap qrBitmap;

    private String projectTitle = "";
    private String videoCount;
    private String contentText;
    private String videoImgUrl;
    private String videoPath = "0";
    private String shareUrl = "http://www.baidu.com";
    private ImageView zxingImage;
    private int qrSize = 0;

    public static ShareMagaBaikeVideoFragment newInstance(Bundle bundle) {
        ShareMagaBaikeVideoFragment shareMagaBaikeVideoFragment = new ShareMagaBaikeVideoFragment();
        shareMagaBaikeVideoFragment.setArguments(bundle);
        return shareMagaBaikeVideoFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        int screenHeight = Tools.getScreenHeight(getActivity());
        // Integer division: a 1920px screen gives 1920 / 5 = 384, then 384 / 5 = 76, times 3 =
        // 228px for the QR view.
        qrSize = (screenHeight / 5 / 5) * 3;
        zxingImage.getLayoutParams().height = qrSize;
        zxingImage.getLayoutParams().width = qrSize;
        Tools.displayImage(context, videoImgUrl, videoImage, R.drawable.default_load_img);
        if (!TextUtils.isEmpty(projectTitle)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(projectTitle + "操作演示");
        } else {
            titleView.setVisibility(View.GONE);
        }
        userCountView.setText(videoCount + "次播放");
        // The text is converted into a spannable by the face conversion helper at the view's
        // current text size, then shown on up to seven lines.
        contentView.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, contentView.getTextSize(), contentText));
        zxingTopView.setVisibility(View.GONE);
        contentView.setSingleLine(false);
        contentView.setMaxLines(7);
        //生成二维码
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // If the fragment has been detached by the time the QR result arrives, it returns
                // before touching the loading state or posting events.
                if (getActivity() == null) {
                    return;
                }
                onLoadingSucc();
                if (msg.what == 1) {
                    if (qrBitmap != null) {
                        zxingImage.setImageBitmap(qrBitmap);
                        EventBus.getDefault().post(new ShareMagaStatueEvent("1"));

                    }
                } else {
                    EventBus.getDefault().post(new ShareMagaStatueEvent("2"));
                    ToastUtils.showShortToast(context, "生成二维码失败！！！");
                }
            }
        };
        // The task is posted to this main-looper handler, so it runs on the UI thread after
        // onActivityCreated returns; loading is shown at once and ended in handleMessage.
        handler.post(new ZXingTask());
        onLoading();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle extras = getArguments();
        // Without arguments every field keeps its default and shareUrl stays as initialised.
        if (extras != null) {
            projectTitle = extras.getString("project_title", "");
            videoCount = extras.getString("video_cnt", "");
            contentText = extras.getString("content_text", "");
            videoImgUrl = extras.getString("video_img", "");
            videoPath = extras.getString("video_path", "");
            // The QR link is the main base url's GetVideoInfo path with the post_id argument
            // appended; a missing post_id leaves the id empty.
            StringBuffer uriBuilder = new StringBuffer(AppBaseUrlConfig.getInstance().getMmainUrl("/shortPosts/GetVideoInfo?post_id="));
            String post_id = extras.getString("post_id", "");
            uriBuilder.append(post_id);
            shareUrl = uriBuilder.toString();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's XML layout parameters are not applied.
        View view = inflater.inflate(R.layout.fragment_baike_video_magaines, null);
        videoImage = (ImageView) view.findViewById(R.id.video_img);
        titleView = (SyTextView) view.findViewById(R.id.title_view);
        userCountView = (SyTextView) view.findViewById(R.id.user_count_sy);
        contentView = (SyTextView) view.findViewById(R.id.content);
        zxingTopView = view.findViewById(R.id.iv_zxing_top_view);
        zxingImage = (ImageView) view.findViewById(R.id.iv_zxing);
        bottomIcon = view.findViewById(R.id.bottom_fenberex_icon_iv);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareMagaAfterEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareMagaBeforeEvent event) {
        if (getActivity() == null) {
            return;
        }

    }

    @Override
    public void shareImage(String imgurl) {
        ShareNewModel shareNewModel = new ShareNewModel();
        shareNewModel.imgurl = imgurl;
        shareNewModel.post_imgUrl = imgurl;
        shareNewModel.title = "";
        shareNewModel.titleUrl = "";
        shareNewModel.content = "";
        shareNewModel.wxStr = "悦颜画报";
        shareNewModel.shareTitle = "";
        shareNewModel.shareType = 9;
        shareNewModel.share_contenttype = "14";
        List<PlatformModel.Platform> hidePlatform = new ArrayList<>();
        hidePlatform.add(PlatformModel.Platform.QQ);
        hidePlatform.add(PlatformModel.Platform.QZone);
        hidePlatform.add(PlatformModel.Platform.SinaWeibo);
        hidePlatform.add(PlatformModel.Platform.FacebookMessenger);
        hidePlatform.add(PlatformModel.Platform.SyChat);
        hidePlatform.add(PlatformModel.Platform.Copy);
        hidePlatform.add(PlatformModel.Platform.FENBEREX_MAGA);
        shareNewModel.hidePlatform = hidePlatform;
        ShareInfoActivity.start(context, shareNewModel);
    }

    /**
     * Like the activity's task, it reports what 1 or 0 through the handler, but this one draws the
     * logo into the code.
     */
    class ZXingTask implements Runnable {
        @Override
        public void run() {
            Message msg = handler.obtainMessage();
            try {
                logoBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.share_maga_logo);
                // Falls back to 70dp in pixels if onActivityCreated has not set a size.
                if (qrSize == 0) {
                    qrSize = SystemUtils.dipToPixel(context, 70f);
                }
                // qrSize is passed through dipToPixel again, so the bitmap side is qrSize treated
                // as dp; for example, 228 becomes 456px at density 2.
                qrBitmap = ZxingUtils.createQRCodeWithLogo(shareUrl,
                        SystemUtils.dipToPixel(context, qrSize),
                        SystemUtils.dipToPixel(context, qrSize), logoBitmap);
                msg.what = 1;
            } catch (Exception e) {
                msg.what = 0;
            }
            handler.sendMessage(msg);
        }
    }

}
