/*
 * Hosts the membership card screen: three fragments (card, area, my membership), shown one at a
 * time under a tab bar whose tab order matches the fragment list. initView reads the vip_sign
 * preference and the index extra, then initTabs builds the tabs and fragments and shows the
 * starting one. switchFragment hides the fragment at currentIndex and shows the target; the tab
 * listener calls it and logs a tab event. Fragments report purchase state through
 * onCardButtonChanged, which swaps between the tab bar and the open/renew group, and the open
 * button starts payment.
 */
package com.fenberex.module_vipcard.activity;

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
import com.fenberex.component_data.entity.BuyCardButton;
import com.fenberex.module_vipcard.R;
import com.fenberex.module_vipcard.adapter.VipCardFreshButton;
import com.fenberex.module_vipcard.fragment.MemberAreaFragment;
import com.fenberex.module_vipcard.fragment.MemberCardFragment;
import com.fenberex.module_vipcard.fragment.MemberMyFragment;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.ArrayList;

/**
 * 黑卡首页.
 */
@Route(path = "/vip/card_main")
public class BlackCardActivity extends BaseActivity implements VipCardFreshButton {
    
    /**
     * Last non-empty is_bought value stored by updateButton, "0" for open or "1" for renew;
     * onPayClick picks its event name from it.
     */
    String boughtStatus;
    /**
     * One-shot flag: when set, the next tab selection skips its statistic and clears the flag.
     */
    boolean skipStatistic = false;
    private ArrayList<BaseFragment> fragments;
    private TabLayout tabLayout;
    private int initialIndex = 0; //默认显示的TabIndex
    /**
     * Index of the fragment currently shown. It starts at 0, so the first switchFragment call
     * hides fragment 0.
     */
    private int currentIndex;
    /**
     * Stored vip_sign preference. It decides whether the tab bar is made visible and how onRefresh
     * reaches tab 1.
     */
    private boolean vipSigned;
    private TextView discountText; //折扣描述
    private TextView openButton; //开通按钮
    private Group notVipGroup;
    
    /**
     * With single-top, an instance already on top receives onNewIntent instead of a new activity
     * being created.
     */
    public static void launch(Context activity) {
        new Router("/vip/card_main").build()
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(activity);
    }
    
    private void onPayClick(View view) {
        BlackCardPayActivity.start2(this);
        // Nothing is tracked until updateButton has stored a status.
        if (!TextUtils.isEmpty(boughtStatus)) {
            String eventName = "";
            if ("0".equals(boughtStatus)) {
                eventName = "membership_card:immediately_open";
            } else if ("1".equals(boughtStatus)) {
                eventName = "membership_card:immediately_renewal";
                
            }
            statisticBuilder.setEventName(eventName).setExtras().setType("1");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
    }
    
    @Override
    protected void initView() {
        // The pay success page writes this as true.
        vipSigned = AppPreferencesHelper.getBoolean("vip_sign", false);
        initialIndex = getIntent().getIntExtra("index", 0);
        discountText = (TextView) findViewById(R.id.tv_discount_text);
        openButton = (TextView) findViewById(R.id.tv_immediately_open);
        notVipGroup = (Group) findViewById(R.id.group_not_vip);
        initTabs(vipSigned);
    }
    
    private void initTabs(boolean showTabs) {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        //是否显示TAB
        if (showTabs) {
            tabLayout.setVisibility(View.VISIBLE);
        }
        // The icon array must have at least as many entries as the title array, because the title
        // loop indexes imageIds with the same i.
        String[] tabTitles = getResources().getStringArray(R.array.tabs_title_black);
        
        TypedArray icons = getResources().obtainTypedArray(R.array.tabs_icon_black);
        int[] imageIds = new int[icons.length()];
        for (int i = 0; i < imageIds.length; i++) {
            imageIds[i] = icons.getResourceId(i, 0);
        }
        // recycle releases the TypedArray, which is why the ids are copied out first.
        icons.recycle();
        
        for (int i = 0; i < tabTitles.length; i++) {
            View view = View.inflate(this, R.layout.tablayout_item_black, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
            imageView.setImageResource(imageIds[i]);
            TextView textView = (TextView) view.findViewById(R.id.tab_text);
            textView.setText(tabTitles[i]);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(view);
            tab.setText(tabTitles[i]);
            tab.setIcon(imageIds[i]);
            // Each tab is added unselected, so no selection happens until the initial index is
            // chosen below.
            tabLayout.addTab(tab, false);
        }
        // Precondition: the index extra must name an existing tab, 0 to 2 here.
        tabLayout.getTabAt(initialIndex).select();
        
        // The list order must match the tab order, because tab positions index this list directly.
        fragments = new ArrayList<>();
        fragments.add(MemberCardFragment.newInstance());
        fragments.add(MemberAreaFragment.newInstance());
        fragments.add(MemberMyFragment.newInstance());
        
        // Shows the starting fragment directly here.
        switchFragment(initialIndex);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs only once initTabs has built all three fragments. The card fragment is dropped and
        // replaced with a new instance, and switchFragment then adds it because it is not added
        // yet, so the card tab shows fresh content.
        if (fragments != null && fragments.size() == 3) {
            getSupportFragmentManager().beginTransaction().remove(fragments.get(0)).commitAllowingStateLoss();
            fragments.set(0, MemberCardFragment.newInstance());
            switchFragment(0);
        }
    }
    
    /**
     * Routes with FLAG_ACTIVITY_CLEAR_TOP passed after FLAG_ACTIVITY_SINGLE_TOP. The pay success
     * page uses this to come back to this screen.
     */
    public static void launchClearTop(Context activity) {
        new Router("/vip/card_main").build()
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(activity);
    }
    
    @Override
    public void onRefresh() {
        if (vipSigned) {
            // Set before select so the listener skips logging this programmatic switch to tab 1.
            skipStatistic = true;
            tabLayout.getTabAt(1).select();
        } else {
            // When tabs are not shown, this reopens the route with index 1, which initView reads
            // as the starting tab.
            new Router("/vip/card_main").build().withInt("index", 1).navigation(context);
        }
    }
    
    @Override
    protected void setListener() {
        super.setListener();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
                // serial_num is 1-based, so the tab at position 1 is logged as "2".
                statisticBuilder.setEventName("my_blackcard_tab").setExtras("serial_num", tab.getPosition() + 1 + "",
                        "content", content).setType("1");
                if (!skipStatistic) {
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                } else {
                    skipStatistic = false;
                }
            }
            
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            
            }
            
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            
            }
        });
        openButton.setOnClickListener(view ->
            onPayClick(view));
    }
    
    public void switchFragment(int position) {
        // Positions at or beyond the fragment count are ignored.
        if (position >= fragments.size()) {
            return;
        }
        
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment toFragment = fragments.get(position);
        Fragment fromFragment = fragments.get(currentIndex);
        
        currentIndex = position;        //更新目标fragment的index
        transaction.hide(fromFragment);    //隐藏当前的fragment
        if (!toFragment.isAdded()) {       //判断需要显示的fragment是否被添加，没有则添加
            getSupportFragmentManager().beginTransaction().remove(toFragment).commit();
            transaction.add(R.id.main_content, toFragment);
            
        }
        transaction.show(toFragment);      //显示需要显示的fragment
        transaction.commitAllowingStateLoss();    //允许状态丢失的提交
    }
    
    /**
     * Called with each card button update from a fragment. An empty description hides the discount
     * text, and an empty is_bought hides the button; otherwise the status is stored and the label
     * set. For example, is_bought "1" labels the button 立即续费.
     */
    public void updateButton(BuyCardButton buyCardButton) {
        String buttonDescription = buyCardButton.getButton_description();
        if (TextUtils.isEmpty(buttonDescription)) {
            discountText.setVisibility(View.GONE);
        } else {
            discountText.setText(buttonDescription);
        }
        String isBought = buyCardButton.getIs_bought();
        if (TextUtils.isEmpty(isBought)) {
            openButton.setVisibility(View.GONE);
        } else {
            boughtStatus = isBought;
            if ("0".equals(isBought)) {
                openButton.setText("立即开通");
            } else if ("1".equals(isBought)) {
                openButton.setText("立即续费");
            }
            
        }
        // When both fields are empty, the tab bar shows and the not-vip group hides. Otherwise the
        // tab bar goes INVISIBLE, which keeps its layout space, and the group shows.
        if (TextUtils.isEmpty(buttonDescription) && TextUtils.isEmpty(isBought)) {
            tabLayout.setVisibility(View.VISIBLE);
            notVipGroup.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.INVISIBLE);
            notVipGroup.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Fragments call this through VipCardFreshButton whenever the card button data changes.
     */
    @Override
    public void onCardButtonChanged(BuyCardButton buyCardButton) {
        updateButton(buyCardButton);
    }
    
    @Override
    public boolean getIsFinishImmerStatus() {
        return false;
    }
    
    @Override
    protected int setLayoutId() {
        return R.layout.activity_black_card;
    }
    
    @Override
    protected boolean isInitSwipeBackActivity() {
        return false;
    }
}
