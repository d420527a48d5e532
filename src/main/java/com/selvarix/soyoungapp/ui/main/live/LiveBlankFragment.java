/*
 * Fragment that shows nothing: its view is an empty, transparent FrameLayout filling the page, so
 * whatever lies beneath stays visible.
 */
package com.selvarix.soyoungapp.ui.main.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvarix.soyoungapp.base.BaseFragment;

/**
 * The empty page left of the live view: swiping onto it clears the screen so only the video
 * underneath shows.
 */
public class LiveBlankFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Both strings go into the arguments bundle, which Android restores if the fragment is
     * recreated; the shown code never reads them back.
     */
    public static LiveBlankFragment newInstance(String param1, String param2) {
        LiveBlankFragment fragment = new LiveBlankFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No background is set, so the page stays transparent over the video.
        FrameLayout blank = new FrameLayout(inflater.getContext());
        blank.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return blank;
    }
}
