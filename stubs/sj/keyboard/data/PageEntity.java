// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): one page of a page set; its view is made (once) by its
// PageViewInstantiateListener.
package sj.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import sj.keyboard.interfaces.PageViewInstantiateListener;

@SuppressWarnings({"unchecked", "rawtypes"})
public class PageEntity<T extends PageEntity> {

    protected View mRootView;
    protected PageViewInstantiateListener mPageViewInstantiateListener;

    public PageEntity() {
    }

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    public void setIPageViewInstantiateItem(PageViewInstantiateListener listener) {
        this.mPageViewInstantiateListener = listener;
    }

    public View instantiateItem(ViewGroup container, int position, T pageEntity) {
        if (mPageViewInstantiateListener != null) {
            return mPageViewInstantiateListener.instantiateItem(container, position, pageEntity);
        }
        return getRootView();
    }
}
