/*
 * Shows one help question with a collapsible answer. bindModel fills the question and renders the
 * answer as HTML. Links in the answer are swapped for spans that draw without underline and open
 * an in-app web page. Tapping the question row toggles the answer, spins the arrow and records
 * tracking events.
 */
package com.fenberex.module_setting.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.module_setting.R;
import com.fenberex.module_setting.entity.HelpFeedbackModel;
import com.fenberex.statistic_library.FenberexStatistic;

public class AboutHelpFeedbackView extends LinearLayout {
    private Context context;

    private View rootView;
    private TextView askText, answerText;
    private ImageView arrowImage;
    private RelativeLayout askLayout;
    private LinearLayout answerLayout;

    public AboutHelpFeedbackView(Context context) {
        this(context, null);
    }

    public AboutHelpFeedbackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Inflating with this as the root attaches the row layout's children directly to this
        // LinearLayout, so every later findViewById lookup runs against that tree.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.setting_help_feedback_ask_item, this);
        askText = (TextView) rootView.findViewById(R.id.ask_text);
        answerText = (TextView) rootView.findViewById(R.id.answer_text);
        arrowImage = (ImageView) rootView.findViewById(R.id.ask_image_right);
        askLayout = (RelativeLayout) rootView.findViewById(R.id.ask_layout);
        answerLayout = (LinearLayout) rootView.findViewById(R.id.answer_layout);
    }

    /**
     * Animates the view's rotation property over 500 ms. The toggle always passes the pair 0/180,
     * so the arrow points one way when collapsed and the other way when expanded.
     */
    private void rotateView(View view, int fromDegree, int toDegree) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", fromDegree, toDegree);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Copies the TextView's current text into a new SpannableString. Each URLSpan is replaced over
     * the same start–end range by a URLSpanNoUnderline carrying the same URL, and the copy is set
     * back. It must run after the text is set, and any later setText would drop the replaced
     * spans.
     */
    private void makeLinksNoUnderline(TextView textView) {
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }

    public void bindModel(HelpFeedbackModel model) {
        askText.setText(model.question);
        String answer = "";
        if (model.answer != null) {
            // Plain newlines would collapse inside Html.fromHtml, so "a\nb" becomes "a<br/>b" to
            // keep the line break. A null answer renders as empty text.
            answer = model.answer.replaceAll("\n", "<br/>");
        }

        answerText.setText(Html.fromHtml(answer));
        // LinkMovementMethod is what sends taps on a link to that span's onClick. Without it the
        // links would display but not respond.
        answerText.setMovementMethod(LinkMovementMethod.getInstance());
        makeLinksNoUnderline(answerText);

        askLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is also false when an ancestor is hidden. If the answer is visible, the
                // arrow turns 180→0 and the answer is hidden; otherwise it turns 0→180 and the
                // answer is shown.
                if (answerLayout.isShown()) {
                    rotateView(arrowImage, 180, 0);
                    answerLayout.setVisibility(GONE);
                } else {
                    rotateView(arrowImage, 0, 180);
                    answerLayout.setVisibility(VISIBLE);
                }
                // The tracking events fire on every tap, whether the answer opens or closes.
                TongJiUtils.onEvent("My.question");
                FenberexStatistic.Builder itemTrackBuilder = FenberexStatisticHelper.newBuilder();
                itemTrackBuilder.setFromAction("search_result:canon_project").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(itemTrackBuilder.build());
            }
        });
    }

    /**
     * Inner class so onClick can use the enclosing view's context for navigation. updateDrawState
     * keeps the default link styling but switches off the underline.
     */
    private class URLSpanNoUnderline extends URLSpan {
        private String url;

        public URLSpanNoUnderline(String url) {
            super(url);
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // Overrides the default link handling and routes to the "/app/web_common" page,
            // passing the span's URL as the "url" extra.
            new Router("/app/web_common").build().withString("url", url).navigation(context);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
