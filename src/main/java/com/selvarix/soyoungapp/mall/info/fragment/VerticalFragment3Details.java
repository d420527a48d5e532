/*
 * Shows a product's detail content in a custom web view whose loading is deferred until the
 * lazy-load base calls fetchData. newInstance stores the url in the arguments, onAttach reads it
 * back, onCreateView finds the web view and progress bar, and onActivityCreated initialises the
 * web view with the attached activity. After the first load, setUrl reloads at once; before it,
 * setUrl only stores the url for the later fetch. Pause, resume and destroy are forwarded to the
 * web view.
 */
package com.selvarix.soyoungapp.mall.info.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.mall.info.widget.CustWebView;

/**
 * 商品详情页的图文详情
 */
public class VerticalFragment3Details extends LazyLoadBaseFragment {
    private CustWebView webView;
    private Context context = null;
    private String url = "";
    private View progressBar;

    /**
     * The url goes into the arguments so that onAttach can restore it. The context set here is
     * replaced by the activity on attach.
     */
    public static Fragment newInstance(Context context, String url) {
        VerticalFragment3Details fragment = new VerticalFragment3Details();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        fragment.context = context;
        return fragment;
    }

    /**
     * Reloads at once only after the first fetch and only for a different url. The new url is
     * stored only while context is non-null, which newInstance or onAttach ensures.
     */
    public void setUrl(String url) {
        if(isDataInitiated&&!this.url.equals(url)){
            webView.initUrl(url);
            progressBar.setVisibility(View.GONE);
        }
        if (context != null){
            this.url = url;
            if (getArguments() != null) {
                getArguments().putString("url", url);
            }
        }
    }

    @Override
    public void fetchData() {
        webView.initUrl(url);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webView.init(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // Resets url from the arguments on every attach. setUrl also writes the arguments, so the
        // latest stored url is kept.
        url = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.vertical_fragment3_item, null);
        webView = (CustWebView) v.findViewById(R.id.fragment3_webview);
        progressBar = v.findViewById(R.id.progressbar);
        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions are printed, not rethrown. Once the reference is nulled, any later pause or
        // resume call fails inside its own try and is only logged.
        try {
            webView.destroyX5WebView();
            webView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try{
            webView.onPause();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try{
            webView.onResume();
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onResume();
    }
}
