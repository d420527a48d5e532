/*
 * Declares a data-binding adapter for the diaryItemBackGtoud attribute on a TextView; the adapter
 * leaves the view as it is.
 */
package com.selvarix.soyoungapp.main.home.diary_rank.bindmethod;

import android.databinding.BindingAdapter;
import android.widget.TextView;

public class DiaryBindMethod {

    //绑定item背景属性，目前不做处理
    @BindingAdapter("diaryItemBackGtoud")
    public static void bindDiaryItemBackground(TextView textView,String background){
    }
}
