/*
 * ListView adapter for user rows. Each row shows an avatar, name, certification badge, fan count,
 * remark and a follow toggle. It works on the same list the activity fills, and rows are recycled
 * through a ViewHolder kept in the view's tag. Tapping a toggle flips that user's isChecked and
 * rebuilds the comma-joined uids of every checked user in the list. The result goes to the
 * FocusOnListener, if one is set.
 */
package com.fenberex.login_module.new_user;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.User_info;
import com.fenberex.login_module.R;

import java.util.List;

public class NewUserGuideDarenAdapter extends BaseAdapter {

    private Context context;
    private List<User_info> users;

    public interface FocusOnListener {
        void onFocusChanged(StringBuilder data);
    }

    /**
     * Null until setFocusOnListener is called, so the click handler checks it before use.
     */
    private FocusOnListener listener = null;

    public NewUserGuideDarenAdapter(Context context, List<User_info> list) {
        super();
        this.context = context;
        this.users = list;
    }

    public void setFocusOnListener(FocusOnListener listener) {
        this.listener = listener;

    }

    public int getCount() {
        return users.size();
    }

    public Object getItem(int position) {
        return (Object) users.get(position);
    }

    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across reloads of the list.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are inflated and looked up only when no recycled row is given. Otherwise the
        // cached holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_user_guide_daren, null);
            holder = new ViewHolder();
            holder.avatar = convertView.findViewById(R.id.user_head);
            holder.userName = convertView.findViewById(R.id.user_name);
            holder.levelIcon = convertView.findViewById(R.id.iv_level);
            holder.certifiedIcon = convertView.findViewById(R.id.iv_certificed);
            holder.content = convertView.findViewById(R.id.content);
            holder.follows = convertView.findViewById(R.id.follows);
            holder.focusButton = convertView.findViewById(R.id.focus_on);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final User_info user = users.get(position);
        // Without a cover image the avatar is cleared, so a recycled row does not show another
        // user's picture.
        if (!TextUtils.isEmpty(user.getCover_img())) {
            ImageWorker.loadUserAvatar(context, user.getCover_img(), holder.avatar);
        } else {
            ImageWorker.clearImage(context, holder.avatar);
            holder.avatar.setImageResource(0);
        }
        holder.userName.setText(user.getUser_name());
        // The level icon is reset and hidden on every bind, and nothing in this method shows it
        // again.
        holder.levelIcon.setImageResource(0);
        holder.levelIcon.setVisibility(View.GONE);
        holder.certifiedIcon.setImageResource(0);
        // res stays 0 for unmatched certification types, and setImageResource(0) then clears the
        // badge left by a recycled row. Example: type "1" with daren_level "3" picks
        // certificed_daren_lever2, while type "1" with any other level, or null, picks the plain
        // daren badge.
        int res = 0;
        if ("1".equals(user.getCertified_type())) {
            if ("2".equals(user.daren_level)) {
                res = R.drawable.certificed_daren_lever1;
            } else if ("3".equals(user.daren_level)) {
                res = R.drawable.certificed_daren_lever2;
            } else if ("4".equals(user.daren_level)) {
                res = R.drawable.certificed_daren_lever3;
            } else {
                res = R.drawable.certificed_daren;
            }
        } else if ("2".equals(user.getCertified_type()) || "3".equals(user.getCertified_type())) {
            res = R.drawable.certificed_hos_doc;
        } else if ("4".equals(user.getCertified_type())) {
            res = R.drawable.certificed_teacher;
        } else if ("5".equals(user.getCertified_type())) {
            res = R.drawable.certificed_offical;
        }
        holder.certifiedIcon.setImageResource(res);
        // Set on every bind because a recycled row may still show another user's toggle state.
        holder.focusButton.setImageResource(user.isChecked ? R.drawable.guide_item_selected : R.drawable.guide_item_unselect);

        // A new listener per bind captures this row's user and holder, replacing the one left from
        // the row's previous position.
        holder.focusButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                user.isChecked = !user.isChecked;
                holder.focusButton.setImageResource(user.isChecked ? R.drawable.guide_item_selected : R.drawable.guide_item_unselect);
                // The string is rebuilt over the whole list, not just this row. isEmpty on the
                // builder keeps the comma off the first uid. Example: users 5, 8 and 9 with 5 and
                // 9 checked give "5,9", and with none checked the builder stays empty.
                StringBuilder uidList = new StringBuilder();
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).isChecked) {
                        uidList.append(TextUtils.isEmpty(uidList) ? users.get(i).getUid() : ("," + users.get(i).getUid()));
                    }
                }
                if (listener != null) {
                    listener.onFocusChanged(uidList);
                }
            }
        });

        // The fan line is hidden when the fan count is empty, so a recycled row does not keep
        // another user's count.
        if (!TextUtils.isEmpty(user.getFans_count())) {
            holder.follows.setVisibility(View.VISIBLE);
            holder.follows.setText(context.getResources().getString(R.string.fans_txt) + user.getFans_count());
        } else {
            holder.follows.setVisibility(View.GONE);
        }
        // Falls back to the no-summary text when the user has no remark.
        if (TextUtils.isEmpty(user.getRemark())) {
            holder.content.setText(R.string.no_summary);
        } else {
            holder.content.setText(user.getRemark());
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    static class ViewHolder {
        ImageView avatar, levelIcon, certifiedIcon, focusButton;
        SyTextView userName, content, follows;
    }
}
