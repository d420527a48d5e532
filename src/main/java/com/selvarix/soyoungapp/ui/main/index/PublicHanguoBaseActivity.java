/*
 * Shows loading, failure and retry screens for paged content by placing one view at a time inside
 * a shared mask over the content area. Every display path ends in hookViewToContent, which finds
 * the view given by getContentID, creates maskView on first use, attaches it once and swaps its
 * single child; onLoadingSucc detaches it again. A failure shows one of three things: a toast
 * chosen by the Volley error type, a footer retry on a list that already has rows, or a full-page
 * retry view. Back presses, pause and destroy are also passed to the JCVideoPlayer so videos stop
 * along with the activity.
 */
package com.selvarix.soyoungapp.ui.main.index;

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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.view.CommonMaskView;
import com.fenberex.common.view.LoadingInitFour;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.network.http.ApiResponse;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;

import java.util.LinkedHashMap;

import jcvideoplayer_lib.JCVideoPlayer;
import jcvideoplayer_lib.JCVideoPlayerManager;

import org.json.JSONException;

public class PublicHanguoBaseActivity
        extends BaseActivity
        implements PageLoadingView

{
    /**
     * Overlay shared by every loading and failure view; it stays null until hookViewToContent
     * first creates it.
     */
    public CommonMaskView maskView;
    /**
     * Created on the first onLoading call and reused after that; onLoadingSucc stops it only when
     * maskView exists.
     */
    LoadingInitFour loadingView;
    public LinkedHashMap<String,Boolean> stateMap = new LinkedHashMap<String,Boolean>();
    /**
     * Not changed in this class, so nextPage returns 1 unless a subclass moves it.
     */
    public int pageIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int nextPage()
    {
        return pageIndex+1;
    }

    @Override
    public void onLoading()
    {
        // Built once and reused, so repeated loads keep a single loading view instance.
        if(loadingView == null)
        {
            loadingView = new LoadingInitFour(context);
        }
        loadingView.startLoading();
        hookViewToContent(loadingView.rootView);
    }

    @Override
    public void onLoading(int backgroundId)
    {
        if(this.loadingView == null)
        {
            this.loadingView = new LoadingInitFour(this.context);
        }
        // The background is set on the shared view, so it stays in place for later plain onLoading
        // calls.
        this.loadingView.rootView.setBackgroundResource(backgroundId);
        this.loadingView.startLoading();
        hookViewToContent(this.loadingView.rootView);
    }

    @Override
    public void onLoadFailWhitToast(ApiResponse paramApiResponse)
    {
        VolleyError localVolleyError = paramApiResponse.error;
        // NetworkError and ServerError get their own messages. Auth, parse and timeout errors
        // return without a toast. Any other error shows the parse message when its cause is a
        // JSONException, and otherwise shows ':' followed by the error text.
        if((localVolleyError instanceof NetworkError)) {
            ToastUtils.showToast(this, R.string.try_again_later);
        }else if((localVolleyError instanceof ServerError)) {
            ToastUtils.showToast(this, R.string.error_server);
        }else if(((localVolleyError instanceof AuthFailureError)) || ((localVolleyError instanceof ParseError)) || ((localVolleyError instanceof TimeoutError))) {
            return;
        }else
        {
            if ((localVolleyError.getCause() instanceof JSONException))
            {
                ToastUtils.showToast(this, R.string.error_parse);
                return;
            }
            ToastUtils.showToast(this, ":" + localVolleyError.toString());
        }
    }

    @Override
    public void onLoadFail()
    {
        // Retrying from this view goes through onReloadClick, which subclasses override to send
        // the request again.
        View failView = getLayoutInflater().inflate(R.layout.load_failed_view, null);
        failView.setOnClickListener(new BaseOnClickListener()
        {
            public void onViewClick(View paramAnonymousView)
            {
                onReloadClick();
            }
        });

        // The old mask is detached and emptied before hookViewToContent attaches it again, so the
        // fail view replaces whatever overlay was showing.
        if (this.maskView != null)
        {
            this.maskView.detach();
            this.maskView.removeAllViews();
            this.maskView.destroyDrawingCache();
        }
        hookViewToContent(failView);
    }

    @Override
    public void onLoadingSucc()
    {
        // Does nothing when no overlay was ever created; the loading animation is stopped only
        // inside this branch.
        if (this.maskView != null)
        {
            this.maskView.detach();
            this.maskView.removeAllViews();
            this.maskView.destroyDrawingCache();
            if (this.loadingView != null) {
                this.loadingView.stopLoading();
            }
        }
    }

    @Override
    protected void onLoadingSucc(PullToRefreshBase pullToRefreshBase)
    {
        if (pullToRefreshBase != null)
        {
            // Errors from the pull-to-refresh widget are printed and ignored, so the overlay is
            // still cleared below.
            try
            {
                pullToRefreshBase.onRefreshComplete();//刷新结束
                pullToRefreshBase.canLoadMore(true);
            }
            catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        onLoadingSucc();
    }

    @Override
    public void hookViewToContent(View paramView)
    {
        // Subclasses choose the covered area by overriding getContentID; if that id is not in the
        // layout, nothing is shown and only an error is logged.
        View localView = findViewById(getContentID());
        if (localView == null) {
            Log.e(getClass().getName(), "can't find content view!!");
        }else
        {
            if (this.maskView == null) {
                this.maskView = new CommonMaskView(this);
            }
            // Attaching only once lets repeated calls simply swap the child view.
            if (!this.maskView.isAttached()) {
                this.maskView.attachTo(localView);
            }
            this.maskView.removeAllViews();
            this.maskView.addView(paramView);
        }
    }

    @Override
    public void onLoadFail(PullToRefreshListView pullToRefreshListView, PullToRefreshListView.IFootClick paramIFootClick)
    {
        // A list whose adapter already holds rows keeps them and gets a retry footer; a missing or
        // empty list falls back to the full-page fail view.
        if ((pullToRefreshListView != null) && (pullToRefreshListView.getRefreshableView().getAdapter() != null)&&(!pullToRefreshListView.getRefreshableView().getAdapter().isEmpty())) {
            pullToRefreshListView.onEndLoadFail();
            pullToRefreshListView.setFootReload(paramIFootClick);
        }else
        {
          onLoadFail(paramIFootClick);
        }
    }

    @Override
    protected void onLoadFail(PullToRefreshListView.IFootClick paramIFootClick)
    {
        View localView = getLayoutInflater().inflate(R.layout.load_failed_view, null);
        localView.setOnClickListener(new BaseOnClickListener()
        {
            public void onViewClick(View paramAnonymousView)
            {
                // The overlay switches to loading before the caller's reload runs.
                onLoading();
                paramIFootClick.onReload();
            }
        });
        hookViewToContent(localView);
    }

    @Override
    protected int getContentID()
    {
        return R.id.content;
    }

    @Override
    protected void onReloadClick()
    {
        // The default retry only shows the loading view; subclasses add the actual request.
        onLoading();
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the press, the activity stays open.
        if(!JCVideoPlayer.backPress()){
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayerManager.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        // Videos are released before the activity's own teardown runs.
        JCVideoPlayerManager.onReleaseAllVideos();
        super.onDestroy();
    }
}
