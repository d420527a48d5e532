/*
 * Runs as a worker thread that feeds image paths to an upload callback one at a time. Producers
 * call addZipImg, which stores the index and blocks on a bounded queue of 9 paths when it is full.
 * run loops while mRunning, taking each path in arrival order and passing it with the current
 * position to UploadImgCallback.onUpload. The thread must be started before queued paths are
 * consumed.
 */
package com.selvarix.soyoungapp.ui.main.writediary;

import android.os.Handler;

import com.selvarix.soyoungapp.ui.main.writediary.lisener.UploadImgCallback;

import java.util.concurrent.ArrayBlockingQueue;

public class UploadImgQueue extends Thread {

    private boolean mRunning = true;
    public UploadImgQueue (UploadImgCallback callback){
        this.callback = callback;
    }
    public UploadImgQueue (Handler addPicHandler){
        this.addPicHandler = addPicHandler;
    }
    public void clearQueue(){
        queue.clear();
    }
    /**
     * Capacity 9 means a tenth pending path makes put wait until run takes one.
     */
    ArrayBlockingQueue<String> queue = new ArrayBlockingQueue<String>(9);
    UploadImgCallback callback;
    Handler addPicHandler;
    /**
     * A ThreadLocal value is visible only to the thread that set it, so getFlag returns null on
     * any thread that never called setFlag.
     */
    ThreadLocal<String> threadLocal = new ThreadLocal<String>();
    /**
     * Holds the index from the most recent addZipImg; run reads it at callback time, not the index
     * stored with the path.
     */
    int  position = -1;
    public void addZipImg(String path,int position) {
        this.position = position;
        try {
            queue.put(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setFlag(String flag){
        threadLocal.set(flag);
    }
    public String getFlag(){
        return threadLocal.get();
    }
    @Override
    public void run() {
        super.run();
        while (mRunning){
            try {
                // take blocks until a path is available, so this loop waits instead of spinning
                // while the queue is empty.
                String path = queue.take();
                if (path!=null) {
                    callback.onUpload(path,position);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    public void close(){
        mRunning = false;
    }
}
