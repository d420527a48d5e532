/*
 * Collects request ids so that one cancelAll call cancels each through HttpManager and empties the
 * list.
 */
package com.selvarix.soyoungapp.common;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.net.base.HttpManager;

import java.util.Iterator;
import java.util.LinkedList;

public class NetCancleManager {
    private LinkedList<CommonUniqueId> pendingRequests = new LinkedList<>();
    public static NetCancleManager create() {
        return new NetCancleManager();
    }

    public void addRequest(CommonUniqueId requestHandler) {
        this.pendingRequests.add(requestHandler);
    }

    public void cancelAll() {
        Iterator<CommonUniqueId> it = this.pendingRequests.iterator();
        // Removing through the iterator avoids ConcurrentModificationException, and each id is
        // cancelled before it leaves the list.
        while (it.hasNext()) {
            CommonUniqueId requestHandler = it.next();
            HttpManager.cancel(requestHandler);
            it.remove();
        }
    }
}
