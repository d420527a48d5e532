/*
 * Binds a list of message models to rows in one of two layouts, and the flag string picks one
 * layout for the whole adapter: "1" or "2" give a detailed reply layout, any other value a compact
 * layout with avatar, name, time and sign. getView inflates or recycles a row through its holder,
 * fills it via setData or setFansData, tints it by read state and attaches a row click. That click
 * routes by post_type or type and then reports the notice to the server. In the reply layout, the
 * reply button records a statistic and goes through showReply, which checks login, may run a
 * security check, and opens the comment screen via passSecurity. The statistic builder, the image
 * URL list and the temp reply fields are shared by all rows and overwritten on each use.
 */
package com.selvarix.soyoungapp.ui.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.DragBadgeView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.common.widget.SyTextViewForMessage;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.msg.MessageUserModel;
import com.selvarix.soyoungapp.model.net.msg.UpdateNoticeModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.chat.UpdateNoticeRequest;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageUserAdapter extends BaseAdapter {
    /**
     * Backing data, read directly by getCount and getItem; it is held by reference, so changes
     * made to it by the caller show up on the next getView.
     */
    private List<MessageUserModel> list;
    private Context context;
    /**
     * Selects the row layout for every position; see getItemViewType.
     */
    private String flag;

    private boolean isUp = false;
    private boolean isMsg = false;
    /**
     * Scratch offset reused across rows: the start of the reply-image placeholder inside the span
     * builder currently being filled.
     */
    private int len;
    /**
     * Holds only the image adapter created for the most recently bound type "3" row; each such
     * bind replaces it.
     */
    private MessageUserImgAdapter mAdapter;
    /**
     * Shared by every row: cleared and refilled with the tapped row's image URLs just before the
     * viewer opens, so it only reflects the last tap.
     */
    private ArrayList<String> imgList = new ArrayList();
    /**
     * Fetched once per adapter and mutated in place by the reply click before each track call, so
     * values set there remain on this instance for later uses.
     */
    private FenberexStatistic.Builder statisticBuilder;
    /**
     * Written by showReply for type 2 replies, holding the last requested reply target.
     */
    public String tempPost_Id, tempReply_Id, tempName;
    /**
     * Compared with MessageUserModel.post_type in the row click, where post_type decides the
     * screen before type is looked at.
     */
    public static final String MSG_SHORT_COMMENT = "8";
    public static final String MSG_VIDEO = "9";

    public int tempType;

    public MessageUserAdapter(List<MessageUserModel> list, Context context, String flag, boolean isMsg) {
        this(list, context, flag, isMsg, false);
    }

    public MessageUserAdapter(List<MessageUserModel> list, Context context, String flag, boolean isMsg, boolean up) {
        this.list = list;
        this.context = context;
        this.flag = flag;
        this.isMsg = isMsg;
        this.isUp = up;
        statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than items when the list
        // changes.
        return position;
    }

    private final int NORAL_STYLE = 0;
    private final int OTHER_STYLE = 1;

    @Override
    public int getItemViewType(int position) {
        // Depends only on flag, not on position, so every row of one adapter shares a layout.
        return ("1".equals(flag) || "2".equals(flag)) ? NORAL_STYLE : OTHER_STYLE;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of distinct values getItemViewType can return, or the list
        // may hand back a recycled view whose tag holds the wrong holder class.
        return 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        MessageUserModel model;
        View contentView = view;
        switch (getItemViewType(position)) {
            case NORAL_STYLE:
                ViewHolder viewHolder = null;
                // A null view means nothing to recycle: inflate, find every child once and cache
                // them in the tag; otherwise reuse the cached holder.
                if (contentView == null) {
                    viewHolder = new ViewHolder();
                    // Inflating with a null parent means the root's layout params from the XML are
                    // not applied.
                    contentView = LayoutInflater.from(context).inflate(R.layout.message_list_item_new, null);
                    viewHolder.top_view = (LinearLayout) contentView.findViewById(R.id.top_view);
                    viewHolder.name = (SyTextView) contentView.findViewById(R.id.name);
                    viewHolder.head = (ImageView) contentView.findViewById(R.id.head);
                    viewHolder.time = (SyTextView) contentView.findViewById(R.id.time);
                    viewHolder.reply = (SyTextView) contentView.findViewById(R.id.reply);
                    viewHolder.tv_reply_me = (SyTextViewForMessage) contentView.findViewById(R.id.tv_reply_me);
                    viewHolder.gv_reply_me = (MyGridView) contentView.findViewById(R.id.gv_reply_me);

                    viewHolder.rl_me_reply = (LinearLayout) contentView.findViewById(R.id.rl_me_reply);
                    viewHolder.tv_me_reply = (SyTextViewForMessage) contentView.findViewById(R.id.tv_me_reply);

                    viewHolder.me_reply_img = (ImageView) contentView.findViewById(R.id.me_reply_img);
                    viewHolder.me_reply_name = (SyTextView) contentView.findViewById(R.id.me_reply_name);
                    viewHolder.me_reply_content = (SyTextView) contentView.findViewById(R.id.me_reply_content);

                    contentView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) contentView.getTag();
                }
                model = (MessageUserModel) getItem(position);
                // The first row hides its top separator and every other row shows it; both
                // branches are needed because a recycled row keeps its last visibility.
                if (position == 0) {
                    viewHolder.top_view.setVisibility(View.GONE);
                } else {
                    viewHolder.top_view.setVisibility(View.VISIBLE);
                }
                setData(viewHolder, model, position);
                break;
            case OTHER_STYLE:
                FansViewHolder fansViewHolder = null;
                if (contentView == null) {
                    fansViewHolder = new FansViewHolder();
                    contentView = LayoutInflater.from(context).inflate(R.layout.message_list_item, null);

                    fansViewHolder.rlItem = contentView.findViewById(R.id.rlItem);
                    fansViewHolder.name = (SyTextView) contentView.findViewById(R.id.name);
                    fansViewHolder.title = (SyTextView) contentView.findViewById(R.id.title);
                    fansViewHolder.time = (SyTextView) contentView.findViewById(R.id.time);
                    fansViewHolder.content = (SyTextView) contentView.findViewById(R.id.content);
                    fansViewHolder.head = (ImageView) contentView.findViewById(R.id.head);
                    //新未读数
                    fansViewHolder.msg_num = contentView.findViewById(R.id.msg_num);
                    // Badge colours are set once at inflation since they do not depend on the
                    // model.
                    fansViewHolder.msg_num.setShader(ResUtils.getColor(R.color.col_ff3b7d), ResUtils.getColor(R.color.col_ff585f));
                    fansViewHolder.notice_num = (ImageView) contentView.findViewById(R.id.notice_num);
                    fansViewHolder.top_view = contentView.findViewById(R.id.top_view);
                    contentView.setTag(fansViewHolder);
                } else {
                    fansViewHolder = (FansViewHolder) contentView.getTag();
                }
                model = (MessageUserModel) getItem(position);
                if (position == 0) {
                    fansViewHolder.top_view.setVisibility(View.GONE);
                } else {
                    fansViewHolder.top_view.setVisibility(View.VISIBLE);
                }
                setFansData(fansViewHolder, model);
                break;
            default:
                return contentView;
        }
        // Background and click listener are rebound on every call because a recycled view still
        // carries the previous listener, which captured that row's model and position.
        setConvertViewBg(contentView, model);
        contentView.setOnClickListener(getConvertViewClick(contentView, model, position));
        return contentView;
    }

    private void setConvertViewBg(View convertView, MessageUserModel model) {
        // A read_yn of "1" gives white; any other value, including null, gives the light unread
        // tint.
        convertView.setBackgroundColor("1".equals(model.read_yn) ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.color_fbfbfb));
    }

    private View.OnClickListener getConvertViewClick(View convertView, MessageUserModel model, int position) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Records the click with the row position and turns the row white at once, without
                // waiting for the server.
                MsgStatisticUitls.msgItemClick(statisticBuilder, position);
                convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
                Postcard build = null;
                // post_type is checked first: "8" opens the short comment by product_comment_id
                // and "9" the video detail by post_id, whatever type holds.
                if (MSG_SHORT_COMMENT.equals(model.post_type)) {
                    build = new Router("/app/short_comment_details").build().withString("product_comment_id", model.product_comment_id);
                } else if (MSG_VIDEO.equals(model.post_type)) {
                    //视频
                    build = new Router("/app/video_detail").build().withString("post_id", model.post_id);
                } else if ("1".equals(model.type) || "4".equals(model.type)) {

                    // A post in mode "1" with post_video_yn "1" starts the video player directly;
                    // the return also skips resetNoticeNum at the end.
                    if ("1".equals(model.mode) && "1".equals(model.post_video_yn)) {
                        PostVideoActivity.start(context, model.post_id, "");
                        return;
                    } else {
                        build = new Router("/app/beauty_content_new").build().withString("post_id", model.post_id);
                        // For types "1" and "4" reply_lou is passed only when non-empty, whereas
                        // types "2" and "3" below always pass it.
                        if (!TextUtils.isEmpty(model.reply_lou))
                            build.withString("reply_lou", model.reply_lou);
                    }
                } else if ("2".equals(model.type) || "3".equals(model.type)) {
                    if ("1".equals(model.mode) && "1".equals(model.post_video_yn)) {
                        PostVideoActivity.start(context, model.post_id, "");
                        return;
                    } else {
                        build = new Router("/app/beauty_content_new").build().withString("post_id", model.post_id).withString("reply_lou", model.reply_lou);
                    }
                } else if ("6".equals(model.type)) {
                    // Type "6" opens the sender's profile; any other type leaves build null, so
                    // nothing opens but the notice is still reset.
                    build = new Router("/app/user_profile").build().withString("uid", model.uid).withString("type", model.certified_type).withString("type_id", model.certified_id);
                }
                if (build != null) {
                    build.navigation(context);
                }
                // Runs after navigation has started, on every path that did not return early.
                resetNoticeNum(model.notice_id);
            }
        };
    }

    /**
     * 重置通知栏消息个数统计
     */
    private void resetNoticeNum(String id) {
        // Sends the notice id to the server; the response is not acted on, and an exception thrown
        // while building or sending is printed rather than reaching the click handler.
        try {
            HttpManager.sendOther(
                    new UpdateNoticeRequest(id, new HttpResponse.Listener<UpdateNoticeModel>() {
                        @Override
                        public void onResponse(HttpResponse<UpdateNoticeModel> response) {
                            if (response.isSuccess() && response == null) {
                            }

                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFansData(FansViewHolder fansViewHolder, MessageUserModel model) {
        // Compact rows fill only avatar, name, time and the sign text; title, badge and notice
        // icon keep their layout values.
        Tools.displayImageHead(context, model.avatar, fansViewHolder.head);
        fansViewHolder.name.setText(model.user_name);
        fansViewHolder.time.setText(model.trans_time);
        fansViewHolder.content.setText(model.sign);
    }

    private void setData(ViewHolder viewHolder, final MessageUserModel model, final int position) {
        // 文字表情转化
        viewHolder.name.setText(model.user_name);
        Tools.displayImageHead(context, model.avatar, viewHolder.head);
        viewHolder.time.setText(model.trans_time);
        // Each type branch sets the visibility of the grid, the my-reply text and the reply
        // button, because a recycled holder may come from a row of another type. Newlines become
        // <br> because the face converter reads its input as HTML.
        if ("1".equals(model.type)) {
            viewHolder.gv_reply_me.setVisibility(View.GONE);
            viewHolder.tv_me_reply.setVisibility(View.GONE);
            viewHolder.reply.setVisibility(View.GONE);

            SpannableString spannableString = FaceConversionUtil.getInstance().
                    toHtmlSpannable(context, viewHolder.tv_reply_me.getTextSize(),
                            model.sign.replaceAll("\n", "<br>"));
            viewHolder.tv_reply_me.setText(spannableString);
        } else if ("2".equals(model.type)) {
            viewHolder.gv_reply_me.setVisibility(View.GONE);
            viewHolder.reply.setVisibility(View.VISIBLE);
            viewHolder.tv_me_reply.setVisibility(View.VISIBLE);

            // Type "2" quotes the comment replied to as reply_str + reply_name + ":" + content; a
            // null reply_content contributes nothing.
            SpannableString spannableString = FaceConversionUtil.getInstance().
                    toHtmlSpannable(context, viewHolder.tv_reply_me.getTextSize(),
                            model.reply_comment.reply_str + model.reply_comment.reply_name + ":" +
                                    (model.reply_comment.reply_content != null ? model.reply_comment.reply_content.replaceAll("\n", "<br>") : ""));

            // Colours reply_name by its offsets in the raw string: a reply_str of length 2 and a
            // reply_name of length 3 colour characters 2 to 5. If the converted text is shorter
            // than those offsets or a part is null, setSpan or length() throws and the quote is
            // cleared.
            try {
                SpannableString spannableString1 = new SpannableString(spannableString);
                spannableString1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.topbar_title)),
                        model.reply_comment.reply_str.length(), model.reply_comment.reply_str.length() + model.reply_comment.reply_name.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.tv_reply_me.setText(spannableString1);
            } catch (Exception e1) {
                viewHolder.tv_reply_me.setText("");
            }

            // 我回复的
            SpannableString replyContent = FaceConversionUtil.getInstance()
                    .toHtmlSpannable(context, viewHolder.tv_me_reply.getTextSize(),
                            model.reply_user_info.reply_uid_name + ":" + model.reply_content.replaceAll("\n", "<br>"));
            // The my-reply line is name + ":" + content with the name coloured from 0 to its
            // length; it needs reply_user_info, reply_uid_name and reply_content to be non-null.
            SpannableStringBuilder spb = new SpannableStringBuilder();
            spb.append(replyContent);
            spb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.topbar_title)),
                    0, model.reply_user_info.reply_uid_name.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // With images, two spaces are appended and the second gets an icon and a click target.
            // Example: "Bo:hi" has length 5; after the first space it is 6, so len = 6; after the
            // second it is 7, so the image and the clickable span both cover 6 to 7.
            if (model.reply_img != null && model.reply_img.size() > 0) {
                spb.append(" ");
                len = spb.length();
                Drawable drawable = context.getResources().getDrawable(R.drawable.me_reply_img);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spb.append(" ");

                spb.setSpan(new ImageSpan(drawable), len, spb.length(), 256);

                spb.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(final View view) {
                        // Rebuilt on every tap from the captured model, since imgList is shared
                        // with other rows.
                        imgList.clear();
                        for (int j = 0; j < model.reply_img.size(); j++) {
                            imgList.add(model.reply_img.get(j).url);
                        }
                        // The view here is the text widget the span was tapped in, so x, y, w and
                        // h describe the whole text view's screen box, and the viewer also gets a
                        // scale-up animation from its centre.
                        int[] start_location = new int[2];
                        view.getLocationOnScreen(start_location);
                        int x = start_location[0];
                        int y = start_location[1];
                        int w = view.getWidth();
                        int h = view.getHeight();
                        new Router("/app/image_showe")
                                .build().withStringArrayList("simple_list", imgList).withInt("x", x).withInt("y", y).withInt("w", w).withInt("h", h)
                                .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view,
                                        view.getWidth() / 2,
                                        view.getHeight() / 2, 0, 0))
                                .navigation(context);
                    }

                }, spb.length() - 1, spb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            viewHolder.tv_me_reply.setText(spb);
            // Required for the ClickableSpan to receive taps; type "4" below uses the message
            // view's own movement method instead.
            viewHolder.tv_me_reply.setMovementMethod(LinkMovementMethod
                    .getInstance());
        } else if ("3".equals(model.type)) {
            // Type "3" shows the reply content and, when there are images, a grid of them instead
            // of an inline icon.
            viewHolder.reply.setVisibility(View.VISIBLE);
            viewHolder.tv_me_reply.setVisibility(View.GONE);

            SpannableString spannableString2 = FaceConversionUtil.getInstance().
                    toHtmlSpannable(context, viewHolder.tv_reply_me.getTextSize(),
                            model.reply_content.replaceAll("\n", "<br>"));
            viewHolder.tv_reply_me.setText(spannableString2);
            if (model.reply_img != null && model.reply_img.size() > 0) {
                viewHolder.gv_reply_me.setVisibility(View.VISIBLE);
                // The grid is made non-clickable, unpressed and disabled so it does not take taps
                // as its own.
                viewHolder.gv_reply_me.setClickable(false);
                viewHolder.gv_reply_me.setPressed(false);
                viewHolder.gv_reply_me.setEnabled(false);
                // A new image adapter is built on every bind of the row and refreshed right away.
                mAdapter = new MessageUserImgAdapter(context, model.reply_img);
                viewHolder.gv_reply_me.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            } else {
                viewHolder.gv_reply_me.setVisibility(View.GONE);
            }
        } else if ("4".equals(model.type)) {
            // Type "4" shows the sign as the upper text and the user's own reply beneath it, built
            // the same way as in type "2".
            viewHolder.gv_reply_me.setVisibility(View.GONE);
            viewHolder.tv_me_reply.setVisibility(View.VISIBLE);
            viewHolder.reply.setVisibility(View.GONE);

            SpannableString spannableString2 = FaceConversionUtil.getInstance().
                    toHtmlSpannable(context, viewHolder.tv_reply_me.getTextSize(),
                            model.sign.replaceAll("\n", "<br>"));
            viewHolder.tv_reply_me.setText(spannableString2);

            // 我回复的
            SpannableString replyContent = FaceConversionUtil.getInstance()
                    .toHtmlSpannable(context, viewHolder.tv_me_reply.getTextSize(),
                            model.reply_user_info.reply_uid_name + ":" + model.reply_content.replaceAll("\n", "<br>"));
            SpannableStringBuilder spb = new SpannableStringBuilder();
            spb.append(replyContent);
            spb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.topbar_title)),
                    0, model.reply_user_info.reply_uid_name.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (model.reply_img != null && model.reply_img.size() > 0) {
                spb.append(" ");
                len = spb.length();
                Drawable drawable = context.getResources().getDrawable(R.drawable.me_reply_img);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spb.append(" ");

                spb.setSpan(new ImageSpan(drawable), len, spb.length(), 256);

                spb.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(final View view) {

                        imgList.clear();
                        for (int j = 0; j < model.reply_img.size(); j++) {
                            imgList.add(model.reply_img.get(j).url);
                        }
                        int[] start_location = new int[2];
                        view.getLocationOnScreen(start_location);
                        int x = start_location[0];
                        int y = start_location[1];
                        int w = view.getWidth();
                        int h = view.getHeight();
                        new Router("/app/image_showe")
                                .build().withStringArrayList("simple_list", imgList).withInt("x", x).withInt("y", y).withInt("w", w).withInt("h", h)
                                .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0))
                                .navigation(context);
                    }

                }, spb.length() - 1, spb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            viewHolder.tv_me_reply.setText(spb);
            viewHolder.tv_me_reply.setMovementMethod(SyTextViewForMessage.LocalLinkMovementMethod.getInstance());
        }

        // These fields are filled for every type, including types no branch above handles;
        // post_uid_name is skipped when post_user_info is null, leaving the text from a previous
        // bind.
        if (model != null) {
            Tools.displayImage(context, model.post_img, viewHolder.me_reply_img, R.drawable.fenberex_placeholder);
            if (model.post_user_info != null) {
                viewHolder.me_reply_name.setText(model.post_user_info.post_uid_name);
            }

            viewHolder.me_reply_content.setText(model.summary);
        }

        // Listeners are rebound on each bind so they capture this model and position.
        setOnClick(viewHolder, model, position);
    }

    private void setOnClick(final ViewHolder viewHolder, final MessageUserModel model, final int position) {
        viewHolder.head.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Tapping the avatar opens the sender's profile with the same extras as a type "6"
                // row click.
                new Router("/app/user_profile").build()
                        .withString("uid", model.uid)
                        .withString("type", model.certified_type)
                        .withString("type_id", model.certified_id)
                        .navigation(context);
            }

        });

        viewHolder.reply.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // serial_num is one-based, so position 0 is sent as "1"; the shared builder keeps
                // this from_action afterwards.
                statisticBuilder.setFromAction("my_message:comment_reply").setFromActionExt(new String[]{"serial_num", String.valueOf(position + 1)}).setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // Always asks for reply type 2, the only type showReply acts on.
                showReply(2, model.reply_id, model.user_name, model.post_id);
            }
        });
    }

    /**
     * Child views of the compact row, cached in the row's tag.
     */
    static class FansViewHolder {
        RelativeLayout rlItem;
        View top_view;
        SyTextView name;
        DragBadgeView msg_num;
        SyTextView content;
        ImageView head;
        ImageView notice_num;
        SyTextView time;
        SyTextView title;
    }

    /**
     * Child views of the reply row, cached in the row's tag.
     */
    static class ViewHolder {
        LinearLayout top_view;
        ImageView head;
        SyTextView time;
        SyTextView name;
        SyTextView reply;
        MyGridView gv_reply_me;
        SyTextViewForMessage tv_reply_me;
        // 我回复的
        SyTextViewForMessage tv_me_reply;
        ImageView me_reply_img;
        SyTextView me_reply_name;
        SyTextView me_reply_content;
        LinearLayout rl_me_reply;

    }

    /**
     * 显示回复框
     */
    public void showReply(int type, String reply_id, String name, String post_id) {
        // A missing uid or "0" counts as logged out and sends the user to login without storing
        // anything.
        String uid = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
            new Router("/login/login").build().navigation();
            return;
        }
        // Only type 2 is handled; the target is saved to the temp fields before any check, so they
        // hold it even if the check below blocks the reply.
        if (type == 2) {
            tempPost_Id = post_id;
            tempReply_Id = reply_id;
            tempName = name;
            tempType = type;
            String s = Constant.currentTabId;
            // The reply waits for the security check only when currentTabId is "1"; on other tabs
            // the comment screen opens at once.
            if ("1".equals(s)) {
                new SecurityVerificationPresenter().checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                    @Override
                    public void checkSuccess(JSONObject jsonObject) {
                        String errorCode = jsonObject.optString("errorCode");
                        String errorMsg = jsonObject.optString("errorMsg");
                        // "0" continues to the comment screen, "112" shows errorMsg as a toast,
                        // "403" opens the verification screen with the whole JSON, and any other
                        // code or a failed check does nothing. The cast needs context to be an
                        // Activity.
                        switch (errorCode) {
                            case "0":
                                passSecurity(post_id, reply_id, type, name);
                                break;
                            case "112":
                                ToastUtils.showShortToast(context, errorMsg);
                                break;
                            case "403":
                                SecurityVerificationActivity.launchActivity((Activity) context, jsonObject.toString());
                                break;
                            default:
                                break;

                        }
                    }

                    @Override
                    public void checkFail() {
                    }
                });
            } else {
                passSecurity(post_id, reply_id, type, name);
            }
        }
    }

    /**
     * Opens the comment screen with a fade-in: countId goes out as post_id, postId as reply_id and
     * postID as the int type, and showReply passes its post_id, reply_id and type in that order.
     * The hint is the reply string, a space, the name and a colon; context must be an Activity.
     */
    public void passSecurity(String countId, String postId, int postID, String users_name) {
        Postcard build = new Router("/app/comment")
                .setAnimations(0, R.anim.fade_in).build();
        build.withString("post_id", countId);
        build.withString("reply_id", postId);
        build.withInt("type", postID);
        build.withString("reply_hit", context.getText(R.string.reply) + " " + users_name + ":");
        build.navigation((Activity) context);
    }

    public void setList(List<MessageUserModel> _list) {
        // Only swaps the reference; the caller must call notifyDataSetChanged for the rows to
        // refresh.
        this.list = _list;
    }
}
