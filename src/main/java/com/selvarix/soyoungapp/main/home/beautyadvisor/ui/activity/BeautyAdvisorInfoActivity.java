/*
 * Collects a new beauty-advisor consultation request or shows a stored one read-only, choosing the
 * mode by whether a "seq" extra arrived. In add mode the presenter loads select options,
 * showMainData builds the info rows in infoLayout and restores the values last saved for this uid,
 * and picked images are uploaded into three URL slots. submit copies the rows, the text box and
 * the slot URLs into paramBean for presenter.addConsult, and showData then saves the form and
 * leaves for the chat or a success screen. In detail mode the presenter loads the consultation by
 * seq, and showData hands it to bindDetail, which rebuilds the rows and image grid for display
 * only. Row callbacks, picker results and upload responses all write into the shared paramBean,
 * imageItems and imageUrls, which submit reads back.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.utils.PictureJumpUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.common_api.AddPicRequest;
import com.fenberex.component_data.entity.BeautyAdvisorDetailBean;
import com.fenberex.component_data.entity.BeautyAdvisorInfoParamBean;
import com.fenberex.component_data.entity.BeautyAdvisorItemBean;
import com.fenberex.component_data.entity.BeautyAdvisorMainBean;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.module_lifecosmetology.net.DaggerNetComponent;
import com.fenberex.module_lifecosmetology.net.NetComponent;
import com.fenberex.module_lifecosmetology.net.NetModule;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.home.beautyadvisor.contract.BeautyAdvisorContract;
import com.selvarix.soyoungapp.main.home.beautyadvisor.di.BeautyAdvisorModule;
import com.selvarix.soyoungapp.main.home.beautyadvisor.di.DaggerBeautyAdvisorComponent;
import com.selvarix.soyoungapp.main.home.beautyadvisor.presenter.BeautyAdvisorPresenter;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.adapter.BeautyAdvisorInfoImageAdapter;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.widget.BeautyAdvisorInfoItemView;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.widget.BeautyAdvisorStepView;
import com.selvarix.soyoungapp.main.home.beautyadvisor.utils.BeautyAdvisorInfoCallBack;
import com.selvarix.soyoungapp.main.home.beautyadvisor.utils.BeautyAdvisorInfoUtils;
import com.selvarix.soyoungapp.main.home.beautyadvisor.utils.BeautyAdvisorStatistic;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

@Route(path = "/app/beauty_advisor_info")
public class BeautyAdvisorInfoActivity extends BaseActivity implements BeautyAdvisorContract.View {
    /**
     * Opens the screen in detail mode: a non-empty seq makes onCreate hide the commit button and
     * load the stored consultation instead of the form options.
     */
    public static void startWithSeq(Context context, String seq) {
        new Router("/app/beauty_advisor_info").build().withString("seq", seq).navigation(context);
    }

    /**
     * Opens the screen in add mode with no seq; name is shown as the item title in itemRight and
     * type is copied into paramBean.type by onCreate.
     */
    public static void startWithItem(Context context, String name, String type) {
        new Router("/app/beauty_advisor_info").build().withString("itemName", name).withString("type", type).navigation(context);
    }

    private String itemName;
    private TopBar topBar;
    private BeautyAdvisorStepView stepView;
    private SyTextView itemRight;
    private SyTextView itemLeft;
    private LinearLayout infoLayout;
    private SyTextView picTitle;
    private RecyclerView recyclerView;
    private List<BeautyAdvisorItemBean> imageItems;
    private SyTextView edLeft;
    private SyTextView edTips;
    private SyTextView edRight;
    private EditText editText;
    private SyTextView commitButton;
    private SyTextView edRightInputNum;
    private SyTextView addTipsInfo;
    private SyTextView noImage;
    private NestedScrollView scrollView;
    /**
     * True only while the mode row (position 6) holds the second entry of the mode array; it makes
     * the time row (position 7) mandatory in validateForm and sends showData to the success screen
     * instead of the chat.
     */
    private boolean telVisitEnabled = false;
    /**
     * Image slot the picker was last opened for; onActivityResult and the upload response both
     * write to whatever slot this holds when they run.
     */
    private int selectedImageIndex = 0;
    private int counter = 0;
    /**
     * Set by setRefreshing and cleared by showLoading; while true, the back key dismisses the
     * loading overlay instead of closing the screen.
     */
    private boolean loading = false;
    private String uid = "";
    private String seq = "";
    /**
     * Request body for addConsult; with the defaults set in onCreate, an untouched selector still
     * submits "1".
     */
    BeautyAdvisorInfoParamBean paramBean = new BeautyAdvisorInfoParamBean();
    /**
     * Debounce shared by the top-bar right button and the detail image preview: a click clears it
     * and the callback given to scheduleCallBack sets it again, so a tap before that callback
     * fires is ignored.
     */
    private boolean clickUnlocked = true;
    /**
     * Values from the last submission, read from SharedPreferences under uid-suffixed keys in add
     * mode only and applied to the rows in showMainData.
     */
    String savedName;
    String savedSex;
    String savedMobile;
    String savedAge;
    @Inject
    BeautyAdvisorPresenter presenter;
    NetComponent netComponent;
    private View topLine;
    BeautyAdvisorInfoImageAdapter imageAdapter;
    ArrayList<String> pickedImagePaths = new ArrayList<>();
    /**
     * One uploaded URL per image slot, in slot order; initImageList fills three empty strings so
     * set(index) works, and an empty string marks a slot without an upload.
     */
    private List<String> imageUrls = new ArrayList<>(3);


    /**
     * Handles a tap on an add-mode image cell: an empty cell opens the picker for that slot, a
     * filled one opens the full-screen viewer over all filled cells.
     */
    private void onImageItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        //+---------------------------------------------------+
        //| 开启相册                                             |
        //+---------------------------------------------------+
        if (TextUtils.isEmpty(imageItems.get(position).imageUrl)) {
            selectedImageIndex = position;
            // onActivityResult only reacts to request code 10, the same number passed here.
            PictureJumpUtils.toSelectPic(this, 1, 10, pickedImagePaths);
        } else {
            //+---------------------------------------------------+
            // | 预览图片
            // +---------------------------------------------------+

            ArrayList<String> urlList = new ArrayList<>();
            // Only cells flagged hasImage go into the viewer list, so viewer positions can differ
            // from grid positions; with slots [filled, empty, filled], tapping slot 2 must open
            // viewer index 1, which indexOfIgnoreCase finds by matching the URL.
            for (int i = 0; i < imageItems.size(); i++) {
                if (imageItems.get(i).hasImage) {
                    urlList.add(imageItems.get(i).imageUrl);
                }
            }
            // The cell's screen bounds go to the viewer as x, y, w and h, along with a scale-up
            // animation that starts from a zero-size point at the cell centre.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top =  location[1];
            int width = view.getWidth();
            int height = view.getHeight();

            new Router("/app/image_showe").build()
                    .withInt("index", indexOfIgnoreCase(urlList, imageItems.get(position).imageUrl))
                    .withStringArrayList("simple_list", urlList)
                    .withInt("x", left)
                    .withInt("y", top)
                    .withInt("w", width)
                    .withInt("h", height)
                    .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2,
                            view.getHeight() / 2, 0, 0)).navigation(context);
        }
    }

    //-----Utilities -------------------------------------------------------------------------------
    private int indexOfIgnoreCase(List<String> list, String str) {
        // Linear search comparing case-insensitively; returns the first match and 0 when nothing
        // matches, so an unmatched URL opens the viewer on its first image. Example: list [a.jpg,
        // B.JPG] with str b.jpg gives 1.
        for (int i = 0; i < list.size(); i++) {
            if (str.equalsIgnoreCase(list.get(i))) return i;
        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_advisor_info);
        // The net component must exist before injectDependencies, which hands it to the Dagger
        // builder that fills presenter.
        initNetComponent();
        injectDependencies();
        // Fills imageUrls before anything can set a slot in it.
        initImageList();
        // The extras must be read before initViews, which branches on seq; only startWithSeq
        // supplies seq, so its emptiness selects the mode everywhere below.
        itemName = getIntent().getStringExtra("itemName");
        paramBean.type = getIntent().getStringExtra("type");
        seq = getIntent().getStringExtra("seq");
        // Each selector field and the call-back time default to "1", so a form submitted without
        // touching them still carries a value.
        paramBean.age_type = "1";
        paramBean.budget_range = "1";
        paramBean.beautiful_time_type = "1";
        paramBean.consultation_type = "1";
        paramBean.tel_visit_time_type = "1";
        initViews();
        uid = UserDataSource.getInstance().getUid();
        if (!TextUtils.isEmpty(seq)) {
            commitButton.setVisibility(View.GONE);
            // The text box takes the commit button's bottom space in detail mode.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are converted from dp: 15 on the sides and top, 30 at the bottom.
            params.bottomMargin = SystemUtils.dip2px(context, 30f);
            params.leftMargin = SystemUtils.dip2px(context, 15f);
            params.rightMargin = SystemUtils.dip2px(context, 15f);
            params.topMargin = SystemUtils.dip2px(context, 15f);
            editText.setLayoutParams(params);
            topLine.setVisibility(View.GONE);
            stepView.setVisibility(View.GONE);
            // Detail mode skips the saved-form values and fetches the stored consultation for this
            // seq and the current user.
            presenter.loadInfoConsult(seq, UserDataSource.getInstance().getUid());
        } else {
            // Keys carry the current uid as a suffix, so each signed-in user restores only their
            // own last submission; showData writes the same four keys.
            savedName = SharedPreferenceUtils.getString(context, "beauty_advisor_info_name" + uid);
            savedSex = SharedPreferenceUtils.getString(context, "beauty_advisor_info_sex" + uid);
            savedMobile = SharedPreferenceUtils.getString(context, "beauty_advisor_info_mobile" + uid);
            savedAge = SharedPreferenceUtils.getString(context, "beauty_advisor_info_age" + uid);
            presenter.loadSelectOptions(UserDataSource.getInstance().getUid());
        }
    }

    private void initImageList() {
        imageUrls.add("");
        imageUrls.add("");
        imageUrls.add("");
    }

    private void injectDependencies() {
        DaggerBeautyAdvisorComponent.builder().beautyAdvisorModule(new BeautyAdvisorModule(this)).netComponent(netComponent).build()
                .injectBeautyAdvisorInfoActivity(this);
    }

    private void initNetComponent() {
        netComponent = DaggerNetComponent.builder().netModule(new NetModule()).build();
    }

    /**
     * Slot callback handed to the add-mode adapter; it turns the slot back into its placeholder
     * and clears its uploaded URL.
     */
    private void onAddImageClick(int position) {
        resetImageItem(position);
    }

    /**
     * Top-bar right button, wired only in detail mode: guarded by the clickUnlocked debounce, it
     * sends a message for this seq and then opens the chat with the advisor.
     */
    private void onRightClick(View view) {

        if (!clickUnlocked) {
            return;
        }
        clickUnlocked = false;
        BeautyAdvisorInfoUtils.sendMessage(context, seq);

        BeautyAdvisorInfoUtils.scheduleCallBack(new BeautyAdvisorInfoCallBack() {
            @Override
            public void onCallBack(String str, int status) {
                clickUnlocked = true;
            }
        });

        BeautyAdvisorInfoUtils.openChatWithAdvisor(context, statisticBuilder);
    }


    /**
     * Binds the views and sets up the mode-dependent header, image grid and text box; relies on
     * seq already having been read from the intent.
     */
    private void initViews() {
        scrollView = findViewById(R.id.scrollView);
        topBar = findViewById(R.id.common_header);
        stepView = findViewById(R.id.step_view);
        itemRight = findViewById(R.id.item_right);
        itemLeft = findViewById(R.id.item_left);
        addTipsInfo = findViewById(R.id.add_tips_info);
        infoLayout = findViewById(R.id.info_layout);
        picTitle = findViewById(R.id.pic_title);
        noImage = findViewById(R.id.no_image);
        recyclerView = findViewById(R.id.rlv);
        edLeft = findViewById(R.id.ed_left);
        edTips = findViewById(R.id.ed_tips);
        edRight = findViewById(R.id.ed_right);
        editText = findViewById(R.id.edit);
        commitButton = findViewById(R.id.commit);
        edRightInputNum = findViewById(R.id.ed_right_input_num);
        topLine = findViewById(R.id.top_line);
        if (TextUtils.isEmpty(seq)) {
            String content = getString(R.string.beauty_advisor_info_up_image);
            SpannableString sp = new SpannableString(content);
            // Both spans cover the text from character 6 to the end, so the first six characters
            // keep the default style; the string needs at least six characters or setSpan throws.
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.light_grey)), 6, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(SystemUtils.dip2px(context, 14)), 6, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            picTitle.setText(sp);
            topBar.setCenterTitle(R.string.beauty_advisor_info_title);
            addTipsInfo.setVisibility(View.VISIBLE);
            // Only add mode builds the placeholder grid here; detail mode builds its grid later in
            // fillDetail.
            initAddMode();
        } else {
            picTitle.setText(R.string.beauty_advisor_info_up_image_detil);
            topBar.setCenterTitle(R.string.beauty_advisor_info_detail_title);
            addTipsInfo.setVisibility(View.GONE);
            topBar.setRightText(R.string.beauty_advisor_list_right);
            topBar.getRightBtn().setTextColor(ContextCompat.getColor(context, R.color.color_2CC7C5));
            topBar.setRightClick(this::onRightClick);
        }
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Hides the keyboard bound to the top bar's window before finishing.
                BeautyAdvisorInfoUtils.hideSoftInput(topBar);
                finish();
            }
        });
        stepView.setStepSelected(2);
        itemRight.setText(itemName);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter colour: light grey at 0, color_FC5D7B at exactly 100 characters,
                // color_2CC7C5 for every other length; for example 42 characters shows "42" in
                // color_2CC7C5.
                int length = s.toString().length();
                edRightInputNum.setText(length + "");
                if (length == 0) {
                    edRightInputNum.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
                } else if (length == 100) {
                    edRightInputNum.setTextColor(ContextCompat.getColor(context, R.color.color_FC5D7B));
                } else {
                    edRightInputNum.setTextColor(ContextCompat.getColor(context, R.color.color_2CC7C5));
                }
            }
        });

        // Focus gained or a tap on the text box both scroll the page to its bottom.
        editText.setOnFocusChangeListener(this::onEditFocusChanged);
        editText.setOnClickListener(this::onEditClicked);
        commitButton.setOnClickListener(this::submit);
    }

    private void onEditFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            scrollToBottom();
        }
    }

    private void onEditClicked(View v) {
        scrollToBottom();
    }

    /**
     * The scroll is posted 300 ms later rather than run at once, so it acts on the layout as it
     * stands after the focus change or click has been handled.
     */
    private void scrollToBottom() {
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 300);
    }


    /**
     * Nothing is sent unless validateForm passes; name comes from row 0 and mobile from row 2,
     * while sex and the selector values were already written into paramBean by the row callbacks.
     */
    private void submit(View view) {
        if (validateForm()) {
            BeautyAdvisorInfoItemView item = (BeautyAdvisorInfoItemView) infoLayout.getChildAt(0);
            paramBean.surname = item.getFieldText(0);
            item = (BeautyAdvisorInfoItemView) infoLayout.getChildAt(2);
            paramBean.mobile = item.getFieldText(2);
            paramBean.other_desc = editText.getText().toString();
            // img_list is built from the whole slot list, empty slots included; the joining format
            // is left to BeautyAdvisorInfoUtils.join.
            paramBean.img_list = BeautyAdvisorInfoUtils.join(imageUrls);
            paramBean.uid = UserDataSource.getInstance().getUid();
            presenter.addConsult(paramBean);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only on finger down: when the touch falls outside infoLayout and the focused EditText
        // was not hit, the keyboard is hidden; the event is dispatched as usual in every case.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (BeautyAdvisorInfoUtils.isTouchOutside(event, infoLayout)) {
                View view = getCurrentFocus();
                if (isOutsideEditText(view, event)) {
                    hideKeyboard(view.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    // A touch inside the focused EditText never hides the keyboard; elsewhere the commit button decides.
    private boolean isOutsideEditText(View view, MotionEvent event) {
        // Bounds come from getLocationInWindow and are compared with the event's x and y using
        // strict inequalities, so a touch exactly on an edge counts as outside; a null or
        // non-EditText focus yields false.
        if ((view != null) && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int bottom = top + view.getHeight(), right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            }
            return BeautyAdvisorInfoUtils.isTouchOutside(event, commitButton);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null window token is skipped.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Checks rows in order and stops at the first unfilled one, showing the error toast for that
     * row's position; the time row (7) only counts as unfilled when telVisitEnabled, since it
     * stays hidden for other modes.
     */
    private boolean validateForm() {
        int childCount = infoLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            BeautyAdvisorInfoItemView item = (BeautyAdvisorInfoItemView) infoLayout.getChildAt(i);
            if (!item.isFieldFilled(i)) {
                if (i != 7) {
                    BeautyAdvisorInfoUtils.showErrorToast(topBar, i);
                    return false;
                }
                if (telVisitEnabled) {
                    BeautyAdvisorInfoUtils.showErrorToast(topBar, i);
                    return false;
                }
            }
        }
        // After all rows pass, the mobile text needs at least 11 characters and a leading "1":
        // eleven digits starting with 1 pass, while ten digits or a leading 2 fail.
        BeautyAdvisorInfoItemView item = (BeautyAdvisorInfoItemView) infoLayout.getChildAt(2);
        String mobile = item.getMobileText();
        if (mobile.length() < 11 || !mobile.startsWith("1")) {
            ToastUtils.showShortToast(getContext(), R.string.beauty_advisor_mobile_error);
            return false;
        }
        return true;
    }

    /**
     * Add-mode grid of default placeholder items in three columns; the adapter's slot callback
     * resets a slot, and an item click opens the picker or the viewer.
     */
    private void initAddMode() {
        imageItems = BeautyAdvisorInfoUtils.createDefaultItems();
        imageAdapter = new BeautyAdvisorInfoImageAdapter(context, imageItems, this::onAddImageClick);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this::onImageItemClick);
    }

    /**
     * Hides the loading overlay and clears loading; the upload response and onBackPressed both
     * call it.
     */
    @Override
    public void showLoading() {
        onLoadingSucc();
        loading = false;
    }


    /**
     * Builds the form rows from the loaded options, then restores the last saved values. The
     * restore runs only when name, sex and mobile were all saved; age is applied as well only if
     * it was saved too. Sex and age are parsed with Integer.valueOf back into a position for their
     * rows.
     */
    @Override
    public void showMainData(final BeautyAdvisorMainBean beautyAdvisorMainBean) {
        buildInfoItems(beautyAdvisorMainBean);

        if (!TextUtils.isEmpty(savedName) && !TextUtils.isEmpty(savedSex) && !TextUtils.isEmpty(savedMobile)) {
            BeautyAdvisorInfoItemView item = (BeautyAdvisorInfoItemView) infoLayout.getChildAt(0);
            item.setName(savedName);
            int pos = Integer.valueOf(savedSex);
            item = (BeautyAdvisorInfoItemView) infoLayout.getChildAt(1);
            item.setSexRg(pos);
            item = (BeautyAdvisorInfoItemView) infoLayout.getChildAt(2);
            item.setMobileNo(savedMobile);
            if (!TextUtils.isEmpty(savedAge)) {
                item = (BeautyAdvisorInfoItemView) infoLayout.getChildAt(3);
                item.setInfoRightTvText(Integer.valueOf(savedAge));
            }
        }
    }

    /**
     * In add mode the four submitted values are saved under uid-suffixed keys for the next visit,
     * the screen closes, and the object's string form is taken as the new consultation's seq.
     * Detail mode instead renders the object through bindDetail.
     */
    @Override
    public void showData(Object object) {
        if (TextUtils.isEmpty(seq)) {
            String uid = UserDataSource.getInstance().getUid();
            SharedPreferenceUtils.putString(context, "beauty_advisor_info_name" + uid, paramBean.surname);
            SharedPreferenceUtils.putString(context, "beauty_advisor_info_sex" + uid, paramBean.sex);
            SharedPreferenceUtils.putString(context, "beauty_advisor_info_mobile" + uid, paramBean.mobile);
            SharedPreferenceUtils.putString(context, "beauty_advisor_info_age" + uid, paramBean.age_type);
            finish();
            String seq = object.toString();
            BeautyAdvisorInfoUtils.sendMessage(context, seq);
            // With the second mode chosen the user goes to the success screen for the new seq;
            // otherwise straight to the chat.
            if (!telVisitEnabled) {
                BeautyAdvisorInfoUtils.openChatWithAdvisor(context, statisticBuilder);
            } else {
                BeautyAdvisorSuccessActivity.start(context, seq);
            }
        } else {
            for (int i = 2; i < infoLayout.getChildCount(); i++) {
                BeautyAdvisorInfoItemView item = (BeautyAdvisorInfoItemView) infoLayout.getChildAt(i);
                item.setVisibility(View.VISIBLE);
            }
            bindDetail(object);
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(context, msg);
    }

    /**
     * The show argument is not read: every call shows the transparent loading overlay and sets
     * loading, which only showLoading clears.
     */
    @Override
    public void setRefreshing(boolean show) {
        onLoading(R.color.transparent);
        loading = true;
    }


    /**
     * Creates one row per entry of the beauty_advisor_info_items array and configures it by
     * position, so the array order fixes the roles: name (0), sex (1), mobile (2), and selectors 3
     * to 7 writing age_type, budget_range, beautiful_time_type, consultation_type and
     * tel_visit_time_type. data may be null, as in bindDetail, and the selectors then get no
     * option lists. Rows are appended, so later code that reads rows by position relies on
     * infoLayout having been empty before.
     */
    private void buildInfoItems(final BeautyAdvisorMainBean data) {
        String[] items = getResources().getStringArray(R.array.beauty_advisor_info_items);
        for (int i = 0, len = items.length; i < len; i++) {
            final BeautyAdvisorInfoItemView item = new BeautyAdvisorInfoItemView(context, TextUtils.isEmpty(seq));
            item.setInfoLeftTv(items[i]);
            if (i == 0) {
                if (TextUtils.isEmpty(seq)) {
                    item.setupNameInput(new BeautyAdvisorInfoCallBack() {
                        @Override
                        public void onCallBack(String str, int status) {
                            // Scrolls to the offset the row reports only while the page is within
                            // 150 dp of its top, so a user already scrolled further down is not
                            // moved.
                            if (scrollView.getScrollY() <= SystemUtils.dip2px(context, 150)) {
                                scrollView.scrollTo(0, status);
                            }
                        }
                    });
                } else item.setVisibility(View.GONE);
            } else if (i == 1) {
                if (TextUtils.isEmpty(seq)) {
                    // Add mode starts with sex "1" in paramBean until the sex row reports another
                    // choice through onSexSelected.
                    String selectedSex = "1";
                    paramBean.sex = selectedSex;
                    item.setupSexSelect(this::onSexSelected);
                } else item.setVisibility(View.GONE);
            } else if (i == 2) {
                item.setupMobileInput(TextUtils.isEmpty(seq), new BeautyAdvisorInfoCallBack() {
                    @Override
                    public void onCallBack(String str, int status) {
                        LogUtils.e("=======scrollView======" + (scrollView.getTop()) + "   " + scrollView.getScrollY());
                        // Same rule as the name row, with a 200 dp limit.
                        if (scrollView.getScrollY() <= SystemUtils.dip2px(context, 200)) {
                            scrollView.scrollTo(0, status);
                        }
                    }
                });
                if (!TextUtils.isEmpty(seq)) {
                    item.lockMobile();
                }
            } else if (i == 3) {
                // Each selector callback stores the chosen position as a string, so position 2
                // becomes age_type "2"; rows 4 to 7 work the same way on their own fields.
                item.showIndexSelector("", R.string.beauty_advisor_info_pop_age, topBar, data == null ? null : data.getAge_range(), new BeautyAdvisorInfoCallBack() {
                    @Override
                    public void onCallBack(String str, int status) {
                        paramBean.age_type = status + "";
                    }
                });
                markRequired(item);
            } else if (i == 4) {
                item.showIndexSelector("", R.string.beauty_advisor_info_pop_money, topBar, data == null ? null : data.getBudget_range(), new BeautyAdvisorInfoCallBack() {
                    @Override
                    public void onCallBack(String str, int status) {
                        paramBean.budget_range = status + "";
                    }
                });
                markRequired(item);
            } else if (i == 5) {
                item.showIndexSelector("", R.string.beauty_advisor_info_pop_time, topBar, data == null ? null : data.getOperation_time_range(), new BeautyAdvisorInfoCallBack() {
                    @Override
                    public void onCallBack(String str, int status) {
                        paramBean.beautiful_time_type = status + "";
                    }
                });
                markRequired(item);
            } else if (i == 6) {
                paramBean.consultation_type = "1";
                // The mode row starts on the first entry of getModeOptions while consultation_type
                // is reset to "1".
                String defaultMode = (String) BeautyAdvisorInfoUtils.getModeOptions(context).get(0);
                item.showIndexSelector(defaultMode, R.string.beauty_advisor_info_pop_mode, topBar, data == null ? null : data.getContact_type(), new BeautyAdvisorInfoCallBack() {
                    @Override
                    public void onCallBack(String str, int status) {
                        paramBean.consultation_type = status + "";
                        String[] modeGroups = context.getResources().getStringArray(R.array.beauty_advisor_info_mode);
                        View timeItem = infoLayout.getChildAt(7);
                        View modeItem = infoLayout.getChildAt(6);

                        // The second mode needs a call-back time, so the time item is shown only for it.
                        if (modeGroups[1].equalsIgnoreCase(str)) {
                            // Rows are looked up by position when the callback fires, after every
                            // row was added; a null time row leaves telVisitEnabled and the row
                            // visibility unchanged.
                            if (timeItem != null) {
                                telVisitEnabled = true;
                                timeItem.setVisibility(View.VISIBLE);
                                ((BeautyAdvisorInfoItemView) modeItem).showBottomLine();
                            }
                        } else {
                            if (modeItem != null) {
                                // Any other mode clears tel_visit_time_type, so no call-back time
                                // is submitted, and takes the time row back out of validation.
                                telVisitEnabled = false;
                                timeItem.setVisibility(View.GONE);
                                paramBean.tel_visit_time_type = "";
                                ((BeautyAdvisorInfoItemView) modeItem).hideBottomLine();
                            }
                        }
                    }
                });
                item.hideBottomLine();
            } else if (i == 7) {
                item.showIndexSelector("", R.string.beauty_advisor_info_pop_back_time, topBar, data == null ? null : data.getConvenient_time(), new BeautyAdvisorInfoCallBack() {
                    @Override
                    public void onCallBack(String str, int status) {
                        paramBean.tel_visit_time_type = status + "";
                    }
                });
                markRequired(item);
                item.hideBottomLine();
                // The time row starts hidden; only the mode callback or bindDetail shows it.
                item.setVisibility(View.GONE);
            }
            infoLayout.addView(item);
        }
    }


    /**
     * Receives the sex value from the sex row and keeps it for submit and for the preferences
     * saved in showData.
     */
    private void onSexSelected(String sex, int status) {
        paramBean.sex = sex;
    }

    /**
     * The required hint is an add-mode placeholder only; detail rows show their stored values
     * instead.
     */
    private void markRequired(final BeautyAdvisorInfoItemView item) {
        if (TextUtils.isEmpty(seq)) {
            item.setInfoRightTvHint(R.string.beauty_advisor_must);
        }
    }

    /**
     * Renders a loaded consultation read-only: the text box is disabled with its counter and tips
     * hidden, rows are rebuilt without option lists, name and sex rows are hidden, and each
     * selector row gets the stored text with resource id 0 and null callbacks so it only displays.
     */
    private void bindDetail(Object object) {

        final BeautyAdvisorDetailBean bean = (BeautyAdvisorDetailBean) object;
        edRight.setVisibility(View.GONE);
        edTips.setVisibility(View.GONE);
        edRightInputNum.setVisibility(View.GONE);
        editText.setEnabled(false);
        editText.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
        buildInfoItems(null);
        itemRight.setText(bean.getConsult_direction());
        infoLayout.getChildAt(0).setVisibility(View.GONE);
        infoLayout.getChildAt(1).setVisibility(View.GONE);

        BeautyAdvisorInfoItemView item = (BeautyAdvisorInfoItemView) infoLayout.getChildAt(2);
        item.setMobileNo(bean.getContact_number());

        item = (BeautyAdvisorInfoItemView) infoLayout.getChildAt(3);
        item.showIndexSelector(bean.getAge_range(), 0, null, null, null);
        item = (BeautyAdvisorInfoItemView) infoLayout.getChildAt(4);
        item.showIndexSelector(bean.getBudget_range(), 0, null, null, null);
        item = (BeautyAdvisorInfoItemView) infoLayout.getChildAt(5);
        item.showIndexSelector(bean.getOperation_time_range(), 0, null, null, null);
        item = (BeautyAdvisorInfoItemView) infoLayout.getChildAt(6);
        item.showIndexSelector(bean.getContact_type(), 0, null, null, null);
        // When the stored contact type equals the beauty_advisor_info_contact_type_msg string,
        // ignoring case, the time row stays hidden; any other type shows it with the stored
        // convenient time.
        if (getString(R.string.beauty_advisor_info_contact_type_msg).equalsIgnoreCase(bean.getContact_type())) {
            infoLayout.getChildAt(7).setVisibility(View.GONE);
        } else {
            infoLayout.getChildAt(7).setVisibility(View.VISIBLE);
            ((BeautyAdvisorInfoItemView) infoLayout.getChildAt(6)).showBottomLine();
            item = (BeautyAdvisorInfoItemView) infoLayout.getChildAt(7);
            String tag = bean.getConvenient_time();
            item.showIndexSelector(tag, 0, null, null, null);
        }
        fillDetail(bean);
        // An empty stored description shows the beauty_advisor_no_text placeholder instead of a
        // blank box.
        if (TextUtils.isEmpty(bean.getExpect_describe())) {
            editText.setText(R.string.beauty_advisor_no_text);
        } else {
            editText.setText(bean.getExpect_describe());
        }

    }

    /**
     * Builds a fresh grid from the stored image URLs, each item marked hasImage with its list
     * position as index, so grid and viewer positions match. A null or empty list hides the grid
     * and shows noImage instead.
     */
    private void fillDetail(BeautyAdvisorDetailBean data) {

        imageItems = new ArrayList<>();
        imageAdapter = new BeautyAdvisorInfoImageAdapter(context, imageItems, BeautyAdvisorInfoActivity::ignoreIndex);

        final ArrayList<String> keys = data.getPre_operation_img();
        if (keys != null) {
            for (int i = 0; i < keys.size(); i++) {
                BeautyAdvisorItemBean image = new BeautyAdvisorItemBean();
                image.hasImage = true;
                image.index = i;
                image.imageUrl = keys.get(i);
                imageItems.add(image);
            }
        }
        if (keys == null || keys.size() == 0) {
            noImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // The viewer gets the stored list itself, so the grid position can be passed straight
        // through as its index.
        this.imageAdapter.setOnItemClickListener((adapter, view, position) -> openImagePreview(keys, adapter, view, position));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(imageAdapter);

    }

    @Override
    protected int getContentID() {
        return R.id.content;
    }

    /**
     * Does nothing; the detail adapter gets it as its slot callback so the cell action changes
     * nothing in detail mode.
     */
    private static void ignoreIndex(int i) {
    }

    /**
     * Uploads one picked file and shows the loading overlay until the response arrives. Success
     * needs a non-null response and result plus isSuccess; each result body is parsed as JSON and
     * its "url" written into imageUrls at selectedImageIndex, so with several results the last one
     * wins. Any failure resets that slot to its placeholder and shows the upload error toast.
     */
    private void uploadImage(String path) {

        setRefreshing(true);

        AddPicRequest req = new AddPicRequest(path, new HttpResponse.Listener<List<PostResult>>() {
            @Override
            public void onResponse(HttpResponse<List<PostResult>> response) {
                showLoading();
                boolean success;
                List<PostResult> results = null;

                if (response != null && response.result != null) {
                    if (response.isSuccess()) {
                        success = true;
                        results = response.result;
                    } else {
                        success = false;
                        resetImageItem(selectedImageIndex);
                        ToastUtils.showShortToast(context, R.string.beauty_advisor_upload_image_error);
                    }
                } else {
                    resetImageItem(selectedImageIndex);
                    ToastUtils.showShortToast(context, R.string.beauty_advisor_upload_image_error);
                    success = false;
                }
                if (success) {
                    for (PostResult item : results) {
                        // A body that does not parse is only logged and leaves the slot's URL as
                        // it was; optString yields an empty string when "url" is missing.
                        try {
                            JSONObject object = new JSONObject(item.body);
                            imageUrls.set(selectedImageIndex, object.optString("url"));
                            LogUtils.e("==========" + object.optString("url"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });

        HttpManager.send(req);
    }

    /**
     * Puts a placeholder back into a slot: position 0 uses image1, position 1 image2, any other
     * position image3, and the slot's URL is emptied so it no longer holds an upload. index must
     * lie within both lists.
     */
    private void resetImageItem(int index) {
        BeautyAdvisorItemBean item = new BeautyAdvisorItemBean();
        item.hasImage = false;
        item.index = index;
        item.img = index == 0 ? R.drawable.beauty_advisor_image1 :
                1 == index ? R.drawable.beauty_advisor_image2 : R.drawable.beauty_advisor_image3;
        imageItems.set(index, item);
        imageUrls.set(index, "");
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only a successful result for request code 10 carrying data, and uses just the
        // first picked path. The cell shows the local path at once; the upload then fills the
        // slot's URL when it answers.
        if (resultCode == RESULT_OK && requestCode == 10 && data != null) {
            List<String> result = PictureSelector.obtainMultipleResultMy(data);
            if (result != null) {
                BeautyAdvisorItemBean item = new BeautyAdvisorItemBean();
                item.hasImage = true;
                item.index = selectedImageIndex;
                item.imageUrl = result.get(0);
                imageItems.set(selectedImageIndex, item);
                imageAdapter.notifyDataSetChanged();
                uploadImage(result.get(0));
            }
        }

    }

    /**
     * Detail-mode viewer, guarded by the same clickUnlocked debounce as the top-bar button, so
     * repeated taps open one viewer until scheduleCallBack calls back.
     */
    private void openImagePreview(ArrayList keys, BaseQuickAdapter adapter, View view, int position) {

        if (!clickUnlocked) {
            return;
        }
        clickUnlocked = false;
        BeautyAdvisorInfoUtils.scheduleCallBack(new BeautyAdvisorInfoCallBack() {
            @Override
            public void onCallBack(String str, int status) {
                clickUnlocked = true;
            }
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top =  location[1];
        int width = view.getWidth();
        int height = view.getHeight();

        new Router("/app/image_showe").build()
                .withInt("index", position)
                .withStringArrayList("simple_list", keys)
                .withInt("x", left)
                .withInt("y", top)
                .withInt("w", width)
                .withInt("h", height)
                .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2,
                        view.getHeight() / 2, 0, 0)).navigation(context);

    }

    /**
     * While the loading overlay is up, back only hides it and clears loading; the next back press
     * closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (loading) {
            showLoading();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Logs a page statistic on each resume, one event for add mode and another for detail mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(seq)) {
            BeautyAdvisorStatistic.logPerfectInformation(statisticBuilder);
        } else {
            BeautyAdvisorStatistic.logConsultationInfo(statisticBuilder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the keyboard whenever the screen stops, including when the picker or viewer covers it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        BeautyAdvisorInfoUtils.hideSoftInput(topBar);
    }

    private ImmersionBar immersionBar;

    @Override
    public void setStatusBar() {
        // Switches the status bar to dark font through ImmersionBar and keeps the instance in
        // immersionBar.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.0f).init();

    }
}
