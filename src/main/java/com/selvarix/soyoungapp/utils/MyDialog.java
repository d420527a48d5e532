/*
 * A progress dialog that draws the myalert layout instead of the default progress view and stays
 * open when the user taps outside it.
 */
package com.selvarix.soyoungapp.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selvarix.soyoungapp.R;

public class MyDialog extends ProgressDialog{

	private int[] resId = {R.drawable.dialog_1,R.drawable.dialog_2,R.drawable.dialog_3,R.drawable.dialog_4};
	private ImageView imageView ;
	private int number = 0;
	public MyDialog(Context context,int theme) {
		super(context,theme);
	}
	public MyDialog(Context context) {
		super(context);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so this layout replaces the default progress content that the
		// superclass set up.
		setContentView(R.layout.myalert);
		this.setCanceledOnTouchOutside(false);
	}
    private void setScreenBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
    } 

}
