/*
 * Draws a face photo scaled to the screen width and overlays a text label per detected item, each
 * with a small part caption and two corner brackets, which fade in and later fade out. Callers set
 * the image (fixing scale), then the landmarks, then the scan results. setScanResult splits items
 * around the nose tip, balances the sides, stacks each side beside a face contour point and passes
 * the list to arrangeItems. Each shown item owns one slot in three parallel paint lists, which its
 * animator writes and onDraw reads. The last item's end starts a 2000 ms wait, then a shared
 * fade-out that ends by calling the OnMoveCompleteListener.
 */
package com.selvarix.soyoungapp.face.view.style;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenberex.common.utils.SizeUtils;
import com.selvarix.soyoungapp.face.bean.AiStyleItemPath;
import com.selvarix.soyoungapp.face.bean.BeautyProjectBeanItem;
import com.selvarix.soyoungapp.face.facebean.FPP_LandMark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StyleFaceView extends View {

    /**
     * All three constructors go through initView, so the paints, lists and fade animator exist
     * before any setter runs.
     */
    public StyleFaceView(Context context) {
        super(context);
        initView(context);
    }


    public StyleFaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public StyleFaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private Context context;
    private List<BeautyProjectBeanItem> delayedItems;//延迟动画列表
    /**
     * Items in the order they were animated; position i here is drawn with paint slot i, the same
     * index animateItem received.
     */
    private List<BeautyProjectBeanItem> visibleItems;
    private List<BeautyProjectBeanItem> rightItems;//鼻尖右侧的项列表
    private List<BeautyProjectBeanItem> leftItems;//鼻尖左侧的项列表
    private List<BeautyProjectBeanItem> placedItems;//已经配置好位置信息的列表
    private Bitmap bitmap;
    private OnMoveCompleteListener moveCompleteListener;
    private FPP_LandMark landMark;//关键位置信息点
    /**
     * Screen width divided by image width, set by setImageUrl; it stays 0 until then, so landmarks
     * and items passed in earlier would all be scaled to 0.
     */
    private float scale;
    private int angleLength;//指引半径
    /**
     * One Path shared by every bracket; buildAnglePath resets it each time.
     */
    private Path anglePath;//指引路径
    private int lineSpacing;//绘制项的间隔行数
    private int textSize;//文字大小
    private int textPartSize;//部位文字大小
    private int imageWidth;
    private int imageHeight;
    private int margin;//绘制项的边距
    private ValueAnimator fadeAnimator;
    private ArrayList<ValueAnimator> itemAnimators;
    private ArrayList<Paint> textPaints;
    private ArrayList<Paint> textPartPaints;
    private ArrayList<Paint> anglePaints;
    /**
     * Only x and y are used: the scaled nose-tip position that divides items into left and right.
     */
    private BeautyProjectBeanItem noseTip = new BeautyProjectBeanItem();
    /**
     * Number of slots built in each paint list; an item index at or beyond it has no paint.
     */
    private final int capacity = 24;
    /**
     * Count of placed items in the current result; animateItem uses it to recognise the last slot.
     */
    private int totalCount = 0;
    /**
     * Set by resetAnimations and cleared by setScanResult; while true onDraw shows only the bitmap
     * and no new item animation or fade is started.
     */
    boolean cancelled = false;
    /**
     * True from the first item start until the last slot's animator ends; the delayed fade checks
     * it so a newer run is not faded out.
     */
    boolean animationRunning = false;

    /**
     * Milliseconds for every item fade-in and for the shared fade-out.
     */
    private static int animationDuration = 800;//动画播放时长

    private void drawBackground(Canvas canvas, Bitmap bitmap) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    private void layoutLeftItems(List<BeautyProjectBeanItem> leftItemList) {
        int nameX;
        // Items arrive sorted by y, so this is the middle of the span they cover; y values 300 and
        // 700 give 500. A midpoint in the lower half is then pulled up to the image centre.
        int firstY = Float.valueOf((leftItemList.get(0).y + leftItemList.get(leftItemList.size() - 1).y) / 2.0F).intValue();//首尾两项Y坐标的中点
        nameX = Float.valueOf(landMark.contour_left2.x * scale).intValue();
        if (firstY * 2 > imageHeight) {
            firstY = imageHeight / 2;
        }
        if (leftItemList.size() == 1) {
            //排列一个
            BeautyProjectBeanItem beautyProjectBeanItem = leftItemList.get(0);
            placeLeftItem(beautyProjectBeanItem, nameX, firstY);
        } else {
            //排列多个
            int deltaY = 0;
            // With lineSpacing 144 px and firstY 600, three items start at 600 - 216 - 72 = 312
            // and land at 312, 456, 600; two items start at 600 - 144 = 456 and land at 456, 600.
            if (leftItemList.size() % 2 == 1) {
                firstY -= leftItemList.size() * lineSpacing / 2;
                deltaY = lineSpacing;
            } else {
                deltaY = lineSpacing * leftItemList.size();
            }

            int startY = firstY - deltaY / 2;
            // Only the first row is clamped to the top; later rows keep their lineSpacing gap from
            // it.
            if (startY < 0) {
                startY = 0;
            }
            for (int i = 0; i < leftItemList.size(); i++) {
                int setY = startY + lineSpacing * i;
                placeLeftItem(leftItemList.get(i), nameX, setY);
            }
        }
    }

    /**
     * Right-aligns the name on nameX by subtracting its measured width, so the text ends at the
     * contour point; nameX 200 and a 240 px name give -40, clamped to 0. Slot 0 measures for every
     * item because all text paints share textSize.
     */
    private void placeLeftItem(BeautyProjectBeanItem beautyProjectBeanItem, int nameX, int y) {
        float itemWidth = 0;
        if (beautyProjectBeanItem.name != null) {
            itemWidth = textPaints.get(0).measureText(beautyProjectBeanItem.name);
        }
        beautyProjectBeanItem.aiSytleX = Float.valueOf(nameX - itemWidth).intValue();
        if (beautyProjectBeanItem.aiSytleX < 0) {
            beautyProjectBeanItem.aiSytleX = 0;
        }
        beautyProjectBeanItem.aiSytleY = y;
        // The part caption sits margin px right of the name start and angleLength px above its
        // baseline.
        beautyProjectBeanItem.aiSytlePartDX = margin;
        beautyProjectBeanItem.aiSytlePartDY = -angleLength;
        placedItems.add(beautyProjectBeanItem);
        computePaths(beautyProjectBeanItem, beautyProjectBeanItem.aiSytleX, y);
    }

    /**
     * Mirrors layoutLeftItems with the right contour point; the same midpoint, clamp and stacking
     * rules apply.
     */
    private void layoutRightItems(List<BeautyProjectBeanItem> rightItemList) {
        int nameX;
        int firstY = Float.valueOf((rightItemList.get(0).y + rightItemList.get(rightItemList.size() - 1).y) / 2.0F).intValue();
        if (firstY * 2 > imageHeight) {
            firstY = imageHeight / 2;
        }
        nameX = Float.valueOf(landMark.contour_right2.x * scale).intValue();
        if (rightItemList.size() == 1) {
            //排列一个
            BeautyProjectBeanItem beautyProjectBeanItem = rightItemList.get(0);
            placeRightItem(beautyProjectBeanItem, nameX, firstY);
        } else {
            //排列多个
            int deltaY = 0;
            if (rightItemList.size() % 2 == 1) {
                firstY -= rightItemList.size() * lineSpacing / 2;
                deltaY = lineSpacing;
            } else {
                deltaY = lineSpacing * rightItemList.size();
            }

            int startY = firstY - deltaY / 2;
            if (startY < 0) {
                startY = 0;
            }
            for (int i = 0; i < rightItemList.size(); i++) {
                int setY = startY + lineSpacing * i;
                placeRightItem(rightItemList.get(i), nameX, setY);
            }
        }
    }

    /**
     * Same caption offsets, placedItems entry and paths as placeLeftItem; only the x rule differs.
     */
    private void placeRightItem(BeautyProjectBeanItem beautyProjectBeanItem, int nameX, int y) {
        float itemWidth = 0;
        if (beautyProjectBeanItem.name != null) {
            itemWidth = textPaints.get(0).measureText(beautyProjectBeanItem.name);
        }
        // Right labels start at the right contour point and are pushed left so the text ends by
        // SizeUtils.getScreenWidth(), the width the bitmap is scaled to in setImageUrl.
        beautyProjectBeanItem.aiSytleX = nameX;
        if (beautyProjectBeanItem.aiSytleX + itemWidth > SizeUtils.getScreenWidth()) {
            beautyProjectBeanItem.aiSytleX = Float.valueOf(SizeUtils.getScreenWidth() - itemWidth).intValue();
        }
        beautyProjectBeanItem.aiSytleY = y;
        beautyProjectBeanItem.aiSytlePartDX = margin;
        beautyProjectBeanItem.aiSytlePartDY = -angleLength;
        placedItems.add(beautyProjectBeanItem);
        computePaths(beautyProjectBeanItem, beautyProjectBeanItem.aiSytleX, y);
    }

    /**
     * All three paint factories start at alpha 0, so nothing shows until an item animator raises
     * that slot's alpha.
     */
    private Paint getAnglePaint() {
        Paint anglePaint = new Paint();
        anglePaint.setStyle(Paint.Style.STROKE);
        anglePaint.setStrokeWidth(2f);
        anglePaint.setAntiAlias(true);
        anglePaint.setColor(Color.WHITE);
        anglePaint.setAlpha(0);
        return anglePaint;
    }

    private Paint getTextPaint() {
        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setAlpha(0);
        return textPaint;
    }

    /**
     * Same as getTextPaint but with the smaller part-caption size.
     */
    private Paint getTextPartPaint() {
        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textPartSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setAlpha(0);
        return textPaint;
    }

    /**
     * Rebuilds the shared path as two joined segments through the three points, each shifted down
     * by diffY; the next call overwrites it, so onDraw draws each result before building the next.
     */
    public Path buildAnglePath(AiStyleItemPath pathLeft) {
        anglePath.reset();
        anglePath.moveTo(pathLeft.anglePonit1.x, pathLeft.anglePonit1.y + pathLeft.diffY);
        anglePath.lineTo(pathLeft.anglePonit2.x, pathLeft.anglePonit2.y + pathLeft.diffY);
        anglePath.lineTo(pathLeft.anglePonit3.x, pathLeft.anglePonit3.y + pathLeft.diffY);
        return anglePath;
    }

    @NonNull
    private ValueAnimator createAnimator(long animationDuration) {
        ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(animationDuration);

        mAnimator.setInterpolator(new LinearInterpolator());
        return mAnimator;
    }

    /**
     * cancelled is set first because cancel() makes Android also call onAnimationEnd; the last
     * slot's end listener then sees it and schedules no fade. Cancelling fadeAnimator likewise
     * runs its end listener, so a set OnMoveCompleteListener is called.
     */
    public void resetAnimations() {
        cancelled = true;


        if (this.fadeAnimator != null && this.fadeAnimator.isRunning()) {
            this.fadeAnimator.cancel();
        }

        for (ValueAnimator valueAnimator : this.itemAnimators) {
            // isStarted is also true during a start delay, so items still waiting are stopped too.
            if (valueAnimator.isStarted()) {
                valueAnimator.cancel();
            }
        }
        this.itemAnimators.clear();

        if (this.placedItems != null) {
            this.placedItems.clear();
        }
        if (this.delayedItems != null) {
            this.delayedItems.clear();
        }
        if (this.visibleItems != null) {
            this.visibleItems.clear();
        }

        // The redraw shows only the bitmap, since onDraw returns early while cancelled.
        this.postInvalidate();

    }

    public void initView(Context context) {
        this.context = context;
        lineSpacing = SizeUtils.dp2px(48.0F);//文本框间距
        angleLength = SizeUtils.dp2px(13.0F);//指引半径
        textSize = SizeUtils.dp2px(12.0F);//文本框文字大小
        textPartSize = SizeUtils.dp2px(7.0F); //部位文字大小

        // A fixed 20, not passed through SizeUtils.dp2px like the sizes above.
        margin = 20;//边距

        textPaints = new ArrayList<Paint>();
        textPartPaints = new ArrayList<Paint>();
        anglePaints = new ArrayList<Paint>();

        // Each pass adds one slot to all three lists, so slot i of each list belongs to the same
        // item.
        for (int i = 0; i < capacity; i++) {
            textPaints.add(getTextPaint());
            anglePaints.add(getAnglePaint());
            textPartPaints.add(getTextPartPaint());
        }
        anglePath = new Path();
        delayedItems = new ArrayList<BeautyProjectBeanItem>();
        visibleItems = new ArrayList<BeautyProjectBeanItem>();
        leftItems = new ArrayList<BeautyProjectBeanItem>();
        rightItems = new ArrayList<BeautyProjectBeanItem>();
        placedItems = new ArrayList<BeautyProjectBeanItem>();
        itemAnimators = new ArrayList<ValueAnimator>();

        fadeAnimator = createAnimator(animationDuration);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Fades every visible slot from full strength: at 0.25 the alpha is 191 and the
                // shadow alpha 95.
                float animValue = (float) animator.getAnimatedValue();
                for (int i = 0; i < visibleItems.size(); i++) {
                    Paint textPaint = textPaints.get(i);
                    textPaint.setAlpha((int) (255 * (1 - animValue)));
                    textPaint.setShadowLayer(2, 1, 1, Color.argb((int) (127 * (1 - animValue)), 0, 0, 0));
                    Paint textPartPaint = textPartPaints.get(i);
                    textPartPaint.setAlpha((int) (255 * (1 - animValue)));
                    textPartPaint.setShadowLayer(2, 1, 1, Color.argb((int) (127 * (1 - animValue)), 0, 0, 0));
                    Paint anglePaint = anglePaints.get(i);
                    anglePaint.setAlpha((int) (255 * (1 - animValue)));
                    anglePaint.setShadowLayer(2, 1, 1, Color.argb((int) (127 * (1 - animValue)), 0, 0, 0));
                }
                StyleFaceView.this.postInvalidate();
            }
        });
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This end callback also runs when the fade is cancelled; the redraw here happens
                // only when a listener is set.
                if (moveCompleteListener != null) {
                    StyleFaceView.this.postInvalidate();
                    moveCompleteListener.onMoveComplete();
                }
            }
        });

    }

    /**
     * Builds two three-point corner marks: one over the top-left of the name, 10 px left of x; one
     * at its bottom-right, 10 px past the name end and 20 px below the baseline. With x 100, y
     * 400, angleLength 39 the left points are (90,381), (90,361), (109,361).
     */
    public void computePaths(BeautyProjectBeanItem beautyProjectBeanItem, int x, int y) {
        AiStyleItemPath itemLeftPath = new AiStyleItemPath();
        itemLeftPath.anglePonit1 = new Point(x - 10, y - angleLength / 2);
        itemLeftPath.anglePonit2 = new Point(x - 10, y - angleLength);
        itemLeftPath.anglePonit3 = new Point(itemLeftPath.anglePonit2.x + angleLength / 2, y - angleLength);
        beautyProjectBeanItem.aiStyleItemPathLeft = itemLeftPath;

        AiStyleItemPath itemRightPath = new AiStyleItemPath();
        int nameTextWidth = (int) textPaints.get(0).measureText(beautyProjectBeanItem.name);
        itemRightPath.anglePonit1 = new Point(x + nameTextWidth + 10 - angleLength / 2, y + 20);
        itemRightPath.anglePonit2 = new Point(x + nameTextWidth + 10, y + 20);
        itemRightPath.anglePonit3 = new Point(itemRightPath.anglePonit2.x, y - angleLength / 2 + 20);
        beautyProjectBeanItem.aiStyleItemPathRight = itemRightPath;
    }

    public void arrangeItems(List<BeautyProjectBeanItem> items) {
        int startIndex;
        int endIndex;
        if (items == null || items.size() == 0) {
            return;
        }
        // Half the count rounded up; after sorting by y the middle item or pair sits just below
        // this index.
        int mid = items.size() / 2;
        if (items.size() % 2 == 1) {
            mid += 1;
        }
        Collections.sort(items, new Comparator<BeautyProjectBeanItem>() {
            @Override
            public int compare(BeautyProjectBeanItem lhs, BeautyProjectBeanItem rhs) {
                return lhs.y - rhs.y;
            }
        });

        //从中间向两端成对取项，越靠外延迟越大
        for (int i = 0; i < mid; i++) {
            // Even case, n = 4 and mid 2: i = 0 pairs indices 1 and 2, i = 1 pairs 0 and 3.
            if (items.size() % 2 == 0) {
                startIndex = mid - (i + 1);
                endIndex = mid + i;
            } else {
                // Odd case, n = 5 and mid 3: i = 0 takes index 2 alone, i = 1 pairs 1 and 3, i = 2
                // pairs 0 and 4, so every index is taken once.
                if (i == 0) {
                    items.get(mid - (i + 1)).feathearDelayPosition = i;
                    delayedItems.add(items.get(mid - (i + 1)));
                    continue;
                } else {
                    startIndex = mid - (i + 1);
                    endIndex = mid - 1 + i;
                }

            }

            BeautyProjectBeanItem startItem = items.get(startIndex);
            startItem.feathearDelayPosition = i;
            delayedItems.add(startItem);
            BeautyProjectBeanItem endItem = items.get(endIndex);
            endItem.feathearDelayPosition = i;
            delayedItems.add(endItem);
        }

        // Position in delayedItems becomes the paint slot, so the last slot is in the outermost
        // pair, which has the largest delay. delayedItems is not cleared here; setScanResult
        // empties it through resetAnimations first.
        for (int i = 0; i < delayedItems.size(); i++) {
            BeautyProjectBeanItem item = delayedItems.get(i);
            if (cancelled == true) {
                break;
            }
            animationRunning = true;
            // totalCount equals delayedItems.size() here, since each placed item is added exactly
            // once.
            animateItem(item, i, totalCount);
        }

    }

    /**
     * Fades out all visible items; reached from the last slot's end listener after its 2000 ms
     * wait.
     */
    public void startAnimation() {
        this.fadeAnimator.start();
    }

    /**
     * Appends the item to visibleItems at position index so onDraw pairs it with paint slot index,
     * then fades it in over 800 ms.
     */
    public void animateItem(final BeautyProjectBeanItem item, final int index, int itemCount) {
        visibleItems.add(item);
        ValueAnimator itemAnimator = createAnimator(animationDuration);
        itemAnimators.add(itemAnimator);
        // Each delay step waits 200 ms; delay position 2 starts after 400 ms.
        itemAnimator.setStartDelay(item.feathearDelayPosition * 200);

        itemAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float animValue = (float) animator.getAnimatedValue();
                Paint textPaint = textPaints.get(index);
                textPaint.setAlpha((int) (255 * animValue));
                textPaint.setShadowLayer(2, 1, 1, Color.argb((int) (127 * animValue), 0, 0, 0));
                Paint textPartPaint = textPartPaints.get(index);
                textPartPaint.setAlpha((int) (255 * animValue));
                textPartPaint.setShadowLayer(2, 1, 1, Color.argb((int) (127 * animValue), 0, 0, 0));
                Paint anglePaint = anglePaints.get(index);
                anglePaint.setAlpha((int) (255 * animValue));
                anglePaint.setShadowLayer(2, 1, 1, Color.argb((int) (127 * animValue), 0, 0, 0));
                // The label slides up 40 px while fading in: at 0.5, alpha is 127, moveY is
                // aiSytleY + 20 and both brackets sit 20 px lower.
                item.moveY = item.aiSytleY + (40 - 40 * animValue);

                item.aiStyleItemPathLeft.diffY = (int) (40 - 40 * animValue);
                item.aiStyleItemPathRight.diffY = (int) (40 - 40 * animValue);
                StyleFaceView.this.postInvalidate();
            }
        });

        // Only the last slot, with the longest delay, gets the listener that chains to the
        // fade-out.
        if (index == itemCount - 1) {
            itemAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animationRunning = false;
                    if (cancelled) {
                        return;
                    }
                    // The 2000 ms hold is re-checked because a reset or new result can arrive
                    // meanwhile; a new result sets animationRunning again.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!cancelled && !animationRunning) {
                                startAnimation();
                            }
                        }
                    }, 2000);
                }
            });

        }

        itemAnimator.start();
    }


    /**
     * Draws the bitmap, then unless cancelled each visible item's name, part caption and both
     * brackets with that item's slot paints; cancelled is re-checked per item.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        drawBackground(canvas, bitmap);
        if (cancelled) {
            return;
        }
        if (this.visibleItems != null && this.visibleItems.size() > 0) {
            for (int i = 0; i < visibleItems.size(); i++) {
                if (cancelled) {
                    return;
                }
                BeautyProjectBeanItem item = visibleItems.get(i);
                //画文字
                canvas.drawText(item.name, item.aiSytleX, item.moveY, textPaints.get(i));
                //画部位文字
                canvas.drawText(item.part, item.aiSytleX + item.aiSytlePartDX, item.moveY + item.aiSytlePartDY, textPartPaints.get(i));
                //画路径
                canvas.drawPath(buildAnglePath(item.aiStyleItemPathLeft), anglePaints.get(i));
                canvas.drawPath(buildAnglePath(item.aiStyleItemPathRight), anglePaints.get(i));
            }
        }
    }

    /**
     * Uses scale from setImageUrl, so the nose tip is stored in bitmap pixels; setImageUrl must
     * come first.
     */
    public void setFpp_landMark(FPP_LandMark fpp_landmark) {
        this.landMark = fpp_landmark;
        noseTip.x = Float.valueOf(landMark.nose_tip.x * scale).intValue();
        noseTip.y = Float.valueOf(landMark.nose_tip.y * scale).intValue();
    }

    //设置背景
    public void setImageUrl(String url) {
        Bitmap originBitmap = BitmapFactory.decodeFile(url);
        // A failed decode leaves the previous bitmap and scale in place.
        if (originBitmap == null) {
            return;
        }
        // Fits the bitmap width to SizeUtils.getScreenWidth(): a 720 px wide image on a 1080 target gives 1.5.
        // Face points and landmarks are multiplied by this value.
        scale = 1.0f * SizeUtils.getScreenWidth() / originBitmap.getWidth();

        // At scale 1 the decoded bitmap is used without a copy.
        if (scale == 1.0f) {
            bitmap = originBitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
        }
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // Sizes the view to the scaled bitmap; imageHeight also bounds the label layout.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
        postInvalidate();
    }

    public void setOnMoveCompleteListener(OnMoveCompleteListener listener) {
        moveCompleteListener = listener;
    }


    public void setScanResult(List<BeautyProjectBeanItem> results) {
        resetAnimations();
        cancelled = false;

        leftItems.clear();
        rightItems.clear();

        placedItems.clear();

        // isInit keeps repeated calls with the same item objects from scaling them twice.
        for (BeautyProjectBeanItem item : results) {
            if (!item.isInit) {
                item.x = (int) (item.x * this.scale);
                item.y = (int) (item.y * this.scale);
                item.isInit = true;
            }
            // An item exactly at the nose-tip x counts as left.
            if (item.x <= noseTip.x) {
                leftItems.add(item);
            } else {
                rightItems.add(item);
            }
        }

        // With 5 right and 1 left, right is sorted by x, subCount is 2 and the two nearest the
        // nose move left, giving 3 and 3; a difference of 1 is left alone.
        if (rightItems.size() - leftItems.size() > 1) {
            Collections.sort(rightItems, new Comparator<BeautyProjectBeanItem>() {
                @Override
                public int compare(BeautyProjectBeanItem lhs, BeautyProjectBeanItem rhs) {
                    return lhs.x - rhs.x;
                }
            });
            int subCount = (rightItems.size() - leftItems.size()) / 2;
            if (subCount > 0) {
                leftItems.addAll(rightItems.subList(0, subCount));
                rightItems = rightItems.subList(subCount, rightItems.size());
            }
        } else if (leftItems.size() - rightItems.size() > 1) {
            // Left is sorted by x descending, so the items nearest the nose move right.
            Collections.sort(leftItems, new Comparator<BeautyProjectBeanItem>() {
                @Override
                public int compare(BeautyProjectBeanItem lhs, BeautyProjectBeanItem rhs) {
                    return rhs.x - lhs.x;
                }
            });
            int subCount = (leftItems.size() - rightItems.size()) / 2;
            if (subCount > 0) {
                rightItems.addAll(leftItems.subList(0, subCount));
                leftItems = leftItems.subList(subCount, leftItems.size());
            }
        }

        if (leftItems.size() > 0) {
            Collections.sort(leftItems, new Comparator<BeautyProjectBeanItem>() {
                @Override
                public int compare(BeautyProjectBeanItem lhs, BeautyProjectBeanItem rhs) {
                    return lhs.y - rhs.y;
                }
            });
            layoutLeftItems(leftItems);
        }

        if (rightItems.size() > 0) {
            Collections.sort(rightItems, new Comparator<BeautyProjectBeanItem>() {
                @Override
                public int compare(BeautyProjectBeanItem lhs, BeautyProjectBeanItem rhs) {
                    return lhs.y - rhs.y;
                }
            });
            layoutRightItems(rightItems);
        }

        Collections.sort(placedItems, new Comparator<BeautyProjectBeanItem>() {
            @Override
            public int compare(BeautyProjectBeanItem lhs, BeautyProjectBeanItem rhs) {
                return lhs.y - rhs.y;
            }
        });

        // totalCount is what arrangeItems passes on to mark the last slot.
        totalCount = placedItems.size();
        arrangeItems(placedItems);

    }

    /**
     * Called when the fade-out animator ends, including when resetAnimations cancels it.
     */
    public interface OnMoveCompleteListener {
        void onMoveComplete();
    }
}
