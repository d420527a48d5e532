/*
 * Shows one category: its name, an optional logo and its sub-items laid out in rows of four.
 * setData stores the category's index, id and name, then genItemViews rebuilds the rows, each one
 * an inflated RecyclerView with its own adapter. A tap comes back through ShowDetailCallBack and
 * is passed on, with this category's id and name, to the callback from setCallBack; it also
 * updates the selection fields here. setCallBack must be called before any tap, since the
 * forwarding does not check for null.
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

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectItemBean;
import com.selvarix.soyoungapp.projecttreasures.main.view.adapter.ProjectItemRecyclerAdapter;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ProjectItemView extends LinearLayout {

    private Context mContext;
    private View mView;

    private ImageView image;
    private SyTextView name;

    private LinearLayout all_items_layout;

    ProjectItemRecyclerAdapter projectItemRecyclerAdapter;

    RecyclerView recyclerView;

    /**
     * Adapters of the current rows, in row order; cleared and refilled on every rebuild.
     */
    List<ProjectItemRecyclerAdapter> allAdapter = new ArrayList<>();

    private int index;

    private AllItemAdapterCallBack mCallBack;

    private String groupId, groupname;

    LinearLayout tags_detail_layout;

    SyTextView show_all;

    LinearLayout details_layout;
    /**
     * The last tapped position within its row, and the same tap as a flat index across rows of
     * four.
     */
    private int showAllIndex = 0;
    private int showAllIndex2 = 0;

    private String group_content = "";
    private String label_id = "";
    private int label_num = 0;
    private String label_content = "";

    public ProjectItemView(Context context) {
        this(context, null);
    }

    public ProjectItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.project_item_view, this);

        image = (ImageView) mView.findViewById(R.id.image);
        name = (SyTextView) mView.findViewById(R.id.name);
        all_items_layout = (LinearLayout) mView.findViewById(R.id.all_items_layout);

    }

    public void setCallBack(AllItemAdapterCallBack callBack) {
        mCallBack = callBack;
    }

    public void setData(ProjectItemBean.ItemListBean bean, int index, String groupId, String groupname) {

        this.index = index;
        this.groupId = groupId;
        this.groupname = groupname;

        name.setText(bean.getName());

        if (TextUtils.isEmpty(bean.getLogo())) {
            // INVISIBLE rather than GONE keeps the image's space in the layout when there is no
            // logo.
            image.setVisibility(View.INVISIBLE);
        } else {
            image.setVisibility(View.VISIBLE);
            Tools.displayImage(mContext, bean.getLogo(), image);
        }

        List<ProjectItemBean.ItemListBean.Menu2ListBean> menu2_list = bean.getMenu2_list();

        genItemViews(menu2_list);
    }

    private void genItemViews(List<ProjectItemBean.ItemListBean.Menu2ListBean> menu2_list) {
        // Old rows and adapters are dropped first so that repeated setData calls don't stack rows;
        // with a null or empty list the view is left empty.
        all_items_layout.removeAllViews();
        allAdapter.clear();
        List<List<ProjectItemBean.ItemListBean.Menu2ListBean>> lists = splitList(menu2_list, 4);
        if (lists == null) {
            return;
        }

        for (int j = 0; j < lists.size(); j++) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.project_item_child_recyclerview, null);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            // group_content is read when the adapter is built, so a tap changes what the adapters
            // get only after the next rebuild.
            projectItemRecyclerAdapter = new ProjectItemRecyclerAdapter(mContext, lists.get(j), index, j,group_content);

            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

            show_all = (SyTextView) view.findViewById(R.id.show_all);

            recyclerView.addItemDecoration(new SpacesItemDecoration(2));
            recyclerView.setAdapter(projectItemRecyclerAdapter);

            projectItemRecyclerAdapter.setTaglayout(view);

            projectItemRecyclerAdapter.setCallBack(new ShowDetailCallBack() {
                @Override
                public void onTagClick(int currentPosition, String tag_name, boolean isShowAll, String groupId, String label_id, int group_name, int label_num) {
                    mCallBack.clickItem(currentPosition, tag_name, isShowAll, groupId, label_id, group_name, label_num,ProjectItemView.this.groupId,ProjectItemView.this.groupname);
                    showAllIndex = currentPosition;
                    // Flattens row and column: group_name 2 and label_num 1 give 2 * 4 + 1 = 9.
                    showAllIndex2 = group_name * 4 + label_num;
                    group_content = ProjectItemView.this.groupname;
                    ProjectItemView.this.label_id = groupId;
                    ProjectItemView.this.label_num = group_name * 4 + label_num;
                    label_content = label_id;
                }
            });
            allAdapter.add(projectItemRecyclerAdapter);
            all_items_layout.addView(view);
        }


    }

    /**
     * Cuts the list into consecutive chunks of len items, where the last chunk may be shorter. It
     * returns null for a null or empty list or for len below 1. The chunks are subList views over
     * the input, so the input must not change structurally while they are in use.
     */
    private List<List<ProjectItemBean.ItemListBean.Menu2ListBean>> splitList(List<ProjectItemBean.ItemListBean.Menu2ListBean> menu2_list, int len) {

        if (menu2_list == null || menu2_list.size() == 0 || len < 1) {
            return null;
        }

        List<List<ProjectItemBean.ItemListBean.Menu2ListBean>> result = new ArrayList<>();

        int size = menu2_list.size();
        // Ceiling division: size 10 with len 4 gives count 3, and the chunks [0,4), [4,8) and
        // [8,10).
        int count = (size + len - 1) / len;

        for (int i = 0; i < count; i++) {
            List<ProjectItemBean.ItemListBean.Menu2ListBean> subList = menu2_list.subList(i * len, ((i + 1) * len > size ? size : len * (i + 1)));
            result.add(subList);
        }

        return result;
    }

}
