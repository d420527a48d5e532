/*
 * Builds a popup card for a user in a live room from a UserCardModel. The four-argument
 * constructor stores the model and the two role flags, then init inflates the layout, fills the
 * header, counters and badges, and wires every button. Buttons either act directly (follow
 * request, chat route, report dialog) or pass the tap to the host through the four listener
 * interfaces. Each handler checks its listener for null at click time, so a listener set after
 * construction still applies. The follow response handler and locationAndGender read and update
 * the shared model and view fields after init. The XML constructors skip init, so only the
 * four-argument one yields a filled card.
 */
package com.selvarix.soyoungapp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.listener.ViewBaseAction;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.model.live.UserCardModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.calendar.ApiUtils;
import com.selvarix.soyoungapp.ui.my_center.profile.UserProfileActivity;
import com.selvarix.soyoungapp.utils.Tools;

/**
 * 直播主页 主播、助手弹窗
 */
public class LiveUserPopView extends LinearLayout implements ViewBaseAction {

    /**
     * Host callbacks. Each stays null until its setter runs, and every use checks for null, so an
     * unset listener makes the matching tap do nothing.
     */
    private OnClickHomepageListener mOnClickHomepageListener;
    private OnClicFocusListener mOnClicFocusListener;
    private OnClickMangeListener mOnClickMangeListener;
    private OnCloseListener mOnCloseListener;
    /**
     * Card data. init reads it throughout and the follow response writes its follow field, so it
     * must be non-null before init runs.
     */
    private UserCardModel model;
    private SyTextView user_name;
    private SyTextView message;
    private SyTextView report;
    private SyTextView add_focus;
    private ImageView close;
    private SyTextView str;
    private SyTextView user_diary;
    private SyTextView user_focus;
    private SyTextView divider_line;
    private SyTextView user_fans;
    private SyTextView homepage;
    private SyTextView user_diary_str;
    private SyTextView user_focus_str;
    private SyTextView user_fans_str;
    private ImageView user_level;
    private ImageView user_gender;
    /**
     * The effect depends on whose card this is. On another user's card, true turns the report
     * button into a manage button and hides chat and homepage. On the current user's own card,
     * true hides the homepage link, the divider and the bottom bar.
     */
    private boolean isHost=false;//是否是主播
    /**
     * Only chooses the login prompt text: when true, empty message and cancel text are passed, so
     * alertLogin falls back to its default strings.
     */
    private boolean isClickHost =false;//是否是点击主播的头像
    private SyTextView location;
    private LinearLayout bottom_layout;
    /**
     * Set just before the first follow request is sent; taps while it is true return early.
     */
    private boolean isClickedFocus = false;//防止重复点击关注

    /**
     * The inflation constructors call only the superclass, so no layout is inflated and no model
     * is bound.
     */
    public LiveUserPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveUserPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LiveUserPopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * @param isClickHost 是否是点击主播头像
     */
    public LiveUserPopView(Context context,   boolean isHost,   boolean isClickHost, UserCardModel memberModel){
        super(context);
        // Fields are assigned before init because init reads model and isHost while building and
        // wiring the views.
        this.isHost=isHost;
        model=memberModel;
        this.isClickHost =isClickHost;
        init(context);
    }



    /**
     * Receives the prepared Intent for the tapped user's homepage. The view never starts it
     * itself, so navigation happens only through this listener.
     */
    public interface OnClickHomepageListener{
        void cilckHomepage(Intent intent);
    }
    public void setOnClickHomepageListener(OnClickHomepageListener onClickHomepageListener){
        this.mOnClickHomepageListener=onClickHomepageListener;
    }


    /**
     * Called with the user's uid after a follow request returns result "0", so the host can update
     * its own state.
     */
    public interface OnClicFocusListener{
        void cilckFocus(String uid);

    }
    public void setOnClicFocusListener(OnClicFocusListener onClicFocusListener){
        this.mOnClicFocusListener=onClicFocusListener;
    }


    /**
     * Called with the user's name and uid when the manage button is tapped. It is only wired when
     * isHost is true and the card belongs to someone else.
     */
    public interface OnClickMangeListener{
        void cilck(String userName,String uid);

    }
    public void setOnClickMangeListener(OnClickMangeListener onClickMangeListener){
        this.mOnClickMangeListener=onClickMangeListener;
    }


    /**
     * Called when the close icon is tapped and after a report is confirmed, so the host can
     * dismiss the popup.
     */
    public interface OnCloseListener{
        void toClose();
    }
    public void setOnCloseListener(OnCloseListener onCloseListener){
        this.mOnCloseListener=onCloseListener;
    }


    @SuppressWarnings("WrongConstant")
    private void init(final Context context) {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE; the WrongConstant
        // suppression on this method covers passing the literal.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService("layout_inflater");
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below search them.
        inflater.inflate(R.layout.pop_user_page, this, true);

        ImageView title_pic = (ImageView) findViewById(R.id.title_pic);
        report= (SyTextView) findViewById(R.id.report);
        user_name= (SyTextView) findViewById(R.id.user_name);
        location= (SyTextView) findViewById(R.id.location);
        str= (SyTextView) findViewById(R.id.str);
        user_diary= (SyTextView) findViewById(R.id.user_diary);
        user_focus= (SyTextView) findViewById(R.id.user_focus);
        user_fans= (SyTextView) findViewById(R.id.user_fans);
        user_diary_str= (SyTextView) findViewById(R.id.user_diary_str);
        user_focus_str= (SyTextView) findViewById(R.id.user_focus_str);
        user_fans_str= (SyTextView) findViewById(R.id.user_fans_str);
        divider_line= (SyTextView) findViewById(R.id.divider_line);

        bottom_layout= (LinearLayout) findViewById(R.id.bottom_layout);
        add_focus= (SyTextView) findViewById(R.id.add_focus);
        message= (SyTextView) findViewById(R.id.message);
        homepage= (SyTextView) findViewById(R.id.homepage);
        close= (ImageView) findViewById(R.id.close);
        user_level= (ImageView) findViewById(R.id.user_level);
        user_gender= (ImageView) findViewById(R.id.user_gender);



        // Header fields come straight from the model. For types 2 and 3, intro is later replaced
        // by zizhi, and the str view is hidden at the end if it ends up empty.
        Tools.displayImageHead(context,model.avatar,title_pic,R.drawable.add_pic);
        user_name.setText(model.user_name);
        str.setText(model.intro);

        // Counters are set only when type_total and its calendarGroupCnt exist; otherwise the
        // layout's default text stays. Types 2 and 3 overwrite these three values further down.
        if (model.type_total!=null&&model.type_total.calendarGroupCnt!=null) {
            user_diary.setText(model.type_total.calendarGroupCnt);
            user_focus.setText(model.type_total.follow_total);
            user_fans.setText(model.type_total.fans_total);
        }

        // follow "1" means already followed; any other value, including null, shows the follow
        // prompt in the highlight colour.
        if ("1".equals(model.follow)){
            add_focus.setText("已关注");
            add_focus.setTextColor(getResources().getColor(R.color.normal_color_7));
        } else {
            add_focus.setText("+关注");
            add_focus.setTextColor(getResources().getColor(R.color.topbar_btn));
        }

        add_focus.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View ownerView) {
                // Logged-out users get a login prompt instead. Logged-in taps are tracked before
                // the checks below, so a tap on an already-followed card is still counted.
                if (Tools.getIsLogin(context)) {
                    StatisticModel model = FenberexStatisticHelper.getInstance().setAction("liveshow_info" + ":" + "attentionpersona").setExt().build();
                    FenberexStatistic.getInstance().track(model);

                    // The local StatisticModel named model shadows the field here, which is why
                    // the card data is reached through LiveUserPopView.this.
                    final boolean _isFollow = "1".equals(LiveUserPopView.this.model.follow);
                    // Taps on an already-followed user, or after a request has been sent, return
                    // without sending anything.
                    if (_isFollow) return;
                    if (isClickedFocus) return;
                        isClickedFocus = true;



                    String followType = "1";
                    if (_isFollow) {
                        followType = "2";
                    }
                    // Sends the request for model.uid. The result arrives later through this
                    // listener, which updates the button and the counter.
                    AddFollowUtils.followByType(context, followType, LiveUserPopView.this.model.uid, 0, true, new HttpResponse.Listener<String>() {
                            @Override
                            public void onResponse(HttpResponse<String> response) {
                                if (response.isSuccess() && response != null) {
                                    // Result "0" counts as success; any other result shows a
                                    // failure toast and leaves the model unchanged. An
                                    // unsuccessful response changes nothing.
                                    if ("0".equals(response.result)) {
                                        if (_isFollow) {
                                            ToastUtils.showShortToast(context, R.string.cancelfollow_msg_succeed);

                                            LiveUserPopView.this.model.follow = "0";
                                        } else {

                                            // Marks the model followed and greys the button, then
                                            // increments the fans counter: text "12" becomes "13".
                                            // If the text is not a number, parseInt throws and the
                                            // counter is left as it is.
                                            LiveUserPopView.this.model.follow = "1";

                                            add_focus.setTextColor(getResources().getColor(R.color.normal_color_7));
                                            try {
                                                int n = Integer.parseInt(user_fans.getText().toString()) + 1;
                                                user_fans.setText(n + "");
                                            } catch (Exception e) {
                                            }
                                        }
                                        // The label is derived from the updated follow field, so
                                        // after a follow it reads 已关注.
                                        add_focus.setText("1".equals(LiveUserPopView.this.model.follow) ? "已关注" : "+关注");
                                        if (mOnClicFocusListener != null) {
                                            mOnClicFocusListener.cilckFocus(LiveUserPopView.this.model.uid);
                                        }
                                    } else {

                                        ToastUtils.showShortToast(context, R.string.control_fail);
                                    }
                                }
                            }
                        }, null);
                } else {
                    // Empty strings make alertLogin use its default message and cancel text; the
                    // positive text is always defaulted.
                    String msg =  isClickHost ? "" : "亲爱的，登录后才可以关注TA哦~";
                    String negativeText =  isClickHost ? "" : "取消";
                    alertLogin(context,msg,negativeText,"");
                }

            }
        });




        // send_msg_yn "1", in any case, enables chat; otherwise the tap only shows model.notice as
        // a toast.
        if ("1".equalsIgnoreCase(model.send_msg_yn)) {
            message.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (Tools.getIsLogin(context)) {
                        // Opens the chat route with the current user's uid as sendUid, the
                        // target's hx_id as fid and the current user's nickname.
                        new Router("/app/chat").build().withString("sendUid", UserDataSource.getInstance().getUid())
                                .withString("fid", model.hx_id)
                                .withString("userName", UserDataSource.getInstance().getUser().getNickname()).navigation(context);
                    } else {
                        String msg =  isClickHost ? "" : "亲爱的，登录后才可以私信TA哦~";
                        String negativeText=  isClickHost ? "" : "取消";
                        alertLogin(context,msg,negativeText,"");
                    }
                }
            });
        } else {
            message.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    ToastUtils.showToast(context, model.notice);
                }
            });
        }

            homepage.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    Intent intent=null;
                    // certified_type is compared as text. "2" opens hospital detail and "3" opens
                    // doctor profile, both keyed by certified_id. Anything else opens the user
                    // profile with type, uid and a certified_id that defaults to empty. For
                    // example, certified_type "2" with certified_id "88" gives an intent carrying
                    // hospital_id "88".
                    if ("2".equals(model.certified_type + "")) {
                        intent = new Intent(context, HospitalDetailActivity.class).putExtra("hospital_id", model.certified_id + "");

                    }else if ("3".equals(model.certified_type + "")) {//3表示医生认证用户
                        intent = new Intent(context, DoctorProfileActivity.class).putExtra("doctor_id", model.certified_id + "");
                    }else{//默认是個人
                        String certified_id = TextUtils.isEmpty(model.certified_id) ? "" : model.certified_id;
                        intent = new Intent(context, UserProfileActivity.class).putExtra("type", "" + model.certified_type).putExtra("uid", "" + model.uid)
                                .putExtra("type_id", "" + certified_id);
                    }


                    if (mOnClickHomepageListener!=null&&intent!=null){
                        mOnClickHomepageListener.cilckHomepage(intent);
                    }
                }
            });



         // model.uid must be non-null for this call. On the current user's own card, report,
         // follow and chat are hidden whatever the role.
         if (model.uid.equals(UserDataSource.getInstance().getUid())){//自己访问自己
             report.setVisibility(View.GONE);//自己不可举报
             add_focus.setVisibility(View.GONE);
             message.setVisibility(View.GONE);
             if (isHost){//自己是否是主播，可以管理
                 homepage.setVisibility(View.GONE);//管理的话就不显示主页
                 divider_line.setVisibility(View.GONE);
                 bottom_layout.setVisibility(View.GONE);
             }


         }else {
             report.setVisibility(View.VISIBLE);

             // As host, report becomes 管理 and only forwards name and uid to OnClickMangeListener.
             // Chat and homepage are hidden.
             if (isHost) {
                 report.setText("管理");
                 report.setOnClickListener(new BaseOnClickListener() {
                     @Override
                     public void onViewClick(View ownerView) {
                         if (mOnClickMangeListener!=null){
                             mOnClickMangeListener.cilck(model.user_name,model.uid);
                         }
                     }
                 });
                 message.setVisibility(View.GONE);//管理的话就不显示私信
                 homepage.setVisibility(View.GONE);//管理的话就不显示主页

             }else {
                    report.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View ownerView) {
                            // The context must be an Activity for this cast. Reporting asks for
                            // confirmation first; confirming sends a report with type "5" for this
                            // uid and then asks the host to close the card.
                            AlertDialogCommonUtil.showTwoButtonDialogTitleText((Activity) context, "提示", "确定举报该用户吗？", "取消", "确定",null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ApiUtils.sendReport(context,"5",model.uid);
                                    if (mOnCloseListener!=null){
                                        mOnCloseListener.toClose();
                                    }
                                }
                            }, false);
                        }
                    });
             }
         }

        close.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View ownerView) {
                if (mOnCloseListener!=null){
                    mOnCloseListener.toClose();
                }
            }
        });

        // certified_type must hold an integer string, or parseInt throws and init stops here,
        // after the buttons are already wired.
        int type=Integer.parseInt(model.certified_type);

        // Gender and location start hidden. Only locationAndGender shows them, and only type 1 and
        // the default branch call it.
        user_gender.setVisibility(GONE);
        location.setVisibility(GONE);
        // Type 1 picks a badge by level: "2", "3" and "4" map to the lever1, lever2 and lever3
        // drawables, and any other level maps to the base badge.
        if (type == 1) {
            if ("2".equals(model.level)) {
                user_level.setImageResource(R.drawable.certificed_daren_lever1);
            }else if ("3".equals(model.level)) {
                user_level.setImageResource(R.drawable.certificed_daren_lever2);
            }else if ("4".equals(model.level)) {
                user_level.setImageResource(R.drawable.certificed_daren_lever3);
            } else {
                user_level.setImageResource(R.drawable.certificed_daren);
            }
            locationAndGender();
        } else if (type == 2 || type == 3) {//医院、医生认证用户
            user_level.setImageResource(R.drawable.certificed_hos_doc);
            str.setText(model.zizhi);
            user_diary_str.setText("预约");
            user_focus_str.setText("案例");
            user_fans_str.setText("咨询排行");

            user_diary.setText(model.yuyue);
            user_focus.setText(model.anli);
            user_fans.setText(model.zixun);

        } else if (type == 4) {
            user_level.setImageResource(R.drawable.certificed_teacher);
        }else if (type == 5) {
            user_level.setImageResource(R.drawable.certificed_offical);

        } else {
           // Looks up a drawable named "level" plus model.level at run time; for example, level
           // "5" resolves level5. getIdentifier returns 0 when no such drawable exists.
           user_level.setImageResource(getResources().getIdentifier("level" + model.level, "drawable", context.getPackageName()));
            locationAndGender();
        }



        // Runs last so it sees whichever text was set, intro or zizhi; empty text hides the line.
        if (TextUtils.isEmpty(str.getText().toString())){
            str.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a two-button login dialog, and any empty argument is replaced by its string resource.
     * The context must be an Activity. The negative button gets no listener; the positive one
     * calls Tools.isLogin with that Activity.
     */
    private void alertLogin(final Context context,String msg,String negativeText,String positiveText) {
        if (TextUtils.isEmpty(msg)) msg = getResources().getString(R.string.zhibo_login_alert_txt);

        if (TextUtils.isEmpty(negativeText)) {
            negativeText = getResources().getString(R.string.zhibo_login_cancel);
        }
        if (TextUtils.isEmpty(positiveText)) {
            positiveText = getResources().getString(R.string.zhibo_login_confirm);
        }


        AlertDialogCommonUtil.showTwoButtonDialogText((Activity) context, msg, negativeText, positiveText,
                null,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Tools.isLogin((Activity) context);
                    }
                },false);
    }

    /**
     * The gender icon always becomes visible here. Location appears only when province_name is
     * non-empty. gender "1" shows the male icon; any other value, including null, shows the female
     * icon.
     */
    private void locationAndGender(){
        user_gender.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(model.province_name)){
            location.setVisibility(VISIBLE);
            location.setText(model.province_name);
        }
         if ("1".equals(model.gender)){
            user_gender.setImageResource(R.drawable.user_gender_male);
        }else {
            user_gender.setImageResource(R.drawable.user_gender_female);
        }
    }

    /**
     * Both ViewBaseAction methods have empty bodies, so calling them changes nothing on this view.
     */
    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}
