/*
 * Adds login outcome reports and closing the login dialog to AntiDialogCallback.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

public interface LoginCallback extends AntiDialogCallback {
    void onPasswordError();

    void showLoginError(String msg);

    void dismissLogin();
}
