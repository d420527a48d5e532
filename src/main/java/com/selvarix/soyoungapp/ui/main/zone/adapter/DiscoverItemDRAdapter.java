/*
 * Binds a horizontal RecyclerView of user cards inside a discover feed entry, each with a name,
 * remark, avatar and follow icon. It reuses a doctor-style card layout and hides the parts it does
 * not fill. A card tap records a type "8" statistic with the feed-level values from the
 * constructor and opens the user's profile. A tap on the follow icon toggles the follow state
 * through AddFollowUtils. On success it flips is_follow on the shared list item and calls the
 * optional focus listener. No event bus post is made here, unlike the circle adapter.
 */
package com.selvarix.soyoungapp.ui.main.zone.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.common.widget.flowlayout.TagFlowLayout;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.DarenListModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class DiscoverItemDRAdapter extends RecyclerView.Adapter<DiscoverItemDRAdapter.DiscoverVH> {

    private List<DarenListModel> mContentData;
    private Context mContext;
    private DiscoverItemDocAdapter.FocusOnListener focusOnListener = null;
    private String post_num;
    private String content;
    private String tab_num;

    public DiscoverItemDRAdapter(Context context, String post_num, String content, String tab_num, List<DarenListModel> items) {
        mContentData = items;
        mContext = context;
        this.post_num = post_num;
        this.content = content;
        this.tab_num = tab_num;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards.
        return null == mContentData ? 0 : mContentData.size();
    }

    @Override
    public void onBindViewHolder(DiscoverVH holder, final int position) {

        final DarenListModel doctor = mContentData.get(position);
        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {

                // The card is labelled type "8" with the user's uid as post_id. branch_num is
                // one-based, so position 0 is reported as "1".
                StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setAppId("1").setFromAction("discover:tab_feed")
                        .setFromActionExt("post_id", doctor.getUid(),
                                "post_num", post_num,
                                "type", "8",
                                "content", content,
                                "tab_num", tab_num,
                                "branch_num", String.valueOf(position + 1)).build();
                FenberexStatistic.getInstance().track(statisticModel);
                // type_id stays an empty string when the certified id is null or empty, so the
                // extra is never null.
                String type_id = "";
                if (!TextUtils.isEmpty(doctor.getCertified_id())) {
                    type_id = doctor.getCertified_id();
                }
                // The uid is concatenated onto an empty string so that it is always passed as a
                // String extra.
                new Router("/app/user_profile").build().withString("type", doctor.getCertified_type()).withString("uid", "" + doctor.getUid()).withString("type_id", type_id).navigation(mContext);
            }
        });

        holder.name.setText(doctor.getUser_name());
        // The name is drawn with fake bold on its paint. This is set on every bind, so recycled
        // cards keep it too.
        holder.name.getPaint().setFakeBoldText(true);
        holder.hospital.setText(doctor.getRemark());
        // The remark is shown in the hospital slot, limited to about 8 ems, with a trailing
        // ellipsis when it is longer.
        holder.hospital.setMaxEms(8);
        holder.hospital.setEllipsize(TextUtils.TruncateAt.END);
        // The avatar URL comes from the avatar object's getU value.
        Tools.displayImageHead(mContext, doctor.getAvatar().getU(), holder.headImg);
        holder.ratingBar.setVisibility(View.GONE);
        // The shared layout's rating bar and tag flow are hidden on every bind, and the head image
        // gets 30dp left and right margins.
        holder.flowLayout.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) holder.headImg.getLayoutParams()).setMargins(SizeUtils.dp2px(30.0F), 0, SizeUtils.dp2px(30.0F), 0);
        // Only is_follow equal to "1" shows the followed icon.
        holder.fouceOnImg.setImageResource("1".equals(doctor.getIs_follow()) ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);

        holder.fouceOnImg.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                fouceOn(doctor, position);
            }
        });
    }

    @Override
    public DiscoverVH onCreateViewHolder(ViewGroup container, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.discover_feed_doc_item_item, null);
        return new DiscoverVH(v);
    }

    public static class DiscoverVH extends RecyclerView.ViewHolder {
        private SyTextView name, hospital;
        private ImageView headImg, level;
        /**
         * level is looked up in the constructor but is never bound in onBindViewHolder.
         */
        ImageView fouceOnImg;
        private AppCompatRatingBar ratingBar;
        private TagFlowLayout flowLayout;

        public DiscoverVH(View itemView) {
            super(itemView);
            this.name = (SyTextView) itemView.findViewById(R.id.discover_doc_item_item_doc_name);
            this.hospital = (SyTextView) itemView.findViewById(R.id.discover_doc_item_item_hos_name);
            this.headImg = (ImageView) itemView.findViewById(R.id.discover_doc_item_item_head);
            this.ratingBar = (AppCompatRatingBar) itemView.findViewById(R.id.discover_doc_item_item_rate);
            this.flowLayout = (TagFlowLayout) itemView.findViewById(R.id.discover_doc_item_item_flowlayout);
            this.fouceOnImg = (ImageView) itemView.findViewById(R.id.discover_doc_item_item_focus_on);
            this.level = (ImageView) itemView.findViewById(R.id.discover_doc_item_item_head_level);
        }
    }

    /**
     * 关注
     */
    private void fouceOn(final DarenListModel doctor, final int position) {

        // mContext must be an Activity for this cast. Users who are not logged in get no request.
        if (!Tools.isLogin((Activity) mContext)) {
            return;
        }
        // Request type "2" is sent for a user who is already followed and "1" otherwise. For
        // example, is_follow "1" sends "2".
        String type = "1".equals(doctor.getIs_follow()) ? "2" : "1";

        AddFollowUtils.followByType(mContext, type, doctor.getUid(), 0, true, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {

                if (!response.isSuccess() || response == null)
                    return;

                String errorCode = response.result;

                // The result string is the error code. "0", "102" and "104" all count as success,
                // and anything else shows control_fail.
                if ("0".equals(errorCode) || "102".equals(errorCode) || "104".equals(errorCode)) {

                    // Both the target value and the toast read the flag before setIs_follow
                    // changes it, and moving that call earlier would flip both. For example, a
                    // flag of "1" gives a target of "0" and the cancel-follow toast.
                    String target = "1".equals(doctor.getIs_follow()) ? "0" : "1";
                    ToastUtils.showShortToast(mContext, "1".equals(doctor.getIs_follow()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                    // The new value is written into the shared list item without notifying the
                    // RecyclerView, so the icon changes only when the card is bound again.
                    DarenListModel tag=mContentData.get(position);
                    tag.setIs_follow(target);
                    if (focusOnListener != null) {
                        focusOnListener.clickFocusOn();
                    }

                } else {
                    ToastUtils.showShortToast(mContext, R.string.control_fail);
                }
            }
        }, null);
    }

    /**
     * The setter takes DiscoverItemDocAdapter's listener type, which is the type the success
     * branch calls.
     */
    public void setFocusOnListener(DiscoverItemDocAdapter.FocusOnListener listener) {
        focusOnListener = listener;
    }

    public interface FocusOnListener {
        void clickFocusOn();
    }
}
