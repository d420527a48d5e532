/*
 * Base for filters that draw one textured quad over the whole viewport with a shader program. A
 * subclass's onInit is expected to call initProgram, which compiles and links the two shader
 * sources and looks up the "position" and "inputTextureCoordinate" attributes and the
 * "inputImageTexture" sampler. init and setSize only forward to the subclass hooks. On each call,
 * draw clears the frame to white and makes the program current. It then runs the onPreDraw hook so
 * subclasses can set their own uniforms, binds the texture from setTextureId to unit 0, and draws
 * a four-vertex triangle strip. Every GL call here needs a current GL context on the calling
 * thread, so init, draw and destroy belong on the render thread.
 */
package com.selvarix.soyoungapp.face.opengl.filter;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.util.Log;

import com.selvarix.soyoungapp.face.opengl.utils.MatrixUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

public abstract class AFilter {
    /**
     * Shared matrix from MatrixUtils.getOriginalMatrix; each instance copies 16 values of it into
     * matrix, so changes to one filter's copy leave the shared array alone.
     */
    public static final float[] originalMatrix = MatrixUtils.getOriginalMatrix();
    /**
     * Gates logError, so while this is true a failed shader compile or program link is written to
     * the log.
     */
    public static boolean debugEnabled = true;
    protected int frameIndex = 0;
    private float[] matrix = Arrays.copyOf(originalMatrix, 16);
    /**
     * A texture unit index, not a GL enum: bindTexture adds GL_TEXTURE0 to it and passes the raw
     * index to the sampler uniform.
     */
    private int textureUnit = 0;
    /**
     * Texture bound by bindTexture; 0 until setTextureId is called, and -1 after destroy.
     */
    private int textureId = 0;
    /**
     * Clip-space corners as x,y pairs in strip order (top-left, bottom-left, top-right,
     * bottom-right), so the two strip triangles cover the viewport.
     */
    private float[] vertexCoords = {-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};
    /**
     * One u,v pair per vertex above; the top vertices take v=0 and the bottom ones v=1, e.g. the
     * top-left corner (-1,1) samples (0,0).
     */
    private float[] textureCoords = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
    protected Resources resources;
    /**
     * Linked program from loadProgram, or 0 if compiling or linking failed.
     */
    protected int programHandle;
    protected int positionAttrib;
    protected int texCoordAttrib;
    protected int textureUniform;
    /**
     * Direct, native-order float views built once in initBuffers and handed to
     * glVertexAttribPointer on every draw.
     */
    protected FloatBuffer vertexBuffer;
    protected FloatBuffer textureBuffer;

    /**
     * Only the CPU-side coordinate buffers are built here; no GL object exists until init runs on
     * a thread with a GL context.
     */
    public AFilter(Resources res) {
        this.resources = res;
        initBuffers();
    }

    /**
     * Returns the shader handle, or 0 when glCreateShader fails or compilation fails; on a compile
     * failure the shader type and info log are logged and the shader is deleted before 0 is
     * returned.
     */
    public static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                logError(1, (Object) ("Could not compile shader:" + shaderType));
                logError(1, (Object) ("GLES20 Error:" + GLES20.glGetShaderInfoLog(shader)));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    /**
     * Returns a linked program, or 0 if either shader fails to compile, glCreateProgram fails or
     * linking fails. The fragment source is compiled only after the vertex source succeeds, and a
     * program that fails to link is logged and deleted.
     */
    public static int loadProgram(String vertexSource, String fragmentSource) {
        int result = 0;
        int vertexShader = loadShader(35633, vertexSource);
        if (vertexShader != 0) {
            int pixelShader = loadShader(35632, fragmentSource);
            if (pixelShader != 0) {
                int program = GLES20.glCreateProgram();
                if (program != 0) {
                    GLES20.glAttachShader(program, vertexShader);
                    GLES20.glAttachShader(program, pixelShader);
                    GLES20.glLinkProgram(program);
                    int[] linkStatus = new int[1];
                    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                    // Any link status other than 1 counts as failure.
                    if (linkStatus[0] != 1) {
                        logError(1, (Object) ("Could not link program:" + GLES20.glGetProgramInfoLog(program)));
                        GLES20.glDeleteProgram(program);
                    } else {
                        result = program;
                    }
                }
                // Each shader that was created is deleted here whether or not linking worked; a
                // linked program keeps working because GL only flags attached shaders for
                // deletion.
                GLES20.glDeleteShader(pixelShader);
            }
            GLES20.glDeleteShader(vertexShader);
        }
        return result;
    }

    /**
     * Logs only while debugEnabled is set and error is non-zero. Internal callers pass 1 to force
     * the message out.
     */
    public static void logError(int error, Object msg) {
        if (debugEnabled && error != 0) {
            Log.e("Filter", "glError:" + error + "---" + msg);
        }
    }

    protected abstract void onInit();

    protected abstract void onSizeChanged(int width, int height);

    /**
     * Must run on the GL thread before the first draw so the program and its locations exist.
     */
    public final void init() {
        onInit();
    }

    public final void setTextureId(int textureId2) {
        this.textureId = textureId2;
    }

    public final int getTextureId() {
        return this.textureId;
    }

    /**
     * The base class keeps no size of its own; it only hands the values to the subclass.
     */
    public final void setSize(int width, int height) {
        onSizeChanged(width, height);
    }

    /**
     * The three names must match the shader variables exactly; a name that is not an active
     * variable, or a program handle of 0, yields -1 from the lookup.
     */
    protected final void loadProgramLocations(String vertexShader, String fragmentShader) {
        this.programHandle = loadProgram(vertexShader, fragmentShader);
        this.positionAttrib = GLES20.glGetAttribLocation(this.programHandle, "position");
        this.texCoordAttrib = GLES20.glGetAttribLocation(this.programHandle, "inputTextureCoordinate");
        this.textureUniform = GLES20.glGetUniformLocation(this.programHandle, "inputImageTexture");
    }

    /**
     * 32 bytes hold 8 floats of 4 bytes each. Native byte order is needed because GL reads the raw
     * memory, and position(0) rewinds after put so GL starts at the first coordinate. This runs
     * from the constructor, so an override runs before the subclass's own field initializers.
     */
    protected void initBuffers() {
        ByteBuffer vertexBuffer2 = ByteBuffer.allocateDirect(32);
        vertexBuffer2.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vertexBuffer2.asFloatBuffer();
        this.vertexBuffer.put(this.vertexCoords);
        this.vertexBuffer.position(0);
        ByteBuffer textureBuffer2 = ByteBuffer.allocateDirect(32);
        textureBuffer2.order(ByteOrder.nativeOrder());
        this.textureBuffer = textureBuffer2.asFloatBuffer();
        this.textureBuffer.put(this.textureCoords);
        this.textureBuffer.position(0);
    }

    /**
     * Deletes whatever texture id was set, so a texture passed to setTextureId is owned by this
     * filter from then on; the id becomes -1 before the program is deleted.
     */
    public final void destroy() {
        GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
        this.textureId = -1;
        GLES20.glDeleteProgram(this.programHandle);
    }

    /**
     * Subclasses call this from onInit; it does exactly what loadProgramLocations does.
     */
    protected final void initProgram(String vertexShader, String fragmentShader) {
        loadProgramLocations(vertexShader, fragmentShader);
    }

    /**
     * onPreDraw runs after useProgram so uniforms set there land on this filter's program, and
     * bindTexture follows so the sampler uniform goes to the same program.
     */
    public void draw() {
        clearFrame();
        useProgram();
        onPreDraw();
        bindTexture();
        drawQuad();
    }

    protected void useProgram() {
        GLES20.glUseProgram(this.programHandle);
    }

    protected void onPreDraw() {
    }

    /**
     * Blending with ONE and ONE_MINUS_SRC_ALPHA expects colors already multiplied by alpha, and
     * depth testing stays on with the depth buffer cleared each frame. The strip draws 4 vertices
     * as 2 triangles, and both attribute arrays are disabled afterwards so a later program does
     * not read these buffers.
     */
    protected void drawQuad() {
        GLES20.glEnable(32925);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnableVertexAttribArray(this.positionAttrib);
        GLES20.glVertexAttribPointer(this.positionAttrib, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.texCoordAttrib);
        GLES20.glVertexAttribPointer(this.texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, this.textureBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(this.positionAttrib);
        GLES20.glDisableVertexAttribArray(this.texCoordAttrib);
    }

    /**
     * glActiveTexture must come before the bind, since binding applies to the active unit; with
     * textureUnit 0 the sampler reads unit GL_TEXTURE0.
     */
    protected void bindTexture() {
        GLES20.glActiveTexture(this.textureUnit + GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTextureId());
        GLES20.glUniform1i(this.textureUniform, this.textureUnit);
    }

    /**
     * Clears color and depth to opaque white each draw, so the quad is blended onto a blank frame.
     */
    protected void clearFrame() {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    /**
     * Stores the index in the protected frameIndex field for subclasses.
     */
    public void setFrameIndex(int index) {
        this.frameIndex = index;
    }
}
