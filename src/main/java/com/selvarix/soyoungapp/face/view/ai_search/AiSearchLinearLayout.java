/*
 * A LinearLayout subclass that only offers the code-created constructor.
 */
package com.selvarix.soyoungapp.face.view.ai_search;

import android.content.Context;
import android.widget.LinearLayout;

public class AiSearchLinearLayout extends LinearLayout {
    public AiSearchLinearLayout(Context context) {
        super(context);
    }
}
