/*
 * Binds a list of hospital doctors into RecyclerView rows, each inflated from one layout that
 * holds two alternative cards. updateDoctors replaces the list and stores the page source and
 * display mode. setLevel picks the colour and background set. All three values are read at bind
 * time, so they only affect rows bound afterwards. With display mode "0" each row shows the
 * compact info card; otherwise it shows the wider booking card with rating, counts and up to six
 * hot-item tags built by fillMenuTags. Clicks on either card are throttled and open the doctor's
 * profile with the stored page source.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.CommonItem;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalDoctor;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HospitalDoctorItemAdapter extends RecyclerView.Adapter {

    /**
     * Passed to the profile screen on every click; it is set only through updateDoctors.
     */
    private String pageSource = "";
    /**
     * "0" selects the compact info card in bindViewHolder; any other value selects the booking
     * card.
     */
    private String displayMode = "0";
    /**
     * Level code from setLevel. "1" to "4", "6" and "7" each map to their own text colour and
     * background, and anything else, "0" and "5" included, gets the grey default.
     */
    private String level = "0";
    /**
     * Owned by the adapter and filled by addAll in updateDoctors, so later changes to the caller's
     * list object are not seen here.
     */
    private List<HospitalDoctor> doctors;
    private Context context;

    public HospitalDoctorItemAdapter(Context context) {
        this.context = context;
        this.doctors = new ArrayList<>();
    }

    /**
     * Both card click handlers open the same doctor profile with the current pageSource and ignore
     * the click event value.
     */
    private void onDoctorInfoClick(HospitalDoctor doctor, Object input) throws Exception {
        DoctorProfileActivity.launchWithHospital(context, doctor.doctor_id, pageSource);
    }

    private void onDoctorBookClick(HospitalDoctor doctor, Object input) throws Exception {
        DoctorProfileActivity.launchWithHospital(context, doctor.doctor_id, pageSource);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hospital_detail_doctor_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Styles the row from level first, then fills only the card chosen by displayMode and hides
     * the other one, so a recycled row never shows both cards.
     */
    public void bindViewHolder(ViewHolder holder, int position) {
        HospitalDoctor doctor = doctors.get(position);
        if ("1".equals(level)) {
            holder.visitCount.setTextColor(ResUtils.getColor(R.color.col_hos_text_color2));
            holder.infoFrame.setBackground(ResUtils.getDrawable(R.drawable.hos_doc_info_bg2));
            holder.bookingCard.setBackground(ResUtils.getDrawable(R.drawable.hos_doc_info_bg2));
        } else if ("2".equals(level)) {
            holder.visitCount.setTextColor(ResUtils.getColor(R.color.col_hos_text_color3));
            holder.infoFrame.setBackground(ResUtils.getDrawable(R.drawable.hos_doc_info_bg3));
            holder.bookingCard.setBackground(ResUtils.getDrawable(R.drawable.hos_doc_info_bg3));
        } else if ("3".equals(level)) {
            holder.visitCount.setTextColor(ResUtils.getColor(R.color.col_hos_text_color4));
            holder.infoFrame.setBackground(ResUtils.getDrawable(R.drawable.hos_doc_info_bg4));
            holder.bookingCard.setBackground(ResUtils.getDrawable(R.drawable.hos_doc_info_bg4));
        } else if ("4".equals(level)) {
            holder.visitCount.setTextColor(ResUtils.getColor(R.color.col_hos_text_color5));
            holder.infoFrame.setBackground(ResUtils.getDrawable(R.drawable.hos_doc_info_bg5));
            holder.bookingCard.setBackground(ResUtils.getDrawable(R.drawable.hos_doc_info_bg5));
        } else if ("6".equals(level)) {
            holder.visitCount.setTextColor(ResUtils.getColor(R.color.col_hos_text_color6));
            holder.infoFrame.setBackground(ResUtils.getDrawable(R.drawable.hos_doc_info_bg6));
            holder.bookingCard.setBackground(ResUtils.getDrawable(R.drawable.hos_doc_info_bg6));
        } else if ("7".equals(level)) {
            holder.visitCount.setTextColor(ResUtils.getColor(R.color.col_hos_text_color7));
            holder.infoFrame.setBackground(ResUtils.getDrawable(R.drawable.hos_doc_info_bg7));
            holder.bookingCard.setBackground(ResUtils.getDrawable(R.drawable.hos_doc_info_bg7));
        } else {
            holder.visitCount.setTextColor(ResUtils.getColor(R.color.topbar_btn));
            holder.infoFrame.setBackground(ResUtils.getDrawable(R.drawable.corners_doc_grey));
            holder.bookingCard.setBackground(ResUtils.getDrawable(R.drawable.corners_doc_grey));
        }
        // Padding is set after the backgrounds because setting a background drawable can change a
        // view's padding.
        holder.bookingCard.setPadding(SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 5), SystemUtils.dip2px(context, 10));
        if ("0".equals(displayMode)) {
            holder.infoContainer.setVisibility(View.VISIBLE);
            holder.bookingCard.setVisibility(View.GONE);
            holder.doctorName.setText(doctor.name_cn);
            // An empty or null positionName falls back to the fixed title text.
            if (TextUtils.isEmpty(doctor.positionName)) {
                holder.doctorTitle.setText("医生");
            } else {
                holder.doctorTitle.setText(doctor.positionName);
            }
            // The badge is hidden when either flag equals "0"; a null flag is not equal to "0", so
            // with both flags null the badge shows.
            if ("0".equals(doctor.certified_id) || "0".equals(doctor.certified)) {
                holder.levelIcon.setVisibility(View.GONE);
            } else {
                holder.levelIcon.setVisibility(View.VISIBLE);
            }
            holder.visitCount.setText(doctor.count_menu1 + "人预约过");
            Tools.displayImageHead(context, doctor.icon, holder.doctorIcon);
            // Only the first click in each 500 ms window reaches onDoctorBookClick.
            RxView.clicks(holder.infoContainer)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(o -> onDoctorBookClick(doctor, o));
        } else {
            holder.infoContainer.setVisibility(View.GONE);
            holder.bookingCard.setVisibility(View.VISIBLE);
            // The booking card gets a width of the display width less dip2px(70), a fixed
            // dip2px(150) height and a dip2px(10) left margin, set anew on every bind.
            int width = SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 70);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width, SystemUtils.dip2px(context, 150));
            layout.setMargins(SystemUtils.dip2px(context, 10), 0, 0, 0);
            holder.bookingCard.setLayoutParams(layout);
            holder.nameCn.setText(doctor.name_cn);
            // An empty score shows zero; otherwise the string is parsed as a float, so "4.5" sets
            // a score of 4.5.
            if (!TextUtils.isEmpty(doctor.dianping_average_score)) {
                holder.ratingBar.setScore(Float.parseFloat(doctor.dianping_average_score));
            } else {
                holder.ratingBar.setScore(0);
            }
            if ("0".equals(doctor.certified_id) || "0".equals(doctor.certified)) {
                holder.nameImgTag.setVisibility(View.GONE);
            } else {
                holder.nameImgTag.setVisibility(View.VISIBLE);
            }
            holder.qualification.setText(doctor.zizhi);

            // Both counts treat empty or the literal text "null" as zero. For example,
            // doctor_pid_cnt "null" and calendar_group_cnt "12" display as "0" and "12" before
            // their suffixes.
            String count = doctor.doctor_pid_cnt;
            String caseCount = doctor.calendar_group_cnt;
            if (TextUtils.isEmpty(count) || "null".equals(count)) {
                count = "0";
            } else {
                count = doctor.doctor_pid_cnt;
            }
            if (TextUtils.isEmpty(caseCount) || "null".equals(caseCount)) {
                caseCount = "0";
            } else {
                caseCount = doctor.calendar_group_cnt;
            }
            holder.bookingCount.setText(count + "预约");
            holder.caseCount.setText(caseCount + "案例");
            // Unlike the compact card, the booking card's head image call passes doc_default_head
            // as an extra argument.
            Tools.displayImageHead(context, doctor.icon, holder.userHead, R.drawable.doc_default_head);
            RxView.clicks(holder.bookingCard)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(o -> onDoctorInfoClick(doctor, o));
            // The tag area is hidden when the doctor has no hot items. This matters because
            // fillMenuTags returns early on an empty list without clearing chips left in a
            // recycled row.
            if (null != doctor.item_arr_hot && doctor.item_arr_hot.size() > 0) {
                holder.tagFlowLayout.setVisibility(View.VISIBLE);
                fillMenuTags(doctor.item_arr_hot, holder.tagFlowLayout);
            } else {
                holder.tagFlowLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only rows bound after this call pick up the new colours; rows already on screen keep theirs
     * until they are rebound.
     */
    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Caches the views of both cards from hospital_detail_doctor_item; bindViewHolder shows one
     * card and hides the other for each row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout infoContainer;
        SyTextView doctorName;
        SyTextView doctorTitle;
        SyTextView visitCount;
        ImageView doctorIcon;
        ImageView levelIcon;
        LinearLayout infoFrame;

        RelativeLayout bookingCard;
        ImageView userHead;
        SyTextView nameImgTag;
        SyTextView nameCn;
        SyTextView qualification;
        SimpleEvaluateStarView ratingBar;
        SyTextView bookingCount;
        SyTextView caseLineLabel;
        SyTextView caseCount;
        FlowLayout tagFlowLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            doctorName = itemView.findViewById(R.id.hospital_detail_item_doc_name);
            doctorTitle = itemView.findViewById(R.id.hospital_detail_item_doc_title);
            visitCount = itemView.findViewById(R.id.hospital_detail_item_doc_coming);
            doctorIcon = itemView.findViewById(R.id.hospital_detail_item_doc_icon);
            levelIcon = itemView.findViewById(R.id.hospital_detail_item_doc_icon_level);
            infoContainer = itemView.findViewById(R.id.total1);
            infoFrame = itemView.findViewById(R.id.total1_frame);

            bookingCard = itemView.findViewById(R.id.total2);
            userHead = itemView.findViewById(R.id.user_head);
            nameImgTag = itemView.findViewById(R.id.name_cn_img);
            nameCn = itemView.findViewById(R.id.name_cn);
            qualification = itemView.findViewById(R.id.zizhi);
            ratingBar = itemView.findViewById(R.id.ratingbar);
            bookingCount = itemView.findViewById(R.id.yuyue);
            caseLineLabel = itemView.findViewById(R.id.line_anli);
            caseCount = itemView.findViewById(R.id.anli);
            tagFlowLayout = itemView.findViewById(R.id.items);
        }
    }

    /**
     * Rebuilds the flow layout with one text chip per tag, clearing old chips first; it does
     * nothing at all for a null or empty list.
     */
    public void fillMenuTags(List<CommonItem> tag, FlowLayout flowLayout) {
        if (tag == null || tag.size() == 0) {
            return;
        }
        flowLayout.removeAllViews();
        int size = tag.size();
        // show at most six tags, the sixth one as an ellipsis
        if (size >= 6) {
            size = 6;
        }
        // The chip at index 5 shows only the ellipsis. So with 8 tags the chips are the first five
        // tags plus "···", and with exactly 6 tags the sixth tag's own text is never shown.
        for (int i = 0; i < size; i++) {
            CommonItem commonItem = tag.get(i);
            SyTextView textView = new SyTextView(context);
            textView.setBackgroundResource(R.drawable.hos_doc_fl_white_bg);
            textView.setText(i == 5 ? "···" : commonItem.menu1_name + " " + commonItem.ordercount + "预约");
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(context.getResources().getColor(R.color.topbar_title));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixel values and are not converted by dip2px like the other
            // sizes in this adapter.
            params.setMargins(10, 10, 10, 10);
            textView.setLayoutParams(params);
            flowLayout.addView(textView);
        }
    }

    /**
     * Replaces the adapter-owned list contents, and a null list leaves it empty. Source and style
     * are stored for the next bind. Nothing here notifies the RecyclerView, so rows change only
     * after the caller notifies it.
     */
    public void updateDoctors(List<HospitalDoctor> doctors, String source, String defaultStyle) {
        this.pageSource = source;
        this.displayMode = defaultStyle;
        this.doctors.clear();
        if (doctors != null) {
            this.doctors.addAll(doctors);
        }
    }

    @Override
    public int getItemCount() {
        // doctors is assigned in the constructor and only cleared or refilled afterwards, so this
        // returns the current list size.
        return doctors == null ? 0 : doctors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns the inner ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

}
