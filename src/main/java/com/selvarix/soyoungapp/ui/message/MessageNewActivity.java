/*
 * Hosts five message pages in a ViewPager under a matching tab bar. Each page's index in fragments
 * is also its tab position and its CurrentItem_* value. Tab taps, swipes and the CurrentItem extra
 * all move both widgets together. The private-message and notify fragments report unread counts
 * back through the two listener interfaces, which turn them into a dot on the matching tab. Back
 * presses are also forwarded to the hospital message fragment when that is the first page.
 */
package com.selvarix.soyoungapp.ui.message;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.tablayout.CommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.ui.message.fragment.MessageFlagNewFragment;
import com.selvarix.soyoungapp.ui.message.fragment.MessageMsgHosFragment;
import com.selvarix.soyoungapp.ui.message.fragment.MessageMsgNewFragment;
import com.selvarix.soyoungapp.ui.message.fragment.MessageNotifyNewFragment;
import com.selvarix.soyoungapp.ui.message.fragment.OnFragmentMsgListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：私信、评论、赞、粉丝、通知
 * <p>
 * The extra CurrentItem picks the page. Comment, up and fans are MessageFlagNewFragment with the
 * type codes "1", "2" and "3". Institution and hospital service accounts (certified type 2 or 7)
 * get MessageMsgHosFragment for their messages.
 */
@Route(path = "/app/message_new")
public class MessageNewActivity extends BaseActivity implements OnFragmentMsgListener,
        MessageNotifyNewFragment.OnFragmentNotifyListener {

    /**
     * These values are positions in fragments and in the tab bar. Reordering the pages means
     * changing them too.
     */
    public static final int CurrentItem_Msg = 0;
    public static final int CurrentItem_Comment = 1;
    public static final int CurrentItem_Up = 2;
    public static final int CurrentItem_Fans = 3;
    public static final int CurrentItem_Notify = 4;

    private TopBar topBar;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * This list is filled once in initView. The same list object is handed to ViewAdapter, and the
     * listeners below look pages up in it by position.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_new);
        initView();
        addListener();
        // This must run after initView, because it bounds the index by fragments.size().
        selectItem(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the extras of the newest launch rather than
        // the first one.
        setIntent(intent);
        selectItem(intent);
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);
        Drawable drawable = getResources().getDrawable(R.drawable.top_back_b);
        topBar.setLeftImg(drawable);
        topBar.setTitle(R.string.message_new_title);

        tabLayout = (CommonTabLayout) findViewById(R.id.message_new_tab);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(getResources().getString(R.string.message_new_tab_msg), 0, 0));
        tabs.add(new TabEntity(getResources().getString(R.string.message_new_tab_comment), 0, 0));
        tabs.add(new TabEntity(getResources().getString(R.string.message_new_tab_up), 0, 0));
        tabs.add(new TabEntity(getResources().getString(R.string.message_new_tab_fans), 0, 0));
        tabs.add(new TabEntity(getResources().getString(R.string.message_new_tab_notify), 0, 0));
        tabLayout.setTabData(tabs);

        // Fragment order must match the tab order and the CurrentItem_* values.
        if (!TextUtils.isEmpty(FlagSpUtils.getCertifiedIdType2Or7(context))) {
            // Service accounts get the hospital variant as page 0. Either variant gets this
            // activity as listener, so its unread count reaches onMsgInteraction.
            MessageMsgHosFragment hosFragment = MessageMsgHosFragment.newInstance("", "");
            hosFragment.setmListener(this);
            fragments.add(hosFragment);
        } else {
            MessageMsgNewFragment msgFragment = MessageMsgNewFragment.newInstance("", "");
            msgFragment.setmListener(this);
            fragments.add(msgFragment);
        }
        fragments.add(MessageFlagNewFragment.newInstance("1", ""));
        fragments.add(MessageFlagNewFragment.newInstance("2", ""));
        fragments.add(MessageFlagNewFragment.newInstance("3", ""));
        MessageNotifyNewFragment notifyFragment = MessageNotifyNewFragment.newInstance("", "");
        notifyFragment.setmListener(this);
        fragments.add(notifyFragment);

        viewPager = (ViewPager) findViewById(R.id.message_new_view_pager);
        // A limit equal to the page count keeps all five fragments alive, so none is destroyed and
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new ViewAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setCurrentTab(0);
    }

    private void addListener() {
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        // A swipe moves the tab indicator and a tab tap scrolls the pager, so the two stay in step.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the tab that is already selected asks that page to refresh, but only if
                // the page implements MessageRefreshInterface. Other pages ignore the tap.
                if (fragments.get(position) instanceof MessageRefreshInterface) {
                    ((MessageRefreshInterface) fragments.get(position)).onRefresh(true);
                }
            }
        });
    }

    private void selectItem(Intent intent) {
        // A missing intent or extra opens page 0. An out-of-range value is clamped back to page 0:
        // for example, CurrentItem 7 or -1 both open the private messages.
        int currentItem = intent == null ? CurrentItem_Msg : intent.getIntExtra("CurrentItem", CurrentItem_Msg);
        if (currentItem < 0 || currentItem >= fragments.size()) {
            currentItem = CurrentItem_Msg;
        }
        viewPager.setCurrentItem(currentItem);
        // The tab is also set directly because ViewPager raises no page-selected event when it is
        // already on that page.
        tabLayout.setCurrentTab(currentItem);
    }

    @Override
    public void onBackPressed() {
        // The hospital fragment is told about the back press first. The activity then still closes
        // normally.
        if (fragments.get(CurrentItem_Msg) instanceof MessageMsgHosFragment) {
            ((MessageMsgHosFragment) fragments.get(CurrentItem_Msg)).onPressBack();
        }
        super.onBackPressed();
    }

    /**
     * 私信未读数
     */
    @Override
    public void onMsgInteraction(int chatNum) {
        showUnread(CurrentItem_Msg, chatNum);
    }

    /**
     * 通知未读数
     */
    @Override
    public void onNotifyInteraction(int unreadcount) {
        showUnread(CurrentItem_Notify, unreadcount);
    }

    /**
     * A positive count shows a dot on that tab. Zero or a negative count hides the tab's badge,
     * e.g. 3 unread shows the dot and 0 clears it.
     */
    private void showUnread(int position, int count) {
        if (count > 0) {
            tabLayout.showDot(position);
        } else {
            tabLayout.hideMsg(position);
        }
    }

    /**
     * The adapter shares the activity's fragments list. FragmentPagerAdapter calls getItem only
     * for positions whose fragment is not already in the fragment manager.
     */
    class ViewAdapter extends FragmentPagerAdapter {

        private List<Fragment> list;

        public ViewAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }
}
