/*
 * Checks RequestHeaderBuilder under Robolectric with a fixed Android ID, so the phone ID in
 * parameters and signatures is known in advance. buildParams must carry the token, device, channel
 * and uuid values. buildSignedBody must sign a fixed string built from product, phone ID,
 * timestamp and SignKeyProvider's key. ChannelConfig.auditEnabled is shared static state, so every
 * test that sets it restores it in finally.
 */
package com.base.util

import android.provider.Settings
import com.base.AppCore
import com.base.channel.ChannelConfig
import com.base.channel.ChannelSettings
import com.obraren.sceneadsdk.encode.AESUtils
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.SignKeyProvider

/** The common request parameters and the signed body. */
@RunWith(RobolectricTestRunner::class)
class RequestParamsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        // Sets the Android ID that is read as phoneid, so expected values can be written out
        // literally.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
    }

    @Test
    fun paramsCarryTokenDeviceChannelAndEncryptedIds() {
        AppCore.setAccessToken("tok")
        val params = RequestHeaderBuilder.buildParams()
        assertEquals("tok", params["access_token"].asString)
        assertEquals("a1b2c3", params["phoneid"].asString)
        assertEquals("official", params["channel"].asString)
        assertEquals(ChannelSettings.channelCode, params["prdid"].asString)
        assertEquals(AppCore.getSceneSdkUuid(), params["scene_sdk_uuid"].asString)
        // With no IMEI or OAID available, both are sent as empty strings rather than left out.
        assertEquals("", params["imei"].asString)
        assertEquals("", params["oaid"].asString)
        // signatureD must equal the Android ID run through AESUtils.encrypt.
        assertEquals(AESUtils.encrypt("a1b2c3"), params["signatureD"].asString)
    }

    @Test
    fun phoneIdBlankDuringMarketAudit() {
        // During a market audit, phoneid is sent empty.
        ChannelConfig.auditEnabled = true
        try {
            assertEquals("", RequestHeaderBuilder.buildParams()["phoneid"].asString)
        } finally {
            ChannelConfig.auditEnabled = false
        }
    }

    @Test
    fun signedBodySignsProductPhoneTimestampAndKey() {
        // Pins SignUtils.sign to a fixed digest of abc before it is used to build the expected
        // sign.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtils.sign("abc"))
        ChannelConfig.auditEnabled = true
        try {
            val body = RequestHeaderBuilder.buildSignedBody()
            val timestamp = body["timestamp"].asString
            // Reads the timestamp from the body itself, so the check does not depend on the clock.
            // The phone ID is still signed while the audit is on, unlike phoneid in buildParams.
            val expected = "prdId=${ChannelSettings.channelCode}&phoneId=a1b2c3&timestamp=$timestamp&key=${SignKeyProvider.key}"
            assertEquals(SignUtils.sign(expected), body["sign"].asString)
            // The signed body also nests the common header under phead.
            assertEquals("103", body["phead"].asJsonObject["pversion"].asString)
        } finally {
            ChannelConfig.auditEnabled = false
        }
    }
}
