/*
 * Checks start-up in two stages. freshStart clears static state and reruns the application's
 * onCreate, which must already hand channel values to SceneAdSdk and pre-initialise UMConfigure.
 * Launching MainActivity with privacy consent stored must then complete the full SDK start. Each
 * test reads its results from static fields of SceneAdSdk, UMConfigure, PlatformConfig,
 * MobclickAgent and Bugly, so the reset must run before every test or earlier tests leak into
 * later ones.
 */
package com.base

import android.app.Application
import com.base.channel.ChannelActivity
import com.base.channel.ChannelConfig
import com.base.channel.ChannelSettings
import com.base.channel.SdkInitializer
import com.base.net.NetClient
import com.base.util.MmkvStore
import com.common.game.ui.activity.MainActivity
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.tencent.bugly.Bugly
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import unnamed.StartupTimeRecorder

/** SDK start-up from AppCore's start and the launcher's full start after consent, and the keep-alive notification listener. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** Clears the once-per-process flags that earlier tests set, then starts the app again. */
    @Before
    fun freshStart() {
        // Without clearing these flags, the start in the second and later tests would be skipped
        // and the assertions would see leftovers.
        for (flag in listOf("sdkInitDone", "umengInitDone", "buglyInitDone")) {
            ReflectionHelpers.setStaticField(SdkInitializer::class.java, flag, false)
        }
        ReflectionHelpers.setStaticField(SceneAdSdk::class.java, "initialized", false)
        ReflectionHelpers.setStaticField(SceneAdSdk::class.java, "params", null)
        // Starts from an empty uuid, so the test can check that start-up supplies a non-empty one.
        AppCore.setUuid("")
        // Starts enabled, so the full start turning it off can be observed.
        SceneAdSdk.lockScreen().setEnable(true)
        UMConfigure.initDone = false
        PlatformConfig.wxFileProvider = null
        MobclickAgent.events.clear()
        Bugly.applicationContext = null
        ReflectionHelpers.setStaticField(Bugly::class.java, "a", false)
        app.onCreate()
    }

    @Test
    fun appCorePreStartsThenFullStartRunsEverySdk() {
        assertTrue(app is AppCore)
        // appStartTime must have been recorded during onCreate within the last minute; a leftover
        // 0 would give a huge difference and fail.
        assertTrue(System.currentTimeMillis() - StartupTimeRecorder.appStartTime in 0..60_000)
        val params = SceneAdSdk.getParams()
        // Only pins which ChannelSettings or ChannelConfig value lands under each key, with the
        // keys matched as given.
        assertEquals(ChannelSettings.channelCode, params.value("this__2"))
        assertEquals(ChannelConfig.channel, params.value("catch__2"))
        assertEquals(ChannelSettings.bannerSlotId, params.value("for__5"))
        assertTrue(UMConfigure.preInitDone)
        assertEquals(ChannelSettings.statisticsKey, UMConfigure.appKey)
        assertEquals("official", UMConfigure.channel)
        assertTrue(AppCore.getSceneSdkUuid().isNotEmpty())

        // Points NetClient at a closed local address, so network calls made during the full start
        // fail fast instead of reaching a real host.
        System.setProperty(NetClient.BASE_URL_SETTING, "http://127.0.0.1:9/")
        // Stored consent lets the launcher run the full start rather than wait for the user to
        // agree.
        MmkvStore.putBoolean(ChannelActivity.KEY_PRIVACY_AGREED, true)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Drives the activity through its whole lifecycle, so the full start and the teardown code
        // both run.
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().pause().stop().destroy()
        assertTrue(SceneAdSdk.isInitialized())
        assertTrue(MobclickAgent.events.contains("launcher_scenesdk_init"))
        assertNotNull(Bugly.applicationContext)
        // The full start turns the lock screen off, reversing the true set in freshStart.
        assertFalse(SceneAdSdk.lockScreen().isEnable)
        // The WeChat file provider may be set later than the activity calls, so the test polls for
        // up to 5 seconds in 20 ms steps before checking the UMeng and WeChat values.
        val end = System.currentTimeMillis() + 5000
        while (PlatformConfig.wxFileProvider == null && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(UMConfigure.initDone)
        assertEquals(ChannelSettings.weixinAppId, PlatformConfig.weixinAppId)
        assertEquals("com.base.fileprovider", PlatformConfig.wxFileProvider)
        assertTrue(MobclickAgent.catchUncaughtExceptions)
    }

    @Test
    fun uuidKeptExceptForChannel3OrAnEmptyOne() {
        // The uuid callback replaces the stored uuid only for a non-empty value from a channel
        // other than 3. Here channel 3 and an empty value both leave "kept", while channel 2 with
        // "new" replaces it.
        val callback = SceneAdSdk.getParams().uuidCallback
        AppCore.setUuid("kept")
        callback.onUuid(3, "other")
        callback.onUuid(1, "")
        assertEquals("kept", AppCore.getSceneSdkUuid())
        callback.onUuid(2, "new")
        assertEquals("new", AppCore.getSceneSdkUuid())
    }

    @Test
    fun initRunsOncePerProcess() {
        val initializer = SdkInitializer()
        // The first call creates the params. The two later calls, with either flag value, must
        // leave that same instance in place.
        initializer.initSdk(app, false)
        val params = SceneAdSdk.getParams()
        initializer.initSdk(app, true)
        initializer.initSdk(app, false)
        assertSame(params, SceneAdSdk.getParams())
    }

    @Test
    fun fullStartSkippedWhileChannelDisabled() {
        SceneAdSdk.lockScreen().setEnable(true)
        // With the channel disabled, neither disableLockScreen nor onUserIdSet may turn the lock
        // screen off. The finally block restores the flag so other tests see the channel enabled.
        ChannelConfig.isEnabled = false
        try {
            SdkInitializer().disableLockScreen(app)
            SdkInitializer().onUserIdSet(app, "u")
            assertTrue(SceneAdSdk.lockScreen().isEnable)
        } finally {
            ChannelConfig.isEnabled = true
        }
        // Once the channel is enabled again, onUserIdSet alone turns the lock screen off.
        SdkInitializer().onUserIdSet(app, "u")
        assertFalse(SceneAdSdk.lockScreen().isEnable)
    }

    @Test
    fun keepAliveNotificationShownIsReported() {
        val listener = SceneAdSdk.getParams().notificationListener
        val count = MobclickAgent.events.size
        // Calling do__3 must report nothing, while if__3 must report the resident_inform event.
        listener.do__3("t", "c")
        assertEquals(count, MobclickAgent.events.size)
        listener.if__3("t", "c")
        assertEquals("resident_inform", MobclickAgent.events.last())
    }
}
