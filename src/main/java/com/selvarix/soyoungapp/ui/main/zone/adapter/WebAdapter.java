/*
 * Single-row ListView adapter whose only row is a WebView that loads the URL given to the
 * constructor.
 */
package com.selvarix.soyoungapp.ui.main.zone.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;

import com.selvarix.soyoungapp.R;

public class WebAdapter extends BaseAdapter {
	private String url;
	private Context context;
	public WebAdapter(Context context,String url){
		this.context = context;
		this.url = url;
	}
	@Override
	public int getCount() {
		// Always one row, so the list shows just the web page.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// No data object backs the row, so the item is null and its id is 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView==null){
			vh = new ViewHolder();
			// Inflating with a null root means layout_ attributes on the XML root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.webview_layout, null);
			vh.web_content = (WebView) convertView.findViewById(R.id.webview);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		// The settings are applied on every getView, including when a row is reused, so they
		// always hold before loading.
		vh.web_content.getSettings().setBuiltInZoomControls(false);
		vh.web_content.setHorizontalScrollBarEnabled(false);
		vh.web_content.setVerticalScrollBarEnabled(false);
		vh.web_content.getSettings().setJavaScriptEnabled(true);
		vh.web_content.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		vh.web_content.getSettings()
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		vh.web_content.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String uriUrl) {
				Uri uri = Uri.parse(uriUrl);
				// Links with the app.fenberex scheme go to the system as an ACTION_VIEW intent.
				// Every other link loads in this same WebView. Returning true means the handler
				// has taken care of the link.
				if("app.fenberex".equals(uri.getScheme())){
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uriUrl)));
				}else{
					view.loadUrl(uriUrl);
				}
				return true;
			}
		});
		// The URL is loaded again on each getView call, even for a reused view.
		vh.web_content.loadUrl(url);
		return convertView;
	}
	static class ViewHolder {
		WebView web_content;
	}

}
