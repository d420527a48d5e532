/*
 * Renders one question-and-answer pair as a row whose answer expands and collapses on tap. bind
 * sets the question and turns the answer from HTML into styled text. It then swaps each link span
 * for one that opens the in-app web page without an underline, and installs the click toggle.
 * rotateView turns the arrow to match the new state, and each tap also reports two statistics
 * events.
 */
package com.selvarix.soyoungapp.main.mine.setting;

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
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.my_center.setting.HelpFeedbackModel;

public class AboutHelpFeedbackView extends LinearLayout {
    private LinearLayout answerLayout;
    private RelativeLayout askLayout;
    private TextView askText;
    private TextView answerText;
    private ImageView askArrow;
    private View rootView;
    private Context context;


    public AboutHelpFeedbackView(Context context) {
        this(context, null);
    }

    /**
     * Inflating with this view as root attaches the item layout as a child of this LinearLayout,
     * so the lookups below search that inflated subtree.
     */
    public AboutHelpFeedbackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.setting_help_feedback_ask_item, this);
        askText = (TextView) rootView.findViewById(R.id.ask_text);
        answerText = (TextView) rootView.findViewById(R.id.answer_text);
        askArrow = (ImageView) rootView.findViewById(R.id.ask_image_right);
        askLayout = (RelativeLayout) rootView.findViewById(R.id.ask_layout);
        answerLayout = (LinearLayout) rootView.findViewById(R.id.answer_layout);
    }

    public void bind(final HelpFeedbackModel item) {
        askText.setText(item.question);
        String answer = "";
        // A null answer becomes an empty string, so the answer area shows blank instead of
        // failing.
        if (item.answer != null) {
            answer = item.answer.replaceAll("\n", "<br/>");//防止丢失回车符
        }

        // Html.fromHtml folds bare newlines into spaces, which is why they are turned into <br/>
        // first; for example, "a\nb" becomes "a<br/>b" and shows on two lines.
        answerText.setText(Html.fromHtml(answer));
        answerText.setMovementMethod(LinkMovementMethod.getInstance());

        // Must run after setText, because it reads the spans that fromHtml produced.
        replaceLinkSpans(answerText);

        askLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is true only when the answer and all of its ancestors are visible. The
                // arrow turns from 180 to 0 degrees when collapsing and from 0 to 180 when
                // expanding.
                if (answerLayout.isShown()) {
                    rotateView(askArrow, 180, 0);
                    answerLayout.setVisibility(GONE);
                } else {
                    rotateView(askArrow, 0, 180);
                    answerLayout.setVisibility(VISIBLE);
                }
                TongJiUtils.reportAction("My.question");

                // 统计开始
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createStatisticBuilder();
                builder.setEventName("search_result:canon_project").setEventType("1").setEventParams();
                FenberexStatistic.getInstance().postStatistic(builder.build());
            }
        });

    }

    /**
     * 去除下划线实现
     */
    private void replaceLinkSpans(TextView view) {
        // Copying into a SpannableString gives a mutable copy whose spans can be removed and
        // replaced.
        Spannable text = new SpannableString(view.getText());
        URLSpan spans[] = text.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // Each URLSpan is removed and its replacement is set over the same start and end, so
            // the link text ranges stay the same; flag 0 adds no extra flags.
            text.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            text.setSpan(span, start, end, 0);
        }
        // The copy must be set back, or the TextView keeps the original underlined spans.
        view.setText(text);
    }

    /**
     * Overrides onClick to route the URL to /app/web_common through the view's context instead of
     * URLSpan's default handling. It also turns off underlining after the superclass has applied
     * the link colour.
     */
    private class URLSpanNoUnderline extends URLSpan {
        private String url;
        public URLSpanNoUnderline(String url) {
            super(url);
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            new Router("/app/web_common").build().withString("url", url).navigation(context);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }


    private void rotateView(View view, int start, int end) {

        // Animates the view's rotation property from start to end degrees over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", start, end);

        animator.setDuration(500);


        animator.start();
    }
}
