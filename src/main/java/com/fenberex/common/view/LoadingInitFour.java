package com.fenberex.common.view;

import android.content.Context;

/**
 * The older view-package name of the widget of the same name; callers under both names get one widget.
 */
public class LoadingInitFour extends com.fenberex.common.widget.LoadingInitFour {

    public LoadingInitFour(Context context) {
        super(context);
    }

    public LoadingInitFour(Context context, int textId) {
        super(context, textId);
    }
}
