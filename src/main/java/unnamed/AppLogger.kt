package unnamed

import android.util.Log

/**
 * The app's one logger: writes each line to logcat under the tag "AppLogger".
 */
object AppLogger {
    @JvmStatic
    fun info(message: String) {
        Log.i("AppLogger", message)
    }
}
