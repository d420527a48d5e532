/*
 * Hosts four tabbed child fragments under a radio group and swaps which one is visible in one
 * shared content container. From onActivityCreated the views and icons are wired first, then the
 * checked-change listener, then the child fragments. Each tab index selects the same position in
 * mFragmentList and in mFragmentTagList. mCurrentCheckId and mCurrentFragment track the visible
 * tab. Each tab change also sends an event and a statistic built from the shared builder.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.fenberex.common.ResettableFragment;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.ui.main.mainpage.ICommonFloat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StateHospitalFragment extends BaseFragment implements ResettableFragment, ICommonFloat {
    /**
     * Tags go into mFragmentTagList in the order product, group, post, docotor, so a child
     * fragment gets the tag at its own list index, whatever the constant is named.
     */
    private static final String SELLING_FRAGMENT_TAG = "product";
    private static final String DOCTOR_FRAGMENT_TAG = "docotor";
    private static final String CASE_FRAGMENT_TAG = "group";
    private static final String DOCTORCASE_FRAGMENT_TAG = "post";
    private BaseFragment mSellingFragment;
    private BaseFragment mDoctorsFragment;
    private BaseFragment mCaseFragment;
    private BaseFragment mDoctorCase;
    private BaseFragment mCurrentFragment;
    private View mView;
    private RadioGroup mRadioGroup;
    private SyRadioButton mRadioButtonOne;
    private SyRadioButton mRadioButtonTwo;
    private SyRadioButton mRadioButtonThree;
    private SyRadioButton mRadioButtonFour;
    /**
     * Filled in initView in the order rbOne to rbFour, so button i lines up with title i and icon
     * i.
     */
    private List<SyRadioButton> mRadioButtonList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private List<BaseFragment> mFragmentList;
    private List<String> mFragmentTagList;
    private List<String> mTabTitleList = new ArrayList<>();
    /**
     * Index of the checked tab, 0 to 3; it starts at 0 to match the first fragment, the only one
     * added in initFragment.
     */
    private int mCurrentCheckId = 0;

    public static StateHospitalFragment newInstance() {
        return new StateHospitalFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Sets the inherited context field, which initView later reads for resources.
        this.context = getActivity();
    }

    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent the root's layout attributes are not applied against the container;
        // the annotation above silences the lint warning for this.
        mView = inflater.inflate(R.layout.fragment_hanguo, null);
        return mView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener uses mFragmentTagList and mFragmentList, which are only built in
        // initFragment, so a tab change before that call would fail.
        initView();
        initLisener();
        initFragment(savedInstanceState);
    }

    @Override
    protected int getContentID() {
        return R.id.public_fragment_content;
    }

    @Override
    public void setupAndReset() {

    }

    @Override
    public void setFloatListener(FloatScrollListener floatScrollListener) {


    }


    private void initView() {
        mRadioGroup = (RadioGroup) mView.findViewById(R.id.rb_group);
        mRadioButtonOne = (SyRadioButton) mView.findViewById(R.id.rbOne);
        mRadioButtonTwo = (SyRadioButton) mView.findViewById(R.id.rbTwo);
        mRadioButtonThree = (SyRadioButton) mView.findViewById(R.id.rbThree);
        mRadioButtonFour = (SyRadioButton) mView.findViewById(R.id.rbFour);

        mRadioButtonList.add(mRadioButtonOne);
        mRadioButtonList.add(mRadioButtonTwo);
        mRadioButtonList.add(mRadioButtonThree);
        mRadioButtonList.add(mRadioButtonFour);
        // The typed array holds drawable resource ids; they are copied into iconRes before
        // recycle(), since the array must not be read after it is recycled.
        TypedArray icons = context.getResources().obtainTypedArray(R.array.piblic_doctors_radio_drawable_list);
        mTabTitleList = Arrays.asList(getResources().getStringArray(R.array.public_title));
        int iconsLen = icons.length();
        int[] iconRes = new int[iconsLen];
        for (int i = 0; i < iconsLen; i++) {
            iconRes[i] = icons.getResourceId(i, 0);
        }
        icons.recycle();

        // Driven by the title count, so there may be at most four titles (one per button) and at
        // least as many icons as titles, or an IndexOutOfBounds exception follows.
        for (int i = 0; i < mTabTitleList.size(); i++) {
            mRadioButtonList.get(i).setBackgroundResource(R.drawable.public_doctors_radiobtn_selector);
            mRadioButtonList.get(i).setText(mTabTitleList.get(i));
            mRadioButtonList.get(i).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(iconRes[i]), null, null);
        }
        mRadioGroup.setBackgroundResource(R.drawable.public_house_radiogroup_bg);
    }


    private void initLisener() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int preCheckId = 0;
                // The tab being left, needed both to pick the fragment to hide and for the
                // statistic below.
                preCheckId = mCurrentCheckId;
                switch (checkedId) {
                    case R.id.rbOne:
                        mCurrentCheckId = 0;

                        TongJiUtils.onEvent("goods.doctor.tab1");
                        break;
                    case R.id.rbTwo:
                        mCurrentCheckId = 1;

                        TongJiUtils.onEvent("goods.doctor.tab2");

                        break;
                    case R.id.rbThree:
                        mCurrentCheckId = 2;

                        TongJiUtils.onEvent("goods.doctor.tab3");
                        break;
                    case R.id.rbFour:
                        mCurrentCheckId = 3;

                        TongJiUtils.onEvent("goods.doctor.tab4");
                        break;
                    // An unknown id leaves mCurrentCheckId unchanged, so switchContent gets equal
                    // indexes and does nothing.
                    default:
                        break;
                }
                switchContent(preCheckId, mCurrentCheckId, mFragmentTagList.get(mCurrentCheckId));

                // tab click statistics
                statisticBuilder.setFromAction("public_doctor:tab").setIsTouchuan("1")
                        .setFromActionExt("content", mTabTitleList.get(preCheckId),
                                "serial_num", String.valueOf(preCheckId + 1));
                // content and serial_num above come from preCheckId, the tab being left: going
                // from the first tab to the third logs the first title and serial_num 1.
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops the references to the child fragments when this fragment is destroyed.
        mSellingFragment = null;
        mDoctorsFragment = null;
        mCaseFragment = null;
        mDoctorCase = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears any pending delayed tab switch so it cannot commit a transaction after the view
        // is gone.
        tabHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void initFragment(Bundle savedInstanceState) {
        mFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out,
                R.anim.fade_in, R.anim.fade_out);

        // Both lists are rebuilt here on every call, so their order must match the index used by
        // the radio listener.
        mFragmentList = new ArrayList<BaseFragment>();
        mFragmentTagList = new ArrayList<String>();
        mFragmentTagList.add(SELLING_FRAGMENT_TAG);
        mFragmentTagList.add(CASE_FRAGMENT_TAG);
        mFragmentTagList.add(DOCTORCASE_FRAGMENT_TAG);
        mFragmentTagList.add(DOCTOR_FRAGMENT_TAG);

        // Fresh start: all four children are created but only index 0 is added; the others are
        // added the first time their tab is picked in switchContent.
        if (savedInstanceState == null) {
            mSellingFragment = StateHospitalSonFragment.getInstance();
            mDoctorsFragment = StateHospitalSonFragment.getInstance();
            mCaseFragment = StateHospitalSonFragment.getInstance();
            mDoctorCase = StateHospitalSonFragment.getInstance();
            mCurrentFragment = mSellingFragment;
            mFragmentList.add(mSellingFragment);
            mFragmentList.add(mDoctorCase);
            mFragmentList.add(mCaseFragment);
            mFragmentList.add(mDoctorsFragment);
            transaction.add(R.id.public_fragment_content, mFragmentList.get(0),
                    mFragmentTagList.get(0));
        } else {
            // state restored: reuse the fragments the framework has already re-attached
            mSellingFragment = (BaseFragment) mFragmentManager
                    .findFragmentByTag(mFragmentTagList.get(0));
            // A child that was never added before the state was saved is not found by tag, so a
            // new one takes its place.
            if (mSellingFragment == null) {
                mSellingFragment = StateHospitalSonFragment.getInstance();
            }

            mDoctorsFragment = (BaseFragment) mFragmentManager
                    .findFragmentByTag(mFragmentTagList.get(3));
            if (mDoctorsFragment == null) {
                mDoctorsFragment = StateHospitalSonFragment.getInstance();
            }
            mCaseFragment = (BaseFragment) mFragmentManager
                    .findFragmentByTag(mFragmentTagList.get(2));
            if (mCaseFragment == null) {
                mCaseFragment = StateHospitalSonFragment.getInstance();
            }
            mDoctorCase = (BaseFragment) mFragmentManager
                    .findFragmentByTag(mFragmentTagList.get(1));
            if (mDoctorCase == null) {
                mDoctorCase = StateHospitalSonFragment.getInstance();
            }
            mCurrentFragment = mSellingFragment;

            mFragmentList.add(mSellingFragment);
            mFragmentList.add(mDoctorCase);
            mFragmentList.add(mCaseFragment);
            mFragmentList.add(mDoctorsFragment);

            // If the restored first child is attached, it is shown and the other three are hidden;
            // otherwise it is added as on a fresh start.
            if (mSellingFragment.isAdded()) {
                transaction.show(mSellingFragment).hide(mDoctorsFragment).hide(mCaseFragment).hide(mDoctorCase);
            } else {
                transaction.add(R.id.public_fragment_content, mFragmentList.get(0),
                        mFragmentTagList.get(0));
            }

        }
        // One commit covers the initial add or the show/hide set above.
        transaction.commit();
    }

    /**
     * Used only as a timer for the postDelayed runnables in switchContent; its message handling
     * adds nothing to the superclass.
     */
    private Handler tabHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }

    };

    private void switchContent(final int lastIndex, final int nextIndex,
                               final String tag) {
        final FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out,
                R.anim.fade_in, R.anim.fade_out);
        // lastIndex and nextIndex must be 0 to 3, the size of mFragmentList.
        final BaseFragment from = mFragmentList.get(lastIndex);
        final BaseFragment to = mFragmentList.get(nextIndex);

        // Picking the tab that is already shown builds the transaction but never commits it.
        if (from != to) {
            mCurrentFragment = to;
            // A child not yet attached is added under its tag and made visible with no delay; the
            // previous child is hidden in the same commit.
            if (!to.isAdded()) {
                transaction.hide(from)
                        .add(R.id.public_fragment_content, to, tag).commit();
            } else {

                // Already-added fragments are shown 170 ms later, unless another tab was picked
                // meanwhile; the transaction is built now but committed when the Handler runs.
                tabHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        transaction.hide(from);
                        // Another click may have changed mCurrentFragment before this runs:
                        // picking tab 2 then tab 3 within 170 ms makes the first runnable only
                        // hide tab 1, and the second hides tab 2 and shows tab 3.
                        if (to == mCurrentFragment) {
                            transaction.show(to);
                        }
                        // Allowing state loss lets the delayed commit run even if the state was
                        // saved during the delay.
                        transaction.commitAllowingStateLoss();
                    }
                }, 170L);
            }
        }
    }

    /**
     * One builder is shared by every tab click; each click sets its fields again before build().
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
}
