/*
 * Timer for guest players that, on each run, stops itself unless the login status is the guest
 * value 1. While the player is a guest, each run adds DEFAULT_DELAY to the stored guest play time
 * and reads the stored start count. When either limit is reached, it shows the guest limit dialog
 * and stops.
 */
package unnamed;

import com.obraren.antiaddictionsdk.api.AntiAddictionManager;

class TouristTimer extends PlayTimer {

    /**
     * Limits: 15 guest starts, or 3,600,000 ms (one hour) of total guest play time.
     */
    private static final int MAX_TOURIST_TIMES = 15;
    private static final int MAX_TOURIST_DURATION_MS = 60 * 60 * 1000;

    @Override
    public void run() {
        AntiLogger.logInfo("anti_addiction", "TouristTimer run");
        checkLoginState();
    }

    private void checkLoginState() {
        int loginStatus = AntiAddictionManager.getInstance().getLoginStatus();
        // 1 表示游客登录
        boolean loginTourist = loginStatus == 1;
        if (loginTourist) {
            checkTouristLimits();
        } else {
            AntiLogger.logInfo("anti_addiction", "TouristTimer login ,stop timer");
            // Any status other than 1 stops the timer, so guest limits are checked only while the
            // player is a guest.
            stop();
        }
    }

    private void checkTouristLimits() {
        AntiAddictionStore store = AntiAddictionStore.getInstance();
        int gameTime = DEFAULT_DELAY;
        // Each run counts one DEFAULT_DELAY of play, and the store returns the new running total
        // that is checked below.
        long totalGameTime = store.addTouristGameTime(gameTime);
        int touristTimes = store.getTouristStartTimes();

        AntiLogger.logInfo("anti_addiction", "TouristTimer loop ,totalGameTime " + totalGameTime +
                ", touristTimes : " + touristTimes);

        // Either limit is enough on its own; for example, a count of 15 starts triggers the dialog
        // even if the total time is still low.
        if (touristTimes >= MAX_TOURIST_TIMES ||
                totalGameTime >= MAX_TOURIST_DURATION_MS) {

            AntiAddictionTimerManager.getInstance().getDialogs().showTouristLimitDialog();
            AntiLogger.logInfo("anti_addiction", "TouristTimer loop ,game time out , stop timer");
            // The timer stops after the dialog is shown.
            stop();
        }
    }
}
