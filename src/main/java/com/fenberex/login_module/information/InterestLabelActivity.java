/*
 * Lets a new user pick interest labels shown as floating bubbles, while the selection itself lives
 * in UserPoiPresenter. parseIntent either asks the presenter to fetch labels from the server or,
 * when an "action" extra carries a JSON array, hands that array to the presenter directly. The
 * presenter then calls showPicker to create the picker and showLabels to fill it. Each bubble tap
 * updates the presenter's id list and recolours the finish button. Finishing or skipping submits
 * the selection through the presenter, whose success response calls navigateNext.
 */
package com.fenberex.login_module.information;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.igalata.bubblepicker.BubblePickerListener;
import com.igalata.bubblepicker.adapter.BubblePickerAdapter;
import com.igalata.bubblepicker.model.PickerItem;
import com.igalata.bubblepicker.rendering.BubblePicker;
import com.fenberex.arouter.Router;
import com.fenberex.common.AppManager;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.CustomTextView;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.login_module.R;
import com.fenberex.login_module.entity.InterestLabelEntity;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;

@Route(path = "/login/interest")
@CreatePresenter(UserPoiPresenter.class)
public class InterestLabelActivity extends BaseActivity implements UserPoiView
{
    /**
     * Route path to open after this page, read from the "next_activity" extra; when empty,
     * navigateNext opens the main page instead.
     */
    private String nextActivity;
    private BubblePicker picker;
    /**
     * JSON array text of labels handed over by the previous page; when empty, labels are fetched
     * from the server and the back tap is ignored.
     */
    private String action ;
    private UserPoiPresenter presenter;
    /**
     * All intent extras, forwarded unchanged to the next route in navigateNext.
     */
    private Bundle extras;
    private FrameLayout pickerContainer;
    private TextView toMainButton;

    /**
     * Reads routing extras, binds the presenter and fills its drawable list before any label is
     * built, then starts loading labels in one of two ways.
     */
    private void parseIntent(Intent intent)
    {
        if(intent != null)
        {
            nextActivity = intent.getStringExtra("next_activity");
            action = intent.getStringExtra("action");
            extras = intent.getExtras();
        }
        presenter = (UserPoiPresenter) getMvpPresenter();
        // Must come before loadLabels, which picks each label's background from this list.
        presenter.initDrawables();

        if(TextUtils.isEmpty(action)){
            // No back arrow is set on this branch; onLeftClick also ignores taps while action is
            // empty.
            titleLayout.setLeftImage(-1);
            presenter.fetchLabels();
        }else {
            // 返回按钮，显示。
            titleLayout.setLeftImage(R.drawable.left_arrow);
            JSONArray jsonArray = null;
            try{
                jsonArray = new JSONArray(action);
            }catch(JSONException e){
                e.printStackTrace();
            }
            // A malformed action string leaves jsonArray null, and loadLabels(null) then only
            // hides the loading dialog, so no picker is created.
            presenter.loadLabels(jsonArray);
        }
    }

    /**
     * Switches the text to the active colour list once four or more label ids are selected and
     * back to grey below that. The count is of ids, not bubbles.
     */
    private void updateButtonColor()
    {
        if(presenter.getSelectedCount() >= 4 )
        {
            ColorStateList textDynamicColor = ContextCompat.getColorStateList(getBaseContext(), R.color.to_main_text_color);
            toMainButton.setTextColor(textDynamicColor);
        }else {
            int myColor = ContextCompat.getColor(getBaseContext(),R.color.col_dddddd);
            toMainButton.setTextColor(myColor);
        }
    }

    @Override
    public void navigateNext()
    {
        // 跳转到下一个页面或主页
        if(!TextUtils.isEmpty(nextActivity)){
            // The next route receives every original extra, so values given to this page travel
            // on.
            Postcard build = new Router(nextActivity).build();
            if (extras != null)
                build.with(extras);
            build.navigation(this);
        }else {
            // Without a next route, the main page opens with index_page 0.
            new Router("/app/main").build().withInt("index_page",0).navigation(context);
        }
        // 销毁层叠的 Activity。
        AppManager.getInstance().finishActivity(UserGenderBirthdayActivity.class);
        // Both this page and the gender/birthday page that opened it are closed, the latter
        // through AppManager.
        finish();
    }

    @Override
    public void showLabels(ArrayList<InterestLabelEntity> entities)
    {
        // Hidden before the null check so that a null load still clears the dialog loadLabels
        // showed.
        hideLoadingDialog();
        if(entities == null )
            return ;

        // The adapter reads bubbles from this list by position. For a non-null list the picker
        // already exists, because loadLabels calls showPicker first.
        final ArrayList<InterestLabelEntity> labels = entities;
        BubblePickerAdapter adapter = new BubblePickerAdapter() {
            @Override
            public int getTotalCount() {
                return labels.size();
            }

            @NotNull
            @Override
            public PickerItem getItem(int position) {
                InterestLabelEntity labelEntity = labels.get(position);
                PickerItem item = new PickerItem();
                // Despite its name, this is the title text size: 16sp converted to pixels.
                final int padding = SizeUtils.sp2px(16.0F);
                item.setTitle(labelEntity.labelName);
                item.setGradient(labelEntity.gradient);
                item.setTextColor(Integer.valueOf(ContextCompat.getColor(getBaseContext(), android.R.color.white)));
                item.setTextSize(padding);
                // backDrawable is a drawable resource id picked by the presenter from its twelve
                // backgrounds.
                item.setBackgroundImage(ContextCompat.getDrawable(getBaseContext(), labelEntity.backDrawable));
                return item;
            }
        };
        picker.setAdapter(adapter);
        // The bubble count matches the label count, so every label gets exactly one bubble.
        picker.setBubbleSize(labels.size());
    }

    @Override
    public void showPicker() {
        // The picker fills the container except for an 80dp strip at the bottom. Adding it at
        // index 0 puts it beneath the container's other children.
        final int circlePadding = SizeUtils.dp2px(80.0F) ;
        picker = new BubblePicker(getBaseContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.bottomMargin = circlePadding ;
        picker.setLayoutParams(params);
        picker.setBackground(0);
        pickerContainer.addView(picker,0);
        // Bubbles are identified only by title. The presenter maps titles back to ids, so every
        // label with that name is affected.
        picker.setListener(new BubblePickerListener() {
            @Override
            public void onBubbleSelected(@NotNull PickerItem item) {
                presenter.selectLabel(item.getTitle());
                updateButtonColor();
            }

            @Override
            public void onBubbleDeselected(@NotNull PickerItem item) {
                presenter.deselectLabel(item.getTitle());
                updateButtonColor();
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState)
    {
        parseIntent(getIntent());
    }

    @Override
    protected void initView()
    {
        toMainButton = findViewById(R.id.toMain_button);
        pickerContainer = findViewById(R.id.fragment_picker);
        // The right title serves as the skip action and is restyled here with margin, colour, size
        // and background.
        titleLayout.setRightTitle("跳过");
        CustomTextView rightTitle = titleLayout.getTvRight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightTitle.getLayoutParams();
        layoutParams.rightMargin = SizeUtils.dp2px(15.0F);
        Drawable backDrawable = ContextCompat.getDrawable(context,R.drawable.skip_background);
        rightTitle.setTextColor(Color.parseColor("#555555"));
        rightTitle.setTextSize(14);
        rightTitle.setBackground(backDrawable);
        rightTitle.setLayoutParams(layoutParams);
    }

    @Override
    protected boolean isInitSwipeBackActivity() {
        return false;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // picker stays null until showPicker runs, so lifecycle forwarding is guarded.
        if(picker != null)
            picker.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A page view is tracked on every resume, not only on first display.
        statisticBuilder.setCurrentPage("interest_label",null).setExtras(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        if(picker != null)
            picker.onResume();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_interest_label;
    }

    @Override
    protected void setListener()
    {
        super.setListener();

        // 标题栏按钮
        titleLayout.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                // Back only closes the page when an action payload was given, the same case in
                // which parseIntent shows the arrow.
                if(!TextUtils.isEmpty(action)){
                    InterestLabelActivity.this.finish();
                }
            }

            @Override
            public void onRightClick() {
                // Skip opens the main page and finishes at once, while the type "1" submission
                // sends whatever ids are already selected.
                new Router("/app/main").build().navigation(context);
                presenter.submitSelection("1");
                statisticBuilder.setFromAction("interest_label:jump").setFlag("1").setExtras(new String[0]);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                finish();
            }
        });

        // 底部按钮
        toMainButton.setOnClickListener(new View.OnClickListener() {
            // Type "0" submits the selected ids. Navigation waits for the presenter's success
            // response.
            @Override
            public void onClick(View v) {
                // 点击完成按钮
                presenter.submitSelection("0");
            }
        });
    }
}
