/*
 * Sends log batches to a server over HTTPS and reports the outcome through HttpCallbackListener.
 * postData wraps the pending JSON text into an array, adds a seconds timestamp and an MD5 sign
 * built from a constant prefix plus that timestamp, and writes the object as the POST body.
 * Everything runs synchronously on the calling thread, and every exception goes to onError rather
 * than to the caller.
 */
package com.fenberex.statistic_library;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http工具类，用于将String数据发送到指定的URL
 */
public class HttpTool {

    /**
     * Lowercase hex with two characters per byte: -1 becomes 255, which gives "ff", and 10 gives
     * "0a". Returns an empty string if MD5 is unavailable. The input bytes use the platform
     * default charset.
     */
    public static String md5(String string) {
        byte[] hash;
        String result = new String();
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            StringBuffer hex = new StringBuffer("");
            for (int i = 0; i < hash.length; i++) {
                int b = hash[i];
                if( b<0 )
                {
                    b += 256;
                }
                if( b<16 )
                {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(b));
            }
            result = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void postData(String dataString, String postUrl, HttpCallbackListener listener) {
        HttpsURLConnection connection = null;
        try {
            URL url = new URL(postUrl);
            // The cast requires an https URL; any other URL fails here and reaches onError.
            connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            connection.setDoOutput(true);//POST数据
            // The input is expected to be comma-separated JSON objects, so {"a":1},{"b":2} becomes
            // an array of two. Malformed text throws JSONException, which is passed to onError.
            dataString = "["+dataString+"]";
            JSONArray postJson = new JSONArray(dataString);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            // The timestamp and the sign use the same value, so the two fields sent always match.
            String signStr = md5("YOUR_SIGN_SECRET"+timestamp);
            JSONObject json =new JSONObject();
            try {
                json.put("data", postJson);
                json.put("timestamp", timestamp);
                json.put("sign",signStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //得到对应的字节输出流
            OutputStream outputStream = connection.getOutputStream();
            //写入数据
            outputStream.write(json.toString().getBytes());
            //刷新，关闭
            outputStream.flush();
            outputStream.close();
            //向服务器发出连接请求
            connection.connect();
            //获取服务器返回输入流
            InputStream inputStream = connection.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    inputStream));
            StringBuilder response = new StringBuilder();
            String currentLine;
            // Lines are joined without separators, so a multi-line body arrives as one line.
            while ((currentLine = in.readLine()) != null)
                response.append(currentLine);
            // Reached only when getInputStream succeeds; an error status throws IOException, so
            // the listener gets onError rather than onResponse.
            if (listener!=null){
                //通知结果
                listener.onResponse(connection.getResponseCode(), response.toString());
            }
        } catch (Exception ex) {
            if (listener!=null){
                //通知异常
                listener.onError(ex);
            }
        } finally {
            // Runs after either callback has returned.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
