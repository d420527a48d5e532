/*
 * Builds local EmMessageModel chat messages for the Hyphenate SDK, either from server history
 * records (HisMsgModel) or by copying an existing EMMessage, and manages the Hyphenate account
 * through HTTP requests and the EMClientProxy. The received-message builders delegate to the sent
 * builders with direction false, so one code path fills both directions. Text messages carry their
 * card data as string attributes chosen by the "type" attribute, and the history path and the copy
 * path write the same keys for each type. getMyInfo fetches the user's Hyphenate credentials, logs
 * out, then logs in and reports the outcome on EventBus. convertHxEmm queues one InsertMsgThread
 * per history record on a single-thread executor after resetting the static state those tasks
 * share.
 */
package com.selvarix.soyoungapp.main.mine.chat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.utils.EMClientProxy;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.event.chat.HxLoginStatus;
import com.selvarix.soyoungapp.exception.HxLoginErrorThrowable;
import com.selvarix.soyoungapp.main.mine.chat.activity.msgdb.InsertMsgThread;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HuanxinModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.chat.AddHxDataRequest;
import com.selvarix.soyoungapp.net.chat.GetInfoByUidRequest;
import com.selvarix.soyoungapp.net.chat.ResetHxPassRequest;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天相关工具类
 */

public class ChatUtils {

    /**
     * 添加环信账号信息
     */
    public static void addHxData(String phone) {
        // Nothing from the request's response is handled here; the second constructor argument is
        // null.
        HttpManager.send(new AddHxDataRequest(phone, null));
    }

    /**
     * 模拟接收者收到图片消息
     */
    public static EmMessageModel createReceivedImgMsg(String from, String to, String fileName, HisMsgModel model, String remoteUrl) {

        // Arguments go in (to, from) order to match the sent builder's signature, so to and from
        // keep their meaning; only direction false marks the result as received.
        return ChatUtils.createSentImgMsg(to, from, fileName, model, remoteUrl, false);
    }

    /**
     * 模拟接收者收到文本消息
     */
    public static EmMessageModel createReceivedTextMsg(String from, String to, HisMsgModel model) {

        // Same mapping as the image case: to and from stay as given and false yields
        // Direct.RECEIVE. The result may be null, because the text builder returns null on any
        // exception.
        return ChatUtils.createSentTextMsg(to, from, model, false);
    }

    /**
     * 模拟接收者收到语音消息
     */
    public static EmMessageModel createReceivedVoiceMsg(String from, String to, String fileName, int length, HisMsgModel model) {

        // Reuses the voice builder with direction false; that builder also marks the result as
        // acked.
        return ChatUtils.createSentVoiceMsg(to, from, fileName, length, model, false);
    }

    /**
     * 根据 EMMessage 构建图片消息
     */
    public static EmMessageModel createSentImgMsg(EMMessage em) {
        // Copies an existing image message into a new model; the source body object is added as-is
        // rather than rebuilt from a file.
        EmMessageModel message = EmMessageModel.creat(EMMessage.Type.IMAGE);
        message.addBody(em.getBody());
        // real_avatar is set only when non-empty, so a missing avatar leaves the attribute absent
        // instead of storing an empty string.
        if (!TextUtils.isEmpty(em.getStringAttribute("real_avatar", ""))) {
            message.setAttribute("real_avatar", em.getStringAttribute("real_avatar", ""));
        }
        message.setTo(em.getTo());
        message.setFrom(em.getFrom());
        // limit_status and limit_notice are always copied, defaulting to empty strings when the
        // source lacks them.
        message.setAttribute("limit_status", em.getStringAttribute("limit_status", ""));
        message.setAttribute("limit_notice", em.getStringAttribute("limit_notice", ""));
        message.setMsgTime(em.getMsgTime());
        // The source direction and timestamp are kept, so the copy carries the same time and side
        // as the original.
        message.setDirection(em.direct());
        return message;
    }

    /**
     * 模拟发送者发送图片消息
     *
     * @param direction true:发送 false:接收
     */
    public static EmMessageModel createSentImgMsg(String to, String from, String fileName, HisMsgModel model, String remoteUrl, boolean direction) {
        // The body is built from a local file path, and the remote URL is set on the same body
        // right after.
        EmMessageModel message = EmMessageModel.creat(EMMessage.Type.IMAGE);
        EMImageMessageBody body = new EMImageMessageBody(new File(fileName));
        body.setRemoteUrl(remoteUrl);
        message.addBody(body);
        if (!TextUtils.isEmpty(model.getReal_avatar())) {
            message.setAttribute("real_avatar", model.getReal_avatar());
        }
        message.setTo(to);
        message.setFrom(from);
        message.setAttribute("limit_status", model.limit_status);
        message.setAttribute("limit_notice", model.limit_notice);
        // The timestamp comes from the record's inverse_date string; a non-numeric value throws
        // NumberFormatException, which this method does not catch.
        message.setMsgTime(Long.valueOf(model.getInverse_date()));
        // true gives Direct.SEND and false gives Direct.RECEIVE.
        message.setDirection(direction ? EMMessage.Direct.SEND : EMMessage.Direct.RECEIVE);
        return message;
    }

    /**
     * 模拟发送/接收者发送/接收文本消息
     *
     * @param direction true:发送 false:接收
     */
    public static EmMessageModel createSentTextMsg(String to, String from, HisMsgModel model, boolean direction) {
        // Any exception while reading the record, such as a null red_info, null item_card, null
        // pre_operation_img list or unparseable inverse_date, is caught below and makes the method
        // return null.
        try {

            EmMessageModel message = EmMessageModel.creat(EMMessage.Type.TXT);
            // The body stays null for any type not handled below, and for type 10 without a
            // red-packet id and name; it is still passed to addBody after the branches.
            EMTextMessageBody body = null;
            // Types are numeric strings, so equalsIgnoreCase behaves like equals here. Type 1 is
            // plain text: id and img are set to empty strings so both attributes exist.
            if ("1".equalsIgnoreCase(model.getType())) {
                message.setAttribute("id", "");
                message.setAttribute("img", "");
                body = new EMTextMessageBody(model.getContent());
            } else if ("4".equalsIgnoreCase(model.getType())) {
                message.setAttribute("id", model.getPost_id());
                message.setAttribute("img", model.getPost_img());
                message.setAttribute("user_name", model.getPost_user_name());
                body = new EMTextMessageBody(model.getPost_summary());
            } else if ("5".equalsIgnoreCase(model.getType())) {
                message.setAttribute("id", model.getNamecard_uid());
                message.setAttribute("img", model.getNamecard_avatar());
                body = new EMTextMessageBody(model.getNamecard_name());
            } else if ("6".equalsIgnoreCase(model.getType())) {
                message.setAttribute("id", model.getPid());
                message.setAttribute("img", model.getProduct_img());
                if (!TextUtils.isEmpty(model.getPrice_online())) {
                    message.setAttribute("price_online", model.getPrice_online());
                    message.setAttribute("is_vip", model.is_vip);
                    message.setAttribute("is_vip_user", model.is_vip_user);
                    message.setAttribute("vip_price_online", model.vip_price_online);
                }
                body = new EMTextMessageBody(model.getProduct_title());

            } else if ("7".equalsIgnoreCase(model.getType())) {
                message.setAttribute("id", model.getTopic_id());
                message.setAttribute("img", model.getTopic_img());
                body = new EMTextMessageBody(model.getTopic_title());
            } else if ("9".equalsIgnoreCase(model.getType())) {
                message.setAttribute("id", model.getGroup_id());
                message.setAttribute("before_img", model.getGroup_before_img());
                message.setAttribute("after_img", model.getGroup_after_img());
                message.setAttribute("user_name", model.getGroup_user_name());
                body = new EMTextMessageBody(model.getGroup_title());
            } else if ("10".equalsIgnoreCase(model.getType())) {
                String redStatus = TextUtils.isEmpty(model.getRed_status()) ? "" : model.getRed_status();
                if (!TextUtils.isEmpty(model.getRed_info().id) && !TextUtils.isEmpty(model.getRed_info().name)) {
                    message.setAttribute("id", model.getRed_info().id);
                    message.setAttribute("seq_new", model.getSeq_new());
                    message.setAttribute("seq_new_fid", model.getSeq_new_fid());
                    message.setAttribute("red_status", redStatus);
                    message.setAttribute("red_info", JSON.toJSONString(model.getRed_info()));
                    body = new EMTextMessageBody(model.getRed_info().name);
                } else {
                    body = null;
                }
            } else if ("11".equalsIgnoreCase(model.getType())) {
                body = new EMTextMessageBody(model.getContent());
                String redStatus = TextUtils.isEmpty(model.getRed_status()) ? "" : model.getRed_status();
                message.setAttribute("uid_red_notice", model.getContent());
                message.setAttribute("fid_red_notice", model.getContent());
                message.setAttribute("red_status", redStatus);
                message.setAttribute("red_info", JSON.toJSONString(model.getRed_info()));
            } else if ("12".equals(model.getType())) {
                message.setAttribute("user_card", model.getUser_card());
                body = new EMTextMessageBody(model.getContent());
            } else if ("14".equalsIgnoreCase(model.getType()) ||
                    "15".equalsIgnoreCase(model.getType()) || "16".equalsIgnoreCase(model.getType())
                    ) {
                // Types 14, 15 and 16 carry only the content text, with no extra attributes.
                body = new EMTextMessageBody(model.getContent());
            }else if ("17".equals(model.getType())){
                message.setAttribute("title", model.item_card.name);
                message.setAttribute("summary", model.item_card.summary);
                message.setAttribute("name_alias", model.item_card.name_alias);
                message.setAttribute("img", model.item_card.item_img);
                message.setAttribute("id", model.item_card.item_id);
                body = new EMTextMessageBody(model.getContent());
            } else if ("18".equals(model.getType())) {
                // consult_id falls back to the content when empty; for example consult_id "" and
                // content "abc" stores "abc".
                String topMsg =model.getConsult_id();
                topMsg=TextUtils.isEmpty(topMsg)?model.getContent():topMsg;
                message.setAttribute("consult_id", topMsg);
                message.setAttribute("customer_name", model.getCustomer_name());
                message.setAttribute("customer_sex", model.getCustomer_sex());
                message.setAttribute("customer_name_sex", model.getCustomer_name_sex());
                message.setAttribute("consult_direction", model.getConsult_direction());
                message.setAttribute("budget_range", model.getBudget_range());
                message.setAttribute("operation_time_range", model.getOperation_time_range());
                // Only the first pre-operation image is sent; an empty list stores "".
                message.setAttribute("pre_operation_img", model.getPre_operation_img().size() == 0 ? "" : model.getPre_operation_img().get(0));
                body = new EMTextMessageBody(model.getContent());
            }else if("23".equals(model.getType())){
                message.setAttribute("title", model.title);
                message.setAttribute("interrogation_card_data", model.interrogation_card_data);
                body = new EMTextMessageBody(model.getContent());
            }else if("22".equals(model.getType()) || "19".equalsIgnoreCase(model.getType()) || "21".equalsIgnoreCase(model.getType()) || "24".equalsIgnoreCase(model.getType())) {
                message.setAttribute("retransmit_link_action", model.contentType);
                message.setAttribute("retransmit_notice",model.getContent());
                body = new EMTextMessageBody(model.getContent());
            } else if ("25".equalsIgnoreCase(model.getType())) {
                message.setAttribute("id", model.getPid());
                message.setAttribute("img", model.getProduct_img());
                if (!TextUtils.isEmpty(model.getPrice_online())) {
                    message.setAttribute("price_online", model.getPrice_online());
                    message.setAttribute("is_vip", model.is_vip);
                    message.setAttribute("is_vip_user", model.is_vip_user);
                    message.setAttribute("vip_price_online", model.vip_price_online);
                }
                if (!TextUtils.isEmpty(model.getEvent_id())) {
                    message.setAttribute("free_id", model.getEvent_id());
                }
                body = new EMTextMessageBody(model.getProduct_title());
            }
            // Common attributes follow for every type, after the type-specific ones.
            if (!TextUtils.isEmpty(model.getReal_avatar())) {
                message.setAttribute("real_avatar", model.getReal_avatar());
            }
            message.setDirection(direction ? EMMessage.Direct.SEND : EMMessage.Direct.RECEIVE);
            message.addBody(body);
            message.setTo(to);
            message.setFrom(from);
            // The type attribute is what createSentTextMsgByMessage switches on when this message
            // is copied later.
            message.setAttribute("type", model.getType());
            message.setAttribute("certified_id", model.getNamecard_certified_id());
            message.setAttribute("certified_type", model.getNamecard_certified_type());
            // water_type is always empty on this path; the copy path keeps whatever value the
            // source had.
            message.setAttribute("water_type", "");
            message.setAttribute("limit_status", model.limit_status);
            message.setAttribute("limit_notice", model.limit_notice);
            message.setMsgTime(Long.valueOf(model.getInverse_date()));
            return message;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据 EMMessage 按消息类型构建文本消息
     */
    public static EmMessageModel createSentTextMsgByMessage(EMMessage em){
        // Mirrors the type branches of createSentTextMsg but reads each value back from the source
        // message's string attributes, defaulting each to "".
        try{
            EmMessageModel message = EmMessageModel.creat(EMMessage.Type.TXT);
            // A missing type attribute yields "" and falls to default, so only the common
            // attributes below are copied.
            switch (em.getStringAttribute("type","")){
                case "1":
                    message.setAttribute("id", "");
                    message.setAttribute("img", "");
                    break;
                case "4":
                    message.setAttribute("id", em.getStringAttribute("id",""));
                    message.setAttribute("img", em.getStringAttribute("img",""));
                    message.setAttribute("user_name", em.getStringAttribute("user_name",""));
                    break;
                case "5":
                    message.setAttribute("id", em.getStringAttribute("id",""));
                    message.setAttribute("img", em.getStringAttribute("img",""));
                    break;
                // Unlike the history path, the four price keys are always written here, as "" when
                // absent.
                case "6":
                    message.setAttribute("id", em.getStringAttribute("id",""));
                    message.setAttribute("img", em.getStringAttribute("img",""));
                    message.setAttribute("price_online", em.getStringAttribute("price_online",""));
                    message.setAttribute("is_vip", em.getStringAttribute("is_vip",""));
                    message.setAttribute("is_vip_user", em.getStringAttribute("is_vip_user",""));
                    message.setAttribute("vip_price_online", em.getStringAttribute("vip_price_online",""));
                    break;
                case "7":
                    message.setAttribute("id", em.getStringAttribute("id",""));
                    message.setAttribute("img", em.getStringAttribute("img",""));
                    break;
                case "9":
                    message.setAttribute("id", em.getStringAttribute("id",""));
                    message.setAttribute("before_img", em.getStringAttribute("before_img",""));
                    message.setAttribute("after_img", em.getStringAttribute("after_img",""));
                    message.setAttribute("user_name", em.getStringAttribute("user_name",""));
                    break;
                // red_info is copied as the JSON string already stored on the source, not parsed
                // again.
                case "10":
                    message.setAttribute("id", em.getStringAttribute("id",""));
                    message.setAttribute("seq_new", em.getStringAttribute("seq_new",""));
                    message.setAttribute("seq_new_fid", em.getStringAttribute("seq_new_fid",""));
                    message.setAttribute("red_status", em.getStringAttribute("red_status",""));
                    message.setAttribute("red_info", em.getStringAttribute("red_info",""));
                    break;
                case "11":
                    message.setAttribute("uid_red_notice", em.getStringAttribute("uid_red_notice",""));
                    message.setAttribute("fid_red_notice", em.getStringAttribute("fid_red_notice",""));
                    message.setAttribute("red_status", em.getStringAttribute("red_status",""));
                    message.setAttribute("red_info", em.getStringAttribute("red_info",""));
                    break;
                case "12":
                    message.setAttribute("user_card", em.getStringAttribute("user_card",""));
                    break;
                case "14":
                case "15":
                case "16":
                    break;
                case "17":
                    message.setAttribute("title", em.getStringAttribute("title",""));
                    message.setAttribute("summary", em.getStringAttribute("summary",""));
                    message.setAttribute("name_alias", em.getStringAttribute("name_alias",""));
                    message.setAttribute("img", em.getStringAttribute("img",""));
                    message.setAttribute("id", em.getStringAttribute("id",""));
                    break;
                case "18":
                    message.setAttribute("consult_id", em.getStringAttribute("consult_id",""));
                    message.setAttribute("customer_name", em.getStringAttribute("customer_name",""));
                    message.setAttribute("customer_sex", em.getStringAttribute("customer_sex",""));
                    message.setAttribute("customer_name_sex", em.getStringAttribute("customer_name_sex",""));
                    message.setAttribute("consult_direction", em.getStringAttribute("consult_direction",""));
                    message.setAttribute("budget_range", em.getStringAttribute("budget_range",""));
                    message.setAttribute("operation_time_range", em.getStringAttribute("operation_time_range",""));
                    // pre_operation_img is already a single string on the source, so it is copied
                    // directly.
                    message.setAttribute("pre_operation_img",em.getStringAttribute("pre_operation_img",""));
                    break;
                case "23":
                    message.setAttribute("title", em.getStringAttribute("title",""));
                    message.setAttribute("interrogation_card_data", em.getStringAttribute("interrogation_card_data",""));
                    break;
                case "22":
                case "19":
                case "21":
                case "24":
                    message.setAttribute("retransmit_link_action", em.getStringAttribute("retransmit_link_action", ""));
                    message.setAttribute("retransmit_notice",em.getStringAttribute("retransmit_notice", ""));
                    break;
                case "25":
                    message.setAttribute("img", em.getStringAttribute("img",""));
                    message.setAttribute("id", em.getStringAttribute("id",""));
                    message.setAttribute("price_online", em.getStringAttribute("price_online",""));
                    message.setAttribute("is_vip", em.getStringAttribute("is_vip",""));
                    message.setAttribute("is_vip_user", em.getStringAttribute("is_vip_user",""));
                    message.setAttribute("vip_price_online", em.getStringAttribute("vip_price_online",""));
                    // free_id is always written here, empty when the source had none.
                    message.setAttribute("free_id", em.getStringAttribute("free_id",""));
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(em.getStringAttribute("real_avatar",""))) {
                message.setAttribute("real_avatar", em.getStringAttribute("real_avatar",""));
            }
            message.setDirection(em.direct());
            // The original body object is reused, so the text shown matches the source.
            message.addBody(em.getBody());
            message.setTo(em.getTo());
            message.setFrom(em.getFrom());
            message.setAttribute("type", em.getStringAttribute("type",""));
            message.setAttribute("certified_id", em.getStringAttribute("certified_id",""));
            message.setAttribute("certified_type", em.getStringAttribute("certified_type",""));
            // water_type is copied from the source instead of being forced to empty.
            message.setAttribute("water_type", em.getStringAttribute("water_type",""));
            message.setAttribute("limit_status", em.getStringAttribute("limit_status",""));
            message.setAttribute("limit_notice", em.getStringAttribute("limit_notice",""));
            message.setMsgTime(em.getMsgTime());
            return message;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only when an exception was caught above.
        return null;
    }


    /**
     * 模拟发送者发送语音消息
     *
     * @param direction true:发送 false:接收
     */
    public static EmMessageModel createSentVoiceMsg(String to, String from, String fileName, int length, HisMsgModel model, boolean direction) {
        // Builds a voice message from a local file with the server URL set on the body.
        EmMessageModel message = EmMessageModel.creat(EMMessage.Type.VOICE);
        // length is handed to the SDK body together with the local file.
        EMVoiceMessageBody body = new EMVoiceMessageBody(new File(fileName), length);
        body.setRemoteUrl(model.getVoice());//后台生产的url
        message.addBody(body);
        message.setTo(to);
        message.setFrom(from);
        if (!TextUtils.isEmpty(model.getReal_avatar())) {
            message.setAttribute("real_avatar", model.getReal_avatar());
        }
        message.setDirection(direction ? EMMessage.Direct.SEND : EMMessage.Direct.RECEIVE);
        message.setAttribute("limit_status", model.limit_status);
        message.setAttribute("limit_notice", model.limit_notice);
        // The message is marked acked here, as the copy path below also does.
        message.setAcked(true);
        message.setMsgTime(Long.valueOf(model.getInverse_date()));
        return message;
    }

    /**
     * 根据 EMMessage 构建语音消息
     */
    public static EmMessageModel createSentVoiceMsgByMessage(EMMessage em) {
        EmMessageModel message = EmMessageModel.creat(EMMessage.Type.VOICE);
        // The cast assumes the source is a voice message; any other body type throws
        // ClassCastException, which is not caught here.
        message.addBody((EMVoiceMessageBody)em.getBody());
        message.setTo(em.getTo());
        message.setFrom(em.getFrom());
        if (!TextUtils.isEmpty(em.getStringAttribute("real_avatar", ""))) {
            message.setAttribute("real_avatar", em.getStringAttribute("real_avatar", ""));
        }
        message.setDirection(em.direct());
        message.setAttribute("limit_status", em.getStringAttribute("limit_status", ""));
        message.setAttribute("limit_notice", em.getStringAttribute("limit_notice", ""));
        message.setAcked(true);
        message.setMsgTime(em.getMsgTime());
        return message;
    }

    /**
     * 获取自己的环信账号并登录
     */
    public static void getMyInfo() {
        final String uid = UserDataSource.getInstance().getUid();
        // An empty uid or "0" means no signed-in user, so nothing is requested.
        if(TextUtils.isEmpty(uid) || "0".equals(uid)){return;}//未登录就不获取
        // Requests the current user's Hyphenate id and password; nothing happens when the response
        // is null or unsuccessful.
        HttpManager.send(new GetInfoByUidRequest(uid, uid, "0", new HttpResponse.Listener<HuanxinModel>() {
            @Override
            public void onResponse(HttpResponse<HuanxinModel> response) {
                if (response != null && response.isSuccess()) {
                    try {
                        final HuanxinModel model = response.result;
                        // errorCode 0 means the credentials came back; any other code shows the
                        // server's errorMsg as a toast and skips logout and login.
                        if (model.errorCode == 0) {
                            final String hxid = model.getHx_id();
                            final String password = model.getHx_password();
                            // The current session is logged out before the new login. login runs
                            // only from this onSuccess, so if logout fails, no login is attempted
                            // and an HxLoginStatus error event is posted.
                            EMClientProxy.getInstance().logoutWithCallback(true, new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    login(hxid, password, new EMCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            try {
                                                LogUtils.d("===login==loginHX onSuccess="+model.getHx_id());

                                                // The credentials are saved only in this success
                                                // callback, so the stored values come from a login
                                                // that succeeded.
                                                LoginDataCenterController.getInstance().saveUsername(model.getHx_id());
                                                LoginDataCenterController.getInstance().savePassword(model.getHx_password());
                                                // 加载群组
                                                EMClientProxy.getInstance().loadAllGroups2();
                                                // 刷新会话
                                                EMClientProxy.getInstance().loadAllConversations2();
                                                // 更新环信推送的昵称
                                                EMClientProxy.getInstance().updatePushNickname2(model.getUser_name());

                                                // im环信登录成功通知
                                                EventBus.getDefault().post(new HxLoginStatus(HxLoginStatus.Success));
                                            } catch (Exception e) {
                                                // An exception while saving or loading is printed
                                                // and swallowed; the success event is then not
                                                // posted if it came before the post.
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onError(int i, String s) {
                                            // A failed login both notifies subscribers through
                                            // EventBus and reports the hxid with the SDK error
                                            // code and message to Bugly as a caught exception.
                                            LogUtils.d("===login==loginHX onError="+s);
                                            EventBus.getDefault().post(new HxLoginStatus(HxLoginStatus.Error));
                                            CrashReport.postCatchedException(new HxLoginErrorThrowable("hxid=" + hxid + "\nerrorCode =" + i + "\nerrorMsg =" + s));
                                        }

                                        @Override
                                        public void onProgress(int i, String s) {

                                        }
                                    });
                                }

                                @Override
                                public void onError(int i, String s) {
                                    // A failed logout only posts the error event; unlike a failed
                                    // login it is not reported to Bugly.
                                    LogUtils.d("===login==logoutHX onError="+s);
                                    EventBus.getDefault().post(new HxLoginStatus(HxLoginStatus.Error));
                                }

                                @Override
                                public void onProgress(int i, String s) {

                                }
                            });
                        } else {
                            // The server's own error message is shown as the toast text.
                            ToastUtils.showShortToast(Global.getAppContext(), model.errorMsg);
                        }
                    } catch (Exception e) {
                        // Exceptions in the response handling, such as a null result, are printed
                        // and swallowed, so no status event is posted.
                        e.printStackTrace();
                    }
                }
            }
        }));

    }

    /**
     * 环信登陆
     *
     * @param userName 环信Id
     * @param password 环信密码
     */
    public static void login(final String userName, final String password, EMCallBack callback) {
        // Synchronous exceptions from the proxy are logged through BuglyLog and reported as caught
        // exceptions, not rethrown; results arrive through the callback.
        try {
            LogUtils.d("===login==loginHX id="+userName);
            EMClientProxy.getInstance().login2(userName, password, callback);
        } catch (Exception e) {
            e.printStackTrace();
            BuglyLog.e("SYINFO","e="+e.toString());
            CrashReport.postCatchedException(new HxLoginErrorThrowable("hxid=" + userName + "\ne =" + e.toString()));
        }
    }

    /**
     * 环信注销
     */
    public static void logout() {
        try {
            // Passes false, while getMyInfo logs out with true before logging in again; exceptions
            // are swallowed.
            EMClientProxy.getInstance().logout2(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置环信密码
     */
    public static void resetHxPass() {
        // Nothing from the response is handled here; the only constructor argument is null.
        HttpManager.send(new ResetHxPassRequest(null));
    }


    /**
     * 在单线程池中逐条转换历史消息
     */
    public void convertHxEmm(final Context context, final List<HisMsgModel> modelList, final String myUid, final String userId, final ConvertEmm emm) {
        // A null list does nothing, and the ConvertEmm callback is then never passed to a task.
        if (modelList != null) {
            // A new single-thread executor per call, so the tasks of one call run one after
            // another in list order, whatever the variable name suggests.
            ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();
            // The static state shared by InsertMsgThread tasks is reset on the caller's thread
            // before any task is queued.
            InsertMsgThread.insertedMessages.clear();
            InsertMsgThread.insertCount = 0;
            for (int i = 0; i < modelList.size(); i++) {
                final HisMsgModel msgModel = modelList.get(i);
                // Each task gets the total count and its own index along with the completion
                // callback.
                cachedThreadPool.execute(new InsertMsgThread(context, userId, myUid,msgModel, modelList.size(), i, emm));
            }
            // shutdown lets queued tasks finish but refuses new ones; the method returns without
            // waiting for them.
            cachedThreadPool.shutdown();
        }
    }


    /**
     * Receives a message id through insertCompleted.
     */
    public interface InsertMsgCallBack {
        void insertCompleted(String msgId);
    }

    /**
     * Passed to every InsertMsgThread; convertCompleted receives a list of converted models.
     */
    public interface ConvertEmm {
        void convertCompleted(List<EmMessageModel> list);
    }


}
