/*
 * Callbacks MyQuestionPresenter uses to return a question page, a failure, or a raw delete reply
 * with its question id.
 */
package com.fenberex.module_ask.fragment;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_ask.bean.AskListBean;

import org.json.JSONObject;

public interface MyQuestionView extends BaseMvpView {
    void showQuestions(AskListBean askListBean);

    void showError(Throwable throwable);

    void onDeleted(JSONObject response, String questionId);
}
