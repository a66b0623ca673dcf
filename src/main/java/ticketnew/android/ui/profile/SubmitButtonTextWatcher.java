/*
 * Keeps the report submit button's background in step with the description field. Empty text gets
 * the disabled drawable, and any text gets the normal one.
 */
package ticketnew.android.ui.profile;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import ticketnew.android.ui.R;

class SubmitButtonTextWatcher implements TextWatcher {

    final ReportActivity activity;

    SubmitButtonTextWatcher(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the background changes; the button stays clickable, and ReportActivity itself
        // ignores a submit with empty text.
        if (TextUtils.isEmpty(s.toString())) {
            this.activity.btnSubmit.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.shape_report_submit_btn_disable_bg));
        } else {
            this.activity.btnSubmit.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.shape_report_submit_btn_bg));
        }
    }
}
