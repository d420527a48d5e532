/*
 * Callback for an image click that receives one long, gpos.
 */
package com.fenberex.common.listener.post_custom;

public interface IPostImgClick {
	public void click(long gpos);
}
