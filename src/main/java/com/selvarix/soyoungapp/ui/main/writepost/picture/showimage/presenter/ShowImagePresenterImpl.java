/*
 * Passes clean and showLogic straight through to the view's cleanView and showSetView, keeping no
 * state of its own.
 */
package com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.presenter;

import com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.ImageSetConstract;

public class ShowImagePresenterImpl implements ImageSetConstract.PostImageShowPresenter {

    /**
     * Must be non-null, because clean and showLogic call it without a check.
     */
    private ImageSetConstract.PostImageShowView postImageShowView;

    public ShowImagePresenterImpl(ImageSetConstract.PostImageShowView postImageShowView) {
        this.postImageShowView = postImageShowView;
    }

    @Override
    public void clean() {
        postImageShowView.cleanView();
    }

    @Override
    public void showLogic(int position, boolean update) {
        postImageShowView.showSetView(position, update);
    }


    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
