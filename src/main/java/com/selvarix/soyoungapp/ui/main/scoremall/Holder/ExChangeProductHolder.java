/*
 * Builds one row of the score mall's exchangeable goods, showing one or two products side by side
 * from an ExChangeProductBase. setData casts the bean, skips a repeated instance and calls init,
 * which fills the left half and fills the right half only when there are exactly two items. Taps
 * on either half go through a shared listener that checks a flag which ClickObservable sets
 * through canClick. The tap then opens the product detail route with the product's pid and sends a
 * statistics event. The constructor registers the holder with the ClickObservable singleton.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.Holder;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.ResizableImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ExChangeProduct;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ExChangeProductBase;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ScoreMallBaseBean;
import com.selvarix.soyoungapp.ui.main.scoremall.observer.ClickObservable;
import com.selvarix.soyoungapp.ui.main.scoremall.observer.ClickObserver;
import com.selvarix.soyoungapp.utils.Tools;

public class ExChangeProductHolder implements ClickObserver {

    private final View convertView;
    private Context mContext;
    private LinearLayout leftLl;
    private LinearLayout rightLl;
    /**
     * Set only by setData; init and mClick both read it, so setData must run before either of
     * them.
     */
    private ExChangeProductBase limitBase;
    /**
     * True only when the current data has exactly two products; mClick uses it to decide whether a
     * right-half tap adds a pid to the route.
     */
    private boolean isDouble;
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

    /**
     * Set through canClick from ClickObservable broadcasts; while it is false, taps on either half
     * are ignored.
     */
    private boolean mCanClick=true;

    protected BaseOnClickListener clickListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View view) {
            if(mCanClick){
                mClick(view);
            }
        }
    };

    public ExChangeProductHolder(Context context) {
        mContext=context;
        // Inflated without a parent, so the caller attaches getView() to its own container.
        convertView=LayoutInflater.from(context).inflate(R.layout.score_mall_goods_item,null);
        leftLl = (LinearLayout) convertView.findViewById(R.id.score_mall_limit_left);
        rightLl = (LinearLayout) convertView.findViewById(R.id.score_mall_limit_right);
        // Registering puts this holder on the ClickObservable singleton, so broadcasts from other
        // holders reach canClick.
        ClickObservable.getInstance().register(this);
        leftLl.setOnClickListener(clickListener);
        rightLl.setOnClickListener(clickListener);
    }

    /**
     * Fills one half of the row. It shows the plain price block and hides the inner one, sizes the
     * cover, then binds sold-out state, title, score, price, the struck-through online price and
     * the sold count.
     */
    private void initView(LinearLayout view, ExChangeProduct info) {
        LinearLayout left_price= (LinearLayout) view.findViewById(R.id.score_mall_goods_price_ll);
        RelativeLayout left_inside_price= (RelativeLayout) view.findViewById(R.id.score_mall_goods_price_rl);

        left_price.setVisibility(View.VISIBLE);
        left_inside_price.setVisibility(View.GONE);

        ResizableImageView img= (ResizableImageView) view.findViewById(R.id.score_mall_goods_img_top_left);
        RelativeLayout.LayoutParams imgLayoutParams= (RelativeLayout.LayoutParams) img.getLayoutParams();
        // Width and height both take the display width minus 15dp, so the cover is square; for
        // example, a 1080px screen at density 3 gives 1080 - 45 = 1035px on each side.
        imgLayoutParams.width=SystemUtils.getDisplayWidth(mContext)-SystemUtils.dip2px(mContext,15.0F);
        imgLayoutParams.height=SystemUtils.getDisplayWidth(mContext)-SystemUtils.dip2px(mContext,15.0F);


        ImageView soldOutImg= (ImageView) view.findViewById(R.id.score_mall_goods_img_sold_out);
        SyTextView title= (SyTextView) view.findViewById(R.id.score_mall_goods_title);

        SyTextView had_exchange_num = (SyTextView) view.findViewById(R.id.vertical_fragment_had_exchange_num);
        SyTextView score = (SyTextView) view.findViewById(R.id.vertical_fragment_exchange_score);
        SyTextView price = (SyTextView) view.findViewById(R.id.vertical_fragment_exchange_price);
        SyTextView price_bottom = (SyTextView) view.findViewById(R.id.vertical_fragment_exchange_origin_price);

        price_bottom.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        price_bottom.getPaint().setAntiAlias(true);

        // Only the exact string "1" marks the item sold out; any other value, null included, hides
        // the badge.
        if ("1".equals(info.sale_out_yn)) {
            soldOutImg.setVisibility(View.VISIBLE);
            soldOutImg.setBackgroundResource(R.drawable.limit_sold_out);
        } else {
            soldOutImg.setVisibility(View.GONE);
        }
        Tools.displayImage(mContext,info.img_cover,img);
        title.setText(info.title);
        // The score and sold-count texts are resource format strings with the product value
        // inserted.
        score.setText(String.format(mContext.getString(R.string.red_bag_xy_score),info.price_xymoney));
        price.setText(info.price);
        price_bottom.setText("￥" + info.price_online);
        had_exchange_num.setText(String.format(mContext.getString(R.string.young_score_has_sold),info.sold_cnt));
    }

    /**
     * Works out which product was tapped from the view id, puts its pid on the detail route, then
     * opens the route and sends a statistics event with pid and num; both stay empty strings when
     * no case sets them.
     */
    private void mClick(View view) {
        Postcard aRouterMain = new Router("/app/yue_huinfo_new").build();
        String pid = "";
        String num = "";
        switch (view.getId()) {
            //点击 左边商品
            case R.id.score_mall_limit_left:
                pid = limitBase.getData().get(0).pid;
                aRouterMain.withString("pid", pid);
                num = limitBase.getData().get(0).num;
                break;
            case R.id.score_mall_limit_right:
                // With a single product the right half is invisible; if it still gets a click, no
                // pid is added and the route opens without one.
                if (isDouble) {
                    //点击 右边商品
                    pid = limitBase.getData().get(1).pid;
                    aRouterMain.withString("pid",pid);
                    num = limitBase.getData().get(1).num;
                }
                break;
        }
        // Extra route flags mark the entry as coming from the score shop, with exchange set to
        // "1".
        aRouterMain.withString("from_action","my_integral:conversionproducts")
                .withString("is_from_xy_shop","1").withString("exchange","1")
                .navigation(mContext);
        statisticBuilder.setFromAction("my_integral:conversionproducts").setFromActionExt("product_id", pid, "product_num", num).setFlag("1");
        FenberexStatistic.getInstance().sendStatistic(statisticBuilder.build());
    }
    @Override
    public void canClick(boolean canClick) {
        mCanClick=canClick;
    }

    public View getView() {
        return convertView;
    }

    /**
     * Sizes other than one or two change neither the right half nor isDouble, so the previous
     * state remains; the left half is bound from the first item in every case.
     */
    public void init() {
        if(limitBase.getData().size() == 1) {
            //商品个数为1
            rightLl.setVisibility(View.INVISIBLE);
            isDouble = false;
        } else if(limitBase.getData().size() == 2){
            isDouble = true;//两个商品
            rightLl.setVisibility(View.VISIBLE);
            initView(rightLl,limitBase.getData().get(1));
        }
        initView(leftLl,limitBase.getData().get(0));
    }

    /**
     * The reference comparison skips rebinding when the same bean is passed again; a different
     * instance with equal content still rebinds.
     */
    public void setData(ScoreMallBaseBean baseBean) {
        ExChangeProductBase temp= (ExChangeProductBase) baseBean;
        if (this.limitBase==temp){
            return;
        }
        this.limitBase = temp;
        init();
    }
}
