package com.selvarix.soyoungapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.fenberex.arouter.Router;
import com.fenberex.arouter.URLReceiveActivity;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.module_experience.ApplyIfActivity;
import com.fenberex.module_experience.ExperienceFreeActivity;
import com.fenberex.module_experience.ExperienceSuccessActivity;
import com.fenberex.module_experience.MyFreeExperienceActivity;
import com.fenberex.module_lifecosmetology.mvp.ui.activity.BrandPavilionActivity;
import com.fenberex.module_lifecosmetology.mvp.ui.activity.LifeCosmetoLogyActivity;
import com.fenberex.module_lifecosmetology.mvp.ui.activity.LifeListActivity;
import com.fenberex.module_setting.MyAddressActivity;
import com.fenberex.module_vipcard.activity.BlackCardActivity;
import com.fenberex.module_vipcard.activity.BlackCardPayActivity;
import com.fenberex.module_vipcard.activity.MemberCardAnimActivity;
import com.selvarix.soyoungapp.host.ApiStandIn;
import com.selvarix.soyoungapp.host.AppDriver;
import com.selvarix.soyoungapp.mall.experience.ExperienceDetailsActivity;
import com.selvarix.soyoungapp.userinfo.pocket.AddressAddActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lifestyle beauty, free experience and the VIP black card, each reached as the program reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MemberJobsTest {

    private static final Duration STEP = Duration.ofMillis(200);

    @Before
    public void signedIn() throws Exception {
        ApiStandIn.start();
        STARTED.clear();
        // each test starts as a fresh install, not located
        AppPreferencesHelper.put("vip_sign", false);
        LocationHelper.getInstance().cityId = "";
        LocationHelper.getInstance().districtId = "";
        UserInfo user = new UserInfo();
        user.setUid("1001");
        user.setNickname("Qiao Mu");
        user.setLogin_mobile("13800000001");
        UserDataSource.getInstance().setUser(user);
    }

    /** The home icon of lifestyle beauty opens its channel page with the clinics of the API; its brand halls. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void lifeBeautyShowsItsChannelClinicsAndBrandHalls() throws Exception {
        // as MainPageIconAdapter does for the lifestyle-beauty icon (its seq is the icon's id)
        LifeCosmetoLogyActivity.launch(AppDriver.app(), "", "61");
        ActivityController<Activity> life = AppDriver.open(started(LifeCosmetoLogyActivity.class));
        shows(life.get(),
                "Search nail and lash salons", "Nail art", "Tea bath", "Nails", "Moon Nail Studio", "12 Garden Road",
                "Moon Nails", "Petal Spa");

        life.get().findViewById(R.id.see_all).performClick();
        ActivityController<Activity> halls = AppDriver.open(started(BrandPavilionActivity.class));
        shows(halls.get(), "品牌馆", "Nail salons", "Moon Nails", "Lash studios", "Silk Lash");
        // the title bar's back closes the page
        halls.get().findViewById(R.id.top_left).performClick();
        assertTrue(halls.get().isFinishing());

        // a category of the page's grid lists the clinics of that category
        life.get().findViewById(R.id.name1).performClick();
        ActivityController<Activity> nails = AppDriver.open(started(LifeListActivity.class));
        shows(nails.get(), "Nail art", "Moon Nail Studio");
        assertFalse(AppDriver.texts(nails.get()).contains("Silk Lash Bar"));
    }

    /** The channel page's clinics are those of the category its menu shows chosen, the first. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void lifeBeautyListsTheClinicsOfItsChosenCategory() throws Exception {
        LifeCosmetoLogyActivity.launch(AppDriver.app(), "", "61");
        ActivityController<Activity> life = AppDriver.open(started(LifeCosmetoLogyActivity.class));
        shows(life.get(), "Nails", "Lashes", "Moon Nail Studio");
        assertFalse(AppDriver.texts(life.get()).contains("Silk Lash Bar"));
    }

    /** The list by deep link, an application from the form, its success page and the user's own list. */
    @Test
    public void freeExperienceListApplySuccessAndMine() throws Exception {
        ActivityController<Activity> list = openExperienceList();
        shows(list.get(),
                "Free hydrating facial", "Dr. Song He Qingyan Skin Clinic", "申请人数：35", "申请",
                "Free teeth whitening trial", "Baiya Dental", "申请人数：0", "已申请");

        // the row's 申请 opens the trial's details; their apply button opens the form
        list.get().getWindow().getDecorView().getTouchables().stream()
                .filter(view -> view instanceof TextView && "申请".contentEquals(((TextView) view).getText()))
                .findFirst().get().performClick();
        ActivityController<Activity> details = AppDriver.open(started(ExperienceDetailsActivity.class));
        shows(details.get(), "Free hydrating facial", "立即申请");
        showing(details.get().getWindow().getDecorView(), "立即申请").performClick();
        // the form: a bad number is refused with the server's reason
        ActivityController<Activity> form = AppDriver.open(started(ApplyIfActivity.class));
        EditText phone = form.get().findViewById(R.id.experience_edit_text);
        assertEquals("13800000001", phone.getText().toString());
        phone.setText("12345");
        showing(form.get().getWindow().getDecorView(), "提交").performClick();
        assertTrue(AppDriver.until(() -> toast().contains("Please enter a valid mobile number"), STEP));
        assertFalse(form.get().isFinishing());

        phone.setText("13900000002");
        Thread.sleep(600); // the button takes one tap each half second
        showing(form.get().getWindow().getDecorView(), "提交").performClick();
        Intent success = started(ExperienceSuccessActivity.class);
        assertEquals("13900000002", success.getStringExtra("phone"));
        assertTrue(form.get().isFinishing());
        ActivityController<Activity> done = AppDriver.open(success);
        // the success page has the list load again: both trials now show as applied, the new application counted
        assertTrue(AppDriver.until(() -> !AppDriver.texts(list.get()).contains("申请"), STEP));
        assertEquals(2, Collections.frequency(AppDriver.texts(list.get()), "已申请"));
        assertTrue(AppDriver.texts(list.get()).contains("申请人数：36"));
        showing(done.get().getWindow().getDecorView(), "查看我的免费体验").performClick();

        ActivityController<Activity> mine = AppDriver.open(started(MyFreeExperienceActivity.class));
        // applied: both, the new one waiting for the draw; won: the earlier one, with its code
        shows(mine.get(),
                "Free hydrating facial", "待公布", "Free teeth whitening trial", "待体验", "体验码：FX7002");
        // the title bar's back arrow (the page sets none) closes it
        View back = ((ViewGroup) ((ViewGroup) mine.get().findViewById(R.id.title_layout)).getChildAt(0)).getChildAt(0);
        assertTrue(back.isShown());
        back.performClick();
        assertTrue(mine.get().isFinishing());
    }

    /** The user's own free experiences, from the list's title, stay on screen when the system recreates the page. */
    @Test
    public void myFreeExperiencesStayWhenThePageIsRecreated() throws Exception {
        ActivityController<Activity> list = openExperienceList();
        ((CustomTitleBar) list.get().findViewById(R.id.title_layout)).getTvRight().performClick();
        ActivityController<Activity> mine = AppDriver.open(started(MyFreeExperienceActivity.class));
        shows(mine.get(), "Free teeth whitening trial", "体验码：FX7002");
        mine.recreate();
        shows(mine.get(), "Free teeth whitening trial", "体验码：FX7002");
    }

    /** The black card from the user centre (a non-member sees the normal card), then the card animation. */
    @Test
    public void blackCardShowsTheCardOfTheApiAndTheAnimation() throws Exception {
        // as MyCenterFragment's black-card row does
        new Router("/vip/card_main").build().navigation();
        new Router("/vip/member_card_anim").build().withString("vip_msg", "Save 1999 a year").navigation();

        ActivityController<Activity> card = AppDriver.open(started(BlackCardActivity.class));
        shows(card.get(),
                "Black Card", "Six member rights", "Open the black card for member prices", "Members save 1999 a year",
                "立即开通", "Skin care coupon", "Birthday gift worth  ¥300");

        ActivityController<Activity> anim = AppDriver.open(started(MemberCardAnimActivity.class));
        List<String> texts = AppDriver.texts(anim.get());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Hey Qiao Mu", "Save 1999 a year")));

        // opening the card: its yearly price and pay options, then the order check, and no pay library pays here
        showing(card.get().getWindow().getDecorView(), "立即开通").performClick();
        ActivityController<Activity> pay = AppDriver.open(started(BlackCardPayActivity.class));
        shows(pay.get(), "One year", pay.get().getString(R.string.black_card_pay_price, "199"), "Alipay", "WeChat Pay");
        showing(pay.get().getWindow().getDecorView(), pay.get().getString(R.string.black_card_pay_button)).performClick();
        assertTrue(AppDriver.until(() -> toast().contains(pay.get().getString(R.string.black_card_pay_unpaid)), STEP));
    }

    /** The texts of the latest toast (the app's toasts show a view of their own). */
    private static List<String> toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? Collections.<String>emptyList() : AppDriver.texts(toast.getView());
    }

    /** A member who opens the card page is taken to the member card; its member area lists the member shop. */
    @Test
    public void blackCardOfAMemberShowsTheMemberCardAndArea() throws Exception {
        UserDataSource.getInstance().getUser().setUid("1002");
        new Router("/vip/card_main").build().navigation();
        // the normal card's answer says member: the page opens again with the member card
        AppDriver.open(started(BlackCardActivity.class));
        ActivityController<Activity> card = AppDriver.open(started(BlackCardActivity.class));
        shows(card.get(), "My Black Card", "Wen Xi", "Your six member rights", "Member prices");
        // no liked products: header, invitation, member specials and the liked list, without the liked list's title
        RecyclerView sections = card.get().findViewById(R.id.recyclerView);
        assertEquals(4, ((DelegateAdapter) sections.getAdapter()).getAdaptersCount());

        ((TabLayout) card.get().findViewById(R.id.tab_layout)).getTabAt(1).select();
        shows(card.get(), "All member picks", "Skin care", "Member hydrating facial", "Qingyan Skin Clinic");
        showing(card.get().getWindow().getDecorView(), "项目").performClick(); // its project menu opens on the record's menus
        assertTrue(AppDriver.until(() -> shadowOf(AppDriver.app()).getLatestPopupWindow() != null
                && AppDriver.texts(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView()).contains("All"), STEP));

        ((TabLayout) card.get().findViewById(R.id.tab_layout)).getTabAt(2).select();
        shows(card.get(), "Valid until 2027-01-01", "Free check-ups", "常见问题", "How do I renew?");
    }

    /** An address of the address book, edited: the book shows it changed. */
    @Test
    public void anEditedAddressShowsChangedInTheAddressBook() throws Exception {
        Intent book = new Intent(AppDriver.app(), MyAddressActivity.class).putExtra("fromMore", true);
        ActivityController<Activity> addresses = AppDriver.open(book);
        View[] found = new View[1];
        assertTrue(AppDriver.until(() -> (found[0] = showing(addresses.get().getWindow().getDecorView(), "3 Harbour Street")) != null, STEP));
        // the row's own edit button, found by its word
        View harbour = found[0];
        while (showing(harbour, "编辑") == null) {
            harbour = (View) harbour.getParent();
        }
        showing(harbour, "编辑").performClick();
        ActivityController<Activity> edit = AppDriver.open(started(AddressAddActivity.class));
        EditText street = edit.get().findViewById(R.id.address);
        assertEquals("3 Harbour Street", street.getText().toString());
        shadowOf(edit.get()).setCurrentFocus(street);
        street.setText("5 Harbour Street");
        showing(edit.get().findViewById(R.id.topBar), edit.get().getString(R.string.save)).performClick();
        assertTrue(AppDriver.until(() -> edit.get().isFinishing(), STEP));
        ActivityController<Activity> again = AppDriver.open(book);
        assertTrue(AppDriver.until(() -> showing(again.get().getWindow().getDecorView(), "5 Harbour Street") != null, STEP));
        assertNull(showing(again.get().getWindow().getDecorView(), "3 Harbour Street"));
    }

    /** A city without free experiences: the list says so and switches to the nationwide list. */
    @Test
    public void experienceListOfACityWithoutTrialsSwitchesToNationwide() throws Exception {
        LocationHelper.getInstance().cityId = "3";
        ActivityController<Activity> list = openExperienceList();
        shows(list.get(), "Free hydrating facial", "Free teeth whitening trial");
        assertTrue(toast().contains("当前城市没有免费体验项目，将为您切换到全国"));
    }

    /** Location: "nearest" asks the location service; with no fix the list asks the user to turn on GPS. */
    @Test
    public void nearestWithoutALocationAsksToTurnOnGps() throws Exception {
        ActivityController<Activity> list = openExperienceList();
        shows(list.get(), "Free hydrating facial", "智能排序");
        ViewGroup menu = list.get().findViewById(R.id.dropDownMenu);
        menu.getChildAt(3).performClick();
        ViewGroup panels = (ViewGroup) ((ViewGroup) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView()).getChildAt(0);
        ListView sorts = (ListView) panels.getChildAt(3);
        sorts.performItemClick(null, 1, 0);

        assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), STEP));
        List<String> dialog = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.containsAll(Arrays.asList("定位未开启，请打开GPS定位", "知道了")));
        assertFalse(LocationHelper.getInstance().hasLocation);
        assertTrue(AppDriver.texts(list.get()).contains("Nearest"));
    }

    /** The free-experience list as a deep link (or H5) opens it. */
    private static ActivityController<Activity> openExperienceList() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("router://app.example/experience/experience_free"));
        link.setClassName(AppDriver.app(), URLReceiveActivity.class.getName());
        AppDriver.open(link);
        return AppDriver.open(started(ExperienceFreeActivity.class));
    }

    /** The shown view under root whose text holds the given one. */
    private static View showing(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = showing(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the screen shows all the texts; fails with the texts it shows. */
    private static void shows(Activity screen, String... expected) throws InterruptedException {
        List<String> wanted = Arrays.asList(expected);
        if (!AppDriver.until(() -> AppDriver.texts(screen).containsAll(wanted), STEP)) {
            throw new AssertionError("expected " + wanted + " in " + AppDriver.texts(screen));
        }
    }

    /** Activities started and not yet opened by the test. */
    private static final List<Intent> STARTED = new ArrayList<>();

    /** The next started activity of the given class, waiting for the router's interceptors. */
    private static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        AppDriver.until(() -> {
            for (Intent next; (next = shadowOf(AppDriver.app()).getNextStartedActivity()) != null; ) {
                STARTED.add(next);
            }
            for (Intent next : STARTED) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    STARTED.remove(next);
                    return true;
                }
            }
            return false;
        }, Duration.ofMillis(100));
        assertNotNull("not started: " + type.getSimpleName() + " in " + STARTED, found[0]);
        return found[0];
    }
}
