/*
 * Shows a free experience detail page made of two fragments in a DragLayout:
 * ExperienceDetailsFragment in R.id.first and VerticalFragment3 in R.id.second. initView reads the
 * "free_id" and "pid" extras and styles a transparent TopBar, and initData adds the fragments. A
 * FreeActivityInfo event delivered on the main thread stores the share data, sets the apply button
 * from apply_status and wires the share button. String[] events retitle tabs, and the String
 * "go_to_experience_list" closes the page after 500 ms. The MMoveDown callbacks scroll the
 * DragLayout and select tabs in VerticalFragment3.
 */
package com.selvarix.soyoungapp.mall.experience;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.component_data.entity.ProductInfoModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.module_experience.ApplyIfActivity;
import com.fenberex.module_experience.tool.ExperienceStatisticUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.home.complaint.utils.ClickUtils;
import com.selvarix.soyoungapp.main.home.complaint.utils.OnClickCallBack;
import com.selvarix.soyoungapp.mall.experience.model.FreeActivityInfo;
import com.selvarix.soyoungapp.mall.info.fragment.VerticalFragment1;
import com.selvarix.soyoungapp.mall.info.fragment.VerticalFragment3;
import com.selvarix.soyoungapp.mall.info.widget.DragLayout;
import com.selvarix.soyoungapp.utils.Tools;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers the activity under this ARouter path so it can be opened by route.
 */
@Route(path = "/app/experience_details")
public class ExperienceDetailsActivity extends BaseActivity implements VerticalFragment1.MMoveDown {
    private DragLayout mDragLayout;
    private FrameLayout frameLayout;
    private ExperienceDetailsFragment mExperienceDetailsFragment;
    private VerticalFragment3 mVerticalFragment3;
    /**
     * The initial "" is overwritten in initView by the "free_id" extra, which is null when the
     * extra is absent.
     */
    private String free_activity_id = "";
    private String pid;
    private TextView tv_experience_state;
    private TopBar topBar;
    private View topStatusBarView;
    private String shareUrl;
    private String shareImgurl;
    private String sharePriceOnline;
    private String price_online;
    /**
     * The share fields below are filled by intiShareData and read later by the share button
     * listener.
     */
    private String shareContent;
    private String shareTitle;
    private String shareTimelineContent;
    private String record;
    private String mPid;
    private String shop_url;
    private String product_name;
    private String hos_name;
    private String shop_price;
    private String product_id;
    private String share_miniprograms_url;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_experience_details;
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topBar);
        topStatusBarView = findViewById(R.id.yuehui_info_new_top_view);
        free_activity_id = getIntent().getStringExtra("free_id");
        pid = getIntent().getStringExtra("pid");
        topBar.getTopBarLine().setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // An alpha of 0 makes the centre title fully transparent, so the title text is set but not
        // visible.
        topBar.getCenterTitleView().setTextColor(Color.argb(0, 0, 0, 0));
        topBar.setCenterTitle(R.string.experience_title);
        topBar.getCenterTitleView().getPaint().setFakeBoldText(true);
        topBar.setTopBarBg(context.getResources().getColor(R.color.transprent));
        topBar.setBackgroundColor(context.getResources().getColor(R.color.transprent));
        topBar.setRightImg(getResources().getDrawable(R.drawable.video_detail_share));
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        frameLayout = findViewById(R.id.first);
        mDragLayout = findViewById(R.id.draglayout);
        tv_experience_state = findViewById(R.id.tv_experience_state);

    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initFragment();
    }

    private void initFragment() {
        // After recreation the fragment manager returns the restored fragments; when both exist
        // the method returns so they are not added twice.
        mExperienceDetailsFragment = (ExperienceDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.first);
        mVerticalFragment3 = (VerticalFragment3) getSupportFragmentManager().findFragmentById(R.id.second);
        if (mExperienceDetailsFragment != null && mVerticalFragment3 != null) {
            return;
        }
        mExperienceDetailsFragment = ExperienceDetailsFragment.newInstance(free_activity_id,pid);
        mVerticalFragment3 = (VerticalFragment3) VerticalFragment3.newInstance(context, pid,free_activity_id);
        if (!mExperienceDetailsFragment.isAdded() && !mVerticalFragment3.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.first, mExperienceDetailsFragment)
                    .add(R.id.second, mVerticalFragment3)
                    .commitAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FreeActivityInfo freeActivityInfo) {
        // Loaded data renames the detail tab ("details") and passes pid down before the button is
        // shown.
        mVerticalFragment3.updateTabTitle("详情", "1");
        mVerticalFragment3.setPid(pid);
        tv_experience_state.setVisibility(View.VISIBLE);
        ProductInfoModel model = freeActivityInfo.getResponseData().getProduct();
        FreeActivityInfo.ResponseDataBean.FreeActivityBean freeActivityBean = freeActivityInfo.getResponseData().getFree_activity();
        // This must run before the share listener below, which reads these fields and captures
        // model for the score.
        intiShareData(model);
        // Apply status "0" allows applying: a throttled click checks login, opens ApplyIfActivity
        // and logs the click. "1" shows the applied text. Any other value shows the ended text and
        // hides the share button. Both non-zero cases grey the button and clear its listener.
        if ("0".equalsIgnoreCase(freeActivityBean.getApply_status())) {
            ClickUtils.setThrottledClick(tv_experience_state, new OnClickCallBack() {
                @Override
                public void onClick() {
                    if (Tools.isLogin(ExperienceDetailsActivity.this)) {
                        ApplyIfActivity.goActivity(free_activity_id);
                        ExperienceStatisticUtils.productInfoApplyClick();
                    }
                }
            });
        } else {
            if ("1".equalsIgnoreCase(freeActivityBean.getApply_status())) {
                tv_experience_state.setText(R.string.experience_detail_apply);
            }else{
                topBar.hideRightBtn();
                tv_experience_state.setText(R.string.experience_detail_over);
            }
            tv_experience_state.setBackgroundResource(R.drawable.shape_gradient_btn_unable);
            tv_experience_state.setOnClickListener(null);
        }

        // Share uses type 16 with content type "4", plus an extra Bundle for the poster.
        topBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareNewModel share_data = new ShareNewModel();
                share_data.content = shareContent;
                share_data.imgurl = shareImgurl;
                share_data.shareTitle = shareTitle;
                share_data.titleUrl = shareUrl;
                share_data.wxStr = shareTimelineContent;
                share_data.post_id = mPid;
                share_data.post_imgUrl = shareImgurl;
                share_data.price_online = sharePriceOnline;
                share_data.share_miniprograms_url = share_miniprograms_url;
                share_data.miniprograms_img = shareImgurl;
                share_data.shareType = 16;
                share_data.share_contenttype="4";

                Bundle bundle = new Bundle();
                bundle.putString("shop_url", shop_url);
                // The score defaults to "5.0" unless the product has at least one comment record,
                // in which case the first record's value is used.
                String score = "5.0";
                if(model.product_comment != null && model.product_comment.record != null && model.product_comment.record.size() > 0){
                    score = model.product_comment.record.get(0).record_value;
                }
                bundle.putString("scores", score);
                bundle.putString("product_name", product_name);
                bundle.putString("hos_name", hos_name);
                bundle.putString("shop_price", shop_price);
                bundle.putString("maga_type", "0");
                bundle.putString("product_id", product_id);
                // statisticBuilder is reused, so setAction overwrites any earlier action before
                // tracking the share.
                statisticBuilder.setAction("product_info:share").setActionExtra("").setFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                ShareInfoActivity.startWithBundle(context, share_data, bundle);
            }
        });

    }

    /**
     * Requires model.img to be non-empty and model.hospital to be non-null; otherwise get(0) or
     * name_cn throws. price_online takes the deposit price, while sharePriceOnline and shop_price
     * both take price_online.
     */
    private void intiShareData(ProductInfoModel model) {
        shareTitle = model.share_title;
        shareTimelineContent = model.share_timeline_content;
        shareImgurl = model.shareImage;
        shareUrl = model.share_url;
        share_miniprograms_url=model.share_miniprograms_url;
        price_online = model.price_deposit;
        sharePriceOnline = model.price_online;
        shareContent = model.share_desc;
        mPid = model.pid;
        shop_url = model.img.get(0).img_url;
        product_name = model.title;
        hos_name = model.hospital.name_cn;
        shop_price = model.price_online;
        product_id = model.pid;
    }


    public TopBar getTopBar() {
        return topBar;
    }

    public View getTopStatusBarView() {
        return topStatusBarView;
    }


    /**
     * Both MMoveDown move callbacks share one path; the no-argument form passes an empty url.
     */
    @Override
    public void move() {
        openGoodsDetailUrl("");
    }

    @Override
    public void move(String url) {
        openGoodsDetailUrl(url);
    }

    private void openGoodsDetailUrl(String url) {
        // The first container is animated to an offset of -5000, then the goods tab in
        // VerticalFragment3 is selected with the url.
        mDragLayout.animateTo(frameLayout, -5000);
        mVerticalFragment3.selectGroupTab(url);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] s) {
        // The guard skips events that arrive before initFragment has set the fragment. The array
        // must hold at least two elements (title, index).
        if (mVerticalFragment3 != null) {
            mVerticalFragment3.updateTabTitle(s[0], s[1]);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String code) {
        if ("go_to_experience_list".equalsIgnoreCase(code)){
            // The Handler is created on the main thread (MAIN thread mode), so finish runs there
            // 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },500);
        }

    }

    @Override
    public void moveToShortComment(String tagId) {
        mDragLayout.animateTo(frameLayout, -5000);
        mVerticalFragment3.selectPostsTab(tagId);
    }

    /**
     * Switches VerticalFragment3 to its second page without moving the DragLayout, then logs both
     * statistics events.
     */
    @Override
    public void moveToPorjectInstr() {
        mVerticalFragment3.selectSecondPage();
        TongJiUtils.onEvent("goodsDetail.learn more");
        statisticBuilder.setAction("product_info:learn_more").setActionExtra("").setFlag("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());

    }
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Sets up ImmersionBar here with topBar as the title bar, a transparent status bar and
        // dark status-bar icons, then returns false.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(topBar).statusBarColor(R.color
                .transparent).statusBarDarkFont(true, 0.1f).keyboardEnable(true).init();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a product page view with pid on every resume, not just the first.
        ExperienceStatisticUtils.productInfoPage(statisticBuilder,pid);
    }
}
