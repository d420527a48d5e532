/*
 * Global ARouter interceptor that gives a navigation with no animations of its own a
 * slide-in-from-right enter animation and no exit animation, then always lets the navigation
 * continue.
 */
package com.fenberex.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(priority = 1, name = "test")
public class DefaultInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Only when both are 0, so a card that set just one of them keeps it unchanged.
        if (postcard.getEnterAnim() == 0 && postcard.getExitAnim() == 0) {
            postcard.withTransition(R.anim.slide_in_from_right, 0);
        }
        callback.onContinue(postcard);
    }

}
