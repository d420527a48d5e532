package com.selvarix.soyoungapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.selvarix.soyoungapp.host.ApiStandIn;
import com.selvarix.soyoungapp.host.AppDriver;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainPageFragment;
import com.selvarix.soyoungapp.ui.yuehui.YueHuiMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main tab host: a signed-in user lands on it from the start; index_page picks the tab. */
@RunWith(RobolectricTestRunner.class)
public class MainHostTest {

    @Before
    public void signedIn() throws Exception {
        ApiStandIn.start();
        UserInfo user = new UserInfo();
        user.setUid("1001");
        UserDataSource.getInstance().setUser(user);
    }

    @Test
    public void hostShowsFiveTabsAndIndexPageSelectsOne() throws Exception {
        Intent main = new Intent(AppDriver.app(), MainActivity.class);
        ActivityController<Activity> home = AppDriver.open(main);
        RadioGroup tabs = (RadioGroup) home.get().findViewById(R.id.main_radio_group);
        assertEquals(5, tabs.getChildCount());
        assertTrue(visible(home.get(), MainPageFragment.class));

        // Intent's copy constructor puts the extra on a copy, so main itself gets no index_page.
        ActivityController<Activity> shop = AppDriver.open(new Intent(main).putExtra("index_page", MainActivity.TAB_SHOP));
        assertTrue(visible(shop.get(), YueHuiMainFragment.class));
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void homeFeedShowsThePostsOfTheApi() throws Exception {
        // The texts are checked through AppDriver.until with a 200 ms duration instead of by a
        // single assertion.
        ActivityController<Activity> home = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        // the first of the data file's posts, as the feed row shows it
        assertTrue(AppDriver.until(() -> AppDriver.texts(home.get()).containsAll(Arrays.asList(
                "Lin Yue", "Three weeks after my nose job", "Swelling is almost gone.")), Duration.ofMillis(200)));
    }

    /**
     * True only when a fragment of the type, or of a subclass, is both attached and visible; false
     * for no match. The cast fails for an activity that is not an AppCompatActivity.
     */
    private static boolean visible(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
