/*
 * Base activity for the public and Korea screens: it reports R.id.content as the content area,
 * covers that container with a CommonMaskView holding either a loading view or a failure view, and
 * ties the JZVideoPlayer to back, pause and destroy. Each loading and failure callback puts its
 * view in place through hookViewToContent, which swaps the mask's single child, and onLoadingSucc
 * takes the mask down again. Subclasses set mActivityType, and getActivityType reports it plus
 * one.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.CommonMaskView;
import com.fenberex.common.widget.LoadingInitFour;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.lisener.IGetActivityInfoForFragment;

import java.util.LinkedHashMap;

import org.json.JSONException;

public class PublicHanguoBaseActivity extends BaseActivity implements IGetActivityInfoForFragment {

    /**
     * Created on the first onLoading call and reused afterwards.
     */
    LoadingInitFour loadingInit;
    public CommonMaskView mCommonMask;
    public LinkedHashMap<String, Boolean> mFragmentXidingMap=new LinkedHashMap<>();

    public int mActivityType=0;//0:公立；1.韩国


    @Override
    public int getActivityType() {
        return mActivityType+1;
    }

    @Override
    public int getContentID() {
        return R.id.content;
    }

    /**
     * Creates the mask lazily, attaches it over the content view once, and replaces its children
     * with view; if the content view is missing it logs and shows nothing.
     */
    @Override
    public void hookViewToContent(View view) {
        View layout = findViewById(getContentID());
        if (layout == null) {
            Log.e(getClass().getName(), "can't find content view!!");
            return;
        }
        if (this.mCommonMask == null) {
            mCommonMask = new CommonMaskView(this);
        }
        if (!mCommonMask.isAttached()) {
            mCommonMask.attachTo(layout);
        }
        // Clears the previous loading or failure view so the mask holds only the new one.
        mCommonMask.removeAllViews();
        mCommonMask.addView(view);
    }


    @Override
    public void onBackPressed() {
        //视频播放器可能先处理返回键
        if( cn.jzvd.JZVideoPlayer.backPress()){

        }else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {

        // Releases every player before the activity is destroyed.
        cn.jzvd.JZVideoPlayer.releaseAllVideos();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the player react to the activity pausing.
        cn.jzvd.JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    public void onLoadFail() {

        // Tapping the failure view calls onReloadClick, which puts the loading view back.
        View view = this.getLayoutInflater().inflate(R.layout.load_failed_view, null);
        view.setOnClickListener(new BaseOnClickListener() {
            public void onViewClick(View v) {
                onReloadClick();
            }
        });
        // The existing mask is taken down and emptied; hookViewToContent then attaches it again if
        // it is not attached.
        if (this.mCommonMask != null) {
            this.mCommonMask.detach();
            this.mCommonMask.removeAllViews();
            this.mCommonMask.destroyDrawingCache();
        }
        this.hookViewToContent(view);
    }

    @Override
    public void onLoadFail(PullToRefreshListView.IFootClick callBack) {
        View view = this.getLayoutInflater().inflate(R.layout.load_failed_view, null);
        view.setOnClickListener(new BaseOnClickListener() {
            public void onViewClick(View v) {

                onLoading();
                callBack.onReload();
            }
        });
        this.hookViewToContent(view);
    }

    @Override
    public void onLoadFail(PullToRefreshListView listView, PullToRefreshListView.IFootClick footClick) {
        // A list whose adapter already has rows keeps its content and shows a failure footer; a
        // null list or an empty adapter gets the full-screen failure view instead.
        if (listView != null && listView.getRefreshableView().getAdapter() != null && !listView.getRefreshableView().getAdapter().isEmpty()) {
            listView.showLoadFailedFooter();
            listView.setFootReload(footClick);
        } else {
            this.onLoadFail(footClick);
        }
    }

    @Override
    public void onLoadFailWhitToast(HttpResponse errorData) {

        // Checked in order: NetworkError gives try_again_later, ServerError gives error_server,
        // and AuthFailureError, ParseError or TimeoutError show nothing.
        VolleyError err = errorData.error;
         int resId;
        if (err instanceof NetworkError) {
            resId = R.string.try_again_later;
        } else if (err instanceof ServerError) {
            resId = R.string.error_server;
        } else if (!(err instanceof AuthFailureError) && !(err instanceof ParseError) && !(err instanceof TimeoutError)) {
            // Any other error whose cause is a JSONException gives error_parse; otherwise the raw
            // error text is shown after a colon.
            if (!(err.getCause() instanceof JSONException)) {
                ToastUtils.showToast(this, (":" + err.toString()));
                return;
            }
            resId = R.string.error_parse;
        } else {
            return;
        }
        ToastUtils.showResToast(this,resId);
    }

    @Override
    public void onLoading() {
        if (loadingInit == null) {
            this.loadingInit = new LoadingInitFour(this.context);
        }

        this.loadingInit.startLoading();
        this.hookViewToContent(this.loadingInit.rootView);
    }

    @Override
    public void onLoading(int color) {
        if (loadingInit == null) {
            this.loadingInit = new LoadingInitFour(this.context);
        }
        // color is a resource id; the background stays on the reused loading view for later
        // onLoading() calls too.
        this.loadingInit.rootView.setBackgroundResource(color);
        this.loadingInit.startLoading();
        this.hookViewToContent(this.loadingInit.rootView);
    }

    @Override
    public void onLoadingSucc() {
        // With no mask nothing was shown, so the method returns here.
        if (this.mCommonMask == null) {
            return;
        }

        this.mCommonMask.detach();
        this.mCommonMask.removeAllViews();
        this.mCommonMask.destroyDrawingCache();
        if (loadingInit != null) {
            this.loadingInit.stopLoading();
        }
    }

    @Override
    public void onLoadingSucc(PullToRefreshBase pullToRefreshBase) {
        // Exceptions from the refresh widget are printed and swallowed so the mask is still
        // removed below.
        try {

            if (pullToRefreshBase != null) {
                pullToRefreshBase.onRefreshComplete();
                pullToRefreshBase.setLoadMoreVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.onLoadingSucc();
    }

    @Override
    public void onReloadClick() {
        onLoading();

    }

}
