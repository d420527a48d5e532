/*
 * Drives the shop screens under Robolectric the way a person would, on a screen set 1500dp tall.
 * Each test opens screens through AppDriver.open, finds views by their shown text, taps them, and
 * waits with AppDriver.until. It follows each move to a new screen with next(), which reads the
 * next started Intent. Before every test, ApiStandIn.start() runs and user 1001 is stored as the
 * signed-in user; some tests then swap in another account. Results are read from screen texts,
 * toasts, dialogs, popups, scheduled alarms and notifications. The private helpers withText,
 * masked and tap walk the view tree depth first.
 */
package com.selvarix.soyoungapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.data.AppBootDataSource;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.widget.CommonMaskView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.host.ApiStandIn;
import com.selvarix.soyoungapp.host.AppDriver;
import com.selvarix.soyoungapp.mall.info.YueHuiInfoNewActivity;
import com.selvarix.soyoungapp.service.AppInitializeService;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.SplashActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.DentistItemThirdActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemFirstActivity;
import com.selvarix.soyoungapp.ui.yuehui.MyProductCommentActivity;
import com.selvarix.soyoungapp.ui.yuehui.PinTuanIndexActivity;
import com.selvarix.soyoungapp.ui.yuehui.YuehuiCommitNewActivity;
import com.selvarix.soyoungapp.ui.yuehui.YuehuiZhiFuBaoActivity;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentSaveMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop tab, its product lists and ordering, reached from the tab host as a person reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ShopJobsTest {

    /**
     * Every AppDriver.until call in this class takes STEP, so changing it changes the wait of
     * every check at once.
     */
    private static final Duration STEP = Duration.ofMillis(200);

    /**
     * Runs before each test. It stores a user with uid 1001 in UserDataSource, so each screen
     * opens signed in. Tests that need another account (1003, 2001) overwrite this user
     * afterwards.
     */
    @Before
    public void signedIn() throws Exception {
        ApiStandIn.start();
        UserInfo user = new UserInfo();
        user.setUid("1001");
        UserDataSource.getInstance().setUser(user);
    }

    @Test
    public void shopTabShowsTheProducts() throws Exception {
        // the boot the splash starts names the shop's tabs
        Robolectric.buildIntentService(AppInitializeService.class, new Intent(AppDriver.app(), AppInitializeService.class)
                .setAction("action_boot")).create().handleIntent();
        // The boot entity is polled for rather than checked once, and MainActivity opens only
        // after it is present.
        assertTrue(AppDriver.until(() -> AppBootDataSource.getInstance().getAppBootEntity() != null, STEP));
        ActivityController<Activity> main = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        RadioGroup tabs = (RadioGroup) main.get().findViewById(R.id.main_radio_group);
        // Clicking the shop child of the radio group switches tabs. Idling the main looper then
        // runs the work that was posted, before any texts are read.
        tabs.getChildAt(MainActivity.TAB_SHOP).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The wait needs a tag name, a second tag, a product title and a clinic all at once. It
        // passes only when both the tag band and the product list have loaded.
        boolean shown = AppDriver.until(() -> AppDriver.texts(main.get()).containsAll(Arrays.asList(
                "Fillers", "Skin", "Hyaluronic acid filler, 1 ml", "Qingyuan Clinic")), STEP);
        // The list of shown texts is the failure message, so a failed run prints what the screen
        // held.
        assertTrue(AppDriver.texts(main.get()).toString(), shown);
        // the flash-sale band counts down to the stored sale's start
        assertTrue(AppDriver.texts(main.get()).stream().anyMatch(text -> text.matches("\\d+天")));

        // an icon opens its tag's products
        ((View) withText(main.get().getWindow().getDecorView(), "Fillers").getParent()).findViewById(R.id.icon).performClick();
        // The tag page has to list the filler but not the laser product. A page that ignored the
        // tag and listed every product fails here.
        ActivityController<Activity> special = AppDriver.open(next(main.get()));
        assertTrue(AppDriver.texts(special.get()).toString(), AppDriver.until(() -> AppDriver.texts(special.get())
                .contains("Hyaluronic acid filler, 1 ml"), STEP));
        assertFalse(AppDriver.texts(special.get()).contains("Laser skin renewal"));

        // the online-goods tab lists the online products
        tap(main.get().getWindow().getDecorView(), "美淘");
        // tap climbs from the label to its clickable parent. The wait then needs both the online
        // list's category and its product.
        assertTrue(AppDriver.texts(main.get()).toString(), AppDriver.until(() -> AppDriver.texts(main.get()).containsAll(Arrays.asList(
                "Skin care", "Hydrating serum, 30 ml")), STEP));
    }

    /** A tap on a product of the shop tab lands on the row's clickable area, which opens the product. */
    @Test
    public void shopTabProductTapOpensTheProduct() throws Exception {
        ActivityController<Activity> main = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        RadioGroup tabs = (RadioGroup) main.get().findViewById(R.id.main_radio_group);
        tabs.getChildAt(MainActivity.TAB_SHOP).performClick();
        String title = "Hyaluronic acid filler, 1 ml";
        assertTrue(AppDriver.until(() -> AppDriver.texts(main.get()).contains(title), STEP));
        View row = withText(main.get().getWindow().getDecorView(), title);
        // Climbs from the title's TextView to the first ancestor with a click listener, which is
        // the view a real tap reaches.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // Pinning the id makes sure the tap lands on the row's ll_item container and not on some
        // inner view that also listens.
        assertEquals(R.id.ll_item, row.getId());
        row.performClick();
        ActivityController<Activity> product = AppDriver.open(next(main.get()));
        // The product page receives pid 7001 from the row, then loads and shows the title and
        // clinic for it.
        assertEquals("7001", product.get().getIntent().getStringExtra("pid"));
        boolean shown = AppDriver.until(() -> AppDriver.texts(product.get()).containsAll(Arrays.asList(
                title, "Qingyuan Clinic")), STEP);
        assertTrue(AppDriver.texts(product.get()).toString(), shown);
    }

    @Test
    public void seckillRemindersFromAPushLinkShowTheProducts() throws Exception {
        // a push opens the tab host with goto_type 33, which opens the flash-sale reminders
        ActivityController<Activity> main = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class).putExtra("goto_type", 33));
        // The tab host starts the reminders screen by itself from goto_type, so next() finds it
        // without any tap.
        ActivityController<Activity> seckill = AppDriver.open(next(main.get()));
        boolean shown = AppDriver.until(() -> AppDriver.texts(seckill.get()).containsAll(Arrays.asList(
                "Laser skin renewal", "Lanting Skin Centre")), STEP);
        assertTrue(AppDriver.texts(seckill.get()).toString(), shown);
    }

    @Test
    public void orderConfirmSavesAnOrderAndItsPayScreenShowsIt() throws Exception {
        // bookIntent carries the extras the product page's book button sends, so the confirm
        // screen loads product 7001.
        ActivityController<Activity> confirm = AppDriver.open(bookIntent());
        boolean shown = AppDriver.until(() -> AppDriver.texts(confirm.get()).contains("Hyaluronic acid filler, 1 ml"), STEP);
        assertTrue(AppDriver.texts(confirm.get()).toString(), shown);
        // the rest paid at the clinic: the price (2980) less the deposit (300)
        assertTrue(AppDriver.texts(confirm.get()).toString(), AppDriver.until(() -> AppDriver.texts(confirm.get())
                .contains(confirm.get().getString(R.string.yuehui_dyf2, "2680.00")), STEP));

        // The button labelled 提交订单 sends the order. The pay screen it starts carries the new
        // order_id, which the later steps reuse.
        tap(confirm.get().getWindow().getDecorView(), "提交订单");
        Intent pay = next(confirm.get());
        String orderId = pay.getStringExtra("order_id");
        ActivityController<Activity> payScreen = AppDriver.open(pay);
        assertTrue(AppDriver.until(() -> AppDriver.texts(payScreen.get()).containsAll(Arrays.asList(
                "Hyaluronic acid filler, 1 ml", "¥300")), STEP));
        // Fails if the submit handed over 7701. orderId is also the failure message, so the id
        // received is printed.
        assertTrue(orderId, !"7701".equals(orderId));

        // paying: the order check, then the pay library, which pays nothing here
        payScreen.get().findViewById(R.id.commit).performClick();
        // Compares the whole toast text. latestToast joins every text in the toast's view, so a
        // toast holding extra text would not match.
        assertTrue(AppDriver.until(() -> payScreen.get().getString(R.string.pay_fail).equals(latestToast()), STEP));

        // the order's detail (as my orders open it) shows its price, the original price struck through and the deposit
        new Router("/app/order_detail_activity").build().withString("order_id", orderId).navigation(payScreen.get());
        // navigation was given the pay screen, so next(payScreen) reads the detail screen that
        // Router started from it.
        ActivityController<Activity> detail = AppDriver.open(next(payScreen.get()));
        // Both amounts are built with the yuan string resource, so the check matches the
        // resource's formatting: 4200 is the struck original price and 300 the deposit.
        assertTrue(AppDriver.texts(detail.get()).toString(), AppDriver.until(() -> AppDriver.texts(detail.get()).containsAll(Arrays.asList(
                "Hyaluronic acid filler, 1 ml", detail.get().getString(R.string.yuan, "4200"), detail.get().getString(R.string.yuan, "300"))), STEP));
        // Formatting a null amount into the yuan string gives the literal text null. This check
        // catches an amount missing from the order.
        assertFalse(AppDriver.texts(detail.get()).contains(detail.get().getString(R.string.yuan, "null")));

        // an order that waits for no payment is refused by the check with the server's message
        ActivityController<Activity> refunded = AppDriver.open(payIntent("7702"));
        // Waits until order 7702 has loaded before pressing commit, so the payment check runs on a
        // filled screen.
        assertTrue(AppDriver.until(() -> AppDriver.texts(refunded.get()).contains("Teeth whitening"), STEP));
        refunded.get().findViewById(R.id.commit).performClick();
        assertTrue(AppDriver.until(() -> "This order is not waiting for payment".equals(latestToast()), STEP));

        // another user's order is refused: the server's message shows and no order fills the screen
        ActivityController<Activity> other = AppDriver.open(payIntent("880001"));
        // For order 880001 the refusal toast comes without any tap. The screen must also not show
        // the filler product that the signed-in user's orders hold.
        assertTrue(AppDriver.until(() -> "no such order".equals(latestToast()), STEP));
        assertFalse(AppDriver.texts(other.get()).contains("Hyaluronic acid filler, 1 ml"));
    }

    @Test
    public void productCommentFromTheDiscoverFeedShowsItsProduct() throws Exception {
        ActivityController<Activity> main = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        RadioGroup tabs = (RadioGroup) main.get().findViewById(R.id.main_radio_group);
        tabs.getChildAt(MainActivity.TAB_DISCOVER).performClick();
        String comment = "Natural result, the doctor took time to explain.";
        assertTrue(AppDriver.until(() -> AppDriver.texts(main.get()).contains(comment), STEP));
        View row = withText(main.get().getWindow().getDecorView(), comment);
        // Climbs by id and not by click listener, so the click reaches the feed row container
        // named root_layout.
        while (row.getId() != R.id.root_layout) {
            row = (View) row.getParent();
        }
        row.performClick();
        ActivityController<Activity> details = AppDriver.open(next(main.get()));
        // The detail screen must show the comment, its author, the product and the product's
        // clinic together.
        boolean shown = AppDriver.until(() -> AppDriver.texts(details.get()).containsAll(Arrays.asList(
                comment, "Lin Yue", "Hyaluronic acid filler, 1 ml", "Qingyuan Clinic")), STEP);
        assertTrue(AppDriver.texts(details.get()).toString(), shown);
    }

    /** A review written for an order (as its review button opens the form) shows with the product; its author changes one. */
    @Test
    public void aReviewWrittenForAnOrderShowsWithTheProduct() throws Exception {
        // The extras match what an order's review button sends: product 7002, order 7702, the
        // product's name and its clinic.
        ActivityController<Activity> form = AppDriver.open(new Intent(AppDriver.app(), MyProductCommentActivity.class)
                .putExtra("pid", "7002").putExtra("order_id", "7702").putExtra("name", "Laser skin renewal")
                .putExtra("hosName", "Lanting Skin Centre").putExtra("hosId", "3002").putExtra("num", "3"));
        // what each score means comes from the server
        assertTrue(AppDriver.texts(form.get()).toString(), AppDriver.until(() -> AppDriver.texts(form.get()).contains("Excellent"), STEP));
        ((TextView) form.get().findViewById(R.id.post_content)).setText("Even skin after two sessions, little downtime.");
        ((RatingBar) form.get().findViewById(R.id.all_ring_view)).setRating(4);
        ((TopBar) form.get().findViewById(R.id.topBar)).getRightBtn().performClick();
        // No new activity follows the submit, so success is read from the latest dialog's texts.
        assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && AppDriver.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Thank you for your review"), STEP));

        // Reopening product 7002 shows the new review. Its heading text has to end in (1), and the
        // review text has to be listed.
        ActivityController<Activity> product = AppDriver.open(new Intent(AppDriver.app(), YueHuiInfoNewActivity.class).putExtra("pid", "7002"));
        assertTrue(AppDriver.texts(product.get()).toString(), AppDriver.until(() -> AppDriver.texts(product.get()).containsAll(Arrays.asList(
                "看看氧气们怎么说(1)", "Even skin after two sessions, little downtime.")), STEP));
        // its stars are its score
        View row = withText(product.get().getWindow().getDecorView(), "Even skin after two sessions, little downtime.");
        // Climbs to the container holding a ratingbar_view, the review's row, so the stars read
        // belong to this review. 4 matches setRating(4) above, with zero tolerance.
        while (row.findViewById(R.id.ratingbar_view) == null) {
            row = (View) row.getParent();
        }
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.ratingbar_view)).getRating(), 0f);

        // the order has its review: another one is refused with the server's message
        ActivityController<Activity> again = AppDriver.open(new Intent(AppDriver.app(), MyProductCommentActivity.class)
                .putExtra("pid", "7002").putExtra("order_id", "7702"));
        // The same order 7702 is opened again without name or clinic extras. The form still loads
        // its score labels first.
        assertTrue(AppDriver.until(() -> AppDriver.texts(again.get()).contains("Excellent"), STEP));
        ((TextView) again.get().findViewById(R.id.post_content)).setText("Writing about the same visit once more.");
        ((TopBar) again.get().findViewById(R.id.topBar)).getRightBtn().performClick();
        // The second review is refused by the toast alone; the form stays open.
        assertTrue(AppDriver.until(() -> "This order has a review already".equals(latestToast()), STEP));

        // its author changes a review, from the review's page as it opens the form
        UserInfo author = new UserInfo();
        // The signed-in user becomes 2001 before editing, because the test treats review 9101 as
        // written by that account.
        author.setUid("2001");
        UserDataSource.getInstance().setUser(author);
        // The saved review travels as the edit_mode extra, with edit_flag, product_comment_id 9101
        // and pid 7001, the way the review's page opens the form. imgs is set to an empty list.
        ShortCommentSaveMode saved = new ShortCommentSaveMode();
        saved.imgs = new ArrayList<>();
        saved.content = "Natural result, the doctor took time to explain.";
        ActivityController<Activity> edit = AppDriver.open(new Intent(AppDriver.app(), MyProductCommentActivity.class)
                .putExtra("edit_flag", true).putExtra("product_comment_id", "9101").putExtra("pid", "7001")
                .putExtra("content", saved.content).putExtra("edit_mode", saved));
        assertTrue(AppDriver.until(() -> AppDriver.texts(edit.get()).contains("Excellent"), STEP));
        ((TextView) edit.get().findViewById(R.id.post_content)).setText("Natural result; the swelling was gone in a week.");
        ((TopBar) edit.get().findViewById(R.id.topBar)).getRightBtn().performClick();
        // Both conditions must hold in the same poll: the form is finishing and the change toast
        // has shown.
        assertTrue(AppDriver.until(() -> edit.get().isFinishing() && "Your review is changed".equals(latestToast()), STEP));
        ActivityController<Activity> commented = AppDriver.open(new Intent(AppDriver.app(), YueHuiInfoNewActivity.class).putExtra("pid", "7001"));
        // Product 7001's page then lists the changed text.
        assertTrue(AppDriver.until(() -> AppDriver.texts(commented.get()).contains("Natural result; the swelling was gone in a week."), STEP));
    }

    @Test
    public void joiningAFullGroupOffersTheGroupBuyList() throws Exception {
        // Opening the confirm screen with is_tuan 1 and tuan_id 6002 joins that group. The screen
        // answers with a dialog and not with the order form.
        ActivityController<Activity> confirm = AppDriver.open(bookIntent().putExtra("is_tuan", "1").putExtra("tuan_id", "6002"));
        // A one-element array lets the lambda hand back the view it found, because a lambda can
        // only capture effectively final locals.
        View[] more = new View[1];
        assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null
                && (more[0] = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看更多拼团")) != null, STEP));
        // The dialog's texts must include the full-group message next to the button found above.
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This group is already full"));

        more[0].performClick();
        Intent list = next(confirm.get());
        // Only the target class is checked before the list is opened.
        assertEquals(PinTuanIndexActivity.class.getName(), list.getComponent().getClassName());
        // the open group's row: its product, clinic and group price
        ActivityController<Activity> groups = AppDriver.open(list);
        // The open group's row must show its product, its clinic and the group price 680.
        boolean shown = AppDriver.until(() -> AppDriver.texts(groups.get()).containsAll(Arrays.asList(
                "Laser skin renewal", "Lanting Skin Centre", "680")), STEP);
        assertTrue(AppDriver.texts(groups.get()).toString(), shown);
    }

    /**
     * Group buys: 智能排序 opens the sort menu; a pick names the tab, and the list loaded for that sort shows in its
     * order (Lowest price: cheapest first; Best selling: most sold first; Nearest: nearest first).
     */
    @Test
    public void groupBuysSortMenuReloadsTheListForThePick() throws Exception {
        // The route is started from the application context, so the started Intent is read from
        // the application's shadow and not from an activity.
        new Router("/app/pin_tuan_index").build().navigation(AppDriver.app());
        Intent[] open = new Intent[1];
        assertTrue(AppDriver.until(() -> (open[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null, STEP));
        ActivityController<Activity> groups = AppDriver.open(open[0]);
        assertTrue(AppDriver.until(() -> AppDriver.texts(groups.get()).contains("Laser skin renewal"), STEP));
        // tab holds the label the sort tab shows now; it starts as the default label.
        String tab = "智能排序";
        // Each row gives the sort's label, then three products in the order that sort must show
        // them.
        for (String[] pick : new String[][]{{"Lowest price", "Mole removal, one spot", "Laser skin renewal", "Nose tip refinement"},
                {"Best selling", "Laser skin renewal", "Mole removal, one spot", "Nose tip refinement"},
                {"Nearest", "Laser skin renewal", "Nose tip refinement", "Mole removal, one spot"}}) {
            // the tab takes no second tap within 800 ms of the last: tap again until its menu shows
            String shown = tab;
            View[] item = new View[1];
            // Each poll with no menu showing taps the tab and returns false. The tap is repeated
            // on every poll until the 800 ms guard has passed and the menu opens. The next poll
            // then records the pick's item.
            assertTrue(AppDriver.until(() -> {
                PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
                if (popup == null || !popup.isShowing()) {
                    tap(groups.get().getWindow().getDecorView(), shown);
                    return false;
                }
                return (item[0] = withText(popup.getContentView(), pick[0])) != null;
            }, STEP));
            PopupWindow menu = shadowOf(AppDriver.app()).getLatestPopupWindow();
            ListView sorts = (ListView) menu.getContentView().findViewById(R.id.listView);
            // performItemClick needs the row's position and id, so both are read from the ListView
            // for the item view found.
            int at = sorts.getPositionForView(item[0]);
            sorts.performItemClick(item[0], at, sorts.getItemIdAtPosition(at));
            // Picking an item closes the menu right away, with no wait.
            assertFalse(menu.isShowing());
            assertTrue(AppDriver.texts(groups.get()).toString(), AppDriver.until(() -> {
                List<String> texts = AppDriver.texts(groups.get());
                // The pick must name the tab and the clinic must be listed. The first product's
                // text must also come before the second's, and the second's before the third's, in
                // the list of shown texts.
                return texts.contains(pick[0]) && texts.contains("Lanting Skin Centre") && texts.indexOf(pick[1]) >= 0
                        && texts.indexOf(pick[1]) < texts.indexOf(pick[2]) && texts.indexOf(pick[2]) < texts.indexOf(pick[3]);
            }, STEP));
            // The next round taps the tab by its new label, because the pick renamed it.
            tab = pick[0];
        }
    }

    /**
     * A flash sale about to start (the route the shop tab's flash-sale strip sends): "remind me" on a product stores
     * the reminder and sets the alarm five minutes before the start; the alarm posts the notice that opens the sale.
     * A product's row opens its page, and so does 立即购买 on a product of the sale on now (its tab, 抢购中).
     */
    @Test
    public void flashSaleRemindMeSetsTheAlarmWhoseNoticeOpensTheSale() throws Exception {
        // topic_id 62 names the sale. The same number comes back as the notification id and as the
        // notice's goto_id1.
        new Router("/app/flash_sale").build().withString("topic_id", "62").navigation(AppDriver.app());
        Intent[] open = new Intent[1];
        assertTrue(AppDriver.until(() -> (open[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null, STEP));
        ActivityController<Activity> sale = AppDriver.open(open[0]);
        assertTrue(AppDriver.texts(sale.get()).toString(), AppDriver.until(() -> AppDriver.texts(sale.get()).containsAll(
                Arrays.asList("20:00", "即将开始", "Hyaluronic acid filler, 1 ml")), STEP));
        View row = withText(sale.get().getWindow().getDecorView(), "Hyaluronic acid filler, 1 ml");
        // Climbs to the row that holds buy_and_remind, so the remind button pressed belongs to
        // this product.
        while (row.findViewById(R.id.buy_and_remind) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.buy_and_remind).performClick();
        assertTrue(AppDriver.until(() -> "设置成功，将在开抢5分钟通知您".equals(latestToast()), STEP));

        // The reminder set one alarm, read here as the next scheduled one.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) AppDriver.app().getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // triggerAtTime is on the elapsed-realtime clock. Adding the gap between wall time and
        // elapsed time turns it into a wall-clock instant. For example, an elapsed time of 1,000
        // and a trigger of 61,000 put the alarm 60,000 ms after now.
        long at = System.currentTimeMillis() + alarm.triggerAtTime - SystemClock.elapsedRealtime();
        // Parsed in the default time zone, with a tolerance of 60,000 ms, to match five minutes
        // before the sale's start.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-12-20 19:55").getTime(), at, 60_000);
        // Robolectric does not fire alarms by itself, so the alarm's saved broadcast is sent by
        // hand. Idling then lets the receiver post the notice.
        AppDriver.app().sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Notification notice = shadowOf((NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(62);
        assertEquals("The evening flash sale starts in 5 minutes", notice.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notice goes through SplashActivity with goto_id1 62, so the splash passes on
        // to the sale.
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("62", tap.getStringExtra("goto_id1"));

        // Tapping the product's title on its row opens the product page for pid 7001.
        tap(sale.get().getWindow().getDecorView(), "Hyaluronic acid filler, 1 ml");
        Intent product = next(sale.get());
        assertEquals(YueHuiInfoNewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("7001", product.getStringExtra("pid"));
        // Switches to the tab of the sale that is on now. Its products' buy_and_remind button buys
        // instead of setting a reminder.
        tap(sale.get().getWindow().getDecorView(), "抢购中");
        View onNow = withText(sale.get().getWindow().getDecorView(), "Nose tip refinement");
        while (onNow.findViewById(R.id.buy_and_remind) == null) {
            onNow = (View) onNow.getParent();
        }
        onNow.findViewById(R.id.buy_and_remind).performClick();
        ActivityController<Activity> page = AppDriver.open(next(sale.get()));
        // The button opens product 7003's page, which then loads its name and clinic.
        assertEquals("7003", page.get().getIntent().getStringExtra("pid"));
        assertTrue(AppDriver.texts(page.get()).toString(), AppDriver.until(() -> AppDriver.texts(page.get()).containsAll(
                Arrays.asList("Nose tip refinement", "Qingyuan Clinic")), STEP));
        // the reminders list (a push's goto_type 33) lists the product under its sale's start
        ActivityController<Activity> main = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class).putExtra("goto_type", 33));
        // The tab host started by goto_type 33 starts the reminders list itself. The list must
        // show the stored product under the sale's start time.
        ActivityController<Activity> reminders = AppDriver.open(next(main.get()));
        assertTrue(AppDriver.texts(reminders.get()).toString(), AppDriver.until(() -> AppDriver.texts(reminders.get()).containsAll(
                Arrays.asList("12-20 20:00", "Hyaluronic acid filler, 1 ml")), STEP));
    }

    /**
     * The dental channel's category page hands over to the dental page, whose item opens the item's own page; a city
     * picked in its shop bar names the tab and lists that city's products.
     */
    @Test
    public void dentalChannelShowsItsItemsAndOpensAnItemsPage() throws Exception {
        // channel_id 90 makes the category page hand over to the dental page. It is finishing as
        // soon as it opens.
        ActivityController<Activity> category = AppDriver.open(new Intent(AppDriver.app(), MainpageItemFirstActivity.class)
                .putExtra("channel_id", "90").putExtra("menu1_id", "2000000000"));
        assertTrue(category.get().isFinishing());
        ActivityController<Activity> dental = AppDriver.open(next(category.get()));
        assertTrue(AppDriver.until(() -> AppDriver.texts(dental.get()).contains("Tooth whitening"), STEP));
        // Waits for an item's constrain_layout view to exist before clicking it. findViewById
        // returns the first match, the first item listed.
        assertTrue(AppDriver.until(() -> dental.get().findViewById(R.id.constrain_layout) != null, STEP));
        dental.get().findViewById(R.id.constrain_layout).performClick();
        Intent page = next(dental.get());
        assertEquals(DentistItemThirdActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<Activity> third = AppDriver.open(page);
        assertTrue(AppDriver.texts(third.get()).toString(), AppDriver.until(() -> AppDriver.texts(third.get()).contains("Tooth whitening"), STEP));
        // the shop bar's city menu: Beijing names the tab, and the list holds Beijing's products alone
        dental.get().findViewById(R.id.filter_city).performClick();
        // The city menu opens as a popup, so the wait reads the latest popup's content.
        assertTrue(AppDriver.until(() -> shadowOf(AppDriver.app()).getLatestPopupWindow() != null
                && withText(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), "Beijing") != null, STEP));
        tap(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), "Beijing");
        // Requiring that the other clinic is absent proves the list was replaced by Beijing's
        // products and not only extended.
        assertTrue(AppDriver.texts(dental.get()).toString(), AppDriver.until(() -> AppDriver.texts(dental.get()).containsAll(Arrays.asList(
                "Beijing", "Tooth whitening, Beijing session")) && !AppDriver.texts(dental.get()).contains("Qingyuan Clinic"), STEP));
    }

    @Test
    public void orderPageWithoutAPhoneBindsOneFirst() throws Exception {
        // uid 1003 has no phone on record, so submitting asks for a binding first.
        UserInfo user = new UserInfo();
        user.setUid("1003");
        UserDataSource.getInstance().setUser(user);
        ActivityController<Activity> confirm = AppDriver.open(bookIntent());
        assertTrue(AppDriver.until(() -> AppDriver.texts(confirm.get()).contains("Hyaluronic acid filler, 1 ml"), STEP));

        // no phone on record: the order is not sent
        tap(confirm.get().getWindow().getDecorView(), "提交订单");
        // The toast is checked right after the tap, with no wait: the refusal comes before any
        // request.
        assertEquals(confirm.get().getString(R.string.yuehui_boundmobile2), latestToast());

        Thread.sleep(600); // a person's next tap comes after the screens' fast-tap guard (500 ms)
        tap(confirm.get().getWindow().getDecorView(), confirm.get().getString(R.string.yuehui_boundmobile1));
        ActivityController<Activity> bind = AppDriver.open(next(confirm.get()));
        ((TextView) bind.get().findViewById(R.id.hook_phone)).setText("13800000003");
        // Sleeps again, so the send tap is not swallowed by the fast-tap guard.
        Thread.sleep(600);
        bind.get().findViewById(R.id.hook_bt_send).performClick();
        // A disabled send button shows that the code request went through.
        assertTrue(AppDriver.until(() -> !bind.get().findViewById(R.id.hook_bt_send).isEnabled(), STEP));
        ((TextView) bind.get().findViewById(R.id.hook_msg_code)).setText("112233");
        bind.get().findViewById(R.id.bt_fast_commit).performClick();
        assertTrue(AppDriver.until(() -> bind.get().isFinishing(), STEP));
        // The bind screen closes with RESULT_OK, and the stored user now carries the new login
        // mobile.
        assertEquals(Activity.RESULT_OK, shadowOf(bind.get()).getResultCode());
        assertEquals("13800000003", UserDataSource.getInstance().getUser().getLogin_mobile());
    }

    /** Binding a number that has an account: 用这个手机号购买 asks for its sign-in code, and the loading cover goes with the answer. */
    @Test
    public void bindingARegisteredNumberFreesTheScreenOnTheAnswer() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid("1003");
        UserDataSource.getInstance().setUser(user);
        ActivityController<Activity> confirm = AppDriver.open(bookIntent());
        assertTrue(AppDriver.until(() -> AppDriver.texts(confirm.get()).contains("Hyaluronic acid filler, 1 ml"), STEP));
        tap(confirm.get().getWindow().getDecorView(), confirm.get().getString(R.string.yuehui_boundmobile1));
        ActivityController<Activity> bind = AppDriver.open(next(confirm.get()));
        ((TextView) bind.get().findViewById(R.id.hook_phone)).setText("13800000004");
        Thread.sleep(600);
        bind.get().findViewById(R.id.hook_bt_send).performClick();
        // For a number that already has an account, the send tap opens a dialog instead of sending
        // a code.
        assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), STEP));
        // The toast count is taken before the tap, so any toast after it counts as an answer.
        int toasts = ShadowToast.shownToastCount();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), bind.get().getString(R.string.use_this_mobile_buy));
        // Either a new toast or a disabled send button counts as the answer arriving.
        assertTrue(AppDriver.until(() -> ShadowToast.shownToastCount() > toasts || !bind.get().findViewById(R.id.hook_bt_send).isEnabled(), STEP));
        // After the answer, no CommonMaskView may be left anywhere in the screen's view tree.
        assertFalse(masked(bind.get().getWindow().getDecorView()));
    }

    /** A dental item's diary tab lists the diaries; 关注 on a diary's author follows them. */
    @Test
    public void dentalItemDiaryFollowFollowsTheAuthor() throws Exception {
        ActivityController<Activity> third = AppDriver.open(new Intent(AppDriver.app(), DentistItemThirdActivity.class)
                .putExtra("item_id", "1401"));
        // Waits for the tab label before tapping it, because the tab strip fills in only after the
        // item loads.
        assertTrue(AppDriver.until(() -> AppDriver.texts(third.get()).contains("日记"), STEP));
        tap(third.get().getWindow().getDecorView(), "日记");
        assertTrue(AppDriver.texts(third.get()).toString(), AppDriver.until(() -> withText(third.get().getWindow().getDecorView(), "Lin Yue") != null, STEP));
        View row = withText(third.get().getWindow().getDecorView(), "Lin Yue");
        // Climbs to the diary row that holds focus_on, so the follow button belongs to this
        // author.
        while (row.findViewById(R.id.focus_on) == null) {
            row = (View) row.getParent();
        }
        // Waits past the 500 ms fast-tap guard before the follow tap.
        Thread.sleep(600);
        row.findViewById(R.id.focus_on).performClick();
        assertTrue(AppDriver.until(() -> "关注成功".equals(latestToast()), STEP));
    }

    /**
     * Depth first, children in index order: returns the first TextView whose whole text equals
     * text, or null when none does. Buttons match too, because Button extends TextView.
     */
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

    /** Whether a loading (or failure) cover lies over the view. */
    private static boolean masked(View view) {
        // Any CommonMaskView in the tree counts, whether or not it is visible.
        if (view instanceof CommonMaskView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (masked(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The screen the app starts next. ARouter starts it once its interceptors have run, off the main thread; the first
     * route of a run can wait up to ten seconds for them, so this waits two rounds.
     */
    private static Intent next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        // By short-circuit, the second wait runs only when the first one gave up without a started
        // Intent.
        boolean started = AppDriver.until(() -> (next[0] = AppDriver.nextStarted(from)) != null, STEP)
                || AppDriver.until(() -> (next[0] = AppDriver.nextStarted(from)) != null, STEP);
        assertTrue(started);
        return next[0];
    }

    /** Taps the shown text as a person does: the view that takes the tap holds it. */
    private static void tap(View root, String text) {
        View view = withText(root, text);
        // Climbs until a view with a click listener is found. If none is found before the tree's
        // top, view stays null.
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        // performClick returns true only when a listener ran, so the assertion fails both when
        // nothing was found and when no listener handled the tap.
        assertTrue(text, view != null && view.performClick());
    }

    private static String latestToast() {
        // Joins the toast's texts with no separator. Returns null while no toast has shown.
        return ShadowToast.getLatestToast() == null ? null : String.join("", AppDriver.texts(ShadowToast.getLatestToast().getView()));
    }

    /** The extras the product page's "book" button sends to /app/yue_hui_commit_new. */
    private static Intent bookIntent() {
        // cnt goes as an int extra and the other values as strings; pid 7001 is the filler
        // product.
        return new Intent(AppDriver.app(), YuehuiCommitNewActivity.class).putExtra("pid", "7001").putExtra("cnt", 1)
                .putExtra("from_action", "goodsDetail.groupbooking").putExtra("order_action", "").putExtra("insurance_free", "0");
    }

    private static Intent payIntent(String orderId) {
        // Opens the pay screen straight from an order id, the same way the submit does after
        // saving an order.
        return new Intent(AppDriver.app(), YuehuiZhiFuBaoActivity.class).putExtra("order_id", orderId);
    }
}
