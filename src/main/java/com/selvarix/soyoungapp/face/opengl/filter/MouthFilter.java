/*
 * Warps the camera frame so the lips look thicker or thinner, by shifting texture lookups near lip
 * landmarks in a fragment shader. onInit compiles the shader and caches the location of each
 * landmark uniform and of lipsThickPara. setFaceData and onSizeChanged store the face data and the
 * frame size that later draws read. Each onPreDraw divides the stored landmark pixel positions by
 * that size, uploads them as normalized vec2 uniforms, and turns the lip slider value from
 * imgParam into lipsThickPara. The location fields stay 0 until onInit fills them, so onInit must
 * run before the first onPreDraw.
 */
package com.selvarix.soyoungapp.face.opengl.filter;

import android.content.res.Resources;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.selvarix.soyoungapp.face.facebean.FppStructBean;
import com.selvarix.soyoungapp.face.facebean.ImgPARA;
import com.selvarix.soyoungapp.face.jni.JNI;

/**
 * 嘴形变特效
 */
public class MouthFilter extends AFilter {

    //画面大小（点均放射到这个大小）
    private float SCREEN_WIDTH = 720.0f;
    /**
     * This height and SCREEN_WIDTH above are the divisors onPreDraw uses to turn landmark pixel
     * coordinates into 0..1 texture coordinates; the 720 by 1280 defaults hold until onSizeChanged
     * replaces them. Example: a landmark at x = 360 on a 720-wide frame becomes 0.5. A zero width
     * or height makes the quotients infinite or NaN.
     */
    private float SCREEN_HEIGHY = 1280.0f;

    // Uniform locations of the landmark points (location0..location58 in the fragment shader)
    private int contourLeft10Loc;
    /**
     * Each int field here caches one glGetUniformLocation result from onInit and is passed to
     * setPointUniform in onPreDraw. Most field names follow the landmark uploaded to them, while
     * the shader knows only locationN and renames it with #define. The pairing therefore lives
     * only in the name string passed to glGetUniformLocation, so keep field, landmark and index in
     * step when editing.
     */
    private int contourChinLoc;
    private int contourRight10Loc;
    private int noseTipLoc;
    private int leftEyeCenterLoc;
    private int rightEyeCenterLoc;
    private int contourLeft16Loc;
    private int contourRight16Loc;
    private int  leftEyebrowLeftCornerLoc;
    private int  rightEyebrowRightCornerLoc;
    private int  noseLeftContour2Loc;
    private int  noseRightContour2Loc;
    private int  noseBridge2Loc;
    private int  noseBridge3Loc;
    private int  noseBridge1Loc;
    private int  noseLeftContour1Loc;
    /**
     * Holds the location of location16, which onPreDraw fills with nose_right_contour1 and the
     * shader calls p_noseRN.
     */
    private int  location16LeftLoc;
    private int  noseLeftContour3Loc;
    private int  noseRightContour3Loc;
    private int  leftEyeLeftCornerLoc;
    private int  rightEyeRightCornerLoc;
    private int  leftEyeRightCornerLoc;
    private int  rightEyeLeftCornerLoc;
    /**
     * The lip branch of the shader reads the landmarks behind these lip fields: upper top and
     * bottom, the left mouth corner, upper contour 1 and 2 pairs, and lower top, bottom, contour 2
     * and contour 3 pairs. faceStretch caps each offset's length at the radius and returns a zero
     * offset when the offset length or the radius is zero. A lip point that coincides with its
     * reference point therefore moves nothing.
     */
    private int  mouthUpperLipTopLoc;
    private int  mouthUpperLipBottomLoc;
    private int  mouthUpperLipLeftContour4Loc;
    private int  mouthUpperLipRightContour4Loc;
    private int  mouthLeftCornerLoc;
    private int  mouthRightCornerLoc;
    private int  leftEyeTopLoc;
    private int  leftEyeBottomLoc;
    private int  rightEyeTopLoc;
    private int  rightEyeBottomLoc;
    /**
     * Locations 33 to 36 each carry two macro names in the shader, p_eyeDown0 and p_eyeLLUp for 33
     * and so on, so one upload here feeds both names.
     */
    private int  leftEyeUpperLeftQuarterLoc;
    private int  leftEyeLowerLeftQuarterLoc;
    private int  rightEyeUpperRightQuarterLoc;
    private int  rightEyeLowerRightQuarterLoc;
    private int  mouthUpperLipLeftContour1Loc;
    private int  mouthUpperLipRightContour1Loc;
    private  int mouthUpperLipLeftContour2Loc;
   private int  mouthUpperLipRightContour2Loc;
    private int  mouthUpperLipLeftContour3Loc;
   private int  mouthUpperLipRightContour3Loc;
   private int  mouthLowerLipTopLoc;
   private int  mouthLowerLipBottomLoc;
   private int  mouthLowerLipLeftContour2Loc;
   private int  mouthLowerLipRightContour2Loc;
   private int  mouthLowerLipLeftContour3Loc;
   private int  mouthLowerLipRightContour3Loc;
    /**
     * Location 49, which the shader names p_zygomaleft1; onPreDraw writes contour_left5 into it.
     * contourRight5Loc likewise writes contour_right5 into location50, the slot the shader calls
     * p_zygomaleft2.
     */
    private int  contourLeft5Loc;
    private int  contourRight5Loc;
    private int  zygomaLeft3Loc;
    private int  zygomaRight1Loc;
    private int  zygomaRight2Loc;
    private int  zygomaRight3Loc;
    /**
     * Location 55 (p_chinshapeleft1) gets the midpoint of contour_left12 and contour_left13 rather
     * than a single landmark; chinShapeRight1Loc gets the matching right-side midpoint.
     */
    private int  chinShapeLeft1Loc;
    private int  chinShapeRight1Loc;
    private int  noseMiddleContourLoc;
    /**
     * Location 58 (p_noseTip) receives a point that onPreDraw blends from the two nose contour3
     * points and nose_middle_contour, not a raw landmark.
     */
    private int  noseTipCenterLoc;
    /**
     * Unlike the numbered uniforms, these two are looked up by their own shader names,
     * left_eye_upper_right_quarter and right_eye_upper_left_quarter.
     */
    private int  leftEyeUpperRightQuarterLoc;
   private int  rightEyeUpperLeftQuarterLoc;
    /**
     * Location of lipsThickPara. For each lip point P the shader aims at P + (P - R) * k *
     * lipsThickPara. R is the upper-lip bottom for upper points and the lower-lip top for lower
     * points. k is 1 for the upper top and lower bottom, 0.9 for upper contour 1 and lower contour
     * 3, and 0.8 for both contour 2 pairs. A value of exactly 0 skips every step, and GL starts
     * the uniform at 0 after linking.
     */
    private int  lipsThickParaLoc;

    /**
     * Last face landmarks handed to setFaceData; onPreDraw reads its landmark fields on every
     * draw. While it is null no point uniform is written, so the shader keeps the points from the
     * previous upload, or zeros if there never was one.
     */
    private FppStructBean faceStruct;
    /**
     * Last adjustment parameters from setFaceData; only adjustPhotoLipsThick is read from it, and
     * while it is null lipsThickPara keeps whatever value it held before.
     */
    private ImgPARA imgParam;

    /**
     * Forwards the resources to the base filter and sets frame index 0; no GL work happens here,
     * since the program and the uniform locations are created in onInit.
     */
    public MouthFilter(Resources mRes){
        super(mRes);
        setFrameIndex(0);
    }

    /**
     * Converts the lip slider value into the shader's signed strength. A larger slider value gives
     * a smaller parameter, and the sign decides whether each lip target lies beyond the lip point
     * or back toward its reference point. glUniform1f writes into the program currently in use, so
     * the value reaches this shader only while its program is bound.
     */
    public void setLipsThick(float lipsThick) {
        // Worked values: lipsThick 0 gives 0.15, 0.5 gives 0.15 - 0.15 = 0, which switches the
        // shader's lip branch off, and 1 gives -0.15.
        float param = 0.15f - lipsThick * 0.3f;
        GLES20.glUniform1f(lipsThickParaLoc, param);
    }

    /**
     * Uploads one vec2 point. Like every glUniform call it targets the program in use, and GL
     * ignores a location of -1 without raising an error.
     */
    protected void setPointUniform(final int location, final PointF point) {
        // Wraps x and y in a new two-element array on each call, so every point upload allocates;
        // with count 1 and offset 0 GL reads exactly those two floats.
        GLES20.glUniform2fv(location, 1, new float[]{point.x, point.y}, 0);
    }

    /**
     * Only stores the two references; nothing is uploaded until onPreDraw, which reads them on
     * each draw, so later changes made to these same objects also show up. Either argument may be
     * null, and onPreDraw then skips the matching uploads.
     */
    public void setFaceData(FppStructBean faceStruct, ImgPARA imgParam) {
        this.faceStruct = faceStruct;
        this.imgParam = imgParam;
    }

    /**
     * Records the frame size that onPreDraw divides landmark positions by, so the landmarks must
     * be in pixels of this same size for the normalized uniforms to land on the right texels. Only
     * the divisors change; the shader's fixed x_a and y_a stay at 0.72 and 1.28.
     */
    @Override
    protected void onSizeChanged(int width, int height) {
        // The new divisors take effect from the next onPreDraw; points already uploaded stay
        // scaled by the old size until then.
        SCREEN_WIDTH = width;
        SCREEN_HEIGHY = height;
    }

    /**
     * Builds the program and caches the uniform locations. It calls GLES20 directly, so it has to
     * run on a thread with a current GL context.
     */
    @Override
    protected void onInit(){
        // The vertex shader text comes from native code. It must supply the varying
        // textureCoordinate that the fragment shader below reads, or the program will not link.
        String VERTEX_SHADER = JNI.getvertString();
        // The shader multiplies the texture coordinate and every landmark by x_a = 0.72 and y_a =
        // 1.28, works in that space, and divides back before sampling. Distances therefore weigh x
        // and y in a 720:1280 proportion, and the falloff circles are round on screen only for
        // frames of that shape. When lipsThickPara is nonzero it runs ten faceStretch steps, five
        // on the upper lip and then five on the lower. Each step adds its offset to newCoord
        // before the next, so later steps measure distance from an already moved coordinate.
        String FRAGMENT_SHADER = "" +
                "precision highp float;\n" +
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
                " uniform float lipsThickPara;\n" +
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
                "#define p_noseMiddlecontour location57 //jing\n" +
                "#define p_noseTip location58 //jing\n" +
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
                "    //jing\n" +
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
                "    float radius;//嘴唇\n" +
                "    vec2 upperLip;\n" +
                "    vec2 targetupperLip;\n" +
                "    vec2 upperLipplus;\n" +
                "    vec2 lowerLip;\n" +
                "    vec2 targetlowerLip;\n" +
                "    vec2 lowerLipplus;\n" +
                "    \n" +
                "    if(lipsThickPara!=0.0)\n" +
                "    {\n" +
                "        //滑动条向右嘴唇变厚，向左变薄\n" +
                "        //上嘴唇变厚、薄\n" +
                "        radius = distance(mouthUpBottom,mouthLeft)*0.4;\n" +
                "        upperLip = mouthUpTop;\n" +
                "        targetupperLip = mouthUpTop + (mouthUpTop - mouthUpBottom) * lipsThickPara;\n" +
                "        upperLipplus = vec2(0.0);\n" +
                "        upperLipplus = faceStretch(newCoord, upperLip, targetupperLip, radius, 1.0);\n" +
                "        newCoord = newCoord + upperLipplus;\n" +
                "        upperLip = mouthUpLeft1;\n" +
                "        targetupperLip = mouthUpLeft1 + (mouthUpLeft1 - mouthUpBottom) * 0.9 * lipsThickPara;\n" +
                "        upperLipplus = faceStretch(newCoord, upperLip, targetupperLip, radius, 1.0);\n" +
                "        newCoord = newCoord + upperLipplus;\n" +
                "        upperLip = mouthUpRight1;\n" +
                "        targetupperLip = mouthUpRight1 + (mouthUpRight1 - mouthUpBottom) * 0.9 * lipsThickPara;\n" +
                "        upperLipplus = faceStretch(newCoord, upperLip, targetupperLip, radius, 1.0);\n" +
                "        newCoord = newCoord + upperLipplus;\n" +
                "        upperLip = mouthUpLeft2;\n" +
                "        targetupperLip = mouthUpLeft2 + (mouthUpLeft2 - mouthUpBottom) * 0.8 * lipsThickPara;\n" +
                "        upperLipplus = faceStretch(newCoord, upperLip, targetupperLip, radius, 1.0);\n" +
                "        newCoord = newCoord + upperLipplus;\n" +
                "        upperLip = mouthUpRight2;\n" +
                "        targetupperLip = mouthUpRight2 + (mouthUpRight2 - mouthUpBottom) * 0.8 * lipsThickPara;\n" +
                "        upperLipplus = faceStretch(newCoord, upperLip, targetupperLip, radius, 1.0);\n" +
                "        newCoord = newCoord + upperLipplus;\n" +
                "        \n" +
                "        //下嘴唇变厚、薄\n" +
                "        radius = distance(mouthLowTop,mouthLeft)*0.4;\n" +
                "        lowerLip = mouthLowBottom;\n" +
                "        targetlowerLip = mouthLowBottom + (mouthLowBottom - mouthLowTop) * lipsThickPara;\n" +
                "        lowerLipplus = vec2(0.0);\n" +
                "        lowerLipplus = faceStretch(newCoord, lowerLip, targetlowerLip, radius, 1.0);\n" +
                "        newCoord = newCoord + lowerLipplus;\n" +
                "        lowerLip = mouthLowLeft3;\n" +
                "        targetlowerLip = mouthLowLeft3 + (mouthLowLeft3 - mouthLowTop) * 0.9 * lipsThickPara;\n" +
                "        lowerLipplus = faceStretch(newCoord, lowerLip, targetlowerLip, radius, 1.0);\n" +
                "        newCoord = newCoord + lowerLipplus;\n" +
                "        lowerLip = mouthLowRight3;\n" +
                "        targetlowerLip = mouthLowRight3 + (mouthLowRight3 - mouthLowTop) * 0.9 * lipsThickPara;\n" +
                "        lowerLipplus = faceStretch(newCoord, lowerLip, targetlowerLip, radius, 1.0);\n" +
                "        newCoord = newCoord + lowerLipplus;\n" +
                "        lowerLip = mouthLowLeft2;\n" +
                "        targetlowerLip = mouthLowLeft2 + (mouthLowLeft2 - mouthLowTop) * 0.8 * lipsThickPara;\n" +
                "        lowerLipplus = faceStretch(newCoord, lowerLip, targetlowerLip, radius, 1.0);\n" +
                "        newCoord = newCoord + lowerLipplus;\n" +
                "        lowerLip = mouthLowRight2;\n" +
                "        targetlowerLip = mouthLowRight2 + (mouthLowRight2 - mouthLowTop) * 0.8 * lipsThickPara;\n" +
                "        lowerLipplus = faceStretch(newCoord, lowerLip, targetlowerLip, radius, 1.0);\n" +
                "        newCoord = newCoord + lowerLipplus;\n" +
                "    }    \n" +
                "    vec2 newCoordOri = vec2(newCoord.x/x_a, newCoord.y/y_a);\n" +
                "    gl_FragColor = texture2D(inputImageTexture, newCoordOri);\n" +
                "}";

        // Compiles and links the two sources; programHandle comes from this call, so the uniform
        // lookups below must stay after it.
        loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);

        // Each lookup pairs a field with a locationN name by index. A name that the linker does
        // not keep as an active uniform yields -1, and uploads to -1 are dropped by GL, so a wrong
        // name here gives no error, only no visible effect.
        contourLeft10Loc = GLES20.glGetUniformLocation(programHandle, "location0");
        contourChinLoc = GLES20.glGetUniformLocation(programHandle, "location1");
        contourRight10Loc = GLES20.glGetUniformLocation(programHandle, "location2");
        noseTipLoc = GLES20.glGetUniformLocation(programHandle, "location3");
        leftEyeCenterLoc = GLES20.glGetUniformLocation(programHandle, "location4");
        rightEyeCenterLoc = GLES20.glGetUniformLocation(programHandle, "location5");
        contourLeft16Loc = GLES20.glGetUniformLocation(programHandle, "location6");
        contourRight16Loc = GLES20.glGetUniformLocation(programHandle, "location7");
        leftEyebrowLeftCornerLoc = GLES20.glGetUniformLocation(programHandle, "location8");
        rightEyebrowRightCornerLoc = GLES20.glGetUniformLocation(programHandle, "location9");
        noseLeftContour2Loc = GLES20.glGetUniformLocation(programHandle, "location10");
        noseRightContour2Loc = GLES20.glGetUniformLocation(programHandle, "location11");
        noseBridge2Loc = GLES20.glGetUniformLocation(programHandle, "location12");
        noseBridge3Loc = GLES20.glGetUniformLocation(programHandle, "location13");
        noseBridge1Loc = GLES20.glGetUniformLocation(programHandle, "location14");
        noseLeftContour1Loc = GLES20.glGetUniformLocation(programHandle, "location15");
        location16LeftLoc = GLES20.glGetUniformLocation(programHandle, "location16");
        noseLeftContour3Loc = GLES20.glGetUniformLocation(programHandle, "location17");
        noseRightContour3Loc = GLES20.glGetUniformLocation(programHandle, "location18");
        leftEyeLeftCornerLoc = GLES20.glGetUniformLocation(programHandle, "location19");
        rightEyeRightCornerLoc = GLES20.glGetUniformLocation(programHandle, "location20");
        leftEyeRightCornerLoc = GLES20.glGetUniformLocation(programHandle, "location21");
        rightEyeLeftCornerLoc = GLES20.glGetUniformLocation(programHandle, "location22");
        mouthUpperLipTopLoc = GLES20.glGetUniformLocation(programHandle, "location23");
        mouthUpperLipBottomLoc = GLES20.glGetUniformLocation(programHandle, "location24");
        mouthUpperLipLeftContour4Loc = GLES20.glGetUniformLocation(programHandle, "location25");
        mouthUpperLipRightContour4Loc = GLES20.glGetUniformLocation(programHandle, "location26");
        mouthLeftCornerLoc = GLES20.glGetUniformLocation(programHandle, "location27");
        mouthRightCornerLoc = GLES20.glGetUniformLocation(programHandle, "location28");
        leftEyeTopLoc = GLES20.glGetUniformLocation(programHandle, "location29");
        leftEyeBottomLoc = GLES20.glGetUniformLocation(programHandle, "location30");
        rightEyeTopLoc = GLES20.glGetUniformLocation(programHandle, "location31");
        rightEyeBottomLoc = GLES20.glGetUniformLocation(programHandle, "location32");
        leftEyeUpperLeftQuarterLoc = GLES20.glGetUniformLocation(programHandle, "location33");
        leftEyeLowerLeftQuarterLoc = GLES20.glGetUniformLocation(programHandle, "location34");
        rightEyeUpperRightQuarterLoc = GLES20.glGetUniformLocation(programHandle, "location35");
        rightEyeLowerRightQuarterLoc = GLES20.glGetUniformLocation(programHandle, "location36");
        mouthUpperLipLeftContour1Loc = GLES20.glGetUniformLocation(programHandle, "location37");
        mouthUpperLipRightContour1Loc = GLES20.glGetUniformLocation(programHandle, "location38");
        mouthUpperLipLeftContour2Loc = GLES20.glGetUniformLocation(programHandle, "location39");
        mouthUpperLipRightContour2Loc = GLES20.glGetUniformLocation(programHandle, "location40");
        mouthUpperLipLeftContour3Loc = GLES20.glGetUniformLocation(programHandle, "location41");
        mouthUpperLipRightContour3Loc = GLES20.glGetUniformLocation(programHandle, "location42");
        mouthLowerLipTopLoc = GLES20.glGetUniformLocation(programHandle, "location43");
        mouthLowerLipBottomLoc = GLES20.glGetUniformLocation(programHandle, "location44");
        mouthLowerLipLeftContour2Loc = GLES20.glGetUniformLocation(programHandle, "location45");
        mouthLowerLipRightContour2Loc = GLES20.glGetUniformLocation(programHandle, "location46");
        mouthLowerLipLeftContour3Loc = GLES20.glGetUniformLocation(programHandle, "location47");
        mouthLowerLipRightContour3Loc = GLES20.glGetUniformLocation(programHandle, "location48");
        contourLeft5Loc = GLES20.glGetUniformLocation(programHandle, "location49");
        contourRight5Loc = GLES20.glGetUniformLocation(programHandle, "location50");
        zygomaLeft3Loc = GLES20.glGetUniformLocation(programHandle, "location51");
        zygomaRight1Loc = GLES20.glGetUniformLocation(programHandle, "location52");
        zygomaRight2Loc = GLES20.glGetUniformLocation(programHandle, "location53");
        zygomaRight3Loc = GLES20.glGetUniformLocation(programHandle, "location54");
        chinShapeLeft1Loc = GLES20.glGetUniformLocation(programHandle, "location55");
        chinShapeRight1Loc = GLES20.glGetUniformLocation(programHandle, "location56");
        noseMiddleContourLoc = GLES20.glGetUniformLocation(programHandle, "location57");
        noseTipCenterLoc = GLES20.glGetUniformLocation(programHandle, "location58");
        // These two names are declared as uniforms, and inside main they are shadowed by local
        // vec2 variables of the same name that hold the scaled values.
        leftEyeUpperRightQuarterLoc = GLES20.glGetUniformLocation(programHandle, "left_eye_upper_right_quarter");
        rightEyeUpperLeftQuarterLoc = GLES20.glGetUniformLocation(programHandle, "right_eye_upper_left_quarter");
        // lipsThickPara has no precision qualifier, so it takes the highp float default declared
        // at the top of the shader.
        lipsThickParaLoc = GLES20.glGetUniformLocation(programHandle, "lipsThickPara");


    }

    /**
     * Runs the base preparation first, then uploads this frame's landmark and strength uniforms.
     * glUniform writes to the program in use, so these uploads reach this shader only if its
     * program is bound at this point.
     */
    @Override
    protected void onPreDraw(){
        super.onPreDraw();
        // Each point is divided by the current frame size: a mouth corner at (400, 900) on a 720
        // by 1280 frame becomes (0.5556, 0.7031).
        if (faceStruct != null) {
            // contour_left10 goes to location0, which the shader calls p_faceleft; the uploads
            // below follow the same one-landmark-per-location pattern except where noted.
            setPointUniform(contourLeft10Loc, new PointF(faceStruct.landmark.contour_left10.x / SCREEN_WIDTH, faceStruct.landmark.contour_left10.y / SCREEN_HEIGHY));
            setPointUniform(contourChinLoc,new PointF(faceStruct.landmark.contour_chin.x / SCREEN_WIDTH, faceStruct.landmark.contour_chin.y / SCREEN_HEIGHY));
            setPointUniform(contourRight10Loc, new PointF(faceStruct.landmark.contour_right10.x / SCREEN_WIDTH, faceStruct.landmark.contour_right10.y / SCREEN_HEIGHY));
            setPointUniform(noseTipLoc, new PointF(faceStruct.landmark.nose_tip.x / SCREEN_WIDTH, faceStruct.landmark.nose_tip.y / SCREEN_HEIGHY));
            setPointUniform(leftEyeCenterLoc, new PointF(faceStruct.landmark.left_eye_center.x / SCREEN_WIDTH, faceStruct.landmark.left_eye_center.y / SCREEN_HEIGHY));
            setPointUniform(rightEyeCenterLoc, new PointF(faceStruct.landmark.right_eye_center.x / SCREEN_WIDTH, faceStruct.landmark.right_eye_center.y / SCREEN_HEIGHY));
            setPointUniform(contourLeft16Loc, new PointF(faceStruct.landmark.contour_left16.x / SCREEN_WIDTH, faceStruct.landmark.contour_left16.y / SCREEN_HEIGHY));
            setPointUniform(contourRight16Loc, new PointF(faceStruct.landmark.contour_right16.x / SCREEN_WIDTH, faceStruct.landmark.contour_right16.y / SCREEN_HEIGHY));
            setPointUniform(leftEyebrowLeftCornerLoc, new PointF(faceStruct.landmark.left_eyebrow_left_corner.x / SCREEN_WIDTH, faceStruct.landmark.left_eyebrow_left_corner.y / SCREEN_HEIGHY));
            setPointUniform(rightEyebrowRightCornerLoc, new PointF(faceStruct.landmark.right_eyebrow_right_corner.x / SCREEN_WIDTH, faceStruct.landmark.right_eyebrow_right_corner.y / SCREEN_HEIGHY));
            setPointUniform(noseLeftContour2Loc, new PointF(faceStruct.landmark.nose_left_contour2.x / SCREEN_WIDTH, faceStruct.landmark.nose_left_contour2.y / SCREEN_HEIGHY));
            setPointUniform(noseRightContour2Loc, new PointF(faceStruct.landmark.nose_right_contour2.x / SCREEN_WIDTH, faceStruct.landmark.nose_right_contour2.y / SCREEN_HEIGHY));
            setPointUniform(noseBridge2Loc, new PointF(faceStruct.landmark.nose_bridge2.x / SCREEN_WIDTH, faceStruct.landmark.nose_bridge2.y / SCREEN_HEIGHY));
            setPointUniform(noseBridge3Loc, new PointF(faceStruct.landmark.nose_bridge3.x / SCREEN_WIDTH, faceStruct.landmark.nose_bridge3.y / SCREEN_HEIGHY));
            setPointUniform(noseBridge1Loc, new PointF(faceStruct.landmark.nose_bridge1.x / SCREEN_WIDTH, faceStruct.landmark.nose_bridge1.y / SCREEN_HEIGHY));
            setPointUniform(noseLeftContour1Loc, new PointF(faceStruct.landmark.nose_left_contour1.x / SCREEN_WIDTH, faceStruct.landmark.nose_left_contour1.y / SCREEN_HEIGHY));
            setPointUniform(location16LeftLoc, new PointF(faceStruct.landmark.nose_right_contour1.x / SCREEN_WIDTH, faceStruct.landmark.nose_right_contour1.y / SCREEN_HEIGHY));
            setPointUniform(noseLeftContour3Loc, new PointF(faceStruct.landmark.nose_left_contour3.x / SCREEN_WIDTH, faceStruct.landmark.nose_left_contour3.y / SCREEN_HEIGHY));
            setPointUniform(noseRightContour3Loc, new PointF(faceStruct.landmark.nose_right_contour3.x / SCREEN_WIDTH, faceStruct.landmark.nose_right_contour3.y / SCREEN_HEIGHY));
            setPointUniform(leftEyeLeftCornerLoc, new PointF(faceStruct.landmark.left_eye_left_corner.x / SCREEN_WIDTH, faceStruct.landmark.left_eye_left_corner.y / SCREEN_HEIGHY));
            setPointUniform(rightEyeRightCornerLoc, new PointF(faceStruct.landmark.right_eye_right_corner.x / SCREEN_WIDTH, faceStruct.landmark.right_eye_right_corner.y / SCREEN_HEIGHY));
            setPointUniform(leftEyeRightCornerLoc, new PointF(faceStruct.landmark.left_eye_right_corner.x / SCREEN_WIDTH, faceStruct.landmark.left_eye_right_corner.y / SCREEN_HEIGHY));
            setPointUniform(rightEyeLeftCornerLoc, new PointF(faceStruct.landmark.right_eye_left_corner.x / SCREEN_WIDTH, faceStruct.landmark.right_eye_left_corner.y / SCREEN_HEIGHY));
            // These two points set the upper-lip axis: each upper target is pushed along the line
            // from mouth_upper_lip_bottom through the point, scaled by lipsThickPara.
            setPointUniform(mouthUpperLipTopLoc, new PointF(faceStruct.landmark.mouth_upper_lip_top.x / SCREEN_WIDTH, faceStruct.landmark.mouth_upper_lip_top.y / SCREEN_HEIGHY));
            setPointUniform(mouthUpperLipBottomLoc, new PointF(faceStruct.landmark.mouth_upper_lip_bottom.x / SCREEN_WIDTH, faceStruct.landmark.mouth_upper_lip_bottom.y / SCREEN_HEIGHY));
            setPointUniform(mouthUpperLipLeftContour4Loc, new PointF(faceStruct.landmark.mouth_upper_lip_left_contour4.x / SCREEN_WIDTH, faceStruct.landmark.mouth_upper_lip_left_contour4.y / SCREEN_HEIGHY));
            setPointUniform(mouthUpperLipRightContour4Loc, new PointF(faceStruct.landmark.mouth_upper_lip_right_contour4.x / SCREEN_WIDTH, faceStruct.landmark.mouth_upper_lip_right_contour4.y / SCREEN_HEIGHY));
            // mouth_left_corner sets both radii: 0.4 times its distance to the upper-lip bottom
            // for the upper steps, and 0.4 times its distance to the lower-lip top for the lower
            // steps. Example: a distance of 0.1 in scaled space gives radius 0.04.
            setPointUniform(mouthLeftCornerLoc, new PointF(faceStruct.landmark.mouth_left_corner.x / SCREEN_WIDTH, faceStruct.landmark.mouth_left_corner.y / SCREEN_HEIGHY));
            setPointUniform(mouthRightCornerLoc, new PointF(faceStruct.landmark.mouth_right_corner.x / SCREEN_WIDTH, faceStruct.landmark.mouth_right_corner.y / SCREEN_HEIGHY));
            setPointUniform(leftEyeTopLoc, new PointF(faceStruct.landmark.left_eye_top.x / SCREEN_WIDTH, faceStruct.landmark.left_eye_top.y / SCREEN_HEIGHY));
            setPointUniform(leftEyeBottomLoc, new PointF(faceStruct.landmark.left_eye_bottom.x / SCREEN_WIDTH, faceStruct.landmark.left_eye_bottom.y / SCREEN_HEIGHY));
            setPointUniform(rightEyeTopLoc, new PointF(faceStruct.landmark.right_eye_top.x / SCREEN_WIDTH, faceStruct.landmark.right_eye_top.y / SCREEN_HEIGHY));
            setPointUniform(rightEyeBottomLoc, new PointF(faceStruct.landmark.right_eye_bottom.x / SCREEN_WIDTH, faceStruct.landmark.right_eye_bottom.y / SCREEN_HEIGHY));
            setPointUniform(leftEyeUpperLeftQuarterLoc, new PointF(faceStruct.landmark.left_eye_upper_left_quarter.x / SCREEN_WIDTH, faceStruct.landmark.left_eye_upper_left_quarter.y / SCREEN_HEIGHY));
            setPointUniform(leftEyeLowerLeftQuarterLoc, new PointF(faceStruct.landmark.left_eye_lower_left_quarter.x / SCREEN_WIDTH, faceStruct.landmark.left_eye_lower_left_quarter.y / SCREEN_HEIGHY));
            setPointUniform(rightEyeUpperRightQuarterLoc, new PointF(faceStruct.landmark.right_eye_upper_right_quarter.x / SCREEN_WIDTH, faceStruct.landmark.right_eye_upper_right_quarter.y / SCREEN_HEIGHY));
            setPointUniform(rightEyeLowerRightQuarterLoc, new PointF(faceStruct.landmark.right_eye_lower_right_quarter.x / SCREEN_WIDTH, faceStruct.landmark.right_eye_lower_right_quarter.y / SCREEN_HEIGHY));
            setPointUniform(mouthUpperLipLeftContour1Loc, new PointF(faceStruct.landmark.mouth_upper_lip_left_contour1.x / SCREEN_WIDTH, faceStruct.landmark.mouth_upper_lip_left_contour1.y / SCREEN_HEIGHY));
            setPointUniform(mouthUpperLipRightContour1Loc, new PointF(faceStruct.landmark.mouth_upper_lip_right_contour1.x / SCREEN_WIDTH, faceStruct.landmark.mouth_upper_lip_right_contour1.y / SCREEN_HEIGHY));
            setPointUniform(mouthUpperLipLeftContour2Loc, new PointF(faceStruct.landmark.mouth_upper_lip_left_contour2.x / SCREEN_WIDTH, faceStruct.landmark.mouth_upper_lip_left_contour2.y / SCREEN_HEIGHY));
            setPointUniform(mouthUpperLipRightContour2Loc, new PointF(faceStruct.landmark.mouth_upper_lip_right_contour2.x / SCREEN_WIDTH, faceStruct.landmark.mouth_upper_lip_right_contour2.y / SCREEN_HEIGHY));
            setPointUniform(mouthUpperLipLeftContour3Loc, new PointF(faceStruct.landmark.mouth_upper_lip_left_contour3.x / SCREEN_WIDTH, faceStruct.landmark.mouth_upper_lip_left_contour3.y / SCREEN_HEIGHY));
            setPointUniform(mouthUpperLipRightContour3Loc, new PointF(faceStruct.landmark.mouth_upper_lip_right_contour3.x / SCREEN_WIDTH, faceStruct.landmark.mouth_upper_lip_right_contour3.y / SCREEN_HEIGHY));
            // mouth_lower_lip_top is the reference for the lower steps: the lower bottom and the
            // contour 2 and 3 points are pushed along lines from it.
            setPointUniform(mouthLowerLipTopLoc, new PointF(faceStruct.landmark.mouth_lower_lip_top.x / SCREEN_WIDTH, faceStruct.landmark.mouth_lower_lip_top.y / SCREEN_HEIGHY));
            setPointUniform(mouthLowerLipBottomLoc, new PointF(faceStruct.landmark.mouth_lower_lip_bottom.x / SCREEN_WIDTH, faceStruct.landmark.mouth_lower_lip_bottom.y / SCREEN_HEIGHY));
            setPointUniform(mouthLowerLipLeftContour2Loc, new PointF(faceStruct.landmark.mouth_lower_lip_left_contour2.x / SCREEN_WIDTH, faceStruct.landmark.mouth_lower_lip_left_contour2.y / SCREEN_HEIGHY));
            setPointUniform(mouthLowerLipRightContour2Loc, new PointF(faceStruct.landmark.mouth_lower_lip_right_contour2.x / SCREEN_WIDTH, faceStruct.landmark.mouth_lower_lip_right_contour2.y / SCREEN_HEIGHY));
            setPointUniform(mouthLowerLipLeftContour3Loc, new PointF(faceStruct.landmark.mouth_lower_lip_left_contour3.x / SCREEN_WIDTH, faceStruct.landmark.mouth_lower_lip_left_contour3.y / SCREEN_HEIGHY));
            setPointUniform(mouthLowerLipRightContour3Loc, new PointF(faceStruct.landmark.mouth_lower_lip_right_contour3.x / SCREEN_WIDTH, faceStruct.landmark.mouth_lower_lip_right_contour3.y / SCREEN_HEIGHY));
            setPointUniform(contourLeft5Loc, new PointF(faceStruct.landmark.contour_left5.x / SCREEN_WIDTH, faceStruct.landmark.contour_left5.y / SCREEN_HEIGHY));
            setPointUniform(contourRight5Loc, new PointF(faceStruct.landmark.contour_right5.x / SCREEN_WIDTH, faceStruct.landmark.contour_right5.y / SCREEN_HEIGHY));
            // Averages contour_left12 and contour_left13 before normalizing. Example: x values 200
            // and 220 give 210, and 210 / 720 = 0.2917.
            setPointUniform(chinShapeLeft1Loc, new PointF((faceStruct.landmark.contour_left12.x + faceStruct.landmark.contour_left13.x)/2.0f / SCREEN_WIDTH,
                    (faceStruct.landmark.contour_left12.y + faceStruct.landmark.contour_left13.y)/2.0f / SCREEN_HEIGHY));
            // Same midpoint on the right side, from contour_right12 and contour_right13.
            setPointUniform(chinShapeRight1Loc, new PointF((faceStruct.landmark.contour_right12.x + faceStruct.landmark.contour_right13.x)/2.0f / SCREEN_WIDTH,
                    (faceStruct.landmark.contour_right12.y + faceStruct.landmark.contour_right13.y)/2.0f / SCREEN_HEIGHY));
            // nose_middle_contour is uploaded as is here and is also mixed into the blended point
            // below.
            setPointUniform(noseMiddleContourLoc, new PointF(faceStruct.landmark.nose_middle_contour.x / SCREEN_WIDTH, faceStruct.landmark.nose_middle_contour.y / SCREEN_HEIGHY));
            // Works out to 0.75 times the midpoint of the two contour3 points plus 0.25 times
            // nose_middle_contour. Example with x values 300 and 340 and a middle of 330: (320 +
            // 330) / 4 + 640 / 4 = 162.5 + 160 = 322.5, which equals 0.75 * 320 + 0.25 * 330, and
            // the result is then divided by the width. The 2 and 4 here are int literals, unlike
            // the 2.0f above, so the averages keep fractions only if the landmark coordinates are
            // floating point.
            setPointUniform(noseTipCenterLoc, new PointF(((((faceStruct.landmark.nose_left_contour3.x + faceStruct.landmark.nose_right_contour3.x)/2
                    + faceStruct.landmark.nose_middle_contour.x)/4
                    + (faceStruct.landmark.nose_left_contour3.x + faceStruct.landmark.nose_right_contour3.x)/4) / SCREEN_WIDTH),
                    ((((faceStruct.landmark.nose_left_contour3.y + faceStruct.landmark.nose_right_contour3.y)/2
                            + faceStruct.landmark.nose_middle_contour.y)/4
                            + (faceStruct.landmark.nose_left_contour3.y + faceStruct.landmark.nose_right_contour3.y)/4) / SCREEN_HEIGHY)));
            setPointUniform(leftEyeUpperRightQuarterLoc, new PointF(faceStruct.landmark.left_eye_upper_right_quarter.x / SCREEN_WIDTH, faceStruct.landmark.left_eye_upper_right_quarter.y / SCREEN_HEIGHY));
            setPointUniform(rightEyeUpperLeftQuarterLoc, new PointF(faceStruct.landmark.right_eye_upper_left_quarter.x / SCREEN_WIDTH, faceStruct.landmark.right_eye_upper_left_quarter.y / SCREEN_HEIGHY));
        }
        // Without parameters lipsThickPara is left as it was, so the strength from an earlier
        // frame keeps applying to the new landmarks.
        if (imgParam != null) {
            // Example with lipsThick 0, so lipsThickPara = 0.15: if the upper-lip top sits 0.02
            // from its bottom in scaled space, its target lies 0.003 further out along that line.
            // A fragment exactly on the top shifts its lookup by the full 0.003, one half a radius
            // away by 0.0015, and one a radius or more away not at all. The drop-off comes from
            // faceStretch scaling the offset by clamp(1 - distance / radius, 0, 1) raised to curve
            // 1.
            setLipsThick(imgParam.adjustPhotoLipsThick);
        }
    }
}
