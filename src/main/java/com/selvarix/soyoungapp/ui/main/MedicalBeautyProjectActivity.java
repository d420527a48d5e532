/*
 * Activity that hosts one MedicalBeautyProjectFragment and picks the fragment's type from the
 * launching intent. getWhereToTrun reads ids either from a deep-link URI (project or effecttag
 * host) or from the menu1_id, menu2_id, item_id and effect_id extras. It rewrites mIntent with the
 * resolved ids and a level extra, then returns a type from 1 to 4. The fragment reads that intent
 * through getActivityIntent and the top bar through getTopBarView, and can call refresh to swap in
 * a new fragment built from another intent. Through EventBus, a YuehuiShowDetailFinishEvent closes
 * the screen; the floating view is hidden on pause and shown on resume.
 */
package com.selvarix.soyoungapp.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.YuehuiShowDetailFinishEvent;
import com.selvarix.soyoungapp.ui.yuehui.fragment.MedicalBeautyProjectFragment;
import com.selvarix.soyoungapp.utils.CommonFloatUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 医美项目新派发处理入口
 */
@Route(path = "/app/medical_beauty_project")
public class MedicalBeautyProjectActivity extends BaseActivity implements MedicalBeautyProjectFragment.FragmentRefresh, MedicalBeautyProjectFragment.GetActivityData, MedicalBeautyProjectFragment.GetActivityView {

    /**
     * The intent the fragment reads through getActivityIntent; getWhereToTrun may replace it with
     * a rebuilt one, and refresh may replace it with a caller's intent.
     */
    private Intent mIntent;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private Fragment currentFragment;
    private TopBar mTopBar;
    private ImageView float_view;
    /**
     * project_type values from a deep link: "1", "9" and "10" map to menu1_id, menu2_id and
     * item_id in getWhereToTrun.
     */
    private final String ACTION_VIEW_PROJECT_ONE = "1";
    private final String ACTION_VIEW_PROJECT_TWO = "9";
    private final String ACTION_VIEW_PROJECT_THREE = "10";
    /**
     * Overwritten in onCreate by the from_action extra, which is null when the extra is absent.
     */
    private String from_action="";

    @Override
    public void onBackPressed() {
        // When backPress() returns true, the back press ends here and the activity stays open.
        if (JZVideoPlayer.backPress())
            return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without registration, the finish event never
        // reaches onEventMainThread.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_medical_beauty);
        from_action = getIntent().getStringExtra("from_action");
        // Must run after setContentView, because initView looks up top_bar and float_view and
        // places the fragment into content.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases every video player when the screen is destroyed.
        JZVideoPlayer.releaseAllVideos();
        if (currentFragment != null) {
            currentFragment = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YuehuiShowDetailFinishEvent event) {
        finish();
    }

    @Override
    protected void onPause() {
        if (commonFloat != null){
            commonFloat.hide();
        }
        super.onPause();

        JZVideoPlayer.goOnPlayOnPause();
    }

    /**
     * Wraps float_view; the fragment's scroll callbacks hide and show it with a delay, while pause
     * and resume hide and show it at once.
     */
    public CommonFloatUtil commonFloat;

    @Override
    protected void onResume() {
        if (commonFloat !=null){
            commonFloat.show();
        }
        super.onResume();
    }

    private void initView() {
        mIntent = getIntent();
        manager = getSupportFragmentManager();
        mTopBar = (TopBar) findViewById(R.id.top_bar);
        float_view = (ImageView) findViewById(R.id.float_view);
        commonFloat = new CommonFloatUtil(float_view,this);
        if (currentFragment == null) {
            try {
                transaction = manager.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("from_action",from_action);
                // getWhereToTrun runs before the fragment exists, and it also rewrites mIntent and
                // the level extra that the fragment later reads back.
                bundle.putInt("fragment_type", getWhereToTrun());
                currentFragment = MedicalBeautyProjectFragment.newInstantce(bundle);
                ((MedicalBeautyProjectFragment) currentFragment).setFloatListener(new FloatScrollListener() {
                    @Override
                    public void floatHide() {
                        commonFloat.hideDelayed();
                    }

                    @Override
                    public void floatShow() {
                        commonFloat.showDelayed();
                    }
                });
                transaction.replace(R.id.content, currentFragment);
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Navigates by router path with the menu ids, title and typeFragment; getWhereToTrun ignores
     * typeFragment and derives the type from which ids are set.
     */
    public static void toActiity(Context act, String menu1, String menu2, String title, int typeFragment) {
        new Router("/app/medical_beauty_project").build()
                .withString("menu1_id", menu1)
                .withString("menu2_id", menu2)
                .withString("title", title)
                .withInt("typeFragment", typeFragment)
                .navigation(act);
    }

    /**
     * HTTP跳转&外部app互跳
     * 1=>menu1_id
     * 9=>menu2_id
     */
    private int getWhereToTrun() {
        // Every id defaults to "0", which idIsEmpty treats as absent.
        String menu1 = "0", menu2 = "0", item_id = "0", effect_id = "0", aProject = "", project_id = "", title = "";
        // With no intent, type 1 is returned and no level extra is written.
        if (mIntent == null) return 1;
        // A VIEW intent must carry a data URI. Its ids come from the URI, and mIntent becomes a
        // new explicit intent holding only those ids and the title. For example, project_type=9
        // with project_id=55 sets menu2_id "55", which gives type 2.
        if (android.content.Intent.ACTION_VIEW.equals(mIntent.getAction())) {
            Uri uri = getIntent().getData();
            String host = uri.getHost();
            if ("project".equals(host)) {
                aProject = uri.getQueryParameter("project_type");
                project_id = uri.getQueryParameter("project_id");
                title = uri.getQueryParameter("title");
            } else if ("effecttag".equals(host)) {
                // For the effecttag host, aProject takes the host's own name so the later branch
                // matching "effecttag" fires.
                aProject = host;
                effect_id = uri.getQueryParameter("effect_id");
            }
            mIntent = new Intent(this, MedicalBeautyProjectActivity.class);
            mIntent.putExtra("title", title);
            if (ACTION_VIEW_PROJECT_ONE.equals(aProject)) {
                menu1 = project_id;
                mIntent.putExtra("menu1_id", menu1);
            } else if (ACTION_VIEW_PROJECT_TWO.equals(aProject)) {
                menu2 = project_id;
                mIntent.putExtra("menu2_id", menu2);
            } else if (ACTION_VIEW_PROJECT_THREE.equals(aProject)) {
                item_id = project_id;
                mIntent.putExtra("item_id", item_id);
            } else if ("effecttag".equals(aProject)) {
                mIntent.putExtra("effect_id", effect_id);
            }
        }
        // Extras override the "0" defaults; for a deep link, these are the extras just put on the
        // rebuilt intent.
        if (mIntent.hasExtra("menu1_id")) {
            menu1 = mIntent.getStringExtra("menu1_id");
        }
        if (mIntent.hasExtra("menu2_id")) {
            menu2 = mIntent.getStringExtra("menu2_id");
        }
        if (mIntent.hasExtra("item_id")) {
            item_id = mIntent.getStringExtra("item_id");
        }
        if (mIntent.hasExtra("effect_id")) {
            effect_id = mIntent.getStringExtra("effect_id");
        }
        int typeFragment = 1, level = 0;
        // The checks run menu1, then menu2, then item, then effect, and each needs every deeper id
        // empty, so the deepest id set wins. menu1 "3" with menu2 "12" gives type 2 and level 2.
        // Any effect_id gives type 4 and level 0. With no id set, the result stays type 1 and
        // level 0.
        if (!idIsEmpty(menu1) && idIsEmpty(menu2) && idIsEmpty(item_id) && idIsEmpty(effect_id)) {
            level = 1;
            typeFragment = 1;
        } else if (!idIsEmpty(menu2) && idIsEmpty(item_id) && idIsEmpty(effect_id)) {
            level = 2;
            typeFragment = 2;
        } else if (!idIsEmpty(item_id) && idIsEmpty(effect_id)) {
            level = 3;
            typeFragment = 3;
        } else if (!idIsEmpty(effect_id)) {
            level = 0;
            typeFragment = 4;
        }
        // The level extra is rewritten on every call, so a refresh stores the newly computed
        // level.
        if (mIntent.hasExtra("level")) {
            mIntent.removeExtra("level");
        }
        mIntent.putExtra("level", level);
        return typeFragment;
    }


    /**
     * Treats null, "", "0" and the literal "null" as no id.
     */
    private boolean idIsEmpty(String id) {
        return TextUtils.isEmpty(id) || "0".equals(id) || "null".equals(id);
    }

    @Override
    public Intent getActivityIntent() {
        return mIntent;
    }

    @Override
    public TopBar getTopBarView() {
        // Looks the top bar up on demand if this is called before initView has set it.
        if (mTopBar == null) {
            mTopBar = (TopBar) findViewById(R.id.top_bar);
        }

        return mTopBar;
    }

    @Override
    public void refresh(Intent intent) {
        // A null intent keeps the current mIntent. After a deep link that intent is the rebuilt
        // explicit one, so the ids are read from its extras.
        if (intent != null) {
            mIntent = intent;
        }
        if (currentFragment != null) {
            currentFragment = null;
        }

        try {
            // Unlike initView, this fades between fragments, puts no from_action in the bundle and
            // sets no float listener on the new fragment.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
            Bundle bundle = new Bundle();
            bundle.putInt("fragment_type", getWhereToTrun());
            currentFragment = MedicalBeautyProjectFragment.newInstantce(bundle);
            transaction.replace(R.id.content, currentFragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
