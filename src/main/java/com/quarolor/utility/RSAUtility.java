/*
 * Encrypts a string with a Base64-encoded X.509 RSA public key and returns the ciphertext as
 * Base64 text, or null if any step throws.
 */
package com.quarolor.utility;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility {

    /*RSA Encryption with android*/
    public static String encrypt(String data, String publicKeyString) {
        String response = null;
        try {

            KeyFactory factory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = factory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyString, Base64.DEFAULT)));

            // PKCS#1 v1.5 padding caps the UTF-8 input at the key size in bytes minus 11, for
            // example 245 bytes for a 2048-bit key, and longer data makes doFinal throw.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));

            response = Base64.encodeToString(encrypted, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

}
