/*
 * Base for the Robolectric tests that start the SDK and drive it through dialogs. The account
 * server is a MockWebServer bound to the port taken from the sceneadsdk.baseUrl property. The SDK
 * is pre-initialised, then the manager, then an activity is created, started and resumed.
 * Callbacks and the tourist exit hook record short strings in events, which tests compare in
 * order. Helpers wait for background replies, find the showing dialog and drive its views, idling
 * the main looper so that posted work runs.
 */
package com.obraren.antiaddictionsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.obraren.antiaddictionsdk.api.AntiAddictionManager;
import com.obraren.antiaddictionsdk.api.EmptyLoginCallback;
import com.obraren.antiaddictionsdk.net.decode.GameAccountLoginResponse;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import unnamed.AntiAddictionStore;
import unnamed.AntiAddictionTimerManager;
import unnamed.ToastHelper;

/**
 * Starts the SDK as the app does, with the account server played by a local server on the port
 * the "sceneadsdk.baseUrl" setting names, and a fresh SDK state for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Started fresh for each test and shut down after it.
     */
    protected MockWebServer server;
    protected Application app;
    protected Activity activity;
    protected ActivityController<Activity> controller;
    /**
     * Filled by the callbacks below and the tourist exit hook. Tests assert on its exact order.
     */
    protected final List<String> events = new ArrayList<>();
    /**
     * Turns each login callback into a short string. A success also carries the reply's token.
     */
    protected final EmptyLoginCallback callback = new EmptyLoginCallback() {
        @Override
        public void onLoginSuccess(GameAccountLoginResponse response) {
            events.add("success " + response.getToken());
        }

        @Override
        public void onLoginFailed(String msg) {
            events.add("failed");
        }

        @Override
        public void onTimeout() {
            events.add("tourist");
        }

        @Override
        public void onRequestStart() {
            events.add("start");
        }
    };

    /** The SDK's singletons outlive a test; each test starts and leaves them unset. */
    @After
    public void resetSdk() throws Exception {
        // Clears the static field named instance in each of these classes by reflection. It runs
        // both after a test and at the start of setup, so a test begins clean even after one that
        // failed midway.
        for (Class<?> type : new Class<?>[]{AntiAddictionManager.class, AntiAddictionStore.class,
                AntiAddictionTimerManager.class, ToastHelper.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Before
    public void startSdk() throws Exception {
        resetSdk();
        server = new MockWebServer();
        String url = System.getProperty("sceneadsdk.baseUrl");
        // The regex keeps the digits between the last colon and a trailing slash, so a value
        // ending in ":8080/" gives 8080. A property without that ending is left unchanged by
        // replaceAll, and parseInt then throws.
        server.start(InetAddress.getByName("127.0.0.1"), Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1")));
        app = RuntimeEnvironment.getApplication();
        // Runs the provider that initialises the process lifecycle owner before the SDK is
        // started.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        SceneAdSdk.preInit(app, SceneAdParams.builder().do__16(true).do__17());
        // The manager is initialised before the activity is built, so it sees that activity's
        // lifecycle from creation on.
        AntiAddictionManager.getInstance().init(app);
        // The limit and tourist dialogs' exit buttons reach this hook, which records "exit".
        AntiAddictionManager.getInstance().setTouristCallback(() -> events.add("exit"));
        // setup() creates, starts and resumes the activity, which becomes the manager's current
        // activity.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Fixes the local hour at noon, so that time-of-day checks do not depend on when the tests
        // run.
        atHour(12);
    }

    @After
    public void stopServer() throws Exception {
        // Destroying the activity and idling for a second lets posted work finish before the
        // server shuts down.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        server.shutdown();
    }

    /** Moves the default time zone so that the local hour now is the given one. */
    protected static void atHour(int hour) {
        int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        // The difference between the wanted hour and the UTC hour is folded into -12..11. For
        // example, with UTC hour 23 and a wanted 12: floorMod(12 - 23 + 12, 24) - 12 = -11, giving
        // GMT-11:00.
        int offset = Math.floorMod(hour - utcHour + 12, 24) - 12;
        // "%+03d" always writes a sign and two digits, so the id reads like GMT+05:00 or
        // GMT-11:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    protected void respond(String body) {
        server.enqueue(new MockResponse().setBody(body).setHeader("Content-Type", "application/json"));
    }

    protected void respondLogin(String token, boolean adult, int limit) {
        respond("{\"token\":\"" + token + "\",\"deviceId\":\"dev\",\"juvenilesPlayGameMaxHour\":" + limit
                + ",\"isAdult\":" + adult + "}");
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 seconds), idling the looper each round so
     * main-thread callbacks run. On timeout it returns quietly, and the caller's assertion reports
     * the failure.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no dialog was shown or the latest one was dismissed. Only the most recent
     * dialog is looked at, so an older dialog still showing is not found.
     */
    protected static Dialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Idles after the click so that dialogs and toasts posted by the click handler are visible to
     * the next assertion.
     */
    protected static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
