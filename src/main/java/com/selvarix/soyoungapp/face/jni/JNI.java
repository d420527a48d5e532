package com.selvarix.soyoungapp.face.jni;

/**
 * Java side of the face effect shaders. Every face filter pairs its own fragment shader with the
 * vertex shader returned here, which passes the quad's position through and hands the texture
 * coordinate to the fragment shader as textureCoordinate. The attribute names are the ones
 * AFilter.loadProgramLocations looks up.
 */
public class JNI {

    private static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}\n";

    public static String getvertString() {
        return VERTEX_SHADER;
    }
}
