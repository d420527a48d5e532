/*
 * Result screen for a face session. launch packs the image path and a FacerResultBean into a
 * nested bundle under "router_bundle_key" and routes here; initData unpacks it, decodes the image
 * at a width of 1080 and lists the result items in a horizontal strip. Clicks on each control are
 * throttled to one per 900 ms and sent to handlers that share the image, restart the /face/ai
 * flow, go back, or send feedback through FaceResultPresenter, whose reply arrives in
 * showResultError. The feedback panel is hidden when the shared face record has well_yn "0", right
 * after feedback is sent, and on a "0" reply code.
 */
package com.selvarix.soyoungapp.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.arouter.Router;
import com.fenberex.common.AppManager;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.encrypt.MD5;
import com.fenberex.common.util.image.BitmapUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.PlatformModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.selvarix.soyoungapp.face.adapter.FaceResultAdapter;
import com.selvarix.soyoungapp.face.bean.FaceMainBean;
import com.selvarix.soyoungapp.face.bean.FacerResultBean;
import com.selvarix.soyoungapp.face.bean.OperatBean;
import com.selvarix.soyoungapp.face.data.FaceRecordLIstDataCentermanager;
import com.selvarix.soyoungapp.face.presenter.FaceResultPresenter;
import com.selvarix.soyoungapp.face.presenter.FaceResultView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/face/face_result")
@CreatePresenter(FaceResultPresenter.class)
public class FaceResultActivity extends BaseActivity implements FaceResultView {
    /**
     * Cast from getMvpPresenter in initData; both feedback handlers call it.
     */
    private FaceResultPresenter presenter;
    private int iconSize, screenWidth, itemSpacing;
    private String imagePath;
    private LinearLayout satisfiedLayout,shareLayout, againLayout;
    private RecyclerView itemsRecycler;
    /**
     * The same list instance is handed to FaceResultAdapter, and initData refills it in place from
     * the bundle.
     */
    private List<OperatBean> operatBeans;
    private SyTextView satisfiedButton, unsatisfiedButton, downloadButton;
    private ImageView closeButton, backButton,resultImage;
    private TextView satisfiedTip;
    private RelativeLayout resultSatisfiedLayout;
    private Bitmap bitmap;

    public FaceResultActivity() {
        operatBeans = new ArrayList<>();
    }

    /**
     * The keys "router_bundle_key", "path" and "faceMenu1BeanList" must match the ones initData
     * reads, or unpacking finds nothing and the activity finishes.
     */
    public static void launch(Context context, String url, FacerResultBean operatBeans) {
        Bundle bundle = new Bundle();
        bundle.putString("path", url);
        bundle.putSerializable("faceMenu1BeanList",operatBeans);
        new Router("/face/face_result").build().withBundle("router_bundle_key", bundle).navigation(context);
    }

    private void onSatisfied(Object o) throws Exception {
        // Feedback is keyed by the MD5 hex of the image path, not by the image itself; the panel
        // is hidden at once, without waiting for the reply.
        presenter.requestFaceResult(MD5.md5Hex(imagePath),"");
        hideSatisfiedLayout();
    }

    private void onUnsatisfied(Object o) throws Exception {
        presenter.requestFaceResult(MD5.md5Hex(imagePath),"");
        hideSatisfiedLayout();
    }

    private void onShare(Object o) throws Exception {
        ShareNewModel shareModel = new ShareNewModel();
        shareModel.content = "#晴川相机#颜值逆天我做到啦~用晴川相机模拟整形，效果杠杠的！快来试试呗~";
        shareModel.imgurl = imagePath;
        shareModel.post_imgUrl = imagePath;
        shareModel.shareTitle = "";
        shareModel.titleUrl = "";
        shareModel.wxStr = "";
        shareModel.shareType = 13;
        shareModel.share_contenttype = "19";

        List<PlatformModel.Platform> platform = new ArrayList<>();
        platform.add(PlatformModel.Platform.Copy);
        platform.add(PlatformModel.Platform.QQ);
        platform.add(PlatformModel.Platform.QZone);
        shareModel.hidePlatform = platform;

        Bundle shareBundle = new Bundle();
        shareBundle.putString("face_img",imagePath);
        shareBundle.putString("maga_type","8");

        // The image path goes both into the share model and into the extra bundle as "face_img",
        // and the route is opened with transition -1, -1.
        new Router("/app/share_info").build().withBundle("bundle",shareBundle).withTransition(-1,-1).withSerializable("sharemodel",shareModel).navigation(context);
    }

    private void onRetryAi(Object o) throws Exception{
        // Closes FaceMain4Activity from the app stack, opens a new /face/ai session and then
        // finishes this screen, so neither earlier screen stays in the back stack.
        AppManager.getInstance().finishActivity(FaceMain4Activity.class);
        new Router("/face/ai").build().navigation(this);
        finish();
    }

    private void onAgain(Object o) throws Exception {
        AppManager.getInstance().finishActivity(FaceMain4Activity.class);
        new Router("/face/ai").build().navigation(this);
        finish();
    }

    private void onBack(Object o) throws Exception {
        finish();
    }

    private void onClose(Object o) throws Exception {
        // Opens /app/main without finishing this activity.
        new Router("/app/main").build().navigation(this);
    }

    public void hideSatisfiedLayout() {
        resultSatisfiedLayout.setVisibility(View.GONE);
    }

    /**
     * Code "0" shows a thank-you toast and hides the feedback panel.
     */
    @Override
    public void showResultError(String code, String msg) {
        // 0 成功
        if ("0".equals(code)) {
            ToastUtils.showShortToast(context,"谢谢您的参与");
            hideSatisfiedLayout();
        } else {
            ToastUtils.showShortToast(context,"");
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        screenWidth = SystemUtils.getScreenWidth(this);
        iconSize = SystemUtils.dp2px(this, 80);
        itemSpacing = SystemUtils.dp2px(this, 15);

        presenter = (FaceResultPresenter)getMvpPresenter();
        // getExtras() is dereferenced directly, so this needs a launch that carries extras, as
        // launch() does.
        Bundle bundle = getIntent().getExtras().getBundle("router_bundle_key");
        if (bundle != null) {
            imagePath = bundle.getString("path");
            FacerResultBean faceMenu1BeanList = (FacerResultBean) bundle.getSerializable("faceMenu1BeanList");
            // Relies on initView having already assigned itemsRecycler. A null bean or an empty
            // item list hides the strip; otherwise operatBeans is replaced with the bean's items.
            if( faceMenu1BeanList == null || faceMenu1BeanList.faceResultItemBeans.size() == 0){
                itemsRecycler.setVisibility(View.GONE);
            } else {
                itemsRecycler.setVisibility(View.VISIBLE);
                operatBeans.clear();
                operatBeans.addAll(faceMenu1BeanList.faceResultItemBeans);
            }
            // The item check runs before this one, so with no path the activity finishes after
            // setting only the strip's visibility.
            if (TextUtils.isEmpty(imagePath)) {
                finish();
                return;
            }
            // Decodes the file scaled to a width of 1080 and keeps the bitmap in a field.
            bitmap = BitmapUtils.decodeBitmapByWidth(imagePath,1080,0);
            resultImage.setImageBitmap(bitmap);

            LinearLayoutManager layoutManager = new LinearLayoutManager(FaceResultActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            itemsRecycler.setLayoutManager(layoutManager);
            // Adds a white 15 dp divider between the items.
            itemsRecycler.addItemDecoration(new RecycleViewDivider(FaceResultActivity.this,LinearLayoutManager.VERTICAL,
                    ScreenUtils.dip2px(FaceResultActivity.this,15), ResUtils.getColor(R.color.white)));

            FaceResultAdapter resultAdapter = new FaceResultAdapter(this,operatBeans);
            itemsRecycler.setAdapter(resultAdapter);
        } else {
            finish();
        }
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.back);
        downloadButton = (SyTextView) findViewById(R.id.face_result_down);
        shareLayout = (LinearLayout) findViewById(R.id.face_result_share);
        satisfiedButton = (SyTextView)findViewById(R.id.satisfied);
        unsatisfiedButton = (SyTextView)findViewById(R.id.unsatisfied);
        satisfiedLayout = (LinearLayout)findViewById(R.id.satisfied_ll);
        satisfiedTip = (TextView)findViewById(R.id.satisfied_tip);
        resultSatisfiedLayout = (RelativeLayout)findViewById(R.id.result_satisfied_layout);
        // Reads the shared record that FaceIndexActivity clears on entry; when well_yn is "0" the
        // feedback panel starts hidden.
        FaceMainBean faceMain4 = FaceRecordLIstDataCentermanager.getInstance().getFaceMain();
        if (faceMain4!=null && "0".equals(faceMain4.well_yn)){
            resultSatisfiedLayout.setVisibility(View.GONE);
        }
        againLayout = (LinearLayout) findViewById(R.id.face_result_again);
        resultImage = (ImageView) findViewById(R.id.img);
        itemsRecycler = (RecyclerView) findViewById(R.id.items);
        closeButton = (ImageView)findViewById(R.id.close);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FaceStatisticUtils.reportResultEnter(FenberexStatisticHelper.createBuilder());
    }

    @Override
    protected int setLayoutId() {
        // Adds the fullscreen flag to the window at the point where the layout id is supplied.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_face_result;
    }

    @Override
    protected void setListener() {
        // throttleFirst passes the first click and drops any others within 900 ms, so a double tap
        // cannot open two routes or send two requests.
        RxView.clicks(closeButton).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> this.onClose(o));
        RxView.clicks(backButton).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> this.onBack(o));
        RxView.clicks(againLayout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> this.onAgain(o));
        // The download button runs onRetryAi, the same restart that the again layout triggers.
        RxView.clicks(downloadButton).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> this.onRetryAi(o));
        RxView.clicks(shareLayout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> this.onShare(o));

        RxView.clicks(satisfiedButton).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> this.onUnsatisfied(o));
        RxView.clicks(unsatisfiedButton).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> this.onSatisfied(o));
    }
}
