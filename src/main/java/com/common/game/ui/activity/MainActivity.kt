/*
 * Hosts the Cocos game inside a navigation fragment and bridges it to native services. The game
 * posts CocosEvent messages over EventBus, and handleCocosEvent maps each numeric code to a native
 * action such as WeChat authorization, a banner ad, the anti-addiction login or an info page.
 * Results travel back through MainViewModel observables and SDK callbacks. Helper methods look up
 * the AppActivity fragment and post the matching game method to the GL thread. Several helpers
 * forward nothing until event 1 marks the game as loaded, and back presses and finish may first be
 * held by an app install check.
 */
package com.common.game.ui.activity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.base.AppCore
import com.base.channel.ChannelActivity
import com.base.channel.ChannelConfig
import com.base.util.DateTimeUtils
import com.base.util.DimenUtils
import com.base.util.DimensionHelper
import com.base.util.MmkvStore
import com.base.util.NonChannelFilter
import com.blankj.utilcode.util.BarUtils
import com.common.daoliang.DLSdk
import com.common.game.R
import com.common.game.common.StatLogger
import com.common.game.data.model.AuthResponse
import com.common.game.databinding.ActivityMainGameBinding
import com.common.game.ui.dialog.DMDialog
import com.common.game.vm.MainViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obraren.antiaddictionsdk.api.AntiAddictionManager
import com.obraren.antiaddictionsdk.api.LoginCallback
import com.obraren.antiaddictionsdk.net.decode.GameAccountLoginResponse
import com.obraren.sceneadsdk.adcore.ad.listener.BannerAdListenerAdapter
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkCallback
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkInstaller
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkType
import com.obraren.sceneadsdk.support.functions.FunctionEntrance
import org.cocos2dx.event.CocosEvent
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.lib.Cocos2dxHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppUrls

/**
 * The activity is its own long-click listener, so setupDebugMode can attach it to the debug view.
 */
class MainActivity : ChannelActivity<ActivityMainGameBinding>(R.layout.activity_main_game),
    View.OnLongClickListener {
    /**
     * Scoped to this activity. Its isGameLoaded flag gates the game-facing helpers below, and
     * isFirstInto is read once in initView.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(MainViewModel::class.java)
    }

    /**
     * Holds the most recent banner worker so the listener callbacks can show it and read its
     * container. Each loadBannerAd call replaces it.
     */
    private var mBannerAdWorker: AdWorker? = null
    override fun beforeContentView() {
        // Paired with the unregister in onDestroy, so handleCocosEvent receives events for the
        // whole life of the activity.
        EventBus.getDefault().register(this)
        // Zero resource ids turn off the enter and exit animation for this transition.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        Log.i("start_tag", "进入启动页")
        // Defaults to true, so a fresh install counts as a first entry until false is stored under
        // this key.
        viewModel.isFirstInto = MmkvStore.getBoolean("isFirstInto", true)
        StatLogger.logEvent("启动页")
        StatLogger.logPageView("启动页")
        notifyChannel()
        // Every change to needGoHome, whatever its new value, re-sends the audit state to the
        // game; marketAudit drops it if the game has not loaded yet.
        viewModel.needGoHome.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, i: Int) {
                marketAudit()
            }
        })
        // Code 0 is success. The token is kept both in AppCore and in MmkvStore, and is empty when
        // the response has no data. The data!! below holds, because TextUtils.isEmpty is true for
        // a null message, so a non-empty message implies non-null data.
        viewModel.bindWeChatLiveData.observe(this) { data: AuthResponse? ->
            if (data != null && data.code == 0) {
                AppCore.setAccessToken(data.data?.accessToken ?: "")
                MmkvStore.putString("access_token", data.data?.accessToken ?: "")
                bindWechatSuccess()
                StatLogger.logEvent("微信登录成功")
            } else {
                if (!TextUtils.isEmpty(data?.message)) {
                    toast(data!!.message)
                    bindWechatFailed()
                    StatLogger.logEvent("微信登录失败（" + data.message + "）")
                } else {
                    toast(R.string.toast_authorization_fail)
                    bindWechatFailed()
                    StatLogger.logEvent("微信登录失败")
                }
            }
        }
        // The anti-addiction flag is passed to the game as text. Like marketAudit, needShowAnti
        // discards it until the game has loaded.
        viewModel.needShowAnti.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                val filter = viewModel.needShowAnti.get().toString()
                needShowAnti(filter)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Posting through the banner container means the hide only runs when that view exists,
        // half a second after resume.
        findViewById<FrameLayout>(R.id.fl_bottom_banner)?.postDelayed({ BarUtils.setNavBarVisibility(this, false) }, 500)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // UMShareAPI needs this result to complete the WeChat authorization started in authWechat.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {

        // The order matters. The game fragment gets the first chance to consume back, then the
        // install check may hold the exit, and only then does the default handling run.
        val fragment = getFragment(this@MainActivity, AppActivity::class.java)
        if (fragment != null && fragment.isAdded) {
            if (fragment.onBackPressed()) {
                return
            }
        }

        if (checkShowGdtInstallDialog()) return
        super.onBackPressed()
    }

    override fun finish() {
        // Also covers exits that do not come through onBackPressed. Returning early leaves the
        // activity open until the install dialog's callbacks call realFinish.
        if (checkShowGdtInstallDialog()) return
        super.finish()
    }

    private fun realFinish() {
        // Calls the base finish directly, skipping the override so the install check cannot
        // intercept this exit again.
        super.finish()
    }


    private fun hideNavigationBar() {
        BarUtils.setNavBarVisibility(this, false)
    }

    private fun checkShowGdtInstallDialog(): Boolean {
        // If the saved time is today, false is returned and the caller finishes normally.
        // Otherwise the checker runs and the exit is deferred.
        if (!DateTimeUtils.isToday(MmkvStore.getLong("sp_show_gdt_install_dialog_time"))) {
            GdtApkInstaller.checkInstall(object : GdtApkCallback {
                override fun onInstallDialogClose(type: GdtApkType.Type?) {
                    if (type != GdtApkType.Type.NO_APP) {
                        // The time is saved only when a type other than NO_APP is reported. With
                        // no pending app, the check therefore runs again on the next exit.
                        MmkvStore.putLong("sp_show_gdt_install_dialog_time", System.currentTimeMillis())
                    }
                    realFinish()
                }

                override fun onInstallDialogCancel(type: GdtApkType.Type?) {
                    if (type != GdtApkType.Type.NO_APP) {
                        MmkvStore.putLong("sp_show_gdt_install_dialog_time", System.currentTimeMillis())
                    }
                    realFinish()
                }
            })
            // True tells the caller to stop. From here the activity closes only through one of the
            // two callbacks above.
            return true
        }
        return false
    }

    /**
     * 适配android O
     */
    private fun notifyChannel() {
        // Notification channels exist only from API 26; older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }

    /**
     * 适配android O 通知channel
     */
    private fun createNotificationChannel() {
        try {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel: NotificationChannel? = manager.getNotificationChannel("1000")
            // Creating the channel only when the lookup returns null leaves an existing channel,
            // and any user changes to it, untouched.
            if (notificationChannel == null) {
                val channel = NotificationChannel(
                    "1000",
                    "西瓜碰一碰",
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.setShowBadge(true)
                channel.description = "西瓜碰一碰通知"
                channel.enableLights(true)
                channel.enableVibration(true)
                channel.lightColor = Color.GREEN
                manager.createNotificationChannel(channel)
            }
        } catch (e: Exception) {
            // Any failure is only printed, so startup continues without the channel.
            e.printStackTrace()
        }
    }


    private fun clearFirstIntoFlag() {
        if (!isFinishing && !isDestroyed) {
            if (viewModel.isFirstInto) {
                MmkvStore.putBoolean("isFirstInto", false)
            }
        }
    }

    private fun showMainGamePage() {
        findNavController(R.id.fragment_main).navigateUp()
    }


    /**
     * Requires the activity's first fragment to be the NavHostFragment: an empty list throws, and
     * any other type fails the cast. Only its direct children are searched. The first one whose
     * class is fragmentClass or a subclass is returned, or null when none matches.
     */
    private fun <F : Fragment> getFragment(
        activity: AppCompatActivity,
        fragmentClass: Class<F>
    ): F? {
        val navHostFragment = activity.supportFragmentManager.fragments.first() as NavHostFragment
        val managerList = navHostFragment.childFragmentManager.fragments
        for (f in managerList) {
            if (fragmentClass.isAssignableFrom(f.javaClass)) {
                return f as F
            }
        }
        return null
    }

    override fun onLongClick(v: View?): Boolean {
        // Every long click is consumed by the return true below, but only the debug view opens the
        // dialog.
        if (v != null && v.id == R.id.tv_debug_mode) {
            // The first handler opens the ad SDK's debug page. The second disables the debug view,
            // which stops further long clicks from reaching this listener.
            DMDialog(
                this@MainActivity,
                { view ->
                    //切换本地，开发debug环境
                    SceneAdSdk.openDebugPage(
                        this@MainActivity
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            ) { view ->
                v.isEnabled = false
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }.show()
        }
        return true
    }

    override fun getChannelAfter() {
        // Device info is posted in both cases. Channel builds fetch the shield config, while other
        // builds fix shielding off and audit on locally and push that state to the game at once.
        viewModel.postSetDeviceInfo()
        if (ChannelConfig.isChannel()) {
            viewModel.postShieldConfig()
        } else {
            ChannelConfig.setChannel(false)
            ChannelConfig.shieldEnabled = false
            ChannelConfig.auditEnabled = true
            marketAudit()
        }
    }

    override fun agreePrivacyAfter() {
        // Moves the call onto the UI thread, where the fragment manager is read.
        runOnUiThread { agreePrivacy() }
    }

    private fun bindWechatSuccess() {
        val fragment = getFragment(this@MainActivity, AppActivity::class.java)
        if (fragment != null && fragment.isAdded) {
            // The game method is posted to the Cocos GL thread rather than called from the UI
            // thread. Unlike the audit and anti-addiction helpers, this one does not wait for
            // isGameLoaded.
            Cocos2dxHelper.runOnGLThread { fragment.bindWechatSuccess() }
        }
    }

    private fun bindWechatFailed() {
        val fragment = getFragment(this@MainActivity, AppActivity::class.java)
        if (fragment != null && fragment.isAdded) {
            Cocos2dxHelper.runOnGLThread { fragment.bindWechatFailed() }
        }
    }

    private fun agreePrivacy() {
        val fragment = getFragment(this@MainActivity, AppActivity::class.java)
        // If the game has not loaded, the consent is dropped rather than queued; the event 1
        // handler does not replay it.
        if (viewModel.isGameLoaded) {
            if (fragment != null && fragment.isAdded) {
                Cocos2dxHelper.runOnGLThread { fragment.agreePrivacy() }
            }
        }
    }

    private fun closeBannerAd() {
        //广告关闭通知
        val fragment = getFragment(this@MainActivity, AppActivity::class.java)
        if (fragment != null && fragment.isAdded) {
            // Sent before onAdClosed hides the container.
            Cocos2dxHelper.runOnGLThread { fragment.closeBannerAd() }
        }
    }

    private fun marketAudit() {
        val fragment = getFragment(this@MainActivity, AppActivity::class.java)
        if (fragment != null && fragment.isAdded) {
            if (viewModel.isGameLoaded) {
                Cocos2dxHelper.runOnGLThread { fragment.marketAudit() }
            }
        }
    }

    private fun needShowAnti(isAnti: String) {
        val fragment = getFragment(this@MainActivity, AppActivity::class.java)
        if (fragment != null && fragment.isAdded) {
            if (viewModel.isGameLoaded) {
                Cocos2dxHelper.runOnGLThread { fragment.needShowAnti(isAnti) }
            }
        }
    }

    /**
     *  参数：     0：登录成功
     *          -1：登录失败
     *          1：请求中
     *          2：超时
     *
     */
    private fun antiCheckLoginResult(resultCode: String) {
        val fragment = getFragment(this@MainActivity, AppActivity::class.java)
        if (fragment != null && fragment.isAdded) {
            // Same gating as needShowAnti: login results that arrive before the game has loaded
            // are lost.
            if (viewModel.isGameLoaded) {
                Cocos2dxHelper.runOnGLThread { fragment.antiLoginResult(resultCode) }
            }
        }
    }


    private fun authWechat() {
        StatLogger.logEvent("点击【微信登录】")
        // When WeChat is not installed, only a toast and a stat event are produced.
        if (!UMShareAPI.get(applicationContext).isInstall(this@MainActivity, SHARE_MEDIA.WEIXIN)) {
            toast(R.string.toast_wechat_not_install)
            StatLogger.logEvent("微信登录失败")
            return
        }
        UMShareAPI.get(applicationContext)
            .getPlatformInfo(this@MainActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                override fun onStart(share_media: SHARE_MEDIA) {}
                override fun onComplete(
                    share_media: SHARE_MEDIA,
                    i: Int,
                    map: Map<String, String>
                ) {
                    // Missing keys become empty strings. The server reply comes back through
                    // bindWeChatLiveData, observed in initView.
                    viewModel.postBindWeChat(
                        map["uid"] ?: "",
                        map["name"] ?: "",
                        map["openid"] ?: "",
                        map["gender"] ?: "",
                        map["iconurl"] ?: ""
                    )
                    // Removes the stored authorization after each success, so the next login asks
                    // WeChat again.
                    UMShareAPI.get(applicationContext)
                        .deleteOauth(this@MainActivity, SHARE_MEDIA.WEIXIN, null)
                }

                override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                    toast(R.string.toast_authorization_fail)
                    bindWechatFailed()
                    StatLogger.logEvent("微信登录失败")
                }

                override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                    StatLogger.logEvent("微信登录取消授权")
                    toast(R.string.toast_authorization_cancel)
                    bindWechatFailed()
                }
            })
    }

    /**
     * 加载底部的banner广告
     */
    private fun loadBannerAd() {
        val params = AdWorkerParams()
        params.bannerContainer = findViewById<FrameLayout>(R.id.fl_bottom_banner)

        // Each call builds and loads a new worker. The listener below then drives showing,
        // resizing and closing the banner.
        mBannerAdWorker = AdWorker(this, SceneAdRequest("20008"), params, object : BannerAdListenerAdapter() {
            override fun onAdLoaded() {
                findViewById<FrameLayout>(R.id.fl_bottom_banner).visibility = View.VISIBLE
                // show is called only after the load succeeds, and renders into the container set
                // in params.
                mBannerAdWorker?.show(this@MainActivity)
            }

            override fun onAdShowed() {
                val bannerContainer: ViewGroup? = mBannerAdWorker?.getParams()?.bannerContainer
                // Posted so the container has been measured after the ad view was added.
                bannerContainer?.post {
                    val measuredHeight = bannerContainer.measuredHeight
                    val maxHeight = DimensionHelper.dp2px(this@MainActivity, 55)
                    // The height is capped at 55 dp. If dp2px gives 165 px, a 200 px banner is cut
                    // to 165, while a 150 px one keeps 150.
                    val bannerRealHeight = if (measuredHeight > maxHeight) {
                        maxHeight
                    } else {
                        measuredHeight
                    }
                    val layoutParams = bannerContainer.layoutParams
                    // The width is set to the full screen width, whatever was measured.
                    layoutParams.width = DimenUtils.getScreenWidth(this@MainActivity).toInt()
                    layoutParams.height = bannerRealHeight
                    bannerContainer.layoutParams = layoutParams
                }
            }

            override fun onAdFailed(msg: String?) {
                Log.i("luckyMoney", "onAdFailed 20008 msg = $msg")
            }

            override fun onAdClosed() {
                // The game is told first. The container is then set to GONE so it takes no space.
                closeBannerAd()
                findViewById<FrameLayout>(R.id.fl_bottom_banner)?.visibility = View.GONE
            }
        })
        mBannerAdWorker?.loadAd()
    }

    /**
     * 处理事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleCocosEvent(cocosEvent: CocosEvent?) {
        // Events are delivered on the main thread, so runOnUiThread runs its block immediately;
        // branches 6, 25 and 30 call directly. A null event or an unlisted code is ignored.
        if (cocosEvent != null) {
            when (cocosEvent.what) {
                1 -> runOnUiThread {
                    Log.i("start_tag", "游戏准备就绪")
                    // From here on, the gated helpers start forwarding to the game. Calls they
                    // dropped earlier are not replayed.
                    viewModel.isGameLoaded = true
                    setupDebugMode()
                    hideNavigationBar()

                    // The splash image stays over the game for another second before it is
                    // removed.
                    findViewById<ImageView>(R.id.iv_start_bg)?.postDelayed({
                        findViewById<ImageView>(R.id.iv_start_bg)?.visibility = View.GONE
                        Log.i("start_tag", "展示游戏页面")
                    }, 1000)
                    if (NonChannelFilter.isNotChannel()) {
                        SceneAdSdk.preLoadAd()
                    }

                    //广告预加载
                    SceneAdSdk.preLoadAd()
                    StatLogger.logMilestone("成功进入游戏首页")
                }
                // Starts WeChat authorization. The outcome reaches the game through
                // bindWechatSuccess or bindWechatFailed.
                6 -> authWechat()
                11 -> runOnUiThread {
                    startActivity(
                        Intent(
                            this@MainActivity,
                            CustomerServiceActivity::class.java
                        )
                    )
                }
                17 -> runOnUiThread {
                    SceneAdSdk.openLogoutPage(
                        this@MainActivity
                    )
                }
                18 -> runOnUiThread {
                    FunctionEntrance.launchPolicyPage(this@MainActivity)
                }
                19 -> runOnUiThread {
                    FunctionEntrance.launchAgreementPage(this@MainActivity)
                }
                // Goes through the full back path, so the game fragment and the install check can
                // still stop the exit.
                20 -> runOnUiThread { onBackPressed() }
                23 -> runOnUiThread {
                    startActivity(Intent(this@MainActivity, CommonWebViewActivity::class.java).apply {
                        putExtra("htmlUrl", AppUrls.getWithdrawRuleUrl())
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                }
                25 -> cocosEvent.data as Double
                26 -> {
                    runOnUiThread {
                        DLSdk.showRecommendDownloadDialog(this@MainActivity)

                    }
                }
                27 -> {
                    /**加载底部的banner广告*/
                    runOnUiThread {
                        // Each event 27 creates a fresh banner worker, replacing mBannerAdWorker.
                        loadBannerAd()
                    }
                }
                29 -> runOnUiThread { showAntiAddictionLogin() }
                30 -> viewModel.getCommonFilter()
            }
        }
    }


    /**
     * 调起防沉迷登录界面
     */
    fun showAntiAddictionLogin() {
        // Success, failure, request start and timeout are mapped to the string codes listed on
        // antiCheckLoginResult. The finish and close callbacks open the agreement page and send no
        // code to the game.
        AntiAddictionManager.getInstance().showLoginDialog(object : LoginCallback {
            // 游客登录以事件回调形式返回结果
            override fun onLoginSuccess(response: GameAccountLoginResponse?) { //游客登录成功回调，response 游客登录返回参数
                antiCheckLoginResult("0")
            }

            override fun onLoginFailed(errorMsg: String?) { //游客登录失败回调， msg--登录失败的错误描述
                antiCheckLoginResult("-1")
            }

            override fun onRequestStart() { //请求进行中
                antiCheckLoginResult("1")
            }

            override fun onRequestFinish() { //请求结束回调

                //requestFinish 结束调起协议页

                FunctionEntrance.launchAgreementPage(this@MainActivity)
            }

            override fun onTimeout() { //超时回调
                antiCheckLoginResult("2")
            }

            override fun onClose() { //关闭窗口回调
                FunctionEntrance.launchAgreementPage(this@MainActivity)
            }
        })
    }


    private fun setupDebugMode() {
        // Attached only after the game reports ready, so long-pressing the debug view does nothing
        // before event 1. findViewById here expects the view to exist.
        findViewById<View>(R.id.tv_debug_mode).setOnLongClickListener(this)
    }
}
