/*
 * Span that opens the sign-up page through nav2SiguUpPage when tapped. It replaces the default
 * link style with no underline and the common_color3 colour.
 */
package ticketnew.android.user.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import ticketnew.android.user.R;

class SignUpClickableSpan extends ClickableSpan {
    final LoginActivity activity;

    SignUpClickableSpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.nav2SiguUpPage();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Both settings override what ClickableSpan draws by default, the underline and the link
        // colour.
        ds.setUnderlineText(false);
        ds.setColor(activity.getResources().getColor(R.color.common_color3));
    }
}
