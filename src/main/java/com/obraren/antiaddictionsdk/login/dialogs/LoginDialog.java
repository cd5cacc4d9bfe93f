/*
 * Account-and-password login dialog that does no checks itself. The login button passes the raw
 * account, password and checkbox state to LoginDialogListener.onLogin, with this dialog as the
 * LoginCallback. The listener reports back through onPasswordError, onPrivacyNotAccepted,
 * showLoginError or dismissLogin. The register, tourist and close buttons dismiss the dialog
 * before notifying the listener, and the tourist button appears only in force-login mode. Each
 * failure report is logged under the AntiLogin tag and shown as a toast.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

import android.content.DialogInterface;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.antiaddictionsdk.R;
import com.obraren.antiaddictionsdk.api.AntiAddictionManager;
import com.obraren.antiaddictionsdk.login.views.PrivacyCheckBox;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.ToastHelper;

public class LoginDialog extends BaseAntiDialog implements LoginCallback {
    /**
     * When null, clicks only dismiss the dialog where they normally would and are tracked; nothing
     * is reported.
     */
    private LoginDialogListener listener;

    /**
     * Only stores the listener; the dialog and its views are built on the first show().
     */
    public static BaseAntiDialog newInstance(LoginDialogListener listener) {
        LoginDialog dialog = new LoginDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.antiaddiction_dialog_login;
    }

    @Override
    protected void initDialog(View dialogRootView) {
        AntiAddictionManager am = (AntiAddictionManager) AntiAddictionManager.getInstance();
        View touristModeButton = dialogRootView.findViewById(R.id.btn_tourist_mode);
        // The tourist button is wired only in force-login mode. Otherwise GONE hides it and frees
        // its layout space.
        if (am.isForceLogin()) {
            touristModeButton.setVisibility(View.VISIBLE);
            touristModeButton.setOnClickListener(this::onTouristModeClicked);
        } else {
            touristModeButton.setVisibility(View.GONE);
        }
        EditText accountEdit = dialogRootView.findViewById(R.id.edt_account);
        EditText passwordEdit = dialogRootView.findViewById(R.id.edt_password);
        PrivacyCheckBox privacyCheckBox = dialogRootView.findViewById(R.id.checkbox);
        // The captured views are read when the button is clicked, not when it is wired.
        dialogRootView.findViewById(R.id.btn_login).setOnClickListener(v -> onLoginClicked(accountEdit, passwordEdit, privacyCheckBox, v));
        dialogRootView.findViewById(R.id.btn_register).setOnClickListener(this::onRegisterClicked);
        dialogRootView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        // The listener also receives the privacy checkbox's item clicks.
        privacyCheckBox.setItemClickListener(listener);
    }

    private void onTouristModeClicked(View view) {
        dialog.dismiss();
        if (listener != null) {
            listener.onTouristMode();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onLoginClicked(EditText accountEdit, EditText passwordEdit, PrivacyCheckBox privacyCheckBox, View v) {
        if (listener != null) {
            // Empty fields arrive as empty strings. The checkbox state is passed on unchecked, so
            // acting on an unticked box, for example through onPrivacyNotAccepted, is left to the
            // listener.
            listener.onLogin(this, readText(accountEdit), readText(passwordEdit), privacyCheckBox.isChecked());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The register button closes this dialog and reports onRegisterSelected.
     */
    private void onRegisterClicked(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onRegisterSelected();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Closing is reported to the listener as onLoginClosed.
     */
    private void onCloseClicked(View v) {
        closeDialog();
        if (listener != null) {
            listener.onLoginClosed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Adds nothing to the base handling, which clears the dialog reference so the next show()
        // rebuilds it.
        super.onDismiss(dialogInterface);
    }

    private String readText(EditText editText) {
        Editable text = editText.getText();
        if (text != null && text.length() > 0) {
            return text.toString();
        }
        return "";
    }

    @Override
    public void onPasswordError() {
        // Messages come from the application context and ToastHelper rather than the dialog, so
        // they can still be shown after the dialog is gone.
        String tip = SceneAdSdk.getApplication().getString(R.string.module_anti_addiction_dialog_login_password_error);
        LogUtils.logi("AntiLogin", "onLoginFail " + tip);
        ToastHelper.getInstance().show(tip);

    }

    @Override
    public void onPrivacyNotAccepted() {
        String tip = SceneAdSdk.getApplication().getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error);
        LogUtils.logi("AntiLogin", "onLoginFail " + tip);
        ToastHelper.getInstance().show(tip);
    }

    @Override
    public void closeDialog() {
        // The null check lets dismissLogin run safely after the dialog has already been dismissed
        // and onDismiss has cleared the reference.
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void dismissLogin() {
        closeDialog();
    }

    @Override
    public void showLoginError(String msg) {
        LogUtils.logi("AntiLogin", "onLoginFail " + msg);
        ToastHelper.getInstance().show(msg);

    }

    /**
     * onLogin gets a LoginCallback for reporting results. onTouristMode, onRegisterSelected and
     * onLoginClosed fire after the dialog has already been dismissed.
     */
    public interface LoginDialogListener extends BaseMinWidthDialog.DialogActionListener {
        void onTouristMode();

        void onLogin(LoginCallback callback, String account, String password, boolean isChecked);

        void onRegisterSelected();

        void onLoginClosed();
    }
}
