/*
 * Tests the SDK helpers in their own package: ToastHelper's one-toast gate, BaseJsonRequest's
 * reply decryption and mapping, CallbackHub's de-duplicated callbacks, PrefsAccess, and
 * BaseResponse's success flag. It extends SdkTestBase to get the started SDK and the mock server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.obraren.antiaddictionsdk.SdkTestBase;
import com.obraren.antiaddictionsdk.net.decode.GameAccountLoginResponse;
import com.obraren.sceneadsdk.base.net.RequestCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SdkHelpersTest extends SdkTestBase {

    @Test
    public void toastHelperShowsOneMessageAtATime() {
        ToastHelper toasts = ToastHelper.getInstance();
        toasts.show("first");
        toasts.show("second");
        // The second message is dropped while the first toast's view counts as attached, so only
        // one toast is made.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("first", ShadowToast.getTextOfLatestToast());

        // Reporting the view as detached opens the gate, so "third" shows at once.
        toasts.onViewDetachedFromWindow(null);
        toasts.show("third");
        assertEquals("third", ShadowToast.getTextOfLatestToast());

        // Robolectric never attaches a toast's view: once its time is up, the next message shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        toasts.show("fourth");
        assertEquals("fourth", ShadowToast.getTextOfLatestToast());
    }

    /** A reply cipher that only renames the token field. */
    static class RenamingRequest extends BaseJsonRequest<GameAccountLoginResponse> {
        @Override
        protected Decoder getEncoder() {
            return null;
        }

        @Override
        protected Decoder getDecryptor() {
            // Renames the field in the raw reply text before parsing, so the reply maps to a
            // GameAccountLoginResponse whose token is "tok".
            return data -> data.replace("secret", "token");
        }
    }

    @Test
    public void jsonRequestMapsTheDecryptedReply() throws Exception {
        respond("{\"secret\":\"tok\"}");
        List<String> results = new ArrayList<>();
        // Appends "reply" to the base URL. The mock server answers with the queued body whatever
        // the path.
        new RenamingRequest().requestJson(app, System.getProperty("sceneadsdk.baseUrl") + "reply", "{}",
                new RequestCallback<GameAccountLoginResponse>() {
                    @Override
                    public void onSuccess(GameAccountLoginResponse response) {
                        results.add(response.getToken());
                    }

                    @Override
                    public void onFail(String message) {
                        results.add("failed");
                    }
                });
        waitFor(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("tok"), results);
    }

    @Test
    public void callbackHubNotifiesEachCallbackOnceUntilCleared() {
        List<String> calls = new ArrayList<>();
        CallbackHub.Callback callback = () -> calls.add("event");
        CallbackHub hub = CallbackHub.getInstance();
        // Adding the same callback twice and adding null still produce exactly one call on notify.
        hub.addCallback(callback);
        hub.addCallback(callback);
        hub.addCallback(null);
        hub.notifyCallbacks();
        assertEquals(Collections.singletonList("event"), calls);
        // After clearing, notifying calls nothing, and the count stays at 1.
        hub.clearCallbacks();
        hub.notifyCallbacks();
        assertEquals(1, calls.size());
    }

    @Test
    public void prefsAccessWritesAndReadsStrings() {
        // Writes the map into the named preferences file. Reading a missing key returns the
        // default passed in.
        PrefsAccess.writePrefs(app, "prefs", Collections.singletonMap("key", "value"));
        assertEquals("value", PrefsAccess.readPref(app, "prefs", "key", "none"));
        assertEquals("none", PrefsAccess.readPref(app, "prefs", "other", "none"));
    }

    @Test
    public void baseResponseSucceedsOnlyForRetZero() {
        Gson gson = new Gson();
        // isSuccess reads resp_common.ret and is true for 0 and false for 1.
        assertTrue(gson.fromJson("{\"resp_common\":{\"ret\":0}}", BaseResponse.class).isSuccess());
        assertFalse(gson.fromJson("{\"resp_common\":{\"ret\":1}}", BaseResponse.class).isSuccess());
    }
}
