package com.obraren.antiaddictionsdk.verified.dialogs;

import android.view.View;
import android.widget.TextView;

import com.obraren.antiaddictionsdk.R;

/**
 * Tells a minor that the play time is used up: type 0 on a normal day, 1 on a holiday, 2 when the
 * remaining minor time runs out. Its one button leaves the game.
 */
public class TimeLimitInfoDialog extends NightLimitDialog {
    private static final int[] MESSAGES = {
            R.string.module_anti_addiction_dialog_time_limit_normal,
            R.string.module_anti_addiction_dialog_time_limit_holiday,
            R.string.module_anti_addiction_dialog_time_limit_minor
    };
    private int type;

    public static TimeLimitInfoDialog createDialog(int type) {
        TimeLimitInfoDialog dialog = new TimeLimitInfoDialog();
        dialog.type = type;
        return dialog;
    }

    @Override
    protected void initDialog(View view) {
        super.initDialog(view);
        ((TextView) view.findViewById(R.id.tv_content)).setText(MESSAGES[type]);
    }
}
