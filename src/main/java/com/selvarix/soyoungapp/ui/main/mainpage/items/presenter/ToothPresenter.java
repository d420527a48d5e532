/*
 * Builds the vlayout sections of the dental page and loads its data. The gen methods configure a
 * layout helper, cap the supplied RecycledViewPool for a view type and append an adapter to the
 * caller's adapter list, so sections appear in the order the caller invokes them. getData fetches
 * the page model for a type and hands it to the attached view. The factory methods create
 * sub-presenters bound to the same view, with type 2 for doctors and 3 for hospitals.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelperEx;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.androidnetworking.error.ANError;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.entity.Tofu;
import com.fenberex.component_data.widget.VlayoutWzProductAdapter;
import com.fenberex.module_lifecosmetology.mvp.model.MenuModel;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.ToothHeadAdapter;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.main.mainpage.items.adapter.DentistryVlayoutFilterAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.adapter.ToothKnowledgeAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.contract.ToothView;
import com.selvarix.soyoungapp.ui.main.mainpage.items.model.ToothKnowledgeModel;
import com.selvarix.soyoungapp.ui.main.mainpage.items.model.ToothModel;
import com.selvarix.soyoungapp.ui.main.mainpage.listener.VlayoutGetValueLisener;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.json.JSONObject;

public class ToothPresenter extends BasePresenter<ToothView> {

    public void genHead(Context context, RecyclerView.RecycledViewPool viewPool, int layoutViewType, ToothHeadAdapter toothdentistryMenuAdapter
            , List<DelegateAdapter.Adapter> adapters, List<MenuModel> models, String type) {
        // The grid has four columns with 16 dp horizontal and 10 dp vertical gaps. Bottom padding
        // is 16 dp and the other sides are 4 dp.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
        layoutHelper.setHGap(SystemUtils.dp2px(context,16));
        layoutHelper.setVGap(SystemUtils.dp2px(context,10));
        int padding_size = SystemUtils.dp2px(context,4);
        layoutHelper.setPadding(padding_size,padding_size,padding_size,SystemUtils.dp2px(context,16));
        layoutHelper.setBgColor(context.getResources().getColor(R.color.white));
        // Keeps at most five recycled views of this type in the supplied pool.
        viewPool.setMaxRecycledViews(layoutViewType, 5);
        // Appends a new head adapter, tagged "TOOTH", built from the given menu models and type.
        adapters.add(new ToothHeadAdapter(context, layoutHelper,models,type,"TOOTH"));



    }


    public void genKnowledge(Context context, RecyclerView.RecycledViewPool viewPool, int layoutViewType, ToothKnowledgeAdapter toothdentistryMenuAdapter
            , List<DelegateAdapter.Adapter> adapters, List<ToothKnowledgeModel> models) {
        // An empty knowledge list adds no section, and models must be non-null because size() is
        // called on it.
        if (models.size()>0) {

            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            int padding_size = SystemUtils.dp2px(context,10);
            viewPool.setMaxRecycledViews(layoutViewType, 5);
            adapters.add(new ToothKnowledgeAdapter(context, layoutHelper, models));
        }
    }





    /**
     * A new adapter replaces the one passed in, so callers must keep the returned instance. The
     * StickyLayoutHelper keeps the filter bar stuck to the top edge while the list scrolls.
     */
    public DentistryVlayoutFilterAdapter genToothFilter(Context context, RecyclerView.RecycledViewPool viewPool, int layoutViewType, DentistryVlayoutFilterAdapter tootFilterAdapter
            , List<DelegateAdapter.Adapter> adapters, VlayoutGetValueLisener llAdapter, VlayoutGetValueLisener llRank, VlayoutGetValueLisener rrRank, VlayoutGetValueLisener rrAdapter) {
        viewPool.setMaxRecycledViews(layoutViewType, 5);

        tootFilterAdapter = new DentistryVlayoutFilterAdapter(context,llAdapter, llRank, rrRank, rrAdapter,new StickyLayoutHelper());
        adapters.add(tootFilterAdapter);
        return tootFilterAdapter;
    }


    /**
     * Adds one block per tofu group and picks the layout from the group's item count. Groups with
     * a null list or a count other than 1, 3, 4 or 5 are skipped. context must be an Activity,
     * because it is cast to read the screen width.
     */
    public void genTufo(Context context, RecyclerView.RecycledViewPool viewPool, int layoutViewType
            , ToothHeadAdapter toothdentistryMenuAdapter, List<DelegateAdapter.Adapter> adapters, List<Tofu> tofus, String typeCode) {
        if (tofus == null || tofus.size() == 0) return;

        Activity activity = (Activity) context;
        // Size of the left image used by the 3-, 4- and 5-item blocks: 40% of the screen width,
        // with a height that is a fixed multiple of that width.
        int imgWidth = (int) (Tools.getScreenWidth(activity) * 0.4F);
        int imgHeight = (int) (1.1333333F * (float) imgWidth);

        FrameLayout.LayoutParams frameLayoutParamsLeft = new FrameLayout.LayoutParams(imgWidth, imgHeight);
        for (int i = 0; i < tofus.size(); i++) {
            if (tofus.get(i).tofu_list != null && tofus.get(i).tofu_list.size() == 1) {

                // layoutViewType is a local copy. Each built block caps the pool for the current
                // type and then moves to the next, so consecutive blocks use consecutive view
                // types.
                viewPool.setMaxRecycledViews(layoutViewType, 5);
                layoutViewType = layoutViewType + 1;
                float w = 375;
                float h = 170;
                // The defaults of 375 by 170 stand when the image or its size cannot be read.
                try {
                    w = tofus.get(i).tofu_list.get(0).img.getW();
                    h = tofus.get(i).tofu_list.get(0).img.getH();
                } catch (Exception e) {
                }
                // Height follows the image's aspect ratio at full screen width. A 375x170 image on
                // a 1080-pixel screen gives 1080 × 170 / 375 = 489.6, truncated to 489.
                float scalex = h / w;
                int imgw = Tools.getScreenWidth(activity);
                int imgh = (int) ((float) imgw * scalex);//图高度按图片宽高比计算

                FrameLayout.LayoutParams frameLayoutParamsLargeTop = new FrameLayout.LayoutParams(imgw, imgh);

                OnePlusNLayoutHelper onePlusNLayoutHelper = new OnePlusNLayoutHelper(1);
                // A single-image block gets a bottom margin only when it is last and a top margin
                // only when it is first.
                if (i == tofus.size() - 1) {
                    onePlusNLayoutHelper.setMarginBottom(SystemUtils.dp2px(context, 10));
                }

                if (i == 0) {
                    onePlusNLayoutHelper.setMarginTop(SystemUtils.dp2px(context, 10));
                }

                // The same full-width params go to both image slots, and null goes to the third,
                // because the block has one item.
                VlayoutWzProductAdapter vlayoutWzProductAdapter = new VlayoutWzProductAdapter(context, onePlusNLayoutHelper, frameLayoutParamsLargeTop, frameLayoutParamsLargeTop, null
                        , String.valueOf(i + 1),typeCode,tofus.get(i).tofu_list);
                adapters.add(vlayoutWzProductAdapter);
            } else if (tofus.get(i).tofu_list != null && tofus.get(i).tofu_list.size() == 3) {
                viewPool.setMaxRecycledViews(layoutViewType, 5);
                layoutViewType = layoutViewType + 1;

                // The right-hand image is 60% of the screen width, and its height is a fixed
                // fraction of that width.
                int twoleftWidth = (int) (Tools.getScreenWidth(activity) * 0.6F);
                int twoLeftHeight = (int) ((float) twoleftWidth * 0.37777779F);
                FrameLayout.LayoutParams frameLayoutParamsLargeTwoLeft = new FrameLayout.LayoutParams(twoleftWidth, twoLeftHeight);

                OnePlusNLayoutHelper onePlusNLayoutHelper = new OnePlusNLayoutHelper(3);
                if (i == 0) {
                    onePlusNLayoutHelper.setMarginTop(SystemUtils.dp2px(context, 10));
                }
                // Unlike the single-image case, 3-, 4- and 5-item blocks always get a bottom
                // margin.
                onePlusNLayoutHelper.setMarginBottom(SystemUtils.dp2px(context, 10));
                // The single weight gives the left column's share in percent. On a 1000-pixel
                // screen imgWidth is 400 and twoleftWidth is 600, so the weight is 400 × 100 /
                // 1000 = 40.
                onePlusNLayoutHelper.setColWeights(new float[]{((float) imgWidth * 100f) / ((float) imgWidth + (float) twoleftWidth)});

                VlayoutWzProductAdapter vlayoutWzProductAdapter = new VlayoutWzProductAdapter(context, onePlusNLayoutHelper, frameLayoutParamsLeft, frameLayoutParamsLargeTwoLeft, null
                        , String.valueOf(i + 1),typeCode, tofus.get(i).tofu_list);
                adapters.add(vlayoutWzProductAdapter);
            } else if (tofus.get(i).tofu_list != null && tofus.get(i).tofu_list.size() == 4) {
                viewPool.setMaxRecycledViews(layoutViewType, 5);
                layoutViewType = layoutViewType + 1;

                int twoleftWidth = (int) (Tools.getScreenWidth(activity) * 0.6F);

                int twoLeftHeight = (int) ((float) twoleftWidth * 0.37777779F);
                FrameLayout.LayoutParams frameLayoutParamsLargeTwoLeft = new FrameLayout.LayoutParams(twoleftWidth, twoLeftHeight);

                // The four-item block adds cells half as wide as the wide image and just as tall:
                // 600 / 2 = 300 pixels on a 1000-pixel screen.
                int wigth = twoleftWidth / 2;
                FrameLayout.LayoutParams frameLayoutParamsTwoRightAuto = new FrameLayout.LayoutParams(wigth, twoLeftHeight);

                OnePlusNLayoutHelper onePlusNLayoutHelper = new OnePlusNLayoutHelper(4);
                if (i == 0) {
                    onePlusNLayoutHelper.setMarginTop(SystemUtils.dp2px(context, 10));
                }
                onePlusNLayoutHelper.setMarginBottom(SystemUtils.dp2px(context, 10));
                onePlusNLayoutHelper.setColWeights(new float[]{((float) imgWidth * 100f) / ((float) imgWidth + (float) twoleftWidth)});

                VlayoutWzProductAdapter vlayoutWzProductAdapter = new VlayoutWzProductAdapter(context, onePlusNLayoutHelper, frameLayoutParamsLeft, frameLayoutParamsLargeTwoLeft, frameLayoutParamsTwoRightAuto
                        , String.valueOf(i + 1),typeCode, tofus.get(i).tofu_list);
                adapters.add(vlayoutWzProductAdapter);
            } else if (tofus.get(i).tofu_list != null && tofus.get(i).tofu_list.size() == 5) {

                viewPool.setMaxRecycledViews(layoutViewType, 5);
                layoutViewType = layoutViewType + 1;

                // The five-item block uses the Ex helper with three column weights: the left image
                // and two small columns of equal width.
                int sixwidth = (int) (Tools.getScreenWidth(activity) * 0.32666665F);
                int sixHeight = (int) (0.6938776F * (float) sixwidth);
                FrameLayout.LayoutParams frameLayoutParamsLargeTwoLeft = new FrameLayout.LayoutParams(sixwidth, sixHeight);

                OnePlusNLayoutHelperEx onePlusNLayoutHelper = new OnePlusNLayoutHelperEx(5);
                if (i == 0) {
                    onePlusNLayoutHelper.setMarginTop(SystemUtils.dp2px(context, 10));
                }
                onePlusNLayoutHelper.setMarginBottom(SystemUtils.dp2px(context, 10));
                // On a 1000-pixel screen sixwidth is 326 and imgWidth is 400. That gives weights
                // of 40000 / 1052 ≈ 38.0 and 32600 / 1052 ≈ 31.0 twice, about 100 in total.
                onePlusNLayoutHelper.setColWeights(new float[]{((float) imgWidth * 100f) / ((float) imgWidth + (float) sixwidth * 2f)
                        , ((float) sixwidth * 100f) / ((float) imgWidth + (float) sixwidth * 2f)
                        , ((float) sixwidth * 100f) / ((float) imgWidth + (float) sixwidth * 2f)});

                VlayoutWzProductAdapter vlayoutWzProductAdapter = new VlayoutWzProductAdapter(context, onePlusNLayoutHelper, frameLayoutParamsLeft, frameLayoutParamsLargeTwoLeft, frameLayoutParamsLargeTwoLeft
                        , String.valueOf(i + 1),typeCode, tofus.get(i).tofu_list);
                adapters.add(vlayoutWzProductAdapter);
            }
        }

    }

    /**
     * get data
     *
     * @param type
     */
    public void getData(String type) {
        // This response arrives as an org.json object, while fastjson is used only to map the
        // payload into ToothModel.
        Disposable disposable = AppNetWorkHelper.getHelper().getDentistIndex(type)
                .flatMap((Function<JSONObject, ObservableSource<ToothModel>>) jsonObject -> {
                    ToothModel toothModel = new ToothModel();
                    // When errorCode is not "0", an empty ToothModel is emitted instead of an
                    // error, so the view still receives showData.
                    if ("0".equals(jsonObject.optString("errorCode"))){
                        toothModel = JSON.parseObject(jsonObject.optString("responseData"), ToothModel.class);
                    }
                    return Observable.just(toothModel);
                })
                .compose(toMain())
                .subscribe((ToothModel toothModel)->{
                    // On success the loading dialog is hidden before rendering; failures go to
                    // handleApiError instead.
                    getmMvpView().hideLoadingDialog();
                    getmMvpView().showData(toothModel);
                },(Throwable e) -> handleApiError(e));
        // Added to the composite so it can be cancelled with the presenter's other requests.
        getCompositeDisposable().add(disposable);
    }


    /**
     * Each call creates a new sub-presenter bound to this presenter's current view, and none is
     * cached.
     */
    public ToothShopPresenter getToothShopPreseenter() {
        return new ToothShopPresenter(getmMvpView());
    }

    public ToothDiaryPresenter getToothDiaryPresenter() {
        return new ToothDiaryPresenter(getmMvpView());
    }

    /**
     * Type 2 makes the new presenter load doctors and use the doctor paging fields.
     */
    public ToothDocHosPresenter getToothDocPresenter() {
        return new ToothDocHosPresenter(getmMvpView(),2);
    }

    /**
     * Type 3 makes the new presenter load hospitals and use the hospital paging fields.
     */
    public ToothDocHosPresenter getToothHosPresenter() {
        return new ToothDocHosPresenter(getmMvpView(),3);
    }
}
