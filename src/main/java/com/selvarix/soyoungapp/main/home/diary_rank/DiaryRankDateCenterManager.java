/*
 * Lazily created singleton that forwards diary bank requests to DiaryBankNetManager, always
 * passing 0 as bestOrNew.
 */
package com.selvarix.soyoungapp.main.home.diary_rank;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.main.home.diary_rank.rsp.RspDiaryBank;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class DiaryRankDateCenterManager {

        private static volatile DiaryRankDateCenterManager instance;

        public static DiaryRankDateCenterManager getInstance() {
            // Double-checked locking: the volatile field and the second null check inside the lock
            // make concurrent first callers share a single instance.
            if(instance == null) {
                synchronized(DiaryRankDateCenterManager.class) {
                    if(instance == null) {
                        instance = new DiaryRankDateCenterManager();
                    }
                }
            }
            return instance;
        }


        public CommonUniqueId requestDiaryBank(HttpResponse.Listener<RspDiaryBank> listener) {
            return DiaryBankNetManager.fetchDiaryBank(0, listener);
        }
}
