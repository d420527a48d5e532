package com.selvarix.soyoungapp.projecttreasures.main.base;

import android.text.TextUtils;

/**
 * Converts between the three codings of the encyclopedia's kinds. The app (and the tabs of the
 * project home) use 0 项目, 1 药品, 2 仪器, 3 耗材; H5 links use 0 项目, 3 药品, 1 仪器, 2 耗材; the server
 * and the statistics platform use 0 项目, 3 药品, 2 仪器, 1 耗材. Empty or unknown values give "0".
 */
public class ProdTypeUtils {

    /**
     * H5 link kind to app kind: 3 gives 1, 1 gives 2, 2 gives 3.
     */
    public static String h5ToNativeType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "0";
        }
        switch (type) {
            case "3":
                return "1";
            case "1":
                return "2";
            case "2":
                return "3";
            default:
                return "0";
        }
    }

    /**
     * App kind to the kind the statistics platform records: 1 gives 3, 2 stays 2, 3 gives 1.
     */
    public static String nativeToMDType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "0";
        }
        switch (type) {
            case "1":
                return "3";
            case "2":
                return "2";
            case "3":
                return "1";
            default:
                return "0";
        }
    }
}
