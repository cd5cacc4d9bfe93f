/*
 * Gathers device, channel, user-group and push identifiers into a common request header, then
 * wraps it with a timestamp and signature. buildSignedBody puts the result of buildParams under
 * "phead". It then signs a string made from the product code, the Android ID, the current time and
 * a key from SignKeyProvider.
 */
package com.base.util

import com.base.AppCore
import com.base.channel.ChannelConfig
import com.base.channel.ChannelSettings
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.sceneadsdk.encode.AESUtils
import unnamed.SignKeyProvider

/**
 * 接口请求 header 构建（纯数据层，不依赖 Activity）
 */
object RequestHeaderBuilder {

    /**
     * 构建公共请求参数
     */
    fun buildParams(): JsonObject {
        // A HashMap keeps no fixed key order, so the order of the JSON fields can vary.
        val params = HashMap<String, Any?>()
        params["access_token"] = AppCore.accessToken
        params["pversion"] = "103"
        // When ChannelConfig.isMarketAudit is set, the plain phone ID is sent empty, though
        // signatureD below still carries the encrypted Android ID.
        params["phoneid"] = if (ChannelConfig.isMarketAudit) "" else DeviceUtil.getAndroidId(AppCore.context())
        params["cversion"] = ChannelSettings.sdkVersion
        params["cversionname"] = ChannelSettings.defaultTag
        params["channel"] = ChannelConfig.channel
        params["lang"] = DeviceUtil.getSystemLanguage()
        params["dpi"] = DeviceUtil.getPhoneResolution(AppCore.context())
        params["sys"] = DeviceUtil.getSystemVersion()
        params["phone"] = DeviceUtil.getSystemModel()
        params["gt_cid"] = AppCore.gtCid
        params["gt_type"] = AppCore.gtType
        params["platform"] = "android"
        params["ab_user_type"] = UserGroupHelper.getAbUserType(AppCore.context())
        params["eight_user_type"] = UserGroupHelper.getEightUserType(AppCore.context())
        params["brand"] = DeviceUtil.getDeviceBrand()
        params["prdid"] = ChannelSettings.channelCode
        params["oaid"] = SceneAdSdk.getMdidInfo().oaid ?: ""
        params["shumeng_query_id"] = SceneAdSdk.getMdidInfo().cdid ?: ""
        val imei = AppCore.imei
        // The imei value read above is sent only in encrypted form, as signatureI.
        params["imei"] = "" // 不给IMEI
        params["scene_sdk_uuid"] = AppCore.getSceneSdkUuid()
        // A failure in either encryption is only printed; the params are still returned, without
        // one or both signature fields.
        try {
            params["signatureI"] = AESUtils.encrypt(imei)
            params["signatureD"] = AESUtils.encrypt(DeviceUtil.getAndroidId(AppCore.context()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Gson().toJsonTree(params).asJsonObject
    }

    /**
     * 构建带 timestamp + sign 的 JsonObject
     *
     * 签名串："prdId=" + channelCode + "&phoneId=" + androidId + "&timestamp=" + ts + "&key=" + key
     */
    fun buildSignedBody(): JsonObject {
        val body = JsonObject()
        // If buildParams throws, the body is still returned with timestamp and sign but without
        // "phead".
        try {
            body.add("phead", Gson().toJsonTree(buildParams()))
        } catch (ignored: Exception) {
        }
        val timestamp = System.currentTimeMillis()
        val prdId = ChannelSettings.channelCode
        val phoneId = DeviceUtil.getAndroidId(AppCore.context())
        val key = SignKeyProvider.key
        // With prdId P, phoneId X and timestamp 123, the string is
        // "prdId=P&phoneId=X&timestamp=123&key=" followed by the key; the same timestamp is also
        // sent as a string next to the sign.
        val signStr = "prdId=$prdId&phoneId=$phoneId&timestamp=$timestamp&key=$key"
        body.addProperty("timestamp", timestamp.toString())
        body.addProperty("sign", SignUtils.sign(signStr))
        return body
    }
}
