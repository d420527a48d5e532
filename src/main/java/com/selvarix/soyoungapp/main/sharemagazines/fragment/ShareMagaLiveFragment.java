/*
 * Renders a live-stream or replay poster and builds a QR code for the share URL from its
 * arguments, reporting the result with ShareMagaStatueEvent. onAttach copies the arguments into
 * fields, onCreateView binds the views, and onActivityCreated fills them. isLiveStreaming picks
 * the icon, the caption and the viewer-count suffix. ZXingTask is then posted to a main-looper
 * Handler; the task writes qrBitmap and messages the same Handler, which shows the bitmap or a
 * failure toast. This fragment only posts events and never registers with EventBus.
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

public class ShareMagaLiveFragment
  extends BaseFragment
  implements ShareMagazinesActivity.IFragmentShare
{
  /**
   * Replaced by the share_url argument in onAttach; a missing key gives an empty string, not this
   * default.
   */
  private String liveUrl = "http://www.baidu.com";
  private ImageView nickNameImg;
  private String nicknameImgUrl;
  private String nicknameStr;
  private SyTextView nicknameSv;
  private Handler handler;
  private ImageView backImg;
  private String backImgUrl;
  private Bitmap qrBitmap;
  private Bitmap logoBitmap;
  private ImageView qrImg;
  private SyTextView titleView;
  private String projectTitle = "";
  private SyTextView userCountView;
  private String userCount;
  private SyTextView contentView;
  private String contentText;
  private SyTextView hosTitleView;
  private ImageView liveTypeImg;
  private View qrTopView;
  /**
   * 1 selects live mode and any other value selects replay; it is 1 both here and when the
   * argument is missing.
   */
  private int isLiveStreaming = 1;
  
  public static ShareMagaLiveFragment newInstance(Bundle bundle)
  {
    ShareMagaLiveFragment fragment = new ShareMagaLiveFragment();
    fragment.setArguments(bundle);
    return fragment;
  }
  
  @Override
  public void onActivityCreated(Bundle bundle)
  {
    super.onActivityCreated(bundle);
    Tools.displayImageHead(this.context, this.nicknameImgUrl, this.nickNameImg, R.drawable.my_user_noral_bg);
    Tools.displayImage(this.context, this.backImgUrl, this.backImg, R.drawable.default_load_img);
    // Live mode gets the live icon and caption; every other value gets the replay icon and
    // caption.
    if (1 == this.isLiveStreaming)
    {
      this.liveTypeImg.setImageResource(R.drawable.share_maga_live_icon);
      this.hosTitleView.setText(getResources().getString(R.string.erweima_press_get_text_live));
    }
    else
    {
      this.liveTypeImg.setImageResource(R.drawable.share_maga_replay_icon);
      this.hosTitleView.setText(getResources().getString(R.string.erweima_press_get_text_live_playback));
    }
    if (!TextUtils.isEmpty(this.projectTitle))
    {
      this.titleView.setVisibility(View.VISIBLE);
      this.titleView.setText(this.projectTitle);
    }
    else
    {
      // INVISIBLE rather than GONE keeps the title's space in the layout when there is no title.
      this.titleView.setVisibility(View.INVISIBLE);
    }
    this.nicknameSv.setText(this.nicknameStr);
    // The count suffix follows the same mode: currently watching for live, watched for replay.
    if (this.isLiveStreaming == 1) {
      this.userCountView.setText(this.userCount + "人在看");
    } else {
      this.userCountView.setText(this.userCount + "人看过");
    }
    // Emoji and HTML in the content become a spannable, sized by the view's current text size.
    this.contentView.setText(FaceConversionUtil.getInstance().toHtmlSpannable(this.context, this.contentView.getTextSize(), this.contentText));
    this.handler = new Handler(Looper.getMainLooper())
    {
      @Override
      public void handleMessage(Message message)
      {
        super.handleMessage(message);
        // Drops a result that arrives after the fragment has left its activity.
        if (ShareMagaLiveFragment.this.getActivity() == null) {
          return;
        }
        ShareMagaLiveFragment.this.onLoadingSucc();
        if (message.what == 1)
        {
          // A success message with a null bitmap posts no status event.
          if (ShareMagaLiveFragment.this.qrBitmap != null)
          {
            ShareMagaLiveFragment.this.qrImg.setImageBitmap(ShareMagaLiveFragment.this.qrBitmap);
            EventBus.getDefault().post(new ShareMagaStatueEvent("1"));
          }
        }
        else
        {
          EventBus.getDefault().post(new ShareMagaStatueEvent("2"));
          ToastUtils.showShortToast(ShareMagaLiveFragment.this.context, "生成二维码失败！！！");
        }
      }
    };
    // The task runs later on the main thread, so onLoading below runs before the code is built.
    this.handler.post(new ZXingTask());
    onLoading();
  }
  
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    Bundle arguments = getArguments();
    if (arguments != null)
    {
      this.projectTitle = arguments.getString("project_title", "");
      this.nicknameImgUrl = arguments.getString("user_img_url", "");
      this.nicknameStr = arguments.getString("user_name", "");
      this.userCount = arguments.getString("user_cnt", "");
      this.backImgUrl = arguments.getString("live_img_url", "");
      // Read with getInt, so the caller must put an int; a missing key gives 1, which means live.
      this.isLiveStreaming = arguments.getInt("isLiveStreaming", 1);
      this.contentText = arguments.getString("content_text", "");
      // This URL becomes the QR target.
      this.liveUrl = arguments.getString("share_url", "");
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
  {
    // Binds every view that onActivityCreated fills; that method assumes these views are not null.
    View view = inflater.inflate(R.layout.fragment_live_magaines, null);
    this.nickNameImg = ((ImageView)view.findViewById(R.id.user_img_sv));
    this.backImg = ((ImageView)view.findViewById(R.id.live_img));
    this.titleView = ((SyTextView)view.findViewById(R.id.title_view));
    this.nicknameSv = ((SyTextView)view.findViewById(R.id.user_name_sy));
    this.userCountView = ((SyTextView)view.findViewById(R.id.user_count_sy));
    this.contentView = ((SyTextView)view.findViewById(R.id.content));
    this.hosTitleView = ((SyTextView)view.findViewById(R.id.hos_title));
    this.qrTopView = view.findViewById(R.id.iv_zxing_top_view);
    this.qrImg = ((ImageView)view.findViewById(R.id.iv_zxing));
    this.liveTypeImg = ((ImageView)view.findViewById(R.id.live_type));
    return view;
  }
  
  @Override
  public void shareImage(String imgurl)
  {
    // Builds the share request for the rendered poster image, with the same type, content type and
    // hidden platforms as the other poster fragments.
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
    List<PlatformModel.Platform> hidePlatform = new ArrayList<PlatformModel.Platform>();
    hidePlatform.add(PlatformModel.Platform.QQ);
    hidePlatform.add(PlatformModel.Platform.QZone);
    hidePlatform.add(PlatformModel.Platform.SinaWeibo);
    hidePlatform.add(PlatformModel.Platform.FacebookMessenger);
    hidePlatform.add(PlatformModel.Platform.SyChat);
    hidePlatform.add(PlatformModel.Platform.Copy);
    hidePlatform.add(PlatformModel.Platform.FENBEREX_MAGA);
    shareModel.hidePlatform = hidePlatform;
    ShareInfoActivity.start(this.context, shareModel);
  }
  
  /**
   * Builds a fixed 90 dp square code, converted to px by dip2px, with the logo from resources on
   * top. It replies with what 1 on success or 0 if anything throws.
   */
  class ZXingTask
    implements Runnable
  {
    @Override
    public void run()
    {
      Message message = ShareMagaLiveFragment.this.handler.obtainMessage();
      try
      {
        ShareMagaLiveFragment.this.logoBitmap = BitmapFactory.decodeResource(ShareMagaLiveFragment.this.getResources(), R.drawable.share_maga_logo);
        ShareMagaLiveFragment.this.qrBitmap = ZxingUtils.createQRCodeWithLogo(ShareMagaLiveFragment.this.liveUrl, SystemUtils.dip2px(ShareMagaLiveFragment.this.context, 90.0F), SystemUtils.dip2px(ShareMagaLiveFragment.this.context, 90.0F), ShareMagaLiveFragment.this.logoBitmap);
        message.what = 1;
      }
      catch (Exception e)
      {
        message.what = 0;
      }
      ShareMagaLiveFragment.this.handler.sendMessage(message);
    }
  }
}
