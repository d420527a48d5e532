/*
 * Builds the brand section of the life page as a single vlayout row holding a pager of
 * three-column brand grids, a page indicator and a see-all link. Each bind rebuilds the pages from
 * the brand list: up to six brands make one page, and more make two, the first with six and the
 * second with all the rest. The pager height and the indicator's visibility follow the brand
 * count. See-all records a statistic before routing to the brand pavilion screen.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.library.viewpagerindictor.CirclePageIndicator;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.fenberex.module_lifecosmetology.mvp.ui.GridSpaceItemDecoration;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;

import java.util.ArrayList;
import java.util.List;

public class LifeBrandAdapter extends DelegateAdapter.Adapter {

    private Context context;
    LayoutInflater inflater;
    private LayoutHelper layoutHelper;
    /**
     * Fixed at 1, so the section is a single row regardless of how many brands exist.
     */
    private int itemCount = 1;
    private List<LifeCosmetologyBean.BrandBean> brands;

    public LifeBrandAdapter(Context context, LayoutHelper layoutHelper, List<LifeCosmetologyBean.BrandBean> brands) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = 1;
        this.brands = brands;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Both fields are reused by every bind; pages is cleared at the start of each bind so old
     * pages don't stack with new ones.
     */
    List<View> pages = new ArrayList<>();
    LinearLayout pagerView = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
        pages.clear();
        // Up to 6 brands fit on one page, so the whole list goes to a single grid.
        if (!brands.isEmpty() && brands.size() <= 6) {
            // Inflated with a null parent because the page is handed to the pager adapter, not to
            // a view group here.
            pagerView = (LinearLayout) inflater.inflate(R.layout.life_brand_pager_layout, null);
            RecyclerView recyclerView = (RecyclerView) pagerView.findViewById(R.id.recycler_view);
            LifeBrandRecylerAdapter adapter = new LifeBrandRecylerAdapter(context, brands);
            adapter.setPage(0);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(0));
            recyclerView.setAdapter(adapter);
            pages.add(pagerView);
        } else if (brands.size() > 6) {
            List<List<LifeCosmetologyBean.BrandBean>> brandList = new ArrayList<>();
            //已知品牌数大于6，所以subList(0,6)不会越界
            brandList.add(brands.subList(0, 6));
            // The second page takes everything past index 6, so 10 brands split 6 and 4 and 15
            // brands split 6 and 9. Both are subList views over brands, not copies.
            brandList.add(brands.subList(6, brands.size()));
            for (int i = 0; i < brandList.size(); i++) {
                pagerView = (LinearLayout) inflater.inflate(R.layout.life_brand_pager_layout, null);
                RecyclerView recyclerView = (RecyclerView) pagerView.findViewById(R.id.recycler_view);
                LifeBrandRecylerAdapter adapter = new LifeBrandRecylerAdapter(context, brandList.get(i));
                // The page index is passed to each grid adapter, 0 for the first page and 1 for
                // the second.
                adapter.setPage(i);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                recyclerView.addItemDecoration(new GridSpaceItemDecoration(0));
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);
                pages.add(pagerView);
            }
        }
        // With an empty brand list, pages stays empty and the pager gets no pages.
        WelcomePagerAdapter pagerAdapter = new WelcomePagerAdapter(pages);
        brandViewHolder.pager.setAdapter(pagerAdapter);
        // Exactly three brands fill one grid row, so the pager is 77 dp tall with no indicator.
        // Four to six brands fill two rows at 154 dp with a hidden indicator, and seven or more
        // show the indicator for paging between the two grids. One or two brands match neither
        // branch, so the pager's layout and the indicator stay as the layout file set them.
        if (brands.size() == 3) {
            brandViewHolder.indicator.setVisibility(View.GONE);
            brandViewHolder.pager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 77)));
        } else if (brands.size() > 3) {
            if (brands.size() <= 6) {
                brandViewHolder.indicator.setVisibility(View.GONE);
            } else {
                brandViewHolder.indicator.setVisibility(View.VISIBLE);
            }
            brandViewHolder.pager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 154)));
            brandViewHolder.indicator.setViewPager(brandViewHolder.pager, 0);
        }

        brandViewHolder.seeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked with status "1" and action "life_cosmetology:brand_viewall"
                // before navigating.
                StatisticModel statisticModel = FenberexStatisticHelper.getBuilder().setStatus("1").setFromAction("life_cosmetology:brand_viewall").build();
                FenberexStatistic.getInstance().track(statisticModel);
                new Router("/lifecosmetology/brand_pavilion")
                        .build()
                        .navigation(context);
            }
        });
    }


    public BrandViewHolder createBrandViewHolder(ViewGroup parent, int type) {
        // Without an inflater this logs and returns null instead of a holder.
        if (inflater != null) {
            View view = inflater.inflate(R.layout.life_brand_layout, parent, false);
            return new BrandViewHolder(view);
        } else {
            LogUtils.e("==========onCreateViewHolder===========");
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBrandViewHolder(parent, viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class BrandViewHolder extends RecyclerView.ViewHolder {
        private TextView seeAll;
        ViewPager pager;
        CirclePageIndicator indicator;

        BrandViewHolder(View itemView) {
            super(itemView);
            seeAll = (TextView) itemView.findViewById(R.id.see_all);
            pager = (ViewPager) itemView.findViewById(R.id.viewpager);
            indicator = (CirclePageIndicator) itemView.findViewById(R.id.indicator);
        }
    }
}
