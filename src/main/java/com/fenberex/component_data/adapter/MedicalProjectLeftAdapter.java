/*
 * Adapts a list of Menu1FilerModel entries for the left-hand category column, reusing row views
 * through a ViewHolder kept in the view tag. Styling is handed to the MyProjectClassBtnInterface
 * callback. A row whose selected field equals "1" shows its marker line and gets
 * applySelectedStyle and applyWhiteBackground. Every other row hides the line and gets
 * applyNormalStyle and applyGreyBackground.
 */
package com.fenberex.component_data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.Menu1FilerModel;

import java.util.List;

public class MedicalProjectLeftAdapter extends BaseAdapter {

    Context context;
    List<Menu1FilerModel> menus;
    com.fenberex.component_data.widget.MyProjectClassBtnInterface callback;

    /**
     * The callback is used on every getView call, so it has to be non-null before the list is
     * shown.
     */
    public MedicalProjectLeftAdapter(Context context, List<Menu1FilerModel> menus,com.fenberex.component_data.widget.MyProjectClassBtnInterface callback) {
        this.context = context;
        this.menus = menus;
        this.callback=callback;
    }

    public Menu1FilerModel getMenu(int position) {
        return menus.get(position);
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return getMenu(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_project_left_item, null);
            holder = new ViewHolder();
            holder.lineView = convertView.findViewById(R.id.line);
            holder.textView = (SyTextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The literal comes first, so a null selected value falls into the unselected branch.
        if ("1".equals(getMenu(position).selected)) {
            holder.lineView.setVisibility(View.VISIBLE);
            callback.applySelectedStyle(holder.textView);
            callback.applyWhiteBackground(convertView);
        } else {
            // INVISIBLE keeps the line's space, so the text stays aligned between selected and
            // unselected rows.
            holder.lineView.setVisibility(View.INVISIBLE);
            callback.applyNormalStyle(holder.textView);
            callback.applyGreyBackground(convertView);
        }
        holder.textView.setText(getMenu(position).getName());
        return convertView;
    }

    class ViewHolder {

        View lineView;
        com.fenberex.common.widget.SyTextView textView;
    }
}
