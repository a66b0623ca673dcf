/*
 * Converts between byte arrays and standard Base64 text: the alphabet is A-Z, a-z, 0-9, '+' and
 * '/', with '=' padding. A static initializer fills a 64-entry encode table and a 128-entry ASCII
 * decode table, and encode and decode both read only these tables. Encoding turns each 3 bytes
 * into 4 characters and pads the final group. Decoding first strips spaces, tabs, CR and LF, then
 * turns each 4 characters back into up to 3 bytes. Both return null for null input, and decode
 * also returns null for malformed text.
 */
package ticketnew.android.web.util;

public final class Base642 {
    /**
     * Maps each 6-bit value 0..63 to its output character.
     */
    private static final char[] ENCODE_TABLE = new char[64];
    /**
     * Indexed by ASCII code: holds the 6-bit value of each alphabet character and -1 for every
     * other code, including '='.
     */
    private static final byte[] DECODE_TABLE = new byte[128];
    /**
     * True only for the 64 alphabet characters; the c < 128 test keeps the lookup in bounds for
     * non-ASCII input, and '=' fails here so isPadding must test it separately.
     */
    private static boolean isValidChar(final char c) {
        return c < 128 && DECODE_TABLE[c] != -1;
    }
    static {
        char c;
        int i;
        // Everything starts as -1 so that only the entries set below count as valid.
        for (i = 0; i < 128; ++i) {
            DECODE_TABLE[i] = -1;
        }
        for (c = 'Z'; c >= 'A'; --c) {
            DECODE_TABLE[c] = (byte)(c - 'A');
        }
        for (c = 'z'; c >= 'a'; --c) {
            DECODE_TABLE[c] = (byte)(c - 'a' + 26);
        }
        for (c = '9'; c >= '0'; --c) {
            DECODE_TABLE[c] = (byte)(c - '0' + 52);
        }
        // Codes 43 and 47 are '+' and '/', the last two symbols of the alphabet.
        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;
        for (i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char)(65 + i);
        }
        int n2 = 0;
        for (i = 26; i <= 51; ++i, ++n2) {
            ENCODE_TABLE[i] = (char)(97 + n2);
        }
        int n3 = 0;
        for (i = 52; i <= 61; ++i, ++n3) {
            ENCODE_TABLE[i] = (char)(48 + n3);
        }
        ENCODE_TABLE[62] = 43;
        ENCODE_TABLE[63] = 47;
    }
    public static String encode(final byte[] array) {
        if (array == null) {
            return null;
        }
        // Sizes the output from the bit count: n2 full 24-bit groups, plus one padded group when
        // bits are left over, each giving 4 chars; e.g. 4 bytes = 32 bits gives n2 = 1, n3 = 2, so
        // 8 chars.
        final int n = array.length * 8;
        if (n == 0) {
            return "";
        }
        final int n2 = n / 24;
        int n3;
        if (n % 24 != 0) {
            n3 = n2 + 1;
        }
        else {
            n3 = n2;
        }
        final char[] array2 = new char[n3 * 4];
        int n4 = 0;
        int n5 = 0;
        // Each pass packs 3 bytes into four 6-bit indices; e.g. "Man" = 77, 97, 110 gives 77>>2 =
        // 19 'T', (1<<4)|(97>>4) = 22 'W', ((97&0xF)<<2)|(110>>6) = 5 'F', 110&0x3F = 46 'u', so
        // "TWFu".
        for (int i = 0; i < n2; ++i) {
            final int n6 = n5 + 1;
            final byte b = array[n5];
            final int n7 = n6 + 1;
            final byte b2 = array[n6];
            n5 = n7 + 1;
            final byte b3 = array[n7];
            final byte b4 = (byte)(b2 & 0xF);
            final byte b5 = (byte)(b & 0x3);
            // Shift right without keeping the sign bits of negative bytes
            byte b6;
            // For example b = -1 (0xFF): b >> 2 is still -1, and -1 ^ 0xFFFFFFC0 = 63, the same
            // index that the unsigned value 255 >> 2 would give.
            if ((b & 0xFFFFFF80) == 0x0) {
                b6 = (byte)(b >> 2);
            }
            else {
                b6 = (byte)(b >> 2 ^ 0xFFFFFFC0);
            }
            byte b7;
            if ((b2 & 0xFFFFFF80) == 0x0) {
                b7 = (byte)(b2 >> 4);
            }
            else {
                b7 = (byte)(b2 >> 4 ^ 0xFFFFFFF0);
            }
            byte b8;
            if ((b3 & 0xFFFFFF80) == 0x0) {
                b8 = (byte)(b3 >> 6);
            }
            else {
                b8 = (byte)(b3 >> 6 ^ 0xFFFFFFFC);
            }
            final int n8 = n4 + 1;
            array2[n4] = Base642.ENCODE_TABLE[b6];
            final int n9 = n8 + 1;
            array2[n8] = Base642.ENCODE_TABLE[b7 | b5 << 4];
            final int n10 = n9 + 1;
            array2[n9] = Base642.ENCODE_TABLE[b4 << 2 | b8];
            array2[n10] = Base642.ENCODE_TABLE[b3 & 0x3F];
            n4 = n10 + 1;
        }
        // One leftover byte gives two characters and "==": its top 6 bits, then its low 2 bits
        // shifted up; e.g. 77 gives 'T', then 1<<4 = 16 'Q', so "TQ==".
        if (n % 24 == 8) {
            final byte b9 = array[n5];
            final byte b10 = (byte)(b9 & 0x3);
            int n11;
            if ((b9 & 0xFFFFFF80) == 0x0) {
                n11 = b9 >> 2;
            }
            else {
                // Flipping only 0xC0 is enough here because the byte cast keeps just the low 8
                // bits.
                n11 = (byte)(b9 >> 2 ^ 0xC0);
            }
            final int n12 = n4 + 1;
            array2[n4] = Base642.ENCODE_TABLE[n11];
            final int n13 = n12 + 1;
            array2[n12] = Base642.ENCODE_TABLE[b10 << 4];
            final int n14 = n13 + 1;
            array2[n13] = '=';
            array2[n14] = '=';
        }
        else if (n % 24 == 16) {
            // Two leftover bytes give three characters and one '='; e.g. 77, 97 gives "TWE=", the
            // third index being (97&0xF)<<2 = 4.
            final int n15 = n5 + 1;
            final byte b11 = array[n5];
            final byte b12 = array[n15];
            final byte b13 = (byte)(b12 & 0xF);
            final byte b14 = (byte)(b11 & 0x3);
            byte b15;
            if ((b11 & 0xFFFFFF80) == 0x0) {
                b15 = (byte)(b11 >> 2);
            }
            else {
                b15 = (byte)(b11 >> 2 ^ 0xFFFFFFC0);
            }
            byte b16;
            if ((b12 & 0xFFFFFF80) == 0x0) {
                b16 = (byte)(b12 >> 4);
            }
            else {
                b16 = (byte)(b12 >> 4 ^ 0xFFFFFFF0);
            }
            final int n16 = n4 + 1;
            array2[n4] = Base642.ENCODE_TABLE[b15];
            final int n17 = n16 + 1;
            array2[n16] = Base642.ENCODE_TABLE[b16 | b14 << 4];
            final int n18 = n17 + 1;
            array2[n17] = Base642.ENCODE_TABLE[b13 << 2];
            array2[n18] = '=';
        }
        return new String(array2);
    }
    public static byte[] decode(final String s) {
        if (s == null) {
            return null;
        }
        // Works on a copy that stripWhitespace compacts in place, so afterwards only the first
        // stripWhitespace characters of charArray are meaningful.
        final char[] charArray = s.toCharArray();
        final int stripWhitespace = stripWhitespace(charArray);
        // Without whitespace the text must split into whole 4-character groups; a bad length
        // returns null, while empty or all-whitespace text gives an empty array below.
        if (stripWhitespace % 4 != 0) {
            return null;
        }
        final int n = stripWhitespace / 4;
        if (n == 0) {
            return new byte[0];
        }
        // Sized for full groups; the padded cases below copy the result into a shorter array.
        byte[] array = new byte[n * 3];
        int n2 = 0;
        int i = 0;
        int n3 = 0;
        // Decodes every group but the last, because only the last may hold padding; each character
        // must be in the alphabet or the whole decode returns null.
        while (i < n - 1) {
            final int n4 = n2 + 1;
            final char c = charArray[n2];
            if (!isValidChar(c)) {
                return null;
            }
            final int n5 = n4 + 1;
            final char c2 = charArray[n4];
            if (!isValidChar(c2)) {
                return null;
            }
            final int n6 = n5 + 1;
            final char c3 = charArray[n5];
            if (!isValidChar(c3)) {
                return null;
            }
            n2 = n6 + 1;
            final char c4 = charArray[n6];
            if (!isValidChar(c4)) {
                return null;
            }
            final byte b = DECODE_TABLE[c];
            final byte b2 = DECODE_TABLE[c2];
            final byte b3 = DECODE_TABLE[c3];
            final byte b4 = DECODE_TABLE[c4];
            final int n7 = n3 + 1;
            // Rebuilds 3 bytes from four 6-bit values as 6+2, 4+4 and 2+6 bits; the byte cast
            // drops bits shifted past 8.
            array[n3] = (byte)(b << 2 | b2 >> 4);
            final int n8 = n7 + 1;
            array[n7] = (byte)((b2 & 0xF) << 4 | (b3 >> 2 & 0xF));
            final int n9 = n8 + 1;
            array[n8] = (byte)(b3 << 6 | b4);
            n3 = n9;
            ++i;
        }
        // In the last group the first two characters must be data, and the last two choose between
        // no padding, "==" and "=".
        final int n10 = n2 + 1;
        final char c5 = charArray[n2];
        if (!isValidChar(c5)) {
            return null;
        }
        final int n11 = n10 + 1;
        final char c6 = charArray[n10];
        if (!isValidChar(c6)) {
            return null;
        }
        final byte b5 = DECODE_TABLE[c5];
        final byte b6 = DECODE_TABLE[c6];
        final char c7 = charArray[n11];
        final char c8 = charArray[n11 + 1];
        if (isValidChar(c7) && isValidChar(c8)) {
            final byte b7 = DECODE_TABLE[c7];
            final byte b8 = DECODE_TABLE[c8];
            final int n12 = n3 + 1;
            array[n3] = (byte)(b5 << 2 | b6 >> 4);
            final int n13 = n12 + 1;
            array[n12] = (byte)((b6 & 0xF) << 4 | (b7 >> 2 & 0xF));
            array[n13] = (byte)(b8 | b7 << 6);
            return array;
        }
        if (isPadding(c7) && isPadding(c8)) {
            // With "==" only 8 of the 12 bits carry data, so the low 4 bits of the second value
            // must be zero; e.g. in "TQ==", 'Q' = 16 passes, and the byte is 19<<2 | 16>>4 = 77.
            if ((b6 & 0xF) != 0x0) {
                return null;
            }
            final byte[] array2 = new byte[i * 3 + 1];
            System.arraycopy(array, 0, array2, 0, i * 3);
            array2[n3] = (byte)(b5 << 2 | b6 >> 4);
            return array2;
        }
        else if (isValidChar(c7) && isPadding(c8)) {
            final byte b9 = DECODE_TABLE[c7];
            // With a single '=' the 18 bits hold 16 data bits, so the low 2 bits of the third
            // value must be zero.
            if ((b9 & 0x3) != 0x0) {
                return null;
            }
            final byte[] array3 = new byte[i * 3 + 2];
            System.arraycopy(array, 0, array3, 0, i * 3);
            array3[n3] = (byte)(b5 << 2 | b6 >> 4);
            array3[n3 + 1] = (byte)((b6 & 0xF) << 4 | (b9 >> 2 & 0xF));
            return array3;
        }
        // Any other mix is rejected, such as '=' before a data character or a symbol outside the
        // alphabet.
        return null;
    }
    /**
     * Moves the non-whitespace characters to the front of the array in order and returns their
     * count; the tail beyond that count keeps its old contents.
     */
    private static int stripWhitespace(final char[] array) {
        if (array == null) {
            return 0;
        }
        int n = 0;
        for (int length = array.length, i = 0; i < length; ++i) {
            if (!isWhitespace(array[i])) {
                array[n++] = array[i];
            }
        }
        return n;
    }
    private static boolean isWhitespace(final char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }
    private static boolean isPadding(final char c) {
        return c == '=';
    }
}
