/*
 * Animates an image flying along a quadratic Bézier curve from a point near the top middle of the
 * screen toward a target view, shrinking as it goes, for an add-to-cart effect. initShopCartImg
 * prepares one such flight in a transparent full-size layer on the activity's decor view and keeps
 * its view and AnimatorSet in the static fields. addToShopCart starts that stored set, and
 * clearShopCartAnimator cancels it and removes the layer. addToShopCart1 and addToShopCart2 each
 * build, start and tear down their own view inside the given ViewGroup: the first moves it with
 * PointFTypeEvaluator, the second with a Path sampled through PathMeasure.
 */
package com.selvarix.soyoungapp.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.widget.MoveImageView;

public class BezierUtils {


    /**
     * Set built by initShopCartImg and started by addToShopCart. It is null until a flight is
     * prepared and again after clearShopCartAnimator. It is shared by all callers, so only the
     * most recently prepared flight can be started.
     */
    private static  AnimatorSet animSet;
     /**
      * Image moved by the stored set. Its parent is the layer from createAnimLayout, which
      * clearShopCartAnimator reaches through this reference in order to remove it.
      */
     private static   ImageView goods;

    /**
     * Starts the flight prepared by initShopCartImg, and does nothing if none is prepared or it
     * was cleared. The arguments are not read. Hiding goods first keeps it invisible until the
     * set's start listener shows it again.
     */
    public static void addToShopCart(Context mContext,String doctor_url,final ViewGroup viewGroup, View target){
        if(goods!=null){
            goods.setVisibility(View.GONE);
        }
        if(animSet!=null)
            animSet.start();


    }
    /**
     * Builds a MoveImageView at the start point, adds it to viewGroup and moves it to target in
     * 600 ms while scaling it from 1 to 0.2. The view removes itself when the path animation ends.
     * Both views must already be laid out, because their positions come from getLocationInWindow.
     */
    public static void addToShopCart1(Context mContext,String doctor_url,final ViewGroup viewGroup, View target) {
        int[] mStartLocation = new int[2];
        int[] viewGroupLocation = new int[2];
        int[] targetLocation = new int[2];
        viewGroup.getLocationInWindow(viewGroupLocation);

        target.getLocationInWindow(targetLocation);
        final MoveImageView icon ;

        icon = new MoveImageView(mContext);
        Tools.displayImageHead(mContext,doctor_url,  icon,R.drawable.shop_cart_default_icon);
        // Start x is half the screen width minus SystemUtils.dp2px(30), so a 1080 px wide screen
        // gives 540 minus that offset. Start y comes from 150 passed to dpToPx.
        int width = SystemUtils.getScreenWidth(mContext) / 2;
        int mXstart = width - SystemUtils.dp2px(mContext,30);
        int mYstart = SystemUtils.dpToPx(mContext, 150);
        mStartLocation[0] = mXstart;
        mStartLocation[1] = mYstart;

        icon.setX(mXstart);
        icon.setY(mYstart);
        viewGroup.addView(icon);
        final PointF startP = new PointF();
        final PointF endP = new PointF();
        final PointF controllerP = new PointF();
        startP.x = mStartLocation[0] - viewGroupLocation[0];
        startP.y = mStartLocation[1] - viewGroupLocation[1];
        // The end point is made relative to the container by subtracting its window position: a
        // target at window (900, 1800) in a container at (0, 200) ends at (900, 1600).
        endP.x = targetLocation[0] - viewGroupLocation[0] ;
        endP.y = targetLocation[1] - viewGroupLocation[1] ;
        // With the container at window x 0, the control point sits directly below the start at the
        // end's height. The path therefore leaves the start straight down and arrives at the
        // target moving sideways.
        controllerP.x = mXstart;
        controllerP.y = endP.y;
        ObjectAnimator animatorx = ObjectAnimator.ofFloat(icon, "scaleX", 1f,0.2f);
        ObjectAnimator animatory = ObjectAnimator.ofFloat(icon, "scaleY", 1f,0.2f);
        // ObjectAnimator drives the property named mPointF on the icon, feeding it points that
        // PointFTypeEvaluator computes between startP and endP.
        ObjectAnimator animator = ObjectAnimator.ofObject(icon, "mPointF", new PointFTypeEvaluator(controllerP), startP, endP);
        // This is a local set, separate from the static animSet field, so addToShopCart and
        // clearShopCartAnimator never see it.
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animator).with(animatorx).with(animatory);
        animSet.setDuration(600);

        animSet.start();
      animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                icon.setVisibility(View.GONE);
                // The animation's target is the icon itself, so this removes the same view that
                // was just hidden.
                View icon1 = (View) ((ObjectAnimator) animation).getTarget();
                viewGroup.removeView(icon1);
                animSet.cancel();
                animatorx.cancel();
                animatory.cancel();
                animator.cancel();

            }

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                icon.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 加入购物车动画
     *
     * @param mContext
     *            上下文
     */
    public static void addToShopCart2(Context mContext,String doctor_url, final ViewGroup viewGroup, View target) {

        // Reused output buffer for PathMeasure.getPosTan, captured by the update listener. Index 0
        // holds x and index 1 holds y.
        final float mCurrentPosition[] = new float[2];

        int[] mStartLocation = new int[2];
        int[] viewGroupLocation = new int[2];
        int[] targetLocation = new int[2];
        viewGroup.getLocationInWindow(viewGroupLocation);

        target.getLocationInWindow(targetLocation);
        // Each call creates its own goods view and loads doctor_url, so overlapping calls do not
        // share it.
        final ImageView goods = new ImageView(mContext);
        Tools.displayImageHead(mContext,doctor_url,  goods,R.drawable.shop_cart_default_icon);

        int width = SystemUtils.getScreenWidth(mContext) / 2;
        int mXstart = width - SystemUtils.dp2px(mContext,30);
        int mYstart = SystemUtils.dpToPx(mContext, 150);
        viewGroup.getLocationInWindow(mStartLocation);
        float mXstart1 =  mXstart;
        float mYstart1 =  mYstart;
        // End point is target's window position made relative to the container, which is the space
        // the translations of goods are applied in.
        float mXend = targetLocation[0] - viewGroupLocation[0] ;
        float mYend = targetLocation[1] - viewGroupLocation[1] ;
        final Path path = new Path();
        path.moveTo(mXstart1, mYstart1);
        // The control point is halfway between start and end in x, at the end's height, so the
        // curve drops and then levels out into the target. For example, start (450, 450) and end
        // (900, 1600) give control (675, 1600).
        path.quadTo(mXstart1 + (mXend - mXstart1) / 2, mYend,
                mXend, mYend);

        // PathMeasure converts a distance along the curve into a point. Animating from 0 to the
        // full length under a linear interpolator therefore moves goods at constant speed.
        final PathMeasure mPathMeasure = new PathMeasure(path, false);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());

        // Shrinks goods from full size to nothing over the same 600 ms as the movement, because
        // the set below plays both together.
        final ValueAnimator mScaleAnim = ValueAnimator.ofFloat(1.0f, 0.0f);
        mScaleAnim.setInterpolator(new LinearInterpolator());
        mScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                goods.setScaleX(value);
                goods.setScaleY(value);
            }
        });


        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Writes the point at the current distance into mCurrentPosition. The tangent
                // output is not requested.
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // Translations shift goods from its laid-out position, so the path coordinates
                // land where computed only when that position is the container's origin.
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);

            }
        });

        viewGroup.addView(goods);
        AnimatorSet set = new AnimatorSet();
        set.play(valueAnimator).with(mScaleAnim);
        set.setDuration(600);
        set.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator arg0) {
            }
            @Override
            public void onAnimationEnd(Animator arg0) {
                // On end the view is hidden and detached from viewGroup, so each call leaves no
                // view behind.
                goods.setVisibility(View.GONE);
                viewGroup.removeView(goods);
                valueAnimator.cancel();
                mScaleAnim.cancel();
                set.cancel();
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
            @Override
            public void onAnimationStart(Animator animation) {
                goods.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 清空动画
     */
    public static void  clearShopCartAnimator(){
        // Only acts when a flight is prepared. goods is cleared only inside this branch.
        if(animSet!=null){
            animSet.cancel();
            animSet=null;
            // The parent of goods is the layer made by createAnimLayout. Removing that layer from
            // its own parent, the decor view, drops goods with it.
            if (goods != null && goods.getParent() instanceof ViewGroup) {
                ViewGroup layer = (ViewGroup) goods.getParent();
                if (layer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) layer.getParent()).removeView(layer);
                }
            }
            goods=null;

        }
    }
    /**
     * Adds a transparent LinearLayout that fills the activity's decor view and serves as a drawing
     * layer, so the image can pass over any view in the window. Each call adds another layer, and
     * clearShopCartAnimator is what removes it.
     */
    private static ViewGroup createAnimLayout(Activity mContext) {
        ViewGroup rootView = (ViewGroup) mContext.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }
    /**
     * Prepares the flight without starting it: a hidden goods image in a fresh layer, a Path from
     * the start point to target, and animSet holding a 600 ms animator that moves and shrinks
     * goods. addToShopCart starts it later. target's window position is read only once, here.
     */
    public static void initShopCartImg(Activity mContext,String doctor_url, final ViewGroup viewGroup, View target) {
        {
            // Drops the layer of an earlier call, so only one stays on the decor view.
            clearShopCartAnimator();
            goods = new ImageView(mContext);
            goods.setVisibility(View.GONE);
            Tools.displayImageHead(mContext,doctor_url,  goods,R.drawable.shop_cart_default_icon);

            final float mCurrentPosition[] = new float[2];
            int[] mStartLocation = new int[2];
            int[] viewGroupLocation = new int[2];
            int[] targetLocation = new int[2];
            ViewGroup animLayout = createAnimLayout(mContext);
            animLayout.getLocationInWindow(viewGroupLocation);
            target.getLocationInWindow(targetLocation);
            // 本例我选择的是硬件加速
            animLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            animLayout.addView(goods);

            int width = SystemUtils.getScreenWidth(mContext) / 2;
            int mXstart = width - SystemUtils.dp2px(mContext,30);
            int mYstart = SystemUtils.dpToPx(mContext, 150);
            animLayout.getLocationInWindow(mStartLocation);
            float mXstart1 =  mXstart;
            float mYstart1 =  mYstart;
            // End point relative to the layer. With the layer at the window origin, this is simply
            // target's window position.
            float mXend = targetLocation[0] - viewGroupLocation[0];
            float mYend = targetLocation[1] - viewGroupLocation[1];
            final Path path = new Path();
            path.moveTo(mXstart1, mYstart1);
            path.quadTo(mXstart1 + (mXend - mXstart1) / 2, mYend,
                    mXend, mYend);

            final PathMeasure mPathMeasure = new PathMeasure(path, false);
            // Kept so each frame can turn the distance travelled into a fraction for scaling.
            float pathLength = mPathMeasure.getLength();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathLength);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // goods is the static field and is read on every frame, so once
                    // clearShopCartAnimator sets it to null the frames stop moving any view.
                    if (mPathMeasure != null) {
                        mPathMeasure.getPosTan(value, mCurrentPosition, null);
                    }
                    if (goods != null) {
                        goods.setTranslationX(mCurrentPosition[0]);
                        goods.setTranslationY(mCurrentPosition[1]);
                        // Scale falls linearly with distance. Halfway along, factor is 1 - 0.5 =
                        // 0.5, and it reaches 0 at the end. If start and end coincide, pathLength
                        // is 0 and 0/0 gives NaN.
                        float factor = 1 - (value / pathLength);
                        goods.setScaleX(factor);
                        goods.setScaleY(factor);

                    }




                }
            });
             // Stored in the static field so that addToShopCart can start it later and
             // clearShopCartAnimator can cancel it.
             animSet = new AnimatorSet();
            animSet.play(valueAnimator);
            animSet.setDuration(600);
            // Shows goods only while the flight runs and hides it on both cancel and end, so the
            // image appears only during a flight.
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    if(goods!=null){
                        goods.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if(goods!=null){
                        goods.setVisibility(View.GONE);
                    }


                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    if(goods!=null){
                        goods.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    }

    /**
     * Evaluates the quadratic Bézier (1-t)²·start + 2t(1-t)·control + t²·end, using a control
     * point fixed at construction. It returns the same mutable mPointF on every call, so a caller
     * must copy the point to keep it past the next evaluation.
     */
    public static class PointFTypeEvaluator implements TypeEvaluator<PointF> {
        PointF mPointF = new PointF();
        PointF control;
        public PointFTypeEvaluator(PointF control) {
            this.control = control;
        }
        private PointF getBezierPoint(PointF start, PointF end, PointF control ,float t) {
            // At t = 0.5 the three weights are 0.25, 0.5 and 0.25, so a start x of 0, control x of
            // 0 and end x of 100 give x = 25.
            mPointF.x = (1 - t) * (1 - t) * start.x + 2 * t * (1 - t) * control.x + t * t * end.x;
            mPointF.y = (1 - t) * (1 - t) * start.y + 2 * t * (1 - t) * control.y + t * t * end.y;
            return mPointF;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            return getBezierPoint(startValue , endValue ,control, t);
        }


    }
}
