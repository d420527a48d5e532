package com.fenberex.common.mvp.factory;

import com.fenberex.common.mvp.presenter.BaseMvpPresenter;
import com.fenberex.common.mvp.view.BaseMvpView;

/**
 * @ClassName: PresenterMvpFactory
 * @Description:Presenter创建工厂
 * 
 * 用于根据泛型创建出来对应的不同的Presenter
 */
public interface PresenterMvpFactory<V extends BaseMvpView, P extends BaseMvpPresenter<V>> {

	/**
	 * 根据泛型创建不同Presenter
	 * @return 创建好的Presenter
	 */
    P createPresenter();
}
