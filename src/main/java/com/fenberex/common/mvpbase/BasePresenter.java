package com.fenberex.common.mvpbase;

import com.fenberex.common.mvp.presenter.BaseMvpPresenter;
import com.androidnetworking.error.ANError;
import com.fenberex.common.mvp.view.BaseMvpView;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter base: keeps the requests it starts in one CompositeDisposable, cleared when the
 * presenter is destroyed, and forwards the loading dialog and messages to its view (while one is
 * attached).
 */
public class BasePresenter<V extends BaseMvpView> extends BaseMvpPresenter<V> {

    private CompositeDisposable compositeDisposable;

    /**
     * Runs the upstream on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> toMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    public void showLoadingDialog() {
        if (getmMvpView() != null) {
            getmMvpView().showLoadingDialog();
        }
    }

    public void hideLoadingDialog() {
        if (getmMvpView() != null) {
            getmMvpView().hideLoadingDialog();
        }
    }

    public void showMessage(String msg) {
        if (getmMvpView() != null) {
            getmMvpView().showMessage(msg);
        }
    }

    public void showMessage(int resId) {
        if (getmMvpView() != null) {
            getmMvpView().showMessage(resId);
        }
    }

    public void showLoading() {
        if (getmMvpView() != null) {
            getmMvpView().showLoading();
        }
    }

    public void showSuccess() {
        if (getmMvpView() != null) {
            getmMvpView().showSuccess();
        }
    }

    /** Takes the load-state page away, as showSuccess. */
    public void removeLoadPage() {
        showSuccess();
    }

    public void showEmpty() {
        if (getmMvpView() != null) {
            getmMvpView().showEmpty();
        }
    }

    public void showLoadingFail() {
        if (getmMvpView() != null) {
            getmMvpView().showLoadingFail();
        }
    }

    /**
     * A request failed: the loading dialog goes, and the view shows "no network" when the request
     * could not reach the server, else its failed state.
     */
    public void handleApiError(Throwable error) {
        V view = getmMvpView();
        if (view == null) {
            return;
        }
        view.hideLoadingDialog();
        boolean noConnection = error instanceof IOException
                || (error instanceof ANError && ANError.CONNECTION_ERROR.equals(((ANError) error).getErrorDetail()))
                || (error != null && error.getCause() instanceof IOException);
        if (noConnection) {
            view.showNoNetWork();
        } else {
            view.showLoadingFail();
        }
    }

    public void handleApiError(ANError error) {
        handleApiError((Throwable) error);
    }
}
