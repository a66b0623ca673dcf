/*
 * Clickable span for the terms text on the sign-up screen. A tap opens the terms page through
 * SignUpActivity.nav2TermsPage. The span draws without an underline, in the common_color3 colour.
 */
package ticketnew.android.user.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import ticketnew.android.user.R;

class TermsClickableSpan extends ClickableSpan {

    final SignUpActivity activity;

    TermsClickableSpan(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SignUpActivity.nav2TermsPage(activity);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(activity.getResources().getColor(R.color.common_color3));
    }
}
