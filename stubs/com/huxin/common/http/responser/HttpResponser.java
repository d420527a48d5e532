/*
 * Stand-in for the private com.huxin.common.http package (no registry serves it): the base of the
 * app's responsers, which keep isSuccess, errorCode and errorMessage of an answer and parse its body
 * in parserBody. Written from its callers.
 */
package com.huxin.common.http.responser;

import org.json.JSONObject;

public abstract class HttpResponser {

    protected boolean isSuccess;
    protected String errorCode;
    protected String errorMessage;

    /** Whether the answer reports success; by default an errorCode of 0. */
    public boolean isSuccess(JSONObject root) {
        return root != null && "0".equals(root.optString("errorCode"));
    }

    /** Parses the answer body (null when nothing came back). */
    public abstract void parserBody(String responseString);

    /** The error text of a failed answer. */
    public abstract String getErrorDesc(JSONObject root);
}
