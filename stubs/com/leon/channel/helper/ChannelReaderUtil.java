/*
 * Stand-in for the VasDolly channel reader (com.leon.channel, not served by the registry): the
 * build here writes no channel into the package, so there is none to read.
 */
package com.leon.channel.helper;

import android.content.Context;

public class ChannelReaderUtil {

    /** The channel written into the installed package: none here, so null. */
    public static String getChannel(Context context) {
        return null;
    }
}
