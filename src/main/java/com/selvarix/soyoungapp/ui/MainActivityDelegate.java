/*
 * Styles the main screen's five-tab bottom bar from boot configuration and icon files on disk. The
 * host creates it with create, passes in the radio group, the per-tab ImageViews and the
 * background view through the setters, then calls initBottomState. That call loads icon paths,
 * sets the bar background, draws each tab icon and applies menu titles and text colors.
 * changeImageViewIcon later swaps icons when the checked tab changes, and an icon falls back to a
 * bundled drawable when no file is configured or a file cannot be decoded.
 */
package com.selvarix.soyoungapp.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenberex.common.data.AppBootDataSource;
import com.fenberex.common.data.entity.AppBootEntity;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.utils.FileUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.RealtimeBlurView;
import com.selvarix.soyoungapp.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Main activity delegate
 */
public class MainActivityDelegate {
    /**
     * Fetched once in the constructor and may be null; both readers check for that.
     */
    private final AppBootEntity appBootEntity;
    /**
     * Screen width in pixels, used as the target width when loading GIF tab icons.
     */
    private final int width;
    private RadioGroup bottomRadioGroup;
    private SparseArray<ImageView> bottomImageViews;
    private Activity activity;
    /**
     * For each tab, index 0 holds the selected-state icon path and index 1 the normal-state path;
     * a null entry means defDrawable is used.
     */
    private String[][] bottomImageIcons = new String[5][2];
    /**
     * Bundled fallbacks in the same [tab][state] layout: column 0 holds the selected drawable and
     * column 1 the normal one.
     */
    private int defDrawable[][] = {
            {R.drawable.home_d, R.drawable.home_n},
            {R.drawable.discover_d, R.drawable.discover_n},
            {R.drawable.shop_d, R.drawable.shop_n},
            {R.drawable.msg_d, R.drawable.msg_n},
            {R.drawable.me_d, R.drawable.me_n}
    };

    private ImageView bottomBackgroundView;

    private MainActivityDelegate(Activity activity) {
        width = SizeUtils.getScreenWidth();
        appBootEntity = AppBootDataSource.getInstance().getAppBootEntity();
        this.activity = activity;
    }

    public static MainActivityDelegate create(Activity activity) {
        return new MainActivityDelegate(activity);
    }

    public void setRealtimeBlurView(RealtimeBlurView realtimeBlurView) {
        // The empty listener makes the view clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        realtimeBlurView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 创建一个ColorStateListdrawable 作为底部Radio button 的字体颜色
     *
     * @param colorSelected 选中的颜色
     * @param colorNormal   未选中的颜色
     * @return ColorStateList
     */
    private ColorStateList createColorStateList(String colorSelected, String colorNormal) {
        ColorStateList colorStateList;
        Resources resources = activity.getResources();
        // If either color is missing, the bundled selector resource is used.
        if (TextUtils.isEmpty(colorNormal) || TextUtils.isEmpty(colorSelected)) {
            colorStateList = resources.getColorStateList(R.color.main_rb_textcolor);
        } else {
            try {
                int[] colors = new int[]{Color.parseColor(colorSelected), Color.parseColor(colorNormal)};
                int[][] states = new int[2][];

                // ColorStateList uses the first spec that matches, so the checked state must come
                // before the empty spec, which matches every state. For example, with "#FF0000"
                // and "#999999" a checked button is red and any other is grey.
                states[0] = new int[]{android.R.attr.state_checked};
                states[1] = new int[]{};

                colorStateList = new ColorStateList(states, colors);
            } catch (Exception e) {
                e.printStackTrace();
                // Color.parseColor throws on a malformed string such as "red1", which falls
                // through to the bundled selector.
                colorStateList = resources.getColorStateList(R.color.main_rb_textcolor);
            }

        }
        return colorStateList;
    }

    /**
     * 更改tab icon
     */
    public void changeImageViewIcon(int index) {
        // The tab at index gets its selected icon (column 0) and every other tab its normal one.
        // bottomImageViews is read by key from 0 to size-1, so it must be keyed by tab position.
        for (int position = 0; position < bottomImageViews.size(); position++) {
            ImageView imageView = bottomImageViews.get(position);

            if (index == position) {
                getBitmap(position, 0, imageView);
            } else {
                getBitmap(position, 1, imageView);
            }
        }
    }

    private void getBitmap(int key, int icon, ImageView imageView) {

        String path = bottomImageIcons[key][icon];
        if (TextUtils.isEmpty(path)) {
            //没有配置
            imageView.setBackgroundResource(defDrawable[key][icon]);
        } else {
            if (path.endsWith(".gif")) {
                ImageWorker.loadImageWithWidth(activity, "file:///" + path, imageView, width);
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(path);

                if (bitmap != null) {
                    imageView.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
                } else {
                    imageView.setBackgroundResource(defDrawable[key][icon]);

                }
            }
        }

    }

    private void initBottomBackground() {
        String bottomBgImg = null;
        if (appBootEntity != null) {
            bottomBgImg = appBootEntity.footer_bg_img;
        }
        // A footer image ending in "gif" uses plain loading; any other value shows white_rect_bg
        // as a placeholder; with no value, the background is plain white.
        if (!TextUtils.isEmpty(bottomBgImg)) {
            if (bottomBgImg.endsWith("gif")) {
                ImageWorker.loadImage(activity, bottomBgImg, this.bottomBackgroundView);
            } else {
                ImageWorker.loadImageWithPlaceholder(activity, bottomBgImg, this.bottomBackgroundView, R.drawable.white_rect_bg);
            }
        } else {
            this.bottomBackgroundView.setBackgroundColor(Color.WHITE);
        }
    }

    private void initBottomIcon() {
        ImageView temp;
        for (int i = 0; i < bottomImageViews.size(); i++) {
            temp = bottomImageViews.get(i);
            // On the first draw, tab 0 is shown selected and the other tabs normal.
            if (i == 0) {
                getBitmap(i, 0, temp);
            } else {
                getBitmap(i, 1, temp);
            }
        }
    }

    /**
     * Builds bottomImageIcons from the files in the app directory's "main" folder, creating it if
     * absent. Each file is keyed by the single character before its last dot, and keys pair up per
     * tab: "0"/"1" are tab 0 selected/normal, "2"/"3" tab 1, up to "8"/"9" for tab 4. For example,
     * "icon_3.png" gives "3", so it becomes tab 1's normal icon. When two files share a key, the
     * one listFiles returned last wins; keys with no file stay null.
     */
    private void initBottomIconFilePath() {
        File file = new File(FileUtils.getAppDir().getAbsolutePath(), "main");
        if (!file.exists()) {
            file.mkdirs();
        }

        File[] files = file.listFiles();

        // 键值
        HashMap<String, String> tabMap = new HashMap<>();
        if (files == null || files.length == 0) {
            // With no files, every slot is null, so every tab uses defDrawable.
            bottomImageIcons = new String[][]{{null, null}, {null, null}, {null, null}, {null, null}, {null, null},};
        } else {
            for (File fi : files) {
                String path = fi.getAbsolutePath();

                // key is the character right before the last "."
                int pos = path.lastIndexOf(".");

                tabMap.put(path.substring(pos - 1, pos), path);
            }

            int index = 0;

            // i takes the values 0, 2, 4, 6 and 8, giving five tabs; index equals i / 2.
            for (int i = 0; i < 10; i += 2) {
                String selicted = tabMap.get(i + "");
                String normal = tabMap.get((i + 1) + "");
                bottomImageIcons[index] = new String[]{selicted, normal,};
                index++;
                if (index >= 5) break;
            }

        }

    }

    /**
     * Menu entry i styles radio button i. A null entry stops the loop for all later tabs, while an
     * entry missing its selected or normal part skips only that tab. The title comes from the
     * normal part and is applied only when non-empty; the text color always gets a selector built
     * from both parts' colors.
     */
    private void initBottomText() {
        if (appBootEntity == null) {
            return;
        }

        List<AppBootEntity.MenuIconBean> icons = appBootEntity.menu_icon;

        if (icons == null || icons.size() == 0) {
            return;
        }

        RadioButton rb;
        for (int i = 0; i < icons.size(); i++) {


            AppBootEntity.MenuIconBean menuIconInfo = icons.get(i);
            if (menuIconInfo == null) {
                return;
            }

            AppBootEntity.MenuIconBean.SelectedBean selectInfo = menuIconInfo.selected;
            AppBootEntity.MenuIconBean.NormalBean normalInfo = menuIconInfo.normal;
            if (normalInfo == null || selectInfo == null) {
                continue;
            }

            // 获取radio button
            rb = (RadioButton) bottomRadioGroup.getChildAt(i);

            // 赋值
            String title = normalInfo.title;
            if (!TextUtils.isEmpty(title)) {
                rb.setText(title);
            }

            // 颜色改变
            rb.setTextColor(createColorStateList(selectInfo.title_color, normalInfo.title_color));

        }
    }

    /**
     * Order matters: the icon paths must be filled before initBottomIcon reads them. The three
     * setters must be called first, because these steps use the views they store.
     */
    public void initBottomState() {
        initBottomIconFilePath();
        initBottomBackground();
        initBottomIcon();
        initBottomText();
    }

    public void setBottomBackgroundView(ImageView bottomBackgroundView) {
        this.bottomBackgroundView = bottomBackgroundView;
        this.bottomBackgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Expected to map tab positions 0 to 4 to their icon views; see changeImageViewIcon.
     */
    public void setBottomImageViews(SparseArray<ImageView> bottomImageViews) {
        this.bottomImageViews = bottomImageViews;
    }

    public void setBottomRadioButton(RadioGroup bottomRadioGroup) {
        this.bottomRadioGroup = bottomRadioGroup;
    }
}
