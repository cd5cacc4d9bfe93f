package com.base

import android.app.Application
import android.content.Context
import com.base.channel.SdkInitializer
import com.base.push.PushConfig
import com.base.util.MmkvStore
import com.blankj.utilcode.util.Utils
import com.obraren.antiaddictionsdk.api.AntiAddictionManager
import com.tencent.mmkv.MMKV
import unnamed.StartupTimeRecorder

/**
 * The app's Application: holds the process-wide values (context, access token, push client id,
 * the ad SDK's uuid) and starts the store, the utils, the SDKs' pre-start and anti-addiction.
 * The full SDK start waits for privacy consent (ChannelActivity).
 */
class AppCore : Application() {

    override fun onCreate() {
        super.onCreate()
        StartupTimeRecorder.appStartTime = System.currentTimeMillis()
        app = this
        MMKV.initialize(this)
        Utils.init(this)
        // The token MainActivity keeps after a WeChat login.
        accessToken = MmkvStore.getString("access_token")
        PushConfig.restoreClientId()
        val initializer = SdkInitializer()
        initializer.initSdk(this, true)
        initializer.initUmeng(this, true)
        AntiAddictionManager.getInstance().init(this)
    }

    companion object {
        private lateinit var app: AppCore

        @JvmStatic
        fun getAppContext(): Context = app

        @JvmStatic
        fun context(): Context = app

        var accessToken = ""
            private set

        @JvmStatic
        fun setAccessToken(token: String) {
            accessToken = token
        }

        /** Push client id and type, set by PushConfig. */
        var gtCid = ""
        var gtType = 0

        var imei = ""

        private var sceneSdkUuid = ""

        @JvmStatic
        fun setUuid(uuid: String) {
            sceneSdkUuid = uuid
        }

        @JvmStatic
        fun getSceneSdkUuid(): String = sceneSdkUuid
    }
}
