package com.fenberex.common.mvp.factory;

import com.fenberex.common.mvp.presenter.BaseMvpPresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @ClassName: CreatePresenter
 * @Description:创建Presenter注解
 * 
 * 作用在类上面,指定该类自动创建的Presenter类型,使用CreatePresenter(xxx.class)
 */
@Retention(RetentionPolicy.RUNTIME)//注解执行时机
@Target(ElementType.TYPE)//注解作用范围
@Inherited//注解是可以被继承
public @interface CreatePresenter {
	//要创建的Presenter类类型,继承自BaseMvpPresenter子类
	Class<? extends BaseMvpPresenter> value();
}
