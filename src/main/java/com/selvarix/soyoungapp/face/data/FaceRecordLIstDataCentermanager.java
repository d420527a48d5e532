/*
 * Keeps a shared undo and redo history of FaceRecordBean entries, plus the current FaceMainBean.
 * New records are pushed on the back stack, whose top is the current state that peek returns. Undo
 * moves that top to the forward stack and redo moves the forward top back.
 */
package com.selvarix.soyoungapp.face.data;

import com.selvarix.soyoungapp.face.bean.FaceMainBean;
import com.selvarix.soyoungapp.face.bean.FaceRecordBean;

import java.util.ArrayList;
import java.util.List;

public class FaceRecordLIstDataCentermanager {
    private static volatile FaceRecordLIstDataCentermanager instance;
    private List<FaceRecordBean> backStack = new ArrayList<>();
    private List<FaceRecordBean> forwardStack = new ArrayList<>();
    public FaceMainBean faceMain;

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

    public void setFaceMain(FaceMainBean faceMain){
        this.faceMain = faceMain;
    }
    public FaceMainBean getFaceMain(){
        return faceMain;
    }

    /**
     * Leaves the forward stack untouched, so redo can still return records undone before this add
     * unless clearForwardStack is called.
     */
    public void addRecord(FaceRecordBean faceRecord) {
        backStack.add(faceRecord);
    }

    public int getBackCount() {
        return backStack.size();
    }

    public int getForwardCount() {
        return forwardStack.size();
    }

    /**
     * Returns the record that becomes current, not the one moved: with back [A, B], undo moves B
     * forward and returns A; with back [A], A moves forward and the result is null, as it is on an
     * empty stack.
     */
    public FaceRecordBean undo() {
        FaceRecordBean faceRecord = null;
        if (backStack.size() > 0) {
            faceRecord = backStack.get(backStack.size() - 1);
            forwardStack.add(faceRecord);
            backStack.remove(faceRecord);
        }
        if(backStack.size()>0){
            return backStack.get(backStack.size() - 1);
        }else{
            return null;
        }
    }

    public FaceRecordBean redo() {
        FaceRecordBean faceRecord = null;
        if (forwardStack.size() > 0) {
            faceRecord = forwardStack.get(forwardStack.size() - 1);
            forwardStack.remove(faceRecord);
            backStack.add(faceRecord);
        }
        return faceRecord;
    }

    public FaceRecordBean peek() {
        FaceRecordBean faceRecord = null;
        if (backStack.size() > 0) {
            faceRecord = backStack.get(backStack.size() - 1);
        }
        return faceRecord;
    }

    public void clearRecords() {
        backStack.clear();
        forwardStack.clear();
    }

    public void clearFaceMain(){
        faceMain = null;
    }

    public void clearForwardStack(){
        forwardStack.clear();
    }
}
