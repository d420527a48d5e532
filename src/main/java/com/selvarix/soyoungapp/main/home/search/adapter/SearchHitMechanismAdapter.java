/*
 * Supplies a vlayout section that always holds exactly one row, inflated from the mechanism
 * search-hit layout and stacked in a single column. onCreateViewHolder builds the holder, which
 * looks up its child views once. onBindViewHolder passes the holder to bindMechanismViewHolder
 * along with the position, which is always 0 because the count is fixed at one.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;

public class SearchHitMechanismAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private FenberexStatistic.Builder statisticBuilder;

    public SearchHitMechanismAdapter(Context context) {
        this.statisticBuilder = FenberexStatisticHelper.createBuilder();
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Stacks the section's single row in a vertical column.
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one row type, so viewType is not used to choose a layout.
        return createMechanismViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast holds because createMechanismViewHolder is the only place holders are made
        // here.
        bindMechanismViewHolder((SearchHitMechanismViewHolder) holder, pos);

    }

    @Override
    public int getItemCount() {
        // The count is fixed at one and does not depend on any data held by this adapter.
        return 1;
    }

    public SearchHitMechanismViewHolder createMechanismViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_hit_mechanism_item, parent, false);
        return new SearchHitMechanismViewHolder(itemView);
    }

    public void bindMechanismViewHolder(SearchHitMechanismViewHolder holder, int position) {

    }

    /**
     * Caches the image, name, level, info, distance, rating, count and link views of the row, each
     * looked up by id once.
     */
    public class SearchHitMechanismViewHolder extends RecyclerView.ViewHolder {
        SyImageView headImage;
        SyTextView nameText;
        SyImageView levelIcon;
        SyTextView hospitalInfoText;
        SyTextView distanceText;
        SimpleEvaluateStarView ratingBar;
        SyTextView orderCountText;
        SyTextView caseCountText;
        SyTextView goodsText;
        SyTextView diaryText;
        SyTextView doctorsText;
        SyTextView evaluateText;

        public SearchHitMechanismViewHolder(View view) {
            super(view);
            // findViewById is generic here, so each result takes its field's declared type without
            // a cast.
            headImage = view.findViewById(R.id.head_img);
            nameText = view.findViewById(R.id.name);
            levelIcon = view.findViewById(R.id.iv_level);
            hospitalInfoText = view.findViewById(R.id.hospital_info);
            distanceText = view.findViewById(R.id.distance);
            ratingBar = view.findViewById(R.id.ratingbar);
            orderCountText = view.findViewById(R.id.order_cnt);
            caseCountText = view.findViewById(R.id.case_cnt);
            goodsText = view.findViewById(R.id.goods);
            diaryText = view.findViewById(R.id.diary);
            doctorsText = view.findViewById(R.id.doctors);
            evaluateText = view.findViewById(R.id.evaluate);
        }
    }
}
