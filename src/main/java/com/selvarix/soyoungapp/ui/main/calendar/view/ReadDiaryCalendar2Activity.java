/*
 * Opens from its router path and hosts one DiscoverMain2Fragment, whose arguments are this
 * activity's intent extras. A back press is first offered to the video player.
 */
package com.selvarix.soyoungapp.ui.main.calendar.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;

@Route(path = "/app/read_diary_calendar2")
public class ReadDiaryCalendar2Activity extends BaseActivity {


    private FragmentManager manager = null;
    private FragmentTransaction transaction = null;
    private DiscoverMain2Fragment currentFragment;

    /**
     * The fragment is created only once; any exception from the transaction is printed and
     * swallowed, leaving currentFragment possibly set but not shown.
     */
    private void addFragment() {
        if (currentFragment == null) {
            manager = getSupportFragmentManager();
            try {
                transaction = manager.beginTransaction();
                currentFragment = DiscoverMain2Fragment.newInstance(getIntent().getExtras());
                transaction.replace(R.id.video_content, currentFragment);
                transaction.commit();
                currentFragment.setUserVisibleHint(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void toActivity(Context context, String item_id,String start_date, String end_date,String item_name) {
        Bundle bundle = new Bundle();
        bundle.putString("start_date",start_date);
        bundle.putString("item_id",item_id);
        bundle.putString("end_date",end_date);
        bundle.putString("item_name",item_name);

        new Router("/app/read_diary_calendar2").build().with(bundle).navigation(context);

    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true, the back press is consumed and the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to provide video_content before addFragment replaces it.
        setContentView(R.layout.activity_read_diary_calendar2);
        addFragment();
    }
}
