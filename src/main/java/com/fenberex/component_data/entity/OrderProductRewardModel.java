/*
 * Serializable pair of public lists: record of RecordBean and tag of TagItemBean.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

public class OrderProductRewardModel implements Serializable {
    public List<RecordBean> record;
    public List<TagItemBean> tag;
}
