/*
 * Shows a four-tab screen in one of two modes, chosen by the intent's "type" extra: 0 or anything
 * else. The mode picks the tab icons and titles, the title image, the fragment factory, the
 * fragment tags and the statistics names. onCreate must run initViews before initFragments,
 * because initViews sets pageIndex, which both the tags and the factory depend on. Checking a tab
 * sets currentIndex, bolds that tab, swaps fragments inside R.id.content with hide, show and add
 * transactions, and posts a tracking event. currentIndex is shared state read by
 * updateTabTextStyles and switchFragment.
 */
package com.selvarix.soyoungapp.ui.main.index;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.view.View;
import android.widget.RadioGroup;

import com.fenberex.common.view.SyRadioButton;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.TongJiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 公维韩国页面
 */
public class PublicHanGuoActivity extends PublicHanguoBaseActivity {
    private TopBar topBar;
    private RadioGroup tabRadioGroup;
    private SyRadioButton radioButtonOne, radioButtonTwo, radioButtonThree, radioButtonFour;
    private FragmentManager fragmentManager;
    private BaseFragment firstFragment, secondFragment, thirdFragment, fourthFragment;
    private List<BaseFragment> fragments;
    private List<String> fragmentTags;
    /**
     * Filled in the order one to four, so a list position equals the tab index kept in
     * currentIndex.
     */
    private List<SyRadioButton> radioButtons = new ArrayList<>();

    private List<String> titles = new ArrayList<>();
    /**
     * Starts at 0, which matches the first fragment that initFragments adds and shows.
     */
    private int currentIndex = 0;
    /**
     * The doctor and hospital tags hold equal strings, so the first three fragment tags are the
     * same in both modes; only the fourth tag differs.
     */
    public static String doctorProductTag = "product";
    public static String doctorGroupTag = "group";
    public static String doctorPostTag = "post";
    public static String hospitalProductTag = "product";
    public static String hospitalGroupTag = "group";
    public static String hospitalPostTag = "post";

    /**
     * Used only to delay show transactions and to cancel pending ones; handleMessage adds nothing
     * to the default handling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hanguo);
        initViews();
        initListeners();
        initFragments(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageIndex 0 is logged as page "public_doctor" and any other value as "korea".
        statisticBuilder.setCurrentPage(pageIndex == 0 ? "public_doctor" : "korea", LoginDataCenterController.getInstance().entry_num).setExtra("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        tabRadioGroup = (RadioGroup) findViewById(R.id.rb_group);
        radioButtonOne = (SyRadioButton) findViewById(R.id.rbOne);
        radioButtonTwo = (SyRadioButton) findViewById(R.id.rbTwo);
        radioButtonThree = (SyRadioButton) findViewById(R.id.rbThree);
        radioButtonFour = (SyRadioButton) findViewById(R.id.rbFour);

        radioButtons.add(radioButtonOne);
        radioButtons.add(radioButtonTwo);
        radioButtons.add(radioButtonThree);
        radioButtons.add(radioButtonFour);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 0, the doctor mode; a null intent leaves pageIndex
            // unchanged.
            pageIndex = intent.getIntExtra("type", 0);
        }
        TypedArray array;
        if (pageIndex == 0) {
            array = context.getResources().obtainTypedArray(R.array.piblic_doctors_radio_drawable_list);
            titles = Arrays.asList(getResources().getStringArray(R.array.public_title));
            topBar.getCenterTitleView().setBackgroundResource(R.drawable.public_doctors_title_icon);
        } else {
            array = context.getResources().obtainTypedArray(R.array.hanguo_radio_drawable_list);
            titles = Arrays.asList(getResources().getStringArray(R.array.stick_title));
            topBar.getCenterTitleView().setBackgroundResource(R.drawable.hanguo_title_icon);
        }

        // The resource ids are copied out first because the TypedArray must not be read after
        // recycle().
        int length = array.length();
        int[] resId = new int[length];
        for (int i = 0; i < length; i++) {
            resId[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        // The loop is driven by the titles, so the title array may hold at most four entries and
        // the drawable array needs at least as many entries as the titles.
        for (int i = 0; i < titles.size(); i++) {
            if (pageIndex == 0) {
                radioButtons.get(i).setBackgroundResource(R.drawable.public_doctors_radiobtn_selector);
            } else {
                radioButtons.get(i).setBackgroundResource(R.drawable.hanguo_radiobtn_selector);
            }
            radioButtons.get(i).setText(titles.get(i));
            radioButtons.get(i).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(resId[i]), null, null);
        }
    }

    private void initListeners() {
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The previous index is captured so switchFragment can hide the fragment that was
                // shown; an unknown id leaves currentIndex unchanged, so old equals new and
                // nothing is swapped.
                int oldIndex = currentIndex;
                switch (checkedId) {
                    case R.id.rbOne:
                        currentIndex = 0;
                        break;
                    case R.id.rbTwo:
                        currentIndex = 1;
                        break;
                    case R.id.rbThree:
                        currentIndex = 2;
                        break;
                    case R.id.rbFour:
                        currentIndex = 3;
                        break;
                    default:
                        break;
                }
                updateTabTextStyles();
                switchFragment(oldIndex, currentIndex, fragmentTags.get(currentIndex));
                if (pageIndex == 0) {
                    // The event suffix is 1-based, so tab index 2 posts
                    // "home.Mainnavigation5.tab3" in doctor mode.
                    TongJiUtils.postTongji("home.Mainnavigation5.tab" + (currentIndex + 1));
                } else {
                    TongJiUtils.postTongji("home.Mainnavigation6.tab" + (currentIndex + 1));
                }
            }
        });

        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    public void updateTabTextStyles() {
        for (int i = 0; i < radioButtons.size(); i++) {
            TextPaint tp = radioButtons.get(i).getPaint();
            if (currentIndex == i) {
                tp.setFakeBoldText(true);
            } else {
                tp.setFakeBoldText(false);
            }

        }
    }

    @Override
    public int getStatisticsType() {
        // Gives 1 for the doctor mode and pageIndex + 1 otherwise, e.g. type 1 gives 2.
        return pageIndex + 1;
    }

    private void initFragments(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // The same fade animations are used for entering, exiting and back-stack pops.
        FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);

        fragments = new ArrayList<>();
        fragmentTags = new ArrayList<>();
        if (pageIndex == 0) {
            fragmentTags.add(doctorProductTag);
            fragmentTags.add(doctorGroupTag);
            fragmentTags.add(doctorPostTag);
            fragmentTags.add("docotor");
        } else {
            fragmentTags.add(hospitalProductTag);
            fragmentTags.add(hospitalGroupTag);
            fragmentTags.add(hospitalPostTag);
            fragmentTags.add("hospital");
        }
        if (savedInstanceState == null) {
            if (pageIndex == 0) {
                firstFragment = DoctorFragmentFactory.newInstance();
                secondFragment = DoctorFragmentFactory.newInstance();
                thirdFragment = DoctorFragmentFactory.newInstance();
                fourthFragment = DoctorFragmentFactory.newInstance();
            } else {
                firstFragment = HospitalFragmentFactory.newInstance();
                secondFragment = HospitalFragmentFactory.newInstance();
                thirdFragment = HospitalFragmentFactory.newInstance();
                fourthFragment = HospitalFragmentFactory.newInstance();
            }

            // The list order is first, fourth, third, second, so tab 1 shows fourthFragment and
            // tab 3 shows secondFragment; the position in the list, not the field name, decides
            // which fragment a tab gets.
            fragments.add(firstFragment);
            fragments.add(fourthFragment);
            fragments.add(thirdFragment);
            fragments.add(secondFragment);

            // Only tab 0's fragment is added at start; each other fragment is added, under its
            // tag, the first time switchFragment selects it.
            transaction.add(R.id.content, fragments.get(0), fragmentTags.get(0)).commit();
        } else {//fragment 重启
            // After recreation, each fragment is looked up by the tag of its list position, so
            // secondFragment uses tag 3 and fourthFragment tag 1. A fragment that is not found is
            // created anew but not added yet.
            firstFragment = (BaseFragment) fragmentManager.findFragmentByTag(fragmentTags.get(0));
            if (firstFragment == null) {
                if (pageIndex == 0) {
                    firstFragment = DoctorFragmentFactory.newInstance();
                } else {
                    firstFragment = HospitalFragmentFactory.newInstance();
                }
            }

            secondFragment = (BaseFragment) fragmentManager.findFragmentByTag(fragmentTags.get(3));
            if (secondFragment == null) {
                if (pageIndex == 0) {
                    secondFragment = DoctorFragmentFactory.newInstance();
                } else {
                    secondFragment = HospitalFragmentFactory.newInstance();
                }
            }

            thirdFragment = (BaseFragment) fragmentManager.findFragmentByTag(fragmentTags.get(2));
            if (thirdFragment == null) {
                if (pageIndex == 0) {
                    thirdFragment = DoctorFragmentFactory.newInstance();
                } else {
                    thirdFragment = HospitalFragmentFactory.newInstance();
                }
            }
            fourthFragment = (BaseFragment) fragmentManager.findFragmentByTag(fragmentTags.get(1));
            if (fourthFragment == null) {
                if (pageIndex == 0) {
                    fourthFragment = DoctorFragmentFactory.newInstance();
                } else {
                    fourthFragment = HospitalFragmentFactory.newInstance();
                }
            }
            fragments.add(firstFragment);
            fragments.add(fourthFragment);
            fragments.add(thirdFragment);
            fragments.add(secondFragment);

            // When the restored first fragment is still attached, it is shown and every other
            // attached one is hidden, so the screen matches currentIndex 0.
            if (firstFragment.isAdded()) {
                transaction.show(firstFragment);
                hideOthers(transaction, firstFragment);
                transaction.commit();
            } else {
                transaction.add(R.id.content, fragments.get(0), fragmentTags.get(0)).commit();
            }

        }
        // Bolds tab 0, since currentIndex is still 0 at this point.
        updateTabTextStyles();
    }

    private void switchFragment(final int indexOld, final int indexNew, final String newTag) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        final BaseFragment fragment = fragments.get(indexOld);
        final BaseFragment toFragment = fragments.get(indexNew);
        // Selecting the tab that is already shown does nothing.
        if (fragment != toFragment) {
            // Drops any delayed show still pending from an earlier tap, so a stale transaction
            // cannot run after this one.
            handler.removeCallbacksAndMessages(null);
            // A fragment not yet added is added at once under its tag, so a later recreation can
            // find it; an already-added fragment is shown after a 170 ms delay instead.
            if (!toFragment.isAdded()) {
                hideOthers(transaction, toFragment);
                transaction.hide(fragment).add(R.id.content, toFragment, newTag).commit();
            } else {
                // The transaction is built now but committed inside the Runnable; if a later tap
                // cancels the Runnable, this transaction is never committed.
                // commitAllowingStateLoss allows the delayed commit even when it runs after the
                // state has been saved.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideOthers(transaction, toFragment);
                        transaction.hide(fragment).show(toFragment).commitAllowingStateLoss();
                    }
                }, 170);

            }
        }

    }

    /**
     * Queues a hide for every added fragment except keep; fragments that are not added yet are
     * skipped.
     */
    private void hideOthers(FragmentTransaction transaction, BaseFragment keep) {
        for (BaseFragment f : fragments) {
            if (f != keep && f.isAdded()) {
                transaction.hide(f);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending delayed fragment transactions so none of them run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        firstFragment = null;
        secondFragment = null;
        thirdFragment = null;
        fourthFragment = null;
        super.onDestroy();
    }
}
