/*
 * Process-wide singleton that passes project detail requests on to ProjectNetManager and returns
 * the request id it gives back.
 */
package com.selvarix.soyoungapp.menuui.project;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.menuui.project.bean.DetailInfo;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class ProjectDataCenterManager {

    /**
     * Made volatile so that the double-checked locking in getInstance hands every thread the one
     * fully built instance.
     */
    private volatile static ProjectDataCenterManager instance = null;

    public static ProjectDataCenterManager getInstance() {
        if (instance == null) {
            synchronized (ProjectDataCenterManager.class) {
                if (instance == null) {
                    instance = new ProjectDataCenterManager();
                }
            }
        }

        return instance;
    }

    /**
     * Only a pass-through: the listener receives the DetailInfo, and the returned CommonUniqueId
     * identifies the request.
     */
    public CommonUniqueId requestDetail(String itemId, String itemName, HttpResponse.Listener<DetailInfo> listener) {
        return ProjectNetManager.requestItemInfo(itemId, itemName, listener);
    }
}
