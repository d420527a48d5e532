/*
 * Shows the recommended doctors as one RecyclerView row inside a vlayout section and fills that
 * row's container with one child view per doctor. Each bind rebuilds the children from the current
 * doctor list, setting the avatar, name, award title and edge margins. A throttled click on a
 * doctor records a statistic event built from the tags set by setTags, then routes to the doctor
 * profile page with that doctor's id.
 */
package com.fenberex.module_ask.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.bean.AskRecommendDoc;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class YanXiSheQaChildRecommendDocAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private List<AskRecommendDoc> doctors;
    private LayoutInflater inflater;
    private String contentTag;
    private String tabTag;
    /**
     * Created lazily on the first click and reused after that; each use overwrites the fields it
     * sets.
     */
    private FenberexStatistic.Builder statBuilder;

    public YanXiSheQaChildRecommendDocAdapter(Context context, List<AskRecommendDoc> doctors) {
        this.context = context;
        this.doctors = doctors;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Declares Exception because it runs inside an RxJava subscriber lambda, whose accept method
     * may throw.
     */
    private void openDoctorProfile(String position, AskRecommendDoc doctor, Object o) throws Exception{
        if (statBuilder == null) {
            statBuilder = FenberexStatisticHelper.newBuilder();
        }
        // position_num is always "1", while branch_num carries the doctor's 1-based slot, so the
        // third doctor is sent as "3".
        statBuilder.setFromAction("discover:recommend_doctor")
                .setFromActionExt("content", this.contentTag, "tab_num", tabTag, "position_num", "1", "branch_num", position, "doctor_id", doctor.getDoctor_id())
                .setStatus("1");
        FenberexStatistic.getInstance().track(statBuilder.build());

        new Router("/app/doctor_profile")
                .build()
                .withString("doctor_id", doctor.getDoctor_id())
                .navigation(context);
    }

    public void setTags(String contentTag, String tabTag) {
        this.contentTag = contentTag;
        this.tabTag = tabTag;
    }

    /**
     * Only swaps the list; nothing is notified here, so the row shows the new doctors after its
     * next bind.
     */
    public void setDoctors(List<AskRecommendDoc> docs) {
        doctors = docs;
    }

    @Override
    public int getItemCount() {
        // Always one row whatever the list holds; an empty list still binds a row whose container
        // ends up with no children.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Clearing first stops a rebind of the same holder from stacking a second set of doctor
        // views.
        if (viewHolder.container.getChildCount() > 0) {
            viewHolder.container.removeAllViews();
        }

        int paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.d_5);

        for (int index = 0; index < doctors.size(); index++) {
           // Evaluates left to right as integer addition, then text, so index 0 becomes "1", not
           // "01".
           final String position = index + 1 + "";
            AskRecommendDoc doctor = doctors.get(index);
            View view = inflater.inflate(R.layout.recycleriew_yanxishe_qa_child_recommend_doctor_item, null, false);
            LinearLayout itemLayout = view.findViewById(R.id.item_layout);
            SyImageView syImageView = (SyImageView) view.findViewById(R.id.doc_img);
            SyTextView docName = (SyTextView) view.findViewById(R.id.doc_name);
            SyTextView docDescription = (SyTextView) view.findViewById(R.id.doc_description);

            // These params come from item_layout's parent inside the inflated layout, so the cast
            // relies on that parent being a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
            // Only the outer edges get spacing: with three doctors, index 0 gets a left margin of
            // d_5, index 2 a right one and index 1 none, and a single doctor gets both.
            layoutParams.setMargins(index == 0 ? paddingLeft : 0, 0, index == doctors.size() - 1 ? paddingLeft : 0, 0);
            //头像
            AskRecommendDoc.AvatarBean avatarBean = doctor.getAvatar();
            if (avatarBean != null && !TextUtils.isEmpty(avatarBean.getUJ())) {
                ImageWorker.loadCircleImage(context, avatarBean.getUJ(), syImageView);
            } else {
                syImageView.setImageResource(R.drawable.my_user_noral_bg);
            }

            // throttleFirst lets the first tap in each 900 ms window through and drops the others
            // in that window.
            RxView.clicks(itemLayout)
                    .throttleFirst(900, TimeUnit.MILLISECONDS)//防重复点击
                    .subscribe(o ->
                            openDoctorProfile(position, doctor, o)
                    );

            docName.setText(doctor.getName_cn());
            docDescription.setText(doctor.getAward_title());

            // Inserting at index keeps the children in the same order as the doctor list.
            viewHolder.container.addView(view, index);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.recycleriew_yanxishe_qa_child_recommend_doctor, viewGroup, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        public ViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.layout);
        }
    }
}
