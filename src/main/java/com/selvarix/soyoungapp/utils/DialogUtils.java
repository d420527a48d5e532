/*
 * Builds and shows the app's dialogs and popups: prompt dialogs with one or two buttons, bottom
 * sheets for choosing photo or video or a complaint reason, a three-button sheet, a save-or-exit
 * sheet, a diary record list, a tag input box, a chat-message action popup and a notice dialog.
 * Most builders inflate a layout, attach it to a new Dialog, wire button listeners and either show
 * it at once or return it for the caller to show. Most builders also store their Dialog in the
 * static dialog field, so dismissDialog and isShowing act only on the most recently built one.
 * Several builders catch and drop every exception, so a layout missing an expected view still
 * gives back a Dialog rather than failing.
 */
package com.selvarix.soyoungapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.util.ClipUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.view.SyButton;
import com.fenberex.common.view.SyCheckBox;
import com.fenberex.common.view.SyEditText;
import com.fenberex.common.view.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.main.home.beautyadvisor.utils.BeautyAdvisorInfoUtils;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.ui.message.AttentionActivity;
import com.selvarix.soyoungapp.ui.main.calendar.ReportHelper;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarRecordData;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarSymptoms;
import com.selvarix.soyoungapp.ui.main.model.calendar.RecordData;
import com.selvarix.soyoungapp.ui.widget.DiaryCustomRingbarView;
import com.selvarix.soyoungapp.widget.FlowLayout;

import java.util.List;

/**
 * Static helpers only; shared state lives in the two static fields below, so calls from different
 * screens overwrite each other's references.
 */
public class DialogUtils {
    /**
     * Most recent dialog made by createDialog, create2BtnDialog, createActivityDialog,
     * createDiaryDialog and the bottom-sheet builders; createAddTagDialog and
     * createNoSupportFenqiDialog keep theirs local and never set it.
     */
    static Dialog dialog;
    /**
     * Confirmation dialog from the chat popup's report action; kept static so the inner click
     * listener can hand it to ReportHelper after the assignment completes.
     */
    static Dialog reportDialog;

    /**
     * Dismisses only the dialog now held in the static field; a dialog built earlier and since
     * replaced stays on screen.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * False when no dialog has been built yet, when a cancel button has set the field back to
     * null, or when the last one was dismissed.
     */
    public static boolean isShowing() {
        return (dialog != null && dialog.isShowing());
    }

    /**
     * Shows the one-button prompt immediately and returns it; the caller does not need to call
     * show(). An empty title falls back to the txt_cue string and an empty button text keeps the
     * layout's own label.
     */
    public static Dialog createDialog(final Context context, String title, String message, String btnText, View.OnClickListener listener) {
        // Assigned both to the local, which the listeners capture, and to the static field, which
        // dismissDialog uses.
        final Dialog dialog = DialogUtils.dialog = new Dialog(context,
                R.style.float_dialog_style);
        try {
            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_new, null);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // addContentView with MATCH_PARENT lets the layout fill the themed dialog window
            // instead of wrapping its content.
            dialog.addContentView(view, rllp);
            dialog.setCanceledOnTouchOutside(false);

            // Shown before the views are looked up; the lookups go through the inflated view, so
            // order does not affect them.
            dialog.show();
            SyTextView txt = (SyTextView) view.findViewById(R.id.cnt);
            SyButton button = (SyButton) view.findViewById(R.id.submit);
            SyTextView titleText = (SyTextView) view.findViewById(R.id.title);

            final ImageButton iVClose = (ImageButton) view.findViewById(R.id.dialog_close_button);

            txt.setText(message);
            if (TextUtils.isEmpty(title)) {
                titleText.setText(R.string.txt_cue);
            } else {
                titleText.setText(title);
            }

            if (!TextUtils.isEmpty(btnText)) {
                button.setText(btnText);
            }

            // With no listener the main button just closes the dialog; a caller-supplied listener
            // replaces that and must dismiss the dialog itself if it wants it gone.
            if (listener == null) {
                button.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        dialog.dismiss();
                    }
                });
            } else {
                button.setOnClickListener(listener);
            }

            // The close icon always dismisses here, whatever listener the main button has.
            iVClose.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dialog.dismiss();
                }
            });

                button.setBackgroundResource(R.drawable.login_btn_bg);

        } catch (Exception e) {
        }

        return dialog;
    }
    /**
     * Same as the overload above, except the close icon runs closeListener instead of dismissing;
     * that listener is responsible for closing the dialog.
     */
    public static Dialog createDialog(final Context context, String title, String message, String btnText, View.OnClickListener listener,View.OnClickListener closeListener) {
        final Dialog dialog = DialogUtils.dialog = new Dialog(context,
                R.style.float_dialog_style);
        try {
            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_new,
                    null);

            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            dialog.addContentView(view, rllp);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
            SyTextView txt = (SyTextView) view.findViewById(R.id.cnt);
            SyButton button = (SyButton) view.findViewById(R.id.submit);
            SyTextView titleText = (SyTextView) view.findViewById(R.id.title);

            final ImageButton iVClose = (ImageButton) view.findViewById(R.id.dialog_close_button);

            txt.setText(message);
            if (TextUtils.isEmpty(title)) {
                titleText.setText(R.string.txt_cue);
            } else {
                titleText.setText(title);
            }

            if (!TextUtils.isEmpty(btnText)) {
                button.setText(btnText);
            }

            if (listener == null) {
                button.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        dialog.dismiss();
                    }
                });
            } else {
                button.setOnClickListener(listener);
            }

            // No default dismissal is installed here, unlike the first overload.
            iVClose.setOnClickListener(closeListener);

                button.setBackgroundResource(R.drawable.login_btn_bg);

        } catch (Exception e) {
        }

        return dialog;
    }


    /**
     * Shows a dialog with now and later buttons plus a close icon; later and close always dismiss,
     * now runs tlistener or dismisses when tlistener is null.
     */
    public static Dialog create2BtnDialog(final Context context, View.OnClickListener tlistener) {
        final Dialog dialog = DialogUtils.dialog = new Dialog(context,
                R.style.float_dialog_style);

        try {
            final View view = LayoutInflater.from(context).inflate(R.layout.update_dialog_new,
                    null);

            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            dialog.addContentView(view, rllp);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
            SyButton now = (SyButton) view.findViewById(R.id.now);
            SyButton later = (SyButton) view.findViewById(R.id.later);
            final ImageButton iVClose = (ImageButton) view.findViewById(R.id.dialog_close_button);


            if (tlistener == null) {
                now.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        dialog.dismiss();

                    }
                });
            } else {
                now.setOnClickListener(tlistener);
            }
            iVClose.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dialog.dismiss();
                }
            });

            later.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dialog.dismiss();

                }
            });


        } catch (Exception e) {
        }

        return dialog;
    }

    /**
     * Shows the activity_dialog layout with a message, a submit button, a cancel button and a
     * close icon; cancel and close always dismiss, and submit runs the listener or dismisses when
     * it is null.
     */
    public static Dialog createActivityDialog(final Context context, String message, View.OnClickListener listener) {
        final Dialog dialog = DialogUtils.dialog = new Dialog(context,
                R.style.float_dialog_style);

        try {
            final View view = LayoutInflater.from(context).inflate(R.layout.activity_dialog,
                    null);

            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            dialog.addContentView(view, rllp);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
            SyButton submit = (SyButton) view.findViewById(R.id.submit);
            SyButton cancle = (SyButton) view.findViewById(R.id.cancle);

            final ImageButton iVClose = (ImageButton) view.findViewById(R.id.dialog_close_button);
            SyTextView txt = (SyTextView) view.findViewById(R.id.content);
            txt.setText(message);

            if (listener == null) {
                submit.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        dialog.dismiss();
                    }
                });
            } else {
                submit.setOnClickListener(listener);
            }

            iVClose.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dialog.dismiss();
                }
            });

            cancle.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dialog.dismiss();
                }
            });


        } catch (Exception e) {
        }

        return dialog;
    }

    /**
     * Resolves both string resources before delegating, so an invalid id throws here, outside the
     * String overload's try block; the built dialog is not returned.
     */
    public static void createDialog(Context context, int title, int message, View.OnClickListener clickListener) {
        createDialog(context, context.getString(title), context.getString(message), null, clickListener);
    }

    /**
     * Passes a null listener, so the button simply dismisses.
     */
    public static void createDialog(Context context, int title, int message) {
        createDialog(context, title, message, null);
    }

    /**
     * Null title makes the String overload show the default txt_cue title.
     */
    public static void createDialog(Context context, int message) {
        createDialog(context, null, context.getString(message), null, null);
    }

    /**
     * Null button text and listener give the layout's default label and a button that dismisses.
     */
    public static void createDialog(Context context, String title, String message) {
        createDialog(context, title, message, null, null);
    }

    public static void createDialog(Context context, String message) {
        createDialog(context, null, message, null, null);
    }


    /**
     * Shows a read-only dialog listing one day's records; with null recordData, or an empty list,
     * the container is left empty or as inflated.
     */
    public static void createDiaryDialog(final Context context, CalendarRecordData recordData) {
        final Dialog dialog = DialogUtils.dialog = new Dialog(context, R.style.float_dialog_style);
        try {
            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_content_diary, null);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            dialog.addContentView(view, rllp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();


            LinearLayout jilu = (LinearLayout) view.findViewById(R.id.jilu);

            // Keeps the record container from taking focus in touch mode.
            jilu.setFocusableInTouchMode(false);

            final ImageButton iVClose = (ImageButton) view.findViewById(R.id.dialog_close_button);


            iVClose.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dialog.dismiss();
                }
            });


            if (recordData != null) {
                List<RecordData> list = recordData.getList();

                List<CalendarSymptoms> list_symptoms = recordData.getList_symptoms();

                // Clears the layout's placeholder children before adding one row per record.
                jilu.removeAllViews();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        RecordData data = list.get(i);
                        // isLine is true only for the last record; for three records it is false,
                        // false, true, and it is passed on to each row builder.
                        boolean isLine = (i == list.size() - 1);
                        // Record type picks the row builder: "2" symptom rows, which also get the
                        // day's symptom list, "3" star rows, "4" shaper rows; any other type adds
                        // no row.
                        String type = data.getRecord_type();
                        if ("2".equals(type)) {
                            jilu.addView(NoticeRecordLayout.getSymptomLayout(context, data, list_symptoms, isLine, null));
                        } else if ("3".equals(type)) {
                            jilu.addView(NoticeRecordLayout.getStarLayout(context, data, isLine, null));
                        } else if ("4".equals(type)) {
                            jilu.addView(NoticeRecordLayout.getShaperLayout(context, data, isLine, null));
                        }
                    }

                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * Shows a popup of copy, forward and report actions next to a chat message view; type selects
     * which actions appear and point is not read.
     */
    public static void showEditPop(final Context context, final HisMsgModel message, View view, Point point, final int type) {
        try {
            View popupView = LayoutInflater.from(context).inflate(
                    R.layout.new_chat_alert_item, null);


            LinearLayout ll_main = (LinearLayout) popupView
                    .findViewById(R.id.ll_main);
            SyTextView chat_copy = (SyTextView) popupView
                    .findViewById(R.id.chat_copy);

            SyTextView chat_forward = (SyTextView) popupView
                    .findViewById(R.id.chat_forward);

            SyTextView chat_report = (SyTextView) popupView
                    .findViewById(R.id.chat_report);


            View left_line = popupView
                    .findViewById(R.id.left_line);

            View right_line = popupView
                    .findViewById(R.id.right_line);

            // Types 1 and 2 show forward and report, type 1 adds copy; types 4 to 7 show only
            // forward with both dividers hidden; 3 and any other value keep the layout's own
            // visibility.
            switch (type) {
                case 1:
                    chat_copy.setVisibility(View.VISIBLE);
                    chat_forward.setVisibility(View.VISIBLE);
                    chat_report.setVisibility(View.VISIBLE);
                    left_line.setVisibility(View.VISIBLE);
                    right_line.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    chat_copy.setVisibility(View.GONE);
                    chat_forward.setVisibility(View.VISIBLE);
                    chat_report.setVisibility(View.VISIBLE);
                    left_line.setVisibility(View.GONE);
                    right_line.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    chat_copy.setVisibility(View.GONE);
                    chat_forward.setVisibility(View.VISIBLE);
                    chat_report.setVisibility(View.GONE);
                    left_line.setVisibility(View.GONE);
                    right_line.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }

            // A send type of "1" hides report and its divider whatever the message type;
            // getSend_type must not be null or this throws and the catch below only prints the
            // trace.
            if(message.getSend_type().equalsIgnoreCase("1")){
                chat_report.setVisibility(View.GONE);
                right_line.setVisibility(View.GONE);
            }

            final PopupWindow popup = new PopupWindow(popupView,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // A background drawable is set so that outside touches and the back key can close the
            // popup together with the two settings below.
            popup.setBackgroundDrawable(new BitmapDrawable());

            popup.setOutsideTouchable(true);

            popup.setFocusable(true);


            chat_copy.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Copies the message content, confirms with a short toast and closes the
                    // popup.
                    ClipUtils.copyToClipboard(message.getContent(), context);
                    ToastUtils.showShortToast(context, R.string.copyed);
                    popup.dismiss();

                }
            });


            chat_forward.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The forward screen receives the type as int and as string, a fixed
                    // forward_msg_id of "1", the whole message as a parcelable, and price_online
                    // only when it is non-empty.
                    Intent intent = new Intent(context, AttentionActivity.class);
                    intent.putExtra("chat_type",type);
                    intent.putExtra("chat_type_string", String.valueOf(type));
                    intent.putExtra("forward_msg_id", "1");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("messageModel", message);

                    if(!TextUtils.isEmpty(message.getPrice_online())){
                        intent.putExtra("price_online",message.getPrice_online());
                    }

                    intent.putExtras(bundle);

                    context.startActivity(intent);
                    popup.dismiss();

                }
            });

        chat_report.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Report first asks for confirmation; the OK listener reports text content for
                    // type 1 and an image URL for every other type, passing the confirmation
                    // dialog along.
                    reportDialog = AlertDialogUtils.show2BtnDialog(context, "", "您确定要举报?", context.getString(R.string.ok), context.getString(R.string.cancel), new BaseOnClickListener() {

                        @Override
                        public void onViewClick(View v) {
                            if (type == 1) {
                                ReportHelper.report(context, "", message.getContent(), message.getFromUid(), reportDialog);
                            } else {
                                // imgPath stays null when the image's URL is empty; getImg_temp
                                // must be non-null for non-text messages or the listener throws.
                                String imgPath=null;
                                if(!TextUtils.isEmpty(message.getImg_temp().getU())){
                                    imgPath=  message.getImg_temp().getU();
                                }

                                ReportHelper.report(context, "", imgPath, message.getFromUid(), reportDialog);
                            }

                        }
                    }, null);

                    // The action popup closes right away, while the confirmation dialog stays up.
                    popup.dismiss();

                }
            });

            // Anchor's screen position decides whether the popup fits above it.
            int[] location1 = new int[2];
            view.getLocationOnScreen(location1);


            // Measuring with UNSPECIFIED gives the popup's natural width before it is shown,
            // needed to centre it on the anchor.
            popupView.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));

            int popupWidth = popupView.getMeasuredWidth();
            int set = DensityUtils.dpToPx(context, 80.0F);
            // When the anchor's top is more than 80dp below the screen top the popup goes above
            // it, otherwise below it with a different background.
            if (location1[1] > set) {


                // x offset -(popupWidth/2 - anchorWidth/2) centres the popup: popup 300px, anchor
                // 100px gives -100, so the popup's left edge sits 100px left of the anchor. y
                // offset -(anchorHeight + 50dp) from the anchor's bottom puts the popup's top 50dp
                // above the anchor's top.
                popup.showAsDropDown(view, -(popupWidth / 2 - (view.getWidth() / 2)), -(view.getHeight() + DensityUtils.dpToPx(context, 50.0F)));
            } else {
                ll_main.setBackgroundResource(R.drawable.chat_edit_bottom_bg);


                // Zero y offset places the popup directly under the anchor, still horizontally
                // centred.
                popup.showAsDropDown(view, -(popupWidth / 2 - (view.getWidth() / 2)), 0);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Builds, without showing, a bottom sheet for picking photos or videos; the caller shows the
     * returned dialog.
     */
    public static Dialog createChoosePhotoDialog(Context context, View.OnClickListener l1, View.OnClickListener l2, int img_count, int video_count) {

        dialog = new Dialog(context, R.style.choose_photo_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_choose_photo_dialog, null);
        Button btn1 = (Button) layout.findViewById(R.id.add_photo_btn);
        Button btn2 = (Button) layout.findViewById(R.id.add_video_btn);
        btn1.setOnClickListener(l1);
        btn2.setOnClickListener(l2);
        // Cancel dismisses through the static field and then clears it, so isShowing reports false
        // afterwards.
        layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                dialog = null;
            }
        });

        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);

        // Existing media limits the choice: img_count 2 shows only photo, img_count 0 with
        // video_count 1 shows only video, both 0 leaves both buttons visible.
        if (img_count > 0) {
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.GONE);
        } else if (video_count > 0) {
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.VISIBLE);

        }


        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        // Window is pinned to the bottom with the screen's full pixel width and a y of -20.
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.choosephotodialogstyle);
        LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeWidth = context.getResources().getDisplayMetrics().widthPixels;
        final int cMakeBottom = -20;
        lp.y = cMakeBottom;
        lp.width = cMakeWidth;
        // measure(0, 0) passes UNSPECIFIED specs, so the window height becomes the layout's
        // natural height.
        layout.measure(0, 0);
        lp.height = layout.getMeasuredHeight();
        lp.alpha = 7f;

        w.setAttributes(lp);
        return dialog;

    }

    /**
     * Needs at least two listeners: the first goes to the complain_no_about button and the second
     * to complain_down; fewer throws ArrayIndexOutOfBoundsException, and any extra are ignored.
     */
    public static Dialog createChooseComplainListDialog(Context context, View.OnClickListener... listeners) {

        dialog = new Dialog(context, R.style.choose_photo_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_choose_complain_dialog, null);
        Button btn1 = (Button) layout.findViewById(R.id.complain_no_about);
        Button btn2 = (Button) layout.findViewById(R.id.complain_down);
        layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                dialog = null;
            }
        });

        btn1.setOnClickListener(listeners[0]);
        btn2.setOnClickListener(listeners[1]);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.choosephotodialogstyle);
        LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeWidth = context.getResources().getDisplayMetrics().widthPixels;
        final int cMakeBottom = -20;
        lp.y = cMakeBottom;
        lp.width = cMakeWidth;
        layout.measure(0, 0);
        lp.height = layout.getMeasuredHeight();
        lp.alpha = 7f;

        w.setAttributes(lp);
        return dialog;

    }

    /**
     * Builds, without showing, a full-screen themed sheet with two action buttons and cancel;
     * isDeleteSecondBtn hides the second button together with its divider view.
     */
    public static Dialog createThreeDialog(Context context, String btn1Str, String btn2Str, View.OnClickListener firstListener, View.OnClickListener secondListener, boolean isDeleteSecondBtn) {

        dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.show_three_dialog, null);
        View view = layout.findViewById(R.id.all);
        View secondBtnView = layout.findViewById(R.id.second_btn_view);
        Button btn1 = (Button) layout.findViewById(R.id.first_btn);
        Button btn2 = (Button) layout.findViewById(R.id.second_btn);
        Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);


        if (isDeleteSecondBtn) {
            secondBtnView.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
        } else {
            secondBtnView.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
        }


        // Empty strings keep each button's label from the layout.
        if (!TextUtils.isEmpty(btn1Str)) {
            btn1.setText(btn1Str);
        }

        if (!TextUtils.isEmpty(btn2Str)) {
            btn2.setText(btn2Str);
        }

        btn1.setOnClickListener(firstListener);
        btn2.setOnClickListener(secondListener);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                dialog = null;
            }
        });

        // Tapping the root view outside the buttons dismisses, as cancel does, and clears the
        // static field.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                dialog = null;
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        Window w = dialog.getWindow();
        LayoutParams lp = w.getAttributes();
        // Only the width is forced to screen width; height and gravity come from the theme and
        // layout.
        final int cMakeWidth = context.getResources().getDisplayMetrics().widthPixels;
        lp.width = cMakeWidth;

        w.setAttributes(lp);
        return dialog;
    }

    /**
     * Keeps the second button visible.
     */
    public static Dialog createThreeDialog(Context context, String btn1Str, String btn2Str, View.OnClickListener firstListener, View.OnClickListener secondListener) {
        return createThreeDialog(context, btn1Str, btn2Str, firstListener, secondListener, false);
    }


    /**
     * Builds, without showing, a bottom sheet where continue only dismisses, del_img labelled
     * save_quit runs l4 and exit runs l3; those two listeners must close the sheet themselves.
     */
    public static Dialog createExitPhotoDialog(Context context, View.OnClickListener l3, View.OnClickListener l4) {

        dialog = new Dialog(context, R.style.choose_photo_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.show_save_exit, null);
        SyTextView btn_continue = (SyTextView) layout.findViewById(R.id.set_first);
        SyTextView btn_noSave = (SyTextView) layout.findViewById(R.id.del_img);
        SyTextView btn_exit = (SyTextView) layout.findViewById(R.id.exit);

        btn_continue.setText(R.string.publish_continue);
        btn_noSave.setText(R.string.save_quit);
        btn_exit.setOnClickListener(l3);
        btn_noSave.setOnClickListener(l4);
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                dialog = null;
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.choosephotodialogstyle);
        LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeWidth = context.getResources().getDisplayMetrics().widthPixels;
        final int cMakeBottom = -20;
        lp.y = cMakeBottom;
        lp.width = cMakeWidth;
        layout.measure(0, 0);
        lp.height = layout.getMeasuredHeight();
        lp.alpha = 9f;

        w.setAttributes(lp);
        return dialog;

    }

    /**
     * Shows a tag input box whose confirmed text goes to mlistener unless the same text is already
     * a checkbox in mItems; the dialog stays local and is not kept in the static field.
     */
    public static void createAddTagDialog(final Context context, final DiaryCustomRingbarView.OnTagAddListener mlistener, final FlowLayout mItems) {
        LinearLayout input_limit_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.alert_add_tag_layout, null);
        final Dialog dialog = new MyDialog(context, R.style.dialog_tran);
        // Shown before adding the content, so the window exists before the keyboard request below.
        dialog.show();
        dialog.addContentView(input_limit_layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final SyEditText inputEdit = (SyEditText) input_limit_layout.findViewById(R.id.input_set);
        // Keyboard is requested 400 ms later, after the window has had time to take focus;
        // showSoftInput toggles, so a keyboard already up would be hidden instead.
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                showSoftInput(context);
            }
        },400);
        final SyTextView input_limit_txt = (SyTextView) input_limit_layout.findViewById(R.id.input_limit_txt);
        final SyTextView input_limit_txt_count = (SyTextView) input_limit_layout.findViewById(R.id.input_limit_txt_count);
        SyTextView input_limit_cancel = (SyTextView) input_limit_layout.findViewById(R.id.cancle_btn);
        SyTextView input_limit_ok = (SyTextView) input_limit_layout.findViewById(R.id.ok_btn);
        input_limit_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(inputEdit.getText())) {
                    ToastUtils.showToast(context.getApplicationContext(), "");
                    return;
                }
                boolean add = false;
                if (mItems != null) {
                    // Duplicates are matched by exact text against SyCheckBox children only;
                    // typing an existing tag keeps the dialog open with a toast.
                    for (int index = 0; index < mItems.getChildCount(); index++) {
                        if (mItems.getChildAt(index) != null && mItems.getChildAt(index) instanceof SyCheckBox) {
                            SyCheckBox  oldTextView = (SyCheckBox) mItems.getChildAt(index);
                            if (String.valueOf(inputEdit.getText().toString()).equals(String.valueOf(oldTextView.getText().toString()))) {
                                add = true;
                                break;
                            }
                        }
                    }

                    if(add){
                        ToastUtils.showToast(context.getApplicationContext(), "这个标签已经增加啦");
                        return;
                    }

                    // With a null mItems the tag is never passed on, but the dialog is still
                    // dismissed below.
                    BeautyAdvisorInfoUtils.hideSoftInput(inputEdit);

                    mlistener.onTagAdded(inputEdit.getText().toString());
                }

                // Dismissal waits 200 ms, giving the keyboard time to hide before the window goes.
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                },200);
            }
        });
        input_limit_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the keyboard first for the same reason, then dismisses after the
                // same delay.
                BeautyAdvisorInfoUtils.hideSoftInput(inputEdit);
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                },200);
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows the length against 8: three characters give "3/8" in the normal
                // colour, eight or more give "8/8" in bold highlight colour.
                int count = s != null ? s.length() : 0;

                if (count >= 8) {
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
                input_limit_txt_count.setText(count + "/8");
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.choosephotodialogstyle);
        // Clearing these flags lets the window take focus and host the input method for the edit
        // field.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Resize mode keeps the box above the keyboard, and the initial hidden state leaves
        // opening the keyboard to the delayed request.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Shows a notice dialog whose ok button dismisses it; it is not stored in the static field and
     * the caller gets nothing back.
     */
    public static void createNoSupportFenqiDialog(final Context context) {
        LinearLayout input_limit_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.no_support_fenqi_layout, null);
         Dialog dialog = new MyDialog(context, R.style.dialog_tran);
        dialog.show();
        dialog.addContentView(input_limit_layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        SyTextView input_limit_ok = (SyTextView) input_limit_layout.findViewById(R.id.ok_btn);
        input_limit_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.choosephotodialogstyle);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * toggleSoftInput shows the keyboard when hidden and hides it when shown; HIDE_NOT_ALWAYS
     * governs the hide only if it was not forced open.
     */
    public static void showSoftInput(Context context){
        InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
