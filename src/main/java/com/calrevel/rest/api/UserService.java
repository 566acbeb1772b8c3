/*
 * Builds profile updates for a user and reads users back from the REST API. Every update method
 * funnels into updateProfile. It writes a JSON body and applies instrument levels to the local
 * User and to analytics before sending. On success it saves the user locally and posts a UserEvent
 * on the EventBus. Fetching goes through fetchUserById, which also refreshes the stored premium
 * flag when the loaded user is the signed-in one. Update results go to updateListener and fetch
 * results go to userListener, and the two are set separately.
 */
package com.calrevel.rest.api;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.events.EventBus;
import com.calrevel.events.StopEvent;
import com.calrevel.events.UserEvent;
import com.calrevel.model.FacetValue;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.model.User;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.service.UserApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserService extends RestClient{
    UserApi api = restAdapter.create(UserApi.class);
    UserCallback userListener;

    public UserService(Context context) {
        super(context);
    }

    public void updateUser(User user){
        // An empty map skips the instruments block, so only names, birthday and gender are sent.
        updateInstruments(user, new HashMap<>());
    }

    UserUpdateCallback updateListener;


    /**
     * Wraps one instrument into a single-entry map keyed by a FacetValue whose term is the
     * instrument name. A level of 3 for one instrument therefore sends a single {name, level}
     * object.
     */
    public void updateInstrumentLevel(User user, InstrumentLevel instrument) {
        HashMap<FacetValue, Integer> levels = new HashMap<>();
        FacetValue v = new FacetValue();
            v.setTerm(instrument.getInstrumentName());
        levels.put(v, instrument.getLevel());
        updateProfile(user, levels, null);
    }

    public void updateEmail(User currentUser, String email) {
        updateProfile(currentUser, null, email);
    }

    public void updateInstruments(User currentUser, HashMap<FacetValue, Integer> levels) {
        updateProfile(currentUser, levels, null);
    }

    public void updateProfile(final User user, HashMap<FacetValue, Integer> levels, String email) {
        final JsonObject object = new JsonObject();
        // Null or empty levels leave instruments out. Otherwise the user's instrument list is
        // replaced locally and analytics are synced before the request is sent, so both reflect
        // the change even if the server call fails. The array follows the HashMap's iteration
        // order.
        if (levels != null && !levels.isEmpty()) {
            JsonArray array = new JsonArray();
            Set<FacetValue> keys = levels.keySet();

            ArrayList<InstrumentLevel> list = new ArrayList<>();
            for (FacetValue key : keys) {

                JsonObject instrument = new JsonObject();
                instrument.addProperty("name", key.getTerm());
                instrument.addProperty("level", levels.get(key));
                array.add(instrument);
                InstrumentLevel level = new InstrumentLevel(levels.get(key), key.getTerm());
                list.add(level);
            }
            user.setInstrumentLevels(list);

            object.add("instruments", array);
            // syncInstruments reads the instruments array just added to object, so it has to run
            // after that add.
            AuthService.syncInstruments(user, contextRef.get(), object);
        }


        if (email != null){
           object.addProperty("email", email);
        }

        // First and last name are sent on every update, whatever else changed.
        object.addProperty("first_name", user.getFirstName());
        object.addProperty("last_name", user.getLastName());

        if (user.getBirthday() != null){
            Calendar c = Calendar.getInstance();
            c.setTime(user.getBirthday());
            object.addProperty("birth_year", c.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so a March birthday sends birth_month 2.
            object.addProperty("birth_month", c.get(Calendar.MONTH));
            object.addProperty("birth_day", c.get(Calendar.DAY_OF_MONTH));
        }

        if (user.hasGender()) {
            object.addProperty("gender", user.getGender());
        }

        // user.getResourceUri() goes in the first argument, the same value fetchUser passes as the user
        // path.
        api.updateUser(user.getResourceUri(), object, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                // The user saved and broadcast is the locally edited object passed in; the JSON
                // the server returns is not read.
                AuthHelper.saveUser(contextRef.get(), user);
                EventBus.getInstance().post(new UserEvent(user));
                if (updateListener != null) {
                    updateListener.onUserUpdated(user);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A StopEvent is posted on failure, and the update listener gets the literal
                // message Error rather than a string resource.
                EventBus.getInstance().post(new StopEvent());
                if (updateListener != null) {
                    updateListener.onError("Error");
                }
            }
        });
    }

    public void setUserListener(UserCallback listener) {
        this.userListener = listener;
    }

    public void setUpdateListener(UserUpdateCallback listener) {
        this.updateListener = listener;
    }

    public void fetchUserFromPath(String userId) {
        fetchUserById("/api/v1.2/user/" + userId);
    }

    public void fetchUser(User user) {
        fetchUserById(user.getResourceUri());
    }

    /**
     * Despite the name, this takes a request path: fetchUserFromPath prefixes the id with the user
     * endpoint, and fetchUser passes user.getResourceUri().
     */
    public void fetchUserById(String userId) {
        if (isOffline()) {
            if (userListener != null) {
                userListener.onError(getString(R.string.no_internet_connexion));
            }

        } else {
            api.fetchUser(userId, new Callback<User>() {
                @Override
                public void success(User user, Response response) {

                    // When the loaded user is the signed-in one, the stored premium flag and the
                    // isPremium analytics property are refreshed before the listener is told.
                    if (AuthHelper.isCurrentUser(contextRef.get(), user)) {
                        AuthHelper.setPremium(contextRef.get(), user.isPremium());
                        JellyApp.setSuperProperties(contextRef.get(), new String[][]{{"isPremium", user.isPremium() ? "true" : "false"}});
                    }
                    if (userListener != null) {
                        userListener.onUserLoaded(user);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (userListener != null) {
                        userListener.onError(getString(R.string.Oops_error_occured_during_user_retrieve));
                    }
                }
            });
        }
    }
}
