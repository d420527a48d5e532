/*
 * Shows the "my home" function grid: a four-column RecyclerView of icon cells, each opening a
 * screen or web page when tapped. The cells come from a label array paired by index with iconRes,
 * and the click switch maps each position to its destination. So the order of those arrays and the
 * switch cases must agree. The host pushes feedback info and nursing data in through setters, and
 * can change orderBeans through getList. The grid redraws only when refresh() is called. Every
 * handled tap first checks for a repeated click, and most post two statistics events through one
 * shared builder.
 */
package com.selvarix.soyoungapp.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.setting.FeedBackActivity;
import com.selvarix.soyoungapp.ui.my_center.collect.MyCollectActivity;
import com.selvarix.soyoungapp.mall.shopcart.ShoppingCartActivity;
import com.selvarix.soyoungapp.task.MyTaskActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarCreateComfireActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingConfirmActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingDetailActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingListActivity;
import com.selvarix.soyoungapp.ui.main.scoremall.YoungScoreMallActivity;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.userinfo.bean.ExperItemEntity;
import com.selvarix.soyoungapp.userinfo.bean.MyHomeModel;
import com.selvarix.soyoungapp.userinfo.pocket.MyFenQiActivity;
import com.selvarix.soyoungapp.userinfo.pocket.MyPocketActivity;
import com.selvarix.soyoungapp.utils.Config;
import com.selvarix.soyoungapp.utils.FenberexStatisticHelper;
import com.selvarix.soyoungapp.utils.TongJiUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.zxing.SyZxingTransitActivity;

import java.util.ArrayList;
import java.util.List;

public class MyhomeUserOrderView extends LinearLayout {

    /**
     * Cell labels from a string array resource; its length sets the number of cells.
     * getResources() works here because field initializers run after the LinearLayout super
     * constructor.
     */
    private String[] iconTexts = getResources().getStringArray(R.array.user_function_title);
    /**
     * Icons matched to labels by index. It holds 13 entries, so the label array must be no longer
     * than that. The click switch handles positions 0 to 11.
     */
    private int[] iconRes={R.drawable.myhome_icon_shopcar,R.drawable.myhome_icon_collection,R.drawable.myhome_zuji,
            R.drawable.myhome_icon_renwu,R.drawable.myhome_icon_hongbao,R.drawable.myhome_icon_wallet,
            R.drawable.myhome_icon_fenqi,R.drawable.myhome_icon_shangcheng,R.drawable.myhome_icon_yangfen,
            R.drawable.myhome_icon_doctor_search,R.drawable.myhome_icon_baozhang,R.drawable.myhome_icon_haoyou,R.drawable.welcome1};
    /**
     * The live list handed to the adapter and returned by getList, so changes made through either
     * show after refresh().
     */
    List<MyhomeOrderBean> orderBeans=new ArrayList<>();
    /**
     * One builder shared by every click. Each case sets its own action and event type before
     * build(), so nothing from an earlier tap's action survives.
     */
    FenberexStatistic.Builder statisticModel = FenberexStatisticHelper.getStatisticModel();

    LinearLayout rootLayout;
    RecyclerView recyclerView;
    OrderGridAdapter orderAdapter;
    MyHomeModel.FeedBackInfo feedbackInfo;
    /**
     * Nursing data for cell 10. setExperData fills it, and the case-10 branch reads it.
     */
    private int nursingCount;
    private List<ExperItemEntity> experItems;


    public MyhomeUserOrderView(Context context) {
        this(context,null);
    }

    public MyhomeUserOrderView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as parent attaches the layout to it and returns the parent, so
        // rootLayout is this view itself.
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.myhome_order_layout, this);
        recyclerView = (RecyclerView) rootLayout.findViewById(R.id.recyclerView);
        // Fills orderBeans before the adapter is built around it.
        initOrderBeans();
        orderAdapter=new OrderGridAdapter(context,orderBeans);


        // With 4 columns, 12 cells make 3 rows. Position 10 is the third cell of the third row.
        recyclerView.setLayoutManager(new GridLayoutManager(context,4));
        recyclerView.setAdapter(orderAdapter);
        // The item decoration gets a 0.5dp width converted to pixels and a light grey colour.
        recyclerView.addItemDecoration(new MyHomeItemDecoration(context, DensityUtils.dip2px(context,0.5f), Color.parseColor("#F0F0F0")));

        orderAdapter.setOnItemClickListener(new OrderGridAdapter.OnOrderItemClickListener() {
            @Override
            public void onOrderItemClick(int position) {
                Intent intent=new Intent();
                // A tap that CanClick reports as too fast after the last one is dropped before any
                // statistics are sent.
                if(CanClick.isFastClick()){
                    return;
                }
                // Each case is a grid position, so the order of user_function_title and iconRes
                // decides which screen a cell opens. A position with no case here does nothing
                // when tapped.
                switch (position) {
                    case 0:
                        TongJiUtils.postTongji("My.cart");
                        statisticModel.setAction("my:cart").setEventType("1").setParams();
                        FenberexStatistic.getInstance().postEvent(statisticModel.build());
                        //购物车
                        intent.setClass(context, ShoppingCartActivity.class);
                        intent.putExtra("order_list_guide","1");
                        context.startActivity(intent);
                        break;
                    case 1:
                        TongJiUtils.postTongji("My.collent");
                        statisticModel.setAction("my:collection").setEventType("1").setParams();
                        FenberexStatistic.getInstance().postEvent(statisticModel.build());
                        //我的收藏
                        intent.putExtra("uid", Tools.getUserInfo(context).getUid());
                        intent.putExtra("type", Tools.getUserInfo(context).getCertified_type());
                        intent.putExtra("typeid", Tools.getUserInfo(context).getCertified_id());
                        intent.putExtra("radioIndex", "3");
                        intent.setClass(context, MyCollectActivity.class);
                        intent.putExtra("order_list_guide","1");
                        context.startActivity(intent);
                        break;
                    case 2:
                        TongJiUtils.postTongji("My.trace");

                        statisticModel.setAction("my:footprint").setEventType("1");
                        FenberexStatistic.getInstance().postEvent(statisticModel.build());
                        //足迹

                        intent.setClass(context, WebCommonActivity.class);
                        // Footprints open as a web page built from the "/mytrace" path.
                        String mmainUrl = Config.getInstance().getMmainUrl("/mytrace");
                        intent.putExtra("url", mmainUrl);
                        context.startActivity(intent);
                        break;
                    case 3:
                        TongJiUtils.postTongji("My.task");
                        statisticModel.setAction("my:task").setEventType("1").setParams();
                        FenberexStatistic.getInstance().postEvent(statisticModel.build());
                        //任务
                        intent.putExtra("uid", Tools.getUserInfo(context).getUid());
                        intent.setClass(context, MyTaskActivity.class);
                        intent.putExtra("order_list_guide","1");
                        context.startActivity(intent);
                        break;
                    case 4:
                        TongJiUtils.postTongji("My.redenvelope");
                        statisticModel.setAction("my:redEnvelope").setEventType("1").setParams();
                        FenberexStatistic.getInstance().postEvent(statisticModel.build());
                        //我的红包
                        intent.putExtra("url", Config.getInstance().MAIN+"/red/nred"+"?from_action="+"My.redenvelope");
                        intent.setClass(context, WebCommonActivity.class);
                        intent.putExtra("order_list_guide","1");
                        context.startActivity(intent);
                        break;
                    case 5:
                        TongJiUtils.postTongji("My.wallet");
                        statisticModel.setAction("my:wallet").setEventType("1").setParams();
                        FenberexStatistic.getInstance().postEvent(statisticModel.build());
                        //我的钱包
                        intent.setClass(context, MyPocketActivity.class);
                        intent.putExtra("order_list_guide","1");
                        context.startActivity(intent);
                        break;
                    case 6:
                        TongJiUtils.postTongji("My.stage");
                        statisticModel.setAction("my:stages").setEventType("1").setParams();
                        FenberexStatistic.getInstance().postEvent(statisticModel.build());
                        //分期
                        intent.setClass(context, MyFenQiActivity.class);
                        intent.putExtra("order_list_guide","1");
                        context.startActivity(intent);
                        break;
                    case 7:
                        TongJiUtils.postTongji("My.integal");
                        statisticModel.setAction("my:integral").setEventType("1").setParams();
                        FenberexStatistic.getInstance().postEvent(statisticModel.build());
                        //积分商城
                        intent.setClass(context, YoungScoreMallActivity.class);
                        intent.putExtra("order_list_guide","1");
                        context.startActivity(intent);
                        break;
                    case 8:
                        TongJiUtils.postTongji("My.scan");
                        statisticModel.setAction("my:scan").setEventType("1").setParams();
                        FenberexStatistic.getInstance().postEvent(statisticModel.build());
                        //扫一扫
                        intent.setClass(context,SyZxingTransitActivity.class);
                        intent.putExtra("order_list_guide","1");
                        context.startActivity(intent);
                        break;
                    // Until setFeedbackInfo has been called with a non-null value, tapping this
                    // cell does nothing.
                    case 9:
                        //app内链接跳建议反馈，否则打开网页
                        if (feedbackInfo != null) {
                            String url = feedbackInfo.linkURL;
                            Uri uri = Uri.parse(url);
                            String scheme = uri.getScheme();
                            // A link in the app's own scheme opens the native feedback screen and
                            // passes along its mainType query parameter. Any other link opens
                            // unchanged in the web screen.
                            if ("app.fenberex".equals(scheme)) {
                                statisticModel.setAction("my:suggestion").setEventType("1").setParams();
                                FenberexStatistic.getInstance().postEvent(statisticModel.build());
                                Intent feedbackIntent = new Intent(context, FeedBackActivity.class);
                                feedbackIntent.putExtra("mainType", uri.getQueryParameter("mainType"));
                                context.startActivity(feedbackIntent);
                            } else {
                                TongJiUtils.postTongji("My.doctor");
                                statisticModel.setAction("my:doctor_search").setEventType("1").setParams();
                                FenberexStatistic.getInstance().postEvent(statisticModel.build());
                                Intent webIntent = new Intent(context, WebCommonActivity.class);
                                webIntent.putExtra("url", url);
                                context.startActivity(webIntent);
                            }
                        }
                        break;
                    case 10:

                        // More than one nursing record always goes to the list, whatever
                        // experItems holds.
                        if (nursingCount > 1) {
                            CalendarNursingListActivity.toCalendarNursingListActivity(context);
                        } else {
                            //跳转
                            if (experItems != null && experItems.size() > 0) {
                                // With exactly one item, a confirmed one (is_confirm "1") opens
                                // its detail page. An unconfirmed one opens a confirmation page,
                                // chosen by product_type: "4" gets the create-confirm screen and
                                // anything else the nursing-confirm screen. Two or more items open
                                // the list.
                                if (experItems.size() == 1) {
                                    ExperItemEntity entity = experItems.get(0);
                                    if ("1".equals(entity.is_confirm)) {
                                        //详情
                                        CalendarNursingDetailActivity.toCalendarPostNursingActivity(context, entity.order_id);
                                    } else {
                                        //确认单
                                        if ("4".equals(entity.product_type)){
                                            CalendarCreateComfireActivity.toActivity(context, entity.order_id);
                                        }else {
                                            CalendarNursingConfirmActivity.toCalendarNursingConfirmActivity(context, entity.order_id);
                                        }
                                    }
                                } else {
                                    CalendarNursingListActivity.toCalendarNursingListActivity(context);
                                }
                            } else {

                                // With no nursing items, the cell keeps its original role and
                                // opens a web page. The user's uid is appended right after
                                // "from_uid=".
                                TongJiUtils.postTongji("My.insurance");
                                statisticModel.setAction("my:insurance").setEventType("1").setParams();
                                FenberexStatistic.getInstance().postEvent(statisticModel.build());
                                intent.setClass(context, WebCommonActivity.class);
                                intent.putExtra("url", Config.getInstance().getMmainUrl("/tmwap1281?from_uid=") + Tools.getUserInfo(context).getUid());
                                context.startActivity(intent);
                            }
                        }
                        break;
                    case 11:
                        TongJiUtils.postTongji("My.friends");
                        statisticModel.setAction("my:invitefriends").setEventType("1").setParams();
                        FenberexStatistic.getInstance().postEvent(statisticModel.build());
                        //邀请好友
                        intent.setClass(context, WebCommonActivity.class)
                                .putExtra("url", Config.getInstance().getH5Url("/invite/myinvite") + "?device_id=" + Tools.getDevice_id() + "&xy_token=" + Tools.getUserInfo(context).getXy_token());

                                // from_action is set as its own extra, separate from the URL's
                                // query.
                                String taskFromAction = "My.qualification";
                                intent.putExtra("from_action", taskFromAction);
                                intent.putExtra("order_list_guide","1");
                        context.startActivity(intent);

                        break;
                }
            }
        });

    }

    /**
     * Rebuilds the list from scratch: one bean per label, with the icon at the same index and both
     * counts set to "0". Clearing first keeps a second call from duplicating cells.
     */
    private void initOrderBeans(  ){
        orderBeans.clear();
        for (int i=0;i<iconTexts.length;i++){
            MyhomeOrderBean bean=new MyhomeOrderBean();
            bean.setContent(iconTexts[i]);
            bean.setIcon(iconRes[i]);
            bean.setHongbaoNum("0");
            bean.setNum("0");
            orderBeans.add(bean);
        }
    }

    /**
     * Returns the same list the adapter shows, not a copy. Callers can change counts on it and
     * then call refresh().
     */
    public List<MyhomeOrderBean> getList(){
        return orderBeans;
    }

    /**
     * Cell 9 reads this at tap time, so the latest value set is the one used.
     */
    public void setFeedbackInfo(MyHomeModel.FeedBackInfo feedbackInfo){
        this.feedbackInfo=feedbackInfo;
    }

    /**
     * The only call here that redraws the grid. Changes from setExperData or getList stay hidden
     * until it runs.
     */
    public void refresh(){
         orderAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the nursing data cell 10 reads when tapped. The count is always replaced, but the
     * item list only when the new one is non-empty.
     */
    public void setExperData(List<ExperItemEntity> experItems,int nursingCount){
        this.nursingCount=nursingCount;
        // A null or empty list keeps the items from an earlier call, so cell 10 can still route by
        // them.
        if (experItems != null && experItems.size() > 0){
            this.experItems=experItems;
        }
        // Any nursing record relabels cell 10 and swaps its icon. A later count of 0 does not
        // restore the original label, and the list needs at least 11 beans for this index.
        if (nursingCount > 0) {
            orderBeans.get(10).setContent("术后护理");
            orderBeans.get(10).setIcon(R.drawable.home_calendar);
        }
    }
}
