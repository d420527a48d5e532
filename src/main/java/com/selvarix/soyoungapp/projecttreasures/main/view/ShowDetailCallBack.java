/*
 * Reports a tapped sub-item with its position, text, show-all flag and identifiers.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view;

public interface ShowDetailCallBack {
    void onTagClick(int currentPosition, String content, boolean isShowAll, String groupId, String menu2id, int group_name, int label_num);
}
