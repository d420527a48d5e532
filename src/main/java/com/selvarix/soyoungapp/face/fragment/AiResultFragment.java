/*
 * Fragment that shows a face-analysis result: description text, a style card with three images,
 * and four views that are revealed with animations. A result arrives either as a fragment argument
 * (newInstance, read in initData) or through setResult, and setResult ignores calls while a result
 * is held until reset clears it. Both paths copy the paths from the entity and call bindData,
 * which fills the text and images and collapses the animated views. playEntranceAnimations then
 * reveals those views on a staggered timer. When the ability map finishes scaling in, three score
 * animations run, and the end of each one saves a screenshot of analysisView, which the share
 * button needs before it will act.
 */
package com.selvarix.soyoungapp.face.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.image.BitmapUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.ViewUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.component_data.widget.ExpandableTextView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.dialog.fork.AlertDialogForkUtil;
import com.selvarix.soyoungapp.face.AiActivity;
import com.selvarix.soyoungapp.face.AiFromSearchActivity;
import com.selvarix.soyoungapp.face.AiStyleActivity;
import com.selvarix.soyoungapp.face.R;
import com.selvarix.soyoungapp.face.bean.AiItemBean;
import com.selvarix.soyoungapp.face.bean.AiResultEntity;
import com.selvarix.soyoungapp.face.bean.FaceSdkResBean;
import com.selvarix.soyoungapp.face.FaceStatisticUtils;
import com.selvarix.soyoungapp.face.view.result.AbilityMapView;
import com.selvarix.soyoungapp.face.view.result.CircleLayerView;
import com.selvarix.soyoungapp.face.view.result.TagView;
import com.selvarix.soyoungapp.face.view.result.ThreeLineView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AiResultFragment extends BaseFragment {
    /**
     * While this is non-null, setResult returns at once; reset sets it back to null.
     */
    public AiResultEntity resultEntity;
    public String originalPath;
    public String sourceId;
    public String aiPath;
    public String fromSource;
    AbilityMapView abilityView;
    CircleLayerView circleLayerView;
    ThreeLineView threeLineView;
    TagView tagView;
    FaceSdkResBean faceSdkRes;
    private ExpandableTextView faceDescText;
    private SyTextView faceTypeText;
    private SyTextView cardTitle;
    private SyTextView whatText;
    private RelativeLayout analysisView;
    private ImageView shareButton;
    private SyTextView openMirrorButton;
    private String screenshotPath;
    private NestedScrollView scrollView;
    private CardView styleCard;
    private ImageView imageLeft;
    private ImageView imageMiddle;
    private ImageView imageRight;
    /**
     * Starts at 4 and is set back to 4 by reset; setStageThree and setStageFour are the only other
     * writers.
     */
    public int animationStage = 4;
    /**
     * Makes playEntranceAnimations run once per result; reset clears it so the next result can
     * animate again.
     */
    boolean animationStarted = false;
    private View transparentView;
    /**
     * Attached to each of the three score animators, so it can fire up to three times per result;
     * each firing writes a new file and overwrites screenshotPath with the latest one.
     */
    private AnimatorListenerAdapter screenshotListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            Bitmap bitmap = ViewUtils.getViewBitmap(analysisView);
            // A null bitmap leaves the earlier screenshotPath unchanged, which may still be null
            // and keep sharing disabled.
            if (bitmap == null) {
                return;
            }
            // The name is the current time in milliseconds, so each capture goes to a new JPEG in
            // the temp directory.
            screenshotPath = FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
            BitmapUtils.saveBitmapToFile(bitmap, screenshotPath);
        }
    };

    /**
     * Hides the view and shrinks it to scale 0; a ViewPropertyAnimator starts on its own, so
     * callers don't call start. Clearing the listener removes the one playEntranceAnimations put
     * on abilityView, so collapsing it doesn't start the score animations again.
     */
    private ViewPropertyAnimator scaleOut(View view) {
        view.setVisibility(View.INVISIBLE);
        return view.animate()
                .setListener(null)
                .scaleX(0)
                .scaleY(0);
    }

    /**
     * The entity is stored under "aiResultBean", and initData reads it back only when setResult
     * has not already set a result.
     */
    public static AiResultFragment newInstance(AiResultEntity resultEntity) {
        Bundle args = new Bundle();
        args.putSerializable("aiResultBean", resultEntity);
        AiResultFragment fragment = new AiResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 属性动画
     */
    private void animateProgress(AbilityMapView target, String propertyName, int progress) {
        // ObjectAnimator drives the int property by name through its setter, so "progressTop"
        // needs a matching setProgressTop on AbilityMapView; it animates from the current value to
        // progress.
        ObjectAnimator anim = ObjectAnimator.ofInt(target, propertyName, progress);

        anim.setDuration(1000).start();

        // The listener is added after start(), but the animation runs for 1000 ms, so its end
        // still reaches screenshotListener.
        anim.addListener(screenshotListener);
    }

    /**
     * Grows both axes together from the current scale (0 after scaleOut) to 1 over one second.
     */
    private void scaleIn(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animScaleX).with(animScaleY);
        animSet.setDuration(1000).setInterpolator(new FastOutSlowInInterpolator());
        animSet.start();
    }

    private void slideFadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        // translationY is in pixels, so the view drops from 50 px above its place while its alpha
        // fades from 0 to 1 over two seconds.
        ObjectAnimator animTranslationy = ObjectAnimator.ofFloat(view, "translationY", -50, 0);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animAlpha).with(animTranslationy);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.setDuration(2000).start();
    }

    /**
     * Needs the views from initView and a resultEntity with a non-null ai_result.
     */
    private void bindData() {
        if (resultEntity.face_style == null || resultEntity.face_style.size() <= 0) {
            styleCard.setVisibility(View.GONE);
        } else {
            // All three images load the same face_style_url, each with 8 dp rounded corners.
            ImageWorker.loadRoundedWithDefault(getActivity(), resultEntity.face_style_url, imageMiddle, SizeUtils.dp2px(8));
            ImageWorker.loadRoundedWithDefault(getActivity(), resultEntity.face_style_url, imageLeft, SizeUtils.dp2px(8));
            ImageWorker.loadRoundedWithDefault(getActivity(), resultEntity.face_style_url, imageRight, SizeUtils.dp2px(8));
            faceStyleName.setText(resultEntity.face_style.get(0).type);
            styleCard.setVisibility(View.VISIBLE);
            cardTitle.setText(String.format(ResUtils.getString(R.string.recommend_style_total), resultEntity.feature_total));
        }

        // The two full-width spaces indent the first line of the description.
        faceDescText.setText("　　" + resultEntity.ai_result.face_desc);
        faceTypeText.setText(resultEntity.ai_result.face_type);
        if (TextUtils.isEmpty(resultEntity.ai_result.face_intro)) {
            whatText.setVisibility(View.GONE);
        } else {
            whatText.setVisibility(View.VISIBLE);
            // whatText acts as a "?" button, and its click listener opens the face_intro dialog.
            whatText.setText("?");
        }

        // Collapsing these views and hiding tagView lets playEntranceAnimations reveal them from
        // nothing.
        scaleOut(circleLayerView);
        scaleOut(threeLineView);
        scaleOut(abilityView);

        tagView.setAlpha(0);

        if (resultEntity == null || (resultEntity.ai_result.item_report == null || resultEntity.ai_result.item_report.size() == 0)) {
            return;
        }
        // Swaps entries 1 and 2 in place and assumes at least three entries. [A, B, C] becomes [A,
        // C, B], and the entity's own list is changed, so later readers see the swapped order.
        Collections.swap(resultEntity.ai_result.item_report, 1, 2);
        abilityView.setAbility(resultEntity.ai_result.item_report);
        abilityView.setAbilityFullMark(100);
        abilityView.setLayer(3);
        threeLineView.setAiItemReportBeans(resultEntity.ai_result.item_report);

        // tagView gets a new list holding the entity's third_feature items, not the entity's own
        // list.
        List<AiItemBean> sorceList = new ArrayList<>();
        sorceList.addAll(resultEntity.ai_result.third_feature);

        tagView.setName(sorceList);
    }

    /**
     * Clears the per-result state so the next setResult is accepted and the entrance animations
     * can run again; sourceId and faceSdkRes keep their values until setResult replaces them.
     */
    public void reset() {
        analysisView.setVisibility(View.INVISIBLE);
        resultEntity = null;
        originalPath = null;
        aiPath = null;
        fromSource = null;
        animationStarted = false;
        animationStage = 4;
        screenshotPath = null;
        faceStyleTypeId = "";
    }

    /**
     * A null or empty image is ignored; otherwise the same image goes into all three slots with 8
     * dp corners.
     */
    public void loadImages(String image) {
        if (TextUtils.isEmpty(image)) {
            return;
        }
        ImageWorker.loadRoundedWithDefault(getActivity(), image, imageMiddle, SizeUtils.dp2px(8));
        ImageWorker.loadRoundedWithDefault(getActivity(), image, imageLeft, SizeUtils.dp2px(8));
        ImageWorker.loadRoundedWithDefault(getActivity(), image, imageRight, SizeUtils.dp2px(8));
    }

    public void setResult(String sourceId, FaceSdkResBean faceSdkRes, AiResultEntity resultEntity) {
        if (this.resultEntity != null) {
            return;
        }

        this.resultEntity = resultEntity;
        this.sourceId = sourceId;
        originalPath = resultEntity.mOriginalPath;
        aiPath = resultEntity.aiPath;
        fromSource = resultEntity.from;
        // whatText is hidden here, and bindData shows it again only when face_intro is non-empty.
        analysisView.setVisibility(View.VISIBLE);
        whatText.setVisibility(View.GONE);
        bindData();
        // With no style, faceStyleTypeId stays "" (reset() clears it).
        if (resultEntity.face_style != null && resultEntity.face_style.size() > 0) {
            faceStyleTypeId = resultEntity.face_style.get(0).type_id;
        }
        // faceSdkRes is kept only so the open-mirror click can pass it to AiStyleActivity.
        this.faceSdkRes = faceSdkRes;
    }

    public AiResultEntity getResultEntity() {
        return resultEntity;
    }

    /**
     * 平滑滚动到顶部
     */
    public void scrollToTop() {
        scrollView.fling(0);
        scrollView.smoothScrollTo(0, 0);
    }

    public void setStageThree() {
        animationStage = 3;
    }

    public void setStageFour() {
        animationStage = 4;
    }

    /**
     * Timeline after the call: circle layer at 100 ms, three-line view at 300 ms, tags at 900 ms
     * and ability map at 1200 ms. Each new Handler() binds to the calling thread's Looper, so this
     * must be called on a thread that has one, such as the main thread.
     */
    public void playEntranceAnimations() {
        if (animationStarted) return;
        animationStarted = true;

        // Schedule events
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                circleLayerView.setData(3);
                scaleIn(circleLayerView);
            }
        }, 100);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scaleIn(threeLineView);
            }
        }, 300);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 1000 ms scale-in makes the score animations start at about 2200 ms, and the
                // first screenshot is saved at about 3200 ms.
                abilityView.setVisibility(View.VISIBLE);
                // The listener set here stays on abilityView's animator until scaleOut clears it
                // with setListener(null).
                abilityView.animate()
                        .scaleX(1)
                        .scaleY(1).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Reads entries 0 to 2 after bindData's swap; skipped when resultEntity or
                        // those entries are missing when the scale ends.
                        if (resultEntity == null || resultEntity.ai_result.item_report == null
                                || resultEntity.ai_result.item_report.size() < 3) {
                            return;
                        }
                        // After the swap in bindData, a report [A, B, C] puts A on top, C on the
                        // left and B on the right.
                        animateProgress(abilityView, "progressTop", resultEntity.ai_result.item_report.get(0).item_score);
                        animateProgress(abilityView, "progressLeft", resultEntity.ai_result.item_report.get(1).item_score);
                        animateProgress(abilityView, "progressRight", resultEntity.ai_result.item_report.get(2).item_score);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                        .setDuration(1000);
            }
        }, 1200);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slideFadeIn(tagView);
            }
        }, 900);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Runs after initView, so the views bindData uses are already bound.
        super.initData(savedInstanceState);
        // The arguments (newInstance) are used only when setResult has not already supplied a result.
        if (resultEntity == null) {
            resultEntity = (AiResultEntity) getArguments().getSerializable("aiResultBean");
        }

        if (resultEntity == null) {
            return;
        }
        originalPath = resultEntity.mOriginalPath;
        aiPath = resultEntity.aiPath;
        fromSource = resultEntity.from;

        bindData();
    }

    @Override
    protected void initView() {
        // analysisView starts hidden, and setResult makes it visible; the initData path leaves it
        // hidden.
        transparentView = findViewById(R.id.transparent);
        styleCard = (CardView) findViewById(R.id.cardView);
        faceDescText = (ExpandableTextView) findViewById(R.id.expand_text_view);
        whatText = (SyTextView) findViewById(R.id.tvWhat);
        faceTypeText = (SyTextView) findViewById(R.id.tvFaceStyle);
        abilityView = (AbilityMapView) findViewById(R.id.abilityView);
        circleLayerView = (CircleLayerView) findViewById(R.id.circleLayerView);
        threeLineView = (ThreeLineView) findViewById(R.id.threeLineView);
        analysisView = (RelativeLayout) findViewById(R.id.analysis_view);
        cardTitle = (SyTextView) findViewById(R.id.card_title);
        tagView = (TagView) findViewById(R.id.tagView);
        scrollView = (NestedScrollView) findViewById(R.id.ai_result_scroll);
        openMirrorButton = (SyTextView) findViewById(R.id.open_mirror);
        shareButton = (ImageView) findViewById(R.id.creat_share);

        imageLeft = (ImageView) findViewById(R.id.img_left);
        imageMiddle = (ImageView) findViewById(R.id.img_middle);
        imageRight = (ImageView) findViewById(R.id.img_right);
        faceStyleName = (TextView) findViewById(R.id.face_style_name);
        analysisView.setVisibility(View.INVISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    private TextView faceStyleName;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_ai_result;
    }

    @Override
    public void setListener() {
        // Collapses the host's sheet only when the host is AiActivity or AiFromSearchActivity; any
        // other host ignores the tap.
        transparentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    if (getActivity() instanceof AiActivity) {
                        ((AiActivity) getActivity()).collapseSheet();
                    } else if (getActivity() instanceof AiFromSearchActivity) {
                        ((AiFromSearchActivity) getActivity()).collapseSheet();
                    }
                }
            }
        });
        whatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(resultEntity.ai_result.face_intro)) {
                    return;
                }
                // Shows a dialog with face_type as its title and face_intro as its text; the OK
                // button only dismisses it.
                AlertDialogForkUtil.showAlertText(mActivity, R.drawable.dialog_icon_face, resultEntity.ai_result.face_type,
                        resultEntity.ai_result.face_intro,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, true);
            }
        });
        openMirrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FaceStatisticUtils.reportExamSimulationsClick(null);
                // faceStyleTypeId is "" when the result has no style or arrived only through the
                // fragment arguments, since setResult is its only writer.
                AiStyleActivity.start(mActivity, sourceId, resultEntity.ai_id, fromSource, faceStyleTypeId, faceSdkRes, resultEntity.face_style_url);
            }
        });

        shareButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Sharing does nothing until screenshotListener has saved at least one screenshot
                // of analysisView.
                if (TextUtils.isEmpty(screenshotPath)) {
                    return;
                }
                FaceStatisticUtils.reportExamShareClick(null);
                new Router("/app/share_magazines_ai").build()
                        .withString("ai_reslt_title", resultEntity.ai_result.face_type)
                        .withString("ai_reslt_content", resultEntity.ai_result.face_share)
                        .withString("ai_reslt_icon", screenshotPath)
                        .withString("ai_reslt_img", aiPath)
                        .withString("beyond_percent", resultEntity.share_date.beyond_percent)
                        .navigation(mActivity);
            }
        });
    }

    /**
     * Set from the first face_style entry in setResult; reset returns it to "".
     */
    String faceStyleTypeId = "";
}
