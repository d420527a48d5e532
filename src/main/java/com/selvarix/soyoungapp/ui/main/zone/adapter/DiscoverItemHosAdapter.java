/*
 * Binds RemarkHosModel entries into discover-feed rows with the same item layout as the doctor
 * list. Each row shows the hospital name, its type, avatar, star rating, hot-item tags and a
 * follow icon. A row tap posts a tab_feed statistic with type "10", then opens the hospital detail
 * screen by hospital id. The follow icon runs fouceOn, which needs a logged-in Activity context
 * and sends a follow or unfollow request with type 2. On an accepted result it updates follow_yn
 * in the list and notifies the FocusOnListener, typed as the doctor adapter's interface so one
 * listener can serve both adapters.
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

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.common.widget.flowlayout.FlowLayout;
import com.fenberex.common.widget.flowlayout.TagAdapter;
import com.fenberex.common.widget.flowlayout.TagFlowLayout;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class DiscoverItemHosAdapter extends  RecyclerView.Adapter<DiscoverItemHosAdapter.DiscoverVH>{
    private Context mContext;
    private List<RemarkHosModel> mContentData;
    /**
     * Only copied into the row-click statistic, together with content and tab_num.
     */
    private String post_num;
    private String content="";
    private String tab_num="";
    public DiscoverItemHosAdapter(Context context, String post_num, String content, String tab_num, List<RemarkHosModel> data){
        this.mContentData = data;
        this.mContext = context;
        this.post_num = post_num;
        this.content = content;
        this.tab_num = tab_num;
    }
    /**
     * Typed as the doctor adapter's interface, not the one declared below, so the caller passes
     * the same listener type to every discover adapter.
     */
    private DiscoverItemDocAdapter.FocusOnListener focusOnListener = null;

    public void setFocusOnListener(DiscoverItemDocAdapter.FocusOnListener focusOnListener) {
        this.focusOnListener = focusOnListener;
    }

    /**
     * Reuses the doctor item's view ids, because onCreateViewHolder inflates the same
     * discover_feed_doc_item_item layout.
     */
    public static class DiscoverVH extends RecyclerView.ViewHolder {
        private SyTextView name;
        private SyTextView hospital;
        private ImageView headImg;
        private ImageView level;
        private AppCompatRatingBar ratingBar;
        private TagFlowLayout flowLayout;
        private ImageView fouceOnImg;

        public DiscoverVH(View itemView) {
            super(itemView);
            name = (SyTextView) itemView.findViewById(R.id.discover_doc_item_item_doc_name);
            hospital = (SyTextView) itemView.findViewById(R.id.discover_doc_item_item_hos_name);
            headImg = (ImageView) itemView.findViewById(R.id.discover_doc_item_item_head);
            ratingBar = (AppCompatRatingBar) itemView.findViewById(R.id.discover_doc_item_item_rate);
            flowLayout = (TagFlowLayout) itemView.findViewById(R.id.discover_doc_item_item_flowlayout);
            fouceOnImg = (ImageView) itemView.findViewById(R.id.discover_doc_item_item_focus_on);
            level = (ImageView) itemView.findViewById(R.id.discover_doc_item_item_head_level);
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
    public void genTags(List<CommonItem> list , TagFlowLayout flowLayout) {
        // Replaces the flow layout's adapter on each bind, so a reused row never keeps tags from
        // an earlier item.
        flowLayout.setAdapter(new TagAdapter<CommonItem>(list) {

            @Override
            public View getView(FlowLayout parent, int position, CommonItem menu1) {
                TextView view = (TextView) View.inflate(mContext, R.layout.discover_doc_flow_item,
                        null);
                // Text is menu1_name, then ordercount, then 预约, joined directly; "B" with count 5
                // reads "B5预约".
                view.setText(menu1.menu1_name+menu1.ordercount+"预约");
                return view;
            }
        });
        // Returns true for every tag and does nothing else.
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });

    }



    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mContentData == null ? 0 : mContentData.size();
    }

    @Override
    public void onBindViewHolder(final DiscoverVH holder, final int position) {
        // Named doctor but holds a hospital model; it is final because the click handlers below
        // capture it.
        final RemarkHosModel doctor = mContentData.get(position);
        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // branch_num is position + 1, so the first row reports "1"; post_id carries the
                // hospital id.
                StatisticModel statisticModel = FenberexStatisticHelper.getInstance().setEventFlag("1")
                        .setFromAction("discover:tab_feed")
                        .setFromActionExt("post_id", doctor.getHospital_id(), "post_num", post_num, "type", "10",
                                "content", content, "tab_num", tab_num, "branch_num", String.valueOf(position + 1))
                        .build();
                FenberexStatistic.getInstance().postStatistic(statisticModel);
                // The empty string is passed as the third argument of the detail screen's start
                // call.
                HospitalDetailActivity.start(mContext,doctor.getHospital_id(),"");
            }
        });
        holder.name.setText(doctor.getName_cn());
        holder.name.getPaint().setFakeBoldText(true);
        // Limits the hospital name to 7 ems and cuts longer names at the end with an ellipsis.
        holder.name.setMaxEms(7);
        holder.name.setEllipsize(TextUtils.TruncateAt.END);
        // The second text line, which holds the hospital name in the doctor layout, shows the
        // model's type here.
        holder.hospital.setText(doctor.getType());
        // getAvatar() is called on directly, so every model must carry an avatar object.
        Tools.displayImageHead(mContext, doctor.getAvatar().getU(), holder.headImg);
        String star = doctor.getStar();
        // Empty or null star falls back to "0"; any other value must parse as a float, or
        // parseFloat throws.
        if (TextUtils.isEmpty(star)) star = "0";
        holder.ratingBar.setRating(Float.parseFloat(star));
        genTags(doctor.item_arr_hot,holder.flowLayout);
        // The icon is focused only when follow_yn is exactly "1".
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


    private void fouceOn(final RemarkHosModel model, final int posion) {
        // The context cast requires an Activity; without a login the method stops before any
        // request.
        if (!Tools.isLogin((Activity) mContext)) {
            return;
        }
        // Chooses "2" when follow_yn is "1" and "1" otherwise, so the request asks for the
        // opposite of the current state.
        String operate = "1";
        if ("1".equals(model.follow_yn)) {
            operate = "2";
        }
        // Posts the request for this hospital id with type 2; the reply arrives in the listener
        // below.
        AddFollowUtils.followByType(mContext, operate, model.getHospital_id(), 2, false, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                if (response.isSuccess() && response != null) {
                    String yn = response.result;
                    // Only the results "0" and "106" are handled as success; other results show
                    // the control_fail toast.
                    if ("0".equals(yn) || "106".equals(yn)) {
                        // Computed from the old follow_yn, as is the toast text, before the list
                        // entry is overwritten.
                        String follow_yn = "1".equals(model.follow_yn) ? "0" : "1";
                        ToastUtils.showShortToast(mContext, "1".equals(model.follow_yn) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                        // Writes the new state into the list entry only; the icon keeps its image
                        // until the row is bound again.
                        mContentData.get(posion).follow_yn = follow_yn;
                        // The listener is optional and is called only after a success.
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
