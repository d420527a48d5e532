/*
 * Runs the screen where a user files a complaint about an order. It reads the order id and
 * complaint type from the launching intent or a link URI, then asks the injected presenter for the
 * form data, which comes back through showOneComplaint2 and fills the reason and doctor pickers
 * shown in popups. The commit button goes through checkInput. With images picked, it uploads them
 * first and saves in uploadListener; otherwise it saves at once, and the presenter's
 * onActionSuccess then opens the success screen. setLayoutId sets context and type, and initView
 * relies on both.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.arouter.Router;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.utils.PictureJumpUtils;
import com.fenberex.common.utils.Utils;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.common_api.AddPicRequest;
import com.fenberex.component_data.entity.ComplaintDetailBean;
import com.fenberex.component_data.entity.ComplaintImageBean;
import com.fenberex.component_data.entity.ComplaintOneBean;
import com.fenberex.component_data.entity.ComplaintResponseBean;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.module_lifecosmetology.net.DaggerNetComponent;
import com.fenberex.module_lifecosmetology.net.NetComponent;
import com.fenberex.module_lifecosmetology.net.NetModule;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.beautyadvisor.utils.BeautyAdvisorInfoUtils;
import com.selvarix.soyoungapp.main.home.complaint.di.ComplaintModule;
import com.selvarix.soyoungapp.main.home.complaint.di.DaggerComplaintComponent;
import com.selvarix.soyoungapp.main.home.complaint.mvp.contract.ComplaintContract;
import com.selvarix.soyoungapp.main.home.complaint.mvp.presenter.ComplaintPresenter;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.adapter.ComplaintAppendImageAdapter;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.adapter.ComplaintDoctorAdapter;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.adapter.ComplaintReasonAdapter;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.widget.ComplaintPopupWindow;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.widget.SpacingItemdecoration;
import com.selvarix.soyoungapp.main.home.complaint.utils.ClickUtils;
import com.selvarix.soyoungapp.main.home.complaint.utils.ComplaintAppendImageUtils;
import com.selvarix.soyoungapp.main.home.complaint.utils.ComplaintStatisticUtil;
import com.selvarix.soyoungapp.main.home.complaint.utils.OnClickCallBack;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

@Route(path = "/app/complaint_add")
public class ComplaintAddActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, ComplaintContract.View {
    /**
     * View references, all assigned by findViewById in initView and null before it runs.
     */
    TopBar topBar;
    ImageView productImage;
    SyTextView productTitle;
    SyTextView complaintTitle;
    SyEditText contentEdit;
    SyTextView inputNumText;
    SyTextView imageTitle;
    RecyclerView imageRecycler;
    SyTextView commitButton;
    LinearLayout doctorLayout;
    SyTextView doctorText;
    SyEditText phoneEdit;
    SyTextView reasonText;
    SyTextView reasonTips;
    SyTextView contentTitle;
    SyTextView reasonLeft;
    NestedScrollView scrollView;
    SyTextView doctorLeft;
    SyTextView phoneLeft;

    /**
     * Taken from the "order_id" extra, but replaced by the URI's "orderId" query parameter when
     * the screen is opened from a link.
     */
    private String orderId;
    /**
     * Set only when a reason is picked in the popup, stored as the string form of the reason's id.
     */
    private String reasonId;
    /**
     * Defaults to an empty string, so saveComplaint receives "" when no doctor is picked,
     * including when the doctor row is hidden for type "2" or "3".
     */
    private String doctorId = "";
    /**
     * Collects uploaded image URLs, each followed by a comma; checkInput empties it before every
     * submit so a retry does not repeat earlier URLs.
     */
    private StringBuffer imageUrlBuffer = new StringBuffer();
    private String imageUrls;
    /**
     * Backing list of the image grid; it starts with one placeholder entry without an image, so
     * checkInput treats a size above 1 as having picked images.
     */
    private List<ComplaintImageBean> imageBeans = new ArrayList<>();
    /**
     * The picker limit is maxImageCount + 1 - imageBeans.size(); with the placeholder plus 3
     * images (size 4), the picker allows 7 more.
     */
    private final int maxImageCount = 10;
    ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Turned true by a post() in initView once the first layout has run, so onGlobalLayout ignores
     * layout passes before that.
     */
    private boolean layoutDone = false;
    /**
     * Complaint type sent to the presenter; "1" unless setLayoutId finds a non-empty "type" extra.
     */
    private String type = "1";
    @Inject
    ComplaintPresenter presenter;
    private NetComponent netComponent;
    ComplaintAppendImageAdapter appendImageAdapter;
    Context context;
    LinearLayout loadingLayout;
    ComplaintReasonAdapter reasonAdapter;
    ComplaintDoctorAdapter doctorAdapter;

    /**
     * 标题的颜色要分成两部分
     */
    private SpannableString buildColoredTitle(int stringRes) {
        // The title must be at least two characters long, otherwise the span offsets become
        // negative.
        String titleText = getString(stringRes);
        SpannableString spannableString = new SpannableString(titleText);
        // Only the second-to-last character is colored: for a 5-character title, colorRange is 3
        // and the span covers index 3 alone.
        int colorRange = titleText.length() - 2;
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.price_color)), colorRange, colorRange + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    /**
     * The two extras are read back in initView ("order_id") and setLayoutId ("type").
     */
    public static void start(Context context, String orderId, String type) {
        new Router("/app/complaint_add").build().withString("order_id", orderId).withString("type", type).navigation(context);
    }

    private void hideKeyboard(IBinder token) {
        // Without a focused window token there is no keyboard to hide from it.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void onContentClick(View view) {
        scrollContentIntoView();
    }

    private void onContentFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            scrollContentIntoView();
        }
    }

    /**
     * Receives the AddPicRequest result and turns the uploaded image URLs into a saveComplaint
     * call.
     */
    private HttpResponse.Listener<List<PostResult>> uploadListener = new HttpResponse.Listener<List<PostResult>>() {
        @Override
        public void onResponse(HttpResponse<List<PostResult>> response) {
            // With a null result the upload failed: the dialog is hidden, the user is told, and nothing is saved.
            if (response.result == null) {
                hideLoadingDialog();
                ToastUtils.showShortToast(context, "图片上传失败，请重试！");
                return;
            }

            List<PostResult> postResultList;
            boolean success = false;
            // On overall success every result is used; otherwise only items with status 200 are
            // kept, so a partial upload still saves with the images that did succeed.
            if (response.isSuccess()) {
                postResultList = response.result;
                success = true;
            } else {
                postResultList = new ArrayList<>();
                for (PostResult result : response.result) {
                    if (result.statusCode == 200) {
                        postResultList.add(result);
                        success = true;
                    }
                }
            }

            if (success) {
                for (PostResult postResult : postResultList) {
                    try {
                        // Each result body is parsed as JSON for its "url"; a body that fails to
                        // parse is skipped and the rest still count.
                        JSONObject jsonObject = new JSONObject(postResult.body);
                        imageUrlBuffer.append(jsonObject.optString("url")).append(",");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                imageUrls = imageUrlBuffer.toString();
                // Drops the trailing comma: "a,b," becomes "a,b".
                imageUrls = imageUrls.substring(0, imageUrls.length() - 1);

                // The loading dialog stays up here; the presenter's loading callbacks take it from
                // this point.
                presenter.saveComplaint(orderId, reasonId, doctorId, phoneEdit.getText().toString(), contentEdit.getText().toString(), imageUrls,
                        type);
            } else {
                hideLoadingDialog();
                ToastUtils.showShortToast(context, "图片上传失败，请重试！");
            }
        }
    };

    private void uploadImages(List<String> list) {
        // The dialog is shown before sending; uploadListener hides it on failure.
        showLoadingDialog();
        HttpManager.send(new AddPicRequest(list, uploadListener));
    }

    /**
     * Returns true only when the focused view is an EditText, the touch falls outside its window
     * bounds, and BeautyAdvisorInfoUtils.isTouchOutside for the commit button also returns true.
     */
    private boolean isTouchOutsideEdit(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // The field's window position plus its width and height give the box that the touch
            // point is tested against.
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v
                    .getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY
                    () > top && event.getY() < bottom) {
                return false;
            } else {
                return BeautyAdvisorInfoUtils.isTouchOutside(event, commitButton);
            }
        }

        return false;
    }

    /**
     * Decides whether the content field has text beyond its visible area, so its own scrolling
     * should win over the outer scroll view.
     */
    private boolean canScrollText(EditText editText) {
        int offset = editText.getScrollY();
        // range is the text layout height minus the visible content height: with a layout of 500
        // px and 300 px visible, range is 200, and at offset 0 the check 0 < 199 returns true.
        int range = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText
                .getCompoundPaddingBottom());
        // Zero means the text fits exactly, so there is nothing to scroll.
        if (range == 0) {
            return false;
        }

        return offset > 0 || offset < range - 1;
    }

    private void onReasonClick(View view) {
        showReasonPopup();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void setTitles() {
        // Each of the three required fields gets its title with one character in the price color.
        contentTitle.setText(buildColoredTitle(R.string.complaint_append_text_title));

        phoneLeft.setText(buildColoredTitle(R.string.complaint_detail_add_phone));
        reasonLeft.setText(buildColoredTitle(R.string.complaint_detail_add_reason));
    }

    private void initImageList() {
        // Placeholder cell without an imageUrl; tapping it opens the picker instead of a preview.
        ComplaintImageBean imageBean = new ComplaintImageBean();
        imageBean.hasImage = false;
        imageBean.localImageUrl = R.drawable.complaint_add_image;
        imageBeans.add(imageBean);

        appendImageAdapter = new ComplaintAppendImageAdapter(context, imageBeans);
        appendImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Cells without an imageUrl open the picker, and cells with one open the
                // full-screen viewer.
                if (TextUtils.isEmpty(imageBeans.get(position).imageUrl)) {
                    PictureJumpUtils.toSelectPic(ComplaintAddActivity.this, maxImageCount + 1 - imageBeans.size(), 10, selectedPaths);
                } else {
                    // Only entries with hasImage go into the viewer list, so the placeholder is
                    // left out.
                    ArrayList<String> imagePaths = new ArrayList<>();
                    for (int i = 0; i < imageBeans.size(); i++) {
                        if (imageBeans.get(i).hasImage) {
                            imagePaths.add(imageBeans.get(i).imageUrl);
                        }
                    }

                    // The cell's screen position and size are passed to the viewer along with a
                    // scale-up animation from the cell's center.
                    int[] screenLocation = new int[2];
                    view.getLocationOnScreen(screenLocation);

                    final int screenX = screenLocation[0];
                    final int screenY = screenLocation[1];

                    final int width = view.getWidth();
                    final int height = view.getHeight();

                    new Router("/app/image_showe").build().withInt("index", position).withStringArrayList("simple_list", imagePaths)
                            .withInt("x", screenX).withInt("y", screenY).withInt("w", width).withInt("h", height)
                            .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view
                            .getHeight() / 2, 0, 0)).navigation(context);
                }
            }
        });
        // Five-column grid with 3 dp spacing between cells.
        imageRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        imageRecycler.addItemDecoration(new SpacingItemdecoration(5, ScreenUtils.dip2px(this, 3.0F), false));
        imageRecycler.setAdapter(appendImageAdapter);
    }

    private void initNetComponent() {
        // Must be built before injectDependencies, because the complaint component takes
        // netComponent as a dependency.
        netComponent = DaggerNetComponent.builder().netModule(new NetModule()).build();
    }

    private void injectDependencies() {
        // Fills the @Inject presenter field; initView calls this before
        // presenter.loadOneComplaint.
        DaggerComplaintComponent.builder().complaintModule(new ComplaintModule(this)).netComponent(netComponent).build()
                .injectAddActivity(this);
    }

    private void scrollContentIntoView() {
        // Only when the page is scrolled less than 30 dp, it jumps to 50 dp; deeper positions are
        // left alone.
        if (scrollView.getScrollY() < SystemUtils.dip2px(context, 30.0F)) {
            scrollView.scrollTo(0, SystemUtils.dip2px(context, 50.0F));
        }
    }

    private void showReasonPopup() {
        // Both popups anchor to topBar and use adapters that exist only after showOneComplaint2
        // has run.
        ComplaintPopupWindow.show(context, topBar, R.string.complaint_detail_add_reason_hint, reasonAdapter);
    }

    private void showDoctorPopup() {
        ComplaintPopupWindow.show(context, topBar, R.string.complaint_detail_add_doctor_title, doctorAdapter);
    }

    private void updateCommitEnabled() {
        // Disabled only while phone, reason and content are all empty; any one filled enables it,
        // and checkInput then demands each one.
        commitButton.setEnabled(!(TextUtils.isEmpty(phoneEdit.getText()) && TextUtils.isEmpty(reasonText.getText()) && TextUtils.isEmpty
                (contentEdit.getText())));
    }

    private void checkInput() {
        // Checks run in a fixed order, and only the first failing one shows a toast: phone,
        // reason, content, then phone format.
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtils.showShortToast(Utils.getApp(), R.string.complaint_detail_add_no_phone);
        } else if (TextUtils.isEmpty(reasonText.getText())) {
            ToastUtils.showShortToast(Utils.getApp(), R.string.complaint_detail_add_no_reason);
        } else if (TextUtils.isEmpty(contentEdit.getText())) {
            ToastUtils.showShortToast(Utils.getApp(), R.string.complaint_detail_add_no_content);
        } else if (phoneEdit.getText().toString().length() < 11 || !phoneEdit.getText().toString().startsWith("1")) {
            ToastUtils.showShortToast(context, R.string.beauty_advisor_mobile_error);
        } else {
            ComplaintStatisticUtil.trackInformationSubmit(statisticBuilder);
            // Clears URLs from any earlier attempt before a new submit.
            imageUrls = "";
            imageUrlBuffer.setLength(0);
            // More than one bean means at least one picked image besides the placeholder, so the
            // images are uploaded and the save follows in uploadListener.
            if (imageBeans.size() > 1) {
                uploadImages(ComplaintAppendImageUtils.getImageUrls(imageBeans));
            } else {
                showLoadingDialog();
                // With no images, the save goes out right away with an empty imageUrls.
                presenter.saveComplaint(orderId, reasonId, doctorId, phoneEdit.getText().toString(), contentEdit.getText().toString(), imageUrls,
                        type);
            }
        }
    }

    @Override
    public void onActionSuccess() {
        // Called by the presenter after a successful save; the form closes behind the success
        // screen.
        ComplaintSuccesActivity.start(context, orderId);
        finish();
    }

    @Override
    public void showDetail(ComplaintDetailBean bean) {

    }

    @Override
    public void showOneComplaint2(ComplaintOneBean bean) {
        // Fills the product header and builds both picker adapters from the loaded data.
        Tools.displayImage(context, bean.getProduct_img(), productImage);
        productTitle.setText(bean.getProduct_title());
        complaintTitle.setText(bean.getTitle());

        List<ComplaintOneBean.ResonArrBean> resonArr = bean.getReson_arr();
        reasonAdapter = new ComplaintReasonAdapter(context, resonArr);
        reasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The picked reason's id and name are taken from the adapter's data at the tapped
                // position.
                reasonId = "" + ((ComplaintOneBean.ResonArrBean) reasonAdapter.getData().get(position)).getId();
                reasonText.setText(((ComplaintOneBean.ResonArrBean) reasonAdapter.getData().get(position)).getName());

                updateCommitEnabled();
                ComplaintPopupWindow.dismiss();

                // The tip line appears only when the reason has a non-empty desc, and is hidden
                // otherwise.
                if (!TextUtils.isEmpty(((ComplaintOneBean.ResonArrBean) reasonAdapter.getData().get(position)).getDesc())) {
                    reasonTips.setVisibility(View.VISIBLE);
                    reasonTips.setText(String.format(getString(R.string.complaint_add_reason_tips), ((ComplaintOneBean.ResonArrBean) reasonAdapter.getData().get(position))
                            .getDesc()));
                } else {
                    reasonTips.setVisibility(View.GONE);
                }
            }
        });

        List<ComplaintOneBean.DocArrBean> docArr = bean.getDoc_arr();
        doctorAdapter = new ComplaintDoctorAdapter(context, docArr);
        doctorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Stores the picked doctor's id as a string for saveComplaint.
                doctorId = "" + ((ComplaintOneBean.DocArrBean) doctorAdapter.getData().get(position)).getDoc_id();
                doctorText.setText(((ComplaintOneBean.DocArrBean) doctorAdapter.getData().get(position)).getDoc_name());

                updateCommitEnabled();
                ComplaintPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void showComplaintList(ComplaintResponseBean bean) {

    }

    @Override
    public void showError(String message) {
        ToastUtils.showShortToast(Utils.getApp(), message);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    protected void dismissPopups() {
        ComplaintPopupWindow.dismiss();
    }

    /**
     * 点击输入框外部时收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so each tap is tested once; the event then goes on as
        // usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEdit(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView() {
        final Intent intent = getIntent();

        loadingLayout = (LinearLayout) findViewById(R.id.loading);
        // The posted runnable runs after the first layout pass, which marks layoutDone.
        loadingLayout.post(new Runnable() {
            @Override
            public void run() {
                layoutDone = true;
                LogUtils.e(" 布局完成");
            }
        });

        // Every later layout change calls onGlobalLayout, which then closes the popups.
        loadingLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);

        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.complaint_my_title);
        topBar.setLeftClick(view -> onBackClick(view));

        productImage = (ImageView) findViewById(R.id.image);
        productTitle = (SyTextView) findViewById(R.id.title);
        complaintTitle = (SyTextView) findViewById(R.id.complaint);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        doctorLeft = (SyTextView) findViewById(R.id.doctor_left);
        phoneLeft = (SyTextView) findViewById(R.id.phone_left);
        doctorLayout = (LinearLayout) findViewById(R.id.doctor_ll);
        // type is already set by setLayoutId, so complaint types "2" and "3" hide the doctor row
        // here.
        if ("3".equalsIgnoreCase(type) || "2".equalsIgnoreCase(type)) {
            doctorLayout.setVisibility(View.GONE);
        }
        doctorText = (SyTextView) findViewById(R.id.doctor);
        doctorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDoctorPopup();
            }
        });
        phoneEdit = (SyEditText) findViewById(R.id.phone);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateCommitEnabled();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        reasonText = (SyTextView) findViewById(R.id.reason);
        reasonTips = (SyTextView) findViewById(R.id.reason_tips);
        contentTitle = (SyTextView) findViewById(R.id.content_title);
        reasonLeft = (SyTextView) findViewById(R.id.reason_left);
        contentEdit = (SyEditText) findViewById(R.id.content);
        inputNumText = (SyTextView) findViewById(R.id.input_num);
        imageTitle = (SyTextView) findViewById(R.id.image_title);
        imageRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        commitButton = (SyTextView) findViewById(R.id.commit);
        // Submitting goes through checkInput, set via ClickUtils.setThrottledClick rather than a
        // plain click listener.
        ClickUtils.setThrottledClick(commitButton, new OnClickCallBack() {
            @Override
            public void onClick() {
                checkInput();
            }
        });
        reasonText.setOnClickListener(view -> onReasonClick(view));
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateCommitEnabled();
                // Counter of the content's current character count.
                inputNumText.setText(String.format(getString(R.string.complaint_append_input_num),
                        Integer.valueOf(contentEdit.getText().toString().length())));
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        contentEdit.setOnFocusChangeListener((view, hasFocus) -> onContentFocusChange(view, hasFocus));
        contentEdit.setOnClickListener(view -> onContentClick(view));

        // 内容可滚动时，不让父布局拦截触摸事件
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the text can scroll, the parent may not intercept the gesture; ACTION_UP
                // hands control back to it.
                if (v.getId() == R.id.content && canScrollText(contentEdit)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

                return false;
            }
        });

        initNetComponent();
        injectDependencies();

        setTitles();
        initImageList();

        // The URI's query parameter overrides the extra when the intent carries data.
        orderId = intent.getStringExtra("order_id");
        Uri uri = intent.getData();

        if (uri != null) {
            orderId = uri.getQueryParameter("orderId");
        }

        // Results arrive in showOneComplaint2; both popups stay empty until then.
        presenter.loadOneComplaint(orderId, type);
    }

    @Override
    protected int setLayoutId() {
        // Runs ahead of initView's use of context and type; an empty or missing "type" extra falls
        // back to "1".
        context = this;
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }
        return R.layout.activity_complaint_add;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 carries the picker's selection; a null intent or path list is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    if (data == null) {
                        return;
                    }

                    ArrayList<String> paths = PictureSelector.obtainMultipleResultMy(data);
                    if (paths == null) {
                        return;
                    }

                    // Appends the new paths to imageBeans; notifyDataSetChanged redraws the grid
                    // with them.
                    ComplaintAppendImageUtils.appendImages(imageBeans, paths);
                    appendImageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the layout listener registered in initView and lets the presenter release its
        // work.
        loadingLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        presenter.dispose();
    }

    @Override
    public void onGlobalLayout() {
        LogUtils.e("onGlobalLayout");
        // Layout passes before layoutDone leave the popups open; later ones close them.
        if (!layoutDone) {
            return;
        }
        dismissPopups();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page view on every resume, not just the first.
        ComplaintStatisticUtil.trackInformationFillingPage(statisticBuilder);
    }
}
