/*
 * Plays a one-shot membership-card animation, then closes the screen. initView fills the texts
 * from the intent extra and the current user's nickname, hides every animated view and computes
 * the seal's starting scale. onResume posts a layout step that places the seal and starts a chain
 * of five animations, each launched from the previous one's end listener: name, welcome line, card
 * texts, seal stamp, and the whole card zooming out before finish(). The isBlack flag is set when
 * the back key is released and is checked at each link, so no later step starts once it is true.
 */
package com.selvarix.soyoungapp.ui.my_center.card.activity;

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
import com.selvarix.soyoungapp.R;

/**
 * 会员卡动画的页面
 */
@Route(path = "/app/member_card_anim")
public class MemberCardAnimActivity extends BaseActivity {

    /**
     * View references assigned in initView and driven by the animation chain.
     */
    private TextView card_explain_text, user_name, welcome_text, card_text;
    private View card_line;
    private ImageView card_seal;
    private FrameLayout card_root_view;
    private static final String TAG = "MemberCardAnimActivity";
    //是否按了返回键。按了就终止动画
    private boolean isBlack = false;
    //钢印初始缩放比例
    private float cardSealScale;
    //动画链是否已经开始
    private boolean isAnimStarted = false;

    /**
     * Binds the views and puts them into their pre-animation state. The text views and divider
     * start at alpha 0 and the seal starts INVISIBLE, so nothing shows until its own step in the
     * chain fades or stamps it in. Swipe-back is turned off.
     */
    @Override
    protected void initView() {
        setSwipeBackEnable(false);
        card_explain_text = (TextView) findViewById(R.id.card_explain_text);
        user_name = (TextView) findViewById(R.id.user_name);
        welcome_text = (TextView) findViewById(R.id.welcome_text);
        card_line = findViewById(R.id.card_line);
        card_text = (TextView) findViewById(R.id.card_text);
        card_seal = (ImageView) findViewById(R.id.card_seal);
        card_root_view = (FrameLayout) findViewById(R.id.card_root_view);

        //开通会员描述
        String vip_msg = getIntent().getStringExtra("vip_msg");
        // If the extra is absent, setText receives null and shows empty text.
        card_explain_text.setText(vip_msg);
        //用户名
        String nickName = UserDataSource.getInstance().getUser().getNickname();

        // Names longer than 9 characters are cut to their first 9 and wrapped by the sub_user_name
        // string resource; for example, a 12-character name keeps characters 0 to 8. isEmpty is
        // tested first so that length() is never called on null.
        if(!TextUtils.isEmpty(nickName) && nickName.length() > 9)
        {
            nickName = getString(R.string.sub_user_name, nickName.substring(0,9));
        }
        user_name.setText("Hey " + nickName);

        //印章初始缩放：屏幕宽度的一半相对于80dp
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The seal starts at this scale and shrinks to 1. For example, with widthPixels 1080 and
        // SizeUtils.dp2px(80.0f) returning 240, the scale is 2.25.
        cardSealScale = (dm.widthPixels * 0.5f) / SizeUtils.dp2px(80.0f);

        card_explain_text.setAlpha(0f);
        card_line.setAlpha(0f);
        card_text.setAlpha(0f);
        user_name.setAlpha(0f);
        card_seal.setVisibility(View.INVISIBLE);
        welcome_text.setAlpha(0f);


    }

    /**
     * Runs on every resume, and the margin and pivot setup is applied again each time, but
     * isAnimStarted lets the chain start only once per activity instance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //在执行动画前把所有的View初始化
        card_seal.post(new Runnable() {
            @Override
            public void run() {
                // This runs from the view's message queue, so the sizes read here come from a
                // finished layout rather than the zeros that views report before they are
                // measured. The seal's bottom margin scales with the root height: a height of 1334
                // gives a ratio of 2.0 and a margin of 290 px.
                float ratio = card_root_view.getHeight() * 1.0f / 667;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) card_seal.getLayoutParams();
                layoutParams.bottomMargin = (int) (145 * ratio);
                card_seal.setLayoutParams(layoutParams);

                // Centre pivots make the seal shrink and the root zoom around their middles.
                card_seal.setPivotX(card_seal.getWidth() / 2);
                card_seal.setPivotY(card_seal.getHeight() / 2);

                card_root_view.setPivotX(card_root_view.getWidth() / 2);
                card_root_view.setPivotY(card_root_view.getHeight() / 2);

                // Starts only if back has not been pressed and the chain has not already begun.
                if(!isBlack && !isAnimStarted) {
                    isAnimStarted = true;
                    userNameTextAnimator();
                }

            }
        });
    }


    /**
     * Slides the name down from one own-height above its resting place to 0 while fading it in
     * over 800 ms. getHeight is read here, after layout, so the offset is nonzero.
     */
    private void userNameTextAnimator() {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(user_name,"translationY",-user_name.getHeight(),0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(user_name,"alpha",0f,1f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(translationY,alpha);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.setDuration(800);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each end listener checks isBlack before starting the next step. Releasing back
                // therefore stops the chain at the next boundary, while the step already running
                // still completes.
                if(!isBlack) {
                    startWelcomeTextAnimator();
                }
            }
        });
        animSet.start();
    }

    /**
     * Applies the same slide-and-fade as the name to the welcome line.
     */
    private void startWelcomeTextAnimator() {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(welcome_text,"translationY",-welcome_text.getHeight(),0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(welcome_text,"alpha",0f,1f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(translationY,alpha);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.setDuration(800);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(!isBlack) {
                    cardExplainTextAnim();
                }
            }
        });
        animSet.start();
    }

    private void cardExplainTextAnim() {

        // One animator from 0 to 1 sets the alpha of three views at once, which keeps the
        // explanation, the divider and the card text exactly in step.
        ValueAnimator objectAnim = ValueAnimator.ofFloat(0, 1);
        objectAnim.setInterpolator(new LinearInterpolator());
        objectAnim.setDuration(800);

        objectAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                /**
                 * 获得动画的过程百分比
                 */
                float currentPlayTime = (float) animation.getAnimatedValue();

                card_explain_text.setAlpha(currentPlayTime);
                card_line.setAlpha(currentPlayTime);
                card_text.setAlpha(currentPlayTime);
            }
        });

        objectAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(!isBlack) {
                    cardSealAnimator();
                }
            }
        });
        objectAnim.start();

    }

    /**
     * Stamps the seal. It becomes visible when the set starts, then shrinks from cardSealScale to
     * its laid-out size while alpha rises from 0.9 to 1, accelerating toward the end. With a scale
     * of 2.25, it begins at 2.25 times its size.
     */
    private void cardSealAnimator() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(card_seal,"scaleX",cardSealScale,1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(card_seal,"scaleY",cardSealScale,1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(card_seal,"alpha",0.9f,1f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(scaleX,scaleY,alpha);
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.setDuration(800);

        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                card_seal.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if(!isBlack) {
                    // The stamped seal holds for 500 ms before the zoom-out. The delayed runnable
                    // itself does not check isBlack, but rootViewAnimator's end listener does.
                    card_seal.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rootViewAnimator();
                        }
                    },500);
                }
            }
        });

        animSet.start();
    }

    /**
     * Scales the whole card from 1 to 3 while fading it from 1 to 0 over 500 ms, then calls
     * finish() unless back was pressed.
     */
    private void rootViewAnimator() {

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(card_root_view,"scaleX",1f,3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(card_root_view,"scaleY",1f,3f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(card_root_view,"alpha",1f,0f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(scaleX,scaleY,alpha);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.setDuration(500);

        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(!isBlack) {
                    finish();
                }
            }
        });

        animSet.start();

    }


    /**
     * Only the release of the back key sets the flag; every key event still goes on to the
     * superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            isBlack = true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_member_card_anim;
    }
}
