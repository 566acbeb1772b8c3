/*
 * Connects the app to Android's account framework, which calls these overrides on its behalf.
 * addAccount always returns an intent for AuthActivity. getAuthToken either answers from the token
 * already cached in AccountManager or returns that same kind of intent. The intent carries the
 * caller's AccountAuthenticatorResponse so the activity can finish the pending request. Every
 * other callback returns null.
 */
package com.calrevel.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrevel.ui.activity.AuthActivity;

public class AuthAuthenticator extends AbstractAccountAuthenticator {

  Context context;
  AccountManager accountManager;

  public AuthAuthenticator (Context context) {
    super(context);
    this.context = context;
    // Fetched once here so getAuthToken can peek tokens without looking up the manager on each
    // call.
    this.accountManager = AccountManager.get(context);
  }


  @Override
  public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle statusOptions) throws NetworkErrorException {
    final Intent intent = new Intent(context, AuthActivity.class);
    intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, authTokenType);
    // The response object travels with the intent so the activity, not this method, delivers the
    // final result.
    intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
    final Bundle bundle = new Bundle();
    bundle.putParcelable(AccountManager.KEY_INTENT, intent);
    return bundle;
  }

  @Override
  public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
    return null;
  }

  @Override
  public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
    return null;
  }

  @Override
  public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
    // peekAuthToken reads only the stored token and makes no network call; it gives null when none
    // is stored.
    String token = accountManager.peekAuthToken(account, authTokenType);
    final Bundle result;
    // isEmpty treats null and "" alike, so either one falls through to the sign-in intent.
    if(!TextUtils.isEmpty(token)) {
      result = new Bundle();
      result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
      result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
      result.putString(AccountManager.KEY_AUTHTOKEN, token);
    } else {
      final Intent intent = new Intent(context, AuthActivity.class);
      intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, authTokenType);
      intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
      result = new Bundle();
      result.putParcelable(AccountManager.KEY_INTENT, intent);

    }
    return result;
  }

  @Override
  public String getAuthTokenLabel(String authTokenType) {
    return null ;
  }

  @Override
  public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
    return null;
  }

  @Override
  public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
    return null;
  }
}
