/*
 * Renders the single header row of a doctor's answer list: avatar, name, title, hospital, answer
 * count and a follow toggle, inside a vLayout delegate adapter. Each bind stores the bound holder
 * in a field and reads follow state from the doctor's is_follow. The shared followListener later
 * uses that holder, flips isFollowed, writes is_follow back into the doctor and posts a
 * FocusChangeEvent so other screens can sync. updateData swaps the doctor and count and triggers a
 * rebind.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.selvarix.soyoungapp.userinfo.AddFollowUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.model.DoctorInfo;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.Tools;

import org.greenrobot.eventbus.EventBus;

public class VlayoutDoctorAnswerListHeadAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private DoctorInfo doctor;
    private String answerCount;
    /**
     * Mirror of doctor.is_follow, refreshed on every bind and on each successful follow response;
     * it decides whether a tap follows or unfollows.
     */
    private boolean isFollowed = false;
    /**
     * True while a follow request is in flight, so a second tap sends nothing. An unfollow waits
     * for a confirm dialog that may be cancelled, so it does not set this.
     */
    private boolean followPending = false;
    private LayoutHelper layoutHelper;
    /**
     * Last bound holder; followListener updates its icon, so a response arriving after a rebind
     * changes whichever holder was bound last.
     */
    private MainViewHolder holder;

    public VlayoutDoctorAnswerListHeadAdapter(Context context, DoctorInfo doctor,String answerCount, LayoutHelper layoutHelper) {
        this.context = context;
        this.doctor = doctor;
        this.answerCount = answerCount;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Replaces the model and count and calls notifyDataSetChanged, so onBindViewHolder runs again
     * and re-reads is_follow.
     */
    public void updateData(DoctorInfo doctor, String answerCount) {
        this.doctor = doctor;
        this.answerCount = answerCount;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // The adapter always shows exactly one header item, whatever the data.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_answer_list_head, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseholder, final int position) {
        holder = (MainViewHolder) baseholder;
        (holder).answerNumText.setText(answerCount+"条");
        final DoctorInfo doctorInfo = this.doctor;
        Tools.displayImageHead(context, doctorInfo.avatar, holder.headImage);

        holder.nameText.setText(doctorInfo.doctor_name);
        // The click handler reads the doctor field, not the local doctorInfo, so after updateData
        // it navigates to the current doctor's profile.
        holder.headImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                StatisticModel model = FenberexStatisticHelper.createBuilder().setEventType("1").setAction("doctor_qa_list:head").setActionExtras().build();
                FenberexStatistic.getInstance().track(model);
                new Router("/app/doctor_profile")
                        .build()
                        .withString("doctor_id", doctor.doctor_id)
                        .navigation(context);
            }
        });
        holder.nameText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                StatisticModel model = FenberexStatisticHelper.createBuilder().setEventType("1").setAction("doctor_qa_list:head").setActionExtras().build();
                FenberexStatistic.getInstance().track(model);
                new Router("/app/doctor_profile")
                        .build()
                        .withString("doctor_id", doctor.doctor_id)
                        .navigation(context);
            }
        });
        // The signed-in doctor cannot follow themselves
        if (doctorInfo.doctor_id.equals(UserDataSource.getInstance().getUser().getCertified_id())) {
            // In this branch no click listener is set, so the hidden toggle cannot fire a request.
            holder.focusImage.setVisibility(View.GONE);
        } else {
            holder.focusImage.setVisibility(View.VISIBLE);
            // Only is_follow == 1 counts as followed; any other value shows the unfollowed icon
            // and makes the next tap a follow.
            holder.focusImage.setImageResource(1 == doctorInfo.is_follow ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);
            isFollowed = doctorInfo.is_follow == 1 ? true : false;
            holder.focusImage.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (followPending) {
                        return;
                    }
                    // Tools.isLogin gets the context cast to Activity, so the adapter must be
                    // built with an Activity context or this tap throws ClassCastException.
                    if (Tools.isLogin((Activity) context)) {
                        // Type "2" is sent when already followed and "1" when not; the same
                        // followListener handles the reply in both cases.
                        String myType = isFollowed ? "2" : "1";
                        StatisticModel model = FenberexStatisticHelper.createBuilder().setEventType("0").setAction("doctor_qa_list:attention").setActionExtras().build();
                        FenberexStatistic.getInstance().track(model);
                        followPending = !isFollowed;
                        AddFollowUtils.followByType(context, myType, doctor.doctor_id, 3, false,followListener, null);
                    }
                }
            });
        }
        (holder).darenCertifiedImage.setVisibility(View.GONE);
        holder.qualificationText.setText(doctorInfo.doctor_title);
        holder.hospitalText.setText(doctorInfo.hospital_name);

    }
    /**
     * Clears followPending before anything else, so a failed call or a non-"0" result allows a new
     * tap. The branch is picked by isFollowed at response time, not at tap time.
     */
    private HttpResponse.Listener<String> followListener = new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> response) {
            followPending = false;
            if (response.isSuccess() && response != null) {
                // Only a result of "0" counts as success; both branches then update the icon, the
                // flag, the model and the event bus in the same way.
                if ("0".equals(response.result)) {
                    if (isFollowed) {
                        ToastUtils.showToast(context, R.string.cancelfollow_msg_succeed);
                        holder.focusImage.setImageResource(R.drawable.mainpage_unfocused);
                        isFollowed = false;
                        doctor.is_follow = 0;
                        EventBus.getDefault().post(new FocusChangeEvent(doctor.doctor_id, false));
                    } else {
                        // When the sender is a UserFollowUserRequest, its missionStatus is passed
                        // to a task toast with the success text. Any other sender gets a plain
                        // success toast.
                        if (response.sender instanceof UserFollowUserRequest) {
                            UserFollowUserRequest request = (UserFollowUserRequest) response.sender;
                            TaskToastMode taskToastMode = request.missionStatus;
                            TaskToastUtils.showTaskToast(context, taskToastMode, context.getResources().getString(R.string.follow_msg_succeed));
                        } else {
                            ToastUtils.showToast(context, R.string.follow_msg_succeed);
                        }
                        holder.focusImage.setImageResource(R.drawable.mainpage_focused);
                        isFollowed = true;
                        doctor.is_follow = 1;
                        EventBus.getDefault().post(new FocusChangeEvent(doctor.doctor_id, true));
                    }
                } else {
                    // On any other result the icon, isFollowed and is_follow are left as they
                    // were.
                    ToastUtils.showToast(context, R.string.control_fail);
                }
            }
        }
    };

    /**
     * Looks up the views of vlayout_answer_list_head once per created holder; the bind code and
     * followListener read these fields.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout totalLayout;
        ImageView headImage, certifiedImage, darenCertifiedImage, focusImage,docIconBg;
        SyTextView nameText,qualificationText, hospitalText;
        LinearLayout moreLayout;
        SyTextView answerNumText;

        public MainViewHolder(View convertView) {
            super(convertView);

            totalLayout = (RelativeLayout) convertView.findViewById(R.id.answer_total_rl);
            headImage = (ImageView) convertView.findViewById(R.id.answer_head);
            certifiedImage = (ImageView) convertView.findViewById(R.id.certified);
            darenCertifiedImage = (ImageView) convertView.findViewById(R.id.daren_certified);
            focusImage = (ImageView) convertView.findViewById(R.id.answer_focus);
            docIconBg = (ImageView) convertView.findViewById(R.id.doc_icon_bg_iv);
            nameText = (SyTextView) convertView.findViewById(R.id.name_cn);
            qualificationText = (SyTextView) convertView.findViewById(R.id.zizhi);
            hospitalText = (SyTextView) convertView.findViewById(R.id.hospital_name);
            moreLayout = (LinearLayout) convertView.findViewById(R.id.answer_more);
            answerNumText = (SyTextView) convertView.findViewById(R.id.answer_num);
        }
    }
}
