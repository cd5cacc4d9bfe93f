/*
 * Checks that the manager, once the shared setup has initialised it, tracks the foreground
 * activity, and that the tourist play total only grows while that activity is resumed. It also
 * checks that the login status and the three message getters follow what the store holds. The
 * tests read the tourist total through addTouristGameTime(0), which adds nothing and returns the
 * current total.
 */
package com.obraren.antiaddictionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.antiaddictionsdk.api.AntiAddictionController;
import com.obraren.antiaddictionsdk.api.AntiAddictionManager;

import org.junit.Test;

import java.time.Duration;

import unnamed.AntiAddictionHostImpl;
import unnamed.AntiAddictionStore;
import unnamed.AntiAddictionTimerManager;

public class AntiAddictionManagerTest extends SdkTestBase {

    @Test
    public void initTracksTheActivityAndPausesThePlayTimerInTheBackground() {
        assertSame(activity, AntiAddictionManager.getInstance().getCurrentActivity());
        AntiAddictionStore store = AntiAddictionStore.getInstance();
        store.startTourist();
        AntiAddictionTimerManager.getInstance().start(new AntiAddictionHostImpl());
        // Idling runs the first tick the timer posts, and the total then reads 10 000.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10_000, store.addTouristGameTime(0));

        // Pausing and stopping the only activity sends the app to the background. Five idle
        // minutes later the total must be unchanged, so the timer is held while no activity is
        // started.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(10_000, store.addTouristGameTime(0));

        // Starting and resuming the activity brings the timer back, and ten more seconds push the
        // total past 10 000.
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(store.addTouristGameTime(0) > 10_000);
    }

    @Test
    public void loginStatusPrefersLoginOverTouristAndGatesTheMessages() {
        // The status is 0 with nobody, 1 for a tourist and 2 with a saved login. A saved login
        // outranks the running tourist session, and clearing it drops straight to 0 even though a
        // tourist session was started.
        AntiAddictionController manager = AntiAddictionManager.getInstance();
        AntiAddictionStore store = AntiAddictionStore.getInstance();
        assertEquals(0, manager.getLoginStatus());
        store.startTourist();
        assertEquals(1, manager.getLoginStatus());
        // With only a tourist, the message getters return null.
        assertNull(manager.getLimitedMessage());
        // After the save, the limited, notice and reminder messages return the saved name, token
        // and device id in that order.
        store.saveLoginUser("user", "token", "device", 90, true);
        assertEquals(2, manager.getLoginStatus());
        assertEquals("user", manager.getLimitedMessage());
        assertEquals("token", manager.getNoticeMessage());
        assertEquals("device", manager.getReminderMessage());
        store.clearLoginUser();
        assertEquals(0, manager.getLoginStatus());
        assertNull(manager.getNoticeMessage());
    }
}
