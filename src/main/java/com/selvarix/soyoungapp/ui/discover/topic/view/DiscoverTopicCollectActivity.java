/*
 * Shows one topic collection: it reads a collection id from the intent, asks the presenter for it,
 * and fills a collapsing header and a list from the returned model in showData. Scrolling the
 * AppBarLayout fades in the title bar and shifts the header image for a parallax effect. Pulling
 * the refresh layout stretches the page and scales the header image, but the refresh finishes at
 * once without reloading anything. The title bar background is a blurred strip of the header
 * image. getCurrentBlur builds it asynchronously into topbar_bg, and until it exists the offset
 * listener keeps requesting it and shows a flat colour instead. The model and topbar_bg fields are
 * shared between showData, the Glide callback and the scroll listeners.
 */
package com.selvarix.soyoungapp.ui.discover.topic.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.topic.TopicCollectView;
import com.selvarix.soyoungapp.ui.discover.topic.model.DiscoverTopicCollectModel;
import com.selvarix.soyoungapp.ui.discover.topic.presenter.DiscoverTopicCollectPresenter;
import com.selvarix.soyoungapp.ui.discover.topic.view.adapter.TopicCollectFollowAdapter;
import com.selvarix.soyoungapp.utils.Tools;

import net.qiujuer.genius.blur.StackBlur;

@CreatePresenter(DiscoverTopicCollectPresenter.class)
@Route(path = "/app/discover_topic_collect")
public class DiscoverTopicCollectActivity extends BaseActivity implements TopicCollectView {
    /**
     * Collection id sent to the presenter; getIntentData replaces it, and the retry tap in
     * showData sends it again.
     */
    private String id = "";
    private TopicCollectFollowAdapter mTopicFollowAdapter;
    private AppBarLayout app_bar;
    private RecyclerView recycler_view;
    private DiscoverTopicCollectPresenter mPresenter;
    private CustomTitleBar mTitleLayout;
    private CoordinatorLayout mCoordinatorLayout;
    private SmartRefreshLayout mRefreshLayout;
    private ImageView mIvTopBgImg;
    private SyTextView discover_topic_title;
    private TextView discover_topic_desc;
    private SyTextView discover_topic_title2;
    private TextView discover_topic_desc2;
    /**
     * Last non-null model passed to showData; the offset listener reads its image URL when it
     * needs to start a blur.
     */
    private DiscoverTopicCollectModel model;
    private LinearLayout loadingLl;
    private ImageView back;
    /**
     * Blurred drawable set by the Glide callback in getCurrentBlur; while it is null the title bar
     * gets a solid colour instead.
     */
    private Drawable topbar_bg;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_topic_collect;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects ARouter-annotated fields; getIntentData reads the intent extras directly.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initView() {
        super.initView();
        back = findViewById(R.id.back);
        back.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        mTitleLayout = (CustomTitleBar) findViewById(R.id.title_layout);
         mTitleLayout.setLeftImage(R.drawable.top_white_b);
        // The title bar starts fully transparent, and the offset listener fades it in as the
        // header collapses.
        mTitleLayout.setAlpha(0);
        loadingLl = findViewById(R.id.main_loading);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mCoordinatorLayout = findViewById(R.id.discover_fragment_main_cdl);
        app_bar = findViewById(R.id.discover_fragment_main_appbar);


        mIvTopBgImg = findViewById(R.id.discover_fragment_main_head_bg_img);
        discover_topic_title =  findViewById(R.id.discover_topic_title);
        discover_topic_desc =  findViewById(R.id.discover_topic_desc);
        discover_topic_title2 =  findViewById(R.id.discover_topic_title2);
        discover_topic_desc2 =  findViewById(R.id.discover_topic_desc2);
        recycler_view =  findViewById(R.id.recycler_view);
        //AppBarLayout偏移监听
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // This runs on every offset change, so while topbar_bg is still null each call
                // starts another blur load and shows the plain colour meanwhile.
                if(topbar_bg != null){
                    mTitleLayout.setBackground(topbar_bg);
                }else{
                    if(model != null && model.info != null && model.info.collect_img != null){
                        getCurrentBlur(model.info.collect_img.getU());
                        mTitleLayout.setBackgroundColor(ResUtils.getColor(R.color.topbar_btn));
                    }

                }

                // Past the full scroll range the bar is opaque; otherwise alpha grows linearly
                // with the scroll, e.g. range 300 and offset -150 give 1 - 150/300 = 0.5.
                if (Math.abs(verticalOffset)>=appBarLayout.getTotalScrollRange()){
                    mTitleLayout.setAlpha(1);
                }else {
                    mTitleLayout.setAlpha(1 - (float) (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) / appBarLayout.getTotalScrollRange());
                }


                // Any upward scroll clears what is left of the pull-to-stretch effect, both the
                // coordinator translation and the header image scale.
                if (verticalOffset < 0) {
                    if (mCoordinatorLayout.getTranslationY() != 0) {
                        mCoordinatorLayout.setTranslationY(0);
                    }
                    if (mIvTopBgImg.getScaleY() != 1 || mIvTopBgImg.getScaleY() != 1) {
                        mIvTopBgImg.animate().scaleX(1);
                        mIvTopBgImg.animate().scaleY(1);
                    }
                }
                //IV头部偏移效果
                int okHeight = (int) mIvTopBgImg.getTranslationY();
                // Moves the header image along with the app bar offset for the parallax effect,
                // but only while the scroll range exceeds the image's current absolute shift minus
                // 5 pixels.
                if (verticalOffset <= 0 && appBarLayout.getTotalScrollRange() > Math.abs(okHeight) - 5) {
                    mIvTopBgImg.setTranslationY(verticalOffset);
                }
            }
        });


        // Refresh is finished immediately: pulling only drives the stretch effect and reloads no
        // data.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh();
            }
        });
        //下拉刷新头部拉伸效果
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {


            // Current header image scale, kept across header-moving callbacks so that releasing
            // can shrink it back step by step.
            private float mScale = 1f;

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // While dragging, the content follows a quarter of the pull in integer pixels,
                // e.g. offset 100 moves it 25.
                if (isDragging) {
                    //手动下拉
                    mCoordinatorLayout.setTranslationY(offset / 4);
                    //播种子的头部变化效果
                    if (offset >= 0) {
                        // The scale is rebuilt from 1 on each drag event rather than accumulating,
                        // so percent 0.6 gives 1 + 0.4 = 1.4.
                        if (mScale != 1) {
                            mScale = 1;
                        }
                        mScale += (2 * percent / 3);
                        mIvTopBgImg.setScaleX(mScale);
                        mIvTopBgImg.setScaleY(mScale);
                    }
                } else {
                    //松开动画
                    mRefreshLayout.finishRefresh();
                    // On release the content animates to a quarter of the remaining offset, so it
                    // follows the header as the header retracts.
                    mCoordinatorLayout.animate().translationY(offset / 4);
                    //播种子的头部变化效果
                    if (offset >= 0) {
                        // Shrinks by the same step used for growing and clamps at 1; percent 0
                        // forces 1, so the image always ends unscaled.
                        mScale -= (2 * percent / 3);
                        if (mScale <= 1 || percent == 0) {
                            mScale = 1;
                        }
                        mIvTopBgImg.animate().scaleX(mScale);
                        mIvTopBgImg.animate().scaleY(mScale);
                    }
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Returns a blurred bitmap for the title bar, or null for null input or any exception. If the
     * image is taller than twice radius, only a band radius pixels high is cut from the vertical
     * middle and blurred, e.g. height 600 and radius 135 keep rows 232 to 366. Shorter images are
     * blurred whole. The blur radius is fixed at 80. The final flag lets StackBlur reuse the
     * bitmap in place only when it is the cropped copy, which leaves the source bitmap alone. API
     * 23 and above use the native blur.
     */
    private Bitmap imageCropAndBlur( Bitmap bitmap,  int radius) {
        if (null == bitmap) {
            return null;
        }

        Bitmap out = null;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        try {
            //高斯只需要取其中一段截取模糊即可 高斯的采样率比较低
            if (bitmapHeight > radius * 2) {
                bitmap = Bitmap.createBitmap(bitmap, 0,
                        (bitmapHeight - radius) / 2, bitmapWidth, radius);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    out = StackBlur.blurNatively(bitmap, 80, true);
                } else {
                    out = StackBlur.blur(bitmap, 80, true);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    out = StackBlur.blurNatively(bitmap, 80, false);
                } else {
                    out = StackBlur.blur(bitmap, 80, false);
                }
            }
        } catch (Exception e) {
            out = null;
        }
        return out;
    }


    /**
     * Prefers the "id" extra and falls back to "gatherId" when "id" is null or empty; id can still
     * end up null.
     */
    private void getIntentData() {
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            id = getIntent().getStringExtra("gatherId");
        }
    }



    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getIntentData();
        // The id is read before the first request goes out; the result comes back through
        // showData.
        mPresenter = (DiscoverTopicCollectPresenter) getMvpPresenter();
        showLoadingDialog();
        mPresenter.getData(id);
    }

    @Override
    public void showData(DiscoverTopicCollectModel model) {
        // The loading layout is hidden first and only shown again, as a retry target, when the
        // model is null.
        loadingLl.setVisibility(View.GONE);
        if (model != null) {
            this.model = model;
            if (model.info != null) {
                mTitleLayout.setMiddleTitle(this.model.info.collect_name);
                if(model.info.collect_img != null){
                    int newHeight = 0;
                    try {
                        // Scales the header height to the screen width while keeping the image's
                        // aspect ratio, e.g. width 1080 and a 750x500 image give 720. A zero image
                        // width throws, the exception is caught, and the layout height stays as it
                        // was.
                        newHeight = SystemUtils.getDisplayWidth(context)*model.info.collect_img.getH()/(model.info.collect_img.getW());
                    } catch (Exception e) {
                    }
                    if(newHeight != 0){
                        mIvTopBgImg.getLayoutParams().height=newHeight;
                    }

                    Tools.displayImage(context, model.info.collect_img.getU(), mIvTopBgImg);
                    // Starts the blur right away, so the title bar background is usually ready
                    // before the user scrolls.
                    getCurrentBlur(model.info.collect_img.getU());
                }

                discover_topic_title.setText(model.info.collect_name);
                discover_topic_desc.setText(model.info.collect_desc);
                discover_topic_title2.setText(model.info.collect_name);
                discover_topic_desc2.setText(model.info.collect_desc);
            }

            // Each call builds a new adapter, so a repeated showData replaces the whole list.
            recycler_view.setLayoutManager(new LinearLayoutManager(context));
            mTopicFollowAdapter = new TopicCollectFollowAdapter(context, model.list, mPresenter);
            recycler_view.setAdapter(mTopicFollowAdapter);
        } else {
            loadingLl.setVisibility(View.VISIBLE);
            // The loading layout doubles as a retry button and requests the same id again.
            loadingLl.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    showLoadingDialog();
                    mPresenter.getData(id);
                }
            });
        }
    }
    /**
     * Preloads the image through Glide with full disk caching and no view target; onResourceReady
     * turns it into topbar_bg using a 45dp strip converted to pixels. A drawable that is not a
     * BitmapDrawable throws, the exception is swallowed, and topbar_bg stays unchanged. Both
     * callbacks return false, so Glide continues its normal handling.
     */
    private void getCurrentBlur(String imgurl) {
        GlideApp.with(context)
                .load(imgurl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        try {
                            Bitmap image = ((BitmapDrawable) drawable)
                                    .getBitmap();
                            topbar_bg = new BitmapDrawable(imageCropAndBlur(image,SystemUtils.dip2px(context,45)));
                        } catch (Exception e) {
                        }

                        return false;
                    }
                }).preload();
    }

    @Override
    public void notifyView(int position) {
        // Redraws only the row at position; mTopicFollowAdapter exists only after showData has
        // received a non-null model.
        mTopicFollowAdapter.notifyItemRangeChanged(position, 1);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        mTitleLayout = (CustomTitleBar) findViewById(R.id.title_layout);
        mImmersionBar = ImmersionBar.with(this);
        // Makes the status bar transparent with dark icons, a 0.2 darkening fallback and a
        // keyboard-aware layout.
        mImmersionBar.transparentStatusBar().titleBar(titleLayout).statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reports a "topic_sets" page view with the current user key on every resume, including
        // returns from other screens.
        statisticBuilder.setCurrentPage("topic_sets", LoginDataCenterController.getInstance().userKey).setPageExt("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
