/*
 * Maps integer adjustment type codes onto the float fields of an ImgPARA and answers which codes
 * or values belong to which group. getIntensity reads the field for a type and scales it to an
 * int. setAdjustValue and setAdjustValueWithDeType write a field and return the same object they
 * were given, so calls can be chained. Types 4 to 7 form one group whose writes also update
 * currentSeletedDEType. The remaining helpers only test a type code or read fields of an ImgPARA,
 * without changing it.
 */
package com.selvarix.soyoungapp.face.adapter;

import com.selvarix.soyoungapp.face.facebean.ImgPARA;

public class FilterTypeHelper {

    // 取对应类型的值，乘以80返回
    public static int getIntensity(ImgPARA imgPARA,int type) {
        // Types without a case here stay at 0.
        float value = 0;
        // Each case reads exactly the field that setAdjustValue writes for the same type, so a
        // value stored and then read back goes through the same field.
        switch (type) {
            case 3:
                value = imgPARA.adjustPhotoRemoveAnceHist;
                break;
            case 2:
                value = imgPARA.adjustPhotoBeautyWhite;
                break;
            case 1:
                value=imgPARA.adjustPhotoFaceSkin;
                break;
            case 10:
                value = imgPARA.adjustPhotoRemoveEyeBag;
                break;
            case 14:
                value = imgPARA.adjustPhotoRemoveWrinkle;
                break;
            case 26:
                value = imgPARA.adjustPhotoWocan;
                break;
            case 4:
                value=imgPARA.adjustPhotoDELids;
                break;
            case 5:
                value=imgPARA.adjustPhotoDEEurope;
                break;
            case 6:
                value=imgPARA.adjustPhotoDEOpen;
                break;
            case 7:
                value=imgPARA.adjustPhotoDEMoon;
                break;
            case 8:
                value=imgPARA.adjustPhotoInnerEye;
                break;
            case 9:
                value=imgPARA.adjustPhotoOuterEye;
                break;
            case 15:
                value=imgPARA.adjustPhotoRidge;
                break;
            case 16:
                value=imgPARA.adjustPhotoNose;
                break;
            case 23:
                value=imgPARA.adjustPhotoCheckbone;
                break;
            case 12:
                value=imgPARA.adjustPhotoFace;
                break;
            case 11:
                value=imgPARA.adjustPhotoTemple;
                break;
            case 13:
                value=imgPARA.adjustPhotoChin;
                break;
            case 17:
                value=imgPARA.adjustPhotoMouth;
                break;
            case 18:
                value=imgPARA.adjustPhotoDownEye;
                break;
            case 20:
                value=imgPARA.adjustPhotoLipsThick;
                break;
            case 21:
                value=imgPARA.adjustPhotoZygoma;
                break;
            case 22:
                value=imgPARA.adjustPhotoChinShape;
                break;
            case 25:
                value=imgPARA.adjustPhotoHookNose;
                break;
            case 24:
                value=imgPARA.adjustPhotoPhiltrum;
                break;
        }

        // The stored float is scaled by 80 and the cast truncates toward zero: 1.0 gives 80, 0.5
        // gives 40, and 0.33 gives 26.4, which becomes 26.
        return (int)(value*80);

    }
    // 设置美型值，双眼皮类会清除其他双眼皮值
    public static ImgPARA setAdjustValue(ImgPARA imgPARA, int type, float v) {
        // An unknown type falls through without writing anything, and the object comes back
        // unchanged.
        switch (type) {
            case 2:
                imgPARA.adjustPhotoBeautyWhite=v;
                break;
            case 1:
                imgPARA.adjustPhotoFaceSkin=v;
                break;
            case 3:
                imgPARA.adjustPhotoRemoveAnceHist = v;
                break;
            case 4:
                // Type 4 stores v, records 3 as currentSeletedDEType and zeroes the other three
                // fields of the group. Types 5, 6 and 7 do the same with 4, 5 and 6. Setting type
                // 6 to 0.7 therefore leaves adjustPhotoDEOpen at 0.7 and adjustPhotoDELids,
                // adjustPhotoDEEurope and adjustPhotoDEMoon at 0.
                imgPARA.adjustPhotoDELids=v;
                imgPARA.currentSeletedDEType=3;
                imgPARA.adjustPhotoDEOpen=0;
                imgPARA.adjustPhotoDEEurope=0;
                imgPARA.adjustPhotoDEMoon=0;
                break;
            case 5:
                imgPARA.adjustPhotoDEEurope=v;
                imgPARA.currentSeletedDEType=4;
                imgPARA.adjustPhotoDELids=0;
                imgPARA.adjustPhotoDEOpen=0;
                imgPARA.adjustPhotoDEMoon=0;
                break;
            case 6:
                imgPARA.adjustPhotoDEOpen=v;
                imgPARA.currentSeletedDEType=5;
                imgPARA.adjustPhotoDELids=0;
                imgPARA.adjustPhotoDEEurope=0;
                imgPARA.adjustPhotoDEMoon=0;
                break;
            case 7:
                imgPARA.adjustPhotoDEMoon=v;
                imgPARA.currentSeletedDEType=6;
                imgPARA.adjustPhotoDELids=0;
                imgPARA.adjustPhotoDEEurope=0;
                imgPARA.adjustPhotoDEOpen=0;
                break;
            case 8:
                imgPARA.adjustPhotoInnerEye=v;
                break;
            case 9:
                imgPARA.adjustPhotoOuterEye=v;
                break;
            case 10:
                imgPARA.adjustPhotoRemoveEyeBag=v;
                break;
            case 14:
                imgPARA.adjustPhotoRemoveWrinkle=v;
                break;
            case 26:
                imgPARA.adjustPhotoWocan=v;
                break;
            case 15:
                imgPARA.adjustPhotoRidge=v;
                break;
            case 16:
                imgPARA.adjustPhotoNose=v;
                break;
            case 23:
                imgPARA.adjustPhotoCheckbone=v;
                break;
            case 12:
                imgPARA.adjustPhotoFace=v;
                break;
            case 11:
                imgPARA.adjustPhotoTemple=v;
                break;
            case 13:
                imgPARA.adjustPhotoChin=v;
                break;
            case 17:
                imgPARA.adjustPhotoMouth=v;
                break;
            case 18:
                imgPARA.adjustPhotoDownEye=v;
                break;
            case 20:
                imgPARA.adjustPhotoLipsThick=v;
                break;
            case 21:
                imgPARA.adjustPhotoZygoma=v;
                break;
            case 22:
                imgPARA.adjustPhotoChinShape=v;
                break;
            case 25:
                imgPARA.adjustPhotoHookNose=v;
                break;
            case 24:
                imgPARA.adjustPhotoPhiltrum=v;
                break;
        }
        // Returns the same instance it mutated, not a copy.
        return imgPARA;
    }

    //美颜类型
    public static boolean isBeautyType(int type) {
        // Type 1, which writes adjustPhotoFaceSkin, is not in this set. Its state is checked
        // separately by isFaceSkinEnabled.
        return type == 3 || type == 2 ||
                type == 4 || type == 5 ||
                type == 6 || type == 7 ||
                type == 10 || type== 14 || type== 26 ||type== 23;
    }

    //是否设置了肤色
    public static boolean isFaceSkinEnabled(ImgPARA imgPARA){
        // The check is strictly positive, so a zero or negative value counts as not set.
        return imgPARA.adjustPhotoFaceSkin>0;
    }

    //设置美型值，双眼皮类只记录当前类型，不清除其他双眼皮值
    public static ImgPARA setAdjustValueWithDeType(ImgPARA imgPARA, int type, float v) {
        // Types 4 to 7 are handled here, and unlike setAdjustValue they leave the other fields of
        // the group untouched. Several of those fields can then hold values at once, while
        // currentSeletedDEType names the one written last.
        switch (type) {
            case 4:
                imgPARA.adjustPhotoDELids=v;
                imgPARA.currentSeletedDEType=3;
                break;
            case 5:
                imgPARA.adjustPhotoDEEurope=v;
                imgPARA.currentSeletedDEType=4;
                break;
            case 6:
                imgPARA.adjustPhotoDEOpen=v;
                imgPARA.currentSeletedDEType=5;
                break;
            case 7:
                imgPARA.adjustPhotoDEMoon=v;
                imgPARA.currentSeletedDEType=6;
                break;
           default:
               // Every other type goes to setAdjustValue, which returns the same object it was
               // given.
               return setAdjustValue(imgPARA,type,v);
        }
        return imgPARA;
    }

    /**
     * True for exactly the four codes that setAdjustValue and setAdjustValueWithDeType pair with a
     * currentSeletedDEType value.
     */
    public static boolean isDeType(int filterType){
        switch (filterType){
            case 4:
            case 5:
            case 6:
            case 7:
             return true;
            default:
                return false;
        }
    }

    //美颜下是否存在任一效果
    public static boolean hasAnyBeautyEffect(ImgPARA imgPARA){

        // Any single listed field above zero is enough, so an object whose fields are all 0
        // returns false.
        return imgPARA.adjustPhotoRemoveAnceHist>0 || imgPARA.adjustPhotoBeautyWhite>0 || imgPARA.adjustPhotoRemoveEyeBag>0
                || imgPARA.adjustPhotoDELids>0 || imgPARA.adjustPhotoDEEurope>0 || imgPARA.adjustPhotoDEOpen>0
                || imgPARA.adjustPhotoDEMoon>0 || imgPARA.adjustPhotoRemoveWrinkle>0 || imgPARA.adjustPhotoRidge>0 ||  imgPARA.adjustPhotoCheckbone > 0 || imgPARA.adjustPhotoWocan >0 ;
    }

   //脸型区域类型
   public static boolean isFaceRegionType(int filterType){
       // These are the five codes whose fields hasAnyFaceShape checks: 12, 11, 13, 18 and 21 map
       // to adjustPhotoFace, adjustPhotoTemple, adjustPhotoChin, adjustPhotoDownEye and
       // adjustPhotoZygoma.
       switch (filterType){
           case 12:
           case 11:
           case 13:
           case 18:
           case 21:
               return true;
           default:
               return false;
       }
   }

   public static boolean hasAnyFaceShape(ImgPARA imgPARA){
        // A null ImgPARA counts as having no face-shape value instead of throwing.
        if(imgPARA == null){
            return false;
        }
       return imgPARA.adjustPhotoFace > 0 || imgPARA.adjustPhotoChin >  0 || imgPARA.adjustPhotoTemple > 0
               || imgPARA.adjustPhotoDownEye > 0 || imgPARA.adjustPhotoZygoma > 0;
   }
}
