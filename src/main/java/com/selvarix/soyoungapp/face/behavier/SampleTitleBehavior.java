/*
 * Fades a view in as a RecyclerView it depends on moves up. The first change fixes headerHeight
 * and maxOffset, the starting gap between the list top and the header. Each later change turns the
 * distance moved into an alpha.
 */
package com.selvarix.soyoungapp.face.behavier;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.fenberex.common.utils.SizeUtils;

public class SampleTitleBehavior extends CoordinatorLayout.Behavior<View> {

    private Context context;

    public SampleTitleBehavior(Context context) {
        setContext(context);
    }

    public SampleTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private float maxOffset = 0;
    private int headerHeight = 0;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Runs again on the next change if the computed maxOffset came out as 0.
        if (maxOffset == 0) {
            if (child.getVisibility() == View.VISIBLE) {
                headerHeight = child.getHeight();
            } else {
                headerHeight = SizeUtils.dp2px(48.0F);
            }
            maxOffset = dependency.getY() - headerHeight;
        }
        // Example: header 100 and list first at y 600 give maxOffset 500; at y 300, offset is 200,
        // scrollHeight 300, offsetAlpha 200 and alpha 0.4.
        float offset = dependency.getY() - headerHeight;
        float scrollHeight = maxOffset - offset;
        float offsetAlpha = (scrollHeight - headerHeight);

        float alpha = offsetAlpha < 0 ? 0 : offsetAlpha;
        float alphavalue = alpha / maxOffset;
        child.setAlpha(alphavalue);

        return true;
    }


}
