/*
 * Screen for adding a follow-up to a complaint: the user types text, may pick pictures into a
 * five-column grid, and presses commit. On commit the text goes straight to the injected
 * presenter, or the pictures are uploaded first through HttpManager. In that case uploadListener
 * joins the returned URLs with commas and then calls presenter.appendComplaint with the same order
 * id and type. setLayoutId must set context and type before initView, whose helpers read them, and
 * initNetComponent must run before initInjector, which fills presenter. The presenter answers
 * through the contract callbacks, and onActionSuccess closes the screen.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.arouter.Router;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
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
import com.selvarix.soyoungapp.main.home.complaint.di.ComplaintModule;
import com.selvarix.soyoungapp.main.home.complaint.di.DaggerComplaintComponent;
import com.selvarix.soyoungapp.main.home.complaint.mvp.contract.ComplaintContract;
import com.selvarix.soyoungapp.main.home.complaint.mvp.presenter.ComplaintPresenter;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.adapter.ComplaintAppendImageAdapter;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.widget.SpacingItemdecoration;
import com.selvarix.soyoungapp.main.home.complaint.utils.ClickUtils;
import com.selvarix.soyoungapp.main.home.complaint.utils.ComplaintAppendImageUtils;
import com.selvarix.soyoungapp.main.home.complaint.utils.ComplaintStatisticUtil;
import com.selvarix.soyoungapp.main.home.complaint.utils.OnClickCallBack;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * The route path matches the one start() builds, so start() and any navigation to that path open
 * this screen.
 */
@Route(path = "/app/complaint_append")
public class ComplaintAppendActivity extends BaseActivity implements ComplaintContract.View {

    /**
     * View references bound by findViewById in initView; they stay null until then.
     */
    TopBar topBar;
    SyTextView titleView;
    SyEditText contentEdit;
    SyTextView inputNumView;
    RecyclerView recyclerView;
    SyTextView commitView;


    /**
     * Filled by initInjector through the complaint component, so any call made before initView has
     * finished finds it null.
     */
    @Inject
    ComplaintPresenter presenter;
    /**
     * Set to this activity in setLayoutId and used for toasts, colors and the image adapter.
     */
    Context context;

    private NetComponent netComponent;


    private ComplaintAppendImageAdapter imageAdapter;
    /**
     * Upper bound handed to the picker; the add tile is not counted in it.
     */
    private final int maxImageCount = 10; //最多10张图片
    ArrayList<String> selectedPaths = new ArrayList<>();//初始选中的图片


    private String orderId;
    /**
     * Comma-separated uploaded URLs sent with the follow-up; reset to "" on every commit, so a
     * text-only commit sends an empty string.
     */
    private String imageUrls;
    private int clickedIndex=0;
    /**
     * Grid model that starts with one add tile (hasImage false, no imageUrl) placed by
     * initImageGrid; ComplaintAppendImageUtils.appendImages merges picked pictures into it.
     */
    private List<ComplaintImageBean> images = new ArrayList<>();


    /**
     * Reused across uploads and cleared at the start of each successful response, so URLs from an
     * earlier attempt are not carried over.
     */
    private StringBuffer urlBuffer = new StringBuffer();
    /**
     * Defaults to "1" and is replaced in setLayoutId by the "type" extra unless that extra is
     * empty.
     */
    private String type="1";


    /**
     * Opens this screen through the router, passing the order id and type as string extras under
     * the keys that initView and setLayoutId read back.
     */
    public static void start(Context context, String orderId,String type) {
        new Router("/app/complaint_append")
                .build()
                .withString("order_id", orderId)
                .withString("type", type)
                .navigation(context);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Shows the loading dialog, then sends every local path in one AddPicRequest; uploadListener
     * hides the dialog and carries on with the commit.
     */
    private void uploadImages(List<String> imageArr) {
        showLoadingDialog();
        HttpManager.send(new AddPicRequest(imageArr, uploadListener));
    }

    /**
     * Decides which uploads count: on a successful response every result is kept, otherwise only
     * results with status 200 are kept, and the commit goes on if at least one is left. Example:
     * three pictures where the second returns 500 keep two results, and the follow-up is sent with
     * just those two URLs.
     */
    private HttpResponse.Listener<List<PostResult>> uploadListener = new HttpResponse.Listener<List<PostResult>>() {
        @Override
        public void onResponse(HttpResponse<List<PostResult>> response) {
            hideLoadingDialog();
            // With no result list the upload failed: nothing is sent and the user is told.
            if(response.result == null){
                ToastUtils.showToast(context, "图片上传失败，请重试！");
                return;
            }
            boolean succ;
            List<PostResult> list;
            if(response.isSuccess()){
                list = response.result;
                succ = true;
            }else{
                int successCount = 0;
                list = new ArrayList<>();
                for(PostResult result : response.result){
                    if(result.statusCode == 200){
                        list.add(result);
                        successCount++;
                    }
                }
                succ = successCount > 0;
            }
            if(succ){
                urlBuffer.setLength(0);
                for(PostResult result : list){
                    try {
                        // Each body is parsed as JSON and its "url" field taken; a body that fails
                        // to parse is skipped after its stack trace is printed.
                        JSONObject json = new JSONObject(result.body);
                        urlBuffer.append(json.optString("url")).append(",");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //上传完成
                imageUrls = urlBuffer.toString();
                // Drops the trailing comma left by the loop, so "a,b," becomes "a,b".
                imageUrls = imageUrls.substring(0,imageUrls.length()-1);

                // Reads the text as it is when the response arrives, not as it was when commit was
                // pressed.
                presenter.appendComplaint(orderId, contentEdit.getText().toString(),
                        imageUrls,type);
            }else{
                ToastUtils.showToast(context, "图片上传失败，请重试！");
            }

        }
    };

    /**
     * Colors one character, the one just before the last: the span runs from length-2 to the
     * exclusive end length-1, so in a 10-character title only index 8 gets price_color. It needs
     * context, which setLayoutId sets.
     */
    private void initTitleSpan() {
        String text = getString(R.string.complaint_append_text_title);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.price_color)), text.length() - 2, text.length() - 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        titleView.setText(spannableString);
    }

    /**
     * Builds the network component that initInjector hands to the complaint component, so it must
     * run first.
     */
    private void initNetComponent() {
        netComponent = DaggerNetComponent.builder()
                .netModule(new NetModule())
                .build();
    }

    /**
     * Builds the complaint component with this activity as its view and injects presenter.
     */
    private void initInjector() {
        DaggerComplaintComponent.builder()
                .complaintModule(new ComplaintModule(this))
                .netComponent(netComponent)
                .build()
                .injectAppendActivity(this);
    }

    /**
     * Seeds the grid with the add tile and wires taps: a tile with no imageUrl opens the picker,
     * and any other tile opens the image viewer.
     */
    private void initImageGrid() {
        ComplaintImageBean imageBean = new ComplaintImageBean();
        imageBean.hasImage=false;
        imageBean.localImageUrl = R.drawable.complaint_add_image;
        images.add(imageBean);
        imageAdapter = new ComplaintAppendImageAdapter(context,images);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.isEmpty(images.get(position).imageUrl)) {
                    //添加图片
                    clickedIndex = position;
                    // The remaining count includes the one add tile in images.size(): with the
                    // tile plus three pictures the size is 4, so the picker allows 10 + 1 - 4 = 7
                    // more.
                    PictureJumpUtils.toSelectPic(ComplaintAppendActivity.this, maxImageCount + 1 - images.size(), maxImageCount, selectedPaths);
                    return;
                }

                // The viewer list keeps only tiles with hasImage, so the add tile is left out.
                ArrayList<String> simpleList = new ArrayList<>();
                for(int i = 0;i<images.size();i++){
                    if (images.get(i).hasImage){
                        simpleList.add(images.get(i).imageUrl);
                    }
                }
                // The tapped tile's screen position and size go to the viewer as x, y, w and h,
                // and the scale-up animation starts from the tile's centre at zero size.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];

                int width = view.getWidth();
                int height = view.getHeight();

                new Router("/app/image_showe").build()
                        .withInt("index", position)
                        .withStringArrayList("simple_list", simpleList)
                        .withInt("x",x)
                        .withInt("y",y)
                        .withInt("w",width)
                        .withInt("h",height)
                        .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view,
                                view.getWidth() / 2, view.getHeight() / 2, 0, 0))
                .navigation(context);

            }
        });
        // Five columns, matching the decoration's span count of 5, with 3dp spacing converted to
        // pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.addItemDecoration(new SpacingItemdecoration(5, ScreenUtils.dip2px(this, 3), false));
        recyclerView.setAdapter(imageAdapter);
    }


    @Override
    public void onActionSuccess() {
        ToastUtils.showShortToast(Utils.getApp(), R.string.complaint_detail_append_success);
        finish();
    }

    /**
     * The detail, single-complaint and list callbacks of the shared view contract have no use on
     * this screen.
     */
    @Override
    public void showDetail(ComplaintDetailBean detailBean) {

    }

    @Override
    public void showOneComplaint2(ComplaintOneBean bean) {

    }

    @Override
    public void showComplaintList(ComplaintResponseBean responseBean) {

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(Utils.getApp(), msg);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void initView() {
        orderId = getIntent().getStringExtra("order_id");
        Uri data = getIntent().getData();
        if (data != null) {
            orderId = data.getQueryParameter("orderId");
        }
        topBar = (TopBar) findViewById(R.id.topBar);
        titleView = (SyTextView) findViewById(R.id.title);
        contentEdit = (SyEditText) findViewById(R.id.content);
        inputNumView = (SyTextView) findViewById(R.id.input_num);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        commitView = (SyTextView) findViewById(R.id.commit);

        ClickUtils.setThrottledClick(commitView, new OnClickCallBack() {
            @Override
            public void onClick() {
                imageUrls = "";
                // More than one entry means at least one picture besides the add tile, so the
                // pictures are uploaded first; otherwise the text goes straight to the presenter
                // with the empty URL string.
                if(images.size()>1){
                    uploadImages(ComplaintAppendImageUtils.getImageUrls(images));
                }else{
                    presenter.appendComplaint(orderId, contentEdit.getText().toString(),
                            imageUrls,type);
                }
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Commit is enabled only while the text is non-empty, and the counter shows the
                // current length through the format string resource.
                commitView.setEnabled(contentEdit.getText().length() > 0);
                inputNumView.setText(String.format(getString(R.string.complaint_append_input_num), contentEdit.getText().length()));
            }
        });
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.complaint_append_title);
        topBar.setLeftClick(view -> onBackClick(view));
        // Order matters: initTitleSpan and initImageGrid read context set in setLayoutId, and
        // initNetComponent must come before initInjector, which sets presenter.
        initTitleSpan();
        initImageGrid();
        initNetComponent();
        initInjector();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored; request code 10 is handled as the picker's
        // result, and null data or a null path list leaves the grid unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 10:
                //图片选择结果回调
                if(data!=null){
                    ArrayList<String> imagePaths = PictureSelector.obtainMultipleResultMy(data);
                    if(imagePaths==null){
                        return;
                    }
                    //添加图片
                    ComplaintAppendImageUtils.appendImages(images,imagePaths);
                    // The whole grid is refreshed because appendImages may add several tiles at
                    // once.
                    imageAdapter.notifyDataSetChanged();
                }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view on every resume, including returns from the picker and the image
        // viewer.
        ComplaintStatisticUtil.trackAddDescriptionPage(statisticBuilder);
    }

    @Override
    protected int setLayoutId() {
        // context must be set here, before initView, because initView's helpers read it; type is
        // resolved here too, and an empty or missing extra falls back to "1".
        context = this;
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {//默认为1
            type = "1";
        }
        return R.layout.activity_complaint_append;
    }
}
