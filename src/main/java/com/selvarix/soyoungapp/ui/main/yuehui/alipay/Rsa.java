/*
 * Signs an order string for Alipay. The Base64 text is decoded into a PKCS8 spec and turned into
 * an RSA private key. The UTF-8 bytes of the content are signed with SHA1withRSA, and the
 * signature is returned as single-line Base64.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单签名：SHA1withRSA，私钥为 Base64 的 PKCS8
 */
public class Rsa {

    /**
     * 返回 Base64 签名；私钥无效时返回 null
     */
    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP emits the Base64 text without line breaks.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure lands here, whether from key decoding, algorithm lookup or signing.
            // The trace is printed, and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
