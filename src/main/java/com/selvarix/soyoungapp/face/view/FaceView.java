/*
 * Draws an animated face-analysis overlay over a photo and moves it through fixed stages, each
 * started from the end listener of the ValueAnimator before it. Callers set the image scale with
 * loadScale, then landmarks with setFpp_landMark, then pass contour point lists to
 * setCircleLineData. That call blinks the large points, then the small points, then traces the
 * contour paths. layoutItems splits result items to the left and right of the nose tip and
 * computes leader lines and label positions; the labels later animate outwards from the middle,
 * fade, and move to moveToPoint. The shared stage field lets the scan end and layoutItems meet, so
 * the item animation starts once both have happened. Progress goes out as OnDrawCompleteListener
 * codes, and the summed per-type scores go out through OnMoveCompleteListener.
 */
package com.selvarix.soyoungapp.face.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.fenberex.common.utils.SizeUtils;
import com.selvarix.soyoungapp.face.bean.AiItemBean;
import com.selvarix.soyoungapp.face.bean.AiItemReportTempBean;
import com.selvarix.soyoungapp.face.bean.AiPointBean;
import com.selvarix.soyoungapp.face.bean.FaceNewPic;
import com.selvarix.soyoungapp.face.facebean.FPP_LandMark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FaceView extends View {

    /**
     * Length in milliseconds of each label's move towards moveToPoint; it is static, so every
     * instance shares it.
     */
    private static int moveDuration = 400;
    /**
     * Number of per-item title and notice paints built in initPaints. The item at animItems index
     * i draws with paint i, so more than twelve animated items would index past both lists.
     */
    private final int featherCount = 12;
    /**
     * While false, onDraw draws nothing and the blink and scan end listeners skip their
     * draw-complete callbacks; setResume keeps it in step with the animators.
     */
    public boolean resumed = true;
    /**
     * Set by layoutItems; mode 1 starts the item animation at once instead of waiting for the
     * contour scan to finish.
     */
    public int scanMode = 0;
    /**
     * Progress marker: 1 while large points blink, 2 while small points blink, 3 during the scan,
     * 4 once prepareFeathers has run. The blink end listener branches on it, and layoutItems
     * checks for 4.
     */
    protected int stage = 0;
    /**
     * Read through getDef_type; the value 30 makes the item animation report code 4 and stop there
     * instead of fading and moving the labels.
     */
    private int defType = 0;
    /**
     * Kept so setResume can cancel the blink that is running; each startBlink call replaces it.
     */
    private ValueAnimator blinkAnimator;
    /**
     * Third stage: grows every contour path from its start to full length over scanDuration. At
     * the end it marks every path selected, reports code 3 and, 200 ms later, calls
     * prepareFeathers, which starts the item animations only if layoutItems has already placed
     * items.
     */
    public void startScan() {
        scanAnimator = ValueAnimator.ofFloat(0, 1);
        scanAnimator.setInterpolator(new AccelerateInterpolator());
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The animated value, 0 to 1, is the fraction of each contour's length shown on
                // this frame.
                updatePaths(value);
            }
        });
        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Selected paths are no longer rebuilt by updatePaths, and onDraw switches them to
                // the half-alpha pathShowedPaint.
                for (int i = 0, n = facePaths.size(); i < n; i++) {
                    facePaths.get(i).selected = true;
                }
                // Animator.cancel also delivers onAnimationEnd, so a cancel from setResume reaches
                // this listener; the resumed check keeps the callback quiet then.
                if (null != drawCompleteListener && resumed) {
                    drawCompleteListener.onDrawComplete(3);
                }
                // prepareFeathers sets stage to 4 even when no items are placed yet, which tells a
                // later layoutItems call to start them itself.
                FaceView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prepareFeathers();
                    }
                }, 200);
            }
        });
        scanAnimator.setDuration(scanDuration);
        // This linear interpolator replaces the accelerating one set above, so scan progress is
        // linear in time.
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.start();
    }
    /**
     * Held so setResume can cancel the scan.
     */
    private ValueAnimator scanAnimator;
    private Context context;
    /**
     * Rings shown while results are awaited; addWaitPoint caps the list at seven.
     */
    private ArrayList<WaitPoint> waitPoints = new ArrayList<>();
    /**
     * Stage durations in milliseconds: one blink of a point set, the contour scan, one dot's
     * travel along its leader, each grow and shrink of a wait ring, one label's fade-in, and the
     * final dimming.
     */
    private long blinkDuration = 400;
    private long scanDuration = 600;
    private long dotDuration = 900;
    private long waitDuration = 400;
    private long featherDuration = 900;
    private long fadeDuration = 300;
    /**
     * One paint per animated item, indexed like animItems, so each label's alpha and shadow can
     * animate on its own.
     */
    private List<Paint> topPaints, btnPaints;
    /**
     * Large points before their blink; it starts fully transparent and startBlink animates its
     * alpha.
     */
    private Paint pointPaint;
    /**
     * Large points after their blink, at half alpha.
     */
    private Paint pointShowedPaint;
    private Paint dimPaint;
    /**
     * Small points before their blink and the dot that travels along each leader line. It starts
     * transparent, so layoutItems raises it to 255 in scan mode 1, where no blink has run.
     */
    private Paint dotPaint;
    /**
     * Wait rings and small points after their blink; startFadeOut dims it to zero.
     */
    private Paint waitPaint;
    /**
     * Contour paths still being traced; updatePaths sets its alpha on every frame.
     */
    private Paint pathPaint;
    private Paint pathShowedPaint;
    /**
     * Dashed leader lines from each item point to its label.
     */
    private Paint dashPaint;
    private Paint dotHaloPaint;
    private Paint haloPaint;
    private Paint dotRingPaint;
    private Paint ringPaint;
    private Paint dashSparsePaint;
    /**
     * Draws the number after the notice and measures the decimal text during layout.
     */
    private Paint decimalPaint;
    /**
     * Draws the number while a label moves to moveToPoint; onDraw sets its alpha from
     * moveAnimatedValue.
     */
    private Paint boldNoticePaint;
    /**
     * Measures title width during layout; the per-item topPaints do the drawing.
     */
    private Paint titlePaint;
    /**
     * Measures notice width during layout and draws the notice while a label moves.
     */
    private Paint noticePaint;
    private Paint hiddenPaint;
    /**
     * Items in animation order, filled by prepareFeathers. Position doubles as the index into
     * topPaints and btnPaints; startFadeOut re-sorts it by y before the move.
     */
    private List<AiItemBean> animItems = new ArrayList<>();
    /**
     * Horizontal slide distance in pixels while a label fades in.
     */
    private int textGap = 20;
    private OnDrawCompleteListener drawCompleteListener;
    private OnMoveCompleteListener moveCompleteListener;
    /**
     * Target of the final label move; while null, animateMoveToPoint returns at once and no
     * completion is reported.
     */
    private Point moveToPoint;
    private ValueAnimator fadeAnimator;
    private List<AiItemBean> leftItems;
    private List<AiItemBean> rightItems;
    /**
     * Every item placed by placeLeftItem or placeRightItem; prepareFeathers orders these for
     * animation.
     */
    private List<AiItemBean> cornerItems;
    /**
     * Three score accumulators with types 1, 2 and 3, rebuilt by each layoutItems call and handed
     * to OnMoveCompleteListener.
     */
    private List<AiItemReportTempBean> reportItems;
    /**
     * Only x and y are used: the nose tip in view pixels, which divides left items from right
     * ones.
     */
    private AiItemBean noseTip = new AiItemBean();
    private int titleTextSize;
    private int btnTextSize;
    /**
     * Extra lift of the title above the corner when the item has a notice line beneath it.
     */
    private int noticeOffset;
    /**
     * Measures of the contour paths built in setCircleLineData, index-aligned with facePaths.
     */
    private ArrayList<PathMeasure> pathMeasures;
    /**
     * Supplies contour_left2 and contour_right2, whose x values set the label column on each side.
     */
    private FPP_LandMark landMark;
    /**
     * Image-to-view factor; it stays 0 until loadScale succeeds, and 0 collapses every scaled
     * coordinate to 0.
     */
    private float scale;
    private ArrayList<AiPointBean> largePoints;
    /**
     * Radius in raw pixels of large points and the final radius of each item dot.
     */
    private int bigRadius;
    private ArrayList<AiPointBean> smallPoints;
    private int smallRadius;
    /**
     * Paths drawn for the contours; they begin empty and updatePaths fills them as the scan runs.
     */
    private ArrayList<FacePath> facePaths;
    private int cornerLength;
    private int titleGap;
    /**
     * Vertical spacing between label rows on one side.
     */
    private int stepGap;

    public FaceView(Context context) {
        this(context, null);
    }

    public FaceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init sets the text sizes before initPaints copies them into paints.
        init(context);
    }

    /**
     * Returns an animator from 0 to 1 over the given duration with linear timing; callers may swap
     * the interpolator before starting it.
     */
    @NonNull
    private ValueAnimator createLinearAnimator(long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * Rebuilds each unselected path as the first value fraction of its measured contour, so
     * facePaths and pathMeasures must have the same size and order. For a contour 300 px long at
     * value 0.4, the first 120 px are shown.
     */
    private void updatePaths(float value) {
        PathMeasure pathMeasure;
        FacePath facePath;
        for (int i = 0, n = facePaths.size(); i < n; i++) {
            pathMeasure = pathMeasures.get(i);
            facePath = facePaths.get(i);
            if (!facePath.selected) {
                facePath.reset();
                facePath.lineTo(0, 0);
                // getSegment appends to the destination, which is why the path is reset first;
                // true starts the segment with a move to its own first point.
                pathMeasure.getSegment(0, pathMeasure.getLength() * value, facePath, true);
            }

        }
        // Alpha is |value − 0.5| × 255: 127 at the start, 0 halfway, 127 again at the end, so the
        // traced lines dip out mid-scan.
        pathPaint.setAlpha((int) (Math.abs(value - 0.5) * 255));
        postInvalidate();
    }

    /**
     * bigRadius and smallRadius are raw pixels, while the gaps and offsets are converted from dp.
     */
    private void init(Context context) {
        this.context = context;
        this.titleTextSize = SizeUtils.sp2px(15);
        this.btnTextSize = SizeUtils.sp2px(12);
        initPaints();
        this.largePoints = new ArrayList();
        this.smallPoints = new ArrayList();
        this.pathMeasures = new ArrayList<>();
        this.facePaths = new ArrayList();
        this.bigRadius = 10;
        this.smallRadius = 5;
        this.cornerLength = SizeUtils.dp2px(70);
        this.titleGap = SizeUtils.dp2px(16);
        this.noticeOffset = SizeUtils.dp2px(13);
        this.stepGap = SizeUtils.dp2px(65);
    }

    /**
     * Fades the given paint 127 → 0 → 127 over blinkDuration, then after 100 ms advances by stage.
     * From stage 1 it marks large points shown, moves to stage 2, blinks dotPaint and reports code
     * 1. From any other stage it marks small points shown, moves to stage 3 and starts the scan.
     */
    private void startBlink(final Paint paint) {
        // With three values, the alpha reaches 0 halfway through and returns to 127.
        blinkAnimator = ValueAnimator.ofInt(127, 0, 127);
        blinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) animation.getAnimatedValue();
                paint.setAlpha(alpha);
                postInvalidate();
            }
        });
        blinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The first blink runs in stage 1, and the second sees stage 2 and takes
                        // the else branch.
                        if (stage == 1) {
                            for (int i = 0; i < largePoints.size(); i++) {
                                largePoints.get(i).isShowed = true;
                            }
                            stage = 2;
                            startBlink(dotPaint);
                            if (null != drawCompleteListener && resumed) {
                                drawCompleteListener.onDrawComplete(1);
                            }
                        } else {
                            for (int i = 0; i < smallPoints.size(); i++) {
                                smallPoints.get(i).isShowed = true;
                            }
                            stage = 3;
                            startScan();
                        }
                    }
                }, 100);
            }
        });

        blinkAnimator.setDuration(blinkDuration);
        blinkAnimator.setInterpolator(new LinearInterpolator());
        blinkAnimator.start();

    }

    /**
     * Entry to the first stage, blinking the large points.
     */
    private void startPointBlink() {
        startBlink(pointPaint);
    }

    /**
     * Places the moving dot at value times the length along the item's dotPath; the tangent is not
     * requested. On a path 200 px long, value 0.25 puts it 50 px from the item point.
     */
    private void updateDotLocation(AiItemBean itemBean, float value) {
        PathMeasure pathMeasure = itemBean.dotPathMeasure;
        float distance = pathMeasure.getLength() * value;

        float[] location = new float[2];
        pathMeasure.getPosTan(distance, location, null);
        itemBean.dotLocation = location;
    }

    /**
     * Per-frame label fade-in for the item at animation index i. numText is value × num with a "+"
     * prefix when non-negative, so num 2.5 at value 0.5 gives "+1.25". Text longer than seven
     * characters is cut to its first six, so "+0.33333334" becomes "+0.333".
     */
    private void updateItemState(AiItemBean itemBean, float value, int i) {
        String text = "";
        if (!TextUtils.isEmpty(itemBean.item_notice)) {
            float number = value * (itemBean.num);
            text = (number >= 0 ? "+" : "") + number;
            if (text.length() > 7) {
                text = text.substring(0, 6);
            }
        }
        itemBean.numText = text;

        // buttonDy sits 10 px above topDy, plus noticeOffset when a notice exists. The title draws
        // at this height and the notice draws at topDy below it.
        itemBean.buttonDy = itemBean.topDy - 10 - (TextUtils.isEmpty(itemBean.item_notice) ? 0 : noticeOffset);
        // The title slides left from topDx + 20 at value 0 to topDx at 1, while the notice slides
        // right from topDx − 20 to topDx.
        itemBean.moveTopDx = itemBean.topDx + textGap - textGap * value;
        itemBean.moveTopDy = itemBean.buttonDy;

        itemBean.moveButtonDx = itemBean.topDx - textGap + textGap * value;
        itemBean.moveButtonDy = itemBean.topDy;

        Paint topPaint = topPaints.get(i);
        // Alpha and the pink shadow rise together from invisible to full.
        topPaint.setAlpha((int) (255 * value));
        topPaint.setShadowLayer(2 * value, 1, 1, Color.argb((int) (255 * value), 252, 71, 178));
        Paint btnPaint = btnPaints.get(i);
        btnPaint.setAlpha((int) (255 * value));
        btnPaints.get(i).setShadowLayer(2 * value, 1, 1, Color.argb((int) (255 * value), 252, 71, 178));
    }

    /**
     * Redraws the leader line as its first value fraction; the reset matters because getSegment
     * appends.
     */
    private void updateBrokenLine(AiItemBean aiItemBean, float value) {
        PathMeasure pathMeasure = aiItemBean.brokenLinePathMeasure;
        Path brokenLinePath = aiItemBean.brokenLinePath;
        brokenLinePath.reset();
        float distance = pathMeasure.getLength() * value;
        pathMeasure.getSegment(0, distance, brokenLinePath, true);
    }

    /**
     * Needs items sorted by y ascending and landMark and noseTip already set. Each item except the
     * last gets a corner row stepGap below the one before, starting above the items' midpoint. The
     * last row is at least stepGap below the previous corner.
     */
    private void layoutLeftItems(List<AiItemBean> leftItems) {
        // The items are sorted by y, so this is the midpoint between the topmost and bottommost
        // item.
        int mid = Float.valueOf((leftItems.get(0).y + leftItems.get(leftItems.size() - 1).y) / 2.0F).intValue();
        // X of the label column, from the left contour landmark in view pixels.
        int m = Float.valueOf(landMark.contour_left2.x * scale).intValue();

        // A lone item gets its corner at the column and the midpoint height.
        if (leftItems.size() == 1) {
            placeLeftItem(leftItems.get(0), m, mid);
        } else {
            int getnum;
            if (leftItems.size() % 2 == 1) {
                // Odd counts raise the start by (size / 2) × (stepGap − 20 dp) and then half a
                // stepGap; even counts raise it by (size / 2) × (stepGap − 20 dp).
                mid = mid - (leftItems.size() / 2) * (stepGap - SizeUtils.dp2px(20));
                getnum = stepGap / 2;
            } else {
                getnum = (leftItems.size() / 2) * (stepGap - SizeUtils.dp2px(20));
            }
            // Clamped at 0. Example at 1 dp = 1 px, with ys 100, 200, 300: mid 200, minus 45 is
            // 155, minus 32 is 123. The first item is above 123, so its corner stays at 100, and
            // the second row is at 188.
            mid = mid - getnum < 0 ? 0 : mid - getnum;
            for (int i = 0; i < leftItems.size() - 1; i++) {
                AiItemBean current = leftItems.get(i);
                int linestartY = (mid + stepGap * i);
                // When the first item lies above its row, its corner takes the item's own y,
                // giving a horizontal leader.
                if (i == 0 && current.y < linestartY || i == leftItems.size() - 1 && current.y > linestartY) {
                    linestartY = current.y;
                }
                AiItemBean next = leftItems.get(i + 1);
                int lineendY = (mid + stepGap * (i + 1));
                if (i == 0 && next.y < lineendY || i == leftItems.size() - 1 && next.y > lineendY) {
                    lineendY = next.y;
                }
                // swap neighbours whose leader lines would cross
                if (i == leftItems.size() - 2 && current.y > noseTip.y
                        ? isSegmentsIntersecting(
                        new Point(SizeUtils.dp2px(22) + m, linestartY),
                        new Point(current.x, current.y),
                        new Point(next.x, next.y),
                        new Point(SizeUtils.dp2px(35) + m, lineendY))
                        : isSegmentsIntersecting(
                        new Point(m, linestartY),
                        new Point(current.x, current.y),
                        new Point(next.x, next.y),
                        new Point(m, lineendY))) {
                    // The swapped-in item becomes the next iteration's current, so one item can
                    // move down several rows in a single pass. For a penultimate item below the
                    // nose, the test uses the corners shifted towards the face.
                    leftItems.set(i, next);
                    leftItems.set(i + 1, current);
                }
                // Checked again because a swap may have put a different item at index 0.
                if (i == 0 && leftItems.get(0).y < linestartY) {
                    linestartY = leftItems.get(0).y;
                }
                // The penultimate row below the nose tip gets its corner 22 dp nearer the face.
                if (i == leftItems.size() - 2 && leftItems.get(i).y > noseTip.y) {
                    placeLeftItem(leftItems.get(i), SizeUtils.dp2px(22) + m, linestartY);
                } else {
                    placeLeftItem(leftItems.get(i), m, linestartY);
                }
            }
            // items below the nose tip get their corner shifted towards the face
            int offsetX = 0;
            // Both last items below the nose tip shift the last corner by 35 dp; only the last one
            // below shifts it by 22 dp.
            if (leftItems.get(leftItems.size() - 2).y > noseTip.y && leftItems.get(leftItems.size() - 1).y > noseTip.y) {
                offsetX = SizeUtils.dp2px(35);
            } else if (leftItems.get(leftItems.size() - 1).y > noseTip.y) {
                offsetX = SizeUtils.dp2px(22);
            }
            // The last corner sits at least one stepGap below the previous corner; when the item
            // itself is lower, the corner takes the item's y.
            int lineY = leftItems.get(leftItems.size() - 2).cornerY + stepGap;

            if (leftItems.get(leftItems.size() - 1).y > lineY) {
                placeLeftItem(leftItems.get(leftItems.size() - 1), m + offsetX, leftItems.get(leftItems.size() - 1).y);
            } else {
                placeLeftItem(leftItems.get(leftItems.size() - 1), m + offsetX, lineY);
            }
        }
    }

    /**
     * Mirror of layoutLeftItems: the column comes from contour_right2, and the nose-tip offsets
     * are subtracted so corners shift left towards the face.
     */
    private void layoutRightItems(List<AiItemBean> rightItems) {
        int mid = Float.valueOf((rightItems.get(0).y + rightItems.get(rightItems.size() - 1).y) / 2.0F).intValue();
        // X of the right label column in view pixels.
        int m = Float.valueOf(landMark.contour_right2.x * scale).intValue();

        if (rightItems.size() == 1) {
            placeRightItem(rightItems.get(0), m, mid);
        } else {
            int getnum;
            if (rightItems.size() % 2 == 1) {
                mid = mid - (rightItems.size() / 2) * (stepGap - SizeUtils.dp2px(20));
                getnum = stepGap / 2;
            } else {
                getnum = (rightItems.size() / 2) * (stepGap - SizeUtils.dp2px(20));
            }
            // Same vertical spreading as the left side, clamped at 0.
            mid = mid - getnum < 0 ? 0 : mid - getnum;
            for (int i = 0; i < rightItems.size() - 1; i++) {
                AiItemBean current = rightItems.get(i);
                int linestartY = (mid + stepGap * i);
                if (i == 0 && current.y < linestartY || i == rightItems.size() - 1 && current.y > linestartY) {
                    linestartY = current.y;
                }
                AiItemBean next = rightItems.get(i + 1);
                int lineendY = (mid + stepGap * (i + 1));
                if (i == 0 && next.y < lineendY || i == rightItems.size() - 1 && next.y > lineendY) {
                    lineendY = next.y;
                }
                // swap neighbours whose leader lines would cross
                if (i == rightItems.size() - 2 && current.y > noseTip.y
                        ? isSegmentsIntersecting(
                        new Point(m - SizeUtils.dp2px(22), linestartY),
                        new Point(current.x, current.y),
                        new Point(next.x, next.y),
                        new Point(m - SizeUtils.dp2px(35), lineendY))
                        : isSegmentsIntersecting(
                        new Point(m, linestartY),
                        new Point(current.x, current.y),
                        new Point(next.x, next.y),
                        new Point(m, lineendY))) {
                    // A swap lets the item keep moving down on later iterations.
                    rightItems.set(i, next);
                    rightItems.set(i + 1, current);
                }
                if (i == 0 && rightItems.get(0).y < linestartY) {
                    linestartY = rightItems.get(0).y;
                }
                if (i == rightItems.size() - 2 && rightItems.get(i).y > noseTip.y) {
                    placeRightItem(rightItems.get(i), m - SizeUtils.dp2px(22), linestartY);
                } else {
                    placeRightItem(rightItems.get(i), m, linestartY);
                }
            }

            // items below the nose tip get their corner shifted towards the face
            int offsetX = 0;
            // Same 35 dp or 22 dp rule as the left side, applied leftwards.
            if (rightItems.get(rightItems.size() - 2).y > noseTip.y && rightItems.get(rightItems.size() - 1).y > noseTip.y) {
                offsetX = SizeUtils.dp2px(35);
            } else if (rightItems.get(rightItems.size() - 1).y > noseTip.y) {
                offsetX = SizeUtils.dp2px(22);
            }

            // The last right-hand corner sits at least stepGap below the previous corner.
            int lineY = rightItems.get(rightItems.size() - 2).cornerY + stepGap;
            if (rightItems.get(rightItems.size() - 1).y > lineY) {
                placeRightItem(rightItems.get(rightItems.size() - 1), m - offsetX, rightItems.get(rightItems.size() - 1).y);
            } else {
                placeRightItem(rightItems.get(rightItems.size() - 1), m - offsetX, lineY);
            }
        }
    }

    /**
     * Fixes the corner, measures the label width, and stores offsets relative to the item point
     * for addBrokenPath, updateItemState and onDraw. item_detail and item_decimal must be
     * non-null, and reportItems must exist, so it only runs from layoutItems.
     */
    private void placeLeftItem(AiItemBean itemBean, int cornerX, int cornerY) {
        // The corner must lie left of the point; a column at or right of it is replaced by a
        // corner 40 px to the left.
        if (cornerX >= itemBean.x) {
            cornerX = itemBean.x - 40;
        }
        itemBean.aiFaceDirect = AiFaceDirect.LEFT;
        cornerItems.add(itemBean);
        itemBean.cornerX = cornerX;
        itemBean.cornerY = cornerY;
        // Same cut as numText: text longer than seven characters keeps its first six.
        String topRightText = itemBean.item_decimal.length() > 7 ? itemBean.item_decimal.substring(0, 6) : itemBean.item_decimal;
        float decimalWidth = decimalPaint.measureText(topRightText);
        float textwidth;
        if (TextUtils.isEmpty(itemBean.item_notice)) {
            textwidth = titlePaint.measureText(itemBean.item_detail);
        } else {
            float detailWidth = titlePaint.measureText(itemBean.item_detail);
            // With a notice, the label is as wide as the wider of the title and the
            // notice-plus-number line.
            float boldwidth = noticePaint.measureText(itemBean.item_notice) + decimalWidth;
            textwidth = (detailWidth > boldwidth ? detailWidth : boldwidth);
        }

        itemBean.cornerSpaceX = cornerX - itemBean.x;
        float textLeft = cornerX - textwidth;
        // The leader's end is clamped 10 px from the left edge. With cornerX 60 and width 120,
        // textLeft is −60, endX is 10, and topDx becomes 10 − x.
        float endX = textLeft < 10 ? 10 : textLeft;
        itemBean.endDx = endX - itemBean.x;
        itemBean.endDy = cornerY - itemBean.y;

        computeBrokenLine(itemBean, endX, cornerY);
        itemBean.topDx = ((int) textLeft < 0 ? (int) endX : (int) textLeft) - itemBean.x;
        // Text baseline 15 px above the corner row.
        itemBean.topDy = (int) (cornerY - 15.0F) - itemBean.y;
        accumulateScore(itemBean);
    }

    /**
     * Every state gets its own paint, so one animator can change its alpha and shadow without
     * touching the others; most are white with a translucent pink shadow.
     */
    private void initPaints() {
        pointPaint = new Paint();
        pointPaint.setStrokeWidth(5);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setAntiAlias(true);
        pointPaint.setAlpha(0);

        pointShowedPaint = new Paint();
        pointShowedPaint.setStrokeWidth(5);
        pointShowedPaint.setStyle(Paint.Style.FILL);
        pointShowedPaint.setColor(Color.WHITE);
        pointShowedPaint.setAntiAlias(true);
        pointShowedPaint.setAlpha(127);

        dimPaint = new Paint();
        dimPaint.setStrokeWidth(5);
        dimPaint.setStyle(Paint.Style.FILL);
        dimPaint.setColor(Color.WHITE);
        dimPaint.setAntiAlias(true);
        dimPaint.setAlpha(127);

        dotPaint = new Paint();
        dotPaint.setStrokeWidth(5);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAntiAlias(true);
        dotPaint.setAlpha(0);

        hiddenPaint = new Paint();
        hiddenPaint.setStrokeWidth(5);
        hiddenPaint.setStyle(Paint.Style.FILL);
        hiddenPaint.setColor(Color.WHITE);
        hiddenPaint.setAntiAlias(true);
        hiddenPaint.setAlpha(0);

        waitPaint = new Paint();
        waitPaint.setStrokeWidth(5);
        waitPaint.setStyle(Paint.Style.FILL);
        waitPaint.setColor(Color.WHITE);
        waitPaint.setAntiAlias(true);
        waitPaint.setAlpha(127);

        pathPaint = new Paint();
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(2.0f);
        pathPaint.setAntiAlias(true);
        pathPaint.setColor(Color.WHITE);
        pathPaint.setAlpha(255);

        pathShowedPaint = new Paint();
        pathShowedPaint.setStyle(Paint.Style.STROKE);
        pathShowedPaint.setStrokeWidth(2.0f);
        pathShowedPaint.setAntiAlias(true);
        pathShowedPaint.setColor(Color.WHITE);
        pathShowedPaint.setAlpha(127);


        dotHaloPaint = new Paint();
        dotHaloPaint.setStrokeWidth(2.0f);
        dotHaloPaint.setStyle(Paint.Style.FILL);
        dotHaloPaint.setAntiAlias(true);
        dotHaloPaint.setColor(Color.parseColor("#7DFFFFFF"));
        dotHaloPaint.setAlpha(127);


        haloPaint = new Paint();
        haloPaint.setStrokeWidth(2.0f);
        haloPaint.setStyle(Paint.Style.FILL);
        haloPaint.setAntiAlias(true);
        haloPaint.setColor(Color.parseColor("#7DFFFFFF"));


        dotRingPaint = new Paint();
        dotRingPaint.setStrokeWidth(2.0f);
        dotRingPaint.setStyle(Paint.Style.FILL);
        dotRingPaint.setAntiAlias(true);
        dotRingPaint.setColor(Color.parseColor("#7DFFFFFF"));
        dotRingPaint.setAlpha(127);


        ringPaint = new Paint();
        ringPaint.setStrokeWidth(2.0f);
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.parseColor("#7DFFFFFF"));


        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(Color.WHITE);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(2);
        // Dashes 6 px on and 4 px off.
        float[] dashIntervals = new float[]{6, 4};
        int phase = 0;
        DashPathEffect dashPathEffect = new DashPathEffect(dashIntervals, phase);
        dashPaint.setPathEffect(dashPathEffect);
        dashPaint.setShadowLayer(3, 2, 2, Color.parseColor("#3FFC47B2"));
        dashPaint.setAlpha(255);

        dashSparsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashSparsePaint.setColor(Color.WHITE);
        dashSparsePaint.setStyle(Paint.Style.STROKE);
        dashSparsePaint.setStrokeWidth(2);
        float[] sparseDashIntervals = new float[]{8, 8};
        int sparsePhase = 0;
        DashPathEffect sparseDashPathEffect = new DashPathEffect(sparseDashIntervals, sparsePhase);
        dashSparsePaint.setPathEffect(sparseDashPathEffect);
        dashSparsePaint.setShadowLayer(3, 2, 2, Color.parseColor("#3FFC47B2"));
        dashSparsePaint.setAlpha(255);

        decimalPaint = new Paint();
        decimalPaint.setStyle(Paint.Style.FILL);
        decimalPaint.setTextSize(SizeUtils.dp2px(10));
        decimalPaint.setAntiAlias(true);
        decimalPaint.setColor(Color.WHITE);
        decimalPaint.setShadowLayer(2, 1, 1, Color.parseColor("#3FFC47B2"));
        decimalPaint.setAlpha(255);

        boldNoticePaint = new Paint();
        boldNoticePaint.setStyle(Paint.Style.FILL);
        boldNoticePaint.setTextSize(SizeUtils.dp2px(10));
        boldNoticePaint.setAntiAlias(true);
        boldNoticePaint.setColor(Color.WHITE);
        boldNoticePaint.setShadowLayer(1, 1, 1, Color.parseColor("#3FFC47B2"));
        boldNoticePaint.setAlpha(255);

        // Runs after init has set titleTextSize and btnTextSize, which these factory paints copy.
        topPaints = new ArrayList<>();
        for (int i = 0; i < featherCount; i++) {
            topPaints.add(getFeathureTopPaint());
        }

        titlePaint = new Paint();
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setAntiAlias(true);
        titlePaint.setFakeBoldText(true);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setShadowLayer(2, 1, 1, Color.parseColor("#3FFC47B2"));
        titlePaint.setAlpha(255);

        btnPaints = new ArrayList<>();
        for (int i = 0; i < featherCount; i++) {
            btnPaints.add(getFeathureBtnPaint());
        }

        noticePaint = new Paint();
        noticePaint.setStyle(Paint.Style.FILL);
        noticePaint.setTextSize(btnTextSize);
        noticePaint.setAntiAlias(true);
        noticePaint.setColor(Color.WHITE);
        noticePaint.setShadowLayer(3, 1, 1, Color.parseColor("#3FFC47B2"));
        noticePaint.setAlpha(255);
    }

    /**
     * Mirror of placeLeftItem. The corner must lie right of the point, the end is clamped at
     * screen width − 10, and an overflowing label is shifted to end at that clamp.
     */
    private void placeRightItem(AiItemBean itemBean, int cornerX, int cornerY) {
        if (cornerX <= itemBean.x) {
            // A column at or left of the point is replaced by a corner 40 px to its right.
            cornerX = itemBean.x + 40;
        }
        itemBean.aiFaceDirect = AiFaceDirect.RIGHT;
        cornerItems.add(itemBean);
        itemBean.cornerX = cornerX;
        itemBean.cornerY = cornerY;
        String topRightText = itemBean.item_decimal.length() > 7 ? itemBean.item_decimal.substring(0, 6) : itemBean.item_decimal;

        float decimalWidth = decimalPaint.measureText(topRightText);
        int left = cornerLength;
        float textwidth;
        if (TextUtils.isEmpty(itemBean.item_notice)) {
            textwidth = titlePaint.measureText(itemBean.item_detail);
        } else {
            textwidth = titlePaint.measureText(itemBean.item_detail);
            float boldwidth = noticePaint.measureText(itemBean.item_notice) + decimalWidth;
            textwidth = (textwidth > boldwidth ? textwidth : boldwidth);
        }

        itemBean.cornerSpaceX = cornerX - itemBean.x;
        float textRight = cornerX + textwidth;
        // Example on a 1080 px screen: cornerX 1000 with width 150 gives textRight 1150, endX
        // 1070, and a label start of 920.
        float endX = textRight > SizeUtils.getScreenWidth() - 10 ? SizeUtils.getScreenWidth() - 10 : textRight;
        itemBean.endDx = endX - itemBean.x;
        itemBean.endDy = cornerY - itemBean.y;


        computeBrokenLine(itemBean, endX, cornerY);
        itemBean.topDx = (textRight > SizeUtils.getScreenWidth() ? (int) (endX - textwidth) : cornerX) - itemBean.x;
        itemBean.topDy = (int) (cornerY - 15.0F) - itemBean.y;
        accumulateScore(itemBean);
    }

    /**
     * Restores the alphas changed by the blinks and the fade so a new run starts from the first
     * look. pathPaint and the per-item paints are left alone; their animators set alpha on every
     * frame.
     */
    private void resetPaintAlpha() {
        pointPaint.setAlpha(0);
        pointShowedPaint.setAlpha(127);
        dotPaint.setAlpha(0);
        waitPaint.setAlpha(127);
        pathShowedPaint.setAlpha(127);
        dotHaloPaint.setAlpha(127);
        dotRingPaint.setAlpha(127);
        dashPaint.setAlpha(255);
        dashPaint.setShadowLayer(3, 2, 2, Color.parseColor("#3FFC47B2"));
        decimalPaint.setAlpha(255);
    }

    /**
     * 展示分析结果
     */
    private void animateFeather(final AiItemBean itemBean, final int i, final int len) {
        // Fades the label in over featherDuration with ease-in-out, then after 1000 ms marks
        // face_type 3. Only the last item in animation order ends the phase, since its start delay
        // is the largest. It either reports code 4 for def type 30 or starts the fade.
        ValueAnimator animator = createLinearAnimator(featherDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                updateItemState(itemBean, value, i);
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Value 3 keeps the item on onDraw's full-drawing path, and the label
                        // stays in place.
                        itemBean.face_type = 3;
                        if (getDef_type() == 30) {
                            if (i == len - 1) {
                                if (null != drawCompleteListener) {
                                    drawCompleteListener.onDrawComplete(4);
                                }
                            }
                        } else {
                            if (i == len - 1) {
                                startFadeOut();
                            }
                        }
                    }
                }, 1000);
            }
        });
        animator.start();
    }

    /**
     * Over fadeDuration it dims dots, rings and dashes to 0, titles from 127 to 0, and notices and
     * numbers to 70 %. It then sorts items bottom first and, 200 ms later, starts their moves with
     * the sort position as order.
     */
    private void startFadeOut() {
        fadeAnimator = createLinearAnimator(fadeDuration);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                for (int i = 0; i < animItems.size(); i++) {
                    // Every paint in use gets the same values, so the re-sort afterwards, which
                    // changes each item's paint index, leaves the look unchanged.
                    topPaints.get(i).setAlpha((int) (127 * (1 - value)));
                    topPaints.get(i).setShadowLayer(1, 1, 1, Color.argb((int) (64 * (1 - value)), 252, 71, 178));
                    btnPaints.get(i).setShadowLayer(1, 1, 1, Color.argb((int) (64 * (1 - value)), 252, 71, 178));
                    // Ends at 0.7 × 255 = 178.
                    btnPaints.get(i).setAlpha((int) ((1 - 0.3F * value) * 255));
                    decimalPaint.setAlpha((int) ((1 - 0.3F * value) * 255));
                }
                pointShowedPaint.setAlpha((int) (127 * (1 - value)));
                waitPaint.setAlpha((int) (127 * (1 - value)));
                pathShowedPaint.setAlpha((int) (127 * (1 - value)));
                dashPaint.setShadowLayer(2, 1, 1, Color.argb((int) (64 * (1 - value)), 252, 71, 178));
                dotHaloPaint.setAlpha((int) (127 * (1 - value)));
                dotRingPaint.setAlpha((int) (127 * (1 - value)));
                dashPaint.setAlpha((int) (127 * (1 - value)));
                postInvalidate();
            }
        });
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Collections.sort(animItems, new Comparator() {
                            public int compare(Object o1, Object o2) {
                                AiItemBean s1 = (AiItemBean) o1;
                                AiItemBean s2 = (AiItemBean) o2;
                                // Descending y: the lowest item gets order 0 and moves first.
                                return s2.y - s1.y;
                            }
                        }
                );
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int g = 0; g < animItems.size(); g++) {
                            animateMoveToPoint(animItems.get(g), g, animItems.size());
                        }
                    }
                }, 200);

            }
        });
        fadeAnimator.start();
    }

    /**
     * Returns a new path from the item point to its corner and on to the end of its leader.
     */
    public Path buildBrokenPath(AiItemBean item) {
        Path brokenLinePath = new Path();
        addBrokenPath(item, brokenLinePath);
        return brokenLinePath;
    }

    /**
     * Needs cornerX, cornerSpaceX, endDx and endDy already set, as the place methods do before
     * calling. It measures the full leader path and builds a dotPath of the same shape; the drawn
     * brokenLinePath starts empty and grows frame by frame.
     */
    public void computeBrokenLine(AiItemBean aiPoint, float endX, float rowY) {
        Path brokenLinePath = buildBrokenPath(aiPoint);
        PathMeasure brokenLinePathMeasure = new PathMeasure();
        brokenLinePathMeasure.setPath(brokenLinePath, false);
        aiPoint.brokenLinePathMeasure = brokenLinePathMeasure;
        aiPoint.brokenLinePath = new Path();

        Path dotPath = new Path();
        dotPath.moveTo(aiPoint.x, aiPoint.y);
        dotPath.lineTo(aiPoint.cornerX, rowY);
        dotPath.lineTo(endX, rowY);
        PathMeasure dotPathMeasure = new PathMeasure();
        dotPathMeasure.setPath(dotPath, false);
        aiPoint.dotPathMeasure = dotPathMeasure;
    }

    /**
     * Starts after feathearDelayPosition × 800 ms, so with five items the middle one starts at 0,
     * the next pair at 800 ms and the outer pair at 1600 ms. It grows the dot to bigRadius, moves
     * it along the leader, draws the leader, and 200 ms after the end starts the label fade-in.
     */
    public void startDotAnimation(final AiItemBean itemBean, final int i, final int n) {
        ValueAnimator animator = createLinearAnimator(dotDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                itemBean.maxDotRadius = bigRadius * value;
                updateDotLocation(itemBean, value);
                updateBrokenLine(itemBean, value);
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateFeather(itemBean, i, n);
                    }
                }, 200);
            }
        });
        animator.setStartDelay(itemBean.feathearDelayPosition * 800);
        animator.start();
    }

    /**
     * Both directions use the same geometry, because cornerSpaceX and endDx already carry the
     * sign; an item with neither direction adds nothing.
     */
    public void addBrokenPath(AiItemBean item, Path brokenLinePath) {
        if (AiFaceDirect.LEFT == item.aiFaceDirect) {
            float startX = item.x + item.cornerSpaceX;
            float startY = item.y + item.endDy;
            float endX = item.x + item.endDx;
            brokenLinePath.moveTo(item.x, item.y);
            brokenLinePath.lineTo(startX, startY);
            brokenLinePath.lineTo(endX, startY);
        } else {
            if (AiFaceDirect.RIGHT == item.aiFaceDirect) {
                float startX = item.x + item.cornerSpaceX;
                float startY = item.y + item.endDy;
                float endX = item.x + item.endDx;
                brokenLinePath.moveTo(item.x, item.y);
                brokenLinePath.lineTo(startX, startY);
                brokenLinePath.lineTo(endX, startY);
            }
        }
    }

    /**
     * Removing the oldest ring before adding keeps the list at seven entries at most. The ring's
     * peak radius is int(Math.random() × 15 + 5), a value from 5 to 19.
     */
    public void addWaitPoint(WaitPoint point) {
        if (waitPoints.size() >= 7) {
            waitPoints.remove(waitPoints.get(0));
        }
        waitPoints.add(point);
        animateWaitPoint(point, (int) (Math.random() * 15 + 5));
    }

    /**
     * Grows the ring radius linearly to maxValue over waitDuration, then fadeWaitPoint shrinks it
     * back. The ring stays in the list at radius 0 until it is pushed out or cleared.
     */
    public void animateWaitPoint(final WaitPoint waitPoint, final int maxValue) {
        ValueAnimator animator = createLinearAnimator(waitDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                waitPoint.value = (int) (maxValue * value);
                FaceView.this.postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadeWaitPoint(waitPoint, maxValue);
            }
        });
        animator.start();
    }

    /**
     * Decodes the image only to read its width; scale is screen width ÷ width, so 1080 over 720
     * gives 1.5. A failed decode leaves scale unchanged. This must run before setFpp_landMark,
     * setCircleLineData and layoutItems, which all multiply by scale.
     */
    public void loadScale(String imgpath, FaceNewPic model) {
        Bitmap bitmap = BitmapFactory.decodeFile(imgpath);
        if (bitmap == null) {
            return;
        }
        if (model != null) {
            int type = model.type;
        }
        scale = 1.0f * SizeUtils.getScreenWidth() / bitmap.getWidth();
    }

    public float getScal() {
        return scale;
    }

    /**
     * Scales the item coordinates in place, so passing the same objects twice scales them twice.
     * It then splits items at the nose tip, rebalances the sides, sorts each side by y, and lays
     * out both. setFpp_landMark must have run first.
     */
    public void layoutItems(List<AiItemBean> items, int _scanMode) {
        this.scanMode = _scanMode;
        leftItems = new ArrayList<>();
        rightItems = new ArrayList<>();
        cornerItems = new ArrayList<>();
        reportItems = new ArrayList<>();
        // Only item types 1, 2 and 3 find an accumulator in accumulateScore.
        for (int i = 0; i < 3; i++) {
            AiItemReportTempBean item = new AiItemReportTempBean();
            item.type = i + 1;
            reportItems.add(item);
        }
        for (AiItemBean itemBean : items) {
            itemBean.x = (int) (itemBean.x * scale);
            itemBean.y = (int) (itemBean.y * scale);
            // An item exactly on the nose-tip column goes left.
            if (itemBean.x <= noseTip.x) {
                leftItems.add(itemBean);
            } else {
                rightItems.add(itemBean);
            }
        }
        // balance both sides by moving items close to the nose tip over
        if (rightItems.size() - leftItems.size() > 1) {
            Collections.sort(rightItems, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            AiItemBean s1 = (AiItemBean) o1;
                            AiItemBean s2 = (AiItemBean) o2;
                            return s1.x - s2.x;
                        }
                    }
            );
            int num = (rightItems.size() - leftItems.size()) / 2;
            for (; num >= 0; num--) {
                // Example: 5 right and 1 left gives num 2. If the third-nearest right item is
                // within 30 dp of the nose, the two nearest move left. Otherwise the next index is
                // tested, and a match only at index 0 or none at all moves nothing.
                if (rightItems.get(num).x - noseTip.x < SizeUtils.dp2px(30)) {
                    break;
                }
            }
            num = num <= 0 ? 0 : num;
            if (num > 0) {
                leftItems.addAll(rightItems.subList(0, num));
                // subList returns a view over the sorted list.
                rightItems = rightItems.subList(num, rightItems.size());
            }
        } else if (leftItems.size() - rightItems.size() > 1) {
            Collections.sort(leftItems, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            AiItemBean s1 = (AiItemBean) o1;
                            AiItemBean s2 = (AiItemBean) o2;
                            return s2.x - s1.x;
                        }
                    }
            );
            int num = (leftItems.size() - rightItems.size()) / 2;
            for (; num >= 0; num--) {
                // Same test for an overfull left side, sorted so the items nearest the nose come
                // first.
                if (noseTip.x - leftItems.get(num).x < SizeUtils.dp2px(30)) {
                    break;
                }

            }
            num = num <= 0 ? 0 : num;
            if (num > 0) {
                rightItems.addAll(leftItems.subList(0, num));
                leftItems = leftItems.subList(num, leftItems.size());
            }
        }
        if (leftItems.size() > 0) {
            Collections.sort(leftItems, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            AiItemBean s1 = (AiItemBean) o1;
                            AiItemBean s2 = (AiItemBean) o2;
                            return s1.y - s2.y;
                        }
                    }
            );

            layoutLeftItems(leftItems);
        }
        if (rightItems.size() > 0) {
            Collections.sort(rightItems, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            AiItemBean s1 = (AiItemBean) o1;
                            AiItemBean s2 = (AiItemBean) o2;
                            return s1.y - s2.y;
                        }
                    }
            );
            layoutRightItems(rightItems);
        }
        // Mode 1 skips the blinks, so dotPaint is made opaque. Stage 4 means the scan already
        // ended, so the animation starts here. Otherwise the scan end's prepareFeathers starts it.
        if (_scanMode == 1) {
            dotPaint.setAlpha(255);
            prepareFeathers();
        } else if (stage == 4) {
            prepareFeathers();
        }
    }

    /**
     * Rejects the pair when the bounding boxes of segments p1p2 and p3p4 don't overlap, then
     * requires each segment's ends to straddle the other's line. Products up to 1e-8 count, so
     * touching or collinear ends count as crossing. Example: (0,0)–(10,10) and (0,10)–(10,0) give
     * d = −100 × 100 and d2 = 100 × −100, both negative, so the result is true.
     */
    public boolean isSegmentsIntersecting(Point p1, Point p2, Point p3, Point p4) {
        boolean result = false;
        if (Math.min(p1.x, p2.x) <= Math.max(p3.x, p4.x)
                && Math.min(p3.y, p4.y) <= Math.max(p1.y, p2.y)
                && Math.min(p3.x, p4.x) <= Math.max(p1.x, p2.x)
                && Math.min(p1.y, p2.y) <= Math.max(p3.y, p4.y)
                ) {
            //d<0 两条线段相互跨立 
            double d = (p3.x - p1.x) * (p2.y - p1.y) - (p2.x - p1.x) * (p3.y - p1.y);
            d *= (p4.x - p1.x) * (p2.y - p1.y) - (p2.x - p1.x) * (p4.y - p1.y);

            //d=0 p3 点在线段p1 p2上 
            double d2 = (p1.x - p3.x) * (p4.y - p3.y) - (p4.x - p3.x) * (p1.y - p3.y);
            d2 *= (p2.x - p3.x) * (p4.y - p3.y) - (p4.x - p3.x) * (p2.y - p3.y);
            if (d <= 1.0E-8 && d2 <= 1.0E-8) {
                result = true;

            }
        }
        return result;
    }


    /**
     * Sets stage 4 even with nothing to animate, so a later layoutItems knows the scan has ended.
     */
    public void prepareFeathers() {
        stage = 4;
        if (cornerItems == null || cornerItems.size() == 0) {

            return;
        }

        // n is the number of delay groups, half the count rounded up.
        int n = cornerItems.size() / 2;
        if (cornerItems.size() % 2 == 1) {
            n++;
        }
        animItems.clear();
        Collections.sort(cornerItems, new Comparator() {
                    public int compare(Object o1, Object o2) {

                        AiItemBean s1 = (AiItemBean) o1;
                        AiItemBean s2 = (AiItemBean) o2;
                        return s1.y - s2.y;
                    }
                }
        );

        // order items from the middle outwards, pairs share the same delay
        for (int i = 0; i < n; i++) {
            // Even count of 4: n is 2, so i = 0 takes indices 1 and 2, and i = 1 takes 0 and 3.
            if (this.cornerItems.size() % 2 == 0) {
                int i1 = n - (i + 1);
                int i2 = n + i;
                AiItemBean itemBeani1 = this.cornerItems.get(i1);
                itemBeani1.feathearDelayPosition = i;
                this.animItems.add(itemBeani1);
                AiItemBean itemBeani2 = this.cornerItems.get(i2);
                itemBeani2.feathearDelayPosition = i;
                this.animItems.add(itemBeani2);
            } else if (i == 0) {
                // An odd count leads with the single middle item; with five items n is 3, so this
                // takes index 2.
                AiItemBean itemBeani = this.cornerItems.get(n - (i + 1));
                itemBeani.feathearDelayPosition = i;
                this.animItems.add(itemBeani);
            } else {
                int i1 = n - (i + 1);
                // (n − 1) + i mirrors n − (i + 1) around the middle index; with five items, i = 1
                // takes 1 and 3.
                int i2 = (n - 1) + i;
                AiItemBean itemBeani1 = this.cornerItems.get(i1);
                itemBeani1.feathearDelayPosition = i;
                this.animItems.add(itemBeani1);
                AiItemBean itemBeani2 = this.cornerItems.get(i2);
                itemBeani2.feathearDelayPosition = i;
                this.animItems.add(itemBeani2);
            }
        }
        // g is each item's paint index and its order for completion; len − 1 marks the item that
        // ends the phase.
        for (int g = 0; g < animItems.size(); g++) {
            startDotAnimation(animItems.get(g), g, animItems.size());
        }

    }

    /**
     * A missing or empty decimal counts as 0; non-numeric text makes Float.parseFloat throw. Two
     * type-2 items with "1.5" and "-0.5" give that accumulator 1.0.
     */
    public void accumulateScore(AiItemBean item) {
        item.num = (item.item_decimal == null || item.item_decimal.isEmpty() ? 0 : Float.parseFloat(item.item_decimal));
        for (AiItemReportTempBean temp : reportItems) {
            if (temp.type == item.type) {
                temp.item_score += item.num;
            }
        }
    }

    /**
     * Starts after order × 50 ms, so order 0 leaves first.
     */
    public void animateMoveToPoint(final AiItemBean itemBean, final int order, final int len) {
        if (moveToPoint == null) return;

        ValueAnimator animator = createLinearAnimator(moveDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                // At value 1, moveX is moveToPoint.x − topDx. The notice draws at moveX +
                // moveButtonDx, which equals topDx after the fade-in, so it lands at
                // moveToPoint.x.
                itemBean.moveX = itemBean.x + (moveToPoint.x - itemBean.topDx - itemBean.x) * value;
                // Runs from the title height above the point down to moveToPoint.y.
                itemBean.moveY = itemBean.y + itemBean.buttonDy + (moveToPoint.y - itemBean.y - itemBean.buttonDy) * value;
                itemBean.face_type = 2;
                // onDraw uses this to fade the moving text from 255 to 0.
                itemBean.moveAnimatedValue = 1 - value;
                postInvalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Value 1 makes onDraw skip the item entirely.
                itemBean.face_type = 1;
                // Completion is reported once: when the item at the last order ends (the only
                // item, when there is one). drawCompleteListener is called without a null check
                // here, so it must be set. The last order starts latest, so all other items have
                // ended by then.
                if (order == len - 1) {
                    drawCompleteListener.onDrawComplete(4);
                    if (null != moveCompleteListener) {
                        moveCompleteListener.onMoveComplete(reportItems);
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // 50 ms between starts.
        animator.setStartDelay(order * 50);
        animator.start();

    }

    /**
     * Shrinks the ring radius from maxValue back to 0 over waitDuration.
     */
    public void fadeWaitPoint(final WaitPoint waitPoint, final int maxValue) {
        ValueAnimator animator = createLinearAnimator(waitDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                waitPoint.value = (int) (maxValue * (1 - value));
                FaceView.this.postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animator.start();

    }

    /**
     * Clears the drawing lists only; stage, cornerItems, reportItems, paint alphas and running
     * animators are left as they are.
     */
    public void clearAll() {
        largePoints.clear();
        smallPoints.clear();
        pathMeasures.clear();
        facePaths.clear();
        animItems.clear();
        waitPoints.clear();

    }

    public int getDef_type() {
        return defType;
    }

    /**
     * A fresh paint styled like noticePaint with a shadow radius of 2; btnTextSize must already be
     * set.
     */
    public Paint getFeathureBtnPaint() {
        Paint noticePaint = new Paint();
        noticePaint.setStyle(Paint.Style.FILL);
        noticePaint.setTextSize(btnTextSize);
        noticePaint.setAntiAlias(true);
        noticePaint.setColor(Color.WHITE);
        noticePaint.setShadowLayer(2, 1, 1, Color.parseColor("#3FFC47B2"));
        noticePaint.setAlpha(255);
        return noticePaint;
    }

    /**
     * A fresh bold paint styled like titlePaint; titleTextSize must already be set.
     */
    public Paint getFeathureTopPaint() {
        Paint topPaint = new Paint();
        topPaint.setStyle(Paint.Style.FILL);
        topPaint.setTextSize(titleTextSize);
        topPaint.setAntiAlias(true);
        topPaint.setFakeBoldText(true);
        topPaint.setColor(Color.WHITE);
        topPaint.setShadowLayer(2, 1, 1, Color.parseColor("#3FFC47B2"));
        topPaint.setAlpha(255);
        return topPaint;
    }

    /**
     * Draws in layers from bottom to top: wait rings, large points, small points, contour paths,
     * then items.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!resumed) return;
        for (WaitPoint point : waitPoints) {
            canvas.drawCircle(point.x, point.y, point.value, waitPaint);
        }
        for (int i = 0; i < this.largePoints.size(); i++) {
            AiPointBean point = this.largePoints.get(i);
            // Points whose blink has finished stay at half alpha.
            if (point.isShowed) {

                canvas.drawCircle(point.x, point.y, bigRadius, pointShowedPaint);
            } else {
                canvas.drawCircle(point.x, point.y, bigRadius, pointPaint);
            }
        }
        for (int i = 0; i < smallPoints.size(); i++) {
            AiPointBean point = smallPoints.get(i);
            if (point.isShowed) {
                canvas.drawCircle(point.x, point.y, smallRadius, waitPaint);
            } else {
                canvas.drawCircle(point.x, point.y, smallRadius, dotPaint);
            }
        }
        int size = facePaths.size();
        for (int i = 0; i < size; i++) {
            FacePath facePath = facePaths.get(i);

            canvas.drawPath(facePath, facePath.selected ? pathShowedPaint : pathPaint);
        }

        if (this.animItems != null) {
            for (int i = 0; i < this.animItems.size(); i++) {
                AiItemBean itemBean = this.animItems.get(i);
                // face_type 1 means the move is done, and 2 means moving; any other value draws
                // the item at its place.
                if (1 == itemBean.face_type) {
                    continue;
                }
                if (2 == itemBean.face_type) {
                    noticePaint.setAlpha((int) (255 * itemBean.moveAnimatedValue));
                    boldNoticePaint.setAlpha((int) (255 * itemBean.moveAnimatedValue));
                    noticePaint.setShadowLayer(1, 1, 1, Color.argb((int) (64 * itemBean.moveAnimatedValue), 252, 71, 178));
                    boldNoticePaint.setShadowLayer(1, 1, 1, Color.argb((int) (64 * itemBean.moveAnimatedValue), 252, 71, 178));
                    // While moving, only the notice and the number are drawn, and the title is
                    // left out.
                    if (!TextUtils.isEmpty(itemBean.numText) && !TextUtils.isEmpty(itemBean.item_notice)) {
                        canvas.drawText(itemBean.item_notice, itemBean.moveX + itemBean.moveButtonDx, itemBean.moveY + itemBean.moveButtonDy, noticePaint);
                        // The number goes right after the notice, offset by its measured width.
                        canvas.drawText(itemBean.numText, itemBean.moveX + itemBean.topDx + noticePaint.measureText(itemBean.item_notice), itemBean.moveY + itemBean.topDy, boldNoticePaint);
                    }
                    continue;
                }
                // The halo is twice the dot radius; both grow during the dot animation.
                canvas.drawCircle(itemBean.x, itemBean.y, itemBean.maxDotRadius * 2, dotHaloPaint);

                canvas.drawPath(itemBean.brokenLinePath, dashPaint);
                canvas.drawCircle(itemBean.x, itemBean.y, itemBean.maxDotRadius, dotRingPaint);
                // Null until the first frame of the item's dot animation.
                if (itemBean.dotLocation == null) {
                    continue;
                }
                float[] floats = itemBean.dotLocation;
                canvas.drawCircle(floats[0], floats[1], 5, dotPaint);
                // Text appears only once updateItemState has produced a number.
                if (TextUtils.isEmpty(itemBean.numText)) {
                    continue;
                }
                // The title uses the paint at the item's own index.
                canvas.drawText(itemBean.item_detail, itemBean.x + itemBean.moveTopDx, itemBean.y + itemBean.moveTopDy, topPaints.get(i));
                if (TextUtils.isEmpty(itemBean.item_notice)) {
                    continue;
                }
                canvas.drawText(itemBean.item_notice, itemBean.x + itemBean.moveButtonDx, itemBean.y + itemBean.moveButtonDy, btnPaints.get(i));
                // The number follows the notice at topDy, drawn in decimalPaint.
                canvas.drawText(itemBean.numText, itemBean.x + itemBean.topDx + btnPaints.get(i).measureText(itemBean.item_notice), itemBean.y + itemBean.topDy, decimalPaint);
            }
        }

    }

    /**
     * Scales each point in place and sorts it by pointBigType: 2 is large, 1 is small, and any
     * other type only shapes the path. Each inner list becomes one contour. The point lists are
     * added to across calls until clearAll. The paint alphas are reset even for null input.
     */
    public void setCircleLineData(List<List<AiPointBean>> aiFaces) {
        resetPaintAlpha();
        if (aiFaces == null) {
            return;
        }
        if (waitPoints.size() > 0) {
            waitPoints.clear();
        }
        stage = 1;
        FacePath facePath;
        PathMeasure pathMeasure;
        for (List<AiPointBean> aiFace : aiFaces) {
            facePath = new FacePath();
            int j = 0;
            for (AiPointBean point : aiFace) {
                point.x *= scale;
                point.y *= scale;
                if (point.pointBigType == 2) {
                    largePoints.add(point);
                } else if (point.pointBigType == 1) {
                    smallPoints.add(point);
                }
                if (j == 0) {
                    facePath.moveTo(point.x, point.y);
                } else {
                    facePath.lineTo(point.x, point.y);
                }
                j++;
            }

            pathMeasure = new PathMeasure();
            pathMeasure.setPath(facePath, false);
            // An empty path is stored next to the measure of the built path; updatePaths fills it
            // from that measure, and the built path is only measured.
            facePaths.add(new FacePath());
            pathMeasures.add(pathMeasure);
        }
        // Begins stage 1 with the large-point blink.
        startPointBlink();
    }

    public void setDef_type(int def_type) {
        this.defType = def_type;
    }

    /**
     * Needs scale already set; the nose tip is truncated to whole view pixels.
     */
    public void setFpp_landMark(FPP_LandMark fpp_landMark) {
        this.landMark = fpp_landMark;
        this.noseTip.x = Float.valueOf(fpp_landMark.nose_tip.x * scale).intValue();
        this.noseTip.y = Float.valueOf(fpp_landMark.nose_tip.y * scale).intValue();
    }

    public void setMoveToPoint(Point moveToPoint) {
        this.moveToPoint = moveToPoint;
    }

    public void setOnDrawCompleteListener(OnDrawCompleteListener listener) {
        this.drawCompleteListener = listener;
    }

    public void setOnMoveCompleteListener(OnMoveCompleteListener l) {
        this.moveCompleteListener = l;
    }

    /**
     * Cancelling still runs each animator's end listener, where only the draw-complete callbacks
     * check resumed.
     */
    public void setResume(boolean resume) {
        this.resumed = resume;
        if (!this.resumed) {
            if (blinkAnimator != null) {
                blinkAnimator.cancel();
            }
            if (scanAnimator != null) {
                scanAnimator.cancel();
            }
        }
    }

    /**
     * Mode 0: the items wait for the scan end unless stage 4 was already reached.
     */
    public void setScanResult(List<AiItemBean> aiItemBeanList) {
        layoutItems(aiItemBeanList, 0);
    }


    /**
     * Codes used here: 1 after the large-point blink, 3 after the scan, and 4 when the items
     * finish.
     */
    public interface OnDrawCompleteListener {
        void onDrawComplete(int i);
    }

    /**
     * Receives the three per-type score accumulators once the last label has moved.
     */
    public interface OnMoveCompleteListener {
        void onMoveComplete(List<AiItemReportTempBean> reportItems);
    }
}
