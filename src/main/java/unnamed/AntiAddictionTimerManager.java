/*
 * Owns the single active play timer and the dialogs it uses. start replaces any running timer with
 * one chosen from the SDK state: a minor timer when isMinor holds, a tourist timer when login is
 * enabled and the login status is 1, and otherwise a no-op EmptyTimer. pauseTimer and resumeTimer
 * forward to whichever timer start created last.
 */
package unnamed;

import com.obraren.antiaddictionsdk.api.AntiAddictionManager;

import java.util.Calendar;

/**
 * 防沉迷计时器管理
 */
public class AntiAddictionTimerManager {

    private static AntiAddictionTimerManager instance;
    private TimerControl timer;
    private AntiDialogs dialogs;
    static boolean enabled;

    public static void setEnabled(boolean enabled) {
        AntiAddictionTimerManager.enabled = enabled;
    }

    public static AntiAddictionTimerManager getInstance() {
        if (instance == null) {
            instance = new AntiAddictionTimerManager();
        }
        return instance;
    }

    private AntiAddictionTimerManager() {
    }

    AntiDialogs getDialogs() {
        return dialogs;
    }

    /**
     * Dialogs are stored before the new timer starts so its checks can reach them through
     * getDialogs, and the old timer is stopped first so it posts no further checks.
     */
    public void start(AntiDialogs dialogs) {
        this.dialogs = dialogs;
        if (timer != null) {
            timer.stop();
        }
        AntiLogger.logInfo("anti_addiction", "定时器检测 未成年人游戏限制是否启动 : " + AntiAddictionManager.getInstance().isSdkDebug());
        AntiLogger.logInfo("anti_addiction", "定时器检测 游客模式限制是否启动 : " + AntiAddictionManager.getInstance().isLoginEnabled());

        // Read once here for the tourist branch; isMinor reads the status again itself.
        final int loginStatus = AntiAddictionManager.getInstance().getLoginStatus();
        if (isMinor()) {
            timer = new MinorPlayTimer();
            AntiLogger.logInfo("anti_addiction", "创建 未成年人计时器");
        } else if (AntiAddictionManager.getInstance().isLoginEnabled()
                && loginStatus == 1) {
            timer = new TouristTimer();
            AntiLogger.logInfo("anti_addiction", "创建 游客模式计时器");
        } else {
            timer = new EmptyTimer();
            AntiLogger.logInfo("anti_addiction", "创建 空计时器，不需要时间限制");
        }

        timer.start();
    }

    private boolean isNotAdult() {
        final boolean adult = AntiAddictionStore.getInstance().isAdult();
        AntiLogger.logInfo("anti_addiction", "是否成年人 : " + adult);
        return !adult;
    }

    /**
     * True only when isSdkDebug is true, the login status is 2 and isNotAdult() returns true, which
     * happens when the stored adult flag is false.
     */
    private boolean isMinor() {
        return AntiAddictionManager.getInstance().isSdkDebug()
                && AntiAddictionManager.getInstance().getLoginStatus()
                == 2 && isNotAdult();
    }

    /**
     * HOUR_OF_DAY runs from 0 to 23, and the result is true only for a minor outside the hours
     * isCurfewHour reports.
     */
    public boolean isMinorLimitedNow() {
        //当前是未成年人，并且当前不是宵禁时间时，才设置限制
        return isMinor() && !MinorPlayTimer.isCurfewHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    /**
     * Does nothing before the first start, when no timer exists yet.
     */
    public void pauseTimer() {
        if (this.timer != null) {
            this.timer.pause();
        }
    }

    public void resumeTimer() {
        if (this.timer != null) {
            this.timer.resume();
        }
    }

}
