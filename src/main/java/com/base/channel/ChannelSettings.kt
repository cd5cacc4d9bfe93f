/*
 * Holds the app's channel configuration as process-wide mutable fields: channel code and title,
 * keys for the scene ad SDK, Umeng, Bugly and WeChat, ad slot IDs, the launcher icon and the
 * activity classes. Fields start with defaults, and each builder method overwrites one of them, or
 * ChannelConfig.appKey, and returns the builder so calls can chain. SdkInitializer reads these
 * fields when it builds SceneAdParams and starts Umeng and Bugly, so builder calls have to run
 * before those initializers for new values to reach them.
 */
package com.base.channel

import com.base.R
import net.keep.NotificationConfig

object ChannelSettings {

    /**
     * Passed to the scene SDK through if__3. It stays 0 until withSdkVersion is called.
     */
    var sdkVersion = 0

    /**
     * Goes to the scene SDK through this__2, next to ChannelConfig.channel.
     */
    var channelCode = "YOUR_CHANNEL_CODE"

    /**
     * Default title, passed to final__2.
     */
    var channelTitle = "鱼塘高手"

    // 微信AppId
    var weixinAppId = "YOUR_WEIXIN_APP_ID"

    // 微信AppSecret
    var weixinAppSecret = "YOUR_WEIXIN_APP_SECRET"

    // 友盟appkey
    var statisticsKey = "YOUR_UMENG_APP_KEY"

    // 友盟secret
    var sceneAdSecret = "YOUR_UMENG_PUSH_SECRET"

    var pushAppId = "YOUR_PUSH_APP_ID"

    var secondaryAppId = "YOUR_SECONDARY_APP_ID"

    var adPlacementKey = "YOUR_AD_PLACEMENT_KEY"

    var sceneAppKey = "YOUR_SCENE_APP_KEY"

    // Bugly appId
    var buglyAppId = "YOUR_BUGLY_APP_ID"

    /**
     * Base64 key text handed unchanged to the builder's e call. No builder method sets it, so it
     * changes only by direct assignment.
     */
    var rsaPublicKey =
        "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALyxMfPpNma9/uJRo0vWI1wrKIa7Gb5pTwqt5A9DPKGPGHP67iD4Vhde1Vx7ltuiBpjdj/ZT79bU5ut1lSGnSj0CAwEAAQ=="

    var bannerSlotId = "YOUR_BANNER_SLOT_ID"

    var interstitialSlotId = "YOUR_INTERSTITIAL_SLOT_ID"

    var videoSlotId = "YOUR_VIDEO_SLOT_ID"

    var rewardSlotId = "YOUR_REWARD_SLOT_ID"

    /**
     * Kept as a String. withRetryLimit replaces it without any parsing or range check.
     */
    var retryLimit = "999"

    /**
     * Passed to the builder's i call.
     */
    var sceneVersion = "1"

    /**
     * Empty by default and passed as-is to float__2, so the SDK gets an empty string unless
     * withDefaultTag runs first.
     */
    var defaultTag = ""

    // 应用图标
    var launcherIcon = R.mipmap.ic_launcher

    /**
     * Stays null until withNotificationConfig is called, so readers must allow for null.
     */
    var notificationConfig: NotificationConfig? = null

    /**
     * Stays null until withSplashActivity is called.
     */
    var splashActivity: Class<*>? = null

    /**
     * Stays null until withMainActivity is called.
     */
    var mainActivity: Class<*>? = null


    /**
     * Has no default. Reading it before withStartCallback has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var startCallback: (String) -> Unit

    /**
     * These compile-time constants have no builder method, so only a rebuild can change them. All
     * five go into SceneAdParams.
     */
    const val sceneChannelId = "YOUR_SCENE_CHANNEL_ID"

    const val adSenderId = "YOUR_AD_SENDER_ID"

    const val sceneImportId = "YOUR_SCENE_IMPORT_ID"

    const val sceneSecret = "YOUR_SCENE_SECRET"

    const val sceneNativeKey = "YOUR_SCENE_NATIVE_KEY"

    /**
     * Only builder instance. Its methods write straight into this object, so any code holding it
     * changes global settings.
     */
    val builder = SettingsBuilder()

    /**
     * Keeps no state of its own. Each call is a direct field assignment, and a later call to the
     * same method overwrites an earlier one.
     */
    class SettingsBuilder {

        // 应用图标
        fun withLauncherIcon(id: Int): SettingsBuilder {
            launcherIcon = id
            return this
        }

        fun withNotificationConfig(config: NotificationConfig): SettingsBuilder {
            notificationConfig = config
            return this
        }

        fun withSdkVersion(value: Int): SettingsBuilder {
            sdkVersion = value
            return this
        }

        fun withDefaultTag(value: String): SettingsBuilder {
            defaultTag = value
            return this
        }

        fun withChannelCode(id: String): SettingsBuilder {
            channelCode = id
            return this
        }

        // 启动页
        fun withSplashActivity(clazz: Class<*>): SettingsBuilder {
            splashActivity = clazz
            return this
        }

        // 主页面
        fun withMainActivity(clazz: Class<*>): SettingsBuilder {
            mainActivity = clazz
            return this
        }

        fun withChannelTitle(name: String): SettingsBuilder {
            channelTitle = name
            return this
        }


        // 微信AppID
        fun withWeixinAppId(id: String): SettingsBuilder {
            weixinAppId = id
            return this
        }

        // 微信AppSecret
        fun withWeixinAppSecret(id: String): SettingsBuilder {
            weixinAppSecret = id
            return this
        }

        // 友盟AppKey
        fun withStatisticsKey(id: String): SettingsBuilder {
            statisticsKey = id
            return this
        }

        // Writes ChannelConfig.appKey, not a field of ChannelSettings.
        fun withAppKey(id: String): SettingsBuilder {
            ChannelConfig.appKey = id
            return this
        }

        // Bugly appId
        fun withBuglyAppId(id: String): SettingsBuilder {
            buglyAppId = id
            return this
        }

        fun withVideoSlotId(id: String): SettingsBuilder {
            videoSlotId = id
            return this
        }

        fun withBannerSlotId(id: String): SettingsBuilder {
            bannerSlotId = id
            return this
        }

        fun withInterstitialSlotId(id: String): SettingsBuilder {
            interstitialSlotId = id
            return this
        }

        fun withRetryLimit(value: String): SettingsBuilder {
            retryLimit = value
            return this
        }

        fun withSceneVersion(value: String): SettingsBuilder {
            sceneVersion = value
            return this
        }

        fun withRewardSlotId(id: String): SettingsBuilder {
            rewardSlotId = id
            return this
        }

        fun withPushAppId(id: String): SettingsBuilder {
            pushAppId = id
            return this
        }

        fun withSecondaryAppId(id: String): SettingsBuilder {
            secondaryAppId = id
            return this
        }

        fun withAdPlacementKey(id: String): SettingsBuilder {
            adPlacementKey = id
            return this
        }

        fun withSceneAppKey(id: String): SettingsBuilder {
            sceneAppKey = id
            return this
        }

        // Until this runs, startCallback is uninitialized.
        fun withStartCallback(run: (String) -> Unit): SettingsBuilder {
            startCallback = run
            return this
        }
    }
}
