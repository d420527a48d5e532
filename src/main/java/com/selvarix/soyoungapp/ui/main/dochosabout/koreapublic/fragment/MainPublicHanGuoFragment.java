/*
 * Hosts four child fragments behind a four-button radio tab bar and picks one of two content sets
 * from the "frgment_type" argument: 0 builds AppMainUIPublicMuseumFragment children, and any other
 * value builds AppMainUIHanguoFragment children. onCreateView binds the tabs, wires the listener
 * and builds the child and tag lists. It loads the first tab only once the fragment is both
 * prepared and visible. Each tab change hides the old child, adds or shows the new one through the
 * child fragment manager, and is logged to two statistics services. The index-aligned
 * mFragmentList and mFragmentTagList, plus mCurrentCheckId, are the state shared by switching,
 * restoring and refreshing.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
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

/**
 * Implements ResettableFragment so that setupAndReset can refresh whichever child tab is checked.
 */
public class MainPublicHanGuoFragment extends BaseFragment implements ResettableFragment, ICommonFloat {

    private View mView;
    /**
     * Begun once in initFragment and committed by initSwitchFragment to put the first tab on
     * screen; switchContent builds its own transaction for each switch.
     */
    private FragmentTransaction transaction;
    private BaseFragment mSellingFragment;//优惠
    private BaseFragment mDoctorsFragment;//医院
    private BaseFragment mCaseFragment;//案例
    private BaseFragment mDoctorCase;//医生案例

    private FragmentManager mFragmentManager; //管理Fragment
    /**
     * The child that should be visible; switchContent updates it before any delayed show, so a
     * late runnable can tell whether it was overtaken.
     */
    private BaseFragment mCurrentFragment;
    /**
     * Kept so that a lazy initSwitchFragment can tell a restore from a fresh start; it is cleared
     * once the restore has been applied.
     */
    private Bundle savedInstanceState;
    /**
     * Both lists are indexed by tab position 0 to 3: the child at index i is always added under
     * the tag at index i.
     */
    private List<BaseFragment> mFragmentList; //Fragment添加到集合方便调用
    private List<String> mFragmentTagList; //Fragment的Tag
    /**
     * Both tag sets share "product", "group" and "post" and differ only in the fourth tag,
     * "docotor" for type 0 and "hospital" otherwise.
     */
    public static String HANGUO_SELLING_FRAGMENT_TAG = "product";//韩国常规标签
    private final String SELLING_FRAGMENT_TAG = "product";//馅饼常规标签
    public static final String HANGUO_HOSPATIAL_FRAGMENT_TAG = "hospital";
    private final String DOCTOR_FRAGMENT_TAG = "docotor";//医院
    public static String HANGUO_CASE_FRAGMENT_TAG = "group";
    private final String CASE_FRAGMENT_TAG = "group";//团购
    public static String HANGUO_POST_FRAGMENT_TAG = "post";
    private final String DOCTORCASE_FRAGMENT_TAG = "post";//帖子

    private RadioGroup mRadioGroup;
    private SyRadioButton mRadioButtonOne;
    private SyRadioButton mRadioButtonTwo;
    private SyRadioButton mRadioButtonThree;
    private SyRadioButton mRadioButtonFour;
    // 0    馅饼    //1    韩国热点
    public int mType = 0;
    /**
     * Read from the "point_type" argument, and 3 when absent.
     */
    public int mPointType = 3;
    /**
     * One builder reused for every tab tap; each tap sets its from-action, status and ext fields
     * again before building.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
    private String mFrom_action;

    private List<SyRadioButton> mRadioButtonList = new ArrayList<SyRadioButton>();
    private List<String> mTabTitleList = new ArrayList<String>();
    /**
     * Checked tab index, 0 to 3, used to pick both the child and its tag; it starts at 0 to match
     * the first tab loaded by initSwitchFragment.
     */
    private int mCurrentCheckId = 0;

    /**
     * Used only to post the delayed show in switchContent; its pending posts are cleared in
     * onDestroyView.
     */
    private Handler tabHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getContentID() {
        // The same container id that every child is added into.
        return R.id.public_fragment_content;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView while isPrepared is still false; in that case
        // onCreateView makes this call itself.
        getDataIfVisiable();
    }

    /**
     * Set at the end of onCreateView, once the views and child lists exist.
     */
    private boolean isPrepared = false;

    private void getDataIfVisiable() {
        if (getUserVisibleHint() && isPrepared) {
            initSwitchFragment();
        }
    }

    public static MainPublicHanGuoFragment newInstance() {
        return new MainPublicHanGuoFragment();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored before onCreateView runs, because initView reads resources through context.
        context = getActivity();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the defaults stay: type 0, point type 3, and a null from_action,
            // which skips the forwarding in initFragment.
            mType = getArguments().getInt("frgment_type", 0);
            mPointType = getArguments().getInt("point_type", 3);
            mFrom_action = getArguments().getString("from_action");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.mianpage_fragment_hanguo, null);
        initView();
        initLisener();
        initFragment(savedInstanceState);
        isPrepared = true;
        // Marking prepared and then checking visibility covers the case where the hint was already
        // true before the view existed.
        getDataIfVisiable();
        return mView;
    }

    @Override
    public void onDestroy() {
        // Only the references held here are dropped.
        if (null != mSellingFragment) {
            mSellingFragment = null;
        }
        if (null != mDoctorsFragment) {
            mDoctorsFragment = null;
        }
        if (null != mCaseFragment) {
            mCaseFragment = null;
        }
        if (null != mDoctorCase) {
            mDoctorCase = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending delayed tab show so it cannot commit after the view is destroyed.
        tabHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();

    }

    @Override
    public void setFloatListener(FloatScrollListener listener) {
    }

    private void initFragment(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        // 初始化fragment管理类
        mFragmentManager = getChildFragmentManager();
        // These fade animations apply to the first-tab add or show that initSwitchFragment commits
        // later.
        transaction = mFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        // 初始化集合
        mFragmentList = new ArrayList<BaseFragment>();
        mFragmentTagList = new ArrayList<String>();
        if (mType == 0) {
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
        if (savedInstanceState == null) { // 默认首次进入
            if (mType == 0) {
                // On a fresh start, all four children come from the same class chosen by mType.
                mSellingFragment = AppMainUIPublicMuseumFragment.getInstance();//优惠
                mDoctorsFragment = AppMainUIPublicMuseumFragment.getInstance();//医院
                mCaseFragment = AppMainUIPublicMuseumFragment.getInstance();//案例
                mDoctorCase = AppMainUIPublicMuseumFragment.getInstance();//医生案例
            } else {
                mSellingFragment = AppMainUIHanguoFragment.getInstance();
                mDoctorsFragment = AppMainUIHanguoFragment.getInstance();
                mCaseFragment = AppMainUIHanguoFragment.getInstance();
                mDoctorCase = AppMainUIHanguoFragment.getInstance();
            }
            // from_action is forwarded only to the first tab's child; if that child is being
            // removed, it is merged into its existing arguments.
            if (!TextUtils.isEmpty(mFrom_action)) {
                Bundle bundle = new Bundle();
                bundle.putString("from_action", mFrom_action);
                if (mSellingFragment.isRemoving())
                    mSellingFragment.getArguments().putAll(bundle);
                else
                    mSellingFragment.setArguments(bundle);
            }
        } else {// 系统内存不足时，Fragment可能会被系统回收，重启时取出
            // Restore looks up each child by its position's tag. When the manager has none, for
            // example for a tab never opened before recreation, a new child of the type's class is
            // made.
            mSellingFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mFragmentTagList.get(0));
            if (null == mSellingFragment) {
                mSellingFragment = mType == 0 ? AppMainUIPublicMuseumFragment.getInstance() : AppMainUIHanguoFragment.getInstance();  //优惠
            }
            // On restore, forwarding happens only for non-zero types and merges into existing
            // arguments when they are present.
            if (mType != 0 && !TextUtils.isEmpty(mFrom_action)) {
                Bundle mBundle = new Bundle();
                mBundle.putString("from_action", mFrom_action);
                if (mSellingFragment.getArguments() != null)
                    mSellingFragment.getArguments().putAll(mBundle);
                else
                    mSellingFragment.setArguments(mBundle);
            }
            mDoctorsFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mFragmentTagList.get(3));
            if (null == mDoctorsFragment) {
                mDoctorsFragment = mType == 0 ? AppMainUIPublicMuseumFragment.getInstance() : AppMainUIHanguoFragment.getInstance();//案例首页
            }
            mCaseFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mFragmentTagList.get(2));
            if (null == mCaseFragment) {
                mCaseFragment = mType == 0 ? AppMainUIPublicMuseumFragment.getInstance() : AppMainUIHanguoFragment.getInstance(); //案例
            }
            mDoctorCase = (BaseFragment) mFragmentManager.findFragmentByTag(mFragmentTagList.get(1));
            if (null == mDoctorCase) {
                mDoctorCase = mType == 0 ? AppMainUIPublicMuseumFragment.getInstance() : AppMainUIHanguoFragment.getInstance();  // 医院
            }
        }
        // 初始化当前的Fragment
        mCurrentFragment = mSellingFragment;
        // This order defines the tab positions: 0 selling, 1 doctor case, 2 case, 3 doctors,
        // matching the tag order above.
        mFragmentList.add(mSellingFragment);//优惠
        mFragmentList.add(mDoctorCase);// 医生案例
        mFragmentList.add(mCaseFragment);//案例帖子
        mFragmentList.add(mDoctorsFragment);// 医生
    }

    private void initLisener() {
        // Reset so the first tap is compared against tab 0, the one initSwitchFragment loads.
        mCurrentCheckId = 0;
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int lastCheckId = mCurrentCheckId;
                // An unknown id leaves mCurrentCheckId unchanged, so switchContent sees equal
                // indices and does nothing, but the statistic below is still sent.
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
                    default:
                        break;
                }
                // Index i of mFragmentList is always added under tag i of mFragmentTagList. For
                // example, tab 1 adds mDoctorCase under "group", and restore looks up "group" to
                // fill mDoctorCase.
                switchContent(lastCheckId, mCurrentCheckId, mFragmentTagList.get(mCurrentCheckId));
                // Logs the tab title and its 1-based position; for example, rbThree gives index 2,
                // the third title and serial_num "3". This needs a title for every tab index.
                statisticBuilder.setFromAction("public_doctor:tab").setStatus("1")
                        .setFromActionExt("content", mTabTitleList.get(mCurrentCheckId), "serial_num", String.valueOf(mCurrentCheckId + 1));
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
    }


    /**
     * 初始化Fragment
     */
    private void initSwitchFragment() {
        // Covers a call that reaches here before initFragment has run.
        if (mFragmentList == null) {
            initFragment(savedInstanceState);
        }
        if (savedInstanceState == null) {
            // If the first tab is already attached, the earlier commit has happened, so nothing is
            // redone.
            if (mFragmentList.get(0).isAdded()) {
                return;
            }
            transaction.add(R.id.public_fragment_content, mFragmentList.get(0), mFragmentTagList.get(0));
        } else {
            // After a restore, the manager may already hold several children; the first is shown
            // and the others hidden so the screen matches tab 0.
            if (mSellingFragment.isAdded()) {
                transaction.show(mSellingFragment);
                // Only added tabs are hidden; a fresh one marked hidden would stay blank once added.
                for (BaseFragment fragment : mFragmentList) {
                    if (fragment != mSellingFragment && fragment.isAdded()) {
                        transaction.hide(fragment);
                    }
                }
            } else {
                transaction.add(R.id.public_fragment_content, mFragmentList.get(0), mFragmentTagList.get(0));
            }
            // The restore runs once; later visibility changes take the early return above.
            savedInstanceState = null;
        }
        // The field transaction is built once in initFragment. The early return above keeps it
        // from being committed a second time when visibility toggles.
        transaction.commit();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mRadioGroup = (RadioGroup) mView.findViewById(R.id.rb_group);
        mRadioButtonOne = (SyRadioButton) mView.findViewById(R.id.rbOne);
        mRadioButtonTwo = (SyRadioButton) mView.findViewById(R.id.rbTwo);
        mRadioButtonThree = (SyRadioButton) mView.findViewById(R.id.rbThree);
        mRadioButtonFour = (SyRadioButton) mView.findViewById(R.id.rbFour);
        mRadioButtonList.clear();
        mRadioButtonList.add(mRadioButtonOne);
        mRadioButtonList.add(mRadioButtonTwo);
        mRadioButtonList.add(mRadioButtonThree);
        mRadioButtonList.add(mRadioButtonFour);
        // Type 0 and other types use different icon and title arrays, which must be aligned by tab
        // position.
        TypedArray arr = null;
        if (mType == 0) {
            arr = context.getResources().obtainTypedArray(R.array.piblic_doctors_radio_drawable_list);
            mTabTitleList = Arrays.asList(getResources().getStringArray(R.array.public_title));
        } else {
            arr = context.getResources().obtainTypedArray(R.array.hanguo_radio_drawable_list);
            mTabTitleList = Arrays.asList(getResources().getStringArray(R.array.stick_title));
        }
        // Resolves each icon id up front so the TypedArray can be recycled; an entry that is not a
        // resource yields 0.
        int[] resoureId = new int[arr.length()];
        for (int i = 0; i < resoureId.length; i++) {
            resoureId[i] = arr.getResourceId(i, 0);
        }
        arr.recycle();
        // Loops over the titles, so there must be at most four titles and at least as many icons,
        // or the index lookups throw.
        for (int i = 0; i < mTabTitleList.size(); i++) {
            if (mType == 0) {
                mRadioGroup.setBackgroundResource(R.drawable.public_house_radiogroup_bg);
                mRadioButtonList.get(i).setBackgroundResource(R.drawable.public_doctors_radiobtn_selector);
            } else {
                mRadioGroup.setBackgroundResource(R.drawable.korea_house_radiogroup_bg);
                mRadioButtonList.get(i).setBackgroundResource(R.drawable.hanguo_radiobtn_selector);
            }
            mRadioButtonList.get(i).setText(mTabTitleList.get(i));
            mRadioButtonList.get(i).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(resoureId[i]), null, null);
        }
    }

    /**
     * 切换Fragment
     *
     * @param fromIndex
     * @param toIndex
     */
    private void switchContent(int fromIndex, int toIndex, String tag) {
        // A fresh transaction for each switch, so switches never share one.
        FragmentTransaction transaction = mFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        final BaseFragment from = mFragmentList.get(fromIndex);
        final BaseFragment to = mFragmentList.get(toIndex);
        if (from != to) {
            mCurrentFragment = to;
            // A child not yet attached is added and committed at once, under its position's tag so
            // that a restore can find it.
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.public_fragment_content, to, tag).commit();
            } else {
                // An attached child is shown after 170 ms through tabHandler, using
                // commitAllowingStateLoss so the commit does not throw if state was saved during
                // the delay.
                tabHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        transaction.hide(from);
                        // If another tap changed mCurrentFragment during the delay, only the hide
                        // runs, and the newer switch shows its own child.
                        if (to == mCurrentFragment) {
                            transaction.show(to);
                        }
                        transaction.commitAllowingStateLoss();  // 隐藏当前的fragment，显示下一个
                    }
                }, 170);
            }
        }
    }

    @Override
    public void setupAndReset() {
        // 刷新界面
        if (mFragmentList.get(mCurrentCheckId) instanceof AppMainUIHanguoFragment) {
            AppMainUIHanguoFragment fragment = (AppMainUIHanguoFragment) mFragmentList.get(mCurrentCheckId);
            fragment.autoFresh();
        } else if (mFragmentList.get(mCurrentCheckId) instanceof AppMainUIPublicMuseumFragment) {
            AppMainUIPublicMuseumFragment fragment = (AppMainUIPublicMuseumFragment) mFragmentList.get(mCurrentCheckId);
            fragment.autoFresh();
        }
    }
}
