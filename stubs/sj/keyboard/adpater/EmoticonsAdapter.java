// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): the cells of one emoticon page for its GridView. Each cell is
// filled by the EmoticonDisplayListener (or, without one, taps go to the EmoticonClickListener); a delete cell
// is added as the page says. An emoji whose picture is missing is shown as its character.
package sj.keyboard.adpater;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sj.emoji.EmojiBean;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

@SuppressWarnings({"rawtypes", "unchecked"})
public class EmoticonsAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final EmoticonPageEntity mEmoticonPageEntity;
    protected final EmoticonClickListener mOnEmoticonClickListener;
    protected final List<T> mData = new ArrayList<>();
    protected EmoticonDisplayListener mOnDisPlayListener;
    protected int mItemHeight;

    public EmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        this.mContext = context;
        this.mEmoticonPageEntity = emoticonPageEntity;
        this.mOnEmoticonClickListener = onEmoticonClickListener;
        if (emoticonPageEntity.getEmoticonList() != null) {
            mData.addAll(emoticonPageEntity.getEmoticonList());
        }
        int rows = Math.max(1, emoticonPageEntity.getRow());
        int lines = Math.max(1, emoticonPageEntity.getLine());
        int byWidth = EmoticonsKeyboardUtils.getDisplayWidthPixels(context) / rows;
        int byHeight = EmoticonsKeyboardUtils.getDefKeyboardHeight(context) * 4 / 5 / lines;
        mItemHeight = Math.min(byWidth, byHeight);
    }

    public void setOnDisPlayListener(EmoticonDisplayListener displayListener) {
        this.mOnDisPlayListener = displayListener;
    }

    @Override
    public int getCount() {
        EmoticonPageEntity.DelBtnStatus status = mEmoticonPageEntity.getDelBtnStatus();
        if (status == EmoticonPageEntity.DelBtnStatus.LAST) {
            return Math.max(1, mEmoticonPageEntity.getLine() * mEmoticonPageEntity.getRow());
        }
        if (status == EmoticonPageEntity.DelBtnStatus.FOLLOW) {
            return mData.size() + 1;
        }
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected boolean isDelBtn(int position) {
        EmoticonPageEntity.DelBtnStatus status = mEmoticonPageEntity.getDelBtnStatus();
        return (status == EmoticonPageEntity.DelBtnStatus.LAST && position == getCount() - 1)
                || (status == EmoticonPageEntity.DelBtnStatus.FOLLOW && position == mData.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LinearLayout root = new LinearLayout(mContext);
            root.setGravity(Gravity.CENTER);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int size = mItemHeight * 3 / 5;
            root.addView(image, new LinearLayout.LayoutParams(size, size));
            holder.rootView = root;
            holder.ly_root = root;
            holder.iv_emoticon = image;
            root.setTag(holder);
            convertView = root;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final boolean isDelBtn = isDelBtn(position);
        final Object item = isDelBtn ? null : getItem(position);
        holder.iv_emoticon.setImageDrawable(null);
        holder.rootView.setOnClickListener(null);
        if (mOnDisPlayListener != null) {
            mOnDisPlayListener.onBindView(position, parent, holder, item, isDelBtn);
        } else if (item != null || isDelBtn) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnEmoticonClickListener != null) {
                        mOnEmoticonClickListener.onEmoticonClick(item, 0, isDelBtn);
                    }
                }
            });
        }
        // If nothing has set a picture, this stub draws an EmojiBean's emoji character in the
        // cell. The library's adapter has no such fallback, so the cell stays as the display
        // listener left it.
        if (item instanceof EmojiBean && holder.iv_emoticon.getDrawable() == null) {
            holder.iv_emoticon.setImageDrawable(new CharacterDrawable(((EmojiBean) item).emoji));
        }
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;
    }

    /** An emoji character drawn to fill the bounds. */
    private static class CharacterDrawable extends Drawable {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CharacterDrawable(String text) {
            this.text = text == null ? "" : text;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            paint.setTextSize(b.height() * 0.8f);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float y = b.exactCenterY() - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, b.exactCenterX(), y, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
