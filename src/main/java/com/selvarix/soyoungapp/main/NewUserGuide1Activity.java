/*
 * First new-user guide screen. It fetches a list of items with NewUserItemRequest and shows them
 * in a grid through BeautyAreaAdapter. The adapter reports each selection change to
 * onAreaSelected. That method enables the next button only when the id string is not empty.
 * Clicking the button sends that id with SaveUserItemRequest, then opens NewUserGuide2Activity and
 * closes this screen. Both requests show a transparent loading layer first and clear it when the
 * answer arrives.
 */
package com.selvarix.soyoungapp.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.view.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.request.SaveUserItemRequest;
import com.selvarix.soyoungapp.request.guide.NewUserItemRequest;
import com.selvarix.soyoungapp.request.base.ApiResponse;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.model.NewUserItemModel;
import com.fenberex.common.bean.CallBackModel;
import com.selvarix.soyoungapp.ui.main.BeautyAreaAdapter;
import com.selvarix.soyoungapp.ui.main.yuehui.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导页1大区选择页
 */

public class NewUserGuide1Activity extends BaseActivity implements BeautyAreaAdapter.BeautyAreaSelectListener {
    private GridView gridView;
    private BeautyAreaAdapter adapter;
    /**
     * Refilled in place with clear and addAll rather than reassigned, because initViews handed
     * this same list object to the adapter.
     */
    private List<Item> beautyAreas = new ArrayList<>();
    private SyTextView nextButton;
    /**
     * Keeps the whole response from the last successful load; only its list is used here.
     */
    private NewUserItemModel userItemModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_guide1);
        initViews();
        loadBeautyAreas();
    }

    @Override
    protected int getContentID() {
        return R.id.gridview;
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.gridview);
        nextButton = (SyTextView) findViewById(R.id.next);
        adapter = new BeautyAreaAdapter(context, beautyAreas);
        adapter.setBeautyAreaSelectListener(this);
        gridView.setAdapter(adapter);
    }

    private void loadBeautyAreas() {
        // Loading layer is cleared in the callback on both success and failure before anything
        // else happens.
        onLoading(R.color.transparent);
        sendRequest(new NewUserItemRequest(new ApiResponse.ResponseCallback<NewUserItemModel>() {
            @Override
            public void onResponse(ApiResponse<NewUserItemModel> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    userItemModel = response.data;
                    // A successful response with null data or a null list leaves the grid
                    // unchanged and shows no toast.
                    if (userItemModel != null && userItemModel.list != null) {
                        beautyAreas.clear();
                        beautyAreas.addAll(userItemModel.list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A null or failed response shows the weak-network toast and switches the base
                    // screen to its failure state.
                    ToastUtils.show(context, R.string.net_weak);
                    onLoadFail();
                }
            }
        }));
    }


    @Override
    public void onAreaSelected(String id) {
        // A null or empty id means nothing is selected. The button turns grey, shows a prompt and
        // loses its click listener, so an empty id is never submitted.
        if (TextUtils.isEmpty(id)) {
            nextButton.setText("请至少选择一个您想变美的地方");
            nextButton.setBackgroundResource(R.color.light_grey);
            nextButton.setTextColor(getResources().getColor(R.color.normal_color_55_gray));
            nextButton.setOnClickListener(null);
        } else {
            nextButton.setText("下一步");
            nextButton.setTextColor(getResources().getColor(R.color.white));
            nextButton.setBackgroundResource(R.drawable.select_item_bg);
            // A fresh listener is set on every non-empty change and captures that call's id. The
            // last id reported by the adapter is therefore the one submitArea sends.
            nextButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    submitArea(id);
                }
            });
        }
    }


    private void submitArea(String id) {
        onLoading(R.color.transparent);
        sendRequest(new SaveUserItemRequest(id,new ApiResponse.ResponseCallback<CallBackModel>() {
            @Override
            public void onResponse(ApiResponse<CallBackModel> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    CallBackModel model = response.data;
                    // A non-zero errorCode only shows its message as a toast. The flow still moves
                    // on to the second guide page.
                    if (!"0".equals(model.errorCode)) {
                        ToastUtils.show(context, model.errorMsg);
                    }
                    // The next page is started before this one finishes, so back from page two
                    // does not return here.
                    startActivity(new Intent(context, NewUserGuide2Activity.class));
                    finish();
                } else {
                    ToastUtils.show(context, R.string.net_weak);
                    onLoadFail();
                }
            }
        }));
    }

}
