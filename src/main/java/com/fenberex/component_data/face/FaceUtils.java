/*
 * Builds two lookup tables keyed by face codes of the form "[:n]": one maps each code to an image
 * file name, the other maps codes to drawable resource ids from the generated R class. Each call
 * creates and fills a fresh LinkedHashMap, so a caller may modify the result without affecting
 * later calls, and iteration follows the order of the put calls. The two tables share keys but
 * differ in key set and order. 132 codes have file names and 100 have drawable ids, and every code
 * in the drawable table also appears in the file-name table.
 */
package com.fenberex.component_data.face;

import com.fenberex.component_data.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds no state and both methods are static, so each lookup made through a method call pays for
 * rebuilding the whole map; keeping the returned map avoids that.
 */
public class FaceUtils {

    /**
     * Maps each face code to an image file name. Codes 0 to 104 are contiguous, and each points to
     * the file whose zero-padded three-digit number equals the code, so "[:7]" gives
     * "face007.png". After that the keys jump, and get returns null for a code without an entry,
     * such as "[:105]".
     */
    public static Map<String, String> getFaceImageNames() {
        // Insertion-ordered, so iterating the entries yields the codes in the order of the puts
        // below, which here is ascending by number.
        Map<String, String> FACE_MAP = new LinkedHashMap<>();
        FACE_MAP.put("[:0]", "face000.png");
        FACE_MAP.put("[:1]", "face001.png");
        FACE_MAP.put("[:2]", "face002.png");
        FACE_MAP.put("[:3]", "face003.png");
        FACE_MAP.put("[:4]", "face004.png");
        FACE_MAP.put("[:5]", "face005.png");
        FACE_MAP.put("[:6]", "face006.png");
        FACE_MAP.put("[:7]", "face007.png");
        FACE_MAP.put("[:8]", "face008.png");
        FACE_MAP.put("[:9]", "face009.png");
        FACE_MAP.put("[:10]", "face010.png");
        FACE_MAP.put("[:11]", "face011.png");
        FACE_MAP.put("[:12]", "face012.png");
        FACE_MAP.put("[:13]", "face013.png");

        FACE_MAP.put("[:14]", "face014.png");
        FACE_MAP.put("[:15]", "face015.png");
        FACE_MAP.put("[:16]", "face016.png");
        FACE_MAP.put("[:17]", "face017.png");
        FACE_MAP.put("[:18]", "face018.png");
        FACE_MAP.put("[:19]", "face019.png");
        FACE_MAP.put("[:20]", "face020.png");
        FACE_MAP.put("[:21]", "face021.png");
        FACE_MAP.put("[:22]", "face022.png");
        FACE_MAP.put("[:23]", "face023.png");
        FACE_MAP.put("[:24]", "face024.png");
        FACE_MAP.put("[:25]", "face025.png");
        FACE_MAP.put("[:26]", "face026.png");
        FACE_MAP.put("[:27]", "face027.png");
        FACE_MAP.put("[:28]", "face028.png");
        FACE_MAP.put("[:29]", "face029.png");
        FACE_MAP.put("[:30]", "face030.png");
        FACE_MAP.put("[:31]", "face031.png");
        FACE_MAP.put("[:32]", "face032.png");
        FACE_MAP.put("[:33]", "face033.png");
        FACE_MAP.put("[:34]", "face034.png");
        FACE_MAP.put("[:35]", "face035.png");
        FACE_MAP.put("[:36]", "face036.png");
        FACE_MAP.put("[:37]", "face037.png");
        FACE_MAP.put("[:38]", "face038.png");
        FACE_MAP.put("[:39]", "face039.png");
        FACE_MAP.put("[:40]", "face040.png");
        FACE_MAP.put("[:41]", "face041.png");
        FACE_MAP.put("[:42]", "face042.png");
        FACE_MAP.put("[:43]", "face043.png");
        FACE_MAP.put("[:44]", "face044.png");
        FACE_MAP.put("[:45]", "face045.png");
        FACE_MAP.put("[:46]", "face046.png");
        FACE_MAP.put("[:47]", "face047.png");
        FACE_MAP.put("[:48]", "face048.png");
        FACE_MAP.put("[:49]", "face049.png");
        FACE_MAP.put("[:50]", "face050.png");
        FACE_MAP.put("[:51]", "face051.png");
        FACE_MAP.put("[:52]", "face052.png");
        FACE_MAP.put("[:53]", "face053.png");
        FACE_MAP.put("[:54]", "face054.png");
        FACE_MAP.put("[:55]", "face055.png");
        FACE_MAP.put("[:56]", "face056.png");
        FACE_MAP.put("[:57]", "face057.png");
        FACE_MAP.put("[:58]", "face058.png");
        FACE_MAP.put("[:59]", "face059.png");
        FACE_MAP.put("[:60]", "face060.png");
        FACE_MAP.put("[:61]", "face061.png");
        FACE_MAP.put("[:62]", "face062.png");
        FACE_MAP.put("[:63]", "face063.png");
        FACE_MAP.put("[:64]", "face064.png");
        FACE_MAP.put("[:65]", "face065.png");
        FACE_MAP.put("[:66]", "face066.png");
        FACE_MAP.put("[:67]", "face067.png");
        FACE_MAP.put("[:68]", "face068.png");
        FACE_MAP.put("[:69]", "face069.png");
        FACE_MAP.put("[:70]", "face070.png");
        FACE_MAP.put("[:71]", "face071.png");
        FACE_MAP.put("[:72]", "face072.png");
        FACE_MAP.put("[:73]", "face073.png");
        FACE_MAP.put("[:74]", "face074.png");
        FACE_MAP.put("[:75]", "face075.png");
        FACE_MAP.put("[:76]", "face076.png");
        FACE_MAP.put("[:77]", "face077.png");
        FACE_MAP.put("[:78]", "face078.png");
        FACE_MAP.put("[:79]", "face079.png");
        FACE_MAP.put("[:80]", "face080.png");
        FACE_MAP.put("[:81]", "face081.png");
        FACE_MAP.put("[:82]", "face082.png");
        FACE_MAP.put("[:83]", "face083.png");
        FACE_MAP.put("[:84]", "face084.png");
        FACE_MAP.put("[:85]", "face085.png");
        FACE_MAP.put("[:86]", "face086.png");
        FACE_MAP.put("[:87]", "face087.png");
        FACE_MAP.put("[:88]", "face088.png");
        FACE_MAP.put("[:89]", "face089.png");
        FACE_MAP.put("[:90]", "face090.png");
        FACE_MAP.put("[:91]", "face091.png");
        FACE_MAP.put("[:92]", "face092.png");
        FACE_MAP.put("[:93]", "face093.png");
        FACE_MAP.put("[:94]", "face094.png");
        FACE_MAP.put("[:95]", "face095.png");
        FACE_MAP.put("[:96]", "face096.png");
        FACE_MAP.put("[:97]", "face097.png");
        FACE_MAP.put("[:98]", "face098.png");
        FACE_MAP.put("[:99]", "face099.png");
        FACE_MAP.put("[:100]", "face100.png");
        FACE_MAP.put("[:101]", "face101.png");
        FACE_MAP.put("[:102]", "face102.png");
        FACE_MAP.put("[:103]", "face103.png");
        FACE_MAP.put("[:104]", "face104.png");

        // Code 116 has no file of its own number; it reuses the same file name as code 65, so both
        // codes resolve to one image.
        FACE_MAP.put("[:116]", "face065.png");

        // Codes resume at 135, so 105 to 115 and 117 to 134 have no entry in this table.
        FACE_MAP.put("[:135]", "face135.png");
        FACE_MAP.put("[:136]", "face136.png");
        FACE_MAP.put("[:137]", "face137.png");
        FACE_MAP.put("[:138]", "face138.png");
        FACE_MAP.put("[:139]", "face139.png");
        FACE_MAP.put("[:140]", "face140.png");
        FACE_MAP.put("[:141]", "face141.png");
        FACE_MAP.put("[:142]", "face142.png");
        // Code 143 has no entry, so the run jumps from 142 to 144.
        FACE_MAP.put("[:144]", "face144.png");
        FACE_MAP.put("[:145]", "face145.png");


        // Codes 146 to 158 map to files with an emoji_ prefix instead of the faceNNN pattern, so
        // in this range the file name cannot be derived from the code number.
        FACE_MAP.put("[:146]", "emoji_1f637.png");
        FACE_MAP.put("[:147]", "emoji_1f633.png");
        FACE_MAP.put("[:148]", "emoji_1f631.png");
        FACE_MAP.put("[:149]", "emoji_1f614.png");
        FACE_MAP.put("[:150]", "emoji_1f612.png");
        FACE_MAP.put("[:151]", "emoji_1f604.png");
        FACE_MAP.put("[:152]", "emoji_1f602.png");
        FACE_MAP.put("[:153]", "emoji_1f389.png");
        FACE_MAP.put("[:154]", "emoji_1f381.png");
        FACE_MAP.put("[:155]", "emoji_1f64f.png");
        FACE_MAP.put("[:156]", "emoji_1f61d.png");
        FACE_MAP.put("[:157]", "emoji_1f47b.png");
        FACE_MAP.put("[:158]", "emoji_1f4aa.png");


        // The last three entries are not contiguous; 161 to 165 have no entry.
        FACE_MAP.put("[:159]", "face159.png");
        FACE_MAP.put("[:160]", "face160.png");
        FACE_MAP.put("[:166]", "face166.png");
        // Holds 132 entries: 105 for codes 0 to 104, plus 27 above that.
        return FACE_MAP;
    }

    /**
     * Maps face codes to drawable resource ids for a subset of the codes in getFaceImageNames. The
     * values are boxed Integers, so get on a missing code such as "[:16]" returns null, and
     * unboxing that into an int throws NullPointerException; lookups need a null check or
     * containsKey first.
     */
    public static Map<String, Integer> getFaceDrawableIds() {
        // Unlike the file-name table, insertion order here is not ascending. Several high codes
        // are placed among the low ones, and iteration returns them in those positions rather than
        // by number.
        Map<String, Integer> FACE_MAP = new LinkedHashMap<>();
        FACE_MAP.put("[:0]", R.drawable.face000);
        FACE_MAP.put("[:1]", R.drawable.face001);
        FACE_MAP.put("[:2]", R.drawable.face002);
        FACE_MAP.put("[:3]", R.drawable.face003);
        FACE_MAP.put("[:4]", R.drawable.face004);
        FACE_MAP.put("[:5]", R.drawable.face005);
        FACE_MAP.put("[:6]", R.drawable.face006);
        FACE_MAP.put("[:7]", R.drawable.face007);
        FACE_MAP.put("[:8]", R.drawable.face008);
        FACE_MAP.put("[:9]", R.drawable.face009);
        FACE_MAP.put("[:10]", R.drawable.face010);
        FACE_MAP.put("[:11]", R.drawable.face011);
        FACE_MAP.put("[:12]", R.drawable.face012);
        FACE_MAP.put("[:13]", R.drawable.face013);

        FACE_MAP.put("[:14]", R.drawable.face014);
        FACE_MAP.put("[:15]", R.drawable.face015);
        // Code 135 is inserted right after 15, so iteration runs 14, 15, 135, 18; codes 16 and 17
        // are absent from this table.
        FACE_MAP.put("[:135]", R.drawable.face135);
        FACE_MAP.put("[:18]", R.drawable.face018);
        FACE_MAP.put("[:19]", R.drawable.face019);
        FACE_MAP.put("[:20]", R.drawable.face020);
        // Code 144 takes the position after 20, where 21 is absent.
        FACE_MAP.put("[:144]", R.drawable.face144);
        FACE_MAP.put("[:22]", R.drawable.face022);
        FACE_MAP.put("[:23]", R.drawable.face023);
        FACE_MAP.put("[:25]", R.drawable.face025);
        FACE_MAP.put("[:26]", R.drawable.face026);
        FACE_MAP.put("[:27]", R.drawable.face027);
        FACE_MAP.put("[:28]", R.drawable.face028);
        // Code 145 is inserted after 28, where 29 is absent.
        FACE_MAP.put("[:145]", R.drawable.face145);
        FACE_MAP.put("[:30]", R.drawable.face030);
        FACE_MAP.put("[:31]", R.drawable.face031);
        FACE_MAP.put("[:32]", R.drawable.face032);
        FACE_MAP.put("[:33]", R.drawable.face033);
        FACE_MAP.put("[:34]", R.drawable.face034);
        FACE_MAP.put("[:36]", R.drawable.face036);
        FACE_MAP.put("[:37]", R.drawable.face037);
        FACE_MAP.put("[:38]", R.drawable.face038);
        FACE_MAP.put("[:39]", R.drawable.face039);
        FACE_MAP.put("[:40]", R.drawable.face040);
        FACE_MAP.put("[:41]", R.drawable.face041);
        FACE_MAP.put("[:42]", R.drawable.face042);
        FACE_MAP.put("[:44]", R.drawable.face044);
        FACE_MAP.put("[:45]", R.drawable.face045);
        FACE_MAP.put("[:46]", R.drawable.face046);
        FACE_MAP.put("[:47]", R.drawable.face047);
        FACE_MAP.put("[:48]", R.drawable.face048);
        FACE_MAP.put("[:49]", R.drawable.face049);
        FACE_MAP.put("[:50]", R.drawable.face050);
        FACE_MAP.put("[:51]", R.drawable.face051);
        FACE_MAP.put("[:52]", R.drawable.face052);
        FACE_MAP.put("[:54]", R.drawable.face054);
        FACE_MAP.put("[:55]", R.drawable.face055);
        FACE_MAP.put("[:56]", R.drawable.face056);
        FACE_MAP.put("[:57]", R.drawable.face057);
        FACE_MAP.put("[:60]", R.drawable.face060);
        FACE_MAP.put("[:62]", R.drawable.face062);
        FACE_MAP.put("[:63]", R.drawable.face063);
        FACE_MAP.put("[:64]", R.drawable.face064);
        // Code 166 sits after 64, where 65 is absent. The same key is the last entry of the
        // file-name table.
        FACE_MAP.put("[:166]", R.drawable.face166);
        FACE_MAP.put("[:66]", R.drawable.face066);
        FACE_MAP.put("[:67]", R.drawable.face067);
        FACE_MAP.put("[:68]", R.drawable.face068);
        FACE_MAP.put("[:70]", R.drawable.face070);
        FACE_MAP.put("[:74]", R.drawable.face074);
        FACE_MAP.put("[:75]", R.drawable.face075);
        FACE_MAP.put("[:76]", R.drawable.face076);
        FACE_MAP.put("[:78]", R.drawable.face078);
        FACE_MAP.put("[:79]", R.drawable.face079);
        FACE_MAP.put("[:80]", R.drawable.face080);
        FACE_MAP.put("[:81]", R.drawable.face081);
        FACE_MAP.put("[:82]", R.drawable.face082);
        FACE_MAP.put("[:83]", R.drawable.face083);
        FACE_MAP.put("[:84]", R.drawable.face084);
        FACE_MAP.put("[:85]", R.drawable.face085);
        FACE_MAP.put("[:89]", R.drawable.face089);
        FACE_MAP.put("[:92]", R.drawable.face092);
        FACE_MAP.put("[:93]", R.drawable.face093);
        FACE_MAP.put("[:94]", R.drawable.face094);
        FACE_MAP.put("[:95]", R.drawable.face095);
        // These emoji_ resources are not inserted in code order: 151 comes first, then 146, 152,
        // 156, and then 147 to 150.
        FACE_MAP.put("[:151]", R.drawable.emoji_1f604);
        FACE_MAP.put("[:146]", R.drawable.emoji_1f637);
        FACE_MAP.put("[:152]", R.drawable.emoji_1f602);
        FACE_MAP.put("[:156]", R.drawable.emoji_1f61d);
        FACE_MAP.put("[:147]", R.drawable.emoji_1f633);
        FACE_MAP.put("[:148]", R.drawable.emoji_1f631);
        FACE_MAP.put("[:149]", R.drawable.emoji_1f614);
        FACE_MAP.put("[:150]", R.drawable.emoji_1f612);

        // Codes 136 to 141 follow the emoji entries, while 135 was already added near the start.
        FACE_MAP.put("[:136]", R.drawable.face136);
        FACE_MAP.put("[:137]", R.drawable.face137);
        FACE_MAP.put("[:138]", R.drawable.face138);
        FACE_MAP.put("[:139]", R.drawable.face139);
        FACE_MAP.put("[:140]", R.drawable.face140);
        FACE_MAP.put("[:141]", R.drawable.face141);

        // 157 comes before 155, and 158 before 153 and 154, so these five emoji codes are also out
        // of numeric order.
        FACE_MAP.put("[:157]", R.drawable.emoji_1f47b);
        FACE_MAP.put("[:155]", R.drawable.emoji_1f64f);

        FACE_MAP.put("[:158]", R.drawable.emoji_1f4aa);
        FACE_MAP.put("[:153]", R.drawable.emoji_1f389);
        FACE_MAP.put("[:154]", R.drawable.emoji_1f381);


        // These three entries bring the table to 100. Codes that have a file name but no drawable
        // id, such as 116, return null from this map.
        FACE_MAP.put("[:142]", R.drawable.face142);
        FACE_MAP.put("[:159]", R.drawable.face159);
        FACE_MAP.put("[:160]", R.drawable.face160);
        return FACE_MAP;
    }
}
