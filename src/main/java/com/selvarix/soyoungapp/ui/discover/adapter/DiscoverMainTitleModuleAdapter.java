/*
 * Renders a row of labeled entry buttons, each with an icon on top, for the discover page and
 * routes a tap to the matching flow. Each label string drives three things: the icon picked in
 * onBindViewHolder, the tag read back on click, and the case chosen in pageJump. Taps are
 * throttled, blocked when there is no network, and logged through the shared statistics builder.
 * They then branch on login state, a stored doctor certification, the posting-ban flag and, for
 * the live case, runtime permissions and the hour of day. Some branches call into the fragment set
 * through setHhomeOject and do nothing while it is unset, and the context must be an Activity
 * because the click handling casts it.
 */
package com.selvarix.soyoungapp.ui.discover.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.DiscoverMainFragmentNew;
import com.selvarix.soyoungapp.ui.main.writepost.picture.PictureSelectorPostActivity;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * discover首页title模块的adapter
 */
public class DiscoverMainTitleModuleAdapter extends RecyclerView.Adapter<DiscoverMainTitleModuleAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<String> mDataList;
    private int mViewWidth;
    private DiscoverMainFragmentNew mHomeFragment;
    /**
     * The builder is shared by all cases, and each tap overwrites its action and event type before
     * building the event.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createStatisticBuilder();

    public DiscoverMainTitleModuleAdapter(Context pContext, List<String> pDataList, int viewWidth) {
        mContext = pContext;
        mDataList = pDataList;
        mInflater = LayoutInflater.from(pContext);
        mViewWidth = viewWidth;
    }

    /**
     * This does not notify the adapter, so the caller must trigger a refresh after calling it.
     */
    public void setData(List<String> mDataList) {
        if (this.mDataList != null && this.mDataList.size() > 0) {
            this.mDataList.clear();
        }
        this.mDataList = mDataList;
    }

    /**
     * The fragment set here has its addSecurityVerification called by the question,
     * certified-doctor and chat flows. It stays null until this method is called.
     */
    public void setHhomeOject(DiscoverMainFragmentNew homeFragment) {
        mHomeFragment = homeFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated against the parent with attach set to false, so its XML layout
        // params are resolved for the RecyclerView while the RecyclerView attaches the view
        // itself.
        ViewHolder mViewHolder = new ViewHolder(mInflater.inflate(R.layout.discover_main_title_module_rv_item, parent, false));
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each cell gets an equal integer share of the given width; for example, 1080 split over 5
        // labels gives 216 px each. Binding only happens while getItemCount is above zero, so the
        // divisor is never zero here.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mViewWidth / mDataList.size(), FrameLayout.LayoutParams.WRAP_CONTENT);
        holder.content_fl.setLayoutParams(layoutParams);

        Drawable drawable = null;
        // The label text itself selects the icon, and pageJump matches the same five strings
        // again.
        switch (mDataList.get(position)) {
            case "\u5199\u65e5\u8bb0":
                drawable = mContext.getResources().getDrawable(R.drawable.discover_main_title_module_write_diary);
                break;
            case "\u95ee\u533b\u751f":
                drawable = mContext.getResources().getDrawable(R.drawable.discover_main_title_module_ask_all);
                break;
            case "\u533b\u751f\u8bf4":
                drawable = mContext.getResources().getDrawable(R.drawable.discover_main_title_module_ask_doctor);
                break;
            case "\u5f00\u76f4\u64ad":
                drawable = mContext.getResources().getDrawable(R.drawable.discover_main_title_module_live_show);
                break;
            case "\u968f\u4fbf\u804a":
                drawable = mContext.getResources().getDrawable(R.drawable.discover_main_title_module_chatting);
                break;
        }
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.content_tv.setCompoundDrawables(null, drawable, null, null);
        holder.content_tv.setText(mDataList.get(position));
        // The label is kept as the view tag so the click handler reads the label currently bound
        // to this view, not the position captured at bind time.
        holder.content_tv.setTag(mDataList.get(position));
        // throttleFirst lets only the first click in each 900 ms window through, so a quick double
        // tap opens a flow once.
        RxView.clicks(holder.content_tv).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Connectivity is checked before any logging or routing.
            if (!SystemUtils.isNetworkAvailable((Activity) mContext)) {
                ToastUtils.showToast(mContext, R.string.network_isnot_available);
                return;
            }
            pageJump((String) holder.content_tv.getTag());
        });

    }

    @Override
    public int getItemCount() {
        return mDataList.size() > 0 ? mDataList.size() : 0;
    }

    /**
     * 页面跳转
     *
     * @param type
     */
    private void pageJump(String type) {
        // Every case except the live one treats an empty uid, or a uid of "0", as logged out.
        String uid = UserDataSource.getInstance().getUid();
        switch (type) {
            case "\u5f00\u76f4\u64ad":
                // The tap is logged first, so the event is sent even if permissions, the time of
                // day or login later stop the flow.
                statisticBuilder.setAction("discover:liveshow").setEventType("1");
                FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
                RxPermissions permissions = new RxPermissions((Activity) mContext);
                // The subscriber does not read the granted flag it receives; the camera and audio
                // checks below decide the outcome instead.
                permissions.request(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // 直播时间控制在每天9：00-23：00
                                Date date = new Date(System.currentTimeMillis());
                                // This uses the device's local hour: 9:00 through 22:59 opens the
                                // flow, and 23:00 through 8:59 shows the opening-hours dialog.
                                if (date.getHours() >= 9 && date.getHours() < 23) {
                                    // 判断相机权限，录音权限
                                    if (Tools.isHasCameraPermission(mContext) && Tools.isHasAudioPermission(mContext)) {
                                        new Router("/app/open_live")
                                                .build()
                                                .withString("pub_url", "URL:")
                                                .navigation(mContext);
                                    } else {
                                        // When a permission is missing, this dialog's settings
                                        // button opens the app's system settings, and the other
                                        // button has no listener.
                                        AlertDialogCommonUtil.showTwoButtonDialog((Activity) mContext, R.string.help_text,
                                                R.string.splash_permission_multi_hint,
                                                R.string.exit, R.string.seetings, null, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        AlertDialogUtil.openAppSettings((Activity) mContext);
                                                    }
                                                }, false);
                                    }
                                } else {
                                    AlertDialogCommonUtil.showOneButtonDialogText((Activity) mContext, "亲爱哒，每天的开播时间为9 :00-23:00 哦 ~", mContext.getString(R.string.ok), null, false);
                                }
                            }
                        });
                break;
            case "\u95ee\u533b\u751f":
                statisticBuilder.setAction("discover:ask_doctor").setEventType("1");
                FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
                // A logged-out user is sent to login with the static isAskDoctorClick flag raised,
                // and the flow stops there.
                if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
                    DiscoverMainFragmentNew.isAskDoctorClick = true;
                    new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(mContext);
                    return;
                }
                // A stored doctor certification id skips the posting-ban check and goes straight
                // to verification.
                if (FlagSpUtils.getDoctorCertifiedId(mContext) != null) {
                    if (mHomeFragment != null) {
                        mHomeFragment.addSecurityVerification(2);
                    }
                    return;
                }
                // When post_gag_yn is "1", a dialog built from post_gag_str replaces the flow.
                if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                    AlertDialogUtilImpl.showBanDialog(mContext, SiXinController.getInstance().post_gag_str);
                    return;
                }
                // Both paths that reach verification in this case pass 2, while the chat case
                // passes 1; nothing happens if the fragment was never set.
                if (mHomeFragment != null) {
                    mHomeFragment.addSecurityVerification(2);
                }
                break;
            case "\u533b\u751f\u8bf4":
                // This case logs the same action string as the previous case.
                statisticBuilder.setAction("discover:ask_doctor").setEventType("1");
                FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
                if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
                    DiscoverMainFragmentNew.isAskDoctorClick = true;
                    new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(mContext);
                    return;
                }
                // Certified doctors are routed to doctor_speak. Other logged-in users who are not
                // banned reach the write page with isAsk set to true.
                if (FlagSpUtils.getDoctorCertifiedId(mContext) != null) {
                    new Router("/app/doctor_speak").build().navigation(mContext);
                    return;
                }
                if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                    AlertDialogUtilImpl.showBanDialog(mContext, SiXinController.getInstance().post_gag_str);
                    return;
                }
                // 跳入写文图文章页面,传参isAsk = true
                new Router("/app/new_write_diary_post").build().withBoolean("isAsk", true).navigation(mContext);
                break;
            case "\u5199\u65e5\u8bb0":
                statisticBuilder.setAction("discover:write_diary").setEventType("1");
                FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
                if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
                    // A logged-out user goes to login with the choose_diary route passed as
                    // next_activity. The ban check only applies once the user is logged in.
                    new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().withString("next_activity", "/app/choose_diary").navigation(mContext);
                } else {
                    if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                        AlertDialogUtilImpl.showBanDialog(mContext, SiXinController.getInstance().post_gag_str);
                        return;
                    }
                    new Router("/app/choose_diary").setAnimations(R.anim.slide_in_from_right, 0).build().navigation(mContext);
                }
                break;
            case "\u968f\u4fbf\u804a":
                statisticBuilder.setAction("discover:chat").setEventType("1");
                FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
                // Unlike the other cases, a logged-out user is not sent to login but opens the
                // picture selector directly.
                if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
                    PictureSelectorPostActivity.startPostPicture((Activity) mContext, null);
                    return;
                }
                if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                    AlertDialogUtilImpl.showBanDialog(mContext, SiXinController.getInstance().post_gag_str);
                    return;
                }
                // This passes 1 to verification, unlike the 2 used by the question case.
                if (mHomeFragment != null) {
                    mHomeFragment.addSecurityVerification(1);
                }
                break;
        }
    }

    /**
     * The holder keeps the label view, which carries the text, icon and tag, and the frame whose
     * width is set on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private SyTextView content_tv;
        private FrameLayout content_fl;

        public ViewHolder(View pView) {
            super(pView);
            content_tv = pView.findViewById(R.id.discover_main_title_module_content_tv);
            content_fl = pView.findViewById(R.id.discover_main_title_module_content_fl);
        }
    }
}
