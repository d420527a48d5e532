/*
 * Shows one complaint: a header with the product, title, status steps and action buttons sits
 * above a list of detail entries. The detail is reloaded from the presenter on every resume, on
 * refresh and after any successful action. showDetail shows at most four entries at first and
 * holds the rest until the footer is tapped. The header buttons open the follow-up screen or
 * confirm a cancel. presenter is set by initInjector inside initView and disposed in onDestroy.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.Utils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ComplaintDetailBean;
import com.fenberex.component_data.entity.ComplaintOneBean;
import com.fenberex.component_data.entity.ComplaintResponseBean;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_lifecosmetology.net.DaggerNetComponent;
import com.fenberex.module_lifecosmetology.net.NetComponent;
import com.fenberex.module_lifecosmetology.net.NetModule;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.complaint.di.ComplaintModule;
import com.selvarix.soyoungapp.main.home.complaint.di.DaggerComplaintComponent;
import com.selvarix.soyoungapp.main.home.complaint.mvp.contract.ComplaintContract;
import com.selvarix.soyoungapp.main.home.complaint.mvp.presenter.ComplaintPresenter;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.adapter.ComplaintDetailAdapter;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.widget.ComplaintDetailStatusView;
import com.selvarix.soyoungapp.main.home.complaint.utils.ClickUtils;
import com.selvarix.soyoungapp.main.home.complaint.utils.ComplaintStatisticUtil;
import com.selvarix.soyoungapp.main.home.complaint.utils.OnClickCallBack;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The route path matches the one start() builds; launches with a data URI take the order id from
 * its query instead.
 */
@Route(path = "/app/complaint_detail")
public class ComplaintDetailActivity extends BaseActivity implements ComplaintContract.View {

    RecyclerView recyclerView;
    TopBar topBar;


    /**
     * Backed by detailsShown; the header and the optional footer are added and removed through the
     * adapter.
     */
    ComplaintDetailAdapter adapter;

    /**
     * What the list displays: the first four entries, or all of them after expanding.
     */
    List<ComplaintDetailBean.DetailsArrBean> detailsShown = new ArrayList<>();
    /**
     * Entries past the fourth, held back until the footer is tapped.
     */
    List<ComplaintDetailBean.DetailsArrBean> detailsHidden = new ArrayList<>();

    @Inject
    ComplaintPresenter presenter;

    private NetComponent netComponent;
    /**
     * Empty until initView reads the extra or the URI.
     */
    private String orderId = "";
    /**
     * Defaults to "1" and is replaced in setLayoutId unless the "type" extra is empty.
     */
    private String type = "1";
    private View footerView;
    private View headerView;


    /**
     * Opens this screen with the order id and type as string extras under the keys that initView
     * and setLayoutId read.
     */
    public static void start(Context context, String orderId, String type) {
        new Router("/app/complaint_detail")
                .build()
                .withString("order_id", orderId)
                .withString("type", type)
                .navigation(context);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initNetComponent() {
        netComponent = DaggerNetComponent.builder()
                .netModule(new NetModule())
                .build();
    }

    private void initInjector() {
        DaggerComplaintComponent.builder()
                .complaintModule(new ComplaintModule(this))
                .netComponent(netComponent)
                .build()
                .injectDetailActivity(this);
    }

    /**
     * Two-button confirmation; only the confirm button calls cancelComplaint, and when the
     * presenter reports success through onActionSuccess the detail is reloaded.
     */
    private void showCancelDialog() {
        AlertDialogCommonUtil.showTwoButtonDialog
                (this, R.string.complaint_detail_cancle_title, R.string.complaint_detail_cancle_msg,
                        R.string.complaint_detail_cancle_cancle, R.string.complaint_detail_cancle_ok, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.cancelComplaint(orderId, type);
                            }
                        }, false);
    }

    /**
     * Shows the hidden entries and removes the footer, so the expand cannot be triggered a second
     * time from it.
     */
    private void onFooterClick() {
        expandDetails();
        adapter.removeFooterView(footerView);
    }

    @Override
    public void onActionSuccess() {
        presenter.loadDetail(orderId, type);
    }

    @Override
    public void showDetail(ComplaintDetailBean detailBean) {


        // Both lists are rebuilt from scratch on every load, which undoes an earlier expand: with
        // 6 entries, entries 0–3 go to detailsShown and 4–5 to detailsHidden.
        detailsShown.clear();
        detailsHidden.clear();
        if (detailBean.getDetails_arr().size() > 4) {
            detailsHidden.addAll(detailBean.getDetails_arr().subList(4, detailBean.getDetails_arr().size()));
            detailsShown.addAll(detailBean.getDetails_arr().subList(0, 4));


            // A footer is added only when the adapter has none, so repeated loads do not stack
            // footers, and a later load adds it back after an expand removed it.
            if (adapter.getFooterLayoutCount() == 0) {
                footerView = LayoutInflater.from(ComplaintDetailActivity.this).inflate(R.layout.activity_complaint_detail_footer_item, null);
                ClickUtils.setThrottledClick(footerView, () -> onFooterClick());
                adapter.addFooterView(footerView);
            }

        } else {
            detailsShown.addAll(detailBean.getDetails_arr());
        }
        adapter.notifyDataSetChanged();

        //头部
        Tools.displayImage(this, detailBean.getProduct_img(), productImage);
        productTitle.setText(detailBean.getProduct_title());
        complaintTitle.setText(detailBean.getTitle());
        statusView.setData(detailBean.getStatus_arr());

        // Both flags are compared with "1", ignoring case; any other value, including null, hides
        // the button.
        if ("1".equalsIgnoreCase(detailBean.getHas_append_but())) {//显示追评
            appendButton.setVisibility(View.VISIBLE);
            ClickUtils.setThrottledClick(appendButton, new OnClickCallBack() {
                @Override
                public void onClick() {
                    // Opens the follow-up screen with the same order and type; when the user comes
                    // back, onResume reloads this detail.
                    ComplaintAppendActivity.start(ComplaintDetailActivity.this, orderId, type);
                }
            });
        } else {//追评不点
            appendButton.setVisibility(View.GONE);
        }
        if ("1".equalsIgnoreCase(detailBean.getHas_cancel_button())) {//取消投诉
            cancelButton.setVisibility(View.VISIBLE);
            ClickUtils.setThrottledClick(cancelButton, () -> showCancelDialog());
        } else {
            cancelButton.setVisibility(View.GONE);

        }
        // When neither button is shown, the divider and the whole button row are hidden; otherwise
        // both are made visible again, because an earlier load may have hidden them.
        if (!("1".equalsIgnoreCase(detailBean.getHas_append_but())) &&
                !("1".equalsIgnoreCase(detailBean.getHas_cancel_button()))) {
            //都不能点击 隐藏按钮行
            divider.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
        }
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

    /**
     * Appends the held-back entries after the first four; onFooterClick calls it.
     */
    public void expandDetails() {
        detailsShown.addAll(detailsHidden);
        adapter.notifyDataSetChanged();
    }

    /**
     * Header views, found on headerView in initView and filled in showDetail.
     */
    ImageView productImage;
    SyTextView productTitle;
    SyTextView complaintTitle;

    ComplaintDetailStatusView statusView;

    LinearLayout buttonLayout;
    View divider;
    SyTextView appendButton;
    SyTextView cancelButton;

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.complaint_detail_title);
        topBar.setLeftClick(view -> onBackClick(view));
        topBar.setRightImg(getResources().getDrawable(R.drawable.top_refresh_b));
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                //刷新
                recyclerView.scrollToPosition(0);
                presenter.loadDetail(orderId, type);
            }
        });

        // The header is inflated without a parent and added to the adapter, so its child views are
        // looked up on it rather than on the activity layout.
        headerView = LayoutInflater.from(ComplaintDetailActivity.this).inflate(R.layout.activity_complaint_detail_header, null);

        buttonLayout = headerView.findViewById(R.id.btn_layout);
        productImage = headerView.findViewById(R.id.image);
        productTitle = headerView.findViewById(R.id.title);
        complaintTitle = headerView.findViewById(R.id.complaint);
        statusView = headerView.findViewById(R.id.status_view);

        divider = headerView.findViewById(R.id.complaint_line);
        appendButton = headerView.findViewById(R.id.complaint_append);
        cancelButton = headerView.findViewById(R.id.complaint_cancle);

        adapter = new ComplaintDetailAdapter(this, detailsShown);
        adapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // presenter can be used only after these two calls.
        initNetComponent();
        initInjector();
        // The extra is read first, then the data URI's "orderId" parameter overrides it when a URI
        // is present.
        orderId = getIntent().getStringExtra("order_id");
        Uri data = getIntent().getData();
        if (data != null) {
            orderId = data.getQueryParameter("orderId");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter once the base teardown has run.
        presenter.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks the page and reloads on every resume, which also refreshes the detail after
        // returning from the follow-up screen.
        ComplaintStatisticUtil.trackDetailsPage(statisticBuilder);
        presenter.loadDetail(orderId, type);
    }

    @Override
    protected int setLayoutId() {
        // Resolves type before the layout id is returned; an empty or missing extra falls back to
        // "1".
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }



        return R.layout.activity_complaint_detail;
    }
}
