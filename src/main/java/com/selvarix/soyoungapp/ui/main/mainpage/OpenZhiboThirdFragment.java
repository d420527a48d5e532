/*
 * Shows a 3-2-1 countdown before broadcasting, then opens the live details screen as host. Each
 * digit image scales up from its centre over one second, and the end of each animation starts the
 * next one. After the last digit, it builds a route with the room, stream, camera, beauty and
 * meeting values read from the arguments in onAttach. It then navigates on a background thread and
 * finishes the activity. Missing argument keys fall back to "" for strings and true for the two
 * flags.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.R;

public class OpenZhiboThirdFragment extends Fragment {
    private Context context;
    private View view;
    private ImageView number_iv;
    private String room_id = "";
    private String zhibo_id = "";
    private String video_url = "";
    private String stream_id = "";
    private boolean isOpenBeauty = true;
    private boolean isFrontCamera = true;
    public String meeting_token;

    public String zhibo_user_id;
    public String zhibo_homename;

    private void initView() {
        number_iv = (ImageView) view.findViewById(R.id.number_iv);
        startAnimation();
    }

    private void startAnimation() {
        fadeOut(R.drawable.second_3);
    }

    /**
     * Scales the image from 0 to full size around its centre over 1000ms. When it ends, second_3
     * leads to second_2, second_2 to second_1, and second_1 to navigation, so the countdown lasts
     * about three seconds.
     */
    private void fadeOut(final int res) {

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        number_iv.setAnimation(scaleAnimation);
        scaleAnimation.start();

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                if (res == R.drawable.second_3) {
                    number_iv.setImageResource(R.drawable.second_2);
                    fadeOut(R.drawable.second_2);
                } else if (res == R.drawable.second_2){
                    number_iv.setImageResource(R.drawable.second_1);
                    fadeOut(R.drawable.second_1);
                } else {
                    // Reached only after the last digit; every value passed here was filled in by
                    // onAttach.
                    Router router = new Router("/app/live_details");
                    Postcard postcard = router.build().withString("hx_room_id", room_id).withString("zhibo_id", zhibo_id).withString("stream_id", stream_id)
                            .withBoolean("front_camera", isFrontCamera).withBoolean("open_beauty", isOpenBeauty).withString("meeting_token",meeting_token)
                            .withString("zhibo_user_id", zhibo_user_id).withString("zhibo_homename", zhibo_homename);
                    startStreamingActivity(postcard, video_url);

                }

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
        // Without arguments, the field defaults stay in place.
        if (getArguments() != null) {
            room_id = getArguments().getString("hx_room_id", "");
            zhibo_id = getArguments().getString("zhibo_id", "");
            video_url = getArguments().getString("video_url", "");
            stream_id = getArguments().getString("stream_id", "");
            isOpenBeauty = getArguments().getBoolean("open_beauty", true);
            isFrontCamera = getArguments().getBoolean("front_camera", true);
            meeting_token = getArguments().getString("meeting_token", "");
            zhibo_user_id = getArguments().getString("zhibo_user_id", "");
            zhibo_homename = getArguments().getString("zhibo_homename", "");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.count_time_layout, container, false);
        initView();
        return view;
    }

    /**
     * On a new thread, adds pub_url as "URL:" followed by video_url (so "abc" becomes "URL:abc"),
     * sets host to true and navigates. It then finishes the activity.
     */
    private void startStreamingActivity(final Postcard postcard, final String video_url) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String c = "URL:" + video_url;
                postcard.withString("pub_url", c);

                LogUtils.log("====LIVEC==:open_video_url=" + c);
                postcard.withBoolean("host", true).navigation(context);

                // The fragment may already be detached by the time this thread runs, so
                // getActivity can return null.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }

            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
