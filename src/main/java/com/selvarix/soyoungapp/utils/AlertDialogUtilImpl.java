/*
 * Builds and shows the app's one-off dialogs and popups: a lottery recipient-address form, a mute
 * notice, a long-press chat message menu, a permission-gated call confirmation, rule and image
 * dialogs, an insurance dialog, an add-tag input dialog and a bottom sheet for sending or
 * cancelling a connection request. Each public method inflates a layout, fills it from its
 * arguments and shows it through an AlertDialog, a PopupWindow or the shared AlertDialogCommonUtil
 * helpers. Click handlers either call back into listeners supplied by the caller or navigate with
 * Router. Only showInsureFreeDialog and showToLmDialog register their dialog in the static
 * mAlertDialog field through keepUntilDismissed, which is the only dialog dismissDialog can close.
 * Because every method touches views, callers must be on the main thread.
 */
package com.selvarix.soyoungapp.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.dialog.LottoryAdressConfirm;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ClipUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.LayoutUtils;
import com.selvarix.soyoungapp.widget.FlowLayout;
import com.fenberex.common.widget.HasCleanEditText;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.dialog.common.AlertDialogCommon;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.WebView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.beautyadvisor.utils.BeautyAdvisorInfoUtils;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.ui.main.calendar.ApiUtils;
import com.selvarix.soyoungapp.widget.DiaryCustomRingbarView;

import io.reactivex.functions.Consumer;

public class AlertDialogUtilImpl {
    /**
     * Holds the last dialog stored by showInsureFreeDialog or showToLmDialog while it is open, so
     * dismissDialog can close it. Each store replaces the earlier one without dismissing it.
     */
    private static AlertDialog mAlertDialog;

    /**
     * toggleSoftInput flips the keyboard state instead of forcing it open, so a call made while
     * the keyboard is already visible hides it. createAddTagDialog calls it after a delay, once
     * its dialog window can take input focus.
     */
    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Makes dialog the one that dismissDialog will close, and clears the field again when that
     * dialog is dismissed. The identity check stops an older dialog's late dismiss from clearing a
     * newer dialog that has since replaced it. Dialog keeps only one dismiss listener, so any
     * listener set before this call is replaced.
     */
    private static void keepUntilDismissed(final AlertDialog dialog) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mAlertDialog == dialog) {
                    mAlertDialog = null;
                }
            }
        });
        // Stored after the listener is attached, so the field never holds a dialog whose dismissal
        // would leave it stale.
        mAlertDialog = dialog;
    }

    /**
     * 收件人地址
     */
    public static void showLotteryAddressDialog(final Activity context, String url, String lottory_click_title, String lottory_click_subtitle, String name, String phone, String address, final LottoryAdressConfirm l) {
        // Nothing is shown for a missing or finishing activity, because adding a dialog window to
        // a finishing activity can throw.
        if (context == null || context.isFinishing()) {
            return;
        }
        // Inflated without a parent; the dialog's setView supplies the container later.
        View layout = LayoutInflater.from(context).inflate(R.layout.view_lottery_address_pop, null);

        ImageView poster = (ImageView) layout.findViewById(R.id.pic);
        Tools.displayImageHead(context, url, poster);

        SyTextView title = (SyTextView) layout.findViewById(R.id.title);
        title.setText(lottory_click_title);

        SyTextView subTitle = (SyTextView) layout.findViewById(R.id.text);
        subTitle.setText(lottory_click_subtitle);

        // Only non-empty values are written, so a null or "" argument leaves the field exactly as
        // the layout defines it.
        final HasCleanEditText nameHct = (HasCleanEditText) layout.findViewById(R.id.name);
        if (!TextUtils.isEmpty(name)) {
            nameHct.setText(name);
        }
        final HasCleanEditText phoneHct = (HasCleanEditText) layout.findViewById(R.id.phone);
        if (!TextUtils.isEmpty(phone)) {
            phoneHct.setText(phone);
        }
        final HasCleanEditText addressHct = (HasCleanEditText) layout.findViewById(R.id.address);
        if (!TextUtils.isEmpty(address)) {
            addressHct.setText(address);
        }
        // Non-cancelable, so back presses and outside taps are ignored; this method dismisses the
        // dialog only from a successful confirm.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_tran);
        builder.setView(layout);
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();

        // Window animations are set after show(), when the window is guaranteed to exist.
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setWindowAnimations(R.style.alert_dialog_anim);
        }

        // Validation checks the fields in the order name, phone, address and toasts only the first
        // empty one. For example, a filled name with an empty phone shows only the phone toast.
        // TextUtils.isEmpty tests length 0, so a value of spaces passes. The listener is called,
        // and the dialog dismissed, only when all three fields are non-empty and l is non-null;
        // with a null l the dialog stays open.
        ImageView confirm = (ImageView) layout.findViewById(R.id.confirm);
        confirm.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                String mname = nameHct.getText().toString();
                String mphone = phoneHct.getText().toString();
                String maddress = addressHct.getText().toString();
                if (TextUtils.isEmpty(mname)) {
                    ToastUtils.showToast(context, "姓名");
                } else if (TextUtils.isEmpty(mphone)) {
                    ToastUtils.showToast(context, "手机号");
                } else if (TextUtils.isEmpty(maddress)) {
                    ToastUtils.showToast(context, "地址");
                } else {
                    if (l != null) {
                        l.confirm(mname, mphone, maddress);
                        alertDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 禁言的dialog
     */
    public static void showBanDialog(final Context context, String status) {
        // Resource strings for the acknowledge button and the details button.
        String cancle = context.getString(R.string.i_know);
        String query = context.getString(R.string.show_detail);
        // The details button opens the chat screen through Router, with fixed conversation extras
        // and the app name as the displayed user name. The acknowledge button is given no
        // listener, so it only closes the dialog.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new Router("/app/chat")
                        .build()
                        .withString("fid", "63ef910a924668e44f3463362b25a23e")
                        .withString("sendUid", "654")
                        .withString("userName", context.getString(R.string.app_name))
                        .navigation(context);
            }
        };
        // The cast requires an Activity; passing any other Context throws ClassCastException here.
        AlertDialogCommonUtil.showTwoButtonDialogText((Activity) context, status, cancle , query, null, onClickListener, false);
    }

    /**
     * 长按消息弹出的操作菜单
     */
    public static void showEditPop(Activity contxt, HisMsgModel message, View view, Point point, int type) {
        // Without a live activity the popup cannot be attached, so the method returns early.
        if (contxt == null || contxt.isFinishing()) {
            return;
        }
        // Any exception while building or positioning the popup is printed and the popup is simply
        // not shown. The click handlers run later, outside this try block.
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(contxt);
            View v = layoutInflater.inflate(R.layout.new_chat_alert_item, null);
            LinearLayout ll_main=(LinearLayout)v.findViewById(R.id.ll_main);
            SyTextView chat_copy = (SyTextView) v.findViewById(R.id.chat_copy);
            SyTextView chat_forward = (SyTextView) v.findViewById(R.id.chat_forward);
            SyTextView chat_report = (SyTextView) v.findViewById(R.id.chat_report);
            View view_left =v.findViewById(R.id.left_line);
            View view_right =v.findViewById(R.id.right_line);
            // The type picks the visible actions. Type 1 shows copy, forward and report with both
            // dividers. Type 2 hides copy and its left divider. Types 4 to 7 leave only forward.
            // Any other value keeps the layout's default visibility.
            switch (type) {
                case 1:
                    chat_copy.setVisibility(View.VISIBLE);
                    chat_forward.setVisibility(View.VISIBLE);
                    chat_report.setVisibility(View.VISIBLE);
                    view_left.setVisibility(View.VISIBLE);
                    view_right.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    chat_copy.setVisibility(View.GONE);
                    chat_forward.setVisibility(View.VISIBLE);
                    chat_report.setVisibility(View.VISIBLE);
                    view_left.setVisibility(View.GONE);
                    view_right.setVisibility(View.VISIBLE);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    chat_copy.setVisibility(View.GONE);
                    chat_forward.setVisibility(View.VISIBLE);
                    chat_report.setVisibility(View.GONE);
                    view_left.setVisibility(View.GONE);
                    view_right.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // This runs after the switch, so send_type "1" (compared ignoring case) removes report
            // and its divider for every type.
            if ("1".equalsIgnoreCase(message.getSend_type())) { // send_type 为 1 时不显示举报
                chat_report.setVisibility(View.GONE);
                view_right.setVisibility(View.GONE);
            }
            // The popup is sized to its content. It needs a background drawable for
            // setOutsideTouchable to dismiss it on outside taps, and setFocusable lets the back
            // key close it.
            final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            // Copies the message text to the clipboard, confirms with a toast and closes the menu.
            chat_copy.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    ClipUtils.copyToClipboard(message.getContent(), contxt);
                    ToastUtils.showShortToast(contxt, R.string.copyed);
                    popupWindow.dismiss();
                }
            });

            // Forward sends the whole message as a Parcelable, plus the type both as an int and as
            // a string. price_online is added only when it is non-empty.
            chat_forward.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("messageModel", message);
                    Postcard forPostcard = new Router("/app/attention").build().with(bundle)
                            .withInt("chat_type", type)
                            .withString("chat_type_string", String.valueOf(type))
                            .withString("forward_msg_id", "1");
                    if (!TextUtils.isEmpty(message.getPrice_online())) {
                        forPostcard.withString("price_online", message.getPrice_online());
                    }
                    forPostcard.navigation(contxt);
                    popupWindow.dismiss();
                }
            });

            // Report first asks for confirmation, and the menu closes right away. On confirm, type
            // 1 reports the message text; every other type reports the image URL from img_temp, or
            // null when that URL is empty.
            chat_report.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    AlertDialogCommonUtil.showTwoButtonDialogText(contxt, "您确定要举报?", contxt.getString(R.string.cancel), contxt.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (type == 1) {
                                ApiUtils.sendReportHuanxin(contxt, "3", message.getContent(), message.getFromUid());
                            } else {
                                String img_pic = !TextUtils.isEmpty(message.getImg_temp().getU()) ? message.getImg_temp().getU() : null;
                                ApiUtils.sendReportHuanxin(contxt, "3", img_pic, message.getFromUid());
                            }

                        }
                    }, false);
                    popupWindow.dismiss();
                }
            });


            // The popup is measured with UNSPECIFIED specs to learn its natural width before it is
            // shown. The x offset centres it over the anchor: a 200 px popup over a 100 px anchor
            // gives -(100 - 50) = -50.
            int location[] = new int[2];
            view.getLocationOnScreen(location);
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = v.getMeasuredWidth();
            // When the anchor's top is more than 80 dp below the screen top, the popup is raised
            // above the anchor. With anchor height 120 px at density 2, yoff = -(120 + 100) =
            // -220, which puts the popup's top 100 px above the anchor's top. Otherwise the popup
            // drops below the anchor and gets the background meant for that side.
            if (location[1] > SystemUtils.dip2px(contxt, 80)) {
                popupWindow.showAsDropDown(view, -((width) / 2 - view.getWidth() / 2), -(view.getHeight() +SystemUtils.dip2px(contxt, 50)));
            } else {
                ll_main.setBackgroundResource(R.drawable.chat_edit_bottom_bg);
                popupWindow.showAsDropDown(view, -((width) / 2 - view.getWidth() / 2), 0);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The suppression covers the ignored Disposable returned by subscribe.
     */
    @SuppressLint("CheckResult")
    public static void showTelDialog(final Context context, final String phone, final String itemId) {

        if (context == null) {
            return;
        }
        // RxPermissions.request emits a single Boolean that is true only when all four permissions
        // are granted, so refusing the storage permissions alone also leads to the settings
        // prompt. The cast requires an Activity context.
        new RxPermissions((Activity) context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    final Activity activity = (Activity) context;
                    // When Tools.isLogin returns false, the flow stops without showing anything
                    // further.
                    if (!Tools.isLogin(activity)) {
                        return;
                    }
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showToast(context, "尚未录入电话");
                    } else {
                        // Dashes become commas in the dialled URI, which the dialer treats as
                        // pauses. For example, "010-1234" dials "tel:010,1234", while the
                        // confirmation text still shows the unmodified number.
                        String phoneText = "";
                        if (phone.contains("-")) {
                            phoneText = phone.replace("-", ",");
                        }
                        final Uri callUri = Uri.parse("tel:" + (TextUtils.isEmpty(phoneText) ? phone : phoneText));
                        AlertDialogCommonUtil.showTwoButtonDialogText(activity, "项目编号: " + itemId + "\n" + String.format(context.getString(R.string.call_confirm), phone), "否", "是", null, new DialogInterface.OnClickListener() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_CALL dials directly. resolveActivity skips startActivity
                                // when no activity handles the intent, which avoids
                                // ActivityNotFoundException.
                                Intent intent = new Intent(Intent.ACTION_CALL, callUri);
                                if (intent.resolveActivity(context.getPackageManager()) != null)
                                    context.startActivity(intent);
                            }
                        }, false);
                    }
                } else {
                    // When any permission is refused, a help dialog is shown whose second button
                    // opens this app's system settings page.
                    AlertDialogCommonUtil.showTwoButtonDialog((Activity) context, R.string.help_text, R.string.permission_call_phone_hint, R.string.exit, R.string.seetings, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialogUtil.openAppSettings((Activity) context);
                        }
                    }, false);
                }
            }
        });

    }

    /**
     * Shows the posting-rules dialog with disagree and agree buttons; listener1 is passed for the
     * first button and listener2 for the second. The animation is set on the returned dialog after
     * the helper has shown it.
     */
    public static void showOneBtnDialogTitleHtml(final Context context, final String url, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {

        AlertDialogCommon dialog = AlertDialogCommonUtil.showTwoButtonDialog((Activity) context,R.string.post_rule_txt, R.string.user_read, R.string.btn_noagree, R.string.btn_agree, listener1,listener2,false);
        dialog.getWindow().setWindowAnimations(R.style.alert_dialog_enter_anim);

    }

    /**
     * Builds a custom view with a visible title and a WebView that loads url. It is shown through
     * the shared helper, with null for the first button's listener and listener for the second.
     */
    public static void showOneBtnDialogTitleHtml(final Context context, String status, String url, String success, String cancle, DialogInterface.OnClickListener listener) {

        View layout = LayoutInflater.from(context).inflate(R.layout.alert_dialog_1btn_html, null);
        WebView webview = (WebView) layout.findViewById(R.id.message);
        SyTextView title = (SyTextView) layout.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(status);
        // UTF-8 is used only for loaded content that does not declare its own charset.
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.loadUrl(url);
        AlertDialogCommon dialog = AlertDialogCommonUtil.showCustomViewDialog((Activity) context, layout, success, cancle, null, listener,false);
        dialog.getWindow().setWindowAnimations(R.style.alert_dialog_enter_anim);

    }

    /**
     * The local mAlertDialog shadows the static field, so dismissDialog cannot close this dialog.
     * Because the dialog is non-cancelable, the close button is the only way out. onDismiss is
     * attached after show(), which still works because dismissal happens later.
     */
    public static void showOneImg(final Context context, Bitmap bitmap, final DialogInterface.OnDismissListener onDismiss) {
        AlertDialog mAlertDialog;
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_single_img, null);
        ImageView imageView = (ImageView) mView.findViewById(R.id.zxing_img);
        imageView.setImageBitmap(bitmap);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_tran);
        builder.setView(mView);
        builder.setCancelable(false);
        mAlertDialog = builder.create();
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
        mView.findViewById(R.id.close).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        if (onDismiss != null) {
            mAlertDialog.setOnDismissListener(onDismiss);
        }
    }

    /**
     * With status true, isCenter false reveals btn1, while isCenter true gives rlEvent a fixed 270
     * dp height (810 px at density 3), centres it and hides btn1. With status false, btn1 keeps
     * its layout visibility and only gets the insurance text. btn1 runs just the caller's
     * listener, so the dialog stays open until imgClose is tapped or dismissDialog is called.
     */
    public static void showInsureFreeDialog(Context context, boolean status, boolean isCenter, View.OnClickListener listener) {
        final AlertDialog mAlertDialog;
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_insure_free, null);
        RelativeLayout rlEvent = mView.findViewById(R.id.rlEvent);
        SyTextView btn1 = mView.findViewById(R.id.btn1);
        ImageView imgClose = mView.findViewById(R.id.imgClose);
        if (status) {
            if (!isCenter) {
                btn1.setVisibility(View.VISIBLE);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SystemUtils.dip2px(context, 270f));
                layoutParams.gravity = Gravity.CENTER;
                rlEvent.setLayoutParams(layoutParams);
                btn1.setVisibility(View.GONE);
            }
        } else {
            btn1.setText(R.string.insurance_free_txt);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_tran);
        builder.setView(mView);
        builder.setCancelable(false);
        mAlertDialog = builder.create();
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
            mAlertDialog.getWindow().setWindowAnimations(R.style.alert_dialog_anim);
        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        btn1.setOnClickListener(listener);
        // Registering the dialog lets a caller's btn1 listener close it through dismissDialog.
        keepUntilDismissed(mAlertDialog);
    }

    /**
     * 添加标签的弹出框
     */
    public static void createAddTagDialog(final Activity context, final DiaryCustomRingbarView.ITagGet iTagGet, final FlowLayout mItems) {

        // A finishing or null activity cannot host the dialog, so nothing is built.
        if (context == null || context.isFinishing()) {
            return;
        }
        final LinearLayout dialogView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.alert_add_tag_layout, null);
        final SyEditText input_set = (SyEditText) dialogView.findViewById(R.id.input_set);

        // The keyboard toggle is delayed 400 ms, so it runs after the dialog below has been shown
        // and its window flags set. The Handler binds to the calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlertDialogUtilImpl.showSoftInput(context);
            }
        }, 400);

        final SyTextView input_limit_txt = (SyTextView) dialogView.findViewById(R.id.input_limit_txt);
        final SyTextView input_limit_txt_count = (SyTextView) dialogView.findViewById(R.id.input_limit_txt_count);


        input_set.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable counts as length 0. At 8 characters or more, both limit labels
                // turn bold and switch to the highlight colour; below 8 they revert. The counter
                // is built from the raw length, so 3 characters show "3/8" and 9 would show "9/8".
                int inputLength = 0;
                if (s != null) {
                    inputLength = s.length();
                }
                if (inputLength >= 8) {
                    input_limit_txt.getPaint().setFakeBoldText(true);
                    input_limit_txt_count.getPaint().setFakeBoldText(true);
                    input_limit_txt.setTextColor(context.getResources().getColor(R.color.color_ff527f));
                    input_limit_txt_count.setTextColor(context.getResources().getColor(R.color.color_ff527f));
                } else {
                    input_limit_txt.getPaint().setFakeBoldText(false);
                    input_limit_txt_count.getPaint().setFakeBoldText(false);
                    input_limit_txt.setTextColor(context.getResources().getColor(R.color.normal_color_7));
                    input_limit_txt_count.setTextColor(context.getResources().getColor(R.color.normal_color_7));
                }
                input_limit_txt_count.setText(inputLength + "/8");
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_tran);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();

        // Clearing these two flags lets the dialog window take input-method focus. STATE_HIDDEN
        // keeps the keyboard closed on open, so the delayed toggle above is what shows it, and
        // ADJUST_RESIZE shrinks the window to make room for it.
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setWindowAnimations(R.style.choosephotodialogstyle);
            // 让弹窗可获取焦点以便弹出输入法
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        SyTextView cancle_btn = (SyTextView) dialogView.findViewById(R.id.cancle_btn);
        final SyTextView ok_btn = (SyTextView) dialogView.findViewById(R.id.ok_btn);

        // An empty input shows a toast and keeps the dialog open. When mItems is given, the exact
        // text is compared with every SyCheckBox child, ignoring other child views; the check is
        // case- and space-sensitive, so "Tag" and "tag" count as different. A duplicate shows a
        // toast and returns. With a null mItems, iTagGet is never called, but the dialog still
        // closes.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(input_set.getText())) {
                    ToastUtils.showToast(context.getApplicationContext(), "请输入标签");
                    return;
                }
                if (mItems != null) {
                    boolean isContain = false;
                    for (int i = 0; i < mItems.getChildCount(); i++) {

                        if (mItems.getChildAt(i) != null && mItems.getChildAt(i) instanceof SyCheckBox) {
                            SyCheckBox current = (SyCheckBox) mItems.getChildAt(i);
                            String input = String.valueOf(input_set.getText().toString());
                            String tag = String.valueOf(current.getText().toString());
                            if (input.equals(tag)) {
                                isContain = true;
                                break;
                            }
                        }
                    }
                    if (isContain) {
                        ToastUtils.showToast(context.getApplicationContext(), "这个标签已经增加啦");
                        return;
                    }

                    iTagGet.getTag(input_set.getText().toString());
                    BeautyAdvisorInfoUtils.hideSoftInput(input_set);
                }
                // Dismissal is posted 200 ms after the hideSoftInput call rather than done at
                // once.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertDialog.dismiss();
                    }
                }, 200);

            }
        });

        // Cancel hides the keyboard and closes the dialog after the same 200 ms delay, without
        // calling iTagGet.
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BeautyAdvisorInfoUtils.hideSoftInput(input_set);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertDialog.dismiss();
                    }
                }, 200);
            }
        });


    }

    /**
     * Closes only the dialog last registered through keepUntilDismissed, and only while it is
     * showing. Does nothing when none is registered, and never affects dialogs from the other
     * methods.
     */
    public static void dismissDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * The type sets the starting state, which is kept in the button's tag. "0" means a request can
     * be sent, "1" means a request is pending and "2" means connected with the button hidden. Any
     * other type leaves the layout's defaults and a null tag; String.valueOf then yields "null",
     * so button clicks do nothing.
     */
    public static void showToLmDialog(final Activity context, String type, final View.OnClickListener onClickListener, final View.OnClickListener cancleClickListener) {
        if (context == null || context.isFinishing()) {
            return;
        }
        final AlertDialog mAlertDialog;
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_to_lm, null);
        final SyTextView toLmBtn = (SyTextView) mView.findViewById(R.id.to_lm_btn);
        final SyTextView lmText = (SyTextView) mView.findViewById(R.id.to_lm_text);
        final ImageView tolmIcon = (ImageView) mView.findViewById(R.id.to_lm_icon);
        // The icon's layout params are recomputed from the drawable with a 15 dp argument; a null
        // result keeps the layout's own params.
        LinearLayout.LayoutParams bitmapParams = LayoutUtils.getDrawableLayoutParams(context.getResources().getDrawable(R.drawable.lm_introduce_icon), SystemUtils.dip2px(context, 15));
        if (bitmapParams != null) {
            tolmIcon.setLayoutParams(bitmapParams);
        }
        if ("0".equals(type)) {
            toLmBtn.setTag("0");
            Tools.displayRadius(context, Constant.drawableUriPrefix + "2131232842", tolmIcon, R.drawable.lm_introduce_icon, 3);
        } else if ("1".equals(type)) {
            toLmBtn.setTag("1");
            toLmBtn.setText("取消申请");
            lmText.setText("连线申请已发出，请耐心等待主播接通，退出直播间将自动取消");
            Tools.displayGif(context, Constant.drawableUriPrefix + "2131232843", tolmIcon);
            toLmBtn.setBackgroundResource(R.drawable.dialog_bottom_btn_cancle_bg);
            toLmBtn.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            toLmBtn.setVisibility(View.VISIBLE);
        } else if ("2".equals(type)) {
            toLmBtn.setTag("2");
            lmText.setText("您正在与主播连麦中");
            Tools.displayRadius(context, Constant.drawableUriPrefix + "2131232843", tolmIcon, 3);
            toLmBtn.setVisibility(View.GONE);
        }
        // The dialog is cancelable, so back presses and outside taps also dismiss it. Gravity and
        // full width are applied after show(), once the window exists, to pin it to the bottom as
        // a full-width sheet.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog_Fullscreen);
        builder.setView(mView);
        builder.setCancelable(true);
        mAlertDialog = builder.create();
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
            Window win = mAlertDialog.getWindow();
            win.setGravity(Gravity.BOTTOM); // 底部显示
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度填满
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度适应内容
            win.setAttributes(lp);
        }

        // The click handler switches state by the tag. "0" moves to "1", shows the pending text
        // and icon, then calls onClickListener with the button. "1" moves back to "0", shows the
        // cancelled text, hides the button, then calls cancleClickListener. Because the button is
        // hidden after a cancel, a second request cannot be sent from the same dialog.
        toLmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(String.valueOf(toLmBtn.getTag()))) {
                    LinearLayout.LayoutParams bitmapParams = LayoutUtils.getDrawableLayoutParams(context.getResources().getDrawable(R.drawable.lm_introduce_ing_icon), SystemUtils.dip2px(context, 15));
                    if (bitmapParams != null) {
                        tolmIcon.setLayoutParams(bitmapParams);
                    }
                    toLmBtn.setTag("1");
                    toLmBtn.setText("取消申请");
                    lmText.setText("连线申请已发出，请耐心等待主播接通，退出直播间将自动取消");
                    Tools.displayGif(context, Constant.drawableUriPrefix + "2131232843", tolmIcon);
                    toLmBtn.setBackgroundResource(R.drawable.dialog_bottom_btn_cancle_bg);
                    toLmBtn.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                    toLmBtn.setVisibility(View.VISIBLE);
                    onClickListener.onClick(toLmBtn);
                } else if ("1".equals(String.valueOf(toLmBtn.getTag()))) {
                    LinearLayout.LayoutParams bitmapParams = LayoutUtils.getDrawableLayoutParams(context.getResources().getDrawable(R.drawable.lm_introduce_cancle_icon), SystemUtils.dip2px(context, 15));
                    if (bitmapParams != null) {
                        tolmIcon.setLayoutParams(bitmapParams);
                    }
                    Tools.displayImage(context, Constant.drawableUriPrefix + "2131232841", tolmIcon, R.drawable.lm_introduce_ing_icon);
                    toLmBtn.setTag("0");
                    lmText.setText("您已成功取消申请");
                    toLmBtn.setVisibility(View.GONE);
                    cancleClickListener.onClick(toLmBtn);
                }

            }
        });

        // Closing through this button, a back press or an outside tap runs the dismiss listener
        // that keepUntilDismissed installs, which clears the static reference.
        ImageView close = (ImageView) mView.findViewById(R.id.start_lm_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        // Registered last so that dismissDialog can close this sheet from outside, for example
        // when the request ends elsewhere.
        keepUntilDismissed(mAlertDialog);
    }
}
