/*
 * Shows a list of strings in a RecyclerView with one item layout per string. BaseQuickAdapter
 * calls convert for each row, which casts the raw item to String and passes it to bindAskText to
 * set the row's TextView.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class BeautyAskAdapter extends BaseQuickAdapter {

    public BeautyAskAdapter(Context context, List<String> data) {
        super(R.layout.chat_beauty_ask_recyler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        String content = (String) item;
        bindAskText(helper, content);
    }

    protected void bindAskText(BaseViewHolder helper, String item) {
        helper.setText(R.id.chat_beauty_ask_tv, item);
    }
}
