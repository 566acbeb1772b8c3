// Stand-in for Mixpanel's analytics client (Mixpanel's service can't be reached from this host).
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONObject;

/** Sends events and user properties to Mixpanel; with no Mixpanel service they go nowhere. */
public class MixpanelAPI {
    private final People people = new People() {
        @Override
        public void identify(String distinctId) {
        }

        @Override
        public void set(String property, Object value) {
        }

        @Override
        public void initPushHandling(String senderId) {
        }
    };

    private MixpanelAPI() {
    }

    public static MixpanelAPI getInstance(Context context, String token) {
        return new MixpanelAPI();
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void registerSuperProperties(JSONObject superProperties) {
    }

    public void identify(String distinctId) {
    }

    public void alias(String alias, String original) {
    }

    /** Forgets the user being tracked. */
    public void reset() {
    }

    public People getPeople() {
        return people;
    }

    /** The properties of the user being tracked. */
    public interface People {
        void identify(String distinctId);

        void set(String property, Object value);

        void initPushHandling(String senderId);
    }
}
