package com.base.channel

import android.content.pm.PackageManager
import com.base.AppCore

/**
 * The build's channel: its name (the manifest's UMENG_CHANNEL meta-data, "" when none), whether it
 * is a channel build (the manifest's CHANNEL_BUILD meta-data until setChannel) and the flags the
 * shield config or the app sets.
 */
object ChannelConfig {
    val channel: String by lazy {
        metaData()?.get("UMENG_CHANNEL")?.toString() ?: ""
    }

    /** UMeng takes the same channel name. */
    val umengChannel: String get() = channel

    private var channelBuild: Boolean? = null

    fun isChannel(): Boolean = channelBuild ?: metaData()?.getBoolean("CHANNEL_BUILD") ?: false

    private fun metaData() = AppCore.getAppContext().let {
        it.packageManager.getApplicationInfo(it.packageName, PackageManager.GET_META_DATA).metaData
    }

    fun setChannel(isChannel: Boolean) {
        channelBuild = isChannel
    }

    /** Ads shielded (the shield config's advertShield). */
    var shieldEnabled = false

    /** Market audit: the app shows its audit state (phoneid is sent blank). */
    var auditEnabled = false

    val isMarketAudit: Boolean get() = auditEnabled

    var storeCheckHide = false

    var configLoaded = false

    val config = ShieldConfig()

    var appKey = ""

    /** Gate of the SDKs' full start (UMeng, Bugly, lock screen). */
    var isEnabled = true

    class ShieldConfig {
        private var reported = false

        fun setAdvertShield(shield: Boolean) {
            shieldEnabled = shield
        }

        /** Whether the shield config was reported already; the first call marks it reported. */
        fun isReported(): Boolean {
            val wasReported = reported
            reported = true
            return wasReported
        }
    }
}
