/*
 * Drives the sign-in screen through Robolectric. Helpers open AuthActivity from HomeActivity's
 * profile menu item, fill the email and password fields, click login and wait for an account to
 * appear in the account store. The tests chain these helpers through sign-up, the extra-info and
 * instrument steps, logout and a second login. They also check form refusals, the hidden and
 * cancelled social buttons, the authenticator's manifest registration and the login prompter's
 * count. Each click is followed by idling the main looper, so posted work runs before any
 * assertion. The signIn, click and idle helpers are reused by other test classes in this package.
 */
package com.calrevel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrevel.AppTest;
import com.calrevel.auth.AuthAuthenticator;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.ui.fragment.ExtraInfoUserFragment;
import com.calrevel.ui.fragment.auth.AuthInstrumentFragment;
import com.calrevel.utils.LoginPrompter;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class AuthActivityTest extends AppTest {

    /** Opens AuthActivity as the home screen's profile entry does while no one is signed in. */
    static AuthActivity openFromHome() {
        // setup() takes HomeActivity through its lifecycle. The profile item is then selected
        // while no account exists, which the assertion below expects to route to AuthActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onOptionsItemSelected(new RoboMenuItem(R.string.My_profile));
        // getNextStartedActivity pops the recorded intent, so it is read once. The same intent is
        // passed to buildActivity, so AuthActivity gets whatever extras Home put in it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
    }

    /** Signs in through the form and waits until the account is stored. */
    public static AuthActivity signIn(String email) throws Exception {
        // The password is fixed and callers only choose the email. A second call with the same
        // email logs in to the account the first call created, as the first test relies on.
        final AuthActivity activity = openFromHome();
        fill(activity, email, "secret1");
        // The account is stored only after the login answer comes back, so the helper waits for it
        // rather than checking straight after the click.
        waitFor("account", () -> AuthHelper.hasAccount(activity));
        return activity;
    }

    /**
     * Both fields are set before the login click. A format error shows up as a dialog, which
     * dialogMessage reads.
     */
    static void fill(Activity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.editTextPassword)).setText(password);
        click(activity, R.id.buttonLogin);
    }

    /** Clicks and lets the click debouncing of the bound views settle. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle(0) runs the tasks already due on the main looper without moving its clock forward.
        // This lets a debounced click's handler run before the caller asserts.
        idle(0);
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that become due. Tests pass
        // 500 or 1000 to let delayed steps of the flow appear.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static String dialogMessage() {
        // Reads the standard message TextView of the most recent dialog. If no dialog has been
        // shown, getLatestDialog gives null and this call throws.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void signsUpThenLogsInAgainAndTheProfileEntryShowsTheUser() throws Exception {
        final AuthActivity signUp = signIn("new@example.com");
        // A fresh sign-up leaves both a token and a user id in the account store.
        assertNotNull(AuthHelper.getAuthToken(signUp));
        assertNotNull(AuthHelper.getUserId(signUp));

        // A new account goes on to the extra info (gender, birthday), then to the instruments.
        idle(500);
        click(signUp, R.id.radioMale);
        click(signUp, R.id.buttonNext);
        // The instrument step is found by its fragment tag, the fragment's class name, in the
        // platform fragment manager.
        waitFor("instruments", () -> signUp.getFragmentManager().findFragmentByTag(AuthInstrumentFragment.class.getName()) != null);
        final RecyclerView instruments = signUp.findViewById(R.id.recyclerView);
        waitFor("instrument list", () -> instruments.getChildCount() > 0);
        // Tapping the first instrument row picks it. The one-second idle then lets the level icons
        // come up before iconExpert is clicked.
        instruments.getChildAt(0).performClick();
        idle(1000);
        click(signUp, R.id.iconExpert);
        // Picking a level is the last sign-up step, so the activity finishes itself.
        assertTrue(signUp.isFinishing());

        // Logging out removes the account, so the next signIn with the same email goes through
        // login rather than sign-up.
        AuthHelper.logout(signUp);
        idle(0);
        assertFalse(AuthHelper.hasAccount(signUp));

        // The backend kept the profile, so a known user with all of it is done at once.
        final AuthActivity login = signIn("new@example.com");
        // Nothing is clicked after this login. Waiting for isFinishing checks that no extra step
        // held the flow.
        waitFor("finish", login::isFinishing);
        assertTrue(AuthHelper.loadUser(login).hasInstruments());
        // The result intent handed back to the caller carries the same token that the account
        // store holds.
        assertEquals(AuthHelper.getAuthToken(login), shadowOf(login).getResultIntent().getStringExtra(AccountManager.KEY_AUTHTOKEN));

        // With an account present, the same profile menu item now starts ProfileActivity. Its
        // title reads new, the part of the email before the at sign.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onOptionsItemSelected(new RoboMenuItem(R.string.My_profile));
        final ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("new", profile.getTitleView().getText().toString());
    }

    @Test
    public void aRefusedSignUpUpdateShowsTheNextButtonAgain() throws Exception {
        final AuthActivity activity = signIn("expired@example.com");
        idle(500);
        // The session expires before Next, so the backend refuses the birthday update.
        AccountManager manager = AccountManager.get(activity);
        // Overwrites the stored x_token of the first account of the app's type. The next request
        // then sends the value expired instead of the real token.
        manager.setAuthToken(manager.getAccountsByType(activity.getString(R.string.config_accountType))[0], "x_token", "expired");
        click(activity, R.id.radioMale);
        click(activity, R.id.buttonNext);
        // The extra-info fragment is looked up by its class-name tag, so its own views are checked
        // rather than the activity's.
        final View extra = activity.getFragmentManager().findFragmentByTag(ExtraInfoUserFragment.class.getName()).getView();
        // Right after Next the email field is disabled. The wait below takes its re-enabling as
        // the sign that the refused answer came back.
        assertFalse(extra.findViewById(R.id.editTextEmail).isEnabled());
        waitFor("refusal", () -> extra.findViewById(R.id.editTextEmail).isEnabled());
        // After the refusal, Next is visible again so the user can retry.
        assertEquals(View.VISIBLE, extra.findViewById(R.id.buttonNext).getVisibility());
    }

    @Test
    public void refusesBadEmailsWrongPasswordsAndUnknownResetEmails() throws Exception {
        AuthActivity activity = openFromHome();
        // An empty string and a string without an at sign both get the same Email_is_invalid
        // dialog straight after the click. Each dialog is dismissed, so the next pass reads a
        // fresh one.
        for (String email : new String[]{"", "not-an-email"}) {
            fill(activity, email, "secret1");
            assertEquals(activity.getString(R.string.Email_is_invalid), dialogMessage());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // A well-formed email with a wrong password does reach the backend. The refusal dialog
        // therefore comes later and has to be waited for.
        fill(activity, "editors@sheetmusic.example", "wrong-password");
        waitFor("refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.email_or_password_invalid), dialogMessage());
        // A refused login stores no account.
        assertFalse(AuthHelper.hasAccount(activity));
        ShadowDialog.getLatestDialog().dismiss();

        // The forgot-password link opens an AlertDialog that has its own editText for the reset
        // address.
        click(activity, R.id.textViewForgetPassword);
        AlertDialog reset = (AlertDialog) ShadowDialog.getLatestDialog();
        final EditText email = reset.findViewById(R.id.editText);
        email.setText("nobody@example.com");
        reset.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An unknown address shows up as an error on the dialog's field and leaves the dialog
        // open.
        waitFor("not found", () -> email.getError() != null);
        assertEquals(activity.getString(R.string.Unknown_email), email.getError().toString());
        assertTrue(reset.isShowing());
    }

    @Test
    public void facebookEndsCancelledAndGoogleIsHiddenWithoutPlayServices() throws Exception {
        AuthActivity activity = openFromHome();
        // googleButton is GONE from the start. The test name links this to Play Services being
        // unavailable.
        assertEquals(View.GONE, activity.findViewById(R.id.googleButton).getVisibility());
        // Tapping facebookButton here ends with no dialog, the login form still shown and no
        // account made.
        click(activity, R.id.facebookButton);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.findViewById(R.id.buttonLogin).isShown());
        assertFalse(AuthHelper.hasAccount(activity));
    }

    @Test
    public void theManifestRegistersTheAuthenticatorThatAnswersStoredTokens() throws Exception {
        // Signing in first gives the authenticator an account whose token it can return.
        AuthActivity activity = signIn("token@example.com");
        PackageManager pm = activity.getPackageManager();
        // Resolves the service in this package that answers the authenticator action.
        // GET_META_DATA is needed so its XML can be loaded.
        ServiceInfo service = pm.resolveService(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)
                .setPackage(activity.getPackageName()), PackageManager.GET_META_DATA).serviceInfo;
        XmlResourceParser xml = service.loadXmlMetaData(pm, AccountManager.AUTHENTICATOR_META_DATA_NAME);
        while (xml.next() != XmlResourceParser.START_TAG) ;
        String type = activity.getString(R.string.config_accountType);
        // accountType is a resource reference, so its id is turned back into a string before the
        // comparison. 0 is the default if the attribute is missing.
        assertEquals(type, activity.getString(xml.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "accountType", 0)));

        AuthAuthenticator authenticator = new AuthAuthenticator(activity);
        Account account = AccountManager.get(activity).getAccountsByType(type)[0];
        // For the x_token type, the authenticator answers the stored token directly.
        assertEquals(AuthHelper.getAuthToken(activity),
                authenticator.getAuthToken(null, account, "x_token", null).getString(AccountManager.KEY_AUTHTOKEN));
        // For the type other, it answers an intent that opens AuthActivity instead.
        Intent signIn = authenticator.getAuthToken(null, account, "other", null).getParcelable(AccountManager.KEY_INTENT);
        assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());
    }

    @Test
    public void theLoginPromptOpensTheFormOnTheFifthChance() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LoginPrompter prompter = new LoginPrompter(home);
        // The first call, passing true, opens the form at once.
        assertTrue(prompter.promptLoginIfNeeded(true));
        // The next four calls pass false and decline. The fifth call with false prompts.
        for (int i = 1; i < 5; i++) {
            assertFalse(prompter.promptLoginIfNeeded(false));
        }
        assertTrue(prompter.promptLoginIfNeeded(false));
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The prompt's intent carries forceLogin set to true, and an AuthActivity built from it
        // shows the login form.
        assertTrue(intent.getBooleanExtra("forceLogin", false));
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        assertTrue(activity.findViewById(R.id.buttonLogin).isShown());
    }
}
