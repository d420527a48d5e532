/*
 * Turns an HTTP body into parsed JSON for subclasses. When the inherited isSuccess flag is set,
 * parserBody gives parserResult the responseData object if there is one, and otherwise the whole
 * root. When the flag is not set, it reports the inherited errorCode and errorMessage through
 * onParserBodyError, unless isDealException returns false.
 */
package com.selvarix.soyoungapp.base.net;

import com.huxin.common.http.responser.HttpResponser;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HXBaseResponser extends HttpResponser {

    public static final String DATA = "responseData";

    /**
     * 判断返回的errorCode是否为0
     * @param root
     * @return
     */
    public boolean isSuccess(JSONObject root) {
        // The comparison ignores case, and a null root or a missing errorCode gives false.
        return root != null ? root.optString("errorCode").equalsIgnoreCase("0") : false;
    }

    @Override
    public void parserBody(String responseString){
        if (isSuccess) {
            try {
                JSONObject root = new JSONObject(responseString);
                        // Any responseData that is not an object, such as an array, a string or no
                        // entry at all, sends the full root instead.
                        if (root.opt(DATA) instanceof JSONObject) {
                            parserResult(root.optJSONObject(DATA));
                        } else {
                            parserResult(root);
                        }
            } catch (JSONException e) {
                // On malformed JSON, parserResult is not called at all.
                e.printStackTrace();
            }
        } else {
            if (isDealException()) {
                onParserBodyError(errorCode, errorMessage);
            }

        }
    }

    public abstract void parserResult(JSONObject root);//结果的解析

    @Override
    public String getErrorDesc(JSONObject root) {
        if (root != null) {
            // optString gives an empty string when errorMsg is absent. With a null root, the
            // previous errorMessage is returned unchanged.
            errorMessage = root.optString("errorMsg");
        }
        return errorMessage;
    }//错误信息

    public boolean isDealException() {
        return true;
    }

    protected abstract void onParserBodyError(String errorCode, String errorMessage);

}
