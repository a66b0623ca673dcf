/*
 * Response flags for code sending and checking, plus int codes naming why a code is requested. The
 * LoginChainModel factories store these codes in verificationType.
 * THIRD_REGISTER_UNBIND_EMAIL_MOBILE_NEW (9) requests a code for a mobile after its unbinding.
 */
package ticketnew.android.user.model;

public class VerificationModel extends BaseLoginModel {
    public boolean mobileSent;
    public boolean emailSent;
    public boolean mobileVerified;
    public boolean emailVerified;

    public static final int OLD_ACCOUNT_LOGIN = 1;
    public static final int OPT_LOGIN = 2;
    public static final int MOBILE_REGISTER = 3;
    public static final int THIRD_REGISTER = 4;
    public static final int FIND_PASSWORD = 5;
    public static final int CHANGE_PASSWORD = 6;
    public static final int BIND_MOBILE_OLD = 7;//旧手机的验证码
    public static final int BIND_MOBILE_NEW = 8;//新手机的验证码

    public static final int THIRD_REGISTER_UNBIND_EMAIL_MOBILE_NEW = 9;//解绑后验证该手机号获取验证码
}
