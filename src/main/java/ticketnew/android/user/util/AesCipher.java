/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. Keys come in as hex
 * strings, and cipher text is written and read as hex. encrypt and decrypt each decode the hex key
 * with hexToBytes and run the matching private AES helper. encrypt then turns the result into
 * uppercase hex with bytesToHex, and decrypt builds a String from the plain bytes.
 */
package ticketnew.android.user.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    public static String encrypt(String hexSeedKey, String plainText)
            throws Exception {

        // The plain text is encoded as UTF-8 before encryption, and the output is uppercase hex,
        // two characters per byte.
        String cipherHex = bytesToHex(encryptAes(hexToBytes(hexSeedKey),
                plainText.getBytes("utf-8")));

        return cipherHex;
    }

    public static String decrypt(String hexSeedKey, String hexCipherText)
            throws Exception {

        byte[] ba = decryptAes(hexToBytes(hexSeedKey),
                hexToBytes(hexCipherText));

        return new String(ba);
    }

    public static byte[] hexToBytes(String string) {

        int len = string.length();
        // Each pair of hex characters becomes one byte, so an odd trailing character is dropped.
        // For example, "0aff" gives {10, -1}, because Integer.valueOf("ff", 16) is 255 and
        // byteValue narrows it to -1.
        byte[] bytes = new byte[len / 2];

        for (int i = 0; i < bytes.length; i++) {

            int index = i * 2;
            bytes[i] = Integer.valueOf(string.substring(index, index + 2), 16)
                    .byteValue();
        }

        return bytes;
    }

    public static String bytesToHex(byte[] b) {
        if (b == null) {
            return "";
        } else {
            StringBuffer buf = new StringBuffer(2 * b.length);

            for (int i = 0; i < b.length; ++i) {
                appendHexByte(buf, b[i]);
            }

            return buf.toString();
        }
    }

    private static void appendHexByte(StringBuffer buf, byte b) {
        // The shift sign-extends a negative byte, and the mask with 15 keeps only the high nibble,
        // so the byte -1 appends "F" here and "F" again on the next line.
        buf.append("0123456789ABCDEF".charAt(b >> 4 & 15));
        buf.append("0123456789ABCDEF".charAt(b & 15));
    }

    private static byte[] decryptAes(byte[] keyBytes, byte[] encrypted)
            throws Exception {

        // AES accepts only 16-, 24- or 32-byte keys, which is 32, 48 or 64 hex characters; any
        // other length makes init throw.
        SecretKeySpec skey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The value 2 is Cipher.DECRYPT_MODE, and the 16-byte IV must match the one used by
        // encryptAes.
        cipher.init(2, skey, new IvParameterSpec(new byte[16]));
        byte[] decrypted = cipher.doFinal(encrypted);

        return decrypted;
    }

    private static byte[] encryptAes(byte[] keyBytes, byte[] cleartext)
            throws Exception {

        SecretKeySpec skey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The value 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, skey, new IvParameterSpec(new byte[16]));
        byte[] encrypted = cipher.doFinal(cleartext);

        return encrypted;
    }
}
