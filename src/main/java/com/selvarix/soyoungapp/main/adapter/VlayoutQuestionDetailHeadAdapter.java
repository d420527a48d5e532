/*
 * Renders the single header row of a question detail page: the question text with an
 * expand/collapse toggle, the asker or an anonymous placeholder, the date, a horizontal strip of
 * images led by an optional video, and a write-answer button controlled by permission flags.
 * onBindViewHolder stores the bound holder in a field before calling showImages, which rebuilds
 * the strip inside that holder, so the two must run in that order. Binding changes question.imgs
 * in place by putting a video item at its front. The check on the first item's video_url stops
 * repeated binds from adding it twice.
 */
package com.selvarix.soyoungapp.main.adapter;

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
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.CustomHScrollView;
import com.selvarix.soyoungapp.model.Question_Info;
import com.selvarix.soyoungapp.ui.main.mainpage.items.model.UserBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class VlayoutQuestionDetailHeadAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private Question_Info question;
    private LayoutHelper layoutHelper;
    /**
     * Last bound holder; showImages and the layout listener work on it, so it must be assigned
     * before either runs.
     */
    private MainViewHolder holder;
    private boolean  expanded = false;
    /**
     * URLs of the current strip in display order; showImages refills it, and every tile's click
     * passes it to the image viewer as the full list.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();

    public VlayoutQuestionDetailHeadAdapter(Context context, Question_Info question, LayoutHelper layoutHelper) {
        this.context = context;
        this.question = question;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Rebuilds the strip from scratch. Tile size depends on how many images there are: one gets a
     * 170dp square, two split the screen width, three or more get 140dp squares that scroll
     * sideways. The wrapper layout gets the same square as the image.
     */
    private void showImages(List<Img> images){
        holder.imagesLayout.removeAllViews();
        imageUrls.clear();
        for (int i = 0; i < images.size(); i++) {
            // Inflated with a null parent and added to imagesLayout at the end of each pass, so
            // the layout params are set by hand below.
            final View itemView = LayoutInflater.from(context).inflate(R.layout.answer_detail_head_imgs, null, false);
            RelativeLayout imageRelativeLayout= (RelativeLayout) itemView.findViewById(R.id.img_rl);
            final ImageView img = (ImageView) itemView.findViewById(R.id.img);
            final ImageView play = (ImageView) itemView.findViewById(R.id.icon);
            final int position = i;
            RelativeLayout.LayoutParams params = null;
            ViewGroup.LayoutParams paramss=null;
            if (images.size() == 1) {
                int mWH = SystemUtils.dp2px(context,170);
                // Only the single-image case changes the inflated view's own params in place
                // instead of creating new ones.
                params = (RelativeLayout.LayoutParams) img.getLayoutParams();
                params.height = mWH;
                params.width = mWH;
                paramss=new ViewGroup.LayoutParams(mWH,mWH);
            } else if (images.size() == 2) {
                // Example: a 1080px-wide screen at density 3 gives (1080 − 108) / 2 = 486px per
                // tile, with 9px margins on the facing sides (right of the first, left of the
                // second).
                int mWH = (SystemUtils.getScreenWidth(context) - SystemUtils.dp2px(context,36)) / 2;
                int d = SystemUtils.dp2px(context,3);
                params = new RelativeLayout.LayoutParams(mWH, mWH);
                if (i == 0)
                    params.setMargins(0, 0, d, 0);
                else
                    params.setMargins(d, 0, 0, 0);
                img.setLayoutParams(params);
                paramss=new ViewGroup.LayoutParams(mWH,mWH);
            } else {
                int mWH = SystemUtils.dp2px(context,140);
                int d = SystemUtils.dp2px(context,5);
                params = new RelativeLayout.LayoutParams(mWH, mWH);
                // Every tile, the last included, gets a 5dp right margin as the gap between tiles.
                params.setMargins(0, 0, d, 0);
                img.setLayoutParams(params);
                paramss=new ViewGroup.LayoutParams(mWH,mWH);
            }
            imageRelativeLayout.setLayoutParams(paramss);
              Tools.displayRadius(context,images.get(i).getU(),img,5);
                final String videoPath;
                // Added in loop order, so an index into imageUrls matches the same index into
                // images.
                imageUrls.add(images.get(i).getU());
                // A video, if any, is always the first item; only that item shows the play icon
                if (!TextUtils.isEmpty(images.get(0).video_url)) {
                    videoPath = images.get(0).video_url;
                    if (i == 0) {
                        play.setVisibility(View.VISIBLE);
                    } else {
                        play.setVisibility(View.GONE);
                    }
                    img.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            int[] location = new int[2];
                            // The tile's screen position and size go to the viewer, and the
                            // scale-up animation starts from the tile's centre.
                            itemView.getLocationOnScreen(location);
                            int x = location[0];
                            int y = location[1];
                            int w = itemView.getWidth();
                            int h = itemView.getHeight();

                            new Router("/app/image_showe").build().withString("selectImgUrl",images.get(position).getU())
                                    .withStringArrayList("simple_list", imageUrls)
                                    .withBoolean("hasvideo",true)
                                    .withString("video_path",videoPath)
                                    .withInt("x", x)
                                    .withInt("y", y)
                                    .withInt("w", w)
                                    .withInt("h", h)
                                    .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(itemView,itemView.getWidth()/2,itemView.getHeight()/2,0,0)).navigation(context);

                        }
                    });
                } else {
                    // Without a leading video no tile shows the play icon, and the viewer gets no
                    // video extras.
                    play.setVisibility(View.GONE);
                    img.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {

                            int[] location = new int[2];
                            itemView.getLocationOnScreen(location);
                            int x = location[0];
                            int y = location[1];
                            int w = itemView.getWidth();
                            int h = itemView.getHeight();

                            new Router("/app/image_showe").build().withString("selectImgUrl", images.get(position).getU())
                                    .withStringArrayList("simple_list", imageUrls)
                                    .withInt("x", x)
                                    .withInt("y", y)
                                    .withInt("w", w)
                                    .withInt("h", h)
                                    .withOptionsCompat(ActivityOptionsCompat
                                            .makeScaleUpAnimation(itemView, itemView.getWidth() / 2, itemView.getHeight() / 2, 0, 0)).navigation(context);

                        }
                    });
                }
            holder.imagesLayout.addView(itemView);
        }
    }

    /**
     * Only replaces the model; nothing is notified, so the caller must cause a rebind to show the
     * new question.
     */
    public void setQuestion(Question_Info question) {
        this.question = question;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_question_detail_head, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseholder, int position) {
        holder = (MainViewHolder) baseholder;
        String info = question.question_content;
        // Newlines become "<br>" before HTML span conversion, so line breaks survive; the title's
        // current text size is passed along with the text.
        SpannableString unicornEmoji = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.titleText.getTextSize(), info.replaceAll("\n", "<br>"));
        holder.titleText.setLineSpacing(8, 1.0f);
        holder.titleText.setText(unicornEmoji);
        // The toggle decides its state from the label text: "全文" expands to 200 lines and changes
        // to "收起"; any other label collapses to 2 lines and changes back.
        holder.expandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("全文".equals(holder.expandText.getText())) {
                    holder.expandText.setText("收起");
                    holder.titleText.setMaxLines(200);
                } else {
                    holder.expandText.setText("全文");
                    holder.titleText.setMaxLines(2);
                }
            }
        });
        // Hidden on each bind; the layout listener below shows it only when the text is cut off.
        holder.expandText.setVisibility(View.GONE);
        // Show the expand toggle once the last line of the title turns out to be ellipsized
        holder.titleText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = holder.titleText.getLayout();
                if (layout != null) {
                    // The listener removes itself after the first layout pass where getLayout is
                    // non-null, so the check runs once per bind. If the last laid-out line has any
                    // ellipsized characters, the toggle appears labelled "全文".
                    holder.titleText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            holder.expandText.setVisibility(View.VISIBLE);
                            holder.expandText.setText("全文");
                        }
                    }
                }
            }
        });
        final UserBean user = question.user;
        AdapterData.setCertificateIconByLevel(context, holder.levelImage, user.institution_type,
                user.certified_type, user.level, user.daren_level);
        // uid "0" marks an anonymous asker: a placeholder avatar and name are shown, and click
        // listeners are cleared so a recycled view does not keep the previous user's navigation.
        if ("0".equals(user.uid)) {
            holder.headImage.setImageResource(R.drawable.icon_anonymity);
            holder.nameText.setText(R.string.anonymity_name);
            holder.headImage.setOnClickListener(null);
            holder.nameText.setOnClickListener(null);
        } else {
            // With a null avatar no image is loaded, so the view keeps whatever it showed before.
            if (user.avatar != null) {
                Tools.displayImageHead(context, user.avatar.u, holder.headImage);
            }
            holder.nameText.setText(user.user_name);
            holder.headImage.setOnClickListener(new GotoInfoCenter(user.certified_type, user.certified_id, user.uid));
            holder.nameText.setOnClickListener(new GotoInfoCenter(user.certified_type, user.certified_id, user.uid));
        }

        // Certified types "6" and "10" show researchImage and narrow the name to 110dp; other
        // types hide it and allow 140dp. The visibility check means the width is set only when the
        // state actually changes.
        if ("6".equals(user.certified_type) || "10".equals(user.certified_type)) {
            if (holder.researchImage.getVisibility() != View.VISIBLE) {
                holder.researchImage.setVisibility(View.VISIBLE);
                holder.nameText.setMaxWidth(SystemUtils.dp2px(context,110));
            }
        } else {
            if (holder.researchImage.getVisibility() != View.GONE) {
                holder.researchImage.setVisibility(View.GONE);
                holder.nameText.setMaxWidth(SystemUtils.dp2px(context,140));
            }
        }
        holder.detailsText.setText(question.create_date_str);
        // Put the video in front of the images unless it is already there
        if (question.video != null && !TextUtils.isEmpty(question.video.url)) {
            // The list is created if missing so the video item can be inserted.
            if (question.imgs == null) {
                question.imgs = new ArrayList<Img>();
            }
            Img videoImage = new Img();
            videoImage.duration = question.video.videoDuration;
            videoImage.video_url = question.video.url;
            // The animated preview is used as the thumbnail only when it exists and Wi-Fi is
            // connected; otherwise the cover is used, and with neither the video item has no image
            // URL.
            if (question.video_gif != null && !TextUtils.isEmpty(question.video_gif.getU()) && SystemUtils.isWifiConnected(Global.getAppContext())) {
                videoImage.video_img = question.video_gif.getU();
                videoImage.setU(question.video_gif.getU());
            } else if (question.video_cover != null){
                videoImage.video_img = question.video_cover.getU();
                videoImage.setU(question.video_cover.getU());
            }
            // Example: on the first bind imgs [a, b] becomes [video, a, b]; on a rebind the first
            // item already has the same video_url, so nothing is added.
            if (question.imgs.size() < 1 || !videoImage.video_url.equals(question.imgs.get(0).video_url)) {
                question.imgs.add(0, videoImage);
            }
        }

        // With no images and no video the whole strip is hidden and showImages is not called.
        if (question.imgs != null && question.imgs.size() > 0) {
            holder.scrollView.setVisibility(View.VISIBLE);
            showImages(question.imgs);
        } else {
            holder.scrollView.setVisibility(View.GONE);
        }

        // Only question_permissions "1" shows the answer area and button; any other value hides
        // both.
        if ("1".equals(question.question_permissions)) {
            holder.answerLayout.setVisibility(View.VISIBLE);
            holder.writeAnswerImage.setVisibility(View.VISIBLE);
            holder.writeAnswerImage.setImageResource(R.drawable.write_answer);
            holder.writeAnswerImage.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    StatisticModel model = FenberexStatisticHelper.createBuilder().setAction("question_info:write_answer").setActionExtras().setEventType("1").build();
                    FenberexStatistic.getInstance().track(model);
                    new Router("/app/ask_answer_post").build()
                            .withString("question_id", question.question_id)
                            .navigation(context);
                }
            });

            // Once already answered, the icon is swapped and the listener set just above is
            // removed, so the button does nothing.
            if ("1".equals(question.is_answer_already)) {
                holder.writeAnswerImage.setImageResource(R.drawable.has_write_answer);
                holder.writeAnswerImage.setOnClickListener(null);
            }
        } else {
            holder.answerLayout.setVisibility(View.GONE);
            holder.writeAnswerImage.setVisibility(View.GONE);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        SyTextView titleText;
        SyTextView nameText;
        ImageView headImage;
        SyTextView detailsText;
        LinearLayout answerLayout;
        ImageView levelImage;
        SyImageView researchImage;
        CustomHScrollView scrollView;
        LinearLayout imagesLayout;
        SyTextView expandText;
        ImageView writeAnswerImage;

        public MainViewHolder(View convertView) {
            super(convertView);
            titleText = (SyTextView) convertView.findViewById(R.id.title);
            nameText = (SyTextView) convertView.findViewById(R.id.name);
            headImage = (ImageView) convertView.findViewById(R.id.head);
            detailsText = (SyTextView) convertView.findViewById(R.id.details);
            answerLayout = (LinearLayout) convertView.findViewById(R.id.answer_ll);
            levelImage = (ImageView) convertView.findViewById(R.id.iv_level);
            researchImage = (SyImageView) convertView.findViewById(R.id.iv_yanjiusheng);
            scrollView = (CustomHScrollView) convertView.findViewById(R.id.myscrollview);
            imagesLayout = (LinearLayout) convertView.findViewById(R.id.imgs_layout);
            expandText = (SyTextView) convertView.findViewById(R.id.expand);
            writeAnswerImage = (ImageView) convertView.findViewById(R.id.write_answer);
        }
    }

    /**
     * Carries the asker's certified type, certified id and uid to the user profile screen, with
     * focus set to true, and logs a head-click statistic with use_type "1".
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
        public void onViewClick(View v) {
            StatisticModel model = FenberexStatisticHelper.createBuilder().setAction("question_info:head").setActionExtras("use_type","1").setEventType("1").build();
            FenberexStatistic.getInstance().track(model);
           new Router("/app/user_profile").build()
                    .withString("type", certifiedType)
                    .withString("uid", userId)
                    .withString("type_id", certifiedId)
                    .withBoolean("focus", true)
                    .navigation(context);
        }
    }
}
