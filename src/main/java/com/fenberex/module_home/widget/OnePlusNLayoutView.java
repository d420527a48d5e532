/*
 * Lays out a grid of images supplied as rows of one to five entities. setToFuData creates one
 * ImageView per entity, groups them per row in rows and records each row's height in rowHeights;
 * onMeasure sums those heights, and onLayout walks the rows again, placing each child by a pattern
 * chosen from the row's image count and loading its image from the entity in the view's tag.
 * Multi-image rows share a fixed unit: a left column 40% of the screen wide and 1.1333 times as
 * tall, with the remaining width split into halves or quarters.
 */
package com.fenberex.module_home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.module_home.R;
import com.fenberex.module_home.entity.HomeToFuEntity;
import com.fenberex.module_home.entity.HomeToFuEntity.ToFuEntity;

import java.util.ArrayList;
import java.util.List;

public class OnePlusNLayoutView extends FrameLayout {

    private TypedArray colors;

    public OnePlusNLayoutView(@NonNull Context context) {
        this(context, null);
    }

    public OnePlusNLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnePlusNLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        computeUnitSize();
        colors = getResources().obtainTypedArray(R.array.colors);
        colors.recycle();
    }

    /**
     * Example: a 1080 px screen gives unitSize 432 and unitHeight (int) 489.6 = 489, the height of
     * every row with two or more images.
     */
    private void computeUnitSize() {
        unitSize = SizeUtils.getScreenWidth() * 0.4f;
        unitHeight = (int) (unitSize * 1.1333333f);
    }

    /**
     * Attribute-inflated children get FrameLayout's LayoutParams, which extend MarginLayoutParams
     * as the layout helpers expect.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attr) {
        return new LayoutParams(getContext(), attr);
    }

    /**
     * FrameLayout's own layout runs first and is then overridden child by child. start is the
     * index of a row's first child: children were added row by row, so rows of sizes [1, 3] start
     * at 0 and 1, while currentTop advances by each row's recorded height.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int childCount = getChildCount();
        if (childCount > 0 && rows.size() > 0) {

            int start = 0;
            int currentTop = 0;
            for (int i = 0; i < rows.size(); i++) {
                ArrayList<ImageView> row = rows.get(i);
                layoutByType(row.size(), currentTop, start);
                start += row.size();
                currentTop += rowHeights.get(i);
            }
        }

        //----设置图片
        for (int i = 0; i < childCount; i++) {
            // Each child comes from addImage and so carries its ToFuEntity tag, whose imageUrl is
            // loaded with a colour placeholder.
            ImageView child = (ImageView) getChildAt(i);
            HomeToFuEntity.ToFuEntity userPhoto = (HomeToFuEntity.ToFuEntity) child.getTag(R.id.item_view_tag);

            String url = userPhoto.imageUrl;
            ImageWorker.loadColorPlaceholderImage(getContext(), url, child);
        }
    }

    private ArrayList<ArrayList<ImageView>> rows;
    private ArrayList<Integer> rowHeights;

    /**
     * Before any data is set rowHeights is null and FrameLayout's measurement stands. Otherwise
     * width becomes the screen width and height the sum of row heights; e.g. two rows of 489 give
     * 978.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (rowHeights == null) {
            return;
        }
        if (rowHeights.size() > 0) {
            int height = 0;
            for (int i = 0; i < rowHeights.size(); i++) {
                height += rowHeights.get(i);
            }
            setMeasuredDimension(SizeUtils.getScreenWidth(), height);
        }
    }

    /**
     * 按每行图片数量布局该行
     *
     * @param length 该行图片数量
     * @param top    该行顶部位置
     * @param start  该行第一张图片的子View下标
     */
    private void layoutByType(int length, int top, int start) {
        // Rows with no images or more than five match no branch, so their children stay where
        // FrameLayout put them, though onLayout still moves start past them.
        if (length == 1) {
            layoutFullWidth(start, top);
        }
        if (length == 2) {
            layoutTwoItems(start, top);
        }

        if (length == 3) {
            layoutThreeItems(start, top);
        }

        if (length == 4) {
            layoutFourItems(start, top);
        }

        if (length == 5) {
            layoutFiveItems(start, top);
        }
    }

    private float unitSize;
    private int unitHeight;

    public interface OnItemClickListener {
        void onItemClick(String target);
    }

    /**
     * Height follows the entity's h/w ratio, as in setToFuData, so the child fills the recorded
     * row when the view is as wide as the screen. Missing values fall back to 375 by 170, and a
     * parse failure keeps whichever value was already set. Example: w 750, h 340 on a 1080 px view
     * gives a 489 px tall image.
     */
    private void layoutFullWidth(int i, int top) {
        ImageView child = (ImageView) getChildAt(i);
        ToFuEntity info = (ToFuEntity) child.getTag(R.id.item_view_tag);
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();//得到子元素怕layoutparams，更新它来达到更改图片大小的效果
        //根据info的h和w计算高宽比
        float w = 375f;
        float h = 170f;
        try {
            if (!TextUtils.isEmpty(info.w)) {
                w = Float.parseFloat(info.w);
            }
            if (!TextUtils.isEmpty(info.h)) {
                h = Float.parseFloat(info.h);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        float r = h / w;
        int itemHeight = (int) (getWidth() * r);

        params.width = getWidth();
        params.height = itemHeight;
        child.setLayoutParams(params);
        child.layout(0, top, getWidth(), top + params.height);
    }

    private void layoutTwoItems(int i, int top) {
        ImageView child = (ImageView) getChildAt(i);
        layoutLeftHalf(child, top);

        ImageView child1 = (ImageView) getChildAt(i + 1);
        layoutRightHalf(child1, top);
    }

    /**
     * The first image fills the left column; the other two stack in the right area, each half the
     * unit height.
     */
    private void layoutThreeItems(int i, int top) {
        ImageView child = (ImageView) getChildAt(i);
        layoutLeftColumn(child, top);
        ImageView child1 = (ImageView) getChildAt(1 + i);
        layoutTopWide(child1, top);
        ImageView child2 = (ImageView) getChildAt(2 + i);
        layoutBottomWide(child2, top);
    }

    /**
     * Like the three-image row, but the lower half of the right area is split into two quarters.
     */
    private void layoutFourItems(int i, int top) {
        ImageView child = (ImageView) getChildAt(i);
        layoutLeftColumn(child, top);
        ImageView child1 = (ImageView) getChildAt(i + 1);
        layoutTopWide(child1, top);
        ImageView child2 = (ImageView) getChildAt(i + 2);
        layoutBottomLeftQuarter(child2, top);
        ImageView child3 = (ImageView) getChildAt(i + 3);
        layoutBottomRightQuarter(child3, top);
    }

    /**
     * Left column first, then the right area's top half is shared by the second and third images
     * and its bottom half by the fourth and fifth.
     */
    private void layoutFiveItems(int i, int top) {
        ImageView child = (ImageView) getChildAt(i);
        layoutLeftColumn(child, top);
        ImageView child1 = (ImageView) getChildAt(i + 1);
        layoutCenterBottom(child1, top);


        ImageView child2 = (ImageView) getChildAt(i + 2);
        layoutTopRightQuarter(child2, top);

        ImageView child3 = (ImageView) getChildAt(i + 3);
        layoutBottomLeftQuarter(child3, top);

        ImageView child4 = (ImageView) getChildAt(i + 4);
        layoutBottomRightQuarter(child4, top);
    }

    private void layoutLeftColumn(ImageView imageView, int top) {
        MarginLayoutParams params = (MarginLayoutParams) imageView.getLayoutParams();//得到子元素怕layoutparams，更新它来达到更改图片大小的效果

        params.width = (int) unitSize;
        params.height = unitHeight;
        imageView.setLayoutParams(params);
        imageView.layout(0, top, params.width, top + params.height);
    }

    private void layoutLeftHalf(ImageView child, int top) {
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();//得到子元素怕layoutparams，更新它来达到更改图片大小的效果

        params.width = getWidth() / 2;
        params.height = unitHeight;
        child.setLayoutParams(params);
        child.layout(0, top, params.width, top + params.height);
    }

    private void layoutRightHalf(ImageView child, int top) {
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();//得到子元素怕layoutparams，更新它来达到更改图片大小的效果

        params.width = getWidth() / 2;
        params.height = unitHeight;
        child.setLayoutParams(params);
        child.layout(getWidth() / 2, top, getWidth(), top + params.height);
    }

    private void layoutTopWide(ImageView child, int top) {
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();//得到子元素怕layoutparams，更新它来达到更改图片大小的效果

        params.width = (int) (getWidth() - unitSize);
        params.height = unitHeight / 2;
        child.setLayoutParams(params);
        child.layout((int) unitSize, top, getWidth(), top + params.height);
    }

    private void layoutBottomWide(ImageView child, int top) {
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();//得到子元素怕layoutparams，更新它来达到更改图片大小的效果

        params.width = (int) (getWidth() - unitSize);
        params.height = unitHeight / 2;
        child.setLayoutParams(params);
        child.layout((int) unitSize, top + unitHeight / 2, getWidth(), top + unitHeight);
    }

    private void layoutBottomLeftQuarter(ImageView child, int top) {

        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();//得到子元素怕layoutparams，更新它来达到更改图片大小的效果

        // The cast applies before the division, so the quarter width is an integer: a 1080 px view
        // with unitSize 432 gives (1080 - 432) / 2 = 324 px.
        params.width = (int) (getWidth() - unitSize) / 2;
        params.height = unitHeight / 2;
        child.setLayoutParams(params);
        child.layout((int) unitSize, top + unitHeight / 2, (int) (unitSize + params.width), top + unitHeight);
    }

    private void layoutBottomRightQuarter(ImageView child, int top) {
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();//得到子元素怕layoutparams，更新它来达到更改图片大小的效果
        params.width = (int) (getWidth() - unitSize) / 2;
        params.height = unitHeight / 2;
        child.setLayoutParams(params);
        // Aligned to the right edge, so an odd pixel left by the halving falls between the two
        // quarters.
        child.layout(getWidth() - params.width, top + unitHeight / 2, getWidth(), top + unitHeight);
    }

    private void layoutTopRightQuarter(ImageView child, int top) {
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();//得到子元素怕layoutparams，更新它来达到更改图片大小的效果
        params.width = (int) (getWidth() - unitSize) / 2;
        params.height = unitHeight / 2;
        child.setLayoutParams(params);
        child.layout(getWidth() - params.width, top, getWidth(), top + params.height);
    }

    private void layoutCenterBottom(ImageView child, int top) {
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();//得到子元素怕layoutparams，更新它来达到更改图片大小的效果
        params.width = (int) (getWidth() - unitSize) / 2;
        params.height = unitHeight / 2;
        child.setLayoutParams(params);

        child.layout((int) unitSize, top, (int) (unitSize) + params.width, top + params.height);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Null or empty data is ignored and the previous grid stays. Otherwise old children are
     * removed and rows and rowHeights are rebuilt together, index for index, which onMeasure and
     * onLayout rely on; positioning waits for the layout pass that adding views requests.
     */
    public void setToFuData(ArrayList<HomeToFuEntity> data) {
        if (data == null || data.size() < 1) {
            return;
        }
        if (getChildCount() > 0) {
            removeAllViews();
        }
        //一共有多少行
        int size = data.size();

        //存放每行的高度
        rowHeights = new ArrayList<>();

        //存放每行的imageview，方便后面计算位置使用
        rows = new ArrayList<>();

        //这里在计算每行的高度
        for (int currentRow = 0; currentRow < size; currentRow++) {
            // 每行有哪些图片
            ArrayList<ImageView> thisCurrentRow = new ArrayList<>();
            //当前这行有多少图片
            List<ToFuEntity> userPhotoInfos = data.get(currentRow).toFuEntities;
            // A row with no entities still gets unitHeight but adds no children.
            int currentCount = userPhotoInfos.size();

            // 高度计算
            if (currentCount == 1) {
                //只有一张图片，铺满全宽，设置图片高宽比
                ToFuEntity userPhotoInfo = userPhotoInfos.get(0);

                float w = 375f;
                float h = 170f;
                try {
                    if (!TextUtils.isEmpty(userPhotoInfo.w)) {
                        w = Float.parseFloat(userPhotoInfo.w);
                    }
                    if (!TextUtils.isEmpty(userPhotoInfo.h)) {
                        h = Float.parseFloat(userPhotoInfo.h);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                float r = h / w;
                int rh;
                // Computed from the screen width, the width onMeasure gives the view; e.g. 375 by
                // 170 on a 1080 px screen gives 489.
                rh = (int) (SizeUtils.getScreenWidth() * r);
                rowHeights.add(rh);
                addImage(thisCurrentRow, userPhotoInfo);
            } else {
                //多张图片的行使用固定高度
                rowHeights.add(unitHeight);
                for (int i = 0; i < currentCount; i++) {
                    addImage(thisCurrentRow, userPhotoInfos.get(i));
                }
            }
            rows.add(thisCurrentRow);
        }
        //在onLayout里布局
    }

    private void addImage(ArrayList<ImageView> thisCurrentRow, final ToFuEntity photoInfo) {
        //添加到队列中

        ImageView imageView = new ImageView(getContext());
        // FIT_XY stretches the image to whatever bounds the row pattern assigns, ignoring the
        // image's own proportions.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);//这种类型不会自动计算高宽比，需要自己计算。
        imageView.setTag(R.id.item_view_tag, photoInfo);
        // The listener is read at click time, so it may be set before or after the data; a click
        // passes the entity's target string.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    ToFuEntity info = (ToFuEntity) imageView.getTag(R.id.item_view_tag);
                    itemClickListener.onItemClick(info.target);
                }
            }
        });

        addView(imageView);
        thisCurrentRow.add(imageView);
    }
}
