/*
 * Sends a chat message, optionally with a file, as multipart form data to the sendmessage
 * endpoint, using the upload client from OkHttpClientFactory. The constructors only store values.
 * buildParams turns them into a single MultiFileParams that holds the file part and a map of text
 * fields, and it adds the optional fields only when they are non-empty. The short constructor
 * passes empty strings for the source and seq_new values, so those are left out, except that type
 * "11" forces the seq_new pair in. sendOther is left empty.
 */
package com.selvarix.soyoungapp.net.chat;

import android.text.TextUtils;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.network.OkHttpClientFactory;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.Utils;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.MultiFileParams;
import com.selvarix.soyoungapp.net.base.OkHttpMultiFileRequest;
import com.selvarix.soyoungapp.net.base.PostResult;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发送消息
 *
 */
public class SendMsgRequest extends OkHttpMultiFileRequest {

    private String sourceType;
    private String sourceId;
    private String fid;
    private String hostUid;
    private String hostHxId;
    private String type;
    private String content;
    private String filePath;
    private String time;
    private String seq;
    private String seqNewUid;
    private String seqNewFid;

    /**
     * Delegates with empty sourceType, sourceId, seqNewUid and seqNewFid. The empty source values
     * are then skipped in buildParams, but for type "11" the empty seq_new values are still sent.
     */
    public SendMsgRequest(String fid, String hostUid, String hostHxId, String type, String content, String filePath, String time, String seq, HttpResponse.Listener<List<PostResult>> listener) {
        this("", "", fid, hostUid, hostHxId, type, content, filePath, time, seq, "", "", listener);
    }

    public SendMsgRequest(String sourceType, String sourceId, String fid, String hostUid, String hostHxId, String type, String content, String filePath, String time, String seq, String seqNewUid, String seqNewFid, HttpResponse.Listener<List<PostResult>> listener) {
        // Each construction asks the factory for the upload client, passing the application
        // context from Utils.
        super(listener, OkHttpClientFactory.getInstance().initOkHttpUploadClient(Utils.getContext()));
        this.fid = fid;
        this.hostUid = hostUid;
        this.hostHxId = hostHxId;
        this.type = type;
        this.content = content;
        this.filePath = filePath;
        this.time = time;
        this.seq = seq;
        this.seqNewUid = seqNewUid;
        this.seqNewFid = seqNewFid;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    @Override
    protected List<MultiFileParams> buildParams() {
        // The list holds at most one element. Because postParams is added only at the end of the
        // try block, any exception leaves the list empty.
        List<MultiFileParams> list = new ArrayList<>();
        try {
            MultiFileParams postParams = new MultiFileParams();
            // The file part is named "file" and uses the file's own name with a generic binary
            // media type.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                postParams.bodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            if (!TextUtils.isEmpty(hostHxId)) {
                postParams.paramMap.put("host_hx_id", hostHxId);
            }
            // When no host uid is given, the logged-in user's kefu_hospital_uid is used instead,
            // but only if it is non-empty and not "0"; otherwise host_uid is omitted. Example:
            // hostUid "" with kefu_hospital_uid "0" sends no host_uid.
            if (!TextUtils.isEmpty(hostUid)) {
                postParams.paramMap.put("host_uid", hostUid);
            } else {
                String hosUid = UserDataSource.getInstance().getUser().kefu_hospital_uid;
                if (!TextUtils.isEmpty(hosUid) && !"0".equals(hosUid)) {
                    postParams.paramMap.put("host_uid", hosUid);
                    LogUtils.d("=====CHAT_Request_Param:host_uid=" + hosUid);
                }
            }
            postParams.paramMap.put("fid", fid);
            postParams.paramMap.put("type", type);
            // content is URL-encoded before it goes into the form field.
            postParams.paramMap.put("content", URLEncoder.encode(content, "UTF-8"));
            if (!TextUtils.isEmpty(time)) {
                postParams.paramMap.put("time", time);
            }
            postParams.paramMap.put("seq", seq);
            if (!TextUtils.isEmpty(sourceId)) {
                postParams.paramMap.put("source_id", sourceId);
            }
            if (!TextUtils.isEmpty(sourceType)) {
                postParams.paramMap.put("source_type", sourceType);
            }
            // Only type "11" adds seq_new_uid and seq_new_fid, and it adds them even when they are
            // empty, as they are with the short constructor.
            if ("11".equalsIgnoreCase(type)) {
                postParams.paramMap.put("seq_new_uid", seqNewUid);
                postParams.paramMap.put("seq_new_fid", seqNewFid);
                LogUtils.d("=====CHAT_Request_Param:seq_new_uid=" + seqNewUid + "&seq_new_fid=" + seqNewFid);
            }

            LogUtils.d("==========chat send request params " + postParams.paramMap.toString());

            list.add(postParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void sendOther() {
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/message/sendmessage";
    }
}
