/*
 * Builds presenters by reflection from a class object, which createFromAnnotation reads from a
 * type's CreatePresenter annotation. createPresenter calls the public no-argument constructor on
 * each call, so every call yields a new instance.
 */
package com.fenberex.common.mvp.factory;

import com.fenberex.common.mvp.presenter.BaseMvpPresenter;
import com.fenberex.common.mvp.view.BaseMvpView;

/**
 * @ClassName: PresenterMvpFactoryImpl
 * @Description:Presenter创建工厂
 * 
 * 规范Presenter的创建
 */
public class PresenterMvpFactoryImpl<V extends BaseMvpView, P extends BaseMvpPresenter<V>> implements PresenterMvpFactory<V, P> {
	private final Class<P> presenterClass;//泛型的类类型

    public PresenterMvpFactoryImpl(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
	public static <V extends BaseMvpView, P extends BaseMvpPresenter<V>> PresenterMvpFactoryImpl createFromAnnotation(Class<?> baseActivity) {
    	Class<? extends BaseMvpPresenter> presenterClass = null;
        CreatePresenter annotation = baseActivity.getAnnotation(CreatePresenter.class);
        if (annotation != null) {
        	presenterClass = annotation.value();
        }

        // Yields null instead of a factory when the class has no annotation; @Inherited lets a
        // subclass use its parent's.
        return presenterClass != null ? new PresenterMvpFactoryImpl(presenterClass) : null;
    }

    @Override
    public P createPresenter() {
    	try {
			return presenterClass.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Presenter创建失败!,检查是否声明了@CreatePresenter(xx.class)注解");
		}
    }

}
