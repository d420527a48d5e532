/*
 * Shows a piece of text passed in the intent extra "url", with an optional title from the extra
 * "title", and lets the user copy it. The top bar's right button copies the whole text to the
 * clipboard and confirms with a toast. A long press on the text opens a one-item menu that copies
 * it without a toast. Each resume records a page view with the statistics library.
 */
package com.selvarix.soyoungapp.menuui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;

public class ShowCaptureActivity extends BaseActivity {

    private SyTextView contentText;
    TopBar topBar;
    @SuppressLint("NewApi")
    private void showCopyMenu(final String text) {
        // Index 0 of this array is the only index the switch below acts on; any other index does
        // nothing.
        CharSequence[] menuTitle = { "复制"};
        AlertDialog.Builder alerBuilder = new AlertDialog.Builder(this);
        alerBuilder.setItems(menuTitle, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // This builds a plain-text clip labelled "txt"; setting it replaces the
                        // current clipboard content.
                        ClipData clip = ClipData.newPlainText("txt", text);
                        clipboard.setPrimaryClip(clip);
                        break;
                    default:
                        break;
                }
            }
        });
        alerBuilder.create().show();
    }
    protected void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftClick(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                ShowCaptureActivity.this.finish();
            }
        });
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_btn));
        topBar.setCenterTitle(R.string.xinyang);
        topBar.setRightText(R.string.copy_text);
        topBar.setRightClick(new BaseOnClickListener() {

            @TargetApi(11)
            @Override
            public void onViewClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The copy reads the view's current text at click time, not the original extra.
                ClipData clip = ClipData.newPlainText("txt", contentText.getText().toString());
                clipboard.setPrimaryClip(clip);
                ToastUtils.showShortToast(context, R.string.copyed);
            }
        });
        // The title extra overrides the default title only when it is non-empty.
        if (getIntent() != null &&!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            topBar.setCenterTitle(getIntent().getStringExtra("title"));
        }

        contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyMenu(contentText.getText().toString());
                // Returning false leaves the long press unconsumed, so other handlers on the view
                // can still run.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_capture_layout);
        // contentText must be found before initViews, because initViews attaches the long-press
        // listener to it.
        contentText = (SyTextView) findViewById(R.id.content);
        String content = getIntent().getStringExtra("url");
        // A missing extra leaves the layout's default text in place.
        if (content != null) {
            contentText.setText(content);
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        statisticBuilder
                .setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey)
                .setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
