/*
 * Enforces a minor's play time: each run adds DEFAULT_DELAY to the day's stored total and checks
 * it. Between 22:00 and 08:00 it shows the night dialog and stops; otherwise, once the total in
 * minutes reaches the stored limit, it shows the holiday or the normal dialog and stops.
 */
package unnamed;

import java.util.Calendar;

/**
 * 未成年人计时器
 */
class MinorTimer extends PlayTimer {

    private static final int SHORT_LIMIT_MINUTES = 90;
    private static final int LONG_LIMIT_MINUTES = 180;

    @Override
    public void run() {
        AntiLogger.logInfo("anti_addiction", "MinorTimer run");

        checkPlayTime();
    }

    private void checkPlayTime() {
        final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Counts a fixed 10000 ms per check rather than measured time, equal to PlayTimer's
        // default interval.
        int playMinutes = toMinutes(AntiAddictionStore.getInstance().addMinorGameTime(DEFAULT_DELAY));
        AntiLogger.logInfo("anti_addiction", "MinorTimer check hour " + hour + ", play minute : " + playMinutes);
        final AntiDialogs dialogs = AntiAddictionTimerManager.getInstance().getDialogs();
        if (isNightTime()) {
            AntiLogger.logInfo("anti_addiction", "MinorTimer showNightLimitDialog");
            dialogs.showNightLimitDialog();
            stop();
        } else {
            int minutesLimit = AntiAddictionStore.getInstance().getMinorLimit();
            // Limits above 100 minutes, such as 180, pick the holiday dialog; 90 or less picks the
            // normal one.
            if (minutesLimit > 100) {
                if (playMinutes >= minutesLimit) {
                    AntiLogger.logInfo("anti_addiction", "MinorTimer showHolidayTimeLimitDialog");
                    dialogs.showHolidayTimeLimitDialog();
                    stop();
                }
            } else {
                if (playMinutes >= minutesLimit) {
                    AntiLogger.logInfo("anti_addiction", "MinorTimer showNormalTimeLimitDialog");
                    dialogs.showNormalTimeLimitDialog();
                    stop();
                }
            }
        }
    }

    public static boolean isNightTime() {
        final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hour 7 counts as night, hour 8 does not.
        return hour >= 22 || hour < 8;
    }

    private int toMinutes(long milliseconds) {
        if (milliseconds == 0) {
            return 0;
        }
        // Integer division rounds down: 599999 ms gives 599 seconds, then 9 minutes.
        long seconds = milliseconds / 1000;

        long minutes = seconds / 60;
        return (int) minutes;
    }
}
