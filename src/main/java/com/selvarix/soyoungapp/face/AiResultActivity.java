/*
 * Shows a face analysis result: text from the entity, four chart views revealed on a timed
 * sequence, and then a snapshot of the analysis area saved as a JPEG for sharing. onCreate reads
 * the entity from routing injection or falls back to a Serializable extra, and finishes at once if
 * the entity or its item list is missing. The charts start hidden at scale zero. Handler callbacks
 * reveal them at 1000, 1200, 1800 and 2100 ms. When the map's score animations end,
 * saveBitmapListener writes the image and sets shareImagePath, which the close button needs before
 * it will open the share route. onDestroy clears any callbacks still pending.
 */
package com.selvarix.soyoungapp.face;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.image.BitmapUtils;
import com.fenberex.common.util.view.ViewUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.dialog.fork.AlertDialogForkUtil;
import com.selvarix.soyoungapp.face.bean.AiItemBean;
import com.selvarix.soyoungapp.face.bean.AiResultEntity;
import com.selvarix.soyoungapp.face.view.result.AbilityMapView;
import com.selvarix.soyoungapp.face.view.result.CircleLayerView;
import com.selvarix.soyoungapp.face.view.result.TagView;
import com.selvarix.soyoungapp.face.view.result.ThreeLineView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AiResultActivity extends AppCompatActivity {
    AbilityMapView abilityMapView;
    CircleLayerView circleLayerView;
    ThreeLineView threeLineView;
    TagView tagView;
    @Autowired(name = "aiPath")
    public String aiPath;
    @Autowired(name = "aiResultBean")
    public AiResultEntity aiResultBean;
    @Autowired(name = "path")
    public String mOriginalPath;
    @Autowired(name = "from")
    public String from;

    private SyTextView styleText, descText, whatText, closeText;
    private SyButton openMirrorButton;
    private RelativeLayout analysisView;
    /**
     * Stays null until a score animation ends and the snapshot is written, and the close button
     * does nothing while it is empty.
     */
    private String shareImagePath;
    private final Handler mHandler = new Handler();
    /**
     * Attached to each of the three score animators, so it can run up to three times. Each run
     * renders analysisView again and overwrites shareImagePath with a new file named by the
     * current millis, for example tempDir/<millis>.jpg.
     */
    private AnimatorListenerAdapter saveBitmapListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            Bitmap bitmap = ViewUtils.getBitmapFromView(analysisView);
            // If the view cannot be rendered, shareImagePath keeps whatever value it had before,
            // possibly null.
            if (bitmap == null) {
                return;
            }
            shareImagePath = FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
            BitmapUtils.saveBitmapToFile(bitmap, shareImagePath);
        }
    };

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any read of aiResultBean, aiPath, mOriginalPath or from.
        ARouter.getInstance().inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ai_result);

        // The JSON-based injection leaves the field null when the caller put the entity in as a
        // Serializable instead of a JSON string.
        if (aiResultBean == null) {
            aiResultBean = (AiResultEntity) getIntent().getSerializableExtra("aiResultBean");
        }
        // Returning right after finish keeps the rest of onCreate from dereferencing a missing
        // entity.
        if (aiResultBean == null) {
            finish();
            return;
        }

        descText = (SyTextView) findViewById(R.id.tvDesc);
        descText.setText(aiResultBean.ai_result.face_desc);

        whatText = (SyTextView) findViewById(R.id.tvWhat);
        whatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fallback, because the button is hidden below whenever the intro is empty.
                if (TextUtils.isEmpty(aiResultBean.ai_result.face_intro)) {
                    return;
                }
                AlertDialogForkUtil.showAlertText(AiResultActivity.this, R.drawable.dialog_icon_face,
                        aiResultBean.ai_result.face_type,
                        aiResultBean.ai_result.face_intro,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, true);
            }
        });
        // Both the "?" button and its background are hidden, so no tappable area is left without
        // an intro to show.
        if (TextUtils.isEmpty(aiResultBean.ai_result.face_intro)) {
            whatText.setVisibility(View.GONE);
            findViewById(R.id.tv_what_bg).setVisibility(View.GONE);
        } else {
            whatText.setText("?");
        }

        styleText = (SyTextView) findViewById(R.id.tvFaceStyle);
        styleText.setText(aiResultBean.ai_result.face_type);
        abilityMapView = (AbilityMapView) findViewById(R.id.abilityView);


        circleLayerView = (CircleLayerView) findViewById(R.id.circleLayerView);
        threeLineView = (ThreeLineView) findViewById(R.id.threeLineView);
        analysisView = (RelativeLayout) findViewById(R.id.analysis_view);
        tagView = (TagView) findViewById(R.id.tagView);
        openMirrorButton = (SyButton) findViewById(R.id.open_mirror);
        openMirrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceStatisticUtils.reportExamSimulationsClick(null);
                FaceMain4Activity.launch(AiResultActivity.this, mOriginalPath, AiResultActivity.this.from);
            }
        });
        closeText = (SyTextView) findViewById(R.id.close);
        closeText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Sharing needs the saved snapshot, which exists only after about 4100 ms: the map
                // starts at 2100 ms, scales for 1000 ms, then the scores animate for 1000 ms.
                if (TextUtils.isEmpty(shareImagePath)) {
                    return;
                }
                FaceStatisticUtils.reportExamShareClick(null);
                new Router("/app/share_magazines_ai").build()
                        .withString("ai_reslt_title", aiResultBean.ai_result.face_type)
                        .withString("ai_reslt_content", aiResultBean.ai_result.face_share)
                        .withString("ai_reslt_icon", shareImagePath)
                        .withString("ai_reslt_img", aiPath)
                        .navigation(AiResultActivity.this);
            }
        });

        // Charts begin invisible at scale zero so that scaleIn and the map's animate call can grow
        // them to full size later.
        hideWithScaleOut(circleLayerView);
        hideWithScaleOut(threeLineView);
        hideWithScaleOut(abilityMapView);
        // The tags stay fully transparent until slideFadeIn brings alpha from 0 to 1.
        tagView.setAlpha(0);

        if (aiResultBean == null || aiResultBean.ai_result.item_report == null || aiResultBean.ai_result.item_report.size() == 0) {
            finish();
            return;
        }
        // The list is reordered in place, and the same reordered list feeds the map, the line view
        // and the score indices below. For example, [A, B, C] becomes [A, C, B], so C's score
        // drives progressLeft and B's drives progressRight.
        Collections.swap(aiResultBean.ai_result.item_report, 1, 2);
        abilityMapView.setAbility(aiResultBean.ai_result.item_report);
        abilityMapView.setAbilityFullMark(100);
        abilityMapView.setLayer(3);
        threeLineView.setAiItemReportBeans(aiResultBean.ai_result.item_report);
        // Copies the feature entries into a new list, so TagView does not hold the entity's own
        // list object.
        List<AiItemBean> list = new ArrayList<>();
        list.addAll(aiResultBean.ai_result.third_feature);
        tagView.setName(list);
        // Every delay counts from onCreate, not from the end of the previous step: circle at 1000
        // ms, lines at 1200, tags at 1800 and the map at 2100.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                circleLayerView.setData(3);
                scaleIn(circleLayerView);
            }
        }, 1000);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scaleIn(threeLineView);
            }
        }, 1200);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                abilityMapView.setVisibility(View.VISIBLE);
                // A 1000 ms ViewPropertyAnimator grows the map to full scale. Only its end starts
                // the score animations, so the scores fill in after the shape appears.
                abilityMapView.animate().scaleX(1).scaleY(1).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Indices 0, 1 and 2 map to top, left and right in the order left by the
                        // earlier swap.
                        animateProgress(abilityMapView, "progressTop", aiResultBean.ai_result.item_report.get(0).item_score);
                        animateProgress(abilityMapView, "progressLeft", aiResultBean.ai_result.item_report.get(1).item_score);
                        animateProgress(abilityMapView, "progressRight", aiResultBean.ai_result.item_report.get(2).item_score);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).setDuration(1000);
            }
        }, 2100);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideFadeIn(tagView);
            }
        }, 1800);
    }

    /**
     * Callers ignore the returned animator. The scale-to-zero animation runs while the view is
     * invisible, so it is never seen.
     */
    private ViewPropertyAnimator hideWithScaleOut(View view) {
        view.setVisibility(View.INVISIBLE);
        return view.animate().scaleX(0).scaleY(0);
    }

    /**
     * ObjectAnimator resolves the setter from the property name, for example "progressTop" to
     * setProgressTop(int). Given one value, it takes the start value from the matching getter. The
     * listener is added after start, but it still receives the end callback.
     */
    private void animateProgress(AbilityMapView abilityMapView, String progress, int value) {
        ObjectAnimator animator = ObjectAnimator.ofInt(abilityMapView, progress, new int[]{value});
        animator.setDuration(1000).start();
        animator.addListener(saveBitmapListener);
    }

    /**
     * Grows the view from its current scale, zero after hideWithScaleOut, to 1 over 2000 ms with
     * fast-out-slow-in easing.
     */
    private void scaleIn(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorScaleX).with(animatorScaleY);
        animatorSet.setDuration(2000).setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.start();
    }

    /**
     * Moves the view down from 50 px above its place while fading it in, both linear over 2000 ms.
     */
    private void slideFadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "translationY", -50, 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnimator).with(translateAnimator);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(2000).start();
    }

    @Override
    protected void onDestroy() {
        // Drops any reveal callbacks still pending so they cannot touch views after destroy.
        // Animators already running are not cancelled here.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turns off the transition animation each time this screen is paused.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the mirror or share screen reports the result
        // screen as entered again.
        FaceStatisticUtils.reportExamResultEnter(null);
    }
}
