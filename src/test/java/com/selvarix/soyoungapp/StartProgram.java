package com.selvarix.soyoungapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.selvarix.soyoungapp.host.ApiStandIn;
import com.selvarix.soyoungapp.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test suite): starts the API stand-in, opens the manifest's launcher as a
 * person would, answers the first-start dialog and the permission prompts, looks around without signing in on the
 * welcome screen, and prints each screen reached and its texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class StartProgram {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in: " + ApiStandIn.start().baseUrl());
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = AppDriver.launcherIntent();
        for (int screen = 0; screen < 3 && intent != null; screen++) {
            ActivityController<Activity> controller = AppDriver.open(intent);
            Activity activity = controller.get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("[" + activity.getClass().getName() + "] dialog: "
                        + AppDriver.texts(dialog.getWindow().getDecorView()));
                StartTest.click(dialog.getWindow().getDecorView(), AppDriver.app().getString(R.string.i_know_go_back));
            }
            Intent[] next = new Intent[1];
            AppDriver.until(() -> (next[0] = AppDriver.nextStarted(activity)) != null, Duration.ofMillis(500));
            View browse = activity.findViewById(R.id.new_welcome_look_round);
            if (next[0] == null && browse != null) {
                // the welcome screen: look around without signing in
                browse.performClick();
                AppDriver.until(() -> (next[0] = AppDriver.nextStarted(activity)) != null, Duration.ofMillis(500));
            }
            System.out.println("[" + activity.getClass().getName() + "] shows: " + AppDriver.texts(activity));
            intent = next[0];
        }
    }
}
