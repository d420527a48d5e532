/*
 * Shows a project category as two swipeable tab pages, goods and cases, each backed by its own
 * fragment. The ids read from a deep link or from intent extras fix a level: 1 to 3 for project
 * depth and 4 for an effect tag. The level decides which statistic a title tap posts and where a
 * header tap leads. Tapping the title opens a project popup through the goods fragment's
 * popupLogic, and the choice comes back as a Message to the handler, which starts a new instance
 * of this activity or the item page. The fragments read the parsed ids through getIntent2, so
 * parseIntent must run before they are built.
 */
package com.selvarix.soyoungapp.ui.main.yuehui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.utils.ScreenUtils;
import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.utils.log.LogUtils;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.base.SearchWordController;
import com.selvarix.soyoungapp.main.home.search.SearchMainActivity;
import com.selvarix.soyoungapp.main.home.search.adapter.TabFragmentPagerAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemSecondActivity;
import com.selvarix.soyoungapp.ui.main.yuehui.fragment.CaseFragment;
import com.selvarix.soyoungapp.ui.main.yuehui.fragment.GoodsFragment;
import com.selvarix.soyoungapp.ui.main.yuehui.fragment.IntentHolder;
import com.selvarix.soyoungapp.ui.main.yuehui.model.ItemInfo;
import com.selvarix.soyoungapp.ui.main.yuehui.project.adapter.ProjectItemAdapter;
import com.selvarix.soyoungapp.ui.main.yuehui.project.adapter.ProjectItemView;
import com.selvarix.soyoungapp.ui.main.yuehui.project.listener.HeaderClickListener;
import com.selvarix.soyoungapp.ui.main.yuehui.project.mode.MedicalBeautyLogicBean;
import com.selvarix.soyoungapp.ui.main.yuehui.project.tablayout.CommonTabLayout;
import com.selvarix.soyoungapp.ui.main.yuehui.project.tablayout.TabEntity;
import com.selvarix.soyoungapp.ui.main.yuehui.project.tablayout.listener.CustomTabEntity;
import com.selvarix.soyoungapp.ui.main.yuehui.project.tablayout.listener.OnTabSelectListener;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.TongJiUtils;
import com.selvarix.soyoungapp.widget.CommonFloatView;
import com.selvarix.soyoungapp.widget.FlowLayout;
import com.selvarix.soyoungapp.widget.MyCanTouchViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jcvideoplayer_lib.JCVideoPlayer;
import jcvideoplayer_lib.JCVideoPlayerManager;

public class MedicalBeautyShopActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener,
        IntentHolder, HeaderClickListener {

    /**
     * Static, so every instance of this activity shares it. Each instance sets it in onCreate and
     * parseIntent, restores its own value on resume, and the click handlers read it.
     */
    public static int               currentLevel       = 1;
    private TopBar                  topBar;
    private CommonFloatView         floatView;
    private AppBarLayout            appBarLayout;
    private MyCanTouchViewPager     viewPager;
    public CommonTabLayout          tabLayout;

    private LinearLayout            levelMainLayout;
    private LinearLayout            levelDetailsLayout;
    private ImageView               oneLevelImg;
    private FlowLayout              levelItems;
    private SyTextView              levelViewDetails;
    private SyTextView              levelText;

    public ProjectItemView          itemAdapter;
    
    private TabFragmentPagerAdapter pagerAdapter;

    private GoodsFragment           goodsFragment;
    private CaseFragment            caseFragment;

    /**
     * Deep-link project_type codes: 1 is a first-level project, 9 a second-level project and 10 an
     * item.
     */
    private final String           TYPE_PROJECT       = "1";
    private final String           TYPE_MENU2         = "9";
    private final String            TYPE_ITEM          = "10";

    private FragmentManager         fragmentManager    = null;
    private Fragment                currentFragment    = null;
    private Intent                  intent             = null;


    private String                  menu1Id            = "0";
    private String                  menu2Id            = "0";
    private String                  itemId             = "0";
    private String                  effectId           = "0";
    private String                  projectType        = "";
    private String                  projectId          = "";
    private String                  title              = "";
    /**
     * Written into the "level" extra by parseIntent, and stays 0 when the ids match none of the
     * three project levels.
     */
    private int                     level              = 0;
    /**
     * This instance's own level, kept because the static currentLevel can be overwritten by
     * another instance and is put back in onResume.
     */
    private int                     pageLevel          = 1;
    private String fromAction                          = "";

    /**
     * The order must match the order of the fragments list, because tab index and pager index are
     * used as the same number.
     */
    private String[]                tabTitles          = { "商品", "案例" };

    public              boolean     isAppBarExpanded   = true;
    /**
     * Index of the page on screen, kept in step by onPageSelected.
     */
    private int                     currentPage        = 0;
    private ArrayList<CustomTabEntity> tabEntities     = new ArrayList<>();
    private List<Fragment> fragments =new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_beauty_new);
        fromAction = getIntent().getStringExtra("from_action");
        currentLevel = 1;
        initView();
    }

    private void initView() {
        intent = getIntent();
        parseIntent();
        // Taken after parseIntent, so it holds the level derived from this instance's ids.
        pageLevel = currentLevel;
        // Gets this activity as its HeaderClickListener, so taps on the level items it fills in
        // arrive at headerLisener.
        itemAdapter = new ProjectItemAdapter(this, this);
        fragmentManager = getSupportFragmentManager();
        topBar = (TopBar)findViewById(R.id.top_bar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setRightImg(getResources().getDrawable(R.drawable.top_sousuo));
        topBar.setStatusBarHeight(ScreenUtils.getStatusBarHeight(context));
        topBar.initIcons("chart.goods.icons", context, false, "callback");
        topBar.getCenterTitleView().setCompoundDrawablePadding(DensityUtils.dp2px(context,5.0f));
        floatView = (CommonFloatView)findViewById(R.id.commonFloat);

        appBarLayout = (AppBarLayout)findViewById(R.id.appbar);
        tabLayout = (CommonTabLayout)findViewById(R.id.tabs);
        viewPager = (MyCanTouchViewPager)findViewById(R.id.viewpager);

        levelMainLayout = (LinearLayout)findViewById(R.id.level_main_layout);
        oneLevelImg = (ImageView)findViewById(R.id.one_level_img);
        levelItems = (FlowLayout)findViewById(R.id.level_items);
        levelDetailsLayout = (LinearLayout)findViewById(R.id.level_view_details_ll);
        levelViewDetails = (SyTextView)findViewById(R.id.level_view_details);
        levelText = (SyTextView)findViewById(R.id.level_text);

        initListeners();

        // Both fragments get the same bundle, so both see the same from_action and the level as
        // fragment_type.
        Bundle args = new Bundle();
        args.putString("from_action", fromAction);
        args.putInt("fragment_type", currentLevel);
        goodsFragment = GoodsFragment.newInstance(args);
        fragments.add(goodsFragment);
        caseFragment = CaseFragment.newInstance(args);
        // The case fragment is handed the goods fragment instance, so goodsFragment must exist
        // first.
        caseFragment.setGoodsFragment(goodsFragment);
        fragments.add(caseFragment);

        // With a limit of 2 pages, neither fragment is destroyed while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        tabLayout.setTabData(tabEntities);
        // currentPage is 0 at this point, so the goods page is shown. Its fragment is cast to
        // LazyLoadBaseFragment and prepareFetchData(true) is called on it directly, so any
        // fragment placed in this list must extend that type.
        viewPager.setCurrentItem(currentPage);
        ((LazyLoadBaseFragment)fragments.get(currentPage)).prepareFetchData(true);
    }

    private void initListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override public void onTabSelect(int position) {
                // Reads the tab layout's current tab rather than the position argument to choose
                // the page.
                viewPager.setCurrentItem(tabLayout.getCurrentTab(),true);
            }

            @Override public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override public void onPageSelected(final int position) {
                // The tab highlight moves 200 ms later through a new Handler on the main thread.
                // The setCurrentItem call below targets the page that is already selected.
                currentPage = position;
                LogUtils.debug("=====SEARCH===onPageSelected");
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        tabLayout.setCurrentTab(position);
                    }
                },200);
                viewPager.setCurrentItem(position);
            }

            @Override public void onPageScrollStateChanged(int state) {}
        });

        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setRightClick(new BaseOnClickListener() {
            @Override public void onViewClick(View v) {
                Intent goSearch = new Intent(MedicalBeautyShopActivity.this,SearchMainActivity.class);
                goSearch.putExtra("default_position",1);
                // The district comes from whatever the goods fragment holds when the tap happens.
                goSearch.putExtra("district_id",goodsFragment.districtId);
                // A suggested search word is sent only when the shared list has entries. With
                // exactly one entry the index stays 0.
                if (SearchWordController.getInstance().homesearchwords!=null && SearchWordController.getInstance().homesearchwords.size()>0) {
                    int index = 0;
                    if (SearchWordController.getInstance().homesearchwords.size()>1) index = new Random().nextInt(SearchWordController.getInstance().homesearchwords.size()-1);
                    goSearch.putExtra("homesearchwords",SearchWordController.getInstance().homesearchwords.get(index));
                }
                startActivity(goSearch);
            }
        });

        topBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_project, 0);
        topBar.getCenterTitleView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Level 4, the effect-tag page, posts no popup statistic but still opens the
                // popup.
                if (currentLevel == 1) {
                    TongJiUtils.postTongji("goods.choice.project1.map");
                } else if (currentLevel == 2) {
                    TongJiUtils.postTongji("goods.choice.project2.map");
                } else if (currentLevel == 3) {
                    TongJiUtils.postTongji("goods.choice.project3.map");
                }
                // The bean carries the current ids, the goods fragment's left index and project
                // list, and this activity's handler, so the popup's result is delivered to the
                // handler below as a Message.
                MedicalBeautyLogicBean logicBean = new MedicalBeautyLogicBean();
                logicBean.handler = handler;
                logicBean.context = context;
                logicBean.mPopShowView = topBar;
                logicBean.menu1_id = menu1Id;
                logicBean.menu2_id = menu2Id;
                logicBean.item_id = itemId;
                logicBean.mItemLeftindex = goodsFragment.itemLeftIndex;
                logicBean.mTempItemLeftindex = goodsFragment.itemLeftIndex;
                logicBean.mTopProjectList = goodsFragment.topProjectList;
                goodsFragment.popupLogic
                        .showProjectPopup(logicBean);
                // A second statistic is posted for every title tap, whatever the level.
                statisticBuilder.setEventName("product_list:top_category").setEventParams().setEventType("0");
                FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
            }
        });

    }

    /**
     * Receives the popup's choice. msg.obj must be a MedicalBeautyLogicBean, and any other
     * hanlerType is ignored.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MedicalBeautyLogicBean logicBean = (MedicalBeautyLogicBean)msg.obj;

            if (logicBean.hanlerType == MedicalBeautyLogicBean.HanlderType.PROJECT_RIGHT_ONE) {

                String name = logicBean.name;
                String tag = logicBean.tag;
                int index = logicBean.mItemLeftindex;

                // If the chosen name equals the left-column project's own name or the "see all"
                // string, only menu1_id is sent and the new page resolves to level 1. Any other
                // name sends its tag as menu2_id, so for example menu1 "5" with tag "12" opens a
                // level-2 page.
                if (name.equals(goodsFragment.topProjectList.get(index).getName()) || name.equals(getResources().getString(R.string.see_all1))) {
                    Intent intent = new Intent(context, MedicalBeautyShopActivity.class);
                    intent.putExtra("menu1_id", logicBean.menu1_id);
                    intent.putExtra("title", name);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MedicalBeautyShopActivity.class);
                    intent.putExtra("menu1_id", logicBean.menu1_id);
                    intent.putExtra("menu2_id", tag);
                    intent.putExtra("title", name);
                    startActivity(intent);
                }
            } else if (logicBean.hanlerType == MedicalBeautyLogicBean.HanlderType.PROJECT_RIGHT_TWO) {
                {
                    // A right-column item choice opens the item page with the bean's item_id.
                    Intent intent = new Intent(context, MainpageItemSecondActivity.class);
                    intent.putExtra("item_id", logicBean.item_id);
                    context.startActivity(intent);
                }
            }
        }
    };

    /**
     * Reads the ids from a deep link or the intent extras and derives the project level.
     */
    private void parseIntent() {
        // Only VIEW intents are treated as deep links. The host selects which query parameters are
        // read.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = getIntent().getData();
            String host = uri.getHost();
            if (host.equals("project")) {
                projectType = uri.getQueryParameter("project_type");
                // A missing project_type becomes "", so the equals checks below never see null.
                if (projectType == null) projectType = "";
                projectId = uri.getQueryParameter("project_id");
                title = uri.getQueryParameter("title");
            } else if (host.equals("effecttag")) {
                effectId = uri.getQueryParameter("effect_id");
                projectType = "effecttag";
            }
            // The link is turned into an ordinary extras intent held in the field, so the extras
            // checks below and getIntent2 both use it. getIntent() still returns the original link
            // intent.
            intent = new Intent(MedicalBeautyShopActivity.this, MedicalBeautyShopActivity.class);
            intent.putExtra("title", title);
            if (projectType.equals(TYPE_PROJECT)) {// 一级项目传参
                intent.putExtra("menu1_id", projectId);
            } else if (projectType.equals(TYPE_MENU2)) {// 二级项目
                intent.putExtra("menu2_id", projectId);
            } else if (projectType.equals(TYPE_ITEM)) {// item详情
                // An item link also sets itemId directly, besides putting it into the extras.
                itemId = projectId;
                intent.putExtra("item_id", projectId);
            } else if (projectType.equals("effecttag")) {// 功效标签
                intent.putExtra("effect_id", effectId);
            }
        }
        // Each extra overrides its field only when present. Otherwise the field keeps its "0" or
        // "" default.
        if (intent.hasExtra("title")) title = intent.getStringExtra("title");
        if (intent.hasExtra("menu1_id")) menu1Id = intent.getStringExtra("menu1_id");
        if (intent.hasExtra("menu2_id")) menu2Id = intent.getStringExtra("menu2_id");
        if (intent.hasExtra("item_id")) itemId = intent.getStringExtra("item_id");
        if (intent.hasExtra("effect_id")) effectId = intent.getStringExtra("effect_id");
        // The checks run from shallow to deep, and each later one ignores the shallower ids. menu1
        // "5" with all others "0" gives level 1. menu2 "12" gives level 2 whatever menu1 holds. An
        // item id gives 3. An effect id alone sets currentLevel to 4 and leaves level as it was.
        if (!isEmptyId(menu1Id) && isEmptyId(menu2Id) && isEmptyId(itemId) && isEmptyId(effectId)) {
            level = 1;
            currentLevel = 1;
        } else if (!isEmptyId(menu2Id) && isEmptyId(itemId) && isEmptyId(effectId)) {
            level = 2;
            currentLevel = 2;
        } else if (!isEmptyId(itemId) && isEmptyId(effectId)) {
            level = 3;
            currentLevel = 3;
        } else if (!isEmptyId(effectId)) {
            currentLevel = 4;
        }
        // Replaces any earlier "level" extra, so fragments read the derived value.
        if (intent.hasExtra("level")) intent.removeExtra("level");
        intent.putExtra("level", level);
    }

    private boolean isEmptyId(String id) {
        // Treats null, "", "0" and "null" as no id. "null" is what String.valueOf produces for a
        // missing view tag.
        return TextUtils.isEmpty(id) || "0".equals(id) || "null".equals(id);
    }

    public void updateCenterTitle(String titleName) {
        // An empty name falls back to the title parsed from the intent.
        if (!TextUtils.isEmpty(titleName)) topBar.setCenterTitle(titleName);
        else topBar.setCenterTitle(title);
    }


    public void showLevelInfoWithExtra(ItemInfo itemInfo, String extra) {
        // A null ItemInfo hides the whole level block rather than leaving old items on screen.
        if (itemInfo != null) {
            levelMainLayout.setVisibility(View.VISIBLE);
            itemAdapter.setLevelItemsWithExtra(levelItems, levelText, itemInfo.name, itemInfo, extra);
        } else {
            levelMainLayout.setVisibility(View.GONE);
        }
    }

    public void showLevelInfo(ItemInfo itemInfo) {
        // Same as showLevelInfoWithExtra, without the extra text.
        if (itemInfo != null) {
            levelMainLayout.setVisibility(View.VISIBLE);
            itemAdapter.setLevelItems(levelItems, levelText, itemInfo.name, itemInfo);
        } else {
            levelMainLayout.setVisibility(View.GONE);
        }
    }

    public void showEffectInfo(ItemInfo itemInfo) {
        // The block is shown only when there is at least one effect. The adapter also receives the
        // current ids so it can build the effect items.
        if (itemInfo != null && itemInfo.effect != null && itemInfo.effect.size() > 0) {
            levelMainLayout.setVisibility(View.VISIBLE);
            itemAdapter.setEffectItems(levelItems, itemInfo.effect, menu1Id, menu2Id, itemId);
        } else {
            levelMainLayout.setVisibility(View.GONE);
        }
    }

    public void resetCaseFragment(){
        // Clears the case fragment's initiated flag, so its data is treated as not yet loaded.
        if (caseFragment!=null) {
            caseFragment.isDataInitiated = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so offset callbacks arrive only while the activity is
        // in the foreground.
        appBarLayout.addOnOffsetChangedListener(this);
        // Another instance of this activity may have changed the shared static since this one was
        // last shown.
        currentLevel = pageLevel;
    }

    @Override
    protected void onDestroy() {
        // Playing videos are released before the activity is torn down.
        JCVideoPlayerManager.onReleaseAllVideos();
        super.onDestroy();

        if (floatView != null) {
            floatView.remove();
        }
        if (currentFragment != null)
            currentFragment = null;
    }

    @Override
    public Intent getIntent2() {
        return intent;
    }

    @Override public void onBackPressed() {

        // The activity closes only when JCVideoPlayer.backPress() returns false, that is, when the
        // player did not consume the press.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
        JCVideoPlayerManager.onVideoPause();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Only an offset of exactly 0 counts as expanded. Any collapse, even partial, sets the
        // flag to false.
        if (verticalOffset == 0) {
            isAppBarExpanded = true;
        } else {
            isAppBarExpanded = false;
        }
    }

    @Override public void headerLisener(View view) {
        // Stays "" at level 4, where no navigation happens, and the statistic below is then posted
        // with an empty id.
        String statValue = "";
        if (currentLevel == 1) {
            TongJiUtils.postTongji("goods.choice.project1.project2");
            // At level 1 a tap opens a deeper page of this activity. The view's menu2_id tag makes
            // it level 2, and a menu_type tag of "item" adds item_id, which makes it level 3.
            Intent intent = new Intent(context,
                    MedicalBeautyShopActivity.class);
            intent.putExtra("menu1_id", menu1Id);
            intent.putExtra("menu2_id", String.valueOf(view.getTag(R.id.menu2_id)));
            statValue = String.valueOf(view.getTag(R.id.menu2_id));
            if (String.valueOf(view.getTag(R.id.menu_type)).equals("item")) {
                intent.putExtra("item_id", String.valueOf(view.getTag(R.id.item_id)));
                statValue = String.valueOf(view.getTag(R.id.item_id));
            }
            // The view must be a SyTextView, because its text is used as the next page's title.
            intent.putExtra("title", String.valueOf(((SyTextView)view).getText()));
            startActivity(intent);
        } else if (currentLevel == 2) {
            TongJiUtils.postTongji("goods.choice.project2.project2");
            statValue = String.valueOf(view.getTag());
            // At level 2 the view's own tag is used as the item id for the item page.
            Intent intent = new Intent(context,MainpageItemSecondActivity.class);
            intent.putExtra("item_id", statValue);
            context.startActivity(intent);
        } else if (currentLevel == 3) {
            // At level 3 all project ids are reset to "0" and the tag becomes the effect id, so
            // the new page resolves to level 4.
            Intent intent = new Intent(context,MedicalBeautyShopActivity.class);
            intent.putExtra("menu1_id","0");
            intent.putExtra("menu2_id","0");
            intent.putExtra("item_id","0");
            intent.putExtra("effect_id",String.valueOf(view.getTag()));
            statValue = String.valueOf(view.getTag());
            intent.putExtra("title", String.valueOf(((SyTextView)view).getText()));
            startActivity(intent);
        }
        // The event records the tapped id and the level it was tapped from, such as "item_2".
        statisticBuilder.setEventName("product_list:include_project").setEventParams("item_id ",statValue,"item_level","item_"+String.valueOf(currentLevel)).setEventType("1");
        FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
    }
}
