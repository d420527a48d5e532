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
 * status, times, attributes, bodies, status callback) and gives it back. As the native library does, a new message
 * gets its own handle and id, and a message created to be sent is stamped with the time it was made.
 */
@Implements(value = EMAMessage.class, isInAndroidSdk = false)
public class ShadowEMAMessage {

    private static final AtomicLong HANDLES = new AtomicLong();

    @RealObject
    private EMAMessage message;

    private String msgId = "";
    private String from = "";
    private String to = "";
    private String conversationId = "";
    private int status;
    private boolean read;
    private boolean acked;
    private boolean deliverAcked;
    private long timeStamp;
    private long localTime;
    private int direction;
    private int chatType;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private final List<EMAMessageBody> bodies = new ArrayList<>();
    private EMACallback callback;

    /** A native handle of its own, which the SDK's equals compares. */
    static void newHandle(Object nativeObject) {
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
    protected void nativeInit(EMAMessage other) {
        newHandle(message);
        ShadowEMAMessage source = Shadow.extract(other);
        msgId = source.msgId;
        from = source.from;
        to = source.to;
        conversationId = source.conversationId;
        status = source.status;
        read = source.read;
        acked = source.acked;
        deliverAcked = source.deliverAcked;
        timeStamp = source.timeStamp;
        localTime = source.localTime;
        direction = source.direction;
        chatType = source.chatType;
        attributes.putAll(source.attributes);
        bodies.addAll(source.bodies);
    }

    @Implementation
    protected static EMAMessage nativeCreateSendMessage(String from, String to, EMAMessageBody body, int chatType) {
        return create(from, to, body, chatType, 0);
    }

    @Implementation
    protected static EMAMessage nativeCreateReceiveMessage(String from, String to, EMAMessageBody body, int chatType) {
        return create(from, to, body, chatType, 1);
    }

    private static EMAMessage create(String from, String to, EMAMessageBody body, int chatType, int direction) {
        EMAMessage created = new EMAMessage();
        ShadowEMAMessage shadow = Shadow.extract(created);
        long now = System.currentTimeMillis();
        shadow.msgId = now + "-" + HANDLES.get();
        shadow.from = from == null ? "" : from;
        shadow.to = to == null ? "" : to;
        shadow.conversationId = direction == 0 ? shadow.to : shadow.from;
        shadow.chatType = chatType;
        shadow.direction = direction;
        shadow.timeStamp = now;
        shadow.localTime = now;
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
    protected String nativeConversationId() {
        return conversationId;
    }

    @Implementation
    protected void nativeSetConversationId(String id) {
        conversationId = id;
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
    protected boolean nativeIsRead() {
        return read;
    }

    @Implementation
    protected void nativeSetIsRead(boolean read) {
        this.read = read;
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
    protected boolean nativeIsDeliverAcked() {
        return deliverAcked;
    }

    @Implementation
    protected void nativeSetIsDeliverAcked(boolean acked) {
        deliverAcked = acked;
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
    protected long nativeGetLocalTime() {
        return localTime;
    }

    @Implementation
    protected void nativeSetLocalTime(long time) {
        localTime = time;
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
    protected Map<String, Object> nativeExt() {
        return new LinkedHashMap<>(attributes);
    }

    @Implementation
    protected void nativeSetAttribute(String key, String value) {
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
    protected void nativeSetAttribute(String key, long value) {
        attributes.put(key, value);
    }

    @Implementation
    protected boolean nativeGetStringAttribute(String key, String defaultValue, StringBuilder value) {
        Object stored = attributes.get(key);
        if (!(stored instanceof String)) {
            return false;
        }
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

    @Implementation
    protected boolean nativeGetLongAttribute(String key, long defaultValue, AtomicLong value) {
        Object stored = attributes.get(key);
        if (!(stored instanceof Long) && !(stored instanceof Integer)) {
            return false;
        }
        value.set(((Number) stored).longValue());
        return true;
    }
}
