/*
 * Dialogs the play timers show when tourist, daily, holiday, night or minor limits are reached.
 */
package unnamed;

import com.obraren.antiaddictionsdk.login.dialogs.BaseAntiDialog;

public interface AntiDialogs {

    void showTouristLimitDialog();

    void showNormalTimeLimitDialog();

    void showHolidayTimeLimitDialog();

    void showNightLimitDialog();

    BaseAntiDialog showMinorTimeLimitDialog();
}
