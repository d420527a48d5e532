/*
 * Binds a list of free-experience entries to cards in a RecyclerView. Each row shows the cover,
 * title, doctor, hospital, distance, applicant count, code, end date and a crossed-out original
 * price next to a fixed zero price. A status string chooses the badge and which optional rows
 * appear. For status "4", two action labels are built that open a comment or diary screen. Every
 * click navigates through Router and then logs a statistics event that carries content, tab_num
 * and the 1-based row position. The list is shared by reference with callers, so changes made
 * through getList or the constructor's list show up only after a notify call.
 */
package com.fenberex.module_experience.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.StatisticsUtil;
import com.fenberex.module_experience.R;
import com.fenberex.module_experience.model.MyFreeExperienceBean;

import java.util.ArrayList;

public class FreeExperienceAdapter extends RecyclerView.Adapter<FreeExperienceAdapter.ViewHolder> {
    /**
     * Held by reference, not copied: addData appends into whatever list was last passed in, so the
     * caller's list grows too.
     */
    private ArrayList<MyFreeExperienceBean.DataList> list;
    private Context context;
    /**
     * content and tab_num are used only as parameters of the statistics events sent on clicks.
     */
    private String content;
    private String tab_num;

    public FreeExperienceAdapter(Context context, String content, String tab_num,
            ArrayList<MyFreeExperienceBean.DataList> list) {
        this.content = content;
        this.tab_num = tab_num;
        this.context = context;
        this.list = list;
    }

    /**
     * Appends and refreshes every row rather than notifying an inserted range; passing null makes
     * ArrayList.addAll throw.
     */
    public void addData(ArrayList<MyFreeExperienceBean.DataList> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference, so later addData calls append to this new list, not to the one given
     * to the constructor.
     */
    public void setData(ArrayList<MyFreeExperienceBean.DataList> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; editing it changes what the adapter shows, but only after a notify
     * call.
     */
    public ArrayList<MyFreeExperienceBean.DataList> getList() {
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.free_experience_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyFreeExperienceBean.DataList data = list.get(position);
        // The cover is loaded only when the cover object exists, with the corner radius taken from
        // the d_5 dimension.
        if (data.getImg_cover() != null) {
            ImageWorker.loadRoundedCornerImage(context, data.getImg_cover().getU(), holder.icon, (int) ResUtils.getDimension(R.dimen.d_5));
        }
        holder.title.setText(data.getTitle());
        // TextUtils.isEmpty treats null and "" alike, so either hides the doctor row; the else
        // branch restores it on a recycled row.
        if (TextUtils.isEmpty(data.getDoctor_name())) {
            holder.doctor_name.setVisibility(View.GONE);
        } else {
            holder.doctor_name.setVisibility(View.VISIBLE);
            holder.doctor_name.setText(data.getDoctor_name());
        }
        holder.hospital_name.setText(data.getHospital_name());
        holder.distance.setText(data.getJuli());
        holder.apply_num.setText("申请人数：" + data.getApply_number());
        holder.experience_code.setText("体验码：" + data.getIdentifying_code());
        holder.end_date.setText("截止日期：" + data.getActivity_end_date());
        holder.current_price.setText("￥0");
        holder.original_price.setText("￥" + data.getPrice_online());
        // The strike-through flag is ORed into the existing paint flags, so the other flags are
        // kept and rebinding the same row has no further effect.
        holder.original_price.getPaint().setAntiAlias(true);
        // Strike through the original price
        holder.original_price.getPaint().setFlags(holder.original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Runs after all texts are set; it alone decides which of the optional rows are visible
        // for this entry.
        experienceState(position, holder, data);

        // The listener captures this bind's data and position; product_num is 1-based, so position
        // 0 is logged as "1".
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Router("/app/experience_details").build()
                        .withString("free_id", data.getFree_activity_id())
                        .withString("pid", data.getPid())
                        .navigation(context);
                // The string array alternates keys and values: content, tab_num, product_id,
                // product_num.
                StatisticsUtil.trackEvent("free_trial_my:tab_feed", "1", new String[]{
                        "content", content,
                        "tab_num", tab_num,
                        "product_id", data.getFree_activity_id(),
                        "product_num", (position + 1) + ""});
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks each child view up once when the row is inflated, so binding does no findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item_layout;
        private SyImageView icon;
        private SyTextView experience_state, title, doctor_name, hospital_name, distance,
                apply_num, experience_code, end_date, current_price, original_price;
        private LinearLayout label_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            icon = (SyImageView) itemView.findViewById(R.id.icon);
            experience_state = (SyTextView) itemView.findViewById(R.id.experience_state);
            title = (SyTextView) itemView.findViewById(R.id.title);
            doctor_name = (SyTextView) itemView.findViewById(R.id.doctor_name);
            hospital_name = (SyTextView) itemView.findViewById(R.id.hospital_name);
            distance = (SyTextView) itemView.findViewById(R.id.distance);
            apply_num = (SyTextView) itemView.findViewById(R.id.apply_num);
            experience_code = (SyTextView) itemView.findViewById(R.id.experience_code);
            end_date = (SyTextView) itemView.findViewById(R.id.end_date);
            current_price = (SyTextView) itemView.findViewById(R.id.current_price);
            original_price = (SyTextView) itemView.findViewById(R.id.original_price);
            label_layout = (LinearLayout) itemView.findViewById(R.id.label_layout);
        }
    }

    /**
     * Hides every optional row first, because a recycled holder may still show rows from an entry
     * with a different status. Null or empty status hides the badge and returns with all optional
     * rows hidden. Statuses "1" and "2" show distance, applicants and both prices. Statuses "3"
     * and "5" show the code and end date. Status "4" shows the label row with two clickable
     * labels.
     */
    private void experienceState(int position, ViewHolder holder, MyFreeExperienceBean.DataList data) {
        setViewGone(holder);
        SyTextView text = holder.experience_state;
        String comment_id, group_id, tag;
        String user_activity_status = data.getUser_activity_status();
        if (TextUtils.isEmpty(user_activity_status)) {
            text.setVisibility(View.GONE);
            return;
        }
        text.setVisibility(View.VISIBLE);
        if ("1".equals(user_activity_status)) {
            text.setText("待公布");
            text.setBackground(ResUtils.getDrawable(R.drawable.free_experience_label1));
            holder.distance.setVisibility(View.VISIBLE);
            holder.apply_num.setVisibility(View.VISIBLE);
            holder.original_price.setVisibility(View.VISIBLE);
            holder.current_price.setVisibility(View.VISIBLE);
        } else if ("2".equals(user_activity_status)) {
            text.setText("已结束");
            text.setBackground(ResUtils.getDrawable(R.drawable.free_experience_label2));
            holder.distance.setVisibility(View.VISIBLE);
            holder.apply_num.setVisibility(View.VISIBLE);
            holder.original_price.setVisibility(View.VISIBLE);
            holder.current_price.setVisibility(View.VISIBLE);
        } else if ("3".equals(user_activity_status)) {
            text.setText("待体验");
            text.setBackground(ResUtils.getDrawable(R.drawable.free_experience_label3));
            holder.experience_code.setVisibility(View.VISIBLE);
            holder.end_date.setVisibility(View.VISIBLE);
        } else if ("4".equals(user_activity_status)) {
            text.setText("已体验");
            text.setBackground(ResUtils.getDrawable(R.drawable.free_experience_label4));
            holder.label_layout.setVisibility(View.VISIBLE);
            // The label row is reused across binds, so old labels must be removed before two new
            // ones are added, or they would pile up.
            holder.label_layout.removeAllViews();
            SyTextView text_1 = createLabel(holder.label_layout);
            boolean hadEvaluated = false;
            comment_id = data.getComment_id();
            tag = data.getTag();
            // Tag "3" always means not evaluated. Otherwise the entry counts as evaluated when
            // comment_id is non-empty and not "0", or when tag is "2". Example: comment_id "0"
            // with tag "2" gives evaluated; comment_id "15" with tag "3" does not.
            if ((!TextUtils.isEmpty(comment_id) && !"0".equals(comment_id)
                    || "2".equals(tag)) && !"3".equals(tag)) {
                text_1.setText("我的评价");
                hadEvaluated = true;
            } else {
                text_1.setText("写评价");
            }
            SyTextView text_2 = createLabel(holder.label_layout);
            // hadEvaluated is assigned twice and is therefore not effectively final, so a final
            // copy is needed for the anonymous listener to capture it.
            boolean finalHadEvaluated = hadEvaluated;
            boolean hadDiary = false;
            group_id = data.getGroup_id();
            // The tag is read again here because the same value drives both conditions.
            tag = data.getTag();
            // && binds tighter than ||: the entry has a diary when group_id is non-empty and not
            // "0", or when tag is "1". Example: group_id "0" with tag "1" gives the continue-diary
            // label.
            if (!TextUtils.isEmpty(group_id) && !"0".equals(group_id)
                    || "1".equals(tag)) {
                text_2.setText("继续写日记");
                hadDiary = true;
            } else {
                text_2.setText("写日记");
            }
            boolean finalHadDiary = hadDiary;
            text_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String click;
                    Postcard postcard;
                    // Without a diary, the new-diary screen gets the full item, doctor and
                    // hospital context. With one, the post screen gets only group_id and the
                    // isDiary flag.
                    if (!finalHadDiary) {
                        click = "free_trial_my:write_diary";
                        postcard = new Router("/app/new_diary").build()
                                .withBoolean("from_my_free_experience", true)
                                .withString("free_activity_id", data.getFree_activity_id())
                                .withString("group_id", data.getGroup_id())
                                .withString("pid", data.getPid())
                                .withString("menu1_id", data.getMenu1_id())
                                .withString("menu2_id", data.getMenu2_id())
                                .withString("item_id", data.getItem_id())
                                .withString("item_name", data.getItem_name())
                                .withString("doctor_id", data.getDoctor_id())
                                .withString("doctor_name", data.getDoctor_name())
                                .withString("hospital_id", data.getHospital_id())
                                .withString("hospital_name", data.getHospital_name());
                    } else {
                        click = "free_trial_my:keep_diary";
                        postcard = new Router("/app/new_write_diary_post").build()
                                .withString("group_id", data.getGroup_id())
                                .withBoolean("isDiary", true);
                    }
                    // Navigation happens before the event is logged; the event name records which
                    // of the two branches was taken.
                    postcard.navigation(context);
                    StatisticsUtil.trackEvent(click, "1", new String[]{
                            "content", content,
                            "product_id", data.getFree_activity_id(),
                            "product_num", (position + 1) + "",
                            "tab_num", tab_num});
                }
            });
            text_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Postcard postcard;
                    String edit;
                    // Without an evaluation, the comment screen receives the entry's context, with
                    // url set to null when there is no cover. Otherwise the details screen is
                    // opened with the stored comment_id.
                    if (!finalHadEvaluated) {
                        edit = "free_trial_my:write_evaluation";
                        postcard = new Router("/app/my_product_comment").build()
                                .withBoolean("from_my_free_experience", true)
                                .withString("activity_id", data.getFree_activity_id())
                                .withString("name", data.getTitle())
                                .withString("pid", data.getPid())
                                .withString("url", data.getImg_cover() != null ? data.getImg_cover().getU() : null)
                                .withString("group_id", data.getGroup_id())
                                .withString("docId", data.getDoctor_id())
                                .withString("hosId", data.getHospital_id())
                                .withString("menu1_id", data.getMenu1_id())
                                .withString("menu2_id", data.getMenu2_id())
                                .withString("item_id", data.getItem_id())
                                .withString("item_name", data.getItem_name());
                    } else {
                        edit = "free_trial_my:my_evaluation";
                        postcard = new Router("/app/short_comment_details").build()
                                .withString("activity_id", data.getFree_activity_id())
                                .withString("product_comment_id", data.getComment_id());

                    }
                    postcard.navigation(context);
                    StatisticsUtil.trackEvent(edit, "1", new String[]{
                            "content", content,
                            "product_id", data.getFree_activity_id(),
                            "product_num", (position + 1) + "",
                            "tab_num", tab_num});
                }
            });
        } else if ("5".equals(user_activity_status)) {
            text.setText("已失效");
            text.setBackground(ResUtils.getDrawable(R.drawable.free_experience_label5));
            holder.experience_code.setVisibility(View.VISIBLE);
            holder.end_date.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one padded, bordered label and appends it to the given row. addView must come before
     * getLayoutParams, because the parent LinearLayout assigns the params; before that they are
     * null and the cast would fail. The right margin equals the horizontal padding, which spaces
     * neighbouring labels apart.
     */
    private SyTextView createLabel(LinearLayout layout) {
        SyTextView text = new SyTextView(context);
        int paddingVertical = (int) ResUtils.getDimension(R.dimen.d_5);
        int paddingHorizontal = (int) ResUtils.getDimension(R.dimen.d_10);
        text.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        text.setTextColor(ResUtils.getColor(R.color.col_333333));
        text.setTextSize(13f);
        text.setBackground(ResUtils.getDrawable(R.drawable.free_experience_label_shape));
        layout.addView(text);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) text.getLayoutParams();
        layoutParams.setMargins(0, 0, paddingHorizontal, 0);
        text.setLayoutParams(layoutParams);
        return text;
    }

    /**
     * Casts the view's current background to GradientDrawable, so the view must already have that
     * kind of background or the cast throws; the colors are then laid out as a left-to-right
     * gradient.
     */
    private synchronized void setShapeColor(SyTextView view, int[] colors) {
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.setColors(colors);
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
    }

    /**
     * Covers only the status-dependent rows; the badge's visibility is set separately in
     * experienceState.
     */
    private void setViewGone(ViewHolder holder) {
        holder.distance.setVisibility(View.GONE);
        holder.experience_code.setVisibility(View.GONE);
        holder.end_date.setVisibility(View.GONE);
        holder.label_layout.setVisibility(View.GONE);
        holder.apply_num.setVisibility(View.GONE);
        holder.current_price.setVisibility(View.GONE);
        holder.original_price.setVisibility(View.GONE);
    }
}
