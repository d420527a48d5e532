/*
 * Works on a list of image entries where a last entry with hasImage false is treated as the add
 * button. It extracts the URLs of real images, splices newly picked URLs into the list, and checks
 * what the last entry is.
 */
package com.selvarix.soyoungapp.main.home.complaint.utils;

import com.fenberex.component_data.entity.ComplaintImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 投诉添加图片Utils
 */
public class ComplaintAppendImageUtils {

    public static List<String> getImageUrls(List<ComplaintImageBean> mImages) {
        List<String> selected = new ArrayList<>();
        for(int i = 0; i < mImages.size(); i++) {
            if(mImages.get(i).hasImage) {
                selected.add(mImages.get(i).imageUrl);
            }
        }

        return selected;
    }

    public static void appendImages(List<ComplaintImageBean> mImages, ArrayList<String> complaintImages) {
        List<ComplaintImageBean> images = new ArrayList<>();
        for(int i = 0; i < complaintImages.size(); i++) {
            ComplaintImageBean compalintImageBean = new ComplaintImageBean();
            compalintImageBean.hasImage = true;
            compalintImageBean.imageUrl = complaintImages.get(i);
            images.add(compalintImageBean);
        }

        // Both branches need a non-empty list. For example, three images plus the trailing entry
        // (size 4) and two new URLs make 6, so the new URLs go in before the last entry and it
        // stays last. At a total of 11 or more, the last entry is removed and the new ones are
        // appended at the end.
        if(images.size() + mImages.size() >= 11) {
            mImages.remove(mImages.size() - 1);
            mImages.addAll(images);
        } else {
            mImages.addAll(mImages.size() - 1, images);
        }
    }

    public static boolean lastIsAddButton(List<ComplaintImageBean> mImages) {
        return !mImages.get(mImages.size() - 1).hasImage;
    }
}
