package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 计时器基类
 */
public abstract class PlayTimer implements TimerControl, Runnable {

    /**
     * Ten seconds between checks; MinorTimer also adds this much play time per check.
     */
    protected static final int DEFAULT_DELAY = 10000;

    private static final int MSG_CHECK = 1;

    private int interval = DEFAULT_DELAY;
    private long delayMillis = 0;
    protected Handler handler;

    private boolean stopped;

    /**
     * Checks run on the main looper, so run() and any dialog it shows execute on the UI thread.
     */
    public PlayTimer() {
        handler = new TimerHandler(Looper.getMainLooper());
    }

    /**
     * 开启计时器
     */
    @Override
    public void start() {
        // A delay set with setDelay applies only to the first check; handleMessage clears it.
        // Starting again after stop() runs the checks again.
        stopped = false;
        if (delayMillis > 0) {
            handler.sendEmptyMessageDelayed(MSG_CHECK, delayMillis);
            AntiLogger.logInfo("anti_addiction", "sendEmptyMessageDelayed " + delayMillis);
        } else {
            handler.sendEmptyMessage(MSG_CHECK);
        }
    }

    /**
     * 停止计时器
     */
    @Override
    public void stop() {
        this.stopped = true;
        handler.removeMessages(MSG_CHECK);
    }

    /**
     * 设置检查间隔，恢复时也按此延迟开始
     *
     * @param millis 间隔毫秒数
     */
    protected void setInterval(int millis) {
        this.interval = millis;
    }

    protected void setDelay(long millis) {
        delayMillis = millis;
    }

    protected final class TimerHandler extends Handler {

        private TimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            //只有第一次启动才有delay
            delayMillis = 0;
            run();
            // Reposting after run() keeps one interval between the end of a check and the next
            // one; a check that stopped the timer posts none.
            if (!stopped) {
                sendEmptyMessageDelayed(MSG_CHECK, interval);
            }
        }
    }

    @Override
    public void resume() {
        // Resume waits one full interval before the next check rather than checking at once.
        if (stopped) {
            return;
        }
        handler.sendEmptyMessageDelayed(MSG_CHECK, interval);
        AntiLogger.logInfo("anti_addiction", "resume timer");
    }

    @Override
    public void pause() {
        handler.removeMessages(MSG_CHECK);
        AntiLogger.logInfo("anti_addiction", "pause timer");
    }
}
