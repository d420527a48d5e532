/*
 * Drops ExpandableListView child clicks while the inherited flag is cleared; otherwise it clears
 * the flag, runs onChildItemClick, then starts a thread that reopens it.
 */
package com.fenberex.common.listener;

import android.view.View;
import android.widget.ExpandableListView;

public abstract class BaseOnChildClickListener extends BaseListener implements
		ExpandableListView.OnChildClickListener {

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		if (!listenerFlag)
			return false;
		setListenerFlag();
		onChildItemClick(parent, v, groupPosition, childPosition, id);
		// Started after the callback returns, so the 500 ms window counts from then.
		new TimeThread().start();
		return false;
	}

	public abstract void onChildItemClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id);

}
