package ticketnew.android.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;

public final class TextFormatUtils {
    /**
     * @param value
     * @return if value == null || value.trim().length() == 0, return true
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * 设置部分text字体大小
     * 此方法返回的CharSequence可直接塞入setText(CharSequence text)中
     * <p>
     *         例：
     *         1、TextFormatUtils.applySizeSpans("1,3", "我是1st", "今天是Tuesday", "日期是27"))
     *         2、TextFormatUtils.applySizeSpans("1,2,1", "*小 中 小")
     * </p>
     *
     * @param size 一串以','分隔合法形式的sp单位字符串.如 "1,3,1,3"
     *             若第i_th个Text为空，size中第i_th个字串可为空
     * @param text 一串字符串，个数需要与 @size 中的字串 的个数相当
     * @return 可显示的一串混合不同字号字体的 CharSequence 对象
     * @throws IllegalArgumentException size的个数需要与String个数相等
     * @throws NumberFormatException    非合法的size存在于size串中
     */
    public static Spannable applySizeSpans(String size, String... text) throws IllegalArgumentException, NumberFormatException {
        // Returns null if size or text is null.
        if (size == null || text == null)
            return null;

        // split drops trailing empty entries, so "1,3," counts as two sizes.
        String[] sizes = size.split(",");
        if (sizes.length != text.length || sizes.length <= 0)
            throw new IllegalArgumentException("参数不匹配，size个数需要与String个数相等");

        StringBuilder stringBuilder = new StringBuilder();
        for (String str : text)
            stringBuilder.append(str);

        Spannable spannable = new SpannableString(stringBuilder.toString());
        int textLen = 0;

        // Each size is taken as sp and applied to its own text's slice of the joined string.
        // Example: ("1,3", "ab", "cde") gives spans 0-2 and 2-5.
        for (int i = 0; i < sizes.length; i++) {
            textLen += text[i].length();
            spannable.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(sizes[i]), DisplayUtils.getDisplayMetrics())),
                    textLen - text[i].length(),
                    textLen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Lower-cases the text and upper-cases the first letter of each word
     */
    public static String capitalizeWords(String str) {
        // str must not be null. wordCapitalized is true once the current word's first letter is
        // upper-cased. Whitespace, '.' and '\'' start a new word. Example: "o'neil JR.smith 1st"
        // gives "O'Neil Jr.Smith 1St".
        char[] ca = str.toLowerCase().toCharArray();
        boolean wordCapitalized = false;
        for (int i = 0; i < ca.length; i++) {
            if (!wordCapitalized && Character.isLetter(ca[i])) {
                ca[i] = Character.toUpperCase(ca[i]);
                wordCapitalized = true;
            } else {
                if (Character.isWhitespace(ca[i]) || ca[i] == '.' || ca[i] == '\'') {
                    wordCapitalized = false;
                }
            }
        }
        return String.valueOf(ca);
    }
}
