/*
 * Shows a grid of guide items fetched from the server, tracks which ones the user ticks, and
 * submits the chosen ids before opening the second guide screen. initView gives the adapter the
 * same items list this activity later refills and registers the activity as its selection
 * listener; initData calls the base class's onRefreshData. Each tap in the adapter reports a
 * comma-joined id string through onItemSelected, which enables or greys out the next button, and a
 * click on the enabled button passes that string to submitChoice. Both requests subscribe on the
 * io scheduler, deliver on the main thread and are added to the base class's composite disposable.
 */
package com.fenberex.login_module.news_user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.Item;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.login_module.R;
import com.fenberex.login_module.api.LoginNetWorkHelper;
import com.fenberex.login_module.entity.NewUserItemModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewUserGuide1Activity extends BaseActivity implements NewUserGuideItemAdapter.OnClickItemListener {
    private GridView gridView;
    private NewUserGuideItemAdapter adapter;
    private SyTextView nextButton;
    /**
     * Shared by reference with the adapter, so it is refilled in place rather than replaced; a new
     * list here would leave the adapter showing the old one.
     */
    private List<Item> items = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_user_guide1;
    }

    @Override
    public void initView() {
        gridView = (GridView) findViewById(R.id.gridview);
        nextButton = (SyTextView) findViewById(R.id.next);
        initCallbackView(gridView);
        // The adapter starts with the empty list; rows appear only after the first successful
        // response and notifyDataSetChanged.
        adapter = new NewUserGuideItemAdapter(context, items);
        adapter.setOnClickItemListener(this);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initData(@Nullable Bundle b) {
        onRefreshData();
    }

    @Override
    public void onRequestData() {
        showLoading();
        // Shows the loading state and fetches the items; a non-empty responseData is parsed into
        // NewUserItemModel and copied into items, while a null object or an empty string shows the
        // load-failed state.
        Disposable disposable = LoginNetWorkHelper.getInstance4().requestGuideItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((JSONObject) o);
                    }

                    public void handleResponse(JSONObject jsonObject) throws Exception {
                        if (jsonObject != null) {
                            // org.json getString throws when the key is absent, and an exception
                            // thrown in this consumer is routed by RxJava to the error consumer
                            // below, which also ends in showLoadingFail.
                            String response = jsonObject.getString("responseData");
                            if (!TextUtils.isEmpty(response)) {
                                NewUserItemModel itemModel = JSON.parseObject(response, NewUserItemModel.class);
                                showSuccess();
                                // clear then addAll keeps the list instance the adapter holds, so
                                // the refresh below redraws the new items.
                                items.clear();
                                items.addAll(itemModel.items);
                                adapter.notifyDataSetChanged();
                            } else {
                                showLoadingFail();
                            }
                        } else {
                            showLoadingFail();
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        showLoadingFail();
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void onItemSelected(final String selected) {
        // The adapter passes an empty string when no item is checked, e.g. after unticking the
        // only ticked item, so the button returns to its grey prompt state.
        if (TextUtils.isEmpty(selected)) {
            nextButton.setText("\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u60a8\u60f3\u53d8\u7f8e\u7684\u5730\u65b9");
            nextButton.setBackgroundResource(R.color.light_grey);
            nextButton.setTextColor(getResources().getColor(R.color.normal_color_55_gray));
            // Dropping the listener makes the grey button do nothing when tapped.
            nextButton.setOnClickListener(null);
        } else {
            nextButton.setText("\u4e0b\u4e00\u6b65");
            nextButton.setTextColor(getResources().getColor(R.color.white));
            nextButton.setBackgroundResource(R.drawable.select_item_bg);
            // The listener captures this exact selection string; each later selection installs a
            // new listener, so a click always submits the latest ids.
            nextButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    submitChoice(selected);
                }
            });
        }
    }

    private void submitChoice(String selected) {
        showLoadingDialog();
        // Shows a blocking dialog and posts the comma-joined ids; the dialog is hidden on both the
        // response and the error path.
        Disposable disposable = LoginNetWorkHelper.getInstance4().submitGuideItems(selected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleSubmitResponse((JSONObject) o);
                    }

                    public void handleSubmitResponse(JSONObject jsonObject) throws Exception {
                        hideLoadingDialog();
                        if (jsonObject != null) {
                            String errorCode = jsonObject.optString("errorCode");
                            // optString returns an empty string for a missing key, so a missing
                            // errorCode also counts as non-"0"; the message is shown but the flow
                            // still moves on.
                            if(!"0".equals(errorCode)) {
                                String message = jsonObject.optString("errorMsg");
                                showMessage(message);
                            }
                            // Navigation and finish happen only for a non-null response object; a
                            // null one just hides the dialog and leaves this screen open.
                            new Router("/login/new_user_guide2").build().navigation(context);
                            finish();
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleSubmitError((Throwable) o);
                    }

                    public void handleSubmitError(Throwable throwable) throws Exception {
                        // On failure only the dialog is hidden; the next button keeps its
                        // listener, so the user can tap it again to resend.
                        hideLoadingDialog();
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
