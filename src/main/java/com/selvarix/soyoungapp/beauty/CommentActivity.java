/*
 * A full-screen comment composer that either posts a top-level comment on a post (type 0,
 * optionally with up to nine pictures) or sends a text-only reply (types 1 and 2, and any missing
 * type, which defaults to -11). onCreate reads the intent extras and then calls initViews,
 * bindListeners, initPicGrid and initEmotionKeyboard in that order, because the later steps use
 * views found in initViews. On confirm, submitComment either sends the text directly or runs
 * ZoomPicAsyncTask to compress and upload the pictures, whose listener adds img tags to the text
 * before posting. The success listeners clear the input, set result 21 or 22 and finish; picModels
 * and picPaths are kept index-aligned, and picModels may end with an extra add-image tile.
 */
package com.selvarix.soyoungapp.beauty;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.image.BitmapUtil;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.PictureJumpUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.common_api.AddPicRequest;
import com.fenberex.component_data.face.SimpleCommonUtils;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.CommentSuccessEvent;
import com.selvarix.soyoungapp.event.FeedFreshDoctorSayEvent;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.net.comment.AddCommentRequest;
import com.selvarix.soyoungapp.net.comment.AddPostRequest;
import com.selvarix.soyoungapp.ui.main.NewWriteDiaryPostPicModel;
import com.selvarix.soyoungapp.ui.main.NewWritePostPicAdapter;
import com.selvarix.soyoungapp.widget.emotion.emotioinkeyboarview.EmotionKeyboard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sj.keyboard.EmoticonsKeyBoardLayout;
import sj.keyboard.widget.EmoticonsEditText;

/**
 * 社区评论
 */
@Route(path = "/app/comment")
public class CommentActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate and used for toasts, dp conversion and keyboard hiding.
     */
    private Context context;

    private String postId;
    /**
     * Reply target id passed unchanged to AddCommentRequest.
     */
    String replyId;
    /**
     * Used as the edit-text hint and, for type 2, also put in front of the sent reply text.
     */
    private String replyHit;
    /**
     * Never null after onCreate, because a missing extra becomes an empty string.
     */
    private String commentId;

    /**
     * Set from the "type" extra, with -11 when it is absent. 0 takes the post path, and every
     * other value takes the reply path in submitComment.
     */
    int commentType = 0;

    private EmotionKeyboard emotionKeyboard;

    private LinearLayout rootLayout;
    private ImageView closeButton;
    private SyTextView confirmButton;

    private SyCheckBox photoCheckBox;
    private SyCheckBox anonymityCheckBox;
    private SyCheckBox faceCheckBox;
    private SyCheckBox topCheckBox;

    private EmoticonsEditText contentEditText;
    private LinearLayout selectedImageLayout;
    private HorizontalScrollView scrollView;
    private EmoticonsKeyBoardLayout emoticonKeyBoardLayout;

    GridView gridView;

    private HashMap<String, RelativeLayout> rowLayouts = new HashMap<>();

    private String postType;

    int defaultType = 1;

    /**
     * Becomes "1" while the anonymity box is checked. That box is hidden in initViews, so the
     * value normally stays "0".
     */
    String anonymousFlag = "0";

    /**
     * Counts uploaded images whose response body reported error 0.
     */
    int uploadedCount = 0;

    private String eventId = "";

    /**
     * "1" while topCheckBox is checked. It is sent with every AddPostRequest.
     */
    private String complaintFlag = "0";

    /**
     * Comes from the "shensu_yn" extra and may be null. Only "1" makes topCheckBox visible.
     */
    private String complaintYn = "0";

    private boolean isDoctorSay = false;

    /**
     * Items shown in the picture grid. When fewer than nine pictures are picked, the last item is
     * addImageModel, whose url is the drawable-name string used as a marker.
     */
    ArrayList<NewWriteDiaryPostPicModel> picModels = new ArrayList<>();

    /**
     * Local paths of the picked pictures. Index i matches picModels index i, and the trailing add
     * tile has no entry here.
     */
    ArrayList<String> picPaths = new ArrayList<>();
    /**
     * Only ever cleared by NetBroadcastReceiver when the network is reported down.
     */
    boolean netAvailable = false;

    /**
     * Sizes the grid so all count columns fit in one row inside the horizontal scroll view. For
     * example, at density 2 each column is 252px with 6px spacing, so count 3 gives a grid 774px
     * wide and 252px high.
     */
    private void setColumnCount(int count) {
        int colWidth = 126;
        int widthPx = SystemUtils.dip2px(context, colWidth);
        int space = SystemUtils.dip2px(context, 3);
        int gridWidth = (widthPx + space) * count;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(gridWidth, widthPx);
        p.setMargins(0, SystemUtils.dip2px(context, 15), 0, SystemUtils.dip2px(context, 15));
        gridView.setLayoutParams(p);
        gridView.setColumnWidth(widthPx);
        gridView.setHorizontalSpacing(space);
        gridView.setNumColumns(count);
    }

    NetBroadcastReceiver netReceiver;
    NewWriteDiaryPostPicModel addImageModel;
    NewWritePostPicAdapter picAdapter;

    /**
     * Starts the grid with only the add tile in one column and installs the delete callback used
     * by the adapter.
     */
    private void initPicGrid() {
        setColumnCount(1);
        picAdapter = new NewWritePostPicAdapter(picModels, context);
        picAdapter.setDelCallback(new NewWritePostPicAdapter.DelImage() {
            @Override
            public void delImg(int index) {
                // The same index is removed from both lists, so the position of the tapped picture
                // must be below picPaths.size(). This holds because the add tile is always last.
                picModels.remove(index);
                picPaths.remove(index);
                // Nine pictures leave no add tile. After deleting one, 8 models remain, so a new
                // tile is appended, giving 9 items again.
                if (picModels.size() == 8 && !picModels.contains(addImageModel)) {
                    addImageModel = new NewWriteDiaryPostPicModel();
                    addImageModel.setIsSelect(0);
                    addImageModel.setShowClose(true);
                    addImageModel.setUrl("R.drawable.write_diary_post_add_img");
                    picModels.add(addImageModel);
                }

                picAdapter.notifyDataSetChanged();
            }
        });
        addImageModel = new NewWriteDiaryPostPicModel();
        addImageModel.setIsSelect(0);
        addImageModel.setShowClose(true);
        addImageModel.setUrl("R.drawable.write_diary_post_add_img");
        picModels.add(addImageModel);
        gridView.setAdapter(picAdapter);
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Closes at once when nothing was entered: the text is empty and the grid is empty or starts
     * with the add tile. Otherwise a two-button dialog asks first; the cancel button has no
     * listener, so it just leaves the screen open.
     */
    private void confirmExit(int message) {
        if (TextUtils.isEmpty(contentEditText.getText()) && (picModels == null || picModels.size() <= 0 || "R.drawable.write_diary_post_add_img".equals(picModels.get(0).getUrl()))) {
            InputUtils.hideKeyboard(context, contentEditText);
            finish();
        } else {
            InputUtils.hideKeyboard(context, contentEditText);
            AlertDialogCommonUtil.showTwoButtonDialogRes(this, message, R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    InputUtils.hideKeyboard(context, contentEditText);
                    finish();
                }
            }, false);
        }
    }

    /**
     * Listens for the app-level "net.change.msg" broadcast at priority 3. Any failure is
     * swallowed, and onDestroy's unregister sits in its own try block for the same reason.
     */
    private void registerNetReceiver() {
        try {
            netReceiver = new NetBroadcastReceiver();
            IntentFilter mFilter = new IntentFilter("net.change.msg");
            mFilter.setPriority(3);
            registerReceiver(netReceiver, mFilter);
        } catch (Exception e) {

        }

    }

    /**
     * Reacts only to disconnection: it sets netAvailable to false and never sets it back to true.
     */
    private class NetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();

                if ("net.change.msg".equalsIgnoreCase(action)) {
                    if (!SystemUtils.isNetworkConnected(context)) {
                        netAvailable = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers the network receiver, finds the views, sets visibility from complaintYn and
     * commentType, and links the photo, face and top checkboxes.
     */
    private void initViews() {
        registerNetReceiver();
        emoticonKeyBoardLayout = (EmoticonsKeyBoardLayout) findViewById(R.id.func_emoticon_layout);
        selectedImageLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the add tile opens the picture selector with the current picPaths so
                // earlier picks stay selected, and its result returns to onActivityResult under
                // request code 10. Tapping a picture opens the preview with its on-screen bounds
                // for a scale-up animation, under request code 11.
                if (picModels.get(position).getUrl().contains("R.drawable.write_diary_post_add_img")) {
                    PictureJumpUtils.jumpToPictureSelector(CommentActivity.this,
                            9,
                            10, picPaths);
                } else {
                    int location[] = new int[2];
                    view.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    int w = view.getWidth();
                    int h = view.getHeight();
                    new Router("/app/image_showe").build()
                            .withStringArrayList("simple_list", picPaths)
                            .withString("selectImgUrl", picPaths.get(position))
                            .withInt("x", x)
                            .withInt("y", y)
                            .withInt("w", w)
                            .withInt("h", h)
                            .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view,
                                    view.getWidth() / 2,
                                    view.getHeight() / 2,
                                    0,
                                    0))
                            .navigation(CommentActivity.this, 11);
                }

            }
        });
        rootLayout = (LinearLayout) findViewById(R.id.rl_main);
        closeButton = (ImageView) findViewById(R.id.close);
        confirmButton = (SyTextView) findViewById(R.id.confirm);

        faceCheckBox = (SyCheckBox) findViewById(R.id.cb_face);
        topCheckBox = (SyCheckBox) findViewById(R.id.cb_top);
        // Any value other than "1", including null, hides the top checkbox.
        if (!TextUtils.isEmpty(complaintYn) && "1".equals(complaintYn)) {
            topCheckBox.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(complaintYn) && "3".equals(complaintYn)) {
            }
            topCheckBox.setVisibility(View.GONE);
        }

        anonymityCheckBox = (SyCheckBox) findViewById(R.id.cb_anonymity);
        // Always hidden, so its listener in bindListeners fires only if the box is checked in
        // code.
        anonymityCheckBox.setVisibility(View.GONE);

        photoCheckBox = (SyCheckBox) findViewById(R.id.cb_photo);
        // Photo and face panels exclude each other. Checking photo unchecks face, hides the
        // emoticon panel and the soft keyboard, and shows the picture strip.
        photoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    faceCheckBox.setChecked(false);
                    emoticonKeyBoardLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    InputUtils.hideKeyboard(context, contentEditText);
                } else {
                    scrollView.setVisibility(View.GONE);
                }
            }
        });
        // Unchecking photo here also hides the picture strip through photo's own listener.
        faceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    photoCheckBox.setChecked(false);
                }
            }
        });
        topCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    complaintFlag = "1";
                    ToastUtils.showShortToast(context, R.string.shensu_tip);
                } else {
                    complaintFlag = "0";
                }
            }
        });
        contentEditText = (EmoticonsEditText) findViewById(R.id.content);
        // Replies show replyHit as the hint and hide the photo button, so replies cannot carry
        // pictures. A type-0 comment uses the hint only when one was passed.
        if (commentType == 2 || commentType == 1) {
            contentEditText.setHint(replyHit);
            photoCheckBox.setVisibility(View.GONE);
        } else if (commentType == 0 && !TextUtils.isEmpty(replyHit)) {
            contentEditText.setHint(replyHit);
        }

        // Taps on the blank area outside the card go to the same exit confirmation as the close
        // button.
        findViewById(R.id.comment_blank_button).setOnClickListener(clickListener);
    }

    /**
     * Must run after initViews, because every view used here is found there.
     */
    private void bindListeners() {
        rootLayout.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        contentEditText.setOnClickListener(clickListener);
        anonymityCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    anonymousFlag = "1";
                    ToastUtils.showShortToast(context, R.string.anonymity_publish);
                } else {
                    anonymousFlag = "0";
                    ToastUtils.showShortToast(context, R.string.anonymity_publish_cancle);
                }
            }
        });
    }

    /**
     * rl_main has no break, so it falls through to the exit confirmation. Tapping the edit text
     * closes both the picture strip and the emoticon panel.
     */
    BaseOnClickListener clickListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.rl_main://退出

                case R.id.comment_blank_button:
                case R.id.close:
                    confirmExit(R.string.exit_comment);
                    break;
                case R.id.content:
                    photoCheckBox.setChecked(false);
                    faceCheckBox.setChecked(false);

                    break;

                case R.id.confirm:
                    submitComment();
                    break;
            }
        }
    };

    @Override
    public void setStatusBar() {

    }

    /**
     * Returns early when requireAuthentication reports true. A type-0 comment only needs non-empty
     * text, so whitespace passes, while the reply path also rejects text that is blank after
     * trimming.
     */
    private void submitComment() {
        if (AlertDialogUtil.requireAuthentication(context)) {
            return;
        }

        if (commentType == 0) {
            if (TextUtils.isEmpty(contentEditText.getText())) {
                ToastUtils.showToast(context, context.getString(R.string.add_tag_content_null));
            } else {
                onLoading(R.color.transparent);
                int picSize = picPaths.size();
                // Without pictures the post goes out at once. With pictures the chain is compress,
                // then upload, then post, and every listener in the chain calls onLoadingSucc to
                // end the loading state shown above.
                if (picSize == 0) {
                    sendRequest(new AddPostRequest(contentEditText.getText().toString(),
                            postId,
                            anonymousFlag, eventId, complaintFlag, postListener));
                } else if (picPaths.size() > 0) {
                    new ZoomPicAsyncTask(picPaths).execute(new Integer[0]);
                }

                // This event is posted as soon as the request is started, not when the server
                // answers, and has_pic reflects whether pictures were picked.
                CommentSuccessEvent event = new CommentSuccessEvent();
                event.id = postId;
                event.text = contentEditText.getText().toString();
                event.has_pic = picPaths.size() > 0;
                EventBus.getDefault().post(event);
            }

        } else {
            if (TextUtils.isEmpty(contentEditText.getText()) || "".equals(contentEditText.getText().toString().trim())) {
                ToastUtils.showToast(context, context.getString(R.string.add_tag_content_null));
            } else {
                onLoading(R.color.transparent);

                String content = contentEditText.getText().toString();
                // For example, replyHit "Re A: " and typed "ok" are sent as "Re A: ok".
                if (commentType == 2) {//回复某用户的评论
                    content = replyHit + contentEditText.getText().toString();
                }
                AddCommentRequest request = new AddCommentRequest(content, postId, replyId, anonymousFlag, commentId, commentListener);
                sendRequest(request);

            }
        }

    }

    /**
     * Lets the emotion keyboard consume back, for example to close its panel, before the activity
     * handles it.
     */
    public boolean interceptBackPress() {
        boolean isIntercept = emotionKeyboard.interceptBackPress();
        return isIntercept;
    }

    /**
     * Consuming back key-up here, before the default dispatch, sends the hardware back key to
     * confirmExit rather than to onBackPressed. Key-down still goes to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            confirmExit(R.string.exit_comment);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Adds emoticon filters to the edit text and an emoticon page adapter whose clicks insert into
     * it. EmotionKeyboard then ties the panel, the content view, the edit text and faceCheckBox,
     * which acts as the panel toggle, together.
     */
    private void initEmotionKeyboard() {
        SimpleCommonUtils.addEmoticonFilters(contentEditText);
        emoticonKeyBoardLayout.setAdapter(SimpleCommonUtils.getPageSetAdapter(this, SimpleCommonUtils.createEmoticonClickListener(contentEditText)));

        emotionKeyboard = EmotionKeyboard.with(this)
                .setEmotionView(emoticonKeyBoardLayout)
                .bindToContent(findViewById(R.id.comment_blank_button))
                .bindToEditText(contentEditText)
                .bindToEmotionButton(faceCheckBox)
                .build();
    }

    /**
     * Handles reply results. A failed response only ends loading. On errorCode "0" a doctor-say
     * screen shows a fixed toast, then the input is cleared, a FeedFreshDoctorSayEvent is posted
     * when the intent carried "feed_doctorsay", and the screen finishes with result 22.
     */
    private HttpResponse.Listener<CallBackModel> commentListener = new HttpResponse.Listener<CallBackModel>() {
        @Override
        public void onResponse(HttpResponse<CallBackModel> response) {
            onLoadingSucc();
            if (!response.isSuccess()) {//获取失败

            } else {
                if (response != null) {
                    CallBackModel model = response.result;
                    if (isDoctorSay && "0".equalsIgnoreCase(model.errorCode)) {
                        TaskToastUtils.showTaskToast(context, model.mission_status, "回复成功");
                    } else {
                        TaskToastUtils.showTaskToast(context, model.mission_status, model.errorMsg);
                    }
                    if ("0".equalsIgnoreCase(model.errorCode)) {
                        contentEditText.setText("");
                        picPaths.clear();
                        InputUtils.hideKeyboard(context, contentEditText);
                        if (getIntent().hasExtra("feed_doctorsay")) {
                            EventBus.getDefault().post(new FeedFreshDoctorSayEvent());
                        }
                        setResult(22);
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Handles the batch picture upload. A fully successful response keeps every result; otherwise
     * only results with statusCode 200 are kept. Each kept body is JSON with error, url, width and
     * height fields.
     */
    private HttpResponse.Listener<List<PostResult>> uploadListener = new HttpResponse.Listener<List<PostResult>>() {
        @Override
        public void onResponse(HttpResponse<List<PostResult>> response) {
            onLoadingSucc();
            if (response.result == null) return;
            boolean haveSucess = false;
            List<PostResult> res=null;
            if (response.isSuccess()) {
                haveSucess = true;
                res=response.result;
            } else {
                res = new ArrayList<>();
                for (PostResult result : response.result){
                    if (result.statusCode == 200){
                        res.add(result);
                        haveSucess = true;
                    }
                }
            }
            if (haveSucess) {
                for (PostResult result : res) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(result.body);
                        int error = jsonObject.getIntValue("error");
                        String error_msg = jsonObject.getString("error_msg");
                        if (error == 0) {
                            // For url "u", width "100" and height "50" this appends <img src="u"
                            // width="100" height="50"/>.
                            imageHtml.append("<img src=")
                                    .append("\"").append(jsonObject.getString("url"))
                                    .append("\"")
                                    .append(" width=")
                                    .append("\"").append(jsonObject.getString("width"))
                                    .append("\"")
                                    .append(" height=")
                                    .append("\"")
                                    .append(jsonObject.getString("height"))
                                    .append("\"")
                                    .append("/>");
                            uploadedCount++;
                        } else {
                            // A body with a non-zero error is shown and skipped, but it still
                            // counts toward the size check below, so the post can go out with
                            // fewer img tags.
                            ToastUtils.showToast(context, error + ":" + error_msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Posts only when no result was dropped for its HTTP status. For example, with 3
                // pictures and one 500 status, 2 is not equal to 3, so nothing is posted and
                // loading has already ended.
                if (res.size() == response.result.size()) {
                    // Picture tags are appended after the typed text in one content string.
                    AddPostRequest request = new AddPostRequest(contentEditText.getText().toString() + imageHtml.toString(), postId,
                            anonymousFlag, eventId, complaintFlag, postListener);
                    sendRequest(request);
                }
            }
        }
    };
    /**
     * Collects the img tags for one send. compressPics resets it, so a second send does not repeat
     * earlier tags.
     */
    StringBuffer imageHtml = new StringBuffer();
    /**
     * Handles the final type-0 post, the same way commentListener does. On errorCode "0" it clears
     * the text and picture models and finishes with result 21.
     */
    private HttpResponse.Listener<CallBackModel> postListener = new HttpResponse.Listener<CallBackModel>() {
        @Override
        public void onResponse(HttpResponse<CallBackModel> response) {
            onLoadingSucc();
            if (!response.isSuccess()) {//获取失败

            } else {
                if (response != null) {
                    CallBackModel model = response.result;
                    if (isDoctorSay && "0".equalsIgnoreCase(model.errorCode)) {
                        TaskToastUtils.showTaskToast(context, model.mission_status, "评论成功");
                    } else {
                        TaskToastUtils.showTaskToast(context, model.mission_status, model.errorMsg);
                    }
                    if ("0".equals(model.errorCode)) {
                        contentEditText.setText("");
                        picModels.clear();
                        InputUtils.hideKeyboard(context, contentEditText);
                        if (getIntent().hasExtra("feed_doctorsay")) {
                            EventBus.getDefault().post(new FeedFreshDoctorSayEvent());
                        }

                        setResult(21);
                        finish();
                    }
                }
            }
        }


    };
    /**
     * Overwritten on each loop pass, so it only holds the last compressed file path.
     */
    String imagePath = "";
    /**
     * The compressed copies to upload, rebuilt each time the task runs.
     */
    List<String> uploadPaths = new ArrayList<>();

    /**
     * Compresses the pictures on a background thread and, on the main thread in onPostExecute,
     * starts the upload. picList is the same list object as picPaths.
     */
    public class ZoomPicAsyncTask extends AsyncTask {
        ArrayList<String> picList;

        public ZoomPicAsyncTask(ArrayList<String> picList) {
            this.picList = picList;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute receives an Integer[0], which arrives as this params array, so the cast
            // holds.
            return compressPics((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            uploadPics((String) result);
        }

        protected String compressPics(Integer... params) {
            uploadPaths.clear();
            imageHtml.setLength(0);
            for (int i = 0; i < picList.size(); i++) {
                // Files go to "sypaster" under external storage, named sy_paster + timeStamp +
                // index, for example sy_paster<timeStamp>0.jpg and sy_paster<timeStamp>1.jpg.
                // Sending again before onResume renews timeStamp reuses the same names.
                imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sypaster/" +
                        "sy_paster" +
                        timeStamp + i +
                        ".jpg";
                BitmapUtil.saveCompressedImage(picList.get(i), imagePath);
                uploadPaths.add(imagePath);
            }
            // uploadPics ignores this return value and reads uploadPaths instead.
            return "";
        }

        protected void uploadPics(String result) {
            // Uploads every compressed file in one request tagged with postType. The results go to
            // uploadListener.
            AddPicRequest request = new AddPicRequest(uploadPaths, "1", "1", "", postType, "", uploadListener);
            sendRequest(request);
        }
    }
    /**
     * Renewed in onResume and used to make compressed file names unique.
     */
    String timeStamp = "";

    /**
     * Every finish path, including both success listeners, closes with a fade-out.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    /**
     * Ignores results other than RESULT_OK. Request 10 is the picture selector; any other code is
     * treated as a preview result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 10) {
            if (data == null) {
                return;
            }
            ArrayList<String> loc_pics = PictureSelector.obtainMultipleResultMy(data);
            if (loc_pics == null) {
                return;
            }
            // The selector was given the current picks, so both lists are rebuilt from its full
            // result. At nine or more there is no add tile; otherwise the tile is appended, so 4
            // pictures give 5 items and setColumnCount(5).
            picModels.clear();
            picPaths.clear();
            picPaths.addAll(loc_pics);
            for (int i = 0; i < loc_pics.size(); i++) {
                NewWriteDiaryPostPicModel model = new NewWriteDiaryPostPicModel();
                model.setIsSelect(0);
                model.setShowClose(true);
                model.setUrl(loc_pics.get(i));
                picModels.add(model);
            }
            if (picPaths.size() >= 9) {
                setColumnCount(9);
            } else {
                picModels.add(addImageModel);
                setColumnCount(picPaths.size() + 1);
            }
        } else {//图片预览的返回
            // A preview result with doType "paster" swaps the picture matching oldUrl for the
            // edited path "url" in both lists. "del" removes the picture matching "url" from both
            // lists.
            String delImg = data.getExtras().getString("url");
            String doType = data.getExtras().getString("doType");
            String oldImgUrl = data.getExtras().getString("oldUrl");
            if ("paster".equalsIgnoreCase(doType)) {
                for (int i = 0; i < picModels.size(); i++) {
                    if (picModels.get(i).getUrl().equalsIgnoreCase(oldImgUrl)) {
                        picModels.get(i).setUrl(delImg);
                        picPaths.set(i, delImg);
                    }
                }
            } else if ("del".equalsIgnoreCase(doType)) {
                for (int i = 0; i < picModels.size(); i++) {
                    if (picModels.get(i).getUrl().equalsIgnoreCase(delImg)) {
                        picModels.remove(i);
                        picPaths.remove(delImg);
                    }
                }
                // Going from nine pictures to eight brings the add tile back. For example, 8
                // pictures plus the tile give 9 columns.
                if (picPaths.size() == 8) {
                    picModels.add(addImageModel);
                }
                setColumnCount(picModels.size());
            } else {
                // Any other doType leaves the grid untouched.
                return;
            }
        }

        // Refreshes the grid after either the selector or the preview changed the lists.
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Reached only when back is not already consumed in dispatchKeyEvent. The emotion keyboard
     * gets the first chance at it.
     */
    @Override
    public void onBackPressed() {
        if (!interceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.e(" ==comment onConfigurationChanged");

    }

    /**
     * Reads every extra before initViews, because the view setup depends on complaintYn,
     * commentType and replyHit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_layout_transparent);
        context = this;
        final Intent intent = getIntent();
        setSwipeBackEnable(false);

        postId = intent.getStringExtra("post_id");
        replyId = intent.getStringExtra("reply_id");
        replyHit = intent.getStringExtra("reply_hit");
        eventId = intent.getStringExtra("event_id");

        complaintYn = intent.getStringExtra("shensu_yn");

        commentId = intent.getStringExtra("comment_id");
        commentId = commentId == null ? "" : commentId;

        commentType = intent.getIntExtra("type", -11);
        isDoctorSay = intent.getBooleanExtra("doctorsay", false);
        postType = intent.getStringExtra("post_type");
        initViews();
        bindListeners();
        initPicGrid();
        initEmotionKeyboard();
    }

    /**
     * Releases the immersion bar, clears the image cache on a separate thread, unregisters the
     * receiver while ignoring errors, and lets the adapter release its views.
     */
    @Override
    protected void onDestroy() {
        if (mImmersionBar != null)
            mImmersionBar.destroy();
        super.onDestroy();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ImageUtils.clearCache();
                }
            }).start();
            if (netReceiver != null) {
                unregisterReceiver(netReceiver);
            }
        } catch (Exception ex) {
        }
        if (picAdapter != null) {
            picAdapter.gcView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Format yyyyMMdd_HHmmss, so names differ only between resumes at least one second apart.
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (emoticonKeyBoardLayout != null) {
            // When the emoticon panel is showing, the soft keyboard stays hidden; otherwise the
            // keyboard is shown on entry. In both cases the window resizes around it.
            if (emoticonKeyBoardLayout.getVisibility() == View.VISIBLE) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }

    }
}
