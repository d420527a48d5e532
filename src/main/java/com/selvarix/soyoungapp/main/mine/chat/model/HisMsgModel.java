/*
 * Holds one chat message as a flat set of optional string fields plus a few nested objects, and
 * carries it between screens as an Android Parcelable. writeToParcel writes every field in one
 * fixed order, and the Parcel constructor reads them back in that same order. CREATOR is the entry
 * point Android uses to rebuild instances from a Parcel. The private fields go through getters and
 * setters, while the public fields from is_vip on are read and written directly. Nothing here
 * checks that the filled fields match type.
 */
package com.selvarix.soyoungapp.main.mine.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenberex.common.bean.CouponList;
import com.fenberex.component_data.entity.Avatar;

import java.util.ArrayList;
import java.util.List;

/**
 * One chat message as the server's history (msgroom) lists it, and as the chat screens pass a
 * message on (forward, share to chat). type tells what the message carries: 1 text, 2 image,
 * 3 voice, 4 post, 5 name card, 6 product, 7 topic, 9 diary group, 10/11 red packet, 12 user card,
 * 17 item card, 18 consultation, 25 free product; send_type "1" is a message this user sent.
 */
public class HisMsgModel implements Parcelable {
    /**
     * Message kind code kept as a String, so callers compare it with string values such as "1",
     * not with ints; it is null when unset.
     */
    private String type;
    private String content;
    private String send_type;
    /**
     * Sender and receiver user ids, stored as plain strings with no format check.
     */
    private String fromUid;
    private String toUid;
    private String imgUrl;
    private String voice;
    private String voice_time;
    private String inverse_date;
    private String real_avatar;
    private String post_id;
    private String post_img;
    private String post_title;
    private String post_summary;
    private String post_user_name;
    private String namecard_uid;
    private String namecard_name;
    private String namecard_avatar;
    private String namecard_certified_id;
    private String namecard_certified_type;
    private String pid;
    private String product_img;
    private String product_title;
    private String price_online;
    private String event_id;
    private String topic_id;
    private String topic_img;
    private String topic_title;
    private String group_id;
    private String group_before_img;
    private String group_after_img;
    private String group_user_name;
    private String group_title;
    private String red_status;
    private String seq_new;
    private String seq_new_fid;
    private String user_card;
    private String consult_id;
    private String customer_name;
    private String customer_sex;
    private String customer_name_sex;
    private String consult_direction;
    private String budget_range;
    private String operation_time_range;
    /**
     * Avatar objects parceled with writeParcelable, so Avatar must be Parcelable; either one may
     * be null.
     */
    private Avatar img_temp;
    private Avatar img_true;
    /**
     * Red packet details, also parceled as a nested Parcelable; it may be null.
     */
    private CouponList.Coupon red_info;
    /**
     * Starts as an empty list, so after either constructor the field is non-null unless a caller
     * passes null to setPre_operation_img. The Parcel constructor relies on this list existing,
     * because readStringList fills it in place.
     */
    private List<String> pre_operation_img = new ArrayList<>();
    /**
     * Public fields from here on have no accessors and are used directly. They are parceled after
     * the private strings, in this declared order.
     */
    public String is_vip;
    public String is_vip_user;
    public String vip_price_online;
    public String limit_status;
    public String limit_notice;
    public String title;
    public String interrogation_card_data;
    public String contentType;
    /**
     * Item card data parceled through Java serialization rather than as a Parcelable, so
     * HuanXinItemCardBean and everything it holds must be Serializable.
     */
    public HuanXinItemCardBean item_card;

    /**
     * Builds an empty message: every field is null except pre_operation_img, which is an empty
     * list.
     */
    public HisMsgModel() {
    }

    /**
     * Plain accessors follow. None of them copies or checks its value, so calling a setter with
     * null simply clears the field.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(String voice_time) {
        this.voice_time = voice_time;
    }

    public String getInverse_date() {
        return inverse_date;
    }

    public void setInverse_date(String inverse_date) {
        this.inverse_date = inverse_date;
    }

    public String getReal_avatar() {
        return real_avatar;
    }

    public void setReal_avatar(String real_avatar) {
        this.real_avatar = real_avatar;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_img() {
        return post_img;
    }

    public void setPost_img(String post_img) {
        this.post_img = post_img;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_summary() {
        return post_summary;
    }

    public void setPost_summary(String post_summary) {
        this.post_summary = post_summary;
    }

    public String getPost_user_name() {
        return post_user_name;
    }

    public void setPost_user_name(String post_user_name) {
        this.post_user_name = post_user_name;
    }

    public String getNamecard_uid() {
        return namecard_uid;
    }

    public void setNamecard_uid(String namecard_uid) {
        this.namecard_uid = namecard_uid;
    }

    public String getNamecard_name() {
        return namecard_name;
    }

    public void setNamecard_name(String namecard_name) {
        this.namecard_name = namecard_name;
    }

    public String getNamecard_avatar() {
        return namecard_avatar;
    }

    public void setNamecard_avatar(String namecard_avatar) {
        this.namecard_avatar = namecard_avatar;
    }

    public String getNamecard_certified_id() {
        return namecard_certified_id;
    }

    public void setNamecard_certified_id(String namecard_certified_id) {
        this.namecard_certified_id = namecard_certified_id;
    }

    public String getNamecard_certified_type() {
        return namecard_certified_type;
    }

    public void setNamecard_certified_type(String namecard_certified_type) {
        this.namecard_certified_type = namecard_certified_type;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getProduct_img() {
        return product_img;
    }

    public void setProduct_img(String product_img) {
        this.product_img = product_img;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getPrice_online() {
        return price_online;
    }

    public void setPrice_online(String price_online) {
        this.price_online = price_online;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_img() {
        return topic_img;
    }

    public void setTopic_img(String topic_img) {
        this.topic_img = topic_img;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_before_img() {
        return group_before_img;
    }

    public void setGroup_before_img(String group_before_img) {
        this.group_before_img = group_before_img;
    }

    public String getGroup_after_img() {
        return group_after_img;
    }

    public void setGroup_after_img(String group_after_img) {
        this.group_after_img = group_after_img;
    }

    public String getGroup_user_name() {
        return group_user_name;
    }

    public void setGroup_user_name(String group_user_name) {
        this.group_user_name = group_user_name;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public String getRed_status() {
        return red_status;
    }

    public void setRed_status(String red_status) {
        this.red_status = red_status;
    }

    public String getSeq_new() {
        return seq_new;
    }

    public void setSeq_new(String seq_new) {
        this.seq_new = seq_new;
    }

    public String getSeq_new_fid() {
        return seq_new_fid;
    }

    public void setSeq_new_fid(String seq_new_fid) {
        this.seq_new_fid = seq_new_fid;
    }

    public String getUser_card() {
        return user_card;
    }

    public void setUser_card(String user_card) {
        this.user_card = user_card;
    }

    public String getConsult_id() {
        return consult_id;
    }

    public void setConsult_id(String consult_id) {
        this.consult_id = consult_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_sex() {
        return customer_sex;
    }

    public void setCustomer_sex(String customer_sex) {
        this.customer_sex = customer_sex;
    }

    public String getCustomer_name_sex() {
        return customer_name_sex;
    }

    public void setCustomer_name_sex(String customer_name_sex) {
        this.customer_name_sex = customer_name_sex;
    }

    public String getConsult_direction() {
        return consult_direction;
    }

    public void setConsult_direction(String consult_direction) {
        this.consult_direction = consult_direction;
    }

    public String getBudget_range() {
        return budget_range;
    }

    public void setBudget_range(String budget_range) {
        this.budget_range = budget_range;
    }

    public String getOperation_time_range() {
        return operation_time_range;
    }

    public void setOperation_time_range(String operation_time_range) {
        this.operation_time_range = operation_time_range;
    }

    public Avatar getImg_temp() {
        return img_temp;
    }

    public void setImg_temp(Avatar img_temp) {
        this.img_temp = img_temp;
    }

    public Avatar getImg_true() {
        return img_true;
    }

    public void setImg_true(Avatar img_true) {
        this.img_true = img_true;
    }

    public CouponList.Coupon getRed_info() {
        return red_info;
    }

    public void setRed_info(CouponList.Coupon red_info) {
        this.red_info = red_info;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this message and what
     * writeToParcel later writes.
     */
    public List<String> getPre_operation_img() {
        return pre_operation_img;
    }

    /**
     * Stores the caller's list reference as it is, replacing the empty default list; later changes
     * the caller makes to that list show up here.
     */
    public void setPre_operation_img(List<String> pre_operation_img) {
        this.pre_operation_img = pre_operation_img;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors, which fits here since every field is a
        // string, a list, a Parcelable or a Serializable.
        return 0;
    }

    /**
     * Writes all fields as one flat sequence: 52 strings, three Parcelables, one string list and
     * one Serializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. The Parcel constructor reads the values back by position,
        // with no names or tags, so adding, removing or moving a line here needs the same change
        // there. Otherwise every later field receives a neighbour's value.
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(send_type);
        dest.writeString(fromUid);
        dest.writeString(toUid);
        dest.writeString(imgUrl);
        dest.writeString(voice);
        dest.writeString(voice_time);
        dest.writeString(inverse_date);
        dest.writeString(real_avatar);
        dest.writeString(post_id);
        dest.writeString(post_img);
        dest.writeString(post_title);
        dest.writeString(post_summary);
        dest.writeString(post_user_name);
        dest.writeString(namecard_uid);
        dest.writeString(namecard_name);
        dest.writeString(namecard_avatar);
        dest.writeString(namecard_certified_id);
        dest.writeString(namecard_certified_type);
        dest.writeString(pid);
        dest.writeString(product_img);
        dest.writeString(product_title);
        dest.writeString(price_online);
        dest.writeString(event_id);
        dest.writeString(topic_id);
        dest.writeString(topic_img);
        dest.writeString(topic_title);
        dest.writeString(group_id);
        dest.writeString(group_before_img);
        dest.writeString(group_after_img);
        dest.writeString(group_user_name);
        dest.writeString(group_title);
        dest.writeString(red_status);
        dest.writeString(seq_new);
        dest.writeString(seq_new_fid);
        dest.writeString(user_card);
        dest.writeString(consult_id);
        dest.writeString(customer_name);
        dest.writeString(customer_sex);
        dest.writeString(customer_name_sex);
        dest.writeString(consult_direction);
        dest.writeString(budget_range);
        dest.writeString(operation_time_range);
        // The public strings come after the 44 private ones and before the nested objects, and the
        // reader mirrors this position.
        dest.writeString(is_vip);
        dest.writeString(is_vip_user);
        dest.writeString(vip_price_online);
        dest.writeString(limit_status);
        dest.writeString(limit_notice);
        dest.writeString(title);
        dest.writeString(interrogation_card_data);
        dest.writeString(contentType);
        // writeParcelable writes the object's class name before its content and accepts null, so a
        // missing avatar or red packet comes back as null. flags are handed down to the nested
        // object.
        dest.writeParcelable(img_temp, flags);
        dest.writeParcelable(img_true, flags);
        dest.writeParcelable(red_info, flags);
        // Writes the list size followed by each string.
        dest.writeStringList(pre_operation_img);
        // A null item_card is written as a null marker, so it reads back as null.
        dest.writeSerializable(item_card);
    }

    /**
     * Rebuilds a message from a Parcel produced by writeToParcel. It is protected, so CREATOR is
     * the way in for code outside the package or subclasses.
     */
    protected HisMsgModel(Parcel in) {
        // Each read consumes the next value in the order writeToParcel wrote it, so this sequence
        // must stay in step with that method line for line.
        type = in.readString();
        content = in.readString();
        send_type = in.readString();
        fromUid = in.readString();
        toUid = in.readString();
        imgUrl = in.readString();
        voice = in.readString();
        voice_time = in.readString();
        inverse_date = in.readString();
        real_avatar = in.readString();
        post_id = in.readString();
        post_img = in.readString();
        post_title = in.readString();
        post_summary = in.readString();
        post_user_name = in.readString();
        namecard_uid = in.readString();
        namecard_name = in.readString();
        namecard_avatar = in.readString();
        namecard_certified_id = in.readString();
        namecard_certified_type = in.readString();
        pid = in.readString();
        product_img = in.readString();
        product_title = in.readString();
        price_online = in.readString();
        event_id = in.readString();
        topic_id = in.readString();
        topic_img = in.readString();
        topic_title = in.readString();
        group_id = in.readString();
        group_before_img = in.readString();
        group_after_img = in.readString();
        group_user_name = in.readString();
        group_title = in.readString();
        red_status = in.readString();
        seq_new = in.readString();
        seq_new_fid = in.readString();
        user_card = in.readString();
        consult_id = in.readString();
        customer_name = in.readString();
        customer_sex = in.readString();
        customer_name_sex = in.readString();
        consult_direction = in.readString();
        budget_range = in.readString();
        operation_time_range = in.readString();
        // The public strings are read here, after the private ones, matching the position where
        // they were written.
        is_vip = in.readString();
        is_vip_user = in.readString();
        vip_price_online = in.readString();
        limit_status = in.readString();
        limit_notice = in.readString();
        title = in.readString();
        interrogation_card_data = in.readString();
        contentType = in.readString();
        // The class loader lets readParcelable find the concrete class from the name that
        // writeParcelable wrote. An object written as null comes back as null.
        img_temp = in.readParcelable(Avatar.class.getClassLoader());
        img_true = in.readParcelable(Avatar.class.getClassLoader());
        red_info = in.readParcelable(CouponList.Coupon.class.getClassLoader());
        // Fills the list the field initializer created; that initializer has already run before
        // this body. readStringList writes into an existing list and replaces its contents with
        // the parceled strings.
        in.readStringList(pre_operation_img);
        // readSerializable returns Object, so the value is cast back. A value written as null
        // reads as null, and the cast leaves it null.
        item_card = (HuanXinItemCardBean) in.readSerializable();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild HisMsgModel instances from a
     * Parcel, for example when one arrives as an Intent extra.
     */
    public static final Creator<HisMsgModel> CREATOR = new Creator<HisMsgModel>() {
        @Override
        public HisMsgModel createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the fields in the order they were
            // written.
            return new HisMsgModel(in);
        }

        @Override
        public HisMsgModel[] newArray(int size) {
            // Returns an array of nulls of the given size, which Parcel needs when it reads arrays
            // of this type.
            return new HisMsgModel[size];
        }
    };
}
