/*
 * View contract for the user's free-experience list: a page of entries, an error message, and
 * whether more pages follow.
 */
package com.fenberex.module_experience.view;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_experience.model.MyFreeExperienceBean;

import java.util.ArrayList;

/**
 * @Explain 我的
 */

public interface MyFreeExperienceView extends BaseMvpView {

    void success(ArrayList<MyFreeExperienceBean.DataList> response);

    void fail(String error);

    void hasMore(boolean hasNext);

}
