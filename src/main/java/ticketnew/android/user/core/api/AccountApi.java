package ticketnew.android.user.core.api;

import ticketnew.android.user.model.BindResultModel;
import ticketnew.android.user.model.ChangePwdModel;
import ticketnew.android.user.model.CheckAccountModel;
import ticketnew.android.user.model.LoginModel;
import ticketnew.android.user.model.RegisterModel;
import ticketnew.android.user.model.VerificationModel;

/**
 * Results come back only through the Callback argument. thirdType values are the ThirdAccountInfo
 * strings FACEBOOK and GOOGLE. Watch the argument order: authLogin and thirdRegister take the
 * email before the name, but bindAuthAccount takes the name before the email. The two register
 * overloads differ only by the birthday string, and both also take a session that their docs do
 * not list. changeMobileNumber takes the old mobile first, then the new one.
 */
public interface AccountApi {

    /**
     * 普通登录
     *
     * @param account       账号
     * @param password      密码
     * @param loginType     登录方式
     * @param loginCallback 登录结果回调
     */
    void login(String account, String password, String loginType, Callback<LoginModel> loginCallback);

    /**
     * Opt登录
     *
     * @param mobile           手机号
     * @param verificationCode 验证码
     * @param loginCallback    登录回调
     */
    void optLogin(String mobile, String verificationCode, Callback<LoginModel> loginCallback);

    /**
     * facebook/google登录
     *
     * @param thirdId       三方用户id
     * @param thirdType     三方类型  FACEBOOK/GOOGLE
     * @param thirdEmail    三方邮箱
     * @param thirdName     三方用户昵称
     * @param loginCallback 登录回调
     */
    void authLogin(String thirdId, String thirdType, String thirdEmail, String thirdName, Callback<LoginModel> loginCallback);

    /**
     * 手机注册
     *
     * @param mobile           手机号码
     * @param email            邮箱
     * @param password         密码
     * @param firstName        名字
     * @param lastName         姓氏
     * @param birthday         生日
     * @param verificationCode 验证码
     * @param registeCallback  注册回调
     */
    void register(String mobile, String email, String password, String firstName,
                  String lastName, String birthday, String verificationCode, String session, Callback<RegisterModel> registeCallback);

    /**
     * 手机注册
     *
     * @param mobile           手机号码
     * @param email            邮箱
     * @param password         密码
     * @param firstName        名字
     * @param lastName         姓氏
     * @param verificationCode 验证码
     * @param registeCallback  注册回调
     */
    void register(String mobile, String email, String password, String firstName,
                  String lastName, String verificationCode, String session, Callback<RegisterModel> registeCallback);

    /**
     * 第三方注册
     *
     * @param thirdId          三方id账号
     * @param thirdType        三方类型，GOOGLE/FACEBOOK
     * @param thirdEmail       三方邮箱
     * @param thirdName        三方displayname
     * @param mobile           注册的手机号
     * @param verificationCode 验证码
     * @param registerCallback 注册回调
     */
    void thirdRegister(String thirdId, String thirdType, String thirdEmail, String thirdName, String mobile,
                       String verificationCode, String session, Callback<RegisterModel> registerCallback);

    /**
     * 更改email
     *
     * @param newEmail         新的email
     * @param verificationCode 验证码
     * @param changeCallback   结果回调
     */
    void changeEmail(String newEmail, String verificationCode, Callback<BindResultModel> changeCallback);

    /**
     * 更换手机号
     *
     * @param mobile           旧手机
     * @param newMobile        新手机
     * @param verificationCode 验证码
     * @param changeCallback   结果回调
     */
    void changeMobileNumber(String mobile, String newMobile, String verificationCode, Callback<BindResultModel> changeCallback);

    /**
     * 忘记密码
     *
     * @param mobile           手机号
     * @param email            邮箱
     * @param verificationCode 验证码
     * @param newPassword      新密码
     * @param resultCallback   结果回调
     */
    void forgotPassword(String mobile, String email, String verificationCode,
                        String newPassword, Callback<ChangePwdModel> resultCallback);

    /**
     * 绑定第三方账号
     *
     * @param thirdId        三方id
     * @param thirdType      三方类型，GOOGLE/FACEBOOK
     * @param thirdName      三方显示名称
     * @param thirdEmail     三方邮箱
     * @param resultCallback 绑定结果回调
     */
    void bindAuthAccount(String thirdId, String thirdType, String thirdName,
                         String thirdEmail, Callback<BindResultModel> resultCallback);

    /**
     * 解除绑定第三方账号
     *
     * @param thirdType      第三方类型 GOOGLE FACEBOOK
     * @param resultCallback 结果回调
     */
    void unbindAuthAccount(String thirdType, Callback<BindResultModel> resultCallback);

    /**
     * 更改密码
     *
     * @param password         新密码
     * @param verificationCode 验证码
     * @param callback         接口回调
     */
    void changePassword(String password, String verificationCode, Callback<ChangePwdModel> callback);

    /**
     * 校验验证码
     *
     * @param mobile           手机号
     * @param email            邮箱
     * @param verificationCode 验证码
     * @param callback         接口回调
     */
    void verifyVerificationCode(String mobile, String email, String verificationCode, Callback<VerificationModel> callback);


    /**
     * type is an int code. The VerificationModel constants 1 to 9 are the verification type codes
     * in this package.
     */
    void sendVerificationCode(String mobile, String email, int type, Callback<VerificationModel> callback);


    /**
     * The result is a CheckAccountModel with separate exist flags for the mobile and the email.
     */
    void checkAccount(String mobile, String email, Callback<CheckAccountModel> callback);


}
