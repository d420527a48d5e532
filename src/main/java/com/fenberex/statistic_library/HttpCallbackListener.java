/*
 * Receives the result of HttpTool.postData: the status and body, or the exception that stopped it.
 */
package com.fenberex.statistic_library;

public interface HttpCallbackListener {
    void onResponse(int code, String response);
    void onError(Exception e);
}
