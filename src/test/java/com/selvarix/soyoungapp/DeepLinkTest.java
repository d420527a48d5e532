package com.selvarix.soyoungapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenberex.arouter.SecondActivity;
import com.fenberex.arouter.URLReceiveActivity;
import com.selvarix.soyoungapp.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A deep link: the VIEW intent reaches URLReceiveActivity, Router maps it through router_configure.properties. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void deepLinkOpensTheMappedRoute() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("router://app.example/base/second?from=link"));
        view.setClassName(AppDriver.app(), URLReceiveActivity.class.getName());
        ActivityController<Activity> receiver = AppDriver.open(view);
        assertTrue(receiver.get().isFinishing());

        Intent[] next = new Intent[1];
        assertTrue(AppDriver.until(() -> (next[0] = AppDriver.nextStarted(receiver.get())) != null, Duration.ofMillis(100)));
        assertEquals(SecondActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("link", next[0].getStringExtra("from"));
        assertEquals("router://app.example/base/second?from=link&no_main_activity=true", next[0].getStringExtra("original_uri"));
    }
}
