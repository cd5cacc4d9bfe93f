/*
 * Supplies the backend endpoint strings and the web page addresses the app opens. The endpoint
 * constants repeat, as separate literals, the URLs in ApiService's annotations, so the two copies
 * must be kept in step. Page getters that depend on DebugMode or the channel code read them on
 * every call, so their results follow the current setting.
 */
package unnamed

import com.base.channel.ChannelSettings
import com.base.util.DebugMode

object AppUrls {
    const val weChatLoginUrl = "https://gateway.backend.example/cdhunt-account/api/user/login/weChat"
    const val testWeChatLoginUrl = "https://test.backend.example/cdhunt-account/api/user/login/weChat"
    const val watchAdStatUrl = "https://gateway.backend.example/amuse-account/api/watchAdVideo/adStat"
    const val testWatchAdStatUrl = "https://test.backend.example/amuse-account/api/watchAdVideo/adStat"
    const val openScreenEcpmPath = "/callshow-account/api/user/openScreenECPM"
    const val feedbackPath = "/callshow-account/api/user/feedback"
    const val appUpdatePath = "/callshow-account/api/sys/app/update"
    const val setDeviceInfoPath = "/callshow-account/api/user/middleGround/setDeviceInfo"
    const val shieldConfigPath = "/callshow-account/api/feature/shieldConfig"
    const val confListPath = "/callshow-account/api/sys/confList"
    const val updatePushStatusPath = "/callshow-account/api/user/updatePushStatus"
    const val commonFilterPath = "/callshow-account/api/common_filter"
    const val ecpmStatPath = "/callshow-account/api/user/stat/ECPM"

    /**
     * Picks the test host when debug mode is on and the production host otherwise; the absolute
     * login and ad-statistics URLs above use a different production host.
     */
    fun getBaseUrl(): String {
        return if (DebugMode.isDebugEnabled()) "https://test.backend.example" else "https://main.backend.example"
    }

    /**
     * 首页URL（根据渠道区分）
     */
    fun getIdiomHomeUrl(): String {
        // Test and production differ in path as well as host, and both place the channel code as a
        // path segment; a channel code of 42 gives a path ending in /42/index.html.
        return if (DebugMode.isDebugEnabled()) {
            // Test 环境
            "https://pages-test.backend.example/game/newIdiom/${ChannelSettings.channelCode}/index.html"
        } else {
            // Prod 环境
            "https://pages.backend.example/idiom/${ChannelSettings.channelCode}/index.html"
        }
    }


    /**
     * 审核页面URL
     */
    fun getIdiomReviewUrl(): String {
        return if (DebugMode.isDebugEnabled()) {
            "https://review-test.example/idiom-frontend/review9/home"
        } else {
            "https://review.example/idiom-frontend/review9/home"
        }
    }

    fun getPolicyUrl(): String {
        return "https://legal.example/scenead-frontend/qa/policy?prdid=${ChannelSettings.channelCode}"
    }

    fun getAgreementUrl(): String {
        return "https://legal.example/scenead-frontend/qa/agreement?prdid=${ChannelSettings.channelCode}"
    }

    fun getWithdrawRuleUrl(): String {
        return "http://rules.backend.example/tchbqwithdraw/rule.html"
    }

}
