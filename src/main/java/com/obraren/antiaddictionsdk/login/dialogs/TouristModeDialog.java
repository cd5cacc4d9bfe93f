/*
 * Dialog with two buttons. Each button dismisses the dialog, calls one TouristModeListener method
 * and then tracks the click with Sensors Analytics. With a null listener, either button only
 * dismisses the dialog and tracks the click.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.antiaddictionsdk.R;

public class TouristModeDialog extends BaseAntiDialog {

    private TouristModeListener listener;

    /**
     * Only stores the listener; show() builds the dialog and its views.
     */
    public static TouristModeDialog newInstance(TouristModeListener listener) {
        TouristModeDialog dialog = new TouristModeDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.antiaddiction_dialog_tourist_mode;
    }

    @Override
    protected void initDialog(View dialogRootView) {
        // Both buttons are rewired on every rebuild, since show() inflates a new view tree after
        // each dismissal.
        dialogRootView.findViewById(R.id.btn_tourist_mode).setOnClickListener(this::onTouristModeClicked);
        dialogRootView.findViewById(R.id.btn_tourist_go_login).setOnClickListener(this::onGoLoginClicked);
    }

    /**
     * Dismissal happens before onBackToLogin, so the listener may open another dialog.
     */
    private void onTouristModeClicked(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onBackToLogin();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Dismissal happens before onEnterTouristMode, so the listener may open another dialog.
     */
    private void onGoLoginClicked(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onEnterTouristMode();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Neither method receives the dialog, which is already dismissed and cleared when they run.
     */
    public interface TouristModeListener {
        void onBackToLogin();

        void onEnterTouristMode();
    }
}
