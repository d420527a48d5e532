package com.selvarix.soyoungapp.host;

import com.hyphenate.chat.adapter.message.EMATextMessageBody;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the native half of a text body of the Hyphenate IM SDK
 * (com.hyphenate.chat.adapter.message.EMATextMessageBody, implemented in the SDK's device-only native library, which the
 * JVM that hosts Robolectric can't load): the body gets its own handle and keeps its text.
 */
@Implements(value = EMATextMessageBody.class, isInAndroidSdk = false)
public class ShadowEMATextMessageBody {

    @RealObject
    private EMATextMessageBody body;

    private String text = "";

    @Implementation
    protected void nativeInit(String text) {
        ShadowEMAMessage.newHandle(body);
        this.text = text == null ? "" : text;
    }

    @Implementation
    protected void nativeInit(EMATextMessageBody other) {
        ShadowEMAMessage.newHandle(body);
        text = ((ShadowEMATextMessageBody) Shadow.extract(other)).text;
    }

    @Implementation
    protected String nativeText() {
        return text;
    }

    @Implementation
    protected void nativeSetText(String text) {
        this.text = text == null ? "" : text;
    }
}
