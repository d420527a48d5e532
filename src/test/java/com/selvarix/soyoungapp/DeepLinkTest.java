package com.selvarix.soyoungapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenberex.arouter.SecondActivity;
import com.fenberex.arouter.URLReceiveActivity;
import com.selvarix.soyoungapp.host.AppDriver;
import com.selvarix.soyoungapp.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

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

        // the mapped route, and MainActivity as the screen to go back to
        Map<String, Intent> started = new HashMap<>();
        assertTrue(AppDriver.until(() -> {
            for (Intent next; (next = AppDriver.nextStarted(receiver.get())) != null; ) {
                started.put(next.getComponent().getClassName(), next);
            }
            return started.containsKey(MainActivity.class.getName()) && started.containsKey(SecondActivity.class.getName());
        }, Duration.ofMillis(100)));
        Intent second = started.get(SecondActivity.class.getName());
        assertEquals("link", second.getStringExtra("from"));
        assertEquals("router://app.example/base/second?from=link&no_main_activity=true", second.getStringExtra("original_uri"));
    }
}
