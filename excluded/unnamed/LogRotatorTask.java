/*
 * Runnable that trims the owner's logs on a background thread and records any Exception through
 * ErrorLogger instead of letting it end the thread.
 */
package unnamed;

final class LogRotatorTask implements Runnable {
    final LogRotator owner;

    LogRotatorTask(LogRotator logRotator) {
        this.owner = logRotator;
    }

    @Override
    public final void run() {
        try {
            this.owner.trimOldLogs();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
}
