/*
 * Drives one presenter's lifecycle for a view: it is built lazily from the factory on first use,
 * handed any saved Bundle, attached and detached with the view, and destroyed on request. The
 * attached flag makes repeated attach or detach calls do nothing. savedState must be set before
 * the first getMvpPresenter call to reach onCreatePresenter.
 */
package com.fenberex.common.mvp.proxy;

import android.os.Bundle;

import com.fenberex.common.mvp.factory.PresenterMvpFactory;
import com.fenberex.common.mvp.presenter.BaseMvpPresenter;
import com.fenberex.common.mvp.view.BaseMvpView;

/**
 * @ClassName: BaseMvpProxy
 * @Description: mvp规则代理类
 *
 *
 * 主要操作presenter的生命周期。并对presenter的创建进行一个数据存储的缓存
 */
public class BaseMvpProxy<V extends BaseMvpView, P extends BaseMvpPresenter<V>> {
    private PresenterMvpFactory<V, P> factory;
    private P presenter;
    private boolean attached;
    private Bundle savedState;

    public BaseMvpProxy(PresenterMvpFactory<V, P> factory) {
        this.factory = factory;
    }
    /**
     * 获取Presenter的创建工厂
     */
    public PresenterMvpFactory<V, P> getFactory() {
		return factory;
	}
    /**
     * 保存的状态数据
     */
    public void setSavedState(Bundle savedState) {
		this.savedState = savedState;
	}

    /**
     * 设置Presenter创建工厂
     * 这个方法是用于初始化Presenter设置工厂使用,如果Presenter已经被创建可能会抛出异常
     */
    public void setFactory(PresenterMvpFactory<V, P> factory) throws IllegalAccessError {
		// Rejected once a presenter exists, because a new factory would not replace the presenter
		// already built.
		if (presenter != null) {
			throw new IllegalArgumentException(
					"这个方法只能在getMvpPresenter()之前调用,如果Presenter已经创建则不能再修改");
		}
		this.factory = factory;
	}

    /**
     * 将自己的mvpView与presenter进行一个绑定
     * presenter绑定完成之后执行得到在presenter中的 onAttachMvpView()
     */
    public void attachView(V mvpView) {
    	// Creates the presenter if needed, so attachView alone starts the lifecycle; with no
    	// factory nothing is attached.
    	getMvpPresenter();
    	if (presenter != null && !attached) {
    		presenter.onAttachMvpView(mvpView);
    		attached = true;
    	}
    }
    /**
     * 获取创建的presenter,在第一次调用的时候会进行presenter的创建
     *
     * @return 返回的是创建好的presenter,没有创建工厂时可能为null
     */
    public P getMvpPresenter() {
        if (factory != null && presenter == null) {
            presenter = factory.createPresenter();
            // Reads the nested bundle that savePresenterState stores under BUNDLE_KEY, or passes
            // null when no state was set.
            presenter.onCreatePresenter(savedState == null ? null : savedState.getBundle("BUNDLE_KEY"));
        }
        return presenter;
    }

    /**
     * 解绑与Presenter的绑定
     */
    public void detachView() {
        if (presenter != null && attached) {
        	presenter.onDetachMvpView();
            attached = false;
        }
    }
    /**
     * 销毁Presenter
     */
    public void destroyPresenter() {
        if (presenter != null) {
            // Detaches first so onDetachMvpView runs before onDestroyPresenter; clearing the field
            // lets the next getMvpPresenter build a fresh one.
            detachView();
            presenter.onDestroyPresenter();
            presenter = null;
        }
    }

    /**
     * 保存Presenter内部的参数实例等数据
     */
    public Bundle savePresenterState() {
        Bundle result = new Bundle();
        // Also creates the presenter if needed; with no factory the result is an empty Bundle.
        getMvpPresenter();
        if (presenter != null) {
            Bundle bundle = new Bundle();
            presenter.onSaveInstanceState(bundle);
            result.putBundle("BUNDLE_KEY", bundle);
        }
        return result;
    }
}
