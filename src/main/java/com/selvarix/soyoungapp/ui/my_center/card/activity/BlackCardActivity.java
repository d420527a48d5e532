/*
 * Hosts the membership card screen as three tab fragments (card, member area, my membership) in
 * one container, switching tabs by hiding and showing fragments so each keeps its state. VIP
 * status comes from the stored vip_sign flag and the starting tab from the index extra. For
 * non-VIP users, the BuyCardButton data passed to freshBottomButton decides whether the tabs show
 * or an open/renew bar takes their place. Tab changes and the open button post statistics events,
 * and a new intent delivered to an existing instance rebuilds the card fragment.
 */
package com.selvarix.soyoungapp.ui.my_center.card.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.constraint.Group;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.BuyCardButton;
import com.selvarix.soyoungapp.ui.my_center.card.adapter.VipCardFreshButton;
import com.selvarix.soyoungapp.ui.my_center.card.fragment.MemberAreaFragment;
import com.selvarix.soyoungapp.ui.my_center.card.fragment.MemberCardFragment;
import com.selvarix.soyoungapp.ui.my_center.card.fragment.MemberMyFragment;

import java.util.ArrayList;

@Route(path = "/app/black_card")
public class BlackCardActivity extends BaseActivity implements VipCardFreshButton {
    private boolean mIsVip;
    private ArrayList<BaseFragment> mFragments;
    private int currentIndex = 0;
    private TabLayout mTabLayout;
    private Group mGroupNotVip;
    private int mLastFgIndex;
    private TextView mTvImmediatelyOpen;
    private TextView mTvDiscountText;

    /**
     * Opens this screen through the router path declared on the class.
     */
    public static void launch(Context ctx) {
        new Router("/app/black_card").build().navigation(ctx);
    }

    public static void launchTop(Context ctx) {
        // SINGLE_TOP reuses an instance already on top of the task, which then receives
        // onNewIntent instead of being created again.
        new Router("/app/black_card").build().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(ctx);
    }

    public static void launchSingle(Context ctx) {
        // Adding CLEAR_TOP finishes every activity above an existing instance and hands the intent
        // to it through onNewIntent; the pay success screen returns here this way.
        new Router("/app/black_card").build().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(ctx);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This runs only once initTabLayout has built the three fragments. The old card fragment
        // is removed and a new one put in its slot so the card tab reloads, then tab 0 is shown.
        if (mFragments != null && mFragments.size() == 3) {
            getSupportFragmentManager().beginTransaction().remove(mFragments.get(0)).commitAllowingStateLoss();
            mFragments.set(0, MemberCardFragment.newInstance());
            switchFragment(0);
        }
    }

    @Override
    public boolean getIsFinishImmerStatus() {
        return false;
    }

    @Override
    protected boolean isInitSwipeBackActivity() {
        return false;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_black_card;
    }

    private void initTabLayout(boolean isVip) {
        mTabLayout = findViewById(R.id.tab_layout);
        // Tabs are made visible here only for VIP users; for others, setNotVipText decides later.
        if (isVip){
            mTabLayout.setVisibility(View.VISIBLE);
        }

        String[] tabText = getResources().getStringArray(R.array.tabs_title_black);
        TypedArray icons = getResources().obtainTypedArray(R.array.tabs_icon_black);
        // Resource ids are copied out so the TypedArray can be recycled at once. The icon array
        // must have at least as many entries as the title array, since the loop below indexes
        // icons by title position.
        int len = icons.length();
        int[] tabIcon = new int[len];
        for (int i = 0; i < len; i++) {
            tabIcon[i] = icons.getResourceId(i, 0);
        }
        icons.recycle();


        for (int i = 0; i < tabText.length; i++) {
            View view = View.inflate(this, R.layout.tablayout_item_black, null);
            ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(tabIcon[i]);
            ((TextView) view.findViewById(R.id.tab_text)).setText(tabText[i]);
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(view);
            tab.setText(tabText[i]);
            tab.setIcon(tabIcon[i]);
            // Tabs are added unselected, so only the select call after the loop picks a tab, at
            // currentIndex.
            mTabLayout.addTab(tab, false);
        }
        mTabLayout.getTabAt(currentIndex).select();
        // Fragment order must match tab order, because switchFragment and the tab listener both
        // use the tab position as the list index.
        mFragments = new ArrayList<>();
        mFragments.add(MemberCardFragment.newInstance());
        mFragments.add(MemberAreaFragment.newInstance());
        mFragments.add(MemberMyFragment.newInstance());
        switchFragment(currentIndex);
    }

    @Override
    protected void initView() {
        // The pay success screen writes vip_sign as true.
        mIsVip = AppPreferencesHelper.getBoolean("vip_sign", false);
        // index picks the starting tab; switchToMiddleFragment passes 1 when it opens a new
        // instance.
        currentIndex = getIntent().getIntExtra("index", 0);
        mTvDiscountText = (TextView) findViewById(R.id.tv_discount_text);
        mTvImmediatelyOpen = (TextView) findViewById(R.id.tv_immediately_open);
        mGroupNotVip = (Group) findViewById(R.id.group_not_vip);

        initTabLayout(mIsVip);


    }
    /**
     * Set by switchToMiddleFragment just before it selects a tab in code, so the next
     * onTabSelected skips its statistics post once and clears the flag.
     */
    boolean isMore=false;
    @Override
    protected void setListener() {
        super.setListener();


        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchFragment(tab.getPosition());
                String content = "";
                switch (tab.getPosition()) {
                    case 0:
                        content = "会员卡";
                        break;
                    case 1:
                        content = "会员专区";
                        break;
                    case 2:
                        content = "我的会员";
                        break;
                    default:
                        break;
                }

                // serial_num is the 1-based tab position, so the member area tab at position 1
                // sends "2".
                statisticBuilder.setFromAction("my_blackcard_tab").setFromActionExt("serial_num", String.valueOf(tab.getPosition() + 1),
                        "content", content).setPassThrough("1");
                if (!isMore) {
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                }else {
                    isMore=false;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The pay screen opens on every click, but a statistic is posted only once setNotVipText
        // has stored a non-empty mBought. "0" tags the event as an open and "1" as a renewal.
        mTvImmediatelyOpen.setOnClickListener(v -> {
            BlackCardPayActivity.launch(this);
            String tag="";
            if(!TextUtils.isEmpty(mBought)) {
                if ("0".equals(mBought)) {
                    tag="membership_card:immediately_open";
                } else if ("1".equals(mBought)) {
                    tag="membership_card:immediately_renewal";
                }
                statisticBuilder.setFromAction(tag).setFromActionExt().setPassThrough("1");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }
        });
    }

    /**
     * Positions past the list are ignored. The current fragment is hidden, and the target is added
     * to main_content the first time and then shown, so fragments stay attached across switches.
     * mLastFgIndex is updated first so the next switch hides this one, and commitAllowingStateLoss
     * lets the switch go through even after state has been saved.
     */
    public void switchFragment(int position) {
        if (position >= mFragments.size()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment to = mFragments.get(position);
        Fragment from = mFragments.get(mLastFgIndex);
        mLastFgIndex = position;
        transaction.hide(from);
        if (!to.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(to).commit();
            transaction.add(R.id.main_content, to);
        }
        transaction.show(to);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Holds the last non-empty is_bought value for the open button's click handler.
     */
    String mBought;
    /**
     * An empty description hides the discount text, and an empty is_bought hides the button. When
     * both are empty, the tabs show and the not-VIP group hides; otherwise the tabs turn
     * INVISIBLE, keeping their space, and the group shows.
     */
    public void setNotVipText(BuyCardButton buyCardButtonBeans) {
        String buttonDesc = buyCardButtonBeans.getButton_description();
        if (TextUtils.isEmpty(buttonDesc)) {
            mTvDiscountText.setVisibility(View.GONE);
        } else {
            mTvDiscountText.setText(buttonDesc);
        }

        String bought = buyCardButtonBeans.getIs_bought();
        if (TextUtils.isEmpty(bought)) {
            mTvImmediatelyOpen.setVisibility(View.GONE);
        } else {
            mBought = bought;
            if ("0".equals(bought)) {
                mTvImmediatelyOpen.setText("立即开通");
            } else if ("1".equals(bought)) {
                mTvImmediatelyOpen.setText("立即续费");
            }
        }


        if(TextUtils.isEmpty(buttonDesc)&&TextUtils.isEmpty(bought)){
            mTabLayout.setVisibility(View.VISIBLE);
            mGroupNotVip.setVisibility(View.GONE);
        }else {
            mTabLayout.setVisibility(View.INVISIBLE);
            mGroupNotVip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void freshBottomButton(BuyCardButton buyCardButtonBeans) {
        setNotVipText(buyCardButtonBeans);
    }

    @Override
    public void switchToMiddleFragment() {
        // A VIP user's tab 1 is selected in place; otherwise a new instance of this screen opens
        // on tab 1 through the router.
        if (mIsVip) {
            isMore=true;
            mTabLayout.getTabAt(1).select();
        } else {
            new Router("/app/black_card").build().withInt("index", 1).navigation(context);
        }
    }
}
