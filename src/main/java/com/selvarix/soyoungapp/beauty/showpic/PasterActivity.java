/*
 * Lets the user place stickers over a picture and save the combined image. onCreate finds the
 * views and builds a two-row grid of thumbnails from the assets' paster folder. It then starts
 * GenImgAsyncTask to load the picture named by the "url" extra into paster_bg and record its size,
 * and prepares the animators that slide the thumbnail panel. Tapping a thumbnail adds a movable
 * HSuperImageViewHasN to layout and to pasterList; adding or focusing a sticker clears the outline
 * of every other one. The top bar's right button draws every sticker onto the background, writes
 * the image under DCIM and returns its path as "url" and the source path as "oldUrl".
 */
package com.selvarix.soyoungapp.beauty.showpic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.util.res.AssetsUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.utils.GenImgAsyncTask;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸
 */

@TargetApi(11)
@Route(path = "/app/paster")
public class PasterActivity extends BaseActivity {
    /**
     * Holds the thumbnail rows that genPaster fills from children 0 and 1; its measured height is
     * also how far up_panel slides down.
     */
    LinearLayout paster;
    RelativeLayout layout;
    HorizontalScrollView hs;
    LinearLayout up_panel;
    ImageView pop_view;
    ImageView paster_bg;
    TopBar topBar;
    ObjectAnimator mDownObjectAnimator;
    ObjectAnimator mUpObjectAnimator;
    /**
     * Each sticker placed and not yet closed, in placement order; genBitmap draws them in this
     * order, so later entries cover earlier ones.
     */
    List<View> pasterList = new ArrayList<>();
    /**是否已经下拉了*/
    boolean isDown = false;

    String url;
    int viewWidth = 0;// paster_bg的实际宽度
    int viewHeight = 0;
    float adjust = 0.0f;
    /** 贴纸地址 */
    String pasterUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_paster);
        // initView must run first, because getIntentData hands paster_bg to the loader and
        // initAnmition targets up_panel, both found there.
        initView();
        getIntentData();
        initAnmition();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the animator references and re-enables the toggle button before the activity is
        // torn down.
        pop_view.setEnabled(true);
        up_panel.clearAnimation();
        if (mUpObjectAnimator != null) mUpObjectAnimator = null;
        if (mDownObjectAnimator != null) mDownObjectAnimator = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view under this class's simple name and the current user key on every
        // resume, using the inherited statisticBuilder.
        statisticBuilder.setCurPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageInfoExt(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * 获取布局控件
     */
    private void initView() {
        hs = findViewById(R.id.hs);
        up_panel = findViewById(R.id.up_panel);
        pop_view = findViewById(R.id.pop_view);
        pop_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the slide ends; each animator's end listener re-enables it, so
                // taps during the 200 ms slide are ignored.
                pop_view.setEnabled(false);
                upOrDownLayout();
            }
        });
        paster = findViewById(R.id.paster);
        layout = findViewById(R.id.layout);
        paster_bg = findViewById(R.id.paster_bg);
        topBar = findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_btn));
        topBar.hideTopBarLine();
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setRightText(R.string.topbar_save_next);
        topBar.setCenterTitle(getResources().getString(R.string.edit_txt));
        topBar.setRightTextColor(getResources().getColor(R.color.white));
        topBar.setRightClick(new BaseOnClickListener() {


            @Override
            public void onViewClick(View v) {
                // genBitmap sets pasterUrl as a side effect, so it must run before that field goes
                // into the result; the returned bitmap is not used here.
                genBitmap();
                Intent intent = new Intent();
                intent.putExtra("url", pasterUrl);
                intent.putExtra("oldUrl", url);
                setResult(RESULT_OK, intent);
                finish();
                // finish only schedules teardown, so the stickers are still detached and the list
                // emptied after it.
                for (View paster : pasterList) {
                    layout.removeView(paster);
                }
                pasterList.clear();
            }
        });
        topBar.setTopBarBg(context.getResources().getColor(R.color.black));
        topBar.setCenterTitleColor(getResources().getColor(R.color.white));
        // Each asset file name under paster becomes one thumbnail; the same names are used again
        // to load the bitmap when a thumbnail is tapped.
        String[] pasters = AssetsUtils.listAssets(context, "paster");
        genPaster(pasters);
        paster_bg.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Passing null excludes no sticker, so tapping the background removes every
                // outline.
                clearAllLine(null);
            }
        });
    }

    /**
     * Clears the focus flag and redraws every sticker except self; with null, all of them are
     * cleared.
     */
    private void clearAllLine(HSuperImageViewHasN self) {
        for (View paster : pasterList) {
            if (self != null && paster == self) {
                continue;
            }
            ((HSuperImageViewHasN) paster).setHasFocus(false);
            paster.invalidate();
        }
    }

    private Bitmap genBitmap() {
        Bitmap bitmap;
        // With no stickers the background bitmap is returned as is; paster_bg must hold a
        // BitmapDrawable for either branch.
        if (pasterList.size() == 0) {
            bitmap = ((BitmapDrawable) paster_bg.getDrawable()).getBitmap();
        } else {
            HSuperImageViewHasN hSuperImage = (HSuperImageViewHasN) pasterList.get(0);
            bitmap = mergePaster(((BitmapDrawable) paster_bg.getDrawable()).getBitmap(), hSuperImage.getmBitmap(), hSuperImage.getSavedMatrix(), hSuperImage.getRectF());
            // Each call draws onto the canvas that already holds the earlier stickers; after the
            // first call the bitmap is already viewWidth x viewHeight, so its rescale factor is 1.
            for (int i = 1; i < pasterList.size(); i++) {
                HSuperImageViewHasN paster = (HSuperImageViewHasN) pasterList.get(i);
                bitmap = mergePaster(bitmap, paster.getmBitmap(), paster.getSavedMatrix(), paster.getRectF());
            }
        }
        pasterUrl = Environment.getExternalStorageDirectory() + "/DCIM/" + ImageUtils.createImageFileName();
        ImageUtils.saveBitmap(bitmap, Environment.getExternalStorageDirectory() + "/DCIM", ImageUtils.createImageFileName());
        return bitmap;
    }

    private Bitmap mergePaster(Bitmap bg, Bitmap pic, Matrix matrix, RectF dstRect) {
        // A null background also makes every later merge in genBitmap return null.
        if (bg == null) return null;
        Bitmap newBitmap;
        // Composites one sticker onto a new viewWidth x viewHeight canvas. Both sizes come from
        // the handler in getIntentData. While they are still 0, paster_bg's own size is used,
        // or the background's size if paster_bg has not been laid out.
        if (viewWidth <= 0 || viewHeight <= 0) {
            viewWidth = paster_bg.getWidth() > 0 ? paster_bg.getWidth() : bg.getWidth();
            viewHeight = paster_bg.getHeight() > 0 ? paster_bg.getHeight() : bg.getHeight();
        }
        // RGB_565 has no alpha channel, so the output is opaque.
        newBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBitmap);
        int bgWidth = bg.getWidth();
        int bgHeight = bg.getHeight();
        // Width and height scale independently, so the background is stretched to fill: a
        // 1080x1440 image into a 720x900 canvas gets factors 0.667 and 0.625.
        float scaleWidth = ((float) viewWidth) / bgWidth;
        float scaleHeight = ((float) viewHeight) / bgHeight;
        Matrix m = new Matrix();
        m.postScale(scaleWidth, scaleHeight);
        bg = Bitmap.createBitmap(bg, 0, 0, bgWidth, bgHeight, m, true);
        canvas.drawBitmap(bg, 0, 0, null);

        // Applying the sticker's saved matrix gives a bitmap sized to the transformed bounds
        // without its translation, so placement comes from dstRect instead.
        pic = Bitmap.createBitmap(pic, 0, 0, pic.getWidth(), pic.getHeight(), matrix, true);
        // dstRect is in layout coordinates; subtracting paster_bg's left and top moves it into
        // canvas space, so left 150 with paster_bg at 30 draws at x 120. Only the top is truncated
        // to an int.
        canvas.drawBitmap(pic, dstRect.left - paster_bg.getLeft(), (int) (dstRect.top - paster_bg.getTop()), null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return newBitmap;
    }

    /**
     * 获取贴纸
     */
    private void genPaster(final String[] pasters) {
        int yu = pasters.length % 2;
        int mid = pasters.length / 2;
        // paster must have at least two LinearLayout children, or these casts and the addView
        // calls below fail.
        LinearLayout line1 = (LinearLayout) paster.getChildAt(0);
        LinearLayout line2 = (LinearLayout) paster.getChildAt(1);
        for (int i = 0; i < pasters.length; i++) {
            ImageView image = new ImageView(context);
            // Each thumbnail is 80x70 dp, while its margins are raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SystemUtils.dp2px(context, 80), SystemUtils.dp2px(context, 70));
            params.setMargins(10, 10, 10, 10);
            image.setLayoutParams(params);
            final Bitmap pasterBitmap = AssetsUtils.getImageFromAssets(context, "paster/" + pasters[i]);
            image.setImageBitmap(pasterBitmap);
            // The index doubles as the view id, which the click handler uses to find the asset
            // name again.
            image.setId(i);
            final int pasterIndex = i;
            image.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The asset is loaded again by name for each tap rather than reusing the
                    // thumbnail's bitmap.
                    final Bitmap bitmap = AssetsUtils.getImageFromAssets(context, "paster/" + pasters[v.getId()]);
                    final HSuperImageViewHasN hSuperImage;
                    // Only the stickers at indices 4, 5 and 6 get topBar in their constructor; all
                    // others get null.
                    if (pasterIndex == 4 || pasterIndex == 5 || pasterIndex == 6) {
                        hSuperImage = new HSuperImageViewHasN(context, bitmap, topBar);
                    } else {
                        hSuperImage = new HSuperImageViewHasN(context, bitmap, null);
                    }
                    hSuperImage.setCloseCallBack(new HSuperImageViewHasN.CloseCallBack() {
                        @Override
                        public void close(HSuperImageViewHasN paster) {
                            pasterList.remove(paster);
                            layout.removeView(paster);
                            // Closing the last sticker hides the title again; it is shown whenever
                            // a sticker is added.
                            if (pasterList.size() == 0) {
                                topBar.setCenterTitleVisible(false);
                            }
                        }
                    });
                    final HSuperImageViewHasN hideLineTarget = hSuperImage;
                    hSuperImage.setHideLineCallBack(new HSuperImageViewHasN.HideLine() {
                        @Override
                        public void hasFocus(boolean isShow) {
                            // Only gaining focus is handled: every other sticker is cleared first,
                            // then this one is marked focused and redrawn.
                            if (isShow) {
                                clearAllLine(hideLineTarget);
                                hideLineTarget.setHasFocus(true);
                                hideLineTarget.invalidate();
                            }
                        }
                    });
                    pasterList.add(hSuperImage);
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Each sticker view is sized to cover the whole layout.
                    layout.addView(hSuperImage, p);
                    clearAllLine(hSuperImage);
                    topBar.setCenterTitleVisible(true);
                }
            });
            // The condition reduces to i % 2 == 0: even indices fill the first row and odd ones
            // the second, so 5 assets put 0, 2 and 4 in line1 and 1 and 3 in line2.
            if (i == 0 || (i > 0 && i % 2 == 0)) {
                line1.addView(image, params);
            } else {
                line2.addView(image, params);
            }
        }
    }

    private void getIntentData() {
        // Kept so that it can be returned as oldUrl when the result is saved.
        url = getIntent().getStringExtra("url");
        // The task reports paster_bg's size, with width in arg1 and height in arg2. These are the
        // dimensions mergePaster composites into.
        new GenImgAsyncTask(context, url, paster_bg, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The no-argument Handler is created on the main thread during onCreate, so these
                // fields are written on the same thread that genBitmap later reads them on.
                viewWidth = msg.arg1;
                viewHeight = msg.arg2;
            }
        }).execute();
    }

    /**
     * 初始化保存在本地的图片
     *
     * @param bmp
     */
    private void initPhoto(Bitmap bmp) {
        if (bmp == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        adjust = dm.widthPixels / 320f;
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        float wh = bmp.getHeight() * 1.0f / bmp.getWidth();
        if (w > h) {
            // 横向图片，宽度占满屏幕
            viewWidth = Tools.getScreenWidth(this);
            viewHeight = (int) (viewWidth * wh);
        } else {
            // 纵向图片，宽度和高度都不能超过手机的范围
            viewHeight = Tools.getScreenHeight(PasterActivity.this) - SystemUtils.dip2px(context, 150);
            viewWidth = (int) (viewHeight / wh);
        }
    }

    private void initAnmition() {
        // The initial target of 300 is replaced by paster's measured height in upOrDownLayout
        // before every start.
        mDownObjectAnimator = ObjectAnimator.ofFloat(up_panel, "translationY", new float[]{300});
        mDownObjectAnimator.setDuration(200);
        mDownObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // isDown flips and the button is re-enabled only when the slide ends; a cancelled
                // slide changes neither.
                isDown = true;
                pop_view.setEnabled(true);
                pop_view.setImageResource(R.drawable.pop_up);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

        // Returns the panel to its laid-out position; given a single value, ObjectAnimator starts
        // from the current translationY.
        mUpObjectAnimator = ObjectAnimator.ofFloat(up_panel, "translationY", new float[]{0});
        mUpObjectAnimator.setDuration(200);
        mUpObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                isDown = false;
                pop_view.setEnabled(true);
                pop_view.setImageResource(R.drawable.pop_down);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }

    /**
     * 上拉或者下拉
     */
    private void upOrDownLayout() {
        // isDown is flipped only by the end listeners, so it describes the last finished slide;
        // while a slide in the same direction is running, this call starts nothing.
        if (!isDown) {
            if (mDownObjectAnimator.isRunning()) return;
            // Slides up_panel down by exactly the height of the thumbnail grid, so a 400 px grid
            // moves it 400 px.
            mDownObjectAnimator.setFloatValues(paster.getMeasuredHeight());
            mDownObjectAnimator.start();
        } else {
            if (mUpObjectAnimator.isRunning()) return;
            mUpObjectAnimator.start();
        }
    }
}
