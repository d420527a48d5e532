/*
 * Shows one search card at the top of the results as a single vlayout row. The row holds a title
 * and intro block, an optional target title, and a strip of tappable tags built at bind time from
 * the card's content list. bindItem chooses which parts to show depending on whether the card has
 * an intro, and fillTags makes one SyTextView per content entry. A tag tap first records a
 * statistics event. For a target card it then passes the tag's name to the ISearchTargerLisener;
 * for other cards it opens the entry's URL with a VIEW intent when the URL starts with
 * app.fenberex. On an intro card, tapping the whole row opens the effect list for the card id.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.listener.ISearchTargerLisener;
import com.selvarix.soyoungapp.model.CardBean;
import com.selvarix.soyoungapp.projecttreasures.effectslist.EffecListActivity;

import java.util.List;

public class SearchHitTopAdapter extends DelegateAdapter.Adapter {
    private CardBean card;
    private Context context;
    private ISearchTargerLisener listener;
    /**
     * This builder is reused across tag taps, and each tap overwrites its from-action fields
     * before an event is built.
     */
    private FenberexStatistic.Builder statBuilder;

    public SearchHitTopAdapter(Context context, CardBean card) {
        statBuilder = FenberexStatisticHelper.createBuilder();
        this.context = context;
        this.card = card;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public SearchHitTopViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_hit_top_item, parent, false);
        return new SearchHitTopViewHolder(view);
    }

    public void bindItem(SearchHitTopViewHolder holder, int position) {
        // The root is reset to visible first because a recycled holder may have been hidden by the
        // case below that has no intro and no content.
        holder.rootLayout.setVisibility(View.VISIBLE);
        // A card with an intro shows the title block and makes the whole row open the effect list;
        // a card without one shows only the target title and the tags.
        if (!TextUtils.isEmpty(card.getIntro())) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card id is passed in its string form.
                    EffecListActivity.startEffecListActivity(context, String.valueOf(card.getId()));
                }
            });
            holder.titleView.setText(card.getName());
            if (TextUtils.isEmpty(card.getIntro())) {
                holder.textView.setVisibility(View.GONE);
            } else {
                holder.textView.setText(card.getIntro());
            }
            List<CardBean.Content> data = card.getContent();
            // Tags are rebuilt only when the content list has entries; a null or empty list hides
            // the tag strip.
            if (data != null && data.size() > 0) {
                fillTags(holder.itemRoot, data);
            } else {
                holder.hsItemRoot.setVisibility(View.GONE);
            }
            // Target cards show their title line above the tags, and other cards hide it.
            if (card.isTarget == true) {
                holder.targetTitleView.setVisibility(View.VISIBLE);
                holder.targetTitleView.setText(card.title);
            } else {
                holder.targetTitleView.setVisibility(View.GONE);
            }
        } else {
            holder.titleLayout.setVisibility(View.GONE);
            holder.textView.setVisibility(View.GONE);
            if (card.isTarget == true) {
                holder.targetTitleView.setVisibility(View.VISIBLE);
                holder.targetTitleView.setText(card.title);
            } else {
                holder.targetTitleView.setVisibility(View.GONE);
            }
            List<CardBean.Content> data = card.getContent();
            if (data != null && data.size() > 0) {
                fillTags(holder.itemRoot, data);
            } else {
                // With no intro and no content there is nothing to show, so the whole root
                // collapses.
                holder.hsItemRoot.setVisibility(View.GONE);
                holder.rootLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(ISearchTargerLisener mListener) {
        this.listener = mListener;
    }

    public class SearchHitTopViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView textView;
        RelativeLayout hsItemRoot;
        LinearLayout itemRoot;
        TextView targetTitleView;
        RelativeLayout titleLayout;
        LinearLayout rootLayout;
        TextView moreView;

        public SearchHitTopViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            moreView = (TextView)itemView.findViewById(R.id.tv_more);
            textView = (TextView) itemView.findViewById(R.id.tv_text);
            hsItemRoot = (RelativeLayout) itemView.findViewById(R.id.hs_item_root);
            itemRoot = (LinearLayout) itemView.findViewById(R.id.ll_item_root);
            targetTitleView = (TextView) itemView.findViewById(R.id.tv_target_title_text);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.hit_top_title_rl);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.hit_top_root);
        }
    }

    @Override
    public int getItemCount() {
        // There is exactly one row when a card exists and none otherwise.
        return card == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchHitTopViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * Reports the tap with type "1" for a target card and "2" otherwise, and serial_num as a
     * 1-based index, so the third tag (pos 2) sends "3". The content value is read back from the
     * tapped SyTextView, so it is the name or title that fillTags set.
     */
    private void onContentClicked(int pos, CardBean.Content item, View view){
        String type = "2";
        if(card.isTarget==true){
            type="1";
        }
        String value = ((SyTextView)view).getText().toString();
        statBuilder
                .setFromAction("search_result:select_project")
                .setFromActionExt("content", value, "serial_num",String.valueOf(pos+1),"type",type);
        FenberexStatistic.getInstance().track(statBuilder.build());

        // A target card changes the search target to the tag's name instead of navigating.
        if(card.isTarget == true){
            if(listener!=null){
                listener.onTargetChanged(item.name);
            }
        }else {
            String url = item.getUrl();
            // A missing URL ends the tap after the statistic has been sent. A URL that does not
            // start with app.fenberex is also ignored; only that prefix goes to the system as an
            // ACTION_VIEW intent.
            if(TextUtils.isEmpty(url)){
                return;
            }else if(url.startsWith("app.fenberex")){
                Intent intentView = new Intent("android.intent.action.VIEW", Uri.parse(url));
                context.startActivity(intentView);
            }
        }
    }

    /**
     * Clears the container first so that binding the same holder again does not stack duplicate
     * tags. It then adds one styled tag per entry in list order.
     */
    private void fillTags(LinearLayout root, List<CardBean.Content> data) {
        root.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            CardBean.Content item = data.get(i);
            SyTextView tag = new SyTextView(context);
            // Target cards label tags with the content name and other cards with its title, which
            // is the value sent later on tap.
            if (this.card.isTarget)
                tag.setText(item.name);
            else
                tag.setText(item.getTitle());
            tag.setGravity(Gravity.CENTER);
            tag.setBackgroundResource(R.drawable.shape_4rounded_rectangle_bule);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tag.setTextColor(context.getResources().getColor(R.color.col_2CC7C5));
            // Padding is 10 dp on the left and right, 4 dp on top and 5 dp at the bottom,
            // converted to pixels for the device density.
            tag.setPadding(SystemUtils.dip2px(context, 10.0f), SystemUtils.dip2px(context, 4.0f), SystemUtils.dip2px(context, 10.0f), SystemUtils.dip2px(context, 5.0f));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the right margin is set, to 10 dp, so tags are spaced left to right and the
            // last tag also has a trailing gap.
            params.setMargins(0, 0, SystemUtils.dip2px(context, 10.0f), 0);
            tag.setLayoutParams(params);

            // The loop counter keeps changing, so each lambda needs this per-iteration copy to
            // report its own index.
            final int pos = i;
            tag.setOnClickListener(ob -> {
                onContentClicked(pos, item, ob);
            });

            root.addView(tag);
        }
    }
}
