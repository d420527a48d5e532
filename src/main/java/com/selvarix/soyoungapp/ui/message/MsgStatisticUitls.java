package com.selvarix.soyoungapp.ui.message;

import com.fenberex.statistic_library.FenberexStatistic;

/**
 * Click statistics of the message lists. serial_num is the 1-based row.
 */
public class MsgStatisticUitls {

    public static void msgItemClick(FenberexStatistic.Builder builder, int position) {
        builder.setFromAction("my_message:list").setFromActionExt("serial_num", String.valueOf(position + 1)).setStatus("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * The same click with a type, which the notify list sends for Q&A rows.
     */
    public static void msgItemClick(FenberexStatistic.Builder builder, int position, int type) {
        builder.setFromAction("my_message:list").setFromActionExt("serial_num", String.valueOf(position + 1), "type", String.valueOf(type)).setStatus("1");
        FenberexStatistic.getInstance().track(builder.build());
    }
}
