package com.selvarix.soyoungapp.face.opengl.utils;

import android.opengl.Matrix;

/**
 * Matrix helpers for the face filters.
 */
public class MatrixUtils {

    /**
     * A new 4x4 identity matrix in column-major order, as GL expects it.
     */
    public static float[] getOriginalMatrix() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }
}
