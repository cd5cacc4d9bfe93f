/*
 * Null-tolerant string helpers: emptiness and blank checks, equality, length, reversal, half- to
 * full-width conversion, and lookups of app string resources that return empty values instead of
 * throwing when an ID is missing.
 */
package com.base.util

import android.content.res.Resources
import com.base.AppCore

/**
 * String 操作工具
 */
object StringUtils {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean {
        return s == null || s.length == 0
    }

    fun isEmptyAfterTrim(target: String?): Boolean {
        var ret = true
        if (target != null) {
            // Trims only characters with codes up to 32, so unlike isBlank it does not treat other
            // Unicode whitespace as empty.
            ret = target.trim { it <= ' ' }.length == 0
        }
        return ret
    }

    /**
     * 判断字符串是否为空白（null、空串或只含空白字符）
     */
    fun isBlank(s: String?): Boolean {
        if (s == null) return true
        val len = s.length
        for (i in 0 until len) {
            if (!Character.isWhitespace(s[i])) return false
        }
        return true
    }

    fun contentEquals(s1: CharSequence?, s2: CharSequence?): Boolean {
        // For non-String CharSequences, == uses their own equals, which for StringBuilder is
        // identity; the character loop below handles that case.
        if (s1 == s2) return true
        if (s1 == null || s2 == null) return false
        val length = s1.length
        if (length != s2.length) return false
        if (s1 is String && s2 is String) return s1 == s2
        for (i in 0 until length) {
            if (s1[i] != s2[i]) return false
        }
        return true
    }

    fun equalsIgnoreCase(s1: String?, s2: String?): Boolean {
        return if (s1 == null) s2 == null else s1.equals(s2, ignoreCase = true)
    }

    fun safeLength(s: CharSequence?): Int {
        return s?.length ?: 0
    }

    fun reverse(s: String?): String {
        if (s == null) return ""
        val length = s.length
        if (length <= 1) return s
        // Swapping up to the midpoint reverses the string in place: "abc" has mid 1, so chars 0
        // and 2 swap to give "cba", and the middle char stays.
        val mid = length shr 1
        val chars = s.toCharArray()
        for (i in 0 until mid) {
            val tmp = chars[i]
            chars[i] = chars[length - i - 1]
            chars[length - i - 1] = tmp
        }
        return String(chars)
    }

    fun toFullWidth(s: String?): String {
        if (s == null || s.isEmpty()) return ""
        val chars = s.toCharArray()
        for (i in chars.indices) {
            // A space (32) becomes char 12288, and codes 33 to 126 are shifted up by 65248, so '!'
            // (33) becomes 65281; all other chars are kept.
            if (chars[i].code == 32) {
                chars[i] = 12288.toChar()
            } else if (33 <= chars[i].code && chars[i].code <= 126) {
                chars[i] = chars[i].plus(65248)
            }
        }
        return String(chars)
    }

    fun getStringById(id: Int): String {
        return try {
            AppCore.getAppContext().getResources().getString(id)
        } catch (e: Resources.NotFoundException) {
            ""
        }
    }

    // 获取格式化字符串
    fun getFormattedString(id: Int, vararg formatArgs: Any?): String {
        // Only a missing resource yields ""; a format error in the arguments still throws.
        try {
            return AppCore.getAppContext().getString(id, *formatArgs)
        } catch (e: Resources.NotFoundException) {
            return ""
        }
    }
    fun getStringArrayById(id: Int): Array<String> {
        return try {
            AppCore.getAppContext().getResources().getStringArray(id)
        } catch (e: Resources.NotFoundException) {
            arrayOf()
        }
    }

    /**
     * null 转空字符串
     */
    fun nullToEmpty(s: String?): String {
        return s ?: ""
    }
}
