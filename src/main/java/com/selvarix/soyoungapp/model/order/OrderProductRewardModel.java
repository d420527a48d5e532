/*
 * Pairs a list of TagItemBean entries with a list of RecordBean entries, both serializable.
 */
package com.selvarix.soyoungapp.model.order;

import com.selvarix.soyoungapp.model.RecordBean;

import java.io.Serializable;
import java.util.List;

public class OrderProductRewardModel implements Serializable {
    public List<TagItemBean> tag;
    public List<RecordBean> record;
}
