/*
 * Shows four switchable child screens under a one-row tab strip and reports tab use to two
 * statistics channels. onCreateView reads the flag from the arguments, builds or recovers the four
 * child fragments, sets up the tab grid and then shows the first child. A tab tap goes through the
 * adapter callback to switchFragment and then to the two statistics calls. The children live in
 * the child fragment manager under fixed tags, so they can be found again after recreation, and
 * switchFragment and hideAllFragment share one transaction held in a field.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenberex.common.ResettableFragment;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.projecttreasures.main.base.ProdTypeUtils;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectHomeItemBean;
import com.selvarix.soyoungapp.projecttreasures.main.view.adapter.ProjectHomeTabAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.ICommonFloat;

import java.util.ArrayList;
import java.util.List;

public class ProjectHomeFragment extends BaseFragment implements ResettableFragment, ICommonFloat {

    View view;

    private RecyclerView tabView;

    private FragmentManager mFragmentManager;

    /**
     * Holds the transaction currently being built. switchFragment assigns it before
     * hideAllFragment uses it, so hideAllFragment must not be called on its own.
     */
    FragmentTransaction transaction;

    /**
     * Position of the selected tab, 0 to 3 in the order genTabData builds; both statistics methods
     * read it.
     */
    private int currentIndex = 0;

    ProjectHomeTabAdapter mProjectHomeTabAdapter;

    private Itemfragment itemfragment;

    private OtherFragment drugFragment, instrumentFragment, materialFragment;

    /**
     * Tags under which switchFragment adds each child; initFragment looks them up so restored
     * children are reused.
     */
    private static final String TAG_ITEM = "project_home_item";
    private static final String TAG_DRUG = "project_home_drug";
    private static final String TAG_INSTRUMENT = "project_home_instrument";
    private static final String TAG_MATERIAL = "project_home_material";

    private View top_view;
    private FloatScrollListener floatScorllListener;
    private boolean isFromNewMainpage = false;
    /**
     * One builder kept for the fragment's whole life and refilled by each statistic call.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    public static ProjectHomeFragment newInstance() {
        return new ProjectHomeFragment();
    }

    /**
     * Packs the flag into the arguments bundle so it survives fragment recreation, which a
     * constructor parameter would not.
     */
    public static ProjectHomeFragment newInstance(boolean isFromNewMainpage) {
        Bundle args = new Bundle();
        args.putBoolean("isFromNewMainpage", isFromNewMainpage);
        ProjectHomeFragment fragment = new ProjectHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentID() {
        return R.id.content_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.project_home_layout, null);
        // The flag sets the header height below and is passed on to every child fragment.
        isFromNewMainpage = getArguments().getBoolean("isFromNewMainpage", false);

        top_view = view.findViewById(R.id.top_view);
        // Outside the new main page, the header view gets a fixed 84dp height at full width;
        // otherwise the layout's own size stands.
        if (!isFromNewMainpage) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.dp2px(context, 84.0F));
            top_view.setLayoutParams(params);
        }
        // initFragment fills all four fragment fields, and switchFragment needs them because it
        // hides every one of them.
        initFragment();
        initViews();

        // Shows the first child, which matches the first tab that genTabData marks as checked.
        switchFragment(itemfragment);

        return view;
    }

    private void initFragment() {


        // The child manager keeps the children with this fragment's own state, not the activity's.
        mFragmentManager = getChildFragmentManager();
        // Children restored by the child manager are reused instead of being created again.
        //项目动态
        itemfragment = (Itemfragment) mFragmentManager.findFragmentByTag(TAG_ITEM);
        if (itemfragment == null) {
            itemfragment = com.selvarix.soyoungapp.projecttreasures.main.view.Itemfragment.newInstance();
            Bundle itemBundle = new Bundle();
            // The project child gets its type as the int 1, while the other three get it as a
            // string naming their category.
            itemBundle.putInt("type", 1);
            itemBundle.putBoolean("isFromNewMainpage", isFromNewMainpage);
            itemfragment.setArguments(itemBundle);
        }
        //药品
        drugFragment = (OtherFragment) mFragmentManager.findFragmentByTag(TAG_DRUG);
        if (drugFragment == null) {
            drugFragment = OtherFragment.newInstance();
            Bundle drugbBundle = new Bundle();
            drugbBundle.putString("type", "drugs");
            drugbBundle.putBoolean("isFromNewMainpage", isFromNewMainpage);
            drugFragment.setArguments(drugbBundle);
        }
        //仪器
        instrumentFragment = (OtherFragment) mFragmentManager.findFragmentByTag(TAG_INSTRUMENT);
        if (instrumentFragment == null) {
            instrumentFragment = OtherFragment.newInstance();
            Bundle instrumentbBundle = new Bundle();
            instrumentbBundle.putString("type", "instrument");
            instrumentbBundle.putBoolean("isFromNewMainpage", isFromNewMainpage);
            instrumentFragment.setArguments(instrumentbBundle);
        }
        //耗材
        materialFragment = (OtherFragment) mFragmentManager.findFragmentByTag(TAG_MATERIAL);
        if (materialFragment == null) {
            materialFragment = OtherFragment.newInstance();
            Bundle materialbBundle = new Bundle();
            materialbBundle.putString("type", "material");
            materialbBundle.putBoolean("isFromNewMainpage", isFromNewMainpage);
            materialFragment.setArguments(materialbBundle);
        }

    }


    private void initViews() {
        tabView = (RecyclerView) view.findViewById(R.id.tab_rv);

        mProjectHomeTabAdapter = new ProjectHomeTabAdapter(context, genTabData());
        mProjectHomeTabAdapter.setCallBack(new RVScrollCallBack() {
            @Override
            public void onTagClick(int position) {
                // Stored before switching so that the statistics call below reports the tapped
                // tab.
                currentIndex = position;
                // A position outside 0 to 3 switches nothing but still reaches the statistics
                // call.
                switch (position) {
                    case 0:
//                      项目
                        switchFragment(itemfragment);
                        break;
                    case 1:
//                        药品
                        switchFragment(drugFragment);
                        break;
                    case 2:
//                        仪器
                        switchFragment(instrumentFragment);
                        break;
                    case 3:
//                        耗材
                        switchFragment(materialFragment);
                        break;
                }

                upMaiDian();

            }
        });

        // Four spans for four tabs keep the whole strip on one row.
        tabView.setLayoutManager(new GridLayoutManager(context, 4));
        tabView.setAdapter(mProjectHomeTabAdapter);
    }

    /**
     * In one transaction it hides all four children, adds the target under its tag if it is not
     * added yet, then shows it. commitAllowingStateLoss lets the switch run even after state was
     * saved, and in that case the change may be lost on restore.
     */
    private void switchFragment(Fragment fragment) {
        transaction = mFragmentManager.beginTransaction();
        hideAllFragment();
        // Adding with the tag lets initFragment find this instance after recreation, and the check
        // matters because adding an already-added fragment throws.
        if (!fragment.isAdded()) {
            transaction.add(R.id.content, fragment, tagOf(fragment));
        }
        transaction.show(fragment).commitAllowingStateLoss();
    }

    /**
     * Matches by identity against the four fields; any fragment that is none of the first three
     * gets the material tag.
     */
    private String tagOf(Fragment fragment) {
        if (fragment == itemfragment) return TAG_ITEM;
        if (fragment == drugFragment) return TAG_DRUG;
        if (fragment == instrumentFragment) return TAG_INSTRUMENT;
        return TAG_MATERIAL;
    }

    private void hideAllFragment() {
        transaction.hide(itemfragment);
        transaction.hide(drugFragment);
        transaction.hide(instrumentFragment);
        transaction.hide(materialFragment);

    }

    /**
     * Builds the tab models in the fixed order project, drug, instrument, material, which the
     * switch statements and currentIndex rely on. Each tab uses the same drawable for checked and
     * normal, and only the first starts checked.
     */
    private List<ProjectHomeItemBean> genTabData() {
        List<ProjectHomeItemBean> list = new ArrayList<>();
        ProjectHomeItemBean itemBean1 = new ProjectHomeItemBean();
        itemBean1.imgChecked = R.drawable.icon_first_xiangmu;
        itemBean1.imgNormal = R.drawable.icon_first_xiangmu;
        itemBean1.isCheck = true;
        itemBean1.text = getString(R.string.project_item);

        ProjectHomeItemBean itemBean2 = new ProjectHomeItemBean();
        itemBean2.imgChecked = R.drawable.icon_first_drug;
        itemBean2.imgNormal = R.drawable.icon_first_drug;
        itemBean2.isCheck = false;
        itemBean2.text = getString(R.string.project_drug);

        ProjectHomeItemBean itemBean3 = new ProjectHomeItemBean();
        itemBean3.imgChecked = R.drawable.icon_first_tool;
        itemBean3.imgNormal = R.drawable.icon_first_tool;
        itemBean3.isCheck = false;
        itemBean3.text = getString(R.string.project_instrument);

        ProjectHomeItemBean itemBean4 = new ProjectHomeItemBean();
        itemBean4.imgChecked = R.drawable.icon_first_material;
        itemBean4.imgNormal = R.drawable.icon_first_material;
        itemBean4.isCheck = false;
        itemBean4.text = getString(R.string.project_material);

        list.add(itemBean1);
        list.add(itemBean2);
        list.add(itemBean3);
        list.add(itemBean4);

        return list;
    }

    @Override
    public void setFloatListener(FloatScrollListener l) {
        this.floatScorllListener = l;
    }

    @Override
    public void setupAndReset() {

    }

    /**
     * Sends the tab click event first, then the page event, both for currentIndex.
     */
    public void upMaiDian() {
        clickTabStatistic(currentIndex);
        statistic(currentIndex + "");
    }

    /**
     * Sends the same two reports as upMaiDian, in reverse order.
     */
    public void upMaiDian2() {
        statistic(currentIndex + "");
        clickTabStatistic(currentIndex);
    }


    private void clickTabStatistic(int index) {

        // The event id is one-based: index 2 gives "Canon.tab3", and serial_num below is "3".
        String contentId = "Canon.tab" + (index+1);

        String content = "";
        switch (index) {
            case 0:
//                项目动态
                content = getString(R.string.project_item);
                break;
            case 1:
//                药品
                content = getString(R.string.project_drug);
                break;
            case 2:
//                仪器
                content = getString(R.string.project_instrument);
                break;
            case 3:
//                 耗材
                content = getString(R.string.project_material);
                break;
            // An unknown index leaves content empty but still sends both events.
            default:
                break;
        }

        // The id goes to TongJiUtils, and a separate model with from-action canon:tab goes to
        // FenberexStatistic.
        TongJiUtils.onEvent(contentId);


        StatisticModel model = FenberexStatisticHelper.createBuilder()
                .setStatus("1")
                .setFromAction("canon:tab")
                .setFromActionExt("serial_num", String.valueOf((index+1)), "content", content)
                .build();

        FenberexStatistic.getInstance().track(model);
    }

    /**
     * Refills the shared builder with the page name, the user key and the tab number as a string,
     * such as "1" for the drug tab. It adds a type that ProdTypeUtils derives from that same
     * string, then tracks the result.
     */
    private void statistic(String tabNum) {
        statisticBuilder.setPage("canon", LoginDataCenterController.getInstance().userKey);
        statisticBuilder.setCurrPageExt("tab_num",tabNum,"type", ProdTypeUtils.nativeToMDType(tabNum));
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

}
