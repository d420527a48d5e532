/*
 * Worker thread that takes image ids from a bounded queue of nine and calls onUpload for each in
 * arrival order, while enqueue blocks once nine are waiting. position is a single shared field, so
 * onUpload receives the position from the latest enqueue rather than the one that came with that
 * id.
 */
package com.fenberex.component_data.manager;

import com.fenberex.common.listener.post_custom.UploadImgCallback;

import java.util.concurrent.ArrayBlockingQueue;

public class UploadImgQueue extends Thread {
    ArrayBlockingQueue<String> imgQueue = new ArrayBlockingQueue<String>(9);
    UploadImgCallback callback;
    ThreadLocal<String> currentTag = new ThreadLocal<String>();
    private boolean running = true;
    int position = -1;

    public UploadImgQueue(UploadImgCallback callback) {
        this.callback = callback;
    }

    //清理图片队列
    public void clearQueue() {
        imgQueue.clear();
    }


    public void setTag(String tag) {
        currentTag.set(tag);
    }

    public void enqueue(String pdSid, int pos) {
        this.position = pos;
        try {
            imgQueue.put(pdSid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTag() {
        // The tag lives in a ThreadLocal, so only the thread that set it sees it, and an unset tag
        // becomes the text "null".
        return String.valueOf(currentTag.get());
    }

    /**
     * The loop rechecks running only after take returns, so a thread waiting on an empty queue
     * stays blocked until an id arrives or it is interrupted.
     */
    public void stopRunning() {
        running = false;
    }


    @Override
    public void run() {
        super.run();
        while (running) {
            try {
                String pidSign = imgQueue.take();
                if (pidSign != null) {
                    callback.onUpload(pidSign, position);
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }

}
