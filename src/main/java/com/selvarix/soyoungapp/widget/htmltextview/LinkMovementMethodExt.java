/*
 * Extends LinkMovementMethod so that taps on a TextView's spanned text reach both links and inline
 * images. onTouchEvent maps the touch to a character offset. If a ClickableSpan covers that
 * offset, it fires the link or highlights it; otherwise it hands an ImageSpan's source to
 * clickImg. clickImg finds that source's position in the image list given at construction and
 * opens the image-viewer route with the whole list, the descriptions, rich_image and imageData.
 */
package com.selvarix.soyoungapp.widget.htmltextview;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.selvarix.soyoungapp.ui.main.model.ImageShowDataModel;

import java.util.ArrayList;

public class LinkMovementMethodExt extends LinkMovementMethod {

    ArrayList<String> imgList = new ArrayList<>();
    ArrayList<String> imgDescList = new ArrayList<>();
    ArrayList<String> productList = new ArrayList<>();
    Context context;
    String rich_image;
    ImageShowDataModel imageData = new ImageShowDataModel();

    /**
     * The list's entries are copied into imgList, so later changes to the caller's list do not
     * affect lookups. The description list, rich_image and imageData keep their defaults.
     */
    public LinkMovementMethodExt(Context _c, ArrayList<String> list) {
        context = _c;
        imgList.clear();
        imgList.addAll(list);
    }

    public LinkMovementMethodExt(Context _c, ArrayList<String> list, ArrayList<String> listContent, String rich_Image, ImageShowDataModel imageData) {
        context = _c;
        imgList.clear();
        imgList.addAll(list);
        imgDescList.addAll(listContent);
        rich_image = rich_Image;
        this.imageData = imageData;
    }

    /**
     * The path must be non-null. The loop scans every entry without breaking, so when a path
     * appears more than once the last index wins: for the list [a, b, a] and the path a, index
     * ends at 2. A path that is not in the list leaves -1, and nothing opens.
     */
    public void clickImg(String path) {
        int index = -1;
        for (int i = 0; i < imgList.size(); i++) {
            if (path.equals(imgList.get(i))) {
                index = i;
            }
        }

        if (index != -1) {
            // The same imgList is sent as both simple_list and small_list.
            new Router("/app/image_showe")
                    .build()
                    .withInt("index", index)
                    .withString("rich_image", rich_image)
                    .withStringArrayList("simple_list", imgList)
                    .withStringArrayList("small_list", imgList)
                    .withStringArrayList("imageDesclist", imgDescList)
                    .withSerializable("imagedata", imageData)
                    .navigation(context);
        }

    }

    /**
     * 描述:  覆写该函数是为了检测到TextView内容中的图片点击
     *
     * @param widget
     * @param buffer
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch from view coordinates to layout coordinates by removing padding
            // and adding scroll. A tap at y=50, with 10 px of top padding and 100 px of scroll,
            // lands at layout y 140.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Spans are looked up only at the single offset under the finger, and links take
            // precedence over images when both cover it.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            ImageSpan[] imgs = buffer.getSpans(off, off, ImageSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // A link fires only on ACTION_UP. ACTION_DOWN just selects the link's range so
                    // it shows highlighted, and both actions return true to consume the event.
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // 让所点击的内容显示一段颜色
                    Selection.setSelection(buffer,buffer.getSpanStart(link[0]),buffer.getSpanEnd(link[0]));
                }
                return true;
            } else if (imgs.length != 0) {
                // Images react only on ACTION_UP. When several ImageSpans share the offset, the
                // last one returned is used.
                if (action == MotionEvent.ACTION_UP) {
                    // 抬起时响应对应的图片逻辑
                    clickImg(imgs[imgs.length - 1].getSource());
                }

                return true;
            } else {
                // Touching plain text clears any highlight left by an earlier ACTION_DOWN and
                // returns false so the TextView handles the event. Other actions, such as move or
                // cancel, skip all of this.
                Selection.removeSelection(buffer);
            }
        }
        return false;
    }
}
