/*
 * Adapter that shows one row per NewDiaryList day: the formatted day, a count of its diary posts,
 * and the names of its items joined with " / ". Row views are reused when passed back, but child
 * views are looked up again on every bind. Any exception while binding is caught and printed.
 */
package com.selvarix.soyoungapp.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.CommonItem;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.NewDiaryList;

import java.util.List;

public class MainpageMyDiaryAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    private List<NewDiaryList> list;
    public MainpageMyDiaryAdapter(List<NewDiaryList> list,Context context){
        this.list=list;
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view==null){
            // Inflates only when there is no recycled view to reuse.
            view=inflater.inflate(R.layout.main_my_diary_item, null);
        }
        try{
            SyTextView items,title;
            SyTextView topic_count;
            String item="";
             title= (SyTextView) view.findViewById(R.id.title);//时间
             items= (SyTextView) view.findViewById(R.id.items);//日记类#
            topic_count= (SyTextView) view.findViewById(R.id.topic_count);//共有X篇日记
            // post_cnt is read as a field and concatenated straight into the count text.
            topic_count.setText("共有"+list.get(i).post_cnt+"篇日记");
            title.setText(TimeFormatUtils.formatDay(list.get(i).getDay()));

            List<CommonItem> items_data=list.get(i).getItems();
            if (items_data!=null){
                // Separators go between names only: [A, B, C] gives "A / B / C", and a single item
                // gives "A". A null list leaves the empty string, which clears the recycled row's
                // text.
                for (int jj=0;jj<items_data.size();jj++){
                        item+=items_data.get(jj).getItem_name();
                        if (items_data.size()!=1&&(jj!=items_data.size()-1)){
                            item+=" / ";
                        }
                }
            }
            items.setText(item);
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }
}
