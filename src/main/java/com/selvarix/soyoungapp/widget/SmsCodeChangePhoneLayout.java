/*
 * Compound view for changing a phone number by SMS code: the user picks a country code from a
 * drop-down, types a phone number, requests a code and types it back. The country list is fetched
 * the first time the drop-down is opened, and the fetch callback opens the menu again once data
 * arrives. When a code request succeeds, the server's code_id is stored and a 60-second countdown
 * starts, which locks the send button. isSmsCodeCorrect compares the typed code with that code_id.
 * Only the (Context, AttributeSet) constructor inflates the layout and wires the child views that
 * the other methods use.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenberex.common.adapter.RegistPopListViewAdapter;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.bean.CountryCode;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.CommonNetWorkHelper;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.HasCleanEditText;
import com.fenberex.common.view.LoadingDialog;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.login.ChangeMobileCodeRequest;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmsCodeChangePhoneLayout extends LinearLayout {

  private Context mContext;
  private SyTextView country_code_tv;

  private ImageView down_arrow;

  private HasCleanEditText phone_num;

  private HasCleanEditText code_num;

  private SyButton bt_sms;

private PopupWindow popup;

/**
 * Null or empty means the list is not loaded yet. getData replaces it with a fresh list, and sets
 * it back to null when the request fails.
 */
private List<CountryCode> countryCodeList;//国家码集合

private LoadingDialog loadingDialog;

/**
 * Starts as 086 and is replaced by the id of the row picked in the drop-down. Every code request
 * sends it.
 */
public String mCountryCode = "086";
Animation circle_anim;//向上向下

/**
 * Empty until a code request succeeds. isSmsCodeCorrect returns false while it is empty.
 */
private  String code_id = "";

private TimeCount time;

public String smsType = "1";

public SmsCodeChangePhoneLayout(Context context, AttributeSet attrs) {
	super(context, attrs);


	LayoutInflater.from(context).inflate(R.layout.widget_change_phone_sms_code, this, true);

	initView(context);
}

public SmsCodeChangePhoneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);

}

public SmsCodeChangePhoneLayout(Context context, AttributeSet attrs, int defStyleAttr,
		int defStyleRes) {
	super(context, attrs, defStyleAttr, defStyleRes);

}

public SmsCodeChangePhoneLayout(Context context) {
	super(context);


}

private void initView(Context context) {

	mContext = context;
	country_code_tv = (SyTextView) findViewById(R.id.country_code_tv);

	down_arrow = (ImageView) findViewById(R.id.down_arrow);

	phone_num = (HasCleanEditText) findViewById(R.id.phone_num);

	code_num = (HasCleanEditText) findViewById(R.id.code_num);

	bt_sms = (SyButton) findViewById(R.id.bt_sms);

	// 60,000 ms in total, ticking every 1,000 ms, so onTick can show the remaining whole seconds.
	time = new TimeCount(60 * 1000, 1000);

	country_code_tv.setOnClickListener(new BaseOnClickListener() {
		@Override public void onViewClick(View v) {


			getPopMenus();

		}
	});

	down_arrow.setOnClickListener(new BaseOnClickListener() {
		@Override public void onViewClick(View v) {


			getPopMenus();

		}
	});


	// An empty phone field only shows a toast. Any non-empty text is sent as typed, with no format
	// check here.
	bt_sms.setOnClickListener(new BaseOnClickListener() {
		@Override public void onViewClick(View v) {

			String phone = phone_num.getText().toString();

			if (!TextUtils.isEmpty(phone)) {

				getSmsCodeResult(phone);
			} else {
				ToastUtils.showResToast(mContext, R.string.yuehui_no_phone);
			}
		}
	});



	code_num.addTextChangedListener(new TextWatcher() {



		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override public void onTextChanged(CharSequence s, int start, int before, int count) {


		}

		// Tells the listener the form is ready only when the phone passes Tools.isMobile and the
		// code is exactly 6 characters; a 5-character code reports false. Only edits to the code
		// field run this, so changing the phone number afterwards is not checked again until the
		// code changes.
		@Override public void afterTextChanged(Editable s) {


			if (onTextChangedlistener != null) {

				if (Tools.isMobile(phone_num.getText().toString()) && s.toString().length() == 6) {
					onTextChangedlistener.OnTextChanged(true);
				} else {
					onTextChangedlistener.OnTextChanged(false);
				}

			}
		}
	});
}

	/**
	 * Hides the keyboard, then does one of two things. If the country list is not loaded, it
	 * starts loading it and returns without showing anything; getData calls back here once the
	 * list arrives. Otherwise it shows the drop-down below the code label. The PopupWindow is
	 * built on the first open and reused after that.
	 */
	public void getPopMenus() {
		hidInput();
		if (countryCodeList == null || countryCodeList.isEmpty()) {
			getData();
			return;
		}//获取国家code
		else if(countryCodeList.size()<0) {
			return;
		}
		else {
			if (popup == null) {
				//获得自定义布局view
				View pop_view = LayoutInflater.from(mContext).inflate(R.layout.reg_phone_pop, null);
				ListView lv = (ListView) pop_view.findViewById(R.id.pop_lv);

				popup = new PopupWindow(pop_view, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				//设置动画效果
				popup.setAnimationStyle(R.style.PopupWindowAnimation);

				//设置背景
				popup.setBackgroundDrawable(new BitmapDrawable());
				//popupwindow消失监听方法
				popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						// Dismissing the popup in any way, including a tap outside it, turns the
						// arrow back down.
						arrowRoation(false);
					}
				});

				popup.setOutsideTouchable(true);

				popup.setFocusable(true);

				popup.setTouchable(true);

				final RegistPopListViewAdapter adapter =
						new RegistPopListViewAdapter(mContext, countryCodeList,0);
				//listview设置适配器
				lv.setAdapter(adapter);

				lv.setOnItemClickListener(new BaseOnItemClickListener() {

					@Override
					public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {

						// The picked row's id becomes both the label text and mCountryCode. The
						// adapter's selectedPosition marks that row on the next redraw.
						country_code_tv.setText(countryCodeList.get(position).id);

						mCountryCode = countryCodeList.get(position).id;

						adapter.selectedPosition = position;

						adapter.notifyDataSetChanged();

						popup.dismiss();
					}
				});

				popup.showAsDropDown(country_code_tv, 0, 2);
			} else {
				popup.showAsDropDown(country_code_tv, 0, 2);
			}


		}
		// Reached only when the popup was shown. The loading path returned earlier, so the arrow
		// stays down until the list arrives.
		arrowRoation(true);

	}

	/**
	 * setFillAfter keeps the arrow at the end angle of the animation, so it points up while the
	 * popup is open and back down after it is dismissed.
	 */
	private void arrowRoation(boolean up) {
		circle_anim = AnimationUtils.loadAnimation(mContext,
				up ? R.anim.anim_round_rotate : R.anim.anim_round_rotate_back);
		circle_anim.setInterpolator(new LinearInterpolator());
		circle_anim.setFillAfter(true);
		if (down_arrow != null) {
			//对动画设置监听，在动画完成后执行一些操作
			circle_anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					circle_anim.cancel();
					//取消动画执行
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			//启动动画
			down_arrow.startAnimation(circle_anim);
		}
	}

	/**
	 * Fetches country codes on an IO thread and handles the result on the main thread. Each entry
	 * keeps only its id and name. If parsing yields at least one entry, the drop-down opens.
	 */
	private void getData() {
		CommonNetWorkHelper.getInstance().getCountryCode().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(

				new Consumer<JSONObject>() {
					@Override
					public void accept(JSONObject o) throws Exception {
						if (o != null) {
							int errorcode = o.optInt("errorCode");

							JSONArray data;

							// Reset before errorCode is checked, so a non-zero code leaves an
							// empty list and the next tap fetches again. A null response leaves
							// the list untouched.
							countryCodeList = new ArrayList<>();

							if (errorcode == 0) {

								data = o.optJSONArray("responseData");
								//循环解析数据
								for (int i = 0; i < data.length(); i++) {
									JSONObject jsonCountryCode = data.getJSONObject(i);
									CountryCode countryCode = new CountryCode();
									countryCode.id = jsonCountryCode.optString("id");
									countryCode.name = jsonCountryCode.optString("name");
									countryCodeList.add(countryCode);
								}
	
								//解析完毕，弹出选择框
								if (countryCodeList.size() > 0) {
									getPopMenus();
									LogUtils.e("onResponse: ", "" + countryCodeList.size());
								}
							}
						}
					}
				}, new Consumer<Throwable>() {
					@Override public void accept(Throwable throwable) throws Exception {
						// Null marks the list as not loaded, so the next tap on the code label
						// retries the fetch.
						countryCodeList = null;
						ToastUtils.showResToast(mContext, R.string.net_weak);
					}
				}

		);
	}

	/**
	 * Moves the keyboard from the phone field to the code field, shows a loading dialog that is
	 * created once and reused, and sends the request with the current mCountryCode. The dialog is
	 * dismissed first in every response. errorCode "0" stores code_id and starts the countdown;
	 * any other code shows the server's errorMsg; a failed response shows the weak-network toast.
	 */
	public void getSmsCodeResult(String phoneNum) {

		InputUtils.hideSoftInput(mContext, phone_num);
		InputUtils.showSoftInput(mContext, code_num);
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog.Builder(mContext).build();
		}
		loadingDialog.show();


		ChangeMobileCodeRequest request =
				new ChangeMobileCodeRequest(phoneNum, mCountryCode, new HttpResponse.Listener<CallBackModel>() {
					@Override public void onResponse(HttpResponse<CallBackModel> response) {

						loadingDialog.dismiss();

						if (response.isSuccess() && response != null) {

							CallBackModel callBackModel = response.result;

							String errorCode = callBackModel.errorCode;

							String errorMsg = callBackModel.errorMsg;

							if ("0".equals(errorCode)) {//请求验证码成功

								code_id = callBackModel.code_id;
								time.start();

							} else {
								ToastUtils.showToast(mContext, errorMsg);

							}
						} else {
							ToastUtils.showResToast(mContext, R.string.net_weak);
						}
					}
				});
		HttpManager.send(request);
	}

	//倒计时事件
	class TimeCount extends CountDownTimer {
	/**
	 * Built once in initView with 60,000 and 1,000, and restarted after each successful code
	 * request.
	 */
	public TimeCount(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}//millisInFuture倒计时时长
	//countDownInterval表示间隔时长

	@Override
	public void onFinish() {

		// onTick removed the click handler, so this puts back the default label and a handler that
		// works like the one in initView, sending the phone field's current text.
		bt_sms.setText("获取验证码");
		bt_sms.setClickable(true);
		bt_sms.setOnClickListener(new BaseOnClickListener() {
			@Override public void onViewClick(View v) {

				String phone = phone_num.getText().toString();
				if (!TextUtils.isEmpty(phone)) {

					getSmsCodeResult(phone);
				} else {
					ToastUtils.showResToast(mContext, R.string.yuehui_no_phone);
				}
			}
		});
	}

	@Override

	public void onTick(long millisUntilFinished) {
		// Applied on every tick, so the button stays locked for the whole countdown. For example,
		// 45,500 ms left gives 45 and shows (45)重新发送.
		bt_sms.setClickable(false);
		bt_sms.setOnClickListener(null);
		bt_sms.setText( String.format("(%s)重新发送", millisUntilFinished / 1000));
	}
}

	public String getSmsCodeInput() {
		return code_num.getText().toString();
	}

	public String getCountryCode() {
		return mCountryCode;

	}

	public String getPhoneNum() {
		return phone_num.getText().toString();

	}


	//向外部提供验证码是否正确
	public boolean isSmsCodeCorrect() {
		// False until a code request has succeeded and stored code_id. After that, only an exact
		// string match with the typed code counts.
		return !TextUtils.isEmpty(code_id) && code_id.equals(code_num.getText().toString());
	}


	/**
	 * Optional. While it is null, the code field watcher does nothing.
	 */
	public OnTextChangedlistener onTextChangedlistener;

	public void setTextChangedlistener(OnTextChangedlistener onTextChangedlistener) {
		this.onTextChangedlistener = onTextChangedlistener;
	}

	public interface OnTextChangedlistener {
		void OnTextChanged(boolean flag);

	}

	/**
	 * Closes the keyboard from both input fields. getPopMenus calls it before opening the
	 * drop-down.
	 */
	public void hidInput() {
		InputUtils.hideSoftInput(mContext,phone_num);
		InputUtils.hideSoftInput(mContext,code_num);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling stops onTick and onFinish from changing the button after the view has left
		// the window.
		if (time != null) {
			time.cancel();
		}
	}
}
