/*
 * Shows a hospital's photo albums as an optional top segment tab of album groups, a middle tab of
 * sub-albums and a pager with one picture fragment per sub-album. Each album load goes through
 * initData, whose reply records the requesting page in requestPage and passes through listener
 * into requestSuccess. requestSuccess builds the top tab once and rebuilds the middle tab and
 * fragments after the first reply and after each top tab switch. prepareViewpager then hands the
 * item list to the page that asked, or to page 0. When currentHonorYn is "1", it turns on honor
 * mode, which swaps in fixed sub-tabs and assembles the list from doctor and hospital sections.
 */
package com.selvarix.soyoungapp.main.mine.hospital.hospitalitem;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.tablayout.CommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.tablayout.widget.SegmentTabLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.main.mine.hospital.hospitalitem.request.HospitalOfficialPictureRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/app/hospital_detail_picture")
public class HospitalDetailPictureActivity extends BaseAppCompatActivity {

    /**
     * Back button in the top bar; clicks are throttled in addListener.
     */
    private SyTextView leftTv;

    private SyTextView titleTv;
    private SegmentTabLayout topTabLayout;
    CommonTabLayout middleTabLayout;
    private ViewPager viewPager;
    private ArrayList<CustomTabEntity> mTopTabEntities = new ArrayList<>();
    private ArrayList<CustomTabEntity> mMiddleTabEntities = new ArrayList<>();
    private List<HospitalOfficialPictureFragment> fragments = new ArrayList<>();
    /**
     * Reply that last rebuilt the middle tab; the tab listeners read album_name and album_name1
     * from it, so it must be set before any tab is tapped.
     */
    HospitalOfficialPictureBaseBean mModel;
    private String hospitalId, albumId, photoTypeNum, mType;
    /**
     * isFirst limits top tab setup to the first reply; isMiddleFrash asks the next reply to
     * rebuild the middle tab and pages.
     */
    private boolean isFirst = true, isMiddleFrash = true;
    int currentPosition;
    /**
     * Page that sent the latest request, or null for a request not made by a page; overwritten by
     * each reply before it is handled.
     */
    HospitalOfficialPictureFragment requestPage;
    String  currentHonorYn;
    private String albumType = "";
    /**
     * Pager positions whose data has already been requested, so swiping back to a page does not
     * reload it.
     */
    List<Integer> secondTab = new ArrayList<>();

    MyPagerAdapter myPagerAdapter;

    @Override
    protected int getContentID() {
        // Hands the base class the pager's id as its content view id.
        return R.id.hospital_picture_view_pager;
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the screen is forced back to portrait and
        // the action bar restored instead of closing the activity.
        if (JZVideoPlayer.backPress()) {
            JZUtils.scanForActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            JZVideoPlayer.showSupportActionBar(context);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_detail_picture);
        // Intent data is read first because initView checks mType and the first request needs
        // albumId and albumType.
        getIntentData();
        initView();
        addListener();
        // A null page makes the first reply fill page 0.
        initData(albumId, albumType, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, tagged with the hospital id from the intent.
        statisticBuilder.setCurrentPage("hospital_album", LoginDataCenterController.getInstance().userKey).setPageParams("hospital_id", hospitalId);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void addListener() {
        RxView.clicks(leftTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> finish());
        topTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching groups makes the next reply rebuild the middle tab and start again at
                // page 0.
                isMiddleFrash = true;
                currentPosition = 0;
                // Top tab 2 is the honor group; for example selecting position 2 sends albumType
                // "1" and turns on honor mode for the reply.
                if (position == 2) {
                    currentHonorYn = "1";
                    albumType = "1";
                } else {
                    currentHonorYn = "0";
                    albumType = "0";
                }
                initData(mModel.album_name.get(position).id, albumType, null);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        middleTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                currentPosition = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The 400 ms delay runs the load after the page switch; position is captured, so a
                // fast swipe can queue several posts.
                new Handler().postDelayed(() -> {
                    if (mModel.album_name1 != null) {
                        // Shadows the field: in honor mode page 1 requests albumType "2", and
                        // outside it the type is empty.
                        String albumType = "";
                        if ("1".equals(currentHonorYn)) {
                            albumType = String.valueOf(position + 1);
                        }
                        if (!secondTab.contains(position)) {
                            // The page passed here is where prepareViewpager will put the reply.
                            initData(mModel.album_name1.get(position).id, albumType, fragments.get(position));
                        }
                        if (secondTab != null) {
                            secondTab.add(position);
                        }
                        // The page's reply goes to the page that asked for it; currentPosition
                        // tracks the visible page.
                        currentPosition = position;
                        if (middleTabLayout != null) {
                            middleTabLayout.setCurrentTab(position);
                        }
                    }
                }, 400);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getIntentData() {
        hospitalId = getIntent().getStringExtra("hospital_id");
        albumId = getIntent().getStringExtra("album_id");
        photoTypeNum = getIntent().getStringExtra("photo_type_num");
        mType = getIntent().getStringExtra("type");
        // Launching with album id "2" opens in honor mode; any other non-empty id turns it off,
        // and an empty id leaves currentHonorYn unset.
        if (!TextUtils.isEmpty(albumId)) {
            currentHonorYn = "2".equals(albumId) ? "1" : "0";
        }
        // albumType is "1" only in honor mode, otherwise empty.
        albumType = "1".equals(currentHonorYn) ? "1" : "";
    }

    final void initData(String albumId, String mAlbumType, HospitalOfficialPictureFragment page) {
        // The loading view shows until listener reports success or failure.
        onLoading();
        HospitalOfficialPictureRequest request = new HospitalOfficialPictureRequest(hospitalId, albumId, photoTypeNum, mAlbumType, response -> {
            // Set just before handling the reply so prepareViewpager routes the result to the page
            // that made this request.
            requestPage = page;
            listener.onResponse(response);
        });
        sendRequest(request);
    }

    private void initView() {
        leftTv = findViewById(R.id.hospital_picture_top_left);
        titleTv = findViewById(R.id.top_center_title);
        topTabLayout = findViewById(R.id.hospital_detail_official_top_tab);
        topTabLayout.setIndicatorColor(ContextCompat.getColor(context, R.color.topbar_btn));
        topTabLayout.setIndicatorCornerRadius(5.0f);
        topTabLayout.setTabPadding(10);
        middleTabLayout = findViewById(R.id.hospital_detail_official_middle_tab);
        viewPager = findViewById(R.id.hospital_picture_view_pager);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        // Type "1" swaps the plain title for the group tab.
        if ("1".equals(mType)) {
            titleTv.setVisibility(View.GONE);
            topTabLayout.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            topTabLayout.setVisibility(View.GONE);
        }
    }

    HttpResponse.Listener<HospitalOfficialPictureBaseBean> listener = response -> {
        // A reply with no result leaves the screen as it is.
        if (response.result != null) {
            onLoadingSucc();
            HospitalOfficialPictureBaseBean result = response.result;
            // errorCode 0 means success; any other code shows the no-data view with the server's
            // message.
            if (0 == result.errorCode) {
                requestSuccess(result);
            } else {
                onLoadFail();
                onLoadNoData(R.drawable.error_no_search_circle, result.msg);
            }
        }
    };

    private void requestSuccess(HospitalOfficialPictureBaseBean model) {
        // A reply carrying a message gets album id "1", which is the id given to the single page
        // when no sub-albums exist.
        if (!TextUtils.isEmpty(model.msg)) {
            model.album_id = "1";
        }
        if (isFirst) {
            if ("1".equals(mType)) {
                prepareTopTab(model.album_name);
            }
            isFirst = false;
        }
        if (isMiddleFrash) {
            mModel = model;
            // Page 0 is marked as loaded because this same reply fills it in prepareViewpager.
            secondTab.clear();
            secondTab.add(0);
            fragments.clear();
            prepareMiddleTab(model);
            isMiddleFrash = false;
        }

        prepareViewpager(model);
    }

    private void prepareMiddleTab(HospitalOfficialPictureBaseBean model) {
        mMiddleTabEntities.clear();
        // Honor mode ignores the server's sub-albums and uses two fixed tabs, hospital and
        // physician, both with album id "2".
        if ("1".equals(currentHonorYn)) {
            HospitalOfficialPictureBaseBean.AlbumName albumName1 = new HospitalOfficialPictureBaseBean.AlbumName();
            albumName1.id = "2";
            albumName1.name = "医院";
            HospitalOfficialPictureBaseBean.AlbumName albumName2 = new HospitalOfficialPictureBaseBean.AlbumName();
            albumName2.id = "2";
            albumName2.name = "医师";
            model.album_name1 = new ArrayList<>();
            model.album_name1.add(albumName1);
            model.album_name1.add(albumName2);
        }
        //二级tab生成
        if (model.album_name1 != null && model.album_name1.size() > 0) {
            for (HospitalOfficialPictureBaseBean.AlbumName albumName : model.album_name1) {
                // For type "2" the hospital environment tab is relabelled as the merchant
                // environment.
                if ("2".equals(mType) && "医院环境".equals(albumName.name)) {
                    albumName.name = "商户环境";
                }
                mMiddleTabEntities.add(new TabEntity(albumName.name, 0, 0));
            }
            // A single sub-album gets a page but no tab strip.
            if (model.album_name1.size() > 1) {
                middleTabLayout.setVisibility(View.VISIBLE);
                middleTabLayout.setTabData(mMiddleTabEntities);
                middleTabLayout.setTextsize(15);
            } else {
                middleTabLayout.setVisibility(View.GONE);
            }
            for (int i = 0; i < model.album_name1.size(); i++) {
                fragments.add(HospitalOfficialPictureFragment.newInstance(model.album_name1.get(i).id,
                        hospitalId));
            }
            if (middleTabLayout != null) {
                // Restores the remembered page, which is 0 after a top tab switch.
                middleTabLayout.setCurrentTab(currentPosition);
            }
            if (viewPager != null) {
                viewPager.setCurrentItem(currentPosition);
            }
        } else {
            middleTabLayout.setVisibility(View.GONE);
            fragments.add(HospitalOfficialPictureFragment.newInstance(model.album_id, hospitalId));
        }
        // Keeping every page alive holds content already loaded, which secondTab relies on to skip
        // repeat loads.
        viewPager.setOffscreenPageLimit(fragments.size());
        myPagerAdapter.setmFragmentList(fragments);
        myPagerAdapter.notifyDataSetChanged();
    }

    private void prepareTopTab(List<HospitalOfficialPictureBaseBean.AlbumName> albumName) {
        mTopTabEntities.clear();
        if (albumName != null && albumName.size() > 0) {
            // The segment tab takes plain titles, one per album group in server order.
            String[] titles = new String[albumName.size()];
            for (int i = 0; i < albumName.size(); i++) {
                titles[i] = albumName.get(i).name;
            }
            for (HospitalOfficialPictureBaseBean.AlbumName name : albumName) {
                mTopTabEntities.add(new TabEntity(name.name, 0, 0));
            }
            if (albumName.size() > 0) {
                topTabLayout.setVisibility(View.VISIBLE);
                topTabLayout.setTabData(titles);
                // Preselects the tab matching the launch album id: "1" picks tab 1 and "2" picks
                // tab 2.
                if ("1".equals(albumId)) {
                    topTabLayout.setCurrentTab(1);
                } else if ("2".equals(albumId)) {
                    topTabLayout.setCurrentTab(2);
                }
            }
        } else {
            topTabLayout.setVisibility(View.GONE);
        }
    }

    private void prepareViewpager(HospitalOfficialPictureBaseBean model) {
        // Honor mode rebuilds the list from doctor sections, then hospital sections, each in the
        // order patents, awards, works.
        if ("1".equals(currentHonorYn)) {
            model.list = new ArrayList<>();
            if (model.doctor != null && model.doctor.zhuanli != null && model.doctor.zhuanli.size() > 0) {
                // Only the first item of a section gets the header label; for example two doctor
                // patents then one hospital award give three items, with headers on items 0 and 2.
                model.doctor.zhuanli.get(0).merlinName = "专利认证";
                model.list.addAll(model.doctor.zhuanli);
            }
            if (model.doctor != null && model.doctor.rongyu != null && model.doctor.rongyu.size() > 0) {
                model.doctor.rongyu.get(0).merlinName = "所获奖项";
                model.list.addAll(model.doctor.rongyu);
            }
            if (model.doctor != null && model.doctor.zhuzuo != null && model.doctor.zhuzuo.size() > 0) {
                model.doctor.zhuzuo.get(0).merlinName = "著作";
                model.list.addAll(model.doctor.zhuzuo);
            }
            if (model.hospital != null && model.hospital.zhuanli != null && model.hospital.zhuanli.size() > 0) {
                model.hospital.zhuanli.get(0).merlinName = "专利认证";
                for (HospitalOfficialPictureItemBean item : model.hospital.zhuanli) {
                    model.list.add(item);
                }
            }
            if (model.hospital != null && model.hospital.rongyu != null && model.hospital.rongyu.size() > 0) {
                model.hospital.rongyu.get(0).merlinName = "所获奖项";
                for (HospitalOfficialPictureItemBean item : model.hospital.rongyu) {
                    model.list.add(item);
                }
            }
            if (model.hospital != null && model.hospital.zhuzuo != null && model.hospital.zhuzuo.size() > 0) {
                model.hospital.zhuzuo.get(0).merlinName = "著作";
                for (HospitalOfficialPictureItemBean item : model.hospital.zhuzuo) {
                    model.list.add(item);
                }
            }
        }
        // An empty list leaves the target page unchanged.
        if (model.list == null || model.list.size() <= 0) {
            return;
        }
        // A middle page's reply fills that page; any other reply fills page 0, which always exists.
        (requestPage != null ? requestPage : fragments.get(0)).setContentData(model.list, model.msg);
    }

    /**
     * Serves the current fragment list to the pager; the list is replaced after each middle tab
     * rebuild.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        private List<HospitalOfficialPictureFragment> mFragmentList = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            if (mFragmentList != null)
                return mFragmentList.size();

            return 0;
        }

        @Override
        public HospitalOfficialPictureFragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager recreate all pages after
            // notifyDataSetChanged, so pages from a replaced list are not reused.
            return POSITION_NONE;
        }


        /**
         * Copies the entries into the adapter's own list, so later clears of the activity's list
         * do not change it.
         */
        public void setmFragmentList(List<HospitalOfficialPictureFragment> list) {
            mFragmentList.clear();
            mFragmentList.addAll(list);

        }
    }


    /**
     * Opens this screen through the router with the four extras that getIntentData reads.
     */
    public static void startHospitalPictureActivity(Context context, String hospitalId, String albumId,
                                                    String photoTypeNum, String type) {
        new Router("/app/hospital_detail_picture").build().withString("hospital_id", hospitalId)
                .withString("album_id", albumId)
                .withString("photo_type_num", photoTypeNum).withString("type", type)
                .navigation(context);
    }

}
