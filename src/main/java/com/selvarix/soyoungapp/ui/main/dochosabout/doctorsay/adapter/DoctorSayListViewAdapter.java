/*
 * Turns a list of doctor-says posts into ListView rows whose views are built in code rather than
 * inflated. Each row is created once, its child views are kept in a Holder stored as the row's
 * tag, and every later getView reuses that holder and only rebinds text, image and click targets.
 * Density converts the dp sizes used for padding, avatar and text to pixels.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

/**
 * The "doctor says" posts of a doctor's or user's page as ListView rows: the author's avatar
 * and name, the post's title and text, and its view/comment/like counts. Tapping the avatar
 * opens the doctor's profile, tapping the row opens the post.
 */
public class DoctorSayListViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<DoctorMainBeanMode.ContentMode> list;

    /**
     * The list is kept by reference, so the caller must call notifyDataSetChanged after changing
     * it.
     */
    public DoctorSayListViewAdapter(Context context, List<DoctorMainBeanMode.ContentMode> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled row already carries its Holder in its tag, so the views are only built when
        // there is none.
        if (convertView == null) {
            // dp to px: with density 2.0, the 15dp padding becomes 30 px and the 36dp avatar 72
            // px.
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (15 * density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            LinearLayout head = new LinearLayout(context);
            head.setOrientation(LinearLayout.HORIZONTAL);
            holder = new Holder();
            holder.avatar = new ImageView(context);
            head.addView(holder.avatar, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
            holder.name = new TextView(context);
            holder.name.setTextColor(0xFF333333);
            // The name is indented by half the row padding, 15 px at density 2.0, to sit off the
            // avatar.
            holder.name.setPadding(padding / 2, 0, 0, 0);
            head.addView(holder.name);
            row.addView(head);
            holder.title = new TextView(context);
            holder.title.setTextColor(0xFF333333);
            holder.title.setTextSize(16);
            row.addView(holder.title);
            holder.content = new TextView(context);
            holder.content.setTextColor(0xFF666666);
            holder.content.setMaxLines(3);
            row.addView(holder.content);
            holder.counts = new TextView(context);
            holder.counts.setTextColor(0xFF999999);
            holder.counts.setTextSize(12);
            row.addView(holder.counts);
            // Storing the holder in the tag is what lets the else branch skip findViewById and
            // construction.
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        final DoctorMainBeanMode.ContentMode item = list.get(position);
        final DoctorMainBeanMode.DoctorUserInfo user = item.user;
        // A recycled row may still show the previous post's avatar, so it is cleared when there is
        // no user or picture.
        if (user != null && user.avatar != null) {
            Tools.displayImageHead(context, user.avatar.getU(), holder.avatar);
        } else {
            holder.avatar.setImageDrawable(null);
        }
        // Prefers the nested user's name and falls back to the post's own user_name when the user
        // object is absent.
        holder.name.setText(user != null ? user.user_name : item.user_name);
        holder.title.setText(item.title);
        // An empty title is hidden so it leaves no blank line.
        holder.title.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
        // Shows the summary when there is one, otherwise the full content, cut to three lines.
        holder.content.setText(TextUtils.isEmpty(item.summary) ? item.content : item.summary);
        // Empty counts read as zero, e.g. view_cnt "12", comment_cnt "", up_cnt "3" gives "12 · 0
        // · 3".
        holder.counts.setText(count(item.view_cnt) + " · " + count(item.comment_cnt) + " · " + count(item.up_cnt));
        // Listeners are reset on every bind so they capture this position's item and user, not
        // those of the row's earlier use.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a certified id a tap on the avatar does nothing; because the avatar has
                // its own listener, that tap does not open the post either.
                if (user != null && !TextUtils.isEmpty(user.certified_id)) {
                    new Router("/app/doctor_profile").build().withString("doctor_id", user.certified_id).navigation(context);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post's certified_id and certified_type are passed as type_id and type.
                new Router("/app/beauty_content_new").build().withString("post_id", item.post_id)
                        .withString("uid", item.uid).withString("type_id", item.certified_id)
                        .withString("type", item.certified_type).navigation(context);
            }
        });
        return convertView;
    }

    /**
     * Empty or null becomes "0".
     */
    private static String count(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    private static class Holder {
        ImageView avatar;
        TextView name;
        TextView title;
        TextView content;
        TextView counts;
    }
}
