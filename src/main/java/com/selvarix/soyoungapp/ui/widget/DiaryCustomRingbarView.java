/*
 * A compound rating form: it inflates a layout with five rating bars (overall plus four
 * sub-scores), each with a title and an explanation line, and a flow layout of selectable tag
 * chips ending in a "+" chip. bindData must run first, because it stores the server tag lists and
 * explanation texts, fills the explanations, builds the chips and only then attaches the rating
 * listeners. Those listeners are the only writers of the score fields: they round user input to
 * whole stars, refresh the explanation text, and rebuild the chips when the overall score crosses
 * 3. The getters read the scores and the checked chips back, sending predefined chips by seq and
 * custom chips by text.
 */
package com.selvarix.soyoungapp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.utils.ratingbar.RatingBarDrawableUtils;
import com.fenberex.common.view.SyCheckBox;
import com.fenberex.common.view.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.DiaryCommonViewData;
import com.selvarix.soyoungapp.utils.DialogUtils;
import com.selvarix.soyoungapp.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DiaryCustomRingbarView extends LinearLayout{
    /**
     * Kept from initView for building chips in rebuildTagViews and addCustomTag and for opening
     * the add-tag dialog.
     */
    private Context  context;

    /**
     * Index order 0 to 4 (overall, environment, doctor, service, effect) is shared by setScore,
     * getScore, getExplainText and getScores.
     */
    private RatingBar allRingView;
    private RatingBar envirRingView;
    private RatingBar pressfinalRingView;
    private RatingBar serviceRingView;
    private RatingBar effectRingView;

    private SyTextView allScoresEffect;
    private SyTextView envirScoresEffect;
    private SyTextView pressfinalScoresEffect;
    private SyTextView serviceScoresEffect;
    private SyTextView effectScoresEffect;

    private SyTextView allScoresTitle;
    private SyTextView envirTitle;
    private SyTextView pressfinalScoresTitle;
    private SyTextView serviceTitle;
    private SyTextView effectScoresTitle;

    /**
     * Every score starts at 5.0; isModified reports a change by comparing each field against
     * exactly this value.
     */
    private float allScore = 5.0f;
    private float envirScore = 5.0f;
    private float pressfinalScore = 5.0f;
    private float serviceScore = 5.0f;
    private float effectScore = 5.0f;

    private FlowLayout itemsLayout;
    private LinearLayout tagRootLayout;
    private SyTextView itemTagAdd;

    /**
     * Explanation texts from bindData, looked up by star count minus one, so entry 0 describes a
     * one-star rating.
     */
    private List<String> explainAll;
    private List<String> explainEnvir;
    private List<String> explainPressfinal;
    private List<String> explainService;
    private List<String> explainEffect;

    /**
     * Size in sp for the titles, the explanation texts and the chips; it can be replaced by the
     * view's XML attribute or by setCommonTextSize.
     */
    protected int commonTextSize = 14;

    /**
     * Server tag lists that bindData replaces with the response's own list references; they must
     * be non-null because rebuildTagViews hands them to addAll.
     */
    private List<DiaryCommonViewData.ResponseDataBean.TagBean> goodTags = new ArrayList<>();
    private List<DiaryCommonViewData.ResponseDataBean.TagBean> badTags = new ArrayList<>();
    /**
     * Custom tags typed by the user, kept apart from the server lists so a rebuild shows them
     * again under the same good or bad side.
     */
    private List<DiaryCommonViewData.ResponseDataBean.TagBean> addedGoodTags = new ArrayList<>();//添加的tag
    private List<DiaryCommonViewData.ResponseDataBean.TagBean> addedBadTags = new ArrayList<>();//添加的tag
    /**
     * Scratch list that rebuildTagViews clears and refills on every rebuild.
     */
    private List<DiaryCommonViewData.ResponseDataBean.TagBean> currentTags = new ArrayList<>();

    public DiaryCustomRingbarView(Context context){
        // No attributes are given here, so initView uses the default text size.
        super(context);
        initView(context, null);
    }

    public DiaryCustomRingbarView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context, attrs);
    }

    public DiaryCustomRingbarView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public DiaryCustomRingbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }


    /**
     * Reads the text-size attribute, inflates the layout into this view and looks up every child
     * by id; the layout must contain all of these ids, because applyTextSize uses the views
     * straight away.
     */
    private void initView(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiaryCustomRingbarView);

        // Index 0 is the first attribute of the DiaryCustomRingbarView styleable; when it is
        // absent the default of 14 stays.
        commonTextSize = a.getInt(0, commonTextSize);

        // Recycled right after the single read, because the value has already been copied into
        // commonTextSize.
        a.recycle();

        this.context = context;

        inflate(context, R.layout.diary_scores_layout, this);

        allScoresTitle = ((SyTextView) findViewById(R.id.all_scores_title));

        envirTitle = ((SyTextView) findViewById(R.id.envir_title));
        pressfinalScoresTitle = ((SyTextView) findViewById(R.id.pressfinal_scores_title));
        serviceTitle = ((SyTextView) findViewById(R.id.service_title));
        effectScoresTitle = ((SyTextView) findViewById(R.id.effect_scores_title));

        allRingView = ((RatingBar) findViewById(R.id.all_ring_view));
        envirRingView = ((RatingBar) findViewById(R.id.envir_ring_view));
        pressfinalRingView = ((RatingBar) findViewById(R.id.pressfinal_ring_view));
        serviceRingView = ((RatingBar) findViewById(R.id.service_ring_view));
        effectRingView = ((RatingBar) findViewById(R.id.effect_ring_view));

        allScoresEffect = ((SyTextView) findViewById(R.id.all_scores_effect));
        envirScoresEffect = ((SyTextView) findViewById(R.id.envir_scores_effect));
        pressfinalScoresEffect = ((SyTextView) findViewById(R.id.pressfinal_scores_effect));
        serviceScoresEffect = ((SyTextView) findViewById(R.id.service_scores_effect));
        effectScoresEffect = ((SyTextView) findViewById(R.id.effect_scores_effect));

        itemsLayout = (FlowLayout) findViewById(R.id.items);
        itemTagAdd = (SyTextView) findViewById(R.id.item_tag_add_sy);
        tagRootLayout = (LinearLayout) findViewById(R.id.tag_root_layout);


        // Must come after the lookups above, since it sets sizes on the title and explanation
        // views found there.
        applyTextSize();
    }

    /**
     * 绑定监听器
     */
    private void bindRatingListeners() {
        // Each listener rounds user input to the nearest whole star with a floor of 1: 3.5 becomes
        // 4, 2.4 becomes 2 and 0.3 becomes 1. The result is written back to the bar so that the
        // display matches the stored score.
        allRingView.setOnRatingBarChangeListener(
                new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        if (fromUser) {
                            rating = (int) (rating + 0.5f);
                            if (rating < 1) rating = 1.0f;
                            ratingBar.setRating(rating);
                        }

                        // The previous overall score is needed to tell whether the rating crossed
                        // the 3-star line, because the chips are rebuilt only on a crossing: 4 to
                        // 3 keeps them, while 3 to 2 switches to the bad tag set.
                        float temp = allScore;
                        allScore = rating;

                        allScoresEffect.setText(getExplainText(0, rating));
                        if (rating >= 3) {
                            if (temp < 3) {
                                rebuildTagViews();
                            }
                        } else {
                            if (temp > 2) {
                                rebuildTagViews();
                            }
                        }
                    }
                }
        );

        envirRingView.setOnRatingBarChangeListener(
                new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        if (fromUser) {
                            rating = (int) (rating + 0.5f);
                            if (rating < 1) rating = 1.0f;
                            ratingBar.setRating(rating);
                        }

                        float temp = envirScore;
                        envirScore = rating;

                        envirScoresEffect.setText(getExplainText(1, rating));
                        // The sub-score bars do not affect tags; they only swap their drawable
                        // around the one-star mark.
                        updateRatingStyle(ratingBar, temp, rating);
                    }
                }
        );

        pressfinalRingView.setOnRatingBarChangeListener(
                new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        if (fromUser) {
                            rating = (int) (rating + 0.5f);
                            if (rating < 1) rating = 1.0f;
                            ratingBar.setRating(rating);
                        }

                        float temp = pressfinalScore;
                        pressfinalScore = rating;

                        pressfinalScoresEffect.setText(getExplainText(2, rating));
                        updateRatingStyle(ratingBar, temp, rating);
                    }
                }
        );

        serviceRingView.setOnRatingBarChangeListener(
                new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        if (fromUser) {
                            rating = (int) (rating + 0.5f);
                            if (rating < 1) rating = 1.0f;
                            ratingBar.setRating(rating);
                        }

                        float temp = serviceScore;
                        serviceScore = rating;

                        serviceScoresEffect.setText(getExplainText(3, rating));
                        updateRatingStyle(ratingBar, temp, rating);
                    }
                }
        );

        effectRingView.setOnRatingBarChangeListener(
                new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        if (fromUser) {
                            rating = (int) (rating + 0.5f);
                            if (rating < 1) rating = 1.0f;
                            ratingBar.setRating(rating);
                        }

                        float temp = effectScore;
                        effectScore = rating;

                        effectScoresEffect.setText(getExplainText(4, rating));
                        updateRatingStyle(ratingBar, temp, rating);
                    }
                }
        );

    }


    /**
     * data.explain must be non-null, since its fields are read directly. The explanations are
     * filled from the current scores before any listener exists, and the listeners are attached
     * last. Calling this again replaces the listeners and rebuilds the chips, which drops any
     * checked state.
     */
    public void bindData(DiaryCommonViewData.ResponseDataBean data) {
        goodTags = data.tag;
        badTags = data.tag_bad;
        explainAll = data.explain.m;
        explainEnvir = data.explain.h;
        explainPressfinal = data.explain.z;
        explainService = data.explain.f;
        explainEffect = data.explain.x;

        allScoresEffect.setText(getExplainText(0, allScore));
        envirScoresEffect.setText(getExplainText(1, envirScore));
        pressfinalScoresEffect.setText(getExplainText(2, pressfinalScore));
        serviceScoresEffect.setText(getExplainText(3, serviceScore));
        effectScoresEffect.setText(getExplainText(4, effectScore));

        rebuildTagViews();

        bindRatingListeners();
    }

    /**
     * Sets the bar, and the bound listener then updates the field, the text and maybe the chips,
     * so the value is not rounded to whole stars. Before bindData no listener is attached, so
     * getScore keeps returning the old value. Types outside 0 to 4 are ignored.
     */
    public void setScore(int type, float score) {
        switch (type) {
            case 0://综合
                allRingView.setRating(score);
                break;
            case 1://环境
                envirRingView.setRating(score);
                break;
            case 2://医生
                pressfinalRingView.setRating(score);
                break;
            case 3://服务
                serviceRingView.setRating(score);
                break;
            case 4://效果
                effectRingView.setRating(score);
                break;
        }

    }

    public void setTagsVisibility(int visibility) {
        tagRootLayout.setVisibility(visibility);
    }

    /**
     * Changes the drawable only when the rating crosses one star. For example, 2 to 1 switches to
     * the effect drawable, 1 to 3 switches back to the common one, and 3 to 4 leaves it as it is.
     */
    private void updateRatingStyle(RatingBar ringView, float temp, float rating) {
        if (temp > 1) {
            if (rating <= 1) {
                RatingBarDrawableUtils.setDrawable(ringView, R.drawable.ratingbar_record_effect);
            }
        } else if (rating > 1) {
            RatingBarDrawableUtils.setDrawable(ringView, R.drawable.ratingbar_record_common);
        }
    }


    /**
     * Converts the rating to a list index by truncating and subtracting one, floored at 0: 4.0
     * gives index 3 and 0.5 gives index 0. An unknown type falls through to the effect list.
     */
    private String getExplainText(int type, float rating) {
        String text = "";

        int index = (int) rating - 1;
        if (index < 0) index = 0;


        switch (type) {
            case 0://综合
                text = pickText(explainAll, index);
                break;
            case 1://环境
                text = pickText(explainEnvir, index);
                break;
            case 2://医生
                text = pickText(explainPressfinal, index);
                break;
            case 3://服务
                text = pickText(explainService, index);
                break;
            case 4://效果
            default:
                text = pickText(explainEffect, index);
                break;
        }

        return text;
    }

    /**
     * Returns "" when the list is null or empty or the index is past its end, so a short
     * explanation list leaves the text blank instead of failing; any exception from get also
     * yields "".
     */
    private String pickText(List<String> list, int index) {
        String text = "";
        try {
            if (list != null && list.size() > 0 && index < list.size()) {
                text = list.get(index);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        } catch (Exception e) {
        }

        return text;
    }


    /**
     * 重绘tag列表
     */
    private void rebuildTagViews() {

        // All chips are removed, custom ones included. Chips are then recreated unchecked, so
        // every selection made before a threshold crossing is lost.
        itemsLayout.removeAllViews();

        currentTags.clear();
        // An overall score of 3 or more shows the good tags plus the custom good tags; anything
        // lower shows the bad tags plus the custom bad tags.
        if (allScore >= 3) {
            currentTags.addAll(goodTags);
            currentTags.addAll(addedGoodTags);
        } else {
            currentTags.addAll(badTags);
            currentTags.addAll(addedBadTags);
        }

        for (int i = 0; i < currentTags.size(); i++) {
            SyCheckBox scb = new SyCheckBox(context);
            // The seq is stored as the view tag. A non-empty seq is what marks a chip as
            // predefined for getTagId, and chips without one count as custom in getTag.
            if (currentTags.get(i).seq != null && !TextUtils.isEmpty(currentTags.get(i).seq)) {
                scb.setTag(currentTags.get(i).seq);
            }
            // An empty drawable hides the check indicator, so the checked state shows only through
            // the background and the color state list.
            scb.setButtonDrawable(new BitmapDrawable());
            scb.setText(currentTags.get(i).tag_name);
            scb.setGravity(Gravity.CENTER);
            scb.setTextSize(TypedValue.COMPLEX_UNIT_SP, commonTextSize);
            scb.setTextColor(getResources().getColorStateList(R.color.custom_project_tag_color));
            scb.setBackgroundResource(R.drawable.custom_project_tag_bg);
            scb.setClickable(true);
            scb.setPadding(DensityUtils.dipToPx(context, 10), 0, DensityUtils.dipToPx(context, 10), 0);
            scb.setHeight(DensityUtils.dipToPx(context, 25));
            scb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });
            itemsLayout.addView(scb);
        }


        // The "+" chip is always added last. getTag and getTagId skip the final child, and
        // addCustomTag inserts before it, so it must stay in the last position.
        SyTextView textView = new SyTextView(context);
        textView.setTag("+");
        textView.setText(context.getResources().getText(R.string.to_add_tag));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, commonTextSize);
        textView.setTextColor(getResources().getColor(R.color.normal_color));
        textView.setBackgroundResource(R.drawable.doctor_say_add_no_tag_circleicon);
        textView.setClickable(true);
        textView.setPadding(DensityUtils.dipToPx(context, 10), 0, DensityUtils.dipToPx(context, 10), 0);
        textView.setHeight(DensityUtils.dipToPx(context, 25));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports the entered text through OnTagAddListener, which adds it as a
                // checked custom chip.
                DialogUtils.createAddTagDialog(context, new OnTagAddListener() {
                                    @Override
                                    public void onTagAdded(final String project) {
                                        addCustomTag(project);
                                    }
                                }, itemsLayout
                );
            }
        });

        itemsLayout.addView(textView);
    }


    /**
     * The new chip starts checked so that getTag includes it at once. Its record goes to the good
     * or bad custom list depending on the overall bar's current rating, which matches the side
     * rebuildTagViews shows.
     */
    private void addCustomTag(String project) {
        SyCheckBox scb = new SyCheckBox(context);
        scb.setButtonDrawable(new BitmapDrawable());
        scb.setText(project);
        scb.setGravity(Gravity.CENTER);
        scb.setTextSize(TypedValue.COMPLEX_UNIT_SP, commonTextSize);
        scb.setTextColor(getResources().getColorStateList(R.color.custom_project_tag_color));
        scb.setBackgroundResource(R.drawable.custom_project_tag_bg);
        scb.setClickable(true);
        scb.setChecked(true);
        scb.setPadding(DensityUtils.dipToPx(context, 10), 0, DensityUtils.dipToPx(context, 10), 0);
        scb.setHeight(DensityUtils.dipToPx(context, 25));
        scb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        // The record has no seq, so when it is rebuilt later the chip gets no view tag and is
        // again reported by getTag as custom text.
        DiaryCommonViewData.ResponseDataBean.TagBean tag = new DiaryCommonViewData.ResponseDataBean.TagBean();
        tag.tag_name = project;
        if (allRingView.getRating() >= 3) {
            addedGoodTags.add(tag);
        } else {
            addedBadTags.add(tag);
        }

        // insert before the trailing "+" view
        itemsLayout.addView(scb, itemsLayout.getChildCount() - 1);
    }

    public interface OnTagAddListener {
        void onTagAdded(String project);
    }

    /**
     * 分别返回 总体  环境  医生  服务  效果 index顺序为(0-4)
     */
    public float getScore(int index) {
        // An index outside 0 to 4 returns the mean of the four sub-scores, leaving out the overall
        // score. For example, 4, 5, 3 and 4 give 16 / 4 = 4.0.
        float score = 0;

        switch (index) {
            case 0:
                score = allScore;
                break;
            case 1:
                score = envirScore;
                break;
            case 2:
                score = pressfinalScore;
                break;
            case 3:
                score = serviceScore;
                break;
            case 4:
                score = effectScore;
                break;
            default:
                score = (envirScore + pressfinalScore + serviceScore + effectScore)/(float)4.0;
                break;
        }
        return score;
    }


    /**
     * 返回5个评分
     */
    public ArrayList<String> getScores() {
        // Always five entries in index order, each formatted by String.valueOf, such as "5.0" for
        // an untouched score.
        ArrayList<String> scores = new ArrayList<>();
        scores.add(String.valueOf(allScore));
        scores.add(String.valueOf(envirScore));
        scores.add(String.valueOf(pressfinalScore));
        scores.add(String.valueOf(serviceScore));
        scores.add(String.valueOf(effectScore));
        return scores;
    }

    public boolean isModified() {
        // Exact float comparison works here because the fields start at exactly 5.0 and change
        // only when a listener assigns a new rating.
        return 5.0f != allScore || 5.0f != envirScore || 5.0f != pressfinalScore || 5.0f != serviceScore || 5.0f != effectScore;
    }

    /**
     * Overrides View.getTag, so anything reading this view's tag gets a JSON array of the checked
     * custom chip texts, for example ["a","b"], or "" when none are checked.
     */
    @Override
    public String getTag() {

        JSONArray array = new JSONArray();
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            // The last child is the "+" SyTextView; skipping it avoids casting it to SyCheckBox.
            if (i == itemsLayout.getChildCount() - 1) continue;
            // Every other child is assumed to be a SyCheckBox, which holds as long as chips are
            // added only by rebuildTagViews and addCustomTag.
            SyCheckBox scb = (SyCheckBox) itemsLayout.getChildAt(i);
            if (scb != null && scb.isChecked() && scb.getTag() == null)//自定义tag传数组
                array.add(String.valueOf(scb.getText()));
        }
        return array.size() == 0 ? "" : array.toJSONString();
    }

    /**
     * Joins the seq tags of the checked predefined chips with commas; for example, checked seqs 3
     * and 7 give "3,7". It returns "" when none are checked.
     */
    public String getTagId() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            if (i == itemsLayout.getChildCount() - 1) continue;
            SyCheckBox scb = (SyCheckBox) itemsLayout.getChildAt(i);
            if (scb != null && scb.isChecked() && scb.getTag() != null) {//官方tag传id
                if (TextUtils.isEmpty(buffer)) {
                    buffer.append(String.valueOf(scb.getTag()));
                } else {
                    buffer.append(",");
                    buffer.append(String.valueOf(scb.getTag()));
                }
            }
        }

        return TextUtils.isEmpty(buffer) ? "" : buffer.toString();
    }

    public String getCommentInfo() {
        // Uses the same keys as the explanation groups in bindData (m overall, then h, z, f, x in
        // index order), with each score written as a string.
        JSONObject json = new JSONObject();
        json.put("m", String.valueOf(allScore));//综合
        json.put("h", String.valueOf(envirScore));
        json.put("z", String.valueOf(pressfinalScore));
        json.put("f", String.valueOf(serviceScore));
        json.put("x", String.valueOf(effectScore));
        return json.toJSONString();
    }


    /**
     * The titles and explanation texts resize immediately; chips pick up the new size only when
     * rebuildTagViews or addCustomTag next creates them.
     */
    public void setCommonTextSize(int commonTextSize) {
        this.commonTextSize = commonTextSize;
        applyTextSize();
    }

    private void applyTextSize() {
        allScoresEffect.setTextSize(TypedValue.COMPLEX_UNIT_SP, commonTextSize);
        envirScoresEffect.setTextSize(TypedValue.COMPLEX_UNIT_SP, commonTextSize);
        pressfinalScoresEffect.setTextSize(TypedValue.COMPLEX_UNIT_SP, commonTextSize);
        serviceScoresEffect.setTextSize(TypedValue.COMPLEX_UNIT_SP, commonTextSize);
        effectScoresEffect.setTextSize(TypedValue.COMPLEX_UNIT_SP, commonTextSize);

        allScoresTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, commonTextSize);
        envirTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, commonTextSize);
        pressfinalScoresTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, commonTextSize);
        serviceTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, commonTextSize);
        effectScoresTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, commonTextSize);
    }
}
