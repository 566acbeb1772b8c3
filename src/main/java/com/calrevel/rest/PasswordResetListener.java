package com.calrevel.rest;

/**
 * Told how a password reset request ended.
 */
public interface PasswordResetListener {

    /** The reset email has been sent. */
    void onSuccess();

    void onError();

    /** No account has this email. */
    void onNotFound();
}
