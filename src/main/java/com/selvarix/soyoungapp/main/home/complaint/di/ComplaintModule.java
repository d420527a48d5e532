package com.selvarix.soyoungapp.main.home.complaint.di;

import com.selvarix.soyoungapp.main.home.complaint.mvp.contract.ComplaintContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the complaint screen (activity or fragment) given at construction as the presenter's
 * view.
 */
@Module
public class ComplaintModule {
    private ComplaintContract.View view;

    public ComplaintModule(ComplaintContract.View view) {
        this.view = view;
    }

    @Provides
    public ComplaintContract.View provideView() {
        return view;
    }
}
