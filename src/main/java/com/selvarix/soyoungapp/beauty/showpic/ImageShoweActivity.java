/*
 * Shows a full-screen pager of images, given as URLs or local file paths, and when "hasvideo" is
 * set the first page is a video whose cover is the first list entry. onCreate reads every intent
 * extra, drops blank entries, picks the start page, then lets "type" choose a mode: "imgshow"
 * (browse with delete and set-cover), "edit_img" (one image with paster and done), or anything
 * else (plain browse with a counter). The adapter's instantiateItem stores the video page's views
 * in activity fields, and onPageSelected, the network receiver and the lifecycle methods all drive
 * playback through those fields. The delete and done buttons return doType, url, cover_img and
 * showImgIndex through setResult. Closing actions call the drag pager's release, and the
 * IAnimClose callbacks onPictureClick and onPictureRelease finish the activity.
 */
package com.selvarix.soyoungapp.beauty.showpic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.fenberex.arouter.Router;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.CrashReport;
import com.todddavies.components.progressbar.ProgressWheel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.ui.main.live.widget.MediaController;
import com.selvarix.soyoungapp.ui.main.live.widget.MyWindowManager;
import com.selvarix.soyoungapp.ui.main.model.ImageShowDataModel;
import com.selvarix.soyoungapp.utils.DownloadUtils;
import com.selvarix.soyoungapp.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as an ARouter route, so callers open it by this path and pass all input as intent
 * extras.
 */
@Route(path = "/app/image_showe")
public class ImageShoweActivity extends BaseActivity implements DragViewPager.IAnimClose {
    /**
     * Bundle key that matches the literal that onSaveInstanceState writes.
     */
    private static final String ISLOCKED_ARG = "isLocked";
    /**
     * Request code used when opening the paster page.
     */
    private final int GO_PASTER = 600;
    /**
     * Current page. It starts from the "index" extra, is replaced by a selectImgUrl match, and is
     * updated in onPageSelected. Save, paster, delete, done, onActivityResult and the video
     * prepare listener all read it, and the prepare listener only auto-resumes when it is 0.
     */
    private int index = 0;
    private String type;
    /**
     * Compared case-insensitively with each list entry in onCreate, where the last match sets the
     * start page.
     */
    private String selectImgUrl = "";
    private TopBar topBar;
    private SyTextView pager;
    private SyButton save, cancle;
    private SyTextView paster;
    private SyCheckBox setfirst;
    private PopupWindow pop;
    private ViewPager mViewPager;
    private ArrayList<String> simpleList;
    private LinearLayout bottom_layout;
    /**
     * When false, the set-cover checkbox is hidden and the paster button is laid out again with
     * zero right margin.
     */
    private boolean showSetCover = true;
    private LayoutInflater inflater;
    private VideoSamplePagerAdapter adapter;
    private BroadcastReceiver netReceiver;
    /**
     * Entry at the start page when edit mode opens. It is returned as "oldUrl" next to the current
     * "url", so the caller can match a paster-edited entry to the one it replaced.
     */
    private String oldUrl = "";
    /**
     * Single zoomable view used in edit mode instead of the pager. onActivityResult redraws it
     * after a paster edit.
     */
    private PhotoView view_edit_new;
    /**
     * URL chosen as cover, or null when none is chosen. It is compared case-insensitively and sent
     * back in every result intent.
     */
    private String cover_img = "";
    /**
     * When non-empty, it is logged as an event on every page change.
     */
    private String from_action = "";


    /**
     * Horizontal strip of item, hospital and doctor chips, shown only when rich_image is "1".
     */
    private HorizontalScrollView mHl_doc;
    private LinearLayout mLl_doc;
    /**
     * Overlay asking whether to play over mobile data. The adapter assigns it when it builds the
     * video page, so it is null before that.
     */
    private RelativeLayout no_wifi_layout;

    /**
     * Per-image descriptions kept in step with simpleList by position. The blank-entry removal in
     * onCreate removes the matching description too.
     */
    private ArrayList<String> mImageDesclist;
    private ImageShowDataModel imageData;
    private String mRich_image;

    /**
     * When true, page 0 is the video page and simpleList[0] is drawn as its cover.
     */
    private boolean mHasVideo = false;//是否有视频
    /**
     * Assigned in instantiateItem and set to null in onDestroy, so every user checks for null
     * first.
     */
    private PLVideoTextureView mVideoView;
    private MediaController mMediaController;
    private String mVideoPath = "";

    /**
     * Becomes true once the user taps continue on the no-wifi overlay. After that, onPrepared
     * resumes without checking for wifi.
     */
    private boolean isSign3g = false;
    private LinearLayout mLlTitle;
    private TextView mTvTitle;
    private ImageView mIvBack;
    private RelativeLayout mRlTitleRoot;
    private String mPostId;

    /**
     * Status bar height, used as top padding for the top bar and as the top margin for the product
     * title row.
     */
    private int mStatusHeight;
    /**
     * Four ints read with default 0 and handed unchanged to the drag pager's setParams.
     */
    private int mX, mY, mW, mH;
    private ImmersionBar mImmersionBar;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful paster result with data replaces the entry at the current index and
        // redraws it in view_edit_new. The adapter shares the same list object, so later reads see
        // the new URL.
        super.onActivityResult(requestCode, resultCode, data);
        String url;
        if (resultCode == Activity.RESULT_OK && null != data && requestCode == GO_PASTER) {//贴纸
            url = data.getStringExtra("url");

            simpleList.set(index, url);
            Tools.displayImage(context, simpleList.get(index), view_edit_new);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen awake for as long as this window is shown, which also covers video
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver = new IntenterBoradCastReceiver();
        // Paired with unregisterReceiver in onDestroy, and the EventBus registration below is
        // paired with unregister there too.
        registerReceiver(netReceiver, mFilter);
        EventBus.getDefault().register(this);

        setContentView(R.layout.imageshower);
       setSwipeBackEnable(false);
        mStatusHeight = SystemUtils.getStatusBarHeight(this);

        // Default 0. The selectImgUrl match below can still replace it.
        index = getIntent().getIntExtra("index", 0);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.hideTopBarLine();
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_btn));
        topBar.setPadding(0, mStatusHeight, 0, 0);
        pager = (SyTextView) findViewById(R.id.pager);
        type = getIntent().getStringExtra("type");
        showSetCover = getIntent().getBooleanExtra("showSetCover", true);
        cover_img = getIntent().getStringExtra("cover_img");
        selectImgUrl = getIntent().getStringExtra("selectImgUrl");
        // Callers must supply simple_list, because the loop below uses it with no null check.
        simpleList = getIntent().getStringArrayListExtra("simple_list");
        from_action=getIntent().getStringExtra("from_action");

        mRich_image = getIntent().getStringExtra("rich_image");
        mImageDesclist = getIntent().getStringArrayListExtra("imageDesclist");
        // May be null, which showProductTitle handles. Rich mode ("1") passes it to showHosView,
        // which reads its items directly, so rich mode needs it.
        imageData = (ImageShowDataModel) getIntent().getSerializableExtra("imagedata");

        mHasVideo = getIntent().getBooleanExtra("hasvideo", false);
        if (mHasVideo) {
            // The path is read only when hasvideo is set. Otherwise it stays empty and is never
            // loaded.
            mVideoPath = getIntent().getStringExtra("video_path");
        }
        mPostId = getIntent().getStringExtra("post_id");


        mX = getIntent().getIntExtra("x", 0);
        mY = getIntent().getIntExtra("y", 0);
        mW = getIntent().getIntExtra("w", 0);
        mH = getIntent().getIntExtra("h", 0);


        //防止获取到空的链接
        //倒着序号删除，因为删除一个，后面的序号就会变化
        for (int i = simpleList.size() - 1; i >= 0; i--) {
            // Removes blank entries and keeps descriptions aligned. Example: list ["a","","b"]
            // with descriptions ["d0","d1","d2"] becomes ["a","b"] with ["d0","d2"]. A description
            // is removed only if it exists at that index, so a shorter description list is left as
            // it is.
            if (TextUtils.isEmpty(simpleList.get(i))) {
                simpleList.remove(i);
                if (null != mImageDesclist && i < mImageDesclist.size()) {
                    mImageDesclist.remove(i);
                }
            }
        }

        // The last case-insensitive match wins, so for list ["A","b","a"] and selectImgUrl "a" the
        // start page is 2. With no match, or a null selectImgUrl, the intent's index stays.
        for (int i = 0; i < simpleList.size(); i++) {
            if (simpleList.get(i).equalsIgnoreCase(selectImgUrl)) {
                index = i;
            }
        }
        // Must run before the visibility block and the setfirst use below, because it binds
        // mHl_doc, mLl_doc, mRlTitleRoot and setfirst.
        initView();
        // Rich mode swaps the product title row for the chip strip. The two are never shown
        // together.
        if ("1".equals(mRich_image)) {
            mHl_doc.setVisibility(View.VISIBLE);
            mLl_doc.setVisibility(View.VISIBLE);
            mRlTitleRoot.setVisibility(View.GONE);
            showHosView(imageData);
        } else {
            mHl_doc.setVisibility(View.GONE);
            mLl_doc.setVisibility(View.GONE);
            mRlTitleRoot.setVisibility(View.VISIBLE);
            showProductTitle(imageData);
        }


        inflater = LayoutInflater.from(context);
        View moreView = inflater.inflate(R.layout.save_img, null);
        save = (SyButton) moreView.findViewById(R.id.save);
        cancle = (SyButton) moreView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                pop.dismiss();
            }
        });
        save.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Downloads whatever entry index points at. That is the page now selected, or the
                // single image in edit mode.
                DownloadUtils.donwnImg(context, simpleList.get(index));
                pop.dismiss();
            }
        });
        // On older Android versions, a background drawable is needed for outside touches to
        // dismiss the popup.
        pop = new PopupWindow(moreView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup takes no focus and closes on touches outside it, so the pager keeps its key
        // and touch handling while the popup is up.
        pop.setFocusable(false);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimation);


        view_edit_new = (PhotoView) findViewById(R.id.view_edit_new);

        // Every close action casts this to DragViewPager, so the layout must supply that class
        // here.
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        ((DragViewPager) mViewPager).setIAnimClose(this);
        ((DragViewPager) mViewPager).setParams(mX, mY, mW, mH);


        // The adapter keeps this same list object, so getCount and instantiateItem read any later
        // change made through simpleList.
        adapter = new VideoSamplePagerAdapter(simpleList, mImageDesclist);

        mViewPager.setAdapter(adapter);

        // The page is set before the change listener is attached, so onPageSelected does not run
        // for the start page. That is why the top bar title and the checkbox state are set
        // separately below.
        mViewPager.setCurrentItem(index);
        // A limit equal to the list size keeps every page alive while paging, so the video page
        // and the views stored in fields are not torn down when the user swipes away.
        mViewPager.setOffscreenPageLimit(simpleList.size());


        // On open, the checkbox is ticked only when the cover equals selectImgUrl. It is not
        // compared with the entry chosen by the index extra.
        if (cover_img != null) {
            if (selectImgUrl != null && cover_img.equalsIgnoreCase(selectImgUrl)) {
                setfirst.setChecked(true);
                setfirst.setTextColor(context.getResources().getColor(R.color.app_theme));
                setfirst.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.diary_choice, 0, 0);
            }

        }

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // First the video page is handled: on page 0 playback resumes, and on any other page
            // it pauses. Then index, both counters and the cover checkbox are updated, and a
            // side-swipe statistic is tracked.
            @Override
            public void onPageSelected(int position) {
                LogUtils.debug("============" + "|||||" + position);
                if (mHasVideo) {
                    if (position == 0) {
                        // On wifi, playback resumes only if it is stopped, and the mobile-data
                        // overlay is hidden because it no longer applies.
                        if (SystemUtils.isWifiConnected(context)) {

                            if (mVideoView != null && !mVideoView.isPlaying()) {
                                no_wifi_layout.setVisibility(View.GONE);

                                mMediaController.publicdoResume();

                            }
                        } else if (!SystemUtils.isWifiConnected(context) && SystemUtils.isNetworkAvailable(context)) {
                            // On mobile data, playback resumes only while the overlay is hidden,
                            // meaning the user already accepted. It shows a short toast when it
                            // does.
                            if (no_wifi_layout.getVisibility() != View.VISIBLE) {
                                if (!mVideoView.isPlaying()) {

                                    mMediaController.publicdoResume();
                                    ToastUtils.showShortToast(context, "\u60a8\u6b63\u5728\u4f7f\u7528\u6d41\u91cf\u64ad\u653e");

                                }
                            }

                        }

                    } else {
                        // Leaving the video page pauses playback, so sound does not carry on
                        // behind an image page.
                        if (mVideoView != null && mVideoView.isPlaying()) {
                            mMediaController.publicdoPause();
                        }
                    }
                }


                if (!TextUtils.isEmpty(from_action)) {
                    TongJiUtils.onEvent(from_action);
                }
                index = position;
                // Example: position 2 of 5 pages shows "3/5" in both the pager text and the top
                // bar title.
                pager.setText(String.format("%s/%s", position + 1, simpleList.size()));
                topBar.setCenterTitle(String.format("%s/%s", (position + 1), simpleList.size()));
                // The checkbox mirrors whether the new page is the cover. With no cover set it
                // keeps its previous state.
                if (cover_img != null) {

                    if (cover_img.equalsIgnoreCase(simpleList.get(index))) {

                        setfirst.setChecked(true);
                    } else {
                        setfirst.setChecked(false);
                    }
                    if (cover_img.equalsIgnoreCase(simpleList.get(index))) {
                        setfirst.setTextColor(context.getResources().getColor(R.color.app_theme));
                        setfirst.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.diary_choice, 0, 0);
                    } else {
                        setfirst.setTextColor(context.getResources().getColor(R.color.white));
                        setfirst.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.diary_nochoice, 0, 0);
                    }
                }

                // Uses the statisticBuilder inherited from the base activity, with an empty ext
                // array and selected state "0" for a swipe.
                statisticBuilder.setFromAction("lightbox:side").setFromActionExt(new String[0]).setSelectedState("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

        // Browse mode with delete. The right button returns the current entry to the caller rather
        // than removing it here.
        if ("imgshow".equalsIgnoreCase(type)) {

            // Without the cover option, the second left button and the checkbox are hidden, and
            // the paster button gets 8dp top and 6dp bottom margins.
            if (!showSetCover) {
                topBar.hideLeft2Btn();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = 0;
                params.topMargin = SystemUtils.dp2px(context, 8.0f);
                params.bottomMargin = SystemUtils.dp2px(context, 6.0f);
                paster.setLayoutParams(params);
                setfirst.setVisibility(View.GONE);
            } else {
                topBar.showLeft2Btn();
                setfirst.setVisibility(View.VISIBLE);
            }
            topBar.setVisibility(View.VISIBLE);
            topBar.setTopBarBg(context.getResources().getColor(R.color.imgshow_bg));
            topBar.setCenterTitle(String.format("%s/%s", index + 1, simpleList.size()));
            topBar.setCenterTitleTextColor(context.getResources().getColor(R.color.white));
            topBar.setLeftClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    back();
                }
            });
            topBar.setRightImg(getResources().getDrawable(R.drawable.top_del));
            topBar.setRightClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // The result carries the URL, the current cover and the pager position. The
                    // caller does the removal, and the pager is then released to close.
                    String clickUrl = simpleList.get(index);
                    Intent intent = new Intent();
                    intent.putExtra("doType", "del");
                    intent.putExtra("cover_img", cover_img);
                    intent.putExtra("url", clickUrl);
                    intent.putExtra("showImgIndex", mViewPager.getCurrentItem());
                    setResult(Activity.RESULT_OK, intent);
                    ((DragViewPager) mViewPager).release(true);
                }
            });


        } else if ("edit_img".equalsIgnoreCase(type)) {
            // Captured before any paster edit, so done can report both the original and the
            // replacement.
            oldUrl = simpleList.get(index);

            // Edit mode shows only view_edit_new. The pager stays hidden, so swiping and
            // onPageSelected are not used here.
            mViewPager.setVisibility(View.GONE);
            view_edit_new.setVisibility(View.VISIBLE);
            Tools.displayImage(context, simpleList.get(index), view_edit_new);
            if (!showSetCover) {

                topBar.hideLeft2Btn();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = 0;
                params.topMargin = SystemUtils.dp2px(context, 8.0f);
                params.bottomMargin = SystemUtils.dp2px(context, 6.0f);
                paster.setLayoutParams(params);
                setfirst.setVisibility(View.GONE);
            } else {
                topBar.showLeft2Btn();
                setfirst.setVisibility(View.VISIBLE);
            }
            topBar.setVisibility(View.VISIBLE);
            topBar.setTopBarBg(context.getResources().getColor(R.color.imgshow_bg));
            topBar.setCenterTitle(R.string.edit_txt);
            topBar.setCenterTitleTextColor(context.getResources().getColor(R.color.white));
            topBar.setLeftClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    back();
                }
            });
            topBar.setRightText(R.string.button_done);
            topBar.setRightTextColor(Color.WHITE);
            topBar.setRightClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Done returns doType "edit" with the entry at index, which may be the paster
                    // result stored by onActivityResult.
                    String clickUrl = simpleList.get(index);
                    Intent intent = new Intent();
                    intent.putExtra("doType", "edit");
                    intent.putExtra("oldUrl", oldUrl);
                    intent.putExtra("cover_img", cover_img);
                    intent.putExtra("url", clickUrl);
                    intent.putExtra("showImgIndex", mViewPager.getCurrentItem());
                    setResult(Activity.RESULT_OK, intent);
                    Log.e("right click==", clickUrl);
                    ((DragViewPager) mViewPager).release(true);
                }
            });
        } else {
            // Plain mode: bottom controls and top bar setup are skipped, and the early return
            // leaves the pager counter visible with its first value.
            bottom_layout.setVisibility(View.GONE);
            simpleList = getIntent().getStringArrayListExtra("simple_list");
            pager.setText(String.format("%s/%s", index + 1, simpleList.size()));
            return;
        }

        // Reached only in imgshow and edit modes, where the top bar title already carries the
        // count.
        pager.setVisibility(View.GONE);
    }

    /**
     * Clears MyWindowManager's video mute flag when a video exists, then closes through the drag
     * pager instead of calling finish directly.
     */
    private void back() {
        if (mHasVideo) {
            MyWindowManager.getInstance().setVideoMute(false);
        }
        ((DragViewPager) mViewPager).release(true);
    }

    /**
     * Configures the player, attaches listeners, and then decides from the network state whether
     * to load the path now or wait for the user. LaingView is the loading indicator that is hidden
     * whenever the no-wifi overlay is shown.
     */
    private void initAvVideo(PLVideoTextureView mVideoView, RelativeLayout no_wifi_layout, MediaController mMediaController, View LaingView) {

        AVOptions options = new AVOptions();
        // 10 * 1000 gives a 10 000 ms timeout for both connecting and frame fetching.
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("live-streaming", 0);

        // The decoder choice comes from the "mediaCodec" extra and defaults to 0.
        int codec = getIntent().getIntExtra("mediaCodec", 0);
        options.setInteger("mediacodec", codec);
        // With start-on-prepared at 0, preparing does not start playback, and the prepare listener
        // decides whether to resume.
        options.setInteger("start-on-prepared", 0);

        mVideoView.setAVOptions(options);

        mVideoView.setDisplayAspectRatio(1);
        mVideoView.setOnVideoSizeChangedListener(new PLMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height, int videoSar, int videoDen) {
                // When width exceeds height, the display is turned 270 degrees. Nothing here turns it
                // back.
                if (width > height) {
                    mVideoView.setDisplayOrientation(270);
                }
            }
        });
        // When the video ends it rewinds to the start and clears the mute flag, so the next resume
        // plays from the beginning.
        mVideoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
                //初始化
                mVideoView.seekTo(0);
                MyWindowManager.getInstance().setVideoMute(false);
            }
        });
        mVideoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer mp, int errorCode) {
                // Each error clears the mute flag, turns the code into a toast message with a
                // fallback for unknown codes, and returns true to mark the error handled.
                String msg;
                MyWindowManager.getInstance().setVideoMute(false);
                switch (errorCode) {
                    case -2:
                        msg = "Invalid URL !";
                        break;
                    case -111:
                        msg = "Connection refused !";
                        break;
                    case -110:
                        msg = "\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5";
                        break;
                    case -541478725:
                        msg = "Empty playlist !";
                        break;

                    default:
                        msg = "\u60a8\u7684\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5";
                        break;
                }
                showToastTips(msg);
                return true;
            }
        });


        mVideoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer) {

                // If the user has not accepted mobile data and there is no wifi, playback pauses
                // on page 0, the overlay appears when a network exists, and the method returns.
                // Otherwise it resumes only while page 0 is shown, so a video prepared in the
                // background stays paused.
                if (!isSign3g) {
                    if (!SystemUtils.isWifiConnected(context)) {
                        if (index == 0) {
                            mMediaController.publicdoPause();
                        }
                        if (!SystemUtils.isWifiConnected(context) && SystemUtils.isNetworkAvailable(context)) {
                            LaingView.setVisibility(View.GONE);
                            no_wifi_layout.setVisibility(View.VISIBLE);

                            mMediaController.setWifiLoadEnable(false);

                        }
                        return;
                    }
                    if (index == 0) {
                        mMediaController.publicdoResume();
                    }
                } else {
                    if (index == 0) {
                        mMediaController.publicdoResume();
                    }
                }


            }
        });

        // Three cases: on wifi the path is set now; on mobile data the overlay appears and the
        // path waits for NOWifiOncllick; with no network the path is set anyway. In the mobile
        // case mIsLoadPath stays false.
        if (SystemUtils.isWifiConnected(context)) {
            mVideoView.setVideoPath(mVideoPath);
            mIsLoadPath = true;
        }

        if (!SystemUtils.isWifiConnected(context) && SystemUtils.isNetworkAvailable(context)) {
            LaingView.setVisibility(View.GONE);
            no_wifi_layout.setVisibility(View.VISIBLE);
            // Marks the controller as paused and turns off wifi loading while the overlay waits
            // for the user.
            mMediaController.setPauseBtn(true);
            mMediaController.setWifiLoadEnable(false);
        }

        if (!SystemUtils.isNetworkAvailable(context)) {
            mVideoView.setVideoPath(mVideoPath);
            mIsLoadPath = true;
        }


    }

    /**
     * Binds the bottom paster and cover controls and the title row views that onCreate uses right
     * after.
     */
    private void initView() {
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        paster = (SyTextView) findViewById(R.id.paster);
        paster.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Opens the paster page with the current entry. The result comes back to
                // onActivityResult under GO_PASTER.
                new Router("/app/paster").build().withString("url", simpleList.get(index)).navigation((Activity) context, GO_PASTER);
            }
        });
        setfirst = (SyCheckBox) findViewById(R.id.setfirst);
        setfirst.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Reads the checked state after the click has toggled it. Ticking makes the
                // current pager item the cover, and unticking clears the cover to null.
                if (setfirst.isChecked()) {
                    cover_img = simpleList.get(mViewPager.getCurrentItem());
                    setfirst.setTextColor(context.getResources().getColor(R.color.app_theme));
                    setfirst.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.diary_choice, 0, 0);
                } else {
                    cover_img = null;
                    setfirst.setTextColor(context.getResources().getColor(R.color.white));
                    setfirst.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.diary_nochoice, 0, 0);
                }
            }
        });

        mHl_doc = (HorizontalScrollView) findViewById(R.id.hl_doc);
        mLl_doc = (LinearLayout) findViewById(R.id.ll_doc);
        mRlTitleRoot = (RelativeLayout) findViewById(R.id.rl_title_root);
        // With a status bar height of 0, the title row keeps its layout margin.
        if (mStatusHeight != 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlTitleRoot.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, mStatusHeight, layoutParams.rightMargin, layoutParams.bottomMargin);
        }

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * Rebuilds the chip strip: one chip for each item name, then a hospital chip and a doctor
     * chip, each added only when its name is non-empty. model and model.items must be non-null.
     */
    private void showHosView(ImageShowDataModel model) {
        mLl_doc.removeAllViews();
        for (int i = 0; i < model.items.size(); i++) {
            View view = View.inflate(context, R.layout.imageshow_hos_item, null);
            SyTextView textView = (SyTextView) view.findViewById(R.id.text);
            textView.setText(model.items.get(i).item_name);
            mLl_doc.addView(view);
            view.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // An item chip opens the product page when pid is set and not "0". Otherwise
                    // every item chip opens the project page for items[0], whichever chip was
                    // tapped.
                    if (model.pid != null && !TextUtils.isEmpty(model.pid) && !"0".equals(model.pid)) {
                        new Router("/app/yue_huinfo_new").build().withString("pid", model.pid).withString("from_action","diary.lightbox.item").navigation(ImageShoweActivity.this.context);
                    } else {
                        new Router("/app/medical_beauty_project").build().withString("item_id", model.items.get(0).item_id).withString("from_action","diary.lightbox.item").navigation(ImageShoweActivity.this.context);

                    }
                }
            });
        }
        if (model.hospital_name != null && !TextUtils.isEmpty(model.hospital_name)) {
            View view = View.inflate(context, R.layout.imageshow_hos_item, null);
            SyTextView textView = (SyTextView) view.findViewById(R.id.text);
            textView.setText(model.hospital_name);
            mLl_doc.addView(view);
            view.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/hospital_detail").build().withString("hospital_id",model.hospital_id).withString("from_action","imageshow").navigation(ImageShoweActivity.this.context);
                }
            });
        }
        if (model.doctor_name != null && !TextUtils.isEmpty(model.doctor_name)) {
            View view = View.inflate(context, R.layout.imageshow_hos_item, null);
            SyTextView textView = (SyTextView) view.findViewById(R.id.text);
            textView.setText(model.doctor_name);
            mLl_doc.addView(view);
            view.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/doctor_profile").build().withString("doctor_id",model.doctor_id).withString("from_action","imageshow").navigation(ImageShoweActivity.this.context);
                }
            });
        }
    }

    private void showProductTitle(ImageShowDataModel model) {
        // The title row hides when there is no model, pid or title, so it only appears for a real
        // product.
        if (model == null || TextUtils.isEmpty(model.pid) || TextUtils.isEmpty(model.title)) {
            mRlTitleRoot.setVisibility(View.GONE);
            return;
        }
        mTvTitle.setText(model.title);
        // This back icon calls finish directly and skips the drag pager release.
        mIvBack.setOnClickListener(v -> finish());
        mLlTitle.setOnClickListener(v -> {
            // Tracks a product click with the product id as ext, then opens the product page and
            // logs a calibration event.
            statisticBuilder.setFromAction("lightbox:lightboxproduct").setSelectedState("1").setFromActionExt(new String[]{"product_id", model.pid});
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            new Router("/app/yue_huinfo_new").build().withString("pid", model.pid).withString("from_action", "diary.lightbox.product").navigation(ImageShoweActivity.this.context);
            TongJiUtils.onEvent("diary.lightbox.product.calibration");
        });
    }


    @Override
    protected void onDestroy() {
        // Cleanup runs inside try, so a failure is sent to the crash reporter and super.onDestroy
        // still runs.
        try {
            if (null != pop && pop.isShowing()) {
                pop.dismiss();
            }
            if (mImmersionBar != null) {
                mImmersionBar.destroy();
            }

            if (mHasVideo && null != mVideoView) {
                if (mVideoView.isPlaying()) {
                    mMediaController.publicdoPause();
                }
                // Stops playback and then clears the field, so any later null check treats the
                // player as gone.
                mVideoView.stopPlayback();
                mVideoView = null;
            }

            if (null != netReceiver) {
                unregisterReceiver(netReceiver);
                netReceiver = null;
            }

        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e));
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The lock state is saved only when the pager is a HackyViewPager.
        if (isViewPagerActive()) {
            outState.putBoolean("isLocked", ((HackyViewPager) mViewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }


    private boolean isViewPagerActive() {
        return (mViewPager != null && mViewPager instanceof HackyViewPager);
    }

    private void showToastTips(final String msg) {
        // Posts the toast to the UI thread, so player callbacks on any thread can call this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast(context, msg);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage msg) {
        // After login the adapter flag makes getItemPosition return POSITION_NONE, so
        // notifyDataSetChanged rebuilds every page. The flag is never turned off, so any later
        // notify rebuilds them all too.
        if (msg.getName().equals("login_success")) {
            adapter.setMengCengFlag(true);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the save popup and closes through back(). super is not called for this
        // key, so the default back handling does not run from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != pop && pop.isShowing()) {
                pop.dismiss();
            }
            back();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the continue button on the no-wifi overlay by accepting mobile data for the rest of
     * this screen's life.
     */
    protected class NOWifiOncllick implements View.OnClickListener {
        MediaController mediaController;
        View loadingView;

        public NOWifiOncllick(MediaController mediaController, View loadingView) {
            this.mediaController = mediaController;
            this.loadingView = loadingView;
        }

        @Override
        public void onClick(View view) {

            if (!mHasVideo || mVideoView == null) return;
            // Finds the overlay in the pager's first child view. A null result is allowed and only
            // skips hiding it.
            RelativeLayout wifi_layout = (RelativeLayout) mViewPager.getChildAt(0).findViewById(R.id.no_wifi_layout);

            if (!mVideoView.isPlaying()) {
                // Setting this keeps onPrepared from showing the overlay again once preparation
                // finishes.
                isSign3g = true;
                if (null != mediaController) {
                    // If initAvVideo skipped loading the path, setting it now starts preparation,
                    // and onPrepared then resumes because isSign3g is true. Otherwise playback
                    // resumes directly.
                    if (!mIsLoadPath) {
                        mVideoView.setVideoPath(mVideoPath);
                        mIsLoadPath = true;
                    } else {
                        mediaController.publicdoResume();

                    }
                }
                if (null != wifi_layout) {
                    wifi_layout.setVisibility(View.GONE);
                }

                loadingView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Reacts to connectivity changes. It toasts when no active network is available, or when
     * mobile data is active while the video on page 0 is playing. Wifi and ethernet do nothing.
     */
    public class IntenterBoradCastReceiver extends BroadcastReceiver {
        private ConnectivityManager mConnectivityManager;
        private NetworkInfo netInfo;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Uses the activity's getSystemService rather than the context the broadcast
                // delivers.
                mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                netInfo = mConnectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable()) {
                    // 获取当前的连接类型
                    netInfo.getTypeName();
                    if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                    } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        if (mHasVideo) {
                            if (mViewPager.getCurrentItem() == 0) {
                                if (mVideoView != null && mVideoView.isPlaying()) {
                                    ToastUtils.showShortToast(context, "\u60a8\u6b63\u5728\u4f7f\u7528\u6d41\u91cf\u64ad\u653e");
                                }

                            }
                        }
                    }
                } else {
                    ToastUtils.showShortToast(context, "\u7f51\u7edc\u5df2\u65ad\u5f00");
                }


            }
        }
    }


    /**
     * Builds a new view for each page. With a video, page 0 is the player and every other page is
     * a zoomable image, and the current image view is shared with the drag pager through
     * getPrimaryItem.
     */
    public class VideoSamplePagerAdapter extends PagerAdapter implements DragViewPager.Adapter {

        /**
         * The constructor replaces both initial lists with the caller's lists.
         */
        List<String> list = new ArrayList<>();
        List<String> desList = new ArrayList();
        private PhotoView mCurrentView;
        /**
         * Set through setMengCengFlag. While true, every page reports POSITION_NONE and is rebuilt
         * on notify.
         */
        boolean flag;
        String url;
        /**
         * Assigned only when desList has entries. Otherwise it stays null and every description
         * row is hidden.
         */
        String desc_text;


        public VideoSamplePagerAdapter(List<String> list, List<String> desList) {
            this.list = list;
            this.desList = desList;
        }

        private boolean isViewPagerActive() {
            return (mViewPager != null && mViewPager instanceof HackyViewPager);
        }

        /**
         * Returns the PhotoView of the primary page, or null on the video page or before any page
         * is primary.
         */
        @Override
        public PhotoView getPrimaryItem() {
            return mCurrentView;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View instantiateItem(ViewGroup viewGroup, int position) {


            // 有视频时第一页为视频
            if (mHasVideo && position == 0) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_imageshow_video_texture, null);

                // Writes to the activity's field, so the receiver, onPageSelected and initAvVideo
                // work on this page's overlay.
                no_wifi_layout = (RelativeLayout) view.findViewById(R.id.no_wifi_layout);

                View topView1 = view.findViewById(R.id.top_view_1);
                View topView2 = view.findViewById(R.id.top_view_2);
                ImageView coverView = (ImageView) view.findViewById(R.id.cover_view);

                topView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        back();
                    }
                });

                topView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        back();
                    }
                });

                // Each tap area is (screen height - screen width) / 2 tall. For 1920 x 1080 that
                // is 420 px, and 420 + 420 + 1080 = 1920. The cover gets half the screen height,
                // 960.
                int height = (SystemUtils.getScreenHeight(context) - SystemUtils.getScreenWidth(context)) / 2;
                topView1.getLayoutParams().height = height;
                topView2.getLayoutParams().height = height;
                coverView.getLayoutParams().height = SystemUtils.getScreenHeight(context) / 2;

                // On the video page the first list entry is drawn as the cover image rather than
                // as a photo page.
                Tools.displayImage(context, list.get(position), coverView);
                // The player and controller are stored in activity fields, so if this page is
                // rebuilt the fields switch to the new views.
                mVideoView = (PLVideoTextureView) view.findViewById(R.id.VideoView);
                mVideoView.setCoverView(coverView);
                SyTextView go_onSv = (SyTextView) view.findViewById(R.id.go_on_sv);

                View loadingView = view.findViewById(R.id.LoadingView);

                mMediaController = (MediaController) view.findViewById(R.id.plv_mediaContorller);

                mMediaController.setVideoPlayBackLisener(new IVideoPlayBack() {
                    @Override
                    public void isPlay(boolean isPlay) {
                        // Mirrors the play state into the mute flag: true while playing, false
                        // when stopped.
                        MyWindowManager.getInstance().setVideoMute(isPlay);
                    }
                });
                mMediaController.setPlvVizibilityChange(true, v ->
                        back(), v ->
                        back());
                mMediaController.setCancleBtnVizibility(View.GONE);

                go_onSv.setOnClickListener(new NOWifiOncllick(mMediaController, loadingView));

                try {
                    // A failed addView is only logged, and the page view is still returned.
                    viewGroup.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The loading indicator and controller are attached before initAvVideo may set the
                // path and start preparing.
                mVideoView.setBufferingIndicator(loadingView);

                mVideoView.setMediaController(mMediaController);

                initAvVideo(mVideoView, no_wifi_layout, mMediaController, loadingView);
                return view;
            } else {


                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.imgshow_item, null);

                try {
                    ProgressWheel pb = (ProgressWheel) view.findViewById(R.id.pb);
                    PhotoView photo_view = (PhotoView) view.findViewById(R.id.photo_view);
                    RelativeLayout llAllImage = (RelativeLayout) view.findViewById(R.id.all_img_layout);
                    LinearLayout llDescribe = (LinearLayout) view.findViewById(R.id.ll_describe);

                    SyTextView describe_text = (SyTextView) view.findViewById(R.id.describe_text);

                    // Lets the user zoom an image up to 10x its fitted size.
                    photo_view.setMaximumScale(10);
                    url = list.get(position);

                    if (null != desList && desList.size() > 0) {
                        // Descriptions are read by the same position as images, which depends on
                        // the alignment kept in onCreate.
                        desc_text = desList.get(position);
                    }


                    pb.setVisibility(View.GONE);
                    // Any string not starting with "http" (which covers "https" too) is loaded as
                    // a local file path.
                    if (!url.startsWith("http")) {
                        GlideApp.with(context).load(new File(url)).into(photo_view);
                    } else {
                        GlideApp.with(context).load(url).into(photo_view);
                    }


                    if (null != desc_text && !TextUtils.isEmpty(desc_text)) {
                        llDescribe.setVisibility(View.VISIBLE);
                        describe_text.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, describe_text.getTextSize(), desc_text));

                    } else {
                        llDescribe.setVisibility(View.GONE);
                    }

                    try {
                        viewGroup.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //设置点击事件
                    photo_view.setOnViewTapListener(new OnViewTapListener() {
                        @Override
                        public void onViewTap(View view, float x, float y) {
                            ((DragViewPager) mViewPager).release(true);

                        }
                    });

                    //设置长按保存事件
                    photo_view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            try {
                                // The save popup opens only outside imgshow mode, while the
                                // activity is alive and the popup is not already showing.
                                // Returning false leaves the long press unconsumed.
                                if (null != context && !isFinishing() && !"imgshow".equalsIgnoreCase(type) && pop != null && !pop.isShowing()) {
                                    pop.showAtLocation(save, Gravity.BOTTOM, 0, 0);
                                }
                            } catch (Exception e) {
                                CrashReport.postCatchedException(e);
                            }

                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return view;

            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the page view itself as the key, so removing that object
            // removes the page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity match, because each page's key is its own view.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page. Without
            // the flag the default keeps pages in place.
            if (flag) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        public void setMengCengFlag(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // 这里记录当前的View
            mCurrentView = mHasVideo && position == 0 ? null : object == null ? null : (PhotoView) ((View) object).findViewById(R.id.photo_view);
        }
    }

    @Override
    public void onPictureClick() {
        finish();

    }

    @Override
    public void onPictureRelease(View view) {
        finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each time the menu is prepared, this toggles the save popup. It relies on the popup made
        // in onCreate.
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            pop.showAtLocation(save, Gravity.BOTTOM, 0, 0);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        // Pauses a playing video when the screen leaves the foreground, and sends any failure to
        // the crash reporter.
        super.onPause();
        try {
            if (mHasVideo && null != mVideoView) {
                if (null != mVideoView && mVideoView.isPlaying()) {
                    mMediaController.publicdoPause();
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e));
        }

    }


    /**
     * True once setVideoPath has run. NOWifiOncllick checks it to choose between loading the path
     * and resuming.
     */
    private boolean mIsLoadPath = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks a lightbox page view with the user key and the post id extra every time the
        // screen resumes.
        statisticBuilder.setCurrPage("lightbox", LoginDataCenterController.getInstance().userKey).setCurrPageExt("post_id", mPostId);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    public void setStatusBar() {
        // Light status bar text over the dark lightbox. The bar is destroyed in onDestroy.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false, 0.1f).init();
    }
}
