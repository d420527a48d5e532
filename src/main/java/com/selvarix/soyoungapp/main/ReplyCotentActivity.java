/*
 * Shows one reply under a post, loaded from the server by post and reply id, and lets the user
 * answer it, delete comments or open the full post. onCreate logs push statistics, wires the
 * views, reads the ids from the intent and sends NoticePostRequest; replyListener stores the
 * result in replyContent and calls refreshView, which wraps the post and that single reply in a
 * BeautyContentModel for BeautyContentNewAdapter. The adapter calls back through IReply (refresh,
 * showDel, showReply). A successful delete, a result code of 22 and refresh each clear the
 * adapter's replies and request the same content again. replyContent is shared with the click
 * handlers, which read it at click time.
 */
package com.selvarix.soyoungapp.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.ReplyContentModel;
import com.selvarix.soyoungapp.model.ReplyModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.comment.DelCommentRequest;
import com.selvarix.soyoungapp.net.comment.NoticePostRequest;
import com.selvarix.soyoungapp.widget.BottomBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/reply_cotent")
public class ReplyCotentActivity extends BaseActivity implements BeautyContentNewAdapter.IReply {

    private BeautyContentNewAdapter          adapter;
    private String                           replyId;                                                                     // 回复的id
    private String                           postId;                                                                     // 帖子的id
    private ArrayList<String>                itemList     = new ArrayList<String>();

    /**
     * Starts as an empty model so the click guards in initViews can test its reply before the
     * first response arrives.
     */
    private ReplyContentModel replyContent = new ReplyContentModel();
    private TopBar     topBar;
    private SyTextView titleText;
    private SyTextView emptyText;
    private ListView   listView;
    private BottomBar  bottomBar;
    private LinearLayout bottomLayout;
    private LinearLayout bodyLayout;
    /**
     * Copied from each response; refreshView compares both flags with "0".
     */
    private String      postDisplayYn;
    private String      replyDisplayYn;

    /**
     * On success, replaces replyContent with the server result, caches both display flags and
     * redraws.
     */
    private HttpResponse.Listener<ReplyContentModel> replyListener = new HttpResponse.Listener<ReplyContentModel>() {
        
        @Override
        public void onResponse(HttpResponse<ReplyContentModel> response) {
            if (response.isSuccess()) {
                if (response != null) {
                    replyContent = response.result;
                    // Overrides the post's uid with the logged-in user's uid before the adapter is
                    // built from it.
                    replyContent.getPost().setUid(UserDataSource.getInstance().getUid());
                    postDisplayYn = replyContent.getPost().getDisplay_yn();
                    replyDisplayYn = replyContent.getReply().getDisplay_yn();
                    refreshView();
                }
            }
        }
    };
    /**
     * postId and replyId are read here and used by requestReplyContent, so this must run before
     * the first request.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        postId = intent.getStringExtra("post_id");
        replyId = intent.getStringExtra("reply_id");
        int goto_type = intent.getIntExtra("goto_type", 0);
        if (goto_type != 0) {
            String push_id = intent.getStringExtra("push_id");
            // With push_id "abc" the event is "push.reply&push_id=abc"; with an empty or absent
            // push_id it is "push.reply".
            String pushTrack = TextUtils.isEmpty(push_id) ? "push.reply" : "push.reply&push_id=" + push_id;
            TongJiUtils.trackEvent(pushTrack);
        }
    }
    private void requestReplyContent() {
        NoticePostRequest request = new NoticePostRequest(postId,replyId, replyListener);
        sendRequest(request);
    }
    /**
     * Logs "push" or "push&push_id=<id>" when goto_type is nonzero. onCreate calls it before
     * readIntentExtras, so a push launch records this event and "push.reply".
     */
    private void reportPushStats() {
        Intent intent = getIntent();
        int goto_type = intent.getIntExtra("goto_type", 0);
        if (goto_type != 0) {
            String push_id = intent.getStringExtra("push_id");
            String trackName = TextUtils.isEmpty(push_id) ? "push" : "push&push_id=" + push_id;
            TongJiUtils.trackEvent(trackName);
        }
    }
   
  

    /**
     * Binds the views and sets the back button. The bottom bar's publish button and the bottom
     * layout both open the comment screen as an answer to the shown reply.
     */
    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        titleText=(SyTextView) findViewById(R.id.post_title);
        emptyText=(SyTextView) findViewById(R.id.tv_nodata);
        listView=(ListView) findViewById(R.id.lv_post);
        bodyLayout=(LinearLayout) findViewById(R.id.ll_body);
        bottomBar = (BottomBar) findViewById(R.id.bottombar);
        bottomBar.showCommentView(false);
        bottomLayout=(LinearLayout) findViewById(R.id.bottom_ll);
        topBar.setCenterTitle(R.string.neirong);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {

            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        bottomBar.setPubCommentClick(new BaseOnClickListener() {
            
            @Override
            public void onViewClick(View view) {
                // Does nothing until a reply with both an id and a user name has loaded, for
                // example when tapped before the response arrives.
                if (((replyContent == null) || (replyContent.getReply() == null)
                        || ((TextUtils.isEmpty(replyContent.getReply().getReply_id())))
                        || ((TextUtils.isEmpty(replyContent.getReply().getUser_name()))))) {
                    return;
                }
                // Type 1 passes the reply id and author name, so showReply builds the "reply
                // <name>:" hint.
                showReply(1, replyContent.getReply().getReply_id(),replyContent.getReply().getUser_name(), "", 0, "0");
            }
        });
        bottomLayout.setOnClickListener(new BaseOnClickListener() {
            
            @Override
            public void onViewClick(View view) {
                if (((replyContent == null) || (replyContent.getReply() == null)
                        || ((TextUtils.isEmpty(replyContent.getReply().getReply_id())))
                        || ((TextUtils.isEmpty(replyContent.getReply().getUser_name()))))) {
                    return;
                }
                showReply(1, replyContent.getReply().getReply_id(),replyContent.getReply().getUser_name(), "", 0, "0");
            }
        });
    }
 // listview加 查看完整笔记入口
    private View createWholeNoteView() {
        // Inflated with no parent and created anew on each call, so refreshView can use one copy
        // as the list header and another inside bodyLayout.
        View headview = LayoutInflater.from(context).inflate(R.layout.reply_content_showwholenote, null);
        headview.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View view) {
                //如果是视频帖，跳转到视频帖子详情页面
                if (("1".equals(replyContent.getPost().mode))&&("1".equals(replyContent.getPost().post_video_yn))) {
                    PostVideoActivity.start(context,postId,replyContent.getPost().post_video_img);
                } else{
                    new Router("/app/beauty_content_new").build().withString("post_id", postId).navigation(context);
                }
            }
        });
        return headview;
    }
    /**
     * Renders the post title with FaceConversionUtil at the title's current text size, then shows
     * the reply in the list or a not-found message.
     */
    protected void refreshView() {
        titleText.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context,titleText.getTextSize(), replyContent.getPost().getContent()));
        BeautyContentModel show = new BeautyContentModel();
        List<ReplyModel> list = new ArrayList<ReplyModel>();
        list.add(replyContent.getReply());
        show.setPost(replyContent.getPost());
        show.setReply(list);
        // On the first response the header is added before setAdapter. Later responses append the
        // reply with addReplies. Every reload path clears the replies first, so the list again
        // holds only the new one.
        if (adapter == null) {
            adapter = new BeautyContentNewAdapter(show, context, this,this);
            listView.addHeaderView(createWholeNoteView());
            listView.setAdapter(adapter);
        } else {
            adapter.addReplies(show.getReply());
            adapter.notifyDataSetChanged();   
        }
        //display_yn为0 表示已被删除，显示已删除
        if ("0".equals(postDisplayYn)) {
            bottomBar.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            emptyText.setText(R.string.post_not_found);
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            bottomBar.setOnClickListener(null);
        }else if("0".equals(replyDisplayYn)){
            bodyLayout.addView(createWholeNoteView());
            emptyText.setText(R.string.reply_not_found);
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        
    }
    /**
     * On success, shows the server's message as a toast, empties the list and fetches the content
     * again.
     */
    private HttpResponse.Listener<String> deleteListener = new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> response) {
            if (!response.isSuccess()) {
                return;
            }
            if (response != null) {
                ToastUtils.showShortToast(context, response.result);
                adapter.getReplies().clear();
                // Setting the same adapter again makes the ListView redraw from the now empty
                // reply list.
                listView.setAdapter(adapter);
                requestReplyContent();
            }
        }
    };
  
    /**
     * The comment screen is started with request code 20; only a result code of 22 triggers a
     * reload, and any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 22:
                adapter.getReplies().clear();
                listView.setAdapter(adapter);
                requestReplyContent();
                break;
            default:break;
        }
    }
    /**
     * setContentView must come before initViews so the lookups find the views, and
     * readIntentExtras must come before requestReplyContent so the ids are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_content_activity);
        reportPushStats();
        initViews();
        readIntentExtras();
        requestReplyContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view under this class's simple name and the current user key each time
        // the screen resumes.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(),LoginDataCenterController.getInstance().userKey).setPageInfo(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
    /**
     * Called by the adapter through IReply; clears the shown replies and fetches them again.
     */
    @Override
    public void refresh() {
        adapter.getReplies().clear();
        listView.setAdapter(adapter);
        requestReplyContent();
    }
    /**
     * Asks for confirmation first; only the positive button sends DelCommentRequest for this post
     * and the given comment, and the result goes to deleteListener.
     */
    @Override
    public void showDel(final String commentId) {
        AlertDialogCommonUtil.showTwoButtonDialogRes(this, R.string.isdel, R.string.cancel,R.string.ok, null, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                DelCommentRequest request = new DelCommentRequest(postId, commentId, deleteListener);
                sendRequest(request);
            }
        },false);
    }
    @Override
    public void showReply(int type, String responderId, final String text, String comment_id, final int index, String userId) {
        // Overwrites replyId before the login check, so any later requestReplyContent uses
        // responderId.
        replyId = responderId;
        String uid = UserDataSource.getInstance().getUid();
        // An empty uid or "0" counts as logged out: a "please log in" toast is shown and nothing
        // opens.
        if (TextUtils.isEmpty(uid)||"0".equalsIgnoreCase(uid)) {
            ToastUtils.showToast(this, "请先登录");
            return;
        }else{
            // Type 1 answers a reply and type 2 answers a comment, both with a "reply <text>:"
            // hint. Type 0 comments on the post with no hint. Any other type opens nothing. Each
            // is started for a result with request code 20.
            if (type == 1) {
                new Router("/app/comment").setAnimations(0 , R.anim.fade_in).build().withString("post_id", postId).withString("reply_id", responderId).withInt("type", type)
                        .withString("reply_hit", context.getText(R.string.reply) + " " + text + ":").navigation((Activity) context, 20);
            } else if (type == 0) {
                new Router("/app/comment").setAnimations(0 , R.anim.fade_in).build().withString("post_id", postId).withInt("type", type).navigation((Activity) context, 20);
            } else if (type == 2) {
                new Router("/app/comment").setAnimations(0 , R.anim.fade_in).build().withString("post_id", postId).withInt("type", type).withString("reply_id", responderId).withString("comment_id", comment_id)
                        .withString("reply_hit", context.getText(R.string.reply) + " " + text + ":").navigation((Activity) context, 20);
            }
        }

    }

}
