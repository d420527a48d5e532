/*
 * Builds the rows of a diary feed shown in an Android list, one row per DiaryListModelNew. getView
 * inflates or reuses a single row layout, then picks a branch from info_type and, in the default
 * branch, from whether the top entry is a video. Each branch shows or hides parts of the shared
 * layout, binds text and images, and attaches click handlers that send tracking events and open
 * other screens through Router paths. Like clicks change the counts stored in the models.
 * toJsonString turns a diary into the head_model string passed when a diary row is opened. The
 * host sets the public fields and setters before the list is drawn, because every bind and click
 * reads them.
 */
package com.selvarix.soyoungapp.userinfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZSoyoungUtils;
import cn.jzvd.JZUserLisener;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.DiaryCalendarImgs;
import com.fenberex.component_data.entity.DiaryCalendarModel;
import com.fenberex.component_data.entity.DiaryImageNew;
import com.fenberex.component_data.entity.DiaryUserInfo;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.entity.ImgCover;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.my_center.collect.MyCollectActivity;
import com.selvarix.soyoungapp.userinfo.bean.DiaryEndModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryImgModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.pocket.CashBackView;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewMyDiaryAdapter extends BaseAdapter {
    /**
     * Event name prefix used for click tracking. Post and event rows send it only when the host
     * Activity class is exactly MainActivity. Video and picture diary rows also send it from other
     * screens, with the group id, whenever it is non-empty.
     */
    public String statPrefix = "";
    Context context;
    /**
     * Stored by reference, so getCount and getView see the host's list directly. The like handlers
     * also write new counts and favor flags back into its elements.
     */
    List<DiaryListModelNew> diaryList;
    public StopOtherVideoView stopOtherVideoView = null;   // 停止其它jzvideoview播放
    /**
     * tabNum and content are both written into the tags of video and picture diary rows. Post rows
     * also send them in a tab event, but only when both are non-empty.
     */
    public String tabNum = "";  // 分组tabNum
    public String content = ""; // 分组content
    /**
     * Read only by picture diary rows. When false, the cash-back view is not updated during
     * binding.
     */
    public boolean showCashBack = false;
    /**
     * When true, a click sends statPrefix unchanged plus a home_tab:diary event. When false, it
     * sends statPrefix + ".feed" + the 1-based row number, with no second event.
     */
    private boolean statPrefixEnabled = false; // 是不是点击发统计打点
    /**
     * Called with the row position when the focus button is tapped. The click handler reads this
     * field at click time, so a listener set after binding still takes effect.
     */
    private AllFocusOnListener allFocusOnListener = null;
    /**
     * Used only by the long-press handlers of video and picture diary rows, which read it at press
     * time and return true whether or not it is set.
     */
    private NewMyDiaryAdapterOnLongClickListener longClickListener = null;
    /**
     * With this false, the focus button stays hidden on every row. Even when true, it is hidden on
     * rows whose uid equals the logged-in user's uid.
     */
    private boolean showFocusButton = false;
    /**
     * Pixel height given to both images in a picture diary row, worked out once in the constructor
     * from the screen width.
     */
    private int imageWidth;
    /**
     * myCollectContent and myCollectTabNum come from setMyCollectInfo. They are read only when the
     * host Activity class is MyCollectActivity.
     */
    private String myCollectContent;
    private String myCollectTabNum;
    /**
     * Created lazily on the first getView and then shared by every row for time text and count
     * formatting.
     */
    private PostAdapterImgLogic postLogic;
    /**
     * When equal to "1", the video in the row at position 0 starts playing as soon as it is bound.
     */
    public String headModel;
    /**
     * 日记列表适配器
     **/
    public NewMyDiaryAdapter(Context context, List<DiaryListModelNew> diaryList) {
        this.context = context;
        this.diaryList = diaryList;
        allFocusOnListener = position -> onFocusOnItem(position);//---lambda--
        // Only this constructor sets longClickListener. The other constructors leave it null until
        // setLongClickListener is called, and then a long press is consumed without any callback.
        longClickListener = position -> onLongClickItem(position);//---lambda--
        // context must be an Activity because it is cast here. The result is half of the screen
        // width minus 35dp, rounded down. Example: a 1080px screen at density 3 gives 35dp =
        // 105px, and (1080 - 105) / 2 = 487px.
        int widget = SystemUtils.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 35f);
        imageWidth = widget / 2;//两图情况
    }

    private static void onFocusOnItem(int position) {//---lambda后得到的方法
    }

    /**
     * Sets statPrefix and headModel but leaves statPrefixEnabled false, so clicks on MainActivity
     * send the ".feed<n>" form of the event name.
     */
    public NewMyDiaryAdapter(Context context, boolean showFocusButton, String statPrefix, List<DiaryListModelNew> diaryList, String headModel) {
        this.context = context;
        this.diaryList = diaryList;
        this.showFocusButton = showFocusButton;
        this.statPrefix = statPrefix;
        this.headModel = headModel;
        allFocusOnListener = position -> onStopVideo(position);//---lambda--
        int widget = SystemUtils.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 35f);
        imageWidth = widget / 2;
    }

    private static void onStopVideo(int position) {//---lambda后得到的方法
    }

    /**
     * Turns on the statPrefixEnabled tracking form. headModel stays null here, so no video starts
     * playing on its own.
     */
    public NewMyDiaryAdapter(Context context, boolean showFocusButton, String statPrefix, boolean statPrefixEnabled, List<DiaryListModelNew> diaryList) {
        this.context = context;
        this.diaryList = diaryList;
        this.showFocusButton = showFocusButton;
        this.statPrefix = statPrefix;
        this.statPrefixEnabled = statPrefixEnabled;
        allFocusOnListener = position -> onFocusOnClicked(position);//---lambda--
        int widget = SystemUtils.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 35f);
        imageWidth = widget / 2;
    }

    private static void onFocusOnClicked(int position) {//---lambda后得到的方法
    }

    /**
     * statPrefix keeps its default of "", so clicks on MainActivity send "home.feed<n>" events.
     */
    public NewMyDiaryAdapter(Context context, boolean showFocusButton, List<DiaryListModelNew> diaryList, String headModel) {
        this.context = context;
        this.diaryList = diaryList;
        this.showFocusButton = showFocusButton;
        this.headModel = headModel;
        allFocusOnListener = position -> onCalendarItemClicked(position);//---lambda--
        int widget = SystemUtils.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 35f);
        imageWidth = widget / 2;
    }

    private static void onCalendarItemClicked(int position) {//---lambda后得到的方法
    }
    //长按动作
    private static void onLongClickItem(int position) {//---lambda后得到的方法
    }

    /*
     * 把日记转成 DiaryCalendarModel 的json字符串
     * */
    public String toJsonString(DiaryListModelNew model) {
        // Any exception inside the block leaves the result as "". For example, a null getTop() or
        // hot_product.getImg_cover() makes the whole conversion return "" rather than a partial
        // object.
        String jsonStr = "";
        try {
            DiaryCalendarModel model_new = new DiaryCalendarModel();
            model_new.setGroup_id(model.group_id);
            model_new.format_group_create_date = model.group_create_date;
            model_new.setGroup_notice(model.group_notice);
            model_new.post_cnt = model.getTop().post_cnt;
            model_new.level = model.level;
            model_new.create_date = model.create_date;
            model_new.imgCnt = model.img_total_cnt;

            // Keeps only items with a non-empty name, tag_type "9" or "10", and a non-empty
            // item_id. Example: three items with tag types "9", "12" and "10", all with names and
            // ids, give a list of two. If none match, an empty list is still set.
            if (model.item != null && model.item.size() > 0) {
                List<CommonItem> item = new ArrayList<>();
                for (int i = 0; i < model.item.size(); i++) {
                    if (!TextUtils.isEmpty(model.item.get(i).getItem_name())) {
                        if ("9".equals(model.item.get(i).getTag_type()) || "10".equals(model.item.get(i).getTag_type())) {
                            if (!TextUtils.isEmpty(model.item.get(i).getItem_id())) {
                                CommonItem commonItem = new CommonItem();
                                commonItem.setItem_name(model.item.get(i).getItem_name());
                                commonItem.setItem_id(model.item.get(i).getItem_id());
                                commonItem.setTag_id(model.item.get(i).getTag_id());
                                commonItem.setTag_type(model.item.get(i).getTag_type());
                                item.add(commonItem);
                            }
                        }
                    }
                }
                model_new.setItems(item);
            }
            // Each image in before_img_list is copied with its cover flag and its u and u_j URLs,
            // and the order is kept.
            if (model.before_img_list != null && model.before_img_list.size() > 0) { //图片
                List<DiaryCalendarImgs> imgs = new ArrayList<>();
                for (int i = 0; i < model.before_img_list.size(); i++) {
                    DiaryCalendarImgs img = new DiaryCalendarImgs();
                    img.setCover_yn(model.before_img_list.get(i).cover_yn);
                    DiaryImageNew img_new = new DiaryImageNew();
                    img_new.setU(model.before_img_list.get(i).u);
                    img_new.setU_j(model.before_img_list.get(i).u_j);
                    img.setImg_new(img_new);
                    imgs.add(img);
                }
                model_new.setImgs(imgs);
            }
            // afterImageURL is the top entry's u_n URL when it has an image with a non-empty u_n.
            // Otherwise it is "", so the field is never left null.
            DiaryImgModel top = model.getTop();
            if ((top.getImg() != null) && (!TextUtils.isEmpty(top.getImg().getU_n()))) {
                model_new.afterImageURL = top.getImg().getU_n();
            } else {
                model_new.afterImageURL = "";
            }
            //是否收藏
            model_new.setIs_collect(model.isCollect);

            model_new.setUid(model.uid);

            // The flat author fields of the list model are regrouped into the user_info object.
            // The avatar URL stays null when the model has no avatar.
            DiaryUserInfo diaryUserInfo = new DiaryUserInfo();
            diaryUserInfo.daren_level = model.daren_level;
            diaryUserInfo.setUid(model.uid);
            diaryUserInfo.setUser_name(model.user_name);
            diaryUserInfo.setCertified_type(model.certified_type);
            diaryUserInfo.setCertified_id(model.certified_id);
            Avatar avatar = new Avatar();
            avatar.setU(model.getAvatar() != null ? model.getAvatar().getU() : null);
            diaryUserInfo.setAvatar(avatar);
            diaryUserInfo.setLevel(model.user_level);
            diaryUserInfo.setGender(model.gender);
            model_new.setUser_info(diaryUserInfo);

            // The product is copied only when hot_product exists. Its image cover is read without
            // a null check, so a missing cover falls into the catch and the result is "".
            if (model.hot_product != null) {
                ProductInfo productInfo = new ProductInfo();
                productInfo.setPid(model.hot_product.getPid());
                productInfo.setHospital_id(model.hot_product.getHospital_id());
                productInfo.related_hospital_name = model.hot_product.getHospital_name();
                productInfo.related_doctor_name = model.hot_product.doctor_name;
                productInfo.setPrice_online(model.hot_product.getPrice_online());
                productInfo.setPrice_origin(model.hot_product.getPrice_origin());
                ImgCover imgCover = new ImgCover();
                imgCover.setU(model.hot_product.getImg_cover().getU());
                productInfo.setImg_cover(imgCover);
                productInfo.setIs_vip(model.hot_product.getIs_vip());
                productInfo.setIs_vip_user(model.hot_product.getIs_vip_user());
                productInfo.setVip_price_online(model.hot_product.getVip_price_online());
                productInfo.setTitle(model.hot_product.getTitle());
                productInfo.item_title = model.hot_product.item_title;
                productInfo.setOrder_cnt(model.hot_product.getOrder_cnt());
                // The cash-back amount is copied only when fan_xian is non-empty, and in that case
                // the flag is set to "1". Otherwise both fields keep the defaults of ProductInfo.
                if (!TextUtils.isEmpty(model.hot_product.fan_xian)) {
                    productInfo.fenberexFanMoney = model.hot_product.fan_xian;
                    productInfo.fenberexFanYn = "1";
                }

                model_new.setProduct_new(productInfo);
            }

            // Serialized with fastjson. Video and picture diary rows pass this string as the
            // head_model extra when they open the diary screen.
            jsonStr = JSON.toJSONString(model_new);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Replaces the listener set by the constructor. Focus clicks read the field when tapped, so
     * rows that are already bound use the new listener too.
     */
    public void setAllFocusOnListener(AllFocusOnListener allFocusOnListener) {
        this.allFocusOnListener = allFocusOnListener;
    }

    /**
     * Long presses on video and picture diary rows call this listener with the adapter position.
     */
    public void setLongClickListener(NewMyDiaryAdapterOnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setStopOtherVideoView(StopOtherVideoView stopOtherVideoView) {
        this.stopOtherVideoView = stopOtherVideoView;
    }

    /**
     * Stores the values that rows send in the my_collection:tab_feed event. Call it before rows
     * can be clicked on MyCollectActivity; until then both values are null.
     */
    public void setMyCollectInfo(String content, String tabNum) {
        myCollectContent = content;
        myCollectTabNum = tabNum;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return diaryList == null ? 0 : diaryList.size();
    }

    @Override
    public Object getItem(int position) {
        return diaryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever items are inserted or removed.
        return position;
    }
    /**
     * 得到日记列表view
     **/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every step runs inside one try block. An exception while binding is printed and whatever
        // has been bound so far is returned, which can leave a recycled row showing some values
        // from its earlier item.
        try {
            ViewHolder holder;
            // A recycled row carries its ViewHolder in its tag. Because rows are reused across all
            // item types, each branch below has to set the visibility of every part it depends on.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                LayoutInflater mInflater = LayoutInflater.from(context);
                convertView = mInflater.inflate(R.layout.new_my_diary_item, null);
                holder = new ViewHolder();
                holder.topDivider = convertView.findViewById(R.id.top_divider);
                holder.normalLayout = convertView.findViewById(R.id.normal_layout);
                holder.headFocusLayout = convertView.findViewById(R.id.head_focus_layout);
                holder.zhuanchangTopLayout = convertView.findViewById(R.id.zhuanchang_top_rl);
                holder.focusOn = convertView.findViewById(R.id.focus_on);
                holder.userHead = convertView.findViewById(R.id.user_head);
                holder.userName = convertView.findViewById(R.id.user_name);
                holder.levelIcon = convertView.findViewById(R.id.iv_level);
                holder.shareText = convertView.findViewById(R.id.share_text);
                holder.itemsFlow = convertView.findViewById(R.id.items);
                holder.imgLeft = convertView.findViewById(R.id.img_left);
                holder.imgRight = convertView.findViewById(R.id.img_right);
                holder.likeView = convertView.findViewById(R.id.like_cnt_layout);
                holder.commentCnt = convertView.findViewById(R.id.comment_cnt);
                holder.viewCnt = convertView.findViewById(R.id.view_cnt);
                holder.lastLine = convertView.findViewById(R.id.last_line);
                holder.tagsLayout = convertView.findViewById(R.id.ll_tags);
                holder.imgLayout = convertView.findViewById(R.id.img_ll);
                holder.rlLeft = convertView.findViewById(R.id.rl_left);
                holder.rlRight = convertView.findViewById(R.id.rl_right);
                holder.imgHuodong = convertView.findViewById(R.id.img_huodong);
                holder.imgZhuanchang = convertView.findViewById(R.id.img_zhuanchang);
                holder.bottomInfoTopline = convertView.findViewById(R.id.bottom_info_topline);
                holder.bottomInfo = convertView.findViewById(R.id.bottom_info);
                holder.paddingView = convertView.findViewById(R.id.padding);
                holder.videoPlayer = convertView.findViewById(R.id.videoPlay);
                holder.videoIcon = convertView.findViewById(R.id.iv_video);
                holder.cashBackView = convertView.findViewById(R.id.cashView);
                holder.zhiboLayout = convertView.findViewById(R.id.ll_zhibo);
                holder.userHeadZhibo = convertView.findViewById(R.id.user_head_zhibo);
                holder.imgZhibo = convertView.findViewById(R.id.img_zhibo);
                holder.imgRl = convertView.findViewById(R.id.img_rl);
                holder.userNameZhibo = convertView.findViewById(R.id.user_name_zhibo);
                holder.userTitle = convertView.findViewById(R.id.user_title);
                holder.ivLevelZhibo = convertView.findViewById(R.id.iv_level_zhibo);
                holder.lbs = convertView.findViewById(R.id.lbs);
                holder.viewCntZhibo = convertView.findViewById(R.id.view_cnt_zhibo);
                holder.liveReplay = convertView.findViewById(R.id.live_replay);
                holder.replyTime = convertView.findViewById(R.id.reply_time);
                holder.liveItem = convertView.findViewById(R.id.live_item);
                holder.shareTextZhibo = convertView.findViewById(R.id.share_text_zhibo);
                holder.userTime = convertView.findViewById(R.id.userTime);
                holder.hotProduct = convertView.findViewById(R.id.hot_product);
                holder.productTitle = convertView.findViewById(R.id.product_title);
                holder.productPrice = convertView.findViewById(R.id.product_price);
                holder.cicleLayout = convertView.findViewById(R.id.cicle_layout);
                holder.imgCicle = convertView.findViewById(R.id.img_cicle);
                holder.tvAfter = convertView.findViewById(R.id.tv_after);
                holder.notBlackCardLayout = convertView.findViewById(R.id.not_black_card_layout);
                holder.blackCardLayout = convertView.findViewById(R.id.black_card_layout);
                holder.blackCardPrice = convertView.findViewById(R.id.black_card_price);
                // Storing the holder lets later binds of this view skip all of the findViewById
                // lookups above.
                convertView.setTag(holder);
            }

            // Created here rather than in the constructors, so each constructor path still gets
            // one instance on the first bind.
            if (postLogic == null) {
                postLogic = new PostAdapterLogicImpl();
            }

            DiaryListModelNew model = diaryList.get(position);

            // 黑卡
            if (model.hot_product != null && "1".equals(model.hot_product.getIs_vip()) && "1".equals(model.hot_product.getIs_vip_user())) {
                // The black-card layout is shown only when hot_product exists and both its is_vip
                // and is_vip_user equal "1". In every other case, including no product, the normal
                // layout is shown instead.
                holder.notBlackCardLayout.setVisibility(View.GONE);
                holder.blackCardLayout.setVisibility(View.VISIBLE);
                holder.blackCardPrice.setText("￥" + model.hot_product.getVip_price_online());
            } else {
                holder.notBlackCardLayout.setVisibility(View.VISIBLE);
                holder.blackCardLayout.setVisibility(View.GONE);
            }

            // Only the circle branch shows this layout again, so it is reset here to keep a
            // recycled circle row from leaking into other types. The top divider is hidden only on
            // the first row.
            holder.cicleLayout.setVisibility(View.GONE);
            // 第一条不加与上面的分隔卡片
            holder.topDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            // 显示时间
            if (!TextUtils.isEmpty(model.getCreate_date())) {
                // The formatted time is shown only when a create date exists; otherwise the time
                // view is hidden.
                postLogic.setPostTime(model.getCreate_date(), holder.userTime);
                holder.userTime.setVisibility(View.VISIBLE);
            } else {
                holder.userTime.setVisibility(View.GONE);
            }

            // 商品
            if (model.hot_product != null && !TextUtils.isEmpty(model.hot_product.item_title) && !TextUtils.isEmpty(model.hot_product.getHospital_name()) && !TextUtils.isEmpty(model.hot_product.getPrice_online())) {
                // The product strip needs a non-empty item title, hospital name and online price.
                // The title reads as item title, a middle dot, then hospital name.
                holder.hotProduct.setVisibility(View.VISIBLE);
                holder.productTitle.setText(model.hot_product.item_title + "·" + model.hot_product.getHospital_name());
                holder.productPrice.setText("￥" + model.hot_product.getPrice_online());
                holder.hotProduct.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The fast-click guard drops taps that come too close together.
                        // calendar_num is 1-based, so position 2 is sent as "3".
                        if (!CanClick.isFastClick()) {
                            StatisticModel statisticModel = FenberexStatisticHelper.createBuilder()
                                    .setStatus("1")
                                    .setFromAction("calendar_list:feed_product")
                                    .setFromActionExt("group_id", model.getGroup_id(), "calendar_num", String.valueOf(position + 1), "product_id", model.hot_product.getPid())
                                    .build();
                            FenberexStatistic.getInstance().track(statisticModel);
                            new Router("/app/yue_huinfo_new").build().withString("pid", model.hot_product.getPid()).withString("from_action","home.recommend.goods").navigation(context);
                        }
                    }
                });
            } else {
                holder.hotProduct.setVisibility(View.GONE);
            }

            // info_type 11 uses the separate live layout and hides the normal layout and the
            // bottom counts, so none of the diary bindings below run for these rows.
            if (model.getInfo_type() == 11) {//直播

                holder.zhiboLayout.setVisibility(View.VISIBLE);
                holder.normalLayout.setVisibility(View.GONE);
                holder.bottomInfoTopline.setVisibility(View.GONE);
                holder.bottomInfo.setVisibility(View.GONE);
                // With no avatar, the placeholder drawable is loaded through a "res" scheme URI
                // built from its resource id.
                if (model.create_user_info.avatar != null) {
                    Tools.displayImageHead(context, model.create_user_info.avatar.getU(), holder.userHeadZhibo);
                } else {
                    holder.userHeadZhibo.setImageURI(new Uri.Builder()
                            .scheme("res")
                            .path(String.valueOf(R.drawable.placeholder_bg))
                            .build());
                }
                holder.userHeadZhibo.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {


                        // certified_type is turned into text before it is compared. For "2", the
                        // hospital page opens only when the host class is exactly MainActivity;
                        // elsewhere the tap only logs the event. For "3", the doctor page opens.
                        // Any other value opens the user profile, with type_id set to "" when
                        // certified_id is empty.
                        TongJiUtils.onEvent("livevideo.videolist.anchorhead");
                        if (("" + model.create_user_info.certified_type).equals("2")) {
                            if (!context.getClass().equals(MainActivity.class)){
                                return;
                            }
                            new Router("/app/hospital_detail").build()
                                    .withString("hospital_id", model.create_user_info.certified_id + "")
                                   .navigation(context);
                        } else if (("" + model.create_user_info.certified_type).equals("3")) {
                            new Router("/app/doctor_profile").build()
                                    .withString("doctor_id", model.create_user_info.certified_id + "")
                                   .navigation(context);
                        } else {
                            String type_id = TextUtils.isEmpty(model.create_user_info.certified_id) ? "" : model.create_user_info.certified_id;
                            new Router("/app/user_profile").build()
                                    .withString("type", "" + model.create_user_info.certified_type)
                                    .withString("uid", "" + model.create_user_info.uid)
                                    .withString("type_id", type_id)
                                   .navigation(context);
                        }
                    }
                });


                // The live cover area is full width and a fixed 167dp high.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(context, 167f));
                // The cover container is full width and a fixed 167dp high; 167dp is 501px at
                // density 3.
                holder.imgRl.setLayoutParams(layoutParams);

                // An empty cover URL shows the placeholder through a res URI, the same way the
                // avatar does.
                if (!TextUtils.isEmpty(model.cover_img)) {
                    Tools.displayImage(context, model.cover_img, holder.imgZhibo, R.drawable.placeholder_bg);
                } else {
                    holder.imgZhibo.setImageURI(new Uri.Builder()
                            .scheme("res")
                            .path(String.valueOf(R.drawable.placeholder_bg))
                            .build());
                }
                // Tapping the cover opens the live detail screen with the room id and live id from
                // the model.
                holder.imgZhibo.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        new Router("/app/live_details").build()
                                .withString("hx_room_id", model.hx_room_id)
                                .withString("zhibo_id", model.zhibo_id).navigation(context);

                    }
                });
                holder.userNameZhibo.setText(model.create_user_info.user_name);
                AdapterData.setCertificateIcon(context, holder.ivLevelZhibo, model.create_user_info.certified_type, model.create_user_info.level, model.create_user_info.daren_level);
                // The qualification line is shown only when zizhi is non-empty, so recycled rows
                // hide it otherwise.
                if (!TextUtils.isEmpty(model.create_user_info.zizhi)) {
                    holder.userTitle.setVisibility(View.VISIBLE);
                    holder.userTitle.setText(model.create_user_info.zizhi);
                } else {
                    holder.userTitle.setVisibility(View.GONE);
                }
                // Null parts become "" before they are joined. Example: province "A" with a null
                // city gives "A". Only when both are missing or empty is the fixed fallback text
                // shown.
                String lbsText = (model.province_name == null ? "" : model.province_name) + (model.city_name == null ? "" : model.city_name);
                holder.lbs.setText(TextUtils.isEmpty(lbsText) ? "在火星" : lbsText);
                // When status_zhibo is "1", the count shows user_cnt with one suffix; any other
                // status shows the view count with another suffix.
                holder.viewCntZhibo.setText(("1".equals(model.status_zhibo)) ? (model.user_cnt + "人在看") : (model.getView_cnt() + "人看过"));
                if ("1".equals(model.status_zhibo)) {
                    // A 30dp square badge, top-right, with 10dp top and 15dp right margins.
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(SystemUtils.dip2px(context, 30f), SystemUtils.dip2px(context, 30f));
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams1.setMargins(0, SystemUtils.dip2px(context, 10f), SystemUtils.dip2px(context, 15f), 0);
                    holder.liveReplay.setLayoutParams(layoutParams1);
                    holder.liveReplay.setImageResource(R.drawable.live_icon_animation);
                    // The cast only works because live_icon_animation is an animation drawable.
                    // The animation is started again on every bind of a live row.
                    AnimationDrawable drawable = (AnimationDrawable) holder.liveReplay.getDrawable();
                    drawable.start();
                } else {
                    // Replay badge at its own size, in the same corner and
                    // with the same margins as the live badge.
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams1.setMargins(0, SystemUtils.dip2px(context, 10f), SystemUtils.dip2px(context, 15f), 0);
                    holder.liveReplay.setLayoutParams(layoutParams1);
                    holder.liveReplay.setImageResource(R.drawable.replay);

                }
                // The replay length is shown only for status "2" with a non-empty video_time.
                // video_time must parse as an int; if it does not, the exception skips the rest of
                // this row's binding.
                if ("2".equals(model.status_zhibo) && !TextUtils.isEmpty(model.video_time)) {
                    holder.replyTime.setVisibility(View.VISIBLE);
                    holder.replyTime.setText(TimeFormatUtils.formatVideoTime(Integer.parseInt(model.video_time)));

                } else {
                    holder.replyTime.setVisibility(View.GONE);
                }
                // The item name label is hidden when the name is empty, so a recycled row drops
                // its old label.
                if (!TextUtils.isEmpty(model.item_name)) {
                    holder.liveItem.setVisibility(View.VISIBLE);
                    holder.liveItem.setText(model.item_name);
                } else {
                    holder.liveItem.setVisibility(View.GONE);
                }
                holder.shareTextZhibo.setText(model.getTitle());
            } else {
                // Every non-live type starts from the normal layout with the bottom counts
                // visible. Some branches below hide the counts again.
                holder.zhiboLayout.setVisibility(View.GONE);
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.bottomInfoTopline.setVisibility(View.VISIBLE);
                holder.bottomInfo.setVisibility(View.VISIBLE);
                // The like view starts from the model's is_favor before any branch sets up counts
                // or click handling.
                holder.likeView.updateLikeState(model.is_favor);
                // Clears any long-press handler left by a recycled video or picture diary row,
                // since only those two branches set one again.
                holder.normalLayout.setOnLongClickListener(null);

                // Circle rows show no author header and no focus button.
                if (model.getInfo_type() == 12) { // 圈子item
                    holder.focusOn.setVisibility(View.GONE);
                    holder.headFocusLayout.setVisibility(View.GONE);
                    holder.bottomInfoTopline.setVisibility(View.VISIBLE);
                    holder.zhuanchangTopLayout.setVisibility(View.GONE);
                    holder.imgZhuanchang.setVisibility(View.GONE);
                } else { // 正常item
                   //头像
                    Avatar avatar = model.getAvatar();
                    // The avatar and its click handler are set only when the avatar URL exists.
                    if (avatar != null && avatar.getU() != null) {
                        Tools.displayImageHead(context, avatar.getU(), holder.userHead);
                        holder.userHead.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                // For certified types "2" and "3", the hospital or doctor id is
                                // read from the end entry, not from the row's certified_id. Other
                                // types open the user profile with the uid and a type_id that is
                                // "" when empty.
                                if ("2".equals(model.certified_type)) {
                                    if (context.getClass().equals(MainActivity.class)) {
                                        TongJiUtils.onEvent("hospital.shouye.tuijian");
                                    }
                                    new Router("/app/hospital_detail").build()
                                            .withString("hospital_id", model.getEnd().getHospital_id() + "").navigation(context);
                                } else if ("3".equals(model.certified_type)) {
                                    new Router("/app/doctor_profile").build()
                                            .withString("doctor_id", model.getEnd().getDoctor_id() + "").navigation(context);
                                } else {
                                    String type_id = TextUtils.isEmpty(model.getCertified_id()) ? "" : model.getCertified_id();
                                    // uid + type_id
                                    new Router("/app/user_profile").build().withString("type", model.certified_type).withString("uid", model.getUid() + "").withString("type_id", type_id).navigation(context);
                                }
                            }
                        });
                    } else {
                        // Clearing both the image and the listener keeps a recycled row from
                        // showing the previous author's face or opening their profile.
                        holder.userHead.setImageDrawable(null);
                        holder.userHead.setOnClickListener(null);
                    }
                    holder.userName.setText(model.getUser_name());
                    AdapterData.setCertificateIcon(context, holder.levelIcon, model.certified_type, model.user_level, model.daren_level);
                   //关注按钮显示逻辑
                     if (showFocusButton && model != null && !model.getUid().equals(UserDataSource.getInstance().getUid())) {
                        holder.focusOn.setVisibility(View.VISIBLE);
                        if (model.getFollow() != null && "1".equals(model.getFollow())) {
                            holder.focusOn.setImageResource(R.drawable.mainpage_focused);
                        } else {
                            holder.focusOn.setImageResource(R.drawable.mainpage_unfocused);
                        }
                    //关注按钮点击事件
                        holder.focusOn.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                              if (allFocusOnListener != null) {
                                    allFocusOnListener.clickAllFocusOn(position);
                                }
                            }
                        });
                    } else {
                        holder.focusOn.setVisibility(View.GONE);
                    }
                    // Normal rows show the author header. The special-session top bar and its
                    // image are hidden; the special-session branch below turns them back on.
                    holder.headFocusLayout.setVisibility(View.VISIBLE);
                    holder.bottomInfoTopline.setVisibility(View.VISIBLE);
                    holder.zhuanchangTopLayout.setVisibility(View.GONE);
                    holder.imgZhuanchang.setVisibility(View.GONE);
                }

                // info_type 1 shows a summary and one image only. It has no tags, no image pair,
                // no video and no bottom counts, and a padding view takes the place of the counts.
                if (model.getInfo_type() == 1) {
                    holder.imgHuodong.setVisibility(View.VISIBLE);
                    holder.tagsLayout.setVisibility(View.GONE);
                    holder.imgLayout.setVisibility(View.GONE);
                    holder.bottomInfo.setVisibility(View.GONE);
                    holder.paddingView.setVisibility(View.VISIBLE);
                    holder.videoIcon.setVisibility(View.GONE);
                    holder.videoPlayer.setVisibility(View.GONE);
                    //摘要
                    if (!TextUtils.isEmpty(model.getSummary())) {
                        // The summary goes through the face converter at the text view's current
                        // text size, so inline emoticons match the size of the text around them.
                        holder.shareText.setVisibility(View.VISIBLE);
                        SpannableString span = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.shareText.getTextSize(), model.getSummary());
                        holder.shareText.setText(span);
                    } else {
                        holder.shareText.setVisibility(View.GONE);
                    }
                    //图片
                    Img img = model.getImg();
                    // The image is hidden when the model has no image or its URL is empty.
                    if (img == null || TextUtils.isEmpty(img.getU())) {
                        holder.imgHuodong.setVisibility(View.GONE);
                    } else {
                        holder.imgHuodong.setVisibility(View.VISIBLE);
                        Tools.displayImageLong(context, img.getU(), holder.imgHuodong);
                    }
                    // Tracking runs only when the host class is exactly MainActivity. Example for
                    // position 2: with statPrefix "p" and tracking form off, the event is
                    // "p.feed3"; with an empty statPrefix, it is "home.feed3". The event page then
                    // opens with the row's event_id.
                    holder.normalLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (CanClick.isFastClick()) return;
                            if (context.getClass().equals(MainActivity.class)) {
                                if (!TextUtils.isEmpty(statPrefix)) {
                                    if (statPrefixEnabled) {
                                        TongJiUtils.onEvent(statPrefix);
                                        // 发送新统计 home_tab:diary
                                        sendDiaryTabStatistic("event_id", model.getEvent_id(), String.valueOf(position + 1));
                                    } else {
                                        TongJiUtils.onEvent(statPrefix + ".feed" + (position + 1));
                                    }
                                } else {
                                    TongJiUtils.onEvent("home.feed" + (position + 1));
                                }
                            }
                            new Router("/app/web_event_detail").build().withString("event_id", model.getEvent_id()).navigation(context);
                        }
                    });
                } else if (model.getInfo_type() == 12) {// 圈子item
                    // The circle row shows the circle image and a single tag, and hides the bottom
                    // counts.
                    holder.cicleLayout.setVisibility(View.VISIBLE);
                    holder.imgCicle.setVisibility(View.VISIBLE);
                    holder.imgHuodong.setVisibility(View.GONE);
                    holder.tagsLayout.setVisibility(View.VISIBLE);
                    holder.imgLayout.setVisibility(View.GONE);
                    holder.bottomInfo.setVisibility(View.GONE);
                    holder.paddingView.setVisibility(View.GONE);
                    holder.videoIcon.setVisibility(View.GONE);
                    holder.videoPlayer.setVisibility(View.GONE);
                    // 摘要
                    if (!TextUtils.isEmpty(model.getSummary())) {
                        holder.shareText.setVisibility(View.VISIBLE);
                        SpannableString span = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.shareText.getTextSize(), model.getSummary());
                        holder.shareText.setText(span);
                    } else {
                        holder.shareText.setVisibility(View.GONE);
                    }
                    // 图片
                    Avatar circle_img = model.circle_img;
                    if (circle_img == null || TextUtils.isEmpty(circle_img.getUrl())) {
                        holder.imgCicle.setVisibility(View.GONE);
                    } else {
                        holder.imgCicle.setVisibility(View.VISIBLE);
                        Tools.displayImageLong(context, circle_img.getUrl(), holder.imgCicle);
                    }
                    // The single tag is built on the client side: the circle id as its tag id, a
                    // fixed name, and type "5". Type "5" takes the "# " prefix style in bindTags.
                    List<Tag> tags = new ArrayList<>();
                    Tag tag = new Tag();
                    tag.setTag_id(model.circle_id);
                    tag.setName("热门圈子");
                    tag.setType("5");
                    tags.add(tag);
                    // The 7dp top padding is applied only when Tools.getSystemVersion() is above
                    // 19. Otherwise the padding from the layout is kept.
                    if (Tools.getSystemVersion() > 19) {
                        holder.tagsLayout.setPadding(0, SystemUtils.dip2px(context, 7f), 0, 0);
                    }
                    bindTags(tags, holder.itemsFlow, true);

                    holder.normalLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (CanClick.isFastClick()) return;
                            // The circle id is sent under the event_id key, so circle rows open
                            // the same event page as event rows.
                            new Router("/app/web_event_detail").build().withString("event_id", model.circle_id).navigation(context);
                        }
                    });
                } else if (model.getInfo_type() == 2) {
                    // info_type 2 is a single post. It has a summary, the first of its images, and
                    // like, view and comment counts.
                    holder.imgHuodong.setVisibility(View.VISIBLE);
                    holder.tagsLayout.setVisibility(View.GONE);
                    holder.imgLayout.setVisibility(View.GONE);
                    holder.bottomInfo.setVisibility(View.VISIBLE);
                    holder.paddingView.setVisibility(View.GONE);
                    holder.videoIcon.setVisibility(View.GONE);
                    holder.videoPlayer.setVisibility(View.GONE);
                    // 摘要
                    if (!TextUtils.isEmpty(model.getSummary())) {
                        holder.shareText.setVisibility(View.VISIBLE);
                        SpannableString span = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.shareText.getTextSize(), model.getSummary());
                        holder.shareText.setText(span);
                    } else {
                        holder.shareText.setVisibility(View.GONE);
                    }
                    // 图片
                    List<Img> imgs = model.getImgs();
                    // INVISIBLE rather than GONE keeps the image space reserved when there is no
                    // first image.
                    if (imgs == null || imgs.isEmpty() || imgs.get(0) == null) {
                        holder.imgHuodong.setVisibility(View.INVISIBLE);
                    } else {
                        holder.imgHuodong.setVisibility(View.VISIBLE);
                        Tools.displayImageLong(context, imgs.get(0).getU(), holder.imgHuodong);
                    }
                    // After the same feed tracking as event rows, a second event is sent when
                    // tabNum and content are both set. The post then opens as a video page only
                    // when mode and post_video_yn are both "1".
                    holder.normalLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (CanClick.isFastClick()) return;
                            if (context.getClass().equals(MainActivity.class)) {
                                if (!TextUtils.isEmpty(statPrefix)) {
                                    if (statPrefixEnabled) {
                                        TongJiUtils.onEvent(statPrefix);
                                        // 发送新统计 home_tab:diary
                                        sendDiaryTabStatistic("post_id", model.getPost_id(), String.valueOf(position + 1));
                                    } else {
                                        TongJiUtils.onEvent(statPrefix + ".feed" + (position + 1));
                                    }
                                } else {
                                    TongJiUtils.onEvent("home.feed" + (position + 1));
                                }
                                //日记tab页的统计打点
                                if (!TextUtils.isEmpty(tabNum) && !TextUtils.isEmpty(content)) {
                                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                    builder.setStatus("1").setFromAction("home:diary_tab_feed")
                                            .setFromActionExt("content", content, "post_id", model.getPost_id(), "post_num", String.valueOf(position + 1), "tab_num", tabNum);
                                    FenberexStatistic.getInstance().track(builder.build());
                                }
                            }
                            // Search tracking is decided separately from the MainActivity check,
                            // by an exact class match on SearchIndexActivity.
                            if (context.getClass().equals(SearchIndexActivity.class)) {
                                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                builder.setStatus("1").setFromAction("search_result:composite_diary");
                                FenberexStatistic.getInstance().track(builder.build());
                            }

                            if ("1".equals(model.mode) && "1".equals(model.post_video_yn)) {
                                PostVideoActivity.start(context, model.getPost_id(), model.post_video_img);
                            } else {
                                new Router("/app/beauty_content_new").build().withString("post_id", model.getPost_id()).navigation(context);
                            }
                        }
                    });
                    // A fixed word is removed from the comment count text before the counts are
                    // formatted into the three views. This needs getComment_cnt to be non-null.
                    postLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE, model.getView_cnt(), model.getDing_cnt(), model.getComment_cnt().replace("答案", ""), holder.viewCnt, holder.likeView.likeCntText, holder.commentCnt);  //赞，评论
                    // throttleFirst passes only the first click in each 900ms window. Example:
                    // taps at 0, 400 and 1000 ms pass only the taps at 0 and 1000 ms.
                    RxView.clicks(holder.likeView)
                            .throttleFirst(900, TimeUnit.MILLISECONDS)
                            .subscribe(o -> onLikeClicked(model, holder, o));
                    holder.viewCnt.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if ("1".equals(model.mode) && "1".equals(model.post_video_yn)) {
                                PostVideoActivity.start(context, model.getPost_id(), model.post_video_img);
                            } else {
                                // This opens the content page for a result, with request code 111,
                                // which is why context is cast to Activity here.
                                new Router("/app/beauty_content_new").build().withString("post_id", model.getPost_id()).withString("from", "diary_model").withString("from_action", "diary.singledDiary").navigation((Activity) context, 111);
                            }
                        }
                    });
                    holder.commentCnt.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {


                            if ("1".equals(model.mode) && "1".equals(model.post_video_yn)) {
                                PostVideoActivity.start(context, model.getPost_id(), model.post_video_img);
                            } else {
                                // Same as the view-count path, but it also asks the content page
                                // to scroll to the bottom.
                                new Router("/app/beauty_content_new").build().withString("post_id", model.getPost_id()).withString("from", "diary_model").withBoolean("scrolltobottom", true).withString("from_action", "diary.singledDiary").navigation((Activity) context, 111);
                            }
                        }
                    });
                } else if (model.getInfo_type() == 4) { // 专场item
                    // A special-session row shows only its top bar and one animated image. The
                    // summary, tags and bottom counts are all hidden.
                    holder.headFocusLayout.setVisibility(View.GONE);
                    holder.zhuanchangTopLayout.setVisibility(View.VISIBLE);
                    holder.imgHuodong.setVisibility(View.VISIBLE);
                    holder.tagsLayout.setVisibility(View.GONE);
                    holder.imgLayout.setVisibility(View.GONE);
                    holder.bottomInfoTopline.setVisibility(View.GONE);
                    holder.bottomInfo.setVisibility(View.GONE);
                    holder.paddingView.setVisibility(View.VISIBLE);
                    holder.shareText.setVisibility(View.GONE);
                    holder.imgHuodong.setVisibility(View.GONE);
                    holder.videoIcon.setVisibility(View.GONE);
                    holder.videoPlayer.setVisibility(View.GONE);
                    // 图片
                    List<Img> imgs = model.getImgs();
                    // Same rule as the post branch. No first image keeps the space with INVISIBLE.
                    if (imgs == null || imgs.isEmpty() || imgs.get(0) == null) {
                        holder.imgZhuanchang.setVisibility(View.INVISIBLE);
                    } else {
                        holder.imgZhuanchang.setVisibility(View.VISIBLE);
                        // The first image is loaded as a GIF, unlike the other branches, which
                        // load still images.
                        Tools.displayGif(context, imgs.get(0).getU(), holder.imgZhuanchang);
                    }
                    holder.normalLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // The whole row opens a common web page with the model's URL, and
                            // there is no fast-click guard here.
                            new Router("/app/web_common").build().withString("url", model.getUrl()).navigation(context);
                        }
                    });
                } else {
                    // Diary rows. top is the entry from before the diary starts and middleImg is
                    // the latest diary post. The top entry's post_video_yn decides between the
                    // video layout and the picture pair.
                    DiaryImgModel top = null; // 开始之前的图片
                    DiaryImgModel middleImg = null; // 中间的图片（发表日记的图片）

                    // getTop() is dereferenced here, so a diary row without a top entry stops
                    // binding at this point.
                    if ("1".equals(model.getTop().post_video_yn)) {  //视频入口
                        holder.tagsLayout.setVisibility(View.VISIBLE);
                        holder.imgLayout.setVisibility(View.GONE);
                        holder.imgHuodong.setVisibility(View.GONE);
                        holder.bottomInfo.setVisibility(View.VISIBLE);
                        holder.paddingView.setVisibility(View.GONE);
                        holder.videoIcon.setVisibility(View.VISIBLE);
                        holder.videoPlayer.setVisibility(View.VISIBLE);
                        // The player height is half of the display width minus 35dp. Example: a
                        // 1080px display at density 3 gives (1080 - 105) / 2 = 487px, at full
                        // width, with 15dp side padding and 10dp bottom padding.
                        int videoWidth = (SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 35f)) / 2;
                        LinearLayout.LayoutParams videoLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoWidth);
                        holder.videoPlayer.setLayoutParams(videoLayout);
                        holder.videoPlayer.setPadding(SystemUtils.dip2px(context, 15f), 0, SystemUtils.dip2px(context, 15f), SystemUtils.dip2px(context, 10f));
                        holder.videoPlayer.setUp(model.getTop().post_video_url, 1, "", model.getTop().videoDuration);
                        Tools.displayImage(context, model.getTop().post_video_img, holder.videoPlayer.thumbImageView);
                        // Autoplay happens only for the first row, and only when the constructor
                        // was given headModel "1".
                        if (position == 0 && "1".equals(headModel)) {
                            holder.videoPlayer.startVideo();
                        }
                        JZSoyoungUtils.setUserLisener(holder.videoPlayer, new JZUserLisener() {
                            @Override
                            public void onWindowToBigOrTiny() {
                                // Two events go out through one builder. The second call changes
                                // only the action and status, so the city, location, device and
                                // uid set for the first event also go with the full_screen event.
                                FenberexStatistic.Builder builder = new FenberexStatistic.Builder();
                                builder.setCityId(LocationHelper.getInstance().cityId).setJwd(LocationHelper.getInstance().longitude + "," + LocationHelper.getInstance().latitude).
                                        setDeviceId(Tools.getDevice_id()).setUid(UserDataSource.getInstance().getUid());
                                builder.setFromAction("diary_info:play_video").setFromActionExt().setStatus("1");
                                FenberexStatistic.getInstance().track(builder.build());
                                TongJiUtils.onEvent("livevideo.diary");
                                builder.setFromAction("video_info:full_screen").setFromActionExt().setStatus("0");
                                FenberexStatistic.getInstance().track(builder.build());
                            }
                        });
                        // Video diary counts and likes come from the end entry, not the list
                        // model. getEnd() must be non-null.
                        final DiaryEndModel model_end = model.getEnd();
                        postLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE, model_end.getView_cnt(), model_end.getFavor_cnt(), model_end.getComment_cnt().replace("答案", ""), holder.viewCnt, holder.likeView.likeCntText, holder.commentCnt);  //赞，评论
                        RxView.clicks(holder.likeView)
                                .throttleFirst(900, TimeUnit.MILLISECONDS)
                                .subscribe(o -> onEndLikeSent(model, model_end, holder, o));
                        holder.viewCnt.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                new Router("/app/beauty_content_new").build().withString("post_id", model.getTop().getPost_id()).withString("from", "diary_model").withString("from_action", "diary.singledDiary").navigation((Activity) context, 111);
                            }
                        });
                        holder.commentCnt.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                new Router("/app/beauty_content_new").build().withString("post_id", model.getTop().getPost_id()).withString("from", "diary_model").withBoolean("scrolltobottom", true).withString("from_action", "diary.singledDiary").navigation((Activity) context, 111);
                            }
                        });
                        // The JSON is taken at bind time. A like made after binding does not show
                        // in head_model until the row is bound again.
                        final String headModelJson = toJsonString(model);
                        holder.normalLayout.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (CanClick.isFastClick()) return;
                                // On MainActivity the group id goes with the prefixed event. On
                                // any other screen, statPrefix is sent with the group id only when
                                // it is non-empty.
                                if (context.getClass().equals(MainActivity.class)) {
                                    if (!TextUtils.isEmpty(statPrefix)) {
                                        if (statPrefixEnabled) {
                                            TongJiUtils.onEventWithParam(statPrefix, "group", model.getGroup_id());
                                            // 发送新统计 home_tab:diary
                                            sendDiaryTabStatistic("group", model.getGroup_id(), String.valueOf(position + 1));
                                        } else {
                                            TongJiUtils.onEventWithParam(statPrefix + ".feed" + (position + 1), "group", model.getGroup_id());
                                        }
                                    } else {
                                        TongJiUtils.onEventWithParam("home.feed" + (position + 1), "group", model.getGroup_id());
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(statPrefix)) {
                                        TongJiUtils.onEventWithParam(statPrefix, "group", model.getGroup_id());
                                    }
                                }
                                if (context.getClass().equals(SearchIndexActivity.class)) {
                                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                    builder.setStatus("1").setFromAction("search_result:composite_diary").setFromActionExt("group_id", model.getGroup_id(), "group_num", String.valueOf(position + 1), "exposure_ext", model.ext);
                                    FenberexStatistic.getInstance().track(builder.build());
                                    TongJiUtils.onEvent("search.composite.dairy");
                                } else {
                                    // On MyCollectActivity, the group id is sent under the post_id
                                    // key together with the values from setMyCollectInfo. All
                                    // other screens send a calendar_list event with the exposure
                                    // ext.
                                    if (context.getClass().equals(MyCollectActivity.class)) {
                                        FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                        builder.setFromAction("my_collection:tab_feed")
                                                .setFromActionExt("content", myCollectContent, "tab_num", myCollectTabNum, "post_num", String.valueOf(position + 1), "post_id", model.getGroup_id())
                                                .setStatus("1");
                                        FenberexStatistic.getInstance().track(builder.build());
                                    } else {
                                        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder()

                                                .setStatus("1")
                                                .setFromAction("calendar_list:calendar")
                                                .setFromActionExt("group_id", model.getGroup_id(), "calendar_num", String.valueOf(position + 1), "exposure_ext", model.ext)
                                                .build();
                                        FenberexStatistic.getInstance().track(statisticModel);

                                    }
                                }
                                // Opens the diary screen in view mode. The head_model JSON
                                // captured above goes with the group id and the exposure ext.
                                new Router("/app/diary_model").build().withBoolean("isEditModel", false).withString("group_id", model.getGroup_id()).withString("exposure_ext", model.ext).withString("head_model", headModelJson).navigation(context);
                            }
                        });

                        // Per-row values are stored under view tag keys, so code that holds only
                        // the row view can read them without the model.
                        convertView.setTag(R.id.not_upload, true);
                        convertView.setTag(R.id.content, NewMyDiaryAdapter.this.content);
                        convertView.setTag(R.id.id, model.getPost_id());
                        convertView.setTag(R.id.post_num, String.valueOf(position + 1));
                        convertView.setTag(R.id.tab_num, NewMyDiaryAdapter.this.tabNum + "");
                        convertView.setTag(R.id.type, "1");
                        // An empty ext is stored as the literal "server null" rather than an empty
                        // string.
                        convertView.setTag(R.id.exposure_ext, TextUtils.isEmpty(model.ext) ? "server null" : model.ext);
                        holder.normalLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Returning true consumes the long press, so the row's click
                                // handler does not also fire.
                                if (NewMyDiaryAdapter.this.longClickListener != null) {
                                    NewMyDiaryAdapter.this.longClickListener.NewMyDiaryAdapterOnLongClick(position);
                                }
                                return true;
                            }
                        });

                        // 摘要
                        top = model.getTop();
                        // The summary comes from the top entry, not from the list model.
                        if (top != null && !TextUtils.isEmpty(top.getSummary())) {
                            holder.shareText.setVisibility(View.VISIBLE);
                            SpannableString span = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.shareText.getTextSize(), top.getSummary());
                            holder.shareText.setText(span);
                        } else {
                            holder.shareText.setVisibility(View.GONE);
                        }

                        ArrayList<CommonItem> common = model.getItem();
                        ArrayList<Tag> tags = model.getTags();
                        // Items win over tags. Tags are drawn only when the item list is missing
                        // or empty, and the tag area is hidden when both are empty.
                        if (common != null && common.size() > 0) {
                            holder.tagsLayout.setVisibility(View.VISIBLE);
                            if (Tools.getSystemVersion() > 19) {
                                holder.tagsLayout.setPadding(0, SystemUtils.dip2px(context, 7f), 0, 0);
                            }
                            bindCommonItems(common, holder.itemsFlow);
                        } else if (tags != null && tags.size() > 0) {
                            holder.tagsLayout.setVisibility(View.VISIBLE);
                            if (Tools.getSystemVersion() > 19) {
                                holder.tagsLayout.setPadding(0, SystemUtils.dip2px(context, 7f), 0, 0);
                            }
                            bindTagsDefault(tags, holder.itemsFlow);
                        } else {
                            holder.tagsLayout.setVisibility(View.GONE);
                        }

                    } else { // 图片日记
                        // The picture diary shows a before-and-after image pair with tags, counts
                        // and an optional cash-back view.
                        holder.tagsLayout.setVisibility(View.VISIBLE);
                        holder.imgLayout.setVisibility(View.VISIBLE);
                        holder.imgHuodong.setVisibility(View.GONE);
                        holder.bottomInfo.setVisibility(View.VISIBLE);
                        holder.paddingView.setVisibility(View.GONE);
                        holder.videoIcon.setVisibility(View.GONE);
                        holder.videoPlayer.setVisibility(View.GONE);
                        // The cash-back view gets the row's status and group id only when
                        // showCashBack is set.
                        if (showCashBack) { // 显示返现的
                            holder.cashBackView.updateStatus(model.getDiary_cash_back_status(), model.getGroup_id());
                        }
                        final DiaryEndModel model_end = model.getEnd();
                        //点赞评论数
                        postLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE, model_end.getView_cnt(), model_end.getFavor_cnt(), model_end.getComment_cnt().replace("答案", ""), holder.viewCnt, holder.likeView.likeCntText, holder.commentCnt);  //赞，评论
                        // This like handler also sends tracking events and needs the row position
                        // for the feed number.
                        RxView.clicks(holder.likeView)
                                .throttleFirst(900, TimeUnit.MILLISECONDS)
                                .subscribe(o -> onEndLikeClicked(position, model, model_end, holder, o));
                        final String headModelJson = toJsonString(model);
                        // In picture diaries the view count opens the diary screen with the same
                        // tracking as the row click. Only the comment count opens the content
                        // page.
                        holder.viewCnt.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (CanClick.isFastClick()) return;
                                if (context.getClass().equals(MainActivity.class)) {
                                    if (!TextUtils.isEmpty(statPrefix)) {
                                        if (statPrefixEnabled) {
                                            TongJiUtils.onEventWithParam(statPrefix, "group", model.getGroup_id());
                                            // 发送新统计 home_tab:diary
                                            sendDiaryTabStatistic("post_id", model.getGroup_id(), String.valueOf(position + 1));
                                        } else {
                                            TongJiUtils.onEventWithParam(statPrefix + ".feed" + (position + 1), "group", model.getGroup_id());
                                        }
                                    } else {
                                        TongJiUtils.onEventWithParam("home.feed" + (position + 1), "group", model.getGroup_id());
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(statPrefix)) {
                                        TongJiUtils.onEventWithParam(statPrefix, "group", model.getGroup_id());
                                    }
                                }
                                if (context.getClass().equals(SearchIndexActivity.class)) {
                                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                    builder.setStatus("1").setFromAction("search_result:composite_diary");
                                    FenberexStatistic.getInstance().track(builder.build());

                                    TongJiUtils.onEvent("search.composite.dairy");
                                } else {

                                    StatisticModel statisticModel = FenberexStatisticHelper.createBuilder()

                                            .setStatus("1")
                                            .setFromAction("calendar_list:calendar")
                                            .setFromActionExt("group_id", model.getGroup_id(), "calendar_num", String.valueOf(position + 1))
                                            .build();
                                    FenberexStatistic.getInstance().track(statisticModel);

                                }
                                new Router("/app/diary_model").build().withBoolean("isEditModel", false).withString("head_model", headModelJson).withString("group_id", model.getGroup_id()).navigation(context);
                            }
                        });
                        holder.commentCnt.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {


                                // Opens the top entry's post scrolled to the bottom, for result
                                // request code 111.
                                new Router("/app/beauty_content_new").build().withString("post_id", model.getTop().getPost_id()).withString("from", "diary_model").withBoolean("scrolltobottom", true).withString("from_action", "diary.singledDiary").navigation((Activity) context, 111);
                            }
                        });

                        convertView.setTag(R.id.not_upload, true);
                        convertView.setTag(R.id.content, NewMyDiaryAdapter.this.content);
                        convertView.setTag(R.id.id, model.getPost_id());
                        convertView.setTag(R.id.post_num, String.valueOf(position + 1));
                        convertView.setTag(R.id.tab_num, NewMyDiaryAdapter.this.tabNum + "");
                        convertView.setTag(R.id.type, "1");
                        convertView.setTag(R.id.exposure_ext, TextUtils.isEmpty(model.ext) ? "server null" : model.ext);

                        // This matches the video diary row click, including the MyCollectActivity
                        // and search branches and the exposure ext in the route.
                        holder.normalLayout.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (CanClick.isFastClick()) return;
                                if (context.getClass().equals(MainActivity.class)) {
                                    if (!TextUtils.isEmpty(statPrefix)) {
                                        if (statPrefixEnabled) {
                                            TongJiUtils.onEventWithParam(statPrefix, "group", model.getGroup_id());
                                            // 发送新统计 home_tab:diary
                                            sendDiaryTabStatistic("post_id", model.getGroup_id(), String.valueOf(position + 1));
                                        } else {
                                            TongJiUtils.onEventWithParam(statPrefix + ".feed" + (position + 1), "group", model.getGroup_id());
                                        }
                                    } else {
                                        TongJiUtils.onEventWithParam("home.feed" + (position + 1), "group", model.getGroup_id());
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(statPrefix)) {
                                        TongJiUtils.onEventWithParam(statPrefix, "group", model.getGroup_id());
                                    }
                                }
                                if (context.getClass().equals(SearchIndexActivity.class)) {
                                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                    builder.setStatus("1").setFromAction("search_result:composite_diary").setFromActionExt("group_id", model.getGroup_id(), "group_num", String.valueOf(position + 1), "exposure_ext", model.ext);
                                    FenberexStatistic.getInstance().track(builder.build());

                                    TongJiUtils.onEvent("search.composite.dairy");
                                } else {
                                    if (context.getClass().equals(MyCollectActivity.class)) {
                                        FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                        builder.setFromAction("my_collection:tab_feed")
                                                .setFromActionExt("content", myCollectContent, "tab_num", myCollectTabNum, "post_num", String.valueOf(position + 1), "post_id", model.getGroup_id())
                                                .setStatus("1");
                                        FenberexStatistic.getInstance().track(builder.build());
                                    } else {
                                        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder()
                                                .setStatus("1")
                                                .setFromAction("calendar_list:calendar")
                                                .setFromActionExt("group_id", model.getGroup_id(), "calendar_num", String.valueOf(position + 1), "exposure_ext", model.ext)

                                                .build();
                                        FenberexStatistic.getInstance().track(statisticModel);
                                    }
                                }

                                new Router("/app/diary_model").build().withBoolean("isEditModel", false).withString("head_model", headModelJson).withString("group_id", model.getGroup_id()).withString("exposure_ext", model.ext).navigation(context);
                            }
                        });
                        holder.normalLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (NewMyDiaryAdapter.this.longClickListener != null) {
                                    NewMyDiaryAdapter.this.longClickListener.NewMyDiaryAdapterOnLongClick(position);
                                }
                                return true;
                            }
                        });

                        // 标签
                        ArrayList<CommonItem> common = model.getItem();
                        ArrayList<Tag> tags = model.getTags();
                        if (common != null && common.size() > 0) {
                            holder.tagsLayout.setVisibility(View.VISIBLE);
                            if (Tools.getSystemVersion() > 19) {
                                holder.tagsLayout.setPadding(0, SystemUtils.dip2px(context, 7f), 0, 0);
                            }
                            bindCommonItems(common, holder.itemsFlow);
                        } else if (tags != null && tags.size() > 0) {
                            holder.tagsLayout.setVisibility(View.VISIBLE);
                            if (Tools.getSystemVersion() > 19) {
                                holder.tagsLayout.setPadding(0, SystemUtils.dip2px(context, 7f), 0, 0);
                            }
                            bindTagsDefault(tags, holder.itemsFlow);
                        } else {
                            holder.tagsLayout.setVisibility(View.GONE);
                        }
                        // 图片
                        holder.imgLayout.setVisibility(View.VISIBLE);
                        // Both tags are reset first so that a "null" mark left by a recycled row
                        // cannot hide this row's image pair.
                        holder.imgLeft.setTag(R.id.tag_first, "");
                        holder.imgRight.setTag(R.id.tag_first, "");
                        // Both images are full width in their containers and imageWidth pixels
                        // high, the value set in the constructor.
                        holder.imgLeft.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageWidth));
                        holder.imgRight.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageWidth));
                        top = model.getTop(); // 开始之前的图片
                        middleImg = model.getMiddle(); // 中间的图片（发表日记的图片）

                        // day_num "0" shows a fixed same-day label. Any other value is formatted
                        // with "D+%s天", so "7" becomes "D+7天".
                        holder.tvAfter.setText("0".equals(top.day_num) ? "当天" : String.format("D+%s天", top.day_num));

                        // top 开始之前的图片
                        if (top != null && top.getImg() != null && !TextUtils.isEmpty(top.getImg().getU_n())) {
                            // The before image is loaded with a 5-pixel corner radius when the top
                            // entry has a u_n URL.
                            holder.rlLeft.setVisibility(View.VISIBLE);
                            Tools.displayRadius(context, top.getImg().getU_n(), holder.imgLeft, 5);

                        } else {
                            // The placeholder also marks the view with "null", which the check
                            // below reads.
                            holder.imgLeft.setImageResource(R.drawable.zhanweitu);
                            holder.imgLeft.setTag(R.id.tag_first, "null");
                        }

                        if (top != null && !TextUtils.isEmpty(top.getSummary())) {
                            holder.shareText.setVisibility(View.VISIBLE);
                            SpannableString span = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.shareText.getTextSize(), top.getSummary());
                            holder.shareText.setText(span);
                        } else {
                            holder.shareText.setVisibility(View.GONE);
                        }
                        // middleImg 中间的图片
                        if (middleImg != null && middleImg.getImg() != null && !TextUtils.isEmpty(middleImg.getImg().getU_n())) {
                            middleImg.getImg().getW();
                            middleImg.getImg().getH();
                            // The after image comes from the middle entry and uses the same
                            // 5-pixel radius.
                            Tools.displayRadius(context, middleImg.getImg().getU_n(), holder.imgRight, 5);
                        } else {
                            holder.imgRight.setImageResource(R.drawable.zhanweitu);
                            holder.imgRight.setTag(R.id.tag_first, "null");
                        }
                        // Only when both images fell back to placeholders is the pair hidden. With
                        // one real image, the pair stays, with a placeholder beside it.
                        if ("null".equals(holder.imgLeft.getTag(R.id.tag_first)) && "null".equals(holder.imgRight.getTag(R.id.tag_first))) {
                            holder.imgLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // The bottom line shows only on the last row, and it is never shown on
            // SearchIndexActivity.
            if (position == diaryList.size() - 1) {
                holder.lastLine.setVisibility(View.VISIBLE);
            } else {
                holder.lastLine.setVisibility(View.GONE);
            }
            if (context.getClass().equals(SearchIndexActivity.class)) {
                holder.lastLine.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Exceptions are only printed. The list keeps working and the affected row is returned
            // as far as it was bound.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Tracks the like tap with the 1-based feed number and group id before the login check, so
     * taps from logged-out users are also counted.
     */
    void onEndLikeClicked(int position, DiaryListModelNew model, DiaryEndModel model_end, ViewHolder holder, Object o) throws Exception {
        TongJiUtils.onEvent("home.like");
        FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
        builder.setStatus("0").setFromAction("home:like").setFromActionExt("feed_num", String.valueOf(position + 1), "group_id", model.getGroup_id());
        FenberexStatistic.getInstance().track(builder.build());

        // Only an is_favor of exactly "0" counts as a new like. Null or any other value plays the
        // animation without changing counts.
        if (Tools.isLogin((Activity) context)) {
            if ("0".equals(model.is_favor)) {
                model.is_favor = "1";
                // The new count is written back to the end model so a rebind shows it. Example:
                // "41" becomes "42", which is sent with the group id and type "10".
                int num = NumberUtils.toInt(model_end.getFavor_cnt()) + 1;
                model_end.setFavor_cnt(num + "");
                holder.likeView.onLikeClick(model.getGroup_id(), (num + ""), "10");
            } else {
                holder.likeView.playZanAnimation();
            }
        }
    }

    /*
     点赞动作
     */
    private void onLikeClicked(DiaryListModelNew model, ViewHolder holder, Object o) throws Exception {
        // The like handler for single posts. It reads and increments ding_cnt on the list model
        // itself and sends the post id with type "7".
        TongJiUtils.onEvent("home.like");
        if (Tools.isLogin((Activity) context)) {
            if ("0".equals(model.is_favor)) {
                model.is_favor = "1";
                int num = NumberUtils.toInt(model.getDing_cnt()) + 1;
                model.setDing_cnt(num + "");
                holder.likeView.onLikeClick(model.getPost_id(), (num + ""), "7");
            } else {
                holder.likeView.playZanAnimation();
            }
        }
    }

    /**
     * The same like logic as onEndLikeClicked for video diaries, but without the tracker event or
     * the feed number.
     */
    private void onEndLikeSent(DiaryListModelNew model, DiaryEndModel model_end, ViewHolder holder, Object o) throws Exception {
        TongJiUtils.onEvent("home.like");
        if (Tools.isLogin((Activity) context)) {
            if ("0".equals(model.is_favor)) {
                model.is_favor = "1";
                int num = NumberUtils.toInt(model_end.getFavor_cnt()) + 1;
                model_end.setFavor_cnt(num + "");
                holder.likeView.onLikeClick(model.getGroup_id(), (num + ""), "10");
            } else {
                holder.likeView.playZanAnimation();
            }
        }
    }

    /**
     * Clears the flow layout and adds one new text view per item, so a recycled row never keeps
     * tags from its previous item.
     */
    public void bindCommonItems(List<CommonItem> common, FlowLayout itemsFlow) {
        itemsFlow.removeAllViews();
        int size = common.size();
        for (int i = 0; i < size; i++) {
            final CommonItem item = common.get(i);
            SyTextView dynamicTopText = new SyTextView(context);
            // A null item or one with an empty name still adds a blank, clickable text view.
            if (item == null || TextUtils.isEmpty(item.getItem_name())) {
                dynamicTopText.setText("");
            } else {
                // Tag type "12", and type "10" with an item id, get a leading space and an icon.
                // All other items get a "# " prefix and no icon.
                if ("12".equals(item.getTag_type())) {
                    // Newlines become "<br>" before HTML conversion so line breaks survive. The
                    // 12sp size is given to the converter in pixels, for example 36px at density 3
                    // with normal font scale.
                    dynamicTopText.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), item.getItem_name().replaceAll("\n", "<br>"))));
                    dynamicTopText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);
                } else if ("10".equals(item.getTag_type()) && !TextUtils.isEmpty(item.getItem_id())) {
                    dynamicTopText.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), item.getItem_name().replaceAll("\n", "<br>"))));
                    dynamicTopText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    dynamicTopText.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), item.getItem_name().replaceAll("\n", "<br>"))));
                    dynamicTopText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
            dynamicTopText.setSingleLine(true);
            dynamicTopText.setEllipsize(TextUtils.TruncateAt.END);
            dynamicTopText.setGravity(Gravity.CENTER);
            dynamicTopText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            dynamicTopText.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Margins and right padding are raw pixel values, not dp, so the spacing looks
            // different on different screen densities.
            lp.setMargins(10, 10, 10, 10);
            dynamicTopText.setLayoutParams(lp);
            dynamicTopText.setPadding(0, 0, 10, 0);

            dynamicTopText.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The null check matches the blank-item case above; such a tap does nothing.
                    if (item == null) return;
                    AdapterData.openTopic(context, item.getTag_type(), item.getTag_id(), item.getItem_id());
                }
            });
            itemsFlow.addView(dynamicTopText);
        }
    }

    /**
     * Works the same way as bindCommonItems but reads Tag fields: type, name, team_related_id and
     * id. isCircle is passed in but has no effect on the views built.
     */
    public void bindTags(List<Tag> common, FlowLayout itemsFlow, boolean isCircle) {
        itemsFlow.removeAllViews();
        int size = common.size();
        for (int i = 0; i < size; i++) {
            final Tag tag = common.get(i);
            SyTextView dynamicTopText = new SyTextView(context);
            if (tag == null || TextUtils.isEmpty(tag.getName())) {
                dynamicTopText.setText("");
            } else {
                if ("12".equals(tag.getType())) {
                    dynamicTopText.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tag.getName().replaceAll("\n", "<br>"))));
                    dynamicTopText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);
                } else if ("10".equals(tag.getType()) && !TextUtils.isEmpty(tag.getTeam_related_id())) {
                    dynamicTopText.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tag.getName().replaceAll("\n", "<br>"))));
                    dynamicTopText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    dynamicTopText.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tag.getName().replaceAll("\n", "<br>"))));
                    dynamicTopText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
            dynamicTopText.setSingleLine(true);
            dynamicTopText.setEllipsize(TextUtils.TruncateAt.END);
            dynamicTopText.setGravity(Gravity.CENTER);
            dynamicTopText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            dynamicTopText.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            lp.setMargins(10, 10, 10, 10);
            dynamicTopText.setLayoutParams(lp);
            dynamicTopText.setPadding(0, 0, 10, 0);

            dynamicTopText.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (tag == null) return;
                    // The topic opened gets the tag's type, id and team_related_id.
                    AdapterData.openTopic(context, tag.getType(), tag.getId(), tag.getTeam_related_id());
                }
            });
            itemsFlow.addView(dynamicTopText);
        }
    }

    /**
     * Tag binding for diary rows, which calls bindTags with isCircle set to false.
     */
    public void bindTagsDefault(List<Tag> common, FlowLayout itemsFlow) {
        bindTags(common, itemsFlow, false);
    }

    /**
     * 用于发送新的统计 home_tab:diary
     *
     * @param key 对应参数的key
     * @param id  对应参数的id
     * @param num 第几条日记
     */
    private void sendDiaryTabStatistic(String key, String id, String num) {
        // Sends one home_tab:diary event with status "1" and two extension pairs. Example:
        // ("group", "123", "3") gives group=123 and post_num=3.
        StatisticModel model = FenberexStatisticHelper.createBuilder().setStatus("1").setFromAction("home_tab:diary").setFromActionExt(key, id, "post_num", num).build();
        FenberexStatistic.getInstance().track(model);
    }

    /**
     * Implemented by hosts that want long presses on video and picture diary rows.
     */
    public interface NewMyDiaryAdapterOnLongClickListener {
        void NewMyDiaryAdapterOnLongClick(int position);
    }
    /******************
     * viewHolder
     ***************/
    static class ViewHolder {
        /**
         * Filled once per inflated row and kept in the row's tag. Fields are reused by every item
         * type, so each branch of getView resets the visibility of the views it uses.
         */
        LinearLayout zhiboLayout;
        ImageView userHeadZhibo;   //头像
        ImageView imgZhibo;      //图片
        ImageView liveReplay;    //直播正处于直播或者回放的状态
        SyTextView userNameZhibo;
        SyTextView userTitle;
        SyTextView lbs;          //位置
        SyTextView viewCntZhibo;
        SyTextView liveItem;
        SyTextView shareTextZhibo; // 分享的内容
        SyTextView replyTime;
        ImageView ivLevelZhibo;            //level
        RelativeLayout imgRl;
        LinearLayout cicleLayout;
        ImageView imgCicle;
        SyTextView userTime; //时间
        CashBackView cashBackView;
        LinearLayout hotProduct;
        SyTextView productTitle;
        SyTextView productPrice;
        /**
         * Shows the day label for picture diaries: a fixed same-day text for day 0, or the "D+n"
         * form.
         */
        public SyTextView tvAfter;//D+多少天
        RelativeLayout bottomInfo;  //点赞等
        SyZanView likeView;
        SyTextView viewCnt;
        SyTextView commentCnt;
        View topDivider;

        JZVideoPlayerStandard videoPlayer;
        LinearLayout normalLayout;//正常item
        LinearLayout notBlackCardLayout;
        RelativeLayout headFocusLayout;
        View bottomInfoTopline; //直播对象隐藏
        RelativeLayout blackCardLayout;
        SyTextView blackCardPrice;
        RelativeLayout zhuanchangTopLayout;
        LinearLayout tagsLayout;
        LinearLayout imgLayout;
        ImageView focusOn;
        ImageView userHead;
        SyTextView userName;
        ImageView levelIcon;
        SyTextView shareText;
        FlowLayout itemsFlow;

        ImageView imgLeft;
        ImageView imgRight;
        RelativeLayout rlLeft;
        RelativeLayout rlRight;
        ImageView imgHuodong;
        ImageView imgZhuanchang;
        SyTextView lastLine;
        SyTextView paddingView;
        ImageView videoIcon;
    }

    /***************
     * 接口
     ***************/
    public interface AllFocusOnListener {
        /**
         * Receives the adapter position of the row whose focus button was tapped.
         */
        void clickAllFocusOn(int position);
    }

    /**
     * Stored through setStopOtherVideoView and the public field. Its method takes a row position.
     */
    public interface StopOtherVideoView {
        // 停止其它jzvideoview播放
        void stopOther(int position);
    }

}
