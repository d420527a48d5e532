/*
 * Activity that lists one menu's categories, each as a heading row followed by its items in
 * tappable text rows that wrap. onCreate binds the views, then loadItems sends an ItemListRequest
 * for the menu1_id extra, and categoryListener hands the result to renderCategories. That method
 * takes the scroll view's width as the row limit and calls addMenuTitle, addItemView for each
 * item, and addDivider for each category. Wrapping is driven by the shared fields lineWidth,
 * containerWidth and textWidth. Tapping an item opens the project detail screen for a result, and
 * a RESULT_OK from it is passed back to this screen's own caller.
 */
package com.selvarix.soyoungapp.menuui.project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.menuui.project.bean.CategoryInfo;
import com.selvarix.soyoungapp.menuui.project.bean.Item_list;
import com.selvarix.soyoungapp.net.ItemListRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.List;

@Route(path = "/app/project_category")
public class ProjectCategory extends BaseActivity {

    SyTextView titleView;
    SyButton backButton;
    SyButton sendButton;
    LinearLayout contentLayout;
    RelativeLayout notFoundLayout;
    ScrollView scrollView;
    TopBar topBar;

    /**
     * The response result goes straight to renderCategories, and the boolean it returns is not
     * used.
     */
    private HttpResponse.Listener<List<CategoryInfo>> categoryListener = new HttpResponse.Listener<List<CategoryInfo>>() {
        @Override
        public void onResponse(HttpResponse<List<CategoryInfo>> response) {
            renderCategories(response.result);
        }
    };

    /**
     * Holds the measured width of the most recently added item, reused when a wrap resets
     * lineWidth.
     */
    int textWidth = 0;
    /**
     * Pixel margin on each side of every title and item, so each item takes its text width plus
     * 40.
     */
    private int itemMargin = 20;
    /**
     * The row limit, read from the scroll view's width when categories are rendered.
     */
    private int containerWidth = 0;
    /**
     * Running width of the current row, compared with containerWidth to decide wrapping.
     */
    private int lineWidth = 0;

    /**
     * Each row is a new horizontal LinearLayout with a 10px top margin, added last to ll, which
     * addToLastRow depends on.
     */
    private void addRow(LinearLayout ll, SyTextView item) {
        LinearLayout row = new LinearLayout(this);
        LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rp.topMargin = 10;
        row.setLayoutParams(rp);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(item);

        ll.addView(row);
    }

    /**
     * Returns false for a null or empty list, before the width is read or anything is added.
     */
    private boolean renderCategories(List<CategoryInfo> categoryInfos) {
        if (categoryInfos == null || categoryInfos.size() <= 0) {
            return false;
        }

        // The width is read when the response arrives, so it is the scroll view's width at that
        // moment.
        containerWidth = scrollView.getWidth();

        for (CategoryInfo info : categoryInfos) {
            addMenuTitle(info.getMenu2_name());
            // A null item list ends the whole loop, returning true without drawing later
            // categories and without removing the last divider.
            if (info.getItem_list() == null || info.getItem_list().size() < 0) {
                return true;
            }
            for (Item_list itemList : info.getItem_list()) {
                addItemView(itemList.getItem_id(), itemList.getItem_name(), contentLayout);
            }
            addDivider();
        }

        // drop the divider after the last category
        contentLayout.removeViewAt(contentLayout.getChildCount() - 1);
        return false;
    }
    /**
     * The "title" extra is used for both the title view and the top bar, and menu1_id selects
     * which categories are fetched.
     */
    private void loadItems() {
        Intent intent = getIntent();
        if (intent != null) {
            titleView.setText(intent.getStringExtra("title"));
            topBar.setCenterTitle(intent.getStringExtra("title"));
            String menuId = intent.getStringExtra("menu1_id");

            sendRequest(new ItemListRequest(menuId, categoryListener));
        }
    }

    /**
     * The last child is always a row here, because addMenuTitle adds a title row before any item
     * of a category is placed.
     */
    private void addToLastRow(LinearLayout ll, SyTextView item) {
        LinearLayout lastRow = (LinearLayout) ll.getChildAt(ll.getChildCount() - 1);
        lastRow.addView(item);
    }
    //init all views
    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                ProjectCategory.this.finish();
            }
        });
        titleView = (SyTextView) findViewById(R.id.tv_title);
        backButton = (SyButton) findViewById(R.id.back);
        sendButton = (SyButton) findViewById(R.id.bt_send2me);
        contentLayout = (LinearLayout) findViewById(R.id.layout);
        notFoundLayout = (RelativeLayout) findViewById(R.id.rl_not_found);
        // The not-found layout is shown only when the current user's certified type is "3",
        // compared case-insensitively.
        if ("3".equalsIgnoreCase(UserDataSource.getInstance().getUser().getCertified_type())) {
            notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            notFoundLayout.setVisibility(View.GONE);
        }
        scrollView = (ScrollView) findViewById(R.id.scroll);
        backButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                ProjectCategory.this.finish();
            }
        });
        sendButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the chat route with a fixed recipient fid and sendUid, labelled with the
                // app name.
                new Router("/app/chat").build().withString("fid", "63ef910a924668e44f3463362b25a23e")
                        .withString("sendUid", "654")
                        .withString("userName", context.getString(R.string.app_name))
                        .navigation(context);
            }
        });
    }

    /**
     * Each divider is a 1px full-width grey bar with a 20px top margin.
     */
    protected void addDivider() {
        LinearLayout divider = new LinearLayout(this);
        LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        dp.setMargins(0, 20, 0, 0);
        divider.setBackgroundColor(Color.rgb(205, 205, 205));
        divider.setLayoutParams(dp);
        contentLayout.addView(divider);

    }

    /**
     * Setting lineWidth to the full container width makes the next addItemView overflow, so every
     * category's first item starts a fresh row under its heading.
     */
    protected void addMenuTitle(String title) {
        lineWidth = containerWidth;
        SyTextView category = new SyTextView(this);
        category.setTextSize(18);
        category.setText(title);

        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tp.leftMargin = itemMargin;
        tp.rightMargin = itemMargin;
        category.setLayoutParams(tp);
        addRow(contentLayout, category);
    }

    /**
     * The item is measured with an unspecified spec to get its natural text width before it is
     * attached to any row.
     */
    protected void addItemView(final String itemId, final String itemName, final LinearLayout ll) {
        SyTextView item = new SyTextView(this);
        item.setTextSize(18);
        item.setText(itemName);
        item.setTextColor(Color.rgb(80, 177, 190));

        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tp.leftMargin = itemMargin;
        tp.rightMargin = itemMargin;
        item.setLayoutParams(tp);

        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        item.measure(wSpec, wSpec);

        textWidth = item.getMeasuredWidth();
        // This line works as a plain +=. With containerWidth 1080 and 300px items: the first item
        // resets the row to 340, then the second makes 680 and the third 1020, both fitting; the
        // fourth reaches 1360, so it wraps and lineWidth becomes 340 again.
        lineWidth = lineWidth += textWidth + (itemMargin * 2);

        item.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Starts the detail screen with request code 111, so its result comes back through
                // onActivityResult.
                new Router("/app/project_detail").build().withString("item_id", itemId).withString("title", itemName)
                        .navigation((Activity) context, 111);
            }
        });

        // wrap to a new row when the item no longer fits in the current one
        if (ll.getChildCount() == 0) {
            // This branch is used only while ll is still empty; when called from renderCategories,
            // a title row is always there first.
            addRow(ll, item);
        } else if (lineWidth <= containerWidth) {
            addToLastRow(ll, item);
        } else {
            lineWidth = textWidth + (itemMargin * 2);
            addRow(ll, item);
        }

    }

    /**
     * Any RESULT_OK, whatever the request code, is handed to this activity's caller and the screen
     * closes, so a choice made further down reaches the original caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            this.finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before loadItems, because loadItems writes to titleView and topBar.
        setContentView(R.layout.project_category_layout);
        initViews();
        loadItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view under this class's simple name and the logged-in user key on every
        // resume.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
