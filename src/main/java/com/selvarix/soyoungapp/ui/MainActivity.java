/*
 * Hosts the tab fragments in one container. fragments and currentIndex are indexed by the position
 * of each button in the radio group. Every tab switch goes through the radio group: its listener
 * calls showTab, which creates a fragment lazily with tag "main_tab_<index>", hides the previous
 * one and shows the target. The same tag is used after a restart to take back fragments the
 * FragmentManager restored. handleIntent runs on a fresh start and on each new intent; it picks a
 * tab and can open a post or a goto target above the screen. MainActivityDelegate owns the look of
 * the bottom bar and is told the index after each switch.
 */
package com.selvarix.soyoungapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.widget.RealtimeBlurView;
import com.fenberex.component_data.utils.EMClientProxy;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.main.mine.chat.utils.ChatUtils;
import com.selvarix.soyoungapp.ui.discover.YanXiSheFragment;
import com.selvarix.soyoungapp.ui.main.MainDataCenterManager;
import com.selvarix.soyoungapp.ui.main.mainpage.MainPageFragment;
import com.selvarix.soyoungapp.ui.my_center.DoctorCenterFragment;
import com.selvarix.soyoungapp.ui.my_center.MyCenterFragment;
import com.selvarix.soyoungapp.ui.yuehui.YueHuiMainFragment;
import com.selvarix.soyoungapp.utils.Tools;

/**
 * 主页：底部五个 tab（首页、发现、商城、消息、我的）
 * <p>
 * The extra index_page picks the tab. The message tab has no fragment: it opens /app/message_new
 * and the previous tab stays selected. The goto_* extras forwarded by the splash open their
 * target above this screen.
 */
@Route(path = "/app/main")
public class MainActivity extends BaseAppCompatActivity {

    /**
     * These values equal the child positions in main_radio_group, because the listener maps a
     * checked button to a tab with indexOfChild.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_DISCOVER = 1;
    public static final int TAB_SHOP = 2;
    public static final int TAB_MSG = 3;
    public static final int TAB_ME = 4;

    /**
     * Current page names of the home and shop tabs, written by those fragments.
     */
    public String mainPageName;
    public String yuehuiPageName;

    private MainActivityDelegate delegate;
    private RadioGroup bottomRadioGroup;
    /**
     * The TAB_MSG slot stays null, since showTab is never called with that index.
     */
    private Fragment[] fragments = new Fragment[5];
    /**
     * -1 means no tab shown yet, so the first showTab has nothing to hide.
     */
    private int currentIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_main);
        MainDataCenterManager.getInstance().addMainActivity(this);

        bottomRadioGroup = (RadioGroup) findViewById(R.id.main_radio_group);
        SparseArray<ImageView> bottomImageViews = new SparseArray<>();
        bottomImageViews.put(TAB_HOME, (ImageView) findViewById(R.id.main_home_icon));
        bottomImageViews.put(TAB_DISCOVER, (ImageView) findViewById(R.id.main_discover_icon));
        bottomImageViews.put(TAB_SHOP, (ImageView) findViewById(R.id.main_shop_icon));
        bottomImageViews.put(TAB_MSG, (ImageView) findViewById(R.id.main_msg_icon));
        bottomImageViews.put(TAB_ME, (ImageView) findViewById(R.id.main_me_icon));

        delegate = MainActivityDelegate.create(this);
        delegate.setBottomRadioButton(bottomRadioGroup);
        delegate.setBottomImageViews(bottomImageViews);
        delegate.setBottomBackgroundView((ImageView) findViewById(R.id.main_bottom_bg));
        delegate.setRealtimeBlurView((RealtimeBlurView) findViewById(R.id.main_blur_view));
        // Runs after every view has been handed to the delegate.
        delegate.initBottomState();

        bottomRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When the check is cleared, checkedId is -1, findViewById gives null and
                // indexOfChild gives -1, which both branches skip.
                int index = group.indexOfChild(group.findViewById(checkedId));
                if (index == TAB_MSG) {
                    // 消息是独立页面，底部保持在原来的 tab
                    group.check(group.getChildAt(currentIndex).getId());
                    openMessage();
                } else if (index >= 0) {
                    showTab(index);
                }
            }
        });

        if (savedInstanceState != null) {
            // Fragments restored by the FragmentManager are taken back instead of added again.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
                if (fragments[i] != null) {
                    ft.hide(fragments[i]);
                }
            }
            // Hiding all restored fragments leaves showTab to show exactly one of them.
            ft.commitAllowingStateLoss();
        }
        // After a restore the home tab is shown, whichever tab was current before.
        showTab(TAB_HOME);
        // The intent is handled only on a fresh start, so a restore does not open the same post or
        // goto target again.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 聊天账号：登录后（或启动时已登录）取自己的环信账号并登录；未登录时 getMyInfo 不发请求
        if (!EMClientProxy.getInstance().isLoggedInBefore2()) {
            ChatUtils.getMyInfo();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The tab fragments read their own extras (yanxishe_CurrentItem) from getIntent().
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing index_page leaves the home tab; an out-of-range value is ignored by selectTab.
        if (intent.hasExtra("index_page")) {
            selectTab(intent.getIntExtra("index_page", TAB_HOME));
        }

        String post_id = intent.getStringExtra("post_id");
        if (!TextUtils.isEmpty(post_id)) {
            new Router("/app/beauty_content_new").build().withString("post_id", post_id).navigation(this);
        }

        // 0 means no target; when go2Where returns null, nothing is opened.
        int goto_type = intent.getIntExtra("goto_type", 0);
        if (goto_type != 0) {
            Postcard postcard = Tools.go2Where(this, goto_type, intent.getStringExtra("goto_id1"),
                    intent.getStringExtra("goto_id2"), intent.getStringExtra("goto_url"),
                    intent.getStringExtra("id1_hx_id"), "");
            if (postcard != null) {
                postcard.navigation(this);
            }
        }
    }

    /**
     * Selects a tab as a tap on its bottom button would.
     */
    private void selectTab(int index) {
        // Indices outside the radio group's children are ignored.
        if (index < 0 || index >= bottomRadioGroup.getChildCount()) {
            return;
        }
        if (index == TAB_MSG) {
            openMessage();
            return;
        }
        // This only checks the button; the listener then calls showTab, the same path as a tap.
        bottomRadioGroup.check(bottomRadioGroup.getChildAt(index).getId());
    }

    private void openMessage() {
        // For a signed-out user nothing opens, and the current tab stays.
        if (Tools.isLogin(this)) {
            new Router("/app/message_new").build().navigation(this);
        }
    }

    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment target = fragments[index];
        // The me tab is the doctor center for certified doctors and institutions; the account may
        // have changed since the fragment was made.
        if (index == TAB_ME && target != null
                && (target instanceof DoctorCenterFragment) != FlagSpUtils.hasCertifiedId(this)) {
            fm.beginTransaction().remove(target).commitAllowingStateLoss();
            fragments[index] = null;
            target = null;
        }
        // Selecting the tab already shown does nothing.
        if (index == currentIndex && target != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (currentIndex >= 0 && fragments[currentIndex] != null && currentIndex != index) {
            ft.hide(fragments[currentIndex]);
        }
        if (target == null) {
            target = createFragment(index);
            fragments[index] = target;
            // The tag must match the lookup in onCreate for a restore to find this fragment.
            ft.add(R.id.main_content, target, "main_tab_" + index);
        } else {
            ft.show(target);
        }
        ft.commitAllowingStateLoss();
        // currentIndex is set before the check below, so the listener call it triggers finds the
        // tab current and returns at once.
        currentIndex = index;
        if (bottomRadioGroup.getCheckedRadioButtonId() != bottomRadioGroup.getChildAt(index).getId()) {
            bottomRadioGroup.check(bottomRadioGroup.getChildAt(index).getId());
        }
        delegate.changeImageViewIcon(index);
    }

    private Fragment createFragment(int index) {
        // Any index not listed falls to the home fragment.
        switch (index) {
            case TAB_DISCOVER:
                return new YanXiSheFragment();
            case TAB_SHOP:
                return new YueHuiMainFragment();
            case TAB_ME:
                if (FlagSpUtils.hasCertifiedId(this)) {
                    return new DoctorCenterFragment();
                }
                return new MyCenterFragment();
            case TAB_HOME:
            default:
                return new MainPageFragment();
        }
    }

    /**
     * 切换到首页
     */
    public void checkMain() {
        // Goes through selectTab, so the radio button, the fragment and the icons change together,
        // as on a tap.
        selectTab(TAB_HOME);
    }

    /**
     * 切换到发现
     */
    public void checkDiscover() {
        selectTab(TAB_DISCOVER);
    }

    /**
     * 切换到商城
     */
    public void checkShop() {
        selectTab(TAB_SHOP);
    }
}
