/*
 * Shows the user's shipping addresses in a list and, unless opened with fromMore, returns the
 * tapped address to the caller with result code 2. The activity and its inner AddressAdapter share
 * one addressList: loadAddresses refills it in place, setDefaultAddress rewrites each row's type,
 * and the adapter's delete callback removes rows from it, each followed by notifyDataSetChanged.
 * The list is fetched on every onResume, after onCreate has built the views and shown the loading
 * state. If the screen closes without a pick, onDestroy posts the address matching the incoming
 * address_id on the default EventBus.
 */
package com.selvarix.soyoungapp.userinfo.pocket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.view.SyRadioButton;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.BaseOnItemClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.model.pocket.AddressModel;
import com.selvarix.soyoungapp.request.address.AddressListRequest;
import com.selvarix.soyoungapp.request.address.DeleteAddressRequest;
import com.selvarix.soyoungapp.request.address.SetDefaultAddressRequest;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表界面
 */
public class MyAddressActivity extends BaseActivity {
    private TopBar topBar;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private SyTextView addButton;
    private AddressAdapter adapter;
    /**
     * Filled and emptied in place and never reassigned, because the adapter holds this same list
     * object and would stop seeing changes otherwise.
     */
    private List<AddressModel> addressList = new ArrayList<>();
    /**
     * Set only when a row is tapped; onDestroy checks it to tell whether an address was already
     * returned.
     */
    private Intent resultIntent;
    /**
     * Result code sent with setResult both for a tapped address and when the last address is
     * deleted.
     */
    private int resultCode = 2;//返回码
    /**
     * Id of the caller's current address, from the address_id extra; onDestroy looks it up in the
     * loaded list.
     */
    private String addressId = "";
    /**
     * When true, tapping a row does nothing, so the screen only manages addresses instead of
     * returning one.
     */
    private boolean fromMore = false;

    /**
     * No request is sent here; the first fetch is left to onResume, which runs after onCreate, so
     * onLoading just shows the loading state until that response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        initViews();
        onLoading();
        readIntentExtras();
    }

    /**
     * Missing extras leave the field defaults in place.
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra("address_id")) {
            addressId = getIntent().getStringExtra("address_id");
        }
        if (getIntent().hasExtra("fromMore")) {
            fromMore = getIntent().getBooleanExtra("fromMore", false);
        }
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle("收货地址");
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.pulltorefsh);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        addButton = (SyTextView) findViewById(R.id.addAddress);
        adapter = new AddressAdapter(context, addressList);
        listView.setAdapter(adapter);
        // Pull-to-refresh is switched off; the list is reloaded by onResume, onReloadClick and
        // successful deletions instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新界面
                loadAddresses();
            }
        });
        addButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The add screen gets type "1" when no address is loaded yet and "0" otherwise,
                // and is started with request code 0.
                String type;
                if (null != addressList && addressList.size() == 0) {
                    type = "1";
                } else {
                    type = "0";
                }
                startActivityForResult(new Intent(context, AddressAddActivity.class).putExtra("type", type), 0);
            }
        });
        listView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns the tapped address's id, name, mobile, province, city, district and
                // street under the keys below, then closes; with fromMore set the tap is ignored.
                if (!fromMore) {
                    AddressModel model = addressList.get(position);
                    resultIntent = new Intent();
                    resultIntent.putExtra("id", model.getId());
                    resultIntent.putExtra("user_name", model.getUser_name());
                    resultIntent.putExtra("mobile", model.getMobile());
                    resultIntent.putExtra("province", model.getProvince());
                    resultIntent.putExtra("city", model.getCity());
                    resultIntent.putExtra("district", model.getDistrict());
                    resultIntent.putExtra("address", model.getAddress());
                    setResult(resultCode, resultIntent);
                    finish();
                }
            }
        });
    }

    /**
     * Supplies the address list's view id to the base class.
     */
    @Override
    protected int getContentID() {
        return R.id.pulltorefsh;
    }

    /**
     * After the base class's own reload handling, fetches the list again.
     */
    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        loadAddresses();
    }

    //加载地址列表
    private void loadAddresses() {
        // Fetches the full address list; the callback ends the loading state and the refresh
        // spinner before it looks at the response.
        AddressListRequest listRequest = new AddressListRequest(new ApiResponse.ResponseCallback<List<AddressModel>>() {
            @Override
            public void onResponse(ApiResponse<List<AddressModel>> response) {
                onLoadingSucc();
                refreshLayout.finishRefresh();
                // A null or failed response leaves addressList as it was and shows the failure
                // state.
                if (null == response || !response.isSuccess()) {
                    onLoadFail();
                    return;
                }
                // Clearing before adding replaces the rows rather than appending; a null or empty
                // result leaves the list empty and shows the no-address state, and the adapter is
                // still notified so old rows disappear.
                addressList.clear();
                if (null != response.result && response.result.size() > 0) {
                    addressList.addAll(response.result);
                } else {
                    onLoadNoData(R.drawable.error_no_collection_circle, context.getResources().getString(R.string.nodate_address));
                }
                adapter.notifyDataSetChanged();
            }
        });
        sendRequest(listRequest);
    }

    /**
     * Asks the server to make addressId the default; radioButton is the tapped row's radio and
     * stays untouched until the server confirms.
     */
    private void setDefaultAddress(final String addressId, final SyRadioButton radioButton) {
        SetDefaultAddressRequest defaultAddressRequest = new SetDefaultAddressRequest(addressId, new ApiResponse.ResponseCallback<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (null != response && response.isSuccess()) {
                    SetDefaultAddressRequest request = (SetDefaultAddressRequest) response.request;
                    if ("0".equals(request.errorCode)) {
                        // The radio is checked only after confirmation. Every row is matched by
                        // id, so only the chosen address stays marked "1".
                        radioButton.setChecked(true);
                        for (AddressModel model : addressList) {
                            model.setType(addressId != null && addressId.equals(model.getId()) ? "1" : "0");
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An answered request with an error code other than "0" only shows the
                        // server's message; no row changes.
                        ToastUtils.showToast(context, request.errorMsg);

                    }
                } else {
                    // A null or failed response is handed to onLoadFailWhitToast.
                    onLoadFailWhitToast(response);
                }
            }
        });
        sendRequest(defaultAddressRequest);
    }

    @Override
    protected void onDestroy() {
        // Runs only when no row was tapped and at least one address is loaded; the first address
        // whose id equals addressId is posted as an AddressModel event on the default EventBus and
        // the loop stops there, and if none matches nothing is posted.
        if (null == resultIntent && addressList.size() > 0) {
            for (AddressModel model : addressList) {
                if (addressId.equals(model.getId())) {
                    resultIntent = new Intent();
                    resultIntent.putExtra("id", model.getId());
                    resultIntent.putExtra("user_name", model.getUser_name());
                    resultIntent.putExtra("mobile", model.getMobile());
                    resultIntent.putExtra("province", model.getProvince());
                    resultIntent.putExtra("city", model.getCity());
                    resultIntent.putExtra("district", model.getDistrict());
                    resultIntent.putExtra("address", model.getAddress());
                    EventBus.getDefault().post(model);
                    break;
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Reloads on every resume, so returning from the add or edit screen shows the server's current
     * list; it then reports a page view named after the context's class.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAddresses();
        statisticBuilder.setCurrPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().entry_num).setPageParams(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }


    /**
     * Adapter over the activity's addressList; its row clicks call back into the activity for
     * setting the default, editing and deleting.
     */
    class AddressAdapter extends BaseAdapter {
        /**
         * Position of the row whose delete was last confirmed; deleteCallback removes that index
         * when the server succeeds.
         */
        public int deletingPosition;
        private List<AddressModel> addresses;
        private Context context;

        public AddressAdapter(Context context, List<AddressModel> addresses) {
            this.addresses = addresses;
            this.context = context;
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AddressViewHolder viewHolder;
            // Rows are inflated once and their views cached in an AddressViewHolder tag, which
            // recycled rows reuse.
            if (convertView == null) {
                viewHolder = new AddressViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_address, null);
                viewHolder.userName = (SyTextView) convertView.findViewById(R.id.userName);
                viewHolder.phoneNum = (SyTextView) convertView.findViewById(R.id.phoneNum);
                viewHolder.address = (SyTextView) convertView.findViewById(R.id.address);
                viewHolder.defaultLayout = (LinearLayout) convertView.findViewById(R.id.llDefault);
                viewHolder.defaultRadio = (SyRadioButton) convertView.findViewById(R.id.rbDefault);
                viewHolder.editButton = (SyTextView) convertView.findViewById(R.id.tvEdit);
                viewHolder.deleteButton = (SyTextView) convertView.findViewById(R.id.tvDel);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AddressViewHolder) convertView.getTag();
            }
            final AddressModel model = addresses.get(position);
            viewHolder.userName.setText(model.getUser_name());
            viewHolder.phoneNum.setText(model.getMobile());
            String addressText = "收货人地址:  " + model.getProvince() + model.getCity() + model.getDistrict() + model.getAddress();
            viewHolder.address.setText(addressText);
            // The radio reflects the model's type, "1" meaning default; it is set in both
            // directions because recycled rows keep their old checked state.
            if ("1".equals(model.getType())) {
                viewHolder.defaultRadio.setChecked(true);
            } else {
                viewHolder.defaultRadio.setChecked(false);
            }
            final AddressViewHolder finalViewHolder = viewHolder;
            // Listeners are set on every bind so they capture this row's model and position, not
            // those of the row the view showed before.
            viewHolder.defaultLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    setDefaultAddress(model.getId(), finalViewHolder.defaultRadio);
                }
            });
            viewHolder.editButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The edit screen receives the address under keys userName and phoneNum, which
                    // differ from the user_name and mobile keys used in the pick result, plus its
                    // type; request code 0.
                    Intent intent = new Intent(context, AddressAddActivity.class)
                            .putExtra("id", model.getId())
                            .putExtra("userName", model.getUser_name())
                            .putExtra("phoneNum", model.getMobile())
                            .putExtra("province", model.getProvince())
                            .putExtra("city", model.getCity())
                            .putExtra("district", model.getDistrict())
                            .putExtra("address", model.getAddress())
                            .putExtra("type", model.getType());
                    startActivityForResult(intent, 0);
                }
            });
            viewHolder.deleteButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Deletion waits for the dialog's confirm button, which shows a transparent
                    // loading layer, records the position, sends the request and closes the
                    // dialog.
                    AlertDialogUtils.show2BtnImg(context, getString(R.string.del_address), new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            onLoading(R.color.transparent);
                            deletingPosition = position;
                            DeleteAddressRequest deleteRequest = new DeleteAddressRequest(model.getId(), deleteCallback);
                            sendRequest(deleteRequest);
                            AlertDialogUtils.dissDialog();
                        }
                    });
                }
            });
            return convertView;
        }

        /**
         * One callback serves every row, so it reads the position from deletingPosition rather
         * than capturing it.
         */
        private ApiResponse.ResponseCallback<String> deleteCallback = new ApiResponse.ResponseCallback<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    ToastUtils.showToast(context, response.result);
                    DeleteAddressRequest request = (DeleteAddressRequest) response.request;
                    if ("0".equals(request.errorCode)) {
                        // Removal is by index: with three addresses and deletingPosition 1, the
                        // second is removed and two remain.
                        addressList.remove(adapter.deletingPosition);
                        // Deleting the last address sets result code 2 with no data.
                        if (addressList.size() < 1) {
                            setResult(resultCode, null);
                        }
                        adapter.notifyDataSetChanged();
                        // When rows remain, the list is fetched again behind a transparent loading
                        // layer, so the local removal only stands until the reload arrives.
                        if (addressList.size() == 0) {
                            onLoadNoData(R.drawable.error_no_collection_circle, context.getResources().getString(R.string.nodate_address));
                        } else {
                            onLoading(R.color.transparent);
                            loadAddresses();
                        }
                    }
                } else {
                    onLoadFailWhitToast(response);
                }
            }
        };


        class AddressViewHolder {
            SyTextView userName;
            SyTextView phoneNum;
            SyTextView address;
            LinearLayout defaultLayout;
            SyRadioButton defaultRadio;
            SyTextView editButton;
            SyTextView deleteButton;
        }
    }
}
