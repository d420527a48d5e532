/*
 * Shows each comparison candidate as a row with its name and a checkbox, and keeps the bean's
 * isSelect flag in step with that box. Tapping the name toggles the box, and the box's listener
 * writes the new state back into the list the caller passed in, so the caller reads selections
 * straight from those beans. Ids given through setIdsList force matching rows to be checked on
 * every bind.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.PKItemBean;

import java.util.ArrayList;
import java.util.List;

public class CompareFirstRecyclerAdapter extends RecyclerView.Adapter<CompareFirstRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<PKItemBean> list;

    /**
     * Ids to show pre-checked. It stays empty until setIdsList replaces it, and a replacement only
     * shows as rows are next bound.
     */
    private List<String> idsList = new ArrayList<>();

    public CompareFirstRecyclerAdapter(Context context, List<PKItemBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CompareFirstRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.compare_item_view, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(list.get(position).name);
        // This listener is attached before the setChecked calls below, so those calls fire it too.
        // A row found in idsList therefore gets isSelect set to true, not just a ticked box. It
        // writes to the bean at the position captured at bind time.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                list.get(position).isSelect = b;
            }
        });

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the box rather than the bean sends the change through the listener
                // above, so the bean and the box stay matched.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });
        // The box first shows the bean's isSelect; a row whose id is in idsList is then checked here.
        holder.checkBox.setChecked(list.get(position).isSelect);
        if (idsList.contains(list.get(position).id)) {
            holder.checkBox.setChecked(true);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView name;
        CheckBox checkBox;


        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.project_tv);
            checkBox = itemView.findViewById(R.id.check_box);
        }
    }

    public void setIdsList(List<String> idsList) {
        this.idsList = idsList;
    }
}
