/*
 * Declares the view callback that receives a topic's follow result as a String.
 */
package com.selvarix.soyoungapp.ui.discover.topic;

import com.fenberex.common.mvp.view.BaseMvpView;

public interface DiscoverTopicContract  {
    public interface View extends BaseMvpView {
        void attentionResponse(String isAttention);
    }
}
