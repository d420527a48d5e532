package com.selvarix.soyoungapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.component_data.utils.EMClientProxy;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.host.ApiStandIn;
import com.selvarix.soyoungapp.host.AppDriver;
import com.selvarix.soyoungapp.main.BeautyContentNewActivity;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.ui.diary.activity.NewDiaryActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarCreateComfireActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingConfirmActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingDetailActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingListActivity;
import com.selvarix.soyoungapp.ui.main.live.LiveDetailsActivity;
import com.selvarix.soyoungapp.ui.main.scoremall.LuckDialog;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoChannelListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the channels part: doctor-says, live, the video channel, the score mall, the recovery calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ChannelJobsTest {

    @Before
    public void signedIn() throws Exception {
        ApiStandIn.start();
        UserInfo user = new UserInfo();
        user.setUid("1001");
        UserDataSource.getInstance().setUser(user);
    }

    /** A doctor-says tag in the home feed opens the tag's list of doctors' posts. */
    @Test
    public void doctorSaysTagListShowsTheTagsPosts() throws Exception {
        ActivityController<Activity> list = open(new Router("/app/doctor_say_list").build()
                .withString("tag_id", "31").withString("tag_name", "Nose"));
        assertShows(list, "Dr. Han Wen", "Keep the splint on for a full week.");
    }

    /** The doctor-says home (the footer of a doctor's posts page opens it) shows its tags and the first tag's posts. */
    @Test
    public void doctorSaysHomeShowsTagsAndPosts() throws Exception {
        ActivityController<Activity> home = open(new Router("/app/doctor_main").build());
        assertShows(home, "Featured", "Nose", "Dr. Ye Qing", "Sunscreen every day after laser, rain or shine.");
    }

    /**
     * A doctor publishes from the doctor-says home: a tag from the tag picker and text without a picture (on the
     * no-picture prompt's go-ahead); the new post's page shows the text, and the tag's list lists it first, dated a moment
     * ago, as 我的帖子 does.
     */
    @Test
    public void doctorSaysPublishOpensTheNewPost() throws Exception {
        ActivityController<Activity> home = open(new Router("/app/doctor_main").build());
        assertShows(home, "Featured");
        ((TopBar) home.get().findViewById(R.id.top_bar)).getRightBtn().performClick();
        ActivityController<Activity> speak = AppDriver.open(startedFrom(home.get()));

        speak.get().findViewById(R.id.add_tag_layout).performClick();
        Intent pick = startedFrom(speak.get());
        ActivityController<Activity> tags = AppDriver.open(pick);
        assertShows(tags, "Featured", "Nose");
        clickText(tags.get().findViewById(R.id.hot_tags), "Nose");
        ((TopBar) tags.get().findViewById(R.id.topBar)).getRightBtn().performClick();
        shadowOf(speak.get()).receiveResult(pick, Activity.RESULT_OK, shadowOf(tags.get()).getResultIntent());

        ((TextView) speak.get().findViewById(R.id.post_content)).setText("Ice the nose for two days.");
        ((TopBar) speak.get().findViewById(R.id.topBar)).getRightBtn().performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "就这么发");
        Intent post = startedFrom(speak.get());
        assertEquals(BeautyContentNewActivity.class.getName(), post.getComponent().getClassName());
        ActivityController<Activity> page = AppDriver.open(post);
        assertTrue(AppDriver.until(() -> AppDriver.texts(page.get()).stream()
                .anyMatch(text -> text.trim().equals("Ice the nose for two days.")), Duration.ofMillis(200)));
        // the page opens its share sheet (to_share) before the lists are opened
        assertEquals(ShareInfoActivity.class.getName(), startedFrom(page.get()).getComponent().getClassName());
        ActivityController<Activity> tag = open(new Router("/app/doctor_say_list").build()
                .withString("tag_id", "31").withString("tag_name", "Nose"));
        assertTrue(AppDriver.until(() -> above(tag.get(), "Ice the nose for two days.", "Keep the splint on for a full week."),
                Duration.ofMillis(200)));
        assertTrue(tag.get().getWindow().getDecorView().getTouchables().stream()
                .filter(row -> AppDriver.texts(row).stream().anyMatch(text -> text.trim().equals("Ice the nose for two days.")))
                .anyMatch(row -> AppDriver.texts(row).stream().anyMatch(text -> text.equals("刚刚") || text.matches("\\d+分钟前"))));
        ActivityController<Activity> mine = open(new Router("/app/my_diary_new").build().withString("fromIcon", "post"));
        assertTrue(AppDriver.until(() -> above(mine.get(), "Ice the nose for two days.", "One week after my chin filler"),
                Duration.ofMillis(200)));
    }

    /**
     * The Korea hall (opened from the web pages' yuehui://house link) shows its products, a project pick that
     * project's alone, and Nearest the nearest of them first; its other tabs the diaries, the posts and the hospitals.
     */
    @Test
    public void koreaHallShowsItsFourTabs() throws Exception {
        ActivityController<Activity> hall = open(new Router("/app/public_han_guo").build().withInt("type", 1));
        assertShows(hall, "Seoul clinic thread lift", "Gangnam Hana Clinic");
        View[] pick = new View[1];
        tap(hall.get().findViewById(R.id.header_project_pop_tv));
        assertTrue(AppDriver.until(() -> inPopup("Nose") != null && (pick[0] = inPopup("All")) != null, Duration.ofMillis(200)));
        tap(pick[0]);
        assertTrue(AppDriver.until(() -> !AppDriver.texts(hall.get()).contains("Seoul clinic thread lift"), Duration.ofMillis(200)));
        assertShows(hall, "Seoul nose tip refinement", "Busan rhinoplasty");
        tap(hall.get().findViewById(R.id.header_filter_sort));
        assertTrue(AppDriver.until(() -> (pick[0] = inPopup("Nearest")) != null, Duration.ofMillis(200)));
        tap(pick[0]);
        assertTrue(AppDriver.texts(hall.get()).toString(), AppDriver.until(() -> above(hall.get(), "Busan rhinoplasty",
                "Seoul nose tip refinement"), Duration.ofMillis(200)));
        hall.get().findViewById(R.id.rbTwo).performClick();
        assertShows(hall, "Lin Yue", "Day 21: the cast is off and the bridge looks straight.", "# Nose reshaping");
        hall.get().findViewById(R.id.rbThree).performClick();
        assertShows(hall, "Dr. Chen Mo", "Five questions for your doctor.");
        hall.get().findViewById(R.id.rbFour).performClick();
        assertShows(hall, "Qingyuan Clinic", "18 West Lake Road", "Provincial People's Hospital");
    }

    /**
     * The live list (Tools' goto, the home feed) shows the live sessions, a category tab only that category's;
     * a tap on one enters its room.
     */
    @Test
    public void liveListShowsTheSessionsAndOpensTheRoom() throws Exception {
        ActivityController<Activity> live = open(new Router("/app/live_list").build());
        assertShows(live, "Dr. Ye Qing", "Ask me about laser toning", "Dr. Mo Lan", "Skin care", "Body", "ZhejiangHangzhou");

        clickText(live.get().findViewById(R.id.headview_tabs), "Body");
        assertTrue(AppDriver.until(() -> !AppDriver.texts(live.get()).contains("Dr. Ye Qing"), Duration.ofMillis(100)));
        assertShows(live, "Dr. Mo Lan", "Liposuction, one month on");
        clickText(live.get().findViewById(R.id.headview_tabs), "Skin care");
        assertShows(live, "Dr. Ye Qing");

        live.get().findViewById(R.id.img).performClick();
        Intent room = startedFrom(live.get());
        assertEquals(LiveDetailsActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("zb-101", room.getStringExtra("zhibo_id"));
    }

    /** A project's live entry in the home feed lists that project's live sessions only. */
    @Test
    public void menuLiveListsTheProjectsSessions() throws Exception {
        ActivityController<Activity> live = open(new Router("/app/menu_live").build()
                .withString("item_id", "8").withString("item_name", "Body").withString("menu_level", "1"));
        assertShows(live, "Dr. Mo Lan", "Liposuction, one month on");
        assertFalse(AppDriver.texts(live.get()).contains("Dr. Ye Qing"));
    }

    /**
     * A session of the live list opens its room: the host and viewer count from the room's answer, the room's
     * notice once the chat room is joined (the user's chat account fetched first, as on a first visit), and no loading
     * cover once the player is prepared, so a person's taps reach the room: 商品 shows the room's product, a viewer's
     * comment, typed in the send bar that the comment box opens, shows once the chat has taken it, 关注 follows the
     * host; the close button leaves.
     */
    @Test
    public void liveRoomShowsTheSessionFromTheList() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA); // the room asks for the camera first
        UserDataSource.getInstance().getUser().setNickname("Qiao Mu");
        EMClientProxy.getInstance().logout2(false); // the chat account signed out, as on a first visit
        ActivityController<Activity> live = open(new Router("/app/live_list").build());
        assertShows(live, "Dr. Ye Qing");
        live.get().findViewById(R.id.img).performClick();
        ActivityController<Activity> room = AppDriver.open(startedFrom(live.get()));
        // the room opens with its entry pop-up (the room's product); on a first visit, five seconds on, the welcome guide
        // takes its place over the room and the chat hides, and the chat shows again after the guide, some ten seconds
        // of the room's time: a person taps the room once both are gone
        View guide = room.get().findViewById(R.id.rlWelcome);
        boolean shown = AppDriver.until(() -> {
            PopupWindow entry = shadowOf(AppDriver.app()).getLatestPopupWindow();
            return entry != null && !entry.isShowing() && guide.getVisibility() == View.GONE
                    && AppDriver.texts(room.get()).containsAll(Arrays.asList("Dr. Ye Qing", "12人在看",
                    "Room rules  Be kind in the chat; the doctor answers questions at the end."));
        }, Duration.ofMillis(500));
        assertTrue("shown: " + AppDriver.texts(room.get()), shown);
        assertFalse(AppDriver.texts(room.get()).contains("正在加载直播…"));
        // the room's hearts keep animating, and each frame would move the room's time on by itself; from here its time
        // moves only as the test waits, so no timer of the room fires in the middle of a tap
        ShadowChoreographer.setPaused(true);

        // 商品 shows the room's product in the goods pop-up
        tap(room.get().findViewById(R.id.present_image));
        PopupWindow goods = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(goods != null && goods.isShowing());
        assertTrue(AppDriver.texts(goods.getContentView()).toString(),
                AppDriver.texts(goods.getContentView()).containsAll(Arrays.asList("Laser skin renewal", "￥880")));
        goods.dismiss();

        // the comment box opens the send bar in the bottom bar's place; the comment goes through its input and send button
        tap(room.get().findViewById(R.id.comment_image));
        assertTrue(room.get().findViewById(R.id.edit_text).isShown());
        assertEquals(View.INVISIBLE, room.get().findViewById(R.id.bottom_bar).getVisibility());
        ((EditText) room.get().findViewById(R.id.edit_text)).setText("Does the redness last long?");
        tap(room.get().findViewById(R.id.btn_send));
        assertShows(room, "Qiao Mu  Does the redness last long?");

        // the follow button follows the host; her avatar opens her card, which shows the follow, her qualification and
        // a doctor's counts, each above its label
        View follow = room.get().findViewById(R.id.ivFocus);
        assertEquals(View.VISIBLE, follow.getVisibility());
        tap(follow);
        assertTrue(AppDriver.until(() -> follow.getVisibility() == View.GONE, Duration.ofMillis(100)));
        room.get().findViewById(R.id.ivMaster).performClick();
        assertCardShows(Arrays.asList("Dr. Ye Qing", "Dermatologist", "已关注"), Arrays.asList("36", "预约", "12", "案例", "3", "咨询排行"));
        shadowOf(AppDriver.app()).getLatestPopupWindow().dismiss();
        // a comment opens its writer's card: her intro and her diaries, follows (the host and Su Wen, as the data file has it) and fans
        View[] row = new View[1];
        assertTrue(AppDriver.until(() -> (row[0] = tappable(room.get().getWindow().getDecorView(),
                "Qiao Mu  Does the redness last long?")) != null, Duration.ofMillis(100)));
        row[0].performClick();
        assertCardShows(Arrays.asList("Qiao Mu", "Nose and skin, slowly."), Arrays.asList("1", "日记", "2", "关注", "1", "粉丝"));
        shadowOf(AppDriver.app()).getLatestPopupWindow().dismiss();

        for (View close : room.get().getWindow().getDecorView().getTouchables()) {
            if (close.getId() == R.id.close_view) { // the room's close button (its page holds an idle one of that id)
                close.performClick();
            }
        }
        assertTrue(room.get().isFinishing());
        room.pause().stop().destroy(); // the room's heart timer stops with its page, not in a later test
    }

    /** The video channel shows its tags as tabs and the chosen tag's videos; a tag's list and the search's video list open. */
    @Test
    public void videoChannelShowsTagsAndVideos() throws Exception {
        ActivityController<Activity> videos = open(new Router("/app/video_index").build());
        assertShows(videos, "Rhinoplasty", "Eyes", "Day 10 after rhinoplasty", "Lin Yue");

        clickText(videos.get().findViewById(R.id.tabs), "Eyes");
        assertShows(videos, "Double eyelid, the first week", "Qiao Mu");

        // a tag's own list (as a video's tag opens it) shows the tag's videos in its container
        VideoChannelListActivity.toVideoChannelsList(AppDriver.app(), "52", "Eyes", "1");
        ActivityController<Activity> tagList = AppDriver.open(started());
        assertShows(tagList, "Eyes", "Double eyelid, the first week", "Qiao Mu");
        // the search's "all videos" opens the list of the keyword's videos
        ActivityController<Activity> found = open(new Router("/app/video_channel_list").build().withString("keyword", "Rhinoplasty"));
        assertTrue(((ViewGroup) found.get().findViewById(R.id.video_content)).getChildCount() > 0);
        assertShows(found, "Rhinoplasty");
    }

    /**
     * The score mall shows what the user's score buys and its lucky wheel; a turn of the wheel stops on the prize
     * drawn and tells it, a goods prize takes the address to send it to, and the mall opened again shows the draws left
     * today; its title's right button lists the user's exchanges.
     */
    @Test
    public void scoreMallShowsTheProductsAndTheExchanges() throws Exception {
        ActivityController<Activity> mall = open(new Router("/app/young_score_mall").build());
        assertShows(mall, "Sheet mask, pack of five", "Clinic red packet", "20氧分/次", "今日还有3次机会");

        mall.get().findViewById(R.id.lucky_two_center_img).performClick();
        assertTrue(AppDriver.until(() -> LuckDialog.dialog != null && LuckDialog.dialog.isShowing()
                && AppDriver.texts(LuckDialog.dialog.getWindow().getDecorView())
                .containsAll(Arrays.asList("Clinic red packet 50", "The red packet is in your coupons.")), Duration.ofMillis(200)));
        LuckDialog.dialog.dismiss();
        // a goods prize asks where to send it, the user's address filled in, and takes it
        View wheel = mall.get().findViewById(R.id.lucky_two_center_img);
        assertTrue(AppDriver.until(wheel::isEnabled, Duration.ofMillis(200)));
        wheel.performClick();
        assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .containsAll(Arrays.asList("Sheet mask, pack of five", "Qiao Mu", "12 Lakeside Road", "确定")), Duration.ofMillis(200)));
        Thread.sleep(BaseOnClickListener.MIN_CLICK_DELAY_TIME + 100);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && AppDriver.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).toString().contains("提交成功"), Duration.ofMillis(200)));
        mall.pause().stop().destroy();
        mall = open(new Router("/app/young_score_mall").build());
        assertShows(mall, "今日还有1次机会");

        mall.get().findViewById(R.id.young_score_mall_title_right).performClick();
        ActivityController<Activity> records = AppDriver.open(startedFrom(mall.get()));
        assertShows(records, "Sheet mask, pack of five", "2026-12-05", "Score mall", "Shipped");
    }

    /** A red packet of the score mall shows its terms; exchanging it takes the score, or says the score is short. */
    @Test
    public void redPacketExchangeTakesTheScoreOrSaysItIsShort() throws Exception {
        ActivityController<Activity> mall = open(new Router("/app/young_score_mall").build());
        assertShows(mall, "Clinic red packet", "Big clinic red packet");

        String[][] exchanges = {{"score_mall_coupon_left", "Take 100 off a clinic order of 1000 or more.", "Exchanged: Clinic red packet"},
                {"score_mall_coupon_right", "Take 600 off a clinic order of 5000 or more.", "Not enough score"}};
        for (String[] exchange : exchanges) {
            int half = mall.get().getResources().getIdentifier(exchange[0], "id", mall.get().getPackageName());
            Thread.sleep(BaseOnClickListener.MIN_CLICK_DELAY_TIME + 100); // a row's listener drops a second tap within this time
            mall.get().findViewById(half).performClick();
            ActivityController<Activity> packet = AppDriver.open(startedFrom(mall.get()));
            assertShows(packet, exchange[1], "2026-12-01-2026-12-31", "立即兑换");
            packet.get().findViewById(R.id.coupon_detail_commit).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            clickText(confirm.getWindow().getDecorView(), packet.get().getString(R.string.queren));
            assertTrue(AppDriver.until(() -> toastSays(exchange[2]), Duration.ofMillis(100)));
        }
    }

    /**
     * The user centre's nursing entry lists the orders with a recovery calendar; a tap on one opens its calendar
     * when confirmed, else the confirm screen its type needs.
     */
    @Test
    public void nursingListShowsTheOrdersAndOpensEachByItsState() throws Exception {
        CalendarNursingListActivity.toCalendarNursingListActivity(AppDriver.app());
        ActivityController<Activity> nursing = AppDriver.open(started());
        assertShows(nursing, "Rib cartilage rhinoplasty", "Qingyuan Clinic", "2026-11-20");
        // a surgery day the server keeps in seconds reads as its date
        ((ListView) nursing.get().findViewById(R.id.list_view)).setSelection(5);
        assertShows(nursing, "Lip filler", Instant.ofEpochSecond(1765152000L).atZone(ZoneId.systemDefault()).toLocalDate().toString());
        assertFalse(AppDriver.texts(nursing.get()).contains("1765152000"));

        ListView list = (ListView) nursing.get().findViewById(R.id.list_view);
        String[][] opened = {
                {CalendarNursingDetailActivity.class.getName(), "o-6001"},
                {CalendarCreateComfireActivity.class.getName(), "o-6002"},
                {CalendarNursingConfirmActivity.class.getName(), "o-6003"}};
        for (int row = 0; row < opened.length; row++) {
            list.performItemClick(null, row + 1, 0); // position 0 is the list's header row
            Intent next = startedFrom(nursing.get());
            assertEquals(opened[row][0], next.getComponent().getClassName());
            assertEquals(opened[row][1], next.getStringExtra("order_id"));
        }
        list.performItemClick(null, 0, 0);
        settle();
        assertNull(AppDriver.nextStarted(nursing.get()));
    }

    /** A confirmed order's recovery calendar shows the day after surgery and the recovery phases. */
    @Test
    public void nursingDetailShowsTheRecoveryPhases() throws Exception {
        CalendarNursingListActivity.toCalendarNursingListActivity(AppDriver.app());
        ActivityController<Activity> nursing = AppDriver.open(started());
        assertShows(nursing, "Rib cartilage rhinoplasty");
        ((ListView) nursing.get().findViewById(R.id.list_view)).performItemClick(null, 1, 0);
        ActivityController<Activity> detail = AppDriver.open(startedFrom(nursing.get()));
        // the days since the surgery day; in each phase the others on the same calendar who did it, or are in it now
        long days = ChronoUnit.DAYS.between(LocalDate.of(2026, 11, 20), LocalDate.now());
        // the phase whose days (0-13 swelling, 14-44 recovery) hold today; past them the line names no phase
        String phase = days <= 13 ? "，处于 Swelling" : days <= 44 ? "，处于 Recovery" : " ";
        assertShows(detail, "Rhinoplasty", "今天是术后第 " + days + " 天" + phase, "Swelling", "Recovery",
                "Cold compress three times a day.", "No glasses on the nose for a month.", "1人做过这项护理");
        assertTrue(AppDriver.texts(detail.get()).stream().anyMatch(text -> text.matches("\\d+人和你处在同一阶段")));
        // a phase's 咨询 opens the chat with the order's clinic, under the clinic's name
        tap(detail.get().getWindow().getDecorView().getTouchables().stream()
                .filter(view -> view instanceof ImageView && ((ImageView) view).getDrawable() != null
                        && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == R.drawable.calendar_care_chat)
                .findFirst().get());
        assertShows(AppDriver.open(startedFrom(detail.get())), "Qingyuan Clinic");
        Thread.sleep(400); // the chat scrolls to its last message after a 300 ms timer: let that land in this test
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Confirming an order's item and date opens its calendar; the order then counts as confirmed. */
    @Test
    public void nursingConfirmOpensTheCalendarOnce() throws Exception {
        CalendarNursingConfirmActivity.toCalendarNursingConfirmActivity(AppDriver.app(), "o-6004");
        ActivityController<Activity> confirm = AppDriver.open(started());
        assertShows(confirm, "Lip filler", "Lip lift");
        confirm.get().findViewById(R.id.sure).performClick();
        Intent calendar = startedFrom(confirm.get());
        assertEquals(CalendarNursingDetailActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals("o-6004", calendar.getStringExtra("order_id"));
        assertTrue(confirm.get().isFinishing());

        CalendarNursingConfirmActivity.toCalendarNursingConfirmActivity(AppDriver.app(), "o-6004");
        ActivityController<Activity> again = AppDriver.open(started());
        assertEquals(CalendarNursingDetailActivity.class.getName(), startedFrom(again.get()).getComponent().getClassName());
        assertTrue(again.get().isFinishing());
    }

    /**
     * Creating a calendar: an order's create screen offers the project tree and, with an item chosen, opens the
     * order's calendar; the diary's calendar entry (/app/calendar_create) offers the same tree and hands the chosen item
     * to the new diary.
     */
    @Test
    public void calendarCreateTakesAnItemOfTheProjectTree() throws Exception {
        CalendarCreateComfireActivity.toActivity(AppDriver.app(), "o-6005");
        ActivityController<Activity> create = AppDriver.open(started());
        assertShows(create, "Face contouring", "Skin care", "Nose reshaping", "Rhinoplasty");
        clickText(create.get().findViewById(R.id.items_layout), "Rhinoplasty");
        ((TopBar) create.get().findViewById(R.id.topBar)).getRightBtn().performClick();
        Intent calendar = startedFrom(create.get());
        assertEquals(CalendarNursingDetailActivity.class.getName(), calendar.getComponent().getClassName());
        assertShows(AppDriver.open(calendar), "Rhinoplasty", "Tape the tip at night.");

        ActivityController<Activity> choose = open(new Router("/app/calendar_create").build().withString("order_id", "o-6005"));
        assertShows(choose, "Face contouring", "Nose reshaping", "Rhinoplasty");
        clickText(choose.get().findViewById(R.id.items_layout), "Rhinoplasty");
        ((TopBar) choose.get().findViewById(R.id.topBar)).getRightBtn().performClick();
        Intent diary = startedFrom(choose.get());
        assertEquals(NewDiaryActivity.class.getName(), diary.getComponent().getClassName());
        ArrayList<ItemMenu> items = diary.getParcelableArrayListExtra("itemsList");
        assertEquals("1101", items.get(0).getItem_id());
    }

    private static ActivityController<Activity> open(Postcard route) throws Exception {
        route.navigation(AppDriver.app());
        return AppDriver.open(started());
    }

    /** The activity the app started next from its own context (ARouter starts it after its interceptors ran). */
    private static Intent started() throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.until(() -> (next[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null,
                Duration.ofMillis(50)));
        return next[0];
    }

    /** Waits for the card in the latest popup to show the texts, and the counts in that order. */
    private static void assertCardShows(List<String> texts, List<String> counts) throws InterruptedException {
        boolean shown = AppDriver.until(() -> shadowOf(AppDriver.app()).getLatestPopupWindow() != null && cardTexts().containsAll(texts)
                && Collections.indexOfSubList(cardTexts(), counts) >= 0, Duration.ofMillis(100));
        assertTrue("card: " + (shadowOf(AppDriver.app()).getLatestPopupWindow() == null ? null : cardTexts()), shown);
    }

    /** The innermost view a person taps that shows the text (a list's row, not the list around it), or null. */
    private static View tappable(View root, String text) {
        List<View> touchables = root.getTouchables();
        Collections.reverse(touchables);
        return touchables.stream().filter(view -> AppDriver.texts(view).contains(text)).findFirst().orElse(null);
    }

    /** The last view in the shown popup (a menu) whose text holds the text, or null. */
    private static View inPopup(String text) {
        PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
        ArrayList<View> found = new ArrayList<>();
        if (popup != null && popup.isShowing()) {
            popup.getContentView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static List<String> cardTexts() {
        return AppDriver.texts(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView());
    }

    /** Whether the screen shows the first text above the later one. */
    private static boolean above(Activity screen, String first, String later) {
        List<String> texts = AppDriver.texts(screen).stream().map(String::trim).collect(Collectors.toList());
        return texts.indexOf(first) >= 0 && texts.indexOf(first) < texts.indexOf(later);
    }

    /** The app's toasts carry their own text view. */
    private static boolean toastSays(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && toast.getView() != null && AppDriver.texts(toast.getView()).contains(text);
    }

    /**
     * A person's tap at the middle of the view, given to its window: whatever lies over the view there takes it. The
     * screen's next frame is drawn before it, as the person sees it, and after it, as the app answers it: a click waits
     * behind a pending layout until that frame.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /** Clicks the clickable view that shows the text (a button, or a tab holding a label). */
    private static void clickText(View root, String text) {
        for (View view : root.getTouchables()) {
            if (view.isClickable() && AppDriver.texts(view).contains(text)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + AppDriver.texts(root));
    }

    /** Half a second of the app's time, with its background work let run. */
    private static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }

    /** The activity a screen started next. */
    private static Intent startedFrom(Activity screen) throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.until(() -> (next[0] = AppDriver.nextStarted(screen)) != null, Duration.ofMillis(50)));
        return next[0];
    }

    private static void assertShows(ActivityController<Activity> screen, String... texts) throws Exception {
        List<String> wanted = Arrays.asList(texts);
        boolean shown = AppDriver.until(() -> AppDriver.texts(screen.get()).containsAll(wanted), Duration.ofMillis(200));
        assertTrue("shown: " + AppDriver.texts(screen.get()), shown);
    }
}
