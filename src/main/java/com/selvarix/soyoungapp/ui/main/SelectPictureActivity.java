/*
 * Lists the device's images from MediaStore, grouped by folder, in a grid where the user checks
 * pictures or takes a new photo, then returns the chosen paths as a result. onCreate reads the
 * limit and any already chosen paths from the Intent, then initView builds the grid and scans
 * images, and initPop builds the folder popup. currentImageFolder is shared by both adapters: the
 * grid shows that folder's images, and the folder list marks it. Selections are tracked in two
 * lists: extraPicture counts against MAX_NUM and drives the counter, while selectedPicture holds
 * only paths picked here and is what gets returned.
 */
package com.selvarix.soyoungapp.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@Deprecated
@com.alibaba.android.arouter.facade.annotation.Route(path = "/app/select_image")
public class SelectPictureActivity extends BaseActivity {
    /**
     * Result key used only by ok(View); the OK button and camera result use "newAddList" instead.
     */
    public static final String INTENT_SELECTED_PICTURE = "intent_selected_picture";
    public static final String INTENT_MAX_NUM = "intent_max_num";
    /**
     * When true, grid position 0 is a camera tile and image N sits at grid position N+1.
     */
    public boolean isShowPhoto = true;
    boolean isNewAdd = false;
    private static final int TAKE_PICTURE = 520;
    ImmersionBar mImmersionBar;
    private Context context;
    private ListView listview;//文件夹list
    /**
     * 临时的辅助类，用于防止同一个文件夹的多次扫描
     */
    private HashMap<String, Integer> tmpDir = new HashMap<String, Integer>();
    /**
     * 存储所有图片文件夹
     */
    private ArrayList<ImageFloder> mDirPaths = new ArrayList<ImageFloder>();
    private PictureAdapter adapter;
    private FolderAdapter folderAdapter;
    private GridView gridview;
    private ArrayList<String> selectedPicture = new ArrayList<String>();
    private ArrayList<String> extraPicture = new ArrayList<String>();
    /**
     * Static, so a limit read in onCreate becomes the fallback default for later instances that
     * pass no INTENT_MAX_NUM.
     */
    private static int MAX_NUM = 9;
    private SyTextView pic_num;
    /**
     * Set as a side effect of getOutputMediaFileUri and read in onActivityResult to know which
     * file the camera wrote.
     */
    private String cameraPath = null;
    private ImageFloder imageAll;
    private SyTextView btn_ok;
    private SyTextView btn_select;
    private SyTextView btn_cancle;
    private String hospital_id = "";
    private String doctor_id = "";
    private ContentResolver mContentResolver;
    /**
     * Folder whose images the grid shows; starts as imageAll and is switched from the folder
     * popup.
     */
    private ImageFloder currentImageFolder;
    PopupWindow popupWindowPaster;
    private RxPermissions mRxPermissions;

    /**
     * Names the file by capture time to the second, in the app's image directory with the pattern
     * IMG_yyyyMMdd_HHmmss.jpg.
     */
    private File getOutputMediaFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = new File(FenbeRexSDCardUtil.getImageDir() + File.separator + "IMG_" + timeStamp
                + ".jpg");
        return file;
    }

    /**
     * Returns the top edge of the window's visible display frame, the height covered above the
     * visible region.
     */
    private int getStatusBarHeight() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * Scans every image newest first. imageAll gets each path, and each parent directory gets one
     * ImageFloder. Any exception is logged, leaving the lists filled only up to the failing
     * row.
     */
    private void getThumbnail() {
        Cursor mCursor = null;
        try {
            // Only the DATA column (file path) is read, sorted newest first, so the first path
            // seen for each folder is its newest image.
            mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, "", null, "date_added DESC");
            if (mCursor.moveToFirst()) {
                int _date = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                do {
                    String path = mCursor.getString(_date);
                    // Skips paths with either marker; inside a do-while, continue still runs
                    // moveToNext, so scanning goes on.
                    if (path.contains("sypaster") || path.contains("sytmp")) {
                        continue;
                    }
                    imageAll.images.add(new ImageItem(path));
                    if (imageAll.getFirstImagePath() == null) {
                        imageAll.setFirstImagePath(path);
                    }
                    File lastIndexFile = new File(path);
                    File parentFile = lastIndexFile.getParentFile();
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    ImageFloder imageFloder = null;
                    // tmpDir maps folder path to index in mDirPaths; since imageAll already sits
                    // at index 0, the first real folder gets index 1, the next 2, and so on.
                    if (!tmpDir.containsKey(dirPath)) {
                        ImageFloder d = new ImageFloder();
                        d.setDir(dirPath);
                        d.setFirstImagePath(path);
                        mDirPaths.add(d);
                        // The folder was just appended, so indexOf finds it at size()-1;
                        // ImageFloder does not override equals, so the match is by identity.
                        tmpDir.put(dirPath, mDirPaths.indexOf(d));
                        imageFloder = d;
                    } else {
                        imageFloder = mDirPaths.get(tmpDir.get(dirPath));
                    }
                    // Each image is stored twice: once in imageAll above and once in its own
                    // folder.
                    imageFloder.images.add(new ImageItem(path));
                } while (mCursor.moveToNext());
            }
            for (int j = 0; j < mDirPaths.size(); j++) {
                ImageFloder floder = mDirPaths.get(j);
            }
            // Dropping the map means the scan is meant to run once per activity; a second call
            // would hit a null tmpDir.
            tmpDir = null;
        } catch (Exception e) {
            LogUtils.e("SelectPictureActivity", "getThumbnail" + e.getMessage());
            CrashReport.postCatchedException(e);
        } finally {
            // Closed in finally so the cursor is released whether the scan finished or threw.
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
        }
    }

    private void initView() {
        // imageAll must exist before getThumbnail, which fills it, and is placed first so the
        // popup lists it at the top.
        imageAll = new ImageFloder();
        imageAll.setDir("/所有图片");
        currentImageFolder = imageAll;
        mDirPaths.add(imageAll);
        btn_ok = (SyTextView) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                // The check is on extraPicture, which includes paths passed in, so the user can
                // confirm even with nothing newly picked if some were preselected.
                if (extraPicture.size() == 0) {
                    ToastUtils.showShortToast(context, "最少选择一张图片");
                } else {
                    Intent it = new Intent();
                    // Only paths picked in this session are returned, not the preselected ones.
                    it.putExtra("newAddList", selectedPicture);
                    setResult(RESULT_OK, it);
                    finish();
                }
            }
        });
        btn_select = (SyTextView) findViewById(R.id.btn_select);

        btn_select.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                select();
            }
        });
        btn_cancle = (SyTextView) findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        pic_num = (SyTextView) findViewById(R.id.pic_num);
        // Shows chosen count over limit, e.g. 3 passed-in paths with the default limit give "3/9".
        pic_num.setText(extraPicture.size() + "/" + MAX_NUM);
        gridview = (GridView) findViewById(R.id.gridview);
        adapter = new PictureAdapter();
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new BaseOnItemClickListener() {

            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 starts the camera flow; checking an image is handled by the checkbox
                // listener in PictureAdapter, not here.
                if (position == 0) {

                    mRxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {

                            // Granted leads to the camera; refused shows a two-button dialog whose
                            // settings button opens this app's system settings page.
                            if (aBoolean) {
                                goCamare();
                            } else {
                                AlertDialogCommonUtil.showTwoButtonDialog((Activity) context, R.string.help_text,
                                        R.string.permission_camera_hint, R.string.exit, R.string.seetings, null, new
                                                DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        AlertDialogUtil.openAppSettings((Activity) context);
                                                    }
                                                }, false);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failure in the permission stream is logged and sent to crash
                            // reporting, and the tap is otherwise ignored.
                            LogUtils.e("SelectPictureActivity", "onViewItemClick" + throwable.getMessage());
                            CrashReport.postCatchedException(throwable);
                        }
                    });
                }
            }
        });
        // Runs on the UI thread during onCreate, so the whole MediaStore scan finishes before the
        // first frame.
        getThumbnail();
    }

    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void finish() {
        // Every exit path, including setResult paths and cancel, gets the slide-to-bottom exit
        // animation.
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    protected Uri getOutputMediaFileUri() {
        File file = getOutputMediaFile();
        cameraPath = file.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context.getApplicationContext(), "com.selvarix.soyoungapp.fileProvider", file);
        } else {
            return Uri.fromFile(file);
        }

    }

    protected void goCamare() {
        // Same cap as the checkbox: with limit 9 and 9 already chosen, 10 > 9 so the camera is not
        // opened.
        if ((extraPicture.size() + 1) > MAX_NUM) {
            ToastUtils.showShortToast(context, "最多选择" + MAX_NUM + "张");
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 指定文件存放位置
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputMediaFileUri());
        startActivityForResult(intent, TAKE_PICTURE);
    }

    public void hideListAnimation() {
        // Throws if called before initPop has created the popup.
        popupWindowPaster.dismiss();
    }

    /**
     * 初始化展示文件夹的popupWindw
     */
    public void initPop() {
        listview = new ListView(context);
        listview.setBackgroundColor(Color.parseColor("#ffffff"));
        folderAdapter = new FolderAdapter();
        listview.setAdapter(folderAdapter);

        listview.setOnItemClickListener(new BaseOnItemClickListener() {

            @Override
            public void onViewItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Popup rows map one-to-one onto mDirPaths, so arg2 indexes it directly; row 0 is
                // imageAll.
                currentImageFolder = mDirPaths.get(arg2);
                hideListAnimation();
                // Refreshing the grid makes it rebuild from the newly chosen folder's images.
                adapter.notifyDataSetChanged();
            }
        });

        // Full width and 300dp tall, converted to pixels for the current screen density.
        popupWindowPaster = new SupportPopupWindow(listview, ViewGroup.LayoutParams.MATCH_PARENT,
                SystemUtils.dip2px(context, 300.0F));
        popupWindowPaster.setFocusable(true);
        popupWindowPaster.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it.
        popupWindowPaster.setBackgroundDrawable(new BitmapDrawable());
        popupWindowPaster.setAnimationStyle(R.style.selectPicturePopupAnimation);
    }

    public void ok(View v) {
        Intent it = new Intent();
        it.putExtra(INTENT_SELECTED_PICTURE, selectedPicture);
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; any OK result while cameraPath is set adds the photo to this
        // session's picks and finishes at once.
        if (resultCode == RESULT_OK && cameraPath != null) {
            selectedPicture.add(cameraPath);
            Intent it = new Intent();
            it.putExtra("newAddList", selectedPicture);
            setResult(RESULT_OK, it);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede setContentView, since window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        mRxPermissions = new RxPermissions(this);
        // Extras are read before initView because the counter text and selection checks use
        // MAX_NUM and extraPicture.
        MAX_NUM = getIntent().getIntExtra(INTENT_MAX_NUM, MAX_NUM);
        if (getIntent().getStringArrayListExtra("selectedPicture") != null) {

            extraPicture = getIntent().getStringArrayListExtra("selectedPicture");
        }
        isNewAdd = getIntent().getBooleanExtra("isNewAdd", false);
        isShowPhoto = getIntent().getBooleanExtra("isShowPhoto", true);
        // context and the content resolver must be set before initView, whose adapters, listeners
        // and scan use them.
        this.context = this;
        mContentResolver = getContentResolver();
        initView();
        // initPop comes after initView, and select() relies on both having run.
        initPop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mImmersionBar) {
            // Releases the ImmersionBar set up in setStatusBar, if it was created.
            mImmersionBar.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view named by this activity's class, tied to the logged-in user's key,
        // each time the screen resumes.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(),
                LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    public void select() {

        // Toggles the folder popup; the adapter is refreshed on show so the checkmark follows
        // currentImageFolder.
        if (popupWindowPaster.isShowing()) {
            hideListAnimation();
        } else {
            showListAnimation();
            folderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One image folder: its path, display name, the path shown as its cover, and its images in
     * scan order.
     */
    class ImageFloder {
        /**
         * 图片的文件夹路径
         */
        private String dir;
        /**
         * 第一张图片的路径
         */
        private String firstImagePath;
        /**
         * 文件夹的名称
         */
        private String name;

        public List<ImageItem> images = new ArrayList<ImageItem>();

        public String getDir() {
            return dir;
        }

        public String getFirstImagePath() {
            return firstImagePath;
        }

        public String getName() {
            return name;
        }

        /**
         * The name is the substring from the last "/" inclusive, so "/storage/DCIM/Camera" gives
         * "/Camera"; a dir without "/" makes lastIndexOf return -1 and substring throw.
         */
        public void setDir(String dir) {
            this.dir = dir;
            int lastIndexOf = this.dir.lastIndexOf("/");
            this.name = this.dir.substring(lastIndexOf);
        }

        public void setFirstImagePath(String firstImagePath) {
            this.firstImagePath = firstImagePath;
        }
    }

    class ImageItem {
        String path;

        public ImageItem(String path) {
            this.path = path;
        }
    }

    class PictureAdapter extends BaseAdapter {

        private void displayImg(String path, ImageView imageView) {

            // Loads the image scaled to a 120 by 120 target.
            Tools.displayOverImage(context, path, imageView, null, 120, 120);
        }

        @Override
        public int getCount() {
            // One extra slot for the camera tile, e.g. a folder with 5 images gives 6 cells.
            if (isShowPhoto)
                return currentImageFolder.images.size() + 1;
            else {
                return currentImageFolder.images.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.grid_item_picture, null);
                viewHolder = new ViewHolder();
                viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);

                viewHolder.camera = (ImageView) convertView.findViewById(R.id.camera);
                viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.check);
                convertView.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Recycled views are reconfigured fully in both branches, since a cell can switch
            // between camera tile and image.
            if (position == 0 && isShowPhoto) {

                viewHolder.camera.setVisibility(View.VISIBLE);
                viewHolder.iv.setVisibility(View.GONE);
                viewHolder.camera.setBackgroundResource(R.drawable.take_pic);
                viewHolder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                // Shifts by one to skip the camera tile, so grid position 1 shows images.get(0).
                final ImageItem item = isShowPhoto ? currentImageFolder.images.get(position - 1)
                        : currentImageFolder.images.get(position);
                viewHolder.camera.setVisibility(View.GONE);
                viewHolder.iv.setVisibility(View.VISIBLE);

                displayImg(item.path, viewHolder.iv);
                // Checked state is taken from selectedPicture at bind time and applied after the
                // listener is attached.
                final boolean selected = selectedPicture.contains(item.path);
                viewHolder.checkBox.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Unchecking is always allowed; checking is refused when one more would
                        // pass the limit, e.g. 9 chosen with limit 9.
                        if (!v.isSelected() && (extraPicture.size() + 1) > MAX_NUM) {
                            Toast.makeText(context, "最多选择" + MAX_NUM + "张", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Both lists change together so the counter and the returned list stay in
                        // step for paths picked here.
                        if (selectedPicture.contains(item.path)) {
                            selectedPicture.remove(item.path);
                            extraPicture.remove(item.path);
                        } else {
                            selectedPicture.add(item.path);
                            extraPicture.add(item.path);

                        }
                        pic_num.setText(extraPicture.size() + "/" + MAX_NUM);
                        // The checkbox state is set again from the list, so it matches
                        // selectedPicture after the toggle.
                        v.setSelected(selectedPicture.contains(item.path));
                    }
                });

                viewHolder.checkBox.setSelected(selected);
            }
            return convertView;
        }
    }

    /**
     * Cached child views of one grid cell, kept in the cell's tag so recycled cells skip
     * findViewById.
     */
    class ViewHolder {
        ImageView camera;
        ImageView iv;
        ImageView checkBox;
    }

    /**
     * Cached child views of one folder row, kept in the row's tag.
     */
    class FolderViewHolder {

        ImageView id_dir_item_image; // 图片
        SyTextView id_dir_item_name; // 名称
        SyTextView id_dir_item_count; // 数量

        ImageView choose; // 当前选中
    }

    class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Includes imageAll at position 0 plus one row per scanned folder.
            return mDirPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FolderViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_dir_item, null);
                viewHolder = new FolderViewHolder();
                viewHolder.id_dir_item_image = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
                viewHolder.id_dir_item_name = (SyTextView) convertView.findViewById(R.id.id_dir_item_name);
                viewHolder.id_dir_item_count = (SyTextView) convertView.findViewById(R.id.id_dir_item_count);
                viewHolder.choose = (ImageView) convertView.findViewById(R.id.choose);
                convertView.setTag(viewHolder);

            } else {

                viewHolder = (FolderViewHolder) convertView.getTag();
            }

            ImageFloder item = mDirPaths.get(position);

            Tools.displayImage(context, "file://" + item.getFirstImagePath(), viewHolder.id_dir_item_image);
            viewHolder.id_dir_item_count.setText(item.images.size() + "张");
            viewHolder.id_dir_item_name.setText(item.getName());
            // Compared by identity, so only the folder object currently shown in the grid gets the
            // mark.
            viewHolder.choose.setVisibility(currentImageFolder == item ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    public void showListAnimation() {
        // Anchored to the counter view only to reach its window; Gravity.BOTTOM with zero offsets
        // pins the popup to the screen bottom.
        popupWindowPaster.showAtLocation(pic_num, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setStatusBar() {

        // Keeps light status-bar icons, and stores the bar so onDestroy can release it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false, 0.1f).init();

    }
}
