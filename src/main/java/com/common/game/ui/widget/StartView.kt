/*
 * Runs the startup page's opening ad and tells the host, through StartViewCallback, when the page
 * may end. The host sets the callback and then calls attachActivity, which requests the ad into
 * the inflated container and arms a 30-second timeout on the shared handler. After that the host
 * reports visibility with setUserVisible and lifecycle with pause and resume. The ad callbacks,
 * the timeout and setUserVisible all meet in the flags adClosed and finishing, and they end in
 * finishStartViewIfVisible, which acts only for a live activity and a VISIBLE view. The gaps from
 * app start to ad request and from request to ad fill are sent to the stats reporter.
 */
package com.common.game.ui.widget

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.common.game.R
import com.common.game.common.EventTracker
import com.common.game.data.repository.GameRepository
import com.obraren.sceneadsdk.adcore.ad.listener.if_
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.do_
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.StartupTimeRecorder
import unnamed.StatsReporter

/**
 * 启动页开屏广告视图。
 *
 * 作用：
 * 1. 加载并展示开屏广告。
 * 2. 管理广告的加载、展示和关闭流程。
 * 3. 广告流程结束后，通过回调通知宿主结束启动页。
 */
class StartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val logTag = "StartView"
    /**
     * Counted from the ad request and cancelled by onAdShowed, so it only ends the page when no ad
     * is shown in time; e.g. an ad that never answers lets the page end 30,000 ms after
     * attachActivity.
     */
    private val timeoutMillis = 30000L // 广告超时时间（毫秒）
    /**
     * The gap between a failure or timeout and the finish call in scheduleFinishIfReady; the close
     * and video-finish paths finish directly without it.
     */
    private val finishDelayMillis = 100L // 结束启动页前的延迟时间（毫秒）

    /**
     * Must be set before attachActivity, because showAd ends the page at once for a hidden view; a
     * null callback there loses that finish, and nothing retries it later.
     */
    private var finishCallback: StartViewCallback? = null // 状态回调接口，用于通知 Activity 广告结果
    private var activity: Activity? = null
    /**
     * The no-argument constructor binds it to the looper of the thread that builds the view, and
     * each removeCallbacksAndMessages(null) here clears the timeout and any pending delayed finish
     * together.
     */
    private val handler = Handler()

    /**
     * Built lazily, only the first time onAdShowed reports an ecpm value.
     */
    private val gameRepository: GameRepository by lazy { GameRepository() }

    private var adContainer: FrameLayout? = null // 广告容器，用于承载广告视图
    private var adWorker: do_? = null

    private var adLoaded = false
    private var adClicked = false // 广告是否被点击

    private var paused = false // 页面是否处于暂停状态
    private var userVisible = false // 用户是否可见当前页面

    /**
     * 广告流程是否已经结束（关闭、失败或视频播放完成）。
     */
    private var adClosed = false

    /**
     * Lets pause end the page only on a later call while a loaded ad is visible: the first such
     * pause just sets this flag.
     */
    private var shownOnce = false // 暂停时是否已做过标记

    /**
     * 广告已结束但用户当时不可见，等待结束启动页。
     */
    private var finishing = false

    private var firstInto = false // 是否第一次进入启动页

    init {
        initView()
    }

    /**
     * 释放广告资源。
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the ad worker and drops the pending timeout or finish when the view leaves the
        // window.
        adWorker?.switch__2()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 初始化布局视图，绑定广告容器。
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_start, this, true)
        adContainer = findViewById(R.id.fl_ad_container)
    }

    /**
     * 绑定宿主 Activity 并启动开屏广告流程。
     */
    fun attachActivity(activity: Activity){
        // Stored before showAd so that finishStartViewIfVisible can check the activity's state;
        // until this runs, that check always fails.
        this.activity = activity
        showAd(activity)
    }

    /**
     * 设置广告结果回调。
     */
    fun setFinishStartViewCallback(callback: StartViewCallback) {
        finishCallback = callback
    }

    /**
     * 更新当前页面对用户的可见性。
     * - 当 userVisible 为 true 且广告流程已结束，会立即结束启动页。
     */
    fun setUserVisible(userVisible: Boolean) {
        this.userVisible = userVisible
        // Covers an ad flow that ended while the user could not see the page; once the user can
        // see it again, the page ends at once, without the 100 ms delay.
        if (this.userVisible && adClosed) {
            finishStartViewIfVisible()
        }
    }

    /**
     * 标记“首次进入”状态。
     */
    fun setFirstInto(isFirstLoad: Boolean) {
        firstInto = isFirstLoad
    }

    /**
     * 用户界面恢复时调用，解除暂停状态。
     */
    fun resume() {
        paused = false
    }

    /**
     * 用户界面暂停时调用，可能结束启动页。
     */
    fun pause() {
        // Only a loaded ad on a VISIBLE view counts; before any ad loads, pausing just records the
        // paused state.
        if (adLoaded && visibility == View.VISIBLE) {
            finishOrMarkShown()
        }
        paused = true
    }

    /**
     * 返回是否有等待执行的结束流程。
     */
    val isFinishing: Boolean
        get() = finishing

    // 初始化、加载并展示开屏广告
    private fun showAd(activity: Activity) {
        if (visibility != View.VISIBLE) {
            Log.i(logTag, "*** 启动页已隐藏，无法展示广告")
            // finishStartViewIfVisible does nothing for a view that is not VISIBLE: the page ends here.
            finishCallback?.finishStartView()
            return
        }
        // Drops any timeout or finish left from an earlier showAd call, so that only this
        // request's timer runs.
        handler.removeCallbacksAndMessages(null)
        // Timeout guard: after 30 s the ad flow counts as over. The finish is scheduled if the page
        // is visible then, else setUserVisible(true) ends it later.
        handler.postDelayed({ adClosed = true; scheduleFinishIfReady() }, timeoutMillis) // 设置超时保护

        // Clears views left from an earlier ad before the new request binds the container.
        adContainer?.removeAllViews()
        val startAppAdPositionId = startAdPosition
        val adWorkerParams = AdWorkerParams()
        adWorkerParams.setBannerContainer(adContainer)
        adWorker = do_(activity, SceneAdRequest(startAppAdPositionId), adWorkerParams, object : if_() {
            override fun onAdLoaded() {
                Log.i(logTag, "*** onAdLoaded")
                adLoaded = true
                finishCallback?.onAdLoaded()
                adWorker?.do__15(activity) // 展示广告
                // The fill gap is measured against splashRequestTime, stamped at the end of
                // showAd; e.g. a request at 800 ms and a fill at 1,300 ms after app start give
                // time_cy 500.
                StartupTimeRecorder.splashFillTime = System.currentTimeMillis()
                val fillData = JSONObject()
                fillData.put("activity_status", "截止开屏填充")
                fillData.put("time_cy", StartupTimeRecorder.splashFillTime - StartupTimeRecorder.splashRequestTime)//时长间隔
                StatsReporter.reportEvent("need_time_cy", fillData)

                AppLogger.info("启动-开屏填充：" + (StartupTimeRecorder.splashFillTime - StartupTimeRecorder.appStartTime))
            }

            // Failure reports result code 0, against 1 in onAdShowed. The delayed finish runs only
            // if the user can see the page; otherwise adClosed stays true for setUserVisible(true)
            // to act on.
            override fun onAdFailed(msg: String) {
                Log.i(logTag, "*** onAdFailed = $msg")
                adClosed = true //表示广告流程已经执行完
                scheduleFinishIfReady() //广告加载失败时，尝试结束启动页
                // 上报广告统计
                EventTracker.trackAdResult(1, "启动页", startAppAdPositionId, 0)
            }

            override fun onAdClicked() {
                Log.i(logTag, "*** onAdClicked")
                adClicked = true // 标记广告被点击
                // 上报广告统计
                EventTracker.trackAdClick("启动页开屏广告", "", 5, startAppAdPositionId, 1)
            }

            // Once the ad shows, the timeout is gone, so from here the page ends only through
            // onAdClosed, onVideoFinish or a repeated pause.
            override fun onAdShowed() {
                Log.i(logTag, "*** onAdShowed")
                adLoaded = true // 标记广告已加载
                // 取消超时定时器
                handler.removeCallbacksAndMessages(null)

                // 上报ecpm
                adWorker?.let {
                    if (it.finally__2() != null) {
                        val ecpm = it.finally__2().int__3().toDouble()
                        // The coroutine runs in its own scope on the IO dispatcher, not tied to
                        // this view, so detaching the view does not stop the report.
                        CoroutineScope(Dispatchers.IO).launch {
                            gameRepository.reportOpenScreenEcpm(ecpm).collect {
                                Log.i(logTag, "上报服务器ECPM：$ecpm")
                            }
                        }
                    }
                }

                // 上报广告统计
                EventTracker.trackSplashStage("开屏")
                EventTracker.trackAdShow("启动页开屏广告", "", 5, startAppAdPositionId, 1)
                EventTracker.trackAdResult(1, "启动页", startAppAdPositionId, 1)
            }

            // Close and video-finish share this path. With the user away, finishing stays true,
            // readable through isFinishing, until setUserVisible(true) sees adClosed and ends the
            // page.
            override fun onAdClosed() {
                Log.i(logTag, "*** onAdClosed")
                adClosed = true
                adContainer?.removeAllViews() //清空广告视图（释放资源）
                if (userVisible) {
                    finishStartViewIfVisible() // 结束启动页
                }else{
                    finishing = true // 等用户可见后再结束启动页
                }
            }

            override fun onVideoFinish() {
                Log.i(logTag, "*** onVideoFinish")
                // 视频广告播放完成后的处理
                adClosed = true
                if (userVisible) {
                    finishStartViewIfVisible() // 结束启动页
                }else{
                    finishing = true // 等用户可见后再结束启动页
                }
            }
        })
        adWorker?.short__2()// 加载广告
        // Stamped after the load call is made; here time_cy is the gap from app start, e.g. 800
        // for a request 800 ms after start.
        StartupTimeRecorder.splashRequestTime = System.currentTimeMillis()
        val requestData = JSONObject()
        requestData.put("activity_status", "截止开屏请求")
        requestData.put("time_cy", StartupTimeRecorder.splashRequestTime - StartupTimeRecorder.appStartTime)//时长间隔
        StatsReporter.reportEvent("need_time_cy", requestData)
        AppLogger.info("启动-开屏请求：" + (StartupTimeRecorder.splashRequestTime - StartupTimeRecorder.appStartTime))
    }

    /**
     * 暂停时调用：已做过标记则结束启动页，否则先做标记。
     */
    private fun finishOrMarkShown() {
        // shownOnce is never cleared, so every qualifying pause after the first tries to end the
        // page.
        if (shownOnce) {
            finishStartViewIfVisible()
        } else {
            shownOnce = true
        }
    }

    /**
     * 用户可见时，延迟结束启动页。
     */
    private fun scheduleFinishIfReady() {
        // Acts only when the user can see the page: it resets adClosed so that setUserVisible will
        // not finish again, clears pending timers and posts the finish after 100 ms. Otherwise
        // adClosed stays true for setUserVisible to pick up.
        if (userVisible) {
            adClosed = false
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ finishStartViewIfVisible() }, finishDelayMillis)
        }
    }

    /**
     * 广告流程结束后的通知操作。
     * - 检查当前 Activity 和视图状态。
     * - 通知回调结束启动页。
     */
    private fun finishStartViewIfVisible() {
        // All four checks must pass; if any fails, nothing is called and finishing keeps its
        // value, so a later trigger can still end the page.
        if (activity != null && !activity!!.isDestroyed && !activity!!.isFinishing && visibility == View.VISIBLE) {
            finishing = false
            // The host may get this call more than once: after onAdClosed, adClosed stays true, so
            // a later setUserVisible(true) calls here again.
            finishCallback?.finishStartView() // 通知 Activity 结束启动页
        }
    }

    /**
     * 启动页广告位 ID。
     */
    private val startAdPosition: String
        get() = "20007"

    /**
     * 保留的钩子，当前为空实现。
     */
    fun reset() {
    }

    /**
     * 用于通知启动流程和广告状态变化的回调接口。
     */
    interface StartViewCallback {
        /**
         * 广告加载成功回调。
         */
        fun onAdLoaded()

        /**
         * 广告或启动流程结束回调，通知 Activity 结束启动页。
         */
        fun finishStartView()
    }
}
