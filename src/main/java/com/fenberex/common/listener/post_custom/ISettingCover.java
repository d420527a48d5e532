/*
 * Callback pair for setting a cover and for cancelling it.
 */
package com.fenberex.common.listener.post_custom;

/**
 * 设置封面
 *
 */
public interface ISettingCover {
	public void cancleCover();
	public void settingCover();
}
