/*
 * Adapter for the brand block of the life cosmetology page: a fixed single item holding a pager of
 * brand grids and a "see all" link. Each bind rebuilds the shared pages list from the brands.
 * Three to six brands make one page; more than six make two pages, the first with six brands and
 * the second with all the rest. Page height and indicator visibility then follow the brand count.
 * The "see all" click posts a statistic and routes to the brand pavilion screen.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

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
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.viewpagerindicator.CirclePageIndicator;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.WelcomePagerAdapter;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LifeBrandAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private int itemCount;
    private List<LifeCosmetologyBean.BrandBean> brands;
    /**
     * Shared across binds and rebuilt from scratch each time; the pager adapter takes this list as
     * its pages.
     */
    List<View> pages = new ArrayList<>();
    LinearLayout pageView = null;
    LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public LifeBrandAdapter(Context context, LayoutHelper layoutHelper, List<LifeCosmetologyBean.BrandBean> brands) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        // Fixed at 1, so the whole brand block is one RecyclerView item.
        this.itemCount = 1;
        this.brands = brands;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public BrandViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        if (inflater != null) {
            View view = inflater.inflate(R.layout.life_brand_layout, parent, false);
            BrandViewHolder viewHolder = new BrandViewHolder(view);
            return viewHolder;
        }else {
            LogUtils.e("==========onCreateViewHolder===========");
        }

        // Reached only when no inflater exists; the constructor always sets one from the context.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BrandViewHolder viewHolder = (BrandViewHolder)holder;
        // Clearing first keeps repeated binds from piling up duplicate pages.
        pages.clear();

        // 3 to 6 brands fill one page of one or two grid rows. Counts of 1 and 2 match neither
        // branch, and the pager gets no pages.
        if (brands.size() >= 3 && brands.size() <= 6) {
            pageView = (LinearLayout)inflater.inflate(R.layout.life_brand_pager_layout, null);
            RecyclerView recyclerView = (RecyclerView)pageView.findViewById(R.id.recycler_view);
            LifeBrandRecylerAdapter brandAdapter = new LifeBrandRecylerAdapter(context, brands);
            brandAdapter.setPage(0);
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(manager);
            GridSpaceItemDecoration itemDecoration = new GridSpaceItemDecoration(0);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(brandAdapter);
            pages.add(pageView);
        } else if (brands.size() > 6) {
            List<List<LifeCosmetologyBean.BrandBean>> pageBrands = new ArrayList<>();
            // subList returns views of brands, not copies. With 10 brands, page one holds indices
            // 0 to 5 and page two holds 6 to 9; with 15, page two holds 9 brands.
            pageBrands.add(brands.subList(0, 6));//第一页
            pageBrands.add(brands.subList(6, brands.size()));//第二页
            for(int i = 0; i < pageBrands.size(); i++) {
                pageView = (LinearLayout)inflater.inflate(R.layout.life_brand_pager_layout, null);
                RecyclerView recyclerView = (RecyclerView)pageView.findViewById(R.id.recycler_view);
                LifeBrandRecylerAdapter brandAdapter = new LifeBrandRecylerAdapter(context, pageBrands.get(i));
                // The page number is passed so the grid adapter knows which page its items belong
                // to.
                brandAdapter.setPage(i);
                GridLayoutManager manager = new GridLayoutManager(context, 3);
                GridSpaceItemDecoration itemDecoration = new GridSpaceItemDecoration(0);
                recyclerView.addItemDecoration(itemDecoration);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(brandAdapter);
                pages.add(pageView);
            }
        }
        WelcomePagerAdapter pageAdapter = new WelcomePagerAdapter(pages);
        viewHolder.pager.setAdapter(pageAdapter);

        // Three brands fill one grid row, so the pager is 77dp tall and has no indicator.
        if (brands.size() == 3) {
            viewHolder.indicator.setVisibility(View.GONE);
            viewHolder.pager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 77)));
        } else if (brands.size() > 3) {
            if (brands.size() <= 6) {
                viewHolder.indicator.setVisibility(View.GONE);
            } else {
                viewHolder.indicator.setVisibility(View.VISIBLE);
            }
            viewHolder.pager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 154)));
            // The indicator is attached only when there are more than three brands; counts of 1
            // and 2 leave the pager's size and indicator untouched.
            viewHolder.indicator.setViewPager(viewHolder.pager, 0);
        }

        viewHolder.seeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistic is posted before navigation, with event type "1" and the view-all
                // event name.
                StatisticModel model = FenberexStatisticHelper.createStatisticBuilder().setEventType("1").setEventName("life_cosmetology:brand_viewall").build();
                FenberexStatistic.getInstance().postStatistic(model);
                new Router("/app/brand_pavilion").build().navigation(context);
            }
        });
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
