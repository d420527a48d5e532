/*
 * Lists ListMyteam entries in a RecyclerView, each row showing a team name and a round image. A
 * team with an empty logo is drawn as an add placeholder that navigates to the /app/zone_team_list
 * route. Any other team loads its logo as a head image and opens its topic through
 * AdapterData.openTopic with its type, tag id and id.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.zone.model.ListMyteam;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ZoneRycycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ListMyteam> teams;
    private Context context;

    public ZoneRycycleAdapter(Context context, List<ListMyteam> data) {
        this.teams = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.myzone_reccycle_item, parent, false);
        ZoneViewHolder viewHolder = new ZoneViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindZoneHolder((ZoneViewHolder) holder, position);

    }

    private void bindZoneHolder(ZoneViewHolder holder, final int position) {
        if (TextUtils.isEmpty(teams.get(position).getLogo())) {
            holder.title.setText(teams.get(position).getTeam_name());
            // Clearing the drawable here, and the background in the other branch, keeps a recycled
            // holder from still showing the previous row's image.
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundResource(R.drawable.add_circle);
            holder.itemView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    new Router("/app/zone_team_list").build().navigation(context);
                }
            });
        } else {
            holder.title.setText(teams.get(position).getTeam_name());
            holder.image.setBackgroundResource(0);
            // Tools.displayImageHead loads the logo URL into the row image using the adapter's
            // context.
            Tools.displayImageHead(context, teams.get(position).getLogo(), holder.image);
            holder.itemView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // teams.get(position) is evaluated when the click happens, so it uses whatever
                    // entry sits at that index then; tag_id is turned into a String by
                    // concatenation.
                    AdapterData.openTopic(context, teams.get(position).getType(), teams.get(position).getTag_id()+"", teams.get(position).getId()  );
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }


    /**
     * Looks up the row's image and title views once, when the row is inflated.
     */
    static class ZoneViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        SyTextView title;

        public ZoneViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
            title = (SyTextView) itemView.findViewById(R.id.title);
        }
    }

}
