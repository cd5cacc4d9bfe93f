/*
 * Drives the login dialog through the public manager against the local mock server from
 * SdkTestBase. It covers account login, the order of the input checks, failure handling, the
 * ID-card register path and the silent re-login of a stored user. Each test queues its server
 * replies before the click that sends the request. The request is answered off the main thread,
 * and waitFor polls until the recorded callback events appear.
 */
package com.obraren.antiaddictionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.obraren.antiaddictionsdk.api.AntiAddictionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.AntiAddictionStore;
import unnamed.ToastHelper;

public class LoginDialogTest extends SdkTestBase {

    /**
     * showLoginDialog returns false when it has to show a dialog. The presence of btn_login marks
     * the account-and-password layout rather than the ID-card one.
     */
    private Dialog openLoginDialog() {
        assertFalse(AntiAddictionManager.getInstance().showLoginDialog(callback));
        Dialog dialog = shownDialog();
        assertNotNull(dialog.findViewById(R.id.btn_login));
        return dialog;
    }

    @Test
    public void accountLoginSendsTheEncodedPayloadAndKeepsTheUser() throws Exception {
        Dialog dialog = openLoginDialog();
        type(dialog, R.id.edt_account, "13800000000");
        type(dialog, R.id.edt_password, "secret");
        click(dialog, R.id.checkbox);
        // The reply is queued before the click because the mock server answers requests in the
        // order they were queued.
        respondLogin("tok", true, 90);
        click(dialog, R.id.btn_login);
        // The callback runs after the background request, so waitFor idles the looper until it has
        // added its event.
        waitFor(() -> !events.isEmpty());

        assertEquals(Collections.singletonList("success tok"), events);
        assertFalse(dialog.isShowing());
        assertEquals(2, AntiAddictionManager.getInstance().getLoginStatus());
        assertEquals("13800000000", AntiAddictionStore.getInstance().getUserName());
        RecordedRequest request = server.takeRequest();
        assertEquals("/commerce_common_service/api/game/account/login2", request.getPath());
        // The credentials travel only inside the encoded "code" field. The account number must not
        // appear in it, and its decoded length is a whole multiple of 256 bytes.
        String code = new org.json.JSONObject(request.getBody().readUtf8()).getString("code");
        assertFalse(code.contains("13800000000"));
        assertEquals(0, android.util.Base64.decode(code, 0).length % 256);
    }

    @Test
    public void loginChecksPrivacyBeforeFieldsAndReportsFailures() throws Exception {
        Dialog dialog = openLoginDialog();
        click(dialog, R.id.btn_login);
        assertEquals(app.getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error),
                ShadowToast.getTextOfLatestToast());

        // ToastHelper lets only one toast show at a time. Reporting its view as detached lets the
        // next message through so the second toast can be read.
        ToastHelper.getInstance().onViewDetachedFromWindow(null);
        click(dialog, R.id.checkbox);
        click(dialog, R.id.btn_login);
        // With privacy accepted but both fields empty, the password error shows and no request
        // reaches the server.
        assertEquals(app.getString(R.string.module_anti_addiction_dialog_login_password_error),
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        type(dialog, R.id.edt_account, "13800000000");
        type(dialog, R.id.edt_password, "wrong");
        // A 500 reply reports failure through the callback, leaves the dialog open for another try
        // and stores no login.
        server.enqueue(new MockResponse().setResponseCode(500));
        click(dialog, R.id.btn_login);
        waitFor(() -> !events.isEmpty());
        assertEquals(Collections.singletonList("failed"), events);
        assertTrue(dialog.isShowing());
        assertEquals(0, AntiAddictionManager.getInstance().getLoginStatus());
    }

    @Test
    public void failedLoginOfALimitedMinorShowsTheNightDialog() throws Exception {
        Dialog login = openLoginDialog();
        // Saves a minor with a limit of 0 before logging in. After the failed login the
        // night-limit dialog appears, and its exit button reaches the tourist hook from setup, so
        // the events read "failed" then "exit".
        AntiAddictionStore.getInstance().saveLoginUser("kid", "tok", "dev", 0, false);
        server.enqueue(new MockResponse().setResponseCode(500));
        type(login, R.id.edt_account, "kid");
        type(login, R.id.edt_password, "pw");
        click(login, R.id.checkbox);
        click(login, R.id.btn_login);
        waitFor(() -> !events.isEmpty());

        Dialog night = shownDialog();
        assertEquals(app.getString(R.string.module_anti_addiction_dialog_night_limit),
                ((TextView) night.findViewById(R.id.tv_content)).getText().toString());
        click(night, R.id.btn_exit);
        assertEquals(Arrays.asList("failed", "exit"), events);
    }

    @Test
    public void idCardModeRegistersThenLogsInWithTheDeviceId() throws Exception {
        // With setDialogShowing(true), the first request gets a 400 reply with an error message.
        // The callback then hears "failed", and an ID-card layout without btn_login is shown.
        AntiAddictionManager.getInstance().setDialogShowing(true);
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"msg\":\"用户不存在\"}"));
        assertFalse(AntiAddictionManager.getInstance().showLoginDialog(callback));
        waitFor(() -> shownDialog() != null);
        Dialog dialog = shownDialog();
        assertNull(dialog.findViewById(R.id.btn_login));
        type(dialog, R.id.edt_account, "张三");
        type(dialog, R.id.edt_card, "11010519491231002X");
        click(dialog, R.id.checkbox);
        // Two replies are queued in request order: an empty object answers the registration, then
        // a login result answers the login that follows it.
        respond("{}");
        respondLogin("card-token", false, 60);
        click(dialog, R.id.btn_register);
        waitFor(() -> events.size() >= 3);

        assertEquals(Arrays.asList("failed", "start", "success card-token"), events);
        // Skips the first recorded request, the one answered with 400. The next two must be
        // register, then login2.
        server.takeRequest();
        assertEquals("/commerce_common_service/api/game/account/register", server.takeRequest().getPath());
        assertEquals("/commerce_common_service/api/game/account/login2", server.takeRequest().getPath());
        assertFalse(dialog.isShowing());
        // The stored adult flag follows the false value in the login reply.
        assertFalse(AntiAddictionStore.getInstance().isAdult());
    }

    @Test
    public void storedUserLogsInSilentlyAndLogoutClearsIt() throws Exception {
        AntiAddictionStore store = AntiAddictionStore.getInstance();
        store.saveLoginUser("user", "old-token", "dev", 90, true);
        respondLogin("new-token", true, 90);
        // A stored user makes showLoginDialog return true and log in again quietly. The new token
        // replaces the old one, no dialog opens and the callback hears nothing.
        assertTrue(AntiAddictionManager.getInstance().showLoginDialog(callback));
        waitFor(() -> "new-token".equals(store.getToken()));
        assertEquals("new-token", store.getToken());
        assertTrue(events.isEmpty());
        assertNull(shownDialog());

        // Setting a login-result listener while logged in brings up a confirmation dialog.
        // Confirming calls the listener and clears the login, so the status falls to 0.
        AntiAddictionManager.getInstance().setLoginResultListener(() -> events.add("logged out"));
        Dialog logout = shownDialog();
        click(logout, R.id.btn_confirm);
        assertEquals(Collections.singletonList("logged out"), events);
        assertEquals(0, AntiAddictionManager.getInstance().getLoginStatus());
    }

    @Test
    public void failedSilentLoginClearsTheStoredUserAndAsksForLogin() throws Exception {
        AntiAddictionStore store = AntiAddictionStore.getInstance();
        store.saveLoginUser("user", "old-token", "dev", 90, true);
        // The silent login fails with a 500 reply. The stored user is cleared, and the account
        // login dialog is shown instead.
        server.enqueue(new MockResponse().setResponseCode(500));
        AntiAddictionManager.getInstance().showLoginDialog(callback);
        waitFor(() -> !store.isLoggedIn());

        assertFalse(store.isLoggedIn());
        assertNotNull(shownDialog().findViewById(R.id.btn_login));
    }
}
