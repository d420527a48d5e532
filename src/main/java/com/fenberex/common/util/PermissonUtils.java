/*
 * Probes camera and microphone availability by actually opening each device and releasing it at
 * once, rather than by inspecting permissions. The recording parameters are public static fields
 * that isMicrophoneAvailable reads.
 */
package com.fenberex.common.util;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class PermissonUtils {

    public static boolean isCameraAvailable() {
        boolean avaliable = true;
        Camera mCamera = null;
        try {
            // A null return or any exception from opening the back camera counts as unavailable.
            // The finally block releases the camera so other code can open it.
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            if (mCamera == null) avaliable = false;
        } catch (Exception e) {
            e.printStackTrace();
            avaliable = false;
        } finally {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
            }
        }
        return avaliable;
    }

    public static int audioSource = MediaRecorder.AudioSource.MIC;
    //音频采样率
    public static int sampleRate = 44100;
    //设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    //音频数据格式:PCM 16位每个样本
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    public static boolean isMicrophoneAvailable(Context context) {
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // A startRecording failure is only printed, and the recording state then decides the
        // result: anything other than RECORDSTATE_RECORDING means unavailable. The recorder is
        // released on both return paths.
        int recordingState = audioRecord.getRecordingState();
        if (recordingState != AudioRecord.RECORDSTATE_RECORDING)  //recording
        {
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }
}
