/*
 * Popup screen with three buttons for adding a diary picture: take a photo, pick one from the
 * gallery with a square crop, or cancel. Both picture buttons build a pair of timestamped file
 * names in a Portrait folder under external storage. They keep the resulting path, File and URIs
 * in fields, then start another app for a result with their own request code. Cancel and the back
 * key both reset Constant.isAppInBackground before the screen closes.
 */
package com.selvarix.soyoungapp.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyButton;
import com.fenberex.component_data.Constant;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DiaryAddPicPopActivity extends BaseActivity {

    /**
     * Folder for both the original and the cropped image; the path is built once, when the class
     * loads, from the external storage root.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fenberex/Portrait/";

    /**
     * Request codes that tell the results apart: the gallery chooser uses 0 and the camera uses 1.
     */
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 0;
    public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 1;
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 2;

    SyButton photo, dcmi, cancle;
    /**
     * Set again on every picture tap: protraitPath and protraitFile point at the crop file,
     * origUri at the uncropped file, and cropUri at the crop file.
     */
    File protraitFile;
    Uri origUri, cropUri;
    String protraitPath;

    private void initView() {
        photo = (SyButton) findViewById(R.id.photo);
        dcmi = (SyButton) findViewById(R.id.dcmi);
        cancle = (SyButton) findViewById(R.id.cancle);

        photo.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Both names share one timestamp with seconds resolution, giving
                // fenberex_<time>.jpg and fenberex_crop_<time>.jpg. Two taps within the same second
                // reuse the same names.
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String time = timeFormat.format(new Date());
                String orignName = "fenberex_" + time + ".jpg";
                String cropName = "fenberex_crop_" + time + ".jpg";
                // The stored portrait path names the crop file, not the original.
                protraitPath = FILE_SAVEPATH + cropName;
                protraitFile = new File(protraitPath);

                // Creates the folder and any missing parent folders, so the output file has a
                // folder to be written into.
                new File(FILE_SAVEPATH).mkdirs();
                origUri = Uri.fromFile(new File(FILE_SAVEPATH, orignName));
                cropUri = Uri.fromFile(protraitFile);
                // The camera writes to the original file's URI; the crop URI is only kept in its
                // field.
                startActionCamera(origUri);
            }
        });

        dcmi.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Builds the same name pair as the camera button, but here the crop URI becomes
                // the picker's output.
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String time = timeFormat.format(new Date());
                String orignName = "fenberex_" + time + ".jpg";
                String cropName = "fenberex_crop_" + time + ".jpg";
                protraitPath = FILE_SAVEPATH + cropName;
                protraitFile = new File(protraitPath);

                new File(FILE_SAVEPATH).mkdirs();
                origUri = Uri.fromFile(new File(FILE_SAVEPATH, orignName));
                cropUri = Uri.fromFile(protraitFile);
                startActionPickCrop(cropUri);
            }
        });

        cancle.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Resets the shared flag before closing, the same way the back key does.
                Constant.isAppInBackground = false;
                finish();
            }
        });
    }


    // 拍照
    private void startActionCamera(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to save the full image at this URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYCAMERA);
    }

    // 相册
    private void startActionPickCrop(Uri output) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // These extras ask the picking app for a crop at a 1:1 aspect ratio.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // A chooser lets the user pick the gallery app; its result comes back under
        // REQUEST_CODE_GETIMAGE_BYSDCARD.
        startActivityForResult(Intent.createChooser(intent, "选择图片"),
                REQUEST_CODE_GETIMAGE_BYSDCARD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diarymodel_popup);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key resets the flag, and every key is still passed to super, so back keeps
        // its normal behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Constant.isAppInBackground = false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
