/*
 * Tests the tourist trial entered from the forced-login dialog: the one-hour play timeout and the
 * limit on how many times a trial may be started. When the timeout dialog appears, onTimeout is
 * reported, which records "tourist". The dialog's exit button calls the tourist hook, which
 * records "exit", and its register button leads to login.
 */
package com.obraren.antiaddictionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.obraren.antiaddictionsdk.api.AntiAddictionManager;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import unnamed.AntiAddictionStore;

public class TouristModeTest extends SdkTestBase {

    /**
     * With forced login set, the login dialog offers tourist mode. The second click, on the dialog
     * that follows, starts the tourist session, after which the status reads 1.
     */
    private void enterTouristMode() {
        AntiAddictionManager.getInstance().setForceLogin(true);
        AntiAddictionManager.getInstance().showLoginDialog(callback);
        click(shownDialog(), R.id.btn_tourist_mode);
        click(shownDialog(), R.id.btn_tourist_go_login);
    }

    @Test
    public void touristPlaysAnHourThenTheTimeoutDialogOffersExit() {
        enterTouristMode();
        assertEquals(1, AntiAddictionManager.getInstance().getLoginStatus());
        // After 59 minutes no dialog is shown, and one more minute brings the timeout dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        assertNull(shownDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        click(shownDialog(), R.id.btn_tourist_exit);
        assertEquals(Arrays.asList("tourist", "exit"), events);
    }

    @Test
    public void fifteenStartsEndTheTrialAtOnceAndRegisterLeadsToLogin() {
        // Fourteen earlier starts plus the one made in enterTouristMode make fifteen. That ends
        // the trial at once with the timeout dialog.
        for (int i = 0; i < 14; i++) {
            AntiAddictionStore.getInstance().startTourist();
        }
        enterTouristMode();
        Dialog timeout = shownDialog();
        assertNotNull(timeout.findViewById(R.id.btn_tourist_go_register));
        click(timeout, R.id.btn_tourist_go_register);
        Dialog login = shownDialog();
        assertNotNull(login.findViewById(R.id.btn_login));
        // The timer stopped at the limit: another interval brings no second timeout dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertSame(login, shownDialog());
    }
}
