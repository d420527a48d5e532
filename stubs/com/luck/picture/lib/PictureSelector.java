// Stand-in for PictureSelector 2.x as this app's fork calls it (com.luck.picture.lib): the entry point.
// create(...).openGallery(...) fills the shared PictureSelectionConfig and forResult / noResult open the picker
// (PictureSelectorActivity); the static helpers put the picked media into a result Intent and read them back,
// as LocalMedia or as file paths.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity mActivity;
    private final Fragment mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Starts a new selection of the given kind (PictureMimeType.ofAll/ofImage/ofVideo/ofAudio). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    Activity getActivity() {
        return mActivity;
    }

    Fragment getFragment() {
        return mFragment;
    }

    /** A result Intent that carries the picked media. */
    public static Intent putIntentResult(List<LocalMedia> data) {
        ArrayList<LocalMedia> list = data instanceof ArrayList ? (ArrayList<LocalMedia>) data
                : new ArrayList<LocalMedia>(data == null ? new ArrayList<LocalMedia>() : data);
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }

    /** The picked media from a result Intent (empty if there are none). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = null;
        if (data != null) {
            result = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        }
        return result != null ? result : new ArrayList<LocalMedia>();
    }

    /** The picked media from a result Intent as file paths (compressed or cropped file where there is one). */
    public static ArrayList<String> obtainMultipleResultMy(Intent data) {
        return obtainPostResult(obtainMultipleResult(data));
    }

    /** The file path of each medium: its compressed file, else its cropped file, else its own path. */
    public static ArrayList<String> obtainPostResult(List<LocalMedia> medias) {
        ArrayList<String> paths = new ArrayList<>();
        if (medias == null) {
            return paths;
        }
        for (LocalMedia media : medias) {
            if (media == null) {
                continue;
            }
            if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                paths.add(media.getCompressPath());
            } else if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
                paths.add(media.getCutPath());
            } else {
                paths.add(media.getPath());
            }
        }
        return paths;
    }

    /** LocalMedia (images) for the given file paths. */
    public static ArrayList<LocalMedia> getMedicalList(List<String> paths) {
        ArrayList<LocalMedia> medias = new ArrayList<>();
        if (paths == null) {
            return medias;
        }
        for (String path : paths) {
            LocalMedia media = new LocalMedia(path, 0, PictureMimeType.ofImage(), "image/jpeg");
            medias.add(media);
        }
        return medias;
    }
}
