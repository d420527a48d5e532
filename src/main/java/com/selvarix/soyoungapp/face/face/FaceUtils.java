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
     * Reads indices 0 to 105 of face.d, so it needs at least 106 entries or it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static FPP_LandMark toFaceLandMark(Facepp.Face face) {
        FPP_LandMark fp = new FPP_LandMark();
        fp.contour_left1 = new FPP_Contour(face.d[0]);
        fp.contour_left2 = new FPP_Contour(face.d[1]);
        fp.contour_left3 = new FPP_Contour(face.d[2]);
        fp.contour_left4 = new FPP_Contour(face.d[3]);
        fp.contour_left5 = new FPP_Contour(face.d[4]);
        fp.contour_left6 = new FPP_Contour(face.d[5]);
        fp.contour_left7 = new FPP_Contour(face.d[6]);
        fp.contour_left8 = new FPP_Contour(face.d[7]);
        fp.contour_left9 = new FPP_Contour(face.d[8]);
        fp.contour_left10 = new FPP_Contour(face.d[9]);
        fp.contour_left11 = new FPP_Contour(face.d[10]);
        fp.contour_left12 = new FPP_Contour(face.d[11]);
        fp.contour_left13 = new FPP_Contour(face.d[12]);
        fp.contour_left14 = new FPP_Contour(face.d[13]);
        fp.contour_left15 = new FPP_Contour(face.d[14]);
        fp.contour_left16 = new FPP_Contour(face.d[15]);
        // The chin sits between the two contour runs, at index 16.
        fp.contour_chin = new FPP_Contour(face.d[16]);
        // The right contour is filled in descending name order: index 17 is right16 and 32 is
        // right1.
        fp.contour_right16 = new FPP_Contour(face.d[17]);
        fp.contour_right15 = new FPP_Contour(face.d[18]);
        fp.contour_right14 = new FPP_Contour(face.d[19]);
        fp.contour_right13 = new FPP_Contour(face.d[20]);
        fp.contour_right12 = new FPP_Contour(face.d[21]);
        fp.contour_right11 = new FPP_Contour(face.d[22]);
        fp.contour_right10 = new FPP_Contour(face.d[23]);
        fp.contour_right9 = new FPP_Contour(face.d[24]);
        fp.contour_right8 = new FPP_Contour(face.d[25]);
        fp.contour_right7 = new FPP_Contour(face.d[26]);
        fp.contour_right6 = new FPP_Contour(face.d[27]);
        fp.contour_right5 = new FPP_Contour(face.d[28]);
        fp.contour_right4 = new FPP_Contour(face.d[29]);
        fp.contour_right3 = new FPP_Contour(face.d[30]);
        fp.contour_right2 = new FPP_Contour(face.d[31]);
        fp.contour_right1 = new FPP_Contour(face.d[32]);
        // Upper eyebrow edges are 33 to 42. The lower edges come later, at 64 to 71.
        fp.left_eyebrow_left_corner = new FPP_Contour(face.d[33]);
        fp.left_eyebrow_upper_left_quarter = new FPP_Contour(face.d[34]);
        fp.left_eyebrow_upper_middle = new FPP_Contour(face.d[35]);
        fp.left_eyebrow_upper_right_quarter = new FPP_Contour(face.d[36]);
        fp.left_eyebrow_upper_right_corner = new FPP_Contour(face.d[37]);
        fp.right_eyebrow_upper_left_corner = new FPP_Contour(face.d[38]);
        fp.right_eyebrow_upper_left_quarter = new FPP_Contour(face.d[39]);
        fp.right_eyebrow_upper_middle = new FPP_Contour(face.d[40]);
        fp.right_eyebrow_upper_right_quarter = new FPP_Contour(face.d[41]);
        fp.right_eyebrow_right_corner = new FPP_Contour(face.d[42]);
        // Nose points are split: 43 to 51 here, then contours 1 to 3 at 78 to 83.
        fp.nose_bridge1 = new FPP_Contour(face.d[43]);
        fp.nose_bridge2 = new FPP_Contour(face.d[44]);
        fp.nose_bridge3 = new FPP_Contour(face.d[45]);
        fp.nose_tip = new FPP_Contour(face.d[46]);
        fp.nose_left_contour4 = new FPP_Contour(face.d[47]);
        fp.nose_left_contour5 = new FPP_Contour(face.d[48]);
        fp.nose_middle_contour = new FPP_Contour(face.d[49]);
        fp.nose_right_contour5 = new FPP_Contour(face.d[50]);
        fp.nose_right_contour4 = new FPP_Contour(face.d[51]);
        // Eye corners and quarters are 52 to 63. Top, bottom and centre follow at 72 to 77.
        fp.left_eye_left_corner = new FPP_Contour(face.d[52]);
        fp.left_eye_upper_left_quarter = new FPP_Contour(face.d[53]);
        fp.left_eye_upper_right_quarter = new FPP_Contour(face.d[54]);
        fp.left_eye_right_corner = new FPP_Contour(face.d[55]);
        fp.left_eye_lower_right_quarter = new FPP_Contour(face.d[56]);
        fp.left_eye_lower_left_quarter = new FPP_Contour(face.d[57]);
        fp.right_eye_left_corner = new FPP_Contour(face.d[58]);
        fp.right_eye_upper_left_quarter = new FPP_Contour(face.d[59]);
        fp.right_eye_upper_right_quarter = new FPP_Contour(face.d[60]);
        fp.right_eye_right_corner = new FPP_Contour(face.d[61]);
        fp.right_eye_lower_right_quarter = new FPP_Contour(face.d[62]);
        fp.right_eye_lower_left_quarter = new FPP_Contour(face.d[63]);
        fp.left_eyebrow_lower_left_quarter = new FPP_Contour(face.d[64]);
        fp.left_eyebrow_lower_middle = new FPP_Contour(face.d[65]);
        fp.left_eyebrow_lower_right_quarter = new FPP_Contour(face.d[66]);
        fp.left_eyebrow_lower_right_corner = new FPP_Contour(face.d[67]);
        fp.right_eyebrow_lower_left_corner = new FPP_Contour(face.d[68]);
        fp.right_eyebrow_lower_left_quarter = new FPP_Contour(face.d[69]);
        fp.right_eyebrow_lower_middle = new FPP_Contour(face.d[70]);
        fp.right_eyebrow_lower_right_quarter = new FPP_Contour(face.d[71]);
        fp.left_eye_top = new FPP_Contour(face.d[72]);
        fp.left_eye_bottom = new FPP_Contour(face.d[73]);
        fp.left_eye_center = new FPP_Contour(face.d[74]);
        fp.right_eye_top = new FPP_Contour(face.d[75]);
        fp.right_eye_bottom = new FPP_Contour(face.d[76]);
        fp.right_eye_center = new FPP_Contour(face.d[77]);
        fp.nose_left_contour1 = new FPP_Contour(face.d[78]);
        fp.nose_right_contour1 = new FPP_Contour(face.d[79]);
        fp.nose_left_contour2 = new FPP_Contour(face.d[80]);
        fp.nose_right_contour2 = new FPP_Contour(face.d[81]);
        fp.nose_left_contour3 = new FPP_Contour(face.d[82]);
        fp.nose_right_contour3 = new FPP_Contour(face.d[83]);
        // Mouth points run from 84 to 103, so the lip names are not in index order.
        fp.mouth_left_corner = new FPP_Contour(face.d[84]);
        fp.mouth_upper_lip_left_contour2 = new FPP_Contour(face.d[85]);
        fp.mouth_upper_lip_left_contour1 = new FPP_Contour(face.d[86]);
        fp.mouth_upper_lip_top = new FPP_Contour(face.d[87]);
        fp.mouth_upper_lip_right_contour1 = new FPP_Contour(face.d[88]);
        fp.mouth_upper_lip_right_contour2 = new FPP_Contour(face.d[89]);
        fp.mouth_right_corner = new FPP_Contour(face.d[90]);
        fp.mouth_lower_lip_right_contour2 = new FPP_Contour(face.d[91]);
        fp.mouth_lower_lip_right_contour3 = new FPP_Contour(face.d[92]);
        fp.mouth_lower_lip_bottom = new FPP_Contour(face.d[93]);
        fp.mouth_lower_lip_left_contour3 = new FPP_Contour(face.d[94]);
        fp.mouth_lower_lip_left_contour2 = new FPP_Contour(face.d[95]);
        fp.mouth_upper_lip_left_contour3 = new FPP_Contour(face.d[96]);
        fp.mouth_upper_lip_left_contour4 = new FPP_Contour(face.d[97]);
        fp.mouth_upper_lip_bottom = new FPP_Contour(face.d[98]);
        fp.mouth_upper_lip_right_contour4 = new FPP_Contour(face.d[99]);
        fp.mouth_upper_lip_right_contour3 = new FPP_Contour(face.d[100]);
        fp.mouth_lower_lip_right_contour1 = new FPP_Contour(face.d[101]);
        fp.mouth_lower_lip_top = new FPP_Contour(face.d[102]);
        fp.mouth_lower_lip_left_contour1 = new FPP_Contour(face.d[103]);
        // The pupils take the last two indices, 104 and 105.
        fp.left_eye_pupil = new FPP_Contour(face.d[104]);
        fp.right_eye_pupil = new FPP_Contour(face.d[105]);
        return fp;
    }

    /**
     * 将结果数组的前三个值写入人脸
     */
    public static void setFaceValues(Facepp.Face f, float[] result) {
        // result needs at least three entries; any extra entries are ignored.
        f.a = result[0];
        f.b = result[1];
        f.c = result[2];
    }
}
