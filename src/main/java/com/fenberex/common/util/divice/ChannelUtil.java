/*
 * Returns the app's distribution channel as read by ChannelReaderUtil, and uses a default name
 * when the library finds none.
 */
package com.fenberex.common.util.divice;

import android.content.Context;
import android.text.TextUtils;

import com.leon.channel.helper.ChannelReaderUtil;

public class ChannelUtil {
    public static String getChannel(Context context) {
        return getChannelOrDefault(context, "default_channel");
    }

    public static String getChannelOrDefault(Context context, String cannel) {
        String channel = ChannelReaderUtil.getChannel(context);
        // A null or empty channel falls through to the supplied default.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return cannel;
    }


}
