/*
 * Renders a chat conversation's messages in a RecyclerView, with one holder class for each message
 * kind and direction. getItemViewType turns each adapter position into a numeric view type. Text
 * messages take it from their "type" attribute, plus 30 when received. createHolder inflates the
 * matching layout, and bindMessage hands the message to that holder's own bind method before
 * applying the shared parts: avatars and their click routes, send status and the timestamp. Rows
 * are an optional external view at position 0, one row per message, and a blank spacer as the last
 * row; setter values are read at bind time, so set them before binding or call refresh afterwards.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.Postcard;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecBeautyAskReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecCardReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecCardSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecCouponReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecCouponSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecDialReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecGoodsReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecGoodsSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecImageReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecImageSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecNotepadReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecNotepadSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecPersonCardHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecPostReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecPostSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecQuestionReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecQuestionSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecSalesReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecSalesSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecTextReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecTextSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecVoiceReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecVoiceSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecWikipediaReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.ChatRecWikipediaSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.CommonRecTipsHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.recholder.MessageRecyBaseHolder;
import com.selvarix.soyoungapp.main.mine.chat.listener.SendTextClickInterface;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Implements NotifyDataListener so image-send holders can ask for a full rebind through
 * onDataChanged; the adapter itself is also passed to voice holders when they bind.
 */
public class MessageNewRecyclerAdapter extends RecyclerView.Adapter implements  ChatRecImageSendHolder.NotifyDataListener{
    private Context context;
    private LayoutInflater inflater;
    private String selfAvatarUrl = null;


    private Map<String, Timer> timerMap = new Hashtable<String, Timer>();
    private String otherAvatarUrl = null;
    private View.OnClickListener avatarClickListener;
    /**
     * The caller's list is kept by reference, not copied, so added or removed messages appear only
     * after refresh or a notify call; a null list is treated as empty.
     */
    private List<EmMessageModel> messages = null;
    private SendTextClickInterface sendTextListener;
    /**
     * These stay empty until setProfileParams runs; the sent-avatar click uses all three only when
     * both uid and type id are non-empty.
     */
    private String userUid = "";
    private String userType = "";
    private String userTypeId = "";
    /**
     * These are null until setShopParams runs. shopType and shopTypeId go to the goods holders,
     * and shopTypeId with shopId fill the own-profile route when FlagSpUtils.isType7Certified
     * holds.
     */
    private String shopType, shopTypeId,shopId;
    private Activity activity;
    private IOpenRedCoupon openRedCouponListener;
    /**
     * Set once here and passed to the received-coupon, dial and beauty-ask holders on every bind.
     */
    private boolean hasRedCoupon;
    private String conversationId;

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException here; that
     * activity later receives the resend dialog results. A single HisMsgModel is created here and
     * passed to every holder's bind call.
     */
    public MessageNewRecyclerAdapter(Context context, String conversationId, int indexOfNewMessage, String selfAvatarUrl, String otherAvatarUrl, List<EmMessageModel> messages, boolean hasCoupon) {
        this.conversationId = conversationId;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.activity = (Activity) context;
        this.selfAvatarUrl = selfAvatarUrl;
        this.otherAvatarUrl = otherAvatarUrl;
        hisMsgModel = new HisMsgModel();
        this.messages = messages;
        this.hasRedCoupon = hasCoupon;
    }

    /**
     * 根据消息的 type 属性获取条目类型，接收的消息在此基础上加 30
     *
     * @return int
     */

    private int getMessageViewType(EmMessageModel message) {
        // Starting at 0 means a missing or unparsable attribute ends up as the default tips row in
        // createHolder.
        int viewType = 0;
        try {
            // Example: a received text with type "4" parses to 4 and becomes 34, which
            // createHolder maps to ChatRecPostReceiveHolder; when sent it stays 4. If parsing
            // throws, the +30 step is skipped and 0 is returned.
            viewType = Integer.parseInt(message.getStringAttribute("type", "0"));
            if (message.direct() == EMMessage.Direct.RECEIVE)
                viewType = viewType + 30;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewType;

    }

    /**
     * Builds the display string with Hyphenate's DateUtils.getTimestampString after widening short
     * times to millisecond length.
     */
    private String formatTime(long time) {
        String temp = 1447303563000L + "";
        // Only the length of this constant is read; it sets the target digit count.
        int maxLen = temp.length();
        String str = "" + time;
        int strLen = str.length();
        String sub = "";
        // 不足 13 位的时间在末尾补 0
        if (strLen < maxLen) {
            // Example: 1234567890 has 10 digits, so three zeros are appended, giving
            // 1234567890000. Values already at or above the target length pass through unchanged.
            for (int i = 0; i < maxLen - strLen; i++) {
                sub += "0";
            }
            str += sub;
        }
        long idate = Long.valueOf(str);
        return DateUtils.getTimestampString(new Date(idate));
    }

    /**
     * 更新状态
     *
     * @param message
     */
    private void updateSendStatus(EmMessageModel message, MessageRecyBaseHolder holder) {
        // Only sent messages get a status; on received rows the progress bar, status icon and name
        // view are left as they are.
        if (message.direct() == EMMessage.Direct.SEND) {
            switch (message.status()) {
                // While sending, the progress bar is shown and the status icon and the text are
                // hidden.
                case INPROGRESS:
                    holder.getProgressBar().setVisibility(View.VISIBLE);
                    holder.getStatusView().setVisibility(View.GONE);
                    holder.getNameView().setVisibility(View.GONE);

                    break;
                case SUCCESS:
                    // On success all three start hidden.
                    holder.getProgressBar().setVisibility(View.GONE);
                    holder.getStatusView().setVisibility(View.GONE);
                    holder.getNameView().setVisibility(View.GONE);
                    // A delivered message can still carry a limit notice. When limit_status is
                    // "1", the status icon shows and the name view carries the limit_notice text;
                    // any other value leaves all three hidden.
                    try {
                        String limitStatus = message.getStringAttribute("limit_status", "0");
                        if ("1".equals(limitStatus)) {
                            String msg = message.getStringAttribute("limit_notice", "");
                            holder.getStatusView().setVisibility(View.VISIBLE);
                            holder.getNameView().setText(msg);
                            holder.getNameView().setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FAIL:
                    // On failure the status icon stays visible so it can be tapped to resend, and
                    // the name view serves as the error line under the bubble.
                    holder.getProgressBar().setVisibility(View.GONE);
                    holder.getStatusView().setVisibility(View.VISIBLE);
                    String error = "";
                    // Code 250 ends with the text that includes "(status:250)", because the inner
                    // check repeats the outer one.
                    if (message.getIntAttribute("errorCode", 0) == 250) {
                        error = "您发送的内容有敏感词,无法送达";
                        if (message.getIntAttribute("errorCode", 0) == 250) {
                            error = "您发送的内容有敏感词,无法送达(status:250)";
                        }
                        holder.getNameView().setText(error);
                    } else if (message.getIntAttribute("errorCode", 0) == 301) {
                        error = "发送超时,请重试";
                        holder.getNameView().setText(error);

                    } else if (message.getIntAttribute("errorCode", 0) == 2001) {
                        error = message.getStringAttribute("errorMsg", "");
                        holder.getNameView().setText(error);
                    } else {
                        // Any other code hides the text but keeps the status icon; this break
                        // skips the VISIBLE step below.
                        holder.getNameView().setText("");
                        holder.getNameView().setVisibility(View.GONE);
                        break;
                    }
                    holder.getNameView().setVisibility(View.VISIBLE);

                    break;
            }
        }
    }



    /**
     * Reached from the beauty-ask holder's send-text callback; it does nothing until
     * setSendTextListener has run.
     */
    private void sendText(String text) {
        if (sendTextListener != null) {
            sendTextListener.sendText(text);
        }
    }

    /**
     * Serves both the blank last row and the view set through setFooterView. Neither row maps to a
     * message, so bindMessage returns at its index check for them, and every getter here returns
     * null.
     */
    class FooterHolder extends MessageRecyBaseHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }

        @Override
        public ImageView getUserHeadView() {
            return null;
        }

        @Override
        public ImageView getStatusView() {
            return null;
        }

        @Override
        public ProgressBar getProgressBar() {
            return null;
        }

        @Override
        public SyTextView getNameView() {
            return null;
        }

        @Override
        public SyTextView getTimeView() {
            return null;
        }
    }

    /**
     * Rebinds every row; call it after the message list or any setter-held value changes.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Used only on received messages' avatars; sent avatars open the profile route instead.
     */
    public void setAvatarClickListener(View.OnClickListener like) {
        avatarClickListener = like;
    }

    /**
     * Coupon holders get this listener on every bind, along with the adapter position, which is
     * one higher than the message index when a top view is set.
     */
    public interface IOpenRedCoupon {
        void openRedCoupon(EmMessageModel message, int position);
    }

    /**
     * The view takes position 0 and shifts every message row down by one. With no messages
     * getItemCount still returns 0, so the view does not show until messages exist.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(0);
    }

    public void setOpenRedCouponListener(IOpenRedCoupon openRedCouponListener) {
        this.openRedCouponListener = openRedCouponListener;
    }

    /**
     * Every holder that createHolder returns is a MessageRecyBaseHolder, so this cast holds.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMessage((MessageRecyBaseHolder) holder, position);
    }

    public void bindMessage(@NonNull MessageRecyBaseHolder holder, int position) {
        // The footer row and the spacer row stop here. So does any bind on an
        // empty or null list.
        int index = footerView == null ? position : position - 1;
        // Example: with a top view set, position 3 reads messages.get(2). Position 0 gives index
        // -1, and the last spacer row gives an index equal to messages.size(), so both return
        // here.
        if (messages == null || messages.size() == 0 || index < 0 || messages.size() <= index) {
            return;
        }
        EmMessageModel message = messages.get(index);
        // Dispatches on the holder's class, and each branch calls that holder's own bind method. A
        // holder that matches no branch still gets the avatar, status and time handling below.
        if (holder instanceof ChatRecTextSendHolder) {
            ((ChatRecTextSendHolder) holder).bindMessage(message, hisMsgModel);
        } else if (holder instanceof ChatRecTextReceiveHolder) {
            ((ChatRecTextReceiveHolder) holder).bindMessage(message, hisMsgModel, message.direct());
        } else if (holder instanceof ChatRecImageSendHolder) {
            ((ChatRecImageSendHolder) holder).bind(message, hisMsgModel, message.direct());
        } else if (holder instanceof ChatRecImageReceiveHolder) {
            ((ChatRecImageReceiveHolder) holder).bind(message, hisMsgModel, message.direct());
        } else if (holder instanceof ChatRecVoiceSendHolder) {
            ((ChatRecVoiceSendHolder) holder).bindVoice(message, hisMsgModel, conversationId, this);
        } else if (holder instanceof ChatRecVoiceReceiveHolder) {
            ((ChatRecVoiceReceiveHolder) holder).bindVoice(message, hisMsgModel,conversationId, this);
        } else if (holder instanceof ChatRecCardSendHolder) {
            ((ChatRecCardSendHolder) holder).bindCard(message, hisMsgModel);
        } else if (holder instanceof ChatRecCardReceiveHolder) {
            ((ChatRecCardReceiveHolder) holder).bindCard(message, hisMsgModel);
        } else if (holder instanceof ChatRecPostSendHolder) {
            ((ChatRecPostSendHolder) holder).bindMessage(message, hisMsgModel);
        } else if (holder instanceof ChatRecPostReceiveHolder) {
            ((ChatRecPostReceiveHolder) holder).bindMessage(message, hisMsgModel);
        } else if (holder instanceof ChatRecGoodsSendHolder) {
            ((ChatRecGoodsSendHolder) holder).bindGoodsMessage(message, hisMsgModel, shopType, shopTypeId);
        } else if (holder instanceof ChatRecGoodsReceiveHolder) {
            ((ChatRecGoodsReceiveHolder) holder).bindGoodsMessage(message, hisMsgModel, shopType, shopTypeId);
        } else if (holder instanceof ChatRecWikipediaSendHolder) {
            ((ChatRecWikipediaSendHolder) holder).bindWikipedia(message, hisMsgModel);
        } else if (holder instanceof ChatRecWikipediaReceiveHolder) {
            ((ChatRecWikipediaReceiveHolder) holder).bindWikipedia(message,hisMsgModel);
        } else if (holder instanceof ChatRecCouponSendHolder) {
            ((ChatRecCouponSendHolder) holder).bindRedCoupon(message, hisMsgModel, position);
            ((ChatRecCouponSendHolder) holder).setRedCouponListener(openRedCouponListener);
        } else if (holder instanceof ChatRecCouponReceiveHolder) {
            ((ChatRecCouponReceiveHolder) holder).bindRedCoupon(message, hasRedCoupon, position);
            ((ChatRecCouponReceiveHolder) holder).setRedCouponListener(openRedCouponListener);
        } else if (holder instanceof ChatRecQuestionSendHolder) {
            ((ChatRecQuestionSendHolder) holder).bindMessage(message, hisMsgModel);
        } else if (holder instanceof ChatRecQuestionReceiveHolder) {
            ((ChatRecQuestionReceiveHolder) holder).bindMessage(message,hisMsgModel);
        } else if (holder instanceof ChatRecNotepadSendHolder) {
            ((ChatRecNotepadSendHolder) holder).bindMessage(message,hisMsgModel);
        } else if (holder instanceof ChatRecNotepadReceiveHolder) {
            ((ChatRecNotepadReceiveHolder) holder).bind(message, hisMsgModel);
        } else if (holder instanceof ChatRecPersonCardHolder) {
            ((ChatRecPersonCardHolder) holder).bindMessage(message);
        } else if (holder instanceof ChatRecSalesReceiveHolder) {
            ((ChatRecSalesReceiveHolder) holder).bindMessage(message, hisMsgModel);
        } else if (holder instanceof ChatRecSalesSendHolder) {
            ((ChatRecSalesSendHolder) holder).bindMessage(message,hisMsgModel);
        } else  if (holder instanceof ChatRecDialReceiveHolder) {
            ((ChatRecDialReceiveHolder) holder).setRetransmitNotice(message, hasRedCoupon);
        } else if (holder instanceof ChatRecBeautyAskReceiveHolder) {
            ((ChatRecBeautyAskReceiveHolder) holder).bindBeautyAsk(message, hasRedCoupon);
            ((ChatRecBeautyAskReceiveHolder) holder).setSendTextClickListener(text -> MessageNewRecyclerAdapter.this.sendText(text));
        } else if (holder instanceof CommonRecTipsHolder) {
            ((CommonRecTipsHolder) holder).bindTips(message, getMessageViewType(message));
        }
        // Avatar and click wiring applies only to holders that expose a head view.
        if (holder != null && holder.getUserHeadView() != null) {
            ImageView userHeadIamge = holder.getUserHeadView();
            // On sent rows, tapping the status icon asks to resend and tapping the avatar opens
            // the profile. Both listeners are replaced on every bind, so a recycled holder never
            // keeps an old message's handler.
            if (message.direct() == EMMessage.Direct.SEND) {
                //消息重发
                holder.getStatusView().setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        // 点击重新发送文字
                        Postcard build = new Router("/app/alert_dialog")
                                .build()
                                .withString("msg", activity.getString(R.string.confirm_resend))
                                .withString("title", activity.getString(R.string.resend))
                                .withBoolean("cancel", true).withInt("position", index);
                        // The dialog route carries the message index, not the adapter position,
                        // plus any nonzero errorCode; its result returns to the activity under a
                        // request code chosen by message type.
                        if (message.getIntAttribute("errorCode", 0) != 0) {
                            build.withInt("errorCode", message.getIntAttribute("errorCode", 0));
                        }
                        if ("4".equals(message.getStringAttribute("type", "1"))) {
                        }
                        build.withInt("position", index);
                        // Text, voice and image use request codes 55, 56 and 57; other message
                        // types open no dialog.
                        if (message.getType() == EMMessage.Type.TXT) {
                            build.navigation(activity, 55);
                        } else if (message.getType() == EMMessage.Type.VOICE) {
                            build.navigation(activity, 56);
                        } else if (message.getType() == EMMessage.Type.IMAGE) {
                            build.navigation(activity, 57);
                        }
                    }
                });
                //个人信息
                holder.getUserHeadView().setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        Postcard build = new Router("/app/user_profile").build().withBoolean("fromChat", true);
                        // Profile parameters from setProfileParams win. Otherwise the route falls
                        // back to the signed-in user: the shop's type values when
                        // FlagSpUtils.isType7Certified holds, or the user's certified type and id
                        // when it does not.
                        if (!TextUtils.isEmpty(userUid) && !TextUtils.isEmpty(userTypeId)) {
                            build.withString("type", userType).withString("type_id", userTypeId).withString("uid", userUid);
                        } else {
                            if (FlagSpUtils.isType7Certified(context)) {
                                build.withString("type", shopTypeId).withString("type_id", shopId).withString("uid", UserDataSource.getInstance().getUid());
                            } else {
                                build.withString("type", UserDataSource.getInstance().getUser().getCertified_type()).withString("type_id", UserDataSource.getInstance().getUser().getCertified_id()).withString("uid", UserDataSource.getInstance().getUid());
                            }
                        }
                        build.navigation(context);
                    }
                });
                // The known avatar is shown first, and a non-empty real_avatar attribute on the
                // message then replaces it. If reading that attribute throws HyphenateException,
                // the known avatar stays.
                if (!TextUtils.isEmpty(selfAvatarUrl)) {
                    Tools.displayImageHead(context, selfAvatarUrl, userHeadIamge);
                    try {
                        String avatar = message.getStringAttribute("real_avatar");
                        if (!TextUtils.isEmpty(avatar))
                            Tools.displayImageHead(context, avatar, userHeadIamge);
                        else
                            Tools.displayImageHead(context, selfAvatarUrl, userHeadIamge);
                    } catch (HyphenateException e) {
                        Tools.displayImageHead(context, selfAvatarUrl, userHeadIamge);
                    }
                } else {
                    // With no avatar URL for the sender, a fixed placeholder image is shown
                    // instead.
                    Tools.displayImageHead(context, "http://img1.chatapp.example/avatar2_100_100.png", userHeadIamge);
                }
            } else {
                // On received rows the avatar uses the listener from setAvatarClickListener, which
                // may be null. The same real_avatar override applies here, with otherAvatarUrl as
                // the fallback.
                holder.getUserHeadView().setOnClickListener(avatarClickListener);
                if (!TextUtils.isEmpty(otherAvatarUrl)) {
                    Tools.displayImageHead(context, otherAvatarUrl, userHeadIamge);
                    try {
                        String avatar = message.getStringAttribute("real_avatar");
                        if (!TextUtils.isEmpty(avatar))
                            Tools.displayImageHead(context, avatar, userHeadIamge);
                        else
                            Tools.displayImageHead(context, otherAvatarUrl, userHeadIamge);
                    } catch (HyphenateException e) {
                        Tools.displayImageHead(context, otherAvatarUrl, userHeadIamge);
                    }
                } else {
                    Tools.displayImageHead(context, "http://img1.chatapp.example/avatar2_100_100.png", userHeadIamge);
                }
            }
        }
        // The status update needs both the name view and the progress bar. View types 2, 32 and 33
        // (sent image, received image, received voice) skip it, while sent voice (3) still gets
        // it.
        if (holder != null && holder.getNameView() != null && holder.getProgressBar() != null) {
            if (!(getItemViewType(position) == 32 || getItemViewType(position) == 2 || getItemViewType(position) == 33)) {
                updateSendStatus(message, holder);
            }
        }
        // extra is the position of the first message row: 0, or 1 when a top view occupies
        // position 0.
        int extra = footerView == null ? 0 : 1;
        // The first message row always shows its time.
        if(extra == position) {
            try {
                if (null != holder.getTimeView()) {
                    holder.getTimeView().setText(formatTime(message.getMsgTime()));
                    holder.getTimeView().setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.getTimeView().setVisibility(View.GONE);
            }
        }else{
            // At the first message both times are equal, so the time is hidden.
            long messageTime = message.getMsgTime();
            long previousTime = messageTime;
            try {
                if (index > 0) {
                    previousTime = messages.get(index-1).getMsgTime();
                }
                // Later rows show a time only when DateUtils.isCloseEnough says this message is
                // not close to the previous one. For example, a quick run of messages gets a
                // single stamp above the first of them.
                if (DateUtils.isCloseEnough(previousTime, messageTime)) {
                    if (null != holder.getTimeView()) {
                        holder.getTimeView().setVisibility(View.GONE);
                    }
                } else {
                    try {
                        if (null != holder.getTimeView()) {
                            holder.getTimeView().setText(formatTime(message.getMsgTime()));
                            holder.getTimeView().setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.getTimeView().setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.getTimeView().setVisibility(View.GONE);
            }
        }
    }

    private View footerView;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public MessageRecyBaseHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case and the default assign a holder, so the method never returns null.
        MessageRecyBaseHolder holder = null;
        // Sent types are the raw "type" values, and received types are the same values plus 30,
        // e.g. 5 and 35 for cards. Some values share a holder: 6 and 25 for sent goods, 36 and 55
        // for received goods, and 12 and 42 for the person card.
        switch (viewType) {
            case 1: {
                holder = new ChatRecTextSendHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_text_send_item, parent, false), context);
                break;
            }
            case 31: {
                holder = new ChatRecTextReceiveHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_text_item, parent, false), context);
                break;
            }
            case 2: {
                holder = new ChatRecImageSendHolder(LayoutInflater.from(context)
                        .inflate(R.layout.row_sent_picture, parent, false), context);
                break;
            }
            case 32: {
                holder = new ChatRecImageReceiveHolder(LayoutInflater.from(context)
                        .inflate(R.layout.row_received_picture, parent, false), context);
                break;
            }
            case 3: {
                holder = new ChatRecVoiceSendHolder(LayoutInflater.from(context)
                        .inflate(R.layout.row_sent_voice, parent, false), context);
                break;
            }
            case 33: {
                holder = new ChatRecVoiceReceiveHolder(LayoutInflater.from(context)
                        .inflate(R.layout.row_received_voice, parent, false), context);
                break;
            }
            case 5: {
                holder = new ChatRecCardSendHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_card_send_item, parent, false), context);
                break;
            }
            case 35: {
                holder = new ChatRecCardReceiveHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_card_receive_item, parent, false), context);
                break;
            }
            case 4: {
                holder = new ChatRecPostSendHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_post_send_item, parent, false), context);
                break;
            }
            case 34: {
                holder = new ChatRecPostReceiveHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_post_receive_item, parent, false), context);
                break;
            }
            case 6:
            case 25: {
                holder = new ChatRecGoodsSendHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_goods_send_item, parent, false), context);
                break;
            }
            case 36:
            case 55:{
                holder = new ChatRecGoodsReceiveHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_goods_receive_item, parent, false), context);
                break;
            }
            case 7: {
                holder = new ChatRecSalesSendHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_sales_send_item, parent, false), context);
                break;
            }
            case 37: {
                holder = new ChatRecSalesReceiveHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_sales_receive_item, parent, false), context);
                break;
            }
            case 9: {
                holder = new ChatRecNotepadSendHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_notepad_send_item, parent, false), context);
                break;
            }
            case 39: {
                holder = new ChatRecNotepadReceiveHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_notepad_receive_item, parent, false), context);
                break;
            }
            case 10: {
                holder = new ChatRecCouponSendHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_coupon_send_item, parent, false), context);
                break;
            }
            case 40: {
                holder = new ChatRecCouponReceiveHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_coupon_receive_item, parent, false), context);
                break;
            }
            case 17: {
                holder = new ChatRecWikipediaSendHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_bai_ke_send_item, parent, false), context);
                break;
            }
            case 47: {
                holder = new ChatRecWikipediaReceiveHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_bai_ke_receive_item, parent, false), context);
                break;
            }
            case 18: {
                holder = new ChatRecQuestionSendHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_question_card_send_item, parent, false), context);
                break;
            }
            case 48: {
                holder = new ChatRecQuestionReceiveHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_question_card_receive_item, parent, false), context);
                break;
            }
            case 53: {
                holder = new ChatRecBeautyAskReceiveHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_beauty_ask_receive_item, parent, false), context);
                break;
            }
            case 12:
            case 42: {
                holder = new ChatRecPersonCardHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_person_card_item, parent, false), context);
                break;
            }
            // All these types use CommonRecTipsHolder, which gets the view type again through
            // bindTips at bind time.
            case 11:
            case 14:
            case 15:
            case 16:
            case 41:
            case 44:
            case 45:
            case 46:
            case 50: {
                holder = new CommonRecTipsHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_common_tips_item, parent, false), context);
                break;
            }
            // The dial holder reuses the common tips layout with its own holder class.
            case 19:
            case 21:
            case 22:
            case 24:
            case 49:
            case 51:
            case 52:
            case 54: {
                holder = new ChatRecDialReceiveHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_common_tips_item, parent, false), context);
                break;
            }
            // 列表底部留白
            case 61: {
                View v = new View(context);
                // The height is 30 dp converted to pixels for the device's density.
                v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dp2px(context, 30)));
                holder = new FooterHolder(v);
                break;
            }
            // 外部设置的顶部视图
            case 62: {
                // Wraps the view given to setFooterView; the same View object is used each time
                // this type is created.
                holder = new FooterHolder(footerView);
                break;
            }
            // Unknown types, including the 0 that getItemViewType returns, fall back to the tips
            // row.
            default: {
                holder = new CommonRecTipsHolder(LayoutInflater.from(context)
                        .inflate(R.layout.chat_message_common_tips_item, parent, false), context);
                break;
            }
        }
        return holder;
    }

    public void setSendTextListener(SendTextClickInterface listener) {
        this.sendTextListener = listener;
    }

    /**
     * The arguments come in the order uid, type id, type; only the sent-avatar click reads them.
     */
    public void setProfileParams(String userUid, String userTypeId, String userType) {
        this.userTypeId = userTypeId;
        this.userType = userType;
        this.userUid = userUid;
    }

    /**
     * Called by ChatRecImageSendHolder through NotifyDataListener, and rebinds the whole list.
     */
    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }
    private HisMsgModel hisMsgModel;
    /**
     * The goods holders read these on each bind, so values set later apply after refresh.
     */
    public void setShopParams(String shopType, String shopTypeId,String shopId) {
        this.shopType = shopType;
        this.shopTypeId = shopTypeId;
        this.shopId = shopId;
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows at all, not even the spacer or the top view.
        if (messages == null || messages.size() == 0) {
            return 0;
        } else {
            // Example: 5 messages give 6 rows without a top view and 7 rows with one.
            return footerView == null ? messages.size() + 1 : messages.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is checked first, so it is always the spacer whether or not a top view is
        // set.
        if(position == getItemCount()-1){
            return 61;
        }
        if(null!=footerView && position == 0){
            return 62;
        }
        // Message rows index messages by the adapter position, shifted by one when a footer is set.
        // An index at or past messages.size() that is not the last row yields 0, which
        // createHolder renders as a tips row.
        int index = null == footerView ? position : position - 1;
        if(index<messages.size()){
            EmMessageModel message = messages.get(index);
            // Only text, image and voice have a case here; any other message type falls through to
            // 0.
            switch (message.getType()) {
                case TXT:
                    return getMessageViewType(message);
                case IMAGE:
                    return (message.direct() == EMMessage.Direct.SEND) ? 2 : 32;
                case VOICE:
                    return (message.direct() == EMMessage.Direct.SEND) ? 3 : 33;
            }
        }
        return 0;
    }
}
