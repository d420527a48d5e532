package com.selvarix.soyoungapp;

import android.app.Activity;
import android.content.Intent;

import com.fenberex.login_module.welcom.WelcomeLoginActivity;
import com.selvarix.soyoungapp.host.ApiStandIn;
import com.selvarix.soyoungapp.host.AppDriver;
import com.selvarix.soyoungapp.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The welcome screen a new user reaches from the splash: looking around without signing in opens the tab host. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void looksAroundWithoutSigningIn() throws Exception {
        ApiStandIn.start();
        ActivityController<Activity> welcome = AppDriver.open(new Intent(AppDriver.app(), WelcomeLoginActivity.class));
        // the "look around" word a person taps
        assertTrue(StartTest.click(welcome.get().getWindow().getDecorView(), "随便逛逛"));

        Intent[] next = new Intent[1];
        assertTrue(AppDriver.until(() -> (next[0] = AppDriver.nextStarted(welcome.get())) != null, Duration.ofMillis(100)));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
