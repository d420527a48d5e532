/*
 * Supplies the rows of a list of Menu1FilerModel entries, inflating each row once and then reusing
 * it through a view holder kept in the view's tag. Each row shows the item's name. When the item's
 * selected flag is "1", the row also shows a marker view and switches its text and background
 * colors.
 */
package com.selvarix.soyoungapp.ui.yuehui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.entity.Menu1FilerModel;

import java.util.List;

public class MedicalProjectLeftAdapter extends BaseAdapter {
    Context context;
    List<Menu1FilerModel> list;

    public MedicalProjectLeftAdapter(Context context, List<Menu1FilerModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Counts the list the constructor stored by reference, so edits to that list change the
        // row count.
        return list.size();
    }

    @Override
    public Menu1FilerModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position itself serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no row to reuse, so one is inflated and its holder is stored
        // as the tag. Otherwise the holder is read back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_project_left_item, null);
            holder = new ViewHolder();
            holder.view = view.findViewById(R.id.line);
            holder.text = (SyTextView) view.findViewById(R.id.text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Only the exact string "1" counts as selected. Both branches set marker visibility, text
        // color and background, so a reused row never keeps the look of the row it last showed.
        if (this.getItem(i).selected.equals("1")) { // 选中
            holder.view.setVisibility(View.VISIBLE);

            holder.text.setTextColor(ResUtils.getColor(R.color.topbar_btn));
            view.setBackgroundColor(Color.parseColor("#FBF9FA"));

        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the text does not shift
            // between selected and unselected rows.
            holder.view.setVisibility(View.INVISIBLE);
            holder.text.setTextColor(Color.parseColor("#434343"));
            view.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.text.setText(this.getItem(i).getName());


        return view;
    }

    class ViewHolder {
        View view;
        SyTextView text;
    }
}
