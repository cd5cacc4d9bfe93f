/*
 * Lets callers close an anti-addiction dialog or report privacy terms left unaccepted.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

public interface AntiDialogCallback {
    void closeDialog();

    void onPrivacyNotAccepted();
}
