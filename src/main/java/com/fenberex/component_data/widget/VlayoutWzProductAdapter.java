/*
 * A vlayout DelegateAdapter section that shows a group of image tiles from products. Its item
 * count comes from the LayoutHelper, not from the list. Tile 0 can instead show a timed activity
 * banner built from a TopicModel, with a countdown and its own click route. The other tiles load
 * the product image and, on click, send a statistics event and use the router to open a web page
 * or another screen, chosen by the host Activity's class name. The two constructors differ in
 * whether a topic or a projectTag is supplied; the one not supplied stays null or "".
 */
package com.fenberex.component_data.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.ListWzProduct;
import com.fenberex.component_data.entity.TopicModel;
import com.fenberex.component_data.manager.LoginManager;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;

import java.util.List;

public class VlayoutWzProductAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private List<ListWzProduct> products;
    private FrameLayout.LayoutParams firstParams;
    private FrameLayout.LayoutParams secondParams;
    private FrameLayout.LayoutParams otherParams;
    /**
     * Defaults to "", so when the topic constructor is used the project path becomes
     * "home.project.cube...".
     */
    private String projectTag ="";
    /**
     * Identifies this tile group in statistics params and in the from_action strings.
     */
    private String tofuNum;
    private TopicModel topic = null;
    /**
     * Notified when the banner countdown reaches zero, if it is set.
     */
    private OnTimeListener timeUpListener = null;

    public VlayoutWzProductAdapter(Context context, LayoutHelper layoutHelper,
                                   FrameLayout.LayoutParams firstParams, FrameLayout.LayoutParams secondParams, FrameLayout.LayoutParams otherParams,
                                   String tofuNum, TopicModel topic, List<ListWzProduct> products) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.products = products;
        this.firstParams = firstParams;
        this.secondParams = secondParams;
        this.otherParams = otherParams;
        this.tofuNum = tofuNum;
        this.topic = topic;
    }

    public VlayoutWzProductAdapter(Context context, LayoutHelper layoutHelper,
                                   FrameLayout.LayoutParams firstParams, FrameLayout.LayoutParams secondParams, FrameLayout.LayoutParams otherParams,
                                   String tofuNum,String projectTag, List<ListWzProduct> products) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.products = products;
        this.firstParams = firstParams;
        this.secondParams = secondParams;
        this.otherParams = otherParams;
        this.tofuNum = tofuNum;
        this.projectTag = projectTag;
    }

    /**
     * Trims the url and appends the separator that lets a parameter follow: "a.html" becomes
     * "a.html?" and "a.html?x=1" becomes "a.html?x=1&". The url must not be null because trim is
     * called on it.
     */
    private String appendQuery(String url){
        String link = url.trim();
        if (link.contains("?")) {
            return link+"&";
        } else {
            return link+"?";
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only builds MainViewHolder instances.
        bindHolder((MainViewHolder) holder, position);
    }

    public void bindHolder(MainViewHolder mainViewHolder, final int position) {
        // products needs at least as many entries as the layout helper reports, since getItemCount
        // comes from the helper.
        final ListWzProduct listWzProduct = products.get(position);

        // Tile 0 uses firstParams. With 3 or 5 tiles, every other tile uses secondParams. With 4
        // tiles, tile 1 uses secondParams and tiles 2 and 3 use otherParams. For any other count,
        // non-first tiles keep the params they already had.
        if (position == 0) {
            mainViewHolder.imageView.setLayoutParams(firstParams);
        } else {
            if (layoutHelper.getItemCount() == 3 || layoutHelper.getItemCount() == 5) {
                mainViewHolder.imageView.setLayoutParams(secondParams);
            } else if (layoutHelper.getItemCount() == 4) {
                if (position == 1) {
                    mainViewHolder.imageView.setLayoutParams(secondParams);
                } else {
                    mainViewHolder.imageView.setLayoutParams(otherParams);
                }
            }
        }
        mainViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //包含活动，显示活动信息
        if (products.size() > 1 && position == 0 && topic != null
                && (!TextUtils.isEmpty(topic.getTopic_id()) || !TextUtils.isEmpty(topic.activity_url))) {

            //显示活动标识
            mainViewHolder.limitTimeLayout.setVisibility(View.VISIBLE);

            //判断活动是否开始
            if (!TextUtils.isEmpty(topic.getStartorend()) && "1".equals(topic.getStartorend())) {
                // The banner is used only on tile 0, only when there are at least two products,
                // and only when the topic has an id or a web url. When startorend is "1" the label
                // counts to the start, otherwise to the end.
                mainViewHolder.dividerView.setText("距开始");
            } else {
                mainViewHolder.dividerView.setText("距结束");
            }

            // 图片
            ImageWorker.loadImageWithSize(context, topic.getBanner_app(), mainViewHolder.imageView, R.color.color_F6F6F6);

            //倒计时
            mainViewHolder.countDownView.setBackground(R.drawable.corners_black_down_time);
            // The topic timestamp string is parsed to an int and set as the countdown total before
            // startTimer is called.
            mainViewHolder.countDownView.setTotalTime(Integer.parseInt(topic.getTimestamp()));
            //开始倒计时
            mainViewHolder.countDownView.startTimer();

            //结束活动监听
            mainViewHolder.countDownView.setTimeUpListener(new CountDownTimer.TimeUpListener() {
                @Override
                public void timeUp() {
                    if (timeUpListener != null){
                        timeUpListener.onTimeUp();
                    }

                }
            });

            mainViewHolder.imageView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    TongJiUtils.onEvent("home.timelimit.special");
                    Postcard router;

                    //跳转网页活动
                    if (!TextUtils.isEmpty(topic.activity_url)) {
                        // A non-empty activity_url takes priority and opens the web page;
                        // otherwise the flash-sale screen receives topic_id.
                        router =  new Router("/app/web_common").build().withString("url", topic.activity_url);
                    } else {   //跳转活动页面
                        router =  new Router("/app/flash_sale").build().withString("topic_id", topic.getTopic_id());

                    }

                    router.navigation(context);
                }
            });


        } else {   //没有活动
            // Hidden explicitly because a recycled holder may have shown the banner before.
            mainViewHolder.limitTimeLayout.setVisibility(View.GONE);

            if (listWzProduct.img.getU().endsWith(".gif")) {
                ImageWorker.loadImageWithSize(context, listWzProduct.img.getU(), mainViewHolder.imageView, R.color.color_F6F6F6);
            } else {
                ImageWorker.loadImageWithSize(context, listWzProduct.img.getU(), mainViewHolder.imageView, R.color.color_F6F6F6);
            }
            // Falls back to target when url is empty; the value is final so the click handler can
            // capture it.
            final String url = TextUtils.isEmpty(listWzProduct.getUrl()) ? listWzProduct.target : listWzProduct.getUrl();
            mainViewHolder.imageView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Taps that CanClick reports as too quick are ignored.
                    if (!CanClick.isFastClick()) {
                        String realPath;
                        // Host screens are matched by the prefix of the context's simple class
                        // name, so the context has to be the Activity itself for these branches to
                        // apply.
                        if(context.getClass().getSimpleName().startsWith("MainpageItemFirstActivity") || context.getClass().getSimpleName().startsWith("ToothMainActivity") ){
                              StatisticModel statisticModel =FenberexStatisticHelper.getStatisticModel().setAction("item_level_one:activity")
                                        .setParams("serial_num", String.valueOf(position + 1), "tofu_num", tofuNum).setEventType("1").build();
                                 FenberexStatistic.getInstance().track(statisticModel);
                            // For example, url "h.html", projectTag "3", tofuNum "2" and position
                            // 0 give "h.html?from_action=home.project3.cube2.1".
                            realPath = appendQuery(url) + "from_action=home.project"+projectTag+".cube" + tofuNum + "." + (position + 1);
                            Router  router= new Router("/app/web_common");
                            router.build().withString("url", realPath).navigation(context);
                        }else{
                                  if (context.getClass().getSimpleName()
                                                  .startsWith("LifeCosmetoLogyActivity")) {
                                              // This host records the click through
                                              // LifeStatisticUtil and tags the page with
                                              // "home.activity.left".
                                              LifeStatisticUtil.trackActivityClick(FenberexStatisticHelper.getStatisticModel(),String.valueOf(position + 1), tofuNum);
                                              realPath = appendQuery(url) + "from_action=home.activity.left";
                                              Router  router= new Router("/app/web_common");
                                              router.build().withString("url", realPath).navigation(context);
                                  }else{
                                            StatisticModel statisticModel=FenberexStatisticHelper.getStatisticModel().setAction("home:activity")
                                                    .setParams("serial_num", String.valueOf(position + 1), "tofu_num", tofuNum).setEventType("1").build();
                                            FenberexStatistic.getInstance().track(statisticModel);
                                            // A url containing "builtyadvisor" opens the advisor
                                            // screen directly, and only when
                                            // LoginManager.checkLogin passes. The cast requires
                                            // context to be an Activity.
                                            if (url.contains("builtyadvisor")) {
                                                    if (LoginManager.checkLogin((Activity) context, "/app/beauty_advisor_main")) {
                                                        Router router= new Router("/app/beauty_advisor_main");
                                                        router.build().navigation(context);
                                                    }
                                            }else {
                                                     realPath = appendQuery(url) + "from_action=home.activity.left";
                                                     Router  router= new Router("/app/web_common");
                                                     router.build().withString("url", realPath).navigation(context);
                                                }
                                    }
                        }
                    }
                }

            });
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MainViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new MainViewHolder(inflater.inflate(R.layout.mainpage_home_wzproduct, parent, false));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // Because the count comes from the helper, the helper's count and products must agree.
        return layoutHelper.getItemCount();
    }

    /**
     * Holds the views of one tile, looked up once per holder so that binding does not search the
     * layout again.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        //活动标签
        RelativeLayout limitTimeLayout;
        SyTextView titleView;
        SyTextView dividerView;
        CountDownTimer countDownView;

        public MainViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_wz);
            limitTimeLayout = itemView.findViewById(R.id.limit_time_rl);
            titleView = itemView.findViewById(R.id.limit_time_title);
            dividerView = itemView.findViewById(R.id.limit_divider);
            countDownView = itemView.findViewById(R.id.mainpage_countdown);

        }

    }

    /**
     * 结束监听
     */
    public interface OnTimeListener {

        /**
         * 倒计时结束
         */
        void onTimeUp();
    }


}
