/*
 * A LinearLayout that shows a header and then a stack of grid rows, with a logo image, a name and
 * one RecyclerView per chunk of items. setData fills the header and makes the name open the
 * "/app/project_second" route with the bean's id, its name and the current type. It then hands the
 * item list to genItemViews, which uses splitList to cut the list into chunks of gridNum items.
 * Each chunk gets its own gridNum-column grid. setType should be called before setData, because
 * gridNum and the adapter type are read only while the rows are built.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.OtherItemBean;
import com.selvarix.soyoungapp.projecttreasures.main.view.adapter.ProjectDrugsItemRecyclerAdapter;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class DrugsItemView extends LinearLayout {
    private View mView;
    private Context mContext;
    private ImageView image;
    private SyTextView name;
    private LinearLayout all_items_layout;
    private String type = "1";
    private int index = 0;
    private String groupname = "";
    /**
     * Sets the grid column count and the chunk size together; setType makes it 3 for type "1" (in
     * any letter case) and 4 for any other type.
     */
    private int gridNum = 4;

    public DrugsItemView(Context context) {
        this(context, null);
    }

    public DrugsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.project_item_view, this);
        image = (ImageView) mView.findViewById(R.id.image);
        name = (SyTextView) mView.findViewById(R.id.name);
        all_items_layout = mView.findViewById(R.id.all_items_layout);
    }

    /**
     * Clears the container first, so calling setData again replaces the rows instead of adding to
     * them. A null or empty list leaves the container empty. For example, 10 items with gridNum 4
     * give chunks of 4, 4 and 2, so three RecyclerViews are stacked.
     */
    private void genItemViews(List<OtherItemBean.SecondListBean.ItemListBean> itemList) {
        all_items_layout.removeAllViews();
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        List<List<OtherItemBean.SecondListBean.ItemListBean>> list = splitList(itemList, gridNum);
        for (int i = 0; i < list.size(); i++) {
            // Inflates with no parent; the row is attached by addView at the end of the loop.
            View mView = LayoutInflater.from(mContext).inflate(R.layout.project_item_child_recyclerview, null);
            // These fields are overwritten on every pass, so after the loop they point at the last
            // row's views.
            recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
            tags_detail_layout = (LinearLayout) mView.findViewById(R.id.tags_detail_layout);
            details_layout = (LinearLayout) mView.findViewById(R.id.details_layout);
            // Each adapter receives its chunk, the index and groupname stored by setData, and the
            // chunk number i.
            projectItemRecyclerAdapter = new ProjectDrugsItemRecyclerAdapter(mContext, list.get(i), index, i, groupname);
            projectItemRecyclerAdapter.setType(type);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, gridNum));
            // Each row has a new RecyclerView, so the spacing decoration is added only once per
            // view.
            recyclerView.addItemDecoration(new SpacesItemDecoration(2));
            recyclerView.setAdapter(projectItemRecyclerAdapter);
            all_items_layout.addView(mView);
        }
    }

    ProjectDrugsItemRecyclerAdapter projectItemRecyclerAdapter;

    /*
    | -------------------------------------------------------------------------------------
    | 功能描述：按 partitionSize 个一组把集合分割成多个子集合
    | -------------------------------------------------------------------------------------
    */
    private List<List<OtherItemBean.SecondListBean.ItemListBean>> splitList(List<OtherItemBean.SecondListBean.ItemListBean> itemList, int partitionSize) {
        // Returns null, not an empty list; genItemViews checks for empty input before calling, so
        // it never gets null back.
        if (itemList == null || itemList.size() == 0 || partitionSize < 1) {
            return null;
        }
        List<List<OtherItemBean.SecondListBean.ItemListBean>> subSet = new ArrayList<>();
        int arraySize = itemList.size();
        // Ceiling division: 10 items with a partition size of 4 give (10 + 3) / 4 = 3 partitions.
        int partitions = (arraySize + partitionSize - 1) / partitionSize;
        for (int index = 0; index < partitions; index++) {
            int from = index * partitionSize;
            int to = (index + 1) * partitionSize;
            // Clamps the last chunk; for index 2 in the example, from is 8 and to becomes 10
            // instead of 12.
            if (to > arraySize) {
                to = arraySize;
            }
            // subList returns views backed by itemList, not copies.
            subSet.add(itemList.subList(from, to));
        }
        return subSet;
    }

    /**
     * groupname and index are stored before genItemViews runs, because every row adapter is built
     * from them.
     */
    public void setData(final OtherItemBean.SecondListBean bean, int index) {
        name.setText(bean.getName());
        groupname = bean.getName();
        this.index = index;
        name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the type field when the click happens, so a later setType changes the
                // route's type but not the rows already built.
                new Router("/app/project_second")
                        .build()
                        .withString("id", bean.getItem_product_menu2_id())
                        .withString("title", bean.getName())
                        .withString("type", type)
                        .navigation(mContext);
            }
        });
        // INVISIBLE keeps the image's space in the layout when there is no logo URL.
        if(TextUtils.isEmpty(bean.getLogo())){
            image.setVisibility(INVISIBLE);
        }else {
            image.setVisibility(VISIBLE);
            Tools.displayImage(mContext,bean.getLogo(),image);
        }
        genItemViews(bean.getItem_list());
    }

    RecyclerView recyclerView;
    LinearLayout tags_detail_layout;
    LinearLayout details_layout;

    public void setType(String type) {
        this.type = type;
        this.gridNum = "1".equalsIgnoreCase(this.type) ? 3 : 4;//修改gird个数
    }
}
