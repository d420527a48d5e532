/*
 * Second step of asking: for the project passed in the intent it fetches the related tags and
 * shows them as tappable chips under the project name. Tapping a chip opens the post screen with
 * that tag, and the title bar's right button opens it with an empty tag. parseTags also stores the
 * guide items and position from the same response, and openPost sends both along. If no response
 * with a guide has arrived yet, openPost sends the empty guide list and a null position. The tag
 * request starts in initData and is repeated by onRefreshData.
 */
package com.fenberex.module_ask.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.fenberex.arouter.Router;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.api.AskNetWorkHelper;
import com.fenberex.module_ask.bean.AskGuideItemBean;
import com.fenberex.module_ask.bean.AskTagBean;
import com.fenberex.module_ask.bean.AskTagItemBean;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Route(path="/ask/ask_choose_tag")
public class AskTagChooseActivity extends BaseActivity {
    private LinearLayout tagsLayout;
    private SyTextView titleView;
    private String projectId;
    private String projectName;
    private String displayName;
    /**
     * Starts as an empty list, so openPost always has a list to send even before a guide arrives.
     */
    private List<AskGuideItemBean> guideItems = new ArrayList<>();
    /**
     * Null until a response carrying a guide list is parsed.
     */
    private String position;

    /**
     * Opens this screen with the project id and name under the extras "id" and "name", which
     * initView reads.
     */
    public static void launch(Context context, String id, String name) {
        new Router("/ask/ask_choose_tag")
                .build()
                .withString("id", id)
                .withString("name", name)
                .navigation(context);
    }

    /**
     * Not static because it writes guideItems and position as a side effect of parsing.
     */
    private ObservableSource parseTags(JSONObject jsonObject) throws Exception {
        AskTagBean schemeResponse = JSON.parseObject(jsonObject.toString(), AskTagBean.class);
        // Position is taken only together with a non-null guide; a response without a guide keeps
        // both earlier values.
        if(schemeResponse.responseData.guide != null){
            guideItems = schemeResponse.responseData.guide;
            position = schemeResponse.responseData.position;
        }
        // Only the indications list moves on to showTags; the cast to Object fits the raw
        // ObservableSource.
        return Observable.just((Object) schemeResponse.responseData.indications);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_tag_choose;
    }

    @Override
    protected boolean isInitSwipeBackActivity() {
        return true;
    }

    @Override
    public void onRefreshData() {
        loadTags();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackChooseTag();
    }

    @Override
    protected void initView() {
        Intent intent = this.getIntent();
        if (intent != null) {
            projectId = intent.getStringExtra("id");
            displayName = intent.getStringExtra("name");
            // Both fields read the same extra: displayName is shortened for the heading, while
            // projectName stays whole for the section title and the post route.
            projectName = intent.getStringExtra("name");
            // Names longer than five characters are cut to their first five plus "...", e.g. a
            // seven-character name keeps five; a name of five or fewer stays unchanged.
            if (displayName.length() > 5){
                displayName = displayName.substring(0,5) + "...";
            }
        }
        initCallbackView(findViewById(R.id.root_layout));
        tagsLayout = (LinearLayout)findViewById(R.id.tags_layout);
        titleView = (SyTextView) findViewById(R.id.title_tv);
        titleLayout.setLeftImage(R.drawable.back_black, 0);
        // The right title is the skip action, handled by onRightClick below.
        titleLayout.setRightTitle("跳过");
        titleLayout.setRightTextColor(getResources().getColor(R.color.color_2CC7C5));
        titleLayout.setRightTextSize(16);

        StringBuilder builder = new StringBuilder("请选择“")
                .append(displayName).append("”的相关细节");
        // indexOf finds where the name starts after the fixed prefix.
        int indexFirst = builder.indexOf(displayName);
        SpannableString spannableString = new SpannableString(builder.toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.col_2cc7c5));
        // The color span covers exactly the name, from its start to start plus its length, e.g. 4
        // to 7 for a three-character name after the four-character prefix.
        spannableString.setSpan(colorSpan, indexFirst, indexFirst + displayName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(spannableString);

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadTags();
    }

    @Override
    protected void setListener() {
        super.setListener();
        titleLayout.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                statisticBuilder.setAction("choose_qa_tag:jump").setActionParams("").setActionFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // Skipping opens the post screen with an empty tag id and an empty tag name.
                openPost("", "");
            }
        });
    }

    private void trackChooseTag() {
        statisticBuilder.setCurrentPage("choose_qa_tag", LoginDataCenterController.getInstance().userKey)
                .setPageParams("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    public void loadTags() {
        showLoading();
        // Requests the tags for the project id from the intent; the response goes through
        // parseTags and then to showTags on the main thread.
        Disposable disposable = AskNetWorkHelper.getInstance().getIndications(projectId)
                .flatMap((Function<JSONObject, ObservableSource<List>>) jsonObject -> parseTags(jsonObject))
                .compose(toMain())
                .subscribe((Consumer<List>) list -> showTags(list),
                        (Consumer<Throwable>) throwable -> handleLoadError(throwable));
        getCompositeDisposable().add(disposable);
    }

    private void handleLoadError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        showLoadingFail();
    }

    private void showTags(List list) throws Exception {
        hideLoadingDialog();
        showSuccess();
        // An empty or null list leaves the earlier views in place; otherwise one section titled
        // with the full project name replaces them.
        if (list != null && list.size() > 0) {
            tagsLayout.removeAllViews();
            View view = LayoutInflater.from(this).inflate(R.layout.layout_tag_choose_item, null);
            TextView titleTv = (TextView)view.findViewById(R.id.tag_title);
            FlowLayout tagsView = (FlowLayout)view.findViewById(R.id.tags_view);
            // The raw list from the response is handed to a parameter typed as a list of
            // AskTagItemBean.
            addTagViews(tagsView, list);
            titleTv.setText(projectName);

            tagsLayout.addView(view);
        }
    }

    /**
     * Builds one chip per tag, sized in sp and dp so it scales with the device's text and density
     * settings.
     */
    private void addTagViews(FlowLayout tagsView, List<AskTagItemBean> list) {
        if(null == list || list.size() == 0){
            return;
        }
        for(int i = 0; i < list.size(); ++i){
            TextView tagTv = new TextView(context);
            tagTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            tagTv.setText(list.get(i).title);
            tagTv.setGravity(Gravity.CENTER);
            tagTv.setClickable(true);
            tagTv.setPadding(SystemUtils.dp2px(context, 10.0F), 0, SystemUtils.dp2px(context, 10.0F), 0);
            tagTv.setHeight(SystemUtils.dp2px(context, 25.0F));
            // The tag id is kept as the view's tag so onTagClick can read it back without a
            // lookup.
            tagTv.setTag(list.get(i).id);
            tagTv.setBackgroundResource(R.drawable.custom_ask_tag_bg);
            // A color state list lets the chip's text color change with the view's state, together
            // with the background drawable.
            tagTv.setTextColor(getResources().getColorStateList(R.color.custom_ask_tag_color));
            tagTv.setOnClickListener(v -> onTagClick(v));
            tagsView.addView(tagTv);
        }
    }

    private void onTagClick(View v) {
        // The chip's displayed title becomes the tag name, and the stored view tag becomes the id.
        String tagName = ((TextView)v).getText().toString();
        String tagId = v.getTag().toString();
        openPost(tagId,tagName);
    }

    private void openPost(String tagId, String tagName){
        // Both the chip and the skip button lead here; project id, full name, position and guide
        // items come from this activity's fields.
        new Router("/ask/ask_post")
                .build()
                .withString("project_id", projectId)
                .withString("project_name", projectName)
                .withString("tag_id", tagId)
                .withString("tag_name", tagName)
                .withString("position", position)
                .withSerializable("guide", (Serializable) guideItems)
                .navigation(context);
    }
}
