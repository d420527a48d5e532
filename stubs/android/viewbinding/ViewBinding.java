package android.viewbinding;

import android.view.View;

/**
 * Stand-in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding, not served here), which the served
 * data-binding library's ViewDataBinding implements: a binding hands out the root view of its layout.
 */
public interface ViewBinding {
    View getRoot();
}
