/*
 * Collects the data for one project's detail view: a Content record, lists of hospitals, doctors,
 * posts, products, stages and several TipModel sections, event entries, some scalar strings and an
 * int index. Apart from plain accessors, getActivity_list turns event_list into ActivityModel
 * entries, and clone makes a shallow copy.
 */
package com.selvarix.soyoungapp.menuui.project.bean;

import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.Tag;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.ui.main.model.ActivityModel;
import com.selvarix.soyoungapp.userinfo.bean.Event_List;

import java.util.ArrayList;
import java.util.List;

public class DetailInfo implements Cloneable {
    private String follow;
    private Tag tag;
    private String expert;
    private List<Hospital> hospital;
    private List<Post> post;
    private Content content;
    private List<Doctor> doctor;
    private List<TipModel> tip;
    private List<StageModel> stage;
    private List<TipModel> care;
    private List<ProductInfo> product;
    private List<TipModel> problem;
    private List<TipModel> risk;
    private List<TipModel> nursing;
    private String str_tip;
    private List<Event_List> event_list;
    private String district_id;
    /**
     * A primitive int, so it reads 0 until setIndex is called, while the object fields read null.
     */
    private int index;

    /**
     * Object.clone copies references only, so the copy shares content, tag and every list with the
     * original. A change made to the shared Content is seen through both objects.
     */
    @Override
    public DetailInfo clone() throws CloneNotSupportedException {
        return (DetailInfo) super.clone();
    }

    /**
     * Builds a fresh list on each call from event_list. For each entry it maps the image URL to
     * bgUrl, the event id to eventId, the status to eventType and the total to mans. It returns
     * null, not an empty list, when event_list is null or empty, so callers must check for null.
     */
    public List<ActivityModel> getActivity_list() {
        if (event_list != null && event_list.size() > 0) {
            List<ActivityModel> list = new ArrayList<>();
            for (Event_List item : event_list)
            {
                ActivityModel model = new ActivityModel();
                model.setBgUrl(item.getImg().getUrl());
                model.setEventId(item.getEvent_id());
                model.setEventType(item.getStatus());
                // total is text, and Integer.valueOf throws NumberFormatException for a
                // non-numeric or null value; the catch sets 0 instead. For example, "25" gives 25,
                // while "25+" or null gives 0.
                try {
                    model.setMans(Integer.valueOf(item.getTotal()));
                } catch (NumberFormatException e) {
                    model.setMans(0);
                }
                list.add(model);
            }
            return list;
        }
        return null;
    }

    public List<TipModel> getCare() {
        return care;
    }

    public Content getContent() {
        return content;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public List<Doctor> getDoctor() {
        return doctor;
    }

    /**
     * Returns the stored raw entries. getActivity_list derives from this same list, so
     * setEvent_list changes both results.
     */
    public List<Event_List> getEvent_list() {
        return event_list;
    }

    public String getExpert() {
        return expert;
    }

    public String getFollow() {
        return follow;
    }

    public List<Hospital> getHospital() {
        return hospital;
    }

    public int getIndex() {
        return index;
    }

    public List<TipModel> getNursing() {
        return nursing;
    }

    public List<Post> getPost() {
        return post;
    }

    public List<TipModel> getProblem() {
        return problem;
    }

    public List<ProductInfo> getProduct() {
        return product;
    }

    public List<TipModel> getRisk() {
        return risk;
    }

    public List<StageModel> getStage() {
        return stage;
    }

    /**
     * A single string kept beside the tip list; Tag2Model carries the same pair.
     */
    public String getStr_tip() {
        return str_tip;
    }

    public Tag getTag() {
        return tag;
    }

    public List<TipModel> getTip() {
        return tip;
    }

    public void setCare(List<TipModel> care) {
        this.care = care;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setDoctor(List<Doctor> doctor) {
        this.doctor = doctor;
    }

    public void setEvent_list(List<Event_List> event_list) {
        this.event_list = event_list;
    }

    public void setExpert(String expert) {
        this.expert = expert;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public void setHospital(List<Hospital> hospital) {
        this.hospital = hospital;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNursing(List<TipModel> nursing) {
        this.nursing = nursing;
    }

    public void setPost(List<Post> post) {
        this.post = post;
    }

    public void setProblem(List<TipModel> problem) {
        this.problem = problem;
    }

    public void setProduct(List<ProductInfo> product) {
        this.product = product;
    }

    public void setRisk(List<TipModel> risk) {
        this.risk = risk;
    }

    public void setStage(List<StageModel> stage) {
        this.stage = stage;
    }

    public void setStr_tip(String str_tip) {
        this.str_tip = str_tip;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    public void setTip(List<TipModel> tip) {
        this.tip = tip;
    }
}
