/*
 * Builds the landmark polylines and size measures that AiMainActivity draws over a face. Each line
 * builder reads named points from an FPP_LandMark and returns a new list of point lists, one inner
 * list per polyline, in a fixed order. Every point is wrapped in an AiPointBean with a second
 * value of 1 or 2. AiMainActivity calls contourLines, eyeLines and browNoseLines in that order as
 * its stages advance. The class keeps no state, so calls are independent.
 */
package com.selvarix.soyoungapp.face;

import com.selvarix.soyoungapp.face.bean.AiPointBean;
import com.selvarix.soyoungapp.face.facebean.FPP_LandMark;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method dereferences the landmark directly, so a null landmark or a null point field throws
 * at first access.
 */
public class AiPointHelper {
    //脸型线条
    public static List<List<AiPointBean>> contourLines(FPP_LandMark landmark) {
        // Returns ten polylines: four face-outline lines, then six mouth lines.
        List<List<AiPointBean>> lineList = new ArrayList<>();

        // The left cheek line runs down contour_left2, 4, 6 and 10, with the second values
        // alternating 1, 2, 1, 2; the right line mirrors it.
        List<AiPointBean> left = new ArrayList<>();
        left.add(new AiPointBean(landmark.contour_left2, 1));
        left.add(new AiPointBean(landmark.contour_left4, 2));
        left.add(new AiPointBean(landmark.contour_left6, 1));
        left.add(new AiPointBean(landmark.contour_left10, 2));

        lineList.add(left);

        List<AiPointBean> right = new ArrayList<>();
        right.add(new AiPointBean(landmark.contour_right2, 1));
        right.add(new AiPointBean(landmark.contour_right4, 2));
        right.add(new AiPointBean(landmark.contour_right6, 1));
        right.add(new AiPointBean(landmark.contour_right10, 2));

        lineList.add(right);

        // Each chin line starts at contour_chin and climbs to contour_left10 or contour_right10,
        // meeting the cheek line's last point, so the four lines outline the face.
        List<AiPointBean> leftChin = new ArrayList<>();
        leftChin.add(new AiPointBean(landmark.contour_chin, 1));
        leftChin.add(new AiPointBean(landmark.contour_left16, 2));
        leftChin.add(new AiPointBean(landmark.contour_left14, 1));
        leftChin.add(new AiPointBean(landmark.contour_left10, 2));

        lineList.add(leftChin);

        List<AiPointBean> rightChin = new ArrayList<>();
        rightChin.add(new AiPointBean(landmark.contour_chin, 1));
        rightChin.add(new AiPointBean(landmark.contour_right16, 2));
        rightChin.add(new AiPointBean(landmark.contour_right14, 1));
        rightChin.add(new AiPointBean(landmark.contour_right10, 2));

        lineList.add(rightChin);

        //嘴巴线条
        List<AiPointBean> mouthUpperLeft = new ArrayList<>();
        // All three left mouth lines start at the upper lip's left contour3, tagged 2, and fan out
        // to the upper lip top, the upper lip bottom and the lower lip bottom.
        mouthUpperLeft.add(new AiPointBean(landmark.mouth_upper_lip_left_contour3, 2));
        mouthUpperLeft.add(new AiPointBean(landmark.mouth_upper_lip_left_contour1, 1));
        mouthUpperLeft.add(new AiPointBean(landmark.mouth_upper_lip_top, 2));

        lineList.add(mouthUpperLeft);

        List<AiPointBean> mouthLowerLeft = new ArrayList<>();
        mouthLowerLeft.add(new AiPointBean(landmark.mouth_upper_lip_left_contour3, 2));
        mouthLowerLeft.add(new AiPointBean(landmark.mouth_upper_lip_left_contour4, 1));
        mouthLowerLeft.add(new AiPointBean(landmark.mouth_upper_lip_bottom, 2));

        lineList.add(mouthLowerLeft);

        // Runs through the lower lip's left contour3 on its way to the lower lip bottom.
        List<AiPointBean> mouthLeftv = new ArrayList<>();
        mouthLeftv.add(new AiPointBean(landmark.mouth_upper_lip_left_contour3, 2));
        mouthLeftv.add(new AiPointBean(landmark.mouth_lower_lip_left_contour3, 1));
        mouthLeftv.add(new AiPointBean(landmark.mouth_lower_lip_bottom, 2));

        lineList.add(mouthLeftv);

        // The right mouth lines mirror the left ones, starting from the upper lip's right
        // contour3.
        List<AiPointBean> mouthUpperRight = new ArrayList<>();
        mouthUpperRight.add(new AiPointBean(landmark.mouth_upper_lip_right_contour3, 2));
        mouthUpperRight.add(new AiPointBean(landmark.mouth_upper_lip_right_contour1, 1));
        mouthUpperRight.add(new AiPointBean(landmark.mouth_upper_lip_top, 2));

        lineList.add(mouthUpperRight);

        List<AiPointBean> mouthLowerRight = new ArrayList<>();
        mouthLowerRight.add(new AiPointBean(landmark.mouth_upper_lip_right_contour3, 2));
        mouthLowerRight.add(new AiPointBean(landmark.mouth_upper_lip_right_contour4, 1));
        mouthLowerRight.add(new AiPointBean(landmark.mouth_upper_lip_bottom, 2));

        lineList.add(mouthLowerRight);

        List<AiPointBean> mouthRightv = new ArrayList<>();
        mouthRightv.add(new AiPointBean(landmark.mouth_upper_lip_right_contour3, 2));
        mouthRightv.add(new AiPointBean(landmark.mouth_lower_lip_right_contour3, 1));
        mouthRightv.add(new AiPointBean(landmark.mouth_lower_lip_bottom, 2));

        lineList.add(mouthRightv);

        return lineList;
    }

    //眉毛鼻子连线
    public static List<List<AiPointBean>> browNoseLines(FPP_LandMark landmark) {
        // Returns ten polylines: four brow lines, three short nose lines, two nose side lines and
        // one nostril arc; brow points are all tagged 1.
        List<List<AiPointBean>> lineList = new ArrayList<>();

        // Each brow is drawn as two lines sharing the same end corners, one through the upper
        // quarters and one through the lower quarters, which together enclose the brow.
        List<AiPointBean> left = new ArrayList<>();
        left.add(new AiPointBean(landmark.right_eyebrow_lower_left_corner, 1));
        left.add(new AiPointBean(landmark.right_eyebrow_upper_left_quarter, 1));
        left.add(new AiPointBean(landmark.right_eyebrow_upper_right_quarter, 1));
        left.add(new AiPointBean(landmark.right_eyebrow_right_corner, 1));
        lineList.add(left);

        List<AiPointBean> leftd = new ArrayList<>();
        leftd.add(new AiPointBean(landmark.right_eyebrow_lower_left_corner, 1));
        leftd.add(new AiPointBean(landmark.right_eyebrow_lower_left_quarter, 1));
        leftd.add(new AiPointBean(landmark.right_eyebrow_lower_right_quarter, 1));
        leftd.add(new AiPointBean(landmark.right_eyebrow_right_corner, 1));
        lineList.add(leftd);

        List<AiPointBean> right = new ArrayList<>();
        right.add(new AiPointBean(landmark.left_eyebrow_lower_right_corner, 1));
        right.add(new AiPointBean(landmark.left_eyebrow_upper_right_quarter, 1));
        right.add(new AiPointBean(landmark.left_eyebrow_upper_left_quarter, 1));
        right.add(new AiPointBean(landmark.left_eyebrow_left_corner, 1));
        lineList.add(right);

        List<AiPointBean> rightd = new ArrayList<>();
        rightd.add(new AiPointBean(landmark.left_eyebrow_lower_right_corner, 1));
        rightd.add(new AiPointBean(landmark.left_eyebrow_lower_right_quarter, 1));
        rightd.add(new AiPointBean(landmark.left_eyebrow_lower_left_quarter, 1));
        rightd.add(new AiPointBean(landmark.left_eyebrow_left_corner, 1));
        lineList.add(rightd);

        // A two-point line from nose_bridge1 down to nose_tip.
        List<AiPointBean> t = new ArrayList<>();
        t.add(new AiPointBean(landmark.nose_bridge1, 1));
        t.add(new AiPointBean(landmark.nose_tip, 2));
        lineList.add(t);

        // nl and nr join nose_tip to contour1 on each side, forming a wedge under the bridge.
        List<AiPointBean> nl = new ArrayList<>();
        nl.add(new AiPointBean(landmark.nose_tip, 2));
        nl.add(new AiPointBean(landmark.nose_left_contour1, 1));
        lineList.add(nl);

        List<AiPointBean> nr = new ArrayList<>();
        nr.add(new AiPointBean(landmark.nose_tip, 2));
        nr.add(new AiPointBean(landmark.nose_right_contour1, 1));
        lineList.add(nr);

        // Runs from nose_bridge1 down the left contour through points 1, 2, 3 and 5 to
        // nose_middle_contour, with both ends tagged 2 and the inner points 1; nrr mirrors it on
        // the right.
        List<AiPointBean> nll = new ArrayList<>();
        nll.add(new AiPointBean(landmark.nose_bridge1, 2));
        nll.add(new AiPointBean(landmark.nose_left_contour1, 1));
        nll.add(new AiPointBean(landmark.nose_left_contour2, 1));
        nll.add(new AiPointBean(landmark.nose_left_contour3, 1));
        nll.add(new AiPointBean(landmark.nose_left_contour5, 1));
        nll.add(new AiPointBean(landmark.nose_middle_contour, 2));
        lineList.add(nll);

        List<AiPointBean> nrr = new ArrayList<>();
        nrr.add(new AiPointBean(landmark.nose_bridge1, 2));
        nrr.add(new AiPointBean(landmark.nose_right_contour1, 1));
        nrr.add(new AiPointBean(landmark.nose_right_contour2, 1));
        nrr.add(new AiPointBean(landmark.nose_right_contour3, 1));
        nrr.add(new AiPointBean(landmark.nose_right_contour5, 1));
        nrr.add(new AiPointBean(landmark.nose_middle_contour, 2));
        lineList.add(nrr);

        // Links left contour3, nose_tip and right contour3, tagged 1, 2, 2.
        List<AiPointBean> arcl = new ArrayList<>();
        arcl.add(new AiPointBean(landmark.nose_left_contour3, 1));
        arcl.add(new AiPointBean(landmark.nose_tip, 2));
        arcl.add(new AiPointBean(landmark.nose_right_contour3, 2));
        lineList.add(arcl);

        return lineList;
    }

    //眼睛连线
    public static List<List<AiPointBean>> eyeLines(FPP_LandMark landmark) {
        // Returns four polylines, an upper and a lower arc for each eye; the arcs run in opposite
        // directions between the same two corners, so each pair closes a loop, and only the last
        // point of each arc is tagged 2.
        List<List<AiPointBean>> lineList = new ArrayList<>();

        List<AiPointBean> right01 = new ArrayList<>();
        right01.add(new AiPointBean(landmark.right_eye_left_corner, 1));
        right01.add(new AiPointBean(landmark.right_eye_upper_left_quarter, 1));
        right01.add(new AiPointBean(landmark.right_eye_top, 1));
        right01.add(new AiPointBean(landmark.right_eye_upper_right_quarter, 1));
        right01.add(new AiPointBean(landmark.right_eye_right_corner, 2));
        lineList.add(right01);

        List<AiPointBean> right02 = new ArrayList<>();
        right02.add(new AiPointBean(landmark.right_eye_right_corner, 1));
        right02.add(new AiPointBean(landmark.right_eye_lower_right_quarter, 1));
        right02.add(new AiPointBean(landmark.right_eye_bottom, 1));
        right02.add(new AiPointBean(landmark.right_eye_lower_left_quarter, 1));
        right02.add(new AiPointBean(landmark.right_eye_left_corner, 2));
        lineList.add(right02);

        List<AiPointBean> left01 = new ArrayList<>();
        left01.add(new AiPointBean(landmark.left_eye_right_corner, 1));
        left01.add(new AiPointBean(landmark.left_eye_upper_right_quarter, 1));
        left01.add(new AiPointBean(landmark.left_eye_top, 1));
        left01.add(new AiPointBean(landmark.left_eye_upper_left_quarter, 1));
        left01.add(new AiPointBean(landmark.left_eye_left_corner, 2));
        lineList.add(left01);

        List<AiPointBean> left02 = new ArrayList<>();
        left02.add(new AiPointBean(landmark.left_eye_left_corner, 1));
        left02.add(new AiPointBean(landmark.left_eye_lower_left_quarter, 1));
        left02.add(new AiPointBean(landmark.left_eye_bottom, 1));
        left02.add(new AiPointBean(landmark.left_eye_lower_right_quarter, 1));
        left02.add(new AiPointBean(landmark.left_eye_right_corner, 2));
        lineList.add(left02);

        return lineList;
    }

    //脸宽
    public static int faceWidth(FPP_LandMark landmark) {
        // Horizontal span between contour_right2 and contour_left2, e.g. 620 - 180 = 440; no
        // absolute value is taken, so the result is negative if right2 lies left of left2.
        return landmark.contour_right2.x - landmark.contour_left2.x;
    }

    //脸长
    public static int faceHeight(FPP_LandMark landmark) {
        // Twice the vertical gap from nose_bridge1 to the chin, e.g. |300 - 700| * 2 = 800; the
        // absolute value makes the order of the two points irrelevant.
        return Math.abs(landmark.nose_bridge1.y - landmark.contour_chin.y) * 2;
    }
}
