/*
 * A VideoView that takes the size its parent offers instead of shrinking to the video's aspect
 * ratio. The prepared-listener and key overrides only delegate to VideoView.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

  public CustomVideoView(Context context) {
    super(context);

  }

  /**
   * getDefaultSize(0, spec) returns the spec size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED,
   * so the view measures 0 high inside an unbounded parent.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // 重新计算尺寸，不调用父类的按视频比例测量
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
        getDefaultSize(0, heightMeasureSpec));

  }

  @Override
  public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
    super.setOnPreparedListener(l);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

}
