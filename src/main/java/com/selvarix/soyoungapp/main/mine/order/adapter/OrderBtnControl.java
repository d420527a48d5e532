/*
 * Binds up to three action buttons and an overflow popup for one appointment order row. It also
 * turns each button's type code into a route navigation, a web page, a booking dialog or a
 * calendar screen. setButtons resets the row's views, fills the first three slots from
 * show_button_list and hands each slot to bindButtonAction, while the overflow popup shows
 * more_button_list through OrderPopAdapter. bindButtonAction throttles clicks, reports a
 * statistics event built from the strings array, then switches on the type code. The MyYuyueModel
 * passed in is only read here, never modified.
 */
package com.selvarix.soyoungapp.main.mine.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.Postcard;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.dialog.AlertDialogQueueUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.widget.ColorDividerItemDecoration;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.main.mine.order.model.OrderBookDetail;
import com.selvarix.soyoungapp.net.OrderBookRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarCreateComfireActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingConfirmActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static methods and no fields, so calls share no state between rows.
 */
public class OrderBtnControl {

    /**
     * Expects the three slot views and the more view to belong to ll_order_btn. strings is passed
     * through unchanged to the click handlers, where it feeds reportOrderTabStatistic.
     */
    public static void setButtons(final Context context, SyTextView tv_order1, SyTextView tv_order2, SyTextView tv_order3, SyTextView tv_order_more, LinearLayout ll_order_btn, final MyYuyueModel yuyueModel, String[] strings) {
        // A null context, null model or empty button list hides the whole button bar and binds no
        // listeners.
        if (context == null || yuyueModel == null || yuyueModel.show_button_list == null || yuyueModel.show_button_list.size() == 0) {
            ll_order_btn.setVisibility(View.GONE);
            return;
        } else {
            ll_order_btn.setVisibility(View.VISIBLE);
        }
        final List<MyYuyueModel.ShowButtonList> show_button_list = yuyueModel.show_button_list;
        final List more_button_list = yuyueModel.more_button_list;
        final SyTextView[] sttvs = {tv_order1, tv_order2, tv_order3};
        // Every slot is hidden first because visibility is only switched on for indices that
        // exist. Without this, views bound earlier to a model with more buttons would keep stale
        // buttons showing.
        tv_order_more.setVisibility(View.GONE);
        for (SyTextView tView : sttvs) {
            tView.setVisibility(View.GONE);
        }
        // Entries at index 0 to 2 fill the three slots in order. Entries at index 3 and later are
        // never drawn directly; they only trigger the more button. For example, five entries show
        // slots for entries 0, 1 and 2, and the more button appears once, when i is 3.
        for (int i = 0; i < show_button_list.size(); i++) {
            MyYuyueModel.ShowButtonList showButtonList = show_button_list.get(i);
            if (i < 3) {
                sttvs[i].setVisibility(View.VISIBLE);
                sttvs[i].setText(showButtonList.name);
                bindButtonAction(context, sttvs[i], showButtonList.type, yuyueModel, strings);
            }
            // The more button needs both a fourth visible entry and a non-empty more_button_list.
            // With exactly three entries, or with an empty more list, it stays hidden.
            if (i == 3 && more_button_list != null && more_button_list.size() > 0) {
                tv_order_more.setVisibility(View.VISIBLE);
                tv_order_more.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        // A new popup and RecyclerView are built on every tap of the more button,
                        // so nothing from an earlier popup is reused.
                        View view_pop = LayoutInflater.from(context).inflate(R.layout.order_list_pop_new, null);
                        PopupWindow window = new PopupWindow(view_pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The background drawable, together with outside-touchable and focusable,
                        // lets a touch outside the popup or the back key dismiss it.
                        window.setBackgroundDrawable(new BitmapDrawable());
                        window.setOutsideTouchable(true);
                        window.setFocusable(true);
                        RecyclerView recyclerView = (RecyclerView) view_pop.findViewById(R.id.order_pop_list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        ColorDividerItemDecoration decoration = new ColorDividerItemDecoration(context);
                        recyclerView.addItemDecoration(decoration);
                        recyclerView.setAdapter(new OrderPopAdapter(context, more_button_list, yuyueModel, strings));
                        // Drops the popup under the tapped view, shifted left by 25 dp converted
                        // to pixels. At a density of 2.0 that is an x offset of -50 px.
                        window.showAsDropDown(view, -SystemUtils.dip2px(context, 25.0f), 0);
                    }
                });
            }
        }
    }

    /**
     * Each call adds a new click subscription to tv. The type must be non-null, because a switch
     * on a null String throws NullPointerException. A code not listed below only produces the
     * statistics report.
     */
    public static void bindButtonAction(final Context context, final SyTextView tv, String type, final MyYuyueModel yuyueModel, final String[] strings) {
        String orderStatus = yuyueModel.orderStatus;
        // throttleFirst passes the first click and drops any further clicks in the next 1000 ms,
        // so a double tap opens one screen.
        RxView.clicks(tv).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Reported on every click, before the type is checked, using the slot's
                        // current text as the label.
                        reportOrderTabStatistic(strings, tv.getText().toString());
                        switch (type) {
                            // Fetches the booking details for the order and shows them in a
                            // dialog; see showOrderBookDialog.
                            case "1":
                                showOrderBookDialog(context, yuyueModel.order_id);
                                break;
                            case "5":
                            case "6":
                                // A has_group other than "0" goes to the diary-post route; only
                                // exactly "0" goes to the calendar-creation route. A null
                                // has_group also takes the diary route, and because
                                // TextUtils.isEmpty(null) is true, it navigates with no extras.
                                if (!"0".equals(yuyueModel.has_group)) {
                                    Router router = new Router("/app/new_write_diary_post");
                                    Postcard build = router.build();
                                    if (!TextUtils.isEmpty(yuyueModel.has_group)) {
                                        // With a group_id, the diary screen gets the order's
                                        // product, hospital and price data plus the flag isDiary.
                                        // Note that docName carries doctor_id, with an empty
                                        // string when none is set.
                                        if (!TextUtils.isEmpty(yuyueModel.group_id) && !"0".equals(yuyueModel.has_group)) {
                                            build.withString("group_id", yuyueModel.group_id);
                                            build.withBoolean("isDiary", true);
                                            build.withString("pid", yuyueModel.product_id);
                                            build.withString("order_id", yuyueModel.order_id);
                                            build.withString("url", yuyueModel.img_cover);
                                            build.withString("name", yuyueModel.main_title);
                                            build.withString("hosName", yuyueModel.hospital_name);
                                            build.withString("hosId", yuyueModel.hospital_id);
                                            build.withString("docName", TextUtils.isEmpty(yuyueModel.doctor_id) ? "" : yuyueModel.doctor_id);
                                            build.withString("price", yuyueModel.price_deposit);
                                            build.withString("origin", yuyueModel.price_origin);
                                            build.withString("num", "3");
                                        } else {
                                            // Without a group_id, has_group itself is sent as
                                            // group_id along with the meitao and isGoWriteDiary
                                            // flags.
                                            build.withBoolean("isGoWriteDiary", true);
                                            build.withBoolean("meitao", true);
                                            build.withString("group_id", yuyueModel.has_group);
                                            build.withString("product_name", yuyueModel.main_title);
                                            build.withString("pid", yuyueModel.product_id);
                                            build.withString("order_id", yuyueModel.order_id);
                                            build.withString("hospital_id", yuyueModel.hospital_id);
                                            build.withString("hospital_name", yuyueModel.hospital_name);
                                            build.withString("comment_yn", yuyueModel.comment_post_yn);
                                            // Doctor extras are added only when exactly one doctor
                                            // is attached; with zero or several, the target screen
                                            // gets none.
                                            if (yuyueModel.doctor != null && yuyueModel.doctor.size() == 1) {
                                                build.withString("doctor_id", yuyueModel.doctor.get(0).getDoctor_id());
                                                build.withString("doctor_name", yuyueModel.doctor.get(0).getName_cn());
                                            }
                                            // Non-special products navigate right away and return,
                                            // so product_type is added only for type "4". The
                                            // return keeps the shared navigation below from firing
                                            // a second time.
                                            if (!isSpecialProduct(yuyueModel)) {
                                                build.navigation(context);
                                                return;
                                            } else {
                                                build.withString("product_type", yuyueModel.product_type);
                                            }
                                        }
                                    }
                                    build.navigation(context);
                                } else {
                                    // Builds the same extras as the diary branch above, but sends
                                    // them to the calendar-creation route.
                                    Router router = new Router("/app/calendar_create");
                                    Postcard build = router.build();
                                    if (!TextUtils.isEmpty(yuyueModel.has_group)) {
                                        if (!TextUtils.isEmpty(yuyueModel.group_id) && !"0".equals(yuyueModel.has_group)) {
                                            build.withString("group_id", yuyueModel.group_id);
                                            build.withBoolean("isDiary", true);
                                            build.withString("pid", yuyueModel.product_id);
                                            build.withString("order_id", yuyueModel.order_id);
                                            build.withString("url", yuyueModel.img_cover);
                                            build.withString("name", yuyueModel.main_title);
                                            build.withString("hosName", yuyueModel.hospital_name);
                                            build.withString("hosId", yuyueModel.hospital_id);
                                            build.withString("docName", TextUtils.isEmpty(yuyueModel.doctor_id) ? "" : yuyueModel.doctor_id);
                                            build.withString("price", yuyueModel.price_deposit);
                                            build.withString("origin", yuyueModel.price_origin);
                                            build.withString("num", "3");
                                        } else {
                                            build.withBoolean("isGoWriteDiary", true);
                                            build.withBoolean("meitao", true);
                                            build.withString("group_id", yuyueModel.has_group);
                                            build.withString("product_name", yuyueModel.main_title);
                                            build.withString("pid", yuyueModel.product_id);
                                            build.withString("order_id", yuyueModel.order_id);
                                            build.withString("hospital_id", yuyueModel.hospital_id);
                                            build.withString("hospital_name", yuyueModel.hospital_name);
                                            build.withString("comment_yn", yuyueModel.comment_post_yn);
                                            if (yuyueModel.doctor != null && yuyueModel.doctor.size() == 1) {
                                                build.withString("doctor_id", yuyueModel.doctor.get(0).getDoctor_id());
                                                build.withString("doctor_name", yuyueModel.doctor.get(0).getName_cn());
                                            }
                                            if (!isSpecialProduct(yuyueModel)) {
                                                build.navigation(context);
                                                return;
                                            } else {
                                                build.withString("product_type", yuyueModel.product_type);
                                            }
                                        }
                                    }
                                    build.navigation(context);
                                }
                                break;
                            case "2":
                                // Opens the payment route for an unpaid order.
                                Router router2 = new Router("/app/yue_hui_zhi_fu_bao");
                                Postcard build2 = router2.build();
                                build2.withString("order_id", yuyueModel.order_id);
                                // This product_type is overwritten by the later withString on the
                                // same key, so the screen receives the model's product_type.
                                build2.withString("product_type", "2");
                                // Sets the shopcart flag only for order_type "1" with at least one
                                // order detail entry.
                                if ("1".equals(yuyueModel.order_type) && yuyueModel.Info.getOrderDetailInfo().size() > 0) {
                                    build2.withInt("shopcart", 1);
                                }
                                build2.withString("from", "OrderDetailActivity");
                                // is_tuan is forwarded only when it equals "1"; any other value
                                // leaves the extra absent.
                                if (yuyueModel.is_tuan != null && "1".equals(yuyueModel.is_tuan)) {
                                    build2.withString("is_tuan", yuyueModel.is_tuan);
                                }
                                build2.withString("cnt", yuyueModel.amount);
                                build2.withString("product_type", yuyueModel.product_type);
                                // Started for a result with request code 1111, so context must be
                                // an Activity; any other Context throws ClassCastException on the
                                // cast.
                                build2.navigation((Activity) context, 1111);
                                break;
                            case "3":
                                // Opens the balance-payment screen with only the order id.
                                Router router3 = new Router("/app/last_pay");
                                Postcard build3 = router3.build();
                                build3.withString("order_id", yuyueModel.order_id);
                                build3.navigation(context);
                                break;
                            case "4":
                                // Opens order details with shareGo set to true.
                                Router router6 = new Router("/app/order_detail_activity");
                                Postcard build6 = router6.build();
                                build6.withString("order_id", yuyueModel.order_id);
                                build6.withBoolean("shareGo", true);
                                build6.navigation(context);
                                break;
                            case "7":
                            case "8":
                                // A product_normal_yn of "0" shows the sold-out toast and stops,
                                // so neither comment screen opens.
                                if ("0".equals(yuyueModel.product_normal_yn)) {
                                    ToastUtils.showShortToast(context, R.string.comment_sold_out);
                                    return;
                                }
                                // Whatever comment_post_yn is, a comment_post_id other than "0"
                                // opens the existing comment by id. An id of exactly "0" opens the
                                // comment-writing route with the order, hospital, group and price
                                // data.
                                if ("0".equals(yuyueModel.comment_post_yn)) {
                                    if (!"0".equals(yuyueModel.comment_post_id)) { //去查看点评
                                        Router router4 = new Router("/app/short_comment_details");
                                        Postcard build4 = router4.build();
                                        build4.withString("product_comment_id", yuyueModel.comment_post_id);
                                        build4.navigation(context);
                                    } else { //去点评
                                        Router router4 = new Router("/app/my_product_comment");
                                        Postcard build4 = router4.build();
                                        build4.withString("pid", yuyueModel.product_id);
                                        build4.withString("order_id", yuyueModel.order_id);
                                        build4.withString("url", yuyueModel.img_cover);
                                        build4.withString("name", yuyueModel.main_title);
                                        build4.withString("hosName", yuyueModel.hospital_name);
                                        build4.withString("hosId", yuyueModel.hospital_id);
                                        build4.withString("docName", TextUtils.isEmpty(yuyueModel.doctor_id) ? "" : yuyueModel.doctor_id);
                                        build4.withString("num", "3");
                                        build4.withString("has_group", yuyueModel.has_group);
                                        build4.withString("group_id", yuyueModel.group_id);
                                        build4.withString("price", yuyueModel.price_deposit);
                                        build4.withString("origin", yuyueModel.price_origin);
                                        build4.navigation(context);
                                    }
                                } else {
                                    if (!"0".equals(yuyueModel.comment_post_id)) { //去查看点评
                                        Router router4 = new Router("/app/short_comment_details");
                                        Postcard build4 = router4.build();
                                        build4.withString("product_comment_id", yuyueModel.comment_post_id);
                                        build4.navigation(context);
                                    } else { //去点评
                                        Router router4 = new Router("/app/my_product_comment");
                                        Postcard build4 = router4.build();
                                        build4.withString("pid", yuyueModel.product_id);
                                        build4.withString("order_id", yuyueModel.order_id);
                                        build4.withString("url", yuyueModel.img_cover);
                                        build4.withString("name", yuyueModel.main_title);
                                        build4.withString("hosName", yuyueModel.hospital_name);
                                        build4.withString("hosId", yuyueModel.hospital_id);
                                        build4.withString("docName", TextUtils.isEmpty(yuyueModel.doctor_id) ? "" : yuyueModel.doctor_id);
                                        build4.withString("num", "3");
                                        build4.withString("has_group", yuyueModel.has_group);
                                        build4.withString("group_id", yuyueModel.group_id);
                                        build4.withString("price", yuyueModel.price_deposit);
                                        build4.withString("origin", yuyueModel.price_origin);
                                        build4.navigation(context);
                                    }
                                }
                                break;
                            case "9":
                                // Web pages for codes 9 to 12 are built from the base web URL plus
                                // a path and query. For order 123, code 9 appends
                                // "/insurance/detail?order_id=123".
                                Router router4 = new Router("/app/web_common");
                                Postcard build4 = router4.build();
                                build4.withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/insurance/detail" + "?order_id=" + yuyueModel.order_id);
                                build4.navigation(context);
                                break;
                            case "10":
                                Router router5 = new Router("/app/web_common");
                                Postcard build5 = router5.build();
                                // Code 10 sends redirect=1, while codes 11 and 12 both build the
                                // same index URL with redirect=2.
                                build5.withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/insurance/index" + "?order_id=" + yuyueModel.order_id + "&pid=" + yuyueModel.product_id + "&redirect=1");
                                build5.navigation(context);
                                break;
                            case "11":
                                Router router8 = new Router("/app/web_common");
                                Postcard build8 = router8.build();
                                build8.withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/insurance/index" + "?order_id=" + yuyueModel.order_id + "&pid=" + yuyueModel.product_id + "&redirect=2");
                                build8.navigation(context);
                                break;
                            case "12":
                                Router router9 = new Router("/app/web_common");
                                Postcard build9 = router9.build();
                                build9.withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/insurance/index" + "?order_id=" + yuyueModel.order_id + "&pid=" + yuyueModel.product_id + "&redirect=2");
                                build9.navigation(context);
                                break;
                            case "13":
                                // A confirmed order shows the nursing detail. An unconfirmed one
                                // goes to the create-confirm screen for product_type "4",
                                // otherwise to the nursing confirm screen.
                                if (yuyueModel.is_confirm) {
                                    CalendarNursingDetailActivity.toCalendarPostNursingActivity(context, yuyueModel.order_id);
                                } else {
                                    if (isSpecialProduct(yuyueModel)) {
                                        CalendarCreateComfireActivity.toActivity(context,  yuyueModel.order_id);
                                    } else {
                                        CalendarNursingConfirmActivity.toCalendarNursingConfirmActivity(context, yuyueModel.order_id);
                                    }
                                }
                                break;
                            case "14":
                                Router router10 = new Router("/app/web_common");
                                Postcard build10 = router10.build();
                                // snapshot_url is loaded as given, with nothing appended.
                                build10.withString("url", yuyueModel.snapshot_url);
                                build10.navigation(context);
                                break;
                        }
                    }
                });
    }

    /**
     * Sends one request per call. On success with a result it shows the booking date, doctor,
     * hospital and content in a subscribe dialog; otherwise it toasts the error message.
     */
    private static void showOrderBookDialog(final Context context, String order_id) {
        // With no context there is nothing to show a dialog or toast on, so the request is never
        // sent.
        if (context == null) {
            return;
        }
        OrderBookRequest request = new OrderBookRequest(order_id, new HttpResponse.Listener<OrderBookDetail>() {
            @Override
            public void onResponse(HttpResponse<OrderBookDetail> response) {
                if (response.isSuccess() && response.result != null) {
                    OrderBookDetail bookDetail = response.result;
                    // The cast means context must be an Activity for the dialog to open.
                    AlertDialogQueueUtil.showSubscribeDialog((Activity) context,
                            bookDetail.getYuyue_date(), bookDetail.getDoctor_name(), bookDetail.getHospital_name(),
                            bookDetail.getContent(),null
                    );
                } else {
                    ToastUtils.showToast(context, response.error.getMessage());
                }
            }
        });
        HttpManager.send(request);
    }

    /**
     * ids[0] is the order-list status code and ids[1] the zero-based position, which is reported
     * one-based. For example, {"2", "0"} gives tab_num "3" and serial_num "1". The array needs at
     * least two entries, and ids[1] must parse as an int, or an exception is thrown.
     */
    private static void reportOrderTabStatistic(String[] ids, String label) {
        String serial_num = (Integer.parseInt(ids[1]) + 1) + "";
        String orderStatus = ids[0];
        String main_index = "";
        String content = "";
        // Status codes map to tab numbers: 0 to 1, 1 to 2, 2 to 3, 6 to 4, 3 to 5 and 4 to 0. Any
        // other status leaves tab_num and content as empty strings.
        if ("0".equals(orderStatus)) {
            main_index = "1";
            content = "全部";
        } else if ("1".equals(orderStatus)) {
            main_index = "2";
            content = "未付款";
        } else if ("2".equals(orderStatus)) {
            main_index = "3";
            content = "未使用";
        } else if ("6".equals(orderStatus)) {
            main_index = "4";
            content = "待评价";
        } else if ("3".equals(orderStatus)) {
            main_index = "5";
            content = "待写日记";
        } else if ("4".equals(orderStatus)) {
            main_index = "0";
            content = "退款单";
        }

        FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
        // One event per click, under action "order_list:label", carrying the tab, its fixed label,
        // the position and the button text.
        builder.setAction("order_list:label").setFlag("1").setParams("tab_num", main_index, "content", content, "serial_num", serial_num, "label", label);
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }

    /**
     * True only when product_type is exactly "4"; a null product_type gives false.
     */
    private static boolean isSpecialProduct(MyYuyueModel yuyueModel) {
        return "4".equals(yuyueModel.product_type);
    }
}
