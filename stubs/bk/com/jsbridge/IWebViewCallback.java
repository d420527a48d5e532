/*
 * Stand-in for the private bk.com.jsbridge web bridge (no registry serves it): what a page host
 * implements to receive the calls that a page makes through JSBridge. Written from its callers.
 */
package bk.com.jsbridge;

import org.json.JSONObject;

public interface IWebViewCallback {

    void NextActivity(JSONObject jsonObject);

    void deelAsynchMethod(JSONObject json, JSCallBack jsCallBack);

    void deelSynchMethod(JSONObject json, JSCallBack jsCallBack);

    void commonMethod(JSONObject json, JSCallBack jsCallBack);

    void refreshView();
}
