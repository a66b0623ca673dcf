/*
 * Checks rules that need no screen flow. It covers how a link's scheme decides its type, and that
 * CredentialStore keeps a token only in encrypted hex form yet any new store reads it back. It
 * also covers the Validator checks and e-mail masking, and where each LoginChainModel scene starts
 * and what its copies carry. Robolectric supplies the application context and the toast shadow.
 */
package ticketnew.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.UriHelper;
import ticketnew.android.user.model.LoginChainModel;
import ticketnew.android.user.model.VerificationModel;
import ticketnew.android.user.session.CredentialStore;
import ticketnew.android.user.util.Validator;

@RunWith(RobolectricTestRunner.class)
public class UserRulesTest {

    @Test
    public void theStartSetsTheSchemeThatAppLinksAndActionsUse() {
        Context context = RuntimeEnvironment.getApplication();
        // The same host gives 6 under the app's scheme and 7 under another, so the type follows
        // the scheme.
        assertEquals(6, UriHelper.resolveLinkType("partnerapp://partnerapps.example/home", context));
        assertEquals(7, UriHelper.resolveLinkType("other://partnerapps.example/home", context));
        assertEquals("partnerapphome", NavigationUrls.homeUrl);
    }

    @Test
    public void aStoredTokenIsEncryptedAndReadBackByTheNextStore() {
        Context context = RuntimeEnvironment.getApplication();
        new CredentialStore(context).storeSecret("token-123");

        String kept = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("", "");
        assertNotEquals("token-123", kept);
        assertTrue(kept.matches("[0-9A-F]+"));
        // A new CredentialStore decrypts what another one wrote, so the key is not held by one
        // instance.
        assertEquals("token-123", new CredentialStore(context).loadSecret());

        new CredentialStore(context).clearAll();
        // After clearAll nothing is read back, and the result is an empty string rather than null.
        assertEquals("", new CredentialStore(context).loadSecret());
    }

    @Test
    public void validatorRules() {
        assertTrue(Validator.validateMobile("9876543210", false));
        // A ten-digit number must start with 6 to 9, so one starting with 5 fails, as do nine
        // digits and blanks. With true, a failure also shows the rule as a toast.
        assertFalse(Validator.validateMobile("5876543210", false));
        assertFalse(Validator.validateMobile("987654321", false));
        assertFalse(Validator.validateMobile("  ", false));
        assertFalse(Validator.validateMobile("5876543210", true));
        assertEquals("A mobile number starts with 6, 7, 8 or 9", ShadowToast.getTextOfLatestToast());

        // "abc123" passes with six characters of letters and digits. Letters only fail, and so do
        // five characters or twenty-one.
        assertTrue(Validator.validatePassword("abc123", false));
        assertFalse(Validator.validatePassword("abcdef", false));
        assertFalse(Validator.validatePassword("a1b2c", false));
        assertFalse(Validator.validatePassword("a1234567890123456789b", false));

        // The login screens send digits as a mobile and anything else as an email.
        assertTrue(Validator.isPositiveInteger("9876543210"));
        // A leading zero means the string is not a positive integer here, so such input isn't
        // taken as a mobile.
        assertFalse(Validator.isPositiveInteger("0987654321"));
        assertFalse(Validator.isPositiveInteger("a@b.example"));

        assertTrue(Validator.isEmailFormat("Asha.Rao@Mail.example"));
        // A domain without a dot is rejected, while upper case is accepted.
        assertFalse(Validator.isEmailFormat("asha@mailxexample"));

        // The local part keeps its first two and last two characters around "***": "jo.doe.john"
        // gives "jo***hn", "abcd" keeps only "ab***", and "ab" is left whole.
        assertEquals("jo***hn@mail.example", Validator.maskEmail("jo.doe.john@mail.example"));
        assertEquals("ab***@x.example", Validator.maskEmail("abcd@x.example"));
        assertEquals("ab@x.example", Validator.maskEmail("ab@x.example"));
    }

    @Test
    public void chainScenesOpenTheirFirstPageAndCopiesCarryTheFlowOn() {
        // Forgot-password starts at entering the account, and change-password starts at the code
        // with it already sent. Sign-up comes out already finished, with the mobile-register type.
        LoginChainModel forgot = LoginChainModel.createForForgetPwd();
        assertEquals(LoginChainModel.SCENE_FORGOT_PWD, forgot.scene);
        assertEquals(LoginChainModel.PAGE_SCENE_INPUT_ACCOUNT, forgot.pageScene);

        LoginChainModel changePwd = LoginChainModel.createForChangePwd("9876543210");
        assertEquals(LoginChainModel.PAGE_SCENE_VERIFICATION_CODE, changePwd.pageScene);
        assertEquals(VerificationModel.CHANGE_PASSWORD, changePwd.verificationType);
        assertTrue(changePwd.verificationCodeAutoSent);

        LoginChainModel signUp = LoginChainModel.createForSignUp("9876543210", "abc123");
        assertEquals(VerificationModel.MOBILE_REGISTER, signUp.verificationType);
        assertTrue(signUp.finished);

        // The verify page hands a copy to the password page, which needs the checked code.
        forgot.email = "a@b.example";
        forgot.verificationCode = "123456";
        // The copy keeps the scene and the fields set on the original after it was made.
        LoginChainModel next = forgot.copy();
        assertEquals("a@b.example", next.email);
        assertEquals("123456", next.verificationCode);
        assertEquals(LoginChainModel.SCENE_FORGOT_PWD, next.scene);
    }
}
