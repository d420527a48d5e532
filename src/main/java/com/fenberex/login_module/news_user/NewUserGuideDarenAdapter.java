/*
 * Binds each recommended user row, showing avatar, name, certification badge, fans count, summary
 * and a follow toggle, and reuses rows through a ViewHolder stored in the view tag. The toggle
 * flips isChecked on the User_info in the shared list, redraws the icon, then rescans every user
 * to build a comma-joined string of checked uids that it passes to the FocusOnListener. Each state
 * shown by a row is read from the model at bind time, so recycled views always reflect the user
 * they now display.
 */
package com.fenberex.login_module.news_user;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenberex.component_data.entity.User_info;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.login_module.R;

import java.util.List;

public class NewUserGuideDarenAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied; the activity refills this same list and both getView and the
     * toggle read it directly.
     */
    private List<User_info> users;

    /**
     * Stays null until setFocusOnListener is called; toggles still flip the icon but report
     * nothing.
     */
    private FocusOnListener listener = null;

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
        return position;
    }

    /**
     * Caches the child views looked up once per inflated row so rebinding skips findViewById.
     */
    static class ViewHolder {
        ImageView headImage;
        SyTextView nameText;
        ImageView levelImage;
        ImageView certifiedImage;
        SyTextView contentText;
        SyTextView followsText;
        ImageView focusImage;
    }

    public NewUserGuideDarenAdapter(Context context, List<User_info> users) {
        this.context = context;
        this.users = users;
    }

    public void setFocusOnListener(FocusOnListener listener) {
        this.listener = listener;
    }

    /**
     * Called after every toggle with a newly built string of the checked uids, empty when none are
     * checked.
     */
    public interface FocusOnListener {
        void onUidsChanged(StringBuilder uids);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_user_guide_daren, null);
            holder = new ViewHolder();
            holder.headImage = (ImageView) convertView.findViewById(R.id.user_head);
            holder.nameText = (SyTextView) convertView.findViewById(R.id.user_name);
            holder.levelImage = (ImageView) convertView.findViewById(R.id.iv_level);
            holder.certifiedImage = (ImageView) convertView.findViewById(R.id.iv_certificed);
            holder.contentText = (SyTextView) convertView.findViewById(R.id.content);
            holder.followsText = (SyTextView) convertView.findViewById(R.id.follows);
            holder.focusImage = (ImageView) convertView.findViewById(R.id.focus_on);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final User_info user = users.get(position);
        // With no cover image, any pending load is cleared and the image blanked, so a recycled
        // row does not keep the previous user's avatar.
        if (!TextUtils.isEmpty(user.getCover_img())) {
            ImageWorker.loadUserAvatar(context, user.getCover_img(), holder.headImage);
        } else {
            ImageWorker.clearImage(context, holder.headImage);
            holder.headImage.setImageResource(0);
        }
        holder.nameText.setText(user.getUser_name());
        // The level image is reset and hidden on every bind and not shown anywhere else in this
        // adapter.
        holder.levelImage.setImageResource(0);
        holder.levelImage.setVisibility(View.GONE);
        holder.certifiedImage.setImageResource(0);
        // Certification badge by certified type, and by daren level for type "1"
        int resId = 0;
        if (user.getCertified_type().equals("1")) {
            if ("2".equals(user.daren_level)) {
                resId = R.drawable.certificed_daren_lever1;
            } else if ("3".equals(user.daren_level)) {
                resId = R.drawable.certificed_daren_lever2;
            } else if ("4".equals(user.daren_level)) {
                resId = R.drawable.certificed_daren_lever3;
            } else {
                resId = R.drawable.certificed_daren;
            }
        } else if (user.getCertified_type().equals("2") || user.getCertified_type().equals("3")) {
            resId = R.drawable.certificed_hos_doc;
        } else if (user.getCertified_type().equals("4")) {
            resId = R.drawable.certificed_teacher;
        } else if (user.getCertified_type().equals("5")) {
            resId = R.drawable.certificed_offical;
        }
        holder.certifiedImage.setImageResource(resId);

        // The icon comes from the model flag, so a recycled row shows the state of the user now
        // bound to it.
        holder.focusImage.setImageResource(user.isChecked ? R.drawable.guide_item_selected : R.drawable.guide_item_unselect);
        final ViewHolder finalHolder = holder;
        holder.focusImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The state is kept on the model rather than the view, so it survives scrolling
                // and row reuse.
                user.isChecked = !user.isChecked;
                finalHolder.focusImage.setImageResource(user.isChecked ? R.drawable.guide_item_selected : R.drawable.guide_item_unselect);
                // Rescans the whole list instead of editing the last string; e.g. users 12, 34 and
                // 56 with the first and third checked give "12,56", and the isEmpty check avoids a
                // leading comma.
                StringBuilder uids = new StringBuilder();
                for (int i = 0; i < users.size(); i ++) {
                    if (users.get(i).isChecked) {
                        uids.append(TextUtils.isEmpty(uids) ? users.get(i).getUid() : ("," + users.get(i).getUid()));
                    }
                }
                if (NewUserGuideDarenAdapter.this.listener != null) {
                    NewUserGuideDarenAdapter.this.listener.onUidsChanged(uids);
                }
            }
        });
        // The fans label is the string resource followed by the count, and it is hidden when the
        // count is empty.
        if (!TextUtils.isEmpty(user.getFans_count())) {
            holder.followsText.setVisibility(View.VISIBLE);
            holder.followsText.setText(context.getResources().getString(R.string.fans_txt) + user.getFans_count());
        } else {
            holder.followsText.setVisibility(View.GONE);
        }
        // A user with no remark gets the no_summary text, so recycled rows never keep another
        // user's summary.
        if (TextUtils.isEmpty(user.getRemark())) {
            holder.contentText.setText(R.string.no_summary);
        } else {
            holder.contentText.setText(user.getRemark());
        }
        return convertView;
    }
}
