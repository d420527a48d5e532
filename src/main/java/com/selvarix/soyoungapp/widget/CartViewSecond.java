/*
 * Provides a quantity stepper in which clicks, rather than the TextWatcher, report changes. Each
 * accepted add or reduce updates mMount, writes it to tvNum and calls the listener with the new
 * count and a direction code. The watcher only restyles the buttons, so setmMount and setmMaxMount
 * change the display without a callback. The count stays between 1 and mMaxMount for clicks, while
 * the setters can place it anywhere.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyButton;
import com.selvarix.soyoungapp.R;

/**
 * 购物车数量控件
 *
 */
public class CartViewSecond extends LinearLayout {
	
	private Context mContext;
	private int mMaxMount = 10;   //最大购买数量限制
	private int mMount = 1;   //初始值
	private boolean mLimit = false;  //是否限制购买
	private SyButton btAdd;
	private SyButton btReduce;
	private TextView tvNum;
	private IMountChange iCallBack;

	public CartViewSecond(Context context ) {
		super(context);
		init(context);
	}
	public CartViewSecond(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public CartViewSecond(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	/**
	 * 初始化view
	 * @param context
	 */
	private void init(Context context) {
        this.mContext=context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_shopping_cart_second, this, true);
        btAdd=(SyButton) findViewById(R.id.btAdd);
        btReduce=(SyButton) findViewById(R.id.btReduce);
        tvNum=(TextView) findViewById(R.id.tvNum);
        setEvent();
    }
	
	//重置已有的mMount值
	private void reset(int Mount){
		// Clamps downward only: lowering the max from 10 to 4 with a count of 6 gives 4, and no
		// listener call follows.
		this.mMaxMount=Mount;
		if(mMount>mMaxMount){
			mMount= mMaxMount;
		}
		tvNum.setText(String.valueOf(mMount));
	}
	
	//设置按钮点击和数量变化的监听
	private void setEvent(){
		btReduce.setOnClickListener(clickListener);
		btAdd.setOnClickListener(clickListener);
		tvNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Reduce is disabled exactly when the text reads "1". Add switches to its "un"
				// background when the text equals the max, for example "10" under the default
				// limit.
				btReduce.setEnabled(!"1".equals(arg0.toString()));
				btAdd.setBackgroundResource(String.valueOf(mMaxMount).equals(arg0.toString())?R.drawable.cart_add_new_second_un:R.drawable.cart_add_new_second);
			}
		});
	}


	// 加减按钮点击：更新数量并回调（1为增加，2为减少）
	private BaseOnClickListener clickListener=new BaseOnClickListener() {
		@Override
		public void onViewClick(View v) {
			switch (v.getId()) {
				case R.id.btAdd:
					// Adding past the max shows a toast and exits before any state change or
					// callback.
					if((mMount+1)>mMaxMount){
						ToastUtils.showShortToast(mContext, R.string.yuehui_cart_tips1);
						return;
					}
					mMount++;
					tvNum.setText(String.valueOf(mMount));
					// The count is updated and shown before the null check, so the stepper still
					// works with no listener set.
					if(iCallBack==null) return;
					iCallBack.mountChange(mMount, 1);
					break;
				case R.id.btReduce:
					// At 1 or below, reduce does nothing and fires no callback. For example, 2
					// becomes 1 with callback (1, 2), and later taps are ignored.
					if(mMount<=1) return;
					mMount--;
					tvNum.setText(String.valueOf(mMount));
					if(iCallBack==null) return;
					iCallBack.mountChange(mMount, 2);
					break;
			}
		}
	};


	//回调接口
	public interface IMountChange{
		void mountChange(int mount, int type);
	}
	
	public int getmMount() {
		return mMount;
	}

	/**
	 * No range check is made: a value above mMaxMount or below 1 is shown as it is, and the
	 * listener is not called.
	 */
	public void setmMount(int mMount) {
		this.mMount = mMount;
		tvNum.setText(String.valueOf(mMount));
	}

	/**
	 * 设置最大购买数量
	 * @param mMaxMount
	 */
	public void setmMaxMount(int mMaxMount) {
		reset(mMaxMount);
	}
	
	/**
	 * 设置购买数量监听
	 * @param iCallBack
	 */
	public void setMountChangeListener(IMountChange iCallBack) {
		this.iCallBack=iCallBack;
	}

	//设置是否限制购买
	public void isLimit(boolean limit) {
		// Only stores the flag; the click and watcher logic above behave the same either way.
		this.mLimit = limit;
	}
}
