/*
 * Sends one statistics event only when from is 0. The event carries the current city id, a
 * "longitude,latitude" string, the device id, the user id, and the point name, status and two
 * name/value pairs from the JcVideoPointMode. Any other from value, and every extra params
 * argument, is ignored.
 */
package com.selvarix.soyoungapp.utils;

import android.content.Context;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.model.JcVideoPointMode;

public class JcVideoPointUtils {

    public static void jcPointDo(Context context, JcVideoPointMode jcVideoPointMode, int from, String... params) {
        if (from == 0) {
            FenberexStatistic.Builder builder = new FenberexStatistic.Builder();
            builder
                    .setCityId(LocationHelper.getInstance().cityId)
                    .setJwd(LocationHelper.getInstance().longitude + "," + LocationHelper.getInstance().latitude)
                    .setDeviceId(Tools.getDevice_id())
                    .setStatus(jcVideoPointMode.isTouchuan)
                    .setFromAction(jcVideoPointMode.pointName)
                    .setFromActionExt(jcVideoPointMode.name1, jcVideoPointMode.value1,
                            jcVideoPointMode.name2, jcVideoPointMode.value2)
                    .setUid(UserDataSource.getInstance().getUid());
            FenberexStatistic.getInstance().track(builder.build());

        }
    }
}
