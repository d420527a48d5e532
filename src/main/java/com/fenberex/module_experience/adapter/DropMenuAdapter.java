/*
 * Supplies the drop-down filter panels for a tab menu. Each tab's Pair carries a type constant
 * that getView maps to a city, business-circle, category or sort panel, built from the lists
 * loaded by setData. Item clicks write the choice into the shared RequestProductBean and record
 * the selected positions and titles on the FilterUrl singleton. They then report through
 * OnFilterDoneListener with the tab index and the new title. Panels built later read those
 * FilterUrl positions back to mark the current selection. setData must run with a non-null request
 * bean before any item is clicked, because every click handler writes to that bean.
 */
package com.fenberex.module_experience.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.baiiu.filter.R;
import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.adapter.SimpleTextRecycleAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;
import com.baiiu.filter.typeview.DoubleListView;
import com.baiiu.filter.typeview.DoubleRecycleView;
import com.baiiu.filter.typeview.SingleGridView;
import com.baiiu.filter.typeview.SingleListView;
import com.baiiu.filter.util.UIUtil;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.util.Global;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.RequestProductBean;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.module_experience.tool.ExperienceStatisticUtils;
import com.fenberex.module_experience.tool.FilterUrl;

import java.util.ArrayList;
import java.util.List;

public class DropMenuAdapter implements MenuAdapter {

    private OnTitleItemClickListener onTitleItemClickListener;

    private static final String TAG = "DropMenuAdapter";
    private final Context mContext;

    /**
     * Each entry pairs a FILTER_TYPE_* constant (first) with the tab's label (second); the array
     * length is the tab count and its order is the tab order.
     */
    private Pair<Integer, String>[] mTitles;

    /**
     * Receives every finished selection; it may be null, in which case onFilterDone drops the
     * result.
     */
    private OnFilterDoneListener onFilterDoneListener;
    /**
     * 筛选请求对象
     */
    private RequestProductBean mRequestProductBean;
    /**
     * 第一次筛选的
     */
    private YuehuiFilterModel mYuehuiFilterModel;

    /**
     * 筛选的数据
     */
    private List<ProvinceListModel> mCityModeData;//省市的筛选
    /**
     * These four lists are replaced together by setData and read each time a panel is built; they
     * stay null until setData has run with a non-null model.
     */
    private List<DistrictBuscircleMode> mDistrictBuscircleModes;//区域的筛选
    private List<Menu1FilerModel> mMenu1FilerModels;//分类的筛选
    private List<SortFilterModel> mSortFilterModels;//排序的筛选

    /**
     * Values expected in Pair.first of each title; getView switches on them to choose which panel
     * to build.
     */
    public static final int FILTER_TYPE_CITY = 0;
    public static final int FILTER_TYPE_CIRCLE = 1;
    public static final int FILTER_TYPE_CATEGORY = 2;
    public static final int FILTER_TYPE_SORT = 3;
    public static final int FILTER_TYPE_GRID = 4;

    public DropMenuAdapter(Context context, Pair<Integer, String>[] tabTexts, OnFilterDoneListener onFilterDoneListener) {
        mContext = context;
        this.mTitles = tabTexts;
        this.onFilterDoneListener = onFilterDoneListener;
    }

    @Override
    public int getMenuCount() {
        return mTitles.length;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public String getMenuTitle(int position) {
        // The tab label is the second half of the pair passed to the constructor, so changing the
        // array changes the label.
        return mTitles[position].second;
    }

    @Override
    public int getBottomMargin(int position) {
        // No tab adds a bottom margin under its panel.
        return 0;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public View getView(final int position, FrameLayout parentContainer) {
        // The existing child at this index is returned only when the type matches no building
        // case, such as FILTER_TYPE_GRID; every other type builds a fresh panel on each call.
        View view = parentContainer.getChildAt(position);
        switch (mTitles[position].first) {
            case FILTER_TYPE_CITY:
                view = createCityRecycleView(position);
                break;
            case FILTER_TYPE_CIRCLE:
                view = createCircleListView(position);
                break;
            case FILTER_TYPE_CATEGORY:
                view = createCategoryListView(position);

                break;
            case FILTER_TYPE_SORT:
                view = createSortListView(position);

                break;
            case FILTER_TYPE_GRID:
                break;
        }
        return view;
    }

    /**
     * 省市区筛选
     */
    private View createCityRecycleView(final int position) {

        // Two-level city picker: left rows are provinces and right rows are their sons, both
        // labelled with getName.
        final DoubleRecycleView<ProvinceListModel, ProvinceListModel> view =
                new DoubleRecycleView<ProvinceListModel, ProvinceListModel>(mContext).setLeftAdapter(new SimpleTextAdapter<ProvinceListModel>(null, mContext) {
                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setPadding(UIUtil.dp(mContext, 4), UIUtil.dp(mContext, 12), UIUtil.dp(mContext, 4), UIUtil.dp(mContext, 12));
                    }

                    @Override
                    public String provideText(ProvinceListModel provinceListModel) {
                        return provinceListModel.getName();
                    }
                }).setRightAdapter(new SimpleTextRecycleAdapter<ProvinceListModel>(null, mContext) {
                    @Override
                    public String provideText(ProvinceListModel provinceListModel) {
                        return provinceListModel.getName();
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {

                    }
                }).setOnLeftItemClickListener(new DoubleRecycleView.OnLeftItemClickListener<ProvinceListModel, ProvinceListModel>() {
                    @Override
                    public List<ProvinceListModel> provideRightList(ProvinceListModel provinceListModel, int mCityLeftPosition) {
                        // This list fills the right pane even when the single-son case below has
                        // already finished the selection.
                        List<ProvinceListModel> son = provinceListModel.getSon();
                        // 只有一个同名下级时直接选中
                        if (son.size() == 1 && son.get(0).getName().contains(provinceListModel.getName())) {
                            FilterUrl.instance().mCityTitle = provinceListModel.getSon().get(0).getName();
                            FilterUrl.instance().mCityLeftPosition = mCityLeftPosition;
                            FilterUrl.instance().mCityRightPosition = -1;
                            // The hot-city flag is true when the province row has no id, and the
                            // district id sent here is the province's own id.
                            mRequestProductBean.setHotCity(provinceListModel.getId() == null);
                            mRequestProductBean.setDistrictId(provinceListModel.getId());
                            // 清空已选商区
                            mRequestProductBean.setBuscircleId("");
                            mRequestProductBean.setDist("");
                            mRequestProductBean.setDistrict2("");
                            mRequestProductBean.setDistrict3("");
                            // 区域重置为未选
                            FilterUrl.instance().mCircleLeftPosition = 0;
                            FilterUrl.instance().mCircleRightPosition = -1;
                            // 重置服务分类
                            mRequestProductBean.setMenu1Id("0");
                            mRequestProductBean.setMenu2Id("0");
                            mRequestProductBean.setItemId("0");
                            mRequestProductBean.setEffectId("0");
                            // Reports the tab position and the son's name with urlChanged true.
                            onFilterDone(position, provinceListModel.getSon().get(0).getName(), true, mRequestProductBean);
                        }
                        // Statistics get the 1-based left row as text: 0 + 1 + "" evaluates left
                        // to right to "1", not "01".
                        ExperienceStatisticUtils.filterCityLeftClick(provinceListModel.getName(),mCityLeftPosition + 1+"");
                        return son;
                    }
                }).setOnRightItemClickListener(new DoubleRecycleView.OnRightItemClickListener<ProvinceListModel, ProvinceListModel>() {

                    @Override
                    public void onRightItemClick(ProvinceListModel provinceListModel, ProvinceListModel item, int mCityRightPosition) {
                        // The left index comes from indexOf on mCityModeData, because this
                        // callback only receives the right row index; it is -1 if the province
                        // object is not in that list.
                        FilterUrl.instance().mCityLeftPosition = mCityModeData.indexOf(provinceListModel);
                        FilterUrl.instance().mCityRightPosition = mCityRightPosition;
                        FilterUrl.instance().mCityTitle = item.getName();
                        // Here the district id is the chosen son's id, while the hot-city flag
                        // still follows the province row.
                        mRequestProductBean.setHotCity(provinceListModel.getId() == null);
                        mRequestProductBean.setDistrictId(item.getId());
                        // 清空已选商区
                        mRequestProductBean.setBuscircleId("");
                        mRequestProductBean.setDist("");
                        mRequestProductBean.setDistrict2("");
                        mRequestProductBean.setDistrict3("");
                        // 区域重置为未选
                        FilterUrl.instance().mCircleLeftPosition = 0;
                        FilterUrl.instance().mCircleRightPosition = -1;
                        // 重置服务分类
                        mRequestProductBean.setMenu1Id("0");
                        mRequestProductBean.setMenu2Id("0");
                        mRequestProductBean.setItemId("0");
                        mRequestProductBean.setEffectId("0");
                        // Reports the son's name as the new tab title; the statistics call after
                        // it gets the 1-based right row.
                        onFilterDone(position, item.getName(), true, mRequestProductBean);
                        ExperienceStatisticUtils.filterCityRightClick(provinceListModel.getName(),item.getName(),mCityRightPosition+1+"");
                    }
                });
        // Without data the panel is returned with no rows and keeps its default left background.
        if (mCityModeData != null) {

            view.getLeftListView().setBackgroundColor(mContext.getResources().getColor(R.color.b_c_fafafa));


            // Restores the last left selection from FilterUrl; mCityLeftPosition must be a valid
            // index, because get() below uses it without a range check.
            view.setLeftList(mCityModeData, FilterUrl.instance().mCityLeftPosition);

            if (mCityModeData.get(FilterUrl.instance().mCityLeftPosition) != null) {
                // The right pane shows the restored province's sons with the stored right
                // selection, which is -1 after the single-son case.
                view.setRightList(mCityModeData.get(FilterUrl.instance().mCityLeftPosition).getSon(), FilterUrl.instance().mCityRightPosition);
            }
        }
        return view;
    }

    private View createCircleListView(final int position) {
        // Two-level area picker: left rows are districts and right rows are their son business
        // circles.
        final DoubleListView<DistrictBuscircleMode, DistrictBuscircleMode.DistrictBuscircleSonMode> view =
                new DoubleListView<DistrictBuscircleMode, DistrictBuscircleMode.DistrictBuscircleSonMode>(mContext).setLeftAdapter(new SimpleTextAdapter<DistrictBuscircleMode>(null, mContext) {
                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setPadding(UIUtil.dp(mContext, 4), UIUtil.dp(mContext, 12),
                                UIUtil.dp(mContext, 4), UIUtil.dp(mContext, 12));
                    }

                    @Override
                    public String provideText(DistrictBuscircleMode item) {
                        return item.name;
                    }
                })
                        .setRightAdapter(new SimpleTextAdapter<DistrictBuscircleMode.DistrictBuscircleSonMode>(null, mContext) {
                            @Override
                            protected void initCheckedTextView(FilterCheckedTextView view) {
                                // Right rows get a wider left inset (15dp), left gravity and their
                                // own selector background, so they differ from the left column.
                                view.setPadding(UIUtil.dp(mContext, 15),
                                        UIUtil.dp(mContext, 12), UIUtil.dp(mContext, 4), UIUtil.dp(mContext, 12));
                                view.setBackgroundResource(R.drawable.selector_filter_right);
                                view.setGravity(Gravity.LEFT);
                            }

                            @Override
                            public String provideText(DistrictBuscircleMode.DistrictBuscircleSonMode item) {
                                return item.name;
                            }
                        }).setOnLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<DistrictBuscircleMode, DistrictBuscircleMode.DistrictBuscircleSonMode>() {
                            @Override
                            public List<DistrictBuscircleMode.DistrictBuscircleSonMode> provideRightList(DistrictBuscircleMode item, int position) {
                                ExperienceStatisticUtils.filterDistrictContentLeveloneClick(item.getName(),position+1+"");
                                return item.son;
                            }

                        }).setOnRightItemClickListener(new DoubleListView.OnRightItemClickListener<DistrictBuscircleMode, DistrictBuscircleMode.DistrictBuscircleSonMode>() {
                            @Override
                            public void onRightItemClick(DistrictBuscircleMode item, DistrictBuscircleMode.DistrictBuscircleSonMode sonItem, int mCityRightPosition) {
                                // Stores both levels on FilterUrl so a rebuilt panel reopens at
                                // this district and circle; the left index comes from indexOf and
                                // is -1 for an object that is not in the list.
                                FilterUrl.instance().mCircleLeftPosition = mDistrictBuscircleModes.indexOf(item);
                                FilterUrl.instance().mCircleRightPosition = mCityRightPosition;
                                FilterUrl.instance().mCircleTitle = sonItem.name;
                                // Copies the circle id and its dist, district_2 and district_3
                                // values onto the request; choosing a new city later clears these
                                // same four fields.
                                mRequestProductBean.setBuscircleId(sonItem.getId());

                                mRequestProductBean.setDist(sonItem.dist);
                                mRequestProductBean.setDistrict2(sonItem.district_2);
                                mRequestProductBean.setDistrict3(sonItem.district_3);
                                onFilterDone(position, sonItem.name, true, mRequestProductBean);
                                ExperienceStatisticUtils.filterDistrictContentLeveltwoClick(item.getName(),sonItem.getName(),
                                        mCityRightPosition+1+"");
                            }
                        });
        // Selection is restored only for a non-empty list, and the stored left index must then be
        // in range. A city change sets it to 0, so the panel reopens at the first district; a
        // district whose son is null shows no right rows.
        if (mDistrictBuscircleModes != null && mDistrictBuscircleModes.size() > 0) {
            view.setLeftList(mDistrictBuscircleModes, FilterUrl.instance().mCircleLeftPosition);
            if (mDistrictBuscircleModes.get(FilterUrl.instance().mCircleLeftPosition).son != null) {
                view.setRightList(mDistrictBuscircleModes.get(FilterUrl.instance().mCircleLeftPosition).son, FilterUrl.instance().mCircleRightPosition);
            }
        }
        // The left background is set whether or not data exists, unlike the city panel.
        view.getLeftListView().setBackgroundColor(mContext.getResources().getColor(R.color.b_c_fafafa));

        return view;
    }

    private View createCategoryListView(final int position) {
        // Single list of categories; a pick sets only the menu1 id and leaves the menu2, item and
        // effect ids as they were.
        final SingleListView<Menu1FilerModel> view = new SingleListView<Menu1FilerModel>(mContext).adapter(new SimpleTextAdapter<Menu1FilerModel>(null, mContext) {
            @Override
            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                int padding = UIUtil.dp(mContext, 15);
                checkedTextView.setPadding(padding, padding, 0, padding);
                checkedTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                checkedTextView.setBackgroundResource(R.drawable.selector_filter_single);
            }

            @Override
            public String provideText(Menu1FilerModel menu1FilerModel) {
                return menu1FilerModel.getName();
            }
        }).onItemClick(new OnFilterItemClickListener<Menu1FilerModel>() {
            @Override
            public void onItemClick(Menu1FilerModel menu1FilerModel) {

                // Position comes from indexOf, so it is -1 for an object not in mMenu1FilerModels;
                // statistics then get that index plus one.
                FilterUrl.instance().mCategoryPosition = mMenu1FilerModels.indexOf(menu1FilerModel);
                FilterUrl.instance().mCategoryTitle = menu1FilerModel.getName();

                mRequestProductBean.setMenu1Id(menu1FilerModel.getMenu1_id());
                onFilterDone(position, menu1FilerModel.getName(), true, mRequestProductBean);

                ExperienceStatisticUtils.filterClassificationContentClick(menu1FilerModel.getName(),FilterUrl.instance().mCategoryPosition + 1+"");
            }
        });
        // Runs before setList, which reads mCategoryPosition to mark the selected row.
        FilterUrl.instance().getCurrentCategory(mMenu1FilerModels);
        view.setList(mMenu1FilerModels, FilterUrl.instance().mCategoryPosition);

        return view;
    }

    private View createSingleGridView() {
        SingleGridView<String> view = new SingleGridView<String>(mContext)
                .adapter(new SimpleTextAdapter<String>(null, mContext) {
                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setPadding(0, UIUtil.dp(mContext, 3), 0, UIUtil.dp(mContext, 3));
                        checkedTextView.setGravity(Gravity.CENTER);
                        checkedTextView.setBackgroundResource(R.drawable.selector_filter_grid);
                    }

                    @Override
                    public String provideText(String s) {
                        return s;
                    }
                })
                .onItemClick(new OnFilterItemClickListener<String>() {
                    @Override
                    public void onItemClick(String item) {
                    }
                });
        List<String> data = new ArrayList<>();
        for (int i = 20; i < 39; i++) {
            data.add(String.valueOf(i));
        }
        view.setList(data, -1);

        return view;
    }

    private View createSortListView(int position) {
        final SingleListView<SortFilterModel> view = new SingleListView<SortFilterModel>(mContext).adapter(new SimpleTextAdapter<SortFilterModel>(null, mContext) {
            @Override
            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                int padding = UIUtil.dp(mContext, 15);
                checkedTextView.setPadding(padding, padding, 0, padding);
                checkedTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                checkedTextView.setBackgroundResource(R.drawable.selector_filter_single);
            }

            @Override
            public String provideText(SortFilterModel sortFilterModel) {
                return sortFilterModel.getName();
            }
        }).onItemClick(new OnFilterItemClickListener<SortFilterModel>() {
            @Override
            public void onItemClick(SortFilterModel menu1FilerModel) {

                // Same indexOf lookup as the category panel: -1 when the object is not in
                // mSortFilterModels.
                FilterUrl.instance().mSortPosition = mSortFilterModels.indexOf(menu1FilerModel);
                FilterUrl.instance().mSortTitle = menu1FilerModel.getName();
                // The sort value is stored on the request as its decimal text, e.g. 15 becomes
                // "15".
                mRequestProductBean.setSort(String.valueOf(menu1FilerModel.getSort()));
                // For sort value 15, urlChanged is false and a location request starts after the
                // report, tagged with this class's TAG; any other value reports urlChanged true
                // and starts no location request.
                onFilterDone(position, menu1FilerModel.getName(), !(15 == menu1FilerModel.getSort()), mRequestProductBean);

                if(15 ==  menu1FilerModel.getSort()){
                    LocationHelper.getInstance().startLocation(Global.getAppContext(), new LocationNoDataEvent(TAG));
                }
                ExperienceStatisticUtils.filterSortContentClick(menu1FilerModel.getName());

            }
        });
        // Runs before setList, which reads mSortPosition to mark the selected row.
        FilterUrl.instance().getCurrentSort(mSortFilterModels);
        view.setList(mSortFilterModels, FilterUrl.instance().mSortPosition);

        return view;
    }

    @Override
    public void onTitleClick(int position) {

        // Forwards the tab index, type constant and title only when a listener is registered;
        // otherwise a title tap does nothing here.
        if (null != onTitleItemClickListener) {
            onTitleItemClickListener.onItemClick(position, mTitles[position].first, mTitles[position].second);
        }

    }

    /**
     * Single exit for all panels; with no OnFilterDoneListener a selection still changes the
     * request bean and FilterUrl, but no one is told.
     */
    private void onFilterDone(int position, String positionTitle, boolean urlChanged, RequestProductBean mRequestProductBean) {

        if (onFilterDoneListener != null) {
            onFilterDoneListener.onFilterDone(position, positionTitle, urlChanged, mRequestProductBean);
        }
    }

    /**
     * 设置数据源
     */
    public void setData(YuehuiFilterModel mYuehuiFilterModel, RequestProductBean mRequestProductBean) {

        // A null model leaves the earlier lists and request bean in place; a non-null model
        // replaces all four lists, even with nulls if its getters return null.
        if (mYuehuiFilterModel == null) {
            return;
        }
        // The bean is held by reference and changed in place by every click handler, so the
        // caller's own object carries each update.
        this.mRequestProductBean = mRequestProductBean;
        this.mYuehuiFilterModel = mYuehuiFilterModel;
        //修改数据源
        mCityModeData = mYuehuiFilterModel.getCity();
        mDistrictBuscircleModes = mYuehuiFilterModel.getDistrict3buscircle();
        mMenu1FilerModels = mYuehuiFilterModel.getMenu_info();
        mSortFilterModels = mYuehuiFilterModel.getSortNew();
    }

    public void setOnTitleItemClickListener(OnTitleItemClickListener onTitleItemClickListener) {
        // Optional; it stays null until set, and onTitleClick checks for that.
        this.onTitleItemClickListener = onTitleItemClickListener;
    }

    public interface OnTitleItemClickListener {
        /**
         * 标题被点击
         *
         * @param position 点击的位置
         * @param first    筛选条件对应的tab
         * @param title    设置的标题
         */
        void onItemClick(int position, int first, String title);
    }
}
