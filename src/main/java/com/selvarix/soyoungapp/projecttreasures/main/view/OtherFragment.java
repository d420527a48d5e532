/*
 * A fragment that shows one category list, drugs, instrument or material, with pull-to-refresh,
 * acting as the View of a presenter. onCreateView reads the flag and the category type from the
 * arguments and asks the presenter for that type. setData turns the type into a numeric secondType
 * and rebuilds the list adapter. Refreshes request the same type again, and noData only stops the
 * refresh animation.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.projecttreasures.main.DrugsHomeContract;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.OtherItemBean;
import com.selvarix.soyoungapp.projecttreasures.main.domain.presenter.OtherItemPresenter;
import com.selvarix.soyoungapp.projecttreasures.main.view.adapter.ProjectOtherListRecyclerAdapter;

public class OtherFragment extends BaseFragment implements DrugsHomeContract.View {

    private boolean isFromNewMainpage = false;
    private RecyclerView tags_layout;
    /**
     * Replaced in onCreateView by the "type" argument; the presenter and setData both use it.
     */
    private String type = "drugs";
    /**
     * Stays at its previous value when type matches none of the three cases in setData.
     */
    private String secondType = "1";

    private DrugsHomeContract.Presenter presenter;
    private SmartRefreshLayout refreshLayout;

    public static OtherFragment newInstance() {
        return new OtherFragment();
    }

    @Override
    public void noData() {
        refreshLayout.finishRefresh();
    }

    private ProjectOtherListRecyclerAdapter projectOtherListRecyclerAdapter;
    View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_project_drugs_layout, null);
        // getArguments() is used without a null check here, so the fragment must be given an
        // arguments bundle; newInstance alone sets none.
        isFromNewMainpage = getArguments().getBoolean("isFromNewMainpage", false);
        presenter = new OtherItemPresenter(this);
        // The bundle must hold "type", because setData switches on it and a switch on a null
        // String throws.
        type = getArguments().getString("type");
        // Runs after the flag is read, because initViews uses it to decide the 50dp bottom
        // padding.
        initViews();
        presenter.getData(type);
        return mView;
    }

    private void initViews() {
        tags_layout = mView.findViewById(R.id.tags_layout);
        if (!isFromNewMainpage) {
            tags_layout.setPadding(0, 0, 0, SystemUtils.dip2px(context, 50));
        }
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getData(type);
            }
        });
    }

    @Override
    public void setData(OtherItemBean projectItemBean) {
        refreshLayout.finishRefresh();
        onLoadingSucc();
        // Maps the category to secondType: "drugs" gives "1", "instrument" gives "2" and
        // "material" gives "3".
        switch (type) {
            case "drugs":
                secondType = "1";
                break;
            case "instrument":
                secondType = "2";
                break;
            case "material":
                secondType = "3";
                break;
        }
        projectOtherListRecyclerAdapter = new ProjectOtherListRecyclerAdapter(context, projectItemBean, secondType);
        // secondType goes to both the constructor and setType.
        projectOtherListRecyclerAdapter.setType(secondType);
        tags_layout.setLayoutManager(new LinearLayoutManager(context));
        tags_layout.setAdapter(projectOtherListRecyclerAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only passes the hint on to the base class.
        super.setUserVisibleHint(isVisibleToUser);
    }


}
