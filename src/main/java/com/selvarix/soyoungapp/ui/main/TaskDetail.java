/*
 * Shows one task: loads it with TaskRequest, draws its title, reward, text and image blocks, and a
 * paged grid of users who finished it, then sends the task button to a screen chosen by the
 * mission type. The user grid shares page, hasMore, needRefresh, finishUsers and lastFinishUser
 * across loads: the first response binds everything, a response with needRefresh set replaces the
 * users, and any later page appends. When more pages exist, the last user of the list is held back
 * and a placeholder cell takes its place. Picked photos are copied to external storage by
 * ImageCopyTask and then uploaded one by one through uploadImage, whose server reply marks the
 * task done. A bottom popup lists the user's diaries for the mission type that asks for one.
 */
package com.selvarix.soyoungapp.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.fenberex.common.utils.CacheUtils;
import com.fenberex.common.utils.NavigationUtils;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.utils.display.DensityUtils;
import com.fenberex.common.utils.file.ImageFileSaver;
import com.fenberex.common.view.SyButton;
import com.fenberex.common.view.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.network.TaskRequest;
import com.selvarix.soyoungapp.network.UploadRequest;
import com.selvarix.soyoungapp.network.DiaryListRequest;
import com.selvarix.soyoungapp.network.core.ApiResponse;
import com.selvarix.soyoungapp.network.core.RequestDispatcher;
import com.selvarix.soyoungapp.network.core.UploadedPicture;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.BaseOnItemClickListener;
import com.selvarix.soyoungapp.beauty.showpic.ImageShoweActivity;
import com.selvarix.soyoungapp.main.BeautyContentNewActivity;
import com.selvarix.soyoungapp.main.adapter.FinishUserAdapter;
import com.selvarix.soyoungapp.menuui.UserInfoEdit;
import com.selvarix.soyoungapp.model.v4.Favorites_user;
import com.selvarix.soyoungapp.reply.face.FaceConversionUtil;
import com.selvarix.soyoungapp.ui.main.adapter.DiaryListAdapter;
import com.selvarix.soyoungapp.ui.main.calendar.view.ChooseProjectActivity;
import com.selvarix.soyoungapp.ui.main.model.Intro;
import com.selvarix.soyoungapp.ui.main.model.NewDiaryList;
import com.selvarix.soyoungapp.ui.main.model.NewDiaryListModel;
import com.selvarix.soyoungapp.ui.main.model.TaskModel;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.DialogUtils;
import com.selvarix.soyoungapp.utils.PictureJumpUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetail extends BaseActivity {
    TopBar topBar;
    LinearLayout centerLayout;
    private LinearLayout contentsLayout;
    ScrollView scrollView;
    SyButton uploadButton;
    private SyTextView titleView;
    private SyTextView joinedCountView;
    private MyGridView finishUserGrid;
    private SyButton signButton;
    private SyTextView moneyView;
    /**
     * Set from the task's mission_type in bindTask; onTaskAction switches on it, type 4 shows the
     * upload button, and type 5 makes finishWithResult return a result.
     */
    int missionType = 0;

    /**
     * Read again from the launching intent's "mission_id" extra on every loadTasks call.
     */
    private String missionId;
    /**
     * Refreshed in onResume with the pattern yyyyMMdd_HHmmss and used as the middle part of each
     * copied image's file name.
     */
    String timeStamp = "";
    /**
     * Holds the path that copyImages wrote most recently.
     */
    String savedPath = "";
    /**
     * copyImages appends every copied file's path here, and uploadCopiedImages uploads every entry
     * in the list.
     */
    List<String> copiedPaths = new ArrayList<String>();
    Dialog dialog = null;
    boolean signed = false;
    /**选择日记*/
    LayoutInflater inflater;
    /**
     * Bottom popup for choosing a diary; initPopupWindow builds it, and onTaskAction shows it for
     * mission type 9.
     */
    PopupWindow popupWindow;
    ListView diaryListView;
    SyButton cancelButton;
    DiaryListAdapter diaryAdapter;
    SyTextView createDiaryView;
    SyTextView popupText;
    /**
     * Written by both the task response and the diary list response, then passed as "select_date"
     * to ChooseProjectActivity.
     */
    String serverDate;
    /**
     * Post id from the task response; opened in BeautyContentNewActivity for mission type 10.
     */
    String relatedId;
    /**
     * When true, the next page-0 response replaces the finished-user list and the joined count
     * instead of rebinding the whole task; that response clears it.
     */
    private boolean needRefresh = false;
    /**
     * Last page that loaded successfully. It changes only on success, so onReloadClick and
     * load-more retry from the page that was last good.
     */
    private int page = 0;
    /**
     * Number of avatar cells that fit across the screen, computed in initViews; loadTasks sets
     * pageSize to twice this value.
     */
    private int columnCount = 0;
    /**
     * Taken from each task response; 1 means the server has more finished users, which turns on
     * the hold-back-and-placeholder handling.
     */
    private int hasMore = 1;
    private int pageSize = 20;
    private FinishUserAdapter finishUserAdapter;
    private List<Favorites_user> finishUsers = new ArrayList<Favorites_user>();
    /**
     * The user removed from the end of the list so the placeholder can stand in its place; the
     * next page's append receives it.
     */
    private Favorites_user lastFinishUser;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                int errorCode = JSON.parseObject(msg.obj.toString()).getIntValue("errorCode");
                switch (errorCode) {
                    case 0:
                        signButton.setText(R.string.info_entered);
                        signButton.setBackgroundColor(context.getResources().getColor(R.color.topbar_color));
                        ToastUtils.showToast(context, R.string.info_success);
                        break;
                    case 105:
                        ToastUtils.showToast(context, R.string.info_entered);
                        break;
                    case 104:
                        DialogUtils.createDialog(context, context.getString(R.string.info_no_money),
                                String.format(getString(R.string.info_need_money), moneyView.getText().toString()),
                                getString(R.string.info_get_money), new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("flag", "activity");
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                        break;
                    default:
                        break;
                }

            } else {
                ToastUtils.showMessage(context, msg.obj.toString());
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_detail_layout);
        // initViews has to run first, because loadTasks reads columnCount and its callbacks write
        // into the views it looks up.
        initViews();
        loadTasks(0);
        // The popup is built before loadDiaryList is called, so diaryListView already exists when
        // the diary response sets its adapter.
        initPopupWindow();
        loadDiaryList();
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Reloads the last page that loaded successfully; that is page 0 until any response has
        // succeeded.
        loadTasks(page);
    }

    /**
     * Requests one page of the task. On success, page becomes requestPage, and the branch below
     * picks full binding, list replacement or append. On failure, page is left unchanged and
     * onLoadFail shows the failure state.
     */
    private void loadTasks(final int requestPage) {
        missionId = getIntent().getStringExtra("mission_id");
        pageSize = columnCount * 2;
        // Checks the stored page, not requestPage, so the full loading state also shows for
        // refreshes and for a request for page 1 while page is still 0.
        if (page == 0) {
            onLoading();
        }
        //任务列表
        sendRequest(new TaskRequest(missionId, requestPage, new ApiResponse.ResponseCallback<TaskModel>() {

            @Override
            public void onResponse(ApiResponse<TaskModel> response) {
                // Called before the success check, so the loading state is cleared on failure as
                // well, before onLoadFail runs.
                onLoadingSucc();
                if (response.isSuccess() && null != response) {

                    page = requestPage;

                    TaskModel taskModel = response.data;
                    // These three values update on every successful response, including later
                    // pages and refreshes, not only on the first bind.
                    hasMore = taskModel.getHas_more();
                    relatedId = taskModel.getRelated_id();
                    serverDate = taskModel.getServer_date();
                    if (taskModel != null) {
                        // Only the first load (page 0, no refresh pending) draws the whole screen.
                        // Load-more requests always ask for page + 1, which is at least 1, so they
                        // reach the append branch.
                        if (page == 0 && !needRefresh) {
                            bindTask(taskModel);
                        } else {
                            if (needRefresh) {
                                needRefresh = false;
                                finishUsers.clear();
                                finishUsers.addAll(taskModel.getList_user());

                                // Example: a refresh returns 10 users with has_more 1. User 10
                                // moves to lastFinishUser, and the list becomes 9 users plus a
                                // placeholder, still 10 cells.
                                if (hasMore == 1) {//如果有分页就去掉最后一个，用一个加号占位
                                    lastFinishUser = finishUsers.get(finishUsers.size() - 1);
                                    finishUsers.remove(finishUsers.size() - 1);
                                    UserListUtils.addPlaceholder(finishUsers);
                                }
                                // Builds a new adapter over the replaced list, which also installs
                                // a fresh load-more listener.
                                refreshFinishUsers();
                                //设置文字
                                if (!TextUtils.isEmpty(taskModel.getTotal())) {
                                    // The refresh path formats the count with already_join, while
                                    // bindTask uses already_finish.
                                    joinedCountView.setText(String.format(getString(R.string.already_join), taskModel.getTotal()));
                                }

                            } else {
                                if (hasMore == 1) {
                                    // appendUsers receives the user held back from the earlier
                                    // page; this page's last user is held back afterwards.
                                    Favorites_user nextLastUser = taskModel.getList_user().get(taskModel.getList_user().size() - 1);
                                    UserListUtils.appendUsers(finishUsers, lastFinishUser, taskModel.getList_user(), true);
                                    lastFinishUser = nextLastUser;

                                } else {
                                    // Last page: appendUsers receives false, and lastFinishUser is
                                    // left as it was.
                                    UserListUtils.appendUsers(finishUsers, lastFinishUser, taskModel.getList_user(), false);
                                }
                                // The current adapter is notified instead of being rebuilt,
                                // because appendUsers changes finishUsers in place and that
                                // adapter is bound to it.
                                finishUserAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                } else {
                    onLoadFail();
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; cancelled pickers and screens change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 70 is the one uploadButton passes to PictureJumpUtils.toSelectPic.
                // The progress dialog opened here is closed in ImageCopyTask.uploadCopiedImages
                // after the copies finish.
                case 70://多选照片完成
                    if (data != null) {
                        ArrayList<String> selectList = PictureSelector.obtainMultipleResultMy(data);
                        if (null != selectList) {
                            dialogShow();
                            try {
                                new ImageCopyTask(selectList).execute(new Integer[0]);

                            } catch (Exception e) {
                            }
                        }
                    }
                    break;
                case 901:
                    // Each path in the "dataList" extra is uploaded as its own request, without
                    // the copy step that code 70 uses.
                    ArrayList<String> files = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                    for (int i = 0; i < files.size(); i++) {
                        uploadImage(files.get(i));
                    }
                    // needRefresh is set before reloading page 0, so the response goes to the
                    // list-replacement branch and does not rebuild the intro views.
                    needRefresh = true;
                    loadTasks(0);
                    break;
                case 912://填写信息回来成功就刷新
                    // Code 912 comes back from UserInfoEdit, started by onTaskAction for mission
                    // type 3. Removing the click listener stops the button from starting the task
                    // again.
                    signButton.setText(R.string.task_done);
                    signButton.setBackgroundColor(context.getResources().getColor(R.color.topbar_color));
                    signButton.setOnClickListener(null);
                    showScoreDialog();

                    needRefresh = true;
                    loadTasks(0);//刷新一遍
                    break;
            }
        }
    }

    /**
     * 如果有分值的话，就弹框显示分值
     */
    private void showScoreDialog() {
        // Shows the dialog only while a "complete_score" value is cached; both buttons store null
        // under the key, so the same score is shown once.
        if (!TextUtils.isEmpty(CacheUtils.getString(context, "complete_score"))) {
            DialogUtils.createDialog(context, String.format(getString(R.string.got_money), CacheUtils.getString(context, "complete_score")),
                    getString(R.string.score_intro), getString(R.string.i_know), new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            DialogUtils.dismissDialog();
                            CacheUtils.putString(context, "complete_score", null);
                        }
                    }, new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            DialogUtils.dismissDialog();
                            CacheUtils.putString(context, "complete_score", null);
                        }
                    });

        }
    }

    @SuppressLint("HandlerLeak")
    public void uploadImage(String filepath) {
        // Sends the file through RequestDispatcher and reads the first UploadedPicture's json.
        // errorCode 0 marks both buttons done and shows the earned money, 102 reports the picture
        // as already uploaded, and other codes do nothing. A reply that cannot be parsed is only
        // printed.
        RequestDispatcher.dispatch(new UploadRequest(filepath, new ApiResponse.ResponseCallback<List<UploadedPicture>>() {
            @Override
            public void onResponse(ApiResponse<List<UploadedPicture>> response) {
                if (response.isSuccess()) {
                    if (response != null && response.data != null && response.data.size() > 0) {
                        UploadedPicture picture = response.data.get(0);
                        if (picture.error == null && picture.json != null) {
                            try {
                                JSONObject obj = new JSONObject(picture.json);
                                int errorCode = obj.optInt("errorCode");
                                JSONObject responseObj = obj.optJSONObject("responseData");
                                // With a missing responseData, an empty object stands in, so
                                // optString returns "" for money and the success dialog formats an
                                // empty amount.
                                if (responseObj == null) {
                                    responseObj = new JSONObject();
                                }

                                final String money = responseObj.optString("money");
                                String error = responseObj.optString("error");
                                String errorMsg = responseObj.optString("error_msg");

                                switch (errorCode) {
                                    case 0:
                                        // Removing the listener and greying the button keeps a
                                        // finished upload task from opening the picker again.
                                        uploadButton.setOnClickListener(null);
                                        uploadButton.setBackgroundColor(context.getResources().getColor(R.color.grey));
                                        uploadButton.setText(R.string.task_done);
                                        signButton.setText(R.string.task_done);
                                        signButton.setBackgroundColor(context.getResources().getColor(R.color.topbar_color));
                                        String desc =String.format(getString(R.string.task_get_score),
                                                money);
                                        AlertDialogUtils.showOneBtnDialogImg(context, desc,
                                                new BaseOnClickListener() {
                                                    @Override
                                                    public void onViewClick(View v) {
                                                        AlertDialogUtils.dissDialog();
                                                    }
                                                });
                                        break;
                                    case 102:
                                        ToastUtils.showToast(context, R.string.uploaded);
                                        break;
                                    default:
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }));
    }

    protected void bindTask(TaskModel pager) {
        // Clears earlier intro views so that binding a second time does not stack duplicate
        // blocks.
        contentsLayout.removeAllViews();
        // 放大图图url list
        final ArrayList<String> imageUrls = new ArrayList<String>();
        // Image URLs are collected in intro order, and every image view's touch listener shares
        // this list with the full-screen viewer.
        final List<Intro> intros = pager.getIntro();
        titleView.setText(pager.getTitle());
        moneyView.setText("" + (pager.getXy_money()));
        if (!TextUtils.isEmpty(pager.getTotal())) {
            joinedCountView.setText(String.format(getString(R.string.already_finish), pager.getTotal()));
        }
        //设置头像
        if (null != pager.getList_user() && pager.getList_user().size() > 0) {
            // finishUsers now refers to the response's own list, so the removal and placeholder
            // below change that list.
            finishUsers = pager.getList_user();
            if (hasMore == 1) {//如果有分页就去掉最后一个，用一个加号占位
                lastFinishUser = finishUsers.get(finishUsers.size() - 1);
                finishUsers.remove(finishUsers.size() - 1);
                UserListUtils.addPlaceholder(finishUsers);
            }
            refreshFinishUsers();
        }
        //设置按钮状态

        missionType = Integer.valueOf(pager.getMission_type());
        if (4 == missionType) {
            uploadButton.setVisibility(View.VISIBLE);
        }
        // finish_yn equal to "1" (case ignored) means the task is done. The sign button text set
        // here is also what onTaskAction later compares to detect completion.
        if ("1".equalsIgnoreCase(pager.getFinish_yn())) {
            signButton.setText(R.string.task_done);
            signButton.setBackgroundResource(R.drawable.alert_button_done_bg);
            uploadButton.setOnClickListener(null);
            uploadButton.setText(R.string.task_done);
            uploadButton.setBackgroundColor(context.getResources().getColor(R.color.grey));
        } else {
            signButton.setText(R.string.do_task_text);
            signButton.setBackgroundResource(R.drawable.alert_button_ok_bg);
        }

        // Counts image blocks only, so each image's view id equals its index in imageUrls.
        // Example: blocks text, image, text, image give ids 0 and 1.
        int imageViewId = 0;
        // Each intro is either "lntext" or "lnimage" (case ignored); an intro with any other ident
        // adds no view.
        for (int i = 0; i < intros.size(); i++) {
            if (intros.get(i).getIdent().equalsIgnoreCase(
                    "lntext")) {
                SyTextView view = new SyTextView(context);
                view.setTextAppearance(context, R.style.article_content);
                view.setLineSpacing(8.0f, 1.0f);
                String lnText = intros.get(i).getT();
                // Newlines are replaced with <br> tags before FaceConversionUtil turns the text
                // into a spannable.
                if (lnText.contains("\n")) {
                    lnText = lnText
                            .replaceAll("\n", "<br>");
                }
                view.setText(FaceConversionUtil
                        .getInstance().convertToSpannable(
                                context,
                                view.getTextSize(),
                                lnText));
                view.setLinkTextColor(getResources().getColor(R.color.beauty_filter_color));
                // LinkMovementMethod lets the links inside the converted text respond to taps.
                view.setMovementMethod(LinkMovementMethod.getInstance());
                contentsLayout.addView(view);

            } else if (intros.get(i).getIdent()
                    .equalsIgnoreCase("lnimage")) {// 图

                // 将图片url加入放大图
                imageUrls.add(intros.get(i).getU());
                // Both branches build the same image view; only the order differs. The
                // simple-model branch attaches the touch listener before loading the image and
                // adding the view, and the other branch attaches it after.
                if (Tools.isSimpleModel(context)) {
                    ImageView view = new ImageView(context);
                    // Width is the screen width minus 50dp; height keeps the image's aspect ratio.
                    // Example: h 600, w 800 and a width of 1000 px give a height of 750 px.
                    int screenWidth = Tools.getScreenWidth((Activity) context)
                            - DensityUtils.dipToPx(context, 50f);
                    int viewHeight = (int) ((float) (intros.get(i).getH() * screenWidth) / (float) intros
                            .get(i).getW());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            viewHeight);
                    view.setBackgroundResource(R.drawable.load_main_background);
                    view.setLayoutParams(params);
                    view.setId(imageViewId);

                    // 点击事件
                    view.setOnTouchListener(
                            new View.OnTouchListener() {
                                // Per-view gesture state. DOWN records x; a MOVE more than 100 px
                                // to the right of it closes the screen with a slide-out animation
                                // and sets showing; UP opens the viewer only if that swipe has not
                                // happened.
                                float downX = 0.f, moveX = 0.f;
                                boolean showing = false;

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        if (!showing) {
                                            // 跳转手势到图片点击的position
                                            Intent intent = new Intent(TaskDetail.this.context, ImageShoweActivity.class);
                                            intent.putExtra("index", v.getId());
                                            intent.putStringArrayListExtra("simple_list", imageUrls);
                                            TaskDetail.this.startActivity(intent);
                                        }
                                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                        moveX = event.getX();
                                        if (moveX - downX > 100) {
                                            showing = true;
                                            TaskDetail.this.finish();
                                            TaskDetail.this.overridePendingTransition(0,
                                                    R.anim.out_to_left);
                                        }
                                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        downX = event.getX();
                                    }
                                    // Returning true consumes every touch event, so this listener
                                    // alone handles taps and swipes on the image.
                                    return true;
                                }
                            });
                    // 点击事件结束
                    Tools.displayImage(context, intros
                            .get(i).getU(), view);
                    contentsLayout.addView(view);
                    imageViewId++;
                } else {
                    ImageView view = new ImageView(context);
                    int screenWidth = Tools.getScreenWidth((Activity) context)
                            - DensityUtils.dipToPx(context, 50f);
                    int viewHeight = (int) ((float) (intros.get(i).getH() * screenWidth) / (float) intros
                            .get(i).getW());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            viewHeight);
                    view.setBackgroundResource(R.drawable.load_main_background);
                    view.setLayoutParams(params);
                    view.setId(imageViewId);
                    Tools.displayImage(context, intros
                            .get(i).getU(), view);
                    contentsLayout.addView(view);
                    // 点击事件
                    view.setOnTouchListener(
                            new View.OnTouchListener() {
                                // Same gesture handling as the listener in the simple-model
                                // branch.
                                float downX = 0.f, moveX = 0.f;
                                boolean showing = false;

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        if (!showing) {
                                            // 跳转手势到图片点击的position
                                            Intent intent = new Intent(TaskDetail.this.context, ImageShoweActivity.class);
                                            // The view id is the image's index in imageUrls, so
                                            // the viewer opens at the tapped picture.
                                            intent.putExtra("index", v.getId());
                                            intent.putStringArrayListExtra("simple_list", imageUrls);
                                            TaskDetail.this.startActivity(intent);
                                        }
                                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                        moveX = event.getX();
                                        if (moveX - downX > 100) {
                                            showing = true;
                                            TaskDetail.this.finish();
                                            TaskDetail.this.overridePendingTransition(0,
                                                    R.anim.out_to_left);
                                        }
                                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        downX = event.getX();
                                    }
                                    return true;
                                }
                            });
                    imageViewId++;
                }
            }
        }
        // Brings the screen back to the top after the content has been rebuilt.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Creates a new adapter over the current finishUsers. Its load-more callback asks for the page
     * after the last one that succeeded, and that response is appended.
     */
    private void refreshFinishUsers() {
        finishUserAdapter = new FinishUserAdapter(finishUsers,
                context, new FinishUserAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadTasks(page + 1);
            }
        });
        finishUserGrid.setAdapter(finishUserAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The time is taken on every resume, so copies made after a later resume get a different
        // file name prefix.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date d = new Date();
        timeStamp = format.format(d);
    }

    /**
     * Completion is judged from the sign button's text: the task counts as done when the text
     * equals task_done, ignoring case. Otherwise the action is chosen by missionType, and unknown
     * types do nothing.
     */
    private void onTaskAction() {
        if (getString(R.string.task_done).equalsIgnoreCase(signButton.getText().toString())) {
            ToastUtils.showMessage(context, getString(R.string.task_done));
            return;
        } else {
            Intent intent = new Intent();
            switch (missionType) {
                case 8://写日记
                    Tools.showWriteDiary();
                    break;
                case 9://选择一篇日记
                    // The popup fills the screen width and is placed at the bottom edge.
                    popupWindow.showAtLocation(createDiaryView, Gravity.BOTTOM, 0, 0);
                    break;
                case 3://填写信息
                    intent.setClass(context, UserInfoEdit.class);
                    intent.putExtra("item", true);
                    intent.putExtra("fromTask", true);
                    // Started for a result so that code 912 in onActivityResult can mark the task
                    // done and refresh the users.
                    startActivityForResult(intent, 912);
                    break;
                case 1://参加活动
                    Tools.switchFragment2Zone();
                    break;
                case 6://发布动态
                    intent.setClass(context, NewWriteDiaryPostActivity.class);
                    intent.putExtra("flag", "community");
                    startActivity(intent);
                    // This screen closes right after opening the post editor.
                    finish();
                    break;
                case 7: //每日打卡
                    intent.setClass(context, ChooseProjectActivity.class);
                    // Passes serverDate, whichever of the two responses last set it.
                    intent.putExtra("select_date", serverDate);
                    startActivity(intent);
                    break;
                case 4://上传图片
                    NavigationUtils.navigateToUpload(context);
                    break;
                case 10:
                    Intent intentc = new Intent(context, BeautyContentNewActivity.class);
                    intentc.putExtra("post_id",relatedId);
                    intentc.putExtra("show_share", "show");
                    startActivityForResult(intentc, 905);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads the first page of the user's diaries into the popup. A null or failed response leaves
     * the popup without an adapter, and any exception while reading the data is printed and
     * ignored.
     */
    private void loadDiaryList() {
        sendRequest(new DiaryListRequest(0, new ApiResponse.ResponseCallback<NewDiaryListModel>() {

            @Override
            public void onResponse(ApiResponse<NewDiaryListModel> response) {
                if (response == null || !response.isSuccess()) {
                    return;
                }

                try {
                    NewDiaryListModel diarylestModel = response.data;

                    final List<NewDiaryList> diaries = diarylestModel.getResponseData().getList();
                    // serverDate is also set by the task response, so whichever response arrives
                    // last decides the date passed to ChooseProjectActivity.
                    serverDate = diarylestModel.getResponseData().getDate();
                    diaryAdapter = new DiaryListAdapter(diaries, context);
                    diaryListView.setAdapter(diaryAdapter);
                    diaryListView.setOnItemClickListener(new BaseOnItemClickListener() {

                        @Override
                        public void onViewItemClick(AdapterView<?> arg0, View arg1,
                                                    int arg2, long arg3) {
                            Intent intent = new Intent(context,
                                    DiaryModelActivity.class);
                            // arg2 is the tapped row's position, used to look up the diary in the
                            // list captured by this listener.
                            intent.putExtra("group_id", diaries.get(arg2).getGroup_id());
                            intent.putExtra("isEditModel", true);
                            startActivity(intent);
                            popupWindow.dismiss();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Builds the diary popup once. The create button reads serverDate at click time, so it uses
     * the latest value, not the one present when the popup was built.
     */
    public void initPopupWindow() {// 底部选择日记的popupwindow
        inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.new_diary_popup, null);
        popupText = (SyTextView) popupView.findViewById(R.id.text);
        // The popup's text line stays hidden on this screen.
        popupText.setVisibility(View.GONE);
        diaryListView = (ListView) popupView.findViewById(R.id.listView);
        cancelButton = (SyButton) popupView.findViewById(R.id.cancle);
        createDiaryView = (SyTextView) popupView.findViewById(R.id.create_diary);

        createDiaryView.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {

                Intent intent = new Intent(context, ChooseProjectActivity.class)
                        .putExtra("select_date", serverDate);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        cancelButton.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus, outside touch and a background drawable are set together so that taps outside the
        // popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.popupAnimation);
    }

    /**
     * Looks up the views, attaches the button handlers and computes columnCount. loadTasks depends
     * on this work, so it runs first in onCreate.
     */
    private void initViews() {

        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.task_detail_title);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));

        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        centerLayout = (LinearLayout) findViewById(R.id.center);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        uploadButton = (SyButton) findViewById(R.id.upload);
        uploadButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // 70 is the request code that onActivityResult handles for picked photos.
                PictureJumpUtils.toSelectPic(TaskDetail.this, 1, 70, null);
            }
        });
        titleView = (SyTextView) findViewById(R.id.title);
        joinedCountView = (SyTextView) findViewById(R.id.text_user);
        contentsLayout = (LinearLayout) findViewById(R.id.contents_layout);
        finishUserGrid = (MyGridView) findViewById(R.id.finishuser);
        signButton = (SyButton) findViewById(R.id.sign);
        signButton.setText(R.string.do_task_text);
        signButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                onTaskAction();
            }
        });
        moneyView = (SyTextView) findViewById(R.id.money);
        // A transparent selector hides the pressed highlight on the avatar cells.
        finishUserGrid.setSelector(new ColorDrawable(0));

        centerLayout.setVisibility(View.VISIBLE);
        float width = DensityUtils.dipToPxFloat(context, (float) 38 + 5);
        // Cells fit into the screen width minus 20dp, each 43dp wide. Example: at 2 px per dp on a
        // 1080 px screen, (1080 - 40) / 86 = 12 columns.
        columnCount = (DensityUtils.getScreenWidth(this) - (int) DensityUtils.dipToPxFloat(context, (float) 20)) / (int) width;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key sets the optional result first, then the event still goes on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控返回键
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only mission type 5 returns a result, with flag 910 and the signSuccess value; every other
     * type just finishes.
     */
    private void finishWithResult() {
        if (5 == missionType) {
            Intent intent = new Intent();
            intent.putExtra("flag", 910);
            intent.putExtra("signSuccess", signed);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Copies the picked images off the main thread, then uploads the copies on the main thread
     * once the copying has finished.
     */
    public class ImageCopyTask extends AsyncTask {
        ArrayList<String> imagePaths;

        public ImageCopyTask(ArrayList<String> images) {
            imagePaths = images;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute is called with an Integer array, so the cast matches what is passed in.
            return copyImages((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            uploadCopiedImages((String) result);
        }

        protected String copyImages(Integer... args) {
            for (int i = 0; i < imagePaths.size(); i++) {

                // Example: timeStamp T and index 2 give <external
                // storage>/sypaster/sy_pasterT2.jpg. onActivityResult runs before onResume, so T
                // comes from the resume before the picker opened.
                savedPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/sypaster/sy_paster"
                        + timeStamp + i + ".jpg";
                ImageFileSaver.copy(imagePaths.get(i), savedPath);
                copiedPaths.add(savedPath);
            }
            return "";
        }

        protected void uploadCopiedImages(String result) {
            // Closes the progress dialog opened in onActivityResult for code 70, then starts one
            // upload request per collected path.
            dialogDismiss();
            for (String path : copiedPaths) {
                uploadImage(path);
            }
        }
    }

}
