/*
 * String helpers for URLs and JS callbacks: one inserts an argument between the first empty
 * parentheses of a call, and the other reads one query parameter by name.
 */
package com.base.util

import android.text.TextUtils

/**
 * URL 相关工具（无需 Activity）
 */
object UrlUtils {

    /**
     * 向 JS 方法注入回调参数（String 会加单引号，其余直接转字符串）
     * 示例：injectCallbackParams("window.callback()", 1.0) → "window.callback(1.0)"
     */
    fun injectCallbackParams(callbackJs: String, params: Any): String {
        var js = callbackJs
        if (!TextUtils.isEmpty(js)) {
            val index = js.indexOf("()")
            if (index != -1) {
                val paramStr = if (params is String) "'$params'" else params
                // Splitting at index + 1 puts the argument between "(" and ")", so "cb()" with
                // "ok" becomes "cb('ok')". Only the first "()" is filled; without one, the string
                // is returned unchanged.
                js = js.substring(0, index + 1) + paramStr + js.substring(index + 1)
            }
        }
        return js
    }

    /**
     * 从 URL 中获取指定参数值
     * 如：getUrlParam("xx?key=ok", "key") → "ok"
     */
    fun getUrlParam(url: String, paramName: String): String {
        if (url.length > 0 && paramName.length > 0) {
            val index = url.indexOf("?")
            if (index != -1) {
                val query = url.substring(index + 1)
                if (query.length > 0) {
                    val params = query.split("&".toRegex()).toTypedArray()
                    for (param in params) {
                        // Matching "name=" at the start of each pair keeps "akey=1" from matching
                        // "key"; the first match wins, and "" means the parameter is absent.
                        if (param.startsWith("$paramName=")) {
                            return param.replace("$paramName=", "")
                        }
                    }
                }
            }
        }
        return ""
    }
}
