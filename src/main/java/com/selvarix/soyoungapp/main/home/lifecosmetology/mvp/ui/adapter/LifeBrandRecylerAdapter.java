/*
 * Shows brand tiles in a grid, each with an image and a title, using the layout's click_ll row as
 * the touch target. On each bind, convert hands off to fillBrandItem, which sizes the image from
 * the screen width and tags it with a statistics position built from the holder position and the
 * page set through setPage. A tap opens either a web page or a brand story page, picks between
 * them with the app version check, and then reports the click with that tag.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.R;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.utils.LifeStatisticUtil;

import java.util.List;

/**
 * Grid of brand tiles. Each tile's statistics position combines the tile's one-based position with
 * the current page.
 */
public class LifeBrandRecylerAdapter extends BaseQuickAdapter<LifeCosmetologyBean.BrandBean, BaseViewHolder> {
    Context context;
    private int position = 0;
    /**
     * Multiplies the page in the tag, so each page moves positions on by six.
     */
    private int pageSize = 6;//页面设置
    private int page = 0;

    public LifeBrandRecylerAdapter(Context context, List<LifeCosmetologyBean.BrandBean> data) {
        super(R.layout.life_brand_item_layout, data);
        this.context = context;

    }

    /**
     * Only tiles bound after this call pick up the new page, because the tag is worked out at bind
     * time.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeCosmetologyBean.BrandBean item) {
        fillBrandItem(helper, item);
    }

    protected void fillBrandItem(final BaseViewHolder helper, final LifeCosmetologyBean.BrandBean brandBean) {
        ImageWorker.loadImage(context, brandBean.getImg(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.text, brandBean.getTitle());
        // Three tiles share the width left after 126dp, and the result is then scaled by 180/450.
        // Example: at 1080px wide, if 126dp is 378px, (1080-378)/3 = 234 and 234*180/450f = 93.6,
        // which truncates to 93.
        int imageHeight = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 126)) / 3;
        int startWidth = (int) (180f);
        int startHeight = (int) 450f;
        imageHeight = (int) (imageHeight * startWidth / (startHeight * 1f));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        // Top, left and right get 5dp margins, with none at the bottom.
        layoutParams.topMargin = ScreenUtils.dip2px(context, 5);
        layoutParams.rightMargin = ScreenUtils.dip2px(context, 5);
        layoutParams.leftMargin = ScreenUtils.dip2px(context, 5);
        helper.getView(R.id.image).setLayoutParams(layoutParams);
        // The position is the tile's one-based index in the data, taken from the holder on each bind.
        // Example: page 1 with the third tile gives the tag "9".
        helper.getView(R.id.image).setTag(R.id.life_video_image, "" + ((position = helper.getLayoutPosition() - getHeaderLayoutCount() + 1) + page * pageSize));
        LogUtils.e("=====brand======position=======" + position);
        // The web page opens only when the app version is at least 7.4.0 and the link is
        // non-empty. Otherwise the story page opens unless the hospital id is "0". The click is
        // reported in every case.
        helper.getView(R.id.click_ll).setOnClickListener(view -> {
            // Version names are compared part by part as numbers.
            if (isVersionAtLeast(DeviceUtils.getVersionName(context), "7.4.0") && !TextUtils.isEmpty(brandBean.getLink())) {
                new Router("/app/web_common").build().withBoolean("isPK", true).withString("type", "1").withString("url", brandBean.getLink()).navigation(context);
            } else {
                if (!"0".equals(brandBean.getHospital_id())) {
                    new Router("/app/living_beauty_brand_story").build().withString("hospital_id", brandBean.getHospital_id()).navigation(context);
                }
            }
            // The tag is read back from the view, so it holds the page that was current when this
            // tile was last bound.
            LifeStatisticUtil.reportBrandClick(FenberexStatisticHelper.createStatisticBuilder(), brandBean.getHospital_id(), helper.getView(R.id.image).getTag(R.id.life_video_image).toString(), brandBean.getTitle());
        });
    }

    /**
     * Missing parts count as 0, so "7.4" against "7.4.0" is equal and returns true. "7.10.0"
     * against "7.4.0" returns true because 10 > 4.
     */
    private static boolean isVersionAtLeast(String version, String min) {
        String[] a = version.split("\\.");
        String[] b = min.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? versionPart(a[i]) : 0;
            int y = i < b.length ? versionPart(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return true;
    }

    /**
     * Reads only leading digits, so "4beta" gives 4, and an empty part or one with no leading
     * digit gives 0.
     */
    private static int versionPart(String s) {
        int n = 0;
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }


}
