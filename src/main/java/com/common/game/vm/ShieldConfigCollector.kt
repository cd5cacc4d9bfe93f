/*
 * Writes a shield config response into the global ChannelConfig and then sets
 * MainViewModel.needGoHome. A null response falls back to shielding adverts and setting
 * storeCheckHide; in both cases configLoaded and needGoHome become true. Only a non-null response
 * is sent on as a stats event, and only on API 26 or newer when isReported is false.
 */
package com.common.game.vm

import android.os.Build
import com.base.channel.ChannelConfig
import com.common.game.data.model.ShieldConfigResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONException
import org.json.JSONObject
import unnamed.StatsReporter

class ShieldConfigCollector(private val model: MainViewModel) : FlowCollector<ShieldConfigResponse.Bean?> {
    override suspend fun emit(value: ShieldConfigResponse.Bean?) {
        if (null == value) {
            ChannelConfig.config.setAdvertShield(true)
            ChannelConfig.storeCheckHide = true
            ChannelConfig.configLoaded = true
            model.needGoHome.set(true)
            return
        }
        ChannelConfig.config.setAdvertShield(value.advertShield)
        ChannelConfig.storeCheckHide = value.storeCheckHide
        ChannelConfig.configLoaded = true
        model.needGoHome.set(true)
        // Stats reporting is skipped below Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        if (ChannelConfig.config.isReported()) {
            return
        }
        val json = JSONObject()
        try {
            json.put("success", true)
            json.put("storeCheckHide", value.storeCheckHide)
            json.put("advertShield", value.advertShield)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        StatsReporter.reportEvent("launcher_advertShield_response", json)
    }
}
