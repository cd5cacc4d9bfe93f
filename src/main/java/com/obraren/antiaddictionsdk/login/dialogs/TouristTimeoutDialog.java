/*
 * Dialog offering exit or going to registration. Each button dismisses it, then calls
 * TouristTimeoutListener.onExit or onGoRegister, then tracks the click.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.antiaddictionsdk.R;

public class TouristTimeoutDialog extends BaseAntiDialog {

    /**
     * Optional. Without it both buttons only dismiss the dialog and track the click.
     */
    private TouristTimeoutListener listener;

    public static TouristTimeoutDialog newInstance(TouristTimeoutListener listener) {
        TouristTimeoutDialog dialog = new TouristTimeoutDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.antiaddiction_dialog_tourist_timeout_mode;
    }

    @Override
    protected void initDialog(View view) {
        // Rewired on every build, because each show after a dismissal inflates new views.
        view.findViewById(R.id.btn_tourist_exit).setOnClickListener(this::onExitClicked);
        view.findViewById(R.id.btn_tourist_go_register).setOnClickListener(this::onGoRegisterClicked);
    }

    private void onExitClicked(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onExit();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void onGoRegisterClicked(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onGoRegister();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both methods run after the dialog has already been dismissed and its reference cleared.
     */
    public interface TouristTimeoutListener {
        void onExit();

        void onGoRegister();
    }

}
