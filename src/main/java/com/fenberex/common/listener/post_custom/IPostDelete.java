/*
 * Callback that receives an object id and a position for a delete action.
 */
package com.fenberex.common.listener.post_custom;

/**
 * 删除
 */
public interface IPostDelete {
	public void delete(long objectId, int pos);
}
