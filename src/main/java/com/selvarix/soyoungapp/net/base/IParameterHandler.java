package com.selvarix.soyoungapp.net.base;

import java.util.HashMap;

/**
 * Adds or changes parameters of every request before it is signed and sent; registered with
 * {@link HttpManager#addParameterHandler(IParameterHandler)}.
 */
public interface IParameterHandler {
    void handleParameters(HashMap<String, String> params);
}
