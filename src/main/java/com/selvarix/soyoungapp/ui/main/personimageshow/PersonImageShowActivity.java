/*
 * Shows a full-screen, draggable pager of photos passed in through the intent, opening on the
 * photo whose image_url matches "current_url". Both the top bar title and a pager label show a
 * 1-based "current/total" counter, and every page change updates both and logs a statistic. While
 * it is alive it listens on EventBus for PersonFrefreshEvent, marks matching posts as favorited,
 * refreshes the pages and passes the post id and main position on through BaseObservable. A tap on
 * a picture or a drag release closes it.
 */
package com.selvarix.soyoungapp.ui.main.personimageshow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.utils.ScreenUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.base.BaseObservable;
import com.selvarix.soyoungapp.beauty.showpic.DragViewPager;
import com.selvarix.soyoungapp.event.PersonFrefreshEvent;
import com.selvarix.soyoungapp.model.PersonPhotoMode;
import com.selvarix.soyoungapp.ui.main.personimageshow.adapter.PersonSamplePagerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/person_image_show")
public class PersonImageShowActivity extends BaseAppCompatActivity implements DragViewPager.IAnimClose {
    public static final int TO_BEAUTYCONTENTNEW_ACTIVITY = 10065;
    /**
     * Read from the "mainposition" extra, handed to the adapter, and sent back as arg1 in each
     * favorite broadcast.
     */
    private int mMainPosition = 0;
    private ArrayList<PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean> mSimpleList;// 一级页面所有列表
    /**
     * Index of the shown photo. It starts at the photo that matches current_url, stays 0 if none
     * matches, and onPageSelected keeps it current.
     */
    private int mCurrentPosition = 0;

    private PersonSamplePagerAdapter mPersonSamplePagerAdapter;
    private TopBar mTopBar;
    private int mX;// One picture click location X
    private int mY;// One picture to click on the location of Y
    private int mW;// A picture of the click on the width of the image
    private int mH;// A picture of the click after the height of the image
    private ViewPager mViewPager;
    private SyTextView mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);

        setContentView(R.layout.activity_person_imageshower);

        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);

        // 获取数据，并取得当前位置
        initData();

        // Init UI
        initView();

        // Runs after initView because the listener is set on mViewPager, which initView assigns.
        initLisener();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Marks the post as favorited in the list and refreshes the pages.
     *
     * @param mEventCenter
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PersonFrefreshEvent mEventCenter) {
        // 取到id
        String ids = mEventCenter.postId;
        //更改列表集合里面的字段
        for (int i = 0; i < mSimpleList.size(); i++) {
            // The loop does not break, so every entry with this post_id is updated, not only the
            // first.
            if (ids.equals(mSimpleList.get(i).post_id)) {
                /* "用户是否收藏：0-未收藏 1-已收藏", */
                if ("0".equals(mSimpleList.get(i).is_favorite)) {
                    mSimpleList.get(i).is_favorite = "1";

                    // up_cnt is stored as text, so it is parsed, raised by one and turned back
                    // into a string: "12" becomes "13".
                    mSimpleList.get(i).up_cnt = (Integer.parseInt(mSimpleList.get(i).up_cnt) + 1) + "";
                }
            }
        }
        // The flag is set before notifyDataSetChanged so it is already in place when the adapter
        // rebuilds its pages.
        mPersonSamplePagerAdapter.setMengCengFlag(true);
        mPersonSamplePagerAdapter.notifyDataSetChanged();

        // arg1 carries the main position and obj the post id, so observers of BaseObservable can
        // find the changed post.
        Message message = new Message();
        message.arg1 = mMainPosition;
        message.obj = ids;
        BaseObservable.getBaseObservable().nitifyInformation(message);

    }

    private void initData() {
        Intent intent = getIntent();

        if (null != intent) {
            mX = intent.getIntExtra("x", 0);
            mY = intent.getIntExtra("y", 0);
            mW = intent.getIntExtra("w", 0);
            mH = intent.getIntExtra("h", 0);

            // The list arrives as a Serializable extra under "samplelist" and is cast to the photo
            // list type.
            mSimpleList = (ArrayList<PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean>) intent.getSerializableExtra("samplelist");

            mMainPosition = intent.getIntExtra("mainposition", 0);

            String currentUrl = intent.getStringExtra("current_url");

            // Picks the first entry whose image_url equals current_url. For example, a match on
            // the third entry gives index 2, and the counter reads "3/N".
            for (int i = 0; i < mSimpleList.size(); i++) {
                if (currentUrl.equals(mSimpleList.get(i).image_url)) {
                    mCurrentPosition = i;
                    break;
                }
            }

        }
    }

    private void initLisener() {
        mViewPager.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                // position is 0-based, so the first of 5 photos shows "1/5". The same text goes to
                // both the pager label and the top bar title.
                mPager.setText(String.format("%s/%s", position + 1, mSimpleList.size()));
                mTopBar.setCenterTitle(String.format("%s/%s", position + 1, mSimpleList.size()));

                // statisticBuilder comes from the base activity, and each page selection records a
                // "lightbox:side" action with flag "0".
                statisticBuilder.setAction("lightbox:side").setActionExtras(new String[0]).setFlag("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initView() {
        mTopBar = (TopBar) findViewById(R.id.topBar);
        mTopBar.hideTopBarLine();
        mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_white_b));
        mTopBar.setTopBarBg(context.getResources().getColor(R.color.imgshow_bg));
        mTopBar.setCenterTitle(String.format("%s/%s", mCurrentPosition + 1, mSimpleList.size()));
        mTopBar.setCenterTitleTextColor(context.getResources().getColor(R.color.white));
        mTopBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                PersonImageShowActivity.this.finish();
            }
        });
        // The posted runnable runs after layout, when the top bar height is known. It moves the
        // click y from screen coordinates into the pager's area by taking off the status bar and
        // top bar heights, e.g. 500 − 60 − 120 = 380, then sends the corrected params to the
        // pager.
        mTopBar.post(new Runnable() {
            @Override
            public void run() {
                int y = mY - ScreenUtils.getStatusBarHeight(PersonImageShowActivity.this) - mTopBar.getHeight();
                mY = y;
                ((DragViewPager) mViewPager).setParams(mX, mY, mW, mH);
            }
        });

        mPager = (SyTextView) findViewById(R.id.pager);
        mPager.setText(String.format("%s/%s", mCurrentPosition + 1, mSimpleList.size()));
        // mViewPager is assigned after the runnable above is posted, but that runnable runs later
        // on the main thread, so it sees this value. The setParams call below uses the uncorrected
        // mY until then.
        mViewPager = (DragViewPager) findViewById(R.id.view_pager);
        ((DragViewPager) mViewPager).setIAnimClose(this);
        ((DragViewPager) mViewPager).setParams(mX, mY, mW, mH);
        // The adapter gets the same list object that the favorite event edits, so those edits show
        // after notifyDataSetChanged.
        mPersonSamplePagerAdapter = new PersonSamplePagerAdapter(context, mMainPosition, mSimpleList);
        mViewPager.setAdapter(mPersonSamplePagerAdapter);
        // Jumps straight to the tapped photo found in initData instead of starting at the first
        // page.
        mViewPager.setCurrentItem(mCurrentPosition);
        // Keeps one page on each side of the current one built off-screen.
        mViewPager.setOffscreenPageLimit(1);
    }

    /**
     * Implements interface click pictures
     */
    @Override
    public void onPictureClick() {
        // A tap on the picture closes the viewer, as a drag release does in onPictureRelease.
        finish();
    }

    /**
     * Implements drag detection operation
     *
     * @param view
     */
    @Override
    public void onPictureRelease(View view) {
        finish();
    }
}
