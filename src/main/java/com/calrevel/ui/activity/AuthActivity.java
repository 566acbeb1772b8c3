/*
 * Runs the sign-in and sign-up flow and can also answer an AccountManager authenticator request.
 * When an auth response arrives through AuthListener, handleAuthResponse registers an Android
 * account with its tokens and saves the user. It then posts an event, schedules a sync, builds the
 * result intent and chooses the next step. That step is the extra-info fragment, the instrument
 * picker or finishing. The follow-up fragments live in a second container that is revealed over
 * the first, and their callbacks update the user and move on until birthday, gender and
 * instruments are all known. authResponse and resultIntent are saved and restored across
 * recreation, and finish reports the result bundle to the authenticator caller.
 */
package com.calrevel.ui.activity;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.events.EventBus;
import com.calrevel.events.UserPositionEvent;
import com.calrevel.model.FacetValue;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.model.User;
import com.calrevel.rest.api.UserService;
import com.calrevel.rest.response.AuthResponse;
import com.calrevel.ui.fragment.ExtraInfoUserFragment;
import com.calrevel.ui.fragment.UserSelectionListener;
import com.calrevel.ui.fragment.auth.AuthFragment;
import com.calrevel.ui.fragment.auth.AuthInstrumentFragment;
import com.calrevel.ui.fragment.auth.AuthListener;
import com.calrevel.ui.fragment.auth.InstrumentSelectListener;
import com.calrevel.utils.SyncScheduler;
import com.calrevel.utils.VersionUtils;
import com.calrevel.utils.notification.NotificationScheduler;

import java.util.Date;
import java.util.HashMap;

public class AuthActivity extends BaseActivity implements AuthListener, InstrumentSelectListener, UserSelectionListener {

    /**
     * Its centre is the origin of the circular reveal in revealSecondContainer.
     */
    @Bind(R.id.container) View containerView;
    /**
     * Hosts the follow-up fragments; onCreate brings it to the front so that, once visible, it
     * covers the first container.
     */
    @Bind(R.id.secondContainer) View secondContainerView;

    /**
     * Null at finish means the authenticator caller is told the request was cancelled.
     */
    private Bundle resultBundle = null;

    /**
     * Set by handleAuthResponse and restored from saved state; every follow-up callback reads the
     * user from it.
     */
    AuthResponse authResponse;
    /**
     * Non-null only when the launching intent carried an authenticator response; finish answers it
     * once and then clears it.
     */
    private AccountAuthenticatorResponse accountAuthenticatorResponse = null;

    String message;
    /**
     * Read from the intent in onCreate (default 0) and forwarded in the UserPositionEvent.
     */
    int requestCode;
    boolean forceLogin;

    /**
     * Null until handleAuthResponse builds it; finishWithResult returns it with RESULT_OK.
     */
    Intent resultIntent;

    /**
     * Created in onCreate and used by the instrument callbacks to send updates.
     */
    UserService userRestService;

    /**
     * The overridden finish also delivers resultBundle to a waiting authenticator caller.
     */
    private void finishWithResult(){
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void revealSecondContainer(AnimatorListenerAdapter listener){
        if(VersionUtils.isLollipopOrLater()){
            // The reveal starts at the centre of the first container, e.g. a 1080-pixel-wide view
            // gives cx = 540.
            int cx = containerView.getWidth() / 2;
            int cy = containerView.getHeight() / 2;

            // get the final radius for the clipping circle
            float finalRadius =
                    Math.max(containerView.getRootView().getWidth(), containerView.getRootView().getHeight());

            // create the animator for this view (the start radius is zero)
            Animator anim = ViewAnimationUtils
                    .createCircularReveal(secondContainerView, cx, cy, 0, finalRadius);

            // The view must be visible for the reveal to be seen while it runs.
            secondContainerView.setVisibility(View.VISIBLE);
            anim.addListener(listener);
            anim.setDuration(400);
            anim.start();

            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so the flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_facebook_dark));
        }else{
            // Before Lollipop a fade from alpha 0 to 1 replaces the reveal, with the same duration
            // and listener.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(secondContainerView, "alpha", 0f, 1f);
            alpha.setDuration(400);
            secondContainerView.setVisibility(View.VISIBLE);
            alpha.addListener(listener);

            alpha.start();
        }
    }

    /**
     * Delegates with no message, request code 0 and forceLogin false.
     */
    public static void start(Context context){
        start(context, null, 0, false);
    }

    public static void start(Context context, String message) {
        start(context, message, 0, false);
    }

    /**
     * Stores the arguments as extras under the keys onCreate reads back. An Activity context gets
     * startActivityForResult, so it receives the result set by finishWithResult; any other context
     * uses a plain startActivity.
     */
    public static void start(Context context, String message, int requestCode, boolean forceLogin){
        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("forceLogin", forceLogin);
        intent.putExtra("requestCode", requestCode);
        if(context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, requestCode);
        }else {
            context.startActivity(intent);
        }
    }

    /**
     * Registers the account, stores the user, sends tracking and builds the result before choosing
     * which screen comes next.
     */
    private void handleAuthResponse(AuthResponse authResponse) {
        this.authResponse = authResponse;
        User user = authResponse.getUser();

        String accountType = getString(R.string.config_accountType);

        Account account = null;

        AccountManager mgr = AccountManager.get(this);

        // The account is named after the user, with the type taken from the string resource.
        account = new Account(user.getName(), accountType);
        mgr.addAccountExplicitly(account, null, null);
        // The access token and user id are stored as auth tokens under the types "x_token" and
        // "user_id".
        mgr.setAuthToken(account, "x_token", authResponse.getAccessToken());
        mgr.setAuthToken(account, "user_id", user.getUserId());

        AuthHelper.saveUser(this, user);

        // Carries the request code from the launching intent so subscribers can tell which request
        // this login answers.
        EventBus.getInstance().post(new UserPositionEvent(user, requestCode));
        AuthHelper.setPremium(this, authResponse.getUser().isPremium());

        SyncScheduler.scheduleOneOffSync(this);

        notifyLoginAndTrack();

        // Holds the user plus the standard AccountManager keys; its extras also become
        // resultBundle, so an authenticator caller gets the same name, type and token.
        resultIntent = new Intent();
        resultIntent.putExtra("user", user);
        resultIntent.putExtra(AccountManager.KEY_ACCOUNT_NAME, user.getName());
        resultIntent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType);
        resultIntent.putExtra(AccountManager.KEY_AUTHTOKEN, authResponse.getAccessToken());

        final Bundle bundle = resultIntent.getExtras();
        setResultBundle(bundle);

        // New accounts always see the extra-info form. Existing users with instruments finish at
        // once if both birthday and gender are set, else they see the form. Users without
        // instruments go to the instrument picker. Each screen opens with the reveal animation.
        if(authResponse.isCreated()){
            showExtraInfoFragment(true);
        }else if(user.hasInstruments()) {
            if (user.hasBirthday() && user.hasGender())
                finishWithResult();
            else
                showExtraInfoFragment(true);
        }else{
            // does not have instruments
            showAuthInstrumentFragment(true);
        }
    }

    /**
     * Restores the fields written by onSaveInstanceState and shows the second container again if a
     * login had happened. Fragments rebuilt after recreation are new instances, so their
     * listeners, and the picker's user, are set again here.
     */
    private void restoreState(Bundle bundle) {
        authResponse = bundle.getParcelable("authResponse");
        resultIntent = bundle.getParcelable("resultIntent");
        if(resultIntent != null)
            setResultBundle(resultIntent.getExtras());

        if(authResponse != null) {
            secondContainerView.setVisibility(View.VISIBLE);
        }

        // Found by the class-name tag used when the fragment was added with replace.
        Fragment fragment = getFragmentManager().findFragmentByTag(AuthInstrumentFragment.class.getName());
        if(fragment != null){
            ((AuthInstrumentFragment)fragment).setInstrumentListener(this);
            ((AuthInstrumentFragment)fragment).setUser(authResponse.getUser());
        }

        fragment = getFragmentManager().findFragmentByTag(ExtraInfoUserFragment.class.getName());
        if(fragment != null){
            ((ExtraInfoUserFragment)fragment).setListener(this);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showExtraInfoFragment(boolean animate){
        // With animate true the container is revealed first, and the method calls itself with
        // false when the animation ends to add the fragment.
        if(animate){
            revealSecondContainer(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showExtraInfoFragment(false);
                }
            });
        }else {
            ExtraInfoUserFragment fragment = ExtraInfoUserFragment.newInstance(authResponse);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            fragment.setListener(this);

            // Lollipop and later use slide transitions (in from the right, out to the left)
            // without overlap; older versions use animator resources on the transaction.
            if(VersionUtils.isLollipopOrLater()){
                fragment.setEnterTransition(new Slide(Gravity.RIGHT));
                fragment.setExitTransition(new Slide(Gravity.LEFT));
                fragment.setAllowEnterTransitionOverlap(false);
                fragment.setAllowReturnTransitionOverlap(false);
            }else{
                transaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left);
            }

            // The class-name tag lets restoreState find this fragment after recreation.
            transaction.replace(R.id.secondContainer, fragment, ExtraInfoUserFragment.class.getName())
                    .commit();
        }
    }

    /**
     * Sends two app-view hits, custom dimension 2 with whether an account exists and dimension 1
     * with the premium flag, each as "true" or "false". It runs after the account is added and
     * setPremium is called in handleAuthResponse.
     */
    private void notifyLoginAndTrack() {
        JellyApp.onUserLoggedIn(this);

        JellyApp.getTracker(this).send(new HitBuilders.AppViewBuilder().setCustomDimension(2, "" + AuthHelper.hasAccount(this)).build());
        JellyApp.getTracker(this).send(new HitBuilders.AppViewBuilder().setCustomDimension(1, "" + AuthHelper.isPremium(this)).build());
    }

    /**
     * Set the result that is to be sent as the result of the request that caused this
     * Activity to be launched. If result is null or this method is never called then
     * the request will be canceled.
     * @param result this is returned as the result of the AbstractAccountAuthenticator request
     */
    public final void setResultBundle(Bundle result) {
        // Read only by finish.
        resultBundle = result;
    }

    @Override
    public void onFacetValueSelected(FacetValue facetValue, int level) {
        /**
         * UPDATE INSTRUMENT
         */
        HashMap<FacetValue, Integer> facetLevel = new HashMap<FacetValue, Integer>();
        // The map holds a single entry, e.g. the chosen facet mapped to level 2.
        facetLevel.put(facetValue, level);
        authResponse.getUser().addInstrumentLevel(new InstrumentLevel(level, facetValue.getTerm()));
        userRestService.updateInstruments(authResponse.getUser(), facetLevel);

        if(authResponse.getUser().hasBirthday() && authResponse.getUser().hasGender())
            finishWithResult();
        else
            showExtraInfoFragment(false);
    }

    @Override
    public void onInstrumentLevelSelected(final InstrumentLevel instrumentLevel) {
        /**
         * UPDATE INSTRUMENT
         */
        userRestService.updateInstrumentLevel(authResponse.getUser(), instrumentLevel);

        authResponse.getUser().addInstrumentLevel(instrumentLevel);

        if(authResponse.getUser().hasBirthday() && authResponse.getUser().hasGender())
            finishWithResult();
        else
            showExtraInfoFragment(false);
    }

    @Override
    public void onUserSelected(User user) {
        if(authResponse.getUser().hasInstruments())
            finishWithResult();
        else
            showAuthInstrumentFragment(false);
    }

    @Override
    public void onAuthResponse(AuthResponse authResponse, Date birthday) {
        if(birthday != null) {
            JellyApp.trackBirthday(this, birthday);
            JellyApp.trackEvent(this, "set birthday");

            authResponse.getUser().setBirthday(birthday);
        }
        NotificationScheduler.recordEvent(this, 4, authResponse.getUser().getName(), "");
        handleAuthResponse(authResponse);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void showAuthInstrumentFragment(boolean animate) {
        if(animate) {

            revealSecondContainer(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showAuthInstrumentFragment(false);
                }
            });
        }else{
            AuthInstrumentFragment selectInstrumentFragment = new AuthInstrumentFragment();
            selectInstrumentFragment.setInstrumentListener(this);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            // On Lollipop and later the enter transition is inflated from a resource and the exit
            // slides left; older versions use the same animators as the extra-info form.
            if(VersionUtils.isLollipopOrLater()) {
                Transition move = TransitionInflater.from(getApplicationContext())
                        .inflateTransition(R.transition.transition_auth_instrument);

                selectInstrumentFragment.setEnterTransition(move);
                selectInstrumentFragment.setAllowEnterTransitionOverlap(false);

                selectInstrumentFragment.setExitTransition(new Slide(Gravity.LEFT));
                selectInstrumentFragment.setAllowReturnTransitionOverlap(false);
            }else{
                transaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left);
            }

            // The user is passed only when a login response exists.
            if(authResponse != null)
                selectInstrumentFragment.setUser(authResponse.getUser());

            transaction.replace(R.id.secondContainer, selectInstrumentFragment, AuthInstrumentFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public void finish() {
        if (accountAuthenticatorResponse != null) {
            // send the result bundle back if set, otherwise send an error.
            if (resultBundle != null) {
                accountAuthenticatorResponse.onResult(resultBundle);
            } else {
                accountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            accountAuthenticatorResponse = null;
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Present when an AccountManager request launched this activity; onRequestContinued tells
        // it the activity is handling the request.
        accountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (accountAuthenticatorResponse != null) {
            accountAuthenticatorResponse.onRequestContinued();
        }

        // An existing account closes the screen only on a fresh launch, so recreation after a
        // rotation does not close the flow midway.
        if(AuthHelper.hasAccount(this) && savedInstanceState == null){
            Toast.makeText(this, R.string.You_are_already_logged_in, Toast.LENGTH_SHORT).show();
            finish();
        }

        setContentView(R.layout.auth_activity);
        ButterKnife.bind(this);

        userRestService = new UserService(this);
        forceLogin = getIntent().getBooleanExtra("forceLogin", false);
        requestCode = getIntent().getIntExtra("requestCode", 0);
        message = getIntent().getStringExtra("message");
        // The login fragment comes from the support fragment manager by layout id, while the
        // follow-up fragments use the framework fragment manager.
        AuthFragment authFragment = (AuthFragment)getSupportFragmentManager().findFragmentById(R.id.authFragment);
        authFragment.setAuthListener(this);

        secondContainerView.bringToFront();

        // Runs after the views are bound, because restoreState changes secondContainerView.
        if(savedInstanceState != null)
            restoreState(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the two values restoreState reads back.
        super.onSaveInstanceState(outState);

        outState.putParcelable("authResponse", authResponse);
        outState.putParcelable("resultIntent", resultIntent);
    }

}
