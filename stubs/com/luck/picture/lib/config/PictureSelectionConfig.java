// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the one shared set of options that
// PictureSelector.create(...).openGallery(...) fills and the picker screens read.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionConfig {

    public int mimeType;
    /** True when the picker was opened to take a picture rather than to browse. */
    public boolean camera;
    public int themeStyleId;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int imageSpanCount = 4;
    public boolean enablePreview = true;
    public boolean enPreviewVideo = true;
    public boolean enablePreviewAudio = true;
    /** Show a camera button in the grid. */
    public boolean isCamera = true;
    public boolean zoomAnim = true;
    public boolean enableCrop;
    public boolean isCompress;
    /** Compress on a worker thread (true) or with a listener (false). */
    public boolean synOrAsy = true;
    public int overrideWidth;
    public int overrideHeight;
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean hideBottomControls;
    public boolean isGif;
    public boolean freeStyleCropEnabled;
    public boolean circleDimmedLayer;
    public boolean showCropFrame = true;
    public boolean showCropGrid = true;
    public boolean openClickSound;
    /** Images smaller than this (KB) are not compressed. */
    public int minimumCompressSize = 100;
    public String compressSavePath = "";
    /** After picking: return to the caller (true) or go on to the screen chosen by isCloseActivityForm (false). */
    public boolean isCloseActivity = true;
    /** Where a picker opened with isCloseActivity false goes: 0 the face screen, 1 the AI style screen. */
    public int isCloseActivityForm;
    public List<LocalMedia> selectionMedias = new ArrayList<>();

    private static final PictureSelectionConfig INSTANCE = new PictureSelectionConfig();

    private PictureSelectionConfig() {
    }

    public static PictureSelectionConfig getInstance() {
        return INSTANCE;
    }

    /** The shared options, reset to their defaults. */
    public static PictureSelectionConfig getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    private void reset() {
        mimeType = PictureMimeType.ofAll();
        camera = false;
        themeStyleId = 0;
        selectionMode = PictureConfig.MULTIPLE;
        maxSelectNum = 9;
        minSelectNum = 0;
        imageSpanCount = 4;
        enablePreview = true;
        enPreviewVideo = true;
        enablePreviewAudio = true;
        isCamera = true;
        zoomAnim = true;
        enableCrop = false;
        isCompress = false;
        synOrAsy = true;
        overrideWidth = 0;
        overrideHeight = 0;
        aspectRatioX = 0;
        aspectRatioY = 0;
        hideBottomControls = false;
        isGif = false;
        freeStyleCropEnabled = false;
        circleDimmedLayer = false;
        showCropFrame = true;
        showCropGrid = true;
        openClickSound = false;
        minimumCompressSize = 100;
        compressSavePath = "";
        isCloseActivity = true;
        isCloseActivityForm = 0;
        selectionMedias = new ArrayList<>();
    }
}
