// Stand-in for PictureSelector 2.x (com.luck.picture.lib): told how a Luban compression went.
package com.luck.picture.lib.compress;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface OnCompressListener {
    void onStart();

    /** The media, with compressPath set for each one that was compressed. */
    void onSuccess(List<LocalMedia> list);

    void onError(Throwable e);
}
