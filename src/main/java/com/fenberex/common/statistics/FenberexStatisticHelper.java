package com.fenberex.common.statistics;

/**
 * The statistics-package name of {@link com.fenberex.common.util.FenberexStatisticHelper}: a
 * builder filled with the current city, location, device id and user id.
 */
public class FenberexStatisticHelper extends com.fenberex.common.util.FenberexStatisticHelper {
}
