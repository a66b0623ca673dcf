/*
 * Runs mobile one-time-code login inside LoginActivity's second tab. The account field sends the
 * code through SendCodeClickListener, and the login button or the keyboard's done action calls
 * onLoginClicked. That method checks both fields and calls AccountApi.optLogin. LoginCallback
 * receives the number and code for any follow-up: the not-registered dialog, quick registration
 * through qRegister, or showQAccountDialog when several emails are offered. Progress is shown and
 * hidden through the hosting LoginActivity.
 */
package ticketnew.android.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import ticketnew.android.commonui.component.fragment.BaseFragment;
import ticketnew.android.user.R;
import ticketnew.android.user.business.LoginServiceImpl;
import ticketnew.android.user.core.api.AccountApi;
import ticketnew.android.user.ui.widget.LoginEditText;
import ticketnew.android.user.util.Validator;

public class MobileOptLoginFragment extends BaseFragment implements View.OnClickListener {
  LoginEditText mAccountView;
  AccountApi mLoginService;
  int selectPos = 0;
  private Button mLoginBtn;
  private LoginEditText mVerifyBtn;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mLoginService = new LoginServiceImpl();
  }

  @Override
  public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
    // Inflated without a parent; the pager adds the returned view itself.
    View contentView = inflater.inflate(R.layout.fragment_mobile_opt_login, null);
    initView(contentView);
    return contentView;

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  private void initView(View contentView) {
    mAccountView = (LoginEditText) contentView.findViewById(R.id.fragment_mobile_opt_login_account);
    mVerifyBtn = (LoginEditText) contentView.findViewById(R.id.fragment_mobile_opt_login_verifycode);
    // The code field ends input with a done action handled by LoginEditorActionListener, and its
    // own send-code button is hidden because the account field sends the code.
    mVerifyBtn.setImeOptions(EditorInfo.IME_ACTION_DONE);
    mVerifyBtn.setOnEditorActionListener(new LoginEditorActionListener(this));
    mVerifyBtn.setVisibleVerificationBtn(false);
    mLoginBtn = (Button) contentView.findViewById(R.id.fragment_mobile_opt_login_btn);
    mLoginBtn.setOnClickListener(this);
    mAccountView.setOnSendVerificationCodeListener(new SendCodeClickListener(this));
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.fragment_mobile_opt_login_btn) {
      onLoginClicked();
    }
  }

  final void onLoginClicked() {
    // Each field's checked text must be non-empty before anything is sent; an empty result stops
    // the login with no request and no progress dialog.
    String userName = mAccountView.getTextContentWithCheck();
    if (Validator.isEmpty(userName)) {
      return;
    }
    String verifyCode = mVerifyBtn.getTextContentWithCheck();
    if (Validator.isEmpty(verifyCode)) {
      return;
    }
    showLoadingState();
    // The number and code go to LoginCallback as well, so the follow-up steps can reuse them
    // without reading the fields again.
    mLoginService.optLogin(userName, verifyCode, new LoginCallback(this, userName, verifyCode));
  }

  /**
   * Registers with only mobile, email and code. Every other optional field is null.
   */
  final void qRegister(String mobile, String email, String verifyCode) {
    showLoadingState();
    mLoginService.register(mobile, email, null, verifyCode, null, null, null,
        new MobileOptRegisterCallback(this));
  }

  final void showLoadingState() {
    // The cast assumes LoginActivity is the host; a detached fragment or a finishing activity
    // skips the dialog.
    LoginActivity activity = (LoginActivity) getActivity();
    if (activity == null || activity.isFinishing()) return;
    activity.showProgressDialog();
  }

  final void finishLoadingState() {
    LoginActivity activity = (LoginActivity) getActivity();
    if (activity == null || activity.isFinishing()) return;
    activity.dismissProgressDialog();
  }

  public void showDialog() {
    // Skipped when the fragment is not attached or its activity is finishing.
    if (!isAdded() || getActivity().isFinishing()) return;
    new AlertDialog.Builder(getActivity(),R.style.Theme_CommonDialog_Alert).setMessage(R.string.login_dialog_not_registered)
        .setPositiveButton(R.string.dialog_ok, new MobileOptDismissListener(this))
        .show();
  }

  final void showQAccountDialog(final String username, final String verifyCode, final String[] emails) {
    View titleView = LayoutInflater.from(getActivity()).inflate(R.layout.view_q_account_custom_title_view, null);
    int title = R.string.bind_multi_emial_bind_dialog_title_one;
    int checkedItem = 0;
    // More than two emails switch to the plural title and start with nothing checked (-1). Two or
    // fewer use the single title with the first item checked. For example, three emails leave the
    // choice to the user.
    if (emails.length > 2) {
      title = R.string.bind_multi_emial_bind_dialog_title;
      checkedItem = -1;
    }
    ((TextView) titleView.findViewById(R.id.content_title)).setText(title);
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.Theme_CommonDialog_Alert);
    builder.setCustomTitle(titleView)
        .setSingleChoiceItems(new AccountEmailAdapter(getActivity(), R.layout.item_q_account_email_layout,
                R.id.list_select_checked_textview, Validator.maskEmails(emails)), checkedItem,
            new MobileOptSelectListener(this))
        .setNegativeButton(R.string.dialog_cancel, new MobileOptLoginFailListener(this))
        .setPositiveButton(R.string.dialog_confirm,
            new QAccountChooseListener(this,emails,username,verifyCode)).create().show();
  }

  /**
   * Uses each position as the item id and reports the ids as stable, so checked rows follow their
   * positions.
   */
  private static class AccountEmailAdapter extends ArrayAdapter<String> {
    public AccountEmailAdapter(final Context context, int id, int resId, final String[] objects) {
      super(context, id, resId, objects);
    }

    @Override public long getItemId(int position) {
      return position;
    }

    @Override public boolean hasStableIds() {
      return true;
    }
  }
}
