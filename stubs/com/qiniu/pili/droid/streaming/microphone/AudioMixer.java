/*
 * Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili.droid, not served by the registry):
 * the mixer of music into a stream. With no stream there is nothing to mix into; the app only
 * passes it on.
 */
package com.qiniu.pili.droid.streaming.microphone;

public class AudioMixer {
}
