/*
 * Shows one shared short Toast and drops further show calls while it is up. The shown flag is set
 * by show and by the view's attach callback, and cleared on detach or by a check two seconds after
 * show if the view never attached.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class ToastHelper implements View.OnAttachStateChangeListener {

    private final Toast toast;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean shown;
    private static ToastHelper instance;

    private ToastHelper() {
        toast = Toast.makeText(SceneAdSdk.getApplication(), "", Toast.LENGTH_SHORT);
        toast.getView().addOnAttachStateChangeListener(this);
    }

    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }
        }

        return instance;
    }

    public synchronized void show(String text) {
        // A call while a toast is up is dropped, not queued: show("b") during "a" shows nothing.
        if (shown) {
            return;
        }

        shown = true;
        toast.setText(text);
        toast.show();
        // A view still not attached when a short toast's time is up never shows (toasts blocked, app
        // in the background), and no detach would clear the flag.
        handler.removeCallbacksAndMessages(null);
        // Earlier checks were just removed, so an old check can't clear the flag before this toast
        // attaches.
        handler.postDelayed(() -> {
            if (!toast.getView().isAttachedToWindow()) {
                shown = false;
            }
        }, 2000);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        LogUtils.logi("toast_helper", "Toast onViewAttachedToWindow");
        shown = true;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        LogUtils.logi("toast_helper", "Toast onViewDetachedFromWindow");
        shown = false;
    }
}
