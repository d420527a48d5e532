/*
 * First step of the new-user guide. It loads a list of selectable items from the server into a
 * grid, lets the user toggle them, and submits the chosen ids before opening the second guide
 * screen. initData calls onRefreshData. onRequestData refills the shared items list and notifies
 * the adapter. The adapter reports the joined ids of the checked items through onItemClick, which
 * turns the next button on or off. A click on the enabled button passes that id string to
 * submitSelection. Both requests add their disposables to the activity's composite disposable.
 */
package com.fenberex.login_module.new_user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Item;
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

@Route(path = "/login/new_user_guide1")
public class NewUserGuide1Activity extends BaseActivity implements NewUserGuideItemAdapter.OnClickItemListener {
    private GridView gridView;
    private SyTextView nextButton;
    private NewUserGuideItemAdapter adapter;
    /**
     * The adapter is built on this same list instance, so it must be changed in place with clear
     * and addAll. If the field were reassigned, the grid would keep showing the old list.
     */
    private List<Item> items = new ArrayList<>();

    /**
     * info is the comma-separated id string from the adapter, for example "3,7". The callbacks run
     * on the main thread because of observeOn, so they may touch views and finish the activity.
     */
    private void submitSelection(String info) {
        showLoadingDialog();
        Disposable disposable = LoginNetWorkHelper.getInstance4().updateMenu1List(info).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                hideLoadingDialog();
                // With a null response only the dialog is hidden, and the user stays on this
                // screen.
                if (jsonObject != null) {
                    // A non-"0" errorCode only shows errorMsg. Navigation to the second guide
                    // screen still follows.
                    if (!"0".equals(jsonObject.optString("errorCode"))) {
                        String errorMsg = jsonObject.optString("errorMsg");
                        showMessage(errorMsg);
                    }
                    Router router = new Router("/login/new_user_guide2");
                    router.build().navigation(context);
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a failed request the button keeps its listener, so the user can tap again to
                // retry.
                hideLoadingDialog();
            }
        });
        getCompositeDisposable().add(disposable);
    }


    @Override
    public void onItemClick(final String info) {
        // An empty string means no item is checked. The button shows a prompt and loses its click
        // listener, so tapping it does nothing.
        if (TextUtils.isEmpty(info)) {
            nextButton.setText("请至少选择一个您想变美的地方");
            nextButton.setBackgroundResource(R.color.light_grey);
            nextButton.setTextColor(getResources().getColor(R.color.normal_color_55_gray));
            nextButton.setOnClickListener(null);
        } else {
            nextButton.setText("下一步");
            nextButton.setTextColor(getResources().getColor(R.color.white));
            nextButton.setBackgroundResource(R.drawable.select_item_bg);
            // Each toggle installs a fresh listener that captures the latest info string and
            // replaces the one from the previous toggle.
            nextButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    submitSelection(info);
                }
            });
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_user_guide1;
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        onRefreshData();
    }

    @Override
    public void initView() {
        gridView = findViewById(R.id.gridview);
        nextButton = findViewById(R.id.next);
        initCallbackView(gridView);
        // The request callbacks call adapter.notifyDataSetChanged, so the adapter must exist
        // before any response arrives.
        adapter = new NewUserGuideItemAdapter(context, items);
        adapter.setOnClickItemListener(this);
        gridView.setAdapter(adapter);
    }


    @Override
    public void onRequestData() {
        showLoading();
        Disposable disposable = LoginNetWorkHelper.getInstance4().getMenu1List().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject object) throws Exception {
                if (object != null) {
                    // getString throws if "responseData" is absent. RxJava 2 routes an exception
                    // thrown in this consumer to the error consumer, which also shows the failure
                    // state.
                    String response = object.getString("responseData");
                    if (!TextUtils.isEmpty(response)) {
                        NewUserItemModel model = JSON.parseObject(response, NewUserItemModel.class);
                        showSuccess();
                        items.clear();
                        items.addAll(model.list);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                // Reached when the response object is null or its responseData is empty.
                showLoadingFail();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showLoadingFail();

            }
        });
        getCompositeDisposable().add(disposable);
    }
}
