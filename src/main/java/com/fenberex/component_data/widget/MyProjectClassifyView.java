/*
 * Shows a three-level category picker: a left list of top-level rows, a right column of
 * second-level headers (each with a flow of third-level buttons), and an optional banner above
 * them. All selection state lives in a shared MedicalBeautyLogicBean handed in through
 * setMedicalBeautyLogicBean, which must run before anything renders. That call picks one of two
 * data shapes: mTopItemList when it is non-null, otherwise mTopProjectList. Clicks on the left
 * list only browse, by moving mTempItemLeftindex and rebuilding the right column. Clicks on a
 * header or button commit the ids, name and level into the bean, copy mTempItemLeftindex into
 * mItemLeftindex, call the ProjectClassifyListener, and dismiss the bean's mTopPop.
 */
package com.fenberex.component_data.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.TextViewUtils;
import com.fenberex.common.widget.AutoScrollViewPager;
import com.fenberex.common.widget.AutoViewPagerAdapter;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.adapter.LifeMedicalProjectLeftAdapter;
import com.fenberex.component_data.adapter.MedicalProjectLeftAdapter;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.MedicalBeautyLogicBean;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.library.viewpagerindictor.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constructor only inflates and binds the child views, so the view stays empty until a bean
 * is supplied.
 */
public class MyProjectClassifyView extends RelativeLayout {

    public static int VIEW_TYPE_DEFAULT = 1;
    private int viewType = 0;

    /**
     * Right-hand container holding one inflated row per second-level entry; it is emptied and
     * refilled on every render.
     */
    private LinearLayout itemsLayout;
    private Context context;
    private ListView leftItemList;
    /**
     * Adapter for the project-shaped left list, built in setMedicalBeautyLogicBean; in the
     * mTopItemList case the list is given a different adapter afterwards.
     */
    private MedicalProjectLeftAdapter leftAdapter;
    /**
     * Shared, mutable state that both the click handlers and the caller read;
     * getMedicalBeautyLogicBean returns this same instance.
     */
    private MedicalBeautyLogicBean logicBean;
    private View rootView;
    private ProjectClassifyListener classifyListener;

    /**
     * Banner views: setupBanner shows either the pager with its indicator, or the single picture,
     * or none of them.
     */
    private AutoScrollViewPager menuViewPager;
    private LinePageIndicator pageIndicator;
    private ImageView singlePic;

    private ProjectClassifyBannerListener bannerListener;
    /**
     * Style strategy used by both render methods and by leftAdapter, so it has to exist before any
     * rendering; setMedicalBeautyLogicBean creates it first.
     */
    private MyProjectClassBtnInterface btnInterface;

    /**
     * Inflates zone_project_items into this layout and caches its child views.
     */
    public MyProjectClassifyView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public MyProjectClassifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public MyProjectClassifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }


    /**
     * Sets up the project-shaped left list. It first marks the row at mItemLeftindex as selected
     * and installs the click handler. If menu1_id is set, the first row whose menu1_id matches it
     * wins instead and both indices move to that row. It then renders the right column for
     * mTempItemLeftindex. Example: mItemLeftindex 2 and menu1_id matching row 4 leave only row 4
     * flagged, with both indices set to 4.
     */
    private void initTopList() {

        // Clearing every flag first means at most one row ends up flagged.
        for (int i = 0; i < logicBean.mTopProjectList.size(); i++) {
            logicBean.mTopProjectList.get(i).selected = "0";
        }
        // Skips the flag when the stored index is past the end; for example, with 3 rows and index
        // 3 no row is marked.
        if (logicBean.mTopProjectList.size() > 0 && logicBean.mItemLeftindex < logicBean.mTopProjectList.size())
            logicBean.mTopProjectList.get(logicBean.mItemLeftindex).selected = "1";
        // Left-list clicks only move mTempItemLeftindex; mItemLeftindex stays untouched until an
        // entry on the right is clicked.
        leftItemList.setOnItemClickListener(new BaseOnItemClickListener(200L) {
            @Override
            public void onViewItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // A repeated click on the row already shown returns early, so the column is not
                // rebuilt and the listener is not called again.
                if (logicBean.mTempItemLeftindex == position) {
                    return;
                }
                logicBean.mTempItemLeftindex = position;
                for (int i = 0; i < logicBean.mTopProjectList.size(); i++) {
                    logicBean.mTopProjectList.get(i).selected = "0";
                }
                logicBean.mTopProjectList.get(position).selected = "1";
                logicBean.menu1_id = logicBean.mTopProjectList.get(position).menu1_id;
                // isLeft true tells the listener that this callback came from browsing the left
                // list rather than from picking an entry.
                logicBean.isLeft = true;
                logicBean.name = logicBean.mTopProjectList.get(position).name;
                // The right column is rebuilt before the adapter refresh and the callback, so the
                // listener sees a view that already matches the new row.
                renderSonItems(position);
                leftAdapter.notifyDataSetChanged();
                if (null != classifyListener) {
                    classifyListener.callBack(logicBean);
                }
            }
        });

        // Restores the selection from a previously chosen menu1_id, compared without regard to
        // case; break keeps the first match.
        if (!TextUtils.isEmpty(logicBean.menu1_id)) {
            for (int i = 0; i < logicBean.mTopProjectList.size(); i++) {
                if (logicBean.menu1_id.equalsIgnoreCase(logicBean.mTopProjectList.get(i).menu1_id)) {
                    for (int j = 0; j < logicBean.mTopProjectList.size(); j++) {
                        logicBean.mTopProjectList.get(j).selected = "0";
                    }
                    logicBean.mTopProjectList.get(i).selected = "1";
                    logicBean.mItemLeftindex = i;
                    logicBean.mTempItemLeftindex = i;
                    // Scrolls the list so the restored row is visible.
                    leftItemList.setSelection(logicBean.mItemLeftindex);
                    break;
                }
            }
        }
        leftAdapter.notifyDataSetChanged();
        // Renders from mTempItemLeftindex. If menu1_id matched no row, this keeps whatever value
        // the bean already held, which can differ from the flagged mItemLeftindex.
        renderSonItems(logicBean.mTempItemLeftindex);
    }

    /**
     * Builds the right column for one project-shaped top row: its banner, then one inflated item
     * per second-level entry, with a header and a flow of third-level buttons. The row's son list
     * is read without a null check, so position must be a valid row with a non-null son.
     */
    private void renderSonItems(int position) {
        setupBanner(logicBean.mTopProjectList.get(position).banner);
        itemsLayout.removeAllViews();
        final List<Menu1FilerModel> tier2List = logicBean.mTopProjectList.get(position).son;
        for (int t2 = 0; t2 < tier2List.size(); t2++) {
            // Inflated without a parent; the finished item is appended to itemsLayout at the end
            // of the loop.
            View t2Item = LayoutInflater.from(context).inflate(R.layout.layout_project_detail_pop_item, null);
            FlowLayout tier3Layout = (FlowLayout) t2Item.findViewById(R.id.items_layout);
            View lineView = t2Item.findViewById(R.id.prject_details_pop_item_view);

            List<Menu1FilerModel> tier3List = tier2List.get(t2).son;
            // An entry with no third-level children hides both its flow layout and its divider
            // line.
            if (tier3List == null || tier3List.size() <= 0) {
                tier3Layout.setVisibility(GONE);
                lineView.setVisibility(GONE);
            } else {
                tier3Layout.setVisibility(VISIBLE);
                lineView.setVisibility(VISIBLE);
            }

            if (tier3List != null) {
                for (int item = 0; item < tier3List.size(); item++) {
                    final Menu1FilerModel detail = tier3List.get(item);
                    final SyTextView classify = new SyTextView(context);
                    classify.setText(detail.getName());

                    // Applies the base style, then at most one override. A button whose item_id
                    // equals the bean's item_id takes the second style even when its own selected
                    // flag is "1"; otherwise selected "1" gives the third style.
                    btnInterface.applyFirstPressedStyle(classify);
                    if (!TextUtils.isEmpty(logicBean.item_id) && logicBean.item_id.equals(tier3List.get(item).item_id)) {
                        btnInterface.applySecondPressedStyle(classify);
                    } else if ("1".equals(tier3List.get(item).selected)) {
                        btnInterface.applyThirdPressedStyle(classify);
                    }

                    classify.setGravity(Gravity.CENTER);
                    classify.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    classify.setClickable(true);
                    classify.setPadding(SystemUtils.dip2px(context, 10.0F), 0, SystemUtils.dip2px(context, 10.0F), 0);
                    classify.setHeight(SystemUtils.dip2px(context, 27.0F));
                    // Copy of the loop index, because the click handler needs a final value; it is
                    // stored as logicBean.position.
                    final int clickPos = item;
                    classify.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            String name = String.valueOf(((SyTextView) v).getText());
                            logicBean.name = name;
                            // Picking a third-level entry commits the browsed left row.
                            logicBean.mItemLeftindex = logicBean.mTempItemLeftindex; //点击3级菜单后，默认保存菜单选中状态
                            logicBean.menu1_id = detail.menu1_id;
                            logicBean.menu2_id = detail.menu2_id;
                            logicBean.item_id = detail.item_id;
                            logicBean.level = detail.level;
                            logicBean.position = clickPos;
                            logicBean.type = detail.type;
                            logicBean.isLeft = false;
                            // Clears the top-level flag and the first second-level flag of every
                            // row; the chosen button is identified through item_id instead.
                            for (int i = 0; i < logicBean.mTopProjectList.size(); i++) {
                                logicBean.mTopProjectList.get(i).selected = "0";
                                logicBean.mTopProjectList.get(i).son.get(0).selected = "0";
                            }
                            if (classifyListener != null) {
                                classifyListener.callBack(logicBean);
                            }
                            // Dismissed after the callback, so the listener reads the bean before
                            // the popup closes; mTopPop must be non-null.
                            logicBean.mTopPop.dismiss();
                        }
                    });
                    tier3Layout.addView(classify);
                }
            }
            SyTextView headerView = (SyTextView) t2Item.findViewById(R.id.text);
            // Stores the header's index; the header click handler reads it back as text and parses
            // it.
            headerView.setTag(R.id.item_positon, t2);
            final Menu1FilerModel parent = tier2List.get(t2);
            headerView.setText(tier2List.get(t2).getName());

            // Headers without a menu2_id (empty or "0") take their style from their own selected
            // flag. Others are highlighted when their menu2_id equals the bean's; for example, a
            // bean menu2_id of "5" highlights the header whose menu2_id is "5".
            if (TextUtils.isEmpty(tier2List.get(t2).menu2_id) || "0".equals(tier2List.get(t2).menu2_id)) {
                if ("1".equals(tier2List.get(t2).selected)) {
                    btnInterface.applyHintStyle(headerView);
                } else {
                    btnInterface.applyCountStyle(headerView);
                }

                if (!TextUtils.isEmpty(tier2List.get(t2).item_id)) {
                    // The tag holds this row's index for the header click handler.
                    headerView.setTag(R.id.item_positon, t2);
                    headerView.setText(tier2List.get(t2).getName()); //获取第t2个2级菜单
                } else if (TextUtils.isEmpty(tier2List.get(t2).getName())) {
                    // A header with no item_id and an empty name falls back to the name of the
                    // first second-level entry.
                    headerView.setText(tier2List.get(0).getName());
                }
            } else {
                if (!"0".equals(logicBean.menu2_id) && !TextUtils.isEmpty(logicBean.menu2_id)
                        && logicBean.menu2_id.equals(tier2List.get(t2).menu2_id + "")) {
                    btnInterface.applyHintStyle(headerView);
                } else {
                    btnInterface.applyCountStyle(headerView);
                }
            }

            // The trailing arrow drawable is dropped only when both menu1_id and menu2_id are "0".
            if ("0".equals(tier2List.get(t2).getMenu1_id())
                    && "0".equals(tier2List.get(t2).getMenu2_id())) {
                TextViewUtils.setDrawables(headerView, 0, 0, 0, 0);
            } else{
                TextViewUtils.setDrawables(headerView, 0, 0, R.drawable.project_pop_one_level_normal, 0);
            }

            headerView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The tag holds an int, so pos is its decimal text, for example "3".
                    String pos = String.valueOf(v.getTag(R.id.item_positon));
                    // An item_id that is empty, "0" or "null" makes the header act as a
                    // category-level choice. Any other value makes it act as a concrete item, and
                    // its index is also recorded.
                    if (TextUtils.isEmpty(parent.getItem_id()) || "0".equals(parent.getItem_id()) || "null".equals(parent.getItem_id())) {
                        logicBean.level = parent.level;
                        logicBean.type = parent.type;
                        logicBean.mItemLeftindex = logicBean.mTempItemLeftindex; //点击2级菜单后，默认保存菜单选中状态
                        // menu1_id comes from the committed left row, not from the header.
                        logicBean.menu1_id = logicBean.mTopProjectList.get(logicBean.mItemLeftindex).menu1_id;
                        String name = null;
                        // When item_id is empty or "null", the matching top row and its first
                        // second-level entry are flagged, and the name becomes the top row's name.
                        // When item_id is "0", the matching row's flags are cleared and the header
                        // text is used as the name.
                        if (TextUtils.isEmpty(parent.getItem_id()) || "null".equals(parent.getItem_id())) {
                            for (int i = 0; i < logicBean.mTopProjectList.size(); i++) {
                                if (logicBean.menu1_id.equalsIgnoreCase(logicBean.mTopProjectList.get(i).menu1_id)) {
                                    name = logicBean.mTopProjectList.get(i).getName();
                                    logicBean.mTopProjectList.get(i).selected = "1";
                                    logicBean.mTopProjectList.get(i).son.get(0).selected = "1";
                                } else {
                                    logicBean.mTopProjectList.get(i).selected = "0";
                                    logicBean.mTopProjectList.get(i).son.get(0).selected = "0";
                                }
                            }
                        } else {
                            for (int i = 0; i < logicBean.mTopProjectList.size(); i++) {
                                if (logicBean.menu1_id.equalsIgnoreCase(logicBean.mTopProjectList.get(i).menu1_id)) {
                                    logicBean.mTopProjectList.get(i).selected = "0";
                                    logicBean.mTopProjectList.get(i).son.get(0).selected = "0";
                                }
                            }
                        }
                        // Falls back to the header's own text when no top row supplied a name.
                        if (TextUtils.isEmpty(name)) {
                            name = String.valueOf(((SyTextView) v).getText());
                        }
                        logicBean.name = name;
                        logicBean.menu2_id = parent.getMenu2_id();
                        logicBean.item_id = parent.getItem_id();
                    } else {
                        String name = String.valueOf(((SyTextView) v).getText());
                        logicBean.name = name;
                        logicBean.mItemLeftindex = logicBean.mTempItemLeftindex; //点击3级菜单后，默认保存菜单选中状态
                        logicBean.menu1_id = logicBean.mTopProjectList.get(logicBean.mItemLeftindex).menu1_id;
                        logicBean.menu2_id = parent.getMenu2_id();
                        logicBean.item_id = parent.getItem_id();
                        logicBean.level = parent.level;
                        logicBean.type = parent.type;
                        // pos is this header's index, tagged on every header. Only the clicked
                        // second-level entry under the current top-level row stays selected.
                        int position = Integer.parseInt(pos);
                        logicBean.position = position;
                        // The loop below rewrites every flag, leaving only the clicked index
                        // selected. For example, 4 entries and position 2 end as 0, 0, 1, 0.
                        logicBean.mTopProjectList.get(logicBean.mItemLeftindex).son.get(position).selected = "1";
                        for (int i = 0; i < logicBean.mTopProjectList.get(logicBean.mItemLeftindex).son.size(); i++) {
                            if (position == i) {
                                logicBean.mTopProjectList.get(logicBean.mItemLeftindex).son.get(position).selected = "1";
                            } else {
                                logicBean.mTopProjectList.get(logicBean.mItemLeftindex).son.get(i).selected = "0";
                            }
                        }
                    }
                    // isLeft is reset only when a listener is registered.
                    if (classifyListener != null) {
                        logicBean.isLeft = false;
                        classifyListener.callBack(logicBean);
                    }
                    // The popup closes whether or not a listener exists.
                    logicBean.mTopPop.dismiss();
                }
            });
            itemsLayout.addView(t2Item);
        }
    }


    /**
     * The layout is attached to this view. The stored context is later cast to Activity in
     * setupBanner, so banners need the view to be built with an Activity context.
     */
    private void inflateLayout(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.zone_project_items, this);
        bindViews(rootView);
    }


    /**
     * Child views are looked up once here and reused on every render.
     */
    private void bindViews(View rootView) {
        itemsLayout = (LinearLayout) rootView.findViewById(R.id.items_layout);
        leftItemList = (ListView) rootView.findViewById(R.id.left_item_list);
        menuViewPager = (AutoScrollViewPager) rootView.findViewById(R.id.menu_viewpager);
        pageIndicator = (LinePageIndicator) rootView.findViewById(R.id.indicator);
        singlePic = (ImageView) rootView.findViewById(R.id.single_pic);
    }

    /**
     * A non-null mTopItemList selects the item-menu variant, which installs its own adapter;
     * otherwise the project-shaped list uses the adapter set in setMedicalBeautyLogicBean.
     */
    private void setupLeftList(MedicalBeautyLogicBean logicBean) {
        if (null != logicBean.mTopItemList) {
            initLifeTopList();
        } else {
            initTopList();
        }
    }

    /**
     * Picks a banner layout by count: none hides everything; one shows a static rounded image;
     * more fill the auto-scrolling pager and indicator. Images are (display width − 90dp) wide and
     * 35% of that tall. For example, a 1080px display at density 3 gives 1080 − 270 = 810px wide
     * and (int)(810 × 0.35) = 283px tall.
     */
    private void setupBanner(final List<Menu1FilerModel.MenuBannerBean> mTopProjectList) {
        if (mTopProjectList == null || mTopProjectList.size() == 0) {
            menuViewPager.setVisibility(GONE);
            pageIndicator.setVisibility(GONE);
            singlePic.setVisibility(GONE);
            return;
        }
        if (mTopProjectList.size() == 1) {
            menuViewPager.setVisibility(GONE);
            pageIndicator.setVisibility(GONE);
            singlePic.setVisibility(View.VISIBLE);
            // height here holds the image width; clipHeight is the real height.
            int height = SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 90);
            int clipHeight = (int) (height * 0.35f);
            singlePic.setLayoutParams(new RelativeLayout.LayoutParams(SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 90), clipHeight));
            ImageWorker.loadRoundedCornerImage(context, mTopProjectList.get(0).u, singlePic, SystemUtils.dip2px(context, 4.0F));
            singlePic.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(final View view) {

                    if (bannerListener != null) {
                        // The single banner is always reported at position 0.
                        bannerListener.callBackBanner(mTopProjectList.get(0), 0);
                    }
                }
            });
            return;
        }

        menuViewPager.setVisibility(VISIBLE);
        pageIndicator.setVisibility(VISIBLE);
        singlePic.setVisibility(GONE);

        final List<ImageView> list = new ArrayList<>();
        for (int i = 0; i < mTopProjectList.size(); i++) {
            ImageView topAdImage = new ImageView(context);
            // The view id carries the banner index, which the click handler passes on through
            // view.getId(); for example, the third image reports 2.
            topAdImage.setId(i);
            final Menu1FilerModel.MenuBannerBean bean = mTopProjectList.get(i);
            int height = SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 90);
            int clipHeight = (int) (height * 0.35f);
            topAdImage.setLayoutParams(new LinearLayout.LayoutParams(SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 90), clipHeight));
            ImageWorker.loadRoundedCornerImage(context, mTopProjectList.get(i).u, topAdImage, SystemUtils.dip2px(context, 4.0F));
            topAdImage.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(final View view) {
                    if (bannerListener != null) {
                        bannerListener.callBackBanner(bean, view.getId());
                    }

                }
            });
            list.add(topAdImage);
        }
        // Copies the images into a List of View for the pager adapter.
        AutoViewPagerAdapter adapter = new AutoViewPagerAdapter(new ArrayList<View>(list));
        menuViewPager.setAdapter(adapter);
        // Auto-scroll advances one page every 3000 ms.
        menuViewPager.setInterval(3000L);
        menuViewPager.setCurrentItem(0);
        pageIndicator.setViewPager(menuViewPager, 0,list.size());
        if (list.size() > 1) {
            menuViewPager.startAutoScroll();
        }

        menuViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The modulo keeps the indicator index between 0 and size − 1; for example, page 7
                // with 5 banners selects indicator 2.
                pageIndicator.setSelectedPage(i % list.size(), i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }


    /**
     * Item-menu counterpart of initTopList. It still clears and sets the flags on mTopProjectList,
     * so that list must be non-null here too. It then builds a LifeMedicalProjectLeftAdapter over
     * mTopItemList, restores the row matching menu1_id, and renders that row.
     */
    private void initLifeTopList() {
        for (int i = 0; i < logicBean.mTopProjectList.size(); i++) {
            logicBean.mTopProjectList.get(i).selected = "0";
        }
        if (logicBean.mTopProjectList.size() > 0 && logicBean.mItemLeftindex < logicBean.mTopProjectList.size())
            logicBean.mTopProjectList.get(logicBean.mItemLeftindex).selected = "1";

        // This local adapter replaces the one attached in setMedicalBeautyLogicBean; the refresh
        // calls in this method act on it, not on the field.
        final LifeMedicalProjectLeftAdapter leftAdapter = new LifeMedicalProjectLeftAdapter(context, logicBean.mTopItemList);
        leftItemList.setAdapter(leftAdapter);
        leftItemList.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There is no early return for the current row, and no listener callback: each
                // click rebuilds the column and only updates the flags and menu1_id.
                logicBean.mTempItemLeftindex = position;
                for (int i = 0; i < logicBean.mTopItemList.size(); i++) {
                    logicBean.mTopItemList.get(i).setSelected("0");
                }
                logicBean.mTopItemList.get(position).setSelected("1");
                logicBean.menu1_id = logicBean.mTopItemList.get(position).getMenu1_id();
                renderLifeItems(position);
                leftAdapter.notifyDataSetChanged();
            }
        });

        // Same restore rule as initTopList: the first row whose menu1_id matches, ignoring case,
        // becomes both the committed and the browsed index.
        if (!TextUtils.isEmpty(logicBean.menu1_id)) {
            for (int i = 0; i < logicBean.mTopItemList.size(); i++) {
                if (logicBean.menu1_id.equalsIgnoreCase(logicBean.mTopItemList.get(i).getMenu1_id())) {
                    for (int j = 0; j < logicBean.mTopItemList.size(); j++) {
                        logicBean.mTopItemList.get(j).setSelected("0");
                    }
                    logicBean.mTopItemList.get(i).setSelected("1");
                    logicBean.mItemLeftindex = i;
                    logicBean.mTempItemLeftindex = i;
                    leftItemList.setSelection(logicBean.mItemLeftindex);
                    break;
                }
            }
        }

        leftAdapter.notifyDataSetChanged();
        renderLifeItems(logicBean.mTempItemLeftindex);
    }


    /**
     * Item-menu counterpart of renderSonItems: no banner, and the divider is hidden only on the
     * last row. The whole body sits in a try/catch, so a failure such as an index out of range
     * stops the build midway. Rows added so far stay on screen and the stack trace is printed.
     */
    private void renderLifeItems(int position) {
        try {
            itemsLayout.removeAllViews();
            final List<ItemMenu> tier2List = logicBean.mTopItemList.get(position).getMenu2();
            for (int t2 = 0; t2 < tier2List.size(); t2++) {
                View t2Item = LayoutInflater.from(context).inflate(R.layout.layout_project_detail_pop_item, null);
                FlowLayout tier3Layout = (FlowLayout) t2Item.findViewById(R.id.items_layout);
                View lineView = t2Item.findViewById(R.id.prject_details_pop_item_view);

                // With 3 rows, rows 0 and 1 show their divider and row 2 does not.
                if (t2 == (tier2List.size() - 1)) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
                List<ItemMenu> tier3List = tier2List.get(t2).getItem();
                if (tier3List != null && tier3List.size() > 0) {
                    tier3Layout.setVisibility(View.VISIBLE);
                } else {
                    tier3Layout.setVisibility(GONE);
                }
                if (tier3List != null) {
                    for (int item = 0; item < tier3List.size(); item++) {
                        final ItemMenu detail = tier3List.get(item);
                        final SyTextView classify = new SyTextView(context);
                        classify.setText(tier3List.get(item).getName());
                        btnInterface.applyFirstPressedStyle(classify);
                        // Only buttons with a non-empty item_id get an override. The priority is:
                        // matching the bean's item_id, then a selected parent header, then the
                        // button's own selected flag.
                        if (null != tier3List.get(item).getItem_id() && !TextUtils.isEmpty(tier3List.get(item).getItem_id())) {
                            if (!TextUtils.isEmpty(logicBean.item_id) && logicBean.item_id.equals(tier3List.get(item).getItem_id())) {
                                btnInterface.applySecondPressedStyle(classify);
                            } else if ("1".equals(tier2List.get(t2).getSelected())) {
                                btnInterface.applyThirdPressedStyle(classify);
                            } else if ("1".equals(tier3List.get(item).getSelected())) {
                                btnInterface.applyThirdPressedStyle(classify);
                            }
                        }
                        classify.setGravity(Gravity.CENTER);
                        classify.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        classify.setClickable(true);
                        classify.setPadding(SystemUtils.dip2px(context, 10.0F), 0, SystemUtils.dip2px(context, 10.0F), 0);
                        classify.setHeight(SystemUtils.dip2px(context, 25.0F));
                        classify.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                String name = String.valueOf(((SyTextView) v).getText());
                                logicBean.name = name;
                                logicBean.mItemLeftindex = logicBean.mTempItemLeftindex; //点击3级菜单后，默认保存菜单选中状态
                                logicBean.menu1_id = detail.getMenu1_id();
                                logicBean.menu2_id = detail.getMenu2_id();
                                logicBean.item_id = detail.getItem_id();
                                logicBean.level = detail.level;
                                // Clears the flags as in renderSonItems. Unlike there, type and
                                // position in the bean are left unchanged.
                                for (int i = 0; i < logicBean.mTopItemList.size(); i++) {
                                    logicBean.mTopItemList.get(i).setSelected("0");
                                    logicBean.mTopItemList.get(i).getMenu2().get(0).setSelected("0");
                                }
                                if (classifyListener != null) {
                                    logicBean.isLeft = false;
                                    classifyListener.callBack(logicBean);
                                }
                                logicBean.mTopPop.dismiss();
                            }
                        });
                        tier3Layout.addView(classify);
                    }
                }

                SyTextView headerView = (SyTextView) t2Item.findViewById(R.id.text);
                headerView.setTag(R.id.item_positon, t2);
                final ItemMenu parent = tier2List.get(t2);
                headerView.setText(tier2List.get(t2).getName());

                if (TextUtils.isEmpty(tier2List.get(t2).getMenu2_id()) || "0".equals(tier2List.get(t2).getMenu2_id())) {
                    if ("1".equals(tier2List.get(t2).getSelected())) {
                        btnInterface.applyHintStyle(headerView);
                    } else {
                        btnInterface.applyCountStyle(headerView);
                    }
                    if (!TextUtils.isEmpty(tier2List.get(t2).getItem_id())) {
                        headerView.setTag(R.id.item_positon, t2);
                        // mTempItemLeftindex always equals position here, since both callers
                        // render the browsed row, so this reads the same entry as
                        // tier2List.get(t2).
                        headerView.setText(logicBean.mTopItemList.get(logicBean.mTempItemLeftindex).getMenu2()
                                .get(t2).getName()); //获取第t2个2级菜单
                    } else {
                        // A header without an item_id shows the first second-level entry's name.
                        headerView.setText(logicBean.mTopItemList.get(logicBean.mTempItemLeftindex).getMenu2()
                                .get(0).getName()); //获取第一个2级菜单
                    }
                } else {
                    if (!"0".equals(logicBean.menu2_id) && !TextUtils.isEmpty(logicBean.menu2_id)
                            && logicBean.menu2_id.equals(tier2List.get(t2).getMenu2_id())) {
                        btnInterface.applyHintStyle(headerView);
                    } else {
                        btnInterface.applyCountStyle(headerView);
                    }
                }

                headerView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        String pos = String.valueOf(v.getTag(R.id.item_positon));

                        // This branch tests the parent's menu_id, whereas the project variant
                        // tests item_id; empty, "0" or "null" makes the header a category-level
                        // choice.
                        if (TextUtils.isEmpty(parent.getMenu_id()) || "0".equals(parent.getMenu_id()) || "null".equals(parent.getMenu_id())) {
                            logicBean.level = parent.level;
                            logicBean.mItemLeftindex = logicBean.mTempItemLeftindex; //点击2级菜单后，默认保存菜单选中状态
                            logicBean.menu1_id = logicBean.mTopItemList.get(logicBean.mItemLeftindex).getMenu1_id();
                            String name = null;

                            // Same flag rules as the project variant: an empty or "null" item_id
                            // flags the matching top row and takes its name, while any other value
                            // clears that row's flags.
                            if (TextUtils.isEmpty(parent.getItem_id()) || "null".equals(parent.getItem_id())) {
                                for (int i = 0; i < logicBean.mTopItemList.size(); i++) {
                                    if (logicBean.menu1_id.equalsIgnoreCase(logicBean.mTopItemList.get(i).getMenu1_id())) {
                                        name = logicBean.mTopItemList.get(i).getName();
                                        logicBean.mTopItemList.get(i).setSelected("1");
                                        logicBean.mTopItemList.get(i).getMenu2().get(0).setSelected("1");
                                    } else {
                                        logicBean.mTopItemList.get(i).setSelected("0");
                                        logicBean.mTopItemList.get(i).getMenu2().get(0).setSelected("0");
                                    }
                                }
                            } else {
                                for (int i = 0; i < logicBean.mTopItemList.size(); i++) {
                                    if (logicBean.menu1_id.equalsIgnoreCase(logicBean.mTopItemList.get(i)
                                            .getMenu1_id())) {
                                        logicBean.mTopItemList.get(i).setSelected("0");
                                        logicBean.mTopItemList.get(i).getMenu2().get(0).setSelected("0");
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(name)) {
                                name = String.valueOf(((SyTextView) v).getText());
                            }
                            logicBean.name = name;
                            logicBean.menu2_id = parent.getMenu2_id();
                            logicBean.item_id = parent.getItem_id();
                        } else {
                            String name = String.valueOf(((SyTextView) v).getText());
                            logicBean.name = name;
                            logicBean.mItemLeftindex = logicBean.mTempItemLeftindex; //点击3级菜单后，默认保存菜单选中状态
                            logicBean.menu1_id = logicBean.mTopItemList.get(logicBean.mItemLeftindex).getMenu1_id();
                            logicBean.menu2_id = parent.getMenu2_id();
                            logicBean.item_id = parent.getItem_id();
                            logicBean.level = parent.level;
                            // pos is this header's index, tagged on every header.
                            int position = Integer.parseInt(pos);
                            // The loop below leaves only the clicked second-level entry of the
                            // committed row flagged.
                            logicBean.mTopItemList.get(logicBean.mItemLeftindex).getMenu2().get(position).setSelected("1");
                            for (int i = 0; i < logicBean.mTopItemList.get(logicBean.mItemLeftindex).getMenu2().size(); i++) {
                                if (position == i) {
                                    logicBean.mTopItemList.get(logicBean.mItemLeftindex)
                                            .getMenu2().get(position).setSelected("1");
                                } else {
                                    logicBean.mTopItemList.get(logicBean.mItemLeftindex)
                                            .getMenu2().get(i).setSelected("0");
                                }
                            }
                        }
                        // The callback happens only when a listener is registered; the popup is
                        // dismissed in both cases.
                        if (classifyListener != null) {
                            logicBean.isLeft = false;
                            classifyListener.callBack(logicBean);
                        }
                        logicBean.mTopPop.dismiss();
                    }
                });

                itemsLayout.addView(t2Item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the live bean that the click handlers mutate, not a copy.
     */
    public MedicalBeautyLogicBean getMedicalBeautyLogicBean() {
        return logicBean;
    }

    public void setBannerListener(ProjectClassifyBannerListener listener) {
        this.bannerListener = listener;
    }

    /**
     * Entry point that must run before any interaction. It creates the style strategy, attaches a
     * MedicalProjectLeftAdapter over mTopProjectList, then builds the left list and right column
     * through setupLeftList. Calling it again replaces the bean and rebuilds everything.
     */
    public void setMedicalBeautyLogicBean(final MedicalBeautyLogicBean logicBean) {
        this.logicBean = logicBean;
        btnInterface = new MyProjectBtnTypeAllImpl();
        leftAdapter = new MedicalProjectLeftAdapter(context, logicBean.mTopProjectList,btnInterface);
        leftItemList.setAdapter(leftAdapter);
        setupLeftList(logicBean);
    }

    /**
     * The listener receives the bean after every committing click, and also after project-variant
     * left-list clicks with isLeft true.
     */
    public void setProjectClassifyListener(ProjectClassifyListener listener) {
        this.classifyListener = listener;
    }

    public void setView_type(int type) {
        this.viewType = type;
    }

    /**
     * Gets the same bean instance that this view keeps changing.
     */
    public interface ProjectClassifyListener {
        void callBack(MedicalBeautyLogicBean logicBean);
    }

    /**
     * position is the banner's index within the list passed to setupBanner.
     */
    public interface ProjectClassifyBannerListener {
        void callBackBanner(Menu1FilerModel.MenuBannerBean bean, int position);
    }
}
