/*
 * Shows a project search page that loads one PSearchProductModel from the server and fills five
 * sections from it: a picture grid, ranked rows of products, doctors and hospitals, and a grouped
 * project list. onCreate binds the views and reads the caller's from_action, then requests the
 * data. The same request runs again on pull-to-refresh. On success, each fill method clears its
 * container and inflates one view per entry. It stores that entry's id or link in the view tag, so
 * the click listener can read it back and route to a detail page with a from_action label.
 */
package com.selvarix.soyoungapp.menuui.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshScrollView;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.menuui.project.bean.PDoctor;
import com.selvarix.soyoungapp.menuui.project.bean.PHospitalModel;
import com.selvarix.soyoungapp.menuui.project.bean.PImgsModel;
import com.selvarix.soyoungapp.menuui.project.bean.PItem;
import com.selvarix.soyoungapp.menuui.project.bean.PProductModel;
import com.selvarix.soyoungapp.menuui.project.bean.PSearchProductModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.project.ItemIndexNewRequest;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.HashMap;
import java.util.List;

/**
 *         搜索项目
 */
public class SearchProject extends BaseActivity {
    /**
     * Message handler that also toggles the soft keyboard on every message, whatever its code.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            InputUtils.toggleKeyboard(context);
            // A what of 0 shows the loading backdrop; any other value hides it.
            if (msg.what == 0) {
                loadingBg.setVisibility(View.VISIBLE);
            } else {
                loadingBg.setVisibility(View.GONE);
            }
        }

    };

    /**
     * Created in onCreate, before the first request, because every fill method inflates its rows
     * through it.
     */
    LayoutInflater lifeInflater;
    /** 刷新View */
    PullToRefreshScrollView scrollView;

    /**
     * Backdrop view that the handler shows or hides.
     */
    View loadingBg;
    LinearLayout itemsLayout;
    LinearLayout saleLayout;
    LinearLayout doctorLayout;
    LinearLayout hospitalLayout;

    /**
     * The section "more" links; seeMore gets its listener only in fillImageGrid, because its
     * target URL comes from the response.
     */
    SyTextView seeMore;
    SyTextView seeMoreHospital;
    SyTextView seeMoreDoctor;
    SyTextView seeMoreSale;
    /**
     * Two rows of the picture grid: the first three images go in gridLayout1, all later ones in
     * gridLayout2.
     */
    LinearLayout gridLayout1;
    LinearLayout gridLayout2;
    TopBar topBar;

    /**
     * Sent with the data request; starts as an empty string until readFromAction replaces it.
     */
    private String fromAction = "";
    private void readFromAction(){
        Intent _intent = getIntent();
        if (_intent!=null){
            // getStringExtra returns null when the intent has no "from_action" extra, so
            // fromAction can become null here rather than staying empty.
            fromAction = _intent.getStringExtra("from_action");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchproject);
        // Views must be bound before the request, since the response callback writes straight into
        // these fields.
        initViews();

        // Read before requestProjectData, which passes fromAction into the request.
        readFromAction();
        lifeInflater = LayoutInflater.from(context);
        onLoading();

        requestProjectData(false);

    }
    private void fillImageGrid(final PSearchProductModel model) {
        seeMore.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/web_common").build().withString("url", model.getMore_url()).withString("from_action", "topicalProject.more").navigation(context);
            }
        });
        // Clearing both rows first makes a refresh replace the grid instead of appending a second
        // copy.
        gridLayout1.removeAllViews();
        gridLayout2.removeAllViews();
        List<PImgsModel> imgs = model.getImgs();

        for (int i = 0; i < imgs.size(); i++) {
            // Copied into a final local so each anonymous listener keeps its own 1-based position,
            // giving labels like "topicalProject.1" for the first image.
            final int number = i+1;
            View rootView = lifeInflater.inflate(R.layout.layout_project_main_item, null);
            ImageView itemImage = (ImageView) rootView.findViewById(R.id.item_img);
            Tools.displayImage(context,imgs.get(i).getImg_url(), itemImage);
            // Three square tiles per row after 30dp is taken from the screen width. For example,
            // on a 1080px screen at density 3, (1080 - 90) / 3 = 330px per side.
            int width = (Tools.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 30)) / 3;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            // Indexes 1 and 4 are the middle tiles of the two rows, so only they get 5dp side
            // margins to space the three columns.
            if(i == 1 || i == 4){
                layoutParams.leftMargin = SystemUtils.dip2px(context, 5);
                layoutParams.rightMargin = SystemUtils.dip2px(context, 5);
            }
            rootView.setLayoutParams(layoutParams);
            // URL and info are packed into one tag string joined by '|' and split apart again on
            // click.
            rootView.setTag(imgs.get(i).getUrl() +"|"+ imgs.get(i).getInfo());
            rootView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    String url_info = v.getTag().toString();
                    // The limit of -1 keeps a trailing empty field. For a tag of "u|", this gives
                    // ["u", ""], so index 1 is an empty info string. Without the limit, the empty
                    // part is dropped and index 1 would throw.
                    String info = url_info.split("\\|", -1)[1];
                    String url = url_info.split("\\|")[0];

                    new Router("/app/web_common").build().withString("info", info).withString("url", url).withString("from_action", "topicalProject." + number).navigation(context);
                }
            });

            if (i < 3) {
                gridLayout1.addView(rootView);
            } else {
                gridLayout2.addView(rootView);
            }
        }
    }

    /**
     * The params map is sent empty; the server is told only fromAction.
     */
    private void requestProjectData(boolean isPtr) {
        HashMap<String, String> params = new HashMap<>();
        sendRequest(new ItemIndexNewRequest(fromAction,params,new HttpResponse.Listener<PSearchProductModel>() {

            @Override
            public void onResponse(HttpResponse<PSearchProductModel> response) {
                // Called before the success check so the pull-to-refresh indicator stops on
                // failure as well as success.
                scrollView.onRefreshComplete();
                onLoadingSucc();
                if (response.isSuccess() && response !=null) {
                    PSearchProductModel bean = response.result;
                    // Each fill method clears its own container first, so calling all five again
                    // on refresh redraws every section from the new model.
                    fillImageGrid(bean);
                    fillProductRow(bean);
                    fillDoctorRow(bean);
                    fillHospitalRow(bean);
                    fillItemList(bean);
                } else {
                    // On failure the existing sections are left as they were; only the base class
                    // failure handling runs.
                    onLoadFailWhitToast(response);
                }
            }
        }));

    }

    private void initViews() {
        scrollView = (PullToRefreshScrollView) findViewById(R.id.ptScrollView);
        // A pull reloads the full page through the same request path used at startup.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestProjectData(false);
            }
        });
        loadingBg = findViewById(R.id.yuehui_bg);
        itemsLayout = (LinearLayout) findViewById(R.id.projects_items_layout);
        saleLayout = (LinearLayout) findViewById(R.id.projects_sale_layout);
        doctorLayout = (LinearLayout) findViewById(R.id.projects_doctor_layout);
        hospitalLayout = (LinearLayout) findViewById(R.id.projects_hospital_layout);
        seeMore = (SyTextView) findViewById(R.id.see_more);
        gridLayout1 = (LinearLayout) findViewById(R.id.projects_layout1);
        gridLayout2 = (LinearLayout) findViewById(R.id.projects_layout2);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.search_project);
        topBar.setLeftClick(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                // The back arrow simply closes this activity.
                finish();
            }
        });


        seeMoreHospital = (SyTextView) findViewById(R.id.see_more_hospital);
        seeMoreHospital.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Hospital and doctor lists share one route and are told apart by the int extra: 3
                // here for hospitals, 2 below for doctors.
                new Router("/app/doctor_hos_list").build().withInt("type", 3).withString("from_action", "topicalProjectRanking.morehospital").navigation(context);
            }
        });

        seeMoreDoctor = (SyTextView) findViewById(R.id.see_more_doctor);
        seeMoreDoctor.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {

                new Router("/app/doctor_hos_list").build().withInt("type", 2).withString("from_action", "topicalProjectRanking.moredoctor").navigation(context);
            }
        });

        seeMoreSale = (SyTextView) findViewById(R.id.see_more_sale);
        seeMoreSale.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Only this link logs an event through TongJiUtils before navigating; the other
                // "more" links navigate directly.
                TongJiUtils.onEvent("topicalProjectRanking.moregoods");
                // The special page is opened with an empty title.
                new Router("/app/special").build().withString("title","").navigation(context);
            }
        });
    }

    /**榜单 商品*/
    private void fillProductRow(PSearchProductModel model) {
        // Clearing first keeps refreshed data from stacking under the old rows.
        saleLayout.removeAllViews();
        List<PProductModel> productlist = model.getProduct();
        for (int i = 0; i < productlist.size(); i++) {
            View rootView = lifeInflater.inflate(R.layout.layout_top_project_item, null);
            ImageView itemImg = (ImageView) rootView.findViewById(R.id.item_img);
            ImageView itemImgIcon = (ImageView) rootView.findViewById(R.id.item_img_icon);
            SyTextView itemText = (SyTextView) rootView.findViewById(R.id.item_text);
            itemText.setText(productlist.get(i).getTitle());
            Tools.displayImage(context,productlist.get(i).getImg_cover().getU(), itemImg);
            // The first three entries get the top1 to top3 rank badges. Later entries hide the
            // badge, which affects only that freshly inflated row.
            if (i == 0) {
                itemImgIcon.setImageResource(R.drawable.top1);
            } else if (i == 1) {
                itemImgIcon.setImageResource(R.drawable.top2);
            } else if (i == 2) {
                itemImgIcon.setImageResource(R.drawable.top3);
            } else {
                itemImgIcon.setVisibility(View.GONE);
            }
            // Square images sized to fit about 3.8 per screen width after 33dp. For example, at
            // 1080px and density 3: (1080 - 99) / 3.8 = 258.1, which truncates to 258px. The 7.5dp
            // right margin spaces them apart.
            int width = (int) ((Tools.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 33)) / 3.8f);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = SystemUtils.dip2px(context, 7.5f);
            itemImg.setLayoutParams(layoutParams);
            // The product id rides in the tag and is read back at click time to fill the "pid"
            // extra.
            rootView.setTag(productlist.get(i).getPid());
            rootView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {

                    new Router("/app/yue_huinfo_new").build().withString("pid", v.getTag().toString()).withString("from_action", "topicalProjectRanking.goodsList").navigation(context);
                }
            });
            saleLayout.addView(rootView);
        }
    }

    /**榜单 医生*/
    private void fillDoctorRow(PSearchProductModel model) {
        // Same build steps as the product row, but using doctor name, avatar and doctor_id.
        doctorLayout.removeAllViews();
        List<PDoctor> doctor = model.getDoctor();
        for (int i = 0; i < doctor.size(); i++) {
            View rootView = lifeInflater.inflate(R.layout.layout_top_project_item, null);
            ImageView itemImg = (ImageView) rootView.findViewById(R.id.item_img);
            ImageView itemImgIcon = (ImageView) rootView.findViewById(R.id.item_img_icon);
            SyTextView itemText = (SyTextView) rootView.findViewById(R.id.item_text);
            itemText.setText(doctor.get(i).getName());
            Tools.displayImage(context,doctor.get(i).getAvatar().getU(), itemImg);
            if (i == 0) {
                itemImgIcon.setImageResource(R.drawable.top1);
            } else if (i == 1) {
                itemImgIcon.setImageResource(R.drawable.top2);
            } else if (i == 2) {
                itemImgIcon.setImageResource(R.drawable.top3);
            } else {
                itemImgIcon.setVisibility(View.GONE);
            }
            int width = (int) ((Tools.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 33)) / 3.8f);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = SystemUtils.dip2px(context, 7.5f);
            itemImg.setLayoutParams(layoutParams);
            // The doctor id is kept in the tag and passed as "doctor_id" to the profile route.
            rootView.setTag(doctor.get(i).getDoctor_id());
            rootView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/doctor_profile").build().withString("doctor_id", v.getTag().toString()).withString("from_action", "topicalProjectRanking.doctorList").navigation(context);
                }
            });
            doctorLayout.addView(rootView);
        }
    }

    /**榜单 医院*/
    private void fillHospitalRow(PSearchProductModel model) {
        // Same build steps as the product row, but using hospital name, avatar and hospital_id.
        hospitalLayout.removeAllViews();
        List<PHospitalModel> hospital = model.getHospital();
        for (int i = 0; i < hospital.size(); i++) {
            View rootView = lifeInflater.inflate(R.layout.layout_top_project_item, null);
            ImageView itemImg = (ImageView) rootView.findViewById(R.id.item_img);
            ImageView itemImgIcon = (ImageView) rootView.findViewById(R.id.item_img_icon);
            SyTextView itemText = (SyTextView) rootView.findViewById(R.id.item_text);
            itemText.setText(hospital.get(i).getName());
            Tools.displayImage(context,hospital.get(i).getAvatar().getU(), itemImg);
            if (i == 0) {
                itemImgIcon.setImageResource(R.drawable.top1);
            } else if (i == 1) {
                itemImgIcon.setImageResource(R.drawable.top2);
            } else if (i == 2) {
                itemImgIcon.setImageResource(R.drawable.top3);
            } else {
                itemImgIcon.setVisibility(View.GONE);
            }
            int width = (int) ((Tools.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 33)) / 3.8f);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = SystemUtils.dip2px(context, 7.5f);
            itemImg.setLayoutParams(layoutParams);
            rootView.setTag(hospital.get(i).getHospital_id());
            rootView.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    // Hospitals open through HospitalDetailActivity.start rather than a Router
                    // path, passing the tagged id and a from_action label.
                    HospitalDetailActivity.start(context, v.getTag().toString(),"topicalProjectRanking.hospitalList");
                }
            });
            hospitalLayout.addView(rootView);
        }
    }

    /** 项目列表*/
    private void fillItemList(PSearchProductModel model) {
        // Builds one row per menu1 entry across all groups, so a group with three menus adds three
        // rows.
        itemsLayout.removeAllViews();
        List<PItem> itemList = model.getItem();
        for (int i = 0; i < itemList.size(); i++) {
            for (int j = 0; j < itemList.get(i).getMenu1().size(); j++) {
                View rootView = lifeInflater.inflate(R.layout.layout_project_item, null);
                RelativeLayout itemLayout = (RelativeLayout) rootView.findViewById(R.id.item_click);
                SyTextView itemTitle = (SyTextView) rootView.findViewById(R.id.item_title);
                SyTextView itemLeft = (SyTextView) rootView.findViewById(R.id.item_left);
                SyTextView itemRight = (SyTextView) rootView.findViewById(R.id.item_right);
                itemTitle.setText(itemList.get(i).getName());
                // The group name appears only on the group's first row, so it acts as a heading
                // over that group's later rows.
                if (j == 0) {
                    itemTitle.setVisibility(View.VISIBLE);
                } else {
                    itemTitle.setVisibility(View.GONE);
                }
                itemLeft.setText(itemList.get(i).getMenu1().get(j).getName());
                // Joins the menu's sub-item names, each followed by two spaces. For example, ["A",
                // "B"] becomes "A  B  ", trailing spaces included.
                StringBuffer itemText = new StringBuffer();
                for (int k = 0; k < itemList.get(i).getMenu1().get(j).getItem().size(); k++) {
                    itemText.append(itemList.get(i).getMenu1().get(j).getItem().get(k));
                    itemText.append("  ");
                }
                itemRight.setText(itemText.toString());
                // The tag and listener go on the inner item_click layout, so only that area opens
                // the detail page for the menu's id.
                itemLayout.setTag(itemList.get(i).getMenu1().get(j).getId());
                itemLayout.setOnClickListener(new BaseOnClickListener() {

                    @Override
                    public void onViewClick(View v) {
                        new Router("/app/search_detail").build().withString("id", v.getTag().toString()).withString("from_action", "FindProjectPage.list").navigation(context);

                    }
                });
                itemsLayout.addView(rootView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this page logs a page view. The view carries the
        // activity's simple class name, the current user key and no extra params.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(),
                LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
