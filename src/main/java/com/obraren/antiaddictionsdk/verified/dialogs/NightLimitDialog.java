/*
 * Shows the night limit layout as a BaseAntiDialog whose exit button closes the dialog and then
 * asks the manager's tourist timeout listener to leave the app. TimeLimitInfoDialog extends this
 * class and keeps the same button and exit path.
 */
package com.obraren.antiaddictionsdk.verified.dialogs;

import android.view.View;

import com.obraren.antiaddictionsdk.R;
import com.obraren.antiaddictionsdk.api.AntiAddictionManager;
import com.obraren.antiaddictionsdk.api.TouristTimeoutListener;
import com.obraren.antiaddictionsdk.login.dialogs.BaseAntiDialog;

/**
 * Tells a minor that play stops for the night; its one button leaves the game.
 */
public class NightLimitDialog extends BaseAntiDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.antiaddiction_dialog_night_limit;
    }

    @Override
    protected void initDialog(View view) {
        view.findViewById(R.id.btn_exit).setOnClickListener(v -> {
            // Dismisses first, so the dialog is gone before the listener runs. When no listener is
            // registered, the button only closes the dialog.
            dialog.dismiss();
            TouristTimeoutListener exit = AntiAddictionManager.getInstance().getTouristCallback();
            if (exit != null) {
                exit.onTouristTimeoutAndExitApp();
            }
        });
    }
}
