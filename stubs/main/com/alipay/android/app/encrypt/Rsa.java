// Stand-in for the Alipay SDK's RSA helper: SHA1withRSA signature of the order string with a Base64 PKCS#8 private key (JDK crypto).
package com.alipay.android.app.encrypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public final class Rsa {

    private Rsa() {
    }

    /** Returns the Base64 signature, or null if the key cannot be read. */
    public static String sign(String content, String privateKey) {
        try {
            byte[] der = Base64.decode(privateKey, Base64.DEFAULT);
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
