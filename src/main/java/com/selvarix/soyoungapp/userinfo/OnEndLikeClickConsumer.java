/*
 * Adapts an RxJava Consumer to the diary adapter's like handler for an end-of-diary item. The
 * position, both models and the view holder are fixed at construction. Each emitted value is
 * passed with them to NewMyDiaryAdapter.onEndLikeClicked.
 */
package com.selvarix.soyoungapp.userinfo;

import com.selvarix.soyoungapp.userinfo.bean.DiaryEndModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import io.reactivex.functions.Consumer;

public final class OnEndLikeClickConsumer implements Consumer {

    private final NewMyDiaryAdapter adapter;

    private final int position;

    private final DiaryListModelNew diaryModel;

    private final DiaryEndModel endModel;

    private final NewMyDiaryAdapter.ViewHolder holder;

    public OnEndLikeClickConsumer(NewMyDiaryAdapter adapter, int position, DiaryListModelNew diaryModel, DiaryEndModel endModel, NewMyDiaryAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.diaryModel = diaryModel;
        this.endModel = endModel;
        this.holder = holder;
    }

    @Override
    public final void accept(Object o) throws Exception {
        adapter.onEndLikeClicked(position, diaryModel, endModel, holder, o);
    }
}
