/*
 * Fills a list of user rows. Each row shows a user's name with a gender icon, a summary line with
 * a certification badge, a province and city line, and an avatar. Tapping a row opens that user's
 * profile page through the router. The adapter reads the list it was given on every call and keeps
 * no copy, so changes to that list appear once the hosting view refreshes. Row views are recycled
 * through a ViewHolder stored in each view's tag.
 */
package com.selvarix.soyoungapp.menuui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.User_info;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class OnlineAdapter extends BaseAdapter {

    private Context context;
    /**
     * getCount, getItem and getView all read this backing list directly.
     */
    private List<User_info> users;

    public OnlineAdapter(Context context, List<User_info> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to a slot and not to a user; it changes
        // when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String val;
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered. Otherwise the holder saved in
        // the tag hands back the child views without another findViewById pass.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_search_adapter, null);
            holder = new ViewHolder();
            holder.headIcon = (ImageView) convertView.findViewById(R.id.user_head);
            holder.nameText = (SyTextView) convertView.findViewById(R.id.user_name);
            holder.contentText = (SyTextView) convertView.findViewById(R.id.content);
            holder.addressText = (SyTextView) convertView.findViewById(R.id.address);
            holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.rl_main);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final User_info user = users.get(position);
        holder.nameText.setText(user.getUser_name());
        //处理性别
        val = user.getGender();
        // Gender "0" puts the girl icon to the right of the name and "1" the boy icon. Any other
        // value, including null, clears the icon so a recycled row keeps no stale one.
        if ("0".equals(val)) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gender_girl, 0);
        } else if ("1".equals(val)) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gender_boy, 0);
        } else {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (TextUtils.isEmpty(user.getSummary())) {
            holder.contentText.setText(R.string.no_content);
        } else {
            holder.contentText.setText(user.getSummary());
        }
        String certified_type = user.getCertified_type();
        // The certification badge goes left of the summary: "1" gets one badge, while "2" and "3"
        // share another. Type "2" also removes the gender icon set above, so this step must run
        // after the gender step.
        if ("1".equals(certified_type)) {//达人
            holder.contentText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.certificed_daren, 0, 0, 0);
        } else if ("2".equals(certified_type)) {
            holder.contentText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.certificed_hos_doc, 0, 0, 0);
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if ("3".equals(certified_type)) {
            holder.contentText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.certificed_hos_doc, 0, 0, 0);

        } else {
            holder.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        String address = "";
        // Only the province decides the fallback text; when a province is present, the city name
        // is appended after a space.
        if(TextUtils.isEmpty(user.getProvince_name())){
            address = context.getResources().getString(R.string.address_not_found);
        }else {
            address = user.getProvince_name()+" "+ user.getCity_name();
        }
        holder.addressText.setText(address);
        Tools.displayImageHead(context, user.getAvatar().getU(), holder.headIcon);

        // A new listener is set on every bind, so a recycled row opens the user now at this
        // position. The user is captured as final for that reason.
        holder.mainLayout.setOnClickListener(new BaseOnClickListener(){
            @Override
            public void onViewClick(View v) {
                String certifiedType=user.getCertified_type();
                String certifiedId=user.getCertified_id();
                String uid=user.getUid();

                // The cast requires the adapter to be built with an Activity context. The profile
                // route receives the certification type, uid and certification id.
                new Router("/app/user_profile").build().withString("type",certifiedType).withString("uid",uid).withString("type_id",certifiedId).navigation((Activity)context,111);
            }
        });
        return convertView;
    }

    static class ViewHolder {

        public ImageView headIcon;
        public SyTextView nameText;
        public SyTextView contentText;
        public SyTextView addressText;
        public RelativeLayout mainLayout;
    }

}
