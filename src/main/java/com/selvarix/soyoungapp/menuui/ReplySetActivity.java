/*
 * Screen for turning automatic replies on or off and showing the saved reply text. On each resume
 * it fetches the current setting and text from the server, caches them in shared preferences under
 * auto_yn and auto_reply_content, then rebuilds the screen from that cache. Flipping the switch
 * sends the new state to the server. Only a reply with error code "0" updates the cache, shows or
 * hides the content area and posts an AutoSetEvent; a failure resets the switch to the last
 * confirmed state. The edit button opens the content editor, whose saved text appears here when
 * this screen resumes.
 */
package com.selvarix.soyoungapp.menuui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.msg.AutoSetEvent;
import com.selvarix.soyoungapp.model.AutoSetReplyModel;
import com.selvarix.soyoungapp.net.AutoGetReplyServiceContentRequest;
import com.selvarix.soyoungapp.net.AutoSetReplyRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ReplySetActivity extends BaseActivity {

    private LinearLayout replyContentLayout;
    private TopBar topBar;
    private Switch replyToggle;
    private SyTextView replyEditButton;
    private SyTextView replyContentText;
    /**
     * Holds the last confirmed state in server form: "1" means on and "2" means off. It starts as
     * off until restoreSettings runs.
     */
    private String replyType = "2";

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.more_reply);
        replyToggle = (Switch) findViewById(R.id.reply_toggle);
        replyContentLayout = (LinearLayout) findViewById(R.id.reply_content_ll);
        replyContentText = (SyTextView) findViewById(R.id.reply_edit_content);
        replyEditButton = (SyTextView) findViewById(R.id.reply_edit);
    }

    private void showToast(String msg) {
        ToastUtils.showToast(context, msg);
    }

    /**
     * The server expects type "1" to enable and "2" to disable, while the cache stores "1" or "0".
     */
    private void setAutoReplyEnabled(final boolean enabled){
        onLoading(R.color.transprent);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserDataSource.getInstance().getUid());
        params.put("type", enabled ? "1" : "2");
        HttpManager.send(new AutoSetReplyRequest(params,new HttpResponse.Listener<AutoSetReplyModel>(){

            @Override
            public void onResponse(HttpResponse<AutoSetReplyModel> response) {
                // The loading indicator is cleared before the result is checked, so it also goes
                // away on failure.
                onLoadingSucc();
                AutoSetReplyModel model = response.result;
                // A null result counts as failure, the same as any error code other than "0".
                if (model != null && "0".equals(model.errorCode)) {
                    replyToggle.setChecked(enabled);
                    if (enabled) {
                        replyType = "1";
                        SharedPreferenceUtils.putString(context, "auto_yn", "1");
                        replyContentLayout.setVisibility(View.VISIBLE);
                    } else {
                        replyType = "2";
                        SharedPreferenceUtils.putString(context, "auto_yn", "0");
                        replyContentLayout.setVisibility(View.GONE);
                    }

                    // The event carries the new on/off state, derived from the replyType set just
                    // above, so other screens can react.
                    EventBus.getDefault().post(new AutoSetEvent("1".equals(replyType)));
                } else {
                    // The switch goes back to replyType, which still holds the state from before
                    // this attempt. For example, a failed attempt to turn on, with replyType "2",
                    // sets the switch back to off.
                    replyToggle.setChecked("1".equals(replyType));
                    showToast("设置失败!!");
                }
            }
        }));
    }

    private void bindListeners() {
        topBar.setLeftClick(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                ReplySetActivity.this.finish();
            }
        });
        // This fires on user taps and also on any setChecked call that changes the state.
        replyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAutoReplyEnabled(isChecked);

            }
        });
        replyEditButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new Router("/app/reply_set_content").build().navigation(context);
            }
        });
    }

    private void restoreSettings() {
        // These are the cached values written by fetchReplyContent and setAutoReplyEnabled.
        String autoYn = SharedPreferenceUtils.getString3(context, "auto_yn");
        String auto_reply_content = SharedPreferenceUtils.getString3(context, "auto_reply_content");
        // Any non-empty value other than "0" counts as on. So "1" enables, while "0", an empty
        // value or a missing value disables.
        if (!TextUtils.isEmpty(autoYn) && !"0".equals(autoYn)) {
            replyToggle.setChecked(true);
            replyType = "1";
            replyContentLayout.setVisibility(View.VISIBLE);
        } else {
            replyToggle.setChecked(false);
            replyType = "2";
            replyContentLayout.setVisibility(View.GONE);
        }

        // An empty cached text leaves whatever the view already shows.
        if (!TextUtils.isEmpty(auto_reply_content)) {
            replyContentText.setText(auto_reply_content);
        }
    }

    private void fetchReplyContent() {
        onLoading(R.color.transprent);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserDataSource.getInstance().getUid());
        HttpManager.send(new AutoGetReplyServiceContentRequest(params,new HttpResponse.Listener<AutoSetReplyModel>(){

            @Override
            public void onResponse(HttpResponse<AutoSetReplyModel> response) {
                onLoadingSucc();
                AutoSetReplyModel model = response.result;
                // Server values overwrite the cache only when a result arrives. With a null
                // result, the older cached values are used instead.
                if (model != null) {
                    String autoType = model.auto_yn;
                    String autoReplyContent = model.content;
                    SharedPreferenceUtils.putString(context, "auto_yn", autoType);
                    SharedPreferenceUtils.putString(context, "auto_reply_content", autoReplyContent);
                }
                // This runs in both cases, so after every fetch the screen reflects the cache.
                restoreSettings();
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume rather than in onCreate, so text saved in the editor
        // screen shows once the user comes back.
        fetchReplyContent();
    }
}
