package com.selvarix.soyoungapp.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.CommonMaskView;
import com.fenberex.common.widget.LoadingInitFour;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpRequestBase;

/**
 * Base for the app's fragments, the fragment side of BaseAppCompatActivity: loading, failure and
 * no-data overlays over the view with getContentID() (the fragment's own view when it has none),
 * a statistics builder, and requests sent with this fragment's id, cancelled when it is destroyed.
 */
public class BaseFragment extends Fragment {

    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getBuilder();
    public Context context;
    private final CommonUniqueId mUniqueId = CommonUniqueId.gen();
    private CommonMaskView mCommonMask;
    private LoadingInitFour loadingInit;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpManager.cancel(mUniqueId);
    }

    public CommonUniqueId getUniqueId() {
        return mUniqueId;
    }

    /**
     * Overlays attach to the view with this id inside the fragment's view; override it to attach
     * them elsewhere.
     */
    protected int getContentID() {
        return R.id.content;
    }

    protected void sendRequest(HttpRequestBase request) {
        HttpManager.send(mUniqueId, request);
    }

    /**
     * With cache set, a kept answer of an earlier cached send is used while still fresh.
     */
    protected void sendRequest(HttpRequestBase request, boolean cache) {
        HttpManager.send(mUniqueId, request, cache);
    }

    protected void sendRequestOther(HttpRequestBase request) {
        HttpManager.sendOther(mUniqueId, request);
    }

    /**
     * A tap on the failure view; by default it shows the loading state again.
     */
    protected void onReloadClick() {
        onLoading();
    }

    private void hookViewToContent(View v) {
        View root = getView();
        if (root == null) {
            Log.e(getClass().getName(), "can't find content view!!");
            return;
        }
        View content = root.findViewById(getContentID());
        if (content == null)
            content = root;
        if (mCommonMask == null)
            mCommonMask = new CommonMaskView(context);
        if (!mCommonMask.isAttached())
            mCommonMask.attachTo(content);
        mCommonMask.removeAllViews();
        mCommonMask.addView(v);
    }

    private void clearMask() {
        if (mCommonMask != null) {
            mCommonMask.detach();
            mCommonMask.removeAllViews();
            mCommonMask.destroyDrawingCache();
        }
    }

    /**
     * loading 状态，转圈圈
     */
    public void onLoading() {
        if (null == loadingInit)
            loadingInit = new LoadingInitFour(context);
        loadingInit.start();
        hookViewToContent(loadingInit.rootView);
    }

    /**
     * The loading state over a background of the given resource.
     */
    public void onLoading(int type) {
        if (null == loadingInit)
            loadingInit = new LoadingInitFour(context);
        loadingInit.rootView.setBackgroundResource(type);
        loadingInit.start();
        hookViewToContent(loadingInit.rootView);
    }

    /**
     * loading 状态，解除
     */
    public void onLoadingSucc() {
        if (null == mCommonMask)
            return;
        clearMask();
        if (loadingInit != null)
            loadingInit.stop();
    }

    public void onLoadingSucc(ListView listView) {
        onLoadingSucc();
    }

    /**
     * Ends the list's refresh and lets it refresh again, then removes the overlay.
     */
    public void onLoadingSucc(PullToRefreshBase pullToRefreshBase) {
        if (pullToRefreshBase != null) {
            try {
                pullToRefreshBase.onRefreshComplete();
                pullToRefreshBase.setRefreshEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onLoadingSucc();
    }

    /**
     * 加载失败
     */
    public void onLoadFail() {
        View failView = LayoutInflater.from(context).inflate(R.layout.load_failed_view, null);
        failView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                onReloadClick();
            }
        });
        clearMask();
        hookViewToContent(failView);
    }

    /**
     * A list that already shows items keeps them; an empty one is covered by the failure view,
     * whose tap shows the loading state and calls back for a reload.
     */
    public void onLoadFail(ListView listView, final PullToRefreshListView.IFootClick callBack) {
        if (listView != null && listView.getAdapter() != null && !listView.getAdapter().isEmpty())
            return;
        View failView = LayoutInflater.from(context).inflate(R.layout.load_failed_view, null);
        failView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                onLoading();
                callBack.onReload();
            }
        });
        clearMask();
        hookViewToContent(failView);
    }

    /**
     * A pull list that already shows items keeps them and offers a reload in its footer; an empty
     * one is covered by the failure view.
     */
    public void onLoadFail(PullToRefreshListView pullToRefreshListView, final PullToRefreshListView.IFootClick callBack) {
        if (pullToRefreshListView != null && pullToRefreshListView.getRefreshableView().getAdapter() != null
                && !pullToRefreshListView.getRefreshableView().getAdapter().isEmpty()) {
            pullToRefreshListView.showFootReload();
            pullToRefreshListView.setFootReload(callBack);
        } else {
            onLoadFail(pullToRefreshListView == null ? null : pullToRefreshListView.getRefreshableView(), callBack);
        }
    }

    /**
     * The no-data state with the text of the given string resource.
     */
    public void onLoadNodata(int descId) {
        onLoadNodata(0, getString(descId));
    }

    /**
     * 加载没有数据状态---用插图标示 (img 0 keeps the layout's own picture)
     */
    public void onLoadNodata(int img, String desc) {
        View failView = LayoutInflater.from(context).inflate(R.layout.load_failed_view, null);
        ImageView imageView = (ImageView) failView.findViewById(R.id.text_click_reload);
        TextView failtext = (TextView) failView.findViewById(R.id.loadfailtext);
        TextView reloadbutton = (TextView) failView.findViewById(R.id.reloadbutton);
        failtext.setText(desc);
        if (0 != img)
            imageView.setImageResource(img);
        reloadbutton.setVisibility(View.GONE);
        clearMask();
        hookViewToContent(failView);
    }
}
