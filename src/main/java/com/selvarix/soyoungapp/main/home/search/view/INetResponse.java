package com.selvarix.soyoungapp.main.home.search.view;

import com.selvarix.soyoungapp.net.base.HttpResponse;

/**
 * Receives the responses of the search requests; the code tells which request answered.
 */
public interface INetResponse {
    <T> void getResponse(int code, HttpResponse<T> response);
}
