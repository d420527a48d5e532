/*
 * Binds RewardListModel rows into a RecyclerView: avatar, name, amount in yuan, pay date, and a
 * follow toggle. The list is held by reference, and callers swap or extend it through getList and
 * setList and must notify the adapter themselves. The avatar and the row's other area both open a
 * profile route chosen by certified_type. The follow button calls AddFollowUtils and flips the
 * model's do_i_follow only after a response whose data is "0".
 */
package com.selvarix.soyoungapp.ui.main.reward.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.reward.bean.RewardListModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.math.RoundingMode;
import java.util.List;

public class RewardListAdapter extends RecyclerView.Adapter<RewardListAdapter.MyViewHolder> {
    private Context context;
    private List<RewardListModel> list;

    public RewardListAdapter(Context context, List<RewardListModel> list) {
        this.context = context;
        this.list = list;
    }

    public List<RewardListModel> getList() {
        return list;
    }

    public void setList(List<RewardListModel> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view holder inflates reward_list_item and caches its child views once.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.reward_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final RewardListModel model = list.get(position);
        // Only the first row hides the top divider line.
        holder.top_line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        Tools.displayImageHead(context, model.avatar, holder.img);
        // The avatar and otherLl each get a new listener on every bind, and both lead to the same
        // navigation.
        holder.img.setOnClickListener(getImgClick(model));
        holder.otherLl.setOnClickListener(getImgClick(model));
        holder.name.setText(model.username);
        // The amount is divided by 100 and rounded down to two places, so an amount of 1999 shows
        // as 打赏19.99元 and an amount of 1 shows as 0.01.
        holder.money.setText(String.format("打赏%s元",
                DecimalUtil.divideWithScale(model.amount, "100", RoundingMode.DOWN, 2)));
        holder.time.setText(model.pay_date);
        // Only "1" counts as followed; any other value, including null, shows the unfollowed icon.
        holder.focus_on.setImageResource("1".equals(model.do_i_follow) ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);
        // The current user's own row hides the follow button. Both branches set visibility because
        // recycled holders keep the state left by the previous row.
        if (model.payer_uid.equals(UserDataSource.getInstance().getUid())) {
            holder.focus_on.setVisibility(View.GONE);
        } else {
            holder.focus_on.setVisibility(View.VISIBLE);
            holder.focus_on.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // context is cast to Activity, so the adapter has to be built with an Activity
                    // context.
                    if (Tools.isLogin((Activity) context)) {
                        // The value passed to followByType is "2" when the row is currently
                        // followed, matching the cancel-follow toast, and "1" otherwise.
                        final String url = "1".equals(model.do_i_follow) ? "2" : "1";
                        AddFollowUtils.followByType(context, url, model.payer_uid, 0, true, new HttpResponse
                                .Listener<String>() {
                            @Override
                            public void onResponse(HttpResponse<String> response) {
                                // A null or failed response changes nothing and shows no toast.
                                if (response != null && response.isSuccess()) {
                                    if ("0".equals(response.data)) {//成功
                                        // The toast is chosen before the flip, so it describes the
                                        // action just taken.
                                        ToastUtils.showShortToast(context, "1".equals(model.do_i_follow) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                                        // The flip is stored on the model so later rebinds show
                                        // the new state: "1" becomes "0", and anything else
                                        // becomes "1".
                                        model.do_i_follow = "1".equals(model.do_i_follow) ? "0" : "1";
                                        holder.focus_on.setImageResource("1".equals(model.do_i_follow) ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);
                                    } else {
                                        ToastUtils.showShortToast(context, R.string.control_fail);
                                    }
                                }
                            }
                        }, null);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // list must be non-null here and in onBindViewHolder.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        SyTextView top_line;
        ImageView img;
        SyTextView name;
        SyTextView money;
        SyTextView time;
        ImageView focus_on;
        LinearLayout parent_layout;
        LinearLayout otherLl;

        public MyViewHolder(View itemView) {
            super(itemView);
            top_line = (SyTextView) itemView.findViewById(R.id.top_line);
            img = (ImageView) itemView.findViewById(R.id.img);
            name = (SyTextView) itemView.findViewById(R.id.name);
            money = (SyTextView) itemView.findViewById(R.id.money);
            time = (SyTextView) itemView.findViewById(R.id.time);
            focus_on = (ImageView)
                    itemView.findViewById(R.id.focus_on);
            parent_layout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
            otherLl = (LinearLayout) itemView.findViewById(R.id.reward_list_other_ll);
        }
    }

    private BaseOnClickListener getImgClick(final RewardListModel model) {
        final BaseOnClickListener listener = new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                Postcard postcard;
                // Appending "" turns certified_type into a string whatever its type, so a null
                // becomes "null" and falls through to the user profile branch.
                if ("2".equals(model.certified_type + "")) {
                    postcard = new Router("/app/hospital_detail").build().withString("hospital_id", model.certified_id + "");
                } else if ("3".equals(model.certified_type + "")) {
                    postcard = new Router("/app/doctor_profile").build().withString("doctor_id", model.certified_id + "");
                } else {
                    // Here an empty or null certified_id becomes "". The hospital and doctor
                    // branches instead pass certified_id + "", which turns a null into "null".
                    String typeId = "";
                    if (!TextUtils.isEmpty(model.certified_id)) {
                        typeId = model.certified_id;
                    }
                    postcard = new Router("/app/user_profile").build().withString("type", model.certified_type + "").withString("uid", model.payer_uid + "").withString("type_id", typeId);
                }
                // Navigation runs with the adapter's context, the same one used for inflation.
                postcard.navigation(context);
            }
        };
        return listener;
    }
}
