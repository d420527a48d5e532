/*
 * Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili.droid, not served by the registry):
 * the pixel formats of preview frames.
 */
package com.qiniu.pili.droid.streaming.av.common;

public class PLFourCC {
    public static final int FOURCC_I420 = 0x30323449;
    public static final int FOURCC_NV21 = 0x3132564E;
}
