// Stand-in for Fast Android Networking (com.androidnetworking): why a request failed. errorDetail is
// "connectionError" (no answer), "responseFromServerError" (an HTTP error status; errorCode and errorBody hold
// it) or "parseError" (the answer could not be read as asked).
package com.androidnetworking.error;

import okhttp3.Response;

public class ANError extends Exception {

    public static final String CONNECTION_ERROR = "connectionError";
    public static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";
    public static final String PARSE_ERROR = "parseError";

    private String errorBody;
    private int errorCode = 0;
    private String errorDetail;
    private Response response;

    public ANError() {
    }

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable throwable) {
        super(throwable);
    }

    public ANError(Response response) {
        super(response == null ? null : "HTTP " + response.code());
        this.response = response;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
