/*
 * Runs the host's set-up flow in one container. The first fragment reports beauty and camera
 * switches into mOpenBeauty and mFrontCamera, and its next button hands four inputs to
 * onNextBtnClick, which passes them to a new second fragment as arguments. The second fragment
 * calls one of the two onStartBtnClick overloads. Both overloads build the live-details route
 * through hostPostcard, navigate and finish this activity. Crop results that arrive here are
 * forwarded to the first fragment while it is still added.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;

/**
 * Opening a live stream as its host, in two steps: OpenZhiboFirstFragment collects the title,
 * notice, cover and location (and the beauty and camera choices), OpenZhiboSecondFragment sends
 * them and reports the room it got; then the live screen opens as host of that room.
 */
@Route(path = "/app/open_live")
public class OpenLiveActivity extends BaseActivity implements OpenZhiboFirstFragment.NextBtnClickListener,
        OpenZhiboFirstFragment.SwitchBeautyListener, OpenZhiboFirstFragment.SwitchCameraListener,
        OpenZhiboSecondFragment.StartBtnClickListener {

    /**
     * Kept so onActivityResult can reach it. After recreation it is set only if the first fragment
     * is in the container, so it stays null while the second step is showing.
     */
    private OpenZhiboFirstFragment mFirstFragment;
    /**
     * Both flags start true and change only through the first fragment's callbacks; they are read
     * when the route is built.
     */
    private boolean mOpenBeauty = true;
    private boolean mFrontCamera = true;

    @Override
    protected int getContentID() {
        return R.id.open_live_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_live);
        if (savedInstanceState == null) {
            mFirstFragment = new OpenZhiboFirstFragment();
            showFragment(mFirstFragment);
        } else {
            Fragment current = getFragmentManager().findFragmentById(R.id.open_live_container);
            if (current instanceof OpenZhiboFirstFragment) {
                mFirstFragment = (OpenZhiboFirstFragment) current;
            }
        }
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever fragment was in the container and adds no back-stack entry.
        // commitAllowingStateLoss avoids the exception a plain commit throws after state is saved,
        // but then the change can be lost on restore.
        getFragmentManager().beginTransaction().replace(R.id.open_live_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onNextBtnClick(String title, String introduction, String pic_path, String district) {
        OpenZhiboSecondFragment second = new OpenZhiboSecondFragment();
        Bundle args = new Bundle();
        // The keys differ from the parameter names: introduction is stored as notice, pic_path as
        // pic_url and district as district_2, and the second fragment receives the values only
        // under these keys.
        args.putString("title", title);
        args.putString("notice", introduction);
        args.putString("pic_url", pic_path);
        args.putString("district_2", district);
        second.setArguments(args);
        showFragment(second);
    }

    @Override
    public void onSwitchBeauty(boolean isOpen) {
        mOpenBeauty = isOpen;
    }

    @Override
    public void onSwitchCamera() {
        // A toggle: each call flips the camera, so two switches return to the front camera.
        mFrontCamera = !mFrontCamera;
    }

    @Override
    public void onStartBtnClick(String room_id, String zhibo_id, String video_url, String stream_id) {
        hostPostcard(room_id, zhibo_id, stream_id).navigation(this);
        // Finishing after navigating leaves the live screen in place of this set-up page.
        finish();
    }

    @Override
    public void onStartBtnClick(String room_id, String zhibo_id, String video_url, String stream_id, String meetingToken, String zhibo_user_id, String zhibo_homename) {
        hostPostcard(room_id, zhibo_id, stream_id)
                .withString("meeting_token", meetingToken)
                .withString("zhibo_user_id", zhibo_user_id)
                .withString("zhibo_homename", zhibo_homename)
                .navigation(this);
        finish();
    }

    /** The live screen as host of the room the second step got, with this screen's camera choices. */
    private Postcard hostPostcard(String room_id, String zhibo_id, String stream_id) {
        return new Router("/app/live_details").build()
                .withBoolean("host", true)
                .withString("hx_room_id", room_id)
                .withString("zhibo_id", zhibo_id)
                .withString("stream_id", stream_id)
                .withBoolean("open_beauty", mOpenBeauty)
                .withBoolean("front_camera", mFrontCamera);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cover crop is started on this activity, so its result comes here.
        if (mFirstFragment != null && mFirstFragment.isAdded()) {
            mFirstFragment.cropResult(requestCode, resultCode, data);
        }
    }
}
