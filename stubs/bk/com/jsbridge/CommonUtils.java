/*
 * Stand-in for the private bk.com.jsbridge web bridge (no registry serves it): small helpers.
 * Written from its callers.
 */
package bk.com.jsbridge;

public class CommonUtils {

    /** True for null, "" and "null". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }
}
