/*
 * Backs a list of replies to one post. Rows come in three sections: appeal replies first, then top
 * replies, then ordinary replies, with shensuCount and topReplyCount marking where each section
 * ends. getView binds each row's author header, badge, like and reward controls, nested comments
 * and body. The nested comments are drawn by fillCommentLayout, and their collapsed or expanded
 * state is stored on each ReplyModel. Taps either go back to the host through IReply or open
 * screens through Router paths. Static pools keep body text and image views for reuse, and
 * clearPools empties them.
 */
package com.selvarix.soyoungapp.main;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.ActivityOptionsCompat;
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
import android.widget.BaseAdapter;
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
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.ContentModel;
import com.selvarix.soyoungapp.model.ReplyCommentModel;
import com.selvarix.soyoungapp.model.ReplyModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.comment.AddPostFavoritesReplyRequest;
import com.selvarix.soyoungapp.net.comment.DelPostReplyRequest;
import com.selvarix.soyoungapp.projecttreasures.videodetail.VideoStatistic;
import android.support.v4.util.Pools;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.htmltextview.LinkMovementMethodExt;
import com.selvarix.soyoungapp.widget.htmltextview.URLImageParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BeautyContentNewAdapter extends BaseAdapter {
    /**
     * Used for inflation and resources, and cast to Activity for the delete dialog and the screen
     * width, so it must be an Activity in practice.
     */
    Context   context;
    LayoutInflater inflater;
    /**
     * Flat row list in the order appeals, top replies, then normal replies; list positions and row
     * positions are the same index.
     */
    List<ReplyModel> replies = new ArrayList<>();
    /**
     * The value "7" switches the reward screens to doctor-circle source types; any other value
     * uses the post-comment types.
     */
    public  String contentType = "";


    int clickCount = 0;
   /**
    * Grows by one for each image view built and is never reset, so image view ids keep rising
    * across binds.
    */
   int imageIndex = 0;

    BeautyContentModel beautyContent;
    /**
     * Overwritten on every bind with the nested comments of the row being bound.
     */
    List<ReplyCommentModel> commentList;
    Activity activity;
    /**
     * Index in replies of the reply whose like response is being handled; handleLike sets it just
     * before calling likeListener, which writes the new count there.
     */
    int clickedPosition = 0;
    /**
     * Rows at indices below shensuCount are appeals; rows from shensuCount up to shensuCount +
     * topReplyCount are top replies.
     */
    int shensuCount = 0; //申诉回复数量
    int topReplyCount = 0; //热门回复数量
    /**
     * Replaced by a new list for each row that has structured content, so every image listener of
     * one row shares that row's list.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    boolean   replyFlag = false;
    /**
     * Stays null until setStatistic is called; handleLike only reports clicks when it is set.
     */
    FenberexStatistic.Builder statistic;

    IReply replyCallback;

    /**
     * Implemented by the host screen. showReply takes commentType 1 for a reply to a row and 2 for
     * a reply to a nested comment; refresh runs after every delete response.
     */
    public interface IReply{
        void showDel(String comment_id);
        void showReply(int commentType,String filed_str,String user_name,String comment_dest_id,int position,String escalateyn);
        void refresh();
    }

    /**
     * Builds the flat list once. getReply() must not be null, since addAll throws on a null
     * collection. The section counts stay 0 when their lists are null or empty.
     */
    public BeautyContentNewAdapter(BeautyContentModel beautyContent, Context context, IReply replyCallback, Activity activity) {

        if(beautyContent.reply_shensu != null){
            if(beautyContent.reply_shensu.size() > 0){
                shensuCount = beautyContent.reply_shensu.size();
            }
            replies.addAll(beautyContent.reply_shensu);
        }
        if(beautyContent.getReply_top() != null){
            if(beautyContent.getReply_top().size() > 0){
                topReplyCount = beautyContent.getReply_top().size();
            }
            replies.addAll(beautyContent.getReply_top());
        }
        replies.addAll(beautyContent.getReply());
        this.beautyContent = beautyContent;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.activity = activity;
        this.replyCallback = replyCallback;
    }


    /**
     * Optional; without it like clicks are not reported.
     */
    public void setStatistic(FenberexStatistic.Builder statistic){
        this.statistic = statistic;
    }

    /**
     * Appends one page of ordinary replies. When the list is empty, the appeal and top sections
     * are prepended again first so the section counts still match the rows. Example: an empty list
     * with 2 appeals, 1 top reply and a page of 10 gives 13 rows, shensuCount 2 and topReplyCount
     * 1.
     */
    public void addReplies(List<ReplyModel> replies){

        if(this.replies.size() <= 0) {
            if (beautyContent.reply_shensu != null) {
                if (beautyContent.reply_shensu.size() > 0) {
                    shensuCount = beautyContent.reply_shensu.size();
                }
                this.replies.addAll(beautyContent.reply_shensu);
            }
            if (beautyContent.getReply_top() != null) {
                if (beautyContent.getReply_top().size() > 0) {
                    topReplyCount = beautyContent.getReply_top().size();
                }
                this.replies.addAll(beautyContent.getReply_top());
            }
        }
        this.replies.addAll(replies);
    }

    /**
     * Returns the live list, so any change the caller makes changes the adapter's rows directly.
     */
    public  List<ReplyModel> getReplies() {
        return replies;
    }

    @Override
    public int getCount() {
        if (replies == null) {
            return 0;
        }
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for positions outside the list.
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when a row is deleted.
        return position;
    }

    /**
     * Set as the tag of a pooled view; recycle hands the wrapper back to its static pool.
     */
    public interface IPool {
        void recycle();
    }

    /**
     * Wraps a SyTextView set up with line spacing, link color and LinkMovementMethod. The view's
     * tag is this wrapper, so getView can find and recycle it. The pool holds at most 10 entries,
     * and releases beyond that are dropped.
     */
    private static class TextViewPool implements IPool {
        private static final Pools.SynchronizedPool<TextViewPool> POOL = new Pools.SynchronizedPool<>(10);
        public SyTextView textView;

        private TextViewPool(Context context) {
            textView = new SyTextView(context);
            textView.setLineSpacing(8f, 1f);
            textView.setLinkTextColor(context.getResources().getColor(R.color.topbar_btn));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setTag(this);
        }

        /**
         * Reuses a pooled wrapper when there is one; a reused view keeps the context it was first
         * built with, not the one passed here.
         */
        public static TextViewPool obtain(Context context) {
            TextViewPool pool = POOL.acquire();
            return pool == null ? new TextViewPool(context) : pool;
        }

        /**
         * Drains the pool by acquiring until it returns null; the drained wrappers are left for
         * garbage collection.
         */
        public static void clearPool() {
            while (POOL.acquire() != null) {
            }
        }

        @Override
        public void recycle() {
            POOL.release(this);
        }
    }

    /**
     * Same pattern as TextViewPool with a capacity of 2, but it does not set itself as its view's
     * tag.
     */
    private static class ImageViewPool implements IPool {
        private static final Pools.SynchronizedPool<ImageViewPool> POOL = new Pools.SynchronizedPool<>(2);
        public ImageView imageView;

        private ImageViewPool(Context context) {
            imageView = new ImageView(context);
        }

        public static ImageViewPool obtain(Context context) {
            ImageViewPool pool = POOL.acquire();
            return pool == null ? new ImageViewPool(context) : pool;
        }

        public static void clearPool() {
            while (POOL.acquire() != null) {
            }
        }

        @Override
        public void recycle() {
            POOL.release(this);
        }
    }

    /**
     * Holds no view and has no obtain method, so its pool only gains entries through recycle;
     * clearPools empties it.
     */
    private static class DividerPool implements IPool {
        private static final Pools.SynchronizedPool<DividerPool> POOL = new Pools.SynchronizedPool<>(2);

        public static void clearPool() {
            while (POOL.acquire() != null) {
            }
        }

        @Override
        public void recycle() {
            POOL.release(this);
        }
    }

    /**
     * Same shape as DividerPool with a capacity of 5.
     */
    private static class LinearLayoutPool implements IPool {
        private static final Pools.SynchronizedPool<LinearLayoutPool> POOL = new Pools.SynchronizedPool<>(5);

        public static void clearPool() {
            while (POOL.acquire() != null) {
            }
        }

        @Override
        public void recycle() {
            POOL.release(this);
        }
    }

    /**
     * The pools are static and shared by every adapter instance, so this drops pooled views and
     * the contexts they hold for all of them.
     */
    public static void clearPools() {
        DividerPool.clearPool();
        LinearLayoutPool.clearPool();
        TextViewPool.clearPool();
        ImageViewPool.clearPool();
    }

    /**
     * Reuses convertView through the ViewHolder tag. Every visible state is reset on each bind,
     * because a recycled row still carries state from whatever position it showed last.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A null parent means the layout root's XML layout params are not applied when it is
            // inflated.
            convertView = inflater.inflate(R.layout.beauty_content_item, null);
            holder = new ViewHolder();
            holder.normalDivider = convertView.findViewById(R.id.normal_divider);
            holder.hotReplyText = convertView.findViewById(R.id.hot_reply_txt);
            holder.hotDivider = convertView.findViewById(R.id.hot_divider);
            holder.totalLayout = convertView.findViewById(R.id.total_ll);

            holder.isMyView = convertView.findViewById(R.id.isMy);
            holder.certifiedIcon = convertView.findViewById(R.id.certified_type);
            holder.headImage = convertView.findViewById(R.id.head);
            holder.nameText = convertView.findViewById(R.id.name);
            holder.detailsText = convertView.findViewById(R.id.details);
            holder.contentsLayout = convertView.findViewById(R.id.contents_layout);
            holder.commentCountText = convertView.findViewById(R.id.comment_cnt);
            holder.viewCountText = convertView.findViewById(R.id.view_cnt);
            holder.delText = convertView.findViewById(R.id.del);
            holder.otherBottom = convertView.findViewById(R.id.other_bottom);
            holder.myBottom = convertView.findViewById(R.id.my_bottom);
            holder.contentReplyLayout = convertView.findViewById(R.id.content_reply_layout);
            holder.contentReplyLayoutAll = convertView.findViewById(R.id.content_reply_layout_all);

            holder.showMoreLayout = convertView.findViewById(R.id.show_more_layout);
            holder.showMoreIcon = convertView.findViewById(R.id.show_more);
            holder.shensuLogo = convertView.findViewById(R.id.shensu_logo);
            holder.rewardIcon = convertView.findViewById(R.id.reward_icon);
            holder.rewardText = convertView.findViewById(R.id.reward_text);
            holder.upLayout = convertView.findViewById(R.id.up_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ReplyModel model = replies.get(position);

        //判断是否是普通申述的问题

            if("1".equals(model.shensu_yn)){
                // Certified type 3 gets the doctor appeal drawable and 2 the hospital one; any
                // other type leaves the background as it was.
                holder.shensuLogo.setVisibility(View.VISIBLE);
                if("3".equals(model.getCertified_type())){
                    holder.shensuLogo.setBackground(ResUtils.getDrawable(R.drawable.shensu_doc));
                }else if("2".equals(model.getCertified_type())){
                    holder.shensuLogo.setBackground(ResUtils.getDrawable(R.drawable.shensu_hos));
                }
            }else{
                holder.shensuLogo.setVisibility(View.GONE);
            }


        //1.隐藏所有的分割线
        //2.如果是第一个不显示上面加线的布局

        if(position == 0){
            // The first row never shows a divider or section label.
            holder.normalDivider.setVisibility(View.GONE);
            holder.hotDivider.setVisibility(View.GONE);
        }else{
            // Default for the other rows; the two section checks below may replace it.
            holder.normalDivider.setVisibility(View.VISIBLE);
            holder.hotDivider.setVisibility(View.GONE);
            //1.显示申述的时候只有一条线
            if(shensuCount  ==  position){
                // The row at index shensuCount is the first one after the appeals, for example row
                // 2 when there are 2 appeals. The label text is set but hidden, and only the
                // section divider shows.
                holder.hotReplyText.setText("以上为医院申诉内容");
                holder.hotReplyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.hotReplyText.setVisibility(View.GONE);
                holder.normalDivider.setVisibility(View.GONE);
                holder.hotDivider.setVisibility(View.VISIBLE);
            }
            //2.热门回复
            if(topReplyCount > 0){
                // The first row after the top replies. Example: 2 appeals and 3 top replies put
                // the hot-reply label and divider on row 5.
                if(shensuCount + topReplyCount == position){//热门回复之后的第一条
                    holder.hotReplyText.setText("以上是热门评论");
                    holder.hotReplyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hot_reply, 0, 0, 0);
                    holder.hotReplyText.setCompoundDrawablePadding(SystemUtils.dip2px(context,3));
                    holder.hotReplyText.setVisibility(View.VISIBLE);
                    holder.normalDivider.setVisibility(View.GONE);
                    holder.hotDivider.setVisibility(View.VISIBLE);
                }
            }

        }



        // Badge by certified type: 1 is a talent badge, with daren_level 2 to 4 choosing a level
        // variant; 2 is an institution, with institution_type 2 choosing its own icon; 3 is a
        // doctor; anything else hides the badge.
        if(model.getCertified_type() != null && "1".equalsIgnoreCase(model.getCertified_type())){
            holder.certifiedIcon.setVisibility(View.VISIBLE);
            int certifiedDaren = R.drawable.certificed_daren;

            if ("2".equals(model.daren_level)) {
                certifiedDaren = R.drawable.certificed_daren_lever1;
            }else if("3".equals(model.daren_level)){
                certifiedDaren = R.drawable.certificed_daren_lever2;
            }else if("4".equals(model.daren_level)){
                certifiedDaren = R.drawable.certificed_daren_lever3;
            }
            holder.certifiedIcon.setImageResource(certifiedDaren);
        }else if(model.getCertified_type() != null && "2".equalsIgnoreCase(model.getCertified_type())){
            holder.certifiedIcon.setVisibility(View.VISIBLE);

            int certifiedDaren = 0;
            if ("2".equals(model.institution_type)) {
                certifiedDaren = R.drawable.shengmei_r_icon;
            } else {
                certifiedDaren = R.drawable.certificed_hos_doc;
            }
            holder.certifiedIcon.setImageResource(certifiedDaren);
        }else if(model.getCertified_type() != null && "3".equalsIgnoreCase(model.getCertified_type())){
            holder.certifiedIcon.setVisibility(View.VISIBLE);
            holder.certifiedIcon.setImageResource(R.drawable.certificed_hos_doc);
        }
        else{
            holder.certifiedIcon.setVisibility(View.GONE);
        }

        // Anonymous replies never show a badge, whatever their type.
        if("1".equals(model.getAnonymous())){
            holder.certifiedIcon.setVisibility(View.GONE);
        }

        // Shown by default; hidden at the end of the bind when both the delete text and the nested
        // reply layout are gone.
        holder.otherBottom.setVisibility(View.VISIBLE);
        // Only the logged-in user's own reply offers delete; the uid comparison ignores case.
        if (!TextUtils.isEmpty(model.getUid()) && model.getUid().equalsIgnoreCase(
                UserDataSource.getInstance().getUid())) {
            holder.delText.setVisibility(View.VISIBLE);
        } else {
            holder.delText.setVisibility(View.GONE);
        }

        // Delete first asks for confirmation, then sends DelPostReplyRequest. The result text is
        // toasted whatever the outcome. The list refresh and the host refresh also run whatever
        // the outcome.
        holder.delText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                AlertDialogCommonUtil.showTwoButtonDialogRes((Activity) context, R.string.isdel,
                        R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HttpManager.send(
                                        new DelPostReplyRequest(model.getPost_id(), model.getReply_id(),
                                                new HttpResponse.Listener<String>() {
                                                    @Override
                                                    public void onResponse(
                                                            HttpResponse<String> response) {
                                                        ToastUtils.showToast(context,
                                                                response.result);
                                                        if (response.isSuccess()) {
                                                            // The row is found again by the model rather than by
                                                            // position, because the list may have changed while
                                                            // the request was running; if the model is gone,
                                                            // nothing is removed.
                                                            int index = replies.indexOf(model);
                                                            if (index >= 0) {
                                                                replies.remove(index);
                                                                // Keeps the section boundaries right. Example: with
                                                                // 2 appeals and 3 top replies, removing index 3
                                                                // lowers topReplyCount to 2, and removing index 1
                                                                // lowers shensuCount to 1.
                                                                if (index < shensuCount) {
                                                                    shensuCount--;
                                                                } else if (index < shensuCount + topReplyCount) {
                                                                    topReplyCount--;
                                                                }
                                                            }
                                                        }
                                                        BeautyContentNewAdapter.this.notifyDataSetChanged();
                                                        if(replyCallback != null) replyCallback.refresh();

                                                    }
                                                }));
                            }
                        }, false);
            }
        });
        if (beautyContent.getPost().getUid().equalsIgnoreCase(model.getUid())) {
            if ("1".equals(model.getAnonymous())) {
            }
        }
        // The "is mine" marker is hidden on every row.
        holder.isMyView.setVisibility(View.GONE);
        // Listeners are cleared so a recycled row cannot open another user's profile from an
        // anonymous reply.
        if ("1".equals(model.getAnonymous())) {
            holder.headImage.setImageResource(R.drawable.icon_anonymity);
            holder.nameText.setText(R.string.anonymity_name);
            holder.nameText.setOnClickListener(null);
            holder.headImage.setOnClickListener(null);
        } else {
            Avatar avatar = model.getAvatar();
            if (avatar != null) {
                Tools.displayImageHead(context, avatar.getU(), holder.headImage);
            } else {
                Tools.displayImageHead(context, "",
                        holder.headImage);
            }
            holder.nameText.setText(model.getUser_name());
            // Name and avatar both open the profile screen with the reply's certified type,
            // certified id and uid.
            holder.nameText.setOnClickListener(new GotoInfoCenter(model.getCertified_type(),
                model.getCertified_id(), model.getUid()));
            holder.headImage.setOnClickListener(new GotoInfoCenter(model.getCertified_type(),
                    model.getCertified_id(), model.getUid()));
        }

        // Tapping the row opens the reply composer only for a logged-in user and when forbid_type
        // is empty or "0". The name is read from nameText, so anonymous rows pass the anonymity
        // label.
        holder.totalLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (Tools.isLogin(activity)) {
                    if(TextUtils.isEmpty(model.forbid_type) || "0".equals(model.forbid_type)){
                        //--------------------------处理评论逻辑，想此回复
                        replyCallback.showReply(1,model.getReply_id(),holder.nameText.getText().toString(),"",position,"0");
                    }
                }
            }
        });



        // Shows the city followed by the relative time, or the time alone when there is no city.
        holder.detailsText.setText(
                   TextUtils.isEmpty(model.getCity()) ? DateDistance.getDistanceText(model.getCreate_date())
                        : model.getCity() + " " + DateDistance.getDistanceText(model.getCreate_date()));

        // The count shows only when it is non-empty and not "0"; visibility is only changed when
        // it actually differs.
        String likeCount = model.getDing_cnt();
        if (!TextUtils.isEmpty(likeCount) && !"0".equals(likeCount)) {
            if (holder.upLayout.likeCntText.getVisibility() != View.VISIBLE) {
                holder.upLayout.likeCntText.setVisibility(View.VISIBLE);
            }
            holder.upLayout.likeCntText.setText(likeCount);
        } else {
            if (holder.upLayout.likeCntText.getVisibility() != View.GONE) {
                holder.upLayout.likeCntText.setVisibility(View.GONE);
            }
        }

        // Needs forbid_type to be exactly "0", so a null or empty value hides the like button even
        // though it still allows replies.
        holder.upLayout.setVisibility("0".equals(model.forbid_type)?View.VISIBLE:View.GONE);
        // The tag on likeCntText holds the liked state as "1" or "0". handleLike reads it instead
        // of the model, so an optimistic like counts at once. The click stream under it takes only
        // the first click in each 900 ms window.
        if (model.getIs_favor() == 1) {
            holder.upLayout.likeImage.setImageResource(R.drawable.liked_content);
            holder.upLayout.likeCntText.setTag("1");
        } else {
            holder.upLayout.likeImage.setImageResource(R.drawable.my_like);
            holder.upLayout.likeCntText.setTag("0");
        }
        // 点赞点击，900ms 内只响应一次
        RxView.clicks(holder.upLayout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(object -> handleLike(position, model, holder, object));


        //设置打赏文案
        if(!TextUtils.isEmpty(model.reward_counter) && !"0".equals(model.reward_counter)){
            // Tapping the reward count opens the reward list for this reply, as a doctor-circle
            // comment when contentType is "7" and as a post comment otherwise.
            holder.rewardText.setVisibility(View.VISIBLE);
            holder.rewardText.setText(model.reward_counter+"人已打赏");
            holder.rewardText.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/reward_list").build().withString("source_id", model.getReply_id())
                            .withString("source_type", "7".equals(contentType)?"doctor_circle_comment":"post_comment").navigation(context);
                }
            });
        }else{
            holder.rewardText.setVisibility(View.GONE);
        }

        //打赏图标
        holder.rewardIcon.setText(model.reward_counter);
        // The reward icon shows the raw counter and follows the same forbid_type "0" rule as the
        // like button.
        holder.rewardIcon.setVisibility("0".equals(model.forbid_type)?View.VISIBLE:View.GONE);
        // Once the user has rewarded, the icon switches drawable and stops taking taps. Otherwise
        // a tap opens the reward screen with source type "4" for contentType "7" and "2" for any
        // other value.
        if(model.do_i_reward == 1){
            holder.rewardIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rewardlist_icon, 0);
            holder.rewardIcon.setOnClickListener(null);
        }else{
            holder.rewardIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.rewardlist_unreward, 0);
            holder.rewardIcon.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (Tools.isLogin(activity)) {
                        // This self-check uses exact equals, unlike the case-insensitive check
                        // used for delete.
                        if(model.getUid().equals(UserDataSource.getInstance().getUid())){
                            ToastUtils.showToast(context, "不能给自己打赏哦~");
                        }else {
                            new Router("/app/reward").build().withString("source_id", model.getReply_id())
                                    .withString("source_type", "7".equals(contentType)?"4":"2").withString("reward_uid", model.getUid())
                                    .withString("avatar", model.getAvatar() != null ? model.getAvatar().getU() : "").withString("name",
                                    "1".equals(model.getAnonymous()) ? "匿名用户" : model.getUser_name())
                                    .navigation(context);
                        }
                    }
                }
            });
        }
        commentList = model.getComment();

        // A final copy so the show-more listener can use the views of this bind.
        final ViewHolder finalHolder = holder;
        // Empties every old nested-comment row and recycles the tagged ones. The cast needs every
        // child to be a LinearLayout, which holds for rows made by fillCommentLayout.
        int childCount = holder.contentReplyLayout.getChildCount();
        for (int i1 = 0; i1 < childCount; i1++) {
            LinearLayout child = (LinearLayout) holder.contentReplyLayout.getChildAt(i1);
            child.removeAllViews();
            if (child.getTag() != null) {
                ((IPool) child.getTag()).recycle();
            }
        }
        // The list is stored as a view tag because fillCommentLayout reads the comments from there
        // and not from a parameter.
        if (commentList != null && commentList.size() != 0) {
            holder.contentReplyLayoutAll.setVisibility(View.VISIBLE);
            holder.contentReplyLayout.setTag(R.id.tag_object, commentList);

            // The open type means 0 for all comments shown (five or fewer, or not yet set), 1 for
            // collapsed to five and 2 for expanded. This branch handles first binds and any list
            // of more than five.
            if (replies.get(position).getCommmentOpenType() == 0 || commentList.size() > 5) {
                //判断是否大于5条
                if (commentList.size() > 5) {
                    // A list of more than five that starts at 0 begins collapsed; a stored 1 or 2
                    // is kept, so expansion survives rebinding.
                    if (replies.get(position).getCommmentOpenType() == 0) {
                        replies.get(position).setCommmentOpenType(1);
                    }
                    //展开1-5条
                    fillCommentLayout(holder.contentReplyLayout, position, replies.get(position).getCommmentOpenType());
                    // The toggle rebuilds the row through notifyDataSetChanged; the only thing it
                    // changes directly is the arrow rotation.
                    holder.showMoreLayout.setVisibility(View.VISIBLE);
                    holder.showMoreLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // Decides by the number of visible children: exactly five means the
                            // list is collapsed, so it expands. Example: 8 comments collapsed show
                            // 5 rows, the tap stores 2, and the rebind shows all 8.
                            if (finalHolder.contentReplyLayout.getChildCount() == 5) {
                                replies.get(position).setCommmentOpenType(2);
                                //有展开
                                notifyDataSetChanged();
                                ObjectAnimator animator = ObjectAnimator.ofFloat(finalHolder.showMoreIcon,"rotation", 0f, 180f);
                                animator.setDuration(500);
                                animator.start();
                            } else {
                                //收起添加的评论项
                                replies.get(position).setCommmentOpenType(1);
                                notifyDataSetChanged();
                                ObjectAnimator animator = ObjectAnimator.ofFloat(finalHolder.showMoreIcon,"rotation", 180f, 360f);
                                animator.setDuration(500);
                                animator.start();
                            }
                        }
                    });
                } else {
                    // Five or fewer comments always show in full, so the stored type is forced to
                    // 0.
                    replies.get(position).setCommmentOpenType(0);
                    holder.showMoreLayout.setVisibility(View.GONE);
                    //全加载
                    fillCommentLayout(holder.contentReplyLayout, position, 0);

                }
            } else if (replies.get(position).getCommmentOpenType() == 1) {
                // Reached only with five or fewer comments and a stored type of 1 or 2; in both
                // cases every comment is added.
                fillCommentLayout(holder.contentReplyLayout, position, 1);
            } else if (replies.get(position).getCommmentOpenType() == 2) {
                fillCommentLayout(holder.contentReplyLayout, position, 2);
            }
        } else {
            holder.contentReplyLayoutAll.setVisibility(View.GONE);
        }

        final List<ContentModel> content = model.getContent();



        // Pooled body views are released before removeAllViews, and both happen before any obtain
        // below. A pooled view that is still attached elsewhere cannot be added here.
        int count = holder.contentsLayout.getChildCount();
        for (int i1 = 0; i1 < count; i1++) {
            View child = holder.contentsLayout.getChildAt(i1);
            Object tag = child.getTag();
            if (tag != null && (tag instanceof IPool)) {
                ((IPool) tag).recycle();
            }
        }

        holder.contentsLayout.removeAllViews();

        // Built fresh on every bind and used only for the HTML content_new body.
        final SyTextView textView = new SyTextView(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(0, SystemUtils.dip2px(context, 5), 0, 0);
        textView.setLineSpacing(8f, 1f);
        textView.setTextColor(context.getResources().getColor(R.color.topbar_title));
        // Applies the same reply gate as a tap on the row.
        textView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (Tools.isLogin(activity)) {
                    if(TextUtils.isEmpty(model.forbid_type) || "0".equals(model.forbid_type)) {
                        //--------------------------处理评论逻辑，想此回复
                        replyCallback.showReply(1,model.getReply_id(),finalHolder.nameText.getText().toString(),"",position,"0");
                    }
                }
            }
        });
        // Structured content wins; content_new is used only when the structured list is null or
        // empty.
        String contentNew = model.getContent_new();
        if(content != null && content.size() > 0) {

            imageUrls = new ArrayList<>();
            for (int i1 = 0; i1 < content.size(); i1++) {


                // A piece whose ident is "lntext" (case ignored) is text. Its newlines become <br>
                // before the emoji-aware HTML conversion.
                if ("lntext".equalsIgnoreCase(content.get(i1).getIdent())) {
                    // The pooled view's text, size, color and listener are all overwritten, so
                    // nothing from its previous use remains.
                    final SyTextView StextView = TextViewPool.obtain(context).textView;
                    StextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    StextView.setPadding(0, SystemUtils.dip2px(context, 5), 0, 0);
                    StextView.setTextColor(context.getResources().getColor(R.color.topbar_title));
                    StextView.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, StextView.getTextSize(), content.get(i1).getT().replaceAll("\n", "<br>")));
                    StextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Tools.isLogin(activity)) {
                                if(TextUtils.isEmpty(model.forbid_type) || "0".equals(model.forbid_type)) {
                                    //--------------------------处理评论逻辑，想此回复
                                    replyCallback.showReply(1,model.getReply_id(),finalHolder.nameText.getText().toString(),"",position,"0");
                                }
                            }
                        }
                    });

                    holder.contentsLayout.addView(StextView);
                } else {

                    // Image height keeps the piece's aspect ratio at a width of the screen minus
                    // 30dp. Example: a 990 px width and an 800x600 piece give 990*600/800 = 742.5,
                    // truncated to 742.
                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    relativeParams.topMargin = 20;
                    // Simple mode loads the piece's getU_j image and the other mode loads getUrl.
                    // Both put getUrl into the gallery list.
                    if (Tools.isSimpleModel(context)) {
                        final ImageView imageView = ImageViewPool.obtain(context).imageView;
                        imageView.setBackgroundResource(R.drawable.load_main_background);

                        int w = Tools.getScreenWidth((Activity)context)-SystemUtils.dip2px(context,30);
                        int h = (int) ((float) (w * content.get(i1).getH()) / content.get(i1).getW());

                        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
                        imageView.setLayoutParams(relativeParams);
                        // Ids come from imageIndex and are unique within this adapter.
                        imageView.setId(imageIndex++);
                        Tools.displayImage(context, content.get(i1).getU_j(), imageView);
                        imageUrls.add(content.get(i1).getUrl());
                        imageView.setOnClickListener(new ImageClickListener(imageUrls,content.get(i1).getUrl()));
                        holder.contentsLayout.addView(imageView);
                    }else{
                        final ImageView imageView = ImageViewPool.obtain(context).imageView;
                        imageView.setBackgroundResource(R.drawable.load_main_background);
                        int w = Tools.getScreenWidth((Activity)context)-SystemUtils.dip2px(context,30);
                        int h = (int) ((float) (w * content.get(i1).getH()) / content.get(i1).getW());
                        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
                        imageView.setLayoutParams(relativeParams);
                        imageView.setId(imageIndex++);
                        Tools.displayImage(context, content.get(i1).getUrl(), imageView);
                        imageUrls.add(content.get(i1).getUrl());
                        holder.contentsLayout.addView(imageView);
                        imageView.setOnClickListener(new ImageClickListener(imageUrls,content.get(i1).getUrl()));
                    }
                }
            }
        }else if(!TextUtils.isEmpty(contentNew)) {


            // Bracketed tokens that contain ':' become 24dp emoticon img tags; tokens without ':'
            // are left alone. The file name drops the first two characters and the last one, so
            // "[:smile]" gives "smile". replace swaps every copy of the token.
            Pattern p = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(contentNew);
            while (m.find()) {
                String key = m.group();
                if(key.contains(":")) {
                    contentNew = contentNew.replace(key, "<img src=\"" + "http://static.example/assets/editor/plugins/emoticons/images/" + key.substring(2, key.length() - 1) + ".gif" + "\" style=\"width:" + SystemUtils.dip2px(context, 24) + "; height:" + SystemUtils.dip2px(context, 24) + ";\"/>");
                }
            }

            // The combined "</p><p>" must be handled first. If it were not, the separate rules
            // would turn each paragraph break into a space and not into a line break.
            contentNew = contentNew.replaceAll("</p><p>","<br>").replaceAll("<p>","").replaceAll("</p>"," ").replaceAll("\n\n\n","<br>");

            // Image sources are scanned from the unchanged content_new, so the emoticon tags
            // inserted above are not collected.
            ArrayList<String> imgSrc = new ArrayList<>();


            String tempr = model.getContent_new();
            // Each pass takes the text between the first src= and the first style marker, then
            // cuts the string past that marker so the next pass finds the next image. The loop
            // ends when either marker is missing.
            while(tempr.contains("src=") && tempr.contains("\" style=\"width")){
                int srcIndex = tempr.indexOf("src=");
                int styleIndex = tempr.indexOf("\" style=\"width");
                // The +5 skips 'src="' and the end stops at the quote before the style attribute.
                // Example: '<img src="a.jpg" style="width:9">' yields "a.jpg". A style attribute
                // before the src ends the scan.
                if (styleIndex < srcIndex + 5) {
                    break;
                }
                String url = tempr.substring(srcIndex + 5, styleIndex);
                tempr = tempr.substring(styleIndex + 5);
                imgSrc.add(url);
            }

            // URLImageParser loads inline images into this view. LinkMovementMethodExt gets the
            // collected sources for link and image taps.
            textView.setText(Html.fromHtml(contentNew, new URLImageParser(context, textView),null));
            textView.setLinkTextColor(context.getResources().getColor(R.color.beauty_filter_color));
            textView.setMovementMethod(new LinkMovementMethodExt(context, imgSrc));

            holder.contentsLayout.addView(textView);
        }

        // This checks contentReplyLayout, not the outer contentReplyLayoutAll that is hidden when
        // there are no comments.
        if(holder.delText.getVisibility() == View.GONE &&
                holder.contentReplyLayout.getVisibility() == View.GONE){
            holder.otherBottom.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Called from the click throttle. It reports the 1-based row number when statistics are set.
     * For a logged-in user whose tag is "0", it raises the shown count at once (for example "12"
     * to "13", or empty to "1"), marks the tag "1", animates and sends a like request. An
     * already-liked row only plays an animation and sends nothing.
     */
    private void handleLike(int position, ReplyModel model,final ViewHolder holder,Object object) throws Exception {
        if(statistic != null){
            VideoStatistic.commentUpClick(statistic,""+(position+1),model.getReply_id());
        }
        if (Tools.isLogin(activity)){
            clickCount = 0;
            if("0".equals(holder.upLayout.likeCntText.getTag())){
                holder.upLayout.likeCntText.setTag("1");
                String test = holder.upLayout.likeCntText.getText().toString();
                if(!TextUtils.isEmpty(test) && test.length() > 0){
                    holder.upLayout.likeCntText.setText("" + (Integer.parseInt(test) + 1));
                }else{
                    holder.upLayout.likeCntText.setText("1");
                }
                holder.upLayout.likeImage.setImageResource(R.drawable.liked_content);
                holder.upLayout.likeImage.playLikeAnimation();
                HttpManager.send(new AddPostFavoritesReplyRequest(model.getPost_id(),model.getReply_id(),"1",new HttpResponse.Listener<CallBackModel>() {
                    @Override
                    public void onResponse(HttpResponse<CallBackModel> response) {
                        // The row is found by model because rows may have been deleted before the
                        // response arrives; an index of -1 drops the response.
                        int index = replies.indexOf(model);
                        if (index >= 0) {
                            // Must be set right before the shared likeListener runs, since that
                            // listener has no other way to know the row.
                            clickedPosition = index;
                            likeListener.onResponse(response);
                        }
                    }
                }));
            }else{
                holder.upLayout.likeImage.playLikedAnimation();
            }
        }
    }


/*
* type  0 完全展开
*
* */

    private class NameClickSpan extends ClickableSpan {
        /**
         * args is read as certified type, certified id and uid, in that order, which matches how
         * fillCommentLayout builds it.
         */
        int position = 0;
        String[] args;
        boolean anonymous = false;

        public NameClickSpan(boolean anonymous,String... args) {
            this.args = args;
            this.anonymous = anonymous;
        }

        @Override
        public void onClick(View widget) {
            // Anonymous names keep the span's look but do not navigate.
            if(!anonymous){
                new Router("/app/user_profile").build().withString("type", args[0]).withString("uid", args[2]).withString("type_id", args[1])
                        .navigation(context);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.topbar_btn));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Click span over a nested comment's body. The comment is found by the text view's id, which
     * fillCommentLayout sets to the comment's index. replies is read at click time, so position
     * must still point at the same row.
     */
    private class ContentClickSpan  extends ClickableSpan {
        View view;
        int position = 0;
        String content;
        public ContentClickSpan(String content,int position,View view){
            this.content =content;
            this.view = view;
            this.position = position;
        }
        @Override
        public void onClick(View widget) {
            if (Tools.isLogin(activity)) {

                // Tapping your own comment offers delete; tapping anyone else's opens a type 2
                // reply with the reply id, the commenter's name and the comment id.
                if(UserDataSource.getInstance().getUid().equalsIgnoreCase(replies.get(position).getComment().get(view.getId()).getUid())){
                    replyCallback.showDel(replies.get(position).getComment().get(view.getId()).getComment_id());
                } else {
                    replyCallback.showReply(2,replies.get(position).getReply_id(),replies.get(position).getComment().get(view.getId()).getUser_name(),
                            replies.get(position).getComment().get(view.getId()).getComment_id(),position,"0");
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.left_menu_line_color));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Draws nested comments from the list in the tag under R.id.tag_object, so that tag must be
     * set first. Type 0 or 2 adds every comment and type 1 stops after five. Each comment's
     * content and user name are written back from their HTML forms while it is built.
     */
    private void fillCommentLayout(LinearLayout contentReplyLayout, final int position, int type) {

        //要把之前内容清掉
        contentReplyLayout.removeAllViews();
        List<ReplyCommentModel> comments = (List<ReplyCommentModel>) contentReplyLayout.getTag(R.id.tag_object);
        SpannableString str;
        // Each row is built before the type check, so with type 1 and 8 comments, rows 0 to 4 are
        // added and the loop returns while handling row 5.
        for (int i = 0; i < comments.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            final SyTextView syTextView = new SyTextView(context);
            // The id is the comment's index, which ContentClickSpan uses to look the comment up.
            syTextView.setId(i);
            syTextView.setAutoLinkMask(Linkify.WEB_URLS);


            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            syTextView.setLayoutParams(layoutParams);
            syTextView.setTextColor(context.getResources().getColor(R.color.main_item_title));
            syTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            syTextView.setLineSpacing(8f, 1f);

            comments.get(i).setContent(comments.get(i).getContentHtml());
            comments.get(i).setUser_name(comments.get(i).getUserNameHtml());
            // The text is the anonymity label, a colon and the content. The name span covers the
            // label, the content span starts after the colon and the color span starts at the
            // colon. Each setSpan sits in a try because it throws when a computed end lies past
            // the text or before its start; the row keeps whatever spans were set.
            if ("1".equals(comments.get(i).getAnonymous())) {
                str = FaceConversionUtil.getInstance().toHtmlSpannable(context, syTextView.getTextSize(),
                        context.getResources().getString(R.string.anonymity_name) + ":" + comments.get(i).getContent());
                NameClickSpan ms = new NameClickSpan(true, comments.get(i).getCertified_type(), comments.get(i).getCertified_id(),comments.get(i).getUid());
                try {
                    str.setSpan(ms,0,context.getResources().getString(R.string.anonymity_name).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
                ContentClickSpan span = new ContentClickSpan(comments.get(i).getContent(),position,syTextView);
                try {
                    str.setSpan(span,context.getResources().getString(R.string.anonymity_name).length() + 1,str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.main_item_title));
                    str.setSpan(foregroundColorSpan,context.getResources().getString(R.string.anonymity_name).length(),str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
                // Colors the target name of a reply. Example: name "ab" and content "回复cd:hi" give
                // "ab:回复cd:hi", and the range from 2+3=5 to 2+1+4=7 covers "cd". This assumes the
                // content starts with the two-character marker.
                if(comments.get(i).getContent().contains("回复") && comments.get(i).getContent().contains(":")) {

                    try {
                        str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.topbar_btn)),context.getResources().getString(R.string.anonymity_name).length()+3,context.getResources().getString(R.string.anonymity_name).length()+1+comments.get(i).getContent().indexOf(":"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


                    } catch (Exception e) {
                    }
                }
                // Stores the anonymity label as the user name so a content tap passes that label,
                // not the real name, to showReply.
                comments.get(i).setUser_name(context.getResources().getString(R.string.anonymity_name));
            } else {
                str = FaceConversionUtil.getInstance().toHtmlSpannable(context, syTextView.getTextSize(),
                        comments.get(i).getUser_name() + ":" + comments.get(i).getContent());
                NameClickSpan ms = new NameClickSpan(false, comments.get(i).getCertified_type(), comments.get(i).getCertified_id(),comments.get(i).getUid());
                try {
                    str.setSpan(ms, 0, comments.get(i).getUser_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
                ContentClickSpan span = new ContentClickSpan(comments.get(i).getContent(),position,syTextView);
                try {

                    str.setSpan(span,comments.get(i).getUser_name().length() + 1,str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.main_item_title));
                    str.setSpan(foregroundColorSpan,comments.get(i).getUser_name().length(),str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


                } catch (Exception e) {

                }
                if(comments.get(i).getContent().contains("回复") && comments.get(i).getContent().contains(":")) {

                    try {

                        str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.topbar_btn)),comments.get(i).getUser_name().length()+3,comments.get(i).getUser_name().length()+1+comments.get(i).getContent().indexOf(":"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


                    } catch (Exception e) {
                    }
                }
            }
            syTextView.setText(str);
            syTextView.setMovementMethod(LinkMovementMethod.getInstance());


            linearLayout.addView(syTextView);
            linearLayout.setPadding(SystemUtils.dip2px(context,5), SystemUtils.dip2px(context,5), 0, 0);
            // Type 0 and type 2 both add every row; only type 1 is cut at five.
            if (type != 2) {
                //收起状态只显示前5条
                if (type != 0 && i >= 5) {
                    return;
                }
            }
            contentReplyLayout.addView(linearLayout);

        }
    }
    /**
     * Opens the image viewer at the tapped URL's place in the row's shared list; a duplicated URL
     * opens at its first copy. The view's screen position and size are passed along for the
     * transition, which scales up from the view's center.
     */
    public class ImageClickListener extends BaseOnClickListener{
        ArrayList<String> imageUrls;
        String imageUrl;
        public ImageClickListener(ArrayList<String> imageUrls ,String imageUrl){
            this.imageUrls = imageUrls;
            this.imageUrl = imageUrl;
        }
        @Override
        public void onViewClick(View v) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            int w = v.getWidth();
            int h = v.getHeight();
            new Router("/app/image_showe").build()
                    .withInt("index", imageUrls.indexOf(imageUrl))
                    .withStringArrayList("simple_list",imageUrls)
                    .withInt("x", x).withInt("y", y).withInt("w", w).withInt("h", h).withOptionsCompat(ActivityOptionsCompat
                    .makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0))
                    .navigation(context);
        }
    }

    /**
     * Cached child views, stored as the row's tag so a recycled row skips findViewById.
     */
    static class ViewHolder {
        LinearLayout totalLayout;
        ImageView isMyView;
        ImageView certifiedIcon;
        SyTextView detailsText;
        ImageView headImage;
        SyTextView nameText;

        LinearLayout contentsLayout;
        SyTextView commentCountText;
        SyTextView viewCountText;
        SyTextView delText;
        LinearLayout otherBottom;
        RelativeLayout myBottom;
        LinearLayout contentReplyLayout;
        LinearLayout contentReplyLayoutAll;

        LinearLayout showMoreLayout;
        ImageView showMoreIcon;
        ImageView shensuLogo;
        SyTextView normalDivider;
        SyTextView hotReplyText;
        RelativeLayout hotDivider;

        SyTextView rewardIcon;
        SyTextView rewardText;

        SyZanView upLayout;
    }
    /**
     * Opens the profile screen with the given certified type, certified id and uid.
     */
    class GotoInfoCenter extends BaseOnClickListener {
        private String type;
        private String typeId;
        private String uid;

        public GotoInfoCenter(String type, String typeId,String uid) {
            this.type = type;
            this.typeId = typeId;
            this.uid = uid;
        }

        @Override
        public void onViewClick(View v) {
            new Router("/app/user_profile").build().withString("type", type).withString("uid", uid).withString("type_id", typeId)
                    .navigation(context);
        }
    }

    /**
     * One listener shared by every like request. It writes the returned count into replies at
     * clickedPosition only when the request succeeds and errorCode is "0"; any other code toasts
     * errorMsg. It does not call notifyDataSetChanged: the optimistic count is already on screen,
     * and the stored count shows on the next bind.
     */
    private HttpResponse.Listener<CallBackModel> likeListener = new HttpResponse.Listener<CallBackModel>() {
        @Override
        public void onResponse(HttpResponse<CallBackModel> response) {
            if (!response.isSuccess()) {
                return;
            }
            if (response == null) {
                return;
            }
            CallBackModel model = response.result;
            String errorMsg = model.errorMsg;
            if ("108".equals(model.errorCode) || !"0".equals(model.errorCode)) {
                ToastUtils.showToast(context, errorMsg);
            } else {
                replies.get(clickedPosition).setDing_cnt(""+model.count);
            }
        }
    };

}
