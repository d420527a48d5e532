/*
 * Binds the single header row of a diary page inside a vlayout RecyclerView. The header shows the
 * author with a follow or edit button, a strip of up to three diary images that open a full-screen
 * viewer, time-sort and video-only toggles, one linked product card, a notice, and a doctor
 * report. The constructor or updateData supplies the diary model and related data, and
 * onBindViewHolder reads all of it on each bind. bindImages fills the URL lists that openLightbox
 * later reads. The sort and video-only states live in adapter fields, so they survive rebinds, and
 * each change is passed out through VideoAndSortClickListener. Follow taps go out through
 * FocusListener, and the host reports the new state back with setFollowing.
 */
package com.selvarix.soyoungapp.userinfo;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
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
import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyImage;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.entity.DiaryCalendarImgs;
import com.fenberex.component_data.entity.DiaryCalendarModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.ExpandableTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.DiaryModelActivity;
import com.selvarix.soyoungapp.ui.main.model.GetRecoverPostNewModel;
import com.selvarix.soyoungapp.ui.main.model.ImageShowDataModel;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.DiaryAngleOfView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Adapter for exactly one header item. Its layout helper comes from the caller, and every view
 * reference goes through the last bound MainViewHolder.
 */
public class VlayoutDiaryHeadAdapter extends DelegateAdapter.Adapter {

    /**
     * The holder from the most recent onBindViewHolder. setCoverState and bindImages write to its
     * views, so they only work after a bind has happened.
     */
    private MainViewHolder viewHolder;
    private Context context;
    private View headerView;
    private VideoAndSortClickListener videoAndSortListener = null;
    private FocusListener focusListener = null;
    /**
     * Set on the first sort or video-only tap and never cleared. After that, the toggle bar stays
     * visible on later binds even when hasVideo is false.
     */
    private boolean sortClicked = false;
    private boolean videoOnlyClicked = false;
    /**
     * Current sort direction. false pairs with sortType "1" (reported as "desc") and true pairs
     * with "2" (reported as "asc").
     */
    private boolean sortAscending = false;
    private boolean videoOnlyActive = false;
    /**
     * Sort code sent to the listener. It starts at "1", which matches sortAscending being false.
     */
    private String sortType = "1";
    /**
     * Empty until the first video-only tap, then "1" while the filter is on and "0" once it is
     * turned off. The listener can therefore receive "", "1" or "0".
     */
    private String videoOnlyType = "";
    private LayoutHelper layoutHelper;
    private GetRecoverPostNewModel.DiaryShareMagaMode shareMagaModel;

    private int selectedImageIndex = 0;
    /**
     * Per-slot URLs from getU_j, indexed like the filtered image list. openLightbox uses this list
     * to check whether a tapped slot has an image.
     */
    private ArrayList<String> jumpImageUrls = new ArrayList<>(3);
    /**
     * Per-slot URLs from getU, at the same indexes as jumpImageUrls. The whole list is passed to
     * the image viewer.
     */
    private ArrayList<String> imageUrls = new ArrayList<>(3);
    private ImageShowDataModel imageShowData;
    private String firstImageUrl = "";
    private String secondImageUrl = "";
    private String thirdImageUrl = "";
    /**
     * Written by setCoverState: 0 means no cover, and 1 to 3 mean the first to third slot.
     */
    private int coverState = 0;
    /**
     * The getU_j URL of the image flagged as cover. It is sent to the viewer as "cover_img" and
     * keeps its last value when no image is flagged.
     */
    private String coverImageUrl = "";
    /**
     * Mirrors diaryModel.getFollow() == 1 on each bind, and setFollowing updates it. It decides
     * whether a focus tap asks to follow or to unfollow.
     */
    boolean following = false;
    /**
     * True when the diary's uid equals the logged-in user's uid. It is recomputed on every bind.
     */
    boolean self = false;
    boolean enabled = true;

    /**
     * When true, the sort and video-only bar is shown even before either toggle has been used.
     */
    private boolean hasVideo = false;
    public DiaryCalendarModel diaryModel;

    /**
     * Opaque string forwarded as "data" when the head image opens the diary pictures page.
     */
    public String pictureData = "";

    /**
     * Callback fired after either toggle changes. It receives the current sortType and
     * videoOnlyType together, so the host always gets both filters.
     */
    public interface VideoAndSortClickListener {
        void click(String sort, String videoOnly);

    }

    /**
     * Callback for follow taps. follow is "1" to request following and "2" to request unfollowing,
     * and uid is the diary author's uid.
     */
    public interface FocusListener {
        void clickFocus(String follow, String uid);
    }

    /**
     * context is cast to Activity in several places (screen width, login check, edit navigation),
     * so it must be an Activity.
     */
    public VlayoutDiaryHeadAdapter(Context context, DiaryCalendarModel data, ImageShowDataModel imageShowData, GetRecoverPostNewModel.DiaryShareMagaMode shareMagaModel, boolean vedio, String pictureData, LayoutHelper helper) {
        this.context = context;
        this.layoutHelper = helper;
        diaryModel = data;
        this.imageShowData = imageShowData;
        this.shareMagaModel = shareMagaModel;
        hasVideo = vedio;
        this.pictureData = pictureData;
    }

    /**
     * Only replaces the stored data. Nothing is redrawn until the item is bound again, and this
     * method does not request that.
     */
    public void updateData(DiaryCalendarModel data, ImageShowDataModel imageShowData, GetRecoverPostNewModel.DiaryShareMagaMode shareMagaModel, boolean vedio, String pictureData) {
        diaryModel = data;
        this.imageShowData = imageShowData;
        this.shareMagaModel = shareMagaModel;
        hasVideo = vedio;
        this.pictureData = pictureData;
    }

    public void setFocusListener(FocusListener listener) {
        focusListener = listener;
    }

    public void setVideoAndSortListener(VideoAndSortClickListener listener) {
        videoAndSortListener = listener;
    }

    /**
     * Updates both the field and the model, so the next bind, which rereads
     * diaryModel.getFollow(), keeps the new state. diaryModel must be non-null.
     */
    public void setFollowing(boolean follow) {
        following = follow;
        diaryModel.setFollow(follow ? 1 : 0);
    }

    public boolean isFollowing() {
        return following;
    }

    @Override
    public int getItemCount() {
        // The header is always a single item.
        return 1;
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching it, so the parent's layout params apply to the
        // root.
        View itemView = LayoutInflater.from(context).inflate(R.layout.diarymodel_header_new, parent, false);
        return new MainViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stores the holder in the adapter field. The click handlers set up below and the helper
        // methods all read that field.
        viewHolder = (MainViewHolder) holder;
        viewHolder.videoTimeText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Marks the toggle bar as used, so it stays visible on later binds.
                sortClicked = true;
                FenberexStatistic.Builder clickStatistic1 = FenberexStatisticHelper.createBuilder().page("diary_list:timesort").setStatus("0");
                String sort;
                // Each tap flips the state. From descending it switches to ascending: green
                // highlight, sortType "2", tracked as "asc". The next tap restores the grey style,
                // sortType "1" and "desc".
                if (!sortAscending) {
                    viewHolder.videoTimeText.setText(context.getResources().getString(R.string.diary_select2));
                    viewHolder.videoTimeText.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.videoTimeText.setBackground(ResUtils.getDrawable(R.drawable.gradient_corner_green_deep));
                    sortType = "2";
                    sortAscending = true;
                    sort = "asc";
                } else {
                    viewHolder.videoTimeText.setText(context.getResources().getString(R.string.diary_select1));
                    viewHolder.videoTimeText.setTextColor(context.getResources().getColor(R.color.topbar_title));
                    viewHolder.videoTimeText.setBackground(ResUtils.getDrawable(R.drawable.corner_gray_diary_btn));
                    sortType = "1";
                    sortAscending = false;
                    sort = "desc";
                }
                // The sort direction is attached to the statistic after the branch, so the event
                // records the new direction rather than the old one.
                clickStatistic1.setFromActionExt("sort_type", sort);
                TongJiUtils.trackEvent("diary.book.timesort");
                FenberexStatistic.getInstance().track(clickStatistic1.build());

                // The listener is optional. Without it, the toggle only changes the button's look.
                if (videoAndSortListener != null) {
                    videoAndSortListener.click(sortType, videoOnlyType);
                }
            }
        });
        viewHolder.videoOnlyText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.trackEvent("diary.book.seevideo");
                videoOnlyClicked = true;
                FenberexStatistic.Builder clickStatistic2 = FenberexStatisticHelper.createBuilder().page("diary_list:onlyvideo").setStatus("0").setFromActionExt();
                FenberexStatistic.getInstance().track(clickStatistic2.build());
                // The first tap turns the filter on (green, type "1"). The second turns it off
                // (grey, type "0"), and the taps alternate from there.
                if (!videoOnlyActive) {
                    viewHolder.videoOnlyText.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.videoOnlyText.setBackground(ResUtils.getDrawable(R.drawable.gradient_corner_green_deep));
                    videoOnlyType = "1";
                    videoOnlyActive = true;
                } else {
                    viewHolder.videoOnlyText.setTextColor(context.getResources().getColor(R.color.topbar_title));
                    viewHolder.videoOnlyText.setBackground(ResUtils.getDrawable(R.drawable.corner_gray_diary_btn));
                    videoOnlyType = "0";
                    videoOnlyActive = false;
                }

                // Reports the current sortType alongside the new video-only value, so the host can
                // reload with both filters.
                if (videoAndSortListener != null) {
                    videoAndSortListener.click(sortType, videoOnlyType);
                }
            }
        });

        // All three image views are reset to visible on every bind.
        viewHolder.diaryImage1.setVisibility(View.VISIBLE);
        viewHolder.diaryImage2.setVisibility(View.VISIBLE);
        viewHolder.diaryImage3.setVisibility(View.VISIBLE);

        // Each of the three thumbnails gets a third of the screen width after subtracting 40dp for
        // the gaps. For example, a 1080px screen at density 3 gives (1080 − 120) / 3 = 320px,
        // which is used as the image height while the width fills the parent.
        int imageWidth = (Tools.getScreenWidth((Activity) context) - SystemUtils.dpToPx(context, 10 + 10 + 10 + 10)) / 3;

        viewHolder.diaryImage1.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageWidth));
        viewHolder.diaryImage2.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageWidth));
        viewHolder.diaryImage3.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageWidth));


        // Each thumbnail opens the viewer at its own index. openLightbox ignores the tap when that
        // slot has no image URL.
        viewHolder.diaryImage1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                selectedImageIndex = 0;
                openLightbox(0, view);
            }
        });

        viewHolder.diaryImage2.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                selectedImageIndex = 1;
                openLightbox(1, view);
            }
        });

        viewHolder.diaryImage3.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                selectedImageIndex = 2;
                openLightbox(2, view);
            }
        });
        //顶部日历图显示

        bindImages(diaryModel.getImgs());

        //时间排序和只看视频，在含有视频或点击这两个条件时才显示
        if (hasVideo || sortClicked || videoOnlyClicked) {
            viewHolder.videoLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoLayout.setVisibility(View.GONE);
        }
        //关注
        viewHolder.focusImage.setVisibility(View.VISIBLE);
        // Chooses between follow mode and edit mode. getUid() must be non-null, because equals is
        // called on it.
        self = diaryModel.getUid().equals(UserDataSource.getInstance().getUid());
        if (!self) {
            // The icon and the following field both come from getFollow() == 1, so they always
            // agree right after a bind.
            viewHolder.focusImage.setImageResource((1 == diaryModel.getFollow()) ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);
            following = 1 == diaryModel.getFollow();
            viewHolder.focusImage.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Nothing is sent unless Tools.isLogin returns true. A tap while following
                    // sends "2" (unfollow); otherwise it sends "1" (follow).
                    if (Tools.isLogin((Activity) context)) {
                        String type = "1";
                        if (following) {
                            type = "2";
                        }
                        if (focusListener != null) {
                            focusListener.clickFocus(type, diaryModel.getUid());
                        }
                    }
                }
            });
        } else {
            // On the author's own diary, the button becomes an edit icon. It opens the new-diary
            // page with the whole model serialized to JSON by fastjson, and navigates from the
            // Activity so a result can come back.
            viewHolder.focusImage.setImageResource(R.drawable.img_diary_edit);
            viewHolder.focusImage.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/new_diary").build().
                            withString("jsondata", JSON.toJSONString(diaryModel))
                            .withString("pageFrom", DiaryModelActivity.class.getSimpleName())
                            .navigation((Activity) context, 542);
                }
            });
        }
        // The head image first gets an image URL, taken from shareMagaModel when present and from
        // diaryModel otherwise.
        if (shareMagaModel == null) {
            Tools.displayRadius(context, diaryModel.afterImageURL, viewHolder.headImage, R.drawable.default_load_img, 5);
        } else {
            Tools.displayRadius(context, shareMagaModel.afterImageURL, viewHolder.headImage, R.drawable.default_load_img, 5);
        }
        final String type = diaryModel.getUser_info().getCertified_type();
        // When the author has an avatar, a second load targets the same headImage, and it is
        // issued after the first one.
        if (diaryModel.getUser_info() != null && diaryModel.getUser_info().getAvatar() != null) {
            Tools.displayImageHead(context, diaryModel.getUser_info().getAvatar().getU(), viewHolder.headImage);
        }
        // Opens the diary pictures page. isRefresh is true only while the video-only filter is on
        // ("1"); it is false when videoOnlyType is "" or "0".
        viewHolder.headImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.trackEvent("diary.book.photo");
                FenberexStatistic.Builder watchVideo = FenberexStatisticHelper.createBuilder().page("diary_list:photo").setFromActionExt().setStatus("1");
                FenberexStatistic.getInstance().track(watchVideo.build());
                new Router("/app/diary_pics").build()
                        .withString("data", pictureData)
                        .withBoolean("isRefresh", "1".equals(videoOnlyType))
                        .withString("group_id", diaryModel.getGroup_id())
                        .navigation(context);

            }
        });

        viewHolder.nameText.setText(diaryModel.getUser_info().getUser_name());
        viewHolder.nameText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the author's profile with the certification type read at bind time and the
                // certification id read at tap time.
                new Router("/app/user_profile").build()
                        .withString("type", type)
                        .withString("uid", diaryModel.getUser_info().getUid())
                        .withString("type_id", diaryModel.getUser_info().getCertified_id())
                        .navigation(context);
            }
        });
        // Gender 0 selects the "her past self" and "becoming beautiful" texts. Gender 1 selects
        // "his past self" and "becoming handsome". Any other value uses the neutral "TA" form with
        // the beauty title. If this block throws, the texts stay as they were.
        try {
            if (diaryModel.getUser_info().getGender() == 0) {
                viewHolder.operateBeforeText.setText("过去的她");
                viewHolder.videoTitle.setText("变美过程");
            } else if (1 == diaryModel.getUser_info().getGender()) {
                viewHolder.operateBeforeText.setText("过去的他");
                viewHolder.videoTitle.setText("变帅过程");
            } else {
                viewHolder.operateBeforeText.setText("过去的TA");
                viewHolder.videoTitle.setText("变美过程");
            }
        } catch (Exception e) {
        }

        // Builds "<create date>创建", two spaces, then "共N篇日记". For example, post_cnt 12 gives "…创建
        // 共12篇日记".
        viewHolder.detailText.setText(diaryModel.format_group_create_date + "创建" + "  " + String.format("共%1$s篇日记", diaryModel.post_cnt));

        // The certificate or level icon is chosen inside AdapterData from the certification type,
        // the level and the daren level.
        AdapterData.setCertificateIcon(context, viewHolder.levelImage, diaryModel.getUser_info().getCertified_type()
                , diaryModel.getUser_info().getLevel(), diaryModel.getUser_info().daren_level);

        //日记添加服务
        ProductInfo productInfo = diaryModel.getProduct_new();
        // The product area is hidden when there is no product or its title is empty.
        if (productInfo == null || TextUtils.isEmpty(productInfo.getTitle())) {
            viewHolder.productNewLayout.setVisibility(View.GONE);
        } else {
            viewHolder.productNewLayout.setVisibility(View.VISIBLE);
            // Old children are removed first, so rebinding does not stack duplicate cards.
            viewHolder.productNewLayout.removeAllViews();
            // For product_type "3", the area stays visible but empty.
            if (!"3".equals(productInfo.product_type)) {
                View productView = createProductView(productInfo, -1);
                viewHolder.productNewLayout.addView(productView);
            }
            // measure(0, 0) passes UNSPECIFIED width and height specs, so the layout is measured
            // at its wanted size.
            viewHolder.productNewLayout.measure(0, 0);
        }

        // The notice area is shown only when the group notice is non-empty.
        if (TextUtils.isEmpty(diaryModel.getGroup_notice())) {
            viewHolder.hintLayout.setVisibility(View.GONE);
        } else {
            viewHolder.hintLayout.setVisibility(View.VISIBLE);
            viewHolder.hintText.setText(diaryModel.getGroup_notice());
        }
        //diag report
        if ("1".equals(diaryModel.diagnosis_yn) && diaryModel.diagnosis_info != null) {

            // The report shows only when diagnosis_yn is "1" and diagnosis_info is present.
            // Otherwise the else branch hides it.
            viewHolder.reportLayout.setVisibility(View.VISIBLE);
            Tools.displayImageHead(context, diaryModel.diagnosis_info.doctor_avatar, viewHolder.reportDoctorHead);
            // The badge next to the doctor is shown only when auth_yn is "1".
            viewHolder.reportDoctorIcon.setVisibility("1".equals(diaryModel.diagnosis_info.auth_yn) ? View.VISIBLE : View.GONE);
            viewHolder.reportTitle.setText(diaryModel.diagnosis_info.doctor_name);
            viewHolder.reportText.setText(diaryModel.diagnosis_info.diagnosis_desc);
            viewHolder.reportLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    FenberexStatistic.Builder watchVideo = FenberexStatisticHelper.createBuilder().page("diary_list:doctor_report").setFromActionExt("report_id", diaryModel.diagnosis_info.diagnosis_id).setStatus("1");
                    FenberexStatistic.getInstance().track(watchVideo.build());
                    new Router("/app/web_common").build()
                            .withString("url", diaryModel.diagnosis_info.jump_url)
                            .navigation(context);
                }
            });
            // The report text gets the same handler as the layout, so tapping either one logs the
            // same event and opens jump_url.
            viewHolder.reportText.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    FenberexStatistic.Builder watchVideo = FenberexStatisticHelper.createBuilder().page("diary_list:doctor_report").setFromActionExt("report_id", diaryModel.diagnosis_info.diagnosis_id).setStatus("1");
                    FenberexStatistic.getInstance().track(watchVideo.build());
                    new Router("/app/web_common").build()
                            .withString("url", diaryModel.diagnosis_info.jump_url)
                            .navigation(context);
                }
            });


        } else {
            viewHolder.reportLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor. vlayout uses it to place this adapter's
        // single item.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    //标记封面图
    private void setCoverState(int state) {
        // Maps slot index 0, 1 or 2 to coverState 1, 2 or 3, and shows only that slot's cover tip.
        // An index of -1 clears coverState and hides every tip. Any other index, such as 3 or
        // more, changes nothing.
        switch (state) {
            case 0:
                coverState = 1;
                viewHolder.diaryImage1Tip.setVisibility(View.VISIBLE);
                viewHolder.diaryImage2Tip.setVisibility(View.GONE);
                viewHolder.diaryImage3Tip.setVisibility(View.GONE);
                break;
            case 1:
                coverState = 2;
                viewHolder.diaryImage1Tip.setVisibility(View.GONE);
                viewHolder.diaryImage2Tip.setVisibility(View.VISIBLE);
                viewHolder.diaryImage3Tip.setVisibility(View.GONE);
                break;
            case 2:
                coverState = 3;
                viewHolder.diaryImage1Tip.setVisibility(View.GONE);
                viewHolder.diaryImage2Tip.setVisibility(View.GONE);
                viewHolder.diaryImage3Tip.setVisibility(View.VISIBLE);
                break;
            case -1:
                coverState = 0;
                viewHolder.diaryImage1Tip.setVisibility(View.GONE);
                viewHolder.diaryImage2Tip.setVisibility(View.GONE);
                viewHolder.diaryImage3Tip.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //打开大图浏览
    private void openLightbox(int index, View view) {

        // Returns without tracking or navigating when the list is empty, the index is past its
        // end, or the slot's URL is empty. For example, with two images a tap on the third slot
        // (index 2) fails the 2 >= 3 check and returns.
        if (null == jumpImageUrls || 0 == jumpImageUrls.size() || !(jumpImageUrls.size() >= (index + 1)) || TextUtils.isEmpty(jumpImageUrls.get(index)))
            return;
        TongJiUtils.trackEvent("diary.lightbox");
        FenberexStatistic.Builder watchVideo = FenberexStatisticHelper.createBuilder().page("diary_list:lightbox").setFromActionExt("post_id", diaryModel.getGroup_id()).setStatus("1");
        FenberexStatistic.getInstance().track(watchVideo.build());
        // The tapped view's screen position and size are sent along as x, y, w and h.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int w = view.getWidth();
        int h = view.getHeight();
        // The viewer gets the tapped index and URL, the full getU list, the cover URL, and the
        // image data. The scale-up animation starts from the center of the tapped thumbnail at
        // zero size.
        new Router("/app/image_showe").build().
                withInt("index", index).
                withString("cover_img", coverImageUrl).
                withString("selectImgUrl", jumpImageUrls.get(index))
                .withString("from_action", "diary.lightbox")
                .withStringArrayList("simple_list", imageUrls)
                .withString("rich_image", imageShowData.rich_image)
                .withSerializable("imagedata", imageShowData)
                .withInt("x", x)
                .withInt("y", y)
                .withInt("w", w)
                .withInt("h", h)
                .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view,
                        view.getWidth() / 2, view.getHeight() / 2, //拉伸开始的坐标
                        0, 0))
                .navigation(context);

    }

    //顶部三张日记图片
    private void bindImages(List<DiaryCalendarImgs> imgs) {
        // Both URL lists are cleared first, so that the indexes always match the current image
        // list.
        jumpImageUrls.clear();
        imageUrls.clear();
        if (imgs != null) {
            // Removes every entry whose image is null from the given list itself, stepping i back
            // after each removal so the next element is not skipped. Only entries with an image
            // remain, so the slots hold the first three images that exist.
            for (int i = 0; i < imgs.size(); i++) {
                if (imgs.get(i).getImg_new() == null) {
                    imgs.remove(i);
                    --i;
                }
            }
        }

        // Each slot first loads the same drawable-URI placeholder with the no-picture fallback. A
        // slot without an image therefore does not keep the picture from an earlier bind.
        Tools.displayRadius(context, Constant.drawableUriPrefix + "2131231613", viewHolder.diaryImage1, R.drawable.diary_no_pic, 6);
        Tools.displayRadius(context, Constant.drawableUriPrefix + "2131231613", viewHolder.diaryImage2, R.drawable.diary_no_pic, 6);
        Tools.displayRadius(context, Constant.drawableUriPrefix + "2131231613", viewHolder.diaryImage3, R.drawable.diary_no_pic, 6);
        if (imgs != null && imgs.size() > 0) {
            // Every remaining image adds its URLs at index i, so list position and slot number
            // line up. Images past the third are still added to the lists, but none is shown.
            for (int i = 0; i < imgs.size(); i++) {
                if (imgs.get(i).getImg_new() == null) {
                    jumpImageUrls.add(i, "");
                    imageUrls.add(i, "");
                } else {
                    jumpImageUrls.add(i, imgs.get(i).getImg_new().getU_j());
                    imageUrls.add(i, imgs.get(i).getImg_new().getU());
                    // A cover flag ("1", case-insensitive) updates the cover tip through
                    // setCoverState and records the cover URL. If several images are flagged, the
                    // last one wins.
                    if ("1".equalsIgnoreCase(imgs.get(i).getCover_yn())) {
                        setCoverState(i);
                        coverImageUrl = imgs.get(i).getImg_new().getU_j();
                        if (i == 0) {
                            viewHolder.diaryImage1Tip.setVisibility(View.VISIBLE);
                        } else if (i == 1) {
                            viewHolder.diaryImage2Tip.setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            viewHolder.diaryImage3Tip.setVisibility(View.VISIBLE);
                        }
                    }
                    // Only indexes 0 to 2 are drawn into the three thumbnails, using the getU_j
                    // URL with rounded corners.
                    if (i == 0) {
                        firstImageUrl = imgs.get(i).getImg_new().getU_j();
                        Tools.displayRadius(context, firstImageUrl, viewHolder.diaryImage1, R.drawable.diary_no_pic, 6);
                        viewHolder.imageLayout1.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        secondImageUrl = imgs.get(i).getImg_new().getU_j();
                        Tools.displayRadius(context, secondImageUrl, viewHolder.diaryImage2, R.drawable.diary_no_pic, 6);
                        viewHolder.imageLayout2.setVisibility(View.VISIBLE);
                    } else if (i == 2) {

                        thirdImageUrl = imgs.get(i).getImg_new().getU_j();
                        Tools.displayRadius(context, thirdImageUrl, viewHolder.diaryImage3, R.drawable.diary_no_pic, 6);
                        viewHolder.imageLayout3.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Builds one product card. diaryProductIndex -1 marks the top product and tracks it on the
     * top-product page. Any other value marks a bottom product, tracked with a serial number of
     * index + 1.
     */
    private View createProductView(final ProductInfo product, final int diaryProductIndex) {
        // Inflated with no parent. Margins of 10dp on each side are set on the inner item layout
        // instead.
        View cell = LayoutInflater.from(context).inflate(R.layout.diary_product_item, null);
        LinearLayout itemProduct = (LinearLayout) cell.findViewById(R.id.ll_item);
        LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cellLp.setMargins(SystemUtils.dpToPx(context, 10), SystemUtils.dpToPx(context, 10), SystemUtils.dpToPx(context, 10), SystemUtils.dpToPx(context, 10));
        itemProduct.setLayoutParams(cellLp);
        ImageView imgTop = (ImageView) cell.findViewById(R.id.img_top);
        ImageView leftTopCover = (ImageView) cell.findViewById(R.id.left_top_cover);
        ImageView saleImage = (ImageView) cell.findViewById(R.id.sales_flag);
        SyTextView realPrice = (SyTextView) cell.findViewById(R.id.price);
        SyTextView originalPrice = (SyTextView) cell.findViewById(R.id.cost_price);
        TextView title = (TextView) cell.findViewById(R.id.title);
        SyTextView products = (SyTextView) cell.findViewById(R.id.hospital_name);//hospital
        SyTextView payCount = (SyTextView) cell.findViewById(R.id.order_cnt);//yuyue
        SyTextView strNotice = (SyTextView) cell.findViewById(R.id.str_notice);
        DiaryAngleOfView mDiaryAngle = (DiaryAngleOfView) cell.findViewById(R.id.diary_angle_of_view);
        mDiaryAngle.isBlackCartAngle("1".equals(product.getIs_vip()));
        // The VIP price is shown with a fullwidth currency sign in front. The VIP styling is on
        // only when is_vip is "1".
        mDiaryAngle.setBlackCardPrice("\uffe5" + product.getVip_price_online());
        mDiaryAngle.setBlackCardOriginalPrice(product.getPrice_online());
        // throttleFirst passes the first click in each 500ms window and drops the rest, so one
        // fast double tap opens the product page once.
        RxView.clicks(itemProduct).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            FenberexStatistic.Builder clickStatistic1;
            if (diaryProductIndex == -1) {
                clickStatistic1 = FenberexStatisticHelper.createBuilder().page("diary_list:diary_relativetopproduct").setFromActionExt("product_id", product.getPid()).setStatus("1");
            } else {
                clickStatistic1 = FenberexStatisticHelper.createBuilder().page("diary_list:diary_relativebottomproduct").setFromActionExt("product_id", product.getPid(), "serial_num", String.valueOf(diaryProductIndex + 1)).setStatus("1");
            }
            FenberexStatistic.getInstance().track(clickStatistic1.build());

            // The from_action is "diary.book.goods" for the top product. For any other index it
            // has index + 1 appended, so index 0 gives "diary.book.goods1".
            new Router("/app/yue_huinfo_new").build()
                    .withString("pid", "" + product.getPid())
                    .withSerializable("from_action", (diaryProductIndex == -1 ? "diary.book.goods" : "diary.book.goods" + (diaryProductIndex + 1)))
                    .navigation(context);


        });
        // A missing cover image object throws inside this block. The exception is printed and the
        // card is built without the top image.
        try {
            if (!TextUtils.isEmpty(product.getImg_cover().getU())) {
                Tools.displayRadius(context, product.getImg_cover().getU(), imgTop, 4);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(product.getStr_notice())) {
            strNotice.setVisibility(View.VISIBLE);
            strNotice.setText(product.getStr_notice());
        } else {
            strNotice.setVisibility(View.GONE);
        }
        // The corner icon is shown only when product_icon_yn is 1.
        if (1 == product.getProduct_icon_yn()) {
            leftTopCover.setVisibility(View.VISIBLE);
            Tools.displayImage(context, product.getProduct_icon(), leftTopCover);
        } else {
            leftTopCover.setVisibility(View.GONE);
        }

        // When special_yn is 1, the sale flag is shown and the current price is the special price.
        // Otherwise the online price is used and the flag is hidden.
        if (product.getSpecial_yn() == 1) {
            saleImage.setVisibility(View.VISIBLE);
            mDiaryAngle.setCurrentPrice((product.getPrice_special()) + "");
        } else {
            saleImage.setVisibility(View.GONE);
            mDiaryAngle.setCurrentPrice((product.getPrice_online()) + "");
        }
        mDiaryAngle.setOriginalCost(String.format(context.getResources().getString(R.string.yuan), product.getPrice_origin() + ""));

        // The title goes through toHalfWidth, so fullwidth letters, digits and punctuation are
        // shown as their ASCII forms.
        title.setText(toHalfWidth(product.getTitle()));
        String hospitalName = "";
        // The doctor name, when present, comes before the hospital name, separated by a single
        // space.
        if (!TextUtils.isEmpty(product.related_doctor_name)) {
            hospitalName = product.related_doctor_name + " ";
        }

        products.setText(hospitalName + product.related_hospital_name);
        payCount.setText(product.getOrder_cnt() + "" + "预约");
        return cell;
    }

    /**
     * Replaces the ideographic space U+3000 with an ASCII space. It shifts each char from U+FF01
     * to U+FF5E down by 65248 onto ASCII 0x21 to 0x7E; for example, U+FF21 (65313) becomes 65,
     * which is 'A'. Other chars are left unchanged. input must not be null, since toCharArray is
     * called on it.
     */
    public static String toHalfWidth(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uff00' && c[i] < '\uff5f') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Inner, non-static holder, so its constructor can also set the adapter's headerView field.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        private ImageView focusImage;
        private ImageView headImage;
        private SyTextView nameText;
        private SyTextView detailText;
        private SyTextView videoOnlyText;
        private SyTextView videoTimeText;
        private ImageView diaryImage1;
        private ImageView diaryImage2;
        private ImageView diaryImage3;
        private ImageView diaryImage1Tip;
        private ImageView diaryImage2Tip;
        private ImageView diaryImage3Tip;
        private RelativeLayout imageLayout1;
        private RelativeLayout imageLayout2;
        private RelativeLayout imageLayout3;
        private RelativeLayout videoLayout;
        private SyTextView operateBeforeText;
        private SyTextView videoTitle;
        private LinearLayout scrollViewTopLayout;
        private LinearLayout productNewLayout;
        private ImageView levelImage;
        private LinearLayout hintLayout;
        private SyTextView hintText;

        private LinearLayout reportLayout;
        private SyImage reportDoctorHead;
        private ImageView reportDoctorIcon;
        private SyTextView reportTitle;
        private ExpandableTextView reportText;


        public MainViewHolder(View itemView) {
            super(itemView);
            // Every holder that is created overwrites the adapter-wide headerView with its own
            // root view.
            headerView = itemView;
            operateBeforeText = (SyTextView) itemView.findViewById(R.id.opear_befroe_text);
            videoTitle = (SyTextView) itemView.findViewById(R.id.video_title);
            scrollViewTopLayout = (LinearLayout) itemView.findViewById(R.id.scrollview_top_layout);

            productNewLayout = (LinearLayout) itemView.findViewById(R.id.product_new_ll);

            headImage = (ImageView) itemView.findViewById(R.id.head);
            nameText = (SyTextView) itemView.findViewById(R.id.name);
            levelImage = (ImageView) itemView.findViewById(R.id.iv_level);
            focusImage = (ImageView) itemView.findViewById(R.id.focus);
            detailText = (SyTextView) itemView.findViewById(R.id.detail);
            diaryImage1 = (ImageView) itemView.findViewById(R.id.diary_img1);
            diaryImage1Tip = (ImageView) itemView.findViewById(R.id.diary_img1_tip);
            diaryImage2 = (ImageView) itemView.findViewById(R.id.diary_img2);
            diaryImage2Tip = (ImageView) itemView.findViewById(R.id.diary_img2_tip);
            diaryImage3 = (ImageView) itemView.findViewById(R.id.diary_img3);
            diaryImage3Tip = (ImageView) itemView.findViewById(R.id.diary_img3_tip);
            imageLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_image1);
            imageLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_image2);
            imageLayout3 = (RelativeLayout) itemView.findViewById(R.id.rl_image3);
            videoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            videoOnlyText = (SyTextView) itemView.findViewById(R.id.video_only);
            videoTimeText = (SyTextView) itemView.findViewById(R.id.video_time);
            hintLayout = (LinearLayout) itemView.findViewById(R.id.ll_diary_hint);
            hintText = (SyTextView) itemView.findViewById(R.id.tv_diary_hint);

            reportLayout = (LinearLayout) itemView.findViewById(R.id.report_ll);
            reportDoctorHead = (SyImage) itemView.findViewById(R.id.report_doc_head);
            reportDoctorIcon = (ImageView) itemView.findViewById(R.id.report_doc_icon);
            reportTitle = (SyTextView) itemView.findViewById(R.id.report_title);
            reportText = (ExpandableTextView) itemView.findViewById(R.id.report_text);


        }
    }
}
