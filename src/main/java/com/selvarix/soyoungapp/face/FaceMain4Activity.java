/*
 * Edits a face photo: it decodes the picture named by the "path" extra, keeps a temp copy, detects
 * the face, loads three menu levels and lets the user set one effect type at a time with a seek
 * bar. applyProgress turns each slider value into a base bitmap plus up to three parameter sets
 * drawn from operats, and applyFilters runs them through the presenter, caching three stage
 * bitmaps so later changes can restart partway down the chain. Save pushes a FaceRecordBean onto
 * FaceRecordLIstDataCentermanager, whose undo and redo stacks drive the header buttons. Every
 * render subscription goes into disposables so disposeTasks can cancel it.
 */
package com.selvarix.soyoungapp.face;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.chrisbanes.photoview.FacePhotoView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.fenberex.arouter.Router;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.state_page.EmptyCallback;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.common.util.EntityUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.image.BitmapUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.PhotoUtil;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.faceloading.AVLoadingIndicatorView;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.selvarix.soyoungapp.face.adapter.FilterMenu1Adapter;
import com.selvarix.soyoungapp.face.adapter.FilterMenu2Adapter;
import com.selvarix.soyoungapp.face.adapter.FilterMenu3Adapter;
import com.selvarix.soyoungapp.face.adapter.FilterTypeHelper;
import com.selvarix.soyoungapp.face.bean.FaceMainBean;
import com.selvarix.soyoungapp.face.bean.FaceMenu1Bean;
import com.selvarix.soyoungapp.face.bean.FaceMenu2Bean;
import com.selvarix.soyoungapp.face.bean.FaceMenuItemBean;
import com.selvarix.soyoungapp.face.bean.FaceRecordBean;
import com.selvarix.soyoungapp.face.bean.FaceSdkResBean;
import com.selvarix.soyoungapp.face.bean.FacerResultBean;
import com.selvarix.soyoungapp.face.bean.OperatBean;
import com.selvarix.soyoungapp.face.data.FaceRecordLIstDataCentermanager;
import com.selvarix.soyoungapp.face.facebean.FPP_LandMark;
import com.selvarix.soyoungapp.face.facebean.FaceRspBean;
import com.selvarix.soyoungapp.face.facebean.FppStructBean;
import com.selvarix.soyoungapp.face.facebean.ImgPARA;
import com.selvarix.soyoungapp.face.jni.JNIJavaBean;
import com.selvarix.soyoungapp.face.presenter.FacePresenter;
import com.selvarix.soyoungapp.face.presenter.FaceView;
import com.selvarix.soyoungapp.face.service.UploadService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Routed at "/face/face_main4", and initView casts the presenter made through CreatePresenter to
 * FacePresenter; launch builds this route with the two extras that the generated Autowired class
 * injects.
 */
@CreatePresenter(FacePresenter.class)
@Route(path = "/face/face_main4")
public class FaceMain4Activity extends BaseActivity implements FaceView{

    private static final String TAG = "FaceMain4Activity";
    /**
     * Filled from the "path" extra. initData then points it at a temp copy. onDestroy deletes
     * whatever file it names at that time.
     */
    @Autowired(name = "path") public String mOriginalPath;
    /**
     * Launch source from the "from" extra; when it equals "2", the no-face and head-angle toasts
     * in loadFaces use alternative message resources.
     */
    @Autowired(name = "from") public String from;

    private LinearLayout menu1Layout;
    private RecyclerView menuRecycler1;
    private LinearLayout menu2Layout;
    private RecyclerView menuRecycler2;
    private RecyclerView itemRecycler;
    private IndicatorSeekBar seekBar;
    private FacePhotoView photoView;
    private ImageView compareImage;
    private ImageView cancelImage;
    private ImageView saveImage;
    private ImageView backImage;
    private ImageView previewImage;
    private ImageView forwardImage;
    private TextView finishText;
    private RelativeLayout loadSirRoot;
    private AVLoadingIndicatorView loadingIndicator;
    private RelativeLayout cancelLayout;
    public List<OperatBean> savedOperats = new ArrayList<>(); // 每一次保存是的操作
    /**
     * Working list of operations for the current menu1 session. selectMenu1 resets it from
     * savedOperats, recordOperat appends to it, and each finished render prunes it by type; the
     * three build*Para helpers and the isLast helpers read it to rebuild earlier effects.
     */
    public List<OperatBean> operats = new ArrayList<>();
    public boolean menuChanged = false;
    private FaceSdkResBean faceResult;
    private List<FaceMenu1Bean> menu1Items = new ArrayList<>();
    private FilterMenu1Adapter menu1Adapter;
    private List<FaceMenu2Bean> menu2Items = new ArrayList<>();
    private FilterMenu2Adapter menu2Adapter;
    private List<FaceMenuItemBean> menuItems = new ArrayList<>();
    private FilterMenu3Adapter menu3Adapter;
    /**
     * Render subscriptions from applyFilters; disposeTasks cancels and clears them on item change,
     * slider release, cancel, save, destroy and new intent.
     */
    public List<Disposable> disposables = new ArrayList<>();
    /**
     * Subscription of loadFaces, disposed on its own in onDestroy and onNewIntent because
     * disposeTasks does not touch it.
     */
    private Disposable loadDisposable;
    /**
     * True while a render or the loading indicator runs; menu2 clicks, item clicks and the save
     * button return early while it is set.
     */
    public boolean busy = false;
    /**
     * Set by applyProgress when it re-renders a type already present in operats or rebuilds from
     * originalBitmap, and cleared when a new type is layered on stage3Bitmap; while true, a slider
     * release is only queued in seekProgress.
     */
    public boolean applying = false;
    /**
     * Forces the next applyProgress into its rebuild-from-originalBitmap branch; selectMenu1 sets
     * it when redo records exist and that branch clears it.
     */
    public boolean restoring = false;
    public boolean seekDirty = false;
    /**
     * Facts about currentOperat relative to operats, recomputed at the start of each applyProgress
     * and used to pick where the stage chain restarts.
     */
    boolean sameType = false;
    boolean lastOfType = false;
    boolean lastSameMenu2 = false;
    boolean lastSameMenu1 = false;
    boolean hasFilterType = false;
    /**
     * Parameter sets rebuilt by applyProgress: menu1Para from buildOtherTypePara (other types of
     * the same menu2), menu2Para from buildSameMenu1Para (other menu2 entries of the same menu1)
     * and menu3Para from buildOtherMenu1Para (other menu1 entries).
     */
    ImgPARA menu1Para = null;
    ImgPARA menu2Para = null;
    ImgPARA menu3Para = null;
    private FaceMainBean mainBean;
    private FppStructBean faceInfo;
    private RelativeLayout headerLayout;
    /**
     * Position of the last accepted menu2 click, put back into the adapter when a click is refused
     * because glasses were detected.
     */
    private int lastMenu2Index;
    /**
     * Overwritten in initData with half the screen size and used as the decode bounds of the
     * picture; 640 by 960 apply only until then.
     */
    private int screenWidth = 640;
    private int screenHeight = 960;
    /**
     * originalBitmap is the decoded picture. stage1Bitmap, stage2Bitmap and stage3Bitmap cache the
     * image after the other-menu1, other-menu2 and same-menu2 sets in applyFilters. currentBitmap
     * is the latest full render. Several of these can reference one Bitmap object, for example all
     * of them right after initData.
     */
    private Bitmap currentBitmap;
    private Bitmap originalBitmap;
    private Bitmap stage3Bitmap;
    private Bitmap stage2Bitmap;
    private Bitmap stage1Bitmap;
    /**
     * afterImagePath comes from a restored record, beforePath is the temp snapshot taken when a
     * menu2 entry opens, and savedImagePath is the snapshot taken on save; saveRecord stores the
     * last two in the record.
     */
    private String afterImagePath;
    private String savedImagePath;
    private String beforePath;
    /**
     * Accumulated adjust values for the session: seeded from the top record by loadLastPara,
     * updated by every applyProgress, stored in the record on save, and read by refreshSeekBar to
     * position the slider.
     */
    private ImgPARA currentPara;
    /**
     * Set when the user releases the slider while applying is true; the render's doOnNext then
     * applies seekProgress if it differs from appliedProgress.
     */
    boolean pendingApply;
    /**
     * Operation for the selected type: either the entry of operats with that type or a new one
     * from createOperat; a new one enters operats only through recordOperat.
     */
    private OperatBean currentOperat;
    private int currentType;
    private FaceMenu1Bean currentMenu1;
    private FaceMenu1Bean lastMenu1;
    private FaceMenu2Bean currentMenu2;
    private FaceMenuItemBean currentMenuItem;
    private FaceRecordBean currentRecord;
    private FacePresenter presenter;
    /**
     * Doubled slider values. -1 means nothing has been applied yet, so the next applyProgress
     * always renders; menu2 changes, item changes and slider releases reset it to -1.
     */
    int appliedProgress = -1;
    int seekProgress = -1;
    /**
     * Marks that applyFilters showed the loading state, so the completion or error handler hides
     * it exactly once.
     */
    boolean pendingRefresh = false;
    /**
     * Native helper that holds face points and eye status for renders; initData creates it, and
     * onDestroy and onNewIntent release it.
     */
    JNIJavaBean jniBridge = null;
    /**
     * savedType is the type that was current at the last save and is copied into previousType on
     * cancel; previousType is the type before the latest item click, and -1 after a menu2 change.
     */
    private int savedType = -1;
    private int previousType = -1;
    /**
     * Doubled slider value held for types that pass isBeautyType, applied only when the finger
     * lifts.
     */
    private int pendingProgress;
    private TranslateAnimation slideInAnimation;
    /**
     * Six scores per eye from the single-face response, in the order dark_glasses,
     * no_glass_eye_close, no_glass_eye_open, normal_glass_eye_close, normal_glass_eye_open,
     * occlusion, passed to jniBridge.initEyeStatus.
     */
    private float[] leftEyeStatus;
    private float[] rightEyeStatus;
    /**
     * Parameters of only the type being edited; replaced by an empty ImgPARA on each menu2 or item
     * change so the previous type's value does not carry over.
     */
    ImgPARA para;

    /**
     * Builds an unrecorded operation for the given menu path. With no menu3 item it takes the name
     * and both effect ids from menu2 and writes the literal "(null)" as menu3_name, which
     * saveResult later puts into face_item_info.
     */
    private OperatBean createOperat(FaceMenu1Bean menu1, FaceMenu2Bean menu2, FaceMenuItemBean item, int type, int position) {
        OperatBean operatBean = new OperatBean();
        operatBean.menu1Id = menu1.menu1_id;
        operatBean.menu1_name = menu1.name;
        operatBean.menu2Name = menu2.name;
        operatBean.type = type;
        if (item == null) {
            operatBean.effect_name = menu2.name;
            operatBean.menu3_name = "(null)";
            operatBean.effect_id = menu2.effect_id;
            operatBean.effect_id_2 = menu2.effect_id_2;
        } else {
            operatBean.effect_name = item.name;
            operatBean.menu3_name = item.name;
            operatBean.effect_id = item.effect_id;
            operatBean.effect_id_2 = item.effect_id_2;

        }
        return operatBean;
    }

    /**
     * Starts this screen through the router with the two extras that
     * FaceMain4Activity$$ARouter$$Autowired copies into mOriginalPath and from.
     */
    public static void launch(Context context, String path, String from) {
        new Router("/face/face_main4")
                .build()
                .withString("path", path)
                .withString("from", from)
                .navigation(context);
    }

    /**
     * Returns to the menu1 level after a save or cancel. It refreshes the undo and redo buttons,
     * slides the header down from one header-height above its place over 500 ms, and shows menu1
     * in place of menu2.
     */
    public void showRecordControls() {
        updateRecordButtons();

        TranslateAnimation trans = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        trans.setDuration(500);
        headerLayout.startAnimation(trans);
        headerLayout.setVisibility(View.VISIBLE);
        menu1Layout.setVisibility(View.VISIBLE);
        menu2Layout.setVisibility(View.GONE);
    }

    /**
     * Prepares the reverse slide, from the header's place to one header-height above it, that
     * selectMenu1 plays while hiding the header; setListener calls this before registering the
     * menu1 click handler.
     */
    private void initHeaderAnimation() {

        slideInAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        slideInAnimation.setDuration(500);
    }

    /**
     * Opens a menu1 entry. It resets the working operats from savedOperats, starts an empty
     * FaceRecordBean, reloads currentPara from the last saved record and shows the first menu2
     * entry; menu1.menu2 must be non-empty because its first element is read.
     */
    public void selectMenu1(final FaceMenu1Bean menu1, final int position) {
        int forwardSize = FaceRecordLIstDataCentermanager.getInstance().getForwardCount();
        // Nulling the three stages together with restoring routes the next applyProgress to its
        // rebuild-from-originalBitmap branch.
        if (forwardSize > 0) {
            // 存在可重做的记录时，阶段图片需要重新生成
            restoring = true;
            stage1Bitmap = null;
            stage2Bitmap = null;
            stage3Bitmap = null;
        }


        // Rebuilding operats from savedOperats drops any edits made since the last save.
        operats.clear();
        operats.addAll(savedOperats);
        // currentRecord starts empty and is only filled and pushed by saveRecord.
        currentRecord = new FaceRecordBean();
        currentMenu1 = menu1;
        compareImage.setVisibility(View.VISIBLE);
        headerLayout.startAnimation(slideInAnimation);
        headerLayout.setVisibility(View.GONE);
        menu1Layout.setVisibility(View.GONE);
        menu2Layout.setVisibility(View.VISIBLE);
        menu2Items.clear();
        menu2Items.addAll(menu1.menu2);
        menu2Adapter.setSelectedPosition(0);
        menu2Adapter.notifyDataSetChanged();
        currentPara = loadLastPara();
        // 显示数据。
        selectMenu2(menu1.menu2.get(0), 0);
        FaceStatisticUtils.reportMenu1Click(statisticBuilder, currentMenu1, position);
    }

    /**
     * Switches the item row and current type to a menu2 entry. With items, the row is shown and
     * the first item's type is used; otherwise the menu2's own type is used. It reuses the
     * recorded operation of that type if there is one, resets para, and snapshots currentBitmap to
     * beforePath, which also moves the slider to the stored intensity.
     */
    private void selectMenu2(FaceMenu2Bean menu2, int position) {
        // Clearing appliedProgress makes the next applyProgress render even if the slider value
        // equals the last one, and a previousType of -1 makes the type count as freshly chosen.
        previousType = -1;
        appliedProgress = -1;
        busy = false;
        currentMenu2 = menu2;
        FaceStatisticUtils.reportMenu2Click(statisticBuilder, currentMenu1, currentMenu2, position);
        if (menu2.item != null && menu2.item.size() != 0) {
            itemRecycler.setVisibility(View.VISIBLE);
            menuItems.clear();
            menuItems.addAll(menu2.item);
            currentMenuItem = menu2.item.get(0);
            currentType = currentMenuItem.type;
            menu3Adapter.notifyDataSetChanged();
            menu3Adapter.setSelectedPosition(0);
            FaceStatisticUtils.reportItemClick(statisticBuilder, currentMenu1, currentMenu2, currentMenuItem, 0);
        } else {
            currentMenuItem = null;
            itemRecycler.setVisibility(View.GONE);
            currentType = menu2.type;
        }
        currentOperat = findOperatByType(currentType);
        if (currentOperat == null) {
            currentOperat = createOperat(currentMenu1, currentMenu2, currentMenuItem, currentType, 0);
        }
        para = new ImgPARA();
        prepareBeforePath();
    }

    /**
     * Shows a saved record by decoding its afterPath into currentBitmap with a 1080 width
     * argument. savedOperats then shares the record's own list object rather than a copy. A null
     * record, such as one returned by undo or redo with nothing left, leaves everything unchanged.
     */
    private void restoreRecord(FaceRecordBean record) {
        if (record == null) {
            return ;
        }
        afterImagePath = record.afterPath;
        currentBitmap = BitmapUtils.decodeBitmapByWidth(afterImagePath, 1080.0f, 0.0f);
        savedOperats = record.OperatBeanList;
        showBeforeBitmap(currentBitmap);
    }

    /**
     * Runs the render chain: the base bitmap goes through path3Para, path2Para, path1Para and
     * finally thisPara, each step via processBitmap. After a step, the result may be copied into
     * the matching stage cache. When that step's set passes hasAnyFaceShape, the face is detected
     * again and jniBridge is reloaded, so later steps use the landmarks of the reshaped face.
     */
    private void applyFilters(final ImgPARA path3Para, final ImgPARA path2Para, final ImgPARA path1Para, final ImgPARA thisPara, final Bitmap baseBitmap, final int type) {

        // 需要重新生成阶段图片或是美肤类操作时显示 loading
        if (stage1Bitmap == null || path3Para != null || path2Para != null || path1Para != null || FilterTypeHelper.isBeautyType(type))   {
            // Loading shows only when a stage cache will be rebuilt or the type passes
            // isBeautyType; re-rendering a plain type on top of stage3Bitmap runs without it.
            pendingRefresh = true;
            showLoadingState();
        }

        processBitmap(path3Para, baseBitmap, faceResult, jniBridge)
                .flatMap(new Function<Bitmap, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(Bitmap bitmap) throws Exception {
                        // stage1 holds the image after the other-menu1 set and is refreshed when
                        // that set ran or no stage1 exists. Example: after a cancel, stage1Bitmap
                        // is null and operats is empty, so this copy happens even though path3Para
                        // is null.
                        if (path3Para != null || stage1Bitmap == null) {
                            stage1Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                            if (FilterTypeHelper.hasAnyFaceShape(path3Para)) {
                                // 重新检测 人脸.
                                faceResult = presenter.detectFace(bitmap);
                                jniBridge.initfppstruct(faceResult.pointx, faceResult.pointy);
                                jniBridge.initEyeStatus(faceResult.pointEyex, faceResult.pointEyey);
                            }
                        }
                        return processBitmap(path2Para, bitmap, faceResult, jniBridge);
                    }
                })
                .flatMap(new Function<Bitmap, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(Bitmap bitmap) throws Exception {
                        // stage2 is refreshed when its own set ran, when stage1 was rebuilt by
                        // path3Para (so the old stage2 no longer sits on it), or when none exists.
                        if (path2Para != null) {
                            stage2Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                            if (FilterTypeHelper.hasAnyFaceShape(path2Para)) {
                                faceResult = presenter.detectFace(bitmap);
                                jniBridge.initfppstruct(faceResult.pointx, faceResult.pointy);
                                jniBridge.initEyeStatus(faceResult.pointEyex, faceResult.pointEyey);
                            }
                        } else if (path3Para != null || stage2Bitmap == null) {
                            stage2Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        }
                        return processBitmap(path1Para, bitmap, faceResult, jniBridge);
                    }
                })
                .flatMap(new Function<Bitmap, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(Bitmap bitmap) throws Exception {
                        // Same rule one level up: stage3 is refreshed after path1Para ran, after
                        // either lower set ran, or when none exists.
                        if (path1Para != null) {
                            stage3Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                            if (FilterTypeHelper.hasAnyFaceShape(path1Para)) {
                                faceResult = presenter.detectFace(bitmap);
                                jniBridge.initfppstruct(faceResult.pointx, faceResult.pointy);
                                jniBridge.initEyeStatus(faceResult.pointEyex, faceResult.pointEyey);
                            }
                        } else if (path3Para != null || path2Para != null || stage3Bitmap == null) {
                            stage3Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        }
                        if (path3Para == null && path2Para == null) {
                            ImgPARA para = path1Para;
                        }
                        // The current type's own parameters always run last and are never cached,
                        // so further slider moves on the same type can restart from stage3Bitmap.
                        return processBitmap(thisPara, bitmap, faceResult, jniBridge);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        busy = false;
                        // A mutable copy becomes currentBitmap. Then operations of the rendered
                        // type are removed from operats so recordOperat can add the current one
                        // later without a second entry of that type; for a type that passes
                        // isDeType, all such types are removed together.
                        currentBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        showBeforeBitmap(currentBitmap);
                        removeOperatsOfType(type);
                        seekBar.setEnabled(true);
                        if (pendingRefresh) {
                            hideLoadingState();
                            pendingRefresh = false;
                        }
                        // Replays a slider release that arrived during this render, skipping it if
                        // the value is equal. Example: while rendering progress 50 the user
                        // releases at position 30, so seekProgress is 60 and applyProgress(60)
                        // runs now.
                        if (seekProgress != appliedProgress && pendingApply) {
                            applyProgress(seekProgress);
                        }

                    }
                })
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    // On failure the slider is re-enabled and loading hidden, while currentBitmap
                    // and operats keep their previous contents.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        busy = false;
                        seekBar.setEnabled(true);
                        if (pendingRefresh) {
                            hideLoadingState();
                            pendingRefresh = false;
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }, new Consumer<Disposable>() {
                    // Subscriptions are collected as soon as they start so disposeTasks can cancel
                    // a render that has not finished.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        disposables.add(disposable);
                    }
                });


    }

    /**
     * Merges the progress of every operation from a menu1 other than menu1Id into one ImgPARA, or
     * returns null when none matches. With needUpdate true, operations whose type passes isDeType
     * still count but their values are skipped, so an empty ImgPARA can be returned.
     */
    public ImgPARA buildOtherMenu1Para(String menu1Id, FaceMenu2Bean menu2, int type, boolean needUpdate) {

        if (operats.size() == 0) {
            return null;
        }
        int count = 0;
        ImgPARA para = new ImgPARA();
        for (OperatBean operat : operats) {
            if (!operat.menu1Id.equals(menu1Id)) {


                if (!needUpdate || !FilterTypeHelper.isDeType(operat.type)) {
                    para = FilterTypeHelper.setAdjustValue(para, operat.type, operat.progress);
                }
                count++;
            }
        }

        if (count > 0) {
            return para;
        }


        return null;
    }

    /**
     * Single route from this screen to the presenter's image processing; every step of
     * applyFilters passes through it.
     */
    public Observable<Bitmap> processBitmap(ImgPARA imgPARA, Bitmap bitmap, FaceSdkResBean faceResult, JNIJavaBean jniBean) {
        return presenter.processFaceImage(imgPARA, bitmap, faceResult, jniBean);
    }

    /**
     * Writes the bitmap to a .jpg path in the temp directory, named by System.currentTimeMillis,
     * and returns that path for beforePath and saved records.
     */
    public String saveBitmapToSdcard(Bitmap bitmap) {
        String tmpTargetPath = FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
        BitmapUtils.saveBitmapToFile(bitmap, tmpTargetPath);
        return tmpTargetPath;
    }

    /**
     * Turns a doubled slider value into a render. It skips a value already applied, recomputes how
     * currentOperat relates to operats, rebuilds the three parameter sets and sets the current
     * type's value in para. It then picks the base bitmap and which sets still have to run before
     * calling applyFilters. Example: seek position 20 gives progress 40 and value 40 / 80 = 0.5.
     */
    public void applyProgress(int progress) {
        // Re-enables the slider because the touch listener disables it before calling here for
        // isBeautyType types.
        if (appliedProgress == progress) {
            seekBar.setEnabled(true);
            return;
        }
        pendingApply = false;
        appliedProgress = progress;
        busy = true;
        sameType = containsSameType(currentOperat);
        hasFilterType = hasFilterType(currentOperat);
        lastSameMenu2 = isLastSameMenu2(currentOperat);
        lastSameMenu1 = isLastSameMenu1(currentOperat);
        menu1Para = buildOtherTypePara(currentMenu1.menu1_id, currentMenu2, currentType, hasFilterType);
        menu2Para = buildSameMenu1Para(currentMenu1.menu1_id, currentMenu2, currentType, hasFilterType);
        menu3Para = buildOtherMenu1Para(currentMenu1.menu1_id, currentMenu2, currentType, hasFilterType);
        if (sameType) {
            lastOfType = isLastOfType(currentOperat);
        }
        float value = progress / 80.0f;
        para = FilterTypeHelper.setAdjustValueWithDeType(para, currentType, value); /// 更新参数对象

        ImgPARA path3Para;
        ImgPARA path2Para;
        ImgPARA path1Para;
        Bitmap baseBitmap;
        // With all three stages cached and no restore pending, the render can start from a cache;
        // otherwise the else branch rebuilds everything from originalBitmap.
        if (stage1Bitmap != null && stage2Bitmap != null && stage3Bitmap != null && !restoring) {
            path3Para = null;
            path2Para = null;
            path1Para = null;
            // Re-editing a type already in operats. If it is the last recorded type, only thisPara
            // runs on stage3. Otherwise the chain restarts lower: from stage2 when the last entry
            // shares the menu2 and hasFilterType is false, from stage1 when it shares only the
            // menu1, and from originalBitmap with all three sets when it shares neither.
            if (sameType) {
                applying = true;
                baseBitmap = stage3Bitmap;
                if (!lastOfType) {
                    if (!lastSameMenu2) {
                        path2Para = menu2Para;
                        path1Para = hasFilterType ? null : menu1Para;
                        if (lastSameMenu1) {
                            baseBitmap = stage1Bitmap;
                        } else {
                            path3Para = menu3Para;
                            baseBitmap = originalBitmap;
                        }
                    } else if (!hasFilterType) {
                        path1Para = menu1Para;
                        baseBitmap = stage2Bitmap;
                    }
                }
            } else {
                // A type not yet in operats is layered on stage3Bitmap. When the item just changed
                // and the operation is unapplied, the stages are first refreshed from
                // currentBitmap so they include every recorded edit; stage1 is refreshed only when
                // the last entry is from another menu1, and stage2 only when it is from another
                // menu2.
                applying = false;
                if (currentType != previousType && !currentOperat.isOperated) {
                    /*对于切换到了新的子项，且未操作过，重新生成三级图片*/
                    if (!lastSameMenu1) {
                        stage1Bitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    if (!lastSameMenu2) {
                        stage2Bitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    }

                    stage3Bitmap = Bitmap.createBitmap(currentBitmap);

                    // When the previous type passes isFaceRegionType, face points are detected
                    // again on the new stage3 so the next effect works on the reshaped face.
                    if (FilterTypeHelper.isFaceRegionType(previousType)) {
                        faceResult = presenter.detectFace(stage3Bitmap);
                        jniBridge.initfppstruct(faceResult.pointx, faceResult.pointy);
                        jniBridge.initEyeStatus(faceResult.pointEyex, faceResult.pointEyey);
                    }
                }
                baseBitmap = stage3Bitmap;
            }
        } else {
            /*第一次操作或需要恢复记录时，需要从原图开始*/
            applying = true;
            // restoring is cleared here because this branch performs the full rebuild it asked
            // for.
            restoring = false;
            path3Para = menu3Para;
            path2Para = menu2Para;
            path1Para = lastOfType ? null : menu1Para;
            baseBitmap = originalBitmap;
        }

        applyFilters(path3Para, path2Para, path1Para, para, baseBitmap, currentType);
        // The operation and currentPara take the new value as soon as the render is queued, while
        // the render itself finishes asynchronously. progress is stored as the divided value, for
        // example 0.5, which saveResult later writes into coordinate.
        currentOperat.isOperated = true;
        currentOperat.progress = value;
        currentPara = FilterTypeHelper.setAdjustValue(currentPara, currentType, value); // 更改  currentPara
    }

    private void showEditedImage() {
        showBeforeBitmap(currentBitmap);
    }

    /**
     * Used by the compare button: pressing shows originalBitmap and releasing shows currentBitmap
     * again.
     */
    private void showOriginalImage() {
        showBeforeBitmap(originalBitmap);
    }

    /**
     * The flag is passed straight to photoView.showBitmap; only initData calls this with true.
     */
    private void showAfterBitmap(Bitmap bitmap) {
        showBitmap(bitmap, true);
    }

    private void showBeforeBitmap(Bitmap bitmap) {
        showBitmap(bitmap, false);
    }

    public void showBitmap(Bitmap bitmap, boolean isAfter) {
        photoView.showBitmap(bitmap, isAfter);
    }

    /**
     * Snapshots currentBitmap to a temp file each time a menu2 entry opens; that path becomes the
     * before image of the next saved record.
     */
    private void prepareBeforePath() {
        beforePath = saveBitmapToSdcard(currentBitmap);
        refreshSeekBar();
    }

    /**
     * Positions the slider at the intensity stored in currentPara for currentType. Because
     * setProgress is not a user change, onSeeking returns at its fromUser check and no render
     * starts.
     */
    public void refreshSeekBar() {
        int progress = FilterTypeHelper.getIntensity(currentPara, currentType);
        seekDirty = false;
        seekBar.setProgress(progress);
    }

    /**
     * Exports the current image. It builds three comma-joined strings in savedOperats order (menu1
     * ids, progress values and menu1_menu2_menu3 names), writes currentBitmap to the photo
     * directory, asks the media scanner to index it and opens FaceResultActivity. Example: two
     * operations with progress 0.5 and 1.0 give a coordinate of "0.5,1.0".
     */
    private void saveResult() {
        if (currentBitmap != null) {
            FacerResultBean resultBean = new FacerResultBean();
            resultBean.faceResultItemBeans.addAll(savedOperats);
            StringBuilder menu1_ids = new StringBuilder();
            StringBuilder coordinate = new StringBuilder();
            StringBuilder mFaceInfo = new StringBuilder();
            for (int i = 0; i < savedOperats.size(); i++) {

                OperatBean operatBean = savedOperats.get(i);
                // Only entries after the first get a leading comma.
                if (i > 0) {

                    menu1_ids.append("," + operatBean.menu1Id);
                    mFaceInfo.append("," + operatBean.menu1_name + "_" + operatBean.menu2Name + "_" + operatBean.menu3_name);
                    coordinate.append("," + operatBean.progress + "");
                } else {

                    menu1_ids.append(operatBean.menu1Id);
                    mFaceInfo.append(operatBean.menu1_name + "_" + operatBean.menu2Name + "_" + operatBean.menu3_name);
                    coordinate.append(operatBean.progress + "");
                }

            }
            String path = PhotoUtil.getPhotoDir() + File.separator + System.currentTimeMillis() + ".jpg";
            BitmapUtils.saveBitmapToFile(currentBitmap, path);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(path));
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            FaceResultActivity.launch(this, path, resultBean);
            // Upload runs only when the main data's pic_save_yn is "1", and it sends the exported
            // image, the temp copy of the picture and the three strings.
            if (mainBean != null && "1".equals(mainBean.pic_save_yn)) {
                Intent uploadIntent = new Intent(this, UploadService.class);
                uploadIntent.putExtra("mImgPath", path);
                uploadIntent.putExtra("mOriginalPath", mOriginalPath);
                uploadIntent.putExtra("coordinate", coordinate.toString());
                uploadIntent.putExtra("menu1_ids", menu1_ids.toString());
                uploadIntent.putExtra("face_item_info", mFaceInfo.toString());
                startService(uploadIntent);
            }
            ToastUtils.showToast(context, "图片已保存到相册");
        }
    }

    /**
     * Fills currentRecord with the given parameters, a fresh snapshot of currentBitmap, the
     * beforePath from the last menu2 opening and a copy of the operation list, then pushes it onto
     * the record stack. The ImgPARA is stored by reference; loadLastPara copies its properties
     * back out.
     */
    private void saveRecord(ImgPARA para, List<OperatBean> operatBeans) {

        savedImagePath = saveBitmapToSdcard(currentBitmap);

        currentRecord.imgPARA = para;
        currentRecord.afterPath = savedImagePath;
        currentRecord.beforePath = beforePath;
        currentRecord.OperatBeanList = new ArrayList<>();
        currentRecord.OperatBeanList.addAll(operatBeans);
        FaceRecordLIstDataCentermanager.getInstance().addRecord(currentRecord);
    }

    /**
     * Wraps loadSirRoot in a LoadSir service that starts in the loading state; a reload tap calls
     * onRefreshData.
     */
    private void initLoadSir() {
        this.mBaseLoadService = new LoadSir.Builder()
                .addCallback(new LoadFailCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .build()
                .register(this.loadSirRoot, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }

    /**
     * Cancels every pending render and empties the list. Hiding the loading state also re-enables
     * save and the adapters and clears busy, so no input stays locked after a cancelled render.
     */
    private void disposeTasks() {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
        hideLoadingState();
    }

    /**
     * Like buildOtherMenu1Para, but for operations of menu1Id whose menu2 differs from menu2; the
     * result feeds stage2. Example: operats holding A/x and A/y with menu2 x selected yields a set
     * with only the A/y value.
     */
    public ImgPARA buildSameMenu1Para(String menu1Id, FaceMenu2Bean menu2, int type, boolean addType) {
        if (operats.size() == 0) return null;
        int count = 0;
        ImgPARA imgPARA = new ImgPARA();
        for (OperatBean operat : operats) {
            if (operat.menu1Id.equals(menu1Id) && !operat.menu2Name.equals(menu2.name)) {


                if (!addType || !FilterTypeHelper.isDeType(operat.type)) {
                    imgPARA = FilterTypeHelper.setAdjustValue(imgPARA, operat.type, operat.progress);
                }

                count++;
            }
        }
        if (count > 0) return imgPARA;
        return null;
    }

    /**
     * Tells whether operats already holds operat's type. Types that pass isDeType count as one
     * group, so any of them matches any other.
     */
    public boolean containsSameType(OperatBean operat) {
        if (operats.size() == 0) {
            return false;
        }

        boolean isDeType = FilterTypeHelper.isDeType(operat.type);
        for (OperatBean thisOperat : operats) {
            if (isDeType) {
                if (FilterTypeHelper.isDeType(thisOperat.type)) {
                    return true;
                }
            } else {
                if (thisOperat.type == operat.type) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The three isLast helpers compare operat with the most recent entry of operats and return
     * false for an empty list; applyProgress uses them to decide how far down the stage chain it
     * must restart.
     */
    public boolean isLastOfType(OperatBean operat) {
        if (operats.size() == 0) {
            return false;
        }
        return operats.get(operats.size() - 1).type == operat.type;
    }

    public boolean isLastSameMenu1(OperatBean operat) {
        if (operats.size() == 0) {
            return false;
        }
        return operats.get(operats.size() - 1).menu1Id.equals(operat.menu1Id);
    }

    public boolean isLastSameMenu2(OperatBean operat) {
        if (operats.size() == 0) {
            return false;
        }
        return operats.get(operats.size() - 1).menu2Name.equals(operat.menu2Name);
    }


    /**
     * Locks menu2, item and save input and sets busy; nothing happens before initView has found
     * the indicator.
     */
    public void showLoadingState() {
        if (loadingIndicator != null) {
            disableSaveButton();
            busy = true;
            loadingIndicator.show();
        }
    }

    /**
     * Clears busy too, whichever code set it, so a render's completion and disposeTasks both
     * unlock input.
     */
    public void hideLoadingState() {
        if (loadingIndicator != null) {
            loadingIndicator.hide();
            enableSaveButton();
            busy = false;
        }
    }

    /**
     * applyProgress passes the result to the three build*Para helpers, which then leave out the
     * values of isDeType types.
     */
    public boolean hasFilterType(OperatBean operat) {
        if (operats.size() == 0) {
            return false;
        }
        /*操作的子项非彩妆类，直接返回false*/
        if (!FilterTypeHelper.isDeType(operat.type)) {
            return false;
        }
        /*检查以前是否有彩妆子项操作过，有则返回true*/
        for (OperatBean _operat : operats) {
            if (FilterTypeHelper.isDeType(_operat.type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Merges operations of the same menu2 but a different type; its result, menu1Para, is the last
     * set before the current type and feeds stage3.
     */
    public ImgPARA buildOtherTypePara(String menu1Id, FaceMenu2Bean menu2, int type, boolean needUpdate) {
        if (operats.size() == 0) {
            return null;
        }
        int count = 0;
        ImgPARA para = new ImgPARA();
        for (OperatBean operat : operats) {
            if (operat.menu2Name.equals(menu2.name) && operat.type != type) {
                if (!needUpdate || !FilterTypeHelper.isDeType(operat.type)) {
                    para = FilterTypeHelper.setAdjustValue(para, operat.type, operat.progress);
                }
                count++;
            }
        }
        if (count > 0) {
            return para;
        }
        return null;
    }

    /**
     * Syncs header controls with the record stacks. With at least one back record, compare, undo
     * and finish are active and finish changes colour; forward is enabled only while redo records
     * exist.
     */
    public void updateRecordButtons() {

        if (FaceRecordLIstDataCentermanager.getInstance().getBackCount() > 0) {
            compareImage.setVisibility(View.VISIBLE);
            previewImage.setEnabled(true);
            finishText.setEnabled(true);
            finishText.setTextColor(ResUtils.getColor(R.color.color_FFFC48B3));
        } else {
            compareImage.setVisibility(View.GONE);
            previewImage.setEnabled(false);
            finishText.setEnabled(false);
            finishText.setTextColor(ResUtils.getColor(R.color.normal_color_ae_gray));
        }
        if (FaceRecordLIstDataCentermanager.getInstance().getForwardCount() > 0) {
            forwardImage.setEnabled(true);
        } else {
            forwardImage.setEnabled(false);
        }

    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Half the screen size bounds the decode of the picture.
        screenWidth = SystemUtils.getScreenWidth(this) / 2;
        screenHeight = SystemUtils.getScreenHeight(this) / 2;
        // Records from an earlier session are cleared so undo never reaches another picture.
        FaceRecordLIstDataCentermanager.getInstance().clearRecords();
        if (!TextUtils.isEmpty(mOriginalPath)) {
            showLoading();
            originalBitmap = BitmapUtils.decodeRotatedBitmap(mOriginalPath, screenWidth, screenHeight);
            if (originalBitmap == null) {
                ToastUtils.showToast(context, "图片路径为空");
                finish();
                return;
            }
            // The presenter calls below read this temp copy.
            mOriginalPath = FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
            BitmapUtils.saveBitmapToFile(originalBitmap, mOriginalPath);
            savedImagePath = mOriginalPath;
            currentBitmap = originalBitmap; // 将原始图片作为currentBitmap
            showAfterBitmap(originalBitmap);
            jniBridge = new JNIJavaBean();
            // All three stages start as originalBitmap itself, not copies.
            stage1Bitmap = originalBitmap;
            stage2Bitmap = originalBitmap;
            stage3Bitmap = originalBitmap; // 默认为原始图片.
            // Face response from the presenter, processed on an IO thread; it only feeds eye
            // status and the glasses hint, and the empty error handler drops failures.
            presenter.fetchFaceResult(mOriginalPath)
                    .observeOn(Schedulers.io())
                    .doOnNext(new Consumer<FaceRspBean>() {
                        @Override
                        public void accept(FaceRspBean faceRspBean) throws Exception {
                            // Only a response with exactly one face is used.
                            if (faceRspBean != null && faceRspBean.faces != null && faceRspBean.faces.size() == 1) {
                                faceInfo = faceRspBean.faces.get(0);
                                leftEyeStatus = new float[6];
                                rightEyeStatus = new float[6];
                                leftEyeStatus[0] = faceInfo.attributes.eyestatus.left_eye_status.dark_glasses;
                                leftEyeStatus[1] = faceInfo.attributes.eyestatus.left_eye_status.no_glass_eye_close;
                                leftEyeStatus[2] = faceInfo.attributes.eyestatus.left_eye_status.no_glass_eye_open;
                                leftEyeStatus[3] = faceInfo.attributes.eyestatus.left_eye_status.normal_glass_eye_close;
                                leftEyeStatus[4] = faceInfo.attributes.eyestatus.left_eye_status.normal_glass_eye_open;
                                leftEyeStatus[5] = faceInfo.attributes.eyestatus.left_eye_status.occlusion;

                                rightEyeStatus[0] = faceInfo.attributes.eyestatus.right_eye_status.dark_glasses;
                                rightEyeStatus[1] = faceInfo.attributes.eyestatus.right_eye_status.no_glass_eye_close;
                                rightEyeStatus[2] = faceInfo.attributes.eyestatus.right_eye_status.no_glass_eye_open;
                                rightEyeStatus[3] = faceInfo.attributes.eyestatus.right_eye_status.normal_glass_eye_close;
                                rightEyeStatus[4] = faceInfo.attributes.eyestatus.right_eye_status.normal_glass_eye_open;
                                rightEyeStatus[5] = faceInfo.attributes.eyestatus.right_eye_status.occlusion;


                                // Shares the activity lock with loadFaces. Whichever callback
                                // finishes second sees both faceResult and eye status and asks
                                // jniBridge for landmarks on currentBitmap's pixels.
                                synchronized (FaceMain4Activity.this) {
                                    jniBridge.initEyeStatus(leftEyeStatus, rightEyeStatus);
                                    if (faceResult != null) {
                                        int[] pix = new int[currentBitmap.getWidth() * currentBitmap.getHeight()];
                                        currentBitmap.getPixels(pix, 0, currentBitmap.getWidth(), 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
                                        jniBridge.getlandmarks(pix, currentBitmap.getWidth(), currentBitmap.getHeight());
                                    }
                                }

                                // A score above 0.9 for dark glasses or normal glasses, open or
                                // closed, on either eye shows the glasses hint.
                                if (faceInfo.attributes.eyestatus.left_eye_status.dark_glasses > 0.9f
                                        || faceInfo.attributes.eyestatus.right_eye_status.dark_glasses > 0.9f
                                        || faceInfo.attributes.eyestatus.left_eye_status.normal_glass_eye_open > 0.9f
                                        || faceInfo.attributes.eyestatus.left_eye_status.normal_glass_eye_close > 0.9f
                                        || faceInfo.attributes.eyestatus.right_eye_status.normal_glass_eye_open > 0.9f
                                        || faceInfo.attributes.eyestatus.right_eye_status.normal_glass_eye_close > 0.9f) {
                                    ToastUtils.showShortToast(FaceMain4Activity.this.context, R.string.face_glass_tip);
                                }
                            }
                        }
                    }) // 更新眼镜状态.
                    .subscribe(new Consumer<FaceRspBean>() {
                        @Override
                        public void accept(FaceRspBean faceRspBean) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
            // Main data and face detection through loadFaces run only when the presenter reports
            // model version 2.
            if (presenter.getModelVersion() == 2) {
                loadFaces();
            }
        } else {
            ToastUtils.showToast(context, "图片路径为空");
            finish();
        }


    }

    /*获取MainData及人脸识别信息*/
    public void loadFaces() {
        // Pairs the main menu data, taken from the record manager's cache when present, with face
        // detection on the temp copy. The combiner returns null to reject the picture when there
        // is no main data, no face, or roll or yaw beyond angle_max, and the activity then
        // finishes. Otherwise the photo is laid out after 100 ms and menu1 is filled.
        loadDisposable = Observable.zip(
                FaceRecordLIstDataCentermanager.getInstance().getFaceMain() == null ? presenter.loadFaceMain() : Observable.just("").map(new Function<String, FaceMainBean>() {
                    @Override
                    public FaceMainBean apply(String s) throws Exception {
                        return FaceRecordLIstDataCentermanager.getInstance().getFaceMain();
                    }
                }),
                presenter.detectFaceFromPath(mOriginalPath),
                new BiFunction<FaceMainBean, FaceSdkResBean, FaceMainBean>() {
                    @Override
                    public FaceMainBean apply(FaceMainBean faceMainBean, FaceSdkResBean faceResultBean) throws Exception {
                        if (faceMainBean == null) {
                            showLoadingFail();
                            return null;
                        }
                        if ("no_faces".equals(faceResultBean.errorcode)) {
                            ToastUtils.showLongToast(context, "2".equals(from) ? R.string.face_all_tips : R.string.face_no_faces);
                            return null;
                        }
                        if ("no_faces".equals(faceResultBean.errorcode)) {
                            ToastUtils.showLongToast(context, "2".equals(from) ? R.string.face_all_tips : R.string.face_no_faces);
                            return null;

                        }
                        synchronized (FaceMain4Activity.this) {
                            faceResult = faceResultBean;
                            jniBridge.initfppstruct(faceResult.pointx, faceResult.pointy);
                            if (leftEyeStatus != null) {
                                int[] pix = new int[currentBitmap.getWidth() * currentBitmap.getHeight()];
                                currentBitmap.getPixels(pix, 0, currentBitmap.getWidth(), 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());

                                jniBridge.getlandmarks(pix, currentBitmap.getWidth(), currentBitmap.getHeight());
                            }
                        }
                        // angle_max is in degrees and is converted to radians. Example: angle_max
                        // 30 gives about 0.524, so a roll of 0.6 rejects the picture.
                        int angle_max = Integer.parseInt(faceMainBean.angle_max);
                        double angle = angle_max / 180.0 * Math.PI;
                        angle = Math.abs(angle);
                        if (Math.abs(faceResultBean.face_angle_roll) > angle || Math.abs(faceResultBean.face_angle_yaw) > angle) {
                            ToastUtils.showLongToast(context, "2".equals(from) ? R.string.face_more_faces_camera : R.string.face_more_faces);
                            return null;
                        } else {
                            showSuccess();
                            return faceMainBean;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<FaceMainBean>() {
                    @Override
                    public void accept(FaceMainBean faceMainBean) throws Exception {
                        if (faceMainBean == null) {
                            finish();
                        } else {
                            Global.postMainDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.e(TAG + "postDelay2UI");
                                    layoutFacePhoto();
                                }
                            }, 100L);

                            // Caching the main data lets a later picture in this process skip
                            // loadFaceMain.
                            FaceRecordLIstDataCentermanager.getInstance().setFaceMain(faceMainBean);
                            setMainData(faceMainBean);
                        }

                    }
                })
                .subscribe(new Consumer<FaceMainBean>() {
                    @Override
                    public void accept(FaceMainBean faceMainBean) throws Exception {
                        mBaseLoadService = null;
                    }
                }, new Consumer<Throwable>() { // 失败后处理的逻辑
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finish();
                    }
                });
    }

    /*按人脸宽度缩放并平移图片，使人脸区域居中显示*/
    public void layoutFacePhoto() {
        // Zooms so the detected face fills the screen width minus 60 dp padding on each side, and
        // shifts so contour_left2 sits at that padding and the nose tip lands near the middle of a
        // face-height band. scale fits the whole bitmap, scale1 fits the face width, and scale5 is
        // the extra zoom on top of the fit.
        if (faceResult == null) return;


        FPP_LandMark landmark = faceResult.fppStructBean.landmark;
        AiPointHelper.faceHeight(landmark);
        int fWidth = AiPointHelper.faceWidth(landmark);
        int bWidth = originalBitmap.getWidth();
        int bHeight = originalBitmap.getHeight();

        int screenWidth = SizeUtils.getScreenWidth();
        int screenHeight = SizeUtils.getScreenHeight();
        // Fit scale is the smaller of width fit and height fit minus 94 dp. Example: a 1080 by
        // 1440 bitmap on a 1080 by 1920 screen keeps 1.0 unless (1920 - 94 dp) / 1440 is smaller.
        float scale = 1.0f * screenWidth / bWidth;
        float scale1 = (screenHeight - SizeUtils.dp2px(94.0f)) * 1.0f / bHeight;
        scale = Math.min(scale, scale1);
        int padding = SystemUtils.dip2px(Global.getAppContext(), 60);
        scale1 = (screenWidth - padding * 2) * 1.0f / fWidth;
        float scale2 = SizeUtils.getScreenWidth() * 1.0f / (SizeUtils.getScreenHeight() * 1.0f);
        float scale3 = padding * 1.0f / scale1;
        // Band height is the face width plus the padding in bitmap pixels on both sides, divided
        // by the screen's width-to-height ratio so the band has the screen's proportions; it is
        // capped at the bitmap height.
        float scale4 = ((int) scale3 * 2 + fWidth) / scale2;
        int fHeight1;
        if (scale4 > bHeight) {
            fHeight1 = bHeight;
        } else {
            fHeight1 = (int) scale4;
        }
        float scale5 = scale1 / scale;
        // The largest zoom level is the bitmap-to-face width ratio, kept above 1 (1.02 when the
        // face is as wide as the bitmap or wider), with the middle level halfway between 1 and it.
        float scale6 = 1.0f * bWidth / fWidth;

        if (!(scale6 > 1.0f)) {
            scale6 = 1.02f;
        }
        photoView.setScaleLevels(1f, (1.0f + scale6) / 2, scale6);
        Matrix matrix = new Matrix();
        matrix.preScale(scale5, scale5);


        matrix.preTranslate(-(screenWidth - bWidth * scale) / 2, 0);

        matrix.postTranslate(-landmark.contour_left2.x * scale1 + padding, -(landmark.nose_tip.y - fHeight1 * 1.0f / 2 + 30 ) * scale1);
        photoView.setDisplayMatrix(matrix);
        photoView.setReset(false);
    }

    /**
     * Binds the views and sets up three horizontal recyclers whose adapters hold the menu lists
     * themselves, so clear plus addAll plus notifyDataSetChanged refreshes them. The presenter is
     * fetched from the base class and initFacepp is called here.
     */
    @Override
    protected void initView() {
        menu1Layout = (LinearLayout) findViewById(R.id.layout_filter_menu1);
        menuRecycler1 = (RecyclerView) findViewById(R.id.filter_listView_menu1);
        menu2Layout = (LinearLayout) findViewById(R.id.layout_filter_menu2);
        menuRecycler2 = (RecyclerView) findViewById(R.id.filter_listView_menu2);
        itemRecycler = (RecyclerView) findViewById(R.id.filter_listView_item);
        seekBar = (IndicatorSeekBar) findViewById(R.id.seek_bar);
        photoView = (FacePhotoView) findViewById(R.id.img_after);
        loadSirRoot = (RelativeLayout) findViewById(R.id.img_rl);
        compareImage = (ImageView) findViewById(R.id.compare);
        cancelImage = (ImageView) findViewById(R.id.cancle);
        cancelLayout = (RelativeLayout) findViewById(R.id.cancle_rl);
        saveImage = (ImageView) findViewById(R.id.save);
        backImage = (ImageView) findViewById(R.id.back);
        previewImage = (ImageView) findViewById(R.id.face_preview);
        forwardImage = (ImageView) findViewById(R.id.face_forward);
        finishText = (TextView) findViewById(R.id.finish);
        headerLayout = (RelativeLayout) findViewById(R.id.face_header);

        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        menuRecycler1.setLayoutManager(layoutManager);
        menu1Adapter = new FilterMenu1Adapter(this, menu1Items);
        menuRecycler1.setAdapter(menu1Adapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        menuRecycler2.setLayoutManager(layoutManager2);
        menu2Adapter = new FilterMenu2Adapter(this, menu2Items);
        menuRecycler2.setAdapter(menu2Adapter);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRecycler.setLayoutManager(layoutManager3);
        menu3Adapter = new FilterMenu3Adapter(this, menuItems);
        itemRecycler.setAdapter(menu3Adapter);
        initLoadSir();
        presenter = (FacePresenter) getMvpPresenter();
        presenter.initFacepp();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * Save and the menu2 and item adapters are locked and unlocked together; menu1 clicks are not
     * affected.
     */
    public void enableSaveButton() {
        saveImage.setEnabled(true);
        saveImage.setImageDrawable(ResUtils.getDrawable(R.drawable.face_ok_enable));
        menu2Adapter.setClickEnabled(true);
        menu3Adapter.setClickEnabled(true);
    }

    public void disableSaveButton() {
        saveImage.setEnabled(false);
        saveImage.setImageDrawable(ResUtils.getDrawable(R.drawable.face_ok_unenable));
        menu2Adapter.setClickEnabled(false);
        menu3Adapter.setClickEnabled(false);
    }

    /**
     * Keeps the main data that saveResult checks before starting an upload.
     */
    public void setMainData(FaceMainBean mainBean) {
        this.mainBean = mainBean;
        menu1Items.clear();
        menu1Items.addAll(mainBean.menu1_list);
        menu1Adapter.notifyDataSetChanged();
    }

    /**
     * Tears down in this order: subscriptions, the record stack, the temp copy of the picture, the
     * bitmaps and the native resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        disposeTasks();
        FaceRecordLIstDataCentermanager.getInstance().clearRecords();
        // This path is the temp copy written by initData.
        if (!TextUtils.isEmpty(mOriginalPath)) { // 删除原图
            FileUtils.deleteFile(new File(mOriginalPath));
        }
        // The stages may share a Bitmap with currentBitmap or originalBitmap, so each recycle is
        // guarded by isRecycled.
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }

        if (stage3Bitmap != null && !stage3Bitmap.isRecycled()) {
            stage3Bitmap.recycle();
        }
        if (stage2Bitmap != null && !stage2Bitmap.isRecycled()) {
            stage2Bitmap.recycle();
        }
        if (stage1Bitmap != null && !stage1Bitmap.isRecycled()) {
            stage1Bitmap.recycle();
        }
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        if (faceResult != null) {
            faceResult = null;
        }

        if (faceInfo != null) {
            faceInfo = null;
        }
        if (jniBridge != null) {
            jniBridge.release();
            jniBridge = null;
        }
        presenter.releaseFacepp();
        System.gc();
    }

    /**
     * Back asks for confirmation and consumes the key when at least one record was saved;
     * otherwise default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (FaceRecordLIstDataCentermanager.getInstance().getBackCount() > 0) {
                    AlertDialogCommonUtil.showTwoButtonDialogRes(this, R.string.face_give_up, R.string.cancle, R.string.queren, null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, false);

                    return true;
                }
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restarts editing for a new picture in the same instance. It cancels loading and renders,
     * frees jniBridge, deletes the previous temp copy, reads the new extras and reruns initData,
     * which makes a new temp copy and jniBridge.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (loadDisposable != null) {
                loadDisposable.dispose();
            }
            disposeTasks();
            if (jniBridge != null) {
                jniBridge.release();
                jniBridge = null;
            }
            if (!TextUtils.isEmpty(mOriginalPath)) {
                FileUtils.deleteFile(new File(mOriginalPath));
            }
            mOriginalPath = bundle.getString("path");
            from = bundle.getString("from");
            initData(bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FaceStatisticUtils.reportSimulationEnter(statisticBuilder);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            LogUtils.e(TAG + "onWindowFocusChanged");
        }
    }

    /**
     * ARouter injection runs here and fills mOriginalPath and from from the launch intent.
     */
    @Override
    protected int setLayoutId() {
        ARouter.getInstance().inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_face_main;
    }

    @Override
    public void setListener() {
        initHeaderAnimation();
        // menuChanged compares the chosen entry with lastMenu1, the menu1 that was current at the
        // last save.
        menu1Adapter.setOnFilterChangeListener(new FilterMenu1Adapter.onFilterChangeListener() {
            @Override
            public void onFilterChanged(FaceMenu1Bean faceMenu1Bean, int position) {
                currentMenu1 = faceMenu1Bean;
                selectMenu1(faceMenu1Bean, position);

                menuChanged = lastMenu1 != currentMenu1;
            }
        });
        menu2Adapter.setOnMenu2FilterChangeListener(new FilterMenu2Adapter.onMenu2FilterChangeListener() {

            @Override
            public void onFilterChanged(FaceMenu2Bean faceMenu2Bean, int position) {
                // Ignored while a render or the loading state runs.
                if (busy) {
                    return;
                }
                // For the menu2 entry with id "20012", detected glasses scoring above 0.9 refuse
                // the selection and move the adapter's highlight back to lastMenu2Index.
                if ("20012".equals(faceMenu2Bean.menu2_id) && faceInfo != null) {
                    if (faceInfo.attributes.eyestatus.left_eye_status.dark_glasses > 0.9f || faceInfo.attributes.eyestatus.right_eye_status.dark_glasses > 0.9f) {
                        ToastUtils.showShortToast(FaceMain4Activity.this.context, R.string.face_dark_glass_tip);
                        menu2Adapter.setSelectedPosition(lastMenu2Index);
                        return;
                    } else if (faceInfo.attributes.eyestatus.left_eye_status.normal_glass_eye_open > 0.9f || faceInfo.attributes.eyestatus.left_eye_status.normal_glass_eye_close > 0.9f) {
                        ToastUtils.showShortToast(FaceMain4Activity.this.context, R.string.face_eye_glass_tip);
                        menu2Adapter.setSelectedPosition(lastMenu2Index);
                        return;
                    } else if (faceInfo.attributes.eyestatus.right_eye_status.normal_glass_eye_open > 0.9f || faceInfo.attributes.eyestatus.right_eye_status.normal_glass_eye_close > 0.9f) {
                        ToastUtils.showShortToast(FaceMain4Activity.this.context, R.string.face_eye_glass_tip);
                        menu2Adapter.setSelectedPosition(lastMenu2Index);
                        return;
                    }
                }
                if (currentOperat.isOperated) { // 把最后的操作加入链表。
                    recordOperat(currentOperat);
                }
                lastMenu2Index = position;
                currentMenu2 = faceMenu2Bean;
                selectMenu2(currentMenu2, position);
            }
        });
        // Switches to another item of the same menu2. It records the previous operation if it was
        // applied, picks or creates the operation for the new type and cancels renders still
        // running; refreshSeekBar runs before currentOperat changes but only reads currentPara and
        // currentType.
        menu3Adapter.setOnMenu3FilterChangeListener(new FilterMenu3Adapter.onMenu3FilterChangeListener() {
            @Override
            public void onFilterChanged(FaceMenuItemBean faceMenuItemBean, int position) {
                if (busy) {
                    return;
                }
                previousType = currentType;
                currentType = faceMenuItemBean.type;
                currentMenuItem = faceMenuItemBean;
                refreshSeekBar();
                FaceStatisticUtils.reportItemClick(statisticBuilder, currentMenu1, currentMenu2, currentMenuItem, position);
                if (currentOperat.isOperated) {
                    recordOperat(currentOperat);
                }
                appliedProgress = -1;
                para = new ImgPARA(); /// 更新参数对象
                OperatBean operat = findOperatByType(currentType);
                if (operat == null) {
                    currentOperat = createOperat(currentMenu1, currentMenu2, currentMenuItem, currentType, 0);
                } else {
                    currentOperat = operat;
                }
                disposeTasks();

            }
        });

        // Discards unsaved edits by showing the top record, or originalBitmap when nothing was
        // saved. It then drops all stages and operats so the next applyProgress rebuilds from
        // originalBitmap, and restores previousType from the last save.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disposeTasks();
                seekBar.setEnabled(true);
                hideLoadingState();

                FaceRecordBean lastRecord = FaceRecordLIstDataCentermanager.getInstance().peek();
                if (lastRecord == null) {
                    currentBitmap = originalBitmap;
                    stage1Bitmap = originalBitmap;
                    stage2Bitmap = originalBitmap;
                    stage3Bitmap = originalBitmap;
                    showBeforeBitmap(originalBitmap);
                } else {
                    restoreRecord(lastRecord);
                }
                stage1Bitmap = null;
                stage2Bitmap = null;
                stage3Bitmap = null;
                operats.clear();
                showRecordControls();
                previousType = savedType;
            }
        });
        // Records the current operation, freezes operats as a new savedOperats list and pushes a
        // record with currentPara. Redo history is then cleared, because a new save starts a new
        // branch.
        saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开始加入操作历史
                if (busy) {
                    return;
                }
                seekBar.setEnabled(true);
                hideLoadingState();
                if (currentOperat.isOperated) { // 把最后的操作加入链表。
                    recordOperat(currentOperat);
                }
                savedOperats = new ArrayList<>();
                savedOperats.addAll(operats);
                saveRecord(currentPara, savedOperats);
                previewImage.setEnabled(true);
                forwardImage.setEnabled(false);
                FaceRecordLIstDataCentermanager.getInstance().clearForwardStack();
                showRecordControls();
                lastMenu1 = currentMenu1;
                savedType = currentType;
                disposeTasks();
            }
        });

        // For isBeautyType types the slider value is applied only when the finger lifts, with the
        // slider disabled until the render ends; returning false lets the seek bar still handle
        // the touch.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 美肤类在手指抬起时才应用
                if (event.getAction() == MotionEvent.ACTION_UP && FilterTypeHelper.isBeautyType(currentType)) {
                    seekBar.setEnabled(false);
                    applyProgress(pendingProgress);
                }
                return false;
            }
        });


        // Slider positions are doubled before use. Example: position 25 becomes progress 50 and,
        // in applyProgress, value 0.625.
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (!seekParams.fromUser) {// 只处理用户拖动
                    return;
                }

                if (currentOperat == null) {
                    return;
                }
                if (FilterTypeHelper.isBeautyType(currentType)) {
                    // isBeautyType types only remember the value here; the touch listener applies
                    // it on release.
                    pendingProgress = seekParams.progress * 2;
                    return;
                }
                applyProgress(seekParams.progress * 2);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            // Handles the final value on release. It cancels renders started during the drag, and
            // resetting appliedProgress forces a render even when onSeeking already applied the
            // same value.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (applying) {
                    /*当前操作正在apply，保存本次操作用于当前操作apply完成后再apply*/
                    pendingApply = true;
                    seekProgress = seekBar.getProgress() * 2;
                    return;
                }
                disposeTasks();
                if (currentOperat == null) return;
                if (FilterTypeHelper.isBeautyType(currentType)) {
                    pendingProgress = seekBar.getProgress() * 2;
                    return;
                }
                appliedProgress = -1;
                applyProgress(seekBar.getProgress() * 2);
            }
        });
        // Returning true keeps the gesture, so the matching ACTION_UP also reaches this listener.
        compareImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        showOriginalImage();
                        break;
                    case MotionEvent.ACTION_UP:
                        showEditedImage();
                        break;
                }
                return true;
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FaceRecordLIstDataCentermanager.getInstance().getBackCount() > 0) {
                    AlertDialogCommonUtil.showTwoButtonDialogRes(FaceMain4Activity.this, R.string.face_give_up, R.string.cancle, R.string.queren, null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, false);

                } else {
                    finish();
                }

            }
        });
        // Undo and redo start disabled until a save or updateRecordButtons enables them.
        previewImage.setEnabled(false);
        forwardImage.setEnabled(false);
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When undo yields null, the original is shown and savedOperats is emptied;
                // restoreRecord then returns at once for the null record.
                FaceRecordBean undoRecord = FaceRecordLIstDataCentermanager.getInstance().undo();
                if (undoRecord == null) {
                    currentBitmap = originalBitmap;
                    showBeforeBitmap(originalBitmap);
                    savedOperats = new ArrayList<>();
                }
                restoreRecord(undoRecord);
                updateRecordButtons();
            }
        });
        forwardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceRecordBean redoRecord = FaceRecordLIstDataCentermanager.getInstance().redo();
                restoreRecord(redoRecord);
                updateRecordButtons();
            }
        });


        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveResult();
            }
        });
    }

    /**
     * Adds operat unless operats already contains it. Before adding, effect_id_type becomes 1 when
     * the applied doubled progress exceeds 40 and effect_id_2 is set; every caller passes
     * currentOperat, so the flag lands on the added entry. Example: position 25 gives progress 50
     * and, with effect_id_2 present, a flag of 1.
     */
    public void recordOperat(OperatBean operat) {
        if (!operats.contains(operat)) {
            currentOperat.effect_id_type = appliedProgress > 40.0f && !TextUtils.isEmpty(currentOperat.effect_id_2) ? 1 : 0;
            operats.add(operat);
        }
    }

    /**
     * Swipe-back stays off whatever value is requested.
     */
    @Override
    public void setSwipeBackEnable(boolean enable) {
        super.setSwipeBackEnable(false);
    }

    /**
     * With no record, an empty ImgPARA is returned, so the slider shows whatever getIntensity
     * reports for an empty set.
     */
    public ImgPARA loadLastPara() {
        ImgPARA thisPara = new ImgPARA();
        FaceRecordBean rc = FaceRecordLIstDataCentermanager.getInstance().peek();
        if (rc != null) {
            // 产生一个新的不同的对象, 隔离	。
            EntityUtils.copyProperties(thisPara, rc.imgPARA);
        }
        return thisPara;
    }

    /**
     * Returns the first entry of exactly this type; unlike containsSameType, no isDeType grouping
     * is applied.
     */
    public OperatBean findOperatByType(int type) {
        if (operats.size() == 0) {
            return null;
        }
        for (OperatBean operat : operats) {
            if (operat.type == type) {
                return operat;
            }
        }
        return null;
    }

    private void removeOperatsOfType(int type) {
        if (operats.size() == 0) {
            return;
        }

        // Removal goes through the Iterator so entries can be dropped during the scan without a
        // ConcurrentModificationException.
        Iterator<OperatBean> iterator = operats.iterator();
        boolean isDeType = FilterTypeHelper.isDeType(type);
        while (iterator.hasNext()) {
            OperatBean operat = iterator.next();

            boolean shouldRemove;
            if (isDeType) {
                shouldRemove = FilterTypeHelper.isDeType(operat.type);
            } else {
                shouldRemove = operat.type == type;
            }
            if (shouldRemove) {
                iterator.remove();
            }
        }
    }
}
