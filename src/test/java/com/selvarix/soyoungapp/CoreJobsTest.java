package com.selvarix.soyoungapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.fenberex.common.data.AppBootDataSource;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.login_module.login.LoginActivity;
import com.fenberex.login_module.welcom.WelcomeLoginActivity;
import com.selvarix.soyoungapp.host.ApiStandIn;
import com.selvarix.soyoungapp.host.AppDriver;
import com.selvarix.soyoungapp.main.BeautyContentNewActivity;
import com.selvarix.soyoungapp.message.push.PushRedirectActivity;
import com.selvarix.soyoungapp.service.AppInitializeService;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.wxapi.WXEntryActivity;
import com.selvarix.soyoungapp.wxapi.WXMiniprogramActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app core's jobs: boot (1), push (28), the WeChat entry screens (40). */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    @Before
    public void startApi() throws Exception {
        ApiStandIn.start();
    }

    /** The splash starts the boot service; its boot answer names the tabs of the host the splash opens. */
    @Test
    public void bootDataNamesTheTabsOfTheHost() throws Exception {
        signIn();
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<Activity> splash = AppDriver.open(AppDriver.launcherIntent());
        Dialog intro = ShadowDialog.getLatestDialog();
        StartTest.click(intro.getWindow().getDecorView(), AppDriver.app().getString(R.string.i_know_go_back));

        Intent[] boot = new Intent[1];
        assertTrue(AppDriver.until(() -> (boot[0] = bootService()) != null, Duration.ofMillis(100)));
        assertEquals("action_boot", boot[0].getAction());
        Robolectric.buildIntentService(AppInitializeService.class, boot[0]).create().handleIntent();
        assertTrue(AppDriver.until(() -> AppBootDataSource.getInstance().getAppBootEntity() != null, Duration.ofMillis(100)));
        // the device id the install request got back goes out with every later request
        assertFalse(Tools.getDevice_id().isEmpty());

        Intent[] next = new Intent[1];
        assertTrue(AppDriver.until(() -> (next[0] = AppDriver.nextStarted(splash.get())) != null, Duration.ofMillis(500)));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        ActivityController<Activity> main = AppDriver.open(next[0]);
        assertTrue(AppDriver.texts(main.get()).containsAll(Arrays.asList("Today", "Explore", "Clinics", "Inbox", "Mine")));
    }

    /**
     * An opened notification goes through the push redirect to the post the message names (an unknown post's
     * refusal names a post); a pushed notice reads as read in the inbox's notice list once opened; a message for the
     * inbox needs a signed-in user, so signed out it opens the sign-in screen instead.
     */
    @Test
    @Config(qualifiers = "h1500dp")
    public void openedPushOpensThePostItNames() throws Exception {
        signIn();
        ActivityController<Activity> main = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        Intent post = redirectPush(new JSONObject().put("goto_type", 3).put("goto_id1", "5001").put("msg_id", "m-1"));
        assertEquals(BeautyContentNewActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("5001", post.getStringExtra("post_id"));
        ActivityController<Activity> screen = AppDriver.open(post);
        assertTrue(AppDriver.until(() -> AppDriver.texts(screen.get()).containsAll(Arrays.asList(
                "Lin Yue", "Day 21: the cast came off last week and the bridge looks straight.")), Duration.ofMillis(200)));
        // a post the API doesn't know: its refusal names a post
        AppDriver.open(redirectPush(new JSONObject().put("goto_type", 3).put("goto_id1", "9999").put("msg_id", "m-3")));
        assertTrue(AppDriver.until(() -> ShadowToast.getLatestToast() != null && AppDriver.texts(ShadowToast.getLatestToast()
                .getView()).contains("no posts with post_id 9999"), Duration.ofMillis(200)));
        // a pushed notice, once opened, reads as read in the inbox's notice list
        assertTrue(noticeDot(main, "replied to your diary").isShown());
        redirectPush(new JSONObject().put("goto_type", 3).put("goto_id1", "5111").put("msg_id", "m-4").put("notice_id", "9501"));
        assertFalse(noticeDot(main, "replied to your diary").isShown());

        UserDataSource.getInstance().setUser(new UserInfo());
        Intent inbox = redirectPush(new JSONObject().put("goto_type", 2).put("msg_id", "m-2"));
        assertEquals(LoginActivity.class.getName(), inbox.getComponent().getClassName());
    }

    /**
     * WeChat answers a sign-in the person cancelled: the entry screen closes and the welcome screen says so;
     * a mini program link on a device without WeChat: the screen says so and closes.
     */
    @Test
    public void weChatEntryScreensShowWhatWeChatAnswered() throws Exception {
        ActivityController<Activity> welcome = AppDriver.open(new Intent(AppDriver.app(), WelcomeLoginActivity.class));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppDriver.app().getPackageName();
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(AppDriver.app(), args));

        Intent entry = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertTrue(AppDriver.open(entry).get().isFinishing());
        assertTrue(AppDriver.texts(ShadowToast.getLatestToast().getView()).contains("微信登录失败"));
        assertFalse(welcome.get().isFinishing());

        ActivityController<Activity> mini = AppDriver.open(new Intent(AppDriver.app(), WXMiniprogramActivity.class)
                .setData(Uri.parse("app.fenberex://miniprogram?url=pages/index")));
        assertTrue(mini.get().isFinishing());
        assertTrue(AppDriver.texts(ShadowToast.getLatestToast().getView())
                .contains(AppDriver.app().getString(R.string.un_install_wx)));
    }

    /** WeChat answers a share that went through: the entry screen closes as after any other answer. */
    @Test
    public void weChatShareAnswerClosesTheEntryScreen() throws Exception {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppDriver.app().getPackageName();
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(AppDriver.app(), args));

        Intent entry = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertTrue(AppDriver.open(entry).get().isFinishing());
    }

    /** The JPush SDK's broadcast for an opened notification; the redirect screen it leads to; what that opens. */
    private static Intent redirectPush(JSONObject message) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("cn.jpush.android.EXTRA", message.toString());
        AppDriver.app().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtras(extras));
        Intent[] redirect = new Intent[1];
        assertTrue(AppDriver.until(() -> (redirect[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null,
                Duration.ofMillis(100)));
        assertEquals(PushRedirectActivity.class.getName(), redirect[0].getComponent().getClassName());
        ActivityController<Activity> push = AppDriver.open(redirect[0]);
        assertTrue(push.get().isFinishing());
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.until(() -> (next[0] = AppDriver.nextStarted(push.get())) != null, Duration.ofMillis(100)));
        return next[0];
    }

    /** The unread mark of a notice in the list that the inbox (the main screen's msg tab) shows on its notice tab. */
    private static View noticeDot(ActivityController<Activity> main, String notice) throws Exception {
        ((RadioGroup) main.get().findViewById(R.id.main_radio_group)).getChildAt(MainActivity.TAB_MSG).performClick();
        ActivityController<Activity> msg = AppDriver.open(AppDriver.started(main.get(), Duration.ofMillis(100)));
        ((ViewPager) msg.get().findViewById(R.id.message_new_view_pager)).setCurrentItem(4);
        assertTrue(AppDriver.until(() -> AppDriver.texts(msg.get()).contains(notice), Duration.ofMillis(100)));
        View row = StartTest.find(msg.get().getWindow().getDecorView(), notice);
        while (row.findViewById(R.id.iv_notify) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.iv_notify);
    }

    private static void signIn() {
        UserInfo user = new UserInfo();
        user.setUid("1001");
        UserDataSource.getInstance().setUser(user);
    }

    private static Intent bootService() {
        Intent started;
        while ((started = shadowOf(AppDriver.app()).getNextStartedService()) != null) {
            if (AppInitializeService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }
}
