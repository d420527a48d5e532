package com.selvarix.soyoungapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.login_module.information.InterestLabelActivity;
import com.fenberex.login_module.information.UserGenderBirthdayActivity;
import com.fenberex.login_module.login.LoginActivity;
import com.fenberex.login_module.new_user.NewUserGuide1Activity;
import com.fenberex.login_module.new_user.NewUserGuide2Activity;
import com.fenberex.login_module.register.RestPwdActivity;
import com.fenberex.login_module.vierifycode.VerifyCodeActivity;
import com.fenberex.login_module.welcom.WelcomeLoginActivity;
import com.fenberex.module_ask.activity.AskPostSuccessActivity;
import com.fenberex.module_ask.activity.AskProjectChooseActivity;
import com.fenberex.module_ask.activity.QaAggregateActivity;
import com.fenberex.module_experience.ExperienceFreeActivity;
import com.fenberex.module_experience.MyFreeExperienceActivity;
import com.fenberex.module_setting.MyAddressActivity;
import com.fenberex.module_setting.SettingActivity;
import com.fenberex.module_setting.UpdateUserInfoActivity;
import com.fenberex.module_task.MyTaskActivity;
import com.fenberex.module_task.UserIntegralActivity;
import com.hyphenate.chat.EMClient;
import com.selvarix.soyoungapp.host.ApiStandIn;
import com.selvarix.soyoungapp.host.AppDriver;
import com.selvarix.soyoungapp.main.NewUserGuidePopActivity;
import com.selvarix.soyoungapp.main.SignActivity;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.ComplaintListActivity;
import com.selvarix.soyoungapp.main.mine.chat.activity.ChatResActivity;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.writeask.AnswerPostActivity;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account part's jobs: sign-in and onboarding, Q&A, settings, tasks; each reached as the program reaches it. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final Duration STEP = Duration.ofMillis(100);

    @Before
    public void apiStandIn() throws Exception {
        ApiStandIn.start();
    }

    /** A new number's first sign-in goes on to gender and birthday, the interests the API lists, the guide. */
    @Test
    public void newUserPicksGenderBirthdayAndInterests() throws Exception {
        Activity login = loginScreen();
        requestCode(login, "13800000002");
        Intent info = signIn(login, "135790");
        assertEquals(UserGenderBirthdayActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(UserDataSource.getInstance().getUser().getNickname().startsWith("User "));
        // the first sign-in does the day's sign-in task, whose points the task notice tells
        assertTrue(AppDriver.until(() -> toasted("Sign in today"), STEP));

        Activity birthday = AppDriver.open(info).get();
        tap(birthday, "下一步");
        Intent interests = AppDriver.started(birthday, STEP);
        assertEquals(InterestLabelActivity.class.getName(), interests.getComponent().getClassName());

        Activity labels = AppDriver.open(interests).get();
        View picker = ((ViewGroup) labels.findViewById(R.id.fragment_picker)).getChildAt(0);
        assertTrue(drawnTexts(picker).containsAll(Arrays.asList("Nose", "Eyes", "Skin care", "Teeth")));
        tap(labels, "完成");
        Intent host = AppDriver.started(labels, STEP);
        assertEquals(MainActivity.class.getName(), host.getComponent().getClassName());
        // the tab host puts the guide over itself, which a tap closes, and signs the new user's chat account in
        Activity main = AppDriver.open(host).get();
        Intent pop = AppDriver.started(main, STEP);
        assertEquals(NewUserGuidePopActivity.class.getName(), pop.getComponent().getClassName());
        Activity over = AppDriver.open(pop).get();
        shown(over, R.id.main_rl).performClick();
        assertTrue(over.isFinishing());
        assertTrue(AppDriver.until(() -> EMClient.getInstance().isLoggedInBefore(), STEP));

        // the new-user guide (after the security verification) lists the projects; a pick goes on to its next step
        Activity guide = AppDriver.open(new Intent(AppDriver.app(), NewUserGuide1Activity.class)).get();
        assertShows(guide, "Nose", "Eyes", "Skin");
        tap(guide, "Eyes");
        tap(guide, "下一步");
        assertEquals(NewUserGuide2Activity.class.getName(), AppDriver.started(guide, STEP).getComponent().getClassName());
    }

    /** The welcome screen's login opens the phone sign-in; the security check, the SMS code, the user. */
    @Test
    public void signsInWithAnSmsCode() throws Exception {
        Activity login = loginScreen();
        assertEquals(LoginActivity.class, login.getClass());
        requestCode(login, "13800000001");

        // a wrong code is refused with the server's message; the stored code signs in the stored user
        ((TextView) shown(login, R.id.code_num)).setText("111111");
        shown(login, R.id.login).performClick();
        assertTrue(AppDriver.until(() -> dialogTexts().contains("Wrong verification code"), STEP));
        ShadowDialog.getLatestDialog().dismiss();

        Intent next = signIn(login, "246810");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", UserDataSource.getInstance().getUser().getUid());
        assertEquals("Qiao Mu", UserDataSource.getInstance().getUser().getNickname());
    }

    /** A forgotten password is reset with an SMS code, and the number then signs in with the new password. */
    @Test
    public void resetsAForgottenPasswordAndSignsInWithIt() throws Exception {
        Activity login = loginScreen();
        tap(login, "账号密码登录");
        shown(login, R.id.tv_find).performClick();
        Activity find = AppDriver.open(AppDriver.started(login, STEP)).get();
        requestCode(find, "13800000001");
        ((TextView) find.findViewById(R.id.code_num)).setText("246810");
        find.findViewById(R.id.bt_next).performClick();
        Intent reset = AppDriver.started(find, STEP);
        assertEquals(RestPwdActivity.class.getName(), reset.getComponent().getClassName());

        Activity password = AppDriver.open(reset).get();
        ((TextView) password.findViewById(R.id.pwd)).setText("lakeside9");
        // its toggle shows the password and then says 隐藏
        password.findViewById(R.id.eye).performClick();
        assertEquals(R.drawable.password_open,
                shadowOf(((android.widget.ImageView) password.findViewById(R.id.eye)).getDrawable()).getCreatedFromResId());
        password.findViewById(R.id.rest_pwd_btn).performClick();
        // it closes, back on the sign-in screen that asked, which goes on to the tab host
        assertTrue(AppDriver.until(password::isFinishing, STEP));
        assertEquals(null, AppDriver.nextStarted(password));
        ((TextView) shown(login, R.id.user_name)).setText("13800000001");
        ((TextView) shown(login, R.id.pwd)).setText("lakeside9");
        shown(login, R.id.bt_login).performClick();
        assertEquals(MainActivity.class.getName(), AppDriver.started(login, STEP).getComponent().getClassName());
        assertEquals("Qiao Mu", UserDataSource.getInstance().getUser().getNickname());
    }

    /** The password sign-in takes the password typed before the number. */
    @Test
    public void signsInWithThePasswordTypedFirst() throws Exception {
        Activity login = loginScreen();
        tap(login, "账号密码登录");
        ((TextView) shown(login, R.id.pwd)).setText("garden77");
        ((TextView) shown(login, R.id.user_name)).setText("13800000004");
        shown(login, R.id.bt_login).performClick();
        assertEquals(MainActivity.class.getName(), AppDriver.started(login, STEP).getComponent().getClassName());
        assertEquals("He Lan", UserDataSource.getInstance().getUser().getNickname());
        // the chat password the sign-in gives is kept, but not in clear
        String chatPassword = LoginDataCenterController.getInstance().getPassword();
        assertFalse(chatPassword.isEmpty());
        assertFalse(AppPreferencesHelper.getString("pwd").contains(chatPassword));
    }

    /** Sign-in gate (component_data's LoginManager): a signed-out user's screen opens after the sign-in it asked for. */
    @Test
    public void signInGateGoesOnToTheScreenAskedFor() throws Exception {
        UserDataSource.getInstance().setUser(new UserInfo());
        Activity free = AppDriver.open(new Intent(AppDriver.app(), ExperienceFreeActivity.class)).get();
        // its title's "mine" asks for the user's free experiences, behind the sign-in
        ((CustomTitleBar) free.findViewById(R.id.title_layout)).getTvRight().performClick();
        Intent gate = AppDriver.started(free, STEP);
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
        Activity login = AppDriver.open(gate).get();
        requestCode(login, "13800000001");
        assertEquals(MyFreeExperienceActivity.class.getName(), signIn(login, "246810").getComponent().getClassName());
    }

    /** A question asked (project, tag, text) is listed in "my Q&A" (from the me tab), with the user's answers. */
    @Test
    public void asksAQuestionThatMyQaLists() throws Exception {
        signedIn();
        // the ask button (discover's Q&A, home) opens the project choice
        Activity projects = AppDriver.open(new Intent(AppDriver.app(), AskProjectChooseActivity.class)).get();
        assertShows(projects, "Nose", "Rhinoplasty");
        ((View) find(projects.getWindow().getDecorView(), "Rhinoplasty").getParent()).findViewById(R.id.icon).performClick();
        Activity tags = AppDriver.open(AppDriver.started(projects, STEP)).get();
        assertShows(tags, "Swelling", "Recovery time");
        tap(tags, "Swelling");
        Activity ask = AppDriver.open(AppDriver.started(tags, STEP)).get();
        ((TextView) ask.findViewById(R.id.post_content)).setText("Can I wear glasses after rhinoplasty?");
        tap(ask, "发布");
        Intent posted = AppDriver.started(ask, STEP);
        assertEquals(AskPostSuccessActivity.class.getName(), posted.getComponent().getClassName());
        // the success screen opens the new question's page, which shows it and offers to answer it
        Activity success = AppDriver.open(posted).get();
        tap(success, "查看问题");
        Activity question = AppDriver.open(AppDriver.started(success, STEP)).get();
        assertShows(question, "Can I wear glasses after rhinoplasty?", "Qiao Mu");
        View answer = question.getWindow().getDecorView().getTouchables().stream()
                .filter(view -> view.getId() == R.id.write_answer).findFirst().orElseThrow(AssertionError::new);
        answer.performClick();
        assertEquals(AnswerPostActivity.class.getName(), AppDriver.started(question, STEP).getComponent().getClassName());

        Activity qa = AppDriver.open(new Intent(AppDriver.app(), QaAggregateActivity.class)).get();
        assertShows(qa, "My questions", "My answers", "Is swelling normal two weeks after rhinoplasty?",
                "Can I wear glasses after rhinoplasty?");
        // the answers tab loads when it is picked
        tap(qa, "My answers");
        assertShows(qa, "How long does a filler last?", "Mine lasted about nine months.");
    }

    /**
     * Settings (from the me tab) open the profile (a saved intro shows when it opens again), addresses, help (a
     * category's questions and answers, feedback, customer service, complaints) and about (the company's pages).
     */
    @Test
    @Config(qualifiers = "h1500dp")
    public void settingsOpenTheProfileAddressesHelpAndAbout() throws Exception {
        signedIn();
        Activity settings = AppDriver.open(new Intent(AppDriver.app(), SettingActivity.class)).get();
        tap(settings, "个人资料");
        Intent edit = AppDriver.started(settings, STEP);
        assertEquals(UpdateUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        Activity profile = AppDriver.open(edit).get();
        assertShows(profile, "Qiao Mu", "Nose and skin, slowly.", "Zhejiang-Hangzhou",
                "1996-5-3");

        // a new one-line intro is saved and the profile, opened again, shows it
        tap(profile, "一句话介绍");
        Activity details = AppDriver.open(AppDriver.started(profile, STEP)).get();
        ((TextView) details.findViewById(R.id.details)).setText("Nose and skin, week three.");
        tap(details, details.getString(R.string.save_userinfo));
        assertTrue(AppDriver.until(details::isFinishing, STEP));
        assertShows(AppDriver.open(edit).get(), "Nose and skin, week three.");

        tap(settings, "我的地址");
        Intent book = AppDriver.started(settings, STEP);
        assertEquals(MyAddressActivity.class.getName(), book.getComponent().getClassName());
        Activity addresses = AppDriver.open(book).get();
        assertShows(addresses, "12 Lakeside Road", "3 Harbour Street");

        tap(settings, "意见反馈");
        Activity help = AppDriver.open(AppDriver.started(settings, STEP)).get();
        assertShows(help, "How do I change my phone number?", "Where are my points?");
        tap(help, help.getResources().getStringArray(R.array.help_feedback)[0]);
        Activity orderHelp = AppDriver.open(AppDriver.started(help, STEP)).get();
        assertShows(orderHelp, "How do I cancel an order?");
        tap(orderHelp, "How do I cancel an order?");
        assertShows(orderHelp, "My orders, then the order: an unused order can be cancelled and refunded.");
        tap(help, "意见反馈");
        assertEquals(ChatResActivity.class.getName(), AppDriver.started(help, STEP).getComponent().getClassName());
        tap(help, "联系客服");
        assertTrue(dialogTexts().contains("4000000000"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(help, "我的投诉");
        assertEquals(ComplaintListActivity.class.getName(), AppDriver.started(help, STEP).getComponent().getClassName());

        tap(settings, "关于我们");
        Activity about = AppDriver.open(AppDriver.started(settings, STEP)).get();
        assertShows(about, "User agreement", "Privacy policy");
        tap(about, "Privacy policy");
        Intent page = AppDriver.started(about, STEP);
        assertEquals(WebCommonActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.example.com/about/privacy", page.getStringExtra("url"));

        // the update check finds the newer version stored
        tap(settings, "检查更新");
        assertShows(settings, settings.getString(R.string.has_new_vision));
    }

    /** A new name saved from the profile (settings, user info) is the name the me tab shows. */
    @Test
    public void changedNameShowsOnTheMeTab() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid("1004");
        UserDataSource.getInstance().setUser(user);
        Activity settings = AppDriver.open(new Intent(AppDriver.app(), SettingActivity.class)).get();
        tap(settings, "个人资料");
        Activity profile = AppDriver.open(AppDriver.started(settings, STEP)).get();
        assertShows(profile, "He Lan");
        // the nickname's value lies over its row and takes the row's tap
        tap(profile, "He Lan");
        Activity name = AppDriver.open(AppDriver.started(profile, STEP)).get();
        ((TextView) name.findViewById(R.id.nick)).setText("Lan He");
        ((CustomTitleBar) name.findViewById(R.id.title_layout)).getTvRight().performClick();
        assertTrue(AppDriver.until(name::isFinishing, STEP));

        Activity main = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class)).get();
        ((ViewGroup) main.findViewById(R.id.main_radio_group)).getChildAt(MainActivity.TAB_ME).performClick();
        assertShows(main, "Lan He");
    }

    /**
     * A hospital doctor's me tab (her account has no cart) opens 我的收藏, then the shop tab; her 预约订单 lists
     * the orders booked with her, and her name opens her doctor page.
     */
    @Test
    public void hospitalDoctorsMeTabOpensHerOrdersAndHerPage() throws Exception {
        UserInfo doctor = new UserInfo();
        doctor.setUid("3002");
        doctor.setCertified_type("3");
        doctor.setCertified_id("3502");
        UserDataSource.getInstance().setUser(doctor);
        Activity main = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class)).get();
        ViewGroup tabs = main.findViewById(R.id.main_radio_group);
        tabs.getChildAt(MainActivity.TAB_ME).performClick();
        assertShows(main, "Dr. Ye Qing", "Dermatologist", "Zhejiang Hangzhou");
        tap(main, "我的收藏");
        assertShows(AppDriver.open(AppDriver.started(main, STEP)).get(), "还没有收藏商品");
        tabs.getChildAt(MainActivity.TAB_SHOP).performClick();
        assertShows(main, "Laser skin renewal", "Lanting Skin Centre");

        tabs.getChildAt(MainActivity.TAB_ME).performClick();
        tap(main, "预约订单");
        assertShows(AppDriver.open(AppDriver.started(main, STEP)).get(), "7707", "Mole removal, one spot");
        tap(main, "Dr. Ye Qing");
        assertShows(AppDriver.open(AppDriver.started(main, STEP)).get(), "Ye Qing", "Provincial People's Hospital");
    }

    /** My tasks (from the me tab's functions) shows the missions with the user's progress, then the points log. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void myTasksShowMissionsAndPoints() throws Exception {
        signedIn();
        Intent tasks = new Intent(AppDriver.app(), MyTaskActivity.class).putExtra("uid", "1001")
                .putExtra("order_list_guide", "1");
        Activity screen = AppDriver.open(tasks).get();
        assertShows(screen, "Qiao Mu", "860", "V3", "Write a diary entry", "去完成",
                "Sign in today", "已完成");

        // the points open their log: balance, earned and spent, one group a day
        tap(screen, "氧分");
        Intent points = AppDriver.started(screen, STEP);
        assertEquals(UserIntegralActivity.class.getName(), points.getComponent().getClassName());
        Activity log = AppDriver.open(points).get();
        assertShows(log, "860", "25", "100", "Sign in today", "+5", "Write a diary entry", "+20", "Score mall exchange",
                "-100");
    }

    /** New-user guide 2 (after guide 1) lists the experts to follow; its "next" follows them and ends the guide. */
    @Test
    public void guideTwoFollowsTheExpertsItLists() throws Exception {
        signedIn();
        Intent intent = new Intent(AppDriver.app(), NewUserGuide2Activity.class);
        Activity guide = AppDriver.open(intent).get();
        String fans = guide.getString(R.string.fans_txt);
        assertShows(guide, "Lin Yue", "Nose job diary, week by week.", fans + "0", "Dr. Chen Mo", "Facial surgery.",
                fans + "1");
        tap(guide, "关注并进入");
        assertTrue(AppDriver.until(guide::isFinishing, STEP));
        // the guide, opened again, counts her among their fans
        assertShows(AppDriver.open(intent).get(), "Lin Yue", fans + "1", "Dr. Chen Mo", fans + "2");
    }

    /** Settings' password change refuses a wrong old password and takes the right one. */
    @Test
    public void changesThePasswordFromSettings() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid("1004");
        UserDataSource.getInstance().setUser(user);
        Activity settings = AppDriver.open(new Intent(AppDriver.app(), SettingActivity.class)).get();
        tap(settings, "修改密码");
        Activity change = AppDriver.open(AppDriver.started(settings, STEP)).get();
        ((TextView) change.findViewById(R.id.oldpwd)).setText("garden00");
        ((TextView) change.findViewById(R.id.newpwd)).setText("meadow88");
        ((TextView) change.findViewById(R.id.confirm_newpwd)).setText("meadow88");
        tap(change, "确认修改");
        assertTrue(AppDriver.until(() -> toasted("修改密码失败"), STEP));
        assertFalse(change.isFinishing());

        ((TextView) change.findViewById(R.id.oldpwd)).setText("garden77");
        tap(change, "确认修改");
        assertTrue(AppDriver.until(change::isFinishing, STEP));
        assertTrue(toasted("修改密码成功"));
    }

    /** Settings' real-name check refuses a malformed ID number and asks to confirm a well-formed one. */
    @Test
    public void realNameCheckTakesOnlyAWellFormedIdNumber() throws Exception {
        signedIn();
        Activity settings = AppDriver.open(new Intent(AppDriver.app(), SettingActivity.class)).get();
        tap(settings, "认证中心");
        Activity check = AppDriver.open(AppDriver.started(settings, STEP)).get();
        ((TextView) check.findViewById(R.id.et_name)).setText("Qiao Mu");
        ((TextView) check.findViewById(R.id.et_card)).setText("33010619960503");
        tap(check, "提交认证");
        assertTrue(toasted("身份证输入有误！"));
        assertTrue(dialogTexts().isEmpty());

        ((TextView) check.findViewById(R.id.et_card)).setText("33010619960503002X");
        tap(check, "提交认证");
        assertTrue(AppDriver.until(() -> dialogTexts().containsAll(Arrays.asList("请先完成实名认证", "去认证")), STEP));
        // confirmed, the check is started and goes to Alipay's certification, which asks for Alipay first
        View go = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证");
        while (!go.isClickable()) {
            go = (View) go.getParent();
        }
        go.performClick();
        assertTrue(AppDriver.until(() -> dialogTexts().contains(check.getString(R.string.download_zhifubo_apk)), STEP));
    }

    /** Settings' phone change: the new number gets a code after the security check, and the code moves the account. */
    @Test
    public void changesThePhoneNumberWithItsCode() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid("1004");
        user.setLogin_mobile("13800000004");
        UserDataSource.getInstance().setUser(user);
        Activity settings = AppDriver.open(new Intent(AppDriver.app(), SettingActivity.class)).get();
        tap(settings, "更换手机号");
        Activity change = AppDriver.open(AppDriver.started(settings, STEP)).get();
        assertShows(change, "13800000004");
        View form = change.findViewById(R.id.smslayout);
        ((TextView) form.findViewById(R.id.phone_num)).setText("13800000003");
        form.findViewById(R.id.bt_sms).performClick();
        Intent checkIntent = AppDriver.started(change, STEP);
        assertEquals(VerifyCodeActivity.class.getName(), checkIntent.getComponent().getClassName());
        Activity check = AppDriver.open(checkIntent).get();
        ((TextView) check.findViewById(R.id.verify_code_input)).setText("7k3p");
        check.findViewById(R.id.verify_code_submit).performClick();
        assertTrue(AppDriver.until(() -> ((TextView) form.findViewById(R.id.bt_sms)).getText().toString()
                .matches("\\(\\d+\\).+"), STEP));

        ((TextView) form.findViewById(R.id.code_num)).setText("112233");
        tap(change, "确认修改");
        assertTrue(AppDriver.until(change::isFinishing, STEP));
        assertEquals("13800000003", UserDataSource.getInstance().getUser().getLogin_mobile());
    }

    /** A new address (from my addresses) takes its region from the city picker and is listed once saved. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void addsAnAddressWithItsRegionPicked() throws Exception {
        signedIn();
        Intent book = new Intent(AppDriver.app(), MyAddressActivity.class).putExtra("fromMore", true);
        Activity addresses = AppDriver.open(book).get();
        assertShows(addresses, "12 Lakeside Road");
        tap(addresses, "新增收货地址");
        Activity add = AppDriver.open(AppDriver.started(addresses, STEP)).get();
        // a person taps into the name field first (the screen hides the keyboard of the field in focus)
        TextView name = (TextView) add.findViewById(R.id.userName);
        name.requestFocus();
        shadowOf(add).setCurrentFocus(name);
        name.setText("Qiao Mu");
        ((TextView) add.findViewById(R.id.phoneNum)).setText("13800000001");
        ((TextView) add.findViewById(R.id.address)).setText("8 Canal Lane");
        // the region: the picker's first province, city and district
        add.findViewById(R.id.location).performClick();
        View ok = find(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), "确定");
        while (!ok.isClickable()) {
            ok = (View) ok.getParent();
        }
        ok.performClick();
        assertShows(add, "ZhejiangHangzhouXihu");
        tap(add, add.getString(R.string.save));
        assertTrue(AppDriver.until(add::isFinishing, STEP));
        assertShows(AppDriver.open(book).get(), "12 Lakeside Road", "8 Canal Lane");
    }

    /** Signing in spins the wheel to the prize the server drew, tells it, then shows the day signed. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void signInSpinsTheWheelToThePrizeDrawn() throws Exception {
        signedIn();
        Activity sign = AppDriver.open(new Intent(AppDriver.app(), SignActivity.class)).get();
        assertShows(sign, "860", "签到");
        tap(sign, "签到");
        // the wheel turns as the screen is drawn frame by frame; where it stops, the prize is told
        Canvas frame = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        assertTrue(AppDriver.until(() -> {
            sign.getWindow().getDecorView().draw(frame);
            return dialogTexts().contains("本次抽中20 points,added to your points");
        }, STEP));
        View known = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道啦");
        assertTrue(known.performClick());
        assertShows(sign, "已签到");
        // the prize's 20 points are on the user's score (我的氧分) and in her points log
        assertShows(sign, "880");
        assertShows(AppDriver.open(new Intent(AppDriver.app(), UserIntegralActivity.class)).get(), "880", "20 points", "+20");
    }

    private static void signedIn() {
        UserInfo user = new UserInfo();
        user.setUid("1001");
        UserDataSource.getInstance().setUser(user);
    }

    /** Taps the shown text, as a person taps a tab by its title. */
    private static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue(text, view != null && view.performClick());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until every text is on the screen, whole or as part of a longer text. */
    private static void assertShows(Activity activity, String... texts) throws InterruptedException {
        boolean shown = AppDriver.until(() -> shows(activity, texts), STEP);
        assertTrue("shown: " + AppDriver.texts(activity), shown);
    }

    private static boolean shows(Activity activity, String... texts) {
        List<String> shown = AppDriver.texts(activity);
        for (String text : texts) {
            if (shown.stream().noneMatch(s -> s.contains(text))) {
                return false;
            }
        }
        return true;
    }

    /** The phone sign-in, opened from the welcome screen's login button. */
    private static Activity loginScreen() throws Exception {
        Activity welcome = AppDriver.open(new Intent(AppDriver.app(), WelcomeLoginActivity.class)).get();
        tap(welcome, "登录");
        return AppDriver.open(AppDriver.started(welcome, STEP)).get();
    }

    /**
     * Asks for the number's code through the shown field and button: the security check hands its code back, the
     * button counts down to a resend.
     */
    private static void requestCode(Activity login, String mobile) throws Exception {
        ((TextView) shown(login, R.id.phone_num)).setText(mobile);
        shown(login, R.id.bt_sms).performClick();
        Intent checkIntent = AppDriver.started(login, STEP);
        assertEquals(VerifyCodeActivity.class.getName(), checkIntent.getComponent().getClassName());
        Activity check = AppDriver.open(checkIntent).get();
        ((TextView) check.findViewById(R.id.verify_code_input)).setText("7k3p");
        check.findViewById(R.id.verify_code_submit).performClick();
        assertTrue(AppDriver.until(() -> ((TextView) login.findViewById(R.id.bt_sms)).getText().toString()
                .matches("\\(\\d+\\).+"), STEP));
    }

    /** Types the code into the shown field and taps the shown sign-in button; the screen the sign-in opens next. */
    private static Intent signIn(Activity login, String code) throws Exception {
        ((TextView) shown(login, R.id.code_num)).setText(code);
        shown(login, R.id.login).performClick();
        return AppDriver.started(login, STEP);
    }

    /**
     * The view as a person finds it, scrolling to it where its page scrolls: on the screen with a size (not on a page
     * off the screen or squeezed to nothing). A pager moves to a tapped tab's page as the screen is drawn.
     */
    private static View shown(Activity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        Canvas frame = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        assertTrue(activity.getResources().getResourceEntryName(id) + " is not on the screen", AppDriver.until(() -> {
            activity.getWindow().getDecorView().draw(frame);
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            return view.isShown() && view.getGlobalVisibleRect(new Rect());
        }, STEP));
        return view;
    }


    /** The app's toast is its own view that holds the text. */
    private static boolean toasted(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && AppDriver.texts(toast.getView()).contains(text);
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? Collections.<String>emptyList()
                : AppDriver.texts(dialog.getWindow().getDecorView());
    }

    /** The texts a view draws itself (a view that paints its labels on a canvas has no TextViews). */
    private static List<String> drawnTexts(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return texts;
    }
}
