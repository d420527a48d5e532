// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): a set of pages with the icon of its tab.
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class PageSetEntity<T extends PageEntity> {

    protected final List<T> mPageEntityList;
    protected final int mIconUri;
    protected final boolean mIsShowIndicator;

    protected PageSetEntity(List<T> pageEntityList, int iconUri, boolean showIndicator) {
        this.mPageEntityList = pageEntityList != null ? pageEntityList : new ArrayList<T>();
        this.mIconUri = iconUri;
        this.mIsShowIndicator = showIndicator;
    }

    public List<T> getPageEntityList() {
        return mPageEntityList;
    }

    public int getPageCount() {
        return mPageEntityList.size();
    }

    /** The drawable resource of the set's tab icon. */
    public int getIconUri() {
        return mIconUri;
    }
}
