/*
 * Hosts four tabbed child fragments in one container and switches between them when a button in
 * the radio group is checked. Arguments read in onAttach set mType, which picks the tab titles,
 * icons, backgrounds, tag set and the son-fragment class for every slot. onActivityCreated runs
 * initView, initLisener and initFragment in that order, and the listener then relies on
 * mFragmentList and mFragmentTagList, whose indexes match the tab index 0 to 3. A switch hides
 * every other added child and either adds the target at once or shows it after a cancellable 170
 * ms delay posted on tabHandler; each tap is reported through TongJiUtils and FenberexStatistic.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.fragment;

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

public class StateHanGuoFragment extends BaseFragment implements ResettableFragment, ICommonFloat {
    /**
     * Same value as SELLING_FRAGMENT_TAG; the HANGUO_* tags are used when mType is not 0, and
     * three of them equal the private tags, so only the fourth slot differs: "docotor" versus
     * "hospital".
     */
    public static String HANGUO_SELLING_FRAGMENT_TAG="product";
    private final String SELLING_FRAGMENT_TAG = "product";
    private final String DOCTOR_FRAGMENT_TAG = "docotor";
    private final String CASE_FRAGMENT_TAG = "group";
    private final String DOCTORCASE_FRAGMENT_TAG = "post";
    public  static String HANGUO_CASE_FRAGMENT_TAG  = "group";
    public  static String HANGUO_POST_FRAGMENT_TAG  = "post";
    public static final String HANGUO_HOSPATIAL_FRAGMENT_TAG="hospital";
    /**
     * Set from the "frgment_type" argument in onAttach; any value other than 0 takes the else
     * branches.
     */
    public int mType=1;// 0=公立医院，1=韩国版本
    /**
     * Overwritten from the "point_type" argument in onAttach.
     */
    public int mPointType=4;//点击埋点区分
    private View mView;

    private RadioGroup mRadioGroup;
    private SyRadioButton mRadioButtonOne;
    private SyRadioButton mRadioButtonTwo;
    private SyRadioButton mRadioButtonThree;
    private SyRadioButton mRadioButtonFour;
    /**
     * Reused for every tab change; the listener sets fromAction, status and the ext pairs on it
     * before each build().
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();


    private FragmentManager mFragmentManager;
    /**
     * Children in tab order: index 0 mSellingFragment, 1 mDoctorCase, 2 mCaseFragment, 3
     * mDoctorsFragment; child i is added under mFragmentTagList.get(i).
     */
    private List<BaseFragment> mFragmentList;
    private List<SyRadioButton> mRadioButtonList = new ArrayList<>();
    private List<String> mFragmentTagList;
    private BaseFragment mSellingFragment;//热点产品TAG
    private BaseFragment mDoctorsFragment;//全科医生TAG
    private BaseFragment mCaseFragment;//真实案例TAG
    private BaseFragment mDoctorCase;//问答帖子TAG
    /**
     * Replaced in initView by a fixed-size list from resources; the listener sends the title at
     * the checked index with the analytics event.
     */
    private List<String> mTabTitleList = new ArrayList<>();





    public static StateHanGuoFragment newInstance() {
        return new StateHanGuoFragment();
    }

    private void initLisener() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               // Captured before the switch so switchContent knows which child is leaving.
               // Example: checking rbThree while tab 0 shows gives olderPosition 0 and
               // mCurrentCheckId 2, so switchContent(0, 2, "post") runs and the event carries
               // serial_num "3".
               int olderPosition = mCurrentCheckId;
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
                }
                // An id outside the four cases leaves mCurrentCheckId unchanged, so from and to
                // are the same child and switchContent does nothing, while the statistic below is
                // still sent.
                switchContent(olderPosition, mCurrentCheckId, mFragmentTagList.get(mCurrentCheckId));
                statisticBuilder.setFromAction("korea:tab").setStatus("1")
                        .setFromActionExt("content", mTabTitleList.get(mCurrentCheckId),"serial_num",String.valueOf(mCurrentCheckId+1));
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
    }

    /**
     * Index of the visible tab; starts at 0 to match the child that initFragment shows first.
     */
    private int mCurrentCheckId = 0;

    /**
     * Needs mView from onCreateView and context from onAttach, so it only works after both have
     * run.
     */
    private void initView() {
        mRadioGroup = (RadioGroup) mView.findViewById(R.id.rb_group);
        mRadioButtonOne = (SyRadioButton) mView.findViewById(R.id.rbOne);
        mRadioButtonTwo = (SyRadioButton) mView.findViewById(R.id.rbTwo);
        mRadioButtonThree = (SyRadioButton) mView.findViewById(R.id.rbThree);
        mRadioButtonFour = (SyRadioButton) mView.findViewById(R.id.rbFour);
        // Cleared first so a repeated call does not keep stale buttons ahead of the new ones; list
        // order gives the buttons tab index 0 to 3.
        mRadioButtonList.clear();
        mRadioButtonList.add(mRadioButtonOne);
        mRadioButtonList.add(mRadioButtonTwo);
        mRadioButtonList.add(mRadioButtonThree);
        mRadioButtonList.add(mRadioButtonFour);
        TypedArray drawableArray;
        if(mType==0){//公立医院
            drawableArray = context.getResources().obtainTypedArray(R.array.piblic_doctors_radio_drawable_list);
            mTabTitleList = Arrays.asList(getResources().getStringArray(R.array.public_title));
        }else{//韩国版本
            drawableArray = context.getResources().obtainTypedArray(R.array.hanguo_radio_drawable_list);
            mTabTitleList = Arrays.asList(getResources().getStringArray(R.array.stick_title));
        }
        // Ids are copied into resArray before recycle(), since the typed array must not be read
        // after it; an entry with no resource reads as 0.
        int length = drawableArray.length();
        int[] resArray = new int[length];
        for (int i = 0; i < length; i++) {
            resArray[i] = drawableArray.getResourceId(i, 0);
        }
        drawableArray.recycle();
        // Driven by the title count, so the title array may hold at most four entries, one per
        // button, and the drawable array needs at least as many entries as titles.
        for (int i = 0; i < mTabTitleList.size(); i++) {
            if(mType==0){//公立医院
                mRadioGroup.setBackgroundResource(R.drawable.public_house_radiogroup_bg);
                mRadioButtonList.get(i).setBackgroundResource(R.drawable.public_doctors_radiobtn_selector);
            }else{//韩国版本
                mRadioGroup.setBackgroundResource(R.drawable.korea_house_radiogroup_bg);
                mRadioButtonList.get(i).setBackgroundResource(R.drawable.hanguo_radiobtn_selector);
            }

            mRadioButtonList.get(i).setText(mTabTitleList.get(i));
            mRadioButtonList.get(i).setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(resArray[i]), null, null);
        }
    }

    /**
     * 初始化fragment
     *
     * @param savedInstanceState
     */
    private void initFragment(Bundle savedInstanceState) {
        // Child manager, so tags and restored children belong to this fragment rather than to the
        // activity.
        mFragmentManager = getChildFragmentManager();
        // Fade animations for enter, exit, pop enter and pop exit.
        FragmentTransaction transaction = mFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in,
                R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        mFragmentList = new ArrayList<>();
        mFragmentTagList
                = new ArrayList<String>();
        if (mType == 0) {
            mFragmentTagList.add(SELLING_FRAGMENT_TAG);
            mFragmentTagList.add(CASE_FRAGMENT_TAG);
            mFragmentTagList.add(DOCTORCASE_FRAGMENT_TAG);
            mFragmentTagList.add(DOCTOR_FRAGMENT_TAG);
        }else{
            mFragmentTagList.add(HANGUO_SELLING_FRAGMENT_TAG);
            mFragmentTagList.add(HANGUO_CASE_FRAGMENT_TAG );
            mFragmentTagList.add(HANGUO_POST_FRAGMENT_TAG);
            mFragmentTagList.add(HANGUO_HOSPATIAL_FRAGMENT_TAG);
        }
        // A fresh start creates all four children but adds only index 0; the others are added by
        // switchContent on their first tap.
        if (savedInstanceState == null) {
            if (mType == 0) {//公立医院
                mSellingFragment = StateHospitalSonFragment.getInstance();
                mDoctorsFragment = StateHospitalSonFragment.getInstance();
                mCaseFragment = StateHospitalSonFragment.getInstance();
                mDoctorCase = StateHospitalSonFragment.getInstance();
            } else {//韩国版本
                mSellingFragment = StateHanguoSonFragment.getInstance();
                mDoctorsFragment = StateHanguoSonFragment.getInstance();
                mCaseFragment = StateHanguoSonFragment.getInstance();
                mDoctorCase = StateHanguoSonFragment.getInstance();
            }
            mFragmentList.add(mSellingFragment);
            mFragmentList.add(mDoctorCase);
            mFragmentList.add(mCaseFragment);
            mFragmentList.add(mDoctorsFragment);
            transaction.add(R.id.public_fragment_content, mFragmentList.get(0), mFragmentTagList.get(0)).commit();
        } else {//重新创建时，重新建立
            // After recreation the child manager may already hold children under these tags; each
            // is reused when found and replaced by a new instance otherwise. Lookup indexes match
            // the list positions below: tag 1 for mDoctorCase, 2 for mCaseFragment, 3 for
            // mDoctorsFragment.
            mSellingFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mFragmentTagList.get(0));
            if (mSellingFragment == null) {
                mSellingFragment = mType == 0 ? StateHospitalSonFragment.getInstance() : StateHanguoSonFragment.getInstance();
            }
            mDoctorsFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mFragmentTagList.get(3));
            if (mDoctorsFragment == null) {
                mDoctorsFragment = mType == 0 ? StateHospitalSonFragment.getInstance() : StateHanguoSonFragment.getInstance();
            }
            mCaseFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mFragmentTagList.get(2));
            if (mCaseFragment == null) {
                mCaseFragment = mType == 0 ? StateHospitalSonFragment.getInstance() : StateHanguoSonFragment.getInstance();
            }
            mDoctorCase = (BaseFragment) mFragmentManager.findFragmentByTag(mFragmentTagList.get(1));
            if (mDoctorCase == null) {
                mDoctorCase = mType == 0 ? StateHospitalSonFragment.getInstance() : StateHanguoSonFragment.getInstance();
            }
            mFragmentList.add(mSellingFragment);
            mFragmentList.add(mDoctorCase);
            mFragmentList.add(mCaseFragment);
            mFragmentList.add(mDoctorsFragment);
            // If the first child survived it is shown and any other restored child is hidden, so
            // only one is visible; otherwise it is added as on a fresh start.
            if (mSellingFragment.isAdded()) {
                transaction.show(mSellingFragment);
                hideOthers(transaction, mSellingFragment);
                transaction.commit();
            } else {
                transaction.add(R.id.public_fragment_content, mFragmentList.get(0), mFragmentTagList.get(0)).commit();
            }
        }
    }

    /**
     * Serves only as a queue for delayed tab switches so they can be cancelled together;
     * handleMessage adds nothing.
     */
    private Handler tabHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Positions index mFragmentList; tag is used only when the target is added for the first time.
     */
    private void switchContent(int fromPosition, final int toPostion, String tag) {
        final FragmentTransaction transaction = mFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in,
                R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        final BaseFragment from = mFragmentList.get(fromPosition);
        final BaseFragment to = mFragmentList.get(toPostion);
        // Compares by identity, so checking the tab already shown changes nothing.
        if (from != to) {
            // Drops any switch still waiting, so with quick taps only the last one is shown; the
            // dropped transaction is never committed.
            tabHandler.removeCallbacksAndMessages(null);
            if (!to.isAdded()) {// 先判断是否被add过
                // A first-time add is committed at once, with every other added child hidden in
                // the same transaction.
                hideOthers(transaction, to);
                transaction.add(R.id.public_fragment_content, to, tag).commit();
            } else {
                // The transaction is only committed when the Runnable runs; to is the tab at tap
                // time.
                tabHandler.postDelayed(new Runnable() {
                    public void run() {
                        hideOthers(transaction, to);
                        // commitAllowingStateLoss because the delayed commit can run after the
                        // host has saved its state.
                        transaction.show(to).commitAllowingStateLoss();
                    }
                }, 170);
            }

        }
    }

    /**
     * Children that were never added are skipped, since there is nothing to hide.
     */
    private void hideOthers(FragmentTransaction transaction, BaseFragment shown) {
        for (BaseFragment fragment : mFragmentList) {
            if (fragment != shown && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView creates mRadioGroup that initLisener attaches to, and the listener reads the
        // lists that initFragment builds.
        initView();
        initLisener();
        initFragment(savedInstanceState);
    }

    @Override
    public void setFloatListener(FloatScrollListener listener) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for initView, which loads the typed arrays through it.
        context = getActivity();
        // Without arguments mType and mPointType keep their initial 1 and 4, the same values used
        // as defaults below.
        if (getArguments()!= null) {
            mType = getArguments().getInt("frgment_type",1);
            mPointType = getArguments().getInt("point_type",4);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout_* attributes are not resolved
        // against container; the view is kept in mView for initView.
        mView = inflater.inflate(R.layout.fragment_hanguo, null);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending delayed show so no transaction is committed after this fragment is
        // destroyed.
        tabHandler.removeCallbacksAndMessages(null);
        mSellingFragment = null;
        mDoctorsFragment = null;
        mCaseFragment = null;
        mDoctorCase = null;
        super.onDestroy();
    }


    @Override
    public void setupAndReset() {

    }

    @Override
    protected int getContentID() {
        // The same container every child is added to in initFragment and switchContent.
        return R.id.public_fragment_content;
    }
}
