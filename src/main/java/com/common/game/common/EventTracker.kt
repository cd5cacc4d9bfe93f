/*
 * Builds key-value JSON for ad and start-page events and hands each object to StatsReporter under
 * a name from AnalyticsEventNames. Shown and clicked ads share the field set built by exposure, so
 * both events carry the same five fields.
 */
package com.common.game.common

import org.json.JSONObject
import unnamed.AnalyticsEventNames
import unnamed.AppFieldNames
import unnamed.StatsReporter

/**
 * The ad events of the start page (result, exposure, click) and its start-up stages, reported
 * through the one analytics reporter.
 */
object EventTracker {
    /** status: 1 shown, 0 failed. */
    fun trackAdResult(adType: Int, place: String, positionId: String, status: Int) {
        // A failed load sends status 0 together with the ad type, place and position id.
        report(AnalyticsEventNames.appSceneAdResultEvent, AppFieldNames.appAdType to adType, AppFieldNames.adPlace to place,
            AppFieldNames.appSceneaddId to positionId, AppFieldNames.appAdstatus to status)
    }

    fun trackAdShow(name: String, address: String, type: Int, positionId: String, index: Int) {
        report(AnalyticsEventNames.appExposureEvent, *exposure(name, address, type, positionId, index))
    }

    fun trackAdClick(name: String, address: String, type: Int, positionId: String, index: Int) {
        report(AnalyticsEventNames.appExposureClickEvent, *exposure(name, address, type, positionId, index))
    }

    fun trackSplashStage(stage: String) {
        report(AnalyticsEventNames.launcherTraceEvent, AppFieldNames.launcherTraceScene to stage)
    }

    /**
     * It is an array so callers can spread it into report's vararg with *.
     */
    private fun exposure(name: String, address: String, type: Int, positionId: String, index: Int) = arrayOf<Pair<String, Any>>(
        AppFieldNames.appExposureName to name, AppFieldNames.appExposureAddress to address, AppFieldNames.appExposureType to type,
        AppFieldNames.appSceneaddId to positionId, AppFieldNames.appExposureIndex to index
    )

    private fun report(event: String, vararg values: Pair<String, Any>) {
        // mapOf keeps the last pair for a repeated key, so two values under one field name leave
        // only the later one.
        StatsReporter.reportEvent(event, JSONObject(mapOf(*values)))
    }
}
