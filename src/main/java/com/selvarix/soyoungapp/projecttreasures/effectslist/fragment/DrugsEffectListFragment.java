/*
 * Shows one content type's list for an efficacy inside the efficacy list pager. newInstance stores
 * the efficacy id and the type in the fragment's arguments, and onCreate reads them back and
 * builds a DrugsEffectViewModel for that type. onCreateView inflates the binding, then attaches
 * the model and a DrugsEffectListener that receives the fragment, the binding, the model and both
 * ids. fetchData starts loading by auto-refreshing the refresh layout.
 */
package com.selvarix.soyoungapp.projecttreasures.effectslist.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.databinding.FragmentDrugsEffectListBinding;
import com.selvarix.soyoungapp.projecttreasures.effectslist.listener.DrugsEffectListener;
import com.selvarix.soyoungapp.projecttreasures.effectslist.viewmodel.DrugsEffectViewModel;

/**
 * 药品的功效信息
 */
public class DrugsEffectListFragment extends LazyLoadBaseFragment{

    private static final String EFFICACYID = "efficacyid";

    private FragmentDrugsEffectListBinding mBinding;
    private String efficacyid;
    private DrugsEffectListener mListener;
    private DrugsEffectViewModel mModel;

    private static final String INFO_TYPE = "info_type";
    private String info_type;

    /**
     * info_type is one of the codes "1" to "4" that EffecListActivity passes. Arguments are kept
     * when the fragment is re-created, which plain fields are not.
     */
    public static DrugsEffectListFragment newInstance(String efficacyid, String info_type) {
        DrugsEffectListFragment fragment = new DrugsEffectListFragment();
        Bundle args = new Bundle();
        args.putString(EFFICACYID, efficacyid);
        args.putString(INFO_TYPE, info_type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads mBinding, so it must run after onCreateView.
     */
    @Override
    public void fetchData() {
        mBinding.refreshLayout.autoRefresh();
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay null and the view model is built with a null type.
        if (getArguments() != null) {
            efficacyid = getArguments().getString(EFFICACYID);
            info_type = getArguments().getString(INFO_TYPE);
        }
        mModel = new DrugsEffectViewModel(info_type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentDrugsEffectListBinding.inflate(inflater,container,false);
        mBinding.setModel(mModel);
        // Needs mModel, which onCreate always creates before this runs.
        mListener = new DrugsEffectListener(this, mBinding, mModel,efficacyid,info_type);
        mBinding.setListener(mListener);
        return mBinding.getRoot();
    }
}
