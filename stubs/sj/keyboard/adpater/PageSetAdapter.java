// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): the page sets of an emoticon panel, and a ViewPager adapter
// over all their pages, one after another.
package sj.keyboard.adpater;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.data.PageEntity;
import sj.keyboard.data.PageSetEntity;

@SuppressWarnings({"rawtypes", "unchecked"})
public class PageSetAdapter extends PagerAdapter {

    private final List<PageSetEntity> mPageSetEntityList = new ArrayList<>();

    public List<PageSetEntity> getPageSetEntityList() {
        return mPageSetEntityList;
    }

    public void add(PageSetEntity pageSetEntity) {
        if (pageSetEntity != null) {
            mPageSetEntityList.add(pageSetEntity);
        }
    }

    /** The index of the set's first page among all pages. */
    public int getPageSetStartPosition(PageSetEntity pageSetEntity) {
        int start = 0;
        for (PageSetEntity set : mPageSetEntityList) {
            if (set == pageSetEntity) {
                return start;
            }
            start += set.getPageCount();
        }
        return 0;
    }

    /** The set that holds the page at this index. */
    public PageSetEntity getPageSetAt(int position) {
        for (PageSetEntity set : mPageSetEntityList) {
            if (position < set.getPageCount()) {
                return set;
            }
            position -= set.getPageCount();
        }
        return null;
    }

    public PageEntity getPageEntity(int position) {
        for (PageSetEntity set : mPageSetEntityList) {
            if (position < set.getPageCount()) {
                return (PageEntity) set.getPageEntityList().get(position);
            }
            position -= set.getPageCount();
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity set : mPageSetEntityList) {
            count += set.getPageCount();
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageEntity page = getPageEntity(position);
        View view = page.instantiateItem(container, position, page);
        if (view == null) {
            view = new View(container.getContext());
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
