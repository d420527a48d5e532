/*
 * Shows suggestion strings in a RecyclerView, colouring the keyword inside each one and passing
 * taps on matching rows to an ItemClickListener. setKeyword and setItems feed the state that
 * bindMainViewHolder reads on every bind. Rows without the keyword show plain text and take no
 * clicks. Neither setter calls a notify method, so the RecyclerView redraws only when the caller
 * tells it to.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

import java.util.ArrayList;
import java.util.List;

public class ChatAssociateAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<String> items;
    /**
     * Text to colour, matched case-sensitively; it must be set before any bind, since every item
     * is searched for it.
     */
    private String keyword;

    public ChatAssociateAdapter(Context context){
        this.context = context;
        items = new ArrayList<>();
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.chat_associate_list_item,parent,false);
        // Replaces the inflated params so each row spans the list's width and wraps its height.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new MainViewHolder(view);
    }

    private ItemClickListener clickListener;
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindMainViewHolder(MainViewHolder holder, final int position){
        final String s = items.get(position);
        try {
            // Colours the last occurrence only: for item "abab" and keyword "ab", lastIndexOf
            // gives 2, so characters 2 up to 4 take the colour.
            if (s.lastIndexOf(keyword) >=0){
                SpannableString spannableString = new SpannableString(s);
                // 高亮关键字
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context,R.color.topbar_btn));
                spannableString.setSpan(span, s.lastIndexOf(keyword), s.lastIndexOf(keyword)+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.text.setText(spannableString);
                holder.text.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        // Looks up the item at the bound position when tapped rather than using s;
                        // taps before setClickListener are ignored.
                        if (clickListener != null) {
                            clickListener.itemClickListener(items.get(position));
                        }
                    }
                });
            } else {
                holder.text.setText(s);
                // Holders are recycled, so a plain row must drop any handler left from an earlier
                // keyword row.
                holder.text.setOnClickListener(null);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Copies into the adapter's own list, so later edits to the caller's list are not seen; a null
     * argument makes addAll throw.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindMainViewHolder((MainViewHolder) viewHolder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createMainViewHolder(viewGroup,i);
    }

    class MainViewHolder extends RecyclerView.ViewHolder{
        SyTextView text;

        public MainViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.chat_associate_item_text);
        }
    }

    public interface ItemClickListener{
        void itemClickListener(String itemStr);
    }
}
