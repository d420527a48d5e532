/*
 * Binds one Post from a feed into a recycled RecyclerView row and wires the row's taps to
 * navigation, likes and statistics. The constructor looks up every child view once. The owner then
 * sets the follow listener, the hospital flag and the statistics tab values before calling
 * genPostView, because its click handlers read them. genPostView walks the post section by section
 * and shows or hides each view explicitly, since the row may still hold state from an earlier
 * post. Detail navigation and its tracking go through toBeautyContent, and topic chips are rebuilt
 * by genTags.
 */
package com.selvarix.soyoungapp.ui.main.zone.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayerStandard;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.CenterAlignImageSpan;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.JcVideoPointMode;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.PostReply;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.ReadDiaryActivity;
import com.selvarix.soyoungapp.utils.JcVideoPointUtils;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the row's views in public fields so adapter code can reach them directly. The same
 * instance is reused for other posts, so every bind must reset whatever it changes.
 */
public class PostViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    /**
     * One builder shared by all click handlers of this holder; each handler sets the action,
     * extras and status on it just before calling build() and tracking.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
    public SyImageView iv_yanjiusheng;
    public SyImageView iv_selected_ask;
    /**
     * Sent as "tab_num" in the discover-feed events; set through setTongjiParams.
     */
    private String mType;
    /**
     * Sent as "content" in the same discover-feed events.
     */
    private String mTypeName;
    /**
     * Created on the first bind and then reused for the time label and the counters.
     */
    private PostAdapterImgLogic postAdapterImgLogic;
    public LinearLayout normal_layout;
    public RelativeLayout head_focus_layout;
    public ImageView focus_on;
    public ImageView user_head;
    public SyTextView user_name;
    public ImageView iv_level;
    public SyTextView share_text;
    public SyTextView title_text;
    public FlowLayout items;
    public ImageView multi_pic1, multi_pic2, multi_pic3, single_pic;
    public SyTextView comment_cnt;
    public SyTextView view_cnt;
    public SyTextView lastLine;
    public View top_divider;
    public LinearLayout ll_tags;
    public LinearLayout multi_pics;
    public SyTextView userTime;
    public SyTextView product_title;
    public SyTextView product_price;
    public JZVideoPlayerStandard videoPlay;
    public ImageView iv_video;
    public SyZanView like_cnt_layout;

    public SyTextView tv_see_all_qa, tv_qa1, tv_qa2;
    public LinearLayout qa_layout;

    /**
     * When the author's certified type is "2", a value of 1 picks between two icons by the post's
     * cloud flag; any other value shows a third icon.
     */
    private int hospitalOrLiving;
    /**
     * Receives the adapter position when the follow button is tapped; while it is null, those taps
     * do nothing.
     */
    private AllFocusOnListener allFocusOnListener;

    /**
     * The holder only reports the tapped position through this callback; changing the follow state
     * is left to the implementer.
     */
    public interface AllFocusOnListener {
        void clickAllFocusOn(int temp);
    }

    /**
     * Each child view is looked up once per holder, not on every bind. The context is also used
     * for image loading and routing, and is cast to Activity in several places, so it must be the
     * hosting Activity.
     */
    public PostViewHolder(View itemView, Context mContext) {
        super(itemView);
        context = mContext;
        top_divider = itemView.findViewById(R.id.top_divider);
        normal_layout = (LinearLayout) itemView.findViewById(R.id.normal_layout);
        head_focus_layout = (RelativeLayout) itemView.findViewById(R.id.head_focus_layout);
        focus_on = (ImageView) itemView.findViewById(R.id.focus_on);
        user_head = (ImageView) itemView.findViewById(R.id.user_head);
        user_name = (SyTextView) itemView.findViewById(R.id.user_name);
        iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
        share_text = (SyTextView) itemView.findViewById(R.id.share_text);
        title_text = (SyTextView) itemView.findViewById(R.id.title_text);
        items = (FlowLayout) itemView.findViewById(R.id.items);
        multi_pic1 = (ImageView) itemView.findViewById(R.id.multi_pic1);
        multi_pic2 = (ImageView) itemView.findViewById(R.id.multi_pic2);
        multi_pic3 = (ImageView) itemView.findViewById(R.id.multi_pic3);
        single_pic = (ImageView) itemView.findViewById(R.id.single_pic);
        comment_cnt = (SyTextView) itemView.findViewById(R.id.comment_cnt);
        view_cnt = (SyTextView) itemView.findViewById(R.id.view_cnt);
        lastLine = (SyTextView) itemView.findViewById(R.id.last_line);
        ll_tags = (LinearLayout) itemView.findViewById(R.id.ll_tags);
        multi_pics = (LinearLayout) itemView.findViewById(R.id.multi_pics);
        userTime = (SyTextView) itemView.findViewById(R.id.userTime);
        product_title = (SyTextView) itemView.findViewById(R.id.product_title);
        product_price = (SyTextView) itemView.findViewById(R.id.product_price);
        videoPlay = (JZVideoPlayerStandard) itemView.findViewById(R.id.videoPlay);
        iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
        like_cnt_layout = (SyZanView) itemView.findViewById(R.id.like_cnt_layout);
        iv_yanjiusheng = (SyImageView) itemView.findViewById(R.id.iv_yanjiusheng);
        iv_selected_ask = (SyImageView) itemView.findViewById(R.id.iv_selected_ask);

        tv_see_all_qa = (SyTextView) itemView.findViewById(R.id.tv_see_all_qa);
        tv_qa1 = (SyTextView) itemView.findViewById(R.id.tv_qa1);
        tv_qa2 = (SyTextView) itemView.findViewById(R.id.tv_qa2);
        qa_layout = (LinearLayout) itemView.findViewById(R.id.qa_layout);
    }

    public void setAllFocusOnListener(AllFocusOnListener allFocusOnListener) {
        this.allFocusOnListener = allFocusOnListener;
    }

    public void setHospitalOrLiving(int hospitalOrLiving) {
        this.hospitalOrLiving = hospitalOrLiving;
    }

    /**
     * Both values should be set before a type 3 row is bound, otherwise they are still unset when
     * the discover events are built.
     */
    public void setTongjiParams(String typeName, String type) {
        this.mTypeName = typeName;
        this.mType = type;
    }

    /**
     * Fills every section of the row from post. pos is the 0-based adapter position, reported
     * 1-based in events and tags. type picks the screen behaviour: 3 adds discover tracking and
     * tags, 4 enables the follow button, 3 and -1 show topics, and 0 and 1 add detail-open events.
     */
    public void genPostView(final PostViewHolder holder, final int pos, final Post post, final int type) {
        if (type == 3) {
            // For discover rows, the post id, the 1-based position and the fixed type "3" are
            // stored on the item view under resource-id keys, so code that holds only the view can
            // identify the post.
            holder.itemView.setTag(R.id.not_upload, true);
            holder.itemView.setTag(R.id.post_id, post.getPost_id());
            holder.itemView.setTag(R.id.post_num, String.valueOf(pos + 1));
            holder.itemView.setTag(R.id.exposure_ext, "\"server null\"");
            holder.itemView.setTag(R.id.post_type, "3");
        }

        // The first row has no divider above it; every other row shows one.
        holder.top_divider.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        final Post item = post;
        if (postAdapterImgLogic == null) {
            postAdapterImgLogic = new PostAdapterLogicImpl();
        }
        // An empty date hides the time label, so the label never keeps an earlier post's time.
        if (!TextUtils.isEmpty(item.getCreate_date())) {
            postAdapterImgLogic.setPostTime(item.getCreate_date(), holder.userTime);
            holder.userTime.setVisibility(View.VISIBLE);
        } else {
            holder.userTime.setVisibility(View.GONE);
        }

        // The avatar click is wired only when an avatar URL exists. Without one, any previous
        // listener is cleared.
        if (item.user != null && item.user.getAvatar() != null && item.user.getAvatar().getU() != null) {
            final Avatar avatar = item.user.getAvatar();
            Tools.displayImageHead(context, avatar.getU(), holder.user_head);

            // The route is chosen at tap time from the certification type: "2" opens hospital
            // detail with the certified id, "3" opens the doctor profile with the uid, and
            // anything else opens the user profile.
            holder.user_head.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if ("2".equals(item.user.getCertified_type())) {
                        if (context.getClass().equals(MainActivity.class)) {
                            TongJiUtils.onEvent("hospital.shouye.tuijian");
                        }

                        if (type == 3) {
                            statisticBuilder.setFromAction("discover:tab_feed").setFromActionExt("branch_num", "1", "content",
                                    mTypeName, "post_id", post.getPost_id(), "post_num", String.valueOf(pos + 1), "tab_num",
                                    mType, "type", "9").setStatus("1");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        }

                        new Router("/app/hospital_detail").build().withString("hospital_id", item.user.getCertified_id() + "").navigation(context);
                    } else if ("3".equals(item.user.getCertified_type())) {
                        if (type == 3) {
                            statisticBuilder.setFromAction("discover:tab_feed").setFromActionExt("branch_num", "1", "content",
                                    mTypeName, "post_id", post.getPost_id(), "post_num", String.valueOf(pos + 1), "tab_num",
                                    mType, "type", "10").setStatus("1");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        }
                        new Router("/app/doctor_profile").build().withString("doctor_id", item.user.getUid() + "").navigation(context);
                    } else {
                        // type_id stays an empty string when the post has no certified id, so the
                        // profile route always gets a non-null value.
                        String type_id = "";
                        if (!TextUtils.isEmpty(item.getCertified_id())) {
                            type_id = item.getCertified_id();
                        }
                        new Router("/app/user_profile").build().withString("type", item.user.getCertified_type()).withString("uid", item.getUid() + "").withString("type_id", type_id).navigation(context);
                    }
                }
            });
        } else {
            holder.user_head.setOnClickListener(null);
        }

        // item.user is used here without the null check that guards the avatar block, so every
        // bound post must carry a user.
        holder.user_name.setText(item.user.getUser_name());

        // 医院认证图标
        if ("2".equals(item.user.getCertified_type())) {
            if (hospitalOrLiving == 1) {
                String cloud_yn = item.cloud_yn;
                if (cloud_yn != null && "1".equals(cloud_yn)) {
                    holder.iv_level.setImageResource(R.drawable.yun_zhen_suo_r_icon);
                } else {
                    holder.iv_level.setImageResource(R.drawable.yimei_r_icon);
                }
            } else {
                holder.iv_level.setImageResource(R.drawable.shengmei_r_icon);
            }
        } else {
            // Certification types other than "2" get their icon from shared adapter code, using
            // the user's level and daren level.
            AdapterData.setCertificateIcon(context, holder.iv_level, item.user.getCertified_type(), item.user.getLevel(), item.user.daren_level);
        }

        // 问答帖显示标记
        if ("6".equals(item.getPost_type())) {
            if (holder.iv_selected_ask.getVisibility() != View.VISIBLE) {
                holder.iv_selected_ask.setVisibility(View.VISIBLE);
            }

            // The extra badge shows only on ask posts by certified type "10". It is hidden for
            // all other posts.
            if(item.user != null && item.user.getCertified_type() != null && "10".equals(item.user.getCertified_type())){
                if (holder.iv_yanjiusheng.getVisibility() != View.VISIBLE) {
                    holder.iv_yanjiusheng.setVisibility(View.VISIBLE);
                }
            }else{
                if (holder.iv_yanjiusheng.getVisibility() != View.GONE) {
                    holder.iv_yanjiusheng.setVisibility(View.GONE);
                }
            }
        } else {
            if (holder.iv_selected_ask.getVisibility() != View.GONE) {
                holder.iv_selected_ask.setVisibility(View.GONE);
            }
            // The extra badge is hidden on every non-ask post, whatever its author's type.
            holder.iv_yanjiusheng.setVisibility(View.GONE);
        }


        // 问答 QA
        if (tv_qa1.getVisibility() != View.GONE) {
            tv_qa1.setVisibility(View.GONE);
        }
        if (tv_qa2.getVisibility() != View.GONE) {
            tv_qa2.setVisibility(View.GONE);
        }

        String comment_cnt = item.getComment_cnt();

        // An empty count or a count of "0", "1" or "2" hides the link, because the two rows below
        // can hold every answer. For "5" the link reads 查看全部5条回答. The test compares strings, so
        // "02" would still show the link.
        if (TextUtils.isEmpty(comment_cnt) || "0".equals(comment_cnt) || "1".equals(comment_cnt) || "2".equals(comment_cnt)) {
            // 只显示一条或两条问答
            if (holder.tv_see_all_qa.getVisibility() != View.GONE) {
                holder.tv_see_all_qa.setVisibility(View.GONE);
            }
        } else {
            // 显示全部，
            if (holder.tv_see_all_qa.getVisibility() != View.VISIBLE) {
                holder.tv_see_all_qa.setVisibility(View.VISIBLE);
            }
            holder.tv_see_all_qa.setText("查看全部" + comment_cnt + "条回答");

        }
        // throttleFirst lets through only the first tap in each 900 ms window. Type 100 matches
        // none of the tracking branches in toBeautyContent, so this tap's event is tracked here,
        // and true asks the detail page to scroll to the bottom.
        RxView.clicks(holder.tv_see_all_qa).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(v -> {
            //处理自己的点击事件
            statisticBuilder.setFromAction("discover:tab_feed_allreply").setFromActionExt("post_id", item.getPost_id()).setStatus("1");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            toBeautyContent(item, true,100, pos);
        });

        List<PostReply> reply = item.reply;
        if (reply != null && reply.size() > 0) {
            // 显示回答
            if (holder.qa_layout.getVisibility() != View.VISIBLE) {
                holder.qa_layout.setVisibility(View.VISIBLE);
            }

            // At most the first two replies are shown; the break after index 1 ends the loop.
            for (int i = 0; i < reply.size(); i++) {
                PostReply r = reply.get(i);

                String user_name = r.getUser_name();
                String content = r.getContent();

                String certified_type = r.getCertified_type();

                String text;
                // For certified type "10", the literal "icon" is placed after the name. Those four
                // characters are covered below by an image span.
                if (!TextUtils.isEmpty(certified_type) && "10".equals(certified_type)) {
                    text = user_name + "icon: " + content;
                } else {
                    text = user_name + ": " + content;
                }

                /*链接改为应用内打开*/

                if (text.contains("href=\"http")) {
                    // The original address stays in the text after "url=", so the app scheme still
                    // receives it.
                    text = text.replaceAll("href=\"http", "href=\"app.fenberex://html?url=http");
                }
                SpannableString ss = new SpannableString(text);

                if (!TextUtils.isEmpty(certified_type) && "10".equals(certified_type)) {
                    // For the name "Ann" (length 3) the text is "Annicon: ...". The dark span 0..8
                    // covers "Annicon:", and the image span 3..7 draws the badge in place of
                    // "icon".
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.col_333333)), 0, user_name.length() + 5, 0);

                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.yanjiusheng_icon);
                    // A drawable has empty bounds until they are set, and an image span draws it
                    // at those bounds, so its intrinsic size is applied first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ss.setSpan(new CenterAlignImageSpan(drawable), user_name.length(), user_name.length() + 4, 1);
                } else {
                    // For "Ann: hi", the dark span 0..4 covers "Ann:" and the gray span added next
                    // covers " hi" (4..7).
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.col_333333)), 0, user_name.length() + 1, 0);
                }

                // Everything from just after the name to the end is drawn gray.
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_9f9f9f)), user_name.length() + 1, text.length(), 0);

                if (i == 0) {
                    if (tv_qa1.getVisibility() != View.VISIBLE) {
                        tv_qa1.setVisibility(View.VISIBLE);
                    }
                    // Emoji images are sized to the reply row's text size.
                    SpannableString spannableString = FaceConversionUtil.getInstance().addEmojiSpans(context, holder.tv_qa1.getTextSize(), ss);
                    tv_qa1.setText(spannableString);
                }

                if (i == 1) {
                    if (tv_qa2.getVisibility() != View.VISIBLE) {
                        tv_qa2.setVisibility(View.VISIBLE);
                    }
                    SpannableString spannableString = FaceConversionUtil.getInstance().addEmojiSpans(context, holder.tv_qa1.getTextSize(), ss);
                    tv_qa2.setText(spannableString);
                    break;

                }

            }
        } else {
            // 不显示回答
            if (holder.qa_layout.getVisibility() != View.GONE) {
                holder.qa_layout.setVisibility(View.GONE);
            }
        }

        /*标记关注按钮*/

        if (type == 4) {
            // The follow button shows only on other users' posts, found by comparing the post uid
            // with the logged-in uid. item.getUid() must be non-null here.
            if (item != null && !item.getUid().equals(UserDataSource.getInstance().getUid())) {
                if (holder.focus_on.getVisibility() != View.VISIBLE) {
                    holder.focus_on.setVisibility(View.VISIBLE);
                }
                // A follow value of "1" shows the followed icon; null or anything else shows the
                // unfollowed one.
                if (item.follow != null && "1".equals(item.follow)) {
                    holder.focus_on.setImageResource(R.drawable.mainpage_focused);
                } else {
                    holder.focus_on.setImageResource(R.drawable.mainpage_unfocused);
                }

                // The listener is replaced on each bind so the reported position matches the post
                // now in the row.
                holder.focus_on.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (allFocusOnListener != null) {
                            allFocusOnListener.clickAllFocusOn(pos);
                        }
                    }
                });

            } else {
                if (holder.focus_on.getVisibility() != View.GONE) {
                    holder.focus_on.setVisibility(View.GONE);
                }
            }

        } else {
            if (holder.focus_on.getVisibility() != View.GONE) {
                holder.focus_on.setVisibility(View.GONE);
            }
        }

        // Ask posts (post type "6") use the ask counter style and all others the kepu style. "答案"
        // is stripped so the counter gets just the number, e.g. "12答案" becomes "12"; a null count
        // becomes "".
        postAdapterImgLogic.setPostComment(context, "6".equals(item.getPost_type()) ? PostCommonType.POST_ASK_TYPE : PostCommonType.POST_KEPU, item.getView_cnt(), // 浏览数
                item.getUp_cnt(), // 赞数目
                item.getComment_cnt() != null ? item.getComment_cnt().replace("答案", "") : "", // 评论数
                holder.view_cnt, // 浏览文字
                holder.like_cnt_layout.likeCntText, // 喜欢数目
                holder.comment_cnt); // 评论数目

        // The like count and favored state are re-applied from this post, so a recycled row does
        // not keep the previous post's like state.
        holder.like_cnt_layout.showLikeUp(item.getUp_cnt());
        holder.like_cnt_layout.updateLikeState(String.valueOf(item.getIs_favor()));

        holder.view_cnt.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                toBeautyContent(item, false, type, pos);
            }
        });

        // The event is tracked before the login check, so it is recorded even for users who are
        // not logged in. A logged-in user's first like marks the local post favored and raises its
        // count, e.g. "12" becomes "13", before the view sends the like with "7". A post that is
        // already favored only replays the animation, so a like cannot be undone from here.
        RxView.clicks(holder.like_cnt_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (type == 3) {
                statisticBuilder.setFromAction("discover:thumbs_up").setFromActionExt("content", mTypeName, "tab_num",
                        mType, "post_num", String.valueOf(pos + 1), "post_id",
                        post.getPost_id(), "type", "3").setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            } else {
                TongJiUtils.onEvent("home.like");
                StatisticModel statisticModel = FenberexStatisticHelper.getStatisticBuilder().setStatus("0").setFromAction("home:like").setFromActionExt("feed_num", String.valueOf(pos + 1), "post_id", post.getPost_id()).build();
                FenberexStatistic.getInstance().track(statisticModel);
            }
            if (Tools.isLogin((Activity) context)) {
                if (item.getIs_favor() == 0) {
                    item.setIs_favor(1);
                    int like_num = NumberUtils.toInt(item.getUp_cnt());
                    like_num += 1;
                    item.setUp_cnt(like_num + "");
                    holder.like_cnt_layout.onLikeClick(item.getPost_id(), like_num + "", "7");
                } else {
                    holder.like_cnt_layout.playZanAnimation();
                }
            }
        });

        // Tapping the comment counter opens the detail scrolled to the bottom; tapping the body
        // below opens it at the top.
        RxView.clicks(holder.comment_cnt).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(v -> {
            toBeautyContent(item, true, type, pos);
        });

        RxView.clicks(holder.normal_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(v -> {
            toBeautyContent(item, false, type, pos);
        });

        // Returning true consumes every long press, so the press ends there and is not also
        // handled as a tap.
        holder.normal_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // 话题
        List<Tag> tags = item.tags;

        // Types 3 and -1 show topics the same way; the 7 dp top padding is added only when the
        // system version is above 19.
        if (type == 3) {
            if (tags != null && tags.size() > 0) {
                holder.ll_tags.setVisibility(View.VISIBLE);
                if (Tools.getSystemVersion() > 19) {
                    holder.ll_tags.setPadding(0, SystemUtils.dip2px(context, 7f), 0, 0);
                }
                genTags(tags, holder.items, false);
            } else {
                holder.ll_tags.setVisibility(View.GONE);
            }
        } else if (type == -1) {
            if (tags != null && tags.size() > 0) {
                holder.ll_tags.setVisibility(View.VISIBLE);
                if (Tools.getSystemVersion() > 19) {
                    holder.ll_tags.setPadding(0, SystemUtils.dip2px(context, 7f), 0, 0);
                }
                genTags(tags, holder.items, false);
            } else {
                holder.ll_tags.setVisibility(View.GONE);
            }
        } else {
            holder.ll_tags.setVisibility(View.GONE);
        }
        // One or two images show only the first one, in the single view. Three or more show the
        // first three as equal squares, and later images are not shown. On a 1080 px display at
        // density 3, 72 dp is 216 px, so each side is (1080 - 216) / 3 = 288 px.
        if (item.getImgs() != null && item.getImgs().size() > 0) {
            if (item.getImgs().size() == 1 || item.getImgs().size() == 2) {
                holder.single_pic.setVisibility(View.VISIBLE);
                holder.multi_pics.setVisibility(View.GONE);
                Tools.displayRadiusFeed(context, item.getImgs().get(0).getU(), holder.single_pic, 5);
            } else {
                holder.single_pic.setVisibility(View.GONE);
                holder.multi_pics.setVisibility(View.VISIBLE);
                int cnt_width = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 72f)) / 3;
                LinearLayout.LayoutParams multi_pic_layout1 = new LinearLayout.LayoutParams(cnt_width, cnt_width);
                LinearLayout.LayoutParams multi_pic_layout = new LinearLayout.LayoutParams(cnt_width, cnt_width);
                // The first thumbnail has no margin, and the second and third get a 5 dp left
                // margin. Re-applying sizes and visibility here also undoes the PGC banner layout
                // when a recycled row gets a multi-image post.
                multi_pic_layout1.setMargins(0, 0, 0, 0);
                holder.multi_pic1.setLayoutParams(multi_pic_layout1);
                multi_pic_layout.setMargins(SystemUtils.dip2px(context, 5f), 0, 0, 0);
                holder.multi_pic2.setLayoutParams(multi_pic_layout);
                holder.multi_pic3.setLayoutParams(multi_pic_layout);
                holder.multi_pic2.setVisibility(View.VISIBLE);
                holder.multi_pic3.setVisibility(View.VISIBLE);

                Tools.displayRadiusFeed(context, item.getImgs().get(0).getU(), holder.multi_pic1, 5);
                Tools.displayRadiusFeed(context, item.getImgs().get(1).getU(), holder.multi_pic2, 5);
                Tools.displayRadiusFeed(context, item.getImgs().get(2).getU(), holder.multi_pic3, 5);
            }
        } else {
            holder.single_pic.setVisibility(View.GONE);
            holder.multi_pics.setVisibility(View.GONE);
        }

        // A video post overrides the image choice above: both image areas are hidden even if the
        // post has images.
        if ("1".equals(item.post_video_yn)) {
            holder.single_pic.setVisibility(View.GONE);
            holder.multi_pics.setVisibility(View.GONE);
            holder.iv_video.setVisibility(View.VISIBLE);
            holder.videoPlay.setVisibility(View.VISIBLE);
            // The player spans the full width, takes its height from Tools.getFeedVideoHeitgh, and
            // has a 10 dp bottom margin.
            LinearLayout.LayoutParams multi_pic_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) Tools.getFeedVideoHeitgh(context));
            multi_pic_layout.setMargins(0, 0, 0, SystemUtils.dip2px(context, 10f));
            holder.videoPlay.setLayoutParams(multi_pic_layout);


            // Inside ReadDiaryActivity, player events are forwarded with a point mode that carries
            // the 1-based position and the post id. Other screens set up the player without an
            // event handler.
            if (context instanceof ReadDiaryActivity) {
                final JcVideoPointMode jcVideoPointMode = new JcVideoPointMode();
                jcVideoPointMode.pointName = "calendar_list:play_video";
                jcVideoPointMode.isTouchuan = "0";
                jcVideoPointMode.name1 = "calendar_num";
                jcVideoPointMode.value1 = String.valueOf(pos + 1);
                jcVideoPointMode.name2 = "post_id";
                jcVideoPointMode.value2 = item.getPost_id();
                holder.videoPlay.setUp(item.post_video_url,
                        1, "", item.videoDuration);
                holder.videoPlay.setJzUserAction(new JZUserAction() {
                    @Override
                    public void onEvent(int type, Object url, int screen, Object... objects) {
                        JcVideoPointUtils.jcPointDo(context, jcVideoPointMode, type);
                    }
                });
            } else {
                holder.videoPlay.setUp(item.post_video_url,
                        1, "", item.videoDuration);
            }

            Tools.displayImage(context, item.post_video_img, holder.videoPlay.thumbImageView);

            // Only the row at position 0 starts playing when it is bound.
            if (pos == 0) {
                holder.videoPlay.startVideo();
            }
        } else {
            holder.iv_video.setVisibility(View.GONE);
            holder.videoPlay.setVisibility(View.GONE);
        }

        // The title shows only when it is non-empty and sys_ver is "1". Its HTML and emoji are
        // converted at the title's text size.
        if (!TextUtils.isEmpty(item.getTitle()) && "1".equals(item.getSys_ver())) {
            holder.title_text.setVisibility(View.VISIBLE);
            SpannableString ss = FaceConversionUtil.getInstance().toHtmlSpannable(context,
                    holder.title_text.getTextSize(), item.getTitle());
            holder.title_text.setText(ss);
        } else {
            holder.title_text.setVisibility(View.GONE);
        }

        // The summary gets the same HTML and emoji conversion at its own text size, and is hidden
        // when empty.
        if (!TextUtils.isEmpty(item.getSummary())) {
            holder.share_text.setVisibility(View.VISIBLE);
            SpannableString ss = FaceConversionUtil.getInstance().toHtmlSpannable(context,
                    holder.share_text.getTextSize(), item.getSummary());
            holder.share_text.setText(ss);
        } else {
            holder.share_text.setVisibility(View.GONE);
        }

        /*PGC 内容处理*/
        if ("1".equals(item.pgc_yn) && !TextUtils.isEmpty(item.pgc_img)) {
            if (!"1".equals(item.post_video_yn)) {
                holder.multi_pics.setVisibility(View.VISIBLE);
                holder.multi_pic2.setVisibility(View.GONE);
                holder.multi_pic3.setVisibility(View.GONE);
                holder.single_pic.setVisibility(View.GONE);
                holder.title_text.setVisibility(View.GONE);
                holder.focus_on.setVisibility(View.GONE);


                // The banner is the display width minus 30 dp, at half that height: 1080 px at
                // density 3 gives 990 x 495 px.
                int width = SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 30f);
                int height = width * 1 / 2;
                LinearLayout.LayoutParams multi_pic_layout = new LinearLayout.LayoutParams(width, height);
                holder.multi_pic1.setLayoutParams(multi_pic_layout);
                Tools.displayRadiusFeed(context, item.pgc_img, holder.multi_pic1, 5);
            }
        }
    }

    /**
     * @param scrollToBottom 是否滚到底部
     */
    private void toBeautyContent(Post post_id, boolean scrollToBottom, int type, int pos) {

        // Video posts with mode "1" open the video page directly with their cover image, skipping
        // the route and the tracking below. All other posts go to the detail route; the context is
        // cast to Activity for that call and 111 is passed with it.
        if ("1".equals(post_id.post_video_yn) && "1".equals(post_id.mode)) {
            PostVideoActivity.start(context, post_id.getPost_id(), post_id.post_video_img);
        } else {

            new Router("/app/beauty_content_new").build().withString("post_id", post_id.getPost_id())
                    .withString("from", "diary_model")
                    .withBoolean("scrolltobottom", scrollToBottom)
                    .withString("from_action", "diary.singledDiary").navigation((Activity) context, 111);

            // Tracking follows navigation. Types 0 and 1 send fixed actions from a fresh builder,
            // and type 3 uses the shared builder with the discover extras and type "3". Any other
            // value, such as 100, -1 or 4, sends nothing here.
            if (type == 0) {
                StatisticModel statisticModel = FenberexStatisticHelper.getStatisticBuilder().setStatus("1").setFromAction("doctor_info:diary").build();
                FenberexStatistic.getInstance().track(statisticModel);
            } else if (type == 1) {
                StatisticModel statisticModel = FenberexStatisticHelper.getStatisticBuilder().setStatus("1").setFromAction("hospital_info:post").build();
                FenberexStatistic.getInstance().track(statisticModel);
            } else if (type == 3) {
                statisticBuilder.setFromAction("discover:tab_feed").setFromActionExt("branch_num", "1", "content",
                        mTypeName, "post_id", post_id.getPost_id(), "post_num", String.valueOf(pos + 1), "tab_num",
                        mType, "type", "3").setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        }
    }


    /**
     * Rebuilds the chips from scratch, and removeAllViews drops the previous post's chips first.
     * One text view is added per entry, including null or unnamed tags; those become empty views
     * whose taps do nothing.
     */
    public void genTags(List<Tag> tags, FlowLayout items, boolean showLastLine) {
        items.removeAllViews();

        for (int k = 0, n = tags.size(); k < n; k++) {
            final Tag tag = tags.get(k);
            SyTextView tv_item = new SyTextView(context);
            if (tag == null || TextUtils.isEmpty(tag.getName())) {
                tv_item.setText("");
            } else {
                // Type "12" gets a leading space and the green activity icon. Type "10" with a
                // team related id gets a space and the item icon. Every other tag gets "# " and no
                // icon. Newlines become <br> before HTML conversion so they survive as line
                // breaks, and emoji use 12 sp in pixels to match the text size set below.
                if ("12".equals(tag.getType())) {
                    tv_item.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tag.getName().replaceAll("\n", "<br>"))));
                    tv_item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);
                } else if (!"10".equals(tag.getType()) || TextUtils.isEmpty(tag.getTeam_related_id())) {
                    tv_item.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tag.getName().replaceAll("\n", "<br>"))));
                    // 不设置图标
                    tv_item.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    tv_item.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tag.getName().replaceAll("\n", "<br>"))));
                    tv_item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                }
            }

            tv_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv_item.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins and the padding below are raw pixels, not dp, so they look smaller on
            // denser screens.
            params.setMargins(10, 10, 10, 10);
            tv_item.setLayoutParams(params);
            tv_item.setPadding(0, 0, 10, 0);
            tv_item.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // A tap passes the tag's type, id and team related id to the shared topic
                    // opener, which picks the destination.
                    if (tag == null) return;
                    AdapterData.openTopic(context, tag.getType(), tag.getId(), tag.getTeam_related_id());
                }
            });
            items.addView(tv_item);
        }
    }
}
