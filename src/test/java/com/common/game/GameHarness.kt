/*
 * Gives each test a fresh local HTTP server and resets the static SDK and channel state that
 * earlier tests may have changed. Tests register JSON answers by path with answer, call launch,
 * drive the game through post, and then check the recorded requests, log reports and dialogs.
 * launch must run before activity or game is read. Each helper that waits runs the main looper,
 * because Robolectric runs posted main-thread work only when the looper is idled.
 */
package com.common.game

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.base.channel.ChannelActivity
import com.base.channel.ChannelConfig
import com.base.net.NetClient
import com.base.util.MmkvStore
import com.common.game.ui.activity.MainActivity
import com.obraren.sceneadsdk.adcore.core.do_
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkInstaller
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.cocos2dx.event.CocosEvent
import org.cocos2dx.javascript.AppActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts MainActivity from the manifest's launcher entry under Robolectric, plays the game's part
 * (CocosEvents on EventBus) and the app's server (a local server on 127.0.0.1 reached through
 * NetClient's setting; the account server through the ad SDK stand-in's).
 */
@RunWith(RobolectricTestRunner::class)
abstract class GameHarness {
    lateinit var server: MockWebServer
    private val answers = HashMap<String, MockResponse>()
    /**
     * A thread-safe list, because the dispatcher adds to it on the server's threads while the test
     * reads it.
     */
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    private var controller: ActivityController<MainActivity>? = null
    val activity: MainActivity get() = controller!!.get()

    @Before
    fun startServer() {
        server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                // Routes match on the encoded path alone, so query strings are ignored; an
                // unregistered path gets a 404.
                return answers[request.requestUrl!!.encodedPath] ?: MockResponse().setResponseCode(404)
            }
        }
        // Port 0 lets the system pick a free port, and the resulting URL is published as the
        // system property that NetClient's base-URL setting names.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty(NetClient.BASE_URL_SETTING, server.url("/").toString())
        // Resets global state that tests change, so each test starts with no forced failure, zero
        // ecpm, no load delay, no waiting apk and no share profile.
        do_.setFailure(null)
        do_.setEcpm(0)
        do_.setLoadDelay(0)
        GdtApkInstaller.setWaitingApk(null)
        UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, null)
        // channelBuild and the config's reported flag are private, so reflection clears them;
        // otherwise a previous test's channel decision or report would carry over.
        ChannelConfig.javaClass.getDeclaredField("channelBuild").apply { isAccessible = true }.set(null, null)
        ChannelConfig.configLoaded = false
        ChannelConfig.config.javaClass.getDeclaredField("reported").apply { isAccessible = true }.setBoolean(ChannelConfig.config, false)
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        server.shutdown()
    }

    fun answer(path: String, json: String?) {
        // Passing null removes the route, so later requests to that path get a 404.
        if (json == null) answers.remove(path) else answers[path] = MockResponse().setBody(json)
    }

    /** Launches the manifest's launcher activity; privacy already agreed unless told otherwise. */
    fun launch(privacyAgreed: Boolean = true): MainActivity {
        // Any earlier activity is taken through the end of its lifecycle before a new one starts,
        // so two harness-built MainActivity instances never run at once.
        controller?.pause()?.stop()?.destroy()
        val context = RuntimeEnvironment.getApplication()
        // Written before the activity is built, so the value is in place when the activity starts.
        MmkvStore.putBoolean(ChannelActivity.KEY_PRIVACY_AGREED, privacyAgreed)
        val intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return activity
    }

    fun post(what: Int, data: Any? = null) {
        // The looper is idled after posting, so main-thread subscribers have run before the test
        // checks results.
        EventBus.getDefault().post(CocosEvent(what, data))
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    fun idleUntil(condition: () -> Boolean) {
        // 250 rounds with 20 ms sleeps give roughly five seconds before the test fails.
        repeat(250) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met")
    }

    /**
     * The game fragment is the first child fragment of the NavHostFragment, which is itself the
     * activity's first fragment; if either is missing or of another type, this throws.
     */
    val game: AppActivity
        get() = (activity.supportFragmentManager.fragments.first() as NavHostFragment)
            .childFragmentManager.fragments.first() as AppActivity

    fun latestDialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()

    fun dialogTitle(): String = shadowOf(latestDialog()).title.toString()

    /**
     * Counts AppLogger lines that begin with "event", the name and a space; the trailing space
     * keeps event a from matching event ab.
     */
    fun reports(event: String) = ShadowLog.getLogsForTag("AppLogger").count { it.msg.startsWith("event $event ") }

    fun path(p: String) = requests.filter { it.requestUrl!!.encodedPath == p }
}
