package com.selvarix.soyoungapp.main.home.beautyadvisor.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenberex.arouter.Router;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.entity.BeautyAdvisorItemBean;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.chat.SendMessageRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers of the beauty advisor form: the chat with the advisor, the consultation message, the
 * click lock, the keyboard and the option lists.
 */
public class BeautyAdvisorInfoUtils {

    /**
     * The advisors answer in the online customer service chat (the same account the help and
     * feedback screen opens).
     */
    public static final String ADVISOR_HX_ID = "1de51774340361696d18903a14af56e9";
    public static final String ADVISOR_UID = "165878";
    public static final String ADVISOR_NAME = "在线客服";

    /**
     * Chat message type of a consultation card; its content is the consultation's seq.
     */
    public static final String MSG_TYPE_CONSULT = "18";

    /**
     * How long a screen ignores further taps after one was handled.
     */
    public static final long CLICK_LOCK_MILLIS = 1000L;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Calls callBack on the main thread once the click lock time has passed.
     */
    public static void scheduleCallBack(final BeautyAdvisorInfoCallBack callBack) {
        if (callBack == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callBack.onCallBack("", 0);
            }
        }, CLICK_LOCK_MILLIS);
    }

    /**
     * Sends the consultation with this seq to the advisor as a consultation card.
     */
    public static void sendMessage(Context context, String seq) {
        if (TextUtils.isEmpty(seq)) {
            return;
        }
        HttpManager.send(new SendMessageRequest(ADVISOR_HX_ID, MSG_TYPE_CONSULT, seq, null));
    }

    /**
     * Opens the chat with the advisor.
     */
    public static void openChatWithAdvisor(Context context, FenberexStatistic.Builder statisticBuilder) {
        if (statisticBuilder != null) {
            statisticBuilder.setFromAction("consultation:chat").setFromActionExt();
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
        new Router("/app/chat").build()
                .withString("fid", ADVISOR_HX_ID)
                .withString("sendUid", ADVISOR_UID)
                .withString("userName", ADVISOR_NAME)
                .navigation(context);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * The keyboard counts as shown when it covers more than a quarter of the root view.
     */
    public static boolean isKeyboardShown(View rootView) {
        if (rootView == null) {
            return false;
        }
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int covered = rootView.getBottom() - visible.bottom;
        return covered > rootView.getHeight() / 4;
    }

    /**
     * True when the touch lies outside the view's area on screen (or there is no view).
     */
    public static boolean isTouchOutside(MotionEvent event, View view) {
        if (view == null) {
            return true;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x < location[0] || x > location[0] + view.getWidth()
                || y < location[1] || y > location[1] + view.getHeight();
    }

    /**
     * Joins the uploaded image URLs with commas, leaving out the empty slots.
     */
    public static String join(List<String> urls) {
        StringBuilder builder = new StringBuilder();
        if (urls != null) {
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(url);
            }
        }
        return builder.toString();
    }

    /**
     * Shows the message for the first form row (by its index) that is not filled in.
     */
    public static void showErrorToast(View view, int index) {
        Context context = view.getContext();
        String[] errors = context.getResources().getStringArray(R.array.beauty_advisor_info_errors);
        if (index >= 0 && index < errors.length) {
            ToastUtils.showShortToast(context, errors[index]);
        }
    }

    /**
     * The three empty image tiles of a new form, each with its placeholder picture.
     */
    public static List<BeautyAdvisorItemBean> createDefaultItems() {
        int[] placeholders = {R.drawable.beauty_advisor_image1, R.drawable.beauty_advisor_image2, R.drawable.beauty_advisor_image3};
        List<BeautyAdvisorItemBean> items = new ArrayList<>();
        for (int i = 0; i < placeholders.length; i++) {
            BeautyAdvisorItemBean item = new BeautyAdvisorItemBean();
            item.hasImage = false;
            item.index = i;
            item.img = placeholders[i];
            items.add(item);
        }
        return items;
    }

    public static List getModeOptions(Context context) {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.beauty_advisor_info_mode)));
    }

    public static List getAgeOptions(Context context) {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.beauty_advisor_info_age)));
    }

    /**
     * Number of Chinese characters in the text; the name length counts each of them twice.
     */
    public static int countChineseChars(CharSequence text) {
        int count = 0;
        if (text == null) {
            return 0;
        }
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) {
                count++;
            }
        }
        return count;
    }
}
