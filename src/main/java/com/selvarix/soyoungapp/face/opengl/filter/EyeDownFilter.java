/*
 * Sends facial landmark positions and eye-down parameters to a fragment shader each frame, on top
 * of the base quad drawing. setFaceData stores a landmark bean and image parameters, and each draw
 * reaches onPreDraw. That method divides each landmark's pixel x by viewWidth and y by viewHeight,
 * uploads the result as a vec2, and then sends the eye-down strength and flag. onInit must run
 * first on the GL thread to build the program and cache every uniform location, and setSize
 * supplies the divisors, which default to 720 by 1280. When the eye-down amount is above zero and
 * setAdjustPoints has supplied an array, four eye points come from that array instead of the
 * landmarks; uniform values persist in the program, so a frame without face data reuses the last
 * ones sent.
 */
package com.selvarix.soyoungapp.face.opengl.filter;

import android.content.res.Resources;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.selvarix.soyoungapp.face.facebean.FppStructBean;
import com.selvarix.soyoungapp.face.facebean.ImgPARA;
import com.selvarix.soyoungapp.face.jni.JNI;

public class EyeDownFilter extends AFilter {
    /**
     * Uniform locations cached by onInit. Each field is paired with a uniform named location0 to
     * location58 in the order of the lookups there, and onPreDraw fills it with the landmark its
     * name refers to; a location of -1 makes the upload have no effect.
     */
    private int contourLeft10Location;
    private int contourChinLocation;
    private int contourRight10Location;
    private int noseTipLocation;
    private int leftEyeCenterLocation;
    private int rightEyeCenterLocation;
    private int contourLeft16Location;
    private int contourRight16Location;
    private int leftEyebrowLeftCornerLocation;
    private int rightEyebrowRightCornerLocation;
    private int noseLeftContour2Location;
    private int noseRightContour2Location;
    private int noseBridge2Location;
    private int noseBridge3Location;
    private int noseBridge1Location;
    private int noseLeftContour1Location;
    private int noseRightContour1Location;
    private int noseLeftContour3Location;
    private int noseRightContour3Location;
    private int leftEyeLeftCornerLocation;
    private int rightEyeRightCornerLocation;
    private int leftEyeRightCornerLocation;
    private int rightEyeLeftCornerLocation;
    private int mouthUpperLipTopLocation;
    private int mouthUpperLipBottomLocation;
    private int mouthUpperLipLeftContour4Location;
    private int mouthUpperLipRightContour4Location;
    private int mouthLeftCornerLocation;
    private int mouthRightCornerLocation;
    private int leftEyeTopLocation;
    private int leftEyeBottomLocation;
    private int rightEyeTopLocation;
    private int rightEyeBottomLocation;
    private int leftEyeUpperLeftQuarterLocation;
    private int leftEyeLowerLeftQuarterLocation;
    private int rightEyeUpperRightQuarterLocation;
    private int rightEyeLowerRightQuarterLocation;
    private int mouthUpperLipLeftContour1Location;
    private int mouthUpperLipRightContour1Location;
    private int mouthUpperLipLeftContour2Location;
    private int mouthUpperLipRightContour2Location;
    private int mouthUpperLipLeftContour3Location;
    private int mouthUpperLipRightContour3Location;
    private int mouthLowerLipTopLocation;
    private int mouthLowerLipBottomLocation;
    private int mouthLowerLipLeftContour2Location;
    private int mouthLowerLipRightContour2Location;
    private int mouthLowerLipLeftContour3Location;
    private int mouthLowerLipRightContour3Location;
    private int contourLeft5Location;
    private int contourRight5Location;
    /**
     * Looked up as location51 to location54, but onPreDraw sends no value to these four, so they
     * keep the value the program had after linking.
     */
    private int reserved51Location;
    private int reserved52Location;
    private int reserved53Location;
    private int reserved54Location;
    /**
     * Filled with the midpoint of contour points 12 and 13 on each side rather than a single
     * landmark.
     */
    private int contourLeftMidLocation;
    private int contourRightMidLocation;
    private int noseMiddleContourLocation;
    /**
     * Filled with a weighted mix of three nose landmarks, worked through in onPreDraw.
     */
    private int noseCenterLocation;
    /**
     * The only two point uniforms looked up by descriptive names instead of locationN.
     */
    private int leftEyeUpperRightQuarterLocation;
    private int rightEyeUpperLeftQuarterLocation;

    /**
     * Eye-down strength and flag, written from imgPara on each draw.
     */
    private int eyeDownParaLocation;
    private int eyeDownFlagLocation;
    /**
     * Divisors that turn landmark pixels into fractions of the view size; 720 by 1280 until
     * setSize is called, so a landmark at (360, 640) becomes (0.5, 0.5) with these defaults.
     */
    private float viewWidth = 720.0f;
    private float viewHeight = 1280.0f;
    /**
     * Both are kept by reference and read on every draw.
     */
    private FppStructBean faceBean;
    private ImgPARA imgPara;
    /**
     * Eight pixel values, four x,y pairs, used in place of four eye landmarks while the eye-down
     * amount is positive.
     */
    int[] adjustPoints;

    /**
     * Only CPU-side buffers exist after construction; call init on the GL thread before drawing.
     */
    public EyeDownFilter(Resources res) {
        super(res);
        setFrameIndex(0);
    }

    /**
     * Scales the strength by 0.65 before upload, e.g. 1.0 becomes 0.65. glUniform1f writes to the
     * program currently in use, so this reaches this filter's shader only between useProgram and
     * the draw, as in onPreDraw.
     */
    public void setEyeDownPara(float eyeDownPara) {
        GLES20.glUniform1f(this.eyeDownParaLocation, eyeDownPara * 0.65f);
    }

    /**
     * Uploads a single vec2; the PointF only carries the two floats.
     */
    protected void setPointUniform(int location, PointF pointF) {
        float[] data = {pointF.x, pointF.y};
        GLES20.glUniform2fv(location, 1, data, 0);
    }

    /**
     * Stores both for the next draw. onPreDraw reads imgPara whenever faceBean is non-null, so
     * pass the two together.
     */
    public void setFaceData(FppStructBean faceBean2, ImgPARA imgPara2) {
        this.faceBean = faceBean2;
        this.imgPara = imgPara2;
    }

    /**
     * Layout by index: 0-1 left eye upper-left quarter, 2-3 left eye lower-left quarter, 4-5 right
     * eye upper-right quarter, 6-7 right eye lower-right quarter, each as pixel x then y. The
     * array is kept by reference, so later edits to it show up on the next draw.
     */
    public void setAdjustPoints(int[] adjustPoints2) {
        this.adjustPoints = adjustPoints2;
    }

    /**
     * Sent unscaled; like setEyeDownPara, it needs this filter's program to be in use.
     */
    public void setEyeDownFlag(float eyeDownFlag) {
        GLES20.glUniform1f(this.eyeDownFlagLocation, eyeDownFlag);
    }

    /**
     * These become the divisors in onPreDraw; a width or height of 0 turns each normalized
     * coordinate into infinity or NaN.
     */
    @Override
    protected void onSizeChanged(int width, int height) {
        this.viewWidth = (float) width;
        this.viewHeight = (float) height;
    }

    /**
     * Builds the program and caches each uniform location; a name the shader does not declare as
     * an active uniform comes back as -1.
     */
    @Override
    protected void onInit() {
        // The vertex source comes from JNI.getvertString and the fragment source from EyeDownFram;
        // initProgram also caches the position, texture coordinate and sampler locations used by
        // the base draw.
        initProgram(JNI.getvertString(), EyeDownFram.eyeDownFragmentShader);
        // The pairing of field and locationN index is the contract with the fragment shader;
        // changing an index sends that landmark to a different uniform.
        this.contourLeft10Location = GLES20.glGetUniformLocation(this.programHandle, "location0");
        this.contourChinLocation = GLES20.glGetUniformLocation(this.programHandle, "location1");
        this.contourRight10Location = GLES20.glGetUniformLocation(this.programHandle, "location2");
        this.noseTipLocation = GLES20.glGetUniformLocation(this.programHandle, "location3");
        this.leftEyeCenterLocation = GLES20.glGetUniformLocation(this.programHandle, "location4");
        this.rightEyeCenterLocation = GLES20.glGetUniformLocation(this.programHandle, "location5");
        this.contourLeft16Location = GLES20.glGetUniformLocation(this.programHandle, "location6");
        this.contourRight16Location = GLES20.glGetUniformLocation(this.programHandle, "location7");
        this.leftEyebrowLeftCornerLocation = GLES20.glGetUniformLocation(this.programHandle, "location8");
        this.rightEyebrowRightCornerLocation = GLES20.glGetUniformLocation(this.programHandle, "location9");
        this.noseLeftContour2Location = GLES20.glGetUniformLocation(this.programHandle, "location10");
        this.noseRightContour2Location = GLES20.glGetUniformLocation(this.programHandle, "location11");
        this.noseBridge2Location = GLES20.glGetUniformLocation(this.programHandle, "location12");
        this.noseBridge3Location = GLES20.glGetUniformLocation(this.programHandle, "location13");
        this.noseBridge1Location = GLES20.glGetUniformLocation(this.programHandle, "location14");
        this.noseLeftContour1Location = GLES20.glGetUniformLocation(this.programHandle, "location15");
        this.noseRightContour1Location = GLES20.glGetUniformLocation(this.programHandle, "location16");
        this.noseLeftContour3Location = GLES20.glGetUniformLocation(this.programHandle, "location17");
        this.noseRightContour3Location = GLES20.glGetUniformLocation(this.programHandle, "location18");
        this.leftEyeLeftCornerLocation = GLES20.glGetUniformLocation(this.programHandle, "location19");
        this.rightEyeRightCornerLocation = GLES20.glGetUniformLocation(this.programHandle, "location20");
        this.leftEyeRightCornerLocation = GLES20.glGetUniformLocation(this.programHandle, "location21");
        this.rightEyeLeftCornerLocation = GLES20.glGetUniformLocation(this.programHandle, "location22");
        this.mouthUpperLipTopLocation = GLES20.glGetUniformLocation(this.programHandle, "location23");
        this.mouthUpperLipBottomLocation = GLES20.glGetUniformLocation(this.programHandle, "location24");
        this.mouthUpperLipLeftContour4Location = GLES20.glGetUniformLocation(this.programHandle, "location25");
        this.mouthUpperLipRightContour4Location = GLES20.glGetUniformLocation(this.programHandle, "location26");
        this.mouthLeftCornerLocation = GLES20.glGetUniformLocation(this.programHandle, "location27");
        this.mouthRightCornerLocation = GLES20.glGetUniformLocation(this.programHandle, "location28");
        this.leftEyeTopLocation = GLES20.glGetUniformLocation(this.programHandle, "location29");
        this.leftEyeBottomLocation = GLES20.glGetUniformLocation(this.programHandle, "location30");
        this.rightEyeTopLocation = GLES20.glGetUniformLocation(this.programHandle, "location31");
        this.rightEyeBottomLocation = GLES20.glGetUniformLocation(this.programHandle, "location32");
        this.leftEyeUpperLeftQuarterLocation = GLES20.glGetUniformLocation(this.programHandle, "location33");
        this.leftEyeLowerLeftQuarterLocation = GLES20.glGetUniformLocation(this.programHandle, "location34");
        this.rightEyeUpperRightQuarterLocation = GLES20.glGetUniformLocation(this.programHandle, "location35");
        this.rightEyeLowerRightQuarterLocation = GLES20.glGetUniformLocation(this.programHandle, "location36");
        this.mouthUpperLipLeftContour1Location = GLES20.glGetUniformLocation(this.programHandle, "location37");
        this.mouthUpperLipRightContour1Location = GLES20.glGetUniformLocation(this.programHandle, "location38");
        this.mouthUpperLipLeftContour2Location = GLES20.glGetUniformLocation(this.programHandle, "location39");
        this.mouthUpperLipRightContour2Location = GLES20.glGetUniformLocation(this.programHandle, "location40");
        this.mouthUpperLipLeftContour3Location = GLES20.glGetUniformLocation(this.programHandle, "location41");
        this.mouthUpperLipRightContour3Location = GLES20.glGetUniformLocation(this.programHandle, "location42");
        this.mouthLowerLipTopLocation = GLES20.glGetUniformLocation(this.programHandle, "location43");
        this.mouthLowerLipBottomLocation = GLES20.glGetUniformLocation(this.programHandle, "location44");
        this.mouthLowerLipLeftContour2Location = GLES20.glGetUniformLocation(this.programHandle, "location45");
        this.mouthLowerLipRightContour2Location = GLES20.glGetUniformLocation(this.programHandle, "location46");
        this.mouthLowerLipLeftContour3Location = GLES20.glGetUniformLocation(this.programHandle, "location47");
        this.mouthLowerLipRightContour3Location = GLES20.glGetUniformLocation(this.programHandle, "location48");
        this.contourLeft5Location = GLES20.glGetUniformLocation(this.programHandle, "location49");
        this.contourRight5Location = GLES20.glGetUniformLocation(this.programHandle, "location50");
        this.reserved51Location = GLES20.glGetUniformLocation(this.programHandle, "location51");
        this.reserved52Location = GLES20.glGetUniformLocation(this.programHandle, "location52");
        this.reserved53Location = GLES20.glGetUniformLocation(this.programHandle, "location53");
        this.reserved54Location = GLES20.glGetUniformLocation(this.programHandle, "location54");
        this.contourLeftMidLocation = GLES20.glGetUniformLocation(this.programHandle, "location55");
        this.contourRightMidLocation = GLES20.glGetUniformLocation(this.programHandle, "location56");
        this.noseMiddleContourLocation = GLES20.glGetUniformLocation(this.programHandle, "location57");
        this.noseCenterLocation = GLES20.glGetUniformLocation(this.programHandle, "location58");
        // Fetched by name and filled at the end of onPreDraw from the matching landmarks.
        this.leftEyeUpperRightQuarterLocation = GLES20.glGetUniformLocation(this.programHandle, "left_eye_upper_right_quarter");
        this.rightEyeUpperLeftQuarterLocation = GLES20.glGetUniformLocation(this.programHandle, "right_eye_upper_left_quarter");
        // Written on each draw through setEyeDownPara and setEyeDownFlag.
        this.eyeDownParaLocation = GLES20.glGetUniformLocation(this.programHandle, "eyeDownPara");
        this.eyeDownFlagLocation = GLES20.glGetUniformLocation(this.programHandle, "eyeDownFlag");
    }

    @Override
    protected void onPreDraw() {
        // Runs inside draw after useProgram, so every glUniform call below targets this program.
        // Each point is divided by the view size, e.g. a nose tip at (360, 700) on a 720 by 1280
        // view uploads (0.5, 0.546875).
        super.onPreDraw();
        // Without face data no landmark uniform is written, so the shader keeps the values from
        // the last frame that had them.
        if (faceBean != null) {
            setPointUniform(this.contourLeft10Location, new PointF(faceBean.landmark.contour_left10.x / this.viewWidth, faceBean.landmark.contour_left10.y / this.viewHeight));
            setPointUniform(this.contourChinLocation, new PointF(faceBean.landmark.contour_chin.x / this.viewWidth, faceBean.landmark.contour_chin.y / this.viewHeight));
            setPointUniform(this.contourRight10Location, new PointF(faceBean.landmark.contour_right10.x / this.viewWidth, faceBean.landmark.contour_right10.y / this.viewHeight));
            setPointUniform(this.noseTipLocation, new PointF(faceBean.landmark.nose_tip.x / this.viewWidth, faceBean.landmark.nose_tip.y / this.viewHeight));
            setPointUniform(this.leftEyeCenterLocation, new PointF(faceBean.landmark.left_eye_center.x / this.viewWidth, faceBean.landmark.left_eye_center.y / this.viewHeight));
            setPointUniform(this.rightEyeCenterLocation, new PointF(faceBean.landmark.right_eye_center.x / this.viewWidth, faceBean.landmark.right_eye_center.y / this.viewHeight));
            setPointUniform(this.contourLeft16Location, new PointF(faceBean.landmark.contour_left16.x / this.viewWidth, faceBean.landmark.contour_left16.y / this.viewHeight));
            setPointUniform(this.contourRight16Location, new PointF(faceBean.landmark.contour_right16.x / this.viewWidth, faceBean.landmark.contour_right16.y / this.viewHeight));
            setPointUniform(this.leftEyebrowLeftCornerLocation, new PointF(faceBean.landmark.left_eyebrow_left_corner.x / this.viewWidth, faceBean.landmark.left_eyebrow_left_corner.y / this.viewHeight));
            setPointUniform(this.rightEyebrowRightCornerLocation, new PointF(faceBean.landmark.right_eyebrow_right_corner.x / this.viewWidth, faceBean.landmark.right_eyebrow_right_corner.y / this.viewHeight));
            setPointUniform(this.noseLeftContour2Location, new PointF(faceBean.landmark.nose_left_contour2.x / this.viewWidth, faceBean.landmark.nose_left_contour2.y / this.viewHeight));
            setPointUniform(this.noseRightContour2Location, new PointF(faceBean.landmark.nose_right_contour2.x / this.viewWidth, faceBean.landmark.nose_right_contour2.y / this.viewHeight));
            setPointUniform(this.noseBridge2Location, new PointF(faceBean.landmark.nose_bridge2.x / this.viewWidth, faceBean.landmark.nose_bridge2.y / this.viewHeight));
            setPointUniform(this.noseBridge3Location, new PointF(faceBean.landmark.nose_bridge3.x / this.viewWidth, faceBean.landmark.nose_bridge3.y / this.viewHeight));
            setPointUniform(this.noseBridge1Location, new PointF(faceBean.landmark.nose_bridge1.x / this.viewWidth, faceBean.landmark.nose_bridge1.y / this.viewHeight));
            setPointUniform(this.noseLeftContour1Location, new PointF(faceBean.landmark.nose_left_contour1.x / this.viewWidth, faceBean.landmark.nose_left_contour1.y / this.viewHeight));
            setPointUniform(this.noseRightContour1Location, new PointF(faceBean.landmark.nose_right_contour1.x / this.viewWidth, faceBean.landmark.nose_right_contour1.y / this.viewHeight));
            setPointUniform(this.noseLeftContour3Location, new PointF(faceBean.landmark.nose_left_contour3.x / this.viewWidth, faceBean.landmark.nose_left_contour3.y / this.viewHeight));
            setPointUniform(this.noseRightContour3Location, new PointF(faceBean.landmark.nose_right_contour3.x / this.viewWidth, faceBean.landmark.nose_right_contour3.y / this.viewHeight));
            setPointUniform(this.leftEyeLeftCornerLocation, new PointF(faceBean.landmark.left_eye_left_corner.x / this.viewWidth, faceBean.landmark.left_eye_left_corner.y / this.viewHeight));
            setPointUniform(this.rightEyeRightCornerLocation, new PointF(faceBean.landmark.right_eye_right_corner.x / this.viewWidth, faceBean.landmark.right_eye_right_corner.y / this.viewHeight));
            setPointUniform(this.leftEyeRightCornerLocation, new PointF(faceBean.landmark.left_eye_right_corner.x / this.viewWidth, faceBean.landmark.left_eye_right_corner.y / this.viewHeight));
            setPointUniform(this.rightEyeLeftCornerLocation, new PointF(faceBean.landmark.right_eye_left_corner.x / this.viewWidth, faceBean.landmark.right_eye_left_corner.y / this.viewHeight));
            setPointUniform(this.mouthUpperLipTopLocation, new PointF(faceBean.landmark.mouth_upper_lip_top.x / this.viewWidth, faceBean.landmark.mouth_upper_lip_top.y / this.viewHeight));
            setPointUniform(this.mouthUpperLipBottomLocation, new PointF(faceBean.landmark.mouth_upper_lip_bottom.x / this.viewWidth, faceBean.landmark.mouth_upper_lip_bottom.y / this.viewHeight));
            setPointUniform(this.mouthUpperLipLeftContour4Location, new PointF(faceBean.landmark.mouth_upper_lip_left_contour4.x / this.viewWidth, faceBean.landmark.mouth_upper_lip_left_contour4.y / this.viewHeight));
            setPointUniform(this.mouthUpperLipRightContour4Location, new PointF(faceBean.landmark.mouth_upper_lip_right_contour4.x / this.viewWidth, faceBean.landmark.mouth_upper_lip_right_contour4.y / this.viewHeight));
            setPointUniform(this.mouthLeftCornerLocation, new PointF(faceBean.landmark.mouth_left_corner.x / this.viewWidth, faceBean.landmark.mouth_left_corner.y / this.viewHeight));
            setPointUniform(this.mouthRightCornerLocation, new PointF(faceBean.landmark.mouth_right_corner.x / this.viewWidth, faceBean.landmark.mouth_right_corner.y / this.viewHeight));
            setPointUniform(this.leftEyeTopLocation, new PointF(faceBean.landmark.left_eye_top.x / this.viewWidth, faceBean.landmark.left_eye_top.y / this.viewHeight));
            setPointUniform(this.leftEyeBottomLocation, new PointF(faceBean.landmark.left_eye_bottom.x / this.viewWidth, faceBean.landmark.left_eye_bottom.y / this.viewHeight));
            setPointUniform(this.rightEyeTopLocation, new PointF(faceBean.landmark.right_eye_top.x / this.viewWidth, faceBean.landmark.right_eye_top.y / this.viewHeight));
            setPointUniform(this.rightEyeBottomLocation, new PointF(faceBean.landmark.right_eye_bottom.x / this.viewWidth, faceBean.landmark.right_eye_bottom.y / this.viewHeight));
            // Manually adjusted eye points replace the landmarks while an eye-down adjustment is active
            if (imgPara.adjustPhotoDownEye > 0.0d && adjustPoints != null) {
                // Indices follow setAdjustPoints, and the array must hold at least 8 values; the
                // ints are cast to float so the division by the view size is not integer division.
                setPointUniform(this.leftEyeUpperLeftQuarterLocation, new PointF((float) adjustPoints[0] / this.viewWidth, (float) adjustPoints[1] / this.viewHeight));
                setPointUniform(this.leftEyeLowerLeftQuarterLocation, new PointF((float) adjustPoints[2] / this.viewWidth, (float) adjustPoints[3] / this.viewHeight));
                setPointUniform(this.rightEyeUpperRightQuarterLocation, new PointF((float) adjustPoints[4] / this.viewWidth, (float) adjustPoints[5] / this.viewHeight));
                setPointUniform(this.rightEyeLowerRightQuarterLocation, new PointF((float) adjustPoints[6] / this.viewWidth, (float) adjustPoints[7] / this.viewHeight));
            } else {
                // Otherwise the same four uniforms get the detected landmarks, so setting the
                // eye-down amount back to 0 restores them on the next draw.
                setPointUniform(this.leftEyeUpperLeftQuarterLocation, new PointF(faceBean.landmark.left_eye_upper_left_quarter.x / this.viewWidth, faceBean.landmark.left_eye_upper_left_quarter.y / this.viewHeight));
                setPointUniform(this.leftEyeLowerLeftQuarterLocation, new PointF(faceBean.landmark.left_eye_lower_left_quarter.x / this.viewWidth, faceBean.landmark.left_eye_lower_left_quarter.y / this.viewHeight));
                setPointUniform(this.rightEyeUpperRightQuarterLocation, new PointF(faceBean.landmark.right_eye_upper_right_quarter.x / this.viewWidth, faceBean.landmark.right_eye_upper_right_quarter.y / this.viewHeight));
                setPointUniform(this.rightEyeLowerRightQuarterLocation, new PointF(faceBean.landmark.right_eye_lower_right_quarter.x / this.viewWidth, faceBean.landmark.right_eye_lower_right_quarter.y / this.viewHeight));
            }
            setPointUniform(this.mouthUpperLipLeftContour1Location, new PointF(faceBean.landmark.mouth_upper_lip_left_contour1.x / this.viewWidth, faceBean.landmark.mouth_upper_lip_left_contour1.y / this.viewHeight));
            setPointUniform(this.mouthUpperLipRightContour1Location, new PointF(faceBean.landmark.mouth_upper_lip_right_contour1.x / this.viewWidth, faceBean.landmark.mouth_upper_lip_right_contour1.y / this.viewHeight));
            setPointUniform(this.mouthUpperLipLeftContour2Location, new PointF(faceBean.landmark.mouth_upper_lip_left_contour2.x / this.viewWidth, faceBean.landmark.mouth_upper_lip_left_contour2.y / this.viewHeight));
            setPointUniform(this.mouthUpperLipRightContour2Location, new PointF(faceBean.landmark.mouth_upper_lip_right_contour2.x / this.viewWidth, faceBean.landmark.mouth_upper_lip_right_contour2.y / this.viewHeight));
            setPointUniform(this.mouthUpperLipLeftContour3Location, new PointF(faceBean.landmark.mouth_upper_lip_left_contour3.x / this.viewWidth, faceBean.landmark.mouth_upper_lip_left_contour3.y / this.viewHeight));
            setPointUniform(this.mouthUpperLipRightContour3Location, new PointF(faceBean.landmark.mouth_upper_lip_right_contour3.x / this.viewWidth, faceBean.landmark.mouth_upper_lip_right_contour3.y / this.viewHeight));
            setPointUniform(this.mouthLowerLipTopLocation, new PointF(faceBean.landmark.mouth_lower_lip_top.x / this.viewWidth, faceBean.landmark.mouth_lower_lip_top.y / this.viewHeight));
            setPointUniform(this.mouthLowerLipBottomLocation, new PointF(faceBean.landmark.mouth_lower_lip_bottom.x / this.viewWidth, faceBean.landmark.mouth_lower_lip_bottom.y / this.viewHeight));
            setPointUniform(this.mouthLowerLipLeftContour2Location, new PointF(faceBean.landmark.mouth_lower_lip_left_contour2.x / this.viewWidth, faceBean.landmark.mouth_lower_lip_left_contour2.y / this.viewHeight));
            setPointUniform(this.mouthLowerLipRightContour2Location, new PointF(faceBean.landmark.mouth_lower_lip_right_contour2.x / this.viewWidth, faceBean.landmark.mouth_lower_lip_right_contour2.y / this.viewHeight));
            setPointUniform(this.mouthLowerLipLeftContour3Location, new PointF(faceBean.landmark.mouth_lower_lip_left_contour3.x / this.viewWidth, faceBean.landmark.mouth_lower_lip_left_contour3.y / this.viewHeight));
            setPointUniform(this.mouthLowerLipRightContour3Location, new PointF(faceBean.landmark.mouth_lower_lip_right_contour3.x / this.viewWidth, faceBean.landmark.mouth_lower_lip_right_contour3.y / this.viewHeight));
            // Contour point 5 on each side goes up as a plain normalized landmark, like the points
            // above.
            setPointUniform(this.contourLeft5Location, new PointF(faceBean.landmark.contour_left5.x / this.viewWidth, faceBean.landmark.contour_left5.y / this.viewHeight));
            setPointUniform(this.contourRight5Location, new PointF(faceBean.landmark.contour_right5.x / this.viewWidth, faceBean.landmark.contour_right5.y / this.viewHeight));
            // Midpoint of contour_left12 and contour_left13 before normalizing, e.g. (100, 600)
            // and (110, 640) give (105, 620), uploaded on a 720 by 1280 view as about (0.146,
            // 0.484).
            setPointUniform(this.contourLeftMidLocation, new PointF(((faceBean.landmark.contour_left12.x + faceBean.landmark.contour_left13.x) / 2.0f) / this.viewWidth, ((faceBean.landmark.contour_left12.y + faceBean.landmark.contour_left13.y) / 2.0f) / this.viewHeight));
            // The same midpoint for the right side, from contour_right12 and contour_right13.
            setPointUniform(this.contourRightMidLocation, new PointF(((faceBean.landmark.contour_right12.x + faceBean.landmark.contour_right13.x) / 2.0f) / this.viewWidth, ((faceBean.landmark.contour_right12.y + faceBean.landmark.contour_right13.y) / 2.0f) / this.viewHeight));
            setPointUniform(this.noseMiddleContourLocation, new PointF(faceBean.landmark.nose_middle_contour.x / this.viewWidth, faceBean.landmark.nose_middle_contour.y / this.viewHeight));
            // In exact arithmetic this is three quarters of the midpoint of nose_left_contour3 and
            // nose_right_contour3 plus one quarter of nose_middle_contour. With x values 300, 420
            // and 380: (720 / 2 + 380) / 4 = 185 and 720 / 4 = 180, total 365, which equals 0.75 *
            // 360 + 0.25 * 380, then divided by viewWidth.
            setPointUniform(this.noseCenterLocation, new PointF(((((faceBean.landmark.nose_left_contour3.x + faceBean.landmark.nose_right_contour3.x) / 2 + faceBean.landmark.nose_middle_contour.x) / 4) + ((faceBean.landmark.nose_left_contour3.x + faceBean.landmark.nose_right_contour3.x) / 4)) / this.viewWidth, ((((faceBean.landmark.nose_left_contour3.y + faceBean.landmark.nose_right_contour3.y) / 2 + faceBean.landmark.nose_middle_contour.y) / 4) + ((faceBean.landmark.nose_left_contour3.y + faceBean.landmark.nose_right_contour3.y) / 4)) / this.viewHeight));
            // Unlike the four quarter points above, these two always come from the landmarks, even
            // while adjust points are in use.
            setPointUniform(this.leftEyeUpperRightQuarterLocation, new PointF(faceBean.landmark.left_eye_upper_right_quarter.x / this.viewWidth, faceBean.landmark.left_eye_upper_right_quarter.y / this.viewHeight));
            setPointUniform(this.rightEyeUpperLeftQuarterLocation, new PointF(faceBean.landmark.right_eye_upper_left_quarter.x / this.viewWidth, faceBean.landmark.right_eye_upper_left_quarter.y / this.viewHeight));
        }
        // Checked separately from faceBean, so the strength and flag still update when only
        // imgPara is set.
        if (imgPara != null) {
            // Goes through setEyeDownPara, so the shader receives 0.65 times adjustPhotoDownEye.
            setEyeDownPara(imgPara.adjustPhotoDownEye);
            setEyeDownFlag(imgPara.eyeDownFlag);
        }
    }


}
