/*
 * Each of the two requests reports through a WriteDiaryConstract.IWriteDiaryCallBack typed by its
 * reply instead of returning a value: GetRecoverPostNewModel for the groups and
 * PublishDiaryResultModel for a publish. Every other argument is a string except isAnonymous, so
 * callers pass coordinates, counts and ids already formatted.
 */
package com.selvarix.soyoungapp.ui.main.writediary.mode;

import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.selvarix.soyoungapp.ui.main.model.GetRecoverPostNewModel;
import com.selvarix.soyoungapp.ui.main.writediary.presenter.WriteDiaryConstract;

/**
 * The data side of the write-diary screen: the user's diary groups and publishing a diary entry.
 */
public interface IWriteDiaryMode {

    void getGroupData(String select_city_id, String lat, String lng, String tag_ids, String order_new, String top_group_id, String city_id, WriteDiaryConstract.IWriteDiaryCallBack<GetRecoverPostNewModel> callBack);

    void diaryPost(String group_id, String cover_img, String info, String device_id, String city_id, String shoot_date, String skin_type, String item_tags, String photo_tags, String lat, String lng, String address, String isGroup, String wishCount, String isRecommend, boolean isAnonymous, WriteDiaryConstract.IWriteDiaryCallBack<PublishDiaryResultModel> iWriteDiaryCallBack);
}
