/*
 * Shows and changes one account-security binding (mobile, email, Facebook or Google) for a user
 * profile. The bind type and profile come from the launch intent, with the profile falling back to
 * the one UserManager holds, and updatePage fills the title, image and button text from them. The
 * confirm button either opens the mobile or email change flow or starts a third-party login
 * through the base class. A successful login is linked through AccountApi. When an already linked
 * account is found, confirming offers to remove it instead. When the keyboard opens and would
 * cover the content, the root layout is shifted up with a negative top margin.
 */
package ticketnew.android.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ticketnew.android.user.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.auth.BaseAuthActivity;
import ticketnew.android.user.auth.SDKLoginInfo;
import ticketnew.android.user.business.LoginServiceImpl;
import ticketnew.android.user.core.UserProfile;
import ticketnew.android.user.core.api.AccountApi;
import ticketnew.android.user.model.LoginChainModel;
import ticketnew.android.user.ui.widget.KeyboardDetectLayout;
import ticketnew.android.user.ui.widget.LoginEditText;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.user.util.Validator;
import ticketnew.android.utils.LogUtils;

public class BindActivity extends BaseAuthActivity
    implements View.OnClickListener, KeyboardDetectLayout.OnKeyboardChangedListener {
  /**
   * Bind type values checked by the BindType annotation at the end of the class; parseExras
   * defaults to BIND_TYPE_MOBILE when the extra is absent.
   */
  public static final int BIND_TYPE_EMAIL = 2;
  public static final int BIND_TYPE_FB = 3;
  public static final int BIND_TYPE_GOOGLE = 4;
  public static final int BIND_TYPE_MOBILE = 1;
  public static final String KEY_BIND_PROFILE = "bind_profile";
  public static final String KEY_BIND_TYPE = "bind_type";
  private static final String TAG = "BindActivity";
  private LoginChainModel mChainModel;
  private int mBindType;
  private TextView mContentDescTxt;
  private TextView mContentTitleTxt;
  private Button mConformBtn;
  private KeyboardDetectLayout mContainer;
  private View mScrollableViewContainer;
  private LoginEditText mLoginEditText;
  private ImageView mTopImg;
  /**
   * Created in onCreate and used for both linking (bindAuthAccount) and unlinking (unBindFbGoogle)
   * third-party accounts.
   */
  private AccountApi mLoginService;
  /**
   * Package-private so the callback and listener classes built with this activity can reach it;
   * onNewIntent replaces it with a newer profile.
   */
  UserProfile mProfile;

  /**
   * Starts the page for a result with an explicit bind type, so the caller's onActivityResult
   * receives the outcome under requestCode.
   */
  public static void startForBind(Activity context, final int type, UserProfile profile,
      int requestCode) {
    Intent intent = new Intent(context, BindActivity.class);
    intent.putExtra(KEY_BIND_TYPE, type);
    intent.putExtra(KEY_BIND_PROFILE, profile);
    context.startActivityForResult(intent, requestCode);
  }

  /**
   * Starts without a result and without a bind type, so parseExras falls back to BIND_TYPE_MOBILE.
   */
  public static void startForBindResult(Activity context, UserProfile profile) {
    Intent intent = new Intent(context, BindActivity.class);
    intent.putExtra(KEY_BIND_PROFILE, profile);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mLoginService = new LoginServiceImpl();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // mContainer is only assigned in initContentView, hence the null guard before detaching the
    // keyboard listener registered there.
    if (mContainer != null) mContainer.removeOnKeyboardShowListener();
  }

  /**
   * An intent that carries a profile replaces the held profile and opens the security settings
   * page with it; an intent without one is ignored.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    UserProfile profile = (UserProfile) intent.getSerializableExtra(KEY_BIND_PROFILE);
    if (profile == null) {
      return;
    }
    mProfile = profile;
    finishOnSuccess();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_binding_layout;
  }

  @Override protected void initContentView(View contentView) {
    initTitleBar();
    // The root is registered for keyboard changes so onKeyboadChanged can move it while the input
    // is covered.
    mContainer = (KeyboardDetectLayout) contentView.findViewById(R.id.verify_root);
    mContainer.setOnKeyboardShowListener(this);
    mScrollableViewContainer = contentView.findViewById(R.id.verify_content_layout);
    mTopImg = (ImageView) contentView.findViewById(R.id.activity_verify_image);
    mContentTitleTxt = (TextView) contentView.findViewById(R.id.activity_verify_content_title);
    mContentDescTxt = (TextView) contentView.findViewById(R.id.activity_verify_content_status);
    mContentTitleTxt.setVisibility(View.VISIBLE);
    mConformBtn = (Button) contentView.findViewById(R.id.activity_verify_comform_btn);
    mLoginEditText = (LoginEditText) contentView.findViewById(R.id.activity_verify_input_view);
    mConformBtn.setOnClickListener(this);
    mLoginEditText.setVisibility(View.GONE);
    mContentDescTxt.setVisibility(View.GONE);
    // Must run after the views above are found, because parseExras ends in updatePage, which
    // writes to them.
    parseExras();
  }

  private void initTitleBar() {
    titlebar.setLeftButtonText(R.string.iconf_back);
    titlebar.setLeftButtonListener(new FinishOnClickListener(this));
  }

  /**
   * Activity.onTouchEvent only sees touches no view consumed, so tapping empty space dismisses the
   * keyboard.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    Validator.hideKeyboard(this);
    return super.onTouchEvent(event);
  }

  @Override public void onKeyboadChanged(boolean isKeyBoardShow) {
    // Both views are set in initContentView; a callback arriving before that is ignored.
    if (mContainer == null || mScrollableViewContainer == null) return;
    // Hiding the keyboard restores the normal position by clearing any negative margin set below.
    if (!isKeyBoardShow) {
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
      params.topMargin = 0;
      mContainer.setLayoutParams(params);
    } else {
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
      Rect rect = new Rect();
      Window window = getWindow();
      View decorView = window.getDecorView();
      decorView.getWindowVisibleDisplayFrame(rect);
      Rect frameRect = new Rect();
      mScrollableViewContainer.getGlobalVisibleRect(frameRect);
      // Compares the bottom of the visible window area with the bottom of the content, keeping a
      // 10 px gap. Example: visible bottom 1200 and content bottom 1300 give diff = 1200 - 1300 -
      // 10 = -110, so the root moves up 110 px.
      int diff = rect.bottom - frameRect.bottom - 10;
      // A non-negative diff means the content already fits, so the margin is left as it is.
      if (diff < 0) {
        params.topMargin = diff;
        mContainer.setLayoutParams(params);
      }
    }
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.activity_verify_comform_btn) {
      onConfirmClicked();
    }
  }

  /**
   * Mobile and email start their change; Facebook and Google link an account, or offer to remove
   * the one linked.
   */
  private void onConfirmClicked() {
    if (mProfile == null) return;
    if (mBindType == BIND_TYPE_MOBILE) {
      changeMobile();
    } else if (mBindType == BIND_TYPE_EMAIL) {
      changeEmail();
    } else if (mBindType == BIND_TYPE_FB) {
      if (mProfile.fbInfo() == null) bindFb(); else showUnbindDialog(mProfile.fbInfo());
    } else if (mBindType == BIND_TYPE_GOOGLE) {
      if (mProfile.googleInfo() == null) bindGoogle(); else showUnbindDialog(mProfile.googleInfo());
    }
  }

  private void showUnbindDialog(final UserProfile.ThirdAccountInfo accountInfo) {
    // The negative button has no listener, so it only dismisses the dialog; removal goes through
    // UnbindThirdAccountClickListener with the chosen account.
    new AlertDialog.Builder(this,R.style.Theme_CommonDialog_Alert).setMessage(R.string.unbind_dialog_message)
        .setPositiveButton(R.string.undind_dialog_remove, new UnbindThirdAccountClickListener(this, accountInfo))
        .setNegativeButton(R.string.undind_dialog_cancel, null)
        .create()
        .show();
  }

  private void parseExras() {
    // Resolves the profile in order: the intent extra first, then the current user from
    // UserManager. With neither, the activity finishes and returns before updatePage can
    // dereference a null profile.
    mBindType = getIntent().getIntExtra(KEY_BIND_TYPE, BIND_TYPE_MOBILE);
    mProfile = (UserProfile) getIntent().getSerializableExtra(KEY_BIND_PROFILE);
    if (mProfile == null) {
      mProfile = UserManager.getInstance().getUserProfile();
      if (mProfile == null) {
        finish();
        return;
      }
    }
    updatePage();
  }

  private void bindFb() {
    // login comes from the base auth activity; its result arrives in onAuthSucess or onAuthFail.
    login(FACEBOOK);
  }

  private void bindGoogle() {
    login(GOOGLE);
  }

  /**
   * Reached from the unbind dialog's listener; a progress dialog stays up until
   * UnbindResultCallback handles the service reply for this account.
   */
  final void unBindFbGoogle(final UserProfile.ThirdAccountInfo info) {
    showProgressDialog();
    mLoginService.unbindAuthAccount(info.accountType(), new UnbindResultCallback(this, info));
  }

  private void changeEmail() {
    AccountInputActivity.startForInputActivity(this, LoginChainModel.createForChangeEmail());
  }

  private void changeMobile() {
    // The current mobile number goes into the change-mobile chain so the verify page works from
    // the existing number.
    VerifyActivity.startForFbVerify(this, LoginChainModel.createForChangeMobile(mProfile.mobilePhone()));
  }

  private void updatePage() {
    // Both texts start empty, so a bind type outside the four cases leaves the title and button
    // blank.
    String title = "";
    String btnText = "";
    switch (mBindType) {
      case BIND_TYPE_MOBILE:
        title = mProfile.mobilePhone();
        btnText = getResources().getString(R.string.security_change_mobile);
        titlebar.setTitle(R.string.security_title_mobile);
        mTopImg.setImageResource(R.drawable.icon_mobile);
        break;
      case BIND_TYPE_EMAIL:
        title = mProfile.email();
        // With no email the page offers to link one; otherwise it offers to change the existing
        // one.
        if (Validator.isEmpty(title)) {
          title = getResources().getString(R.string.security_setting_email_unbind);
          btnText = getResources().getString(R.string.security_link_to_email);
        } else {
          btnText = getResources().getString(R.string.security_change_email);
        }

        titlebar.setTitle(R.string.security_title_email);
        mTopImg.setImageResource(R.drawable.icon_email);
        break;
      case BIND_TYPE_FB:
        UserProfile.ThirdAccountInfo fbInfo = mProfile.fbInfo();
        if (fbInfo == null) {
          title = getResources().getString(R.string.security_setting_fb_unbind);
          btnText = getResources().getString(R.string.security_link_to_facebook);
          mTopImg.setImageResource(R.drawable.icon_facebook_unable);
        } else {
          // A linked account is labelled by its email, then by its name, then by a fixed string.
          // For example, an empty email with name "Ann" shows "Ann".
          title = (TextUtils.isEmpty(fbInfo.email()) ? fbInfo.name() : fbInfo.email());
          if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.security_setting_fb_bind_email_empty);
          }
          btnText = getResources().getString(R.string.security_remove);
          mTopImg.setImageResource(R.drawable.icon_facebook_enable);
        }
        titlebar.setTitle(R.string.security_title_facebook);
        break;
      case BIND_TYPE_GOOGLE:
        UserProfile.ThirdAccountInfo google = mProfile.googleInfo();
        if (google == null) {
          title = getResources().getString(R.string.security_setting_google_unbind);
          btnText = getResources().getString(R.string.security_link_to_google);
          mTopImg.setImageResource(R.drawable.icon_google_unable);
        } else {
          title = (TextUtils.isEmpty(google.email()) ? google.name() : google.email());
          if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.security_setting_google_bind_email_empty);
          }
          btnText = getResources().getString(R.string.security_remove);
          mTopImg.setImageResource(R.drawable.icon_google_enable);
        }
        titlebar.setTitle(R.string.security_title_google);
        break;
    }
    // Appending an empty string turns any value into a String before it is set on the views.
    mContentTitleTxt.setText(title + "");
    mConformBtn.setText(btnText + "");
  }

  @Override protected void onAuthFail(int errorCode) {
    // The same message is shown for every error code.
    ToastUtil.showToast(R.string.link_third_account_error);
  }

  @Override protected void onAuthSucess(@NonNull SDKLoginInfo loginInfo) {
    bindAuthAccount(loginInfo);
  }

  private void bindAuthAccount(SDKLoginInfo loginInfo) {
    // The progress dialog is shown here and left for LinkThirdAccountCallback to handle; the SDK
    // user id, type, email and name are all passed to the server link call.
    showProgressDialog();
    mLoginService.bindAuthAccount(loginInfo.userId(), loginInfo.accountType(), loginInfo.email(),
        loginInfo.name(), new LinkThirdAccountCallback(this, loginInfo));
  }

  /**
   * Returns the current profile under KEY_BIND_PROFILE with RESULT_OK, which a startForBind caller
   * reads in onActivityResult.
   */
  private void setResultBack() {
    Intent result = new Intent();
    result.putExtra(KEY_BIND_PROFILE, mProfile);
    setResult(RESULT_OK, result);
  }

  final void finishOnSuccess() {
    Class<?> secuityActivity = null;
    // The settings activity is looked up by name at runtime. If the class is absent, only an error
    // is logged and nothing is launched.
    try {
      secuityActivity = Class.forName("ticketnew.android.ui.profile.AccountSecuritySettingActivity");
    } catch (ClassNotFoundException e) {
      LogUtils.logError(TAG, e.toString());
    }

    if (secuityActivity != null) {
      Intent launcher = new Intent(this, secuityActivity);
      launcher.putExtra(KEY_BIND_PROFILE, mProfile);
      startActivity(launcher);
    }
  }

  @Override public boolean isThisActivityHaveNoFragment() {
    return true;
  }

  @Override public void onEventListener(String event, View view) {
  }

  /**
   * Source-only int-def that lets lint restrict bind-type ints to the four constants above.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      BIND_TYPE_MOBILE, BIND_TYPE_EMAIL, BIND_TYPE_FB, BIND_TYPE_GOOGLE,
  })
  @interface BindType {
  }
}
