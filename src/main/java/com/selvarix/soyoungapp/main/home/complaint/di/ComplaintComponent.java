/*
 * Dagger component of the complaint screens. It is built with a ComplaintModule that holds the
 * screen and a NetComponent that supplies the api service, and it fills in the presenter of the
 * add, append, detail and list screens.
 */
package com.selvarix.soyoungapp.main.home.complaint.di;

import com.fenberex.module_lifecosmetology.net.NetComponent;
import com.fenberex.retrofit.di.RetrofitScope;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.ComplaintAddActivity;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.ComplaintAppendActivity;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.ComplaintDetailActivity;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.fragment.ComplaintListFragment;

import dagger.Component;

/**
 * Gives the complaint screens their presenter: the view comes from ComplaintModule, the api
 * service from the NetComponent dependency.
 */
@RetrofitScope
@Component(modules = ComplaintModule.class, dependencies = NetComponent.class)
public interface ComplaintComponent {

    /**
     * Each screen passes itself, after the component was built with both dependencies.
     */
    void injectAddActivity(ComplaintAddActivity activity);

    void injectAppendActivity(ComplaintAppendActivity activity);

    void injectDetailActivity(ComplaintDetailActivity activity);

    void injectListFragment(ComplaintListFragment fragment);
}
