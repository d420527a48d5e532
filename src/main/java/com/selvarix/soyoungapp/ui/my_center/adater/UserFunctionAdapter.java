/*
 * Backs a grid of shortcut entries: the constructor builds one MyhomeOrderBean per title with a
 * matching icon, getItemView renders each entry's label, icon and badge counts, and onItemClick
 * maps each fixed position to a tracking event and a navigation target. updateData, updateMsg and
 * updateShopCart change entries in datas in place and then call notifyDataSetChanged. Several
 * methods address entries by fixed index (0, 4, 9, 10), so the title resource and icon array must
 * keep that order. The fields that updateData sets (integral_link, feedbackInfo, item_list,
 * order_count) are read later by onItemClick.
 */
package com.selvarix.soyoungapp.ui.my_center.adater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.mvpbase.BaseListViewAdapter;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.Utils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.MyhomeOrderBean;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarCreateComfireActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingConfirmActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingDetailActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingListActivity;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.userinfo.bean.ExperItemEntity;
import com.selvarix.soyoungapp.userinfo.bean.MyHomeModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class UserFunctionAdapter extends BaseListViewAdapter<MyhomeOrderBean> {
    /**
     * Null until updateData receives a model whose feedbackInfo is non-null; while it is null,
     * clicking position 9 does nothing.
     */
    private MyHomeModel.FeedBackInfo feedbackInfo;

    /**
     * Replaced only by a non-empty list, so a null or empty list in a later update keeps the
     * previous entries; read by the click on position 10.
     */
    private List<ExperItemEntity>  item_list;

    /**
     * Set on every updateData call, even when feedbackInfo is null, and decides where position 7
     * navigates.
     */
    private String integral_link;
    /**
     * Order count from the last updateData that reached setCareList; 0 by default and whenever the
     * value cannot be parsed.
     */
    private int order_count;

    public UserFunctionAdapter(Context context) {
        super(context);

        // Pairs each title with the icon at the same index; the twelve icons are listed in the
        // order the switch cases in onItemClick expect.
        addAll(initData(Utils.getApp().getResources().getStringArray(R.array.user_function_title), new int[]{
                R.drawable.myhome_icon_shopcar, R.drawable.myhome_icon_collection, R.drawable.myhome_zuji,
                R.drawable.myhome_icon_renwu, R.drawable.myhome_icon_hongbao, R.drawable.myhome_icon_wallet,
                R.drawable.myhome_icon_fenqi, R.drawable.myhome_icon_shangcheng, R.drawable.myhome_icon_yangfen,
                R.drawable.myhome_icon_doctor_search, R.drawable.home_calendar,
                R.drawable.myhome_icon_haoyou}));

    }

    /**
     * Precondition: arrayRes has at least arrTitle.length entries, otherwise indexing throws
     * ArrayIndexOutOfBoundsException. Both counts start as "0", which getItemView treats as no
     * badge.
     */
    private static ArrayList<MyhomeOrderBean> initData(String[] arrTitle, int[] arrayRes) {
        ArrayList<MyhomeOrderBean> items= new ArrayList<>();
        for (int i = 0; i < arrTitle.length; i++) {
            MyhomeOrderBean myhomeOrderBean = new MyhomeOrderBean();
            myhomeOrderBean.setContent(arrTitle[i]);
            myhomeOrderBean.setIcon(arrayRes[i]);
            myhomeOrderBean.setHongbaoNum("0");
            myhomeOrderBean.setNum("0");
            items.add(myhomeOrderBean);
        }
        return items;
    }

    /**
     * Any exception from parsing, including a null or non-numeric order_count, yields 0: "3" gives
     * 3, while "" or "abc" gives 0.
     */
    private int getOrderCount(MyHomeModel model) {
        int order_count;
        try {
            order_count = Integer.parseInt(model.order_count);
        } catch (Exception e) {
            e.printStackTrace();
            order_count = 0;
        }
        return order_count;
    }

    public void updateData(MyHomeModel model) {

        // Stored before the null check so position 7 uses the newest link even when the rest of
        // the update is skipped.
        integral_link = model.oxygen_store_link;

        // Without feedbackInfo, the care list and order count keep their old values and no redraw
        // is requested.
        if (model.feedbackInfo == null)
            return;

        setFeedbackInfo(model.feedbackInfo);

        setCareList(model.item_list, getOrderCount(model));

        notifyDataSetChanged();
    }

    /**
     * Position 10 shows one label with the calendar icon when count is 1 or more, and the other
     * label when it is 0 or unparseable. onItemClick tests order_count <= 1 separately, so a count
     * of 1 shows the first label but still takes the single-order branch.
     */
    private void setCareList(List<ExperItemEntity> item_list, int count) {
        order_count=count;
        if (item_list != null && item_list.size() > 0) {
            this.item_list = item_list;
        }

        if (count > 0) {
            // 术后护理
            datas.get(10).setContent("术后护理");
            datas.get(10).setIcon(R.drawable.home_calendar);
        } else {
            // 安心保障
            datas.get(10).setContent("安心保障");
            datas.get(10).setIcon(R.drawable.myhome_icon_baozhang);
        }

    }


    private void setFeedbackInfo(MyHomeModel.FeedBackInfo feedbackInfo) {

        // Position 9's title and image URL come from the model; the icon resource set in the
        // constructor stays on the bean.
        datas.get(9).setContent(feedbackInfo.title);
        datas.get(9).setImgUrl(feedbackInfo.iconURL);

        this.feedbackInfo = feedbackInfo;

    }

    @Override
    public int getItemResource() {
        return R.layout.item_mycenter_user_function;
    }

    @Override
    public void getItemView(final int position, View convertView, BaseListViewAdapter<MyhomeOrderBean>.ViewHolder viewHolder) {
        SyTextView name = (SyTextView) viewHolder.getView(R.id.function_name);
        SyTextView hongbao_num = (SyTextView) viewHolder.getView(R.id.other_msg);
        SyTextView shopcar_num = (SyTextView) viewHolder.getView(R.id.function_msg);

        MyhomeOrderBean userFunctionBean = datas.get(position);

        // Draws the icon above the text using the bean's drawable resource id.
        name.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, userFunctionBean.getIcon()), null, null);
        name.setText(userFunctionBean.getContent());

        // Any count other than "0" shows this badge, on any position; within this class only
        // updateMsg changes it, on position 4.
        if (!"0".equalsIgnoreCase(userFunctionBean.getHongbaoNum())) {
            hongbao_num.setVisibility(View.VISIBLE);
            hongbao_num.setText(userFunctionBean.getHongbaoNum());
        }else {
            hongbao_num.setVisibility(View.GONE);
        }
        // The cart badge appears only on position 0. A null count fails the null check and hides
        // the badge rather than showing empty text.
        if (position == 0 && !"0".equals(userFunctionBean.getNum()) && userFunctionBean.getNum() != null) {
            shopcar_num.setVisibility(View.VISIBLE);
            shopcar_num.setText(userFunctionBean.getNum());
        } else {
            shopcar_num.setVisibility(View.GONE);
        }

    }

    public void onItemClick(int position) {


        // One builder is fetched per click and filled in by whichever case runs, before track is
        // called on it.
        FenberexStatistic.Builder analyticsBuilder = FenberexStatisticHelper
                .getThis();

        switch (position) {
            case 0://查看购物车
                TongJiUtils.onEvent("My.cart");
                analyticsBuilder
                        .setFromAction("my:cart")
                        .setStatus("1")
                        .setFromActionExt(new String[0]);
                FenberexStatistic.getInstance().track(analyticsBuilder.build());
                new Router("/app/shopping_cart").build()
                        .withString("order_list_guide","1").navigation(context);
                break;
            case 1://进入我的收藏
                TongJiUtils.onEvent("My.collent");
                analyticsBuilder
                        .setFromAction("my:collection")
                        .setStatus("1")
                        .setFromActionExt(new String[0]);
                FenberexStatistic.getInstance().track(analyticsBuilder.build());
                new Router("/app/my_collect").build()
                        .withString("uid", UserDataSource.getInstance().getUid())
                        .withString("type", UserDataSource.getInstance().getUser().getCertified_type())
                        .withString("typeid", UserDataSource.getInstance().getUser().getCertified_id())
                        .withString("radioIndex","3")  .withString("order_list_guide","1").navigation(context);

                break;
            case 2://我的足迹
                TongJiUtils.onEvent("My.trace");
                analyticsBuilder
                        .setFromAction("my:footprint")
                        .setStatus("1");
                FenberexStatistic.getInstance().track(analyticsBuilder.build());
                // The footprint page URL is the main-site base plus /mytrace, opened in the shared
                // web route.
                new Router("/app/web_common")
                        .build()
                        .withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/mytrace")).navigation(context);
                break;
            case 3://我的任务
                TongJiUtils.onEvent("My.task");
                analyticsBuilder
                        .setFromAction("my:task")
                        .setStatus("1")
                        .setFromActionExt(new String[0]);
                FenberexStatistic.getInstance().track(analyticsBuilder.build());
                new Router("/task/my_task").build().withString("uid", UserDataSource.getInstance().getUid())    .withString("order_list_guide","1").navigation(context);
                break;
            case 4://进入红包
                TongJiUtils.onEvent("My.redenvelope");
                analyticsBuilder
                        .setFromAction("my:redEnvelope")
                        .setStatus("1")
                        .setFromActionExt(new String[0]);
                FenberexStatistic.getInstance().track(analyticsBuilder.build());
                // Here the path, including its from_action query, is appended directly to the
                // getWebUrl base.
                new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/red/nred?from_action=My.redenvelope").withString("order_list_guide","1").navigation(context);
                break;
            case 5://我的钱包
                TongJiUtils.onEvent("My.wallet");
                analyticsBuilder
                        .setFromAction("my:wallet")
                        .setStatus("1")
                        .setFromActionExt(new String[0]);
                FenberexStatistic.getInstance().track(analyticsBuilder.build());
                new Router("/app/my_pocket").build().withString("order_list_guide","1").navigation(context);
                break;
            case 6://分期付款
                TongJiUtils.onEvent("My.stage");
                analyticsBuilder
                        .setFromAction("my_stages")
                        .setStatus("1")
                        .setFromActionExt(new String[0]);
                FenberexStatistic.getInstance().track(analyticsBuilder.build());
                new Router("/app/my_fen_qi").build() .withString("order_list_guide","1").navigation(context);
                break;
            case 7://秧分商城
                TongJiUtils.onEvent("My.integal");
                analyticsBuilder
                        .setFromAction("my:integral")
                        .setStatus("1")
                        .setFromActionExt(new String[0]);
                FenberexStatistic.getInstance().track(analyticsBuilder.build());
                // There are three targets: a non-empty link starting with "http" opens the in-app
                // web page, any other non-empty link goes to the system as an ACTION_VIEW intent
                // for that URI, and an empty or null link falls back to the mall route.
                if (!TextUtils.isEmpty(integral_link)) {
                    if (integral_link.startsWith("http")) {
                        WebCommonActivity.startWebViewActivity(context, integral_link);
                    }else{
                        Intent appStore = new Intent();
                        appStore.setAction(Intent.ACTION_VIEW);
                        appStore.setData(Uri.parse(integral_link));
                        context.startActivity(appStore);
                    }
                } else {
                    new Router("/app/young_score_mall").build().navigation(context);
                }
                break;
            case 8://扫一扫
                TongJiUtils.onEvent("My.scan");
                analyticsBuilder
                        .setFromAction("my:scan")
                        .setStatus("1")
                        .setFromActionExt(new String[0]);
                FenberexStatistic.getInstance().track(analyticsBuilder.build());
                new Router("/app/sy_zxing_transit").build()  .withString("order_list_guide","1").navigation(context);
                break;
            case 9:
                // Does nothing until updateData has stored feedback info.
                if (this.feedbackInfo != null) {
                    String url = this.feedbackInfo.linkURL;
                    Uri mUri = Uri.parse(url);
                    // Only the app.fenberex scheme opens native feedback, passing its mainType
                    // query parameter. Any other link opens as a web page and is tracked as doctor
                    // search.
                    if ("app.fenberex".equals(mUri.getScheme())) {
                        analyticsBuilder
                                .setFromAction("my:suggestion")
                                .setStatus("1")
                                .setFromActionExt(new String[0]);
                        FenberexStatistic.getInstance().track(analyticsBuilder.build());
                        new Router("/app/feed_back").build().withString("mainType", mUri.getQueryParameter("mainType")).navigation(context);
                    }else {
                        TongJiUtils.onEvent("My.doctor");
                        //执行医生查询统计
                        analyticsBuilder
                                .setFromAction("my:doctor_search")
                                .setStatus("1")
                                .setFromActionExt(new String[0]);
                        FenberexStatistic.getInstance().track(analyticsBuilder.build());
                        new Router("/app/web_common").build().withString("url",url).navigation(context);
                    }
                }
                break;
            case 10: // 安心保障或术后护理
                // Decision order: with order_count 0 or 1, a single care item opens its detail
                // when is_confirm is "1", else the create page when product_type is "4", else the
                // confirm page, and then returns. No stored items opens the insurance web page and
                // returns. Two or more items fall through to the list. With order_count above 1,
                // the list always opens. Example: order_count 0 and item_list null give the web
                // page.
                if (order_count <= 1) {

                    if (item_list != null && item_list.size() > 0) {
                        if (item_list.size() == 1) {
                            ExperItemEntity experItemBean = item_list.get(0);
                            if ("1".equals(experItemBean.is_confirm)) {
                                CalendarNursingDetailActivity.toCalendarPostNursingActivity(context, experItemBean.order_id);
                            } else if ("4".equals(experItemBean.product_type)) {
                                // to 创建页
                                CalendarCreateComfireActivity.toActivity(context, experItemBean.order_id);
                            } else {
                                // to 点单正常流程
                                CalendarNursingConfirmActivity.toCalendarNursingConfirmActivity(context, experItemBean.order_id);
                            }
                            return;
                        } else {
                            // On this path the toast only warns about a missing or "0" uid; the
                            // list screen still opens below.
                            String uid = UserDataSource.getInstance().getUid();
                            if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                                ToastUtils.showToast(context, "缺少参数");
                            }
                        }
                    } else {
                        TongJiUtils.onEvent("My.insurance");
                        analyticsBuilder
                                .setFromAction("my:insurance")
                                .setStatus("1")
                                .setFromActionExt(new String[0]);
                        FenberexStatistic.getInstance().track(analyticsBuilder.build());
                        // The uid is appended after the path-and-query string, so it becomes the
                        // value of from_uid.
                        new Router("/app/web_common").build().
                                withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/tmwap6543?from_uid=") + UserDataSource.getInstance().getUid()).navigation(context);
                        return;
                    }

                } else {
                    // With more than one order the same uid warning runs, and the list still opens
                    // afterwards.
                    String uid = UserDataSource.getInstance().getUid();
                    if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                        ToastUtils.showToast(context, "缺少参数");
                    }
                }
                // Reached only by the multi-item path and the order_count > 1 path, since the
                // single-item and empty-list branches return first.
                CalendarNursingListActivity.toCalendarNursingListActivity(context);
                break;
            case 11:
                TongJiUtils.onEvent("My.friends");
                analyticsBuilder
                        .setFromAction("my:invitefriends")
                        .setStatus("1")
                        .setFromActionExt(new String[0]);
                FenberexStatistic.getInstance().track(analyticsBuilder.build());
                // The invite URL carries the device id and the user's xy_token as query
                // parameters, and from_action is passed as a separate extra.
                new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().getH5Url("/invite/myinvite")
                        + "?device_id=" + Tools.getDevice_id() + "&xy_token=" + UserDataSource.getInstance().getUser().getXy_token()).withString("from_action", "My.qualification")  .withString("order_list_guide","1").navigation(context);
                break;
            default:
                break;
        }

    }


    /**
     * Sets position 4's badge text; "0" hides the badge, and any other string is shown as given.
     */
    public void updateMsg(String num) {
        datas.get(4).setHongbaoNum(num);
        notifyDataSetChanged();
    }

    /**
     * Sets the count for position 0; "0" or null hides the badge.
     */
    public void updateShopCart(String shopCarNum) {
        datas.get(0).setNum(shopCarNum);
        notifyDataSetChanged();
    }
}
