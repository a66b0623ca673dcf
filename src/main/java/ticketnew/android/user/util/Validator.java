/*
 * Checks form input for login and registration, namely mobile numbers, emails, accounts, passwords
 * and verification codes. When showTips is true, the validate methods also show a toast through
 * ToastUtil that names the first rule broken. Other members are pure checks (isEmpty,
 * isPositiveInteger, isEmailFormat, hasLetterAndDigit), an email masker for display, and a helper
 * that hides the soft keyboard.
 */
package ticketnew.android.user.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ticketnew.android.user.R;

public final class Validator {

    public static boolean validateMobile(String mobile, boolean showTips) {
        if (isEmpty(mobile)) {
            if (showTips)
                showToast(R.string.please_input_mobile_empty);

            return false;
        }
        // Length is checked on the trimmed value here but on the raw value below. So " 9876543210"
        // passes this step and then fails with login_mobile_input_error.
        if (mobile.trim().length() != 10) {
            if (showTips)
                showToast(R.string.please_input_mobile);
            return false;
        }
        // The number must start with 6 to 9: "9876543210" passes, and "5876543210" shows the
        // input-error tip.
        if (mobile.length() == 10 && (mobile.startsWith("6") ||
                mobile.startsWith("7") || mobile.startsWith("8") || mobile.startsWith("9"))) {
            return true;
        }
        if (showTips)
            showToast(R.string.login_mobile_input_error);

        return false;
    }

    /**
     * Only emptiness is checked here; isEmailFormat is a separate check.
     */
    public static boolean validateEmail(String email, boolean showTips) {
        if (isEmpty(email)) {
            if (showTips)
                showToast(R.string.please_input_email);

            return false;
        }

        return true;
    }

    public static boolean validateAccount(String account, boolean showTips) {
        if (isEmpty(account)) {
            if (showTips)
                showToast(R.string.please_input_account);

            return false;
        }

        return true;
    }

    public static boolean isEmpty(String input) {
        // Whitespace-only input counts as empty.
        return input == null || input.trim().length() == 0;
    }

    public static void showToast(int resId) {
        ToastUtil.showToast(resId);
    }

    public static boolean validatePassword(String password, boolean showTips) {
        if (isEmpty(password)) {
            if (showTips)
                ToastUtil.showToast(R.string.please_input_password);

            return false;
        }

        int pwLength = password.length();
        // Length is counted on the untrimmed password, so spaces count toward the 6 to 20 limit.
        if (pwLength < 6 || pwLength > 20) {
            if (showTips)
                ToastUtil.showToast(R.string.password_input_tips);

            return false;
        }

        // "abc123" passes, while "abcdefg" and "1234567" fail with the same tip as a bad length.
        if (!hasLetterAndDigit(password)) {
            if (showTips)
                ToastUtil.showToast(R.string.password_input_tips);

            return false;
        }

        return true;
    }

    public static boolean isPositiveInteger(String inputStr) {

        // Leading zeros are rejected: "12" matches, while "0" and "012" do not. A null input
        // throws from matcher.
        String regex = "^[1-9]\\d*$";

        Pattern pattern = Pattern.compile(regex);

        Matcher matcher = pattern.matcher(inputStr);

        return matcher.matches();
    }

    public static boolean isEmailFormat(String input) {
        String regex = "^[a-z0-9]+([._\\\\-]*[a-z0-9])*@([a-z0-9]+[-a-z0-9]*[a-z0-9]+\\.){1,63}[a-z0-9]+$";

        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);

        Matcher matcher = pattern.matcher(input);

        return matcher.matches();
    }

    public static boolean hasLetterAndDigit(String source) {

        Pattern patternLetter = Pattern.compile("[a-zA-Z]");
        Matcher matcherLetter = patternLetter.matcher(source);

        Pattern patternDigit = Pattern.compile("[0-9]");
        Matcher matcherDigit = patternDigit.matcher(source);

        // The letter and the digit may appear anywhere in the string, and only ASCII letters
        // count.
        return matcherLetter.find() && matcherDigit.find();
    }

    public static boolean validateVerificationCode(String code, boolean showTips) {
        if (isEmpty(code)) {
            if (showTips)
                ToastUtil.showToast(R.string.please_input_verification_code);

            return false;
        }

        return true;
    }

    public static void hideKeyboard(Activity activity) {
        // Nothing happens if no view has focus, because the window token comes from the focused
        // view.
        View view = activity.getCurrentFocus();
        if (view == null)
            return;

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 对邮箱地址进行隐藏展示, 混淆字符
     *
     * @param email 邮箱
     * @return 展示混淆后的邮箱地址
     */
    public static String maskEmail(String email) {
        if (TextUtils.isEmpty(email)) return email;
        String[] pair = email.split("@");
        // split drops trailing empty parts, so "name@" yields one part. It and addresses with
        // several "@" are returned unchanged.
        if (pair.length != 2) return email;
        String namePart = pair[0];
        int len = namePart.length();
        String displayStr;
        // An empty name such as "@x.com" gives empty left and right parts and returns "@x.com".
        if (len <= 0) {
            displayStr = "%s%s@%s";
        } else {
            displayStr = len >= 3 ? "%s***%s@%s" : "%s%s@%s";
        }
        // Up to two leading characters stay visible, and the last two stay only when the name is
        // longer than four. "ab" stays "ab", "abcd" becomes "ab***", and "abcdefg" becomes
        // "ab***fg".
        int keepVisibleCountForLeft = len >= 3 ? 2 : len;
        int keepVisibleCountForRight = len <= 4 ? 0 : 2;
        Object[] args = new Object[]{namePart.substring(0, keepVisibleCountForLeft),
                len <= 4 ? "" : namePart.substring(len - keepVisibleCountForRight, len), pair[1]};
        return String.format(displayStr, args);
    }

    public static String[] maskEmails(String[] emails) {
        // Each address is masked on its own; a null array throws.
        String[] result = new String[emails.length];
        for (int i = 0; i < emails.length; ++i) {
            result[i] = maskEmail(emails[i]);
        }
        return result;
    }
}
