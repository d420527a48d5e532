/*
 * Shows the user's delivery addresses and lets them pick one, mark one as default, edit, delete or
 * add one. Addresses come from SettingNetWork as JSON, are parsed with Gson and copied into the
 * addresses list. The adapter holds that same list object, so clearing it, refilling it and
 * calling notifyDataSetChanged redraws the rows. The list reloads from initData, onResume,
 * pull-to-refresh and onRequestData, and again after a delete that leaves rows. Each request's
 * Disposable goes into the base activity's composite disposable. Picking a row returns its fields
 * through setResult unless fromMore is set.
 */
package com.fenberex.module_setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.AddressModel;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.state_page.EmptyCallback;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_setting.api.SettingNetWork;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ARouter path that other modules navigate to in order to open this list.
 */
@Route(path = "/setting/my_address")
public class MyAddressActivity extends BaseActivity {

    /**
     * Assigned in initView; setListener dereferences these views, so they must be bound before it
     * runs.
     */
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private SyTextView addAddressButton;

    /**
     * The same instance is handed to AddressAdapter and is never reassigned, so the code changes
     * it with clear, addAll and remove to keep the adapter in step.
     */
    private List<AddressModel> addresses = new ArrayList<>();
    private AddressAdapter adapter;

    /**
     * Set only when a row is picked; onDestroy treats null as "left without picking" and only then
     * builds its own intent.
     */
    private Intent resultIntent;
    /**
     * Written by getView whenever it draws a default row.
     */
    private int selectedPosition;
    /**
     * Result code passed to setResult both when a row is picked and when the last address is
     * deleted.
     */
    private int resultCode = 2;
    /**
     * Id passed in by the caller; onDestroy looks for the address with this id when no row was
     * picked.
     */
    private String addressId = "";
    /**
     * When true, tapping a row does nothing, so the page only manages addresses and returns
     * nothing.
     */
    private boolean fromMore = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_address;
    }

    /**
     * Each extra is read only if present, so a missing key keeps the field defaults ("" and
     * false).
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra("address_id")) {
            addressId = getIntent().getStringExtra("address_id");
        }
        if (getIntent().hasExtra("fromMore")) {
            fromMore = getIntent().getBooleanExtra("fromMore", false);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Pull-to-refresh refetches the whole list; both consumers in loadAddresses call
        // finishRefresh, so the spinner stops on success and on error.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadAddresses();
            }
        });
        addAddressButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The add page gets type "1" only when no address exists yet, e.g. an empty list
                // sends "1" and a list of three sends "0"; getView treats type "1" as the default
                // address.
                String type = "0";
                if (addresses != null && addresses.size() == 0) {
                    type = "1";
                }
                // Opens the add page with request code 0; the list shows the new entry because
                // onResume reloads it on return.
                new Router("/app/address_add")
                        .build()
                        .withString("type", type)
                        .navigation((Activity) context, 0);
            }
        });

        listView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (fromMore) {
                    return;
                }
                // position indexes addresses directly, which matches the adapter because both
                // share one list.
                AddressModel address = addresses.get(position);
                resultIntent = new Intent();
                resultIntent.putExtra("id", address.getId());
                resultIntent.putExtra("user_name", address.getUser_name());
                resultIntent.putExtra("mobile", address.getMobile());
                resultIntent.putExtra("province", address.getProvince());
                resultIntent.putExtra("city", address.getCity());
                resultIntent.putExtra("district", address.getDistrict());
                resultIntent.putExtra("address", address.getAddress());
                // Seven fields of the tapped address go back to the caller under resultCode, then
                // the page closes; onDestroy skips its fallback because resultIntent is now set.
                setResult(resultCode, resultIntent);
                finish();
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Extras are read before the first load so fromMore and addressId are in place when rows
        // appear.
        readIntentExtras();
        loadAddresses();
    }

    @Override
    public void initView() {
        titleLayout.setMiddleTitle("收货地址");
        titleLayout.setLeftImage(R.drawable.top_back_b);
        listView = (ListView) findViewById(R.id.pulltorefsh);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        addAddressButton = (SyTextView) findViewById(R.id.addAddress);

        // The adapter shares addresses rather than a copy.
        adapter = new AddressAdapter(context, addresses);
        listView.setAdapter(adapter);

        // Load-more is off because one response carries the whole list.
        refreshLayout.setEnableLoadMore(false);

        // The state callbacks are registered before initCallbackView wraps listView with them.
        initLoadSir();
        initCallbackView(listView);
    }

    @Override
    protected void onDestroy() {
        // Runs only when nothing was picked and there are addresses. It searches for the address
        // whose id equals addressId, stopping at the first match. E.g. addressId "12" with ids 10
        // and 12 selects the second entry. A match is copied into resultIntent and posted on the
        // default EventBus; with no match nothing is posted.
        if (resultIntent == null && addresses.size() > 0) {
            AddressModel defaultAddress = null;
            for (AddressModel model : addresses) {
                if (addressId.equals(model.getId())) {
                    defaultAddress = model;
                    break;
                }
            }
            if (defaultAddress != null) {
                resultIntent = new Intent();
                resultIntent.putExtra("id", defaultAddress.getId());
                resultIntent.putExtra("user_name", defaultAddress.getUser_name());
                resultIntent.putExtra("mobile", defaultAddress.getMobile());
                resultIntent.putExtra("province", defaultAddress.getProvince());
                resultIntent.putExtra("city", defaultAddress.getCity());
                resultIntent.putExtra("district", defaultAddress.getDistrict());
                resultIntent.putExtra("address", defaultAddress.getAddress());

                EventBus.getDefault().post(defaultAddress);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onRequestData() {
        // Retry hook for the state pages; it simply refetches.
        loadAddresses();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so edits and additions made on the add page appear on return.
        // Then one page-view event is tracked with the class name and the user key.
        loadAddresses();
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey)
                .setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Binds each address to a row and wires that row's default, edit and delete actions to the
     * activity's network methods.
     */
    class AddressAdapter extends BaseAdapter {
        private List<AddressModel> items;
        /**
         * Carries the row position from the delete dialog to the success handler of deleteAddress,
         * which removes the item at that index.
         */
        public int deletePosition;
        private Context context;

        public AddressAdapter(Context context, List<AddressModel> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; nothing here uses stable ids.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new view is inflated only when none is offered, and its child
            // views are cached in a ViewHolder tag to avoid repeated findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_address, null);
                viewHolder.userName = (SyTextView) convertView.findViewById(R.id.userName);
                viewHolder.phoneNum = (SyTextView) convertView.findViewById(R.id.phoneNum);
                viewHolder.address = (SyTextView) convertView.findViewById(R.id.address);
                viewHolder.defaultLayout = (LinearLayout) convertView.findViewById(R.id.llDefault);
                viewHolder.defaultRadio = (SyRadioButton) convertView.findViewById(R.id.rbDefault);
                viewHolder.editView = (SyTextView) convertView.findViewById(R.id.tvEdit);
                viewHolder.deleteView = (SyTextView) convertView.findViewById(R.id.tvDel);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final AddressModel model = items.get(position);
            viewHolder.userName.setText(model.getUser_name());
            viewHolder.phoneNum.setText(model.getMobile());
            // Province, city, district and street are joined with no separators after the label.
            String addressStr = "收货人地址:  " + model.getProvince() + model.getCity() + model.getDistrict() + model.getAddress();
            viewHolder.address.setText(addressStr);
            // selectedPosition follows rendering: it ends up as the last drawn row whose type is
            // "1". setDefaultAddress does not use this index; it clears every row whose type is
            // "1" in the list.
            if ("1".equals(model.getType())) {
                viewHolder.defaultRadio.setChecked(true);
                selectedPosition = position;
            } else {
                viewHolder.defaultRadio.setChecked(false);
            }
            // A final copy lets the click listener below capture the holder.
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.defaultLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The position captured here is later used by setDefaultAddress to mark that
                    // row as the new default.
                    setDefaultAddress(model.getId(), finalViewHolder.defaultRadio, position);
                }
            });
            viewHolder.editView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Editing reuses the add page and fills it with every field, including type,
                    // so the default flag survives the edit.
                    new Router("/app/address_add")
                            .build()
                            .withString("id", model.getId())
                            .withString("userName", model.getUser_name())
                            .withString("phoneNum", model.getMobile())
                            .withString("province", model.getProvince())
                            .withString("city", model.getCity())
                            .withString("district", model.getDistrict())
                            .withString("address", model.getAddress())
                            .withString("type", model.getType())
                            .navigation((Activity) context, 0);
                }
            });
            viewHolder.deleteView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    AlertDialogCommonUtil.showTwoButtonDialogRes(MyAddressActivity.this,
                            R.string.del_address,
                            R.string.cancel,
                            R.string.ok,
                            null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showLoadingDialog();
                                    // The index is stored before the request starts, because the
                                    // success callback reads it from the adapter rather than from
                                    // a parameter.
                                    deletePosition = position;
                                    deleteAddress(model.getId());
                                }
                            },
                            false);
                }
            });
            return convertView;
        }

        class ViewHolder {
            SyTextView userName;
            SyTextView phoneNum;
            SyTextView address;
            LinearLayout defaultLayout;
            SyRadioButton defaultRadio;
            SyTextView editView;
            SyTextView deleteView;
        }
    }

    /**
     * Treats a delete as done only when errorCode is "0" and responseData.result is "1". Any other
     * result shows a failure toast, and a non-zero errorCode shows the server's errorMsg. On
     * success the row is removed locally; if that leaves rows, the list is refetched behind a
     * loading dialog, otherwise the empty page is shown.
     */
    private void deleteAddress(final String id) {
        Disposable disposable = SettingNetWork.getInstance().deleteAddress(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject o) throws Exception {
                        String msg = null;
                        if ("0".equals(o.optString("errorCode"))) {
                            String result = o.optJSONObject("responseData").optString("result");
                            if ("1".equals(result)) {
                                msg = "删除成功";
                                addresses.remove(adapter.deletePosition);
                                if (addresses.size() < 1) {
                                    // Deleting the last address sets resultCode with no data
                                    // intent, so the caller gets no address fields.
                                    setResult(resultCode, null);
                                }
                                adapter.notifyDataSetChanged();
                                if (addresses.size() == 0) {
                                    showEmpty();
                                } else {
                                    showLoadingDialog();
                                    loadAddresses();
                                }
                            } else {
                                msg = "删除失败";
                            }
                        } else {
                            msg = o.optString("errorMsg");
                        }
                        ToastUtils.showShortToast(context, msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShortToast(context, "删除失败");
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    /**
     * On success it clears every row whose type is "1", then marks the row at position. E.g. types
     * [1,0,0] with position 2 become [0,0,1], so exactly one row is checked after the redraw. On
     * failure the server's errorMsg is toasted and the list is left as it was.
     */
    private void setDefaultAddress(final String id, final SyRadioButton radioButton, final int position) {
        Disposable disposable = SettingNetWork.getInstance().setDefaultAddress(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject o) throws Exception {
                        if ("0".equals(o.optString("errorCode"))
                                && "1".equals(o.optJSONObject("responseData").optString("result"))) {
                            for (AddressModel item : addresses) {
                                if ("1".equals(item.getType())) {
                                    item.setType("0");
                                }
                            }
                            addresses.get(position).setType("1");
                            adapter.notifyDataSetChanged();
                        } else {
                            String msg = o.optString("errorMsg");
                            ToastUtils.showShortToast(context, msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShortToast(context, "设置失败");
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    private void initLoadSir() {
        // Registers five page states with LoadSir and makes loading the default; the empty state
        // uses address-specific artwork and text.
        LoadSir.beginBuilder()
                .addCallback(new LoadFailCallback())
                .addCallback(new EmptyCallback(R.drawable.error_no_collection_circle, R.string.nodate_address))
                .addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }

    /**
     * Fetches and parses the list on the io scheduler and delivers it on the main thread. A
     * non-"0" errorCode becomes an empty list, so it shows the empty page rather than the failure
     * page. A response missing responseData or addressInfo throws in getJSONObject or getJSONArray
     * and ends in the error consumer.
     */
    private void loadAddresses() {
        Disposable disposable = SettingNetWork.getInstance().getAddressList()
                .flatMap(new Function<JSONObject, ObservableSource<List<AddressModel>>>() {
                    @Override
                    public ObservableSource<List<AddressModel>> apply(JSONObject o) throws Exception {
                        String errorCode = o.optString("errorCode");
                        List<AddressModel> addressModels = new ArrayList<>();
                        if ("0".equals(errorCode)) {
                            JSONObject responseData = o.getJSONObject("responseData");
                            JSONArray array = responseData.getJSONArray("addressInfo");
                            // An empty array skips Gson and keeps the empty list.
                            if (array != null && array.length() > 0) {
                                Gson gson = new Gson();
                                // The TypeToken carries the generic List<AddressModel> type so
                                // that Gson can build typed elements.
                                addressModels = gson.fromJson(array.toString(), new TypeToken<List<AddressModel>>() {
                                }.getType());
                            }
                        }
                        // flatMap must return an ObservableSource, so the parsed list is wrapped
                        // in a single-item Observable.
                        return Observable.just(addressModels);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AddressModel>>() {
                    @Override
                    public void accept(List<AddressModel> addressModels) throws Exception {
                        refreshLayout.finishRefresh();
                        // Clearing before adding replaces the old rows in place, leaving the
                        // shared instance bound to the adapter.
                        addresses.clear();
                        if (addressModels.size() > 0) {
                            showSuccess();
                            addresses.addAll(addressModels);
                        } else {
                            showEmpty();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any network or parse error stops the refresh spinner and switches to the
                        // load-failure page.
                        refreshLayout.finishRefresh();
                        showLoadingFail();
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
