/*
 * Binds a horizontal RecyclerView of circle cards inside a discover feed entry and lets the user
 * follow or unfollow each circle from its card. A card tap records a type "6" statistic, using the
 * feed-level post_num, content and tab_num passed to the constructor, and then opens the circle
 * page. A tap on the follow icon goes through fouceOn. fouceOn checks login, asks for confirmation
 * only when unfollowing, sends UserAddTeamRequest, and on success posts ZoneFocusChangeEvent,
 * flips follow_yn on the list item and calls the optional focus listener. The list is shared with
 * the caller and is read and written in place.
 */
package com.selvarix.soyoungapp.ui.main.zone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenberex.arouter.Router;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.ZoneFocusChangeEvent;
import com.selvarix.soyoungapp.menuui.project.bean.DiscoverCircleBean;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.zone.UserAddTeamRequest;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiscoverItemCircleAdapter extends RecyclerView.Adapter<DiscoverItemCircleAdapter.DiscoverVH> {

    private List<DiscoverCircleBean> mContentData;
    private Context mContext;
    private DiscoverItemDocAdapter.FocusOnListener focusOnListener = null;
    private String post_num;
    private String content;
    /**
     * post_num, content and tab_num are stored as given and are read only when building the
     * card-tap statistic.
     */
    private String tab_num;

    public DiscoverItemCircleAdapter(Context context, String post_num, String content, String tab_num, List<DiscoverCircleBean> items) {
        mContentData = items;
        mContext = context;
        this.post_num = post_num;
        this.content = content;
        this.tab_num = tab_num;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no cards instead of failing.
        return null == mContentData ? 0 : mContentData.size();
    }

    @Override
    public void onBindViewHolder(DiscoverVH holder, final int position) {

        final DiscoverCircleBean doctor = mContentData.get(position);
        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {

                // The card is labelled type "6", and branch_num is one-based, so the card at
                // position 2 is reported as "3".
                StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setAppId("1").setFromAction("discover:tab_feed")
                        .setFromActionExt("post_id", doctor.tag_id,
                                "post_num", post_num,
                                "type", "6",
                                "content", content,
                                "tab_num", tab_num,
                                "branch_num", String.valueOf(position + 1)).build();
                FenberexStatistic.getInstance().track(statisticModel);

                new Router("/app/zone_project").build()
                        .withString("tag_id", doctor.tag_id)
                        .withString("team_type", doctor.team_type)
                        .navigation(mContext);
            }
        });

        holder.name.setText(doctor.title);

        // Emoticon codes in the description are turned into spans sized from the view's current
        // text size, so they match the surrounding text.
        SpannableString spannableString= FaceConversionUtil.getInstance().toHtmlSpannable(mContext,holder.desc.getTextSize(), doctor.desc);
        holder.desc.setText(spannableString);

        // The cover image is drawn with corner radius 5.
        Tools.displayRadius(mContext, doctor.cover, holder.contentImg, 5);
        Tools.displayImageHead(mContext, doctor.img_url, holder.headImg);
        // Only follow_yn equal to "1" shows the followed icon. Null or any other value shows the
        // unfollowed one.
        holder.fouceOnImg.setImageResource("1".equals(doctor.follow_yn) ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);

        // The click handler captures this bind's item and position, and fouceOn later writes the
        // result back through that position.
        holder.fouceOnImg.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                fouceOn(doctor, position);
            }
        });
    }

    @Override
    public DiscoverVH onCreateViewHolder(ViewGroup container, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.discover_feed_circle_item_item, null);
        return new DiscoverVH(v);
    }

    public static class DiscoverVH extends RecyclerView.ViewHolder {
        private SyTextView name;
        private SyTextView desc;
        private ImageView headImg,contentImg, fouceOnImg;

        public DiscoverVH(View itemView) {
            super(itemView);
            this.name = (SyTextView) itemView.findViewById(R.id.discover_doc_item_item_circle_name);
            this.desc = (SyTextView) itemView.findViewById(R.id.discover_doc_item_item_circle_desc);
            this.headImg = (ImageView) itemView.findViewById(R.id.discover_doc_item_item_circle_head);
            this.contentImg = (ImageView) itemView.findViewById(R.id.discover_doc_item_item_circle_img);
            this.fouceOnImg = (ImageView) itemView.findViewById(R.id.discover_doc_item_item_focus_on);
        }
    }

    /**
     * 关注
     */
    private void fouceOn(final DiscoverCircleBean doctor, final int position) {


        // mContext must be an Activity because of this cast. When the user is not logged in,
        // nothing is sent.
        if (!Tools.isLogin((Activity) mContext)) {
            return;
        }
        // Unfollowing goes through a confirmation dialog and is sent only from its listener.
        // Following is sent straight away in the else branch.
        if ("1".equals(doctor.follow_yn)) {//是关注
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The second argument is 2 for unfollow here and 1 for follow below, and the
                    // tag id identifies the circle.
                    HttpManager.send(new UserAddTeamRequest(doctor.tag_id, 2, new HttpResponse.Listener<CallBackModel>() {
                        @Override
                        public void onResponse(HttpResponse<CallBackModel> response) {

                            if (!response.isSuccess() || response == null)
                                return;

                            // Codes 0 and 106 are both handled as success. 107 shows the zone_max
                            // message, and any other code shows the server's errorMsg.
                            if (response.result.errorCode4INT == 0 || 106 == response.result.errorCode4INT) {
                                // Other screens listening on the default EventBus learn that a
                                // follow state changed. The follow branch below posts the same
                                // event.
                                EventBus.getDefault().post(new ZoneFocusChangeEvent());
                                ToastUtils.showShortToast(mContext, R.string.cancelfollow_msg_succeed);
                                // This writes the new state into the shared list item. The adapter
                                // does not notify the RecyclerView itself, so the icon changes
                                // only when this card is bound again.
                                DiscoverCircleBean tag=mContentData.get(position);
                                tag.follow_yn = "0";
                                if (focusOnListener != null) {
                                    focusOnListener.clickFocusOn();
                                }
                            } else if (107 == response.result.errorCode4INT){
                                ToastUtils.showShortToast(mContext,R.string.zone_max);
                            }else{
                                ToastUtils.showToast(mContext, response.result.errorMsg);
                            }

                        }
                    }));
                }
            };
            AlertDialogCommonUtil.showTwoButtonDialogRes((Activity) mContext, R.string.follow_msg_cancel, R.string.cancel, R.string.ok, null,
                    onClickListener, false);

        } else {
            HttpManager.send(new UserAddTeamRequest(doctor.tag_id, 1, new HttpResponse.Listener<CallBackModel>() {
                @Override
                public void onResponse(HttpResponse<CallBackModel> response) {

                    if (!response.isSuccess() || response == null)
                        return;

                    // On follow, codes 0 and 105 count as success, and 107 and other codes are
                    // handled as in the unfollow branch.
                    if (response.result.errorCode4INT == 0 || 105 == response.result.errorCode4INT) {
                        EventBus.getDefault().post(new ZoneFocusChangeEvent());
                        // The success toast also carries the response's mission_status through
                        // TaskToastUtils.
                        TaskToastUtils.showTaskToast(mContext, response.result.mission_status, mContext.getResources().getString(R.string.follow_msg_succeed));
                        // The team flag in the shared UserDataSource is set to 1 on follow. The
                        // unfollow branch leaves it unchanged.
                        UserDataSource.getInstance().setTeamYn(1);
                        DiscoverCircleBean tag=mContentData.get(position);
                        tag.follow_yn = "1";
                        if (focusOnListener != null) {
                            focusOnListener.clickFocusOn();
                        }
                    } else if (107 == response.result.errorCode4INT){
                        ToastUtils.showShortToast(mContext,R.string.zone_max);
                    }  else {
                        ToastUtils.showToast(mContext, response.result.errorMsg);
                    }
                }
            }));
        }

    }

    /**
     * The setter takes DiscoverItemDocAdapter's listener type, which is the type both success
     * branches call clickFocusOn on.
     */
    public void setFocusOnListener(DiscoverItemDocAdapter.FocusOnListener listener) {
        focusOnListener = listener;
    }

    public interface FocusOnListener {
        void clickFocusOn();
    }
}
