/*
 * Signs a user in through Facebook, Google or email and password, records the session in error
 * reporting and analytics, and then tells an AuthCallback. Each login method builds a JSON body
 * with the credential plus device id, OS, SDK level and model, and posts it to its own AuthApi
 * endpoint. When a response has isAuth true, storeSession runs, then trackLogFbOrGoogle, which
 * branches on whether the account was just created, and then onSuccess. An unauthenticated
 * response is reported only when it carries errors. syncInstruments is a static helper that
 * UserService also calls to push instrument levels to analytics.
 */
package com.calrevel.rest.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.model.User;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.response.AuthResponse;
import com.calrevel.rest.service.AuthApi;
import com.calrevel.utils.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuthService extends RestClient {
    AuthApi api = restAdapter.create(AuthApi.class);
    AuthCallback listener;

    public AuthService(Context context) {
        super(context);
    }

    /**
     * Expects profileObject to hold an instruments array of objects with name and level;
     * UserService adds it just before calling. Each instrument becomes a super property and a
     * people property that map its name to its level. The names are gathered in order, so entries
     * named bass and piano end up as the text ["bass","piano"] under the instruments key.
     */
    public static void syncInstruments(User user, Context context, JsonObject profileObject) {

        JSONArray array = new JSONArray();

        JsonArray instruments = profileObject.getAsJsonArray("instruments");

        for (int i = 0; i < instruments.size(); i++) {
            JsonObject o = instruments.get(i).getAsJsonObject();
            String name = o.get("name").getAsString();
            int level = o.get("level").getAsInt();
            JellyApp.setSuperProperties(context, new String[][]{{name, level + ""}});
            JellyApp.getMixpanel(context).getPeople().set(name, level);
            try {
                // put at index length() appends, which keeps the names in the order of the
                // instruments array.
                array.put(array.length(), name);
            } catch (Exception e) {
            }
        }
        JellyApp.getMixpanel(context).getPeople().set("instruments", array.toString());
        JellyApp.setSuperProperties(context, new String[][]{{"instruments", array.toString()}});
    }

    /**
     * Sets the super properties attached to later events: name, email, platform android, isLogged
     * true, and isPremium as the text true or false.
     */
    private void setUserProperties(User user, Context context, String email) {
        JellyApp.setSuperProperties(context, new String[]{"first_name", user.getFirstName()},
                new String[]{"last_name", user.getLastName()},
                new String[]{"email", email},
                new String[]{"platform", "android"},
                new String[]{"isLogged", "true"},
                new String[]{"isPremium", user.isPremium() ? "true" : "false"});

    }

    /**
     * Adds the created timestamp as a super property, then sets the same properties that a
     * returning login sets.
     */
    private void trackRegistration(User user, Context context, String email, String date) {
        JellyApp.setSuperProperties(context, new String[][]{
                {"created", date},
        });

        setUserProperties(user, context, email);


    }


    /**
     * Also runs for email logins. A newly created account is aliased to its user id and given a
     * full people profile, while an existing account is only identified. Both cases register push
     * handling, record the app package and set the super properties.
     */
    private void trackLogFbOrGoogle(AuthResponse response) {
        AppEventsLogger logger = AppEventsLogger.newLogger(contextRef.get());

        if (response.isCreated()) {
            JellyApp.trackStep(contextRef.get(), "login", "register", "login");

            JellyApp.logEvent(contextRef.get(), "register");
            logger.logEvent("register");
            logger.logEvent("login");
            // A new account gets an alias and a people identity, both set to its user id, before
            // the profile fields are written.
            JellyApp.getMixpanel(contextRef.get()).alias(response.getUser().getUserId(), null);
            JellyApp.getMixpanel(contextRef.get()).getPeople().identify(response.getUser().getUserId());
            JellyApp.getMixpanel(contextRef.get()).getPeople().initPushHandling("YOUR_GCM_SENDER_ID");
            JellyApp.getMixpanel(contextRef.get()).getPeople().set("$email", response.getEmail());
            JellyApp.getMixpanel(contextRef.get()).getPeople().set("$first_name", response.getUser().getFirstName());
            JellyApp.getMixpanel(contextRef.get()).getPeople().set("$last_name", response.getUser().getLastName());
            JellyApp.getMixpanel(contextRef.get()).getPeople().set("premium", response.getUser().isPremium());

            // The creation time is written in UTC with minute precision in the yyyy-MM-dd HH:mm
            // pattern. The pattern produces only digits, so the locale does not change the text.
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.FRANCE);
            simpleDate.setTimeZone(TimeZone.getTimeZone("UTC"));

            JellyApp.getMixpanel(contextRef.get()).getPeople().set("$created", simpleDate.format(new Date()));
            JellyApp.getMixpanel(contextRef.get()).getPeople().set("created_by", "android");
            JellyApp.getMixpanel(contextRef.get()).getPeople().set("user id", response.getUser().getUserId());

            JellyApp.getMixpanel(contextRef.get()).getPeople().set("Package", contextRef.get().getPackageName());

            // The date is formatted a second time for the created super property.
            trackRegistration(response.getUser(), contextRef.get(), response.getEmail(), simpleDate.format(new Date()));
        } else {
            JellyApp.trackStep(contextRef.get(), "login", "login", "login");
            JellyApp.logEvent(contextRef.get(), "login");
            logger.logEvent("login");
            // A returning user is identified by user id without creating an alias.
            JellyApp.getMixpanel(contextRef.get()).identify(response.getUser().getUserId());
            JellyApp.getMixpanel(contextRef.get()).getPeople().initPushHandling("YOUR_GCM_SENDER_ID");

            JellyApp.getMixpanel(contextRef.get()).getPeople().set("Package", contextRef.get().getPackageName());

            setUserProperties(response.getUser(), contextRef.get(), response.getEmail());
        }
    }


    /**
     * The isLogged crash-report key follows AuthHelper.hasAccount, and the user id and name are
     * attached only when an account is present.
     */
    final void storeSession(AuthResponse response) {
        ErrorLogger.setBooleanKey("isLogged", AuthHelper.hasAccount(contextRef.get()));
        if (AuthHelper.hasAccount(contextRef.get())) {
            ErrorLogger.setUserId(response.getUser().getUserId());
            ErrorLogger.setUserName(response.getUser().getName());
        }
    }

    /**
     * Sent as device_id in every login body.
     */
    private String getAndroidId() {
        return Settings.Secure.getString(contextRef.get().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }


    private String getDeviceOs() {
        return "ANDROID";
    }

    /**
     * The SDK level as text, for example "28" on an API 28 device.
     */
    private String getDeviceVersion() {
        return Build.VERSION.SDK_INT + "";
    }


    // Registers a GCM token stored before login, then clears it
    final void sendPendingToken() {
        // An empty string, the default, means no token is waiting. After registerGcm is called the
        // value is reset to empty, so the token is not sent again on the next login.
        SharedPreferences preferences = contextRef.get().getSharedPreferences("userToSave", Context.MODE_APPEND);
        String userGcmToken = preferences.getString("GcmToken", "");
        if (!userGcmToken.equals("")) {
            GcmService gcmService = new GcmService(contextRef.get());
            JsonObject object = new JsonObject();
            try {
                object.addProperty("android_id", userGcmToken);
            } catch (Exception e) {
            }
            gcmService.registerGcm(object);
            preferences.edit().putString("GcmToken", "").apply();
        }
    }

    /**
     * The credential is the Facebook access token string, sent as facebook_token to
     * authenticateUser.
     */
    public void loginWithFacebook(AccessToken token) {
        JsonObject object = new JsonObject();

        object.addProperty("facebook_token", token.getToken());
        object.addProperty("device_id", getAndroidId());
        object.addProperty("device_os", getDeviceOs());
        object.addProperty("device_version", getDeviceVersion());
        object.addProperty("device_product", getDeviceModel());

        api.authenticateUser(object, new Callback<AuthResponse>() {
            @Override
            public void success(AuthResponse response, Response response2) {
                // The session and analytics are recorded before onSuccess runs.
                if (response.isAuth()) {
                    storeSession(response);
                    JellyApp.trackEvent(contextRef.get(), "login", new String[][]{{"provider", "facebook"}});
                    trackLogFbOrGoogle(response);
                    JellyApp.logEvent(contextRef.get(), "register_fb");
                    JellyApp.logEvent(contextRef.get(), "login_success");
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                } else {
                    // An unauthenticated response without errors, or one arriving with no listener
                    // set, ends here silently: no failure event is logged and no callback fires.
                    if (listener != null && response.hasErrors()) {
                        JellyApp.logEvent(contextRef.get(), "login_failed");
                        JellyApp.trackEvent(contextRef.get(), "login failed", new String[][]{{"provider", "facebook"}});
                        listener.onError(response.getFirstError());
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (listener != null) {
                    // Network or HTTP failures give a generic localized message; the RetrofitError
                    // is not inspected.
                    listener.onError(getString(R.string.Oops_error_occured));
                }
            }
        });
    }

    public void setListener(AuthCallback listener) {
        this.listener = listener;
    }

    /**
     * Builds the same body as the Facebook login, with the token under google_token, and sends it
     * to authenticateAccount.
     */
    public void loginWithGoogle(String accessToken) {
        JsonObject object = new JsonObject();

        object.addProperty("google_token", accessToken);
        object.addProperty("device_id", getAndroidId());
        object.addProperty("device_os", getDeviceOs());
        object.addProperty("device_version", getDeviceVersion());
        object.addProperty("device_product", getDeviceModel());

        api.authenticateAccount(object, new Callback<AuthResponse>() {
            @Override
            public void success(AuthResponse authResponse, Response response) {
                if (authResponse.isAuth()) {
                    storeSession(authResponse);
                    JellyApp.trackEvent(contextRef.get(), "login", new String[][]{{"provider", "google"}});
                    trackLogFbOrGoogle(authResponse);
                    JellyApp.logEvent(contextRef.get(), "register_google");
                    JellyApp.logEvent(contextRef.get(), "login_success");
                    if (listener != null) {
                        listener.onSuccess(authResponse);
                    }
                } else {
                    if (listener != null && authResponse.hasErrors()) {
                        JellyApp.logEvent(contextRef.get(), "login_failed");
                        JellyApp.trackEvent(contextRef.get(), "login failed", new String[][]{{"provider", "google"}});
                        listener.onError(authResponse.getFirstError());
                    }

                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (listener != null) {

                    listener.onError(getString(R.string.Oops_error_occured));
                }

            }
        });
    }

    /**
     * Email and password go in the body with the device fields and are sent to authenticate. Only
     * this login path calls sendPendingToken, and it does so after onSuccess.
     */
    public void loginWithEmail(String email, String password) {
        JsonObject object = new JsonObject();

        object.addProperty("email", email);
        object.addProperty("password", password);
        object.addProperty("device_id", getAndroidId());
        object.addProperty("device_os", getDeviceOs());
        object.addProperty("device_version", getDeviceVersion());
        object.addProperty("device_product", getDeviceModel());

        api.authenticate(object, new Callback<AuthResponse>() {
            @Override
            public void success(AuthResponse authResponse, Response response) {
                if (authResponse.isAuth()) {
                    storeSession(authResponse);
                    // Unlike the Facebook and Google paths, trackLogFbOrGoogle runs here before
                    // the login event is tracked.
                    trackLogFbOrGoogle(authResponse);
                    JellyApp.trackEvent(contextRef.get(), "login", new String[][]{{"provider", "email"}});
                    JellyApp.logEvent(contextRef.get(), "register_mail");

                    if (listener != null) {
                        listener.onSuccess(authResponse);
                    }
                    sendPendingToken();
                } else {
                    if (listener != null && authResponse.hasErrors()) {
                        JellyApp.logEvent(contextRef.get(), "login_failed");
                        JellyApp.trackEvent(contextRef.get(), "login failed", new String[][]{{"provider", "email"}});
                        // The server's first error is matched against the localized email_error
                        // text. A match becomes the email-or-password-invalid message and anything
                        // else becomes the generic one, so the server's own wording is never
                        // shown.
                        if (authResponse.getFirstError().equals(getString(R.string.email_error))) {
                            listener.onError(getString(R.string.email_or_password_invalid));
                        } else {
                            listener.onError(getString(R.string.Oops_error_occured));
                        }
                    }

                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (listener != null) {
                    listener.onError(getString(R.string.Oops_error_occured));
                }
            }
        });
    }
}
