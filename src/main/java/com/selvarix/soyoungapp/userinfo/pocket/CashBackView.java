/*
 * A text view that shows the cash-back state of a group in one of two forms: a status label
 * through updateStatus, or an icon-prefixed reward message through bindRewardText. Both map a code
 * from "0" to "5" to text, icons and a click action. Code "0" opens a confirmation dialog built
 * from a local HTML page whose apply button calls applyRefund. Codes "3"/"4" fetch a message with
 * GroupCashBackRequest and offer a retry that also calls applyRefund. Code "5" hides the view or
 * links to a web page. applyRefund switches the view to the applying state before its request
 * returns.
 */
package com.selvarix.soyoungapp.userinfo.pocket;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.MyCenterImgSpa;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.ApplyRefundRequest;
import com.selvarix.soyoungapp.net.GroupCashBackRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;

public class CashBackView extends SyTextView {
    public CashBackView(Context context) {
        this(context, null);
    }

    public CashBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The view switches to status "1" at once, before the request completes. Status "1" clears the
     * click listener, so this view cannot start a second apply. The reply is only shown as a
     * toast, whatever it says.
     */
    private void applyRefund(final String groupId) {
        updateStatus("1", groupId);
        HttpResponse.Listener listener = new HttpResponse.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                ToastUtils.showToast(getContext(), response.result.toString());
            }
        };
        HttpManager.send(new ApplyRefundRequest(listener, groupId));
    }

    /**
     * Tracks the cash-back remind event with apply_type set to the code it is given, for example
     * "3" for a failed refund.
     */
    private void sendApplyStatistic(String type) {
        FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
        builder.setEventName("my_calendar:cash_back_remind");
        builder.setEventParams(new String[]{"apply_type", type});
        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * Wraps setBackgroundResource. A setBackground(null) call cannot match this int overload, so
     * it resolves to View.setBackground(Drawable) and clears the background.
     */
    private void setBackground(int id) {
        setBackgroundResource(id);
    }


    /**
     * Shared styling is applied before the switch: visible, right-aligned, 14sp, plus a text
     * color. Each case then sets only its text, drawables, background and listener. Codes "1" and
     * "2" clear the listener so a reused view keeps no older action.
     */
    public void updateStatus(String status, final String groupId) {
        setCompoundDrawablePadding(10);
        setVisibility(VISIBLE);
        setTextColor(getResources().getColor(R.color.color_fc5d7b));
        setGravity(Gravity.RIGHT);
        setTextSize(14);
        // status must not be null, because a switch on a null String throws NullPointerException.
        // A code outside "0" to "5" changes only the shared styling.
        switch (status) {
            case "0":
                setText(R.string.cash_apply);
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                // No compound drawable in this state, so the padding is reset to 0.
                setCompoundDrawablePadding(0);
                setBackground(R.drawable.cash_back_bg_round);
                setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        TongJiUtils.onEvent("My.diary.diary");
                        StatisticModel model = FenberexStatisticHelper.createBuilder()
                                .setEventType("0")
                                .setEventName("my_diary:cash_back")
                                .setEventParams(new String[0])
                                .build();
                        FenberexStatistic.getInstance().track(model);
                        String title = getContext().getString(R.string.cash_apply_title);
                        String cancel = getContext().getString(R.string.cash_apply_cancle);
                        String apply = getContext().getString(R.string.cash_apply_go);
                        // The dialog body is the asset page rebund.html. Only the apply button's
                        // listener triggers applyRefund.
                        AlertDialogUtilImpl.showOneBtnDialogTitleHtml(getContext(), title, "file:///android_asset/rebund.html", cancel, apply, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                applyRefund(groupId);
                            }
                        });

                    }
                });
                break;
            case "1":
                setText(R.string.cash_applying);
                setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.cash_backing, 0, 0, 0);
                // Resolves to the Drawable overload, which removes any earlier background.
                setBackground(null);
                setOnClickListener(null);
                break;
            case "2":
                setText(R.string.cash_refund);
                setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.cash_back_success, 0, 0, 0);
                setBackground(null);
                setOnClickListener(null);
                break;
            case "3":
            case "4":
                setText(R.string.cash_apply_fail);
                setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.cash_back_close, 0,
                        R.drawable.cash_back_right_arrow, 0);
                setCompoundDrawablePadding(10);
                setBackground(null);
                setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The message is fetched at click time. The response result becomes the
                        // dialog message, and the retry button calls applyRefund. The view's
                        // context is cast to Activity, so the view must belong to an Activity.
                        GroupCashBackRequest request = new GroupCashBackRequest(new HttpResponse.Listener() {
                            @Override
                            public void onResponse(HttpResponse response) {
                                String title = getContext().getString(R.string.cash_apply_title_fail);
                                String cancel = getContext().getString(R.string.cash_apply_cancle);
                                String retry = getContext().getString(R.string.cash_apply_new);
                                String message = response.result.toString();
                                AlertDialogCommonUtil.showTwoButtonDialogTitleText((Activity) getContext(), title,
                                        message, cancel, retry, null, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                applyRefund(groupId);
                                            }
                                        }, false);
                            }
                        }, groupId);
                        HttpManager.send(request);
                    }
                });
                break;
            case "5":
                // Only the visibility changes, and the text and listener from an earlier state
                // stay set.
                setVisibility(GONE);
                break;
        }
    }

    /**
     * Same codes as updateStatus, but drawn as 12sp text whose leading placeholder is replaced by
     * a state icon. groupId is captured by the click actions that apply or fetch a message.
     */
    public void bindRewardText(final String type, String msg, String money, final String groupId) {
        setVisibility(VISIBLE);
        setTextColor(getResources().getColor(R.color.color_fc5d7b));
        setTextSize(12);

        // The text starts with the five-character placeholder "img  " and one extra space. Each
        // span covers indexes 0 to 5, so the icon replaces exactly the placeholder. For msg "abc"
        // with code "0" the text is "img   abc >", shown as icon, space, "abc >".
        StringBuffer sb = new StringBuffer();
        sb.append("img  ");
        sb.append(" ");

        switch (type) {
            case "0":
                sb.append(msg);
                // The trailing " >" is added only for codes "0", "3" and "4", whose clicks open a
                // dialog.
                sb.append(" >");
                SpannableString spannableString = new SpannableString(sb);
                spannableString.setSpan(new MyCenterImgSpa(getContext(), R.drawable
                                .diary_raward_fan_fail_icon), 0,
                        "img  ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(spannableString);
                setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        sendApplyStatistic(type);
                        String title = getContext().getString(R.string.cash_apply_title);
                        String cancel = getContext().getString(R.string.cash_apply_cancle);
                        String apply = getContext().getString(R.string.cash_apply_go);
                        AlertDialogUtilImpl.showOneBtnDialogTitleHtml(getContext(), title, "file:///android_asset/rebund.html", cancel, apply, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                applyRefund(groupId);
                            }
                        });

                    }
                });
                break;
            case "1":
                sb.append(msg);
                spannableString = new SpannableString(sb);
                spannableString.setSpan(new MyCenterImgSpa(getContext(), R.drawable
                                .diary_raward_fan_time), 0,
                        "img  ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(spannableString);

                // Codes "1" and "2" only log the statistic when clicked.
                setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        sendApplyStatistic(type);
                    }
                });
                break;
            case "2":
                sb.append(msg);
                spannableString = new SpannableString(sb);
                spannableString.setSpan(new MyCenterImgSpa(getContext(), R.drawable
                                .diary_raward_fan_success_icon), 0,
                        "img  ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(spannableString);
                setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        sendApplyStatistic(type);
                    }
                });
                break;
            case "3":
            case "4":
                sb.append(msg);
                sb.append(" >");
                spannableString = new SpannableString(sb);
                spannableString.setSpan(new MyCenterImgSpa(getContext(), R.drawable
                                .diary_raward_fan_return_icon), 0,
                        "img  ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(spannableString);

                setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The request is sent first and the statistic right after it, without
                        // waiting for the response. On response, the same failure dialog as in
                        // updateStatus appears with a retry that calls applyRefund.
                        GroupCashBackRequest request = new GroupCashBackRequest(new HttpResponse.Listener() {
                            @Override
                            public void onResponse(HttpResponse response) {
                                String title = getContext().getString(R.string.cash_apply_title_fail);
                                String cancel = getContext().getString(R.string.cash_apply_cancle);
                                String retry = getContext().getString(R.string.cash_apply_new);
                                String message = response.result.toString();
                                AlertDialogCommonUtil.showTwoButtonDialogTitleText((Activity) getContext(), title,
                                        message, cancel, retry, null, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                applyRefund(groupId);
                                            }
                                        }, false);
                            }
                        }, groupId);
                        HttpManager.send(request);
                        sendApplyStatistic(type);
                    }
                });
                break;

            case "5":
                setTextColor(getResources().getColor(R.color.color_31CAC4));
                // The text color is switched before the check. An empty money value or exactly "0"
                // hides the view. Any other string, such as "0.00", is still shown.
                if (TextUtils.isEmpty(money) || "0".equals(money)) {
                    setVisibility(GONE);
                    return;
                }
                // Plain text with no icon, so the placeholder built in sb is not used here. For
                // money "50" the label reads "*写日记得50元返现，查看详情".
                setText("*写日记得" + money + "元返现，查看详情");
                setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {

                        // Opens the common web route at the configured web base URL plus
                        // "/post/postexplain", then logs the statistic with code "5".
                        new Router("/app/web_common")
                                .build()
                                .withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/post/postexplain")
                                .navigation(getContext());
                        sendApplyStatistic(type);

                    }
                });
                break;
        }

    }


}
