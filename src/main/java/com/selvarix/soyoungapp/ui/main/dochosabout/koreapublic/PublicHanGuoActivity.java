/*
 * Hosts one of two four-tab screens, chosen by mActivityType: 0 builds PublicMuseumFragment tabs
 * with the public titles and icons, and any other value builds HanguoFragment tabs with the Korea
 * set. initView reads the launching intent to fix the type and styles the top bar and radio
 * buttons. initLisener wires tab changes and the back button. initFragment creates or recovers the
 * four fragments, so onCreate must call these three in that order. A tab switch hides the current
 * fragment and adds or shows the chosen one in R.id.content, with mFragmentList and
 * mFragmentTagList matched by tab index, and each switch sends a statistics event.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.fragment.HanguoFragment;
import com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.fragment.PublicMuseumFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/app/public_han_guo")
public class PublicHanGuoActivity extends PublicHanguoBaseActivity {

    /**
     * Tags name the fragments inside the FragmentManager so they can be found again after
     * recreation; several constants share a value ("post", "product", "group"), so the public and
     * Korea tag lists hold the same strings in their first three positions.
     */
    public final static String DOCTOR_FRAGMENT_TAG = "docotor";//公立
    public final static String HANGUO_HOSPATIAL_FRAGMENT_TAG = "hospital";

    public static String HANGUO_POST_FRAGMENT_TAG = "post";
    public static String SELLING_FRAGMENT_TAG = "product";//商分--公立
    public static String CASE_FRAGMENT_TAG = "group";//案例  --公立
    public static String DOCTORCASE_FRAGMENT_TAG = "post";//医案  --公立
    public static String HANGUO_SELLING_FRAGMENT_TAG = "product";//商分--韩国
    public static String HANGUO_CASE_FRAGMENT_TAG = "group";//案例  --韩国

    /**
     * Index i here is tab index i; initView uses it to apply the title and icon of tab i.
     */
    private List<SyRadioButton> mRadioButtonList = new ArrayList<>();
    private RadioGroup mRadioGroup;
    private SyRadioButton mRadioButtonOne, mRadioButtonTwo, mRadioButtonThree, mRadioButtonFour;
    private TopBar mTopBar;
    private FragmentManager mFragmentManager;


    private BaseFragment mSellingFragment, mDoctorsFragment, mCaseFragment, mDoctorCase;

    private List<BaseFragment> mFragmentList;
    private List<String> mTabTitleList = new ArrayList<>();
    private List<String> mFragmentTagList;
    /**
     * Index 0..3 of the shown tab; starts at 0 because initFragment adds tab 0 first.
     */
    private int mCurrentCheckId = 0;//当前选中的tab


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hanguo);
        // initView must run first: it sets mActivityType, which initFragment and the statistics
        // labels read, and finds mRadioGroup, which initLisener needs.
        initView();
        initLisener();
        initFragment(savedInstanceState);
    }

    /**
     * savedInstanceState==null 第一次启动，非恢复启动
     * savedInstanceState!=null 恢复启动
     */
    private void initFragment(Bundle savedInstanceState) {

        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in,
                R.anim.fade_out);
        mFragmentList = new ArrayList<>();
        mFragmentTagList = new ArrayList<>();
        // The tag list is built for both first start and restore, so restore looks fragments up by
        // the same strings they were added with.
        if (mActivityType == 0) {
            mFragmentTagList.add(SELLING_FRAGMENT_TAG);
            mFragmentTagList.add(CASE_FRAGMENT_TAG);
            mFragmentTagList.add(DOCTORCASE_FRAGMENT_TAG);
            mFragmentTagList.add(DOCTOR_FRAGMENT_TAG);

        } else {
            mFragmentTagList.add(HANGUO_SELLING_FRAGMENT_TAG);
            mFragmentTagList.add(HANGUO_CASE_FRAGMENT_TAG);
            mFragmentTagList.add(HANGUO_POST_FRAGMENT_TAG);
            mFragmentTagList.add(HANGUO_HOSPATIAL_FRAGMENT_TAG);

        }
        // On first start four new instances are made but only tab 0 is added; the others are added
        // by switchContent the first time their tab is picked.
        if (savedInstanceState == null) {
            //第一次启动，非恢复启动
            if (mActivityType == 0) {
                mSellingFragment = PublicMuseumFragment.newInatance();
                mDoctorsFragment = PublicMuseumFragment.newInatance();
                mCaseFragment = PublicMuseumFragment.newInatance();
                mDoctorCase = PublicMuseumFragment.newInatance();
            } else {
                mSellingFragment = HanguoFragment.newInatance();
                mDoctorsFragment = HanguoFragment.newInatance();
                mCaseFragment = HanguoFragment.newInatance();
                mDoctorCase = HanguoFragment.newInatance();
            }
            // List order fixes the tab index: 0 mSellingFragment, 1 mDoctorCase, 2 mCaseFragment,
            // 3 mDoctorsFragment; radio button N selects index N-1.
            mFragmentList.add(mSellingFragment);
            mFragmentList.add(mDoctorCase);
            mFragmentList.add(mCaseFragment);
            mFragmentList.add(mDoctorsFragment);


            mFragmentTransaction.add(R.id.content, mFragmentList.get(0), mFragmentTagList.get(0));


        } else {


            //恢复启动
            mSellingFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mFragmentTagList.get(0));
            // Each restored fragment is looked up by the tag at its own tab index; a tab never
            // opened before recreation has none, so a new unattached instance is made and later
            // added by switchContent.
            if (mSellingFragment == null) {
                if (mActivityType == 0) {
                    mSellingFragment = PublicMuseumFragment.newInatance();
                } else {
                    mSellingFragment = HanguoFragment.newInatance();
                }

            }
            mDoctorsFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mFragmentTagList.get(3));
            if (mDoctorsFragment == null) {
                if (mActivityType == 0) {
                    mDoctorsFragment = PublicMuseumFragment.newInatance();
                } else {
                    mDoctorsFragment = HanguoFragment.newInatance();
                }

            }
            mCaseFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mFragmentTagList.get(2));
            if (mCaseFragment == null) {
                if (mActivityType == 0) {
                    mCaseFragment = PublicMuseumFragment.newInatance();
                } else {
                    mCaseFragment = HanguoFragment.newInatance();
                }

            }
            mDoctorCase = (BaseFragment) mFragmentManager.findFragmentByTag(mFragmentTagList.get(1));
            if (mDoctorCase == null) {
                if (mActivityType == 0) {
                    mDoctorCase = PublicMuseumFragment.newInatance();
                } else {
                    mDoctorCase = HanguoFragment.newInatance();
                }

            }


            mFragmentList.add(mSellingFragment);
            mFragmentList.add(mDoctorCase);
            mFragmentList.add(mCaseFragment);
            mFragmentList.add(mDoctorsFragment);


            // When tab 0 already exists, it is shown and the other added tabs are hidden. Otherwise
            // it is re-added just as on first start.
            if (mSellingFragment.isAdded()) {
                mFragmentTransaction.show(mSellingFragment);
                hideOthers(mFragmentTransaction, mSellingFragment);
            } else {

                mFragmentTransaction.add(R.id.content, mFragmentList.get(0), mFragmentTagList.get(0));
            }
        }
        // One commit applies the animations and the add or show/hide steps together.
        mFragmentTransaction.commit();


    }

    private void initLisener() {

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The old index becomes `from`; a checkedId matching none of the four cases leaves
                // mCurrentCheckId unchanged, so from equals to and switchContent returns without
                // doing anything.
                int id = mCurrentCheckId;

                switch (checkedId) {
                    case R.id.rbOne://第一个按钮被点击了
                        mCurrentCheckId = 0;
                        break;
                    case R.id.rbTwo://第二个按钮被点击了
                        mCurrentCheckId = 1;
                        break;
                    case R.id.rbThree://第三个按钮被点击了
                        mCurrentCheckId = 2;
                        break;
                    case R.id.rbFour://第四个按钮被点击了
                        mCurrentCheckId = 3;
                        break;
                }

                switchContent(id, mCurrentCheckId, mFragmentTagList.get(mCurrentCheckId));
                // Example: Korea type (1) and rbThree give index 2, so the event is
                // "home.Mainnavigation6.tab3".
                TongJiUtils.onEvent((mActivityType == 0 ? "home.Mainnavigation5.tab" : "home.Mainnavigation6.tab") + (mCurrentCheckId + 1) + "");
            }
        });

        mTopBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });


    }


    /**
     * Used only to delay and cancel tab-switch runnables; it handles no messages of its own.
     */
    private Handler tabHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * from and to are indices into mFragmentList; tag is used only when the target is added for
     * the first time. Picking the current tab returns before the transaction is committed.
     */
    private void switchContent(int from, int to, String tag) {
        final FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in,
                R.anim.fade_out);
        BaseFragment fromFragment = mFragmentList.get(from);
        final BaseFragment toFragment = mFragmentList.get(to);
        if (fromFragment == toFragment) {
            return;
        }
        final BaseFragment finalFromFragment = fromFragment;
        // Drops any switch still waiting, so after quick repeated taps only the newest switch
        // runs.
        tabHandler.removeCallbacksAndMessages(null);
        // A fragment not yet added is added and committed at once; an added one is shown after 170
        // ms through tabHandler and committed with commitAllowingStateLoss, so it still commits if
        // state was saved in the meantime.
        if (!toFragment.isAdded()) {
            // hideOthers also hides whatever a cancelled pending switch left visible, which may
            // not be fromFragment.
            hideOthers(fragmentTransaction, toFragment);
            fragmentTransaction.hide(fromFragment).add(R.id.content, toFragment, tag).commit();
        } else {
            tabHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideOthers(fragmentTransaction, toFragment);
                    fragmentTransaction.hide(finalFromFragment).show(toFragment).commitAllowingStateLoss();

                }
            }, 170);

        }
    }

    /**
     * Hides every added fragment except keep in the given transaction; fragments not yet added are
     * skipped because they are not in the manager.
     */
    private void hideOthers(FragmentTransaction transaction, BaseFragment keep) {
        for (BaseFragment fragment : mFragmentList) {
            if (fragment != keep && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
    }

    private void initView() {
        mTopBar = (TopBar) findViewById(R.id.top_bar);
        mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        mRadioGroup = (RadioGroup) findViewById(R.id.rb_group);
        mRadioButtonOne = (SyRadioButton) findViewById(R.id.rbOne);
        mRadioButtonTwo = (SyRadioButton) findViewById(R.id.rbTwo);
        mRadioButtonThree = (SyRadioButton) findViewById(R.id.rbThree);
        mRadioButtonFour = (SyRadioButton) findViewById(R.id.rbFour);

        mRadioButtonList.add(mRadioButtonOne);
        mRadioButtonList.add(mRadioButtonTwo);
        mRadioButtonList.add(mRadioButtonThree);
        mRadioButtonList.add(mRadioButtonFour);
        // A VIEW deep link with host "yueHui" and path "/house" selects Korea (1); other VIEW
        // links keep 0; any other launch reads the int extra "type", defaulting to 0.
        Intent intent = getIntent();
        if (intent != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = getIntent().getData();
                String host = uri.getHost();
                String path = uri.getPath();
                if ("yueHui".equals(host) && "/house".equals(path)) {
                    mActivityType = 1;
                }
            } else {
                mActivityType = intent.getIntExtra("type", 0);
            }
        }
        TypedArray arrays;
        if (mActivityType == 0) {

            arrays = context.getResources().obtainTypedArray(R.array.piblic_doctors_radio_drawable_list);
            mTabTitleList = Arrays.asList(getResources().getStringArray(R.array.public_title));
            mTopBar.getCenterTitleView().setBackgroundResource(R.drawable.public_doctors_title_icon);
        } else {

            arrays = context.getResources().obtainTypedArray(R.array.hanguo_radio_drawable_list);
            mTabTitleList = Arrays.asList(getResources().getStringArray(R.array.stick_title));
            mTopBar.getCenterTitleView().setBackgroundResource(R.drawable.hanguo_title_icon);

        }

        // Drawable ids are copied out first because the TypedArray cannot be read after recycle().
        int len = arrays.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = arrays.getResourceId(i, 0);
        }
        arrays.recycle(); //回收资源

        // The loop runs over the titles, so the title array must have no more than four entries
        // and no more than the drawable array, or get(i) and resIds[i] throw.
        for (int i = 0; i < mTabTitleList.size(); i++) {
            if (mActivityType == 0) {
                mRadioGroup.setBackgroundResource(R.drawable.public_house_radiogroup_bg);
                mRadioButtonList.get(i).setBackgroundResource(R.drawable.public_doctors_radiobtn_selector);

            } else {
                mRadioGroup.setBackgroundResource(R.drawable.korea_house_radiogroup_bg);
                mRadioButtonList.get(i).setBackgroundResource(R.drawable.hanguo_radiobtn_selector);
            }
            mRadioButtonList.get(i).setText(mTabTitleList.get(i));
            mRadioButtonList.get(i).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(resIds[i]), null, null);
        }
    }

    @Override
    public int getActivityType() {
        // Same mapping as the base class: public 0 reports 1, Korea 1 reports 2.
        return mActivityType + 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume logs a page view named "public_doctor" or "korea" with the current user
        // key.
        statisticBuilder.setCurrentPage(mActivityType == 0 ? "public_doctor":"korea", LoginDataCenterController.getInstance().userKey).setExtra("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    public void onDestroy() {
        // Removes any pending delayed switch so no fragment transaction runs after the activity is
        // gone.
        tabHandler.removeCallbacksAndMessages(null);
        mSellingFragment = null;
        mDoctorsFragment = null;
        mCaseFragment = null;
        mDoctorCase = null;
        super.onDestroy();
    }
}
