/*
 * Shared base for picker fragments: it finishes a selection by optionally compressing it, then
 * returning it to the caller or forwarding it to another screen. It also supplies MediaStore,
 * folder, dialog and rotation helpers. handlerResult leads to compressImage, onResult or
 * toMessageActivity; compression ends in handleCompressCallBack or a Luban listener, and both call
 * onResult. onResult and its variants merge earlier selections into the list and put it in an
 * intent, then either set the activity result and close, or start the post or ask screen. config
 * and mContext are read without null checks, so they must be set before these methods run.
 */
package com.selvarix.soyoungapp.ui.main.writepost.picture.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.dialog.PictureDialog;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.fenberex.arouter.Router;
import com.fenberex.module_ask.activity.AskPostActivity;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.writepost.PostActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureBaseFragment extends Fragment {
    /**
     * Context used for dialogs, toasts, Luban and intents; it must be assigned before those
     * helpers are called.
     */
    protected Context mContext;
    /**
     * Destination path that isAudio copies a recorded audio file to.
     */
    protected String cameraPath;
    protected String outputCameraPath;
    protected boolean numComplete;
    /**
     * Picker settings; the compression, closing, merge and folder-name choices here all read from
     * it.
     */
    protected PictureSelectionConfig config;
    protected boolean previewStatusFont;
    protected boolean statusFont;
    /**
     * Two separate loading dialogs: dialog for general waits and compressDialog for compression.
     * Each show method dismisses the previous dialog of its own kind before replacing it.
     */
    protected PictureDialog dialog;
    protected PictureDialog compressDialog;
    protected String originalPath;

    /**
     * Earlier selections, merged into the outgoing list by onResult and its variants when the
     * camera flow uses selection mode 2.
     */
    protected List<LocalMedia> selectionMedias;//本地数据

    /**
     * 获取相机目录中最新一条媒体的id，超过30秒的返回-1
     *
     * @return 媒体id
     */
    protected int getLastImageId(boolean isAudio) {
        try {
            // The trailing % makes LIKE match every file under the DCIM camera directory, and
            // sorting by _ID descending puts the newest row first.
            String absolutePath = PictureFileUtils.getDCIMCameraPath() + "%";
            // isAudio true queries the video table; otherwise the images table is queried.
            Cursor imageCursor = getActivity().getContentResolver().query(isAudio ?
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.Media.DATA + " like ?", new String[]{absolutePath}, MediaStore.Images.Media._ID + " DESC");
            try {
            if (imageCursor != null && imageCursor.moveToFirst()) {
                int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
                // Only the first row is checked. If DateUtils.dateDiffer reports more than 30, the
                // method returns -1 without looking at older rows.
                long date = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED));
                long diffTime = DateUtils.dateDiffer(date);//与当前时间的差值
                if (diffTime <= 30) {
                    return id;
                }
            }
            } finally {
                // The cursor is closed in every case, including the early return of the id.
                if (imageCursor != null) {
                    imageCursor.close();
                }
            }
        } catch (Exception e) {
            // Any failure in the query or column reads also ends in -1.
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 把裁剪后的图片组、压缩后的图片组 返回
     *
     * @param result
     */
    protected void handlerResult(List<LocalMedia> result) {
        // Compression takes priority. Without it, isCloseActivity chooses between returning the
        // list to the caller and opening a face screen with the first item.
        if (config.isCompress) {
            compressImage(result);
        } else {
            if (config.isCloseActivity) {
                onResult(result);
            } else {
                toMessageActivity(result, config.isCloseActivityForm);
            }
        }
    }

    public void toMessageActivity(List<LocalMedia> resultPictures, int form) {
        // Only the first item is used, so the list must not be empty. Form values other than 0 and
        // 1 do nothing.
        if (form == 0) {//普通
            String url = "app.fenberex://face/main?path=" + resultPictures.get(0).getPath() + "&from=1";
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } else if (1 == form) {//直接AI
            Router router = new Router("/face/ai_style");
            router.build().withString("path",resultPictures.get(0).getPath()).withInt("from",1).navigation();
        }
    }

    /**
     * 压缩图片处理
     *
     * @param result 压缩照片
     */
    protected void compressImage(List<LocalMedia> result) {
        // The dialog is closed later, when onResult calls dismissCompressDialog.
        showCompressDialog();
        // With synOrAsy true, Luban runs blocking on an io thread through RxJava and the result
        // returns to the main thread. With it false, Luban's own launch reports through a
        // listener.
        if (config.synOrAsy) {
            Flowable.just(result)
                    .observeOn(Schedulers.io())
                    .map(new Function<List<LocalMedia>, List<File>>() {
                        @Override
                        public List<File> apply(@NonNull List<LocalMedia> list) throws Exception {
                            List<File> files = Luban.with(mContext)
                                    .setTargetDir(config.compressSavePath)
                                    .ignoreBy(config.minimumCompressSize)
                                    .loadLocalMedia(list)
                                    .get();
                            // A null from Luban becomes an empty list. handleCompressCallBack then
                            // skips the path mapping, since the sizes differ unless result is
                            // empty too.
                            if (files == null) {
                                files = new ArrayList<>();
                            }
                            return files;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(@NonNull List<File> files) throws Exception {
                            handleCompressCallBack(result, files);
                        }
                    });
        } else {
            Luban.with(mContext)
                    .loadLocalMedia(result)
                    .ignoreBy(config.minimumCompressSize)
                    .setTargetDir(config.compressSavePath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(List<LocalMedia> list) {
                            RxBus.getDefault().post(new EventEntity(2770));
                            // This path returns Luban's own list instead of result.
                            onResult(list);
                        }

                        @Override
                        public void onError(Throwable e) {
                            RxBus.getDefault().post(new EventEntity(2770));
                            // On failure the original uncompressed selection is returned, so the
                            // picker still closes.
                            onResult(result);
                        }
                    }).launch();
        }
    }

    /**
     * 处理压缩回调
     *
     * @param result
     * @param files
     */
    private void handleCompressCallBack(List<LocalMedia> result, List<File> files) {
        // Files are matched to media by index, so mapping happens only when the counts agree;
        // otherwise result goes out without compress paths.
        if (files.size() == result.size()) {
            for (int i = 0, j = result.size(); i < j; i++) {
                // 压缩成功后的地址
                String path = files.get(i).getPath();
                LocalMedia media = result.get(i);
                // An http path means no local compressed file, so the item is marked uncompressed
                // with an empty compress path.
                boolean http = PictureMimeType.isHttp(path);
                if (!TextUtils.isEmpty(path) && http) {
                    media.setCompressed(false);
                    media.setCompressPath("");
                } else {
                    media.setCompressed(true);
                    media.setCompressPath(path);
                }
            }
        }
        // Posts the same event as the listener path before handing the list to onResult.
        RxBus.getDefault().post(new EventEntity(2770));
        onResult(result);
    }

    /**
     * only load Image
     */
    protected LocalMediaFolder getImageFolder(String path, List<LocalMediaFolder> imageFolders) {
        // Folders are matched by directory name only, so two directories with the same name in
        // different places share one entry.
        File imageFile = new File(path);
        File folderFile = imageFile.getParentFile();

        for (LocalMediaFolder folder : imageFolders) {
            if (folder.getName().equals(folderFile.getName())) {
                return folder;
            }
        }
        // For an unknown folder, a new entry is created with this image as its cover and appended
        // to the caller's list, which is changed in place.
        LocalMediaFolder newFolder = new LocalMediaFolder();
        newFolder.setName(folderFile.getName());
        newFolder.setPath(folderFile.getAbsolutePath());
        newFolder.setFirstImagePath(path);
        imageFolders.add(newFolder);
        return newFolder;
    }

    /**
     * create empty folder
     *
     * @param folders
     */
    protected void createNewFolder(List<LocalMediaFolder> folders) {
        // A single placeholder with empty path and cover is added only to an empty list, so
        // callers get at least one entry. Its name depends on whether the picker is for audio.
        if (folders.size() == 0) {
            // create empty folder or AudioFolder
            LocalMediaFolder newFolder = new LocalMediaFolder();
            String folderName = config.mimeType == PictureMimeType.ofAudio() ?
                    getString(R.string.picture_all_audio) : getString(R.string.picture_camera_roll);
            newFolder.setName(folderName);
            newFolder.setPath("");
            newFolder.setFirstImagePath("");
            folders.add(newFolder);
        }
    }

    /**
     * set close activity anim
     */
    protected void closeActivity() {
        // Calling overridePendingTransition right after finish sets the exit animation: fade-out
        // in camera mode, otherwise picture_a3.
        getActivity().finish();
        if (config.camera) {
            getActivity().overridePendingTransition(0, R.anim.picture_fade_out);
        } else {
            getActivity().overridePendingTransition(0, R.anim.picture_a3);
        }

    }

    /**
     * 图片返回
     *
     * @param result
     */
    protected void onResult(List<LocalMedia> result) {
        dismissCompressDialog();
        // In camera mode with selectionMode 2, earlier selections go before the last item, and
        // result is changed in place. Examples: result [new] with selections [a, b] gives [a, b,
        // new]; [x, y, z] gives [x, y, a, b, z]; an empty result gives [a, b].
        if (config.camera && config.selectionMode == 2 && selectionMedias != null) {
            int allSize = result.size();
            int index = allSize > 0 ? allSize - 1 : allSize;
            result.addAll(index, selectionMedias);
        }
        Intent intent = PictureSelector.putIntentResult(result);
        // RESULT_OK and the list go back to whoever started the activity, which is then closed.
        getActivity().setResult(Activity.RESULT_OK, intent);
        closeActivity();
    }

    /**
     * 媒体返回，带上媒体类型
     *
     * @param result
     * @param mediaType
     */
    protected void onPostResult(List<LocalMedia> result, int mediaType) {
        // Same merge and result as onResult, plus the media type extra for the receiver.
        dismissCompressDialog();
        if (config.camera && config.selectionMode == 2 && selectionMedias != null) {
            int allSize = result.size();
            int index = allSize > 0 ? allSize - 1 : allSize;
            result.addAll(index, selectionMedias);
        }
        Intent intent = PictureSelector.putIntentResult(result);
        intent.putExtra("extra_result_media_type", mediaType);
        getActivity().setResult(Activity.RESULT_OK, intent);
        closeActivity();
    }

    /**
     * 带上选择结果跳转到发帖页
     *
     * @param result
     * @param mediaType
     */
    protected void onStartPostActivity(List<LocalMedia> result, int mediaType) {
        // Same merge, but this opens the post screen instead of setting a result, and the current
        // activity stays open.
        dismissCompressDialog();
        if (config.camera && config.selectionMode == 2 && selectionMedias != null) {
            int allSize = result.size();
            int index = allSize > 0 ? allSize - 1 : allSize;
            result.addAll(index, selectionMedias);
        }
        Intent intent = PictureSelector.putIntentResult(result);
        intent.putExtra("extra_result_media_type", mediaType);
        intent.setClass(getActivity(), PostActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 带上选择结果跳转到提问页
     *
     * @param result
     * @param mediaType
     */
    protected void onStartAskActivity(List<LocalMedia> result, int mediaType) {
        // Works like onStartPostActivity but opens the ask screen.
        dismissCompressDialog();
        if (config.camera && config.selectionMode == 2 && selectionMedias != null) {
            int allSize = result.size();
            int index = allSize > 0 ? allSize - 1 : allSize;
            result.addAll(index, selectionMedias);
        }
        Intent intent = PictureSelector.putIntentResult(result);
        intent.putExtra("extra_result_media_type", mediaType);
        intent.setClass(getActivity(), AskPostActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * @param uri
     * @return
     */
    protected String getAudioFilePathFromUri(Uri uri) {
        // Returns the empty string when the query fails, the cursor is null or empty, or the DATA
        // column is missing, because every error is caught below.
        String path = "";
        try {
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                path = cursor.getString(idx);
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * show compress Dialog
     */
    protected void showCompressDialog() {
        // Skipped while the activity is finishing. Any existing compress dialog is closed first,
        // so only one is referenced.
        if (!getActivity().isFinishing()) {
            dismissCompressDialog();
            compressDialog = new PictureDialog(mContext);
            compressDialog.show();
        }
    }

    /**
     * dismiss compress Dialog
     */
    protected void dismissCompressDialog() {
        // Dismiss errors are printed and ignored, so callers can invoke this at any point.
        try {
            if (compressDialog != null
                    && compressDialog.isShowing()) {
                compressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建一个dialog
     */
    protected void showPleaseDialog() {
        if (!getActivity().isFinishing()) {
            dismissDialog();
            dialog = new PictureDialog(mContext);
            dialog.show();
        }
    }


    /**
     * dismiss  Dialog
     */
    protected void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show toast
     */
    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * intent to PreviewActivity
     */
    protected void startActivity(Class<?> cls, Bundle bundle) {
        // The call is dropped when DoubleUtils reports a fast repeat tap, so a double tap opens
        // only one screen.
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(mContext, cls);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * intent to PreviewActivity
     */
    protected void startActivity(Class<?> cls, Bundle bundle, int requestCode) {
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(mContext, cls);
            intent.putExtras(bundle);
            // Uses the fragment's startActivityForResult, so the result comes back to this
            // fragment's onActivityResult.
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * remove media
     *
     * @param id
     * @param isAudio
     */
    protected void removeImage(int id, boolean isAudio) {
        // Deletes the row by _id from the video table when isAudio is true, otherwise from images;
        // failures are printed and ignored.
        try {
            getActivity().getContentResolver()
                    .delete(isAudio ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "_id=?",
                            new String[]{Long.toString(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 录音的时候需要判断 compat
     *
     * @param data
     */
    protected void isAudio(Intent data) {
        String filePath;
        if (data != null) {
            // Runs only for audio pickers with non-null data. On KITKAT and older, the Uri path is
            // used as the file path; newer versions resolve it through the content resolver. The
            // file is then copied to cameraPath.
            if (config.mimeType == PictureMimeType.ofAudio()) {
                try {
                    Uri audioUri = data.getData();
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        filePath = audioUri.getPath();
                    } else {
                        filePath = getAudioFilePathFromUri(audioUri);
                    }
                    PictureFileUtils.copyAudioFile(filePath, cameraPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 旋转图片
     *
     * @param degree
     * @param mFile
     */
    protected void rotateImage(int degree, File mFile) {
        try {
            // A degree of 0 or less leaves the file untouched.
            if (degree > 0) {
                // 针对相片有旋转问题的处理方式
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 halves each side, so a 4000 x 3000 photo is rotated and written
                // back at 2000 x 1500, replacing the original file.
                options.inSampleSize = 2;
                Bitmap b = BitmapFactory.decodeFile(mFile.getAbsolutePath(), options);
                b = PictureFileUtils.rotaingImageView(degree, b);
                PictureFileUtils.saveBitmapFile(b, mFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Closes both dialogs so neither stays attached to a window after the fragment is
        // destroyed.
        super.onDestroy();
        dismissCompressDialog();
        dismissDialog();
    }
}
