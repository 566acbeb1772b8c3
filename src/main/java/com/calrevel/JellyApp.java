package com.calrevel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.bus.EventBus;
import com.calrevel.bus.event.LoginEvent;
import com.calrevel.database.DatabaseManager;
import com.calrevel.model.Score;
import com.calrevel.model.User;
import com.calrevel.utils.ErrorLogger;
import com.calrevel.utils.PremiumStore;
import com.calrevel.utils.SyncScheduler;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.leakcanary.RefWatcher;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application named in the manifest. It starts the image loader, the default font and the
 * database, counts app launches for the trial, and is the one door to analytics:
 * <ul>
 * <li>events made of category, action and label, screens and timings go to Google Analytics;</li>
 * <li>named events with their properties, super properties and people properties go to
 * Mixpanel.</li>
 * </ul>
 */
public class JellyApp extends Application {

    static final String GA_TRACKING_ID = "UA-00000000-1";
    static final String MIXPANEL_TOKEN = "calrevel-bass";

    /**
     * The score whose screen was opened last; set by Score when it opens a score screen.
     */
    public static Score currentScore;

    private static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        if (ImageLoader.getInstance().isInited()) {
            // A new Application (under Robolectric, one per test) replaces the loader of the old one
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(displayOptions)
                .build());
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.font_calrevel))
                .setFontAttrId(R.attr.fontPath)
                .build());
        DatabaseManager.init(this);
        PremiumStore.incrementAppLaunchCount(this);
        // A paid account's songbooks are kept for offline use; the sync does nothing for others.
        SyncScheduler.schedulePeriodicSync(this);
    }

    /**
     * Leak watching is off in this build.
     */
    public static RefWatcher getRefWatcher(Context context) {
        return RefWatcher.DISABLED;
    }

    // ---- Google Analytics

    public static synchronized Tracker getTracker(Context context) {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context.getApplicationContext()).newTracker(GA_TRACKING_ID);
        }
        return tracker;
    }

    static void sendGaEvent(Context context, String category, String action, String label) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action);
        if (label != null) {
            builder.setLabel(label);
        }
        getTracker(context).send(builder.build());
    }

    /**
     * An event whose category, action and label are string resources.
     */
    public static void trackEvent(Context context, int categoryId, int actionId, int labelId) {
        sendGaEvent(context, context.getString(categoryId), context.getString(actionId), context.getString(labelId));
    }

    public static void sendEvent(Context context, int categoryId, int actionId, int labelId) {
        trackEvent(context, categoryId, actionId, labelId);
    }

    /**
     * An event whose category and action are string resources, with a plain label.
     */
    public static void trackEvent(Context context, int categoryId, int actionId, String label) {
        sendGaEvent(context, context.getString(categoryId), context.getString(actionId), label);
    }

    public static void a(Context context, int categoryId, int actionId, String label) {
        trackEvent(context, categoryId, actionId, label);
    }

    public static void logEvent(Context context, String category, String action) {
        sendGaEvent(context, category, action, null);
    }

    public static void logEvent(Context context, String category, String action, String label) {
        sendGaEvent(context, category, action, label);
    }

    /**
     * One step of a funnel, such as the login: category, step and label.
     */
    public static void trackStep(Context context, String category, String step, String label) {
        sendGaEvent(context, category, step, label);
    }

    public static void trackClick(Context context, String category, String label) {
        sendGaEvent(context, category, "click", label);
    }

    public static void trackDisplay(Context context, String category, String label) {
        sendGaEvent(context, category, "display", label);
    }

    /**
     * How long something took, in milliseconds; category and name are string resources.
     */
    public static void logTiming(Context context, int categoryId, int nameId, String label, long millis) {
        getTracker(context).send(new HitBuilders.TimingBuilder()
                .setCategory(context.getString(categoryId))
                .setVariable(context.getString(nameId))
                .setLabel(label)
                .setValue(millis)
                .build());
    }

    public static void trackScreen(Context context, String screenName) {
        Tracker t = getTracker(context);
        t.setScreenName(screenName);
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    public static void logScreen(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    public static void logView(Context context, String viewName) {
        trackScreen(context, viewName);
    }

    public static void trackView(Context context, String viewName) {
        trackScreen(context, viewName);
    }

    /**
     * The fragment's screen, named after its class.
     */
    public static void trackScreen(Fragment fragment) {
        trackScreen(fragment.getActivity(), fragment.getClass().getSimpleName());
    }

    public static void trackFragment(Fragment fragment) {
        trackScreen(fragment);
    }

    public static void onFragmentResumed(Fragment fragment) {
        trackScreen(fragment);
    }

    // ---- Mixpanel

    public static MixpanelAPI getMixpanel(Context context) {
        return MixpanelAPI.getInstance(context, MIXPANEL_TOKEN);
    }

    /**
     * The analytics session of the signed-in user; logging out resets it.
     */
    public static MixpanelAPI getUserSession(Context context) {
        return getMixpanel(context);
    }

    /**
     * Turns {key, value} pairs into event properties.
     */
    static JSONObject toProperties(String[]... pairs) {
        JSONObject properties = new JSONObject();
        for (String[] pair : pairs) {
            try {
                properties.put(pair[0], pair[1]);
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }
        return properties;
    }

    public static void trackEvent(Context context, String event) {
        getMixpanel(context).track(event, null);
    }

    public static void trackEvent(Context context, String event, String[]... properties) {
        getMixpanel(context).track(event, toProperties(properties));
    }

    public static void trackEventWithAttributes(Context context, String event, String[]... attributes) {
        trackEvent(context, event, attributes);
    }

    public static void trackEventWithProperties(Context context, String event, String[]... properties) {
        trackEvent(context, event, properties);
    }

    public static void logEvent(Context context, String event) {
        trackEvent(context, event);
    }

    public static void logEvent(Context context, String event, String[]... properties) {
        trackEvent(context, event, properties);
    }

    public static void logClick(Context context, String name) {
        trackEvent(context, name);
    }

    public static void logAction(Context context, String name) {
        trackEvent(context, name);
    }

    public static void logDeepLink(Context context, Uri uri) {
        trackEvent(context, "deep link", new String[]{"url", String.valueOf(uri)});
    }

    public static void trackDeepLink(Context context, Uri uri) {
        logDeepLink(context, uri);
    }

    public static void trackScoreAddedToSongbook(Context context, String songName, String scoreId, String category, String artistName) {
        trackEvent(context, "add to songbook",
                new String[]{"song", songName},
                new String[]{"score id", scoreId},
                new String[]{"category", category},
                new String[]{"artist", artistName});
    }

    public static void logPurchase(Context context, String sku, String orderId, double price, String currency) {
        trackEvent(context, "purchase",
                new String[]{"sku", sku},
                new String[]{"order id", orderId},
                new String[]{"price", String.valueOf(price)},
                new String[]{"currency", currency});
    }

    /**
     * Properties sent with every later event.
     */
    public static void setSuperProperties(Context context, String[]... properties) {
        getMixpanel(context).registerSuperProperties(toProperties(properties));
    }

    /**
     * Properties of the user's profile.
     */
    public static void setUserProperties(Context context, String[]... properties) {
        MixpanelAPI.People people = getMixpanel(context).getPeople();
        for (String[] pair : properties) {
            people.set(pair[0], pair[1]);
        }
    }

    /**
     * Sets the properties both on the user's profile and on every later event.
     */
    public static void trackUserProperties(Context context, String[]... properties) {
        setUserProperties(context, properties);
        setSuperProperties(context, properties);
    }

    public static void trackBirthday(Context context, Date birthday) {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthday);
        setUserProperties(context, new String[]{"birthday", date});
    }

    /**
     * Called once the account has been saved: subscribers are told the saved user through a
     * LoginEvent.
     */
    public static void onUserLoggedIn(Activity activity) {
        User user = AuthHelper.loadUser(activity);
        EventBus.getInstance().post(new LoginEvent(user));
    }

    /**
     * Error reports no longer name the user who logged out.
     */
    public static void onLogout(Context context) {
        ErrorLogger.setUserId(null);
        ErrorLogger.setUserName(null);
    }

    // ---- Errors

    public static void logException(Context context, String message, Throwable throwable) {
        ErrorLogger.log("last error", message);
        ErrorLogger.logException(throwable);
    }

    public static void logEvent(Context context, String message, Throwable throwable) {
        logException(context, message, throwable);
    }

    public static void reportError(Context context, String message, Throwable throwable) {
        logException(context, message, throwable);
    }
}
