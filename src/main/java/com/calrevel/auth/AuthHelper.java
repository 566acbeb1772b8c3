/*
 * Static helpers built around the first account of the configured account type. The premium flag
 * lives in that account's user data. The session token and user id are stored as auth tokens of
 * types "x_token" and "user_id". The user profile is kept separately in the "userToSave"
 * SharedPreferences file. logout clears each of these stores and then signals completion with a
 * LogoutEvent.
 */
package com.calrevel.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.content.SharedPreferences;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.bus.EventBus;
import com.calrevel.events.LogoutEvent;
import com.calrevel.model.Artist;
import com.calrevel.model.User;
import com.calrevel.ui.displayer.ProfileDisplayer;

public class AuthHelper {

  /**
   * Does nothing when context is null or no account exists, so calling it after the account is
   * removed has no effect.
   */
  public static void setPremium(Context context, boolean premium) {
    if (context == null) {
      return;
    }

    if (!hasAccount(context)) {
      return;
    }
    AccountManager accountManager = AccountManager.get(context);
    Account[] accounts = accountManager.getAccountsByType(context.getString(R.string.config_accountType));

    final Account curAccount = (accounts.length > 0) ? (accounts[0]) : (null);

    if (curAccount == null) {
      return;
    }

    // Concatenation stores the flag as the string "true" or "false", which isPremium parses back.
    accountManager.setUserData(curAccount, "premium", premium + "");


    
  }

  /**
   * True when at least one account of the configured type exists.
   */
  public static boolean hasAccount(Context context) {
    if (context == null) {
      return false;
    }
    AccountManager accountManager = AccountManager.get(context);
    Account[] accounts = accountManager.getAccountsByType(context.getString(R.string.config_accountType));

    final Account curAccount = (accounts.length > 0) ? (accounts[0]) : (null);
    return curAccount != null;

  }
  
  /**
   * False if no id is stored, the user is null, or the ids differ.
   */
  public static boolean isCurrentUser(Context context, User user){
    String userId = getUserId(context);
    return userId != null && user!=null && userId.equals(user.getUserId());
  }
  
  /**
   * Null and Artist count as not one's own. Any other displayer must be a User, because the cast
   * throws otherwise.
   */
  public static boolean isNotOwnProfile(Context context, ProfileDisplayer displayer){
    if(displayer == null){
      return true;
    }
    if(displayer instanceof Artist){
      return true;
    }
    if(isCurrentUser(context, (User)displayer)){
      return false;
    }
    return true; 
  }

  /**
   * Precondition: an account must exist, since accounts[0] is read without a length check. Removal
   * is asynchronous. The saved user and app state are cleared right away, without waiting for it.
   */
  public static void logout(Context context) {

    AccountManager accountManager = AccountManager.get(context);
    
    // Runs before the removal so setPremium can still find the account to reset.
    setPremium(context, false);

    Account[] accounts = accountManager.getAccountsByType(context.getString(R.string.config_accountType));

    JellyApp.getUserSession(context).reset();
    
    AccountManager.get(context).removeAccount(accounts[0], new AccountManagerCallback<Boolean>() {
      @Override
      public void run(AccountManagerFuture<Boolean> future) {
        // LogoutEvent is posted only from this callback, after AccountManager reports the removal
        // finished.
        if (future.isDone()) {
          EventBus.getInstance().post(new LogoutEvent());
        }

      }
    }, null);
    clearSavedUser(context);

    JellyApp.onLogout(context);
    
    
  }

  public static void saveUser(Context context, User user) {
    SharedPreferences.Editor editor = context.getSharedPreferences("userToSave", Context.MODE_APPEND).edit();
    user.saveToPreferences(editor);
    // apply writes to disk asynchronously; loadUser reads this same file.
    editor.apply();

  }

  public static String getAuthToken(Context context) {

    if (context != null) {
      AccountManager accountManager = AccountManager.get(context);

      Account[] accounts = accountManager.getAccountsByType(context.getString(R.string.config_accountType));

      final Account curAccount = (accounts.length > 0) ? (accounts[0]) : (null);

      if (curAccount != null) {
        // Returns only the cached value of the "x_token" type, or null if nothing is stored.
        return accountManager.peekAuthToken(curAccount, "x_token");
      }
    }

    return null;
  }
  
  public static boolean isPremium(Context context) {

    if (context != null) {
      AccountManager accountManager = AccountManager.get(context);

      Account[] accounts = accountManager.getAccountsByType(context.getString(R.string.config_accountType));

      final Account curAccount = (accounts.length > 0) ? (accounts[0]) : (null);

      if (curAccount != null) {
        // A missing key gives false. parseBoolean also yields false for any string other than
        // "true", ignoring case.
        String value = accountManager.getUserData(curAccount, "premium");
        if(value != null){
          return Boolean.parseBoolean(value);
        }
      }
    }

    return false;
  }

  public static String getUserId(Context context) {
    if (context != null) {
      AccountManager accountManager = AccountManager.get(context);

      Account[] accounts = accountManager.getAccountsByType(context.getString(R.string.config_accountType));

      final Account curAccount = (accounts.length > 0) ? (accounts[0]) : (null);

      if (curAccount != null) {
        // The user id is read as an auth token of type "user_id", not as user data.
        return accountManager.peekAuthToken(curAccount, "user_id");
      }
    }

    return null;
  }

  public static User loadUser(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("userToSave", Context.MODE_APPEND);
    return User.fromPreferences(sharedPreferences);
  }

  public static void clearSavedUser(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("userToSave", Context.MODE_APPEND);
    // Empties the entire "userToSave" file, not only the user fields.
    sharedPreferences.edit().clear().apply();
  }

}
