/*
 * Supplies a vlayout section, using a linear layout, that shows one official account row, or no
 * row when no user was given. The delegate's create and bind calls pass straight through to
 * createHolder and bindHolder. Those inflate the row, show the avatar and name, and route a tap to
 * the hospital, doctor or user profile page according to the certified type.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.component_data.entity.User_info;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

public class SearchOfficialAccountAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private User_info userInfo;

    public SearchOfficialAccountAdapter(Context context,User_info userInfo){
        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * A null user hides the section with zero rows; otherwise there is exactly one row, so
     * position is always 0.
     */
    @Override
    public int getItemCount() {
        if (userInfo == null){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place this adapter creates holders.
        bindHolder((SearchOfficialAccountViewHolder) holder, position);
    }

    public SearchOfficialAccountViewHolder createHolder(ViewGroup parent,int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_official_account_item, parent, false);
        return new SearchOfficialAccountViewHolder(view);
    }

    public void bindHolder(SearchOfficialAccountViewHolder holder, int position){

        // Without an avatar, the image view keeps whatever image it already shows.
        if (userInfo.getAvatar() != null) {
            Tools.displayImageHead(context,userInfo.getAvatar().getU(), holder.avatarView);
        }
        holder.nameView.setText(userInfo.getUser_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Certified type "2" opens the hospital page and "3" the doctor page, both keyed
                // by certified_id. Any other value, including null, opens the user profile with
                // type, uid and certified_id, where an empty id is sent as "".
                if ("2".equals(userInfo.getCertified_type())){
                    new Router("/app/hospital_detail").build().withString("hospital_id",userInfo.getCertified_id()).navigation(context);
                } else if ("3".equals(userInfo.getCertified_type())){
                    new Router("/app/doctor_profile").build().withString("doctor_id",userInfo.getCertified_id()).navigation(context);
                }else {
                    String id= TextUtils.isEmpty(userInfo.getCertified_id())?"":userInfo.getCertified_id();
                    new Router("/app/user_profile").build().withString("type_id", id)
                            .withString("type",userInfo.getCertified_type())
                            .withString("uid",userInfo.getUid())
                            .navigation(context);
                }
            }
        });
    }

    /**
     * Caches the avatar and name views of the single row.
     */
    public class SearchOfficialAccountViewHolder extends RecyclerView.ViewHolder{

        ImageView avatarView;
        TextView nameView;

        public SearchOfficialAccountViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_header);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
