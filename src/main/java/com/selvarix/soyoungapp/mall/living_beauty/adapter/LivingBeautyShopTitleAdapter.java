/*
 * Renders a single header row inside a vlayout DelegateAdapter list, with its look chosen by the
 * mode passed to the constructor. Mode 1 shows only the title view. Modes 2 and 3 hide the title
 * and show a notice in the info view whose feedback part leads to a chat screen. Both notice
 * variants pass through the same login check before openChat, which posts a statistics event and
 * then routes. The context must be an Activity, because the login check casts it.
 */
package com.selvarix.soyoungapp.mall.living_beauty.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.concurrent.TimeUnit;

public class LivingBeautyShopTitleAdapter extends DelegateAdapter.Adapter{

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Holds the most recently bound holder and is overwritten on every bind.
     */
    private MainViewHolder viewHolder;
    /**
     * Layout variant: 1 shows the title only, 2 shows the notice with a tappable span, and 3 makes
     * the whole notice view tappable. Any other value leaves both views as the layout inflated
     * them.
     */
    private int mode = 1;

    public LivingBeautyShopTitleAdapter(Context context, int mode, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.mode = mode;
    }

    /**
     * Posts the click statistic first and then navigates to the chat route with fixed conversation
     * extras, so the event is sent before the screen changes.
     */
    private void  openChat() {
        StatisticModel model = FenberexStatisticHelper.createBuilder().setFlag("1").setEventName("hospital_info:letter").build();
        FenberexStatistic.getInstance().postStatistic(model);
        new Router("/app/chat").build().withString("fid", "31c7bafddd8876b2777f3341ce8c810d")
                .withString("sendUid", "5483007").withString("userName", "安美班主任").navigation(context);
    }

    /**
     * Click consumer for mode 3. The emitted value is ignored, and the chat opens only when the
     * login check passes.
     */
    private void checkLoginAndChat(Object v) throws Exception {
        if (Tools.isLogin((Activity) context)) {
            openChat();
        }
    }

    public MainViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.living_beauty_shop_title, parent, false));
    }

    @Override
    public int getItemCount() {
        // The header is always one row, whatever the mode.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        viewHolder = (MainViewHolder) holder;
        if (mode == 1) {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.infoView.setVisibility(View.GONE);

        } else if (mode == 2) {
            viewHolder.titleView.setVisibility(View.GONE);
            viewHolder.infoView.setVisibility(View.VISIBLE);
            // The notice text is set first and the clickable span is appended after it, so only
            // the trailing phrase reacts to taps.
            viewHolder.infoView.setText("安美网提示：\n        本页面内信息由医院／医生发布并对信息的真实性及合法性负责，如您对信息真实性及合法性有质疑，");

            SpannableString spanStr = new SpannableString("请向安美反馈");
            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (Tools.isLogin((Activity) context)) {
                        openChat();
                    }
                }
            }, 0, "请向安美反馈".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.infoView.append(spanStr);
            // LinkMovementMethod is what delivers touches to the ClickableSpan. Without it, the
            // appended phrase would render but not respond.
            viewHolder.infoView.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.infoView.setLinkTextColor(context.getResources().getColor(R.color.normal_color_7));
        } else if (mode == 3) {
            viewHolder.titleView.setVisibility(View.GONE);
            viewHolder.infoView.setVisibility(View.VISIBLE);
            SpannableString ss = new SpannableString("安美网提示：本页面内信息由医院/医生发布并对信息的真实性及合法性负责，如您对信息真实性及合法性有质疑，请向安美反馈");
            // the last four characters are highlighted as the feedback link
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_aaabb3)), 0, ss.toString().length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The split index is the length minus four, so the first span covers everything before
            // the final four-character phrase and this span covers exactly that phrase. Both spans
            // use exclusive bounds, so the two ranges meet without overlapping.
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_2cc7c5)), ss.toString().length() - 4, ss.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.infoView.setText(ss);
            // Taps anywhere on the info view are throttled: the first tap in each 900 ms window
            // passes and later taps inside that window are dropped, which keeps a quick double tap
            // from opening the chat twice.
            RxView.clicks(viewHolder.infoView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(v -> checkLoginAndChat(v));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.infoView.getLayoutParams();
            // Only the bottom margin changes, to the d_75 dimension. The other three margins are
            // read back and kept as they were.
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, context.getResources().getDimensionPixelOffset(R.dimen.d_75));
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, which vlayout uses to place this section.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        SyTextView titleView;
        SyTextView infoView;

        public MainViewHolder(View view) {
            super(view);
            titleView = (SyTextView) view.findViewById(R.id.title);
            infoView = (SyTextView) view.findViewById(R.id.info);
        }
    }
}
