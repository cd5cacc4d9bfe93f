package com.base.util

import java.security.MessageDigest

object SignUtils {
    /** The request sign: MD5 of the UTF-8 string, lower-case hex. */
    fun sign(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
