/*
 * Play timer for minors that, on each run, reads the stored remaining play seconds and either
 * shows the time limit dialog when none are left or restarts a one-second CountDownTimer. While
 * counting, each tick updates remainingSeconds and saves it to the store whenever the seconds part
 * is a multiple of ten, which lets a later run line up with the live count. When the countdown
 * ends, the stored limit is reset and the limit dialog is shown. There are also helpers for the
 * time until the next 20:00 hour and for the curfew hour and free play days.
 */
package unnamed;

import android.os.CountDownTimer;

import com.obraren.antiaddictionsdk.login.dialogs.BaseAntiDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Periodic check for minors: restarts a per-second countdown from the stored minor limit, and logs
 * a warning and shows the minor time limit dialog when that limit is used up.
 */
public class MinorPlayTimer extends PlayTimer {
    /**
     * Hour of day 20 starts the window and 21 ends it; isCurfewHour checks only the start hour.
     */
    public static final int CURFEW_START_HOUR = 20;
    public static final int CURFEW_END_HOUR = 21;

    /**
     * 剩余的秒数
     */
    private int remainingSeconds;

    /**
     * Keeps the last non-null limit dialog so it can be dismissed once play time is available
     * again.
     */
    private BaseAntiDialog restrictionDialog;
    private CountDownTimer countDownTimer;

    public MinorPlayTimer() {
        // The interval given is 300,000 ms, which is five minutes.
        setInterval(5 * 60 * 1000);
    }

    @Override
    public void run() {
        AntiLogger.logInfo("anti_addiction", "未成年人计时器 开始执行");
        checkAndStartTimer();
    }

    private void checkAndStartTimer() {
        AntiDialogs dialogs = AntiAddictionTimerManager.getInstance().getDialogs();
        // Remaining play time for the minor, in seconds, as last saved by the countdown.
        int gameSecond = AntiAddictionStore.getInstance().getMinorLimit();
        if (gameSecond <= 0) {
            AntiLogger.logWarn("anti_addiction", "未成年人，只有每周五、周六、周日，晚上20点~21点，可以正常玩游戏一小时");
            // This branch shows the minor time limit dialog and keeps it to take down later.
            showRestrictionDialog(dialogs);
        } else {
            // Closes a limit dialog left from an earlier run before the countdown restarts.
            if (restrictionDialog != null && restrictionDialog.isShowing()) {
                restrictionDialog.dismiss();
            }
            stop();
            //重启计时器时，对齐10秒以内的误差
            int biasAfterLastTick = Math.abs(gameSecond - remainingSeconds);
            // The stored limit is written only every 10 seconds, so it can trail the live count by
            // up to 10 s. Example: stored 300, live 295, gap 5, so the countdown resumes at 295
            // rather than 300. Before the first countdown there is no live count to align to.
            if (remainingSeconds > 0 && biasAfterLastTick > 0 && biasAfterLastTick <= 10) {
                AntiLogger.logWarn("anti_addiction", "修正重启计时器时的误差 " + biasAfterLastTick + "秒");
                gameSecond = remainingSeconds;
            }
            startCountdown(gameSecond);
        }
    }

    /**
     * Returns milliseconds from now to the next 20:00. It is 0 during hour 20,
     * today's 20:00 before it, and tomorrow's 20:00 after it. Example: at 18:30:00 it returns
     * 5,400,000.
     */
    private long getMillisUntilCurfewStart() {
        long currentTimeMillis;
        long curfewStart;
        Calendar curfewStartCal;

        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        if(currentHour == CURFEW_START_HOUR) {
            return 0L;
        } else if(currentHour < CURFEW_START_HOUR) {
            curfewStartCal = Calendar.getInstance();
            currentTimeMillis = curfewStartCal.getTimeInMillis();

            curfewStartCal.set(Calendar.HOUR_OF_DAY, CURFEW_START_HOUR);
            curfewStartCal.set(Calendar.MINUTE, 0);
            curfewStartCal.set(Calendar.SECOND, 0);
            curfewStart = curfewStartCal.getTimeInMillis();
        } else {
            curfewStartCal = Calendar.getInstance();
            currentTimeMillis = curfewStartCal.getTimeInMillis();

            curfewStartCal.add(Calendar.DAY_OF_YEAR, 1);
            curfewStartCal.set(Calendar.HOUR_OF_DAY, CURFEW_START_HOUR);
            curfewStartCal.set(Calendar.MINUTE, 0);
            curfewStartCal.set(Calendar.SECOND, 0);
            curfewStart = curfewStartCal.getTimeInMillis();
        }
        return curfewStart - currentTimeMillis;
    }

    /**
     * Stops the timer, sets its delay to the time until 20:00, starts it again and logs that time.
     */
    private void applyMinorRestriction(long millisUntilNextStart) {
        stop();
        setDelay(millisUntilNextStart);
        start();
        showRemainingUntilCurfew(millisUntilNextStart);
    }

    private void showRemainingUntilCurfew(long remainingMillis) {
        // Example: 5,400,000 ms gives 5400 s, so the hour is 1, the second is 0 and the minute is
        // (5400 - 3600 - 0) / 60 = 30.
        int remainingSeconds = (int) (remainingMillis / 1000);

        int hour=0;
        if (remainingSeconds != 0){
            hour = remainingSeconds / 3600;
        }

        int second=0;
        if (remainingSeconds != 0){
            second = remainingSeconds % 60;
        }

        int minute = (remainingSeconds - hour * 3600 - second) / 60;

        String msg = String.format(Locale.CHINA, "还有%d小时%d分钟%d秒到8点", hour, minute, second);
        AntiLogger.logWarn("anti_addiction", msg);
    }

    private void showRestrictionDialog(AntiDialogs dialogs) {
        BaseAntiDialog restrictionDialog = dialogs.showMinorTimeLimitDialog();
        // A null result leaves the earlier stored dialog in place.
        if (restrictionDialog != null) {
            this.restrictionDialog = restrictionDialog;
        }
    }

    private void startCountdown(int durationSecond) {
        // Cancels the previous countdown so that two timers never write remainingSeconds at the
        // same time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        this.remainingSeconds = durationSecond;

        // Counts down durationSecond seconds in one-second steps; the long literal keeps the
        // product from overflowing int.
        countDownTimer = new CountDownTimer(durationSecond * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down from the tick's milliseconds.
                remainingSeconds = (int) (millisUntilFinished / 1000);
                int minutes = remainingSeconds / 60;
                // Both branches give the same value, since remainingSeconds % 60 equals
                // remainingSeconds when minutes is 0.
                int secondsInMinute = minutes == 0 ? remainingSeconds : remainingSeconds % 60;
                // Example: at 125 s the seconds part is 5 and nothing happens; at 120 s it is 0,
                // so "2 minutes 0 seconds" is logged and 120 is saved.
                if (secondsInMinute % 10 == 0) {
                    AntiLogger.logInfo(
                            "anti_addiction",
                            String.format(Locale.CHINA, "游戏时间倒计时，还剩 %d分钟 %d秒", minutes, secondsInMinute)
                    );
                    AntiAddictionStore.getInstance().setMinorLimit(remainingSeconds);
                }
            }

            @Override
            public void onFinish() {
                AntiLogger.logWarn("anti_addiction", "游戏时间倒计时结束，进入未成年人限制时间");
                onTimeExhausted();
            }
        };

        countDownTimer.start();

        AntiLogger.logWarn("anti_addiction", "开始倒计时，允许的游戏时间 ： " + durationSecond + "秒");
    }

    /**
     * 时间消耗完毕，可以弹弹框
     */
    private void onTimeExhausted() {
        // Resets the stored limit and then opens the limit dialog.
        AntiAddictionStore.getInstance().resetMinorLimit();

        AntiAddictionTimerManager.getInstance().getDialogs().showMinorTimeLimitDialog();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    public static boolean isCurfewHour(int hourOfDay) {
        return hourOfDay == CURFEW_START_HOUR;
    }

    private boolean isFreePlayDay(int dayOfWeek) {
        // Friday, Saturday and Sunday are the free play days.
        return dayOfWeek == Calendar.FRIDAY ||
                dayOfWeek == Calendar.SATURDAY ||
                dayOfWeek == Calendar.SUNDAY;
    }
}
