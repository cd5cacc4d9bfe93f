/*
 * Registration dialog that collects real name, ID number, account, password, password confirmation
 * and privacy acceptance. It validates nothing itself. The register button hands all six values,
 * with itself as the RegisterCallback, to RegisterDialogListener.onRegister. The listener reports
 * results through the callback methods, each shown as a toast or Toast. The close button dismisses
 * the dialog and calls onCancel, and the back key does the same when a listener is set.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

import android.content.DialogInterface;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.antiaddictionsdk.R;
import com.obraren.antiaddictionsdk.login.views.PrivacyCheckBox;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import unnamed.ToastHelper;

/**
 * 注册对话框
 */
public class RegisterDialog extends BaseAntiDialog implements DialogInterface.OnDismissListener, RegisterCallback {


    /**
     * Kept as fields and reassigned by initDialog on every rebuild, so onRegisterClicked always
     * reads the views of the dialog currently shown.
     */
    private EditText realNameEdit;
    private EditText idEdit;
    private EditText accountEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private RegisterDialogListener listener;
    private PrivacyCheckBox privacyCheckBox;

    public static BaseAntiDialog newInstance(RegisterDialogListener listener) {
        RegisterDialog dialog = new RegisterDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.antiaddiction_dialog_register;
    }

    @Override
    protected void initDialog(View dialogRootView) {
        realNameEdit = dialogRootView.findViewById(R.id.edt_real_name);
        idEdit = dialogRootView.findViewById(R.id.edt_ID);
        accountEdit = dialogRootView.findViewById(R.id.edt_account);
        passwordEdit = dialogRootView.findViewById(R.id.edt_password);
        confirmPasswordEdit = dialogRootView.findViewById(R.id.edt_password_confirm);
        privacyCheckBox = dialogRootView.findViewById(R.id.checkbox);
        dialogRootView.findViewById(R.id.btn_register).setOnClickListener(this::onRegisterClicked);
        // Has to be set on each newly built AlertDialog, because initDialog runs after show()
        // assigns a new one.
        dialog.setOnKeyListener(this::onBackKey);
        dialogRootView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        privacyCheckBox.setItemClickListener(listener);
    }

    private void onRegisterClicked(View v) {
        // Without a listener the click is only tracked. Empty fields reach the listener as empty
        // strings.
        if (listener != null)
            listener.onRegister(this, readText(realNameEdit), readText(idEdit), readText(accountEdit),
                    readText(passwordEdit), readText(confirmPasswordEdit), privacyCheckBox.isChecked());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean onBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only the back key is handled, and only when a listener is set. Without one the
        // non-cancelable dialog stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                // The check ignores the event action, so clearing the key listener first stops the
                // back key's down and up events from each dismissing the dialog and calling
                // onCancel.
                dialog.setOnKeyListener(null);
                dialog.dismiss();
                listener.onCancel();
            }
        }
        // Returning false leaves the event unconsumed, so the dialog's default key handling still
        // runs.
        return false;
    }


    private void onCloseClicked(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onCancel();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private String readText(EditText editText) {
        Editable text = editText.getText();
        if (text != null && text.length() > 0) {
            return text.toString();
        }
        return "";
    }

    @Override
    public void onRegisterFailed() {
        String tip = SceneAdSdk.getApplication().getString(R.string.module_anti_addiction_dialog_register_error_info);
        ToastHelper.getInstance().show(tip);
    }

    @Override
    public void showMessage(String info) {
        ToastHelper.getInstance().show(info);
    }


    @Override
    public void onRegisterSuccess() {
        // Success is shown with a plain Toast from a string resource rather than through
        // ToastHelper.
        Toast.makeText(SceneAdSdk.getApplication(), R.string.module_anti_addiction_dialog_register_success, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastHelper.getInstance().show(msg);
    }

    @Override
    public void closeDialog() {
        dialog.dismiss();
    }

    @Override
    public void onPrivacyNotAccepted() {
        String tip = SceneAdSdk.getApplication().getResources().getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error);
        ToastHelper.getInstance().show(tip);
    }

    public interface RegisterDialogListener extends BaseMinWidthDialog.DialogActionListener {
        /**
         * isChecked carries the privacy checkbox state, so the privacy decision is made by the
         * listener.
         */
        void onRegister(RegisterCallback callback, String realName, String idNumber, String account, String password, String confirmPassword, boolean isChecked);

        void onCancel();
    }


}
