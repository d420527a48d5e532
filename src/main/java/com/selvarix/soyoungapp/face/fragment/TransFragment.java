package com.selvarix.soyoungapp.face.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An empty, see-through page. The face analysis opened from a search shows it where the camera
 * page would be, so the blurred background and the result sheet are what the user sees.
 */
public class TransFragment extends Fragment {

    public static TransFragment newInstance() {
        return new TransFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }
}
