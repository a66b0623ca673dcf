/*
 * Builds a login input row from an inflated layout holding an EditText, a right-hand icon button
 * and a countdown button for verification codes, and reconfigures them for one of six type
 * constants. The type comes from the input_type XML attribute at construction, defaulting to
 * TYPE_ACCOUNT, or later from setType. It picks the keyboard, any length limit, which buttons
 * show, whether the right button clears text or toggles password masking, and which Validator
 * check getTextContentWithCheck applies. Text and focus callbacks keep the clear button shown only
 * while the field is focused and non-empty. A click on the countdown button reaches the listener
 * only when no countdown is running, and the caller then starts one with sendVerifyCode.
 */
package ticketnew.android.user.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ticketnew.android.commonui.widget.common.IconfontTextView;
import ticketnew.android.user.R;
import ticketnew.android.user.util.Validator;

/**
 * 登录通用输入框
 */
public class LoginEditText extends LinearLayout implements
        TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Values match the integers read from the input_type attribute in readAttributes; any other
     * value leaves the views as the layout defined them.
     */
    public static final int TYPE_ACCOUNT = 0;
    public static final int TYPE_PASSWORD = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_VERIFYCODE = 3;
    public static final int TYPE_OTHER = 4;
    public static final int TYPE_MOIBLE_AND_VERIFY = 5;

    /**
     * Applied as a LengthFilter for both mobile types, so typing stops at 10 characters.
     */
    public static final int MAX_MOBILE_LENGTH = 10;
    public static final int MAX_PWD_LENGTH = 20;
    public static final int MAX_VERIFICATION_CODE_LENGTH = 6;

    public static final int VERIFICATION_CODE_TIME_EMAIL = 30 * 1000;
    public static final int VERIFICATION_CODE_TIME_MOIBLE = 30 * 1000;

    private EditText editText;
    private IconfontTextView rightButton;
    private VerificationCountdownView verifyCodeButton;

    private int inputType;
    private boolean passwordVisible = false;
    private OnSendVerificationCodeListener sendListener;

    public LoginEditText(Context context) {
        this(context, null);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The views must exist before readAttributes, since it sets the hint and applies the type
        // to them.
        initViews();
        readAttributes(attrs);
    }

    public interface OnSendVerificationCodeListener {
        void onSendVerificationCode();
    }

    /**
     * Each type case sets only some properties, so a length filter or right-button visibility left
     * by an earlier type carries over.
     */
    public void setType(int inputType) {
        this.inputType = inputType;
        applyInputType(inputType);
    }

    /**
     * A null or empty hint keeps whatever hint the layout already has.
     */
    public void setHintText(String text) {
        if (!TextUtils.isEmpty(text)) {
            editText.setHint(text);
        }
    }

    public String getTextContent() {
        return editText.getText().toString().trim();
    }

    /**
     * Returns an empty string when the matching Validator check fails, so callers see invalid and
     * blank input alike; TYPE_OTHER and unknown types return the trimmed text unchecked.
     */
    public String getTextContentWithCheck() {
        String content = getTextContent();
        if (inputType == TYPE_MOBILE || inputType == TYPE_MOIBLE_AND_VERIFY) {
            if (!Validator.validateMobile(content,true)) {
                return "";
            }
        } else if (inputType == TYPE_PASSWORD) {
            if (!Validator.validatePassword(content,true)) {
                return "";
            }
        } else if (inputType == TYPE_ACCOUNT) {
            if (!Validator.validateAccount(content,true)) {
                return "";
            }
        } else if (inputType == TYPE_VERIFYCODE) {
            if (!Validator.validateVerificationCode(content,true)) {
                return "";
            }
        }
        return content;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_account_input, this);
        rightButton = (IconfontTextView) findViewById(R.id.account_input_right_btn);
        verifyCodeButton = (VerificationCountdownView) findViewById(R.id.account_input_right_verifycode_btn);
        rightButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.account_input_edit_text);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
    }

    private void readAttributes(AttributeSet set) {
        // With a null AttributeSet, as from the one-argument constructor, every read falls back to
        // its default, giving no hint and TYPE_ACCOUNT.
        TypedArray a = getContext().obtainStyledAttributes(set, R.styleable.LoginEditText);
        if (a == null) {
            return;
        }
        String hint = a.getString(R.styleable.LoginEditText_hint_txt);
        setHintText(hint);
        inputType = a.getInt(R.styleable.LoginEditText_input_type, TYPE_ACCOUNT);
        applyInputType(inputType);
        a.recycle();
    }

    private void applyInputType(int type) {
        switch (type) {
            case TYPE_ACCOUNT:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                verifyCodeButton.setVisibility(View.GONE);
                rightButton.setText(R.string.iconf_delete);
                break;
            case TYPE_PASSWORD:
                editText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                verifyCodeButton.setVisibility(View.GONE);
                // The password toggle stays visible whatever the text, since onTextChanged and
                // onFocusChange both skip this type.
                rightButton.setVisibility(View.VISIBLE);
                // A password input type switches the EditText to a monospace typeface, and
                // resetting the typeface here keeps the font the same as the other rows.
                editText.setTypeface(Typeface.DEFAULT);
                rightButton.setText(R.string.iconf_password_invisible);
                break;
            case TYPE_MOBILE:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                verifyCodeButton.setVisibility(View.GONE);
                editText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(MAX_MOBILE_LENGTH)});
                rightButton.setText(R.string.iconf_delete);
                break;
            case TYPE_VERIFYCODE:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                verifyCodeButton.setVisibility(View.VISIBLE);
                rightButton.setText(R.string.iconf_delete);
                break;
            case TYPE_OTHER:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                verifyCodeButton.setVisibility(View.GONE);
                // Hidden here, but the first text change sets it to VISIBLE or INVISIBLE through
                // updateClearButton, and focus changes do the same.
                rightButton.setVisibility(View.GONE);
                rightButton.setText(R.string.iconf_delete);
                break;
            case TYPE_MOIBLE_AND_VERIFY:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                verifyCodeButton.setVisibility(View.VISIBLE);
                // Starts disabled; onTextChanged enables it once the typed number passes mobile
                // validation.
                verifyCodeButton.setDisableStateStyle();
                editText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(MAX_MOBILE_LENGTH)});
                rightButton.setText(R.string.iconf_delete);
                break;
            default:
                break;
        }
    }

    /**
     * Visible shows plain text through HideReturnsTransformationMethod and masked text otherwise;
     * the icon text follows the state, and the cursor is put at the end afterwards.
     */
    private void applyPasswordVisibility(boolean visible) {
        if (visible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            rightButton.setText(R.string.iconf_password_visible);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            rightButton.setText(R.string.iconf_password_invisible);
        }
        moveCursorToEnd();
    }

    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        applyPasswordVisibility(passwordVisible);
    }

    private void moveCursorToEnd() {
        Editable editable = editText.getText();
        if (editable != null) {
            editText.setSelection(editable.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For passwords the right button is the visibility toggle, so text length does not hide or
        // show it.
        if (inputType != TYPE_PASSWORD) {
            updateClearButton(s);
        }
        if (inputType == TYPE_MOIBLE_AND_VERIFY) {
            // Checked on every change, so deleting one digit from a valid number disables the send
            // button again.
            if (Validator.validateMobile(s.toString(),false)) {
                verifyCodeButton.setSendStateStyle();
            } else {
                verifyCodeButton.setDisableStateStyle();
            }
        }
    }

    private void updateClearButton(CharSequence s) {
        if (s.length() > 0 && editText.hasFocus()) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // Password is the only type left out, so its toggle stays visible when focus leaves.
        if (inputType == TYPE_ACCOUNT
                || inputType == TYPE_MOBILE
                || inputType == TYPE_OTHER
                || inputType == TYPE_MOIBLE_AND_VERIFY
                || inputType == TYPE_VERIFYCODE
                ) {
            if (!focus) {
                rightButton.setVisibility(View.INVISIBLE);
            } else {
                // Uses the trimmed text, so a field holding only spaces hides the button on focus,
                // whereas onTextChanged counts the raw length.
                updateClearButton(getTextContent());
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.account_input_right_btn) {
            onRightButtonClick();
        } else if (view.getId() == R.id.account_input_right_verifycode_btn) {
            // remainingMillis is non-zero while counting, so clicks during a countdown are dropped
            // and the listener is not called twice.
            if (!verifyCodeButton.isTimerStoped()) {
                return;
            }
            if (sendListener != null) {
                sendListener.onSendVerificationCode();
            }
        }
    }

    private void onRightButtonClick() {
        if (inputType != TYPE_PASSWORD) {
            clearText();
        } else {
            togglePasswordVisibility();
        }
    }

    private void clearText() {
        editText.setText("");
    }

    /**
     * Takes milliseconds; the countdown button ignores the call if a countdown is already running.
     */
    public void sendVerifyCode(long verifyCodeTime) {
        verifyCodeButton.startTimer(verifyCodeTime);
    }

    public void destory() {
        if (verifyCodeButton != null) {
            verifyCodeButton.destory();
        }
    }

    public void setOnSendVerificationCodeListener(OnSendVerificationCodeListener listener) {
        sendListener = listener;
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setText(String text) {
        if (text == null) {
            return;
        }
        editText.setText(text);
        moveCursorToEnd();
    }

    public void setText(int res) {
        editText.setText(res);
    }

    public void setMaxLines(int maxLineCount) {
        if (maxLineCount > 1) {
            // The cast assumes the EditText sits in a LinearLayout within the inflated layout; for
            // more than one line the height becomes WRAP_CONTENT so the field can grow.
            LayoutParams params = (LayoutParams) editText.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
            }
            params.height = LayoutParams.WRAP_CONTENT;
            editText.setLayoutParams(params);
        }
        editText.setMaxLines(maxLineCount);
    }

    /**
     * Changes only the keyboard type; the stored inputType, and so the validation and button
     * behavior, stay as before.
     */
    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setVisibleVerificationBtn(boolean isVisble) {
        verifyCodeButton.setVisibility(isVisble?View.VISIBLE:View.GONE);
    }
}
