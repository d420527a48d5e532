/*
 * Shows the result of a face search: the circle-cropped photo, a header built from
 * AiSearchResultBean and a list of similar items. Callers open it through start(), which passes
 * the original path, the cropped path, the source code and the serializable bean, and runs a
 * shared-element transition on the view named result_img. initView reads the extras, closing the
 * screen with a toast if the path or bean is missing, and builds the adapter. initData fills the
 * list, and setListener wires the app-bar fade, the button actions and the enter transition that
 * starts a two-stage slide-in. Every exit goes through finish(), which sets RESULT_OK. An
 * AiToSearchEvent on the EventBus also closes AiSearchActivity and AiSearchCameraActivity.
 */
package com.selvarix.soyoungapp.face;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.fenberex.arouter.Router;
import com.fenberex.common.AppManager;
import com.fenberex.common.event.AiToSearchEvent;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.face.adapter.FaceSilimarAdapter;
import com.selvarix.soyoungapp.face.bean.ai_search.AiSearchResultBean;
import com.selvarix.soyoungapp.face.bean.ai_search.AiSearchSimilarItemBean;
import com.selvarix.soyoungapp.face.utils.AiStyleStatisticUtils;
import com.selvarix.soyoungapp.face.view.ai_search.AiSearchHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/face/search_result_ai")
public class AiSearchResultActivity extends BaseActivity {
    public static String TAG = "AiSearchResultActivity";
    /**
     * This is the same list instance handed to FaceSilimarAdapter in initView. initData refills it
     * in place, and notifyDataSetChanged then shows the new rows.
     */
    private List<AiSearchSimilarItemBean> similarList = new ArrayList<>();
    private FaceSilimarAdapter adapter;
    /**
     * The original image path, passed on to AiFromSearchActivity. cuttingPath is the cropped image
     * shown in resultImage.
     */
    private String path;
    private AppBarLayout appBar;
    /**
     * Zero means not yet measured; onOffsetChanged computes the value once, on its first call.
     */
    private int scrollRange;
    private View toMojingView;
    private View backView;
    private View titleBackView;
    private View headerLayout;
    private View colorBgView;
    private View resultImgOut;
    private View searchButton;
    private View titleSearchButton;
    private View behaviorHeader;
    private AiSearchHeader headerView;
    private ImageView resultImage;
    private RecyclerView recyclerView;
    private AiSearchResultBean resultBean;
    private String cuttingPath;
    private String from;
    private View uploadIconView;

    /**
     * Sets up the shared-element transition from the caller's view, named result_img. On Android P
     * and above, the screen is started for a result with request code 111; below P, plain
     * startActivity is used, and onWindowFocusChanged then finishes AiSearchActivity itself.
     */
    public static void start(Activity aty, String path, String cuttingPath, String from, AiSearchResultBean bean, View view) {
        Intent intent = new Intent(aty, AiSearchResultActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("cuttingPath", cuttingPath);
        intent.putExtra("from", from);
        intent.putExtra("aiSearchData", bean);
        Bundle bundle;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(aty,
                    Pair.create(view, "result_img"));
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                aty.startActivity(intent, options.toBundle());
            else {
                bundle = options.toBundle();
                aty.startActivityForResult(intent, 111, bundle);
            }
        } else {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(aty,
                    view,
                    "result_img");
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                aty.startActivity(intent, options.toBundle());
            else {
                bundle = options.toBundle();
                aty.startActivityForResult(intent, 111, bundle);
            }
        }
    }

    private void playSlideAnimation(boolean isIn) {
        // Each stage slides its view up from one of its own heights below to its final position
        // over 500 ms. fillAfter is false because the end position is the view's real layout
        // position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        animation.setFillAfter(false);
        // Stage one (isIn true) slides colorBgView in. When it ends, it reveals the cropped image,
        // header, upload icon and toMojingView, then calls stage two (isIn false). Stage two
        // slides the RecyclerView up and shows behaviorHeader as it starts, so the whole reveal
        // takes about 1000 ms.
        if (isIn) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    colorBgView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    resultImgOut.setVisibility(View.VISIBLE);
                    headerView.setVisibility(View.VISIBLE);
                    toMojingView.setVisibility(View.VISIBLE);
                    uploadIconView.setVisibility(View.VISIBLE);
                    playSlideAnimation(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            colorBgView.startAnimation(animation);
        } else {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    behaviorHeader.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Global.postMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 120);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            recyclerView.startAnimation(animation);
            // The list was set to GONE in initView. It is made visible right after its animation
            // starts, so it first appears already sliding up.
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        // Setting RESULT_OK here covers every way out: the back key, both back buttons, the upload
        // icon and the EventBus event. A caller that used startActivityForResult on P and above
        // therefore always gets RESULT_OK.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Only the similar list is checked for null; when it is null, the rows and the header bean
        // are not set.
        if (null != resultBean.similar.list) {
            similarList.clear();
            similarList.addAll(resultBean.similar.list);
            headerView.setAiSearchResultBean(resultBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    protected void initView() {
        // Registration comes before the early-exit check, so onDestroy's unregister also holds for
        // the path that finishes at once.
        EventBus.getDefault().register(this);
        path = getIntent().getStringExtra("path");
        cuttingPath = getIntent().getStringExtra("cuttingPath");
        from = getIntent().getStringExtra("from");
        resultBean = (AiSearchResultBean) getIntent().getSerializableExtra("aiSearchData");
        if (TextUtils.isEmpty(path) || resultBean == null) {
            ToastUtils.showToast(AiSearchResultActivity.this, "图片为空");
            finish();
            return;
        }
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        headerLayout = findViewById(R.id.header_rl);
        behaviorHeader = findViewById(R.id.behavior_header);
        colorBgView = findViewById(R.id.color_bg);
        resultImgOut = findViewById(R.id.result_img_out);
        headerView = (AiSearchHeader) findViewById(R.id.header_feature);
        uploadIconView = findViewById(R.id.face_search_icon_upload);
        resultImgOut.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
        colorBgView.setVisibility(View.GONE);
        uploadIconView.setVisibility(View.GONE);
        behaviorHeader.setVisibility(View.INVISIBLE);
        resultImage = (ImageView) findViewById(R.id.result_img);
        // The circle crop is loaded from cuttingPath, while the unchanged path is kept for the
        // toMojingView action.
        ImageWorker.loadCircleImage(context, cuttingPath, resultImage);
        //去魔镜鉴肤
        toMojingView = findViewById(R.id.to_mojing);
        toMojingView.setVisibility(View.GONE);
        backView = findViewById(R.id.back);
        titleBackView = findViewById(R.id.title_behavior_back);
        searchButton = findViewById(R.id.to_search);
        titleSearchButton = findViewById(R.id.title_to_search);
        recyclerView = (RecyclerView) findViewById(R.id.my_list);
        recyclerView.setVisibility(View.GONE);
        similarList = new ArrayList<>();
        adapter = new FaceSilimarAdapter(this, similarList);
        // The header view is inflated without a parent and added to the adapter ahead of the
        // similar items. Its text comes from the bean's similar title.
        SyTextView headerText = (SyTextView) LayoutInflater.from(context).inflate(R.layout.ai_search_result_header, null);
        adapter.addHeaderView(headerText);
        headerText.setText(resultBean.similar.title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The divider is a 4 dp white line between rows.
        RecycleViewDivider itemDecoration = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(4), ResUtils.getColor(R.color.white));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiToSearchEvent success) {
        // Runs on the main thread and closes the search and camera screens held by AppManager
        // before closing this one.
        AppManager.getInstance().finishActivity(AiSearchActivity.class);
        AppManager.getInstance().finishActivity(AiSearchCameraActivity.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AiStyleStatisticUtils.aiSearchResultStatistic(statisticBuilder);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only below P, each gain of window focus schedules AiSearchActivity to be finished 300 ms
        // later. This matches start(), which below P opens this screen with plain startActivity.
        if (hasFocus && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Global.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    AppManager.getInstance().finishActivity(AiSearchActivity.class);
                }
            }, 300);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_face_result;
    }


    @Override
    protected void setListener() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The fade range is the app bar's total scroll range minus 48 dp. For example,
                // with a total range of 600 px and 48 dp being 144 px at density 3, scrollRange is
                // 456, so an offset of -228 gives op 0.5 and both views are drawn at half alpha.
                if (scrollRange == 0) {
                    scrollRange = appBar.getTotalScrollRange() - SizeUtils.dp2px(48);
                }

                float op = Math.abs(offset) * 1.0f / scrollRange;
                headerLayout.setAlpha(1 - op);
                colorBgView.setAlpha(1 - op);
            }
        });

        toMojingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the original path, not the cropped one, along with the source code
                // received at start.
                AiFromSearchActivity.start(AiSearchResultActivity.this, path, from);
            }
        });


        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The slide-in animations start when the 400 ms shared-element enter transition starts,
        // or at once below Lollipop.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //进入activity后，动画放在onTransitionStart中
            Transition enterTransition = getWindow().getSharedElementEnterTransition();
            // The listener runs playSlideAnimation(true) in onTransitionStart, so the slide-in
            // runs while the shared image moves into place. The other callbacks only log.
            enterTransition.setDuration(400);
            enterTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                    LogUtils.e(TAG + "onTransitionStart");
                    playSlideAnimation(true);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    LogUtils.e(TAG + "onTransitionEnd");
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    LogUtils.e(TAG + "onTransitionCancel");
                }

                @Override
                public void onTransitionPause(Transition transition) {
                    LogUtils.e(TAG + "onTransitionPause");
                }

                @Override
                public void onTransitionResume(Transition transition) {
                    LogUtils.e(TAG + "onTransitionResume");
                }
            });
        } else {
            playSlideAnimation(true);
        }

        // The upload icon simply closes this screen, going back to the screen beneath with
        // RESULT_OK.
        uploadIconView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        searchButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                openSearchMain();
            }
        });
        titleSearchButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                openSearchMain();
            }
        });
    }

    /**
     * 打开大搜索
     */
    private void openSearchMain() {

        // Opens the search_main route with default_position 0, so that screen opens on its first
        // position.
        Router router = new Router("/app/search_main");
        router.build().withInt("default_position", 0)
                .navigation(context);
    }
}
