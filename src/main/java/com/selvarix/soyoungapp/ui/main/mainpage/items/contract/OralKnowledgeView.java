/*
 * Declares the callbacks for a knowledge list screen: the list entries, the top tags, and whether
 * more pages exist.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.contract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.ui.main.mainpage.items.model.OralKnowledgeBean;

import java.util.ArrayList;

public interface OralKnowledgeView extends BaseMvpView {
    void oralKnowledgeList(ArrayList<OralKnowledgeBean.List> list);

    void topTagList(ArrayList<OralKnowledgeBean.TopTag> list);

    void hasMore(boolean hasMore);
}
