/*
 * Plays a one-time membership welcome animation and then closes itself. Each stage is started from
 * the previous stage's end callback, in this order: the user name, the welcome text, and the
 * explanation, line and card text fading in together. The seal then shrinks into place, there is a
 * 500 ms pause, and the whole root zooms to three times its size while fading out, after which the
 * activity finishes. onResume posts layout work and starts the chain once. Back sets exiting, and
 * every end callback checks it, so no later stage or finish runs.
 */
package com.fenberex.module_vipcard.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.module_vipcard.R;

@Route(path = "/vip/member_card_anim")
public class MemberCardAnimActivity extends BaseActivity {
    private static final String TAG = "MemberCardAnimActivity";
    
    private TextView explainText;
    private View cardLine;
    private TextView cardText;
    private TextView welcomeText;
    private TextView userName;
    private ImageView cardSeal;
    
    /**
     * Starting scale of the seal, computed in initView from the screen width.
     */
    private float sealScale;
    private FrameLayout cardRootView;
    /**
     * Set on Back key up and checked in each stage's end callback to stop the chain.
     */
    private boolean exiting = false;
    /**
     * Set once the chain has begun, so a later resume does not start it again.
     */
    private boolean chainStarted = false;
    
    @Override
    protected int setLayoutId() {
        return R.layout.activity_member_card_anim;
    }
    
    /**
     * 显示用户
     */
    private void animateUserName() {
        // Slides in from one view height above its laid-out place. getHeight is nonzero only after
        // layout, which is why the chain starts from a posted runnable.
        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(userName, "translationY", -userName.getHeight(),
                0);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(userName, "alpha", 0f, 1f);
        
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorTranslateY, animatorAlpha);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(800);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!exiting) {
                    animateWelcome();
                }
            }
        });
        animatorSet.start();
    }
    
    /**
     * 显示欢迎语
     */
    private void animateWelcome() {
        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(welcomeText, "translationY", -welcomeText
                .getHeight(), 0);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(welcomeText, "alpha", 0f, 1f);
        
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorTranslateY, animatorAlpha);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(800);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!exiting) {
                    animateExplain();
                }
            }
        });
        animatorSet.start();
    }
    
    /**
     * 显示权益
     */
    private void animateExplain() {
        // One 0-to-1 value drives three views, so they fade in exactly together.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                explainText.setAlpha(value);
                cardLine.setAlpha(value);
                cardText.setAlpha(value);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!exiting) {
                    animateSeal();
                }
            }
        });
        valueAnimator.start();
    }
    
    /**
     * 显示印章
     */
    private void animateSeal() {
        // Shrinks from sealScale to natural size around the centre pivot set in onResume, starting
        // at 0.9 alpha.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(cardSeal, "scaleX", sealScale, 1f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(cardSeal, "scaleY", sealScale, 1f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(cardSeal, "alpha", 0.9f, 1f);
        
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorScaleX, animatorScaleY, animatorAlpha);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(800);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The seal was made INVISIBLE in initView and appears only when this stage starts.
                cardSeal.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!exiting) {
                    // Holds the finished seal on screen for 500 ms before the root fade begins.
                    cardSeal.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateRootFadeOut();
                        }
                    }, 500);
                }
            }
        });
        animatorSet.start();
    }
    
    /**
     * 根布局放大并淡出
     */
    private void animateRootFadeOut() {
        // Scales the whole screen from 1 to 3 around its centre while fading it to 0 over 500 ms.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(cardRootView, "scaleX", 1f, 3f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(cardRootView, "scaleY", 1f, 3f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(cardRootView, "alpha", 1f, 0f);
        
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorScaleX, animatorScaleY, animatorAlpha);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(500);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!exiting) {
                    finish();
                }
            }
        });
        animatorSet.start();
    }
    
    @Override
    protected void initView() {
        setSwipeBackEnable(false);
        explainText = (TextView) findViewById(R.id.card_explain_text);
        userName = (TextView) findViewById(R.id.user_name);
        welcomeText = (TextView) findViewById(R.id.welcome_text);
        cardLine = findViewById(R.id.card_line);
        cardText = (TextView) findViewById(R.id.card_text);
        cardSeal = (ImageView) findViewById(R.id.card_seal);
        cardRootView = (FrameLayout) findViewById(R.id.card_root_view);
        String msg = getIntent().getStringExtra("vip_msg");
        explainText.setText(msg);
        
        // Names longer than 9 characters are cut to their first 9 and wrapped by the sub_user_name
        // format; shorter or empty names are used as they are.
        String displayName = UserDataSource.getInstance().getUser().getNickname();
        if (!TextUtils.isEmpty(displayName) && displayName.length() > 9) {
            displayName = displayName.substring(0, 9);
            displayName = getString(R.string.sub_user_name, displayName);
        }
        userName.setText("Hey " + displayName);
        
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Sizes the seal to start at half the screen width relative to an 80 dp base. On a
        // 1080-pixel screen where dp2px(80f) gives 240, this is 540 / 240 = 2.25.
        sealScale = displayMetrics.widthPixels * 0.5f / SizeUtils.dp2px(80f);
        
        // Every animated view starts hidden, and each stage reveals its own views.
        explainText.setAlpha(0f);
        cardLine.setAlpha(0f);
        cardText.setAlpha(0f);
        userName.setAlpha(0f);
        cardSeal.setVisibility(View.INVISIBLE);
        welcomeText.setAlpha(0f);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only flags the exit; the back handling itself stays with the superclass.
            exiting = true;
        }
        return super.onKeyUp(keyCode, event);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Posted so it runs after layout, when heights and widths are known.
        cardSeal.post(new Runnable() {
            @Override
            public void run() {
                
                int height = cardRootView.getHeight();
                
                // Scales a 145-unit bottom margin by root height over 667. A 1334-pixel root gives
                // 2.0 and a margin of 290.
                float scale = height * 1f / 667;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardSeal.getLayoutParams();
                layoutParams.bottomMargin = (int) (scale * 145);
                cardSeal.setLayoutParams(layoutParams);
                
                // Centre pivots make the seal shrink and the root zoom about their middles.
                // Integer division drops the half pixel on odd sizes.
                cardSeal.setPivotX(cardSeal.getWidth() / 2);
                cardSeal.setPivotY(cardSeal.getHeight() / 2);
                cardRootView.setPivotX(cardRootView.getWidth() / 2);
                cardRootView.setPivotY(cardRootView.getHeight() / 2);
                // onResume runs again after each return to the screen. chainStarted keeps the
                // chain from restarting, while the margin and pivots are still reapplied each
                // time.
                if (!exiting && !chainStarted) {
                    chainStarted = true;
                    animateUserName();
                }
            }
        });
    }
}
