/*
 * Shows a list of users two per row, each user as a card. getCount gives the number of rows as
 * half the list size, rounded up. getView fills the left card with list index position*2 and the
 * right card with position*2+1, and hides a side when there is no user for it. setData binds one
 * card: cover, notice, name, certification icon, follow button, fan count and intro. It also sets
 * click handlers that record statistics and open a profile route. Follow clicks go through a
 * replaceable FocusOnListener. The context must be an Activity, because it is cast in several
 * places.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.entity.User_info;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

@SuppressWarnings("ALL")
public class DarenListAdapter extends BaseAdapter {
    private Context context;
    private List<User_info> mList;
    private int width;//左右图片的宽高
    private FocusOnListener focusOnListener = null;

    /**
     * The list is kept by reference, so changes made by the caller show after
     * notifyDataSetChanged.
     */
    public DarenListAdapter(Context context, List<User_info> mList) {
        this.context = context;
        this.mList = mList;
        // The cast throws if the context is not an Activity. Example: a 1080px screen at density 3
        // makes 35dp = 105px, so (1080 - 105) / 2 = 487 after integer division.
        width = (SystemUtils.getScreenWidth((Activity) context) -
                SystemUtils.dipToPx(context, 35.0F)) / 2;
        // A no-op default lets follow clicks work safely before setFocusOnListener is called.
        focusOnListener = new FocusOnListener() {
            @Override
            public void clickFocusOn(int index) {

            }
        };
    }

    @Override
    public int getCount() {
        // Rows are the ceiling of size / 2. For example, 5 users give 3 rows, 4 give 2, and an
        // empty list gives 0.
        return mList.size() % 2 == 0 ? mList.size() / 2 : mList.size() / 2 + 1;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.daren_list_item, null);
            holder = new ViewHolder();
            holder.ll_item_left = convertView.findViewById(R.id.ll_item_left);
            holder.img_top_left = convertView.findViewById(R.id.img_top_left);
            holder.cnt_top_left = convertView.findViewById(R.id.cnt_top_left);
            holder.user_name_left = convertView.findViewById(R.id.user_name_left);
            holder.iv_level_left = convertView.findViewById(R.id.iv_level_left);
            holder.iv_certificed_left = convertView.findViewById(R.id.iv_certificed_left);
            holder.content_left = convertView.findViewById(R.id.content_left);
            holder.follows_left = convertView.findViewById(R.id.follows_left);
            holder.focus_on_left = convertView.findViewById(R.id.focus_on_left);
            holder.ll_item_right = convertView.findViewById(R.id.ll_item_right);
            holder.img_top_right = convertView.findViewById(R.id.img_top_right);
            holder.cnt_top_right = convertView.findViewById(R.id.cnt_top_right);
            holder.user_name_right = convertView.findViewById(R.id.user_name_right);
            holder.iv_level_right = convertView.findViewById(R.id.iv_level_right);
            holder.iv_certificed_right = convertView.findViewById(R.id.iv_certificed_right);
            holder.content_right = convertView.findViewById(R.id.content_right);
            holder.follows_right = convertView.findViewById(R.id.follows_right);
            holder.focus_on_right = convertView.findViewById(R.id.focus_on_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The square size is set on every bind, recycled or not, so both covers are always width
        // by width.
        holder.img_top_left.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        holder.img_top_right.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        // With 5 users, row 2 shows index 4 on the left. Index 5 is out of range, so the right
        // card is made INVISIBLE rather than GONE and keeps its space, which stops the left card
        // from stretching.
        if (position * 2 < mList.size()) {
            holder.ll_item_left.setVisibility(View.VISIBLE);
            setData(holder.ll_item_left, holder.img_top_left, holder.cnt_top_left, holder.user_name_left, holder.iv_level_left,
                    holder.iv_certificed_left, holder.content_left, holder.follows_left, holder.focus_on_left, position * 2);
        } else {
            holder.ll_item_left.setVisibility(View.INVISIBLE);
        }
        if (position * 2 + 1 < mList.size()) {
            holder.ll_item_right.setVisibility(View.VISIBLE);
            setData(holder.ll_item_right, holder.img_top_right, holder.cnt_top_right, holder.user_name_right, holder.iv_level_right,
                    holder.iv_certificed_right, holder.content_right, holder.follows_right, holder.focus_on_right, position * 2 + 1);
        } else {
            holder.ll_item_right.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Binds the user at list index `index` into one card's views. Every view is reset on both
     * branches, so a recycled card never keeps data from the user shown before.
     */
    private void setData(LinearLayout ll_item, ImageView img_top, SyTextView cnt_top, SyTextView user_name, ImageView iv_level,
                         ImageView iv_certificed, SyTextView content, SyTextView follows, SyTextView focus_on, final int index) {
        final User_info user = mList.get(index);
        if (!TextUtils.isEmpty(user.getCover_img())) {
            Tools.displayImage(context, user.getCover_img(), img_top);
        } else {
            // Resource 0 clears the image, so a recycled card with no cover shows no stale
            // picture.
            img_top.setImageResource(0);
        }
        // The listener is replaced on each bind, so the captured index and user always match the
        // card as it is now shown.
        ll_item.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Indices 0–4 record the first group event and 5–9 the second. Index 10 and up
                // records no event here.
                if (index < 5) {
                    TongJiUtils.recordEvent("expert.groupimage1");
                } else if (index < 10) {
                    TongJiUtils.recordEvent("expert.groupimage2");
                }
                String type = user.getCertified_type();
                String typeID = user.getCertified_id();
                String fid = user.getUid();
                // serial_num is 1-based: index 4 is sent as "5".
                StatisticModel model = FenberexStatisticHelper.getInstance().setType("1")
                        .setEvent("expert:click_head")
                        .addParams("fid", fid, "serial_num", String.valueOf(index + 1)).build();
                FenberexStatistic.getInstance().track(model);
                // Certification type, uid and certification id are passed to the profile route,
                // together with request code 111 and the Activity.
                new Router("/app/user_profile")
                        .build().withString("type", type)
                        .withString("uid", fid).withString("type_id", typeID)
                        .navigation((Activity) context, 111);

            }
        });
        if (TextUtils.isEmpty(user.getGroup_notice())) {
            cnt_top.setVisibility(View.GONE);
        } else {
            cnt_top.setVisibility(View.VISIBLE);
            cnt_top.setText(user.getGroup_notice());
        }
        user_name.setText(user.getUser_name());
        // The level icon is always cleared and hidden, whatever the user's data.
        iv_level.setImageResource(0);
        iv_level.setVisibility(View.GONE);
        AdapterData.setCertificateIcon(context, iv_certificed, user.getCertified_type(), "-1", user.daren_level);
        if (!TextUtils.isEmpty(user.getIs_follow())) {
            // An is_follow of "1" shows daren_unfocused, and any other non-empty value shows
            // daren_focused. An empty value hides the button instead.
            focus_on.setCompoundDrawablesWithIntrinsicBounds("1".equals(user.getIs_follow()) ? R.drawable.daren_unfocused : R.drawable.daren_focused, 0, 0, 0);
            focus_on.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The callback runs only when Tools.isLogin returns true. The index it gets is
                    // the user's list index, not the row position.
                    if (Tools.isLogin((Activity) context)) {
                        if (focusOnListener != null) {
                            focusOnListener.clickFocusOn(index);
                        }
                    }
                }
            });
            focus_on.setVisibility(View.VISIBLE);
        } else {
            focus_on.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(user.getFans_count())) {
            follows.setVisibility(View.VISIBLE);
            // The label is the fans_txt string with the raw count appended.
            follows.setText(context.getResources().getString(R.string.fans_txt)+user.getFans_count());
        } else {
            follows.setVisibility(View.GONE);
        }
        // An empty intro falls back to the no_summary string, so the text never keeps a previous
        // user's intro.
        if (TextUtils.isEmpty(user.getIntro())) {
            content.setText(R.string.no_summary);
        } else {
            content.setText(user.getIntro());
        }
    }

    /**
     * Holds both cards' views for one row, found once when the row is inflated and reused on each
     * later bind.
     */
    static class ViewHolder {
        LinearLayout ll_item_left;
        ImageView img_top_left;
        SyTextView cnt_top_left;
        SyTextView user_name_left;
        ImageView iv_level_left;
        ImageView iv_certificed_left;
        SyTextView content_left;
        SyTextView follows_left;
        SyTextView focus_on_left;

        LinearLayout ll_item_right;
        ImageView img_top_right;
        SyTextView cnt_top_right;
        SyTextView user_name_right;
        ImageView iv_level_right;
        ImageView iv_certificed_right;
        SyTextView content_right;
        SyTextView follows_right;
        SyTextView focus_on_right;
    }

    /**
     * Receives the list index of the user whose follow button was clicked, so the caller can look
     * the user up in its own list.
     */
    public interface FocusOnListener {
        void clickFocusOn(int index);
    }

    /**
     * Replaces the default no-op listener. Passing null makes follow clicks do nothing, because of
     * the null check in the click handler.
     */
    public void setFocusOnListener(FocusOnListener focusOnListener) {
        this.focusOnListener = focusOnListener;
    }
}
