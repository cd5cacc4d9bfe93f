/*
 * Hosts StartView in a plain Activity and drives its ad worker through load, show, close, video
 * end, failure, timeout and pause, counting onAdLoaded and finishStartView calls. The tests show
 * that ending the page is deferred while the view is not user-visible. They also show that it is
 * skipped once the host activity is finishing or destroyed.
 */
package com.common.game

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.common.game.ui.widget.StartView
import com.obraren.sceneadsdk.adcore.core.do_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import unnamed.StartupTimeRecorder
import java.util.concurrent.TimeUnit

/** The splash ad view hosted the way a start page would host it, with the stand-in worker. */
class StartViewTest : GameHarness() {
    private lateinit var host: ActivityController<Activity>
    /**
     * The counters are shared by every startView call in a test, so later assertions see running
     * totals.
     */
    private var finished = 0
    private var loaded = 0

    private fun startView(userVisible: Boolean = true, visibility: Int = View.VISIBLE): StartView {
        host = Robolectric.buildActivity(Activity::class.java).setup()
        val view = StartView(host.get())
        host.get().setContentView(view)
        // Visibility, the callback and user visibility are set before attachActivity, since
        // attaching starts the ad, and a GONE view ends the page at once.
        view.visibility = visibility
        view.setFinishStartViewCallback(object : StartView.StartViewCallback {
            override fun onAdLoaded() { loaded++ }
            override fun finishStartView() { finished++ }
        })
        view.setUserVisible(userVisible)
        view.attachActivity(host.get())
        idle()
        return view
    }

    @Test
    fun j13_loadsShowsReportsAndEndsPageOnClose() {
        answer("/callshow-account/api/user/openScreenECPM", """{"code":0}""")
        do_.setEcpm(42)
        val view = startView()
        assertEquals(1, loaded)
        val ad = view.findViewById<FrameLayout>(R.id.fl_ad_container).getChildAt(0) as TextView
        assertEquals("AD 20007", ad.text)
        assertTrue(StartupTimeRecorder.splashFillTime >= StartupTimeRecorder.splashRequestTime)
        // One load produces two need_time_cy reports and one launcher_trace report.
        assertEquals(2, reports("need_time_cy"))
        assertEquals(1, reports("launcher_trace"))
        // clone reads a copy of the body, because readUtf8 drains the buffer and idleUntil may
        // check the same request again.
        idleUntil { path("/callshow-account/api/user/openScreenECPM").any { it.body.clone().readUtf8().contains("\"ecpm\":42") } }
        do_.latest().close()
        // Closing the ad ends the page once and removes the ad view from its container.
        assertEquals(1, finished)
        assertEquals(0, view.findViewById<FrameLayout>(R.id.fl_ad_container).childCount)
    }

    @Test
    fun closeOrVideoEndWhileNotVisibleFinishesOnceVisible() {
        val closed = startView(userVisible = false)
        do_.latest().close()
        assertEquals(0, finished)
        // Closed while not user-visible, the view marks itself finishing but waits; making it
        // visible delivers the finish.
        assertTrue(closed.isFinishing)
        closed.setUserVisible(true)
        assertEquals(1, finished)
        val watched = startView(userVisible = false)
        do_.latest().finishVideo()
        watched.setUserVisible(true)
        // The counter keeps running, so the video-end case brings it to 2.
        assertEquals(2, finished)
    }

    @Test
    fun failureFinishesAfter100msWhenVisible() {
        do_.setFailure("no fill")
        startView()
        assertEquals(0, finished)
        // A load failure ends the page after a 100 ms delay, not immediately.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(1, finished)
        assertEquals(1, reports("AppSceneAdResult"))
    }

    @Test
    fun hiddenViewEndsPageAtOnceWithoutAd() {
        val before = do_.latest()
        startView(visibility = View.GONE)
        assertEquals(1, finished)
        // The latest worker is still the same instance as before, so no ad load was started for
        // the hidden view.
        assertTrue(before === do_.latest())
    }

    @Test
    fun timeoutAfter30sFinishesVisiblePage() {
        do_.setLoadDelay(60_000)
        startView()
        // A 60 s load delay outlasts the 30 s timeout, and the finish comes within the following
        // 100 ms.
        ShadowLooper.idleMainLooper(30_000, TimeUnit.MILLISECONDS)
        assertEquals(0, finished)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(1, finished)
        val hidden = startView(userVisible = false)
        ShadowLooper.idleMainLooper(30_000, TimeUnit.MILLISECONDS)
        assertEquals(1, finished)
        // A timeout while the view is not user-visible waits for setUserVisible(true), which
        // brings the total to 2.
        hidden.setUserVisible(true)
        assertEquals(2, finished)
    }

    @Test
    fun secondPauseWhileShownFinishes() {
        val view = startView()
        view.pause()
        view.resume()
        assertEquals(0, finished)
        // The first pause and resume are tolerated; a second pause while the ad shows ends the
        // page.
        view.pause()
        assertEquals(1, finished)
    }

    @Test
    fun finishingOrDestroyedActivityDoesNotFinish() {
        startView()
        // Closing after the host has finished, or after it has been destroyed, must not end the
        // page. The worker is captured first because the close comes after destruction.
        host.get().finish()
        do_.latest().close()
        startView()
        val worker = do_.latest()
        host.pause().stop().destroy()
        worker.close()
        assertEquals(0, finished)
    }
}
