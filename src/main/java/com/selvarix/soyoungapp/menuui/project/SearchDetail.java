/*
 * Shows a two-pane project catalogue. The left pane lists top-level categories fetched with
 * ItemnewlistRequest. The right pane shows tag-style text views for the selected category.
 * onCreate binds the views, reads the intent extras, then requests the list; the reply drives
 * showProjects, which picks the starting category, and each left-list click runs showCategory
 * again. In choose mode a tapped item is returned to the caller as item_id and item_name.
 * Otherwise the tap opens the project page through the router, and items in two-level categories
 * also send tracking events.
 */
package com.selvarix.soyoungapp.menuui.project;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.umeng.analytics.MobclickAgent;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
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

@Route(path="/app/search_detail")
public class SearchDetail extends BaseActivity {


    TopBar topBar;
    ProjectLeftAdapter leftAdapter;

    /**
     * Category id from the intent. It is matched case-insensitively against getM_id to choose the
     * starting category. loadIntentExtras may set it to null, which TextUtils.isEmpty treats the
     * same as empty.
     */
    String id = "";
    String url = "";
    ListView leftList;
    LinearLayout itemsLayout;
    ImageView bannerImage;
    /**
     * Replaced by the server's category list in showProjects. The left-list click handler reads
     * this field when it runs, not a copy made earlier.
     */
    List<ProjectItemsModel> items = new ArrayList<>();
    /**
     * Sent with the list request. It becomes null when the intent lacks the extra.
     */
    private String fromAction = "";
    /**
     * When true, tapping an item finishes this screen with RESULT_OK instead of navigating.
     */
    private boolean chooseMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchdetail);

        // Views must be bound before the request is sent, because the reply writes into them.
        initViews();

        // Extras are read before the request so that its reply sees id and url.
        loadIntentExtras();
        requestProjectList();
    }

    private void loadIntentExtras() {
        this.id = getIntent().getStringExtra("id");
        this.url = getIntent().getStringExtra("url");
        this.fromAction = getIntent().getStringExtra("from_action");
        this.chooseMode = getIntent().getBooleanExtra("isChoose", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showProjects(final ProjectListModel listModel) {
        // From here on, items and listModel refer to the same category list, so the checked flags
        // set below show in the adapter.
        items = listModel.getItem();

        // 显示左侧分类
        leftAdapter = new ProjectLeftAdapter(context, items);
        leftList.setAdapter(leftAdapter);
        leftList.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every flag is cleared before the clicked one is set, so exactly one category
                // stays checked.
                for (ProjectItemsModel item : items) {
                    item.setIsChecked(false);
                }
                items.get(position).setIsChecked(true);
                // Event names are 1-based: position 0 logs home.itembook-tab1.
                TongJiUtils.onEvent("home.itembook-tab" + (position + 1));
                leftAdapter.notifyDataSetChanged();
                showCategory(listModel, position);
            }
        });

        // 刚进页面，选中状态判断
        int position = 0;
        // With neither id nor url, the first category is chosen. With an id, the first
        // case-insensitive match wins, and no match leaves position 0. A url without an id also
        // ends at position 0, because the url's value is not used here.
        if ((TextUtils.isEmpty(this.id)) && TextUtils.isEmpty(this.url)) {
            items.get(0).setIsChecked(true);
            leftList.setSelection(0);
        } else {
            // 滚到指定分类，查找分类的index
            if (!TextUtils.isEmpty(this.id)) {
                for (int i = 0; i < items.size(); i++) {
                    if (this.id.equalsIgnoreCase(items.get(i).getM_id())) {
                        items.get(i).setIsChecked(true);
                        leftList.setSelection(i);
                        position = i;
                        break;
                    }
                }
            }
        }
        // Marks the chosen position again, because the id search may have left nothing checked.
        // The isEmpty guard covers an empty list.
        if (!items.isEmpty()) {
            items.get(position).setIsChecked(true);
        }
        leftAdapter.notifyDataSetChanged();
        // The right pane always opens on the same position that was marked in the left list.
        showCategory(listModel, position);
    }

    /**
     * 显示右侧分类内容
     */
    private void showCategory(final ProjectListModel listModel, final int position) {
        // Any exception, such as a bad position or a null sub-list, is printed, and the right pane
        // keeps whatever was built before the failure.
        try {
            if (!TextUtils.isEmpty(listModel.getItem().get(position).getImg_url())) {
                bannerImage.setVisibility(View.VISIBLE);
                Tools.displayImage(context, listModel.getItem().get(position).getImg_url(), bannerImage);
                // The banner passes its view tag to trackBannerClick as a type "1" link.
                bannerImage.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        trackBannerClick(v.getTag().toString(), "1");
                    }
                });
            } else {
                bannerImage.setVisibility(View.GONE);
            }
            // Cleared on each call, so switching categories replaces the item blocks instead of
            // appending to them.
            itemsLayout.removeAllViews();
            // 当前分类是否是二级分类
            if ("1".equalsIgnoreCase(listModel.getItem().get(position).getType())) {
                final List<ProjectMenu2> menu2List = listModel.getItem().get(position).getMenu2();
                for (int i = 0; i < menu2List.size(); i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_project_detail_item, null);
                    FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.items_layout);
                    final List<ProjectItem> itemList = menu2List.get(i).getItem();
                    for (int j = 0; j < itemList.size(); j++) {
                        SyTextView textView = new SyTextView(context);
                        textView.setText(itemList.get(j).getName());
                        // Items in two-level categories store their id under tag_first, while the
                        // flat branch stores it as the plain tag. Each click handler reads its
                        // matching slot.
                        textView.setTag(R.id.tag_first, itemList.get(j).getItem_id());
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textView.setTextColor(getResources().getColorStateList(R.color.project_text_color));
                        textView.setBackgroundResource(R.drawable.project_title_bg_drawable);
                        textView.setClickable(true);
                        textView.setPadding(SystemUtils.dp2px(context, 10), 0, SystemUtils.dp2px(context, 10), 0);
                        textView.setHeight(SystemUtils.dp2px(context, 25));
                        // Final copies of the loop indexes, which the click handler reads later
                        // for its event names.
                        final int finalI = i;
                        final int finalJ = j;
                        textView.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                // In choose mode the caller receives the item's id and visible
                                // name, and this screen closes.
                                if (chooseMode) {
                                    SyTextView textView = (SyTextView) v;
                                    Intent intent = new Intent();
                                    intent.putExtra("item_id", v.getTag(R.id.tag_first).toString());
                                    intent.putExtra("item_name", textView.getText().toString());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    // Indexes are 1-based: category 2, sub-menu 1, item 3 logs
                                    // home.itembook-tab2-item1-3.
                                    TongJiUtils.onEvent("home.itembook-tab" + (position + 1) + "-item" + (finalI + 1) + "-" + (finalJ + 1));
                                    // The inherited statisticBuilder is reused, so this click sets
                                    // the action, params and event type before each build.
                                    statisticBuilder.setAction("item:category_click")
                                            .setActionParams("item_id", v.getTag(R.id.tag_first).toString() + "", "item_num", (position + 1) + "", "menu1_num", (finalI + 1) + "", "menu2_num", (finalJ + 1) + "").setEventType("1");
                                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                                    // The item id travels to the project page as the item_id
                                    // string.
                                    new Router("/app/medical_beauty_project").build().withString("item_id", v.getTag(R.id.tag_first).toString()).navigation(context);
                                }
                            }
                        });
                        flowLayout.addView(textView);
                    }
                    SyTextView title = (SyTextView) view.findViewById(R.id.text);
                    title.setText(menu2List.get(i).getName());
                    itemsLayout.addView(view);
                }
            } else {
                final List<ProjectItem> itemList = listModel.getItem().get(position).getItem();
                View view = LayoutInflater.from(context).inflate(R.layout.layout_project_detail_item, null);
                FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.items_layout);
                for (int j = 0; j < itemList.size(); j++) {
                    SyTextView textView = new SyTextView(context);
                    textView.setText(itemList.get(j).getName());
                    textView.setTag(itemList.get(j).getItem_id());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setTextColor(getResources().getColorStateList(R.color.project_text_color));
                    textView.setBackgroundResource(R.drawable.project_title_bg_drawable);
                    textView.setClickable(true);
                    textView.setPadding(SystemUtils.dp2px(context, 10), 0, SystemUtils.dp2px(context, 10), 0);
                    textView.setHeight(SystemUtils.dp2px(context, 25));
                    textView.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (chooseMode) {
                                SyTextView textView = (SyTextView) v;
                                Intent intent = new Intent();
                                // Reads the plain tag, matching the setTag call in this branch.
                                intent.putExtra("item_id", v.getTag().toString());
                                intent.putExtra("item_name", textView.getText().toString());
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                new Router("/app/medical_beauty_project").build().withString("item_id", v.getTag().toString()).navigation(context);
                            }
                        }
                    });
                    flowLayout.addView(textView);
                    SyTextView title = (SyTextView) view.findViewById(R.id.text);
                    // The flat block shows no sub-menu title.
                    title.setVisibility(View.GONE);
                }

                itemsLayout.addView(view);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Type "1" opens an app.fenberex-scheme URI with ACTION_VIEW and anything else in the web page.
     * Type "2" treats url as a post id. Any exception is swallowed, and then no "BannerClick"
     * event is sent.
     */
    private void trackBannerClick(String url, String type) {
        try {
            HashMap<String, String> requestMap = new HashMap<>();
            if ("1".equals(type)) {
                Uri uri = Uri.parse(url);
                requestMap.put("uri", uri.toString());
                // The scheme test ignores case, so an uppercase scheme also opens through
                // ACTION_VIEW.
                if ("app.fenberex".equalsIgnoreCase(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    requestMap.put("topicType", "web页");
                    new Router("/app/web_common").build().withString("url",url).navigation(context);
                }
                // 添加分类
                if (url.contains("app.fenberex://event?")) {
                    requestMap.put("topicType", "活动页");
                } else if (url.contains("app.fenberex://person?")) {
                    requestMap.put("topicType", "个人页");
                } else if (url.contains("app.fenberex://product?")) {
                    requestMap.put("topicType", "产品页");
                } else if (url.contains("app.fenberex://group?")) {
                    requestMap.put("topicType", "美丽记录");
                } else if (url.contains("app.fenberex://topic")) {
                    requestMap.put("topicType", "特卖");
                }
            } else if ("2".equals(type)) {
                requestMap.put("bannerType", "帖子内容页");
                new Router("/app/beauty_content_new").build().withString("post_id", url).navigation(context);
            }
            // Also sent for a type other than "1" or "2", with an empty map.
            MobclickAgent.onEvent(context, "BannerClick", requestMap);
        } catch (Exception e) {
        }
    }

    /**
     * 请求项目产品左侧列表
     */
    private void requestProjectList() {
        // onLoading, onLoadingSucc, onLoadFailWhitToast and sendRequest come from BaseActivity.
        // Loading ends before the result is checked, so it ends on failure too.
        onLoading();
        // The request carries an empty parameter map, so only fromAction varies between calls.
        HashMap<String, String> requestMap = new HashMap<>();
        ItemnewlistRequest listRequest = new ItemnewlistRequest(fromAction, requestMap, new HttpResponse.Listener<ProjectListModel>() {
            @Override
            public void onResponse(HttpResponse<ProjectListModel> response) {
                onLoadingSucc();
                if (response.isSuccess() && response != null) {
                    ProjectListModel listModel = response.result;
                    showProjects(listModel);
                } else {
                    onLoadFailWhitToast(response);
                }
            }
        });
        sendRequest(listRequest);
    }

    private void initViews() {
        itemsLayout = (LinearLayout) findViewById(R.id.items_layout);
        leftList = (ListView) findViewById(R.id.left_item_list);
        bannerImage = (ImageView) findViewById(R.id.img);
        topBar = (TopBar) findViewById(R.id.topBar);
        // The back arrow on the top bar just finishes the activity.
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.project_items);
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page view is tracked again on every resume, keyed by the current user's key.
        statisticBuilder.setCurrentPage("item", LoginDataCenterController.getInstance().userKey).setPageExtra("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
