/*
 * Shows feedback after a task finishes. When the model is a TaskToastMode that carries a note, a
 * points award or an experience award, it builds a custom long toast in the centre of the screen.
 * If that model also has a positive user level, it posts a call to
 * AlertDialogUtils.showLevelUpDialog to the main thread four seconds later. In every other case it
 * shows the plain fallback text through ToastUtils, as long as that text is non-empty. One static
 * Toast is reused, so each custom toast replaces the view of the one before it.
 */
package com.selvarix.soyoungapp.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenberex.common.bean.BaseMode;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.view.SyTextView;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;

public class TaskToastUtils {
    /**
     * Shared by every call; created with the application context of the first non-null context
     * and reused, so a new toast replaces the content of the one on screen.
     */
    private static Toast mToast;

    /**
     * 如果mode不为空，则展示任务完成率toast，同时判断是否升级，显示不同dialog；
     * 如果mode为空或mode中的内容为空，则展示Toast。
     */
    public static void showToast(final Context context, BaseMode mode, String toast) {
        // These defaults stay empty for any BaseMode that is not a TaskToastMode, so such a model
        // always falls through to the plain-text branch below.
        String awardNote = "";
        String awardYangfen = "";
        String awardJingyan = "";
        String userLevel = ""; //level==0: 不弹升级框
        if (mode != null) {
            if (mode instanceof TaskToastMode) {
                TaskToastMode taskToastMode = (TaskToastMode) mode;
                awardNote = taskToastMode.note;
                awardYangfen = taskToastMode.award_yangfen;
                awardJingyan = taskToastMode.award_jingyan;
                userLevel = taskToastMode.user_level;
            }
            // Any one non-empty field is enough for the custom toast. For example, an empty note
            // with award_yangfen "5" still shows it.
            if (!TextUtils.isEmpty(awardNote) || !TextUtils.isEmpty(awardYangfen) || !TextUtils.isEmpty(awardJingyan)) {
                showTaskToast(context, awardNote, awardYangfen, awardJingyan);
                if (!TextUtils.isEmpty(userLevel)) {
                    int level = 0;
                    try {
                        // A value that is not a number, such as "abc", is reported to Bugly and
                        // leaves level at 0. Because of that, and for "0" or a negative value, no
                        // dialog is scheduled.
                        level = Integer.parseInt(userLevel);
                    } catch (Exception e) {
                        CrashReport.postCatchedException(new Throwable("level is blew 0"));
                    }
                    if(level > 0) {
                        try {
                            // Casting a non-null context that is not an Activity throws
                            // ClassCastException. The catch reports it and returns, so the delayed
                            // dialog is scheduled only for Activity contexts.
                            if (context == null || (Activity) context == null) {
                                return;
                            }
                        } catch (Exception e) {
                            CrashReport.postCatchedException(new Throwable(e.getMessage()));
                            return;
                        }
                        final String finalLevel = userLevel;
                        /**
                         * 用时间差的形式让Toast与Dialog按先后顺序弹出
                         */
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (context != null) {
                                        AlertDialogUtils.showLevelUpDialog(context, finalLevel);
                                    }
                                } catch (Exception e) {
                                    CrashReport.postCatchedException(new Throwable(e.getMessage()));
                                }
                            }
                        }, 4 * 1000L);
                    }
                }
            } else if (!TextUtils.isEmpty(toast)) {
                ToastUtils.showToast(context, toast);
            }
        } else if (!TextUtils.isEmpty(toast)) {
            ToastUtils.showToast(context, toast);
        }
    }

    /**
     * Inflates a new layout on every call and puts it on the shared toast. The context is checked
     * for null here as well, because this method is public and can be called directly.
     */
    public static void showTaskToast(Context context, String noteString, String yanfenNum, String jingyanNum) {
        if (context == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());

        // The toast is created only once, with the application context and LENGTH_LONG. Later
        // calls reuse it and only swap in the new view.
        if (mToast == null) {
            mToast = new Toast(context.getApplicationContext());
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        View taskView = inflater.inflate(R.layout.my_task_toast_view, null);
        LinearLayout ll_left_and_right = (LinearLayout) taskView.findViewById(R.id.left_and_right_ll);
        LinearLayout ll_item1 = (LinearLayout) taskView.findViewById(R.id.ll_item1);
        LinearLayout ll_item2 = (LinearLayout) taskView.findViewById(R.id.ll_item2);
        SyTextView note = (SyTextView) taskView.findViewById(R.id.title);
        SyTextView yanfen = (SyTextView) taskView.findViewById(R.id.tv_left);
        SyTextView jingyan = (SyTextView) taskView.findViewById(R.id.tv_right);
        note.setText(noteString);
        // The labels are set before the visibility checks. A null count therefore produces text
        // ending in "+null", but its item is then hidden because the count is empty.
        yanfen.setText(context.getResources().getString(R.string.my_task_yanfen) + "+" + yanfenNum);
        jingyan.setText(context.getResources().getString(R.string.my_task_experience) + "+" + jingyanNum);
        //展示内容判断，均为空则不展示
        if ((TextUtils.isEmpty(yanfenNum) || "0".equals(yanfenNum)) && (TextUtils.isEmpty(jingyanNum) || "0".equals(jingyanNum))) {
            ll_left_and_right.setVisibility(View.GONE);
        } else {
            ll_left_and_right.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(yanfenNum) || "0".equals(yanfenNum)) {
            ll_item1.setVisibility(View.GONE);
        } else {
            ll_item1.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(jingyanNum) || "0".equals(jingyanNum)) {
            ll_item2.setVisibility(View.GONE);
        } else {
            ll_item2.setVisibility(View.VISIBLE);
        }
        mToast.setView(taskView);
        //设置toast显示位置
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
}
