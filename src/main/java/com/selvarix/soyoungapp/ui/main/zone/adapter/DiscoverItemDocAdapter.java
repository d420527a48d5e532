/*
 * Binds Doctor entries into discover-feed rows showing name, hospital, avatar, star rating,
 * hot-item tags and a follow icon. Tapping a row posts a tab_feed statistic, then opens the doctor
 * profile by doctor_id. The statistic carries the constructor's post_num, content and tab_num plus
 * the 1-based row number. Tapping the follow icon runs fouceOn, which needs a logged-in Activity
 * context and sends a follow or unfollow request. On an accepted result it flips follow_yn in the
 * shared list and calls the optional FocusOnListener.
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
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.common.widget.flowlayout.FlowLayout;
import com.fenberex.common.widget.flowlayout.TagAdapter;
import com.fenberex.common.widget.flowlayout.TagFlowLayout;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.menuui.project.bean.Doctor;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.userinfo.bean.Menu1;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class DiscoverItemDocAdapter extends  RecyclerView.Adapter<DiscoverItemDocAdapter.DiscoverVH>{
    private Context mContext;
    private List<Doctor> mContentData;
    /**
     * These three strings are not shown in the row; they are only copied into each row-click
     * statistic.
     */
    private String post_num;
    private String content="";
    private String tab_num="";
    public DiscoverItemDocAdapter(Context context, String post_num, String content, String tab_num, List<Doctor> data){
        this.mContentData = data;
        this.mContext = context;
        this.post_num = post_num;
        this.content = content;
        this.tab_num = tab_num;
    }
    /**
     * Stays null until setFocusOnListener is called; fouceOn checks for null before calling it.
     */
    private FocusOnListener focusOnListener = null;

    public void setFocusOnListener(FocusOnListener focusOnListener) {
        this.focusOnListener = focusOnListener;
    }

    /**
     * Looks up each row view once when the row is inflated, so binding a recycled row needs no
     * further lookups.
     */
    static class DiscoverVH extends RecyclerView.ViewHolder {
        private SyTextView name;
        private SyTextView hospital;
        private ImageView headImg;
        private AppCompatRatingBar ratingBar;
        private TagFlowLayout flowLayout;
        ImageView fouceOnImg;

        public DiscoverVH(View itemView) {
            super(itemView);
            name = (SyTextView) itemView.findViewById(R.id.discover_doc_item_item_doc_name);
            hospital = (SyTextView) itemView.findViewById(R.id.discover_doc_item_item_hos_name);
            headImg = (ImageView) itemView.findViewById(R.id.discover_doc_item_item_head);
            ratingBar = (AppCompatRatingBar) itemView.findViewById(R.id.discover_doc_item_item_rate);
            flowLayout = (TagFlowLayout) itemView.findViewById(R.id.discover_doc_item_item_flowlayout);
            fouceOnImg = (ImageView) itemView.findViewById(R.id.discover_doc_item_item_focus_on);
        }


    }

    @Override
    public DiscoverVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.discover_feed_doc_item_item, null);
        DiscoverVH docVH = new DiscoverVH(inflate);
        return docVH;
    }

    /**
     * 标签
     */
    public void genTags(List<Menu1> list , TagFlowLayout flowLayout) {
        // A new TagAdapter is set on every bind, so a recycled row shows only the tags of the item
        // bound now.
        flowLayout.setAdapter(new TagAdapter<Menu1>(list) {

            @Override
            public View getView(FlowLayout parent, int position, Menu1 menu1) {
                TextView view = (TextView) View.inflate(mContext, R.layout.discover_doc_flow_item,
                        null);
                // Joins the name, the order count and the literal 预约 with no separator; for
                // example, name "A" and ordercount 12 give "A12预约".
                view.setText(menu1.getMenu1_name()+menu1.ordercount+"预约");
                return view;
            }
        });
        // The handler does nothing except return true for every tag.
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });

    }



    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than failing.
        return mContentData == null ? 0 : mContentData.size();
    }

    @Override
    public void onBindViewHolder(final DiscoverVH holder, final int position) {
        // The final copies of doctor and position are captured by both click handlers below.
        final Doctor doctor = mContentData.get(position);
        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // branch_num is 1-based, so the third row sends "3"; type is the fixed value "9"
                // for this adapter.
                StatisticModel statisticModel = FenberexStatisticHelper.getInstance().setEventFlag("1")
                        .setFromAction("discover:tab_feed")
                        .setFromActionExt("post_id", doctor.getDoctor_id(), "post_num", post_num, "type", "9",
                                "content", content, "tab_num", tab_num, "branch_num", String.valueOf(position + 1))
                        .build();
                FenberexStatistic.getInstance().postStatistic(statisticModel);
                new Router("/app/doctor_profile").build()
                            .withString("doctor_id", doctor.getDoctor_id())
                            .navigation(mContext);
            }
        });
        holder.name.setText(doctor.getName_cn());
        holder.name.getPaint().setFakeBoldText(true);
        holder.hospital.setText(doctor.getHospital_name());
        // getAvatar() must not be null here, because getU() is called on it directly.
        Tools.displayImageHead(mContext, doctor.getAvatar().getU(), holder.headImg);
        String star = doctor.star;
        // An empty or null star becomes "0", which shows an empty bar; any other value must parse
        // as a float.
        if (TextUtils.isEmpty(star)) star = "0";
        holder.ratingBar.setRating(Float.parseFloat(star));
        genTags(doctor.item_arr_hot,holder.flowLayout);
        // Only the exact string "1" shows the focused icon; null or any other value shows the
        // unfocused one.
        holder.fouceOnImg.setImageResource("1".equals(doctor.follow_yn) ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);
        holder.fouceOnImg.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                fouceOn(doctor, position);
            }
        });
    }

    public interface FocusOnListener {
        void clickFocusOn();
    }


    private void fouceOn(final Doctor recommendDocModel, final int posion) {
        // mContext must be an Activity, or this cast throws; when the user is not logged in,
        // nothing is sent.
        if (!Tools.isLogin((Activity) mContext)) {
            return;
        }
        // Sends "2" when the doctor is already followed ("1") and "1" otherwise, so each tap
        // requests the opposite state.
        String operate = "1";
        if ("1".equals(recommendDocModel.follow_yn)) {
            operate = "2";
        }
        AddFollowUtils.followByType(mContext, operate, recommendDocModel.getDoctor_id(), 3, false, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                if (response.isSuccess() && response != null) {
                    String yn = response.result;
                    // Only a successful response whose result is "0" or "106" counts as done; any
                    // other result shows the failure toast.
                    if ("0".equals(yn) || "106".equals(yn)) {
                        // The new value and the toast text are both worked out from the old
                        // follow_yn before it is overwritten on the next lines.
                        String follow_yn = "1".equals(recommendDocModel.follow_yn) ? "0" : "1";
                        ToastUtils.showShortToast(mContext, "1".equals(recommendDocModel.follow_yn) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                        // Only the model is changed; the icon shown keeps its old image until the
                        // row is bound again.
                        mContentData.get(posion).follow_yn = follow_yn;
                        if (focusOnListener != null) {
                            focusOnListener.clickFocusOn();
                        }
                    } else {
                        ToastUtils.showShortToast(mContext, R.string.control_fail);
                    }
                }
            }
        }, null);
    }

}
