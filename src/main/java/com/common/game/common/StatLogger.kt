/*
 * Wraps StatsReporter under three fixed event names. Each call sends a JSON object with a single
 * field that holds the given string.
 */
package com.common.game.common

import org.json.JSONObject
import unnamed.AnalyticsEventNames
import unnamed.AppFieldNames
import unnamed.StatsReporter

/**
 * The app's events, page views and start-up milestones, reported through the one analytics
 * reporter.
 */
object StatLogger {
    fun logEvent(name: String) {
        StatsReporter.reportEvent(AnalyticsEventNames.cdUserBehaviorEvent, JSONObject().put(AppFieldNames.cdUser, name))
    }

    fun logPageView(page: String) {
        StatsReporter.reportEvent(AnalyticsEventNames.appViewScreenEvent, JSONObject().put(AppFieldNames.appPageTitle, page))
    }

    fun logMilestone(step: String) {
        StatsReporter.reportEvent(AnalyticsEventNames.jlNewOneFunnelEvent, JSONObject().put(AppFieldNames.activity, step))
    }
}
