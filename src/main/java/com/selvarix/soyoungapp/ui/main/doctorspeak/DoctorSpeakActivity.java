/*
 * Composes and publishes a post made of text, tags, a reward switch and either a set of images or
 * a single video, with a draft cached under the key "save_write_doctor_speak". A presenter handles
 * picker and tag results and validation, and reports back through the View2 callbacks implemented
 * here. Publishing builds an HTML body in htmlBuffer, hands the media paths to a PublishTask that
 * runs on the shared UploadThread, and collects each upload's fragment in onUploadResult.
 * onAllUploadsDone then appends those fragments and calls presenter.publishPost. Images and video
 * exclude each other: the image picker opens only with no video attached, and the video picker
 * only with no images.
 */
package com.selvarix.soyoungapp.ui.main.doctorspeak;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenberex.component_data.service.ClearPostDataService;
import com.fenberex.common.utils.KeyboardUtils;
import com.fenberex.common.utils.MediaUtils;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.utils.cache.CacheUtils;
import com.fenberex.common.utils.display.DensityUtils;
import com.fenberex.common.utils.file.FileUtils;
import com.fenberex.common.utils.log.LogUtils;
import com.fenberex.common.utils.time.TimeUtils;
import com.fenberex.common.view.SyCheckBox;
import com.fenberex.common.view.SyEditText;
import com.fenberex.common.view.SyTextView;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.beauty.showpic.ImageShoweActivity;
import com.selvarix.soyoungapp.main.BeautyContentNewActivity;
import com.selvarix.soyoungapp.model.PublishDiaryResultModel;
import com.selvarix.soyoungapp.ui.main.DiaryImage;
import com.selvarix.soyoungapp.ui.main.DiaryImageAdapter;
import com.selvarix.soyoungapp.ui.main.SelectVideoActivity;
import com.selvarix.soyoungapp.ui.main.doctorspeak.mvp.DoctorSpeakContract;
import com.selvarix.soyoungapp.ui.main.doctorspeak.mvp.DoctorSpeakPresenterImpl;
import com.selvarix.soyoungapp.ui.main.index.doctorsay.DoctorSayAddTagsActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.PLVideoTextureActivity;
import com.selvarix.soyoungapp.ui.main.model.WriteDiarySaveModel;
import com.selvarix.soyoungapp.ui.main.writediary.PublishTask;
import com.selvarix.soyoungapp.ui.main.writediary.UploadListener;
import com.selvarix.soyoungapp.ui.main.writediary.UploadThread;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.DialogUtils;
import com.selvarix.soyoungapp.utils.PictureJumpUtils;
import com.selvarix.soyoungapp.utils.FenberexPermissionUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.FlowLayout;
import com.selvarix.soyoungapp.widget.MyGridView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Most public methods are View2 callbacks that the presenter drives. Field state here is shared
 * between the click handlers, the upload callbacks and the draft save and restore.
 */
public class DoctorSpeakActivity extends BaseAppCompatActivity implements DoctorSpeakContract.View2 {
    private DiaryImageAdapter imageAdapter;
    /**
     * Grid rows: image entries followed by addImageItem as the last cell. While the add tile is
     * last, positions match imagePaths, which onDelete and the image viewer rely on.
     */
    private ArrayList<DiaryImage> imageItems;
    /**
     * Created and started once in initUploader and quit in onDestroy. Every PublishTask and every
     * back press stop go through this one instance.
     */
    private UploadThread imageUploader = null;
    private PublishTask publishTask = null;
    /**
     * Replaced in initViews. The contains and remove calls compare by identity, so the grid must
     * hold this exact instance.
     */
    private DiaryImage addImageItem = new DiaryImage();
    private DoctorSpeakContract.Presenter presenter;
    /**
     * A non-empty list means video mode. Its size picks the branch in publish, onUploadResult,
     * onAllUploadsDone and onPublishResult.
     */
    private ArrayList<String> videoPaths = new ArrayList<>();
    private String videoPath = "";
    private String videoLocalImgPath = "";
    private String videoUrl = "";
    /**
     * HTML fragments built by onUploadResult. Both are cleared at the start of each publish
     * attempt.
     */
    private StringBuffer videoHtml = new StringBuffer();
    /**
     * Set from MediaUtils.getDuration, falling back to 0 when that throws. It is sent formatted by
     * TimeUtils.formatDuration.
     */
    private long videoDuration = 0;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private List<String> uploadedImagePaths = new ArrayList<>();
    private StringBuffer imageHtml = new StringBuffer();
    /**
     * Per-attempt upload state, reset by the publish click. imageUploadCount counts
     * onAllUploadsDone calls in image mode. publishing is cleared by a back press, which stops the
     * failed-upload dialog from publishing.
     */
    private boolean uploadFailed = false;
    private int imageUploadCount = 0;
    private boolean publishing = false;
    /**
     * tagNames holds names separated by three spaces, as split in onTagsChanged. An empty tagIds
     * blocks publishing.
     */
    private String tagNames = "";
    private String tagIds = "";


    private RxPermissions rxPermissions;
    //views
    private TopBar topBar;
    private SyEditText postContent;
    private MyGridView imageGrid;
    private RelativeLayout videoLayout;
    private ImageView closeImage;
    private ImageView videoPlayImg;
    private ImageView videoImg;
    private RelativeLayout addTagLayout;
    private SyTextView tagsName;
    private FlowLayout tagItems;
    private Switch rewardSwitch;

    /**
     * Order matters: the presenter and uploader must exist before listeners fire, and restoreDraft
     * touches the adapter, views and addImageItem, which initViews creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_speak);
        initUploader();
        initViews();
        initListeners();
        restoreDraft();
    }

    @Override
    protected int getContentID() {
        return R.id.p_layout;
    }


    /**
     * Upload progress arrives off the main thread. It is posted back with runOnUiThread before the
     * presenter sees it, so the presenter's view updates run on the UI thread.
     */
    public void initUploader() {
        presenter = new DoctorSpeakPresenterImpl(this);
        imageUploader = new UploadThread(new UploadListener() {
            @Override
            public void onUploadProgress(final String path, final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.handleUploadCallback(getUniqueId(), progress, path);
                    }
                });
            }
        });
        imageUploader.start();
    }

    /**
     * A failure while quitting the upload thread is reported to the crash reporter instead of
     * crashing during teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (imageUploader != null){
                imageUploader.quit();
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e));
        }
    }

    /**
     * Wires the views and seeds the image grid with only the add tile.
     */
    private void initViews() {
        rxPermissions = new RxPermissions(this);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setTopBarBg(getResources().getColor(R.color.white));
        topBar.setCenterTitleColor(getResources().getColor(R.color.topbar_title));
        topBar.setCenterTitle(getResources().getString(R.string.doctor_speak_title));
        topBar.setRightText(R.string.new_diary_post);
        topBar.setRightTextColor(getResources().getColor(R.color.white));

        postContent = (SyEditText) findViewById(R.id.post_content);
        imageGrid = (MyGridView) findViewById(R.id.gridview);

        imageItems = new ArrayList<>();
        addImageItem = new DiaryImage();
        addImageItem.setType(0);
        // The path is a marker string, not a file. onItemClick recognises the add tile by checking
        // that the path contains this text.
        addImageItem.setPath("R.drawable.write_diary_post_add_img");
        imageItems.add(addImageItem);
        imageAdapter = new DiaryImageAdapter(imageItems, context);
        // Removes the same index from both lists, which assumes the add tile sits after every
        // image. If the tile had been dropped, it is appended again, so the grid always ends with
        // a way to add images after a delete.
        imageAdapter.setOnImageDeleteListener(new DiaryImageAdapter.OnImageDeleteListener() {
            @Override
            public void onDelete(int position) {
                imagePaths.remove(position);
                imageItems.remove(position);
                imageAdapter.notifyDataSetChanged();
                if (!imageItems.contains(addImageItem)) {
                    imageItems.add(addImageItem);
                }
            }
        });
        imageGrid.setAdapter(imageAdapter);

        videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        closeImage = (ImageView) findViewById(R.id.img_close);
        videoPlayImg = (ImageView) findViewById(R.id.video_play_img);
        videoImg = (ImageView) findViewById(R.id.video_img);

        addTagLayout = (RelativeLayout) findViewById(R.id.add_tag_layout);
        tagsName = (SyTextView) findViewById(R.id.tags_name);
        tagItems = (FlowLayout) findViewById(R.id.tag_items);


        rewardSwitch = (Switch) findViewById(R.id.reward_toggon);
    }


    private void initListeners() {
        // Each edit asks the presenter to re-check the text and tags. The answer comes back
        // through setPublishEnabled.
        postContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.checkPublishEnabled(postContent.getText().toString(), tagIds, tagNames);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                KeyboardUtils.hideKeyboard(context, postContent);
                // Tapping the add tile opens a chooser for pictures or video. Tapping a real image
                // opens the viewer.
                if (imageItems.get(position).getPath().contains("R.drawable.write_diary_post_add_img")) {
                    DialogUtils.createChoosePhotoDialog(context, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        // With a video attached the picture picker does not open
                                        // and the dialog stays up. Request code 10 is routed to
                                        // handleSelectedImages in onActivityResult.
                                        if (videoPaths.size() <= 0) {
                                            PictureJumpUtils.toSelectPic(DoctorSpeakActivity.this, 9, 10, imagePaths);
                                            DialogUtils.dismissDialog();
                                        }
                                    } else {
                                        // Storage permission was refused, so a hint dialog is
                                        // shown instead of the picker.
                                        FenberexPermissionUtils.noFenberexPermissionDialogDo((Activity) context, getResources().getString(R.string.permission_read_external_hint), null, null);

                                    }
                                }
                            });
                        }
                    }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if (aBoolean) {
                                                // Video can only be chosen while no images are
                                                // selected. Request code 12 returns through
                                                // handleSelectedVideo.
                                                if (imagePaths.size() <= 0) {
                                                    Intent intent = new Intent(context, SelectVideoActivity.class);
                                                    startActivityForResult(intent, 12);
                                                    overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                                                    DialogUtils.dismissDialog();
                                                }
                                            } else {
                                                FenberexPermissionUtils.noFenberexPermissionDo(DoctorSpeakActivity.this);
                                            }
                                        }
                                    });
                                }
                            }, imagePaths.size(),
                            videoPaths.size()
                    ).show();
                } else {
                    // position indexes imagePaths directly, which is valid because the add tile is
                    // never before an image. Request 11 reaches the final else in
                    // onActivityResult, which is handleEditedImages.
                    Intent intent = new Intent(context, ImageShoweActivity.class);
                    intent.putStringArrayListExtra("simple_list", imagePaths);
                    intent.putExtra("type", "edit_img");
                    intent.putExtra("selectImgUrl", imagePaths.get(position));
                    startActivityForResult(intent, 11);
                }
            }
        });
        addTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current tag ids and names so the tag screen can start from them.
                // Request 2 is handled by handleSelectedTags.
                startActivityForResult(new Intent(context, DoctorSayAddTagsActivity.class).putExtra("tag_ids", tagIds).putExtra("tag_name", tagNames), 2);
            }
        });
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                onBackPressed();
            }
        });
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                KeyboardUtils.hideKeyboard(context, postContent);
                // Checks run in order: text, then at least one tag id, then network. Only the
                // first failure is shown.
                if (TextUtils.isEmpty(postContent.getText().toString())) {
                    ToastUtils.showToast(context, "内容不能为空！");
                } else if (TextUtils.isEmpty(tagIds)) {
                    ToastUtils.showToast(context, "至少添加一个标签！");
                } else if (!DensityUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToast(context, R.string.no_net);
                } else {
                    // Resets every per-attempt buffer, counter and flag, so a retry after a failed
                    // or cancelled attempt does not reuse earlier fragments or counts.
                    publishing = true;
                    uploadFailed = false;
                    imageUploadCount = 0;
                    imageHtml.setLength(0);
                    videoHtml.setLength(0);
                    videoUrl = "";
                    uploadedImagePaths.clear();
                    htmlBuffer.setLength(0);
                    // The body starts with the text paragraph. Media fragments are appended only
                    // when all uploads report done.
                    htmlBuffer.append("<p class=\"text\">").append(postContent.getText()).append("</p>");
                    // With no media, a dialog offers to pick pictures (request 10) or to publish
                    // the text alone. Publishing text alone calls publishPost directly with empty
                    // media fields and skips the uploader.
                    if (imagePaths.size() == 0 && videoPaths.size() == 0) {
                        AlertDialogUtils.showDoctorSay2BtnDialog(context, "", "加张图片更直观哦~", "上传图片", "就这么发", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PictureJumpUtils.toSelectPic(DoctorSpeakActivity.this, 9, 10, imagePaths);
                                AlertDialogUtils.dissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onLoading(R.color.transparent);
                                presenter.publishPost(getUniqueId(), "", tagIds, "7", htmlBuffer.toString(), "", "", "", "", "", rewardSwitch.isChecked());
                                AlertDialogUtils.dissDialog();
                            }
                        }).show();
                    } else {
                        onLoading(R.color.transparent);
                        // In video mode the task receives a one-item list holding only the cover
                        // image path. In image mode it receives every selected image path. The
                        // upload callbacks below then build the HTML and trigger publishing.
                        if (videoPaths.size() > 0) {
                            ArrayList<String> paths = new ArrayList<>();
                            paths.add(videoLocalImgPath);
                            publishTask = new PublishTask(paths, imageUploader);
                        } else {
                            publishTask = new PublishTask(imagePaths, imageUploader);
                        }
                        publishTask.execute();
                    }
                }
            }
        });

        // Drops the attached video and returns to image mode. Later publishes and draft saves then
        // treat the post as image-only.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPaths.clear();
                videoLocalImgPath = "";
                videoPath = "";
                videoUrl = "";
                videoLayout.setVisibility(View.GONE);
                imageGrid.setVisibility(View.VISIBLE);
            }
        });

        // Plays the locally stored video path in the player screen.
        videoPlayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PLVideoTextureActivity.class);
                intent.putExtra("videoPath", videoPath);
                intent.putExtra("mediaCodec", 0);
                intent.putExtra("liveStreaming", 0);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the editor from the cached draft, if one exists.
     */
    @Override
    public void restoreDraft() {
        WriteDiarySaveModel model = CacheUtils.get(context, "save_write_doctor_speak", WriteDiarySaveModel.class);
        if (null != model) {
            postContent.setText(model.getContent());
            if (model.getImgs() != null && model.getImgs().size() > 0) {
                // Saved images take the add tile's place, and the tile is re-appended only below 9
                // images. For example, 4 saved paths give 4 image cells plus the add tile, and 9
                // give 9 cells with no tile.
                imagePaths.addAll(model.getImgs());
                imageItems.remove(addImageItem);
                for (int i = 0; i < model.getImgs().size(); i++) {
                    DiaryImage d = new DiaryImage();
                    d.setType(0);
                    d.setPath(model.getImgs().get(i));
                    d.setLocal(true);
                    imageItems.add(d);
                }
                if (imagePaths.size() < 9) {
                    imageItems.add(addImageItem);
                }
                imageAdapter.notifyDataSetChanged();
                videoLayout.setVisibility(View.GONE);
                imageGrid.setVisibility(View.VISIBLE);
            }
            // Video mode is restored only when a cover path was saved. Because it runs after the
            // image branch, it wins the grid and video visibility if both were saved.
            if (!TextUtils.isEmpty(model.video_local_img)) {
                videoPaths.clear();
                // Field mapping mirrors saveDraft: imgPath is the first entry of videoPaths,
                // imgUpLoadPath is videoPath, and video_local_img is the cover.
                videoPaths.add(model.imgPath);
                videoPath = model.imgUpLoadPath;
                videoLocalImgPath = model.video_local_img;
                videoLayout.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.GONE);
                try {
                    videoDuration = MediaUtils.getDuration(videoPaths.get(0));
                } catch (Exception e) {
                    videoDuration = 0;
                }
                Tools.displayImage(context, "file://" + videoLocalImgPath, videoImg, R.drawable.load_main_background);
            }
            // Goes through onTagsChanged so the fields and the tag chips are both set.
            onTagsChanged(model.getTagNames(), model.getTagIds());
            rewardSwitch.setChecked(model.isReward);
        }
    }

    /**
     * Restyles the top bar's right button. Padding is set again after each background change
     * because setting a background resource can replace the view's padding.
     */
    @Override
    public void setPublishEnabled(boolean enable) {
        if (enable) {
            topBar.getRightBtn().setBackgroundResource(R.drawable.more_exit_bg);
            topBar.getRightBtn().setPadding(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 5));
            topBar.getRightBtn().setEnabled(true);
        } else {
            topBar.getRightBtn().setBackgroundResource(R.drawable.more_exit_bg_faenable);
            topBar.getRightBtn().setPadding(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 5));
        }
    }

    /**
     * Snapshot of the editor. The video fields are written only when a video is attached. The same
     * key is read by restoreDraft and removed on discard or on a successful publish.
     */
    private void saveDraft() {
        WriteDiarySaveModel model = new WriteDiarySaveModel();
        model.setContent(postContent.getText().toString());
        model.setTagIds(tagIds);
        model.setTagNames(tagNames);
        model.setImgs(imagePaths);
        model.isReward = rewardSwitch.isChecked();
        if (videoPaths.size() > 0) {
            model.imgPath = videoPaths.get(0);
            model.imgUpLoadPath = videoPath;
            model.video_local_img = videoLocalImgPath;
        }
        CacheUtils.put(context, "save_write_doctor_speak", model);
    }

    /**
     * The first button discards the cached draft, and the second saves the current state. Both
     * close the screen.
     */
    private void showExitDialog() {
        KeyboardUtils.hideKeyboard(context, postContent);
        DialogUtils.createExitPhotoDialog(context, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CacheUtils.remove(context, "save_write_doctor_speak");
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraft();
                finish();
            }
        }
        ).show();
    }


    /**
     * Re-checks the publish button on return, for example after the tag screen changes tags.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.checkPublishEnabled(postContent.getText().toString(), tagIds, tagNames);
    }

    /**
     * Saves the draft to the cache alongside the saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        saveDraft();
    }

    @Override
    protected void onStop() {
        super.onStop();
        KeyboardUtils.hideKeyboard(context, postContent);
    }

    /**
     * Any running upload is cancelled and the loading overlay is dismissed before deciding how to
     * leave.
     */
    @Override
    public void onBackPressed() {
        try {
            if (publishTask != null) {
                publishTask.cancelUpload();
            }
            imageUploader.stopUpload();
            if (publishing) {
                onLoadingSucc();
                publishing = false;
            }

            // Leaves directly only when the text is empty, there are no images, no video and no
            // tag names, and the reward switch is checked. Any other combination shows the exit
            // dialog.
            if (!(TextUtils.isEmpty(postContent.getText()) && imagePaths.size() <= 0 && videoPaths.size() <= 0 && TextUtils.isEmpty(tagNames) && rewardSwitch.isChecked())) {
                showExitDialog();
                return;
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only RESULT_OK results are handled. Code 10 means images, 12 means video, 1 or 2 means tags,
     * and any other code (such as 11 from the image viewer) means edited images.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                presenter.handleSelectedImages(data, imageItems, imagePaths, addImageItem);
            } else if (requestCode == 12) {
                presenter.handleSelectedVideo(data);
            } else {
                if (requestCode == 1 || requestCode == 2) {
                    presenter.handleSelectedTags(data);
                } else {
                    presenter.handleEditedImages(data, imageItems, imagePaths, addImageItem);
                }
            }

        }
    }

    /**
     * Copies the chosen video into the fields and switches the screen to video mode. The duration
     * falls back to 0 if it can't be read.
     */
    @Override
    public void onVideoSelected(ArrayList<String> videoPaths, String videoPath, String videoLocalImgPath) {
        this.videoPaths.clear();
        this.videoPaths.addAll(videoPaths);
        this.videoPath = videoPath;
        this.videoLocalImgPath = videoLocalImgPath;
        videoLayout.setVisibility(View.VISIBLE);
        imageGrid.setVisibility(View.GONE);
        try {
            videoDuration = MediaUtils.getDuration(this.videoPaths.get(0));
        } catch (Exception e) {
            videoDuration = 0;
        }
        Tools.displayImage(context, "file://" + videoLocalImgPath, videoImg, R.drawable.load_main_background);
    }

    /**
     * The arguments are not used. The adapter is bound to imageItems, so redrawing shows whatever
     * that list now holds.
     */
    @Override
    public void onImagesUpdated(ArrayList<DiaryImage> imageItems, ArrayList<String> imgPaths) {
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the tags and rebuilds the chips. For example, names "A   B" split on three spaces
     * into two chips, "A" and "B". An empty tagIds only hides the chip area.
     */
    @Override
    public void onTagsChanged(String tagNames, String tagIds) {
        this.tagIds = tagIds;
        this.tagNames = tagNames;
        if (TextUtils.isEmpty(tagIds)) {
            tagItems.setVisibility(View.GONE);
        } else {
            tagItems.setVisibility(View.VISIBLE);
            String[] tags = this.tagNames.split("   ");
            tagItems.removeAllViews();
            for (int i = 0; i < tags.length; i++) {
                SyCheckBox cb = new SyCheckBox(context);
                // An empty BitmapDrawable hides the check box's button, so each chip shows only
                // text on the tag background. Chips are not clickable.
                cb.setButtonDrawable(new BitmapDrawable());
                cb.setText(tags[i]);
                cb.setGravity(Gravity.CENTER);
                cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cb.setTextColor(getResources().getColorStateList(R.color.normal_color));
                cb.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                cb.setPadding(DensityUtils.dp2px(context, 10), 0, DensityUtils.dp2px(context, 10), 0);
                cb.setHeight(DensityUtils.dp2px(context, 25));
                cb.setClickable(false);
                tagItems.addView(cb);
            }
        }
    }

    @Override
    public void onImagesAdded(ArrayList<DiaryImage> imageItems, ArrayList<String> imgPaths) {
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onImagesRemoved(ArrayList<DiaryImage> imageItems, ArrayList<String> imgPaths) {
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadProgress(String path, int progress) {
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onImagesReset(ArrayList<DiaryImage> imageItems, ArrayList<String> imgPaths) {
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * An error code other than "0" shows the server message and clears cached files on a
     * background thread. Success with a post id drops the draft, starts ClearPostDataService for
     * video posts, opens the post with to_share set, and closes this screen. Success without a
     * post id does nothing here.
     */
    @Override
    public void onPublishResult(PublishDiaryResultModel model) {
        if (!model.getErrorCode().equals("0")) {
            ToastUtils.showToast(context, model.getErrorMsg());
            new Thread(new Runnable() {

                public void run() {
                    LogUtils.e("DoctorSpeakActivity", "onResponse: del..addThread error== 0");
                    FileUtils.deleteCacheFiles();
                }
            }).start();
        } else {
            if (model.getPost_id() != null) {
                CacheUtils.remove(context, "save_write_doctor_speak");
                if (videoPaths != null && videoPaths.size() > 0) {
                    Intent it = new Intent();
                    it.setClass(context, ClearPostDataService.class);
                    startService(it);
                }
                Intent intent = new Intent(context, BeautyContentNewActivity.class);
                intent.putExtra("post_id", model.getPost_id());
                intent.putExtra("to_share", true);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onPublishFinished() {
        onLoadingSucc();
    }

    @Override
    public void onPublishFailed() {
        ToastUtils.showToast(context, "发帖失败，请重试！");
    }

    /**
     * Post body: the text paragraph from the publish click, followed by the video or image
     * fragments appended in onAllUploadsDone.
     */
    private StringBuffer htmlBuffer = new StringBuffer();

    /**
     * In video mode the returned filename becomes videoUrl, while the fragment uses the local
     * videoPath as its src and the returned size. In image mode, a filename "a.jpg" with 640 and
     * 480 appends an image paragraph holding an img with src "a.jpg", width 640 and height 480,
     * followed by an empty tip paragraph.
     */
    @Override
    public void onUploadResult(int index, String filename, String imgWidth, String imgHeight) {
        if (videoPaths.size() > 0) {
            videoUrl = filename;
            videoHtml.append("<p class=\"video\"><video controls src=\"").append(videoPath).append("\" width=\"").append(imgWidth).append("\" height=\"").append(imgHeight).append("\"/>")
                    .append("</p>");
        } else {
            uploadedImagePaths.add(filename);
            imageHtml.append("<p class=\"image\"><img src=\"").append(filename).append("\" width=\"").append(imgWidth).append("\" height=\"").append(imgHeight).append("\"/><p class=\"tip\">")
                    .append("</p>").append("</p>");
        }
    }

    /**
     * Only sets the flag. onAllUploadsDone decides what to do once everything has reported.
     */
    @Override
    public void onUploadFailed() {
        uploadFailed = true;
    }

    /**
     * In video mode each call is treated as final, since only the cover was queued. In image mode
     * calls are counted, and nothing happens until the count reaches the number of selected
     * images. For example, 3 images publish on the third call.
     */
    @Override
    public void onAllUploadsDone() {
        if (videoPaths.size() > 0) {
            if (uploadFailed) {
                onLoadingSucc();
                ToastUtils.showToast(context, "发帖失败，请重试");
            }
            if (!uploadFailed) {
                // The body holds the text plus the video fragment. imageHtml is passed too, but in
                // video mode onUploadResult never appends to it.
                presenter.publishPost(getUniqueId(), "", tagIds, "7",
                        htmlBuffer.append(videoHtml).toString(), imageHtml.toString(), "", videoPath, videoUrl,
                        TimeUtils.formatDuration(videoDuration), rewardSwitch.isChecked());
            }
        } else {
            imageUploadCount++;
            if (imageUploadCount == imagePaths.size()) {
                if (uploadFailed) {
                    // Failures are counted as selected images minus returned filenames. For
                    // example, 3 selected and 2 uploaded report 1 failed image in the dialog.
                    int failedCount = imagePaths.size() - uploadedImagePaths.size();
                    new AlertDialog.Builder(context)
                            .setTitle(getResources().getString(R.string.new_write_diary_dialog_title))
                            .setMessage(getResources().getString(R.string.new_write_diary_dialog_has) + failedCount + getResources().getString(R.string.new_write_diary_dialog_msg))
                            .setPositiveButton(getResources().getString(R.string.enter_txt), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming publishes only the images that did upload, and
                                    // only if no back press cleared publishing.
                                    if (publishing) {
                                        presenter.publishPost(getUniqueId(), "",
                                                tagIds, "7", htmlBuffer.append(imageHtml).toString(), imageHtml.toString(),
                                                "", videoPath, videoUrl, TimeUtils.formatDuration(videoDuration), rewardSwitch.isChecked());
                                    }
                                }
                            }).setNegativeButton(getResources().getString(R.string.cancle_txt), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Cancelling clears cached files on a background thread and dismisses
                            // the loading overlay, with no publish.
                            new Thread(new Runnable() {
                                public void run() {
                                    LogUtils.e("DoctorSpeakActivity", "handleMessage: del..msg != 200");
                                    FileUtils.deleteCacheFiles();
                                }
                            }).start();
                            onLoadingSucc();
                        }
                    }).create().show();
                } else {
                    // Every image uploaded, so the body is the text plus all image fragments, with
                    // imageHtml also sent separately.
                    presenter.publishPost(getUniqueId(), "", tagIds, "7", htmlBuffer.append(imageHtml).toString(), imageHtml.toString(), "", videoPath, videoUrl, TimeUtils.formatDuration(videoDuration), rewardSwitch.isChecked());
                }
            }
        }
    }
}
