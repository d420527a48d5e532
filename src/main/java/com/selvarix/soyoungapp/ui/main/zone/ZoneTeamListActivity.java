/*
 * Hosts a tabbed list of circle teams. Each of four radio buttons maps to a type string from "1"
 * to "4", and checking one replaces the content container with a new ZoneHotFragment carrying that
 * type. onCreate shows type "1" before the user picks a tab. Every tab switch creates a fresh
 * fragment, so the previous page's rows and paging are discarded and the new fragment loads from
 * page 0 in its onResume.
 */
package com.selvarix.soyoungapp.ui.main.zone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.widget.CustomViewPager;

/*
* 生活圈列表页
 */
@Route(path = "/app/zone_team_list")
public class ZoneTeamListActivity extends FragmentActivity {
    Context context;
    TopBar topBar;
    RadioButton item;
    SyButton submit;
    SyTextView tv_jump;
    CustomViewPager viewpager;
    FragmentManager manager = null;
    RadioGroup group;
    RadioButton hot, area, other;

    private void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.zone_add);
        topBar.setLeftImg(context.getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        group = (RadioGroup) findViewById(R.id.group);
        hot = (SyRadioButton) findViewById(R.id.hot);
        item = (SyRadioButton) findViewById(R.id.item);
        area = (SyRadioButton) findViewById(R.id.area);
        other = (SyRadioButton) findViewById(R.id.other);

        hot.setOnCheckedChangeListener(listener);
        item.setOnCheckedChangeListener(listener);
        area.setOnCheckedChangeListener(listener);
        other.setOnCheckedChangeListener(listener);
    }

    /**
     * One listener is shared by all four buttons; it switches on the view id to pick the type.
     */
    private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked-state changes also fire for the button being unchecked. Only the newly
            // checked button builds a fragment, so one switch causes one replacement.
            if (isChecked) {
                Bundle bundle;
                String type;
                bundle = new Bundle();
                ZoneHotFragment zoneHotFragment = new ZoneHotFragment();
                switch (buttonView.getId()) {
                    case R.id.hot:
                        type = "1";
                        bundle.putString("type", type);
                        zoneHotFragment.setArguments(bundle);
                        break;
                    case R.id.item:
                        type = "2";
                        bundle.putString("type", type);
                        zoneHotFragment.setArguments(bundle);
                        break;
                    case R.id.area:
                        type = "3";
                        bundle.putString("type", type);
                        zoneHotFragment.setArguments(bundle);
                        break;
                    case R.id.other:
                        type = "4";
                        bundle.putString("type", type);
                        zoneHotFragment.setArguments(bundle);
                        break;
                }
                switchFragment(zoneHotFragment);
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zone_teamlist_layout);
        context = this;
        initView();
        Bundle bundle;
        String type;
        bundle = new Bundle();
        ZoneHotFragment zoneHotFragment = new ZoneHotFragment();
        // Type "1" is the same type the hot button selects.
        type = "1";
        bundle.putString("type", type);
        zoneHotFragment.setArguments(bundle);
        switchFragment(zoneHotFragment);
    }

    /**
     * replace removes whatever fragment is in R.id.content, so only one list page exists at a
     * time. commitAllowingStateLoss lets the commit run even after the activity's state is saved,
     * but the change may then be lost if the activity is restored.
     */
    public void switchFragment(Fragment fragment) {
        manager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = manager.beginTransaction();
        beginTransaction.replace(R.id.content, fragment);
        beginTransaction.commitAllowingStateLoss();
    }

}
