/*
 * A RadioGroup subclass holding tag, selection and styling fields, whose setCheck forwards a
 * button id to the inherited check.
 */
package com.selvarix.soyoungapp.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.RadioGroup;

public class ChangeTagView extends RadioGroup {
	int maxTags = 2;
	CharSequence[] tagLabels = null;
	int checkedIndex = 0;
	boolean singleChoice = false;
	int selectedId = 0;
	boolean wrapContent = false;
	ColorStateList textColors = null;
	boolean enabled = true;

	public ChangeTagView(Context context) {
		super(context);
	}

	/**
	 * As with RadioGroup.check, passing -1 clears the selection.
	 */
	public void setCheck(int id) {
		check(id);
	}

}
