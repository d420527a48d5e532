/*
 * Builds one recruitment card in the score mall from a ModelEvent and opens its web page when the
 * user taps it. The constructor inflates the layout, looks up every child view once and registers
 * the holder with the shared ClickObservable. setData stores the event and calls init, which fills
 * the text, the image, the status and the button, then calls initUsers to draw the row of
 * participant avatars. Taps on the button or the outer area go through clickListener to mClick.
 * mClick only runs while the observer flag allows clicks and the user is logged in.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.Holder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ModelEvent;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ScoreMallBaseBean;
import com.selvarix.soyoungapp.ui.main.scoremall.observer.ClickObservable;
import com.selvarix.soyoungapp.ui.main.scoremall.observer.ClickObserver;
import com.selvarix.soyoungapp.utils.Tools;

public class ModelHolder implements ClickObserver{
    private final View convertView;
    private Context context;

    private ModelEvent modelEvent;

    private LinearLayout score_model_ll;
    private LinearLayout outLl;
    private SyTextView title;
    private SyTextView desc;
    private SyTextView doctor;
    private SyTextView applyNum;
    private SyTextView takeScore; //兑换的友币数
    private SyButton applyBtn;

    private ImageView simpleDraweeView;

    private SyTextView statusTv;

    private RelativeLayout rl_title;
    /**
     * One builder is reused for every click; mClick overwrites its event name, params and click
     * flag each time before build().
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    /**
     * Used twice: as the event id passed to TongJiUtils.onEvent, and as the from_action value
     * appended to the web url in mClick.
     */
    String from_action="My.integal.recruit";
    /**
     * Set through canClick by the ClickObservable broadcast; while false, taps on the card and the
     * button are ignored.
     */
    private boolean mCanClick = true;

    public ModelHolder(Context context) {
        this.context = context;

        convertView = LayoutInflater.from(context).inflate(R.layout.score_mall_model_holder, null);
        // The holder registers as soon as it is built, so canClick broadcasts reach it even before
        // any data is bound.
        ClickObservable.getInstance().register(this);

        rl_title = (RelativeLayout) convertView.findViewById(R.id.score_mall_rl_title);
        score_model_ll = (LinearLayout) convertView.findViewById(R.id.score_mall_person_ll);
        outLl = (LinearLayout) convertView.findViewById(R.id.model_holder_out_ll);
        title = (SyTextView) convertView.findViewById(R.id.score_mall_model_title);
        desc = (SyTextView) convertView.findViewById(R.id.score_mall_model_desc);
        doctor = (SyTextView) convertView.findViewById(R.id.score_mall_model_doctor);
        applyNum = (SyTextView) convertView.findViewById(R.id.score_mall_model_user_num);

        takeScore = (SyTextView) convertView.findViewById(R.id.score_mall_model_take_score);
        applyBtn = (SyButton) convertView.findViewById(R.id.score_mall_model_apply_btn);
        simpleDraweeView = (ImageView) convertView.findViewById(R.id.score_holder_img);
        statusTv = (SyTextView) convertView.findViewById(R.id.score_mall_model_status_tv);
    }

    public View getView() {
        return convertView;
    }

    /**
     * Needs modelEvent to be set first, which setData does, because every line below reads from
     * it; it rebinds every view, so calling it again refreshes the whole card.
     */
    public void init() {

        title.setText(modelEvent.event.head_info.project);
        desc.setText(modelEvent.event.head_info.hospital);
        doctor.setText(modelEvent.event.head_info.doctor);

        // The format string from resources receives users.total as its single argument.
        applyNum.setText(String.format(context.getString(R.string.model_holder_apply_num), modelEvent.users.total));

        String takeScoreStr = String.format(context.getString(R.string.model_holder_take_score), modelEvent.event.xy_money);
        SpannableString spannableString=new SpannableString(takeScoreStr);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.price_color_bg_green));
        // Only the characters from index 5 to the end are colored green and the first five keep
        // the default color; the span assumes the formatted text is at least five characters long.
        spannableString.setSpan(greenSpan,5, takeScoreStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色

        takeScore.setText(spannableString);

        // Keeps the image's aspect ratio at full screen width: with a screen 1080 px wide and an
        // image 750 wide by 500 high, 1080 * 500 / 750 gives a height of 720 px.
        int bottomHeight = (int) ((float) (Tools.getScreenWidth((Activity) context) * modelEvent.event.img.h) / modelEvent.event.img.w);
        simpleDraweeView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomHeight));
        Tools.displayImage(context, modelEvent.event.img.url, simpleDraweeView);

        // Status "1", "2" and "3" pick the starting_text, has_not_start and end_text strings; any
        // other value leaves whatever text the view already had.
        if("1".equals(modelEvent.event.status)) {
            statusTv.setText(context.getString(R.string.starting_text));
        } else if("2".equals(modelEvent.event.status)) {
            statusTv.setText(context.getString(R.string.has_not_start));
        } else if("3".equals(modelEvent.event.status)) {
            statusTv.setText(context.getString(R.string.end_text));
        }

        // Only join_yn "0" shows the apply text with the more_exit_bg background; every other
        // value, null included, shows info_entered with the alternate background.
        if("0".equals(modelEvent.event.join_yn)) {
            applyBtn.setText(context.getString(R.string.model_holder_apply));
            applyBtn.setBackgroundResource(R.drawable.more_exit_bg);
        } else {
            applyBtn.setText(context.getString(R.string.info_entered));
            applyBtn.setBackgroundResource(R.drawable.more_exit_bg_faenable);
        }

        // The button and the outer layout share one listener, so both routes lead to the same
        // login check and navigation.
        applyBtn.setOnClickListener(clickListener);
        outLl.setOnClickListener(clickListener);

        initUsers();
    }

    /**
     * Draws overlapping 40dp avatars into score_model_ll: up to five users are all shown, and six
     * or more show the first five plus a sixth "more" icon; with 7 users the row holds avatars 0
     * to 4 and then the icon.
     */
    private void initUsers() {
            // Clearing first keeps a rebind from appending a second set of avatars to the old
            // ones.
            score_model_ll.removeAllViews();
        if(modelEvent.users.data != null && modelEvent.users.data.size() > 0) {
            rl_title.setVisibility(View.VISIBLE);
            // A list of 1 to 5 users is drawn in full; the else branch handles 6 or more.
            if (modelEvent.users.data.size() < 6) {
                for (int i = 0; i < modelEvent.users.data.size(); i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.reward_headview_roundimg, null);
                    RelativeLayout roundLayout = (RelativeLayout) view.findViewById(R.id.user_head_layout);
                    ImageView user_head = (ImageView) view.findViewById(R.id.user_head);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SystemUtils.dip2px(context,
                            40F), SystemUtils.dip2px(context, 40F));
                    // Every avatar after the first gets a negative 8dp left margin, so each one
                    // overlaps the one before it.
                    if (i != 0) {
                        layoutParams.setMargins(-SystemUtils.dip2px(context, 8F), 0, 0, 0);
                    }
                    roundLayout.setLayoutParams(layoutParams);
                    Tools.displayImageHead(context, modelEvent.users.data.get(i).avatar, user_head);
                    score_model_ll.addView(view);
                }

            } else {
                // Exactly five real avatars are drawn here, whatever the list size beyond that.
                for (int i = 0; i < 5; i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.reward_headview_roundimg, null);
                    RelativeLayout roundLayout = (RelativeLayout) view.findViewById(R.id.user_head_layout);
                    ImageView user_head = (ImageView) view.findViewById(R.id.user_head);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SystemUtils.dip2px(context,
                            40F), SystemUtils.dip2px(context, 40F));
                    if (i != 0) {
                        layoutParams.setMargins(-SystemUtils.dip2px(context, 8F), 0, 0, 0);
                    }
                    roundLayout.setLayoutParams(layoutParams);
                    Tools.displayImageHead(context, modelEvent.users.data.get(i).avatar, user_head);

                    score_model_ll.addView(view);
                }

                View view = LayoutInflater.from(context).inflate(R.layout.reward_headview_roundimg, null);
                RelativeLayout roundLayout = (RelativeLayout) view.findViewById(R.id.user_head_layout);
                ImageView user_head = (ImageView) view.findViewById(R.id.user_head);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SystemUtils.dip2px(context, 40F), SystemUtils.dip2px(context, 40F));
                // The "more" icon overlaps a little further, with a 10dp negative margin instead
                // of 8dp.
                layoutParams.setMargins(-SystemUtils.dip2px(context, 10F), 0, 0, 0);
                roundLayout.setLayoutParams(layoutParams);
                // An empty url is passed together with the daren_more drawable, so this head shows
                // that drawable.
                Tools.displayImageHead(context, "", user_head, R.drawable.daren_more);
                score_model_ll.addView(view);
            }
        }else {
            // With a null or empty user list the whole title row is hidden and no avatars are
            // added.
            rl_title.setVisibility(View.GONE);
        }
    }

    /**
     * The bean must be a ModelEvent, or the cast throws ClassCastException.
     */
    public void setData(ScoreMallBaseBean data) {
        ModelEvent event = (ModelEvent) data;
        // The same object reference skips the rebind; a different object with equal content is
        // still bound again.
        if(modelEvent == event) {
            return;
        }

        this.modelEvent = event;
        init();
    }

    protected BaseOnClickListener clickListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View view) {
            // Both checks must pass; Tools.isLogin is called with the holder's context cast to
            // Activity.
            if(mCanClick && Tools.isLogin((Activity) context,  null)){
                mClick();
            }
        }
    };

    /**
     * Logs the click to both statistics systems, then opens the event url through the router path
     * "/app/web_common", passed as the "url" extra.
     */
    private void mClick() {
        TongJiUtils.onEvent(from_action);
        statisticBuilder.setEventName("my_integral:recruit").setEventParams(new String[0]).setClickFlag("1");
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        // The from_action parameter is added with "&" directly after whatever event.url already
        // contains.
        String urlh5 = modelEvent.event.url + "&from_action="+from_action;
        new Router("/app/web_common").build().withString("url",urlh5).navigation(context);
    }

    /**
     * Called by ClickObservable on every registered holder, so all cards switch together.
     */
    @Override
    public void canClick(boolean canClick) {
        mCanClick = canClick;
    }

}
