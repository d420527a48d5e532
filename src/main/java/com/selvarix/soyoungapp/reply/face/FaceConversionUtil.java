/*
 * Turns message text into SpannableStrings that carry emoji and icon images, and builds emoji
 * lists from FaceUtils' name-to-drawable-id map. HTML content has its http links redirected to an
 * in-app html scheme, is parsed, gets a no-underline span, and then passes through EmojiDisplay
 * and ChatFilter. Plain spannable text goes through the same two filters. Emoji come either as one
 * flat list or as five pages of twenty entries, each page followed by a delete entry. A lazily
 * created singleton also holds an LruCache of drawables keyed by string.
 */
package com.selvarix.soyoungapp.reply.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.util.LruCache;
import android.widget.TextView;

import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.face.ChatEmoji;
import com.fenberex.component_data.face.ChatFilter;
import com.fenberex.component_data.face.FaceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sj.keyboard.utils.EmojiDisplay;

public class FaceConversionUtil {
    /**
     * 单例使用
     */
    private static FaceConversionUtil instance = null;

    private LruCache<String, Drawable> cache;

    private FaceConversionUtil() {
        // LruCache counts entries here, not bytes, because sizeOf is not overridden. The limit is
        // one eighth of the maximum heap expressed in KB, so a 256 MB heap gives 32768 entries.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<>(maxSize);
    }

    /**
     * 获取实例FaceConversionUtil
     *
     * @return instance
     */
    public static FaceConversionUtil getInstance() {
        if (instance == null)
            instance = new FaceConversionUtil();
        return instance;
    }


    /**
     * 转换html
     */
    public SpannableString convertHtml(Context context, float faceSize, String content) {
        //转换url
        if(content.contains("href=\"http")){
            // Only the prefix is matched, so both http and https links are rewritten, and the
            // original address becomes the url parameter of the app's html scheme.
            content = content.replaceAll("href=\"http", "href=\"app.fenberex://html?url=http");
        }
        SpannableString spannableString = new SpannableString(Html.fromHtml(content));
        NoUnderLineSpan specSpan = new NoUnderLineSpan();
        // The span covers the whole parsed text and turns underlining off when that text is drawn.
        spannableString.setSpan(specSpan, 0, Html.fromHtml(content).length(), 0);
        try {
            int faceSize2 = 60;
            ChatFilter.addEmoticonSpans(context, EmojiDisplay.filterFromResource(context, spannableString, faceSize2), content, faceSize2, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }


    /**
     * 转换文本中的表情
     */
    public SpannableString applyFaces(Context context, float faceSize, SpannableString spannableString) {
        try {
            int faceSize2 = 60;
            String content = spannableString.toString();
            ChatFilter.addEmoticonSpans(context, EmojiDisplay.filterFromResource(context, spannableString, faceSize2), content, faceSize2, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    public SpannableString createTextIcon(Context context, int drawable, String text, TextView tv) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);

        // The cast happens before the integer arithmetic, so a 41.5 px text size gives 41*12/10 =
        // 49 px, and the icon is scaled square.
        int width = (int) tv.getTextSize() * 12 / 10;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, width, true);

        ImageSpan imageSpan = new ImageSpan(context, scaledBitmap);

        SpannableString spanString = new SpannableString(text);

        int end = text.length();
        // The image span covers every character, so the text only serves as placeholder characters
        // that the image replaces.
        spanString.setSpan(imageSpan, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public void addDrawableToCache(String key, Drawable drawable) {
        // An existing entry is kept and a second put under the same key is ignored. The lookup
        // also refreshes that entry's recency.
        if (getDrawableFromCache(key) == null) {
            cache.put(key, drawable);
        }
    }

    public Drawable getDrawableFromCache(String key) {
        return cache.get(key);
    }

    /**
     * 得到表情的集合
     */
    public ArrayList<ChatEmoji> getChatEmojis(Context mContext) {
        Map<String, Integer> mFaceMap = FaceUtils.getFaceDrawableIds();
        return buildEmojiList(mFaceMap);
    }

    /**
     * 得到分页后的表情map
     */
    public List<List<ChatEmoji>> getEmojiPages(Context context) {
        Map<String, Integer> mFaceMap = FaceUtils.getFaceDrawableIds();
        return buildEmojiPages(mFaceMap, context);
    }

    public ArrayList<ChatEmoji> buildEmojiList(Map<String, Integer> faceMap) {
        ArrayList<ChatEmoji> emojiList = new ArrayList<>();
        for (Object o : faceMap.keySet()) {
            Integer faceId = faceMap.get(o);
            // Names mapped to 0 are skipped. Order follows the map's key iteration.
            if (faceId == 0) {
                continue;
            }
            String FaceName = (String) o;
            ChatEmoji emojEentry = new ChatEmoji();
            emojEentry.setId(faceId);
            emojEentry.setCharacter(FaceName);
            emojEentry.setFaceName(FaceName);
            emojiList.add(emojEentry);
        }
        return emojiList;
    }

    private List<List<ChatEmoji>> buildEmojiPages(Map<String, Integer> faceMap, Context context) {
        if (faceMap == null) return null;
        List<List<ChatEmoji>> emojiLists;
        List<ChatEmoji> emojiList;
        emojiLists = new ArrayList<>();
        emojiList = new ArrayList<>();
        List<String> keyList = new ArrayList<>();
        keyList.addAll(faceMap.keySet());
        int pageNo = 0;
        try {
            for (String emojiName : keyList) {
                Integer faceId = faceMap.get(emojiName);
                if (faceId == 0) {
                    continue;
                }
                ChatEmoji emoji = new ChatEmoji();
                emoji.setId(faceId);
                emoji.setCharacter(emojiName);
                emoji.setFaceName(emojiName);
                emojiList.add(emoji);
            }
            //表情分页
            while (pageNo < 5) emojiLists.add(getEmojiPage(pageNo++, emojiList));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return emojiLists;
    }

    private List<ChatEmoji> getEmojiPage(int pageNo, List<ChatEmoji> emojiList) {
        int pageCount = 20;// 每页表情数
        // Page n covers indices 20n up to 20(n+1), clipped to the list size. With 93 emoji, page 4
        // takes 80 to 93 (13 entries), then gets 7 fillers and the delete entry, 21 in all.
        int lastIndex = pageCount * (pageNo + 1);
        if (lastIndex >= emojiList.size()) {
            lastIndex = emojiList.size();
        }
        List<ChatEmoji> lis = new ArrayList<>();
        lis.addAll(emojiList.subList(pageCount * pageNo, lastIndex));
        // 最后把每页都添加一个删除图标
        int count = lis.size();
        if (count < 20) {
            // Padding to 20 keeps the delete entry at position 20, the 21st cell, on every page.
            for (int i = 0; i < 20 - count; i++) {
                ChatEmoji emojiEntry = new ChatEmoji();
                lis.add(emojiEntry);
            }
        }
        ChatEmoji emojiEntry = new ChatEmoji();
        emojiEntry.setId(R.drawable.face_del_icon);
        lis.add(emojiEntry);
        return lis;
    }

    /**
     * Extends UnderlineSpan but switches underlining off whenever it styles text.
     */
    class NoUnderLineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

    }
}
