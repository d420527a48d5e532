/*
 * Titled section of hospital videos, each parsed into a VideoModel.
 */
package com.selvarix.soyoungapp.main.mine.hospital.model;

import com.selvarix.soyoungapp.model.VideoModel;

import java.util.List;

public class HospitalVideoBean {
    public String video_name;
    public List<VideoModel> videos;
}
