/*
 * Process-wide holder for face records and the main face data, reached through a lazily created
 * singleton. pendingRecords works as a stack whose last element is the current record. showNext
 * moves that record to shownRecords, and showPrevious moves the last shown record back on top. For
 * example, after adding A, B and C the current record is C. showNext then returns B, and
 * showPrevious returns C and makes it current again.
 */
package com.selvarix.soyoungapp.face;

import com.selvarix.soyoungapp.face.bean.FaceMainBean;
import com.selvarix.soyoungapp.face.bean.FaceRecordBean;

import java.util.ArrayList;
import java.util.List;

public class FaceRecordLIstDataCentermanager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FaceRecordLIstDataCentermanager instance;
    private List<FaceRecordBean> pendingRecords = new ArrayList<>();;
    private List<FaceRecordBean> shownRecords = new ArrayList<>();;
    public FaceMainBean mainBean;

    public static FaceRecordLIstDataCentermanager getInstance() {
        if (instance == null) {
            synchronized (FaceRecordLIstDataCentermanager.class) {
                if (instance == null) {
                    instance = new FaceRecordLIstDataCentermanager();
                }
            }
        }
        return instance;
    }


//添加任务

    public void addRecord(FaceRecordBean task) {
        pendingRecords.add(task);
    }


    //获取待展示的数量

    public int getPendingCount() {
        return pendingRecords.size();
    }

    //获取已展示的数量

    public int getShownCount() {
        return shownRecords.size();
    }

    //展示下一个任务

    public FaceRecordBean showNext() {
        // 将当前任务移到已展示列表
        if (pendingRecords.size() > 0) {
            FaceRecordBean nowTask = pendingRecords.get(pendingRecords.size() - 1);
            shownRecords.add(nowTask);
            // remove(Object) drops the first element equal to nowTask, which is not necessarily
            // the one at the last index.
            pendingRecords.remove(nowTask);
        }
        // 获取下一个待展示任务
        if (pendingRecords.size() > 0) {
            return pendingRecords.get(pendingRecords.size() - 1);
        }
        // Null when pending is empty after the move, meaning the last record was just shown.
        return null;
    }


    //展示上一个任务

    public FaceRecordBean showPrevious() {
        if (shownRecords.size() > 0) {
            FaceRecordBean preTask = shownRecords.get(shownRecords.size() - 1);
            shownRecords.remove(preTask);
            pendingRecords.add(preTask);

            return preTask;
        }
        return null;
    }

    //获取当前正在展示的任务

    public FaceRecordBean getCurrent() {
        if (pendingRecords.size() > 0) {
            return pendingRecords.get(pendingRecords.size() - 1);
        }
        return null;
    }

    //清空所有数据

    public void clearRecords() {
        pendingRecords.clear();
        shownRecords.clear();
    }

    public void clearMainBean() {
        mainBean = null;
    }

    public void clearShownRecords() {
        shownRecords.clear();
    }

    public FaceMainBean getMainBean() {
        return mainBean;
    }

    public void setMainBean(FaceMainBean mainBean) {
        this.mainBean = mainBean;
    }
}
