/*
 * Login and sign-up screen that offers email and password, Facebook and Google sign-in, each
 * ending in a call on an AuthService whose results return through this fragment's AuthCallback
 * methods. onCreateView binds the views, builds the Google client and runs setupViews, which
 * restores or prefills the email, registers the Facebook callback and attaches the fragment as the
 * service listener. The Facebook and Google flows leave through other activities and come back in
 * onActivityResult. Inputs are disabled while a request is pending, and onError and showErrorResId
 * re-enable them. A successful response goes with the chosen birthday to the AuthListener, while
 * signUpMode only toggles the birthday field, the button labels and what Done on the password
 * field does.
 */
package com.calrevel.ui.fragment.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.rest.PasswordResetListener;
import com.calrevel.rest.PasswordResetService;
import com.calrevel.rest.api.AuthCallback;
import com.calrevel.rest.api.AuthService;
import com.calrevel.rest.response.AuthResponse;
import com.calrevel.utils.DimensionUtils;
import com.calrevel.utils.EmailValidator;
import com.calrevel.utils.ErrorLogger;
import com.calrevel.utils.NoteGlyphTransform;
import com.calrevel.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Implements OnEditorActionListener for keyboard navigation between the two fields and
 * AuthCallback to receive the outcome of authService requests.
 */
public class AuthFragment extends Fragment implements TextView.OnEditorActionListener, AuthCallback {

    @Bind(R.id.editTextPassword)
    EditText editTextPassword;
    @Bind(R.id.editTextEmail)
    AutoCompleteTextView editTextEmail;
    @Bind(R.id.facebookButton)
    Button buttonFacebook;
    @Bind(R.id.googleButton)
    Button buttonGoogle;
    @Bind(R.id.buttonClearEmail)
    ImageButton buttonClearEmail;
    @Bind(R.id.title)
    TextView textViewTitle;
    @Bind(R.id.buttonLogin)
    Button buttonLogin;
    @Bind(R.id.textViewSwitchMode)
    TextView textViewSwitch;
    @Bind(R.id.textViewBirthday)
    TextView textViewBirthday;
    /**
     * Holds the token from the last successful Facebook login; once it is set, attemptLogin sends
     * it instead of the typed email and password.
     */
    AccessToken accessToken;
    GoogleApiClient googleClient;
    CallbackManager callbackManager;
    /**
     * May be null, in which case onSuccess drops the response.
     */
    AuthListener authListener;
    /**
     * Created in setupViews only when not already set, so an existing instance survives view
     * recreation and just gets its listener re-attached.
     */
    AuthService authService;
    /**
     * Starts in sign-up mode; onButtonSwitchTextClick flips it and onEditorAction reads it to
     * choose between the birthday picker and a login attempt.
     */
    boolean signUpMode = true;
    /**
     * Null until a date is picked; passed unchanged to the listener on success.
     */
    Date birthday;

    private ArrayList<String> collectAccountEmails(Context context) {
        ArrayList<String> stringArray = new ArrayList<>();
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccounts();
        for (Account account : accounts) {
            if (EmailValidator.isValidEmail(account.name) && !stringArray.contains(account.name)
                    && !editTextEmail.getText().toString().equals(account.name)) {
                stringArray.add(account.name);
            }
        }
        return stringArray;
    }

    /**
     * Re-enables the inputs after showing the message, so it fits failures that follow
     * disableInputs; showErrorMessage leaves the inputs as they are.
     */
    private void showErrorResId(int stringId) {
        new AlertDialog.Builder(getActivity())
                .setMessage(stringId)
                .setPositiveButton(R.string.OK, null)
                .show();
        enableInputs();
    }

    /**
     * Validates the dialog's email before calling the service. Every outcome except success is
     * shown as an error on that field, and only success dismisses the dialog and shows a toast.
     */
    final void sendPasswordReset(final Dialog dialog, PasswordResetService resetService, final EditText text) {
        String emailStr = text.getText().toString();
        if (EmailValidator.isValidEmail(emailStr)) {
            resetService.resetPassword(emailStr, new PasswordResetListener() {
                @Override
                public void onSuccess() {
                    Toast.makeText(getActivity(), R.string.an_email_has_been_sent, Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }

                @Override
                public void onError() {
                    text.setError(getString(R.string.Oops_unknow_error_occurred));
                }

                @Override
                public void onNotFound() {
                    text.setError(getString(R.string.Unknown_email));
                }
            });
        } else {
            text.setError(getString(R.string.Email_is_invalid));
        }
    }

    /**
     * Called from onCreateView after the views are bound, since nearly every step here reads or
     * writes a bound view.
     */
    private void setupViews(Bundle savedInstanceState) {
        editTextPassword.setTransformationMethod(new NoteGlyphTransform());
        // The watcher is added before the field is filled, so the restored or prefilled text below
        // already triggers it and builds the suggestion adapter with that email excluded.
        addEmailWatcher();
        // A saved state means the view is being recreated, so the email and password come back
        // under the keys written in onSaveInstanceState; only a fresh start looks at device
        // accounts.
        if (savedInstanceState != null) {
            editTextEmail.setText(savedInstanceState.getString("email"));
            editTextPassword.setText(savedInstanceState.getString("password"));
        } else {
            prefillEmailFromAccount();
        }
        editTextEmail.setOnEditorActionListener(this);
        editTextPassword.setOnEditorActionListener(this);
        // The Google flow is offered only when Play services report SUCCESS; any other status
        // hides its button.
        int googleAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (googleAvailable != ConnectionResult.SUCCESS) {
            buttonGoogle.setVisibility(View.GONE);
        }
        // The SDK is initialized before the CallbackManager is created and the callback
        // registered; onActivityResult relies on callbackManager being non-null.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                onLoginResult(loginResult);
            }

            // Inputs are disabled only when a token came back; the token is also kept in the field
            // for later attemptLogin calls.
            public void onLoginResult(LoginResult loginResult) {
                accessToken = loginResult.getAccessToken();
                if (accessToken != null) {
                    authService.loginWithFacebook(accessToken);
                    disableInputs();
                }
            }

            @Override
            public void onCancel() {

            }

            // Failures are logged, reported and shown as a toast; inputs were not disabled on this
            // path, so nothing is re-enabled.
            @Override
            public void onError(FacebookException e) {
                ErrorLogger.logException(e);
                JellyApp.reportError(getActivity(), "facebook failed", e);
                Toast.makeText(getActivity(), R.string.error_occured_during_facebook_auth, Toast.LENGTH_LONG).show();
            }
        });
        if (authService == null) {
            authService = new AuthService(getActivity());
        }
        // Set on every view creation and paired with setListener(null) in onDestroyView.
        authService.setListener(this);
        // The first five characters of the title and the rest get different fonts and colours
        SpannableString text = new SpannableString(textViewTitle.getText());
        CalligraphyTypefaceSpan typefaceJelly = new CalligraphyTypefaceSpan(TypefaceUtils.load(getActivity().getAssets(), getString(R.string.font_calrevel_jelly)));
        CalligraphyTypefaceSpan typefaceNote =  new CalligraphyTypefaceSpan(TypefaceUtils.load(getActivity().getAssets(), getString(R.string.font_calrevel)));
        // The title must have at least five characters or setSpan throws; a 12-character title,
        // for instance, gets spans over 0 to 5 and 5 to 12.
        text.setSpan(typefaceJelly, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(typefaceNote, 5, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int jellyColor = ContextCompat.getColor(getActivity(), R.color.blue_calrevel_light);
        ForegroundColorSpan jellyForegroundColor = new ForegroundColorSpan(jellyColor);
        text.setSpan(jellyForegroundColor, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan noteForegroundColor = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.blue_calrevel));
        text.setSpan(noteForegroundColor, 5, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewTitle.setText(text);
    }

    /**
     * Requests an ID token for the server client id plus profile and email; that token is what
     * onActivityResult passes to loginWithGoogle, and googleClient is what the Google button uses
     * to build its sign-in intent.
     */
    private void setupGoogleSignIn() {
        String serverClientId = getString(R.string.server_client_id);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestProfile()
                .requestEmail()
                .build();
        googleClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Leaves the inputs untouched; attemptLogin uses it for an invalid email, where nothing was
     * disabled.
     */
    private void showErrorMessage(String message) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    private void fadeOutBirthday() {
        // Animates alpha from 1 to 0 over 400 ms and only then sets the view gone, so the layout
        // closes the gap after the fade, not before.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(textViewBirthday, "alpha", 1, 0);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewUtils.gone(textViewBirthday);
            }
        });
        objectAnimator.setDuration(400);
        objectAnimator.start();
    }

    private void fadeInBirthday() {
        // Alpha starts at 0 so the view does not flash at full opacity before the fade;
        // ViewUtils.show runs once the animation ends.
        textViewBirthday.setAlpha(0.0f);
        ViewUtils.fadeIn(textViewBirthday, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewUtils.show(textViewBirthday);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Hides the login button and disables the fields, the social buttons and the birthday field
     * while a request is pending; enableInputs restores the same six views.
     */
    final void disableInputs() {
        ViewUtils.hide(buttonLogin);
        editTextEmail.setEnabled(false);
        editTextPassword.setEnabled(false);
        buttonFacebook.setEnabled(false);
        buttonGoogle.setEnabled(false);
        textViewBirthday.setEnabled(false);
    }

    private void enableInputs() {
        ViewUtils.show(buttonLogin);
        editTextEmail.setEnabled(true);
        textViewBirthday.setEnabled(true);
        editTextPassword.setEnabled(true);
        buttonFacebook.setEnabled(true);
        buttonGoogle.setEnabled(true);
    }

    private void addEmailWatcher() {
        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field has text; INVISIBLE rather than GONE
                // keeps its space in the layout.
                int textLength = TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE;
                buttonClearEmail.setVisibility(textLength);
                // The adapter is created on the first text change and then reused, so the
                // suggestion list is not rebuilt when accounts or the typed email change later;
                // each change only re-runs the filter with the current text.
                ArrayAdapter adapter = (ArrayAdapter) editTextEmail.getAdapter();
                if (adapter == null) {
                    adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, collectAccountEmails(getActivity()));
                    editTextEmail.setAdapter(adapter);
                }
                adapter.getFilter().filter(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Prefills only when exactly one account name is a valid email and the field is empty; a
     * second match returns early without touching the field. With no match, emailPrefill stays
     * null and is passed to setText.
     */
    private void prefillEmailFromAccount() {
        AccountManager accountManager = AccountManager.get(getActivity());
        Account[] accounts = accountManager.getAccounts();
        String emailPrefill = null;
        for (Account account : accounts) {
            if (EmailValidator.isValidEmail(account.name) && TextUtils.isEmpty(editTextEmail.getText())) {
                if (emailPrefill != null) {
                    return;
                } else {
                    emailPrefill = account.name;
                }
            }
        }
        editTextEmail.setText(emailPrefill);
    }

    public void attemptLogin() {
        String email = editTextEmail.getText().toString().replace(" ", "");
        if (!EmailValidator.isValidEmail(email)) {
            ViewUtils.highlightError(editTextEmail);
            showErrorMessage(getString(R.string.Email_is_invalid));
        } else if (TextUtils.isEmpty(editTextPassword.getText().toString()) || editTextPassword.getText().length() < 6) {
            ViewUtils.highlightError(editTextPassword);
            showErrorResId(R.string.Password_must_contains_at_least_6_character);
        } else if(accessToken != null) {
            authService.loginWithFacebook(accessToken);
        } else {
            disableInputs();
            authService.loginWithEmail(email, editTextPassword.getText().toString());
        }
    }


    /**
     * Inputs stay disabled on success; the response and the birthday, null if none was picked, go
     * to the listener.
     */
    @Override
    public void onSuccess(AuthResponse authResponse) {
        if(authListener!=null){
            authListener.onAuthResponse(authResponse, birthday);
        }
    }

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    /**
     * Re-enables the inputs so the user can retry, then shows the service's message.
     */
    @Override
    public void onError(String errorMessage) {
        enableInputs();
        new AlertDialog.Builder(getActivity())
                .setMessage(errorMessage)
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so Facebook's CallbackManager can deliver its result to the callback
        // registered in setupViews; the Google check below runs afterward regardless.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Must equal the request code in onButtonGoogleSignInClick, or the Google result is never
        // matched.
        final int CODE_GOOGLE = 76;
        if(requestCode == CODE_GOOGLE){
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if(result.isSuccess()){
                disableInputs();
                GoogleSignInAccount googleAccount = result.getSignInAccount();
                // This local holds the Google ID token and shadows the Facebook field, which stays
                // unchanged.
                String accessToken = googleAccount.getIdToken();
                Log.e("Error", "Google auth : id token received");
                authService.loginWithGoogle(accessToken);
            } else {
                Log.e("Error", "Google error : " + result.getStatus().getStatusMessage());
                showErrorResId(R.string.enable_to_retrive_google_account);
            }
        }
    }

    @OnClick(R.id.buttonClearEmail)
    public void onButtonClearEmailClick() {
        // Clearing the text triggers the email watcher, which hides this button again.
        editTextEmail.setText("");
        editTextEmail.requestFocus();
        DimensionUtils.showKeyboard(editTextEmail);
    }

    @OnClick(R.id.facebookButton)
    public void onButtonFacebookClick() {
        // The result comes back through onActivityResult and callbackManager to the
        // FacebookCallback registered in setupViews.
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile", "user_friends", "email", "user_birthday", "user_actions.music", "user_likes"));
    }

    @OnClick(R.id.textViewForgetPassword)
    public void onButtonForgotPasswordClick() {
        // Inflated with no parent because the dialog supplies the container; the dialog's field
        // starts with the current login email.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.forgot_password_layout, null);
        final EditText text = ButterKnife.findById(view, R.id.editText);
        text.setText(editTextEmail.getText().toString());
        final PasswordResetService resetService = new PasswordResetService(getActivity());
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.Fill_your_email))
                .setView(view)
                .setPositiveButton(getString(R.string.Send), new DialogInterface.OnClickListener() {
                    // This empty handler only makes the builder create a positive button, which
                    // onShow then looks up and rewires.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(getString(R.string.Cancel), null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Detaches the reset callbacks whenever the dialog closes, whether by
                        // Cancel, back or a successful send.
                        resetService.setListener(null);
                    }
                })
                .create();
        // The positive button is rebound so that the dialog stays open until the reset succeeds
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendPasswordReset(dialog, resetService, text);
                    }
                });
            }
        });
        dialog.show();
    }

    @OnClick(R.id.googleButton)
    public void onButtonGoogleSignInClick(View v) {
        // Shared with onActivityResult, which picks out the Google result by this code.
        final int CODE_GOOGLE = 76;
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleClient);
        startActivityForResult(signInIntent, CODE_GOOGLE);
    }

    @OnClick(R.id.buttonLogin)
    public void onButtonLoginClick(View v) {
        attemptLogin();
    }

    @OnClick(R.id.textViewSwitchMode)
    public void onButtonSwitchTextClick() {
        // From sign-up mode a tap switches to login: the birthday fades out and the labels change
        // to the login texts; the next tap reverses it.
        signUpMode = !signUpMode;
        if (signUpMode) {
            fadeInBirthday();
            buttonLogin.setText(R.string.Sign_up);
            textViewSwitch.setText(R.string.already_have_an_account_then_login);
        } else {
            fadeOutBirthday();
            buttonLogin.setText(R.string.Login);
            textViewSwitch.setText(R.string.dont_have_account_register_now);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding comes first because setupViews reads the bound fields; googleClient must exist
        // before the Google button can be used.
        View view = inflater.inflate(R.layout.auth_fragment, container, false);
        ButterKnife.bind(this, view);
        setupGoogleSignIn();
        setupViews(savedInstanceState);
        return view;
    }

    /**
     * Disconnects the Google client only when it is connected and detaches this fragment from
     * authService; the service itself is kept for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (googleClient != null && googleClient.isConnected()) {
            googleClient.disconnect();
        }
        if (authService != null) {
            authService.setListener(null);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v == editTextEmail) {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                editTextPassword.requestFocus();
                return true;
            }
        } else if (v == editTextPassword) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                editTextPassword.clearFocus();
                DimensionUtils.hideKeyboard(editTextPassword);
                if (signUpMode) {
                    textViewBirthday.performClick();
                } else {
                    attemptLogin();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These values are read back in setupViews whenever a saved state is present.
        super.onSaveInstanceState(outState);
        outState.putString("email", editTextEmail.getText().toString());
        outState.putString("password", editTextPassword.getText().toString());
    }

    @OnClick(R.id.textViewBirthday)
    public void onTextViewBirthdayClick() {
        // The picker opens on the stored birthday, or fifteen years before the current date when
        // none is picked; a current year Y opens on Y minus 15 with today's month and day.
        final Calendar calendar = new GregorianCalendar();
        if (birthday != null) {
            calendar.setTime(birthday);
        } else {
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 15);
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.JellyDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar.MONTH, so they are set directly;
                // the time of day stays as it was when the calendar was created.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, dayOfMonth);
                birthday = calendar.getTime();
                java.text.DateFormat format = android.text.format.DateFormat.getDateFormat(getActivity());
                textViewBirthday.setText(format.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(R.string.Select_your_birthday_date);
        dialog.show();
    }
}
