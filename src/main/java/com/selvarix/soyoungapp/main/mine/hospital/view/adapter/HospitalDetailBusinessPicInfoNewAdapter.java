/*
 * Supplies one vlayout block for a hospital detail page, like the other business-info block but
 * with a newer layout whose outer container background also follows the style type. Callers fill
 * the block through setImages, setBeautyOptions, setIds and setStyleType. Each bind then builds
 * new child adapters for a horizontal image strip and a three-column option grid from the copied
 * lists. The style type also flows into the image adapter and picks the colour of the footer
 * feedback link, whose tap logs a statistic event and opens a chat screen for logged-in users.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalInfo;
import com.selvarix.soyoungapp.model.LivingBeautyOption;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.HosBusinessDecoration;

import java.util.ArrayList;
import java.util.List;

public class HospitalDetailBusinessPicInfoNewAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Owned list whose contents change only through setBeautyOptions, so bind code can call size()
     * without a null check.
     */
    private List<LivingBeautyOption> beautyOptions;
    private List<HospitalInfo.HospitalImage> images;
    private String hospitalId, hospitalName;

    public HospitalDetailBusinessPicInfoNewAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        beautyOptions = new ArrayList<>();
        images = new ArrayList<>();
    }

    /**
     * Drives the background, the image adapter's style and the link colour. It defaults to "0",
     * which selects the plain background and the topbar_btn colour.
     */
    private String styleType = "0";


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates hos_bottom_info_item_new, which must contain total_view as a LinearLayout
        // besides the other ids the holder looks up.
        View view = LayoutInflater.from(context).inflate(R.layout.hos_bottom_info_item_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }


    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public void setIds(String ids, String hospitalName) {
        this.hospitalId = ids;
        this.hospitalName = hospitalName;
    }

    /**
     * Rebuilds the entire block on every bind, and position is ignored since getItemCount is one.
     */
    public void bindViewHolder(final ViewHolder holder, int position) {

        // The default background is set first so that a holder bound with style "6" or "7" and
        // then rebound with another style is reset. Only those two values override it.
        holder.totalView.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new));
        if ("6".equals(styleType)) {
            holder.totalView.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new6));
        } else if ("7".equals(styleType)) {
            holder.totalView.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new7));
        }

        if (images != null && images.size() > 0) {
            HospitalInfoBusinessPicAdapter businessPicAdapter = new HospitalInfoBusinessPicAdapter(context);
            // The image adapter receives the same style type, so the strip follows the page style.
            businessPicAdapter.setStyleType(styleType);
            businessPicAdapter.setImages(images);
            businessPicAdapter.setHospitalInfo(hospitalId, hospitalName);
            holder.businessRecycler.setAdapter(businessPicAdapter);
            LinearLayoutManager businessManager = new LinearLayoutManager(context);
            businessManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.businessRecycler.setLayoutManager(businessManager);
            holder.businessRecycler.setVisibility(View.VISIBLE);
        } else {
            // With no images the strip is hidden instead of keeping a previous adapter's content.
            holder.businessRecycler.setVisibility(View.GONE);
        }
        holder.topDivider.setVisibility(View.VISIBLE);
        holder.titleView.setText("商家信息");
        holder.titleView.setTextSize(18);
        holder.moreView.setVisibility(View.GONE);
        if (beautyOptions.size() == 0) {
            holder.docRecycler.setVisibility(View.GONE);
        } else {
            holder.docRecycler.setVisibility(View.VISIBLE);
        }

        HospitalDetailBusinessItemAdapter doctorAdapter = new HospitalDetailBusinessItemAdapter(context);
        doctorAdapter.setData(beautyOptions);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        holder.docRecycler.setLayoutManager(layoutManager);
        holder.docRecycler.setAdapter(doctorAdapter);
        // Rebinding reuses the holder, so this check keeps a single 10dp spacing decoration
        // instead of adding one per bind.
        if (holder.docRecycler.getItemDecorationCount() == 0) {
            // the decoration is added only once per grid
            holder.docRecycler.addItemDecoration(new HosBusinessDecoration(SystemUtils.dip2px(context, 10)));
        }
        // The title row is hidden only when both the image list and the option list are empty.
        if (images.size() == 0 && beautyOptions.size() == 0) {
            holder.titleLayout.setVisibility(View.GONE);
        } else {
            holder.titleLayout.setVisibility(View.VISIBLE);
        }
        // setText clears the earlier text and span, so the appended link appears once even after
        // many binds.
        holder.bottomText.setText("云美网提示：本页面内信息由医院／医生发布并对信息的真实性及合法性负责，如您对信息真实性及合法性有质疑，");
        SpannableString sp = new SpannableString("请向云美反馈");
        sp.setSpan(new ClickableSpan() { //需要处理点击事件，增加ClickableSpan
            @Override
            public void onClick(View widget) {
                // This cast requires an Activity context, and a user who is not logged in gets no
                // chat from this tap.
                if (Tools.isLogin((Activity) context)) {
                    openChat();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Link colour by style: "1" to "4" map to col_hos_text_color2 to 5, and "6" and
                // "7" map to col_hos_text_color6 and 7, so "6" gives col_hos_text_color6. Any
                // other value, including null, gives topbar_btn. The field is read at draw time,
                // so later setStyleType calls apply on the next redraw.
                ds.setColor(ResUtils.getColor("1".equals(styleType) ? R.color.col_hos_text_color2
                        : "2".equals(styleType) ? R.color.col_hos_text_color3
                        : "3".equals(styleType) ? R.color.col_hos_text_color4
                        : "4".equals(styleType) ? R.color.col_hos_text_color5
                        : "6".equals(styleType) ? R.color.col_hos_text_color6
                        : "7".equals(styleType) ? R.color.col_hos_text_color7
                        : R.color.topbar_btn));
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 0, "请向云美反馈".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.bottomText.append(sp);
        // Needed for taps on the ClickableSpan to be delivered.
        holder.bottomText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView moreView;
        private RecyclerView docRecycler;
        private RelativeLayout titleLayout;
        private RecyclerView businessRecycler;
        private View topDivider;
        private SyTextView bottomText;
        private LinearLayout totalView;


        public ViewHolder(View itemView) {
            super(itemView);
            topDivider = itemView.findViewById(R.id.top_divider);
            titleView = (TextView) itemView.findViewById(R.id.discover_doc_item_title);
            moreView = (TextView) itemView.findViewById(R.id.discover_doc_item_more);
            docRecycler = (RecyclerView) itemView.findViewById(R.id.discover_doc_item_recycle);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.discover_doc_item_title_rl);
            businessRecycler = (RecyclerView) itemView.findViewById(R.id.hospital_detail_info_business_rec);
            bottomText = (SyTextView) itemView.findViewById(R.id.hospital_detail_bottom_tv);
            totalView = (LinearLayout) itemView.findViewById(R.id.total_view);

        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Copies into the owned list, and a null argument throws from addAll. No notify call is made,
     * so the new data appears only on the next bind.
     */
    public void setBeautyOptions(List<LivingBeautyOption> beautyOptions) {
        this.beautyOptions.clear();
        this.beautyOptions.addAll(beautyOptions);
    }

    public void setImages(List<HospitalInfo.HospitalImage> images) {
        this.images.clear();
        this.images.addAll(images);
    }

    /**
     * 开启聊天
     */
    private void openChat() {
        // Records the click statistic before routing to the chat screen with fixed extras.
        StatisticModel model = FenberexStatisticHelper.createBuilder().setFlag("1").setAction("hospital_info:letter").build();
        FenberexStatistic.getInstance().track(model);
        new Router("/app/chat").build()
                .withString("fid", "31c7bafddd8876b2777f3341ce8c810d")
                .withString("sendUid", "5483007")
                .withString("userName", "云美班主任")
                .navigation(context);
    }
}
