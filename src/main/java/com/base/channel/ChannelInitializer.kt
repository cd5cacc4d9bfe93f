package com.base.channel

import android.app.Application
import com.obraren.sceneadsdk.adcore.core.SceneAdParams

/**
 * Starts the third-party SDKs of a channel build: isPreInit is the start before privacy consent.
 */
interface ChannelInitializer {
    fun initSdk(application: Application, isPreInit: Boolean)
    fun buildSceneParams(application: Application): SceneAdParams
    fun disableLockScreen(application: Application)
    fun onUserIdSet(application: Application, value: String)
    fun initUmeng(application: Application, isPreInit: Boolean)
    fun initBugly(application: Application)
    fun onAppCreate(application: Application)
}
