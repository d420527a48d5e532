/*
 * Callback that receives the Editable after its text changes.
 */
package com.fenberex.common.listener.post_custom;

import android.text.Editable;

public interface IPostTextChangerLisener {
	public void change(Editable s);
}
