/*
 * Lists face analysis results, each row showing an effect name and an icon chosen from the face
 * type. Tapping a row opens the effect list for that effect. Views are found in createHolder
 * rather than in the holder constructor, and bindHolder fills them and sets the click handler.
 */
package com.selvarix.soyoungapp.face.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.face.R;
import com.selvarix.soyoungapp.face.bean.OperatBean;

import java.util.List;

public class FaceResultAdapter extends RecyclerView.Adapter {
    List<OperatBean> items;
    private Context context;

    public FaceResultAdapter(Context context, List<OperatBean> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * This is the only place the holder's view fields are assigned. A FilterHolder built any other
     * way would have null views.
     */
    public FilterHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.filter_item_result, parent, false);
        FilterHolder holder = new FilterHolder(itemView);
        holder.nameView = itemView.findViewById(R.id.filter_thumb_name);
        holder.container = itemView.findViewById(R.id.filter_root);
        holder.imageView = itemView.findViewById(R.id.filter_img);
        return holder;
    }

    public void bindHolder(FilterHolder holder, int position) {
        final OperatBean bean = items.get(position);
        holder.nameView.setText(bean.effect_name);
        // The icon is the "choosed" variant, resolved by name from bean.type. A type with no
        // matching drawable yields id 0.
        int drawabe = AdapterImgHelper.getChoosedFaceDrawable(bean.type);
        holder.imageView.setImageDrawable(ResUtils.getDrawable(drawabe));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // effect_id_type decides which id is sent as "efficacyid": 0 sends effect_id, and
                // any other value sends effect_id_2.
                new Router("/app/effec_list").build()
                        .withString("efficacyid", bean.effect_id_type == 0 ? bean.effect_id : bean.effect_id_2)
                        .navigation(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FilterHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The constructor leaves all fields unset; createHolder assigns them.
     */
    class FilterHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        LinearLayout container;
        ImageView imageView;

        public FilterHolder(View itemView) {
            super(itemView);
        }
    }
}
