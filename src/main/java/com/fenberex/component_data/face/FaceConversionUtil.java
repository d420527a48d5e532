/*
 * Builds the emoji data and styled text used by the chat face features. One lazily created
 * instance holds an LruCache of emoticon drawables that ChatFilter reads and fills. getEmojis and
 * getEmojiPages read FaceUtils' face-to-drawable-id map and turn it into ChatEmoji entries, with
 * the pages adding blank padding and a delete key. The span methods run EmojiDisplay's emoji pass
 * and then ChatFilter's bracket-code pass over a SpannableString, printing and swallowing any
 * exception.
 */
package com.fenberex.component_data.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sj.keyboard.utils.EmojiDisplay;

public class FaceConversionUtil {
    private static FaceConversionUtil instance;
    private LruCache<String, Drawable> drawableCache;


    private FaceConversionUtil() {
        // The budget is one eighth of the maximum heap, in kilobytes. sizeOf counts a bitmap
        // drawable by its byte count in kilobytes (at least 1) and any other drawable as 1.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        drawableCache = new LruCache<String, Drawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, Drawable value) {
                if (value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null) {
                    return Math.max(1, ((BitmapDrawable) value).getBitmap().getByteCount() / 1024);
                }
                return 1;
            }
        };

    }

    public static FaceConversionUtil getInstance() {
        // The instance is created on the first call, with no locking.
        if (instance == null) {
            instance = new FaceConversionUtil();
        }
        return instance;
    }


    /**
     * 将页码转化为List<ChatEmoji>
     *
     * @param page
     * @return List<ChatEmoji>
     */
    private List<ChatEmoji> pageEmojis(int page, List<ChatEmoji> emotions) {
        // Each page has 21 cells: 20 emoji from the list plus a trailing delete key. Page p takes
        // entries p*20 up to p*20+20, clamped to the list size, so page 1 takes entries 20 to 39.
        int columns = 7;
        int rows = columns * 3;
        int startRow = (page) * (rows - 1);
        int endRow = startRow + (rows - 1);

        int totalCount = emotions.size();

        if (endRow > totalCount) {
            endRow = totalCount;
        }

        List<ChatEmoji> pageList = new ArrayList<>();//每页表情集合
        pageList.addAll(emotions.subList(startRow, endRow));

        // A short page is filled with blank ChatEmoji entries up to 20, so the delete key always
        // lands in the 21st cell.
        if (pageList.size() < rows - 1) {
            for (int i = pageList.size(); i < rows - 1; i++) {
                ChatEmoji chatEmoji = new ChatEmoji();
                pageList.add(chatEmoji);

            }
        }

        ChatEmoji chatEmoji = new ChatEmoji();
        chatEmoji.setId(R.drawable.face_del_icon);
        pageList.add(chatEmoji);

        return pageList;
    }


    private List<List<ChatEmoji>> buildEmojiPages(Map<String,Integer> faces, Context context) {

        if (faces==null){
            return null;
        }
        List<List<ChatEmoji>> emotionSets = new ArrayList<>();
        List<ChatEmoji> tmpList = new ArrayList<>();
        List<String> keys=new ArrayList<>();
        keys.addAll(faces.keySet());

        try {
            for (String face : keys) {
                Integer idValue =faces.get(face);
                // Entries whose id is 0 are skipped, and the face string serves as both character
                // and face name.
                if (idValue!=0){
                    ChatEmoji entry = new ChatEmoji();
                    entry.setId(idValue);
                    entry.setCharacter(face);
                    entry.setFaceName(face);
                    tmpList.add(entry);
                }


            }

            // Always builds five pages, covering at most the first 100 entries. With fewer than 80
            // entries, a page's start passes its clamped end, subList throws, and the method
            // prints the trace and returns null.
            int pagesSize = 5;
            for (int i = 0; i < pagesSize; i++) {
                emotionSets.add(pageEmojis(i, tmpList));
            }

            return emotionSets;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }


    /**
     * Returns null on a miss.
     */
    public Drawable getCachedDrawable(String emoticon) {
        return drawableCache.get(emoticon);
    }

    public SpannableString addEmojiSpans(Context context, float textSize, SpannableString splitContent) {
        try {

            //解析emoji显示
            Spannable filtered = EmojiDisplay.filterFromResource(context, splitContent, 60);
            // Both the emoji pass and the bracket-code pass draw at a fixed 60 pixels.
            ChatFilter.addEmoticonSpans(context, filtered, splitContent.toString(), 60, null);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return splitContent;

    }

    public SpannableString toHtmlSpannable(Context context, float textSize, String splitContent) {
        // Every href starting with http gets an app-scheme prefix that carries the original
        // address as its url parameter. The rewrite runs before HTML parsing, so the parsed link
        // spans hold the rewritten targets.
        if (splitContent.contains("href=\"http"))
            splitContent = splitContent.replaceAll("href=\"http", "href=\"app.fenberex://html?url=http");
        SpannableString spannableString=new SpannableString( Html.fromHtml(splitContent));
        // A NoUnderLineSpan over the whole parsed text turns off link underlines.
        spannableString.setSpan(new NoUnderLineSpan(), 0, Html.fromHtml(splitContent).length(), 0);
        try {

            //解析emoji显示
            int emotionsize = (int) textSize * 5;
            // The cast binds before the multiply, so the size is (int)textSize*5/4: a textSize of
            // 16.7 gives 16*5=80, then 80/4=20 pixels.
            Spannable filtered = EmojiDisplay.filterFromResource(context, spannableString, emotionsize / 4);
            // match against the rendered text so span offsets fit the spannable
            ChatFilter.addEmoticonSpans(context, filtered, spannableString.toString(), emotionsize / 4, null);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return spannableString;

    }

    /**
     * Subclasses UnderlineSpan only to switch underlining off when drawing.
     */
    class NoUnderLineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    public SpannableString createImageSpannable(Context context,int iconId, String content,TextView textView) {
        if (TextUtils.isEmpty(content))return null;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),iconId);
        // The icon is square at 1.2 times the text size, in integer steps: a text size of 30 gives
        // 30*12/10 = 36 pixels.
        int iconSize = (int) textView.getTextSize() * 12 / 10;
        bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        SpannableString spannableString = new SpannableString(content);
        // The image covers the whole content, so the text is drawn as that single icon.
        spannableString.setSpan(imageSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }




    /**
     * Unlike toHtmlSpannable, this method does not parse the text as HTML, so the link rewrite
     * only changes the raw string.
     */
    public SpannableString toEmojiSpannable(Context context, String splitContent) {
        if (splitContent.contains("href=\"http"))
            splitContent = splitContent.replaceAll("href=\"http", "href=\"app.fenberex://html?url=http");

        SpannableString spannableString = new SpannableString(splitContent);
        spannableString.setSpan(new NoUnderLineSpan(), 0, splitContent.length(), 0);
        try {
            //解析emoji显示

            int emotionsize = SystemUtils.dp2px(context, 20.0F);
            // Emoji and bracket codes are drawn 20 dp square, converted to pixels for the device.
            Spannable filtered = EmojiDisplay.filterFromResource(context, spannableString, emotionsize);
            ChatFilter.addEmoticonSpans(context, filtered, splitContent, emotionsize, null);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return spannableString;

    }


    public ArrayList<ChatEmoji> getEmojis(Context mContext) {
        Map<String,Integer> faces = FaceUtils.getFaceDrawableIds();
        return toEmojiList(faces);

    }


    /**
     * Builds one ChatEmoji for each map entry with a nonzero id, in the map's key order, with no
     * paging or padding.
     */
    public ArrayList<ChatEmoji> toEmojiList(Map<String,Integer> faces ){

        ArrayList<ChatEmoji> emojiList=new ArrayList<>();
        List<String> keys=new ArrayList<>();
        keys.addAll(faces.keySet());


        for (String face : keys) {
            Integer idValue =faces.get(face);
            if (idValue!=0){
                ChatEmoji entry = new ChatEmoji();
                entry.setId(idValue);
                entry.setCharacter(face);
                entry.setFaceName(face);
                emojiList.add(entry);
            }


        }
        return emojiList;
    }


    public void cacheDrawable(String emoticons, Drawable drawable) {
        // The first drawable cached under a name stays; a later put for the same name is not
        // stored.
        if (getCachedDrawable(emoticons) == null) {
            drawableCache.put(emoticons, drawable);
        }
    }


    public List<List<ChatEmoji>> getEmojiPages(Context context) {
        Map<String, Integer> faces = FaceUtils.getFaceDrawableIds();
        return buildEmojiPages(faces, context);

    }
}
