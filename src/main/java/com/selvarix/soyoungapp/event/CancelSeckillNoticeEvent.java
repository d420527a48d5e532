/*
 * Holds a pid, a topic id and a type as public strings.
 */
package com.selvarix.soyoungapp.event;

public class CancelSeckillNoticeEvent {
    public String pid;
    public String topic_id;
    public String type;

    /**
     * Leaves all three fields null; they are public and can be assigned later.
     */
    public CancelSeckillNoticeEvent() {
    }

    public CancelSeckillNoticeEvent(String pid, String topic_id, String type) {
        this.pid = pid;
        this.topic_id = topic_id;
        this.type = type;

    }
}
