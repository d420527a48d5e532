/*
 * A phone country-code picker: a row shows the chosen name and code, and tapping it runs
 * getPopMenus. That method notifies the PopClickListener, then either fetches the list through
 * getData or shows it in a drop-down PopupWindow built on first use. getData requests on the io
 * scheduler, parses on the main thread into CountryCode items, and calls getPopMenus again when
 * the list is non-empty, so the first tap's popup opens once data arrives. Picking an entry
 * updates both texts, stores the id and reports it to the ICountryCode listener; the arrow on
 * phone_code points up while the popup is open and down after it is dismissed.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.RegistPopListViewAdapter;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;
import com.fenberex.component_data.entity.CountryCode;
import com.selvarix.soyoungapp.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryCodeView extends LinearLayout {
    private Context mContext;
    private LinearLayout ll_phone;
    private SyTextView phone_code_list;
    private SyTextView phone_code;
    private LayoutInflater inflater;
    private PopupWindow popup;
    private ICountryCode mListener;
    /**
     * Starts as 086 and is replaced by the picked id; the listener is called only from item
     * clicks, so this class never reports the default.
     */
    private String mCountryCode = "086";
    /**
     * Null until the first response, empty after a response whose errorCode is nonzero, and filled
     * otherwise.
     */
    private List<CountryCode> countryCodeList;

    public interface ICountryCode {
        void countryCode(String code);
    }

    public interface PopClickListener {
        void onClick();
    }

    /**
     * Notified at the start of every getPopMenus call, before any fetch; on a tap that triggers
     * the first fetch, it is called once for the tap and once more when getData reopens the menu.
     */
    private PopClickListener popClickListener;

    public void setCodeChangeListener(ICountryCode listener) {
        mListener = listener;
    }
    public void setPopClickListener(PopClickListener listener) {
        popClickListener = listener;
    }
    public CountryCodeView(Context context, AttributeSet attrs,
                           int defStyleAttr, int defStyleRes) {
        // This four-argument LinearLayout constructor exists only from API level 21.
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public CountryCodeView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CountryCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountryCodeView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The list is replaced on any non-null response, even one with a nonzero errorCode; while it
     * is empty, later taps fetch again. A failed request leaves it null, so the next tap tries
     * again.
     */
    private void getData() {
        CommonNetWorkHelper.getInstance2().getCountryCodes().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                if (jsonObject != null) {
                    // optInt yields 0 when the key is missing, so a response without errorCode is
                    // parsed as a success.
                    int errorCode = jsonObject.optInt("errorCode");
                    countryCodeList = new ArrayList<>();
                    if (errorCode == 0) {
                        JSONArray array = jsonObject.optJSONArray("responseData");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject s = array.getJSONObject(i);
                            CountryCode code = new CountryCode();
                            // optString gives an empty string for a missing key, so an entry
                            // without an id or name is still added.
                            code.id = s.optString("id");
                            code.name = s.optString("name");
                            countryCodeList.add(code);
                        }
                        if (countryCodeList.size() > 0) {
                            // Reopens the menu for the tap that started the fetch.
                            getPopMenus();
                            LogUtils.e("onResponse: ", "" + countryCodeList.size());
                        }

                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    private void init(Context context) {
        this.mContext = context;
        this.inflater = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // attachToRoot is true, so the layout becomes children of this view and the findViewById
        // calls below search it.
        this.inflater.inflate(R.layout.widget_country_code, this, true);
        this.ll_phone = ((LinearLayout) findViewById(R.id.ll_phone));
        this.phone_code_list = ((SyTextView) findViewById(R.id.phone_code_list));
        this.phone_code = ((SyTextView) findViewById(R.id.phone_code));
        setEvent();
    }

    private void setEvent() {
        this.ll_phone.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                getPopMenus();
            }

        });
    }

    public void getPopMenus() {
        if (popClickListener != null){
            popClickListener.onClick();
        }
        // While data is missing, each tap sends a new request and shows nothing until a response
        // arrives.
        if (countryCodeList == null) {
            getData();
            return;
        }
        if (countryCodeList.size() <= 0) {
            getData();
            return;
        }
        // The popup and adapter are built once. getData runs only while the list is null or empty,
        // so from here on the list object the adapter holds stays the one the click handler
        // indexes.
        if (popup == null) {

            final View popView = this.inflater.inflate(R.layout.reg_phone_pop, null);
            ListView lv = (ListView) popView.findViewById(R.id.pop_lv);
            this.popup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.popup.setAnimationStyle(R.style.PopupWindowAnimation);
            // Before Android 6.0, a PopupWindow closes on an outside touch only when it has a
            // background, which this empty BitmapDrawable supplies.
            this.popup.setBackgroundDrawable(new BitmapDrawable());
            this.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    // Any dismissal, whether by a selection or by an outside touch, turns the
                    // arrow back down.
                    CountryCodeView.this.phone_code.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                }
            });
            this.popup.setOutsideTouchable(true);
            this.popup.setFocusable(true);
            this.popup.setTouchable(true);

            final RegistPopListViewAdapter adapter;
            adapter = new RegistPopListViewAdapter(mContext, countryCodeList, 0);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new BaseOnItemClickListener() {
                @Override
                public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                    phone_code_list.setText(countryCodeList.get(position).name);
                    phone_code.setText(countryCodeList.get(position).id);
                    mCountryCode = countryCodeList.get(position).id;
                    if (mListener != null) {
                        mListener.countryCode(mCountryCode);
                    }

                    // The chosen position is stored in the adapter, and the list is refreshed
                    // before the popup closes.
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    popup.dismiss();
                    // The dismiss listener also sets this same down arrow.
                    phone_code.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.filter_down), null);
                }
            });
        }
        // The popup is anchored below ll_phone, offset 0 px horizontally and 2 px down, and the up
        // arrow is set while it is open.
        this.popup.showAsDropDown(this.ll_phone, 0, 2);
        this.phone_code.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.filter_up), null);
    }
}
