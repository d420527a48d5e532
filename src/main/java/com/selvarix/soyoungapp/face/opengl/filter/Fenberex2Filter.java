/*
 * Warps an image around detected face landmarks by moving the texture coordinate that each
 * fragment samples from. setFaceData stores a landmark bean and a strength bean. When onPreDraw
 * runs, it divides each landmark's pixel position by the size from onSizeChanged and uploads it as
 * a vec2 uniform, then passes the six user strengths through the setters, which turn them into
 * shader factors. onInit must run before any of this, because it compiles the shader and looks up
 * every uniform location the other methods write through. In the fragment shader, the outer-eye,
 * inner-eye, philtrum, hook-nose, lip and nose warps run in that order, and each one starts from
 * the coordinate the previous one left.
 */
package com.selvarix.soyoungapp.face.opengl.filter;

import android.content.res.Resources;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.selvarix.soyoungapp.face.facebean.FppStructBean;
import com.selvarix.soyoungapp.face.facebean.ImgPARA;
import com.selvarix.soyoungapp.face.jni.JNI;

/**
 * Reshapes eye corners, nose wings, philtrum, hook nose and lips by warping the
 * texture coordinates around the detected face landmarks.
 */
public class Fenberex2Filter extends AFilter {
    /**
     * Uniform locations for the landmark vec2 uniforms, filled by onInit and written through by
     * onPreDraw. Each one is 0 until onInit runs. A name that the linked program does not keep as
     * an active uniform gives -1, and GL ignores uploads to -1.
     */
    private int faceLeftLoc;
    private int chinLoc;
    private int faceRightLoc;
    private int noseLoc;
    private int eyeALoc;
    private int eyeBLoc;
    private int chinLeftLoc;
    private int chinRightLoc;
    private int templeLeftLoc;
    private int templeRightLoc;
    private int noseLeftLoc;
    private int noseRightLoc;
    private int noseUpLoc;
    private int noseDownLoc;
    private int noseTopLoc;
    private int noseLNLoc;
    private int noseRNLoc;
    private int noseTipLeftLoc;
    private int noseTipRightLoc;
    /**
     * The four eye-corner slots split between two warps: the outer-eye warp uses the left eye's
     * left corner and the right eye's right corner, and the inner-eye warp uses the other two.
     */
    private int eyeLLCornerLoc;
    private int eyeRRCornerLoc;
    private int eyeLRCornerLoc;
    private int eyeRLCornerLoc;
    private int mouthUpperTopLoc;
    private int mouthUpperBottomLoc;
    private int mouthUpperLeft4Loc;
    private int mouthUpperRight4Loc;
    private int mouthLeftLoc;
    private int mouthRightLoc;
    private int eyeUpLeftLoc;
    private int eyeDownLeftLoc;
    private int eyeUpRightLoc;
    private int eyeDownRightLoc;
    /**
     * These four map to location33 to location36, which the shader reads under two macro names
     * each (p_eyeDown0… and p_eyeLLUp…), so both name sets see the same points.
     */
    private int eyeDown0Loc;
    private int eyeDownBegin1Loc;
    private int eyeDownBegin2Loc;
    private int eyeDown1Loc;
    private int mouthUpperLeft1Loc;
    private int mouthUpperRight1Loc;
    private int mouthUpperLeft2Loc;
    private int mouthUpperRight2Loc;
    private int mouthUpperLeft3Loc;
    private int mouthUpperRight3Loc;
    private int mouthLowerTopLoc;
    private int mouthLowerBottomLoc;
    private int mouthLowerLeft2Loc;
    private int mouthLowerRight2Loc;
    private int mouthLowerLeft3Loc;
    private int mouthLowerRight3Loc;
    private int zygomaLeft1Loc;
    private int zygomaLeft2Loc;
    private int zygomaLeft3Loc;
    private int zygomaRight1Loc;
    private int zygomaRight2Loc;
    private int zygomaRight3Loc;
    private int chinShapeLeftLoc;
    private int chinShapeRightLoc;
    private int noseMiddleContourLoc;
    private int noseTipLoc;
    private int noseParaLoc;
    /**
     * The inner upper quarter point of each eye gets its own named uniform rather than a locationN
     * slot; the second pair of stretches in the inner-eye warp is anchored near these points.
     */
    private int leftEyeUpperRightQuarterLoc;
    private int rightEyeUpperLeftQuarterLoc;
    /**
     * Locations of the six float strength uniforms; in this class they are written only by the
     * setters below.
     */
    private int eyeOuterParaLoc;
    private int eyeInnerParaLoc;
    private int mouthParaLoc;
    private int philtrumParaLoc;
    private int hookNoseParaLoc;

    /**
     * Divisors that turn landmark pixel positions into 0..1 texture coordinates. 720 by 1280 is
     * used until onSizeChanged reports a real size. These values do not touch the shader's fixed
     * x_a and y_a scale factors.
     */
    private float screenWidth = 720;
    private float screenHeight = 1280;

    /**
     * Landmark bean set by setFaceData. While it is null, onPreDraw uploads no points and the
     * landmark uniforms keep their last values. On a freshly linked program every point is (0,0),
     * so face_width, lip heights, nose width and all radii are 0, faceStretch returns zero, and
     * the image passes through unwarped.
     */
    private FppStructBean faceBean;
    /**
     * Strength bean set by setFaceData. While it is null, the strength uniforms keep their last
     * values. On a fresh program they are 0, which passes every below-0.999 test, so once
     * landmarks arrive the eye, philtrum, lip and nose warps run at their full targets, while a
     * hookNosePara of 0 skips the hook warp.
     */
    private ImgPARA imgPara;

    /**
     * Hands the resources to AFilter and sets frame index 0 on the base filter during
     * construction.
     */
    public Fenberex2Filter(Resources res) {
        super(res);
        setFrameIndex(0);
    }

    /**
     * Maps strength p to 0.999 − 0.75p. At p = 0 the result is 0.999, which fails the shader's
     * eyeOuterPara < 0.999 test and disables the warp; a negative p does the same. At p = 1 the
     * result is 0.249. For each outer corner, nudged down by 1% of the eye-center distance, the
     * shader puts the target 75% of the way from the eye center toward the corner, then moves it
     * back toward the corner by this factor, so 0.249 lands 24.9% of the way from that point.
     * glUniform1f writes to whichever program is current at call time.
     */
    public void setEyeOuterPara(float eyeOuterPara) {
        GLES20.glUniform1f(eyeOuterParaLoc, 0.999f - (eyeOuterPara * 0.75f));
    }

    /**
     * Same mapping as the outer eye: 0.999 − 0.75p, so p = 0 switches the warp off and p = 1 gives
     * 0.249. The shader shifts each inner corner sideways by 1% of the eye-center distance (left
     * one toward +x, right one toward −x) and sets its target 80% of the way from the eye center
     * toward the corner, scaled back by this factor. A second pair of stretches runs at a fifth of
     * the strength, using 0.999 − (0.999 − v) × 0.2, which is 0.849 at p = 1, with radius 0.1 ×
     * face_width. Each anchor is 55% upper-quarter point plus 45% inner corner, pulled from 40%
     * eye bottom plus 60% inner corner.
     */
    public void setEyeInnerPara(float eyeInnerPara) {
        GLES20.glUniform1f(eyeInnerParaLoc, 0.999f - (eyeInnerPara * 0.75f));
    }

    /**
     * Maps p to 0.999 − 0.2p, so p = 1 gives 0.799 and p = 0 disables the nose block. The shader
     * pinches the two wing points and the two tip-side points toward their own midpoints with
     * radius 0.3 × face_width. It then pinches points 0.1 × face_width either side of nose_bridge2
     * and nose_bridge3 toward those bridge points with radius 0.2. The displacement is subtracted.
     * Example: with a wing 0.05 right of the midpoint and factor 0.799, the target is 0.03995
     * right, the direction is −0.01005, and the wing pixel samples 0.01005 further right.
     */
    public void setNosePara(float nosePara) {
        GLES20.glUniform1f(noseParaLoc, 0.999f - (nosePara * 0.2f));
    }

    /**
     * Maps p to 0.999 − 0.4p: p = 0.5 gives 0.799 and p = 1 gives 0.599. If the result is below
     * 0.799 (p above 0.5) and the philtrum warp is also active, the shader cuts the strength to
     * 70%. For example, 0.599 becomes 0.999 − 0.4 × 0.7 = 0.719. The shader pulls the lip-bottom
     * center, a point just above the lip top, and both mouth corners toward begin points by this
     * factor, with radii 0.8, 0.7 and 1.0 times the upper-lip thickness. The two side dents run
     * only when that thickness exceeds 5% of mouth width.
     */
    public void setMouthPara(float mouthPara) {
        GLES20.glUniform1f(mouthParaLoc, 0.999f - (mouthPara * 0.4f));
    }

    /**
     * Maps p to 0.999 − 0.07p, so p = 1 gives 0.929. The shader's 0.964 threshold corresponds to p
     * = 0.5: above it, with the lip warp also active, the effect drops to 70%. The shader moves
     * three anchors, each set 20% of the upper-lip thickness above the lip-top center and above
     * both contour1 points, within radius 1.5 × that thickness. The target offset is 0.6 ×
     * (nosetop − nose) × (1 − factor), and it is subtracted. At p = 1 alone this gives 0.0426 of
     * the nose-tip-to-bridge1 vector; with the lip warp active it gives 0.03.
     */
    public void setPhiltrumPara(float philtrumPara) {
        GLES20.glUniform1f(philtrumParaLoc, 0.999f - (philtrumPara * 0.07f));
    }

    /**
     * Maps p to 0.15 − 0.3p, so the neutral point is near p = 0.5, not 0. p = 0 gives 0.15 and p =
     * 1 gives −0.15; the shader skips the warp only when the value is exactly 0.0. For a positive
     * value, the anchor sits 3% beyond nose_middle_contour, away from the blended tip, and its
     * target moves that fraction toward the tip, with radius 0.40 × nose width. For a negative
     * value, the anchor is 20% from the middle contour toward the tip, and its target moves
     * |value| of the way toward the upper-lip top, with radius 0.45. Either radius above the
     * philtrum length becomes 0.85 × that length.
     */
    public void setHookNosePara(float hookNosePara) {
        GLES20.glUniform1f(hookNoseParaLoc, 0.15f - (hookNosePara * 0.3f));
    }

    /**
     * Fragment shader. Landmarks arrive as 0..1 coordinates and are scaled by x_a = 0.72 and y_a =
     * 1.28, so radii and distances follow a 720 by 1280 proportion; the result is divided back
     * before sampling inputImageTexture. faceStretch returns target − origin, clamped to the
     * radius length and weighted by (1 − d/radius)^curve. For example, d = radius/2 with curve 1
     * gives half the vector, and it returns zero if origin equals target or radius is 0. Because
     * each warp measures from the already moved coordinate, reordering the blocks changes the
     * image. distanceLine applies Heron's formula and needs distinct A and B.
     */
    private String frag = "precision highp float;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2; // TODO: This is not used\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2; // map texture  可传入图像\n" +
            " \n" +
            " \n" +
            " uniform lowp vec2 location0;\n" +
            " uniform lowp vec2 location1;\n" +
            " uniform lowp vec2 location2;\n" +
            " uniform lowp vec2 location3;\n" +
            " uniform lowp vec2 location4;\n" +
            " uniform lowp vec2 location5;\n" +
            " uniform lowp vec2 location6;\n" +
            " uniform lowp vec2 location7;\n" +
            " uniform lowp vec2 location8;\n" +
            " uniform lowp vec2 location9;\n" +
            " uniform lowp vec2 location10;\n" +
            " uniform lowp vec2 location11;\n" +
            " uniform lowp vec2 location12;\n" +
            " uniform lowp vec2 location13;\n" +
            " uniform lowp vec2 location14;\n" +
            " uniform lowp vec2 location15;\n" +
            " uniform lowp vec2 location16;\n" +
            " uniform lowp vec2 location17;\n" +
            " uniform lowp vec2 location18;\n" +
            " uniform lowp vec2 location19;\n" +
            " uniform lowp vec2 location20;\n" +
            " uniform lowp vec2 location21;\n" +
            " uniform lowp vec2 location22;\n" +
            " uniform lowp vec2 location23;\n" +
            " uniform lowp vec2 location24;\n" +
            " uniform lowp vec2 location25;\n" +
            " uniform lowp vec2 location26;\n" +
            " uniform lowp vec2 location27;\n" +
            " uniform lowp vec2 location28;\n" +
            " uniform lowp vec2 location29;\n" +
            " uniform lowp vec2 location30;\n" +
            " uniform lowp vec2 location31;\n" +
            " uniform lowp vec2 location32;\n" +
            " uniform lowp vec2 location33;\n" +
            " uniform lowp vec2 location34;\n" +
            " uniform lowp vec2 location35;\n" +
            " uniform lowp vec2 location36;\n" +
            " uniform lowp vec2 location37;\n" +
            " uniform lowp vec2 location38;\n" +
            " uniform lowp vec2 location39;\n" +
            " uniform lowp vec2 location40;\n" +
            " uniform lowp vec2 location41;\n" +
            " uniform lowp vec2 location42;\n" +
            " uniform lowp vec2 location43;\n" +
            " uniform lowp vec2 location44;\n" +
            " uniform lowp vec2 location45;\n" +
            " uniform lowp vec2 location46;\n" +
            " uniform lowp vec2 location47;\n" +
            " uniform lowp vec2 location48;\n" +
            " uniform lowp vec2 location49;\n" +
            " uniform lowp vec2 location50;\n" +
            " uniform lowp vec2 location51;\n" +
            " uniform lowp vec2 location52;\n" +
            " uniform lowp vec2 location53;\n" +
            " uniform lowp vec2 location54;\n" +
            " uniform lowp vec2 location55;\n" +
            " uniform lowp vec2 location56;\n" +
            " uniform lowp vec2 location57;\n" +
            " uniform lowp vec2 location58;\n" +
            " uniform lowp vec2 left_eye_upper_right_quarter;\n" +
            " uniform lowp vec2 right_eye_upper_left_quarter;\n" +
            " \n" +
            " \n" +
            " uniform float nosePara;\n" +
            " uniform float eyeOuterPara;\n" +
            " uniform float eyeInnerPara;\n" +
            " uniform float mouthPara;\n" +
            " uniform float hookNosePara;\n" +
            " uniform float philtrumPara;\n" +
            "#define p_faceleft location0\n" +
            "#define p_chin location1\n" +
            "#define p_faceright location2\n" +
            "#define p_nose location3\n" +
            "#define p_eyea location4\n" +
            "#define p_eyeb location5\n" +
            "#define p_chinleft location6\n" +
            "#define p_chinright location7\n" +
            "#define p_templeleft location8\n" +
            "#define p_templeright location9\n" +
            "#define p_noseleft location10\n" +
            "#define p_noseright location11\n" +
            "#define p_noseup location12\n" +
            "#define p_nosedown location13\n" +
            "#define p_nosetop location14\n" +
            "#define p_noseLN location15\n" +
            "#define p_noseRN location16\n" +
            "#define p_nosetipleft location17\n" +
            "#define p_nosetipright location18\n" +
            "#define p_eyeLLcorner location19\n" +
            "#define p_eyeRRcorner location20\n" +
            "#define p_eyeLRcorner location21\n" +
            "#define p_eyeRLcorner location22\n" +
            "#define p_mouthUpperTop location23\n" +
            "#define p_mouthUpperBottom location24\n" +
            "#define p_mouthUpperLeft4 location25\n" +
            "#define p_mouthUpperRight4 location26\n" +
            "#define p_mouthLeft location27\n" +
            "#define p_mouthRight location28\n" +
            " \n" +
            " #define p_eyeUpLeft location29\n" +
            " #define p_eyeDownLeft location30\n" +
            " #define p_eyeUpRight location31\n" +
            " #define p_eyeDownRight location32\n" +
            "\n" +
            "#define p_eyeDown0 location33\n" +
            "#define p_eyeDownBegin1 location34\n" +
            "#define p_eyeDownBegin2 location35\n" +
            "#define p_eyeDown1 location36\n" +
            " \n" +
            "#define p_eyeLLUp location33\n" +
            "#define p_eyeLLDown location34\n" +
            "#define p_eyeRRUp location35\n" +
            "#define p_eyeRRDown location36\n" +
            "\n" +
            "#define p_mouthUpperLeft1 location37\n" +
            "#define p_mouthUpperRight1 location38\n" +
            "#define p_mouthUpperLeft2 location39\n" +
            "#define p_mouthUpperRight2 location40\n" +
            "#define p_mouthUpperLeft3 location41\n" +
            "#define p_mouthUpperRight3 location42\n" +
            "#define p_mouthLowerTop location43\n" +
            "#define p_mouthLowerBottom location44\n" +
            "#define p_mouthLowerLeft2 location45\n" +
            "#define p_mouthLowerRight2 location46\n" +
            "#define p_mouthLowerLeft3 location47\n" +
            "#define p_mouthLowerRight3 location48\n" +
            "#define p_zygomaleft1 location49\n" +
            "#define p_zygomaleft2 location50\n" +
            "#define p_zygomaleft3 location51\n" +
            "#define p_zygomaright1 location52\n" +
            "#define p_zygomaright2 location53\n" +
            "#define p_zygomaright3 location54\n" +
            "#define p_chinshapeleft1 location55\n" +
            "#define p_chinshaperight1 location56\n" +
            "#define p_noseMiddlecontour location57 //rowan\n" +
            "#define p_noseTip location58 //rowan\n" +
            "//#define p_left_eye_upper_right_quarter _left_eye_upper_right_quarter;\n" +
            "//#define p_right_eye_upper_left_quarter _right_eye_upper_left_quarter;\n" +
            " \n" +
            "//screen rate\n" +
            "#define x_a 0.72\n" +
            "#define y_a 1.28\n" +
            " \n" +
            " vec2 faceStretch(vec2 textureCoord, vec2 originPosition, vec2 targetPosition, float radius, float curve)\n" +
            "{\n" +
            "    vec2 direction = targetPosition - originPosition;\n" +
            "    float lengthA = length(direction);\n" +
            "    if(lengthA==0.0||radius==0.0)\n" +
            "        return vec2(0.0);\n" +
            "    float lengthB = min(lengthA, radius);\n" +
            "    direction *= lengthB / lengthA;\n" +
            "    float infect = distance(textureCoord, originPosition)/radius;\n" +
            "    infect = clamp(1.0-infect,0.0,1.0);\n" +
            "    infect = pow(infect, curve);\n" +
            "    return direction * infect;\n" +
            "}\n" +
            " \n" +
            " float distanceLine(vec2 pointA, vec2 pointB, vec2 pointC)\n" +
            "{//点C到直线AB的距离\n" +
            "    float disAB = distance(pointA, pointB);\n" +
            "    float disBC = distance(pointB, pointC);\n" +
            "    float disCA = distance(pointC, pointA);\n" +
            "    \n" +
            "    float harfPer = (disAB + disBC + disCA) * 0.5;\n" +
            "    float area2 = harfPer * (harfPer - disAB) * (harfPer - disBC) * (harfPer - disCA);\n" +
            "    float area = sqrt(area2);\n" +
            "    \n" +
            "    return 2.0 * area / disAB;\n" +
            "}\n" +
            " \n" +
            " \n" +
            " // 获取指定像素点放射变换后的新的坐标位置\n" +
            " vec2 getPointAffinedPos(vec2 src, float h,float w, float degree)\n" +
            "{//degree弧度制\n" +
            "    float diaLength = float(sqrt((h*h + w*w)));\n" +
            "    vec2 center;\n" +
            "    center.x = center.y = diaLength / 2.0;\n" +
            "    src.x+=diaLength / 2.0 - w / 2.0;\n" +
            "    src.y+=diaLength / 2.0 - h / 2.0;\n" +
            "    float angle = degree * 3.14159265 / 180.0;\n" +
            "    \n" +
            "    vec2 dst;\n" +
            "    float x = src.x - center.x;\n" +
            "    float y = src.y - center.y;\n" +
            "    dst.x = x * cos(angle) + y * sin(angle) + center.x;\n" +
            "    dst.y = -x * sin(angle) + y * cos(angle) + center.y;\n" +
            "    return dst;\n" +
            "}\n" +
            " \n" +
            " // 获取图像旋转后点对应的变换前坐标位置\n" +
            " vec2 getPointBeforeAffinedPos(vec2 src, float h,float w, float degree)\n" +
            "{//degree弧度制\n" +
            "    float diaLength = float(sqrt((h*h + w*w)));\n" +
            "    vec2 center;\n" +
            "    center.x = center.y = diaLength / 2.0;\n" +
            "    src.x+=diaLength / 2.0 - center.x;\n" +
            "    src.y+=diaLength / 2.0 - center.x;\n" +
            "    float angle = degree * 3.14159265 / 180.0;\n" +
            "    \n" +
            "    vec2 dst;\n" +
            "    float x = src.x - center.x;\n" +
            "    float y = src.y - center.y;\n" +
            "    dst.x = x * cos(angle) - y * sin(angle) + w / 2.0;\n" +
            "    dst.y = x * sin(angle) + y * cos(angle) + h / 2.0;\n" +
            "    return dst;\n" +
            "}\n" +
            " \n" +
            " void main()\n" +
            "{\n" +
            "    \n" +
            "    vec2 newCoord = vec2(textureCoordinate.x*x_a,textureCoordinate.y*y_a);\n" +
            "    \n" +
            "    vec2 eyea = vec2(p_eyea.x * x_a, p_eyea.y * y_a);\n" +
            "    vec2 eyeb = vec2(p_eyeb.x * x_a, p_eyeb.y * y_a);\n" +
            "    \n" +
            "    vec2 eyeLLcorner = vec2(p_eyeLLcorner.x * x_a, p_eyeLLcorner.y * y_a);\n" +
            "    vec2 eyeRRcorner = vec2(p_eyeRRcorner.x * x_a, p_eyeRRcorner.y * y_a);\n" +
            "    \n" +
            "    vec2 eyeLRcorner = vec2(p_eyeLRcorner.x * x_a, p_eyeLRcorner.y * y_a);\n" +
            "    vec2 eyeRLcorner = vec2(p_eyeRLcorner.x * x_a, p_eyeRLcorner.y * y_a);\n" +
            "    \n" +
            "    vec2 eyeUpLeft = vec2(p_eyeUpLeft.x * x_a, p_eyeUpLeft.y * y_a);\n" +
            "    vec2 eyeDownLeft = vec2(p_eyeDownLeft.x * x_a, p_eyeDownLeft.y * y_a);\n" +
            "    vec2 eyeUpRight = vec2(p_eyeUpRight.x * x_a, p_eyeUpRight.y * y_a);\n" +
            "    vec2 eyeDownRight = vec2(p_eyeDownRight.x * x_a, p_eyeDownRight.y * y_a);\n" +
            "    \n" +
            "    vec2 eyeLLUp = vec2(p_eyeLLUp.x * x_a, p_eyeLLUp.y * y_a);\n" +
            "    vec2 eyeLLDown = vec2(p_eyeLLDown.x * x_a, p_eyeLLDown.y * y_a);\n" +
            "    vec2 eyeRRUp = vec2(p_eyeRRUp.x * x_a, p_eyeRRUp.y * y_a);\n" +
            "    vec2 eyeRRDown = vec2(p_eyeRRDown.x * x_a, p_eyeRRDown.y * y_a);\n" +
            "    \n" +
            "    vec2 eyeDown0 = vec2(p_eyeDown0.x * x_a, p_eyeDown0.y * y_a);\n" +
            "    vec2 eyeDownBegin1 = vec2(p_eyeDownBegin1.x * x_a, p_eyeDownBegin1.y * y_a);\n" +
            "    vec2 eyeDownBegin2 = vec2(p_eyeDownBegin2.x * x_a, p_eyeDownBegin2.y * y_a);\n" +
            "    vec2 eyeDown1 = vec2(p_eyeDown1.x * x_a, p_eyeDown1.y * y_a);\n" +
            "    \n" +
            "    vec2 left_eye_upper_right_quarter = vec2(left_eye_upper_right_quarter.x * x_a, left_eye_upper_right_quarter.y * y_a);\n" +
            "    vec2 right_eye_upper_left_quarter = vec2(right_eye_upper_left_quarter.x * x_a, right_eye_upper_left_quarter.y * y_a);\n" +
            "\n" +
            "    vec2 faceleft = vec2(p_faceleft.x * x_a, p_faceleft.y * y_a);\n" +
            "    vec2 faceright = vec2(p_faceright.x * x_a, p_faceright.y * y_a);\n" +
            "    \n" +
            "    vec2 chinleft = vec2(p_chinleft.x * x_a, p_chinleft.y * y_a);\n" +
            "    vec2 chinright = vec2(p_chinright.x * x_a, p_chinright.y * y_a);\n" +
            "    \n" +
            "    vec2 chinshapeleft = vec2(p_chinshapeleft1.x * x_a, p_chinshapeleft1.y * y_a);\n" +
            "    vec2 chinshaperight = vec2(p_chinshaperight1.x * x_a, p_chinshaperight1.y * y_a);\n" +
            "    \n" +
            "    vec2 nosemiddlecontour = vec2(p_noseMiddlecontour.x * x_a, p_noseMiddlecontour.y * y_a);\n" +
            "    vec2 nosetip = vec2(p_noseTip.x * x_a, p_noseTip.y * y_a);\n" +
            "    \n" +
            "    vec2 templeleft = vec2(p_templeleft.x * x_a, p_templeleft.y * y_a);\n" +
            "    vec2 templeright = vec2(p_templeright.x * x_a, p_templeright.y * y_a);\n" +
            "    vec2 templeCenter = (templeleft + templeright) * 0.5;\n" +
            "    \n" +
            "    vec2 noseleft = vec2(p_noseleft.x * x_a, p_noseleft.y * y_a);\n" +
            "    vec2 noseright = vec2(p_noseright.x * x_a, p_noseright.y * y_a);\n" +
            "    \n" +
            "    vec2 noseLN = vec2(p_noseLN.x * x_a, p_noseLN.y * y_a);\n" +
            "    vec2 noseRN = vec2(p_noseRN.x * x_a, p_noseRN.y * y_a);\n" +
            "    \n" +
            "    vec2 noseTipLeft = vec2(p_nosetipleft.x * x_a, p_nosetipleft.y * y_a);\n" +
            "    vec2 noseTipRight = vec2(p_nosetipright.x * x_a, p_nosetipright.y * y_a);\n" +
            "    \n" +
            "    vec2 nosetop = vec2(p_nosetop.x * x_a, p_nosetop.y * y_a);\n" +
            "    vec2 noseup = vec2(p_noseup.x * x_a, p_noseup.y * y_a);\n" +
            "    vec2 nosedown = vec2(p_nosedown.x * x_a, p_nosedown.y * y_a);\n" +
            "    \n" +
            "    vec2 nose = vec2(p_nose.x * x_a, p_nose.y * y_a);\n" +
            "    vec2 chin = vec2(p_chin.x * x_a, p_chin.y * y_a);\n" +
            "    \n" +
            "    vec2 mouthUpTop = vec2(p_mouthUpperTop.x * x_a, p_mouthUpperTop.y * y_a);\n" +
            "    vec2 mouthUpBottom = vec2(p_mouthUpperBottom.x * x_a, p_mouthUpperBottom.y * y_a);\n" +
            "    vec2 mouthLeft = vec2(p_mouthLeft.x * x_a, p_mouthLeft.y * y_a);\n" +
            "    vec2 mouthRight = vec2(p_mouthRight.x * x_a, p_mouthRight.y * y_a);\n" +
            "    vec2 mouthUpLeft = vec2((0.7*p_mouthUpperLeft4.x+0.3*p_mouthUpperBottom.x) * x_a, (0.7*p_mouthUpperLeft4.y+0.3*p_mouthUpperBottom.y) * y_a);\n" +
            "    vec2 mouthUpRight = vec2((0.7*p_mouthUpperRight4.x+0.3*p_mouthUpperBottom.x) * x_a, (0.7*p_mouthUpperRight4.y+0.3*p_mouthUpperBottom.y) * y_a);\n" +
            "    vec2 mouthUpLeft1 = vec2(p_mouthUpperLeft1.x * x_a, p_mouthUpperLeft1.y * y_a);\n" +
            "    vec2 mouthUpRight1 = vec2(p_mouthUpperRight1.x * x_a, p_mouthUpperRight1.y * y_a);\n" +
            "    vec2 mouthUpLeft2 = vec2(p_mouthUpperLeft2.x * x_a, p_mouthUpperLeft2.y * y_a);\n" +
            "    vec2 mouthUpRight2 = vec2(p_mouthUpperRight2.x * x_a, p_mouthUpperRight2.y * y_a);\n" +
            "    vec2 mouthUpLeft3 = vec2(p_mouthUpperLeft3.x * x_a, p_mouthUpperLeft3.y * y_a);\n" +
            "    vec2 mouthUpRight3 = vec2(p_mouthUpperRight3.x * x_a, p_mouthUpperRight3.y * y_a);\n" +
            "    vec2 mouthUpLeft4 = vec2(p_mouthUpperLeft4.x * x_a, p_mouthUpperLeft4.y * y_a);\n" +
            "    vec2 mouthUpRight4 = vec2(p_mouthUpperRight4.x * x_a, p_mouthUpperRight4.y * y_a);\n" +
            "    \n" +
            "    vec2 mouthLowTop = vec2(p_mouthLowerTop.x * x_a, p_mouthLowerTop.y * y_a);\n" +
            "    vec2 mouthLowBottom = vec2(p_mouthLowerBottom.x * x_a, p_mouthLowerBottom.y * y_a);\n" +
            "    \n" +
            "    //rowan\n" +
            "//    vec2 mouthLowBottomL = vec2((p_mouthLowerBottom.x+p_chinshapeleft1.x)/2.0*x_a, (p_mouthLowerBottom.y+p_chinshapeleft1.y)/2.0*y_a);\n" +
            "//    vec2 mouthLowBottomR = vec2((p_mouthLowerBottom.x+p_chinshaperight1.x)/2.0*x_a, (p_mouthLowerBottom.y+p_chinshaperight1.y)/2.0*y_a);\n" +
            "    vec2 mouthLowBottomL = vec2(((p_mouthLowerBottom.x+p_chinshapeleft1.x)/4.0+p_mouthLowerBottom.x/2.0)*x_a, ((p_mouthLowerBottom.y+p_chinshapeleft1.y)/4.0+p_mouthLowerBottom.y/2.0)*y_a);\n" +
            "    vec2 mouthLowBottomR = vec2(((p_mouthLowerBottom.x+p_chinshaperight1.x)/4.0+p_mouthLowerBottom.x/2.0)*x_a, ((p_mouthLowerBottom.y+p_chinshaperight1.y)/4.0+p_mouthLowerBottom.y/2.0)*y_a);\n" +
            "\n" +
            "    vec2 mouthLowLeft2 = vec2(p_mouthLowerLeft2.x * x_a, p_mouthLowerLeft2.y * y_a);\n" +
            "    vec2 mouthLowRight2 = vec2(p_mouthLowerRight2.x * x_a, p_mouthLowerRight2.y * y_a);\n" +
            "    vec2 mouthLowLeft3 = vec2(p_mouthLowerLeft3.x * x_a, p_mouthLowerLeft3.y * y_a);\n" +
            "    vec2 mouthLowRight3 = vec2(p_mouthLowerRight3.x * x_a, p_mouthLowerRight3.y * y_a);\n" +
            "\n" +
            "    vec2 zygomaleft1 = vec2(p_zygomaleft1.x * x_a, p_zygomaleft1.y * y_a);\n" +
            "    vec2 zygomaleft2 = vec2(p_zygomaleft2.x * x_a, p_zygomaleft2.y * y_a);\n" +
            "    vec2 zygomaleft3 = vec2(p_zygomaleft3.x * x_a, p_zygomaleft3.y * y_a);\n" +
            "    vec2 zygomaright1 = vec2(p_zygomaright1.x * x_a, p_zygomaright1.y * y_a);\n" +
            "    vec2 zygomaright2 = vec2(p_zygomaright2.x * x_a, p_zygomaright2.y * y_a);\n" +
            "    vec2 zygomaright3 = vec2(p_zygomaright3.x * x_a, p_zygomaright3.y * y_a);\n" +
            "    \n" +
            "    //上嘴唇相关参数，M唇项目中形变起点\n" +
            "    vec2 mouthUpBottomBegin = mouthUpTop + (mouthUpBottom - mouthUpTop)*0.7;\n" +
            "    vec2 mouthUpLeftBegin = mouthUpLeft + (mouthUpBottom - mouthUpTop)*0.1;\n" +
            "    vec2 mouthUpRightBegin = mouthUpRight + (mouthUpBottom - mouthUpTop)*0.1;\n" +
            "    vec2 mouthUpUpBegin = mouthUpTop - (mouthUpBottom - mouthUpTop)*0.1;\n" +
            "    vec2 mouthLeftBegin = mouthLeft + (mouthUpBottom - mouthUpTop)*0.6;\n" +
            "    vec2 mouthRightBegin = mouthRight + (mouthUpBottom - mouthUpTop)*0.6;\n" +
            "    \n" +
            "    float lipUpHeight = distance(mouthUpTop,mouthUpBottom);//上嘴唇厚度\n" +
            "    float lipLowHeight = distance(mouthLowTop,mouthLowBottom);//下嘴唇厚度\n" +
            "    float lipWidth = distance(mouthLeft,mouthRight);//嘴唇宽度\n" +
            "    float noseWidth = distance(noseTipLeft, noseTipRight);//鼻子宽度\n" +
            "    float philtrumLength = distanceLine(mouthUpLeft1,mouthUpRight1,nosemiddlecontour);\n" +
            "    \n" +
            "    vec2 nosemiddlecontournew = nosemiddlecontour + (nosemiddlecontour-nosetip)*0.03;\n" +
            "    \n" +
            "    vec2 chinCenter = nose + (chin - nose) * 0.7;\n" +
            "    \n" +
            "    vec2 eyeLeftOuterBegin = eyea + (eyeLLcorner - eyea) * 0.75;\n" +
            "    vec2 eyeRightOuterBegin = eyeb + (eyeRRcorner - eyeb) * 0.75;\n" +
            "    \n" +
            "    vec2 eyeLeftInnerBegin = eyea + (eyeLRcorner - eyea) * 0.8;\n" +
            "    vec2 eyeRightInnerBegin = eyeb + (eyeRLcorner - eyeb) * 0.8;\n" +
            "    \n" +
            "    \n" +
            "    \n" +
            "    float weight = 0.0;\n" +
            "    float face_width = distance(eyea,eyeb);\n" +
            "    float radius;  if(eyeOuterPara<0.999)\n" +
            "    {\n" +
            "        //外眼角\n" +
            "        radius = face_width*0.13;\n" +
            "        vec2 canthusL = eyeLLcorner;\n" +
            "        canthusL.y = canthusL.y + face_width * 0.01;\n" +
            "        vec2 targetcanthusL = eyeLeftOuterBegin + (canthusL - eyeLeftOuterBegin) * eyeOuterPara;\n" +
            "        vec2 canthusLplus = vec2(0.0);\n" +
            "        canthusLplus = faceStretch(newCoord, canthusL, targetcanthusL, radius, 1.0);\n" +
            "        newCoord = newCoord + canthusLplus;\n" +
            "        \n" +
            "        vec2 canthusR = eyeRRcorner;\n" +
            "        canthusR.y = canthusR.y + face_width * 0.01;\n" +
            "        vec2 targetcanthusR = eyeRightOuterBegin + (canthusR - eyeRightOuterBegin) * eyeOuterPara;\n" +
            "        vec2 canthusRplus = vec2(0.0);\n" +
            "        canthusRplus = faceStretch(newCoord, canthusR, targetcanthusR, radius, 1.0);\n" +
            "        newCoord = newCoord + canthusRplus;\n" +
            "    }\n" +
            "    \n" +
            "    \n" +
            "    if(eyeInnerPara<0.999)\n" +
            "    {\n" +
            "        //内眼角\n" +
            "        \n" +
            "        //内眼角向内拉伸\n" +
            "        radius = face_width*0.13;\n" +
            "        //左\n" +
            "        vec2 canthusL = eyeLRcorner;\n" +
            "        canthusL.x = canthusL.x + face_width * 0.01;\n" +
            "        vec2 targetcanthusL = eyeLeftInnerBegin + (canthusL - eyeLeftInnerBegin) * eyeInnerPara;\n" +
            "        vec2 canthusLplus = faceStretch(newCoord, canthusL, targetcanthusL, radius, 1.0);\n" +
            "        newCoord = newCoord + canthusLplus;\n" +
            "        //右\n" +
            "        vec2 canthusR = eyeRLcorner;\n" +
            "        canthusR.x = canthusR.x - face_width * 0.01;\n" +
            "        vec2 targetcanthusR = eyeRightInnerBegin + (canthusR - eyeRightInnerBegin) * eyeInnerPara;\n" +
            "        vec2 canthusRplus = faceStretch(newCoord, canthusR, targetcanthusR, radius, 1.0);\n" +
            "        newCoord = newCoord + canthusRplus;\n" +
            "        \n" +
            "        //眼角内上侧向内上方拉伸\n" +
            "        radius = face_width*0.1;\n" +
            "        float eyeInnerPara1=0.999-(0.999-eyeInnerPara)*0.2;//拉伸程度为内眼角向内拉伸幅度的0.2倍\n" +
            "        //左\n" +
            "        //将点pBeginLeft沿点eyeDownLeftBegin到点pBeginLeft的方向进行拉伸\n" +
            "        vec2 eyeDownLeftBegin = eyeDownLeft*0.4+eyeLRcorner*0.6;\n" +
            "        vec2 pBeginLeft = left_eye_upper_right_quarter*0.55 + eyeLRcorner*0.45;\n" +
            "        vec2 targetL = eyeDownLeftBegin + (pBeginLeft - eyeDownLeftBegin) * eyeInnerPara1;\n" +
            "        vec2 plusL = faceStretch(newCoord, pBeginLeft, targetL, radius, 1.0);\n" +
            "        newCoord = newCoord + plusL;\n" +
            "        //右\n" +
            "        //将点pBeginRight沿点eyeDownRightBegin到点pBeginRight的方向进行拉伸\n" +
            "        vec2 eyeDownRightBegin = eyeDownRight*0.4+eyeRLcorner*0.6;\n" +
            "        vec2 pBeginRight = right_eye_upper_left_quarter*0.55 + eyeRLcorner*0.45;\n" +
            "        vec2 targetR = eyeDownRightBegin + (pBeginRight - eyeDownRightBegin) * eyeInnerPara1;\n" +
            "        vec2 plusR = faceStretch(newCoord, pBeginRight, targetR, radius, 1.0);\n" +
            "        newCoord = newCoord + plusR;\n" +
            "    } if(philtrumPara<0.999)\n" +
            "    {\n" +
            "        //人中\n" +
            "        float philtrumPara1=philtrumPara;\n" +
            "        //传入参数philtrumPara>0.5(philtrumPara=0.999 - philtrumPara * 0.07;)\n" +
            "        if(philtrumPara<0.964)\n" +
            "        {\n" +
            "            //M唇项目\n" +
            "            if(mouthPara<0.999)\n" +
            "                philtrumPara1=0.999-(0.999-philtrumPara)*0.7;\n" +
            "        }\n" +
            "\n" +
            "        radius = lipUpHeight*1.5;\n" +
            "        vec2 middleUpTop = mouthUpTop+(mouthUpTop - mouthUpBottom)*0.2;\n" +
            "        vec2 targetmiddleUpTop = middleUpTop + 0.6*(nosetop-nose) * (1.0-philtrumPara1);\n" +
            "        vec2 middleplus = vec2(0.0);\n" +
            "        middleplus = faceStretch(newCoord, middleUpTop, targetmiddleUpTop, radius, 1.0);\n" +
            "        newCoord = newCoord - middleplus;\n" +
            "        \n" +
            "        vec2 leftUpTop = mouthUpLeft1+(mouthUpTop - mouthUpBottom)*0.2;\n" +
            "        vec2 targetleftUpTop = leftUpTop + 0.6*(nosetop-nose) * (1.0-philtrumPara1);\n" +
            "        vec2 leftplus = vec2(0.0);\n" +
            "        leftplus = faceStretch(newCoord, leftUpTop, targetleftUpTop, radius, 1.0);\n" +
            "        newCoord = newCoord - leftplus;\n" +
            "\n" +
            "        vec2 rightUpTop = mouthUpRight1+(mouthUpTop - mouthUpBottom)*0.2;\n" +
            "        vec2 targetrightUpTop = rightUpTop + 0.6*(nosetop-nose) * (1.0-philtrumPara1);\n" +
            "        vec2 rightplus = vec2(0.0);\n" +
            "        rightplus = faceStretch(newCoord, rightUpTop, targetrightUpTop, radius, 1.0);\n" +
            "        newCoord = newCoord - rightplus;\n" +
            "    }  if (hookNosePara!=0.0) //CGFloat value = 0.15 - 0.3*hookNosePara;\n" +
            "    {\n" +
            "        //鹰钩鼻\n" +
            "        vec2 noseMiddle;\n" +
            "        vec2 targetnoseMiddle;\n" +
            "        if (hookNosePara<0.0)\n" +
            "        {\n" +
            "            radius = noseWidth * 0.45;//半径分开\n" +
            "            if (radius>philtrumLength)\n" +
            "                radius = philtrumLength*0.85;\n" +
            "            \n" +
            "            noseMiddle = nosemiddlecontour + (nosetip - nosemiddlecontour) * 0.2;//调整位置不让形变后的鼻头太尖\n" +
            "            targetnoseMiddle = noseMiddle - (mouthUpTop - noseMiddle) * hookNosePara;\n" +
            "        }\n" +
            "        else\n" +
            "        {\n" +
            "            radius = noseWidth * 0.40;//半径分开\n" +
            "            if (radius>philtrumLength)\n" +
            "                radius = philtrumLength*0.85;\n" +
            "            \n" +
            "            //            noseMiddle = nosemiddlecontour;// + (nosetip - nosemiddlecontour)*0.5;//-->0.0 鼻小柱缩短\n" +
            "             noseMiddle = nosemiddlecontournew;\n" +
            "//            noseMiddle = nosemiddlecontour + (nosetip - nosemiddlecontour) * 0.2;\n" +
            "            //            targetnoseMiddle = nosetip + (noseMiddle - nosetip) * hookNosePara;\n" +
            "//            targetnoseMiddle = nosetip + (noseMiddle - nosetip) * hookNosePara;////利用数学转换让参数变动范围一致\n" +
            "            targetnoseMiddle = noseMiddle + (nosetip - noseMiddle) * hookNosePara;\n" +
            "        }\n" +
            "        vec2 middleplus = vec2(0.0);\n" +
            "        middleplus = faceStretch(newCoord, noseMiddle, targetnoseMiddle, radius, 1.2);\n" +
            "        newCoord = newCoord - middleplus;\n" +
            "    }if(mouthPara<0.999)\n" +
            "    {\n" +
            "        //M唇\n" +
            "        float mouthPara1=mouthPara;\n" +
            "        //传入参数mouthPara>0.5(mouthPara=0.999 - mouthPara * 0.4;)\n" +
            "        if(mouthPara<0.799)\n" +
            "        {\n" +
            "            //人中变短项目\n" +
            "            if(philtrumPara<0.999)//||lipsThickPara<0.0)//或嘴唇变厚项目\n" +
            "                mouthPara1=0.999-(0.999-mouthPara)*0.7;\n" +
            "        }\n" +
            "        //唇珠左右侧向上凹陷\n" +
            "        if(distance(mouthUpTop,mouthUpBottom)>distance(mouthLeft,mouthRight)*0.05)\n" +
            "        {\n" +
            "            radius = lipUpHeight*0.8;\n" +
            "            vec2 leftTip = mouthUpLeft - (mouthUpBottom - mouthUpTop)*0.1;\n" +
            "            vec2 targetleftTip = mouthUpLeftBegin + (leftTip - mouthUpLeftBegin) * mouthPara1;\n" +
            "            vec2 tipLplus = vec2(0.0);\n" +
            "            tipLplus = faceStretch(newCoord, leftTip, targetleftTip, radius, 1.0);\n" +
            "            newCoord = newCoord + tipLplus;\n" +
            "            vec2 rightTip = mouthUpRight - (mouthUpBottom - mouthUpTop)*0.1;\n" +
            "            vec2 targetrightTip = mouthUpRightBegin + (rightTip - mouthUpRightBegin) * mouthPara1;\n" +
            "            vec2 tipRplus = vec2(0.0);\n" +
            "            tipRplus = faceStretch(newCoord, rightTip, targetrightTip, radius, 1.0);\n" +
            "            newCoord = newCoord + tipRplus;\n" +
            "        }\n" +
            "        //中间唇珠凸出\n" +
            "        radius = lipUpHeight*0.8;\n" +
            "        vec2 bottomTip = mouthUpBottom;\n" +
            "        vec2 targetbottomTip = mouthUpBottomBegin + (bottomTip - mouthUpBottomBegin) * mouthPara1;\n" +
            "        vec2 tipplus = vec2(0.0);\n" +
            "        tipplus = faceStretch(newCoord, bottomTip, targetbottomTip, radius, 1.0);\n" +
            "        newCoord = newCoord + tipplus;\n" +
            "        //中间唇珠上凸出\n" +
            "        radius = lipUpHeight*0.7;\n" +
            "        vec2 upTip = mouthUpUpBegin + (mouthUpBottom - mouthUpTop)*0.4;\n" +
            "        vec2 targetupTip = mouthUpUpBegin + (upTip - mouthUpUpBegin) * mouthPara1;\n" +
            "        vec2 tipupplus = vec2(0.0);\n" +
            "        tipupplus = faceStretch(newCoord, upTip, targetupTip, radius, 1.0);\n" +
            "        newCoord = newCoord + tipupplus;\n" +
            "        //左右嘴角上扬\n" +
            "        radius = lipUpHeight*1.0;\n" +
            "        vec2 leftcornerTip = mouthLeft;\n" +
            "        vec2 targetleftcornerTip = mouthLeftBegin + (leftcornerTip - mouthLeftBegin) * mouthPara1;\n" +
            "        vec2 tipLCplus = vec2(0.0);\n" +
            "        tipLCplus = faceStretch(newCoord, leftcornerTip, targetleftcornerTip, radius, 1.0);\n" +
            "        newCoord = newCoord + tipLCplus;\n" +
            "        vec2 rightcornerTip = mouthRight;\n" +
            "        vec2 targetrightcornerTip = mouthRightBegin + (rightcornerTip - mouthRightBegin) * mouthPara1;\n" +
            "        vec2 tipRCplus = vec2(0.0);\n" +
            "        tipRCplus = faceStretch(newCoord, rightcornerTip, targetrightcornerTip, radius, 1.0);\n" +
            "        newCoord = newCoord + tipRCplus;\n" +
            "    }    \n" +
            "    \n" +
            "if(nosePara<0.999)\n" +
            "    {\n" +
            "        //鼻翼\n" +
            "        radius = face_width * 0.3;\n" +
            "        \n" +
            "        vec2 noseCenter = vec2((noseleft.x + noseright.x) * 0.5, (noseleft.y + noseright.y) * 0.5);\n" +
            "        vec2 targetleftN = noseCenter + (noseleft - noseCenter) * nosePara;\n" +
            "        vec2 leftNplus = vec2(0.0);\n" +
            "        leftNplus = faceStretch(newCoord, noseleft, targetleftN, radius, 1.0);\n" +
            "        newCoord = newCoord - leftNplus;\n" +
            "        \n" +
            "        vec2 targetrightN = noseCenter + (noseright - noseCenter) * nosePara;\n" +
            "        vec2 rightNplus = vec2(0.0);\n" +
            "        rightNplus = faceStretch(newCoord, noseright, targetrightN, radius, 1.0);\n" +
            "        newCoord = newCoord - rightNplus;\n" +
            "        \n" +
            "        \n" +
            "        vec2 tipCenter = vec2((noseTipLeft.x + noseTipRight.x) * 0.5, (noseTipLeft.y + noseTipRight.y) * 0.5);\n" +
            "        vec2 targetTipLeft = tipCenter + (noseTipLeft - tipCenter) * nosePara;\n" +
            "        vec2 tipLeftPlus = vec2(0.0);\n" +
            "        tipLeftPlus = faceStretch(newCoord, noseTipLeft, targetTipLeft, radius, 1.0);\n" +
            "        newCoord = newCoord - tipLeftPlus;\n" +
            "        \n" +
            "        vec2 targetTipRight = tipCenter + (noseTipRight - tipCenter) * nosePara;\n" +
            "        vec2 tipRightPlus = vec2(0.0);\n" +
            "        tipRightPlus = faceStretch(newCoord, noseTipRight, targetTipRight, radius, 1.0);\n" +
            "        newCoord = newCoord - tipRightPlus;\n" +
            "        \n" +
            "        //nose-up\n" +
            "        radius = face_width * 0.2;\n" +
            "        \n" +
            "        vec2 leftNU = vec2(noseup.x - face_width * 0.1, noseup.y);\n" +
            "        vec2 targetleftNU = noseup + (leftNU - noseup) * nosePara;\n" +
            "        vec2 leftNUplus = vec2(0.0);\n" +
            "        leftNUplus = faceStretch(newCoord, leftNU, targetleftNU, radius, 1.0);\n" +
            "        newCoord = newCoord - leftNUplus;\n" +
            "        \n" +
            "        vec2 rightNU = vec2(noseup.x + face_width * 0.1, noseup.y);\n" +
            "        vec2 targetrightNU = noseup + (rightNU - noseup) * nosePara;\n" +
            "        vec2 rightNUplus = vec2(0.0);\n" +
            "        rightNUplus = faceStretch(newCoord, rightNU, targetrightNU, radius, 1.0);\n" +
            "        newCoord = newCoord - rightNUplus;\n" +
            "        \n" +
            "        //nose-down\n" +
            "        radius = face_width * 0.2;\n" +
            "        \n" +
            "        vec2 leftND = vec2(nosedown.x - face_width * 0.1, nosedown.y);\n" +
            "        vec2 targetleftND = nosedown + (leftND - nosedown) * nosePara;\n" +
            "        vec2 leftNDplus = vec2(0.0);\n" +
            "        leftNDplus = faceStretch(newCoord, leftND, targetleftND, radius, 1.0);\n" +
            "        newCoord = newCoord - leftNDplus;\n" +
            "        \n" +
            "        vec2 rightND = vec2(nosedown.x + face_width * 0.1, nosedown.y);\n" +
            "        vec2 targetrightND = nosedown + (rightND - nosedown) * nosePara;\n" +
            "        vec2 rightNDplus = vec2(0.0);\n" +
            "        rightNDplus = faceStretch(newCoord, rightND, targetrightND, radius, 1.0);\n" +
            "        newCoord = newCoord - rightNDplus;\n" +
            "    }    \n" +
            "    vec2 newCoordOri = vec2(newCoord.x/x_a, newCoord.y/y_a);\n" +
            "    gl_FragColor = texture2D(inputImageTexture, newCoordOri);\n" +
            "    \n" +
            "}";

    @Override
    protected void onInit() {
        // initProgram must set programHandle before the lookups below use it. The vertex source
        // comes from native code through JNI.getvertString(), and for the program to link it has
        // to supply the textureCoordinate varying that this shader reads.
        initProgram(JNI.getvertString(), frag);
        // Each locationN name fills one slot of the shader's p_ macro table. Changing a number
        // here without changing the matching #define hands that landmark a different role in the
        // warps.
        faceLeftLoc = GLES20.glGetUniformLocation(programHandle, "location0");
        chinLoc = GLES20.glGetUniformLocation(programHandle, "location1");
        faceRightLoc = GLES20.glGetUniformLocation(programHandle, "location2");
        noseLoc = GLES20.glGetUniformLocation(programHandle, "location3");
        eyeALoc = GLES20.glGetUniformLocation(programHandle, "location4");
        eyeBLoc = GLES20.glGetUniformLocation(programHandle, "location5");
        chinLeftLoc = GLES20.glGetUniformLocation(programHandle, "location6");
        chinRightLoc = GLES20.glGetUniformLocation(programHandle, "location7");
        templeLeftLoc = GLES20.glGetUniformLocation(programHandle, "location8");
        templeRightLoc = GLES20.glGetUniformLocation(programHandle, "location9");
        noseLeftLoc = GLES20.glGetUniformLocation(programHandle, "location10");
        noseRightLoc = GLES20.glGetUniformLocation(programHandle, "location11");
        noseUpLoc = GLES20.glGetUniformLocation(programHandle, "location12");
        noseDownLoc = GLES20.glGetUniformLocation(programHandle, "location13");
        noseTopLoc = GLES20.glGetUniformLocation(programHandle, "location14");
        noseLNLoc = GLES20.glGetUniformLocation(programHandle, "location15");
        noseRNLoc = GLES20.glGetUniformLocation(programHandle, "location16");
        noseTipLeftLoc = GLES20.glGetUniformLocation(programHandle, "location17");
        noseTipRightLoc = GLES20.glGetUniformLocation(programHandle, "location18");
        eyeLLCornerLoc = GLES20.glGetUniformLocation(programHandle, "location19");
        eyeRRCornerLoc = GLES20.glGetUniformLocation(programHandle, "location20");
        eyeLRCornerLoc = GLES20.glGetUniformLocation(programHandle, "location21");
        eyeRLCornerLoc = GLES20.glGetUniformLocation(programHandle, "location22");
        mouthUpperTopLoc = GLES20.glGetUniformLocation(programHandle, "location23");
        mouthUpperBottomLoc = GLES20.glGetUniformLocation(programHandle, "location24");
        mouthUpperLeft4Loc = GLES20.glGetUniformLocation(programHandle, "location25");
        mouthUpperRight4Loc = GLES20.glGetUniformLocation(programHandle, "location26");
        mouthLeftLoc = GLES20.glGetUniformLocation(programHandle, "location27");
        mouthRightLoc = GLES20.glGetUniformLocation(programHandle, "location28");
        eyeUpLeftLoc = GLES20.glGetUniformLocation(programHandle, "location29");
        eyeDownLeftLoc = GLES20.glGetUniformLocation(programHandle, "location30");
        eyeUpRightLoc = GLES20.glGetUniformLocation(programHandle, "location31");
        eyeDownRightLoc = GLES20.glGetUniformLocation(programHandle, "location32");
        // location33 to location36 each carry two macro names in the shader, so these four
        // locations serve both the p_eyeDown… and p_eyeLL/RR… readings.
        eyeDown0Loc = GLES20.glGetUniformLocation(programHandle, "location33");
        eyeDownBegin1Loc = GLES20.glGetUniformLocation(programHandle, "location34");
        eyeDownBegin2Loc = GLES20.glGetUniformLocation(programHandle, "location35");
        eyeDown1Loc = GLES20.glGetUniformLocation(programHandle, "location36");
        mouthUpperLeft1Loc = GLES20.glGetUniformLocation(programHandle, "location37");
        mouthUpperRight1Loc = GLES20.glGetUniformLocation(programHandle, "location38");
        mouthUpperLeft2Loc = GLES20.glGetUniformLocation(programHandle, "location39");
        mouthUpperRight2Loc = GLES20.glGetUniformLocation(programHandle, "location40");
        mouthUpperLeft3Loc = GLES20.glGetUniformLocation(programHandle, "location41");
        mouthUpperRight3Loc = GLES20.glGetUniformLocation(programHandle, "location42");
        mouthLowerTopLoc = GLES20.glGetUniformLocation(programHandle, "location43");
        mouthLowerBottomLoc = GLES20.glGetUniformLocation(programHandle, "location44");
        mouthLowerLeft2Loc = GLES20.glGetUniformLocation(programHandle, "location45");
        mouthLowerRight2Loc = GLES20.glGetUniformLocation(programHandle, "location46");
        mouthLowerLeft3Loc = GLES20.glGetUniformLocation(programHandle, "location47");
        mouthLowerRight3Loc = GLES20.glGetUniformLocation(programHandle, "location48");

        // Locations 49 to 54 map to the zygoma names in the shader; onPreDraw uploads contour
        // points only to the first two.
        zygomaLeft1Loc = GLES20.glGetUniformLocation(programHandle, "location49");
        zygomaLeft2Loc = GLES20.glGetUniformLocation(programHandle, "location50");
        zygomaLeft3Loc = GLES20.glGetUniformLocation(programHandle, "location51");
        zygomaRight1Loc = GLES20.glGetUniformLocation(programHandle, "location52");
        zygomaRight2Loc = GLES20.glGetUniformLocation(programHandle, "location53");
        zygomaRight3Loc = GLES20.glGetUniformLocation(programHandle, "location54");

        // location55 and location56 hold jaw-contour midpoints. The shader blends them 25% with
        // 75% of the lower-lip bottom into mouthLowBottomL and mouthLowBottomR.
        chinShapeLeftLoc = GLES20.glGetUniformLocation(programHandle, "location55");
        chinShapeRightLoc = GLES20.glGetUniformLocation(programHandle, "location56");

        // location57 is the hook-nose anchor and the far point in the philtrum length, measured
        // from the line through the upper-lip contour1 points. location58 is the blended tip both
        // hook-nose branches aim along.
        noseMiddleContourLoc = GLES20.glGetUniformLocation(programHandle, "location57");
        noseTipLoc = GLES20.glGetUniformLocation(programHandle, "location58");

        // These two uniforms are looked up by their own names, so renaming them in the shader
        // source breaks the lookup silently with -1.
        leftEyeUpperRightQuarterLoc = GLES20.glGetUniformLocation(programHandle, "left_eye_upper_right_quarter");
        rightEyeUpperLeftQuarterLoc = GLES20.glGetUniformLocation(programHandle, "right_eye_upper_left_quarter");

        // Strength uniforms gate each shader block through if tests: below 0.999 for most, and not
        // equal to 0.0 for hookNosePara.
        noseParaLoc = GLES20.glGetUniformLocation(programHandle, "nosePara");
        eyeOuterParaLoc = GLES20.glGetUniformLocation(programHandle, "eyeOuterPara");
        eyeInnerParaLoc = GLES20.glGetUniformLocation(programHandle, "eyeInnerPara");
        mouthParaLoc = GLES20.glGetUniformLocation(programHandle, "mouthPara");
        philtrumParaLoc = GLES20.glGetUniformLocation(programHandle, "philtrumPara");
        hookNoseParaLoc = GLES20.glGetUniformLocation(programHandle, "hookNosePara");
    }

    /**
     * Stores the size that onPreDraw divides landmark pixels by. For example, width 720 puts a
     * landmark at x = 360 at 0.5. A zero size gives infinite or NaN coordinates, since float
     * division by zero does not throw.
     */
    @Override
    protected void onSizeChanged(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    /**
     * Runs the base pre-draw work first, then refreshes the landmark and strength uniforms from
     * the stored beans. Each bean is checked separately, so either can be absent without blocking
     * the other.
     */
    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        if (faceBean != null) {
            // Uploads each landmark as its pixel position divided by screenWidth and screenHeight.
            // Face contour points 10 and the chin fill location0 to location2 (faceleft, chin,
            // faceright in the shader).
            setPointUniform(faceLeftLoc, new PointF(faceBean.landmark.contour_left10.x / screenWidth, faceBean.landmark.contour_left10.y / screenHeight));
            setPointUniform(chinLoc, new PointF(faceBean.landmark.contour_chin.x / screenWidth, faceBean.landmark.contour_chin.y / screenHeight));
            setPointUniform(faceRightLoc, new PointF(faceBean.landmark.contour_right10.x / screenWidth, faceBean.landmark.contour_right10.y / screenHeight));
            // nose_tip becomes p_nose. The philtrum warp's direction is nosetop − nose, which runs
            // from this point toward nose_bridge1.
            setPointUniform(noseLoc, new PointF(faceBean.landmark.nose_tip.x / screenWidth, faceBean.landmark.nose_tip.y / screenHeight));
            // The two eye centers set face_width, the distance between them, which scales every
            // eye and nose radius. For example, centers at x = 0.4 and 0.6 on one row are 0.144
            // apart after the 0.72 scale, giving an outer-eye radius of 0.0187 and a wing radius
            // of 0.0432.
            setPointUniform(eyeALoc, new PointF(faceBean.landmark.left_eye_center.x / screenWidth, faceBean.landmark.left_eye_center.y / screenHeight));
            setPointUniform(eyeBLoc, new PointF(faceBean.landmark.right_eye_center.x / screenWidth, faceBean.landmark.right_eye_center.y / screenHeight));
            setPointUniform(chinLeftLoc, new PointF(faceBean.landmark.contour_left16.x / screenWidth, faceBean.landmark.contour_left16.y / screenHeight));
            setPointUniform(chinRightLoc, new PointF(faceBean.landmark.contour_right16.x / screenWidth, faceBean.landmark.contour_right16.y / screenHeight));
            // The outer eyebrow corners fill the temple slots, location8 and location9.
            setPointUniform(templeLeftLoc, new PointF(faceBean.landmark.left_eyebrow_left_corner.x / screenWidth, faceBean.landmark.left_eyebrow_left_corner.y / screenHeight));
            setPointUniform(templeRightLoc, new PointF(faceBean.landmark.right_eyebrow_right_corner.x / screenWidth, faceBean.landmark.right_eyebrow_right_corner.y / screenHeight));
            // The contour2 points are the wing anchors that the nose warp pinches toward their
            // midpoint.
            setPointUniform(noseLeftLoc, new PointF(faceBean.landmark.nose_left_contour2.x / screenWidth, faceBean.landmark.nose_left_contour2.y / screenHeight));
            setPointUniform(noseRightLoc, new PointF(faceBean.landmark.nose_right_contour2.x / screenWidth, faceBean.landmark.nose_right_contour2.y / screenHeight));
            // nose_bridge2 and nose_bridge3 become the centers of the two side pinches in the nose
            // warp; nose_bridge1 (noseTop) sets the philtrum direction.
            setPointUniform(noseUpLoc, new PointF(faceBean.landmark.nose_bridge2.x / screenWidth, faceBean.landmark.nose_bridge2.y / screenHeight));
            setPointUniform(noseDownLoc, new PointF(faceBean.landmark.nose_bridge3.x / screenWidth, faceBean.landmark.nose_bridge3.y / screenHeight));
            setPointUniform(noseTopLoc, new PointF(faceBean.landmark.nose_bridge1.x / screenWidth, faceBean.landmark.nose_bridge1.y / screenHeight));
            // The contour1 points fill location15 and location16, read in the shader as noseLN and
            // noseRN.
            setPointUniform(noseLNLoc, new PointF(faceBean.landmark.nose_left_contour1.x / screenWidth, faceBean.landmark.nose_left_contour1.y / screenHeight));
            setPointUniform(noseRNLoc, new PointF(faceBean.landmark.nose_right_contour1.x / screenWidth, faceBean.landmark.nose_right_contour1.y / screenHeight));
            // The contour3 points are the tip sides: their distance is the nose width that sizes
            // the hook-nose radius, they are pinched toward their midpoint in the nose warp, and
            // both are blended into the noseTip uniform further down.
            setPointUniform(noseTipLeftLoc, new PointF(faceBean.landmark.nose_left_contour3.x / screenWidth, faceBean.landmark.nose_left_contour3.y / screenHeight));
            setPointUniform(noseTipRightLoc, new PointF(faceBean.landmark.nose_right_contour3.x / screenWidth, faceBean.landmark.nose_right_contour3.y / screenHeight));
            setPointUniform(eyeLLCornerLoc, new PointF(faceBean.landmark.left_eye_left_corner.x / screenWidth, faceBean.landmark.left_eye_left_corner.y / screenHeight));
            setPointUniform(eyeRRCornerLoc, new PointF(faceBean.landmark.right_eye_right_corner.x / screenWidth, faceBean.landmark.right_eye_right_corner.y / screenHeight));
            setPointUniform(eyeLRCornerLoc, new PointF(faceBean.landmark.left_eye_right_corner.x / screenWidth, faceBean.landmark.left_eye_right_corner.y / screenHeight));
            setPointUniform(eyeRLCornerLoc, new PointF(faceBean.landmark.right_eye_left_corner.x / screenWidth, faceBean.landmark.right_eye_left_corner.y / screenHeight));
            // The distance between the upper-lip top and bottom is the lip thickness that sets the
            // radius for the lip and philtrum warps. The lip bottom also decides, against mouth
            // width, whether the side dents run.
            setPointUniform(mouthUpperTopLoc, new PointF(faceBean.landmark.mouth_upper_lip_top.x / screenWidth, faceBean.landmark.mouth_upper_lip_top.y / screenHeight));
            setPointUniform(mouthUpperBottomLoc, new PointF(faceBean.landmark.mouth_upper_lip_bottom.x / screenWidth, faceBean.landmark.mouth_upper_lip_bottom.y / screenHeight));
            // In the shader, the contour4 points are mixed 70/30 with the upper-lip bottom to make
            // the centers of the two side dents.
            setPointUniform(mouthUpperLeft4Loc, new PointF(faceBean.landmark.mouth_upper_lip_left_contour4.x / screenWidth, faceBean.landmark.mouth_upper_lip_left_contour4.y / screenHeight));
            setPointUniform(mouthUpperRight4Loc, new PointF(faceBean.landmark.mouth_upper_lip_right_contour4.x / screenWidth, faceBean.landmark.mouth_upper_lip_right_contour4.y / screenHeight));
            // The mouth corners give the mouth width for the 5% dent test and are the anchors the
            // lip warp lifts.
            setPointUniform(mouthLeftLoc, new PointF(faceBean.landmark.mouth_left_corner.x / screenWidth, faceBean.landmark.mouth_left_corner.y / screenHeight));
            setPointUniform(mouthRightLoc, new PointF(faceBean.landmark.mouth_right_corner.x / screenWidth, faceBean.landmark.mouth_right_corner.y / screenHeight));
            // The eye tops and bottoms fill location29 to location32. Each bottom contributes 40%
            // to the point that the inner-eye side stretch pulls away from.
            setPointUniform(eyeUpLeftLoc, new PointF(faceBean.landmark.left_eye_top.x / screenWidth, faceBean.landmark.left_eye_top.y / screenHeight));
            setPointUniform(eyeDownLeftLoc, new PointF(faceBean.landmark.left_eye_bottom.x / screenWidth, faceBean.landmark.left_eye_bottom.y / screenHeight));
            setPointUniform(eyeUpRightLoc, new PointF(faceBean.landmark.right_eye_top.x / screenWidth, faceBean.landmark.right_eye_top.y / screenHeight));
            setPointUniform(eyeDownRightLoc, new PointF(faceBean.landmark.right_eye_bottom.x / screenWidth, faceBean.landmark.right_eye_bottom.y / screenHeight));
            // The left eye's left quarter points and the right eye's right quarter points fill
            // location33 to location36.
            setPointUniform(eyeDown0Loc, new PointF(faceBean.landmark.left_eye_upper_left_quarter.x / screenWidth, faceBean.landmark.left_eye_upper_left_quarter.y / screenHeight));
            setPointUniform(eyeDownBegin1Loc, new PointF(faceBean.landmark.left_eye_lower_left_quarter.x / screenWidth, faceBean.landmark.left_eye_lower_left_quarter.y / screenHeight));
            setPointUniform(eyeDownBegin2Loc, new PointF(faceBean.landmark.right_eye_upper_right_quarter.x / screenWidth, faceBean.landmark.right_eye_upper_right_quarter.y / screenHeight));
            setPointUniform(eyeDown1Loc, new PointF(faceBean.landmark.right_eye_lower_right_quarter.x / screenWidth, faceBean.landmark.right_eye_lower_right_quarter.y / screenHeight));
            // The upper-lip contour1 points define the line the philtrum length is measured from,
            // and they anchor the two side stretches of the philtrum warp.
            setPointUniform(mouthUpperLeft1Loc, new PointF(faceBean.landmark.mouth_upper_lip_left_contour1.x / screenWidth, faceBean.landmark.mouth_upper_lip_left_contour1.y / screenHeight));
            setPointUniform(mouthUpperRight1Loc, new PointF(faceBean.landmark.mouth_upper_lip_right_contour1.x / screenWidth, faceBean.landmark.mouth_upper_lip_right_contour1.y / screenHeight));
            setPointUniform(mouthUpperLeft2Loc, new PointF(faceBean.landmark.mouth_upper_lip_left_contour2.x / screenWidth, faceBean.landmark.mouth_upper_lip_left_contour2.y / screenHeight));
            setPointUniform(mouthUpperRight2Loc, new PointF(faceBean.landmark.mouth_upper_lip_right_contour2.x / screenWidth, faceBean.landmark.mouth_upper_lip_right_contour2.y / screenHeight));
            setPointUniform(mouthUpperLeft3Loc, new PointF(faceBean.landmark.mouth_upper_lip_left_contour3.x / screenWidth, faceBean.landmark.mouth_upper_lip_left_contour3.y / screenHeight));
            setPointUniform(mouthUpperRight3Loc, new PointF(faceBean.landmark.mouth_upper_lip_right_contour3.x / screenWidth, faceBean.landmark.mouth_upper_lip_right_contour3.y / screenHeight));
            // The lower-lip top and bottom set the lower-lip thickness in the shader, and the
            // bottom is blended with the jaw midpoints.
            setPointUniform(mouthLowerTopLoc, new PointF(faceBean.landmark.mouth_lower_lip_top.x / screenWidth, faceBean.landmark.mouth_lower_lip_top.y / screenHeight));
            setPointUniform(mouthLowerBottomLoc, new PointF(faceBean.landmark.mouth_lower_lip_bottom.x / screenWidth, faceBean.landmark.mouth_lower_lip_bottom.y / screenHeight));
            setPointUniform(mouthLowerLeft2Loc, new PointF(faceBean.landmark.mouth_lower_lip_left_contour2.x / screenWidth, faceBean.landmark.mouth_lower_lip_left_contour2.y / screenHeight));
            setPointUniform(mouthLowerRight2Loc, new PointF(faceBean.landmark.mouth_lower_lip_right_contour2.x / screenWidth, faceBean.landmark.mouth_lower_lip_right_contour2.y / screenHeight));
            setPointUniform(mouthLowerLeft3Loc, new PointF(faceBean.landmark.mouth_lower_lip_left_contour3.x / screenWidth, faceBean.landmark.mouth_lower_lip_left_contour3.y / screenHeight));
            setPointUniform(mouthLowerRight3Loc, new PointF(faceBean.landmark.mouth_lower_lip_right_contour3.x / screenWidth, faceBean.landmark.mouth_lower_lip_right_contour3.y / screenHeight));
            // contour_left5 goes to location49 and contour_right5 to location50, both through the
            // zygomaLeft location fields.
            setPointUniform(zygomaLeft1Loc, new PointF(faceBean.landmark.contour_left5.x / screenWidth, faceBean.landmark.contour_left5.y / screenHeight));
            setPointUniform(zygomaLeft2Loc, new PointF(faceBean.landmark.contour_right5.x / screenWidth, faceBean.landmark.contour_right5.y / screenHeight));
            // Averages contour points 12 and 13 on each side before normalizing. For example, x =
            // 300 and 310 on a 720-wide frame give 305 / 720 ≈ 0.424.
            setPointUniform(chinShapeLeftLoc, new PointF((faceBean.landmark.contour_left12.x + faceBean.landmark.contour_left13.x) / 2.0f / screenWidth,
                    (faceBean.landmark.contour_left12.y + faceBean.landmark.contour_left13.y) / 2.0f / screenHeight));
            setPointUniform(chinShapeRightLoc, new PointF((faceBean.landmark.contour_right12.x + faceBean.landmark.contour_right13.x) / 2.0f / screenWidth,
                    (faceBean.landmark.contour_right12.y + faceBean.landmark.contour_right13.y) / 2.0f / screenHeight));
            // nose_middle_contour is uploaded directly; the shader anchors the hook-nose warp at
            // or beside it.
            setPointUniform(noseMiddleContourLoc, new PointF(faceBean.landmark.nose_middle_contour.x / screenWidth, faceBean.landmark.nose_middle_contour.y / screenHeight));
            // noseTipLoc weighs nose_left_contour3 and nose_right_contour3 3/8 each and
            // nose_middle_contour 1/4. The hook-nose warp aims along the line to that point.
            setPointUniform(noseTipLoc, new PointF((((faceBean.landmark.nose_left_contour3.x + faceBean.landmark.nose_right_contour3.x) / 2
                    + faceBean.landmark.nose_middle_contour.x) / 4
                    + (faceBean.landmark.nose_left_contour3.x + faceBean.landmark.nose_right_contour3.x) / 4) / screenWidth,
                    (((faceBean.landmark.nose_left_contour3.y + faceBean.landmark.nose_right_contour3.y) / 2
                    + faceBean.landmark.nose_middle_contour.y) / 4
                    + (faceBean.landmark.nose_left_contour3.y + faceBean.landmark.nose_right_contour3.y) / 4) / screenHeight));
            // The inner upper quarter points go to their named uniforms for the inner-eye side
            // stretches.
            setPointUniform(leftEyeUpperRightQuarterLoc, new PointF(faceBean.landmark.left_eye_upper_right_quarter.x / screenWidth, faceBean.landmark.left_eye_upper_right_quarter.y / screenHeight));
            setPointUniform(rightEyeUpperLeftQuarterLoc, new PointF(faceBean.landmark.right_eye_upper_left_quarter.x / screenWidth, faceBean.landmark.right_eye_upper_left_quarter.y / screenHeight));
        }
        // The raw strengths pass through the setters, which turn them into the factors the
        // shader's if tests expect.
        if (imgPara != null) {
            setEyeOuterPara(imgPara.adjustPhotoOuterEye);
            setEyeInnerPara(imgPara.adjustPhotoInnerEye);
            setNosePara(imgPara.adjustPhotoNose);
            setMouthPara(imgPara.adjustPhotoMouth);
            setPhiltrumPara(imgPara.adjustPhotoPhiltrum);
            setHookNosePara(imgPara.adjustPhotoHookNose);
        }
    }

    /**
     * 设置点坐标
     */
    protected void setPointUniform(int location, PointF point) {
        // Uploads one vec2 into the program current at call time, reading point.x and point.y, so
        // point must not be null. A new two-float array is made for each call; count 1 and offset
        // 0 send exactly those two values.
        float[] vec2 = new float[2];
        vec2[0] = point.x;
        vec2[1] = point.y;
        GLES20.glUniform2fv(location, 1, vec2, 0);
    }


    /**
     * Keeps the given references without copying them. Their fields are read at the next
     * onPreDraw, so edits made to the beans before then show up in that frame. Passing null for
     * either bean leaves its uniforms at their last uploaded values.
     */
    public void setFaceData(FppStructBean bean, ImgPARA imgPARA) {
        this.faceBean = bean;
        this.imgPara = imgPARA;
    }
}
