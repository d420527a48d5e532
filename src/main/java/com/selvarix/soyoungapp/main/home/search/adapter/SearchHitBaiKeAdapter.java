/*
 * Shows a single card for one ItemBaseBaikeEntity inside a vlayout DelegateAdapter. The card holds
 * the title with an optional alias, hot and new badges, feature text, a price range and a question
 * count. getItemCount is 1 when an entity is present and 0 otherwise. Tapping the card or its
 * "more" text logs a FenberexStatistic event and opens a web page for the item or the product.
 * Tapping the question count calls the optional searchHitProductQaListener. All three taps are
 * RxBinding click streams throttled to the first event in each 900 ms window.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaseBaikeEntity;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;

import java.util.concurrent.TimeUnit;

public class SearchHitBaiKeAdapter extends DelegateAdapter.Adapter{
    private ItemBaseBaikeEntity entity;
    private Context context;
    private searchHitProductQaListener listener;

    /**
     * Callback for taps on the question-count text; it is registered through setQaListener.
     */
    public interface searchHitProductQaListener {
        void onQaSelected();
    }

    public SearchHitBaiKeAdapter(Context context, ItemBaseBaikeEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    /**
     * Called from the throttled click stream and does nothing when no listener is set; the click
     * event argument is not read.
     */
    private void onQaClick(Object o)throws Exception{
        if(listener!=null){
            listener.onQaSelected();
        }
    }

    private void openItemDetail(Object o)throws Exception{
        // Logs status "1" with the composite-project from-action before navigating, so the event
        // is sent even if the page fails to open.
        FenberexStatistic.Builder builder= FenberexStatisticHelper.createBuilder();
        builder.setStatus("1").setFromAction("search_result:composite_project");
        FenberexStatistic.getInstance().track(builder.build());
        String url;
        // info_type "1" selects the item detail page keyed by item_id. Any other value, null
        // included, selects the product page keyed by item_product_id. The id is appended as-is
        // after the path returned by AppBaseUrlConfig.
        if("1".equals(entity.info_type)){
           url=AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=")+entity.item_id;
        }else{
            url=AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=")+entity.item_product_id;
        }
        WebCommonActivity.startWebViewActivity(context,url);
    }

    /**
     * Chooses the URL the same way as openItemDetail; only the from-action differs, which lets
     * tracking tell the "more" text apart from a tap on the whole card.
     */
    private void openLearnMoreDetail(Object o)throws Exception{
        FenberexStatistic.Builder builder=FenberexStatisticHelper.createBuilder();
        builder.setStatus("1").setFromAction("search_result:composite_project_learnmore");
        FenberexStatistic.getInstance().track(builder.build());
        String url;
        if("1".equals(entity.info_type)){
            url=AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=")+entity.item_id;
        }else{
            url=AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=")+entity.item_product_id;
        }
        WebCommonActivity.startWebViewActivity(context,url);
    }

	public class SearchHitBaiKeViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView hotImage;
        ImageView newImage;
        TextView moreText;
        TextView characteristicLabel;
        TextView characteristicText;
        TextView priceRangeLabel;
        TextView priceRangeText;
        Group characteristicGroup;
        Group priceRangeGroup;
        TextView qaContent;
        TextView qaLabel;
        ConstraintLayout rootLayout;

        public SearchHitBaiKeViewHolder(View itemView) {
			super(itemView);

            title = itemView.findViewById(R.id.tv_title);
            hotImage = itemView.findViewById(R.id.image_hot);
            newImage = itemView.findViewById(R.id.image_new);
            moreText = itemView.findViewById(R.id.tv_more);
            characteristicLabel = itemView.findViewById(R.id.tv_project_characteristic);
            characteristicText = itemView.findViewById(R.id.tv_project_characteristic_context);
            priceRangeLabel = itemView.findViewById(R.id.tv_price_range);
            priceRangeText = itemView.findViewById(R.id.tv_price_range_context);
            characteristicGroup = itemView.findViewById(R.id.group_project_characteristic);
            priceRangeGroup = itemView.findViewById(R.id.group_price_range);
            qaContent = itemView.findViewById(R.id.tv_qa_content);
            qaLabel = itemView.findViewById(R.id.tv_qa);
            rootLayout = itemView.findViewById(R.id.root_layout);
		}
	}

    public SearchHitBaiKeViewHolder inflateViewHolder(ViewGroup viewGroup, int type) {
        // Inflated against the parent with attachToRoot false, so the XML layout params apply
        // while RecyclerView attaches the view itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.search_hit_baike_item, viewGroup, false);
        return new SearchHitBaiKeViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    public void bindViewHolder(SearchHitBaiKeViewHolder holder,int position) {
        // The title is the name, followed by the alias in parentheses when an alias exists: name
        // "A" with alias "B" gives "A(B)". name must be non-null, because new StringBuilder(null)
        // throws.
        StringBuilder title=new StringBuilder(entity.name);
        if(!TextUtils.isEmpty(entity.name_alias)) {
            title.append("(");
            title.append(entity.name_alias);
            title.append(")");
        }
        holder.title.setText(title);
        // Each badge shows only for the exact string "1"; null or any other value gives GONE.
        holder.hotImage.setVisibility("1".equals(entity.hot)?View.VISIBLE:View.GONE);
        holder.newImage.setVisibility("1".equals(entity.is_new)?View.VISIBLE:View.GONE);
        // The feature group is made visible only when tese_notice has text.
        if(!TextUtils.isEmpty(entity.tese_notice)){
            holder.characteristicGroup.setVisibility(View.VISIBLE);
            holder.characteristicText.setText(entity.tese_notice);
        }
        // The range needs all three parts. For example, min "100", max "300" and a unit give
        // "100~300" with the unit text appended directly, with no spaces.
        if(!TextUtils.isEmpty(entity.price_min)&&!TextUtils.isEmpty(entity.price_max)&&!TextUtils.isEmpty(entity.price_unit)){
            StringBuilder priceRange=new StringBuilder(entity.price_min).append("~").append(entity.price_max).append(entity.price_unit);
            holder.priceRangeGroup.setVisibility(View.VISIBLE);
            holder.priceRangeText.setText(priceRange);
        }
        // throttleFirst lets the first tap through and drops any others for 900 ms, so a double
        // tap opens one page. The "more" text and the card open the same URL.
        RxView.clicks(holder.moreText).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openLearnMoreDetail(o));
        RxView.clicks(holder.itemView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openItemDetail(o));

        String questionTotal=entity.question_total;
        // A null, empty or "0" count hides both QA views. The bottom padding is then set to the
        // top padding, so the card ends evenly without that row.
        if(TextUtils.isEmpty(questionTotal)||"0".equals(questionTotal)){
            holder.rootLayout.setPadding(holder.rootLayout.getPaddingLeft(),holder.rootLayout.getPaddingTop(),holder.rootLayout.getPaddingRight(),holder.rootLayout.getPaddingTop());
            holder.qaContent.setVisibility(View.GONE);
            holder.qaLabel.setVisibility(View.GONE);
        }else{
            holder.qaContent.setVisibility(View.VISIBLE);
            holder.qaLabel.setVisibility(View.VISIBLE);
            // The count is shown as given with a fixed suffix, so "12" becomes "12个问答"; the tap
            // stream is subscribed only in this branch.
            holder.qaContent.setText(entity.question_total+"个问答");
            RxView.clicks(holder.qaContent).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onQaClick(o));
        }



    }

    public void setQaListener(searchHitProductQaListener listener){
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        // The section has at most one row because the adapter holds a single entity.
        return entity==null?0:1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder always building a SearchHitBaiKeViewHolder;
        // bindViewHolder reads only the entity, not the position.
        bindViewHolder((SearchHitBaiKeViewHolder)holder,position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each call returns a new LinearLayoutHelper for this one-row section.
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup,i);
    }
}
