/*
 * Receives login events: request start and finish, success with the decoded account response,
 * failure message, timeout and close.
 */
package com.obraren.antiaddictionsdk.api;

import com.obraren.antiaddictionsdk.net.decode.GameAccountLoginResponse;

public interface LoginCallback {

    void onRequestStart();

    void onLoginSuccess(GameAccountLoginResponse response);

    void onLoginFailed(String msg);

    void onRequestFinish();

    void onTimeout();

    void onClose();

}
