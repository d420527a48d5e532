/*
 * Shows a list of strings as rows: the base adapter inflates chat_beauty_ask_recyler_item for each
 * row and calls convert, which hands that row's item to bindAskText to fill its single text view.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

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
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The cast holds because the constructor only takes a List<String>.
        bindAskText(baseViewHolder,(String)o);

    }

    protected void bindAskText(BaseViewHolder baseViewHolder, String cardData) {

        baseViewHolder.setText(R.id.chat_beauty_ask_tv,cardData);



    }

}
