/*
 * Shows the replies of one post as a vlayout delegate section. Each row is one ReplyModel with its
 * author, badges, text, first picture, like control and a nested list of sub-comments. The
 * constructors and setData methods flatten the model's reply_shensu, reply_top and reply lists
 * into one replies list, in that order. Two counts kept from that flattening place the section
 * dividers in onBindViewHolder. A tap either opens the post_reply screen, when the context is
 * BeautyContentNewActivity or AnswerDetailActivity, or goes back to the host through IReply. Likes
 * and deletes of one's own reply are sent through HttpManager, while sub-comment deletes are
 * handed to IReply.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.DateDistance;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.AnswerDetailActivity;
import com.selvarix.soyoungapp.main.BeautyContentNewActivity;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.ContentModel;
import com.selvarix.soyoungapp.model.ReplyCommentModel;
import com.selvarix.soyoungapp.model.ReplyModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.comment.AddPostFavoritesReplyRequest;
import com.selvarix.soyoungapp.net.comment.DelPostReplyRequest;
import com.selvarix.soyoungapp.projecttreasures.videodetail.VideoStatistic;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VlayoutBeautyContentReplyAdapter extends DelegateAdapter.Adapter {
    int pendingClickPosition = 0;
    /**
     * Number of reply_shensu entries at the head of replies. The row at this position draws the
     * divider that closes that group. It stays 0 when that list is null or empty.
     */
    int shensuCount = 0;
    /**
     * Number of reply_top entries that follow them. Together with shensuCount it gives the
     * position of the first regular reply, where the hot label is shown. Example: counts 2 and 3
     * put that label on position 5.
     */
    int hotReplyCount = 0;
    boolean answerMode = false;
    /**
     * post_type of the post these replies belong to, as the screens hand it over.
     */
    public String postType;
    /**
     * 需要展开的评论内容的索引
     */
    private int expandPosition = -1;
    public String extraText = "";

    String extraMark="";

    /**
     * Holds the views of one beauty_content_reply_item row, found once here so onBindViewHolder
     * can reuse them. Bind sets visibility per reply because holders are recycled for other
     * positions.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        SyTextView normalDivider;
        SyTextView hotReplyText;
        RelativeLayout hotDivider;
        LinearLayout totalLayout;
        ImageView isMyImage;
        ImageView certifiedTypeImage;
        ImageView headImage;
        SyTextView nameText;
        SyTextView detailsText;
        LinearLayout contentsLayout;
        SyTextView commentCountText;
        SyTextView viewCountText;
        SyTextView replyText;
        SyTextView replyLine;
        LinearLayout otherBottomLayout;
        RelativeLayout myBottomLayout;
        LinearLayout contentReplyLayout;
        LinearLayout contentReplyLayoutAll;
        LinearLayout showMoreLayout;
        SyTextView showMoreText;
        ImageView showMoreImage;
        ImageView shensuLogo;
        SyTextView contentText;
        SyTextView picsNumText;
        ImageView picsImage;
        RelativeLayout contentPicLayout;
        SyImageView yanjiushengImage;
        ImageView hosDocReplyImage;
        SyImageView answerStatusImage;
        /**
         * up
         */
        SyZanView upLayout;
        SyTextView leftLine;

        public MainViewHolder(View itemView) {
            super(itemView);
            normalDivider = (SyTextView) itemView.findViewById(R.id.normal_divider);
            hotReplyText = (SyTextView) itemView.findViewById(R.id.hot_reply_txt);
            hotDivider = (RelativeLayout) itemView.findViewById(R.id.hot_divider);
            totalLayout = (LinearLayout) itemView.findViewById(R.id.total_ll);
            isMyImage = (ImageView) itemView.findViewById(R.id.isMy);
            certifiedTypeImage = (ImageView) itemView.findViewById(R.id.certified_type);
            headImage = (ImageView) itemView.findViewById(R.id.head);
            nameText = (SyTextView) itemView.findViewById(R.id.name);
            detailsText = (SyTextView) itemView.findViewById(R.id.details);
            contentsLayout = (LinearLayout) itemView.findViewById(R.id.contents_layout);
            commentCountText = (SyTextView) itemView.findViewById(R.id.comment_cnt);
            viewCountText = (SyTextView) itemView.findViewById(R.id.view_cnt);
            replyText = (SyTextView) itemView.findViewById(R.id.reply);
            replyLine = (SyTextView) itemView.findViewById(R.id.reply_line);
            otherBottomLayout = (LinearLayout) itemView.findViewById(R.id.other_bottom);
            myBottomLayout = (RelativeLayout) itemView.findViewById(R.id.my_bottom);
            contentReplyLayout = (LinearLayout) itemView.findViewById(R.id.content_reply_layout);
            contentReplyLayoutAll = (LinearLayout) itemView.findViewById(R.id.content_reply_layout_all);
            showMoreLayout = (LinearLayout) itemView.findViewById(R.id.show_more_layout);
            showMoreText = (SyTextView) itemView.findViewById(R.id.show_more_txt);
            showMoreImage = (ImageView) itemView.findViewById(R.id.show_more);
            shensuLogo = (ImageView) itemView.findViewById(R.id.shensu_logo);
            upLayout = (SyZanView) itemView.findViewById(R.id.up_layout);
            leftLine = (SyTextView) itemView.findViewById(R.id.left_line);
            contentText = (SyTextView) itemView.findViewById(R.id.content_text);
            picsNumText = (SyTextView) itemView.findViewById(R.id.pics_num);
            picsImage = (ImageView) itemView.findViewById(R.id.pics);
            contentPicLayout = (RelativeLayout) itemView.findViewById(R.id.content_pic_rl);
            yanjiushengImage = (SyImageView) itemView.findViewById(R.id.iv_yanjiusheng);
            hosDocReplyImage= (ImageView) itemView.findViewById(R.id.hos_doc_reply);
            answerStatusImage= (SyImageView) itemView.findViewById(R.id.iv_answer_status);
        }
    }

    /**
     * Sub-comment list of the row bound most recently. Each onBindViewHolder overwrites it.
     * fillCommentLayout reads its list from the layout's tag rather than from here.
     */
    List<ReplyCommentModel> comments;
    /**
     * Post model taken at construction or on the first setData. Its post id is what the post_reply
     * route receives from every tap handler.
     */
    BeautyContentModel content;
    /**
     * Flattened rows in display order: reply_shensu entries, then reply_top, then regular replies.
     * Adapter positions index straight into this list, and the delete handler removes from it.
     */
    List<ReplyModel> replies = new ArrayList<ReplyModel>();
    Context context;
    LayoutInflater inflater;
    /**
     * Passed to Tools.isLogin before any reply box or like request. The context field is used
     * instead for inflation, resources and routing.
     */
    Activity activity;
    // 回复
    IReply replyCallback;
    /**
     * Returned unchanged by onCreateLayoutHelper, so the caller decides how vlayout arranges this
     * section.
     */
    private LayoutHelper layoutHelper;

    /**
     * When set, like taps are reported through VideoStatistic before the login check. While it is
     * null, like taps are not tracked here.
     */
    FenberexStatistic.Builder statisticBuilder;

    /**
     * 设定显示插入数据
     *
     * @param data
     * @param expandPositionCell
     * @param context
     * @param replyCallback
     * @param activity
     * @param layoutHelper
     */
    public VlayoutBeautyContentReplyAdapter(BeautyContentModel data,
                                            Context context, int expandPositionCell,
                                            IReply replyCallback, Activity activity, LayoutHelper layoutHelper) {
        // Both constructors build replies the same way. Each count is taken as its list is
        // appended, so shensuCount and shensuCount + hotReplyCount mark the group boundaries.
        // getReply() must not be null, because addAll of null throws a NullPointerException.
        if (data.reply_shensu != null) {
            if(data.reply_shensu.size()>0){
                shensuCount=data.reply_shensu.size();
            }
            replies.addAll(data.reply_shensu);
        }
        // Top replies follow directly, so the first of them sits at index shensuCount.
        if (data.getReply_top() != null) {
            if(data.getReply_top().size()>0){
                hotReplyCount=data.getReply_top().size();
            }
            replies.addAll(data.getReply_top());
        }

        replies.addAll(data.getReply());
        this.content = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
        this.replyCallback = replyCallback;
        // The row named here opens all its sub-comments on its first bind. expandPosition is then
        // reset to -1, so later binds follow the row's stored open type.
        this.expandPosition = expandPositionCell;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Same as the other constructor but without an expand position. expandPosition stays -1, so no
     * row opens fully by itself.
     */
    public VlayoutBeautyContentReplyAdapter(BeautyContentModel data,
                                            Context context, IReply replyCallback, Activity activity, LayoutHelper layoutHelper) {
        if (data.reply_shensu != null) {
            if(data.reply_shensu.size()>0){
                shensuCount=data.reply_shensu.size();
            }
            replies.addAll(data.reply_shensu);
        }
        if (data.getReply_top() != null) {
            if(data.getReply_top().size()>0){
                hotReplyCount=data.getReply_top().size();
            }
            replies.addAll(data.getReply_top());
        }
        replies.addAll(data.getReply());
        this.content = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
        this.replyCallback = replyCallback;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Host hooks. showReply opens the reply input: type 1 targets a reply with an empty comment
     * id, type 2 a sub-comment with its id and author. showDel gets the id of a sub-comment to
     * delete. refresh runs after each reply-delete response.
     */
    public static interface IReply {
        public void showReply(int type, String replyId, String replyName,
                              String commentId, int position, String anonymous);

        public void showDel(String commentId);

        public void refresh();
    }

    /**
     * Returns the live field, not a copy. Callers that change it must notify the adapter
     * themselves.
     */
    public List<ReplyModel> getReplies() {
        return replies;
    }

    /**
     * Latest popup built by either popup method. Its button handlers dismiss whatever this field
     * holds at the moment of the tap.
     */
    private SupportPopupWindow popupWindow;


    /**
     * Click target on the body of a sub-comment. The text view's id equals the sub-comment's
     * index, set in fillCommentLayout. onClick finds the entry as
     * replies.get(replyPosition).getComment().get(id).
     */
    private class ContentClickSpan extends ClickableSpan {
        String commentContent;

        int replyPosition = 0;

        View textView;

        public ContentClickSpan(String commentContent, int replyPosition, View textView) {
            this.commentContent = commentContent;
            this.textView = textView;
            this.replyPosition = replyPosition;
        }

        @Override
        public void onClick(View view) {
            // When the sub-comment's uid matches the signed-in user, deletion is offered instead
            // of a reply.
            if (replies.get(replyPosition).getComment().get(textView.getId())
                    .getUid()
                    .equals(UserDataSource.getInstance().getUser().getUid())) {


                showDeleteReplyPopup(replies.get(replyPosition).getComment()
                        .get(textView.getId()).getComment_id(), replyPosition);
            } else {
                // On the two detail screens a tap opens the full reply page for the post.
                // AnswerDetailActivity also logs the 1-based row number; for example,
                // replyPosition 0 logs serial_num 1.
                if(context instanceof BeautyContentNewActivity||context instanceof AnswerDetailActivity) {
                    if (context instanceof AnswerDetailActivity) {
                        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setAction("answer_info:comment_list")
                                .setActionExt("serial_num", String.valueOf(replyPosition + 1))
                                .setPassThrough("1")
                                .build();
                        FenberexStatistic.getInstance().track(statisticModel);
                    }
                    new Router("/app/post_reply").build().
                            withString("post_id", content.getPost().getPost_id()).
                            withBoolean("from_answer", context instanceof AnswerDetailActivity).
                            navigation(context);
                }else{
                    // Elsewhere, a signed-in user gets the inline reply box aimed at this
                    // sub-comment. It receives type 2, the parent reply id, the sub-comment
                    // author, its comment id and anonymous flag "0".
                    if (Tools.isLogin(activity)) {
                        replyCallback.showReply(2, replies.get(replyPosition).getReply_id(), replies.get(replyPosition).getComment()
                                        .get(textView.getId()).getUser_name(),
                                replies.get(replyPosition).getComment().get(textView.getId()).getComment_id(), replyPosition, "0");
                    }
                }

            }

        }

        /**
         * Draws the body in left_menu_line_color and turns off the underline that ClickableSpan
         * draws by default.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.left_menu_line_color));

            ds.setUnderlineText(false);


        }
    }

    /**
     * Click target on a sub-comment author name. info must hold certified type, certified id and
     * uid in that order, matching the varargs passed in fillCommentLayout.
     */
    private class NameClickSpan extends ClickableSpan {
        int index = 0;

        String[] info;

        boolean anonymous = false;

        public NameClickSpan(boolean anonymous, String... info) {

            this.info = info;

            this.anonymous = anonymous;

        }

        @Override
        public void onClick(View view) {

            // Anonymous spans keep the name style but open nothing. Otherwise info[0] becomes
            // type, info[1] type_id and info[2] uid.
            if (!anonymous) {

                new Router("/app/user_profile").build().withString("type", info[0])
                        .withString("uid", info[2]).withString("type_id", info[1]).navigation(context);

            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Names are drawn in topbar_title without underline, whether or not the span is
            // anonymous.
            ds.setColor(context.getResources().getColor(R.color.topbar_title));
            ds.setUnderlineText(false);
        }

    }

    /**
     * Opens the profile of a reply's author from the name or avatar. The three values are that
     * reply's certified type, certified id and uid.
     */
    class GotoInfoCenter extends BaseOnClickListener {
        private String type;
        private String id;
        private String uid;

        public GotoInfoCenter(String type, String id, String uid) {
            this.type = type;
            this.id = id;
            this.uid = uid;
        }

        @Override
        public void onViewClick(View v) {
            new Router("/app/user_profile").build().withString("type", type)
                    .withString("uid", uid).withString("type_id", id).navigation(context);
        }
    }

    /**
     * Updates the like control at once and then asks the server. pos is the row index and is
     * reported 1-based to statistics.
     */
    private void onLikeClick(int pos, final ReplyModel model, final MainViewHolder holder,
                             Object o) {
        // Tracking runs before the login check, so taps by signed-out users are counted too.
        if(statisticBuilder!=null){
            VideoStatistic.commentUpClick(statisticBuilder,String.valueOf(pos+1),model.getReply_id());
        }

        if (!Tools.isLogin(activity)) {
            return;
        }
        pendingClickPosition = 0;
        // 判断是否点过赞，如果没点过，赞数增加1
        if ("0".equals(holder.upLayout.likeCntText.getTag())) {
            // The tag on likeCntText marks the liked state, "0" meaning not yet liked. It is set
            // to "1" first, so a repeat tap before the response takes the else branch and sends
            // nothing more.
            holder.upLayout.likeCntText.setTag("1");

            String likeNum = holder.upLayout.likeCntText.getText().toString();

            // The post_common_up placeholder text stands for no likes, so the count becomes 1. Any
            // other text is parsed as a number; for example, "12" becomes "13".
            if (!likeNum.equals(ResUtils.getString(R.string.post_common_up))) {
                int num = Integer.parseInt(likeNum);
                int now = num + 1;
                holder.upLayout.likeCntText.setText("" + now);
            } else
                holder.upLayout.likeCntText.setText("" + 1);
            // The liked icon and animation appear before the server answers. The response handler
            // does not touch these views.
            holder.upLayout.likeImage.setImageResource(R.drawable.liked_content);
            holder.upLayout.likeImage.playLikeAnimation();

            // Each request gets its own listener, so the server count goes to the row that was
            // liked by this tap.
            HttpManager.send(new AddPostFavoritesReplyRequest(model.getPost_id(), model.getReply_id(), "1", createLikeResponseListener(model, pos)));

        } else {
            // Already liked: only the liked animation plays, and no request is sent.
            holder.upLayout.likeImage.playLikedAnimation();
        }
    }

    /**
     * Receives the row position after the server accepts a like and the model's count is updated,
     * so the host can rebind that row.
     */
    public interface ClickLike{
        void onLike(int pos);
    }

    private ClickLike clickLikeListener;

    public void setClickLikeListener(ClickLike clickLikeListener) {
        this.clickLikeListener = clickLikeListener;
    }

    /**
     * Binds model and pos into the listener. A null or failed response changes nothing. errorCode
     * "0" stores the server count in ding_cnt, so the next bind shows it, and then calls
     * clickLikeListener if one is set. Any other code shows errorMsg as a toast.
     */
    private HttpResponse.Listener<CallBackModel> createLikeResponseListener(final ReplyModel model, final int pos) {
        return new HttpResponse.Listener<CallBackModel>() {
            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                if (response != null && response.isSuccess()) {
                    CallBackModel result = response.result;
                    if ("0".equals(result.errorCode)) {
                        model.setDing_cnt("" + result.count);
                        if (clickLikeListener != null) {
                            clickLikeListener.onLike(pos);
                        }
                    } else
                        ToastUtils.showShortToast(context, result.errorMsg);
                }
            }
        };
    }

    /**
     * Returns 0 for a null list, otherwise one row per entry of replies.
     */
    @Override
    public int getItemCount() {
        if(replies==null){
            return 0;
        }
        return replies.size();
    }

    /**
     * Uses the position as the id, so ids follow row places and shift when a reply ahead of them
     * is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Tap on the whole row. Own replies open the copy/delete popup with the row's current text.
     * Other replies follow the same routing as a sub-comment tap, but with type 1 and an empty
     * comment id. The reply box opens only when forbid_type is empty or "0".
     */
    private void onReplyClick(final ReplyModel model, final int pos, final MainViewHolder holder, Object o) {
        if (model.getUid().equals(UserDataSource.getInstance().getUser().getUid())) {

            showSelfReplyPopup(model, pos, holder.contentText.getText().toString());
        } else {
            if(context instanceof BeautyContentNewActivity||context instanceof AnswerDetailActivity) {
                if (context instanceof AnswerDetailActivity) {
                    final StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setAction("answer_info:comment_list")
                            .setActionExt("serial_num", String.valueOf(pos + 1))
                            .setPassThrough("1")
                            .build();
                    FenberexStatistic.getInstance().track(statisticModel);
                }
                new Router("/app/post_reply").build().
                        withString("post_id", content.getPost().getPost_id()).
                        withBoolean("from_answer", context instanceof AnswerDetailActivity).
                        navigation(context);
            }else{
                if (Tools.isLogin(activity)) {
                    if (TextUtils.isEmpty(model.forbid_type)
                            || "0".equals(model.forbid_type)) {
                        replyCallback.showReply(1, model.getReply_id(), holder.nameText.getText().toString(),
                                "", pos, "0");
                    }

                }
            }

        }
    }

    /**
     * Rebinds a reused row from replies.get(position): badges, section dividers, author, status
     * icon, time, like state, sub-comments, text and picture. Handlers capture position and model
     * from this bind, so they act on the row as it was when bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MainViewHolder mainheader = (MainViewHolder) holder;

        final ReplyModel model = replies.get(position);

        // attending_type "1" and "2" each pick one reply badge; any other value hides it.
        String attendingType = model.attending_type;
        if ("1".equals(attendingType)) {
            mainheader.hosDocReplyImage.setVisibility(View.VISIBLE);
            mainheader.hosDocReplyImage.setImageDrawable(ResUtils.getDrawable(R.drawable.hos_reply));
        } else if ("2".equals(attendingType)) {
            mainheader.hosDocReplyImage.setVisibility(View.VISIBLE);
            mainheader.hosDocReplyImage.setImageDrawable(ResUtils.getDrawable(R.drawable.doc_reply));
        } else {
            mainheader.hosDocReplyImage.setVisibility(View.GONE);
        }


        // The logo shows when shensu_yn is "1". Its background is set for certified type "3" or
        // "2".
        if ("1".equals(model.shensu_yn)) {
            mainheader.shensuLogo.setVisibility(View.VISIBLE);
            if ("3".equals(model.getCertified_type()))
                mainheader.shensuLogo.setBackground(ResUtils.getDrawable(R.drawable.shensu_doc));

            else if ("2".equals(model.getCertified_type()))
                mainheader.shensuLogo.setBackground(ResUtils.getDrawable(R.drawable.shensu_hos));
        } else {
            mainheader.shensuLogo.setVisibility(View.GONE);
        }

        // Both dividers are cleared first and then set only at group boundaries; position 0 never
        // gets one. Example with 2 reply_shensu and 3 reply_top entries: position 2 gets the hot
        // divider with its label hidden, and position 5 gets it with the hot label and icon.
        if(position==0){
            mainheader.hotDivider.setVisibility(View.GONE);
            mainheader.normalDivider.setVisibility(View.GONE);
        }else{
            mainheader.normalDivider.setVisibility(View.GONE);
            mainheader.hotDivider.setVisibility(View.GONE);
            if(shensuCount==position){//以上为医院申诉内容
                mainheader.hotReplyText.setText("以上为医院申诉内容");
                mainheader.hotReplyText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                mainheader.hotReplyText.setVisibility(View.GONE);
                mainheader.normalDivider.setVisibility(View.GONE);
                mainheader.hotDivider.setVisibility(View.VISIBLE);
            }
            // hotReplyCount > 0 keeps this block from firing at position shensuCount when there
            // are no top replies, a case the block above already handles.
            if(hotReplyCount>0&&(shensuCount+hotReplyCount)==position){//以上为热门评论
                mainheader.hotReplyText.setText("以上是热门评论");
                mainheader.hotReplyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hot_reply,0,0,0);
                mainheader.hotReplyText.setCompoundDrawablePadding(SystemUtils.dip2px(context, 3));
                mainheader.hotReplyText.setVisibility(View.VISIBLE);
                mainheader.normalDivider.setVisibility(View.GONE);
                mainheader.hotDivider.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 证书logo
         */
        if (model.getCertified_type() != null
                && "1".equalsIgnoreCase(model.getCertified_type())) {
            // Certified type "1" picks a badge by daren_level "2" to "4", else the base badge.
            // Type "2" chooses by institution_type, and "3" has a single badge. Anything else,
            // including null, hides the badge.
            mainheader.certifiedTypeImage.setVisibility(View.VISIBLE);
            if ("2".equals(model.daren_level)) {
                mainheader.certifiedTypeImage
                        .setImageResource(R.drawable.certificed_daren_lever1);
            } else if ("3".equals(model.daren_level)) {
                mainheader.certifiedTypeImage
                        .setImageResource(R.drawable.certificed_daren_lever2);
            } else if ("4".equals(model.daren_level)) {
                mainheader.certifiedTypeImage
                        .setImageResource(R.drawable.certificed_daren_lever3);
            } else {
                mainheader.certifiedTypeImage.setImageResource(R.drawable.certificed_daren);

            }
        } else if (model.getCertified_type() != null
                && "2".equalsIgnoreCase(model.getCertified_type())) {
            mainheader.certifiedTypeImage.setVisibility(View.VISIBLE);
            if ("2".equals(model.institution_type)) {
                mainheader.certifiedTypeImage.setImageResource(R.drawable.shengmei_r_icon);
            } else {
                mainheader.certifiedTypeImage.setImageResource(R.drawable.certificed_hos_doc);
            }
        } else if (model.getCertified_type() != null
                && "3".equalsIgnoreCase(model.getCertified_type())) {
            mainheader.certifiedTypeImage.setVisibility(View.VISIBLE);
            mainheader.certifiedTypeImage.setImageResource(R.drawable.certificed_hos_doc);

        } else {
            mainheader.certifiedTypeImage.setVisibility(View.GONE);
        }

        // 如果是匿名不显示所有认证标示
        if ("1".equals(model.getAnonymous())) {
            mainheader.certifiedTypeImage.setVisibility(View.GONE);

        }

        // The bottom bar is shown by default and hidden only by the last check of this method.
        // isMyImage is hidden on every bind.
        mainheader.otherBottomLayout.setVisibility(View.VISIBLE);
        mainheader.isMyImage.setVisibility(View.GONE);
        // 头像逻辑

        if ("1".equals(model.getAnonymous())
                || "0".equals(model.getUid())) {
            // 匿名
            mainheader.headImage.setImageResource(R.drawable.icon_anonymity);
            mainheader.nameText
                    .setText(R.string.anonymity_name);
            // Listeners are cleared because a reused holder may still carry profile listeners from
            // a named author. Anonymous flag "1" and uid "0" both take this branch.
            mainheader.nameText.setOnClickListener(null);
            mainheader.headImage.setOnClickListener(null);
        } else {
            // 非匿名
            Avatar avatar = model.getAvatar();
            // A missing avatar still calls Tools.displayImageHead, with an empty URL, rather than
            // skipping the call.
            if (avatar != null) {
                Tools.displayImageHead(context,
                        avatar.getU(), mainheader.headImage);
            } else {
                Tools.displayImageHead(context, "",
                        mainheader.headImage);
            }
            mainheader.nameText.setText(model.getUser_name());
            mainheader.nameText.setOnClickListener(new GotoInfoCenter(
                    model.getCertified_type(), model
                    .getCertified_id(), model.getUid()));
            mainheader.headImage.setOnClickListener(new GotoInfoCenter(model
                    .getCertified_type(), model.getCertified_id(), model
                    .getUid()));
        }

        // 处理人检测
        if (("6".equals(model.getPost_type()) || "10".equals(model.getPost_type())) && "10".equals(model.getCertified_type())) {
            // Shown only when the post type is "6" or "10" and the certified type is "10".
            // Visibility is written only when it differs from the wanted state.
            if (mainheader.yanjiushengImage.getVisibility() != View.VISIBLE) {
                mainheader.yanjiushengImage.setVisibility(View.VISIBLE);
            }
        } else if (mainheader.yanjiushengImage.getVisibility() != View.GONE) {
            mainheader.yanjiushengImage.setVisibility(View.GONE);
        }

        //处理答题中的发答人icon的显示
        if("1".equals(model.user_modify_status)){
            // user_modify_status "1", "2" and "3" each pick their own icon; other values hide it.
            mainheader.answerStatusImage.setVisibility(View.VISIBLE);
            mainheader.answerStatusImage.setImageResource(R.drawable.asker_icon);
        }else if("2".equals(model.user_modify_status)){
            mainheader.answerStatusImage.setVisibility(View.VISIBLE);
            mainheader.answerStatusImage.setImageResource(R.drawable.answer_icon);
        }else if("3".equals(model.user_modify_status)){
            mainheader.answerStatusImage.setVisibility(View.VISIBLE);
            mainheader.answerStatusImage.setImageResource(R.drawable.has_done_item);
        }else{
            mainheader.answerStatusImage.setVisibility(View.GONE);
        }


        // Row taps are throttled: after one tap, further taps within 900 ms are dropped, so a
        // double tap opens a single popup or screen.
        RxView.clicks(mainheader.totalLayout)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    onReplyClick(model, position, mainheader, o);
                });

        mainheader.detailsText.setText(DateDistance.getDistanceText(model
                .create_date_new));// 时间

        // The like control is shown only when forbid_type is exactly "0"; null or empty hides it.
        // The reply checks are looser and also accept empty.
        mainheader.upLayout.setVisibility("0".equals(model.forbid_type) ?
                View.VISIBLE : View.GONE);
        // Count and liked state are redrawn on each bind from ding_cnt and is_favor, so a
        // successful like response shows up on the next bind.
        mainheader.upLayout.showLikeUp(model.getDing_cnt());
        mainheader.upLayout.updateLikeState(String.valueOf(model.getIs_favor()));
        // Same 900 ms throttle, so quick taps cannot queue several like requests.
        RxView.clicks(mainheader.upLayout)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    onLikeClick(position, model, mainheader, o);
                });


        /**
         * 动态创建回复列表，有默认显示2条回复，超过2条显示显示更多回复，自身发布的回复删除回复内容 和显示全部回复，删除
         * 全部回复
         */

        comments = model.getComment();

        // Before refilling, every row in contentReplyLayout is emptied. A row whose tag is set is
        // cast to IPool and recycled, so any other tag type would throw ClassCastException.
        int count = mainheader.contentReplyLayout.getChildCount();
        for (int index = 0; index < count; index++) {
            LinearLayout child = (LinearLayout) mainheader.contentReplyLayout
                    .getChildAt(index);
            child.removeAllViews();
            if (child.getTag() != null)
                ((IPool) child.getTag()).recycle();
        }


        // No sub-comments: the whole block and its left line are hidden.
        if (comments == null || comments.size() == 0) {
            mainheader.contentReplyLayoutAll.setVisibility(View.GONE);
            mainheader.leftLine.setVisibility(View.GONE);
        } else {

            mainheader.contentReplyLayoutAll.setVisibility(View.VISIBLE);
            // The list must be on the tag before any fillCommentLayout call, since that method
            // reads it from there.
            mainheader.contentReplyLayout.setTag(R.id.tag_object, comments);
            mainheader.leftLine.setVisibility(View.VISIBLE);
            // Open type 0 is the default. More than two sub-comments show the first two plus the
            // toggle; two or fewer show all and hide the toggle. Types 1 and 2 are handled further
            // down.
            if (replies.get(position).getCommmentOpenType() == 0) {
                if (comments.size() > 2) {
                    replies.get(position)
                            .setCommmentOpenType(0);
                    fillCommentLayout(mainheader.contentReplyLayout, position, 1);
                    mainheader.showMoreLayout.setVisibility(View.VISIBLE);
                    mainheader.showMoreText.setText("查看全部回复");
                    // Toggle handler. On the two detail screens it opens the reply page with this
                    // row's position instead of expanding.
                    mainheader.showMoreLayout
                            .setOnClickListener(new BaseOnClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    if(context instanceof BeautyContentNewActivity||context instanceof AnswerDetailActivity) {
                                        if (context instanceof AnswerDetailActivity) {
                                            StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setAction("answer_info:comment_list")
                                                    .setActionExt("serial_num", String.valueOf(position + 1))
                                                    .setPassThrough("1")
                                                    .build();
                                            FenberexStatistic.getInstance().track(statisticModel);
                                        }
                                        //跳到回复列表页具体化页面
                                        new Router("/app/post_reply").build()
                                                .withString("post_id", content.getPost().getPost_id())
                                                .withInt("position", position)
                                                .withBoolean("from_answer", context instanceof AnswerDetailActivity)
                                                .navigation(context);

                                    }else{
                                        // Elsewhere the toggle decides by child count: exactly 2
                                        // children means collapsed, so all are shown, otherwise it
                                        // goes back to two. Example with 5 sub-comments: 2, then
                                        // 5, then 2. The stored open type stays 0 either way.
                                        if (mainheader.contentReplyLayout.getChildCount() == 2) {
                                            replies.get(position)
                                                    .setCommmentOpenType(0);
                                            fillCommentLayout(mainheader.contentReplyLayout, position, 2);
                                            mainheader.showMoreText.setText("收起全部回复");
                                        } else {
                                            replies.get(position)
                                                    .setCommmentOpenType(0);
                                            fillCommentLayout(mainheader.contentReplyLayout, position, 1);
                                            mainheader.showMoreText.setText("查看全部回复");
                                        }
                                    }
                                }
                            });

                    // The row named at construction opens fully once. Type 2 is stored, all
                    // sub-comments are drawn and expandPosition is reset, so no other bind repeats
                    // this.
                    if (expandPosition == position) {
                        replies.get(position)
                                .setCommmentOpenType(2);
                        mainheader.showMoreText.setText("收起全部回复");
                        fillCommentLayout(mainheader.contentReplyLayout, position, 2);
                        mainheader.showMoreLayout.setVisibility(View.VISIBLE);
                        expandPosition = -1;
                    }
                } else {
                    replies.get(position)
                            .setCommmentOpenType(0);
                    mainheader.showMoreLayout.setVisibility(View.GONE);
                    fillCommentLayout(mainheader.contentReplyLayout, position, 0);
                }
            } else if (replies.get(position)
                    .getCommmentOpenType() == 1) {

                    // Types 1 and 2 redraw two or all sub-comments and leave the toggle as the
                    // holder has it.
                    fillCommentLayout(mainheader.contentReplyLayout, position, 1);

            } else if (replies.get(position)
                    .getCommmentOpenType() == 2) {

                    fillCommentLayout(mainheader.contentReplyLayout, position, 2);

            }
        }

        // Content entries whose ident is "lntext" are text; every other entry counts as a picture.
        List<ContentModel> contents = model.getContent();
        SpannableString span;

        List<String> picPaths = new ArrayList<String>();

        String smallpic = "";
        String lnText = "";
        if (contents != null && contents.size() > 0) {

            for (int i = 0; i < contents.size(); i++) {
                if ("lntext".equalsIgnoreCase(contents.get(i).getIdent())) {
                    // Text pieces are joined with <br>, and only the entry at index 0 gets none.
                    // Example: text a, picture, text b gives a<br>b. A picture first, then text c,
                    // gives <br>c.
                    lnText += i == 0 ? contents.get(i).getT() : "<br>" + contents.get(i).getT();
                    continue;
                }
                // Only the first picture's u_j becomes the thumbnail. Every picture's url is
                // collected, which gives the count shown later.
                if (picPaths.size() == 0)
                    smallpic = contents.get(i).getU_j();
                picPaths.add(contents
                        .get(i).getUrl());
            }

            // Newlines are turned into <br> too, so the text goes through the HTML and face
            // conversion as one markup string.
            span = FaceConversionUtil.getInstance().toHtmlSpannable(context, mainheader.contentText.getTextSize(),
                    lnText.replaceAll("\n", "<br>"));
            mainheader.contentText.setText(span);
            // A tap on the text repeats the row-tap logic, but without the throttle.
            mainheader.contentText.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    // Own reply: the popup gets the displayed text as the text to copy.
                    if (model.getUid().equals(UserDataSource.getInstance().getUser().getUid())) {
                        showSelfReplyPopup(model, position, mainheader.contentText.getText().toString());
                    } else {
                        if(context instanceof BeautyContentNewActivity||context instanceof AnswerDetailActivity) {
                            if (context instanceof AnswerDetailActivity) {
                                StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setAction("answer_info:comment_list")
                                        .setActionExt("serial_num", String.valueOf(position + 1))
                                        .setPassThrough("1")
                                        .build();
                                FenberexStatistic.getInstance().track(statisticModel);
                            }
                            new Router("/app/post_reply").build().
                                    withString("post_id", content.getPost().getPost_id()).
                                    withBoolean("from_answer", context instanceof AnswerDetailActivity).
                                    navigation(context);
                        }else{
                            if (Tools.isLogin(activity)) {
                                if (TextUtils.isEmpty(model.forbid_type)
                                        || "0".equals(model.forbid_type)) {
                                    replyCallback.showReply(1, model.getReply_id(), mainheader.nameText.getText().toString(),
                                            "", position, "0");
                                }

                            }
                        }

                    }
                }
            });
            // The reply button follows the same routing, but it also skips the reply box for one's
            // own reply. The button is hidden in that case just below.
            mainheader.replyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(context instanceof BeautyContentNewActivity||context instanceof AnswerDetailActivity) {
                        if (context instanceof AnswerDetailActivity) {
                            StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setAction("answer_info:comment_list")
                                    .setActionExt("serial_num", String.valueOf(position + 1))
                                    .setPassThrough("1")
                                    .build();
                            FenberexStatistic.getInstance().track(statisticModel);
                        }
                        new Router("/app/post_reply").build().
                                withString("post_id", content.getPost().getPost_id()).
                                withBoolean("from_answer", context instanceof AnswerDetailActivity).
                                navigation(context);
                    }else{
                        if (Tools.isLogin(activity)) {
                            if (TextUtils.isEmpty(model.forbid_type)
                                    || "0".equals(model.forbid_type)) {
                                if (!model.getUid()
                                        .equals(UserDataSource.getInstance().getUser()
                                                .getUid())) {

                                    replyCallback.showReply(1, model.getReply_id(), mainheader.nameText.getText().toString(),
                                            "", position, "0");
                                }
                            }
                        }
                    }
                }
            });

            // The reply button and its separator are hidden on the signed-in user's own replies.
            // These views and the text listeners above are set only when the reply has content
            // entries.
            if (model.getUid()
                    .equals(UserDataSource.getInstance().getUser().getUid())) {
                mainheader.replyText.setVisibility(View.GONE);
                mainheader.replyLine.setVisibility(View.GONE);
            } else {
                mainheader.replyText.setVisibility(View.VISIBLE);
                mainheader.replyLine.setVisibility(View.VISIBLE);
            }

        }

        // 处理图片
        if (picPaths.size() > 0) {
            // With at least one picture, only the first is drawn, with corner radius 5, and the
            // count label covers all of them.
            mainheader.contentPicLayout.setVisibility(View.VISIBLE);

             Tools.displayRadius(context, smallpic, mainheader.picsImage, 5);

            mainheader.picsImage.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    // Paths are rebuilt from the model at tap time using the same non-lntext rule
                    // as picPaths at bind.
                    List<ContentModel> contentModels = model.getContent();
                    ArrayList<String> paths = new ArrayList<String>();

                    for (int i = 0; i < contentModels.size(); i++) {
                        if (!"lntext".equalsIgnoreCase(contentModels.get(i).getIdent()))
                            paths.add(contentModels.get(i).getUrl());
                    }

                    //动画效果
                    int location[] = new int[2];
                    // The thumbnail's screen position and size go to the viewer, which opens at
                    // index 0 with a scale-up animation from the thumbnail's center.
                    v.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    int w = v.getWidth();
                    int h = v.getHeight();

                    new Router("/app/image_showe").build().
                            withInt("index",0).
                            withStringArrayList("simple_list",paths).
                            withInt("x",x).
                            withInt("y",y).
                            withInt("w",w).
                            withInt("h",h).
                            withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth()/2, v.getHeight()/2,0,0)).
                            navigation(context);
                }
            });

            // The label is the picture count followed by 张; for example, 3 pictures give "3张".
            mainheader.picsNumText.setText(String.valueOf(picPaths
                    .size()) + "张");

        } else
            mainheader.contentPicLayout.setVisibility(View.GONE);

        // The bottom bar follows the sub-comment container: when the container is gone, the bar is
        // hidden too.
        if (mainheader.contentReplyLayout.getVisibility() == View.GONE)
            mainheader.otherBottomLayout.setVisibility(View.GONE);

    }

    /**
     * 填充回复内容
     *
     * @param dataLayout
     * @param openType   默认为0 1为展开两条，2为展开全部
     */

    private void fillCommentLayout(LinearLayout dataLayout, int pos,
                                   int openType) {

        // 移除原先的子视图
        dataLayout.removeAllViews();


        // Rebuilds dataLayout from the list in its R.id.tag_object tag; pos is the reply's adapter
        // position and is kept by each ContentClickSpan. openType 1 adds the first two rows, while
        // 0 and 2 add all. Example: 5 sub-comments with openType 1 add rows 0 and 1, then return
        // while handling row 2.
        List<ReplyCommentModel> datas = (List<ReplyCommentModel>) dataLayout.getTag(R.id.tag_object);

        for (int i = 0; i < datas.size(); i++) {

            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            SyTextView contentTextView = new SyTextView(context);
            // The view id is the sub-comment index, which ContentClickSpan uses to look up the
            // entry again. Ids are unique only within this row list.
            contentTextView.setId(i);
            // Web URLs in the text become tappable links as well.
            contentTextView.setAutoLinkMask(Linkify.WEB_URLS);
            contentTextView
                    .setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentTextView.setTextColor(context.getResources().getColor(
                    R.color.color_151515));
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

            // Content and user name of the model entry are replaced in place with their HTML forms
            // before the text is built.
            datas.get(i)
                    .setContent(
                            datas.get(i)
                                    .getContentHtml());

            datas.get(i)
                    .setUser_name(
                            datas.get(i)
                                    .getUserNameHtml());

            SpannableString span;
            // Anonymous entries print the anonymity label in place of the name. The separator is a
            // space when the content holds both 回复 and a colon, and ":" otherwise.
            if ("1".equals(datas.get(i).getAnonymous())) {
                span = FaceConversionUtil.getInstance()
                        .toHtmlSpannable(context,
                                contentTextView.getTextSize(),
                                context.getResources()
                                        .getString(R.string.anonymity_name)
                                        + (datas.get(i).getContent().contains("回复")
                                        && datas.get(i).getContent().contains(":") ? " " : ":") + datas.get(i).getContent());

                // 为匿名者添加处理
                NameClickSpan nCspan = new NameClickSpan(true,
                        datas.get(i).getCertified_type(),
                        datas.get(i).getCertified_id(),
                        datas.get(i).getUid());
                // Each setSpan sits in try/catch, so an offset beyond the converted text leaves
                // that style off instead of failing the bind.
                try {
                    span.setSpan(nCspan,
                            0,
                            context.getResources()
                                    .getString(R.string.anonymity_name)
                                    .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }

                ContentClickSpan cspan = new ContentClickSpan(datas.get(i)
                        .getContent(), pos, contentTextView);
                try {
                    // Offsets count the label, then one separator character. The click span starts
                    // after the separator, and the color span starts at it.
                    span.setSpan(
                            cspan,
                            context.getResources()
                                    .getString(R.string.anonymity_name)
                                    .length() + 1, span.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    span.setSpan(
                            new ForegroundColorSpan(context.getResources().getColor(R.color.main_item_title)),
                            context.getResources()
                                    .getString(R.string.anonymity_name)
                                    .length(), span.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


                } catch (Exception e) {
                }

                /*SET中间的文字颜色*/
                if (datas.get(i).getContent().contains("回复") && datas.get(i).getContent().contains(":")) {
                    try {
                        // For reply lines, the replied-to name is colored from label length + 3,
                        // past the separator and 回复, up to the colon.
                        span.setSpan(
                                new ForegroundColorSpan(context.getResources().getColor(R.color.topbar_title)),
                                context.getResources().getString(R.string.anonymity_name).length() + 3,
                                context.getResources().getString(R.string.anonymity_name).length() + 1 + datas.get(i).getContent()
                                        .indexOf(":"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                    }
                }


                // After building, the entry's name becomes the anonymity label, so a reply started
                // from this sub-comment addresses that label.
                datas.get(i)
                        .setUser_name(
                                context.getResources()
                                        .getString(R.string.anonymity_name));

            } else {
/*:和中间字相连样式*/
                span = FaceConversionUtil
                        .getInstance()
                        .toHtmlSpannable(
                                context,
                                contentTextView.getTextSize(),
                                datas.get(i).getUser_name()
                                        + (datas.get(i).getContent().contains("回复") && datas.get(i).getContent().contains(":") ? " " : ":") + datas.get(i).getContent());

                // Named author: the name span covers the whole user name and opens the profile.
                NameClickSpan nCspan = new NameClickSpan(false,
                        datas.get(i).getCertified_type(),
                        datas.get(i).getCertified_id(),
                        datas.get(i).getUid());
                try {
                    span.setSpan(nCspan,
                            0,
                            datas.get(i).getUser_name()
                                    .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }

                ContentClickSpan cspan = new ContentClickSpan(datas.get(i)
                        .getContent(), pos, contentTextView);


                try {
                    // Example with name abc and content 回复bob:hi: the text is "abc 回复bob:hi". The
                    // click span covers index 4 to the end, and the content color starts at 3.
                    span.setSpan(
                            cspan,
                            datas.get(i).getUser_name()
                                    .length() + 1, span.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    span.setSpan(
                            new ForegroundColorSpan(context.getResources().getColor(R.color.main_item_title)),
                            datas.get(i).getUser_name()
                                    .length(), span.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                } catch (Exception e) {
                }
                /*SET中间的文字颜色*/

                if (datas.get(i).getContent().contains("回复") && datas.get(i).getContent().contains(":")) {
                    try {
                        // Continuing that example, indexOf(":") in the content is 5. topbar_btn
                        // colors 3 to 6, the space and 回复, and topbar_title colors 6 to 9, which
                        // is bob.
                        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.topbar_btn)), datas.get(i).getUser_name()
                                .length(), datas.get(i).getUser_name()
                                .length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.topbar_title)), datas.get(i).getUser_name()
                                .length() + 3, datas.get(i).getUser_name()
                                .length() + 1 + datas.get(i).getContent().indexOf(":"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    } catch (Exception e) {
                    }
                }
            }

            // LinkMovementMethod makes the clickable spans and auto links respond to taps.
            contentTextView.setText(span);
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            rowLayout.addView(contentTextView);
            // The first row gets no top padding and later rows get 5 dp; every row gets 5 dp on
            // the left.
            rowLayout.setPadding(SystemUtils.dip2px(context, 5), i == 0 ? 0 : SystemUtils.dip2px(context, 5), 0, 0);

            // 只展开两条时，第三条起不再处理
            if (openType != 2 && openType != 0 && i >= 2) {
                return;
            }
            dataLayout.addView(rowLayout);

        }
    }


    /**
     * Bottom popup for one's own reply with copy, delete and cancel. It is anchored to parentView,
     * which onCreateViewHolder records, so it needs at least one created row.
     */
    private void showSelfReplyPopup(final ReplyModel model, final int position, final String copyText) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.reply_self_content_pop, null, false);


        // Each call inflates a fresh layout, full width and wrapped height, and stores the popup
        // in the shared field.
        popupWindow = new SupportPopupWindow(
                view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        SyTextView copy = (SyTextView) view.findViewById(R.id.copy);
        SyTextView delete = (SyTextView) view.findViewById(R.id.delete);
        SyTextView cancel = (SyTextView) view.findViewById(R.id.cancel);
        copy.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Copy puts the text captured when the popup opened on the clipboard as plain
                // text.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", copyText));
                popupWindow.dismiss();
            }
        });

        delete.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The delete request carries the reply's post id and reply id.
                HttpManager.send(new DelPostReplyRequest(model.getPost_id(), model.getReply_id(), new HttpResponse.Listener<String>() {
                    @Override
                    public void onResponse(HttpResponse<String> response) {
                        ToastUtils.showShortToast(context, response.result);
                        if (response.isSuccess()) {
                            // Removal is by object, not index, so the right reply leaves the list
                            // even if positions shifted since the popup opened.
                            replies.remove(model);
                        }
                        // 回复消息修改了
                        notifyDataSetChanged();
                        if (replyCallback != null)
                            replyCallback.refresh();
                    }
                }));
                // The reply leaves the list only when the server confirms the delete. The list is
                // redrawn, and the host refreshed, inside the response, whose result text is shown
                // as the toast.
                popupWindow.dismiss();
            }
        });

        cancel.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 设置点击外部可关闭
        popupWindow.setOutsideTouchable(true);
        // Focusable together with outside-touchable lets an outside tap or the back key close the
        // popup.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same layout for one's own sub-comment: copy and its divider are hidden and delete is
     * relabeled. The delete itself is left to IReply.showDel with the comment id.
     */
    private void showDeleteReplyPopup(final String commentId, final int position) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.reply_self_content_pop, null, false);

        popupWindow = new SupportPopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        SyTextView copy = (SyTextView) view.findViewById(R.id.copy);
        SyTextView delete = (SyTextView) view.findViewById(R.id.delete);
        SyTextView deleteLine = (SyTextView) view.findViewById(R.id.delete_line);
        SyTextView cancel = (SyTextView) view.findViewById(R.id.cancel);
        copy.setVisibility(View.GONE);
        deleteLine.setVisibility(View.GONE);
        delete.setText("删除回复");
        delete.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                replyCallback.showDel(commentId);
                popupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 设置点击外部可关闭
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Contract for objects stored as the tag of sub-comment rows. onBindViewHolder calls recycle
     * on each of them before the rows are rebuilt.
     */
    public static interface IPool {
        public void recycle();
    }

    /**
     * Records the parent so the popups have a window anchor; each new holder replaces it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parentView = parent;
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.beauty_content_reply_item, parent, false));
    }

    ViewGroup parentView;

    /**
     * Appends a page. Content, reply_shensu and reply_top are taken only while the list is empty;
     * later calls append only getReply(), which must not be null. The counts are never reset here,
     * and the caller must notify the adapter.
     */
    public void setData(BeautyContentModel data) {
        if (replies.size() <= 0) {
            this.content = data;
            if (data.reply_shensu != null) {
                if(data.reply_shensu.size()>0){
                    shensuCount=data.reply_shensu.size();
                }
                replies.addAll(data.reply_shensu);
            }
            if (data.getReply_top() != null) {
                if(data.getReply_top().size()>0){
                    hotReplyCount=data.getReply_top().size();
                }
                replies.addAll(data.getReply_top());
            }

        }
        replies.addAll(data.getReply());

    }

    /**
     * Like setData, but the first fill is cut to maxSize rows. Example: 2 reply_shensu, 2
     * reply_top and 5 replies with maxSize 3 keep both reply_shensu rows and the first top reply.
     * Later calls append every reply with no limit.
     */
    public void setDataLimited(BeautyContentModel data, int maxSize) {
        if (replies.size() > 0) {
            replies.addAll(data.getReply());

        }else{
            this.content = data;
            if (data.reply_shensu != null) {
                if(data.reply_shensu.size()>0){
                    shensuCount=data.reply_shensu.size();
                }
                replies.addAll(data.reply_shensu);
            }
            if (data.getReply_top() != null) {
                if(data.getReply_top().size()>0){
                    hotReplyCount=data.getReply_top().size();
                }
                replies.addAll(data.getReply_top());
            }
            replies.addAll(data.getReply());

            if (replies.size()> maxSize) {
                // Clearing the subList view removes those entries from replies itself.
                replies.subList(maxSize, replies.size()).clear();
            }
        }


    }

    public void setAnswerMode(boolean answerMode) {
        this.answerMode = answerMode;
    }


}
