/*
 * Binds brand entries into a BaseQuickAdapter grid, loading each image and title and sizing the
 * image from the screen width. Each bind tags the image with a statistics serial built from page,
 * spanCount and the item's position. A tap goes through openBrand, which opens either a web page
 * or the brand story page, then records a brand click that reads that tag back. So a click can
 * only follow a bind of the same holder, and setPage should run before binding for the serial to
 * reflect the page.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;

import java.util.List;

public class LifeBrandRecylerAdapter extends BaseQuickAdapter {
    Context context;

    public LifeBrandRecylerAdapter(Context context, List<LifeCosmetologyBean.BrandBean> datas) {
        super(R.layout.life_brand_item_layout, datas);
        this.context = context;
    }

    /**
     * Reads the leading decimal digits of part i as an int and stops at the first non-digit, so
     * "4beta" gives 4. An index past the end, or a part that starts with a non-digit, gives 0.
     */
    private static int versionPart(String[] parts, int i) {
        int n = 0;
        if (i < parts.length) {
            for (char c : parts[i].toCharArray()) {
                if (c < '0' || c > '9') break;
                n = n * 10 + (c - '0');
            }
        }
        return n;
    }

    /**
     * Returns a negative, zero or positive value, as Integer.compare does. A missing part counts
     * as 0, so "7.4" equals "7.4.0", and "7.10.0" comes after "7.4.0" because 10 > 4 as numbers.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int d = Integer.compare(versionPart(pa, i), versionPart(pb, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private void openBrand(LifeCosmetologyBean.BrandBean brandBean, BaseViewHolder holder, View v) {
        // The web page opens only when the app version name is at or after 7.4.0, compared part
        // by part as numbers, and the brand has a link. Otherwise the brand story opens, but only
        // for a hospital_id other than "0".
        if (compareVersion("7.4.0", DeviceUtils.getVersionName(context)) <= 0 && !TextUtils.isEmpty(brandBean.getLink())) {
            new Router("/app/web_common").build().withBoolean("isPK", true).withString("type", "1").withString("url", brandBean.getLink()).navigation(context);
        } else {
            if (!"0".equals(brandBean.getHospital_id())) {
                new Router("/app/living_beauty_brand_story").build().withString("hospital_id", brandBean.getHospital_id()).navigation(context);
            }
        }
        // The click is recorded even when neither page opened, as with hospital_id "0". The serial
        // is the tag string set in bindBrandItem.
        LifeStatisticUtil.trackBrandClick(FenberexStatisticHelper.getBuilder(), brandBean.getHospital_id(), holder.getView(R.id.image).getTag(R.id.life_video_image).toString(), brandBean.getTitle());
    }

    /**
     * 此处用来辅助统计
     * 起始position
     */
    private int bindCount = 0;
    /**
     * The tag serial is page * spanCount + bindCount. For example, page 1 with the third item
     * gives 1 * 6 + 3 = 9.
     */
    private int spanCount = 6;
    /**
     * Page index from setPage, 0 until set. It is multiplied by spanCount in the tag serial.
     */
    private int page = 0;

    public void setPage(int page) {
        this.page = page;
    }

    protected void bindBrandItem(BaseViewHolder holder, LifeCosmetologyBean.BrandBean brandbean) {
        ImageWorker.loadBitmapImage(context, brandbean.getImg(), (ImageView) holder.getView(R.id.image));
        holder.setText(R.id.text, brandbean.getTitle());
        // Three image columns share the screen width less 126dp, and the height is 180/450 of that
        // width. For example, if the screen is 1080px and 126dp is 378px, then width = (1080 -
        // 378) / 3 = 234 and height = (int) 93.6 = 93.
        int width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 126)) / 3;
        int height = (int) (180 * width / (float) 450);
        // The image fills the parent's width at the computed height, with 5dp margins on the top,
        // left and right.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.topMargin = ScreenUtils.dip2px(context, 5);
        layoutParams.rightMargin = ScreenUtils.dip2px(context, 5);
        layoutParams.leftMargin = ScreenUtils.dip2px(context, 5);
        holder.getView(R.id.image).setLayoutParams(layoutParams);
        // The int sum is computed before + "" turns it into a string. bindCount is the item's
        // one-based data position, so rebinds of recycled views keep the same tag.
        bindCount = holder.getLayoutPosition() - getHeaderLayoutCount() + 1;
        holder.getView(R.id.image).setTag(R.id.life_video_image, page * spanCount + bindCount + "");
        LogUtils.e("=====brand======position=======" + bindCount);
        // The listener is replaced on every bind, so a recycled view opens the brand it currently
        // shows.
        holder.getView(R.id.click_ll).setOnClickListener((v) -> openBrand(brandbean, holder, v));
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be BrandBean, as the constructor's list type gives; any other type fails this
        // cast.
        bindBrandItem(helper, (LifeCosmetologyBean.BrandBean) item);
    }
}
