/*
 * Registers an ARouter degrade service under "/degrade/impl" whose callbacks are empty, so nothing
 * is done here when a route cannot be found.
 */
package com.fenberex.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;

@Route(path = "/degrade/impl")
public class DegradeServiceImpl implements DegradeService {

    @Override
    public void onLost(Context context, Postcard postcard) {
    }

    @Override
    public void init(Context context) {
    }

}
