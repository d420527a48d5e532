/*
 * Shows official-account users from a search result as a vlayout section with one row per
 * User_info. The constructor takes the user list and the has_more flag from the
 * OfficialAccountMode. Each bind fills the avatar, name, certification icon and intro, and then
 * sets up throttled taps. A row tap opens a profile whose route depends on the certified type. A
 * tap on the "more" link goes to the SearchAllLisener given through setListener. When has_more is
 * "1", setKeyword must be called before the last row binds, because the keyword's length sets
 * where the link text is highlighted.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.entity.User_info;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.SearchAllMode;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchHitSpecialUserAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private List<User_info> users;
    /**
     * This is the raw has_more value from the response, and only the exact string "1" shows the
     * view-all link on the last row.
     */
    private String hasMore;
    private SearchAllLisener listener;
    private String keyword;
    private FenberexStatistic.Builder statBuilder;

    public SearchHitSpecialUserAdapter(Context context, SearchAllMode.OfficialAccountMode officialAccountMode) {
        statBuilder = FenberexStatisticHelper.createBuilder();
        this.context = context;
        this.hasMore = officialAccountMode.has_more;
        this.users = officialAccountMode.official_account_arr;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public SearchHitSpecialUserViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_hit_special_user_item, parent, false);
        return new SearchHitSpecialUserViewHolder(view);
    }

    public void setListener(SearchAllLisener mListener) {
        this.listener = mListener;
    }

    /**
     * The position indexes straight into users, so it must stay below users.size(), which
     * getItemCount reports.
     */
    public void bindItem(SearchHitSpecialUserViewHolder holder, int position) {
        User_info user_info = users.get(position);
        if (user_info.getAvatar() != null) {
            Tools.displayImageHead(context, user_info.getAvatar().getU(), holder.headImg);
        }
        SyTextUtils.setTextWithEmoticons(context, holder.nameView, user_info.getUser_name());
        AdapterData.setCertificateIcon(context, holder.levelIcon, user_info.getCertified_type(), user_info.getLevel(), user_info.daren_level);
        holder.introView.setText(user_info.getIntro());
        // Only the last row can carry the view-all link, so only this branch decides the link's
        // visibility and the row's bottom margin.
        if (position == (users.size() - 1)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.clickItemLayout.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.topMargin);
            // When has_more is "1", the bottom margin drops to 0 so the link sits directly under
            // the last user; otherwise the bottom margin copies the top margin.
            if (!TextUtils.isEmpty(hasMore) && "1".equals(hasMore)) {
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
                holder.hasMoreLayout.setVisibility(View.VISIBLE);
                // The text before the keyword is five characters long, four characters and a
                // space, so the span from 5 to 5 + keyword.length() colors exactly the keyword.
                // For the keyword "abc" that is indexes 5 to 8.
                String tex = "查看全部 " + this.keyword + " 相关用户";
                SpannableString ss = new SpannableString(tex);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_151515)), 5, 5 + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.hasMoreText.setText(ss);
            } else {
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.topMargin);
                holder.hasMoreLayout.setVisibility(View.GONE);
            }
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.clickItemLayout.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.topMargin);
            // A recycled holder may come from a last row whose link was visible, so rows that are
            // not last hide it; the check skips the call when the link is already gone.
            if (holder.hasMoreLayout.getVisibility() != View.GONE) {
                holder.hasMoreLayout.setVisibility(View.GONE);
            }
        }

        // throttleFirst lets the first tap through and drops further taps for the next 900 ms, so
        // a quick double tap acts once.
        RxView.clicks(holder.hasMoreLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(ob -> {
            onMoreClicked(ob);
        });
        // user_info is captured at bind time, so the tap opens the user shown in this row when it
        // was bound.
        RxView.clicks(holder.clickItemLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(ob -> {
            openProfile(user_info, ob);
        });
    }

    /**
     * Sends an empty tag to the listener; without a listener the tap does nothing.
     */
    private void onMoreClicked(Object ob) throws Exception {
        if (listener != null) {
            listener.onTagSelected("");
        }
    }

    /**
     * Chooses the route by certified type. "2" opens hospital detail keyed by hospital_id and "3"
     * opens the doctor profile keyed by doctor_id, both using the certified id. Any other type,
     * null included, opens the user profile keyed by uid and also sends type_id and type.
     */
    private void openProfile(User_info item, Object ob) throws Exception {
        Postcard build;
        String key = "uid";
        String user_id;
        if ("2".equals(item.getCertified_type())) {
            build = new Router("/app/hospital_detail").build();
            key = "hospital_id";
            user_id = item.getCertified_id();
        } else if ("3".equals(item.getCertified_type())) {
            build = new Router("/app/doctor_profile").build();
            key = "doctor_id";
            user_id = item.getCertified_id();
        } else {
            // A null or empty certified id becomes "", so type_id is a string in this branch.
            String certified_id = TextUtils.isEmpty(item.getCertified_id()) ? "" : item.getCertified_id();
            build = new Router("/app/user_profile").build()
                    .withString("type_id", certified_id)
                    .withString("type", item.getCertified_type());
            user_id = item.getUid();
        }
        // Each branch has set both the key and user_id, and they are paired here before
        // navigating.
        build.withString(key, user_id).navigation(context);
    }

    public class SearchHitSpecialUserViewHolder extends RecyclerView.ViewHolder {

        SyImageView headImg;

        SyTextView nameView;

        SyImageView levelIcon;

        SyTextView introView;

        LinearLayout clickItemLayout;

        SyTextView hasMoreText;

        LinearLayout hasMoreLayout;

        public SearchHitSpecialUserViewHolder(View itemView) {
            super(itemView);
            headImg = (SyImageView) itemView.findViewById(R.id.head_img);
            introView = (SyTextView) itemView.findViewById(R.id.intro);
            levelIcon = (SyImageView) itemView.findViewById(R.id.iv_level);
            nameView = (SyTextView) itemView.findViewById(R.id.name);
            clickItemLayout = (LinearLayout) itemView.findViewById(R.id.click_item_layout);
            hasMoreText = (SyTextView) itemView.findViewById(R.id.hasmore);
            hasMoreLayout = (LinearLayout) itemView.findViewById(R.id.hasmore_layout);
        }


    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return this.users != null ? this.users.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchHitSpecialUserViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
