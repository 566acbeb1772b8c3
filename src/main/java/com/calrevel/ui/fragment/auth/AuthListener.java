/*
 * Callback that receives an authentication response together with a birthday date.
 */
package com.calrevel.ui.fragment.auth;

import com.calrevel.rest.response.AuthResponse;

import java.util.Date;

public interface AuthListener{
      void onAuthResponse(AuthResponse response, Date birthday);
}
