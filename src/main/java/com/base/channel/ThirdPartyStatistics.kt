package com.base.channel

import org.json.JSONObject
import unnamed.StatsReporter

/**
 * Handed to the ad SDK, which reports its own events through it to the app's analytics.
 */
class ThirdPartyStatistics {
    fun onEvent(event: String, properties: JSONObject?) = StatsReporter.reportEvent(event, properties)
}
