/*
 * Hosts the free-experience list fragment in the main_content container under a styled title bar.
 * initView sets up the title and picks the fragment instance, either one restored by the fragment
 * manager or a new one. initData then attaches and shows it, so initFragment depends on initView
 * having run first. The left icon closes the screen, and the right icon opens the login flow
 * toward the user's own free-experience page.
 */
package com.fenberex.module_experience;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.component_data.manager.LoginManager;
import com.fenberex.module_experience.tool.ExperienceStatisticUtils;

@Route(path = "/experience/experience_free")
public class ExperienceFreeActivity extends BaseActivity {

    /**
     * Set in initView. initFragment dereferences it.
     */
    private ExperienceFreeFragment mExperienceFreeFragment;

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // If the fragment is not attached, a separate transaction removing it is committed before
        // this one adds it to main_content. Both paths then show it.
        if (! mExperienceFreeFragment.isAdded()) {
            //先移除fragment再添加
            getSupportFragmentManager().beginTransaction().remove(mExperienceFreeFragment).commit();
            transaction.add(R.id.main_content, mExperienceFreeFragment);
        }
        transaction.show(mExperienceFreeFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved, at the cost of that change possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initFragment();
    }

    @Override
    protected void initView() {
        titleLayout.setMiddleTitle("免费体验");
        titleLayout.getMiddleView()
                   .getPaint()
                   .setFakeBoldText(true);
        titleLayout.setMiddleTextColor(ContextCompat.getColor(this, R.color.col_333333));
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setRightImage(R.drawable.icon_my);
        // Reuses the fragment restored by the fragment manager, otherwise creates a fresh instance.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.main_content);
        mExperienceFreeFragment = restored instanceof ExperienceFreeFragment
                ? (ExperienceFreeFragment) restored : ExperienceFreeFragment.newInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts the list-page statistic on every resume.
        ExperienceStatisticUtils.freeTrialListPage(statisticBuilder);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_experience_free;
    }

    @Override
    protected void setListener() {
        titleLayout.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // Hands the my-free-experience route to the login manager, then records the click
                // statistic.
                LoginManager.openLoginPage(context, "/experience/my_free_experience");
                ExperienceStatisticUtils.freeTrialListMyClick();
            }
        });
    }
}
