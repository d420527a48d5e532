/*
 * Shows the details of one coupon whose fields arrive as a JSON string in the "info" extra, which
 * launch puts there. initView finds the title bar and content views and styles the title. initData
 * parses the JSON into a CouponList.Coupon and writes its fields into those views, so it depends
 * on initView having run first. initImmersionBar makes the status bar transparent over the title
 * layout.
 */
package com.selvarix.soyoungapp.main.mine.chat.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.CouponList;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

@Route(path = "/app/red_bag_success")
public class RedBagSuccessActivity extends BaseActivity{
    private CustomTitleBar titleBar;

    public static void launch(Context context, String info){
        new Router("/app/red_bag_success").build().withString("info",info).navigation(context);
    }
    private ImageView headImage;
    private SyTextView nameText,moneyText,noticeText,validityText;
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        String info=getIntent().getStringExtra("info");
        // The extra must hold a JSON object with the hospital, cutdown, notice and date fields
        // that are read below.
        CouponList.Coupon coupon = JSON.parseObject(info, CouponList.Coupon.class);
        Tools.displayRadius(this, coupon.hospital_icon, headImage,5);
        nameText.setText(coupon.hospital_name);
        moneyText.setText(coupon.cutdown);
        noticeText.setText(coupon.str_notice);
        String validity=getString(R.string.red_bag_card_available);
        // The label and dates are joined as "label:start-end", so a coupon with start S and end E
        // shows "<label>:S-E".
        validityText.setText(validity + ":" + coupon.start_date + "-" + coupon.end_date);
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar=ImmersionBar.with(this);
        // titleBar(titleLayout) gives the title layout room below the now transparent status bar
        // so the two do not overlap.
        mImmersionBar.transparentStatusBar().titleBar(titleLayout);
    }

    @Override
    protected void initView() {
        titleBar=(CustomTitleBar) findViewById(R.id.title_layout);
        titleBar.setLeftImage(R.drawable.gold_top_back);
        titleBar.setMiddleTitle(R.string.chat_red_bag_title);
        titleBar.setMiddleTextColor(ContextCompat.getColor(this, R.color.col_ffe2b1));
        titleBar.setMiddleTextSize(19f);
        // An alpha of 0 makes the title background fully transparent, whatever the RGB values, so
        // the page shows through behind the back icon and title.
        titleBar.setTitleBackground(Color.argb(0, 252, 252, 252));
        headImage=(ImageView)findViewById(R.id.chat_red_bag_head);
        nameText=(SyTextView) findViewById(R.id.chat_red_bag_name);
        moneyText=(SyTextView) findViewById(R.id.chat_red_bag_money);
        noticeText=(SyTextView)findViewById(R.id.chat_red_bag_money_notice);
        validityText=(SyTextView) findViewById(R.id.chat_red_bag_money_validity);
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_red_bag_success;
    }
}
