/*
 * Checks that deep links reach the right screens: each VIEW intent is resolved or addressed to
 * URLReceiveActivity, opened through AppDriver, and the intents that receiver starts are drained
 * until the expected screen shows up. The tests then inspect that started intent's extras, or open
 * it and read the screen. The helper opened does the resolve, open and drain for one link and
 * returns the intent of the named screen. Only the third test starts ApiStandIn, so only its
 * screens get API answers.
 */
package com.selvarix.soyoungapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.fenberex.arouter.Router;
import com.fenberex.arouter.SecondActivity;
import com.fenberex.arouter.URLReceiveActivity;
import com.selvarix.soyoungapp.host.ApiStandIn;
import com.selvarix.soyoungapp.host.AppDriver;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.selvarix.soyoungapp.mall.info.YueHuiInfoNewActivity;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.DiaryModelActivity;
import com.selvarix.soyoungapp.ui.my_center.profile.UserProfileActivity;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.ui.web.WebEventDetailActivity;
import com.selvarix.soyoungapp.wxapi.WXMiniprogramActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A deep link: the VIEW intent reaches URLReceiveActivity, Router maps it through router_configure.properties. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void deepLinkOpensTheMappedRoute() throws Exception {
        // An explicit class name skips resolution, so this link need not be one the manifest
        // routes to the receiver.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("router://app.example/base/second?from=link"));
        view.setClassName(AppDriver.app(), URLReceiveActivity.class.getName());
        ActivityController<Activity> receiver = AppDriver.open(view);
        assertTrue(receiver.get().isFinishing());

        // the mapped route, and MainActivity as the screen to go back to
        Map<String, Intent> started = new HashMap<>();
        // Each poll drains every intent the receiver has started so far. Keying by class name
        // means the order of the two starts is not checked, and a repeated start of one screen
        // keeps only the latest intent.
        assertTrue(AppDriver.until(() -> {
            for (Intent next; (next = AppDriver.nextStarted(receiver.get())) != null; ) {
                started.put(next.getComponent().getClassName(), next);
            }
            return started.containsKey(MainActivity.class.getName()) && started.containsKey(SecondActivity.class.getName());
        }, Duration.ofMillis(100)));
        Intent second = started.get(SecondActivity.class.getName());
        assertEquals("link", second.getStringExtra("from"));
        // The receiver rewrites the link before handing it on: the query from=link becomes
        // from=link&no_main_activity=true, and the result travels as original_uri.
        assertEquals("router://app.example/base/second?from=link&no_main_activity=true", second.getStringExtra("original_uri"));
    }

    @Test
    public void theWebScreenShowsTheTitleItIsGiven() throws Exception {
        // as a member card's link opens it: the page's address and its title
        new Router("/app/web_common").build().withString("url", "https://m.example.com/card").withString("title", "会员权益")
                .navigation(AppDriver.app());
        // This reads the application's queue of started activities, not one activity's, because
        // navigation was started from the application context.
        Intent[] web = new Intent[1];
        assertTrue(AppDriver.until(() -> (web[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null, Duration.ofMillis(100)));
        assertEquals(WebCommonActivity.class.getName(), web[0].getComponent().getClassName());
        ActivityController<Activity> screen = AppDriver.open(web[0]);
        // The message lists every text on the screen, so a failure shows what the title became.
        assertTrue(AppDriver.texts(screen.get()).toString(), AppDriver.texts(screen.get()).contains("会员权益"));
    }

    @Test
    public void eachLinkKindOpensItsScreenWithItsItem() throws Exception {
        ApiStandIn.start();
        String[][] links = {
                {"app.fenberex://event?event_id=31", WebEventDetailActivity.class.getName(), "event_id", "31"},
                {"app.fenberex://person?uid=1001", UserProfileActivity.class.getName(), "uid", "1001"},
                {"app.fenberex://product?pid=501", YueHuiInfoNewActivity.class.getName(), "pid", "501"},
                {"app.fenberex://group?group_id=77", DiaryModelActivity.class.getName(), "group_id", "77"},
                {"app.fenberex://topic?topic_id=12", WebCommonActivity.class.getName(), "topic_id", "12"},
                {"app.fenberex://html?url=https%3A%2F%2Fm.example.com%2Fa", WebCommonActivity.class.getName(), "url", "https://m.example.com/a"},
                {"app.fenberex://resultSearch?content=%E7%8E%BB%E5%B0%BF%E9%85%B8&type=1", SearchIndexActivity.class.getName(), "content", "玻尿酸"},
        };
        for (String[] link : links) {
            // The link is the assertion message, so a failing row names itself.
            assertEquals(link[0], link[3], opened(link[0], link[1]).getStringExtra(link[2]));
        }

        // a web link's page is the one the web screen loads
        ActivityController<Activity> page = AppDriver.open(opened("app.fenberex://html?url=https://m.example.com/a",
                WebCommonActivity.class.getName()));
        WebView webView = page.get().findViewById(R.id.webview);
        // A prefix match lets the loaded address carry extra query parameters after the page's
        // own.
        assertTrue(webView.getUrl(), webView.getUrl().startsWith("https://m.example.com/a"));

        // a product link without its id finds no product: the screen shows the API's answer, as for an unknown id
        ActivityController<Activity> none = AppDriver.open(opened("app.fenberex://product", YueHuiInfoNewActivity.class.getName()));
        // Only the message's start is matched, because its end depends on the id the screen sent.
        assertTrue(AppDriver.until(() -> AppDriver.texts(none.get()).stream().anyMatch(text -> text.startsWith("no products with pid")),
                Duration.ofMillis(200)));
        assertFalse(AppDriver.texts(none.get()).contains("Hyaluronic acid filler"));

        // a mini program link goes to the screen that hands it to WeChat
        ResolveInfo miniProgram = AppDriver.app().getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("app.fenberex://miniprogram?url=pages/index")), 0);
        // This only checks which activity would handle the link; the screen itself is not opened.
        assertEquals(WXMiniprogramActivity.class.getName(), miniProgram.activityInfo.name);
    }

    /** The screen a link opens: the system hands the VIEW intent to URLReceiveActivity, which starts the screen. */
    private static Intent opened(String link, String screen) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Flags 0 means no match filtering beyond the intent itself. The assertion makes every row
        // prove the manifest routes its link to the receiver.
        ResolveInfo handler = AppDriver.app().getPackageManager().resolveActivity(view, 0);
        assertEquals(link, URLReceiveActivity.class.getName(), handler.activityInfo.name);
        // The intent is made explicit with the resolved name, so AppDriver.open starts exactly
        // that activity.
        view.setClassName(AppDriver.app(), handler.activityInfo.name);
        ActivityController<Activity> receiver = AppDriver.open(view);
        Intent[] opened = new Intent[1];
        assertTrue(link, AppDriver.until(() -> {
            // Intents for other screens are drained and dropped. If the named screen starts twice,
            // the last intent wins.
            for (Intent next; (next = AppDriver.nextStarted(receiver.get())) != null; ) {
                if (screen.equals(next.getComponent().getClassName())) {
                    opened[0] = next;
                }
            }
            return opened[0] != null;
        }, Duration.ofMillis(100)));
        // Never null here, because the poll's assertion fails first when the screen isn't started
        // within 100 ms.
        return opened[0];
    }
}
