/*
 * Renders one doctor card inside the shared zone container. The card has an avatar and name
 * linking to a profile, an optional quoted description, a row of red tag chips and the hospital.
 * It also has an optional product line with a styled price, an optional linked post, and an
 * optional before/after group with its own tags. The constructor inflates the card once and caches
 * each sub-view; setData then fills them from a ZoneDocModel and toggles each optional block's
 * visibility. Clicks go through the router with the model's ids, except video posts, which open
 * the video activity.
 */
package com.selvarix.soyoungapp.ui.main.zone.itemview;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.DoctorModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.zone.BaseZoneData;
import com.selvarix.soyoungapp.model.zone.ZoneDocModel;
import com.selvarix.soyoungapp.model.zone.ZoneGroupModel;
import com.selvarix.soyoungapp.ui.main.zone.base.BaseZoneItemView;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ZoneDocItemView extends BaseZoneItemView {
    private View mView;
    private boolean isFollowed = false;
    private ImageView userHead;
    private SyTextView userName;
    private SyTextView title_str;
    private FlowLayout docItems;
    private SyTextView hosName;
    private RelativeLayout rlProduct;
    private SyTextView tvProduct;
    private RelativeLayout rlPost;
    private SyTextView postTitle;
    private LinearLayout llGroup;
    private RelativeLayout rlDocHead;
    private SyTextView groupName;
    private ImageView img_left;
    private ImageView img_right;

    private RelativeLayout rlTags;
    private FlowLayout items;
    private LinearLayout llHead;

    /**
     * Pixel height given to both group images, computed again on each setData from the screen
     * width.
     */
    private int width;

    public ZoneDocItemView(Activity activity) {
        super(activity);
        mView = LayoutInflater.from(activity).inflate(R.layout.zone_doc_item, null);
        mLayout.addView(mView);

        userName = mView.findViewById(R.id.userName);
        userHead = mView.findViewById(R.id.userHead);
        title_str = mView.findViewById(R.id.title_str);
        docItems = mView.findViewById(R.id.docItems);
        hosName = mView.findViewById(R.id.hosName);
        llHead = mView.findViewById(R.id.llHead);
        rlDocHead = mView.findViewById(R.id.rlDocHead);
        rlProduct = mView.findViewById(R.id.rlProduct);
        tvProduct = mView.findViewById(R.id.tvProduct);
        rlPost = mView.findViewById(R.id.rlPost);
        postTitle = mView.findViewById(R.id.postTitle);
        llGroup = mView.findViewById(R.id.llGroup);
        groupName = mView.findViewById(R.id.groupName);
        img_right = mView.findViewById(R.id.img_right);
        img_left = mView.findViewById(R.id.img_left);
        rlTags = mView.findViewById(R.id.rlTags);
        items = mView.findViewById(R.id.items);
    }

    /**
     * Appends one red chip with the text to the layout; null or empty text adds nothing, so
     * optional fields can be passed unchecked. Margins are 10 raw pixels on each side.
     */
    private void addDocItems(String str, FlowLayout layout) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        SyTextView txt = new SyTextView(mContext);
        txt.setBackgroundResource(R.drawable.zone_item_red_bg);
        txt.setText(str);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        txt.setGravity(Gravity.CENTER);
        txt.setTextColor(mContext.getResources().getColor(R.color.zone_item_red));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        txt.setLayoutParams(params);
        layout.addView(txt);
    }

    /**
     * Builds a click handler that opens the diary page for the group id captured at bind time.
     */
    private View.OnClickListener getGroupClick(final String group_id) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/diary_model")
                        .build()
                        .withString("group_id", group_id)
                        .navigation(mContext);
            }
        };
    }

    /**
     * Joins item names after a fixed prefix, each followed by the separator, then drops the last
     * character. For names A and B it yields the prefix plus "A、B", and with no items it just
     * trims the prefix's final space.
     */
    private String getItemStr(List<CommonItem> items) {
        String result = "擅长:  ";
        if (items != null && items.size() > 0) {
            for (CommonItem item : items) {
                result += item.getItem_name() + "、";
            }
        }
        return result.substring(0, result.length() - 1);
    }

    /**
     * Falls back to the placeholder drawable when the avatar or its url is missing.
     */
    private void setGroupImg(Avatar avatar, ImageView imgV) {
        if (avatar == null || TextUtils.isEmpty(avatar.getU())) {
            imgV.setImageResource(R.drawable.zhanweitu);
        } else {
            Tools.displayImage(mContext, avatar.getU(), imgV);
        }
    }

    @Override
    public void setData(final BaseZoneData data) {
        super.setData(data);
        // Two columns share the screen width minus 25dp of gaps: if 25dp is 75px on a 1080px
        // screen, width is (1080 - 75) / 2 = 502 with integer division.
        width = (SystemUtils.getScreenWidth(mContext) - SystemUtils.dip2px(mContext, 25)) / 2;
        // Assumes only ZoneDocModel data is bound to this view; any other data type throws
        // ClassCastException here.
        final ZoneDocModel docModel = (ZoneDocModel) data;
        Tools.displayImageHead(mContext, docModel.getAvatar(), userHead);
        // The profile route passes type 3 with the doctor id and the certified user id.
        rlDocHead.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/user_profile")
                        .build()
                        .withString("type", "3")
                        .withString("type_id", docModel.getDoctor_id())
                        .withString("uid", docModel.getCertified_id())
                        .navigation(mContext);
            }
        });
        userName.setText(docModel.getDoctor_name());

        if (TextUtils.isEmpty(docModel.getDescribe())) {
            title_str.setVisibility(View.GONE);
        } else {
            title_str.setVisibility(View.VISIBLE);
            title_str.setText("“" + docModel.getDescribe() + "”");
        }
        // Chips are cleared first because each bind appends; without this they would accumulate
        // across rebinds.
        docItems.removeAllViews();

        // The order of these calls fixes the chip order: group, work length, post, product, then
        // skills, then other tags.
        addDocItems(docModel.getStr_group(), docItems);
        addDocItems(docModel.getWork_long(), docItems);
        addDocItems(docModel.getStr_post(), docItems);
        addDocItems(docModel.getStr_product(), docItems);
        if (docModel.getItem() != null && docModel.getItem().size() > 0) {
            String tempItem = "擅长";
            // The separator goes only between names, so items A and B give the prefix plus "A、B"
            // with no trailing mark.
            for (int j = 0; j < docModel.getItem().size(); j++) {
                tempItem += (j == 0 ? "" : "、") + docModel.getItem().get(j).getItem_name();
            }
            addDocItems(tempItem, docItems);
        }

        if (docModel.getOther_tag() != null && docModel.getOther_tag().size() > 0) {
            for (int i = 0; i < docModel.getOther_tag().size(); i++) {
                addDocItems(docModel.getOther_tag().get(i), docItems);
            }
        }
        hosName.setText(docModel.getHospital_name());

        // The product block shows only when a product with a non-empty pid exists.
        if (docModel.getProduct() != null && !TextUtils.isEmpty(docModel.getProduct().getPid())) {
            rlProduct.setVisibility(View.VISIBLE);
            String docName = "";
            String pro_name;
            // Only the first doctor's name is used, followed by three spaces, before the product
            // title.
            if (docModel.getProduct().getDoctor() != null && docModel.getProduct().getDoctor().size() > 0) {
                if (!TextUtils.isEmpty(docModel.getProduct().getDoctor().get(0).getDcotor_name())) {
                    docName = docModel.getProduct().getDoctor().get(0).getDcotor_name() + "   ";
                }
                pro_name = docName + docModel.getProduct().getTitle();
            } else {
                pro_name = docModel.getProduct().getTitle();
            }
            // only the price part after the title is highlighted
            int titleLength = pro_name.length();
            // titleLength is taken before the price is appended, so both spans run from there to
            // the end and cover the space and the formatted price. With a 10-character title they
            // start at index 10.
            pro_name += " " + String.format(mContext.getString(R.string.yuan), docModel.getProduct().getPrice_online());
            SpannableStringBuilder builder = new SpannableStringBuilder(pro_name);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_item_title));
            builder.setSpan(redSpan, titleLength, pro_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The price is also squeezed to 85% of its normal width.
            ScaleXSpan spanWidth = new ScaleXSpan((float) 0.85);
            builder.setSpan(spanWidth, titleLength, pro_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvProduct.setText(builder);
            rlProduct.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/yue_huinfo_new")
                            .build()
                            .withString("pid", docModel.getProduct().getPid())
                            .navigation(mContext);
                }
            });
        } else {
            rlProduct.setVisibility(View.GONE);
        }

        // A missing post, an empty id or the id "0" all hide the post block.
        if (docModel.getPost() == null || TextUtils.isEmpty(docModel.getPost().getPost_id()) || "0".equals(docModel.getPost().getPost_id())) {
            rlPost.setVisibility(View.GONE);
        } else {
            rlPost.setVisibility(View.VISIBLE);
            postTitle.setText(docModel.getPost().getTitle());
            rlPost.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Only a post with mode 1 and video flag 1 opens the video player with its
                    // cover image; all other posts go to the content page.
                    if ("1".equals(docModel.getPost().mode) && "1".equals(docModel.getPost().post_video_yn)) {
                        PostVideoActivity.start(mContext, docModel.getPost().getPost_id(), docModel.getPost().post_video_img);
                        return;
                    } else {
                        new Router("/app/beauty_content_new")
                                .build()
                                .withString("post_id", docModel.getPost().getPost_id())
                                .navigation(mContext);
                    }
                }
            });
        }
        ZoneGroupModel groupModel = docModel.getGroup();
        // Without a group id the before/after block is hidden, and its images, tags and name keep
        // whatever they showed before.
        if (groupModel == null || TextUtils.isEmpty(groupModel.getGroup_id())) {
            llGroup.setVisibility(View.GONE);
        } else {
            llGroup.setVisibility(View.VISIBLE);
            // Each image takes the full width of its slot and a height of width, replacing the
            // layout params from the XML.
            img_left.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width));
            img_right.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width));
            setGroupImg(groupModel.getBefore(), img_left);
            setGroupImg(groupModel.getAfter(), img_right);
            llGroup.setOnClickListener(getGroupClick(groupModel.getGroup_id()));

            List<CommonItem> list = groupModel.getItem();
            // Group tags show only for a non-empty item list, drawn into items by the shared
            // helper.
            if (list != null && list.size() > 0) {
                rlTags.setVisibility(View.VISIBLE);
                AdapterData.showCommonItems(mContext, items, list);
            } else {
                rlTags.setVisibility(View.GONE);
            }
            groupName.setText(groupModel.getUser().getUser_name());
        }

    }

}
