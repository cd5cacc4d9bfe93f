/*
 * Reports true exactly when ChannelConfig.isChannel() returns false.
 */
package com.base.util

import com.base.channel.ChannelConfig

object NonChannelFilter {
    fun isNotChannel(): Boolean {
        return !ChannelConfig.isChannel()
    }
}
