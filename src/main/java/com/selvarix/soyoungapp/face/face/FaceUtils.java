/*
 * Converts face data from the Facepp SDK into the app's own types. toFaceLandMark wraps each SDK
 * point in a new FPP_Contour and stores it in the FPP_LandMark field named for its fixed index.
 * setFaceValues copies three angles from a float array onto a face.
 */
package com.selvarix.soyoungapp.face.face;

import com.megvii.facepp.sdk.Facepp;
import com.selvarix.soyoungapp.face.facebean.FPP_Contour;
import com.selvarix.soyoungapp.face.facebean.FPP_LandMark;

/**
 * 地标转换
 *
 */
public class FaceUtils {
    /**
     * Reads indices 0 to 105 of face.points, so it needs at least 106 entries or it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static FPP_LandMark toFaceLandMark(Facepp.Face face) {
        // Each call builds a new FPP_LandMark and a new FPP_Contour for every point.
        FPP_LandMark fp = new FPP_LandMark();
        // Indices 0 to 15 go to contour_left1 through contour_left16, index 16 to contour_chin,
        // and 17 to 32 to contour_right16 down to contour_right1, so the right side is numbered in
        // reverse; e.g. index 20 is contour_right13.
        fp.contour_left1 = new FPP_Contour(face.points[0]);
        fp.contour_left2 = new FPP_Contour(face.points[1]);
        fp.contour_left3 = new FPP_Contour(face.points[2]);
        fp.contour_left4 = new FPP_Contour(face.points[3]);
        fp.contour_left5 = new FPP_Contour(face.points[4]);
        fp.contour_left6 = new FPP_Contour(face.points[5]);
        fp.contour_left7 = new FPP_Contour(face.points[6]);
        fp.contour_left8 = new FPP_Contour(face.points[7]);
        fp.contour_left9 = new FPP_Contour(face.points[8]);
        fp.contour_left10 = new FPP_Contour(face.points[9]);
        fp.contour_left11 = new FPP_Contour(face.points[10]);
        fp.contour_left12 = new FPP_Contour(face.points[11]);
        fp.contour_left13 = new FPP_Contour(face.points[12]);
        fp.contour_left14 = new FPP_Contour(face.points[13]);
        fp.contour_left15 = new FPP_Contour(face.points[14]);
        fp.contour_left16 = new FPP_Contour(face.points[15]);
        fp.contour_chin = new FPP_Contour(face.points[16]);
        fp.contour_right16 = new FPP_Contour(face.points[17]);
        fp.contour_right15 = new FPP_Contour(face.points[18]);
        fp.contour_right14 = new FPP_Contour(face.points[19]);
        fp.contour_right13 = new FPP_Contour(face.points[20]);
        fp.contour_right12 = new FPP_Contour(face.points[21]);
        fp.contour_right11 = new FPP_Contour(face.points[22]);
        fp.contour_right10 = new FPP_Contour(face.points[23]);
        fp.contour_right9 = new FPP_Contour(face.points[24]);
        fp.contour_right8 = new FPP_Contour(face.points[25]);
        fp.contour_right7 = new FPP_Contour(face.points[26]);
        fp.contour_right6 = new FPP_Contour(face.points[27]);
        fp.contour_right5 = new FPP_Contour(face.points[28]);
        fp.contour_right4 = new FPP_Contour(face.points[29]);
        fp.contour_right3 = new FPP_Contour(face.points[30]);
        fp.contour_right2 = new FPP_Contour(face.points[31]);
        fp.contour_right1 = new FPP_Contour(face.points[32]);
        // Indices 33 to 37 are the left eyebrow's upper edge from its left corner rightward, and
        // 38 to 42 the right eyebrow's upper edge in the same left-to-right order.
        fp.left_eyebrow_left_corner = new FPP_Contour(face.points[33]);
        fp.left_eyebrow_upper_left_quarter = new FPP_Contour(face.points[34]);
        fp.left_eyebrow_upper_middle = new FPP_Contour(face.points[35]);
        fp.left_eyebrow_upper_right_quarter = new FPP_Contour(face.points[36]);
        fp.left_eyebrow_upper_right_corner = new FPP_Contour(face.points[37]);
        fp.right_eyebrow_upper_left_corner = new FPP_Contour(face.points[38]);
        fp.right_eyebrow_upper_left_quarter = new FPP_Contour(face.points[39]);
        fp.right_eyebrow_upper_middle = new FPP_Contour(face.points[40]);
        fp.right_eyebrow_upper_right_quarter = new FPP_Contour(face.points[41]);
        fp.right_eyebrow_right_corner = new FPP_Contour(face.points[42]);
        // Indices 43 to 45 are nose_bridge1 to 3 and 46 the tip; 47 to 51 run nose_left_contour4,
        // 5, the middle contour, then nose_right_contour5, 4, mirrored around index 49.
        fp.nose_bridge1 = new FPP_Contour(face.points[43]);
        fp.nose_bridge2 = new FPP_Contour(face.points[44]);
        fp.nose_bridge3 = new FPP_Contour(face.points[45]);
        fp.nose_tip = new FPP_Contour(face.points[46]);
        fp.nose_left_contour4 = new FPP_Contour(face.points[47]);
        fp.nose_left_contour5 = new FPP_Contour(face.points[48]);
        fp.nose_middle_contour = new FPP_Contour(face.points[49]);
        fp.nose_right_contour5 = new FPP_Contour(face.points[50]);
        fp.nose_right_contour4 = new FPP_Contour(face.points[51]);
        // Indices 52 to 57 are the left eye in the order left corner, upper left quarter, upper
        // right quarter, right corner, lower right quarter, lower left quarter, and 58 to 63
        // repeat that order for the right eye.
        fp.left_eye_left_corner = new FPP_Contour(face.points[52]);
        fp.left_eye_upper_left_quarter = new FPP_Contour(face.points[53]);
        fp.left_eye_upper_right_quarter = new FPP_Contour(face.points[54]);
        fp.left_eye_right_corner = new FPP_Contour(face.points[55]);
        fp.left_eye_lower_right_quarter = new FPP_Contour(face.points[56]);
        fp.left_eye_lower_left_quarter = new FPP_Contour(face.points[57]);
        fp.right_eye_left_corner = new FPP_Contour(face.points[58]);
        fp.right_eye_upper_left_quarter = new FPP_Contour(face.points[59]);
        fp.right_eye_upper_right_quarter = new FPP_Contour(face.points[60]);
        fp.right_eye_right_corner = new FPP_Contour(face.points[61]);
        fp.right_eye_lower_right_quarter = new FPP_Contour(face.points[62]);
        fp.right_eye_lower_left_quarter = new FPP_Contour(face.points[63]);
        // Indices 64 to 67 are the left eyebrow's lower edge (left quarter, middle, right quarter,
        // right corner) and 68 to 71 the right eyebrow's (left corner, left quarter, middle, right
        // quarter), four points each.
        fp.left_eyebrow_lower_left_quarter = new FPP_Contour(face.points[64]);
        fp.left_eyebrow_lower_middle = new FPP_Contour(face.points[65]);
        fp.left_eyebrow_lower_right_quarter = new FPP_Contour(face.points[66]);
        fp.left_eyebrow_lower_right_corner = new FPP_Contour(face.points[67]);
        fp.right_eyebrow_lower_left_corner = new FPP_Contour(face.points[68]);
        fp.right_eyebrow_lower_left_quarter = new FPP_Contour(face.points[69]);
        fp.right_eyebrow_lower_middle = new FPP_Contour(face.points[70]);
        fp.right_eyebrow_lower_right_quarter = new FPP_Contour(face.points[71]);
        // Indices 72 to 74 are the left eye's top, bottom and center, and 75 to 77 the same three
        // for the right eye.
        fp.left_eye_top = new FPP_Contour(face.points[72]);
        fp.left_eye_bottom = new FPP_Contour(face.points[73]);
        fp.left_eye_center = new FPP_Contour(face.points[74]);
        fp.right_eye_top = new FPP_Contour(face.points[75]);
        fp.right_eye_bottom = new FPP_Contour(face.points[76]);
        fp.right_eye_center = new FPP_Contour(face.points[77]);
        // Indices 78 to 83 alternate left and right: nose contour 1 left then right, then 2, then
        // 3; e.g. index 81 is nose_right_contour2.
        fp.nose_left_contour1 = new FPP_Contour(face.points[78]);
        fp.nose_right_contour1 = new FPP_Contour(face.points[79]);
        fp.nose_left_contour2 = new FPP_Contour(face.points[80]);
        fp.nose_right_contour2 = new FPP_Contour(face.points[81]);
        fp.nose_left_contour3 = new FPP_Contour(face.points[82]);
        fp.nose_right_contour3 = new FPP_Contour(face.points[83]);
        // Indices 84 to 90 run mouth_left_corner, upper lip left contour 2 and 1, upper lip top,
        // right contour 1 and 2, mouth_right_corner; 91 to 95 run lower lip right contour 2 and 3,
        // bottom, left contour 3 and 2.
        fp.mouth_left_corner = new FPP_Contour(face.points[84]);
        fp.mouth_upper_lip_left_contour2 = new FPP_Contour(face.points[85]);
        fp.mouth_upper_lip_left_contour1 = new FPP_Contour(face.points[86]);
        fp.mouth_upper_lip_top = new FPP_Contour(face.points[87]);
        fp.mouth_upper_lip_right_contour1 = new FPP_Contour(face.points[88]);
        fp.mouth_upper_lip_right_contour2 = new FPP_Contour(face.points[89]);
        fp.mouth_right_corner = new FPP_Contour(face.points[90]);
        fp.mouth_lower_lip_right_contour2 = new FPP_Contour(face.points[91]);
        fp.mouth_lower_lip_right_contour3 = new FPP_Contour(face.points[92]);
        fp.mouth_lower_lip_bottom = new FPP_Contour(face.points[93]);
        fp.mouth_lower_lip_left_contour3 = new FPP_Contour(face.points[94]);
        fp.mouth_lower_lip_left_contour2 = new FPP_Contour(face.points[95]);
        // Indices 96 to 100 are the upper lip's left contour 3 and 4, bottom, right contour 4 and
        // 3, and 101 to 103 the lower lip's right contour 1, top and left contour 1.
        fp.mouth_upper_lip_left_contour3 = new FPP_Contour(face.points[96]);
        fp.mouth_upper_lip_left_contour4 = new FPP_Contour(face.points[97]);
        fp.mouth_upper_lip_bottom = new FPP_Contour(face.points[98]);
        fp.mouth_upper_lip_right_contour4 = new FPP_Contour(face.points[99]);
        fp.mouth_upper_lip_right_contour3 = new FPP_Contour(face.points[100]);
        fp.mouth_lower_lip_right_contour1 = new FPP_Contour(face.points[101]);
        fp.mouth_lower_lip_top = new FPP_Contour(face.points[102]);
        fp.mouth_lower_lip_left_contour1 = new FPP_Contour(face.points[103]);
        // Indices 104 and 105 are the two pupils, the last points read.
        fp.left_eye_pupil = new FPP_Contour(face.points[104]);
        fp.right_eye_pupil = new FPP_Contour(face.points[105]);
        return fp;
    }

    /**
     * 将结果数组的前三个值写入人脸
     */
    public static void setFaceValues(Facepp.Face f, float[] result) {
        // Index 0 becomes pitch, 1 yaw and 2 roll; f is changed in place, a result shorter than
        // three throws ArrayIndexOutOfBoundsException, and entries past index 2 are ignored.
        f.pitch = result[0];
        f.yaw = result[1];
        f.roll = result[2];
    }
}
