/*
 * Renders text whose bracketed emoticon codes become HTML images in a TextView.
 */
package com.fenberex.common.util;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.fenberex.common.util.divice.SystemUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SyTextUtils {
	
	public static void setTextWithEmoticons(Context ctx, TextView tv, String source){
		// Each bracketed run is found, but only runs containing a colon are replaced. The image
		// name is the text from the third character up to the closing bracket, so "[:smile]" gives
		// "smile", sized to 24dp in pixels. The image tags are loaded through GifURLImageParser.
		Pattern pattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
		Matcher m = pattern.matcher(source);
		while(m.find()){
			String match = m.group();
			if (match.contains(":")) {
				source = source.replace(match, "<img src=\"http://static.cdn.example/assets/editor/plugins/emoticons/images/"+match.substring(2, match.length()-1)+".gif\" style=\"width:"+SystemUtils.dp2px(ctx, 24.0F)+"; height:"+SystemUtils.dp2px(ctx, 24.0F)+";\"/>");
			}
		}
		tv.setText(Html.fromHtml(source, new GifURLImageParser(ctx, tv), null));
	}

	/** Shows source with its emoticons; a missing text shows as empty. */
	public static void setText(Context ctx, TextView tv, String source) {
		setTextWithEmoticons(ctx, tv, source == null ? "" : source);
	}
	

}
