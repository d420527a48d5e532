/*
 * Lets the user pick up to ten projects for a diary entry and passes them on. It loads a category
 * tree from the network. The left ListView shows the top categories, and the right panel shows
 * checkable tags grouped by sub-menu. Each picked project is a child view of add_tags_layout whose
 * view tag is its item id. A placeholder view tagged "-1" stands in when nothing is picked. The
 * canAcceptStatusChange flag stops the checkbox listener from adding or removing tags while boxes
 * are checked in code. On complete, the tag row is copied into itemsList and either returned to
 * the diary screen or sent to the new diary page.
 */
package com.selvarix.soyoungapp.ui.main.calendar.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.utils.APPCache;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.menuui.project.adapter.ProjectLeftAdapter;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectItem;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectItemsModel;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectListModel;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectMenu2;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.project.ItemnewlistRequest;
import com.selvarix.soyoungapp.ui.diary.activity.NewDiaryActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发日记手动选择项目
 */
@Route(path = "/app/calendar_create")
public class ChooseProjectActivity extends BaseActivity {
    /**
     * Left column data, replaced by the response list in genItemsLeft; each entry's checked flag
     * drives which row the adapter highlights.
     */
    List<ProjectItemsModel> list = new ArrayList<>();//左边列表,item == ProjectItemsModel
    /**
     * add_tags_layout is the row of picked projects, and its children's tags are item ids compared
     * case-insensitively. items_layout holds one inflated group per sub-menu on the right.
     */
    LinearLayout add_tags_layout, items_layout;
    ListView listView;
    ProjectLeftAdapter adapter;
    private TopBar topBar;
    /**
     * Holds the preselection passed in the intent, and is rebuilt from the tag row by getItemIds
     * when the user commits.
     */
    private ArrayList<ItemMenu> itemsList = new ArrayList<>();
    private String item_id = "0";
    private String product_type = "";
    private boolean isGoWriteDiary = false;
    private boolean isMeiTao = false;
    /**
     * Passed unchanged to ItemnewlistRequest in getData.
     */
    String from_action;
    /**
     * When this equals NewDiaryActivity's simple name, commitData returns the result to the caller
     * instead of opening a new page.
     */
    private String mPageFrom = "";

    boolean isSelected = false;
    /**
     * Stays false until the first response is rendered, and is cleared while the right panel is
     * rebuilt, so setChecked calls made in code do not add or remove tags.
     */
    private boolean canAcceptStatusChange = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_project);
        // initView must run first: addDefaultNewTag needs add_tags_layout and its placeholder.
        // getData runs last because the request uses from_action read from the intent.
        initView();
        getIntentData();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page view on every resume, not only on creation.
        thisPageStatis();
    }

    public void getIntentData() {
        from_action = getIntent().getStringExtra("from_action");

        Intent intent = getIntent();

        try {
            // pageFrom is stored only when non-empty, so mPageFrom otherwise keeps "" and
            // commitData takes the routing path.
            if (intent.hasExtra("pageFrom") && !TextUtils.isEmpty(intent.getStringExtra("pageFrom"))) {
                mPageFrom = intent.getStringExtra("pageFrom");
            }
            if (intent.hasExtra("itemsList")) {
                // A null or empty list leaves the initial empty ArrayList in place.
                if (intent.getParcelableArrayListExtra("itemsList") != null && intent.getParcelableArrayListExtra("itemsList").size() > 0) {
                    itemsList = intent.getParcelableArrayListExtra("itemsList");
                }
            }
            if (intent.hasExtra("isGoWriteDiary")) {
                isGoWriteDiary = intent.getBooleanExtra("isGoWriteDiary", false);
            }
            if (intent.hasExtra("meitao")) {
                isMeiTao = intent.getBooleanExtra("meitao", false);
            }

            if (intent.hasExtra("product_type")) {
                product_type = intent.getStringExtra("product_type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (itemsList != null && itemsList.size() > 0) {
            // Prefills the tag row with the passed-in projects. The first addNewTag call removes
            // the placeholder.
            addDefaultNewTag();
        }
    }

    private void initView() {
        add_tags_layout = (LinearLayout) findViewById(R.id.add_tags_layout);
        items_layout = (LinearLayout) findViewById(R.id.items_layout);
        listView = (ListView) findViewById(R.id.left_item_list);

        // Adds the placeholder before any tag so child 0 exists for the "-1" checks in
        // isHasSelected and getItemIds.
        genAddedTags();//初始化未选择时的提示
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setRightText(R.string.complete);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                commitData();
            }
        });
        topBar.setCenterTitle(R.string.select_item);
    }

    private void addDefaultNewTag() {
        for (ItemMenu itemMenu : itemsList) {
            // A detached checkbox is built only so addNewTag has a button to uncheck if it rejects
            // the tag. It is never added to the screen.
            final SyCheckBox itemView = genItemStyle();
            addNewTag(itemMenu.getName(), itemMenu.getItem_id(), itemView);
        }
    }

    //添加一个已选项目标签
    private void addNewTag(String txt, String id, final CompoundButton itemView) {
        // The placeholder is present only while no tag is shown, so clearing all views removes
        // just the placeholder.
        if (add_tags_layout.getChildCount() > 0
                && "-1".equalsIgnoreCase(add_tags_layout.getChildAt(0).getTag().toString())) {
            //如果第一个是提示语，则移除
            add_tags_layout.removeAllViews();
        }
        // With ten tags already shown, an eleventh is refused and the box that raised it is
        // unchecked again.
        if (add_tags_layout.getChildCount() >= 10) {
            resetTag(id);
            itemView.setChecked(false);
            ToastUtils.showShortToast(context, R.string.max_ten_item);
            return;
        }
        // Ids are compared ignoring case, so a repeated id is refused with a toast and its box is
        // unchecked.
        for (int i = 0; i < add_tags_layout.getChildCount(); i++) {
            if (add_tags_layout.getChildAt(i).getTag().toString().equalsIgnoreCase(id)) {

                ToastUtils.showShortToast(context, R.string.same_tag_add);
                itemView.setChecked(false);
                resetTag(id);
                return;
            }
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.search_tag_del_item_layout_750, null);
        SyTextView text = (SyTextView) layout.findViewById(R.id.text);
        text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicking a tag removes it by the id stored on the text. It then unchecks the box
                // captured when the tag was made, which for prefilled tags is the detached box.
                delNewTag(v.getTag().toString());
                itemView.setChecked(false);
            }
        });
        // Both views carry the id. The layout's tag is what the lookup loops read, and the text's
        // tag is what the click handler reads.
        layout.setTag(id);
        text.setTag(id);
        text.setText(txt);
        add_tags_layout.addView(layout);

    }

    //移除一个已添加的项目
    private void delNewTag(String id) {
        // Removes only the first tag whose id matches.
        for (int i = 0; i < add_tags_layout.getChildCount(); i++) {
            if (add_tags_layout.getChildAt(i).getTag().toString().equalsIgnoreCase(id)) {
                add_tags_layout.removeView(add_tags_layout.getChildAt(i));
                break;
            }
        }
        // Unchecks the matching visible box in every right-hand group. When canAcceptStatusChange
        // is true, this setChecked fires the listener, which calls delNewTag again. That nested
        // call finds neither the tag nor a checked box, so it ends after the loops.
        for (int i = 0; i < items_layout.getChildCount(); i++) {
            View layout = items_layout.getChildAt(i);
            if (null != layout) {
                FlowLayout flowlayout = (FlowLayout) layout.findViewById(R.id.items_layout);
                if (null != flowlayout && flowlayout.getChildCount() > 0) {
                    for (int j = 0; j < flowlayout.getChildCount(); j++) {
                        SyCheckBox child = (SyCheckBox) flowlayout.getChildAt(j);
                        if (null != child && child.getTag().toString().equalsIgnoreCase(id) && child.isChecked()) {
                            child.setChecked(false);
                            break;
                        }
                    }
                }
            }
        }
        // Removing the last tag brings the placeholder back.
        if (add_tags_layout.getChildCount() == 0) {
            genAddedTags();
        }
        resetTag(id);
    }

    private void resetTag(String id) {
    }

    /**
     * Builds the gray, centered hint shown while no project is picked. Its "-1" tag is how the
     * other methods recognize it.
     */
    private void genAddedTags() {
        SyTextView noSelectText = new SyTextView(context);
        noSelectText.setText(R.string.select_one_item);
        noSelectText.setGravity(Gravity.CENTER);
        noSelectText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        noSelectText.setTextColor(getResources().getColor(R.color.normal_color));
        noSelectText.setClickable(true);
        noSelectText.setPadding(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
        noSelectText.setHeight(SystemUtils.dip2px(context, 25));
        noSelectText.setTag("-1");
        add_tags_layout.addView(noSelectText);
    }

    //生成右侧项目数据
    private void genItemRight(ProjectListModel mData, int position) {
        try {
            // The right panel is rebuilt from scratch on every left click. Each box's checked
            // state is recomputed from the tag row, not kept between rebuilds.
            items_layout.removeAllViews();
            List<ProjectMenu2> proMenu = mData.getItem().get(position).getMenu2();
            for (int i = 0; i < proMenu.size(); i++) {
                View layout = LayoutInflater.from(context).inflate(R.layout.layout_project_detail_item, null);
                FlowLayout flowlayout = (FlowLayout) layout.findViewById(R.id.items_layout);
                List<ProjectItem> mItem = proMenu.get(i).getItem();
                for (int j = 0; j < mItem.size(); j++) {
                    final SyCheckBox itemView = genItemStyle();
                    // The view id is the index within its group, so ids repeat across groups.
                    // Lookups go by the item id tag instead.
                    itemView.setId(j);
                    itemView.setText(mItem.get(j).getName());
                    itemView.setTag(mItem.get(j).getItem_id());
                    // setChecked fires the listener. Callers keep canAcceptStatusChange false
                    // here, as at first load and in the left click handler, so pre-checking does
                    // not add duplicate tags.
                    itemView.setChecked(isHasSelected(mItem.get(j).getItem_id()));
                    flowlayout.addView(itemView);
                }

                SyTextView text = (SyTextView) layout.findViewById(R.id.text);
                text.setText(proMenu.get(i).getName());
                items_layout.addView(layout);
            }
        } catch (Exception e) {
            // Any exception, such as a position past the end of the item list, leaves whatever
            // groups were already added.
            e.printStackTrace();
        }
    }

    /**
     * Builds one checkable tag. The empty BitmapDrawable hides the check mark, and the color state
     * list and background show the checked state.
     */
    private SyCheckBox genItemStyle() {

        SyCheckBox itemView = new SyCheckBox(context);
        itemView.setButtonDrawable(new BitmapDrawable());
        itemView.setGravity(Gravity.CENTER);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        itemView.setTextColor(getResources().getColorStateList(R.color.custom_project_tag_color));
        itemView.setBackgroundResource(R.drawable.custom_project_tag_bg);
        itemView.setClickable(true);
        itemView.setPadding(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
        itemView.setHeight(SystemUtils.dip2px(context, 25));
        itemView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton layout, boolean isChecked) {
                // Checking adds a tag and unchecking removes one, but only while
                // canAcceptStatusChange is true.
                if (isChecked) {
                    if (canAcceptStatusChange) {
                        addNewTag(layout.getText().toString(), layout.getTag().toString(), layout);
                    }
                } else {
                    if (canAcceptStatusChange) {
                        delNewTag(layout.getTag().toString());
                    }
                }
            }
        });

        return itemView;
    }

    /**
     * Uses the isSelected field as scratch. It returns false straight away when child 0 is the
     * placeholder, otherwise true if any tag id matches ignoring case.
     */
    private boolean isHasSelected(String id) {
        isSelected = false;
        if ("-1".equalsIgnoreCase(add_tags_layout.getChildAt(0).getTag().toString())) {
            return isSelected;
        }
        for (int i = 0; i < add_tags_layout.getChildCount(); i++) {
            if (id.equalsIgnoreCase(add_tags_layout.getChildAt(i).getTag().toString())) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    private void genItemsLeft(final ProjectListModel mData) {
        list = mData.getItem();
        if (null == list) {
            list = new ArrayList<>();
        }
        if (list.size() > 0) {
            // The first category starts highlighted.
            list.get(0).setIsChecked(true);
        }
        adapter = new ProjectLeftAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (ProjectItemsModel menu : list) {
                    menu.setIsChecked(false);
                }
                list.get(position).setIsChecked(true);
                adapter.notifyDataSetChanged();
                canAcceptStatusChange = false;
                genItemRight(mData, position);
                canAcceptStatusChange = true;
            }
        });
        // The last entry whose m_id equals item_id becomes the right-panel position and is
        // scrolled to. With no match, position stays 0.
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            if (item_id.equalsIgnoreCase(list.get(i).getM_id())) {
                list.get(i).setIsChecked(true);
                position = i;
                listView.setSelection(position);
            }
        }
        adapter.notifyDataSetChanged();
        genItemRight(mData, position);
    }

    private void commitData() {
        // The shared APPCache is cleared before the selection is collected.
        APPCache.getInstance(context).clear();
        // itemsList is replaced by the current tag row, so the intent's preselection is not kept
        // separately. With only the placeholder shown, it ends empty and the toast is shown.
        getItemIds();

        if (itemsList.size() <= 0) {
            ToastUtils.showShortToast(context, R.string.select_one_item);
        } else {
            //是否回填到发日记页面
            if (!TextUtils.isEmpty(mPageFrom) && mPageFrom.equals(NewDiaryActivity.class.getSimpleName())) {
                //发日记页面回填页面
                Intent intent = new Intent(context, NewDiaryActivity.class);
                //把自己选择的项目回传回去
                intent.putParcelableArrayListExtra("itemsList", itemsList);
                // Returns the selection to the caller's result handler and closes this screen.
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Otherwise opens the new diary page. When launched with a pid, every incoming
                // extra is forwarded, and isMeiTao is added only if true.
                Postcard build = new Router("/app/new_diary").build();
                if (getIntent().hasExtra("pid")) {
                    build.with(getIntent().getExtras());
                    if (isMeiTao) {
                        build.withBoolean("isMeiTao", isMeiTao);
                    }
                }
                if (!TextUtils.isEmpty(product_type)) {
                    build.withString("product_type", product_type);
                }
                build.withParcelableArrayList("itemsList", itemsList)
                        .withBoolean("isGoWriteDiary", isGoWriteDiary)
                        .navigation(context);
            }

        }
    }

    private void getData() {
        onLoading();
        HashMap<String, String> params = new HashMap<>();
        // The calendar flag is sent with every project list request.
        params.put("calendar", "1");
        sendRequest(new ItemnewlistRequest(from_action, params, new HttpResponse.Listener<ProjectListModel>() {

            @Override
            public void onResponse(HttpResponse<ProjectListModel> response) {
                onLoadingSucc();
                // A failed response shows the error toast and leaves both panels empty.
                if (!response.isSuccess() || null == response) {
                    onLoadFailWhitToast(response);
                    return;
                }
                genItemsLeft(response.data);
                // Enabled only after the first render, so the boxes pre-checked from the tag row
                // do not add tags a second time.
                canAcceptStatusChange = true;
            }
        }));

    }

    //获取添加项目id和项目name洗到itemsList里
    private void getItemIds() {
        // Starts from an empty list, so the result holds exactly the tags now shown.
        if (itemsList != null && itemsList.size() > 0) {
            itemsList.clear();
        }
        // If only the placeholder is shown, the list stays empty.
        if ("-1".equalsIgnoreCase(add_tags_layout.getChildAt(0).getTag().toString())) {
            return;
        }

        for (int i = 0; i < add_tags_layout.getChildCount(); i++) {
            ItemMenu entry = new ItemMenu();
            // The id comes from the tag view's tag and the name from its text child. For example,
            // a tag with view tag "5" and text "Nose" becomes ItemMenu(5, Nose).
            entry.setItem_id(add_tags_layout.getChildAt(i).getTag().toString());
            entry.setName(((SyTextView) add_tags_layout.getChildAt(i).findViewById(R.id.text)).getText().toString());
            itemsList.add(entry);
        }
    }

    private void thisPageStatis() {
        // Records the view under the page name calendar_item_choose, with the current user key and
        // empty page info.
        statisticBuilder.setCurrentPage("calendar_item_choose", LoginDataCenterController.getInstance().userKey).setPageInfo("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
