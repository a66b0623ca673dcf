/*
 * Profile screen header that shows the avatar, phone number, email and a login button. Every
 * constructor inflates the layout into this view. Clicks on the button, name and email go to the
 * setting dispatcher, keyed by the clicked view's id. setHeaderState switches between the
 * logged-in and logged-out looks, and bindHeaderInfo fills in the profile text.
 */
package ticketnew.android.ui.profile.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ticketnew.android.ui.R;
import ticketnew.android.ui.profile.event.SettingEventDispatcher;
import ticketnew.android.user.core.UserProfile;

public class ProfileUserHeaderView extends RelativeLayout implements
        View.OnClickListener {

    private TextView nameText;
    private TextView emailText;
    public Button mProfileLoginBtn;
    public CircleImageView mProfileHeaderImg;

    public ProfileUserHeaderView(Context context) {
        super(context);
        initViews();
    }

    public ProfileUserHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProfileUserHeaderView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflating with this view as root attaches the layout's contents as its children, so the
     * lookups below search that inflated tree.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.fragment_profile_top_header_layout, this);
        mProfileHeaderImg = (CircleImageView) this
                .findViewById(R.id.fragment_profile_header_image);
        nameText = (TextView) this.findViewById(R.id.fragment_profile_user_name);
        emailText = (TextView) this.findViewById(R.id.fragment_profile_user_email);
        mProfileLoginBtn = (Button) this
                .findViewById(R.id.fragment_profile_login_btn);

        mProfileLoginBtn.setOnClickListener(this);
        emailText.setOnClickListener(this);
        nameText.setOnClickListener(this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is the event code, so observers match on ids such as the login
        // button's. The extra is always null.
        SettingEventDispatcher.instance.dispach(v.getId(), v, null);
    }

    /**
     * Logged in shows the name and hides the button, and logged out shows only the button. The
     * email stays hidden in both cases until bindHeaderInfo shows it.
     */
    public void setHeaderState(boolean isLogin) {
        if (isLogin) {
            emailText.setVisibility(GONE);
            nameText.setVisibility(VISIBLE);
            mProfileLoginBtn.setVisibility(View.GONE);
        } else {
            emailText.setVisibility(GONE);
            nameText.setVisibility(View.GONE);
            mProfileLoginBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null profile leaves the view unchanged. The name row shows the mobile phone number. The
     * email row shows a placeholder string when the email is empty and is made visible either way.
     */
    public void bindHeaderInfo(UserProfile profile) {
        if (profile == null) return;
        String email = profile.email();
        nameText.setText(profile.mobilePhone());
        nameText.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(email)) {
            emailText.setText(R.string.profile_email_empty);
            emailText.setVisibility(VISIBLE);
        } else {
            emailText.setText(email);
            emailText.setVisibility(VISIBLE);
        }
        // Only an empty avatar sets an image here, the default drawable. A non-empty avatar leaves
        // whatever image is already shown.
        if(TextUtils.isEmpty(profile.avatar())){
            mProfileHeaderImg.setImageResource(R.drawable.profile_default);
        }
    }

}
