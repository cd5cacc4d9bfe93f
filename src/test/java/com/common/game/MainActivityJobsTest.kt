/*
 * Walks through MainActivity's main jobs. Each test launches it, posts numbered CocosEvents and
 * checks what the activity does: dialogs, started activities, server requests, stored values and
 * the messages the game fragment records in told. Most tests post event 1 before the others, and
 * j1 shows that it can also come before the privacy agreement. Server answers are registered
 * before the event that needs them, and anything answered on another thread is awaited with
 * idleUntil.
 */
package com.common.game

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.base.AppCore
import com.base.channel.ChannelConfig
import com.base.util.MmkvStore
import com.common.game.ui.activity.CustomerServiceActivity
import com.common.game.ui.dialog.DMDialog
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.sceneadsdk.adcore.core.do_
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.AppUrls
import unnamed.StartupTimeRecorder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import java.net.InetAddress

/** MainActivity launched from the manifest, the game played by CocosEvents. */
class MainActivityJobsTest : GameHarness() {

    @Test
    fun j1_launchAsksPrivacyThenStartsSdksAndTellsGame() {
        launch(privacyAgreed = false)
        // Launching through the manifest also creates its Application, here AppCore, which records
        // the start time.
        assertTrue(activity.application is AppCore)
        assertTrue(StartupTimeRecorder.appStartTime > 0)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_start_bg).visibility)
        assertNotNull(game)
        val notifications = activity.getSystemService(NotificationManager::class.java)
        // The notification channel with id 1000 already exists right after launch.
        assertNotNull(notifications.getNotificationChannel("1000"))
        assertTrue(latestDialog()!!.isShowing)
        post(1)

        // Event 1 was posted before this click, yet the messages produced by accepting still reach
        // the game.
        latestDialog()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(SceneAdSdk.isInitialized())
        assertTrue(ChannelConfig.auditEnabled)
        // Order matters: agreePrivacy is told before marketAudit.
        assertEquals(listOf("agreePrivacy", "marketAudit"), game.told)
        // The device-info upload runs after the agreement, off the main thread, so the test waits
        // for the request.
        idleUntil { path("/callshow-account/api/user/middleGround/setDeviceInfo").isNotEmpty() }
    }

    @Test
    fun j2_gameReadyHidesStartImageAndNavBarArmsDebugLabelPreloadsAds() {
        launch()
        post(1)
        val decor = activity.window.decorView
        // Event 1 hides the navigation bar through the system UI flags, makes the debug label
        // long-clickable and logs preLoadAd.
        assertTrue(decor.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != 0)
        assertTrue(activity.findViewById<View>(R.id.tv_debug_mode).isLongClickable)
        assertTrue(ShadowLog.getLogs().any { it.msg == "preLoadAd" })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_start_bg).visibility)
        // The start image stays visible at first and is hidden only after one second of
        // main-looper time has passed.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_start_bg).visibility)
    }

    @Test
    fun j3_wechatLoginKeepsTokenAndTellsGame() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        // The profile has uid and name but no gender, so the login body carries gender as an empty
        // string.
        UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, mapOf("uid" to "u1", "name" to "Nick"))
        answer("/cdhunt-account/api/user/login/weChat", """{"code":0,"data":{"accessToken":"tok"}}""")
        launch()
        post(1)
        post(6)
        idleUntil { game.told.contains("bindWechatSuccess") }
        // The returned accessToken is kept both in AppCore and in MmkvStore under access_token.
        assertEquals("tok", AppCore.accessToken)
        assertEquals("tok", MmkvStore.getString("access_token"))
        val body = path("/cdhunt-account/api/user/login/weChat").single().body.readUtf8()
        assertTrue(body.contains("\"unionId\":\"u1\"") && body.contains("\"nickname\":\"Nick\"") && body.contains("\"gender\":\"\""))
    }

    @Test
    fun j4_customerServiceSendsFeedback() {
        answer("/callshow-account/api/user/feedback", """{"code":0}""")
        launch()
        post(11)
        // Robolectric only records started activities, so the test builds CustomerServiceActivity
        // itself from the recorded intent.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CustomerServiceActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(CustomerServiceActivity::class.java, started).setup().get()
        page.findViewById<EditText>(R.id.et_content).setText("lag")
        page.findViewById<EditText>(R.id.et_contact).setText("qq 1")
        page.findViewById<View>(R.id.btn_submit).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // Both fields are sent in the feedback body, and the success toast appears once the
        // server's code 0 answer is handled.
        assertEquals(page.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast())
        val body = path("/callshow-account/api/user/feedback").single().body.readUtf8()
        assertTrue(body.contains("\"content\":\"lag\"") && body.contains("\"contact\":\"qq 1\""))
    }

    @Test
    fun j5_sdkPagesLogoutPolicyAgreement() {
        launch()
        // Events 17, 18 and 19 open the account logout dialog and then two web pages whose htmlUrl
        // ends in policy and agreement.
        post(17)
        assertEquals("Account logout page", dialogTitle())
        post(18)
        assertTrue(webPage().endsWith("policy"))
        post(19)
        assertTrue(webPage().endsWith("agreement"))
    }

    private fun webPage(): String {
        // nextStartedActivity removes the intent it returns, so each call checks the next page
        // that was started.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CommonWebViewActivity::class.java.name, started.component!!.className)
        return started.getStringExtra("htmlUrl")!!
    }

    @Test
    fun j6_backGoesToGameFirstThenFinishes() {
        launch()
        post(1)
        // While the game claims the back key, event 20 leaves the activity running. Once it does
        // not, a real back press finishes the activity, and both presses are forwarded to the game
        // first.
        game.setHandlesBack(true)
        post(20)
        assertFalse(activity.isFinishing)
        game.setHandlesBack(false)
        activity.onBackPressed()
        assertEquals(listOf("onBackPressed", "onBackPressed"), game.told.filter { it == "onBackPressed" })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun j7_withdrawRulesOpenInWebPage() {
        launch()
        post(23)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CommonWebViewActivity::class.java.name, started.component!!.className)
        assertEquals(AppUrls.getWithdrawRuleUrl(), started.getStringExtra("htmlUrl"))
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun j8_recommendDownloadDialog() {
        launch()
        post(26)
        assertEquals("Recommended downloads", dialogTitle())
    }

    @Test
    fun j9_bottomBannerLoadsShowsAndCloses() {
        launch()
        post(1)
        post(27)
        val banner = activity.findViewById<FrameLayout>(R.id.fl_bottom_banner)
        assertEquals(View.VISIBLE, banner.visibility)
        // The banner holds the ad view as its first child, stretched to the full screen width.
        assertEquals("AD 20008", (banner.getChildAt(0) as TextView).text)
        assertEquals(activity.resources.displayMetrics.widthPixels, banner.layoutParams.width)
        // Closing the most recent ad worker hides the banner and tells the game closeBannerAd.
        do_.latest().close()
        assertEquals(View.GONE, banner.visibility)
        assertTrue(game.told.contains("closeBannerAd"))
    }

    @Test
    fun j10_antiAddictionLoginResultReachesGame() {
        // The account server is the ad SDK stand-in's setting (sceneadsdk.baseUrl, set in the pom).
        val account = MockWebServer()
        // The port is taken from the sceneadsdk.baseUrl property, so the SDK's requests land on
        // this server.
        account.start(InetAddress.getByName("127.0.0.1"), System.getProperty("sceneadsdk.baseUrl")!!.toHttpUrl().port)
        // Answers are served in order: the first login gets a 500 and the second a token for an
        // adult user.
        account.enqueue(MockResponse().setResponseCode(500))
        account.enqueue(MockResponse().setBody("""{"token":"t1","deviceId":"d1","isAdult":true}"""))
        try {
            launch()
            post(1)
            post(29)
            val dialog = latestDialog()!!
            dialog.findViewById<EditText>(com.obraren.antiaddictionsdk.R.id.edt_account).setText("13800000000")
            dialog.findViewById<EditText>(com.obraren.antiaddictionsdk.R.id.edt_password).setText("pw")
            dialog.findViewById<View>(com.obraren.antiaddictionsdk.R.id.checkbox).performClick()
            dialog.findViewById<View>(com.obraren.antiaddictionsdk.R.id.btn_login).performClick()
            // A failed login reports -1 to the game and leaves the dialog open for another try;
            // the successful one reports 0 and dismisses it.
            idleUntil { game.told.contains("antiLoginResult:-1") }
            assertTrue(dialog.isShowing)
            dialog.findViewById<View>(com.obraren.antiaddictionsdk.R.id.btn_login).performClick()
            idleUntil { game.told.contains("antiLoginResult:0") }
            assertFalse(dialog.isShowing)
        } finally {
            // Shut down even on failure, so the fixed port is free for later tests.
            account.shutdown()
        }
    }

    @Test
    fun j11_commonFilterReachesGameAsText() {
        answer("/callshow-account/api/common_filter", """{"code":0,"data":{"filter":1}}""")
        launch()
        post(1)
        post(30)
        idleUntil { game.told.contains("needShowAnti:1") }
        // The filter request carries type 12 in its JSON body.
        assertTrue(path("/callshow-account/api/common_filter").single().body.readUtf8().contains("\"type\":12"))
    }

    @Test
    fun j12_debugLabelLongClickOpensDebugDialog() {
        launch()
        post(1)
        val label = activity.findViewById<View>(R.id.tv_debug_mode)
        // performLongClick returns true only when a listener consumed it, which shows that event 1
        // armed the label.
        assertTrue(label.performLongClick())
        (ShadowDialog.getLatestDialog() as DMDialog).findViewById<View>(R.id.btn_first).performClick()
        assertEquals("Ad SDK debug page", dialogTitle())
        // After a second long click, btn_second disables the label.
        label.performLongClick()
        (ShadowDialog.getLatestDialog() as DMDialog).findViewById<View>(R.id.btn_second).performClick()
        assertFalse(label.isEnabled)
    }
}
