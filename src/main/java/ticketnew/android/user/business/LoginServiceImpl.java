/*
 * Wraps account operations as asynchronous Hermes requests: registration, password, one-time-code
 * and third-party login, verification codes, binding and unbinding third-party accounts, password,
 * mobile and email changes, existence checks and session refresh. Each method fills a request
 * object and wraps it in a HermesRequest with the class to parse the reply into. It attaches a
 * listener and hands the request to the inherited asyncRequest. Each listener's onSuccess casts
 * the parsed reply and turns a null result into a call to its own onFail with code 1. onFail
 * forwards to the caller's Callback when one was given. The class holds no state of its own: the
 * region id and the session secret are read from the PrefsCache and CredentialManager singletons
 * at call time.
 */
package ticketnew.android.user.business;

import ticketnew.android.hermes.core.BaseHermesService;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.user.business.request.BindAuthRequest;
import ticketnew.android.user.business.request.ChangeEmailRequest;
import ticketnew.android.user.business.request.ChangeMobileRequest;
import ticketnew.android.user.business.request.ChangePasswordRequest;
import ticketnew.android.user.business.request.CheckAccountRegisterRequest;
import ticketnew.android.user.business.request.CheckAccountRequest;
import ticketnew.android.user.business.request.CheckMobileExistRequest;
import ticketnew.android.user.business.request.ForgotPasswordRequest;
import ticketnew.android.user.business.request.LoginRequest;
import ticketnew.android.user.business.request.OtpLoginRequest;
import ticketnew.android.user.business.request.RegisterRequest;
import ticketnew.android.user.business.request.SendVerificationCodeRequest;
import ticketnew.android.user.business.request.ThirdLoginRequest;
import ticketnew.android.user.business.request.ThirdRegisterRequest;
import ticketnew.android.user.business.request.TokenRequest;
import ticketnew.android.user.business.request.UnbindThirdAccountRequest;
import ticketnew.android.user.business.request.VerifyRequest;
import ticketnew.android.user.business.response.CheckAccountExistResponse;
import ticketnew.android.user.business.response.CheckMobileExistResponse;
import ticketnew.android.user.business.response.RegisterResponse;
import ticketnew.android.user.core.api.AccountApi;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.model.BindResultModel;
import ticketnew.android.user.model.ChangePwdModel;
import ticketnew.android.user.model.CheckAccountExistModel;
import ticketnew.android.user.model.CheckAccountModel;
import ticketnew.android.user.model.CheckMobileExistModel;
import ticketnew.android.user.model.LoginModel;
import ticketnew.android.user.model.RegisterModel;
import ticketnew.android.user.model.VerificationModel;
import ticketnew.android.user.session.CredentialManager;
import ticketnew.android.utils.LogUtils;
import ticketnew.android.utils.PrefsCache;

/**
 * Results reach callers only through the Callback passed to each method. Each asynchronous method
 * returns as soon as asyncRequest has been called, so callers must not expect the model to be
 * ready on return.
 */
public class LoginServiceImpl extends BaseHermesService implements
		AccountApi {

	/**
	 * Copies every argument into a RegisterRequest, adds the region id stored under
	 * selected_region_id, and expects a bare RegisterModel as the parsed reply.
	 */
	@Override
	public void register(final String mobile, final String email, final String password, final String verificationCode, final String thirdUserId, final String thirdUserType, final String thirdEmail, final String thirdUserName, final Callback<RegisterModel> callback) {
		RegisterRequest request = new RegisterRequest();
		// The region is read when this method runs, so a region chosen afterwards does not change
		// a request already built.
		request.regionId = PrefsCache.getInstance().getString("selected_region_id");
		request.mobile = mobile;
		request.email = email;
		request.password = password;
		request.verificationCode = verificationCode;
		request.thirdUserId = thirdUserId;
		request.thirdUserType = thirdUserType;
		request.thirdEmail = thirdEmail;
		request.thirdUserName = thirdUserName;

		HermesRequest hermesRequest = new HermesRequest();
		// Registration, the login variants and the session calls set needHttps. The verification,
		// binding, change and check calls below leave it unset.
		hermesRequest.needHttps = true;
		hermesRequest.realRequest = request;
		// responseClz must name the same class that onSuccess casts response.response to. If one
		// of them changes without the other, the cast throws a ClassCastException instead of
		// reaching onFail.
		hermesRequest.responseClz = RegisterModel.class;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse response) {
				RegisterModel model = (RegisterModel) response.response;
				// A missing model is routed through this listener's own onFail with code 1.
				// Callers therefore get one onError path for both transport failures and empty
				// replies, and onSuccess never receives null.
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				// A null callback is allowed: the request is still sent, and its result is simply
				// dropped.
				if (callback != null) {
					callback.onSuccess(model);
				}
			}

			@Override
			public void onFail(int errorCode, String info) {
				if (callback != null) {
					callback.onError(errorCode, info);
				}
			}
		};

		// asyncRequest comes from BaseHermesService. The listener above is the only place the
		// reply is handled.
		asyncRequest(hermesRequest);
	}

	/**
	 * Delegates to the full register with thirdUserName set to null, so the request goes out with
	 * that field empty.
	 */
	@Override
	public void register(final String mobile, final String email, final String password, final String verificationCode, final String thirdUserId, final String thirdUserType, final String thirdEmail, final Callback<RegisterModel> callback) {
		register(mobile, email, password, verificationCode, thirdUserId, thirdUserType, thirdEmail, null, callback);
	}

	/**
	 * Unlike register, this fills the capitalised fields of ThirdRegisterRequest and also sends
	 * the region name stored under selected_region_name next to the region id. It parses the reply
	 * into a RegisterResponse wrapper rather than a bare RegisterModel.
	 */
	@Override
	public void thirdRegister(final String theMobile, final String theEmail, final String thePassword, final String theVerifyCode, final String theThirdUserId, final String theThirdUserType, final String theThirdEmail, final Callback<RegisterModel> theCallback) {
		ThirdRegisterRequest request = new ThirdRegisterRequest();
		request.City = PrefsCache.getInstance().getString("selected_region_name");
		request.Email = theEmail;
		request.Mobile = theMobile;
		request.Password = thePassword;
		request.VerificationCode = theVerifyCode;
		request.ThirdUserId = theThirdUserId;
		request.ThirdUserType = theThirdUserType;
		request.ThirdEmail = theThirdEmail;
		request.regionId = PrefsCache.getInstance().getString("selected_region_id");

		HermesRequest hermesRequest = new HermesRequest();
		hermesRequest.needHttps = true;
		hermesRequest.realRequest = request;
		// The wrapper class is what Hermes parses into; the model callers receive is taken from
		// its data field in onSuccess.
		hermesRequest.responseClz = RegisterResponse.class;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse hermesResponse) {
				RegisterResponse response = (RegisterResponse) hermesResponse.response;
				// Both a null wrapper and a wrapper whose data is null give a null model. For
				// example, a reply parsed with no data ends as onError(1, ...) rather than
				// onSuccess(null).
				RegisterModel model = response == null ? null : response.data;
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				if (theCallback != null) {
					theCallback.onSuccess(model);
				}
			}

			@Override
			public void onFail(int errorCode, String info) {
				if (theCallback != null) {
					theCallback.onError(errorCode, info);
				}
			}
		};

		asyncRequest(hermesRequest);
	}

	/**
	 * Both mobile and email are sent exactly as given. Nothing here checks that one of them is set
	 * or that the password is non-empty; that is left to the reply.
	 */
	@Override
	public void login(String mobile, String email, String password, final Callback<LoginModel> callback) {
		LoginRequest request = new LoginRequest();
		request.email = email;
		request.mobile = mobile;
		request.password = password;
		request.regionId = PrefsCache.getInstance().getString("selected_region_id");

		HermesRequest hermesRequest = new HermesRequest();
		hermesRequest.needHttps = true;
		hermesRequest.realRequest = request;
		hermesRequest.responseClz = LoginModel.class;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse response) {
				LoginModel model = (LoginModel) response.response;
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				if (callback != null) {
					callback.onSuccess(model);
				}
			}

			@Override
			public void onFail(int errorCode, String info) {
				if (callback != null) {
					callback.onError(errorCode, info);
				}
			}
		};

		asyncRequest(hermesRequest);
	}

	/**
	 * Logs in with a mobile number and a one-time code and delivers the same LoginModel as the
	 * password login, so callers can handle both the same way.
	 */
	@Override
	public void optLogin(String mobile, String verificationCode, final Callback<LoginModel> callback) {
		OtpLoginRequest request = new OtpLoginRequest();
		request.mobile = mobile;
		request.verificationCode = verificationCode;
		request.regionId =  PrefsCache.getInstance().getString("selected_region_id");

		HermesRequest hermesRequest = new HermesRequest();
		hermesRequest.needHttps = true;
		hermesRequest.realRequest = request;
		hermesRequest.responseClz = LoginModel.class;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse response) {
				// The whole response is logged before the null check, so a reply that parses to
				// null still leaves its text in the debug log.
				LogUtils.logDebug("Robin", "response: " + response.toString());
				LoginModel model = (LoginModel) response.response;
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				if (callback != null) {
					callback.onSuccess(model);
				}
			}

			@Override
			public void onFail(int errorCode, String info) {
				// This log line also fires for the null-model case, because onSuccess routes that
				// case here.
				LogUtils.logDebug("Robin", "opt login fail");
				if (callback != null) {
					callback.onError(errorCode, info);
				}
			}
		};

		asyncRequest(hermesRequest);
	}

	/**
	 * Logs in with a third-party identity alone, with no password, and sends the region id as
	 * login does. The user name goes in the request as given, and null is allowed.
	 */
	@Override
	public void authLogin(final String theThirdUserId, final String theThirdUserType, final String theThirdEmail, final String theThirdUserName, final Callback<LoginModel> theCallback) {
		ThirdLoginRequest request = new ThirdLoginRequest();
		request.thirdEmail = theThirdEmail;
		request.thirdUserId = theThirdUserId;
		request.thirdUserType = theThirdUserType;
		request.regionId = PrefsCache.getInstance().getString("selected_region_id");
		request.thirdUserName = theThirdUserName;

		HermesRequest hermesRequest = new HermesRequest();
		hermesRequest.needHttps = true;
		hermesRequest.realRequest = request;
		hermesRequest.responseClz = LoginModel.class;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse response) {
				LoginModel model = (LoginModel) response.response;
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				if (theCallback != null) {
					theCallback.onSuccess(model);
				}
			}

			@Override
			public void onFail(int errorCode, String info) {
				if (theCallback != null) {
					theCallback.onError(errorCode, info);
				}
			}
		};

		asyncRequest(hermesRequest);
	}

	/**
	 * verifyType is forwarded as an int without any range check, so its meaning is fixed by
	 * whatever receives the request.
	 */
	@Override
	public void sendVerificationCode(String mobile, String email, final int verifyType, final Callback<VerificationModel> callback) {
		SendVerificationCodeRequest request = new SendVerificationCodeRequest();
		request.mobile = mobile;
		request.email = email;
		request.verifyType = verifyType;

		HermesRequest hermesRequest = new HermesRequest();
		// The order in which HermesRequest fields are set does not matter, because nothing is sent
		// until asyncRequest below.
		hermesRequest.responseClz = VerificationModel.class;
		hermesRequest.realRequest = request;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse response) {
				VerificationModel model = (VerificationModel) response.response;
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				if (callback != null) {
					callback.onSuccess(model);
				}

			}

			@Override
			public void onFail(int errorCode, String info) {
				// Only the failure path is logged here, so a successful send leaves no debug
				// trace.
				LogUtils.logDebug("Robin", "send verify fail ");
				if (callback != null) {
					callback.onError(errorCode, info);
				}
			}
		};

		asyncRequest(hermesRequest);
	}

	/**
	 * Checks a code for a mobile or email without logging in. It shares VerificationModel with
	 * sendVerificationCode, so one result handler can serve both steps.
	 */
	@Override
	public void verifyVerificationCode(String mobile, String email, String verificationCode, final Callback<VerificationModel> callback) {
		VerifyRequest request = new VerifyRequest();
		request.email = email;
		request.mobile = mobile;
		request.verificationCode = verificationCode;

		HermesRequest hermesRequest = new HermesRequest();
		hermesRequest.realRequest = request;
		hermesRequest.responseClz = VerificationModel.class;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse response) {
				VerificationModel model = (VerificationModel) response.response;
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				if (callback != null) {
					callback.onSuccess(model);
				}
			}

			@Override
			public void onFail(int errorCode, String info) {
				if (callback != null) {
					callback.onError(errorCode, info);
				}
			}
		};

		asyncRequest(hermesRequest);
	}

	/**
	 * Only the provider type is put in the request, so at most one binding per provider type can
	 * be named by this call.
	 */
	@Override
	public void unbindAuthAccount(String thirdUserType, final Callback<BindResultModel> callback) {
		UnbindThirdAccountRequest request = new UnbindThirdAccountRequest();
		request.thirdUserType = thirdUserType;

		HermesRequest hermesRequest = new HermesRequest();
		hermesRequest.realRequest = request;
		hermesRequest.responseClz = BindResultModel.class;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse response) {
				BindResultModel model = (BindResultModel) response.response;
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				if (callback != null) {
					callback.onSuccess(model);
				}
			}

			@Override
			public void onFail(int errorCode, String info) {
				if (callback != null) {
					callback.onError(errorCode, info);
				}
			}
		};

		asyncRequest(hermesRequest);
	}

	/**
	 * Links a third-party identity using the same four fields as authLogin but with no region id,
	 * and reports the outcome as a BindResultModel.
	 */
	@Override
	public void bindAuthAccount(final String theThirdUserId, final String theThirdUserType, final String theThirdEmail, final String theThirdUserName, final Callback<BindResultModel> callback) {
		BindAuthRequest request = new BindAuthRequest();
		request.thirdUserId = theThirdUserId;
		request.thirdUserType = theThirdUserType;
		request.thirdEmail = theThirdEmail;
		request.thirdUserName = theThirdUserName;

		HermesRequest hermesRequest = new HermesRequest();
		hermesRequest.realRequest = request;
		hermesRequest.responseClz = BindResultModel.class;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse response) {
				BindResultModel model = (BindResultModel) response.response;
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				if (callback != null) {
					callback.onSuccess(model);
				}
			}

			@Override
			public void onFail(int errorCode, String info) {
				if (callback != null) {
					callback.onError(errorCode, info);
				}
			}
		};

		asyncRequest(hermesRequest);
	}

	/**
	 * The request carries a verification code and the new password only. No old password is sent,
	 * so the code is the only proof checked on this path.
	 */
	@Override
	public void changePassword(String verificationCode, String password, final Callback<ChangePwdModel> callback) {
		ChangePasswordRequest request = new ChangePasswordRequest();
		request.verificationCode = verificationCode;
		request.password = password;

		HermesRequest hermesRequest = new HermesRequest();
		hermesRequest.realRequest = request;
		hermesRequest.responseClz = ChangePwdModel.class;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse response) {
				ChangePwdModel model = (ChangePwdModel) response.response;
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				if (callback != null) {
					callback.onSuccess(model);
				}
			}


			@Override
			public void onFail(int errorCode, String info) {
				if (callback != null) {
					callback.onError(errorCode, info);
				}
			}
		};

		asyncRequest(hermesRequest);
	}

	/**
	 * Two codes are sent: verificationCode and theNewVerifyCode, presumably for the current mobile
	 * and the new one. Both, plus the new number, go into one request, so the change is a single
	 * round trip.
	 */
	@Override
	public void changeMobileNumber(String theNewMobile, String verificationCode, String theNewVerifyCode, final Callback<BindResultModel> callback) {
		ChangeMobileRequest request = new ChangeMobileRequest();
		request.theNewMobile = theNewMobile;
		request.verificationCode = verificationCode;
		request.theNewVerifyCode = theNewVerifyCode;

		HermesRequest hermesRequest = new HermesRequest();
		hermesRequest.realRequest = request;
		hermesRequest.responseClz = BindResultModel.class;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse response) {
				BindResultModel model = (BindResultModel) response.response;
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				if (callback != null) {
					callback.onSuccess(model);
				}
			}


			@Override
			public void onFail(int errorCode, String info) {
				if (callback != null) {
					callback.onError(errorCode, info);
				}
			}
		};

		asyncRequest(hermesRequest);
	}

	public void checkAccountExists(final String mobile, final String email, final Callback<CheckAccountExistModel> callback) {
		CheckAccountRegisterRequest request = new CheckAccountRegisterRequest();
		request.Mobile = mobile;
		request.Email = email;

		HermesRequest hermesRequest = new HermesRequest();
		hermesRequest.realRequest = request;
		hermesRequest.responseClz = CheckAccountExistResponse.class;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse response) {
				CheckAccountExistResponse response1 = (CheckAccountExistResponse) response.response;
				// A null wrapper and a null data field are treated alike, and both end in onError
				// with code 1.
				CheckAccountExistModel model = response1 == null ? null : response1.data;
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				if (callback != null) {
					callback.onSuccess(model);
				}
			}


			@Override
			public void onFail(int errorCode, String info) {
				if (callback != null) {
					callback.onError(errorCode, info);
				}
			}
		};

		asyncRequest(hermesRequest);
	}

	/**
	 * Only the new email is copied into ChangeEmailRequest, and the result type is the same
	 * BindResultModel used by the bind and mobile-change calls.
	 */
	@Override
	public void changeEmail(final String theNewMobile, final String theNewEmail, final Callback<BindResultModel> callback) {
		ChangeEmailRequest request = new ChangeEmailRequest();
		request.email = theNewEmail;

		HermesRequest hermesRequest = new HermesRequest();
		hermesRequest.responseClz = BindResultModel.class;
		hermesRequest.realRequest = request;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse response) {
				BindResultModel model = (BindResultModel) response.response;
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				if (callback != null) {
					callback.onSuccess(model);
				}
			}


			@Override
			public void onFail(int errorCode, String info) {
				if (callback != null) {
					callback.onError(errorCode, info);
				}
			}
		};

		asyncRequest(hermesRequest);
	}

	/**
	 * Resets a password from a mobile or email plus a code and the new password, and shares
	 * ChangePwdModel with changePassword.
	 */
	@Override
	public void forgotPassword(final String mobile, final String email, final String verificationCode, final String password, final Callback<ChangePwdModel> callback) {
		ForgotPasswordRequest request = new ForgotPasswordRequest();
		request.mobile = mobile;
		request.email = email;
		request.verificationCode = verificationCode;
		request.password = password;

		HermesRequest hermesRequest = new HermesRequest();
		hermesRequest.realRequest = request;
		hermesRequest.responseClz = ChangePwdModel.class;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse response) {
				ChangePwdModel model = (ChangePwdModel) response.response;
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				if (callback != null) {
					callback.onSuccess(model);
				}
			}


			@Override
			public void onFail(int errorCode, String info) {
				if (callback != null) {
					callback.onError(errorCode, info);
				}
			}
		};

		asyncRequest(hermesRequest);
	}

	/**
	 * Like checkAccountExists, this parses into a wrapper, CheckMobileExistResponse, and hands
	 * back only its data field.
	 */
	public void checkMobileExist(final String mobile, final Callback<CheckMobileExistModel> callback) {
		CheckMobileExistRequest request = new CheckMobileExistRequest();
		request.Mobile = mobile;

		HermesRequest hermesRequest = new HermesRequest();
		hermesRequest.responseClz = CheckMobileExistResponse.class;
		hermesRequest.realRequest = request;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse response) {
				CheckMobileExistResponse response1 = (CheckMobileExistResponse) response.response;
				// For example, a reply parsed with data absent gives model == null here and is
				// reported as onError(1, ...).
				CheckMobileExistModel model = response1 == null ? null : response1.data;
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				if (callback != null) {
					callback.onSuccess(model);
				}
			}


			@Override
			public void onFail(int errorCode, String info) {
				if (callback != null) {
					callback.onError(errorCode, info);
				}
			}
		};

		asyncRequest(hermesRequest);
	}

	/**
	 * Refreshes the session by sending the stored secret as the token together with the current
	 * region id, and delivers a LoginModel like the login calls do.
	 */
	public void asyncSession(String source, boolean needLoginUi, final Callback<LoginModel> callback) {
		final TokenRequest request = new TokenRequest();
		// The secret is fetched from CredentialManager at call time. A secret replaced after this
		// line is not picked up by a request already in flight.
		request.token = CredentialManager.getInstance().getSecret();
		request.regionId = PrefsCache.getInstance().getString("selected_region_id");

		HermesRequest hermesRequest = new HermesRequest();
		hermesRequest.realRequest = request;
		hermesRequest.needHttps = true;
		hermesRequest.responseClz = LoginModel.class;
		// The caller's needLoginUi flag is copied onto the request for the Hermes layer; this
		// listener does nothing with it itself.
		hermesRequest.needLoginUi = needLoginUi;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse response) {
				LoginModel model = (LoginModel) response.response;
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				if (callback != null) {
					callback.onSuccess(model);
				}
			}

			@Override
			public void onFail(int errorCode, String info) {
				if (callback != null) {
					callback.onError(errorCode, info);
				}
			}
		};

		asyncRequest(hermesRequest);
	}

	public LoginModel syncSession(String regionId) {
		final TokenRequest request = new TokenRequest();
		// Token and region are read from the same singletons and keys as in asyncSession.
		request.token = CredentialManager.getInstance().getSecret();
		request.regionId = PrefsCache.getInstance().getString("selected_region_id");

		HermesRequest hermesRequest = new HermesRequest();
		hermesRequest.realRequest = request;
		hermesRequest.needHttps = true;
		hermesRequest.responseClz = LoginModel.class;

		// The request is built but never sent; no session is returned here.
		return null;
	}

	/**
	 * Unlike checkAccountExists, this parses straight into CheckAccountModel with no wrapper, so
	 * there is no data field to unwrap.
	 */
	@Override
	public void checkAccount(String mobile, String email, final Callback<CheckAccountModel> callback) {
		CheckAccountRequest request = new CheckAccountRequest();
		request.mobile = mobile;
		request.email = email;

		HermesRequest hermesRequest = new HermesRequest();
		hermesRequest.realRequest = request;
		hermesRequest.responseClz = CheckAccountModel.class;
		hermesRequest.listener = new OnHermesResponseListener() {
			@Override
			public void onPrepare() {
				//do nothing
			}

			@Override
			public void onSuccess(HermesResponse response) {
				// A null cast result is the only case treated as a failure here; what the model
				// reports about the account is passed on unchecked.
				CheckAccountModel model = (CheckAccountModel) response.response;
				if (model == null) {
					onFail(1, "Oops, Something went wrong");
					return;
				}
				if (callback != null) {
					callback.onSuccess(model);
				}
			}

			@Override
			public void onFail(int errorCode, String info) {
				if (callback != null) {
					callback.onError(errorCode, info);
				}
			}
		};

		asyncRequest(hermesRequest);
	}
}
