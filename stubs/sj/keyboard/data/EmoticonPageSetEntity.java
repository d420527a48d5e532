// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): a set of emoticon pages. The Builder cuts the emoticon list
// into pages of line x row cells (one cell less where a delete cell is shown) that share one page-view maker.
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.PageViewInstantiateListener;

@SuppressWarnings({"rawtypes", "unchecked"})
public class EmoticonPageSetEntity<T> extends PageSetEntity<EmoticonPageEntity> {

    final int mLine;
    final int mRow;
    final EmoticonPageEntity.DelBtnStatus mDelBtnStatus;
    final List<T> mEmoticonList;

    EmoticonPageSetEntity(Builder builder) {
        super(builder.pageEntityList, builder.iconUri, true);
        this.mLine = builder.line;
        this.mRow = builder.row;
        this.mDelBtnStatus = builder.delBtnStatus;
        this.mEmoticonList = builder.emoticonList;
    }

    public static class Builder<T> {
        protected int line;
        protected int row;
        protected EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
        protected List<T> emoticonList;
        protected PageViewInstantiateListener pageViewInstantiateListener;
        protected int iconUri;
        protected final List<EmoticonPageEntity> pageEntityList = new ArrayList<>();

        public Builder() {
        }

        public Builder setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder setShowDelBtn(EmoticonPageEntity.DelBtnStatus showDelBtn) {
            this.delBtnStatus = showDelBtn;
            return this;
        }

        public Builder setEmoticonList(List<T> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        public Builder setIPageViewInstantiateItem(PageViewInstantiateListener listener) {
            this.pageViewInstantiateListener = listener;
            return this;
        }

        /** The drawable resource of the tab icon. */
        public Builder setIconUri(int iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        public EmoticonPageSetEntity<T> build() {
            pageEntityList.clear();
            List<T> all = emoticonList != null ? emoticonList : new ArrayList<T>();
            int perPage = Math.max(1, line * row - (delBtnStatus.isShow() ? 1 : 0));
            for (int from = 0; from < all.size(); from += perPage) {
                EmoticonPageEntity page = new EmoticonPageEntity();
                page.setLine(line);
                page.setRow(row);
                page.setDelBtnStatus(delBtnStatus);
                page.setEmoticonList(new ArrayList<T>(all.subList(from, Math.min(all.size(), from + perPage))));
                page.setIPageViewInstantiateItem(pageViewInstantiateListener);
                pageEntityList.add(page);
            }
            return new EmoticonPageSetEntity<T>(this);
        }
    }
}
