/*
 * Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili.droid, not served by the registry):
 * the microphone settings of a stream, kept as set.
 */
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {

    private boolean bluetoothSCOEnabled;
    private boolean captureAudioFrameOnly;

    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        this.bluetoothSCOEnabled = enabled;
        return this;
    }

    public MicrophoneStreamingSetting setCaptureAudioFrameOnly(boolean only) {
        this.captureAudioFrameOnly = only;
        return this;
    }
}
