package com.base.channel

import unnamed.AppLogger

/**
 * Handed to the ad SDK, which calls it before its logout page logs the user out.
 */
class BeforeLogoutHint {
    fun onBeforeLogout() = AppLogger.info("before logout")
}
