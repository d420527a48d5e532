/*
 * Shows a two-pane category browser: a left ListView of top-level project entries and a right
 * panel of clickable tag chips for the selected entry. Loading is lazy. onCreateView sets
 * isPrepared and calls getDataIfVisiable, which fetches only when the tab is visible or preloading
 * is allowed and no model is loaded yet. setUserVisibleHint repeats that check. A successful reply
 * sets model, and genItemsLeft then builds the list, picks the first selection and calls
 * genItemRight, which is called again on every list click. Chip clicks open the project page with
 * the chip's item id, and the image click goes through redirect.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;

import com.fenberex.arouter.Router;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.statistics.MainDataCenterManager;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.umeng.analytics.MobclickAgent;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.menuui.project.adapter.ProjectLeftAdapter;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectItem;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectItemsModel;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectListModel;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectMenu2;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.project.ItemnewlistRequest;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainPageItemFragment extends BaseFragment implements ResettableFragment ,ICommonFloat{

    private View view;
    private Activity activity;
    /**
     * Replaced in onCreateView by the builder from MainDataCenterManager. All chips share this one
     * builder and reconfigure it on each click.
     */
    public FenberexStatistic.Builder statisticBuilder = new FenberexStatistic.Builder();
    ListView listView;
    LinearLayout items_layout;
    /**
     * item_id and mUrl decide the initial left-hand selection in genItemsLeft; both start empty.
     */
    String item_id = "";
    String mUrl = "";
    List<ProjectItemsModel> list = new ArrayList<>();
    ProjectLeftAdapter adapter;
    ImageView img;
    private String from_action = "";
    /**
     * Guards getDataIfVisiable so that no request is sent before onCreateView has found the views.
     */
    private boolean isPrepared = false;
    /**
     * Stays null until the first successful reply; getDataIfVisiable uses that null to load only
     * once.
     */
    private ProjectListModel model = null;

    public MainPageItemFragment() {
    }

    @Override
    protected int getContentID() {
        return R.id.content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied.
        view = inflater.inflate(R.layout.fragment_main_item, null);
        statisticBuilder = MainDataCenterManager.getInstance().prepareBuilder();
        initView();
        isPrepared = true;
        getDataIfVisiable();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the right pane for entry index of model.getItem(). Type "1" entries hold groups
     * (menu2), and each group gets its own inflated section with a title and chips. Other entries
     * get one section of chips with the title hidden. The whole body is wrapped in a catch, so a
     * bad index or missing list only prints a stack trace and can leave the pane partly built.
     */
    private void genItemRight(ProjectListModel model, final int index) {
        try {
            if (!TextUtils.isEmpty(model.getItem().get(index).getImg_url())) {
                img.setVisibility(View.VISIBLE);
                Tools.displayImage(context, model.getItem().get(index).getImg_url(), img);
                img.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The click redirects only when the image view carries a tag.
                        if (v.getTag() != null) {
                            redirect(v.getTag().toString(),"1");
                        }
                    }
                });
            } else {
                img.setVisibility(View.GONE);
            }
            // Cleared first so that switching entries replaces the chips instead of stacking them
            // under the old ones.
            items_layout.removeAllViews();
            if ("1".equalsIgnoreCase(model.getItem().get(index).getType())) {
                List<ProjectMenu2> menu2 = model.getItem().get(index).getMenu2();
                for (int i = 0; i < menu2.size(); i++) {
                    View layout = LayoutInflater.from(context).inflate(
                            R.layout.layout_project_detail_item, null);
                    // This local variable shadows the field. Chips go into the section's own
                    // FlowLayout, while this.items_layout below is the outer container.
                    FlowLayout items_layout = (FlowLayout) layout
                            .findViewById(R.id.items_layout);
                    List<ProjectItem> item = menu2.get(i).getItem();
                    for (int j = 0; j < item.size(); j++) {
                        SyTextView tv = new SyTextView(context);
                        tv.setText(item.get(j).getName());
                        // Nested chips keep their id under R.id.tag_first, while flat chips use
                        // the plain tag, and each click handler reads the matching form.
                        tv.setTag(R.id.tag_first, item.get(j).getItem_id());
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tv.setTextColor(getResources().getColorStateList(R.color.project_text_color));
                        tv.setBackgroundResource(R.drawable.project_title_bg_drawable);
                        tv.setClickable(true);
                        // 10dp horizontal padding and 25dp height are converted to pixels for the
                        // current screen density.
                        tv.setPadding(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
                        tv.setHeight(SystemUtils.dip2px(context, 25));
                        final int indexI = i;
                        final int indexN = j;
                        tv.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                // Positions in the event name are 1-based: for entry 0, group 1
                                // and chip 2 the event is "home.itembook-tab1-item2-3".
                                TongJiUtils.onEvent("home.itembook-tab" + (index + 1) + "-item" + (indexI + 1) + "-" + (indexN + 1));
                                statisticBuilder.setEventName("item:category_click").setEventParams("item_id", v.getTag(R.id.tag_first).toString(),
                                        "item_num", String.valueOf(index + 1),
                                        "menu1_num", String.valueOf(indexI + 1),
                                        "menu2_num", String.valueOf(indexN + 1)).setFlag("1");
                                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                                new Router("/app/medical_beauty_project").build().withString("item_id", v.getTag(R.id.tag_first).toString()).navigation(context);
                            }
                        });
                        items_layout.addView(tv);

                    }
                    SyTextView tv = (SyTextView) layout.findViewById(R.id.text);
                    tv.setText(menu2.get(i).getName());
                    this.items_layout.addView(layout);
                }
            } else {

                List<ProjectItem> item = model.getItem().get(index).getItem();
                View layout = LayoutInflater.from(context).inflate(
                        R.layout.layout_project_detail_item, null);

                FlowLayout items_layout = (FlowLayout) layout
                        .findViewById(R.id.items_layout);
                for (int j = 0; j < item.size(); j++) {
                    SyTextView tv = new SyTextView(context);
                    tv.setText(item.get(j).getName());
                    tv.setTag(item.get(j).getItem_id());
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tv.setTextColor(getResources().getColorStateList(R.color.project_text_color));
                    tv.setBackgroundResource(R.drawable.project_title_bg_drawable);
                    tv.setClickable(true);
                    tv.setPadding(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
                    tv.setHeight(SystemUtils.dip2px(context, 25));
                    tv.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            new Router("/app/medical_beauty_project").build().withString("item_id", v.getTag().toString()).navigation(context);
                        }
                    });
                    items_layout.addView(tv);
                    // The section title is hidden in the flat case, where the entry name already
                    // appears in the left list.
                    SyTextView text = (SyTextView) layout.findViewById(R.id.text);
                    text.setVisibility(View.GONE);
                }

                this.items_layout.addView(layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void genItemsLeft() {

        // list is the model's own list, so the checked flags set here and in the click handler are
        // stored on the model's entries.
        list = model.getItem();
        adapter = new ProjectLeftAdapter(context, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting one, so exactly one entry appears checked after
                // a click.
                for (ProjectItemsModel model : list) {
                    model.setIsChecked(false);
                }
                list.get(position).setIsChecked(true);
                TongJiUtils.onEvent("home.itembook-tab" + (position + 1));
                adapter.notifyDataSetChanged();
                // The loop variable is out of scope here, so model is the fragment's
                // ProjectListModel field.
                genItemRight(model, position);
            }
        });

        int index = 0;

        // With neither item_id nor mUrl set, the first entry is checked. With item_id set, the
        // first entry whose m_id matches it, ignoring case, is checked and scrolled to. If nothing
        // matches, or only mUrl is set, no entry is checked and the right pane still shows entry
        // 0.
        if (TextUtils.isEmpty(item_id) && TextUtils.isEmpty(mUrl)) {
            list.get(0).setIsChecked(true);
            listView.setSelection(0);
        } else if (!TextUtils.isEmpty(item_id)) {
            for (int i = 0; i < list.size(); i++) {
                if (item_id.equalsIgnoreCase(list.get(i).getM_id())) {
                    list.get(i).setIsChecked(true);
                    listView.setSelection(i);
                    index = i;
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
        genItemRight(model, index);
    }

    /**
     * Sends the category request with empty parameters. Success stores the result and builds both
     * panes. Failure shows a load-failed footer whose reload action calls getData again.
     */
    private void getData() {
        onLoading();
        HashMap<String, String> params = new HashMap<>();
        sendRequest(new ItemnewlistRequest(from_action, params, new HttpResponse.Listener<ProjectListModel>() {
            @Override
            public void onResponse(HttpResponse<ProjectListModel> response) {
                onLoadingSucc();
                if(response.isSuccess()&&response!=null){
                    model = response.result;
                    genItemsLeft();
                }else{
                    onLoadFail(listView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getData();
                        }
                    });
                }
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Releases any videos held by the JZVideoPlayer library before the view hierarchy is torn
        // down.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the video library pause playback when the fragment pauses.
        JZVideoPlayer.goOnPlayOnPause();
    }

    private void getDataIfVisiable() {
        // Both the visibility or preload condition and the prepared-and-empty condition must hold.
        // For example, a visibility hint that arrives before onCreateView does nothing, and
        // onCreateView's own call then performs the load.
        if (getUserVisibleHint() || SystemUtils.shouldPreload(Global.getAppContext())) {
            if (isPrepared && model == null) {
                getData();
            }
        }
    }

    private void initView() {
        items_layout = (LinearLayout) view.findViewById(R.id.items_layout);
        listView = (ListView) view.findViewById(R.id.left_item_list);
        img = (ImageView) view.findViewById(R.id.img);
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Unlike getDataIfVisiable, this re-fetches even when a model is already loaded.
        getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getDataIfVisiable();
    }

    /**
     * For type "1", url is a link: the "app.example" scheme is opened with an ACTION_VIEW intent,
     * and anything else opens the in-app web page. The topicType label is then refined by
     * substring. For type "2", url is a post id. A "BannerClick" event with the collected map is
     * sent at the end, so an exception such as a failing startActivity skips that event.
     */
    private void redirect(String url, String type) {
        try {
            HashMap<String, String> map = new HashMap<>();
            if ("1".equals(type)) {
                Uri uri = Uri.parse(url);
                map.put("uri", uri.toString());
                if ("app.example".equalsIgnoreCase(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    map.put("topicType", "web页");
                    new Router("/app/web_common").build().withString("url",url).navigation(context);
                }
                // These checks run after the "web页" default, so a matching link overwrites that
                // label with a more specific topic type.
                if (url.contains("app.example://event?")) {
                    map.put("topicType", "活动页");
                } else if (url.contains("app.example://person?")) {
                    map.put("topicType", "个人页");
                } else if (url.contains("app.example://product?")) {
                    map.put("topicType", "产品页");
                } else if (url.contains("app.example://group?")) {
                    map.put("topicType", "美丽记录");
                } else if (url.contains("app.example://topic")) {
                    map.put("topicType", "特卖");
                }
            } else if ("2".equals(type)) {
                map.put("bannerType", "帖子内容页");
                new Router("/app/beauty_content_new").build().withString("post_id", url).navigation(context);
            }

            MobclickAgent.onEvent(context, "BannerClick", map);
        } catch (Exception e) {
        }
    }


    @Override
    public void setupAndReset() {
        // A reset always reloads from the network and rebuilds both panes.
        getData();
    }
    private FloatScrollListener floatScorllListener;

    @Override
    public void setFloatListener(FloatScrollListener floatScorllListener) {
        // Stores the listener passed in through ICommonFloat.
        this.floatScorllListener=floatScorllListener;
    }
}
