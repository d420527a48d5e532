/*
 * Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili.droid, not served by the registry):
 * the watermark of a stream; nothing sets one here.
 */
package com.qiniu.pili.droid.streaming;

public class WatermarkSetting {
}
