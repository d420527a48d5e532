/*
 * Binds the reply list under a post. The constructor or setList flattens a BeautyContentModel's
 * reply_shensu, reply_top and reply groups into one ReplyModel list, and keeps the sizes of the
 * first two groups so onBindViewHolder can draw a separator where each group ends. Each bind fills
 * one beauty_content_item row with author, badges, like and reward controls, nested comments built
 * by genReplyItems, and the reply body, taken either from the structured content list or from an
 * HTML string. Taps go back to the host through IReply or open routes through Router, and server
 * responses arrive in HttpResponse listeners that change the list or a row's model. Static view
 * pools, emptied by clearPool, keep reusable text and image views between binds.
 */
package com.selvarix.soyoungapp.ui.yuehui.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.DateDistance;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.ContentModel;
import com.selvarix.soyoungapp.model.ReplyCommentModel;
import com.selvarix.soyoungapp.model.ReplyModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.comment.AddPostFavoritesReplyRequest;
import com.selvarix.soyoungapp.net.comment.DelPostReplyRequest;
import android.support.v4.util.Pools;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.htmltextview.LinkMovementMethodExt;
import com.selvarix.soyoungapp.widget.htmltextview.URLImageParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All rows use one view type and one holder class. Row state that must outlive a rebind, such as
 * the comment collapse state and the like count, lives on the ReplyModel objects in list, not on
 * the holders.
 */
public class ShortCommentDetailsBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Overwritten on every bind with the comments of the row being bound, so it only ever holds
     * the last bound row's comments.
     */
    List<ReplyCommentModel> commentList;
    IReply ireply;
    LayoutInflater inflater;
    /**
     * Compared with "7" to pick the source_type sent to the reward routes. Any other value,
     * including the empty default, selects the second choice.
     */
    public String postType = "";
    /**
     * Row order is every reply_shensu entry, then every reply_top entry, then the plain replies.
     * Adapter positions index straight into this list.
     */
    List<ReplyModel> list = new ArrayList<>();
    Context context;
    int type = 0;
    Activity activity;
    BeautyContentModel model;
    /**
     * Used as the view id for each image added to a row body and raised by one per image, so ids
     * keep growing across binds until setImgIndex resets the counter.
     */
    int imgIndex = 0;
    /**
     * Number of leading reply_shensu rows. It is also the position of the first row after that
     * group, where a separator is drawn.
     */
    int shensuNum = 0;
    /**
     * Number of reply_top rows after the reply_shensu group. shensuNum + hotNum is the position of
     * the first plain reply.
     */
    int hotNum = 0;
    /**
     * Replaced with a new list for every content item during a bind. Each image listener keeps the
     * list instance it was built with.
     */
    ArrayList<String> imgList = new ArrayList<>();
    boolean isAsk = false;
    /**
     * Handles the like request sent from the up_layout tap on row rm. The visible count was
     * already raised locally, so only the model is corrected here.
     */
    private HttpResponse.Listener<CallBackModel> upDownListener(final ReplyModel rm) {
        // The like count already on screen was raised by one when the tap happened. On success
        // this listener stores the server count in the model so the next bind shows it.
        return new HttpResponse.Listener<CallBackModel>() {

            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                if (response.isSuccess() && response != null) {
                    String msg;
                    CallBackModel data = response.result;
                    msg = data.errorMsg;
                    // Any errorCode other than "0" shows the server's errorMsg as a toast and
                    // leaves the model alone. Only "0" stores the returned count.
                    if ("108".equals(data.errorCode) || !"0".equals(data.errorCode)) {
                        ToastUtils.showShortToast(context, msg);
                    } else {
                        // No notify is issued, so the new count shows on the next bind.
                        rm.setDing_cnt(data.count + "");
                    }
                }
            }
        };
    }

    /**
     * Flattens the groups in the order reply_shensu, reply_top, reply. Example: 2 reply_shensu and
     * 3 reply_top entries give rows 0–1 and 2–4, then plain replies from row 5 on, with shensuNum
     * 2 and hotNum 3. A null model leaves list empty and model unset.
     */
    public ShortCommentDetailsBottomAdapter(BeautyContentModel list, Context c, IReply ireply, Activity a) {

        if (list != null) {
            if (list.reply_shensu != null) {
                // The counters are set only for non-empty groups, so an absent or empty group
                // leaves its counter at 0 and no separator is placed for it.
                if (list.reply_shensu.size() > 0) {
                    shensuNum = list.reply_shensu.size();
                }
                this.list.addAll(list.reply_shensu);
            }
            if (list.getReply_top() != null) {
                if (list.getReply_top().size() > 0) {
                    hotNum = list.getReply_top().size();
                }
                this.list.addAll(list.getReply_top());
            }
            if (list.getReply() != null)
                this.list.addAll(list.getReply());
            this.model = list;
        }
        context = c;
        inflater = LayoutInflater.from(c);
        this.activity = a;
        this.ireply = ireply;
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public List<ReplyModel> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row inflates the same layout.
        View convertView = LayoutInflater.from(context).inflate(R.layout.beauty_content_item, parent, false);
        return new ShortViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ShortViewHolder instances.
        ShortViewHolder holder = (ShortViewHolder) holder1;
        final ReplyModel rm = list.get(position);
        // The logo shows only when shensu_yn is "1". certified_type "3" and "2" each pick their
        // own drawable.
        if ("1".equals(rm.shensu_yn)) {
            holder.shensu_logo.setVisibility(View.VISIBLE);
            if ("3".equals(rm.getCertified_type())) {
                holder.shensu_logo.setBackground(ResUtils.getDrawable(R.drawable.shensu_doc));
            } else if ("2".equals(rm.getCertified_type())) {
                holder.shensu_logo.setBackground(ResUtils.getDrawable(R.drawable.shensu_hos));
            }
        } else {
            holder.shensu_logo.setVisibility(View.GONE);
        }
        // Row 0 never shows a separator. On other rows the normal divider is the default, and the
        // two checks below swap it for hot_divider at group boundaries. Example: with shensuNum 2
        // and hotNum 3, row 2 gets hot_divider with the label hidden, and row 5 gets hot_divider
        // with the label and icon shown.
        if (position == 0) {
            holder.normal_divider.setVisibility(View.GONE);
            holder.hot_divider.setVisibility(View.GONE);
        } else {
            holder.normal_divider.setVisibility(View.VISIBLE);
            holder.hot_divider.setVisibility(View.GONE);
            // When shensuNum is 0 this can only match position 0, which the branch above already
            // handles, so no boundary is drawn for an empty reply_shensu group.
            if (shensuNum == position) {
                holder.hot_reply_txt.setText("以上为医院申诉内容");
                holder.hot_reply_txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.hot_reply_txt.setVisibility(View.GONE);
                holder.normal_divider.setVisibility(View.GONE);
                holder.hot_divider.setVisibility(View.VISIBLE);
            }
            // The hotNum > 0 test stops this from firing at the reply_shensu boundary when there
            // are no reply_top rows, since the sum would then equal shensuNum.
            if (hotNum > 0 && shensuNum + hotNum == position) {
                holder.hot_reply_txt.setText("以上是热门评论");
                holder.hot_reply_txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hot_reply, 0, 0, 0);
                holder.hot_reply_txt.setCompoundDrawablePadding(SystemUtils.dip2px(context, 3));
                holder.hot_reply_txt.setVisibility(View.VISIBLE);
                holder.normal_divider.setVisibility(View.GONE);
                holder.hot_divider.setVisibility(View.VISIBLE);
            }
        }

        // Badge choice: certified_type "1" picks one of four images by daren_level ("2", "3", "4",
        // or anything else), "2" and "3" share one image, and any other type hides the badge. An
        // anonymous reply hides the badge in every case.
        if (rm.getCertified_type() != null && "1".equalsIgnoreCase(rm.getCertified_type())) {
            holder.doctorimg.setVisibility(View.VISIBLE);
            if ("2".equals(rm.daren_level)) {
                holder.doctorimg.setImageResource(R.drawable.certificed_daren_lever1);
            } else if ("3".equals(rm.daren_level)) {
                holder.doctorimg.setImageResource(R.drawable.certificed_daren_lever2);
            } else if ("4".equals(rm.daren_level)) {
                holder.doctorimg.setImageResource(R.drawable.certificed_daren_lever3);
            } else {
                holder.doctorimg.setImageResource(R.drawable.certificed_daren);
            }
        } else if ((rm.getCertified_type() != null && "2".equalsIgnoreCase(rm.getCertified_type())) || (rm.getCertified_type() != null && "3".equalsIgnoreCase(rm.getCertified_type()))) {
            holder.doctorimg.setVisibility(View.VISIBLE);
            holder.doctorimg.setImageResource(R.drawable.certificed_hos_doc);
        } else {
            holder.doctorimg.setVisibility(View.GONE);
        }
        if ("1".equals(rm.getAnonymous())) {
            holder.doctorimg.setVisibility(View.GONE);
        }
        // Reset to visible on every bind, because the end of a previous bind may have hidden it on
        // this recycled holder.
        holder.other_bottom.setVisibility(View.VISIBLE);
        //我自己
        if (!TextUtils.isEmpty(rm.getUid()) && rm.getUid().equalsIgnoreCase(UserDataSource.getInstance().getUid())) {
            holder.del.setVisibility(View.VISIBLE);
        } else {

            holder.del.setVisibility(View.GONE);
        }

        holder.del.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The cast needs the adapter's context to be an Activity. The dialog's positive
                // button sends the delete request.
                AlertDialogCommonUtil.showTwoButtonDialogRes((Activity) context, R.string.isdel, R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        HttpManager.send(new DelPostReplyRequest(rm.getPost_id(), rm.getReply_id(), new HttpResponse.Listener<String>() {

                            @Override
                            public void onResponse(
                                    HttpResponse<String> response) {

                                // The server's result text is toasted whether or not the request
                                // succeeded. The redraw and the host refresh also run in both
                                // cases.
                                ToastUtils.showShortToast(context, response.result);
                                if (response.isSuccess()) {
                                    // Removal is by object, not by the captured position, so the
                                    // right row goes even if rows shifted while the request was in
                                    // flight.
                                    list.remove(rm);
                                }
                                notifyDataSetChanged();
                                if (null != ireply) {
                                    ireply.refresh();
                                }
                            }
                        }
                        ));
                        // The row leaves the local list only when the server confirms the
                        // delete, and the list is redrawn when the response arrives.
                    }
                }, false);
            }
        });

        if (model.getPost() != null) {
            //楼主
            if (model.getPost().getUid().equalsIgnoreCase(rm.getUid())) {
                if ("1".equals(rm.getAnonymous())) {
                }
            }
        }
        // isMy is hidden on every bind.
        holder.isMy.setVisibility(View.GONE);
        // Anonymous rows show the placeholder head and name and drop the click listeners, so a
        // recycled holder cannot still open the previous user's profile.
        if ("1".equals(rm.getAnonymous())) {
            holder.head.setImageResource(R.drawable.icon_anonymity);
            holder.name.setText(R.string.anonymity_name);
            holder.name.setOnClickListener(null);
            holder.head.setOnClickListener(null);
        } else {
            // A missing avatar still loads an empty URL, so the head image is always replaced and
            // never keeps a recycled row's picture.
            Avatar avatar = rm.getAvatar();
            if (avatar != null) {
                Tools.displayImageHead(context, avatar.getU(), holder.head);
            } else {
                Tools.displayImageHead(context, "", holder.head);
            }
            holder.name.setText(rm.getUser_name());
            holder.name.setOnClickListener(new GotoInfoCenter(rm.getCertified_type(), rm.getCertified_id(), rm.getUid()));
            holder.head.setOnClickListener(new GotoInfoCenter(rm.getCertified_type(), rm.getCertified_id(), rm.getUid()));
        }
        //评论回复自己
        holder.total_ll.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Tapping the row opens a reply to this reply (type 1, this reply id, the shown
                // name, no parent id, this position, "0"). This happens only for a signed-in user
                // and only when forbid_type is empty or "0".
                if (Tools.isLogin(activity)) {
                    if (TextUtils.isEmpty(rm.forbid_type) || "0".equals(rm.forbid_type)) {
                        ireply.showReply(1, rm.getReply_id(), holder.name.getText().toString(), "", position, "0");
                    }
                }
            }
        });
        // Shows the city followed by a space and the relative time when a city is present, and
        // only the relative time otherwise.
        holder.details.setText(TextUtils.isEmpty(rm.getCity())?DateDistance.getTimeDistance(rm.getCreate_date()):rm.getCity()+" "+DateDistance.getTimeDistance(rm.getCreate_date()));
        String like_cnt = rm.getDing_cnt();
        holder.up_layout.showLikeUp(like_cnt);
        holder.up_layout.updateLikeState(String.valueOf(rm.getIs_favor()));


        // throttleFirst drops any further tap within 900 ms of an accepted one, so a quick double
        // tap sends at most one request.
        RxView.clicks(holder.up_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (Tools.isLogin(activity)) {
                type = 0;
                // Only a tag of "0" counts as a new like. The tag becomes "1" at once, so later
                // taps on this view only replay the liked animation and send nothing.
                if ("0".equals(holder.up_layout.likeCntText.getTag())) {
                    holder.up_layout.likeCntText.setTag("1");
                    String likeCnt = holder.up_layout.likeCntText.getText().toString();
                    // The count text may be empty or the placeholder label checked here; either
                    // becomes "1". A number is raised by one, so "12" becomes "13".
                    if (!TextUtils.isEmpty(likeCnt) && !"赞".equals(likeCnt)) {
                        holder.up_layout.likeCntText.setText(Integer.parseInt(likeCnt) + 1 + "");
                    } else {
                        holder.up_layout.likeCntText.setText("1");
                    }
                    holder.up_layout.likeCntText.setTextColor(ResUtils.getColor(R.color.color_333333));
                    holder.up_layout.likeImage.setImageResource(R.drawable.liked_content);
                    holder.up_layout.likeImage.playLikeAnimation();
                    // The request sends "1" for this post and reply. upDownListener(rm) writes the
                    // server count into this row's model when it answers.
                    HttpManager.send(new AddPostFavoritesReplyRequest(rm.getPost_id(), rm.getReply_id(), "1", upDownListener(rm)));
                } else {
                    holder.up_layout.likeImage.playLikedAnimation();
                }
            }
        });

        // The reward line shows only for a non-empty count other than "0". Its tap opens the
        // reward list route for this reply.
        if(!TextUtils.isEmpty(rm.reward_counter) &&! "0".equals(rm.reward_counter)) {
            holder.reward_text.setVisibility(View.VISIBLE);
            holder.reward_text.setText(rm.reward_counter+"人已打赏");
            holder.reward_text.setOnClickListener(new BaseOnClickListener() {
                @Override
        public void onViewClick(View v) {
            new Router("/app/reward_list").build()
                    .withString("source_id", rm.getReply_id())
                    .withString("source_type", "7".equals(postType)?"doctor_circle_comment":"post_comment")
                    .navigation(context);
        }
    });
        }else{
            holder.reward_text.setVisibility(View.GONE);
        }
        holder.reward_icon.setText(rm.reward_counter);
        // The reward icon shows only when forbid_type is exactly "0"; null or empty hides it.
        holder.reward_icon.setVisibility("0".equals(rm.forbid_type)?View.VISIBLE:View.GONE);
        // A do_i_reward of 1 switches to the rewarded icon and removes the click action. Any other
        // value shows the unrewarded icon with a reward action.
        if(rm.do_i_reward == 1){//已经打赏
            holder.reward_icon.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rewardlist_icon, 0);
            holder.reward_icon.setOnClickListener(null);
        }else{
            holder.reward_icon.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rewardlist_unreward, 0);
            holder.reward_icon.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if(Tools.isLogin(activity)) {
                        // Rewarding one's own reply is refused with a toast. Otherwise the reward
                        // route gets the reply id, its author, and the avatar and name, with the
                        // anonymous name used for anonymous replies.
                        if(rm.getUid().equals(UserDataSource.getInstance().getUid())){
                            ToastUtils.showShortToast(context, "不能给自己打赏哦~");
                        }else {
                         new Router("/app/reward").build()
                                .withString("source_id", rm.getReply_id())
                                .withString("source_type", "7".equals(postType)?"4":"2")
                                .withString("reward_uid",rm.getUid())
                                .withString("avatar",rm.getAvatar() != null ? rm.getAvatar().getU() : "")
                                .withString("name","1".equals(rm.getAnonymous())?"匿名用户":rm.getUser_name())
                                .navigation(context);
                        }
                    }
                }
            });
        }


        commentList = rm.getComment();

        // Empties each child of the nested comment area, and returns a child to its pool when its
        // tag is an IPool, before the area is rebuilt.
        int count = holder.content_reply_layout.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout childAt = (LinearLayout) holder.content_reply_layout.getChildAt(i);
            childAt.removeAllViews();
            if (childAt.getTag() != null) {
                ((IPool) childAt.getTag()).recycle();
            }
        }
        // getCommmentOpenType states: 0 means five or fewer comments, all shown. 1 means collapsed
        // to the first five. 2 means expanded. Every bind with more than five comments shows and
        // wires the toggle; the first one moves 0 to 1.
        if (commentList == null || commentList.size() == 0) {
            holder.content_reply_layout_all.setVisibility(View.GONE);
        } else {
            holder.content_reply_layout_all.setVisibility(View.VISIBLE);
            // The comment list is stored on the view so that genReplyItems reads it from there,
            // not from a parameter.
            holder.content_reply_layout.setTag(R.id.tag_object, commentList);
            // This branch runs for state 0 or for more than five comments. Rows with five or fewer
            // comments and a state of 1 or 2 fall through to the plain branches below.
            if (list.get(position).getCommmentOpenType() == 0 || commentList.size() > 5) {
                if (commentList.size() > 5) {
                    if (list.get(position).getCommmentOpenType() == 0) {
                        list.get(position).setCommmentOpenType(1);
                    }
                    // Example: 8 comments on a first bind move the state from 0 to 1, so only the
                    // first five are drawn and the toggle is shown.
                    genReplyItems(holder.content_reply_layout, position, list.get(position).getCommmentOpenType());
                    holder.show_more_layout.setVisibility(View.VISIBLE);

                    holder.show_more_layout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // Exactly five drawn children means the list is collapsed. The tap
                            // then expands it (state 2) and turns the arrow from 0 to 180 degrees;
                            // any other count collapses it (state 1) and turns the arrow on from
                            // 180 to 360. notifyDataSetChanged rebinds the rows so the new state
                            // is drawn.
                            if (holder.content_reply_layout.getChildCount() == 5) {
                                list.get(position).setCommmentOpenType(2);
                                notifyDataSetChanged();
                                ObjectAnimator rotation = ObjectAnimator.ofFloat(holder.show_more, "rotation", 0.0f, 180f);
                                rotation.setDuration(500);
                                rotation.start();
                            } else {
                                list.get(position).setCommmentOpenType(1);
                                notifyDataSetChanged();
                                ObjectAnimator rotation = ObjectAnimator.ofFloat(holder.show_more, "rotation", 180f, 360f);
                                rotation.setDuration(500);
                                rotation.start();
                            }
                        }
                    });
                } else {
                    // Five or fewer comments are all shown with no toggle, and state 0 is stored.
                    list.get(position).setCommmentOpenType(0);
                    holder.show_more_layout.setVisibility(View.GONE);
                    genReplyItems(holder.content_reply_layout, position, 0);
                }
            } else if (list.get(position).getCommmentOpenType() == 1) {
                genReplyItems(holder.content_reply_layout, position, 1);
            } else if (list.get(position).getCommmentOpenType() == 2) {
                genReplyItems(holder.content_reply_layout, position, 2);
            }
        }

        List<ContentModel> content = rm.getContent();
        int childCount = holder.contents_layout.getChildCount();

        // Views whose tag is an IPool go back to their pool before the layout is emptied, so later
        // obtain calls can hand them out again.
        for (int i = 0; i < childCount; i++) {
            View childAt = holder.contents_layout.getChildAt(i);
            if (childAt.getTag() != null && childAt.getTag() instanceof IPool) {
                ((IPool) childAt.getTag()).recycle();
            }
        }

        holder.contents_layout.removeAllViews();


        // This view is built on every bind but added to the row only in the HTML branch below. A
        // tap on it opens the same reply action as the row.
        final SyTextView textView = new SyTextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(0, SystemUtils.dip2px(context, 5), 0, 0);
        textView.setLineSpacing(8, 1);
        textView.setTextColor(context.getResources().getColor(R.color.topbar_title));
        textView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (Tools.isLogin(activity)) {
                    if (TextUtils.isEmpty(rm.forbid_type) || "0".equals(rm.forbid_type)) {
                        ireply.showReply(1, rm.getReply_id(), holder.name.getText().toString(), "", position, "0");
                    }
                }
            }
        });
        String content_new = rm.getContent_new();
        // A non-empty structured content list takes priority. content_new is rendered only when
        // this list is null or empty.
        if (content != null && content.size() > 0) {
            for (int i = 0; i < content.size(); i++) {
                // Because the list is renewed for each item, every image's click list holds only
                // that item's URL, and the viewer opens at index 0.
                imgList = new ArrayList<>();
                // Items whose ident is "lntext" (any case) become pooled text views. Every other
                // ident is drawn as an image.
                if ("lntext".equalsIgnoreCase(content.get(i).getIdent())) {
                    SyTextView textItemView = TextViewPool.obtain(context).content;
                    textItemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textItemView.setPadding(0, SystemUtils.dip2px(context, 5), 0, 0);
                    textItemView.setTextColor(context.getResources().getColor(R.color.topbar_title));
                    // Newlines become <br> before the HTML and face conversion, so line breaks
                    // survive in the rendered text.
                    textItemView.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, textItemView.getTextSize(), list.get(position).getContent().get(i).getT().replaceAll("\n", "<br>")));
                    textItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Tools.isLogin(activity)) {
                                if (TextUtils.isEmpty(rm.forbid_type) || "0".equals(rm.forbid_type)) {
                                    ireply.showReply(1,rm.getReply_id(), holder.name.getText().toString(), "", position, "0");
                                }
                            }
                        }
                    });
                    holder.contents_layout.addView(textItemView);
                } else {
                    final LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    paramsImg.topMargin = 20;
                    // Both branches size the image the same way. The simple-model branch loads
                    // getU_j, while the other loads getUrl. Both record getUrl for the viewer.
                    if (Tools.isSimpleModel(context)) {
                        ImageView imageView = ImageViewPool.obtain(context).imageView;
                        imageView.setBackgroundResource(R.drawable.load_main_background);
                        int availableWidth = Tools.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 30);
                        // Keeps the image's aspect ratio across the available width. Example: 990
                        // px available, h 500 and w 1000 give a height of 495 px.
                        float imageHeight = (float) (availableWidth * list.get(position).getContent().get(i).getH()) / list.get(position).getContent().get(i).getW();
                        RelativeLayout.LayoutParams paramsIm = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                (int) imageHeight);
                        imageView.setLayoutParams(paramsIm);
                        imageView.setId(imgIndex++);
                        Tools.displayImage(context, list.get(position).getContent().get(i).getU_j(), imageView);
                        imgList.add(list.get(position).getContent().get(i).getUrl());
                        imageView.setOnClickListener(new ImageClickListener(imgList, list.get(position).getContent().get(i).getUrl()));
                        holder.contents_layout.addView(imageView);
                    } else {
                        ImageView imageView = ImageViewPool.obtain(context).imageView;
                        imageView.setBackgroundResource(R.drawable.load_main_background);
                        int availableWidth = Tools.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 30);
                        float imageHeight = (float) (availableWidth * list.get(position).getContent().get(i).getH()) / list.get(position).getContent().get(i).getW();
                        RelativeLayout.LayoutParams paramsIm = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                (int) imageHeight);
                        imageView.setLayoutParams(paramsIm);
                        imageView.setId(imgIndex++);
                        Tools.displayImage(context, list.get(position).getContent().get(i).getUrl(), imageView);
                        imgList.add(list.get(position).getContent().get(i).getUrl());
                        holder.contents_layout.addView(imageView);
                        imageView.setOnClickListener(new ImageClickListener(imgList, list.get(position).getContent().get(i).getUrl()));
                    }

                }
            }
        } else {
            if (!TextUtils.isEmpty(content_new)) {

                // Matches bracketed tokens. Only tokens containing ":" become emoticon image tags,
                // and substring(2, length - 1) drops the first two characters and the closing
                // bracket, so "[:smile]" yields "smile".
                final String regex = "\\[[^\\]]+\\]";

                final Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                String str = content_new;
                // The matcher runs over the unchanged copy in str, so the replacements made into
                // content_new cannot disturb the scan. String.replace swaps every copy of a token
                // at once.
                final Matcher m = p.matcher(str);
                while (m.find()) {

                    final String group = m.group();
                    if(group.contains(":")) {
                        content_new = content_new.replace(group, "<img src=\"http://static.cdn.example/assets/editor/plugins/emoticons/images/" + group.substring(2, group.length() - 1)
                                + ".gif\" style=\""+"width:"+SystemUtils.dip2px(context,24)+"; height:"+SystemUtils.dip2px(context,24)+";\"/>");
                    }
                }
                // Order matters. Paragraph joins become <br> first, then leftover openers are
                // dropped and closers become a space. Example: "<p>a</p><p>b</p>" ends as "a<br>b
                // ".
                content_new = content_new.replaceAll("</p><p>", "<br>");
                content_new = content_new.replaceAll("<p>", "");
                content_new = content_new.replaceAll("</p>", " ");
                content_new = content_new.replaceAll("\n\n\n", "<br>");
                ArrayList<String> thumpUrls = new ArrayList<>();
                // URLs are scanned from the raw content_new, not the rewritten text, so the
                // emoticon tags added above are not collected.
                String content_new1 = rm.getContent_new();
                while (content_new1.contains("src=") && content_new1.contains("\" style")) {
                    // The offset +5 skips the five characters of src=" to reach the URL. Each pass
                    // cuts the text after the match, and the loop ends once either marker is gone
                    // or no width style follows the src.
                    int start = content_new1.indexOf("src=") + 5;
                    // Example: for src="u1" style="width:..., start points at u and end at the
                    // quote before style, giving "u1".
                    int end = content_new1.indexOf("\" style=\"width", start);
                    if (end < 0) {
                        break;
                    }
                    String substring = content_new1.substring(start, end);
                    content_new1 = content_new1.substring(end + 5, content_new1.length());
                    thumpUrls.add(substring);
                }
                // 显示图片的代码
                textView.setText(Html.fromHtml(content_new, new URLImageParser(context, textView), null));
                textView.setLinkTextColor(context.getResources().getColor(R.color.beauty_filter_color));
                textView.setMovementMethod(new LinkMovementMethodExt(context, thumpUrls));
                holder.contents_layout.addView(textView);
            }
        }
        // other_bottom is hidden only when the delete action and content_reply_layout are both
        // gone. The next bind shows it again before testing.
        if (holder.del.getVisibility() == View.GONE && holder.content_reply_layout.getVisibility() == View.GONE) {
            holder.other_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the nested comments from the list stored on the view's tag, one horizontal row per
     * comment. endPosition 0 or 2 adds every comment; 1 adds the first five and returns at the
     * sixth. Example: 8 comments with 1 add indices 0 to 4.
     */
    private void genReplyItems(LinearLayout content_reply_layout, final int position, int endPosition) {
        content_reply_layout.removeAllViews();
        List<ReplyCommentModel> comments = (List<ReplyCommentModel>) content_reply_layout.getTag(R.id.tag_object);
        for (int i = 0; i < comments.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            final SyTextView tv = new SyTextView(context);
            // The text view id is the comment's index. ContentClickSpan reads it back with getId
            // to find this comment in the row's comment list.
            tv.setId(i);
            tv.setAutoLinkMask(Linkify.WEB_URLS);
            tv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setTextColor(context.getResources().getColor(R.color.main_item_title));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setLineSpacing(8, 1);
            SpannableString ss = null;
            // The model's content and user name are overwritten with their Html forms before the
            // spans are built, so later reads of the model see the converted text.
            comments.get(i).setContent(comments.get(i).getContentHtml());
            comments.get(i).setUser_name(comments.get(i).getUserNameHtml());
            // Anonymous comments show the anonymity name in place of the author. The name span
            // ignores clicks, and the model's user name is later set to that name so reply prompts
            // show it.
            if ("1".equals(comments.get(i).getAnonymous())) {
                ss = FaceConversionUtil.getInstance().toHtmlSpannable(context, tv.getTextSize(), context.getResources().getString(R.string.anonymity_name) + ":" + comments.get(i).getContent());
                NameClickSpan nameClickSpan = new NameClickSpan(true, comments.get(i).getCertified_type(), comments.get(i).getCertified_id(), comments.get(i).getUid());
                try {
                    // setSpan throws when a range falls outside the text, for instance if the
                    // spannable's length differs from the parts added up here. The catch drops
                    // only that span and the comment still shows.
                    ss.setSpan(nameClickSpan, 0, context.getResources().getString(R.string.anonymity_name).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }

                ContentClickSpan contentClickSpan = new ContentClickSpan(comments.get(i).getContent(), position, tv);
                try {
                    ss.setSpan(contentClickSpan, context.getResources().getString(R.string.anonymity_name).length() + 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.main_item_title));
                    ss.setSpan(colorSpan, context.getResources().getString(R.string.anonymity_name).length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }

                // Colours the target of an inline reply. Example: name "Ann" and content
                // "<two-char marker>Bob:hi" give the text "Ann:<marker>Bob:hi". Start 3+3 is the B
                // and end 3+1+5 is the colon, so "Bob" is coloured.
                if (comments.get(i).getContent().contains("回复") && comments.get(i).getContent().contains(":")) {
                    try {
                        ForegroundColorSpan orangeColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.topbar_btn));
                        ss.setSpan(orangeColorSpan, context.getResources().getString(R.string.anonymity_name).length() + 3, context.getResources().getString(R.string.anonymity_name).length() + 1 + comments.get(i).getContent().indexOf(":"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                    }
                }
                comments.get(i).setUser_name(context.getResources().getString(R.string.anonymity_name));
            } else {
                ss = FaceConversionUtil.getInstance().toHtmlSpannable(context, tv.getTextSize(), comments.get(i).getUser_name() + ":" + comments.get(i).getContent());
                NameClickSpan nameClickSpan = new NameClickSpan(false, comments.get(i).getCertified_type(), comments.get(i).getCertified_id(), comments.get(i).getUid());
                try {
                    ss.setSpan(nameClickSpan, 0, comments.get(i).getUser_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }

                ContentClickSpan contentClickSpan = new ContentClickSpan(comments.get(i).getContent(), position, tv);
                try {
                    ss.setSpan(contentClickSpan, comments.get(i).getUser_name().length() + 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.main_item_title));
                    ss.setSpan(colorSpan, comments.get(i).getUser_name().length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
                // Same reply-target colouring as the anonymous branch, measured from the real user
                // name's length.
                if (comments.get(i).getContent().contains("回复") && comments.get(i).getContent().contains(":")) {
                    try {
                        ForegroundColorSpan orangeColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.topbar_btn));
                        ss.setSpan(orangeColorSpan, comments.get(i).getUser_name().length() + 3, comments.get(i).getUser_name().length() + 1 + comments.get(i).getContent().indexOf(":"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                    }
                }
            }
            tv.setText(ss);
            // LinkMovementMethod is needed for the ClickableSpans to receive taps; without it the
            // name and content spans would not respond.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            linearLayout.addView(tv);
            linearLayout.setPadding(SystemUtils.dip2px(context, 5), SystemUtils.dip2px(context, 5), 0, 0);

            if (endPosition == 2 || endPosition == 0) {
                content_reply_layout.addView(linearLayout);
            } else if (i < 5) {
                content_reply_layout.addView(linearLayout);
            } else {
                return;
            }
        }
    }

    /**
     * Caches the row's views once per inflated item so each bind can skip the findViewById
     * lookups.
     */
    class ShortViewHolder extends RecyclerView.ViewHolder {

        SyTextView normal_divider;
        SyTextView hot_reply_txt;
        RelativeLayout hot_divider;
        LinearLayout total_ll;
        ImageView isMy;
        ImageView doctorimg;
        ImageView head;
        SyTextView name;
        SyTextView details;
        LinearLayout contents_layout;
        SyTextView comment_cnt;
        SyTextView view_cnt;
        SyTextView like_cnt;
        SyTextView del;
        LinearLayout other_bottom;
        RelativeLayout my_bottom;
        LinearLayout content_reply_layout;
        LinearLayout content_reply_layout_all;
        LinearLayout show_more_layout;
        ImageView show_more;
        ImageView shensu_logo;
        SyTextView reward_icon;
        SyTextView reward_text;
        SyZanView up_layout;

        public ShortViewHolder(View convertView) {
            super(convertView);
            normal_divider = (SyTextView) convertView.findViewById(R.id.normal_divider);
            hot_reply_txt = (SyTextView) convertView.findViewById(R.id.hot_reply_txt);
            hot_divider = (RelativeLayout) convertView.findViewById(R.id.hot_divider);
            total_ll = (LinearLayout) convertView.findViewById(R.id.total_ll);
            isMy = (ImageView) convertView.findViewById(R.id.isMy);
            doctorimg = (ImageView) convertView.findViewById(R.id.certified_type);
            head = (ImageView) convertView.findViewById(R.id.head);
            name = (SyTextView) convertView.findViewById(R.id.name);
            details = (SyTextView) convertView.findViewById(R.id.details);
            contents_layout = (LinearLayout) convertView.findViewById(R.id.contents_layout);
            comment_cnt = (SyTextView) convertView.findViewById(R.id.comment_cnt);
            view_cnt = (SyTextView) convertView.findViewById(R.id.view_cnt);
            like_cnt = (SyTextView) convertView.findViewById(R.id.like_cnt);
            del = (SyTextView) convertView.findViewById(R.id.del);
            other_bottom = (LinearLayout) convertView.findViewById(R.id.other_bottom);
            my_bottom = (RelativeLayout) convertView.findViewById(R.id.my_bottom);
            content_reply_layout = (LinearLayout) convertView.findViewById(R.id.content_reply_layout);
            content_reply_layout_all = (LinearLayout) convertView.findViewById(R.id.content_reply_layout_all);
            show_more_layout = (LinearLayout) convertView.findViewById(R.id.show_more_layout);
            show_more = (ImageView) convertView.findViewById(R.id.show_more);
            shensu_logo = (ImageView) convertView.findViewById(R.id.shensu_logo);
            reward_icon = (SyTextView) convertView.findViewById(R.id.reward_icon);
            reward_text = (SyTextView) convertView.findViewById(R.id.reward_text);
            up_layout = (SyZanView) convertView.findViewById(R.id.up_layout);
        }
    }


    /**
     * Drains all four static pools. The pools are static, so this affects every adapter instance.
     */
    public static void clearPool() {
        DividerPool.clear();
        LinearLayoutPool.clear();
        TextViewPool.clear();
        ImageViewPool.clear();
    }

    /**
     * Opens the user profile route with the certified type, its id and the uid given at
     * construction.
     */
    class GotoInfoCenter extends BaseOnClickListener {

        private String type;

        private String uid;

        private String type_id;

        public GotoInfoCenter(String type, String type_id, String uid) {
            this.type = type;
            this.type_id = type_id;
            this.uid = uid;
        }

        @Override
        public void onViewClick(View v) {
            new Router("/app/user_profile").build()
                    .withString("type", type)
                    .withString("uid", uid)
                    .withString("type_id", type_id)
                    .navigation(context);
        }
    }

    /**
     * showReply gets type 1 when replying to a reply and type 2 when replying to a nested comment.
     * showDel gets a nested comment id, and refresh runs after a delete response.
     */
    public interface IReply {
        void showReply(int type, String root_reply_id, String name,String parent_reply_id, int position, String treePath);

        void showDel(String contentId);

        void refresh();
    }

    /**
     * Sets the next view id handed to an image added in onBindViewHolder.
     */
    public void setImgIndex(int imgIndex) {
        this.imgIndex = imgIndex;
    }

    /**
     * Paging entry point. With no rows yet it stores the model and adds the reply_shensu and
     * reply_top groups first; with rows present only the reply group is appended. No notify is
     * issued here.
     */
    public void setList(BeautyContentModel list) {
        if (this.list.size() > 0) {

        } else {
            this.model = list;
            if (list.reply_shensu != null) {
                if (list.reply_shensu.size() > 0) {
                    shensuNum = list.reply_shensu.size();
                }
                this.list.addAll(list.reply_shensu);
            }
            if (list.getReply_top() != null) {
                if (list.getReply_top().size() > 0) {
                    hotNum = list.getReply_top().size();
                }
                this.list.addAll(list.getReply_top());
            }
        }
        if (list.getReply() != null)
            this.list.addAll(list.getReply());
    }

    /**
     * Appends replies when rows exist. With no rows it first rebuilds the leading groups from the
     * stored model, so model must already be set.
     */
    public void setList(List<ReplyModel> list) {
        if (this.list.size() > 0) {
            this.list.addAll(list);
        } else {
            if (model.reply_shensu != null) {
                if (model.reply_shensu.size() > 0) {
                    shensuNum = model.reply_shensu.size();
                }
                this.list.addAll(model.reply_shensu);
            }
            if (model.getReply_top() != null) {
                if (model.getReply_top().size() > 0) {
                    hotNum = model.getReply_top().size();
                }
                this.list.addAll(model.getReply_top());
            }
            if (list != null)
                this.list.addAll(list);
        }
    }

    /**
     * Pools up to two one-pixel divider lines with 10 px margins. Each view's tag points back to
     * its holder so it can be recycled.
     */
    private static class DividerPool implements IPool {

        private static final Pools.SynchronizedPool<DividerPool> sPool =
                new Pools.SynchronizedPool<DividerPool>(2);

        public LinearLayout content;


        private DividerPool(Context context) {


            content = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(0, 10, 0, 10);
            content.setBackgroundColor(context.getResources().getColor(R.color.left_menu_line_color));
            content.setLayoutParams(params);
            content.setTag(this);
        }

        public static void clear() {
            // Drains the pool: acquire hands out idle instances until none is left.
            while (sPool.acquire() != null) {
            }

        }

        /**
         * Reuses a pooled instance when one is idle and builds a new one otherwise. A reused view
         * keeps its earlier setup.
         */
        public static DividerPool obtain(Context context) {
            DividerPool instance = sPool.acquire();

            return (instance != null)
                    ? instance
                    : new DividerPool(context);
        }

        /**
         * Release this instance back into the pool.
         */
        public void recycle() {

            // release returns false and drops the instance when the pool is full. Releasing an
            // instance that is already pooled throws IllegalStateException.
            sPool.release(this);
        }


    }

    /**
     * Pools up to five plain LinearLayouts, each tagged with its holder.
     */
    private static class LinearLayoutPool implements IPool {

        private static final Pools.SynchronizedPool<LinearLayoutPool> sPool =
                new Pools.SynchronizedPool<LinearLayoutPool>(5);

        public LinearLayout content;


        private LinearLayoutPool(Context context) {
            content = new LinearLayout(context);
            content.setTag(this);
        }

        public static void clear() {
            // Drains the pool: acquire hands out idle instances until none is left.
            while (sPool.acquire() != null) {
            }

        }

        public static LinearLayoutPool obtain(Context context) {
            LinearLayoutPool instance = sPool.acquire();

            return (instance != null)
                    ? instance
                    : new LinearLayoutPool(context);
        }

        /**
         * Release this instance back into the pool.
         */
        public void recycle() {

            sPool.release(this);
        }


    }

    /**
     * Pools up to ten text views set up for links. The self tag lets onBindViewHolder find them
     * through the IPool check and recycle them.
     */
    private static class TextViewPool implements IPool {

        private static final Pools.SynchronizedPool<TextViewPool> sPool =
                new Pools.SynchronizedPool<TextViewPool>(10);

        public SyTextView content;


        private TextViewPool(Context context) {
            content = new SyTextView(context);
            content.setLineSpacing(8, 1);
            content.setLinkTextColor(context.getResources().getColor(R.color.topbar_btn));
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setTag(this);
        }

        public static void clear() {
            // Drains the pool: acquire hands out idle instances until none is left.
            while (sPool.acquire() != null) {
            }

        }

        /**
         * onBindViewHolder sets size, padding, colour, text and click listener after obtaining, so
         * pooled state from an earlier row is overwritten.
         */
        public static TextViewPool obtain(Context context) {
            TextViewPool instance = sPool.acquire();

            return (instance != null)
                    ? instance
                    : new TextViewPool(context);
        }

        /**
         * Release this instance back into the pool.
         */
        public void recycle() {

            sPool.release(this);
        }


    }

    /**
     * Pools up to two plain ImageViews. onBindViewHolder sets the background, layout parameters,
     * id, image and listener on each one it obtains.
     */
    private static class ImageViewPool implements IPool {

        private static final Pools.SynchronizedPool<ImageViewPool> imgPool =
                new Pools.SynchronizedPool<ImageViewPool>(2);

        public ImageView imageView;


        private ImageViewPool(Context context) {
            imageView = new ImageView(context);
        }

        public static void clear() {
            // Drains the pool: acquire hands out idle instances until none is left.
            while (imgPool.acquire() != null) {
            }

        }

        public static ImageViewPool obtain(Context context) {
            ImageViewPool instance = imgPool.acquire();

            return (instance != null)
                    ? instance
                    : new ImageViewPool(context);
        }

        /**
         * Release this instance back into the pool.
         */
        public void recycle() {

            imgPool.release(this);
        }


    }


    /**
     * Lets bind code return a pooled holder found through a view's tag without knowing its
     * concrete pool type.
     */
    public interface IPool {
        void recycle();
    }

    /**
     * strs holds type, type id and uid in that order, matching the profile route's extras.
     * Anonymous names ignore clicks, and all names are drawn in topbar_btn with no underline.
     */
    private class NameClickSpan extends ClickableSpan {
        boolean isAnonymity = false;
        String[] strs;

        int index = 0;
        View view;
        String text;

        public NameClickSpan(String str) {
            this.text = str;
        }

        public NameClickSpan(boolean isAnonymity, String... str) {
            this.strs = str;
            this.isAnonymity = isAnonymity;
        }


        @Override
        public void onClick(View widget) {
            if (!isAnonymity)
                new Router("/app/user_profile").build()
                        .withString("type", strs[0])
                        .withString("uid", strs[2])
                        .withString("type_id", strs[1])
                        .navigation(context);
        }

        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.topbar_btn));
            ds.setUnderlineText(false);
        }
    }

    /**
     * index is the row position and view is the comment's text view, whose id is the comment
     * index. Both are needed at click time to find the comment again.
     */
    private class ContentClickSpan extends ClickableSpan {
        int index = 0;
        View view;
        String text;

        public ContentClickSpan(String str) {
            this.text = str;
        }

        public ContentClickSpan(String str, int index, View view) {
            this.text = str;
            this.view = view;
            this.index = index;
        }


        @Override
        public void onClick(View widget) {
            if (Tools.isLogin(activity)) {
                // A tap on one's own comment (uid compared case-insensitively) asks the host to
                // delete it. Any other comment opens a type 2 reply aimed at that comment.
                if (UserDataSource.getInstance().getUid().equalsIgnoreCase(list.get(index).getComment().get(view.getId()).getUid())) {
                    ireply.showDel(list.get(index).getComment().get(view.getId()).getComment_id());
                } else {
                    ireply.showReply(2, list.get(index).getReply_id(), list.get(index).getComment().get(view.getId()).getUser_name(),
                            list.get(index).getComment().get(view.getId()).getComment_id(), index, "0");
                }
            }
        }

        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.left_menu_line_color));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Opens the image viewer at the tapped URL's index in imgList. The URL was added to imgList
     * just before this listener was built, so the index is found.
     */
    public class ImageClickListener extends BaseOnClickListener {
        ArrayList<String> imgList;
        String url;

        public ImageClickListener(ArrayList<String> imgList, String url) {
            this.imgList = imgList;
            this.url = url;
        }

        @Override
        public void onViewClick(View v) {
            // The tapped view's screen position and size are passed along with a scale-up
            // animation from its centre, so the viewer can grow from the thumbnail.
            int[] screenLocation = new int[2];
            v.getLocationOnScreen(screenLocation);
            int left = screenLocation[0];
            int top = screenLocation[1];
            int startWidth = v.getWidth();
            int startHeight = v.getHeight();
            new Router("/app/image_showe").build()
                    .withInt("index", imgList.indexOf(url))
                    .withStringArrayList("simple_list", imgList)
                    .withInt("x", left)
                    .withInt("y", top)
                    .withInt("w", startWidth)
                    .withInt("h", startHeight)
                    .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v,
                            v.getWidth() / 2,
                            v.getHeight() / 2, 0, 0))
                    .navigation(context);
        }
    }

    /**
     * Stores the flag in isAsk.
     */
    public void setAsk(boolean isAsk) {
        this.isAsk = isAsk;
    }
}
