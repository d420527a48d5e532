/*
 * Static helpers that open the image preview route or a PictureSelector gallery from an Activity.
 * The image and video pickers share one configuration and differ only in media type and whether
 * the camera entry shows by default. Both turn earlier chosen paths into LocalMedia so they appear
 * preselected, and both deliver their result to the caller's onActivityResult under requestCode.
 * faceToSelectPic opens a single-image gallery that returns nothing.
 */
package com.selvarix.soyoungapp.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenberex.arouter.Router;
import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.entity.PostPicModel;

import java.util.ArrayList;
import java.util.List;

public class PictureJumpUtils {
    /**
     * current must be a valid index into localMedia with a non-null url. Its path goes out as
     * selectImgUrl, and the whole arrayList goes out as imagedata, so the preview screen can start
     * at the chosen image.
     */
    public static void toEditPostPic(Activity context,int requestCode,ArrayList<PostPicModel> localMedia,int current, ArrayList<LocalMedia> arrayList) {
        String localMediaUrl = localMedia.get(current).url.getPath();
        new Router("/app/post_image_show").build().withParcelableArrayList("imagedata",arrayList).withString("selectImgUrl",localMediaUrl)
                .navigation(context,requestCode);

    }



    /**
     * Shows the camera entry by default.
     */
    public static void toSelectPic(Activity activity,int maxSelectNum,int requestCode,List<String> mediaList) {
        toSelectPic(activity,maxSelectNum,requestCode,mediaList,true);
    }

    public static void toSelectPic(Activity activity,int maxSelectNum,int requestCode,List<String> mediaList, Boolean isCamera) {
        // Anything above 1 allows multiple picks: 9 gives MULTIPLE, while 1, 0 or a negative count
        // gives SINGLE.
        int selectionMode = maxSelectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE;
        List<LocalMedia> localMedias = new ArrayList<LocalMedia>();
        // Each earlier chosen path becomes a LocalMedia with only its path set; a null or empty
        // list leaves nothing preselected.
        if(mediaList != null && mediaList.size()>0){
            localMedias.clear();
            for(String url : mediaList){
                LocalMedia m = new LocalMedia();
                m.setPath(url);
                localMedias.add(m);
            }
        }
        // minSelectNum(0) lets the user confirm with nothing chosen; with crop and compression
        // off, the picked files come back as they are on disk.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(0)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(selectionMode)// 单选 or 多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true)// 是否可播放音频
                .isCamera(isCamera)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(localMedias)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isCloseActivity(true)
                .forResult(requestCode);

        // Runs after forResult has started the selector, so the selector slides in from the
        // bottom; 0 means the current activity gets no exit animation.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * Unlike toSelectPic, the camera entry is hidden by default.
     */
    public static void toSelectVideo(Activity activity,int maxSelectNum,int requestCode,List<String> mediaList){
        toSelectVideo(activity,maxSelectNum,requestCode,mediaList,false);
    }


    public static void toSelectVideo(Activity activity,int maxSelectNum,int requestCode,List<String> mediaList, Boolean isCamera) {
        int selectionMode = maxSelectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE;
        List<LocalMedia> localMedias = new ArrayList<LocalMedia>();
        if(mediaList != null && mediaList.size()>0){
            localMedias.clear();
            for(String url : mediaList){
                LocalMedia m = new LocalMedia();
                m.setPath(url);
                localMedias.add(m);
            }
        }
        // Same settings as toSelectPic except that the gallery lists videos.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(0)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(selectionMode)// 单选 or 多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true)// 是否可播放音频
                .isCamera(isCamera)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(localMedias)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isCloseActivity(true)
                .forResult(requestCode);

        activity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * 选择单张图片，不返回结果
     *
     * @param activity
     */
    public static void faceToSelectPic(Activity activity) {
        // Fixed to one image with no camera entry and no preview. noResult() means nothing reaches
        // onActivityResult, and isCloseActivity(false) applies here where the other pickers pass
        // true.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(0)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(true)// 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(null)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isCloseActivity(false)
                .noResult();

        // Same bottom slide-in as the other pickers.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);

    }
}
