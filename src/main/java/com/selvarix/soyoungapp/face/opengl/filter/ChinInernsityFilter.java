/*
 * Warps an image so the chin looks longer or shorter, using a GLSL fragment shader that moves
 * texture lookups around facial landmarks. setFaceData hands over a landmark set and a parameter
 * set. onInit compiles the shader and caches the uniform locations, so it has to run before
 * onPreDraw. onPreDraw then turns landmark pixel positions into 0..1 coordinates using the size
 * from onSizeChanged, and writes them and the chin strength into those uniforms. With facePara
 * held at 0.999 and the temple, zygoma and chin-shape uniforms never written by this class, only
 * the chin-length warp can change the output.
 */
package com.selvarix.soyoungapp.face.opengl.filter;

import android.content.res.Resources;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.selvarix.soyoungapp.face.facebean.FppStructBean;
import com.selvarix.soyoungapp.face.facebean.ImgPARA;
import com.selvarix.soyoungapp.face.jni.JNI;

/**
 * Subclass of AFilter that fills in its onInit, onSizeChanged and onPreDraw hooks. Every GLES20
 * call here acts on the GL context current on the calling thread, so the setters that touch
 * uniforms and the hooks must run on the thread that owns that context.
 */
public class ChinInernsityFilter extends AFilter {

    /**
     * Parameter set from setFaceData. onPreDraw reads only its adjustPhotoZygoma value and passes
     * it to setChinIntensity as the chin slider. While this is null, this class never writes the
     * chinPara uniform.
     */
    private ImgPARA imgPara;
    //脸部参数
    private int leftContour10Loc;//p_faceleft
    /**
     * Uniform location1, the chin point. The shader uses it twice: as the origin that the
     * chin-length warp moves, and, with the nose point, to place chinCenter 70% of the way from
     * nose to chin.
     */
    private int chinLoc;//p_chin
    /**
     * Uniform location2, the right face contour point. Together with location0 it is read only
     * inside the face-slimming branch, which runs only when facePara is below 0.999.
     */
    private int rightContour10Loc;//p_faceright
    //鼻子参数
    private int noseTipLoc;//p_nose
    //眼睛参数
    private int leftEyeCenterLoc;//p_eyea
    /**
     * Uniform location5. The shader takes its distance from location4 as face_width, and the face,
     * temple and chin-length radii are multiples of it. If both eye points are equal, for example
     * all zero before the first upload, those radii become zero and faceStretch returns no shift.
     */
    private int rightEyeCenterLoc;//p_eyeb
    //脸部参数
    private int leftContour16Loc;//p_chinleft
    private int rightContour16Loc;//p_chinright
    /**
     * Uniform location8, with location9 below, are the temple anchors. The shader places a point
     * 13% or 20% of the temple-to-temple span outward from each one (13% when zygomaPara exceeds
     * 0.6). It warps around that point only when templePara is above 1.001.
     */
    private int leftEyebrowLeftCornerLoc;//p_templeleft
    private int rightEyebrowRightCornerLoc;//p_templeright
    //鼻子参数
    private int noseLeftContour2Loc;//p_noseleft
    private int noseRightContour2Loc;//p_noseright
    private int noseBridge2Loc;//p_noseup
    private int noseBridge3Loc;//p_nosedown
    private int noseBridge1Loc;//p_nosetop
    private int noseLeftContour1Loc;//p_noseLN
    private int noseRightContour1Loc;//p_noseRN
    /**
     * Uniform location17. onPreDraw also averages this point with location18 and location57 to
     * build location58, so moving or renaming these landmarks changes two uniforms.
     */
    private int noseLeftContour3Loc;//p_nosetipleft
    private int noseRightContour3Loc;//p_nosetipright
    //眼睛参数
    private int leftEyeLeftCornerLoc;//p_eyeLLcorner
    private int rightEyeRightCornerLoc;//p_eyeRRcorner
    private int leftEyeRightCornerLoc;//p_eyeLRcorner
    private int rightEyeLeftCornerLoc;//p_eyeRLcorner
    //嘴巴参数
    private int mouthUpperLipTopLoc;//p_mouthUpperTop
    /**
     * Uniform location24, the lower edge of the upper lip. Besides being read as its own point,
     * the shader blends it 30% into location25 and location26 to form the mouthUpLeft and
     * mouthUpRight points.
     */
    private int mouthUpperLipBottomLoc;//p_mouthUpperBottom
    private int mouthUpperLipLeftContour4Loc;//p_mouthUpperLeft4
    private int mouthUpperLipRightContour4Loc;//p_mouthUpperRight4
    private int mouthLeftCornerLoc;//p_mouthLeft
    private int mouthRightCornerLoc;//p_mouthRight
    //眼睛参数
    private int leftEyeTopLoc;//p_eyeUpLeft
    private int leftEyeBottomLoc;//p_eyeDownLeft
    private int rightEyeTopLoc;//p_eyeUpRight
    private int rightEyeBottomLoc;//p_eyeDownRight
    /**
     * Uniform location33. The shader binds two macro names to each of location33 through
     * location36, so these four eye points are read under both names and a change here affects
     * both uses.
     */
    private int leftEyeUpperLeftQuarterLoc;//p_eyeDown0
    private int leftEyeLowerLeftQuarterLoc;//p_eyeDownBegin1
    private int rightEyeUpperRightQuarterLoc;//p_eyeDownBegin2
    private int rightEyeLowerRightQuarterLoc;//p_eyeDown1
    //嘴巴参数
    private int mouthUpperLipLeftContour1Loc;//p_mouthUpperLeft1
    /**
     * Uniforms location37 and location38 define a line. The shader measures the perpendicular
     * distance from location57 to that line with Heron's formula: twice the triangle area divided
     * by the length of the base between the two lip points.
     */
    private int mouthUpperLipRightContour1Loc;//p_mouthUpperRight1
    private int mouthUpperLipLeftContour2Loc;//p_mouthUpperLeft2
    private int mouthUpperLipRightContour2Loc;//p_mouthUpperRight2
    private int mouthUpperLipLeftContour3Loc;//p_mouthUpperLeft3
    private int mouthUpperLipRightContour3Loc;//p_mouthUpperRight3
    private int mouthLowerLipTopLoc;//p_mouthLowerTop
    /**
     * Uniform location44, the bottom of the lower lip. The chin-shape branch builds its two
     * anchors from it: each anchor lies a quarter of the way from this point toward the matching
     * chin-shape point, and the warp pushes away from it.
     */
    private int mouthLowerLipBottomLoc;//p_mouthLowerBottom
    private int mouthLowerLipLeftContour2Loc;//p_mouthLowerLeft2
    private int mouthLowerLipRightContour2Loc;//p_mouthLowerRight2
    private int mouthLowerLipLeftContour3Loc;//p_mouthLowerLeft3
    private int mouthLowerLipRightContour3Loc;//p_mouthLowerRight3
    //脸部参数
    private int zygomaLeft1Loc;//p_zygomaleft1
    /**
     * Uniforms location49 to location54 hold three points per cheek. The zygoma branch moves the
     * middle point (2) toward the line through points 1 and 3, and it runs only when zygomaPara is
     * above zero.
     */
    private int zygomaLeft2Loc;//p_zygomaleft2
    private int zygomaLeft3Loc;//p_zygomaleft3
    private int zygomaRight1Loc;//p_zygomaright1
    private int zygomaRight2Loc;//p_zygomaright2
    private int zygomaRight3Loc;//p_zygomaright3
    /**
     * Uniform location55, which onPreDraw sets to the midpoint of left contour points 12 and 13.
     * The chin-shape branch centres its left warp here and uses this point's distance to the chin
     * point as the radius.
     */
    private int chinShapeLeftLoc; //p_chinshapeleft1
    private int chinShapeRightLoc; //p_chinshaperight1
    //鼻子参数
    private int noseMiddleContourLoc;//p_noseMiddlecontour
    /**
     * Uniform location58, a weighted nose-tip point that onPreDraw computes rather than reading
     * straight from the landmark set.
     */
    private int noseTipAveragedLoc; //p_noseTip
    //眼睛参数
    private int leftEyeUpperRightQuarterLoc;
    /**
     * These two uniforms are looked up by their own names rather than as a numbered location. The
     * shader scales them by 0.72 and 1.28 like the rest.
     */
    private int rightEyeUpperLeftQuarterLoc;
    //参数
    private float viewWidth = 720;
    /**
     * The view width above and this height are the divisors that turn landmark pixel positions
     * into 0..1 texture coordinates. They keep their 720 by 1280 start values until onSizeChanged
     * runs, which matches the shader's fixed 0.72 and 1.28 scale. A zero width or height makes
     * every uploaded coordinate infinite or NaN.
     */
    private float viewHeight = 1280;

    /**
     * Location of chinPara, the only strength uniform whose value this class takes from outside,
     * through setChinIntensity.
     */
    private int chinIntensityLoc;
    /**
     * Location of facePara, which onPreDraw sets to 0.999 before every landmark upload so the
     * face-slimming branch stays off.
     */
    private int faceParaLoc;

    /**
     * Landmark set from setFaceData. While it is null, onPreDraw writes no landmark uniforms, and
     * the program keeps the last points written, or all zeros after linking, since GL uniform
     * values persist in the program object.
     */
    private FppStructBean faceBean;

    /**
     * Hands the Resources to AFilter and sets frame index 0. The GL program itself is built later,
     * in onInit.
     */
    public ChinInernsityFilter(Resources mRes) {
        super(mRes);
        setFrameIndex(0);

    }

    /**
     * Converts the slider value and writes chinPara. Worked values: 0 gives 0.851, 0.5 gives 1.001
     * and 1 gives 1.151. Because 1.001 is exactly the value the shader tests with chinPara !=
     * 1.001, the middle of the slider turns the chin warp off. Values above it push content past
     * the chin outward, and values below pull it toward chinCenter.
     */
    public void setChinIntensity(float value) {
        // maps the 0..1 slider value to a factor around 1.001
        value = 1.001f + (value - 0.5f) * 2.0f * 0.15f;
        // glUniform1f acts on whichever program is current at the call. Calling this while a
        // different program is in use would write into that program's uniform at the same
        // location, or fail if no program is current.
        GLES20.glUniform1f(chinIntensityLoc, value);
    }

    /**
     * Writes one vec2 uniform from a point already in 0..1 texture units. If the location is -1,
     * which glGetUniformLocation returns for a name the linked shader does not keep, the call does
     * nothing. The shader declares these points lowp, whose GLSL ES minimum is range -2..2 at
     * steps of 1/256.
     */
    protected void setLandmarkPoint(int loc, PointF point) {
        // Builds a fresh two-element array on every call, so each frame allocates one small array
        // per landmark written.
        GLES20.glUniform2fv(loc, 1, new float[]{point.x, point.y}, 0);
    }

    /**
     * Stores both references for the next onPreDraw and uploads nothing here, so a change shows
     * only from the next draw. Either argument may be null; onPreDraw then skips the uploads that
     * depend on it.
     */
    public void setFaceData(FppStructBean faceBean, ImgPARA imgPara) {
        this.faceBean = faceBean;
        this.imgPara = imgPara;
    }

    /**
     * Records the size that divides every landmark coordinate in onPreDraw. For example, a
     * landmark at x 360 becomes 0.5 when the width is 720. The landmark pixels must share this
     * size's coordinate space for the warp centres to fall on the face.
     */
    @Override
    protected void onSizeChanged(int width, int height) {
        // Stored as floats so the landmark divides in onPreDraw are float divides; the new size
        // takes effect from the next onPreDraw.
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Builds the program from the vertex source returned by JNI.getvertString and the fragment
     * source below, then caches uniform locations from programHandle. The lookups must follow
     * initProgram because they need the linked program, and onPreDraw depends on these cached
     * ints.
     */
    @Override
    protected void onInit() {
        // The fragment shader scales the texture coordinate and each landmark by 0.72 and 1.28, so
        // distances are measured in a 720 by 1280 aspect. It then runs up to five warps in fixed
        // order: face, temples, cheekbones, chin length and chin shape. Each warp shifts the
        // lookup coordinate newCoord by a faceStretch offset, and each later warp sees the
        // already-shifted coordinate. Finally newCoord is divided back and the input texture is
        // sampled there, so the warps move where pixels are read from, not where they are drawn.
        super.initProgram(JNI.getvertString(), "precision highp float;\n" +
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
                " uniform float chinPara;\n" +
                " uniform float facePara;\n" +
                " uniform float templePara;\n" +
                " uniform float zygomaPara;\n" +
                " uniform float chinShapePara;\n" +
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
                "#define p_noseMiddlecontour location57 //lena\n" +
                "#define p_noseTip location58 //lena\n" +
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
                "    //lena\n" +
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
                "    float radius;    if(facePara<0.999) //CGFloat value = 0.999 - facePara * 0.07;\n" +
                "    {\n" +
                "//        //添加考虑同时添加下巴的影响\n" +
                "//        float facePara1 = facePara;//增加一个中间程度变量\n" +
                "        \n" +
                "        //脸部\n" +
                "        \n" +
                "        //根据颧弓宽度和下颌角宽度的比值调整瘦脸幅度，更新瘦脸参数\n" +
                "        float facePara1=facePara;\n" +
                "//        //颧弓宽度\n" +
                "//        float upDis=distance(zygomaleft1,zygomaleft2);\n" +
                "//        //下颌角宽度\n" +
                "//        float downDis=distance(faceleft,faceright);\n" +
                "//        float ratio=upDis/downDis;\n" +
                "////        float ratio=clamp(1.0/(upDis/downDis),0.0,1.0);\n" +
                "//        if(ratio>1.5)\n" +
                "//            facePara1=0.999 - (0.999-facePara)*0.5;\n" +
                "        \n" +
                "        radius = face_width * 1.0;\n" +
                "        vec2 leftF = faceleft;\n" +
                "        \n" +
                "//        if (facePara<0.964)//瘦脸进度条>0.5时\n" +
                "//        {\n" +
                "//            if (chinShapePara>0.06)//CGFloat value = 0.3*chinShapePara-0.15;\n" +
                "//                facePara1 = 0.999 - (0.999-facePara)*0.80;\n" +
                "//        }\n" +
                "\n" +
                "//        vec2 targetleftF = nose + (leftF - nose) * facePara;//调整前\n" +
                "        vec2 targetleftF = nose + (leftF - nose) * facePara1;//调整后\n" +
                "        \n" +
                "        vec2 leftFplus = vec2(0.0);\n" +
                "        leftFplus = faceStretch(newCoord, leftF, targetleftF, radius, 0.7);\n" +
                "        newCoord = newCoord - leftFplus;\n" +
                "        \n" +
                "        vec2 rightF = faceright;\n" +
                "//        vec2 targetrightF = nose + (rightF - nose) * facePara;//调整前\n" +
                "        vec2 targetrightF = nose + (rightF - nose) * facePara1;//调整后\n" +
                "        \n" +
                "        vec2 rightFplus = vec2(0.0);\n" +
                "        rightFplus = faceStretch(newCoord, rightF, targetrightF, radius, 0.7);\n" +
                "        newCoord = newCoord - rightFplus;\n" +
                "    }    \n" +
                "    \n" +
                "    if(templePara>1.001)\n" +
                "    {\n" +
                "        //太阳穴\n" +
                "        radius = face_width*0.8;\n" +
                "        \n" +
                "        vec2 leftT;//根据颧弓对太阳穴进行调整\n" +
                "        if (zygomaPara>0.6)\n" +
                "            leftT = templeleft + (templeleft-templeright)*0.13;\n" +
                "        else\n" +
                "            leftT = templeleft + (templeleft-templeright)*0.2;\n" +
                "        vec2 targetleftT = templeleft + (leftT - templeleft) * templePara;\n" +
                "        vec2 leftTplus = vec2(0.0);\n" +
                "        leftTplus = faceStretch(newCoord, leftT, targetleftT, radius, 1.0);\n" +
                "        newCoord = newCoord - leftTplus;\n" +
                "        \n" +
                "        vec2 rightT;//根据颧弓对太阳穴进行调整\n" +
                "        if (zygomaPara>0.6)\n" +
                "            rightT = templeright + (templeright-templeleft)*0.13;\n" +
                "        else\n" +
                "            rightT = templeright + (templeright-templeleft)*0.2;\n" +
                "        vec2 targetrightT = templeright + (rightT - templeright) * templePara;\n" +
                "        vec2 rightTplus = vec2(0.0);\n" +
                "        rightTplus = faceStretch(newCoord, rightT, targetrightT, radius, 1.0);\n" +
                "        newCoord = newCoord - rightTplus;\n" +
                "    }\n" +
                "    \n" +
                "    \n" +
                "    if(zygomaPara>0.0)\n" +
                "    {\n" +
                "        //缩颧弓\n" +
                "        if(zygomaleft1.y==zygomaleft3.y)\n" +
                "            radius=0.0;\n" +
                "        else\n" +
                "            radius=distance(zygomaleft2,zygomaleft3)+(distance(zygomaleft2,zygomaleft1)-distance(zygomaleft2,zygomaleft3))*(newCoord.y-zygomaleft3.y)/(zygomaleft1.y-zygomaleft3.y);\n" +
                "        if(radius<0.0||radius>max(distance(zygomaleft2,zygomaleft1),distance(zygomaleft2,zygomaleft3)))\n" +
                "            radius=0.0;\n" +
                "        vec2 leftZ = zygomaleft2;\n" +
                "        vec2 a=zygomaleft2-zygomaleft3;\n" +
                "        vec2 b=zygomaleft1-zygomaleft3;\n" +
                "        float b_b=distance(zygomaleft1,zygomaleft3);\n" +
                "        vec2 stepleft = dot(a,b)*b/(b_b*b_b)-a;\n" +
                "        \n" +
                "        float rate;//根据太阳穴的程度对颧弓进行调整\n" +
                "        if (templePara>0.6)\n" +
                "        {\n" +
                "            rate = 0.60;\n" +
                "        }\n" +
                "        else\n" +
                "        {\n" +
                "            rate = 1.0;\n" +
                "        }\n" +
                "        \n" +
                "        if(zygomaleft2.y==0.0||dot(stepleft,eyeb-eyea)<=0.0)\n" +
                "            radius=0.0;\n" +
                "        else{\n" +
                "            vec2 targetleftZ = zygomaleft2 + stepleft * zygomaPara * rate;\n" +
                "            vec2 leftZplus = vec2(0.0);\n" +
                "            leftZplus = faceStretch(newCoord, leftZ, targetleftZ, radius, 1.0);\n" +
                "            newCoord = newCoord - leftZplus;\n" +
                "//            radius = 0.2*distance(zygomaleft2,zygomaleft1);\n" +
                "//            leftZ = zygomaleft1;\n" +
                "//            targetleftZ = zygomaleft1 + 0.1*stepleft * zygomaPara;\n" +
                "//            leftZplus = faceStretch(newCoord, leftZ, targetleftZ, radius, 0.78);\n" +
                "//            newCoord = newCoord - leftZplus;\n" +
                "//            radius = 0.2*distance(zygomaleft2,zygomaleft3);\n" +
                "//            leftZ = zygomaleft3;\n" +
                "//            targetleftZ = zygomaleft3 + 0.1*stepleft * zygomaPara;\n" +
                "//            leftZplus = faceStretch(newCoord, leftZ, targetleftZ, radius, 0.78);\n" +
                "//            newCoord = newCoord - leftZplus;\n" +
                "        }\n" +
                "        \n" +
                "        if(zygomaright1.y==zygomaright3.y)\n" +
                "            radius=0.0;\n" +
                "        else\n" +
                "            radius=distance(zygomaright2,zygomaright3)+(distance(zygomaright2,zygomaright1)-distance(zygomaright2,zygomaright3))*(newCoord.y-zygomaright3.y)/(zygomaright1.y-zygomaright3.y);\n" +
                "        if(radius<0.0||radius>max(distance(zygomaright2,zygomaright1),distance(zygomaright2,zygomaright3)))\n" +
                "            radius=0.0;\n" +
                "        vec2 rightZ = zygomaright2;\n" +
                "        a=zygomaright2-zygomaright3;\n" +
                "        b=zygomaright1-zygomaright3;\n" +
                "        b_b=distance(zygomaright1,zygomaright3);\n" +
                "        vec2 stepright = dot(a,b)*b/(b_b*b_b)-a;\n" +
                "        \n" +
                "        if (templePara>0.6)//根据太阳穴的程度对颧弓进行调整\n" +
                "        {\n" +
                "            rate = 0.60;\n" +
                "        }\n" +
                "        else\n" +
                "        {\n" +
                "            rate = 1.0;\n" +
                "        }\n" +
                "        \n" +
                "        if(zygomaright2.y==0.0||dot(stepright,eyea-eyeb)<=0.0)\n" +
                "            radius=0.0;\n" +
                "        else{\n" +
                "            vec2 targetrightZ = zygomaright2 + stepright * zygomaPara * rate;\n" +
                "            vec2 rightZplus = vec2(0.0);\n" +
                "            rightZplus = faceStretch(newCoord, rightZ, targetrightZ, radius, 1.0);\n" +
                "            newCoord = newCoord - rightZplus;\n" +
                "//            radius = 0.2*distance(zygomaright2,zygomaright1);\n" +
                "//            rightZ = zygomaright1;\n" +
                "//            targetrightZ = zygomaright1 + 0.1*stepright * zygomaPara;\n" +
                "//            rightZplus = faceStretch(newCoord, rightZ, targetrightZ, radius, 0.78);\n" +
                "//            newCoord = newCoord - rightZplus;\n" +
                "//            radius = 0.2*distance(zygomaright2,zygomaright3);\n" +
                "//            rightZ = zygomaright3;\n" +
                "//            targetrightZ = zygomaright3 + 0.1*stepright * zygomaPara;\n" +
                "//            rightZplus = faceStretch(newCoord, rightZ, targetrightZ, radius, 0.78);\n" +
                "//            newCoord = newCoord - rightZplus;\n" +
                "        }\n" +
                "    }\n" +
                "    if (chinPara!=1.001){//CGFloat value = 1.001 + (chinPara - 0.5) * 2.0 * 0.15;\n" +
                "        radius = face_width*0.8;\n" +
                "        vec2 centerC = chin;//下巴点\n" +
                "        float chinPara1;//内部程度值变量名替换，因为与下巴圆尖重名\n" +
                "        \n" +
                "        chinPara1 = 1.001 + (chinPara - 1.001);\n" +
                "        vec2 targetcenterC = chinCenter + (centerC - chinCenter) * chinPara1;\n" +
                "        vec2 centerCplus = vec2(0.0);\n" +
                "        centerCplus = faceStretch(newCoord, centerC, targetcenterC, radius, 1.0);\n" +
                "        newCoord = newCoord - centerCplus;\n" +
                "} if (chinShapePara != 0.0)\n" +
                "    {\n" +
                "        float chinShapePara1 = chinShapePara;//增加一个中间程度变量\n" +
                "        //下巴圆尖\n" +
                "        radius = distance(chinshapeleft, chin);//半径调整为自适应\n" +
                "        vec2 leftF = chinshapeleft;\n" +
                "//        vec2 targetleftF = leftF + (leftF - mouthLowBottom) * chinShapePara;\n" +
                "//        vec2 targetleftF = leftF + (leftF - mouthLowBottomL) * chinShapePara;//调整前\n" +
                "\n" +
                "        if (chinShapePara>0.06)//下巴圆尖进度条大于0.7时 CGFloat value = 0.3*chinShapePara-0.15;\n" +
                "        { //CGFloat value = 1.001 + (chinPara - 0.5) * 2.0 * 0.15;\n" +
                "            if (facePara<0.999 || chinPara!=1.001)//添加下巴长短因素进去\n" +
                "                chinShapePara1 = (((chinShapePara+0.15)/0.3-0.5)*0.5+0.5) * 0.3 - 0.15;//先将chinShapePara还原回进度条程度值，然后根据>0.5的距离进行缩小，然后+0.5得到新的进度条值，再重新计算chinShapePara\n" +
                "        }\n" +
                "        vec2 targetleftF = leftF + (leftF - mouthLowBottomL) * chinShapePara1;//调整后\n" +
                "\n" +
                "        vec2 leftFplus = vec2(0.0);\n" +
                "        leftFplus = faceStretch(newCoord, leftF, targetleftF, radius, 1.0);\n" +
                "        newCoord = newCoord + leftFplus;\n" +
                "\n" +
                "        radius = distance(chinshaperight, chin);\n" +
                "        vec2 rightF = chinshaperight;\n" +
                "\n" +
                "//        vec2 targetrightF = rightF + (rightF - mouthLowBottom) * chinShapePara;\n" +
                "//        vec2 targetrightF = rightF + (rightF - mouthLowBottomR) * chinShapePara;//调整前\n" +
                "        vec2 targetrightF = rightF + (rightF - mouthLowBottomR) * chinShapePara1;//调整后\n" +
                "\n" +
                "        vec2 rightFplus = vec2(0.0);\n" +
                "        rightFplus = faceStretch(newCoord, rightF, targetrightF, radius, 1.0);\n" +
                "        newCoord = newCoord + rightFplus;\n" +
                "    }    \n" +
                "    vec2 newCoordOri = vec2(newCoord.x/x_a, newCoord.y/y_a);\n" +
                "    gl_FragColor = texture2D(inputImageTexture, newCoordOri);\n" +
                "}");
        //脸部参数
        leftContour10Loc = GLES20.glGetUniformLocation(programHandle, "location0");
        // In the shader, faceStretch(coord, origin, target, radius, curve) returns target minus
        // origin, capped at length radius. It scales that by (1 - distance(coord, origin) /
        // radius), clamped to 0..1 and raised to the power curve. It returns zero when origin
        // equals target or radius is zero, and gives no shift at or beyond radius. Subtracting the
        // result from the lookup coordinate makes content near origin appear moved toward target.
        chinLoc = GLES20.glGetUniformLocation(programHandle, "location1");
        // Uniform location2. When facePara is below 0.999, the shader pulls each side contour
        // point toward nose + (contour - nose) * facePara, with radius face_width and curve 0.7.
        // For example, facePara 0.9 moves the target a tenth of the way toward the nose.
        rightContour10Loc = GLES20.glGetUniformLocation(programHandle, "location2");
        //鼻子参数
        noseTipLoc = GLES20.glGetUniformLocation(programHandle, "location3");
        //眼睛参数
        leftEyeCenterLoc = GLES20.glGetUniformLocation(programHandle, "location4");
        // Location5 pairs with location4. face_width is their distance in scaled units; the radius
        // is face_width for face slimming and 0.8 times it for the temple and chin-length warps.
        rightEyeCenterLoc = GLES20.glGetUniformLocation(programHandle, "location5");
        //脸部参数
        leftContour16Loc = GLES20.glGetUniformLocation(programHandle, "location6");
        rightContour16Loc = GLES20.glGetUniformLocation(programHandle, "location7");
        // The temple warp takes the outward point as its origin and sets its target to templeleft
        // + (leftT - templeleft) * templePara. With templePara 1.2, the target lies a fifth of
        // that outward offset beyond the origin, within a radius of 0.8 face_width. Subtracting
        // the offset makes content appear pushed outward.
        leftEyebrowLeftCornerLoc = GLES20.glGetUniformLocation(programHandle, "location8");
        rightEyebrowRightCornerLoc = GLES20.glGetUniformLocation(programHandle, "location9");
        //鼻子参数
        noseLeftContour2Loc = GLES20.glGetUniformLocation(programHandle, "location10");
        noseRightContour2Loc = GLES20.glGetUniformLocation(programHandle, "location11");
        noseBridge2Loc = GLES20.glGetUniformLocation(programHandle, "location12");
        noseBridge3Loc = GLES20.glGetUniformLocation(programHandle, "location13");
        noseBridge1Loc = GLES20.glGetUniformLocation(programHandle, "location14");
        noseLeftContour1Loc = GLES20.glGetUniformLocation(programHandle, "location15");
        noseRightContour1Loc = GLES20.glGetUniformLocation(programHandle, "location16");
        noseLeftContour3Loc = GLES20.glGetUniformLocation(programHandle, "location17");
        noseRightContour3Loc = GLES20.glGetUniformLocation(programHandle, "location18");
        //眼睛参数
        leftEyeLeftCornerLoc = GLES20.glGetUniformLocation(programHandle, "location19");
        rightEyeRightCornerLoc = GLES20.glGetUniformLocation(programHandle, "location20");
        leftEyeRightCornerLoc = GLES20.glGetUniformLocation(programHandle, "location21");
        rightEyeLeftCornerLoc = GLES20.glGetUniformLocation(programHandle, "location22");
        //嘴巴参数
        mouthUpperLipTopLoc = GLES20.glGetUniformLocation(programHandle, "location23");
        mouthUpperLipBottomLoc = GLES20.glGetUniformLocation(programHandle, "location24");
        mouthUpperLipLeftContour4Loc = GLES20.glGetUniformLocation(programHandle, "location25");
        mouthUpperLipRightContour4Loc = GLES20.glGetUniformLocation(programHandle, "location26");
        mouthLeftCornerLoc = GLES20.glGetUniformLocation(programHandle, "location27");
        mouthRightCornerLoc = GLES20.glGetUniformLocation(programHandle, "location28");
        //眼睛参数
        leftEyeTopLoc = GLES20.glGetUniformLocation(programHandle, "location29");
        leftEyeBottomLoc = GLES20.glGetUniformLocation(programHandle, "location30");
        rightEyeTopLoc = GLES20.glGetUniformLocation(programHandle, "location31");
        rightEyeBottomLoc = GLES20.glGetUniformLocation(programHandle, "location32");
        leftEyeUpperLeftQuarterLoc = GLES20.glGetUniformLocation(programHandle, "location33");
        leftEyeLowerLeftQuarterLoc = GLES20.glGetUniformLocation(programHandle, "location34");
        rightEyeUpperRightQuarterLoc = GLES20.glGetUniformLocation(programHandle, "location35");
        rightEyeLowerRightQuarterLoc = GLES20.glGetUniformLocation(programHandle, "location36");
        //嘴巴参数
        mouthUpperLipLeftContour1Loc = GLES20.glGetUniformLocation(programHandle, "location37");
        mouthUpperLipRightContour1Loc = GLES20.glGetUniformLocation(programHandle, "location38");
        mouthUpperLipLeftContour2Loc = GLES20.glGetUniformLocation(programHandle, "location39");
        mouthUpperLipRightContour2Loc = GLES20.glGetUniformLocation(programHandle, "location40");
        mouthUpperLipLeftContour3Loc = GLES20.glGetUniformLocation(programHandle, "location41");
        mouthUpperLipRightContour3Loc = GLES20.glGetUniformLocation(programHandle, "location42");
        mouthLowerLipTopLoc = GLES20.glGetUniformLocation(programHandle, "location43");
        // In the shader, location44 is mixed as 0.75 of itself plus 0.25 of each chin-shape point
        // to form the two chin-shape anchors. With the lip bottom at y 1000 px and a chin-shape
        // point at y 1200 px, the anchor sits at y 1050.
        mouthLowerLipBottomLoc = GLES20.glGetUniformLocation(programHandle, "location44");
        mouthLowerLipLeftContour2Loc = GLES20.glGetUniformLocation(programHandle, "location45");
        mouthLowerLipRightContour2Loc = GLES20.glGetUniformLocation(programHandle, "location46");
        mouthLowerLipLeftContour3Loc = GLES20.glGetUniformLocation(programHandle, "location47");
        mouthLowerLipRightContour3Loc = GLES20.glGetUniformLocation(programHandle, "location48");
        //脸部参数
        zygomaLeft1Loc = GLES20.glGetUniformLocation(programHandle, "location49");
        // The cheekbone warp's radius changes with the pixel row. It is interpolated linearly from
        // distance(2,3) at point 3's y to distance(2,1) at point 1's y. It is set to zero when
        // points 1 and 3 share a y, or when it falls outside 0 to the larger of those distances.
        // The warp is skipped when point 2's y is zero.
        zygomaLeft2Loc = GLES20.glGetUniformLocation(programHandle, "location50");
        zygomaLeft3Loc = GLES20.glGetUniformLocation(programHandle, "location51");
        zygomaRight1Loc = GLES20.glGetUniformLocation(programHandle, "location52");
        // Radius example for the right cheek: distance(2,3) 0.02, distance(2,1) 0.04, point 3 at y
        // 0.6 and point 1 at y 0.5. A pixel at y 0.55 gives 0.02 + 0.02 * (0.55 - 0.6) / (0.5 -
        // 0.6) = 0.03. The step must point toward the other eye, and it is cut to 60% when
        // templePara exceeds 0.6.
        zygomaRight2Loc = GLES20.glGetUniformLocation(programHandle, "location53");
        zygomaRight3Loc = GLES20.glGetUniformLocation(programHandle, "location54");
        // The chin-shape warp moves each chin-shape point away from its lip anchor by
        // chinShapePara times their gap, with a radius equal to the point's distance from the
        // chin. It adds the offset instead of subtracting it, so a positive value makes outer
        // content appear drawn in toward the anchor.
        chinShapeLeftLoc = GLES20.glGetUniformLocation(programHandle, "location55");
        // When chinShapePara exceeds 0.06 and facePara is below 0.999 or chinPara differs from
        // 1.001, the shader halves the value's distance from the slider middle. It maps the value
        // back with (v + 0.15) / 0.3, moves it halfway toward 0.5, and maps forward with * 0.3 -
        // 0.15. For example, 0.15 becomes slider 1.0, then 0.75, then 0.075.
        chinShapeRightLoc = GLES20.glGetUniformLocation(programHandle, "location56");
        //鼻子参数
        noseMiddleContourLoc = GLES20.glGetUniformLocation(programHandle, "location57");
        noseTipAveragedLoc = GLES20.glGetUniformLocation(programHandle, "location58");
        //眼睛参数
        leftEyeUpperRightQuarterLoc = GLES20.glGetUniformLocation(programHandle, "left_eye_upper_right_quarter");
        // These two names must match the uniform names in the fragment source exactly. A name that
        // does not match yields -1, and the uploads in onPreDraw then do nothing.
        rightEyeUpperLeftQuarterLoc = GLES20.glGetUniformLocation(programHandle, "right_eye_upper_left_quarter");

        // Chin-length trace in texture units, with nose (0.5, 0.5), chin (0.5, 0.8) and eyes at x
        // 0.4 and 0.6. Scaled, chinCenter y = 0.64 + 0.384 * 0.7 = 0.9088. chinPara 1.151 puts the
        // target at 0.9088 + 0.1152 * 1.151 ≈ 1.0414, a shift of about 0.0174, under the radius
        // 0.8 * 0.144 = 0.1152. A pixel on the chin then reads from y ≈ 1.0066, so the chin
        // appears lower.
        chinIntensityLoc = GLES20.glGetUniformLocation(programHandle, "chinPara");
        // facePara also feeds the chin-shape rescale test. With the 0.999 written every frame,
        // that test depends on chinPara alone.
        faceParaLoc = GLES20.glGetUniformLocation(programHandle, "facePara");

    }

    /**
     * Calls AFilter's own preparation first, then writes facePara, then the landmarks, then the
     * chin slider. Uniform writes take effect at the next draw whatever their order among
     * themselves. All of them rely on onInit having filled the location fields first; before that
     * the fields are still 0 and the writes go to whatever uniform sits at location 0.
     */
    @Override
    protected void onPreDraw() {
        // The uniform writes below go to whichever program is current once the parent's
        // preparation has run.
        super.onPreDraw();
        // 0.999 leaves the face contours in place; temple, zygoma and chin shape rest at 0.
        GLES20.glUniform1f(faceParaLoc, 0.999f);

        // Every landmark is divided by the view size, so a point at (360, 640) on a 720 by 1280
        // view is written as (0.5, 0.5).
        if (faceBean != null) {
            // Contour point 10 from each side goes to location0 and location2. The shader reads
            // them only inside the face-slimming branch.
            setLandmarkPoint(leftContour10Loc, new PointF(faceBean.landmark.contour_left10.x / viewWidth, faceBean.landmark.contour_left10.y / viewHeight));
            // The chin contour point is the origin the chin-length warp moves, and the point the
            // chin-shape radii are measured to.
            setLandmarkPoint(chinLoc, new PointF(faceBean.landmark.contour_chin.x / viewWidth, faceBean.landmark.contour_chin.y / viewHeight));
            setLandmarkPoint(rightContour10Loc, new PointF(faceBean.landmark.contour_right10.x / viewWidth, faceBean.landmark.contour_right10.y / viewHeight));
            //鼻子参数
            setLandmarkPoint(noseTipLoc, new PointF(faceBean.landmark.nose_tip.x / viewWidth, faceBean.landmark.nose_tip.y / viewHeight));
            //眼睛参数
            setLandmarkPoint(leftEyeCenterLoc, new PointF(faceBean.landmark.left_eye_center.x / viewWidth, faceBean.landmark.left_eye_center.y / viewHeight));
            // Together with the left eye centre above, this sets face_width and hence the chin
            // warp radius, so eyes detected closer together give a smaller chin warp.
            setLandmarkPoint(rightEyeCenterLoc, new PointF(faceBean.landmark.right_eye_center.x / viewWidth, faceBean.landmark.right_eye_center.y / viewHeight));
            //脸部参数
            setLandmarkPoint(leftContour16Loc, new PointF(faceBean.landmark.contour_left16.x / viewWidth, faceBean.landmark.contour_left16.y / viewHeight));
            setLandmarkPoint(rightContour16Loc, new PointF(faceBean.landmark.contour_right16.x / viewWidth, faceBean.landmark.contour_right16.y / viewHeight));
            // The outer eyebrow corners serve as the temple anchors location8 and location9.
            setLandmarkPoint(leftEyebrowLeftCornerLoc, new PointF(faceBean.landmark.left_eyebrow_left_corner.x / viewWidth, faceBean.landmark.left_eyebrow_left_corner.y / viewHeight));
            setLandmarkPoint(rightEyebrowRightCornerLoc, new PointF(faceBean.landmark.right_eyebrow_right_corner.x / viewWidth, faceBean.landmark.right_eyebrow_right_corner.y / viewHeight));
            //鼻子参数
            setLandmarkPoint(noseLeftContour2Loc, new PointF(faceBean.landmark.nose_left_contour2.x / viewWidth, faceBean.landmark.nose_left_contour2.y / viewHeight));
            setLandmarkPoint(noseRightContour2Loc, new PointF(faceBean.landmark.nose_right_contour2.x / viewWidth, faceBean.landmark.nose_right_contour2.y / viewHeight));
            setLandmarkPoint(noseBridge2Loc, new PointF(faceBean.landmark.nose_bridge2.x / viewWidth, faceBean.landmark.nose_bridge2.y / viewHeight));
            setLandmarkPoint(noseBridge3Loc, new PointF(faceBean.landmark.nose_bridge3.x / viewWidth, faceBean.landmark.nose_bridge3.y / viewHeight));
            setLandmarkPoint(noseBridge1Loc, new PointF(faceBean.landmark.nose_bridge1.x / viewWidth, faceBean.landmark.nose_bridge1.y / viewHeight));
            setLandmarkPoint(noseLeftContour1Loc, new PointF(faceBean.landmark.nose_left_contour1.x / viewWidth, faceBean.landmark.nose_left_contour1.y / viewHeight));
            setLandmarkPoint(noseRightContour1Loc, new PointF(faceBean.landmark.nose_right_contour1.x / viewWidth, faceBean.landmark.nose_right_contour1.y / viewHeight));
            // Contour3 points go to location17 and location18 here and are used again below for
            // the averaged nose tip.
            setLandmarkPoint(noseLeftContour3Loc, new PointF(faceBean.landmark.nose_left_contour3.x / viewWidth, faceBean.landmark.nose_left_contour3.y / viewHeight));
            setLandmarkPoint(noseRightContour3Loc, new PointF(faceBean.landmark.nose_right_contour3.x / viewWidth, faceBean.landmark.nose_right_contour3.y / viewHeight));
            //眼睛参数
            setLandmarkPoint(leftEyeLeftCornerLoc, new PointF(faceBean.landmark.left_eye_left_corner.x / viewWidth, faceBean.landmark.left_eye_left_corner.y / viewHeight));
            setLandmarkPoint(rightEyeRightCornerLoc, new PointF(faceBean.landmark.right_eye_right_corner.x / viewWidth, faceBean.landmark.right_eye_right_corner.y / viewHeight));
            setLandmarkPoint(leftEyeRightCornerLoc, new PointF(faceBean.landmark.left_eye_right_corner.x / viewWidth, faceBean.landmark.left_eye_right_corner.y / viewHeight));
            setLandmarkPoint(rightEyeLeftCornerLoc, new PointF(faceBean.landmark.right_eye_left_corner.x / viewWidth, faceBean.landmark.right_eye_left_corner.y / viewHeight));
            //嘴巴参数
            setLandmarkPoint(mouthUpperLipTopLoc, new PointF(faceBean.landmark.mouth_upper_lip_top.x / viewWidth, faceBean.landmark.mouth_upper_lip_top.y / viewHeight));
            setLandmarkPoint(mouthUpperLipBottomLoc, new PointF(faceBean.landmark.mouth_upper_lip_bottom.x / viewWidth, faceBean.landmark.mouth_upper_lip_bottom.y / viewHeight));
            setLandmarkPoint(mouthUpperLipLeftContour4Loc, new PointF(faceBean.landmark.mouth_upper_lip_left_contour4.x / viewWidth, faceBean.landmark.mouth_upper_lip_left_contour4.y / viewHeight));
            setLandmarkPoint(mouthUpperLipRightContour4Loc, new PointF(faceBean.landmark.mouth_upper_lip_right_contour4.x / viewWidth, faceBean.landmark.mouth_upper_lip_right_contour4.y / viewHeight));
            setLandmarkPoint(mouthLeftCornerLoc, new PointF(faceBean.landmark.mouth_left_corner.x / viewWidth, faceBean.landmark.mouth_left_corner.y / viewHeight));
            setLandmarkPoint(mouthRightCornerLoc, new PointF(faceBean.landmark.mouth_right_corner.x / viewWidth, faceBean.landmark.mouth_right_corner.y / viewHeight));
            //眼睛参数
            setLandmarkPoint(leftEyeTopLoc, new PointF(faceBean.landmark.left_eye_top.x / viewWidth, faceBean.landmark.left_eye_top.y / viewHeight));
            setLandmarkPoint(leftEyeBottomLoc, new PointF(faceBean.landmark.left_eye_bottom.x / viewWidth, faceBean.landmark.left_eye_bottom.y / viewHeight));
            setLandmarkPoint(rightEyeTopLoc, new PointF(faceBean.landmark.right_eye_top.x / viewWidth, faceBean.landmark.right_eye_top.y / viewHeight));
            setLandmarkPoint(rightEyeBottomLoc, new PointF(faceBean.landmark.right_eye_bottom.x / viewWidth, faceBean.landmark.right_eye_bottom.y / viewHeight));
            // The four quarter points go in as left upper, left lower, right upper and right
            // lower. This order lines up with the p_eyeLLUp, p_eyeLLDown, p_eyeRRUp and
            // p_eyeRRDown names the shader gives location33 to location36.
            setLandmarkPoint(leftEyeUpperLeftQuarterLoc, new PointF(faceBean.landmark.left_eye_upper_left_quarter.x / viewWidth, faceBean.landmark.left_eye_upper_left_quarter.y / viewHeight));
            setLandmarkPoint(leftEyeLowerLeftQuarterLoc, new PointF(faceBean.landmark.left_eye_lower_left_quarter.x / viewWidth, faceBean.landmark.left_eye_lower_left_quarter.y / viewHeight));
            setLandmarkPoint(rightEyeUpperRightQuarterLoc, new PointF(faceBean.landmark.right_eye_upper_right_quarter.x / viewWidth, faceBean.landmark.right_eye_upper_right_quarter.y / viewHeight));
            setLandmarkPoint(rightEyeLowerRightQuarterLoc, new PointF(faceBean.landmark.right_eye_lower_right_quarter.x / viewWidth, faceBean.landmark.right_eye_lower_right_quarter.y / viewHeight));
            //嘴巴参数
            setLandmarkPoint(mouthUpperLipLeftContour1Loc, new PointF(faceBean.landmark.mouth_upper_lip_left_contour1.x / viewWidth, faceBean.landmark.mouth_upper_lip_left_contour1.y / viewHeight));
            setLandmarkPoint(mouthUpperLipRightContour1Loc, new PointF(faceBean.landmark.mouth_upper_lip_right_contour1.x / viewWidth, faceBean.landmark.mouth_upper_lip_right_contour1.y / viewHeight));
            setLandmarkPoint(mouthUpperLipLeftContour2Loc, new PointF(faceBean.landmark.mouth_upper_lip_left_contour2.x / viewWidth, faceBean.landmark.mouth_upper_lip_left_contour2.y / viewHeight));
            setLandmarkPoint(mouthUpperLipRightContour2Loc, new PointF(faceBean.landmark.mouth_upper_lip_right_contour2.x / viewWidth, faceBean.landmark.mouth_upper_lip_right_contour2.y / viewHeight));
            setLandmarkPoint(mouthUpperLipLeftContour3Loc, new PointF(faceBean.landmark.mouth_upper_lip_left_contour3.x / viewWidth, faceBean.landmark.mouth_upper_lip_left_contour3.y / viewHeight));
            setLandmarkPoint(mouthUpperLipRightContour3Loc, new PointF(faceBean.landmark.mouth_upper_lip_right_contour3.x / viewWidth, faceBean.landmark.mouth_upper_lip_right_contour3.y / viewHeight));
            setLandmarkPoint(mouthLowerLipTopLoc, new PointF(faceBean.landmark.mouth_lower_lip_top.x / viewWidth, faceBean.landmark.mouth_lower_lip_top.y / viewHeight));
            // The bottom of the lower lip; the shader builds the two chin-shape anchors from it.
            setLandmarkPoint(mouthLowerLipBottomLoc, new PointF(faceBean.landmark.mouth_lower_lip_bottom.x / viewWidth, faceBean.landmark.mouth_lower_lip_bottom.y / viewHeight));
            setLandmarkPoint(mouthLowerLipLeftContour2Loc, new PointF(faceBean.landmark.mouth_lower_lip_left_contour2.x / viewWidth, faceBean.landmark.mouth_lower_lip_left_contour2.y / viewHeight));
            setLandmarkPoint(mouthLowerLipRightContour2Loc, new PointF(faceBean.landmark.mouth_lower_lip_right_contour2.x / viewWidth, faceBean.landmark.mouth_lower_lip_right_contour2.y / viewHeight));
            setLandmarkPoint(mouthLowerLipLeftContour3Loc, new PointF(faceBean.landmark.mouth_lower_lip_left_contour3.x / viewWidth, faceBean.landmark.mouth_lower_lip_left_contour3.y / viewHeight));
            setLandmarkPoint(mouthLowerLipRightContour3Loc, new PointF(faceBean.landmark.mouth_lower_lip_right_contour3.x / viewWidth, faceBean.landmark.mouth_lower_lip_right_contour3.y / viewHeight));
            // location55 is the midpoint of left contour points 12 and 13. For example, (200, 900)
            // and (220, 960) give (210, 930) before the divide. The left chin-shape warp is
            // centred on it.
            setLandmarkPoint(chinShapeLeftLoc, new PointF((faceBean.landmark.contour_left12.x + faceBean.landmark.contour_left13.x) / 2.0f / viewWidth, (faceBean.landmark.contour_left12.y + faceBean.landmark.contour_left13.y) / 2.0f / viewHeight));
            // Right-side counterpart, built the same way from right contour points 12 and 13.
            setLandmarkPoint(chinShapeRightLoc, new PointF((faceBean.landmark.contour_right12.x + faceBean.landmark.contour_right13.x) / 2.0f / viewWidth, (faceBean.landmark.contour_right12.y + faceBean.landmark.contour_right13.y) / 2.0f / viewHeight));
            setLandmarkPoint(noseMiddleContourLoc, new PointF(faceBean.landmark.nose_middle_contour.x / viewWidth, faceBean.landmark.nose_middle_contour.y / viewHeight));
            // With L and R the contour3 points and M the middle contour, this works out to 3(L +
            // R) / 8 + M / 4, weights that add up to 1. For example, L.x 300, R.x 420 and M.x 360
            // give (360 + 360) / 4 + 720 / 4 = 360 before the divide.
            setLandmarkPoint(noseTipAveragedLoc, new PointF((((faceBean.landmark.nose_left_contour3.x + faceBean.landmark.nose_right_contour3.x) / 2 + faceBean.landmark.nose_middle_contour.x) / 4 + (faceBean.landmark.nose_left_contour3.x + faceBean.landmark.nose_right_contour3.x) / 4) / viewWidth, (((faceBean.landmark.nose_left_contour3.y + faceBean.landmark.nose_right_contour3.y) / 2 + faceBean.landmark.nose_middle_contour.y) / 4 + (faceBean.landmark.nose_left_contour3.y + faceBean.landmark.nose_right_contour3.y) / 4) / viewHeight));
            //眼睛参数
            setLandmarkPoint(leftEyeUpperRightQuarterLoc, new PointF(faceBean.landmark.left_eye_upper_right_quarter.x / viewWidth, faceBean.landmark.left_eye_upper_right_quarter.y / viewHeight));
            // These last two writes go to the uniforms looked up by name rather than as numbered
            // locations.
            setLandmarkPoint(rightEyeUpperLeftQuarterLoc, new PointF(faceBean.landmark.right_eye_upper_left_quarter.x / viewWidth, faceBean.landmark.right_eye_upper_left_quarter.y / viewHeight));
        }
        // Without a parameter set, chinPara keeps the value last written, or zero after linking,
        // which is not 1.001. The chin branch then runs with chinCenter as its target and pulls
        // content toward a point 70% of the way from nose to chin, as far as the radius allows.
        if (imgPara != null) {
            // adjustPhotoZygoma is taken as the 0..1 chin slider. Values outside that range carry
            // on linearly, so 2 gives 1.451, while faceStretch still caps the shift at the radius.
            setChinIntensity(imgPara.adjustPhotoZygoma);
        }
    }

}
