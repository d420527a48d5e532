/*
 * Edge-preserving skin smoothing on top of AFilter: onInit builds the program from the shared
 * vertex shader and this fragment shader and looks up its two uniforms, onSizeChanged keeps the
 * output size, and onPreDraw passes intensity and the one-texel step to the shader before each
 * draw. setIntensity can be called at any time; the new value reaches the GPU on the next draw.
 */
package com.selvarix.soyoungapp.face.opengl.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.selvarix.soyoungapp.face.jni.JNI;

/**
 * Skin smoothing. Each pixel is blended with the average of its neighbours, weighted by how close
 * their colour is to its own so edges stay sharp; intensity (0 to 1) sets how much of the smoothed
 * colour is used.
 */
public class BeautifyFilter extends AFilter {

    /**
     * Samples a 5x5 grid around the pixel at two-texel steps, skipping the centre, so it reaches
     * four texels each way. A sample at colour distance 0.1 weighs 1 - 0.3 = 0.7, and any at 1/3
     * or more weighs 0; the centre always counts 1, so weightSum is never zero.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision highp float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec2 singleStepOffset;\n"
            + "uniform float intensity;\n"
            + "void main() {\n"
            + "    vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 sum = centre.rgb;\n"
            + "    float weightSum = 1.0;\n"
            + "    for (int x = -2; x <= 2; x++) {\n"
            + "        for (int y = -2; y <= 2; y++) {\n"
            + "            if (x == 0 && y == 0) continue;\n"
            + "            vec2 offset = vec2(float(x), float(y)) * singleStepOffset * 2.0;\n"
            + "            vec3 sample = texture2D(inputImageTexture, textureCoordinate + offset).rgb;\n"
            + "            float weight = 1.0 - min(distance(sample, centre.rgb) * 3.0, 1.0);\n"
            + "            sum += sample * weight;\n"
            + "            weightSum += weight;\n"
            + "        }\n"
            + "    }\n"
            + "    vec3 smooth = sum / weightSum;\n"
            + "    gl_FragColor = vec4(mix(centre.rgb, smooth, intensity), centre.a);\n"
            + "}\n";

    /**
     * Stays 0 until setIntensity is called, and 0 draws the picture unchanged.
     */
    private float intensity;
    private int width = 1;
    private int height = 1;
    private int intensityLocation;
    private int stepOffsetLocation;

    public BeautifyFilter(Resources res) {
        super(res);
    }

    /**
     * Values outside 0 to 1 are clamped.
     */
    public void setIntensity(float intensity) {
        this.intensity = Math.max(0f, Math.min(1f, intensity));
    }

    @Override
    protected void onInit() {
        initProgram(JNI.getvertString(), FRAGMENT_SHADER);
        intensityLocation = GLES20.glGetUniformLocation(programHandle, "intensity");
        stepOffsetLocation = GLES20.glGetUniformLocation(programHandle, "singleStepOffset");
    }

    @Override
    protected void onSizeChanged(int width, int height) {
        // Kept at least 1 so the 1/width step in onPreDraw never divides by zero; a 720-wide
        // picture gives a step of 1/720.
        this.width = Math.max(width, 1);
        this.height = Math.max(height, 1);
    }

    @Override
    protected void onPreDraw() {
        GLES20.glUniform1f(intensityLocation, intensity);
        GLES20.glUniform2f(stepOffsetLocation, 1.0f / width, 1.0f / height);
    }
}
