/*
 * Callback that hands a comment id, type, target id, name and tag id to its listener.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view;

public interface OnGetDataListener {

    public void onDataReceived(String lastCommentId, int type, String targetId, String doctor_hospital_name, String tagid);
}
