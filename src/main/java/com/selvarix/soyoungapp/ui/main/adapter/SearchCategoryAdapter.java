/*
 * Lays out recommended category names as tappable tags in a RecyclerView, each coloured by its
 * position. Taps are forwarded to the listener given to the constructor. onBindViewHolder formats
 * the name and stores the position in the view's tag, so the one shared listener can tell which
 * item was tapped. Binding errors are reported to Bugly instead of being thrown.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.common.widget.SyTextView;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.RecommendItemModel;

import java.util.List;

public class SearchCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<RecommendItemModel> list;
    private View.OnClickListener onClickListener;

    public SearchCategoryAdapter(Context context, List<RecommendItemModel> list, View.OnClickListener listener) {
        this.list = list;
        this.context = context;
        this.onClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int ViewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_search_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseVholder, final int position) {
        try {
            ViewHolder holder = (ViewHolder) baseVholder;
            RecommendItemModel model = list.get(position);
            // A null model or an empty name leaves the text blank. A name of exactly four
            // characters is split over two lines after its second character, so "ABCD" shows "AB"
            // above "CD"; names of other lengths are shown unchanged.
            String itemName = "";
            if (model != null) {
                itemName = model.name;
            }
            if (!TextUtils.isEmpty(itemName)) {
                if (itemName.length() == 4) {
                    StringBuffer stringBuffer = new StringBuffer(itemName);
                    stringBuffer.insert(2, "\n");
                    holder.textView.setText(stringBuffer.toString());
                } else {
                    holder.textView.setText(itemName);
                }
            } else {
                holder.textView.setText(itemName);
            }
            // The shared listener receives only the tapped view, so it reads this tag to find the
            // item's position in the list.
            holder.textView.setTag(position);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            // Colours repeat every three tags: positions 0, 3 and 6 get red, positions 1, 4 and 7
            // get yellow, and positions 2, 5 and 8 get green.
            if ((position+1)%3==1){
                holder.textView.setBackgroundResource(R.drawable.custom_tag_ovel_red_bg);
            }else  if ((position+1)%3==2){
                holder.textView.setBackgroundResource(R.drawable.custom_tag_ovel_yellow_bg);

            }else {
                holder.textView.setBackgroundResource(R.drawable.custom_tag_ovel_green_bg);

            }

        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.category_stv);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }
}
