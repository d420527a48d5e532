/*
 * Lets a user write a complaint text, attach pictures or pick a video, choose one of two complaint
 * types and send it all through a presenter. On send, the selected pictures go to ZipPicAsyncTask
 * for compression and are fed into an UploadImgQueue. The queue's callback asks the presenter to
 * upload each picture by position. Results come back through uploadSuccessPicture,
 * uploadErrorPicture and uploadPicturePollEnd. When the end count reaches the number of selected
 * pictures, the successful uploads are turned into HTML in position order, appended to the text,
 * and sent with complainRequest. Draft text, type and picture paths are saved under a per-group
 * preference key and restored in onCreate.
 */
package com.selvarix.soyoungapp.ui.main.postcomplain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.post_custom.UploadImgCallback;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.PictureJumpUtils;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.fenberex.component_data.manager.UploadImgQueue;
import com.fenberex.component_data.manager.ZipPicAsyncTask;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.dialog.side.AlertDialogSideUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.ui.main.NewWriteDiaryPostPicModel;
import com.selvarix.soyoungapp.ui.main.NewWritePostPicAdapter;
import com.selvarix.soyoungapp.ui.main.model.WriteDiarySaveModel;
import com.selvarix.soyoungapp.ui.main.postcomplain.mode.UploadImgMode;
import com.selvarix.soyoungapp.ui.main.postcomplain.preserent.PostComplainConstract;
import com.selvarix.soyoungapp.ui.main.postcomplain.preserent.PostComplainPresenterImpl;
import com.selvarix.soyoungapp.widget.MyGridView;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 投诉帖子界面
 */
public class ComplainActivity extends BaseAppCompatActivity implements PostComplainConstract.PostComplainView {


    public static final String TAG = "ComplainActivity";

    /**
     * Request codes used for navigation and matched in onActivityResult: SELECT_PIC goes to
     * hanldePictureResult, while SHOW_PIC and SELECT_VEDIO, being neither 1 nor 2, go to
     * hanldeOtherResult.
     */
    public static final int SELECT_PIC = 10;

    public static final int SHOW_PIC = 11;

    public static final int SELECT_VEDIO = 12;

    /**
     * Url of the add-picture grid cell; item clicks test contains on this value to tell that cell
     * from a real picture.
     */
    public static final String GRID_ADD_TAG = "R.drawable.write_diary_post_add_img";

    /**
     * Passed as the post type argument of every complainRequest call.
     */
    public static final String POST_TYPE = "8";//内容类型


    /**
     * Complaint type ids; "1" is the default set in initView and is the value onBackPressed treats
     * as unchanged.
     */
    public static final String COMPLAIN_TYPE_NO_ABOUT = "1";

    public static final String COMPLAIN_TYPE_DOWN_ABOUT = "2";

    /**
     * Not final because initData appends the group id, giving each group its own draft key; a
     * groupid extra of "42" gives "save_write_complain42".
     */
    public String SAVE_TAG = "save_write_complain";//保存的本地


    private TopBar topBar; //导航栏
    // 写日记主要内容
    private SyEditText mContent;
    //图片显示的mygridView
    private MyGridView mPictureGrid;
    //上传图片的队列，保证顺序
    private UploadImgQueue mQueue = null;
    //图片压缩
    private ZipPicAsyncTask mZipPicAsyncTask = null;
    //图片显示的models
    private ArrayList<NewWriteDiaryPostPicModel> mPicList;
    //加图片按钮，pic delete 之后 需要
    private NewWriteDiaryPostPicModel mGridPicMode = new NewWriteDiaryPostPicModel();
    //图片的adapter
    private NewWritePostPicAdapter mPicAdapter;
    //本地保存的时候所有选择的图片数组
    private ArrayList<String> mAllSelectedPicture = new ArrayList<>();
    //上传成功的图片，按位置排序
    private Map<Integer, UploadImgMode> mUploadSuccessList = new TreeMap<Integer, UploadImgMode>();

    /**
     * Its click only makes the picture grid visible.
     */
    private ImageView mImgClose;

    /**
     * Clicking this layout opens the complaint type choice; mTagsNameSy shows the chosen name.
     */
    private RelativeLayout mAddTagLayout;
    private SyTextView mTagsNameSy;

    /**
     * Created in initData before the queue callback, which calls it, can run.
     */
    private PostComplainConstract.PostComplainPresenter mPostComplainPresenter;


    //上传到服务器的的图片拼装
    private StringBuffer mUploadAllPicStr = new StringBuffer();
    // 上传图片失败
    private boolean mIsUploadPictureError = false;
    //上传图片的次数，来判断结束
    private int mUploadCount = 0;
    //点下提交时的时候 而不是从其他页面返回的时候
    private boolean isPush = false;

    /**
     * Stays empty when the intent has no groupid extra; sent as the group argument of
     * complainRequest.
     */
    private String mGroupId = "";
    //当前选中标签
    private String mTagNames = "";
    /**
     * Set to the default type in initView and later changed only through getTagResult.
     */
    private String mTagIds = "";

    /**
     * Rebuilt on each send as the text wrapped in a paragraph; when pictures are uploaded, their
     * HTML is appended to it before sending.
     */
    private StringBuffer mContentOnlyStr = new StringBuffer();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        // initData runs first so SAVE_TAG has its group suffix before showSaveData reads the
        // draft; showSaveData runs last because it fills the views and mPicList built in initView.
        initData();
        initView();
        initLisener();
        showSaveData();
    }

    public void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("groupid")) {
            mGroupId = intent.getStringExtra("groupid");
            SAVE_TAG += mGroupId;
        }
        mPostComplainPresenter = new PostComplainPresenterImpl(this);
        // The callback is wrapped in runOnUiThread so the presenter's upload call is made on the
        // main thread, whichever thread the queue calls from.
        mQueue = new UploadImgQueue(new UploadImgCallback() {
            @Override
            public void onUpload(final String path, final int position) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPostComplainPresenter.pcitureUpload(getUniqueId(), position, path);
                    }
                });
            }
        });
        // Started once here so the queue is already running when a later send has compressed
        // pictures to hand it.
        mQueue.start();
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setTopBarBg(getResources().getColor(R.color.white));
        topBar.setCenterTitleColor(getResources().getColor(R.color.topbar_title));
        topBar.setCenterTitle(getResources().getString(R.string.complain_title));
        topBar.setRightText(R.string.complain_send);
        topBar.setRightTextColor(getResources().getColor(R.color.white));

        mContent = findViewById(R.id.post_content);

        mPictureGrid = findViewById(R.id.gridview);

        // The add cell starts as the only item; picture cells are kept ahead of it so grid
        // position i matches mAllSelectedPicture index i.
        mPicList = new ArrayList<>();
        //加上加图片的
        mGridPicMode = new NewWriteDiaryPostPicModel();
        mGridPicMode.setIsSelect(0);
        mGridPicMode.setUrl(GRID_ADD_TAG);
        mPicList.add(mGridPicMode);


        // The adapter is given mPicList itself, so changes to that list show after
        // notifyDataSetChanged.
        mPicAdapter = new NewWritePostPicAdapter(mPicList, context);
        mPicAdapter.setDelCallback(new NewWritePostPicAdapter.DelImage() {
            @Override
            public void delImg(int position) {
                // Removes the same index from both lists, which relies on the alignment above; if
                // the grid was full and had no add cell, the cell is appended again at the end.
                mAllSelectedPicture.remove(position);
                mPicList.remove(position);
                mPicAdapter.notifyDataSetChanged();
                if (!mPicList.contains(mGridPicMode)) {
                    mPicList.add(mGridPicMode);
                }

            }
        });
        mPictureGrid.setAdapter(mPicAdapter);

        mImgClose = findViewById(R.id.img_close);
        mAddTagLayout = (RelativeLayout) findViewById(R.id.add_tag_layout);
        mTagsNameSy = (SyTextView) findViewById(R.id.tags_name);
        // Default complaint type shown until the user or a restored draft changes it.
        mTagNames = context.getResources().getString(R.string.complain_no_about_text);
        mTagIds = COMPLAIN_TYPE_NO_ABOUT;

        mTagsNameSy.setText(mTagNames);


    }

    private void initLisener() {

        mContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On every text change, the presenter gets the current text and type to decide
                // whether sending is allowed; showUpEnable is the view method that applies that
                // decision to the send button.
                mPostComplainPresenter.handleUploadEnable(mContent.getText().toString(), mTagIds, mTagNames);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        mPictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputUtils.hideKeyboard(context, mContent);
                // A tap on the add cell offers picture or video; a tap on any other cell opens the
                // preview.
                if (mPicList.get(position).getUrl().contains(GRID_ADD_TAG)) {
                    AlertDialogUtil.showSideDialogChoice(ComplainActivity.this, "传照片", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the picture picker with 9 and the current selection, so
                            // already chosen pictures stay selected.
                            PictureJumpUtils.toSelectPicture(ComplainActivity.this, 9, SELECT_PIC, mAllSelectedPicture);

                        }
                    }, "传视频", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The video option does nothing once any picture is selected, so a
                            // video is never picked alongside pictures.
                            if (mAllSelectedPicture.size() > 0) {
                                return;
                            }
                            new Router("/app/select_video").setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation((Activity) ComplainActivity.this.context, SELECT_VEDIO);

                        }
                    }, 1, 0);
                } else {
                    // The tapped cell's screen position and size are passed so the preview can
                    // animate from it; position indexes mAllSelectedPicture directly because
                    // picture cells come before the add cell.
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    int w = view.getWidth();
                    int h = view.getHeight();
                    new Router("/app/image_showe").build().withStringArrayList("simple_list", mAllSelectedPicture).withString("type", "edit_img").withString("selectImgUrl", mAllSelectedPicture.get(position))
                            .withInt("x", x).withInt("y", y).withInt("w", w).withInt("h", h)
                            .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0)).navigation((Activity) ComplainActivity.this.context, SHOW_PIC);
                }

            }
        });

        mAddTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each of the two choices calls getTagResult with its label and id; the cancel
                // button has no listener.
                AlertDialogSideUtil.showDialogRes(ComplainActivity.this, R.string.complain_no_about_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getTagResult(context.getResources().getString(R.string.complain_no_about_text), COMPLAIN_TYPE_NO_ABOUT);
                    }
                }, R.string.complain_down_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getTagResult(context.getResources().getString(R.string.complain_down_text), COMPLAIN_TYPE_DOWN_ABOUT);
                    }
                }, R.string.cancel, null, true);

            }
        });

        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                onBackPressed();
            }
        });

        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                InputUtils.hideKeyboard(context, mContent);
                // Checks run in order: empty text, then no network, then the actual send.
                if (TextUtils.isEmpty(mContent.getText())) {
                    ToastUtils.showShortToast(context, "内容不能为空！");
                } else if (!SystemUtils.isNetworkAvailable(context)) {
                    ToastUtils.showShortToast(context, R.string.no_net);
                } else { //压缩图片
                    // Resets every per-send field so a retry does not reuse the last attempt's
                    // count, error flag, HTML or results.
                    isPush = true;
                    mIsUploadPictureError = false;
                    mUploadCount = 0;
                    mUploadAllPicStr.setLength(0);
                    mUploadSuccessList.clear();
                    mContentOnlyStr.setLength(0);
                    mContentOnlyStr.append("<p class=\"text\">").append(mContent.getText()).append("</p>");
                    // Without pictures, a dialog offers to send the text alone, with empty picture
                    // arguments, or to open the picture picker.
                    if (mAllSelectedPicture.size() == 0) {
                        AlertDialogCommonUtil.showTwoButtonDialogText(ComplainActivity.this, "加张图片更直观哦~", "就这么发", "上传图片", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onLoading(R.color.transparent);
                                mPostComplainPresenter.complainRequest(getUniqueId(), "", mGroupId, mTagIds, POST_TYPE, mContentOnlyStr.toString(), "", "");


                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PictureJumpUtils.toSelectPicture(ComplainActivity.this, 9, SELECT_PIC, mAllSelectedPicture);
                            }
                        }, false);
                    } else {
                        onLoading(R.color.transparent);
                        //开始压缩图片
                        mZipPicAsyncTask = new ZipPicAsyncTask(mAllSelectedPicture, mQueue);
                        mZipPicAsyncTask.execute();
                    }
                }
            }
        });

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPictureGrid.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * Stores both the id and the label, which are sent, saved in the draft and checked on back
     * press.
     */
    @Override
    public void getTagResult(String name, String ids) {
        mTagIds = ids;
        mTagNames = name;
        mTagsNameSy.setText(mTagNames);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluates the send button on each resume, since returning from a picker or preview
        // can change the state.
        mPostComplainPresenter.handleUploadEnable(mContent.getText().toString(), mTagIds, mTagNames);
    }

    @Override
    public void onBackPressed() {
        try {
            // Stops compression and clears pending uploads before leaving; resetting isPush makes
            // uploadPicturePollEnd skip complainRequest if uploads still finish.
            if (mZipPicAsyncTask != null) {
                mZipPicAsyncTask.stopCompressing();
            }
            mQueue.clearQueue();
            if (isPush) {
                onLoadingSucc();
                isPush = false;
            }
            // Leaves directly only when text, pictures and type all match the starting state;
            // otherwise offers to save the draft.
            if (TextUtils.isEmpty(mContent.getText()) && mAllSelectedPicture.size() <= 0 && COMPLAIN_TYPE_NO_ABOUT.equals(mTagIds)) {
                super.onBackPressed();
            } else {
                showSaveDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadingSucess() {
        onLoadingSucc();
    }

    @Override
    public void onSpeakRequestSuccess(PublishDiaryResultModel publishDiaryResultModel) {
        // An error code of "0" means success and removes the saved draft; any other code deletes
        // temporary images on a background thread. Both paths show the server message and close
        // the screen.
        if (!"0".equals(publishDiaryResultModel.getErrorCode())) {
            ToastUtils.showShortToast(context, publishDiaryResultModel.getErrorMsg());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG, "onResponse: del..addThread error== 0");
                    ImageUtils.deleteTempImages();
                }
            }).start();
        } else {
            FileUtils.removePreference(context, SAVE_TAG);
            ToastUtils.showShortToast(context, publishDiaryResultModel.getErrorMsg());
        }
        finish();

    }

    @Override
    public void onSpeakRequestError() {
        // Keeps the screen open so the user can send again.
        ToastUtils.showShortToast(context, "申诉失败，请重试！");
    }

    @Override
    public void getPhotoResult(ArrayList<NewWriteDiaryPostPicModel> list, ArrayList<String> allSelectedPicture) {
        // The list arguments are ignored; the grid is refreshed from mPicList, the same list given
        // to the presenter in onActivityResult. The same holds for the result callbacks below.
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void getOtherPasterResult(ArrayList<NewWriteDiaryPostPicModel> list, ArrayList<String> allSelectedPicture) {
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void getOtherEditResult(ArrayList<NewWriteDiaryPostPicModel> list, ArrayList<String> allSelectedPicture) {
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void getOtherCoverResult(String path, int totle) {
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void getOtherDeleteResult(ArrayList<NewWriteDiaryPostPicModel> list, ArrayList<String> allSelectedPicture) {
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUpEnable(boolean enable) {
        // Only the background and enabled state differ between the two branches; padding is set
        // again after each background change.
        if (enable) {
            topBar.getRightBtn().setBackgroundResource(R.drawable.more_exit_bg);
            topBar.getRightBtn().setPadding(SystemUtils.dp2px(context, 10), SystemUtils.dp2px(context, 5), SystemUtils.dp2px(context, 10), SystemUtils.dp2px(context, 5));
            topBar.getRightBtn().setEnabled(true);
        } else {
            topBar.getRightBtn().setBackgroundResource(R.drawable.more_exit_bg_faenable);
            topBar.getRightBtn().setPadding(SystemUtils.dp2px(context, 10), SystemUtils.dp2px(context, 5), SystemUtils.dp2px(context, 10), SystemUtils.dp2px(context, 5));
            topBar.getRightBtn().setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; request codes 1 and 2 go to the tag handler, and
        // every other code apart from SELECT_PIC goes to hanldeOtherResult.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PIC) {
                mPostComplainPresenter.hanldePictureResult(data, mPicList, mAllSelectedPicture, mGridPicMode);
            } else if (requestCode != 1 && requestCode != 2) {
                mPostComplainPresenter.hanldeOtherResult(data, mPicList, mAllSelectedPicture, mGridPicMode);
            } else {
                mPostComplainPresenter.hanldeTagResult(data);
            }
        }
    }

    @Override
    protected int getContentID() {
        return R.id.p_layout;
    }

    private void showSaveDialog() {
        InputUtils.hideKeyboard(context, mContent);
        // Three choices: continue editing with no listener, save the draft and close, or delete
        // the draft and close.
        AlertDialogSideUtil.showThreeButtonDialog(ComplainActivity.this, "继续发布", null,
                "保存并退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        saveWriteTxt();

                        ComplainActivity.this.finish();

                    }
                }, "直接退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        FileUtils.removePreference(context, SAVE_TAG);
                        ComplainActivity.this.finish();

                    }
                }, true);
    }

    /**
     * @desc 本地保存
     */
    private void saveWriteTxt() {
        // Stores text, type id, type name and picture paths under SAVE_TAG; called from the save
        // dialog and from onSaveInstanceState.
        WriteDiarySaveModel writeDiarySaveModel = new WriteDiarySaveModel();
        writeDiarySaveModel.setContent(mContent.getText().toString());
        writeDiarySaveModel.setTagIds(mTagIds);
        writeDiarySaveModel.setTagNames(mTagNames);
        writeDiarySaveModel.setImgs(mAllSelectedPicture);
        FileUtils.putObject(context, SAVE_TAG, writeDiarySaveModel);
    }

    @Override
    public void showSaveData() {

        // Nothing is restored when no draft is saved under this group's key.
        WriteDiarySaveModel saveModel = FileUtils.readObject(context, SAVE_TAG, WriteDiarySaveModel.class);

        if (saveModel == null) {
            return;
        }

        NewWriteDiaryPostPicModel model;
        mContent.setText(saveModel.getContent());
        if (saveModel.getImgs() != null && saveModel.getImgs().size() > 0) {
            mAllSelectedPicture.addAll(saveModel.getImgs());
            // The add cell is taken out, one cell is added per saved path, and the add cell is put
            // back at the end only under 9 pictures. Three saved paths give three picture cells
            // plus the add cell; nine give nine picture cells only.
            mPicList.remove(mGridPicMode);
            for (int i = 0; i < saveModel.getImgs().size(); i++) {
                model = new NewWriteDiaryPostPicModel();
                model.setIsSelect(0);
                model.setUrl(saveModel.getImgs().get(i));
                model.setShowClose(true);
                mPicList.add(model);
            }
            if (mAllSelectedPicture.size() < 9) {
                mPicList.add(mGridPicMode);
            }
            mPicAdapter.notifyDataSetChanged();
            mPictureGrid.setVisibility(View.VISIBLE);
        }
        // The saved type replaces the default set in initView.
        getTagResult(saveModel.getTagNames(), saveModel.getTagIds());
    }

    /**
     * @desc 图片上传出错
     */
    @Override
    public void uploadErrorPicture() {

        // Only sets the flag; counting and the final decision happen in uploadPicturePollEnd.
        mIsUploadPictureError = true;

    }

    /**
     * @desc 一张图片上传完成
     */
    @Override
    public void uploadPicturePollEnd() {
        // Example: three pictures at positions 0, 1 and 2, where 1 fails. The map holds 0 and 2,
        // and the third end call reaches the size check. The TreeMap then gives 0 before 2, and
        // the dialog reports 3 - 2 = 1 missing picture.
        mUploadCount++;
        // Relies on exactly one end call per selected picture; the count is reset to zero on each
        // send.
        if (mUploadCount == mAllSelectedPicture.size()) {
            if (mUploadSuccessList.size() > 0) {
                for (int key : mUploadSuccessList.keySet()) {
                    UploadImgMode uploadImgMode = mUploadSuccessList.get(key);
                    mUploadAllPicStr.append("<p class=\"image\">").append("<img src=\"").append(uploadImgMode.path).
                            append("\" width=\"").append(uploadImgMode.width).append("\" height=\"").
                            append(uploadImgMode.height).append("\"/>").append("<p class=\"tip\">").append("</p>").append("</p>");
                }
            }
            if (mIsUploadPictureError) {
                int count = mAllSelectedPicture.size() - mUploadSuccessList.size();
                new AlertDialog.Builder(context).setTitle(getResources().getString(R.string.new_write_diary_dialog_title)).setMessage(getResources().getString(R.string.new_write_diary_dialog_has) + count + getResources().getString(R.string.new_write_diary_dialog_msg)).setPositiveButton(getResources().getString(R.string.enter_txt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isPush) {
                            // Confirming sends the text with only the pictures that were uploaded;
                            // append changes mContentOnlyStr, which the next send rebuilds.
                            mPostComplainPresenter.complainRequest(getUniqueId(), "", mGroupId, mTagIds, POST_TYPE, mContentOnlyStr.append(mUploadAllPicStr).toString(),
                                    mUploadAllPicStr.toString(), "");
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.cancle_txt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e(TAG, "handleMessage: del..msg != 200");
                                ImageUtils.deleteTempImages();
                            }
                        }).start();
                        // Cancelling deletes temporary images in the background, hides the loading
                        // view and makes no request.
                        onLoadingSucc();
                    }
                }).create().show();// 创建对话框
            } else if (isPush) {
                mPostComplainPresenter.complainRequest(getUniqueId(), "", mGroupId, mTagIds, POST_TYPE, mContentOnlyStr.append(mUploadAllPicStr).toString(), mUploadAllPicStr.toString(), "");
            }
        }

    }

    /**
     * @param imgId：     id
     * @param picPath：   拼装的路径
     * @param picWidth：  图片的宽
     * @param picHeight： 图片的高
     * @desc 一张图片上传成功
     */
    @Override
    public void uploadSuccessPicture(int imgId, String picPath, String picWidth, String picHeight) {
        // Keyed by the upload position, so the TreeMap gives pictures in their selected order
        // whatever order uploads finish in.
        UploadImgMode uploadImgMode = new UploadImgMode();
        uploadImgMode.path = picPath;
        uploadImgMode.width = picWidth;
        uploadImgMode.height = picHeight;
        mUploadSuccessList.put(imgId, uploadImgMode);
    }

    @Override
    protected void onStop() {
        super.onStop();
        InputUtils.hideKeyboard(context, mContent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops the queue when the screen is destroyed; any exception is reported to the crash
            // reporter instead of thrown.
            if (mQueue != null) {
                mQueue.stopRunning();
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e));
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The draft is also saved when this two-argument save callback runs.
        saveWriteTxt();
    }
}
