package com.selvarix.soyoungapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.component_data.utils.EMClientProxy;
import com.selvarix.soyoungapp.host.ApiStandIn;
import com.selvarix.soyoungapp.host.AppDriver;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.message.AttentionActivity;
import com.selvarix.soyoungapp.ui.web.BaseX5WebView;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.ui.yuehui.YuehuiZhiFuBaoActivity;
import com.selvarix.soyoungapp.widget.JsInterfaceObj;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discover, topics, choosing a diary, messages, the user centre and in-app web, reached as a person reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class CommunityJobsTest {

    private static final Duration STEP = Duration.ofMillis(200);

    @Before
    public void signedIn() throws Exception {
        ApiStandIn.start();
        UserInfo user = new UserInfo();
        user.setUid("1001");
        UserDataSource.getInstance().setUser(user);
    }

    @Test
    public void discoverTabShowsTopicsAndFeed() throws Exception {
        ActivityController<Activity> main = tab(MainActivity.TAB_DISCOVER);
        assertTrue(AppDriver.until(() -> AppDriver.texts(main.get()).containsAll(Arrays.asList(
                "Picks", "Nose stories", "Skin care diary", "Three weeks after my nose job", "Lin Yue")), STEP));

        // a circle's tab lists the circle's posts
        View circleTab = withText(main.get().findViewById(R.id.discover_fragment_main_tab), "Nose circle");
        while (!circleTab.isClickable()) {
            circleTab = (View) circleTab.getParent();
        }
        circleTab.performClick();
        ViewPager pages = main.get().findViewById(R.id.discover_fragment_main_content_viewpager);
        assertEquals(1, pages.getCurrentItem());
        View circlePage = pages.getAdapter() == null ? null : ((android.support.v4.app.Fragment) pages.getAdapter().instantiateItem(pages, 1)).getView();
        boolean circle = AppDriver.until(() -> AppDriver.texts(circlePage).containsAll(Arrays.asList("Su Wen", "Asking before my consult next week.")), STEP);
        assertTrue(AppDriver.texts(circlePage).toString(), circle && !AppDriver.texts(circlePage).contains("Lin Yue"));

        // the following tab: the topic she follows and the posts of the users she follows
        tapText(main.get(), "关注");
        boolean following = AppDriver.until(() -> AppDriver.texts(main.get()).containsAll(Arrays.asList(
                "Which nose shape suits a round face?", "Su Wen")), STEP);
        assertTrue(AppDriver.texts(main.get()).toString(), following);

        // the Q&A tab: its tabs and the answers with their questions
        tapText(main.get(), "问答");
        boolean answers = AppDriver.until(() -> AppDriver.texts(main.get()).contains("Rhinoplasty")
                && AppDriver.texts(main.get()).toString().contains("Is swelling normal two weeks after rhinoplasty?")
                && AppDriver.texts(main.get()).toString().contains("Mine lasted about nine months."), STEP);
        assertTrue(AppDriver.texts(main.get()).toString(), answers);
        // a tap on an answer's text lands on its row, which opens the answer
        String answerText = AppDriver.texts(main.get()).stream().filter(t -> t.contains("Mine lasted about nine months.")).findFirst().get();
        View answer = listening(withText(main.get().getWindow().getDecorView(), answerText));
        assertEquals(R.id.root_layout, answer.getId());
        answer.performClick();
        assertEquals("6102", next(main.get()).getStringExtra("answerId"));
    }

    @Test
    public void topicsFromDiscoverShowTheirPosts() throws Exception {
        ActivityController<Activity> main = tab(MainActivity.TAB_DISCOVER);
        assertTrue(AppDriver.until(() -> AppDriver.texts(main.get()).contains("Nose stories"), STEP));
        View card = withText(main.get().getWindow().getDecorView(), "Nose stories");
        while (card.getId() != R.id.layout) {
            card = (View) card.getParent();
        }
        card.performClick();
        ActivityController<Activity> topic = AppDriver.open(next(main.get()));
        boolean shown = AppDriver.until(() -> AppDriver.texts(topic.get()).containsAll(Arrays.asList(
                "# Nose stories", "Before and after, week by week.", "Three weeks after my nose job")), STEP);
        assertTrue(AppDriver.texts(topic.get()).toString(), shown);

        // following the topic: the topic, opened again, shows it followed
        View attention = topic.get().findViewById(R.id.topic_top_attention);
        attention.performClick();
        assertTrue(AppDriver.until(() -> "1".equals(attention.getTag()), STEP));
        ActivityController<Activity> again = AppDriver.open(topic.getIntent());
        View followed = again.get().findViewById(R.id.topic_top_attention);
        assertTrue(AppDriver.until(() -> "1".equals(followed.getTag()), STEP));

        // "view all" opens the topic square with every topic
        main.get().findViewById(R.id.yanxishe_topic_all).performClick();
        ActivityController<Activity> square = AppDriver.open(next(main.get()));
        boolean listed = AppDriver.until(() -> AppDriver.texts(square.get()).containsAll(Arrays.asList(
                "# Nose stories", "Before and after, week by week.", "# Skin care diary", "What works for you.")), STEP);
        assertTrue(AppDriver.texts(square.get()).toString(), listed);

        // its 关注 tab: the topics she follows (one stored, one followed just now), each marked followed (已关注)
        tapText(square.get(), "关注");
        ViewPager squarePages = square.get().findViewById(R.id.viewpager);
        View followTab = ((android.support.v4.app.Fragment) squarePages.getAdapter().instantiateItem(squarePages, 1)).getView();
        for (String followedTopic : Arrays.asList("# Skin care diary", "# Nose stories")) {
            assertTrue(followedTopic, AppDriver.until(() -> withText(followTab, followedTopic) != null, STEP));
            View topicRow = withText(followTab, followedTopic);
            while (topicRow.findViewById(R.id.tv_focus) == null) {
                topicRow = (View) topicRow.getParent();
            }
            android.widget.ImageView focus = topicRow.findViewById(R.id.tv_focus);
            assertEquals(followedTopic, R.drawable.mainpage_focused, shadowOf(focus.getDrawable()).getCreatedFromResId());
        }

        // a tap on a topic of the square lands on its row, which opens that topic
        View row = withText(square.get().getWindow().getDecorView(), "# Skin care diary");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        assertEquals(R.id.topic_recommend_item_root, row.getId());
        row.performClick();
        ActivityController<Activity> skin = AppDriver.open(next(square.get()));
        boolean opened = AppDriver.until(() -> AppDriver.texts(skin.get()).containsAll(Arrays.asList(
                "# Skin care diary", "What works for you.")), STEP);
        assertTrue(AppDriver.texts(skin.get()).toString(), opened);
    }

    @Test
    public void meTabShowsTheUser() throws Exception {
        ActivityController<Activity> main = tab(MainActivity.TAB_ME);
        assertTrue(AppDriver.until(() -> AppDriver.texts(main.get()).containsAll(Arrays.asList("Qiao Mu", "粉丝 1")), STEP));

        // she may read and write Q&A: her Q&A entry counts her question and answer, and discover's Q&A tab offers to ask
        assertTrue(AppDriver.until(() -> java.util.Collections.indexOfSubList(AppDriver.texts(main.get()), Arrays.asList("2", "问答")) >= 0, STEP));
        // her album counts the pictures of her diaries (none), and the black card offers itself to a non-member
        assertTrue(java.util.Collections.indexOfSubList(AppDriver.texts(main.get()), Arrays.asList("0", "相册")) >= 0);
        assertTrue(AppDriver.texts(main.get()).containsAll(Arrays.asList("Black Card", "Member prices and free check-ups")));
        RadioGroup tabs = (RadioGroup) main.get().findViewById(R.id.main_radio_group);
        tabs.getChildAt(MainActivity.TAB_DISCOVER).performClick();
        assertTrue(AppDriver.until(() -> main.get().findViewById(R.id.yanxishe_qa) != null, STEP));
        main.get().findViewById(R.id.yanxishe_qa).performClick();
        assertTrue(AppDriver.until(() -> main.get().findViewById(R.id.yanxishe_qa_send_post).isShown(), STEP));
        tabs.getChildAt(MainActivity.TAB_ME).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the fans count opens the list of the users who follow her
        main.get().findViewById(R.id.user_fans).performClick();
        ActivityController<Activity> fans = AppDriver.open(next(main.get()));
        assertTrue(AppDriver.until(() -> AppDriver.texts(fans.get()).containsAll(Arrays.asList(
                "Lin Yue", "Zhejiang Hangzhou", "Nose job diary, week by week.")), STEP));
        // the follows count opens the list of the users she follows
        main.get().findViewById(R.id.user_follow).performClick();
        ActivityController<Activity> follows = AppDriver.open(next(main.get()));
        assertTrue(AppDriver.until(() -> AppDriver.texts(follows.get()).contains("Su Wen"), STEP));

        // the avatar opens her profile page
        main.get().findViewById(R.id.user_img).performClick();
        ActivityController<Activity> profile = AppDriver.open(next(main.get()));
        // with her follow and fan counts and the tabs of her diaries, posts, Q&A and album
        boolean shown = AppDriver.until(() -> AppDriver.texts(profile.get()).containsAll(Arrays.asList(
                "Qiao Mu", "Nose and skin, slowly.", "日记", "帖子", "问答", "相册")), STEP);
        assertTrue(AppDriver.texts(profile.get()).toString(), shown);

        // "my collections" lists the products she follows
        AdapterView<?> functions = (AdapterView<?>) main.get().findViewById(R.id.user_function);
        View collections = withText(functions, "我的收藏");
        while (collections.getParent() != functions) {
            collections = (View) collections.getParent();
        }
        int position = functions.getPositionForView(collections);
        functions.performItemClick(collections, position, position);
        ActivityController<Activity> collected = AppDriver.open(next(main.get()));
        boolean listed = AppDriver.until(() -> AppDriver.texts(collected.get()).containsAll(Arrays.asList(
                "Laser skin renewal", "Lanting Skin Centre")), STEP);
        assertTrue(AppDriver.texts(collected.get()).toString(), listed);
        // its row's booking count beside its label, and no choice mark (only the chat's product list has one)
        assertTrue(java.util.Collections.indexOfSubList(AppDriver.texts(collected.get()), Arrays.asList("56", "预约")) >= 0 && !collected.get().findViewById(R.id.chat_select_img).isShown());
        // and, on its Q&A tab, the answers she collected
        collected.get().findViewById(R.id.ll_qa).performClick();
        boolean answers = AppDriver.until(() -> AppDriver.texts(collected.get()).toString()
                .contains("Yes, mild swelling can last a month; keep your head raised at night."), STEP);
        assertTrue(AppDriver.texts(collected.get()).toString(), answers);

        // a certified doctor's and a hospital's own page, opened as the me tab opens one's own page, show their data tab
        for (String[] own : new String[][]{{"3", "2002", "3501", "Chen Mo", "Qingyuan Clinic"},
                {"2", "5001", "3001", "Qingyuan Clinic", "18 West Lake Road"}}) {
            UserInfo certified = new UserInfo();
            certified.setUid(own[1]);
            certified.setCertified_type(own[0]);
            certified.setCertified_id(own[2]);
            UserDataSource.getInstance().setUser(certified);
            new Router("/app/user_profile").build().withBoolean("from_user", true).withString("type", own[0])
                    .withString("uid", own[1]).withString("type_id", own[2]).navigation(main.get());
            ActivityController<Activity> page = AppDriver.open(next(main.get()));
            boolean paged = AppDriver.until(() -> AppDriver.texts(page.get()).containsAll(Arrays.asList(own[3], own[4])), STEP);
            assertTrue(AppDriver.texts(page.get()).toString(), paged);
        }
    }

    /** Another user's profile, from her fans: her diaries, post and album, following her, and a message to her (the chat signed in by the app). */
    @Test
    public void aUsersProfileShowsHerAlbumAndTakesAFollow() throws Exception {
        EMClientProxy.getInstance().logout2(false); // the chat account signed out, as when the app starts
        ActivityController<Activity> main = tab(MainActivity.TAB_ME);
        assertTrue(AppDriver.until(() -> AppDriver.texts(main.get()).contains("粉丝 1"), STEP));
        main.get().findViewById(R.id.user_fans).performClick();
        ActivityController<Activity> fans = AppDriver.open(next(main.get()));
        assertTrue(AppDriver.until(() -> AppDriver.texts(fans.get()).contains("Lin Yue"), STEP));
        // a tap takes one in 800 ms (of the clock's real time)
        Thread.sleep(900);
        fans.get().findViewById(R.id.rl_main).performClick();
        ActivityController<Activity> profile = AppDriver.open(next(fans.get()));
        assertTrue(AppDriver.until(() -> AppDriver.texts(profile.get()).containsAll(Arrays.asList("Lin Yue", "相册")), STEP));
        // her diary tab's rows, her post and her album tab's days of pictures are laid out in the pages
        boolean rows = AppDriver.until(() -> AppDriver.texts(profile.get()).containsAll(Arrays.asList(
                "Day 21: the cast is off and the bridge looks straight.", "Three weeks after my nose job", "2026-12-04",
                "2026-12-11")), STEP);
        assertTrue(AppDriver.texts(profile.get()).toString(), rows);

        Thread.sleep(900);
        profile.get().findViewById(R.id.btFocus).performClick();
        boolean followed = AppDriver.until(() -> AppDriver.texts(profile.get()).contains(profile.get().getString(R.string.focus_ok_txt)), STEP);
        assertTrue(AppDriver.texts(profile.get()).toString(), followed);

        // 私信 opens the chat with her; a message sent there shows in it
        Thread.sleep(900);
        profile.get().findViewById(R.id.btChat).performClick();
        ActivityController<Activity> chat = AppDriver.open(next(profile.get()));
        assertTrue(AppDriver.until(() -> AppDriver.texts(chat.get()).contains("Thanks for the tips on swelling!"), STEP));
        // typed into the input bar under the messages and sent with its send button
        sj.keyboard.XhsEmoticonsKeyBoard keyboard = chat.get().findViewById(R.id.ek_bar);
        View messages = chat.get().findViewById(R.id.list);
        android.graphics.Rect list = new android.graphics.Rect();
        android.graphics.Rect editor = new android.graphics.Rect();
        messages.getGlobalVisibleRect(list);
        assertTrue(keyboard.getEtChat().getGlobalVisibleRect(editor) && editor.top >= list.bottom);
        keyboard.getEtChat().setText("Does the swelling go down faster with ice?");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(keyboard.getBtnSend().getGlobalVisibleRect(editor) && editor.top >= list.bottom);
        keyboard.getBtnSend().performClick();
        boolean sent = AppDriver.until(() -> AppDriver.texts(messages).contains("Does the swelling go down faster with ice?"), STEP);
        assertTrue(AppDriver.texts(messages).toString(), sent);
    }

    /** From the me tab: the level opens the level page: level, experience to the next one, privileges, missions. */
    @Test
    public void meTabLevelOpensTheLevelPage() throws Exception {
        ActivityController<Activity> main = tab(MainActivity.TAB_ME);
        main.get().findViewById(R.id.user_level).performClick();
        ActivityController<Activity> level = AppDriver.open(next(main.get()));
        boolean shown = AppDriver.until(() -> AppDriver.texts(level.get()).containsAll(Arrays.asList("V3", "V4",
                "当前经验值420，距离V4还差580经验值", "Points discount", "Sign-in bonus", "Write a diary entry", "已完成")), STEP);
        assertTrue(AppDriver.texts(level.get()).toString(), shown);
    }

    /**
     * A hospital doctor's me tab: 我的发布 lists her doctor-says under 医生说 and her posts under 帖子, 我参与的 the
     * doctor-says and the posts she commented on; a clinic's front desk's 我参与的 lists the post she commented on.
     */
    @Test
    public void aDoctorsOwnPostsAndThoseSheJoinedFromMeTab() throws Exception {
        UserInfo doctor = new UserInfo();
        doctor.setUid("3002");
        doctor.setCertified_type("3");
        doctor.setCertified_id("3502");
        UserDataSource.getInstance().setUser(doctor);
        ActivityController<Activity> main = tab(MainActivity.TAB_ME);
        assertTrue(AppDriver.until(() -> AppDriver.texts(main.get()).contains("Dr. Ye Qing"), STEP));
        // a tap takes one in 800 ms (of the clock's real time)
        Thread.sleep(900);
        main.get().findViewById(R.id.doctor_my_post).performClick();
        ActivityController<Activity> posted = AppDriver.open(next(main.get()));
        assertTrue(AppDriver.until(() -> page(posted.get(), 0).contains("Sunscreen every day after laser, rain or shine."), STEP));
        tapTab(posted.get(), R.string.myhome_post);
        assertTrue(AppDriver.until(() -> page(posted.get(), 1).contains("Laser aftercare in winter"), STEP));

        Thread.sleep(900);
        main.get().findViewById(R.id.doctor_my_join).performClick();
        ActivityController<Activity> joined = AppDriver.open(next(main.get()));
        assertTrue(AppDriver.until(() -> page(joined.get(), 0).contains("Keep the splint on for a full week."), STEP));
        tapTab(joined.get(), R.string.myhome_join);
        boolean commented = AppDriver.until(() -> page(joined.get(), 1).contains("Which nose shape suits a round face?"), STEP);
        assertTrue(page(joined.get(), 1).toString(), commented);

        UserInfo desk = new UserInfo();
        desk.setUid("5001");
        desk.setCertified_type("2");
        desk.setCertified_id("3001");
        UserDataSource.getInstance().setUser(desk);
        ActivityController<Activity> clinic = tab(MainActivity.TAB_ME);
        Thread.sleep(900);
        clinic.get().findViewById(R.id.doctor_my_join).performClick();
        ActivityController<Activity> deskJoined = AppDriver.open(next(clinic.get()));
        boolean listed = AppDriver.until(() -> AppDriver.texts(deskJoined.get()).contains("Laser aftercare in winter"), STEP);
        assertTrue(AppDriver.texts(deskJoined.get()).toString(), listed);
    }

    /** A tap on the tab of the tab strip that shows the label. */
    private static void tapTab(Activity activity, int label) {
        View tab = withText(activity.getWindow().getDecorView(), activity.getString(label));
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the page a tab strip's pager shows, once that page is the one in view. */
    private static java.util.List<String> page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        if (pager.getCurrentItem() != position) {
            return java.util.Collections.emptyList();
        }
        return AppDriver.texts(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .getFragments().get(position).getView());
    }

    @Test
    public void myDiaryFromMeTabListsTheUsersDiaries() throws Exception {
        ActivityController<Activity> main = tab(MainActivity.TAB_ME);
        main.get().findViewById(R.id.ll_user_diary).performClick();
        ActivityController<Activity> choose = AppDriver.open(next(main.get()));
        assertTrue(AppDriver.until(() -> AppDriver.texts(choose.get()).containsAll(Arrays.asList(
                "Double eyelid", "Qingyuan Clinic")), STEP));

        // its refused cash back tells why, and is applied for again: under review from then on
        View refused = choose.get().findViewById(R.id.choose_diary_fanxian);
        assertTrue(((TextView) refused).getText().toString().endsWith("Cash back refused >"));
        refused.performClick();
        assertTrue(AppDriver.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && AppDriver.texts(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("The diary needs three entries with pictures."), STEP));
        View again = withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                choose.get().getString(R.string.cash_apply_new));
        while (!again.isClickable()) {
            again = (View) again.getParent();
        }
        again.performClick();
        assertTrue(AppDriver.until(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && AppDriver.texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains("Applied: the cash back is under review"), STEP));
        main.get().findViewById(R.id.ll_user_diary).performClick();
        ActivityController<Activity> reopened = AppDriver.open(next(main.get()));
        assertTrue(AppDriver.until(() -> AppDriver.texts(reopened.get()).stream()
                .anyMatch(text -> text.endsWith("Cash back under review")), STEP));

        // the diary's settings open the diary form filled from the server; in its edit mode the project and date rows
        // are hidden and the hospital shows
        choose.get().findViewById(R.id.choose_diray_setting).performClick();
        ActivityController<Activity> form = AppDriver.open(next(choose.get()));
        boolean filled = AppDriver.until(() -> AppDriver.texts(form.get()).contains("Qingyuan Clinic"), STEP);
        assertTrue(AppDriver.texts(form.get()).toString(), filled);
        assertEquals("Double eyelid", ((TextView) form.get().findViewById(R.id.choose_project_tv)).getText().toString());
        assertEquals("2026-12-01", ((TextView) form.get().findViewById(R.id.choose_time_tv)).getText().toString());
        assertEquals(View.GONE, form.get().findViewById(R.id.choose_time_layout).getVisibility());
    }

    @Test
    public void msgTabOpensMessages() throws Exception {
        ActivityController<Activity> main = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        RadioGroup tabs = (RadioGroup) main.get().findViewById(R.id.main_radio_group);
        tabs.getChildAt(MainActivity.TAB_MSG).performClick();
        ActivityController<Activity> msg = AppDriver.open(next(main.get()));
        assertTrue(AppDriver.until(() -> AppDriver.texts(msg.get()).containsAll(Arrays.asList(
                "Lin Yue", "Thanks for the tips on swelling!")), STEP));

        // a conversation held down offers its deletion, which takes it off the list
        View conversation = withText(msg.get().getWindow().getDecorView(), "Lin Yue");
        while (!(conversation.getParent() instanceof android.widget.ListView)) {
            conversation = (View) conversation.getParent();
        }
        android.widget.ListView conversations = (android.widget.ListView) conversation.getParent();
        conversations.getOnItemLongClickListener().onItemLongClick(conversations, conversations.getChildAt(0), 0, 0);
        android.support.v7.app.AlertDialog delete = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        delete.getListView().performItemClick(delete.getListView().getChildAt(0), 0, 0);
        assertTrue(AppDriver.until(() -> !AppDriver.texts(msg.get()).contains("Thanks for the tips on swelling!"), STEP));

        // the notify tab loads the user's notices when it is shown
        ((ViewPager) msg.get().findViewById(R.id.message_new_view_pager)).setCurrentItem(4);
        boolean notices = AppDriver.until(() -> AppDriver.texts(msg.get()).containsAll(Arrays.asList(
                "replied to your diary", "12-08 09:30")), STEP);
        assertTrue(AppDriver.texts(msg.get()).toString(), notices);

        // a clinic's account: a customer's row opens her details (用户信息), her card and her orders with the clinic
        UserInfo clinic = new UserInfo();
        clinic.setUid("5001");
        clinic.setCertified_type("2");
        clinic.setCertified_id("3001");
        UserDataSource.getInstance().setUser(clinic);
        ActivityController<Activity> hos = tab(MainActivity.TAB_MSG);
        ActivityController<Activity> clinicMsg = AppDriver.open(next(hos.get()));
        assertTrue(AppDriver.until(() -> AppDriver.texts(clinicMsg.get()).contains("Qiao Mu"), STEP));
        withText(clinicMsg.get().getWindow().getDecorView(), "用户信息").performClick();
        ActivityController<Activity> customer = AppDriver.open(next(clinicMsg.get()));
        boolean details = AppDriver.until(() -> AppDriver.texts(customer.get()).containsAll(Arrays.asList(
                "Qiao Mu", "Zhejiang Hangzhou", "860", "订单号：7701", "Hyaluronic acid filler, 1 ml")), STEP);
        assertTrue(AppDriver.texts(customer.get()).toString(), details);
    }

    @Test
    public void webPageLoadsFromTheApiHostAndItsBridgeOpensPay() throws Exception {
        String page = ApiStandIn.start().baseUrl() + "/h5/event?id=1";
        Intent web = new Intent(AppDriver.app(), WebCommonActivity.class).putExtra("url", page);
        ActivityController<Activity> screen = AppDriver.open(web);
        WebView x5 = (WebView) screen.get().findViewById(R.id.webview);
        android.webkit.WebView system = (android.webkit.WebView) x5.getView();
        assertTrue(AppDriver.until(() -> page.equals(shadowOf(system).getLastLoadedUrl()), STEP));

        // the page's script calls the bridge as the H5 order page does
        JsInterfaceObj bridge = (JsInterfaceObj) shadowOf(system).getJavascriptInterface("SyBridge_For_Android");
        bridge.addOrder("8001");
        Intent pay = next(screen.get());
        assertEquals(YuehuiZhiFuBaoActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("8001", pay.getStringExtra("order_id"));
    }

    @Test
    public void aWebLinkWithoutItsAddressStillOpensTheWebScreen() throws Exception {
        Intent web = new Intent(AppDriver.app(), WebCommonActivity.class)
                .putExtra("from_action_view", true).putExtra("original_uri", "app.fenberex://html");
        ActivityController<Activity> screen = AppDriver.open(web);
        assertTrue(screen.get().findViewById(R.id.webview) != null);
    }

    /** A page's script asks to clear the search history; the bridge calls in on its own thread, the question still shows. */
    @Test
    public void thePageCanAskToClearTheSearchHistory() throws Exception {
        ActivityController<Activity> screen = AppDriver.open(new Intent(AppDriver.app(), WebCommonActivity.class)
                .putExtra("url", "https://m.example.com/search"));
        BaseX5WebView page = (BaseX5WebView) ((ViewGroup) screen.get().findViewById(R.id.fl_web)).getChildAt(0);
        Thread bridge = new Thread(page::cleanCache);
        bridge.start();
        bridge.join();
        assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(AppDriver.app().getString(R.string.clean_history)), STEP));
    }

    @Test
    public void shareToAFollowedUserListsThemWithTheirIntroAndSearches() throws Exception {
        UserInfo lin = new UserInfo();
        lin.setUid("2001");
        UserDataSource.getInstance().setUser(lin);
        ActivityController<Activity> attention = AppDriver.open(new Intent(AppDriver.app(), AttentionActivity.class));
        assertTrue(AppDriver.until(() -> AppDriver.texts(attention.get()).containsAll(Arrays.asList(
                "Qiao Mu", "Nose and skin, slowly.")), STEP));
        // a tap on a followed user opens the chat with them
        ((ListView) attention.get().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        assertEquals("hx1001", AppDriver.started(attention.get(), STEP).getStringExtra("fid"));

        // the search bar opens the search box: a name finds its user, a name of nobody leaves the list empty
        attention.get().findViewById(R.id.search).performClick();
        TextView key = attention.get().findViewById(R.id.key);
        key.setText("Su");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.until(() -> AppDriver.texts(attention.get()).contains("Su Wen")
                && !AppDriver.texts(attention.get()).contains("Qiao Mu"), STEP));
        key.setText("Nobody");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.until(() -> !AppDriver.texts(attention.get()).contains("Su Wen"), STEP));
    }

    /** A tap on the first view that shows the text: the nearest view around it that listens for clicks gets it. */
    private static void tapText(Activity activity, String text) {
        listening(withText(activity.getWindow().getDecorView(), text)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view itself or the nearest view around it that listens for clicks, which a tap on it reaches. */
    private static View listening(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The screen the app starts next. ARouter starts it once its interceptors have run, off the main thread; the first
     * route of a run can wait up to ten seconds for them, so this waits two rounds.
     */
    private static Intent next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        boolean started = AppDriver.until(() -> (next[0] = AppDriver.nextStarted(from)) != null, STEP)
                || AppDriver.until(() -> (next[0] = AppDriver.nextStarted(from)) != null, STEP);
        assertTrue(started);
        return next[0];
    }

    /** The tab host with a tab chosen by a tap on its bottom button. */
    private static ActivityController<Activity> tab(int index) throws Exception {
        ActivityController<Activity> main = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        RadioGroup tabs = (RadioGroup) main.get().findViewById(R.id.main_radio_group);
        tabs.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
