/*
 * Supplies a LoginCallback whose six methods all do nothing, so a caller can pass it where a
 * callback is required or subclass it and override only the events it needs.
 */
package com.obraren.antiaddictionsdk.api;

import com.obraren.antiaddictionsdk.net.decode.GameAccountLoginResponse;

public class EmptyLoginCallback implements LoginCallback {
    @Override
    public void onRequestStart() {

    }

    @Override
    public void onLoginSuccess(GameAccountLoginResponse response) {

    }

    @Override
    public void onLoginFailed(String msg) {

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onClose() {

    }
}
