/*
 * Turns a list of Hyphenate chat messages into ListView rows. Each message gets a numeric view
 * type from its kind and direction. Text messages use their numeric "type" attribute plus 30 when
 * received, images use 2 or 32, voice uses 3 or 33, and anything else is 0. getView uses that code
 * to choose a holder class, reuses the holder stored as the row's tag or inflates a new one, and
 * binds the message. It then sets up avatar and resend clicks, avatar images, the send-status
 * views and the time header. Setter-supplied state (user, goods, listeners) is read either when
 * holders are built or when a click fires, and image holders call back through onDataChanged to
 * refresh the list.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FlagSpUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatBeautyAskReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatCardReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatCardSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatCouponReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatCouponSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatDialReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatGoodsReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatGoodsSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatImageReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatImageSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatNotepadReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatNotepadSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatPersonCardHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatPostReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatPostSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatQuestionReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatQuestionSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatSalesReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatSalesSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatTextReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatTextSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatVoiceReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatVoiceSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatWikipediaReceiveHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.ChatWikipediaSendHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.CommonTipsHolder;
import com.selvarix.soyoungapp.main.mine.chat.adapter.holder.MessageBaseHolder;
import com.selvarix.soyoungapp.main.mine.chat.listener.SendTextClickInterface;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Implements both image holders' NotifyDataListener so those holders can ask the whole list to
 * redraw through onDataChanged.
 */
public class MessageNewAdapter extends BaseAdapter implements ChatImageReceiveHolder.NotifyDataListener,ChatImageSendHolder.NotifyDataListener {
    private Context context;
    private LayoutInflater inflater;
    private IOpenRedCoupon redCouponListener;
    /**
     * One map shared by every image holder this adapter creates, so rows reusing views see the
     * same per-key timers; Hashtable makes each single call synchronized.
     */
    private Map<String, Timer> timers = new Hashtable();
    /**
     * Same object as context, cast once in the constructor; used to resolve dialog strings and as
     * the caller for the resend dialog, which expects a result.
     */
    private Activity activity;
    private String sendAvatar = null;
    private String receiveAvatar = null;
    /**
     * uid, type and typeId start empty, so the avatar click in getView takes its fallback branch
     * until setUserInfo supplies both uid and typeId.
     */
    private String uid = "";
    private String type = "";
    private String typeId = "";
    /**
     * goodsType and goodsId are passed only into goods holder constructors, while goodsType and
     * goodsTypeId are also read in the avatar click fallback; all stay null until setGoodsInfo.
     */
    private String goodsType;
    private String goodsTypeId;
    private String goodsId;
    /**
     * Passed to the dial, received coupon and beauty-ask holders at every bind, not at
     * construction, so a new value shows after refresh().
     */
    private boolean canOperate;
    /**
     * Read only when a beauty-ask row's callback fires, so it may be set or replaced after rows
     * already exist.
     */
    private SendTextClickInterface sendTextClickListener;

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    /**
     * Uses the position as the id, so an id names a slot rather than a message and changes when
     * messages are inserted above it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The caller's list reference is stored as given, so the caller mutates it and then calls
     * refresh(); getView and getMessage index it directly and assume it is non-null.
     */
    private List<EMMessage> messages = null;
    /**
     * A single instance created in the constructor and handed to most holders on every bind, so
     * all those rows share it.
     */
    private HisMsgModel hisMsgModel;
    private String conversationId;
    private View.OnClickListener clickListener;
    /**
     * The context must be an Activity, because it is cast to one below and a plain Context would
     * throw ClassCastException here.
     */
    public MessageNewAdapter(Context context , String conversationId,int negativeOneIcon,String sendAvatar,String receiveAvatar,List<EMMessage> messages,boolean canOperate) {
        this.conversationId = conversationId;
        this.context = context;
        inflater = LayoutInflater.from(context);
        activity = (Activity)context;

        this.sendAvatar = sendAvatar;
        this.receiveAvatar = receiveAvatar;

        hisMsgModel = new HisMsgModel();

        this.messages = messages;
        this.canOperate = canOperate;
    }

    /**
     * Redraws rows from the current contents of the shared message list; the same effect as
     * onDataChanged.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setRedCouponListener(IOpenRedCoupon redCouponListener) {
        this.redCouponListener = redCouponListener;
    }

    /**
     * Both uid and type_id must be non-empty for the avatar click to use these values; otherwise
     * the click falls back to goods or certified-user identity.
     */
    public void setUserInfo(String uid,String type_id,String type){
        this.typeId = type_id;
        this.type = type;
        this.uid = uid;
    }

    /**
     * Call this before goods rows are first built, because goods holders copy goodsId and
     * goodsType when they are constructed and reused rows keep the old values.
     */
    public void setGoodsInfo(String goodsId,String goodsType, String typeId){
        this.goodsId = goodsId;
        this.goodsType = goodsType;
        this.goodsTypeId = typeId;
    }

    /**
     * Only received rows use this listener, and it is attached on each getView; sent rows get
     * their own profile-opening listener instead.
     */
    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * ListView requires every value from getItemViewType to lie in 0 to 59; a received text
     * message whose "type" attribute is 30 or more would produce 60 or more.
     */
    @Override
    public int getViewTypeCount() {
        return 60;
    }

    /**
     * Decides the recycling pool for a row. The same message always maps to the same code, and
     * getView switches on that code to choose the holder class.
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage message = messages.get(position);
        int viewType = 0;
        switch (message.getType()) {
            case TXT:
                // Text messages carry custom card kinds in the "type" attribute, so their code
                // comes from getCustomType; for example, a sent "4" gives 4 (post) and a received
                // "4" gives 34.
                viewType = getCustomType(message);
                break;
            case IMAGE:
                if (message.direct() == EMMessage.Direct.SEND) {
                    viewType = 2;
                } else {
                    viewType = 32;
                }
                break;
            case VOICE:
                if (message.direct() == EMMessage.Direct.SEND) {
                    viewType = 3;
                } else {
                    viewType = 33;
                }
                break;

            // Other message kinds keep code 0, which matches no case in getView and ends in its
            // default branch.
            default:
                break;
        }
        return viewType;
    }

    /**
     * Reads the numeric "type" attribute and, for received messages, adds 30 so that sent and
     * received variants of one card kind get separate codes.
     */
    private int getCustomType(EMMessage message){
        int type = 0;

        try {
            // A missing attribute defaults to "0", giving code 0 for a sent message and 30 for a
            // received one.
            String result = message.getStringAttribute("type", "0");

            type = Integer.parseInt(result);

            if(message.direct() == EMMessage.Direct.RECEIVE){
                // Example: a received message with type "1" becomes 31 and is drawn by
                // ChatTextReceiveHolder, while the sent one stays 1 and uses ChatTextSendHolder.
                type = 30 + type;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return type;
    }

    /**
     * Guards a null list here only; getMessage, getItem and getView call messages directly and are
     * never reached when the count is 0.
     */
    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }


    /**
     * No bounds check; the position must lie in 0 to getCount()-1, or List.get throws.
     */
    public EMMessage getMessage(int position){
        return messages.get(position);
    }


    /**
     * Every numbered case follows the same steps: reuse the holder stored as the tag of a recycled
     * view, or build and tag a new holder, then bind the current message, since a reused holder
     * still shows its previous message.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EMMessage message = messages.get(position);
        View convertView1 = null;
        MessageBaseHolder baseHolder = null;
        // This code drives both the holder choice and, further down, whether send status is
        // updated, so it must match what getItemViewType gave the ListView.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                // The cast holds because ListView hands back a recycled view only from the same
                // view-type pool, and views in that pool were tagged with this holder class.
                if (convertView != null) {
                    baseHolder = (ChatTextSendHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatTextSendHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatTextSendHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;

            // Only newly created image holders get the shared timer map and register this adapter
            // as the listener that triggers a full redraw.
            case 2:
                if (convertView != null) {
                    baseHolder = (ChatImageSendHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatImageSendHolder(context, message.direct(),timers);
                    ((ChatImageSendHolder) baseHolder).setListener(this);
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatImageSendHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;
            // Voice holders receive the conversation id and this adapter on each bind, not only at
            // creation.
            case 3:
                if (convertView != null) {
                    baseHolder = (ChatVoiceSendHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatVoiceSendHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatVoiceSendHolder) baseHolder).bind(message, hisMsgModel,conversationId, this);
                break;

            case 4:  //帖子发送
                if (convertView != null) {
                    baseHolder = (ChatPostSendHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatPostSendHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatPostSendHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;

            case 5:
                if (convertView != null) {
                    baseHolder = (ChatCardSendHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatCardSendHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatCardSendHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;

            // goodsId and goodsType are fixed when the holder is built; the same applies to the
            // received goods holder in case 36.
            case 6:
                if (convertView != null) {
                    baseHolder = (ChatGoodsSendHolder) convertView.getTag();
                } else {

                    baseHolder = new ChatGoodsSendHolder(context, message.direct(), goodsId,goodsType);
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatGoodsSendHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;

            case 7:
                if (convertView != null) {
                    baseHolder = (ChatSalesSendHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatSalesSendHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatSalesSendHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;
            case 9:
                if (convertView != null) {
                    baseHolder = (ChatNotepadSendHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatNotepadSendHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatNotepadSendHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;
            // The coupon listener is set again on every bind, before bindMessage, so a listener
            // set after the row was built still takes effect.
            case 10:
                if (convertView != null) {
                    baseHolder = (ChatCouponSendHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatCouponSendHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatCouponSendHolder) baseHolder).setOpenRedCouponListener(redCouponListener);
                ((ChatCouponSendHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;
            // Many tip codes in both directions share one holder class, and the code is passed to
            // bind so the holder can tell them apart; each code still has its own recycling pool.
            case 16:
            case 11:
            case 15:
            case 14:
            case 41:
            case 44:
            case 45:
            case 46:
            case 50:
                if (convertView != null) {
                    baseHolder = (CommonTipsHolder) convertView.getTag();
                } else {
                    baseHolder = new CommonTipsHolder(context);
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((CommonTipsHolder) baseHolder).bind(message, type);
                break;

            // One person-card holder serves both directions (12 sent, 42 received) and takes no
            // hisMsgModel.
            case 12:
            case 42:
                if (convertView != null) {
                    baseHolder = (ChatPersonCardHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatPersonCardHolder(context);
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatPersonCardHolder) baseHolder).bindMessage(message);
                break;
            case 17://维基卡片
                if (convertView != null) {
                    baseHolder = (ChatWikipediaSendHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatWikipediaSendHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatWikipediaSendHolder) baseHolder).bind(message, hisMsgModel);
                break;
            case 18://帖子提问
                if (convertView != null) {
                    baseHolder = (ChatQuestionSendHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatQuestionSendHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatQuestionSendHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;
            // Sent codes 19, 21, 22 and 24 and their received counterparts 49, 51, 52 and 54 all
            // use the dial holder, bound with canOperate.
            case 19:
            case 21:
            case 22:
            case 24:
            case 49:
            case 51:
            case 52:
            case 54:
                if (convertView != null) {
                    baseHolder = (ChatDialReceiveHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatDialReceiveHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatDialReceiveHolder) baseHolder).bindMessage(message, canOperate);
                break;
            case 31:
                if (convertView != null) {
                    baseHolder = (ChatTextReceiveHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatTextReceiveHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatTextReceiveHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;
            // Mirrors case 2 for received images: the same shared timers and the same redraw
            // callback.
            case 32:
                if (convertView != null) {
                    baseHolder = (ChatImageReceiveHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatImageReceiveHolder(context, message.direct(),timers);
                    ((ChatImageReceiveHolder) baseHolder).setListener(this);
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatImageReceiveHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;
            case 33://语音单独
                if (convertView != null) {
                    baseHolder = (ChatVoiceReceiveHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatVoiceReceiveHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatVoiceReceiveHolder) baseHolder).bind(message, hisMsgModel,conversationId, this);
                break;
            case 34://帖子
                if (convertView != null) {
                    baseHolder = (ChatPostReceiveHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatPostReceiveHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatPostReceiveHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;
            case 35:
                if (convertView != null) {
                    baseHolder = (ChatCardReceiveHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatCardReceiveHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatCardReceiveHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;
            case 36:
                if (convertView != null) {
                    baseHolder = (ChatGoodsReceiveHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatGoodsReceiveHolder(context, message.direct(), goodsId,goodsType);
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatGoodsReceiveHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;
            case 37:
                if (convertView != null) {
                    baseHolder = (ChatSalesReceiveHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatSalesReceiveHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatSalesReceiveHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;
            case 39:
                if (convertView != null) {
                    baseHolder = (ChatNotepadReceiveHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatNotepadReceiveHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatNotepadReceiveHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;
            // Unlike the sent coupon, the received coupon binds with canOperate rather than
            // hisMsgModel.
            case 40:
                if (convertView != null) {
                    baseHolder = (ChatCouponReceiveHolder) convertView.getTag();
                } else {

                    baseHolder = new ChatCouponReceiveHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatCouponReceiveHolder) baseHolder).setOpenRedCouponListener(redCouponListener);
                ((ChatCouponReceiveHolder) baseHolder).bindMessage(message, canOperate);
                break;

            case 47://维基卡片
                if (convertView != null) {
                    baseHolder = (ChatWikipediaReceiveHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatWikipediaReceiveHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatWikipediaReceiveHolder) baseHolder).bind(message, hisMsgModel);
                break;
            case 48://帖子提问
                if (convertView != null) {
                    baseHolder = (ChatQuestionReceiveHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatQuestionReceiveHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatQuestionReceiveHolder) baseHolder).bindMessage(message, hisMsgModel);
                break;
            // A new forwarding callback is set on every bind, so it always relays to the current
            // sendTextClickListener field.
            case 53://医美问答
                if (convertView != null) {
                    baseHolder = (ChatBeautyAskReceiveHolder) convertView.getTag();
                } else {
                    baseHolder = new ChatBeautyAskReceiveHolder(context, message.direct());
                    convertView1 = baseHolder.inflateView();
                    convertView1.setTag(baseHolder);
                    convertView = convertView1;
                }
                ((ChatBeautyAskReceiveHolder) baseHolder).bindMessage(message, canOperate);
                ((ChatBeautyAskReceiveHolder) baseHolder).setSendTextClickListener(new SendTextClickInterface() {
                    // The null check lets rows send text before the outer listener is set; such
                    // taps are simply dropped.
                    @Override
                    public void onSendText(String data) {
                        if (null != sendTextClickListener) {
                            sendTextClickListener.onSendText(data);
                        }
                    }
                });
                break;
            // Covers code 0 and any code not listed above. It builds a fresh holder and view on
            // every call and tags nothing, so recycled views are not reused here.
            default:
                baseHolder = new CommonTipsHolder(context);
                convertView = baseHolder.inflateView();
                break;
        }

        // Rows whose holder has no avatar view skip both the click wiring and the avatar image
        // below.
        if (baseHolder != null) {
            ImageView imageView = baseHolder.getAvatarView();
            if (imageView != null ) {
                // Sent rows get a resend dialog on the status view and open the current user's
                // profile from the avatar; received rows use the external clickListener.
                if (message.direct() == EMMessage.Direct.SEND) {
                    // The listener captures the position and message of this bind, so a reused row
                    // is rewired each time it is drawn.
                    baseHolder.getStatusView().setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            Postcard build = new Router("/app/alert_dialog")
                                    .build().withString("msg", activity.getString(R.string.confirm_resend)).withString("title", activity.getString(R.string.resend))
                                    .withBoolean("cancel", true).withInt("position", position);
                            // The errorCode extra is added only when the message carries a
                            // non-zero code; otherwise the dialog gets no such extra.
                            if (message.getIntAttribute("errorCode", 0) != 0) {
                                build.withInt("errorCode", message.getIntAttribute("errorCode", 0));

                            }
                            "4".equals(message.getStringAttribute("type", "1"));
                            build.withInt("position", position);
                            // Distinct request codes per message kind (55 text, 56 voice, 57
                            // image) let the activity's result handler tell the kinds apart; other
                            // kinds open no dialog.
                            if (message.getType() == EMMessage.Type.TXT) {
                                build.navigation(activity, 55);
                            }else if (message.getType() == EMMessage.Type.VOICE) {
                                build.navigation(activity, 56);
                            } else if (message.getType() == EMMessage.Type.IMAGE) {
                                build.navigation(activity, 57);
                            }
                        }

                    });
                    // The profile target is chosen when the click fires, so later calls to
                    // setUserInfo or setGoodsInfo affect rows already on screen.
                    baseHolder.getAvatarView().setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            Postcard postcard = new Router("/app/user_profile").build().withBoolean("fromChat", true);

                            // Identity comes from setUserInfo when it is complete; otherwise from
                            // the goods identity when the flag is on, or from the logged-in user's
                            // certified type and id.
                            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(typeId)) {
                                postcard.withString("type", MessageNewAdapter.this.type)
                                        .withString("type_id", typeId)
                                        .withString("uid", uid);
                            } else {
                                if (FlagSpUtils.isChatIdentityEnabled(context)) {
                                    postcard.withString("type", goodsType)
                                            .withString("type_id", goodsTypeId)
                                            .withString("uid", UserDataSource.getInstance().getUid());
                                } else {
                                    postcard.withString("type", UserDataSource.getInstance().getUser().getCertified_type())
                                            .withString("type_id", UserDataSource.getInstance().getUser().getCertified_id())
                                            .withString("uid", UserDataSource.getInstance().getUid());
                                }
                            }

                            postcard.navigation(context);
                        }

                    });
                    // When sendAvatar is set, it is drawn first and then replaced by a per-message
                    // "real_avatar" if that attribute is present and non-empty.
                    if (!TextUtils.isEmpty(sendAvatar)) {
                        Tools.displayImageHead(context, sendAvatar, imageView);
                        try {
                            // This overload has no default value, so a missing attribute ends in
                            // the catch block below, which keeps sendAvatar.
                            final String realAvatar = message.getStringAttribute("real_avatar");
                            if (!TextUtils.isEmpty(realAvatar)) {
                                Tools.displayImageHead(context, realAvatar, imageView);
                            }else {
                                Tools.displayImageHead(context, sendAvatar, imageView);
                            }
                        } catch (HyphenateException e) {
                            Tools.displayImageHead(context, sendAvatar, imageView);
                        }
                    
                    } else {
                        // With no sendAvatar, real_avatar is never consulted and a fixed default
                        // head image is shown.
                        Tools.displayImageHead(context, "http://img1.cdn.example/avatar2_100_100.png", imageView);
                    }
                } else {
                    //set click listener
                    baseHolder.getAvatarView().setOnClickListener(clickListener);
                    // Same rule as the sent side: receiveAvatar first, a non-empty real_avatar
                    // overrides it, and the default image is used only when receiveAvatar is
                    // empty.
                    if (!TextUtils.isEmpty(receiveAvatar)) {
                        Tools.displayImageHead(context, receiveAvatar, imageView);
                        try {
                            final String realAvatar = message.getStringAttribute("real_avatar");
                            if (!TextUtils.isEmpty(realAvatar)) {
                                Tools.displayImageHead(context, realAvatar, imageView);
                            }else {
                                Tools.displayImageHead(context, receiveAvatar, imageView);
                            }
                        } catch (HyphenateException e) {
                            Tools.displayImageHead(context, receiveAvatar, imageView);
                        }
                    } else {
                        Tools.displayImageHead(context, "http://img1.cdn.example/avatar2_100_100.png", imageView);
                    }
                }
            }
        }
        // Send status is skipped for sent and received images (2, 32) and received voice (33), and
        // for holders lacking a name view or progress bar; sent voice (3) still goes through.
        if (baseHolder != null && baseHolder.getNameView() != null && baseHolder.getProgressBar() != null
                && getItemViewType(position) != 32&&getItemViewType(position) != 2&&getItemViewType(position) != 33) {
            // 判断当前发送状态
            updateSendStatus(message, baseHolder);
        }

        // 判断消息时间是否显示
        if (position == 0) {
            // The first row always shows its time; if formatting or the view lookup throws, the
            // header is hidden.
            try {
                baseHolder.getTimeView().setText(formatTime(message.getMsgTime()));
                baseHolder.getTimeView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                baseHolder.getTimeView().setVisibility(View.GONE);
            }
        } else {

            try {
                // Position is at least 1 here, so the previous message always exists and the time
                // shows only when the two timestamps are not close according to
                // DateUtils.isCloseEnough.
                EMMessage previousMessage = position - 1 >= 0 ? getMessage(position - 1) : getMessage(position);
                if (DateUtils.isCloseEnough(message.getMsgTime(), previousMessage.getMsgTime())) {
                    baseHolder.getTimeView().setVisibility(View.GONE);
                } else {

                    try {
                        baseHolder.getTimeView().setText(formatTime(message.getMsgTime()));
                        baseHolder.getTimeView().setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        baseHolder.getTimeView().setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                baseHolder.getTimeView().setVisibility(View.GONE);
            }

        }

        return convertView;

    }

    /**
     * Treats timestamps with fewer digits than a millisecond value as second-based and scales them
     * up before formatting with DateUtils.
     */
    private String formatTime(long sourceTime) {

        // The reference value has 13 digits, so sourceLength is 13.
        int sourceLength = String.valueOf(1447303563000L).length();

        String createTime = String.valueOf(sourceTime);

        // pad shorter timestamps with trailing zeros up to millisecond length
        String plusTime = "";
        if (createTime.length() < sourceLength) {
            // The bound uses createTime, which does not change inside the loop; for example, a
            // 10-digit 1447303563 gets three zeros and becomes 1447303563000.
            for (int i = 0; i < sourceLength - createTime.length(); i++) {
                plusTime += "0";
            }
            createTime += plusTime;
        }

        // Values of 13 digits or more pass through unchanged.
        long createTimeNow = Long.valueOf(createTime);

        return DateUtils.getTimestampString(new Date(createTimeNow));
    }

    /**
     * update the message send status
     */
    private void updateSendStatus(EMMessage message, MessageBaseHolder baseHolder) {
        // Only sent messages change these views; received rows keep whatever visibility their
        // holder gives them.
        if (message.direct() == EMMessage.Direct.SEND) {
            //message sending
            switch (message.status()) {
                case SUCCESS: // 发送成功
                    baseHolder.getProgressBar().setVisibility(View.GONE);
                    baseHolder.getStatusView().setVisibility(View.GONE);
                    baseHolder.getNameView().setVisibility(View.GONE);
                    try {
                        // A delivered message may still be limited: limit_status "1" shows the
                        // status view and puts limit_notice into the name view.
                        String limitStatus = message.getStringAttribute("limit_status", "0");
                        if ("1".equals(limitStatus)) {
                            String limitNotice = message.getStringAttribute("limit_notice", "");
                            baseHolder.getStatusView().setVisibility(View.VISIBLE);
                            baseHolder.getNameView().setText(limitNotice);
                            baseHolder.getNameView().setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The status view becomes visible on failure so the resend dialog wired in getView
                // can be opened; known error codes put a specific message into the name view.
                case FAIL: // 发送失败
                    baseHolder.getProgressBar().setVisibility(View.GONE);
                    baseHolder.getStatusView().setVisibility(View.VISIBLE);
                    if (message.getIntAttribute("errorCode", 0) == 250) {
                        String errorMsg = "您发送的内容有敏感词,无法送达" + (message.getIntAttribute("errorCode", 0) == 250 ? "(status:250)" : "");
                        baseHolder.getNameView().setText(errorMsg);
                        baseHolder.getNameView().setVisibility(View.VISIBLE);
                    } else if (message.getIntAttribute("errorCode", 0) == 301) {
                        baseHolder.getNameView().setText("发送超时,请重试");
                        baseHolder.getNameView().setVisibility(View.VISIBLE);
                    } else if (message.getIntAttribute("errorCode", 0) == 2001) {
                        // Code 2001 shows the server-supplied errorMsg attribute, or empty text
                        // when it is missing.
                        baseHolder.getNameView().setText(message.getStringAttribute("errorMsg", ""));
                        baseHolder.getNameView().setVisibility(View.VISIBLE);
                    } else {
                        // Unknown error codes clear and hide the name text so a reused row does
                        // not show an earlier error.
                        baseHolder.getNameView().setText("");
                        baseHolder.getNameView().setVisibility(View.GONE);
                    }
                    break;
                // While a message is in progress, the progress bar is shown and the status and
                // name views are hidden.
                case INPROGRESS: // 发送中
                    baseHolder.getProgressBar().setVisibility(View.VISIBLE);
                    baseHolder.getStatusView().setVisibility(View.GONE);
                    baseHolder.getNameView().setVisibility(View.GONE);
                    break;

                // Other states change no views, so a reused row keeps whatever it last showed.
                default:
                    break;
            }
        }
    }

    /**
     * Invoked by image holders through the listener registered in getView; it redraws every row,
     * not only the image row.
     */
    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Takes effect on existing beauty-ask rows without rebinding, because their callbacks read
     * this field at click time.
     */
    public void setSendTextClickListener(SendTextClickInterface sendTextClickListener) {
        this.sendTextClickListener = sendTextClickListener;
    }

    /**
     * Given to sent and received coupon holders on every bind; the holder decides when to call
     * openRedCoupon with its message.
     */
    public interface IOpenRedCoupon {
        void openRedCoupon(EMMessage message);
    }
}
