/*
 * Feedback screen where the user picks one of three report types and types a description. On
 * submit it builds a FeedbackRequest with device, OS, region and phone data, turns it into JSON
 * with Gson and hands it to FeedBackBusinessService. That service's callbacks show and dismiss a
 * progress dialog and close the screen on success. SubmitButtonTextWatcher restyles the submit
 * button as the text changes, and going back with typed text asks for confirmation first.
 */
package ticketnew.android.ui.profile;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import ticketnew.android.biz.feedback.FeedBackBusinessService;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.ui.R;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.utils.InstanceIdUtils;

public class ReportActivity extends BaseCoordinatorActivity implements View.OnClickListener, OnHermesResponseListener {

    private FeedBackBusinessService feedbackBusinessService;
    /**
     * Holds the three type views in layout order. onClick keeps one of them checked, and
     * getSelectType reads the checked one's text.
     */
    private CheckedTextView[] typeViews;
    private TextInputEditText etDesc;
    /**
     * Package-visible so SubmitButtonTextWatcher can swap its background.
     */
    Button btnSubmit;
    private PackageInfo pInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initContentView(View contentView) {
        titlebar.setLeftButtonText(R.string.iconf_back);
        // The title bar back button goes through onBackPressed, so it also gets the unsaved-text
        // prompt.
        titlebar.setLeftButtonListener(new ReportBackClickListener(this));
        titlebar.setTitle(R.string.profile_title_help_feedback);
        etDesc = findViewById(R.id.et_report_desc);
        etDesc.addTextChangedListener(new SubmitButtonTextWatcher(this));
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        CheckedTextView ctvBug = findViewById(R.id.report_bug);
        CheckedTextView ctvFeature = findViewById(R.id.report_feature);
        CheckedTextView ctvFeedback = findViewById(R.id.report_feedback);
        ctvBug.setOnClickListener(this);
        ctvFeature.setOnClickListener(this);
        ctvFeedback.setOnClickListener(this);
        // Bug starts checked, so a type is sent even if the user never taps one.
        ctvBug.setChecked(true);
        typeViews = new CheckedTextView[]{ctvBug, ctvFeature, ctvFeedback};
        feedbackBusinessService = new FeedBackBusinessService();
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    public void onEventListener(String event, View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Any other click comes from a type view. The clicked view is checked and the other two
        // are unchecked, as in a radio group.
        if (v.getId() != R.id.btn_submit) {
            for (CheckedTextView view : typeViews) {
                if (view.getId() == v.getId()) {
                    view.setChecked(true);
                } else {
                    view.setChecked(false);
                }
            }
        }

        if (v.getId() == R.id.btn_submit) {
            String description = etDesc.getText().toString();
            // An empty description ends the submit without any message. The button's disabled look
            // does not block this click.
            if (TextUtils.isEmpty(description))
                return;

            FeedbackRequest feedbackRequest = new FeedbackRequest();
            // Mobile stays null for a logged-out user, and Gson leaves null fields out of its JSON
            // by default.
            if (UserManager.getInstance().getUserProfile() != null) {
                feedbackRequest.mobile = UserManager.getInstance().getUserProfile().mobilePhone();
            }
            // For example, release 8.0 on SDK level 26 gives "Android - 8.0(26)".
            feedbackRequest.osVersion = "Android" + " - " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
            feedbackRequest.regionId = RegionService.getInstance().getUserRegion().id;
            feedbackRequest.regionName = RegionService.getInstance().getUserRegion().name;
            feedbackRequest.content = etDesc.getText().toString();
            // Sends the visible text of the checked type view, so the value follows the displayed
            // string.
            feedbackRequest.feedbackType = getSelectType();
            feedbackRequest.device = Build.MANUFACTURER;
            feedbackRequest.extension = "Device Id : " + InstanceIdUtils.getCachedInstanceId();
            String json = new Gson().toJson(feedbackRequest);
            // The service reports back through onPrepare, onSuccess and onFail on this activity.
            feedbackBusinessService.feedback(json, this);
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the feedback service's work as the screen is destroyed.
        feedbackBusinessService.cancel();
    }

    @Override
    public void onPrepare() {
        showProgressDialog();
    }

    @Override
    public void onSuccess(HermesResponse hermesResponse) {
        dismissProgressDialog();
        ToastUtil.showToast(R.string.report_activity_submit_success);
        finish();
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        dismissProgressDialog();
        ToastUtil.showToast(R.string.report_activity_submit_fail);
    }

    private String getSelectType() {
        for (CheckedTextView view : typeViews) {
            if (view.isChecked()) {
                return view.getText().toString();
            }
        }
        // Returned only when no type view is checked.
        return "";
    }

    @Override
    public void onBackPressed() {
        // With no typed text, back behaves normally. Otherwise a confirm dialog appears, and only
        // its OK button finishes the screen.
        if (TextUtils.isEmpty(etDesc.getText().toString())) {
            super.onBackPressed();
            return;
        }
        showQuitDialog();
    }

    private void showQuitDialog() {
        new AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert)
                .setMessage(R.string.dialog_change_report_quit)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_ok, new ReportQuitListener(this))
                .show();
    }

    public static class FeedbackRequest {
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("osVersion")
        public String osVersion;
        @SerializedName("feedbackType")
        public String feedbackType;
        @SerializedName("regionId")
        public String regionId;
        @SerializedName("regionName")
        public String regionName;
        @SerializedName("content")
        public String content;
        @SerializedName("device")
        public String device;
        /**
         * Serialized under the key "extention", not under the field name.
         */
        @SerializedName("extention")
        public String extension;
    }
}
