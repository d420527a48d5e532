/*
 * Lists the user's shipping addresses and lets them add, edit, delete or set a default address, or
 * tap one to hand it back to the calling screen. The activity and its adapter share the same
 * mListData instance, so each server reply changes that list and then calls notifyDataSetChanged.
 * Data is requested in onResume rather than onCreate, so the list loads on first show and again
 * after coming back from the add or edit screen. A tapped address goes back through setResult with
 * code 2. When none was tapped, onDestroy looks for the address whose id came in the intent and
 * posts it on the default EventBus.
 */
package com.selvarix.soyoungapp.ui.my_center.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnItemClickListener;
import com.selvarix.soyoungapp.model.pocket.AddressModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.pocket.DeleteUserAddressInfoRequest;
import com.selvarix.soyoungapp.net.pocket.GetUserAddressInfoRequest;
import com.selvarix.soyoungapp.net.pocket.SetUserDefaultAddressInfoRequest;
import com.selvarix.soyoungapp.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/my_address")
public class MyAddressActivity extends BaseActivity {
    private AddressAdapter mAdapter;
    /**
     * The adapter holds this same instance, so clearing or changing it here changes what the list
     * shows. It is never reassigned, so it is never null.
     */
    private List<AddressModel> mListData = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set when a row is tapped. onDestroy checks it for null to decide whether to look up the
     * incoming address id.
     */
    private Intent resultIntent;
    public static final int REF_DATA = 110;
    /**
     * Result code for both the tapped-address reply and the empty-list reply after the last
     * delete.
     */
    private int showUserAddressCode = 2;
    private TopBar topBar;
    private SyTextView addAddress;
    private String mAddressId = ""; // 地址 id
    /**
     * When true, tapping a row does nothing, so the screen only manages addresses and cannot pick
     * one.
     */
    private boolean fromMore = false;

    private ListView pulltorefsh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        initView();
        // Only shows the loading state. The first request is sent from onResume, which runs after
        // onCreate.
        onLoading();
        getIntentData();
    }

    /**
     * Both extras are optional, and the field defaults stay when they are absent.
     */
    private void getIntentData() {
        if (getIntent().hasExtra("address_id")) {
            mAddressId = getIntent().getStringExtra("address_id");
        }
        if (getIntent().hasExtra("fromMore")) {
            fromMore = getIntent().getBooleanExtra("fromMore", false);
        }
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle("收货地址");
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        pulltorefsh = (ListView) findViewById(R.id.pulltorefsh);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        addAddress = (SyTextView) findViewById(R.id.addAddress);
        mAdapter = new AddressAdapter(context, mListData);
        pulltorefsh.setAdapter(mAdapter);
        mRefreshLayout.a(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        addAddress.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Tells the add screen whether this will be the first address: type "1" when the
                // list is currently empty, "0" otherwise. For example, with two saved addresses it
                // sends "0".
                String type = "0";
                if (mListData != null && mListData.size() == 0) {
                    type = "1";
                }

                new Router("/app/address_add")
                        .build()
                        .withString("type", type)
                        .navigation((Activity) context, 0);

            }
        });
        pulltorefsh.setOnItemClickListener(new BaseOnItemClickListener() {

            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (fromMore) {
                    return;
                }
                final AddressModel addressModel = mListData.get(position);
                // Returns the row's fields as extras and closes. Setting resultIntent also stops
                // the lookup in onDestroy.
                resultIntent = new Intent();
                resultIntent.putExtra("id", addressModel.getId());
                resultIntent.putExtra("user_name", addressModel.getUser_name());
                resultIntent.putExtra("mobile", addressModel.getMobile());
                resultIntent.putExtra("province", addressModel.getProvince());
                resultIntent.putExtra("city", addressModel.getCity());
                resultIntent.putExtra("district", addressModel.getDistrict());
                resultIntent.putExtra("address", addressModel.getAddress());
                setResult(showUserAddressCode, resultIntent);
                finish();
            }
        });
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // A retry after a failed load sends the same request as pull-to-refresh.
        getData();
    }

    /**
     * Called on resume, on pull-to-refresh, on retry and after a delete. The loading state and the
     * refresh animation end on any reply. A failed reply then shows the failure view and leaves
     * the list unchanged.
     */
    private void getData() {
        sendRequest(new GetUserAddressInfoRequest(new HttpResponse.Listener<List<AddressModel>>() {
            @Override
            public void onResponse(HttpResponse<List<AddressModel>> response) {
                onLoadingSucc();
                mRefreshLayout.g();
                if (response == null || !response.isSuccess()) {
                    onLoadFail();
                    return;
                }

                // A successful reply always replaces the list. A null or empty result leaves it
                // empty and shows the no-address view.
                mListData.clear();
                if (response.result != null && response.result.size() > 0) {
                    mListData.addAll(response.result);
                } else {
                    onLoadNoData(R.drawable.error_no_collection_circle, context.getResources().getString(R.string.nodate_address));
                }
                mAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * On resultCode "0", the tapped row gets type "1" and every other row "0"; any
     * other code only shows the server message.
     */
    private void setDefaultAddress(final String addressId, final SyRadioButton rbDefault) {
        sendRequest(new SetUserDefaultAddressInfoRequest(addressId, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                if (response == null || !response.isSuccess()) {
                    onLoadFailWhitToast(response);
                    return;
                }
                // The business result is read from the request object carried in response.sender.
                // This is separate from the transport success checked above.
                SetUserDefaultAddressInfoRequest request = (SetUserDefaultAddressInfoRequest) response.sender;
                if ("0".equals(request.resultCode)) {
                    rbDefault.setChecked(true);
                    // Every row is matched by id, so only the chosen address stays marked "1".
                    for (AddressModel model : mListData) {
                        model.setType(addressId != null && addressId.equals(model.getId()) ? "1" : "0");
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(context, request.resultMsg);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Runs only when no row was tapped and some addresses are loaded. The first row whose id
        // equals the incoming address id has its fields copied and is posted as an event.
        if (resultIntent == null && mListData.size() > 0) {
            for (AddressModel model : mListData) {
                if (mAddressId.equals(model.getId())) {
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
     * Binds each AddressModel to a row with default, edit and delete actions. It works on the
     * activity's list directly, so its positions match mListData.
     */
    class AddressAdapter extends BaseAdapter {
        private List<AddressModel> mData;
        private Context context;

        public AddressAdapter(Context context, List<AddressModel> list) {
            mData = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Views are inflated once per recycled row, and their lookups are cached in a
            // ViewHolder on the tag. Every call still rebinds the text, the checked state and all
            // three listeners, because a reused row may show a different address.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_address, null);
                holder.userName = (SyTextView) convertView.findViewById(R.id.userName);
                holder.phoneNum = (SyTextView) convertView.findViewById(R.id.phoneNum);
                holder.address = (SyTextView) convertView.findViewById(R.id.address);
                holder.llDefault = (LinearLayout) convertView.findViewById(R.id.llDefault);
                holder.rbDefault = (SyRadioButton) convertView.findViewById(R.id.rbDefault);
                holder.tvEdit = (SyTextView) convertView.findViewById(R.id.tvEdit);
                holder.tvDel = (SyTextView) convertView.findViewById(R.id.tvDel);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final AddressModel itemData = mData.get(position);
            holder.userName.setText(itemData.getUser_name());
            holder.phoneNum.setText(itemData.getMobile());
            String temp = "收货人地址:  " + itemData.getProvince() + itemData.getCity() + itemData.getDistrict() + itemData.getAddress();
            holder.address.setText(temp);
            // A type of "1" marks the default address.
            if ("1".equals(itemData.getType())) {
                holder.rbDefault.setChecked(true);
            } else {
                holder.rbDefault.setChecked(false);
            }

            // Sends the set-default request for this row's id. The radio button is checked only
            // after the server confirms.
            holder.llDefault.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    setDefaultAddress(itemData.getId(), holder.rbDefault);
                }
            });
            holder.tvEdit.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Opens the add screen filled in with this row's fields plus its id and type,
                    // using request code 0.
                    new Router("/app/address_add")
                            .build()
                            .withString("id", itemData.getId())
                            .withString("userName", itemData.getUser_name())
                            .withString("phoneNum", itemData.getMobile())
                            .withString("province", itemData.getProvince())
                            .withString("city", itemData.getCity())
                            .withString("district", itemData.getDistrict())
                            .withString("address", itemData.getAddress())
                            .withString("type", itemData.getType())
                            .navigation((Activity) context, 0);
                }
            });
            holder.tvDel.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {

                    AlertDialogUtil.showDialog(MyAddressActivity.this,
                            R.string.del_address,
                            R.string.cancel,
                            R.string.ok, null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onLoading(R.color.transparent);
                                    // Records which row is being deleted. The shared delListener
                                    // reads that position when the reply arrives.
                                    mAdapter.mDelPosition = position;
                                    DeleteUserAddressInfoRequest request =
                                            new DeleteUserAddressInfoRequest(itemData.getId(),
                                                    delListener);
                                    sendRequest(request);
                                }
                            }, false);
                }
            });
            return convertView;
        }

        /**
         * Position of the row whose delete was last confirmed. It is set in the dialog's OK
         * handler just before the request is sent.
         */
        public int mDelPosition;
        /**
         * One listener serves every delete request and acts on mDelPosition.
         */
        private HttpResponse.Listener<String> delListener = new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                onLoadingSucc();
                if (response == null || !response.isSuccess()) {
                    onLoadFailWhitToast(response);
                    return;
                }
                // The server message is shown for every successful reply, whether or not its
                // resultCode is "0".
                ToastUtils.showToast(context, response.result);
                DeleteUserAddressInfoRequest request = (DeleteUserAddressInfoRequest) response.sender;
                if ("0".equals(request.resultCode)) {
                    // Removes the row locally first. If rows are left, the list reloads from the
                    // server. If none are left, code 2 is returned with no data and the no-address
                    // view is shown. For example, deleting the only address leaves size 0, so
                    // setResult(2, null) runs and no reload is made.
                    mListData.remove(mAdapter.mDelPosition);
                    if (mListData.size() < 1) {
                        setResult(showUserAddressCode, null);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (mListData.size() == 0) {
                        onLoadNoData(R.drawable.error_no_collection_circle,
                                context.getResources().getString(R.string.nodate_address));
                    } else {
                        onLoading(R.color.transparent);
                        getData();
                    }
                }
            }
        };

        class ViewHolder {
            SyTextView userName;
            SyTextView phoneNum;
            SyTextView address;
            LinearLayout llDefault;
            SyRadioButton rbDefault;
            SyTextView tvEdit;
            SyTextView tvDel;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen is shown, then posts a page-view event named after this
        // activity's class.
        getData();
        statisticBuilder
                .setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userToken)
                .setPageParams(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    protected int getContentID() {
        return R.id.pulltorefsh;
    }
}
