/*
 * Intermediate screen that shows a loading image, requests room entry for a broadcast id, and
 * forwards to LiveDetailsActivity on success. The id and from_action come from the query of a VIEW
 * intent's URI or, otherwise, from intent extras; getIntentData then calls getData, whose response
 * lands in mListener. The original intent is reused for the forward, so its extras and data travel
 * along with the added "live_result".
 */
package com.selvarix.soyoungapp.ui.main.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.ServerError;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.model.live.LiveIntoRoom;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.live.LiveIntoRoomRequest;

/**
 * 直播路由跳转中转界面
 * 
 */
public class LiveRouteActivity extends BaseAppCompatActivity{
	private Intent intent;
	private String from_action="";
	private String zhibo_id="";
	private boolean isHost = false;
	/**
	 * Stays 1 in this class, so getData always sends the request.
	 */
	private int isLiveStreaming = 1;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.live_loading_bg);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		setContentView(imageView);
		getIntentData();
	}

	private void getIntentData() {
		intent = getIntent();
		if(Intent.ACTION_VIEW.equals(intent.getAction())){
			Uri uri = intent.getData();
			// Without a URI both fields keep their "" defaults.
			if(uri != null){
				zhibo_id = uri.getQueryParameter("zhibo_id");
				from_action = uri.getQueryParameter("from_action");
			}
		}else {
			zhibo_id = intent.getStringExtra("zhibo_id");
			from_action = intent.getStringExtra("from_action");
		}

		getData();
	}
	
	private void getData(){
        if(isLiveStreaming == 1){
            onLoading(R.drawable.live_loading_bg);
            LiveIntoRoomRequest request = new LiveIntoRoomRequest(zhibo_id,from_action, mListener);
            sendRequest(request);
        }
	}
	
	/**
	 * Runs once per request; onLoadingSucc first clears the loading image whatever the outcome.
	 */
	private HttpResponse.Listener<LiveIntoRoom> mListener = new HttpResponse.Listener<LiveIntoRoom>() {
		public void onResponse(HttpResponse<LiveIntoRoom> response) {
			onLoadingSucc();
			if(response != null && response.isSuccess()){
				// Non-hosts get a Wi-Fi reminder toast when not on Wi-Fi, shown before the result
				// is checked.
				if(!isHost){
					if (!SystemUtils.isWifiConnected(context)) ToastUtils.showShortToast(context, getString(R.string.zhibo_wifi_alert));
				}
				LiveIntoRoom model = response.result;
				// errorCode 0 forwards and finishes this screen, so going back does not return to
				// it.
				if(model != null && model.errorCode==0){
					intent.setClass(context, LiveDetailsActivity.class);
					intent.putExtra("live_result", model);
					startActivity(intent);
					finish();
				}else{
					// A failure shows a placeholder; the dialog that closes the screen appears
					// only when errorMsg is non-empty.
					onLoadNoData(R.drawable.zhanweitu, "");
					if(model != null && !TextUtils.isEmpty(model.errorMsg)) {
						AlertDialogCommonUtil.showOneButtonDialogMessage(LiveRouteActivity.this, model.errorMsg, getString(R.string.ok), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						},false);
					}
				}
			}else
            if(response != null && response.error != null && response.error instanceof ServerError){
                onLoadNoData(R.drawable.zhanweitu, "");
                AlertDialogCommonUtil.showOneButtonDialogMessage(LiveRouteActivity.this, "ServerError", getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                },false);
            }
		}
	};
}
