/*
 * Gives the SDK's EMAMessage a Java body for its native methods: each @Implementation replaces one
 * native call and reads or writes a field of the shadow that Robolectric pairs with each real
 * message. Messages made by nativeCreateSendMessage are filled in directly through Shadow.extract;
 * later setters and getters only store and return those fields. The HANDLES counter is static, so
 * handles given to messages and, through newHandle, to text bodies all come from one sequence.
 */
package com.selvarix.soyoungapp.host;

import com.hyphenate.chat.adapter.EMACallback;
import com.hyphenate.chat.adapter.message.EMAMessage;
import com.hyphenate.chat.adapter.message.EMAMessageBody;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native half of a message of the Hyphenate IM SDK (com.hyphenate.chat.adapter.message.EMAMessage,
 * whose methods are implemented in the SDK's device-only native library, which the JVM that hosts Robolectric can't
 * load): the message keeps in memory what the SDK's EMMessage sets on it (sender, receiver, chat type, direction,
 * status, time, acknowledgement, attributes, bodies, status callback) and gives it back. As the native library does,
 * a new message gets its own handle and id, and a message created to be sent is stamped with the time it was made.
 */
@Implements(value = EMAMessage.class, isInAndroidSdk = false)
public class ShadowEMAMessage {

    /**
     * Counts the handles handed out in this JVM; it is never reset, so handles keep rising across
     * tests.
     */
    private static final AtomicLong HANDLES = new AtomicLong();

    @RealObject
    private EMAMessage message;

    /**
     * Start as empty strings so the getters return non-null text until a setter stores something
     * else; the setters keep a null as given.
     */
    private String msgId = "";
    private String from = "";
    private String to = "";
    private int status;
    private boolean acked;
    private long timeStamp;
    private int direction;
    private int chatType;
    /**
     * Insertion-ordered; setting a key again replaces its value and with it the type the typed
     * getters accept.
     */
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private final List<EMAMessageBody> bodies = new ArrayList<>();
    private EMACallback callback;

    /** A native handle of its own, which the SDK's equals compares. */
    static void newHandle(Object nativeObject) {
        // incrementAndGet makes the first handle 1, and each later message or body gets a higher
        // one.
        ReflectionHelpers.setField(nativeObject, "nativeHandler", HANDLES.incrementAndGet());
    }

    EMACallback callback() {
        return callback;
    }

    @Implementation
    protected void nativeInit() {
        newHandle(message);
    }

    @Implementation
    protected static EMAMessage nativeCreateSendMessage(String from, String to, EMAMessageBody body, int chatType) {
        EMAMessage created = new EMAMessage();
        ShadowEMAMessage shadow = Shadow.extract(created);
        long now = System.currentTimeMillis();
        // Time in milliseconds joined with the counter's current value, which is read, not
        // advanced: at time 5000 with counter 7 the id is 5000-7.
        shadow.msgId = now + "-" + HANDLES.get();
        // A null sender or receiver is kept as an empty string.
        shadow.from = from == null ? "" : from;
        shadow.to = to == null ? "" : to;
        shadow.chatType = chatType;
        shadow.timeStamp = now;
        // A null body leaves the body list empty.
        if (body != null) {
            shadow.bodies.add(body);
        }
        return created;
    }

    @Implementation
    protected String nativeMsgId() {
        return msgId;
    }

    @Implementation
    protected void nativeSetMsgId(String id) {
        msgId = id;
    }

    @Implementation
    protected String nativeFrom() {
        return from;
    }

    @Implementation
    protected void nativeSetFrom(String from) {
        this.from = from;
    }

    @Implementation
    protected String nativeTo() {
        return to;
    }

    @Implementation
    protected void nativeSetTo(String to) {
        this.to = to;
    }

    @Implementation
    protected int nativeStatus() {
        return status;
    }

    @Implementation
    protected void nativeSetStatus(int status) {
        this.status = status;
    }

    @Implementation
    protected boolean nativeIsAcked() {
        return acked;
    }

    @Implementation
    protected void nativeSetIsAcked(boolean acked) {
        this.acked = acked;
    }

    @Implementation
    protected long nativeTimeStamp() {
        return timeStamp;
    }

    @Implementation
    protected void nativeSetTimeStamp(long time) {
        timeStamp = time;
    }

    @Implementation
    protected int nativeDirection() {
        return direction;
    }

    @Implementation
    protected void nativeSetDirection(int direction) {
        this.direction = direction;
    }

    @Implementation
    protected int nativeChatType() {
        return chatType;
    }

    @Implementation
    protected void nativeSetChatType(int type) {
        chatType = type;
    }

    @Implementation
    protected void nativeSetCallback(EMACallback callback) {
        this.callback = callback;
    }

    @Implementation
    protected List<EMAMessageBody> nativeBodies() {
        // A copy, so a caller changing the list leaves the stored bodies as they are.
        return new ArrayList<>(bodies);
    }

    @Implementation
    protected void nativeAddBody(EMAMessageBody body) {
        bodies.add(body);
    }

    @Implementation
    protected void nativeClearBodies() {
        bodies.clear();
    }

    @Implementation
    protected void nativeSetAttribute(String key, String value) {
        // A null value is stored as an empty string, so it still reads back as a String.
        attributes.put(key, value == null ? "" : value);
    }

    @Implementation
    protected void nativeSetAttribute(String key, int value) {
        attributes.put(key, value);
    }

    @Implementation
    protected void nativeSetAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    @Implementation
    protected boolean nativeGetStringAttribute(String key, String defaultValue, StringBuilder value) {
        // The default is not used: a missing key or a value stored under another type returns
        // false and leaves the holder as it was; e.g. after setting key to int 3 this returns
        // false.
        Object stored = attributes.get(key);
        if (!(stored instanceof String)) {
            return false;
        }
        // Appends, so text already in the builder stays in front of the value.
        value.append((String) stored);
        return true;
    }

    @Implementation
    protected boolean nativeGetIntAttribute(String key, int defaultValue, AtomicInteger value) {
        Object stored = attributes.get(key);
        if (!(stored instanceof Integer)) {
            return false;
        }
        value.set((Integer) stored);
        return true;
    }

    @Implementation
    protected boolean nativeGetBooleanAttribute(String key, boolean defaultValue, AtomicBoolean value) {
        Object stored = attributes.get(key);
        if (!(stored instanceof Boolean)) {
            return false;
        }
        value.set((Boolean) stored);
        return true;
    }
}
