/*
 * Starts the scene ad SDK, Umeng analytics and Bugly crash reporting, using values from
 * ChannelSettings and ChannelConfig. Each full initialization is guarded by a flag in the
 * companion object, so a repeat call in the same process returns early. Umeng and Bugly are also
 * skipped while ChannelConfig.isEnabled is false. initSdk and initUmeng take an isPreInit switch:
 * the pre-init branch never sets a flag and can run any number of times, while the full branch
 * sets its flag. buildSceneParams collects every setting into one SceneAdParams, which both SDK
 * calls use.
 */
package com.base.channel

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import com.base.AppCore
import com.base.net.NetClient
import com.base.util.DebugMode
import com.base.util.RequestHeaderBuilder
import com.google.gson.Gson
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.umcrash.UMCrash
import com.obraren.sceneadsdk.adcore.core.SceneAdParams
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.StatsReporter

class SdkInitializer : ChannelInitializer {

    override fun initSdk(application: Application, isPreInit: Boolean) {
        // This check comes before the isPreInit branch, so once full init has happened, even a
        // pre-init call returns at once.
        if (sdkInitDone) return
        if (isPreInit) {
            //预初始化
            SceneAdSdk.preInit(application, buildSceneParams(application))
        } else {
            // The flag is set before SceneAdSdk.init runs, so a repeat call returns even if this
            // one throws.
            sdkInitDone = true
            StatsReporter.reportEvent("launcher_scenesdk_init")
            SceneAdSdk.init(application, buildSceneParams(application))
        }
    }

    /**
     * Plain values are read from ChannelSettings at call time, so later changes don't reach a
     * params object that is already built. The two lambdas, by contrast, run their bodies only
     * when the SDK invokes them.
     */
    override fun buildSceneParams(application: Application): SceneAdParams {
        return SceneAdParams.builder()
            .do__16(DebugMode.isDebuggable())
            .do__3(if (DebugMode.isDebugEnabled()) 0 else 1)
            .this__2(ChannelSettings.channelCode)
            .catch__2(ChannelConfig.channel)
            .final__2(ChannelSettings.channelTitle)
            .float__2(ChannelSettings.defaultTag)
            .if__3(ChannelSettings.sdkVersion)
            .const__2("")
            .do__7 { noOpCallback() }
            .else__3(false)
            .do__10 { buildExtraParams() }
            .this__3(false)
            .short__2(ChannelSettings.weixinAppId)
            .for__5(ChannelSettings.bannerSlotId)
            .if__5(ChannelSettings.interstitialSlotId)
            .switch__2(ChannelSettings.videoSlotId)
            .continue__2(ChannelSettings.sceneChannelId)
            .public__2(ChannelSettings.adSenderId)
            .transient__2(ChannelSettings.sceneSecret)
            .volatile__2(ChannelSettings.statisticsKey)
            .interface__2(ChannelSettings.sceneAdSecret)
            .import__2(ChannelSettings.sceneImportId)
            .native__2(ChannelSettings.sceneNativeKey)
            .e(ChannelSettings.rsaPublicKey)
            .i(ChannelSettings.sceneVersion)
            .try__3(ChannelSettings.rewardSlotId)
            .catch__3(false)
            .double__2("金币")
            .do__13(ThirdPartyStatistics::class.java)
            .if__4(BeforeLogoutHint::class.java)
            .new__4(true)
            .new__2(ChannelSettings.launcherIcon)
            .case__3(false)
            .new__4(true)
            .if__6(true)
            .long__3(DebugMode.isDebuggable())
            .break__3(true)
            .do__4 { channel: Int, uuid: String ->
                saveUuid(channel, uuid) //保存uuid
            }
            .do__12(NotificationListener())
            .do__17()
    }

    /**
     * Serializes the request header params with Gson and re-parses the text as an org.json
     * JSONObject. It returns null when the JSON text is empty or fails to parse; a null map
     * becomes the text "null", which JSONObject rejects.
     */
    private fun buildExtraParams(): JSONObject? {
        val headerParams = RequestHeaderBuilder.buildParams()
        val json = Gson().toJson(headerParams)
        var params: JSONObject? = null
        if (!TextUtils.isEmpty(json)) {
            try {
                params = JSONObject(json)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return params
    }

    private fun saveUuid(channel: Int, uuid: String) {
        // For example, (1, "abc") stores "abc", while (3, "abc") and (1, "") store nothing.
        if (channel != 3) {
            if (!TextUtils.isEmpty(uuid)) {
                AppCore.setUuid(uuid)
            }
        }
    }

    /**
     * Turns the scene SDK's lock screen off, but only while the channel is enabled.
     */
    override fun disableLockScreen(application: Application) {
        if (ChannelConfig.isEnabled) {
            SceneAdSdk.lockScreen()
                .setEnable(false)
        }
    }


    /**
     * Does the same lock-screen disable as disableLockScreen.
     */
    override fun onUserIdSet(application: Application, value: String) {
        if (ChannelConfig.isEnabled) {
            SceneAdSdk.lockScreen().setEnable(false)
        }
    }


    override fun initUmeng(application: Application, isPreInit: Boolean) {
        try {
            UMConfigure.setLogEnabled(false)
            // Pre-init is tested before the flag, so it runs on every pre-init call, even after
            // full init.
            if (isPreInit) {
                UMConfigure.preInit(
                    application,
                    ChannelSettings.statisticsKey,
                    ChannelConfig.umengChannel
                )
            } else if (umengInitDone || !ChannelConfig.isEnabled) {
                return
            } else {
                // The flag is set synchronously, before the coroutine starts, so a second call
                // made while the coroutine is still running returns at once.
                umengInitDone = true

                // The block runs on the IO dispatcher, so initUmeng returns before Umeng is ready.
                // Exceptions thrown inside the block are not caught by the surrounding try.
                mCoroutineScope.launch {
                    val bundle = Bundle()
                    bundle.putBoolean("enableNativeLog", false)
                    UMCrash.initConfig(bundle)
                    UMConfigure.init(
                        application,
                        ChannelSettings.statisticsKey,
                        ChannelConfig.umengChannel,
                        UMConfigure.DEVICE_TYPE_PHONE,
                        ChannelSettings.sceneAdSecret
                    )
                    // Registers WeChat credentials and the file provider authority for Umeng
                    // sharing, after UMConfigure.init in the same block.
                    PlatformConfig.setWeixin(ChannelSettings.weixinAppId, ChannelSettings.weixinAppSecret)
                    PlatformConfig.setWXFileProvider("com.base.fileprovider")
                    MobclickAgent.setCatchUncaughtExceptions(true)
                    //友盟初始化
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initBugly(application: Application) {
        // Returns early once Bugly has been set up or while the channel is disabled.
        if (buglyInitDone || !ChannelConfig.isEnabled) {
            return
        }
        // Set before Bugly.init, so a second call returns early even if this one throws.
        buglyInitDone = true
        // 获取当前包名
        val packageName = application.packageName
        // 初始化Bugly
        val strategy = CrashReport.UserStrategy(application)
        strategy.appChannel = ChannelConfig.channel //设置渠道
        strategy.appPackageName = packageName  //App的包名
        // The patch listener is registered before Bugly.init runs.
        Beta.betaPatchListener = PatchListener()
        // The app's server setting (NetClient.BASE_URL_SETTING) takes Bugly's reports too.
        System.getProperty(NetClient.BASE_URL_SETTING)?.let { CrashReport.setServerUrl(it) }
        Bugly.init(application, ChannelSettings.buglyAppId, false, strategy)
    }


    /**
     * Intentionally empty; nothing runs at app creation here.
     */
    override fun onAppCreate(application: Application) {

    }

    /**
     * Passed to do__7 as a callback that does nothing.
     */
    private fun noOpCallback() {}

    /**
     * Companion fields, so the flags are shared by every SdkInitializer instance for the life of
     * the process.
     */
    companion object {
        private var preInitDone = false
        private var sdkInitDone = false
        private var buglyInitDone = false
        private var umengInitDone = false

        /**
         * 全局的协程
         */
        private val mCoroutineScope = CoroutineScope(Dispatchers.IO)
    }

}
