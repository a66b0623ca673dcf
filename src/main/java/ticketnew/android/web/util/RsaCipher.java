/*
 * Encrypts text with an RSA public key and decrypts with an RSA private key. Both keys are given
 * as strings that Base642.decode turns into X.509 and PKCS#8 key encodings. Ciphertext leaves
 * through Base642.encode and comes back through Base642.decode, with PKCS#1 v1.5 padding on both
 * sides. Both public operations print any exception and return null.
 */
package ticketnew.android.web.util;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {
    private static PublicKey loadPublicKey(String algorithm,String publicKeyStr)
            throws NoSuchAlgorithmException, Exception {

        byte[] buffer = Base642.decode(publicKeyStr);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory=KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(keySpec);
    }

    // encrypt data with RSA and public key.
    public static String encryptWithPublicKey(String data,String publicKey) {
        try {
            PublicKey pubKey = loadPublicKey("RSA",publicKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            // A single doFinal limits the UTF-8 input to the key size minus 11 bytes, which is 245
            // bytes for a 2048-bit key. Longer input throws, and null is returned.
            byte[] cipherData = cipher.doFinal(data.getBytes("UTF-8"));
            data = new String(Base642.encode(cipherData));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    public static PrivateKey loadPrivateKey(String algorithm,String privateKeyStr) throws Exception {
        byte[] buffer = Base642.decode(privateKeyStr);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePrivate(keySpec);
    }

    public static String decryptWithPrivateKey(String encryData, String privateKey) {
        String result = null;
        try {
            PrivateKey priKey = loadPrivateKey("RSA",privateKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, priKey);
            byte[] cipherData = cipher.doFinal(Base642.decode(encryData));
            // Bytes are turned back into text with the platform default charset, while encryption
            // encodes as UTF-8.
            result = new String(cipherData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }
}
