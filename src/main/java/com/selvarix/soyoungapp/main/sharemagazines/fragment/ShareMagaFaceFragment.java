/*
 * Shows a face-image poster, builds a QR code for a fixed URL and reports the result with
 * ShareMagaStatueEvent. onAttach reads the face image URL and sets shareUrl, and onCreateView
 * binds the two image views. onActivityCreated loads the image, creates a main-looper Handler and
 * posts ZXingTask to it. The task stores qrBitmap and messages the same Handler, which either
 * applies the bitmap or shows a failure toast. onDestroy clears the Handler queue so nothing
 * queued runs after destruction.
 */
package com.selvarix.soyoungapp.main.sharemagazines.fragment;

import android.app.Activity;
import android.content.Context;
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

import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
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

public class ShareMagaFaceFragment
  extends BaseFragment
  implements ShareMagazinesActivity.IFragmentShare
{
  private ImageView faceImage;
  private String faceImgUrl;
  private Handler handler;
  private Bitmap logoBitmap;
  private Bitmap qrBitmap;
  private ImageView qrImage;
  /**
   * Kept only when arguments are null; otherwise onAttach sets a fixed URL that does not come from
   * the bundle.
   */
  private String shareUrl = "http://www.baidu.com";
  
  public static ShareMagaFaceFragment newInstance(Bundle bundle)
  {
    ShareMagaFaceFragment fragment = new ShareMagaFaceFragment();
    fragment.setArguments(bundle);
    return fragment;
  }
  
  @Override
  public void onActivityCreated(Bundle bundle)
  {
    super.onActivityCreated(bundle);
    EventBus.getDefault().register(this);
    Tools.displayImage(this.context, this.faceImgUrl, this.faceImage, R.drawable.default_load_img);
    this.handler = new Handler(Looper.getMainLooper())
    {
      @Override
      public void handleMessage(Message message)
      {
        super.handleMessage(message);
        // Ignores a result that arrives after the fragment has left its activity.
        if (ShareMagaFaceFragment.this.getActivity() == null) {
          return;
        }
        ShareMagaFaceFragment.this.onLoadingSucc();
        if (message.what == 1)
        {
          // This Handler is on the main looper, so runOnUiThread runs the block at once on the
          // same thread.
          if ((ShareMagaFaceFragment.this.qrBitmap != null) && (ShareMagaFaceFragment.this.getActivity() != null)) {
            ShareMagaFaceFragment.this.getActivity().runOnUiThread(new Runnable()
            {
              @Override
              public void run()
              {
                ShareMagaFaceFragment.this.qrImage.setImageBitmap(ShareMagaFaceFragment.this.qrBitmap);
                EventBus.getDefault().post(new ShareMagaStatueEvent("1"));
              }
            });
          }
        }
        else
        {
          EventBus.getDefault().post(new ShareMagaStatueEvent("2"));
          ToastUtils.showShortToast(ShareMagaFaceFragment.this.context, "生成二维码失败！！！");
        }
      }
    };
    // The task waits in the queue behind this method, so onLoading runs before the code is
    // generated.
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
      this.faceImgUrl = arguments.getString("face_img", "");
      // Only the face image comes from the bundle; the QR target is the same for every instance.
      this.shareUrl = String.valueOf(new StringBuffer("https://a.app.qq.com/o/simple.jsp?pkgname=com.selvarix.soyoungapp&fromcase=40002"));
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
  {
    View view = inflater.inflate(R.layout.fragment_magaines_face, null);
    this.faceImage = ((ImageView)view.findViewById(R.id.face_img));
    this.qrImage = ((ImageView)view.findViewById(R.id.zxing_img));
    return view;
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Drops a ZXingTask or result message that is still queued. The null check covers destruction
    // before onActivityCreated ran.
    if (this.handler != null) {
      this.handler.removeCallbacksAndMessages(null);
    }
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEventMainThread(ShareMagaAfterEvent event) {}
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEventMainThread(ShareMagaBeforeEvent event) {}
  
  @Override
  public void shareImage(String imgurl)
  {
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
    // The share screen hides these seven platforms; the other share fields match the other poster
    // fragments.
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
   * Sizes the code at three quarters of the screen width, then passes that number to dip2px as dp;
   * a 1080 px width gives 810. It replies with what 1 once the bitmap is built, or 0 if anything
   * throws.
   */
  class ZXingTask
    implements Runnable
  {
    @Override
    public void run()
    {
      int i = (int)(SystemUtils.getScreenWidth(ShareMagaFaceFragment.this.context) / 4.0F * 3.0F);
      Message message = ShareMagaFaceFragment.this.handler.obtainMessage();
      try
      {
        ShareMagaFaceFragment.this.logoBitmap = BitmapFactory.decodeResource(ShareMagaFaceFragment.this.getResources(), R.drawable.share_maga_logo);
        ShareMagaFaceFragment fragment = ShareMagaFaceFragment.this;
        String url = ShareMagaFaceFragment.this.shareUrl;
        Context context = ShareMagaFaceFragment.this.context;
        float size = i;
        fragment.qrBitmap = ZxingUtils.createQRCodeWithLogo(url, SystemUtils.dip2px(context, size), SystemUtils.dip2px(ShareMagaFaceFragment.this.context, size), ShareMagaFaceFragment.this.logoBitmap);
        message.what = 1;
      }
      catch (Exception e)
      {
        message.what = 0;
      }
      ShareMagaFaceFragment.this.handler.sendMessage(message);
    }
  }
}
