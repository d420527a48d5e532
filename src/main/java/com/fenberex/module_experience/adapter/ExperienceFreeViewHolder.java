/*
 * Fills one free-trial product row: cover, title, a doctor-and-hospital line, distance, applicant
 * count, a zero price beside the struck-through online price, and an apply button styled by apply
 * status. Row and button taps open the experience details page with the activity and product ids,
 * and log an event with the 1-based row position.
 */
package com.fenberex.module_experience.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.module_experience.R;
import com.fenberex.module_experience.tool.ExperienceStatisticUtils;

public class ExperienceFreeViewHolder extends BaseViewHolder  {

    public ExperienceFreeViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Null or empty input gives "". Code point 12288 becomes a space (32), and each char strictly
     * between U+FF00 and U+FF5F is shifted down: U+FF01 gives 0xFF01 - 0xFF00 + 32 = 33, which is
     * '!'. All other chars stay as they are.
     */
    private String toDBC(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        } else {
            char[] c = input.toCharArray();

            for (int i = 0; i < c.length; ++i) {
                if (c[i] == 12288) {
                    c[i] = 32;
                } else if (c[i] > '\uff00' && c[i] < '｟') {
                    c[i] = (char) (c[i] - '\uff00' + 32);
                }
            }

            return new String(c);
        }
    }

    public void convert(Context context, ProductInfo mData, int mClickState) {

        // The row opens the details page only when the item has a free activity id; the logged
        // position is read at tap time as getAdapterPosition() + 1.
        if (!TextUtils.isEmpty(mData.getFree_activity_id())) {
            getView(R.id.root_item_free).setOnClickListener(view -> {
                new Router("/app/experience_details").build()
                        .withString("free_id", mData.getFree_activity_id())
                        .withString("pid", mData.getPid()).navigation(context);

                ExperienceStatisticUtils.freeTrialListProductClick((getAdapterPosition() + 1) + "", mData.getPid());
            });
        }

        // The cover loads with 3dp rounded corners converted to pixels; getImg_cover() is
        // dereferenced directly, so it must not be null.
        ImageWorker.loadRoundedWithDefault(context, mData.getImg_cover().getU(), (ImageView) getView(R.id.iv_head),
                SizeUtils.dp2px(3.0f));

        // The title passes through toDBC before HTML parsing, so markup in the title is rendered.
        setText(R.id.tv_title, Html.fromHtml(toDBC(mData.getTitle())));

        StringBuilder doctorName = new StringBuilder();

        // Example: doctors [Li, Wang] at hospital H give "Li等 H"; a single doctor gives "Li H"; no
        // doctors gives "H". trim removes stray spaces at the ends.
        if (mData.getDoctor() != null && mData.getDoctor().size() > 0) {

            if (mData.getDoctor().size() > 1) {
                doctorName.append(mData.getDoctor().get(0).getName_cn()).append("等 ");
            } else {
                doctorName.append(mData.getDoctor().get(0).getName_cn()).append(" ");
            }

        }

        doctorName.append(mData.getHospital_name());

        setText(R.id.tv_name, doctorName.toString().trim());
        setText(R.id.tv_distance, mData.juli);


        // An empty applicant count is written back to the model as "0", so later binds of the same
        // item also see "0".
        if (TextUtils.isEmpty(mData.getApply_number())) {
            mData.setApply_number("0");
        }
        StringBuilder number = new StringBuilder("申请人数：").append(mData.getApply_number());

        setText(R.id.tv_number, number);//申请数

        // The current price is always shown as zero; the online price follows with the
        // strike-through paint flag.
        setText(R.id.tv_price, "¥ 0");//现价
        StringBuilder originalPrice = new StringBuilder("¥ ").append(mData.getPrice_online());

        //加划线
        TextView tv = getView(R.id.tv_price_origin);//原价
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv.setText(originalPrice);

        TextView apply = getView(R.id.tv_apply);

        // Status "0" shows an active 申请 button leading to the same details page as the row. Status
        // "1" shows 已申请 on a grey background and attaches no listener. Any other value leaves the
        // button as it was.
        if ("0".equals(mData.getApply_status())) {

            apply.setBackgroundResource(R.drawable.experience_bottom_btn);
            apply.setText("申请");

            apply.setOnClickListener(view -> {
                new Router("/app/experience_details").build()
                        .withString("free_id", mData.getFree_activity_id())
                        .withString("pid", mData.getPid()).navigation(context);

                ExperienceStatisticUtils.freeTrialListApplyClick((getAdapterPosition() + 1) + "", mData.getPid());

            });

        } else if ("1".equals(mData.getApply_status())) {
            getView(R.id.tv_apply).setBackgroundResource(R.drawable.shape_corners_dedede);
            apply.setText("已申请");
        }

    }
}
