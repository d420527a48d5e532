package com.selvarix.soyoungapp.face.opengl.filter;

/**
 * 功能：下眼下至
 */
public class EyeDownFram {


    /**
     * In the third stretch of the first branch, the target is scaled by eyeDownPara. The
     * target lies 1.05 times eyeDownPara times the eyeDown0-to-eyeDownBegin2 distance from
     * eyeDown0, and the radius is 0.4 of that distance. faceStretch caps the push at the radius.
     * With a distance of 0.1, the centre moves 0.105 times eyeDownPara, at most 0.04.
     */
    public static String eyeDownFragmentShader = "precision highp float;\n" +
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
            " uniform float eyeDownPara;\n" +
            " uniform float eyeDownFlag;\n" +
            " \n" +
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
            "    float radius; if(eyeDownFlag<1.0&&eyeDownPara>0.0)\n" +
            "    {\n" +
            "        //下眼下至(局部区域形变，下侧外眼角区域)\n" +
            "        vec2 canthus;\n" +
            "        vec2 targetcanthus;\n" +
            "        vec2 canthusplus;\n" +
            "        \n" +
            "        radius = distance(eyeDownBegin1,eyeDown1)*1.1;\n" +
            "        canthus = eyeDownBegin1;\n" +
            "        targetcanthus = canthus + 1.3*(eyeDownBegin1 - eyeDown0) * eyeDownPara;\n" +
            "        canthusplus = faceStretch(newCoord, canthus, targetcanthus, radius, 1.0);\n" +
            "        newCoord = newCoord - canthusplus;\n" +
            "        \n" +
            "        canthus = 0.5*(eyeDownBegin1+eyeDownBegin2);\n" +
            "        radius = distance(canthus,eyeDown1)*0.9;\n" +
            "        targetcanthus = canthus + 0.4*(eyeDownBegin2 - eyeDown0) * eyeDownPara;\n" +
            "        canthusplus = faceStretch(newCoord, canthus, targetcanthus, radius, 1.0);\n" +
            "        newCoord = newCoord - canthusplus;\n" +
            "        \n" +
            "        //防止眼球形变，从location6向location0、location1方向推\n" +
            "        canthus = eyeDown0;\n" +
            "        radius = distance(canthus,eyeDownBegin2)*0.4;\n" +
            "        targetcanthus = canthus + 1.05*(canthus - eyeDownBegin2) * eyeDownPara;\n" +
            "        canthusplus = faceStretch(newCoord, canthus, targetcanthus, radius, 1.0);\n" +
            "        newCoord = newCoord - canthusplus;\n" +
            "    }\n" +
            "    \n" +
            "    if(eyeDownFlag>0.0&&eyeDownPara>0.0)\n" +
            "    {\n" +
            "        //下眼下至（局部形变后，下眼睑向下少量拉伸）\n" +
            "        vec2 begin;\n" +
            "        vec2 target;\n" +
            "        vec2 plus;\n" +
            "        //左眼\n" +
            "        radius = distance(eyeLLDown,eyea);\n" +
            "        begin = eyeDownLeft;//eyeLLDown*0.8+eyea*0.2;\n" +
            "        target = begin + 0.2*(eyeLLDown - eyeLLUp) * eyeDownPara;\n" +
            "        plus = faceStretch(newCoord, begin, target, radius, 1.0);\n" +
            "        newCoord = newCoord - plus;\n" +
            "        \n" +
            "        //右眼\n" +
            "        radius = distance(eyeRRDown,eyeb);\n" +
            "        begin = eyeDownRight;//eyeRRDown*0.8+eyeb*0.2;\n" +
            "        target = begin + 0.2*(eyeRRDown - eyeRRUp) * eyeDownPara;\n" +
            "        plus = faceStretch(newCoord, begin, target, radius, 1.0);\n" +
            "        newCoord = newCoord - plus;\n" +
            "    }" +
            "    vec2 newCoordOri = vec2(newCoord.x/x_a, newCoord.y/y_a);\n" +
            "    gl_FragColor = texture2D(inputImageTexture, newCoordOri);\n" +
            "}";

}
