/*
 * Covers MainActivity's less common paths: refusing privacy, channel builds with and without a
 * server shield config, and each login failure message. It also covers the daily install check,
 * results that arrive before the game is ready, the banner height cap and an empty filter result.
 * Tests reuse the harness server and check request counts per path and log reports.
 */
package com.common.game

import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.base.channel.ChannelConfig
import com.base.util.DateTimeUtils
import com.base.util.DimensionHelper
import com.base.util.MmkvStore
import com.common.game.vm.MainViewModel
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkInstaller
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** MainActivity's rules and branches, grouped. */
class MainActivityBranchesTest : GameHarness() {
    /**
     * Server paths the tests answer or count requests on; installStamp is the MmkvStore key
     * holding the last install-check time.
     */
    private val shieldPath = "/callshow-account/api/feature/shieldConfig"
    private val filterPath = "/callshow-account/api/common_filter"
    private val loginPath = "/cdhunt-account/api/user/login/weChat"
    private val installStamp = "sp_show_gdt_install_dialog_time"

    /** First start: the game is ready before the privacy agreement, so the calls that follow reach it. */
    private fun startAndAgree() {
        launch(privacyAgreed = false)
        post(1)
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling after the click lets the work started by the agreement run before the caller
        // checks.
        idle()
    }

    @Test
    fun privacyRefusedLeavesApp() {
        launch(privacyAgreed = false)
        // Refusing finishes the activity and leaves the stored agreement false.
        latestDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
        assertFalse(MmkvStore.getBoolean(com.base.channel.ChannelActivity.KEY_PRIVACY_AGREED))
    }

    @Test
    fun channelBuildTakesShieldConfigFromServerAndReportsItOnce() {
        answer(shieldPath, """{"code":0,"data":{"advertShield":true,"storeCheckHide":false}}""")
        val app = RuntimeEnvironment.getApplication()
        // Setting CHANNEL_BUILD in the package meta-data marks this run as a channel build.
        // storeCheckHide starts true so the test can see the server's false replace it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo.metaData.putBoolean("CHANNEL_BUILD", true)
        ChannelConfig.storeCheckHide = true
        startAndAgree()
        idleUntil { game.told.contains("marketAudit") }
        assertTrue(ChannelConfig.shieldEnabled)
        assertFalse(ChannelConfig.storeCheckHide)
        assertEquals(1, reports("launcher_advertShield_response"))
        // Clearing configLoaded makes the next launch fetch the shield config again. The second
        // request is made, but the response report stays at one because the reported flag survives
        // the relaunch.
        ChannelConfig.configLoaded = false
        launch()
        idleUntil { ChannelConfig.configLoaded }
        assertEquals(2, path(shieldPath).size)
        assertEquals(1, reports("launcher_advertShield_response"))
    }

    @Test
    fun channelBuildWithoutShieldConfigFallsBackToShielded() {
        // No shield answer is registered, so the request gets a 404. The fallback must turn
        // shieldEnabled and storeCheckHide on, mark the config loaded, and log no response report.
        ChannelConfig.setChannel(true)
        ChannelConfig.shieldEnabled = false
        ChannelConfig.storeCheckHide = false
        startAndAgree()
        idleUntil { game.told.contains("marketAudit") }
        assertTrue(ChannelConfig.shieldEnabled && ChannelConfig.storeCheckHide && ChannelConfig.configLoaded)
        assertEquals(0, reports("launcher_advertShield_response"))
    }

    @Test
    fun wechatLoginFailures() {
        launch()
        // Before the package is installed, the only effect is a toast, and the game is told
        // nothing.
        post(1)
        assertEquals(activity.getString(R.string.toast_wechat_not_install), loginToast())
        assertTrue(game.told.isEmpty())
        // Each later step changes one condition. With the package present but no profile, the
        // login is cancelled. An SDK error makes it fail. A server error with a message shows that
        // message, and one without a message shows the generic failure.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        assertEquals(activity.getString(R.string.toast_authorization_cancel), loginToast())
        UMShareAPI.setError(SHARE_MEDIA.WEIXIN, IllegalStateException("denied"))
        assertEquals(activity.getString(R.string.toast_authorization_fail), loginToast())
        UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, mapOf("uid" to "u1"))
        answer(loginPath, """{"code":1,"message":"busy"}""")
        assertEquals("busy", loginToast())
        answer(loginPath, """{"code":1}""")
        assertEquals(activity.getString(R.string.toast_authorization_fail), loginToast())
        // There are four failures after installation, each telling the game bindWechatFailed; the
        // first, uninstalled case added none.
        assertEquals(List(4) { "bindWechatFailed" }, game.told)
    }

    private fun loginToast(): String {
        // Clearing toasts first keeps a previous step's toast from satisfying the wait; the server
        // reply is handled off the main thread, hence idleUntil.
        ShadowToast.reset()
        post(6)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun installCheckRunsOnceADayUnlessNoAppWaits() {
        launch()
        // With no apk waiting, back finishes the activity without recording a check time.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(0L, MmkvStore.getLong(installStamp))
        GdtApkInstaller.setWaitingApk("downloaded.apk")
        launch()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertTrue(DateTimeUtils.isToday(MmkvStore.getLong(installStamp)))
        // One millisecond earlier still counts as today, so the third back press must skip the
        // check and leave the stamp untouched.
        val earlier = MmkvStore.getLong(installStamp) - 1
        MmkvStore.putLong(installStamp, earlier)
        launch()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(earlier, MmkvStore.getLong(installStamp))
    }

    @Test
    fun callsToGameBeforeReadyAreDropped() {
        answer(filterPath, """{"code":0,"data":{"filter":1}}""")
        launch()
        // The filter result is requested before event 1 has been posted, so it arrives while the
        // game is not ready.
        post(30)
        idleUntil { ViewModelProvider(activity).get(MainViewModel::class.java).needShowAnti.get() == "1" }
        assertTrue(ChannelConfig.auditEnabled)
        // Posting event 1 afterwards tells the game nothing, so the earlier result is dropped
        // rather than replayed.
        post(1)
        assertTrue(game.told.isEmpty())
    }

    @Test
    fun bannerHeightIsCappedAt55dp() {
        launch()
        // A 400 px minimum height forces the measured banner above the cap, so its layout height
        // must be clamped to 55dp.
        activity.findViewById<FrameLayout>(R.id.fl_bottom_banner).minimumHeight = 400
        post(27)
        val cap = DimensionHelper.dp2px(activity, 55)
        assertEquals(cap, activity.findViewById<FrameLayout>(R.id.fl_bottom_banner).layoutParams.height)
        // A fresh activity without that minimum keeps its natural measured height, which is below
        // the cap and is used as it is.
        launch()
        post(27)
        val banner = activity.findViewById<FrameLayout>(R.id.fl_bottom_banner)
        assertTrue(banner.measuredHeight in 1 until cap)
        assertEquals(banner.measuredHeight, banner.layoutParams.height)
    }

    @Test
    fun commonFilterNullTellsGameEmptyText() {
        answer(filterPath, """{"code":0,"data":{"filter":1}}""")
        launch()
        post(1)
        post(30)
        idleUntil { game.told.contains("needShowAnti:1") }
        // Removing the answer makes the next filter request get a 404, and the game is then told
        // needShowAnti with empty text.
        answer(filterPath, null)
        post(30)
        idleUntil { game.told.last() == "needShowAnti:" }
    }
}
