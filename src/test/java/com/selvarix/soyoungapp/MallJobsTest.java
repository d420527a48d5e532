package com.selvarix.soyoungapp;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.component_data.entity.ProductInfoModel;
import com.selvarix.soyoungapp.databinding.ActivityPreferentialPayBinding;
import com.selvarix.soyoungapp.host.ApiStandIn;
import com.selvarix.soyoungapp.host.AppDriver;
import com.selvarix.soyoungapp.widget.SpuYuehuiInfoProductView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the mall part: comments, product detail and cart, preferential pay, encyclopedia, experience, wallet, staff tools. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MallJobsTest {

    private static final Duration STEP = Duration.ofMillis(200);

    private UserInfo user;

    @Before
    public void signedIn() throws Exception {
        ApiStandIn.start();
        user = new UserInfo();
        user.setUid("1001");
        UserDataSource.getInstance().setUser(user);
    }

    @Test
    public void commentAndReplyAreSentAndBlankOnesRefused() throws Exception {
        ActivityController<Activity> comment = open(new Router("/app/comment").build()
                .withString("post_id", "5001").withInt("type", 0));
        Activity screen = comment.get();

        screen.findViewById(R.id.confirm).performClick();
        assertEquals(screen.getString(R.string.add_tag_content_null), toastText());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.content)).setText("So glad it went well");
        Thread.sleep(BaseOnClickListener.MIN_CLICK_DELAY_TIME + 100);
        screen.findViewById(R.id.confirm).performClick();
        assertTrue(AppDriver.until(screen::isFinishing, STEP));
        assertEquals("Comment posted", toastText());
        assertEquals(21, shadowOf(screen).getResultCode());

        // a reply to a comment: blank text is refused too, a real one is sent as a reply
        Activity reply = open(new Router("/app/comment").build().withString("post_id", "5001")
                .withString("reply_id", "61").withInt("type", 1).withString("reply_hit", "Reply Lin Yue:")).get();
        ((EditText) reply.findViewById(R.id.content)).setText("   ");
        reply.findViewById(R.id.confirm).performClick();
        assertEquals(reply.getString(R.string.add_tag_content_null), toastText());
        ((EditText) reply.findViewById(R.id.content)).setText("Thank you!");
        Thread.sleep(BaseOnClickListener.MIN_CLICK_DELAY_TIME + 100);
        reply.findViewById(R.id.confirm).performClick();
        assertTrue(AppDriver.until(reply::isFinishing, STEP));
        assertEquals(22, shadowOf(reply).getResultCode());
    }

    @Test
    public void productDetailShowsTheProductAndAnUnknownOneClosesOnTheServersMessage() throws Exception {
        ActivityController<Activity> detail = open(new Router("/app/yue_huinfo_new").build().withString("pid", "7001"));
        assertShows(detail.get(), "Hyaluronic acid filler, 1 ml", "Qingyuan Clinic");
        // the bottom bar: the deposit, and under it the rest paid at the clinic
        assertShows(detail.get(), "300", "到院再付：¥2680");
        // below it, the users' comments with their average satisfaction
        assertShows(detail.get(), "看看氧气们怎么说(1)", "5.0分", "Natural result, the doctor took time to explain.", "Lin Yue");
        // a product whose comments give no satisfaction shows them too
        Activity unrated = open(new Router("/app/yue_huinfo_new").build().withString("pid", "7003")).get();
        assertShows(unrated, "Nose tip refinement", "看看氧气们怎么说(1)", "The tip looks like mine, only neater.", "He Lan");

        // its booking coupon, claimed, is the user's the next time the product is read
        tap(detail.get(), "预约金红包");
        Activity coupons = AppDriver.open(AppDriver.started(detail.get(), STEP)).get();
        ((RecyclerView) coupons.findViewById(R.id.recyclerView)).scrollToPosition(1);
        assertShows(coupons, "Booking coupon");
        assertFalse(AppDriver.texts(coupons).contains(coupons.getString(R.string.coupon_can_use)));
        View coupon = withText(coupons.getWindow().getDecorView(), "Booking coupon");
        while (coupon.findViewById(R.id.llMain) == null) {
            coupon = (View) coupon.getParent();
        }
        coupon.findViewById(R.id.llMain).performClick();
        assertTrue(AppDriver.until(() -> coupons.findViewById(R.id.coupon_status).isShown(), STEP));
        Activity reread = open(new Router("/app/yue_huinfo_new").build().withString("pid", "7001")).get();
        assertShows(reread, "Hyaluronic acid filler, 1 ml");
        tap(reread, "预约金红包");
        Activity mine = AppDriver.open(AppDriver.started(reread, STEP)).get();
        assertShows(mine, reread.getString(R.string.coupon_can_use));
        ((RecyclerView) mine.findViewById(R.id.recyclerView)).scrollToPosition(1);
        assertShows(mine, "Booking coupon");

        // following it from the top bar's menu
        detail.get().findViewById(R.id.topBar).findViewById(R.id.top_right).performClick();
        withText(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), "收藏").performClick();
        assertTrue(AppDriver.until(() -> "收藏成功".equals(toastText()), STEP));
        // the menu, opened again, marks it 已收藏
        detail.get().findViewById(R.id.topBar).findViewById(R.id.top_right).performClick();
        TextView collect = (TextView) withText(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), "收藏");
        assertEquals(detail.get().getDrawable(R.drawable.collected_icon).getConstantState(), collect.getCompoundDrawables()[0].getConstantState());

        // a product the server doesn't have: its message, and OK closes the page
        Activity missing = open(new Router("/app/yue_huinfo_new").build().withString("pid", "7999")).get();
        assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null
                && AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("no products with pid 7999"), STEP));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), missing.getString(R.string.ok)).performClick();
        assertTrue(missing.isFinishing());

        // 咨询 opens the chat with the clinic, whose history shows the product's card: its title and price
        detail.get().findViewById(R.id.bottom_ask_sv).performClick();
        assertShows(AppDriver.open(AppDriver.started(detail.get(), STEP)).get(), "Hyaluronic acid filler, 1 ml", "￥2980");
    }

    @Test
    public void preferentialPayComputesTheDiscountAndOpensPayUnpaid() throws Exception {
        ActivityController<Activity> pay = open(new Router("/app/preferential_pay").build().withString("hospital_id", "3001"));
        Activity screen = pay.get();
        assertShows(screen, "Qingyuan Clinic");

        ActivityPreferentialPayBinding form = DataBindingUtil.findBinding(
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        // whole yuan under 100000 only: decimals are dropped, a sixth digit is cut with a toast
        form.number.setText("12.5");
        assertEquals("12", form.number.getText().toString());
        form.number.setText("123456");
        assertEquals("12345", form.number.getText().toString());
        assertEquals("最大可输入金额99999", toastText());
        form.number.setText("100");
        assertShows(screen, "90.00元  " + screen.getString(R.string.preferential_pay_sure));
        form.sureCommit.performClick();
        Intent next = AppDriver.started(screen, STEP);
        assertEquals("com.selvarix.soyoungapp.ui.yuehui.YuehuiZhiFuBaoActivity", next.getComponent().getClassName());
        assertFalse(next.getStringExtra("order_id").isEmpty());

        // paying: the order check names the amount, then the pay library, which pays nothing here
        Activity payScreen = AppDriver.open(next).get();
        payScreen.findViewById(R.id.commit).performClick();
        assertShows(payScreen, payScreen.getString(R.string.yuan, "90.00"));
        assertTrue(AppDriver.until(() -> payScreen.getString(R.string.pay_fail).equals(toastText()), STEP));
    }

    /**
     * A post's reward, as the post page's foot row opens it (a post whose data holds no reward box): the author and the
     * suggested amount; the wallet pays it from the balance, and the post's foot row then shows the payer and no reward
     * button to tap.
     */
    @Test
    public void rewardShowsTheSuggestedAmountAndPayAsksTheServer() throws Exception {
        Activity post = open(new Router("/app/beauty_content_new").build().withString("post_id", "5002")).get();
        assertTrue(AppDriver.until(() -> post.findViewById(R.id.reward_button) != null && post.findViewById(R.id.reward_button).isShown(), STEP));
        post.findViewById(R.id.reward_button).performClick();
        Activity reward = AppDriver.open(AppDriver.started(post, STEP)).get();
        assertShows(reward, "Dr. Chen Mo", "2.00", "修改金额");
        String shown = ((TextView) reward.findViewById(R.id.reward_wallet_balance)).getText().toString();
        BigDecimal balance = new BigDecimal(shown.substring(shown.indexOf('¥') + 1));
        // a tap takes one in 800 ms (of the clock's real time)
        Thread.sleep(900);
        reward.findViewById(R.id.tvPay).performClick();
        assertTrue(AppDriver.until(reward::isFinishing, STEP));
        // the post's foot row shows the payer's avatar, and its button (now "rewarded") opens nothing
        Activity paid = open(new Router("/app/beauty_content_new").build().withString("post_id", "5002")).get();
        assertTrue(AppDriver.until(() -> paid.findViewById(R.id.reward_person_ll) != null
                && ((ViewGroup) paid.findViewById(R.id.reward_person_ll)).getChildCount() == 1 && paid.findViewById(R.id.reward_person_ll).isShown(), STEP));
        assertFalse(paid.findViewById(R.id.reward_button).performClick());
        // the balance the screen offers next time is 2.00 less (other jobs of this class spend from the same wallet)
        Activity again = open(new Router("/app/reward").build().withString("source_id", "5002").withString("source_type", "1")
                .withString("reward_uid", "2002").withString("avatar", "").withString("name", "Dr. Chen Mo")).get();
        assertShows(again, again.getString(R.string.yuehui_wallet_money, balance.subtract(new BigDecimal("2.00")).toPlainString()));
    }

    @Test
    public void productAddedToTheCartShowsInTheCart() throws Exception {
        ActivityController<Activity> detail = open(new Router("/app/yue_huinfo_new").build().withString("pid", "7002"));
        Activity screen = detail.get();
        assertShows(screen, "Laser skin renewal");

        tap(screen, "加入购物车");
        assertTrue(AppDriver.until(() -> "添加成功,在购物车等亲~".equals(toastText()), STEP));
        screen.findViewById(R.id.rlShopCart).performClick();
        ActivityController<Activity> cart = AppDriver.open(AppDriver.started(screen, STEP));
        assertShows(cart.get(), "Laser skin renewal", "Lanting Skin Centre");

        // one more of it: the count the server keeps
        row(cart.get(), "Laser skin renewal").findViewById(R.id.ivAdd).performClick();
        assertTrue(AppDriver.until(() -> "2".contentEquals(
                ((TextView) row(cart.get(), "Laser skin renewal").findViewById(R.id.tvNum)).getText()), STEP));

        // managing the cart: the chosen item moves to the favourites
        manage(cart.get());
        Thread.sleep(BaseOnClickListener.MIN_CLICK_DELAY_TIME + 100);
        row(cart.get(), "Laser skin renewal").findViewById(R.id.ivCheckGood).performClick();
        tap(cart.get(), "移入收藏");
        assertTrue(AppDriver.until(() -> "Moved to your favourites".equals(toastText()), STEP));
        assertFalse(AppDriver.texts(cart.get()).contains("Laser skin renewal"));

        // added again, then deleted
        Thread.sleep(BaseOnClickListener.MIN_CLICK_DELAY_TIME + 100);
        tap(screen, "加入购物车");
        assertTrue(AppDriver.until(() -> "添加成功,在购物车等亲~".equals(toastText()), STEP));
        screen.findViewById(R.id.rlShopCart).performClick();
        Activity again = AppDriver.open(AppDriver.started(screen, STEP)).get();
        assertShows(again, "Laser skin renewal");
        manage(again);
        Thread.sleep(BaseOnClickListener.MIN_CLICK_DELAY_TIME + 100);
        row(again, "Laser skin renewal").findViewById(R.id.ivCheckGood).performClick();
        tap(again, "删除");
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        assertTrue(AppDriver.until(() -> "Removed from the cart".equals(toastText()), STEP));
        assertFalse(AppDriver.texts(again).contains("Laser skin renewal"));
        screen.findViewById(R.id.rlShopCart).performClick();
        Activity empty = AppDriver.open(AppDriver.started(screen, STEP)).get();
        assertFalse(AppDriver.until(() -> AppDriver.texts(empty).contains("Laser skin renewal"), STEP));
    }

    @Test
    public void cartCheckoutShowsTheItemsAndTotalAndOrdersUnpaid() throws Exception {
        Activity product = open(new Router("/app/yue_huinfo_new").build().withString("pid", "7001")).get();
        assertShows(product, "Hyaluronic acid filler, 1 ml");
        tap(product, "加入购物车");
        assertTrue(AppDriver.until(() -> "添加成功,在购物车等亲~".equals(toastText()), STEP));
        product.findViewById(R.id.rlShopCart).performClick();
        Activity cart = AppDriver.open(AppDriver.started(product, STEP)).get();
        assertShows(cart, "Hyaluronic acid filler, 1 ml", "Qingyuan Clinic");

        // choose this clinic's items and go to checkout: the items and the deposit total from the server
        ((View) withText(cart.getWindow().getDecorView(), "Qingyuan Clinic").getParent())
                .findViewById(R.id.ivCheckGroup).performClick();
        Thread.sleep(BaseOnClickListener.MIN_CLICK_DELAY_TIME + 100);
        cart.findViewById(R.id.btnSubmit).performClick();
        Intent commit = AppDriver.started(cart, STEP);
        assertEquals("com.selvarix.soyoungapp.ui.my_center.shopcart.ShopCartCommitActivity", commit.getComponent().getClassName());
        Activity checkout = AppDriver.open(commit).get();
        assertShows(checkout, "Hyaluronic acid filler, 1 ml", "Qingyuan Clinic", "x1", "¥300", "300");
        // the balance red packets the user holds for the clinic: one
        assertShows(checkout, checkout.getString(R.string.coupon_cnt, "1"));

        // submitting stores the order and opens the pay screen with it (pay answers unpaid)
        Thread.sleep(BaseOnClickListener.MIN_CLICK_DELAY_TIME + 100);
        tap(checkout, "提交订单");
        Intent pay = AppDriver.started(checkout, STEP);
        assertEquals("com.selvarix.soyoungapp.ui.yuehui.YuehuiZhiFuBaoActivity", pay.getComponent().getClassName());
        assertFalse(pay.getStringExtra("order_id").isEmpty());
        assertTrue(pay.getBooleanExtra("shopcart", false));
        Activity payScreen = AppDriver.open(pay).get();
        assertShows(payScreen, "Hyaluronic acid filler, 1 ml", payScreen.getString(R.string.yuan, "300"));
        payScreen.findViewById(R.id.commit).performClick();
        assertTrue(AppDriver.until(() -> payScreen.getString(R.string.pay_fail).equals(toastText()), STEP));
        // the order's detail (as my orders open it) shows its price and count
        Activity detail = open(new Router("/app/order_detail_activity").build().withString("order_id", pay.getStringExtra("order_id"))).get();
        assertShows(detail, "Hyaluronic acid filler, 1 ml", detail.getString(R.string.yuan, "2980"), detail.getString(R.string.yuan, "4200"));
        assertEquals("1", ((TextView) detail.findViewById(R.id.tvNum)).getText().toString());
        assertFalse(AppDriver.texts(detail).contains(detail.getString(R.string.yuan, "null")));

        // the ordered item has left the cart: checking it out again gets the server's refusal, and OK closes the page
        Activity again = AppDriver.open(commit).get();
        assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && AppDriver.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("product 7001 is not in the cart"), STEP));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), again.getString(R.string.ok)).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void encyclopediaShowsTheCategoriesAndASubMenusProjects() throws Exception {
        ActivityController<Activity> baike = open(new Router("/app/baike").build());
        assertShows(baike.get(), "Face contouring", "Nose reshaping", "Chin filler");
        // 按功效找项目: the stored efficacies
        assertShows(baike.get(), "按功效找项目", "Lifting");

        // a sub-menu opens its projects under it
        withText(baike.get().getWindow().getDecorView(), "Nose reshaping").performClick();
        assertShows(baike.get(), "【Rhinoplasty】");
        // its "show all" lists the sub-menu's projects
        Thread.sleep(BaseOnClickListener.MIN_CLICK_DELAY_TIME + 100);
        tap(baike.get(), "查看全部");
        assertShows(AppDriver.open(AppDriver.started(baike.get(), STEP)).get(), "Rhinoplasty", "Nose tip plasty");

        // the drugs tab lists the drugs
        tap(baike.get(), "药品");
        assertShows(baike.get(), "Restylane Lyft");

        // an efficacy, as the drugs tab's hot list opens it, lists its projects
        assertShows(open(new Router("/app/effec_list").build().withString("efficacyid", "1")).get(), "Lifting", "Rhinoplasty", "Nose tip plasty");

        // an indication's page lists the projects that suit it; an efficacy the server doesn't know gets its message
        assertShows(open(new Router("/app/indications_item").build().withString("id", "1").withString("name", "Drooping nose tip")).get(),
                "Drooping nose tip的用户适合项目", "Nose tip plasty", "Rhinoplasty");
        open(new Router("/app/effec_list").build().withString("efficacyid", "99"));
        assertTrue(AppDriver.until(() -> "no item_efficacies with id 99".equals(toastText()), STEP));
    }

    /** The encyclopedia, recreated by the system, shows its categories once, not a second copy over the first. */
    @Test
    public void encyclopediaShowsItsCategoriesOnceWhenRecreated() throws Exception {
        ActivityController<Activity> baike = open(new Router("/app/baike").build());
        assertShows(baike.get(), "Face contouring");
        baike.recreate();
        assertShows(baike.get(), "Face contouring");
        assertEquals(1, Collections.frequency(AppDriver.texts(baike.get()), "Face contouring"));
    }

    @Test
    public void experienceDetailsShowTheActivityAndOpenTheApplication() throws Exception {
        ActivityController<Activity> details = open(new Router("/app/experience_details").build()
                .withString("free_id", "7001").withString("pid", "8101"));
        assertShows(details.get(), "Free hydrating facial", "Five winners get a free session.");

        // the activity takes applications (apply_status 0): the button opens the application form
        tap(details.get(), "立即申请");
        assertEquals("com.fenberex.module_experience.ApplyIfActivity", AppDriver.started(details.get(), STEP).getComponent().getClassName());
    }

    /** The share button opens the share sheet, whose WeChat-only entries are hidden here; cancel closes it. */
    @Test
    public void experienceShareOpensTheShareSheet() throws Exception {
        ActivityController<Activity> details = open(new Router("/app/experience_details").build()
                .withString("free_id", "7001").withString("pid", "8101"));
        assertShows(details.get(), "Free hydrating facial");
        details.get().findViewById(R.id.top_right).performClick();
        Activity share = AppDriver.open(AppDriver.started(details.get(), STEP)).get();
        share.findViewById(R.id.cancel).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void walletShowsBalanceAccountLinesAndInstalmentCredit() throws Exception {
        ActivityController<Activity> pocket = open(new Router("/app/my_pocket").build());
        assertShows(pocket.get(), "356.00", "Cash back", "Refund");

        // a withdrawal: the amount, then the code sent to the user's phone and the Alipay account
        user.setLogin_mobile("13800000001");
        pocket.get().findViewById(R.id.commit).performClick();
        Activity amount = AppDriver.open(AppDriver.started(pocket.get(), STEP)).get();
        ((EditText) amount.findViewById(R.id.cashValue)).setText("100");
        amount.findViewById(R.id.bt_commit).performClick();
        Activity account = AppDriver.open(AppDriver.started(amount, STEP)).get();
        ((EditText) account.findViewById(R.id.etCode)).setText("111111");
        ((EditText) account.findViewById(R.id.etPay)).setText("qiao.mu@example.com");
        ((EditText) account.findViewById(R.id.etName)).setText("Qiao Mu");
        account.findViewById(R.id.btCommit).performClick();
        assertTrue(AppDriver.until(() -> "Wrong verification code".equals(toastText()), STEP));
        ((EditText) account.findViewById(R.id.etCode)).setText("246810");
        Thread.sleep(BaseOnClickListener.MIN_CLICK_DELAY_TIME + 100);
        account.findViewById(R.id.btCommit).performClick();
        assertEquals("com.selvarix.soyoungapp.userinfo.pocket.TransferSuccessActivity",
                AppDriver.started(account, STEP).getComponent().getClassName());
        assertShows(open(new Router("/app/my_pocket").build()).get(), "256.00", "Withdrawal", "-100.00", "余额: 256.00");

        ActivityController<Activity> instalments = open(new Router("/app/my_fen_qi").build().withString("order_list_guide", "1"));
        assertShows(instalments.get(), instalments.get().getString(R.string.my_edu_price, 5000.0),
                instalments.get().getString(R.string.mypocket_fenqi_bt_on));
        // repaying opens the credit provider's page
        View repay = instalments.get().findViewById(R.id.tv_baitiao);
        assertTrue(AppDriver.until(repay::hasOnClickListeners, STEP));
        repay.performClick();
        assertEquals("https://credit.example/repay", AppDriver.started(instalments.get(), STEP).getStringExtra("url"));

        // a user with no stored wallet has an empty one
        user.setUid("1002");
        assertShows(open(new Router("/app/my_pocket").build()).get(), "0.00");
    }

    /** An order paid by instalments is repaid from its detail, on the credit provider's page. */
    @Test
    public void anOrderPaidByInstalmentsIsRepaidFromItsDetail() throws Exception {
        user.setUid("1004");
        user.setLogin_mobile("13800000004");
        Activity order = open(new Router("/app/order_detail_activity").build().withString("order_id", "7705")).get();
        assertShows(order, "Laser skin renewal", order.getString(R.string.goto_baitao));
        tap(order, order.getString(R.string.goto_baitao));
        assertEquals("https://credit.example/repay", AppDriver.started(order, STEP).getStringExtra("url"));
    }

    /** The sign-in reminder is kept; the prize drawn is sent to the address given, the red packet to the wallet. */
    @Test
    public void signInKeepsTheReminderSendsThePrizeAndPaysTheRedPacket() throws Exception {
        user.setUid("1004");
        Activity sign = open(new Router("/app/sign").build()).get();
        assertShows(sign, "签到");
        SwitchCompat reminder = sign.findViewById(R.id.alarm_switch);
        assertFalse(reminder.isChecked());
        reminder.performClick();
        Activity again = open(new Router("/app/sign").build()).get();
        assertShows(again, "签到");
        assertTrue(((SwitchCompat) again.findViewById(R.id.alarm_switch)).isChecked());

        // the wheel stops on a thing to send: its address form
        again.findViewById(R.id.sign_sy).performClick();
        Canvas frame = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        View[] form = new View[1];
        assertTrue(AppDriver.until(() -> {
            again.getWindow().getDecorView().draw(frame);
            return (form[0] = shownDialog(R.id.address)) != null;
        }, STEP));
        ((EditText) form[0].findViewById(R.id.name)).setText("He Lan");
        ((EditText) form[0].findViewById(R.id.phone)).setText("13800000004");
        ((EditText) form[0].findViewById(R.id.address)).setText("7 Orchard Lane");
        form[0].findViewById(R.id.confirm).performClick();
        assertTrue(AppDriver.until(() -> shownDialogText("提交成功！我们会在5个工作日内为您配送，请留意发货短信,如有问题可联系悦颜官方客服。"), STEP));

        // then the red packet the sign-in brought: opened, its cash is in the wallet
        View packet = shownDialog(R.id.open_hongbao);
        packet.findViewById(R.id.open_hongbao).performClick();
        assertTrue(AppDriver.until(() -> "1.88".contentEquals(((TextView) packet.findViewById(R.id.money)).getText()), STEP));
        packet.findViewById(R.id.bottom_title).performClick();
        assertShows(AppDriver.open(AppDriver.started(again, STEP)).get(), "21.88", "Sign-in red packet", "+1.88");
    }

    /** An order's balance: the rest to pay after the deposit, then the pay library, which pays nothing here. */
    @Test
    public void anOrdersBalanceShowsTheRestToPayAndStaysUnpaid() throws Exception {
        user.setUid("1002");
        Activity balance = open(new Router("/app/last_pay").build().withString("order_id", "880001")).get();
        assertShows(balance, "Hyaluronic acid filler, 1 ml\nQingyuan Clinic", balance.getString(R.string.yuan, "2680"));
        Thread.sleep(BaseOnClickListener.MIN_CLICK_DELAY_TIME + 100);
        balance.findViewById(R.id.commit).performClick();
        assertTrue(AppDriver.until(() -> balance.getString(R.string.pay_fail).equals(toastText()), STEP));

        // an order with no balance left: the server's message
        user.setUid("1001");
        open(new Router("/app/last_pay").build().withString("order_id", "7701"));
        assertTrue(AppDriver.until(() -> "This order has no balance to pay".equals(toastText()), STEP));
    }

    @Test
    public void staffOrderVerifyListsOrdersVerifiesACodeAndScans() throws Exception {
        user.setCertified_type("2");
        user.setCertified_id("3001");
        ActivityController<Activity> verify = open(new Router("/app/order_verify").build());
        Activity screen = verify.get();
        // the list holds the orders used (verified) at the clinic, not the unpaid one
        assertShows(screen, "7706", "Nose tip refinement");
        assertFalse(AppDriver.texts(screen).contains("7701"));

        screen.findViewById(R.id.btVerify).performClick();
        assertEquals("请输入预约码", toastText());

        // a code the server doesn't know: its message; the order's code: its details, then verified
        EditText code = screen.findViewById(R.id.orderCode);
        code.setText("SY000000");
        Thread.sleep(BaseOnClickListener.MIN_CLICK_DELAY_TIME + 100);
        screen.findViewById(R.id.btVerify).performClick();
        assertTrue(AppDriver.until(() -> "No order with this code".equals(toastText()), STEP));
        code.setText("SY880001");
        Thread.sleep(BaseOnClickListener.MIN_CLICK_DELAY_TIME + 100);
        screen.findViewById(R.id.btVerify).performClick();
        Activity info = AppDriver.open(AppDriver.started(screen, STEP)).get();
        assertShows(info, "Hyaluronic acid filler, 1 ml", "880001", info.getString(R.string.order_status_unused),
                info.getString(R.string.user_order_to_pay), "¥2680", "13800001002");
        info.findViewById(R.id.btVerify).performClick();
        assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && AppDriver.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(info.getString(R.string.verify_success_2_tip)), STEP));
        // the order verified just now joins the verify list of the used orders
        Activity verified = open(new Router("/app/order_verify").build()).get();
        assertShows(verified, "880001", "7706");
        // a row's order info shows its buyer's gender mark and place
        View row = withText(verified.getWindow().getDecorView(), "7706");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView rows = (ListView) row.getParent();
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        Activity buyer = AppDriver.open(AppDriver.started(verified, STEP)).get();
        assertShows(buyer, "Zhejiang Hangzhou");
        assertTrue(((TextView) buyer.findViewById(R.id.user_name)).getCompoundDrawables()[2] != null);

        // the scan button: the camera permission first, then the scanner
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(R.id.top_right).performClick();
        Activity transit = AppDriver.open(AppDriver.started(screen, STEP)).get();
        assertEquals("com.selvarix.soyoungapp.zxing.SyZxingActivity", AppDriver.started(transit, STEP).getComponent().getClassName());

        // the hospital's appointments, from the staff's me tab
        assertShows(open(new Router("/app/work_yu_yue").build()).get(), "7702", "Teeth whitening");
        // the hospital's products, from the staff's me tab
        assertShows(open(new Router("/app/work_product").build()).get(), "Hyaluronic acid filler, 1 ml");

        // a doctor's account lists the doctor's orders and products
        user.setCertified_type("3");
        user.setDoctor_type("1");
        user.setCertified_id("3501");
        assertShows(open(new Router("/app/order_verify").build()).get(), "7706", "Nose tip refinement");
        Activity doctorProducts = open(new Router("/app/work_product").build()).get();
        assertShows(doctorProducts, "Nose tip refinement");
        assertFalse(AppDriver.texts(doctorProducts).contains("Hyaluronic acid filler, 1 ml"));
    }

    @Test
    public void myPostsShowTheUsersPosts() throws Exception {
        ActivityController<Activity> mine = open(new Router("/app/my_diary_new").build().withString("fromIcon", "post"));
        assertShows(mine.get(), "One week after my chin filler");
    }

    @Test
    public void walkRouteShowsTheClinic() throws Exception {
        // as the hospital page's address row calls it
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        amap.WalkRouteActivity.launch(caller, "18 West Lake Road", "Qingyuan Clinic", "", "30.25", "120.15", 1, "3001");
        ActivityController<Activity> route = AppDriver.open(AppDriver.started(caller, STEP));
        assertShows(route.get(), "Qingyuan Clinic");
    }

    @Test
    public void aiFaceOpensTheCameraAndRefusesAnalysisWithoutAFaceLicence() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) AppDriver.app().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        ActivityController<Activity> index = open(new Router("/face/face_index").build());
        Intent ai = AppDriver.started(index.get(), STEP);
        assertEquals("com.selvarix.soyoungapp.face.AiActivity", ai.getComponent().getClassName());
        Activity camera = AppDriver.open(ai).get();

        pickPhoto(camera);
        // the face SDK stand-in holds no licence, so the analysis stops with the app's own message
        assertTrue(AppDriver.until(() -> camera.getString(R.string.face_auth_fail).equals(toastText()), STEP));
    }

    @Test
    public void faceEntryFromTheHomePageTellsAPhoneWithoutOpenGlEs2ThatItIsNotSupported() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        ConfigurationInfo gles1 = new ConfigurationInfo();
        gles1.reqGlEsVersion = 0x10000;
        shadowOf((ActivityManager) AppDriver.app().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles1);
        open(new Router("/face/face_index").build().withString("from", "erlou"));
        // the home page's entry asks for the camera by itself after five seconds
        assertTrue(AppDriver.until(() -> "您的手机不支持".equals(toastText()), STEP));
    }

    @Test
    public void photoSearchShowsThePickedPictureUntilCancelled() throws Exception {
        Activity camera = open(new Router("/face/search_camera_ai").build()).get();
        pickPhoto(camera);
        Activity search = AppDriver.open(AppDriver.started(camera, STEP)).get();
        // the picture stands across the screen's width, upright; without a face licence the search goes no further
        View picture = search.findViewById(R.id.face_view_bg);
        assertEquals(search.getWindow().getDecorView().getWidth(), picture.getWidth());
        assertTrue(picture.getHeight() > picture.getWidth());
        assertFalse(search.isFinishing());
        search.findViewById(R.id.img_search_cancle).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void aProductOptionWithoutSubOptionsCanBePicked() throws Exception {
        ProductInfoModel.SpuProperty spu = new ProductInfoModel.SpuProperty();
        spu.product_list = new ArrayList<>();
        spu.class_property = Arrays.asList(new ProductInfoModel.ClassProperty(), new ProductInfoModel.ClassProperty());
        spu.property = Arrays.asList(option("1 ml", Collections.singletonList(option("Lips", null))), option("2 ml", null));
        SpuYuehuiInfoProductView options = new SpuYuehuiInfoProductView(AppDriver.app());
        options.setData(spu, "0");
        withText(options, "2 ml").performClick();
        assertTrue(((CheckBox) withText(options, "2 ml")).isChecked());
        assertEquals(1, options.getChildCount());
    }

    private static ProductInfoModel.Property option(String name, List<ProductInfoModel.Property> sub) {
        ProductInfoModel.Property option = new ProductInfoModel.Property();
        option.propertyValue = new ProductInfoModel.PropertyValue();
        option.propertyValue.prop_value_id = name;
        option.propertyValue.prop_value_name = name;
        option.subPropertyValue = sub;
        return option;
    }

    /** A 300 x 400 photo picked from the album that the face camera's album button opens. */
    private static void pickPhoto(Activity camera) throws Exception {
        camera.findViewById(R.id.face_album).performClick();
        Intent picker = AppDriver.started(camera, STEP);
        File photo = new File(AppDriver.app().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
    }

    /** The screen a route opens, as a caller's navigation starts it. */
    private static ActivityController<Activity> open(Postcard postcard) throws Exception {
        postcard.navigation(AppDriver.app());
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.until(() -> (next[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null, STEP));
        return AppDriver.open(next[0]);
    }


    /** The content of a shown dialog that holds the view, or null. */
    private static View shownDialog(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow().getDecorView().findViewById(id) != null) {
                return dialog.getWindow().getDecorView();
            }
        }
        return null;
    }

    private static boolean shownDialogText(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppDriver.texts(dialog.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The cart title's "manage": a tap on its text. */
    private static void manage(Activity cart) {
        ((CustomTitleBar) cart.findViewById(R.id.title_layout)).getTvRight()
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The cart row that shows the text. */
    private static View row(Activity screen, String text) {
        View view = withText(screen.getWindow().getDecorView(), text);
        while (view.findViewById(R.id.ivCheckGood) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the shown text as a person does: the view that takes the tap holds it. */
    private static void tap(Activity screen, String text) {
        View view = withText(screen.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(text, view != null && view.performClick());
    }

    /** The shown view under root whose text is the given one. */
    private static View withText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertShows(Activity screen, String... texts) throws InterruptedException {
        List<String> wanted = Arrays.asList(texts);
        boolean shown = AppDriver.until(() -> AppDriver.texts(screen).containsAll(wanted), STEP);
        assertTrue(wanted + " not in " + AppDriver.texts(screen), shown);
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = toast.getView() == null ? new ArrayList<>() : AppDriver.texts(toast.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }
}
