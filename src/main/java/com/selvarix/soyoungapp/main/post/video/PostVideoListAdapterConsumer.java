package com.selvarix.soyoungapp.main.post.video;

import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.BeautyPostModel;

import io.reactivex.functions.Consumer;

/**
 * RxJava Consumer that binds one item's adapter, post, holder, content model and position, then
 * forwards each emitted value to PostVideoListAdapter.onCollectClick. The position is the one
 * captured at construction and is never re-read.
 */
public final class PostVideoListAdapterConsumer implements Consumer {
    private final PostVideoListAdapter adapter;
    private final BeautyPostModel postModel;
    private final PostVideoListAdapter.ViewHolder holder;
    private final BeautyContentModel contentModel;
    private final int position;

    public PostVideoListAdapterConsumer(PostVideoListAdapter adapter, BeautyPostModel postModel, PostVideoListAdapter.ViewHolder holder, BeautyContentModel contentModel, int position) {
        this.adapter = adapter;
        this.postModel = postModel;
        this.holder = holder;
        this.contentModel = contentModel;
        this.position = position;
    }

    @Override
    public final void accept(Object o) throws Exception {
        this.adapter.onCollectClick(this.postModel, this.holder, this.contentModel, this.position, o);
    }
}
