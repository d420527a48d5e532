/*
 * Process-wide holder for the FaceCameraSeq list, created lazily by double-checked locking on a
 * volatile field. getSeqList never returns null. When the list is null or empty it is filled with
 * two default entries, codes "1" and "2", and that same list object is kept and returned.
 */
package com.fenberex.component_data.manager;

import com.fenberex.component_data.entity.FaceCameraSeq;

import java.util.ArrayList;
import java.util.List;

public class FaceCameraSeqManager {
    private static volatile FaceCameraSeqManager instance;

    public static FaceCameraSeqManager getInstance() {
        if (null == instance) {
            synchronized (FaceCameraSeqManager.class) {
                if (null == instance) {
                    instance = new FaceCameraSeqManager();
                }
            }
        }
        return instance;
    }

    public List<FaceCameraSeq> seqList = new ArrayList<>();

    /**
     * Stores the caller's list reference. If that list is empty, a later getSeqList adds the
     * defaults into the caller's own list.
     */
    public void setSeqList(List<FaceCameraSeq> seqList) {
        this.seqList = seqList;
    }

    public List<FaceCameraSeq> getSeqList() {
        if (seqList == null || seqList.size() == 0) {
            if (seqList == null) {
                seqList = new ArrayList<>();
            }
            FaceCameraSeq seq = new FaceCameraSeq("智能美学诊断", "1");
            seqList.add(seq);
            FaceCameraSeq seq1 = new FaceCameraSeq("", "2");
            seqList.add(seq1);
        }
        return seqList;
    }
}
