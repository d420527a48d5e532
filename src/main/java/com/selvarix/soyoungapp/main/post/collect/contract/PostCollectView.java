/*
 * View contract through which the collection presenter hands a loaded PostCollectModel to its
 * screen.
 */
package com.selvarix.soyoungapp.main.post.collect.contract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.model.PostCollectModel;

public interface PostCollectView extends BaseMvpView {
    void showPostCollect(PostCollectModel data);
}
