/*
 * Full-screen popup that shows the loading layout centred over a parent view. show works as a
 * toggle: called while the popup is showing, it dismisses it instead. dismiss stops the spinner
 * view before closing, and show resets it before opening, each only when that field is set.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenberex.common.widget.LoadingInitFour;
import com.fenberex.common.widget.LoadingView;
import com.selvarix.soyoungapp.R;

public class LoadingPopupWindow extends PopupWindow{

	private Context context;
	private LoadingInitFour loadingInit;
	private LoadingView fourCirlceRotate;
	
	public LoadingPopupWindow(int width, int height) {
		super(width, height);
		init();

	}
	
	public LoadingPopupWindow(Context context) {
		super(context);
		this.context=context;
		init();
	}

	/**
	 * Inflates with the stored context, then forces both sizes to match the parent, overriding any
	 * sizes passed to the constructor.
	 */
	private void init() {
		View root=LayoutInflater.from(context).inflate(R.layout.loading_layout, null);
		setContentView(root);
		setWidth( ViewGroup.LayoutParams.FILL_PARENT);
		setHeight( ViewGroup.LayoutParams.FILL_PARENT);
	}
	
	@Override
	public void dismiss() {
		if (fourCirlceRotate!=null) {
			fourCirlceRotate.stop();
		}
		super.dismiss();
	}

	public void show(View parent){
		if (!isShowing()) {
			if (fourCirlceRotate!=null) {
				fourCirlceRotate.reset();
			}
			showAtLocation(parent, Gravity.CENTER, 0, 0);
		}else{
			dismiss();  
		}
	}
}
