/*
 * Shows a tree of product properties as stacked rows of tag-style checkboxes, one row for each
 * level along the currently selected path, and reports the matching product to an IGetProductInfo
 * callback. setData walks the tree with doCommList to fill mAllList, then doView and genBtn build
 * one row per level. A click runs onCheckDo for that level; unless it is the last level, the rows
 * beneath are removed and rebuilt through checkTheSameData, which tries to keep earlier
 * lower-level choices by matching prop_value_id from mIdMap. mAllList, the child rows, mIdMap and
 * mErrorMsg are all keyed by level index and must stay in step.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.widget.FlowLayout;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfoModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.yuehui.IGetProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpuYuehuiInfoProductView extends LinearLayout {

    private Context context;
    LayoutInflater inflater;

    /**
     * Products looked up by pid in getProduct; replaced on each setData.
     */
    private List<ProductInfoModel.ProductList> mProductList = new ArrayList<>();
    /**
     * One entry per level, giving the prop_name shown as that row's label and used in its prompt.
     */
    private List<ProductInfoModel.ClassProperty> mClassPropertyList = new ArrayList<>();
    /**
     * The option list shown at each level along the selected path, so index n is both the level
     * and the child row index.
     */
    private List<List<ProductInfoModel.Property>> mAllList = new ArrayList<>();
    /**
     * Level index to the prompt for that level, or an empty string once the level has a selection;
     * read by getErrorMsg.
     */
    private Map<Integer, String> mErrorMsg = new HashMap<>();
    /**
     * Level index to the prop_value_id currently chosen there, used to carry lower-level choices
     * over when an upper level changes.
     */
    private Map<Integer, String> mIdMap = new HashMap<>();
    private IGetProductInfo iGetProductInfo;
    private ProductInfoModel.ProductList mErrorMode = new ProductInfoModel.ProductList();
    /**
     * Only the value "1" marks a VIP user and enables the alternate background for VIP products.
     */
    private String mIsVipUser = "";

    public SpuYuehuiInfoProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        initView(context);
    }

    public SpuYuehuiInfoProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpuYuehuiInfoProductView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Appends the option list for level index+1 and recurses down. It prefers the option whose id
     * matches the one stored in mIdMap for that level; otherwise it keeps the first
     * already-selected option, or else selects option 0. For example, if mIdMap holds "b" for the
     * level and the options are [a, b, c], only b ends up selected. An empty list stops the walk.
     */
    private void checkTheSameData(List<ProductInfoModel.Property> mAll, int index) {
        int mInedx = index + 1;
        String selectId = mIdMap.get(mInedx);
        if (mAll.size() > 0) {
            boolean isAdd = false;
            boolean isFind = false;
            int selectIndex = 0;
            for (int i = 0; i < mAll.size(); i++) {
                // The isAdd check keeps the first match if the same id appears more than once.
                if (!isAdd && !TextUtils.isEmpty(selectId) && selectId.equals(mAll.get(i).propertyValue.prop_value_id)) {
                    selectIndex = i;
                    isAdd = true;
                }
            }
            if (isAdd) {
                for (int i = 0; i < mAll.size(); i++) {
                    mAll.get(i).selected = (i == selectIndex);
                }
            }
            if (!isAdd) {
                for (int i = 0; i < mAll.size(); i++) {
                    if (mAll.get(i).selected) {
                        isFind = true;
                        selectIndex = i;
                        break;
                    }
                }
                if (!isFind) {
                    mAll.get(selectIndex).selected = true;
                }
            }
            // The list is appended before recursing, so mAllList stays in top-to-bottom order.
            mAllList.add(mAll);
            if (mAll.get(selectIndex).subPropertyValue != null && mAll.get(selectIndex).subPropertyValue.size() > 0) {
                checkTheSameData(mAll.get(selectIndex).subPropertyValue, mInedx);
            }
        }
    }

    /**
     * Linear search that keeps the last product whose pid matches. If nothing matches, it returns
     * a new empty ProductList instead of null, so callers can read is_vip without a null check.
     */
    private ProductInfoModel.ProductList getProduct(String proId) {
        ProductInfoModel.ProductList toot = new ProductInfoModel.ProductList();
        for (int n = 0; n < mProductList.size(); n++) {
            if (mProductList.get(n).pid.equals(proId)) {
                toot = mProductList.get(n);
            }
        }
        return toot;
    }

    /**
     * Inflates one row for a level. The row is inserted at position index, so child order matches
     * mAllList order.
     */
    private void doView(int index, List<ProductInfoModel.Property> mItemList) {
        // Because no parent is passed, the root layout params from the XML are dropped and addView
        // supplies LinearLayout defaults.
        View item_view = inflater.inflate(R.layout.spu_yuehui_details_flow_layout, null);
        SyTextView propty_title_tips = (SyTextView) item_view
                .findViewById(R.id.propety_title_tips);
        final SyTextView propty_title = (SyTextView) item_view
                .findViewById(R.id.propety_title);
        FlowLayout ly_flow = (FlowLayout) item_view
                .findViewById(R.id.propety_items);
        propty_title_tips.setText(mClassPropertyList.get(index).prop_name);

        genBtn(index, propty_title, ly_flow, mItemList);

        addView(item_view, index);
    }

    /**
     * Builds mAllList during setData by walking from the top level down through the selected
     * option at each level. If a level has no selected option, option 0 is marked selected, so
     * every level always ends up with exactly one path choice.
     */
    private void doCommList(List<ProductInfoModel.Property> mAll) {
        if (mAll.size() > 0) {
            boolean isFind = false;
            int selectIndex = 0;
            for (int i = 0; i < mAll.size(); i++) {
                if (mAll.get(i).selected) {
                    isFind = true;
                    selectIndex = i;
                    break;
                }
            }
            if (!isFind) {
                mAll.get(selectIndex).selected = true;
            }
            mAllList.add(mAll);
            if (mAll.get(selectIndex).subPropertyValue != null && mAll.get(selectIndex).subPropertyValue.size() > 0) {
                doCommList(mAll.get(selectIndex).subPropertyValue);
            }
        }
    }

    /**
     * Switches every checked box in the rows already attached to the VIP background. A row still
     * being built in genBtn is not attached yet, so it is not covered.
     */
    private void vipBtnColor() {
        for (int i = 0; i < getChildCount(); i++) {
            FlowLayout ly_flow = (FlowLayout) getChildAt(i)
                    .findViewById(R.id.propety_items);
            for (int m = 0; m < ly_flow.getChildCount(); m++) {
                CheckBox cb = (CheckBox) ly_flow.getChildAt(m);
                if (cb.isChecked()) {
                    cb.setBackgroundResource(R.drawable.custom_project_tag_bg_new);
                }
            }
        }
    }

    /**
     * Reverses vipBtnColor, giving every checked box in the attached rows the normal background.
     */
    private void resetBtnColor() {
        for (int i = 0; i < getChildCount(); i++) {
            FlowLayout ly_flow = (FlowLayout) getChildAt(i)
                    .findViewById(R.id.propety_items);
            for (int m = 0; m < ly_flow.getChildCount(); m++) {
                CheckBox cb = (CheckBox) ly_flow.getChildAt(m);
                if (cb.isChecked()) {
                    cb.setBackgroundResource(R.drawable.custom_project_tag_bg);
                }
            }
        }
    }

    /**
     * Returns true when any checked box's tag (its pid) resolves to a product whose is_vip is "1".
     */
    private boolean hasVipItem() {
        for (int i = 0; i < getChildCount(); i++) {
            FlowLayout ly_flow = (FlowLayout) getChildAt(i)
                    .findViewById(R.id.propety_items);
            for (int m = 0; m < ly_flow.getChildCount(); m++) {
                CheckBox cb = (CheckBox) ly_flow.getChildAt(m);
                Object objTag = cb.getTag();
                if (objTag != null && cb.isChecked() && "1".equalsIgnoreCase(getProduct(objTag.toString()).is_vip)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Joins the selected option name of each level with commas. For example, levels with
     * selections "A" and "B" give "A,B". A level with no selection adds nothing.
     */
    private String getShowItem() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int z = 0; z < mAllList.size(); z++) {
            List<ProductInfoModel.Property> mItem = mAllList.get(z);
            for (int s = 0; s < mItem.size(); s++) {
                if (mItem.get(s).selected) {
                    if (z != 0) {
                        stringBuffer.append(",");
                    }
                    stringBuffer.append(mItem.get(s).propertyValue.prop_value_name);
                    break;
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Builds one checkbox per option in a row and records the row's selected id in mIdMap and its
     * prompt state in mErrorMsg. When the last level is built with a selection, it also reports
     * the product to the callback.
     */
    private void genBtn(final int pos, final SyTextView propty_title, FlowLayout ly_flow, final List<ProductInfoModel.Property> mList) {
        ly_flow.removeAllViews();
        ly_flow.setTag(pos);
        int mcount = mList.size();
        boolean ishasSelected = false;
        String selectIdStr = "请选择" + mClassPropertyList.get(pos).prop_name;

        for (int i = 0; i < mcount; i++) {
            final ProductInfoModel.Property model = mList.get(i);
            SyCheckBox cb = new SyCheckBox(context);
            cb.setTextColor(Color.parseColor("#555555"));
            cb.setChecked(model.selected);
            if (model.selected) {
                if (!ishasSelected) {
                    ishasSelected = true;
                    selectIdStr = "";
                    // mAllList is fully built before any row is drawn, in both setData and
                    // onCheckDo. So this test matches only the bottom level, and the product is
                    // reported once per build.
                    if (pos == (mAllList.size() - 1) && iGetProductInfo != null && !TextUtils.isEmpty(model.pid)) {
                        iGetProductInfo.getProduct(getProduct(model.pid), getShowItem());
                    }
                }
                mIdMap.put(pos, model.propertyValue.prop_value_id);
            }
            cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            if ("1".equalsIgnoreCase(mIsVipUser) && !TextUtils.isEmpty(model.pid)
                    && "1".equalsIgnoreCase(getProduct(model.pid).is_vip) && cb.isChecked()) {
                cb.setBackgroundResource(R.drawable.custom_project_tag_bg_new);
                vipBtnColor();
            } else {
                cb.setBackgroundResource(R.drawable.custom_project_tag_bg);
            }
            cb.setTextColor(context.getResources().getColorStateList(R.color.custom_project_tag_color));
            // An empty drawable replaces the check mark, so the selection shows only through the
            // background and text colour state.
            cb.setButtonDrawable(new BitmapDrawable());
            cb.setText(model.propertyValue.prop_value_name);
            cb.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 10, 10, 10);
            cb.setPadding(SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 5), SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 5));
            // The pid tag is what hasVipItem reads back from each checkbox.
            cb.setTag(model.pid);
            final int index = i;
            cb.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    SyCheckBox cb = (SyCheckBox) v;
                    // CheckBox toggles its state before the click listener runs. Because checked
                    // boxes are made unclickable, a click here always comes from a box that has
                    // just become checked.
                    if (cb.isChecked()) {
                        if ("1".equalsIgnoreCase(mIsVipUser)) {
                            if (!TextUtils.isEmpty(model.pid) && "1".equalsIgnoreCase(getProduct(model.pid).is_vip)) {
                                vipBtnColor();
                            } else {
                                resetBtnColor();
                                v.setBackgroundResource(R.drawable.custom_project_tag_bg);
                            }
                        }
                        mErrorMsg.put(pos, "");
                        mIdMap.put(pos, mList.get(index).propertyValue.prop_value_id);
                        propty_title.setText("");
                        // Selecting a non-last level rebuilds all levels below it
                        if (pos < (getChildCount() - 1)) {
                            // Removal runs from the bottom up so removing one index does not shift
                            // rows still waiting to be removed; removing the same index from
                            // mAllList keeps both lists aligned.
                            for (int t = getChildCount() - 1; t >= 0; t--) {
                                if (t > pos) {
                                    removeViewAt(t);
                                    mAllList.remove(t);
                                }
                            }
                            onCheckDo(true, pos, index, ly_flow);
                        } else if (pos == (getChildCount() - 1)) {
                            onCheckDo(false, pos, index, ly_flow);
                            if (iGetProductInfo != null) {
                                iGetProductInfo.getProduct(getProduct(model.pid), getShowItem());
                            }
                        }
                    }
                }
            });
            propty_title.setText(selectIdStr);
            cb.setLayoutParams(lp);
            ly_flow.addView(cb, i);
            // A selected box cannot be clicked, so a user can never uncheck the only selection in
            // a row.
            int condition = (model.selected) ? 0 : 1;
            cb.setClickable(condition != 0);
        }
        // The prompt is stored only if no option in the row was selected, because selecting one
        // resets selectIdStr to empty.
        mErrorMsg.put(pos, selectIdStr);
    }

    /**
     * Marks option index as the only selection at level pos, in both the model and the checkboxes.
     * When mbool is true, it rebuilds the rows below from the new option's subtree. In that case
     * it relies on the caller having already removed those rows and their mAllList entries.
     */
    private void onCheckDo(boolean mbool, int pos, int index, FlowLayout ly_flow) {
        for (int j = 0; j < mAllList.get(pos).size(); j++) {
            if (j == index) {
                mAllList.get(pos).get(j).selected = true;
                ((SyCheckBox) ly_flow.getChildAt(j)).setChecked(true);
                ly_flow.getChildAt(j).setClickable(false);
            } else {
                mAllList.get(pos).get(j).selected = false;
                ((SyCheckBox) ly_flow.getChildAt(j)).setChecked(false);
                ly_flow.getChildAt(j).setClickable(true);
            }
        }
        if (mbool) {
            // A null subtree leaves pos as the last level.
            if (mAllList.get(pos).get(index).subPropertyValue != null) {
                checkTheSameData(mAllList.get(pos).get(index).subPropertyValue, pos);
            }

            // Ids of the levels below pos are cleared only after checkTheSameData has used the old
            // ids. genBtn refills the map for the rebuilt levels through doView.
            for (Integer key : new ArrayList<>(mIdMap.keySet())) {
                if (key > pos) {
                    mIdMap.remove(key);
                }
            }
            // Only the new lower levels are drawn; doView inserts each at its index after the kept
            // rows.
            for (int j = 0; j < mAllList.size(); j++) {
                if (j > pos) {
                    doView(j, mAllList.get(j));
                }
            }
        }
    }

    /**
     * True when every level in mAllList has a selected option. An empty mAllList also returns
     * true, because 0 equals 0.
     */
    public boolean isCanUpload() {
        List<Integer> mTemp = new ArrayList<>();
        for (int i = 0; i < mAllList.size(); i++) {
            List<ProductInfoModel.Property> mItem = mAllList.get(i);
            for (int j = 0; j < mItem.size(); j++) {
                if (mItem.get(j).selected) {
                    mTemp.add(i);
                    break;
                }
            }
        }
        if (mTemp.size() == mAllList.size()) {
            return true;
        }
        return false;
    }

    /**
     * Looks up keys 0 to size-1 in order and returns the first non-empty prompt. For example,
     * {0:"", 1:prompt} returns the level-1 prompt. It returns "" when every level has a selection.
     */
    public String getErrorMsg() {
        String msg = "";
        for (int j = 0; j < mErrorMsg.size(); j++) {
            if (!TextUtils.isEmpty(mErrorMsg.get(j))) {
                msg = mErrorMsg.get(j);
                break;
            }
        }
        return msg;
    }

    public void setIGetProduct(IGetProductInfo mIGetProductInfo) {
        iGetProductInfo = mIGetProductInfo;
    }

    private void initView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void onDestoryView() {
        this.context = null;
    }

    /**
     * Rebuilds the whole view from a new property tree. mAllList must be filled by doCommList
     * before the rows are drawn, so that genBtn can find the last level.
     */
    public void setData(ProductInfoModel.SpuProperty mSpuProperty, String isVipUser) {
        mIsVipUser = isVipUser;
        removeAllViews();
        mAllList.clear();
        // 先从第一个模块向下遍历到最后一个模块的所有选项
        doCommList(mSpuProperty.property);
        // class_property and product_list are copied before any row is built, because genBtn reads
        // both of them.
        mClassPropertyList.clear();
        mClassPropertyList.addAll(mSpuProperty.class_property);
        mProductList.clear();
        mProductList.addAll(mSpuProperty.product_list);
        for (int n = 0; n < mAllList.size(); n++) {
            doView(n, mAllList.get(n));
        }
    }

}
