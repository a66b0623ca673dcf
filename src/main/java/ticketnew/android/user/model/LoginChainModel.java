/*
 * Mutable state carried from page to page through a multi-step account flow such as sign-up, OTP
 * login, password reset or changing a contact. scene fixes which flow is running, and pageScene
 * marks the step to show. The remaining fields collect what the user has entered or sent so far.
 * The static factories give each flow its starting step and its verification type from
 * VerificationModel. Pages that branch call copy() so that changes in one branch do not leak into
 * another instance.
 */
package ticketnew.android.user.model;

import java.io.Serializable;

/**
 * @description: 封装操作过程中的操作类型，和收集每次用户输入/勾选的信息
 */
public class LoginChainModel implements Serializable {

    /**
     * Key for storing the chain in a bundle; the class is Serializable so it can travel under this
     * key.
     */
    public static final String BUNDLE_KEY_CHAIN = "bundle_key_chain";

    /**
     * 输入账号
     */
    public static final int PAGE_SCENE_INPUT_ACCOUNT = 1;

    /**
     * 输入 发送 校验 验证码
     */
    public static final int PAGE_SCENE_VERIFICATION_CODE = 2;

    /**
     * 输入密码
     */
    public static final int PAGE_SCENE_INPUT_PWD = 3;

    /**
     * 输入手机号
     */
    public static final int PAGE_SCENE_INPUT_MOBILE = 4;

    /**
     * 输入email
     */
    public static final int PAGE_SCENE_INPUT_EMAIL = 5;

    /**
     * 输入手机号邮箱
     */
    public static final int PAGE_SCENE_INPUT_EMAIL_MOBILE = 6;

    /**
     * Holds one of the PAGE_SCENE_* values; it stays 0 when a factory does not set it, as in
     * createForBindFb.
     */
    public int pageScene;


    /**
     * 用户登录场景
     * 1 手机号注册
     * 2 通过验证码找回密码
     * 3 修改密码
     */
    public static final int SCENE_MOBLIE_REGISTER = 1;
    public static final int SCENE_FORGOT_PWD = 2;
    public static final int SCENE_CHANGE_PWD = 3;
    public static final int SCENE_THIRD_REGISTER = 5;
    public static final int SCENE_EMAIL_REGISTER = 6;
    public static final int SCENE_CHANGE_EMAIL = 7;
    public static final int SCENE_CHANGE_MOBILE = 8;
    public static final int SCENE_MOBILE_OTPLOGIN = 9;

    /**
     * Holds one of the SCENE_* values; these are separate from the PAGE_SCENE_* numbers, so 2
     * means forgot-password here but the code page in pageScene.
     */
    public int scene;


    public String mobile;
    public String newMobile;
    public String email;
    public String pwd;

    /**
     * 验证码
     */
    public String verificationCode;

    /**
     * Second code slot, beside verificationCode, for flows that check two codes.
     */
    public String newVerificationCode;
    /**
     * 验证码是否已经发送
     */
    public boolean verificationCodeSent;

    /**
     * Set by the change-password and change-mobile factories, which open on the code page with
     * this flag already on.
     */
    public boolean verificationCodeAutoSent;

    /**
     * 验证码类型
     */
    public int verificationType;

    /**
     * 第三方用户的Id
     */
    public String thirdId;

    public String thirdEmail;

    /**
     * 第三方登录类型
     */

    public String thirdType;

    public String thirdUrl;

    public String thirdName;

    /**
     * 登录业务完成（注册/登录/改密码/找回密码）
     */
    public boolean finished;


    /**
     * Forgot-password starts from account entry and sets no verification type here, so a later
     * step must choose one.
     */
    public static LoginChainModel createForForgetPwd() {
        LoginChainModel model = new LoginChainModel();
        model.scene = LoginChainModel.SCENE_FORGOT_PWD;
        model.pageScene = LoginChainModel.PAGE_SCENE_INPUT_ACCOUNT;
        return model;
    }

    /**
     * Opens on the code page for the given mobile, with auto-send on and the CHANGE_PASSWORD code
     * type (6).
     */
    public static LoginChainModel createForChangePwd(String mobile) {
        LoginChainModel model = new LoginChainModel();
        model.scene = LoginChainModel.SCENE_CHANGE_PWD;
        model.pageScene = LoginChainModel.PAGE_SCENE_VERIFICATION_CODE;
        model.mobile = mobile;
        model.verificationCodeAutoSent = true;
        model.verificationType = VerificationModel.CHANGE_PASSWORD;
        return model;
    }

    /**
     * Starts by verifying the current mobile with the BIND_MOBILE_OLD type (7); the new number
     * goes into newMobile later.
     */
    public static LoginChainModel createForChangeMobile(String mobile) {
        LoginChainModel model = new LoginChainModel();
        model.scene = LoginChainModel.SCENE_CHANGE_MOBILE;
        model.pageScene = LoginChainModel.PAGE_SCENE_VERIFICATION_CODE;
        model.mobile = mobile;
        model.verificationCodeAutoSent = true;
        model.verificationType = VerificationModel.BIND_MOBILE_OLD;
        return model;
    }

    /**
     * Starts on the email entry page and sets no verification type.
     */
    public static LoginChainModel createForChangeEmail() {
        LoginChainModel model = new LoginChainModel();
        model.scene = LoginChainModel.SCENE_CHANGE_EMAIL;
        model.pageScene = LoginChainModel.PAGE_SCENE_INPUT_EMAIL;
        return model;
    }


    /**
     * Third-party registration chain: the third-party email fills both email and thirdEmail, and
     * pageScene stays 0 because no page is set.
     */
    public static LoginChainModel createForBindFb(String thirdId, String thirdType, String thirdEmail, String thirdName) {
        LoginChainModel model = new LoginChainModel();
        model.scene = LoginChainModel.SCENE_THIRD_REGISTER;
        model.email = thirdEmail;
        model.finished = false;
        model.thirdEmail = thirdEmail;
        model.thirdId = thirdId;
        model.thirdType = thirdType;
        model.thirdName = thirdName;
        return model;
    }

    /**
     * Email sign-up already holds email and mobile and starts on the mobile entry page.
     */
    public static LoginChainModel createForEmailSignUp(String email, String mobile) {
        LoginChainModel model = new LoginChainModel();
        model.scene = LoginChainModel.SCENE_EMAIL_REGISTER;
        model.pageScene = LoginChainModel.PAGE_SCENE_INPUT_MOBILE;
        model.email = email;
        model.mobile = mobile;
        model.finished = false;
        return model;
    }

    /**
     * Opens the OTP_LOGIN code page (type 2) for the mobile, with finished already true.
     */
    public static LoginChainModel createForOtpLogin(String mobile, String pwd) {
        LoginChainModel model = new LoginChainModel();
        model.scene = LoginChainModel.SCENE_MOBILE_OTPLOGIN;
        model.pageScene = LoginChainModel.PAGE_SCENE_VERIFICATION_CODE;

        model.mobile = mobile;

        model.verificationType = VerificationModel.OPT_LOGIN;
        model.finished = true;
        return model;
    }

    /**
     * Keeps the mobile and password and opens the code page with the MOBILE_REGISTER type (3),
     * with finished already true.
     */
    public static LoginChainModel createForSignUp(String mobile, String pwd) {
        LoginChainModel model = new LoginChainModel();
        model.scene = LoginChainModel.SCENE_MOBLIE_REGISTER;
        model.pageScene = LoginChainModel.PAGE_SCENE_VERIFICATION_CODE;

        model.mobile = mobile;
        model.pwd = pwd;

        model.verificationType = VerificationModel.MOBILE_REGISTER;
        model.finished = true;
        return model;
    }

    /**
     * Copies every field one by one; a field added to this class must also be added here, or
     * copies lose it.
     */
    public LoginChainModel copy() {
        LoginChainModel loginChainModel = new LoginChainModel();
        loginChainModel.scene = scene;
        loginChainModel.pageScene = pageScene;

        loginChainModel.mobile = mobile;
        loginChainModel.newMobile = newMobile;
        loginChainModel.email = email;
        loginChainModel.pwd = pwd;

        loginChainModel.verificationCode = verificationCode;
        loginChainModel.newVerificationCode = newVerificationCode;
        loginChainModel.verificationCodeSent = verificationCodeSent;
        loginChainModel.verificationCodeAutoSent = verificationCodeAutoSent;

        loginChainModel.verificationType = verificationType;

        loginChainModel.thirdId = thirdId;
        loginChainModel.thirdEmail = thirdEmail;
        loginChainModel.thirdType = thirdType;
        loginChainModel.thirdUrl = thirdUrl;
        loginChainModel.thirdName = thirdName;

        loginChainModel.finished = finished;
        return loginChainModel;
    }


    /**
     * Integer account kinds, separate from the string account types in
     * UserProfile.ThirdAccountInfo.
     */
    public static final int ACCOUNT_TYPE_MOBILE = 0;
    public static final int ACCOUNT_TYPE_EMAIL = 1;
    public static final int ACCOUNT_TYPE_FB = 2;
    public static final int ACCOUNT_TYPE_GOOGLE = 3;

}
