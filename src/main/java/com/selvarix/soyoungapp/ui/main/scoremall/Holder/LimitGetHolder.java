/*
 * Shows one row of limited-offer products in the score mall, one or two per row, from a LimitBase.
 * setData casts the bean, skips a repeated instance and calls init, which binds the left half from
 * the first item and binds the right half only when there are exactly two. A shared click listener
 * checks the flag that ClickObservable sets through canClick, then opens the product detail route
 * and sends two statistics events. The constructor registers the holder with ClickObservable, and
 * unRegister removes it.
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
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.scoremall.model.Limit;
import com.selvarix.soyoungapp.ui.main.scoremall.model.LimitBase;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ScoreMallBaseBean;
import com.selvarix.soyoungapp.ui.main.scoremall.observer.ClickObservable;
import com.selvarix.soyoungapp.ui.main.scoremall.observer.ClickObserver;
import com.selvarix.soyoungapp.utils.Tools;

public class LimitGetHolder implements ClickObserver {

    private final View convertView;
    private Context mContext;
    private LinearLayout leftLl;
    private LinearLayout rightLl;
    private LimitBase limitBase;
    /**
     * True only after init sees exactly two items; mClick adds the right item's pid to the route
     * only when this is set.
     */
    private boolean isDouble;
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

    /**
     * Cleared through canClick by ClickObservable broadcasts; while it is false, taps do nothing.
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

    public LimitGetHolder(Context context) {
        mContext=context;
        // Uses the same layout file as the exchange row, but initView fills different text views
        // inside it.
        convertView=LayoutInflater.from(context).inflate(R.layout.score_mall_goods_item,null);
        leftLl = (LinearLayout) convertView.findViewById(R.id.score_mall_limit_left);
        rightLl = (LinearLayout) convertView.findViewById(R.id.score_mall_limit_right);
        ClickObservable.getInstance().register(this);
        leftLl.setOnClickListener(clickListener);
        rightLl.setOnClickListener(clickListener);
    }

    /**
     * Binds one half of the row: cover size, sold-out badge, title, struck-through online price,
     * score cost and remaining count.
     */
    private void initView(LinearLayout view, Limit limit) {
        ResizableImageView img= (ResizableImageView) view.findViewById(R.id.score_mall_goods_img_top_left);
        RelativeLayout.LayoutParams imgLayoutParams= (RelativeLayout.LayoutParams) img.getLayoutParams();
        imgLayoutParams.width=SystemUtils.getDisplayWidth(mContext)-SystemUtils.dip2px(mContext,15.0F);
        imgLayoutParams.height=SystemUtils.getDisplayWidth(mContext)-SystemUtils.dip2px(mContext,15.0F);


        ImageView soldOutImg= (ImageView) view.findViewById(R.id.score_mall_goods_img_sold_out);
        SyTextView title= (SyTextView) view.findViewById(R.id.score_mall_goods_title);

        SyTextView price = (SyTextView) view.findViewById(R.id.score_mall_goods_price);
        SyTextView price_bottom = (SyTextView) view.findViewById(R.id.score_mall_xy_goods_price);

        SyTextView sold_cnt = (SyTextView) view.findViewById(R.id.score_mall_goods_sold_cnt);

        //设置价格中间杠
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        price.getPaint().setAntiAlias(true);

        // Only the exact string "1" shows the sold-out badge; anything else hides it.
        if ("1".equals(limit.sale_out_yn)) {
            soldOutImg.setVisibility(View.VISIBLE);
            soldOutImg.setBackgroundResource(R.drawable.limit_sold_out);
        } else {
            soldOutImg.setVisibility(View.GONE);
        }
        Tools.displayImage(mContext,limit.img_cover,img);
        // Sets the height equal to the width once more, so the cover stays square; both were
        // already set to the display width minus 15dp.
        img.getLayoutParams().height = img.getLayoutParams().width;
        title.setText(limit.title);
        // The online price gets a leading yuan sign, so "199" becomes "￥199".
        price.setText(new StringBuffer("￥").append(limit.price_online).toString());
        price_bottom.setText(String.format(mContext.getString(R.string.red_bag_xy_score),limit.price_xymoney));
        // Shows the remaining count from residue_cnt, where the exchange row shows the sold count.
        sold_cnt.setText(String.format(mContext.getString(R.string.young_score_has_has),limit.residue_cnt));

    }

    /**
     * The right-half case reads pid and num from the second item whatever isDouble is, and only
     * the pid extra depends on isDouble. The route is marked with exchange "2", and a TongJi event
     * is sent besides the builder event.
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
                    //点击 右边商品
                    pid = limitBase.getData().get(1).pid;
                    num = limitBase.getData().get(1).num;
                if(isDouble) {
                    aRouterMain.withString("pid",pid);
                }
                break;
        }
        aRouterMain.withString("is_from_xy_shop", "1").withString("exchange", "2").navigation(mContext);
        TongJiUtils.onEvent("My.integal.goods");
        statisticBuilder.setFromAction("my_integral:products").setFromActionExt("product_id", pid, "product_num", num).setFlag("1");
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
     * Sizes other than one or two leave the right half and isDouble as they were; the left half is
     * bound from the first item in every case.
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
     * Compares by reference only: passing the same bean again does nothing, while a new instance
     * with the same content rebinds both halves.
     */
    public void setData(ScoreMallBaseBean baseBean) {
        LimitBase temp= (LimitBase) baseBean;
        if (this.limitBase==temp){
            return;
        }
        this.limitBase = temp;
        init();
    }

    /**
     * Takes this holder off ClickObservable, so it no longer receives canClick broadcasts.
     */
    public void unRegister() {
        ClickObservable.getInstance().unRegister(this);
    }
}
