/*
 * Receives the scene SDK's keep-alive notification callbacks: if__3 reports a statistic, and the
 * other two do nothing.
 */
package com.base.channel

import unnamed.StatsReporter

class NotificationListener : com.obraren.sceneadsdk.keeplive.int_.do_ {
    override fun if__3(title: String, content: String) {
        StatsReporter.reportNotification()
    }

    override fun do__3(title: String, content: String) {}
    override fun do__4(jumpUrl: String) {}
}
