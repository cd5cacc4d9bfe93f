/*
 * Covers play-time limits for minors: the countdown from a saved limit to the time-limit dialog,
 * and the check made before the timer starts. It also covers the host's three limit dialogs and
 * the per-day minor total kept in shared preferences. SdkTestBase puts the local hour at 12, and
 * atHour moves it where a test needs another hour.
 */
package com.obraren.antiaddictionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;
import java.util.Collections;

import unnamed.AntiAddictionHostImpl;
import unnamed.AntiAddictionStore;
import unnamed.AntiAddictionTimerManager;

public class MinorLimitTest extends SdkTestBase {

    /**
     * Reads the message text of whichever limit dialog is showing now.
     */
    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void minorCountdownEndsInTheTimeLimitDialog() {
        // The saved limit of 30 reads 10 after 20 seconds of play, so getMinorLimit counts down by
        // the elapsed seconds. Eleven more seconds take it past zero and bring up the minor
        // time-limit dialog.
        AntiAddictionStore.getInstance().saveLoginUser("kid", "tok", "dev", 30, false);
        AntiAddictionTimerManager.getInstance().start(new AntiAddictionHostImpl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(shownDialog());
        assertEquals(10, AntiAddictionStore.getInstance().getMinorLimit());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Dialog dialog = shownDialog();
        assertEquals(app.getString(R.string.module_anti_addiction_dialog_time_limit_minor), text(dialog));
        click(dialog, R.id.btn_exit);
        assertEquals(Collections.singletonList("exit"), events);
    }

    @Test
    public void minorWithoutTimeLeftIsStoppedAtOnceExceptInThePlayHour() {
        // At hour 12, a minor with a limit of 0 counts as limited now. At hour 20
        // isMinorLimitedNow is false, yet starting the timer still shows the minor time-limit
        // dialog because no time is left.
        AntiAddictionStore.getInstance().saveLoginUser("kid", "tok", "dev", 0, false);
        assertTrue(AntiAddictionTimerManager.getInstance().isMinorLimitedNow());
        atHour(20);
        assertFalse(AntiAddictionTimerManager.getInstance().isMinorLimitedNow());
        AntiAddictionTimerManager.getInstance().start(new AntiAddictionHostImpl());
        assertEquals(app.getString(R.string.module_anti_addiction_dialog_time_limit_minor), text(shownDialog()));

        // Saving an adult with the same zero limit replaces the minor, and the check no longer
        // limits.
        AntiAddictionStore.getInstance().saveLoginUser("adult", "tok", "dev", 0, true);
        assertFalse(AntiAddictionTimerManager.getInstance().isMinorLimitedNow());
    }

    @Test
    public void eachLimitDialogTellsWhyPlayStops() {
        // Each row pairs a selector for one host method with the string id its dialog must show. A
        // fresh host is built per row, and it must then report a dialog showing.
        int[][] cases = {
                {0, R.string.module_anti_addiction_dialog_time_limit_normal},
                {1, R.string.module_anti_addiction_dialog_time_limit_holiday},
                {2, R.string.module_anti_addiction_dialog_night_limit}};
        for (int[] c : cases) {
            AntiAddictionHostImpl host = new AntiAddictionHostImpl();
            if (c[0] == 0) {
                host.showNormalTimeLimitDialog();
            } else if (c[0] == 1) {
                host.showHolidayTimeLimitDialog();
            } else {
                host.showNightLimitDialog();
            }
            assertEquals(app.getString(c[1]), text(shownDialog()));
            assertTrue(host.isAnyDialogShowing());
        }
    }

    @Test
    public void minorGameTimeAddsUpPerDay() {
        AntiAddictionStore store = AntiAddictionStore.getInstance();
        // addMinorGameTime returns today's running total: 1000, then 1000 + 2000 = 3000.
        assertEquals(1000, store.addMinorGameTime(1000));
        assertEquals(3000, store.addMinorGameTime(2000));
        int day = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR);
        // The stored value has the form "<day of year>_<total>". Writing another day with 5000
        // makes the next add start again from zero and return 1000. On day 1, day 2 is written so
        // that the day still differs from today.
        app.getSharedPreferences("scene_adk_anti_addiction", 0).edit()
                .putString("key_minor_total_game_time", (day == 1 ? 2 : day - 1) + "_5000").commit();
        assertEquals(1000, store.addMinorGameTime(1000));
    }
}
