/*
 * Provides a quantity stepper with add and reduce buttons around a number view, keeping the count
 * mMount between 1 and mMaxMount. Clicks change mMount and write it to tvNum. The TextWatcher on
 * tvNum then updates the button states and reports the shown number to the listener. Every change
 * to the displayed text, including one from setmMaxMount, therefore reaches the callback.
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

import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyButton;
import com.selvarix.soyoungapp.R;

/**
 * 购物车数量控件
 *
 */
public class CartView extends LinearLayout {
	
	private Context mContext;
	/**
	 * Stays 10 until setmMaxMount replaces it.
	 */
	private int mMaxMount = 10;   //最大购买数量限制
	private int mMount = 1;   //初始值
	private SyButton btAdd;
	private SyButton btReduce;
	private TextView tvNum;
	private IMountChange iCallBack;

	public CartView(Context context ) {
		super(context);
		init(context);
	}
	public CartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public CartView(Context context, AttributeSet attrs,int defStyleAttr) {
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
        inflater.inflate(R.layout.widget_shopping_cart, this, true);
        btAdd=(SyButton) findViewById(R.id.btAdd);
        btReduce=(SyButton) findViewById(R.id.btReduce);
        tvNum=(TextView) findViewById(R.id.tvNum);
        setEvent();
    }
	
	//重置已有的mMount值
	private void reset(int Mount){
		// Only clamps downward: lowering the max from 10 to 3 while mMount is 5 sets 3, while
		// raising it leaves mMount alone. The text is rewritten in both cases, so the watcher and
		// callback still run.
		this.mMaxMount=Mount;
		if(mMount>mMaxMount){
			mMount= mMaxMount;
		}
		tvNum.setText(String.valueOf(mMount));
	}
	
	//调用接口，回调数量
	private void setEvent(){
		btReduce.setOnClickListener(new MyCick());
		btAdd.setOnClickListener(new MyCick());
		tvNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Reduce is disabled exactly when the text reads "1". Add stays enabled at the max
				// and only swaps its background, so the click check below handles the limit.
				btReduce.setEnabled(!"1".equals(arg0.toString()));
				btAdd.setBackgroundResource(String.valueOf(mMaxMount).equals(arg0.toString())?R.drawable.cart_add_un:R.drawable.cart_add_en);
				// The callback value is parsed from the text, not read from mMount, so tvNum must
				// only ever hold a decimal integer or parseInt throws NumberFormatException.
				if(iCallBack!=null)iCallBack.mountChange(Integer.parseInt(arg0.toString()));
			}
		});
	}
	
	private class MyCick implements OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btAdd:
				// At the max the click shows a toast and returns before setText, so neither the
				// text nor the callback changes.
				if((mMount+1)>mMaxMount){
					ToastUtils.showShortToast(mContext, R.string.yuehui_cart_tips1);
					return;
				}
				mMount++;
				break;
			case R.id.btReduce:
				// Floors at 1.
				mMount=(mMount-1<1)?1:--mMount;
				break;
			// Any other view id returns without touching the text.
			default:
				return;
			}
			tvNum.setText(String.valueOf(mMount));
		}
	}
	
	
	//回调接口
	public interface IMountChange{
		/**
		 * 购买数量变化时回调此方法
		 * @param mount
		 * 购买数量
		 */
		void  mountChange(int mount);
	}
	
	/**
	 * Holds the same value tvNum shows after every click or reset.
	 */
	public int getmMount() {
		return mMount;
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
	public void setMountChangeListener(IMountChange iCallBack){
		this.iCallBack=iCallBack;
	}
}
