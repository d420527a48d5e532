/*
 * Carries a message to Bugly's postCatchedException for handled, non-crash failures.
 */
package com.fenberex.statistic_library;

/**
 * 埋点异常类
 */

public class StatisticThrowable extends Throwable {
    public StatisticThrowable(String message) {
        super(message);
    }
}
