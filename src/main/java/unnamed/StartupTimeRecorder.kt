package unnamed

/**
 * Start-up timestamps (ms): the process start (set by AppCore), the splash ad request and fill.
 */
object StartupTimeRecorder {
    var appStartTime = 0L
    var splashRequestTime = 0L
    var splashFillTime = 0L
}
