/*
 * Shows user search results in a RecyclerView. onCreateViewHolder inflates the item layout through
 * createItemView, and onBindViewHolder hands each holder to bindItem, which fills the name,
 * activity counts, avatar and certificate icon from the User_info at that position. Tapping a row
 * logs a statistic event and then opens a hospital, doctor or user profile page depending on the
 * certified type. refreshData replaces the list for the first page and appends to it for later
 * pages, then redraws everything.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchUserAdapter extends RecyclerView.Adapter {

    private Context context;

    private String keyword;
    private List<User_info> users;

    public SearchUserAdapter(Context context, List<User_info> users) {
        this.context = context;
        this.users = users;
    }

    /**
     * Looks up the row's views once when the holder is created, so binds only set content.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);


            rootLayout = itemView.findViewById(R.id.root_layout);

            headImage = itemView.findViewById(R.id.search_user_item_head_img);
            userName = itemView.findViewById(R.id.search_user_item_user_name);
            userInfo = itemView.findViewById(R.id.search_user_item_user_info);
            levelImage = itemView.findViewById(R.id.search_user_item_user_level);


        }

        LinearLayout rootLayout;
        SyImageView headImage;
        SyTextView userName;
        SyTextView userInfo;
        SyImageView levelImage;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        final User_info data = users.get(position);

        String userName = data.getUser_name();
        SyTextUtils.setText(context, holder.userName, userName);

        // Example: 3 diaries, 0 questions and 12 posts give "3日记本 0问答 12帖子", with each count
        // followed by its label.
        String userInfo = data.getDiary_total() + "日记本 " + data.getQuestion_total() + "问答 " + data.getPost_total() + "帖子";
        holder.userInfo.setText(userInfo);

        Tools.displayImageHead(context, data.getAvatar().getU(), holder.headImage);

        AdapterData.setCertificateIcon(context, holder.levelImage, data.getCertified_type(), data.getLevel(),data.daren_level);

        // Clicks are throttled so a double tap opens only one page
        RxView.clicks(holder.rootLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(v -> {

            FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
            // serial_num is the 1-based rank of the row in the results, so position 0 is reported
            // as "1".
            builder.setStatus("1").setFromAction("search_result:user_userlist").setFromActionExt("uid", data.getUid(), "serial_num", "" + (position + 1));
            FenberexStatistic.getInstance().track(builder.build());

            // Type "2" opens a hospital page and "3" a doctor page, both keyed by the certified
            // id. Any other type, including null, opens the user profile.
            if ("2".equals(data.getCertified_type())) {
                new Router("/app/hospital_detail").build().withString("hospital_id", data.getCertified_id()).navigation(context);

            } else if ("3".equals(data.getCertified_type())) {
                new Router("/app/doctor_profile").build().withString("doctor_id", data.getCertified_id()).navigation(context);

            } else {
                // An empty or null certified id is sent as an empty string.
                String certifiedId = TextUtils.isEmpty(data.getCertified_id()) ? "" : data.getCertified_id();
                new Router("/app/user_profile").build().withString("type", data.getCertified_type()).withString("uid", data.getUid()).withString("type_id", certifiedId).navigation(context);
            }
        });
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * A page of 1 or lower replaces the list: the old list is cleared before the new one is taken
     * over, so a caller still holding the old list sees it emptied. Later pages append, creating
     * the list first if it is null. Example: page 1 with 20 users, then page 2 with 20, gives 40
     * rows.
     */
    public void refreshData(List<User_info> users, int page) {
        if (page <= 1) {
            if (this.users != null && this.users.size() > 0) {
                this.users.clear();
            }
            this.users = users;
        } else {
            if (this.users == null) {
                this.users = new ArrayList<>();
            }
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @NonNull
    public ViewHolder createItemView(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_search_user_item, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
         // The cast holds because every holder comes from createItemView.
         bindItem((ViewHolder) holder, position);

    }
}
