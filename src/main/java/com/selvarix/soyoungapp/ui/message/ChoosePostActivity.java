/*
 * A three-tab picker in which a CommonTabLayout and a ViewPager of ChoosePostFragment pages stay
 * in step. onCreate sets the layout, then initView builds the tabs and pages, then addListener
 * wires them together. Tab i and page i refer to the same list because both are filled in the same
 * order. A page change updates the selected tab, and a tab tap scrolls the pager.
 */
package com.selvarix.soyoungapp.ui.message;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.tablayout.CommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.ui.message.fragment.ChoosePostFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/choose_post")
public class ChoosePostActivity extends BaseActivity {

    private TopBar topBar;

    private ViewPager viewPager;
    private CommonTabLayout tabLayout;


    //tab标签
    private CustomTabEntity collect;
    private CustomTabEntity publish;
    private CustomTabEntity recentlyViewed;

    @Override
    protected int getContentID() {
        return R.id.listview;
    }

    public void getData(int type) {

    }



    /**
     * Must run after setContentView, because it looks up views in activity_choose_post, and before
     * addListener, which uses the topBar, viewPager and tabLayout fields set here.
     */
    public void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);

        Drawable drawable = getResources().getDrawable(R.drawable.top_back_b);
        topBar.setLeftImg(drawable);
        topBar.setTitle(R.string.select_post_diary);

        tabLayout = (CommonTabLayout) findViewById(R.id.choose_post_tab);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        collect = new TabEntity(getResources().getString(R.string.choose_post_my_collect),0,0);
        publish = new TabEntity(getResources().getString(R.string.choose_post_my_publish),0,0);
        recentlyViewed = new TabEntity(getResources().getString(R.string.choose_post_recently_view),0,0);
        // The add order fixes the tab indices: 0 collect, 1 publish, 2 recently viewed. The
        // fragment list below must use the same order.
        tabs.add(collect);
        tabs.add(publish);
        tabs.add(recentlyViewed);
        tabLayout.setTabData(tabs);

         viewPager = (ViewPager) findViewById(R.id.choose_post_view_pager);
         //为viewPager准备fragment
        List<ChoosePostFragment> views = new ArrayList<>();

        // Each fragment gets a type code string. The three pages are built up front and handed to
        // the pager adapter as a fixed list.
        ChoosePostFragment collectFragment = ChoosePostFragment.newInstance("3");  //我的收藏
        views.add(collectFragment);

        ChoosePostFragment publishFragment  = ChoosePostFragment.newInstance("1");  //我的发表
        views.add(publishFragment);

        ChoosePostFragment recentlyViewedFragment = ChoosePostFragment.newInstance("4"); //最近浏览
        views.add(recentlyViewedFragment);

        // FragmentPagerAdapter asks getItem for a position only when no fragment for it is
        // attached yet; here that call always returns one of the instances built above.
        ViewAdapter adapter = new ViewAdapter(getSupportFragmentManager(), views);
        viewPager.setAdapter(adapter);
        // Starts on the first tab, which matches the ViewPager's default first page.
        tabLayout.setCurrentTab(0);
    }

    /**
     * 为viewPager填充
     */
    class ViewAdapter extends FragmentPagerAdapter{

        /**
         * The empty initial list is replaced at once by the constructor argument, which must be
         * non-null for getCount.
         */
        private  List<ChoosePostFragment> list = new ArrayList<>();
        public ViewAdapter(FragmentManager fm,List<ChoosePostFragment> list) {
            super(fm);
            this.list = list;
        }


        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

    }

    /**
     * The order matters: the layout must exist before initView looks up views, and the fields must
     * be set before addListener uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_post);
        initView();
        getData(0);
        addListener();
    }


    private void addListener(){
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // The back arrow in the top bar just closes the picker.
                finish();
            }
        });

        // Swiping the pager moves the tab indicator to the same index.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tapping a tab smoothly scrolls the pager to that page. With the page listener above,
        // either input keeps both widgets aligned.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position,true);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void onReloadClick() {

    }
}
