/*
 * Checks under Robolectric that the running Application is a BaseApplication and that the route
 * "/connect/url" resolves to URLReceiveActivity through the tables ARouter loaded.
 */
package com.selvarix.soyoungapp;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenberex.arouter.URLReceiveActivity;
import com.fenberex.common.mvpbase.BaseApplication;
import com.selvarix.soyoungapp.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The manifest's Application starts ARouter, which loads the route tables the build generated. */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {

    @Test
    public void applicationLoadsTheRouteTables() {
        assertTrue(AppDriver.app() instanceof BaseApplication);
        Postcard postcard = ARouter.getInstance().build("/connect/url");
        // completion fills in the postcard's destination from the loaded tables without starting
        // any screen, so the check needs no activity.
        LogisticsCenter.completion(postcard);
        assertEquals(URLReceiveActivity.class, postcard.getDestination());
    }
}
