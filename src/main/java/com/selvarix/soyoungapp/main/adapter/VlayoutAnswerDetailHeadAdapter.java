/*
 * Binds the single header row of an answer detail screen. The row holds the question text with an
 * expand/collapse toggle, the asker's avatar and badges, and a horizontal image strip that puts a
 * video first when there is one. Below that comes the answerer's card with follow, write-answer
 * and all-answers actions. onBindViewHolder stores the bound holder in a field; addImages and
 * followListener then write into that holder, so a bind must come before either of them runs. The
 * follow state lives in followed: each bind seeds it from the post, and followListener flips it
 * after a successful request. Taps open other screens through Router paths, and most of them send
 * a tracking event first.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.selvarix.soyoungapp.userinfo.AddFollowUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.main.CustomHScrollView;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.mainpage.items.model.UserBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VlayoutAnswerDetailHeadAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private BeautyContentModel contentModel;
    private LayoutHelper layoutHelper;
    /**
     * Whether the current user follows the answerer. Each bind seeds it from the post,
     * followListener updates it, and a tap reads it to choose between a follow and an unfollow
     * request.
     */
    private boolean followed = false;
    /**
     * URLs of the strip's images, in the same order as the list given to addImages. Each addImages
     * call clears and refills it, and every image tap passes the whole list to the viewer.
     */
    private ArrayList<String> imgUrls = new ArrayList<>();
    /**
     * The holder from the most recent bind. addImages and followListener act on this field, so
     * they always change the row that was bound last.
     */
    private MainViewHolder holder;

    public VlayoutAnswerDetailHeadAdapter(Context context, BeautyContentModel contentModel, LayoutHelper layoutHelper) {
        this.context = context;
        this.contentModel = contentModel;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Only swaps the reference and does not notify the list, so the new data shows the next time
     * the row is bound.
     */
    public void setContentModel(BeautyContentModel contentModel) {
        this.contentModel = contentModel;
    }


    @Override
    public int getItemCount() {
        // Always exactly one header row, whatever the model contains.
        return 1;
    }

    /**
     * Fills every part of the header from contentModel. question_info and its user are read
     * without null checks, as are getPost(), its user and that user's avatar, so all of these must
     * be present.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, int position) {
        holder = (MainViewHolder) h;
        String questionContent = contentModel.question_info.question_content;
        // Newlines become <br> because the text goes through an HTML-aware spannable conversion,
        // which also receives the title's text size.
        SpannableString spannableSt = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.title.getTextSize(), questionContent.replaceAll("\n", "<br>"));
        holder.title.setLineSpacing(8.0f, 1.0f);
        holder.title.setText(spannableSt);

        holder.expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle reads its own label to know its state. At "全文" it expands the title
                // to at most 200 lines and switches to "收起"; any other label collapses it back to
                // 2 lines.
                if ("全文".equals(holder.expand.getText())) {
                    holder.expand.setText("收起");
                    holder.title.setMaxLines(200);
                } else {
                    holder.expand.setText("全文");
                    holder.title.setMaxLines(2);
                }

            }
        });

        // Starts hidden; only the layout listener below makes it visible, when the title's last
        // line is ellipsized.
        holder.expand.setVisibility(View.GONE);
        // A recycled holder still carries the listener from its previous bind. Removing it first
        // stops listeners from piling up on the title's view tree observer.
        if (holder.titleLayoutListener != null) {
            holder.title.getViewTreeObserver().removeOnGlobalLayoutListener(holder.titleLayoutListener);
        }
        holder.titleLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after every layout pass and is never removed after firing. If the last
                // visible line has ellipsized characters, the text overflows its line limit, so
                // the toggle is shown at its expand label. When the text fits, nothing changes, so
                // after expanding the toggle keeps its collapse label.
                Layout layout = holder.title.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            holder.expand.setVisibility(View.VISIBLE);
                            holder.expand.setText("全文");
                        }
                    }
                }
            }
        };
        holder.title.getViewTreeObserver().addOnGlobalLayoutListener(holder.titleLayoutListener);

        UserBean user = contentModel.question_info.user;
        // The badge icon is chosen from the asker's institution type, certified type, level and
        // daren_level together.
        AdapterData.setCertificateIconByLevel(context, holder.levelIcon, user.institution_type, user.certified_type, user.level, user.daren_level);

        if (user.avatar != null)
            Tools.displayImageHead(context, user.avatar.u, holder.head);

        // A uid of "0" marks an anonymous asker. A fixed name is shown, and both click handlers
        // are cleared so a recycled view cannot keep the previous user's profile link.
        if ("0".equals(user.uid)) {
            holder.name.setText(R.string.anonymity_name);
            holder.head.setOnClickListener(null);
            holder.name.setOnClickListener(null);
        } else {
            holder.name.setText(user.user_name);
            // useType "1" tags taps on the asker; the answerer's card below uses "2", and the
            // value goes into the tracking event.
            holder.head.setOnClickListener(new GotoInfoCenter(user.certified_type, user.certified_id, user.uid, "1"));
            holder.name.setOnClickListener(new GotoInfoCenter(user.certified_type, user.certified_id, user.uid, "1"));
        }

        // Certified types "6" and "10" show the extra icon and cap the name at 110dp to make room;
        // other types hide the icon and allow 140dp. The visibility check means the width is set
        // only when the icon's state actually changes.
        if ("6".equals(user.certified_type) || "10".equals(user.certified_type)) {
            if (this.holder.researchIcon.getVisibility() != View.VISIBLE) {
                this.holder.researchIcon.setVisibility(View.VISIBLE);
                this.holder.name.setMaxWidth(SystemUtils.dip2px(context, 110f));
            }
        } else {
            if (this.holder.researchIcon.getVisibility() != View.GONE) {
                this.holder.researchIcon.setVisibility(View.GONE);
                this.holder.name.setMaxWidth(SystemUtils.dip2px(context, 140f));
            }
        }

        holder.details.setText(contentModel.question_info.create_date_str);
        // When the question has a video URL, an Img entry for it is built and placed at the front
        // of imgs so the strip shows it first. The model's own list is changed, and it is created
        // here if it is null.
        if (contentModel.question_info.video != null && contentModel.question_info.video.url != null) {
            if (contentModel.question_info.imgs == null) contentModel.question_info.imgs = new ArrayList<Img>();
            Img img = new Img();

            img.duration = contentModel.question_info.video.videoDuration;
            img.video_url = contentModel.question_info.video.url;
            // On Wi-Fi, with a non-empty video_gif URL, that image becomes the entry's picture.
            // Otherwise the cover is used, and with neither the picture stays unset.
            if (contentModel.question_info.video_gif != null && !TextUtils.isEmpty(contentModel.question_info.video_gif.getU()) && SystemUtils.isWifi(Global.getAppContext())) {

                img.video_img = contentModel.question_info.video_gif.getU();
                img.setU(contentModel.question_info.video_gif.getU());

            } else if (contentModel.question_info.video_cover != null) {
                img.video_img = contentModel.question_info.video_cover.getU();
                img.setU(contentModel.question_info.video_cover.getU());
            }

            // The list is changed in place, so a later bind would insert the video again;
            // comparing with the first entry's video_url blocks the duplicate. Example: the first
            // bind of [a, b] gives [v, a, b], and a second bind finds v's URL at index 0 and adds
            // nothing.
            if (contentModel.question_info.imgs.size() < 1 || !img.video_url.equals(contentModel.question_info.imgs.get(0).video_url))
                contentModel.question_info.imgs.add(0, img);
        }

        // A null or empty list hides the whole strip.
        if (contentModel.question_info.imgs != null && contentModel.question_info.imgs.size() > 0) {
            holder.scrollView.setVisibility(View.VISIBLE);
            addImages(contentModel.question_info.imgs);
        } else {
            holder.scrollView.setVisibility(View.GONE);
        }


        holder.answerNum.setText(contentModel.question_info.answer_cnt + "条");

        // The answerer's card comes entirely from getPost(). Its avatar, name and profile taps use
        // useType "2".
        Tools.displayImageHead(context, contentModel.getPost().user.avatar.getU(), holder.answerHead);
        holder.nameCn.setText(contentModel.getPost().user.user_name);
        holder.answerHead.setOnClickListener(new GotoInfoCenter(contentModel.getPost().user.certified_type, contentModel.getPost().user.certified_id, contentModel.getPost().user.uid, "2"));
        holder.nameCn.setOnClickListener(new GotoInfoCenter(contentModel.getPost().user.certified_type, contentModel.getPost().user.certified_id, contentModel.getPost().user.uid, "2"));

        // The follow button is hidden on the user's own answer. Otherwise its icon and followed
        // both come from getFollow() being 1.
        if (contentModel.getPost().getUid().equals(UserDataSource.getInstance().getUid())) { // 自己
            holder.answerFocus.setVisibility(View.GONE);
        } else {
            if (1 == contentModel.getPost().getFollow()) {
                holder.answerFocus.setImageResource(R.drawable.mainpage_focused);
            } else {
                holder.answerFocus.setImageResource(R.drawable.mainpage_unfocused);
            }

            this.followed = (1 == contentModel.getPost().getFollow());
            holder.answerFocus.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Tools.isLogin receives the context cast to Activity, so this adapter must be
                    // built with an Activity context or the tap throws.
                    if (!Tools.isLogin(((Activity) context))) return;

                    // "1" requests a follow and "2" an unfollow. The choice is read from followed
                    // at tap time, so after each successful response the next tap sends the
                    // opposite request.
                    String startFollowType = "1";
                    if (followed) {
                        startFollowType = "2";
                    }

                    StatisticModel datae = FenberexStatisticHelper.createBuilder()
                            .setFlag("0")
                            .setAction("answer_info:attention")
                            .setExtras()
                            .build();
                    FenberexStatistic.getInstance().track(datae);

                    // The response arrives in followListener, which changes the icon and followed
                    // only on success.
                    AddFollowUtils.followByType(context, startFollowType, contentModel.getPost().getUid(), 0, true, followListener, null);
                }
            });
        }

        // Certified type "3" gets the doctor layout: the answerer's title, hospital name, and a
        // link to that doctor's list of answers keyed by doctor_id. Every other type gets the
        // plain card, with the doctor-only views hidden.
        if ("3".equals(contentModel.getPost().user.certified_type)) {
            holder.darenCertified.setVisibility(View.GONE);
            holder.qualification.setText(contentModel.getPost().user.doctor_title);
            holder.hospitalName.setText(contentModel.getPost().user.hospital_name);
            holder.hospitalName.setVisibility(View.VISIBLE);
            holder.moreDoctorAnswer.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    StatisticModel datae = FenberexStatisticHelper.createBuilder()
                            .setFlag("1")
                            .setAction("answer_info:more_answer")
                            .setExtras()
                            .build();
                    FenberexStatistic.getInstance().track(datae);
                    new Router("/app/doctor_answer_list").build().withString("doctor_id", contentModel.getPost().user.doctor_id).navigation(context);
                }
            });
        } else {
            holder.qualification.setVisibility(View.GONE);
            holder.certified.setVisibility(View.GONE);
            holder.darenCertified.setVisibility(View.VISIBLE);
            holder.moreDoctorAnswer.setVisibility(View.GONE);
            holder.docIconBg.setVisibility(View.GONE);
            holder.hospitalName.setVisibility(View.GONE);
            // The background is removed, and the answer area's existing layout params are edited
            // so its height wraps its content.
            holder.answerTotalRl.setBackground(null);

            LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) holder.answerTotalRl.getLayoutParams();
            textLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // adopt_yn "1" shows the accepted marker; any other value hides it.
        if ("1".equals(contentModel.getPost().adopt_yn)) {
            holder.hasAccepted.setVisibility(View.VISIBLE);
        } else {
            holder.hasAccepted.setVisibility(View.GONE);
        }

        // question_permissions "1" shows the write-answer button, which opens the answer post
        // screen for this question. If the user has already answered, the icon changes and the
        // click is removed, so the button no longer navigates.
        if ("1".equals(contentModel.question_info.question_permissions)) {
            holder.writeAnswer.setVisibility(View.VISIBLE);
            holder.writeAnswer.setImageResource(R.drawable.write_answer);
            holder.writeAnswer.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    StatisticModel datae = FenberexStatisticHelper.createBuilder()
                            .setFlag("1")
                            .setAction("answer_info:write_answer")
                            .setExtras()
                            .build();
                    FenberexStatistic.getInstance().track(datae);
                    new Router("/app/ask_answer_post").build().withString("question_id", contentModel.question_info.question_id).navigation(context);
                }
            });
            if ("1".equals(contentModel.question_info.is_answer_already)) {
                holder.writeAnswer.setImageResource(R.drawable.has_write_answer);
                holder.writeAnswer.setOnClickListener(null);
            }
        } else {
            // Without the button, the all-answers label shrinks to its own width and the count, at
            // weight 1, takes the rest of the row.
            holder.writeAnswer.setVisibility(View.GONE);

            LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) holder.allAnswer.getLayoutParams();
            textLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            textLayoutParams.weight = 0;

            LinearLayout.LayoutParams numParams = (LinearLayout.LayoutParams) holder.answerNum.getLayoutParams();
            numParams.width = 0;
            numParams.weight = 1;
        }
        // Always wired, whatever the permissions: it opens the question's detail screen by
        // question_id.
        holder.answerMore.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                StatisticModel datae = FenberexStatisticHelper.createBuilder()
                        .setFlag("1")
                        .setAction("answer_info:all_answer")
                        .setExtras()
                        .build();
                FenberexStatistic.getInstance().track(datae);
                new Router("/app/question_detail").build().withString("questionId", contentModel.question_info.question_id).navigation(context);
            }
        });
    }

    /**
     * Rebuilds the strip from scratch. Each item is sized by how many images there are, and each
     * tap opens the image viewer at that item. It needs holder to be set, so it is only called
     * from onBindViewHolder.
     */
    private void addImages(List<Img> imgs) {
        holder.imgsLayout.removeAllViews();
        imgUrls.clear();

        for (int i = 0; i < imgs.size(); i++) {
            final int index = i;
            // Inflated with no parent, so the item's size comes from the params set explicitly
            // below.
            View itemView = LayoutInflater.from(context).inflate(R.layout.answer_detail_head_imgs, null, false);

            ViewGroup.LayoutParams itemLayoutParam;
            RelativeLayout.LayoutParams imgLayoutParam;

            RelativeLayout imgLayout = (RelativeLayout) itemView.findViewById(R.id.img_rl);
            ImageView rightImg = (ImageView) itemView.findViewById(R.id.img);

            ImageView icon = (ImageView) itemView.findViewById(R.id.icon);

            // One image gets a fixed 170dp square. Two images each get half the screen width minus
            // 36dp, with a 3dp margin on the inner side only; on a 1080px screen at 3x density
            // that is (1080 - 108) / 2 = 486px each, with a 9px inner gap. Three or more get 140dp
            // squares with a 5dp right gap.
            if (imgs.size() == 1) {
                int diaTemp = SystemUtils.dip2px(context, 170f);
                imgLayoutParam = (RelativeLayout.LayoutParams) rightImg.getLayoutParams();
                imgLayoutParam.height = diaTemp;
                imgLayoutParam.width = diaTemp;

                itemLayoutParam = new ViewGroup.LayoutParams(diaTemp, diaTemp);
            } else if (imgs.size() == 2) {

                int diaTemp = (SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 36f)) / 2;
                int margin = SystemUtils.dip2px(context, 3f);
                RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(diaTemp, diaTemp);
                imgLayoutParams.setMargins(i == 0 ? 0 : margin, 0, i == 0 ? margin : 0, 0);
                rightImg.setLayoutParams(imgLayoutParams);

                itemLayoutParam = new ViewGroup.LayoutParams(diaTemp, diaTemp);
            } else {
                int diaTemp = SystemUtils.dip2px(context, 140f);
                int margin = SystemUtils.dip2px(context, 5f);
                RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(diaTemp, diaTemp);
                imgLayoutParams.setMargins(0, 0, margin, 0);
                rightImg.setLayoutParams(imgLayoutParams);

                itemLayoutParam = new ViewGroup.LayoutParams(diaTemp, diaTemp);
            }

            imgLayout.setLayoutParams(itemLayoutParam);
            // Loaded with corner radius 5.
            Tools.displayRadius(context, imgs.get(i).getU(), rightImg, 5);

            // Because imgUrls follows the same order as imgs, the captured index picks out the
            // tapped image in the list the viewer receives.
            imgUrls.add(imgs.get(i).getU());

            // Whether the strip holds a video is decided by imgs[0] alone, matching the front
            // insertion in onBindViewHolder. Only the first item shows the play icon, but every
            // item's tap passes hasvideo and that video path.
            if(!TextUtils.isEmpty(imgs.get(0).video_url)){
                final String videoPath = imgs.get(0).video_url;
                icon.setVisibility(i == 0 ? View.VISIBLE : View.GONE);

                rightImg.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The tapped item's screen position and size are passed to the viewer. The
                        // scale-up animation starts from the item's center, at zero initial size.
                        int[] location = new int[2];
                        itemView.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        int w = itemView.getWidth();
                        int h = itemView.getHeight();

                        new Router("/app/image_showe").build()
                                .withString("selectImgUrl", imgs.get(index).getU())
                                .withStringArrayList("simple_list", imgUrls)
                                .withBoolean("hasvideo", true)
                                .withString("video_path", videoPath)
                                .withInt("x", x)
                                .withInt("y", y)
                                .withInt("w", w)
                                .withInt("h", h)
                                .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(itemView, itemView.getWidth() / 2, itemView.getHeight() / 2, 0, 0))
                                .navigation(context);
                    }
                });
            }else{
                // Without a video, every item hides its icon and opens the viewer with no video
                // extras.
                icon.setVisibility(View.GONE);
                rightImg.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        int[] location = new int[2];
                        itemView.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        int w = itemView.getWidth();
                        int h = itemView.getHeight();

                        new Router("/app/image_showe").build()
                                .withString("selectImgUrl", imgs.get(index).getU())
                                .withStringArrayList("simple_list", imgUrls)
                                .withInt("x", x)
                                .withInt("y", y)
                                .withInt("w", w)
                                .withInt("h", h)
                                .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(itemView, itemView.getWidth() / 2, itemView.getHeight() / 2, 0, 0))
                                .navigation(context);
                    }
                });
            }

            holder.imgsLayout.addView(itemView);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, so this adapter's placement in the vlayout
        // list is decided by the caller.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for correct layout params but not attached; RecyclerView
        // attaches it.
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_answer_detail_head, viewGroup, false));
    }

    /**
     * Holds the row's views, looked up once per inflation. It also keeps the title's layout
     * listener so the next bind can remove it.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        SyTextView title;
        SyTextView name;
        ImageView head;
        SyTextView details;
        ImageView levelIcon;//等级图标

        SyImageView researchIcon;

        CustomHScrollView scrollView;
        LinearLayout imgsLayout;
        SyTextView expand;
        SyTextView answerNum;
        RelativeLayout answerTotalRl;
        ImageView answerHead;
        ImageView certified;
        ImageView darenCertified;
        ImageView answerFocus;
        ImageView docIconBg;
        SyTextView nameCn;
        SyTextView qualification;
        SyTextView hospitalName;
        LinearLayout moreDoctorAnswer;
        ImageView hasAccepted;
        ImageView writeAnswer;
        LinearLayout answerMore;
        SyTextView allAnswer;
        ViewTreeObserver.OnGlobalLayoutListener titleLayoutListener;

        public MainViewHolder(View itemView) {
            super(itemView);
            title = (SyTextView) itemView.findViewById(R.id.title);
            name = (SyTextView) itemView.findViewById(R.id.name);
            head = (ImageView) itemView.findViewById(R.id.head);
            details = (SyTextView) itemView.findViewById(R.id.details);
            levelIcon = (ImageView) itemView.findViewById(R.id.iv_level);
            researchIcon = (SyImageView) itemView.findViewById(R.id.iv_yanjiusheng);

            scrollView = (CustomHScrollView) itemView.findViewById(R.id.myscrollview);
            imgsLayout = (LinearLayout) itemView.findViewById(R.id.imgs_layout);
            expand = (SyTextView) itemView.findViewById(R.id.expand);
            answerNum = (SyTextView) itemView.findViewById(R.id.answer_num);
            answerTotalRl = (RelativeLayout) itemView.findViewById(R.id.answer_total_rl);
            answerHead = (ImageView) itemView.findViewById(R.id.answer_head);
            certified = (ImageView) itemView.findViewById(R.id.certified);
            darenCertified = (ImageView) itemView.findViewById(R.id.daren_certified);
            answerFocus = (ImageView) itemView.findViewById(R.id.answer_focus);
            docIconBg = (ImageView) itemView.findViewById(R.id.doc_icon_bg_iv);
            nameCn = (SyTextView) itemView.findViewById(R.id.name_cn);
            qualification = (SyTextView) itemView.findViewById(R.id.zizhi);
            hospitalName = (SyTextView) itemView.findViewById(R.id.hospital_name);
            moreDoctorAnswer = (LinearLayout) itemView.findViewById(R.id.more_doctor_answer);
            hasAccepted = (ImageView) itemView.findViewById(R.id.has_accepted);
            writeAnswer = (ImageView) itemView.findViewById(R.id.write_answer);
            answerMore = (LinearLayout) itemView.findViewById(R.id.answer_more);
            allAnswer = (SyTextView) itemView.findViewById(R.id.all_answer);
        }
    }

    /**
     * Click handler for avatars and names. It tracks a head tap tagged with useType, then opens
     * the user profile for uid with the certified type and id, with focus set to true.
     */
    class GotoInfoCenter extends BaseOnClickListener {
        private String type;
        private String uid;
        private String typeId;
        private String useType;

        public GotoInfoCenter(String type, String typeId, String uid, String useType) {
            this.type = type;
            this.typeId = typeId;
            this.uid = uid;
            this.useType = useType;
        }

        @Override
        public void onViewClick(View v) {
            StatisticModel datae = FenberexStatisticHelper.createBuilder()
                    .setAction("answer_info:head")
                    .setExtras("use_type", useType)
                    .setFlag("1")
                    .build();
            FenberexStatistic.getInstance().track(datae);
            new Router("/app/user_profile").build().withString("type", type).withString("uid", uid).withString("type_id", typeId).withBoolean("focus", true).navigation(context);
        }
    }

    /**
     * Handles follow and unfollow responses. A null or unsuccessful response is ignored, a result
     * of "0" counts as success, and any other result shows a failure toast. On success it flips
     * followed, swaps the icon on the last-bound holder and posts a FocusChangeEvent with the
     * answerer's uid and new state.
     */
    private HttpResponse.Listener<String> followListener = new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> response) {
            if (response == null || !response.isSuccess()) {
                return;
            }
            String info = response.result;
            if ("0".equals(info)) {
                // followed still holds the state from before the request, so true here means an
                // unfollow has just succeeded.
                if (followed) {
                    ToastUtils.showShortToast(context, R.string.cancelfollow_msg_succeed);
                    holder.answerFocus.setImageResource(R.drawable.mainpage_unfocused);
                    followed = false;
                    EventBus.getDefault().post(new FocusChangeEvent(contentModel.getPost().getUid(), false));
                } else {
                    // A sender of type UserFollowUserRequest carries a mission status that selects
                    // the task-style toast; any other sender gets the plain success toast.
                    if (response.sender instanceof UserFollowUserRequest) {
                        TaskToastMode mode = ((UserFollowUserRequest) response.sender).missionStatus;
                        TaskToastUtils.showTaskToast(context,
                            mode,
                            context.getResources().getString(R.string.follow_msg_succeed));

                    } else {

                        ToastUtils.showShortToast(context, R.string.follow_msg_succeed);
                    }
                    holder.answerFocus.setImageResource(R.drawable.mainpage_focused);
                    followed = true;
                    EventBus.getDefault().post(new FocusChangeEvent(contentModel.getPost().getUid(), true));
                }
            } else {
                ToastUtils.showShortToast(context, R.string.control_fail);
            }

        }
    };
}
