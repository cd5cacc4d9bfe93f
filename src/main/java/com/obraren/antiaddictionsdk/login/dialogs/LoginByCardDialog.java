/*
 * Login dialog that takes a name and an ID card number instead of a password. On a login click it
 * checks the privacy checkbox first, then runs the ID through IdCardValidator, then checks for
 * empty fields. Only when all three pass does it hand itself to LoginByCardListener.onLogin as a
 * RegisterCallback. The listener then reports the outcome through that callback, and each report
 * shows as a toast. The tourist button appears only in force-login mode, and every exit path of
 * each click handler tracks the click.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.antiaddictionsdk.R;
import com.obraren.antiaddictionsdk.api.AntiAddictionManager;
import com.obraren.antiaddictionsdk.login.views.PrivacyCheckBox;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.text.ParseException;

import unnamed.IdCardValidator;
import unnamed.ToastHelper;

public class LoginByCardDialog extends BaseAntiDialog implements RegisterCallback, LoginCallback {

    /**
     * When null, the login button only tracks the click, while the tourist and close buttons still
     * dismiss the dialog.
     */
    private LoginByCardListener listener;

    /**
     * Only stores the listener; the AlertDialog and its views are built later by show().
     */
    public static LoginByCardDialog newInstance(LoginByCardListener listener) {
        LoginByCardDialog dialog = new LoginByCardDialog();
        dialog.listener = listener;
        return dialog;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.antiaddiction_dialog_login_by_type_2;
    }

    @Override
    protected void initDialog(View dialogRootView) {
        AntiAddictionManager am = (AntiAddictionManager) AntiAddictionManager.getInstance();
        View touristModeButton = dialogRootView.findViewById(R.id.btn_tourist_mode);
        // The tourist button is shown and wired only in force-login mode. Setting it to GONE
        // otherwise also removes the space it takes in the layout.
        if (am.isForceLogin()) {
            touristModeButton.setVisibility(View.VISIBLE);
            touristModeButton.setOnClickListener(this::onTouristModeClicked);
        } else {
            touristModeButton.setVisibility(View.GONE);
        }
        EditText accountEdit = dialogRootView.findViewById(R.id.edt_account);
        EditText cardEdit = dialogRootView.findViewById(R.id.edt_card);
        PrivacyCheckBox privacyCheckBox = dialogRootView.findViewById(R.id.checkbox);
        // The lambda captures the field views so onLoginClicked reads their text at click time
        // rather than at setup.
        dialogRootView.findViewById(R.id.btn_register).setOnClickListener(v -> onLoginClicked(accountEdit, cardEdit, privacyCheckBox, v));
        dialogRootView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        // The same listener object also receives the privacy checkbox's item clicks.
        privacyCheckBox.setItemClickListener(listener);
    }

    private void onTouristModeClicked(View view) {
        dialog.dismiss();
        if (listener != null) {
            listener.onTouristModeSelected();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onLoginClicked(EditText accountEdit, EditText cardEdit, PrivacyCheckBox privacyCheckBox, View v) {
        if (listener != null) {
            String name = readText(accountEdit);
            String cardId = readText(cardEdit);
            // Privacy is checked first, so an unchecked box shows the privacy toast even when both
            // fields are empty.
            if (!privacyCheckBox.isChecked()) {
                onPrivacyNotAccepted();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            String idMessage = null;
            try {
                // Validation runs before the empty check, but the empty check wins. A blank name
                // or ID shows the generic register error rather than the validator's message.
                idMessage = IdCardValidator.validate(cardId);
            } catch (ParseException e) {
                e.printStackTrace();
                // A parse failure inside the validator becomes a fixed invalid-ID message, so it
                // takes the same error branch as any other validator message.
                idMessage = "身份证校验码无效，不是合法的身份证号码";
            }
            if (TextUtils.isEmpty(name)
                    || TextUtils.isEmpty(cardId)) {
                onRegisterFailed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else if (!TextUtils.isEmpty(idMessage)) {
                showErrorMessage(idMessage);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else {
                // Passes this dialog so the listener can report failure, messages or closing back
                // through the RegisterCallback methods below.
                listener.onLogin(this, name, cardId);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCloseClicked(View v) {
        closeDialog();
        if (listener != null) {
            listener.onClose();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns an empty string instead of null for a missing or empty Editable, so neither the
     * TextUtils checks nor the listener ever see null.
     */
    private String readText(EditText editText) {
        Editable text = editText.getText();
        if (text != null && text.length() > 0) {
            return text.toString();
        }
        return "";
    }

    @Override
    public void onPasswordError() {
        // Uses a fixed message rather than a string resource to report a wrong name or ID number.
        ToastHelper.getInstance().show("姓名或者身份证输入错误");
    }

    @Override
    public void onPrivacyNotAccepted() {
        String tip = SceneAdSdk.getApplication().getResources().getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error);
        ToastHelper.getInstance().show(tip);
    }

    @Override
    public void closeDialog() {
        dialog.dismiss();
    }

    @Override
    public void dismissLogin() {
        // Routes the LoginCallback close request to the same dismissal as the close button,
        // without notifying the listener.
        closeDialog();
    }

    @Override
    public void showLoginError(String msg) {
        ToastHelper.getInstance().show(msg);
    }

    @Override
    public void onRegisterSuccess() {
    }

    @Override
    public void onRegisterFailed() {
        // Shown both locally, when the name or ID is empty, and through the callback by the
        // listener.
        String tip = SceneAdSdk.getApplication().getResources().getString(R.string.module_anti_addiction_dialog_register_error_info);
        ToastHelper.getInstance().show(tip);

    }

    @Override
    public void showMessage(String info) {
        ToastHelper.getInstance().show(info);
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastHelper.getInstance().show(msg);
    }

    /**
     * onLogin receives the dialog as a RegisterCallback, so results come back through the
     * register-style methods rather than LoginCallback.
     */
    public interface LoginByCardListener extends BaseMinWidthDialog.DialogActionListener {
        void onTouristModeSelected();

        void onLogin(RegisterCallback dialog, String name, String cardId);

        void onClose();

    }
}
