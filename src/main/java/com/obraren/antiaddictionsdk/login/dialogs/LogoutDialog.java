/*
 * Logout confirmation dialog. Cancel only dismisses it. Confirm dismisses it and then calls
 * LogoutListener.onLogout. Both clicks are tracked with Sensors Analytics.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.antiaddictionsdk.R;

public class LogoutDialog extends BaseAntiDialog {

    /**
     * When null, confirm behaves the same as cancel.
     */
    private LogoutListener listener;

    public static BaseAntiDialog newInstance(LogoutListener listener) {
        LogoutDialog dialog = new LogoutDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.antiaddiction_dialog_logout;
    }


    private void onCancelClicked(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initDialog(View view) {
        // Wired on every build, because show() inflates a new view tree after each dismissal or
        // activity change.
        view.findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClicked);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this::onConfirmClicked);
    }

    private void onConfirmClicked(View v) {
        // Dismissing first means onLogout runs with this dialog already closed and its reference
        // cleared.
        dialog.dismiss();
        if (listener != null) {
            listener.onLogout();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface LogoutListener {
        void onLogout();

    }
}
