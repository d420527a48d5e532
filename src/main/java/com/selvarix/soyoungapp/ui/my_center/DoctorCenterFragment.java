/*
 * Shows a personal center screen for certified accounts: it fetches the profile for the logged-in
 * uid, renders avatar, name, badges, gender, position and region, and sends taps on its entries to
 * other screens through Router paths while posting statistics events. Views are bound in initView
 * and listeners attached in setListener; onRequestData starts getDoctorInfo, whose handle is kept
 * in subscribe. The response updates the shared user record and preferences, then sets
 * certified_id and isHosDoc, which the click handlers read to choose between two sets of routes.
 * Refreshes come from initData, autoRefresh, onHiddenChanged and UserInfoChangedEvent, which
 * arrives through the EventBus registration made in initView and released in onDestroy.
 */
package com.selvarix.soyoungapp.ui.my_center;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.event.UserInfoChangedEvent;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.shopcart.ShoppCartShowNumEvent;
import com.selvarix.soyoungapp.ui.my_center.my_center_network.MyCenterNetWorkHelper;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.userinfo.bean.MyHomeModel;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DoctorCenterFragment extends BaseFragment {
    public static final String TAG = "DoctorCenterFragment";

    /**
     * Header container; tapping it opens either the doctor profile or the hospital detail screen,
     * depending on isHosDoc.
     */
    private FrameLayout rl_title;
    private ImageView user_head, iv_level, iv_certificed, regist_on_setting, iv_gender;
    /**
     * Text views bound in initView; most of the entry views share the id-dispatching listener from
     * getSomethingClick.
     */
    private SyTextView user_name, content, address, doctor_my_collect, doctor_my_post, doctor_my_join, doctor_myHongbao, doctor_myYangfen, doctor_my_reward, doctor_my_qa, doctor_my_yuyue, my_tools;
    SyTextView doctor_order_tv;
    SyTextView doctor_product_tv;
    SyTextView doctor_verification_tv;
    private FrameLayout hot_line;
    /**
     * Taken from the response's oxygen_store_link in setData and read when doctor_myYangfen is
     * tapped; null or empty means the tap falls back to the score mall route.
     */
    private String integral_link;

    /**
     * Set only after a successful response and used as doctor_id or hospital_id for the header
     * tap; it stays null until the first response arrives.
     */
    private String certified_id;
    /**
     * True only when the latest response's certified type is "3"; it stays false before the first
     * response, so the header and entry handlers take the institution-side routes until then.
     */
    public boolean isHosDoc = false;
    /**
     * Handle of the pending profile request. getDoctorInfo disposes the old handle before
     * replacing it, so at most one request is tracked at a time.
     */
    private Disposable subscribe;

    /**
     * Lets outside callers force a reload with a visible loading dialog; it follows the same
     * sequence as initData and onHiddenChanged.
     */
    public void autoRefresh() {
        showLoadingDialog();
        onRefreshData();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_work_mycenter;
    }

    @Override
    protected void initView() {
        // Registration is paired with the unregister in onDestroy; without it, onEventMainThread
        // would never receive UserInfoChangedEvent.
        EventBus.getDefault().register(this);
        rl_title = (FrameLayout) mRootView.findViewById(R.id.rl_title);
        user_head = (ImageView) mRootView.findViewById(R.id.user_head);
        iv_level = (ImageView) mRootView.findViewById(R.id.iv_level);
        iv_certificed = (ImageView) mRootView.findViewById(R.id.iv_certificed);
        iv_gender = (ImageView) mRootView.findViewById(R.id.iv_gender);
        regist_on_setting = (ImageView) mRootView.findViewById(R.id.regist_on_setting);
        user_name = (SyTextView) mRootView.findViewById(R.id.user_name);
        content = (SyTextView) mRootView.findViewById(R.id.content);
        address = (SyTextView) mRootView.findViewById(R.id.address);
        doctor_order_tv = mRootView.findViewById(R.id.doctor_order_tv);
        doctor_product_tv = mRootView.findViewById(R.id.doctor_product_tv);
        doctor_verification_tv = mRootView.findViewById(R.id.doctor_verification_tv);
        doctor_my_collect = (SyTextView) mRootView.findViewById(R.id.doctor_my_collect);
        doctor_my_post = (SyTextView) mRootView.findViewById(R.id.doctor_my_post);
        doctor_my_join = (SyTextView) mRootView.findViewById(R.id.doctor_my_join);
        doctor_my_reward = (SyTextView) mRootView.findViewById(R.id.doctor_my_reward);
        doctor_my_qa = (SyTextView) mRootView.findViewById(R.id.doctor_my_qa);
        doctor_my_yuyue = (SyTextView) mRootView.findViewById(R.id.doctor_my_yuyue);
        doctor_myHongbao = (SyTextView) mRootView.findViewById(R.id.doctor_myHongbao);
        doctor_myYangfen = (SyTextView) mRootView.findViewById(R.id.doctor_myYangfen);
        my_tools = (SyTextView) mRootView.findViewById(R.id.my_tools);
        // Binding is unchecked, so every id above must exist in fragment_work_mycenter or
        // setListener will fail on a null view.
        hot_line = mRootView.findViewById(R.id.hot_line);
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        // Shows the dialog first so the request's success, error or completion callback has
        // something to hide.
        showLoadingDialog();
        onRefreshData();

    }

    @Override
    public void setListener() {
        my_tools.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the tools screen through the router path with no extra parameters.
                new Router("/app/tools").build().navigation(mActivity);
            }
        });
        regist_on_setting.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The router navigation and both statistics calls run on every tap, in that order.
                new Router("/setting/setting").build().navigation(mActivity);
                TongJiUtils.onEvent("My.setting");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
                builder.setAction("my:settings").setEventType("1").setExtParams();
                FenberexStatistic.getInstance().postStatistic(builder.build());
            }
        });

        hot_line.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // ACTION_DIAL only fills the dialer with the fixed number; the user still has to
                // place the call, so no call permission is used.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                startActivity(intent);
            }
        });

        rl_title.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Postcard postcard;
                // certified_id serves as either a doctor_id or a hospital_id, so this flag must
                // match the response that set it; both are assigned together in getDoctorInfo.
                if (isHosDoc) {//进入医生主页
                    postcard = new Router("/app/doctor_profile").build().withString("doctor_id", certified_id);
                } else {//进入机构主页
                    postcard = new Router("/app/hospital_detail").build().withString("hospital_id", certified_id);
                }
                postcard.navigation(mActivity);
                TongJiUtils.onEvent("My.personal");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
                builder.setAction("my:personal").setEventType("1").setExtParams();
                FenberexStatistic.getInstance().postStatistic(builder.build());
            }
        });

        // A separate listener instance is created for each view, but each one dispatches on the
        // tapped view's id, so adding an entry means adding both a line here and a branch in
        // getSomethingClick.
        doctor_order_tv.setOnClickListener(getSomethingClick());
        doctor_product_tv.setOnClickListener(getSomethingClick());
        doctor_verification_tv.setOnClickListener(getSomethingClick());
        doctor_my_collect.setOnClickListener(getSomethingClick());
        doctor_my_post.setOnClickListener(getSomethingClick());
        doctor_my_join.setOnClickListener(getSomethingClick());
        doctor_my_yuyue.setOnClickListener(getSomethingClick());
        doctor_my_reward.setOnClickListener(getSomethingClick());
        doctor_myHongbao.setOnClickListener(getSomethingClick());
        doctor_myYangfen.setOnClickListener(getSomethingClick());

        // throttleFirst lets through the first click in each 900 ms window and drops the rest; for
        // example, taps at 0 ms and 500 ms open the screen once, and a tap at 1000 ms opens it
        // again.
        RxView.clicks(doctor_my_qa)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Reuses the shared statisticBuilder, so whatever action and event type the
                    // previous use set are overwritten here before build.
                    statisticBuilder.setAction("my:qa").setEventType("1").setExtParams();
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    new Router("/ask/qa_aggregate").build().navigation(getActivity());
                });

    }

    /**
     * Returns a listener that identifies the tapped view by comparing ids. The matching branch
     * either builds a Postcard that is completed and sent at the end, or navigates and returns on
     * its own, as the doctor_myYangfen branch does.
     */
    private View.OnClickListener getSomethingClick() {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Stays null when no branch matches, and then the tap does nothing.
                Postcard postcard = null;
                try {
                    if (v.getId() == doctor_my_post.getId()) {
                        TongJiUtils.onEvent("doctor.content.doctorcircle");
                        statisticBuilder.setAction("doctor_my:publish").setEventType("1").setExtParams();
                        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                        // The same "radioIndex" / "hospital" pattern runs through the post, join
                        // and reward branches: values 1, 2 and 4 pick the tab. Hospital-doctor
                        // accounts go to doctor_say_diary, all others to my_diary_new.
                        if (isHosDoc) {
                            //进入机构日记
                            postcard = new Router("/app/doctor_say_diary").build().withString("radioIndex", "1");
                        } else {
                            postcard = new Router("/app/my_diary_new").build().withString("hospital", "hospital1").withString("fromIcon", "post");
                        }
                    } else if (v.getId() == doctor_my_join.getId()) {
                        TongJiUtils.onEvent("doctor.attend");
                        statisticBuilder.setAction("doctor_my:attend").setEventType("1").setExtParams();
                        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                        if (isHosDoc) {
                            postcard = new Router("/app/doctor_say_diary").build().withString("radioIndex", "2");
                        } else {
                            postcard = new Router("/app/my_diary_new").build().withString("hospital", "hospital2").withString("fromIcon", "post");
                        }
                    } else if (v.getId() == doctor_my_reward.getId()) {
                        TongJiUtils.onEvent("doctor.reward");
                        statisticBuilder.setAction("doctor_my:reward").setEventType("1").setExtParams();
                        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                        if (isHosDoc) {
                            //进入机构打赏
                            postcard = new Router("/app/doctor_say_diary").build().withString("radioIndex", "4");
                        } else {
                            postcard = new Router("/app/my_diary_new").build().withString("hospital", "hospital4").withString("fromIcon", "post");
                        }
                    } else if (v.getId() == doctor_my_collect.getId()) {
                        //进入我的收藏
                        TongJiUtils.onEvent("My.collent");
                        // Sends radioIndex "3" to the collection screen, the one value the diary
                        // branches above do not use.
                        postcard = new Router("/app/my_collect").build().withString("radioIndex", "3");
                    } else if (v.getId() == doctor_my_yuyue.getId()) {
                        postcard = new Router("/app/my_yu_yue").build();
                    } else if (v.getId() == doctor_order_tv.getId()) {
                        statisticBuilder.setAction("doctor_my:order").setEventType("1").setExtParams();
                        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                        postcard = new Router("/app/work_yu_yue").build();
                        TongJiUtils.onEvent("doctor.order");
                    } else if (v.getId() == doctor_product_tv.getId()) {
                        statisticBuilder.setAction("doctor_my:product").setEventType("1").setExtParams();
                        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                        postcard = new Router("/app/work_product").build();
                        TongJiUtils.onEvent("doctor.product");
                    } else if (v.getId() == doctor_verification_tv.getId()) {
                        statisticBuilder.setAction("doctor_my:verification").setEventType("1").setExtParams();
                        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                        postcard = new Router("/app/order_verify").build();
                        TongJiUtils.onEvent("doctor.verification");
                    } else if (v.getId() == doctor_myHongbao.getId()) {
                        postcard = new Router("/app/my_pocket").build();
                    } else if (v.getId() == doctor_myYangfen.getId()) {
                        // Three outcomes: a link starting with "http" opens the in-app web view,
                        // any other non-empty link is handed to the system as a VIEW intent, and
                        // an empty or null link opens the score mall route.
                        if (!TextUtils.isEmpty(integral_link)) {
                            if (integral_link.startsWith("http")) {
                                WebCommonActivity.startWebViewActivity(mActivity, integral_link);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(integral_link);
                                intent.setData(content_url);
                                mActivity.startActivity(intent);
                            }
                        } else {
                            new Router("/app/young_score_mall").build().navigation(mActivity);
                        }
                        // Returns early so the uid, type and typeid extras below are not attached;
                        // this branch has already navigated.
                        return;
                    }
                    // Every Postcard built above receives the same three identity extras, read
                    // from the current user at tap time rather than from the last response.
                    if (postcard != null)
                        postcard.withString("uid", UserDataSource.getInstance().getUid())
                                .withString("type", UserDataSource.getInstance().getUser().getCertified_type())
                                .withString("typeid", UserDataSource.getInstance().getUser().getCertified_id()).navigation(mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


        };
    }

    @Override
    public void onRequestData() {
        // This is the only place in this class that starts getDoctorInfo.
        getDoctorInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fires when a hide/show transaction reveals this fragment again, so switching back to it
        // reloads the profile; hiding it does nothing.
        if (!hidden) {//显示页面时，刷新数据
            showLoadingDialog();
            onRefreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recent request is held here. Each refresh disposes the previous one
        // before replacing it, so disposing this one stops the only request still pending.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        // Unregisters after the request is disposed, so no further events or results reach this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新了用户信息后，刷新页面。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangedEvent event) {
        // Runs on the main thread without showing the loading dialog, so a profile edit elsewhere
        // refreshes this screen quietly.
        onRefreshData();
    }


    /**
     * 获取医生个人中心信息
     */
    public void getDoctorInfo() {
        // No request is made when the uid is empty or equals "0" (case-insensitive compare), and
        // in that case the loading dialog shown by the caller is not hidden here.
        final String uid = UserDataSource.getInstance().getUid();
        if (!TextUtils.isEmpty(uid) && !"0".equalsIgnoreCase(uid)) {
            // Disposing the earlier request first means rapid refreshes cannot deliver an older
            // response after a newer one.
            if (subscribe != null && !subscribe.isDisposed()) {
                subscribe.dispose();
            }
            subscribe = MyCenterNetWorkHelper.getInstance().getDoctorInfo(uid)
                    .flatMap(new Function<JSONObject, ObservableSource<MyHomeModel>>() {
                        @Override
                        public ObservableSource<MyHomeModel> apply(JSONObject jsonObject) throws Exception {
                            // The payload sits in the "responseData" string; if it is missing or
                            // empty, the stream emits nothing and only the completion action runs,
                            // which hides the dialog and leaves the screen unchanged.
                            String response = jsonObject.optString("responseData");
                            if (!TextUtils.isEmpty(response)) {
                                MyHomeModel myHomeModel = JSON.parseObject(response, MyHomeModel.class);
                                // doctor_type and certified_id on the shared user are updated
                                // together, and only when the response carries a non-empty
                                // doctor_type; otherwise the previous values remain.
                                if (!TextUtils.isEmpty(myHomeModel.getDoctor_type())) {
                                    UserDataSource.getInstance().getUser().setDoctor_type(myHomeModel.getDoctor_type());
                                    UserDataSource.getInstance().getUser().setCertified_id(myHomeModel.getCertified_id());
                                }
                                // A non-empty cart count is stored and announced through
                                // ShoppCartShowNumEvent; with no count, "0" is stored without
                                // posting an event, so subscribers are not told about the reset.
                                if (myHomeModel.getShopCart() != null && !TextUtils.isEmpty(myHomeModel.getShopCart().getAllnum())) {
                                    AppPreferencesHelper.put("shopcart", myHomeModel.getShopCart().getAllnum());
                                    EventBus.getDefault().post(new ShoppCartShowNumEvent());
                                } else {
                                    AppPreferencesHelper.put("shopcart", "0");
                                }
                                // An empty or null mobile number is normalized to "" before
                                // saving, so the stored value is never null.
                                if (TextUtils.isEmpty(myHomeModel.getLogin_mobile())) {
                                    UserDataSource.getInstance().saveLogin_mobile("");
                                } else {
                                    UserDataSource.getInstance().saveLogin_mobile(myHomeModel.getLogin_mobile());
                                }

                                UserDataSource.getInstance().getUser().setLive_yn(myHomeModel.getLive_yn());
                                UserDataSource.getInstance().getUser().setVideo_yn(myHomeModel.getVideo_yn());
                                // Wraps the parsed model so that only responses with data reach
                                // the main-thread consumer.
                                return Observable.just(myHomeModel);
                            } else {
                                return Observable.empty();
                            }

                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MyHomeModel>() {
                        @Override
                        public void accept(MyHomeModel myHomeModel) throws Exception {

                            hideLoadingDialog();
                            // An error code of "789" skips rendering entirely. It shows the
                            // message as a toast and in a non-cancelable one-button dialog, and
                            // only confirming the dialog clears the stored user info and logs out.
                            if ("789".equals(myHomeModel.getError())) {
                                showMessage(myHomeModel.getError_msg());
                                AlertDialogCommonUtil.showOneButtonDialogMessage(mActivity, myHomeModel.getError_msg(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Tools.cleanUserInfo(mActivity);
                                        LoginDataCenterController.getInstance().logout3();
                                    }
                                }, false);
                                return;
                            }
                            // Both fields are set before setData so that later taps use values
                            // from this same response.
                            certified_id = myHomeModel.getCertified_id();
                            isHosDoc = "3".equals(myHomeModel.getCertified_type());
                            setData(myHomeModel);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideLoadingDialog();
                            // Any error in the request or in the flatMap parsing ends up here as a
                            // generic no-network message; the screen keeps whatever it showed
                            // before.
                            showMessage(R.string.common_no_net);
                        }
                    }, () -> hideLoadingDialog());
        }
    }

    /**
     * Does nothing unless both the model and its avatar are present, so a response without an
     * avatar leaves every view and cached value as it was.
     */
    protected void setData(MyHomeModel myHomeModel) {
        if (myHomeModel != null && myHomeModel.getAvatar() != null) {
            // The access flags are copied into the global Constant fields only when non-empty; an
            // empty value keeps both the previous global value and the previous visibility of
            // doctor_my_qa.
            if (!TextUtils.isEmpty(myHomeModel.question_access_read)) {
                Constant.QUESTION_ACCESS_READ = myHomeModel.question_access_read;
                if ("1".equals(Constant.QUESTION_ACCESS_READ)) {
                    doctor_my_qa.setVisibility(View.VISIBLE);
                } else {
                    doctor_my_qa.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(myHomeModel.question_access_write)) {
                Constant.QUESTION_ACCESS_WRITE = myHomeModel.question_access_write;
            }
            // Assigned even when null, which switches doctor_myYangfen back to the score mall
            // fallback.
            integral_link = myHomeModel.oxygen_store_link;

            ImageWorker.loadUserAvatar(mActivity, myHomeModel.getAvatar().getU(), user_head);
            user_name.setText(myHomeModel.getUser_name());
            // The avatar URL and nickname are written both to SharedPreferences and to the
            // in-memory user, so other screens reading either source see the same values.
            SharedPreferenceUtils.putString(mActivity, "avatar", myHomeModel.getAvatar().getU());
            UserDataSource.getInstance().getUser().setAvatar(myHomeModel.getAvatar().getU());
            SharedPreferenceUtils.putString(mActivity, "nickname", myHomeModel.getUser_name());
            UserDataSource.getInstance().getUser().setNickname(myHomeModel.getUser_name());
            // Clears both badge images first so a badge from an earlier response cannot remain
            // when the new type selects a different image or none.
            iv_level.setImageResource(0);
            iv_certificed.setImageResource(0);
            int dRes = 0;
            // The certified type must be numeric text here; the string compare in getDoctorInfo
            // treats it as text, while this line parses it as an int.
            int certified_type = Integer.parseInt(myHomeModel.getCertified_type());
            if (certified_type == 1) {
                // Type 1 maps daren_level "2", "3" and "4" to badge levels 1 to 3, and any other
                // level to the plain badge.
                if ("2".equals(myHomeModel.daren_level)) {
                    dRes = R.drawable.certificed_daren_lever1;
                } else {
                    if ("3".equals(myHomeModel.daren_level)) {
                        dRes = R.drawable.certificed_daren_lever2;
                    } else {
                        if ("4".equals(myHomeModel.daren_level)) {
                            dRes = R.drawable.certificed_daren_lever3;
                        } else {
                            dRes = R.drawable.certificed_daren;
                        }
                    }

                }
            } else if (certified_type == 2) {//机构认证
                // Type 2 shows one icon when institution_type is "2" and the hospital-doctor badge
                // otherwise; type 3 always uses that hospital-doctor badge.
                if ("2".equals(myHomeModel.institution_type)) {
                    dRes = R.drawable.shengmei_r_icon;
                } else {
                    dRes = R.drawable.certificed_hos_doc;
                }
            } else if (certified_type == 3) {
                dRes = R.drawable.certificed_hos_doc;
            } else if (certified_type == 4) {
                dRes = R.drawable.certificed_teacher;
            } else if (certified_type == 5) {
                dRes = R.drawable.certificed_offical;
            } else {
                // Other types look up a drawable by name: level 3 gives "level3". getIdentifier
                // returns 0 when no such drawable exists, which leaves iv_level empty, and dRes
                // stays 0, so iv_certificed is cleared as well.
                String lveelRID = "level" + myHomeModel.getLevel();
                Resources resources = getResources();
                String packageName = mActivity.getPackageName();
                int levelID = resources.getIdentifier(lveelRID, "drawable", packageName);
                iv_level.setImageResource(levelID);
            }
            iv_certificed.setImageResource(dRes);

            // Only "1" selects the boy icon; null and every other value select the girl icon.
            if (myHomeModel.getGender() == null) {
                iv_gender.setImageResource(R.drawable.gender_girl);
            } else {
                if ("1".equals(myHomeModel.getGender())) {
                    iv_gender.setImageResource(R.drawable.gender_boy);
                } else {
                    iv_gender.setImageResource(R.drawable.gender_girl);
                }
            }

            String cardDoctor_type = myHomeModel.getDoctor_type();

            // Position is shown when a doctor certified id is stored locally or doctor_type is
            // "1", "2" or "3"; otherwise content is not touched and keeps its earlier text.
            if (!TextUtils.isEmpty(FlagSpUtils.getDoctorCertifiedId(mActivity)) || "1".equals(cardDoctor_type) || "2".equals(cardDoctor_type) || "3".equals(cardDoctor_type)) {
                content.setText(myHomeModel.getPosition_name());
            }

            // With an empty province, a placeholder string is shown; otherwise province and city
            // are joined by one space, so "A" and "B" give "A B". The city is used even when it is
            // null.
            if (TextUtils.isEmpty(myHomeModel.getProvince_name())) {
                address.setText(getString(R.string.address_not_found));
            } else {
                address.setText(myHomeModel.getProvince_name() + " " + myHomeModel.getCity_name());
            }
        }

    }

}
