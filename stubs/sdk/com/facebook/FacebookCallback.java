// Stand-in for the Facebook SDK (Facebook's services can't be reached from this host): a result callback.
package com.facebook;

/** Told how a Facebook call such as a login ended. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
