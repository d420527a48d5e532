/*
 * Supplies one vlayout block for a hospital detail page. The block shows a horizontal strip of
 * hospital images, a three-column grid of options, a fixed section title and a footer notice with
 * a tappable feedback link. The owner sets data through setImages, setBeautyOptions, setIds and
 * setStyleType before the block is bound. bindViewHolder then builds fresh child adapters from the
 * two internal lists each time it runs. The style type only picks the link colour, and tapping the
 * link logs a statistic event and opens a chat screen if the user is logged in.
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

public class HospitalDetailBusinessPicInfoAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Owned list, filled by copying in setBeautyOptions and never replaced, so it is never null.
     */
    private List<LivingBeautyOption> beautyOptions;
    private List<HospitalInfo.HospitalImage> images;
    /**
     * Both values go to the image adapter on each bind, and both stay null until setIds is called.
     */
    private String hospitalId, hospitalName;


    public HospitalDetailBusinessPicInfoAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        beautyOptions = new ArrayList<>();
        images = new ArrayList<>();
    }

    /**
     * Read inside updateDrawState at draw time, so a change takes effect the next time the link is
     * drawn.
     */
    private String styleType = "0";


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hos_bottom_info_item, parent, false);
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
     * Rebuilds the whole block on every bind, and position is ignored because the adapter holds
     * exactly one item.
     */
    public void bindViewHolder(final ViewHolder holder, int position) {
        // Images get a new horizontal list adapter carrying the hospital id and name. With no
        // images the strip is hidden rather than left showing stale content.
        if (images != null && images.size() > 0) {
            HospitalInfoBusinessPicAdapter businessPicAdapter = new HospitalInfoBusinessPicAdapter(context);
            businessPicAdapter.setImages(images);
            businessPicAdapter.setHospitalInfo(hospitalId, hospitalName);
            holder.businessRecycler.setAdapter(businessPicAdapter);
            LinearLayoutManager businessManager = new LinearLayoutManager(context);
            businessManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.businessRecycler.setLayoutManager(businessManager);
            holder.businessRecycler.setVisibility(View.VISIBLE);
        } else {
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
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        HospitalDetailBusinessItemAdapter adapter = new HospitalDetailBusinessItemAdapter(context);
        adapter.setData(beautyOptions);
        holder.docRecycler.setLayoutManager(layoutManager);
        holder.docRecycler.setAdapter(adapter);
        // Binding runs again on the same holder, so without this check each rebind would stack
        // another 10dp spacing decoration.
        if (holder.docRecycler.getItemDecorationCount() == 0) {
            // the decoration is added only once per grid
            holder.docRecycler.addItemDecoration(new HosBusinessDecoration(SystemUtils.dip2px(context, 10)));
        }
        // The title row is hidden only when both sources are empty, so one image and no options
        // still shows it.
        if (images.size() == 0 && beautyOptions.size() == 0) {
            holder.titleLayout.setVisibility(View.GONE);
        } else {
            holder.titleLayout.setVisibility(View.VISIBLE);
        }
        // setText replaces any previous content, so the link appended below does not pile up
        // copies across rebinds.
        holder.bottomText.setText("云美网提示：本页面内信息由医院／医生发布并对信息的真实性及合法性负责，如您对信息真实性及合法性有质疑，");
        SpannableString sp = new SpannableString("请向云美反馈");
        sp.setSpan(new ClickableSpan() { //需要处理点击事件，增加ClickableSpan
            // The context is cast to Activity here, so this adapter must be built with an Activity
            // context. When the user is not logged in, this method does nothing further.
            @Override
            public void onClick(View widget) {
                if (Tools.isLogin((Activity) context)) {
                    openChat();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Maps styleType to a link colour: "1" to "4" pick col_hos_text_color2 to
                // col_hos_text_color5, so "3" gives col_hos_text_color4. Anything else, including
                // "0" or null, falls back to topbar_btn.
                ds.setColor(ResUtils.getColor("1".equals(styleType) ? R.color.col_hos_text_color2 : "2".equals(styleType) ? R.color.col_hos_text_color3 : "3".equals(styleType) ? R.color.col_hos_text_color4 : "4".equals(styleType) ? R.color.col_hos_text_color5 : R.color.topbar_btn));
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 0, "请向云美反馈".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.bottomText.append(sp);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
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


        public ViewHolder(View itemView) {
            super(itemView);
            topDivider = itemView.findViewById(R.id.top_divider);
            titleView = (TextView) itemView.findViewById(R.id.discover_doc_item_title);
            moreView = (TextView) itemView.findViewById(R.id.discover_doc_item_more);
            docRecycler = (RecyclerView) itemView.findViewById(R.id.discover_doc_item_recycle);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.discover_doc_item_title_rl);
            businessRecycler = (RecyclerView) itemView.findViewById(R.id.hospital_detail_info_business_rec);
            bottomText = (SyTextView) itemView.findViewById(R.id.hospital_detail_bottom_tv);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Always one item, because the whole section is a single row in the parent layout.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Copies the given entries, and passing null throws from addAll. No change notification is
     * sent, so the grid only updates when the item is bound again.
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
        // Logs the click event first, then routes to the chat screen with fixed recipient extras.
        StatisticModel  model  = FenberexStatisticHelper.createBuilder().setFlag("1").setAction("hospital_info:letter").build();
        FenberexStatistic.getInstance().track(model);
        new Router("/app/chat").build()
                .withString("fid","31c7bafddd8876b2777f3341ce8c810d")
                .withString("sendUid","5483007")
                .withString("userName","云美班主任")
                .navigation(context);
    }
}
