/*
 * Builds the single header row of a post or diary detail page inside a vlayout DelegateAdapter:
 * the title, the author's avatar and name, the creation details, a follow button, an optional
 * related product card, diary stage info and a doctor report. onCreateViewHolder inflates the
 * layout, and onBindViewHolder fills it from the BeautyContentModel given to the constructor. The
 * bind also keeps the bound holder in a field, which the follow response listener and a delayed
 * runnable use later. Follow state lives in isFollowing: it is seeded from the post on the first
 * bind and flipped only after a successful follow or unfollow response, which also posts a
 * FocusChangeEvent. Clicks on the product, avatar, name and report each log a statistic event and
 * then navigate through a Router path.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyImage;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.DoctorModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.selvarix.soyoungapp.userinfo.AddFollowUtils;
import com.fenberex.component_data.widget.ExpandableTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.model.RemarkHotList;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.DiaryAngleOfView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class VlayoutBeautyContentHeadAdapter extends DelegateAdapter.Adapter {
    /**
     * Local follow state. Both the follow button's image and the action sent on the next click are
     * derived from it.
     */
    private boolean isFollowing = false;
    /**
     * Guards the seeding of isFollowing so that a later rebind does not overwrite a state the
     * response listener has already changed.
     */
    private boolean followStateLoaded = false;
    private List<String> titleList = new ArrayList<String>();
    private List<String> nameList = new ArrayList<String>();
    /**
     * The most recently bound holder. followResponseListener and the delayed hide runnable reach
     * the views through this field, so they need onBindViewHolder to have run first.
     */
    private MainViewHolder holder;
    private LayoutHelper layoutHelper;
    private Context context;
    private BeautyContentModel contentModel;
    private boolean showFollowButton = true;

    /**
     * contentModel.getPost() is dereferenced throughout binding and click handling, so the model
     * must carry a post. layoutHelper is handed back unchanged to vlayout.
     */
    public VlayoutBeautyContentHeadAdapter(Context context, BeautyContentModel contentModel, LayoutHelper layoutHelper) {
        this.context = context;
        this.contentModel = contentModel;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Inflates one product card. position -1 marks the top product and changes the statistic
     * action and from_action in onProductClick. The only call in this adapter passes -1.
     */
    private View createProductView(ProductInfo product, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.diary_product_item, null);

        LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        // A 10 dp margin on all four sides, converted to pixels for the current screen density.
        itemParams.setMargins(SystemUtils.dp2px(context, 10), SystemUtils.dp2px(context, 10), SystemUtils
                .dp2px(context, 10), SystemUtils.dp2px(context, 10));
        ll_item.setLayoutParams(itemParams);

        ImageView img_top = (ImageView) view.findViewById(R.id.img_top);
        ImageView left_top_cover = (ImageView) view.findViewById(R.id.left_top_cover);
        ImageView sales_flag = (ImageView) view.findViewById(R.id.sales_flag);
        SyTextView price = (SyTextView) view.findViewById(R.id.price);
        SyTextView cost_price = (SyTextView) view.findViewById(R.id.cost_price);
        TextView title = (TextView) view.findViewById(R.id.title);
        SyTextView hospital_name = (SyTextView) view.findViewById(R.id.hospital_name);
        SyTextView str_notice = (SyTextView) view.findViewById(R.id.str_notice);
        DiaryAngleOfView diary_angle_of_view = (DiaryAngleOfView) view.findViewById(R.id.diary_angle_of_view);
        SyTextView order_cnt = (SyTextView) view.findViewById(R.id.order_cnt);
        // The black-card corner view is switched on only when is_vip is the string "1". It shows
        // the VIP price with a ￥ prefix and uses price_online as the original price.
        diary_angle_of_view.isBlackCartAngle("1".equals(product.getIs_vip()));
        diary_angle_of_view.setBlackCardPrice("￥" + product.getVip_price_online());
        diary_angle_of_view.setBlackCardOriginalPrice(product.getPrice_online());

        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // opens the product page once.
        RxView.clicks(ll_item).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((object) -> {
            onProductClick(position, product, object);
        });
        // Any exception thrown while reading the cover or loading it is printed and leaves the
        // image unset, so the rest of the card still binds.
        try {
            if (!TextUtils.isEmpty(product.getImg_cover().getU())) {
                Tools.displayRadius(context, product.getImg_cover().getU(), img_top, 4);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The notice line is collapsed rather than left blank when there is no notice text.
        if (!TextUtils.isEmpty(product.getStr_notice())) {
            str_notice.setVisibility(View.VISIBLE);
            str_notice.setText(product.getStr_notice());
        } else {
            str_notice.setVisibility(View.GONE);
        }
        // The corner badge image is loaded only when product_icon_yn equals 1. For any other value
        // it is hidden.
        if (1 == product.getProduct_icon_yn()) {
            left_top_cover.setVisibility(View.VISIBLE);
            Tools.displayImage(context, product.getProduct_icon(), left_top_cover);
        } else {

            left_top_cover.setVisibility(View.GONE);
        }

        // When special_yn is 1, the sale flag is shown and price_special becomes the current
        // price. Otherwise the current price is price_online.
        if (product.getSpecial_yn() == 1) {
            sales_flag.setVisibility(View.VISIBLE);
            diary_angle_of_view.setCurrentPrice(product.getPrice_special() + "");
        } else {
            sales_flag.setVisibility(View.GONE);
            diary_angle_of_view.setCurrentPrice(product.getPrice_online() + "");
        }
        // The origin price is inserted into the R.string.yuan format string.
        diary_angle_of_view.setOriginalCost(String.format(context.getResources().getString(R.string.yuan), product.getPrice_origin() + ""));
        //全角字符转半角
        title.setText(VlayoutBeautyContentHeadAdapter.toHalfWidth(product.getTitle()));

        // The first doctor's name is prefixed with a trailing space only when it is present. The
        // result is "Name Hospital", or just the hospital name.
        DoctorModel firstDoctor = (product.getDoctor() != null && !product.getDoctor().isEmpty()) ? product.getDoctor().get(0) : null;
        String doctor = (firstDoctor != null && !TextUtils.isEmpty(firstDoctor.getName_cn()) ? firstDoctor.getName_cn() + " " : "") + product.getHospital_name();
        hospital_name.setText(doctor);

        // The order count is shown with "预约" appended, for example 12 becomes "12预约".
        order_cnt.setText(product.getOrder_cnt() + "预约");
        return view;
    }

    //全角字符转半角

    public static String toHalfWidth(String key) {
        // A null key would fail here, so callers must pass a non-null string.
        char c[] = key.toCharArray();

        for (int i = 0; i < c.length; i++) {
            // U+3000, the ideographic space, becomes an ASCII space.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                // Characters U+FF01 to U+FF5E are shifted down by 65248 (0xFEE0) onto ASCII U+0021
                // to U+007E. For example, full-width 'Ａ' (U+FF21) becomes 'A' (U+0041). Every
                // other character is left as it is.
                c[i] = (char) (c[i] - 65248);
            }
        }
        String returnString = new String(c);

        return returnString;
    }


    /**
     * Declared to throw because it is called from an RxJava consumer. The statistic event is
     * tracked before the product page is opened.
     */
    private void onProductClick(int position, ProductInfo product, Object o) throws Exception {
        FenberexStatistic.Builder builder;
        // position -1 logs the top-product action with only the product id. Any other position
        // logs the bottom-product action with a one-based serial_num, so position 0 gives "1".
        if (position == -1) {
            builder = FenberexStatisticHelper.createBuilder().setAction("diary_list:diary_relativetopproduct")
                    .setActionExt("product_id", product.getPid());
        } else {
            builder = FenberexStatisticHelper.createBuilder().setAction("diary_list:diary_relativebottomproduct")
                    .setActionExt("product_id", product.getPid(), "serial_num", String.valueOf(position + 1));
        }
        FenberexStatistic.getInstance().track(builder.setPassThrough("1").build());
        // from_action is "diary.book.goods" for the top product. Otherwise the one-based index is
        // appended, so position 2 gives "diary.book.goods3".
        new Router("/app/yue_huinfo_new")
                .build()
                .withString("pid", "" + product.getPid())
                .withString("from_action", position == -1 ? "diary.book.goods" : "diary.book.goods" + (position + 1))
                .navigation(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper passed to the constructor, which decides where vlayout places this
        // adapter's single row.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vlayout_beauty_content_head, parent, false);

        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stored for later asynchronous use. getItemCount is 1, so this is always the one header
        // holder.
        this.holder = (MainViewHolder) holder;

        // A tab is appended to the title and newlines become <br> so that FaceConversionUtil can
        // render it as HTML, sized to the title view's current text size.
        String title = contentModel.getPost().getTitle() + "\t";
        SpannableString spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(context, this.holder.titleView.getTextSize(), title.replaceAll("\n", "<br>"));
        this.holder.titleView.setLineSpacing(8, 1f);
        this.holder.titleView.setText(spannableString);
        // The title is hidden when sys_ver is "0", when the post type is "7" or when the title is
        // empty. Post type "5" also hides it further down.
        if ("0".equals(contentModel.getPost().getSys_ver()) ||
                "7".equals(contentModel.getPost().getPost_type()) || TextUtils.isEmpty(contentModel.getPost().getTitle()))
            this.holder.titleView.setVisibility(View.GONE);
        AdapterData.setCertificateIconByLevel(context, this.holder.levelIconView, contentModel.getPost().institution_type, contentModel.getPost().getCertified_type(), contentModel.getPost().getUser_level(),
                contentModel.getPost().daren_level);


        // An anonymous post shows a fixed icon and name, and removes the avatar and name click
        // listeners so that no profile can be opened.
        if ("1".equals(contentModel.getPost().getAnonymous())) {//匿名
            this.holder.headView.setImageResource(R.drawable.icon_anonymity);
            this.holder.nameView.setText(R.string.anonymity_name);
            this.holder.headView.setOnClickListener(null);
            this.holder.nameView.setOnClickListener(null);
        } else {
            //头像
            if (contentModel.getPost().getAvatar() != null)
                Tools.displayImageHead(context, contentModel.getPost().getAvatar().getU(), this.holder.headView);
            //名字
            this.holder.nameView.setText(contentModel.getPost().getUser_name());
            // The two views get separate GotoInfoCenter instances holding the same certified type,
            // certified id and uid.
            this.holder.headView.setOnClickListener(new GotoInfoCenter(contentModel.getPost().getCertified_type(), contentModel.getPost().getCertified_id(), contentModel.getPost().getUid()));
            this.holder.nameView.setOnClickListener(new GotoInfoCenter(contentModel.getPost().getCertified_type(), contentModel.getPost().getCertified_id(), contentModel.getPost().getUid()));

        }

        //判断是否显示研究生Icon

        if ("6".equals(contentModel.getPost().getPost_type())
                && "10".equals(contentModel.getPost().getCertified_type())) {

            // The width is changed only when the visibility actually changes, so a rebind in the
            // same state does nothing.
            if (this.holder.researchStudentIconView.getVisibility() != View.VISIBLE) {
                this.holder.researchStudentIconView.setVisibility(View.VISIBLE);
                this.holder.nameView.setMaxWidth(SystemUtils.dp2px(context, 110));
            }
        } else {
            if (this.holder.researchStudentIconView.getVisibility() != View.GONE) {
                this.holder.researchStudentIconView.setVisibility(View.GONE);
                this.holder.nameView.setMaxWidth(SystemUtils.dp2px(context, 140));
            }

        }


        // Builds the create date, then "创建" and two spaces, then the group diary count string if
        // dianping_new has one, and nothing if it does not.
        this.holder.detailsView.setText(contentModel.getPost().getCreate_date()
                + "创建" + "  "
                + (contentModel.getDianping_new() == null || TextUtils.isEmpty(contentModel.getDianping_new().str_group_new_diary_cnt) ? "" : contentModel.getDianping_new().str_group_new_diary_cnt));
        // The follow button is hidden on the user's own post, judged by comparing the post uid
        // with the logged-in uid.
        if (contentModel.getPost().getUid().equals(UserDataSource.getInstance().getUid())) {
            this.holder.focusView.setVisibility(View.GONE);
        } else {
            // isFollowing starts from the server flag (1 means following) on the first bind. Only
            // the follow response listener changes it afterwards, so each click sends the opposite
            // of the current state.
            if (!followStateLoaded) {
                isFollowing = (contentModel.getPost().getFollow() == 1) ? true : false;
                followStateLoaded = true;
            }
            // The icon reflects isFollowing on every bind, so after a successful toggle a rebind
            // keeps the new state.
            this.holder.focusView.setImageResource(isFollowing ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);
            this.holder.focusView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Nothing happens unless the user is logged in. context is cast to Activity
                    // here, so the adapter must be created with an Activity context.
                    if (Tools.isLogin((Activity) context)) {
                        // "2" asks the server to unfollow and "1" asks it to follow.
                        String action = isFollowing ? "2" : "1";
                        if (contentModel != null && contentModel.getPost() != null) {
                            if (!TextUtils.isEmpty(contentModel.getPost().getPost_type())) {
                                // The extra TongJi event fires only for a follow (not an unfollow)
                                // on a post whose type is "7".
                                if ("7".equals(contentModel.getPost().getPost_type())) {
                                    if (action.equals("1")) {
                                        TongJiUtils.trackEvent("doctorcircle.attention");
                                    }
                                }
                            }
                        }
                        String group_id = contentModel.getPost().getGroup_id();
                        // Posts with an empty group_id or a group_id of "0" are logged as
                        // post_info:attention, and all others as diary_info:attention.
                        String page_code = "0".equals(group_id) || TextUtils.isEmpty(group_id) ? "post_info:attention" : "diary_info:attention";
                        StatisticModel model = FenberexStatisticHelper.createBuilder()
                                .setPassThrough("0")
                                .setAction(page_code)
                                .setActionExt()
                                .build();
                        FenberexStatistic.getInstance().track(model);

                        // The result arrives in followResponseListener, which is the only place
                        // that flips isFollowing and the icon.
                        AddFollowUtils.followByType(context, action, contentModel.getPost().getUid(), 0, true, followResponseListener, null);
                    }
                }
            });
        }

        //日记关联的商品
        if (!"1".equals(contentModel.getPost().getCalendar_type())) {
            RemarkHotList data = contentModel.getDianping_new();
            if (data != null) {
                if ("4".equals(contentModel.getPost().getPost_type())
                        || "5".equals(contentModel.getPost().getPost_type())) {
                    ProductInfo product_new = data.getProduct_new();
                    if (product_new != null && !TextUtils.isEmpty(product_new.getTitle())) {
                        this.holder.productNewContainer.setVisibility(View.VISIBLE);
                        // The container is cleared first so that rebinding does not stack a second
                        // product card.
                        this.holder.productNewContainer.removeAllViews();
                        this.holder.productNewContainer.addView(this.createProductView(product_new, -1));
                    } else {
                        this.holder.productNewContainer.setVisibility(View.GONE);
                    }

                    if ("4".equals(contentModel.getPost().getPost_type())) {
                        this.holder.diaryRelativeLayout.setVisibility(View.GONE);
                    } else if ("5".equals(contentModel.getPost().getPost_type())) {//日记
                        this.holder.diaryRelativeLayout.setVisibility(View.VISIBLE);
                        this.holder.titleView.setVisibility(View.GONE);
                        // For example, a day_num of "7" gives "术后第7天". An empty day_num makes the
                        // view INVISIBLE rather than GONE, so its space stays.
                        this.holder.diaryDayNumView.setText("术后第" + (contentModel.getPost().getDay_num()) + "天");
                        this.holder.diaryDayNumView.setVisibility(TextUtils.isEmpty(contentModel.getPost().getDay_num()) ? View.INVISIBLE : View.VISIBLE);
                        // The stage label is collapsed when the post has no stage text.
                        if (TextUtils.isEmpty(contentModel.getPost().stage)) {
                            this.holder.intumescentStageView.setVisibility(View.GONE);
                        } else {
                            this.holder.intumescentStageView.setVisibility(View.VISIBLE);
                            this.holder.intumescentStageView.setText(contentModel.getPost().stage);
                        }
                    }
                }
            }
        }

        // Hides the new-content icon about 10 ms after the bind, through the view's message queue.
        // The runnable reads the holder field, so it acts on the most recently bound holder.
        this.holder.newContentIconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                VlayoutBeautyContentHeadAdapter.this.holder.newContentIconView.setVisibility(View.GONE);
            }
        }, 10);

        // The doctor report block is shown only when diagnosis_yn is "1" and diagnosis_info is
        // present. Otherwise it is hidden.
        if ("1".equals(contentModel.diagnosis_yn) && contentModel.diagnosis_info != null) {

            this.holder.reportLayout.setVisibility(View.VISIBLE);
            Tools.displayImageHead(context, contentModel.diagnosis_info.doctor_avatar, this.holder.reportDocHeadView);
            // The doctor's auth icon is shown only when auth_yn is "1".
            this.holder.reportDocIconView.setVisibility("1".equals(contentModel.diagnosis_info.auth_yn) ? View.VISIBLE : View.GONE);
            this.holder.reportTitleView.setText(contentModel.diagnosis_info.doctor_name);
            this.holder.reportTextView.setText(contentModel.diagnosis_info.diagnosis_desc);
            // Logs the report id, then opens jump_url in the common web page route.
            this.holder.reportLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder().setAction("diary_info:doctor_report")
                            .setActionExt("report_id", contentModel.diagnosis_info.diagnosis_id)
                            .setPassThrough("1");
                    FenberexStatistic.getInstance().track(builder.build());
                    new Router("/app/web_common").build()
                            .withString("url", contentModel.diagnosis_info.jump_url).navigation(context);
                }
            });

            // The expandable report text gets its own listener with the same tracking and
            // navigation as the surrounding layout.
            this.holder.reportTextView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder().setAction("diary_info:doctor_report")
                            .setActionExt("report_id", contentModel.diagnosis_info.diagnosis_id)
                            .setPassThrough("1");
                    FenberexStatistic.getInstance().track(builder.build());
                    new Router("/app/web_common").build()
                            .withString("url", contentModel.diagnosis_info.jump_url).navigation(context);
                }
            });

        } else {
            this.holder.reportLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The adapter always supplies exactly one row: the header.
        return 1;
    }


    /**
     * Caches the views of vlayout_beauty_content_head so that each bind does not look them up
     * again.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {

        SyTextView nameView;
        SyTextView titleView;
        ImageView headView;
        SyTextView detailsView;
        ImageView focusView;
        LinearLayout productNewContainer;
        RelativeLayout diaryRelativeLayout;
        SyTextView diaryDayNumView;
        ImageView levelIconView;
        SyImageView researchStudentIconView;
        SyTextView intumescentStageView;
        ImageView newContentIconView;


        private LinearLayout reportLayout;
        private SyImage reportDocHeadView;
        private ImageView reportDocIconView;
        private SyTextView reportTitleView;
        private ExpandableTextView reportTextView;

        public MainViewHolder(View itemView) {
            super(itemView);
            titleView = (SyTextView) itemView.findViewById(R.id.title);
            nameView = (SyTextView) itemView.findViewById(R.id.name);
            headView = (ImageView) itemView.findViewById(R.id.head);
            detailsView = (SyTextView) itemView.findViewById(R.id.details);
            focusView = (ImageView) itemView.findViewById(R.id.focus);
            productNewContainer = (LinearLayout) itemView.findViewById(R.id.product_new_ll);
            diaryDayNumView = (SyTextView) itemView.findViewById(R.id.diary_day_num);
            diaryRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_diary);
            levelIconView = (ImageView) itemView.findViewById(R.id.iv_level);
            researchStudentIconView = (SyImageView) itemView.findViewById(R.id.iv_yanjiusheng);
            intumescentStageView = (SyTextView) itemView.findViewById(R.id.tv_intumescent_stage);
            newContentIconView = (ImageView) itemView.findViewById(R.id.beauty_content_new_iv);
            reportLayout = itemView.findViewById(R.id.report_ll);
            reportDocHeadView = itemView.findViewById(R.id.report_doc_head);
            reportDocIconView = itemView.findViewById(R.id.report_doc_icon);
            reportTitleView = itemView.findViewById(R.id.report_title);
            reportTextView = itemView.findViewById(R.id.report_text);

        }

    }

    /**
     * Applies the result of a follow or unfollow request. Nothing changes unless the response
     * succeeds and its result is "0". Any other result from a successful response shows the
     * failure toast.
     */
    private HttpResponse.Listener<String> followResponseListener = new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> response) {
            String errCode;
            if (response.isSuccess()) {
                if (response != null) {
                    errCode = response.result;
                    if ("0".equals(errCode)) {
                        // isFollowing still holds the state from before the request, so true here
                        // means the unfollow went through. The button is reset and other screens
                        // are told through EventBus.
                        if (isFollowing) {
                            ToastUtils.showToast(context, R.string.cancelfollow_msg_succeed);
                            holder.focusView.setImageResource(R.drawable.mainpage_unfocused);
                            isFollowing = false;
                            EventBus.getDefault().post(new FocusChangeEvent(contentModel.getPost().getUid(), false));
                        } else {
                            // When the request is a UserFollowUserRequest, its missionStatus is
                            // passed to TaskToastUtils along with the success text. Otherwise a
                            // plain toast is shown.
                            if (response.sender instanceof UserFollowUserRequest) {
                                TaskToastMode missionStatus = ((UserFollowUserRequest) (response.sender)).missionStatus;
                                TaskToastUtils.showToast(context, missionStatus, context.getResources().getString(R.string.follow_msg_succeed));
                            } else {
                                ToastUtils.showToast(context, R.string.follow_msg_succeed);
                            }

                            holder.focusView.setImageResource(R.drawable.mainpage_focused);
                            isFollowing = true;
                            EventBus.getDefault().post(new FocusChangeEvent(contentModel.getPost().getUid(), true));
                        }
                    } else {
                        ToastUtils.showToast(context, R.string.control_fail);
                    }
                }
            }
        }
    };

    /**
     * Opens the author's profile. The certified type, certified id and uid are fixed when the
     * listener is created at bind time.
     */
    class GotoInfoCenter extends BaseOnClickListener {
        private String certifiedType;
        private String certifiedId;
        private String userId;

        public GotoInfoCenter(String certifiedType, String certifiedId, String userId) {
            this.certifiedType = certifiedType;
            this.certifiedId = certifiedId;
            this.userId = userId;
        }

        @Override
        public void onViewClick(View view) {
            // group_id is read at click time from the model. An empty group_id or "0" selects the
            // post_info:head event, and any other value selects diary_info:head.
            String group_id = contentModel.getPost().getGroup_id();
            String page_code = "0".equals(group_id) || TextUtils.isEmpty(group_id) ? "1" : "0";
            StatisticModel model = FenberexStatisticHelper.createBuilder()
                    .setAction("1".equals(page_code) ? "post_info:head" : "diary_info:head")
                    .setActionExt()
                    .setPassThrough("1")
                    .build();
            FenberexStatistic.getInstance().track(model);
            // The profile route receives the type, uid and type_id, with focus set to true.
            new Router("/app/user_profile")
                    .build()
                    .withString("type", certifiedType)
                    .withString("uid", userId)
                    .withString("type_id", certifiedId)
                    .withBoolean("focus", true)
                    .navigation(context);
        }
    }
}
