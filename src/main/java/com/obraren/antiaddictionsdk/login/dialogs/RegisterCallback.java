/*
 * Lets the registration listener report failure, success and messages back to a dialog.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

public interface RegisterCallback extends AntiDialogCallback {
    void onRegisterFailed();

    void showMessage(String info);

    void onRegisterSuccess();

    void showErrorMessage(String msg);

}
