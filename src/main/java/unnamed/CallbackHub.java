/*
 * Process-wide singleton list of no-argument callbacks; notifyCallbacks invokes each one in
 * registration order, on the calling thread, under the hub's lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CallbackHub {

    /**
     * 静态内部类实现单例模式
     */
    private static final class SingletonHolder {
        /**
         * Created on the first getInstance call, and class initialization makes this creation
         * thread-safe.
         */
        private static final CallbackHub INSTANCE = new CallbackHub();
    }

    private CallbackHub() {

    }

    public static CallbackHub getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public interface Callback {
        void onEvent();
    }

    private List<Callback> callbacks = new ArrayList<>();

    /**
     * 通知 CallbackHub 管理下的所有 Callback 事件回调。
     */
    public synchronized void notifyCallbacks() {
        // Callbacks run while the list is being iterated, so they must not add or clear callbacks.
        for (Callback callback : callbacks) {
            if (callback != null) {
                callback.onEvent();
            }
        }
    }

    /**
     * 向 CallbackHub 添加一个 Callback，在事件触发时，CallbackHub 可通知到 callbacks.
     */
    public synchronized void addCallback(Callback callback) {
        if (callback == null) {
            return;
        }
        // Duplicates by equals are skipped, so a callback registered twice still runs only once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * 清空所有已添加的 Callback。
     */
    public synchronized void clearCallbacks() {
        callbacks.clear();
    }
}
