/*
 * Hosts one magazine-style share page, chosen by the maga_type value in the bundle extra, and
 * turns it into a shareable screenshot. onCreate reads the bundle, binds views and listeners, adds
 * the matching fragment and logs a create event. The fragment reports progress through
 * ShareMagaStatueEvent, and only status "1" enables the share bar. When the window gains focus
 * with no saved image, the activity captures itself 1.5 s later and posts before and after events
 * around the capture. Sharing hands the saved path to the fragment through IFragmentShare.
 */
package com.selvarix.soyoungapp.main.sharemagazines;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.utils.PhotoUtil;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.event.ShareMagaAfterEvent;
import com.selvarix.soyoungapp.event.ShareMagaBeforeEvent;
import com.selvarix.soyoungapp.event.ShareMagaStatueEvent;
import com.selvarix.soyoungapp.main.sharemagazines.fragment.ShareMagaBaikeVideoFragment;
import com.selvarix.soyoungapp.main.sharemagazines.fragment.ShareMagaBuyFragment;
import com.selvarix.soyoungapp.main.sharemagazines.fragment.ShareMagaContentFragment;
import com.selvarix.soyoungapp.main.sharemagazines.fragment.ShareMagaDiaryFragment;
import com.selvarix.soyoungapp.main.sharemagazines.fragment.ShareMagaFaceFragment;
import com.selvarix.soyoungapp.main.sharemagazines.fragment.ShareMagaLiveFragment;
import com.selvarix.soyoungapp.main.sharemagazines.fragment.ShareMagaShopFragment;
import com.selvarix.soyoungapp.main.sharemagazines.fragment.ShareMagaShortCommentFragment;
import com.selvarix.soyoungapp.main.sharemagazines.fragment.ShareMagaVideoFragment;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @file 画报详情
 */
@Route(path = "/app/share_magazines")
public class ShareMagazinesActivity extends BaseAppCompatActivity {

    /**
     * 界面参数
     */
    private TopBar topBar;
    /**
     * Clickable share area whose clickability follows the status event.
     */
    private LinearLayout shareBtnLayout;
    private SyTextView shareBtn;

    /**
     * 界面传参数,动态添加fragment
     */
    private Bundle args;
    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;
    /**
     * Stays null when maga_type matches no case, which also leaves shareFragment null so share
     * clicks do nothing.
     */
    private BaseFragment fragment = null;
    private String statue = "0"; // 0-进行中 1-完成 其他-失败
    /**
     * The hosted fragment cast to IFragmentShare; set only after a fragment has been created.
     */
    private IFragmentShare shareFragment;
    private String magaType; // 1 ：术后恢复日记 2 ：整形内容动态 3 ：直播
    /**
     * Main-looper handler created in initViews and cleared in onDestroy.
     */
    private Handler handler;
    /**
     * Empty until a capture succeeds; both the focus callback and the share click capture only
     * while it is empty.
     */
    private String shareImagePath = "";

    /**
     * Fragments hosted here are cast to this type. A fragment that doesn't implement it throws
     * inside initFragment's try, so its transaction is never committed.
     */
    public interface IFragmentShare {
        void shareImage(String shareImagePath);
    }

    private void initViews() {
        this.topBar = (TopBar) this.findViewById(R.id.top_bar);
        this.topBar.setLeftImg(getResources().getDrawable(R.drawable.top_white_b));
        this.topBar.setTopBarBg(getResources().getColor(R.color.transparent));
        this.topBar.hideTopBarLine();
        this.shareBtnLayout = (LinearLayout) this.findViewById(R.id.share_btn_layout);
        this.shareBtn = (SyTextView) this.findViewById(R.id.share_btn);
        handler = new Handler(Looper.getMainLooper());

    }

    private void initListeners() {
        this.topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        this.shareBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures on click if the delayed capture has not produced an image yet.
                if(TextUtils.isEmpty(shareImagePath)) {
                    shareImagePath = saveScreenshot();
                }
                // Queued on the main handler; the share is skipped, and not logged, when there is
                // no fragment or no saved image.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (shareFragment != null && !TextUtils.isEmpty(shareImagePath)) {
                            TongJiUtils.onEvent("pictorial.share");
                            statisticBuilder.setAction("pictorial:share").setActionParams(new String[]{"share_contenttype", "14"});
                            FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                            shareFragment.shareImage(shareImagePath);
                        }
                    }
                });
            }
        });
    }

    /**
     * Does its work only once per instance because it checks fragment for null. A missing
     * maga_type defaults to "0", the shop fragment; for example, "4" hosts ShareMagaVideoFragment.
     * Unknown types return without a fragment. Any exception, including from a null args bundle,
     * is printed, and the page stays empty.
     */
    private void initFragment() {
        this.fragmentManager = getSupportFragmentManager();
        if (this.fragment == null) {
            try {
                this.fragmentTransaction = this.fragmentManager.beginTransaction();
                this.magaType = this.args.getString("maga_type", "0");
                if ("0".equals(this.magaType)) {
                    this.fragment = ShareMagaShopFragment.newInstance(this.args);
                } else if ("1".equals(this.magaType)) {
                    this.fragment = ShareMagaDiaryFragment.newInstance(this.args);
                } else if ("2".equals(this.magaType)) {
                    this.fragment = ShareMagaContentFragment.newInstance(this.args);
                } else if ("4".equals(this.magaType)) {
                    this.fragment = ShareMagaVideoFragment.newInstance(this.args);
                } else if ("5".equals(this.magaType)) {
                    this.fragment = ShareMagaBaikeVideoFragment.newInstance(this.args);
                } else if ("7".equals(this.magaType)) {
                    this.fragment = ShareMagaBuyFragment.newInstance(this.args);
                } else if ("6".equals(this.magaType)) {
                    this.fragment = ShareMagaShortCommentFragment.newInstance(this.args);
                } else if ("3".equals(this.magaType)) {
                    this.fragment = ShareMagaLiveFragment.newInstance(this.args);
                } else if ("8".equals(this.magaType)) {
                    this.fragment = ShareMagaFaceFragment.newInstance(this.args);
                }

                if (this.fragment == null) {
                    return;
                }
                shareFragment = (IFragmentShare) this.fragment;
                this.fragmentTransaction.replace(R.id.content_layout, this.fragment);
                this.fragmentTransaction.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void readArgs() {
        // Null when the intent has no "bundle" extra; initFragment's try catches the failure this
        // causes.
        this.args = this.getIntent().getBundleExtra("bundle");
    }

    /**
     * Posts ShareMagaBeforeEvent so subscribers can change their UI before the capture, and hides
     * the back button and share bar so they are left out of the image.
     */
    private void hideShareUi() {
        EventBus.getDefault().post(new ShareMagaBeforeEvent());
        topBar.getLeftBtn().setVisibility(View.INVISIBLE);
        shareBtnLayout.setVisibility(View.GONE);
    }

    private void showShareUi() {
        EventBus.getDefault().post(new ShareMagaAfterEvent());
        topBar.getLeftBtn().setVisibility(View.VISIBLE);
        shareBtnLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Captures the whole activity to a timestamped PNG in the photo save dir and returns its path,
     * or an empty string on failure, with a toast either way. The share UI is hidden only for the
     * capture and restored whatever the result.
     */
    public String saveScreenshot() {
        hideShareUi();
        String shareImagePath = PhotoUtil.getSaveDir() + File.separator + System.currentTimeMillis() + "share_maga.png";
        boolean saveStatus = ImageUtils.saveActivityImage(this, shareImagePath);
        showShareUi();
        if (saveStatus) {
            // Asks the media scanner to index the new file so it appears in galleries.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(shareImagePath));
            intent.setData(uri);
            context.sendBroadcast(intent);
            Global.postMain(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showLongToast(context, R.string.share_maga_save_toast_text);
                }
            });
            return shareImagePath;
        }
        Global.postMain(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongToast(context, R.string.share_maga_bottom_error_text);
            }
        });
        return "";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_magazines_layout);
        EventBus.getDefault().register(this);
        // readArgs must run before initFragment, which reads args, and initViews before
        // initListeners, which uses the views it binds.
        this.readArgs();
        this.initViews();
        this.initListeners();
        this.initFragment();
        statisticBuilder.setAction("pictorial:create").setActionParams(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        TongJiUtils.onEvent("pictorial.create");
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus and clears pending callbacks on Global and on the
        // handler. The handler is nulled afterwards, so it must not be used once the activity is
        // destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Global.removeAllCallbacks();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        fragment = null;
    }

    /**
     * Status "0" shows the in-progress text, "1" the ready text, and any other value the error
     * text. Only "1" makes the share bar clickable, and each case clears the compound drawables.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareMagaStatueEvent magaStatueEvent) {
        statue = magaStatueEvent.statue;
        if ("0".equals(statue)) {
            this.shareBtnLayout.setClickable(false);
            this.shareBtn.setText(getResources().getString(R.string.share_maga_bottom_ing_text));
            this.shareBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.shareBtnLayout.setBackgroundResource(R.drawable.activity_share_maga_ing_bg);
        } else if ("1".equals(statue)) {
            this.shareBtnLayout.setClickable(true);
            this.shareBtn.setText(getResources().getString(R.string.share_maga_bottom_text));
            this.shareBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.shareBtn.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5));
            this.shareBtnLayout.setBackgroundResource(R.drawable.activity_maga_bottom_bg);
        } else {
            this.shareBtnLayout.setClickable(false);
            this.shareBtn.setText(getResources().getString(R.string.share_maga_bottom_error_text));
            this.shareBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.shareBtnLayout.setBackgroundResource(R.drawable.activity_share_maga_ing_bg);
        }
    }

    /**
     * 窗口获得焦点后延时生成分享图片
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each focus gain while no image is saved schedules another capture 1500 ms later.
        if (hasFocus && TextUtils.isEmpty(shareImagePath)) {
                Global.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareImagePath = saveScreenshot();
                    }
                }, 1500);
        }
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false, 0.2f).init();
    }

}
