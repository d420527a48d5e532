/*
 * Shows an about screen with the app version and nine fixed rows, each of which opens an in-app
 * web page. initViews binds the rows from the layout, gives each its title string and attaches one
 * shared listener. That listener maps the clicked view id to a number from 1 to 9, and buildUrl
 * turns that number into a page address from Config. The address reaches WebCommonActivity in the
 * "url" extra.
 */
package com.selvarix.soyoungapp.main.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenberex.common.utils.density.AppUtils;
import com.fenberex.common.view.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.Config;

public class AboutFenberexActivity extends BaseActivity {
    private TopBar topBar;
    private AboutItemView aboutItem1;
    private AboutItemView aboutItem2;
    private AboutItemView aboutItem3;
    private AboutItemView aboutItem4;

    private AboutItemView aboutItem5;
    private AboutItemView aboutItem6;
    private AboutItemView aboutItem7;
    private AboutItemView aboutItem8;

    private AboutItemView aboutItem9;

    private SyTextView logoText;

    /**
     * One listener serves all nine rows, and the view id picks the number passed to buildUrl. For
     * example, a click on the row with id about3 calls buildUrl(3), which starts WebCommonActivity
     * with the address built from "/invite/sign". The intent is created before the switch and
     * started after it.
     */
    private BaseOnClickListener clickListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            Intent intent = new Intent(context, WebCommonActivity.class);
            switch (v.getId()) {
                case R.id.about1:
                    intent.putExtra("url", buildUrl(1));
                    break;
                case R.id.about2:
                    intent.putExtra("url", buildUrl(2));
                    break;
                case R.id.about3:
                    intent.putExtra("url", buildUrl(3));
                    break;
                case R.id.about4:
                    intent.putExtra("url", buildUrl(4));
                    break;
                case R.id.about5:
                    intent.putExtra("url", buildUrl(5));
                    break;
                case R.id.about6:
                    intent.putExtra("url", buildUrl(6));
                    break;
                case R.id.about7:
                    intent.putExtra("url", buildUrl(7));
                    break;
                case R.id.about8:
                    intent.putExtra("url", buildUrl(8));
                    break;
                case R.id.about9:
                    intent.putExtra("url", buildUrl(9));
                    break;
            }
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there looks up views
        // in this layout.
        setContentView(R.layout.setting_about_fenberex);

        initViews();
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        aboutItem1 = (AboutItemView) findViewById(R.id.about1);
        aboutItem2 = (AboutItemView) findViewById(R.id.about2);
        aboutItem3 = (AboutItemView) findViewById(R.id.about3);
        aboutItem4 = (AboutItemView) findViewById(R.id.about4);

        aboutItem5 = (AboutItemView) findViewById(R.id.about5);
        aboutItem6 = (AboutItemView) findViewById(R.id.about6);
        aboutItem7 = (AboutItemView) findViewById(R.id.about7);
        aboutItem8 = (AboutItemView) findViewById(R.id.about8);

        aboutItem9 = (AboutItemView) findViewById(R.id.about9);

        logoText = (SyTextView) findViewById(R.id.logo);
        // Puts "V " in front of the version name from AppUtils, so a version name of 2.5.0 is
        // shown as "V 2.5.0".
        logoText.setText("V " + AppUtils.getVersionName(context));

        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.more_about_fenberex);
        // The back arrow only closes this screen and returns to whatever screen started it.
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        aboutItem1.setText(R.string.set_about_fenberex_1);
        // Only the first row gets setAsFirst; the other eight rows are set up identically.
        aboutItem1.setAsFirst();// 首条
        aboutItem2.setText(R.string.set_about_fenberex_2);
        aboutItem3.setText(R.string.set_about_fenberex_3);
        aboutItem4.setText(R.string.set_about_fenberex_4);

        aboutItem5.setText(R.string.set_about_fenberex_5);
        aboutItem6.setText(R.string.set_about_fenberex_6);
        aboutItem7.setText(R.string.set_about_fenberex_7);
        aboutItem8.setText(R.string.set_about_fenberex_8);

        aboutItem9.setText(R.string.set_about_fenberex_9);

        // Every row shares clickListener. A new row therefore needs its id bound in initViews, a
        // case in the listener's switch and a case in buildUrl.
        aboutItem1.setOnClickListener(clickListener);
        aboutItem2.setOnClickListener(clickListener);
        aboutItem3.setOnClickListener(clickListener);
        aboutItem4.setOnClickListener(clickListener);

        aboutItem5.setOnClickListener(clickListener);
        aboutItem6.setOnClickListener(clickListener);
        aboutItem7.setOnClickListener(clickListener);
        aboutItem8.setOnClickListener(clickListener);
        aboutItem9.setOnClickListener(clickListener);
    }

    /**
     * Maps a row number to a full page address. Row 1 is built with getH5Url, and rows 2 to 9 are
     * built with getMmainUrl, each from a fixed path. A number outside 1 to 9 matches no case and
     * returns the initial empty string.
     */
    private String buildUrl(int param) {
        String url = "";
        switch (param) {
            case 1:
                url = Config.getInstance().getH5Url("/introduct/agreement");
                break;
            case 2:
                url = Config.getInstance().getMmainUrl("/introduct/community");
                break;
            case 3:
                url = Config.getInstance().getMmainUrl("/invite/sign");
                break;
            case 4:
                url = Config.getInstance().getMmainUrl("/introduct/xymoneyshop");
                break;
            case 5:
                url = Config.getInstance().getMmainUrl("/invite/inviterule");
                break;
            case 6:
                url = Config.getInstance().getMmainUrl("/introduct/fanxian");
                break;
            case 7:
                url = Config.getInstance().getMmainUrl("/introduct/daren");
                break;
            case 8:
                url = Config.getInstance().getMmainUrl("/introduct/convention");
                break;
            case 9:
                url = Config.getInstance().getMmainUrl("/introduct/discovery");
                break;
        }
        return url;
    }



    /**
     * These lifecycle overrides only call the base class and add no work of their own.
     */
    @Override
    protected  void onStop(){
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
