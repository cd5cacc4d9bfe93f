package unnamed

import com.base.AppCore
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject

/**
 * The app's one analytics reporter: logs each event and hands it, with its properties, to UMeng's
 * MobclickAgent.
 */
object StatsReporter {
    @JvmStatic
    @JvmOverloads
    fun reportEvent(event: String, properties: JSONObject? = null) {
        AppLogger.info("event $event ${properties ?: ""}")
        val values = HashMap<String, Any>()
        properties?.keys()?.forEach { values[it] = properties.get(it) }
        MobclickAgent.onEventObject(AppCore.getAppContext(), event, values)
    }

    /** The keep-alive notification was shown. */
    @JvmStatic
    fun reportNotification() = reportEvent(AnalyticsEventNames.residentInformEvent)
}
