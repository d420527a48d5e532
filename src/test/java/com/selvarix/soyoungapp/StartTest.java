package com.selvarix.soyoungapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenberex.common.mvpbase.BaseApplication;
import com.fenberex.login_module.welcom.WelcomeLoginActivity;
import com.selvarix.soyoungapp.host.ApiStandIn;
import com.selvarix.soyoungapp.host.AppDriver;
import com.selvarix.soyoungapp.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: the manifest's Application and launcher, the splash's flow on to the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void startApi() throws Exception {
        ApiStandIn.start();
    }

    @Test
    public void newUserGoesFromSplashToWelcomeLogin() throws Exception {
        assertTrue(AppDriver.app() instanceof BaseApplication);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launcher = AppDriver.launcherIntent();
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<Activity> splash = AppDriver.open(launcher);

        // the permission intro shows once, then the permissions, the boot advert and the countdown run
        Dialog intro = ShadowDialog.getLatestDialog();
        assertNotNull(intro);
        // its button stands under the text with a height a person can tap (the divider above it keeps its 1 px)
        View known = find(intro.getWindow().getDecorView(), AppDriver.app().getString(R.string.i_know_go_back));
        assertNotNull(known);
        assertTrue(known.isShown() && known.getHeight() > 0);
        known.performClick();

        Intent[] next = new Intent[1];
        assertTrue(AppDriver.until(() -> (next[0] = AppDriver.nextStarted(splash.get())) != null, Duration.ofMillis(500)));
        assertEquals(WelcomeLoginActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** The first view under view that shows the text; null where none does. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap on the first view under view that shows the text; false where none does. */
    static boolean click(View view, String text) {
        View found = find(view, text);
        return found != null && found.performClick();
    }
}
